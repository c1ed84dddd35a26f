/*
 * Owns every game object and drives them all from tick, which gets a Graphics each frame. Each
 * update group runs only when its own interval has passed, then everything is drawn, and the
 * return value reports game over. Components reach one another through this instance's fields.
 */
package ajay.ld31.main;

import java.awt.Graphics;

public class Logic {
	Snake snake = null;
	Coin coin = null;
	Enemy enemy = null;
	Mushroom mushroom = null;
	Fireball fireball = null;
	Pacman pacman = null;
	Boss boss = null;
	Bomb bomb;
	Timer timer = null;
	SFX sfx = null;
	public Logic() {
		snake = new Snake();
		coin = new Coin();
		enemy = new Enemy();
		mushroom = new Mushroom();
		fireball = new Fireball();
		pacman = new Pacman();
		boss = new Boss();
		bomb = new Bomb();
		timer = new Timer();
		sfx = new SFX();
	}

	/**
	 * Each interval has its own timestamp: 150 ms for the snake, 25 ms for motion and hits, 1000
	 * ms for fireball spawns, 32 ms for ghosts and bosses, 1500 ms for boss spawns and shots, and
	 * 1000 ms for the timer. All start at 0, so the first call runs every group.
	 */
	long last;
	long last2;
	long last3;
	long last4;
	long last5;
	long last6;
	public boolean tick(Graphics g) {
		if(System.currentTimeMillis() - last >= 150) {
			snake.tick(this);
			last = System.currentTimeMillis();
		}
		if(System.currentTimeMillis() - last3 >= 1000) {
			fireball.tick(this);
			last3 = System.currentTimeMillis();
		}
		if(System.currentTimeMillis() - last2 >= 25) {
			fireball.tick2(this);
			pacman.tick(this);
			bomb.tick(this);
			mushroom.tick(this);
			last2 = System.currentTimeMillis();
		}
		if(System.currentTimeMillis() - last4 >= 32) {
			enemy.tick(this);
			boss.tick(this);
			last4 = System.currentTimeMillis();
		}
		if(System.currentTimeMillis() - last5 >= 1500) {
			boss.tick2(this);
			last5 = System.currentTimeMillis();
		}
		if(System.currentTimeMillis() - last6 >= 1000) {
			timer.tick();
			last6 = System.currentTimeMillis();
		}
		// Drawing order sets the layering: later calls paint over earlier ones, so the timer ends
		// up on top.
		snake.render(g);
		coin.render(g);
		// coin.tick runs every frame and keeps its own 4.5 s timing.
		coin.tick();
		enemy.render(g);
		mushroom.render(g);
		fireball.render(g);
		pacman.render(g);
		boss.render(g);
		bomb.render(g);
		timer.render(g);
		int pacmen = 0;
		for(int i = 0;i < pacman.pacmans.length;i++) {
			if(pacman.pacmans[i].started) pacmen++;
		}
		// Returns true only when no pacman is started and the snake has no parts; one started
		// pacman keeps the game going even with an empty snake.
		if(pacmen == 0 && snake.parts.length == 0) {
			return true;
		} else {
			return false;
		}
	}
}
