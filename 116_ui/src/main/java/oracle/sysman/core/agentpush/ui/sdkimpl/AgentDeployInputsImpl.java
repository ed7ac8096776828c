/*
 * Collects the settings for one agent deployment request in a mutable bean implementing
 * AgentDeployInputs: hosts and platform; install, instance and home directories; named credential
 * references; a privilege command; ports; three script stages; retry and continue flags; agent
 * names; and remote cache locations. Each setter stores its argument unchanged, without
 * validation, and each getter returns it, so fields may be filled in any order. Some fields start
 * at markers instead of null: both int ports at -1, the sshd port empty and both host lists empty.
 * toString renders a subset of the fields as one line of label: value pairs.
 */
package oracle.sysman.core.agentpush.ui.sdkimpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emInternalSDK.core.agentpush.AgentDeployInputs;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;

public class AgentDeployInputsImpl implements AgentDeployInputs {
	private String hostName;
	private int platformId;
	private String installBaseDirectory; 
	private String instanceDirectory; 
	private String oracleHomeDirectory;
	/**
	 * Both credential references keep the caller's objects, and toString shows only the install
	 * user one, as credName:credOwner.
	 */
	private EMCredentialReferenceForCredName  installUserNamedCredentialReference;
	private EMCredentialReferenceForCredName  rootUserNamedCredentialReference;
	private String rootCmd; //privilege_delegation_setting
	private String deploymentSessionName; 
	private String agentVersion;
	private String additionalParameters;
	
	private boolean allowOPCHostnameCheck;
	
	// pre deployment scripts
	private String preDeployScript;
	/**
	 * Each script stage has a script string plus two flags. The flags default to false, so a
	 * script runs neither as root nor on OMS until its setter says otherwise.
	 */
	private boolean runPreDeployScriptAsRoot;
	private boolean preDeployScriptOnOMS;

	// pre installation scripts
	private String preInstallScript;
	private boolean runPreInstallScriptAsRoot;
	private boolean preInstallScriptOnOMS;
	
	// post install scripts
	private String postInstallScript;
	private boolean runPostInstallScriptAsRoot;
	private boolean postInstallScriptOnOMS;
	
	// port
    private int port = -1;
    // local port
    private int localPort = -1;
    // sshd port
    private String sshdPort = "";
    
	/**
	 * Both host lists start empty rather than null, so getHosts and getLocalHosts return a usable
	 * list until a setter replaces it.
	 */
	private List<String> hosts=new ArrayList<String>();
	private List<String> localHosts=new ArrayList<String>();
	/**
	 * sourceAgent, masterAgent, deploymentType and locale start null, and toString prints null for
	 * any that are still unset.
	 */
	private String sourceAgent = null;
	private String masterAgent = null;
	/**
	 * DeploymentType is a member type of AgentDeployInputs. The setter and getter below name it
	 * unqualified because the class inherits it by implementing that interface.
	 */
	private AgentDeployInputs.DeploymentType deploymentType = null;
	private Locale locale = null;
	/**
	 * The four retry and continue flags all start false and are independent: each setter records
	 * only its own value.
	 */
	private boolean retryUsingSameInputs = false;
	private boolean updateInputsAndRetry = false;
	private boolean continueOnAllHosts = false;
	private boolean continueIgnoringFailedHost = false;
	/**
	 * sessionId is held apart from deploymentSessionName, and toString prints both under separate
	 * labels.
	 */
	private String sessionId;
    private String goldAgentImageName;
    private String forwarderAgent = null;
    private String forwarderProxyPort = null; 
    private boolean configureHybridMode = false;

    private String remoteCacheRoot = null;
    private String remoteCacheSbinRoot = null;
	//optional dependency location override
    private String  dependencyLocationOverride = null;

    /**
     * The constructor does nothing; all defaults come from the field initializers above.
     */
    public AgentDeployInputsImpl(){
		
	}
	
    public String getAgentVersion()
    {
        return agentVersion;
    }
    
    public void setAgentVersion(String version)
    {
        this.agentVersion=version;
    }

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHostName() {
		return hostName;
	}

	/**
	 * platformId stays 0 if never set, since int fields default to 0, and toString prints it as
	 * that number.
	 */
	public void setPlatformId(int platformId) {
		this.platformId = platformId;
	}

	public int getPlatformId() {
		return platformId;
		
	}
	public void setRootCmd(String rootCmd) {
		this.rootCmd = rootCmd;
	}

	public String getRootCmd() {
		return rootCmd;
	}

	public void setInstallUserNamedCredentialReference(
			EMCredentialReferenceForCredName namedCredentialReference) {
		this.installUserNamedCredentialReference =  namedCredentialReference;
	}

	public EMCredentialReferenceForCredName getInstallUserNamedCredentialReference() {
		return installUserNamedCredentialReference;
	}

	public void setRootUserNamedCredentialReference(
			EMCredentialReferenceForCredName namedCredentialReference) {
		this.rootUserNamedCredentialReference =  namedCredentialReference;
	}

	public EMCredentialReferenceForCredName getRootUserNamedCredentialReference() {
		return rootUserNamedCredentialReference;
	}
	
	public void setDeploymentSessionName(String deploymentSessionName) {
		this.deploymentSessionName = deploymentSessionName;
	}

	public String getDeploymentSessionName() {
		return deploymentSessionName;
	}

	public void setAdditionalParameters(String additionalParameters) {
		this.additionalParameters = additionalParameters;
	}

	public String getAdditionalParameters() {
		return additionalParameters;
	}
	
	/*
	 * Pre-deployment scripts
	 */
	public void setPreDeployScript(String preDeployScript) {
		this.preDeployScript = preDeployScript;
	}

	public String getPreDeployScript() {
		return this.preDeployScript;
	}
	
	public void setRunPreDeployScriptAsRoot(boolean runAsRoot) {
		this.runPreDeployScriptAsRoot = runAsRoot;
	}

	public boolean isRunPreDeployScriptAsRoot() {
		return this.runPreDeployScriptAsRoot;
	}
	
	public void setPreDeployScriptOnOMS(boolean onOMS) {
		this.preDeployScriptOnOMS = onOMS;
	}

	public boolean isPreDeployScriptOnOMS() {
		return this.preDeployScriptOnOMS;
	}
	
	/*
	 * Pre-installation scripts
	 */
	public void setPreInstallScript(String preInstallScript) {
		this.preInstallScript = preInstallScript;
	}

	public String getPreInstallScript() {
		return this.preInstallScript;
	}
	
	public void setRunPreInstallScriptAsRoot(boolean runAsRoot) {
		this.runPreInstallScriptAsRoot = runAsRoot;
	}

	public boolean isRunPreInstallScriptAsRoot() {
		return this.runPreInstallScriptAsRoot;
	}
	
	public void setPreInstallScriptOnOMS(boolean onOMS) {
		this.preInstallScriptOnOMS = onOMS;
	}

	public boolean isPreInstallScriptOnOMS() {
		return this.preInstallScriptOnOMS;
	}
	
	/*
	 * Post-installation scripts
	 */
	public void setPostInstallScript(String postInstallScript) {
		this.postInstallScript = postInstallScript;
	}

	public String getPostInstallScript() {
		return this.postInstallScript;
	}
	
	public void setRunPostInstallScriptAsRoot(boolean runAsRoot) {
		this.runPostInstallScriptAsRoot = runAsRoot;
	}

	public boolean isRunPostInstallScriptAsRoot() {
		return this.runPostInstallScriptAsRoot;
	}
	
	public void setPostInstallScriptOnOMS(boolean onOMS) {
		this.postInstallScriptOnOMS = onOMS;
	}

	public boolean isPostInstallScriptOnOMS() {
		return this.postInstallScriptOnOMS;
	}
	
    /**
     * Any int is accepted, with no range check. getPort returns the -1 default when setPort was
     * never called, and getLocalPort does the same for setLocalPort.
     */
    public void setPort(int port) {
        this.port = port;
    }

    public int getPort() {
        return this.port;
    }
    
    public void setLocalPort(int port) {
        this.localPort = port;
    }

    public int getLocalPort() {
        return this.localPort;
    }
    
    /**
     * Unlike the two int ports, the sshd port is a String and defaults to an empty string, not
     * null.
     */
    public String getSshdPort() {
        return this.sshdPort;
    }
    
	public void setSshdPort(String sshdPort) {
		this.sshdPort = sshdPort;
	}

	public void setInstallBaseDirectory(String installationBaseDirectory) {
		this.installBaseDirectory = installationBaseDirectory;
		
	}

	public String getInstallBaseDirectory() {
		return installBaseDirectory;
	}

	public void setInstanceDirectory(String instanceDirectory) {
		this.instanceDirectory = instanceDirectory;
	}

	public String getInstanceDirectory() {
		return instanceDirectory;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show through
	 * getHosts. Passing null makes getHosts return null.
	 */
	public void setHosts(List<String> vHosts) {
		this.hosts = vHosts;
	}
	
	public List<String> getHosts() {
		return this.hosts;
	}
	
    public void setLocalHosts(List<String> hosts) {
        this.localHosts = hosts;
    }
    
    public List<String> getLocalHosts() {
    	return this.localHosts;
    }
    
    public void setSourceAgent(String agent)
    {
    	this.sourceAgent = agent;
    }
    
    public String getSourceAgent()
    {
    	return this.sourceAgent;
    }
    
    public void setMasterAgent(String Agent)
    {
    	this.masterAgent = Agent;
    }

    public String getMasterAgent()
    {
    	return this.masterAgent;
    }
	
	public void setLocale(Locale locale) {
		this.locale = locale;
	}
	
	public Locale getLocale() {
		return this.locale;
	}
	
	public void setDeploymentType(DeploymentType dtype)
	{
		this.deploymentType = dtype;
	}
	
	public DeploymentType getDeploymentType()
	{
		return this.deploymentType;
	}
	
	public void setSessionId(String sid)
	{
		this.sessionId=sid;
	}
	
	public String getSessionId()
	{
		return this.sessionId;
	}
	
	public void setContinueOnAllHosts(boolean cah)
	{
		this.continueOnAllHosts = cah;
	}
	
	public boolean isContinueOnAllHosts()
	{
		return this.continueOnAllHosts;
	}
	
	public void setContinueIgnoringFailedHost(boolean cig)
	{
		this.continueIgnoringFailedHost = cig;
	}
	
	public boolean isContinueIgnoringFailedHost()
	{
		return this.continueIgnoringFailedHost;
	}
	
	public void setRetryUsingSameInputs(boolean rsi)
	{
		this.retryUsingSameInputs = rsi;
	}
	
	public boolean isRetryUsingSameInputs()
	{
		return this.retryUsingSameInputs;
	}
	
	/**
	 * toString prints this value under the label oracleHomeDir.
	 */
	public void setOracleHomeDirectory(String ohome){
		this.oracleHomeDirectory = ohome;
	}
	
	public String getOracleHomeDirectory(){
		return this.oracleHomeDirectory; 
	}
	
	public void setUpdateInputsAndRetry(boolean uar){
		this.updateInputsAndRetry = uar;
	}
	
	public boolean isUpdateInputsAndRetry()
	{
		return this.updateInputsAndRetry;
	}
	
	/**
	 * Builds one line starting with [AgentDeployInputs: followed by label: value pairs. Object
	 * fields go through String.valueOf, so unset ones print as null, and an ArrayList holding
	 * hosts a and b prints as [a, b].
	 */
	public String toString()
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("[AgentDeployInputs:");
		strBuf.append(" deploymentType: ");
		strBuf.append(deploymentType);
		strBuf.append(" m_locale: ");
		strBuf.append(locale);
		
		strBuf.append(" hosts: ");
		strBuf.append(hosts);
		strBuf.append(" platformId: ");
		strBuf.append(platformId);
		strBuf.append(" installationBaseDirectory:");
		strBuf.append(installBaseDirectory);
		strBuf.append(" instanceDirectory: ");
		strBuf.append(instanceDirectory);
		strBuf.append(" credential name:");
		// Only the install user credential is shown here. The root user credential and the
		// pre-deploy, sshd, forwarder and cache settings are not part of this text.
		if (installUserNamedCredentialReference != null)
		{
			strBuf.append(installUserNamedCredentialReference.getCredName()+":"+installUserNamedCredentialReference.getCredOwner());
		}
		else
		{
			// The cast selects the append(Object) overload, which appends the text null. A bare
			// null would match several append overloads and not compile.
			strBuf.append((Object) null);
		}
		strBuf.append(" session name:");
		strBuf.append(deploymentSessionName);
		strBuf.append(" sessionId: ");
		strBuf.append(sessionId);
		strBuf.append(" port: ");
		strBuf.append(port);
		strBuf.append(" local port: ");
		strBuf.append(localPort);
		strBuf.append(" privilege_delegation_setting: ");
		strBuf.append(rootCmd);
		// Script settings print in the order script, on-OMS flag, run-as-root flag, first for
		// pre-install and then for post-install.
		strBuf.append(" preInstallationScript: ");
		strBuf.append(preInstallScript);
		strBuf.append(" preInstallScriptOnOMS: ");
		strBuf.append(preInstallScriptOnOMS);
		strBuf.append(" preInstallScriptRunAsRoot: ");
		strBuf.append(runPreInstallScriptAsRoot);
		strBuf.append(" postInstallationScript: ");
		strBuf.append(postInstallScript);
		strBuf.append(" postInstallScriptOnOMS: ");
		strBuf.append(postInstallScriptOnOMS);
		strBuf.append(" postInstallScriptRunAsRoot: ");
		strBuf.append(runPostInstallScriptAsRoot);
		strBuf.append(" additionalParameters: ");
		strBuf.append(additionalParameters);
		strBuf.append(" sourceAgent: ");
		strBuf.append(sourceAgent);
		strBuf.append(" masterAgent: ");
		strBuf.append(masterAgent);
		strBuf.append(" oracleHomeDir: ");
		strBuf.append(oracleHomeDirectory);
        strBuf.append(" goldImageName: ");
        strBuf.append(goldAgentImageName);
		return strBuf.toString();
	}
	
	/**
	 * goldAgentImageName is the last value toString appends, under the label goldImageName.
	 */
	public void setGoldAgentImageName(String goldAgentImageName){
	    this.goldAgentImageName = goldAgentImageName;
	}
	
	public String getGoldAgentImageName(){
	    return this.goldAgentImageName;
	}

	/**
	 * configureHybridMode starts false and is not printed by toString.
	 */
	public void setConfigureHybridMode(boolean configureHybridMode)
	{
	        this.configureHybridMode = configureHybridMode;
	}

	public boolean isConfigureHybridMode()
	{
	        return this.configureHybridMode;
	}

    
    /**
     * forwarderProxyPort is kept as a String that stays null until set, unlike the int port
     * fields.
     */
    public void setForwarderAgent(String forwarderAgent){
        this.forwarderAgent = forwarderAgent;
    }
    public String getForwarderAgent(){
        return this.forwarderAgent;
    }
    public void setForwarderProxyPort(String forwarderProxyPort){
        this.forwarderProxyPort = forwarderProxyPort;
           }

    public String getForwarderProxyPort(){
           return this.forwarderProxyPort;
           }

    /**
     * Both remote cache locations stay null until set, are stored unchanged and are left out of
     * toString.
     */
    public void setRemoteCacheRoot(String remoteCacheRoot)
    {
        this.remoteCacheRoot = remoteCacheRoot;
    }

    public String getRemoteCacheRoot()
    {
        return this.remoteCacheRoot;
    }

    public void setRemoteCacheSbinRoot(String remoteCacheSbinRoot)
    {
        this.remoteCacheSbinRoot = remoteCacheSbinRoot;
    }

    public String getRemoteCacheSbinRoot()
    {
        return this.remoteCacheSbinRoot;
    }
    
    /**
     * Starts false, as an unset boolean field, and is stored as given.
     */
    public void setAllowOPCHostnameCheck(boolean allowOPCHostnameCheck)
    {
    	this.allowOPCHostnameCheck = allowOPCHostnameCheck;
    }
    
    public boolean isAllowOPCHostnameCheck()
    {
    	return this.allowOPCHostnameCheck;
    }
    
    public void setDependencyLocationOverride(String dependencyLocationOverride) {
        this.dependencyLocationOverride = dependencyLocationOverride;
    }
    
    public String getDependencyLocationOverride() {
        return dependencyLocationOverride;
    }
	
}
