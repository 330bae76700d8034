/*
 * Keeps a 200×200 always-on-top window with a single button. A click passes this frame to the
 * parent applet's sendPic, which hides the frame, captures the screen area the frame covered and
 * starts uploading the image.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

public class CaptureScreenUpload extends JFrame implements ActionListener {
	JButton button = new JButton("Send Screen");
	Container con;
	LoadApplet parent;
	public CaptureScreenUpload(String desktopTag,LoadApplet parent)
	{
		super(desktopTag);
		this.parent =parent;
		setLayout(null);
		con = getContentPane();
		con.setBackground(new Color(135, 206, 250));
		button.setBounds(0, 0, 200, 25);
        setAlwaysOnTop(true); 
        setSize(200, 200);
		con.add(button);
		button.addActionListener(this);
		setVisible(true);
		
	}
	@Override
	public void actionPerformed(ActionEvent ae) {
		System.out.print("Action performed");
		this.parent.sendPic(this);
	}

	
}
