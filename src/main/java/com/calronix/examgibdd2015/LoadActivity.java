/*
 * Lets the user choose a folder of alternative ticket pictures. onCreate shows instruction text,
 * sized by the "font" preference, under an action bar titled by "cat". The browse button opens
 * FileDialog for a directory, and a successful result saves its path as "pictdir" in "settings"
 * and closes the screen. EducationAdapter and FullScreenActivity read "pictdir" only when "pict"
 * is non-zero, and nothing here sets "pict".
 */
package com.calronix.examgibdd2015;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lamerman.FileDialog;

public class LoadActivity extends ActionBarActivity  implements  OnClickListener{
	TextView infoText;
	Button browseButton;
	/**
	 * Sent with startActivityForResult and checked in onActivityResult, where a parameter of the
	 * same name shadows it, which is why that check uses this.requestCode.
	 */
	int requestCode=1111;
	private SharedPreferences prefs;
	public static final String APP_PREFERENCES = "settings";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load);
		infoText=(TextView)findViewById(R.id.text_options);
		browseButton =(Button)findViewById(R.id.btn_browse);
		browseButton.setOnClickListener(this);
		int cat=0;
		ActionBar ab=getSupportActionBar();
		ab.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.gradient_bg));
		prefs = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
		// Same title rule as FullScreenActivity: 0 or 1 gives cat_a, 3 gives cat_c, 4 gives cat_d,
		// and anything else gives cat_b.
		if (prefs.contains("cat")) {cat = prefs.getInt("cat", 0);}
		if(cat==1 || cat==0){ab.setTitle(R.string.cat_a);}
		else if(cat==3){ab.setTitle(R.string.cat_c);}
		else if(cat==4){ab.setTitle(R.string.cat_d);}
		else{ab.setTitle(R.string.cat_b);}
	     ab.setHomeButtonEnabled(true);
	    ab.setDisplayHomeAsUpEnabled(true);
	    ab.setDisplayShowHomeEnabled(true);
	    // Tells the user where to download the picture archive, how to unpack it, and which
	    // unpacked folder to pick.
	    infoText.setText("  Данная опция позволяет загружать альтернативные картинки для билетов.\n"+
	    				"Картинки можно скачать отсюда https://drive.google.com/uc?export=download&id=FILE_ID\n"+
	    				"  После загрузки (обычно в папку Download) необходимо распаковать zip-архив любым архиватором с маркета \n"+
	    				" (например, этим https://play.google.com/store/apps/details?id=com.rarlab.rar)\n"+
	    				" и указать распакованную папку Download\\oldimages5.");
	    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
		Window w = getWindow();
		w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		w.setStatusBarColor(Color.parseColor("#6E6E6E"));
		w.setNavigationBarColor(Color.parseColor("#6E6E6E"));
		}
	    
	    // An absent "font" key means 1 (18 sp); 2, 3 and 4 give 22, 24 and 27 sp, and other values
	    // keep the size from the layout.
	    int fnt=1;
	    if (prefs.contains("font")) {fnt = prefs.getInt("font", 0);}
	    switch (fnt) {
		  case 1:                                 
		  	infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
		    break;

		  case 2:                                 
		  	infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP,22f);
		    break; 
		 
		  case 3: 
		  	infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP,24f);
		    break; 
		  case 4:
		  	infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP,27f);
		    break;                  
		  default: 
		    
	    }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Returning true with no items inflated gives an empty menu; the up button set up in
		// onCreate still goes through onOptionsItemSelected.
		return true;
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean result = true;

		int itemId = item.getItemId();
		switch (itemId) {
		
		case android.R.id.home:
	
			super.onBackPressed();
			break;
		
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		
		return result;
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
 	 // Cancelled or unrelated results are ignored and the screen stays open. On success the chosen
 	 // path is saved with apply, which writes asynchronously, and then the activity finishes.
 	 if(resultCode == Activity.RESULT_OK && requestCode == this.requestCode)
 	 {
 	  String filePath =data.getStringExtra("RESULT_PATH");
 	  prefs = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
 	  SharedPreferences.Editor editor = prefs.edit();
		editor.putString("pictdir", filePath);
		// сохраняем изменения
		editor.apply();
 	 LoadActivity.this.finish();
 	 }
	}
	@Override
	public void onClick(View vClick) {
		
		switch (vClick.getId()) {
		case R.id.btn_browse:
			// The dialog starts at /sdcard. The saved path is used as a folder with "/name.jpg"
			// appended, so a directory must be selectable.
			Intent intent = new Intent(getBaseContext(), FileDialog.class);
	        intent.putExtra("START_PATH", "/sdcard");

	        //can user select directories or not
	        intent.putExtra("CAN_SELECT_DIR", true);

	        startActivityForResult(intent, requestCode);

			break;
		default:
			break;
		}
	}

}
