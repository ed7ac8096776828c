/*
 * Fills the procedure variables that a later REST step needs to deploy an image through an FPP
 * server, working from a maintenance window. execute reads the window ID, the window's purpose and
 * its targets. It then loads the name=value input data into variables and fields, and uses those
 * fields to build the deploy URL, payload, REST credential and host target list. The steps share
 * state only through instance fields and procedure variables, so their order in execute matters:
 * loadDPVariables must run before every step that reads client, versionName, fppServerGuid or the
 * other parsed fields. Failures reported through logError end the step with a ProcedureException.
 */
package oracle.sysman.db.provisioning.model.exadata.deploy;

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

public class ExadataInitializeDeployDP extends DbProvCommonComputeStep {

	private static final Logger logger = Logger.getLogger(ExadataInitializeDeployDP.class);
	/**
	 * Fields from here to schedule are filled by loadDPVariables when their key appears in the
	 * input data; a key that is absent leaves its field null for every later step.
	 */
	private String versionName;
	private String client;
	private String patchExtractLocation;
	private String fppServerHostName;
	private String normalCredential;
	private String versionID;
	private String workDir;
	private String serverName;
	private String fppServerGuid;
	private String schedule;
	
	private EMCredentialReference hostCredRef;
	private String fppRestUser;
	//Maintenance related variables
		
	protected ArrayList<String> mTargetGuidList;
	/**
	 * Holds the input data of the last target returned for the window, with carriage returns
	 * removed; loadDPVariables parses it.
	 */
	private String mInputData = null;
	private String mMaintenanceWindowId = null;
	private GIManager mGIManager = null;
	/**
	 * Created once per execute on the current connection; setMaintenanceWindowsPurpose and
	 * setInputData both depend on it.
	 */
	protected GIMaintenanceWindowManager giMaintenanceWindowManager = null;
	
	protected String mMaintenanceWindowPurpose;
	
	/**
	 * Keys matched case-insensitively against the input data in loadDPVariables, and names of
	 * procedure variables written by the REST setup steps.
	 */
	private static final String VERSION_NAME = "VERSION_NAME";
	private static final String CLIENT = "CLIENT";
	private static final String PATCH_EXTRACT_LOCATION = "PATCH_EXTRACT_LOCATION";
	private static final String FPP_SERVER_HOST_NAME = "FPP_SERVER_HOST_NAME";
	private static final String FPP_SERVER_NAME = "FPP_SERVER_NAME";
	private static final String FPP_SERVER_GUID = "FPP_SERVER_GUID";
	private static final String REST_DEPLOY_URL="REST_DEPLOY_URL";
	private static final String REST_DEPLOY_PAYLOAD ="REST_DEPLOY_PAYLOAD";
	private static final String VERSION_ID = "VERSION_ID";
	private static final String FPP_OPTIONS = "FPP_OPTIONS";
	private static final String normal_credential = "normal_credential";
	public Object execute() throws ProcedureException {
		boolean ctxSet = false;
		try {
			// Records whether a provisioning context was set, so that the finally block clears it
			// only in that case.
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(this.getConn(), this.getExecutionContext().getJobOwner());
			
			giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());
			
			writeDebugMsgToJobLog("\nStarting pre processing routine...");
			writeDebugMsgToJobLog("\n\t Getting maintenance window ID...");
			mMaintenanceWindowId = this.getVariableValueAsString("MAINTENANCE_WINDOW_ID");
			writeDebugMsgToJobLog("\n\t \t Maintenance ID = " + mMaintenanceWindowId);
			
			writeDebugMsgToJobLog("\n\t Getting maintenance window purpose...");
			setMaintenanceWindowsPurpose();
			writeDebugMsgToJobLog("\n\t \t Maintenance purpose = " + mMaintenanceWindowPurpose);
		    
			writeDebugMsgToJobLog("\n\t Getting input data maintenance window...");
			setInputData();
			writeDebugMsgToJobLog("\n\t Getting input data maintenance window received.");
			
			writeDebugMsgToJobLog("\n\t Loading DP variables values using input data...");
			loadDPVariables();
			writeDebugMsgToJobLog("\n\t Loading DP variables values using input data complete.");
			
			parseSourceData();
			setImportImageRestStepData();
			
			setRestStepURLData();
			setPayLoad();
			setRestCreds();
			generateTargetList();
			writeDebugMsgToJobLog("================================================================\n");
			setExecutionGuid();
			writeDebugMsgToJobLog("\n================================================================\n\n");
			
			
		} catch (Exception e) {
			// logError always throws, so any failure in the steps above leaves execute with a
			// ProcedureException that keeps the original cause; the finally block still runs.
			logError("Error occurred while init." + e.getMessage(), e);
			writeDebugMsgToJobLog("\n================================================================\n\n");
			return null;
		} finally {
			if (ctxSet) {
				ProvisioningRequest.clearContext();
			}
		}
		return null;
	}
	
	protected void setMaintenanceWindowsPurpose() throws ProcedureException, SQLException {
		
		// The window ID is read again here, so this method also works when called apart from
		// execute.
		mMaintenanceWindowId = this.getVariableValueAsString("MAINTENANCE_WINDOW_ID");

		// Only the first definition returned for the window supplies the purpose.
		mMaintenanceWindowPurpose = giMaintenanceWindowManager.getMaintenanceWindowDefinitions(mMaintenanceWindowId).get(0).getmPurpose();		
		
		 try {
             // A locked MAINTENANCE_PURPOSE variable becomes a ProcedureException, which aborts
             // the run.
             setVariableValue("MAINTENANCE_PURPOSE", mMaintenanceWindowPurpose);
        } catch (LockedVariableException e) {
        	 logger.severe("Unable to set Version ID: "+e.getMessage());
                throw new ProcedureException("Unable to set the maintenance purpuse: " +e.getMessage());
        }
	    
		
	}

	protected void setInputData() throws ProcedureException, SQLException
	{
		String inputData = null;

		// The list is rebuilt on each call, so a second call does not keep GUIDs from an earlier
		// one.
		mTargetGuidList = new ArrayList<String>();
		
		List<GIMaintenanceWindowTarget> maintTargets = null;
		maintTargets = giMaintenanceWindowManager
				.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
		
		// A window with no targets aborts the run before any variable is loaded.
		if (maintTargets.size() < 1) {
			writeDebugMsgToJobLog("\n\n No targets are added to the maintenance windows");
			throw new ProcedureException("\n No targets are added to the maintenance windows");
		}else {
			
			for (GIMaintenanceWindowTarget tgt : maintTargets) {
				// input data of the last target is kept for loading the DP variables
				mInputData = tgt.getmInputDataNVP();
				
				if (mInputData != null) {
					// Stripping carriage returns means lines split on "\n" later carry no trailing
					// "\r" into names or values.
					mInputData = mInputData.replace("\r", "");
				}
				
				String targetGuid = tgt.getmTargetGuid();
				
				// mInputData is captured before this check, so a skipped PaaS target can still be
				// the one whose input data gets loaded; only its GUID is left out.
				if(PaasApi.isPaasTarget(targetGuid, getConn()))
				{
					String targetName = DbProvCommonTargetUtil.getTargetNamebyGUID(this.getConn(), targetGuid);
					
					String message = "\nIgnoring target :" + targetName +
							" as cloud maintenance operations are not supported on Oracle Cloud";
                    writeDebugMsgToJobLog(message);

					continue;
				}
				mTargetGuidList.add(tgt.getmTargetGuid());
			}
		}

	}

	protected void loadDPVariables() throws ProcedureException {
		
		// With no input data no variables are set, and every parsed field stays null.
		if (mInputData == null)
			return;
		
		String[] lines = mInputData.split("\n");
		
		for (String line : lines)
		{
			String name = "", value = "";
			
			// The limit of 2 keeps any later '=' in the value; for example "FPP_OPTIONS=a=b" gives
			// name "FPP_OPTIONS" and value "a=b".
			String[] pair = line.split("=", 2);
			
			//Normal route
			if (pair.length == 2) {
				name = pair[0];
				value = pair[1];
			}
			
			//Blank route
			else if(pair.length == 1) {
				// A line without '=' sets the variable of that name to an empty string; an empty
				// line yields an empty name.
				name = pair[0];
			}
			
			try
			{
				// Every line becomes a procedure variable under the name as written, even when no
				// field below matches it; only the field match ignores case.
				setVariableValue(name, value);
				
				if (name.equalsIgnoreCase(CLIENT))
				{
					client = value;
				}
				else if (name.equalsIgnoreCase(PATCH_EXTRACT_LOCATION))
				{
					patchExtractLocation = value;
				}
				else if (name.equalsIgnoreCase(FPP_SERVER_HOST_NAME))
				{
					 fppServerHostName = value;
				}else if(name.equalsIgnoreCase(FPP_SERVER_GUID)) 
				{
					fppServerGuid = value;
				}
				else if (name.equalsIgnoreCase("WORKING_DIRECTORY"))
				{
					workDir = value;
				}else if(name.equalsIgnoreCase(normal_credential)) {
									normalCredential = value;
				}else if(name.equalsIgnoreCase(VERSION_ID)) {
								versionID = value;
				}else if(name.equalsIgnoreCase(VERSION_NAME)) {
								versionName = value;
				}else if(name.equalsIgnoreCase("FPP_REST_USER")) {
					fppRestUser = value;
				}
			}
			
			catch (LockedVariableException lveEx) {
				// One locked variable stops the whole load, and later lines are not set.
				writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + lveEx.getMessage());
				throw new ProcedureException("\n Error Setting the Computed Variables", lveEx);
			}
		}//End: for loop
		
	}
	
	/**
	 * Apart from logging the parsed input, the only state this changes is workDir and
	 * WORKING_DIRECTORY when no working directory was supplied.
	 */
	private  void parseSourceData() throws ProcedureException, IOException {
		
		writeDebugMsgToJobLog("================================================================\n");
		writeDebugMsgToJobLog("\t\tInput Details\n");
		writeDebugMsgToJobLog("================================================================\n");
		writeDebugMsgToJobLog("\tVersion Name: " + versionName +"\n");
		writeDebugMsgToJobLog("\tClient: " + client+"\n");
		writeDebugMsgToJobLog("\tPatch Extact Location: " + patchExtractLocation+"\n");
		writeDebugMsgToJobLog("\tHost name: " + fppServerHostName+"\n");
		writeDebugMsgToJobLog("\tHost Named Credential: " + normalCredential+"\n");
		writeDebugMsgToJobLog("\tVersion ID: " + versionID+"\n");
		writeDebugMsgToJobLog("\tServer GUID: " + fppServerGuid+"\n");
		
		// A missing working directory falls back to the stage directory of the FPP host; if that
		// lookup fails, only a warning is logged and workDir stays as it was.
		if(DbProvCommonUtil.isNullOrEmpty(workDir)) {
			writeDebugMsgToJobLog("Working directory location is empty. Fetching EM stage directory.\n");
			try {
				workDir = DbProvCommonUtil.fetchStageDirectory(fppServerHostName);
				 setVariableValue("WORKING_DIRECTORY",workDir);
			} catch (Exception e) {
				logger.warning("Error while fetching EM stage directory: " + e.getMessage(), e);
			}
		}
		
		writeDebugMsgToJobLog("\tWorking Directory : " + workDir+"\n");
		
		writeDebugMsgToJobLog("================================================================\n");
		writeDebugMsgToJobLog("\t\tFPP REST Step Details\n");
		writeDebugMsgToJobLog("================================================================\n");
		
		
  
}
	
	private void setImportImageRestStepData() throws IOException, ProcedureException {
		
		writeDebugMsgToJobLog("Setting  REST Step data...");
	
		Map<String,String> fppVars = new HashMap<>();
		
		try {
		// If population fails, logError throws, so the loop below runs only on a successfully
		// populated map.
		fppVars = FPPUtil.populateRestStepVariables();
		}catch(Exception e) {
			writeErrMsgToJobLog("\n\nException while populating REST variables" + e.getMessage());
			logError("\nException while populating REST variables" +  e.getMessage());
		}
		fppVars.forEach(
	            (key, value) -> { logger.info("Key: " + key + ", Value: " + value);
	            try {
	            	String valueString = value;
					

					if(valueString.contains(",")) {
						// Commas are escaped with a backslash before storing; for example "a,b" is
						// stored as "a\,b".
						valueString = valueString.replaceAll(",", "\\\\,");
					}
					setVariableValue(key, valueString);
					writeDebugMsgToJobLog("\n Set variable: " +key + " Value: "+ getVariableValueAsString(key));
					} catch (LockedVariableException e1) {
						writeErrMsgToJobLog("\n\n Error Setting the variables for REST step"+e1.getMessage());
					}
	            }
	        );
	
	}
	
	private void setRestStepURLData() throws ProcedureException {
		String url = null;
		String deployURL =null;
		try {
			url = FPPUtil.getURI(fppServerGuid,getConn());
			if(url  != null) {
				// For base URI U and version name V1 this gives "U/images/V1/actions/deploy"; when
				// the URI is null, REST_DEPLOY_URL is not set here.
				deployURL = url+"/images/"+versionName+"/actions/deploy";
				setVariableValue(REST_DEPLOY_URL, deployURL);
			}
		}catch(ProcedureException e) {
			// logError throws, so a lookup or locked-variable failure here ends the run.
			writeErrMsgToJobLog("\n\n Error while getting REST URL details "+e.getMessage());
			logError("\n\nError while getting REST URL details " + e.getMessage());
		}catch(LockedVariableException e) {
			writeErrMsgToJobLog("\n\n Error setting the URL variables import image REST step "+e.getMessage());
			logError("\n\nError setting URL variables import image REST step "+e.getMessage());
		}
		writeDebugMsgToJobLog("\n Deploy URL is :"+getVariableValueAsString(REST_DEPLOY_URL));
		
	}
	
	private void populateDeployPayLoadDetails() throws ProcedureException {
	}

	private void setPayLoad() throws ProcedureException {

		// FPP_OPTIONS may have been set by loadDPVariables from the input data.
		String fppAdditionalOptions = getVariableValueAsString(FPP_OPTIONS);
		
		 try {
			 
			Map<String, String> fppPayloadVariables = FPPUtil.deriveFPPOptions(fppAdditionalOptions);
			if(fppPayloadVariables == null) {
				// A null result is replaced with an empty map, so the payload always has the
				// client and path entries.
				fppPayloadVariables = new HashMap<>();
			}
			// Added after parsing, client and path replace any entries with the same keys taken
			// from FPP_OPTIONS.
			fppPayloadVariables.put("client", client);
			fppPayloadVariables.put("path", patchExtractLocation);
			
			String payload = FPPUtil.getPayload(fppPayloadVariables);
			// Escaped slashes are unescaped before storing; for example "\/u01\/patch" becomes
			// "/u01/patch".
			setVariableValue(REST_DEPLOY_PAYLOAD, payload.replace("\\/","/"));
			
		} catch (ProcedureException e) {
			writeErrMsgToJobLog("\n\n Error Setting the Payload for REST step "+e.getMessage());
			logError("\n\nError Setting the Payload for REST step " + e.getMessage());
		} catch (LockedVariableException e) {
			writeErrMsgToJobLog("\n\n Error Setting the Payload for REST step"+e.getMessage());
			logError("\n\nError Setting the Payload for REST step " + e.getMessage());
		}
		
		writeDebugMsgToJobLog("\nFPP:REST payload is:" + getVariableValueAsString(REST_DEPLOY_PAYLOAD));
		
	}
	
	private void setRestCreds() throws ProcedureException {
		String guid = null;
		try {
			// The credential GUID is found from the server GUID and the FPP_REST_USER value taken
			// from the input data.
			guid = FPPUtil.getFPPServerCredguid(fppServerGuid, fppRestUser,getConn());
			setVariableValue("REST_CRED", guid);
			String sslTrustAll = FPPUtil.getFppProperty(fppServerGuid, "SSL_TRUST_ALL");   
			setVariableValue("SSL_TRUST_ALL", sslTrustAll);
			
			// The server certificate is fetched only when SSL_TRUST_ALL is unset or "false" in any
			// case; any other value skips it.
			if(sslTrustAll == null || "false".equalsIgnoreCase(sslTrustAll)) {
				writeDebugMsgToJobLog("\nSetting SSL certificate as SSL trust all is disabled");
				String fppCertificate = FPPUtil.getFppCertificate(fppServerGuid);
				setVariableValue("FPP_CERTIFICATE",fppCertificate);
			}
			
			//REST step properties START
			String timeout = FPPUtil.getFppProperty(fppServerGuid, "CONNECT_TIMEOUT_IN_MS"); 
			// Blank or missing timeout properties leave the variables untouched; the connect
			// timeout is stored under TIMEOUT_IN_MS.
			String pollingTimeout = FPPUtil.getFppProperty(fppServerGuid, "POLLING_TIMEOUT_IN_MINS");
			if(timeout != null && !timeout.trim().equals("")) {
				setVariableValue("TIMEOUT_IN_MS", timeout);
			}
			if(pollingTimeout != null && !pollingTimeout.trim().equals("")) {
				setVariableValue("POLLING_TIMEOUT_IN_MINS", pollingTimeout);
				}
			//REST step properties End
		}
	     catch (LockedVariableException e)
	     {
	        writeErrMsgToJobLog("\n\n Error in setting the REST_CRED  for import image REST step " +e.getMessage());
	        logError("\n\nError in setting the REST_CRED  for import image REST step " +e.getMessage());
	     } catch (ProcedureException e) {
	    	 writeErrMsgToJobLog("\n\n Error in setting the REST_CRED  for import image REST step " +e.getMessage());
		        logError("\nError in setting the REST_CRED  for import image REST step " +e.getMessage());
		     }

		writeDebugMsgToJobLog("\nFPP REST CRED is:" + guid+"\n");
		
		
	}
	
	private void setExecutionGuid() throws ProcedureException {
		// Stores this run's execution GUID as PAF_EXEC_GUID for later steps.
		String execGuid = getExecutionContext().getExecutionGUID();
		writeDebugMsgToJobLog("\nExecution Guid is: " + execGuid+"\n");
		try {
			this.setVariableValue("PAF_EXEC_GUID", execGuid);
		}
		catch (LockedVariableException lveEx) {
			
			logError("Unable to write the value for paf execution guid to procedure data.\n" +lveEx.getMessage());
		}
	
	}

	
	
	private void generateTargetList() throws ProcedureException {

		
		// The target is created from HOST_TARGET_LIST but is added to it only at the end of the
		// try block.
		TargetList destTgtList = getTargetList("HOST_TARGET_LIST");
		Target target = createTarget(destTgtList);
		
		// Without an FPP host name the method returns before adding the target, so
		// HOST_TARGET_LIST gets no host.
		if(isNullOrEmpty(fppServerHostName)) {
			writeDebugMsgToJobLog("\nFPP_SERVER_HOST_NAME not provided, Skip generating target list!\n");
			return;
		}
		
		target.setName(fppServerHostName);
		target.setType("host");
	
		writeDebugMsgToJobLog("\nGenerating target list...");
		try{
			// Setting Normal Host  path START
			writeDebugMsgToJobLog("\nCreate host target:" +fppServerHostName+"\n");
			// The named credential from the normal_credential input is resolved for the FPP host
			// as a normal host credential.
			hostCredRef = DbProvCommonUtil.getCredentialReference(normalCredential, fppServerHostName, "host", "HostCredsNormal");
			
			// The return value is not used; any exception it raises is caught below and ends the
			// step before the target is added.
			hostCredRef.getCredential().getTargetUsername();
			target.addCredential("defaultHostCred", hostCredRef);
			
			destTgtList.add(target);
			writeDebugMsgToJobLog("Host credentials set successfully.\n");		
		
		}catch(Exception e) {
			logError("Exception occured while generating target list: " + e.getMessage());
		}
		
		
		
  }
	

	/**
	 * True for null, an empty string or an empty collection; a string of spaces and every other
	 * object count as not empty.
	 */
	private boolean isNullOrEmpty(Object value) {
		if (value == null)
			return true;
		if (value instanceof String) {
			return ((String) value).isEmpty();
		}
		if (value instanceof Collection<?>) {
			return ((Collection<?>) value).isEmpty();
		}
		return false;
	}

	/**
	 * Names outside requredVars are ignored; a mandatory name whose value is null or empty is
	 * appended to missing, and a duplicate call appends it again.
	 */
	private void printAndCheck(String name, Object value, List<String> missing, boolean print, boolean mandatory, Set<String> requredVars) {
		if (!requredVars.contains(name)) 
			return;
		
		if (print) {
			writeDebugMsgToJobLog(name + ": " + value+"\n");
		}
		if (isNullOrEmpty(value) && mandatory) {
			missing.add(name);
		}
	}
	
	/**
	 * Both overloads write the message to the job log and then throw, so a call to them never
	 * returns normally.
	 */
	private void logError(String message) throws ProcedureException {
		writeErrMsgToJobLog(message+"\n");
		throw new ProcedureException(message+"\n");
	}
	
	private void logError(String message, Throwable cause) throws ProcedureException {
		writeErrMsgToJobLog(message+"\n");
		throw new ProcedureException(message+"\n", cause);
	}
	
	/**
	 * Loads a properties file into procedure variables, escaping commas as
	 * setImportImageRestStepData does; a locked variable is logged and the other keys are still
	 * set.
	 */
	private void setDeploymentProcData(String fileName) 
			throws IOException, ProcedureException 
		{
			writeDebugMsgToJobLog("\n\n Setting Deployment procedure data from file...");
			Properties props = new Properties();
			InputStream in=new FileInputStream(fileName);
			
			props.load(in);
			props.forEach(
		            (key, value) -> { logger.info("Key: " + key + ", Value: " + value);
		            try {
		            	String valueString = (String)value;
						

						if(valueString.contains(",")) {
							valueString = valueString.replaceAll(",", "\\\\,");
						}
						setVariableValue((String)key, valueString);
						writeDebugMsgToJobLog("\n Set variable: " +(String)key + " Value: "+ valueString);
						} catch (LockedVariableException e) {
							writeDebugMsgToJobLog("\n\n Error Setting the variables from file: " + fileName +"\n"+e.getMessage());
						}
		            }
		        );			
			
		}
	
	
}
