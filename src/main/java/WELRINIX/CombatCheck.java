/*
 * Scores player-versus-player hits and flags an attacker whose landed-hit share and hit ratio stay
 * high against a moving, distant opponent, then reports it through the plugin's notifier,
 * violation manager, logger and a HawkViolationEvent. Damage, click, interact and join handlers
 * feed per-player counters held in HashMaps keyed by Player. Periodic methods decay counts, rotate
 * hit and click windows, expire hit, swing and interact flags, and sample horizontal movement.
 * checkCombat reads what the others produce: the victim's movement delta, low-movement streak and
 * suspicious flag, and the attacker's recent-to-total hit share from recordHit and the delayed
 * miss counting in onInteract. Several reads depend on entries created elsewhere or by onJoin, and
 * removePlayer clears every map when a player leaves.
 */
package WELRINIX;

import NORDARIA.ConfigLoader;
import NORDARIA.Violation;
import JALSATRA.DamageRecord;

import java.util.HashMap;

import me.islandscout.hawk.Hawk;
import me.islandscout.hawk.api.HawkViolationEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Extends Check over generic events, but check() does no work; detection runs through the public
 * handler and timer methods, which all share the per-player maps below.
 */
public class CombatCheck extends Check<Event> {
   /**
    * Call counters for the periodic cycles: decayTicks drives hit-count decay every 15
    * tickCounters calls, windowTicks drives window rotation every 3 tickWindows calls, and
    * flagResetTicks drives the flag-count reset every 120 tickCounters calls.
    */
   private int decayTicks = 0;
   private int windowTicks = 0;
   private int flagResetTicks = 0;
   /**
    * Keyed by the victim and holding the name of the player who last damaged them, so countHit can
    * count only hits aimed back at that player.
    */
   private HashMap<Player, String> lastTargetNames = new HashMap();
   /**
    * Decaying per-player hit tally; checkCombat divides the attacker's value by the victim's, so a
    * victim at 0.0 yields Infinity under double division.
    */
   private HashMap<Player, Double> hitCounts = new HashMap();
   private HashMap<Player, Double> hitRatios = new HashMap();
   /**
    * recentHits divided by totalHits, the share of counted swings that landed; with both at 0.0
    * the result is NaN, which fails every > comparison.
    */
   private HashMap<Player, Double> recentHitRatios = new HashMap();
   private HashMap<Player, Double> recentHits = new HashMap();
   private HashMap<Player, Double> totalHits = new HashMap();
   private HashMap<Player, Integer> lowMovementStreaks = new HashMap();
   /**
    * Squared horizontal displacement over a span of two server ticks, written by the delayed task
    * in trackPositions.
    */
   private HashMap<Player, Double> movementDeltas = new HashMap();
   /**
    * Rewritten for each player on every third tickWindows call; checkCombat needs it true for the
    * victim and clears it after a flag.
    */
   private HashMap<Player, Boolean> suspicious = new HashMap();
   private HashMap<Player, Integer> hitsThisWindow = new HashMap();
   private HashMap<Player, Integer> clicksThisWindow = new HashMap();
   private HashMap<Player, Integer> previousHits = new HashMap();
   private HashMap<Player, Integer> previousClicks = new HashMap();
   private HashMap<Player, Boolean> hitRecently = new HashMap();
   private HashMap<Player, Integer> hitTicks = new HashMap();
   /**
    * For an attacker, the victim's location at their last recorded hit; onInteract measures later
    * left clicks against it.
    */
   private HashMap<Player, Location> lastLocations = new HashMap();
   private HashMap<Player, Integer> swingTicks = new HashMap();
   private HashMap<Player, Boolean> swinging = new HashMap();
   private HashMap<Player, Boolean> interacting = new HashMap();
   private HashMap<Player, Integer> interactTicks = new HashMap();
   private HashMap<Player, Integer> joinTicks = new HashMap();
   private HashMap<Player, Double> startX = new HashMap();
   private HashMap<Player, Double> startZ = new HashMap();
   private HashMap<Player, Double> currentX = new HashMap();
   private HashMap<Player, Double> currentZ = new HashMap();
   private HashMap<Player, Integer> movementStreaks = new HashMap();
   /**
    * Both hold System.currentTimeMillis() / 50, so they follow the wall clock rather than the
    * server's tick count, truncated to whole 50 ms units.
    */
   private HashMap<Player, Long> lastHitTicks = new HashMap();
   private HashMap<Player, Long> lastClickTicks = new HashMap();
   private HashMap<Player, Integer> flagCount = new HashMap();

   public CombatCheck(Hawk hawk) {
      super(hawk, hawk.configKeys().getKey(12));
   }

   @Override
   public boolean check(Event obj) {
      // Returns true without reading the event, so nothing is blocked or flagged through this
      // entry.
      return true;
   }

   // Flags the attacker when hit ratios exceed the configured thresholds against a moving, distant target.
   public void checkCombat(DamageRecord data) {
      // Zero-damage hits, cancelled hits and hits that are not between two players are ignored, as
      // is everything while the config switch is off.
      if (data.getDamage() != 0.0) {
         if (!data.isCancelled()) {
            if (data.getDamager() instanceof Player
               && data.getEntity() instanceof Player
               && ConfigLoader.combatCheckEnabled) {
               Player attacker = (Player)data.getDamager();
               Player victim = (Player)data.getEntity();
               // Stored under the victim, so a later hit by this victim on this attacker passes
               // the name test in countHit.
               this.lastTargetNames.put(victim, attacker.getName());
               // If any of these entries is missing, all four values are set to 0.0 together,
               // wiping existing ones; a victim hit for the first time zeroes the attacker's
               // tallies too.
               if (!this.hitCounts.containsKey(attacker)
                  || !this.recentHits.containsKey(attacker)
                  || !this.totalHits.containsKey(attacker)
                  || !this.hitCounts.containsKey(attacker)
                  || !this.hitCounts.containsKey(victim)) {
                  this.hitCounts.put(attacker, 0.0);
                  this.recentHits.put(attacker, 0.0);
                  this.totalHits.put(attacker, 0.0);
                  this.hitCounts.put(attacker, 0.0);
                  this.hitCounts.put(victim, 0.0);
               }

               this.hitCounts.put(attacker, this.hitCounts.get(attacker) + 1.0);
               // Computed before the scaling below, so that step does not change the ratio used in
               // this call; e.g. 12.0 against 4.0 gives 3.0.
               this.hitRatios.put(attacker, this.hitCounts.get(attacker) / this.hitCounts.get(victim));
               this.recentHitRatios.put(attacker, this.recentHits.get(attacker) / this.totalHits.get(attacker));
               // Nothing is judged until both the attacker's hit count and recentHits exceed 9.
               if (this.hitCounts.get(attacker) > 9.0 && this.recentHits.get(attacker) > 9.0) {
                  // When the victim has more than 8 low-movement checks, both counts shrink
                  // ninefold, e.g. 18.0 to 2.0, keeping their ratio but dropping the attacker back
                  // under the gate above.
                  if (this.lowMovementStreaks.get(victim) > 8) {
                     this.hitCounts.put(attacker, this.hitCounts.get(attacker) / 9.0);
                     this.hitCounts.put(victim, this.hitCounts.get(victim) / 9.0);
                  }

                  // All must hold: both ratios above their thresholds, victim moved more than 0.1
                  // squared (about 0.32 blocks) over two ticks, players more than 2 blocks apart,
                  // attacker lacks the permission named by this check and is not exempt, and the
                  // victim is marked suspicious.
                  if (this.hitRatios.get(attacker) > ConfigLoader.hitRatioThreshold
                     && this.recentHitRatios.get(attacker) > ConfigLoader.recentHitRatioThreshold
                     && this.movementDeltas.get(victim) > 0.1
                     && attacker.getLocation().distanceSquared(victim.getLocation()) > 4.0
                     && !attacker.hasPermission(name)
                     && !hawk.getDataManager().getExemptPlayers().contains(attacker.getUniqueId())
                     && this.suspicious.get(victim)) {
                     if (!this.flagCount.containsKey(attacker)) {
                        this.flagCount.put(attacker, 0);
                     }

                     // Counts flags since the last reset, which zeroes it every 120 tickCounters
                     // calls; it goes into the violation as a short, like the ping.
                     this.flagCount.put(attacker, this.flagCount.get(attacker) + 1);
                     Violation violation = new Violation(
                        attacker.getUniqueId().toString(),
                        this.name,
                        System.currentTimeMillis(),
                        (short)hawk.getDataManager().getPingData().getPings().get(attacker).intValue(),
                        (short)this.flagCount.get(attacker).intValue()
                     );
                     if (ConfigLoader.alertCombatViolations) {
                        // The alert carries the recent hit share as its extra value.
                        hawk.getNotifier().alert(violation, hawk.getNotifier().alertPermission, this.recentHitRatios.get(attacker));
                     }

                     hawk.getViolationManager().add(hawk.getViolationManager().violations, violation);
                     if (ConfigLoader.logCombatViolations) {
                        hawk.getViolationLogger().log(violation);
                     }

                     // Fired after the violation is stored and logged.
                     Bukkit.getServer().getPluginManager().callEvent(new HawkViolationEvent(violation));
                     // Clearing these means another flag needs a fresh run of more than 9 hits and
                     // a new suspicious window for the victim.
                     this.suspicious.put(victim, false);
                     this.hitCounts.put(attacker, 0.0);
                     this.recentHits.put(attacker, 0.0);
                     this.totalHits.put(attacker, 0.0);
                  }
               }
            }
         }
      }
   }

   /**
    * Every 15th call divides each online player's hitCounts by 15, e.g. 30.0 becomes 2.0, creating
    * a 0.0 entry where none exists; every 120th call zeroes all online players' flag counts.
    */
   public void tickCounters() {
      this.decayTicks++;
      this.flagResetTicks++;
      if (this.decayTicks > 14) {
         this.decayTicks = 0;

         for (Player player : Bukkit.getOnlinePlayers()) {
            if (!this.hitCounts.containsKey(player)) {
               this.hitCounts.put(player, 0.0);
            }

            this.hitCounts.put(player, this.hitCounts.get(player) / 15.0);
         }
      }

      if (this.flagResetTicks >= 120) {
         this.flagResetTicks = 0;

         for (Player player : Bukkit.getOnlinePlayers()) {
            this.flagCount.put(player, 0);
         }
      }
   }

   /**
    * Counts a hit only when the target is the player who last hit this damager, adding it to both
    * the hit and click windows; clicksThisWindow is created on demand, but hitsThisWindow needs an
    * entry, which tickWindows creates for online players.
    */
   public void countHit(DamageRecord data) {
      if (!data.isCancelled()) {
         if (data.getDamager() instanceof Player
            && data.getEntity() instanceof Player) {
            Player player = (Player)data.getDamager();
            if (((Player)data.getEntity()).getName().equals(this.lastTargetNames.get(player))) {
               if (!this.clicksThisWindow.containsKey(player)) {
                  this.clicksThisWindow.put(player, 0);
               }

               this.hitsThisWindow.put(player, this.hitsThisWindow.get(player) + 1);
               this.clicksThisWindow.put(player, this.clicksThisWindow.get(player) + 1);
            }
         }
      }
   }

   /**
    * Every third call moves each online player's window hits into previousHits, resets them, and
    * marks the player suspicious when that window held a hit and the last click window held more
    * than 3 clicks; e.g. 1 hit and 4 clicks gives true, 1 and 3 gives false.
    */
   public void tickWindows() {
      this.windowTicks++;
      if (this.windowTicks > 2) {
         this.windowTicks = 0;

         for (Player player : Bukkit.getOnlinePlayers()) {
            if (!this.hitsThisWindow.containsKey(player)) {
               this.hitsThisWindow.put(player, 0);
            }

            this.previousHits.put(player, this.hitsThisWindow.get(player));
            this.hitsThisWindow.put(player, 0);
            if (!this.previousClicks.containsKey(player)) {
               this.previousClicks.put(player, 0);
            }

            if (this.previousHits.get(player) > 0 && this.previousClicks.get(player) > 3) {
               this.suspicious.put(player, true);
            } else {
               this.suspicious.put(player, false);
            }
         }
      }
   }

   /**
    * Only left clicks on air or blocks are counted; cancelled events still count here.
    */
   public void countClick(PlayerInteractEvent event) {
      Player player = event.getPlayer();
      Action action = event.getAction();
      if (action.equals(Action.LEFT_CLICK_AIR) || action.equals(Action.LEFT_CLICK_BLOCK)) {
         if (!this.clicksThisWindow.containsKey(player)) {
            this.clicksThisWindow.put(player, 0);
         }

         this.clicksThisWindow.put(player, this.clicksThisWindow.get(player) + 1);
      }
   }

   /**
    * Rotates on every call, unlike tickWindows, copying each online player's click count to
    * previousClicks and starting the next window at zero.
    */
   public void rotateClicks() {
      for (Player player : Bukkit.getOnlinePlayers()) {
         if (!this.clicksThisWindow.containsKey(player)) {
            this.clicksThisWindow.put(player, 0);
         }

         this.previousClicks.put(player, this.clicksThisWindow.get(player));
         this.clicksThisWindow.put(player, 0);
      }
   }

   // Times are kept in server ticks (50 ms each).
   public void recordHit(DamageRecord data) {
      // Every uncancelled player hit marks the attacker as having hit recently and stores the
      // victim's position, but only hits more than 9 units after the last counted one raise
      // recentHits and totalHits.
      if (!data.isCancelled()) {
         if (data.getDamager() instanceof Player
            && data.getEntity() instanceof Player) {
            Player attacker = (Player)data.getDamager();
            Player victim = (Player)data.getEntity();
            this.hitRecently.put(attacker, true);
            this.hitTicks.put(attacker, 0);
            this.lastLocations.put(attacker, victim.getLocation());
            // A first hit seeds the mark with the current time, making the gap below 0, so that
            // hit is not counted.
            if (!this.lastClickTicks.containsKey(attacker)) {
               this.lastClickTicks.put(attacker, System.currentTimeMillis() / 50L);
            }

            // E.g. with the mark at 1000, a hit at 1009 is skipped; one at 1010 is counted, moves
            // the mark to 1010 and reopens the swing and interact windows.
            if (System.currentTimeMillis() / 50L - this.lastClickTicks.get(attacker) > 9L) {
               this.lastClickTicks.put(attacker, System.currentTimeMillis() / 50L);
               this.swingTicks.put(attacker, 0);
               this.swinging.put(attacker, true);
               this.interacting.put(attacker, true);
               this.interactTicks.put(attacker, 0);
               // A missing recentHits resets totalHits as well, so the pair starts from zero
               // together.
               if (!this.recentHits.containsKey(attacker) || !this.recentHits.containsKey(attacker)) {
                  this.recentHits.put(attacker, 0.0);
                  this.totalHits.put(attacker, 0.0);
               }

               this.recentHits.put(attacker, this.recentHits.get(attacker) + 1.0);
               this.totalHits.put(attacker, this.totalHits.get(attacker) + 1.0);
            }
         }
      }
   }

   /**
    * recordHit sets the counter to 0, so hitRecently stays true for two calls and is cleared on
    * the third.
    */
   public void updateHitState() {
      for (Player player : Bukkit.getOnlinePlayers()) {
         if (!this.hitTicks.containsKey(player)) {
            this.hitTicks.put(player, 0);
         }

         this.hitTicks.put(player, this.hitTicks.get(player) + 1);
         if (this.hitTicks.get(player) > 2) {
            this.hitRecently.put(player, false);
            this.hitTicks.put(player, 0);
         }
      }
   }

   /**
    * Clears the interact flag on the fifth call after the counter was last reset.
    */
   public void updateInteractState() {
      for (Player player : Bukkit.getOnlinePlayers()) {
         if (!this.interactTicks.containsKey(player)) {
            this.interactTicks.put(player, 0);
         }

         this.interactTicks.put(player, this.interactTicks.get(player) + 1);
         if (this.interactTicks.get(player) > 4) {
            this.interacting.put(player, false);
            this.interactTicks.put(player, 0);
         }
      }
   }

   /**
    * Seeds the maps read by checkCombat and onInteract; setting lastHitTicks to now means left
    * clicks within 10 units of joining are not counted as misses.
    */
   public void onJoin(PlayerJoinEvent event) {
      Player player = event.getPlayer();
      this.joinTicks.put(player, 0);
      this.totalHits.put(player, 0.0);
      this.recentHits.put(player, 0.0);
      this.hitRecently.put(player, false);
      this.lastHitTicks.put(player, System.currentTimeMillis() / 50L);
      this.hitCounts.put(player, 0.0);
      this.hitTicks.put(player, 0);
   }

   /**
    * Counts missed swings: an uncancelled left click is re-examined two server ticks later, the
    * delay that scheduleSyncDelayedTask takes in ticks.
    */
   public void onInteract(PlayerInteractEvent event) {
      if (!event.isCancelled()) {
         Player player = event.getPlayer();
         Action action = event.getAction();
         if (action.equals(Action.LEFT_CLICK_AIR) || action.equals(Action.LEFT_CLICK_BLOCK)) {
            Bukkit.getScheduler()
               .scheduleSyncDelayedTask(hawk, new Runnable() {
                  @Override
                  public void run() {
                     if (player.isOnline()) {
                        // With no stored location the player's own position is used, giving
                        // distance 0 so the range test passes.
                        if (!CombatCheck.this.lastLocations.containsKey(player)) {
                           CombatCheck.this.lastLocations.put(player, player.getLocation());
                        }

                        // 19.36 is 4.4 squared, so only clicks within 4.4 blocks of the last
                        // victim's recorded position, in the same world, count.
                        if (player.getWorld().equals(CombatCheck.this.lastLocations.get(player).getWorld()) && player.getLocation()
                              .distanceSquared(CombatCheck.this.lastLocations.get(player))
                           < 19.36) {
                           // Seeding both marks to now makes both gaps 0, so this click is not
                           // counted.
                           if (!CombatCheck.this.lastHitTicks.containsKey(player) || !CombatCheck.this.lastClickTicks.containsKey(player)) {
                              CombatCheck.this.lastHitTicks.put(player, System.currentTimeMillis() / 50L);
                              CombatCheck.this.lastClickTicks.put(player, System.currentTimeMillis() / 50L);
                           }

                           // Both gaps must exceed 10 units; only lastHitTicks moves here, while
                           // lastClickTicks moves only on hits counted in recordHit.
                           if (System.currentTimeMillis() / 50L - CombatCheck.this.lastHitTicks.get(player) > 10L
                              && System.currentTimeMillis() / 50L - CombatCheck.this.lastClickTicks.get(player) > 10L) {
                              CombatCheck.this.lastHitTicks.put(player, System.currentTimeMillis() / 50L);
                              if (!CombatCheck.this.hitRecently.containsKey(player) || !CombatCheck.this.swinging.containsKey(player)) {
                                 CombatCheck.this.hitRecently.put(player, false);
                                 CombatCheck.this.swinging.put(player, true);
                              }

                              // Counts a miss only while no hit was recorded recently and the
                              // player is still marked swinging; it raises totalHits but not
                              // recentHits, lowering the landed share.
                              if (!CombatCheck.this.hitRecently.get(player) && CombatCheck.this.swinging.get(player)) {
                                 if (!CombatCheck.this.totalHits.containsKey(player)) {
                                    CombatCheck.this.totalHits.put(player, 0.0);
                                 }

                                 CombatCheck.this.totalHits.put(player, CombatCheck.this.totalHits.get(player) + 1.0);
                                 // Once either tally passes 39, both are divided by 40, keeping
                                 // their ratio; e.g. 40.0 total and 30.0 recent become 1.0 and
                                 // 0.75.
                                 if (CombatCheck.this.totalHits.get(player) > 39.0) {
                                    CombatCheck.this.totalHits.put(player, CombatCheck.this.totalHits.get(player) / 40.0);
                                    CombatCheck.this.recentHits.put(player, CombatCheck.this.recentHits.get(player) / 40.0);
                                 }

                                 if (!CombatCheck.this.recentHits.containsKey(player)) {
                                    CombatCheck.this.recentHits.put(player, 0.0);
                                 }

                                 if (CombatCheck.this.recentHits.get(player) > 39.0) {
                                    CombatCheck.this.totalHits.put(player, CombatCheck.this.totalHits.get(player) / 40.0);
                                    CombatCheck.this.recentHits.put(player, CombatCheck.this.recentHits.get(player) / 40.0);
                                 }
                              }
                           }
                        }
                     }
                  }
               }, 2L);
         }
      }
   }

   /**
    * Clears the swinging flag on the fifth call after recordHit reset the counter.
    */
   public void updateSwingState() {
      for (Player player : Bukkit.getOnlinePlayers()) {
         if (!this.swingTicks.containsKey(player)) {
            this.swingTicks.put(player, 0);
         }

         this.swingTicks.put(player, this.swingTicks.get(player) + 1);
         if (this.swingTicks.get(player) > 4) {
            this.swinging.put(player, false);
            this.swingTicks.put(player, 0);
         }
      }
   }

   // Measures each player's horizontal movement (squared) over two ticks.
   public void trackPositions() {
      for (Player player : Bukkit.getOnlinePlayers()) {
         this.startX.put(player, player.getLocation().getX());
         this.startZ.put(player, player.getLocation().getZ());
         // The start is read now and the end two server ticks later; e.g. moving 0.3 on X and 0.4
         // on Z stores 0.09 + 0.16 = 0.25.
         Bukkit.getScheduler().scheduleSyncDelayedTask(hawk, new Runnable() {
            @Override
            public void run() {
               if (player.isOnline()) {
                  CombatCheck.this.currentX.put(player, player.getLocation().getX());
                  CombatCheck.this.currentZ.put(player, player.getLocation().getZ());
                  double deltaSquared = Math.pow(CombatCheck.this.currentX.get(player) - CombatCheck.this.startX.get(player), 2.0)
                     + Math.pow(CombatCheck.this.currentZ.get(player) - CombatCheck.this.startZ.get(player), 2.0);
                  CombatCheck.this.movementDeltas.put(player, deltaSquared);
               }
            }
         }, 2L);
      }
   }

   /**
    * Each call with a delta below 0.3 adds one to lowMovementStreaks, which is cleared only after
    * more than 8 calls at 0.3 or above; e.g. 9 still calls then 3 moving ones leaves it at 9.
    */
   public void checkMovement() {
      for (Player player : Bukkit.getOnlinePlayers()) {
         if (!this.movementDeltas.containsKey(player) || !this.lowMovementStreaks.containsKey(player)) {
            this.movementDeltas.put(player, 0.0);
            this.lowMovementStreaks.put(player, 0);
         }

         if (this.movementDeltas.get(player) < 0.3) {
            this.lowMovementStreaks.put(player, this.lowMovementStreaks.get(player) + 1);
         }

         if (this.movementDeltas.get(player) >= 0.3) {
            if (!this.movementStreaks.containsKey(player)) {
               this.movementStreaks.put(player, 0);
            }

            this.movementStreaks.put(player, this.movementStreaks.get(player) + 1);
            if (this.movementStreaks.get(player) > 8) {
               this.lowMovementStreaks.put(player, 0);
               this.movementStreaks.put(player, 0);
            }
         }
      }
   }

   /**
    * Removes the player's key from all 29 per-player maps; lastTargetNames values naming this
    * player under other victims stay.
    */
   public void removePlayer(Player player) {
      this.lastTargetNames.remove(player);
      this.hitCounts.remove(player);
      this.hitRatios.remove(player);
      this.recentHitRatios.remove(player);
      this.recentHits.remove(player);
      this.totalHits.remove(player);
      this.lowMovementStreaks.remove(player);
      this.movementDeltas.remove(player);
      this.suspicious.remove(player);
      this.hitsThisWindow.remove(player);
      this.clicksThisWindow.remove(player);
      this.previousHits.remove(player);
      this.previousClicks.remove(player);
      this.hitRecently.remove(player);
      this.hitTicks.remove(player);
      this.lastLocations.remove(player);
      this.swingTicks.remove(player);
      this.swinging.remove(player);
      this.interacting.remove(player);
      this.interactTicks.remove(player);
      this.joinTicks.remove(player);
      this.startX.remove(player);
      this.startZ.remove(player);
      this.currentX.remove(player);
      this.currentZ.remove(player);
      this.movementStreaks.remove(player);
      this.lastHitTicks.remove(player);
      this.lastClickTicks.remove(player);
      this.flagCount.remove(player);
   }
}
