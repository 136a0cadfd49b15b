/*
 * An obstacle with a fixed x and a public y that callers move, drawn with obstacle.png.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An obstacle that the enemy drops; GameScene moves y.
 */
public final class Obstacle {

	public int y;
	public Sprite sprite;
	private int x;

	public Obstacle(int x, int y) {
		this.x = x;
		this.y = y;
		try {
			sprite = new Sprite(Image.createImage("/res/game/obstacle.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Repositions the sprite on every call, so a change to y shows at the next paint.
	 */
	public final void paint(Graphics g) {
		sprite.setPosition(x, y);
		sprite.paint(g);
	}
}
