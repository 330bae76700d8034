/*
 * Shows the current time in a window whose closing ends the program; main creates the window on
 * the event thread. The constructor builds and packs the label and fills in the time at once.
 * start() then applies the system look and feel and schedules a Swing timer that updates the label
 * at each minute boundary. Last, it sets a window mask built from the frame's bounds and, where
 * JNA reports alpha support, 20% opacity.
 */
import com.sun.jna.platform.WindowUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Area;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * A small clock window, masked and made translucent with the JNA WindowUtils.
 */
public class Clock extends JFrame {
    /**
     * Main method of the program
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                new Clock().setVisible(true);
            }
        });
    }

    public Clock() {
        initComponents();
    }
    private JLabel lblClock;
    /**
     * "hh:mm aa" gives 12-hour time with a marker, for example 03:07 PM.
     */
    SimpleDateFormat format = new SimpleDateFormat("hh:mm aa");

    private void initComponents() {
        lblClock = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        lblClock.setFont(new Font("Tahoma", Font.BOLD, 28));
        lblClock.setHorizontalAlignment(SwingConstants.CENTER);
        lblClock.setText("");
        lblClock.setPreferredSize(new Dimension(150, 60));
        getContentPane().add(lblClock, BorderLayout.CENTER);

        // Packing first fixes the bounds that start() later uses to build the window mask.
        pack();
        init();
        start();
    }

    private void init() {
        // Fills the label right away, because the timer's first tick waits until the next minute
        // begins.
        lblClock.setText(format.format(new Date()));
    }

    private void start() {
        System.setProperty("sun.java2d.noddraw", "true");
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            SwingUtilities.updateComponentTreeUI(this);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // refresh the displayed time once a minute, as each minute begins
        Timer timer = new Timer(60000, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                Clock.this.repaint();
                lblClock.setText(format.format(new Date()));
            }
        });
        timer.setRepeats(true);
        // The first delay runs to the next whole minute: at 45000 ms past a minute it is 60000 -
        // 45000 = 15000 ms, and ticks then repeat every 60 s.
        timer.setInitialDelay((int) (60000 - System.currentTimeMillis() % 60000));
        timer.start();

        Shape mask = new Area(getBounds());
        WindowUtils.setWindowMask(this, mask);
        // Translucency is applied only where JNA reports support; elsewhere the window keeps full
        // opacity.
        if (WindowUtils.isWindowAlphaSupported()) {
            WindowUtils.setWindowAlpha(this, .2f);
        }
    }
}
