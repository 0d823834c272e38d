/*
 * Builds the app's shared objects once, when the Application starts: the resource manager, then
 * the settings, the status that reads them, and the cabin proxy that uses both. Every screen
 * reaches the same proxy through getApp().
 */
package com.galtebex.venue.cabinremote.core;

import android.app.Application;

import com.galtebex.venue.cabinremote.core.cabin.CabinProxy;
import com.galtebex.venue.cabinremote.data.resource.ResourceManager;

/**
 * The application: it creates the settings, the status and the one link to the cabin.
 */
public class CabinRemote extends Application {

    private static CabinRemote sApp;
    private static ResourceManager sResourceManager;
    private AppSettings mAppSettings;
    private AppStatus mAppStatus;
    private CabinProxy mCabinProxy;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getApp works for any code that runs once onCreate has started; before that
        // it returns null.
        sApp = this;
        sResourceManager = new ResourceManager(this);
        mAppSettings = new AppSettings(this);
        mAppStatus = new AppStatus(mAppSettings);
        mCabinProxy = new CabinProxy(mAppSettings, mAppStatus);
    }

    public static CabinRemote getApp() {
        return sApp;
    }

    public static ResourceManager getResourceManager() {
        return sResourceManager;
    }

    public AppSettings getAppSettings() {
        return mAppSettings;
    }

    public AppStatus getAppStatus() {
        return mAppStatus;
    }

    public CabinProxy getCabinProxy() {
        return mCabinProxy;
    }
}
