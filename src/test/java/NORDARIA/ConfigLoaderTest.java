/*
 * Loads the plug-in through the stub Server and reads ConfigLoader's static fields, which keep
 * whatever the latest load set.
 */
package NORDARIA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigLoaderTest {

    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    @Test
    public void settingsComeFromTheDataFolderOverTheJar() throws Exception {
        // Named Hawk because the data folder is plugins/ followed by the name in plugin.yml.
        File dataFolder = plugins.newFolder("Hawk");
        // These keys are read back as hitRatioThreshold, alertPrefix and setting174. After the '&'
        // codes are translated, '&L' comes out in lower case.
        Files.write(new File(dataFolder, "config.yml").toPath(),
                Arrays.asList("setting56: 2.5", "setting143: '&cAlert &Lnow'", "setting174: 25565"));

        new Server(plugins.getRoot()).loadPlugin();

        assertEquals(2.5, ConfigLoader.hitRatioThreshold, 0.0);
        assertEquals("\u00a7cAlert \u00a7lnow", ConfigLoader.alertPrefix);
        assertEquals("25565", ConfigLoader.setting174);
        // combatCheckEnabled is absent from this file yet still reads true.
        assertTrue(ConfigLoader.combatCheckEnabled);
    }

    @Test
    public void withoutAFileTheJarsConfigIsWrittenAndRead() throws Exception {
        new Server(plugins.getRoot()).loadPlugin();

        // Loading with no config present writes the jar's copy into the data folder.
        assertTrue(new File(plugins.getRoot(), "Hawk/config.yml").exists());
        assertEquals(0.9, ConfigLoader.recentHitRatioThreshold, 0.0);
        assertEquals("\u00a78[\u00a7cSecurity\u00a78]\u00a77", ConfigLoader.alertPrefix);
        assertEquals("0", ConfigLoader.setting174);
    }
}
