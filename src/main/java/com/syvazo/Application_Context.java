/*
 * Stores the Application in a static field during onCreate so getAppContext can return its context
 * anywhere; calling it earlier dereferences null.
 */
package com.syvazo;

import android.app.Application;
import android.content.Context;

public class Application_Context extends Application {

    private static Application_Context instance;

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
