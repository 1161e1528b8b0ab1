/*
 * Resolves an Html image source name to a drawable in the app's own package through the
 * TicketsAdapter's context, and bounds it at its intrinsic size so Html can lay it out.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.calronix.examgibdd2015.TicketsAdapter;

public class TicketsImageGetter implements Html.ImageGetter {
	final TicketsAdapter adapter;
	
	public TicketsImageGetter(final TicketsAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	@SuppressWarnings({ "deprecation" })
	public Drawable getDrawable(String source) {
		int id;
		id = adapter.context.getResources().getIdentifier(source, "drawable",
				adapter.context.getPackageName());
		Drawable d = adapter.context.getResources().getDrawable(id);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}
}
