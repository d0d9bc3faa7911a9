/*
 * Base for full-screen views that draw each frame through the Canvas g into an 800x480 offscreen
 * bitmap. Subclasses then scale that bitmap to the ScrW by ScrH screen size. Subclasses supply
 * drawing, updating, touch handling and release, and they stop their drawing thread through
 * endDrawing.
 */
package sg.dorvoza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class Surface extends SurfaceView implements SurfaceHolder.Callback{
	public SurfaceHolder sh;
	public boolean flag;
	public int BufW;
	public int BufH;
	public Paint paint;
	public Canvas g;
	public Bitmap image;
	public float ScrW;
	public float ScrH;

	public Surface(Context context) {
		super(context);
		sh = getHolder();
		sh.addCallback(this);
		BufW = 800;
		BufH = 480;
		
		paint = new Paint();
		g = new Canvas();
		// ARGB_4444 stores each channel, alpha included, in 4 bits.
		image = Bitmap.createBitmap(BufW, BufH, Bitmap.Config.ARGB_4444);
		g.setBitmap(image);
	}
	public abstract boolean onTouchEvent(MotionEvent event);
	public abstract void Update();
	public abstract void Draw(Canvas c);	
	public abstract void release();

	/** Clears flag and waits for the drawing thread to end its current frame. */
	protected void endDrawing(Thread thread) {
		flag = false;
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
	}
}
