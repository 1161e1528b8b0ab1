/*
 * Confirms the dialog's current selection. If FileDialog.a returns non-null, it stores a path
 * under RESULT_PATH, sets RESULT_OK and finishes. A null leaves the dialog open.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.lamerman.FileDialog;

public class OkClickListener
  implements View.OnClickListener
{
  final FileDialog dialog;
  
  public OkClickListener(FileDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    if (FileDialog.a(this.dialog) != null)
    {
      if (FileDialog.a(this.dialog).isFile()) {
        // For a file, the parent folder is returned, so /a/b/c.txt yields /a/b.
        this.dialog.getIntent().putExtra(FileDialog.RESULT_PATH, FileDialog.a(this.dialog).getParent());
      }
      if (FileDialog.a(this.dialog).isDirectory()) {
        this.dialog.getIntent().putExtra(FileDialog.RESULT_PATH, FileDialog.a(this.dialog).getPath());
      }
      this.dialog.setResult(Activity.RESULT_OK, this.dialog.getIntent());
      this.dialog.finish();
    }
  }
}
