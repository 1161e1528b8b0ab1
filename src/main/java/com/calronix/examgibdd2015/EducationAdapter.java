/*
 * Binds an array of Ticket objects into list rows. Each row shows a question header, the question
 * text, an optional picture, up to five answers with the one matching ticket.valid framed, and an
 * HTML comment. The constructor adds a bold header to every comment once. After that, getView
 * inflates or reuses a row, reads the "settings" preferences for the picture source and the font
 * size, and fills the holder's views. Rows alternate between white and banana_1 backgrounds by
 * position. Tapping the picture opens FullScreenActivity with the image name stored in the view's
 * tag, and toggleSpan opens or closes a span at the end of growing Editable text.
 */
package com.calronix.examgibdd2015;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AdapterImageGetter;
import unnamed.LinkTagHandler;
import unnamed.TicketViewHolder;

public class EducationAdapter  extends ArrayAdapter implements OnClickListener {
	
	/**
	 * Supplies the layout inflater, resources, preferences and the startActivity call used in
	 * onClick.
	 */
	public EducationActivity activity;
	int layoutResId;
	/**
	 * This is the same array handed to the super constructor, and getView indexes it directly by
	 * position, so it must cover every position the list asks for.
	 */
	public Ticket[] data = null;
	public Ticket ticket;
	public int position;
	TicketViewHolder holder;
	/**
	 * Preference file name that FullScreenActivity and LoadActivity also declare; the keys read
	 * here are "pict", "pictdir" and "font".
	 */
	public static final String APP_PREFERENCES = "settings";
	private SharedPreferences prefs;
	/**
	 * Rebuilt for every bound row and passed to Html.fromHtml for the comment: img tags go to
	 * imageGetter, and tags Html does not know, such as myhref_1, go to tagHandler.
	 */
	Html.ImageGetter imageGetter;
	Html.TagHandler tagHandler;

	/**
	 * Every element of data, and its comment and comment2, must be non-null, because the loop
	 * below dereferences each one.
	 */
	public EducationAdapter(EducationActivity activity, int layoutResource, Ticket[] data)
	{
		super(activity, layoutResource, data);
		layoutResId = layoutResource;
		this.activity = activity;
		this.data = data;
		// Rewrites each comment in place on the caller's Ticket objects. A bold header goes in
		// front, and when comment2 is non-empty a blue myhref_1 tag is appended for tagHandler.
		// For example, comment "X" with an empty comment2 becomes
		// "<b>Комментарий:</b><br>X<br><br>". Each construction over the same array adds the
		// prefix again.
		for(int i=0;i<data.length;i++){
			data[i].comment="<b>Комментарий:</b><br>"+data[i].comment+(data[i].comment2.equals("")?"":"<br><br><font  color=\"#0077F5\"><myhref_1>Дополнительная информация(+)</myhref_1></font>")+"<br><br>";
		}
		
	}
	
	  /**
	   * Converts dp to pixels: 3 dp at density 2.0 gives 6.0, and the int
	   * cast truncates, so 3 dp at density 1.5 gives 4.
	   */
	  private float dpToPx(float dp) {
		    return dp
		        * activity.getApplicationContext().getResources().getDisplayMetrics().density;
		  }
	
	/**
	 * Rows are recycled, so every step below sets both states of each view (visibility, text,
	 * background) and nothing carries over from the ticket the row showed before.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// holder is a field and position is copied into one, so after any bind they describe the
		// last row bound, not necessarily the one on screen or being tapped.
		holder = null;
		this.position=position;
	
		View row = convertView;
		// A null convertView means a fresh row: inflate it, look up all child views once, attach
		// the picture's click listener, and store the holder as the row tag; reused rows take the
		// holder back from the tag.
		if (row == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			row = inflater.inflate(layoutResId, parent, false);
			holder = new TicketViewHolder();
			holder.imageView = (ImageView) row.findViewById(R.id.picture_ticket);
			// The listener is attached only when a row is inflated, and recycled rows keep it, so
			// onClick must read the image name from the tapped view's tag, not from the ticket
			// field.
			holder.imageView.setOnClickListener(this);
			holder.imageView.setClickable(true);
			holder.text = (TextView) row.findViewById(R.id.text_ticket);
			holder.header = (TextView) row.findViewById(R.id.text_header_ticket);
			holder.comment = (TextView) row.findViewById(R.id.text_comment);
			holder.number1 = (TextView) row.findViewById(R.id.text_number_a1);
			holder.answer1 = (TextView) row.findViewById(R.id.text_answer_a1);
			holder.number2 = (TextView) row.findViewById(R.id.text_number_a2);
			holder.answer2 = (TextView) row.findViewById(R.id.text_answer_a2);
			holder.number3 = (TextView) row.findViewById(R.id.text_number_a3);
			holder.answer3 = (TextView) row.findViewById(R.id.text_answer_a3);
			holder.number4 = (TextView) row.findViewById(R.id.text_number_a4);
			holder.answer4 = (TextView) row.findViewById(R.id.text_answer_a4);
			holder.number5 = (TextView) row.findViewById(R.id.text_number_a5);
			holder.answer5 = (TextView) row.findViewById(R.id.text_answer_a5);
			holder.container1 = (LinearLayout) row.findViewById(R.id.a1);
			holder.container2 = (LinearLayout) row.findViewById(R.id.a2);
			holder.container3 = (LinearLayout) row.findViewById(R.id.a3);
			holder.container4 = (LinearLayout) row.findViewById(R.id.a4);
			holder.container5 = (LinearLayout) row.findViewById(R.id.a5);
			holder.divider=row.findViewById(R.id.view_dvd);
			row.setTag(holder);
			
		} else {
			holder = (TicketViewHolder) row.getTag();
			
		}

		ticket = data[position];
		// An empty image name hides the picture. Otherwise pref "pict" picks the source: 0 or
		// absent loads the raw resource named by ticket.image, and any other value decodes a jpg
		// from the "pictdir" folder.
		if(!ticket.image.equals("")){
			int pct=0;
			prefs = activity.getSharedPreferences(APP_PREFERENCES, activity.MODE_PRIVATE);
			if (prefs.contains("pict")) {pct = prefs.getInt("pict", 0);}
			if(pct==0){
				
			
			int resId=activity.getResources().getIdentifier(ticket.image, "raw", activity.getPackageName());
			holder.imageView.setImageResource(resId);}
			else {
				String path="";
				if (prefs.contains("pictdir")) {path = prefs.getString("pictdir", "");}
				// With no "pictdir" saved the path becomes "/name.jpg". If decoding fails,
				// decodeFile returns null and the view is left with no bitmap.
				Bitmap bmp=BitmapFactory.decodeFile(path+"/"+ticket.image+".jpg");
				holder.imageView.setImageBitmap(bmp);
			}
			// The name rides on the view tag so onClick can hand it to FullScreenActivity for
			// whichever row was tapped.
			holder.imageView.setTag(ticket.image);
			holder.imageView.setVisibility(View.VISIBLE);
			
		
		}else{holder.imageView.setVisibility(View.GONE);}
		holder.imageView.setBackgroundColor(Color.WHITE);
		holder.text.setText(ticket.text);
		holder.text.setBackgroundColor(Color.WHITE);
		// (position+1)%2==0 holds for odd positions, so position 0 gets banana_1 and position 1
		// gets white; the same test colours the answers and the comment below.
		if((position+1)%2==0 ){
			holder.imageView.setBackgroundColor(Color.WHITE);
			holder.text.setBackgroundColor(Color.WHITE);
		}else{
			holder.imageView.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
			holder.text.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
		}
		holder.header.setText("Билет №"+ticket.ticketNumber+" вопрос №"+ticket.questionNumber);
		
		// Each of the five answer blocks follows one pattern. An empty answer hides its container.
		// Otherwise the block shows its number and text with 3 dp padding. When ticket.valid
		// equals the block number (1 to 5), the container gets the backgroundtext drawable and the
		// number and answer take the row colour; for any other block all three views take the row
		// colour.
		if(!ticket.answer1.equals("")){
			holder.number1.setText("1");
			holder.answer1.setText(ticket.answer1);
			holder.container1.setPadding((int) dpToPx(3), (int) dpToPx(3), (int) dpToPx(3), (int) dpToPx(3));
			
			// A valid value outside 1 to 5 frames none of the answers.
			if(ticket.valid==1){
				holder.container1.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.backgroundtext));
				if((position+1)%2==0){
					holder.number1.setBackgroundColor(Color.WHITE);
					holder.answer1.setBackgroundColor(Color.WHITE);
				}else{
					holder.number1.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
					holder.answer1.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
				}
			}else{
				if((position+1)%2==0 ){
					holder.number1.setBackgroundColor(Color.WHITE);
					holder.answer1.setBackgroundColor(Color.WHITE);
					holder.container1.setBackgroundColor(Color.WHITE);
				}else{
					holder.number1.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
					holder.answer1.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
					holder.container1.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
				}
			}
			holder.container1.setVisibility(View.VISIBLE);
		}else {holder.container1.setVisibility(View.GONE); }
		
		if(!ticket.answer2.equals("")){
			holder.number2.setText("2");
			holder.answer2.setText(ticket.answer2);
			holder.container2.setPadding((int) dpToPx(3), (int) dpToPx(3), (int) dpToPx(3), (int) dpToPx(3));
			if(ticket.valid==2){
				holder.container2.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.backgroundtext));
				if((position+1)%2==0){
					holder.number2.setBackgroundColor(Color.WHITE);
					holder.answer2.setBackgroundColor(Color.WHITE);
				}else{
					holder.number2.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
					holder.answer2.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
				}
			}else{
				if((position+1)%2==0){
					holder.container2.setBackgroundColor(Color.WHITE);
					holder.number2.setBackgroundColor(Color.WHITE);
					holder.answer2.setBackgroundColor(Color.WHITE);
				}else{
					holder.container2.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
					holder.number2.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
					holder.answer2.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
				}
			}
			holder.container2.setVisibility(View.VISIBLE);
		}else {holder.container2.setVisibility(View.GONE); }
		
		if(!ticket.answer3.equals("")){
			holder.number3.setText("3");
			holder.answer3.setText(ticket.answer3);
			holder.container3.setPadding((int) dpToPx(3), (int) dpToPx(3), (int) dpToPx(3), (int) dpToPx(3));
			if(ticket.valid==3){
				holder.container3.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.backgroundtext));
				if((position+1)%2==0){
					holder.number3.setBackgroundColor(Color.WHITE);
					holder.answer3.setBackgroundColor(Color.WHITE);
				}else{
					holder.number3.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
					holder.answer3.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
				}
			}else{
				if((position+1)%2==0){
					holder.container3.setBackgroundColor(Color.WHITE);
					holder.number3.setBackgroundColor(Color.WHITE);
					holder.answer3.setBackgroundColor(Color.WHITE);
				}else{
					holder.container3.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
					holder.number3.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
					holder.answer3.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
				}
			}
			holder.container3.setVisibility(View.VISIBLE);
		}else {holder.container3.setVisibility(View.GONE); }
		
		if(!ticket.answer4.equals("")){
			holder.number4.setText("4");
			holder.answer4.setText(ticket.answer4);
			holder.container4.setPadding((int) dpToPx(3), (int) dpToPx(3), (int) dpToPx(3), (int) dpToPx(3));
			if(ticket.valid==4){
				holder.container4.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.backgroundtext));
				if((position+1)%2==0){
					holder.number4.setBackgroundColor(Color.WHITE);
					holder.answer4.setBackgroundColor(Color.WHITE);
				}else{
					holder.number4.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
					holder.answer4.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
				}
			}else{
				if((position+1)%2==0){
					holder.container4.setBackgroundColor(Color.WHITE);
					holder.number4.setBackgroundColor(Color.WHITE);
					holder.answer4.setBackgroundColor(Color.WHITE);
				}else{
					holder.container4.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
					holder.number4.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
					holder.answer4.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
				}
			}
			holder.container4.setVisibility(View.VISIBLE);
		}else {holder.container4.setVisibility(View.GONE); }
		
		if(!ticket.answer5.equals("")){
			holder.number5.setText("5");
			holder.answer5.setText(ticket.answer5);
			holder.container5.setPadding((int) dpToPx(3), (int) dpToPx(3), (int) dpToPx(3), (int) dpToPx(3));

			if(ticket.valid==5){
				holder.container5.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.backgroundtext));
    			if((position+1)%2==0 ){
    				holder.number5.setBackgroundColor(Color.WHITE);
    				holder.answer5.setBackgroundColor(Color.WHITE);
    			}else{
    				holder.number5.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
    				holder.answer5.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
    			}
			}else{
				if((position+1)%2==0){
					holder.container5.setBackgroundColor(Color.WHITE);
					holder.number5.setBackgroundColor(Color.WHITE);
					holder.answer5.setBackgroundColor(Color.WHITE);
				}else{
					holder.container5.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
					holder.number5.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
					holder.answer5.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
				}
			}
			
			holder.container5.setVisibility(View.VISIBLE);
		}else {holder.container5.setVisibility(View.GONE); }
		// New instances are built on each bind and given this adapter; here they are only used by
		// the fromHtml calls just below.
		imageGetter=new AdapterImageGetter(this);
		tagHandler=new LinkTagHandler(this);
		
		holder.comment.setLinksClickable(true);
		// Clickable spans in the comment respond to taps only once a movement method is installed;
		// setLinksClickable alone does not install one.
		holder.comment.setMovementMethod(new LinkMovementMethod());
		// data[position] is the same object as ticket at this point, so this parses the comment
		// rewritten in the constructor.
		try{holder.comment.setText(Html.fromHtml(data[position].comment, imageGetter, tagHandler));
		}
		catch (IndexOutOfBoundsException ex){
			// fall back to the comment with all tags stripped
			holder.comment.setText(Html.fromHtml(data[position].comment.toString().replaceAll("<.*?>", ""),imageGetter,tagHandler));}
		
		// An absent "font" key counts as 1. The values 1 to 4 give 18, 22, 24 and 27 sp to all
		// thirteen text views. Any other value leaves the sizes untouched, which on a recycled row
		// means the last size set.
		prefs = activity.getSharedPreferences(APP_PREFERENCES, activity.MODE_PRIVATE);
	    int fnt=1;
	    if (prefs.contains("font")) {fnt = prefs.getInt("font", 0);}
	    switch (fnt) {
		  case 1:                                 
		  	holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
		  	holder.comment.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
		  	holder.header.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
		  	holder.number1.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
		  	holder.answer1.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
		  	holder.number2.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
		  	holder.answer2.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
		  	holder.number3.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
		  	holder.answer3.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
		  	holder.number4.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
		  	holder.answer4.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
		  	holder.number5.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
		  	holder.answer5.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
		    break;

		  case 2:                                 
		  	holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP,22f);
		  	holder.comment.setTextSize(TypedValue.COMPLEX_UNIT_SP,22f);
		  	holder.header.setTextSize(TypedValue.COMPLEX_UNIT_SP,22f);
		  	holder.number1.setTextSize(TypedValue.COMPLEX_UNIT_SP,22f);
		  	holder.answer1.setTextSize(TypedValue.COMPLEX_UNIT_SP,22f);
		  	holder.number2.setTextSize(TypedValue.COMPLEX_UNIT_SP,22f);
		  	holder.answer2.setTextSize(TypedValue.COMPLEX_UNIT_SP,22f);
		  	holder.number3.setTextSize(TypedValue.COMPLEX_UNIT_SP,22f);
		  	holder.answer3.setTextSize(TypedValue.COMPLEX_UNIT_SP,22f);
		  	holder.number4.setTextSize(TypedValue.COMPLEX_UNIT_SP,22f);
		  	holder.answer4.setTextSize(TypedValue.COMPLEX_UNIT_SP,22f);
		  	holder.number5.setTextSize(TypedValue.COMPLEX_UNIT_SP,22f);
		  	holder.answer5.setTextSize(TypedValue.COMPLEX_UNIT_SP,22f);
		    break; 
		 
		  case 3: 
		  	holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP,24f);
		  	holder.comment.setTextSize(TypedValue.COMPLEX_UNIT_SP,24f);
		  	holder.header.setTextSize(TypedValue.COMPLEX_UNIT_SP,24f);
		  	holder.number1.setTextSize(TypedValue.COMPLEX_UNIT_SP,24f);
		  	holder.answer1.setTextSize(TypedValue.COMPLEX_UNIT_SP,24f);
		  	holder.number2.setTextSize(TypedValue.COMPLEX_UNIT_SP,24f);
		  	holder.answer2.setTextSize(TypedValue.COMPLEX_UNIT_SP,24f);
		  	holder.number3.setTextSize(TypedValue.COMPLEX_UNIT_SP,24f);
		  	holder.answer3.setTextSize(TypedValue.COMPLEX_UNIT_SP,24f);
		  	holder.number4.setTextSize(TypedValue.COMPLEX_UNIT_SP,24f);
		  	holder.answer4.setTextSize(TypedValue.COMPLEX_UNIT_SP,24f);
		  	holder.number5.setTextSize(TypedValue.COMPLEX_UNIT_SP,24f);
		  	holder.answer5.setTextSize(TypedValue.COMPLEX_UNIT_SP,24f);
		    break; 
		  case 4:
		  	holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP,27f);
		  	holder.comment.setTextSize(TypedValue.COMPLEX_UNIT_SP,27f);
		  	holder.header.setTextSize(TypedValue.COMPLEX_UNIT_SP,27f);
		  	holder.number1.setTextSize(TypedValue.COMPLEX_UNIT_SP,27f);
		  	holder.answer1.setTextSize(TypedValue.COMPLEX_UNIT_SP,27f);
		  	holder.number2.setTextSize(TypedValue.COMPLEX_UNIT_SP,27f);
		  	holder.answer2.setTextSize(TypedValue.COMPLEX_UNIT_SP,27f);
		  	holder.number3.setTextSize(TypedValue.COMPLEX_UNIT_SP,27f);
		  	holder.answer3.setTextSize(TypedValue.COMPLEX_UNIT_SP,27f);
		  	holder.number4.setTextSize(TypedValue.COMPLEX_UNIT_SP,27f);
		  	holder.answer4.setTextSize(TypedValue.COMPLEX_UNIT_SP,27f);
		  	holder.number5.setTextSize(TypedValue.COMPLEX_UNIT_SP,27f);
		  	holder.answer5.setTextSize(TypedValue.COMPLEX_UNIT_SP,27f);
		    break;                  
		  default: 
		    
	    }
		if((position+1)%2==0){
			holder.comment.setBackgroundColor(Color.WHITE);
		}else{
			holder.comment.setBackgroundColor(activity.getResources().getColor(R.color.banana_1));
		}
		return row;
	}
	


	/**
	 * With add true, places span as a zero-length SPAN_MARK_MARK at the current end. With add
	 * false, searches spans of the same class from last to first for such a mark, records its
	 * start, removes it, and applies span from that start to the current end. Example: a mark
	 * placed at length 5 with text grown to 12 gives a span over 5 to 12. If no mark exists or no
	 * text was added since, start equals end and nothing is set.
	 */
	public void toggleSpan(boolean add, Editable content, Object span)
	  {
	    int len = content.length();
	    if (add) {
	      content.setSpan(span, len, len, Spannable.SPAN_MARK_MARK);
	      return;
	    }
	    Object[] allSpans = content.getSpans(0, len, span.getClass());
	    int start = len, end = len;
	    for (int i = allSpans.length - 1; i >= 0; i--)
	    {
	      // Skips spans of the class that carry any other flags, such as ones already closed by an
	      // earlier call.
	      if (content.getSpanFlags(allSpans[i]) != Spannable.SPAN_MARK_MARK) {
	        continue;
	      }
	      start = content.getSpanStart(allSpans[i]);
	      content.removeSpan(allSpans[i]);
	      break;
	    }
	    if (start != end)
	      content.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	  }

	/**
	 * Only the picture views have this adapter as their listener, so only that case acts, passing
	 * the tag set in getView as the "src" extra.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		// обработчик нажатия на изображение
		case R.id.picture_ticket:
			
			
			Intent intent = new Intent(activity, FullScreenActivity.class);
			intent.putExtra("src", (String) v.getTag());
			activity.startActivity(intent);
			
			break;
			
		}
		
	}
	
	
	
	
}
