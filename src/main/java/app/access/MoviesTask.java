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
        switch (this.kind) {
            case 7:
                // A new category starts at its first film.
                this.activity.gridFilmes.setSelection(0);
                return;
            default:
                // Search results take the focus from the search field.
                this.activity.gridFilmes.requestFocus();
                return;
        }
    }
}
