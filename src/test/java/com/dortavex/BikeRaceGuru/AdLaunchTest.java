package com.dortavex.BikeRaceGuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Launches with IOF: No, which stores the flag and takes the ad path; a later launch keeps it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdLaunchTest {

    @BeforeClass
    public static void launch() {
        Phone.start("src/test/resources/iof-no.jad");
    }

    @Test
    public void job2FlagIsStoredAndTheStartAdHandsOnToTheSplash() throws Exception {
        assertEquals("Yes", RecordStoreHelper.getValue("CheckADD"));
        assertEquals("Yes", BikeRaceGuruMidlet.adFlag);
        BikeRaceGuruMidlet first = BikeRaceGuruMidlet.midlet;
        assertTrue((Boolean) Phone.field(Phone.shown(SplashCanvas.class), "canContinue"));
        Phone.passSplash();

        // a later launch with IOF: Yes, on a phone that kept the record store
        Phone.properties.put("IOF", "Yes");
        System.setProperty("microedition.platform", "Nokia Asha 501");
        Phone.onUi(() -> new BikeRaceGuruMidlet());
        assertNotSame(first, BikeRaceGuruMidlet.midlet);
        assertEquals("Yes", BikeRaceGuruMidlet.adFlag);
        assertNotNull(Phone.field(BikeRaceGuruMidlet.midlet, "adManager"));
        Phone.passSplash();
    }

    /** Job 4's BACK command on the Asha 501, then job 6: with the flag, the exit ad ends the MIDlet. */
    @Test
    public void job6BackCommandLeavesHelpThenExitsThroughTheExitAd() throws Exception {
        MenuCanvas menu = (MenuCanvas) Phone.current();
        Command back = (Command) Phone.field(menu, "backCommand");
        Phone.onUi(() -> {
            menu.keyPressed(-4);
            menu.keyPressed(-4);
            menu.keyPressed(-5);
            menu.paint(Image.createImage(1, 1).getGraphics());
        });
        assertEquals(3, Phone.screenState(menu));
        Phone.onUi(() -> menu.commandAction(back, menu));
        assertEquals(0, Phone.screenState(menu));
        assertEquals(0, Phone.destroyed);
        Phone.onUi(() -> menu.commandAction(back, menu));
        assertTrue(Phone.destroyed > 0);
    }
}
