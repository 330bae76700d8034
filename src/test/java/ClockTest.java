/*
 * Starts Clock through main, finds its frame among the open frames, and checks that the label
 * shows the time as hours, minutes and AM/PM, then changes at the next minute.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ClockTest {
	@Test
	public void windowShowsTheCurrentTime() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("hh:mm aa");
		String before = format.format(new Date());
		Clock.main(new String[0]);
		// The empty task waits until events queued before it have run.
		SwingUtilities.invokeAndWait(() -> {});
		String after = format.format(new Date());
		Clock clock = (Clock) Arrays.stream(Frame.getFrames()).filter(f -> f instanceof Clock).findFirst().get();
		JLabel label = (JLabel) clock.getContentPane().getComponent(0);
		String shown = label.getText();
		assertTrue(clock.isVisible());
		// The times taken before and after the start are both accepted, in case a minute turns in
		// between.
		assertTrue(shown, shown.equals(before) || shown.equals(after));
		// The shown time turns as the next minute begins, not a minute after the start.
		Thread.sleep(60000 - System.currentTimeMillis() % 60000 + 2000);
		// From 12:00:45.000 the sleep lasts 15000 + 2000 ms, ending two seconds after the minute
		// turns.
		assertEquals(format.format(new Date()), label.getText());
		clock.dispose();
	}
}
