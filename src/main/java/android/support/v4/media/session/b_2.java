package android.support.v4.media.session;

import android.content.Context;

import com.thefull.tv.R;

/** The app's own helper under a hidden name: the licence server's base URL. */
public final class b_2 {
    public static String C(Context context) {
        return context.getString(R.string.servidor_licenca);
    }
}
