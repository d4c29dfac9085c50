/*
 * Keeps one low-importance, ongoing notification in step with the saved current city. The
 * constructor creates the channel and starts listening to the app's preferences file, so every
 * later write there rebuilds the notification and hands it to the listener; the listener decides
 * how it is shown or removed. unregister stops the listening and release cancels the notification;
 * the two are independent, so stopping updates leaves the notification up and cancelling it does
 * not stop later refreshes from showing it again.
 */
package mobi.rennovik.weather.widget.smurf.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import base.aidl.RAccuCity;
import mobi.rennovik.weather.widget.smurf.R;
import mobi.rennovik.weather.widget.smurf.prefs.PrefsHelper;
import mobi.rennovik.weather.widget.smurf.utils.CityStorage;

/**
 * Builds the ongoing notification with the current city and hands it to the listener; any change
 * of the app's preferences refreshes it until unregister.
 */
public class NotificationController implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Implemented by the owner, which posts or removes the notification in its own way.
     */
    public interface NotificationListener {
        void showNotification(int id, Notification notification);

        void cancelNotification(int id);
    }

    /**
     * The one id passed to both show and cancel, so a cancel reaches whatever refresh last showed.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "core";

    private final Context context;
    private final NotificationListener listener;

    public NotificationController(Context context, NotificationListener listener) {
        this.context = context;
        this.listener = listener;
        // Creating a channel with an id that already exists does not add a second channel, so
        // building another controller here is harmless.
        context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        // Android keeps preference listeners only weakly, so the owner must hold this controller
        // for the updates to keep arriving.
        PrefsHelper.prefs(context).registerOnSharedPreferenceChangeListener(this);
    }

    public void refresh() {
        // Read again on each call, so the text follows the stored current city; a null city gives
        // empty text.
        RAccuCity city = CityStorage.getCurrentCity(context);
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.widget_cloud_storm)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(city != null ? city.localizedName : "")
                .setOngoing(true)
                .build();
        listener.showNotification(NOTIFICATION_ID, notification);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Any key triggers a rebuild, including keys that have nothing to do with the city.
        refresh();
    }

    public void unregister() {
        // Uses the same preferences file as the constructor, so the removal matches the
        // registration.
        PrefsHelper.prefs(context).unregisterOnSharedPreferenceChangeListener(this);
    }

    public void release() {
        listener.cancelNotification(NOTIFICATION_ID);
    }
}
