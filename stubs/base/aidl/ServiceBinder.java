// Stand-in for the service binder of the maker's shared base library, which can't be had here:
// it hands out a plain Binder and serves no calls of its own.
package base.aidl;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;

public class ServiceBinder {

    private final Binder binder = new Binder();

    public ServiceBinder(Context context) {
    }

    public IBinder getBinder() {
        return binder;
    }
}
