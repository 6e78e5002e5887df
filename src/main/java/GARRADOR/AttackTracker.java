/*
 * Stores the Hawk plug-in given to its constructor and offers nothing else.
 */
package GARRADOR;

import me.islandscout.hawk.Hawk;

public class AttackTracker {

    private Hawk hawk;

    public AttackTracker(Hawk hawk){
        this.hawk = hawk;
    }
}
