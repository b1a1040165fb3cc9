/*
 * Models each arrow as a point with a velocity. The shot constructor splits the power into x and y
 * speeds. Each frame, move adds the speeds to the position and gravity to the y speed, then turns
 * angle toward the direction of travel. hitEnemy ends the flight at the first live enemy that
 * bounds meets, and an arrow at groundY only fades.
 */
package tg.jungletowerdefence;

import android.graphics.Paint;
import android.graphics.RectF;

/**
 * An arrow: it leaves the bow at angle degrees (screen y grows downward) with the shot's power,
 * and gravity bends its path. It stops when it hits a live enemy (landed) or at groundY, where it
 * fades out.
 */
public class Particle {

	float x, y, angle, groundY;
	float speedX, speedY, gravity;
	int damage = 1;
	boolean explosive, landed;
	RectF bounds;
	Paint paint;

	/**
	 * An idle helper at rest, with no shot of its own.
	 */
	public Particle(float screenWidth, float screenHeight) {
		groundY = 0.85f * screenHeight;
		gravity = 0.003f * screenHeight;
		bounds = new RectF();
		paint = new Paint();
	}

	public Particle(float x, float y, float angle, float power) {
		this(SceneManager.screenWidth, SceneManager.screenHeight);
		this.x = x;
		this.y = y;
		this.angle = angle;
		double radians = Math.toRadians(angle);
		// Speed is a fifth of the power: at -30 degrees and power 100, speedX is about 17.3 and
		// speedY is -10, which is upward.
		speedX = (float) (Math.cos(radians) * power * 0.2f);
		speedY = (float) (Math.sin(radians) * power * 0.2f);
		// Power shots hit harder; the fire arrow also shows a blast.
		if (GameScreen.firePowerSelected) {
			damage = 3;
			explosive = true;
		} else if (GameScreen.monsterPowerSelected) {
			damage = 5;
		}
	}

	/**
	 * Moves every arrow in GameScreen.arrows one frame on.
	 */
	public void updateParticles() {
		for (int i = 0; i < GameScreen.arrows.size(); i++) {
			((Particle) GameScreen.arrows.get(i)).move();
		}
	}

	private void move() {
		if (y >= groundY) {
			// Alpha drops by 15 a frame, so from 255 the arrow is clear after 17 frames.
			paint.setAlpha(Math.max(0, paint.getAlpha() - 15));
			return;
		}
		// A landed arrow stays where it struck.
		if (landed || hitEnemy()) {
			return;
		}
		x += speedX;
		// Clamped so the arrow rests exactly on groundY, which the ground check above needs to
		// match.
		y = Math.min(groundY, y + speedY);
		speedY += gravity;
		// The angle follows the velocity, so the arrow turns nose down as it falls.
		angle = (float) Math.toDegrees(Math.atan2(speedY, speedX));
	}

	private boolean hitEnemy() {
		for (Object unit : GameState.units) {
			Enemy enemy = (Enemy) unit;
			// Only the first live enemy in the list takes the hit, and dead ones are passed
			// through.
			if (!enemy.finished && bounds.intersects(enemy.posX, enemy.posY, enemy.posX + enemy.width, enemy.posY + enemy.height)) {
				landed = true;
				enemy.hit(damage);
				if (explosive) {
					GameScreen.splashEffect.offsetX = enemy.posX;
					GameScreen.splashEffect.offsetY = enemy.posY;
					// Full alpha restarts the blast, which Fader.fade then clears.
					Fader.paint.setAlpha(255);
				}
				return true;
			}
		}
		return false;
	}
}
