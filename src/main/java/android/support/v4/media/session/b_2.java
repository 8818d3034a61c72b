package android.support.v4.media.session;

import android.content.Context;

import com.thefull.tv.R;

/** The app's own helpers, under a hidden name. */
public final class b_2 {
    public static String C(Context context) {
        return context.getString(R.string.servidor_licenca);
    }

    public static Thread L(boolean start, boolean daemon, ClassLoader loader, int priority, kotlin.jvm.functions.Function0 block, int mask) {
        Thread thread = new Thread(block::invoke);
        thread.setDaemon(daemon);
        if (start) {
            thread.start();
        }
        return thread;
    }
}
