package com.dortavex.BikeRaceGuru;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's headless runtime inside the test JVM, records what it asks
 * of the phone, and runs the canvases' handlers on the phone's event thread.
 */
public final class Phone {

    /** Addresses handed to platformRequest. */
    public static final Vector<String> requests = new Vector<>();
    /** JAD properties that a later launch reads in place of the file's. */
    public static final Hashtable<String, String> properties = new Hashtable<>();
    public static volatile int destroyed;

    /** Starts the MIDlet; options such as "--resizableDevice", "120", "160" go before the rest. */
    public static void start(String jad, String... options) {
        Vector<String> line = new Vector<>(java.util.Arrays.asList(options));
        line.addAll(java.util.Arrays.asList("--appclassloader", "system", "--rms", "memory", "--propertiesjad", jad,
                BikeRaceGuruMidlet.class.getName()));
        Headless.main(line.toArray(new String[0]));
        final MicroEmulator host = MIDletBridge.getMicroEmulator();
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(Phone.class.getClassLoader(),
                new Class[] {MicroEmulator.class}, (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("platformRequest")) {
                        requests.add((String) args[0]);
                        return false;
                    }
                    if (name.equals("notifyDestroyed")) {
                        destroyed++;
                    }
                    if (name.equals("getAppProperty") && properties.containsKey(args[0])) {
                        return properties.get(args[0]);
                    }
                    try {
                        return method.invoke(host, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }));
    }

    /** Runs the action on the phone's event thread, as the phone runs key, tap and paint events. */
    public static void onUi(Runnable action) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final Throwable[] failure = new Throwable[1];
        BikeRaceGuruMidlet.display.callSerially(() -> {
            try {
                action.run();
            } catch (Throwable e) {
                failure[0] = e;
            } finally {
                done.countDown();
            }
        });
        assertTrue("event thread stalled", done.await(10, TimeUnit.SECONDS));
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    public static Displayable current() {
        return BikeRaceGuruMidlet.display.getCurrent();
    }

    /** Waits until the phone shows a screen of the given type. */
    public static <T> T shown(Class<T> type) throws InterruptedException {
        waitFor(type.getSimpleName(), () -> type.isInstance(current()));
        return type.cast(current());
    }

    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    public static Object field(Object owner, String name) throws ReflectiveOperationException {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
    }

    /** The menu's screen: 0 menu, 2 about, 3 help, 5 the overlay before them. */
    public static int screenState(MenuCanvas menu) {
        try {
            return (Integer) field(menu, "screenState");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Paints the splash past its wait, then a key opens the main menu. */
    public static MenuCanvas passSplash() throws InterruptedException {
        final SplashCanvas splash = shown(SplashCanvas.class);
        onUi(() -> {
            for (int i = 0; i < 6; i++) {
                splash.paint(javax.microedition.lcdui.Image.createImage(1, 1).getGraphics());
            }
            splash.keyPressed(-5);
        });
        return shown(MenuCanvas.class);
    }

    /** Fire on the menu's selected button. */
    public static void fire(MenuCanvas menu) throws InterruptedException {
        onUi(() -> menu.keyPressed(-5));
    }
}
