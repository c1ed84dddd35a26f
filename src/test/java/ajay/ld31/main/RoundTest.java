/*
 * Builds rounds the way the tests need and checks what one tick of Logic does to them. round()
 * gives a Logic whose sounds are recorded instead of played, whose boards are emptied, and whose
 * spawn clocks read now, so nothing new appears unless a test moves a clock back. step() then
 * makes every part due and ticks once on the Graphics of an image. Each test places parts, steps,
 * and asserts positions, array lengths, identities and the sounds heard, in order. The last tests
 * check the Timer's drawing pixel by pixel and that real SFX calls return quickly.
 */
package ajay.ld31.main;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

/**
 * Rounds built as Screen builds them and ticked on the Graphics of an image, with what each test
 * needs placed on an otherwise empty board.
 */
class RoundTest {
	/**
	 * Names passed to the recording SFX, in call order; tests compare whole lists, so order and
	 * repeats both count.
	 */
	List<String> heard = new ArrayList<>();
	/**
	 * Only a drawing target for tick; no test reads its pixels.
	 */
	BufferedImage board = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);

	Logic round() {
		Logic logic = new Logic();
		// Overriding play means no audio thread starts and each effect can be asserted by name.
		logic.sfx = new SFX() {
			@Override
			public void play(String name) {
				heard.add(name);
			}
		};
		// Empty arrays clear what the Logic constructor placed, so a test sees only the pieces it
		// adds.
		logic.coin.coins = new Parts[0];
		logic.mushroom.mushrooms = new Parts[0];
		logic.enemy.enemys = new Parts[0];
		logic.pacman.pacmans = new Parts[0];
		logic.boss.bosses = new Parts[0];
		long now = System.currentTimeMillis();
		logic.coin.last = logic.enemy.last = logic.mushroom.last = logic.pacman.last = logic.boss.last2 = now;
		return logic;
	}

	static Parts at(int x, int y) {
		Parts p = new Parts();
		p.x = x;
		p.y = y;
		return p;
	}

	static Parts moving(int x, int y) {
		Parts p = at(x, y);
		p.started = true;
		return p;
	}

	/** One tick in which every part of the round is due. */
	boolean step(Logic logic) {
		logic.last = logic.last2 = logic.last3 = logic.last4 = logic.last5 = logic.last6 = 0;
		return logic.tick(board.getGraphics());
	}

	/**
	 * Places the first ys.length snake parts in a column at x; later parts keep their positions,
	 * and more ys than parts throws ArrayIndexOutOfBoundsException.
	 */
	void snakeAt(Logic logic, int direction, int x, int... ys) {
		logic.snake.direction = direction;
		for(int i = 0;i < ys.length;i++) {
			logic.snake.parts[i].x = x;
			logic.snake.parts[i].y = ys[i];
		}
	}

	@Test
	void snakeMovesOneTileEatsACoinThenAMushroom() {
		Logic logic = round();
		snakeAt(logic, 0, 100, 100);
		// The head moves from x 100 to 132; the coin at (164, 100) is 32 away and eaten, the one
		// at (132, 133) is 33 below and stays.
		logic.coin.coins = new Parts[] {at(132, 100 + 33), at(132 + 32, 100)};
		step(logic);
		assertEquals(132, logic.snake.parts[0].x);
		assertEquals(100, logic.snake.parts[1].x);
		assertEquals(6, logic.snake.parts.length);
		assertEquals(1, logic.coin.coins.length, "32 apart is a hit, 33 is not");
		assertEquals(133, logic.coin.coins[0].y);

		// After the second step the head is at (164, 100), 32 above the mushroom, which adds a
		// seventh part of type 1.
		logic.mushroom.mushrooms = new Parts[] {at(164, 132)};
		step(logic);
		assertEquals(7, logic.snake.parts.length);
		assertEquals(1, logic.snake.parts[6].type);
		assertEquals(0, logic.mushroom.mushrooms.length);
		assertEquals(List.of("pickup", "mario"), heard);
	}

	@Test
	void outOfTheAreaTheLastPartDropsEachTick() {
		Logic logic = round();
		// Heading right from 576 the head reaches 608 and then 640; only the second step drops a
		// part, and the head object stays first.
		snakeAt(logic, 0, 576, 100);
		Parts head = logic.snake.parts[0];
		step(logic);
		assertEquals(5, logic.snake.parts.length, "608 is still inside");
		step(logic);
		assertEquals(4, logic.snake.parts.length);
		assertSame(head, logic.snake.parts[0]);
		assertEquals(640, head.x);
		step(logic);
		assertEquals(3, logic.snake.parts.length);
	}

	@Test
	void ghostsChaseBiteOffTheTouchedPartAndSpawn() {
		assertEquals(3, new Logic().enemy.enemys.length);
		Logic logic = round();
		// Direction 2 stacks the five parts downward from y 260; the first ghost moves 2 in each
		// axis, to (298, 398).
		snakeAt(logic, 2, 100, 260, 228, 196, 164, 132);
		Parts[] before = logic.snake.parts.clone();
		logic.enemy.enemys = new Parts[] {at(300, 400), at(130, 210)};
		step(logic);
		assertEquals(298, logic.enemy.enemys[0].x);
		assertEquals(398, logic.enemy.enemys[0].y);
		// The second ghost ends 16 from parts 2 and 3 and 48 from part 1, so part 2 is bitten.
		assertArrayEquals(new Parts[] {before[0], before[1], before[3], before[4]}, logic.snake.parts);
		assertEquals(List.of("hurt"), heard);

		// A spawn clock 5 s old adds one ghost to the two left after the bite.
		logic.enemy.last = System.currentTimeMillis() - 5000;
		step(logic);
		assertEquals(3, logic.enemy.enemys.length);
	}

	@Test
	void pacmansWakeInAChainAndEatGhostsAndCoins() {
		Logic logic = round();
		snakeAt(logic, 0, 100, 100);
		// The second pacman is 38 left of the first, with a ghost and a coin 7 left of each; the
		// test expects both woken, both pieces gone and the snake grown from 5 to 6.
		logic.pacman.pacmans = new Parts[] {at(132, 100), at(132 - 38, 100)};
		logic.enemy.enemys = new Parts[] {at(132 - 7, 110)};
		logic.coin.coins = new Parts[] {at(132 - 38 - 7, 90)};
		step(logic);
		assertTrue(logic.pacman.pacmans[0].started, "woken by the head");
		assertTrue(logic.pacman.pacmans[1].started, "woken by the moving pacman");
		assertEquals(132 - 7, logic.pacman.pacmans[0].x);
		assertEquals(0, logic.enemy.enemys.length);
		assertEquals(0, logic.coin.coins.length);
		assertEquals(6, logic.snake.parts.length);
		assertEquals(List.of("mario", "mario", "pickup"), heard);
	}

	@Test
	void idlePacmansPassGhostsButRegrowAnEmptySnakeAt150x0() {
		Logic logic = round();
		// With no parts and only an idle pacman on the ghost and coin, the round goes on, the
		// ghost stays and one part regrows at (150, 0).
		logic.snake.parts = new Parts[0];
		logic.pacman.pacmans = new Parts[] {at(400, 400)};
		logic.enemy.enemys = new Parts[] {at(400, 400)};
		logic.coin.coins = new Parts[] {at(400, 400)};
		assertFalse(step(logic));
		assertEquals(1, logic.enemy.enemys.length);
		assertEquals(1, logic.snake.parts.length);
		assertEquals(150, logic.snake.parts[0].x);
		assertEquals(0, logic.snake.parts[0].y);
	}

	@Test
	void marioPartsShootBossesAndBossesBombMovingPacmans() {
		Logic logic = round();
		// Part 4 gets type 1 before snakeAt piles all five parts on (100, 100); the three shoot
		// sounds are the one fireball and the two bombs.
		logic.snake.parts[4].type = 1;
		snakeAt(logic, 0, 100, 100, 100, 100, 100, 100);
		logic.boss.bosses = new Parts[] {at(300, 100)};
		logic.pacman.pacmans = new Parts[] {moving(400, 300)};
		logic.boss.last2 = System.currentTimeMillis() - 10000;
		step(logic);
		assertEquals(1, logic.fireball.fireballs.length);
		assertTrue(logic.fireball.fireballs[0].xspeed > 1.9, "aimed right, at the boss");
		assertEquals(2, logic.boss.bosses.length, "one more boss after 10 s");
		assertEquals(2, logic.bomb.bombs.length, "one bomb from each boss");
		assertEquals(List.of("shoot", "shoot", "shoot"), heard);
	}

	@Test
	void aFireballOrABombThatHitsRemovesBoth() {
		Logic logic = round();
		// Each second piece is far from everything; each first pair overlaps at under 15 pixels
		// apart.
		Parts boss = at(500, 100), fireball = at(100, 400), pacman = at(10, 10), bomb = at(100, 100);
		logic.boss.bosses = new Parts[] {at(300, 100), boss};
		logic.fireball.fireballs = new Parts[] {at(290, 110), fireball};
		logic.pacman.pacmans = new Parts[] {moving(300, 300), pacman};
		logic.bomb.bombs = new Parts[] {at(290, 310), bomb};
		// Calling tick directly with last5 at now leaves whatever last5 guards not yet due, unlike
		// in step().
		logic.last5 = System.currentTimeMillis();
		logic.tick(board.getGraphics());
		assertArrayEquals(new Parts[] {boss}, logic.boss.bosses);
		assertArrayEquals(new Parts[] {fireball}, logic.fireball.fireballs);
		assertArrayEquals(new Parts[] {pacman}, logic.pacman.pacmans);
		assertArrayEquals(new Parts[] {bomb}, logic.bomb.bombs);
	}

	@Test
	void theRoundEndsOnlyWithNoPartAndNoMovingPacman() {
		Logic logic = round();
		logic.pacman.pacmans = new Parts[] {moving(300, 300)};
		// A moving pacman keeps the round open with or without parts; only an empty snake with an
		// idle pacman ends it.
		assertFalse(step(logic));
		logic.snake.parts = new Parts[0];
		assertFalse(step(logic));
		logic.pacman.pacmans = new Parts[] {at(300, 300)};
		assertTrue(step(logic));
	}

	BufferedImage drawn(Consumer<Graphics> draw) {
		BufferedImage image = new BufferedImage(640, 60, BufferedImage.TYPE_INT_RGB);
		draw.accept(image.getGraphics());
		return image;
	}

	void assertShows(String message, Timer timer) {
		// Both images are 640 by 60; the wanted one has the message centred on x 320 in the
		// default font, with its baseline at one font height.
		BufferedImage shown = drawn(timer::render);
		BufferedImage wanted = drawn(g -> g.drawString(message,
				320 - g.getFontMetrics().stringWidth(message)/2, g.getFontMetrics().getHeight()));
		assertArrayEquals(wanted.getRGB(0, 0, 640, 60, null, 0, 640), shown.getRGB(0, 0, 640, 60, null, 0, 640), message);
	}

	@Test
	void theTimerShowsMinutesAndPaddedSeconds() {
		Timer timer = new Timer();
		// 59 ticks show 0:59 and the sixtieth shows 1:00, with seconds padded to two digits.
		for(int i = 0;i < 59;i++) timer.tick();
		assertShows("0:59", timer);
		timer.tick();
		assertShows("1:00", timer);
	}

	@Test
	void soundEffectsPlayWithoutHoldingUpTheGame() throws InterruptedException {
		List<Throwable> escaped = new CopyOnWriteArrayList<>();
		// Exceptions escaping the play threads are collected here; SFX catches the usual sound
		// failures itself, so a silent machine still passes.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> escaped.add(e));
		SFX sfx = new SFX();
		assertTimeout(Duration.ofMillis(200), () -> {
			for(String name : List.of("pickup", "mario", "shoot", "hurt", "shoot", "shoot")) sfx.play(name);
		});
		// Gives the six threads time to fail before the handler is reset and the list checked.
		Thread.sleep(500);
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertEquals(List.of(), escaped);
	}
}
