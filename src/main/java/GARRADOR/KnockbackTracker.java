/*
 * Tracks how much knockback each player should take from the latest hit and how long ago they were
 * last damaged, keyed by Player in three maps. trackDamage marks a player as damaged and zeroes
 * their tick counter for any cause except falling, and calculateKnockback stores a base multiplier
 * in Hawk's knockback data plus an extra amount here. tick advances every online player's counter,
 * clearing the tracker flag and then the damaged state and extra knockback as it grows. remove
 * drops a player from all three maps.
 */
package GARRADOR;

import java.util.HashMap;

import me.islandscout.hawk.Hawk;

import JALSATRA.DamageRecord;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;

public class KnockbackTracker {

    private Hawk hawk;
    private HashMap<Player, Boolean> damaged = new HashMap<>();
    /**
     * Extra knockback per player; tick sets it to -1 once the damage window has passed.
     */
    private HashMap<Player, Double> extraKnockback = new HashMap<>();
    /**
     * Ticks since the last non-fall damage, reset to 0 by trackDamage and raised by one in each
     * tick call.
     */
    private HashMap<Player, Integer> ticksSinceDamage = new HashMap<>();

    public KnockbackTracker(Hawk hawk){
        this.hawk = hawk;
    }

    public void trackDamage(DamageRecord record) {
        if(!(record.getEntity() instanceof Player))
            return;
        Player player = (Player) record.getEntity();
        if (record.getCause() != EntityDamageEvent.DamageCause.FALL) {
            damaged.put(player, true);
            ticksSinceDamage.put(player, 0);
        }
    }

    public void calculateKnockback(DamageRecord record) {
        if (!(record.getEntity() instanceof Player))
            return;
        Player player = (Player) record.getEntity();
        // Projectile hits use a base of 0.6; an arrow with knockback strength 2 gives a multiplier
        // of 0.6 + 1.0 = 1.6 and an extra of 2 / 1.5 ≈ 1.33.
        if (record.getCause() == EntityDamageEvent.DamageCause.PROJECTILE) {

            if (record.getDamager() instanceof Arrow) {
                int knockbackStrength = ((Arrow) record.getDamager()).getKnockbackStrength();
                hawk.getDataManager().getKnockbackData().getMultipliers().put(player, 0.6 + (knockbackStrength / 2.0d));
                extraKnockback.put(player, knockbackStrength / 1.5d);
                hawk.getDataManager().getTracker().record(player, player.getLocation());
                hawk.getDataManager().getTracker().record(player, hawk.getDataManager().getKnockbackData().getMultipliers().get(player));
            } else {
                hawk.getDataManager().getKnockbackData().getMultipliers().put(player, 0.6d);
                extraKnockback.put(player, 0.0d);
                hawk.getDataManager().getTracker().record(player, player.getLocation());
                hawk.getDataManager().getTracker().record(player, hawk.getDataManager().getKnockbackData().getMultipliers().get(player));
            }

        }
        else if (record.getDamager() instanceof Player) {

            Player attacker = (Player) record.getDamager();

            // Stays 0 when the held item lacks the enchantment, so a plain melee hit gets
            // multiplier 1.0 and extra 0.
            int level = 0;
            if (attacker.getItemInHand().getEnchantments().containsKey(Enchantment.KNOCKBACK))
                level = attacker.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);

            hawk.getDataManager().getKnockbackData().getMultipliers().put(player, 1.0 + (level / 2.0));

            // Sprinting raises the extra: level 2 gives 2.8 when sprinting but 1.0 otherwise,
            // while the multiplier is 2.0 either way.
            if (attacker.isSprinting())
                extraKnockback.put(player, level * 1.4);
            else extraKnockback.put(player, level / 2.0);
            hawk.getDataManager().getTracker().record(player, player.getLocation());
            hawk.getDataManager().getTracker().record(player, 1.0 + (level / 2.0));
        }
        else {
            hawk.getDataManager().getKnockbackData().getMultipliers().put(player, 1.0d);
            extraKnockback.put(player, 0.0d);
            hawk.getDataManager().getTracker().record(player, player.getLocation());
            hawk.getDataManager().getTracker().record(player, 1.0d);
        }
    }

    public void tick() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            // A player seen here for the first time starts at 0 and is raised to 1 in the same
            // call.
            if (!ticksSinceDamage.containsKey(player))
                ticksSinceDamage.put(player, 0);

            ticksSinceDamage.put(player, ticksSinceDamage.get(player) + 1);

            // Clear the tracker flag after one tick, and the damage state after three
            if (ticksSinceDamage.get(player) > 1)
                hawk.getDataManager().getTracker().getFlags().put(player, false);

            // With a counter reset to 0 on damage, the flag is cleared on the second tick and this
            // state on the fourth.
            if (ticksSinceDamage.get(player) > 3) {
                extraKnockback.put(player, -1d);
                damaged.put(player, false);
            }

        }
    }

    /**
     * Players still online get a counter again on the next tick call.
     */
    public void remove(Player player){
        damaged.remove(player);
        extraKnockback.remove(player);
        ticksSinceDamage.remove(player);
    }

    /**
     * The getters return the live maps, so callers' changes alter this tracker's state.
     */
    public HashMap<Player, Boolean> getDamaged() {
        return damaged;
    }

    public HashMap<Player, Double> getExtraKnockback() {
        return extraKnockback;
    }

    public HashMap<Player, Integer> getTicksSinceDamage() {
        return ticksSinceDamage;
    }
}
