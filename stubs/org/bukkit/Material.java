// Stand-in for the Bukkit API: the block types this project names, solid or not as in Minecraft 1.8.
package org.bukkit;

public enum Material {
    AIR(false),
    STONE(true),
    SAND(true),
    GRAVEL(true),
    WATER(false),
    STATIONARY_WATER(false),
    LAVA(false),
    STATIONARY_LAVA(false),
    SNOW(false),
    SKULL(false),
    PORTAL(false),
    WATER_LILY(false),
    CARPET(false),
    STEP(true),
    WOOD_STEP(true),
    THIN_GLASS(true),
    STAINED_GLASS_PANE(true),
    COBBLE_WALL(true),
    FENCE(true),
    CHEST(true);

    private final boolean solid;

    Material(boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }
}
