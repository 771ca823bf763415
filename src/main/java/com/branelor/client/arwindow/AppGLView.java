/*
 * A GLSurfaceView whose init chooses the EGL client version and surface config from QCAR's flags.
 * init has to run before setRenderer, because GLSurfaceView rejects these setters after that.
 */
package com.branelor.client.arwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import com.qualcomm.QCAR.QCAR;

/** The GL surface the AR scene is drawn on */
public class AppGLView extends GLSurfaceView
{
	public AppGLView(Context context)
	{
		super(context);
	}
	
	/** Sets up the GL context: ES 2 for QCAR.GL_20, a translucent RGBA8888 or an RGB565 surface */
	public void init(int flags, boolean translucent, int depth, int stencil)
	{
		if (translucent)
			getHolder().setFormat(PixelFormat.TRANSLUCENT);
		
		// Flags without the QCAR.GL_20 bit give an ES 1 context.
		setEGLContextClientVersion((flags & QCAR.GL_20) != 0 ? 2 : 1);
		
		if (translucent)
			setEGLConfigChooser(8, 8, 8, 8, depth, stencil);
		else
			setEGLConfigChooser(5, 6, 5, 0, depth, stencil);
	}
}
