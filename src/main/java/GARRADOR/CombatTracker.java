/*
 * Keeps the Hawk plug-in passed to its constructor and has no methods of its own.
 */
package GARRADOR;

import me.islandscout.hawk.Hawk;

public class CombatTracker {

    private Hawk hawk;

    public CombatTracker(Hawk hawk){
        this.hawk = hawk;
    }
}
