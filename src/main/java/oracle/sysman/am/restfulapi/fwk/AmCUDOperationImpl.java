/*
 * Turns a REST request on one or more RA targets into a submitted deployment procedure, and fills
 * a response that describes the submission. submit first puts the request in fleet form, where a
 * path ID plus a header become a one-item list. It then fills target names from their IDs and
 * checks each target, its credential format and its credential reference, storing each credential
 * as it goes. After that it calls the subclass hooks validate, loadParams and
 * getProcedureDisplayName and submits the wrapper procedure. Connections and connection details
 * are cached per target and credential in instance fields, and only the connection map is handed
 * to closeConnectionMap when submit ends.
 */
package oracle.sysman.am.restfulapi.fwk;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfo;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.AmConnectionUtils;
import oracle.sysman.am.restfulapi.common.AmRestException;
import oracle.sysman.am.restfulapi.common.AmRestUtils;
import oracle.sysman.am.restfulapi.common.AmScheduleValidator;
import oracle.sysman.am.restfulapi.payload.AmBasePayload;
import oracle.sysman.am.restfulapi.payload.AmBaseRequest;
import oracle.sysman.am.restfulapi.payload.AmDpResponsePayload;
import oracle.sysman.am.restfulapi.payload.AmFleetRequestPayload;
import oracle.sysman.am.restfulapi.payload.AmResponsePayload;
import oracle.sysman.am.restfulapi.payload.AmSingleRequestPayload;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

abstract public class AmCUDOperationImpl extends AmOperationImpl {

    private static Logger mLogger = Logger.getLogger(
            AmCUDOperationImpl.class.getName()
    );

    /**
     * SimpleDateFormat is not thread-safe, and this one is a shared static, so every use is
     * synchronized on it. The pattern gives a value such as 2024-01-05T13:07Z, with the formatter
     * set to UTC.
     */
    private static final DateFormat ISO_DATE_FORMAT = new
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'");
    static {
        ISO_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    /**
     * Holds whatever setRequestPayload received until submit replaces it with the fleet form built
     * by constructRequestPayload; getRequestPayload casts it to AmFleetRequestPayload, so that
     * replacement must come first when a single payload was set.
     */
    protected AmBaseRequest requestPayload = null;

    /**
     * Created on first use by getProcedureManagerFactory from the repository connection, then
     * reused.
     */
    private ProcedureManagerFactory m_procedureManagerFactory = null;
    /**
     * Cached by getWrapperProcConfiguration; once it is set, later calls return it whatever
     * procedure name they pass.
     */
    protected ProcedureConfiguration m_wrapperProcConfiguration = null;
    
    /**
     * Maps credential name to reference and is filled by loadRaAdminCreds during submit; it is
     * null until the first target reaches that step.
     */
    protected Map<String, EMCredentialReference> m_adminCredMap = null;
    /**
     * Open connections keyed as targetName_credential, or targetName_preferred when no credential
     * is given; filled by getRaTargetConnection and passed to closeConnectionMap in submit's
     * finally block.
     */
    protected HashMap<String, Connection> mapRaTargetConnection = new HashMap <String, Connection>();
    /**
     * Connection details stored under the same keys as mapRaTargetConnection; nothing clears this
     * map, so its entries stay for later calls on the same instance.
     */
    protected HashMap<String, JdbcConnectionInfo> m_mapRaDbConnectionInfo = new HashMap <String, JdbcConnectionInfo>();
    
    /**
     * Runs after every target has passed its own checks and before the schedule is parsed.
     */
    abstract public void validate() throws AmRestException;
    /**
     * Called from submitProcedure after the wrapper configuration is fetched and before the
     * submission name is built.
     */
    abstract public void loadParams() throws AmRestException;
    /**
     * Its text is passed to AmBrUtil.generateProcedureName to name the submission.
     */
    abstract public String getProcedureDisplayName() throws AmRestException;
    
    @Override
    public AmResponsePayload submit() throws AmRestException {
    	// Creates the AmDpResponsePayload up front, so responsePayload is not null on the error
    	// paths below that set its status directly.
    	responsePayload = getResponsePayload();

        // Must run before any getRequestPayload call: when a zdlraName path parameter is present,
        // it swaps in a fleet payload that holds one item.
        requestPayload = constructRequestPayload();

        try {
        	// verify the list of protected database. Should not be null or empty.
            List<? extends AmSingleRequestPayload> requests = getRequestPayload().getRaTargetNames();
            // An empty target list ends the request with 400 before any lookup is made.
            if (AmBrUtil.isEmpty(requests)) {
                computeException(new Message("RAERR_REST_032", mResourceBundle.getString("RAERR_REST_032")));
                throwException(Response.Status.BAD_REQUEST.getStatusCode());
                return responsePayload;
            }

            // load Ra target Name
            loadRaTargetNames(requests);            

            // process the single payloads
            for (AmBasePayload request : getRequestPayload().getRaTargetNames()) {
                String raTargetName = request.getRaTargetName();
                String raTargetGuid = request.getRaTargetId();
                
                // validate if target name is not specified ,the GUID name can be a composite GUID ,so check if it is a valid GUID or not.
                if (AmBrUtil.isEmpty(raTargetName) && !LangUtil.isGuid(raTargetGuid)) {
                	request.setRaTargetName(raTargetGuid);
                }

                //validate target
                validateTarget(request.getRaAdminCred(), request.getRaTargetName(),  request.getRaTargetId());
                // Each check is followed by the status its failure reports: 404 here, 400 after
                // the format check and 401 after the credential reference check.
                throwException(Response.Status.NOT_FOUND.getStatusCode());

                    
                // validate the cred ref format
                validateRaCredFormat(request.getRaAdminCred(), request.getRaTargetName(), request.getRaTargetId());
                throwException(Response.Status.BAD_REQUEST.getStatusCode());
                //check if cred ref subistincts


                EMCredentialReference raAdminCredRef = getRaAdminCredRef(request.getRaAdminCred(), request.getRaTargetName());
                validateRaAdminCredRef(
                        request.getRaTargetName(), request.getRaTargetId(),request.getRaAdminCred(), raAdminCredRef
                );
                throwException(Response.Status.UNAUTHORIZED.getStatusCode());

                loadRaAdminCreds(request.getRaAdminCred(), raAdminCredRef);
            }
            validate(); // additional validation rules

            // A null result leaves the procedure configuration's schedule as it was fetched.
            Schedule schedule = validateScheduleOptions();
            submitProcedure(schedule);
                    
        } finally {
            // Runs whether submit returns or throws, so the connections cached during the request
            // are always passed to closeConnectionMap.
            closeConnectionMap(mapRaTargetConnection);
            mLogger.fine("Target connections have been closed in AmCUDOperationImpl :  submit");
        }
        return responsePayload;
    }

    @Override
    public void setRequestPayload(AmBaseRequest requestPayload) {
        // Accepts either a single or a fleet payload; constructRequestPayload picks the form by
        // whether a path ID is present.
        this.requestPayload = requestPayload;
    }

    @Override
    public void setResponsePayload(AmResponsePayload responsePayload) {
        this.responsePayload = responsePayload;
    }

     // This method returns Wrapper Deployment Procedure configuration for the specified instance.
    public ProcedureConfiguration getWrapperProcConfiguration(String procedureName) throws AmRestException{ 
    	// The procedure name only matters on the first call; names passed later are ignored.
    	if (m_wrapperProcConfiguration == null){
    		m_wrapperProcConfiguration = getProcedureConfiguration(procedureName);
    	}    	
        return m_wrapperProcConfiguration;
    }
    
    /**
     * util method returns procedure configuration handler for ARS AM procedure
     */
    public ProcedureConfiguration getProcedureConfiguration(String procedureName) throws AmRestException{
    	// Stays null, with no error recorded, when there is no repository connection or no
    	// procedure manager.
    	ProcedureConfiguration procConfiguration = null;

        try {
        	if(getRepConn() != null)
        	{
	            // The lookup goes through a fresh factory instance, while the configuration is
	            // built through the cached one from getProcedureManagerFactory.
	            ProcedureManager procManager = ProcedureManagerFactory.instance(
	            		getRepConn()).getManager();
	
	            if (procManager != null) {
	                // Takes the newest version of the named procedure.
	                Procedure proc = procManager.getLatestProcedureByName(procedureName);
	                if (proc != null) {
	                    procConfiguration = getProcedureManagerFactory().
	                              getConfigurationManager().createProcedureConfiguration(proc);
	                } else {
	                	mLogger.severe("Unable to fetch the '"+ procedureName +"' deployment procedure.", new Object[]{});
	                    computeException(new Message("RAERR_REST_001",
	                    		getMessagewithArgs("RAERR_REST_001", new Object[]{procedureName})));
	                    throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
	                }
	            }
        	}
        } catch(PAFException e){
        	// A lookup failure is reported as 500 with the same message used for a missing
        	// procedure.
        	mLogger.severe("Unable to fetch the '"+ procedureName +
                    "' deployment procedure. ", e); 
        	computeException(new Message("RAERR_REST_001",
              getMessagewithArgs("RAERR_REST_001", new Object[]{procedureName})));
    	    throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        }
        return procConfiguration;
    }

    public ProcedureManagerFactory getProcedureManagerFactory() {
        if (m_procedureManagerFactory == null) {
            m_procedureManagerFactory = ProcedureManagerFactory.instance(getRepConn());
        }
        return m_procedureManagerFactory;
    }
    
    /**
     * Steps run in order: fetch the wrapper configuration, check its localized display name,
     * loadParams, build the submission name, apply the schedule, submit, then read the execution
     * info into the response.
     */
    protected void submitProcedure(Schedule schedule) throws AmRestException {
        ProcedureConfiguration procConfiguration = null;
        String procedureName = null;
        List<ProcedureExecutionInfo> procInfoList = null;
        String guid = null;
        String displayName = "";

        procConfiguration = getWrapperProcConfiguration("AmManageWrapperDP");
         
        // The display name is resolved in the locale of the current execution context.
        displayName = procConfiguration.getProcedure().getDisplayName().getString(
                EMExecutionContext.getExecutionContext().getLocale());

        if(displayName == null) {
            computeException(new Message("RAERR_REST_001",
                    mResourceBundle.getString("RAERR_REST_001")));
                    mLogger.warning("Unable to fetch the '" +
                            "AmManageProtectedDB' deployment procedure", new Object[]{});
            throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        }
        loadParams();


        String procDisplayName = getProcedureDisplayName();

        // The submission name comes from the subclass display name, not from the wrapper
        // procedure's own name.
        procedureName = AmBrUtil.generateProcedureName(procDisplayName, null, null);
        try {

            //Schedule the procedure
            if(schedule != null) {
                procConfiguration.setSchedule(schedule);
            }
            //Submit the procedure for execution.
            guid = getProcedureManagerFactory().getManager().submitProcedure(procConfiguration, procedureName);

            //Procedure Executon Manager to get the information about the procedure execution.
            ProcedureExecutionManager pem = getProcedureManagerFactory().getExecutionManager();
            procInfoList = pem.getExecutionInfosBySubmissionID(guid);

            // No execution records for the submission is treated as a failed submit and reported
            // with 500.
            if (AmBrUtil.isEmpty(procInfoList)) {
                mLogger.severe("Unable to submit the DP", new Object[]{});
                computeException(new Message("RAERR_REST_002", 
                        mResourceBundle.getString("RAERR_REST_002")));
                throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
            }
        } catch(PAFException e) {
            computeException(new Message("RAERR_REST_002",  
                    mResourceBundle.getString("RAERR_REST_002")));
            mLogger.severe("Unable to set the command line option to target list.", e);
            throwException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        } 
        // Only the first execution record is reported.
        ProcedureExecutionInfo execInfo = procInfoList.get(0);
        String execGUID = execInfo.getGUID();

        getProcedureOutputInfo(execInfo, procedureName, guid);
        mLogger.info("Deployment Procedure has been submitted with the Execution ID "+ execGUID, new Object[]{});
    }

    /**
     * Returns null when the request has no schedule; on a parse failure the validator's message is
     * copied into the response with status 400.
     */
    private Schedule validateScheduleOptions() throws AmRestException {
        if(getRequestPayload().getSchedule() == null) {
            return null;
        }
        AmScheduleValidator scheduleValidator = new AmScheduleValidator(getRequestPayload().getSchedule());
        try {
            return scheduleValidator.parseSchedule();
        }
        catch (AmRestException e){
            computeException(e.getMessageObj());
            throwException(Response.Status.BAD_REQUEST.getStatusCode());
            return null;
        }
    }
    
    /**
     * Sets 202 Accepted and copies procedure, execution and submitter details from the execution
     * record; instanceGUID is the submission GUID from submitProcedure.
     */
    protected AmResponsePayload getProcedureOutputInfo(
            ProcedureExecutionInfo execInfo,
            String submittedProcedureName,
            String instanceGUID
    ) throws AmRestException {

        AmDpResponsePayload dpResponsePayload = getResponsePayload();

        dpResponsePayload.setStatusCode(Response.Status.ACCEPTED.getStatusCode());
        dpResponsePayload.setProcedureId(execInfo.getProcedureGUID());
        dpResponsePayload.setInstanceId(instanceGUID);
        dpResponsePayload.setExecutionId(execInfo.getGUID());
        dpResponsePayload.setSubmissionBy(execInfo.getCreatedBy());
        dpResponsePayload.setInstanceName(execInfo.getName());
        dpResponsePayload.setSubmissionName(submittedProcedureName);

        Date submissionStartDate = execInfo.getStarted();
        String submissionStartTime;
        // Locks the shared formatter; the pattern keeps only hours and minutes, so a start at
        // 13:07:45 UTC is reported ending in T13:07Z.
        synchronized (ISO_DATE_FORMAT) {
            submissionStartTime = ISO_DATE_FORMAT.format(submissionStartDate);
        }
        dpResponsePayload.setSubmissionStartTime(submissionStartTime);

        return dpResponsePayload;
    }

    @Override
    public AmDpResponsePayload getResponsePayload() {
        // Created on first use; the cast requires any payload given to setResponsePayload to be an
        // AmDpResponsePayload, or it fails with ClassCastException.
        if(responsePayload == null) {
            responsePayload = new AmDpResponsePayload();
        }
        return (AmDpResponsePayload) responsePayload;
    }

    /**
     * With a zdlraName path parameter, the body is treated as a single item given that ID and the
     * ORCL-EM-ZDLRATARGET-AUTHORIZATION header as its credential, then wrapped in a one-item fleet
     * payload that copies its action and schedule; otherwise the body must already be a fleet
     * payload.
     */
    private AmFleetRequestPayload constructRequestPayload() {
        String raTargetId = AmRestUtils.getPathParamValue("zdlraName", getUriInfo());
        String raAdminCred = AmRestUtils.getHeaderValue("ORCL-EM-ZDLRATARGET-AUTHORIZATION", getHeaderParams());

        if(requestPayload == null) {
            // With no body but a path ID, an empty single item still carries that ID and the
            // header credential.
            requestPayload = new AmSingleRequestPayload();
        }

        AmFleetRequestPayload fleetRequestPayload = null;
        
        if (!AmBrUtil.isEmpty(raTargetId)){
        	// update payload in header for single item
        	AmSingleRequestPayload singleRequestPayload = (AmSingleRequestPayload) requestPayload;
            List<AmSingleRequestPayload> raTargetNames = new ArrayList<>();
            raTargetNames.add(singleRequestPayload);
                
            singleRequestPayload.setRaTargetId(raTargetId);
            singleRequestPayload.setRaAdminCred(raAdminCred);
            
            fleetRequestPayload = new AmFleetRequestPayload();
            fleetRequestPayload.setAction(singleRequestPayload.getAction());
            fleetRequestPayload.setRaTargetNames(raTargetNames);
            fleetRequestPayload.setSchedule(singleRequestPayload.getSchedule());
        }
        
        else{
        	fleetRequestPayload = (AmFleetRequestPayload) requestPayload;
        }
        
        return fleetRequestPayload;
    }

    /**
     * Returns the mandatory request payload for the operation
     *
     * @return
     */
    protected AmFleetRequestPayload getRequestPayload() {
        return (AmFleetRequestPayload) requestPayload;
    }

    /**
     * checks duplicate entries in list of items passed
     * @param itemsList
     * @param raTargetName
     * @param fieldClassifier
     * @return duplicate entries as comma separated string
     */
    protected <T, K> String checkDuplicateEntries(
            List<T> itemsList,
            String raTargetName,
            Function<? super T, ? extends K> fieldClassifier
    ) {
        // The result is null, not an empty string, when nothing repeats; otherwise the duplicates
        // are joined, so [pdb1, pdb2] gives "pdb1,pdb2".
        List<K> dupItemsList = AmRestUtils.getDuplicatesByProperty(itemsList, fieldClassifier);
        if (AmBrUtil.isEmpty(dupItemsList)) return null;

        // String.join casts each element to CharSequence, so the classifier must yield strings or
        // the join fails with ClassCastException.
        String dupItemsString = String.join(",", (Iterable) dupItemsList);
        return dupItemsString;
    }

    /**
     * stores the admin credential reference under its credential name
     *
     * @param raAdminCred
     */
    private void loadRaAdminCreds(String raAdminCred, EMCredentialReference adminCredRef) {
        // An empty map is replaced too; a repeated credential name overwrites the earlier
        // reference.
        if (AmBrUtil.isEmpty(m_adminCredMap)){
            m_adminCredMap = new HashMap<>();
        }
    	m_adminCredMap.put(raAdminCred, adminCredRef);
    }
    
    /**
     * load raTargetName into the request payloads, looked up by raTargetId
     */
    private void loadRaTargetNames(List<? extends AmSingleRequestPayload> requests) {
        // Collects the IDs in request order, duplicates and nulls included, for a single lookup
        // over the repository connection.
        List<String> raTargetIds = requests.stream().map(request -> {
            return request.getRaTargetId();
        }).collect(Collectors.toList());
        Map<String, String> targetIdNameMap = getTargetIdNameMap(getRepConn(), raTargetIds);

        // When nothing is found, the names are left as they were.
        if (!AmBrUtil.isEmpty(targetIdNameMap)){
            requests.stream().forEach(request -> {
                request.setRaTargetName(targetIdNameMap.get(request.getRaTargetId()));
            });
        }
    }
    
    /**
     * Null until a credential has been loaded; callers get the live field, not a copy.
     */
    public Map<String, EMCredentialReference> getAdminCredMap() {
        return m_adminCredMap;

    }
    
    /**
     * Utility method to get Target DB Connection using the target name. It first check for the connection in the HashMap
     * to see if the connection object has been created already for the target or it has to be fetched by creating the connection
     * the connection information. If the connection  information is not loaded in the HashMap  makes a call to AmConnectionUtils
     * to fetch the connection information. 
     * @throws AmRestException 
     */
    protected Connection getRaTargetConnection(String sRaTargetName, String sRaAdminCred) throws AmRestException{
        
        Connection raDbConnection = null;
        // An empty target name returns null without recording an error.
        if (!AmBrUtil.isEmpty(sRaTargetName)){
        	try {
                // Example key: target ra1 with no credential gives ra1_preferred, and with
                // credential ADMIN_CRED it gives ra1_ADMIN_CRED; getRaDbConnectionInfo builds the
                // same key.
                String sRaTargetConnectionID =  sRaTargetName + "_" + (AmBrUtil.isEmpty(sRaAdminCred) ? "preferred" : sRaAdminCred);

                if (!mapRaTargetConnection.isEmpty() && mapRaTargetConnection.containsKey(sRaTargetConnectionID)){
                    raDbConnection = mapRaTargetConnection.get(sRaTargetConnectionID);
                }
                else{

                    // Connection details come from their own cache, which keeps them after this
                    // connection is closed.
                    JdbcConnectionInfo raDbConnectionInfo = getRaDbConnectionInfo(sRaTargetName, sRaAdminCred);
                    
                    // get connection for the Target Database
                    raDbConnection = AmConnectionUtils.getAmDbConnection(raDbConnectionInfo);
                    // A null connection is not cached, so the next call tries again.
                    if (raDbConnection != null){
                        mapRaTargetConnection.put(sRaTargetConnectionID, raDbConnection);
                    }
                }

                
            } 
            catch (DAOException | EMCredentialException | SQLException e)
            {
                mLogger.severe("Exception while getting DB connection", e);
                // Known database and credential errors add the cause's message in brackets; other
                // exceptions report only the generic text.
                computeException(new Message("RAERR_REST_006",
                        getMessagewithArgs("RAERR_REST_006", new Object[]{sRaTargetName}) + " [" + e.getMessage() + "]"));
                // Every caught failure ends here in an AmRestException carrying a 500 response; a
                // null return means an empty name or a null connection from AmConnectionUtils.
                responsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
                throw new AmRestException(responsePayload);
            }
           catch (Exception e) {
                      mLogger.severe("Exception while getting DB connection", e);
                      computeException(new Message("RAERR_REST_006",
                              getMessagewithArgs("RAERR_REST_006", new Object[]{sRaTargetName})));
                      responsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
                      throw new AmRestException(responsePayload);
             }
        }
        
        return raDbConnection;
    }  
    
    /**
     * Utility method to get  DB Connection information using the target name. It first check for the connection information in the HashMap
     * to see if the connection object has been created already for the target or it has to be fetched by creating the connection
     * the connection information. If the connection  information is not loaded in the HashMap  makes a call to AmConnectionUtils
     * to fetch the connection information. 
     * @throws AmRestException 
     */
    protected JdbcConnectionInfo getRaDbConnectionInfo(String sRaTargetName, String sRaAdminCred) throws AmRestException{
        
        JdbcConnectionInfo raDbConnectionInfo = null;
        
        if (!AmBrUtil.isEmpty(sRaTargetName)){
            try {
                String sRaTargetConnectionID =  sRaTargetName + "_" + (AmBrUtil.isEmpty(sRaAdminCred) ? "preferred" : sRaAdminCred);

                if (!m_mapRaDbConnectionInfo.isEmpty() && m_mapRaDbConnectionInfo.containsKey(sRaTargetConnectionID)){
                    raDbConnectionInfo = m_mapRaDbConnectionInfo.get(sRaTargetConnectionID);
                }
                else{
                    // The credential reference is resolved again here rather than read from
                    // m_adminCredMap.
                    EMCredentialReference adminCredRef = getRaAdminCredRef(sRaAdminCred, sRaTargetName);

                    raDbConnectionInfo = AmConnectionUtils.getAmDbConnectionInfo(adminCredRef, sRaTargetName, getRepConn());
                        
                    if (raDbConnectionInfo != null){
                        m_mapRaDbConnectionInfo.put(sRaTargetConnectionID, raDbConnectionInfo);
                    }
                }
            } 
            catch (DAOException | EMCredentialException | SQLException e)
            {
                mLogger.severe("Exception while getting DB connection", e);
                computeException(new Message("RAERR_REST_006",
                        getMessagewithArgs("RAERR_REST_006", new Object[]{sRaTargetName})));
                responsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
                throw new AmRestException(responsePayload);
            }
           catch (Exception e) {
                      mLogger.severe("Exception while getting DB connection", e);
                      computeException(new Message("RAERR_REST_006",
                              getMessagewithArgs("RAERR_REST_006", new Object[]{sRaTargetName})));
                      responsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
                      throw new AmRestException(responsePayload);
             }
        }
        
        return raDbConnectionInfo;
    }  
}
