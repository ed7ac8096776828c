/*
 * Configures and checks an EM repository schema upgrade run. The constructor fixes the rcu action
 * and component. populateActionBasedArguments picks upgrade components from the
 * platform-upgradable and ZDT flags. assembleActionVariables registers the secret variable names
 * and returns the non-secret settings as a comma-separated KEY=VALUE string. Both that string and
 * the pre-upgrade password can be overridden from a response file when the backup timestamp or
 * connect string holds a marker value. validate collects problems from parameter checks and
 * database checks, then returns a SQLException or IllegalArgumentException, or null when the run
 * may proceed.
 */
package oracle.sysman.emdrep.schemamanager;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SchemaUpgradeAction extends SchemaAction {
	
	/**
	 * Compared case-insensitively with the backup timestamp; a match sends both the password
	 * lookup and the variable assembly to the response file.
	 */
	private final String DEFAULT_BACKUP_TS_TEXT = "0000/00/00::00:00:00";
	/**
	 * Connect-string marker with the same effect as the default timestamp: a match makes the
	 * response file the source of pre-upgrade values.
	 */
	private final String ONE_SYSTEM_UPG_NA = "ONE_SYSTEM_UPG_NA";
	/**
	 * Emitted as PDB_CONTAINER_NAME when getDBContainerName returns null.
	 */
	private final String PDB_NOT_NA = "--NA--";
	/**
	 * IS_CDBPDB stays at this value unless a container name is found.
	 */
	private final String IS_CDBPDB_DEFAULT_VAL = "FALSE";
	
	/**
	 * The two puts run after super, so they replace any caller values under these keys.
	 */
	public SchemaUpgradeAction(Map<Object, Object> parameters) {
		super(parameters);
		// rcu_action
		params.put("rcu_action", "-createRepository");
		// rcu_component
		params.put("rcu_component", RcuComponent.EM_REPOS_MODIFY.toString());
	}
	  @Override
	  public String getActionName()
	  {
	    return EMSchemaManager.Action.UPGRADE.toString();
	  }
	  
	  @Override
	  protected void populateActionBasedArguments(ArrayList<String> arguments)
	  {
	    // The schema prefix is always EM for this action.
	    arguments.add("-schemaPrefix");
	    
	    arguments.add("EM");
	    // Only a case-insensitive TRUE counts. Example: IS_PLATFORM_UPGRADABLE="true" picks the
	    // three-component set and ignores IS_ZDT_DEPLOY, while null or "no" falls through to the
	    // ZDT test.
	    String platformUpgradable = (String)this.params.get(EMSchemaConstants.Property.IS_PLATFORM_UPGRADABLE);
	    if ((platformUpgradable != null) && (platformUpgradable.equalsIgnoreCase("TRUE"))) {
	    	System.out.println("platform upgradable");
	    	log("platform upgradable", LogLevel.INFO);
	    	setupComponents(arguments, new RcuComponent[] { RcuComponent.EM_REPOS_COMMON, RcuComponent.EM_REPOS_INIT , RcuComponent.EM_REPOS_MODIFY });
	    } else {
	    	String zdtSchema = (String)this.params.get(EMSchemaConstants.Property.IS_ZDT_DEPLOY);
	    	System.out.println("zdtSchema="+zdtSchema);
	    	log("zdtSchema="+zdtSchema, LogLevel.INFO);
	      /* ZDT deployment or plugin deployment */
	      if ((zdtSchema != null) && (zdtSchema.equalsIgnoreCase("TRUE"))) {
	        // ZDT deployment is chosen only for TRUE; null or any other value selects plugin
	        // deployment.
	        setupComponents(arguments, new RcuComponent[] { RcuComponent.EM_REPOS_ZDTDEPLOY });
	      }
	      else {
	    	  setupComponents(arguments, new RcuComponent[] { RcuComponent.EM_REPOS_PLUGINDEPLOY });
	      }
	    }
	  }
	  
	
	  	@Override
	    protected String assembleActionVariables()
	    {
	    	// Registering the secured names happens only as a side effect here; the returned
	    	// string holds only the non-secured pairs.
	    	assembleActionSecuredVariables();
	    	String NonSecuredVariables = assembleActionNonSecuredVariables();
	    	return NonSecuredVariables;
	    }
	    
	@Override
	protected String getPreUpgradeReposPasword() {
    	// Starts from the superclass password and replaces it only when the response file supplies
    	// preUpgradeReposPassword.
    	String r_pswd = super.getPreUpgradeReposPasword();
    	String pURFromUser = getPreUpgradeReposBackupTimeStamp();
    	String pURCSFromUser = getPreUpgradeReposConnectString();
    	this.getProfilingConfig();
		if (pURFromUser.equalsIgnoreCase(this.DEFAULT_BACKUP_TS_TEXT) || pURCSFromUser.equalsIgnoreCase(this.ONE_SYSTEM_UPG_NA)) {
			String fileLoc = this.getResponseFile();
			log ( "getPreUpgradeReposPasword: response file is: "+fileLoc, LogLevel.INFO );
			// A null path, the text "null", a blank string or NONE all count as no user response
			// file, so the pre-upgrade console's file is tried instead.
			if (fileLoc == null || fileLoc.trim().equalsIgnoreCase("null") || 
					 fileLoc.trim().equalsIgnoreCase("") || fileLoc.equalsIgnoreCase("NONE")) {	
				log ( "getPreUpgradeReposPasword: no response file from User; getting from PrUPGC", LogLevel.INFO );
				fileLoc = this.getResponseFileFromPrUGC();
				if (fileLoc != null && 
						(!fileLoc.trim().equalsIgnoreCase("null") && 
								 !fileLoc.trim().equalsIgnoreCase("") && !fileLoc.equalsIgnoreCase("NONE")) ) {	
					log ( "getPreUpgradeReposPasword: response file is: "+fileLoc, LogLevel.INFO );
				} else {
					log ( "getPreUpgradeReposPasword: no response file from Pre-Upg console ", LogLevel.INFO );
				}
			}
			// Tested again because the console fallback can also return an absent value; without a
			// usable path the superclass password is kept.
			if (fileLoc != null && 
					(!fileLoc.trim().equalsIgnoreCase("null") && 
							 !fileLoc.trim().equalsIgnoreCase("") && !fileLoc.equalsIgnoreCase("NONE")) ) {	
				File fl = new File(fileLoc);
				// A missing file or an empty map leaves the default password unchanged, without an
				// error.
				if (fl.exists()) {					
					HashMap hMap = readResponseFile(fileLoc, true);
					if (hMap.size()>0) {
						String pURP = (String)hMap.get("preUpgradeReposPassword");
						if (pURP != null) {
							r_pswd = pURP;
						}
					}
				}
			}
		}
		
    	return r_pswd;
	}
	
    @Override
    protected String assembleActionNonSecuredVariables()
    {
    	String nonSecuredVariables = "";
    	
    	String repos_user = getEMReposUser();
    	String emview_user = getEMViewUser();
    	String mgmt_userrole = getMgmtUserRole();
    	// Upper-cased so DO_PURGING is emitted in one case whatever the caller supplied.
    	String doPurging = getDoPurging().toUpperCase();
    	String upgradeType = getUpgradeType();
    	String preUpgradeReposName = getPreUpgradeReposName();
    	String preUpgradeReposBackupTimeStamp = getPreUpgradeReposBackupTimeStamp();
    	String preUpgradeReposConnectString = getPreUpgradeReposConnectString();
    	String profilingConfigString = this.getProfilingConfig();
    	String platformUpgradleStatus = getPlatformUpgradableStaus();

    	String pdbName = getDBContainerName();
    	String isCDBPDB = IS_CDBPDB_DEFAULT_VAL;
    	// Example: container name "PDB1" gives IS_CDBPDB=TRUE and PDB_CONTAINER_NAME=PDB1; null
    	// gives FALSE and the placeholder.
    	if (pdbName != null) {	isCDBPDB = "TRUE"; } else { pdbName = PDB_NOT_NA; }
		// Same gate and the same file search as getPreUpgradeReposPasword; a key is overridden
		// only when the file holds it, and other keys keep their getter values.
		if (preUpgradeReposBackupTimeStamp.equalsIgnoreCase(this.DEFAULT_BACKUP_TS_TEXT) || preUpgradeReposConnectString.equalsIgnoreCase(this.ONE_SYSTEM_UPG_NA)) {
			String fileLoc = this.getResponseFile();
			log ( "assembleActionVariables: response file is: "+fileLoc, LogLevel.INFO );
			if (fileLoc == null || fileLoc.trim().equalsIgnoreCase("null") || 
					 fileLoc.trim().equalsIgnoreCase("") || fileLoc.equalsIgnoreCase("NONE")) {	
				log ( "assembleActionVariables: no response file from User; getting from PrUPGC", LogLevel.INFO );
				fileLoc = this.getResponseFileFromPrUGC();
				if (fileLoc != null && 
						(!fileLoc.trim().equalsIgnoreCase("null") && 
								 !fileLoc.trim().equalsIgnoreCase("") && !fileLoc.equalsIgnoreCase("NONE")) ) {	
					log ( "assembleActionVariables: response file is: "+fileLoc, LogLevel.INFO );
				} else {
					log ( "assembleActionVariables: no response file from Pre-Upg console ", LogLevel.INFO );
				}
			}
			if (fileLoc != null && 
					(!fileLoc.trim().equalsIgnoreCase("null") && 
							 !fileLoc.trim().equalsIgnoreCase("") && !fileLoc.equalsIgnoreCase("NONE")) ) {	
				File fl = new File(fileLoc);
				if (fl.exists()) {					
					HashMap hMap = readResponseFile(fileLoc, true);
					if (hMap.size()>0) {
						String uT = (String)hMap.get("upgradeType");
						if (uT != null) { upgradeType = uT;	}
						String pURN = (String)hMap.get("preUpgradeReposName");
						if (pURN != null) { preUpgradeReposName= pURN; }
						String pURBTS = (String)hMap.get("preUpgradeReposBackupTimeStamp");
						if (pURBTS != null) { preUpgradeReposBackupTimeStamp= pURBTS; }
						String pURCS = (String)hMap.get("preUpgradeReposConnectString");
						if (pURCS != null) { preUpgradeReposConnectString= pURCS; }
						// Runs only when the file was read and non-empty, after the overrides.
						// Example: "(HOST=h)" becomes "(HOST^h)", so the value carries no '='
						// inside the KEY=VALUE string built below.
						preUpgradeReposConnectString = preUpgradeReposConnectString.replaceAll("=", "^");
						
						// Logs the raw file values, which are null for absent keys, not the
						// effective values.
						log ( "upgradeType= " + uT, LogLevel.INFO );
						log ( "preUpgradeReposName= " + pURN, LogLevel.INFO );
						log ( "preUpgradeReposBackupTimeStamp= " + pURBTS, LogLevel.INFO );
						log ( "preUpgradeReposConnectString= " + pURCS, LogLevel.INFO );
					}
				}
			}
		}
			
		
    	// Passwords are masked here and never read by this method; they travel through the secured
    	// variables.
    	super.log("ALLLLL VARS in Upgrade Action: DO_PURGING=" + doPurging 
    			+ ",EM_REPOS_USER="	+ repos_user + ",EM_REPOS_PASSWORD=*****" 
    			+ ",EM_VIEW_USER=" + emview_user + ",EM_VIEW_PASSWORD=*****"
    			+ ",MGMT_USER_ROLE="+ mgmt_userrole
    			+ ",UPGRADE_TYPE=" + upgradeType
    			+ ",PREUPGRADE_REPOS_NAME=" + preUpgradeReposName
    			+ ",PREUPGRADE_REPOS_PASSWORD=*******"
    			+ ",PREUPGRADE_REPOS_CONNSTR=" + preUpgradeReposConnectString
    			+ ",PREUPGRADE_REPOS_BACKUP_TIMESTAMP=" + preUpgradeReposBackupTimeStamp
    			+ ",REPMANAGER_PROFILING_CONFIG=" + profilingConfigString
    			+ ",IS_PLATFORM_UPGRADE_REQUIRED=" + platformUpgradleStatus
    			+ ",IS_CDBPDB=" + isCDBPDB
    			+ ",PDB_CONTAINER_NAME=" + pdbName
    			,LogLevel.DEBUG 
    		);
    
    	// The format is comma-separated KEY=VALUE pairs with no escaping, so values containing
    	// commas would split the list.
    	nonSecuredVariables = "DO_PURGING=" + doPurging+ ",EM_REPOS_USER="	+ repos_user
    			+ ",EM_VIEW_USER=" + emview_user + ",MGMT_USER_ROLE="+ mgmt_userrole
    			+ ",UPGRADE_TYPE=" + upgradeType
    			+ ",PREUPGRADE_REPOS_NAME=" + preUpgradeReposName
    			+ ",PREUPGRADE_REPOS_CONNSTR=" + preUpgradeReposConnectString
    			+ ",PREUPGRADE_REPOS_BACKUP_TIMESTAMP=" + preUpgradeReposBackupTimeStamp
    			+ ",REPMANAGER_PROFILING_CONFIG=" + profilingConfigString 
    			+ ",IS_PLATFORM_UPGRADE_REQUIRED=" + platformUpgradleStatus
    			+ ",IS_CDBPDB=" + isCDBPDB
    			+ ",PDB_CONTAINER_NAME=" + pdbName;
    	
      return nonSecuredVariables;
    	
    }
	
	@Override
	protected void assembleActionSecuredVariables ()
	{
		// Only the names are registered here; the values are supplied elsewhere through the
		// secured-variable mechanism.
		addSecuredVariables( "EM_REPOS_PASSWORD" );
		addSecuredVariables( "EM_VIEW_PASSWORD" );
		addSecuredVariables( "PREUPGRADE_REPOS_PASSWORD" );
	}
	@Override
	 public Throwable validate()
	  {
		
		log("Inside validate method of SchemaUpgradeAction...", LogLevel.INFO);
		//NEGATIVE_ARG_TEST
		String negativeArgTest = null;
		// Setting NEGATIVE_ARG_TEST to TRUE (trimmed, any case) skips every check, and the method
		// returns null.
		negativeArgTest = System.getProperty("NEGATIVE_ARG_TEST");
		if ( (negativeArgTest == null) || (negativeArgTest != null && !negativeArgTest.trim().equalsIgnoreCase("TRUE")) ) {
	    
	    String message = "";
	    
	    // check if platform upgrade and user non sys -> error
	    String isPlatformUpgradable = (String)this.params.get(EMSchemaConstants.Property.IS_PLATFORM_UPGRADABLE);
	    // A platform upgrade is refused when running as the repository user rather than as a
	    // privileged user.
	    if ( (isPlatformUpgradable != null) && (isPlatformUpgradable.equalsIgnoreCase("TRUE")) && this.getRunAsReposUser().equalsIgnoreCase("TRUE")) {
	    	message = message + EMSchemaConstants.GetResourceMessage("NO_PLATFORM_DEPLOYMENT_WITH_NON_SYS", null);
  }

	    
	    // Only null is rejected here; a blank user name passes this check.
	    if (null == this.params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME))
	    {
	      message = message + EMSchemaConstants.GetResourceMessage("NULL_EM_REPOS_USER_NAME", null);
	    }
	    if (null == this.params.get(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD))
	    {
	      if (!message.equals("")) { message = message + "\n"; }
	      message = message + EMSchemaConstants.GetResourceMessage("NULL_EM_REPOS_USER_PASSWORD", null);
	    }
	    // The plugin list is checked for deployability only when running as the repository user
	    // and a user name is present.
	    if ( this.params.get(EMSchemaConstants.Property.PLUGIN_DEP_LIST) != null && this.getRunAsReposUser().equalsIgnoreCase("TRUE")) {
	    	String pluginDepListStr = (String)this.params.get(EMSchemaConstants.Property.PLUGIN_DEP_LIST);
	    	String depUser = (String)this.params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
	    	if (depUser != null) {
	    		log( "Plugin Deployment list..."+pluginDepListStr+ " deploying user:"+ depUser, LogLevel.INFO);
		    	if (!checkIfPluginDepListDeployable(pluginDepListStr, depUser))
		        {
		    		message = message + EMSchemaConstants.GetResourceMessage("NOT_POSSIBLE_PLUGIN_DEP_WITH_USER", null);
		        }
	    	}
	    }
	    // Check PREUPGRADE_* arguments
	    Object upgradeType = this.params.get(EMSchemaConstants.Property.UPGRADE_TYPE);
	    // The pre-upgrade name, password, connect string and backup timestamp are required only
	    // for a TWO_SYSTEM upgrade; each missing one adds its own line.
	    if ((upgradeType != null) && EMSchemaConstants.UpgradeType.TWO_SYSTEM.toString().equals((String)upgradeType))
	    {
	    	String preUpgradeReposName = (String)this.params.get(EMSchemaConstants.Property.PREUPGRADE_REPOS_NAME);
	      if ((preUpgradeReposName == null) || (preUpgradeReposName.trim().equalsIgnoreCase(""))) {
	        if (!message.equals("")) { message = message + "\n"; }
	        message = message + EMSchemaConstants.GetResourceMessage("INVALID_PREUPGRADE_REPOS_NAME", null);
	      }
	      String preUpgradeReposPassword = (String)this.params.get(EMSchemaConstants.Property.PREUPGRADE_REPOS_PASSWORD);
	      if ((preUpgradeReposPassword == null) || (preUpgradeReposPassword.trim().equalsIgnoreCase(""))) {
	        if (!message.equals("")) { message = message + "\n"; }
	        message = message + EMSchemaConstants.GetResourceMessage("INVALID_PREUPGRADE_REPOS_PASSWORD", null);
	      }
	      String preUpgradeReposConnectString = (String)this.params.get(EMSchemaConstants.Property.PREUPGRADE_REPOS_CONNSTR);
	      if ((preUpgradeReposConnectString == null) || (preUpgradeReposConnectString.trim().equalsIgnoreCase(""))) {
	        if (!message.equals("")) { message = message + "\n"; }
	        message = message + EMSchemaConstants.GetResourceMessage("INVALID_PREUPGRADE_REPOS_CONNECT_STRING", null);
	      }
	      String preUpgradeReposBackupTimeStamp = (String)this.params.get(EMSchemaConstants.Property.PREUPGRADE_REPOS_BACKUP_TIMESTAMP);
	      if ((preUpgradeReposBackupTimeStamp == null) || (preUpgradeReposBackupTimeStamp.trim().equalsIgnoreCase("")) || (preUpgradeReposBackupTimeStamp.trim().equalsIgnoreCase("0000/00/00_00:00:00"))) {
	        if (!message.equals("")) { message = message + "\n"; }
	        message = message + EMSchemaConstants.GetResourceMessage("INVALID_PREUPGRADE_REPOS_BACKUP_TIMESTAMP", null);
	      }
	    }
	    
	    // Collects messages from the database checks below; they are appended to the parameter
	    // messages at the end.
	    StringBuffer outMesg = new StringBuffer();
	    boolean isLCMAdmin = false;
	    // Any SQLException is returned as the result rather than thrown, which drops the messages
	    // gathered so far.
	    try
	    {
	    	boolean runAsSysman = false;
	    	// upgrade can only be performed by a LCM admin.
			isLCMAdmin = validLCMAdminUser(this.getStringProperty(EMSchemaConstants.Property.USER_NAME).toUpperCase(), this.getActionName(), runAsSysman, outMesg);  
	    }
	    catch (SQLException exception) {
	    	return exception;
	    }

		boolean isReposCorrect = false;
		
		try {  
			boolean toRunAsReposUser = false;
			// A case-insensitive TRUE from getRunAsReposUser makes the repository check run as the
			// repository user.
			if (this.getRunAsReposUser().equalsIgnoreCase("TRUE")) { toRunAsReposUser = true; }
			isReposCorrect = checkReposUserExists(true, outMesg, toRunAsReposUser);
			
		}
	    catch (SQLException exception) {
	    	return exception;
	    }  
		boolean isObjectCorrect = false;
		try{  
			isObjectCorrect = checkObject(outMesg,this.getRunAsReposUser().equalsIgnoreCase("TRUE"));  
		}
	    catch (SQLException exception) {
	    	return exception;
	    }
		
		// Phase and status are queried only when both the repository user and the object checks
		// passed.
		if (isReposCorrect && isObjectCorrect) {
			try{
				log("Validating last_phase and last_status...", LogLevel.INFO);
				boolean runAsReposUser = this.getRunAsReposUser().equalsIgnoreCase("TRUE");
				EMSchemaConstants.UpgradePhase lastPhase = getLastPhase(runAsReposUser);
				EMSchemaConstants.UpgradeStatus lastStatus = getLastStatus(runAsReposUser);
				// An upgrade counts as pending unless the last phase is INITIALIZED or the last
				// status is COMPLETED. Example: phase past INITIALIZED with status not COMPLETED
				// adds INVALID_PHASE_AND_STATUS with both numeric values.
				if (lastPhase != EMSchemaConstants.UpgradePhase.INITIALIZED && lastStatus != EMSchemaConstants.UpgradeStatus.COMPLETED){
					// Not all phases in the upgrade could be completed and there is some a pending action
					// cannot initiate another one
					outMesg.append(EMSchemaConstants.GetResourceMessage("INVALID_PHASE_AND_STATUS",
											new Object[] {String.valueOf(lastPhase.value), String.valueOf(lastStatus.value)}));
				}
			} catch(SQLException exception){
		    	return exception;
			}
		}
	    
		// Any collected text makes the result an IllegalArgumentException holding all messages;
		// only an empty result lets validation pass.
		message = message + outMesg;
	    if (!message.equals(""))
	    {
	      log("Result validation:" + message, LogLevel.INFO);
	      return new IllegalArgumentException(message);
	    }
		} else {
			log("Negative Argument Testing; Not validating actions", LogLevel.INFO);
			System.out.println("Negative Argument Testing; Not validating actions");
		}
	    // null means validation passed, or was skipped by the negative-test property.
	    return null;
	  }
}
