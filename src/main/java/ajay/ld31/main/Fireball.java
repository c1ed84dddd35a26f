/*
 * Snake parts of type 1 shoot fireballs at every boss, and a fireball that touches a boss removes
 * both. Logic calls tick every 1000 ms to spawn fireballs and tick2 every 25 ms to move them and
 * resolve hits. tick2 writes logic.boss.bosses, the same array Boss moves and grows.
 */
package ajay.ld31.main;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

public class Fireball {
	/**
	 * Starts empty, so the constructor loop does nothing.
	 */
	Parts[] fireballs = new Parts[0];
	BufferedImage fireball;
	public Fireball() {
		try {
			fireball = ImageIO.read(Snake.class.getResourceAsStream("/res/fireball.png"));
		} catch(IOException e) {e.printStackTrace();}
		for(int i = 0;i < fireballs.length;i++) {
			fireballs[i] = new Parts();
			fireballs[i].x = new Random().nextInt(640);
			fireballs[i].y = new Random().nextInt(480);
		}
	}
	
	public void tick(Logic logic) {
		for(int s = 0;s < logic.snake.parts.length;s++) {
			// Each shooting part fires one fireball at each boss per call, so 2 shooters and 3
			// bosses add 6 fireballs and play the shoot sound 6 times.
			if(logic.snake.parts[s].type == 1) {
				for(int i = 0;i < logic.boss.bosses.length;i++) {
					logic.sfx.play("shoot");
					Parts[] temp = new Parts[fireballs.length+1];
					for(int q = 0;q < fireballs.length;q++) {
						temp[q] = fireballs[q];
					}
					temp[fireballs.length] = new Parts();
					// Uses the same speed scheme as the boss bombs, a vector of length 2 from the
					// part toward the boss; tick2 then doubles it when moving.
					temp[fireballs.length].xspeed = 2*Math.cos(Math.toRadians(getAngle(logic.snake.parts[s].x,logic.snake.parts[s].y, logic.boss.bosses[i].x, logic.boss.bosses[i].y)));
					temp[fireballs.length].yspeed = 2*Math.sin(Math.toRadians(getAngle(logic.snake.parts[s].x,logic.snake.parts[s].y, logic.boss.bosses[i].x, logic.boss.bosses[i].y)));
					temp[fireballs.length].x = logic.snake.parts[s].x;
					temp[fireballs.length].y = logic.snake.parts[s].y;
					fireballs = temp;
				}
			}
		}
	}
	public void tick2(Logic logic) {
		for(int i = 0;i < fireballs.length;i++) {
			fireballs[i].move(fireballs[i].xspeed * 2, fireballs[i].yspeed * 2);
		}
		// The copies hold the same Parts objects, so setting destroyed marks the originals too.
		// All hits are flagged first and removed afterwards, so indices stay valid during the
		// scan, and one fireball can take out several overlapping bosses.
		Parts[] nbosses = new Parts[logic.boss.bosses.length];
		for(int s = 0;s < logic.boss.bosses.length;s++) {
			nbosses[s] = logic.boss.bosses[s];
		}
		Parts[] nfireballs = new Parts[fireballs.length];
		for(int s = 0;s < fireballs.length;s++) {
			nfireballs[s] = fireballs[s];
		}
		for(int i = 0;i < fireballs.length;i++) {
			for(int s = 0;s < logic.boss.bosses.length;s++) {
				if(logic.snake.checkcollition(fireballs[i].x, fireballs[i].y, logic.boss.bosses[s].x, logic.boss.bosses[s].y)) {
					nbosses[s].destroyed = true;
					nfireballs[i].destroyed = true;
				}
			}
		}
		// Counts the flagged bosses, then packs the survivors in order into an array of exact
		// size; for example 4 bosses with 1 hit leave 3.
		int destroyed = 0;
		for(int i = 0;i < nbosses.length;i++) {
			if(nbosses[i].destroyed) {
				destroyed++;
			}
		}
		Parts[] tbosses = new Parts[nbosses.length-destroyed];
		int used = 0;
		for(int i = 0;i < nbosses.length;i++) {
			if(!nbosses[i].destroyed) {
				tbosses[used] = nbosses[i];
				used++;
			}
		}
		logic.boss.bosses = tbosses;
		
		// The fireballs go through the same count-then-pack pass.
		destroyed = 0;
		for(int i = 0;i < nfireballs.length;i++) {
			if(nfireballs[i].destroyed) {
				destroyed++;
			}
		}
		Parts[] tfireballs = new Parts[nfireballs.length-destroyed];
		used = 0;
		for(int i = 0;i < nfireballs.length;i++) {
			if(!nfireballs[i].destroyed) {
				tfireballs[used] = nfireballs[i];
				used++;
			}
		}
		fireballs = tfireballs;
	}
	
	/**
	 * Works the same as Boss.getAngle: degrees from 0 up to 360, from the first point toward the
	 * second.
	 */
	public float getAngle(int x1, int y1, int x2, int y2) {

	    float angle = (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));

	    if(angle < 0){
	        angle += 360;
	    }

	    return angle;
	}
	
	public void render(Graphics g) {
		for(int i = 0;i < fireballs.length;i++) {
			g.drawImage(fireball, fireballs[i].x, fireballs[i].y, null);
		}
	}

}
