/*
 * Turns a violation into one chat line and sends it to each online player who holds the given
 * permission, then writes the same line to the plug-in log. The player is found by parsing the
 * violation's UUID string.
 */
package NORDARIA;

import java.util.UUID;

import me.islandscout.hawk.Hawk;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Notifier {

    public final String alertPermission = "hawk.alerts";
    private Hawk hawk;

    public Notifier(Hawk hawk) {
        this.hawk = hawk;
    }

    // Tells every online player holding the permission, and the server log.
    public void alert(Violation violation, String permission, double ratio) {
        Player player = Bukkit.getPlayer(UUID.fromString(violation.getUuid()));
        // For example, the prefix followed by "Steve failed setting12 (VL 1, ping 42 ms, ratio
        // 0.5)".
        String message = ConfigLoader.alertPrefix + " " + player.getName() + " failed " + violation.getCheck()
                + " (VL " + violation.getVl() + ", ping " + violation.getPing() + " ms, ratio " + ratio + ")";
        for (Player staff : Bukkit.getOnlinePlayers()) {
            if (staff.hasPermission(permission))
                staff.sendMessage(message);
        }
        hawk.getLogger().info(message);
    }
}
