/*
 * Holds an initialize hook that accepts the Application and has an empty body.
 */
package app.ui;

import android.app.Application;

public class AppInitializer {


    public static void initialize(Application application) {
    }



}
