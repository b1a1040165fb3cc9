/*
 * Keeps one enemy's position, hit points and walk animation, while GameScreen moves it and
 * Particle calls hit. While it lives, advanceFrame loops the walk frames. Once hit brings its hit
 * points to zero, the frames restart at 0 and count up to frameCount. draw fades the enemy over
 * those frames and draws nothing once frameIndex reaches frameCount.
 */
package tg.jungletowerdefence;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A jungle enemy walking on the frames of GameState.unitImages.get(type). It walks left to the
 * archers (GameScreen moves it), and once it has turned back with a banana (returning) it walks
 * right.
 */
public class Enemy {

	float posX, posY, width, height;
	int type, hitPoints, frameIndex, frameCount;
	float frameWidth, frameHeight;
	long framePeriod, frameTicker;
	// finished: dead, or off the right edge; returning: carrying a banana back to the right edge
	boolean finished, returning;
	Rect srcRect;
	RectF dstRect;
	Paint paint;

	public Enemy(int imageIndex, int x, int y, int bitmapWidth, int bitmapHeight, int fps, int frameCount,
			float width, float height, int minHitPoints, int maxHitPoints) {
		type = imageIndex;
		posX = x;
		posY = y;
		this.frameCount = frameCount;
		frameWidth = bitmapWidth / frameCount;
		frameHeight = bitmapHeight;
		framePeriod = 1000 / fps;
		this.width = width;
		this.height = height;
		// Hit points come from GameState.randomInt with the two bounds given.
		hitPoints = GameState.randomInt(minHitPoints, maxHitPoints);
		srcRect = new Rect();
		dstRect = new RectF();
		paint = new Paint();
	}

	/**
	 * The farther enemy (smaller y) comes first, so that nearer ones are drawn over it.
	 */
	public int compareByY(Enemy other) {
		return Float.compare(posY, other.posY);
	}

	/**
	 * Takes hit points; with none left the enemy dies and plays its frames out once more.
	 */
	public void hit(int damage) {
		// Clamped so extra damage can't go below zero; a hit on an enemy already at zero sets
		// finished again and restarts its fade at frame 0.
		hitPoints = Math.max(0, hitPoints - damage);
		if (hitPoints == 0) {
			finished = true;
			frameIndex = 0;
		}
	}

	public void advanceFrame(long time) {
		if (time > frameTicker + framePeriod) {
			frameTicker = time;
			if (!finished) {
				frameIndex = (frameIndex + 1) % frameCount;
			} else if (frameIndex < frameCount) {
				frameIndex++;
			}
		}
	}

	public void draw(Canvas c, float x, float y) {
		if (frameIndex >= frameCount) {
			return;
		}
		// A dying enemy fades as its last frames run out.
		paint.setAlpha(finished ? 255 * (frameCount - frameIndex) / frameCount : 255);
		// The slice is rebuilt from frameIndex on every draw; with 32-pixel frames, frame 3 spans
		// 96 to 128.
		srcRect.set((int) (frameIndex * frameWidth), 0, (int) ((frameIndex + 1) * frameWidth), (int) frameHeight);
		dstRect.set(x, y, x + width, y + height);
		// The sheet is looked up by type on every draw, so changing type switches images at once.
		c.drawBitmap((Bitmap) GameState.unitImages.get(type), srcRect, dstRect, paint);
	}
}
