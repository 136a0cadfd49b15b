/*
 * Stand-in for the ad SDK's ad manager: the ad service is not part of this project and is not
 * rebuilt. It shows no ads: the start and exit ads hand on to the listener at once, and the banner
 * members draw nothing.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class AdManager {

    private AdListener listener;

    public AdManager(MIDlet midlet, int smId, String stats, AdListener listener) {
        this.listener = listener;
    }

    public static AdManager getInstance(MIDlet midlet, int width, int height, Canvas canvas, AdListener listener, String flag) {
        return new AdManager(midlet, 0, flag, listener);
    }

    public void showStartAd() {
        listener.startMainApp();
    }

    public void showExitAd() {
        listener.ExisMainApp();
    }

    public void setBackgroundColor(int color) {
    }

    public void setCanvas(Canvas canvas) {
    }

    public void setTopAdVisible(boolean visible) {
    }

    public void setBottomAdVisible(boolean visible) {
    }

    public void paint(Graphics g, int x, int y) {
    }

    public void keyPressed(int keyCode) {
    }

    public void pointerPressed(int x, int y) {
    }

    public void selectAd(boolean top, boolean bottom) {
    }
}
