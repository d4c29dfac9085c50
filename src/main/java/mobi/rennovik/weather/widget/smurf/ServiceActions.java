package mobi.rennovik.weather.widget.smurf;

public class ServiceActions {

    /**
     * The only action that CoreService.onBind answers with its binder.
     */
    public static final String BIND_ACTION = "mobi.rennovik.weather.widget.smurf.ACTION_BIND";
}
