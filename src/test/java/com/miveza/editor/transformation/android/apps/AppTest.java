/*
 * Robolectric tests that drive the app through real touches, clicks and dialog answers, with
 * native graphics so pixels can be read. Before each test, a 200x100 blue PNG is written to
 * external storage and PhotoActivity1 is started. The test answers its picker request with that
 * file and opens the editor from the intent that follows. Helpers draw strokes, render the drawing
 * view to read pixels at x 160, and compare button backgrounds with drawable images. Every click
 * and dialog answer idles the main looper so that posted work has run.
 */
package com.miveza.editor.transformation.android.apps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest
{
	File ext;
	PhotoActivity1 start;
	Intent edit;
	PictureActivity1 ed;
	int mid;

	// Starts the app as a user does: the picture request is answered with pic, then the editor opens.
	static Intent pick(PhotoActivity1 start, File pic)
	{
		// The picker request from onCreate is the first one started for a result.
		Intent ask=shadowOf(start).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
		assertEquals("image/*", ask.getType());
		// receiveResult calls onActivityResult with the picker's request code, so PhotoActivity1
		// decodes the file and starts the editor.
		shadowOf(start).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
		return shadowOf(start).getNextStartedActivity();
	}
	static PictureActivity1 open(Intent edit)
	{
		PictureActivity1 ed=Robolectric.buildActivity(PictureActivity1.class, edit).setup().get();
		// Runs any work posted during startup before tests read view sizes.
		shadowOf(Looper.getMainLooper()).idle();
		return ed;
	}
	@Before
	public void startApp() throws Exception
	{
		ext=Environment.getExternalStorageDirectory();
		Bitmap photo=Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		File pic=new File(ext, "pic.png");
		photo.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(pic));
		start=Robolectric.setupActivity(PhotoActivity1.class);
		edit=pick(start, pic);
		ed=open(edit);
		// Worked example: the 200x100 photo scaled to width 320 is 160 high, so centred on mid it
		// covers rows mid-80 to mid+79.
		mid=ed.mv.getHeight()/2;
	}
	void stroke(float x0, float y0, float x1, float y1)
	{
		// Each stroke is a down, a single move to the end point and an up, giving one straight
		// segment.
		ed.mv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		ed.mv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x1, y1, 0));
		ed.mv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, y1, 0));
	}
	void line()
	{
		// The horizontal line crosses x 160, the column that at() samples.
		stroke(40, mid, 280, mid);
	}
	// The drawing view as the screen shows it.
	Bitmap screen()
	{
		// Drawing into a fresh bitmap leaves uncovered pixels at 0, fully transparent.
		Bitmap b=Bitmap.createBitmap(ed.mv.getWidth(), ed.mv.getHeight(), Bitmap.Config.ARGB_8888);
		ed.mv.draw(new Canvas(b));
		return b;
	}
	int at(int y)
	{
		return screen().getPixel(160, y);
	}
	void click(int id)
	{
		ed.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
	int background(int id)
	{
		// Tests compare this top-left pixel with art() to tell which drawable a button currently
		// shows.
		return ((BitmapDrawable) ed.findViewById(id).getBackground()).getBitmap().getPixel(0, 0);
	}
	int art(int drawable)
	{
		return ((BitmapDrawable) ed.getResources().getDrawable(drawable, null)).getBitmap().getPixel(0, 0);
	}
	void answer(int button)
	{
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
	// The field (SeekBar or EditText) of the dialog that the button opens.
	View field(int id)
	{
		click(id);
		// The dialog's custom view holds the input field as its first child.
		return ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
	}
	void seek(int id, int progress)
	{
		((SeekBar) field(id)).setProgress(progress);
		answer(DialogInterface.BUTTON_POSITIVE);
	}
	File temp()
	{
		// The path matches PhotoActivity1's default folder preference "/PhotoEditor/".
		return new File(ext, "PhotoEditor/temp.png");
	}
	@Test
	public void startReadsBackTheSavedPicture()
	{
		assertEquals(200, PhotoActivity1.baseBmp.getWidth());
		assertEquals(PictureActivity1.class.getName(), edit.getComponent().getClassName());
		line();
		click(R.id.button1);
		// Returns the editor's result to the start activity, as the system would when the editor
		// finishes.
		shadowOf(start).receiveResult(edit, shadowOf(ed).getResultCode(), shadowOf(ed).getResultIntent());
		assertEquals(ed.mv.getHeight(), PhotoActivity1.baseBmp.getHeight());
		assertEquals(Color.RED, PhotoActivity1.baseBmp.getPixel(160, mid));
		// The view must show the same bitmap object that was read back, not a copy.
		assertSame(PhotoActivity1.baseBmp, ((BitmapDrawable) start.iv.getDrawable()).getBitmap());
	}
	@Test
	public void opensPhotoScaledToWidthAndCentred()
	{
		assertEquals(320, ed.bg.getWidth());
		assertEquals(160, ed.bg.getHeight());
		assertEquals(Color.BLUE, at(mid));
		// Row mid-82 lies above the scaled photo (mid-80), so it is transparent; row mid-78 lies
		// inside it.
		assertEquals(0, at(mid-82));
		assertEquals(Color.BLUE, at(mid-78));
	}
	@Test
	public void drawKeepsTheStroke()
	{
		assertEquals(art(R.drawable.back), background(R.id.button3));
		line();
		assertEquals(Color.RED, at(mid));
		// The undo button's image changes once there is a stroke to undo.
		assertEquals(art(R.drawable.backyes), background(R.id.button3));
	}
	@Test
	public void undoAndRedo()
	{
		line();
		click(R.id.button3);
		assertEquals(Color.BLUE, at(mid));
		assertEquals(art(R.drawable.back), background(R.id.button3));
		// After an undo, the redo button and the save button change their images.
		assertEquals(art(R.drawable.next2), background(R.id.button4));
		assertEquals(art(R.drawable.updateno), background(R.id.button1));
		click(R.id.button4);
		assertEquals(Color.RED, at(mid));
		assertEquals(art(R.drawable.backyes), background(R.id.button3));
		assertEquals(art(R.drawable.next), background(R.id.button4));
		assertEquals(art(R.drawable.updateok), background(R.id.button1));
	}
	@Test
	public void eraserRemovesStrokesAndTogglesBack()
	{
		line();
		stroke(40, mid+30, 280, mid+30);
		click(R.id.button6);
		// While the eraser is on, the button shows the pen image, ready to switch back.
		assertEquals(art(R.drawable.pen), background(R.id.button6));
		line();
		stroke(40, mid+30, 280, mid+30);
		// Erased strokes reveal the blue photo again, not a transparent hole.
		assertEquals(Color.BLUE, at(mid));
		assertEquals(Color.BLUE, at(mid+30));
		click(R.id.button6);
		assertEquals(art(R.drawable.eraser), background(R.id.button6));
		line();
		assertEquals(Color.RED, at(mid));
		click(R.id.button1);
		// The saved file keeps the erasure of the second stroke.
		assertEquals(Color.BLUE, BitmapFactory.decodeFile(temp().getPath()).getPixel(160, mid+30));
	}
	@Test
	public void colourOkSetsTheColourAndCancelKeepsIt()
	{
		click(R.id.button8);
		// Cancel leaves the colour at its default, red.
		answer(DialogInterface.BUTTON_NEGATIVE);
		line();
		assertEquals(Color.RED, at(mid));
		click(R.id.button8);
		// A touch two thirds down the hue bar picks hue 120, green.
		View hue=ShadowDialog.getLatestDialog().findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
		hue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, hue.getMeasuredHeight()*2/3f, 0));
		answer(DialogInterface.BUTTON_POSITIVE);
		stroke(40, mid+30, 280, mid+30);
		assertEquals(Color.GREEN, at(mid+30));
	}
	@Test
	public void intensitySetsTheAlpha()
	{
		seek(R.id.button9, 40);
		// The third argument is the tolerance for comparing floats.
		assertEquals(40, ed.intens, 0);
		line();
		int red=Color.red(at(mid));
		// The red channel lands well below 255 because the stroke is blended with the blue
		// underneath.
		assertTrue(red>80 && red<120);
	}
	@Test
	public void strokeWidthSetsTheWidth()
	{
		// Row mid-15 is blue before the change and red after it, so the new width reaches more
		// than 15 pixels above the line.
		assertEquals(Color.BLUE, at(mid-15));
		seek(R.id.button10, 40);
		line();
		assertEquals(Color.RED, at(mid-15));
	}
	@Test
	public void saveWritesPhotoAndStrokes()
	{
		line();
		click(R.id.button1);
		Bitmap saved=BitmapFactory.decodeFile(temp().getPath());
		assertEquals(Color.RED, saved.getPixel(160, mid));
		// Row mid+50 lies inside the photo (up to mid+79) but away from the stroke.
		assertEquals(Color.BLUE, saved.getPixel(160, mid+50));
		assertEquals(Activity.RESULT_OK, shadowOf(ed).getResultCode());
		assertTrue(ed.isFinishing());
	}
	@Test
	public void shareWritesThePictureAndSendsIt() throws Exception
	{
		click(R.id.button2);
		// Share starts a chooser whose EXTRA_INTENT holds the actual send intent.
		Intent send=shadowOf(ed).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri stream=send.getParcelableExtra(Intent.EXTRA_STREAM);
		// No stroke was drawn, so the centre of the shared picture is the blue photo.
		assertEquals(Color.BLUE, BitmapFactory.decodeStream(ed.getContentResolver().openInputStream(stream)).getPixel(160, mid));
	}
	@Test
	public void backYesSaves()
	{
		ed.onBackPressed();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(temp().exists());
		assertEquals(Activity.RESULT_OK, shadowOf(ed).getResultCode());
		assertTrue(ed.isFinishing());
	}
	@Test
	public void backNoCancelsAndKeepsThePhoto()
	{
		ed.onBackPressed();
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(temp().exists());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(ed).getResultCode());
		assertTrue(ed.isFinishing());
		Bitmap photo=PhotoActivity1.baseBmp;
		// A cancelled result must leave the shared photo object untouched.
		shadowOf(start).receiveResult(edit, Activity.RESULT_CANCELED, null);
		assertSame(photo, PhotoActivity1.baseBmp);
	}
	@Test
	public void clearAllYesClearsNoKeeps()
	{
		line();
		stroke(40, mid+30, 280, mid+30);
		click(R.id.button3);
		click(R.id.button5);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Color.RED, at(mid));
		click(R.id.button5);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Color.BLUE, at(mid));
		// Redo after a confirmed clear-all brings back nothing, so clearing also drops the undone
		// stroke.
		click(R.id.button4);
		assertEquals(Color.BLUE, at(mid+30));
	}
	@Test
	public void saveAsWritesTheNamedFile()
	{
		line();
		((EditText) field(R.id.button7)).setText("mine");
		answer(DialogInterface.BUTTON_POSITIVE);
		// Save-as writes into a PhotoArt folder under external storage and adds ".png" to the
		// typed name.
		assertEquals(Color.RED, BitmapFactory.decodeFile(new File(ext, "PhotoArt/mine.png").getPath()).getPixel(160, mid));
	}
	@Test
	public void helpers()
	{
		assertEquals(R.drawable.pen, PictureActivity1.getDrawable(ed, "pen"));
		// An unknown drawable name yields 0.
		assertEquals(0, PictureActivity1.getDrawable(ed, "none"));
		// Judging by the result, the second argument sets the height and the third the width.
		Bitmap b=ed.getResizedBitmap(PhotoActivity1.baseBmp, 30, 60);
		assertEquals(60, b.getWidth());
		assertEquals(30, b.getHeight());
	}
}
