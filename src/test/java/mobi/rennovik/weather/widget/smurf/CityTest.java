/*
 * Robolectric tests of how saved, locating and current cities are stored, chosen and drawn. Each
 * test starts with an empty preferences file, which the first checks rely on. Static state such as
 * CityManager's instance and AccuCityManager's map is not reset by the runner, so the last test
 * clears it itself.
 */
package mobi.rennovik.weather.widget.smurf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import base.aidl.RAccuCity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import mobi.rennovik.weather.widget.smurf.accu.AccuCityManager;
import mobi.rennovik.weather.widget.smurf.beautywidget.WidgetProvider;
import mobi.rennovik.weather.widget.smurf.prefs.PrefsHelper;
import mobi.rennovik.weather.widget.smurf.utils.CityManager;
import mobi.rennovik.weather.widget.smurf.utils.CityStorage;

@RunWith(RobolectricTestRunner.class)
public class CityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void firstSavedCityBecomesCurrent() {
        // Holds only because the preferences start empty in each test.
        assertFalse(CityStorage.hasAnyCity(ctx));
        // Only the first saved city returns true and becomes current; the second is saved but
        // returns false.
        assertTrue(CityStorage.addSavedCity(ctx, "1", "Paris"));
        assertFalse(CityStorage.addSavedCity(ctx, "2", "Rome"));
        assertEquals("1", CityStorage.getCurrentCity(ctx).key);
        assertEquals(RAccuCity.CityType.DEFAULT, CityStorage.getCurrentCity(ctx).cityType);
        // Saved cities keep the order they were added: Paris at index 0, Rome at 1.
        assertEquals("Rome", ((RAccuCity) CityStorage.getSavedCities(ctx).get(1)).localizedName);
        assertTrue(CityStorage.hasAnyCity(ctx));
    }

    @Test
    public void removingCurrentCityMakesFirstRemainingCurrent() {
        CityStorage.addSavedCity(ctx, "1", "Paris");
        CityStorage.addSavedCity(ctx, "2", "Rome");
        CityStorage.addSavedCity(ctx, "3", "Oslo");
        // Removing current city 1 from [1, 2, 3] makes 2, the first one left, current; removing 3,
        // which is not current, keeps 2 and leaves one city.
        CityStorage.removeSavedCity(ctx, "1");
        assertEquals("2", CityStorage.getCurrentCity(ctx).key);
        CityStorage.removeSavedCity(ctx, "3");
        assertEquals("2", CityStorage.getCurrentCity(ctx).key);
        assertEquals(1, CityStorage.getSavedCities(ctx).size());
    }

    @Test
    public void locatingCityComesBeforeSavedOnes() {
        // No active city exists before either kind is stored.
        assertNull(CityStorage.getActiveCity(ctx));
        CityStorage.setLocatingCity(ctx, "9", "Here");
        CityStorage.addSavedCity(ctx, "1", "Paris");
        // The locating city wins over saved ones as current, and getAllCities lists it first, so
        // Paris sits at index 1.
        assertEquals("9", CityStorage.getCurrentCity(ctx).key);
        assertEquals(RAccuCity.CityType.LOCATING, CityStorage.getActiveCity(ctx).cityType);
        assertEquals("1", ((RAccuCity) CityStorage.getAllCities(ctx).get(1)).key);
        assertTrue(CityStorage.isDifferentFromCurrent(ctx, "1"));
        assertFalse(CityStorage.isDifferentFromCurrent(ctx, "9"));
        // Written straight into preferences under the raw key names that CityStorage reads, so
        // these checks break if those names change.
        PrefsHelper.prefs(ctx).edit()
                .putString("key_new_locating_rcity", "1").putBoolean("deleting_city", true).apply();
        assertEquals("1", CityStorage.getNewLocatingCityKey(ctx));
        // Once key 1 is the pending new locating city, it no longer counts as different from
        // current.
        assertFalse(CityStorage.isDifferentFromCurrent(ctx, "1"));
        assertTrue(CityStorage.isDeletingCity(ctx));
    }

    @Test
    public void settingCurrentCityDrawsEveryWidget() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(ctx));
        // Two widgets are placed so the test shows that setCurrentCity redraws all of them, not
        // just one.
        int[] ids = widgets.createWidgets(WidgetProvider.class, R.layout.widget, 2);
        CityStorage.setCurrentCity(ctx, "1", "Paris");
        for (int id : ids) {
            TextView city = widgets.getViewFor(id).findViewById(R.id.widget_city);
            assertEquals("Paris", city.getText().toString());
        }
    }

    @Test
    public void cityManagerPostsAddRemoveAndSelect() throws Exception {
        // Clears the singleton by reflection so earlier tests leave no state in the manager;
        // renaming that field breaks this test.
        Field instance = CityManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        CityManager manager = CityManager.getInstance();
        RAccuCity paris = new RAccuCity("1", "Paris");
        RAccuCity rome = new RAccuCity("2", "Rome");
        RAccuCity oslo = new RAccuCity("3", "Oslo");
        // The post calls take effect only after the main looper is idled; the first city added
        // becomes current.
        manager.postAddCity(paris);
        manager.postAddCity(rome);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(paris, CityManager.currentWeatherCity());

        // Removing the current city drops it from AccuCityManager and makes Rome, the one
        // remaining, current.
        manager.postRemoveCity(paris);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AccuCityManager.getCity("1"));
        assertSame(rome, CityManager.currentWeatherCity());

        // Oslo was never added, yet selecting and then removing it in one batch leaves it as the
        // locating city and still in AccuCityManager.
        manager.postSelectCity(oslo);
        manager.postRemoveCity(oslo);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", CityStorage.getLocatingCity(ctx).key);
        assertNotNull(AccuCityManager.getCity("3"));
        // Removes what this test put in the static map so later tests start without these cities.
        AccuCityManager.removeCity("2");
        AccuCityManager.removeCity("3");
    }
}
