package mobi.rennovik.weather.widget.smurf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import mobi.rennovik.weather.widget.smurf.beautywidget.WidgetProvider;
import mobi.rennovik.weather.widget.smurf.service.CoreService;

/**
 * Starts the app with Robolectric as its host: mvn -B test -Dtest=AppStart. It places one widget
 * as a home screen would, delivers the service start that App made, and prints what the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(WidgetProvider.class, R.layout.widget);
        CoreService service = Robolectric.buildService(CoreService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        TextView city = widgets.getViewFor(widgetId).findViewById(R.id.widget_city);
        System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                + " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        System.out.println("widget: " + city.getText());
    }
}
