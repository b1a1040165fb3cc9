/*
 * Loads the sounds into a SoundPool, keyed by the numbers that callers pass to playSound. init
 * must run first, because playSound uses the pool.
 */
package tg.jungletowerdefence;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays the sound effects from res/raw: 1 is the shot, 4 the level won.
 */
public class SoundManager {

	static SoundPool soundPool;
	static SparseIntArray sounds;

	static void init(Context context) {
		// Up to four sounds can play at once.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		sounds = new SparseIntArray();
		sounds.put(1, soundPool.load(context, R.raw.shot, 1));
		sounds.put(4, soundPool.load(context, R.raw.win, 1));
	}

	public static void playSound(int sound, int priority) {
		// Plays at full volume on both sides, with no loop and at normal rate.
		soundPool.play(sounds.get(sound), 1, 1, priority, 0, 1);
	}
}
