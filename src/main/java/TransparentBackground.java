import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Fills the capture frame with the screen as it was before the frame showed, so the frame looks
 * see-through; its "Send Screen" button has the parent capture and upload the area under the frame.
 */
public class TransparentBackground extends JComponent implements ActionListener {
	JButton button = new JButton("Send Screen");
	JFrame frame;
	LoadApplet parent;
	Image background;
	public TransparentBackground(JFrame frame,LoadApplet parent)
	{
		this.frame =frame;
		this.parent =parent;
		try
		{
			// Grabbed once, before the frame shows, so the frame itself is never in it.
			background = new Robot().createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
		}catch (Exception e){
			e.printStackTrace();
		}
		// With no layout manager, the button keeps the fixed bounds set below, in the top-left
		// corner.
		setLayout(null);
		button.setBounds(0, 0, 200, 25);
		add(button);
		button.addActionListener(this);
		// Moving or resizing the frame shows the part of the grabbed screen under its new place.
		frame.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentMoved(ComponentEvent e) {
				repaint();
			}
			@Override
			public void componentResized(ComponentEvent e) {
				repaint();
			}
		});
	}
	@Override
	protected void paintComponent(Graphics g) {
		Point p = getLocationOnScreen();
		// Shifting the full-screen grab by the component's screen position puts the pixel under
		// its top-left at the origin. For example, at screen (450,450) the grab's pixel (450,450)
		// is drawn at (0,0).
		g.drawImage(background, -p.x, -p.y, null);
	}
	@Override
	public void actionPerformed(ActionEvent ae) {
		this.parent.sendPic(frame);
	}
}
