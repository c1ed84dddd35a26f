/*
 * Places one mushroom at random at the start. Once 12 s have passed since the last one was added,
 * each tick has a 1 in 6 chance to add another at a random spot. Logic calls tick every 25 ms.
 */
package ajay.ld31.main;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

public class Mushroom {
	Parts[] mushrooms = new Parts[1];
	BufferedImage mushroom = null;
	public Mushroom() {
		try {
			mushroom = ImageIO.read(Snake.class.getResourceAsStream("/res/mushroom.png"));
		} catch(IOException e) {e.printStackTrace();}
		for(int i = 0;i < mushrooms.length;i++) {
			mushrooms[i] = new Parts();
			mushrooms[i].x = new Random().nextInt(640);
			mushrooms[i].y = new Random().nextInt(480);
		}
	}
	long last;
	public void tick(Logic logic) {
		// last is reset only when a mushroom is added, so after the 12 s wait the roll repeats
		// every tick until it succeeds; at 25 ms per tick that is about 6 ticks, or 150 ms, on
		// average. Because last starts at 0, the first window is already open.
		if(System.currentTimeMillis() - last >= 12000) {
			if(new Random().nextInt(6) == 1) {
				Parts[] nmushrooms = new Parts[mushrooms.length+1];
				for(int i = 0;i < mushrooms.length;i++) {
					nmushrooms[i] = mushrooms[i];
				}
				nmushrooms[mushrooms.length] = new Parts();
				nmushrooms[mushrooms.length].x = new Random().nextInt(640);
				nmushrooms[mushrooms.length].y = new Random().nextInt(480);
				mushrooms = nmushrooms;
				last = System.currentTimeMillis();
			}
		}
	}
	
	public void render(Graphics g) {
		for(int i = 0;i < mushrooms.length;i++) {
			g.drawImage(mushroom, mushrooms[i].x, mushrooms[i].y, null);
		}
	}
}
