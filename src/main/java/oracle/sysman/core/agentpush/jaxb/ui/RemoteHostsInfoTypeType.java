package oracle.sysman.core.agentpush.jaxb.ui;

/**
 * Java content interface for RemoteHostsInfoTypeType complex type.
 */
public interface RemoteHostsInfoTypeType
{

    /**
     * Set the value of the remoteHosts member element.
     * 
     * @param remoteHosts
     *            New value of 'remoteHosts'
     */
    public void setRemoteHosts (RemoteHostsType remoteHosts);

    /**
     * Get the value of the remoteHosts member element.
     * 
     * @return Value of 'remoteHosts'
     */
    public RemoteHostsType getRemoteHosts ();

    /**
     * Set the value of the remoteLocalHosts member element.
     * 
     * @param remoteLocalHosts
     *            New value of 'remoteLocalHosts'
     */
    public void setRemoteLocalHosts (RemoteLocalHostsType remoteLocalHosts);

    /**
     * Get the value of the remoteLocalHosts member element.
     * 
     * @return Value of 'remoteLocalHosts'
     */
    public RemoteLocalHostsType getRemoteLocalHosts ();

    /**
     * Set the value of the platformName member element.
     * 
     * @param platformName
     *            New value of 'platformName'
     */
    public void setPlatformName (String platformName);

    /**
     * Get the value of the platformName member element.
     * 
     * @return Value of 'platformName'
     */
    public String getPlatformName ();

    /**
     * Set the value of the platformId member element.
     * 
     * @param platformId
     *            New value of 'platformId'
     */
    public void setPlatformId (int platformId);

    /**
     * Get the value of the platformId member element.
     * 
     * @return Value of 'platformId'
     */
    public int getPlatformId ();

    /**
     * Set the value of the platformDisplayName member element.
     * 
     * @param platformDisplayName
     *            New value of 'platformDisplayName'
     */
    public void setPlatformDisplayName (String platformDisplayName);

    /**
     * Get the value of the platformDisplayName member element.
     * 
     * @return Value of 'platformDisplayName'
     */
    public String getPlatformDisplayName ();

    /**
     * Set the value of the agentVersion member element.
     * 
     * @param agentVersion
     *            New value of 'agentVersion'
     */
    public void setAgentVersion (String agentVersion);

    /**
     * Get the value of the agentVersion member element.
     * 
     * @return Value of 'agentVersion'
     */
    public String getAgentVersion ();

    /**
     * Set the value of the credentialProfile member element.
     * 
     * @param credentialProfile
     *            New value of 'credentialProfile'
     */
    public void setCredentialProfile (String credentialProfile);

    /**
     * Get the value of the credentialProfile member element.
     * 
     * @return Value of 'credentialProfile'
     */
    public String getCredentialProfile ();

    /**
     * Set the value of the rootCredentialProfile member element.
     * 
     * @param rootCredentialProfile
     *            New value of 'rootCredentialProfile'
     */
    public void setRootCredentialProfile (String rootCredentialProfile);

    /**
     * Get the value of the rootCredentialProfile member element.
     * 
     * @return Value of 'rootCredentialProfile'
     */
    public String getRootCredentialProfile ();

    /**
     * Set the value of the installBaseDir member element.
     * 
     * @param installBaseDir
     *            New value of 'installBaseDir'
     */
    public void setInstallBaseDir (String installBaseDir);

    /**
     * Get the value of the installBaseDir member element.
     * 
     * @return Value of 'installBaseDir'
     */
    public String getInstallBaseDir ();

    /**
     * Set the value of the instanceBaseDir member element.
     * 
     * @param instanceBaseDir
     *            New value of 'instanceBaseDir'
     */
    public void setInstanceBaseDir (String instanceBaseDir);

    /**
     * Get the value of the instanceBaseDir member element.
     * 
     * @return Value of 'instanceBaseDir'
     */
    public String getInstanceBaseDir ();

    /**
     * Set the value of the port member element.
     * 
     * @param port
     *            New value of 'port'
     */
    public void setPort (String port);

    /**
     * Get the value of the port member element.
     * 
     * @return Value of 'port'
     */
    public String getPort ();

    /**
     * Set the value of the localPort member element.
     * 
     * @param localPort
     *            New value of 'localPort'
     */
    public void setLocalPort (String localPort);

    /**
     * Get the value of the localPort member element.
     * 
     * @return Value of 'localPort'
     */
    public String getLocalPort ();

    /**
     * Set the value of the pdpCommand member element.
     * 
     * @param pdpCommand
     *            New value of 'pdpCommand'
     */
    public void setPdpCommand (String pdpCommand);

    /**
     * Get the value of the pdpCommand member element.
     * 
     * @return Value of 'pdpCommand'
     */
    public String getPdpCommand ();

    /**
     * Set the value of the coreDir member element.
     * 
     * @param coreDir
     *            New value of 'coreDir'
     */
    public void setCoreDir (String coreDir);

    /**
     * Get the value of the coreDir member element.
     * 
     * @return Value of 'coreDir'
     */
    public String getCoreDir ();

    /**
     * Set the value of the versionDir member element.
     * 
     * @param versionDir
     *            New value of 'versionDir'
     */
    public void setVersionDir (String versionDir);

    /**
     * Get the value of the versionDir member element.
     * 
     * @return Value of 'versionDir'
     */
    public String getVersionDir ();

    /**
     * Set the value of the stagingLoc member element.
     * 
     * @param stagingLoc
     *            New value of 'stagingLoc'
     */
    public void setStagingLoc (String stagingLoc);

    /**
     * Get the value of the stagingLoc member element.
     * 
     * @return Value of 'stagingLoc'
     */
    public String getStagingLoc ();

    /**
     * Set the value of the oracleHomeDir member element.
     * 
     * @param oracleHomeDir
     *            New value of 'oracleHomeDir'
     */
    public void setOracleHomeDir (String oracleHomeDir);

    /**
     * Get the value of the oracleHomeDir member element.
     * 
     * @return Value of 'oracleHomeDir'
     */
    public String getOracleHomeDir ();

    /**
     * Set the value of the remoteLogDir member element.
     * 
     * @param remoteLogDir
     *            New value of 'remoteLogDir'
     */
    public void setRemoteLogDir (String remoteLogDir);

    /**
     * Get the value of the remoteLogDir member element.
     * 
     * @return Value of 'remoteLogDir'
     */
    public String getRemoteLogDir ();

    /**
     * Set the value of the preInstallScript member element.
     * 
     * @param preInstallScript
     *            New value of 'preInstallScript'
     */
    public void setPreInstallScript (String preInstallScript);

    /**
     * Get the value of the preInstallScript member element.
     * 
     * @return Value of 'preInstallScript'
     */
    public String getPreInstallScript ();

    /**
     * Set the value of the preInstallScriptArgs member element.
     * 
     * @param preInstallScriptArgs
     *            New value of 'preInstallScriptArgs'
     */
    public void setPreInstallScriptArgs (String preInstallScriptArgs);

    /**
     * Get the value of the preInstallScriptArgs member element.
     * 
     * @return Value of 'preInstallScriptArgs'
     */
    public String getPreInstallScriptArgs ();

    /**
     * Set the value of the preInstallScriptName member element.
     * 
     * @param preInstallScriptName
     *            New value of 'preInstallScriptName'
     */
    public void setPreInstallScriptName (String preInstallScriptName);

    /**
     * Get the value of the preInstallScriptName member element.
     * 
     * @return Value of 'preInstallScriptName'
     */
    public String getPreInstallScriptName ();

    /**
     * Set the value of the runPreInstallScriptAsRoot member element.
     * 
     * @param runPreInstallScriptAsRoot
     *            New value of 'runPreInstallScriptAsRoot'
     */
    public void setRunPreInstallScriptAsRoot (boolean runPreInstallScriptAsRoot);

    /**
     * Get the value of the runPreInstallScriptAsRoot member element.
     * 
     * @return Value of 'runPreInstallScriptAsRoot'
     */
    public boolean isRunPreInstallScriptAsRoot ();

    /**
     * Set the value of the preInstallScriptOnOMS member element.
     * 
     * @param preInstallScriptOnOMS
     *            New value of 'preInstallScriptOnOMS'
     */
    public void setPreInstallScriptOnOMS (boolean preInstallScriptOnOMS);

    /**
     * Get the value of the preInstallScriptOnOMS member element.
     * 
     * @return Value of 'preInstallScriptOnOMS'
     */
    public boolean isPreInstallScriptOnOMS ();

    /**
     * Set the value of the postInstallScript member element.
     * 
     * @param postInstallScript
     *            New value of 'postInstallScript'
     */
    public void setPostInstallScript (String postInstallScript);

    /**
     * Get the value of the postInstallScript member element.
     * 
     * @return Value of 'postInstallScript'
     */
    public String getPostInstallScript ();

    /**
     * Set the value of the postInstallScriptArgs member element.
     * 
     * @param postInstallScriptArgs
     *            New value of 'postInstallScriptArgs'
     */
    public void setPostInstallScriptArgs (String postInstallScriptArgs);

    /**
     * Get the value of the postInstallScriptArgs member element.
     * 
     * @return Value of 'postInstallScriptArgs'
     */
    public String getPostInstallScriptArgs ();

    /**
     * Set the value of the postInstallScriptName member element.
     * 
     * @param postInstallScriptName
     *            New value of 'postInstallScriptName'
     */
    public void setPostInstallScriptName (String postInstallScriptName);

    /**
     * Get the value of the postInstallScriptName member element.
     * 
     * @return Value of 'postInstallScriptName'
     */
    public String getPostInstallScriptName ();

    /**
     * Set the value of the runPostInstallScriptAsRoot member element.
     * 
     * @param runPostInstallScriptAsRoot
     *            New value of 'runPostInstallScriptAsRoot'
     */
    public void setRunPostInstallScriptAsRoot (boolean runPostInstallScriptAsRoot);

    /**
     * Get the value of the runPostInstallScriptAsRoot member element.
     * 
     * @return Value of 'runPostInstallScriptAsRoot'
     */
    public boolean isRunPostInstallScriptAsRoot ();

    /**
     * Set the value of the postInstallScriptOnOMS member element.
     * 
     * @param postInstallScriptOnOMS
     *            New value of 'postInstallScriptOnOMS'
     */
    public void setPostInstallScriptOnOMS (boolean postInstallScriptOnOMS);

    /**
     * Get the value of the postInstallScriptOnOMS member element.
     * 
     * @return Value of 'postInstallScriptOnOMS'
     */
    public boolean isPostInstallScriptOnOMS ();

    /**
     * Set the value of the additionalParameters member element.
     * 
     * @param additionalParameters
     *            New value of 'additionalParameters'
     */
    public void setAdditionalParameters (String additionalParameters);

    /**
     * Get the value of the additionalParameters member element.
     * 
     * @return Value of 'additionalParameters'
     */
    public String getAdditionalParameters ();

    /**
     * Set the value of the groupId member element.
     * 
     * @param groupId
     *            New value of 'groupId'
     */
    public void setGroupId (String groupId);

    /**
     * Get the value of the groupId member element.
     * 
     * @return Value of 'groupId'
     */
    public String getGroupId ();

    /**
     * Set the value of the agentImageAbsolutePath member element.
     * 
     * @param agentImageAbsolutePath
     *            New value of 'agentImageAbsolutePath'
     */
    public void setAgentImageAbsolutePath (String agentImageAbsolutePath);

    /**
     * Get the value of the agentImageAbsolutePath member element.
     * 
     * @return Value of 'agentImageAbsolutePath'
     */
    public String getAgentImageAbsolutePath ();

    /**
     * Set the value of the agentImageName member element.
     * 
     * @param agentImageName
     *            New value of 'agentImageName'
     */
    public void setAgentImageName (String agentImageName);

    /**
     * Get the value of the agentImageName member element.
     * 
     * @return Value of 'agentImageName'
     */
    public String getAgentImageName ();

    /**
     * Set the value of the goldAgentImageName member element.
     * 
     * @param goldAgentImageName
     *            New value of 'goldAgentImageName'
     */
    public void setGoldAgentImageName (String goldAgentImageName);

    /**
     * Get the value of the goldAgentImageName member element.
     * 
     * @return Value of 'goldAgentImageName'
     */
    public String getGoldAgentImageName ();

    /**
     * Set the value of the remoteCacheRoot member element.
     * 
     * @param remoteCacheRoot
     *            New value of 'remoteCacheRoot'
     */
    public void setRemoteCacheRoot (String remoteCacheRoot);

    /**
     * Get the value of the remoteCacheRoot member element.
     * 
     * @return Value of 'remoteCacheRoot'
     */
    public String getRemoteCacheRoot ();

    /**
     * Set the value of the remoteCacheSbinRoot member element.
     * 
     * @param remoteCacheSbinRoot
     *            New value of 'remoteCacheSbinRoot'
     */
    public void setRemoteCacheSbinRoot (String remoteCacheSbinRoot);

    /**
     * Get the value of the remoteCacheSbinRoot member element.
     * 
     * @return Value of 'remoteCacheSbinRoot'
     */
    public String getRemoteCacheSbinRoot ();

    /**
     * Set the value of the remoteSourceAgent member element.
     * 
     * @param remoteSourceAgent
     *            New value of 'remoteSourceAgent'
     */
    public void setRemoteSourceAgent (String remoteSourceAgent);

    /**
     * Get the value of the remoteSourceAgent member element.
     * 
     * @return Value of 'remoteSourceAgent'
     */
    public String getRemoteSourceAgent ();

    public void setDependencyLocationOverride (String dependencyLocationOverride);

    public String getDependencyLocationOverride ();

    public void setIsAdmincredRequired (boolean isAdmincredRequired);

    public boolean isIsAdmincredRequired ();

    /**
     * Set the value of the configureForwarder member element.
     * 
     * @param configureForwarder
     *            New value of 'configureForwarder'
     */
    public void setConfigureForwarder (boolean configureForwarder);

    /**
     * Get the value of the configureForwarder member element.
     * 
     * @return Value of 'configureForwarder'
     */
    public boolean isConfigureForwarder ();

    /**
     * Set the value of the forwarderAgent member element.
     * 
     * @param forwarderAgent
     *            New value of 'forwarderAgent'
     */
    public void setForwarderAgent (String forwarderAgent);

    /**
     * Get the value of the forwarderAgent member element.
     * 
     * @return Value of 'forwarderAgent'
     */
    public String getForwarderAgent ();

    /**
     * Set the value of the forwarderProxyPort member element.
     * 
     * @param forwarderProxyPort
     *            New value of 'forwarderProxyPort'
     */
    public void setForwarderProxyPort (String forwarderProxyPort);

    /**
     * Get the value of the forwarderProxyPort member element.
     * 
     * @return Value of 'forwarderProxyPort'
     */
    public String getForwarderProxyPort ();
}
