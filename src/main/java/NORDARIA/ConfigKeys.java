package NORDARIA;

// The config.yml path of each of ConfigLoader's settings.
public class ConfigKeys {

    public String getKey(int setting) {
        // Setting 12 gives "setting12", the check name the combat test expects.
        return "setting" + setting;
    }
}
