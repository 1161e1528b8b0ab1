package unnamed;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Holds the number label and the education, exam and statistics buttons of one ticket row.
 */
public class TicketsViewHolder {
	   public TextView numberText;
	   public ImageButton educateButton;
	   public ImageButton examButton;
	   public ImageButton statisticsButton;
}
