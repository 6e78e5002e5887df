/*
 * Keeps one damage multiplier per player. getMultipliers hands out the live map, so callers read
 * and change the same map. remove drops one player's entry.
 */
package GARRADOR;

import java.util.HashMap;

import me.islandscout.hawk.Hawk;

import org.bukkit.entity.Player;

public class DamageTracker {

    private Hawk hawk;
    private HashMap<Player, Double> multipliers = new HashMap<>();

    public DamageTracker(Hawk hawk){
        this.hawk = hawk;
    }

    public void remove(Player player){
        multipliers.remove(player);
    }

    public HashMap<Player, Double> getMultipliers() {
        return multipliers;
    }
}
