/*
 * Holds the snake as an array of Parts with the head at index 0, starting with five segments and
 * the head at (360, 0). Each tick drags every segment onto the spot of the one ahead, moves the
 * head one sprite width in its direction, then lets the head eat a coin, which adds a plain
 * segment, or mushrooms, which add segments drawn with the second image. checkcollition also
 * serves Pacman for its contact tests.
 */
package ajay.ld31.main;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Snake {
	BufferedImage snake;
	BufferedImage mario;
	Parts[] parts = new Parts[5];
	int direction = 1;

	public Snake() {
		try {
			snake = ImageIO.read(Snake.class.getResourceAsStream("/res/snake.png"));
			mario = ImageIO.read(Snake.class.getResourceAsStream("/res/mario.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}

		for (int i = 0; i < parts.length; i++) {
			parts[i] = new Parts();
		}

		parts[0].x = 360;
		parts[0].y = 0;
	}

	public void tick(Logic logic){
		// Runs from tail to head so each segment copies the position ahead before that one moves;
		// with three parts, part 2 takes part 1's old spot and part 1 takes the head's.
		for (int i = parts.length - 1; i > 0; i--) {
			parts[i].x = parts[i - 1].x;
			parts[i].y = parts[i - 1].y;
		}

		if (parts.length > 0) {
			switch (direction) {
			case 0:
				parts[0].x += snake.getWidth();
				break;
			case 1:
				parts[0].x -= snake.getWidth();
				break;
			case 2:
				parts[0].y += snake.getWidth();
				break;
			case 3:
				parts[0].y -= snake.getWidth();
			}

			// Outside 0..608 or 0..420 the last element is dropped, so the snake shrinks by one
			// each tick the head stays out.
			if(parts[0].x > 608 || parts[0].x < 0 || parts[0].y > 420 || parts[0].y < 0){
				Parts[] tparts = new Parts[parts.length - 1];
				for(int i = 0;i < parts.length - 1;i++){
					tparts[i] = parts[i];
				}
				parts = tparts;
			}
		}

		//coins
		if(parts.length > 0){
			for(int q = 0; q < logic.coin.coins.length; q++){
				// The new tail starts at the Parts default (-100, -100) and takes a real position
				// on the next tick's shift. The break limits the snake to one coin per tick.
				if(checkcollition(parts[0].x, parts[0].y, logic.coin.coins[q].x, logic.coin.coins[q].y)){
					logic.sfx.play("pickup");
					Parts[] temp = new Parts[logic.coin.coins.length - 1];
					for(int s = 0; s < logic.coin.coins.length - 1;s++){
						temp[s] = new Parts();
					}
					
					boolean found = false;
					for(int s = 0;s < logic.coin.coins.length;s++){
						if(!found){
							if(s == q){
								found = true;
							}else{
								temp[s].x = logic.coin.coins[s].x;
								temp[s].y = logic.coin.coins[s].y;
							}
						}else{
							temp[s - 1].x = logic.coin.coins[s].x;
							temp[s - 1].y = logic.coin.coins[s].y;
						}
					}
					logic.coin.coins = temp;
					
					temp = new Parts[parts.length + 1];
					for(int i = 0;i < parts.length; i++){
						temp[i] = parts[i];
					}
					temp[parts.length] = new Parts();
					parts = temp;
	
					break;
				}
			}
			
			
			//mushroom
			for(int i = 0; i < logic.mushroom.mushrooms.length; i++){
				// Unlike coins, every mushroom the head touches in this tick is eaten.
				if(checkcollition(parts[0].x, parts[0].y, logic.mushroom.mushrooms[i].x, logic.mushroom.mushrooms[i].y)){
					logic.sfx.play("mario");
					Parts[] temp = new Parts[logic.mushroom.mushrooms.length - 1];
					for(int s = 0; s < logic.mushroom.mushrooms.length - 1;s++){
						temp[s] = new Parts();
					}
					
					boolean found = false;
					for(int s = 0;s < logic.mushroom.mushrooms.length;s++){
						if(!found){
							if(s == i){
								found = true;
							}else{
								temp[s].x = logic.mushroom.mushrooms[s].x;
								temp[s].y = logic.mushroom.mushrooms[s].y;
							}
						}else{
							temp[s - 1].x = logic.mushroom.mushrooms[s].x;
							temp[s - 1].y = logic.mushroom.mushrooms[s].y;
						}
					}
					logic.mushroom.mushrooms = temp;
					
					temp = new Parts[parts.length + 1];
					for(int s = 0;s < parts.length; s++){
						temp[s] = parts[s];
					}
					temp[parts.length] = new Parts();
					// Type 1 makes render draw this segment with the second image.
					temp[parts.length].type = 1;
					parts = temp;
					
					// The next mushroom has moved down to index i, so it is checked next.
					i--;
				}
			}
		}		
	}

	public void render(Graphics g) {
		for (int i = 0; i < parts.length; i++) {
			if(parts[i].type == 0){
				g.drawImage(snake, parts[i].x, parts[i].y, null);
			}else if(parts[i].type == 1){
				g.drawImage(mario, parts[i].x, parts[i].y, null);
			}
		}
	}

	/**
	 * Returns false for 0 and 2, the directions that add to a coordinate, and true for 1, 3 and
	 * any other value.
	 */
	public boolean directionToBoolean(int direction) {
		switch (direction) {
		case 0:
			return false;
		case 1:
			return true;
		case 2:
			return false;
		case 3:
			return true;
		}
		return true;
	}

	/**
	 * True when both axis gaps are at most 32: (0, 0) and (32, 32) collide, (0, 0) and (33, 0) do
	 * not.
	 */
	public boolean checkcollition(int x1, int y1, int x2, int y2) {
		if (Math.abs(x1 - x2) > 32 | Math.abs(y1 - y2) > 32) {
			return false;
		} else {
			return true;
		}
	}
}
