package app;

import android.content.Context;

/**
 * The application context as a field, set together with AppProxy's application.
 */
public class AppContextHolder {

    public static Context context;

    public static final class AppStrings {

        private AppStrings() {
        }

        public static String getString(int resId) {
            return context.getString(resId);
        }
    }
}
