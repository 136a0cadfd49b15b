/*
 * Runs one frame of a driving game on each paint call. It spawns and moves traffic cars, bullets,
 * obstacles, one life pickup and a roadblock, draws them with the HUD, then checks collisions.
 * Hits change the static score, life and fuel and can set BikeRaceCanvas.gameState to game over.
 * Key and pointer handlers pass input to the player car and put bullets into free slots, and reset
 * restores the starting values. Because score, life and fuel are static, every instance shares
 * them and other classes can read them.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameScene {

	/**
	 * paint spawns, draws and checks only slots 1 to 4; reset clears slots 0 to 4.
	 */
	private TrafficCar[] vehicles;
	private PlayerCar player;
	private Explosion explosion;
	private int screenWidth;
	private int screenHeight;
	private int vehicleSpeed = 2;
	public static int score;
	public static int life = 100;
	public static int fuel = 100;
	private Image explosionImage, rightArrowImage, leftArrowImage, hudImage;

	/**
	 * Counts 0 to 249, and each traffic slot spawns only at its own count in the cycle.
	 */
	private int frameCounter;
	private int enemyX = 100;
	private int enemyY = 50;
	private Bullet[] bullets;
	private Obstacle[] obstacles;
	private LifePickup[] pickups;
	private Image enemyImage, roadblockImage, sparkImage;

	private Sprite roadblockSprite;

	private int roadblockY, roadblockX;

	private Sprite enemySprite, sparkSprite;

	private boolean sparkVisible;

	private int sparkX, sparkY;

	/**
	 * Starting at 10, the first obstacle wave comes after 90 frames and each later one 100 frames
	 * after the one before.
	 */
	private int waveTimer = 10;

	/**
	 * Zero when idle; once a car hits the player it counts frames until game over.
	 */
	private int hitTimer = 0;

	public GameScene(int width, int height) {
		vehicles = new TrafficCar[6];
		bullets = new Bullet[5];
		obstacles = new Obstacle[5];

		pickups = new LifePickup[1];
		player = new PlayerCar(width, height);
		screenHeight = height;
		screenWidth = width;
		// All images load inside one try, so a failed load leaves it and every later image null.
		try {
			explosionImage = Image.createImage("/res/game/explosion2.png");
			rightArrowImage = Image.createImage("/res/game/right.png");
			leftArrowImage = Image.createImage("/res/game/left.png");
			hudImage = Image.createImage("/res/game/Time_Score1.png");
			hudImage = Bullet.scaleImage(hudImage, screenWidth,
					hudImage.getHeight());
			enemyImage = Image.createImage("/res/game/p1.png");
			// The enemy image is scaled to 12% of the canvas width and height.
			enemyImage = Bullet.scaleImage(enemyImage,
					(BikeRaceCanvas.screenWidth * 12) / 100,
					(BikeRaceCanvas.screenHeight * 12) / 100);
			enemySprite = new Sprite(enemyImage, enemyImage.getWidth(),
					enemyImage.getHeight());
			sparkImage = Image.createImage("/res/game/spark1.png");
			// Resampling at the same size keeps the dimensions; the sprite treats the strip as ten
			// frames side by side.
			sparkImage = Bullet.scaleImage(sparkImage, sparkImage.getWidth(),
					sparkImage.getHeight());
			sparkSprite = new Sprite(sparkImage, sparkImage.getWidth() / 10,
					sparkImage.getHeight());
			roadblockImage = Image.createImage("/res/game/roadblock.png");
			roadblockImage = Bullet.scaleImage(roadblockImage,
					roadblockImage.getWidth() * 10 / 100,
					roadblockImage.getHeight() * 10 / 100);
			roadblockSprite = new Sprite(roadblockImage,
					roadblockImage.getWidth(), roadblockImage.getHeight());

		} catch (IOException e) {
			e.printStackTrace();
		}
		new Sprite(explosionImage, 55, 50);

		// The roadblock starts 160% of the screen height above the top, so it needs time to scroll
		// into view.
		roadblockY = -(BikeRaceCanvas.screenHeight * 160) / 100;

		roadblockX = Bullet.randomInt(55, 160);
	}

	public final void paint(Graphics g) {
		// Increment the frame counter
		frameCounter++;
		// The spawn cycle repeats every 250 frames
		if (frameCounter == 250) {
			frameCounter = 0;
		}

		// Spawn each traffic car at its own point in the cycle
		if ((vehicles[4] == null) && (frameCounter == 0)) {
			// For a width of 240 the lane x ranges over randomInt(45, 149), that is 45 to 148.
			vehicles[4] = new TrafficCar(
					4,
					screenWidth,
					screenHeight,
					vehicleSpeed,
					Bullet.randomInt(Bullet.percentOf(19, screenWidth),
							Bullet.percentOf(65, screenWidth - 10))); // random lane
		}

		if ((vehicles[3] == null) && (frameCounter == 50)) {
			vehicles[3] = new TrafficCar(3, screenWidth, screenHeight,
					vehicleSpeed, Bullet.randomInt(
							Bullet.percentOf(19, screenWidth),
							Bullet.percentOf(65, screenWidth - 10)));
		}
		if ((vehicles[2] == null) && (frameCounter == 100)) {
			vehicles[2] = new TrafficCar(2, screenWidth, screenHeight,
					vehicleSpeed, Bullet.randomInt(
							Bullet.percentOf(19, screenWidth),
							Bullet.percentOf(65, screenWidth - 10)));
		}
		if ((vehicles[1] == null) && (frameCounter == 200)) {
			vehicles[1] = new TrafficCar(1, screenWidth, screenHeight,
					vehicleSpeed, Bullet.randomInt(
							Bullet.percentOf(19, screenWidth),
							Bullet.percentOf(65, screenWidth - 10)));

		}
		player.draw(g);
		for (int i = 1; i < 5; i++) {
			if (vehicles[i] != null) { // paint the four cars
				vehicles[i].paint(g);
				// A car is freed once it is 20 pixels below the screen, so its slot can spawn
				// again at its next count.
				if (vehicles[i].positionY > (screenHeight + 20)) {
					vehicles[i] = null;
				}
			}
		}
		if (explosion != null) {
			explosion.paint(g);

			if (explosion.lifetime == 0) {
				explosion = null;
			}
		}

		g.drawImage(hudImage, screenWidth / 2,
				(screenHeight * 5) / 100 + hudImage.getHeight(),
				Graphics.HCENTER | Graphics.VCENTER);

		g.setColor(0xff0000);
		if (BikeRaceCanvas.screenWidth > 240) {
			// Bar length follows life and the screen width: at life 100 it is 150 pixels above 240
			// wide, 50 + 25 - 4 = 71 at 176, 50 at 128 and 100 otherwise.
			g.fillRect(3, (screenHeight * 5) / 100 + hudImage.getHeight() / 2
					+ 4, life + (life / 2), 9);

		} else if (BikeRaceCanvas.screenWidth == 176) {
			g.fillRect(3, (screenHeight * 5) / 100 + hudImage.getHeight() / 2
					+ 4, (life / 2) + (life / 4) - 4, 9);

		} else if (BikeRaceCanvas.screenWidth == 128) {
			g.fillRect(3, (screenHeight * 5) / 100 + hudImage.getHeight() / 2
					+ 4, (life / 2), 9);
		}

		else {
			g.fillRect(3, (screenHeight * 5) / 100 + hudImage.getHeight() / 2
					+ 4, life, 9);
		}

		g.setColor(0xff0000);

		if (BikeRaceCanvas.screenWidth > 240) {
			// The fuel bar uses the same width rules as the life bar but starts at 58% of the
			// canvas width.
			g.fillRect((BikeRaceCanvas.screenWidth * 58) / 100,
					(screenHeight * 5) / 100 + hudImage.getHeight() / 2 + 4,
					fuel + (fuel / 2), 9);
		} else if (BikeRaceCanvas.screenWidth == 176) {
			g.fillRect((BikeRaceCanvas.screenWidth * 58) / 100,
					(screenHeight * 5) / 100 + hudImage.getHeight() / 2 + 4,
					(fuel / 2) + (fuel / 4) - 4, 9);
		}

		else if (BikeRaceCanvas.screenWidth == 128) {
			g.fillRect((BikeRaceCanvas.screenWidth * 58) / 100,
					(screenHeight * 5) / 100 + hudImage.getHeight() / 2 + 4,
					(fuel / 2), 9);
		} else {

			g.fillRect((BikeRaceCanvas.screenWidth * 58) / 100,
					(screenHeight * 5) / 100 + hudImage.getHeight() / 2 + 4,
					fuel, 9);
		}

		if (screenWidth >= 240) {
			g.drawImage(leftArrowImage, 0, screenHeight / 2, Graphics.TOP
					| Graphics.LEFT);
			g.drawImage(rightArrowImage, screenWidth, screenHeight / 2,
					Graphics.TOP | Graphics.RIGHT);

		}

		// enemy position
		enemySprite.setRefPixelPosition(enemyX, enemyY);
		enemySprite.paint(g);

		if (screenHeight < 240) {
			// Set after this frame's spawn checks, so it only affects cars spawned on later
			// frames.
			vehicleSpeed = 3;

		} else {
			vehicleSpeed = 5;
		}
		
		//Bullet Position

		for (int i = 0; i < 5; i++) {
			if (bullets[i] != null) {
				bullets[i].sprite.setFrame(0);
				// Each bullet is drawn at its current spot and then moved up 12 pixels; the next
				// loop frees it once it passes the top.
				bullets[i].sprite.setPosition(bullets[i].bulletX + 10,
						bullets[i].bulletY);
				bullets[i].sprite.paint(g);
				bullets[i].bulletY -= 12;
			}
		}
		for (int i = 0; i < 5; i++) {
			if (bullets[i] != null && bullets[i].bulletY < 0) {
				bullets[i] = null;
			}
		}

		
		int dropY = enemyY;

		waveTimer++;
		if (waveTimer == 100) {
			waveTimer = 0;
			// Fills only the empty slots among the first three, and stacks each new obstacle eight
			// sprite heights above the last so a wave falls in a column from the enemy position.
			for (int i = 0; i < 3; i++) {
				if (obstacles[i] == null) {
					obstacles[i] = new Obstacle(enemyX, dropY);

					dropY -= (obstacles[i].sprite.getHeight() * 8);
				}
			}
		}

		
		for (int i = 0; i < 3; i++) {
			if (obstacles[i] != null) {
				obstacles[i].y = obstacles[i].y + 12;

				// Obstacles are moved every frame but only drawn once they reach enemyY.
				if (obstacles[i].y >= enemyY)
					obstacles[i].paint(g);
			}
		}
		for (int i = 0; i < 3; i++) {
			if (obstacles[i] != null && obstacles[i].y > BikeRaceCanvas.screenHeight) {
				obstacles[i] = null;
			}
		}

		
		if (pickups[0] != null) {
			// The pickup is tested for a hit before it moves this frame. At life 95 a pickup takes
			// it to 105, since the only check is life < 100.
			if (player.sprite.collidesWith(pickups[0].sprite, true)) {
				pickups[0] = null;
				System.out.println("Life+++" + pickups);
				if (life < 100) {
					life += 10;
				}
			}
		}
		if (pickups[0] == null) {
			// Respawns at once 287% of the screen height above the top; at 5 pixels a frame on a
			// 320-high screen, y starts at -918 and reaches the top after about 184 frames.
			pickups[0] = new LifePickup(Bullet.randomInt(40, 210),
					-(BikeRaceCanvas.screenHeight * 287) / 100);
		}

		// move and draw the life pickup
		if (pickups[0] != null) {

			pickups[0].sprite.setFrame(0);
			if (BikeRaceCanvas.screenHeight > 160) {

				pickups[0].y += 5;
			} else {
				pickups[0].y += 3;
			}
			pickups[0].sprite.setPosition(pickups[0].x, pickups[0].y);
			pickups[0].sprite.paint(g);

			if (pickups[0].y > BikeRaceCanvas.screenHeight) {
				pickups[0] = null;
			}
		}
		// Collisions are checked after drawing, and the life check that follows sees the damage
		// from this frame.
		checkVehicleHits();
		checkBulletHits();
		checkObstacleHits();

		if (life <= 0) {
			BikeRaceCanvas.gameState = BikeRaceCanvas.stateGameOver;

		}

		// This test uses the roadblock position set on the previous frame, because the sprite is
		// moved further down.
		if (player.sprite.collidesWith(roadblockSprite, true)) {

			BikeRaceCanvas.gameState = BikeRaceCanvas.stateGameOver;
			roadblockY = -(BikeRaceCanvas.screenHeight * 160) / 100;

		}

		if (BikeRaceCanvas.screenHeight > 160) {
			roadblockY += 5;
		} else {
			roadblockY += 3;

		}

		if (roadblockY >= BikeRaceCanvas.screenHeight) {

			roadblockY = -(BikeRaceCanvas.screenHeight * 160) / 100;
			// A roadblock that scrolls past the bottom goes back above the screen at a new x from
			// 40 to 199.
			roadblockX = Bullet.randomInt(40, 200);

		}
		roadblockSprite.setRefPixelPosition(roadblockX, roadblockY);

		roadblockSprite.paint(g);

		if (sparkVisible) {

			sparkSprite.setRefPixelPosition(sparkX, sparkY);

			sparkSprite.paint(g);
		}

	}

	private void fireBullet() {
		// Uses the first free slot of five; with all five in flight the press fires nothing.
		for (int i = 0; i < 5; i++) {
			if (bullets[i] == null) {
				bullets[i] = new Bullet(player.carX, player.carY, 0); // start from the car's position
				return;
			}
		}
	}

	private void checkObstacleHits() {
		for (int i = 0; i < 3; i++) {

			if (obstacles[i] != null) {
				if (player != null) {
					if (obstacles[i].sprite.collidesWith(player.sprite, true)) {
						// Each obstacle hit costs 10 life and removes that obstacle, so one
						// obstacle can hit only once.
						life -= 10;
						obstacles[i] = null;
					}
				}
			}
		}
	}

	private void checkVehicleHits() {
		for (int i = 1; i < 5; i++) {
			if (vehicles[i] != null) {
				if (player != null) {
					if (vehicles[i].sprite
							.collidesWith(player.sprite, true)) {

						// Any car hit restarts the count; only one explosion exists at a time, and
						// the car is removed.
						hitTimer = 1;
						if (explosion == null) {
							explosion = new Explosion(player.carX, player.carY);
							explosion.lifetime = 1;
						}
						vehicles[i] = null;
					}
				}
			}

		}

		if (hitTimer > 0) {
			hitTimer++;
			// Set to 1 and raised to 2 on the hit frame, the count passes 25 on the 25th call, 24
			// frames after the hit.
			if (hitTimer > 25) {
				BikeRaceCanvas.gameState = BikeRaceCanvas.stateGameOver;
				hitTimer = 0;
			}
		}

	}

	private void checkBulletHits() {
		for (int i = 0; i < 5; i++) {
			if (bullets[i] != null) {
				if (enemySprite != null) {
					// The hit test is made against enemySprite, which is drawn at enemyX,
					// enemyY.
					if (bullets[i].sprite.collidesWith(enemySprite, true)) {
						// Each bullet hit gives 5 points and costs 5 fuel, and shows the spark at
						// the fixed point (100, 160) that paint draws while sparkVisible is set.
						score += 5;
						fuel -= 5;
						sparkVisible = true;
						sparkX = 100;
						sparkY = 160;

						System.out.println("Enemy_Life------");
						bullets[i] = null;
					}

				}

			}
		}
	}

	public final void reset() {
		BikeRaceCanvas.gameState = BikeRaceCanvas.statePlaying;
		for (int i = 0; i < 5; i++) {
			vehicles[i] = null;
		}
		hitTimer = 0;
		if (explosion != null) {
			explosion = null;
		}

		for (int i = 0; i < 5; i++) {

			if (bullets[i] != null) {

				bullets[i] = null;
			}
		}

		for (int i = 0; i < 3; i++) {

			if (obstacles[i] != null) {

				obstacles[i] = null;
			}
		}

		if (pickups[0] != null) {

			pickups[0] = null;
		}

		// Puts the car above the bottom by 15% of the screen height plus its sprite height plus
		// 20; on a 320-high screen that is 320 - (48 + height + 20).
		player.carY = screenHeight
				- ((screenHeight * 15) / 100 + player.sprite.getHeight() + 20);

		vehicleSpeed = 2;

		score = 0;

		// Fuel restarts at 90, while the field's initial value is 100.
		fuel = 90;

		life = 100;

		enemyX = Bullet.randomInt(40, 180);
		enemyY = 50;

		roadblockY = -(BikeRaceCanvas.screenHeight * 160) / 100;

		roadblockX = Bullet.randomInt(55, 160);

	}

	protected final void keyPressed(int keyCode) {
		// Every key first goes to the player car; only KEY_NUM5 and -5 also fire.
		player.move(keyCode);
		switch (keyCode) {
		case Canvas.KEY_NUM5:
		case -5:
			fireBullet();
			break;

		case -2:
			return;
		}
	}

	

	
	protected final void keyReleased(int keyCode) {
		player.reset();
	}

	protected final void pointerPressed(int x, int y) {
		// Every touch both moves the car and fires a bullet.
		player.handlePointer(x, y);
		fireBullet();
	}

	
	protected final void pointerReleased(int x, int y) {
		player.resetFrame();
	}
}
