/*
 * Stand-in for the ad SDK's ad view: the ad service is not part of this project and is not
 * rebuilt. It shows no banner and no full-screen ad; a full-screen ad is over at once, and the
 * screen is asked to repaint so that what comes after it shows.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class AdView {

    /** The key in the app's settings file that turns the ad path on ("Yes"). */
    public static String settingsKey = "ADS";

    private AdScreenListener listener;

    private AdView(AdScreenListener listener) {
        this.listener = listener;
    }

    public static AdView create(MIDlet midlet, int width, int height, Canvas canvas, AdScreenListener listener, String flag) {
        return new AdView(listener);
    }

    public void setBackgroundColor(int color) {
    }

    public void attach(Canvas canvas) {
    }

    public void paintBanner(Graphics g, int x, int y) {
    }

    public void setFullScreen(boolean fullScreen) {
    }

    /** Answers whether an ad is still showing: never, so the screen is asked to repaint. */
    public boolean paintFullScreen(Graphics g) {
        listener.refresh();
        return false;
    }

    public void keyPressed(int keyCode) {
    }

    public void pointerPressed(int x, int y) {
    }

    public void setSelection(boolean top, boolean bottom) {
    }
}
