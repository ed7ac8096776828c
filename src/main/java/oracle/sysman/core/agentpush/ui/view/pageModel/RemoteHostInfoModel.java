/*
 * Holds one remote host entry's install inputs for the agent push pages: host names, platform,
 * agent version, directories, credential profiles, ports, pre- and post-install scripts, forwarder
 * settings and validation state. Most members are plain accessors that hold whatever the page or
 * caller sets, with no checks. A few getters derive values instead of returning a field: the
 * mandatory-input status becomes an image path and a resource-bundle message, and the platform id
 * is parsed to decide whether the host is Windows. Turning forwarder configuration on or off also
 * clears both credential profiles and registers the profile fields for a partial refresh.
 */
package oracle.sysman.core.agentpush.ui.view.pageModel;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.view.AdfUtil;

public class RemoteHostInfoModel {
    private String remoteHosts ;
    private String remoteLocalHosts;
    private String platform;
    private String agentVersion;
    /**
     * Kept as text but parsed as an int by isWindowsPlatform, so any non-blank value must be
     * numeric.
     */
    private String platformID;
    private String platformDisplayName;
    private String agentImageLocation;
    private String goldAgentImageName;
    private String credentialProfile;
    private String rootcredentialProfile;
    private String installBaseDir;
    private String instanceBaseDir;
    private String port;
    private String localPort;
    private String preInstallScript;
    private boolean runPreInstallScriptAsRoot;
    private boolean preInstallScriptOnOMS;
    private String postInstallScript;
    private boolean runPostInstallScriptAsRoot;
    private boolean postInstallScriptOnOMS;
	private String additionalParameters;
    private boolean error = false;
    /**
     * Only a case-insensitive match with "PASSED" counts as provided; null or any other text
     * counts as not provided.
     */
    private String allManadatoryInputProvided;
    private String oracleHomeDir;
    private String pdpCommand;
    private boolean windowsPlatform = false;
    private boolean configureForwarder = false;
    /**
     * Both forwarder values stay null until a setter runs; nothing here fills them.
     */
    private String forwarderAgent = null;
    private String forwarderProxyPort = null;
    /**
     * A LinkedHashMap keeps error entries in insertion order, so iteration shows them in the order
     * they were added; it starts empty and non-null.
     */
    private Map<String, String[]> errorMessageMap = new LinkedHashMap<String, String[]>();
    
    public RemoteHostInfoModel() {
    }
    
    public void setGoldAgentImageName(String goldAgentImageName) {
        this.goldAgentImageName = goldAgentImageName;
    }

    public String getGoldAgentImageName() {
        return goldAgentImageName;
    }
	
	public void setRemoteHosts(String remoteHosts) {
        this.remoteHosts = remoteHosts;
    }

    public String getRemoteHosts() {
        return remoteHosts;
    }
    
    public String getRemoteLocalHosts() {
        return remoteLocalHosts;
    }
    
    public void setRemoteLocalHosts(String remoteLocalHosts) {
    	this.remoteLocalHosts = remoteLocalHosts;
    }
    

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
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
    
    public void setLocalPort(String localPort) {
    	this.localPort = localPort;
    }
	

    public void setPlatformID(String platformID) {
        this.platformID = platformID;
    }

    public String getPlatformID() {
        return platformID;
    }

    public void setPlatformDisplayName(String platformDisplayName) {
        this.platformDisplayName = platformDisplayName;
    }

    public String getPlatformDisplayName() {
        return platformDisplayName;
    }

    
    public void setError(boolean error) {
        this.error = error;
    }

    public boolean isError() {
        return error;
    }

    public void setAllManadatoryInputProvided(String allManadatoryInputProvided) {
        this.allManadatoryInputProvided = allManadatoryInputProvided ;
    }

    public String getAllManadatoryInputProvided() {
        return allManadatoryInputProvided;
    }
    
    public String getMandatoryInputsImageSrc() {
        // The literal is on the left, so a null status returns false instead of throwing; "passed"
        // gives the satisfied image, while null or "FAILED" gives the breached one.
        if("PASSED".equalsIgnoreCase(allManadatoryInputProvided)) {
            return "/images/Satisfied_qualifier.png";
        } else {
            return "/images/Breached_qualifier.png";
        }
    }
    
    public String getMandatoryInputsImageSrcShortDesc() {
        if("PASSED".equalsIgnoreCase(allManadatoryInputProvided)) {
            // The text is looked up by key through ApplicationUtils, so the message follows the
            // resource bundle, not a hard-coded string.
            return ApplicationUtils.getStringFromResource("MANDATORY_INPUTS_PROVIDED");
        } else {
            return ApplicationUtils.getStringFromResource("MANDATORY_INPUTS_NOT_PROVIDED");
        }
    }

    public void setOracleHomeDir(String oracleHomeDir) {
        this.oracleHomeDir = oracleHomeDir;
    }

    public String getOracleHomeDir() {
        return oracleHomeDir;
    }

    public void setErrorMessageMap(Map<String, String[]> errorMessageMap) {
        // Stores the caller's map itself, so later changes the caller makes to it show here, and
        // passing null makes the getter return null.
        this.errorMessageMap = errorMessageMap;
    }

    public Map<String, String[]> getErrorMessageMap() {
        return errorMessageMap;
    }
    
    public void setAgentImageLocation(String agentImageLocation) {
        this.agentImageLocation = agentImageLocation;
    }

    public String getAgentImageLocation() {
        return agentImageLocation;
    }
    
    public void setPdpCommand(String pdpCommand){
    	this.pdpCommand=pdpCommand;
    }
    
    public String getPdpCommand(){
    	return pdpCommand;
    }
    
    public void setConfigureForwarder (boolean configureForwarder) {
        this.configureForwarder = configureForwarder;
        
        // Either value, true or false, wipes the regular profile to an empty string and the root
        // profile to null, so every toggle forces credentials to be chosen again.
        this.setCredentialProfile("");
        this.rootcredentialProfile = null;
        
        // Refresh the credential profile fields after clearing them
       AdfUtil.addPartialTriggers("emT:tbmd1:credentialProfile");
       // Both component ids are registered on every call, whatever the new flag value.
       AdfUtil.addPartialTriggers("emT:tbmd1:credentialProfile1");
    }
    
    public boolean isConfigureForwarder () {
        return configureForwarder;
    }
    
    public void setForwarderAgent(String forwarderAgent) {
        this.forwarderAgent=forwarderAgent;
    }

    public String getForwarderAgent() {
        return forwarderAgent;
    }
    
    public void setForwarderProxyPort(String forwarderProxyPort) {
        this.forwarderProxyPort=forwarderProxyPort;
    }

    public String getForwarderProxyPort() {
        return forwarderProxyPort;
    }
    
    public boolean isWindowsPlatform() {
        // Blank means null or only whitespace; " 42 " is trimmed to "42" and parsed to 42 before
        // the platform lookup, and non-numeric text makes parseInt throw NumberFormatException.
        if(platformID != null && !platformID.trim().equals("")) {
            return ApplicationUtils.isPlatformWindows(Integer.parseInt(platformID.trim()));
        }
        // A missing or blank id is logged and the host is treated as not Windows.
        Logger.logS("Platform id is null");
        return false;
    }

    public void setRootcredentialProfile(String rootcredentialProfile) {
        this.rootcredentialProfile = rootcredentialProfile;
    }

    public String getRootcredentialProfile() {
        return rootcredentialProfile;
    }
}
