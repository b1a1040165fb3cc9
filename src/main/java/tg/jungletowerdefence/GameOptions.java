/*
 * Decodes the kit images and sets the ammo and power counts into statics that GameScreen and
 * Particle read. Each construction resets them all to their starting values. SceneManager.res and
 * the screen height must be set before this runs.
 */
package tg.jungletowerdefence;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The player's kit: the tower, shot and ammo images, and the starting stock of power shots and
 * multi-arrow ammo, which lasts across levels.
 */
public class GameOptions {

	public static Bitmap towerImage, ammo1Bitmap, ammo2Bitmap, ammo3Bitmap, normalShot, fireShot, monsterShot;
	// Arrows fired by the multi-arrow slot (2 to 4)
	public static int arrowMode;
	public static int ammo1, ammo2, ammo3, firePowers, monsterPowers;
	// Per frame while aiming: pullGrow adds to the shot power, pullDrop raises the pull bar.
	public static float pullGrow, pullDrop;
	public static boolean fireEnabled;

	public GameOptions() {
		Resources res = SceneManager.res;
		towerImage = BitmapFactory.decodeResource(res, R.drawable.tower);
		ammo1Bitmap = BitmapFactory.decodeResource(res, R.drawable.ammo1);
		ammo2Bitmap = BitmapFactory.decodeResource(res, R.drawable.ammo2);
		ammo3Bitmap = BitmapFactory.decodeResource(res, R.drawable.ammo3);
		normalShot = BitmapFactory.decodeResource(res, R.drawable.arrow);
		fireShot = BitmapFactory.decodeResource(res, R.drawable.firearrow);
		monsterShot = BitmapFactory.decodeResource(res, R.drawable.monsterarrow);
		arrowMode = 3;
		ammo1 = 10;
		ammo2 = 10;
		ammo3 = 10;
		firePowers = 5;
		monsterPowers = 5;
		fireEnabled = true;
		// The bar fills the screen height in 45 frames, about a second and a half, while the
		// power grows from 10% to 30% of it.
		pullDrop = SceneManager.screenHeight / 45f;
		// On a 480-pixel screen pullDrop is about 10.7 pixels a frame and pullGrow about 2.1, so
		// 45 frames add about 96 pixels, a fifth of the height.
		pullGrow = 0.2f * SceneManager.screenHeight / 45f;
	}
}
