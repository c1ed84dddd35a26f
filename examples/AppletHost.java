// Stands in for an applet viewer, which browsers and this JDK no longer have: it does the host's
// part for Main as an applet and no more. Run it against the built jar, as the README says.

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import ajay.ld31.main.Main;

public class AppletHost {
	public static void main(String[] args) {
		Main applet = new Main();
		JFrame f = new JFrame("Retro Mashup");
		f.setSize(640, 480);
		// The frame never closes by itself, so closing always goes through stop() and destroy()
		// before the exit.
		f.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		f.add(applet);
		// init() runs only once the applet is inside the frame.
		applet.init();
		f.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				applet.stop();
				System.out.println("stop() returned: the game thread has ended");
				applet.destroy();
				System.exit(0);
			}
		});
		f.setVisible(true);
	}
}
