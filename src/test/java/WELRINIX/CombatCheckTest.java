/*
 * Replays the fight in example.txt through the stub Server while a listener collects every
 * HawkViolationEvent. The tests check who is flagged and how often, that the violation is stored
 * and logged once, and that a bypass permission or a disabled check stops it. A last test trades
 * hits between players who never clicked and expects no logged exception.
 */
package WELRINIX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import NORDARIA.Violation;
import me.islandscout.hawk.Hawk;
import me.islandscout.hawk.api.HawkViolationEvent;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CombatCheckTest {

    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    /**
     * Kept across every fight in a test, so an assertion counts the violations from all of them.
     */
    private final List<Violation> received = new ArrayList<>();
    private Server server;
    private Hawk hawk;

    // Plays the README's example fight, with each line equal to 'from' replaced by the lines of 'to'.
    private void fight(File pluginsFolder, String from, String to) throws Exception {
        server = new Server(pluginsFolder);
        // Each fight loads a fresh plug-in on a new server, which becomes Bukkit's current server.
        hawk = (Hawk) server.loadPlugin();
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onViolation(HawkViolationEvent event) {
                received.add(event.getViolation());
            }
        }, hawk);
        // example.txt is read relative to the working directory.
        for (String line : Files.readAllLines(Paths.get("example.txt"))) {
            // A matching line is swapped for the lines of 'to', split at newlines. Passing a 'to'
            // equal to 'from' plays the file unchanged.
            for (String performed : (line.equals(from) ? to : line).split("\n"))
                server.perform(performed);
        }
    }

    @Test
    public void theExampleFightFlagsTheAttackerOnce() throws Exception {
        fight(plugins.getRoot(), "join Steve", "join Steve");

        assertEquals(1, received.size());
        Violation violation = received.get(0);
        assertEquals("Steve", server.getPlayer(UUID.fromString(violation.getUuid())).getName());
        // The check name is the config key setting12.
        assertEquals("setting12", violation.getCheck());
        assertEquals(42, violation.getPing());
        // List.equals compares elements, so a one-element list matches the ArrayList.
        assertEquals(Collections.singletonList(violation), hawk.getViolationManager().violations);
        assertEquals(1, Files.readAllLines(new File(hawk.getDataFolder(), "violations.log").toPath()).size());
    }

    @Test
    public void bypassPermissionOrDisabledCheckFlagsNothing() throws Exception {
        // Words after the name become permissions, so Steve holds setting12, which is the check's
        // name.
        fight(plugins.newFolder("bypass"), "join Steve", "join Steve setting12");
        assertTrue(received.isEmpty());

        File disabled = plugins.newFolder("disabled", "Hawk");
        Files.write(new File(disabled, "config.yml").toPath(), Collections.singletonList("setting55: false"));
        // Passing the parent folder makes the plug-in's data folder the Hawk folder that holds
        // this config.yml.
        fight(disabled.getParentFile(), "join Steve", "join Steve");
        assertTrue(received.isEmpty());
        // hawk now refers to the second plug-in, whose data folder got no log.
        assertFalse(new File(hawk.getDataFolder(), "violations.log").exists());
    }

    @Test
    public void aClickJustAfterAHitIsNoMiss() throws Exception {
        // Steve's click lands one tick after his hit, and the fight still yields exactly one
        // violation.
        fight(plugins.getRoot(), "tick 10", "tick 9\nhit Steve Alex\ntick 1\nclick Steve\ntick 2");
        assertEquals(1, received.size());
    }

    @Test
    public void playersWhoNeverClickedTradeHitsWithoutErrors() throws Exception {
        server = new Server(plugins.getRoot());
        server.loadPlugin();
        List<Throwable> thrown = new ArrayList<>();
        // Collects every throwable that reaches the server logger.
        server.getLogger().addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (record.getThrown() != null)
                    thrown.add(record.getThrown());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        // Neither player ever clicks; they trade hits after 5 ticks and again after 20 more.
        for (String line : new String[] {"join Steve", "join Alex", "tick 5", "hit Alex Steve", "hit Steve Alex",
                "tick 20", "hit Alex Steve", "hit Steve Alex", "tick 3"})
            server.perform(line);
        assertEquals(Collections.emptyList(), thrown);
    }
}
