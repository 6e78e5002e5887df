/*
 * Formats the time in the JVM's default time zone and appends one line per call, opening and
 * closing the file each time. An I/O error becomes a logged warning, so that line is lost but
 * nothing is thrown to the caller.
 */
package NORDARIA;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.islandscout.hawk.Hawk;

// Appends each violation to violations.log in the plug-in's data folder.
public class ViolationLogger {

    private Hawk hawk;

    public ViolationLogger(Hawk hawk) {
        this.hawk = hawk;
    }

    public void log(Violation violation) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(violation.getTime()));
        try (Writer writer = new FileWriter(new File(hawk.getDataFolder(), "violations.log"), true)) {
            // For example "<time> <uuid> setting12 ping=42 vl=1", followed by the platform's line
            // separator.
            writer.write(time + " " + violation.getUuid() + " " + violation.getCheck()
                    + " ping=" + violation.getPing() + " vl=" + violation.getVl() + System.lineSeparator());
        } catch (IOException e) {
            hawk.getLogger().warning("Could not write violations.log: " + e.getMessage());
        }
    }
}
