/*
 * Focus listener whose behaviour depends on mode: mode 0 treats the target as a ListView, and any
 * other mode treats it as a StreamingBrowseActivity, so the target passed in must match the mode
 * or the cast in onFocusChange throws.
 */
package app.access;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.thefull.tv.StreamingBrowseActivity;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final int mode;
    public final KeyEvent.Callback target;
    public final int position;

    public FocusHighlightListener(KeyEvent.Callback target, int position, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.mode) {
            case 0:
                ListView listView = (ListView) this.target;
                v.setSelected(hasFocus);
                v.setActivated(hasFocus);
                if (hasFocus) {
                    try {
                        // Gaining focus also checks the row at position, so the list's checked
                        // item follows focus; any exception from the list is swallowed.
                        listView.setItemChecked(this.position, true);
                    } catch (Exception ignored) {
                    }
                }
                return;
            default:
                StreamingBrowseActivity streamingBrowseActivity = (StreamingBrowseActivity) this.target;
                // The background depends on two flags: whether this row is the activity's selected
                // one and whether it has focus. Scale is reset to 1 so a row never stays enlarged.
                v.setBackground(StreamingBrowseActivity.itemBackground(streamingBrowseActivity, this.position == streamingBrowseActivity.selectedPosition, hasFocus));
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                return;
        }
    }
}
