/*
 * Timer task that passes each scheduled run to SplashCanvas.tick, which repaints the splash
 * screen.
 */
package com.dortavex.BikeRaceGuru;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {

    private SplashCanvas splash;

    public SplashTimerTask(SplashCanvas splash) {
        this.splash = splash;
    }

    public final void run() {
        splash.tick();
    }
}
