package mobi.rennovik.weather.widget.smurf.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each time broadcast to the core service, which refreshes the widgets.
 */
class TimeReceiver extends BroadcastReceiver {

    private final CoreService service;

    TimeReceiver(CoreService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.onRefresh(context);
    }
}
