/*
 * Draws the result of the level just played from resultState and MainActivity.tempLevel, and hands
 * over to the loading step on a touch. It doesn't start a level itself. SceneManager does that
 * once GameState.loadProgress is 100.
 */
package tg.jungletowerdefence;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Shows whether level MainActivity.tempLevel was won or lost; a touch goes on to
 * MainActivity.level (the next one after a win, the same one after a loss) through the loading
 * step, which waits for a reload that the win started.
 */
public class LevelEndScreen {

	// 1: the level was won, 2: it was lost
	public static int resultState;
	Paint textPaint;

	public LevelEndScreen() {
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// The text is 8% of the height, 38.4 pixels on a 480-pixel screen.
		textPaint.setTextSize(0.08f * SceneManager.screenHeight);
	}

	public void draw(Canvas c) {
		float x = 0.5f * SceneManager.screenWidth;
		c.drawColor(Color.rgb(20, 40, 20));
		if (resultState == 1) {
			textPaint.setColor(Color.rgb(120, 230, 90));
			c.drawText("Level " + MainActivity.tempLevel + " won!", x, 0.4f * SceneManager.screenHeight, textPaint);
		} else {
			textPaint.setColor(Color.rgb(240, 80, 60));
			c.drawText("Level " + MainActivity.tempLevel + " lost", x, 0.4f * SceneManager.screenHeight, textPaint);
		}
		textPaint.setColor(Color.WHITE);
		c.drawText("Touch to go on", x, 0.6f * SceneManager.screenHeight, textPaint);
	}

	public void onTouch() {
		// inLevelEnd must be cleared, since SceneManager.draw checks it before inLoading.
		SceneManager.inLevelEnd = false;
		SceneManager.inLoading = true;
	}
}
