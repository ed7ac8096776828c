/*
 * Prepares an attach-CDB run on top of the PDB patching base handler, which drives the operation
 * through performOperation. Targets arrive in one of two forms: a plain target list with one
 * shared type and destination CDB, or per-target entries that each carry their own type and
 * destination. validateMandatoryInputs requires one form and rejects input that mixes them.
 * setTargets turns per-target entries into srcDestCDBMap, and when that map is set,
 * setTargetProperties reads it for each target name to fill the target_type and destinationCDB
 * properties.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.pdbpatching;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching.AttachCdbOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.db.restfulapi.fleetmaint.types.AttachCdbTargetData;
import oracle.sysman.db.restfulapi.fleetmaint.types.TargetData;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * PDB Attach Operation Handler
 */
public class AttachCdbOperationHandler extends PdbPatchingHandler
{
    /** Purpose of Attach Operation is to Attach given pdb's to CDB's **/
    private static final String ATTACH_CDB = "ATTACH_CDB";
    
    /**
     * @param input the input to the operations
     */
    public AttachCdbOperationHandler(final AttachCdbOperationInput input)
    {
        super(input, ATTACH_CDB);
    }

    /**
     * Performs Attach CDB Operation
     *
     * @return FleetOperationResponse
     */
    @Override
    public FleetOperationResponse performOperation()
    {
        // Adds no steps of its own; the overrides below supply the attach-specific target handling
        // used by the base run.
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
        AttachCdbOperationInput data = (AttachCdbOperationInput)fleetData;
        
        // Each of these three checks fires only when no per-target data is given, since a
        // targetData entry supplies its own name, type and destination.
        if(ConfigDataUtil.isNullOrEmpty(data.getTargetList()) && data.getTargetData()==null)
        {
            mandatoryInputsNotSpecified.add("targetData/targetList");
        }
        if(ConfigDataUtil.isNullOrEmpty(data.getTargetType()) && data.getTargetData()==null)
        {
            mandatoryInputsNotSpecified.add("targetType");
        }
        if(data.getTargetData() == null && ConfigDataUtil.isNullOrEmpty(data.getDestinationCdb()))
        {
            mandatoryInputsNotSpecified.add("destinationCdb/destinationPrefix");
        }
        if(data.getTargetData() != null)
        {
            // With per-target data, one entry lacking a type or destination is enough; the break
            // adds the message once, however many entries are incomplete.
            for(AttachCdbTargetData attachCDB : data.getTargetData())
            {
                if(attachCDB.getTargetType() == null || attachCDB.getDestinationCdb() == null)
                {
                    mandatoryInputsNotSpecified.add("targetData.targetType/targetData.destinationCdb");
                    break;
                }
            }
        }

        // All missing names are joined into a single message, e.g. [targetType,
        // destinationCdb/destinationPrefix].
        if ((mandatoryInputsNotSpecified != null) && (!mandatoryInputsNotSpecified.isEmpty()))
        {
            errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.MANDATORY_INPUT_NOT_SPECIFIED, Arrays.toString(mandatoryInputsNotSpecified.toArray())));
        }
        
        // Per-target data excludes the shared list and the shared type; each conflict adds its own
        // message, so having both gives two messages.
        if(data.getTargetData() != null)
        {
            if(!ConfigDataUtil.isNullOrEmpty(data.getTargetList()))
            {
                errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.ATTACH_CDB_DATA_OR_TARGET_NAME));
            }
            if(!ConfigDataUtil.isNullOrEmpty(data.getTargetType()))
            {
                errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.ATTACH_CDB_DATA_OR_TARGET_NAME));
            }
        }
        
        return errMsgs;
    }
    
    /**
     * When per-target data is present, the entry names replace the targets set by the base, and
     * each name maps to [targetType, destinationCdb]. A repeated name keeps only its last entry,
     * and the target order follows the HashMap rather than the input.
     */
    @Override
    protected void setTargets()
    {
        super.setTargets();
        AttachCdbOperationInput data = (AttachCdbOperationInput)fleetData;
        
        // Null or empty per-target data leaves the base targets and srcDestCDBMap unchanged.
        if(data.getTargetData() == null || data.getTargetData().size()<=0)
            return;
        
        srcDestCDBMap = new HashMap <String, List<String>>();
        List<String> CDBData = null;
        for(AttachCdbTargetData attachCDB : data.getTargetData())
        {
            CDBData = new ArrayList<>();
            CDBData.add(attachCDB.getTargetType());
            CDBData.add(attachCDB.getDestinationCdb());
            srcDestCDBMap.put(attachCDB.getTargetName(), CDBData);
        }
        targets = srcDestCDBMap.keySet().toArray(new String[0]);
    }

    /**
     * Cancelled targets are gathered from both the shared list and the per-target entries, and
     * either may be absent.
     */
    @Override
    protected void populatePdbPatchingCancelledTargets() 
    {
        final AttachCdbOperationInput fleetData = (AttachCdbOperationInput) this.fleetData;
        
        populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
        
        final List<AttachCdbTargetData> attachCdbTargetData = fleetData.getTargetData();
        
        if (attachCdbTargetData != null)
        {
            // A List<AttachCdbTargetData> is not a List<TargetData> under Java generics, so the
            // entries are copied into a new list to match the overload.
            List<TargetData> targetData = new ArrayList<TargetData>();
            for(TargetData tgtData : attachCdbTargetData){
                targetData.add(tgtData);
            }
            populateCancelledTargets(targetData);
        }
    }

    /**
     * When srcDestCDBMap exists, this name's entry supplies index 0 as target_type and index 1 as
     * destinationCDB; e.g. [typeA, CDB2] sets target_type=typeA and destinationCDB=CDB2. Otherwise
     * the shared input values are used, and each property is set only when it is non-null.
     */
    @Override
    protected void setTargetProperties(String iterTargetName)
    {
        super.setTargetProperties(iterTargetName);
        
        if(srcDestCDBMap!=null)
        {    
            targetType = srcDestCDBMap.get(iterTargetName).get(0);
            props.setProperty("target_type", targetType);
            props.setProperty("destinationCDB", srcDestCDBMap.get(iterTargetName).get(1));
        }
        else
        {
            targetType = fleetData.getTargetType();
            if(targetType != null)
            {
                props.setProperty("target_type", targetType);
            }
            if(fleetData.getDestinationCdb()!=null)
            {
                props.setProperty("destinationCDB", fleetData.getDestinationCdb());
            }
            
        }
    }

}
