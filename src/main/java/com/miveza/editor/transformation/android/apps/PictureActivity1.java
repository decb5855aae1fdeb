/*
 * Lets the user draw freehand strokes over a copy of the photo in PhotoActivity1.baseBmp, then
 * save, share or discard the result. The photo is scaled to fit the layout area once that area has
 * been measured, and only then is the drawing view created and added. Each finished stroke is
 * stored as a Path with its own Paint in two parallel lists. The view, the save, share and back
 * handlers all replay these lists over the photo inside one saved layer. Undo and redo move the
 * last pair between these lists and a second pair, while toolbar buttons change the shared current
 * paint's color, eraser blending, alpha and width.
 */
package com.miveza.editor.transformation.android.apps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import junit.framework.Assert;

import yuku.ambilwarna.AmbilWarnaDialog;

public class PictureActivity1 extends GraphicsActivity
{
	//Context
	Context ctx;
	
	//Menu button
	Button save,share,back,forward,eraser,pal,dep,str,pen;
	
	//Other
    int bgColor=0x00FFFFFF,cleanColor=0x00FFFFFF;
    // The eraser's blending: it clears what lies below it in the strokes' layer.
    final PorterDuffXfermode clearMode=new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    /**
     * color holds the drawing color that the eraser toggles back to and that the color picker
     * starts from.
     */
    int color=Color.RED,count=0;
    /**
     * erase is true while strokes clear instead of paint; generatePaint reads it, so the mode
     * carries over to the next stroke's paint.
     */
    boolean delMode=false,erase=false;
    /**
     * Depth on a 0 to 100 scale from the SeekBar; paints get alpha 2.5 times it, so 100 gives 250
     * and 40 gives 100.
     */
    float intens=100;
	
	//Main
	MyView mv;
    private MaskFilter  mEmboss;
    private MaskFilter  mBlur;
    /**
     * Paint of the stroke in progress; after each stroke it is stored in paints and replaced by a
     * fresh one, so later color, width or alpha changes touch only strokes not yet finished.
     */
    private Paint mPaint;
    
    RelativeLayout rl1;
    LinearLayout ll1;
    public static Bitmap bmp;
    Display display;
    float mw,mh,rWidth,rHeight;
	boolean landImage=false,lastSaved=false;
	/**
	 * Height in pixels of the scaled photo; drawing code centres it vertically by offsetting it by
	 * (height - lendH) / 2.
	 */
	int lendH=0;
	boolean needClose=false;
	/**
	 * paints and paths are parallel: index j of each describes the same committed stroke, in
	 * drawing order, so every add or remove must touch both.
	 */
	private final ArrayList<Paint> paints = new ArrayList<Paint>();
	/**
	 * Redo stacks, also parallel; the last element is the stroke most recently undone.
	 */
	private final ArrayList<Paint> paintsf = new ArrayList<Paint>();
	private final ArrayList<Path> paths = new ArrayList<Path>();
	private final ArrayList<Path> pathsf = new ArrayList<Path>();
	boolean photoart=false;
	Bitmap editBitmap,bg;
	int stroke=12;
	String name;
	int num;
	/**
	 * Looks up a drawable resource id by name in this app's package; the asserts throw on null
	 * arguments, and getIdentifier gives 0 when no drawable has that name.
	 */
	public static int getDrawable(final Context context, final String name)
	{
		Assert.assertNotNull(context);
		Assert.assertNotNull(name);
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
    public void checkAndCreateDirectory(String dirName)
    {
		// The name is appended straight to the storage root path, so it must begin with a
		// separator, as "/PhotoArt" does.
		File file = new File(Environment.getExternalStorageDirectory() + dirName);

		if (!file.exists())
			file.mkdirs();
	}
    
    @Override
	public void onConfigurationChanged (Configuration newConfig)
    {
		super.onConfigurationChanged(newConfig);
	}
    
    private AdView adView;
    private InterstitialAd interstitial;
    @SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editor);
		AdView adView = findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    // Prepare the Interstitial Ad Activity
	    interstitial = new InterstitialAd(PictureActivity1.this);
	    // Insert the Ad Unit ID
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    // Interstitial ad request Loads the ad.
	    interstitial.loadAd(adRequest);
		// Prepare an Interstitial Ad Listener
	    interstitial.setAdListener(new AdListener()
	    {
	    	@Override
	    	public void onAdLoaded()
	    	{
	        	// Call displayInterstitial() function
	        	displayInterstitial();
	    	}        
		});
		//Menu button
		rl1=findViewById(R.id.rl1);
		ll1=findViewById(R.id.ll1);
		save=findViewById(R.id.button1);
	    share=findViewById(R.id.button2);
	    back=findViewById(R.id.button3);
	    forward=findViewById(R.id.button4);
	    eraser=findViewById(R.id.button6);
	    pal=findViewById(R.id.button8);
	    dep=findViewById(R.id.button9);
	    str=findViewById(R.id.button10);
	    
	    ctx=this;
	    display = getWindowManager().getDefaultDisplay();
        // This copy is used only to read the photo's size when the view is laid out.
        editBitmap=PhotoActivity1.baseBmp.copy(PhotoActivity1.baseBmp.getConfig(), true);
        // Size the drawing view once the layout has been measured
        rl1.post(new Runnable()
    	{
			@Override
			public void run()
			{
				// Measured sizes are zero until layout has run, which is why this runs in a posted
				// runnable; mv stays null until then.
				rWidth = rl1.getMeasuredWidth();
				rHeight=rl1.getMeasuredHeight();
				float w = display.getWidth();
			    float bw=editBitmap.getWidth();
				float bh = editBitmap.getHeight();
				float rx=w/bw;
				float ry = rHeight/bh;
				
				// Takes the smaller factor so the photo fits both the screen width and the area
				// height. Example: a 2000x1000 photo, screen width 1080 and area height 1500 give
				// rx 0.54 and ry 1.5, so rx stays 0.54 and the scaled size is 1080x540.
				if(rx>ry)
				{
					rx=ry;
				}
				// Both sides use the chosen factor, so the image keeps its aspect ratio.
				bw *=rx;
				bh *= rx;
				landImage=true;
				// In that example lendH is 540, so in a view 1500 pixels high the photo is drawn
				// from y 480.
				lendH=(int)bh;
				Bitmap btp = PhotoActivity1.baseBmp.copy(PhotoActivity1.baseBmp.getConfig(), true);
				bg = Bitmap.createScaledBitmap(btp, (int)bw, (int)bh, true);
				// The view gets the scaled photo; its two-argument constructor keeps a copy of it
				// as the background.
				mv = new MyView(getBaseContext(),bg);
				rl1.addView(mv);
			}
    	});
        
	    save.setOnClickListener(new Button.OnClickListener()
	    {
	    	public void onClick(View v)
	    	{
    			needClose=false;
				File file = new File(Environment.getExternalStorageDirectory()+
				PreferenceManager.getDefaultSharedPreferences(PictureActivity1.this).getString("folder", "/PhotoEditor/")  ,"temp.png");

				try (FileOutputStream fos = new FileOutputStream(file))
				{
					// The output takes the view's size, because the view replaces its bitmap with
					// a blank one of its own size in onSizeChanged; the photo is centred
					// vertically and strokes are drawn over it in one layer, so eraser strokes
					// clear only strokes.
					Bitmap bm = Bitmap.createBitmap(mv.getBmp().getWidth(),mv.getBmp().getHeight(),Bitmap.Config.ARGB_8888);
					Canvas c = new Canvas(bm);
	    			c.drawBitmap(bg, 0,(c.getHeight()-lendH)/2, null);
					c.saveLayer(null, null);
					final int N = paths.size();
					for (int j = 0; j < N; ++j)
					{
						final Path p = paths.get(j);
						final Paint pa = paints.get(j);
						c.drawPath(p, pa);
					}
					c.restore();
					// PNG is lossless, so the quality argument has no effect on the file.
					bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
					fos.close();
					Intent returnIntent = new Intent();
					// Tells the calling activity that temp.png now holds the edited picture, then
					// closes.
					setResult(Activity.RESULT_OK,returnIntent);
					finish();
				}
				catch (Exception e)
				{
					// Any failure, such as a missing folder, is only logged; the activity stays
					// open and no result is set.
					e.printStackTrace();
				}
	    	}
	     });
	    eraser.setOnClickListener(new Button.OnClickListener()
	    {
	    	public void onClick(View v)
	    	{
	    		// Toggles the current paint between eraser and pen; the button shows the icon of
	    		// the mode a tap would switch to.
	    		if(!erase)
	    		{
	    			erase=true;
    				// The eraser clears strokes in their layer, so the photo below shows again.
    				mPaint.setColor(cleanColor);
    				mPaint.setXfermode(clearMode);
	    			eraser.setBackgroundResource(R.drawable.pen);
	    		}
	    		else
	    		{
	    			erase=false;
    				// Restores the last chosen color; unlike eraseMode, the color is not read back
    				// from the paint here.
    				mPaint.setColor(color);
    				mPaint.setXfermode(null);
	    			eraser.setBackgroundResource(R.drawable.eraser);
	    		}
	    	}
	     });
	    share.setOnClickListener(new Button.OnClickListener()
	    {
	    	public void onClick(View v)
	    	{
	    		share();
	    	}
	     });
	    pal.setOnClickListener(new Button.OnClickListener()
	    {
	    	public void onClick(View v)
	    	{
	    		AmbilWarnaDialog ambil=new AmbilWarnaDialog(ctx, color,
	    		new AmbilWarnaDialog.OnAmbilWarnaListener()
	    		{
	        		@Override
	        		public void onOk(AmbilWarnaDialog dialog, int col)
	        		{
	        			// Choosing a color also turns clearing off for the current stroke's paint
	        			// and for later ones.
	        			color=col;
	    				mPaint.setColor(color);
	    				mPaint.setXfermode(null);
	    				erase=false;
	        		}
	   
	        		@Override
	        		public void onCancel(AmbilWarnaDialog dialog)
	        		{
	        			
	        		}
	    		});
	    		ambil.show();
	    	}
	     });
	    dep.setOnClickListener(new Button.OnClickListener()
	    {
	    	public void onClick(View v)
	    	{
	    		setIntens();
	    	}
	     });
	    findViewById(R.id.button5).setOnClickListener(new Button.OnClickListener()
	    {
	    	public void onClick(View v)
	    	{
	    		// Dialog id 1 is built by onCreateDialog and asks whether to clear all strokes.
	    		showDialog(1);
	    	}
	     });
	    findViewById(R.id.button7).setOnClickListener(new Button.OnClickListener()
	    {
	    	public void onClick(View v)
	    	{
	    		showSave();
	    	}
	     });
	    str.setOnClickListener(new Button.OnClickListener()
	    {
	    	public void onClick(View v)
	    	{
	    		setStroke();
	    	}
	     });
	    back.setOnClickListener(new Button.OnClickListener()
	    {
	    	public void onClick(View v)
	    	{
	    		// Undoes only when a stroke exists; afterwards the icon shows whether more undo
	    		// steps remain.
	    		if(paths.size()>0)
	    		{
	    			mv.backAction();
	    			mv.invalidate();
	    			if(paths.size()>0)
	    			{
	    				back.setBackgroundResource(R.drawable.backyes);
	    			}
	    			else
	    			{
	    				back.setBackgroundResource(R.drawable.back);
	    			}
	    		}
	    		else
	    		{
	    			back.setBackgroundResource(R.drawable.back);
	    			save.setBackgroundResource(R.drawable.updateno);
	    		}
	    	}
	     });
	    forward.setOnClickListener(new Button.OnClickListener()
	    {
	    	public void onClick(View v)
	    	{
	    		// Redo mirrors undo, using the redo stacks.
	    		if(pathsf.size()>0)
	    		{
	    			mv.forwardAction();
	    			mv.invalidate();
	    			if(pathsf.size()>0)
	    				forward.setBackgroundResource(R.drawable.next2);
	    			else
	    				forward.setBackgroundResource(R.drawable.next);
	    		}
	    		else
	    		{
	    			forward.setBackgroundResource(R.drawable.next);
	    		}
	    	}
	     });
	    //Main
	    rl1.setBackgroundColor(bgColor);
	    checkAndCreateDirectory("/PhotoArt");
		// Paint for the first stroke; it sets no alpha, so it keeps the color's own alpha until
		// depth is changed, while generatePaint applies the depth to every later paint.
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		//noinspection ResourceAsColor
		mPaint.setColor(color);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(stroke);

		float[] direction = new float[]
		{
				1.0f, 1.0f, 1.0f
		};
		// Light comes from direction (1,1,1), with ambient 0.4, specular 6 and blur radius 3.5.
		mEmboss = new EmbossMaskFilter(direction, 0.4f, 6.0f, 3.5f);
		mBlur = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
	}
	public void displayInterstitial()
	{
	    // Shows the interstitial only if it finished loading; onAdLoaded calls this as soon as
	    // loading completes.
	    if (interstitial.isLoaded())
	    {
	        interstitial.show();
	    }
	}
	/**
	 * Drawing surface: it turns touch events into a Path, commits each finished Path with its
	 * Paint to the shared lists, and redraws the photo plus all strokes on every invalidate.
	 */
	public class MyView extends View
	{
		/**
		 * Offscreen bitmap; after onSizeChanged it is a blank view-sized bitmap that finished
		 * strokes are also drawn onto, and whose size the save code reads.
		 */
		private  Bitmap  mBitmap;
		private  Canvas  mCanvas;
		private final   Paint   mBitmapPaint;
		private		   Path    mPath;
		private float mX, mY;
		/**
		 * Movements under 4 pixels on both axes add no curve segment.
		 */
		private static final float TOUCH_TOLERANCE = 4;
		boolean drawed=false,photoart=true;
		/**
		 * Copy of the photo drawn under the strokes; the one-argument constructor leaves it null.
		 */
		private Bitmap background;
		public MyView(Context c)
		{
			super(c);
			mPath = new Path();
			mBitmapPaint = new Paint(Paint.DITHER_FLAG);
		}
		public MyView(Context c,Bitmap backgr)
		{
			super(c);
			mBitmap=backgr;
			background=mBitmap.copy(mBitmap.getConfig(), true);
			mPath = new Path();
			mBitmapPaint = new Paint(Paint.DITHER_FLAG);
			photoart=false;
		}
		private void touch_move(float x, float y)
		{
			// Curves to the midpoint, with the last point as control, which smooths the line.
			// Example: from (10,10), a move to (20,30) adds a curve ending at (15,20) and makes
			// (20,30) the new last point; a move to (12,13) is ignored.
			final float dx = Math.abs(x - mX);
			final float dy = Math.abs(y - mY);
			if (dx < TOUCH_TOLERANCE && dy < TOUCH_TOLERANCE)
			{
				return;
			}
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
		}
		private void touch_start(float x, float y)
		{
			mPath.reset();
			mPath.moveTo(x, y);
			mX = x;
			mY = y;
		}
		private void touch_up()
		{
			mPath.lineTo(mX, mY);
			// commit the path to our offscreen
			mCanvas.drawPath(mPath, mPaint);
			// The path and paint objects themselves are stored; replacing mPath and mPaint below
			// leaves the stored ones unchanged.
			paths.add(mPath);
			paints.add(mPaint);
			if(paths.size()>0)
			{
				back.setBackgroundResource(R.drawable.backyes);
				if(pathsf.size()>0)
					forward.setBackgroundResource(R.drawable.next2);
				else
					forward.setBackgroundResource(R.drawable.next);
			}
			else
			{
				back.setBackgroundResource(R.drawable.back);
				if(pathsf.size()>0)
					forward.setBackgroundResource(R.drawable.next2);
				else
					forward.setBackgroundResource(R.drawable.next);
			}
			// Fresh paint for the next stroke, taking the current color or eraser mode, the width
			// and the depth.
			mPaint = generatePaint();
			mPath = new Path();
			lastSaved=false;
		}
		/**
		 * Caller must make sure paths is not empty; the last stroke moves onto the redo stacks,
		 * keeping both list pairs aligned.
		 */
		public void backAction()
		{
			forward.setBackgroundResource(R.drawable.next2);
			paintsf.add(paints.get(paints.size()-1));
			pathsf.add(paths.get(paths.size()-1));
			paths.remove(paths.size()-1);
			paints.remove(paints.size()-1);
			if(paths.size()==0)
			{
				save.setBackgroundResource(R.drawable.updateno);
			}
		}
		public void eraseMode()
		{
			// Unlike the eraser button, this saves the paint's current color into color before
			// switching to clearing, so turning it off restores that color.
			if(!erase)
			{
				color=mPaint.getColor();
				mPaint.setColor(cleanColor);
				mPaint.setXfermode(clearMode);
				erase=true;
			}
			else
			{
				erase=false;
				mPaint.setColor(color);
				mPaint.setXfermode(null);
			}
		}
		/**
		 * Caller must make sure pathsf is not empty; the most recently undone stroke returns to
		 * the end of paths.
		 */
		public void forwardAction()
		{
			back.setBackgroundResource(R.drawable.backyes);
			paths.add(pathsf.get(pathsf.size()-1));
			paints.add(paintsf.get(paintsf.size()-1));
			pathsf.remove(pathsf.size()-1);
			paintsf.remove(paintsf.size()-1);
			if(paths.size()>0)
			{
				save.setBackgroundResource(R.drawable.updateok);
			}
		}
		public Paint generatePaint()
		{
			Paint paintd=new Paint();
			paintd.setAntiAlias(true);
			paintd.setDither(true);
			if(erase)
			{
				paintd.setColor(cleanColor);
				paintd.setXfermode(clearMode);
			}
			else
			{
				paintd.setColor(color);
			}
			paintd.setStyle(Paint.Style.STROKE);
			paintd.setStrokeJoin(Paint.Join.ROUND);
			paintd.setStrokeCap(Paint.Cap.ROUND);
			paintd.setStrokeWidth(stroke);
			// Alpha from depth: intens 100 gives 250 and 0 gives fully transparent. It is set
			// after the color because setColor also replaces the alpha.
			paintd.setAlpha((int)(2.5*intens));
			return paintd;
		}
		public Bitmap getBmp()
		{
			return mBitmap;
		}
		@Override
		protected void onDraw(Canvas canvas)
		{
			// With a photo, it is centred vertically when landImage is set, which the layout
			// runnable does before creating this view.
			if(!photoart)
			{
				if(landImage)
				{
					canvas.drawBitmap(background, 0, (getHeight()-lendH)/2, null);
				}
				else
				{
					canvas.drawBitmap(background, 0, 0, null);
				}
			}
			else
			{
				canvas.drawBitmap(background, 0, 0, null);
			}
			// Strokes go in a layer of their own, so eraser strokes clear strokes, not the photo.
			canvas.saveLayer(null, null);
			final int N = paths.size();
			for (int j = 0; j < N;++j)
			{
				final Path p = paths.get(j);
				final Paint p2 = paints.get(j);
				canvas.drawPath(p, p2);
			}
	    	// The stroke being drawn is shown live, though it is not yet in paths.
	    	canvas.drawPath(mPath, mPaint);
	    	canvas.restore();
		}
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh)
		{
			super.onSizeChanged(w, h, oldw, oldh);
			// Replaces any bitmap given to the constructor with a blank one of the view's size;
			// background is not affected.
			mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mCanvas = new Canvas(mBitmap);
	   }
		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					touch_start(x, y);
					invalidate();
					break;
				case MotionEvent.ACTION_MOVE:
					touch_move(x, y);
					invalidate();
					break;
				case MotionEvent.ACTION_UP:
					touch_up();
					invalidate();
					break;
			}
			// Returning true claims the gesture, so MOVE and UP events keep arriving after DOWN.
			return true;
		}
	}
	@Override
	protected Dialog onCreateDialog(int id)
	{
		AlertDialog.Builder builder;
		AlertDialog alertDialog = null;
		// Only id 1 is handled; any other id yields null.
		switch(id)
		{
			case 1:
				builder=new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.message));
				builder.setMessage(getString(R.string.cnp));
				builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						paths.clear();
						paints.clear();
						pathsf.clear();
						paintsf.clear();
						mv.invalidate();
						// The lists were just cleared, so both conditions are false here and the
						// icons reset to their empty states.
						if(paths.size()>0)
						{
							back.setBackgroundResource(R.drawable.backyes);
							if(pathsf.size()>0)
								forward.setBackgroundResource(R.drawable.next2);
							else
								forward.setBackgroundResource(R.drawable.next);
						}
						else
						{
							back.setBackgroundResource(R.drawable.back);
							if(pathsf.size()>0)
								forward.setBackgroundResource(R.drawable.next2);
							else
								forward.setBackgroundResource(R.drawable.next);
						}
						// Removing the dialog makes showDialog(1) build it anew next time.
						removeDialog(1);
					}
				});
				builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						removeDialog(1);
					}
				});
				builder.setCancelable(true);
				alertDialog=builder.create();
			break;
		}
		return alertDialog;
	}
	public void setIntens()
	{
		AlertDialog.Builder alert=new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.setdep));
		LinearLayout llyout=new LinearLayout(this);
		llyout.setOrientation(LinearLayout.VERTICAL);
		final SeekBar s=new SeekBar(this);
		// A SeekBar's default range is 0 to 100, matching the depth scale.
		s.setProgress((int)intens);
		llyout.addView(s);
		alert.setView(llyout);
		alert.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				intens=s.getProgress();
				// Applies to the current paint at once; later paints take the depth from intens in
				// generatePaint.
				mPaint.setAlpha((int)(2.5*intens));
			}
		});
		alert.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{

			}
		});
		alert.show();
	}
	public void setStroke()
	{
		AlertDialog.Builder alert=new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.setstroke));
		LinearLayout llyout=new LinearLayout(this);
		llyout.setOrientation(LinearLayout.VERTICAL);
		final SeekBar s=new SeekBar(this);
		s.setProgress(stroke);
		llyout.addView(s);
		alert.setView(llyout);
		alert.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Width ranges from 0 to 100; a width of 0 draws a hairline in Android.
				stroke=s.getProgress();
				mPaint.setStrokeWidth(s.getProgress());
			}
		});
		alert.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{

			}
		});
		alert.show();
	}
	/**
	 * The argument order is height before width. Example: a 200x100 bitmap with newHeight 50 and
	 * newWidth 100 gives scale 0.5 on both axes and a 100x50 result.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth)
	{
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);
		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
		return resizedBitmap;
	}
	public void share()
	{
		File file = new File(Environment.getExternalStorageDirectory()+
		PreferenceManager.getDefaultSharedPreferences(this).getString("folder", "/PhotoArt/") ,"MyPhotoArt.png");
		try (FileOutputStream fos = new FileOutputStream(file))
		{
			// Same composition as the save button, but on a bgColor fill, written as
			// MyPhotoArt.png in the preferred folder, which here defaults to /PhotoArt/ rather
			// than /PhotoEditor/.
			Bitmap  bm = Bitmap.createBitmap(mv.mBitmap.getWidth(),mv.mBitmap.getHeight(),Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bm);
			c.drawColor(bgColor);
			// Checks the activity's photoart field, not the view's field of the same name.
			if(!photoart)
			{
				if(landImage)
				{
					c.drawBitmap(bg, 0, (c.getHeight()-lendH)/2, null);
				}
				else
				{
					c.drawBitmap(bg, 0, 0, null);
				}
			}
			else
			{
				c.drawBitmap(bg, 0, 0, null);
			}
			c.saveLayer(null, null);
			final int N = paths.size();
			for (int j = 0; j < N;++j)
			{
				final Path p = paths.get(j);
				final Paint pa = paints.get(j);
				c.drawPath(p, pa);
			}
			c.restore();
			bm.compress(Bitmap.CompressFormat.PNG, 85, fos);
			fos.flush();
			fos.close();

			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/png");
			// The chooser lets the user pick the app that receives the file's Uri.
			share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			startActivity(Intent.createChooser(share, "Share Using"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public void showSave()
	{
		AlertDialog.Builder alert=new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.setname));
		LinearLayout llyout=new LinearLayout(this);
		llyout.setOrientation(LinearLayout.VERTICAL);
		final EditText ed=new EditText(this);
		llyout.addView(ed);
		alert.setView(llyout);
		// Default file name; ".png" is appended, and an existing file of that name is overwritten.
		ed.setText("MyPhotoArt");
		alert.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				File file = new File(Environment.getExternalStorageDirectory()+
				PreferenceManager.getDefaultSharedPreferences(PictureActivity1.this).getString("folder", "/PhotoArt/")  ,ed.getText().toString()+".png");
				try (FileOutputStream fos = new FileOutputStream(file))
				{
					// Uses the view's own width and height, the same size its bitmap gets in
					// onSizeChanged.
					Bitmap  bm = Bitmap.createBitmap(mv.getWidth(),mv.getHeight(),Bitmap.Config.ARGB_8888);
					Canvas c = new Canvas(bm);
					c.drawColor(bgColor);
	    			if(landImage)
	    			{
	    				c.drawBitmap(bg, 0, (c.getHeight()-lendH)/2, null);
	    			}
	    			else
	    			{
	    				c.drawBitmap(bg, 0, 0, null);
	    			}
					c.saveLayer(null, null);
					final int N = paths.size();
					for (int j = 0; j < N;++j)
					{
		    			final Path p = paths.get(j);
		    			final Paint pa = paints.get(j);
		    			c.drawPath(p, pa);
					}
					c.restore();
					bm.compress(Bitmap.CompressFormat.PNG, 85, fos);
					fos.flush();
					fos.close();
					// Marks the drawing as saved until the next finished stroke sets lastSaved to
					// false; the activity then closes only when needClose is set.
					lastSaved=true;
					if(needClose)
					{
						finish();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		alert.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				if(needClose)
				{
					finish();
				}
			}
		});
		alert.show();
	}
	@Override
	public void onBackPressed()
	{
		// Asks whether to save before leaving: No returns RESULT_CANCELED, while Yes writes
		// temp.png as the save button does and returns RESULT_OK.
		AlertDialog.Builder alert=new AlertDialog.Builder(this);
		alert.setTitle("Alert!");
		alert.setMessage("Do you want to save changes");
		alert.setNegativeButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				Intent returnIntent = new Intent();
				setResult(Activity.RESULT_CANCELED,returnIntent);
				dialog.dismiss();
				finish();
			}
		});
		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
					needClose=false;
					File file = new File(Environment.getExternalStorageDirectory()+
					PreferenceManager.getDefaultSharedPreferences(PictureActivity1.this).getString("folder", "/PhotoEditor/")  ,"temp.png");

					try (FileOutputStream fos = new FileOutputStream(file))
					{
						Bitmap bm = Bitmap.createBitmap(mv.getBmp().getWidth(),mv.getBmp().getHeight(),Bitmap.Config.ARGB_8888);
						Canvas c = new Canvas(bm);
		    			c.drawBitmap(bg, 0,(c.getHeight()-lendH)/2, null);
						c.saveLayer(null, null);
						final int N = paths.size();
						for (int j = 0; j < N; ++j)
						{
							final Path p = paths.get(j);
							final Paint pa = paints.get(j);
							c.drawPath(p, pa);
						}
						c.restore();
						bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
						fos.flush();
						fos.close();
						Intent returnIntent = new Intent();
						setResult(Activity.RESULT_OK,returnIntent);
						finish();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
			}
		}).show();
	}
}
