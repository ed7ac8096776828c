package oracle.sysman.db.restfulapi.fleetmaint;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;
import oracle.sysman.db.restfulapi.common.DBRestfulErrorMessage;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.fleetmaint.beans.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.types.DBTarget;
import oracle.sysman.db.restfulapi.fleetmaint.types.UpdateOperationData;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationHelper;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

@Path("/emws/db/fleetmaintenance")
public class FleetMaintenanceAPI extends DbAbstractRestAPI {
	
	//Logger Object 
	private static final Logger s_log = Logger.getLogger(FleetMaintenanceAPI.class);
	
	//Private variables
	private Connection m_repConn=null;
	private GIManager mGIManager = null;
	
	/**
     * API to get list of TDE enabled target from the list of target guids.
     * It makes call to GIManager.getTdeEnabledTargets() to get list of TDE enabled target.
     * @return - JSON formatted list of TDE enabled target.
     */
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    @Path("/tdeEnabledTargets")
    public Response getTdeEnabledTargets(DBTarget dbTarget) {
        // A missing request body is rejected with 400 before any repository access.
        if (dbTarget == null) {
            List<String> errorMessages = new ArrayList<String>(
                    Arrays.asList(new String[] { "DB target guid cannot be null" }));
            return Response.status(Response.Status.BAD_REQUEST)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        }
        // A list such as "g1,,g2" gives an empty middle entry, and the loop below skips it.
        // Entries are not trimmed, so "g1, g2" keeps " g2" with its space and compares it exactly
        // as written.
        String[] targetGuids = dbTarget.getDbTargetGuids().split(",");
        JSONArray targetTdeArray = new JSONArray();
        // split never returns null. The array is empty only when the input holds nothing but
        // commas, for example ",,". An empty string yields one empty entry, so it passes this
        // check.
        if (targetGuids == null || targetGuids.length == 0) {
            List<String> errorMessages = new ArrayList<String>(
                    Arrays.asList(new String[] { "DB target guid cannot be null" }));
            return Response.status(Response.Status.BAD_REQUEST)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        }
        try {
            // Get the repository connection and target type to pass
            // to get TDE enabled target method.
            this.setContext();
            m_repConn = EMExecutionContext.getExecutionContext().getConnection();
            // The target type is looked up from the first guid only and then used for the whole
            // list, so every guid in the request is expected to be of that same type.
            String targetType = ConfigUtil.getTargetTypeUsingGuid(m_repConn, targetGuids[0]);
            if (isNullOrEmpty(targetType)) {
                List<String> errorMessages = new ArrayList<String>(
                        Arrays.asList(new String[] { "Unable to find the target type using target guid." }));
                return Response.status(Response.Status.BAD_REQUEST)
                        .entity(new DBRestfulErrorMessage(errorMessages)).build();
            }
            // Get the list of TDE enabled database.
            List<String> tdeTargetList = mGIManager.getTdeEnabledTargets(m_repConn, targetGuids, targetType);
            for (String dbTargetGuid : targetGuids) {
                try {
                    if (!isNullOrEmpty(dbTargetGuid)) {
                        JSONObject tdeDetails = new JSONObject();
                        tdeDetails.put("targetGuid", dbTargetGuid);
                        // This is an exact string match against the guids returned for the
                        // resolved type. Any guid not in that list is reported as "false" rather
                        // than as an error.
                        if (tdeTargetList.contains(dbTargetGuid)) {
                            tdeDetails.put("tdeEnabled", "true");
                        } else {
                            tdeDetails.put("tdeEnabled", "false");
                        }
                        targetTdeArray.put(tdeDetails);
                    }
                    s_log.severe("TDE enabled for the target " + dbTargetGuid);
                } catch (Exception ce) {
                    s_log.severe("Exception while setting target TDE on JSONObject. " + ce);
                }
            }
            // The argument 4 is the indent width for the pretty-printed JSON array.
            return Response.ok(targetTdeArray.toString(4)).build();
        } catch (SQLException ex) {
            s_log.severe("Error occurred while getting TDE enabled target " + ex.getMessage());
            String internalErrMsg = "Error occurred while getting " + "TDE enabled target";
            List<String> errorMessages = new ArrayList<String>(
                    Arrays.asList(new String[] { internalErrMsg }));
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        } catch (JSONException ex) {
            s_log.severe("Error occurred while getting TDE enabled target" + ex.getMessage());
            String internalErrMsg = "Error occurred while getting " + "TDE enabled target";
            List<String> errorMessages = new ArrayList<String>(
                    Arrays.asList(new String[] { internalErrMsg }));
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        } catch (Exception ex) {
            s_log.severe("Error occurred while getting TDE enabled target" + ex.getMessage());
            String internalErrMsg = "Error occurred while getting " + "TDE enabled target";
            List<String> errorMessages = new ArrayList<String>(
                    Arrays.asList(new String[] { internalErrMsg }));
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        }
    }
    
    
	/**
	 * API to initiate the Fleet based Update operation for Oracle DB.
	 * Delegates to the common fleet operation handling with the UPDATE_DB operation.
	 * Returns the operation's status w.r.t. the list of target specified
	 * @return Response
	 */
	@POST
	@Consumes("application/json")
	@Produces("application/json")
	@Path("/performOperation/update")
	public Response performUpdateFleeOperation(UpdateOperationData fleetData)
	{
		Response res = null;
		
		// Update and upgrade share one code path and differ only in the operation name passed
		// here.
		res = performOperation(fleetData, "UPDATE_DB");
		
		return res;
	}
	
    /**
     * API to initiate the Fleet based Upgrade operation for Oracle GI/RAC DB.
     * Delegates to the common fleet operation handling with the UPGRADE_DB operation.
     * Returns the operation's status w.r.t. the list of target specified
     * @return Response
     */
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    @Path("/performOperation/upgrade")
    public Response performUpgradeFleeOperation(UpdateOperationData fleetData)
    {
        Response res = null;
        
        // Same shared handling as update, with the upgrade operation name.
        res = performOperation(fleetData, "UPGRADE_DB");
        
        return res;
    }		
    
    /**
     * API to initiate the Fleet based Rollback / Downgrade operation.
     * The purpose is derived from the target type and the gimr/downgrade flags.
     * Returns the operation's output and a link to the execution page on success.
     * @return Response
     */
	@POST
	@Consumes("application/json")
	@Produces("application/json")
	@Path("/performOperation/rollback")
	public Response performRollbackFleeOperation(UpdateOperationData fleetData)
	{
		Response res = null;
		StringBuilder responseString = new StringBuilder();
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		FleetOperationResponse fleetOpResponse = new FleetOperationResponse();
		// Mandatory inputs are checked before the context is set, so a malformed request never
		// touches the repository.
		List<String> syntaxErrors = validateMandatoryInputsForUpdate(fleetData);
		if(!syntaxErrors.isEmpty())
		{
			fleetOpResponse.setErrorMessages(syntaxErrors);
			return Response.status(Response.Status.BAD_REQUEST).entity(fleetOpResponse).build();
		}		
		try
		{
			os = new ByteArrayOutputStream();
			ps = new PrintStream(os);
			this.setContext();
        	Properties props = new Properties();
        	// Properties rejects null values, which is why every optional field below is
        	// null-checked before it is stored. The name is set unguarded because it is one of the
        	// mandatory inputs.
        	props.setProperty("name",fleetData.getName());
        	if(fleetData.getDescription() != null) 
        	{
        		props.setProperty("description",fleetData.getDescription());
        	}
        	if(fleetData.getStartSchedule() != null) 
        	{
        		props.setProperty("start_schedule",fleetData.getStartSchedule());
        	}
        	if(fleetData.getEndSchedule() != null) 
        	{
        		props.setProperty("end_schedule",fleetData.getEndSchedule());
        	}
        	if(fleetData.getSkipCVUChecks() != null) 
        	{
        		props.setProperty("SKIP_CVU_CHECK",fleetData.getSkipCVUChecks());
        	}
        	
	        String purpose = null;
	        String targetType = fleetData.getTargetType();
	        String gimrOperation = null;
	        String downgradeOperation = null;
	        // The purpose is derived from the target type. For a cluster the downgrade flag is
	        // checked after the gimr flag, so when both are "TRUE" the purpose ends up as
	        // DOWNGRADE_GI. Any other target type leaves the purpose null and leads to the 400
	        // below.
	        if(targetType.equalsIgnoreCase("cluster")) 
	        {
	        	purpose = "ROLLBACK_GI";
	        	if(fleetData.getGimrOperation() != null)
	        	{
	        		gimrOperation = fleetData.getGimrOperation().toUpperCase();
	        		if (gimrOperation.equalsIgnoreCase("TRUE")) 
	        		{
	        			purpose = "ROLLBACK_GIMR";
	        		}
	        	}
	        	if(fleetData.getDowngradeOperation() != null)
	        	{
	        		downgradeOperation = fleetData.getDowngradeOperation().toUpperCase(); 
	        		if (downgradeOperation.equalsIgnoreCase("TRUE")) 
	        		{
	        			purpose = "DOWNGRADE_GI";
	        		}
	        	}
	        }
	        else if(targetType.equalsIgnoreCase("has"))
	        {
	        	purpose = "ROLLBACK_SIHA";
	        	if(fleetData.getDowngradeOperation() != null)
	        	{
	        		downgradeOperation = fleetData.getDowngradeOperation().toUpperCase();
	        		if(downgradeOperation.equalsIgnoreCase("TRUE"))
	        		{
	        			purpose = "DOWNGRADE_SIHA";
	        		}
	        	}
	        }
	        else if(targetType.equalsIgnoreCase("rac_database"))
	        {
	        	purpose = "ROLLBACK_RACDB";
	        }
	        else if(targetType.equalsIgnoreCase("oracle_database"))
	        {
	        	purpose = "ROLLBACK_DB";
	        }

	        if(ConfigUtil.isNullOrEmpty(purpose))
	        {
	        	// The body is plain text, unlike the bean returned for syntax errors above.
	        	return Response.status(Response.Status.BAD_REQUEST).entity("\n Could not find the purpose. Please check the target type value and other mandatory values.").build();
	        } 
        	props.setProperty("purpose",purpose);
	       
	        // The force flag is sent only for GI and SIHA rollback or downgrade. Boolean.valueOf
	        // treats null or any text other than "true" (in any case) as false.
	        if(purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("ROLLBACK_GI") || purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("ROLLBACK_SIHA") || purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("DOWNGRADE_SIHA") || purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("DOWNGRADE_GI")) 
	        {
	        	boolean force = Boolean.valueOf(fleetData.getForce()).booleanValue();
	        	if(force)
	        		props.setProperty("force","true");
	        	else
	        		props.setProperty("force","false");
	        }
        	
        	if(fleetData.getWorkingDirectory() != null)
        	{
        		props.setProperty("workingDir",fleetData.getWorkingDirectory());
        	}
        	props.setProperty("target_type",fleetData.getTargetType());
        	// The normal credential is stored unguarded, so a null value here fails and falls into
        	// the catch below.
        	props.setProperty("normal_credential",fleetData.getNormalCredString());
        	if(fleetData.getPrivCredString() != null) 
        	{
        		props.setProperty("privilege_credential",fleetData.getPrivCredString());
        	}
        	// Updating the database credential
        	if(fleetData.getDbCredString() != null)
        	{
        		props.setProperty("database_credential",fleetData.getDbCredString());
        	}
        	if(fleetData.getCustomPreScriptURN() != null) 
        	{
        		props.setProperty("CUSTOM_PRE_SCRIPTS_URN",fleetData.getCustomPreScriptURN());
        	}
        	if(fleetData.getCustomPostScriptURN() != null) 
        	{
        		props.setProperty("CUSTOM_POST_SCRIPTS_URN",fleetData.getCustomPostScriptURN());
        	}
        	if(fleetData.getMetadataCheckCorrection() != null) 
        	{
        		props.setProperty("METADATA_CHECK_CORRECTION",fleetData.getMetadataCheckCorrection());
        	}
        	if(fleetData.getPrereqsOnly() != null) 
        	{
        		props.setProperty("PREREQS_ONLY",fleetData.getPrereqsOnly());
        	}
        	if(fleetData.getSkipRemoteHostValidations() != null) 
        	{
        		props.setProperty("SKIP_REMOTE_HOST_VALIDATIONS",fleetData.getSkipRemoteHostValidations());
        	}
        	if(fleetData.getSql_Seq() != null) 
        	{
        		props.setProperty("sql_seq",fleetData.getSql_Seq());
        	}
    		
        	// The caller sends "rolling", but the operation expects the inverse, "non_rolling".
        	// For example, rolling="true" gives non_rolling="false", and a missing or empty value
        	// is passed through unchanged. Any other text is rejected.
        	String rollingArgValue = fleetData.getRolling();
        	String nonRollingArgValue = rollingArgValue;
        	if(!isNullOrEmpty(rollingArgValue))
        	{
        		if(rollingArgValue.equalsIgnoreCase("true")) 
        		{
        			nonRollingArgValue = "false";
        		}
        		else if(rollingArgValue.equalsIgnoreCase("false")) 
        		{
        			nonRollingArgValue = "true";
        		}
        		else 
        		{
        			return Response.status(Response.Status.BAD_REQUEST).entity("\n Invalid value for rolling flag").build();
        		}
        	}
        	// An absent rolling flag is stored as an empty string rather than left out, and the
        	// node-list check below relies on the value being non-null.
        	if(nonRollingArgValue != null)
        	{
        		props.setProperty("non_rolling",nonRollingArgValue);
        	}
        	else
        	{
        		//Setting Non rolling to empty if this parameter is not provided by user
        		nonRollingArgValue = "";
        		props.setProperty("non_rolling", nonRollingArgValue);
        	}
	        	
	        if(fleetData.getNodeList() != null)
	        {
	        	props.setProperty("node_list",fleetData.getNodeList());
	        }
	        if(fleetData.getDgRole() != null)
	        {
	        	props.setProperty("dataguard_role",fleetData.getDgRole());
	        }
	        // Empty strings are ignored for the startup flags, whereas other optional fields are
	        // stored even when empty.
	        if(fleetData.getStartupAfterSwitch() != null && !fleetData.getStartupAfterSwitch().isEmpty())
	        {
	        	props.setProperty("startupAfterSwitch",fleetData.getStartupAfterSwitch());
	        }
	        if(fleetData.getStartupDatabase()!= null && !fleetData.getStartupDatabase().isEmpty())
	        {
	            props.setProperty("startupDatabase",fleetData.getStartupDatabase());
	        }
	        if(fleetData.getSkipSwitchDatabase()!= null)
	        {
	        	props.setProperty("skipSwitch", fleetData.getSkipSwitchDatabase());	
	        }
        	
        	// A node list together with a non-rolling run is rejected. Properties filled in so far
        	// are discarded because the operation is never started.
        	if(nonRollingArgValue.equalsIgnoreCase("true") && fleetData.getNodeList() != null && !fleetData.getNodeList().isEmpty())
        	{
        		return Response.status(Response.Status.BAD_REQUEST).entity("\n Node list is applicable only for rolling patches.").build();
        	}
    		
    		// This runs after the startupAfterSwitch value set above, so when both request fields
    		// are supplied this one takes effect.
    		if(fleetData.getStartupDBAfterSwitch() != null && !fleetData.getStartupDBAfterSwitch().isEmpty())
	        {
	        	props.setProperty("startupAfterSwitch",fleetData.getStartupDBAfterSwitch());
	        }
	        
	        if(fleetData.getSkipLocalSaveState() != null && !fleetData.getSkipLocalSaveState().isEmpty())
	        {
	        	props.setProperty("skipLocalSaveState",fleetData.getSkipLocalSaveState());
	        }
        	if(fleetData.getBlackoutguid() != null)
        	{
        		props.setProperty("blackoutguids",fleetData.getBlackoutguid());
        	}
        	String type = fleetData.getTargetType();
        	
        	// A non-null string is a validation message about the target list and is returned as
        	// the 400 body.
        	String validateString = validateTargetsHomogeneity(fleetData.getTargetName(), type, fleetData);
        	if(validateString != null)
        	{
        		return Response.status(Response.Status.BAD_REQUEST).entity("\n" + validateString).build();
        	}
        	
	        String dgRoleOptionValue = fleetData.getDgRole();
	        // The standby check is skipped when ignore_standby_prereqs is set to true
	        boolean ignoreStandbyPrereq = fleetData.getIgnoreStandbyPrereq() != null
	        		&& !fleetData.getIgnoreStandbyPrereq().isEmpty()
	        		&& fleetData.getIgnoreStandbyPrereq().equalsIgnoreCase("true");

	        // perform the below validation only if the dg_role is 'primary' 
	        if(!ignoreStandbyPrereq && dgRoleOptionValue != null && dgRoleOptionValue.equalsIgnoreCase("primary"))
	        {
	        	String nodeList = fleetData.getNodeList(); 
	        	String destHomelocation = getDestinationHomeProperty(m_repConn,fleetData.getTargetName(),type,purpose,nodeList);  
	        	// Get the target guid and host name 
	        	String[] guidAndHost = getTargetGuidAndHostName(m_repConn,fleetData.getTargetName(), type);
	        	if(!(validateAllStandbyDBsArePatched(m_repConn,guidAndHost[0], guidAndHost[1], destHomelocation)))
	        	{
	        		s_log.severe("Error: All the standby databases for target: " + fleetData.getTargetName() + " are not patched at the same level as destination home " + destHomelocation);
	        		return Response.status(Response.Status.BAD_REQUEST).entity("\n Standby databases for this primary database are not patched at same level.This target will be skipped").build();
	        	}
	        }
        	
        	// The target list is set last, only after all validations have passed.
        	props.setProperty("target_list",fleetData.getTargetName());
        	// New streams are opened here so the helper's printed output is captured in its own
        	// buffer and can be returned to the caller as text.
        	os = new ByteArrayOutputStream();
	        ps = new PrintStream(os);	        
	        FleetOperationHelper opHelper = new FleetOperationHelper(props,m_repConn,ps);
        	int retValue = opHelper.performOperation();
       	
        	// The buffer is read as UTF-8 before the streams are closed, so the operation log
        	// becomes the start of the response.
        	responseString.append(os.toString("UTF8"));
        	os.flush();
        	os.close();
        	ps.close();
        	
        	// A return value of 0 means the operation was submitted. The job id is then looked up
        	// through the target's guid so that a link to the execution page can be added.
        	if(retValue == 0)
        	{
        		String jobId = findJobId(ConfigUtil.findTargetGuid(EMExecutionContext.getExecutionContext().getConnection(),fleetData.getTargetName(), targetType)); 
        		if(jobId != null && !jobId.isEmpty())
        		{
        			String prString = getPrintString(purpose, fleetData.getTargetName());
        			// The blank padding and line break separate the operation log from the summary
        			// line.
        			responseString.append("                                                    ");
        			responseString.append("\n" + prString);
        			// Making the response more user friendly. Adding links to Execution Page
        			String dpExecUrl = getExecutionUrl(jobId);
        			responseString.append(" \n  Browser:\n  " + dpExecUrl + "\n");
        			res = Response.status(Response.Status.OK).entity(responseString.toString()).build();
        		}
	        }else
	        {
	        	// Any non-zero return is reported as 400, together with whatever output the helper
	        	// printed.
	        	responseString.append("\n\nERROR: Operation could not be completed.Check OMS logs for details");
	        	res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
	        }
        	
	    }catch (Exception e)
	    {
	        // Any output already printed is kept in the response before the exception message.
	        // Closing failures here are only logged so that the original error is still returned.
	        try{
	        	responseString.append(os.toString("UTF8"));
	       		os.flush();
	       		os.close();
	       		ps.close();
	    	}catch(Exception f)
	    	{
	    		s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream",f);
	    	}    	
	        responseString.append("\n\n "+e.getMessage());
			// Every exception from this operation is mapped to 400, not 500.
			res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();	            
	    }
        return res;
	}
}
