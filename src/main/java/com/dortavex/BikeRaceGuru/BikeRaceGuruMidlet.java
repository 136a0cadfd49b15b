/*
 * Starts the game and decides whether it runs with ads. The constructor reads application
 * properties into AppProperties, then checks a stored flag, the IOF property and a saved settings
 * value. When any of these sets the flag to flagOn, it builds the menu and game canvases, starts
 * an AdManager start ad and returns. Otherwise it shows a SplashCanvas whose canContinue is set
 * only after both canvases exist. Other classes reach this instance through the static midlet
 * field to switch canvases, open URLs or quit, and midpStop shows an exit ad only when the flag is
 * on.
 */
package com.dortavex.BikeRaceGuru;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import smapps.AdListener;
import smapps.AdView;

import unnamed.AppProperties;
import unnamed.BikeRaceCanvas;

public class BikeRaceGuruMidlet extends MIDlet implements AdListener {

    private boolean introSkipped = false;
    public static BikeRaceGuruMidlet midlet;
    public static int callBackJuggar = -1;
    private smapps.AdManager adManager;
    private String appShareUrl = "http://games.example/j2me/share/fbshare.html";
    public static Display display;
    public static String flagOn = "Yes";
    // Stored flag; equals flagOn when the app runs with the ad manager
    public static String adFlag = "";
    private String addCheckKey = "CheckADD";
    public MenuCanvas mainCanvas;
    private BikeRaceCanvas gameCanvas;

    public BikeRaceGuruMidlet() {
        this.display = Display.getDisplay(this);

        try {

            String version = "Version " + getAppProperty("MIDlet-Version");
            String vendor = getAppProperty("MIDlet-Vendor");
            String name = getAppProperty("MIDlet-Name");
            AppProperties.smId = getAppProperty("SMID");
            AppProperties.stats = getAppProperty("STATS");
            AppProperties.iof = getAppProperty("IOF");
            getAppProperty("ZID");
            getAppProperty("IA-X-appID");
            getAppProperty("WWWD");
            // Because this parse comes last, a missing or non-numeric SMID throws only here: the
            // string fields above are already set and only smIdNumber stays unassigned.
            AppProperties.smIdNumber = Integer.parseInt(AppProperties.smId);
        } catch (Exception ex) {
        }
        // Must be set before any MenuCanvas is built, because its constructor reads midlet and
        // adFlag.
        this.midlet = this;
        String adsSetting = "";
        try {

            // IOF = "No": store the flag right away
            if (AppProperties.iof.equalsIgnoreCase("No")) {
                this.adFlag = flagOn;
                RecordStoreHelper.setValue(addCheckKey, flagOn);
            }
            // getValue returns an empty string when no record has the key, and null when the
            // record store cannot be opened or read.
            this.adFlag = RecordStoreHelper.getValue(addCheckKey);
            if (adFlag.equalsIgnoreCase(flagOn)) {
                // Flag on: no splash is shown here; both canvases are built and the ad manager's
                // start ad takes over the display.
                mainCanvas = new MenuCanvas();
                createGameCanvas();
                startAds();
                return;
            }
            // Flag off: the splash appears at once with canContinue false, so keys and touches are
            // ignored until the canvases below exist.
            SplashCanvas splash = new SplashCanvas(this, false);
            display.setCurrent(splash);
            try {
                // Any failure while loading settings counts as no value, and the null check below
                // turns that into an empty string.
                SettingsStore.load();
                adsSetting = SettingsStore.getValue(AdView.settingsKey);
            } catch (Exception ex) {
                adsSetting = null;
            }
            if (adsSetting == null) {
                adsSetting = "";
            }
            // A settings value equal to flagOn also stores the flag, so later launches take the
            // early return above.
            if (adsSetting.equalsIgnoreCase(flagOn)) {
                this.introSkipped = true;
                this.adFlag = flagOn;
                RecordStoreHelper.setValue(addCheckKey, flagOn);
                mainCanvas = new MenuCanvas();
                createGameCanvas();
                startAds();
                return;
            }
            mainCanvas = new MenuCanvas();
            createGameCanvas();
            splash.canContinue = true; // lets the splash screen be dismissed by a key press
        } catch (Exception ex) {
        }

    }

    /**
     * All setup happens in the constructor, so starting or resuming does nothing more.
     */
    public void startApp() {
    }

    protected void destroyApp(boolean unconditional) {
        this.notifyDestroyed();

    }

    protected void pauseApp() {
    }

    private void createGameCanvas() {
        gameCanvas = new BikeRaceCanvas();
    }

    /**
     * Looks for 501 anywhere in the microedition.platform property; a null property gives false.
     * MenuCanvas uses the result to choose between a BACK command and a drawn back image.
     */
    public static boolean isNokiaAsha501() {
        boolean isNokia501 = false;
        String platform = System.getProperty("microedition.platform");
        if (platform != null) {
            if (platform.indexOf("501") != -1) {
                isNokia501 = true;
            }
        }
        return isNokia501;
    }

    // Opens the url in the browser; falls back to the share page
    public void iOpenUrl(String iurl) {
        System.out.println("iOpenUrl " + iurl);
        if (iurl.length() == 0 || !iurl.startsWith("http")) {
            iurl = appShareUrl;
        }
        try {
            System.out.println("iOpenUrl " + iurl);
            // Any exception from platformRequest is swallowed, so a URL that cannot be opened
            // leaves the app where it was.
            this.platformRequest(iurl);
        } catch (Exception e) {
        }
    }

    public void callMainCanvas() {
        display.setCurrent(mainCanvas);
    }

    public void callGameCanvas() {
        // Sets the shared static game state to this canvas's story state before showing it.
        BikeRaceCanvas.gameState = gameCanvas.stateStory;
        display.setCurrent(gameCanvas);
    }

    public void midpStop() {
        // Without the flag the app closes at once. With it, a new AdManager shows an exit ad, and
        // this method does not call destroyApp itself.
        if (!adFlag.equalsIgnoreCase(flagOn)) {
            destroyApp(true);
            return;
        }

        adManager = new smapps.AdManager(this, AppProperties.smIdNumber, AppProperties.stats, this);
        adManager.showExitAd();
    }

    private void startAds() {
        adManager = new smapps.AdManager(this, AppProperties.smIdNumber, AppProperties.stats, this);
        adManager.showStartAd();
    }

    public void startMainApp() {
        if (this.adFlag.equalsIgnoreCase(flagOn) && !introSkipped) {
            SplashCanvas splash = new SplashCanvas(this, true);
            this.display.setCurrent(splash);
            return;
        }

        SplashCanvas splash = new SplashCanvas(this, true);
        this.display.setCurrent(splash);
    }

    /**
     * Ends the app directly, with no exit ad, unlike midpStop.
     */
    public void ExisMainApp() {
        this.destroyApp(true);
    }
}
