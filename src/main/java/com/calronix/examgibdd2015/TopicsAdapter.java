/*
 * Fills a list of topic rows, each showing the title of one Topics object, colored by the saved
 * result for the current category, sized by the saved font setting, and followed by two buttons.
 * getView reuses row views through a holder kept in the view's tag and rereads the "settings"
 * preferences for every row, so changes show on the next redraw. Each button carries its topic
 * number in its tag, and onClick turns that into a study or exam activity launch.
 */
package com.calronix.examgibdd2015;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import unnamed.TopicViewHolder;

// Адаптер списка тем
public class TopicsAdapter extends ArrayAdapter implements View.OnClickListener{
	
	/**
	 * Must be an Activity: getView casts it to get the layout inflater, and onClick starts
	 * activities from it.
	 */
	Context context;
	int layoutId;
	Topics[] topics = null;
	/**
	 * Default title colors, captured from the first row built, which is freshly inflated and not
	 * yet recolored; rows with no result are reset to them.
	 */
	ColorStateList textColors = null;
	
	public static final String APP_PREFERENCES = "settings";
	
	private SharedPreferences prefs;
	
	public TopicsAdapter(Context context, int layoutId, Topics[] topics) {
		super(context, layoutId, topics);
		this.layoutId = layoutId;
		this.context = context;
		this.topics = topics;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
			TopicViewHolder holder = null;
		
            // Listeners are attached only when a row is inflated; recycled rows keep them, and
            // only the button tags change per position.
            if(convertView == null){
            	LayoutInflater inflater = ((Activity)context).getLayoutInflater();
                convertView = inflater.inflate(layoutId, parent, false);
                holder = new TopicViewHolder();
                
                holder.topicText = (TextView)convertView.findViewById(R.id.toptext);
                holder.educateButton = (Button)convertView.findViewById(R.id.button_edu);
                holder.examButton = (Button)convertView.findViewById(R.id.button_ex);
                
                holder.educateButton.setOnClickListener(this);
                holder.examButton.setOnClickListener(this);
                
                convertView.setTag(holder);
            }
            else {
                holder = (TopicViewHolder)convertView.getTag();
            }
 
            // Заполняем View данными из модели        
            Topics p = topics[position];
            holder.topicText.setText(p.topic);
            
            // Читаем файл настроек
            prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
    		
            int newFont = 1;
    		if (prefs.contains("font")) {
    			newFont = prefs.getInt("font", 0);
    		}		
    		
    		// Category 0 when unset falls into the last branch below, so categories 0 and 2 read
    		// keys with the "topic_result_cd" prefix, 1 reads "topic_result", 3 "topic_result_new"
    		// and 4 "topic_result_cd_new", each followed by the topic number, e.g.
    		// "topic_result_new7".
    		int cat = 0;
    		if (prefs.contains("cat")) {
    			cat = prefs.getInt("cat", 0);
    		}
    		
    		int result = -1;
    		if (cat == 1) {
    			if (prefs.contains("topic_result" + p.number))
        			result = prefs.getInt("topic_result" + p.number, -1);
        	}
    		if (cat == 3) {
    			if (prefs.contains("topic_result_new" + p.number))
        			result = prefs.getInt("topic_result_new" + p.number, -1);
        	}    		
        	if (cat == 4) {
        		if (prefs.contains("topic_result_cd_new" + p.number))
        			result = prefs.getInt("topic_result_cd_new" + p.number, -1);
        	}  
        	if (cat != 1 && cat != 3 && cat != 4) {
    			if (prefs.contains("topic_result_cd" + p.number))
        			result = prefs.getInt("topic_result_cd" + p.number, -1);
        	}
        	
        	if (textColors == null) {
        		textColors = holder.topicText.getTextColors();
        	}
        	               
            // 0 shows green and any positive value red; -1 restores the default colors, while
            // other negative values leave whatever color a recycled row had.
            if (result == 0) {
            	holder.topicText.setTextColor(Color.parseColor("#1C9914")); 
            }
            if (result > 0) {
            	holder.topicText.setTextColor(Color.RED); 
            }
            if (result == -1) {
            	holder.topicText.setTextColor(textColors);
            }
            
            // Font settings 1 to 4 map to 18, 22, 24 and 27 sp; any other value leaves the
            // layout's size. A missing setting means 1.
            switch(newFont) {
    		case 1:
    			holder.topicText.setTextSize(18);
    			break;
    		case 2:
    			holder.topicText.setTextSize(22);
    			break;
    		case 3:
    			holder.topicText.setTextSize(24);
    			break;
    		case 4:
    			holder.topicText.setTextSize(27);
    			break;
       		} 
            
            // Alternating stripes: index 0 gets option_even, index 1 white, index 2 option_even
            // again.
            if ((position + 1) % 2 == 0) {
            	holder.topicText.setBackgroundColor(Color.WHITE);
            	holder.educateButton.setBackgroundColor(Color.WHITE);
            	holder.examButton.setBackgroundColor(Color.WHITE);
            }
            else {
            	holder.topicText.setBackgroundColor(context.getResources().getColor(R.color.option_even));
            	holder.educateButton.setBackgroundColor(context.getResources().getColor(R.color.option_even));
            	holder.examButton.setBackgroundColor(context.getResources().getColor(R.color.option_even));
            }
            
            // Reset on every bind, since recycled buttons would otherwise launch the topic of
            // their previous row.
            holder.educateButton.setTag(p.number);
            holder.examButton.setTag(p.number);
 
        return convertView;
    }
	
@Override
public void onClick(View v) {
	switch(v.getId()) {
	case R.id.button_edu:
		Intent eduIntent = new Intent(context, EducationActivity.class);
		// Adds 100 to the tagged topic number before passing it on, e.g. topic 5 is sent as 105.
		eduIntent.putExtra("number", 100 + ((Integer)v.getTag()).intValue());
		context.startActivity(eduIntent);
		break;
	case R.id.button_ex:
		Intent examIntent = new Intent(context, ExamActivityFrag.class);
		examIntent.putExtra("number", 100 + ((Integer)v.getTag()).intValue());
        context.startActivity(examIntent);
		break;
	}
  }
	
}
