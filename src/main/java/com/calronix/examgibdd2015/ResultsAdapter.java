/*
 * Fills two text views per list row from a Results array. It caches them in a TextViewPair stored
 * as the row's tag, so recycled rows skip findViewById. Only row 1 is enabled, and only when its
 * value contains the noError string.
 */
package com.calronix.examgibdd2015;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import unnamed.TextViewPair;

public class ResultsAdapter extends ArrayAdapter {
    int layoutResId;
    Context context;
    Results[] results = null;

    public ResultsAdapter(Context context, int layoutResourceId, Results[] items) {
        super(context, layoutResourceId, items);
        layoutResId = layoutResourceId;
        this.context = context;
        results = items;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextViewPair holder;
        if (convertView == null) {
            // The context must be an Activity; any other Context fails this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);
            holder = new TextViewPair();
            holder.firstView = (TextView) convertView.findViewById(R.id.trialResults1);
            holder.secondView = (TextView) convertView.findViewById(R.id.trialResults2);
            convertView.setTag(holder);
        } else {
            holder = (TextViewPair) convertView.getTag();
        }

        Results item = results[position];
        holder.firstView.setText(item.label);
        holder.secondView.setText(item.value);
        if (item.color != 0) holder.secondView.setTextColor(item.color);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows 0 and 2 always return false. Row 1 returns true only if its value text includes the
        // noError string anywhere, not just as the whole value.
        return position == 1 && results[position].value.indexOf(context.getResources().getString(R.string.noError)) != -1;
    }
}
