package ajay.ld31.main;

import javax.swing.JApplet;
import javax.swing.JFrame;

public class Main extends JApplet{
	/**
	 * Runs as a standalone window through main, or as an applet through init and stop.
	 */
	private static final long serialVersionUID = 1484643694107322081L;
	Screen screen = null;
	JFrame f;
	public static void main(String[] args) {
		new Main().window();
	}

	public void window() {
		f = new JFrame();
		f.setTitle("Retro Mashup");
		f.setSize(640,480);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setResizable(false);
		f.setLocationRelativeTo(null);
		// This window builds its own Screen and does not set the screen field, so stop only
		// affects the applet's Screen.
		f.add(new Screen());
		f.setVisible(true);
	}
	public void init() {
		screen = new Screen();
		add(screen);
	}
	public void stop() {
		// Clears the loop flag, then waits for the game thread to end.
		screen.running = false;
		try {
			screen.game.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	public void destroy() {
		// Closes the MIDI sequencer, so the music ends with the applet and the device is let go.
		if(screen.sequencer != null)screen.sequencer.close();
	}
}
