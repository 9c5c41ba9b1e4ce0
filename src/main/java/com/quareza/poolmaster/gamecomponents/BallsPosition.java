/*
 * Keeps the starting pixel coordinates of seven balls for six stage layouts and looks them up by
 * stage number. Numbers above six wrap around to the same six layouts.
 */
package com.quareza.poolmaster.gamecomponents;

import com.quareza.poolmaster.utils.Constants;

import java.util.Hashtable;

public class BallsPosition {


	/**
	 * Index i of a stage's X array and index i of its Y array together give ball i's position.
	 */
	Hashtable<Integer, Integer[]> ballPositionsX = new Hashtable<Integer, Integer[]>();

	Hashtable<Integer, Integer[]> ballPositionsY = new Hashtable<Integer, Integer[]>();


	/**
	 * Must equal the number of levels put in the constructor, or the wrap in the getters reaches a
	 * missing key.
	 */
	int maxStage =6;

	public BallsPosition() {

		// //////////////////////// LEVEL 1 ///////////////////////////////
		ballPositionsX.put(new Integer(1), new Integer[] { 110, 390, 670, 110, 390, 670, -50,// balls

		});
		// In levels 1 and 2 the seventh ball is placed at (-50, -50), left of and above the camera
		// origin.
		ballPositionsY.put(new Integer(1), new Integer[] { 120, 110, 120, 334, 344, 334, -50,// balls

		});

		// //////////////////////// LEVEL 2 ///////////////////////////////
		int xMiddle = Constants.CAMERA_WIDTH / 2 - 16;
		int initGap = 100;
		 // Moves the cluster 100 pixels right of the screen centre.
		 xMiddle = xMiddle +initGap ;
		int yMiddle = Constants.CAMERA_HEIGHT / 2 - 16;
		// Level 2 puts three balls in a small triangle: one at the middle, then two one column (32
		// px) right and 16 px above and below.
		ballPositionsX.put(new Integer(2), new Integer[] { 110, xMiddle, 670, xMiddle + 32, 390, xMiddle + 32, -50,// balls

		});
		ballPositionsY.put(new Integer(2), new Integer[] { 120, yMiddle, 120, yMiddle - 16, 344, yMiddle + 16, -50,// balls

		});
		// //////////////////////// LEVEL 3 ///////////////////////////////
		ballPositionsX.put(new Integer(3), new Integer[] { xMiddle, xMiddle + 32, xMiddle + 32, 110, 390, xMiddle + 64, xMiddle + 64 + 32// balls

		});
		ballPositionsY.put(new Integer(3), new Integer[] { yMiddle, yMiddle - 16, yMiddle + 16, 334, 344, yMiddle, yMiddle // balls

		});

		// //////////////////////// LEVEL 4 ///////////////////////////////
		ballPositionsX.put(new Integer(4), new Integer[] { xMiddle, xMiddle + 32, xMiddle + 32, xMiddle + 32 * 2, xMiddle + 32 * 2, xMiddle + 32 * 2, xMiddle + 32 * 2// balls

		});
		// Level 4 forms a rack of 1, 2 and 4 balls in columns 32 pixels apart, with rows 16 pixels
		// apart within each column.
		ballPositionsY.put(new Integer(4), new Integer[] { yMiddle, yMiddle - 16, yMiddle + 16, yMiddle - 16 * 2, yMiddle + 16 * 2, yMiddle + 16, yMiddle - 16// balls

		});

		// //////////////////////// LEVEL 5 ///////////////////////////////
		ballPositionsX.put(new Integer(5), new Integer[] { xMiddle, xMiddle + 32, xMiddle + 32, 160, 330, 620, 110// balls

		});
		ballPositionsY.put(new Integer(5), new Integer[] { yMiddle, yMiddle - 16, yMiddle + 16, 340, 340, 340, 120// balls

		});

		// //////////////////////// LEVEL 6 ///////////////////////////////
		ballPositionsX.put(new Integer(6), new Integer[] { 150, xMiddle + 32, xMiddle + 32, 160, 330, 620, 390// balls

		});
		ballPositionsY.put(new Integer(6), new Integer[] { 120, yMiddle - 16, yMiddle + 16, 340, 340, 340, 110// balls

		});

	}


	public Integer[] getXpositions(int stage){
		// Stage 7 gives 1 and stage 12 gives 0, which becomes 6. A negative stage gives a negative
		// remainder, which has no entry, so get returns null.
		int stageToFind = stage%maxStage;
		
		if (stageToFind == 0)
			stageToFind = maxStage;		
		return ballPositionsX.get(new Integer(stageToFind));
	}

	public Integer[] getYpositions(int stage){
		int stageToFind = stage%maxStage;
		
		if (stageToFind == 0)
			stageToFind = maxStage;		
		return ballPositionsY.get(new Integer(stageToFind));

	}


}
