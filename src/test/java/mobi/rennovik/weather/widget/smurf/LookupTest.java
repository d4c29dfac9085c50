/*
 * Checks the enum lookups that map resource ids and text codes to values, their fallbacks when
 * nothing matches, and that every WidgetApp name and icon resource resolves.
 */
package mobi.rennovik.weather.widget.smurf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.rennovik.weather.widget.smurf.radar.RadarType;
import mobi.rennovik.weather.widget.smurf.utils.DegreeType;
import mobi.rennovik.weather.widget.smurf.utils.WidgetApp;

@RunWith(RobolectricTestRunner.class)
public class LookupTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void radarTypeByIdAndKeyFallsBackToRh() {
        // obtain accepts a string resource id or a key; key matching is case-sensitive, so
        // "Pressure" and id 0 both fall back to RH.
        assertEquals(RadarType.WIND, RadarType.obtain(R.string.radar_wind));
        assertEquals(RadarType.PRESSURE, RadarType.obtain("pressure"));
        assertEquals(RadarType.RH, RadarType.obtain("Pressure"));
        assertEquals(RadarType.RH, RadarType.obtain(0));
        // The shipped label and unit are pinned, so changing the resources fails here.
        assertEquals("Pressure", context.getString(RadarType.PRESSURE.resId()));
        assertEquals("hPa", RadarType.PRESSURE.metric());
    }

    @Test
    public void degreeTypeByCodeFallsBackToCentigrade() {
        assertEquals(DegreeType.Fahrenheit, DegreeType.obtain("F"));
        // Codes are case-sensitive as well: lowercase "f" falls back to Centigrade.
        assertEquals(DegreeType.Centigrade, DegreeType.obtain("f"));
    }

    @Test
    public void everyWidgetAppHasNameAndIcon() {
        for (WidgetApp app : WidgetApp.values()) {
            // Any new WidgetApp value needs a non-empty name and an icon that loads.
            assertFalse(context.getString(app.resName()).isEmpty());
            assertNotNull(context.getDrawable(app.resIcon()));
        }
        assertEquals("London 2", context.getString(WidgetApp.LONDON2.resName()));
    }
}
