/*
 * Renders each attempt entry as four text lines in a recycled row view. An entry is read as three
 * ';'-terminated fields followed by a remainder. The first field is shown as is, the second after
 * a time label, the third after a tries label, and the rest after an ok label. The second and
 * third fields are coloured red or green by fixed substring and number checks. The placeholder
 * entry from StatisticsActivity fills only the first line, and text size follows the stored font
 * setting.
 */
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

import unnamed.StatisticsViewHolder;

public class StatisticsAdapter extends ArrayAdapter {

    /**
     * getView casts this to Activity to get its layout inflater, so the adapter must be built with
     * an Activity.
     */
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

        StatisticsViewHolder holder;

        // A new row is inflated once and its four TextViews are cached in a holder stored as the
        // view's tag. Recycled rows reuse that holder instead of looking the views up again.
        if (view == null) {
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            view = layoutInflater.inflate(layoutResource, parent, false);
            holder = new StatisticsViewHolder();

            holder.dateText = (TextView) view.findViewById(R.id.singleitem);
            holder.timeText = (TextView) view.findViewById(R.id.singleitemSubtitle);
            holder.mistakesText = (TextView) view.findViewById(R.id.tries);
            holder.okText = (TextView) view.findViewById(R.id.okText);

            view.setTag(holder);

        } else {
            holder = (StatisticsViewHolder) view.getTag();

        }

        String item = items[position];
        // The placeholder clears the other three lines, since a recycled row may still hold text
        // from a real entry.
        if (item.equals(context.getResources().getString(R.string.statistics_current_null))) {
            holder.dateText.setText(R.string.statistics_current_null);
            holder.timeText.setText("");
            holder.mistakesText.setText("");
            holder.okText.setText("");
        } else {
            // Fields are separated by ';'
            String st = item.substring(0, item.indexOf(";")+1);
            // For "A;B;3;rest" this shows "A" and leaves "B;3;rest". When no ';' remains, indexOf
            // gives -1, so st is empty, the field shows blank and item stays whole.
            item = item.substring(st.length());
            holder.dateText.setText(st.replace(";",""));

            st = item.substring(0, item.indexOf(";") + 1);
            item = item.substring(st.length());
            st = st.replace(";", "");
            holder.timeText.setText(context.getResources().getString(R.string.time_statistics) + st);
            // Red when the time field contains any of the three fixed substrings, green otherwise.
            if (st.indexOf("20:00") != -1 || st.indexOf("(05:00") != -1 || st.indexOf("+05:00") != -1) {
                holder.timeText.setTextColor(Color.RED);
            } else {
                holder.timeText.setTextColor(Color.parseColor("#1C9914"));
            }


            st = item.substring(0, item.indexOf(";") + 1);
            item = item.substring(st.length());
            st = st.replace(";", "");
            holder.mistakesText.setText(context.getResources().getString(R.string.tries_statistics) + st);
            // The word check comes first, so a field containing it is never parsed. Any other
            // field must be an integer, or parseInt throws NumberFormatException. For example, "3"
            // turns red and "2" stays green.
            if (st.indexOf("дополнительных") != -1 || Integer.parseInt(st) > 2) {
                holder.mistakesText.setTextColor(Color.RED);
            } else {
                holder.mistakesText.setTextColor(Color.parseColor("#1C9914"));
            }

            // The remainder after the third ';' is shown whole, including any further ';'.
            holder.okText.setText(context.getResources().getString(R.string.ok_statistics) + item);
        }

        // Preferences are read for every row, so a font change applies to rows bound after it.
        prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        // Defaults to size setting 1 when the key is absent. A stored value outside 1 to 4 sets no
        // size, so a recycled row keeps its previous size.
        int fontSize = 1;
        if (prefs.contains("font")){
            fontSize = prefs.getInt("font",0);
        }

        switch (fontSize) {
            case 1:
                holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                holder.mistakesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                holder.okText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                break;
            case 2:
                holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                holder.mistakesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                holder.okText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                break;
            case 3:
                holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                holder.mistakesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                holder.okText.setTextSize(TypedValue.COMPLEX_UNIT_SP,  24);
                break;
            case 4:
                holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
                holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
                holder.mistakesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
                holder.okText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
                break;
        }

        return view;
    }
}
