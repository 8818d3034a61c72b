/*
 * Runnable that acts on the movies grid. Kind 7 moves the selection to the first item, and every
 * other kind gives the grid focus. It touches views, so it must run on the UI thread.
 */
package app.access;

import com.thefull.tv.MoviesActivity;

public final class MoviesTask implements Runnable {
    public final int kind;
    public final MoviesActivity activity;

    public MoviesTask(MoviesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7:
                activity.gridFilmes.setSelection(0);
                return;
            default:
                activity.gridFilmes.requestFocus();
        }
    }
}
