package unnamed;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds the status label and the confirm and cancel buttons of a topic row.
 */
public class TopicViewHolder {
	   public TextView statusText;
	   public Button okButton;
	   public Button cancelButton;
}
