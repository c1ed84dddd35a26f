package ajay.ld31.main;

/**
 * Shared record for snake segments, coins, enemies, Pacmans and the timer.
 */
public class Parts {
	/**
	 * -100 places a new part off screen until it is positioned.
	 */
	int x = -100;
	int y = -100;
	int type = 0;
	double xspeed = 0;
	double yspeed = 0;
	/**
	 * The fraction of a pixel that move carries over to the next move.
	 */
	double xrest = 0;
	double yrest = 0;
	boolean started;
	int direction = 1;
	boolean destroyed = false;
	int time = 0;
	
	/**
	 * Moves by the whole pixels of the step and carries the fraction over to the next move.
	 */
	void move(double xstep, double ystep) {
		xrest += xstep;
		yrest += ystep;
		x += (int) xrest;
		y += (int) yrest;
		xrest %= 1;
		yrest %= 1;
	}
}
