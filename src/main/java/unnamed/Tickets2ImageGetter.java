/*
 * Resolves an Html image source name to a drawable in the app's own package and sets its bounds to
 * its intrinsic size, which Html needs in order to draw it; an unknown name gives id 0, which
 * getDrawable rejects.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Html;

class Tickets2ImageGetter implements Html.ImageGetter {
	final Tickets2Adapter adapter;
	
	Tickets2ImageGetter(final Tickets2Adapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	@SuppressWarnings({ "deprecation" })
	public Drawable getDrawable(String source) {
        int id;
        id = adapter.context.getResources().getIdentifier(source, "drawable", adapter.context.getPackageName());
        Drawable d = adapter.context.getResources().getDrawable(id);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
	}
}
