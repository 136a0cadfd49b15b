/*
 * Plays the race through the Phone harness from the main menu, then checks the round's rules frame
 * by frame. The job tests run in name order on one shared race canvas. Each leaves the game in the
 * state the next expects, and they read and write the static fields of GameScene and
 * BikeRaceCanvas directly. The rules tests sort after them. Each builds a fresh GameScene through
 * freshScene and advances it by calling paint, so frame counts, not the timer, decide what has
 * happened.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.dortavex.BikeRaceGuru.MenuCanvas;
import com.dortavex.BikeRaceGuru.Phone;

/** The race, from Play on the main menu; then the round's rules, frame by frame. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RaceTest {

    /**
     * Values of BikeRaceCanvas.gameState as these tests read them.
     */
    private static final int STORY = -1, PLAYING = 0, PAUSED = 1, GAME_OVER = 2, LEVEL_COMPLETE = 3;
    private static MenuCanvas menu;
    private static BikeRaceCanvas race;
    /**
     * Size of the race canvas, read once after it first shows; used for taps, lane bounds and the
     * rules scenes.
     */
    private static int w, h;

    @BeforeClass
    public static void play() throws Exception {
        Phone.start("BikeRaceGuru.jad");
        menu = Phone.passSplash();
        openRace();
        w = race.getWidth();
        h = race.getHeight();
    }

    /**
     * Fires the selected menu button, which these tests expect to be play, and waits for the race
     * in its story state.
     */
    private static void openRace() throws InterruptedException {
        Phone.fire(menu);
        race = Phone.shown(BikeRaceCanvas.class);
        assertEquals(STORY, BikeRaceCanvas.gameState);
    }

    private static void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            Phone.onUi(() -> race.keyPressed(key));
        }
    }

    private static void tap(int x, int y) throws InterruptedException {
        Phone.onUi(() -> race.pointerPressed(x, y));
    }

    /**
     * Polls, because the game's timer task, not the test thread, moves the state.
     */
    private static void waitForState(int state) throws InterruptedException {
        Phone.waitFor("state " + state, () -> BikeRaceCanvas.gameState == state);
    }

    private static PlayerCar player(GameScene scene) throws ReflectiveOperationException {
        return (PlayerCar) Phone.field(scene, "player");
    }

    @Test
    public void job08StoryStartsOnTheSoftKeyOrATap() throws Exception {
        // The -6 soft key, a bottom-left tap and a centre tap each start play from the story, so
        // the state is put back to story between the checks.
        press(-6);
        assertEquals(PLAYING, BikeRaceCanvas.gameState);
        BikeRaceCanvas.gameState = STORY;
        tap(2, h - 2);
        assertEquals(PLAYING, BikeRaceCanvas.gameState);
        BikeRaceCanvas.gameState = STORY;
        tap(w / 2, h / 2);
        assertEquals(PLAYING, BikeRaceCanvas.gameState);
    }

    @Test
    public void job09PlayingScrollsSteersAndShoots() throws Exception {
        GameScene world = (GameScene) Phone.field(race, "world");
        Bullet[] bullets = (Bullet[]) Phone.field(world, "bullets");
        int scroll = (Integer) Phone.field(BikeRaceCanvas.class, "scrollY");
        // Waits until every bullet slot is empty, so the bullet from the earlier centre tap is not
        // counted. One fired bullet must then score 5 and cost 5 fuel, while the road scrolls.
        Phone.waitFor("bullets of the story tap gone", () -> java.util.Arrays.asList(bullets).stream().allMatch(b -> b == null));
        int score = GameScene.score, fuel = GameScene.fuel;
        press(-5);
        Phone.waitFor("a bullet on the enemy", () -> GameScene.score == score + 5);
        assertEquals(fuel - 5, GameScene.fuel);
        assertNotEquals(scroll, Phone.field(BikeRaceCanvas.class, "scrollY"));

        PlayerCar car = player(world);
        int x = car.carX;
        // Pressing and releasing left moves the car left; a tap and release near the right edge
        // moves it right.
        press(-3);
        Phone.onUi(() -> race.keyReleased(-3));
        assertTrue(car.carX < x);
        x = car.carX;
        tap(w - 5, h / 2);
        Phone.onUi(() -> race.pointerReleased(w - 5, h / 2));
        assertTrue(car.carX > x);
        // Leaves the game paused, so job10's first -6 resumes play.
        press(-6);
    }

    @Test
    public void job10PauseAndResume() throws Exception {
        press(-6);
        assertEquals(PLAYING, BikeRaceCanvas.gameState);
        press(-6);
        assertEquals(PAUSED, BikeRaceCanvas.gameState);
        press(-6);
        assertEquals(PLAYING, BikeRaceCanvas.gameState);
        // The bottom-left tap toggles pause the same way as -6.
        tap(2, h - 2);
        assertEquals(PAUSED, BikeRaceCanvas.gameState);
        tap(2, h - 2);
        assertEquals(PLAYING, BikeRaceCanvas.gameState);
    }

    @Test
    public void job11GameOverThenTryAgainOrBack() throws Exception {
        // With life 0 the round must end. A bottom-left tap then retries with score 0 and life
        // 100, and -7 leads back to the menu.
        GameScene.life = 0;
        waitForState(GAME_OVER);
        tap(2, h - 2);
        assertEquals(PLAYING, BikeRaceCanvas.gameState);
        assertEquals(0, GameScene.score);
        assertEquals(100, GameScene.life);
        GameScene.life = 0;
        waitForState(GAME_OVER);
        press(-7);
        Phone.shown(MenuCanvas.class);
        openRace();
    }

    @Test
    public void job12LevelCompleteStartsAFreshRoundOrGoesBack() throws Exception {
        press(-6);
        // Fuel 10 must complete the level. Trying again refills fuel to 90, and so does going back
        // with -7.
        GameScene.fuel = 10;
        waitForState(LEVEL_COMPLETE);
        tap(2, h - 2);
        assertEquals(PLAYING, BikeRaceCanvas.gameState);
        assertEquals(90, GameScene.fuel);
        GameScene.fuel = 10;
        waitForState(LEVEL_COMPLETE);
        press(-7);
        Phone.shown(MenuCanvas.class);
        assertEquals(90, GameScene.fuel);
        openRace();
        press(-6);
    }

    @Test
    public void job13BackDuringPlayGoesToTheMenuAndResets() throws Exception {
        // A score of 40 must read 0 once -7 has returned to the menu. During play, a bottom-right
        // tap also leads to the menu.
        GameScene.score = 40;
        press(-7);
        Phone.shown(MenuCanvas.class);
        assertEquals(0, GameScene.score);
        openRace();
        press(-6);
        tap(w - 1, h - 1);
        Phone.shown(MenuCanvas.class);
    }

    // The round's rules, on a scene of their own painted frame by frame; the race is off screen.

    private static GameScene scene;
    /**
     * Off-screen graphics the size of the race canvas for the rules scenes to paint into.
     */
    private static Graphics g;

    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            scene.paint(g);
        }
    }

    /**
     * The player's car is put on frame 0: MicroEmulator 2.0.4's pixel-level collidesWith reads
     * frames 1 and 2 of a one-row strip outside the image and throws.
     */
    private static PlayerCar freshScene() throws ReflectiveOperationException {
        scene = new GameScene(w, h);
        g = Image.createImage(w, h).getGraphics();
        // The scene uses the shared static state and life, which earlier tests changed, so both
        // are set for a playing round at full life.
        BikeRaceCanvas.gameState = PLAYING;
        GameScene.life = 100;
        PlayerCar player = player(scene);
        player.sprite.setFrame(0);
        return player;
    }

    @Test
    public void rulesTrafficCarsRunDownTheirLanes() throws Exception {
        freshScene();
        TrafficCar[] cars = (TrafficCar[]) Phone.field(scene, "vehicles");
        frames(50);
        // After 50 frames slot 3 must hold a car whose x lies between the two percentOf bounds. At
        // speed 3, ten more frames move it down 3 * 10 = 30 pixels with x unchanged.
        TrafficCar car = cars[3];
        assertNotNull(car);
        int lane = car.positionX, y = car.positionY;
        assertTrue(lane >= Bullet.percentOf(19, w) && lane < Bullet.percentOf(65, w - 10));
        assertEquals(3, car.speed);
        frames(10);
        assertEquals(lane, car.positionX);
        assertEquals(y + 30, car.positionY);
    }

    @Test
    public void rulesEachObstacleHitCostsTenLife() throws Exception {
        freshScene();
        // Over 130 frames the player is expected to meet three obstacles at 10 each, so life falls
        // from 100 to 70.
        frames(130);
        assertEquals(70, GameScene.life);
    }

    @Test
    public void rulesBulletsInEverySlotScore() throws Exception {
        freshScene();
        Bullet[] bullets = (Bullet[]) Phone.field(scene, "bullets");
        GameScene.score = 0;
        // A bullet in the last slot, index 4, 10 pixels left of the enemy at y 50, must still
        // score 5 in one frame. This shows the hit check covers every slot.
        bullets[4] = new Bullet((Integer) Phone.field(scene, "enemyX") - 10, 50, 0);
        frames(1);
        assertEquals(5, GameScene.score);
    }

    /** A fresh scene with a car in slot 1 on the player's car. */
    private static TrafficCar[] carOnThePlayer() throws ReflectiveOperationException {
        PlayerCar player = freshScene();
        TrafficCar[] cars = (TrafficCar[]) Phone.field(scene, "vehicles");
        cars[1] = new TrafficCar(1, w, h, 0, player.carX);
        // Matching y as well leaves the car on the player at the first frame.
        cars[1].positionY = player.carY;
        return cars;
    }

    @Test
    public void rulesResetClearsTheRound() throws Exception {
        TrafficCar[] cars = carOnThePlayer();
        // A second car in slot 4 must be cleared by reset. Without reset the crash would end the
        // round within 1 + 10 + 15 frames, as the next test shows. After reset, 30 frames pass
        // with play going on.
        cars[4] = new TrafficCar(4, w, h, 0, 0);
        frames(1);
        scene.reset();
        assertNull(cars[4]);
        frames(30);
        assertEquals(PLAYING, BikeRaceCanvas.gameState);
    }

    @Test
    public void rulesCarHitExplodesThenEndsTheRound() throws Exception {
        TrafficCar[] cars = carOnThePlayer();
        // One frame clears slot 1 and starts an explosion, but play goes on. The explosion is gone
        // after 10 more frames, and 15 beyond that the round is over.
        frames(1);
        assertNull(cars[1]);
        assertNotNull(Phone.field(scene, "explosion"));
        assertEquals(PLAYING, BikeRaceCanvas.gameState);
        frames(10);
        assertNull(Phone.field(scene, "explosion"));
        frames(15);
        assertEquals(GAME_OVER, BikeRaceCanvas.gameState);
    }

    @Test
    public void rulesRoadblockEndsTheRound() throws Exception {
        PlayerCar player = freshScene();
        // The private roadblock fields are set on the player. Within two frames the round must end
        // and roadblockY must be negative.
        java.lang.reflect.Field x = GameScene.class.getDeclaredField("roadblockX");
        java.lang.reflect.Field y = GameScene.class.getDeclaredField("roadblockY");
        x.setAccessible(true);
        y.setAccessible(true);
        x.setInt(scene, player.carX);
        y.setInt(scene, player.carY);
        frames(2);
        assertEquals(GAME_OVER, BikeRaceCanvas.gameState);
        assertTrue(y.getInt(scene) < 0);
    }

    @Test
    public void rulesLifePickupAddsTenOnlyBelowAHundred() throws Exception {
        PlayerCar player = freshScene();
        LifePickup[] pickups = (LifePickup[]) Phone.field(scene, "pickups");
        GameScene.life = 50;
        // A pickup on the player raises life from 50 to 60. At 100 it leaves life at 100, not 110.
        pickups[0] = new LifePickup(player.carX, player.carY);
        frames(2);
        assertEquals(60, GameScene.life);
        GameScene.life = 100;
        pickups[0] = new LifePickup(player.carX, player.carY);
        frames(2);
        assertEquals(100, GameScene.life);
    }

    @Test
    public void rulesPlayerSteersWithinTheRoad() throws Exception {
        PlayerCar car = freshScene();
        // A hundred moves each way must pin the car within 2 pixels inside each bound. The right
        // bound subtracts the sprite's width, so the whole car stays within it.
        for (int i = 0; i < 100; i++) {
            car.move(-3);
        }
        assertTrue(car.carX <= Bullet.percentOf(19, w) && car.carX > Bullet.percentOf(19, w) - 2);
        for (int i = 0; i < 100; i++) {
            car.move(-4);
        }
        int right = Bullet.percentOf(80, w) - car.sprite.getWidth();
        assertTrue(car.carX >= right && car.carX < right + 2);
    }
}
