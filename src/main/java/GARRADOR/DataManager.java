/*
 * Gives checks one access point to shared data. The damage and velocity trackers are fetched from
 * the TrackerManager on every call. The exempt-player set and the ping snapshot are created and
 * held here. Every getter returns the live object, not a copy.
 */
package GARRADOR;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class DataManager {

    private TrackerManager trackerManager;
    private Set<UUID> exemptPlayers = new HashSet<>();
    private PingData pingData = new PingData();

    public DataManager(TrackerManager trackerManager){
        this.trackerManager = trackerManager;
    }

    public DamageTracker getKnockbackData() {
        return trackerManager.getDamageTracker();
    }

    public VelocityTracker getTracker() {
        return trackerManager.getVelocityTracker();
    }

    // Players no check flags; other plug-ins may add to it.
    public Set<UUID> getExemptPlayers() {
        return exemptPlayers;
    }

    public PingData getPingData() {
        return pingData;
    }
}
