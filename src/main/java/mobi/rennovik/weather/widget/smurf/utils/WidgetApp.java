/*
 * Catalogues widget apps, pairing each one's store details URI with a name string resource and an
 * icon resource, read through three getters.
 */
package mobi.rennovik.weather.widget.smurf.utils;

import mobi.rennovik.weather.widget.smurf.R;

public enum WidgetApp {

    /**
     * Each constant is built from (store URI, name resource, icon resource), in that constructor
     * order. values() returns them in declaration order.
     */
    BLACK_PANTHER(
            "market://details?id=mobi.rennovik.weather.widget.blackpanther",
            R.string.widget_black_panther, R.mipmap.widget_cloud_storm),
    GALAXY(
            "market://details?id=mobi.rennovik.weather.widget.galaxy",
            R.string.widget_galaxy, R.mipmap.widget_cloud_storm),
    REAL_TIME(
            "market://details?id=mobi.rennovik.weather.widget.realtime",
            R.string.widget_real_time, R.mipmap.widget_cloud_storm),
    MINIONS(
            "market://details?id=mobi.rennovik.weather.widget.minions",
            R.string.widget_minions, R.mipmap.widget_cloud_storm),
    SMURF(
            "market://details?id=mobi.rennovik.weather.widget.smurf",
            R.string.widget_smurf, R.mipmap.widget_cloud_storm),
    BRAZIL(
            "market://details?id=mobi.rennovik.weather.widget.brazil",
            R.string.widget_brazil, R.mipmap.widget_cloud_storm),
    LONDON(
            "market://details?id=mobi.rennovik.weather.widget.london",
            R.string.widget_london, R.mipmap.widget_cloud_storm),
    LONDON2(
            "market://details?id=mobi.rennovik.weather.widget.london2",
            R.string.widget_london2, R.mipmap.widget_cloud_storm),
    PARIS(
            "market://details?id=mobi.rennovik.weather.widget.paris",
            R.string.widget_paris, R.mipmap.widget_cloud_storm),
    CLOUD_STORM(
            "market://details?id=mobi.rennovik.weather.widget.cloudstorm",
            R.string.widget_cloud_storm, R.mipmap.widget_cloud_storm),
    THUNDER_STORM(
            "market://details?id=mobi.rennovik.weather.widget.smurf",
            R.string.widget_thunder_storm, R.mipmap.widget_thunder_storm),
    WINTER_SNOW(
            "market://details?id=mobi.rennovik.weather.widget.wintersnow",
            R.string.widget_winter_snow, R.mipmap.widget_winter_snow),
    WINTER_WEATHER(
            "market://details?id=mobi.rennovik.weather.widget.winterweather",
            R.string.widget_winter_weather, R.mipmap.widget_winter_weather),
    BLUE_WEATHER(
            "market://details?id=mobi.rennovik.weather.widget.blueweather",
            R.string.widget_blue_weather, R.mipmap.widget_blue_weather),
    B2(
            "market://details?id=mobi.rennovik.weather.widget.b2", R.string.widget_b2,
            R.mipmap.widget_b2),
    FATE(
            "market://details?id=mobi.rennovik.weather.widget.fate", R.string.widget_fate,
            R.mipmap.widget_fate),
    PANDA(
            "market://details?id=mobi.rennovik.weather.widget.panda", R.string.widget_panda,
            R.mipmap.widget_panda),
    THANKSGIVING(
            "market://details?id=mobi.rennovik.weather.widget.thanksgiving",
            R.string.widget_thanksgiving, R.mipmap.widget_thanksgiving),
    HALLOWEEN1(
            "market://details?id=mobi.rennovik.weather.widget.costume.halloween",
            R.string.widget_costume_halloween, R.mipmap.widget_costume_halloween),
    HALLOWEEN2(
            "market://details?id=mobi.rennovik.weather.widget.halloween.costume",
            R.string.widget_halloween_costume, R.mipmap.widget_halloween_costume),
    PUPPY(
            "market://details?id=mobi.rennovik.weather.widget.puppy", R.string.widget_puppy,
            R.mipmap.widget_puppy),
    NEWYORK(
            "market://details?id=com.example.widgetnewyork", R.string.widget_newyork,
            R.mipmap.widget_newyork),
    ARGENTINA(
            "market://details?id=mobi.rennovik.weather.widget.argentina",
            R.string.widget_argentina, R.mipmap.widget_argentina),
    INDONESIA(
            "market://details?id=mobi.rennovik.weather.widget.indonesia",
            R.string.widget_indonesia, R.mipmap.widget_indonesia),
    PAKISTAN(
            "market://details?id=mobi.rennovik.weather.widget.pakistan", R.string.widget_pakistan,
            R.mipmap.widget_pakistan),
    CALIFORNIA(
            "market://details?id=mobi.rennovik.weather.widget.california",
            R.string.widget_california, R.mipmap.widget_california),
    IOS(
            "market://details?id=mobi.rennovik.weather.widget.wintersnow", R.string.widget_ios,
            R.mipmap.widget_ios),
    PIKACHU(
            "market://details?id=mobi.rennovik.weather.widget.pikachu", R.string.widget_pikachu,
            R.mipmap.widget_pikachu),
    SONIC(
            "market://details?id=mobi.rennovik.weather.widget.sonic", R.string.widget_sonic,
            R.mipmap.widget_sonic),
    SNOOPY(
            "market://details?id=mobi.rennovik.weather.widget.snoopy", R.string.widget_snoopy,
            R.mipmap.widget_snoopy),
    ESTADIO_DA_LUZ(
            "market://details?id=mobi.rennovik.weather.widget.estadiodaluz",
            R.string.widget_estadio_da_luz, R.mipmap.widget_estadio_da_luz),
    OLD_TRAFFORD(
            "market://details?id=mobi.rennovik.weather.widget.oldtrafford",
            R.string.widget_oldtrafford, R.mipmap.widget_oldtrafford),
    ANFIELD(
            "market://details?id=mobi.rennovik.weather.widget.anfield",
            R.string.widget_anfield, R.mipmap.widget_anfield),
    RAINY(
            "market://details?id=mobi.rennovik.weather.widget.rainy",
            R.string.widget_rainy, R.mipmap.widget_rainy),
    THUNDER(
            "market://details?id=mobi.rennovik.weather.widget.thunder",
            R.string.widget_thunder, R.mipmap.widget_thunder);


    /**
     * Assigned only in the constructor and read only through the getters below.
     */
    private String marketUrl;
    private int nameRes;
    private int iconRes;

    WidgetApp(String url, int nameRes, int iconRes) {
        marketUrl = url;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }

    /**
     * Returns the icon drawable resource id.
     */
    public int resIcon() {
        return this.iconRes;
    }

    /**
     * Returns the display-name string resource id.
     */
    public int resName() {
        return this.nameRes;
    }

    /**
     * Returns a market: scheme URI whose id query parameter names the package to open in a store
     * app.
     */
    public String url() {
        return marketUrl;
    }

}
