// Stand-in for the ad service, which is not rebuilt here: it starts and shows no ads.
package mobi.rennovik.weather.widget.smurf.adv;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class MyService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, MyService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
