/*
 * Device stand-in: Android's EGLContextImpl creates a native GLImpl; this one holds its handle only.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	@Override
	public GL getGL() {
		// Always null; Android's returns the GLImpl it creates.
		return null;
	}
}
