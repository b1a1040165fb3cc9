/*
 * Runs one level of the tower defence game, from loading its shared bitmaps to handing control to
 * the level-end screen. The constructor must run before update or draw, because it fills the
 * static bitmaps, the bow and tower sprites and the arrows list that both read. update spawns
 * waves, drops spent arrows and finished enemies, and decides win or loss. draw paints the scene
 * and HUD and also moves the enemies. A touch goes down, then moves, then up: down either picks a
 * power button in the top bar or starts aiming, move re-aims, and up fires through shootUp or
 * shootDown and uses up the chosen shot's count.
 */
package tg.jungletowerdefence;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;

import java.util.Enumeration;
import java.util.Vector;

public class GameScreen {

	/**
	 * Shared by every GameScreen; the constructor loads them only while backgroundBitmap is still
	 * null, so a later level reuses the same bitmaps.
	 */
	public static Bitmap selectPanel,unselectedBitmap,activeShotBitmap,monsterPowerBitmap,
					halfArrowBitmap,backgroundBitmap,meterBitmap,bowPowerBitmap,
					arrowIcon,monsterRedPowerBitmap,blastBitmap,fireArrowBitmap,sparrowBitmap;
	// Which power shot is currently selected
	public static boolean firePowerSelected,monsterPowerSelected;
	/**
	 * topBarTouched stays true from a top-bar press until release, so that release fires nothing;
	 * aiming drives the bow animation and pull bar; selectionChanged, when still true at a clamped
	 * release, silences the shot sound.
	 */
	boolean topBarTouched, aiming, selectionChanged;
	// Counts explosive power shots
	int fireArrowCount;
	// Counts monster power shots
	int monsterPowerCount;
	// Size of bar when pulling to fire
	float pullDistance;
	/**
	 * Touch positions are stored as whole pixels; moveX and moveY are zeroed right after each move
	 * is handled.
	 */
	float touchX, touchY, moveX, moveY, releaseX, releaseY;
	/**
	 * Whole seconds since frame timing began, taken from GameThread.frameTime divided by 1000,
	 * e.g. 20500 gives 20.
	 */
	public static long elapsedSeconds;
	/**
	 * Arrows in flight; static, yet replaced with an empty Vector by each new GameScreen.
	 */
	public static Vector arrows;
	Enumeration arrowEnum, monsterEnum;
	public static int level;
	int lives;
	float slotSpacing;
	/**
	 * update calls updateParticles on whatever this refers to: the constructor's Particle until
	 * draw has looped over arrows, then the last arrow drawn.
	 */
	Particle aimHelper;
	Paint strokePaint;
	Rect srcRect;
	RectF dstRect;
	/**
	 * aimAngle is in degrees from atan2 and is reset to 0 at level end; pullOffset grows while the
	 * bar is charging and is zeroed on every release.
	 */
	static float aimAngle, pullOffset;
	float screenWidth, screenHeight;
	static Fader splashEffect;
	/**
	 * Power bar whose top starts at screenHeight, so it has zero height, and rises while aiming.
	 */
	RectF pullRect;
	/**
	 * False only on level 2 until the first release; while false, aiming, firing and enemy
	 * movement are all skipped.
	 */
	boolean skeletonHidden;
	/**
	 * Highlight panel drawn over the selected top-bar button; it starts over the rightmost,
	 * single-arrow slot.
	 */
	RectF buttonRect;
	// Number of arrows per shot (1-4)
	int arrowType = 1;
	public static Bitmap chargeBitmap, skeletonBitmap;
	public static AnimatedSprite bowSprite, towerSprite;
	/**
	 * Ammo for the multi-arrow slot, copied from the GameOptions counter that matches arrowMode.
	 */
	int currentAmmo;
	public static Bitmap selectedArrowBitmap;

	public GameScreen(Resources res) {
		// Gap between life icons, e.g. 50 px on a 1000 px wide screen.
		slotSpacing = 0.05f * SceneManager.screenWidth; // Spacing between life icons
		lives = 4;
		screenWidth = SceneManager.screenWidth;
		screenHeight = SceneManager.screenHeight;

		// Skeleton overlay is only shown on level 2
		if (MainActivity.level != 2) {
			skeletonHidden = true;
		}
		// The skeleton image is decoded only for level 2; the first release on that level recycles
		// it and nulls it, so a later level-2 screen decodes it again.
		if ((skeletonBitmap == null) && ( MainActivity.level == 2)) {
			skeletonBitmap = BitmapFactory.decodeResource(res, R.drawable.skeleton);
		}
		// Shared bitmaps are only loaded once
		if (backgroundBitmap == null) {
			// Every shared bitmap and both sprites are loaded together under the single
			// backgroundBitmap null check.
			halfArrowBitmap = BitmapFactory.decodeResource(res, R.drawable.halfarrow_1);
			selectPanel = BitmapFactory.decodeResource(res, R.drawable.selectpan);
			unselectedBitmap = BitmapFactory.decodeResource(res, R.drawable.unselected);
			// Before Lollipop the background is decoded already scaled to the screen and drawn
			// unscaled; later versions decode it at full size and scale it in draw, which makes
			// the matching version check there.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				backgroundBitmap = GameState.decodeScaledBitmap(res, R.drawable.jungle, (int)screenWidth, (int)screenHeight);
			} else {
				backgroundBitmap = BitmapFactory.decodeResource(res,R.drawable.jungle);
			}

			meterBitmap = BitmapFactory.decodeResource(res, R.drawable.blankmeter);
			bowPowerBitmap = BitmapFactory.decodeResource(res, R.drawable.bowpower);
			monsterPowerBitmap = BitmapFactory.decodeResource(res, R.drawable.monsterpower);
			chargeBitmap = BitmapFactory.decodeResource(res, R.drawable.ch);
			arrowIcon = BitmapFactory.decodeResource(res, R.drawable.arrow1);
			monsterRedPowerBitmap = BitmapFactory.decodeResource(res, R.drawable.monsterredpower);
			blastBitmap = BitmapFactory.decodeResource(res,R.drawable.blasteffect);
			fireArrowBitmap = BitmapFactory.decodeResource(res,R.drawable.firearrowshow);
			sparrowBitmap = BitmapFactory.decodeResource(res,R.drawable.sparrowshow);

			// Sprites for the bow and the tower
			bowSprite = new AnimatedSprite(chargeBitmap, 0.06f * screenWidth,
					0.15f * screenHeight, chargeBitmap.getWidth(),
					chargeBitmap.getHeight(), 8, 6, screenWidth * 0.09f,
					screenWidth * 0.09f, true, false, true);
			// GameOptions is constructed before towerSprite reads GameOptions.towerImage; the
			// instance itself is not kept.
			new GameOptions();
			towerSprite = new AnimatedSprite(
					GameOptions.towerImage, 0, 0, GameOptions.towerImage.getWidth(),
					GameOptions.towerImage.getHeight(), 15, 8, 0, 0,
					false, false, false);
		}
		// arrowMode 2 or 3 picks that ammo and bitmap, and any other mode falls back to ammo1;
		// onTouchUp matches this by charging ammo1 when arrowType is 4.
		if (GameOptions.arrowMode == 2) {
			selectedArrowBitmap = GameOptions.ammo2Bitmap;
			currentAmmo = GameOptions.ammo2;
		} else if (GameOptions.arrowMode == 3) {
			selectedArrowBitmap = GameOptions.ammo3Bitmap;
			currentAmmo = GameOptions.ammo3;
		} else {
			selectedArrowBitmap = GameOptions.ammo1Bitmap;
			currentAmmo = GameOptions.ammo1;
		}
		// Local copies of the power counts gate the top-bar buttons, while draw prints the
		// GameOptions values directly.
		monsterPowerCount = GameOptions.monsterPowers;
		fireArrowCount = GameOptions.firePowers;
		activeShotBitmap = GameOptions.normalShot;
		// Pull distance of arrow pulling in bar
		pullDistance = 0.1f * screenHeight;
		// Helper used for holding data and avoiding null pointers
		aimHelper = new Particle(SceneManager.screenWidth, SceneManager.screenHeight);
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		srcRect = new Rect();
		dstRect = new RectF();
		pullRect = new RectF(0, screenHeight, screenWidth * 0.021f, screenHeight);
		buttonRect = new RectF(0.91f * screenWidth, 0, screenWidth, screenHeight * 0.12f);
		// Arrows in flight
		arrows = new Vector();
		splashEffect = new Fader();
	}

	/**
	 * Fires arrowType arrows around the given angle.
	 * @param d aiming angle
	 */
	private void shootUp(float d) {
		// Every shot starts at the bow with power pullDistance, then adds extra arrows at offsets
		// of 4 degrees; e.g. arrowType 4 with d -30 gives -30, -26, -22 and -34. arrowType 1 or
		// any other value gives a single arrow.
		arrows.add(new Particle((screenWidth * 0.065f), screenHeight * 0.13f + (bowSprite.height * 0.45f), d, pullDistance));
		switch (arrowType) {
			case 2:
				// Shoot 2 arrows in different directions
				arrows.add(new Particle((screenWidth * 0.065f), screenHeight * 0.13f + (bowSprite.height * 0.45f), d + 4, pullDistance));
				break;
			case 3:
				// Shoot 3 arrows in different directions
				arrows.add(new Particle(0.06f * screenWidth, screenHeight * 0.13f + (bowSprite.height * 0.45f), d + 4, pullDistance));
				arrows.add(new Particle(0.06f * screenWidth, screenHeight * 0.13f + (bowSprite.height * 0.45f), d - 4, pullDistance));
				break;
			case 4:
				// Shoot 4 arrows in different directions
				arrows.add(new Particle((screenWidth * 0.065f), screenHeight * 0.13f + (bowSprite.height * 0.45f), (d + 4), pullDistance));
				arrows.add(new Particle((screenWidth * 0.065f), screenHeight * 0.13f + (bowSprite.height * 0.45f), (d + 8), pullDistance));
				arrows.add(new Particle((screenWidth * 0.065f), screenHeight * 0.13f + (bowSprite.height * 0.45f), (d - 4), pullDistance));
				break;
		}
	}

	/**
	 * Builds the same spread as shootUp; onTouchUp calls it with a positive d when the aim angle
	 * is negative.
	 */
	private void shootDown(float d) {
		arrows.add(new Particle((screenWidth * 0.065f), screenHeight * 0.13f + (bowSprite.height * 0.45f), d, pullDistance));
		switch (arrowType) {
			case 2:
				// Shoot 2 arrows in different directions
				arrows.add(new Particle((screenWidth * 0.065f), screenHeight * 0.13f + (bowSprite.height * 0.45f), d + 4, pullDistance));
				break;
			case 3:
				// Shoot 3 arrows in different directions
				arrows.add(new Particle(0.065f * screenWidth, screenHeight * 0.13f + (bowSprite.height * 0.45f), d + 4, pullDistance));
				arrows.add(new Particle(0.065f * screenWidth, screenHeight * 0.13f + (bowSprite.height * 0.45f), d - 4, pullDistance));
				break;
			case 4:
				// Shoot 4 arrows in different directions
				arrows.add(new Particle((screenWidth * 0.065f), screenHeight * 0.13f + (bowSprite.height * 0.45f), (d + 4), pullDistance));
				arrows.add(new Particle((screenWidth * 0.065f), screenHeight * 0.13f + (bowSprite.height * 0.45f), (d + 8), pullDistance));
				arrows.add(new Particle((screenWidth * 0.065f), screenHeight * 0.13f + (bowSprite.height * 0.45f), (d - 4), pullDistance));
				break;
		}
	}

	/**
	 * Stretches the whole bitmap into the given box, reusing the srcRect and dstRect fields rather
	 * than allocating two rectangles for each call.
	 */
	public void drawBitmapRect(float left, float top, float right, float bottom, Canvas c, Bitmap b, Paint p) {
		srcRect.set(0, 0, b.getWidth(),b.getHeight());
		dstRect.set(left, top, right, bottom);
		c.drawBitmap(b, srcRect, dstRect, p);
	}



	public void update(long totalTime) {
		// The bow animates only while aiming; otherwise it is held on its first frame.
		if (aiming) {
			bowSprite.advanceFrame(totalTime);
		} else {
			bowSprite.srcRect.set(0, 0, (int)bowSprite.frameWidth,(int)bowSprite.frameHeight);
			bowSprite.frame = 0;
		}

		elapsedSeconds = (int) GameThread.frameTime / 1000;
		// A wave spawns once per 10-second boundary. Active is cleared after spawning and set
		// again only once the seconds leave the multiple of 10. For example, at 20 s one wave
		// spawns and at 21 s spawning is re-armed.
		if (elapsedSeconds % 10 == 0 && GameState.active && GameState.wavesLeft > 0 &&
				GameState.units.size() < GameState.unitCount) {
			GameState.wavesLeft--;
			GameState.spawnWave();
			GameState.active = false;
		} else if (elapsedSeconds % 10 != 0) {
			GameState.active = true;
		}
		aimHelper.updateParticles();
		towerSprite.advanceFrame(totalTime);
		// Remove arrows that have faded out or landed
		arrowEnum = arrows.elements();
		// Vector enumerations follow the index, so removing an arrow shifts the next one into its
		// slot and it is skipped this pass; it is checked on the next update.
		while (arrowEnum.hasMoreElements()) {
			Particle m = (Particle) arrowEnum.nextElement();
			if (m.paint.getAlpha() == 0 || m.landed) {
				arrows.remove(m);
			}
		}
		// Enemies collision with base
		monsterEnum = GameState.units.elements();
		// An enemy is removed only once finished and on its last frame; it costs a life only if it
		// was returning and reached the right edge, the state draw sets up.
		while (monsterEnum.hasMoreElements()) {
			Enemy t = (Enemy) monsterEnum.nextElement();
			if (t.finished) {
				if (t.frameIndex == t.frameCount) {
					if (t.returning) {
						if (t.posX >= screenWidth) {
							lives--;
						}
					}
					GameState.units.remove(t);
				}
			}
		}
		// Load next level if necessary
		if (GameState.units.size() == 0  && GameState.wavesLeft == 0 && lives > 0) {
			// The win check runs once the level is cleared with lives left; level stops at 15, and
			// from there only tempLevel keeps counting. E.g. level 5 gives tempLevel 5 and level
			// 6, which also triggers a GameState load.
			if (MainActivity.level != 15) {
				MainActivity.tempLevel = MainActivity.level;
				MainActivity.level++;
			} else {MainActivity.tempLevel++; MainActivity.level = 15;}
			if (MainActivity.level == 6 || MainActivity.level == 13) {
				GameState.needsLoad = true;
				new GameState().load();
			}

			// Control passes to the level-end screen; this call still finishes its remaining steps
			// on the old instance.
			SceneManager.inGame = false;
			SceneManager.inLevelEnd = true;
			SceneManager.game = null;
			if(SceneManager.levelEnd == null) {
				SceneManager.levelEnd = new LevelEndScreen();
			}
			// Removing the Vector's own elements empties the shared unit list for the next level.
			GameState.units.removeAll(GameState.units);
			// Set to 1 on this cleared-level branch and to 2 on the out-of-lives branch below.
			LevelEndScreen.resultState = 1;
			aimAngle = 0;
			firePowerSelected = false;
			monsterPowerSelected = false;
			if (!MenuScreen.soundOff) {SoundManager.playSound(4,3);} 
		}
		// Cannot run in the same call as the win branch, because that one needs lives above 0; on
		// a loss the level number is not advanced.
		if (lives <= 0) {
			MainActivity.tempLevel = MainActivity.level;
			SceneManager.inGame = false;
			SceneManager.inLevelEnd = true;
			SceneManager.game = null;
			if(SceneManager.levelEnd == null) {
				SceneManager.levelEnd = new LevelEndScreen();
			}
			GameState.units.removeAll(GameState.units);
			LevelEndScreen.resultState = 2;
			aimAngle = 0;
			firePowerSelected = false;
			monsterPowerSelected = false;
		}
		
		// Raw-type cast of GameState.units, so any non-Enemy element would fail here at runtime.
		for (Enemy anim : (Vector<Enemy>) GameState.units) { 
			anim.advanceFrame(totalTime);
		}	
	}

	/**
	 * Paints back to front: background, bars, HUD, level-2 overlay, splash, bow, arrows, enemies.
	 * Enemy movement and bar charging happen here, so their speed follows the draw rate.
	 */
	public void draw(Canvas c) {
		if (SceneManager.sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
			c.drawBitmap(backgroundBitmap, 0, 0, strokePaint);
		} else {
			drawBitmapRect(0,0,SceneManager.screenWidth,SceneManager.screenHeight,c,backgroundBitmap, null);
		}
		// Draw background scenery etc.
		c.drawBitmap(bowPowerBitmap, null, pullRect, null);
		// Draw pulling bar for direction to shoot
		drawBitmapRect(0, 0, 0.022f * SceneManager.screenWidth, screenHeight, c, meterBitmap, null);
		// Draw number of life icons.
		for (int i = 0; i < lives; i ++) {
			// Slot i spans from 0.35 of the width plus i gaps; e.g. at 1000 px wide, i = 2 runs
			// from 450 to 480.
			drawBitmapRect(0.35f * screenWidth + (slotSpacing * i),0.02f * screenHeight,0.38f * screenWidth + (slotSpacing * i),0.08f * screenHeight,c,SceneManager.banana, null);
		}
		// Draw power icons
		drawBitmapRect(0.65f * screenWidth,0.02f * screenHeight,0.72f * screenWidth,0.10f * screenHeight,c,unselectedBitmap, null);
		drawBitmapRect(0.74f * screenWidth,0.02f * screenHeight,0.81f * screenWidth,0.10f * screenHeight,c,unselectedBitmap, null);
		drawBitmapRect(0.83f * screenWidth,0.02f * screenHeight,0.90f * screenWidth,0.10f * screenHeight,c,unselectedBitmap, null);
		drawBitmapRect(0.92f * screenWidth,0.02f * screenHeight,0.99f * screenWidth,0.10f * screenHeight,c,unselectedBitmap, null);
		// The highlight goes over the slot backgrounds but under the icons drawn below.
		c.drawBitmap(selectPanel, null, buttonRect, null);
		GamePanel.counterPaint.setTextSize(SceneManager.screenWidth * 0.015f);
		// Fire and monster counts come from GameOptions, while the multi-arrow count comes from
		// currentAmmo.
		c.drawText("" +GameOptions.firePowers,screenWidth * 0.692f,screenHeight * 0.08f,GamePanel.counterPaint);
		c.drawText("" +GameOptions.monsterPowers,screenWidth * 0.782f,screenHeight * 0.08f,GamePanel.counterPaint);
		c.drawText("" + currentAmmo,screenWidth * 0.872f,screenHeight * 0.08f,GamePanel.counterPaint);
		// Arrow type icon
		drawBitmapRect(0.67f * screenWidth,0.035f * screenHeight,0.70f * screenWidth,0.077f * screenHeight,c,sparrowBitmap, null);
		// These icon slots lie inside the x ranges onTouchDown tests for each button.
		drawBitmapRect(0.76f * screenWidth,0.035f * screenHeight,0.79f * screenWidth,0.077f * screenHeight,c,fireArrowBitmap, null);
		drawBitmapRect(0.85f * screenWidth,0.035f * screenHeight,0.88f * screenWidth,0.077f * screenHeight,c,selectedArrowBitmap, null);
		drawBitmapRect(0.94f * screenWidth,0.035f * screenHeight,0.97f * screenWidth,0.077f * screenHeight,c,arrowIcon, null);
		// Skull on Level 2
		if (MainActivity.level == 2 && !skeletonHidden) {
			// Dims the full screen and covers it with the skull until the first release hides it.
			dstRect.set(0,0,SceneManager.screenWidth,SceneManager.screenHeight);
			c.drawRect(dstRect,MenuScreen.dimPaint);
			drawBitmapRect(0.4f * SceneManager.screenWidth,0.2f * SceneManager.screenHeight,0.97f * SceneManager.screenWidth,0.95f * SceneManager.screenHeight,c,skeletonBitmap, null);
		}

		// Fader (Splash cloud) effect
		if (Fader.paint.getAlpha() > 0) {
			// The splash fades a step on every draw and is painted only when both offsets are
			// nonzero.
			splashEffect.fade();
			if ((splashEffect.offsetX != 0) && (splashEffect.offsetY != 0)) {
				drawBitmapRect(splashEffect.offsetX,splashEffect.offsetY,splashEffect.offsetX + (screenWidth * 0.08f),splashEffect.offsetY + (SceneManager.screenWidth * 0.05f),c,blastBitmap, Fader.paint);
			}
		}
		// Draw sprite for bow and arrows
		bowSprite.draw(c);
		// Draw player shots
		for (int i = 0; i < arrows.size(); i++) {
			// aimHelper is reused as the loop variable, which also redirects the updateParticles
			// call in update.
			aimHelper = (Particle) arrows.get(i);
			c.save();
			// Rotates about the centre of activeShotBitmap's own pixel size, not the drawn size.
			c.rotate(aimHelper.angle, aimHelper.x + (activeShotBitmap.getWidth() / 2), aimHelper.y + (activeShotBitmap.getHeight() / 2));
			// Above groundY the arrow's bounds follow its position; once at or below it, a
			// half-arrow image is drawn and bounds are no longer updated.
			if (aimHelper.y < aimHelper.groundY) {
				aimHelper.bounds.set(aimHelper.x, aimHelper.y, aimHelper.x + (screenWidth * 0.07f), aimHelper.y + (screenWidth * 0.02f));
				c.drawBitmap(activeShotBitmap, aimHelper.x, aimHelper.y, aimHelper.paint);
			} else {
				drawBitmapRect(aimHelper.x,aimHelper.y,aimHelper.x + (screenHeight * 0.04f),aimHelper.y + (screenHeight * 0.02f),c,halfArrowBitmap, aimHelper.paint);
			}
			c.restore();
		}
		// Move and draw enemies
		if (skeletonHidden) {
			for (Enemy t : (Vector<Enemy>) GameState.units) {
				// Enemies walk left to the archers and right once returning. The step is 1.5
				// px per frame at density below 2 and 4 px otherwise.
				if (!t.returning) {
					if (!t.finished) {
						if (SceneManager.density < 2) {
							// Step is 1.5 px per draw at density below 2, else 4 px; posX is
							// changed in place before drawing.
							t.draw(c, t.posX -= 1.5f, t.posY);
						} else {
							t.draw(c, t.posX -= 4, t.posY);
						}
					} else {
						t.draw(c, t.posX, t.posY);
					}
				} else {
					if (!t.finished) {
						if (SceneManager.density < 2) {
							t.draw(c, t.posX += 1.5f, t.posY);
						} else {
							t.draw(c, t.posX += 4, t.posY);
						}
					} else {
						t.draw(c, t.posX, t.posY);
					}
					// Marking it finished on its last frame lets update remove it and take a life
					// on the next pass.
					if (t.posX >= screenWidth) {
						t.finished = true;
						t.frameIndex = t.frameCount;
					}
				}
				// Enemies that reach the shooters turn back
				if (t.posX < screenWidth * 0.15f && t.hitPoints != 0 && !t.returning) {
					// Only living enemies (hitPoints not 0) turn back, and each turns once, since
					// returning is then true.
					t.type++;
					t.returning = true;
				}
			}
		}
		// Each draw while aiming adds pullGrow to the power and lifts the bar by pullDrop until
		// its top reaches 0; pullOffset grows only while the top is below 30% of the height.
		if (aiming && pullRect.top > 0) {
			pullDistance = pullDistance + GameOptions.pullGrow;
			pullRect.top = pullRect.top - GameOptions.pullDrop;
			if (pullRect.top > screenHeight * 0.3f) {
				pullOffset = pullOffset + 1.12f;
			}
		}
	}

	public void onTouchDown(MotionEvent event) {
		touchX = (int) event.getX();
		touchY = (int) event.getY();
		// Top bar is the right 35% of the width and top 10% of the height; the power buttons need
		// a nonzero count, the single-arrow slot has no check and leaves selectionChanged as is.
		if(touchX > screenWidth * 0.65f && touchX < screenWidth && touchY > 0 && touchY < screenHeight * 0.1F) {
			topBarTouched = true;
			aiming = false;
			// Fire arrow button selected
			if (touchX > screenWidth * 0.65f && touchX < screenWidth * 0.72f && touchY > screenHeight * 0.02f && touchY < screenHeight * 0.10f && fireArrowCount != 0) {
				firePowerSelected = true;
				monsterPowerSelected = false;
				activeShotBitmap = GameOptions.fireShot;
				arrowType = 1;
				buttonRect.set(screenWidth * 0.64f, 0, screenWidth * 0.73f, screenHeight * 0.12f);
				selectionChanged = true;
				// Monster Power button selected
			} else if (touchX > screenWidth * 0.74f && touchX < screenWidth * 0.81f && touchY > 0 && touchY < screenHeight *  0.1F && monsterPowerCount != 0) {
				monsterPowerSelected = true;
				firePowerSelected = false;
				activeShotBitmap = GameOptions.monsterShot;
				arrowType = 1;
				buttonRect.set(screenWidth * 0.73f, 0, screenWidth * 0.82f, screenHeight * 0.12f);
				selectionChanged = true;
				// Multi-arrow button selected
			} else if (touchX > screenWidth * 0.83f && touchX < screenWidth * 0.90f && touchY > 0 && touchY < screenHeight * 0.1F && currentAmmo != 0) {
				activeShotBitmap = GameOptions.normalShot;
				firePowerSelected = false;
				monsterPowerSelected = false;
				arrowType = GameOptions.arrowMode;
				buttonRect.set(screenWidth * 0.82f, 0, screenWidth * 0.91f, screenHeight * 0.12f);
				selectionChanged = true;
			} else if (touchX > screenWidth * 0.92f && touchX < screenWidth * 0.99f && touchY > 0 && touchY < screenHeight * 0.1F) {
				// Single arrow button selected
				activeShotBitmap = GameOptions.normalShot;
				arrowType = 1;
				firePowerSelected = false;
				monsterPowerSelected = false;
				buttonRect.set(screenWidth * 0.91f, 0, screenWidth, screenHeight * 0.12f);
			}
		} else {
			if (skeletonHidden) {
				// Angle from the bow pivot at (0.06 w, 0.15 h); y grows downward, so a touch 100
				// px right and 100 px below gives 45.
				aimAngle =((float) ((Math.atan2((touchY - (screenHeight * 0.15f)), (touchX - (screenWidth * 0.06f))) *180.0) / Math.PI));
				aiming = true;
			}
		}
	}

	public void onTouchMove(MotionEvent event) {
		moveX = (int) event.getX(); moveY = (int) event.getY();
		// Re-aims only for drags that did not begin on the top bar.
		if (!topBarTouched && skeletonHidden) { aimAngle =((float) ((Math.atan2((moveY - (screenHeight * 0.15f)), (moveX - (screenWidth * 0.06f))) *180.0) / Math.PI));
		}
		moveY = moveX = 0;
	}
	
	public void onTouchUp(MotionEvent event) {
		pullOffset = 0;
		releaseX = event.getX(); releaseY = event.getY();
		if (!topBarTouched) {
			if (skeletonHidden) {
				aiming = false;
				// Angles over 45 are clamped to shootUp(-45) and those under -25 to shootDown(25);
				// e.g. 30 gives shootUp(-30) and -10 gives shootDown(10).
				if (aimAngle > 45 || aimAngle < -25) {
					if (aimAngle < 0) {
						shootDown(25);
					} else {
						shootUp(-45);
					}
				} else {
					selectionChanged = false;
					if (aimAngle < 0) {
						shootDown(Math.abs(aimAngle));
					} else {
						shootUp(-(aimAngle));
					}
				}
				if ((!selectionChanged) && (!MenuScreen.soundOff)) {
					SoundManager.playSound(1, 1);
				}

				// Reset things when button has made a button clicked shot
				if (firePowerSelected) {
					// One power is used per release, however many arrows flew; at zero the screen
					// falls back to single normal arrows.
					GameOptions.firePowers--;
					fireArrowCount = GameOptions.firePowers;
					if (fireArrowCount == 0) {
						activeShotBitmap = GameOptions.normalShot;
						arrowType = 1;
						// Back to normal shots when no special shots are left
						firePowerSelected = false;
						monsterPowerSelected = false;
						buttonRect.set(screenWidth * 0.91f, 0, screenWidth, screenHeight * 0.12f);
					}
				} else if (monsterPowerSelected) {
					GameOptions.monsterPowers--;
					monsterPowerCount = GameOptions.monsterPowers;
					if (monsterPowerCount == 0) {
						activeShotBitmap = GameOptions.normalShot;
						arrowType = 1;
						// Back to normal shots when no special shots are left
						firePowerSelected = false;
						monsterPowerSelected = false;
						buttonRect.set(screenWidth * 0.91f, 0, screenWidth, screenHeight * 0.12f);
					}
				} else {
					// Single shots cost nothing; the others cost one from their GameOptions
					// counter and one from currentAmmo, and at zero the screen falls back to
					// single arrows and clears fireEnabled.
					if (arrowType != 1) {
						if (arrowType == 2) {
							GameOptions.ammo2--;
						} else if (arrowType == 3) {
							GameOptions.ammo3--;
						} else if (arrowType == 4) {
							GameOptions.ammo1--;
						}
						currentAmmo--;
						if (currentAmmo == 0) {
							activeShotBitmap = GameOptions.normalShot;
							arrowType = 1;
							firePowerSelected = false;
							monsterPowerSelected = false;
							GameOptions.fireEnabled = false;
							buttonRect.set(screenWidth * 0.91f, 0, screenWidth, screenHeight * 0.12f);
						}
					}
				}
		} 
	} 
		// Remove the skeleton from top of screen on level 2
		if (!skeletonHidden) {
			// On level 2 the first release skips the firing block above and only dismisses the
			// skull, freeing its bitmap.
			if (skeletonBitmap != null) {
				Log.d("T", "Recycleing");
				skeletonBitmap.recycle();
				skeletonBitmap = null;
			}
			skeletonHidden = true;
		}
		// Resets the power and empties the bar so the next aim charges from the start.
		pullDistance = 0.1f * screenHeight;
		pullRect.top = screenHeight;
		topBarTouched = false;
	}
}
