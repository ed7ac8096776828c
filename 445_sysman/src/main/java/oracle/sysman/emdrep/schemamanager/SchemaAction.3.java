package oracle.sysman.emdrep.schemamanager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.assistants.common.dbutil.ErrorListener;
import oracle.sysman.assistants.rcu.Rcu;
import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.emdrep.config.ConfigurationException;
import oracle.sysman.emdrep.schemamanager.organizer.Version;

public abstract class SchemaAction implements ErrorListener{
  protected enum LogLevel {
    INFO,
    WARN,
    ERROR,
    DEBUG
  }

  protected Map<Object, Object> params = null;
  
  protected List<SchemaAction.RcuComponent> allComponents = new ArrayList<>();
  
  /**
   * Produces comma-separated JVM SSL properties for RCU. Optional entries are left out when
   * absent, and each one present carries its own trailing comma, so the fixed TLS version entry
   * always ends the string without a stray separator. A null config yields an empty string.
   */
  protected String getSSLConnPramasForRCU(SecureOMRConfig sslConfig) throws IOException {
	  if (sslConfig == null) {
			return "";
		}
	return "javax.net.ssl.trustStore=" + sslConfig.getTrustStore() + "," + 
			sslConfig.getTrustStorePassword()
						.map(x -> "javax.net.ssl.trustStorePassword="+x+",").orElse("")+
			sslConfig.getTrustStoreType()
						.map(x -> "javax.net.ssl.trustStoreType="+x+",").orElse("")+
			sslConfig.getKeyStore()
						.map(x -> "javax.net.ssl.keyStore="+x+",").orElse("")+
			sslConfig.getKeyStorePassword()
						.map(x -> "javax.net.ssl.keyStorePassword="+x+",").orElse("")+
			sslConfig.getKeyStoreType()
						.map(x -> "javax.net.ssl.keyStoreType="+x+",").orElse("")+
			"oracle.net.ssl_version=1.2";
}

  protected void printSecuredVariables() {
    ArrayList secVars = getSecuredVariables();
    Iterator it = secVars.iterator();
    log("secured Vars now BEGIN: ----------------------------------------", SchemaAction.LogLevel.INFO);
    while (it.hasNext()) {
      log("secured Var found: " + (String)it.next(), SchemaAction.LogLevel.INFO);
      log("secured Vars: RCU Arguments: done calculating common action variables", SchemaAction.LogLevel.INFO);
    }
    log("secured Vars now END: ----------------------------------------", SchemaAction.LogLevel.INFO);
  }
  
  /**
   * The secured variables must be registered before the non-secured string is built. Later
   * secured-variable listing and value passing depend on that registration.
   */
  protected String getCommonActionVariables()
      throws IOException
    {
      getCommonSecuredActionVariables();
      getSSLConfigSecuredActionVariables();
      return getCommonNonSecuredActionVariables();
    }
  
  private void getCommonSecuredActionVariables()
		    throws IOException
		  {
		    addSecuredVariables(EMSchemaConstants.Property.EM_RUNTIME_PASSWORD.toString());
		  }
  
  private void getSSLConfigSecuredActionVariables()
      throws IOException
    {
	SecureOMRConfig sslConfig = (SecureOMRConfig)getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
    String ssl_ks = null;
    String ssl_ts = null;
    if (sslConfig != null) {
    	// A missing key store and a missing trust store are both mapped to SSL_CONFIG_NOVAL. Only
    	// a real location causes its password to be registered as a secured variable.
    	ssl_ks = sslConfig.getKeyStore()
				.map(x -> x)
				.orElse("SSL_CONFIG_NOVAL");
        ssl_ts = sslConfig.getTrustStore() == null ? "SSL_CONFIG_NOVAL" : sslConfig.getTrustStore();
    }
      if ((ssl_ks != null) && (!ssl_ks.equalsIgnoreCase("SSL_CONFIG_NOVAL")))
      {
        addSecuredVariables(EMSchemaConstants.Property.ssl_keyStorePassword.toString());
        System.out.println("added secured varialble for key-store");
      }
      if ((ssl_ts != null) && (!ssl_ts.equalsIgnoreCase("SSL_CONFIG_NOVAL")))
      {
        addSecuredVariables(EMSchemaConstants.Property.ssl_trustStorePassword.toString());
        System.out.println("added secured varialble for trust-store");
      }
    }
  
  // Missing SSL settings are passed to RCU as SSL_CONFIG_NOVAL.
  private static String getSSLConfigParams(SecureOMRConfig sslConfig)
  {
    if (sslConfig == null) {
      return "ssl_keyStore=SSL_CONFIG_NOVAL,ssl_trustStore=SSL_CONFIG_NOVAL,ssl_keyStoreType=SSL_CONFIG_NOVAL,ssl_trustStoreType=SSL_CONFIG_NOVAL";
    }
    return 
    	sslConfig.getKeyStore().map(x -> "ssl_keyStore=" + x).orElse("ssl_keyStore="+"SSL_CONFIG_NOVAL") + "," +
            "ssl_trustStore=" + (sslConfig.getTrustStore() == null ? "SSL_CONFIG_NOVAL" : sslConfig.getTrustStore()) + "," + 
            sslConfig.getKeyStoreType()
    					.map(x -> "ssl_keyStoreType=" + x)
    					.orElse("ssl_keyStoreType=SSL_CONFIG_NOVAL") + "," +
            sslConfig.getTrustStoreType()
            			.map(x -> "ssl_trustStoreType=" + x)
            			.orElse("ssl_trustStoreType=SSL_CONFIG_NOVAL");
        }
  
  private String getCommonNonSecuredActionVariables()
  	      throws IOException
  	    {
  	      String doTransx = getDoTransx();
  	      String dlfSources = getDlfSources();
  	      String sslConfigParams = getSSLConfigParams((SecureOMRConfig)getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG));
  	      String actionName = getActionName();
  	      String lcmVersion = "0.0.0.0.0";
  	      String currentDefEd = "ORA$BASE";
  	      // Only RESUME_RETRY reads the version and edition from the repository, so the retry
  	      // continues with the values the interrupted run recorded. If that lookup throws
  	      // SQLException, the defaults 0.0.0.0.0 and ORA$BASE are kept and the action goes on.
  	      if (actionName.equalsIgnoreCase(EMSchemaManager.Action.RESUME_RETRY.toString()))
  	      {
  	        log("Action :  " + actionName + ", calculating last edition, version", SchemaAction.LogLevel.INFO);
  	        String runAsReposUser = getRunAsReposUser();
  	        // Any value other than TRUE, in any letter case, means the work runs on CONNECTION
  	        // instead of REPOS_CONNECTION.
  	        boolean bRunAsReposUser = runAsReposUser.equalsIgnoreCase("TRUE") ? true : false;
  	        try
  	        {
  	          if (packageEMLCMEditionMgmtExists(bRunAsReposUser))
  	          {
  	            log("found :  EM_LCM_EDITION_MGMT package", SchemaAction.LogLevel.INFO);
  	            lcmVersion = getLastLCMVersion(bRunAsReposUser);
  	            currentDefEd = getLastEdition(bRunAsReposUser);
  	          }
  	          else
  	          {
  	            log("found :  EM_LCM_EDITION_MGMT package", SchemaAction.LogLevel.INFO);
  	            lcmVersion = getLCMVersion();
  	            log("LCM Version : " + lcmVersion, SchemaAction.LogLevel.INFO);
  	            
  	            currentDefEd = getDefaultEdition();
  	            log("Current Edition : " + currentDefEd, SchemaAction.LogLevel.INFO);
  	          }
  	        }
  	        catch (SQLException sqe)
  	        {
  	          log("exception :  " + sqe.getMessage() + " while getting last Version, last Ediiton, defaulting", SchemaAction.LogLevel.INFO);
  	        }
  	      }
  	      else
  	      {
  	        log("Action :  " + actionName, SchemaAction.LogLevel.INFO);
  	        
  	        lcmVersion = getLCMVersion();

  	        log("DEBUG: LCM_VERSION=" + lcmVersion, SchemaAction.LogLevel.INFO);
  	        currentDefEd = getDefaultEdition();
  	        log("DEBUG: Current Edition=" + currentDefEd, SchemaAction.LogLevel.INFO);
  	      }
  	      StringBuilder commonActionVariables = new StringBuilder();
  	      String[][] props = { { "DOTRANSX", "" + doTransx }, 
  	        { "DLF_SOURCES", "" + getProcessedDlfSources(dlfSources) }, 
  	        { "COMMON_COMPONENTS_HOME", "" + getStringProperty(EMSchemaConstants.Property.COMMON_COMPONENTS_HOME) }, 
  	        { "EM_RUNTIME_USER", "" + getStringProperty(EMSchemaConstants.Property.EM_RUNTIME_USER) }, 
  	        { "DB_USER", "" + getStringProperty(EMSchemaConstants.Property.USER_NAME).toUpperCase() }, 
  	        { "VERBOSE", "" + getStringProperty(EMSchemaConstants.Property.VERBOSE) }, 
  	        { "LCM_VERSION", "" + lcmVersion }, 
  	        { "LCM_EDITION_NAME", "" + currentDefEd }, 
  	        { "LCM_ON", "" + getStringProperty(EMSchemaConstants.Property.LCM_ON) }, 
  	        { "ZDT_LCM_MODE", "" + getStringProperty(EMSchemaConstants.Property.ZDT_LCM_MODE) }, 
  	        { "RCU_CONSOLE_OUTPUT", "" + getStringProperty(EMSchemaConstants.Property.VERBOSE) }, 
  	        { "RCU_LOG_LOCATION", "" + getStringProperty(EMSchemaConstants.Property.RCU_LOG_LOCATION) } };
  	      // Pairs are joined as NAME=value with commas between them, and the SSL parameters are
  	      // appended last, so a run looks like
  	      // "DOTRANSX=…,DLF_SOURCES=…,…,RCU_LOG_LOCATION=…,ssl_keyStore=…". A null property is
  	      // concatenated onto "" and so appears as the text "null" rather than failing.
  	      for (int os = 0; os < props.length; os++)
  	      {
  	        if (os != 0) {
  	          commonActionVariables.append(",");
  	        }
  	        commonActionVariables.append(props[os][0] + '=' + props[os][1]);
  	      }
  	      commonActionVariables.append("," + sslConfigParams);
  	      return commonActionVariables.toString();
  }
  
  private String getLCMVersion() throws IOException
  {
    String relVer = getReleaseVersion(getStringProperty(EMSchemaConstants.Property.ORACLE_HOME));
    String bpVer = getBPReleaseVersion(getStringProperty(EMSchemaConstants.Property.ORACLE_HOME));
    Version V = new Version(relVer, bpVer);
    String lcmVersion = relVer;
    // Direction 1 from Version is taken to mean that the bundle patch version should win. For
    // every other result the release version is used.
    if (V.getDirection() == 1) {
      lcmVersion = bpVer;
    }
    return lcmVersion;
  }
  
  protected void setZDTContext() throws SQLException, IOException {
	    String lcmVersion = "0.0.0.0.0";
	    String currentDefEd = "ORA$BASE";
	    
	    String runAsReposUser = getRunAsReposUser();
	    
	    boolean bRunAsReposUser = runAsReposUser.equalsIgnoreCase("TRUE") ? true : false;
	    // If the EM_LCM_EDITION_MGMT package is present, the last recorded LCM version and edition
	    // are used. Otherwise they come from the installed home and from the database default
	    // edition.
	    if (packageEMLCMEditionMgmtExists(bRunAsReposUser))
	    {
	      log("found :  EM_LCM_EDITION_MGMT package", SchemaAction.LogLevel.INFO);
	      lcmVersion = getLastLCMVersion(bRunAsReposUser);
	      currentDefEd = getLastEdition(bRunAsReposUser);
	    }
	    else
	    {
	      log("not found :  EM_LCM_EDITION_MGMT package", SchemaAction.LogLevel.INFO);
	      lcmVersion = getLCMVersion();
	      log("LCM Version : " + lcmVersion, SchemaAction.LogLevel.INFO);
	      currentDefEd = getDefaultEdition();
	      log("Current Edition : " + currentDefEd, SchemaAction.LogLevel.INFO);
	    }
	    String zdtLcmMode = getStringProperty(EMSchemaConstants.Property.ZDT_LCM_MODE);
	    // LCM_ON must hold an integer. A null or non-numeric value throws NumberFormatException
	    // before any database call is made.
	    int lcmOn = Integer.parseInt(getStringProperty(EMSchemaConstants.Property.LCM_ON));
	    String lastLCMVersion = "ORA$BASE";
	    Connection con = null;
	    CallableStatement stmt = null;
	    try
	    {
	      Object cn = this.params.get(EMSchemaConstants.Property.CONNECTION);
	      if (bRunAsReposUser) {
	        cn = (Connection)this.params.get(EMSchemaConstants.Property.REPOS_CONNECTION);
	      }
	      // When the chosen connection is absent, no context is set. The method still logs that it
	      // is done.
	      if (cn != null)
	      {
	        if (!bRunAsReposUser) {
	          con = (Connection)this.params.get(EMSchemaConstants.Property.CONNECTION);
	        } else {
	          con = (Connection)this.params.get(EMSchemaConstants.Property.REPOS_CONNECTION);
	        }
	        stmt = (CallableStatement)con.prepareCall("BEGIN EM_ZDT_CONTEXT.set_context(?, ?, ? , ?, ?); END;");
	        stmt.setInt(1, lcmOn);
	        stmt.setString(2, zdtLcmMode);
	        // Parameters 3 and 4 both receive the current edition.
	        stmt.setString(3, currentDefEd);
	        stmt.setString(4, currentDefEd);
	        stmt.setString(5, lcmVersion);
	        // For the non-repository connection, the session schema is switched before the call
	        // and switched back after it. The call therefore runs in the current schema while
	        // other statements keep the DBA schema.
	        if (!bRunAsReposUser) {
	          setSessionCurrentSchema(bRunAsReposUser);
	        }
	        stmt.execute();
	        if (!bRunAsReposUser) {
	          setSessionDBASchema(bRunAsReposUser);
	        }
	      }
	    }
	    catch (SQLException exception)
	    {
	      throw exception;
	    }
	    finally
	    {
	      // The statement is closed on both success and failure. The connection belongs to params
	      // and is left open.
	      closeStatement(stmt);
	    }
	    log("Done setting context", SchemaAction.LogLevel.INFO);
	    System.out.println("Done setting context");
	  }

  
  public static String normalizeVersion(String ver)
  {
    String normVer = null;
    if (ver != null)
    {
      String[] verArr = ver.split("\\.");
      if (verArr.length > 4) {
        normVer = verArr[0] + "." + verArr[1] + "." + verArr[2] + "." + verArr[3];
      } else {
        normVer = ver;
      }
    }
    return normVer;
  }
	  
  private String getSecuredValueFor(String securedVar) {
    EMSchemaConstants.Property securedVariableObj = EMSchemaConstants.getVariable(securedVar);
    // Only names whose property is marked secured are resolved. Several names are also matched by
    // their literal text, ignoring case. An unknown or unmatched name yields null.
    if (securedVariableObj.isSecured())
    {
      if (EMSchemaConstants.Property.EM_RUNTIME_PASSWORD.toString().equalsIgnoreCase(securedVar))
      {
        return 
          getStringProperty(EMSchemaConstants.Property.EM_RUNTIME_PASSWORD);
      }
      if ((EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD.toString().equalsIgnoreCase(securedVar)) || 
        ("EM_REPOS_PASSWORD".equalsIgnoreCase(securedVar)))
      {
        return 
          getEMReposPassword();
      }
      if ((EMSchemaConstants.Property.PREUPGRADE_REPOS_PASSWORD.toString().equalsIgnoreCase(securedVar)) || 
        ("PREUPGRADE_REPOS_PASSWORD".equalsIgnoreCase(securedVar))) {
        return getPreUpgradeReposPasword();
      }
      if (EMSchemaConstants.Property.MYORACLESUPPORT_PASSWORD.toString().equalsIgnoreCase(securedVar)) {
        return 
          (String)this.params.get(EMSchemaConstants.Property.MYORACLESUPPORT_PASSWORD);
      }
      if ((EMSchemaConstants.Property.EM_VIEW_PASSWORD.toString().equalsIgnoreCase(securedVar)) || 
        ("EM_VIEW_PASSWORD".equalsIgnoreCase(securedVar)))
      {
        return getEMViewPassword();
      }
      if ((EMSchemaConstants.Property.ssl_keyStorePassword.toString().equalsIgnoreCase(securedVar)) || 
        ("ssl_keyStorePassword".equalsIgnoreCase(securedVar)))
      {
        return getKeyStorePassword();
      }
      if ((EMSchemaConstants.Property.ssl_trustStorePassword.toString().equalsIgnoreCase(securedVar)) || 
        ("ssl_trustStorePassword".equalsIgnoreCase(securedVar))) {
        return getTrustStorePassword();
      }
    }
    return null;
  }
    
    private String getSecuredVariablesListToRCU()
  {
    ArrayList securedVars = getSecuredVariables();
    printSecuredVariables();
    String securedVarsNames = null;
    Iterator it = securedVars.iterator();
    while (it.hasNext())
    {
      String securedVarName = (String)it.next();
      log("got secured var:  " + securedVarName, SchemaAction.LogLevel.INFO);
      // Names are joined with ':'. For example, A and B give "SECURED_VARIABLES=A:B". An empty
      // list gives "SECURED_VARIABLES=null".
      if (securedVarsNames == null) {
        securedVarsNames = securedVarName;
      } else {
        securedVarsNames = securedVarsNames + ":" + securedVarName;
      }
    }
    log("All secured vars:  " + securedVarsNames, SchemaAction.LogLevel.INFO);
    return "SECURED_VARIABLES=" + securedVarsNames;
  }
  
  private void passSecuredVarsToRCU(Rcu rcu)
    throws ConfigurationException
  {
    getSSLConfigParams((SecureOMRConfig)getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG));
    
    ArrayList securedVars = getSecuredVariables();
    printSecuredVariables();
    Iterator it = securedVars.iterator();
    while (it.hasNext())
    {
      String securedVarName = (String)it.next();
      log("got secured var:  " + securedVarName, SchemaAction.LogLevel.INFO);
      String value = getSecuredValueFor(securedVarName);
      // Every registered secured variable must resolve to a value. The first one missing stops the
      // whole transfer with ConfigurationException, and variables already set on rcu stay set.
      if (value == null)
      {
        log("Error: no value found for secured variable " + securedVarName, SchemaAction.LogLevel.INFO);
        throw new ConfigurationException(0, "Error: no value found for secured variable " + securedVarName, 
          new Exception());
      }
      log(" passing secured variable : " + securedVarName + " to RCU", SchemaAction.LogLevel.INFO);
      rcu.setVariable(securedVarName, value);
    }
  }

	  protected void setupComponents(ArrayList<String> arguments, RcuComponent[] components)
	  {
	    // A null or empty array adds nothing to arguments.
	    if ((components == null) || (components.length == 0)) {
	      return;
	    }
	    for (int i = 0; i < components.length; i++)
	    {
	      arguments.add("-component");
	      arguments.add(components[i].toString());
	      // Schema user names are EM_SYSMAN followed by the component's position in this array,
	      // for example EM_SYSMAN0. They are left out when the argument list already asks to drop
	      // the repository.
	      if (!arguments.contains("-dropRepository"))
	      {
	        arguments.add("-schemaUserName");
	        arguments.add("EM_SYSMAN" + i);
	      }
	      // allComponents collects each component once across calls.
	      if (!this.allComponents.contains(components[i])) {
	        this.allComponents.add(components[i]);
	      }
	    }
   }
  
	  protected String getEMReposUser()
	    {
	      String repos_user = getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
	      if (repos_user == null) {
	        repos_user = EMSchemaConstants.Property.EM_REPOS_USER_NAME.getDefaultValue(null);
	      }
	      // Falls back to the property's default when the value is unset. The default must be
	      // non-null, since the result is upper-cased.
	      return repos_user.toUpperCase();
	    }
	  
	  protected String getDoPurging() {
		    String doPurging = getStringProperty(EMSchemaConstants.Property.DO_PURGING);
		    if (doPurging == null) {
		    	doPurging = EMSchemaConstants.Property.DO_PURGING.getDefaultValue(null);
		    }
		    return doPurging;
		  }
	  
	  protected String getRunAsReposUser() {
		    String runAsReposUser = getStringProperty(EMSchemaConstants.Property.RUN_AS_REPOS_USER);
		    if (runAsReposUser == null) {
		    	runAsReposUser = EMSchemaConstants.Property.RUN_AS_REPOS_USER.getDefaultValue(null);
		    }
		    return runAsReposUser;
		  }
	  
	  protected String isPlatformUpgradable() {
		    String isPlatformUpgradable = getStringProperty(EMSchemaConstants.Property.IS_PLATFORM_UPGRADABLE);
		    if (isPlatformUpgradable == null) {
		    	isPlatformUpgradable = EMSchemaConstants.Property.IS_PLATFORM_UPGRADABLE.getDefaultValue(null);
		    }
		    return isPlatformUpgradable;
		  }
	  
	  protected String getPluginPurgeList() {
		    String pluginPurgeList = getStringProperty(EMSchemaConstants.Property.PLUGIN_PURGE_LIST);
		    if (pluginPurgeList == null) {
		    	pluginPurgeList = EMSchemaConstants.Property.PLUGIN_PURGE_LIST.getDefaultValue(null);
		    }
		    return pluginPurgeList;
		  }
	  
	  protected String getUpgradeType() {
		    String upgradeType = getStringProperty(EMSchemaConstants.Property.UPGRADE_TYPE);
		    if (upgradeType == null) {
		    	upgradeType = EMSchemaConstants.Property.UPGRADE_TYPE.getDefaultValue(null);
		    }
		    return upgradeType;
		  }
	  
	  protected String getPreUpgradeReposConnectString() {
		    String preUpgradeReposConnectString = getStringProperty(EMSchemaConstants.Property.PREUPGRADE_REPOS_CONNSTR);
		    if (preUpgradeReposConnectString == null) {
		    	preUpgradeReposConnectString = EMSchemaConstants.Property.PREUPGRADE_REPOS_CONNSTR.getDefaultValue(null);
		    }
		    return preUpgradeReposConnectString;
		  }
	  
	  protected String getPreUpgradeReposBackupTimeStamp() {
		    String preUpgradeReposbackupTimeStamp = getStringProperty(EMSchemaConstants.Property.PREUPGRADE_REPOS_BACKUP_TIMESTAMP);
		    if (preUpgradeReposbackupTimeStamp == null) {
		    	preUpgradeReposbackupTimeStamp = EMSchemaConstants.Property.PREUPGRADE_REPOS_BACKUP_TIMESTAMP.getDefaultValue(null);
		    }
		    return preUpgradeReposbackupTimeStamp;
		  }
	  
	  protected String getPreUpgradeReposName() {
		    String preUpgradeReposName = getStringProperty(EMSchemaConstants.Property.PREUPGRADE_REPOS_NAME);
		    if (preUpgradeReposName == null) {
		    	preUpgradeReposName = EMSchemaConstants.Property.PREUPGRADE_REPOS_NAME.getDefaultValue(null);
		    }
		    return preUpgradeReposName;
		  }
	  protected String getPreUpgradeReposPasword() {
		    String preUpgradeReposPassword = getStringProperty(EMSchemaConstants.Property.PREUPGRADE_REPOS_PASSWORD);
		    if (preUpgradeReposPassword == null) {
		    	preUpgradeReposPassword = EMSchemaConstants.Property.PREUPGRADE_REPOS_PASSWORD.getDefaultValue(null);
		    }
		    return preUpgradeReposPassword;
		  }
	  protected String getEMReposPassword() {
		    String repos_password = getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD);
		    if (repos_password == null) {
		    	repos_password = EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD.getDefaultValue(null);
		    }
		    return repos_password;
		  }
	  
	  protected String getProfilingConfig() {
		    String profileConf = getStringProperty(EMSchemaConstants.Property.REPMANAGER_PROFILING_CONFIG);
		    if (profileConf == null) {
		      profileConf = EMSchemaConstants.Property.REPMANAGER_PROFILING_CONFIG.getDefaultValue(null);
		    }
		    // Commas are turned into semicolons, presumably to keep the value from splitting the
		    // comma-separated variable string passed to RCU.
		    profileConf = profileConf == null ? profileConf : profileConf.replaceAll(",", ";");
		    return profileConf;
		  }
	  
	  protected String getResponseFile() {
		    String getUsePrUPGCParams = getUsePrUPGCParams();
		    String cmdLineMode = getRepManagerCmdLineMode();
		    String reponseFile = getStringProperty(EMSchemaConstants.Property.RESPONSE_FILE);
		    return getSystemPropertyConsultingPrUPGC(EMSchemaConstants.Property.RESPONSE_FILE, reponseFile, getUsePrUPGCParams, cmdLineMode);
		  }
		  
		  protected String getPlatformUpgradableStaus() {
			    String platformUpgradable = getStringProperty(EMSchemaConstants.Property.IS_PLATFORM_UPGRADABLE);
			    if (platformUpgradable == null) {
			    	platformUpgradable = EMSchemaConstants.Property.IS_PLATFORM_UPGRADABLE.getDefaultValue(null);
			    }
			    return platformUpgradable;
			}
	  
	  protected HashMap readResponseFile(String responseFile, boolean upgradeProperties) {
		    HashMap upgMap = new HashMap();
		    HashMap nonUpgMap = new HashMap();
		    String newResponseFile = responseFile;
		    // NONE, "null", blank or a null path all mean there is no response file, and an empty
		    // map is returned.
		    if ((responseFile == null) ||  (responseFile.trim().equalsIgnoreCase("NONE")) ||
		    		(responseFile.trim().equalsIgnoreCase("null")) || (responseFile.trim().equalsIgnoreCase(""))){
		      return new HashMap();
		    }
		    File fl = new File(newResponseFile);
		    try (BufferedReader br = new BufferedReader(new FileReader(fl)))
		    {
		      String line;
		      while ((line = br.readLine()) != null)
		      {
		        // Each line has the form key:=value. Only one of the two maps is filled, chosen by
		        // upgradeProperties, and a later duplicate key replaces an earlier one.
		        String[] values = line.split(":=");
		        log(values[0] + " := " + values[1], SchemaAction.LogLevel.INFO);
		        if (upgradeProperties) {
		          if (EMSchemaConstants.upgPropertyInRspFile.upgradeType.isUpgradeProperty(values[0])) {
		            upgMap.put(values[0], values[1]);
		          }
		        } else if (!EMSchemaConstants.upgPropertyInRspFile.upgradeType.isUpgradeProperty(values[0])) {
		          nonUpgMap.put(values[0], values[1]);
		        }
		      }
		    }
		    catch (IOException e)
		    {
		      e.printStackTrace();
		    }
		    if (upgradeProperties) {
		      return upgMap;
		    }
		    return nonUpgMap;
		  }
}
