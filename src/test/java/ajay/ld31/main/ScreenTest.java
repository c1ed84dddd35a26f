/*
 * Drives Screen in a real window and reads the result back through a Robot. shown() samples the
 * pixel at the canvas centre, and await() polls a condition every 20 ms for up to 5 s. Clicks and
 * keys call Screen's listener methods directly with synthetic events. Each test ends with close(),
 * which stops the game thread before disposing the frame.
 */
package ajay.ld31.main;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/**
 * The starts, menus and end of a round on a real canvas in a window; under CI the window is on
 * Xvfb. Clicks and keys go to Screen's own listeners, in canvas pixels.
 */
class ScreenTest {
	/**
	 * Compared with the 24-bit colour at the canvas centre.
	 */
	static final int TITLE = 0xfff4c0, HOWTO = 0xd8e8ff, END = 0xffd8d8;
	Robot robot;

	ScreenTest() throws Exception {
		robot = new Robot();
	}

	static void await(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while(!done.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "waited 5 s for " + what);
			Thread.sleep(20);
		}
	}

	/** The colour the canvas shows at its middle. */
	int shown(Screen screen) {
		Point p = screen.getLocationOnScreen();
		// The mask drops the alpha byte so the value matches the constants.
		return robot.getPixelColor(p.x + screen.getWidth()/2, p.y + screen.getHeight()/2).getRGB() & 0xffffff;
	}

	static void click(Screen screen, int x, int y) {
		// Built with position (x, y), one click and no popup trigger; calling mousePressed
		// directly skips the AWT event queue.
		screen.mousePressed(new MouseEvent(screen, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
	}

	static void key(Screen screen, int code) {
		screen.keyPressed(new KeyEvent(screen, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	static void close(Frame frame, Screen screen) throws InterruptedException {
		// Clearing running before the join lets the game thread's loop end; the join waits at most
		// 5 s.
		screen.running = false;
		screen.game.join(5000);
		frame.dispose();
	}

	@Test
	void theWindowStartShowsTheTitleScreen() throws Exception {
		Main.main(new String[0]);
		JFrame frame = null;
		for(Frame f : Frame.getFrames()) {
			// If no visible frame has this title, frame stays null and the next line throws
			// NullPointerException.
			if(f.isVisible() && "Retro Mashup".equals(f.getTitle())) frame = (JFrame) f;
		}
		assertEquals(640, frame.getWidth());
		assertEquals(480, frame.getHeight());
		assertFalse(frame.isResizable());
		Screen screen = (Screen) frame.getContentPane().getComponent(0);
		await("the title screen", () -> shown(screen) == TITLE);
		close(frame, screen);
	}

	@Test
	void theAppletStartsOnInitAndItsGameThreadEndsOnStop() throws Exception {
		Main applet = new Main();
		JFrame host = new JFrame();
		host.setSize(640, 480);
		host.add(applet);
		applet.init();
		host.setVisible(true);
		await("the title screen", () -> shown(applet.screen) == TITLE);
		// Fails if stop() takes over 5 s; the game thread must be dead once it returns.
		assertTimeoutPreemptively(Duration.ofSeconds(5), applet::stop);
		assertFalse(applet.screen.game.isAlive());
		host.dispose();
	}

	Screen open(JFrame frame) throws InterruptedException {
		Screen screen = new Screen();
		frame.setSize(640, 480);
		frame.add(screen);
		frame.setVisible(true);
		await("the title screen", () -> shown(screen) == TITLE);
		return screen;
	}

	@Test
	void theTitleLeadsToTheHowToScreenAndBackAndToARound() throws Exception {
		JFrame frame = new JFrame();
		Screen screen = open(frame);
		click(screen, 30, 320);
		await("the how-to screen", () -> shown(screen) == HOWTO);
		click(screen, 500, 10);
		await("the title screen", () -> shown(screen) == TITLE);
		click(screen, 155, 190);
		// No colour marks a round, so Screen's own fields are polled instead.
		await("a round", () -> screen.screen.equals("game") && screen.logic != null);
		close(frame, screen);
	}

	@Test
	void keysSteerAndTheEndScreenShowsTheTimeAndLeadsBackToTheTitle() throws Exception {
		JFrame frame = new JFrame();
		Screen screen = open(frame);
		click(screen, 355, 265);
		await("a round", () -> screen.screen.equals("game") && screen.logic != null);
		Logic logic = screen.logic;
		Parts pacman = logic.pacman.pacmans[0];
		pacman.started = true;
		// Key codes paired with the expected direction; letter codes (65 and up) are above the
		// arrow codes, so the test reads the first pacman's direction for letters and the snake's
		// for arrows.
		int[][] keys = {{KeyEvent.VK_D, 0}, {KeyEvent.VK_S, 2}, {KeyEvent.VK_A, 1}, {KeyEvent.VK_W, 3},
				{KeyEvent.VK_RIGHT, 0}, {KeyEvent.VK_DOWN, 2}, {KeyEvent.VK_LEFT, 1}, {KeyEvent.VK_UP, 3}};
		for(int[] k : keys) {
			key(screen, k[0]);
			assertEquals(k[1], k[0] >= KeyEvent.VK_A ? pacman.direction : logic.snake.direction);
		}
		// Up takes the head off the board at once; with every pacman idle the round ends.
		await("the end screen", () -> {
			// Cleared on every poll, so any pacman marked started since the last poll is idle
			// again.
			for(Parts p : logic.pacman.pacmans) p.started = false;
			return shown(screen) == END;
		});
		BufferedImage wanted = new BufferedImage(640, 80, BufferedImage.TYPE_INT_RGB);
		Graphics g = wanted.getGraphics();
		g.drawImage(screen.end, 0, 0, null);
		g.setColor(Color.black);
		g.setFont(new Font(g.getFont().getFontName(), Font.PLAIN, 50));
		// The message assumes the round lasted under ten seconds, with time.x as the single
		// seconds digit.
		String message = "You lasted 0:0" + logic.timer.time.x;
		g.drawString(message, 320 - g.getFontMetrics().stringWidth(message)/2, g.getFontMetrics().getHeight());
		Point p = screen.getLocationOnScreen();
		// The top 80 rows must match the end image with the message centred at x 320 in 50-point
		// plain black text.
		BufferedImage shown = robot.createScreenCapture(new Rectangle(p.x, p.y, 640, 80));
		assertArrayEquals(wanted.getRGB(0, 0, 640, 80, null, 0, 640), shown.getRGB(0, 0, 640, 80, null, 0, 640), message);

		click(screen, 115, 400);
		await("the title screen", () -> shown(screen) == TITLE);
		close(frame, screen);
	}
}
