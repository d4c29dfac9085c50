/*
 * Persists cities in preferences as JSON arrays of {key, localized_name} objects under three keys:
 * the saved list, the current city and the locating city. Every read parses the whole string and
 * every write replaces it. getAllCities puts the locating city first and then the saved ones.
 * Setters given an empty key or name store an empty string, which the getters read as no city.
 */
package mobi.rennovik.weather.widget.smurf.utils;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.text.TextUtils;

import base.aidl.RAccuCity;

import java.util.LinkedList;
import java.util.List;

import mobi.rennovik.weather.widget.smurf.beautywidget.WidgetUpdater;
import mobi.rennovik.weather.widget.smurf.prefs.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityStorage {

    /**
     * Returns a raw List of RAccuCity. A missing string gives an empty list. A parse failure
     * partway through returns the entries read before it.
     */
    public static List getSavedCities(Context ctx) {
        List list = new LinkedList();
        String storage = PrefsHelper.getString(ctx, "key_rcities");
        try {
            JSONArray json = storage != null ? new JSONArray(storage) : new JSONArray();
            for (int i = 0; i < json.length(); i++) {
                JSONObject item = json.getJSONObject(i);
                RAccuCity saved = new RAccuCity(item.getString("key"),
                        item.getString("localized_name"));
                list.add(saved);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Nothing happens when no list is stored. Every entry with the key is dropped, duplicates
     * included. If the key was the current city, current becomes the first city that remains; with
     * none left it stays as it was.
     */
    public static void removeSavedCity(Context ctx, String key) {
        String storage = PrefsHelper.getString(ctx, "key_rcities");
        if (storage != null) {
            try {
                RAccuCity currentCity = getCurrentCity(ctx);
                boolean shouldReset = currentCity.key.equals(key);
                JSONArray json = new JSONArray();
                JSONArray alls = new JSONArray(storage);
                for (int i = 0; i < alls.length(); i++) {
                    JSONObject item = alls.getJSONObject(i);
                    if (!item.getString("key").equals(key)) {
                        json.put(item);
                        // length 1 marks the first kept entry, so the current city is reset once.
                        // Example: stored [A, B, C] with current A, then removing A sets current
                        // to B and stores [B, C].
                        if (json.length() == 1 && shouldReset) {
                            setCurrentCity(ctx, item.getString("key"), item.getString("localized_name"));
                        }
                    }
                }
                PrefsHelper.putString(ctx, "key_rcities", json.toString());
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Appends without checking for duplicates, so adding the same key twice stores it twice. It
     * returns true only when no list string existed beforehand.
     */
    public static boolean addSavedCity(Context ctx, String key, String localizedName) {
        String storage = PrefsHelper.getString(ctx, "key_rcities");
        boolean addFirstCity = false;
        try {
            // Runs before the append and checks the locating city and the saved list. The first
            // city ever stored therefore also becomes the current city.
            addCityIfEmpty(ctx, key, localizedName);

            JSONArray json = storage != null ? new JSONArray(storage) : null;
            if (json == null) {
                json = new JSONArray();
                addFirstCity = true;
            }
            JSONObject obj = new JSONObject();
            obj.put("key", key);
            obj.put("localized_name", localizedName);
            json.put(obj);
            PrefsHelper.putString(ctx, "key_rcities", json.toString());
        } catch (JSONException e) {
        }
        return addFirstCity;
    }

    /**
     * Prefers the locating city and falls back to the first saved one. It returns null when
     * neither exists.
     */
    public static RAccuCity getActiveCity(Context ctx) {
        RAccuCity locating = getLocatingCity(ctx);
        if (locating != null) {
            return locating;
        }
        return getFirstSavedCity(ctx);
    }

    /**
     * Sets the current city only when there is no locating city and no saved city. setCurrentCity
     * also triggers a widget update.
     */
    public static void addCityIfEmpty(Context ctx, String key, String localizedName) {
        List cities = getAllCities(ctx);
        if (cities.size() == 0) {
            setCurrentCity(ctx, key, localizedName);
        }
    }

    /**
     * True only when a locating key exists and key differs from both that key and the pending new
     * locating key. Example: locating "A" with no pending key gives true for "B" and false for
     * "A".
     */
    public static boolean isDifferentFromCurrent(Context ctx, String key) {
        RAccuCity city = getLocatingCity(ctx);
        String locatingKey = city != null ? city.key : null;
        return !TextUtils.isEmpty(locatingKey) && !TextUtils.equals(locatingKey, key)
                && !TextUtils.equals(getNewLocatingCityKey(ctx), key);
    }

    /**
     * Counts a stored list string even when it holds an empty array. After the last saved city is
     * removed, this still returns true.
     */
    public static boolean hasAnyCity(Context ctx) {
        return getLocatingCity(ctx) != null || PrefsHelper.getString(ctx, "key_rcities") != null;
    }

    public static RAccuCity getFirstSavedCity(Context ctx) {
        String storage = PrefsHelper.getString(ctx, "key_rcities");
        RAccuCity ret = null;
        try {
            JSONArray json = storage != null ? new JSONArray(storage) : new JSONArray();
            JSONObject item = 0 < json.length() ? json.getJSONObject(0) : null;
            if (item != null) {
                ret = new RAccuCity(item.getString("key"), item.getString("localized_name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Stores a one-element array. An empty key or name stores an empty string, which clears the
     * current city. Every call updates the widgets, including a call that clears.
     */
    public static void setCurrentCity(Context ctx, String accuWeatherKey, String name) {
        try {
            String toStore = "";
            if (!TextUtils.isEmpty(accuWeatherKey) && !TextUtils.isEmpty(name)) {
                JSONArray json = new JSONArray();
                JSONObject obj = new JSONObject();
                obj.put("key", accuWeatherKey);
                obj.put("localized_name", name);
                json.put(obj);
                toStore = json.toString();
            }

            PrefsHelper.putString(ctx, "key_current_rcity", toStore);
            WidgetUpdater.updateWidgets(ctx, AppWidgetManager.INVALID_APPWIDGET_ID);
        } catch (JSONException e) {
        }
    }

    /**
     * A missing or empty string returns null. A parsed city is tagged DEFAULT to tell it apart
     * from the locating city.
     */
    public static RAccuCity getCurrentCity(Context ctx) {
        String json_s = PrefsHelper.getString(ctx, "key_current_rcity");
        RAccuCity ret = null;
        try {
            JSONArray json = !TextUtils.isEmpty(json_s) ? new JSONArray(json_s) : new JSONArray();
            JSONObject item = 0 < json.length() ? json.getJSONObject(0) : null;
            if (item != null) {
                ret = new RAccuCity(item.getString("key"), item.getString("localized_name"));
                ret.cityType = RAccuCity.CityType.DEFAULT;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 定位城市
     */
    public static void setLocatingCity(Context ctx, String accuWeatherKey, String name) {
        // addCityIfEmpty runs first, so when nothing is stored the new city also becomes current.
        // An empty key or name clears the locating city.
        try {
            addCityIfEmpty(ctx, accuWeatherKey, name);

            String toStore = "";
            if (!TextUtils.isEmpty(accuWeatherKey) && !TextUtils.isEmpty(name)) {
                JSONArray json = new JSONArray();
                JSONObject obj = new JSONObject();
                obj.put("key", accuWeatherKey);
                obj.put("localized_name", name);
                json.put(obj);
                toStore = json.toString();
            }

            PrefsHelper.putString(ctx, "key_locating_rcity", toStore);
        } catch (JSONException e) {
        }
    }

    /**
     * Same format as getCurrentCity, but the result is tagged LOCATING.
     */
    public static RAccuCity getLocatingCity(Context ctx) {
        String json_s = PrefsHelper.getString(ctx, "key_locating_rcity");
        RAccuCity ret = null;
        try {
            JSONArray json = !TextUtils.isEmpty(json_s) ? new JSONArray(json_s) : new JSONArray();
            JSONObject item = 0 < json.length() ? json.getJSONObject(0) : null;
            if (item != null) {
                ret = new RAccuCity(item.getString("key"), item.getString("localized_name"));
                ret.cityType = RAccuCity.CityType.LOCATING;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The locating city comes first, followed by the saved list. A key present in both appears
     * twice, because nothing is deduplicated.
     */
    public static List getAllCities(Context ctx) {
        List list = new LinkedList();
        RAccuCity locating = getLocatingCity(ctx);
        if (locating != null) {
            list.add(locating);
        }
        list.addAll(getSavedCities(ctx));
        return list;
    }

    /**
     * Defaults to an empty string instead of null when unset, so the TextUtils.equals checks in
     * isDifferentFromCurrent compare against "".
     */
    public static String getNewLocatingCityKey(Context ctx) {
        return PrefsHelper.getStringWithDefault(ctx, "key_new_locating_rcity", "");
    }

    /**
     * Reads false when the preference was never written.
     */
    public static boolean isDeletingCity(Context ctx) {
        return PrefsHelper.getBoolean(ctx, "deleting_city", false);
    }
}
