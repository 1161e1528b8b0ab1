/*
 * Holds one row's two text views, which AnswerAdapter stores in the row's tag.
 */
package unnamed;

import android.widget.TextView;

class ViewHolder
{
  public TextView title;
  public TextView subtitle;
}
