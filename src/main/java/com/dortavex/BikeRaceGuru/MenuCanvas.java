/*
 * Draws the main menu and its help and about screens, each with an AdView banner, plus a
 * full-screen ad state shown before help or about. screenState selects what paint draws. Choosing
 * Help or About stores the target in pendingState and switches to the overlay state, and
 * applyPendingState moves on once paintFullScreen returns false. Touches are turned into the key
 * codes that keyPressed handles, so touch and key input share one path. Every key also reaches the
 * AdView, whose selection the -1 and -2 codes move through adSelection. Play, share and exit call
 * back into the static BikeRaceGuruMidlet.midlet.
 */
package com.dortavex.BikeRaceGuru;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.AdScreenListener;
import smapps.AdView;

import unnamed.BikeRaceCanvas;
import unnamed.Bullet;

public final class MenuCanvas extends Canvas implements CommandListener, AdScreenListener {

    /**
     * Holds one of the state values below: 0, 2, 3 or 5.
     */
    private int screenState = 0;
    private int stateMenu = 0;
    private int stateAbout = 2;
    private int stateHelp = 3;
    private int stateOverlay = 5; // full screen ad shown before help/about

    private AdView adOverlay;
    /**
     * Uses its own codes: 1 leads to help and 2 to about, which differ from stateHelp (3) and
     * stateAbout (2). It is set to -1 once applied.
     */
    private int pendingState;
    /**
     * Ranges from 0 to 2 and starts at 1; the -1 code lowers it, the -2 code raises it, and each
     * step is passed to adOverlay.setSelection as two flags.
     */
    private int adSelection = 1;


    private int screenWidth, screenHeight;
    private Image menuBackground;
    private Image[] menuButtons;
    private int selectedButton = 0;
    private Image selectImage;
    private Image selectSmallImage;
    private Command backCommand;
    private Image backImage;
    private Image helpImage;
    private Image aboutImage;

    private Image gameBackground;

    public MenuCanvas() {
        setFullScreenMode(true);
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();

        // The screen size is read first because loadImages scales every image to a percentage of
        // screenWidth and screenHeight.
        menuButtons = new Image[5];
        loadImages();

        // The Asha 501 gets a BACK command instead of the on-screen back button
        if (BikeRaceGuruMidlet.isNokiaAsha501()) {
            backCommand = new Command("BACK", Command.BACK, 1);
            this.addCommand(backCommand);
            this.setCommandListener(this);
        }
        // Needs BikeRaceGuruMidlet.midlet and adFlag to be set already.
        adOverlay = AdView.create(BikeRaceGuruMidlet.midlet, screenWidth, screenHeight, this, this, BikeRaceGuruMidlet.adFlag);
        adOverlay.setBackgroundColor(0xFF0B93D3);

    }

    private void loadImages() {
        try {
            menuBackground = Image.createImage("/res/menu/menuBg.png");
            menuBackground = Bullet.scaleImage(menuBackground, screenWidth, screenHeight);

            gameBackground = Image.createImage("/res/game/background1.png");
            gameBackground = Bullet.scaleImage(gameBackground, screenWidth, screenHeight);

            // On screens wider than 130 px, play (index 0) is scaled to 25% x 15% of the screen
            // and the other four buttons to 17% x 10%; narrower screens use 17% x 10% for all
            // five. On 240x400 that gives 60x60 for play and 40x40 for the rest.
            for (int i = 0; i < 5; i++) {
                menuButtons[i] = Image.createImage("/res/menu/btn" + i + ".png");
                if (screenWidth > 130) {
                    if (i == 0) {
                        menuButtons[i] = Bullet.scaleImage(menuButtons[i], ((screenWidth * 25) / 100), (screenHeight * 15) / 100);
                    } else {
                        menuButtons[i] = Bullet.scaleImage(menuButtons[i], ((screenWidth * 17) / 100), (screenHeight * 10) / 100);
                    }
                } else {
                    menuButtons[i] = Bullet.scaleImage(menuButtons[i], ((screenWidth * 17) / 100), (screenHeight * 10) / 100);
                }
            }
            Image.createImage("/res/menu/btn5.png");
            selectImage = Image.createImage("/res/menu/select.png");

            // The highlight starts at 16% x 10%; above 130 px wide it is rescaled to play's 25% x
            // 15%, matching the play button it is drawn over.
            selectImage = Bullet.scaleImage(selectImage, ((screenWidth * 16) / 100), (screenHeight * 10) / 100);
            if (screenWidth > 130) {
                selectImage = Bullet.scaleImage(selectImage, ((screenWidth * 25) / 100), (screenHeight * 15) / 100);
            }
            selectSmallImage = Image.createImage("/res/menu/selectSmall.png");
            selectSmallImage = Bullet.scaleImage(selectSmallImage, ((screenWidth * 16) / 100), (screenHeight * 10) / 100);

            backImage = Image.createImage("/res/menu/back1.png");
            backImage = Bullet.scaleImage(backImage, ((screenWidth * 16) / 100), (screenHeight * 10) / 100);

            helpImage = Image.createImage("/res/game/Help.png");
            helpImage = Bullet.scaleImage(helpImage, screenWidth, screenHeight);

            aboutImage = Image.createImage("/res/menu/aboutimg.png");
            aboutImage = Bullet.scaleImage(aboutImage, screenWidth, ((screenHeight * 50) / 100));

        } catch (Exception ex) {
            // A missing resource stops loading at that point, so every image after it stays null.
            ex.printStackTrace();
        }

    }

    protected final void paint(Graphics g) {
        adOverlay.attach(this);

        if (this.screenState == this.stateMenu) {

            g.drawImage(menuBackground, 0, 0, 0);
            adOverlay.paintBanner(g, 0, 0);
            adOverlay.setFullScreen(false);
            for (int i = 0; i < 5; i++) {
                // play button in the centre
                if (i == 0) {
                    g.drawImage(menuButtons[i], (screenWidth / 2) - (menuButtons[i].getWidth() / 2), (screenHeight / 2) - (menuButtons[i].getHeight() / 2), 0);
                    if (i == selectedButton) {
                        g.drawImage(selectImage, (screenWidth / 2) - (menuButtons[i].getWidth() / 2), (screenHeight / 2) - (menuButtons[i].getHeight() / 2), 0);
                    }
                } else {
                    // secondary buttons in a row, with smaller gaps on narrow screens
                    if (screenWidth < 130) {
                        g.drawImage(menuButtons[i], (i * 10) + (menuButtons[i].getWidth() * (i - 1)), screenHeight / 2 + (menuButtons[i].getHeight() * 2), 0);
                        if (i == selectedButton) {
                            g.drawImage(selectSmallImage, (i * 10) + (menuButtons[i].getWidth() * (i - 1)), screenHeight / 2 + (menuButtons[i].getHeight() * 2), 0);
                        }
                    } else {
                        // Button i is drawn at x = i*16 + width*(i-1). With 40 px buttons on a 240
                        // px screen that is x = 16, 72, 128 and 184, and y = height/2 + 2*button
                        // height = 280 on a 400 px screen.
                        g.drawImage(menuButtons[i], (i * 16) + (menuButtons[i].getWidth() * (i - 1)), screenHeight / 2 + (menuButtons[i].getHeight() * 2), 0);
                        if (i == selectedButton) {
                            g.drawImage(selectSmallImage, (i * 16) + (menuButtons[i].getWidth() * (i - 1)), screenHeight / 2 + (menuButtons[i].getHeight() * 2), 0);
                        }
                    }
                }

            }


        } else if (this.screenState == this.stateAbout) {
            g.drawImage(menuBackground, 0, 0, 0);
            adOverlay.paintBanner(g, 0, 0);
            adOverlay.setFullScreen(false);
            // The about image goes 2% in from the left and 30% down, and was scaled to half the
            // screen height.
            g.drawImage(aboutImage, (getWidth() * 2) / 100, (getHeight() * 30) / 100, 0);

            if (!BikeRaceGuruMidlet.isNokiaAsha501()) {
                // Anchored to the bottom-right corner, which is the same box that pointerPressed
                // tests for back.
                g.drawImage(backImage, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }
        } else if (this.screenState == this.stateHelp) {
            g.drawImage(menuBackground, 0, 0, 0);
            g.drawImage(helpImage, 0, 0, 0);
            adOverlay.paintBanner(g, 0, 0);
            adOverlay.setFullScreen(false);
            if (!BikeRaceGuruMidlet.isNokiaAsha501()) {
                g.drawImage(backImage, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }
        } else if (this.screenState == this.stateOverlay) {
            adOverlay.setFullScreen(true);
            // A false result means the full-screen ad has nothing more to draw, so the pending
            // help or about screen is applied and shows on the next paint.
            if (!adOverlay.paintFullScreen(g)) {
                this.applyPendingState();
            }
        }
    }

    protected final void pointerPressed(int x, int y) {
        if (screenState == stateMenu) {
            for (int i = 0; i < 5; i++) {
                if (i == 0) {
                    // Tests the same centred rectangle that paint uses for play. The comparisons
                    // are strict, so edge pixels miss.
                    if ((x > (screenWidth / 2 - ((menuButtons[i].getWidth()) / 2)))
                            && (x < (screenWidth / 2) + (menuButtons[i].getWidth() / 2))
                            && (y > (screenHeight / 2) - (menuButtons[i].getHeight() / 2))
                            && (y < (screenHeight / 2) + (menuButtons[i].getHeight() / 2))) {
                        selectedButton = i;
                        // Acts as the activation key, so a touch runs exactly the action
                        // keyPressed gives the selected button.
                        keyPressed(-5);
                    }
                } else {
                    // The row is tested on y first, then x uses the same gap as paint: 10 px below
                    // 130 px wide, otherwise 16.
                    if (y > (screenHeight / 2) + (menuButtons[i].getHeight() * 2)
                            && y < (screenHeight / 2) + (menuButtons[i].getHeight() * 2) + (menuButtons[i].getHeight())) {
                        int gap = screenWidth < 130 ? 10 : 16;
                        if (x > (i * gap) + (menuButtons[i].getWidth() * (i - 1))
                                && x < (i * gap) + (menuButtons[i].getWidth() * (i - 1)) + (menuButtons[i].getWidth())) {
                            selectedButton = i;
                            keyPressed(-5);
                        }

                    }
                }
            }
        }

        // on-screen back button in the bottom right corner
        if (screenState != stateMenu) {
            if (!BikeRaceGuruMidlet.isNokiaAsha501()) {
                // A touch within the back image's size from the bottom-right corner acts as the -7
                // key and returns before the AdView sees it.
                if (x > screenWidth - backImage.getWidth() && y > screenHeight - backImage.getHeight()) {
                    keyPressed(-7);
                    return;
                }
            }
        }
        // All other touches, including menu hits already handled above, are also passed to the
        // AdView.
        adOverlay.pointerPressed(x, y);
        repaint();
    }

    protected final void keyPressed(int keyCode) {
        adOverlay.keyPressed(keyCode);
        if (this.screenState == this.stateMenu) {
            // -3 and -4 step the selection between 0 and 4 and stop at the ends without wrapping.
            if (keyCode == -3) {
                if (this.selectedButton > 0) {
                    this.selectedButton--;
                }
            } else if (keyCode == -4) {
                if (this.selectedButton < 4) {
                    this.selectedButton++;
                }
            } else if (keyCode == -5) {
                if (this.selectedButton == 0) {
                    System.out.println("Playscreen");
                    BikeRaceCanvas.gameState = 9;
                    BikeRaceGuruMidlet.midlet.callGameCanvas();
                    
                } else if (this.selectedButton == 1) {
                    BikeRaceGuruMidlet.midlet.iOpenUrl("http://games.example/j2me/share/fbshare.html");
                } else if (this.selectedButton == 2) {
                    pendingState = 1; // 1 for help state
                    this.screenState = this.stateOverlay;
                } else if (this.selectedButton == 3) {
                    pendingState = 2; // 2 for about state
                    this.screenState = this.stateOverlay;
                } else if (this.selectedButton == 4) {
                    BikeRaceGuruMidlet.midlet.midpStop();
                    System.out.println("Exitscreen");
                }
            }

        } else {
            // On any screen other than the menu, including the ad overlay, -7 returns to the menu.
            if (keyCode == -7) {
                if (screenState != stateMenu) {
                    screenState = stateMenu;
                }

            }
        }
        // -1 moves adSelection from 2 to 1 to 0 and -2 moves it from 0 to 1 to 2, stopping at the
        // ends. Both work in every screen state.
        if (keyCode == -1)
        {
            if (this.adSelection == 1) {
                adSelection = 0;
                adOverlay.setSelection(true, false);
            } else if (this.adSelection == 2) {
                adOverlay.setSelection(false, false);
                adSelection = 1;
            }
        }
        if (keyCode == -2) {
            if (adSelection == 0) {
                adSelection = 1;
                adOverlay.setSelection(false, false);
            } else if (adSelection == 1) {
                adOverlay.setSelection(false, true);
                adSelection = 2;
            }
        }

        repaint();

    }

    /**
     * Called from paint once the full-screen ad is done. Any other pendingState leaves the screen
     * as it is, and resetting to -1 makes a repeat call do nothing.
     */
    public final void applyPendingState() {
        if (pendingState == 1) {
            screenState = stateHelp;
        } else if (pendingState == 2) {
            screenState = stateAbout;
        }
        pendingState = -1;
    }

    public final void refresh() {
        repaint();
    }

    /**
     * The BACK command exists only on devices where isNokiaAsha501 is true. It leaves a sub-screen
     * the same way the -7 key does, and from the menu it exits through midpStop.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            if (this.screenState != this.stateMenu) {
                this.keyPressed(-7);
            } else {
                BikeRaceGuruMidlet.midlet.midpStop();
            }
        }
    }
}
