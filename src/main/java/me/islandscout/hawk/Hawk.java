/*
 * Plug-in entry point. onEnable reads the settings, builds the shared managers and CombatCheck,
 * registers this object for events and schedules the per-tick work. The event handlers then
 * forward each Bukkit event to the knockback tracker and CombatCheck. Other classes reach the
 * single instances built here through the getters.
 */
package me.islandscout.hawk;

import GARRADOR.DataManager;
import GARRADOR.KnockbackTracker;
import GARRADOR.TrackerManager;
import JALSATRA.DamageRecord;
import NORDARIA.ConfigKeys;
import NORDARIA.ConfigLoader;
import NORDARIA.Notifier;
import NORDARIA.ViolationLogger;
import NORDARIA.ViolationManager;
import WELRINIX.CombatCheck;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Hawk extends JavaPlugin implements Listener {

    /**
     * Set when the plug-in object is created, so unlike the other fields it exists before
     * onEnable.
     */
    private ConfigKeys configKeys = new ConfigKeys();
    private TrackerManager trackerManager;
    private DataManager dataManager;
    private Notifier notifier;
    private ViolationManager violationManager;
    private ViolationLogger violationLogger;
    private CombatCheck combatCheck;

    @Override
    public void onEnable() {
        // Copies the jar's config.yml into the data folder only when none is there, so
        // loadSettings below always finds a file.
        saveDefaultConfig();
        new ConfigLoader(this).loadSettings();
        trackerManager = new TrackerManager(this);
        dataManager = new DataManager(trackerManager);
        notifier = new Notifier(this);
        violationManager = new ViolationManager();
        violationLogger = new ViolationLogger(this);
        combatCheck = new CombatCheck(this);
        // Registered only after every field is set, so no handler sees a null manager.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);

        BukkitScheduler scheduler = Bukkit.getScheduler();
        // Each task starts on the first tick (delay 0) and repeats every tick, which is 50 ms at
        // 20 ticks a second.
        scheduler.scheduleSyncRepeatingTask(this, trackerManager.getKnockbackTracker()::tick, 0L, 1L);
        scheduler.scheduleSyncRepeatingTask(this, dataManager.getPingData()::refresh, 0L, 1L);
        scheduler.scheduleSyncRepeatingTask(this, combatCheck::tickCounters, 0L, 1L);
        scheduler.scheduleSyncRepeatingTask(this, combatCheck::tickWindows, 0L, 1L);
        scheduler.scheduleSyncRepeatingTask(this, combatCheck::updateHitState, 0L, 1L);
        scheduler.scheduleSyncRepeatingTask(this, combatCheck::updateInteractState, 0L, 1L);
        scheduler.scheduleSyncRepeatingTask(this, combatCheck::updateSwingState, 0L, 1L);
        scheduler.scheduleSyncRepeatingTask(this, combatCheck::trackPositions, 0L, 1L);
        scheduler.scheduleSyncRepeatingTask(this, combatCheck::checkMovement, 0L, 1L);
        // Starts after 20 ticks and repeats every 20, so it runs once a second at full speed.
        scheduler.scheduleSyncRepeatingTask(this, combatCheck::rotateClicks, 20L, 20L);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        combatCheck.onJoin(event);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        combatCheck.countClick(event);
        combatCheck.onInteract(event);
    }

    /**
     * Receives every entity's damage, falls and projectiles included, not only player-on-player
     * hits.
     */
    @EventHandler
    public void onDamage(EntityDamageEvent event) {
        // One record is shared by all five steps below, so they all read the same event.
        DamageRecord record = new DamageRecord(event);
        KnockbackTracker knockbackTracker = trackerManager.getKnockbackTracker();
        knockbackTracker.trackDamage(record);
        knockbackTracker.calculateKnockback(record);
        combatCheck.checkCombat(record);
        combatCheck.countHit(record);
        combatCheck.recordHit(record);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // Both calls drop the quitting player's entries; KnockbackTrackerTest checks that no
        // CombatCheck map or tracker map still holds them.
        combatCheck.removePlayer(event.getPlayer());
        trackerManager.remove(event.getPlayer());
    }

    public ConfigKeys configKeys() {
        return configKeys;
    }

    /**
     * This getter and the ones below return null until onEnable has run.
     */
    public TrackerManager getTrackerManager() {
        return trackerManager;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public ViolationManager getViolationManager() {
        return violationManager;
    }

    public ViolationLogger getViolationLogger() {
        return violationLogger;
    }
}
