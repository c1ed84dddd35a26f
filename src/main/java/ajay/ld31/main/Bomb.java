/*
 * Holds the bombs that bosses fire at pacmen. Each tick moves every bomb along its stored speed,
 * then removes the first bomb that touches a pacman, together with that pacman. Boss.tick2 appends
 * bombs to the array, and Logic calls tick every 25 ms before render.
 */
package ajay.ld31.main;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

public class Bomb {
	/**
	 * Starts empty, so the constructor loop does nothing; the array only grows when Boss.tick2
	 * replaces it with a longer copy.
	 */
	Parts[] bombs = new Parts[0];
	BufferedImage bomb;
	public Bomb() {
		try {
			bomb = ImageIO.read(Snake.class.getResourceAsStream("/res/bomb.png"));
		} catch(IOException e) {e.printStackTrace();}
		for(int i = 0;i < bombs.length;i++) {
			bombs[i] = new Parts();
			bombs[i].x = new Random().nextInt(640);
			bombs[i].y = new Random().nextInt(480);
		}
	}
	
	public void tick(Logic logic) {
		for(int i = 0;i < bombs.length;i++) {
			// Speeds are scaled to 2 at spawn, so doubling here moves a bomb 4 pixels per tick.
			bombs[i].move(bombs[i].xspeed * 2, bombs[i].yspeed * 2);
		}
		for(int i = 0;i < bombs.length;i++) {
			for(int s = 0;s < logic.pacman.pacmans.length;s++) {
				if(logic.snake.checkcollition(bombs[i].x, bombs[i].y, logic.pacman.pacmans[s].x, logic.pacman.pacmans[s].y)) {
					// On a hit, rebuilds the bomb array one shorter without index i, then does the
					// same for the pacman array without index s, keeping the order of the rest.
					Parts[] temp = new Parts[bombs.length-1];
					int used = 0;
					for(int q = 0;q < bombs.length;q++) {
						if(q != i) {
							temp[used] = bombs[q];
							used++;
						}
					}
					bombs = temp;
					
					temp = new Parts[logic.pacman.pacmans.length-1];
					used = 0;
					for(int q = 0;q < logic.pacman.pacmans.length;q++) {
						if(q != s) {
							temp[used] = logic.pacman.pacmans[q];
							used++;
						}
					}
					logic.pacman.pacmans = temp;
					// Returns after one removal, so at most one bomb-pacman pair goes per tick and
					// the loops never index the arrays they just replaced.
					return;
				}
			}
		}
	}
	
	public void render(Graphics g) {
		for(int i = 0;i < bombs.length;i++) {
			g.drawImage(bomb, bombs[i].x, bombs[i].y, null);
		}
	}

}
