package oracle.sysman.db.restfulapi.fleetmaint;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;
import oracle.sysman.db.restfulapi.DpUtil;
import oracle.sysman.db.restfulapi.common.DBRestfulErrorMessage;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.fleetmaint.beans.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.types.CdbPdbData;
import oracle.sysman.db.restfulapi.fleetmaint.types.FleetRestfulCollection;
import oracle.sysman.db.restfulapi.fleetmaint.types.TargetDetails;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpSubmissionBean;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpTargetSubmissionBean;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpTargetValidationBean;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.DBFleetTargetOperationObject;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

@Path("/emws/db/fleetmaintenance")
public class FleetMaintenanceAPI extends DbAbstractRestAPI {
	private static final Logger s_log = Logger.getLogger(FleetMaintenanceAPI.class);
	private Connection m_repConn = null;
	private GIManager mGIManager = null;

    /**
     * Converts a JSON object string into a map of its top-level keys and values.
     * A null or blank string gives an empty map.
     */
    public static final Map<String, Object> jsonStringToMap(String s) throws Exception {
        Map<String, Object> map = new HashMap<>();
        // A blank or null string gives an empty map, not an error. Malformed JSON throws from the
        // JSONObject constructor.
        if (s != null && !s.trim().equals("")) {
            JSONObject jo = new JSONObject(s);
            Iterator it = jo.keys();
            while (it.hasNext()) {
                Object ko = it.next();
                // Keys that are not strings are skipped. Values are stored exactly as the JSON
                // parser returns them, so nested objects stay JSONObject instances.
                if (ko instanceof String) {
                    String key = (String) ko;
                    map.put(key, jo.get(key));
                }
            }
            return map;
        }
        return map;
    }

    /**
     * Serializes the map to a JSON string, leaving out null values.
     */
    public static String mapToJsonString(Map<String, Object> map) throws Exception {
        String payload = null;
        ObjectMapper oMapper = new ObjectMapper();
        // Entries whose value is null are left out of the output instead of being written as JSON
        // null.
        oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
        payload = oMapper.writeValueAsString(map);
        return payload;
    }

    /**
     * Marks each entry with "true" when the PDB already exists on its CDB, "false" otherwise.
     */
    private List<CdbPdbData> validateIfPDBAlreadyExistsOnCDB(List<CdbPdbData> cdbPdbList) {
        List<CdbPdbData> updatedList = new ArrayList<>();
        try {
            for (CdbPdbData data : cdbPdbList) {
                // A PDB is reported as existing when the lookup for its CDB name, type and PDB
                // name returns a non-null result.
                if (TargetUtils.getPluggableDB(data.getCdbName(), data.getCdbType(), data.getPdbName()) != null) {
                    updatedList.add(new CdbPdbData(data.getCdbName(), data.getCdbType(), data.getPdbName(), "true"));
                } else {
                    updatedList.add(new CdbPdbData(data.getCdbName(), data.getCdbType(), data.getPdbName(), "false"));
                }
            }
        } catch (PDBException e) {
            // On a PDBException the loop stops, and only the entries checked before it are
            // returned, so the list can be shorter than the input.
            s_log.warning("Error while validating existing PDB name: " + e.getMessage(), new Object[0]);
        }
        return updatedList;
    }

    /**
     * Checks that the cluster version is equal to or newer than the target version,
     * appending the details to responseString.
     */
    public boolean checkClusterVersion(String target, String tgtType, StringBuilder responseString)
            throws ProcedureException {
        boolean retVal = true;
        String targetVersion = "";
        String clusterVersion = "";
        try {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            targetVersion = ConfigUtil.getRdbmsVersionForHome(conn, target, tgtType);
            // A missing version does not stop the checks. Each problem adds its message and clears
            // the result, so the caller gets every finding in one pass.
            if (isNullOrEmpty(targetVersion)) {
                responseString.append("\nTarget version not found.");
                retVal = false;
            }
            responseString.append("\nTarget version: " + targetVersion);
            clusterVersion = mGIManager.getVersionCluster(conn, target, tgtType);
            if (isNullOrEmpty(clusterVersion)) {
                responseString.append("\nCluster version not found.");
                retVal = false;
            }
            responseString.append("\nCluster version: " + clusterVersion);
            // The result must not be negative, meaning the cluster must be the same version as the
            // target or newer; for example, a cluster at 19 with a target at 12 passes.
            if (mGIManager.compareVersions(clusterVersion, targetVersion) < 0) {
                responseString.append("\nCluster version must be equal or newer than target version.");
                retVal = false;
            }
            // This line is added even when a check above failed; callers should use the returned
            // flag, not this text.
            responseString.append("\nVersions were validated.");
            return retVal;
        } catch (SQLException se) {
            // Only SQL errors become ProcedureException. The cause is joined straight onto the
            // text, with no separator.
            throw new ProcedureException("Unable to compare cluster version" + se.getMessage());
        }
    }

    /**
     * Returns the details of a suspended job.
     */
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    @Path("/getSuspendedJobDetails")
    public Response getSuspendedJobIdDetails(TargetDetails targetDetails) {
        Response res = null;
        Connection conn = null;
        String jobId = null;
        JSONObject details = new JSONObject();
        // Null input leaves jobId null, and the check below turns that into a 400 response.
        if (targetDetails.getJobId() != null) {
            jobId = targetDetails.getJobId();
        }
        try {
            if (isNullOrEmpty(jobId)) {
                List<String> errorMessages = new ArrayList<>(
                        Arrays.asList("Mandatory input operation jobId not specified."));
                return Response.status(Response.Status.BAD_REQUEST).entity(new DBRestfulErrorMessage(errorMessages))
                        .build();
            }
            details = FleetOperationsUtil.getSuspendedJobidDetails(EMExecutionContext.getExecutionContext()
                    .getConnection(), jobId);
            // The details are pretty-printed with an indent of 4.
            return Response.ok(details.toString(4)).build();
        } catch (JSONException ex) {
            s_log.severe("Error occurred while getting Suspended job details " + ex.getMessage(), new Object[0]);
            String internalErrMsg = "Error occurred while getting JSuspended job details ";
            List<String> errorMessages = new ArrayList<>(
                    Arrays.asList(internalErrMsg));
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        } catch (Exception ex) {
            s_log.severe("Error occurred while getting Suspended job details " + ex.getMessage(), new Object[0]);
            String internalErrMsg = "Error occurred while getting Suspended job details ";
            List<String> errorMessages = new ArrayList<>(
                    Arrays.asList(internalErrMsg));
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        }
    }
	
    /**
     * Returns the status of the targets of a fleet operation and, when detail is requested,
     * the operations it waits on and the operations waiting for it.
     */
	@POST
    @Path("get_operation_status")
	@Produces("application/json")
    public Response getOperationStatus(TargetDetails targetDetails)
    {
        try {
            // setContext here is paired with removeContext in finally. The helper methods called
            // below do the same on their own.
            setContext();
            String executionGuid = targetDetails.getExecutionGuid();
            boolean detail = Boolean.valueOf(targetDetails.getDetail());
            List<DBGIFleetOperationEntity> waitingOnOpDetails = new ArrayList<DBGIFleetOperationEntity>();
            List<DBGIFleetOperationEntity> tgtsWatingForOpDetails = new ArrayList<DBGIFleetOperationEntity>();            
            
            if (isNullOrEmpty(executionGuid)) {
                List<String> errorMessages = new ArrayList<>(
                        Arrays.asList("Mandatory input operation executionGuid not specified."));
                return Response.status(Response.Status.BAD_REQUEST).entity(new DBRestfulErrorMessage(errorMessages))
                        .build();
            }
            // The manager is created lazily on first use; each helper also checks for it so it can
            // be called on its own.
            if(mGIManager==null){
            	initializeManager();
            }
            
            List<DBFleetTargetOperationObject> targetOpDetails = new ArrayList<>();
            try{
            // A SQLException is ignored and the list stays empty, so the client gets 200 with zero
            // results instead of an error.
            targetOpDetails = mGIManager.getOperationStatus(executionGuid);
            }
            catch(SQLException e){
            	
            }           
            //Placing Details from obtained from GIManager                                                               
            FleetRestfulCollection coll = new FleetRestfulCollection();
            List<DBGIFleetOperationEntity> operationDetailsList = new ArrayList<>();           
            for(DBFleetTargetOperationObject giObject: targetOpDetails){
            	DBGIFleetOperationEntity target = new DBGIFleetOperationEntity();
                target.setTargetName(giObject.getMTargetName());
                target.setTargetType(giObject.getMTargetType());
                target.setStatus(giObject.getMStatus());
                target.setOperation(giObject.getMOperation());
                target.setProcedureName(giObject.getMProcedureName());
                target.setProcedureExecutionGuid(giObject.getMProcedureExecutionGuid());
                target.setStartDate(giObject.getMStartDate());
                operationDetailsList.add(target);
            }
            // Parent and dependent operations are looked up only when detail parses as "true"
            // (case-insensitive); otherwise both lists stay empty.
            if(detail){
                waitingOnOpDetails = getParentOperationDetails(executionGuid);
                tgtsWatingForOpDetails = getDependentOperationDetails(executionGuid);
            }
            coll.setTargetOperationDetails(operationDetailsList);
            // The helpers return null when they fail, so these fields can be null in the response
            // instead of empty lists.
            coll.setTargetInitiatedOnOperationDetails(tgtsWatingForOpDetails);
            coll.setTargetWaitingonOperationDetails(waitingOnOpDetails);
            // The total counts only the targets of this operation, not the parent or dependent
            // entries.
            coll.setTotalResults(operationDetailsList.size());
            
            
            return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(coll)).build();            

        } catch (Exception ex) {
            // The exception is not logged here; only a fixed message goes to the log and to the
            // client.
            s_log.warning("Error occurred while getting operation details ", new Object[0]);
            String internalErrMsg = "Error occurred while getting operation details";
            List<String> errorMessages = new ArrayList<>(
                    Arrays.asList(internalErrMsg));
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        } finally {
            removeContext();
        }
    }
	
	private void setFPPVariables(ConfigData configData, String homeGuid, String fppOptions) throws Exception {
        String fppWorkingCopy = FPPUtil.getWorkingCopy(homeGuid, m_repConn);
        // Any working copy found for the home is stored as the literal "FPP"; when none is found,
        // the null or empty value is written unchanged as IMAGE_TYPE.
        if (!isNullOrEmpty(fppWorkingCopy)) fppWorkingCopy = "FPP";
        DpUtil.writeScalarVariableValue(configData, "IMAGE_TYPE",fppWorkingCopy, false);
        DpUtil.writeScalarVariableValue(configData, "FPP_OPTIONS",fppOptions, false);
    }
	
	
	private List<DBGIFleetOperationEntity> getParentOperationDetails(String executionGuid)
    {
        try {
            setContext();
            if(mGIManager==null){
            	initializeManager();
            }
            
            List<DBFleetTargetOperationObject> targetOpDetails = new ArrayList<>();
            try{
            targetOpDetails = mGIManager.getParentOperationDetails(executionGuid);
            }
            catch(SQLException e){
            	
            }        
            
            //Placing Details from obtained from GIManager                                                               
            FleetRestfulCollection coll = new FleetRestfulCollection();
            List<DBGIFleetOperationEntity> operationDetailsList = new ArrayList<>();           
            for(DBFleetTargetOperationObject giObject: targetOpDetails){
            	DBGIFleetOperationEntity target = new DBGIFleetOperationEntity();
                target.setTargetName(giObject.getMTargetName());
                target.setTargetType(giObject.getMTargetType());
                target.setStatus(giObject.getMStatus());
                target.setOperation(giObject.getMOperation());
                target.setProcedureName(giObject.getMProcedureName());
                target.setProcedureExecutionGuid(giObject.getMProcedureExecutionGuid());
                target.setStartDate(giObject.getMStartDate());
                operationDetailsList.add(target);
            }
            // The collection is filled but not returned; only the list leaves this method.
            coll.setTargetOperationDetails(operationDetailsList);
            coll.setTotalResults(operationDetailsList.size());
            
            
            return operationDetailsList;            
            

        } catch (Exception ex) {
            s_log.warning("Error occurred while getting operation details ", new Object[0]);
            String internalErrMsg = "Error occurred while getting operation details";
            // Returns null on any error other than SQLException; SQL errors give an empty list
            // instead.
            return null;
        } finally {
            removeContext();
        }
    }
	
private List<DBGIFleetOperationEntity> getDependentOperationDetails(String executionGuid)
{
    try {
        setContext();
        
        if(mGIManager==null){
        	initializeManager();
        }
        
        List<DBFleetTargetOperationObject> targetOpDetails = new ArrayList<>();
        try{
        	targetOpDetails = mGIManager.getDependentOperationDetails(executionGuid);
        }
        catch(SQLException e){
        	
        }        
        
        //Placing Details from obtained from GIManager                                                               
        List<DBGIFleetOperationEntity> operationDetailsList = new ArrayList<>();           
        for(DBFleetTargetOperationObject giObject: targetOpDetails){
        	DBGIFleetOperationEntity target = new DBGIFleetOperationEntity();
            target.setTargetName(giObject.getMTargetName());
            target.setTargetType(giObject.getMTargetType());
            target.setStatus(giObject.getMStatus());
            target.setOperation(giObject.getMOperation());
            target.setProcedureName(giObject.getMProcedureName());
            target.setProcedureExecutionGuid(giObject.getMProcedureExecutionGuid());
            target.setStartDate(giObject.getMStartDate());
            operationDetailsList.add(target);
        }        
        
 
        return operationDetailsList;            

    } catch (Exception ex) {
        s_log.warning("Error occurred while getting operation details ", new Object[0]);
        String internalErrMsg = "Error occurred while getting operation details";        
        // As with the parent lookup, other errors give null and SQL errors give an empty list.
        return null;
    } finally {
        removeContext();
    }
}


    private Response getOperationValidationResponse(FleetOperationResponse fleetOperationResponse,
            List<FleetOpTargetValidationBean> tgtValidationList) {

        boolean validationError = false;
        // Validation fails if any target reports a positive failure count or any error message;
        // the first such target ends the scan. An empty list gives OK.
        for (FleetOpTargetValidationBean iterBean : tgtValidationList) {
            if (iterBean.getFailed() > 0
                    || (iterBean.getErrorMessages() != null && iterBean.getErrorMessages().size() > 0)) {
                validationError = true;
                break;
            }
        }

        // Validation problems return 400 with the full validation list in the body, so the client
        // sees every target, not just the failing one.
        Response.Status status = validationError ? Response.Status.BAD_REQUEST : Response.Status.OK;
        fleetOperationResponse.setTargetValidations(tgtValidationList);
        return Response.status(status).entity(fleetOperationResponse).build();

    }
    
    private Response getOperationSubmissionResponse(FleetOperationResponse fleetOperationResponse,
            Map<String, FleetOpTargetSubmissionBean> tgtSubList, Response.Status resStatus) {
        // Submissions appear in the order of the map's values, which follows key hashing rather
        // than insertion order.
        fleetOperationResponse.setTargetSubmissions(new ArrayList<>(tgtSubList.values()));
        for (FleetOpTargetSubmissionBean tSubBean : fleetOperationResponse.getTargetSubmissions()) {
            List<FleetOpSubmissionBean> submissions = tSubBean.getSubmissions();
            String status = "SUCCESS";
            // A target with no submissions counts as an error, as does a target with any
            // submission whose status is "ERROR"; only a non-empty list with no such entry gives
            // "SUCCESS".
            if (submissions == null || submissions.size() == 0) {
                status = "ERROR";
            } else {
                for (FleetOpSubmissionBean submission : submissions) {
                    if ("ERROR".equals(submission.getStatus())) {
                        status = "ERROR";
                        break;
                    }
                }
            }

            tSubBean.setStatus(status);
        }
        // The HTTP status comes from the caller and is not taken from the per-target statuses set
        // above.
        return Response.status(resStatus).entity(fleetOperationResponse).build();
    }
    
    private Response getErrorResponse(FleetOperationResponse fleetOperationResponse, String errorMsg) {
        // A null message still gives a 400 response; it only skips adding to the error list.
        if (errorMsg != null) {
            List<String> errMsgs = fleetOperationResponse.getErrorMessages();
            if (errMsgs == null) {
                errMsgs = new ArrayList<>();
                fleetOperationResponse.setErrorMessages(errMsgs);
            }
            errMsgs.add(errorMsg);
        }
        return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse).build();
    }
	
    private void addOrUpdateOpTargetSubmissionBean(Map<String, FleetOpTargetSubmissionBean> tgtSubList,
            String targetName, String targetType,
            String errorMsg) {

        addOrUpdateOpTargetSubmissionBean(tgtSubList, targetName, targetType, errorMsg, null, null, null, null, null,
                null);
    }
    
    private void addOrUpdateOpTargetSubmissionBean(Map<String, FleetOpTargetSubmissionBean> tgtSubList,
            String targetName, String targetType,
            String errorMsg, String opSubTargetName, String opSubTargetType,
            String opSubStatus, String subMessage, String subJobUrl, FleetOpTargetValidationBean subValidations) {

        // Beans are keyed by name and type joined with "_", so a repeated call for the same target
        // updates one entry instead of adding another.
        String key = targetName + "_" + targetType;
        FleetOpTargetSubmissionBean tgtSubBean = tgtSubList.get(key);
        if (tgtSubBean == null) {
            tgtSubBean = new FleetOpTargetSubmissionBean();
            tgtSubBean.setTargetName(targetName);
            tgtSubBean.setTargetType(targetType);

            tgtSubList.put(key, tgtSubBean);
        }

        if (errorMsg != null) {
            List<String> erorMsgs = tgtSubBean.getErrorMessages();
            if (erorMsgs == null) {
                erorMsgs = new ArrayList<>();
                tgtSubBean.setErrorMessages(erorMsgs);
            }
            erorMsgs.add(errorMsg);
        }

        // Error messages are recorded first. A submission entry is only added or updated when its
        // name, type and status are all given, as in the four-argument overload, which passes
        // nulls.
        if (opSubTargetName == null || opSubTargetType == null || opSubStatus == null) return;

        List<FleetOpSubmissionBean> submissions = tgtSubBean.getSubmissions();
        if (submissions == null) {
            submissions = new ArrayList<>();
            tgtSubBean.setSubmissions(submissions);
        }

        FleetOpSubmissionBean submissionBean = null;
        // A nested submission is matched on both name and type, so one parent target keeps a
        // single entry per sub-target, and later calls add to its messages.
        for (FleetOpSubmissionBean sBean : submissions) {
            if (opSubTargetName.equals(sBean.getTargetName()) && opSubTargetType.equals(sBean.getTargetType())) {
                submissionBean = sBean;
                break;
            }
        }
        if (submissionBean == null) {
            submissionBean = new FleetOpSubmissionBean();
            submissions.add(submissionBean);
        }

        submissionBean.setTargetName(opSubTargetName);
        submissionBean.setTargetType(opSubTargetType);

        if (opSubStatus != null) {
            submissionBean.setStatus(opSubStatus);
        }

        if (subMessage != null) {
            List<String> msgList = submissionBean.getMessages();
            if (msgList == null) {
                msgList = new ArrayList<>();
                submissionBean.setMessages(msgList);
            }
            msgList.add(subMessage);
        }

        if (subJobUrl != null) {
            Map<String, Map<String, String>> links = submissionBean.getLinks();
            if (links == null) {
                links = new HashMap<>();
                submissionBean.setLinks(links);
            }
            Map<String, String> linkItem = new HashMap<>();
            linkItem.put("href", subJobUrl);
            // Only one "procedureExecution" link is kept; a later job URL for the same submission
            // replaces the earlier href.
            links.put("procedureExecution", linkItem);
        }

        if (subValidations != null) {
            // The validation bean's properties are set before it is attached, so the submission
            // carries the updated values.
            setTargetValidationBeanProperties(subValidations);

            submissionBean.setTargetValidation(subValidations);
        }
    }
    
    private String getExecutionUrl(String jobId) {
        return DbFleetOperationsUtil.getExecutionUrl(jobId, servletRequest);
    }


}
