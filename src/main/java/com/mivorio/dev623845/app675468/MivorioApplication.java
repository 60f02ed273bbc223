/*
 * The static field is set in onCreate, so getInstance returns null in any code that runs before
 * the Application is created.
 */
package com.mivorio.dev623845.app675468;

import android.app.Application;

/**
 * The app's Application class. It keeps the running instance for code that has no context at
 * hand.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
