// Stand-in for the Cocos2d-x engine's GL view: a GLSurfaceView with no renderer, keeping the EGL
// config it was given.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public int[] eglConfig;

	public Cocos2dxGLSurfaceView(Context context) {
		// Unlike Cocos2d-x, the constructor sets no GL ES version or focus.
		super(context);
	}

	@Override
	public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
		super.setEGLConfigChooser(red, green, blue, alpha, depth, stencil);
		eglConfig = new int[] { red, green, blue, alpha, depth, stencil };
	}
}
