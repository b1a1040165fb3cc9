/*
 * Each pass locks the canvas, then updates and draws the scene under the holder lock. It posts the
 * canvas and sleeps for what is left of the 33 ms period. Another thread clears running to stop
 * the loop. frameTime is the clock the sprites step by.
 */
package tg.jungletowerdefence;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The game loop: about 30 times a second it updates the current screen and draws it on the
 * surface.
 */
public class GameThread extends Thread {

	static final long FRAME_PERIOD = 33;
	// Milliseconds since the loop started.
	public static long frameTime;
	/**
	 * volatile so the loop sees the UI thread's stop.
	 */
	volatile boolean running;
	private final SurfaceHolder holder;
	private final SceneManager scene;

	public GameThread(SurfaceHolder holder, SceneManager scene) {
		this.holder = holder;
		this.scene = scene;
	}

	@Override
	public void run() {
		long start = System.currentTimeMillis();
		while (running) {
			long begin = System.currentTimeMillis();
			frameTime = begin - start;
			// lockCanvas gives null while the surface can't be drawn on; the game still updates.
			Canvas canvas = holder.lockCanvas();
			try {
				synchronized (holder) {
					scene.update(frameTime);
					if (canvas != null) {
						scene.draw(canvas);
					}
				}
			} finally {
				// Posted in finally, so the surface is released even if update or draw throws.
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			// A frame that took 20 ms sleeps 13; a frame over 33 ms doesn't sleep at all.
			long sleepTime = FRAME_PERIOD - (System.currentTimeMillis() - begin);
			if (sleepTime > 0) {
				try {
					sleep(sleepTime);
				} catch (InterruptedException e) {
					// An interrupt ends the loop for good.
					return;
				}
			}
		}
	}
}
