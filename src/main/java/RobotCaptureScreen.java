import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Captures a rectangle of the screen to a JPEG named after the caller's tag in the user's
 * FileUpload folder.
 */
public class RobotCaptureScreen {
	public static void captureScreen(String name, int x, int y, int width, int height) throws Exception
	{
		Robot robot = new Robot();
		BufferedImage image = robot.createScreenCapture(new Rectangle(x, y, width, height));
		String userHome = System.getProperty("user.home");
		// The name is joined into the path as given, so a separator in it changes the folder
		// written to.
		File file = new File(userHome+File.separator+"FileUpload"+File.separator+name+".jpg");
		ImageIO.write(image, "jpg", file);
		System.out.println("Screen captured to "+file);
	}
}
