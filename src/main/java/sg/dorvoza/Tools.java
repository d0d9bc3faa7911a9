/*
 * Static helpers that load bitmaps from assets or resources and draw bitmaps, sub-rectangles and
 * digit strings at anchor points. Anchors are bit flags combined with |. Each set flag applies its
 * own shift, so combined flags add their shifts together.
 */
package sg.dorvoza;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import java.io.IOException;
import java.io.InputStream;

import sg.ve.ShotActivity;

public class Tools {
	public static final int HCENTER = 1;
	public static final int VCENTER = 1 << 1;
	public static final int LEFT = 1 << 2;
	public static final int RIGHT = 1 << 3;
	public static final int TOP = 1 << 4;
	public static final int BOTTOM = 1 << 5;
	public static final int BASELINE = 1 << 6;
	
	/**
	 * Requests RGB_565 for decoding and closes the stream afterward. A failure to open the asset
	 * is only printed.
	 */
	public static Bitmap creatBitmap(String fileName){
		InputStream is = null;
		try {
			is = ShotActivity.ShotGame.getAssets().open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		Bitmap bitmap = BitmapFactory.decodeStream(is,null,opt);
		try {
			if (is != null) {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	public static Bitmap creatBitmap(int id){
		return BitmapFactory.decodeResource(ShotActivity.ShotGame.getResources(), id);
	}
	
	/**
	 * Copies the iw by ih region at (x, y) of b into a same-size rectangle whose top-left is
	 * (scrx, scrh).
	 */
	public static void PaintBitmap(Canvas g,Bitmap b,int x,int y,int iw,int ih,float scrx, float scrh,Paint paint){	
		g.drawBitmap(b, new Rect(x,y,x+iw,y+ih), new RectF(scrx,scrh,iw+scrx,ih+scrh),
				paint);
	}
	public static void PaintBitmap1(Canvas g, Bitmap b,int x,int y,int iw,int ih,int x2,int y2,Paint paint){
		 
		PaintBitmap(g,b,x,y,iw,ih,x2,y2,paint);
		
	}
	/**
	 * Unlike the overload above, this stretches the iw by ih source region into a w by h rectangle
	 * at (scrx, scrh).
	 */
	public static void PaintBitmap1(Canvas g, Bitmap b,int x,int y,int iw,int ih,int w,int h,float scrx, float scrh,Paint paint){
		 
		g.drawBitmap(b, new Rect(x,y,x+iw,y+ih), new RectF(scrx,scrh,w+scrx,h+scrh),
					paint);
		
	}
	
	/**
	 * Treats bitmap as a strip of totalNum equal cells; digit n shows the cell at index n, and any
	 * non-digit uses cell 10. For example, a 110-pixel strip with totalNum 11 gives cells 10 wide,
	 * and "42" anchored RIGHT at x=100 starts at x=80. For '4', the clip spans 80..90 and the
	 * strip is drawn at 80-40=40, which brings strip pixels 40..50 into view.
	 */
	public static void drawNum(Canvas canvas, Bitmap bitmap, String num, float x, float y, int totalNum, int anchor, Paint paint){
		int width = bitmap.getWidth() / totalNum;
		int len = num.length();
		if((anchor & RIGHT) != 0) x -= len * width;
		if((anchor & BOTTOM) != 0)
		{
			y -= bitmap.getHeight();
		}
		if((anchor & HCENTER) != 0)
		{
			x -= len * width / 2;
		}
		if((anchor & VCENTER) != 0)
		{
			y -= bitmap.getHeight() / 2;
		}
		for (int i = 0; i < num.length(); i++) {
			String sb = num.substring(i, i + 1);
			int number;
			if (sb.charAt(0) >= '0' && sb.charAt(0) <= '9') 
			{
				number = Integer.parseInt(sb);
			}
			else
			{
				number = 10;
			}
			canvas.save();
			// x and y are already adjusted for the anchor, so clip and draw top-left anchored
			Tools.clipRect(canvas, x + width * i, y, x + (i + 1) * width, y + bitmap.getHeight(), LEFT | TOP, Region.Op.REPLACE);
			// The whole strip is shifted left by number*width so that only the wanted cell falls
			// inside the clip.
			Tools.drawBitmap(canvas, bitmap, width * i + x - number * width, y, LEFT | TOP, paint);
			canvas.restore();
		}
	}
	/**
	 * RIGHT and BOTTOM move the position by the full bitmap size, and HCENTER and VCENTER by half
	 * of it, so (x, y) names that point of the bitmap instead of its top-left.
	 */
	public static void drawBitmap(Canvas canvas,Bitmap bitmap,float x,float y,int anchor,Paint paint){
		if((anchor & RIGHT) != 0) x -= bitmap.getWidth();
		if((anchor & BOTTOM) != 0)
		{
			y -= bitmap.getHeight();
		}
		if((anchor & HCENTER) != 0)
		{
			x -= bitmap.getWidth() / 2;
		}
		if((anchor & VCENTER) != 0)
		{
			y -= bitmap.getHeight() / 2;
		}
		canvas.drawBitmap(bitmap, x, y, paint);
	}
	public static void clipRect(Canvas c,float l,float t,float r,float b,int anchor,Region.Op o){
		// RIGHT and HCENTER each shift the whole rectangle left by its full width, BOTTOM and
		// VCENTER up by its full height. drawNum passes LEFT|TOP, so no shift applies there.
		float w = r - l, h = b - t;
		if((anchor & RIGHT) != 0) { l -= w; r -= w; }
		if((anchor & BOTTOM) != 0)
		{
			t -= h; b -= h;
		}
		if((anchor & HCENTER) != 0)
		{
			l -= w; r -= w;
		}
		if((anchor & VCENTER) != 0)
		{
			t -= h; b -= h;
		}
		c.clipRect(l, t, r, b, o);
	}
}
