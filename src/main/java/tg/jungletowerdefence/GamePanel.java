/*
 * Ties the game loop to the surface's life: a new GameThread starts when the surface appears, and
 * it is stopped and joined when the surface goes. Touches reach SceneManager under the holder lock
 * that the loop also holds. A touch therefore never lands in the middle of an update or a draw.
 */
package tg.jungletowerdefence;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The view that shows the game: runs GameThread while its surface exists and hands touches to
 * SceneManager.
 */
public class GamePanel extends SurfaceView implements SurfaceHolder.Callback {

	// Text of the counters in the top bar.
	public static Paint counterPaint;
	GameThread thread;
	SceneManager scene;

	public GamePanel(Context context) {
		super(context);
		counterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		counterPaint.setColor(Color.WHITE);
		scene = new SceneManager(context);
		getHolder().addCallback(this);
		setFocusable(true);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A fresh thread is made each time, since a Thread can't be started twice.
		thread = new GameThread(holder, scene);
		thread.running = true;
		thread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		thread.running = false;
		boolean retry = true;
		while (retry) {
			try {
				// Blocks until the loop has ended, so nothing draws to a surface that is gone.
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
				// try again until the loop has ended
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The game loop updates and draws under the same lock.
		synchronized (getHolder()) {
			scene.onTouchEvent(event);
		}
		// Returning true keeps the move and up events of the same gesture coming.
		return true;
	}
}
