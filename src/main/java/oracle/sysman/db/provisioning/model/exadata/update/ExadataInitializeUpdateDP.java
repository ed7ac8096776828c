/*
 * Prepares a provisioning job step that feeds a later REST update call: it reads a maintenance
 * window's purpose and targets, turns the window's NAME=VALUE input data into procedure variables
 * and fields, and from them derives the REST URL, payload, credentials, SSL settings and host
 * target list. execute runs these steps in a fixed order, because later steps read fields that
 * loadDPVariables fills, such as client, fppServerGuid and fppServerHostName. Most failures go
 * through logError, which always throws a ProcedureException, so the first such failure ends the
 * step. Stage-directory lookup errors, and locked variables in the REST-variable and
 * properties-file loops, are only logged.
 */
package oracle.sysman.db.provisioning.model.exadata.update;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExadataInitializeUpdateDP extends DbProvCommonComputeStep {
    private static final Logger logger = Logger.getLogger(ExadataInitializeUpdateDP.class);
    private String versionName;
    private String client;
    private String dbNodes;
    private String isoRepo;
    private String cells;
    private String ibSwitches;
    private boolean rollback;
    /**
     * Stays "false" unless the input data has an EVAL line, or the FPP options carry eval=true.
     */
    private String eval = "false";
    private String fppServerHostName;
    private String normalCredential;
    private String versionID;
    private String workDir;
    private String serverName;
    private String fppServerGuid;
    private EMCredentialReference hostCredRef;
    private boolean downgrade;
    private String fppRestUser;
    
    /**
     * Filled by setInputData with the GUIDs of the window's non-PaaS targets; it is rebuilt on
     * each call.
     */
    protected ArrayList<String> mTargetGuidList;
    /**
     * Raw newline-separated NAME=VALUE text taken from a maintenance window target, with carriage
     * returns removed.
     */
    private String mInputData = null;
    private String mMaintenanceWindowId = null;
	private GIManager mGIManager = null;
    protected GIMaintenanceWindowManager giMaintenanceWindowManager = null;
    protected String mMaintenanceWindowPurpose;

    private static final String VERSION_NAME = "VERSION_NAME";
    private static final String CLIENT = "CLIENT";
    private static final String FPP_SERVER_HOST_NAME = "FPP_SERVER_HOST_NAME";
    private static final String FPP_SERVER_NAME = "FPP_SERVER_NAME";
    private static final String FPP_SERVER_GUID = "FPP_SERVER_GUID";
    private static final String REST_UPDATE_URL = "REST_UPDATE_URL";
    private static final String REST_UPDATE_PAYLOAD = "REST_UPDATE_PAYLOAD";
    private static final String VERSION_ID = "VERSION_ID";
    private static final String DBNODES = "DBNODES";
    private static final String ISOREPO = "ISOREPO";
    private static final String CELLS = "CELLS";
    private static final String IBSWITCHES = "IBSWITCHES";
    private static final String ROLLBACK = "ROLLBACK";
    private static final String EVAL = "EVAL";
    private static final String FPP_OPTIONS = "FPP_OPTIONS";
    private static final String DOWNGRADE = "DOWNGRADE";

    private static final String normal_credential = "normal_credential";
    
    public Object execute()
            throws ProcedureException {
        boolean ctxSet = false;
         try {
        // Records whether a provisioning context was set, so the finally block clears only a
        // context this call created.
        ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext().getJobOwner());

	    // The manager must exist before the purpose and target lookups below, which both use it.
	    giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());
        writeDebugMsgToJobLog("\nStarting pre processing routine...");
	    
        writeDebugMsgToJobLog("\nGetting maintenance window ID...");
        mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
        writeDebugMsgToJobLog("\n \tMaintenance ID = " + mMaintenanceWindowId);
        
	    writeDebugMsgToJobLog("\nGetting maintenance window purpose...");
        setMaintenanceWindowsPurpose();
        writeDebugMsgToJobLog("\n\tMaintenance purpose = " + mMaintenanceWindowPurpose);

	    writeDebugMsgToJobLog("\nGetting input data maintenance window...");
        setInputData();
        writeDebugMsgToJobLog("\nGetting input data maintenance window received.");
		
		writeDebugMsgToJobLog("\nLoading DP variables values using input data...");
        // Must run before the steps below, since parseSourceData, setPayLoad, setRestCreds and
        // generateTargetList read the fields it fills.
        loadDPVariables();
        writeDebugMsgToJobLog("\nLoading DP variables values using input data complete. \n");
		
		parseSourceData();

		setImportImageRestStepData();
        setRestStepURLData();
        setPayLoad();
        setRestCreds();
		
        generateTargetList();
		
        writeDebugMsgToJobLog("\n================================================================\n");
		setExecutionGuid();
		writeDebugMsgToJobLog("\n================================================================\n\n");
         } catch (Exception e) {
             // logError always throws, so the failure leaves execute as a ProcedureException
             // wrapping the cause, after the finally block runs.
             logError("Error occurred while init." + e.getMessage(), e);
             writeDebugMsgToJobLog("\n================================================================\n\n");
             return null;
             }finally {
                 if (ctxSet) {
                     ProvisioningRequest.clearContext();
                 }
             }
            
 		return null;
	}
	protected void setMaintenanceWindowsPurpose()  throws ProcedureException, SQLException
    {
		mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
		
        // Takes the purpose of the first definition returned for this window ID.
        mMaintenanceWindowPurpose = giMaintenanceWindowManager.getMaintenanceWindowDefinitions(mMaintenanceWindowId).get(0).getmPurpose();	
		try
        {
			setVariableValue("MAINTENANCE_PURPOSE", mMaintenanceWindowPurpose);
		}
        catch(LockedVariableException e)
        {
			logger.severe("Unable to set Version ID: " + e.getMessage());
			// Wraps the locked-variable failure so the caller sees only ProcedureException.
			throw new ProcedureException("Unable to set the maintenance purpuse: " + e.getMessage());
		}
    }
	protected void setInputData() throws ProcedureException, SQLException
    {
        String inputData = null;
        mTargetGuidList =  new ArrayList<String>();
        List<GIMaintenanceWindowTarget> maintTargets = null;
        maintTargets =  
            giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
        int tgtcount = maintTargets.size();
        // An empty target list stops the step here, before any variables are derived.
        if (tgtcount < 1)
        {
            writeDebugMsgToJobLog("\n\n No targets are added to the maintenance windows");
			throw new ProcedureException("\n No targets are added to the maintenance windows");
        }
		for (GIMaintenanceWindowTarget tgt : maintTargets)
        {
            // mInputData is overwritten on each pass, so it ends holding the input data of the
            // last target in the list, whether or not that target is skipped as PaaS.
            mInputData = tgt.getmInputDataNVP();
            if(mInputData != null) {
         	   mInputData = mInputData.replace("\r", "");
            }
            String targetGuid = tgt.getmTargetGuid();
            // PaaS targets are logged and left out of mTargetGuidList; all other targets are kept.
            if(PaasApi.isPaasTarget(targetGuid, getConn()))
            {
                String targetName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), targetGuid);
                String message = "\nIgnoring target :" + targetName + " as cloud maintenance operations are not supported on Oracle Cloud";
                writeDebugMsgToJobLog(message);
            }
            else 
            {
            	mTargetGuidList.add( tgt.getmTargetGuid() ); 
            }
        }    
	}
	/**
	 * Parses mInputData as NAME=VALUE lines and publishes each one as a procedure variable. "A=b"
	 * sets A to "b". "A" or "A=" sets A to "". "A=x=y" keeps "x=y", everything after the first '='.
	 * With null input nothing is set, and the fields keep their defaults (eval stays "false").
	 */
	protected void loadDPVariables() throws ProcedureException
    {        
        String[] lines = null;
        String[] pair = null;
        String name = "";
        String value = "";
		
		if(mInputData == null) 
		   return;
        lines = mInputData.split("\n");
        for (String line : lines) {
            // A limit of 2 stops the split at the first '=', so any later '=' signs stay in the
            // value.
            pair = line.split("=", 2);
              // Resetting both values on every line keeps a value from an earlier line from
              // carrying over.
              name = "";
              value = "";
            if(pair.length == 2)
            {
                name = pair[0] ;
                value = pair[1];
            }
            else if(pair.length == 1)
            {
                name = pair[0] ;
            }
            // A locked variable on any line aborts the whole load; variables set from earlier
            // lines remain set.
            try {
                setVariableValue(name, value);
                // The variable is published under the name exactly as written, but fields are
                // matched case-insensitively, so "client=x" fills client as well. Unknown names
                // are published but kept in no field.
                if (name.equalsIgnoreCase(CLIENT))
                    client = value;
                else if (name.equalsIgnoreCase(DBNODES))
                    dbNodes = value;
                else if (name.equalsIgnoreCase(ISOREPO))
                    isoRepo = value;
                else if (name.equalsIgnoreCase(CELLS))
                    cells = value;
                else if (name.equalsIgnoreCase(IBSWITCHES))
                    ibSwitches = value;
                else if (name.equalsIgnoreCase(ROLLBACK))
                    rollback = Boolean.parseBoolean(value);
                else if (name.equalsIgnoreCase(EVAL))
                    eval = value;
                else if (name.equalsIgnoreCase(FPP_SERVER_HOST_NAME))
                    fppServerHostName = value;
                else if (name.equalsIgnoreCase(FPP_SERVER_GUID))
                    fppServerGuid = value;
                else if (name.equalsIgnoreCase("WORKING_DIRECTORY"))
                    workDir = value;
                else if (name.equalsIgnoreCase(normal_credential))
                    normalCredential = value;
                else if (name.equalsIgnoreCase(VERSION_ID))
                    versionID = value;
                else if (name.equalsIgnoreCase(VERSION_NAME))
                    versionName = value;
                else if (name.equalsIgnoreCase(DOWNGRADE))
                    downgrade = Boolean.parseBoolean(value);
                else if (name.equalsIgnoreCase("FPP_REST_USER"))
                    fppRestUser = value;
            } catch (LockedVariableException lveEx) {
                writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + lveEx.getMessage());
                throw new ProcedureException("\n Error Setting the Computed Variables", lveEx);
            }
        }
    }

    private void parseSourceData() throws ProcedureException, IOException {
        writeDebugMsgToJobLog("================================================================\n");
        writeDebugMsgToJobLog("\t\tInput Details\n");
        writeDebugMsgToJobLog("================================================================\n");
        writeDebugMsgToJobLog("Version Name: " + versionName + "\n");
        writeDebugMsgToJobLog("Client: " + client + "\n");
        writeDebugMsgToJobLog("Host name: " + fppServerHostName + "\n");
        writeDebugMsgToJobLog("Host Named Credential: " + normalCredential + "\n");
        writeDebugMsgToJobLog("Version ID: " + versionID + "\n");
        writeDebugMsgToJobLog("Server GUID: " + fppServerGuid + "\n");

        // Fallback to stage area if working directory not explicitly provided
        if (DbProvCommonUtil.isNullOrEmpty(workDir)) {
            writeDebugMsgToJobLog("Working directory location is empty. Fetching EM stage directory.\n");
            try {
                // If the lookup or the variable write fails, the warning is logged and workDir
                // keeps its null or empty value; the step goes on.
                workDir = DbProvCommonUtil.fetchStageDirectory(fppServerHostName);
                setVariableValue("WORKING_DIRECTORY", workDir);
            } catch (Exception e) {
                logger.warning("Error while fetching EM stage directory: " + e.getMessage(), e);
            }
        }

        writeDebugMsgToJobLog("Working Directory : " + workDir + "\n");
       
    }

    private void setImportImageRestStepData() throws IOException , ProcedureException{
        writeDebugMsgToJobLog("================================================================\n");
        writeDebugMsgToJobLog("\t\tFPP REST Step Details\n");
        writeDebugMsgToJobLog("================================================================\n");
        writeDebugMsgToJobLog("Setting  REST Step data...");
        // Starts as an empty map, but logError in the catch throws, so the loop below only ever
        // sees the populated map.
        Map<String, String> fppVars = new HashMap<>();
        try {
         fppVars = FPPUtil.populateRestStepVariables();	    	
        }catch (Exception e)
        {
         	writeErrMsgToJobLog("\n\nException while populating REST variables" + e.getMessage());   
         	logError("\nException while populating REST variables" + e.getMessage());
        }
        fppVars.forEach((key,value) -> {
        	logger.info("Key: " + key + ", Value: " + value);
        	try {
        		String valueString = value; 
	    		if(valueString.contains(",")) {
	    		// In the replacement string each comma becomes a backslash followed by a comma, so
	    		// "a,b" is stored as "a\,b".
	    		valueString = valueString.replaceAll(",", "\\\\,");
	    		}
	        	setVariableValue(key,valueString);
	        	// Reads the value back from the procedure, so the log shows what was actually
	        	// stored.
	        	writeDebugMsgToJobLog("\n Set variable: " + key + " Value: " + getVariableValueAsString(key));
	        	} catch (LockedVariableException e1) {
	    				// A locked variable skips only this key; the loop continues with the rest.
	    				writeErrMsgToJobLog("\n\n Error Setting the variables for REST step" + e1.getMessage());			
	        }
        });
    }

    private void setRestStepURLData() throws ProcedureException 
    {
    	String url = null;
    	String updateURL = null;
     	try {      		
    		// Depends on fppServerGuid from the input data. If the result is null, REST_UPDATE_URL
    		// is left unset and the log line below shows that.
    		url = FPPUtil.getURI(fppServerGuid, getConn());
          if (url != null)
          {
            // A base URI U becomes "U/exadatas/actions/update".
            updateURL = url + "/exadatas/actions/update";	          
          	setVariableValue(REST_UPDATE_URL,updateURL);	          
          }
        }catch(ProcedureException e)
    	{
        	writeErrMsgToJobLog("\n\n Error while getting REST URL details " + e.getMessage());
        	// logError throws, so a failure here ends the method with a ProcedureException.
        	logError("\n\nError while getting REST URL details " + e.getMessage());
          
        }catch(LockedVariableException e)
    	{
        	writeErrMsgToJobLog("\n\n Error setting the URL variables import image REST step " + e.getMessage());
        	logError("\n\nError setting URL variables import image REST step " + e.getMessage());
          
        }
    	writeDebugMsgToJobLog("\n Update URL is :" + getVariableValueAsString(REST_UPDATE_URL));   
    }
    
    private void setPayLoad() throws ProcedureException
    {
    	// FPP_OPTIONS is read from the procedure variables, which may include one published by
    	// loadDPVariables.
    	String fppAdditionalOptions = getVariableValueAsString(FPP_OPTIONS);
        try {
        	// Extract FPP operation options
        	Map<String, String> fppPayloadVariables = FPPUtil.deriveFPPOptions(fppAdditionalOptions);
        	if (fppPayloadVariables == null) fppPayloadVariables = new HashMap<>();

        	// Ensure global `eval` mirrors the FPP options value if present
        	String evalValue = fppPayloadVariables.get("eval");
        	// Only a true value (in any case) is copied into eval; any other value leaves eval as
        	// loadDPVariables set it.
        	if (evalValue != null && evalValue.equalsIgnoreCase("true")) {
        	    eval = evalValue;
        	    setVariableValue(EVAL, evalValue);
        	}

        	// client is always put, even when null, and it replaces any "client" entry from the
        	// options.
        	fppPayloadVariables.put("client", client);

            // Optional keys are sent only when non-empty. versionName goes out under the key
            // "imageName".
            if (!DbProvCommonUtil.isNullOrEmpty(dbNodes)) fppPayloadVariables.put("dbNodes", dbNodes);
            if (!DbProvCommonUtil.isNullOrEmpty(isoRepo)) fppPayloadVariables.put("isoRepo", isoRepo);
            if (!DbProvCommonUtil.isNullOrEmpty(cells)) fppPayloadVariables.put("cells", cells);
            if (!DbProvCommonUtil.isNullOrEmpty(ibSwitches)) fppPayloadVariables.put("ibSwitches", ibSwitches);
            if (!DbProvCommonUtil.isNullOrEmpty(versionName)) fppPayloadVariables.put("imageName", versionName);
            // rollback and downgrade are sent only when true; false is expressed by leaving the
            // key out.
            if (rollback) fppPayloadVariables.put("rollback", String.valueOf(rollback));
            if (downgrade) fppPayloadVariables.put("downgrade", String.valueOf(downgrade));
            String payload = FPPUtil.getPayload(fppPayloadVariables);    
	    	// Replaces each backslash-slash pair with a plain slash, so "a\/b" is stored as "a/b".
	    	setVariableValue(REST_UPDATE_PAYLOAD, payload.replace("\\/", "/"));
        }catch(ProcedureException e)
    	{
    		writeErrMsgToJobLog("\n\n Error Setting the Payload for REST step "  + e.getMessage());    		
    		// Both catch blocks end in logError, which throws, so the debug line below runs only
    		// when the payload was stored.
    		logError("\n\nError Setting the Payload for REST step " + e.getMessage());
        }catch(LockedVariableException e)
    	{
    		writeErrMsgToJobLog("\n\n Error Setting the Payload for REST step" + e.getMessage());    		
    		logError("\n\nError Setting the Payload for REST step " + e.getMessage());
        }
        writeDebugMsgToJobLog("\nFPP:REST payload is:" + getVariableValueAsString(REST_UPDATE_PAYLOAD));
    }

    private void setRestCreds() throws ProcedureException
    {          
    	String guid = null;	        
        try {
        	// Resolves the credential GUID for the FPP server from fppServerGuid and fppRestUser,
        	// both taken from the input data.
        	guid = FPPUtil.getFPPServerCredguid(fppServerGuid, fppRestUser, getConn());
        	setVariableValue("REST_CRED", guid);
        	// Fetch the SSL certificate unless trust-all is enabled
    		String sslTrustAll = FPPUtil.getFppProperty(fppServerGuid, "SSL_TRUST_ALL");
    		setVariableValue("SSL_TRUST_ALL", sslTrustAll);
    		
    		// The certificate is fetched when the property is missing or "false"; any other value,
    		// such as "true", skips it.
    		if ((sslTrustAll == null) || ("false".equalsIgnoreCase(sslTrustAll)))
        	{
    			writeDebugMsgToJobLog("\nSetting SSL certificate as SSL trust all is disabled");
            	String fppCertificate = FPPUtil.getFppCertificate(fppServerGuid);
            	setVariableValue("FPP_CERTIFICATE", fppCertificate);
        	}
    		
    		String timeout = FPPUtil.getFppProperty(fppServerGuid, "CONNECT_TIMEOUT_IN_MS");
			String pollingTimeout = FPPUtil.getFppProperty(fppServerGuid, "POLLING_TIMEOUT_IN_MINS");
			
    		// Timeout variables are set only when the property has non-blank text, so blank values
    		// never overwrite existing ones.
    		if (null!=timeout && !timeout.trim().equals(""))
    	    	setVariableValue("TIMEOUT_IN_MS", timeout);
			
    		if (null!=pollingTimeout && !pollingTimeout.trim().equals(""))
    	    	setVariableValue("POLLING_TIMEOUT_IN_MINS", pollingTimeout);
        	
        } catch(LockedVariableException e)
        {
        	writeErrMsgToJobLog("\n\n Error in setting the REST_CRED  for import image REST step " + e.getMessage());
        	// logError throws, so the REST_CRED debug line below runs only after all lookups
        	// succeeded.
        	logError("\n\nError in setting the REST_CRED  for import image REST step " + e.getMessage()); 
        
        }
        catch(ProcedureException e)
        {
        	writeErrMsgToJobLog("\n\n Error in setting the REST_CRED  for import image REST step " + e.getMessage());
        	logError("\nError in setting the REST_CRED  for import image REST step " + e.getMessage());
        }
        writeDebugMsgToJobLog("\nFPP REST CRED is:"+guid+"\n");
    }
	
	private void setExecutionGuid() throws ProcedureException
    {
		String execGuid = this.getExecutionContext().getExecutionGUID();
		writeDebugMsgToJobLog("\nExecution Guid is: "+execGuid+"\n");
		try
        {
			// Publishes the current execution GUID as PAF_EXEC_GUID; a locked variable ends the
			// step through logError.
			setVariableValue("PAF_EXEC_GUID" , execGuid);
		}
        catch (LockedVariableException e)
        {
			logError("Unable to write the value for paf execution guid to procedure data.\n"+e.getMessage());
		}
    }
    
    private void generateTargetList() throws ProcedureException {
        // The target is added to the HOST_TARGET_LIST list only after a host name and credential
        // are found.
        TargetList destTgtList = getTargetList("HOST_TARGET_LIST");
        Target target = createTarget(destTgtList);
        
        // Without FPP_SERVER_HOST_NAME the list gets no target, and the method returns without
        // error.
        if (isNullOrEmpty(fppServerHostName)) {
            writeDebugMsgToJobLog("\nFPP_SERVER_HOST_NAME not provided, Skip generating target list!\n");
            return;
        }
        target.setName(fppServerHostName);
        target.setType("host");

        writeDebugMsgToJobLog("\nGenerating target list...");

        try {
            // Add host credential
        	writeDebugMsgToJobLog("\nCreate host target:" + fppServerHostName + "\n");
             // Builds a reference from the named credential in the input data for the FPP server
             // host.
             hostCredRef = DbProvCommonUtil.getCredentialReference(
                    normalCredential, fppServerHostName, "host", "HostCredsNormal");
            // The return value is not used; any exception raised while reaching the credential
            // falls into the catch below.
            hostCredRef.getCredential().getTargetUsername();
       
        target.addCredential("defaultHostCred", hostCredRef);

            // Add the target to the list
        destTgtList.add(target);

        writeDebugMsgToJobLog("Host credentials set successfully.\n");
            
        } catch (Exception e) {
            // logError throws, so a credential problem ends the step instead of leaving the list
            // empty.
            logError("Exception occured while generating target list: " + e.getMessage());
        }
        
    }
    
    // Helper: Check for null or empty
    private boolean isNullOrEmpty(Object value) {
        if (value == null) return true;
        // Only Strings and Collections can count as empty; any other non-null object, even an
        // empty Map, returns false.
        if (value instanceof String) return ((String) value).isEmpty();
        if (value instanceof Collection) return ((Collection<?>) value).isEmpty();
        return false;
    }

    // Helper: Print and check if value is missing
    private void printAndCheck(String name, Object value, List<String> missing, boolean print, boolean mandatory, Set<String> requredVars) {
        // Names not in requredVars are neither printed nor checked.
        if(!requredVars.contains(name))
    		return;    	
    	if (print) writeDebugMsgToJobLog(name + ": " + value + "\n");
        // A value counts as missing only when it is mandatory and null or empty, per
        // isNullOrEmpty.
        if (isNullOrEmpty(value) && mandatory) missing.add(name);
    }

    // Helper: Log error and throw exception
    private void logError(String message) throws ProcedureException {
        // Always throws after writing to the job log, so the caller's following lines never run on
        // this path.
        writeErrMsgToJobLog(message + "\n");
        throw new ProcedureException(message + "\n");
    }

    // Helper: Log error with cause and throw exception
    private void logError(String message, Throwable cause) throws ProcedureException {
        writeErrMsgToJobLog(message + "\n");
        // Same as the one-argument form, but keeps the original exception as the cause.
        throw new ProcedureException(message + "\n", cause);
    }
    
    private void setDeploymentProcData(String fileName) throws IOException, ProcedureException{
        writeDebugMsgToJobLog("\n\n Setting Deployment procedure data from file...");
        Properties props = new Properties();

        InputStream in = new FileInputStream(fileName);
        // Properties.load reads key=value lines from the file; each key and value is cast to
        // String below.
        props.load(in);
        props.forEach((key, value) -> {
        	logger.info("Key: " + key + ", Value: " + value);
        	try {
        		String valueString = (String) value; 
        		if(valueString.contains(",")) {
        		// Commas are escaped the same way as in setImportImageRestStepData, so "a,b" is
        		// stored as "a\,b".
        		valueString = valueString.replaceAll(",", "\\\\,");
        		}
	        	setVariableValue((String)key,valueString);
	        	writeDebugMsgToJobLog("\n Set variable: " + key + " Value: " + valueString);
	        	} catch (LockedVariableException e) {
	    				// A locked variable is only logged, and loading continues with the next
	    				// key.
	    				writeDebugMsgToJobLog("\n\n Error Setting the variables from file: " + fileName + "\n" + e.getMessage());			
	        }
        });

    }
}
