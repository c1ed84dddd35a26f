/*
 * Runs the game on a canvas whose own thread, started in the constructor alongside looping MIDI
 * music, steps through title, optional how-to, game and end stages. Each stage redraws in a busy
 * loop until done turns true, set by mouse presses on image regions or, in the game stage, by
 * Logic.tick; run then resets done and moves on, and after the end screen calls itself again to
 * return to the title. The screen string tells the input handlers which stage is showing.
 */
package ajay.ld31.main;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;

public class Screen extends Canvas implements Runnable, KeyListener,
		MouseListener {
	volatile boolean running, done;
	Logic logic = null;
	long last;
	Thread game = null;
	BufferedImage title, end, howto;
	Sequencer sequencer;
	volatile boolean mainmenu = false;
	
	String screen = "title";

	private static final long serialVersionUID = -572016035490436338L;
	BufferStrategy s;

	public Screen() {
		running = true;
		addKeyListener(this);
		addMouseListener(this);
		try {
			title = ImageIO.read(Screen.class
					.getResourceAsStream("/res/title.png"));
			end = ImageIO.read(Screen.class
					.getResourceAsStream("/res/end.png"));
			howto = ImageIO.read(Screen.class
					.getResourceAsStream("/res/howto.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			Sequence sequence = MidiSystem.getSequence(Screen.class
					.getResourceAsStream("/res/music.mid"));
			sequencer = MidiSystem.getSequencer();
			sequencer.open();
			sequencer.setSequence(sequence);
			sequencer.start();
			sequencer.setLoopCount(Sequencer.LOOP_CONTINUOUSLY);
		} catch (InvalidMidiDataException | IOException e) {
			e.printStackTrace();
		} catch (MidiUnavailableException e) {
			e.printStackTrace();
		}
		
		game = new Thread(this);
		game.start();
	}

	@Override
	public void run() {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Clears the back-to-menu flag set on the how-to screen, so the how-to loop below can run
		// again on a later visit.
		if(mainmenu){
			running = true;
			mainmenu = false;
		}
		
		screen = "title";
		
		while(running && !done){
			// A click that chose "how to" sets screen and done together, so its choice stays.
			synchronized(this){
				if(!done)screen = "title";
			}
			// The first pass has no buffer strategy, so it creates a triple-buffered one and draws
			// on the next pass.
			s = getBufferStrategy();
			if (s != null) {
				Graphics2D g = (Graphics2D) s.getDrawGraphics();
				g.setColor(Color.white);
				g.drawImage(title, 0, 0, null);
				s.show();
			} else {
				createBufferStrategy(3);
			}
		}
		
		// Each stage resets done so it waits for its own trigger. After a play click screen is
		// still title, so the how-to loop is skipped and the game starts.
		done = false;
		
		while(running && !done && screen.equals("how to") && !mainmenu){
			s = getBufferStrategy();
			if (s != null) {
				Graphics2D g = (Graphics2D) s.getDrawGraphics();
				g.setColor(Color.white);
				g.drawImage(howto, 0, 0, null);
				s.show();
			} else {
				createBufferStrategy(3);
			}
		}
		
		// The back button ends the how-to loop with mainmenu set, and run restarts from the title.
		if(mainmenu){run();return;}
		
		screen = "game";
		
		done = false;
		// A fresh Logic each round, so nothing carries over from the previous game.
		logic = new Logic();
		while (running && !done) {
			// Renders, and so ticks the game, at most once every 20 ms; between frames the loop
			// spins.
			if ((System.currentTimeMillis() - last) >= 20) {
				render();
				last = System.currentTimeMillis();
			}
		}
		
		screen = "end";
		
		done = false;
		while(running && !done){
			s = getBufferStrategy();
			if (s != null) {
				Graphics2D g = (Graphics2D) s.getDrawGraphics();
				g.setColor(Color.white);
				g.drawImage(end, 0, 0, null);
				
				g.setColor(Color.black);
				g.setFont(new Font(g.getFont().getFontName(), Font.PLAIN, 50));
				// time.x counts 0 to 59 and time.y its carries; a single-digit x gets a leading
				// zero, so y 2 and x 5 read 2:05, centred on x 320.
				if(logic.timer.time.x > 9){
					g.drawString("You lasted " + logic.timer.time.y + ":" + logic.timer.time.x, 320 - g.getFontMetrics().stringWidth("You lasted " + logic.timer.time.y + ":" + logic.timer.time.x)/2, g.getFontMetrics().getHeight());
				}else{
					g.drawString("You lasted " + logic.timer.time.y + ":0" + logic.timer.time.x, 320 - g.getFontMetrics().stringWidth("You lasted " + logic.timer.time.y + ":0" + logic.timer.time.x)/2, g.getFontMetrics().getHeight());
				}
				
				s.show();
			} else {
				createBufferStrategy(3);
			}
		}
		// A restart click ends the end-screen loop, and run recurses to start again at the title.
		if(running){done = false;run();return;}
	}

	public void render() {
		s = getBufferStrategy();
		if (s != null) {
			Graphics2D g = (Graphics2D) s.getDrawGraphics();
			g.setColor(Color.white);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(Color.black);
			// A true result from Logic.tick ends the game stage.
			if(logic.tick(g)){done = true;}
			s.show();
		} else {
			createBufferStrategy(3);
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Keys act only in the game stage: arrows steer the snake, W, A, S and D the pacmans.
		if(screen.equals("game"))
		switch (e.getKeyCode()) {
		case KeyEvent.VK_RIGHT:
			logic.snake.direction = 0;
			break;

		case KeyEvent.VK_LEFT:
			logic.snake.direction = 1;
			break;
		case KeyEvent.VK_UP:
			logic.snake.direction = 3;
			break;
		case KeyEvent.VK_DOWN:
			logic.snake.direction = 2;
			break;
		case KeyEvent.VK_W:
			// Only running pacmans turn; idle ones keep their direction, 1 by default from Parts,
			// until they start.
			for(int i = 0;i < logic.pacman.pacmans.length; i++){
				if(logic.pacman.pacmans[i].started)logic.pacman.pacmans[i].direction = 3;
			}
	        break;
    	case KeyEvent.VK_A:
    		for(int i = 0;i < logic.pacman.pacmans.length; i++){
    			if(logic.pacman.pacmans[i].started)logic.pacman.pacmans[i].direction = 1;
    		}
	        break;
        case KeyEvent.VK_D:
        	for(int i = 0;i < logic.pacman.pacmans.length; i++){
    			if(logic.pacman.pacmans[i].started)logic.pacman.pacmans[i].direction = 0;
    		}
	        break;
        case KeyEvent.VK_S:
        	for(int i = 0;i < logic.pacman.pacmans.length; i++){
    			if(logic.pacman.pacmans[i].started)logic.pacman.pacmans[i].direction = 2;
    		}
	        break;
		default:
			break;
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public synchronized void mousePressed(MouseEvent e) {
		if(screen.equals("title")){
			if(e.getX() > 150 && e.getX() < 360 && e.getY() > 185 && e.getY() < 270){
				done = true;
			}
			// How-to region. Its x range ends below 490 and the back button starts above 495, so
			// the same press cannot also trigger the how-to check further down.
			if(e.getX() > 26 && e.getX() < 490 && e.getY() > 314 && e.getY() < 404){
				screen = "how to";
				done = true;
			}
		}
		if(screen.equals("end")){
			if(e.getX() > 112 && e.getX() < 488 && e.getY() > 342 && e.getY() < 410){
				done = true;
			}
		}
		if(screen.equals("how to")){
			// Back button: sets mainmenu, which ends the how-to loop in run.
			if(e.getX() > 495 && e.getX() < 576 && e.getY() > 7 && e.getY() < 45){
				mainmenu = true;
			}
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}
}
