/*
 * Draws one oncoming car from "/res/game/<imageNumber>.png", scaled with Bullet.percentOf(10,
 * width) and Bullet.percentOf(15, height). It starts at y -30, above the top edge, and moves
 * before it is drawn, so with speed 5 it first appears at y -25.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TrafficCar{
private Image image;
public int positionY=-30,positionX,speed;
private int canvasHeight,canvasWidth;
public Sprite sprite;

TrafficCar(int imageNumber,int canvasWidth,int canvasHeight,int speed,int positionX){
     this.canvasHeight=canvasHeight;
     this.canvasWidth=canvasWidth;
 	this.positionX=positionX;
  	this.speed=speed;
  	 try {
  	this.image=Image.createImage("/res/game/"+imageNumber+".png");
    	this.image=Bullet.scaleImage(this.image,Bullet.percentOf(10, this.canvasWidth),Bullet.percentOf(15, this.canvasHeight));
	sprite=new Sprite(this.image);
  	 	sprite.setFrame(0);
	} catch (IOException e) {
		e.printStackTrace();
	}
}

// moves the car down by its speed and draws it
public final void paint(Graphics g){
	positionY+=speed;
	sprite.setPosition(positionX,positionY);
	sprite.paint(g);
}

}
