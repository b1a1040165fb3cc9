/*
 * Holds the blast's shared paint. Each fade call lowers its alpha by 9, so from 255 it is clear
 * after 29 calls.
 */
package tg.jungletowerdefence;

import android.graphics.Paint;

/**
 * The fire arrow's blast: shown at offsetX, offsetY while its paint fades from opaque to clear in
 * about a second.
 */
public class Fader {

	public static Paint paint;
	public float offsetX, offsetY;

	public Fader() {
		paint = new Paint();
		paint.setAlpha(0);
	}

	public void fade() {
		paint.setAlpha(Math.max(0, paint.getAlpha() - 9));
	}
}
