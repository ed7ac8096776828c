/*
 * Stand-in for the system patching model's model.exalogic.RackList, the racks of an Exalogic system. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exalogic;

import java.util.ArrayList;
import java.util.List;
import model.BaseClass;

public class RackList extends BaseClass {

    private final List<Rack> rack = new ArrayList<Rack>();

    public List<Rack> getRack() {
        return rack;
    }
}
