/*
 * Prepares a deploy-CDB run on the PDB patching base handler. It accepts either a target list with
 * a shared type and a destination CDB name or prefix, or per-target entries that carry their own
 * type, destination CDB and prefix. validateMandatoryInputs requires one form and rejects mixing
 * them, and setTargets turns per-target entries into srcDestCDBMap keyed by target name.
 * setTargetProperties then uses that map, or the shared fields, to set target_type and db_name or
 * db_prefix for each target. Input-wide destination home, database name and prefix are applied
 * last and take precedence over that per-target naming.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.pdbpatching;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching.DeployCdbOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.db.restfulapi.fleetmaint.types.DeployCdbTargetData;
import oracle.sysman.db.restfulapi.fleetmaint.types.TargetData;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * Database Deploy Operation Handler
 */
public class DeployCdbOperationHandler extends PdbPatchingHandler
{
    /** Purpose of the Deploy CDB Operation **/
    private static final String DEPLOY_CDB = "DEPLOY_CDB";
    
    /**
     * @param input the input to the operations
     */
    public DeployCdbOperationHandler(final DeployCdbOperationInput input)
    {
        super(input, DEPLOY_CDB);
    }

    /**
     * Performs Deploy CDB Operation
     *
     * @return FleetOperationResponse
     */
    @Override
    public FleetOperationResponse performOperation()
    {
        // Adds no steps of its own; the deploy-specific behaviour comes from the overrides below.
        FleetOperationResponse response = null;

        response = super.performOperation();
        
        return response;
    }
    
    /**
     * Validate mandatory inputs
     *
     * @return the list of error messages
     */
    @Override
    protected List<String> validateMandatoryInputs()
    {
        final List<String> errMsgs = new ArrayList<>();
        // Its return value is not kept; the checks below add their names to the shared
        // mandatoryInputsNotSpecified field.
        super.validateMandatoryInputs(); //Validate Common Inputs
        DeployCdbOperationInput data = (DeployCdbOperationInput)fleetData;
        
        if(ConfigDataUtil.isNullOrEmpty(data.getTargetList()) && data.getTargetData()==null)
        {
            mandatoryInputsNotSpecified.add("targetName/targetList");
        }
        if(ConfigDataUtil.isNullOrEmpty(data.getTargetType()) && data.getTargetData()==null)
        {
            mandatoryInputsNotSpecified.add("targetType");
        }
        // Without per-target data a destination is required, and either a CDB name or a prefix
        // satisfies it. Per-target entries themselves are not checked for a missing type or
        // destination.
        if(data.getTargetData() == null && ConfigDataUtil.isNullOrEmpty(data.getDestinationCdb()) && ConfigDataUtil.isNullOrEmpty(data.getDestinationPrefix()))
        {
            mandatoryInputsNotSpecified.add("destinationCdb/destinationPrefix");
        }

        // All missing names are joined into a single message, e.g. [targetName/targetList,
        // targetType].
        if ((mandatoryInputsNotSpecified != null) && (!mandatoryInputsNotSpecified.isEmpty()))
        {
            errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.MANDATORY_INPUT_NOT_SPECIFIED, Arrays.toString(mandatoryInputsNotSpecified.toArray())));
        }
        // Mixing per-target data with a shared list or a shared type is rejected, and each
        // conflict adds its own message.
        if(data.getTargetData() != null)
        {
            
            if(!ConfigDataUtil.isNullOrEmpty(data.getTargetList()))
            {
                errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.DEPLOY_CDB_DATA_OR_TARGET_NAME));
            }
            if(!ConfigDataUtil.isNullOrEmpty(data.getTargetType()))
            {
                errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.DEPLOY_CDB_DATA_OR_TARGET_TYPE));
            }
        }
        
        return errMsgs;
    }
    
    /**
     * Stores [targetType, destinationCdb, destinationPrefix] per target name, which
     * setTargetProperties reads by index 0, 1 and 2. A repeated name keeps its last entry, and the
     * resulting target order follows the HashMap, not the input.
     */
    @Override
    protected void setTargets()
    {
        super.setTargets();
        final DeployCdbOperationInput fleetData = (DeployCdbOperationInput) this.fleetData;
        
        // Null or empty per-target entries leave the targets set by the base untouched.
        if(fleetData.getTargetData() == null || fleetData.getTargetData().size()<=0)
            return;
        
        srcDestCDBMap = new HashMap <String, List<String>>();
        List<String> CDBData = null;
        for(DeployCdbTargetData destCDB : fleetData.getTargetData())
        {
            CDBData = new ArrayList<>();
            CDBData.add(destCDB.getTargetType());
            CDBData.add(destCDB.getDestinationCdb());
            CDBData.add(destCDB.getDestinationPrefix());
            srcDestCDBMap.put(destCDB.getTargetName(), CDBData);
        }
        targets = srcDestCDBMap.keySet().toArray(new String[0]);
    }

    @Override
    protected void populatePdbPatchingCancelledTargets() 
    {
        final DeployCdbOperationInput fleetData = (DeployCdbOperationInput) this.fleetData;
        
        // Cancelled targets come from both the shared list and the per-target entries, and either
        // may be absent.
        populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
        
        final List<DeployCdbTargetData> deployCdbTargetData = fleetData.getTargetData();
        
        if (deployCdbTargetData != null)
        {
            // A List<DeployCdbTargetData> is not a List<TargetData> under Java generics, so the
            // entries are copied into a new list to match the overload.
            List<TargetData> targetData = new ArrayList<TargetData>();
            for(TargetData tgtData : deployCdbTargetData){
                targetData.add(tgtData);
            }
            populateCancelledTargets(targetData);
        }
    }

    @Override
    protected void setTargetProperties(String iterTargetName)
    {
        super.setTargetProperties(iterTargetName);
        
        if(srcDestCDBMap!=null)
        {    
            targetType = srcDestCDBMap.get(iterTargetName).get(0);
            if(targetType != null)
            {
                props.setProperty("target_type", targetType);
            }
            // The destination CDB name wins over the prefix: an entry [typeA, CDB2, dev] sets only
            // db_name=CDB2, while [typeA, null, dev] sets db_prefix=dev.
            if(srcDestCDBMap.get(iterTargetName).get(1)!=null)
            {
                props.setProperty("db_name", srcDestCDBMap.get(iterTargetName).get(1));
            }
            else if(srcDestCDBMap.get(iterTargetName).get(2)!=null)
            {
                props.setProperty("db_prefix", srcDestCDBMap.get(iterTargetName).get(2));
            }
        }
        else
        {
            // Without per-target data, the shared type and the shared destination name or prefix
            // apply to every target, with the name again taking precedence over the prefix.
            targetType = fleetData.getTargetType();
            if(targetType != null)
            {
                props.setProperty("target_type", targetType);
            }
            if(fleetData.getDestinationCdb()!=null)
            {
                props.setProperty("db_name", fleetData.getDestinationCdb());
            }
            else if(fleetData.getDestinationPrefix()!=null)
            {
                props.setProperty("db_prefix", fleetData.getDestinationPrefix());
            }
        }
        
        // These input-wide values are applied after the naming above, so a non-null databaseName
        // replaces any db_name already set, and databasePrefix can add db_prefix even when db_name
        // is set.
        if(fleetData.getDestinationOracleHomeLocation()!=null)
        {
            props.setProperty("DESTINATION_ORACLE_HOME_LOCATION", fleetData.getDestinationOracleHomeLocation());
        }
        
        if(fleetData.getDatabaseName() != null)
        {
            props.setProperty("db_name", fleetData.getDatabaseName());
        }
        
        if(fleetData.getDatabasePrefix() != null)
        {
            props.setProperty("db_prefix", fleetData.getDatabasePrefix());
        }
    }

}
