/*
 * Drives one launch of the MIDlet through the Phone harness, from the splash into the main menu,
 * then through its help, about, share, play and exit buttons. The tests run in name order and
 * share the static menu. Each one starts from the screen and selection the one before left, so
 * job1 must run first to set menu.
 */
package com.dortavex.BikeRaceGuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.BikeRaceCanvas;

/** A first launch with IOF: Yes and no stored flag, through the splash into the main menu. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LaunchTest {

    private static final String SHARE_PAGE = "http://games.example/j2me/share/fbshare.html";
    private static MenuCanvas menu;

    @BeforeClass
    public static void launch() {
        Phone.start("BikeRaceGuru.jad");
    }

    /**
     * Reads the menu's private selection index by reflection.
     */
    private static int selected() throws ReflectiveOperationException {
        return (Integer) Phone.field(menu, "selectedButton");
    }

    /**
     * Sends each key in its own event-thread call, so each press is handled before the next.
     */
    private static void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            Phone.onUi(() -> menu.keyPressed(key));
        }
    }

    @Test
    public void job1SplashTakesKeysOnlyAfterItsWait() throws Exception {
        SplashCanvas splash = (SplashCanvas) Phone.current();
        assertEquals("", BikeRaceGuruMidlet.adFlag);
        // A key and a tap before the splash's wait has passed must leave the splash showing.
        Phone.onUi(() -> splash.keyPressed(Canvas.KEY_NUM1));
        Phone.onUi(() -> splash.pointerPressed(10, 10));
        assertSame(splash, Phone.current());
        menu = Phone.passSplash();
        assertSame(BikeRaceGuruMidlet.midlet.mainCanvas, menu);
    }

    @Test
    public void job3LeftAndRightStopAtTheEnds() throws Exception {
        // Keys -3 and -4 move the selection left and right within 0 to 4. Left at 0 stays 0, six
        // rights stop at 4, and one left then gives 3.
        press(-3);
        assertEquals(0, selected());
        press(-4, -4, -4, -4, -4, -4);
        assertEquals(4, selected());
        press(-3);
        assertEquals(3, selected());
    }

    @Test
    public void job4HelpAndAboutPassTheOverlayAndGoBack() throws Exception {
        // From button 3, left selects 2 and fire opens help. The wait lets the menu pass through
        // its overlay state before reaching 3.
        press(-3, -5);
        Phone.waitFor("help", () -> Phone.screenState(menu) == 3);
        press(-7);
        assertEquals(0, Phone.screenState(menu));
        press(-4, -5);
        Phone.waitFor("about", () -> Phone.screenState(menu) == 2);
        // A tap in the bottom-right corner closes about.
        Phone.onUi(() -> menu.pointerPressed(menu.getWidth() - 1, menu.getHeight() - 1));
        assertEquals(0, Phone.screenState(menu));
    }

    @Test
    public void job5ShareOpensTheSharePage() throws Exception {
        // a tap on button 1, below the play button
        Phone.onUi(() -> menu.pointerPressed(20, menu.getHeight() / 2 + 2 * (menu.getHeight() / 10) + 5));
        // The tap both selects button 1 and fires it, handing the share page to platformRequest.
        assertEquals(1, selected());
        assertEquals(SHARE_PAGE, Phone.requests.lastElement());
        BikeRaceGuruMidlet.midlet.iOpenUrl("http://other.example/");
        assertEquals("http://other.example/", Phone.requests.lastElement());
        // An empty address and a market: address are each expected to end in a request for the
        // share page, so the last two requests are both that page.
        BikeRaceGuruMidlet.midlet.iOpenUrl("");
        BikeRaceGuruMidlet.midlet.iOpenUrl("market://app");
        assertEquals(SHARE_PAGE, Phone.requests.get(Phone.requests.size() - 2));
        assertEquals(SHARE_PAGE, Phone.requests.lastElement());
    }

    /** Job 6, run last: the MIDlet ends. */
    @Test
    public void lastlyExitWithoutTheFlagEndsAtOnce() throws Exception {
        // Job7 leaves the race showing, so the menu is brought back and waited for before the keys
        // are sent.
        BikeRaceGuruMidlet.midlet.callMainCanvas();
        Phone.shown(MenuCanvas.class);
        // From button 0, four rights reach button 4. With no stored flag, firing it ends the
        // MIDlet at once.
        press(-4, -4, -4, -4, -5);
        assertEquals(4, selected());
        assertTrue(Phone.destroyed > 0);
    }

    @Test
    public void job7PlayOpensTheStoryScreen() throws Exception {
        // After job5 the selection is 1, so four lefts clamp at play. Its fire opens the race in
        // its story state.
        press(-3, -3, -3, -3, -5);
        Phone.shown(BikeRaceCanvas.class);
        assertEquals(-1, BikeRaceCanvas.gameState);
    }
}
