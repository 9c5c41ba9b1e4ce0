/*
 * Plain state holder for one ball. It has public getters and setters over package-visible fields.
 * The setters store any value without checks, so a caller can, for example, set a negative
 * position or distance.
 */
package com.quareza.poolmaster;

public class Ball {
	/**
	 * Every flag starts false, position 0 and distance 0.0, so a new Ball reports nothing set
	 * until a setter or same-package code changes a field.
	 */
	boolean launched = false;
	boolean ground = false;
	int position = 0;
	boolean mikasa = false;
	boolean extra = false;
	float distance = 0.0f;
	boolean redUp = false;
	boolean redDown = false;
	boolean scored = false;

	public boolean isScored() {
		return scored;
	}

	public void setScored(boolean scored) {
		this.scored = scored;
	}

	public boolean isLaunched() {
		return launched;
	}

	public void setLaunched(boolean launched) {
		this.launched = launched;
	}

	public boolean isRedDown() {
		return redDown;
	}

	public void setRedDown(boolean redDown) {
		this.redDown = redDown;
	}

	public boolean isRedUp() {
		return redUp;
	}

	public void setRedUp(boolean redUp) {
		this.redUp = redUp;
	}

	public boolean isGround() {
		return ground;
	}

	public void setGround(boolean ground) {
		this.ground = ground;
	}

	public boolean isMikasa() {
		return mikasa;
	}

	public void setMikasa(boolean mikasa) {
		this.mikasa = mikasa;
	}

	public boolean isExtra() {
		return extra;
	}

	public void setExtra(boolean extra) {
		this.extra = extra;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
