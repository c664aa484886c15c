/*
 * Surface view that loops through an array of drawable resource ids using two pool threads:
 * FrameLoaderThread decodes frames into currentFrame and DrawThread paints them. Both loops watch
 * the volatile running flag, which surfaceDestroyed clears before shutting the pool down. play
 * must be called first; if the surface is created again afterwards, surfaceCreated starts the
 * threads again.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FrameAnimationView extends SurfaceView implements
		SurfaceHolder.Callback {

	volatile boolean running = false;

	Bitmap currentFrame = null;
	SurfaceHolder holder;
	/**
	 * Opaque ARGB colour the surface is cleared to before each frame.
	 */
	int backgroundColor = 0xFF25547F;
	int[] frames = new int[0];
	private int frameWidth;
	private int frameHeight;
	private boolean hasFrames;
	private ExecutorService threadPool;

	public FrameAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startThreads(){
		running = true;
		threadPool = Executors.newFixedThreadPool(2);
		threadPool.execute(new FrameLoaderThread(this));
		threadPool.execute(new DrawThread(this, 0, 0));
	}
	
	public void play(int[] frames, int width, int height) {
		this.frames = frames;
		this.frameWidth = width;
		this.frameHeight = height;
		hasFrames = true;
		// The surface callback is registered only here, so lifecycle events reach this view only
		// after play.
		holder = getHolder();
		holder.setFormat(PixelFormat.TRANSPARENT);
		holder.addCallback(this);
		startThreads();
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		Log.i( "Surface:", "Change" );
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		Log.i( "Surface:", "Create" );		
		// threadPool is null only after a destroy, so this restarts playback; on the first play
		// the pool already exists and no threads start twice.
		if (hasFrames && threadPool == null){
			startThreads();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		Log.i( "Surface:", "Destroy" );		
		running = false;
		if (threadPool != null){
			threadPool.shutdown();
		}
		// Cleared so that surfaceCreated can tell the threads need restarting.
		threadPool = null;
	}
}
