/*
 * Static helpers that read device values and keep one stored record mirrored in two places. The
 * small helpers report total RAM from /proc/meminfo, the size of the data partition, the package
 * name and Settings.System strings, turning each failure into 0 or a status string. c() reads the
 * record from a Settings.System key and from a file handled through class c. When one side is
 * empty it copies or passes the other side's value across, then builds JSON from the entries.
 */
package com.velbeno.kuaishou.addfp.android.a;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;

import com.b.common.util.ReplaceUtils;
import com.velbeno.kuaishou.addfp.KWEGIDDFP;
import com.velbeno.kuaishou.addfp.android.b.f;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONObject;

public final class d {

    public static boolean a(Context context, String key, String value) {
        try {
            // Returns false instead of throwing when the system refuses the write, for example
            // when the app lacks permission to change system settings.
            return Settings.System.putString(context.getContentResolver(), key, value);
        } catch (Throwable e) {
            return false;
        }
    }

    public static long b() {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            // The first line of meminfo is MemTotal in kB; whitespace splitting picks out the
            // number, and << 10 multiplies by 1024. For example, 3,900,000 kB becomes
            // 3,993,600,000 bytes.
            return Long.parseLong(bufferedReader.readLine().split("\\s+")[1]) << 10;
        } catch (Throwable e) {
            e.printStackTrace();
            return 0L;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static long a() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = statFs.getBlockSize();
            // Block count times block size gives total bytes, not free bytes; blockSize is held as
            // a long, so the product is computed in long arithmetic.
            return statFs.getBlockCount() * blockSize;
        } catch (Throwable e) {
            return 0L;
        }
    }

    public static String a(Context context) {
        try {
            // Any failure yields the status string KWE_PE instead of a name.
            return context.getPackageName().replace("=", "").replace("&", "");
        } catch (Throwable e) {
            e.printStackTrace();
            return "KWE_PE";
        }
    }

    public static String a(Context context, String key) {
        try {
            return ReplaceUtils.getString(context.getContentResolver(), key);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String b(Context context) {
        try {
            // Returns the looked-up value, KWE_N when that value is empty, and KWE_PE on any
            // exception.
            String localKey = b.a.b();
            String eGidLocal = KWEGIDDFP.instance().getEGidLocal(context, localKey, false);
            return !TextUtils.isEmpty(eGidLocal) ? eGidLocal : "KWE_N";
        } catch (Throwable e) {
            e.printStackTrace();
            return "KWE_PE";
        }
    }

    /**
     * Returns up to the last 10 stored entries as JSON, or a status code when none are available.
     */
    public static String c(Context context) {
        // Overwritten by the fallback once both reads finish, and by KWE_PE on an exception.
        String result = "KWE_N";
        try {
            String settingsValue = a(context, "k_w_o_d_out_dtt");
            String fileValue = "";
            String fallback;
            // With no Settings value, the file is read only if both storage permissions are
            // granted, and a non-empty file value is written back to Settings; without the
            // permissions the status becomes KWE_PN.
            if (TextUtils.isEmpty(settingsValue)) {
                boolean granted = f.b(context, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
                com.velbeno.kuaishou.addfp.android.b.a.a();
                if (!granted) {
                    fallback = "KWE_PN";
                } else {
                    fileValue = c.a(context).b("Lm91a2R0ZnQ=");
                    if (!TextUtils.isEmpty(fileValue)) {
                        a(context, "k_w_o_d_out_dtt", fileValue);
                    }
                    fallback = "KWE_N";
                }
            } else {
                // With a Settings value and the permissions granted, an empty file side triggers
                // c.a with the Settings value.
                boolean granted = f.b(context, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
                com.velbeno.kuaishou.addfp.android.b.a.a();
                if (granted) {
                    fileValue = c.a(context).b("Lm91a2R0ZnQ=");
                    if (TextUtils.isEmpty(fileValue)) {
                        c.a(context, settingsValue);
                    }
                }
                fallback = "KWE_N";
            }
            // With nothing stored, the status is the fallback too, e.g. "KWE_PN" without the permission.
            result = fallback;
            if (!TextUtils.isEmpty(settingsValue) || !TextUtils.isEmpty(fileValue)) {
                // The Settings value is parsed first; the file value is tried only if that parse
                // yields no entries.
                LinkedHashMap entries = c.a(context).a(settingsValue);
                if (entries == null || entries.size() == 0) {
                    entries = c.a(context).a(fileValue);
                }
                if (entries != null && entries.size() > 0) {
                    int count = 0;
                    // Walking backwards from the end of the insertion-ordered map takes the
                    // last-inserted entries first. For example, with 15 entries, entries 15 down
                    // to 6 are used.
                    ListIterator listIterator = new ArrayList(entries.entrySet()).listIterator(entries.size());
                    JSONObject jSONObject = new JSONObject();
                    while (listIterator.hasPrevious() && count < 10) {
                        try {
                            Map.Entry entry = (Map.Entry) listIterator.previous();
                            if (entry != null) {
                                jSONObject.put((String) entry.getKey(), entry.getValue());
                            }
                            // Null entries still count toward the ten, but a put that throws is
                            // skipped before the count is incremented.
                            count++;
                        } catch (Throwable e) {
                        }
                    }
                    // If no entry made it into the JSON, execution falls through and the fallback
                    // status is returned.
                    if (jSONObject.length() > 0) {
                        return jSONObject.toString();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // An exception anywhere outside the per-entry loop replaces the status with KWE_PE.
            result = "KWE_PE";
        }
        return result;
    }
}
