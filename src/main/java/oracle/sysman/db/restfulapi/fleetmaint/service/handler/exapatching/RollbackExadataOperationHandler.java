/*
 * Handles the rollback-Exadata-software operation on top of the Exadata patching base handler.
 * Validation checks that the target list and the target overrides line up one to one, then reports
 * any mandatory inputs that are missing. setTargetProperties adds a DOWNGRADE flag for targets of
 * type oracle_si_netswitch and a ROLLBACK flag for every other type. The operation is reported as
 * disabled when the rollbackExadata feature flag is off.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.exapatching;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.exapatching.RollbackExadataOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.emSDK.conf.FeatureMetadata;

public class RollbackExadataOperationHandler extends ExadataPatchingHandler {
    public RollbackExadataOperationHandler(RollbackExadataOperationInput input) {
        super(input, "ROLLBACK_EXADATA_SOFTWARE");
    }

    @Override
    public FleetOperationResponse performOperation() {
        return super.performOperation();
    }

    /**
     * Validate Mandatory Inputs for rollback Exadata
     */
    protected List<String> validateMandatoryInputs() {
        List<String> errMsgs = new ArrayList<>();
        super.validateMandatoryInputs();
        RollbackExadataOperationInput data = (RollbackExadataOperationInput) fleetData;
        // Both override checks run only when the list and the map are both present. A count
        // mismatch alone gives SIZE_MIS_MATCH.
        if ((fleetData.getTargetList() != null) && (fleetData.getTargetOverrides() != null)) {
            if (fleetData.getTargetList().size() != fleetData.getTargetOverrides().size()) {
                errMsgs.add(DbFleetOperationsUtil.getMessage("SIZE_MIS_MATCH"));
            }
        }
        if ((fleetData.getTargetList() != null) && (fleetData.getTargetOverrides() != null)) {
            // Each listed target needs an override key. The loop stops at the first one missing,
            // so at most one TARGET_OVERRIDE_NOT_FOUND message is added. For example, list [x,y]
            // with overrides {x,z} has matching sizes but reports y.
            for (int i = 0; i < fleetData.getTargetList().size(); i++) {
                if (!fleetData.getTargetOverrides().containsKey(fleetData.getTargetList().get(i))) {
                    errMsgs.add(DbFleetOperationsUtil.getMessage("TARGET_OVERRIDE_NOT_FOUND", fleetData.getTargetList().get(i)));
                    break;
                }
            }
        }

        if (mandatoryInputsNotSpecified != null && !mandatoryInputsNotSpecified.isEmpty()) {
            errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.MANDATORY_INPUT_NOT_SPECIFIED,
                    Arrays.toString(mandatoryInputsNotSpecified.toArray())));
        }

        return errMsgs;
    }

    @Override
    protected void setTargetProperties(String client) {
        super.setTargetProperties(client);

        //Set mandatory properties
        RollbackExadataOperationInput data = (RollbackExadataOperationInput) fleetData;
        // The type comparison ignores case, and a null type falls through to ROLLBACK.
        if ((fleetData.getTargetType() != null) && (fleetData.getTargetType().equalsIgnoreCase("oracle_si_netswitch")))
        {
            putIfNotNull(props,"DOWNGRADE", "true");
        }
        else
        {
            putIfNotNull(props, "ROLLBACK", "true");
        }
    }

    private void putIfNotNull(Properties p, String name, String value) {
        // Skipping null values avoids the NullPointerException that Properties.setProperty throws.
        if (value != null) {
            p.setProperty(name, value);
        }
    }

    @Override
    protected List<String> featureMetadataErrorMsgs() {
        List<String> featureMetadataErrorMsgs = new ArrayList<>();
        // The list stays empty when the feature is enabled.
        if (!FeatureMetadata.isFeatureEnabled("rollbackExadata")) {
            featureMetadataErrorMsgs.add("Rollback Exadata");
        }
        return featureMetadataErrorMsgs;
    }
}
