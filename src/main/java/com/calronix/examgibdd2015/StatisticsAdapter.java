package com.calronix.examgibdd2015;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import unnamed.TestViewHolder;

public class StatisticsAdapter extends ArrayAdapter {

    Context context;
    int layoutResource;
    String[] items = null;
    public static final String APP_PREFERENCES = "settings";
    private SharedPreferences prefs;

    public StatisticsAdapter(Context context, int layoutResource, String[] data) {

        super(context, layoutResource, data);

        this.layoutResource = layoutResource;

        this.context = context;

        this.items = data;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        TestViewHolder testViewHolder;

        if (view == null) {
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            view = layoutInflater.inflate(layoutResource, parent, false);
            testViewHolder = new TestViewHolder();

            testViewHolder.ticketNumber = (TextView) view.findViewById(R.id.singleitem);
            testViewHolder.ticketTitle = (TextView) view.findViewById(R.id.singleitemSubtitle);
            testViewHolder.triesText = (TextView) view.findViewById(R.id.tries);
            testViewHolder.okText = (TextView) view.findViewById(R.id.okText);

            view.setTag(testViewHolder);

        } else {
            testViewHolder = (TestViewHolder) view.getTag();

        }

        String item = items[position];
        if (item.equals(context.getResources().getString(R.string.statistics_current_null))) {
            testViewHolder.ticketNumber.setText(R.string.statistics_current_null);
            testViewHolder.ticketTitle.setText("");
            testViewHolder.triesText.setText("");
            testViewHolder.okText.setText("");
        } else {
            // Fields are separated by ';'
            String st = item.substring(0, item.indexOf(";")+1);
            item = item.substring(st.length());
            testViewHolder.ticketNumber.setText(st.replace(";",""));

            st = item.substring(0, item.indexOf(";") + 1);
            item = item.substring(st.length());
            st = st.replace(";", "");
            testViewHolder.ticketTitle.setText(context.getResources().getString(R.string.time_statistics) + st);
            if (st.indexOf("20:00") != -1 || st.indexOf("(05:00") != -1 || st.indexOf("+05:00") != -1) {
                testViewHolder.ticketTitle.setTextColor(Color.RED);
            } else {
                testViewHolder.ticketTitle.setTextColor(Color.parseColor("#1C9914"));
            }


            st = item.substring(0, item.indexOf(";") + 1);
            item = item.substring(st.length());
            st = st.replace(";", "");
            testViewHolder.triesText.setText(context.getResources().getString(R.string.tries_statistics) + st);
            if (st.indexOf("дополнительных") != -1 || Integer.parseInt(st) > 2) {
                testViewHolder.triesText.setTextColor(Color.RED);
            } else {
                testViewHolder.triesText.setTextColor(Color.parseColor("#1C9914"));
            }

            testViewHolder.okText.setText(context.getResources().getString(R.string.ok_statistics) + item);
        }

        prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        int fontSize = 1;
        if (prefs.contains("font")){
            fontSize = prefs.getInt("font",0);
        }

        switch (fontSize) {
            case 1:
                testViewHolder.ticketNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                testViewHolder.ticketTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                testViewHolder.triesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                testViewHolder.okText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                break;
            case 2:
                testViewHolder.ticketNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                testViewHolder.ticketTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                testViewHolder.triesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                testViewHolder.okText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                break;
            case 3:
                testViewHolder.ticketNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                testViewHolder.ticketTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                testViewHolder.triesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                testViewHolder.okText.setTextSize(TypedValue.COMPLEX_UNIT_SP,  24);
                break;
            case 4:
                testViewHolder.ticketNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
                testViewHolder.ticketTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
                testViewHolder.triesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
                testViewHolder.okText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
                break;
        }

        return view;
    }
}
