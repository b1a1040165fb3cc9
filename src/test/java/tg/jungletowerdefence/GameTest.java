/*
 * Drives the whole game under Robolectric through its real entry points. The activity builds the
 * panel and scene, taps go through GamePanel, and frames runs the scene's update and draw on a
 * bitmap canvas with a clock the test controls. Each test starts from the menu and usually plays
 * level 1 through the real loading step. It then sets statics such as units, lives or wavesLeft to
 * reach the case it checks. Colours read back from the bitmap show what the screens drew.
 */
package tg.jungletowerdefence;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-mdpi")
public class GameTest {

	MainActivity activity;
	GamePanel panel;
	Canvas canvas;
	Bitmap screen;
	/**
	 * The test clock starts at 1000 ms, and only frames moves it.
	 */
	long time = 1000;
	float w, h;

	@Before
	public void start() {
		// The game keeps its state in statics, which outlive a test.
		MainActivity.level = 1;
		GameState.needsLoad = true;
		GameState.units.clear();
		GameState.unitImages = new ArrayList();
		GameScreen.backgroundBitmap = null;
		GameScreen.firePowerSelected = GameScreen.monsterPowerSelected = false;
		SceneManager.inGame = SceneManager.inLevelEnd = SceneManager.inLoading = false;
		MenuScreen.soundOff = false;
		// setup runs onCreate, which builds GamePanel and SceneManager and, with them, the menu.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		panel = (GamePanel) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		w = SceneManager.screenWidth;
		h = SceneManager.screenHeight;
		screen = Bitmap.createBitmap((int) w, (int) h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(screen);
	}

	/** Runs n frames of the game loop, 33 ms apart. */
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			time += GameThread.FRAME_PERIOD;
			// Matches what GameThread sets before each pass.
			GameThread.frameTime = time;
			panel.scene.update(time);
			panel.scene.draw(canvas);
		}
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Dispatching through the panel takes the same locked path as a real touch.
		panel.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Waits for the loading step, then runs the frame that starts the level. */
	void loadAndStart() throws InterruptedException {
		// Polls LoadTask for up to five seconds, in 500 waits of 10 ms.
		for (int i = 0; i < 500 && GameState.loadProgress < 100; i++) {
			Thread.sleep(10);
		}
		panel.scene.draw(canvas);
		// The bar ends at 0.2 + 0.6 x progress of the width, so 0.79 of the width is filled only
		// from about 98.3% progress.
		assertEquals("the progress bar is full", Color.rgb(240, 200, 20), pixel(0.79f * w, 0.575f * h));
		// This update sees progress at 100 and calls startLevel.
		frames(1);
		assertTrue(SceneManager.inGame);
	}

	void play() throws InterruptedException {
		// 0.47 of the height falls inside the Play button, which spans 0.40 to 0.55.
		tap(0.5f * w, 0.47f * h);
		assertTrue(SceneManager.inLoading);
		loadAndStart();
	}

	/** Aims at the given angle from the bow pivot, then releases. */
	void shoot(double degrees) {
		double r = Math.toRadians(degrees);
		// A point 100 pixels from the bow pivot, which sits at 6% of the width and 15% of the
		// height, in the given direction with y growing down.
		float x = 0.06f * w + 100 * (float) Math.cos(r), y = 0.15f * h + 100 * (float) Math.sin(r);
		tap(x, y);
	}

	/** A tall enemy across the arrows' path, walking left. */
	Enemy column(int hitPoints) {
		GameState.units.clear();
		// Placed at 0.3 of the width, full height and 10% wide, so a level shot crosses it. A 256
		// by 32 sheet in 8 frames gives 32-pixel frames at 100 ms each. Equal bounds are expected
		// to give exactly hitPoints.
		Enemy enemy = new Enemy(0, (int) (0.3f * w), 0, 256, 32, 10, 8, 0.1f * w, h, hitPoints, hitPoints);
		GameState.units.add(enemy);
		return enemy;
	}

	int pixel(float x, float y) {
		return screen.getPixel((int) x, (int) y);
	}

	@Test
	public void startShowsTheMenuFullScreenAndRunsTheLoop() throws InterruptedException {
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		panel.surfaceCreated(panel.getHolder());
		// Waits until the real loop has counted at least 100 ms, then stops it through
		// surfaceDestroyed.
		for (int i = 0; i < 200 && GameThread.frameTime < 100; i++) {
			Thread.sleep(5);
		}
		panel.surfaceDestroyed(panel.getHolder());
		assertFalse(panel.thread.isAlive());
		assertTrue(GameThread.frameTime >= 100);
		panel.scene.draw(canvas);
		// The Play button's orange shows the menu is drawn.
		assertEquals(Color.rgb(230, 120, 30), pixel(0.4f * w, 0.45f * h));
	}

	@Test
	public void soundButtonFlipsAndPlayLoadsThenStartsLevelOne() throws InterruptedException {
		// 0.7 of the height is inside the sound button, which spans 0.62 to 0.77.
		tap(0.5f * w, 0.7f * h);
		assertTrue(MenuScreen.soundOff);
		panel.scene.draw(canvas);
		assertEquals(Color.rgb(110, 110, 110), pixel(0.4f * w, 0.65f * h));
		tap(0.5f * w, 0.7f * h);
		assertFalse(MenuScreen.soundOff);
		play();
		assertEquals(4, GameState.unitImages.size());
		assertEquals(4, GameState.units.size());
		assertEquals(3, GameState.wavesLeft);
	}

	@Test
	public void aWaveComesAtEachTenSecondsOnceAUnitOfTheLastIsGone() throws InterruptedException {
		play();
		// The clock jumps to 9 s and then 19 s for the wave timer, and 40 frames add about 1.3 s
		// each time.
		time = 9000;
		frames(40);
		assertEquals("no unit gone, no wave", 4, GameState.units.size());
		Enemy gone = (Enemy) GameState.units.get(0);
		// Marks the unit as having played out its death, with frameIndex at frameCount.
		gone.finished = true;
		gone.frameIndex = gone.frameCount;
		time = 19000;
		frames(40);
		// The 3 units left of the first wave plus the 4 of the new one.
		assertEquals(3 + 4, GameState.units.size());
		assertEquals(2, GameState.wavesLeft);
		for (int i = 1; i < GameState.units.size(); i++) {
			assertTrue("farther first", ((Enemy) GameState.units.get(i - 1)).posY <= ((Enemy) GameState.units.get(i)).posY);
		}
	}

	@Test
	public void aimingPullsTheBowAndReleaseShootsAtTheNegatedAngle() throws InterruptedException {
		play();
		// 100 right and 58 down from the pivot is about 30 degrees below level, and the arrow
		// leaves at the negated angle, 30 degrees up.
		touch(MotionEvent.ACTION_DOWN, 0.06f * w + 100, 0.15f * h + 58);
		touch(MotionEvent.ACTION_MOVE, 0.06f * w + 100, 0.15f * h + 58);
		frames(10);
		GameScreen game = SceneManager.game;
		assertTrue(GameScreen.bowSprite.frame > 0);
		assertTrue(game.pullRect.top < h);
		assertTrue(game.pullDistance > 0.1f * h);
		touch(MotionEvent.ACTION_UP, 0.06f * w + 100, 0.15f * h + 58);
		assertEquals(1, GameScreen.arrows.size());
		assertEquals(-30, ((Particle) GameScreen.arrows.get(0)).angle, 0.5);
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.shot));
		frames(1);
		assertEquals(0, GameScreen.bowSprite.frame);
	}

	@Test
	public void anglesBeyondTheLimitsAreClamped() throws InterruptedException {
		play();
		// Aims of 60 and -40 degrees come out at -45 and 25, so shots leave between 45 up and 25
		// down. An aim of -10 is within range.
		shoot(60);
		assertEquals(-45, ((Particle) GameScreen.arrows.get(0)).angle, 0.01);
		shoot(-40);
		assertEquals(25, ((Particle) GameScreen.arrows.get(1)).angle, 0.01);
		shoot(-10);
		assertEquals(10, ((Particle) GameScreen.arrows.get(2)).angle, 0.5);
	}

	@Test
	public void slotsFireTheirShotsCountDownAndFallBackToTheSingleArrow() throws InterruptedException {
		MenuScreen.soundOff = true;
		play();
		GameScreen game = SceneManager.game;
		// Picks the multi-arrow slot at 0.865 of the width, whose 10 ammo fire arrowMode arrows a
		// shot.
		tap(0.865f * w, 0.05f * h);
		for (int ammo = 10; ammo > 0; ammo--) {
			GameScreen.arrows.clear();
			shoot(0);
			assertEquals(GameOptions.arrowMode, GameScreen.arrows.size());
		}
		assertEquals(0, GameOptions.ammo3);
		GameScreen.arrows.clear();
		shoot(0);
		assertEquals("fell back to the single arrow", 1, GameScreen.arrows.size());
		tap(0.865f * w, 0.05f * h);
		assertEquals("an empty slot can't be picked", 1, game.arrowType);

		// The fire slot at 0.685 of the width: each shot uses one of its 5 powers, and at none the
		// slot deselects and the normal arrow returns.
		tap(0.685f * w, 0.06f * h);
		for (int left = 4; left >= 0; left--) {
			assertTrue(GameScreen.firePowerSelected);
			shoot(0);
			assertEquals(left, GameOptions.firePowers);
		}
		assertFalse(GameScreen.firePowerSelected);
		assertSame(GameOptions.normalShot, GameScreen.activeShotBitmap);
		tap(0.685f * w, 0.06f * h);
		assertFalse(GameScreen.firePowerSelected);
		// Sound was off from the start, so the shot sound never played.
		assertFalse(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.shot));
	}

	@Test
	public void arrowsCostHitPointsKillAndTheFireArrowShowsItsBlast() throws InterruptedException {
		play();
		// With 9 hit points, a normal arrow takes 1 and a fire arrow 3. A monster arrow then takes
		// the remaining 5 and kills it.
		Enemy enemy = column(9);
		shoot(0);
		frames(20);
		assertEquals(8, enemy.hitPoints);
		assertTrue(GameScreen.arrows.isEmpty());
		tap(0.685f * w, 0.06f * h);
		shoot(0);
		while (!GameScreen.arrows.isEmpty()) {
			frames(1);
		}
		assertEquals(5, enemy.hitPoints);
		// The blast shows where the enemy was hit, one step before it walked on.
		assertEquals(enemy.posX + 1.5f, GameScreen.splashEffect.offsetX, 0.01);
		assertTrue(Fader.paint.getAlpha() > 200);
		// The monster slot at 0.775 of the width.
		tap(0.775f * w, 0.06f * h);
		shoot(0);
		frames(20);
		assertTrue(enemy.finished);
		assertEquals(0, enemy.hitPoints);
		// 30 more frames let the 8-frame fade at 100 ms a frame finish and the dead enemy leave
		// the list. A kill costs no life, so lives stay at 4.
		frames(30);
		assertFalse(GameState.units.contains(enemy));
		assertEquals(4, SceneManager.game.lives);
	}

	@Test
	public void anArrowOnTheGroundFadesOutAndGoes() throws InterruptedException {
		play();
		shoot(0);
		Particle arrow = (Particle) GameScreen.arrows.get(0);
		// A level shot with no enemy in its way reaches the ground within 30 frames. 20 more
		// frames fade it at 15 alpha a frame and remove it.
		frames(30);
		assertEquals(arrow.groundY, arrow.y, 0);
		assertTrue(arrow.paint.getAlpha() < 255);
		frames(20);
		assertFalse(GameScreen.arrows.contains(arrow));
	}

	@Test
	public void anEnemyAtTheArchersTurnsBackWithABananaAndCostsALifeAtTheEdge() throws InterruptedException {
		play();
		Enemy enemy = column(1);
		// Just right of 0.15 of the width, where the enemy should reach the archers within two
		// frames.
		enemy.posX = 0.15f * w + 2;
		frames(2);
		assertTrue(enemy.returning);
		// Turning back swaps in its banana-carrying partner image, so type 0 becomes 1.
		assertEquals(1, enemy.type);
		// 600 frames, about 20 s, walk it off the right edge, which costs one of the 4 lives.
		frames(600);
		assertFalse(GameState.units.contains(enemy));
		assertEquals(3, SceneManager.game.lives);
	}

	@Test
	public void clearingTheLastWaveWinsAndATouchStartsTheNextLevel() throws InterruptedException {
		play();
		// With no waves waiting, killing every unit wins once their fades finish within 40 frames.
		GameState.wavesLeft = 0;
		for (Object unit : GameState.units) {
			((Enemy) unit).hit(100);
		}
		frames(40);
		assertTrue(SceneManager.inLevelEnd);
		assertEquals(1, LevelEndScreen.resultState);
		assertEquals(1, MainActivity.tempLevel);
		assertEquals(2, MainActivity.level);
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.win));
		// The win already started the reload, so this touch only moves to loading. Level 2's first
		// wave has 5 units.
		tap(0.5f * w, 0.5f * h);
		loadAndStart();
		assertEquals(5, GameState.units.size());
		assertEquals("the waves counter is reset", 3, GameState.wavesLeft);
	}

	@Test
	public void losingEveryLifeIconLosesAndATouchPlaysTheSameLevelAgain() throws InterruptedException {
		play();
		SceneManager.game.lives = 1;
		Enemy enemy = column(1);
		enemy.returning = true;
		enemy.posX = w - 1;
		frames(2);
		assertTrue(SceneManager.inLevelEnd);
		assertEquals(2, LevelEndScreen.resultState);
		assertEquals(1, MainActivity.level);
		tap(0.5f * w, 0.5f * h);
		loadAndStart();
		assertEquals(4, GameState.units.size());
		assertEquals(4, SceneManager.game.lives);
	}

	@Test
	public void bananasTakingMoreThanTheLastLifeInOneFrameStillLoseTheSameLevel() throws InterruptedException {
		play();
		SceneManager.game.lives = 1;
		column(1);
		for (int i = 0; i < 2; i++) {
			Enemy escaping = new Enemy(1, (int) w - 1, 0, 256, 32, 10, 8, 0.1f * w, h, 1, 1);
			escaping.returning = true;
			// Indexes 0 and 2 put the two escapees before and after the column, so two lives go in
			// one frame while only one is left.
			GameState.units.add(i * 2, escaping);
		}
		frames(2);
		assertTrue(SceneManager.inLevelEnd);
		assertEquals(2, LevelEndScreen.resultState);
		// The last banana of the last wave taking the last life is a loss too.
		SceneManager.inLevelEnd = false;
		// Starts the same level directly, skipping the touch and the loading step, since the
		// images are already in.
		SceneManager.startLevel();
		SceneManager.game.lives = 1;
		GameState.wavesLeft = 0;
		Enemy last = column(1);
		last.returning = true;
		last.posX = w - 1;
		frames(2);
		assertEquals(2, LevelEndScreen.resultState);
		assertEquals(1, MainActivity.level);
		assertEquals(1, MainActivity.tempLevel);
	}

	@Test
	public void winningLevelsFiveAndTwelveLoadTheNewEnemiesBeforeTheNextLevel() throws InterruptedException {
		MainActivity.level = 5;
		play();
		// Winning level 5 leads to 6, which needs 6 images. Setting level to 12 makes the second
		// win lead to 13, which needs 8.
		for (int next : new int[] {6, 13}) {
			GameState.wavesLeft = 0;
			GameState.units.clear();
			// With no units and no waves, one frame wins.
			frames(1);
			assertEquals(next, MainActivity.level);
			tap(0.5f * w, 0.5f * h);
			loadAndStart();
			assertEquals(next == 6 ? 6 : 8, GameState.unitImages.size());
			MainActivity.level = 12;
		}
	}

	@Test
	public void theLevelStaysAtFifteen() throws InterruptedException {
		MainActivity.level = 15;
		// tempLevel starts at 14 to show that the win writes it.
		MainActivity.tempLevel = 14;
		play();
		GameState.wavesLeft = 0;
		GameState.units.clear();
		frames(1);
		assertEquals(15, MainActivity.level);
		assertEquals(15, MainActivity.tempLevel);
	}

	@Test
	public void levelTwosSkeletonHoldsPlayUntilTheFirstRelease() throws InterruptedException {
		MainActivity.level = 2;
		play();
		Enemy enemy = (Enemy) GameState.units.get(0);
		float x = enemy.posX;
		// Five frames pass with the enemy standing still.
		frames(5);
		assertEquals(x, enemy.posX, 0);
		// The first release fires nothing and clears skeletonBitmap; after it, the enemy walks
		// left.
		shoot(0);
		assertTrue(GameScreen.arrows.isEmpty());
		assertNull(GameScreen.skeletonBitmap);
		frames(5);
		assertTrue(enemy.posX < x);
	}

	@Test
	public void decodeScaledBitmapGivesExactlyTheAskedSize() {
		// The result must be exactly 21 by 9.
		Bitmap b = GameState.decodeScaledBitmap(activity.getResources(), R.drawable.jungle, 21, 9);
		assertEquals(21, b.getWidth());
		assertEquals(9, b.getHeight());
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.outWidth = 2000;
		bounds.outHeight = 1000;
		// A 2000 by 1000 source asked for 500 by 500 is expected to give a sample size of 2.
		assertEquals(2, GameState.calculateSampleSize(bounds, 500, 500));
	}
}
