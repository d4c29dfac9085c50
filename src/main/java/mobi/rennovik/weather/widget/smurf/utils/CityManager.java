/*
 * Holds a singleton that queues city select, remove and add requests as messages to CityHandler.
 * Each request runs later on the looper of the thread that created the singleton. Each operation
 * updates CityStorage, mirrors the change into AccuCityManager unless it concerns the locating
 * city, and may refresh every widget.
 */
package mobi.rennovik.weather.widget.smurf.utils;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import base.aidl.RAccuCity;

import java.util.List;

import mobi.rennovik.weather.widget.smurf.App;
import mobi.rennovik.weather.widget.smurf.accu.AccuCityManager;
import mobi.rennovik.weather.widget.smurf.beautywidget.WidgetUpdater;

public class CityManager {

    private Handler handler;
    private Context context;

    private static CityManager instance;

    /**
     * CityHandler uses Handler's no-argument constructor, which binds to the calling thread's
     * Looper. The first getInstance call must therefore come from a thread that has a looper.
     */
    private CityManager() {
        context = App.getAppContext();
        handler = new CityHandler(this);
    }

    public static synchronized CityManager getInstance() {
        if (instance == null) {
            instance = new CityManager();
        }
        return instance;
    }

    /**
     * added stays true only when no stored city, locating or saved, has the same key. The city
     * becomes the locating city either way, and only a new key is added to AccuCityManager.
     * Example: saved [A, B] and select B gives added false, so locating becomes B with no addCity.
     */
    final void selectCity(RAccuCity city) {
        if (city != null) {
            List<RAccuCity> cities = CityStorage.getAllCities(context);
            boolean added = true;
            for (RAccuCity rAccuCity : cities) {
                if (TextUtils.equals(rAccuCity.key, city.key)) {
                    added = false;
                }
            }
            CityStorage.setLocatingCity(context, city.key, city.localizedName);

            if (added) {
                AccuCityManager.addCity(city);
            }
            // INVALID_APPWIDGET_ID is passed in place of a specific widget id.
            WidgetUpdater.updateWidgets(App.getAppContext(), AppWidgetManager.INVALID_APPWIDGET_ID);
        }
    }

    /**
     * Resolves the stored current city's key through AccuCityManager. It returns null when no
     * current city is stored.
     */
    public static RAccuCity currentWeatherCity() {
        RAccuCity currentCity = CityStorage.getCurrentCity(App.getAppContext());
        return currentCity != null ? AccuCityManager.getCity(currentCity.key) : null;
    }

    /**
     * The saved entry is always dropped, but the AccuCityManager entry is kept when the key is the
     * locating city.
     */
    final void removeCity(RAccuCity city) {
        CityStorage.removeSavedCity(context, city.key);
        RAccuCity locatingCity = CityStorage.getLocatingCity(context);
        if (locatingCity == null || !TextUtils.equals(locatingCity.key, city.key)) {
            AccuCityManager.removeCity(city.key);
        }
    }

    /**
     * refreshed is true only when no saved list existed before this add, so widgets refresh here
     * only for the first saved city. addSavedCity may already have refreshed them through
     * setCurrentCity.
     */
    final void addCity(RAccuCity city) {
        boolean refreshed = CityStorage.addSavedCity(context, city.key, city.localizedName);
        RAccuCity locatingCity = CityStorage.getLocatingCity(context);
        if (locatingCity == null || !TextUtils.equals(locatingCity.key, city.key)) {
            AccuCityManager.addCity(city);
        }
        if (refreshed) {
            WidgetUpdater.updateWidgets(App.getAppContext(), AppWidgetManager.INVALID_APPWIDGET_ID);
        }
    }

    // message 2: remove city
    public void postRemoveCity(RAccuCity city) {
        // Posting is asynchronous: the removal runs later on the handler's looper, in the order
        // the messages were posted.
        Message.obtain(handler, 2, city)
                .sendToTarget();
    }

    // message 1: select city
    public void postSelectCity(RAccuCity city) {
        Message.obtain(handler, 1, city).sendToTarget();
    }

    // message 3: add city
    public void postAddCity(RAccuCity city) {
        Message.obtain(handler, 3, city).sendToTarget();
    }

}
