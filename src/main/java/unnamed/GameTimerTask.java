package unnamed;

import java.util.TimerTask;

/**
 * Runs on the Timer thread and drives one frame of the race on each run.
 */
final class GameTimerTask extends TimerTask {

	private BikeRaceCanvas canvas;

	public GameTimerTask(BikeRaceCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		canvas.update();
		canvas.repaintView();
	}
}
