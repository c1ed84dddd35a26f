/*
 * Counts ticks in a Parts used as a clock: x runs 0 to 59 then carries into y, and render centres
 * it as y:xx, so 3 and 7 show 3:07.
 */
package ajay.ld31.main;

import java.awt.Graphics;

public class Timer {
	Parts time = new Parts();
	
	public Timer(){
		time.x = 0;
		time.y = 0;
	}
	
	public void tick(){
		time.x++;
		if(time.x > 59){
			time.x = 0;
			time.y++;
		}
	}
	
	public void render(Graphics g){
		String message = "";
		if(time.x > 9){
			message = time.y + ":" + time.x;
		}else{
			message = time.y + ":0" + time.x;
		}
		int x = 320 - g.getFontMetrics().stringWidth(message)/2;
		g.drawString(message, x, g.getFontMetrics().getHeight());
	}
}
