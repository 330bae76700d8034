import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class TransparentBackgroundTest {
	@Test
	public void windowShowsWhatIsBehindAndSendsItsArea() throws Exception {
		LoadApplet applet = AppletHost.start("userName", "transparent", "postUrl", AppletHost.uploadUrl());
		// An orange window placed where the capture frame opens, so its colour marks the grabbed
		// background.
		JWindow behind = new JWindow();
		SwingUtilities.invokeAndWait(() -> {
			behind.getContentPane().setBackground(Color.ORANGE);
			behind.setBounds(400, 400, 500, 500);
			behind.setVisible(true);
		});
		Robot robot = new Robot();
		// The capture window grabs the screen as it opens: wait until the colour is on the screen.
		for (int i = 0; i < 100 && !Color.ORANGE.equals(robot.getPixelColor(650, 650)); i++)
			robot.delay(100);
		// The command openImageUpload makes the applet open the capture frame.
		SwingUtilities.invokeAndWait(() -> applet.actionPerformed(
				new ActionEvent(applet, ActionEvent.ACTION_PERFORMED, "openImageUpload")));
		JFrame frame = (JFrame) Arrays.stream(Frame.getFrames())
				.filter(f -> "Transparent Window".equals(f.getTitle()) && f.isVisible()).findFirst().get();
		TransparentBackground bg = (TransparentBackground) frame.getContentPane().getComponent(0);
		// Moved, as a user does, it shows what lies under its new place. (Without a window manager
		// AWT may keep a stale location for a frame just shown; the move also settles that.)
		robot.waitForIdle();
		SwingUtilities.invokeAndWait(() -> frame.setLocation(450, 450));
		robot.waitForIdle();
		// Painting into an offscreen image checks what paintComponent draws without reading the
		// screen.
		BufferedImage painted = new BufferedImage(bg.getWidth(), bg.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> bg.paint(painted.getGraphics()));
		// With the frame at 450,450, point (150,150) lies inside the orange window at 400–900,
		// whatever the frame's insets.
		assertEquals(Color.ORANGE.getRGB(), painted.getRGB(150, 150));

		SwingUtilities.invokeAndWait(() -> bg.button.doClick());
		BufferedImage sent = ImageIO.read(new ByteArrayInputStream(AppletHost.filePart(AppletHost.nextUpload())));
		// The sent image matches the capture frame's 300x300 area.
		assertEquals(300, sent.getWidth());
		assertEquals(300, sent.getHeight());
		// Closing the capture window disposes of it alone; the host's JVM goes on.
		SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		// Not displayable means the frame was disposed, not just hidden.
		assertFalse(frame.isDisplayable());
		behind.dispose();
	}
}
