/*
 * Uses the platform call on Android 9 and later, and otherwise reads the process's own command
 * line from /proc.
 */
package app.device;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The name of the current process (e.g. "com.x.app" or "com.x.app:push"); null if unknown.
 */
public class ProcessNameProvider {

    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            // The command line ends at a NUL byte, so the scan stops at the first 0 or at length;
            // an empty read gives -1, end stays 0 and null is returned.
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buffer, 0, end, StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
