/*
 * Stages one file entry of a software library component from its OMS storage location onto a
 * destination host, as a long-running job command. executeSwlibCommand first runs
 * validateInputParameters, which fills the instance fields from the job's parameter map, and then
 * runs doStage, which reads those fields. doStage finds the file entry, builds the destination
 * path, picks the destination credential reference and checks that the source file is readable
 * locally. It then either skips an existing destination file, transfers synchronously when the
 * storage location has no auth info, or starts an asynchronous transfer. Each failure class is
 * mapped to its own two-int return code.
 */
package oracle.sysman.swlib.jobs.commands;

import java.io.File;
import java.sql.Connection;
import java.util.HashMap;

import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.comm.exception.CommIOException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.swlib.impl.storage.plugin.OMSFileEntryImpl;
import oracle.sysman.swlib.impl.storage.plugin.OMSFileSetImpl;
import oracle.sysman.swlib.impl.storage.plugin.OMSStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;

/**
 * Holds the per-run parameter values in instance fields, so one instance serves one staging run:
 * validation must finish before doStage or the final state dump reads them.
 */
public class SwlibStageOMSEntities extends AbstractSwlibCommand implements LongRunningCommand
{
    //-----------------------------------------------
    // PARAMETERS TO COMMAND
    //-----------------------------------------------

    private static final String STAGE_FILE_ENTRY_PATH_PARAM = "stageFileEntryPath";
    private static final String DEST_HOST_NAME_PARAM = "destHostName";
    private static final String DEST_HOST_TYPE_PARAM = "destHostType";
    private static final String STAGE_LOCATION_PARAM = "stageLocation";
    private static final String ENTITY_URN_PARAM = "entityURN";
    /**
     * Both optional flags turn off only for the value "no" in any letter case; a missing key or
     * any other value such as "false" leaves them true.
     */
    private static final String AUTO_RETRY_PARAM = "autoRetry";
    private static final String OVERWRITE_FILES_PARAM = "overwriteExistingFiles";

    // Input parameters from command
    private String m_stageFileEntryPath = null;      // The path in the source file set of the file entry to stage
    private String m_destHostName = null;            // The host name of the host where the files will be staged
    private String m_destHostType = null;            // The host type of the host where the files will be staged
    private String m_stageLocation = null;           // The location of a folder where the files will be staged
    private URN m_entityURN = null;                  // The entity
    private String m_user = null;                    // Host username
    private String m_pwd = null;
    private boolean m_autoRetry = true;              // Indicates if an auto retry shall be used when operation fails
    private boolean m_overwrite = true;              // Indicates if we shall stage over the target file if it exists 
    
    public String outlog = "";

    /**
     * Obtained once when the class loads and shared by every instance to get the component manager
     * used in doStage.
     */
    private static final ComponentManagerFactory COMP_MGR_FACTORY = ComponentManagerFactory.getInstance();

    /**
     * Initialize the input parameters
     * @param commandParameters the parameter map from the job command
     * @param manager the job command manager
     * @throws Exception for any failure
     */
    private void validateInputParameters(HashMap commandParameters, CommandManager manager) throws Exception
    {
        info(m_outputBuffer, "Validating input params ...");
        
        m_destHostName = getStringParam(commandParameters, DEST_HOST_NAME_PARAM, m_outputBuffer);
        
        m_destHostType = getStringParam(commandParameters, DEST_HOST_TYPE_PARAM, m_outputBuffer);
        
		// The host name and type are passed in, so they must be read first. The stage location key
		// is passed as well, and its value is read only after this call returns.
		replaceTargetProperties(manager, commandParameters, m_destHostName, m_destHostType, m_outputBuffer, STAGE_LOCATION_PARAM);

        m_stageLocation = getStringParam(commandParameters, STAGE_LOCATION_PARAM, m_outputBuffer);
        m_stageFileEntryPath = getStringParam(commandParameters, STAGE_FILE_ENTRY_PATH_PARAM, m_outputBuffer);
        String entityUrnStr = getStringParam(commandParameters, ENTITY_URN_PARAM, m_outputBuffer);
        m_entityURN = URN.fromString(entityUrnStr);
        
        // The optional keys are read through getStringParamNullVal, so a missing value reaches the
        // null checks below instead of going through getStringParam like the required keys.
        String autoRetry = getStringParamNullVal(commandParameters, AUTO_RETRY_PARAM, m_outputBuffer);
        if (autoRetry != null && autoRetry.equalsIgnoreCase("no")) {
        	m_autoRetry = false;
        }
        
        String overwrite = getStringParamNullVal(commandParameters, OVERWRITE_FILES_PARAM, m_outputBuffer);
        if (overwrite != null && overwrite.equalsIgnoreCase("no")) {
        	m_overwrite = false;
        }
        
        setHackParams(commandParameters, m_outputBuffer);
    }

    /**
     * Executes the stage operation requested by a Stage File Entry job step.
     *
     * @param manager The job command manager object
     * @param context The provision context object
     * @throws Exception for any failure
     */
    private void doStage(CommandManager manager, ProvisionContext context) throws Exception
    {
    	info(m_outputBuffer, "Initiating staging of file entry [" + m_stageFileEntryPath + "] ...");

        // Retrieve the component file set and determine the source path to stage
        ComponentManager cmgr = COMP_MGR_FACTORY.getComponentManager();
        Component comp = cmgr.getComponent(m_entityURN);
        OMSFileSetImpl fs = (OMSFileSetImpl) comp.getFileSet();
        // The same entry path is reused below as the relative part of the destination path, so the
        // file keeps its place in the file set's layout under the stage location.
        OMSFileEntryImpl fe = fs.getFileEntry(m_stageFileEntryPath);
        String locName = fe.getStorageLocation().getName();
        String locBasePath = fe.getStorageLocation().getBasePath();

        Connection conn = context.getRepositoryConnection();
        // For example, stageLocation "/u01/stage" and entry path "bin/setup.sh" give
        // "/u01/stage/bin/setup.sh". That string then goes through prepareTargetPath with the
        // repository connection and the destination host, and the result replaces it.
        String destStagePath = m_stageLocation + '/' + m_stageFileEntryPath;
        destStagePath = prepareTargetPath(conn, m_destHostName, m_destHostType, destStagePath);
        
        Target destTarget = new Target(m_destHostName, m_destHostType);

        // Retrieve the destination host credentials to be used to stage the file entry
        EMCredentialReference destHostCredRef = null;
        // When m_hackIsActive is set, the credentials are looked up against the non-host target's
        // name and type instead of destTarget, which is used only in the else branch.
        if (m_hackIsActive) {
        	// The debug line appears only with fine logging on and a non-host target type other
        	// than "host".
        	if (s_log.isFineEnabled() && !"host".equals(m_nonHostTargetType)) {
        		String msg = "Retrieving non-host [" + m_nonHostTargetName + "," + m_nonHostTargetType + "] target's host creds ...";
        		debug(m_outputBuffer, msg);
        	}
        	Target nonHostTarget = new Target(m_nonHostTargetName, m_nonHostTargetType);
        	// NOTE: The following must retrieve the cred set reference instead of resolving the actual credentials
        	destHostCredRef = manager.getCredentialReference("stageHostCreds", nonHostTarget);
        }
        else {
        	destHostCredRef = manager.getCredentialReference("stageHostCreds", destTarget);
        }
        	
        // Only a credential set reference gets a target name. It gets the name of the same target
        // it was fetched for, either the non-host target or the destination host. Any other
        // reference type is used unchanged.
        if (destHostCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
        	if (m_hackIsActive) {
        		if (s_log.isFineEnabled() && !"host".equals(m_nonHostTargetType)) {
        			String msg = "Processing non-host [" + m_nonHostTargetName + "," + m_nonHostTargetType + "] target's preferred host creds ...";
            		debug(m_outputBuffer, msg);
        		}
        		((EMCredentialReferenceForCredSet) destHostCredRef).setTargetName(m_nonHostTargetName);
        	}
        	else {
        		((EMCredentialReferenceForCredSet) destHostCredRef).setTargetName(m_destHostName);
        	}
        }
        
        // Now get the OMS host credential
        OMSStorageLocationImpl loc = fe.getStorageLocation();
        // A null auth info selects the synchronous transfer below; a non-null one selects the
        // asynchronous transfer, which also receives this reference.
        EMCredentialReference omsHostCredRef = loc.getAuthInfo();

        String omsFilePath = fe.getSrcPath();
        
        // Check that the file is accessible from the OMS before proceeding
        String accessCheckFailedReason = checkFileAccessibility(omsFilePath, locName, locBasePath);  
        // The check runs before any remote call, so a missing or unreadable source file stops the
        // step with a readable reason. The plain Exception thrown here maps to return code {3, 21}
        // in executeSwlibCommand.
        if(accessCheckFailedReason != null) {
        	throw new Exception(accessCheckFailedReason);
        }
        
        // Ok, just do the transfer (or not)
        if (!m_overwrite) {
        	// The size probe runs only when overwriting is off. Any Throwable from it is
        	// swallowed, so a probe failure falls through to a normal transfer instead of failing
        	// the step.
        	try {
        		long fileSize = RemoteUtil.getRemoteFileSize(m_destHostName, destStagePath, destHostCredRef, m_outputBuffer);
        		// Only a size above zero counts as existing. A zero-length file, such as a
        		// leftover from an earlier attempt, is transferred again. Returning here is a
        		// normal completion, so the job still reports {5, 0}.
        		if (fileSize > 0) {
        			String msg = "The file [" + destStagePath + "] exists on host [" + m_destHostName + "] with " + fileSize + " bytes. The file will not be overwritten.";
            		info(m_outputBuffer, msg);
            		return;
        		}
        		else {
        			if (s_log.isFineEnabled()) {
        				String msg = "File [" + destStagePath + "] does not exist on host [" + m_destHostName + "] ...";
    					debug(m_outputBuffer, msg);
    				}
        		}
        	}
        	catch (Throwable t) {
        		
        	}
        }
        
        // The size comes from the file entry's own metadata and is used only for the log message.
        long srcFileSize = fe.getSize();
        String msg = "The file [" + omsFilePath + "] on OMS host of size [" + srcFileSize + " bytes] will be transferred to file [" + destStagePath + "] on host [" + m_destHostName + "]";
        info(m_outputBuffer, msg);
        //otherwise, perform file transfer
        if (omsHostCredRef == null) {
            try {
            	// The retrying and the single-attempt calls take the same arguments; the choice
            	// depends only on the autoRetry parameter.
            	if (m_autoRetry) {
                    if (s_log.isFineEnabled())
                        debug(m_outputBuffer, "Retry on failure is ENABLED");
            		RemoteUtil.doSyncTxfrFromOMSToAgentWithRetry(m_destHostName, destHostCredRef, destStagePath,
                                                           omsFilePath, -1, s_log);            		
            	}
            	else {
                    if (s_log.isFineEnabled())
                        debug(m_outputBuffer, "Retry on failure is DISABLED");
                    RemoteUtil.doSyncFileTransferFromOMSToAgent(m_destHostName, destHostCredRef, destStagePath,
                            omsFilePath, -1, s_log);            		
            	}
            }
        	catch (CommIOException e) {
        		String reason = e.getMessage();
        		// matches needs the whole message to fit, and . does not cross line breaks. So
        		// only a single-line message containing the phrase is rewritten; any other
        		// CommIOException is rethrown unchanged.
        		if (reason != null && reason.matches(".*unable to compute checksum for file.*")) {
        			String enhReason = "The file [" + omsFilePath + "] in Software Library storage location [" + locName + "] is not accessible from the OMS process. The possible reasons are:\n" +
        					"1. The location path [" + locBasePath + "] is not shared across all the OMS hosts or is temporarily inaccessible\n" +
        					"2. The permissions on file [" + omsFilePath + "] does not allow read access to the owner of the OMS process that executed this step\n" +
        					"Check the log file for details.";
        			// The original exception is kept as the cause, so the log still has the
        			// transport detail behind the friendlier text.
        			throw new Exception(enhReason, e);
            	}
            	throw e;
            }
        	
        	info(m_outputBuffer, "File transferred successfully.");
        	// The size after the transfer is only reported. A failure here is ignored so that it
        	// cannot fail a transfer that has already succeeded.
        	try {
        		long fileSize = RemoteUtil.getRemoteFileSize(m_destHostName, destStagePath, destHostCredRef, m_outputBuffer);
        		msg = "The size of file [" + destStagePath + "] on host [" + m_destHostName + "] is " + fileSize + " bytes";
        		info(m_outputBuffer, msg);
        	}
        	catch (Throwable t) {}
        }
        else { 
        	try {
        		// The job manager and the current step id are handed to the asynchronous call.
        		// doStage returns as soon as the transfer has started and does not wait for it to
        		// finish.
        		long stepId = manager.getStepId();
        		RemoteUtil.startAsyncFileTransferFromOMSAgent(m_destHostName, destHostCredRef, destStagePath,
        				omsHostCredRef, omsFilePath, manager, stepId, -1, s_log);
        		info(m_outputBuffer, "Async file transfer has been initiated ...");
        	}
        	catch (CommIOException e) {
        		String reason = e.getMessage();
        		// Unlike the synchronous path, this path logs the raw reason before any rewriting.
        		// The rewritten reason adds a third cause, a missing file, and blames the OMS
        		// Agent process instead of the OMS process.
        		error(m_outputBuffer, "Exception while staging file. Reason: " + reason, e);
        		if (reason != null && reason.matches(".*unable to compute checksum for file.*")) {
        			String enhReason = "The file [" + omsFilePath + "] in Software Library storage location [" + locName + "] is not accessible from the OMS Agent process. The possible reasons are:\n" +
        					"1. The location path [" + locBasePath + "] is not shared with this OMS host or is temporarily inaccessible\n" +
        					"2. The permissions on file [" + omsFilePath + "] does not allow read access to the owner of the OMS Agent process\n" +
        					"3. The file [" + omsFilePath + "] does not exist, possibly the upload of the files to Software Library storage was not successful\n" +
        					"Check the log file for details.";
        			throw new Exception(enhReason, e);
        		}
        		throw e;
        	}
        }
    }
    
    /**
     * Checks whether file is accessible from OMS process
     * @param omsFilePath absolute path of file from OMS's perspective
     * @param locName name of software library storage location just for reporting purposes
     * @param basePath base path of software library location just for reporting purposes
     * @return the reason the file is not accessible, or null if it is accessible
     */
    private String checkFileAccessibility(String omsFilePath, String locName, String basePath) throws Exception{
    	// Existence is tested before readability, so a missing file always reports the
    	// missing-file reason and never the permission reason. Null is returned only when the file
    	// both exists and can be read. Any exception from the File checks, such as a
    	// SecurityException, is rethrown wrapped with the path in its message.
    	File fileToBeStaged = new File(omsFilePath);
    	String accessCheckFailedReason = null;
    	try {
	    	if(!fileToBeStaged.exists()) {
	    		accessCheckFailedReason = "The file [" + omsFilePath + "] in Software Library storage location [" + locName + "] is not accessible from the OMS process. The possible reasons are:\n" +
	    				"1. The file [" + omsFilePath + "] does not exist\n" +
	    				"2. The location path [" + basePath + "] is not shared with this OMS host or is temporarily inaccessible\n";
	    	} else if(!fileToBeStaged.canRead()) {
	    		accessCheckFailedReason = "The file [" + omsFilePath + "] in Software Library storage location [" + locName + "] is not accessible from the OMS process. The possible reason is:\n" +
	    			"The permissions on file [" + omsFilePath + "] does not allow read access to the owner of the OMS process that executed this step\n";
	    	}
	    	return accessCheckFailedReason;
    	} catch(Exception e) {
    		String msg = "Unable to check accessibility of file [" + omsFilePath + "] from OMS process. Reason: " + e.getMessage();
    		throw new Exception(msg, e);
    	}
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int[] executeSwlibCommand(String commandName, HashMap commandParameters, CommandManager manager, ProvisionContext context)
    {
        // Return codes by outcome: a validation IllegalArgumentException gives {3, 22}, any other
        // validation failure gives {3, 21}, a RemoteOperationException while staging gives {4,
        // 24}, any other staging failure gives {3, 21}, and success gives {5, 0}.
        int[] returnCode = null;

        try {
            // Validate and extract the parameters for the command
            validateInputParameters(commandParameters, manager);
        }
        catch (IllegalArgumentException e) {
            // IllegalArgumentException must be caught before Throwable; otherwise this case would
            // fall into the generic branch and get {3, 21}.
            String msg = "Parameter validation failure. Reason: " + e.getMessage();
            error(m_outputBuffer, msg);
            returnCode = new int[] {3, 22};
            return returnCode;
        }
        catch (Throwable t) {
            String msg = "Unexpected error validating parameters for stage job. Reason: " + t.getMessage();
            error(m_outputBuffer, msg, t);
            returnCode = new int[] {3, 21};
            return returnCode;
        }

        // The flag is set only in the RemoteOperationException branch, so the state dump in
        // finally appears only for that failure and only with fine logging. The finally block
        // still runs after that catch block returns.
        boolean exception = false;
        try {
            doStage(manager, context);
        }
        catch (RemoteOperationException e) {
            exception = true;
            String msg = "Remote operation error while staging file. Reason: " + e.getMessage();
            error(m_outputBuffer, msg, e);
            returnCode = new int[] {4, 24};
            return returnCode;
        }
        catch (Throwable t) {    	
        	String msg = "Unexpected error while staging file.";
        	// A TMExchangeException is reported through getStackedMessage instead of getMessage.
        	if (t instanceof TMExchangeException) {
        		msg += " Reason: " + ((TMExchangeException) t).getStackedMessage();
        	}
        	else {
        		msg += " Reason: " + t.getMessage();
        	}
            error(m_outputBuffer, msg, t);
            returnCode = new int[] {3, 21};
            return returnCode;
        }
        finally {
            if (exception && s_log.isFineEnabled()) {
                String msgState = "The job command had state: \n entityUrn="
                        + m_entityURN + "\n stageFileEntryPath="
                        + m_stageFileEntryPath + "\n destHostName=" + m_destHostName
                        + "\n stageLocation=" + m_stageLocation + "\n";
                debug(m_outputBuffer, msgState);
            }
        }

        // Completed full successful cycle ...
        returnCode = new int[] {5, 0};
        // Also reached when overwriting was off and the destination file already had data, and
        // when only an asynchronous transfer was started.
        return returnCode;
    }
}
