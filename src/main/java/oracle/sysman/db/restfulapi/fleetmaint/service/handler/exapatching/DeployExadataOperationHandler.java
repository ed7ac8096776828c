/*
 * Handles the deploy-Exadata-software operation, passing its purpose string to the Exadata
 * patching base handler and reusing that handler's performOperation. It adds one mandatory input,
 * patchExtractLocation, which validation checks and setTargetProperties copies into the target
 * properties. The operation is reported as disabled when the deployExadata feature flag is off.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.exapatching;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.exapatching.DeployExadataOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.emSDK.conf.FeatureMetadata;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class DeployExadataOperationHandler extends ExadataPatchingHandler {

    private final static String purpose = "DEPLOY_EXADATA_SOFTWARE";
    private static final String PATCH_EXTRACT_LOCATION = "PATCH_EXTRACT_LOCATION";

    public DeployExadataOperationHandler(DeployExadataOperationInput input) {
        super(input, purpose);
    }

    @Override
    public FleetOperationResponse performOperation() {
        return super.performOperation();
    }

    /**
     * Validate Mandatory Inputs for deploy exadata
     */
    protected List<String> validateMandatoryInputs(){
	    List<String> errMsgs = new ArrayList<>();
        // The superclass result is not used; this method builds its message only from the shared
        // mandatoryInputsNotSpecified list.
        super.validateMandatoryInputs();

        DeployExadataOperationInput data = (DeployExadataOperationInput) fleetData;

            // A null or empty extract location is recorded by name with any other missing inputs.
            if (ConfigDataUtil.isNullOrEmpty(data.getPatchExtractLocation())) {
                mandatoryInputsNotSpecified.add("patchExtractLocation");
            }

            // All missing names go into one message through Arrays.toString, for example
            // "[patchExtractLocation]".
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
        DeployExadataOperationInput data = (DeployExadataOperationInput) fleetData;
        // Properties.setProperty throws NullPointerException on a null value, so this depends on
        // patchExtractLocation being present.
        props.setProperty(PATCH_EXTRACT_LOCATION, data.getPatchExtractLocation());
    }
    @Override
    protected List<String> featureMetadataErrorMsgs() {
        List<String> featureMetadataErrorMsgs = new ArrayList<>();
        // An empty list means the feature is enabled; otherwise the list holds the display name
        // for the error message.
        if (!FeatureMetadata.isFeatureEnabled("deployExadata")) {
            featureMetadataErrorMsgs.add("Deploy Exadata");
        }
        return featureMetadataErrorMsgs;
    }
}
