/*
 * List adapter for the catalogue grid, using the platform's one-line row layout. setItems replaces
 * the whole contents, while continueWatching only stores a flag.
 */
package app.access;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public final class MoviesAdapter extends ArrayAdapter<Object> {
    public boolean continueWatching;

    public MoviesAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    public final void setItems(List items) {
        clear();
        addAll(items);
    }

    public final void setContinueWatching(boolean continueWatching) {
        this.continueWatching = continueWatching;
    }
}
