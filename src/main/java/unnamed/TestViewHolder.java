package unnamed;

import android.widget.TextView;

/**
 * Caches the row views of a test list item so they are not looked up again.
 */
public class TestViewHolder {
	public TextView ticketNumber;
	public TextView ticketTitle;
	public TextView triesText;
	public TextView okText;
}
