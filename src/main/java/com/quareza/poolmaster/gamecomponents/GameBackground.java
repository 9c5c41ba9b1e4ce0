/*
 * Draws a tiled playing field under the HUD strip, adds wall bodies along its cushions to a Box2D
 * world, and lays a dimming overlay over what it drew. The constructor only stores the scene,
 * physics world, buffer manager and three tiled regions. add() then builds the tiles, margins and
 * ball-box strip, then the wall bodies, and last the overlay, which lightsOut() and lightsIn()
 * show or hide. All geometry comes from 32-pixel tiles, 21 columns and 8 inner rows, starting at
 * Constants.hudHeight. add() must run before either light toggle, since only add() creates the
 * overlay.
 */
package com.quareza.poolmaster.gamecomponents;

import com.quareza.poolmaster.utils.Constants;

import java.util.Random;

import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class GameBackground {

	Random generator = new Random();

	Scene mScene;
	PhysicsWorld mPhysicsWorld;
	VertexBufferObjectManager mVertexBufferObjectManager;

	TiledTextureRegion mBoardTextureRegion;
	TiledTextureRegion mBallBoxTextureRegion;
	TiledTextureRegion mBallBoxBorderTextureRegion;
    Rectangle darkLayer;
    
	/**
	 * Top edge of the board; every tile row and wall y below is an offset from it.
	 */
	int yInit = Constants.hudHeight;
	
	/**
	 * Tile size in pixels; the board starts at x = 64 and is 21 × 32 = 672 pixels wide, so it ends
	 * at x = 736.
	 */
	int spriteWidth = 32;
	int totalCols = 21;
	/**
	 * Inner rows between the top and bottom cushion rows, giving 10 tile rows (320 pixels) in all.
	 */
	int greenRows = 8;

	public GameBackground(Scene mScene, PhysicsWorld mPhysicsWorld,
			VertexBufferObjectManager mVertexBufferObjectManager,
			TiledTextureRegion mBoardTextureRegion,
			TiledTextureRegion mBallBoxTextureRegion,
			TiledTextureRegion mBallBoxBorderTextureRegion) {
		
		this.mScene = mScene;
		this.mPhysicsWorld = mPhysicsWorld;
		this.mVertexBufferObjectManager = mVertexBufferObjectManager;
		this.mBoardTextureRegion = mBoardTextureRegion;
		this.mBallBoxTextureRegion = mBallBoxTextureRegion;
		this.mBallBoxBorderTextureRegion = mBallBoxBorderTextureRegion;
	}

	/**
	 * Throws NullPointerException if add() has not run yet, because darkLayer is only created
	 * there.
	 */
	public void lightsOut() {
		darkLayer.setVisible(true);
	}

	public void lightsIn() {
		darkLayer.setVisible(false);
	}
	public void add() {

		addVisual();
	
		addBodies();
		
		// The overlay covers the full camera width from hudHeight to the bottom, so the HUD strip
		// above stays undimmed.
		darkLayer = new Rectangle(0, Constants.hudHeight, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT - Constants.hudHeight,
				mVertexBufferObjectManager);
		darkLayer.setColor(Color.BLACK);
		darkLayer.setAlpha(0.7f);
		// Starts hidden until lightsOut() is called.
		darkLayer.setVisible(false);
		// Attached after every tile and rectangle, so AndEngine draws it on top of them.
		mScene.attachChild(darkLayer);
	}

	/**
	 * Each wall is a Line used only as geometry for PhysicsFactory.createLineBody with
	 * Constants.FIXTURE_WALL; none is attached to the scene, so the walls are not drawn.
	 */
	private void addBodies() {
		
		// Field attributes
		
		int left = spriteWidth*4;
		
		// Up, left
		Line lineUpLeft = new Line(left, yInit+spriteWidth, spriteWidth*(totalCols/2)+spriteWidth+16,yInit+spriteWidth, 
				mVertexBufferObjectManager);
		// Top-left rail runs from x = 128 to 32 × 10 + 32 + 16 = 368 at y = yInit + 32, the inner
		// edge of the top tile row.
		PhysicsFactory.createLineBody(mPhysicsWorld, lineUpLeft, Constants.FIXTURE_WALL);

		// Down, left
		Line lineDownLeft = new Line(left, yInit+spriteWidth*(greenRows+1), spriteWidth*(totalCols/2)+spriteWidth+16,yInit+spriteWidth*(greenRows+1), 
				mVertexBufferObjectManager);
		// Bottom-left rail, same x span, at y = yInit + 32 × 9 = yInit + 288, the top edge of the
		// bottom tile row.
		PhysicsFactory.createLineBody(mPhysicsWorld, lineDownLeft, Constants.FIXTURE_WALL);

		// Up, right
		Line lineUpRight = new Line(lineUpLeft.getX2()+spriteWidth+32 ,lineUpLeft.getY1(), lineUpLeft.getX2()+spriteWidth*(totalCols/2)-16,lineUpLeft.getY1(), 
				mVertexBufferObjectManager);
		// Right rail starts at 368 + 64 = 432 and ends at 368 + 320 − 16 = 672; the 368–432 gap is
		// centred on x = 400 under the middle tile (384–416), and both rails are 240 long,
		// mirrored about 400.
		PhysicsFactory.createLineBody(mPhysicsWorld, lineUpRight, Constants.FIXTURE_WALL);

		// Down, right
		Line lineDownRight = new Line(lineUpLeft.getX2()+spriteWidth+32 ,lineDownLeft.getY1(), lineUpLeft.getX2()+spriteWidth*(totalCols/2)-16,lineDownLeft.getY1(), 
				mVertexBufferObjectManager);
		PhysicsFactory.createLineBody(mPhysicsWorld, lineDownRight, Constants.FIXTURE_WALL);

		// Vertical, left
		Line lineVerticalLeft = new Line(spriteWidth*(3), yInit+spriteWidth+32, spriteWidth*(3) , yInit+(spriteWidth*greenRows+1), 
				mVertexBufferObjectManager);
		// Left side rail at x = 96, from yInit + 64 to yInit + 32 × 8 + 1 = yInit + 257, because
		// the multiplication binds before the +1.
		PhysicsFactory.createLineBody(mPhysicsWorld, lineVerticalLeft, Constants.FIXTURE_WALL);

		// Vertical, right
		Line lineVerticalRight = new Line(spriteWidth*(totalCols-2)+96 , lineVerticalLeft.getY1(), spriteWidth*(totalCols-2)+96, lineVerticalLeft.getY2(), 
				mVertexBufferObjectManager);
		// x = 32 × 19 + 96 = 704 mirrors 96 about x = 400; the y span is read from the left rail
		// so both stay equal.
		PhysicsFactory.createLineBody(mPhysicsWorld, lineVerticalRight, Constants.FIXTURE_WALL);

	    // Goals
		
		// Up, left, 1
		
		Line borderUpLeft1 = new Line(lineUpLeft.getX1()-4, lineUpLeft.getY1()-6, lineUpLeft.getX1()-4,lineUpLeft.getY1()-36, 
				mVertexBufferObjectManager);
		// Each jaw is a 30-pixel segment beside a rail end, starting 6 pixels outside the rail and
		// pointing away from the field; here x = 124, y from yInit + 26 to yInit − 4.
		PhysicsFactory.createLineBody(mPhysicsWorld, borderUpLeft1, Constants.FIXTURE_WALL);

		// Up, left, 2
		
		Line borderUpLeft2 = new Line(lineUpLeft.getX2()+6, lineUpLeft.getY1()-6, lineUpLeft.getX2()+6,lineUpLeft.getY1()-36, 
					mVertexBufferObjectManager);
		// x = 368 + 6 = 374, mirrored by 432 − 6 = 426 on the right rail, both 26 from x = 400.
		PhysicsFactory.createLineBody(mPhysicsWorld, borderUpLeft2, Constants.FIXTURE_WALL);
		
		// Up, right, 1
		
		Line borderUpRight1 = new Line(lineUpRight.getX1()-6, lineUpRight.getY1()-6, lineUpRight.getX1()-6,lineUpRight.getY1()-36, 
				mVertexBufferObjectManager);
		PhysicsFactory.createLineBody(mPhysicsWorld, borderUpRight1, Constants.FIXTURE_WALL);

		// Up, right, 2
		
		Line borderUpRight2 = new Line(lineUpRight.getX2()+4, lineUpRight.getY1()-6, lineUpRight.getX2()+4,lineUpRight.getY1()-36, 
				mVertexBufferObjectManager);
		// x = 672 + 4 = 676 mirrors the left jaw at 124 about x = 400.
		PhysicsFactory.createLineBody(mPhysicsWorld, borderUpRight2, Constants.FIXTURE_WALL);

		// Down, left, 1
		
		Line borderDownLeft1 = new Line(lineDownLeft.getX1()-4, lineDownLeft.getY1()+6, lineDownLeft.getX1()-4,lineDownLeft.getY1()+36, 
				mVertexBufferObjectManager);
		// Same four x positions as the top jaws, running down from yInit + 294 to yInit + 324.
		PhysicsFactory.createLineBody(mPhysicsWorld, borderDownLeft1, Constants.FIXTURE_WALL);

		// Down, left, 2
		
		Line borderDownLeft2 = new Line(lineDownLeft.getX2()+6, lineDownLeft.getY1()+6, lineDownLeft.getX2()+6,lineDownLeft.getY1()+36, 
				mVertexBufferObjectManager);
		PhysicsFactory.createLineBody(mPhysicsWorld, borderDownLeft2, Constants.FIXTURE_WALL);
		
		// Down, right, 1
		
		Line borderDownRight1 = new Line(lineDownRight.getX1()-6, lineDownRight.getY1()+6, lineDownRight.getX1()-6,lineDownRight.getY1()+36, 
				mVertexBufferObjectManager);
		PhysicsFactory.createLineBody(mPhysicsWorld, borderDownRight1, Constants.FIXTURE_WALL);

		// Down, right, 2
		
		Line borderDownRight2 = new Line(lineDownRight.getX2()+4, lineDownRight.getY1()+6, lineDownRight.getX2()+4,lineDownRight.getY1()+36, 
				mVertexBufferObjectManager);
		PhysicsFactory.createLineBody(mPhysicsWorld, borderDownRight2, Constants.FIXTURE_WALL);		
		
		// Up, left
		Line borderLeft1 = new Line(lineVerticalLeft.getX1()-8, lineVerticalLeft.getY1()-4, lineVerticalLeft.getX1()-32,lineVerticalLeft.getY1()-4, 
				mVertexBufferObjectManager);
		// Side-rail jaws run horizontally from x = 88 to 64 at y = yInit + 60 and yInit + 257 + 4
		// = yInit + 261; the right ones run from 712 to 736.
		PhysicsFactory.createLineBody(mPhysicsWorld, borderLeft1, Constants.FIXTURE_WALL);

		// Down, left
		Line borderLeft2 = new Line(lineVerticalLeft.getX1()-8, lineVerticalLeft.getY2()+4, lineVerticalLeft.getX1()-32,lineVerticalLeft.getY2()+4, 
				mVertexBufferObjectManager);
		PhysicsFactory.createLineBody(mPhysicsWorld, borderLeft2, Constants.FIXTURE_WALL);				

		// Up, right
		Line borderRight1 = new Line(lineVerticalRight.getX1()+8, lineVerticalRight.getY1()-4, lineVerticalRight.getX1()+32,lineVerticalRight.getY1()-4, 
				mVertexBufferObjectManager);
		PhysicsFactory.createLineBody(mPhysicsWorld, borderRight1, Constants.FIXTURE_WALL);

		// Down, right
		Line borderRight2 = new Line(lineVerticalRight.getX1()+8, lineVerticalRight.getY2()+4, lineVerticalRight.getX1()+32,lineVerticalRight.getY2()+4, 
				mVertexBufferObjectManager);
		PhysicsFactory.createLineBody(mPhysicsWorld, borderRight2, Constants.FIXTURE_WALL);		
	}


	/**
	 * Rows are laid top, inner, bottom, then goal overlays, so the overlays are attached later and
	 * drawn above the row tiles; tile indices and rotations refer to the layout of
	 * mBoardTextureRegion.
	 */
	private void addVisual() {

		// Top line
		{
			// x runs 64, 96 … 704 for 21 tiles; totalCols/2 is 10, the middle column, and columns
			// 0, 10 and 20 get tile 2 while 1, 9, 11 and 19 get goal-corner tiles; all others keep
			// tile 0.
			int i = 0;
			int x = spriteWidth*2;
			while ( i < totalCols ){

				AnimatedSprite board = new AnimatedSprite(
						x, 
						yInit, 
						mBoardTextureRegion, 
						mVertexBufferObjectManager);
				x += spriteWidth;

				// Corners
				if ( i == 0 ) 
					board.setCurrentTileIndex(2);
				if ( i == totalCols-1 ) 
					board.setCurrentTileIndex(2);
				if ( i == totalCols/2 ) 
					board.setCurrentTileIndex(2);

				// Goal corners		
				if ( i == 1 ) 
					board.setCurrentTileIndex(7);
				if ( i == totalCols-2 ) 
					board.setCurrentTileIndex(6);
				if ( i == (totalCols/2)-1 ) 
					board.setCurrentTileIndex(4);
				if ( i == (totalCols/2)+1 ) 
					board.setCurrentTileIndex(5);
				mScene.attachChild(board);
				i++;
			}
		}

		// Sides
		{			
			// Row j sits at yInit + (j + 1) × 32, so the 8 rows fill yInit + 32 to yInit + 288
			// between the top and bottom rows.
			for ( int j = 0; j < greenRows ; j++ ){				
				int i = 0;
				int x = spriteWidth*2;
				while ( i < totalCols ){
					// Marks edge columns so the tile-2 default below does not overwrite their edge
					// tile and rotation.
					boolean border = false;
					AnimatedSprite board = new AnimatedSprite(
							x, 
							yInit + (j+1)*spriteWidth, 
							mBoardTextureRegion, 
							mVertexBufferObjectManager);
					x += spriteWidth;

					// Borders
					if ( i == 0 ) {
						board.setCurrentTileIndex(0);
						board.setRotation(270);

						// First and last rows override the edge tile with 6 or 7, swapped between
						// left and right columns so the pair mirrors.
						if ( j == 0 ) {
							board.setCurrentTileIndex(6);
							board.setRotation(270);
						}
						if ( j == greenRows-1 ) {
							board.setCurrentTileIndex(7);
							board.setRotation(270);
						}
						border = true;						
					}
					if ( i == totalCols-1 ){
						board.setCurrentTileIndex(0);
						board.setRotation(90);

						if ( j == 0 ) {
							board.setCurrentTileIndex(7);
							board.setRotation(90);
						}
						if ( j == greenRows-1 ) {
							board.setCurrentTileIndex(6);
							board.setRotation(90);
						}
						border = true;						
					}
					if ( !border )
						board.setCurrentTileIndex(2);

					mScene.attachChild(board);
					i++;
				}
			}
		}

		// Bottom line
		{
			// Mirror of the top row: same columns, goal-corner tiles swapped (6 with 7, 4 with 5)
			// and turned 180.
			int i = 0;
			int x = spriteWidth*2;
			while ( i < totalCols ){

				AnimatedSprite board = new AnimatedSprite(
						x, 
						yInit + spriteWidth*(greenRows+1), 
						mBoardTextureRegion, 
						mVertexBufferObjectManager);
				x += spriteWidth;

				// Corners
				if ( i == 0 ) 
					board.setCurrentTileIndex(2);
				if ( i == totalCols-1 ) 
					board.setCurrentTileIndex(2);
				if ( i == totalCols/2 ) 
					board.setCurrentTileIndex(2);

				// Goal corners		
				if ( i == 1 ) {
					board.setCurrentTileIndex(6);
					board.setRotation(180);
				}
				if ( i == totalCols-2 ) {
					board.setCurrentTileIndex(7);
					board.setRotation(180);
				}
				if ( i == (totalCols/2)-1 ) {
					board.setCurrentTileIndex(5);
					board.setRotation(180);
				}
				if ( i == (totalCols/2)+1 ) {
					board.setCurrentTileIndex(4);
					board.setRotation(180);
				}
				// Only tiles still at index 0, the plain cushion pieces, are flipped here; every
				// other tile already has its index and rotation from the checks above.
				if ( board.getCurrentTileIndex() == 0 )
					board.setRotation(180);

				mScene.attachChild(board);
				i++;
			}
		}

		// Goals

		{
			int x = spriteWidth*2;

			// Left
			{

				int y = yInit;
				// Shifts the 1.4-scaled diagonal tile 7 pixels into the field from the corner
				// tile.
				int gap = 7;

				// Top corner
				AnimatedSprite board = new AnimatedSprite(
						x, y, mBoardTextureRegion, mVertexBufferObjectManager);
				board.setCurrentTileIndex(8);
				mScene.attachChild(board);

				// Top border
				board = new AnimatedSprite(
						x+gap, y+gap, mBoardTextureRegion, mVertexBufferObjectManager);
				board.setCurrentTileIndex(3);
				// Rotations 315 and 225 on the left, 45 and 135 on the right, angle each diagonal
				// into its own corner.
				board.setRotation(315);
				board.setScale(1.4f);
				mScene.attachChild(board);

				// Bottom corner
				y = yInit + (1+greenRows)*spriteWidth;
				board = new AnimatedSprite(
						x, y, mBoardTextureRegion, mVertexBufferObjectManager);
				board.setCurrentTileIndex(8);
				mScene.attachChild(board);

				// Bottom border
				board = new AnimatedSprite(
						x+gap, y-gap, mBoardTextureRegion, mVertexBufferObjectManager);
				board.setCurrentTileIndex(3);
				board.setRotation(225);
				board.setScale(1.4f);
				mScene.attachChild(board);
			}

			// Right
			{
				// Last column, (21 − 1) × 32 + 64 = 704.
				x = (totalCols-1)*spriteWidth+spriteWidth*2;
				int y = yInit;
				int gap = 7;

				// Top corner
				AnimatedSprite board = new AnimatedSprite(
						x, y, mBoardTextureRegion, mVertexBufferObjectManager);
				board.setCurrentTileIndex(8);
				mScene.attachChild(board);

				// Top border
				board = new AnimatedSprite(
						x-gap, y+gap, mBoardTextureRegion, mVertexBufferObjectManager);
				board.setCurrentTileIndex(3);
				board.setRotation(45);
				board.setScale(1.4f);
				mScene.attachChild(board);

				// Bottom corner
				y = yInit + (1+greenRows)*spriteWidth;
				board = new AnimatedSprite(
						x, y, mBoardTextureRegion, mVertexBufferObjectManager);
				board.setCurrentTileIndex(8);
				mScene.attachChild(board);

				// Bottom border
				board = new AnimatedSprite(
						x-gap, y-gap, mBoardTextureRegion, mVertexBufferObjectManager);
				board.setCurrentTileIndex(3);
				board.setRotation(135);
				board.setScale(1.4f);
				mScene.attachChild(board);

			}

			// Vertical middle
			{
				// Top
				x = (totalCols/2)*spriteWidth+spriteWidth*2;
				// Middle column at x = 10 × 32 + 64 = 384; its tile 3 is stretched 1.2 in X on the
				// top row and turned 180 on the bottom row.
				int y = yInit;

				// Top corner
				AnimatedSprite board = new AnimatedSprite(
						x, y, mBoardTextureRegion, mVertexBufferObjectManager);
				board.setCurrentTileIndex(3);
				board.setScaleX(1.2f);
				mScene.attachChild(board);

				// Bottom corner
				y = yInit + (1+greenRows)*spriteWidth;
				board = new AnimatedSprite(
						x, y, mBoardTextureRegion, mVertexBufferObjectManager);			
				board.setCurrentTileIndex(3);
				board.setRotation(180);
				board.setScaleX(1.2f);

				mScene.attachChild(board);				
			}	
		}

		// Ball box			 
		final int yBoxTile = Constants.hudHeight+spriteWidth*10;
		// yBoxTile = hudHeight + 320, right under the 10-row board; the ball-box sprite's y is
		// yBoxBodies − 33, which lands back on yBoxTile.
		final int yBoxBodies = yBoxTile+spriteWidth+1;

		// Visual box

		Rectangle ballBoxRect = new Rectangle(
				spriteWidth*2, Constants.hudHeight+spriteWidth*10, 
				spriteWidth*totalCols,68+15+2, 
				mVertexBufferObjectManager);
		// The box background shares the board's x span (64, width 672) and is 68 + 15 + 2 = 85
		// pixels high.
		ballBoxRect.setColor((float) Constants.colorBallBox[0], (float) Constants.colorBallBox[1], (float) Constants.colorBallBox[2]);
		mScene.attachChild(ballBoxRect);

		// Top border

		AnimatedSprite ballBox = new AnimatedSprite(
				406, 
				yBoxBodies-spriteWidth-1, 
				mBallBoxTextureRegion.deepCopy(), 
				mVertexBufferObjectManager);
		mScene.attachChild(ballBox);

		// Visual sideways margins
		Rectangle marginLeft = new Rectangle(
				0, Constants.hudHeight, 
				spriteWidth*2, Constants.CAMERA_HEIGHT - Constants.hudHeight, 
				mVertexBufferObjectManager);
		marginLeft.setColor((float) Constants.colorMargins[0], (float) Constants.colorMargins[1], (float) Constants.colorMargins[2]);
		mScene.attachChild(marginLeft);		

		// Right margin starts at 23 × 32 = 736, where the board ends; both margins are 64 wide and
		// run from hudHeight to the camera bottom, framing board and box.
		Rectangle marginRight = new Rectangle(
				spriteWidth*23, Constants.hudHeight, 
				spriteWidth*2, Constants.CAMERA_HEIGHT - Constants.hudHeight, 
				mVertexBufferObjectManager);
		marginRight.setColor((float) Constants.colorMargins[0], (float) Constants.colorMargins[1], (float) Constants.colorMargins[2]);
		mScene.attachChild(marginRight);		

		// Ball box borders

		AnimatedSprite ballBoxBorderLeft = new AnimatedSprite(
				spriteWidth*2, 
				Constants.hudHeight+spriteWidth*10, 
				mBallBoxBorderTextureRegion.deepCopy(), 
				mVertexBufferObjectManager);
		mScene.attachChild(ballBoxBorderLeft);		

		AnimatedSprite ballBoxBorderRight = new AnimatedSprite(
				spriteWidth*22, 
				Constants.hudHeight+spriteWidth*10, 
				mBallBoxBorderTextureRegion.deepCopy(), 
				mVertexBufferObjectManager);
		// The right border sits at 22 × 32 = 704 over the last column and uses tile 1, while the
		// left one at x = 64 keeps tile 0.
		ballBoxBorderRight.setCurrentTileIndex(1);
		mScene.attachChild(ballBoxBorderRight);		
	}
}
