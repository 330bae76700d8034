/*
 * Removes the FileUpload folder, starts the applet, and checks that init makes the folder again
 * and reads initialHeight.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class LoadAppletTest {
	@Test
	public void initMakesTheUploadFolderAndReadsTheSize() {
		File folder = new File(System.getProperty("user.home"), "FileUpload");
		File[] files = folder.listFiles();
		// The files go first, because File.delete fails on a folder that is not empty.
		for (int i = 0; files != null && i < files.length; i++)
			files[i].delete();
		folder.delete();
		LoadApplet applet = AppletHost.start("userName", "guest", "initialHeight", "250", "initialWeight", "wide");
		assertTrue(folder.isDirectory());
		assertEquals(250, applet.appletHeight);
		// initialWeight "wide" is not a number, and the width is expected to be 300.
		assertEquals(300, applet.appletWidth);
	}
}
