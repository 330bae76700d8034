/*
 * Drives CaptureScreenUpload against the localhost upload server that AppletHost runs. Each test
 * starts the applet with a user name and post URL, places the capture window at a fixed spot and
 * size, clicks its button on the event thread, then checks what reached the server and what was
 * written under FileUpload.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CaptureScreenUploadTest {
	CaptureScreenUpload window;

	LoadApplet send(String userName, String postUrl) throws Exception {
		LoadApplet applet = AppletHost.start("userName", userName, "postUrl", postUrl);
		SwingUtilities.invokeAndWait(() -> {
			window = new CaptureScreenUpload("Capture", applet);
			window.setBounds(100, 120, 250, 150);
		});
		SwingUtilities.invokeAndWait(() -> window.button.doClick());
		window.dispose();
		return applet;
	}

	@Test
	public void sendScreenCapturesTheWindowAreaAndUploadsIt() throws Exception {
		send("capture", AppletHost.uploadUrl());
		byte[] body = AppletHost.nextUpload();
		// The part's file name is the user name, then digits, then .jpg; the same name is then
		// looked up on disk.
		Matcher m = Pattern.compile("name=\"uploadedfile\"; filename=\"(capture\\d+\\.jpg)\"")
				.matcher(new String(body, StandardCharsets.ISO_8859_1));
		assertTrue(m.find());
		File saved = new File(System.getProperty("user.home"), "FileUpload/" + m.group(1));
		BufferedImage image = ImageIO.read(saved);
		// The saved image must match the window bounds set in send: 250 by 150.
		assertEquals(250, image.getWidth());
		assertEquals(150, image.getHeight());
		assertArrayEquals(Files.readAllBytes(saved.toPath()), AppletHost.filePart(body));
	}

	@Test
	public void userNameWithPathPartsWritesAndSendsNothing() throws Exception {
		// A name like "../x" could point outside FileUpload, so nothing starting with x may appear
		// in the home folder and nothing may be queued.
		send("../x", AppletHost.uploadUrl());
		File home = new File(System.getProperty("user.home"));
		assertEquals(0, home.list((dir, name) -> name.startsWith("x")).length);
		assertNull(AppletHost.bodies.poll());
	}

	@Test
	public void uploadTheServerRefusesIsNotShownAsUploaded() throws Exception {
		// The server answers 404 to any path not ending in /upload1.php, so the body arrives but
		// is refused.
		LoadApplet applet = send("refused", AppletHost.uploadUrl().replace("upload1.php", "missing.php"));
		AppletHost.nextUpload();
		assertEquals("Please wait sending image data", applet.progressLabel.getText());
	}
}
