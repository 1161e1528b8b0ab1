package unnamed;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds the topic label and the education and exam buttons of a topic row.
 */
public class TopicViewHolder {
	   public TextView topicText;
	   public Button educateButton;
	   public Button examButton;
}
