package dl.util;

/**
 * Tells {@link app.device.DebugLog} whether debug output is wanted.
 */
public interface DebugSwitch {

    boolean isRelease();

    boolean isDebug();
}
