/*
 * getComponent gives null until onCreate has run, then the same ArgoComponent for the whole
 * process.
 */
package com.torvovo.argomanager;

import android.app.Application;

import com.torvovo.argomanager.ioc.ArgoComponent;

/** Creates the app's one object graph. */
public class ArgoApp extends Application {
    private ArgoComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        component = new ArgoComponent(this);
    }

    public ArgoComponent getComponent() {
        return component;
    }
}
