/*
 * Holds a life pickup's position and its life.png sprite. If the image fails to load, the stack
 * trace is printed and sprite stays null.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A life pickup; GameScene moves and paints it.
 */
public final class LifePickup {

	public int x, y;
	public Sprite sprite;

	public LifePickup(int x, int y) {
		this.x = x;
		this.y = y;
		try {
			sprite = new Sprite(Image.createImage("/res/game/life.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
