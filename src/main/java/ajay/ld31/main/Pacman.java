/*
 * Manages pacman actors that wait idle at random spots until the snake's head, or a pacman already
 * running, touches them; running pacmans move 7 pixels per tick in their direction. Each tick may
 * also spawn another idle pacman, lets running pacmans remove enemies they touch, and lets every
 * pacman collect coins, each coin adding a segment to the snake. render shows the direction sprite
 * for running pacmans and the idle sprite otherwise.
 */
package ajay.ld31.main;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

public class Pacman {
	Parts[] pacmans = new Parts[1];
	/**
	 * Time of the last spawn; starting at 0 satisfies the ten-second check at once, so the first
	 * spawn waits only on the one-in-six roll.
	 */
	long last;
	
	/**
	 * Indexes 0 to 3 follow the direction values in tick (0 +x, 1 -x, 2 +y, 3 -y); index 4 is the
	 * idle sprite.
	 */
	BufferedImage[] pacman = new BufferedImage[5];
	
	public Pacman(){
		try {
			pacman[0] = ImageIO.read(Snake.class.getResourceAsStream("/res/pacmanr.png"));
			pacman[1] = ImageIO.read(Snake.class.getResourceAsStream("/res/pacmanl.png"));
			pacman[2] = ImageIO.read(Snake.class.getResourceAsStream("/res/pacmand.png"));
			pacman[3] = ImageIO.read(Snake.class.getResourceAsStream("/res/pacmanu.png"));
			pacman[4] = ImageIO.read(Snake.class.getResourceAsStream("/res/pacman2.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		for(int i = 0;i < pacmans.length; i++){
			pacmans[i] = new Parts();
			pacmans[i].x = new Random().nextInt(640);
			pacmans[i].y = new Random().nextInt(480);
		}
	}
	
	public void tick(Logic logic){
		for(int i = 0;i < pacmans.length; i++){
			if(logic.snake.parts.length > 0 && logic.snake.checkcollition(pacmans[i].x, pacmans[i].y, logic.snake.parts[0].x, logic.snake.parts[0].y) && !pacmans[i].started){
				logic.sfx.play("mario");
				pacmans[i].started = true;
			}
			for(int s = 0; s < pacmans.length;s++){
				// An idle pacman touching a running one starts too; pacmans started earlier in
				// this same loop already count, so a chain can spread several links in one tick.
				if(logic.snake.checkcollition(pacmans[i].x, pacmans[i].y, pacmans[s].x, pacmans[s].y) && !pacmans[i].started && pacmans[s].started){
					logic.sfx.play("mario");
					pacmans[i].started = true;
				}
			}
			
			if(pacmans[i].started){
				int speed = 7;
				
				switch(pacmans[i].direction){
				case 0:
					pacmans[i].x+=speed;
					break;
				case 1:
					pacmans[i].x-=speed;
					break;
				case 2:
					pacmans[i].y+=speed;
					break;
				case 3:
					pacmans[i].y-=speed;
					break;
				}
				// Clamps to 0..608 across and 0..420 down, so a pacman stops at an edge until its
				// direction changes.
				if(pacmans[i].x > 608){pacmans[i].x = 608;}
				if(pacmans[i].x < 0){pacmans[i].x = 0;}
				if(pacmans[i].y > 420){pacmans[i].y = 420;}
				if(pacmans[i].y < 0){pacmans[i].y = 0;}
				
				
			}
		}		
		if(System.currentTimeMillis() - last >= 10000 && new Random().nextInt(6) == 1){
			Parts[] npacmans = new Parts[pacmans.length + 1];
			for(int i = 0;i < pacmans.length;i++){
				npacmans[i] = pacmans[i];
			}		
			
			npacmans[pacmans.length] = new Parts();
			npacmans[pacmans.length].x = new Random().nextInt(640);
			npacmans[pacmans.length].y = new Random().nextInt(480);
			pacmans = npacmans;
			last = System.currentTimeMillis();
		}
		
		for(int i = 0; i < pacmans.length;i++){
			for(int s = 0;s < logic.enemy.enemys.length;s++){
				// Only running pacmans remove enemies; the array is rebuilt one shorter without
				// index s, keeping the others in order.
				if(logic.snake.checkcollition(pacmans[i].x, pacmans[i].y, logic.enemy.enemys[s].x, logic.enemy.enemys[s].y) && pacmans[i].started){
					System.out.println("found");
					Parts[] nenemy = new Parts[logic.enemy.enemys.length - 1];
					boolean found = false;
					for(int q = 0;q < logic.enemy.enemys.length;q++){
						if(q != s && !found){
							nenemy[q] = logic.enemy.enemys[q];
						}else if(q != s && found){
							nenemy[q - 1] = logic.enemy.enemys[q];
						}else{
							found = true;
						}
					}
					logic.enemy.enemys = nenemy;
					// The next enemy has moved down to index s, so it is checked next.
					s--;
				}
			}
		}
		
		for(int i = 0; i < pacmans.length;i++){
			for(int q = 0; q < logic.coin.coins.length; q++){
				// Idle pacmans collect coins too. The coin is dropped by rebuilding the array, and
				// the snake gains a segment at the Parts default position; if the snake had no
				// segments, that new one becomes the head at (150, 0).
				if(logic.snake.checkcollition(pacmans[i].x, pacmans[i].y, logic.coin.coins[q].x, logic.coin.coins[q].y)){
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
					
					temp = new Parts[logic.snake.parts.length + 1];
					for(int s = 0;s < logic.snake.parts.length; s++){
						temp[s] = logic.snake.parts[s];
					}
					temp[logic.snake.parts.length] = new Parts();
					logic.snake.parts = temp;
					
					if(logic.snake.parts.length == 1){
						logic.snake.parts[0].x = 150;
						logic.snake.parts[0].y = 0;
						
					}
					
					// Stops scanning coins, so each pacman takes at most one per tick.
					break;
				}
			}
		}
		
	}
	
	public void render(Graphics g){
		for(int i = 0;i < pacmans.length; i++){
			if(pacmans[i].started)g.drawImage(pacman[pacmans[i].direction], pacmans[i].x, pacmans[i].y, null);
			else g.drawImage(pacman[4], pacmans[i].x, pacmans[i].y, null);
		}		
	}
}
