/*
 * Static helpers that sample block types at a location and at eight horizontal points around it,
 * answering whether any sample matches a material, contains a name fragment, or is solid. Each
 * probe clones the location before adding an offset, so the caller's Location keeps its
 * coordinates. The checks are chained with ||, so they stop at the first match, and the order of
 * points only affects cost, not the result. PlayerCollision builds its hazard test from these
 * helpers.
 */
package JALSATRA;

public final class BlockChecks
{
    public BlockChecks()
    {
    }

    // Checks the block at the location and at 0.3 offsets around it on the same level.
    public static boolean isNearMaterial(org.bukkit.Location location, org.bukkit.Material material)
    {
        // The 0.3 offsets reach into a neighbouring block only near an edge. For example, at x=5.8
        // the +0.3 sample lands at 6.1 in block 6. At x=5.5 both ±0.3 samples stay in block 5, so
        // only the block at the location itself is tested.
        return location.clone().add(0.3D, 0.0D, 0.3D).getBlock().getType() == material || location.clone().add(0.3D, 0.0D, 0.0D).getBlock().getType() == material || location.clone().add(0.0D, 0.0D, 0.3D).getBlock().getType() == material || location.clone().add(-0.3D, 0.0D, -0.3D).getBlock().getType() == material || location.clone().add(0.0D, 0.0D, -0.3D).getBlock().getType() == material || location.clone().add(-0.3D, 0.0D, 0.0D).getBlock().getType() == material || location.clone().add(-0.3D, 0.0D, 0.3D).getBlock().getType() == material || location.clone().getBlock().getType() == material || location.clone().add(0.3D, 0.0D, -0.3D).getBlock().getType() == material;
    }

    /**
     * Same nine points as isNearMaterial, but each Material enum name is tested with a
     * case-sensitive contains. One fragment such as "FENCE" therefore matches every material whose
     * upper-case name includes it, and an empty fragment would match any block.
     */
    public static boolean isNearMaterialName(org.bukkit.Location location, String namePart)
    {
        return location.clone().add(0.3D, 0.0D, 0.3D).getBlock().getType().name().contains(namePart) || location.clone().add(0.3D, 0.0D, 0.0D).getBlock().getType().name().contains(namePart) || location.clone().add(0.0D, 0.0D, 0.3D).getBlock().getType().name().contains(namePart) || location.clone().add(-0.3D, 0.0D, -0.3D).getBlock().getType().name().contains(namePart) || location.clone().add(0.0D, 0.0D, -0.3D).getBlock().getType().name().contains(namePart) || location.clone().add(-0.3D, 0.0D, 0.0D).getBlock().getType().name().contains(namePart) || location.clone().add(-0.3D, 0.0D, 0.3D).getBlock().getType().name().contains(namePart) || location.clone().getBlock().getType().name().contains(namePart) || location.clone().add(0.3D, 0.0D, -0.3D).getBlock().getType().name().contains(namePart);
    }

    /**
     * Returns true as soon as any of the nine points holds a block whose Material.isSolid() is
     * true.
     */
    public static boolean isNearSolid(org.bukkit.Location location)
    {
        return location.clone().add(0.3D, 0.0D, 0.3D).getBlock().getType().isSolid() || location.clone().add(0.3D, 0.0D, 0.0D).getBlock().getType().isSolid() || location.clone().add(0.0D, 0.0D, 0.3D).getBlock().getType().isSolid() || location.clone().add(-0.3D, 0.0D, -0.3D).getBlock().getType().isSolid() || location.clone().add(0.0D, 0.0D, -0.3D).getBlock().getType().isSolid() || location.clone().add(-0.3D, 0.0D, 0.0D).getBlock().getType().isSolid() || location.clone().add(-0.3D, 0.0D, 0.3D).getBlock().getType().isSolid() || location.clone().getBlock().getType().isSolid() || location.clone().add(0.3D, 0.0D, -0.3D).getBlock().getType().isSolid();
    }

    // Covers both the feet level and the level one block above.
    public static boolean isPlayerNearMaterial(org.bukkit.entity.Player player, org.bukkit.Material material)
    {
        org.bukkit.Location location = player.getLocation();
        // There are seventeen samples: eight offset points at feet level, the same eight offsets
        // one block up, and the centre at feet level only. The centre column one block above the
        // feet is not sampled.
        return location.clone().add(0.3D, 0.0D, 0.3D).getBlock().getType() == material || location.clone().add(0.3D, 0.0D, 0.0D).getBlock().getType() == material || location.clone().add(0.0D, 0.0D, 0.3D).getBlock().getType() == material || location.clone().add(-0.3D, 0.0D, -0.3D).getBlock().getType() == material || location.clone().add(0.0D, 0.0D, -0.3D).getBlock().getType() == material || location.clone().add(-0.3D, 0.0D, 0.0D).getBlock().getType() == material || location.clone().add(-0.3D, 0.0D, 0.3D).getBlock().getType() == material || location.clone().add(0.3D, 0.0D, -0.3D).getBlock().getType() == material || location.clone().add(0.3D, 1.0D, 0.3D).getBlock().getType() == material || location.clone().add(0.3D, 1.0D, 0.0D).getBlock().getType() == material || location.clone().add(0.0D, 1.0D, 0.3D).getBlock().getType() == material || location.clone().add(-0.3D, 1.0D, -0.3D).getBlock().getType() == material || location.clone().add(0.0D, 1.0D, -0.3D).getBlock().getType() == material || location.clone().add(-0.3D, 1.0D, 0.0D).getBlock().getType() == material || location.clone().add(-0.3D, 1.0D, 0.3D).getBlock().getType() == material || location.clone().getBlock().getType() == material || location.clone().add(0.3D, 1.0D, -0.3D).getBlock().getType() == material;
    }

    // Same as isNearSolid but with full-block offsets.
    public static boolean isNearSolidWide(org.bukkit.Location location)
    {
        // Because the offsets are a full block, the samples fall in the eight neighbouring block
        // columns plus the current one, wherever the location sits inside its block. For example,
        // from x=5.9 the +1 sample lands in block 6 and the -1 sample in block 4.
        return location.clone().add(1.0D, 0.0D, 1.0D).getBlock().getType().isSolid() || location.clone().add(1.0D, 0.0D, 0.0D).getBlock().getType().isSolid() || location.clone().add(0.0D, 0.0D, 1.0D).getBlock().getType().isSolid() || location.clone().add(-1D, 0.0D, -1D).getBlock().getType().isSolid() || location.clone().add(0.0D, 0.0D, -1D).getBlock().getType().isSolid() || location.clone().add(-1D, 0.0D, 0.0D).getBlock().getType().isSolid() || location.clone().add(-1D, 0.0D, 1.0D).getBlock().getType().isSolid() || location.clone().getBlock().getType().isSolid() || location.clone().add(1.0D, 0.0D, -1D).getBlock().getType().isSolid();
    }

    public static boolean isEnabled()
    {
        // Constant result; nothing is read.
        return true;
    }
}
