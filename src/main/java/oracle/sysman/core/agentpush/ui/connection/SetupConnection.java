/*
 * Sets up, checks and removes SSH user equivalence between this host and a list of remote nodes
 * for one session, using an SSHSetup helper and the ClusterBaseOps instance. The constructor
 * records the session settings, passes the remote platform and OUI location to SSHSetup, creates
 * the session's log directory and builds the SSHSetup instance. setupConnection, isSSHSetupExists,
 * areNodesAlive and dropConnectionSetup then act on the same nodes and user. Results come back
 * both as exceptions and as stored state (result code, error message, and the failed, down and
 * sshd-down node arrays), which callers read through the getters after a call. Several choices are
 * read from JVM system properties each time they are needed.
 */
package oracle.sysman.core.agentpush.ui.connection;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.prov.remoteinterfaces.clusterops.ClusterBaseOps;
import oracle.sysman.prov.remoteinterfaces.exception.ClusterException;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;
import oracle.sysman.prov.remoteinterfaces.exception.NodesAliveException;
import oracle.sysman.prov.remoteinterfaces.exception.UserEquivalenceException;
import oracle.sysman.prov.remoteinterfaces.nativesystem.UserPreferences;
import oracle.sysman.prov.remoteinterfaces.result.ClusterResult;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;
import oracle.sysman.provem.ssh.FileLockException;
import oracle.sysman.provem.ssh.SSHSetup;
import oracle.sysman.provem.ssh.SSHSetupException;
import oracle.sysman.provem.ssh.UndoSSHSetupException;

/**
 * Holds state for one session. setupConnection, isSSHSetupExists and dropConnectionSetup are
 * synchronized on the instance, but areNodesAlive and the getters and setters are not.
 */
public class SetupConnection {
	
	/**
	 * Set in the constructor to sshSetup.log or sshDrop.log under sessionRootDir/ssh_setup_log,
	 * depending on isSetupSSH.
	 */
	private String logFile = null;
	/**
	 * The initial true is replaced on every setupConnection call by the overwriteConnectionSetup
	 * property, whose default is false.
	 */
	private boolean isToOverWrite = true;
	/**
	 * Neither flag is changed in the code shown, so SSHSetup and setupConnectivity always receive
	 * false.
	 */
	private boolean isAdvancedSSHSetup = false;
	private boolean isObfuscatedPassword = false;
	
	private SSHSetup sshSetup = null;
	private String[] remoteNodes = null;
	private String userName = null;
	private String passwd = null;
	private String sessionTimeStamp = null;
	private int platformID;
	private String homeDir = null;
    private String omsHome = null;
    private String oui_loc = null;
    private String[] downNodes = null;
    private String[] failedNodes = null;
    private String[] nodesWithsshdDown = null;
	/**
	 * result starts at -1, which matches none of the STATUS constants, so a caller can tell that
	 * no outcome has been recorded yet.
	 */
	private String errorMessage = "";
	private int result = -1;
	/**
	 * Status codes stored through setResult: 0 means success, and 1 to 5 name the failing stage.
	 */
	public static final int STATUS_CONNECTION_EXISTENCE_CHECK_FAILURE = 1;
	public static final int STATUS_CONNECTION_SETUP_FAILURE = 2;
	public static final int STATUS_NODES_ALIVE_CHECK_FAILURE = 3;
	public static final int STATUS_CONNECTION_SETUP_SUCCESSFULL = 0;
	public static final int STATUS_FILE_LOCK_EXIST_FAILURE = 4;
	public static final int STATUS_FILE_LOCK_CREATE_FAILURE = 5;

	/**
	 * Used only by isSSHSetupExists to pick REMOTE_TEMP_LOCATION; a null value falls back to
	 * "/tmp".
	 */
	private String NTTempDir = null;
	private String UnixTempDir = null;
	private String version = null;
	private String platformDirName = null;
	private String remotePathPropertiesLoc = null;
	private String sessionRootDir = null;
	private Logger logger = null;
	
	public  SetupConnection(String sessionTimeStamp, String userName, String passwd, String[] remoteNodes, int platformID, String NTTempDir, String UnixTempDir, String version, String platformDirName, String remotePathPropertiesLoc, String sessionRootDir, String omsHome,Logger logger, boolean isSetupSSH) {
		
		this.sessionTimeStamp = sessionTimeStamp;
		this.remoteNodes = remoteNodes;
		this.userName = userName;
		this.passwd = passwd;
		this.platformID = platformID;
		this.NTTempDir = NTTempDir;
		this.UnixTempDir = UnixTempDir;
		this.version = version;
		this.platformDirName = platformDirName;
		this.remotePathPropertiesLoc = remotePathPropertiesLoc;
		this.omsHome = omsHome;
		this.sessionRootDir = sessionRootDir;
		this.logger = logger;
		// A platform mismatch is only logged; construction goes on with the remote platform ID.
		if (OiixPlatform.getCurrentPlatform() != platformID)
		{
			logger.info("Local platform: "+OiixPlatform.getCurrentPlatform());
			logger.info("Remote platform: "+platformID);
		}
		logger.info("Remote platform is set in sshSetup "+platformID);
		// Called on the SSHSetup class, not on an instance, so it takes effect before the SSHSetup
		// object below is built.
		SSHSetup.setRemotePlatformId(platformID);		
		if(isSetupSSH)			
		logFile = sessionRootDir + "/ssh_setup_log" + "/" + "sshSetup.log";
		else		
		logFile = sessionRootDir + "/ssh_setup_log" + "/" + "sshDrop.log";
		
		
		// Only the last path element is created, so sessionRootDir itself must already exist for
		// the log directory to appear.
		File f = new File(sessionRootDir + "/ssh_setup_log");
		if(!f.exists()){
			f.mkdir();
		}
		logger.info("Connection setup log can be found under: "+ sessionRootDir + "/ssh_setup_log");
		
		
		//user's home dir root under cygwin, used on windows only
		
		homeDir = getUserHomeDirRoot();
		
		// If construction throws, sshSetup stays null and the error is only logged.
		// setupConnection and dropConnectionSetup then detect the null and throw
		// SetupConnectionException.
		try {
			
			logger.info("creating SSHSetup Object ...");
			UserPreferences userPreferences = new UserPreferences();
			logger.info("Setting REMOTENODES_PLATFORM to:"+Integer.toString(platformID));
			userPreferences.setPreference("REMOTENODES_PLATFORM", Integer.toString(platformID));
			logger.info("Setting REMOTE_PATH_PROPERTIES_LOC to:"+remotePathPropertiesLoc);
			userPreferences.setPreference("REMOTE_PATH_PROPERTIES_LOC", remotePathPropertiesLoc);
			sshSetup = new SSHSetup( passwd, isObfuscatedPassword, logFile,userPreferences);
			logger.info("SSHSetup object creation successfull");
		
		} catch (IOException e) {
			logger.info("SSHSetup object creation failed");			
			logger.info(e.getMessage());
			e.printStackTrace();
		} catch (FatalException e) {
			logger.info("SSHSetup object creation failed");
			logger.info(e.getMessage());
			e.printStackTrace();
		}
		
    	// Runs even when SSHSetup creation failed. For example, omsHome "/u01/oms" gives the OUI
    	// location "/u01/oms/oui".
    	oui_loc = omsHome + "/oui";
    	logger.info("setting oui loc as: "+ oui_loc);
    	SSHSetup.setOUILoc(oui_loc);
		
	}
	


	public synchronized void setupConnection() throws SetupConnectionException{
		
        // This placeholder is replaced by user.home on each path before setupConnectivity runs.
        // The value is attached to thrown exceptions through setSystemHomeDir.
        String home = "as calculated by application";
        String sshLocalDir=null;
        // The local platform group picks between the Windows branch (group -3) and the plain
        // branch below.
        int currentPlatformGrp = oracle.sysman.oii.oiix.OiixPlatform.getPlatGroup(oracle.sysman.oii.oiix.OiixPlatform.getCurrentPlatform());
        if (sshSetup == null) {
        	setResult(STATUS_CONNECTION_SETUP_FAILURE);
        	setErrorMessage("SSHSetup object creation failed");
        	throw new SetupConnectionException("SSHSetup object creation failed");
        }
        							
		try {
			
			// Recomputed on each call, so a property change between calls takes effect.
			if(isToOverwriteExistingConnection()){
				logger.info("User opted to overwrite existing connection setup setting property");
				isToOverWrite = true;
			}else{
				isToOverWrite = false;	
			}
			
			// Deletes a configured lock file before setup, which matters because SSHSetupException
			// can report a FileLockException.
			removeLockFileIfAny();

			if(-3== currentPlatformGrp) //for windows
			{
				
		        // If userHomeDirRootInCygwin is set, it goes to SSHSetup.setHomeDir. Either way,
		        // home ends up as user.home, and an empty user.home throws with a null system home
		        // dir.
		        if ((homeDir != null) && (homeDir.length()  > 0)) {
		            logger.info("user's home dir is calculated as: " + homeDir );		            
		            SSHSetup.setHomeDir(homeDir);
		            home = System.getProperty("user.home");
		        }
		        else {
		        	home = System.getProperty("user.home");
		        	//If "userHomeDirRootInCygwin" is not passed, fall back to the user.home property.
		            if ((home != null) && (home.length()  > 0)){
		            	logger.info("HOME dir not specified, App wil use: " + home);
		            }
		            //throw exception that systems home dir is not set properly.
		            else{
		            	SetupConnectionException sce =  new SetupConnectionException("SYSTEM's home dir in-valid");
		            	sce.setSystemHomeDir(null);
		            	throw sce;
		            }
		        }
		        
		        //getting cygwin installation location from property set from Application UI.
		        sshLocalDir = getSSHLocalDir();
		        // Null when the cygwin path property is missing. On this branch that stops setup
		        // before any connection work.
		        if(sshLocalDir==null ){
		        	
		        	throw new SetupConnectionException("ssh Local Dir is null");
		        }
		        	
		        // replaceAll takes a regex, so "\\\\" matches one backslash. For example,
		        // "C:\cygwin" becomes "C:/cygwin/.ssh".
		        sshLocalDir = sshLocalDir.replaceAll("\\\\", "/") + "/.ssh";
		        logger.info("sshLocal Dir is calculated as: " + sshLocalDir );
				logger.info("starting connection setup ...");
				// Unlike the non-Windows call below, the last three arguments here are fixed
				// values rather than null.
				sshSetup.setupConnectivity(isToOverWrite, remoteNodes, userName, isAdvancedSSHSetup, "sampleuser", null, "C://cygwin//home//sampleuser//.ssh");
				setResult(STATUS_CONNECTION_SETUP_SUCCESSFULL);
			}
			else{	
				home = System.getProperty("user.home");
				logger.info("starting connection setup ...");
				sshSetup.setupConnectivity(isToOverWrite, remoteNodes, userName, isAdvancedSSHSetup, null, null, null);
				setResult(STATUS_CONNECTION_SETUP_SUCCESSFULL);
			}
			
		}catch (FatalException e) {
			logger.info(e.getMessage());
			e.printStackTrace();
			logger.info("=====Fatal exception in setupConnectivity: " + e.getMessage());
			setResult(STATUS_CONNECTION_SETUP_FAILURE);
			setErrorMessage(e.getMessage());
			SetupConnectionException sce =  new SetupConnectionException("Fatal Exception in ");
			logger.info("^^^^^^^^^^^^^^^^Printing Stacktrace");
			sce.printStackTrace();
			logger.info("^^^^^^^^^^^^^^^^^Exception "+sce);
			sce.setSystemHomeDir(home);
			throw sce;
			
			
		} catch( SSHSetupException e){

        Logger.logS("Checking for FileLockException");
		// A FileLockException caused by an IOException gives STATUS_FILE_LOCK_CREATE_FAILURE (5).
		// Any other FileLockException gives STATUS_FILE_LOCK_EXIST_FAILURE (4). Neither path sets
		// the error message or the failed nodes.
		if(e.getCause() instanceof FileLockException)
		{
         logger.info("Exception Cause :"+e.getCause());
		 FileLockException fl = (FileLockException)e.getCause();
		 if(fl.getCause()!=null)
		  {			  
			if(fl.getCause() instanceof IOException)
			{
			logger.info("FileLock exception is an instance of IOException. Lock file creation failed");
			setResult(STATUS_FILE_LOCK_CREATE_FAILURE);
			logger.info("FileLock exception in setupConnectivity: " + e.getMessage());
			SetupConnectionException sce =  new SetupConnectionException("FileLockException in setupConnectivity");			
			throw sce;
			}			
         }
		 logger.info("FileLock exception in setupConnectivity. Lock file already exists");
		 setResult(STATUS_FILE_LOCK_EXIST_FAILURE);
		 logger.info("FileLock exception in setupConnectivity: " + e.getMessage());
		 SetupConnectionException sce =  new SetupConnectionException("FileLockException in setupConnectivity");			
		 throw sce;	
			
		}
		else
		{
			// Any other SSHSetupException records a "node (command)" error list and the failed
			// nodes before rethrowing.
			logger.info("SSHSetup exception in setupConnectivity: " + e.getMessage());
			logger.info("SSHSetup exception in setupConnectivity: " + e.getMessage());
			setResult(STATUS_CONNECTION_SETUP_FAILURE);
			setErrorMessage(generateSSHSetupErrorMessage(e));
			setFailedNodes(e.getFailedNodes());
			SetupConnectionException sce =  new SetupConnectionException("SSHSetup Exception in setupConnectivity");
			sce.setSystemHomeDir(home);
			throw sce;
		}
		} 
		catch (ClusterException e) {
			Logger.logS(e.getMessage());
			logger.info("Cluster exception in setupConnectivity: " + e.getMessage());
			setResult(STATUS_CONNECTION_SETUP_FAILURE);
			setErrorMessage(e.getErrorMessage());
			setFailedNodes(getFailedNodesfromClusterException(e));
			SetupConnectionException sce =  new SetupConnectionException("Cluster Exception in setup connectivity");
			sce.setSystemHomeDir(home);
			throw sce;
		}
	}
	
	/**
	 * checks for ssh setup exists
	 * @return true if equivalence exists; false otherwise. 
	 */
	public synchronized boolean isSSHSetupExists() {
		
		// The instance from getInstance is shut down before startup so that startup begins from a
		// stopped instance. It is shut down again on each return path except the success-free
		// paths where it is already stopped.
		ClusterBaseOps clsBaseOps = null;
		
		try {
			logger.info("checking ssh equivalence for remoteNodes: " + ApplicationUtils.getString(remoteNodes, ", ")+ " for user: " + userName + " ...");
			clsBaseOps = ClusterBaseOps.getInstance();
			clsBaseOps.shutdown();
			
			String tempDir = "/tmp";
			
			// Platform ID 912 selects NTTempDir and any other ID selects UnixTempDir; both fall
			// back to "/tmp" when null.
			if("912".equals(Integer.toString(platformID)))
				tempDir = (NTTempDir == null)?"/tmp":NTTempDir;
			else
				tempDir = (UnixTempDir == null)?"/tmp":UnixTempDir;
			
			UserPreferences userPreferences = new UserPreferences();
			userPreferences.setPreference("REMOTENODES_PLATFORM", Integer.toString(platformID));
			logger.info("remote platform for RI startup: "+Integer.toString(platformID));
			userPreferences.setPreference("REMOTE_TEMP_LOCATION", tempDir);
			logger.info("TEMP is set as: "+tempDir);
			logger.info("isSSHSetupExists:Initalizing RI with REMOTE_PATH_PROPERTIES_LOC= "+remotePathPropertiesLoc);
			userPreferences.setPreference("REMOTE_PATH_PROPERTIES_LOC", remotePathPropertiesLoc);
			
			
			// A null node list is only logged; startup is still attempted with it.
			if(remoteNodes == null)
			{
				logger.info("CLUSTER BASE OPS NULL");
			}
			try
			{
				// If startup fails, the method returns false without changing the result code.
				// Nodes whose error message contains the sshd-down symptom string are recorded.
				clsBaseOps.startup(remoteNodes, userName, null, userPreferences);
			}
			catch(ClusterException e)
			{
				logger.info("cluster Exception found in startup of RI while doing SSH Existence check");
				if(clsBaseOps != null)
					clsBaseOps.shutdown();
				/*
				 * trying to figure out nodes for which sshd is down
				 */
				String[] nds = getNodesWithSSHDDown(e);
				// The stored sshd-down list is replaced only when at least one node matched;
				// otherwise the earlier value stays.
				if(nds.length > 0)
					setNodesWithsshdDown(nds);

				return false;
			}
			ClusterResult clsResult = clsBaseOps.validateSSHEquivalence(remoteNodes, userName);
			
			List failedNodes = clsResult.getFailedNodes();
			// Status 0 means every node passed. The result code is left as it was on success.
			if (0 == clsResult.getStatus()){
				//all nodes have passed 
				Logger.logS("SSH Equivalence is already exists for: " + userName + " on nodes: " + remoteNodes.toString());
				if(clsBaseOps !=null)
					clsBaseOps.shutdown();
				return true;
			}else if(failedNodes!=null && failedNodes.size()>0) {

				Logger.logS("SSH equivalence check  for user: " + userName + " failed for nodes: ");
				for (int i=0; i< failedNodes.size(); i++)
					Logger.logS((failedNodes.get(i)).toString());
				// Copies the failed nodes into a String array; each element must be a String or
				// the cast throws.
				String[] flNodes = new String[failedNodes.size()];
				for (int i=0; i< failedNodes.size(); i++){
						flNodes[i]=(String) failedNodes.get(i);
				}
				setFailedNodes(flNodes);
				setResult(STATUS_CONNECTION_EXISTENCE_CHECK_FAILURE);
				if(clsBaseOps !=null)
					clsBaseOps.shutdown();
				return false;
			}
			else{
				//expecting to find failed nodes
				Logger.logS("Checking SSH Setup; found failed nodes null in validateSSHEquivalence");
				setResult(STATUS_CONNECTION_EXISTENCE_CHECK_FAILURE);
				if(clsBaseOps !=null)
					clsBaseOps.shutdown();
				return false;
			}
		} catch (UserEquivalenceException e) {
			
			Logger.logS(e.getMessage());
			e.printStackTrace();
			setResult(STATUS_CONNECTION_EXISTENCE_CHECK_FAILURE);
			if(clsBaseOps != null)
				clsBaseOps.shutdown();
			return false;
		}catch (FatalException e) {
			Logger.logS(e.getMessage());
			e.printStackTrace();
			setResult(STATUS_CONNECTION_EXISTENCE_CHECK_FAILURE);
			if(clsBaseOps != null)
				clsBaseOps.shutdown();
			return false;
		}
	}
		
	/**
	 * checks for node aliveness of all nodes
	 * @return true if all nodes are alive, false otherwise
	 */
	public boolean areNodesAlive() {
		//by default true.
		boolean status = true;
		// status stays true unless a node is found down or a FatalException occurs. A
		// NodesAliveException with no per-node messages therefore still returns true. The result
		// code is never set here.
		logger.info("checking if nodes " + ApplicationUtils.getString(remoteNodes, ",")+ " are alive....");
		try {
			
			ClusterBaseOps clsBaseOps = ClusterBaseOps.getInstance();
			
			// user may or may not prefer advanced node alive check
			// check if user has preferred advanced check
			if(isAdvancedNodesAliveCheck()) {

				logger.info("user has preferred advanced node-alive check...");
			
				clsBaseOps.areNodesAliveEx(remoteNodes, 5, true, true, false);
			}else {

				logger.info("user has preferred usual node-alive check.");
				clsBaseOps.areNodesAlive(remoteNodes, 5);
			}
			
		}catch (NodesAliveException e) {
		
			logger.info("NodesAlive Exception " + e.getMessage());

			//no down node found so far
			ArrayList downNodes = new ArrayList();
			
			//look for down nodes
			for(int i=0; i< remoteNodes.length; i++){
				String msg = e.getErrorMessageOnNode(remoteNodes[i]);
				if(msg!=null){

					downNodes.add(remoteNodes[i]);
					status = false;
				}
			}

			String[] dwnNodes = (String[])downNodes.toArray(new String[0]);
			logger.info("down nodes: " + ApplicationUtils.getString(dwnNodes, ", "));
			setDownNodes(dwnNodes);
		} catch (FatalException e) {
			
			logger.info("exception in areNodesAlive " + e.getMessage());
			e.printStackTrace();
			status = false;
		}
		
		return status;
	}


	/**
	 * Returns the stored array itself, not a copy.
	 */
	public String[] getDownNodes() {
		return downNodes;
	}


	private void setDownNodes(String[] downNodes) {
		this.downNodes = downNodes;
	}

	public String[] getFailedNodes() {
		return failedNodes;
	}


	private void setFailedNodes(String[] failedNodes) {
		this.failedNodes = failedNodes;
	}


	/**
	 * On Windows the local SSH directory is based on the cygwin install path.
	 */
	private String getSSHLocalDir() {
		return getCygwinInstallDir();
	}

	/**
	 * Read the cygwin installation path value from the agentpush.properties.
	 * Value retrieved from the properties can be null also.
	 * */
	public  String getCygwinInstallDir(){
		
		// Only a non-blank value is trimmed. A missing property returns null, and a blank one is
		// returned exactly as read.
		String cygwinInstallDir = null;	
		logger.info("Reading Cygwin Path from agentpush.properties file");	
    	cygwinInstallDir = System.getProperty("oracle.sysman.prov.agentpush.cygwinpath");
    	logger.info("Value of oracle.sysman.prov.agentpush.cygwinpath in agentpush.properties file :"+cygwinInstallDir);
    	if ( cygwinInstallDir != null && !cygwinInstallDir.trim().equals("")) {
    		logger.info("Cygwin Install Dir is not null in agentpush.properties");
    		cygwinInstallDir = cygwinInstallDir.trim();    		
    	} else {
    		logger.info("Cygwin Install Dir is null in agentpush.properties");
    	}
    	return cygwinInstallDir;
	}
	
	/**
	 * The path comes from the removeLockFile property; an unset or empty value does nothing. A
	 * missing file is skipped, and a failed delete is only logged.
	 */
	private void removeLockFileIfAny() {
		String lockFile = null;
		lockFile = System.getProperty("oracle.sysman.prov.agentpush.removeLockFile");
		if ("".equals(lockFile) || lockFile == null) {
			logger.info("SetupConnection: no lock file to remove");
			return;
		}
		
		logger.info("SetupConnection: lockFile - " + lockFile);
		File f = new File(lockFile);
		if (f.exists()) {
			if (f.delete()) {
				logger.info(lockFile + " is deleted");
			} else {
				logger.info(lockFile + " is not deleted");
			}
		}
	}
	
	/**
	 * Returns null when the property is missing or empty, which setupConnection treats as "use
	 * user.home".
	 */
	private String getUserHomeDirRoot() {
		String userHomeDirRoot = null;
		userHomeDirRoot = System.getProperty("userHomeDirRootInCygwin");
		if ("".equals(userHomeDirRoot) || userHomeDirRoot == null) {
			logger.info("SetupConnection: no homeDir found from property");
			return null;
		}
		
		logger.info("SetupConnection: homeDir - " + userHomeDirRoot);
		return userHomeDirRoot;
	}

	/**
	 * Public, so callers can also overwrite the code recorded by the check and setup methods.
	 */
	public void setResult(int result) {
		this.result = result;
	}


	public int getResult() {
		return result;
	}


	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}


	public String getErrorMessage() {
		return errorMessage;
	}


	/**
	 * Joins nodes with their failed commands. For example, nodes n1 and n2 with commands c1 and c2
	 * give "n1 (c1), n2 (c2)"; a null or empty list gives "".
	 */
	private String generateSSHSetupErrorMessage(SSHSetupException e) {
		String[] failedNodes = e.getFailedNodes();
		String failedNodeMessage = "";
		if (failedNodes != null && failedNodes.length > 0) {
			for (int i = 0; i < failedNodes.length-1; i ++) {
				failedNodeMessage += failedNodes[i] + " (" + e.getFailedCommandForNode(failedNodes[i]) + "), ";
				logger.info("SSH Setup connection: command failed on node: " + failedNodes[i] + e.getFailedCommandForNode(failedNodes[i]));
			}
			failedNodeMessage += failedNodes[failedNodes.length-1] + " (" + e.getFailedCommandForNode(failedNodes[failedNodes.length-1]) + ")";
			logger.info("SSH Setup connection: command failed on node: " + failedNodes[failedNodes.length-1] + e.getFailedCommandForNode(failedNodes[failedNodes.length-1]));
		} else {
			logger.info("No failed node found in Setup Connection");
		}
		
		return failedNodeMessage;
	}
	
	/**
	 * Drains the iterator into a list and then into an array, keeping the iterator's order.
	 */
	private String[] getFailedNodesfromClusterException(ClusterException e) {
		Iterator flNodes = e.getFailedNodes();
		ArrayList fldNodes = new ArrayList();
	    while(flNodes.hasNext())
	    {
	        fldNodes.add(((String)flNodes.next()));
	    }

		String[] failedNodes = new String[fldNodes.size()];
		for (int i=0; i< fldNodes.size(); i++){
			failedNodes[i]=(String) fldNodes.get(i);
		}
		
		return failedNodes;
	}
	
	
	public static boolean isAdvancedNodesAliveCheck() {

		// Null defaults to true; only a case-insensitive "false" disables the check, and any other
		// text enables it.
		String advancedNACheck = System.getProperty("oracle.sysman.prov.agentpush.useAdvancedNodeAliveCheck");

		if(advancedNACheck==null)
			return true;//true is the default value
		
		if(advancedNACheck.equalsIgnoreCase("false"))
			return false;
		
		return true;
	}

	public synchronized void dropConnectionSetup() throws SetupConnectionException {
		
		// The drop happens only when isSSHSetupExists returns true. That check also updates the
		// result code and the failed and sshd-down nodes. When it returns false, nothing is
		// dropped and no exception is thrown.
		try {
			logger.info("========Calling isSSHSetupExists.");
			if(isSSHSetupExists()){
				logger.info("dropping Connection setup, for session with timestamp: " + sessionTimeStamp);
				// Checked only after the existence check, so a null helper is reported only when
				// equivalence exists.
				if (sshSetup == null) {
					throw new SetupConnectionException("SSHSetup object creation failed");
				}
				sshSetup.dropSSHSetup(remoteNodes, userName);
			}
			else
			{
				logger.info("session count is negetive !!! error");
			}
		} catch (UndoSSHSetupException e) {
			logger.info("UndoSSHSetupException Found");
			throw new SetupConnectionException(e);
		}catch(ClusterException e)
		{
			logger.info("Cluster Exception found in doing undo SSH Setup");
			throw new SetupConnectionException(e);
		}catch(FatalException e)
		{
			logger.info("Fatal Exception found in doing undo SSH Setup");
			throw new SetupConnectionException(e);
		}

	}
	
	public static boolean isToDropConnectionAtFailure() {

		// Null defaults to true; only a case-insensitive "false" gives false.
		String dropConnectionAtFailure = System.getProperty("oracle.sysman.prov.agentpush.dropConnectionAtFailure");

		if(dropConnectionAtFailure==null)
			return true;//true is the default value
		
		if(dropConnectionAtFailure.equalsIgnoreCase("false"))
			return false;
		
		return true;
	}
	
	public static boolean isToDropConnectionAtWarning() {

		// Null defaults to false; only a case-insensitive "true" gives true.
		String dropConnectionAtWarning = System.getProperty("oracle.sysman.prov.agentpush.dropConnectionAtWarning");

		if(dropConnectionAtWarning==null)
			return false;//false is the default value
		
		if(dropConnectionAtWarning.equalsIgnoreCase("true"))
			return true;
		
		return false;
	}
	
	public static boolean isToOverwriteExistingConnection() {

		// Same rule as the warning flag: null or any value other than a case-insensitive "true"
		// gives false.
		String dropConnectionAtWarning = System.getProperty("oracle.sysman.prov.agentpush.overwriteConnectionSetup");

		if(dropConnectionAtWarning==null)
			return false;//false is the default value
		
		if(dropConnectionAtWarning.equalsIgnoreCase("true"))
			return true;
		
		return false;
	}
	
	public void setNodesWithsshdDown(String[] nodesWithsshdDown) {
		this.nodesWithsshdDown = nodesWithsshdDown;
	}

	public String[] getNodesWithsshdDown() {
		return nodesWithsshdDown;
	}
	
	private String[] getNodesWithSSHDDown(ClusterException ce) {
		// Each command result's node is checked against the symptom substring. For example, the
		// symptom "refused" matches the message "connection refused". If the symptom property is
		// unset, no node matches and an empty array is returned.
		Iterator i = ce.getCommandResults();
		List l = new ArrayList();
		while(i.hasNext())
		{
			CommandResult cr = (CommandResult)i.next();
			String errMsg = ce.getErrorMessageOnNode(cr.getNodeName());
			logger.info("error message: "+errMsg+" on node "+cr.getNodeName());
			String sshdDownSymptom = getSSHDDownSymptomMessage();
			if(sshdDownSymptom!=null && errMsg!=null &&
					errMsg.indexOf(sshdDownSymptom)>=0)
				l.add(cr.getNodeName());
		}
		
		return (String[])l.toArray(new String[0]);
	}

	/**
	 * May be null, which getNodesWithSSHDDown treats as no symptom to match.
	 */
	private String getSSHDDownSymptomMessage() {
		String sshdDownSymptomString =
			System.getProperty("oracle.sysman.prov.agentpush.sshdDownSymptomErrString");
		return sshdDownSymptomString;
	}

	/**
	 * The path chosen in the constructor; its directory exists only if mkdir succeeded.
	 */
	public String getLogFile() {
		return logFile;
	}
	
}
