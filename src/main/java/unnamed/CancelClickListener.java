/*
 * Forwards each click, together with the clicked view, to the static FileDialog.b for the dialog
 * it holds.
 */
package unnamed;

import android.view.View;

import com.lamerman.FileDialog;

public class CancelClickListener
  implements View.OnClickListener
{
  final FileDialog dialog;
  
  public CancelClickListener(FileDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    FileDialog.b(this.dialog, view);
  }
}
