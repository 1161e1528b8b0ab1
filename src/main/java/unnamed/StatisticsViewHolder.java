package unnamed;

import android.widget.TextView;

/**
 * Caches the row views of a statistics list item so they are not looked up again.
 */
public class StatisticsViewHolder {
	/**
	 * All four fields start null until whoever inflates the row sets them.
	 */
	public TextView dateText;
	public TextView timeText;
	public TextView mistakesText;
	public TextView okText;
}
