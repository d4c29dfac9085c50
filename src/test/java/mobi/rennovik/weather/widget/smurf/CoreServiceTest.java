/*
 * Robolectric tests of the core service's life cycle as the app and the host drive it: start
 * requests, receiver registration, widget redraws, the foreground notification, binding and
 * teardown. Each test places one widget and stores Paris as the current city straight in
 * preferences, so nothing is drawn yet. Most tests then use deliverStart to take the start App
 * queued and build the service from that intent, as the host would.
 */
package mobi.rennovik.weather.widget.smurf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import mobi.rennovik.weather.widget.smurf.adv.MyService;
import mobi.rennovik.weather.widget.smurf.beautywidget.WidgetProvider;
import mobi.rennovik.weather.widget.smurf.prefs.PrefsHelper;
import mobi.rennovik.weather.widget.smurf.service.CoreService;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication host = shadowOf(app);
    private int widgetId;

    @Before
    public void setUp() {
        // running is static and survives between tests, so it is reset before each one.
        CoreService.running = false;
        widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProvider.class, R.layout.widget);
        // Stored without CityStorage.setCurrentCity, so the widget is not redrawn by it.
        PrefsHelper.putString(app, "key_current_rcity", "[{\"key\":\"1\",\"localized_name\":\"Paris\"}]");
    }

    /** Delivers the service start that the app asked for last, as the host would. */
    private ServiceController<CoreService> deliverStart() {
        Intent intent = host.getNextStartedService();
        // Fails at once if the next queued start is for another service, such as the ad service.
        assertEquals(CoreService.class.getName(), intent.getComponent().getClassName());
        // startId 1 makes this the first start command the service sees.
        return Robolectric.buildService(CoreService.class, intent).create().startCommand(0, 1);
    }

    private String widgetText() {
        TextView city = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId)
                .findViewById(R.id.widget_city);
        return city.getText().toString();
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void appStartAsksForCoreService() {
        // The start queued by App.onCreate carries this action string; changing it on either side
        // fails here.
        assertEquals("mobi.rennovik.weather.widget.smurf.ACTION_CORE_SERVICE",
                host.getNextStartedService().getAction());
    }

    @Test
    public void coreStartRegistersOnceRedrawsWidgetsAndGoesForeground() {
        int manifestReceivers = host.getRegisteredReceivers().size();
        ServiceController<CoreService> controller = deliverStart();
        // A second start command must not register again: exactly three receivers beyond the
        // manifest's after two starts.
        controller.startCommand(0, 2);
        assertEquals(manifestReceivers + 3, host.getRegisteredReceivers().size());
        assertTrue(CoreService.running);
        // Start redraws the widget from the stored Paris and posts a foreground notification with
        // the same name.
        assertEquals("Paris", widgetText());
        assertEquals("Paris", text(shadowOf(controller.get()).getLastForegroundNotification()));
    }

    @Test
    public void updateNotificationLeavesWidgetsAlone() {
        // Drops the start App queued, so the next one is the start that updateNotification asks
        // for.
        host.clearStartedServices();
        CoreService.updateNotification(app);
        CoreService service = deliverStart().get();
        // The widget stays blank because this path rebuilds only the notification.
        assertEquals("", widgetText());
        assertEquals("Paris", text(shadowOf(service).getLastForegroundNotification()));
    }

    @Test
    public void onlyBindActionGetsBinderAndBoundOnlyServiceDestroys() {
        // Built without a start command, so the service is only created; destroy must succeed
        // without the start-side setup.
        ServiceController<CoreService> controller = Robolectric.buildService(CoreService.class).create();
        // Only BIND_ACTION gets a binder; any other action gets null.
        assertNotNull(controller.get().onBind(new Intent(ServiceActions.BIND_ACTION)));
        assertNull(controller.get().onBind(new Intent("mobi.rennovik.weather.widget.smurf.OTHER")));
        controller.destroy();
    }

    @Test
    public void timeBroadcastRedrawsWidgetsAndSystemBroadcastStartsAds() {
        deliverStart();
        // Rome is stored without a redraw, so the widget still shows Paris until a broadcast
        // arrives.
        PrefsHelper.putString(app, "key_current_rcity", "[{\"key\":\"2\",\"localized_name\":\"Rome\"}]");
        assertEquals("Paris", widgetText());
        // A time tick redraws the widget to Rome and starts no service.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getNextStartedService());
        assertEquals("Rome", widgetText());

        // Power connected counts as a system broadcast here and starts the ad service.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyService.class.getName(), host.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void cancelLeavesForegroundAndNextShowReturns() {
        CoreService service = deliverStart().get();
        // Cancelling through the listener's id takes the service out of the foreground.
        service.cancelNotification(shadowOf(service).getLastForegroundNotificationId());
        assertTrue(shadowOf(service).isForegroundStopped());
        CoreService.updateNotification(app);
        // updateNotification queues a start; delivering it to the same instance as startId 2
        // brings the service back to the foreground.
        service.onStartCommand(host.getNextStartedService(), 0, 2);
        assertFalse(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void destroyUnregistersReceiversAndReleasesNotification() {
        int manifestReceivers = host.getRegisteredReceivers().size();
        // Destroy right after start must remove all three receivers and clear running.
        CoreService service = deliverStart().destroy().get();
        assertEquals(manifestReceivers, host.getRegisteredReceivers().size());
        assertFalse(CoreService.running);
        assertTrue(shadowOf(service).isForegroundStopped());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        // A preference write after destroy must not post a notification again, which shows the
        // preference listener was removed.
        PrefsHelper.putString(app, "key_current_rcity", "");
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
