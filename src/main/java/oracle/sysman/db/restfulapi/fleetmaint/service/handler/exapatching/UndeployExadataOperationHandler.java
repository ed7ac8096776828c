/*
 * Sets up the Exadata undeploy fleet operation on top of ExadataPatchingHandler. The constructor
 * passes the fixed purpose UNDEPLOY_EXADATA_SOFTWARE. Target properties gain an optional
 * VERSION_ID, and a disabled undeployExadata feature flag is reported as an error message.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.exapatching;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.exapatching.UndeployExadataOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.emSDK.conf.FeatureMetadata;

/**
 * Handler specific to Exadata undeploy operation.
 */
public class UndeployExadataOperationHandler extends ExadataPatchingHandler {

    private static final String purpose = "UNDEPLOY_EXADATA_SOFTWARE";

    private static final String VERSION_ID = "VERSION_ID";

    public UndeployExadataOperationHandler(UndeployExadataOperationInput input) {       
        super(input, purpose);
    }

    @Override
    public FleetOperationResponse performOperation() {
        return super.performOperation();
    }

    @Override
    protected void setTargetProperties(String client) {
        // The parent fills the shared props first, so VERSION_ID is added on top of them, and a
        // null version id adds nothing.
        super.setTargetProperties(client);
        UndeployExadataOperationInput data = (UndeployExadataOperationInput)fleetData;
        if(data.getVersionId() != null) {
            props.setProperty(VERSION_ID, data.getVersionId());
        }
    }

    /**
     * Returns an empty list when the undeployExadata feature is enabled, otherwise one entry
     * naming the disabled feature.
     */
    @Override
    protected List<String> featureMetadataErrorMsgs() {
        List<String> featureMetadataErrorMsgs = new ArrayList<>();        
        if (!FeatureMetadata.isFeatureEnabled("undeployExadata"))
            featureMetadataErrorMsgs.add("Undeploy Exadata");  
        return featureMetadataErrorMsgs;
    }
    
}
