package org.andengine.extension.debugdraw;

import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Stand-in for AndEngine's DebugRenderer: an entity that would draw the bodies; it draws nothing. */
public class DebugRenderer extends Entity {
	public DebugRenderer(PhysicsWorld pWorld, VertexBufferObjectManager pVertexBufferObjectManager) {
	}
}
