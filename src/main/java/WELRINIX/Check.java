package WELRINIX;

import me.islandscout.hawk.Hawk;

/**
 * T is the event type that a subclass inspects.
 */
public abstract class Check<T> {

    protected Hawk hawk;
    // The check's name in violations, and the permission that bypasses it.
    protected String name;

    public Check(Hawk hawk, String name) {
        this.hawk = hawk;
        this.name = name;
    }

    public abstract boolean check(T event);
}
