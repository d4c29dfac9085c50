/*
 * Enumerates radar layers, each pairing a display string resource with a lookup key and a unit
 * label. Two obtain overloads turn a stored resource id or key back into a constant, and both fall
 * back to RH when nothing matches.
 */
package mobi.rennovik.weather.widget.smurf.radar;

import mobi.rennovik.weather.widget.smurf.R;

public enum RadarType {

    RH(R.string.radar_rh,"rh","%"),
    WIND(R.string.radar_wind,"wind","m/s"),
    TEMP(R.string.radar_temp,"temp","°C"),
    PRESSURE(R.string.radar_pressure,"pressure","hPa"),
    CLOUDS(R.string.radar_clouds,"clouds","mm"),
    WAVES(R.string.radar_waves,"waves","m");

    private int resourceId;
    private String key;
    private String unit;

    RadarType(int resourceId, String key, String unit) {
        this.resourceId = resourceId;
        this.key = key;
        this.unit = unit;
    }


    /**
     * Scans values() in declaration order and returns the first constant whose resource id equals
     * id. An unknown id such as 0 matches nothing and yields RH.
     */
    public static RadarType obtain(int id){
        for (RadarType radarType : RadarType.values()) {
            if(radarType.resId() == id){
                return radarType;
            }
        }
        return RH;
    }

    /**
     * Compares each key with equals, so the match is case-sensitive. A null or unknown key, such
     * as "Wind", yields RH.
     */
    public static RadarType obtain(String key){
        for (RadarType radarType : RadarType.values()) {
            if(radarType.desc().equals(key)){
                return radarType;
            }
        }
        return RH;
    }


    public String desc(){
        return key;
    }

    public String metric(){
        return unit;
    }

    public int resId(){
        return resourceId;
    }
}
