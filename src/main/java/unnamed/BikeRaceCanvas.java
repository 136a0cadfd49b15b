/*
 * Runs the game's full-screen canvas as a small state machine held in the static gameState: story,
 * playing, paused, game over and level complete. The constructor loads and scales every image,
 * builds the GameScene and starts a Timer that runs a GameTimerTask with no delay and a 30 ms
 * period. paint draws the screen for the current state. While playing it lets the scene draw
 * itself and switches to level complete once GameScene.fuel is 10 or less. Taps and the BACK
 * command are turned into keyPressed codes, so they follow the same state changes as the matching
 * keys.
 */
package unnamed;

import com.dortavex.BikeRaceGuru.BikeRaceGuruMidlet;
import com.dortavex.BikeRaceGuru.SplashCanvas;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.AdListener;
import smapps.AdManager;

public final class BikeRaceCanvas extends Canvas implements CommandListener,AdListener {
/**
 * State codes compared with gameState: story -1, playing 0, paused 1, game over 2, level complete
 * 3.
 */
public static int statePlaying=0,stateGameOver=2;
private int statePaused=1;
public int stateStory=-1;
private int stateLevelComplete=3;
/**
 * gameState starts at -1, the story code, so the first screen painted is the story screen;
 * screenWidth and screenHeight are static so every image size below can be derived from them.
 */
public static int screenWidth,screenHeight,gameState=-1;
private Image gameOverImage,pauseImage,nextLevelButton,backgroundImage,levelCompleteImage,okImage,tryAgainImage,backImage,storyImage,nextLevelIcon,pauseButton,resumeButton,resumeIcon;    private AdManager adManager;
private int adSelection=1;private Image background1Image,background2Image,menuImage,unitFace1Image,unitFace3Image,menuBgImage;
private GameScene world;
/**
 * instance is assigned in the constructor, so it points at the most recently built canvas.
 */
public static BikeRaceCanvas instance;private Timer timer; private Command backCommand;
/**
 * levelPaused is set when the paused screen is drawn and cleared on resume; scrollY is static, so
 * the background offset carries over from one game to the next.
 */
public static boolean levelPaused=false; private static int scrollY=0;private Font font;



public BikeRaceCanvas() {
	try {
		setFullScreenMode(true);
		instance = this;
		screenWidth = getWidth();
		screenHeight = getHeight();
		// This must run before the first paint, because every paint path calls adManager.
		adManager = AdManager.getInstance(BikeRaceGuruMidlet.midlet,screenWidth, screenHeight, this,this,BikeRaceGuruMidlet.adFlag);
		adManager.setBackgroundColor( 0xff0b93d3);
		// When isNokiaAsha501() is true a BACK command is added, the on-screen back image is not
		// drawn in play or game over, and commandAction sends key -7 instead.
		if (BikeRaceGuruMidlet.isNokiaAsha501()) {
			backCommand = new Command("BACK", Command.BACK, 1);
			addCommand(backCommand);
			setCommandListener(this);
		}
		menuBgImage=Image.createImage("/res/menu/menuBg.png");
		menuBgImage=Bullet.scaleImage(menuBgImage, screenWidth,screenHeight);
		
		backgroundImage = Image.createImage("/res/game/background1.png");
		backgroundImage=Bullet.scaleImage(backgroundImage, screenWidth,screenHeight);
		
		background1Image=Image.createImage("/res/game/background1.png");
		background1Image=Bullet.scaleImage(background1Image, screenWidth,screenHeight);
		
		background2Image=Image.createImage("/res/game/background2.png");
		background2Image=Bullet.scaleImage(background2Image, screenWidth,screenHeight);
		
		menuImage=Image.createImage("/res/game/menu.jpg");
		menuImage=Bullet.scaleImage(menuImage, screenWidth,screenHeight);
		
		unitFace1Image=Image.createImage("/res/game/unitface1.png");
		unitFace3Image=Image.createImage("/res/game/unitface3.png");

		gameOverImage =Image.createImage("/res/game/gameOver.png");
		okImage=Image.createImage("/res/game/ok.png");
		pauseButton=Image.createImage("/res/game/pause.png");
		resumeButton=Image.createImage("/res/game/resum.png");
		resumeIcon=Image.createImage("/res/game/resum.png");
		backImage=Image.createImage("/res/game/back.png");
		nextLevelIcon=Image.createImage("/res/game/nextLevel.png");
		tryAgainImage=Image.createImage("/res/game/tryAgain.png");
		pauseImage=Image.createImage("/res/game/pauseImg.png");
		
		nextLevelButton=Image.createImage("/res/game/nextLevel.png");
		// The Next Level button is always requested at 20% by 12% of the screen, for example 48 by
		// 38 on a 240 by 320 screen; pointerPressed tests taps against its actual size.
		nextLevelButton=Bullet.scaleImage(nextLevelButton, (screenWidth*20)/100, (screenHeight*12)/100);
		levelCompleteImage=Image.createImage("/res/game/level-complete.png");
	    levelCompleteImage=Bullet.scaleImage(levelCompleteImage,getWidth(), getHeight());
	    storyImage=Image.createImage("/res/game/storyimg.png");
	    // The buttons and overlays are rescaled (buttons to 18% by 12% of the screen) only when
	    // the screen differs from the design size; on a design-size screen they keep their file
	    // size.
	    if(screenHeight!=SplashCanvas.DESIGN_HEIGHT || screenWidth!=SplashCanvas.DESIGN_WIDTH){
	    	gameOverImage=Bullet.scaleImage(gameOverImage, screenWidth,(screenHeight*22)/100);
	    	pauseImage=Bullet.scaleImage(pauseImage,Bullet.percentOf(screenWidth, 100),Bullet.percentOf(screenHeight, 25));
	    	 okImage=Bullet.scaleImage(okImage,(screenWidth*18)/100,(screenHeight*12)/100);
	    	pauseButton=Bullet.scaleImage(pauseButton, (screenWidth*18)/100,(screenHeight*12)/100);
	    	resumeButton=Bullet.scaleImage(resumeButton,(screenWidth*18)/100,(screenHeight*12)/100);
	    	nextLevelIcon=Bullet.scaleImage(nextLevelIcon,(screenWidth*18)/100,(screenHeight*12)/100);
	    	tryAgainImage=Bullet.scaleImage(tryAgainImage,(screenWidth*18)/100,(screenHeight*12)/100);
	    	backImage=Bullet.scaleImage(backImage,(screenWidth*18)/100,(screenHeight*12)/100);
	    	resumeIcon=Bullet.scaleImage(resumeIcon,(screenWidth*18)/100,(screenHeight*12)/100);
	    	storyImage=Bullet.scaleImage(storyImage,screenWidth, screenHeight);
	    }
		
		world =new GameScene(getWidth(), getHeight());
	}
	catch (Exception e){
		e.printStackTrace();
	}
	// timer is always null on a fresh instance, so each canvas starts its own Timer.
	if(timer==null)
	{
		timer=new Timer();
		timer.schedule(new GameTimerTask(this), 0, 30);
	   }
	font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
}

protected final void paint(Graphics g)

 {
    // adManager.setCanvas runs on every frame before any drawing, whatever the state.
    adManager.setCanvas(this);
	if (gameState == statePlaying) {
		// Two copies of the background are stacked, one at scrollY and one a full image height
		// above it, so the screen stays covered while scrollY moves down. Once scrollY reaches the
		// canvas height it drops back by the image height. For example, at height 320 with a
		// 320-high image, 7 px steps run 0, 7, … 315, 322, then wrap to 2.
		g.drawImage(backgroundImage,0,scrollY,Graphics.TOP|Graphics.LEFT);
		g.drawImage(backgroundImage,0,scrollY-backgroundImage.getHeight(),Graphics.TOP|Graphics.LEFT);
		// The scroll speed is 7 px per frame from 240 px height up and 4 px below it.
		if(screenHeight>=240){
			if(scrollY>=getHeight()){
				scrollY-=backgroundImage.getHeight();
			}else{
				scrollY+=7;
			}
		}
		if(screenHeight<240){
			if(scrollY>=getHeight()){
				scrollY-=backgroundImage.getHeight();
			}else{
				scrollY+=4;
			}
		}
		world.paint(g);
		// The fuel check comes after world.paint, so this frame's scene is still drawn before the
		// state changes.
		if (GameScene.fuel<=10) {
			gameState = stateLevelComplete;
		}
		g.drawImage(unitFace1Image, 0,0,Graphics.TOP|Graphics.LEFT);
		g.drawImage(unitFace3Image, (screenWidth*87)/100,0,Graphics.TOP|Graphics.LEFT);
		
		adManager.setTopAdVisible(false);
		adManager.paint(g, 0, 0);
		adManager.setBottomAdVisible(false);
		g.setFont(font);
		g.setColor(0xffff00);
		// Below 240 px height the shorter "S:" label is drawn so the score fits.
		if(screenHeight<240){
			g.drawString("S:"+GameScene.score, (screenWidth*30) / 100, screenHeight * 2 / 100,Graphics.TOP|Graphics.LEFT);	
		}else{
		g.drawString("SCORE :"+GameScene.score, (screenWidth*30) / 100, screenHeight * 2 / 100,Graphics.TOP|Graphics.LEFT);
		}
		g.drawImage(pauseButton,0,screenHeight, Graphics.BOTTOM | Graphics.LEFT);
		 if(!BikeRaceGuruMidlet.isNokiaAsha501()){
			 g.drawImage(backImage,screenWidth,screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
		 }
	}

	else if (gameState == stateGameOver) {
		g.drawImage(backgroundImage,screenWidth/2,screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(gameOverImage,screenWidth/2,screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
		
		adManager.paint(g, 0, 0);
		adManager.setBottomAdVisible(false);
		g.setFont(font);
		g.setColor(0xffff00);
		if(screenHeight<240){
			g.drawString("SCORE:"+GameScene.score, (screenWidth*30) / 100, screenHeight * 2 / 100,Graphics.TOP|Graphics.LEFT);	
		}else{
			g.drawString("Your SCORE :"+GameScene.score,(screenWidth*25)/100,(screenHeight*30)/100,Graphics.TOP|Graphics.LEFT);
		}
		g.drawImage(tryAgainImage, 0, screenHeight,Graphics.BOTTOM | Graphics.LEFT);
		 if(!BikeRaceGuruMidlet.isNokiaAsha501()){
			 g.drawImage(backImage,screenWidth,screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
		 }
	}

	else if (gameState == statePaused) {
		g.drawImage(pauseImage,screenWidth/2,screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
		if(!levelPaused){
    		levelPaused = true;
    	}
		adManager.paint(g, 0, 0);
		adManager.setBottomAdVisible(false);
		g.drawImage(resumeButton, 0,screenHeight, Graphics.BOTTOM | Graphics.LEFT);
	}
    // This starts a new if, not an else-if. So when the playing branch above has just switched to
    // level complete, the level-complete screen is drawn over that frame in the same paint call.
    if (gameState == stateStory) {
    	g.drawImage(menuBgImage, 0,0, Graphics.TOP|Graphics.LEFT);
		g.drawImage(storyImage,screenWidth/2,screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
		adManager.paint(g, 0, 0);
		adManager.setBottomAdVisible(false);
		g.drawImage(okImage, 0,screenHeight, Graphics.BOTTOM | Graphics.LEFT);
	}
	
	else if (gameState == stateLevelComplete) {
		g.drawImage(backgroundImage,screenWidth/2,screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(levelCompleteImage,screenWidth/2,screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
		
		adManager.paint(g, 0, 0);
		adManager.setBottomAdVisible(false);
		
		g.drawImage(nextLevelButton, 0,screenHeight, Graphics.BOTTOM | Graphics.LEFT);
		g.drawImage(backImage,screenWidth,screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
	}

	
}



public final void update() {

}
public final void repaintView() {
	repaint();
}


/**
 * Dragging only triggers a repaint while playing; the drag coordinates are not passed on.
 */
protected final void pointerDragged(int x, int y){
	if(gameState==statePlaying){
	repaint();
	}
}

protected final void keyPressed(int keyCode) 
{
	// Every key goes to adManager first, and to the scene only while playing, before any state
	// handling below.
	adManager.keyPressed(keyCode);
	if(gameState==statePlaying){
	world.keyPressed(keyCode);
	}
	 // Key -7 goes back to the main canvas from play, game over or level complete.
	 if (keyCode==-7) {
		 // Key -7 calls callMainCanvas and resets the world but leaves gameState unchanged; in the
		 // story or paused state it does nothing here.
		 if(gameState==stateGameOver){
			 BikeRaceGuruMidlet.midlet.callMainCanvas();
			world.reset();
		 }else if(gameState==statePlaying){
			 BikeRaceGuruMidlet.midlet.callMainCanvas();
			 world.reset();
		 }
		 else if (gameState==stateLevelComplete) {
			BikeRaceGuruMidlet.midlet.callMainCanvas();
			world.reset();
		}
	 

	}else if(keyCode==-4){
		if(gameState==statePlaying){
		}
	}
	else if (keyCode==-6) {
		// Key -6 advances the state: story and paused go to playing, playing pauses, and level
		// complete or game over restart play after world.reset().
		if (gameState==stateStory) {
			gameState=statePlaying;
		}
		else if (gameState==statePlaying) {
			gameState=statePaused;
		}else if(gameState==statePaused){
			if(levelPaused){
				levelPaused=false;
			}
			gameState=statePlaying;
		}else if (gameState==stateLevelComplete) {
			gameState=statePlaying;
			world.reset();
		}else if(gameState==stateGameOver){
			gameState=statePlaying;
			world.reset();
		}

	}
	
	// up/down keys move the ad selection
	if (keyCode == -1) {
		// adSelection 1 means no ad is selected, 0 the top ad, and 2 the bottom ad. Keys -1 and
		// -2 step between them one position at a time.
		if (adSelection == 1) {
			adSelection = 0;
			adManager.selectAd(true, false);
		} else if (adSelection == 2) {
			adManager.selectAd(false, false);

			adSelection = 1;
		}
	}
	if (keyCode == -2) {
		if (adSelection == 0) {
			adSelection = 1;
			adManager.selectAd(false, false);
		} else if (adSelection == 1) {
			adManager.selectAd(false, true);
			adSelection = 2;
		}
	}
}
protected final void keyReleased(int keyCode){
	// Releases reach the scene in every state, unlike presses, which reach it only while playing.
	world.keyReleased(keyCode);
}

protected final void pointerReleased(int x, int y){
	if(gameState==statePlaying){
	world.pointerReleased(x,y);
	}
}

protected final void pointerPressed(int x, int y) {
	// The hit tests use the bottom corners of the screen and backImage's size, except for the Next
	// Level button, which uses its own. If backImage is 43 by 38 on a 240 by 320 screen, the left
	// button needs x < 43 and y > 282.
	System.out.println("XXXXXXXXXX");
	if(gameState==stateStory)
	{
		// A tap anywhere on the story screen starts play, as key -6 does.
		keyPressed(-6);
	}
	else if (gameState==stateLevelComplete) {
		if (x < nextLevelButton.getWidth() && y  >screenHeight-nextLevelButton.getHeight( )) {
			// Handle Next Level button press
			gameState=statePlaying;
			System.out.println("Nexxtttt");
			world.reset();
		} else if (x > screenWidth - backImage.getWidth() && y > screenHeight-backImage.getHeight( )) {
			// Handle Back Button Press
			if(!BikeRaceGuruMidlet.isNokiaAsha501()){
				keyPressed(-7);
			}
		}
		
	}
	else if (gameState==statePlaying) {
		if (x < backImage.getWidth() && y  >screenHeight-backImage.getHeight( )) {
			// Handle Pause button press
			keyPressed(-6);
		} else if (x > screenWidth - backImage.getWidth() && y > screenHeight-backImage.getHeight( )) {
			// Handle Back Button Press
			if(!BikeRaceGuruMidlet.isNokiaAsha501()){
				keyPressed(-7);
			}
		}
	}else if (gameState==statePaused) {
		if (x < backImage.getWidth() && y  >screenHeight-backImage.getHeight( )) {
			if(levelPaused){
				levelPaused=false;
			}
			gameState=statePlaying;
		}
	}else if (gameState==stateGameOver) {
		if (x < backImage.getWidth() && y  >screenHeight-backImage.getHeight( )) {
			// Handle Try Again button press
			keyPressed(-6);
		} else if (x > screenWidth - backImage.getWidth() && y > screenHeight-backImage.getHeight( ) && !BikeRaceGuruMidlet.isNokiaAsha501()) {
			// Handle Back Button Press
			System.out.println("Nexxtt2222222222");
			// This path repaints and returns early, so adManager.pointerPressed is skipped for
			// this tap.
			keyPressed(-7);
				repaint();
				return;
		}
	}
	// The tap that switched to playing above (story, resume, next level or try again) reaches this
	// check too, so the scene also receives that same tap.
	if (gameState==statePlaying) {
		System.out.println("Player press");
		world.pointerPressed(x,y);
	}
	
	adManager.pointerPressed(x,y);
	repaint();
	
}

public final void commandAction(Command command, Displayable displayable) {
	// backCommand is only created when isNokiaAsha501() is true, and it acts exactly like key -7.
	if (command == backCommand) {
		keyPressed(-7);
	}

}

}
