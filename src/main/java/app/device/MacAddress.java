/*
 * Finds the Wi-Fi MAC by scanning the network interfaces for the one named wlan0 and formatting
 * its hardware bytes as lower-case hex pairs joined by colons.
 */
package app.device;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The Wi-Fi MAC address as "aa:bb:cc:dd:ee:ff"; null when the device shows none.
 */
public class MacAddress {

    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // The first interface named wlan0 decides the result; when none exists the loop
                // ends and null is returned.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] bytes = nif.getHardwareAddress();
                if (bytes == null || bytes.length == 0) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Masking with 0xFF turns a negative byte such as -1 into 255, so it prints as
                    // ff and not as ffffffff.
                    sb.append(String.format("%02x", b & 0xFF));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            DebugLog.error("MacAddress", "", e);
        }
        return null;
    }
}
