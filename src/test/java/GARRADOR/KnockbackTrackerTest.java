/*
 * Plays scripted actions through the stub Server and checks the per-player knockback state Hawk
 * keeps: multiplier, extra knockback, damaged flag, tick count and velocity flag. The state is
 * checked before and after ticks and after a quit. Each test starts a fresh server in its own
 * temporary plugins folder.
 */
package GARRADOR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;

import me.islandscout.hawk.Hawk;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KnockbackTrackerTest {

    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    private Server server;
    private Hawk hawk;
    private KnockbackTracker knockback;
    private Player alex;

    @Before
    public void start() throws Exception {
        server = new Server(plugins.getRoot());
        hawk = (Hawk) server.loadPlugin();
        knockback = hawk.getTrackerManager().getKnockbackTracker();
        server.perform("join Alex");
        server.perform("join Steve");
        // Players are kept in join order, so the first one is Alex.
        alex = server.getOnlinePlayers().iterator().next();
    }

    /**
     * Compares doubles within 1e-9, since values such as 2 / 1.5 are not exact.
     */
    private void assertKnockback(double multiplier, double extra) {
        assertEquals(multiplier, hawk.getDataManager().getKnockbackData().getMultipliers().get(alex), 1e-9);
        assertEquals(extra, knockback.getExtraKnockback().get(alex), 1e-9);
    }

    @Test
    public void knockbackByCauseThenResetAfterTicks() throws Exception {
        // Fall damage has no damager and must not create a damaged entry at all.
        server.perform("fall Alex");
        assertFalse(knockback.getDamaged().containsKey(alex));

        server.perform("arrow Alex 2");
        assertKnockback(1.6, 2 / 1.5);
        // A zero-damage projectile from a plain entity still sets a multiplier of 0.6, but adds no
        // extra knockback.
        server.perform("snowball Alex");
        assertKnockback(0.6, 0.0);
        server.perform("enchant Steve 2");
        server.perform("sprint Steve on");
        // Sprinting adds 1.8 to the extra value: 2.8 here, against 1.0 for the same knockback-2
        // hit without sprint. The multiplier stays at 2.0 in both cases.
        server.perform("hit Steve Alex");
        assertKnockback(2.0, 2.8);
        server.perform("sprint Steve off");
        server.perform("hit Steve Alex");
        assertKnockback(2.0, 1.0);
        assertTrue(knockback.getDamaged().get(alex));

        // getFlags returns the live map, so fetching it once shows every later change.
        Map<Player, Boolean> flags = hawk.getDataManager().getTracker().getFlags();
        server.perform("tick");
        // The velocity flag survives one tick and is cleared on the second, while damaged stays
        // true.
        assertTrue(flags.get(alex));
        server.perform("tick");
        assertFalse(flags.get(alex));
        assertTrue(knockback.getDamaged().get(alex));
        // Two more ticks, four in all since the last hit, reset extra knockback to exactly -1.0
        // and clear damaged.
        server.perform("tick 2");
        assertEquals(-1.0, knockback.getExtraKnockback().get(alex), 0.0);
        assertFalse(knockback.getDamaged().get(alex));
    }

    @Test
    public void aQuittingPlayerIsDropped() throws Exception {
        server.perform("click Alex");
        server.perform("hit Steve Alex");
        server.perform("tick 3");
        server.perform("quit Alex");
        // Ticking again after the quit checks that no scheduled task adds the player back.
        server.perform("tick 3");

        assertFalse(knockback.getDamaged().containsKey(alex));
        assertFalse(knockback.getExtraKnockback().containsKey(alex));
        assertFalse(knockback.getTicksSinceDamage().containsKey(alex));
        assertFalse(hawk.getDataManager().getKnockbackData().getMultipliers().containsKey(alex));
        assertFalse(hawk.getDataManager().getTracker().getFlags().containsKey(alex));
        // Reads CombatCheck through reflection and checks every Map field it has, so any new map
        // field is covered without editing the test. The field's name labels a failure.
        Field combatCheckField = Hawk.class.getDeclaredField("combatCheck");
        combatCheckField.setAccessible(true);
        Object combatCheck = combatCheckField.get(hawk);
        for (Field field : combatCheck.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            Object value = field.get(combatCheck);
            if (value instanceof Map)
                assertFalse(field.getName(), ((Map<?, ?>) value).containsKey(alex));
        }
    }
}
