/*
 * Panel with one label that shows its message with the file name appended directly after it.
 */
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InvisiblePanel extends JPanel 
{

	public InvisiblePanel(String file)
	{
	    
	    // add captions and such
	    JLabel label = new JLabel("File Have been uploaded To Server"+file);
	     
	    add(label);
	    
	}


}
