// Stand-in for the Bukkit API: a shot arrow.
package org.bukkit.entity;

public class Arrow extends Entity {

    private final int knockbackStrength;

    public Arrow(int knockbackStrength) {
        this.knockbackStrength = knockbackStrength;
    }

    public int getKnockbackStrength() {
        return knockbackStrength;
    }
}
