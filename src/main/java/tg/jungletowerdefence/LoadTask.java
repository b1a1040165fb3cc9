/*
 * Runs off the game thread, while the loading step polls GameState.loadProgress and starts the
 * level at 100.
 */
package tg.jungletowerdefence;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Decodes the unit images that the level's waves use into GameState.unitImages, raising
 * GameState.loadProgress to 100 as it goes.
 */
public class LoadTask extends AsyncTask<Void, Void, Void> {

	// Each image is followed by its partner carrying a banana. Levels 1 to 5 use images 0 and 2,
	// levels 6 to 12 add 4 and levels 13 to 15 add 6.
	static final int[] UNIT_IMAGES = {R.drawable.unit0, R.drawable.unit1, R.drawable.unit2, R.drawable.unit3,
			R.drawable.unit4, R.drawable.unit5, R.drawable.unit6, R.drawable.unit7};

	public LoadTask(GameState state) {
		// The loading step waits from here until the images are in.
		GameState.loadProgress = 0;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Loads 4 images up to level 5, 6 from level 6 and 8 from level 13, always from the start
		// of UNIT_IMAGES.
		int count = MainActivity.level >= 13 ? 8 : MainActivity.level >= 6 ? 6 : 4;
		ArrayList images = new ArrayList();
		for (int i = 0; i < count; i++) {
			images.add(BitmapFactory.decodeResource(SceneManager.res, UNIT_IMAGES[i]));
			// With 4 images the bar reads 22.5, 45, 67.5 and then 90.
			GameState.loadProgress = 90f * (i + 1) / count;
		}
		// The list is set before progress reaches 100, so the level never starts on the old list.
		GameState.unitImages = images;
		GameState.loadProgress = 100;
		return null;
	}
}
