/*
 * Bukkit finds listeners through the static getHandlerList, and getHandlers must return that same
 * list, so one static field serves both. The event carries only the Violation it was built with.
 */
package me.islandscout.hawk.api;

import NORDARIA.Violation;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

// Fired for other plug-ins each time a check flags a player.
public class HawkViolationEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private Violation violation;

    public HawkViolationEvent(Violation violation) {
        this.violation = violation;
    }

    public Violation getViolation() {
        return violation;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
