/*
 * Stand-in for the ad SDK's screen listener: the ad service is not part of this project and is
 * not rebuilt. The stand-in asks the screen to repaint once its (empty) full-screen ad is over.
 */
package smapps;

public interface AdScreenListener {

    void refresh();
}
