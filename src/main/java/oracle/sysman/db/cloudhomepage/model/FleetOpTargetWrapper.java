/*
 * Wraps a list of FleetOpTarget objects under the JSON key "fleetOperationTarget" for Jackson.
 */
package oracle.sysman.db.cloudhomepage.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class FleetOpTargetWrapper {
    @JsonProperty(value="fleetOperationTarget")
    private List<FleetOpTarget> fleetOperationTarget;
    
    public FleetOpTargetWrapper() {
        super();
    }
    
    /**
     * The list is kept by reference and is not copied.
     */
    public void setFleetOperationTarget(List<FleetOpTarget> fleetOperationTargets) {
        this.fleetOperationTarget = fleetOperationTargets;
    }

    public List<FleetOpTarget> getFleetOperationTarget() {
        return fleetOperationTarget;
    }
}
