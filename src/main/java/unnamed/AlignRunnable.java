/*
 * Shifts the activity's right panel so that the centre of its icon group lands on a target point,
 * then shows the left panel. It reads icon positions from layout, so its results are only
 * meaningful after layout has run.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.calronix.examgibdd2015.SelectActivity;

public class AlignRunnable implements Runnable {
    final SelectActivity activity;
    private final int targetX, targetY;

    public AlignRunnable(SelectActivity activity, int targetX, int targetY) {
        this.activity = activity;
        this.targetX = targetX;
        this.targetY = targetY;
    }

    /**
     * Horizontally, the panel moves so the midpoint between educationIcon's left edge and
     * examIcon's right edge lands on targetX; with left edges 100 and 300, width 100 and targetX
     * 500, the midpoint is 100 + (400 - 100) / 2 = 250, so the shift is 250.
     */
    @Override
    public void run() {
        // move the right panel relative to the target point
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // in new API - via translate transformation
            activity.rightPanel.setTranslationX(targetX - (activity.educationIcon.getLeft() +
                    (activity.examIcon.getLeft() + activity.examIcon.getWidth() - activity.educationIcon.getLeft()) / 2));
            // Vertically, half the span from statisticsIcon's top to decorIcon's bottom is
            // subtracted from targetY.
            activity.rightPanel.setTranslationY(targetY -
                    (activity.decorIcon.getTop() + activity.decorIcon.getHeight() - activity.statisticsIcon.getTop()) / 2);
        }
        else {
            // older API levels have no translation, so offset the view instead
            activity.rightPanel.offsetTopAndBottom(targetY -
                    (activity.decorIcon.getTop() + activity.decorIcon.getHeight() - activity.statisticsIcon.getTop()) / 2);
            // Offsets add to the current position, unlike setTranslation, so each extra run moves
            // the panel further.
            activity.rightPanel.offsetLeftAndRight(targetX - (activity.educationIcon.getLeft() +
                    (activity.examIcon.getLeft() + activity.examIcon.getWidth() - activity.educationIcon.getLeft()) / 2));
        }
        // The left panel is shown only after the right panel has been placed.
        activity.leftPanel.setVisibility(View.VISIBLE);
    }
}
