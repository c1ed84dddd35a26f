/*
 * Ghosts chase the snake's head 2 px per axis per tick, and one more ghost is added every 5 s. The
 * first ghost found touching any snake part removes that part and jumps to a random spot. Logic
 * calls tick every 32 ms, and hits play the hurt sound through logic.sfx.
 */
package ajay.ld31.main;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

public class Enemy {
	Parts[] enemys = new Parts[3];
	BufferedImage enemy = null;
	public Enemy() {
		try {
			enemy = ImageIO.read(Snake.class.getResourceAsStream("/res/ghost.png"));
		} catch(IOException e) {e.printStackTrace();}
		for(int i = 0;i < enemys.length;i++) {
			enemys[i] = new Parts();
			enemys[i].x = new Random().nextInt(640);
			enemys[i].y = new Random().nextInt(480);
		}
	}
	long last;
	public void tick(Logic logic) {
		// The chase reads parts[0], so it is skipped once the snake is empty; ghosts then stop
		// moving but are still added.
		if(logic.snake.parts.length > 0) {
			for(int i = 0;i < enemys.length;i++) {
				// Each axis is stepped on its own, so a ghost moves diagonally until one
				// coordinate lines up with the head.
				if(enemys[i].x > logic.snake.parts[0].x) enemys[i].x-=2;
				if(enemys[i].x < logic.snake.parts[0].x) enemys[i].x+=2;
				if(enemys[i].y > logic.snake.parts[0].y) enemys[i].y-=2;
				if(enemys[i].y < logic.snake.parts[0].y) enemys[i].y+=2;
				if(enemys[i].x > 640-32) {
					enemys[i].x = 640-32;
				}
				if(enemys[i].x < 0) {
					enemys[i].x = 0;
				}
				// Uses the same bounds as Boss: at most 608 across and 420 down.
				if(enemys[i].y > 480-60) {
					enemys[i].y = 480-60;
				}
				if(enemys[i].y < 0) {
					enemys[i].y = 0;
				}
			}
		}
		if(System.currentTimeMillis() - last >= 5000) {
			Parts[] nenemys = new Parts[enemys.length+1];
			for(int i = 0;i < enemys.length;i++) {
				nenemys[i] = enemys[i];
			}
			nenemys[enemys.length] = new Parts();
			nenemys[enemys.length].x = new Random().nextInt(640);
			nenemys[enemys.length].y = new Random().nextInt(480);
			enemys = nenemys;
			last = System.currentTimeMillis();
		}
		
		for(int i = 0;i < enemys.length;i++) {
			for(int s = 0;s < logic.snake.parts.length;s++) {
				if(logic.snake.checkcollition(enemys[i].x, enemys[i].y, logic.snake.parts[s].x, logic.snake.parts[s].y)) {
					logic.sfx.play("hurt");
					// Removes part s and closes the gap: slots before s keep their index, and once
					// found is set the later ones shift down by one. For example, 4 parts hit at s
					// = 1 become the old parts 0, 2 and 3.
					Parts[] nparts = new Parts[logic.snake.parts.length-1];
					boolean found = false;
					for(int q = 0;q < logic.snake.parts.length;q++) {
						if(q != s && found == false) {
							nparts[q] = logic.snake.parts[q];
						} else if(q != s && found == true){
							nparts[q-1] = logic.snake.parts[q];
						} else {
							found = true;
						}
					}
					logic.snake.parts = nparts;
					enemys[i].x = new Random().nextInt(640);
					enemys[i].y = new Random().nextInt(480);
					// Only one hit is handled per tick, because the parts array was just replaced.
					return;
				}
			}
		}
	}
	
	public void render(Graphics g) {
		for(int i = 0;i < enemys.length;i++) {
			g.drawImage(enemy, enemys[i].x, enemys[i].y, null);
		}
	}
}
