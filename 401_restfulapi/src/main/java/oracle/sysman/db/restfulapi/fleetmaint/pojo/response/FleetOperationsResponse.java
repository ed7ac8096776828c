/*
 * Holds one optional result per kind of fleet operation, each a FleetOperationResponse, for
 * Jackson to write out as one JSON response object. Lombok generates a getter and setter for every
 * field, so a caller can fill just the slots for the operations it has results for. Because each
 * field carries NON_NULL inclusion, an unset slot is left out of the JSON rather than written as
 * null.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FleetOperationsResponse {

    /**
     * The NON_NULL rule is declared per field, not on the class, so any new slot added here needs
     * its own annotation or it will appear as null when unset.
     */
    @JsonInclude(Include.NON_NULL)
    private FleetOperationResponse deployDetails;
    @JsonInclude(Include.NON_NULL)
    private FleetOperationResponse updateDetails;
    @JsonInclude(Include.NON_NULL)
    private FleetOperationResponse upgradeDetails;
    @JsonInclude(Include.NON_NULL)
    private FleetOperationResponse cleanupDetails;
    @JsonInclude(Include.NON_NULL)
    private FleetOperationResponse rollbackDetails;
    @JsonInclude(Include.NON_NULL)
    private FleetOperationResponse attachCdbDetails;
    @JsonInclude(Include.NON_NULL)
    private FleetOperationResponse deployCdbDetails;
    @JsonInclude(Include.NON_NULL)
    private FleetOperationResponse updatePdbDetails;
    @JsonInclude(Include.NON_NULL)
    private FleetOperationResponse upgradePdbDetails;
    @JsonInclude(Include.NON_NULL)
    private FleetOperationResponse rollbackPdbDetails;
    @JsonInclude(Include.NON_NULL)
    private FleetOperationResponse cleanupCdbDetails;
    @JsonInclude(Include.NON_NULL)
    private FleetOperationResponse listenerDetails;
    @JsonInclude(Include.NON_NULL)
    private FleetOperationResponse emergencyDeployDetails;
    @JsonInclude(Include.NON_NULL)
    private FleetOperationResponse deployExadataDetails;
    @JsonInclude(Include.NON_NULL)
    private FleetOperationResponse undeployExadataDetails;
    @JsonInclude(Include.NON_NULL)
    private FleetOperationResponse updateExadataDetails;
    @JsonInclude(Include.NON_NULL)
    private FleetOperationResponse rollbackExadataDetails;
}
