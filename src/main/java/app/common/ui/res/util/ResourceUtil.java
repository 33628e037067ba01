package app.common.ui.res.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceUtil {
    // Set by MyApplication before anything loads a resource.
    public static Context context;

    public static Drawable getDrawable(int id) {
        return context.getDrawable(id);
    }
}
