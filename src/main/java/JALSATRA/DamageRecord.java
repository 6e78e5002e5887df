/*
 * Wraps one Bukkit damage event so that every tracker and check reads the same object. Each getter
 * reads the event at call time, so a cancel or damage change made by an earlier listener or step
 * shows up here.
 */
package JALSATRA;

import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class DamageRecord {

    private EntityDamageEvent event;

    public DamageRecord(EntityDamageEvent event) {
        this.event = event;
    }

    public Entity getEntity() {
        return event.getEntity();
    }

    public EntityDamageEvent.DamageCause getCause() {
        return event.getCause();
    }

    // Null unless the damage came from another entity.
    public Entity getDamager() {
        if (event instanceof EntityDamageByEntityEvent)
            return ((EntityDamageByEntityEvent) event).getDamager();
        return null;
    }

    public double getDamage() {
        return event.getDamage();
    }

    public boolean isCancelled() {
        return event.isCancelled();
    }
}
