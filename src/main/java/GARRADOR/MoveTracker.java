/*
 * Holds the Hawk plug-in its constructor receives and has no methods of its own.
 */
package GARRADOR;

import me.islandscout.hawk.Hawk;

public class MoveTracker {

    private Hawk hawk;

    public MoveTracker(Hawk hawk){
        this.hawk = hawk;
    }
}
