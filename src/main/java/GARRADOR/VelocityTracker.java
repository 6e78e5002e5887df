/*
 * Three player-keyed maps hold an origin, a multiplier and a flag. Either record overload stores
 * its own value and sets the flag to true, and remove drops all three entries. Only the flag map
 * leaves the class, as the live map, so whoever holds it can clear a flag.
 */
package GARRADOR;

import java.util.HashMap;

import me.islandscout.hawk.Hawk;

import org.bukkit.Location;
import org.bukkit.entity.Player;

// Keeps the knockback origin and multiplier of each player's last hit, flagged until KnockbackTracker clears it.
public class VelocityTracker {

    private Hawk hawk;
    private HashMap<Player, Location> origins = new HashMap<>();
    private HashMap<Player, Double> multipliers = new HashMap<>();
    private HashMap<Player, Boolean> flags = new HashMap<>();

    public VelocityTracker(Hawk hawk){
        this.hawk = hawk;
    }

    public void record(Player player, Location origin) {
        origins.put(player, origin);
        flags.put(player, true);
    }

    public void record(Player player, double multiplier) {
        multipliers.put(player, multiplier);
        flags.put(player, true);
    }

    public void remove(Player player){
        origins.remove(player);
        multipliers.remove(player);
        flags.remove(player);
    }

    public HashMap<Player, Boolean> getFlags() {
        return flags;
    }
}
