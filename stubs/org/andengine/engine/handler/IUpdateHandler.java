package org.andengine.engine.handler;

/** Stand-in for AndEngine's IUpdateHandler: called on each engine tick with the seconds elapsed. */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
