package oracle.sysman.db.restfulapi.fleetmaint;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.fleetmaint.beans.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.types.DeployOperationData;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationHelper;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpTargetSubmissionBean;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpTargetValidationBean;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.validator.FleetCommonValidations;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

@Path("/emws/db/fleetmaintenance")
public class FleetMaintenanceAPI extends DbAbstractRestAPI {
    private static final Logger s_log = Logger.getLogger(FleetMaintenanceAPI.class);

    private Connection m_repConn = null;

    /************************************************************************
     *                            Migrate Listener
     *  curl -i -u <user>:<password> -H "Content-Type:application/json" -X POST http://<host>:<port>/em/api/emws/db/fleetmaintenance/performOperation/migrate -d @b.json -b "JSESSIONID=XXX"
     *  where:
     *  b.json:
     *  -	{
     *  -		"name":"Migrate Listener Path",
     *  -		"targetType":"oracle_dbhome",
     *  -		"targetName":"/scratch/oracle/product/ora11204",
     *  -		"normalCredString":"OracleCredentials:user=oracle password=<password> role=Normal",
     *  -		"privCredString":"OracleCredentials:user=oracle password=<password> role=SYSDBA",
     *  -		"dpNamePrefix":"rest",
     *  -		"description":"migrate listener using restful api",
     *  -		"newOracleHomeLoc":"/scratch/oracle/product/ora11204/../ora11204new=oracle_home,/scratch/oracle/product/ora11204_migrate=local_directory",
     *  -		"workingDirectory":"/scratch/tmp",
     *  -		"force":"true",
     *  -		"prereqsOnly":"false"
     *  - }
     *
     * @param fleetData operation input
     * @return operation response
     */
    @POST
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @Path("/performOperation/migrate")
    public Response performMigrateListenerFleetOperation(DeployOperationData fleetData) {
        Response res = performMigrateRollbackListener(fleetData, "MIGRATE_LISTENER");
        return res;
    }

    /************************************************************************
     *                        Rollback Listener
     *  curl -i -u <user>:<password> -H "Content-Type:application/json" -X POST http://<host>:<port>/em/api/emws/db/fleetmaintenance/performOperation/rollbacklistener -d @b.json -b "JSESSIONID=XXX"
     *  where:
     *  b.json:
     *  -	{
     *  -		"name":"Rollback Listener Path",
     *  -		"targetType":"oracle_dbhome",
     *  -		"targetName":"/scratch/oracle/product/ora11204",
     *  -		"normalCredString":"OracleCredentials:user=oracle password=<password> role=Normal",
     *  -		"privCredString":"OracleCredentials:user=oracle password=<password> role=SYSDBA",
     *  -		"dpNamePrefix":"rest",
     *  -		"description":"rollback listener using restful api",
     *  -		"workingDirectory":"/scratch/tmp",
     *  -		"prereqsOnly":"false"
     *  - }
     *
     * @param fleetData operation input
     * @return operation response
     */
    @POST
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @Path("/performOperation/rollbacklistener")
    public Response performRollbackListenerFleetOperation(DeployOperationData fleetData) {
        Response res = performMigrateRollbackListener(fleetData, "ROLLBACK_LISTENER");
        return res;
    }


    /**
     * Shared body of the migrate and rollback listener endpoints. It validates the input, refuses
     * the request while any related listener is under maintenance, then submits one operation per
     * listener of each target. The purpose value is passed through as the "purpose" property.
     */
    public Response performMigrateRollbackListener(DeployOperationData fleetData, String purpose) {

        StringBuilder responseString = new StringBuilder();
        FleetOperationResponse fleetOpResponse = new FleetOperationResponse();
        Map<String, FleetOpTargetSubmissionBean> targetSubmissionList = 
                 new HashMap<String, FleetOpTargetSubmissionBean>();
        // prereqOnlyMode decides the response shape at the end: validation beans when it is true,
        // submission beans when it is false.
        boolean prereqOnlyMode = false;
        if(fleetData.getPrereqsOnly() != null) {
          prereqOnlyMode = Boolean.parseBoolean(fleetData.getPrereqsOnly());
          fleetOpResponse.setPrereqsOnly(prereqOnlyMode);
        }
        
        boolean skipRemoteHostValidations = false;
        if(fleetData.getSkipRemoteHostValidations() != null) {
          skipRemoteHostValidations = Boolean.parseBoolean(fleetData.getSkipRemoteHostValidations()); 
        }
 
        // validate mandatory inputs
        List<String> syntaxErrors = validateMandatoryInputsForMigrate(fleetData);

        // Missing mandatory fields end the request before any repository lookup is made.
        if(!syntaxErrors.isEmpty()) {
            fleetOpResponse.setErrorMessages(syntaxErrors);
            return Response.status(Status.BAD_REQUEST).
                entity(fleetOpResponse).build(); 
        }
        // The target name may list several targets separated by commas. Each name is used exactly
        // as split, with no trimming, so "a, b" looks up " b".
        String[] targets = fleetData.getTargetName().split(",");

        // find out if any of the listener targets is under maintenance
        Set<String> listenerTargets = new HashSet<String>();
        try {
            for(String targetName: targets) { 
                String targetGuid = ConfigUtil.findTargetGuid(
                                        m_repConn, targetName, fleetData.getTargetType());
                if(ConfigUtil.isNullOrEmpty(targetGuid)) {
                    String targetNoFoundMsg = 
                        "Target '" + targetName + "' is not found in EM. Check the target name.";
                    s_log.severe(targetNoFoundMsg);
                    responseString.append(targetNoFoundMsg + "\n\n");
                    addOrUpdateOpTargetSubmissionBean(targetSubmissionList, targetName,
                         fleetData.getTargetType(), targetNoFoundMsg );
                } else {
                    Set<String> listenerTargetNames = FleetOperationsUtil.getLsnrTgtNamesAssocWithRefTgt(
                            EMExecutionContext.getExecutionContext().getConnection(), 
                               targetName, fleetData.getTargetType());
                    listenerTargets.addAll(listenerTargetNames);
                }
            }
        } catch(SQLException e) {
            s_log.severe("Error while fetching listener target names: " + e.getMessage());
        }
        
        if(!listenerTargets.isEmpty()) {
            Set<String> targetsInMaintenance = null;
            try {
                targetsInMaintenance = FleetCommonValidations.getTargetsUnderMaintenance(
                    EMExecutionContext.getExecutionContext().getConnection(), 
                        listenerTargets, "oracle_listener");
            } catch(SQLException e) {
                s_log.severe("Error while getting the set of targets under maintenance: " + e.getMessage());
            }
            
            // A null set here means the maintenance lookup failed; the request then proceeds as
            // though no listener were under maintenance.
            if( (targetsInMaintenance != null) && !targetsInMaintenance.isEmpty() ) {
                boolean prereqOnlyModeDpSubmission = false;
                try {
                    prereqOnlyModeDpSubmission = FleetCommonValidations.isDpSubmittedInPrereqModeOnTargets(
                        EMExecutionContext.getExecutionContext().getConnection(), 
                            targetsInMaintenance, "oracle_listener");
                } catch(SQLException e) {
                    s_log.severe("Error while checking if the currently executing deployment procedure" +
                                " was submitted in prereq-only mode: " + e.getMessage());
                }
                
                // The wording depends on whether the procedure holding the listeners was submitted
                // in prereq-only mode; if that lookup fails, the flag stays false and the "under
                // maintenance" wording is used.
                String errMsg = prereqOnlyModeDpSubmission ? 
                    "Operation cannot be submitted because validations are currently running on" + 
                    " the following listener targets: " : "Operation cannot be submitted because" + 
                    " the following listener targets are currently under maintenance: ";
                StringBuilder tgtListBuilder = new StringBuilder();
                for(String iterTargetName: targetsInMaintenance) {
                    tgtListBuilder.append(iterTargetName).append(", ");
                }
                String tgtList = tgtListBuilder.toString().trim();
                // Drops the final character of the trimmed list, the trailing comma left after the
                // last name, so "a, b, " becomes "a, b".
                tgtList = tgtList.substring(0, tgtList.length() - 1);
                List<String> errMsgs = new ArrayList<String>();
                errMsgs.add(errMsg.concat(tgtList));
                fleetOpResponse.setErrorMessages(errMsgs);
                return Response.status(Status.BAD_REQUEST)
                        .entity(fleetOpResponse).build();
            }
        }
        
        List<FleetOpTargetValidationBean> tgtValidationList = 
            new ArrayList<FleetOpTargetValidationBean>(); 
        Response res = null;
        ByteArrayOutputStream os = null;
        PrintStream ps = null;
        boolean isBadRequest = false;
        try {
            setContext();
            for(String target: targets) {
                responseString.append("\n\nProcessing target: " + target + "\n");
                Properties props = new Properties();
                props.setProperty("name", fleetData.getName());

                if(fleetData.getDescription() != null)
                    props.setProperty("description", fleetData.getDescription());

                if(fleetData.getDpNamePrefix() != null)
                    props.setProperty("procedure_name_prefix", fleetData.getDpNamePrefix());

                if(fleetData.getStartSchedule() != null)
                    props.setProperty("start_schedule", fleetData.getStartSchedule());
                if(fleetData.getEndSchedule() != null)
                    props.setProperty("end_schedule",  fleetData.getEndSchedule());
                props.setProperty("purpose", purpose);
                if(fleetData.getTargetType() != null)
                    props.setProperty("target_type", fleetData.getTargetType());

                // non_rolling is always set to an empty value for listener operations.
                String nonRollingArgValue = "";
                props.setProperty("non_rolling", nonRollingArgValue);

                if(fleetData.getNormalCredString() != null)
                    props.setProperty("normal_credential", fleetData.getNormalCredString());

                if(fleetData.getPrivCredString() != null)
                    props.setProperty("privilege_credential", fleetData.getPrivCredString());

                if(fleetData.getWinSecCredString() != null)
                    props.setProperty("windows_sec_credential", fleetData.getWinSecCredString());

                if(fleetData.getWorkingDirectory() != null)
                    props.setProperty("workingDir", fleetData.getWorkingDirectory());
             
                if(fleetData.getPrereqsOnly() != null)
                    props.setProperty("PREREQS_ONLY", fleetData.getPrereqsOnly());
                
                if(fleetData.getSkipRemoteHostValidations() != null) 
                    props.setProperty("SKIP_REMOTE_HOST_VALIDATIONS", fleetData.getSkipRemoteHostValidations());
                
                if(fleetData.getSkipValidations() != null) {
                    props.setProperty("SKIP_VALIDATIONS", fleetData.getSkipValidations());
                }
                    
                // The new home location is forwarded, under both property names, only when
                // skipValidations parses as true. A null skipValidations counts as false.
                if((fleetData.getNewOracleHomeLoc() != null) && 
                    Boolean.valueOf(fleetData.getSkipValidations())) {
                    props.setProperty("NEW_ORACLE_HOME_LOCATION", fleetData.getNewOracleHomeLoc());
                }
                
                if((fleetData.getNewOracleHomeLoc() != null) && 
                    Boolean.valueOf(fleetData.getSkipValidations())) {
                    props.setProperty("NEW_ORACLE_HOME_LIST", fleetData.getNewOracleHomeLoc());
                }
                if(fleetData.getMetadataCheckCorrection() != null)
                    props.setProperty("METADATA_CHECK_CORRECTION", fleetData.getMetadataCheckCorrection());

                if(fleetData.getSkipWinCreds() != null)
                    props.setProperty("skip_win_creds", fleetData.getSkipWinCreds());

                if(fleetData.getForce() != null)
                    props.setProperty("force", fleetData.getForce());

                FleetOperationHelper helper = null;
                int retValue = 0;
                String lsnrTargetGuid = null;
                String jobId = null;
                String dpExecUrl = null;
                String targetType = props.getProperty("target_type");
                FleetOpTargetValidationBean tgtValidationBean = new FleetOpTargetValidationBean();
                // set target list in properties
                props.setProperty("target_list", target);
                // The target is looked up again even though the maintenance check already resolved
                // it. A target that is missing still gets a "not found" entry at this point.
                String[] targetGuidAndHost = getTargetGuidAndHostName(m_repConn, target, fleetData.getTargetType());

                String targetGuid = targetGuidAndHost[0];

                if(ConfigUtil.isNullOrEmpty(targetGuid)) {
                    String noTargetErrMsg = "Target '" + target + "' is not found in EM. Check the target name.";
                    s_log.severe(noTargetErrMsg);
                    responseString.append(noTargetErrMsg + "\n\n");
                    addOrUpdateOpTargetSubmissionBean(targetSubmissionList, 
                        target, targetType, noTargetErrMsg);
                    continue;
                }


                Map<String,String> lsnrDBMap = new HashMap<String,String>();

                List<String> lsnrName = null;
                lsnrName = getLsnrForDB(m_repConn, targetGuid);
                ArrayList<String> removeListener =  new ArrayList<String>();
                // Each listener of this database is recorded once in a map that is new for every
                // target. A name returned a second time is reported as already picked, and its
                // entries are removed from the list before submission.
                for(String lsntInstName:lsnrName)
                {
                    if(lsnrDBMap.containsKey(lsntInstName))
                    {
                        responseString.append("\nThe listener "+lsntInstName+" for this database is already picked for migration/rollback.No job will be submitted");
                        removeListener.add(lsntInstName);
                        String skipMsg = "\nThe listener "+lsntInstName+" for this database is already picked for migration/rollback. No procedure will be submitted";           
                        addOrUpdateOpTargetSubmissionBean(targetSubmissionList, 
                          target, targetType, null, lsntInstName, 
                               "oracle_listener", 
                               "ERROR", skipMsg, null, null); 
                        continue;
                    }
                    else
                    {
                        lsnrDBMap.put(lsntInstName, targetGuid);
                    }
                }
                // removeAll drops every occurrence of a repeated name, so a listener listed twice
                // for one database ends up with no procedure submitted at all.
                lsnrName.removeAll(removeListener);

                // The null test comes after the list has already been iterated, so it never guards
                // the loop above; only an empty list reaches this branch.
                if(lsnrName == null || lsnrName.size() == 0) {
                    String errMsg = "No listener found associated with the target: " + target +
                          ". Ensure that the listener is discovered as a target in EM and " + 
                            "collections are run on the database target."; 
                    // Outside prereq-only mode a database with no listener makes the whole
                    // response BAD_REQUEST. In prereq-only mode it only adds a validation error
                    // for this target.
                    if(!prereqOnlyMode) {
                        isBadRequest = true;
                        responseString.append("\n"+errMsg);
                        responseString.append("\nStatus : Failed \n");
                        addOrUpdateOpTargetSubmissionBean(targetSubmissionList, 
                           target, targetType, errMsg); 
                    } else {
                        List<String> errMsgs = new ArrayList<String>();
                        errMsgs.add(errMsg);
                        tgtValidationBean.setErrorMessages(errMsgs);
                        tgtValidationList.add(tgtValidationBean);
                    }
                    // continue to next target
                    continue;
                }

                for(String lsnrInstance:lsnrName)
                {
                    // Each listener gets a fresh buffer and print stream so that the executer and
                    // helper output can be captured per listener and copied into the response.
                    os = new ByteArrayOutputStream();
                    ps = new PrintStream(os);
                    props.setProperty("lsnr_target_name", lsnrInstance);
                    FleetOperationExecuter opExecuter = new FleetOperationExecuter(
                                                props,m_repConn,ps);
                    // Example: "MIGRATE_LISTENER" gives the label "MIGRATE", "ROLLBACK_LISTENER"
                    // gives "ROLLBACK", and any purpose starting with "PS_" gives "Upgrade". The
                    // label is passed to the procedure name length check.
                    String purposeLabel = (purpose != null) ?
                                             ((purpose.startsWith("PS_")) ? "Upgrade" : purpose.split("_")[0])
                                             :purpose;
                    boolean isValidName = opExecuter.isValidInstanceName(lsnrInstance, 
                                              fleetData.getDpNamePrefix(), purposeLabel);
                    // A name that is too long is reported here, but the helper below is still
                    // built. The 99 then marks the listener as failed without calling
                    // performOperation.
                    if(!isValidName) {
                        String lsnrTooLongMsg = "Provide procedure name prefix(dpNamePrefix), " +
                                "since inclusion of listener name for the target " + target +
                                " exceeds length permitted for procedure name.";
                        responseString.append(lsnrTooLongMsg);
                        addOrUpdateOpTargetSubmissionBean(targetSubmissionList, 
                            target, targetType, null, lsnrInstance, 
                            "oracle_listener", 
                            "ERROR", lsnrTooLongMsg, null, null);
                    }
                
                    helper = new FleetOperationHelper(props,m_repConn,ps);
                    
                    // Any nonzero value, including 99 for a name that is too long, takes the
                    // failure branch below.
                    retValue = !isValidName ? 99 : 
                                    helper.performOperation();

                    String opSubmissionMessage = os.toString("UTF8");
                    responseString.append(os.toString("UTF8"));
                    // Flush and close output streams
                    os.flush();
                    os.close();
                    ps.close();
                    lsnrTargetGuid = ConfigUtil.findTargetGuid(
                                         EMExecutionContext.getExecutionContext().getConnection(), 
                                             lsnrInstance, "oracle_listener");
                    
                    // The validation bean is read from the helper even when performOperation was
                    // skipped, so it reflects whatever state the unused helper holds.
                    tgtValidationBean = helper.getFleetOpTgtValidationBean();
                    if( retValue == 0 ) {
                        // continue with EM job details
                        // but if prereqs only mode is specified and remote host validations are to be
                        // skipped, we just need the validation response, so we can skip the rest of
                        // the code
                        if(prereqOnlyMode && skipRemoteHostValidations) {
                            this.setTargetValidationBeanProperties(tgtValidationBean);
                            tgtValidationList.add(tgtValidationBean);
                            continue;
                        }
                        // The job is found through the listener's GUID, looked up just above. A
                        // null or empty id is treated as a failed submission.
                        jobId = findJobId(lsnrTargetGuid);
                        if( (jobId == null) || jobId.isEmpty() ) {
                            String errMsg = "Operation could not be completed.";
                            if(!prereqOnlyMode) {
                                isBadRequest = true;
                                responseString.append("\nERROR: Operation could not be completed. Check OMS logs for details." );
                                responseString.append("\nStatus : Failed \n"); 
                                String eMsg = "\nERROR: Operation could not be completed. Check OMS logs for details.";  
                                addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, eMsg,
                                   lsnrInstance, "oracle_listener", "ERROR", 
                                     opSubmissionMessage, null, tgtValidationBean);
                            } else {
                                s_log.severe(errMsg);
                                this.setTargetValidationBeanProperties(tgtValidationBean);
                                
                                tgtValidationList.add(tgtValidationBean);
                            }
                        } else {
                            dpExecUrl = getExecutionUrl(jobId);
                            // In prereq-only mode the submitted procedure is reported as a
                            // BACKEND_VALIDATIONS entry with status SUBMITTED, added to the
                            // helper's existing validations, instead of as a submission result.
                            if(prereqOnlyMode) {
                                List<FleetOpValidationBean> validations = 
                                    tgtValidationBean.getValidations();
                                FleetOpValidationBean validationBean = 
                                    new FleetOpValidationBean();
                                validationBean.setId("BACKEND_VALIDATIONS");
                                validationBean.setName("Backend validations");
                                validationBean.setDescription("The deployment procedure for " + 
                                     "performing backend validations is submitted."); 
                                validationBean.setProcedureExecutionUrl(dpExecUrl);
                                validationBean.setStatus("SUBMITTED");
                                validations.add(validationBean); 

                                tgtValidationBean.setValidations(validations); 
                                this.setTargetValidationBeanProperties(tgtValidationBean);
                                tgtValidationList.add(tgtValidationBean);
                            } else {
                                String prString = getPrintString(purpose, target); 
                                responseString.append("\n" + prString + " \n Browser:\n  " + dpExecUrl + "\n");
                                responseString.append("Status : Success \n");

                                String dpExecMsg = "\n" + prString + " \n " + 
                                                 "Browser:\n  " + dpExecUrl + "\n";
                                opSubmissionMessage = opSubmissionMessage + dpExecMsg;
                                addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType,
                                                                  null, lsnrInstance, 
                                                                  "oracle_listener", 
                                                                  "SUCCESS", opSubmissionMessage, dpExecUrl,
                                                                  tgtValidationBean);
                            }
                        }
                    } else { // retValue != 0
                       String errMsg = "Operation could not be completed.";
                        if(!prereqOnlyMode) {
                            isBadRequest = true;
                            responseString.append("\nERROR: Operation could not be completed. Check OMS logs for details." );
                            responseString.append("\nStatus : Failed \n"); 
                            String eMsg = "\nERROR: Operation could not be completed. Check OMS logs for details.";
                            addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, eMsg,
                                lsnrInstance, "oracle_listener", "ERROR", 
                                  opSubmissionMessage, null, tgtValidationBean);
                        } else {
                            s_log.severe(errMsg);
                            this.setTargetValidationBeanProperties(tgtValidationBean);
                        
                            tgtValidationList.add(tgtValidationBean);
                        } 
                    }
                } // end of for(String lsnrInstance:lsnrName)
            } // end of for(String target: targets)
        } catch(Exception e) {
            try {
                responseString.append(os.toString("UTF8"));
                os.flush();
                os.close();
                ps.close();
            } catch(Exception f) {
                s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream", f);
            }
            // The error is added to the list the response already holds, so it assumes that list
            // is non-null and modifiable.
            List<String> errors = fleetOpResponse.getErrorMessages();
            errors.add("Error occurred during the migrate/rollback operation: " + e.getLocalizedMessage());
            fleetOpResponse.setErrorMessages(errors);
        } finally {
            // The response is always built in finally, so even after an exception the caller gets
            // a validation or submission response instead of a thrown error. BAD_REQUEST is
            // returned only when a non-prereq failure set isBadRequest.
            if(prereqOnlyMode) {
                res = getOperationValidationResponse(fleetOpResponse, tgtValidationList);
            } else {
                res = getOperationSubmissionResponse(fleetOpResponse, 
                    targetSubmissionList, isBadRequest ? Status.BAD_REQUEST : Status.ACCEPTED);        
            }
        } // end of finally block
        
        return res;
    }

}
