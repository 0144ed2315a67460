/*
 * SurfaceView subclass with only the context constructor; it adds no drawing or state of its own.
 */
package com.cyvilor;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in: the surface that the native engine draws its frames on. The engine is not part of this
 * project and is not rebuilt, so nothing draws here.
 */
class BitmapSurfaceView extends SurfaceView {
	public BitmapSurfaceView(Context context) {
		super(context);
	}
}
