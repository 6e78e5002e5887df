// Stand-in for the Bukkit API: the enchantments this project reads.
package org.bukkit.enchantments;

public enum Enchantment {
    KNOCKBACK
}
