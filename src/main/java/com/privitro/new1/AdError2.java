/*
 * Immutable error value holding a top-level code and message, an optional sub code and sub
 * message, and an optional cause. The public constants name the top-level kinds. The factories map
 * a network's raw code onto NO_FILL or LOAD_ERROR and keep the raw code and message as the sub
 * pair through withCode. Because withCode and withCause build new objects, the shared constants
 * are never changed. toString joins whichever parts are present.
 */
package com.privitro.new1;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdError2 {

    public static final AdError2 NO_FILL = new AdError2(30000, "No fill");
    public static final AdError2 AD_EMPTY = new AdError2(30001, "ad is empty");
    public static final AdError2 UNKNOWN_ERROR = new AdError2(30002, "Unknown exception");
    public static final AdError2 RENDER_FAILED = new AdError2(30003, "Render failed");


    public static final AdError2 LOAD_TIMEOUT = new AdError2(203, "Load Time Out");
    public static final AdError2 CONFIG_ERROR = new AdError2(30004, "Config Err");
    public static final AdError2 PRICE_NOT_SATISFIED = new AdError2(30005, "Price not satisfied");

    static {
        new AdError2(-999008, "wnsl unspecified");
    }

    static {
        new AdError2(30006, "ks init failed");
    }


    public static final AdError2 LOAD_ERROR = new AdError2(201, "load error");


    private final int code;
    private final String message;

    @Nullable
    private final Throwable cause;

    /**
     * Constructors that take no sub pair set this to 88888 and leave subMessage null.
     */
    private final int subCode;
    @Nullable
    private final String subMessage;

    private AdError2(int code, @NonNull String message) {
        this.code = code;
        this.message = message;
        this.cause = null;

        this.subCode = 88888;
        this.subMessage = null;
    }

    private AdError2(int code, @NonNull String message, int subCode, @Nullable String subMessage) {
        this.code = code;
        this.message = message;
        this.cause = null;

        this.subCode = subCode;
        this.subMessage = subMessage;
    }

    private  <T extends Throwable> AdError2(int code, @NonNull String message, @NonNull T cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;

        this.subCode = 88888;
        this.subMessage = null;
    }

    public int getCode() {
        return code;
    }

    public int getSubCode() {
        return subCode;
    }

    @Override
    @NonNull
    public String toString() {
        // For example, NO_FILL.withCode(40020, "none") gives "30000, No fill; 40020, none". The
        // sub part is printed only when subMessage is non-null, so withCode(5, null) prints no sub
        // part even though getSubCode returns 5.
        String result = code + ", " + message;
        if (subMessage != null) {
            result += "; " + subCode + ", " + subMessage;
        }
        if (cause != null) {
            result += ": " + cause.getClass().getSimpleName() + " " + cause.getMessage();
        }

        return result;
    }

    @NonNull
    public static AdError2 ofCodeOrFill(int code, @Nullable String message) {
        // Only these two raw codes count as no fill; any other code becomes LOAD_ERROR (201) with
        // the raw code as sub code.
        if (code == 40020 || code == 20001) {
            return NO_FILL.withCode(code, message);
        } else {
            return LOAD_ERROR.withCode(code, message);
        }
    }

    @NonNull
    public static AdError2 ofCodeChecked(int code, @Nullable String message) {
        // Same mapping as ofCodeOrFill, but 200000 is the only no-fill code here.
        if (code == 200000) {
            return NO_FILL.withCode(code, message);
        } else {
            return LOAD_ERROR.withCode(code, message);
        }
    }

    @NonNull
    public static AdError2 ofCodeParsed(int code, @Nullable String message) {

        // For example, 5009 returns NO_FILL with sub code 5009. Code 6000 may swap the sub code
        // for the number parsed from the message. Every other code falls through unchanged.
        switch (code) {
            case 5004:
            case 5005:
            case 5009:
            case 5013: {
                return NO_FILL.withCode(code, message);
            }

            case 6000: {
                // 从消息中“详细码：”之后的部分解析出具体错误码
                if (message != null && message.length() > 0) {
                    final String key = "\u8be6\u7ec6\u7801\uff1a";
                    int pos = message.indexOf(key);
                    if (pos >= 0) {
                        pos = pos + key.length();
                        if (pos < message.length()) {
                            String keyCode = message.substring(pos);
                            try {
                                // The whole text after the marker must be a number. For example,
                                // the marker followed by "102006" gives 102006. Any trailing text
                                // makes parsing fail, and 6000 is kept.
                                // This only changes the sub code. The top-level code stays 201
                                // from LOAD_ERROR.
                                code = Integer.parseInt(keyCode);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                break;
            }
        }

        // Reached for 6000 and every unmatched code, so these always report LOAD_ERROR as the
        // top-level code.
        return LOAD_ERROR.withCode(code, message);
    }

    @NonNull
    public static AdError2 ofGeneric(int code, @Nullable String message) {
        // ofGeneric, ofOther and ofLoadError behave identically: each wraps any code in
        // LOAD_ERROR.
        return LOAD_ERROR.withCode(code, message);
    }

    @NonNull
    public static AdError2 ofOther(int code, @Nullable String message) {
        return LOAD_ERROR.withCode(code, message);
    }

    @NonNull
    public static AdError2 ofLoadError(int code, @Nullable String message) {
        return LOAD_ERROR.withCode(code, message);
    }

    /**
     * 附带子错误码与子错误信息
     */
    @NonNull
    public AdError2 withCode(int code, @Nullable String message) {
        // Keeps this object's top-level code and message and sets the sub pair. Any cause is
        // dropped.
        return new AdError2(this.code, this.message, code, message);
    }

    @NonNull
    public <T extends Throwable> AdError2 withCause(@NonNull T cause) {
        // Keeps the top-level code and message but resets the sub pair to 88888 and null, so a sub
        // pair added earlier is lost.
        return new AdError2(this.code, this.message, cause);
    }
}
