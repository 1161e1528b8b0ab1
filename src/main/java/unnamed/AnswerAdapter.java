/*
 * Shows answer choices in a list. Each row is a map whose "1" and "2" entries fill two text views
 * and whose "3" entry marks the row: "0" draws a red frame and "1" a green one. Once any row
 * carries such a mark, the whole list stops accepting taps. Row views are reused through a
 * ViewHolder kept in each view's tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.calronix.examgibdd2015.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnswerAdapter
  extends SimpleAdapter
{
  ArrayList<HashMap<String, String>> items;
  Context context;
  
  public AnswerAdapter(Context context, List list, int resource, String[] from, int[] to)
  {
    super(context, list, resource, from, to);
    this.context = context;
    // The list must be an ArrayList or this cast throws. It is the same object given to
    // SimpleAdapter, so both read the same rows.
    this.items = ((ArrayList)list);
  }
  
  // Once any row is marked as answered ("0" or "1"), no row is enabled any more.
  @Override
  public boolean isEnabled(int position)
  {
    boolean enabled = true;
    // Every row needs a "3" entry, since equals is called on it. The whole list is scanned on each
    // call, whatever the position.
    for (int j = 0; j < this.items.size(); j++) {
      if (this.items.get(j).get("3").equals("0") || this.items.get(j).get("3").equals("1")) {
        enabled = false;
      }
    }
    return enabled;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    if (convertView == null)
    {
      // Only a new row goes through SimpleAdapter's own inflation and binding. Reused rows get
      // their text only from the two setText lines below.
      convertView = super.getView(position, convertView, parent);
      holder = new ViewHolder();
      holder.title = ((TextView)convertView.findViewById(R.id.list_numb));
      holder.subtitle = ((TextView)convertView.findViewById(R.id.list_content));
      convertView.setTag(holder);
    }
    else
    {
      // A reused row may still show another answer's red or green frame.
      holder = (ViewHolder)convertView.getTag();
      convertView.setPadding(0, 0, 0, 0);
      convertView.setBackgroundColor(Color.TRANSPARENT);
      holder.title.setBackgroundColor(Color.TRANSPARENT);
      holder.subtitle.setBackgroundColor(Color.TRANSPARENT);
    }
    holder.title.setText(this.items.get(position).get("1"));
    holder.subtitle.setText(this.items.get(position).get("2"));
    // State "0" gives a red frame and "1" gives a green one. Any other value leaves the row
    // plain.
    if (this.items.get(position).get("3").equals("0"))
    {
      // The 3 dp padding lets the row's background show around the two text views as a frame.
      convertView.setPadding((int)dpToPx(3.0F), (int)dpToPx(3.0F), (int)dpToPx(3.0F), (int)dpToPx(3.0F));
      convertView.setBackgroundColor(Color.RED);
      holder.title.setBackgroundColor(this.context.getResources().getColor(R.color.color_default));
      holder.subtitle.setBackgroundColor(this.context.getResources().getColor(R.color.color_default));
    }
    if (this.items.get(position).get("3").equals("1"))
    {
      convertView.setPadding((int)dpToPx(3.0F), (int)dpToPx(3.0F), (int)dpToPx(3.0F), (int)dpToPx(3.0F));
      convertView.setBackgroundColor(Color.parseColor("#1C9914"));
      holder.title.setBackgroundColor(this.context.getResources().getColor(R.color.color_default));
      holder.subtitle.setBackgroundColor(this.context.getResources().getColor(R.color.color_default));
    }
    return convertView;
  }
  
  private float dpToPx(float dp)
  {
    // At density 2.0, 3 dp gives 6 px. At 1.5 it gives 4.5, which the callers' int cast cuts to 4.
    DisplayMetrics displayMetrics = this.context.getApplicationContext().getResources().getDisplayMetrics();
    return dp * displayMetrics.density;
  }
}
