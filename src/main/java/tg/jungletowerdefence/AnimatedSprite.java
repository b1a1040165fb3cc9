/*
 * Animates a one-row sprite sheet. advanceFrame moves srcRect along the row once per frame period
 * of the clock it is given. draw copies that slice to x, y, either at the frame's own size or at
 * width by height, and flips it when mirrored. Both calls share frame and srcRect, so a frame
 * change shows on the next draw.
 */
package tg.jungletowerdefence;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A sprite sheet with its frames in one row, stepped at its frames per second.
 */
public class AnimatedSprite {

	Bitmap bitmap;
	float x, y, width, height;
	float frameWidth, frameHeight;
	int frame, frameCount;
	long framePeriod, frameTicker;
	// scaled: drawn at width x height rather than at the frame's own size;
	// mirrored: drawn flipped left to right; holdLastFrame: plays once and rests on the last frame.
	boolean scaled, mirrored, holdLastFrame;
	Rect srcRect;
	RectF dstRect;

	/**
	 * frameWidth comes from int division, so 256 pixels over 8 frames gives 32. fps must not be
	 * zero; 1000 / 30 gives a 33 ms period.
	 */
	public AnimatedSprite(Bitmap bitmap, float x, float y, int bitmapWidth, int bitmapHeight, int fps, int frameCount,
			float width, float height, boolean scaled, boolean mirrored, boolean holdLastFrame) {
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
		this.frameCount = frameCount;
		frameWidth = bitmapWidth / frameCount;
		frameHeight = bitmapHeight;
		framePeriod = 1000 / fps;
		this.width = width;
		this.height = height;
		this.scaled = scaled;
		this.mirrored = mirrored;
		this.holdLastFrame = holdLastFrame;
		srcRect = new Rect(0, 0, (int) frameWidth, (int) frameHeight);
		dstRect = new RectF();
	}

	public void advanceFrame(long time) {
		// frameTicker starts at 0, so the first call past framePeriod steps at once. The strict
		// test allows at most one step per period.
		if (time > frameTicker + framePeriod) {
			frameTicker = time;
			frame++;
			if (frame >= frameCount) {
				frame = holdLastFrame ? frameCount - 1 : 0;
			}
			// Only left and right move, while top and bottom stay at 0 and frameHeight. With
			// 32-pixel frames, frame 3 covers 96 to 128.
			srcRect.left = (int) (frame * frameWidth);
			srcRect.right = (int) (srcRect.left + frameWidth);
		}
	}

	public void draw(Canvas c) {
		if (scaled) {
			dstRect.set(x, y, x + width, y + height);
		} else {
			dstRect.set(x, y, x + frameWidth, y + frameHeight);
		}
		// save and restore keep the mirror scale from carrying over to later draws on the same
		// canvas.
		c.save();
		if (mirrored) {
			// Scaling by -1 about the centre flips the sprite in place instead of moving it off
			// its rectangle.
			c.scale(-1, 1, dstRect.centerX(), dstRect.centerY());
		}
		c.drawBitmap(bitmap, srcRect, dstRect, null);
		c.restore();
	}
}
