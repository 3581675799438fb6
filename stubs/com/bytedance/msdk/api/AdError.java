// Stand-in for the outside GroMore mediation SDK: a load or show error (code and message).
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
