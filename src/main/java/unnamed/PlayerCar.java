/*
 * Draws the player's car as a sprite whose image is cut into three equal frames: 0 when steering
 * left, 1 straight, 2 right. move shifts the car, picks a frame and sets a flag. After painting,
 * draw calls move again for every flag that is set, so a move keeps repeating until reset or
 * resetFrame clears it. handlePointer turns taps on the left or right quarter of the screen into
 * those moves.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PlayerCar {
private Image carImage;public int carX,carY;
private int canvasHeight,canvasWidth;
public Sprite sprite;
 private boolean steeringRight=false,steeringLeft=false,movingDown,crashed;
private int frameCount;

PlayerCar(int canvasWidth, int canvasHeight){
     this.canvasHeight=canvasHeight;
     this.canvasWidth=canvasWidth;
     carY=0;
     carX=this.canvasWidth/2;
     crashed=false;
	 try{		
		carImage=Image.createImage("/res/game/User-Car1.png");
		// Canvases under 240 wide scale the strip to 57 px (19 per frame) and those over 320 to
		// 171 px (57 per frame); widths 240 to 320 keep the file size.
		if(this.canvasWidth<240){
		carImage=Bullet.scaleImage(carImage,57,Bullet.percentOf(this.canvasHeight, 10));
		}else  if(this.canvasWidth>320){
			carImage=Bullet.scaleImage(carImage,171,Bullet.percentOf(this.canvasHeight, 22));
		}
		sprite=new Sprite(carImage,carImage.getWidth()/3,carImage.getHeight());
		sprite.setFrame(1);
	} catch (IOException e) {
		e.printStackTrace();
	}
	// The rest line is 10% of the height plus the sprite height above the bottom; at height 320
	// with a 32-high sprite, carY = 320 - (32 + 32) = 256.
	carY = canvasHeight-((canvasHeight*10/100)+sprite.getHeight());
 
}

public final void draw(Graphics g){
	sprite.setPosition(carX, carY);
	sprite.paint(g);
	if(steeringRight)
	{
		move(-4);
	}
	
	if (movingDown) {
		move(-2);
	}
	
	if (steeringLeft) {
		move(-3);
	}
}
protected final void move(int dir){
	// frameCount counts every call, in any direction. Counts 1 to 9 each lift the car 4 px during
	// a sideways step, and count 10 drops it back to the rest line and restarts from 0.
	frameCount++;
	switch (dir) {
	case -4:
		if (carX<(Bullet.percentOf(80, canvasWidth)-sprite.getWidth())) {
			carX+=2;
			if (frameCount<10) {
				carY-=4;
			}
			else {
				frameCount=0;
				carY = canvasHeight-((canvasHeight*10/100)+sprite.getHeight());
			}
			steeringRight=true;
			sprite.setFrame(2);
		}
		break;
	case -2:
		if (carY < (canvasHeight -sprite.getHeight())) {
			carY+=5;
			movingDown=true;
		}

		break;
	case -3:
		if (carX>Bullet.percentOf(19, canvasWidth)) {
			carX-=2;
			if (frameCount<10) {
				carY-=4;
			}
			else {
				frameCount=0;
				carY = canvasHeight-((canvasHeight*10/100)+sprite.getHeight());
			}
			steeringLeft=true;
			sprite.setFrame(0);
		}
		break;

	default:
		break;
	}
}
protected final void reset(){
	steeringRight=false;
	steeringLeft=false;
	movingDown=false;
	crashed=false;
	sprite.setFrame(1);
}
protected final void resetFrame(){
	steeringRight=false;
	steeringLeft=false;
	
	sprite.setFrame(1);
}
protected final void handlePointer(int x, int y){
	System.out.println("dev1111111");
	// Check if the touch is on the left side of the screen
    if (x > 0 && x < (canvasWidth / 4) && y > (canvasHeight * 15 / 100) && y < (canvasHeight - (canvasHeight * 15 / 100))) {
    	move(-3);
    	System.out.println("dev");
    } 
    // Check if the touch is on the right side of the screen
    else if (x > (canvasWidth - (canvasWidth / 4)) && x < canvasWidth && y > (canvasHeight * 15 / 100) && y < (canvasHeight - (canvasHeight * 15 / 100))) {
    	move(-4);
    }
    }
}
