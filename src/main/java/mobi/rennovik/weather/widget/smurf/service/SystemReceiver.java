package mobi.rennovik.weather.widget.smurf.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each system broadcast to the core service, which starts the ad service.
 */
class SystemReceiver extends BroadcastReceiver {

    private final CoreService service;

    SystemReceiver(CoreService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.startAdv(context);
    }
}
