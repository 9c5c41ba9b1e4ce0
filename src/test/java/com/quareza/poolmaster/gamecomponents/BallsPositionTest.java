/*
 * Checks that ball layouts wrap around after the sixth stage, so stage 7 gets the x and y
 * positions of stage 1 and stage 12 gets those of stage 6.
 */
package com.quareza.poolmaster.gamecomponents;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class BallsPositionTest {

	@Test
	public void stagesWrapPastTheSixth() {
		BallsPosition positions = new BallsPosition();
		assertArrayEquals(positions.ballPositionsX.get(1), positions.getXpositions(7));
		assertArrayEquals(positions.ballPositionsY.get(1), positions.getYpositions(7));
		assertArrayEquals(positions.ballPositionsX.get(6), positions.getXpositions(12));
		assertArrayEquals(positions.ballPositionsY.get(6), positions.getYpositions(12));
	}
}
