/*
 * A two-image touch button drawn inside a rectangle on a Canvas. onTouchEvent picks which image
 * onDraw shows. When a finger lifts inside the rectangle, it plays a click sound if
 * ShotActivity.ShotGame.isSound is set and passes the button's script string to its
 * LButtonListener. ShotActivity.ShotGame must be set before construction, because the constructor
 * loads the sound through it.
 */
package sg.dorvoza;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import sg.ve.R;
import sg.ve.ShotActivity;

public class Button {

	private LButtonListener listener;
	
	/**
	 * Index 0 is the normal image and index 1 the pressed one; showIndex selects between them.
	 */
	private Bitmap button[] = new Bitmap[2];
	public static final byte NONE = 0;
	public static final byte CLICK = 1;
	private String script;
	public int showIndex;
	private boolean pressed;
	MediaPlayer bottonmusic;
	
	public float x;
	public float y;
	public float w;
	public float h;
	/**
	 * The bounds take the size of bt1, so bt2 is drawn at the same origin and clipped to bt1's
	 * size.
	 */
	public Button(Bitmap bt1, Bitmap bt2,float x, float y, String script) {
		button[0] = bt1;
		button[1] = bt2;
		this.script = script;
		setBounds(x, y, button[0].getWidth(), button[0].getHeight());
		bottonmusic = MediaPlayer.create(ShotActivity.ShotGame, R.raw.button);
		bottonmusic.setLooping(false);
	}
	
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	public void setSize(float width, float height) {
		this.w = width;
		this.h = height;
	}
	
	public void setBounds(float x, float y, float width, float height) {
		setPosition(x, y);
		setSize(width, height);
	}
	
	public void setListener(LButtonListener l){
		this.listener = l;
	}
	
	public void onDraw(Canvas c,Paint paint){
		c.save();
		// REPLACE discards any clip the caller set, and save and restore put that clip back after
		// the draw.
		c.clipRect(x, y, x+w, y+h, Region.Op.REPLACE);
		c.drawBitmap(button[showIndex], x, y, paint);
		c.restore();
	}
	
	
	public void onTouchEvent(int action, float x, float y) {
		// Reset on every event, so a touch outside the bounds shows the normal image again.
		showIndex = 0;
		if(x>= this.x && x<= this.x + w && y >=this.y && y <=this.y + h){
			if(action == MotionEvent.ACTION_DOWN){
				pressed = true;
				showIndex = 1;
			}else if(action == MotionEvent.ACTION_MOVE){
				if(pressed){
					showIndex = 1;
				}
			}else if(action == MotionEvent.ACTION_UP){
				showIndex = 0;
				if(pressed){
					pressed = false;
				}
				if(listener != null)
				{
					if(ShotActivity.ShotGame.isSound)
						bottonmusic.start();
					listener.released(script);
				}
			}
		}
	}
	/**
	 * Recycles both bitmaps, which the caller passed in, so neither this button nor its owner may
	 * draw them afterward.
	 */
	public void release(){
		for (int i = 0; i < button.length; i++) {
			button[i].recycle();
			button[i] = null;
			System.gc();
		}
		
		bottonmusic.pause();
		bottonmusic.stop();
		bottonmusic.release();
	}
	
}
