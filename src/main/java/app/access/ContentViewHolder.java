package app.access;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.thefull.tv.R;

public final class ContentViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView badgeView;

    public ContentViewHolder(View view) {
        super(view);
        View iconView = view.findViewById(R.id.ivIcone);
        this.icon = (ImageView) iconView;
        View titleText = view.findViewById(R.id.tvTitulo);
        this.titleView = (TextView) titleText;
        View counterText = view.findViewById(R.id.tvContador);
        this.subtitleView = (TextView) counterText;
        View arrowText = view.findViewById(R.id.tvSetaDireita);
        this.badgeView = (TextView) arrowText;
    }
}
