/*
 * Stores the application context in a static field when the process starts, so code without a
 * Context can reach it, then asks for the core service to start.
 */
package mobi.rennovik.weather.widget.smurf;

import android.app.Application;
import android.content.Context;

import mobi.rennovik.weather.widget.smurf.service.CoreService;

public class App extends Application {

    private static Context appContext;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        CoreService.startCore(this);
    }
}
