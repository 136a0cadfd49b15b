/*
 * Shows a splash screen driven by a one-second timer: SplashTimerTask calls tick, which repaints,
 * and each paint advances tickCount. The logo shows for the first two paints, then the splash
 * image. Once canContinue is true and more than minTicks paints have happened, a prompt appears,
 * and any key or touch stops the timer and shows the midlet's menu canvas. canContinue is public
 * so the midlet can allow leaving once the menu has been built.
 */
package com.dortavex.BikeRaceGuru;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Bullet;

public final class SplashCanvas extends Canvas {

    /**
     * The size the splash image is designed for; at any other screen size the image is scaled to
     * fill the screen.
     */
    public static int DESIGN_WIDTH = 240;
    public static int DESIGN_HEIGHT = 400;
    private Timer timer;
    private Image splashImage, logoImage, titleImage;
    private int screenWidth, screenHeight;
    private Font font = Font.getFont(0, 0, Font.SIZE_SMALL);
    /**
     * Counts paints rather than seconds, so any extra repaint also moves the sequence on.
     */
    private int tickCount = 0;
    private BikeRaceGuruMidlet midlet;
    public boolean canContinue = false;
    /**
     * Leaving is allowed from the sixth paint, roughly five seconds after start with a 1000 ms
     * timer period and no initial delay.
     */
    private int minTicks = 5;

    public SplashCanvas(BikeRaceGuruMidlet midlet, boolean canContinue) {
        this.setFullScreenMode(true);
        this.canContinue = canContinue;
        this.midlet = midlet;
        screenHeight = this.getHeight();
        screenWidth = this.getWidth();
        try {
            splashImage = Image.createImage("/res/splash/Splash.jpg");
            logoImage = Image.createImage("/res/splash/main.png");
            titleImage = Image.createImage("/res/splash/tt.png");
            // Only the splash image is scaled; the logo and title images are drawn at their own
            // size.
            if (screenHeight != DESIGN_HEIGHT || screenWidth != DESIGN_WIDTH) {
                System.out.println("scale image");
                splashImage = Bullet.scaleImage(splashImage, screenWidth, screenHeight);
            }
        } catch (Exception ex) {
        }
        startTimer();
    }

    // repaints once a second
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new SplashTimerTask(this), 0, 1000);
        }
    }

    private void stopTimer() {
        System.out.println("call logo");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final void paint(Graphics g) {
        g.setFont(font);
        tickCount++;
        g.setColor(0x00000000);
        g.fillRect(0, 0, screenWidth, screenHeight);

        if (splashImage != null) {
            if (tickCount > 2) {
                g.drawImage(splashImage, screenWidth / 2, 0, Graphics.HCENTER | Graphics.TOP);
            }
        }
        if (tickCount <= 2) {
            if (logoImage != null) {
                g.drawImage(logoImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
        }

        // Above 128 px wide, with the title image loaded, a black bar of font height plus 20 px
        // holds the title image; otherwise a shorter bar shows the text prompt.
        if (canContinue) {
            if (tickCount > minTicks) {
                if (screenWidth > 128 && titleImage != null) {
                    g.setColor(0x00000000);
                    g.fillRect(0, screenHeight - (font.getHeight() + 20), screenWidth, (font.getHeight() + 20));
                    g.setColor(0x00FFFFFF);
                    g.drawImage(titleImage, screenWidth / 2, screenHeight - (font.getHeight() + 20), Graphics.HCENTER | Graphics.TOP);
                } else {
                    g.setColor(0x00000000);
                    g.fillRect(0, screenHeight - (font.getHeight() + 5), screenWidth, (font.getHeight() + 5));
                    g.setColor(0x00FFFFFF);
                    g.drawString("Press Any Key", screenWidth / 2, screenHeight - (font.getHeight() + 8), Graphics.HCENTER | Graphics.TOP);
                }
            }
        }
    }

    protected final void pointerPressed(int x, int y) {
        // Touches before the prompt can appear, or while canContinue is false, are ignored and the
        // timer keeps running.
        if (tickCount > minTicks && canContinue) {
            stopTimer();
            midlet.callMainCanvas();
        }
    }

    protected final void keyPressed(int keyCode) {
        if (tickCount > minTicks && canContinue) {
            stopTimer();
            midlet.callMainCanvas();
        }
    }

    // called by the timer task
    public final void tick() {
        repaint();
    }
}
