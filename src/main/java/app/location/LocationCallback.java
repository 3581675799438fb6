package app.location;

import androidx.annotation.Nullable;

public interface LocationCallback {

    /**
     * The location found, or null when none can be had (no permission or no fix).
     */
    void onLocationChanged(@Nullable LocationInfo location);
}
