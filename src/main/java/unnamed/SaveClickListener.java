/*
 * Accepts a typed name. When the text from FileDialog.b is non-empty, it stores FileDialog.c under
 * RESULT_PATH, sets RESULT_OK and finishes. An empty name does nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.lamerman.FileDialog;

public class SaveClickListener
  implements View.OnClickListener
{
  final FileDialog dialog;
  
  public SaveClickListener(FileDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    if (FileDialog.b(this.dialog).getText().length() > 0)
    {
      this.dialog.getIntent().putExtra(FileDialog.RESULT_PATH, FileDialog.c(this.dialog));
      this.dialog.setResult(Activity.RESULT_OK, this.dialog.getIntent());
      this.dialog.finish();
    }
  }
}
