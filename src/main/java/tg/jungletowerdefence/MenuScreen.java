/*
 * Draws the title and two buttons laid out as fractions of the screen size, and answers taps on
 * them. soundOff and dimPaint are statics kept for the rest of the game.
 */
package tg.jungletowerdefence;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The first screen: Play starts the level through the loading step, and the sound button turns
 * sound effects off and on.
 */
public class MenuScreen {

	// Sound effects are off while this is set.
	public static boolean soundOff;
	// Dims the screen under an overlay
	public static Paint dimPaint;
	RectF playRect, soundRect;
	Paint buttonPaint, textPaint;

	public MenuScreen() {
		dimPaint = new Paint();
		// Black at alpha 160 of 255, so about 63% of what lies beneath is covered.
		dimPaint.setColor(Color.argb(160, 0, 0, 0));
		float w = SceneManager.screenWidth, h = SceneManager.screenHeight;
		// On an 800 by 480 screen, Play spans 280 to 520 across and 192 to 264 down. Sound sits
		// below it, from about 298 to 370 down.
		playRect = new RectF(0.35f * w, 0.4f * h, 0.65f * w, 0.55f * h);
		soundRect = new RectF(0.35f * w, 0.62f * h, 0.65f * w, 0.77f * h);
		buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(0.06f * h);
	}

	public void draw(Canvas c) {
		c.drawColor(Color.rgb(20, 70, 20));
		textPaint.setColor(Color.rgb(255, 225, 53));
		c.drawText("Jungle Tower Defence", playRect.centerX(), 0.25f * SceneManager.screenHeight, textPaint);
		buttonPaint.setColor(Color.rgb(230, 120, 30));
		c.drawRect(playRect, buttonPaint);
		// Green while sound is on, grey while it is off
		buttonPaint.setColor(soundOff ? Color.rgb(110, 110, 110) : Color.rgb(40, 160, 60));
		c.drawRect(soundRect, buttonPaint);
		textPaint.setColor(Color.WHITE);
		// The 0.02 height offset lowers the baseline so the text sits near the middle of the
		// button.
		c.drawText("Play", playRect.centerX(), playRect.centerY() + 0.02f * SceneManager.screenHeight, textPaint);
		c.drawText(soundOff ? "Sound off" : "Sound on", soundRect.centerX(), soundRect.centerY() + 0.02f * SceneManager.screenHeight, textPaint);
	}

	public void onTouch(float x, float y) {
		// Only the two rectangles are tested, so a tap outside both does nothing.
		if (playRect.contains(x, y)) {
			// SceneManager starts the level once GameState.loadProgress reaches 100.
			new GameState().load();
			SceneManager.inLoading = true;
		} else if (soundRect.contains(x, y)) {
			soundOff = !soundOff;
		}
	}
}
