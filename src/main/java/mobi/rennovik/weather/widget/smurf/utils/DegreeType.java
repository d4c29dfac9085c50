/*
 * Lists temperature scales with one-letter codes. obtain maps a code back case-sensitively; an
 * unknown or null code yields Centigrade, because equals(null) is false.
 */
package mobi.rennovik.weather.widget.smurf.utils;

public enum DegreeType {

    Centigrade("C"), Fahrenheit("F");

    String code;

    DegreeType(String code) {
        this.code = code;
    }

    public static DegreeType obtain(String code) {
        for (DegreeType degree : DegreeType.values()) {
            if (degree.code.equals(code)) {
                return degree;
            }
        }
        return Centigrade;
    }

    public String value() {
        return code;
    }
}
