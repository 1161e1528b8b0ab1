/*
 * On click, passes the view to FileDialog.a, then empties the text of what FileDialog.b returns
 * and gives it focus.
 */
package unnamed;

import android.view.View;

import com.lamerman.FileDialog;

public class ClearNameClickListener
  implements View.OnClickListener
{
  final FileDialog dialog;
  
  public ClearNameClickListener(FileDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    FileDialog.a(this.dialog, view);
    FileDialog.b(this.dialog).setText("");
    FileDialog.b(this.dialog).requestFocus();
  }
}
