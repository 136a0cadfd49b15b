package com.dortavex.BikeRaceGuru;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The main menu on a screen narrower than 130 px, where paint sets the small buttons 10 px apart. */
public class NarrowMenuTest {

    @Test
    public void job2TapsHitTheSmallButtonsWhereTheyAreDrawn() throws Exception {
        Phone.start("BikeRaceGuru.jad", "--resizableDevice", "120", "160");
        MenuCanvas menu = Phone.passSplash();
        assertEquals(120, menu.getWidth());
        // button 2 (help) is drawn at x 2 * 10 + 20 = 40 to 60, and y 80 + 2 * 16 = 112 to 128
        Phone.onUi(() -> menu.pointerPressed(50, 120));
        assertEquals(2, Phone.field(menu, "selectedButton"));
    }
}
