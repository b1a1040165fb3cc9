/*
 * Keeps the current screen in three flags, inGame, inLevelEnd and inLoading, and shows the menu
 * when all three are clear. update, draw and onTouchEvent each pick the screen from these flags.
 * The constructor reads the display size into statics that every other screen uses, so it must run
 * before any of them is built. The only move made here is leaving the loading step: once
 * GameState.loadProgress is 100, startLevel makes a GameScreen and sets inGame.
 */
package tg.jungletowerdefence;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

/**
 * Runs whichever screen is current: the menu, the loading step, a level (GameScreen) or the
 * level-end screen. Also holds the screen's size and the shared life icon.
 */
public class SceneManager {

	public static int screenWidth, screenHeight, sdkVersion;
	public static float density;
	public static boolean inGame, inLevelEnd, inLoading;
	public static GameScreen game;
	public static LevelEndScreen levelEnd;
	public static MenuScreen menu;
	// The life icon
	public static Bitmap banana;
	static Resources res;
	Paint loadPaint;

	public SceneManager(Context context) {
		res = context.getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		density = metrics.density;
		sdkVersion = Build.VERSION.SDK_INT;
		banana = BitmapFactory.decodeResource(res, R.drawable.banana);
		SoundManager.init(context);
		// Built after the metrics are read, because MenuScreen sizes its buttons from them.
		menu = new MenuScreen();
		loadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		loadPaint.setTextSize(screenHeight * 0.06f);
	}

	/**
	 * Starts level MainActivity.level: three waves wait behind the first, which comes in at once.
	 */
	static void startLevel() {
		GameState.wavesLeft = 3;
		GameState.spawnWave();
		game = new GameScreen(res);
		// Clearing the other flags leaves inGame as the only one set.
		inLoading = false;
		inLevelEnd = false;
		inGame = true;
	}

	public void update(long time) {
		if (inGame) {
			game.update(time);
		} else if (inLoading && GameState.loadProgress >= 100) {
			startLevel();
		}
	}

	public void draw(Canvas c) {
		// Checked in this order, so a set inGame hides every other screen.
		if (inGame) {
			game.draw(c);
		} else if (inLevelEnd) {
			levelEnd.draw(c);
		} else if (inLoading) {
			c.drawColor(Color.rgb(20, 50, 20));
			loadPaint.setColor(Color.rgb(240, 200, 20));
			// The bar runs from 20% to 80% of the width; at 50% progress it ends at 50% of the
			// width.
			c.drawRect(0.2f * screenWidth, 0.55f * screenHeight,
					(0.2f + 0.6f * GameState.loadProgress / 100) * screenWidth, 0.6f * screenHeight, loadPaint);
			loadPaint.setColor(Color.WHITE);
			c.drawText("Loading " + (int) GameState.loadProgress + "%", 0.2f * screenWidth, 0.5f * screenHeight, loadPaint);
		} else {
			menu.draw(c);
		}
	}

	public void onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (inGame) {
			if (action == MotionEvent.ACTION_DOWN) {
				game.onTouchDown(event);
			} else if (action == MotionEvent.ACTION_MOVE) {
				game.onTouchMove(event);
			} else if (action == MotionEvent.ACTION_UP) {
				game.onTouchUp(event);
			}
		} else if (action == MotionEvent.ACTION_UP) {
			if (inLevelEnd) {
				levelEnd.onTouch();
			} else if (!inLoading) {
				menu.onTouch(event.getX(), event.getY());
			}
		}
	}
}
