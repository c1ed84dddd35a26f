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
	boolean started;
	int direction = 1;
	boolean destroyed = false;
	int time = 0;
}
