/*
 * Turns custom tags named "color_" plus a suffix into a ParameterizedSpan built from that suffix.
 * Each opening and closing call is passed to TicketsAdapter.toggleSpan, and any other tag is
 * ignored.
 */
package unnamed;

import android.text.Editable;
import android.text.Html;

import com.calronix.examgibdd2015.ParameterizedSpan;
import com.calronix.examgibdd2015.TicketsAdapter;

import org.xml.sax.XMLReader;

public class TicketsTagHandler implements Html.TagHandler {
	final TicketsAdapter adapter;
	
	public TicketsTagHandler(final TicketsAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			final XMLReader xmlReader) {
		Object span = null;
        if(tag.startsWith("color_")) {
            span = new ParameterizedSpan(adapter.context, tag.substring(6));
        }
        if(span != null) {
        	adapter.toggleSpan(opening, output, span);
        }
	}
}
