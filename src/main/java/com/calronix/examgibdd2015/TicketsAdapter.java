/*
 * Feeds Tickets items into list rows that show the ticket number and attempt counts, plus
 * education, exam and statistics buttons. Rows reuse a TicketsViewHolder stored in the view tag.
 * Each button is tagged with its row's ticket number, which onClick reads back to start the
 * matching activity. Sort reorders the backing array in place for the four modes that
 * TicketsActivity cycles through. toggleSpan builds a span between an opening point and a closing
 * point in editable text.
 */
package com.calronix.examgibdd2015;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.text.Html.TagHandler;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.TicketsImageGetter;
import unnamed.TicketsTagHandler;
import unnamed.TicketsViewHolder;

public class TicketsAdapter extends ArrayAdapter implements View.OnClickListener {
    /**
     * Must be an Activity, because getView casts it to get a layout inflater.
     */
    public Context context;
    int layoutId;
    Tickets[] tickets = null;
    /**
     * Assigned in getView. onClick relies on it, which works because the buttons only exist after
     * getView has run.
     */
    private SharedPreferences prefs;
    public final static String APP_PREFERENCES = "settings";

    /**
     * viewId is the row layout that getView inflates. items is kept by reference, so Sort reorders
     * the caller's array and getView reads rows in that order.
     */
    public TicketsAdapter(Context context, int viewId, Tickets[] items) {
        super(context, viewId, items);
        this.layoutId = viewId;
        this.context = context;
        this.tickets = items;
    }

    /**
     * Reorders tickets in place for modes 1 to 4: number ascending, number descending, success
     * rate ascending, success rate descending. It always walks indices 0 to 39, so at least 40
     * items are required. When showToast is false no toast is shown, and any other order leaves the
     * array unchanged.
     */
    public void Sort(int order, boolean showToast) {
        switch (order) {
            case 1:
                // The toast uses the application context; it is created even when showToast is
                // false but is shown only when it is true.
                Toast toastByNumber = Toast.makeText(context.getApplicationContext(), R.string.sort_not, Toast.LENGTH_SHORT);
                if (showToast) toastByNumber.show();
                // Each x is compared with every later y, and the pair is swapped when out of
                // order. For numbers 3, 1, 2, the first pass gives 1, 3, 2 and the second gives 1,
                // 2, 3.
                for (int x = 0; x <= 39; x++)
                    for (int y = x + 1; y <= 39; y++) {
                        if (tickets[x].number > tickets[y].number){
                            Tickets temp = tickets[x];
                            tickets[x]=tickets[y];
                            tickets[y]=temp;
                        }
                    }
                break;
            case 2:
                Toast toastByNumberDesc = Toast.makeText(context.getApplicationContext(), R.string.sort_hot, Toast.LENGTH_SHORT);
                if (showToast) toastByNumberDesc.show();
                // The same exchange with the test reversed, so the largest number ends up at each
                // x.
                for (int x = 0; x <= 39; x++)
                    for (int y = x + 1; y <= 39; y++) {
                        if (tickets[x].number < tickets[y].number){
                            Tickets temp = tickets[x];
                            tickets[x]=tickets[y];
                            tickets[y]=temp;
                        }
                    }
                break;
            case 3:
                Toast toastWorstFirst = Toast.makeText(context.getApplicationContext(), R.string.sort_level, Toast.LENGTH_SHORT);
                if (showToast) toastWorstFirst.show();
                for (int x = 0; x <= 39; x++)
                    for (int y = x + 1; y <= 39; y++) {
                        // Rates are recomputed for each pair because a swap changes the item at x.
                        // Zero attempts count as rate 0, so 3 of 4 correct gives 0.75 and an
                        // untried ticket gives 0.
                        float rateX = 0;
                        if (tickets[x].tryFull == 0) rateX = 0;
                        else rateX = (float) tickets[x].tryOk / (float) tickets[x].tryFull;
                        float rateY = 0;
                        if (tickets[y].tryFull == 0) rateY = 0;
                        else rateY = (float) tickets[y].tryOk / (float) tickets[y].tryFull;
                        if (rateX>rateY){ //0.8>0.5
                            Tickets temp = tickets[x];
                            tickets[x]=tickets[y];
                            tickets[y]=temp;
                        }
                        // Equal rates put the item with fewer attempts first: 0/0 and 0/5 both
                        // rate 0, so the untried one leads.
                        if (rateX==rateY) {
                            if (tickets[x].tryFull>tickets[y].tryFull) {
                                Tickets temp = tickets[x];
                                tickets[x]=tickets[y];
                                tickets[y]=temp;
                            }
                        }
                    }
                break;
            case 4:
                Toast toastBestFirst = Toast.makeText(context.getApplicationContext(), R.string.sort_level_desc, Toast.LENGTH_SHORT);
                if (showToast) toastBestFirst.show();
                for (int x = 0; x <= 39; x++)
                    for (int y = x + 1; y <= 39; y++) {
                        float rateX = 0;
                        if (tickets[x].tryFull == 0) rateX = 0;
                        else rateX = (float) tickets[x].tryOk / (float) tickets[x].tryFull;
                        float rateY = 0;
                        if (tickets[y].tryFull == 0) rateY = 0;
                        else rateY = (float) tickets[y].tryOk / (float) tickets[y].tryFull;
                        // Mode 4 mirrors mode 3: the higher rate goes first, and on a tie more
                        // attempts go first.
                        if (rateX<rateY){
                            Tickets temp = tickets[x];
                            tickets[x]=tickets[y];
                            tickets[y]=temp;
                        }
                        if (rateX==rateY) {
                            if (tickets[x].tryFull<tickets[y].tryFull) {
                                Tickets temp = tickets[x];
                                tickets[x] = tickets[y];
                                tickets[y] = temp;
                            }
                        }
                    }
                break;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View viewToUse = null;
        TicketsViewHolder holder;
        // A new row is inflated, and its holder and click listeners are set up, only when there is
        // no convertView; a recycled view brings its holder back through getTag.
        if (convertView == null) {
            LayoutInflater layoutInflater = ((Activity) context)
                    .getLayoutInflater();
            viewToUse = layoutInflater.inflate(layoutId, parent, false);
            holder = new TicketsViewHolder();
            holder.educateButton = (ImageButton) viewToUse.findViewById(R.id.imageButtonPrev);
            holder.numberText = (TextView) viewToUse.findViewById(R.id.textNumber);
            holder.examButton = (ImageButton) viewToUse.findViewById(R.id.imageButtonNext);
            holder.statisticsButton = (ImageButton) viewToUse.findViewById(R.id.imageButtonStat);
            // The adapter handles all three buttons and tells them apart by view id in onClick.
            holder.educateButton.setOnClickListener(this);
            holder.examButton.setOnClickListener(this);
            holder.statisticsButton.setOnClickListener(this);
            viewToUse.setTag(holder);
        } else {
            viewToUse = convertView;
            holder = (TicketsViewHolder) viewToUse.getTag();
        }
        Tickets ticket = this.tickets[position];
        ImageGetter imgGetter = new TicketsImageGetter(this);
        TagHandler tagHandler = new TicketsTagHandler(this);
        // color_GREEN is not a standard tag, so Html.fromHtml passes it to the tag handler. The
        // number is prefixed with the numero sign.
        Spanned text = Html.fromHtml(context.getResources().getString(R.string.ticket)+" <b>" + '\u2116' + ticket.number + "</b><br> " + context.getResources().getString(R.string.answers)+"/<color_GREEN>"+context.getResources().getString(R.string.attempts) + "</color_GREEN> " + ticket.tryFull + "/<color_GREEN>" + ticket.tryOk + "</color_GREEN>", imgGetter, tagHandler);
        holder.numberText.setText(text);
        // Font 1 (18sp) is the default when no "font" key is saved. Values outside 1 to 4 change
        // nothing, so a recycled row keeps whatever size it had.
        int font = 1;
        prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        if (prefs.contains("font")) font = prefs.getInt("font", 0);
        switch (font) {
            case 1:
                holder.numberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                break;
            case 2:
                holder.numberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                break;
            case 3:
                holder.numberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                break;
            case 4:
                holder.numberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
                break;
        }
        // Alternating colours: (position + 1) % 2 is 0 for odd positions, so positions 1, 3, 5 are
        // white and 0, 2, 4 are light navy blue.
        if ((position + 1) % 2 == 0) {
            holder.numberText.setBackgroundColor(Color.WHITE);
            holder.statisticsButton.setBackgroundColor(Color.WHITE);
            holder.educateButton.setBackgroundColor(Color.WHITE);
            holder.examButton.setBackgroundColor(Color.WHITE);
        } else {
            holder.numberText.setBackgroundColor(context.getResources()
                    .getColor(R.color.lightnavyblue));
            holder.educateButton.setBackgroundColor(context.getResources()
                    .getColor(R.color.lightnavyblue));
            holder.examButton.setBackgroundColor(context.getResources()
                    .getColor(R.color.lightnavyblue));
            holder.statisticsButton.setBackgroundColor(context.getResources().getColor(R.color.lightnavyblue));
        }
        // Tags are reset on every call because recycled rows still carry the previous ticket's
        // number; onClick casts the tag back to Integer.
        holder.educateButton.setTag(ticket.number);
        holder.examButton.setTag(ticket.number);
        holder.statisticsButton.setTag(ticket.number);
        return viewToUse;
    }

    /**
     * Pass enable as true at an opening point and false at the closing one. Opening puts a
     * zero-length SPAN_MARK_MARK span at the current end. Closing takes the start of the last such
     * mark of the same class, removes the mark, and spans from that start to the end. Example:
     * opening at length 10 and closing at length 15 spans characters 10 to 15; if nothing was
     * added in between, start equals end and no span is set.
     */
    public void toggleSpan(boolean enable, Editable text, Object span) {
        int end = text.length();
        int start;
        if (enable) {
            start = end;
            text.setSpan(span, start, end, Spanned.SPAN_MARK_MARK);
        } else {
            start = end;
            Object[] spans = text.getSpans(0, end, span.getClass());
            if (spans.length > 0) {
                // Searching backwards from the last span picks the most recent unclosed mark when
                // spans of one class nest.
                for (int i = spans.length - 1; i >= 0; i--) {
                    if (text.getSpanFlags(spans[i]) == Spanned.SPAN_MARK_MARK) {
                        start = text.getSpanStart(spans[i]);
                        text.removeSpan(spans[i]);
                        break;
                    }
                }
            }
            if (start != end)
                text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Starts the education, exam or statistics activity for the ticket whose number is stored in
     * the clicked button's tag.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.imageButtonPrev:
                intent = new Intent(context, EducationActivity.class);
                intent.putExtra("number", (Integer) v.getTag());
                // Sets the "number_ticket" flag to -1. TicketsActivity reloads on every resume
                // whatever the flag holds, and then sets it back to 0.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("number_ticket", -1);
                editor.apply();
                context.startActivity(intent);
                break;
            case R.id.imageButtonNext:
                // Unlike the other two buttons, this does not write the "number_ticket" flag;
                // TicketsActivity reloads on resume either way.
                intent = new Intent(context, ExamActivityFrag.class);
                intent.putExtra("number", (Integer) v.getTag());
                context.startActivity(intent);
                break;
            case R.id.imageButtonStat:
                intent = new Intent(context, StatisticsActivity.class);
                intent.putExtra("number", (Integer) v.getTag());
                // The same flag write as the education button, done before leaving.
                SharedPreferences.Editor editor1 = prefs.edit();
                editor1.putInt("number_ticket", -1);
                editor1.apply();
                context.startActivity(intent);
                break;
        }

    }
}
