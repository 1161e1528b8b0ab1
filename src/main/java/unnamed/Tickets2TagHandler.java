/*
 * Turns custom tags named "color_" plus a suffix into a ParameterizedSpan built from that suffix,
 * for example "GREEN" for color_GREEN. Both opening and closing calls go to the adapter's
 * applySpan, and other tags are ignored.
 */
package unnamed;

import android.text.Editable;
import android.text.Html;

import com.calronix.examgibdd2015.ParameterizedSpan;

import org.xml.sax.XMLReader;

class Tickets2TagHandler implements Html.TagHandler {
	final Tickets2Adapter adapter;
	
	Tickets2TagHandler(final Tickets2Adapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, final XMLReader xmlReader) {
		Object span = null;
        // to list view elements
        if(tag.startsWith("color_")) {
            span = new ParameterizedSpan(adapter.context, tag.substring(6));
        }
        if(span != null) {
        	adapter.applySpan(opening, output, span);
        }
	}
}
