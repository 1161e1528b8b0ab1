/*
 * Feeds the grid of ticket cells from the static ticket list held by Tickets2Activity. getView
 * fills each cell's icon, title and score, wrapping the correct-answer count in a custom color
 * tag, and sizes the text from the stored font setting. Tickets2TagHandler turns those tags into
 * spans through applySpan.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calronix.examgibdd2015.R;
import com.calronix.examgibdd2015.Tickets2Activity;

public class Tickets2Adapter extends BaseAdapter {
	Context context;
	private SharedPreferences prefs;

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public Tickets2Adapter(Context context){
		this.context = context;
	}
	
	/**
	 * The count reads the static list on every call, so that list must be set before the grid asks
	 * for cells.
	 */
	@Override
	public int getCount() { return Tickets2Activity.getTicketList().length; }

	public Ticket2 getItemAt(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) { return 0; }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Tickets2ViewHolder holder;
		
        // A new cell gets a holder stored as its tag. A recycled cell reuses that holder and skips
        // the findViewById lookups.
        if (convertView==null){
	        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	        convertView = layoutInflater.inflate(R.layout.tickets2_item, null);
	        holder = new Tickets2ViewHolder();
	        holder.title = (TextView)convertView.findViewById(R.id.ticketTitle);
	        holder.icon = (ImageView)convertView.findViewById(R.id.ticketIcon);
	        holder.score = (TextView)convertView.findViewById(R.id.ticketScore);
	        convertView.setTag(holder);
        } else {
	        holder=(Tickets2ViewHolder)convertView.getTag();
        }

		Tickets2ImageGetter imgGetter = new Tickets2ImageGetter(Tickets2Adapter.this);
		Tickets2TagHandler tagHandler = new Tickets2TagHandler(Tickets2Adapter.this);
		holder.icon.setImageResource(Tickets2Activity.getTicketList()[position].icon);
		holder.title.setText(Tickets2Activity.getTicketList()[position].title);
		// Example: tryFull 5 and tryOk 3 give "5/<color_GREEN>3</color_GREEN>", so only the 3 gets
		// the tag handler's span.
		holder.score.setText(Html.fromHtml(Tickets2Activity.getTicketList()[position].tryFull+"/"+"<color_GREEN>"+Tickets2Activity.getTicketList()[position].tryOk+"</color_GREEN>", imgGetter, tagHandler));

        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // With no "font" key the size is 1, which gives 18sp; stored values 1 to 4 give 18, 22, 24
        // and 27sp. Any other value sets nothing, which leaves the layout's size or the size a
        // recycled cell already had.
        int fSize = 1;
		if (prefs.contains("font")){
	        fSize = prefs.getInt("font", 0);
		}
		switch (fSize){
        case 1: 
        	holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP,18.0f);
        	holder.score.setTextSize(TypedValue.COMPLEX_UNIT_SP,18.0f);
        	break;
        case 2:
        	holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP,22.0f);
        	holder.score.setTextSize(TypedValue.COMPLEX_UNIT_SP,22.0f);
        	break;
        case 3:
        	holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP,24.0f);
        	holder.score.setTextSize(TypedValue.COMPLEX_UNIT_SP,24.0f);
        	break;
        case 4:
        	holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP,27.0f);
        	holder.score.setTextSize(TypedValue.COMPLEX_UNIT_SP,27.0f);
        	break;
		}
        return convertView;
	}
	
	// to list view elements
    void applySpan(boolean opening, Editable output, Object markup) {
        // Pairs each opening tag with its closing tag. On open, a zero-width marker span is left
        // at the current end, len. On close, that marker is replaced by a span over the text
        // appended since.
        int len = output.length();
        //если открывающий тег
        if(opening) {
        	//помечаем, что открываем для него span постепенно увеличивая его внтри (этим и достигается постепенное увеличение)
            output.setSpan(markup, len, len, Spannable.SPAN_MARK_MARK);
        } else {
            Object obj = markup;
            //находим, что мы сейчас закрываем
            Object[] spans = output.getSpans(0, len, obj.getClass());
            // Stays equal to len when no marker of this span class is found, which skips the final
            // setSpan.
            int where = len;
            if(spans.length > 0) {
                //обычно len у нас == spans[spans.length-1], но не всегда
                //поэтому пробегаем все массив с конца
                for(int i=spans.length-1; i>=0; i--) {
                    //пока не встртили начало span-а, который мы закрываем (инфа об этом лежит в SPAN_MARK_MARK)
                	if(output.getSpanFlags(spans[i]) == Spannable.SPAN_MARK_MARK) {
                		//запоминаем его
                		where = output.getSpanStart(spans[i]);
                		//удаляем
                		output.removeSpan(spans[i]);
                		// Only the most recent marker is consumed, so nested tags of the same
                		// class close innermost first.
                		break;
                	}
                }
            }
            //проверяем, что span был открыт в прошлом
            if(where != len) {
                // The closing call's markup object is the one attached, since the marker instance
                // was removed. Example: opening at length 2, writing one character, then closing
                // at length 3 gives a span over [2, 3). An empty tag leaves where equal to len and
                // adds nothing.
                output.setSpan(obj, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
