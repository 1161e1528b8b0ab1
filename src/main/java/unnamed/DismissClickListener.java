/*
 * A dialog button listener that holds a FileDialog. Its onClick is empty, so a click adds no
 * action of its own.
 */
package unnamed;

import android.content.DialogInterface;

import com.lamerman.FileDialog;

public class DismissClickListener
  implements DialogInterface.OnClickListener
{
  final FileDialog dialog;
  
  public DismissClickListener(FileDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(DialogInterface dialogInterface, int which) {}
}
