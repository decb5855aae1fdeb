package com.miveza.editor.transformation.android.apps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric, its host here: mvn test -Dtest=StartExample [-Dpicture=FILE].
 * The picture (by default stubs/sample.png) stands in for the phone's gallery; the editor's
 * screen is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample
{
	@Test
	public void start() throws Exception
	{
		PhotoActivity1 start=Robolectric.setupActivity(PhotoActivity1.class);
		// A relative path resolves against the directory mvn runs in.
		File pic=new File(System.getProperty("picture", "stubs/sample.png")).getAbsoluteFile();
		View root=AppTest.open(AppTest.pick(start, pic)).getWindow().getDecorView();
		// The decor view captures the whole window, buttons included, not only the drawing view.
		Bitmap shot=Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// FileOutputStream creates no folders, so target must already exist. A Maven build makes
		// it.
		shot.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
	}
}
