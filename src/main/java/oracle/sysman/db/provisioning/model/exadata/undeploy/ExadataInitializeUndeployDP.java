/*
 * Prepares the undeploy of an image from a fleet-patching client as a job step, without running
 * the undeploy itself. execute reads the maintenance window ID and takes its purpose, then
 * collects the window's target input data as name=value lines. Each line becomes a job variable,
 * and known names are also copied into fields. The step logs those inputs, removes the definition
 * of the window that deployed the version to the client, and looks up the server's grid home to
 * write the rhpctl undeploy command into the job log. The fields are shared state, so the steps
 * must run in the order execute uses.
 */
package oracle.sysman.db.provisioning.model.exadata.undeploy;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Any failure reported through logError ends the step with a ProcedureException, and the
 * provisioning context is cleared in every case once it was set.
 */
public class ExadataInitializeUndeployDP extends DbProvCommonComputeStep {
    private static final Logger logger = Logger.getLogger(ExadataInitializeUndeployDP.class);
    private String versionName;
    private String client;
    private String fppServerHostName;
    private String normalCredential;
    private String versionId;
    private String workDir;
    private String serverName;
    private String fppServerGuid;
    private String schedule;
    private EMCredentialReference hostCredRef;
    private String fppRestUser;
    private boolean undeploy;
    /**
     * Filled by getDeployMaintainanceId, which both stores and returns it.
     */
    private String deployMaintainanceWindowId;
    private String targetList;
    private String fppGridHome;
    /**
     * After setInputData this holds the input of the last target returned, because each loop pass
     * overwrites it, including passes for PaaS targets that are otherwise skipped.
     */
    private String mInputData = null;
    private String mMaintenanceWindowId = null;
    private GIManager mGIManager = null;
    protected GIMaintenanceWindowManager giMaintenanceWindowManager = null;

    /**
     * Copied from the first definition of the window and also published as the MAINTENANCE_PURPOSE
     * job variable.
     */
    protected String mMaintenanceWindowPurpose;
    private FPPUtil fppUtil = null;
    // Constants to be used for variable lookup
    private static final String VERSION_NAME = "VERSION_NAME";
    private static final String CLIENT = "CLIENT";
    private static final String FPP_SERVER_HOST_NAME = "FPP_SERVER_HOST_NAME";
    private static final String FPP_SERVER_GUID = "FPP_SERVER_GUID";
    private static final String VERSION_ID = "VERSION_ID";
    private static final String normal_credential = "normal_credential";
    private static final String UNDEPLOY = "UNDEPLOY";
    
    
    /**
     * Rebuilt empty on every setInputData call and filled only with GUIDs of targets that are not
     * PaaS targets.
     */
    protected ArrayList<String> mTargetGuidList;
    private static final String MAINTENANCE_WINDOW_ID = "MAINTENANCE_WINDOW_ID";
    private static final String TARGET_LIST = "TARGET_LIST";

    
    @Override
    public Object execute() throws ProcedureException {
        // Records whether the context was actually set, so finally clears only a context this call
        // created.
        boolean ctxSet = false;
        Object result = null;

        try {
            ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext().getJobOwner());
            // Must be created before setMaintenanceWindowsPurpose and setInputData, which both
            // query the window through it.
            this.giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());

            writeDebugMsgToJobLog("\nStarting pre processing routine...");
            writeDebugMsgToJobLog("\n\t Getting maintenance window ID...");
            this.mMaintenanceWindowId = getVariableValueAsString(MAINTENANCE_WINDOW_ID);
            writeDebugMsgToJobLog("\n\t \t Maintenance ID = " + this.mMaintenanceWindowId);

            writeDebugMsgToJobLog("\n\t Getting maintenance window purpose...");
            setMaintenanceWindowsPurpose();
            writeDebugMsgToJobLog("\n\t \t Maintenance purpose = " + mMaintenanceWindowPurpose);

            writeDebugMsgToJobLog("\n\t Getting input data maintenance window...");
            setInputData();
            writeDebugMsgToJobLog("\n\t Getting input data maintenance window received.");
            
            writeDebugMsgToJobLog("\n\t Loading DP variables values using input data...");
            // Needs mInputData from setInputData; without it no fields are filled and the later
            // lookups receive nulls.
            loadDPVariables();
            
            
            writeDebugMsgToJobLog("\n\t Loading DP variables values using input data complete.");
            writeDebugMsgToJobLog("\n\t \t versionId  = " + versionId);
    
           // May fill workDir and its job variable when no working directory came with the input
           // data.
           parseSourceData();
           deployMaintainanceWindowId = getDeployMaintainanceId(versionId,client);
           writeDebugMsgToJobLog("\n\t Deploy Maintenance ID = "+ deployMaintainanceWindowId);
           // Removes the deploy-time window definition found just above for this version and
           // client.
           cleanupMetadata(deployMaintainanceWindowId);
           fppGridHome = getGridHomeFppCluster(fppServerGuid);
           writeDebugMsgToJobLog("\n\t Execute below mentioned rhpctl undeploy image command in FPP server to undeploy an image from fpp client");
           // The command is only written to the job log for the operator; nothing here executes
           // it.
           writeDebugMsgToJobLog("\n\t "+fppGridHome+"/bin/rhpctl undeploy image -image "+versionName+" -client "+client+"\n\n");
            
         
        }catch (Exception e) {
            // logError writes the message and rethrows it as a ProcedureException that keeps e as
            // its cause, so the step fails while finally still clears the context.
            logError("Error occurred while init."+e.getMessage(),e);
           
            writeDebugMsgToJobLog("\n================================================================\n\n");
        }finally {
            if (ctxSet) {
                ProvisioningRequest.clearContext();
            }
        }
        // result is never assigned, so a successful run returns null.
        return result;
    }
/**
 * Looks up the maintenance window that deployed verId to client. On failure logError throws, so a
 * caller never gets a stale or partial value back.
 */
private String getDeployMaintainanceId(String verId,String client) throws ProcedureException {
        try
        {
            this.deployMaintainanceWindowId = FPPUtil.getDeployedWindowIdForExadata(verId, client);
        }catch(Exception e)
        {
             writeErrMsgToJobLog("\n\n Error in getting maintainance window id for deploy"+e.getMessage());
             logError("\n\nError in getting maintainance window id for deploy"+e.getMessage());
        }
        return this.deployMaintainanceWindowId;
    }
/**
 * Deletes the stored definition of the given window. Any error is written to the job log and
 * rethrown through logError, which stops the undeploy preparation.
 */
private void cleanupMetadata(String maintainanceWindowId) throws ProcedureException {
    try
    {
        FPPUtil.cleanupMaintWindowDef(maintainanceWindowId);
    }catch(Exception e)
    {
        writeErrMsgToJobLog("\n\n Error while cleanup metadata tables"+e.getMessage());
        logError("\n\nError while cleanup metadata tables"+e.getMessage());
    }
    
}
/**
 * Resolves the Oracle home location of the target with this GUID, using the connection from
 * EMSecurityContext rather than the job's getConn(). The result is both stored in fppGridHome and
 * returned, and errors end in logError.
 */
private String getGridHomeFppCluster(String Guid) throws ProcedureException, SQLException{
    
    Connection mConnection = EMSecurityContext.getConnection();
    try
    {
        this.fppGridHome=ConfigUtil.getOracleHomeLocationByGuid(mConnection, Guid);
    }catch(Exception e )
    {
        writeErrMsgToJobLog("\n\n Error while getting gridhome"+e.getMessage());
        logError("\n\nError while getting gridhome"+e.getMessage());
    }
    return this.fppGridHome;
}
    protected void setMaintenanceWindowsPurpose() throws ProcedureException, SQLException {
        // Reads the ID again, so this method also works when called on its own before execute has
        // set the field.
        this.mMaintenanceWindowId = getVariableValueAsString(MAINTENANCE_WINDOW_ID);
        
        // Only the first definition returned for the window is used for the purpose.
        this.mMaintenanceWindowPurpose = this.giMaintenanceWindowManager.getMaintenanceWindowDefinitions(this.mMaintenanceWindowId).get(0)
                .getmPurpose();
        
        try {
            setVariableValue("MAINTENANCE_PURPOSE", mMaintenanceWindowPurpose);
           
        } catch (LockedVariableException e) {
            logger.severe("Unable to set Version ID: " + e.getMessage(), new Object[0]);
            // A locked variable is fatal here and is rethrown as a ProcedureException.
            throw new ProcedureException("Unable to set the maintenance purpuse: " + e.getMessage());
            
        }
    }

    /**
     * Reads the window's targets and requires at least one. PaaS targets are logged by name and
     * skipped, and the others have their GUIDs collected. mInputData keeps the input text of the
     * last target read.
     */
    protected void setInputData() throws ProcedureException, SQLException {
        String inputData = null;

        mTargetGuidList = new ArrayList<String>();
        List<GIMaintenanceWindowTarget> maintTargets = null;

        maintTargets = this.giMaintenanceWindowManager.getMaintenanceWindowTargets(this.mMaintenanceWindowId, 1);

        if (maintTargets.size() < 1) {
            writeDebugMsgToJobLog("\n\n No targets are added to the maintenance windows");
            throw new ProcedureException("\n No targets are added to the maintenance windows");
        }
        for (GIMaintenanceWindowTarget tgt : maintTargets) {
            this.mInputData = tgt.getmInputDataNVP();
            if (this.mInputData != null) {
                // Removing carriage returns lets CRLF input split cleanly on "\n" in
                // loadDPVariables without leaving '\r' on values.
                this.mInputData = this.mInputData.replace("\r", "");
            }
            String targetGuid = tgt.getmTargetGuid();
            if (PaasApi.isPaasTarget(targetGuid, getConn())) {
                String targetName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), targetGuid);
                String message = "\nIgnoring target :" + targetName +
                        " as cloud maintenance operations are not supported on Oracle Cloud";
                writeDebugMsgToJobLog(message);
            } else {
                this.mTargetGuidList.add(tgt.getmTargetGuid());
            }
        }
        
    }

    
    /**
     * Turns each input line into a job variable, and for the names it knows, into a field as well.
     * Field names are matched ignoring case, so "client=db1" sets client to "db1" while the job
     * variable keeps the name "client". Null input sets nothing.
     */
    protected void loadDPVariables() throws ProcedureException {
        if(this.mInputData == null)
        return;
        
        String[] lines = this.mInputData.split("\n");
        for (String line : lines) {
            // Split at the first '=' only, so a value may itself hold '='. "A=" is stored with an
            // empty value, the same as a bare "A". An empty line gives the name "".
            String[] pair = line.split("=", 2);

            String name = "";
            String value = ""; // In case the provided value is empty 

            if (pair.length == 2) {
                name = pair[0];
                value = pair[1];
            }
            else if (pair.length == 1) {
                    name = pair[0];
            }
            try {
                // Setting DP Values 
                setVariableValue(name, value);
                if (name.equalsIgnoreCase(CLIENT)) {
                    this.client = value;
                }
                else if (name.equalsIgnoreCase(FPP_SERVER_HOST_NAME)) {
                    this.fppServerHostName = value;
                }
                else if (name.equalsIgnoreCase(FPP_SERVER_GUID)) {
                    this.fppServerGuid = value;
                }
                else if (name.equalsIgnoreCase("WORKING_DIRECTORY")) {
                    this.workDir = value;
                }
                else if (name.equalsIgnoreCase(normal_credential)) {
                    this.normalCredential = value;
                }
                else if (name.equalsIgnoreCase(VERSION_ID)) {
                    this.versionId = value;
                }
                else if (name.equalsIgnoreCase(VERSION_NAME)) {
                    this.versionName = value;
                }
                
                else if (name.equalsIgnoreCase("FPP_REST_USER")) {
                    this.fppRestUser = value;
                }
                else if (name.equalsIgnoreCase(UNDEPLOY)) {
                    // parseBoolean gives true only for "true" in any case; any other value,
                    // including an empty one, gives false.
                    this.undeploy = Boolean.parseBoolean(value);
                    
                }
                
               

            } catch (LockedVariableException lveEx) {
                writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables"+lveEx.getMessage());
                // A locked variable aborts the loop, so lines after it are not applied.
                throw new ProcedureException("\n Error Setting the Computed Variables", lveEx);
            }
        }
    }
    
    
    
    /**
     * Writes the collected inputs to the job log. When workDir is null or empty it fetches the
     * stage directory for fppServerHostName and publishes it as WORKING_DIRECTORY.
     */
    private void parseSourceData() throws ProcedureException, IOException{
        writeDebugMsgToJobLog("================================================================\n");
        writeDebugMsgToJobLog("\t\tInput Details\n");
        writeDebugMsgToJobLog("================================================================\n");
        writeDebugMsgToJobLog("\tVersion Name: " + this.versionName + "\n");
        writeDebugMsgToJobLog("\tClient: " + this.client + "\n");
        writeDebugMsgToJobLog("\tHost name: " + this.fppServerHostName + "\n");
        writeDebugMsgToJobLog("\tHost Named Credential: " + this.normalCredential+ "\n");
        writeDebugMsgToJobLog("\tVersion ID: " + this.versionId+ "\n");
        writeDebugMsgToJobLog("\tServer GUID: " + this.fppServerGuid+ "\n");
        
        if (DbProvCommonUtil.isNullOrEmpty(workDir)) {
            writeDebugMsgToJobLog("Working directory location is empty. Fetching EM stage directory.\n");
            try {
                workDir = DbProvCommonUtil.fetchStageDirectory(fppServerHostName);
                setVariableValue("WORKING_DIRECTORY", workDir);
            } catch (Exception e) {
                // A failed fetch is only logged as a warning, so workDir may stay empty and the
                // step continues.
                logger.warning("Error while fetching EM stage directory: " + e.getMessage(), e);
            }
        }
        writeDebugMsgToJobLog("\tWorking Directory : " + this.workDir + "\n");
        
        writeDebugMsgToJobLog("================================================================\n");
        writeDebugMsgToJobLog("\t\tFPP REST Step Details\n");
    }
    
    
    /**
     * Returns true for null, an empty String or an empty Collection, and false for any other
     * object. For example, "" gives true while " " and the Integer 0 give false.
     */
    private boolean isNullOrEmpty(Object value) {
        if (value == null) {
            return true; // The object is null 
        }
        
        if (value instanceof String) {
            // If the object is a string type
            return ((String) value).isEmpty();
        }
        
        if (value instanceof Collection) {
            // If the object is a collection 
            return((Collection<?>) value).isEmpty();
        }
        
        // If the object is not null and not a string or collection, return false
        return false;
    }

    /**
     * Always throws after writing the message, so no code after a call to it runs.
     */
    private void logError(String message) throws ProcedureException {
        writeErrMsgToJobLog(message+ "\n");
        throw new ProcedureException(message+ "\n");
    }   

    /**
     * Same as the one-argument form but keeps cause, so the original stack trace stays on the
     * ProcedureException.
     */
    private void logError(String message, Throwable cause) throws ProcedureException {
        writeErrMsgToJobLog(message+ "\n");
        throw new ProcedureException(message+ "\n",cause);
    }   
    
    /**
     * Loads a properties file and sets each entry as a job variable. The loop follows the
     * Properties hash order, not the line order of the file.
     */
    private void setDeploymentProcData(String fileName) throws IOException, ProcedureException{
        
        writeDebugMsgToJobLog("\n\n Setting Undeployment procedure data from file...");
        
        Properties props = new Properties();
        InputStream in = new FileInputStream(fileName);
       
        props.load(in);
        props.forEach((key,value) -> {
                logger.info("Key: "+key+ ", Value: "+value, new Object[0]);
            try {
                String valueString = (String) value;
                if (valueString.contains(",")){
                    // Commas are escaped with a backslash, so "a,b" is stored as "a\,b".
                    valueString = valueString.replaceAll(",", "\\\\,");
                }
                setVariableValue((String) key, valueString);
                writeDebugMsgToJobLog("\n Set variable: " + key + " Value: " + valueString);
            }catch (LockedVariableException e) {
                // Unlike loadDPVariables, a locked variable here is only logged, and the remaining
                // entries are still set.
                writeDebugMsgToJobLog("\n\n Error Setting the variables from file: " + fileName + "\n" +e.getMessage());
            }
        });
        
        
    
    }
    
}
