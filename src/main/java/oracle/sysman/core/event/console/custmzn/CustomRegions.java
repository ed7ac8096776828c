package oracle.sysman.core.event.console.custmzn;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.common.events.custmzn.Region;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;

/**
 * A class to encapsulate added and deleted custom regions.
 */
public class CustomRegions {

    private List<Region> addedRegions;

    private List<String> deletedRegions;

    /**
     * Supplies the added regions.
     * @param aRegs the list of added regions.
     */
    public void setAddedRegions(List<Region> aRegs) {
        addedRegions = aRegs;
    }

    /**
     * Returns the internal list of added regions.
     * @return the list of custom regions, or an empty list if none were set.
     */
    public List<Region> getAddedRegions() {
        // A null list yields a fresh empty list on each call, so additions to it are not kept; a
        // list that was set is returned as is, and changes to it show in this object.
        if (addedRegions == null) {
            return new ArrayList<Region>();
        }
        return addedRegions;
    }

    /**
     * Returns copies of the added regions for the given event.
     * @param roEvent the event the regions are requested for.
     * @return the list of Regions.
     */
    public List<Region> getAddedRegions(ReadOnlyEvent roEvent) {
        // Mapping from provider/custom to the standard locations could be
        // done here if needed.
        if (addedRegions == null) {
            return new ArrayList<Region>();
        }
        // Each call builds new Region objects from the ID and task flow ID only, so callers may
        // change the result without touching the stored list.
        List<Region> aRegs = new ArrayList<Region>();
        for (Region reg : addedRegions) {
            Region clone = new Region(reg.getID(),reg.getTaskFlowId());
            aRegs.add(clone);
        }
        return aRegs;
    }

    /**
     * A list of strings -- region IDs -- identifying regions to delete.
     * @param deletedRegions A list of region ids to delete.
     */
    public void setDeletedRegions(List<String> deletedRegions) {
        // The list is stored as given; it may be null, and getDeletedRegions then returns null
        // rather than an empty list.
        this.deletedRegions = deletedRegions;
    }

    /**
     * Given an event, returns those regions that should
     * be hidden.
     * 
     * @param event the event the regions are requested for.
     * @return The list of region IDs to hide.
     */
    public List<String> getDeletedRegions(ReadOnlyEvent event) {
        // Any filtering could be done here, if needed.
        return deletedRegions;
    }

}
