package dl.app;

import app.AppContextHolder;

/**
 * Another name for {@link AppContextHolder}: {@code AppGlobals.context} is the same field.
 */
public class AppGlobals extends AppContextHolder {
}
