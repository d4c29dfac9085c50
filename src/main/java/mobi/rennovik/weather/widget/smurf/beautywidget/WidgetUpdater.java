/*
 * Draws the app's widgets from the saved current city: it picks one widget id or looks up all of
 * them, builds one RemoteViews with the city name and pushes it to every chosen id.
 */
package mobi.rennovik.weather.widget.smurf.beautywidget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import base.aidl.RAccuCity;
import mobi.rennovik.weather.widget.smurf.R;
import mobi.rennovik.weather.widget.smurf.utils.CityStorage;

public class WidgetUpdater {

    /**
     * Draws the widget with the current city's name, or every widget of the app when appWidgetId
     * is AppWidgetManager.INVALID_APPWIDGET_ID (0).
     */
    public static void updateWidgets(Context ctx, int appWidgetId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(ctx);
        // For example, an id of 7 redraws only widget 7, while 0 asks the manager for every id
        // bound to WidgetProvider.
        int[] ids = appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID ? new int[]{appWidgetId}
                : manager.getAppWidgetIds(new ComponentName(ctx, WidgetProvider.class));
        RAccuCity city = CityStorage.getCurrentCity(ctx);
        RemoteViews views = new RemoteViews(ctx.getPackageName(), R.layout.widget);
        // With no current city the label gets an empty string instead of failing on null.
        views.setTextViewText(R.id.widget_city, city != null ? city.localizedName : "");
        // The same views object goes to every id, so all widgets end up showing the same city.
        manager.updateAppWidget(ids, views);
    }
}
