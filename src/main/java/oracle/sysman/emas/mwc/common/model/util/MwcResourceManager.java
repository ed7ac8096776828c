/*
 * Picks hosts for a self-service request, registers hosts for scale-down and runs quota checks,
 * reading request variables through the inherited base-class accessors. Placement and the quota
 * check both validate the config variables first. They then ask DrpCommonUtil whether the
 * request's resources were provisioned dynamically. If so, hosts come from DrpCommonUtil and the
 * quota check is skipped; otherwise PlacementUtil or QuotaUtil does the work. Checked request,
 * framework and SQL errors are passed to throwException with a message naming the step.
 */
package oracle.sysman.emas.mwc.common.model.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emas.mwc.common.model.SelectedHostInfo;
import oracle.sysman.emas.mwc.common.pojo.exception.InvalidParameterException;

public class MwcResourceManager extends BaseUtil        
{
    public MwcResourceManager(ExecutionContext executionContext,
            ConfigData configData) throws ProcedureException
    {
        super(executionContext, configData);
    }

    /**
     * Validation must run first, because the ssaRequestId parse below relies on it and has no
     * guard of its own.
     */
    public List <SelectedHostInfo> performPlacement() throws ProcedureException,
            InvalidParameterException
    {
        validateConfigData();
        
        // The expected server count is read before the branch, but it is only compared against the
        // dynamically provisioned allocation.
        int numOfServers = getNumberOfServers();
        
        List <SelectedHostInfo> selectedHostList = Collections.emptyList();
        
        try {
            Connection conn = getConn();
            
            String ssaUser = getVariableValueAsString("ssaUser");
            String action = getVariableValueAsString("action");
            String requestId = getVariableValueAsString("ssaRequestId");
            // This parse cannot fail for a value that got through validateConfigData, which
            // already tried Integer.parseInt on it.
            int ssaRequestId=Integer.parseInt(requestId);
            float []projectedValues=getProjectedUsagePerInstance();
            
            boolean areResourcesProvisionedByDrp = DrpCommonUtil.areResourcesProvisionedByDrp(conn, ssaUser, ssaRequestId); 
            
            if (areResourcesProvisionedByDrp) {
                selectedHostList = DrpCommonUtil.allocateResources(conn, ssaUser, ssaRequestId, action, projectedValues);
                // Dynamic allocation must return exactly one host per expected server; for
                // example, expecting 3 servers and receiving 2 hosts aborts with a
                // ProcedureException.
                if ( numOfServers != selectedHostList.size() )
                {              
                    String message = "Invalid number of hosts allocated. Number of hosts expected=" + numOfServers
                            + "Number of hosts allocated=" + selectedHostList.size();
                    throw new ProcedureException(message);
                }
            } else {
                // The non-dynamic path hands the same execution context and config data to
                // PlacementUtil, and its list is returned without the count check.
                PlacementUtil placementUtil = new PlacementUtil(getExecutionContext(), getConfigData());
                selectedHostList = placementUtil.performPlacement();
            }
        } catch (RequestException e) {
            throwException("Request Exception while doing placement", e);
        } catch (CfwException e) {
            throwException("Cfw Exception while doing placement", e);
        } catch (SQLException e) {
            throwException("SQL Exception while doing placement", e);
        }
        
        return selectedHostList;
    }   

    /**
     * Checks zoneTargetName, zoneTargetType, ssaRequestId and ssaUser in that order and stops at
     * the first bad one, so a caller only ever sees one problem at a time.
     */
    private void validateConfigData() throws InvalidParameterException
    {
        String zoneTargetName = getVariableValueAsString("zoneTargetName");
        if(isNullOrEmpty(zoneTargetName))
        {
            throw new InvalidParameterException("Config data parameter 'zoneTargetName' is not valid.");
        }
        
        String zoneTargetType = getVariableValueAsString("zoneTargetType");
        if(isNullOrEmpty(zoneTargetType))
        {
            throw new InvalidParameterException("Config data parameter 'zoneTargetType' is not valid.");
        }
        
        String requestId = getVariableValueAsString("ssaRequestId");
        if(isNullOrEmpty(requestId))
        {
            throw new InvalidParameterException("Config data parameter 'ssaRequestId' is not valid.");
        }
        try {
            // A value such as "12a", or a number beyond int range, is rejected here as well as an
            // empty one.
            Integer.parseInt(requestId);
        } catch (Exception e) {
            throw new InvalidParameterException("Config data parameter 'ssaRequestId' is not a valid number.");            
        }
        
        String ssaUser = getVariableValueAsString("ssaUser");
        if(isNullOrEmpty(ssaUser))
        {
            throw new InvalidParameterException("Config data parameter 'ssaUser' is not valid.");
        }                
    }
    
    /**
     * Only ssaRequestId is checked, parsed as a long rather than an int, and failures are reported
     * as CfwException rather than InvalidParameterException; ssaUser is passed on without a check.
     */
    public void regDrpTargetsForScaleDown(List<String> hosts) throws CfwException
    {
        String requestId = getVariableValueAsString("ssaRequestId");
        if(isNullOrEmpty(requestId))
        {
            throw new CfwException("Config data parameter 'ssaRequestId' is not valid.");
        }
        long ssaRequestId;
        Connection conn = null;
        try {
            ssaRequestId = Long.parseLong(requestId);
        } catch (Exception e) {
            throw new CfwException("Config data parameter 'ssaRequestId' is not a valid number.");            
        }  
        
        try {
            conn = getConn();
        } catch (SQLException sqe) {
            throw new CfwException("Error getting connnection.", sqe);
        } 
        String ssaUser = getVariableValueAsString("ssaUser");
        // The GUID of the procedure now executing is passed to DrpCommonUtil together with the
        // hosts and the request id.
        String procedureGuid = getExecutionContext().getCurrentProcedure().getGUID();
        
        DrpCommonUtil.regDrpTargetsForScaleDown(conn, ssaUser, hosts, ssaRequestId, procedureGuid);
    }
    
    /**
     * The broad catch covers everything inside the try, including any failure from QuotaUtil, so
     * each of them reaches throwException with the same quota message.
     */
    public void performQuotaCheck() throws ProcedureException, InvalidParameterException
    {
        validateConfigData();
        
        try {            
            Connection conn = getConn();            
                
            String ssaUser = getVariableValueAsString("ssaUser");
            String requestId = getVariableValueAsString("ssaRequestId");
            int ssaRequestId=Integer.parseInt(requestId);
            boolean quotaCheckNeeded = true;
            // Hosts from dynamic provisioning already exist, so the quota check is skipped and a
            // debug line in the job log records why.
            if (DrpCommonUtil.areResourcesProvisionedByDrp(conn, ssaUser, ssaRequestId))
            {
                quotaCheckNeeded = false;
                writeDebugMsgToJobLog("Hosts are already provisioned by dynamic resource provisioning. No quota check required.");
                
            }
            if (quotaCheckNeeded)
            {
                QuotaUtil quotaUtil = new QuotaUtil(getExecutionContext(), getConfigData());
                quotaUtil.performQuotaCheck();
            }
            
        } catch (Exception e) {
            
            throwException("Error checking quota.", e);
        }
    }
    
}
