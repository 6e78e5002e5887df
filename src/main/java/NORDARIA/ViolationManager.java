/*
 * Keeps violations in memory only; add appends to whichever list it is given.
 */
package NORDARIA;

import java.util.ArrayList;
import java.util.List;

// The violations of this run.
public class ViolationManager {

    public final List<Violation> violations = new ArrayList<>();

    public void add(List<Violation> list, Violation violation) {
        list.add(violation);
    }
}
