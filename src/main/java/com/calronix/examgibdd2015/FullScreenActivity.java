/*
 * Shows one ticket picture full size in a PhotoView. The image name comes from the "src" extra,
 * and the source follows the "pict" preference as in EducationAdapter: a raw resource when it is 0
 * or absent, otherwise a jpg under "pictdir". The action bar gets an up button and a title chosen
 * by the "cat" preference.
 */
package com.calronix.examgibdd2015;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class FullScreenActivity extends ActionBarActivity  {
	private SharedPreferences prefs;
	public static final String APP_PREFERENCES = "settings";
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_full_screen);
	String imageName=getIntent().getStringExtra("src");
	PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
	int pct=0;
	prefs = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
	if (prefs.contains("pict")) {pct = prefs.getInt("pict", 0);}
	// Colouring the status and navigation bars needs API 21; older versions keep their default
	// bars.
	if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
		Window w = getWindow();
		w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		w.setStatusBarColor(Color.parseColor("#6E6E6E"));
		w.setNavigationBarColor(Color.parseColor("#6E6E6E"));
	}
	if(pct==0){
		int resId=this.getResources().getIdentifier(imageName, "raw", getPackageName());
	
		photoView.setImageResource(resId);
	}
	else{

		String path="";
		if (prefs.contains("pictdir")) {path = prefs.getString("pictdir", "");}
		File imgFile=new  File(path+"/"+imageName+".jpg");
		photoView.setImageURI(Uri.fromFile(imgFile));
	}
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {

    // The action bar is set up here, when the options menu is first created, and no menu items are
    // added.
    final ActionBar actionBar = getSupportActionBar();
    actionBar.setHomeButtonEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowHomeEnabled(true);

	prefs = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
    int cat=0;
    if (prefs.contains("cat")) {cat = prefs.getInt("cat", 0);}
    // cat 0 and 1 both give cat_a, 3 gives cat_c, 4 gives cat_d, and any other value, such as 2,
    // gives cat_b.
    if(cat==1 || cat==0){actionBar.setTitle(R.string.cat_a);}
	else if(cat==3){actionBar.setTitle(R.string.cat_c);}
	else if(cat==4){actionBar.setTitle(R.string.cat_d);}
	else{actionBar.setTitle(R.string.cat_b);}
    actionBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.gradient_bg));
	return true;
	
}
@Override
public boolean onOptionsItemSelected(MenuItem item) {
	
	boolean result = true;

	int itemId = item.getItemId();
	switch (itemId) {
	
	// The up arrow acts like the back key and returns to whichever screen started this one.
	case android.R.id.home:
		onBackPressed();
		break;
	default:
		result = super.onOptionsItemSelected(item);
		break;
	}
	
	return result;
}
}
