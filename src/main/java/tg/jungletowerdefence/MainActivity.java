/*
 * Starts the game by making a GamePanel its content. level and tempLevel are statics that the
 * screens share.
 */
package tg.jungletowerdefence;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: shows the game full screen (the manifest's theme hides the title and status bars).
 */
public class MainActivity extends Activity {

	// The level being played; GameScreen raises it on a win, up to 15.
	public static int level = 1;
	// The level that the level-end screen reports.
	public static int tempLevel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each onCreate builds a new panel and, with it, a new SceneManager.
		setContentView(new GamePanel(this));
	}
}
