/*
 * Opens with a picker for any image, decodes the chosen picture into the static baseBmp, shows it,
 * and passes it to PictureActivity1 for editing. When the editor returns OK, the edited picture is
 * read back from temp.png in a folder under external storage and shown in place of the first one.
 * baseBmp is the state the two activities share. Request code 1 marks the picker's answer and 2
 * the editor's.
 */
package com.miveza.editor.transformation.android.apps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import java.io.File;

public class PhotoActivity1 extends Activity
{
	// The photo being edited: PictureActivity1 draws over a copy of it.
	public static Bitmap baseBmp;
	ImageView iv;
	String folder;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		iv=new ImageView(this);
		// baseBmp is static, so on a first launch it is still null and the view starts empty.
		iv.setImageBitmap(baseBmp);
		setContentView(iv);
		// PictureActivity1 saves temp.png into this folder.
		folder=Environment.getExternalStorageDirectory()+
		PreferenceManager.getDefaultSharedPreferences(this).getString("folder", "/PhotoEditor/");
		// Creates the folder and its parents before the editor writes into it; mkdirs does nothing
		// if the folder already exists.
		new File(folder).mkdirs();
		Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, 1);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or editor returns here, so baseBmp keeps the bitmap it already had.
		if(resultCode!=RESULT_OK)
		{
			return;
		}
		try
		{
			if(requestCode==1)
			{
				baseBmp=BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
				// Request code 2 makes the editor's result come back through the else branch
				// below.
				startActivityForResult(new Intent(this, PictureActivity1.class), 2);
			}
			else
			{
				// Any request code other than 1 reads back the file that the editor saved.
				baseBmp=BitmapFactory.decodeFile(folder+"temp.png");
			}
			iv.setImageBitmap(baseBmp);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
