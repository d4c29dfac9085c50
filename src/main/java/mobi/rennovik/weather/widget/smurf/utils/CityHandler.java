/*
 * Dispatches CityManager's posted messages by their what code: 1 selects, 2 removes and 3 adds a
 * city, with obj cast to RAccuCity. Unknown codes are ignored. Each case runs on the looper this
 * handler was created on.
 */
package mobi.rennovik.weather.widget.smurf.utils;

import android.os.Handler;
import android.os.Message;

import base.aidl.RAccuCity;

class CityHandler extends Handler {

    final CityManager manager;

    CityHandler(CityManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                manager.selectCity((RAccuCity) message.obj);
                break;
            case 2:
                manager.removeCity((RAccuCity) message.obj);
                break;
            case 3:
                manager.addCity((RAccuCity) message.obj);
                break;
            default:
                break;
        }
    }
}
