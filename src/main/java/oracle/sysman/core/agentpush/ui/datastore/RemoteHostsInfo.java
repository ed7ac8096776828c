/*
 * Holds the settings collected for an agent deployment as a mutable bean. These cover platform,
 * agent version and image, install and instance directories, ports, login and root-script
 * credentials, and three script stages. They also cover forwarder settings and the host lists.
 * Each member other than toString is a plain getter or setter that stores or returns its field
 * with no check, conversion or copy. Callers therefore own all validation, and the order of calls
 * never matters. Unset String and List fields read as null, platformId as 0 and flags as false,
 * except isAdmincredRequired, which starts true. toString builds a one-line summary from a subset
 * of the fields.
 */
package oracle.sysman.core.agentpush.ui.datastore;

import java.util.List;

import oracle.sysman.core.agentpush.ui.selfupdate.PluginOneoffsResult;

/**
 * No field is volatile and no method synchronizes. An instance shared between threads therefore
 * needs locking from outside.
 */
public class RemoteHostsInfo {
   private String platformName;
   private int platformId;
   private String platformDisplayName;
   private String agentVersion;
   private String credentialProfile;
   private String rootCredentialProfile;
   private String installBaseDir; 
   private String instanceBaseDir;
   /**
    * Ports are kept as text and never parsed in this class. An empty, null or non-numeric value
    * reaches callers exactly as it was set.
    */
   private String port;
   private String localPort;
   private String userName;
   /**
    * Of the credential fields, only this one is named in toString, and even there its value is
    * replaced by a fixed mask.
    */
   private String password;
   private String privateKey;
   private String runAs;
   private String adminuserName;
   private String adminpassword; 
   /**
    * Two independent sets of root-script credentials exist: this admin set and the set starting at
    * passwordToRunRootScripts. Setting one never fills or clears the other.
    */
   private String adminpasswordToRunRootScripts;
   private String adminuserToRunRootScripts;
   private String adminprivateKeyToRunRootScripts;
   private String coreDir;
   private String versionDir;
   private String stagingLoc;
   private String oracleHomeDir;
   private String remoteLogDir;
   /**
    * Each script stage (pre-deploy, pre-install, post-install) has its own script, argument and
    * name fields plus an as-root flag and an on-OMS flag. No stage shares a field with another.
    */
   private String preDeployScript;
   private String preDeployScriptArgs;
   private String preDeployScriptName;
   private String preInstallScript;
   private String preInstallScriptArgs;
   private String preInstallScriptName;
   private String postInstallScript;
   private String postInstallScriptArgs;
   private String postInstallScriptName;
   private String additionalParameters;
   /**
    * Both host lists stay null until their setters are called, so readers must handle null as well
    * as empty.
    */
   private List<String> remoteHosts = null;
   private List<String> remoteLocalHosts = null;
   private String groupId;
   private String agentImageAbsolutePath;
   private String agentImageName;
   private String goldAgentImageName;
   private String pdpCommand;
   private String passwordToRunRootScripts;
   private String userToRunRootScripts;
   private String privateKeyToRunRootScripts;
   private boolean configureForwarder = false;
   private boolean runRootScriptsUsingRootUser = false;
   /**
    * Only this flag starts true. Every other boolean here and below starts false, either
    * explicitly or by Java default.
    */
   private boolean isAdmincredRequired = true;

   private boolean runPreDeployScriptAsRoot;
   private boolean preDeployScriptOnOMS;
   
   private boolean runPreInstallScriptAsRoot;
   private boolean preInstallScriptOnOMS;
   
   private boolean runPostInstallScriptAsRoot;
   private boolean postInstallScriptOnOMS;
   
   private String remoteCacheRoot = null;
   private String remoteCacheSbinRoot = null;
   private String dependencyLocationOverride = null;
   private String remoteSourceAgent = null;
   private String forwarderAgent = null;
   private String forwarderProxyPort = null;
   /**
    * Held only as a reference; this class never reads from it.
    */
   private PluginOneoffsResult pluginOneoffResultBean;

  private boolean allowOPCHostnameCheck;

   public RemoteHostsInfo() {
       super();
   }
  
   public String getRemoteSourceAgent() {
   	return this.remoteSourceAgent;
   }
   
   public void setRemoteSourceAgent(String remoteSourceAgent) {
   	this.remoteSourceAgent = remoteSourceAgent;
   }
   
   public String getRemoteCacheRoot() {
		return remoteCacheRoot;
	}

	public void setRemoteCacheRoot(String remoteCacheRoot) {
		this.remoteCacheRoot = remoteCacheRoot;
	}

	public String getRemoteCacheSbinRoot() {
		return remoteCacheSbinRoot;
	}

	public void setRemoteCacheSbinRoot(String remoteCacheSbinRoot) {
		this.remoteCacheSbinRoot = remoteCacheSbinRoot;
	}
	/**
	 * Stored on its own. Nothing in this class picks between the two root-script credential sets
	 * based on this flag.
	 */
	public void setRunRootScriptsUsingRootUser(boolean runRootScriptsUsingRootUser) {
		this.runRootScriptsUsingRootUser = runRootScriptsUsingRootUser;
	}

	public boolean isRunRootScriptsUsingRootUser() {
		return runRootScriptsUsingRootUser;
	}
   public void setAgentVersion(String agentVersion) {
      this.agentVersion = agentVersion;
   }

   public String getAgentVersion() {
      return agentVersion;
   }
   
   public void setInstallBaseDir(String installBaseDir) {
      this.installBaseDir = installBaseDir;
   }

   public String getInstallBaseDir() {
      return installBaseDir;
   }   
   public void setCredentialProfile(String credentialProfile) {
      this.credentialProfile = credentialProfile;
   }

   public String getCredentialProfile() {
      return credentialProfile;
   }
   
   public void setPreDeployScript(String preDeployScript) {
      this.preDeployScript = preDeployScript;
   }

   public String getPreDeployScript() {
      return preDeployScript;
   } 
   public void setPreDeployScriptArgs(String preDeployScriptArgs) {
      this.preDeployScriptArgs = preDeployScriptArgs;
   }

   public String getPreDeployScriptArgs() {
      return preDeployScriptArgs;
   } 
   public void setPreDeployScriptName(String preDeployScriptName) {
      this.preDeployScriptName = preDeployScriptName;
   }

   public String getPreDeployScriptName() {
      return preDeployScriptName;
   } 
   public void setRunPreDeployScriptAsRoot(boolean runPreDeployScriptAsRoot) {
      this.runPreDeployScriptAsRoot = runPreDeployScriptAsRoot;
   }

   public boolean isRunPreDeployScriptAsRoot() {
      return runPreDeployScriptAsRoot;
   } 
   public void setPreDeployScriptOnOMS(boolean preDeployScriptOnOMS) {
      this.preDeployScriptOnOMS = preDeployScriptOnOMS;
   }

   public boolean isPreDeployScriptOnOMS() {
      return preDeployScriptOnOMS;
   }
   public void setPreInstallScript(String preInstallScript) {
      this.preInstallScript = preInstallScript;
   }

   public String getPreInstallScript() {
      return preInstallScript;
   } 
   public void setRunPreInstallScriptAsRoot(boolean runPreInstallScriptAsRoot) {
      this.runPreInstallScriptAsRoot = runPreInstallScriptAsRoot;
   }

   public boolean isRunPreInstallScriptAsRoot() {
      return runPreInstallScriptAsRoot;
   } 
   public void setPreInstallScriptOnOMS(boolean preInstallScriptOnOMS) {
      this.preInstallScriptOnOMS = preInstallScriptOnOMS;
   }

   public boolean isPreInstallScriptOnOMS() {
      return preInstallScriptOnOMS;
   }
   public void setPostInstallScript(String postInstallScript) {
      this.postInstallScript = postInstallScript;
   }

   public String getPostInstallScript() {
      return postInstallScript;
   } 
   public void setRunPostInstallScriptAsRoot(boolean runPostInstallScriptAsRoot) {
      this.runPostInstallScriptAsRoot = runPostInstallScriptAsRoot;
   }

   public boolean isRunPostInstallScriptAsRoot() {
      return runPostInstallScriptAsRoot;
   } 
   public void setPostInstallScriptOnOMS(boolean postInstallScriptOnOMS) {
      this.postInstallScriptOnOMS = postInstallScriptOnOMS;
   }

   public boolean isPostInstallScriptOnOMS() {
      return postInstallScriptOnOMS;
   }  
   public void setInstanceBaseDir(String instanceBaseDir) {
      this.instanceBaseDir = instanceBaseDir;
   }

   public String getInstanceBaseDir() {
      return instanceBaseDir;
   }  
   
   public void setAdditionalParameters(String additionalParameters) {
      this.additionalParameters = additionalParameters;
   }

   public String getAdditionalParameters() {
      return additionalParameters;
   }   
   
   public void setPort(String port) {
      this.port = port;
   }

   public String getPort() {
      return port;
   }
   
   public String getLocalPort() {
	      return localPort;
   }
   
   public void setLocalPort(String localPort){
	   this.localPort = localPort;
   }
   
   public void setUserName(String userName) {
      this.userName = userName;
   }

   public String getUserName() {
      return userName;
   }  

   /**
    * Stores the raw value given. toString never reads it back.
    */
   public void setPassword(String password) {
      this.password = password;
   }

   public String getPassword() {
      return password;
   }
   
   public String getAdminuserName() {
   	return adminuserName;
   }
   	
   public void setAdminuserName(String adminuserName) {
   	this.adminuserName = adminuserName;
   }
   public String getAdminpassword() {
   	return adminpassword;
   }
   public void setAdminpassword(String adminpassword) {
   	this.adminpassword = adminpassword;
   }
   
   /**
    * A plain int, so an instance that was never given a platform reports 0 rather than null.
    */
   public void setPlatformId(int platformId) {
      this.platformId = platformId;
   } 
   public String getAdminpasswordToRunRootScripts() {
		return adminpasswordToRunRootScripts;
	}

	public void setAdminpasswordToRunRootScripts(
			String adminpasswordToRunRootScripts) {
		this.adminpasswordToRunRootScripts = adminpasswordToRunRootScripts;
	}

	public String getAdminuserToRunRootScripts() {
		return adminuserToRunRootScripts;
	}

	public void setAdminuserToRunRootScripts(String adminuserToRunRootScripts) {
		this.adminuserToRunRootScripts = adminuserToRunRootScripts;
	}

	public String getAdminprivateKeyToRunRootScripts() {
		return adminprivateKeyToRunRootScripts;
	}

	public void setAdminprivateKeyToRunRootScripts(
			String adminprivateKeyToRunRootScripts) {
		this.adminprivateKeyToRunRootScripts = adminprivateKeyToRunRootScripts;
	}
   public int getPlatformId() {
      return platformId;
   }
   public void setPlatformName(String platformName) {
      this.platformName = platformName;
   }

   public String getPlatformName() {
      return platformName;
   }  
  
   public void setCoreDir(String coreDir) {
      this.coreDir = coreDir;
   }

   public String getCoreDir() {
      return coreDir;
   }
   public void setVersionDir(String versionDir) {
      this.versionDir = versionDir;
   }

   public String getVersionDir() {
      return versionDir;
   } 
   public void setStagingLoc(String stagingLoc) {
      this.stagingLoc = stagingLoc;
   }

   public String getStagingLoc() {
      return stagingLoc;
   } 
   public void setOracleHomeDir(String oracleHomeDir) {
      this.oracleHomeDir = oracleHomeDir;
   }

   public String getOracleHomeDir() {
      return oracleHomeDir;
   } 
   
   /**
    * Keeps the caller's list object itself, not a copy. Later changes to that list show up through
    * getRemoteHosts and in toString.
    */
   public void setRemoteHosts(List<String> remoteHosts) {
       this.remoteHosts = remoteHosts;
   }

   public List<String> getRemoteHosts() {
       return remoteHosts;
   }
   
   public List<String> getRemoteLocalHosts(){
	   return remoteLocalHosts;
   }
   
   /**
    * Also stored by reference and kept apart from remoteHosts. Unlike remoteHosts, this list is
    * not included in toString.
    */
   public void setRemoteLocalHosts(List<String> remoteLocalHosts){
	   this.remoteLocalHosts = remoteLocalHosts;
   }
   public void setGroupId(String groupId) {
       this.groupId = groupId;
   }

   public String getGroupId() {
       return groupId;
   }
  
   public void setPlatformDisplayName(String platformDisplayName) {
      this.platformDisplayName = platformDisplayName;
   }

   public String getPlatformDisplayName() {
      return platformDisplayName;
   }  
   
   /**
    * Appends fields in a fixed order, each as a label followed by its value. Null Strings print as
    * "null", platformId prints in decimal, and remoteHosts prints through the list's own toString.
    * Example with platformName "P1", platformId 7, port "1830" and hosts h1 and h2 in an
    * ArrayList: "[RemoteHostsInfo: platformName: P1 platformId: 7 ... port:1830 ... remoteHosts:
    * [h1, h2]". Most fields are not printed, including agent version, local port, instance
    * directory, scripts, forwarder settings and every credential other than the password mask.
    */
   public String toString(){
	   StringBuffer buffer = new StringBuffer();
	   buffer.append("[RemoteHostsInfo:");
	   buffer.append(" platformName: ");
	   buffer.append(platformName);
	   buffer.append(" platformId: ");
	   buffer.append(platformId);
	   buffer.append(" platformDisplayName: ");
	   buffer.append(platformDisplayName);
	   buffer.append(" installBaseDir: ");
	   buffer.append(installBaseDir);
	   buffer.append(" port:");
	   buffer.append(port);
	   buffer.append(" userName: ");
	   buffer.append(userName);
	   buffer.append(" password: ");
	   //Mask password
	   buffer.append("*****");
	   buffer.append(" coreDir: ");
	   buffer.append(coreDir);
	   buffer.append(" versionDir: ");
	   buffer.append(versionDir);
	   buffer.append(" groupId: ");
	   buffer.append(groupId);
	   buffer.append(" additionalParameters: ");
	   buffer.append(additionalParameters);
	   buffer.append(" remoteHosts: ");
	   buffer.append(remoteHosts);
	   return buffer.toString();
   }

	public void setAgentImageAbsolutePath(String agentImageAbsolutePath) {
		this.agentImageAbsolutePath = agentImageAbsolutePath;
	}

	public String getAgentImageAbsolutePath() {
		return agentImageAbsolutePath;
	}

	public void setAgentImageName(String agentImageName) {
		this.agentImageName = agentImageName;
	}

	public String getAgentImageName() {
		return agentImageName;
	}

	public void setPreInstallScriptName(String preInstallScriptName) {
		this.preInstallScriptName = preInstallScriptName;
	}

	public String getPreInstallScriptName() {
		return preInstallScriptName;
	}

	public void setPostInstallScriptName(String postInstallScriptName) {
		this.postInstallScriptName = postInstallScriptName;
	}

	public String getPostInstallScriptName() {
		return postInstallScriptName;
	}

	public void setPreInstallScriptArgs(String preInstallScriptArgs) {
		this.preInstallScriptArgs = preInstallScriptArgs;
	}

	public String getPreInstallScriptArgs() {
		return preInstallScriptArgs;
	}

	public void setPostInstallScriptArgs(String postInstallScriptArgs) {
		this.postInstallScriptArgs = postInstallScriptArgs;
	}

	public String getPostInstallScriptArgs() {
		return postInstallScriptArgs;
	}

	public void setRemoteLogDir(String remoteLogDir) {
		this.remoteLogDir = remoteLogDir;
	}

	public String getRemoteLogDir() {
		return remoteLogDir;
	}

	public void setRunAs(String runAs) {
		this.runAs = runAs;
	}

	public String getRunAs() {
		return runAs;
	}

	public void setPdpCommand(String pdpCommand) {
		this.pdpCommand = pdpCommand;
	}

	public String getPdpCommand() {
		return pdpCommand;
	}

	public void setPasswordToRunRootScripts(String passwordToRunRootScripts) {
		this.passwordToRunRootScripts = passwordToRunRootScripts;
	}

	public String getPasswordToRunRootScripts() {
		return passwordToRunRootScripts;
	}

	public void setUserToRunRootScripts(String userToRunRootScripts) {
		this.userToRunRootScripts = userToRunRootScripts;
	}

	public String getUserToRunRootScripts() {
		return userToRunRootScripts;
	}

	public void setPrivateKeyToRunRootScripts(String privateKeyToRunRootScripts) {
		this.privateKeyToRunRootScripts = privateKeyToRunRootScripts;
	}

	public String getPrivateKeyToRunRootScripts() {
		return privateKeyToRunRootScripts;
	}
	/**
	 * Stores the reference as given, with no null check.
	 */
	public void setPluginOneoffResultBean(PluginOneoffsResult pluginOneoffResultBean) {
		this.pluginOneoffResultBean = pluginOneoffResultBean;
	}

	public PluginOneoffsResult getPluginOneoffResultBean() {
		return pluginOneoffResultBean;
	}
	
	public void setRootCredentialProfile(String rootCredentialProfile) {
	      this.rootCredentialProfile = rootCredentialProfile;
	   }

	   public String getRootCredentialProfile() {
	      return rootCredentialProfile;
	   }
	   
	public void setPrivateKey(String privateKey) {
	      this.privateKey = privateKey;
	   }

	   public String getPrivateKey() {
	      return privateKey;
	   }
	   
	public void setGoldAgentImageName(String goldAgentImageName) {
	      this.goldAgentImageName = goldAgentImageName;
	   }

	public String getGoldAgentImageName() {
	      return goldAgentImageName;
	   }
	
	/**
	 * Stored independently of forwarderAgent and forwarderProxyPort. Turning it on does not
	 * require either of them to be set.
	 */
	public void setConfigureForwarder(boolean configureForwarder) {
	   this.configureForwarder = configureForwarder;
	}

	public boolean isConfigureForwarder() {
		return configureForwarder;
	}
	
	public void setForwarderAgent(String forwarderAgent) {
	   this.forwarderAgent = forwarderAgent;
	}

	public String getForwarderAgent() {
		return forwarderAgent;
	}
	
	public void setForwarderProxyPort(String forwarderProxyPort) {
		this.forwarderProxyPort = forwarderProxyPort;
	}

	public String getForwarderProxyPort() {
		return forwarderProxyPort;
	}


	/**
	 * False until set, as Java gives every unset boolean field.
	 */
	public boolean isAllowOPCHostnameCheck() {
		return allowOPCHostnameCheck;
	}

	public void setAllowOPCHostnameCheck(boolean allowOPCHostnameCheck) {
		this.allowOPCHostnameCheck = allowOPCHostnameCheck;
	}


   /**
    * Stays null until set. Nothing in this class reads it.
    */
   public void setDependencyLocationOverride(String dependencyLocationOverride) {
      this.dependencyLocationOverride = dependencyLocationOverride;
   }

   public String getDependencyLocationOverride() {
      return dependencyLocationOverride;
   }
   
   /**
    * Under JavaBeans naming, setIsAdmincredRequired and isIsAdmincredRequired expose a property
    * called isAdmincredRequired. Code that looks properties up by name must use that name.
    */
   public void setIsAdmincredRequired(boolean isAdmincredRequired) {
      this.isAdmincredRequired = isAdmincredRequired;
   }

	/**
	 * Returns true until set to false, since this is the one flag initialised to true.
	 */
	public boolean isIsAdmincredRequired() {
	      return this.isAdmincredRequired;
	   }

}
