/*
 * Holds two TextView references in public mutable fields, with no behaviour.
 */
package unnamed;

import android.widget.TextView;

public class TextViewPair {
    public TextView firstView;
    public TextView secondView;
}
