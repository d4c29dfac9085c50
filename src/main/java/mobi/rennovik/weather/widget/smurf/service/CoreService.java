/*
 * Runs a started service that refreshes widgets and keeps a foreground notification. onCreate
 * builds the notification manager, handler, binder and NotificationController. The first
 * onStartCommand registers a time receiver and a system receiver; later starts skip registration
 * and only refresh by action. NotificationController drives showNotification and
 * cancelNotification, which move the service into and out of the foreground. onDestroy undoes the
 * registrations and releases the controller.
 */
package mobi.rennovik.weather.widget.smurf.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import base.aidl.ServiceBinder;
import mobi.rennovik.weather.widget.smurf.ServiceActions;
import mobi.rennovik.weather.widget.smurf.WidgetController;
import mobi.rennovik.weather.widget.smurf.adv.MyService;
import mobi.rennovik.weather.widget.smurf.notify.NotificationController;

public class CoreService extends Service implements
        NotificationController.NotificationListener{

    /**
     * Set by the first onStartCommand and cleared in onDestroy. It gates registering and
     * unregistering timeReceiver, so each happens once per service lifetime. Because it is static,
     * it can be read without a service instance.
     */
    public static boolean running = false;

    /**
     * True between the first showNotification and the next cancelNotification. It makes
     * startForeground run only once and stopForeground run only while promoted.
     */
    private boolean foreground;
    NotificationController notificationController = null;
    NotificationManager notificationManager;
    private boolean receiverRegistered;

    private ServiceHandler handler;

    private ServiceBinder binder;

    /**
     * 监听时间变化
     */
    private BroadcastReceiver timeReceiver = new TimeReceiver(this);

    /**
     * 监听系统变化
     */
    private BroadcastReceiver systemReceiver = new SystemReceiver(this);

    /**
     * Holds actions only, with no data scheme. It therefore matches the screen, power,
     * connectivity and system-dialog broadcasts, which carry no data URI.
     */
    private IntentFilter actionFilter = new IntentFilter();

    /**
     * Package broadcasts carry a package: data uri, so they match only a filter with that scheme.
     */
    private IntentFilter packageFilter = new IntentFilter();

    /**
     * Fills both filters before any start command, so registerBroadcasts finds them complete.
     * ACTION_CLOSE_SYSTEM_DIALOGS goes into actionFilter even though it is added after the package
     * setup.
     */
    public CoreService() {
        super();
        actionFilter.addAction(Intent.ACTION_SCREEN_OFF);//息屏
        actionFilter.addAction(Intent.ACTION_SCREEN_ON);//亮屏
        actionFilter.addAction(Intent.ACTION_POWER_CONNECTED);//充电
        actionFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);//拔出充电器
        actionFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//网络连接改变的时候也会收到
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);//安装应用
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);//卸载应用
        packageFilter.addDataScheme("package");
        actionFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);//系统dialogs框出现的时候也会收到
    }

    /**
     * Guarded by receiverRegistered, so systemReceiver's two filters are registered at most once
     * until unregisterBroadcasts runs.
     */
    private void registerBroadcasts(){
        if(!receiverRegistered){
            registerReceiver(systemReceiver, actionFilter);
            registerReceiver(systemReceiver, packageFilter);
            receiverRegistered = true;
        }
    }

    /**
     * Sends the core action, which onStartCommand answers with a widget refresh as well as a
     * notification refresh.
     */
    public static void startCore(Context context){
        Intent intent = new Intent("mobi.rennovik.weather.widget.smurf.ACTION_CORE_SERVICE");
        intent.setClass(context, CoreService.class);
        context.startService(intent);
    }

    /**
     * Only a registered receiver is unregistered. The flag is cleared before unregistering, so it
     * reads false even if unregisterReceiver throws.
     */
    private void unregisterBroadcasts(){
        if(receiverRegistered){
            receiverRegistered = false;
            unregisterReceiver(systemReceiver);
        }
    }

    /**
     * onStartCommand does not match this action, so it triggers only
     * notificationController.refresh, plus receiver registration if this is the first start.
     */
    public static void updateNotification(Context context){
        Intent intent = new Intent("mobi.rennovik.weather.widget.smurf.ACTION_UPDATE_NOTIFICATION");
        intent.setClass(context, CoreService.class);
        context.startService(intent);
    }

    /**
     * Delegates to the WidgetController singleton and does not use the context.
     */
    final void onRefresh(Context context) {
        WidgetController.getInstance().refresh();
    }

    /**
     * Removes the notification by id and then leaves the foreground. The flag is cleared before
     * stopForeground, so it reads false even when that call throws and the exception is swallowed.
     */
    @Override
    public void cancelNotification(int id) {
        if (notificationManager != null) {
            notificationManager.cancel(id);
            if (foreground) {
                try {
                    foreground = false;
                    stopForeground(true);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The first call promotes the service with this id and notification. notify then posts it, so
     * later calls update the notification without promoting again.
     */
    @Override
    public void showNotification(int id, Notification notification) {
        if (!foreground) {
            startForeground(id, notification);
            foreground = true;
        }

        if (notificationManager != null) {
            notificationManager.notify(id, notification);
        }
    }

    /**
     * Hands out the binder only for an intent whose action is BIND_ACTION. A null intent or any
     * other action returns null, and the bind is refused.
     */
    @Override
    public IBinder onBind(Intent intent){
        if(intent != null){
            final String action = intent.getAction();
            if(!TextUtils.isEmpty(action) && ServiceActions.BIND_ACTION.equals(action)){
                return binder.getBinder();
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Bound to the main looper. handleMessage has only a default branch, so every message is
        // dropped.
        handler = new ServiceHandler(Looper.getMainLooper());
        binder = new ServiceBinder(this);
        notificationController = new NotificationController(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // timeReceiver is registered only after onStartCommand sets running, so it is unregistered
        // only in that case. The systemReceiver has its own flag inside unregisterBroadcasts.
        if (running) {
            unregisterReceiver(timeReceiver);
        }
        unregisterBroadcasts();

        running = false;

        // Unregisters the controller before releasing it, and skips both when onCreate never ran
        // far enough to build it.
        if (notificationController != null) {
            notificationController.unregister();
            notificationController.release();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // ACTION_TIME_TICK reaches only receivers registered in code, so the time receiver is
        // registered here. The running flag stops a second start from registering either receiver
        // twice.
        if(!running){
            running = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_DATE_CHANGED);
            registerReceiver(timeReceiver, filter);
            registerBroadcasts();
        }
        // Only the core action refreshes widgets. Every non-null start intent refreshes the
        // notification whatever its action, and a null intent does neither.
        if(intent != null){
            final String action = intent.getAction();
            if("mobi.rennovik.weather.widget.smurf.ACTION_CORE_SERVICE".equals(action)){
                WidgetController.getInstance().refresh();
            }
            notificationController.refresh();
        }
        // If the process is killed, the system does not recreate the service until the next
        // startService call.
        return START_NOT_STICKY;
    }


    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                default:
                    break;
            }
        }
    }

    /**
     * Delegates to MyService.start with the given context.
     */
    final void startAdv(final Context ctx){
        MyService.start(ctx);
    }
}
