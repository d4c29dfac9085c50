/*
 * Answers the host's widget update by redrawing each listed widget in turn with the saved current
 * city's name.
 */
package mobi.rennovik.weather.widget.smurf.beautywidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

public class WidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id is drawn by its own call, so each call reads the current city again.
        for (int appWidgetId : appWidgetIds) {
            WidgetUpdater.updateWidgets(context, appWidgetId);
        }
    }
}
