/*
 * Checks the block queries of BlockChecks and PlayerCollision against the stub World. One world
 * gets blocks placed in each test, while the other stays untouched as a baseline. Positions sit
 * near block edges, so each case shows how far a query reaches.
 */
package JALSATRA;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.Test;

public class BlockQueriesTest {

    private final World world = new World();
    /**
     * Never has a block set, so queries on it show what a bare world returns.
     */
    private final World empty = new World();

    private void set(int x, int y, int z, Material type) {
        world.getBlockAt(x, y, z).setType(type);
    }

    private static Player playerAt(World world, double x, double y, double z) {
        return new Player("Alex", new Location(world, x, y, z), Collections.emptySet());
    }

    @Test
    public void nearMaterialNameAndSolidWithinAThirdOfABlock() {
        set(1, 64, 0, Material.FENCE);
        // x = 0.8 is 0.2 from the fence's face at x = 1, which is within a third of a block.
        Location edge = new Location(world, 0.8, 64, 0.5);
        assertTrue(BlockChecks.isNearMaterial(edge, Material.FENCE));
        assertTrue(BlockChecks.isNearMaterialName(edge, "FENCE"));
        assertTrue(BlockChecks.isNearSolid(edge));
        // From x = 0.5 the fence is 0.5 away, beyond a third of a block, yet the wide solid check
        // still reaches it.
        Location middle = new Location(world, 0.5, 64, 0.5);
        assertFalse(BlockChecks.isNearMaterial(middle, Material.FENCE));
        assertFalse(BlockChecks.isNearMaterialName(middle, "FENCE"));
        assertFalse(BlockChecks.isNearSolid(middle));
        assertTrue(BlockChecks.isNearSolidWide(middle));
        assertFalse(BlockChecks.isNearSolidWide(new Location(empty, 0.5, 64, 0.5)));
    }

    @Test
    public void playerNearMaterialAtFeetOrHead() {
        set(0, 65, 0, Material.LAVA);
        // With feet at y 64, the block at y 65 holding the lava counts; with feet at y 66, the
        // player is above it.
        assertTrue(BlockChecks.isPlayerNearMaterial(playerAt(world, 0.5, 64, 0.5), Material.LAVA));
        assertFalse(BlockChecks.isPlayerNearMaterial(playerAt(world, 0.5, 66, 0.5), Material.LAVA));
    }

    @Test
    public void airBelowLooksMoreThanABlockDown() {
        set(0, 62, 0, Material.STONE);
        // Stone at y 62, two blocks below feet at y 64, still counts as something below, while the
        // empty world reports air below.
        assertFalse(PlayerCollision.isAirBelow(playerAt(world, 0.5, 64, 0.5)));
        assertTrue(PlayerCollision.isAirBelow(playerAt(empty, 0.5, 64, 0.5)));
    }

    @Test
    public void onGroundWhenASolidSideBlockHasSomethingBelowOrIsSpecial() {
        set(1, 64, 0, Material.STONE);
        // A solid block beside the player is not ground on its own; adding stone under the player
        // at y 63 makes it ground.
        assertFalse(PlayerCollision.isOnGround(playerAt(world, 0.8, 64, 0.5)));
        set(0, 63, 0, Material.STONE);
        assertTrue(PlayerCollision.isOnGround(playerAt(world, 0.8, 64, 0.5)));
        set(0, 63, 0, Material.AIR);
        set(1, 64, 0, Material.FENCE);
        // With nothing under the player, a fence beside counts as ground, and so does a chest; the
        // empty world also reports ground.
        assertTrue(PlayerCollision.isOnGround(playerAt(world, 0.8, 64, 0.5)));
        set(1, 64, 0, Material.CHEST);
        assertTrue(PlayerCollision.isOnGround(playerAt(world, 0.8, 64, 0.5)));
        assertTrue(PlayerCollision.isOnGround(playerAt(empty, 0.8, 64, 0.5)));
    }

    @Test
    public void hazardAtTheFeetButNotOnAFencePost() {
        set(0, 64, 0, Material.STATIONARY_WATER);
        Player inWater = playerAt(world, 0.5, 64, 0.5);
        // Water in the block at the feet is a hazard; every case here passes 0.0 as the third
        // argument.
        assertTrue(PlayerCollision.isInHazard(inWater, inWater.getLocation(), 0.0));
        set(5, 63, 5, Material.FENCE);
        set(5, 64, 5, Material.FENCE);
        // Standing at y 64.5 within a two-high fence column is no hazard.
        Player onFence = playerAt(world, 5.5, 64.5, 5.5);
        assertFalse(PlayerCollision.isInHazard(onFence, onFence.getLocation(), 0.0));
        Player inAir = playerAt(empty, 0.5, 64, 0.5);
        assertFalse(PlayerCollision.isInHazard(inAir, inAir.getLocation(), 0.0));
    }

    @Test
    public void onCarpetOrLilyPad() {
        set(0, 64, 1, Material.CARPET);
        // Carpet half a block away in z counts, and so does a lily pad one block lower on the
        // diagonal.
        assertTrue(PlayerCollision.isOnCarpetOrLily(playerAt(world, 0.5, 64, 0.5)));
        set(0, 64, 1, Material.AIR);
        set(1, 63, 1, Material.WATER_LILY);
        assertTrue(PlayerCollision.isOnCarpetOrLily(playerAt(world, 0.5, 64, 0.5)));
        assertFalse(PlayerCollision.isOnCarpetOrLily(playerAt(empty, 0.5, 64, 0.5)));
    }
}
