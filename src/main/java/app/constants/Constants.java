package app.constants;

/**
 * Shared constants.
 */
public class Constants {

    /** Suffix of the action (after "<package>_") sent to the core service by the APK install reminder. */
    public static final String ACTION_SUFFIX = "apk_install_remind";
}
