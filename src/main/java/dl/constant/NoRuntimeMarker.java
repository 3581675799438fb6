/*
 * Marker annotation with source retention, so it is absent at runtime.
 */
package dl.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NoRuntimeMarker {
}
