package mobi.rennovik.weather.widget.smurf.accu;

import base.aidl.RAccuCity;

import java.util.HashMap;
import java.util.Map;

/**
 * The cities whose weather the app follows, in memory by key.
 */
public class AccuCityManager {

    private static final Map<String, RAccuCity> cities = new HashMap<>();

    public static synchronized void addCity(RAccuCity city) {
        cities.put(city.key, city);
    }

    public static synchronized RAccuCity getCity(String key) {
        return cities.get(key);
    }

    public static synchronized void removeCity(String key) {
        cities.remove(key);
    }
}
