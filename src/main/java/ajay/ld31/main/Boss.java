/*
 * Moves bosses a step at a time in a random direction, adds a boss every 10 s, and has each boss
 * fire a bomb at each started pacman. Logic calls tick every 32 ms for movement and tick2 every
 * 1500 ms for spawning and firing. tick2 writes into logic.bomb.bombs, while Fireball removes
 * bosses from this array.
 */
package ajay.ld31.main;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

public class Boss {
	Parts[] bosses = new Parts[1];
	BufferedImage boss;
	/**
	 * One timestamp is shared by all bosses, so when one boss changes direction the reset also
	 * pushes back the check for the bosses after it in the same tick.
	 */
	long last;
	long last2;
	public Boss() {
		try {
			boss = ImageIO.read(Snake.class.getResourceAsStream("/res/enemy.png"));
		} catch(IOException e) {e.printStackTrace();}
		for(int i = 0;i < bosses.length;i++) {
			bosses[i] = new Parts();
			bosses[i].x = new Random().nextInt(640);
			bosses[i].y = new Random().nextInt(480);
		}
	}
	
	public void tick(Logic logic) {
		for(int i = 0;i < bosses.length;i++) {
			if(System.currentTimeMillis() - last >= bosses[i].time) {
				// nextInt(4) gives 0 to 3, matching the four cases below: right, left, down and up
				// by 2 pixels. The next change waits 1000 to 1999 ms.
				bosses[i].direction = new Random().nextInt(4);
				bosses[i].time = new Random().nextInt(1000) + 1000;
				last = System.currentTimeMillis();
			}
			switch(bosses[i].direction) {
			case 0:
				bosses[i].x += 2;
				break;
			case 1:bosses[i].x -= 2;
			break;
			case 2:bosses[i].y += 2;
			break;
			case 3:bosses[i].y -= 2;
			break;
			}
			// Clamps the sprite inside the 640x480 window, with 32 px kept free on the right and
			// 60 px at the bottom; for example x = 620 becomes 608.
			if(bosses[i].x > 640-32) {
				bosses[i].x = 640-32;
			}
			if(bosses[i].x < 0) {
				bosses[i].x = 0;
			}
			if(bosses[i].y > 480-60) {
				bosses[i].y = 480-60;
			}
			if(bosses[i].y < 0) {
				bosses[i].y = 0;
			}
		}
	}

	public void tick2(Logic logic) {
		// last2 starts at 0, so the first call adds a boss at once.
		if(System.currentTimeMillis() - last2 >= 10000) {
			Parts[] nbosses = new Parts[bosses.length+1];
			for(int i = 0;i < bosses.length;i++) {
				nbosses[i] = bosses[i];
			}
			nbosses[bosses.length] = new Parts();
			nbosses[bosses.length].x = new Random().nextInt(640);
			nbosses[bosses.length].y = new Random().nextInt(480);
			bosses = nbosses;
			last2 = System.currentTimeMillis();
		}
		for(int i = 0;i < bosses.length;i++) {
			for(int s = 0;s < logic.pacman.pacmans.length;s++) {
				// Only started pacmen are targets, and every boss fires at each of them, so 2
				// bosses and 3 started pacmen add 6 bombs per call.
				if(logic.pacman.pacmans[s].started) {
					logic.sfx.play("shoot");
					Parts[] nbombs = new Parts[logic.bomb.bombs.length+1];
					for(int q = 0;q < logic.bomb.bombs.length;q++) {
						nbombs[q] = logic.bomb.bombs[q];
					}
					nbombs[logic.bomb.bombs.length] = new Parts();
					nbombs[logic.bomb.bombs.length].x = bosses[i].x;
					nbombs[logic.bomb.bombs.length].y = bosses[i].y;
					// The speed is a vector of length 2 toward the target; at an angle of 90
					// degrees xspeed is about 0 and yspeed is 2, which is straight down the
					// screen.
					nbombs[logic.bomb.bombs.length].xspeed = 2*Math.cos(Math.toRadians(getAngle(bosses[i].x,bosses[i].y, logic.pacman.pacmans[s].x, logic.pacman.pacmans[s].y)));
					nbombs[logic.bomb.bombs.length].yspeed = 2*Math.sin(Math.toRadians(getAngle(bosses[i].x,bosses[i].y, logic.pacman.pacmans[s].x, logic.pacman.pacmans[s].y)));
					logic.bomb.bombs = nbombs;
				}
			}
		}
	}
	/**
	 * Returns the direction from (x1,y1) to (x2,y2) in degrees from 0 up to 360. atan2 can give
	 * negative angles, and these are shifted up by 360; for example dx = -1, dy = -1 gives -135,
	 * which becomes 225.
	 */
	public float getAngle(int x1, int y1, int x2, int y2) {

	    float angle = (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));

	    if(angle < 0){
	        angle += 360;
	    }

	    return angle;
	}
	
	public void render(Graphics g) {
		for(int i = 0;i < bosses.length;i++) {
			g.drawImage(boss, bosses[i].x, bosses[i].y, null);
		}
	}
}
