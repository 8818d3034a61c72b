/*
 * RecyclerView holder that looks up an item row's icon, title, counter and right-arrow views once,
 * when the holder is created, so binding code reuses these references instead of searching the
 * view tree each time.
 */
package app.access;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.thefull.tv.R;

public final class ContentViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView countView;
    public final TextView titleView;
    public final TextView arrowView;

    public ContentViewHolder(View view) {
        super(view);
        this.icon = view.findViewById(R.id.ivIcone);
        this.titleView = view.findViewById(R.id.tvTitulo);
        this.countView = view.findViewById(R.id.tvContador);
        this.arrowView = view.findViewById(R.id.tvSetaDireita);
    }
}
