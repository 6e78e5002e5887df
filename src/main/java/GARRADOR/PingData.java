/*
 * Snapshots each online player's ping. refresh clears the map and then refills it, so a player who
 * left vanishes at the next refresh, which Hawk schedules every tick.
 */
package GARRADOR;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PingData {

    private HashMap<Player, Integer> pings = new HashMap<>();

    public void refresh() {
        pings.clear();
        for (Player player : Bukkit.getOnlinePlayers()) {
            pings.put(player, player.getPing());
        }
    }

    public HashMap<Player, Integer> getPings() {
        return pings;
    }
}
