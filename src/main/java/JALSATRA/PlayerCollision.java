/*
 * Answers ground-contact and obstruction questions about a player from block types read around
 * their position on every call, with no stored state. isInHazard raises a location and asks
 * BlockChecks about solids, liquids, snow, skulls, and fences or walls, then may exempt a player
 * standing in a fence or wall column. isAirBelow and isOnGround sample the player's footprint
 * below or beside the feet; isOnGround uses two private helpers, one that screens out non-full
 * blocks and one that spots chests. isOnCarpetOrLily probes eight points half a block out for thin
 * blocks.
 */
package JALSATRA;

public final class PlayerCollision
{
    public PlayerCollision()
    {
    }

    /**
     * yOffset only shifts y. For example, a location at y=64.0 with yOffset 1.8 is probed at 65.8
     * for most materials and at 65.3 for fences and walls.
     */
    public static boolean isInHazard(org.bukkit.entity.Player player, org.bukkit.Location location, double yOffset)
    {
        // Working on a clone leaves the caller's location unmodified for later use.
        org.bukkit.Location raised = location.clone().add(0.0D, yOffset, 0.0D);
        // Fences and walls are matched by name fragment half a block lower than the other probes.
        // When any probe hits, the result is still false if the player's own feet block has FENCE
        // or WALL in its name and either the block one below also does or the feet block is not
        // solid; otherwise it is true.
        if(BlockChecks.isNearSolid(raised) || BlockChecks.isNearMaterial(raised, org.bukkit.Material.WATER) || BlockChecks.isNearMaterial(raised, org.bukkit.Material.STATIONARY_WATER) || BlockChecks.isNearMaterial(raised, org.bukkit.Material.LAVA) || BlockChecks.isNearMaterial(raised, org.bukkit.Material.STATIONARY_LAVA) || BlockChecks.isNearMaterial(raised, org.bukkit.Material.SNOW) || BlockChecks.isNearMaterial(raised, org.bukkit.Material.SKULL) || BlockChecks.isNearMaterialName(raised.clone().add(0.0D, -0.5D, 0.0D), "FENCE") || BlockChecks.isNearMaterialName(raised.clone().add(0.0D, -0.5D, 0.0D), "WALL"))
            // Standing on a fence or wall does not count.
            if((player.getLocation().getBlock().getType().name().contains("FENCE") || player.getLocation().getBlock().getType().name().contains("WALL")) && (player.getLocation().add(0.0D, -1D, 0.0D).getBlock().getType().name().contains("FENCE") || player.getLocation().add(0.0D, -1D, 0.0D).getBlock().getType().name().contains("WALL") || !player.getLocation().getBlock().getType().isSolid()))
                return false;
            else
                return true;
        // Reached only when no probe around the raised location matched.
        return false;
    }

    public static boolean isAirBelow(org.bukkit.entity.Player player)
    {
        // Returns true only if all nine samples are non-solid. The depth of 1.1 skips the block
        // directly under the feet when y is a whole number: at y=64.0 the samples lie at 62.9, in
        // block 62, not block 63. At y=64.5, as on a slab, they lie at 63.4 in block 63.
        return !player.getLocation().add(0.0D, -1.1D, 0.0D).getBlock().getType().isSolid() && !player.getLocation().add(0.3D, -1.1D, 0.0D).getBlock().getType().isSolid() && !player.getLocation().add(0.3D, -1.1D, 0.3D).getBlock().getType().isSolid() && !player.getLocation().add(0.0D, -1.1D, 0.3D).getBlock().getType().isSolid() && !player.getLocation().add(-0.3D, -1.1D, 0.0D).getBlock().getType().isSolid() && !player.getLocation().add(0.0D, -1.1D, -0.3D).getBlock().getType().isSolid() && !player.getLocation().add(-0.3D, -1.1D, -0.3D).getBlock().getType().isSolid() && !player.getLocation().add(0.3D, -1.1D, -0.3D).getBlock().getType().isSolid() && !player.getLocation().add(-0.3D, -1.1D, 0.3D).getBlock().getType().isSolid();
    }

    // When a regular solid block touches the player's side, the block underneath decides; otherwise true.
    public static boolean isOnGround(org.bukkit.entity.Player player)
    {
        // A side sample only triggers the ground test when its block is solid and isSpecialBlockAt
        // rejects it. As a result, stairs, slabs, fences, panes, doors and similar blocks beside
        // the player never trigger it. The ground test then returns true if the block 0.1 below
        // the feet is solid, water or lava. It also returns true if a chest-named block lies 0.237
        // out horizontally at feet level, a reach smaller than the 0.3 used for the side samples.
        if(player.getLocation().add(0.0D, 0.0D, 0.3D).getBlock().getType().isSolid() && !isSpecialBlockAt(player, Double.valueOf(0.0D), Double.valueOf(0.3D)) || player.getLocation().add(0.0D, 0.0D, -0.3D).getBlock().getType().isSolid() && !isSpecialBlockAt(player, Double.valueOf(0.0D), Double.valueOf(-0.3D)) || player.getLocation().add(-0.3D, 0.0D, 0.0D).getBlock().getType().isSolid() && !isSpecialBlockAt(player, Double.valueOf(-0.3D), Double.valueOf(0.0D)) || player.getLocation().add(0.3D, 0.0D, 0.3D).getBlock().getType().isSolid() && !isSpecialBlockAt(player, Double.valueOf(0.3D), Double.valueOf(0.3D)) || player.getLocation().add(0.3D, 0.0D, 0.0D).getBlock().getType().isSolid() && !isSpecialBlockAt(player, Double.valueOf(0.3D), Double.valueOf(0.0D)) || player.getLocation().add(-0.3D, 0.0D, 0.3D).getBlock().getType().isSolid() && !isSpecialBlockAt(player, Double.valueOf(-0.3D), Double.valueOf(0.3D)) || player.getLocation().add(0.3D, 0.0D, -0.3D).getBlock().getType().isSolid() && !isSpecialBlockAt(player, Double.valueOf(0.3D), Double.valueOf(-0.3D)) || player.getLocation().add(-0.3D, 0.0D, -0.3D).getBlock().getType().isSolid() && !isSpecialBlockAt(player, Double.valueOf(-0.3D), Double.valueOf(-0.3D)))
            return player.getLocation().add(0.0D, -0.1D, 0.0D).getBlock().getType().isSolid() || player.getLocation().add(0.0D, -0.1D, 0.0D).getBlock().getType() == org.bukkit.Material.WATER || player.getLocation().add(0.0D, -0.1D, 0.0D).getBlock().getType() == org.bukkit.Material.STATIONARY_WATER || player.getLocation().add(0.0D, -0.1D, 0.0D).getBlock().getType() == org.bukkit.Material.STATIONARY_LAVA || player.getLocation().add(0.0D, -0.1D, 0.0D).getBlock().getType() == org.bukkit.Material.LAVA || isChestAt(player, Double.valueOf(0.0D), Double.valueOf(0.237D)) || isChestAt(player, Double.valueOf(0.0D), Double.valueOf(-0.237D)) || isChestAt(player, Double.valueOf(-0.237D), Double.valueOf(0.0D)) || isChestAt(player, Double.valueOf(0.237D), Double.valueOf(0.237D)) || isChestAt(player, Double.valueOf(0.237D), Double.valueOf(0.0D)) || isChestAt(player, Double.valueOf(-0.237D), Double.valueOf(0.237D)) || isChestAt(player, Double.valueOf(0.237D), Double.valueOf(-0.237D)) || isChestAt(player, Double.valueOf(-0.237D), Double.valueOf(-0.237D));
        // No plain solid block is beside the player, so ground contact is reported without looking
        // below.
        return true;
    }

    /**
     * Reads the feet-level block at the given horizontal offset. It returns true for names
     * containing STAIRS, FENCE, PLATE, SIGN, SLAB, BANNER or DOOR, or for one of the listed exact
     * materials. The offsets are boxed Doubles and are unboxed with doubleValue(), so a null
     * argument would throw NullPointerException. The callers in this class always pass
     * Double.valueOf constants.
     */
    private static boolean isSpecialBlockAt(org.bukkit.entity.Player player, Double offsetX, Double offsetZ)
    {
        org.bukkit.Material material = player.getLocation().add(offsetX.doubleValue(), 0.0D, offsetZ.doubleValue()).getBlock().getType();
        return material.name().contains("STAIRS") || material.name().contains("FENCE") || material.name().contains("PLATE") || material == org.bukkit.Material.SAND || material == org.bukkit.Material.GRAVEL || material == org.bukkit.Material.STEP || material == org.bukkit.Material.THIN_GLASS || material.name().contains("SIGN") || material.name().contains("SLAB") || material == org.bukkit.Material.COBBLE_WALL || material == org.bukkit.Material.PORTAL || material == org.bukkit.Material.WOOD_STEP || material == org.bukkit.Material.STAINED_GLASS_PANE || material.name().contains("BANNER") || material.name().contains("DOOR");
    }

    private static boolean isChestAt(org.bukkit.entity.Player player, Double offsetX, Double offsetZ)
    {
        // The substring test means any material whose name includes CHEST counts, not just the
        // plain chest.
        return player.getLocation().add(offsetX.doubleValue(), 0.0D, offsetZ.doubleValue()).getBlock().getType().name().contains("CHEST");
    }

    // True if a lily pad, carpet or slab is found just above or one block below any of the eight surrounding points.
    public static boolean isOnCarpetOrLily(org.bukkit.entity.Player player)
    {
        // Each direction reads two samples offset 0.5 horizontally: one 0.1 above the feet and one
        // a full block below. Each sample is compared with the exact materials WATER_LILY, CARPET
        // and STEP. For example, at x=5.4 the +0.5 sample reaches 5.9 and stays in block 5, while
        // the -0.5 sample reaches 4.9 in block 4.
        org.bukkit.Material aboveSouth = player.getLocation().add(0.0D, 0.1D, 0.5D).getBlock().getType();
        org.bukkit.Material belowSouth = player.getLocation().add(0.0D, -1D, 0.5D).getBlock().getType();
        // The first direction with a match returns true, so later directions are read only when
        // every earlier one missed.
        if(aboveSouth != org.bukkit.Material.WATER_LILY && aboveSouth != org.bukkit.Material.CARPET && aboveSouth != org.bukkit.Material.STEP && belowSouth != org.bukkit.Material.WATER_LILY && belowSouth != org.bukkit.Material.CARPET && belowSouth != org.bukkit.Material.STEP)
        {
            org.bukkit.Material aboveNorth = player.getLocation().add(0.0D, 0.1D, -0.5D).getBlock().getType();
            org.bukkit.Material belowNorth = player.getLocation().add(0.0D, -1D, -0.5D).getBlock().getType();
            if(aboveNorth != org.bukkit.Material.WATER_LILY && aboveNorth != org.bukkit.Material.CARPET && aboveNorth != org.bukkit.Material.STEP && belowNorth != org.bukkit.Material.WATER_LILY && belowNorth != org.bukkit.Material.CARPET && belowNorth != org.bukkit.Material.STEP)
            {
                org.bukkit.Material aboveWest = player.getLocation().add(-0.5D, 0.1D, 0.0D).getBlock().getType();
                org.bukkit.Material belowWest = player.getLocation().add(-0.5D, -1D, 0.0D).getBlock().getType();
                if(aboveWest != org.bukkit.Material.WATER_LILY && aboveWest != org.bukkit.Material.CARPET && aboveWest != org.bukkit.Material.STEP && belowWest != org.bukkit.Material.WATER_LILY && belowWest != org.bukkit.Material.CARPET && belowWest != org.bukkit.Material.STEP)
                {
                    org.bukkit.Material aboveEast = player.getLocation().add(0.5D, 0.1D, 0.0D).getBlock().getType();
                    org.bukkit.Material belowEast = player.getLocation().add(0.5D, -1D, 0.0D).getBlock().getType();
                    if(aboveEast != org.bukkit.Material.WATER_LILY && aboveEast != org.bukkit.Material.CARPET && aboveEast != org.bukkit.Material.STEP && belowEast != org.bukkit.Material.WATER_LILY && belowEast != org.bukkit.Material.CARPET && belowEast != org.bukkit.Material.STEP)
                    {
                        org.bukkit.Material aboveSouthEast = player.getLocation().add(0.5D, 0.1D, 0.5D).getBlock().getType();
                        org.bukkit.Material belowSouthEast = player.getLocation().add(0.5D, -1D, 0.5D).getBlock().getType();
                        if(aboveSouthEast != org.bukkit.Material.WATER_LILY && aboveSouthEast != org.bukkit.Material.CARPET && aboveSouthEast != org.bukkit.Material.STEP && belowSouthEast != org.bukkit.Material.WATER_LILY && belowSouthEast != org.bukkit.Material.CARPET && belowSouthEast != org.bukkit.Material.STEP)
                        {
                            org.bukkit.Material aboveSouthWest = player.getLocation().add(-0.5D, 0.1D, 0.5D).getBlock().getType();
                            org.bukkit.Material belowSouthWest = player.getLocation().add(-0.5D, -1D, 0.5D).getBlock().getType();
                            if(aboveSouthWest != org.bukkit.Material.WATER_LILY && aboveSouthWest != org.bukkit.Material.CARPET && aboveSouthWest != org.bukkit.Material.STEP && belowSouthWest != org.bukkit.Material.WATER_LILY && belowSouthWest != org.bukkit.Material.CARPET && belowSouthWest != org.bukkit.Material.STEP)
                            {
                                org.bukkit.Material aboveNorthEast = player.getLocation().add(0.5D, 0.1D, -0.5D).getBlock().getType();
                                org.bukkit.Material belowNorthEast = player.getLocation().add(0.5D, -1D, -0.5D).getBlock().getType();
                                if(aboveNorthEast != org.bukkit.Material.WATER_LILY && aboveNorthEast != org.bukkit.Material.CARPET && aboveNorthEast != org.bukkit.Material.STEP && belowNorthEast != org.bukkit.Material.WATER_LILY && belowNorthEast != org.bukkit.Material.CARPET && belowNorthEast != org.bukkit.Material.STEP)
                                {
                                    org.bukkit.Material aboveNorthWest = player.getLocation().add(-0.5D, 0.1D, -0.5D).getBlock().getType();
                                    org.bukkit.Material belowNorthWest = player.getLocation().add(-0.5D, -1D, -0.5D).getBlock().getType();
                                    // The method reaches false only after all sixteen samples
                                    // across the eight directions have missed.
                                    if(aboveNorthWest != org.bukkit.Material.WATER_LILY && aboveNorthWest != org.bukkit.Material.CARPET && aboveNorthWest != org.bukkit.Material.STEP && belowNorthWest != org.bukkit.Material.WATER_LILY && belowNorthWest != org.bukkit.Material.CARPET && belowNorthWest != org.bukkit.Material.STEP)
                                        return false;
                                    else
                                        return true;
                                } else
                                {
                                    return true;
                                }
                            } else
                            {
                                return true;
                            }
                        } else
                        {
                            return true;
                        }
                    } else
                    {
                        return true;
                    }
                } else
                {
                    return true;
                }
            } else
            {
                return true;
            }
        } else
        {
            return true;
        }
    }
}
