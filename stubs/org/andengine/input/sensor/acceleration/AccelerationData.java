package org.andengine.input.sensor.acceleration;

/** Stand-in for AndEngine's AccelerationData. */
public class AccelerationData {
}
