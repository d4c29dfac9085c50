/*
 * A lazily created singleton whose refresh redraws every placed widget of the app through
 * WidgetUpdater, using the context that App keeps.
 */
package mobi.rennovik.weather.widget.smurf;

import android.appwidget.AppWidgetManager;

import mobi.rennovik.weather.widget.smurf.beautywidget.WidgetUpdater;

public class WidgetController {

    private static WidgetController instance;

    public static synchronized WidgetController getInstance() {
        if (instance == null) {
            instance = new WidgetController();
        }
        return instance;
    }

    public void refresh() {
        // Passing INVALID_APPWIDGET_ID makes WidgetUpdater look up all widget ids instead of
        // drawing a single one.
        WidgetUpdater.updateWidgets(App.getAppContext(), AppWidgetManager.INVALID_APPWIDGET_ID);
    }
}
