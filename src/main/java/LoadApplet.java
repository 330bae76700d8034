/*
 * Applet that creates a FileUpload folder in the user's home, reads its page parameters and shows
 * a button that opens a capture window built from TransparentBackground and this applet. sendPic
 * takes the screen area under a given frame, stores the image path and name in fileToSend and
 * fileToSendName, and starts a thread on run(). run() posts that image to postUrl as a multipart
 * form, shows progress with the bar and label set up in init(), and prints the server's reply.
 */
import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class LoadApplet extends Applet implements ActionListener, Runnable {
	String userName;
	String password;
	/**
	 * run() reads this on every upload, so setPostUrl changes the target of the next send.
	 */
	String postUrl ="http://www.uploads.example/forest/uploadDirectory/upload1.php";
	String displayName;
	String appletTite;
	String initialHeight; 
	String initialWeight;
	int appletHeight;
	int appletWidth;
	JProgressBar progressBar;
	JLabel progressLabel;
	boolean stopMeter;
	boolean sendActiveFlag;
	
	 @Override
	  public void init() {
		  System.out.print("Inside the Applet");
		String userHome = System.getProperty("user.home");
		// make a file holder to upload file which is to be uploaded
		File fileUploadFolder = new File(userHome+File.separator+"FileUpload");
		// sendPic builds every image path inside this same folder, so the folder is created here
		// before any capture.
		if (!fileUploadFolder.exists()) {
			fileUploadFolder.mkdir();
			System.out.println("File Upload folder have been made ");
		}
		
	    setSize(300,200);
	    // Parameters replace field defaults; postUrl keeps its default if the page gives no postUrl
	    // parameter.
	    updateParamValues();
	    setLayout(null);
	    progressLabel = new JLabel("Please wait sending image data");
	    // run() replaces this maximum with one derived from the image size before it sets any
	    // value.
	    progressBar = new JProgressBar(0,50);
	    progressBar.setValue(0);
	    progressBar.setStringPainted(false);
	    progressBar.setBounds(12,60,200,20);
	    add(progressBar);
	    progressLabel.setBounds(12, 35, 300,20);
	    add(progressLabel);
	    JButton openCaptureWindow = new JButton("Click to Capture Screen");
	    openCaptureWindow.setBounds(12, 12, 200,20);
	    add(openCaptureWindow);
	    openCaptureWindow.addActionListener(this);
	    openCaptureWindow.setActionCommand("openImageUpload");
	    
	    // Both stay hidden until run() starts an upload.
	    progressBar.setVisible(false);
	    progressLabel.setVisible(false);
	    
	  }
	 static String userHome = System.getProperty("user.home");
	 /**
	  * Multipart headers and boundary lines must end with CR LF, not a bare LF.
	  */
	 private static String CrLf = "\r\n";
	 /**
	  * Full local path of the image; fileToSendName holds the file name sent in the form.
	  */
	 String fileToSend ;
	 String fileToSendName;
	 @Override
	 public void run()
	 {
		 String fileToSend = this.fileToSend;
		 String fileToSendName = this.fileToSendName;
		 URLConnection conn = null;
			OutputStream os = null;
			InputStream is = null;
			InputStream imgIs = null;
			try {
				URL url = new URL(postUrl);
				progressBar.setVisible(true);
			    progressLabel.setVisible(true);
				progressBar.setIndeterminate(true);
				
				System.out.println("url:"+url);
				conn = url.openConnection();
				conn.setDoOutput(true);

				String postData = "";
				// put More post variable here for other form

				File f = new File(fileToSend);
				imgIs = new FileInputStream(f);
				byte[] imgData = new byte[imgIs.available()];
				imgIs.read(imgData);
				String message1 = "";
				// Each part begins with the boundary from the Content-Type header prefixed by two
				// dashes, as multipart/form-data requires; uploadedfile is the form field name
				// sent for the file.
				message1 += "-----------------------------4664151417711" + CrLf;
				message1 += "Content-Disposition: form-data; name=\"uploadedfile\"; filename=\"" + fileToSendName + "\"" + CrLf;
				message1 += "Content-Type: image/jpeg" + CrLf;
				message1 += CrLf;

				// the image is sent between the messages in the multipart
				// message.

				String message2 = "";
				// The closing delimiter is the same boundary line followed by two more dashes,
				// which ends the body.
				message2 += CrLf + "-----------------------------4664151417711--" + CrLf;

				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=---------------------------4664151417711");
				// The declared length adds the lengths of the two text parts to the image byte
				// count.
				conn.setRequestProperty("Content-Length", String.valueOf((message1.length() + message2.length() + imgData.length)));
				System.out.println("open os");

				os = conn.getOutputStream();
				System.out.println(message1);
				os.write(message1.getBytes());

				// SEND THE IMAGE
				int index = 0;
				// Writes 1024-byte chunks. For a 2500-byte image the maximum is 2500/1024 = 2, the
				// chunks are 1024, 1024 and then 452 once index+size passes the length, and
				// setValue receives 0, 1 and 2.
				int size = 1024;
				progressBar.setIndeterminate(false);
				progressBar.setMaximum(imgData.length/size);
				int count =0;
				// The do-while runs once even for an empty image; size then becomes 0, nothing is
				// written and the loop ends with index 0.
				do {
					System.out.println("write:" + index);
					if ((index + size) > imgData.length) {
						size = imgData.length - index;
					}
					os.write(imgData, index, size);
					progressBar.setValue(count);
					count ++;
					index += size;
				} while (index < imgData.length);
				// The bar is hidden once the bytes are written, while the label stays up to report
				// the result.
				progressBar.setVisible(false);
				System.out.println("written:" + index);
				
				System.out.println(message2);
				os.write(message2.getBytes());
				os.flush();

				// READ THE RESPONSE

				System.out.println("open is");
				is = conn.getInputStream();
				int len;
				byte[] data = new byte[512];
				// Reads the reply in 512-byte pieces and prints each one; the loop ends when read
				// returns -1 at the end of the stream.
				do {
					System.out.println("READ");
					len = is.read(data);
					if (len > 0) {
						System.out.println(new String(data, 0, len));
					}
				} while (len > 0);

				// Reached only when writing and reading finished without an exception; otherwise
				// the label keeps its waiting text.
				progressLabel.setText("Image Have been uploaded : "+fileToSendName);
				System.out.println("DONE");

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				System.out.println("Close connection");
				try {
					// os, is or imgIs may still be null if the failure came earlier; the empty catches
					// absorb that.
					os.close();
				} catch (Exception e) {
				}
				try {
					is.close();
				} catch (Exception e) {
				}
				try {
					imgIs.close();
				} catch (Exception e) {
				}
			}
	}
	 public static void main(String[] args) {
		 // Prints one sample of the 0–999 number that sendPic puts in file names.
		 System.out.println((int)(Math.random() * 1000)+"");
	 }
	public void sendPic(final JFrame frame )
    {
		try
		{
		// (int)(Math.random() * 1000) yields 0 to 999, so names can repeat across sends.
		String random = (int)(Math.random() * 1000)+"";
		String userHome = System.getProperty("user.home");
		String fileUploadFolder = userHome+File.separator+"FileUpload";
		// Stops before any capture when userName would place the file anywhere other than directly
		// in the folder, for example a name holding a separator or "..". A null userName becomes
		// the text "null" in the name.
		if (!isInsideFolder(fileUploadFolder, userName+random+".jpg")) {
			return;
		}
		// The capture rectangle is the frame's screen position and size, read before the frame is
		// hidden.
		Point p =frame.getLocation();
		int x =p.x;
		int y = p.y;
		
		Dimension d = frame.getSize();
		int width = d.width;
		int height = d.height;
		// Nothing in this method shows the frame again after it is hidden.
		frame.setVisible(false);
		// create file user nme and random number in file name
		RobotCaptureScreen.captureScreen(userName+random,x,y,width,height);
		// run() reads the image from this path, which uses the same folder and name that passed
		// the check above.
		fileToSend = fileUploadFolder+File.separator+userName+random+".jpg";
		// send the file Name to server
		fileToSendName = userName+random+".jpg";
         // Upload runs off the event thread; run() copies fileToSend and fileToSendName as it starts,
         // so a later send does not change an upload under way.
         Thread t = new Thread(this);
         t.start();
		}catch (Exception e){
			e.printStackTrace();
			progressLabel.setText("Screen capture failed: "+e.getMessage());
			progressLabel.setVisible(true);
		}
    }
	/**
	 * Resolves both paths canonically, following ".." and links, and accepts the name only when
	 * its parent is the folder itself: "a.jpg" passes, while "sub/a.jpg" and "../a.jpg" fail.
	 */
	private static boolean isInsideFolder(String folder, String name) throws IOException {
		File base = new File(folder).getCanonicalFile();
		File target = new File(base, name).getCanonicalFile();
		return base.equals(target.getParentFile());
	}
	public void updateParamValues(){
		// getParameter returns null for any parameter the page omits, so each of these fields can
		// end up null.
		userName = this.getParameter("userName");
		password = this.getParameter("password");
		if (this.getParameter("postUrl") != null)
			postUrl = this.getParameter("postUrl");
		displayName = this.getParameter("displayName");
		appletTite = this.getParameter("appletTite");
		initialHeight = this.getParameter("initialHeight");
		initialWeight = this.getParameter("initialWeight");
		// A missing height leaves appletHeight at 0; a value that does not parse, such as "300px",
		// gives 300. The width below follows the same rule.
		if(initialHeight!=null )
		{
			try
			{
				appletHeight = Integer.valueOf(initialHeight);
			}catch(NumberFormatException ex)
			{
				appletHeight = 300;
			}
		}
		if(initialWeight!=null )
		{
			try
			{
				appletWidth = Integer.valueOf(initialWeight);
			}catch(NumberFormatException ex)
			{
				appletWidth = 300;
			}
		}
		System.out.println("############################################################3333333333");
		System.out.println("userName"+userName);
		// The password is printed only as asterisks, or as null when it is absent.
		System.out.println("password"+(password == null ? null : "****"));
		System.out.println("postUrl"+postUrl);
		System.out.println("displayName"+displayName);
		System.out.println("appletTite"+appletTite);
		System.out.println("initialHeight"+initialHeight);
		System.out.println("initialWeight"+initialWeight);
		System.out.println("appletHeight"+appletHeight);
		System.out.println("appletWidth"+appletWidth);
		
	}
	public String getAppletTite() {
		return appletTite;
	}
	public void setAppletTite(String appletTite) {
		this.appletTite = appletTite;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getInitialHeight() {
		return initialHeight;
	}
	public void setInitialHeight(String initialHeight) {
		this.initialHeight = initialHeight;
	}
	public String getInitialWeight() {
		return initialWeight;
	}
	public void setInitialWeight(String initialWeight) {
		this.initialWeight = initialWeight;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPostUrl() {
		return postUrl;
	}
	public void setPostUrl(String postUrl) {
		this.postUrl = postUrl;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		// Only the button created in init() carries this command, so other events do nothing.
		if(e.getActionCommand().equals("openImageUpload"))
		{
			JFrame frame = new JFrame("Transparent Window");
		     // the only important piece: use TransparentBackground
		     TransparentBackground bg = new TransparentBackground(frame,this);
		     // Closing the capture window disposes of it alone; the applet goes on.
		     frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		     frame.getContentPane().add(bg);
		     frame.pack();
		     // setSize after pack replaces the packed size with 300×300, and the window is placed
		     // at (500, 500).
		     frame.setSize(300, 300);
		     frame.setLocation(500,500);
		     frame.setVisible(true);
		}
		
	}
}
