// Stand-in for the Bukkit API: a player on the stand-in server; messages it receives go to standard output.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity {

    private final String name;
    private final UUID uniqueId;
    private final Set<String> permissions;
    private final ItemStack itemInHand = new ItemStack();
    private Location location;
    private boolean sprinting;
    private int ping;

    public Player(String name, Location location, Set<String> permissions) {
        this.name = name;
        // Here the UUID comes from the name alone, while Bukkit takes it from the account.
        this.uniqueId = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        this.location = location;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    /**
     * Only the given set counts here, while Bukkit also grants permissions through operator status
     * and permission defaults.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public boolean isOnline() {
        return Bukkit.getOnlinePlayers().contains(this);
    }

    public Location getLocation() {
        return location.clone();
    }

    public void teleport(Location location) {
        this.location = location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
