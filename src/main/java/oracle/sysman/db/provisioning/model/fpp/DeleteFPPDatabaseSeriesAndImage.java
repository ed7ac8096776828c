/*
 * Deletes FPP database images from the repository and, when requested, the series that holds them,
 * after preparing job variables and target lists that point at the FPP server host. execute calls
 * parseSourceData first, which resolves the series ID, server GUID, host name, host credential and
 * working directory into fields. setRestStepURIData then fetches the base REST URI that both
 * target-list builders extend. After making sure the working directory exists, the step stores
 * REST credential, SSL, timeout and series status settings as variables, then deletes the records.
 * Errors passed to logError raise ProcedureException and fail the step.
 */
package oracle.sysman.db.provisioning.model.fpp;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPSeriesObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * The Step will delete fpp database images and, optionally, their series.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class DeleteFPPDatabaseSeriesAndImage extends ProvCommonComputeStep
{
    /**
     * The host credential reference for the FPP server host.
     */
    private EMCredentialReference m_hostCred = null;
    String                        m_uploadFileEntryPath = null;
    private String                m_hostName                   = null;
    /**
     * Starts true, but parseSourceData overwrites it from the DELETE_SERIES variable before it is
     * ever read.
     */
    private boolean deleteSeries = true;
    private String serverGuid = null;
    private static final String TRUE = "true";
    private String serverName = null;
    private String seriesName = null;
    private String imageName = null;
    private String workingDirectory = null;
    private String credVar = null;
    private String credValue = null;
    /**
     * Images to delete: keys are passed to FPPUtil.deleteFPPImage and values are only logged.
     * parseSourceData fills it with either every image of the series or only those matching
     * imageName.
     */
    private Map<String, String> imageList;
    private String seriesID = null;
    private String imageID = null;
    private String fppRestUser = null;
    /**
     * Base REST URI of the FPP server, set by setRestStepURIData. The target-list builders append
     * "/images/..." and "/series/..." to it, so they must run after it.
     */
    String URL = null;
           
    /**
     * Logger used by this class for tracing purposes.
     */
    private static final Logger   s_logger                    = Logger.getLogger(DeleteFPPDatabaseSeriesAndImage.class);

    @Override
    public Object execute(Object[] args) throws ProcedureException
    {
        // Records whether the provisioning context was set, so the finally block clears it only in
        // that case.
        boolean ctxSet = false;
        try
        {
            ctxSet = (new DbProvCommonProcedureUtil()).setProvisioningContext(getConn(), getExecutionContext()
                    .getJobOwner());
            /*
             * Parse all the input properties
             */
            parseSourceData();
            // To set and fetch REST URI
            setRestStepURIData();
            // populate Rest Step Variables
            setRestStepData();
            //create image target list
            
            createImageRefTargetList();
            
            // A series target list is built only when the whole series is removed; image targets
            // are built in either case.
            if (deleteSeries)
            {
             createSeriesRefTargetList();
            }
            // The working directory resolved in parseSourceData is created on the FPP server host,
            // using its credential, when absent. dirExists itself fails the step if the check
            // reports an error.
            if (!dirExists(m_hostName, m_hostCred, workingDirectory))
            {
                createRemoteDirectory(m_hostName, m_hostCred, workingDirectory);
            }
            // REST credential and status settings are stored as job variables before the
            // repository records are deleted.
            populateCredDetails();
            populateSeriesResponseStatusParams();
            deleteFPPImageAndSeries();
        }
        catch (Exception e)
        {
        	// logError rethrows as ProcedureException, so any failure in the steps above fails the
        	// step while the finally block still clears the context.
        	logError("Error occured while setting Database Image Properties. "+e.getMessage());
            return null;
        }
        finally
        {
            if (ctxSet)
            {
                // Clear the provisioning context.
                ProvisioningRequest.clearContext();
            }
        }
        
        return null;
    }

    /**
     * Parse all the input properties.
     * @throws ProcedureException
     */
    private void parseSourceData() throws ProcedureException
    {

        writeDebugMsgToJobLog("================================================================\n");
        writeDebugMsgToJobLog("\t\t FPP Target Details\n");
        writeDebugMsgToJobLog("================================================================\n");
        // Series, image, server and flag inputs are read from job variables; empty series or
        // server values are filled from the repository below.
        seriesID = this.getVariableValueAsString(CreateFPPDatabaseImageProcedureVariables.SERIES_ID);
        imageID = this.getVariableValueAsString(CreateFPPDatabaseImageProcedureVariables.IMAGE_ID);                
        imageName = this.getVariableValueAsString(CreateFPPDatabaseImageProcedureVariables.IMAGE_NAME);
        serverName =this.getVariableValueAsString(CreateFPPDatabaseImageProcedureVariables.FPP_SERVER);
        seriesName = this.getVariableValueAsString(CreateFPPDatabaseImageProcedureVariables.SERIES_NAME);
        // Boolean.valueOf yields true only for a case-insensitive "true". So "TRUE" deletes the
        // series, while "yes", "" or an unset variable leave it in place.
        deleteSeries = Boolean.valueOf(this.getVariableValueAsString(CreateFPPDatabaseImageProcedureVariables.DELETE_SERIES));
        workingDirectory =    this.getVariableValueAsString(CreateFPPDatabaseImageProcedureVariables.WORKING_DIRECTORY);
        credValue = this.getVariableValueAsString(credVar);
        fppRestUser = this.getVariableValueAsString(CreateFPPDatabaseImageProcedureVariables.FPP_REST_USER);
        
               
        // Without a series ID, the series GUID is derived from the image ID so that all later
        // lookups can key on seriesID.
        if(FPPUtil.isNullOrEmpty(seriesID)){
    		seriesID = FPPUtil.getFPPSeriesGuid(imageID);
    	}
        
        // If either name is missing, both names and the server GUID are taken from the series
        // record, replacing any values that were supplied.
        if (FPPUtil.isNullOrEmpty(seriesName) || FPPUtil.isNullOrEmpty(serverName))
        {
            try
            {
                FPPSeriesObject seriesObj = FPPUtil.getSeries(seriesID, getConn());
                seriesName = seriesObj.getMSeriesName();
                serverName = seriesObj.getMServerName();
                serverGuid = seriesObj.getMServerGuid();
            }
            catch (SQLException e)
            {
                s_logger.severe("\nException occurred while trying to get the series Name", e);
                // Going through logError turns a failed series lookup into a step failure rather
                // than continuing with empty names.
                logError("\nException occurred while trying to get the series Name"+e.getMessage());
            }
        }
        try
        {
            // If the branch above did not run, the server GUID is taken from the series.
            if (serverGuid == null)
            {
                serverGuid = FPPUtil.getFPPServerForImage(seriesID, getConn());
            }
            // The host credential name comes from the server's agent, replacing the value read
            // through credVar above.
            credValue = FPPUtil.getAgentHostCred(serverGuid, getConn());
            
        } catch (Exception e)
        {
            s_logger.severe("\nException occurred while trying to get the Host Creds", e);
            logError("\nException occurred while trying to get the HsotCreds"+e.getMessage());
        }
        // Full series deletion lists every image of the series; otherwise only images in that
        // series that match imageName are listed.
        if (deleteSeries)
        {
	    try
	    {
		imageList = FPPUtil.getFPPImagesForSeries(seriesID);
	    }
	    catch (Exception e)
	    {
		s_logger.severe("\nException occurred while trying to get the image list for the series", e);
		logError("\nException occurred while trying to get image list "+e.getMessage());
	    }		
        }
        else
        {
        	try
            {
    	   		imageList = FPPUtil.getFPPImages(seriesID, imageName);
            }
            catch (Exception e)
    	    {
    		s_logger.severe("\nException occurred while trying to get the image list for the series", e);
    		logError("\nException occurred while trying to get image list "+e.getMessage());
    	    }
        }
        
        try
        {
            // Every later step uses the server GUID from this lookup by series, which is repeated
            // even when the series record already supplied one.
            serverGuid = FPPUtil.getFPPServerForImage(seriesID,getConn());
        }
        catch (Exception e)
        {
	    s_logger.severe("\nException occurred while trying to get the server guid", e);
	    logError("\nException occurred while trying to get the server guid"+e.getMessage());
        }
        
        try
        {
            // Host name of the FPP server target, used for directory checks, the remote command
            // and every target in the host lists.
            m_hostName = FPPUtil.getTargetsHostNamebyGUID(getConn(), serverGuid);
        }
        catch (Exception e)
        {
	    s_logger.severe("\nException occurred while trying to get the Host  Name", e);
	    logError("\nException occurred while trying to get the Host Name"+e.getMessage());
        }
        
        try
        {
            // Builds a reference to the named credential on this host with type "host" and set
            // "HostCredsNormal"; either lookup failure fails the step through logError.
            m_hostCred = DbProvCommonUtil.getCredentialReference(credValue, m_hostName, "host", "HostCredsNormal");
        }
        catch (SQLException e)
        {
        	logError("Error occured while fetching host credential. "+e.getMessage());
        }
        catch (EMCredentialException e)
        {
        	logError("Error occured while fetching host credential. "+e.getMessage());
        }
              
       // The logged names and credential reflect any repository lookups made above, not only the
       // raw inputs.
       writeDebugMsgToJobLog("\tFPP Server Name: " + serverName + "\n");
       writeDebugMsgToJobLog("\tFPP Series Name: " + seriesName + "\n");
       writeDebugMsgToJobLog("\tHost Cred     : " + credValue + "\n");
       // Falls back to the host's EM stage directory and writes it back into WORKING_DIRECTORY. If
       // that fetch fails, only a warning is logged and workingDirectory stays empty.
       if(DbProvCommonUtil.isNullOrEmpty(workingDirectory)){
           String emStageDir=null;
           writeDebugMsgToJobLog("Working directory location is empty. Fetching EM stage directory.\n");
           //If we are here, the working directory location was not provided. Get the EM stage directory and initialize it.
         try
         {
             emStageDir=DbProvCommonUtil.fetchStageDirectory(m_hostName);
             setVariableValue(CreateFPPDatabaseImageProcedureVariables.WORKING_DIRECTORY, emStageDir);
             workingDirectory = emStageDir;
         }
         catch (Exception e)
         {
             s_logger.warning("Error while fetching EM stage directory: "+ e.getMessage(), e);
         }
     }
       writeDebugMsgToJobLog("\tFPP Working Directory : " + workingDirectory + "\n");
    }
    
//Create Reference target list to perform all steps on host.
    
    private void createImageRefTargetList() throws ProcedureException
    {

        //Create target list reference.
        TargetList tgtList = getTargetList(CreateFPPDatabaseImageProcedureVariables.FPP_HOST_IMAGE_LIST);

        // Targets are built from the valid images of the series, which can differ from imageList
        // used for deletion; a failed lookup fails the step.
        Map<String, String> validImageList=null;
        try
        {
            validImageList = FPPUtil.getFPPValidImagesForSeries(seriesID);
        }
        catch (Exception e)
        {
        	logError("Error occured while retrieving image details . "+e.getMessage());
        }
        
        
        // A null or empty result leaves the image target list untouched.
        if ( validImageList != null && validImageList.size() > 0 ) {
	        
	        for (Map.Entry<String, String> entry : validImageList.entrySet()) 
	        {
	        	try
	            {
	               writeDebugMsgToJobLog("\nAbout to create the reference target list...\n");
	        
	               // One host target is added per valid image, each carrying the host credential
	               // under the default-host usage and its own URL. For example, base "B" and value
	               // "IMG1" give "B/images/IMG1".
	               Target tgt =  createTarget(tgtList);
	               tgt.setName(m_hostName);
	               tgt.setType("host");
	               tgt.addCredential(CreateFPPDatabaseImageProcedureVariables.TGT_LIST_CRED_USAGE_DEFAULT_HOST, m_hostCred);
	               String imageURL  = URL + "/images/" + entry.getValue();
	               setTargetPropertyForStringVal(tgt, "restImageURL", imageURL);
		       tgtList.add(tgt);
		       writeDebugMsgToJobLog("Reference target list created successfully.\n");
	            }
	            catch (CredentialException e)
	            {
	             logError("Error occured while setting host credential. "+e.getMessage());
	            }
	        }
        }
        
    }
    
    /**
     * Builds a single-entry series target list whose restSeriesURL is the base URI plus "/series/"
     * and the series name, for example "B/series/S1". A credential error fails the step.
     */
    private void createSeriesRefTargetList() throws ProcedureException
    {

        //Create target list reference.
        TargetList tgtList = getTargetList(CreateFPPDatabaseImageProcedureVariables.FPP_HOST_SERIES_LIST);

                
            try
            {
             writeDebugMsgToJobLog("\nAbout to create the reference target list...\n");
        
             Target tgt =  createTarget(tgtList);
             tgt.setName(m_hostName);
             tgt.setType("host");
             tgt.addCredential(CreateFPPDatabaseImageProcedureVariables.TGT_LIST_CRED_USAGE_DEFAULT_HOST, m_hostCred);
             String seriesURL  = URL + "/series/" + seriesName;
             setTargetPropertyForStringVal(tgt, "restSeriesURL", seriesURL);
             tgtList.add(tgt);
             writeDebugMsgToJobLog("Reference target list created successfully.\n");
            }
            catch (CredentialException e)
            {
             logError("Error occured while setting host credential. "+e.getMessage());
            }
        
        
    }
 
        
    
    /**
     * Creates the working directory on the host by running a generated Perl script that calls
     * mkpath, which also creates missing parent directories. A non-zero exit code or a
     * communication failure fails the step through logError.
     */
    private void createRemoteDirectory(String hostName, EMCredentialReference credsRef, String genWorkDir)throws ProcedureException
    {
        // Create the target object.
        oracle.sysman.emSDK.job.model.Target tgt=new JobTarget(hostName, "host");
        String PERL_COMMAND = "%perlbin%/perl";

        // Escape the directory for use inside a single-quoted Perl string.
        String quotedWorkDir = genWorkDir == null ? null : genWorkDir.replace("\\", "\\\\").replace("'", "\\'");

        // Generate the command to execute.
        StringBuffer input = new StringBuffer();
        input.append("#!/usr/bin/perl\n");
        input.append("use File::Path;\n");
        // Backslashes are doubled before quotes are escaped, so the escapes added for quotes are
        // not doubled again. For example, O'Dir becomes O\'Dir inside the single-quoted Perl
        // string.
        input.append("mkpath('" + quotedWorkDir + "')  or die (\"Error: Unable to create the working directory $!\" );\n");
        input.append("exit 0; \n");
        String script = input.toString();

        // Output from the command execution.
        String[] output = new String[1];
        try {
            ExecutionContext context= getExecutionContext();
            int code= context.executeRemoteCommand(PERL_COMMAND, new String[0], tgt, credsRef , script,output);
            // The script's die path ends Perl with a non-zero status, which lands here; exit 0
            // means mkpath succeeded.
            if(code!=0) {
                logError(new StringBuilder("Exit code: ").append(code).append("\n")
                        .append("Error: Unable to create the working directory '").append(genWorkDir).append("' on host '")
                        .append(hostName).append("'. Ensure the directory is not present.").toString());
            }
            else {
                writeDebugMsgToJobLog("Create the remote directory successfully\n");

            }
        } catch (RemoteOperationException e) {
        	logError("Error: Unable to create the working directory on the remote box. "+e.getMessage());
        } catch (CommException e) {
        	logError("Error: Unable to create the working directory on the remote box. "+e.getMessage());
        }
    }
    
    /**
     * Asks DBVerifyRemoteOp whether dir exists on the host. Element 2 of the result holds an error
     * message, and a non-empty one fails the step. Element 3 equals "OK" only when the directory
     * exists; any other value returns false.
     */
    private boolean dirExists(String hostName, EMCredentialReference credsRef, String dir)throws ProcedureException, SQLException
    {
        ArrayList params = new ArrayList();
        params = DBVerifyRemoteOp.dirExists(getConn(),hostName, "host", credsRef, dir,
        															EMExecutionContext.getExecutionContext().getLocale());
        // Testing the error condition
        String errMsg = (String)params.get(2);
        if(errMsg.length() != 0) {
            logError("Error while checking directory existence for directory - "+dir+" on target - "+hostName+errMsg);
            throw new ProcedureException(errMsg);
        }
        // Testing if dir exists
        String retVal = (String)params.get(3);
        if((retVal).equals("OK")) {
            return true;
        } 
        
        return false;
     
    }
    /**
     * Fetches the base REST URI for serverGuid, so parseSourceData must run first; a failed lookup
     * fails the step.
     */
    private void setRestStepURIData() throws ProcedureException
	{
        try
        {
            URL = FPPUtil.getURI(serverGuid,getConn());
        }
        catch (ProcedureException e)
        {
            s_logger.severe("\n\n Procedure Exception: Error while getting REST URL details " + e);
            this.writeErrMsgToJobLog("\n\n Error while getting REST URL details " + e.getMessage());
            logError("\n\nError while getting REST URL details " + e.getMessage());
        }
	}

    /**
     * Writes to the raw names behind JOB_STATUS_PARAMETER and JOB_SUCCESS_STATUS_VALUE: the path
     * "/seriesId" and, as the expected value, the series name.
     */
    private void populateSeriesResponseStatusParams() throws ProcedureException
    {
        try
        {
            this.setVariableValue("JOB_STATUS_SERIES_PARAMETER", "/seriesId");
            this.setVariableValue("JOB_SUCCESS_STATUS_SERIES_VALUE", seriesName);
        }
        catch (LockedVariableException e)
        {
            s_logger.severe("\n\n Locked VariableException: Error Setting the Series job status variables for delete series REST step " + e);
            this.writeErrMsgToJobLog("\n\n Error Setting the Series job status variables for delete series  REST step" + e.getMessage());
            logError("\n\nError Setting the Series job status variables for delete series  REST step" + e.getMessage());
        }
        writeDebugMsgToJobLog("\nREST JOB_STATUS_PARAMETER is:" + getVariableValueAsString("JOB_STATUS_SERIES_PARAMETER"));
        writeDebugMsgToJobLog("\nREST JOB_SUCCESS_STATUS_VALUE is:" + this.getVariableValueAsString("JOB_SUCCESS_STATUS_SERIES_VALUE"));
    }

    /**
     * Stores the REST credential GUID for fppRestUser on this server, plus the server's SSL and
     * timeout properties, as job variables.
     */
    private void populateCredDetails() throws ProcedureException
    {
        String guid = null;

        //Update Rest credential
        try
        {
            guid = FPPUtil.getFPPServerCredguid(serverGuid, fppRestUser, getConn());
            setVariableValue(CreateFPPDatabaseImageProcedureVariables.REST_CRED, guid);
            String sslTrustAll = FPPUtil.getFppProperty(serverGuid, CreateFPPDatabaseImageProcedureVariables.SSL_TRUST_ALL);
            setVariableValue(CreateFPPDatabaseImageProcedureVariables.SSL_TRUST_ALL, sslTrustAll);
	    // If ssl.trust.all is false or not present, then set the  certificate.
            if ( sslTrustAll == null || "false".equalsIgnoreCase(sslTrustAll)) {
                // The certificate is set only when the trust-all property is absent or "false" in
                // any case. For example, "FALSE" sets it, while "true" or any other value skips
                // it.
                writeDebugMsgToJobLog("\nSetting SSL certificate as SSL trust all is disabled");
               String fppCertificate = FPPUtil.getFppCertificate(serverGuid);
               setVariableValue(CreateFPPDatabaseImageProcedureVariables.FPP_CERTIFICATE, fppCertificate);
            }                           
            // The connect timeout property is stored under TIMEOUT_IN_MS; null, blank or
            // whitespace-only values leave the matching variable unset.
            String timeout = FPPUtil.getFppProperty(serverGuid, CreateFPPDatabaseImageProcedureVariables.CONNECT_TIMEOUT_IN_MS);
            String pollingTimeout = FPPUtil.getFppProperty(serverGuid, CreateFPPDatabaseImageProcedureVariables.POLLING_TIMEOUT_IN_MINS);
            
            if ( timeout != null && !(timeout.trim().equals("")))
                setVariableValue(CreateFPPDatabaseImageProcedureVariables.TIMEOUT_IN_MS, timeout);
            if (  pollingTimeout != null && ! (pollingTimeout.trim().equals("")))
                setVariableValue(CreateFPPDatabaseImageProcedureVariables.POLLING_TIMEOUT_IN_MINS, pollingTimeout);
        }
        catch (LockedVariableException e)
        {
            this.writeErrMsgToJobLog("\n\n Error in setting the REST_CRED  for import image REST step " + e.getMessage());
            logError("\n\nError in setting the REST_CRED  for import image REST step " + e.getMessage());
        } catch (ProcedureException e)
        {
            this.writeErrMsgToJobLog("\n\n Error in setting the REST_CRED  for import image REST step " + e.getMessage());
            logError("\nError in setting the REST_CRED  for import image REST step " +e.getMessage());
        }
        writeDebugMsgToJobLog("\nFPP IMPORT IMAGE  :REST CRED is:" + this.getVariableValueAsString("REST_CRED"));
    }

    /**
     * Copies the shared REST step variables from FPPUtil into job variables, forcing the METHOD
     * key to "DELETE" whatever value it had.
     */
    private void setRestStepData() throws IOException, ProcedureException
    {
        this.writeDebugMsgToJobLog("\n\n Setting Import Image REST Step data...");
        Map<String,String> fppVars = new HashMap<String,String>();
        try{
            // A failure here fails the step through logError, so the loop below runs only on a
            // populated map.
            fppVars = FPPUtil.populateRestStepVariables();
        } catch (Exception e){
            this.writeErrMsgToJobLog("\n\n Exception while populating REST variables" + e.getMessage());
            logError("\nException while populating REST variables" + e.getMessage());            
        }

        fppVars.forEach((key, value) ->
        {
            s_logger.info("Key: " + key + ", Value: " + value);
            try
            {
            	String valueString = value;
            	// Commas are escaped with a backslash before storing, so "a,b" is stored as
            	// "a\,b". The replacement text "\\\\," in source produces one literal backslash in
            	// the result.
            	if (valueString.contains(",")) {
            		valueString = valueString.replaceAll(",", "\\\\,");
            	}
            	if("METHOD".equalsIgnoreCase(key)){
            	 setVariableValue(key, "DELETE");
                 } else {
                setVariableValue(key, valueString);}
                this.writeDebugMsgToJobLog("\n Set variable: " + key + " Value: " + getVariableValueAsString(key));
            }
            catch (LockedVariableException e1)
            {
                this.writeErrMsgToJobLog("\n\n Error Setting the variables for deploy REST step" + e1.getMessage());
            }

        });
    }
    
    /**
     * Deletes each listed image by its key, then the series when deleteSeries is set. An error on
     * one image is only logged, so the remaining images are still tried.
     */
    public void deleteFPPImageAndSeries() throws SQLException{
    	
    	if ( imageList != null && imageList.size() > 0 )
    	{
	        for (Map.Entry<String, String> entry : imageList.entrySet()) 
	        {
	        	try
	            {
		            writeDebugMsgToJobLog("Deleting Image:"+entry.getValue());
		            FPPUtil.deleteFPPImage(entry.getKey());
	            }
	            catch(Exception ce)
	            {
	            	writeDebugMsgToJobLog("Unable to get version"+ce.getMessage());
	            }
	        }             
        } 
        
    	// Series removal runs only after all image deletions have been attempted; its failure is
    	// also only logged.
    	if (deleteSeries)
    	{	
	    	try
	    	{
	           	writeDebugMsgToJobLog("Deleting Series :"+seriesID);
	        	FPPUtil.deleteFPPSeries(seriesID);
	           	
	    	}
	    	catch(Exception ce)
	    	{
	    		writeDebugMsgToJobLog("Unable to get version"+ce.getMessage());
	    	}
    	}	
    }
    
    /**
     * Writes the message to the job log and fails the step.
     */
    private void logError(String message) throws ProcedureException {
        // Always throws after writing the job log, so no code after a logError call in the caller
        // runs.
        this.writeErrMsgToJobLog(message);
        throw new ProcedureException(message);
    }
    
    private void logError(String message,Exception e) throws ProcedureException {
    	// Same as the single-argument form, but it also sends the message and exception to the
    	// class logger.
    	s_logger.severe(message, e);
        this.writeErrMsgToJobLog(message);
        throw new ProcedureException(message);
    }
  
}
