/*
 * Holds one load balancer host's name, its current and assigned role as plain strings, and a list
 * of state-sync NIC entries for selection.
 */
package oracle.sysman.emas.model.felb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** A FELBHost object represents a Host running the FELB
 */
public class FELBHost {
    String name;
    private List stateSyncNics = new ArrayList();
    String currentRole;
    String assignedRole;   

    public FELBHost(String name) {
        this.name = name;                
    }

    public String getName() {
        return name;
    }

    /**
     * Each NIC string becomes a map whose label and value are both that string; entries are
     * appended, so calling twice keeps the old ones and may repeat them, and every element must be
     * a String or the cast fails.
     */
    public void setStateSyncNics(List nics) {
        Iterator it = nics.iterator();
        while (it.hasNext()) {
            String nic = (String)it.next();
            Map stateSyncNic = new HashMap(); 
            stateSyncNic.put("label", nic); 
            stateSyncNic.put("value", nic);
            stateSyncNics.add(stateSyncNic);              
        }
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List getStateSyncNics() {
        return stateSyncNics;
    }
    
    /**
     * @deterministic
     */
    public void setCurrentRole(String role) {
        currentRole = role;
    }
    
    /**
     * @deterministic
     */
    public String getCurrentRole() {
        return currentRole;
    }
    
    /**
     * @deterministic
     */
    public void setAssignedRole(String role) {
        assignedRole = role;
    }

    /**
     * @deterministic
     */
    public String getAssignedRole() {
        return assignedRole;
    }
}
