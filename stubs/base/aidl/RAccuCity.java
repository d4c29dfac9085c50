// Stand-in for the city model of the maker's shared base library, which can't be had here:
// only the members that this app uses.
package base.aidl;

public class RAccuCity {

    public enum CityType {
        DEFAULT, LOCATING
    }

    public String key;
    public String localizedName;
    public CityType cityType;

    public RAccuCity(String key, String localizedName) {
        this.key = key;
        this.localizedName = localizedName;
    }
}
