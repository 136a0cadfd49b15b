package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Plays the frames of explosion2.png once at x, y; lifetime falls to 0 after the last frame.
 */
public final class Explosion {

	public int lifetime;
	private int x, y;
	private int frame;
	private Sprite sprite;

	public Explosion(int x, int y) {
		this.x = x;
		this.y = y;
		try {
			sprite = new Sprite(Image.createImage("/res/game/explosion2.png"), 55, 50);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void paint(Graphics g) {
		sprite.setFrame(frame);
		sprite.setPosition(x, y);
		sprite.paint(g);
		frame++;
		if (frame >= sprite.getRawFrameCount()) {
			lifetime = 0;
		}
	}
}
