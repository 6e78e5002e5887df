/*
 * Creates six trackers that share one Hawk instance and hands each out through a getter, so every
 * caller reaches the same tracker objects. remove passes a leaving player to the damage, velocity
 * and knockback trackers only; the attack, combat and move trackers are not told.
 */
package GARRADOR;

import me.islandscout.hawk.Hawk;

import org.bukkit.entity.Player;

public class TrackerManager {

    private KnockbackTracker knockbackTracker;
    private VelocityTracker velocityTracker;
    private AttackTracker attackTracker;
    private CombatTracker combatTracker;
    private DamageTracker damageTracker;
    private MoveTracker moveTracker;

    /**
     * Every tracker is built here once, so the getters never return null.
     */
    public TrackerManager(Hawk hawk){
        knockbackTracker = new KnockbackTracker(hawk);
        velocityTracker = new VelocityTracker(hawk);
        attackTracker = new AttackTracker(hawk);
        combatTracker = new CombatTracker(hawk);
        damageTracker = new DamageTracker(hawk);
        moveTracker = new MoveTracker(hawk);
    }

    /**
     * Forwards to three of the six trackers in the order damage, velocity, then knockback.
     */
    public void remove(Player player){
        damageTracker.remove(player);
        velocityTracker.remove(player);
        knockbackTracker.remove(player);
    }

    public KnockbackTracker getKnockbackTracker() {
        return knockbackTracker;
    }

    public VelocityTracker getVelocityTracker() {
        return velocityTracker;
    }

    public AttackTracker getAttackTracker() {
        return attackTracker;
    }

    public CombatTracker getCombatTracker() {
        return combatTracker;
    }

    public DamageTracker getDamageTracker() {
        return damageTracker;
    }

    public MoveTracker getMoveTracker() {
        return moveTracker;
    }

}
