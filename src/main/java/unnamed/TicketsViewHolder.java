package unnamed;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Holds the number label and navigation buttons of one ticket row.
 */
public class TicketsViewHolder {
	   public TextView numberText;
	   public ImageButton prevButton;
	   public ImageButton nextButton;
	   public ImageButton actionButton;
}
