/*
 * Caches one grid cell's title, icon and score views between getView calls.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class Tickets2ViewHolder {
	public TextView title;
	public ImageView icon;
	public TextView score;
}
