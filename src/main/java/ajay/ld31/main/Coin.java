/*
 * Keeps a growing set of coins. Five are placed at random at the start, one more is added every
 * 4.5 s, and all are drawn each frame. Logic calls tick every frame, not on one of its timers, so
 * this class keeps its own timing.
 */
package ajay.ld31.main;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

public class Coin {
	Parts[] coins = new Parts[5];
	BufferedImage coin = null;
	public Coin() {
		try {
			coin = ImageIO.read(Snake.class.getResourceAsStream("/res/coin.png"));
		} catch(IOException e) {e.printStackTrace();}
		for(int i = 0;i < coins.length;i++) {
			coins[i] = new Parts();
			coins[i].x = new Random().nextInt(640);
			coins[i].y = new Random().nextInt(480);
		}
	}
	long last;
	public void tick() {
		// last starts at 0, so the first call adds a coin at once. The new coin goes at the end of
		// a copy one element longer. Its position can be up to 639 or 479, so a coin may overhang
		// the window edge.
		if(System.currentTimeMillis() - last >= 4500) {
			Parts[] ncoins = new Parts[coins.length+1];
			for(int i = 0;i < coins.length;i++) {
				ncoins[i] = coins[i];
			}
			ncoins[coins.length] = new Parts();
			ncoins[coins.length].x = new Random().nextInt(640);
			ncoins[coins.length].y = new Random().nextInt(480);
			coins = ncoins;
			last = System.currentTimeMillis();
		}
	}
	
	public void render(Graphics g) {
		for(int i = 0;i < coins.length;i++) {
			g.drawImage(coin, coins[i].x, coins[i].y, null);
		}
	}
}
