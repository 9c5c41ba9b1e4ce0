package org.andengine.opengl.vbo;

/** Stand-in for AndEngine's VertexBufferObjectManager; with no renderer it holds nothing. */
public class VertexBufferObjectManager {
}
