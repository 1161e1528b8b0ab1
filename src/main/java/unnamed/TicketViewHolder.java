package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the views of one education row so they are not looked up again.
 */
public class TicketViewHolder {
	public ImageView imageView;
	public TextView text;
	public TextView header;
	public TextView comment;
	/**
	 * These are five fixed slots in answer order, 1 to 5. A row always has all five, even when a
	 * question has fewer answers.
	 */
	public TextView number1, number2, number3, number4, number5;
	public TextView answer1, answer2, answer3, answer4, answer5;
	public LinearLayout container1, container2, container3, container4, container5;
	public View divider;
}
