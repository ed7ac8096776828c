/*
 * Property contract for the inputs of an agent-push deployment session: session identity, install
 * mode flags, temporary and remote paths, OMS connection details, retry choices and per-host
 * results. Every property is a get/set pair, and boolean ones are read through is-prefixed
 * methods. Nested XML types, such as remote host info, the clone and NFS targets, the sudo maps
 * and the host lists, are exchanged as their Type interfaces.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

public interface UserInputsBeanType {
    public void setDeploymentSessionName(String deploymentSessionName);

    public String getDeploymentSessionName();

    public void setRemoteHostInfo(RemoteHostInfoType remoteHostInfo);

    public RemoteHostInfoType getRemoteHostInfo();

    public void setSessionId(String sessionId);

    public String getSessionId();

    public void setRowSelected(boolean rowSelected);

    public boolean isRowSelected();

    /**
     * Fresh, NFS and clone install each have their own flag, and this interface does not stop more
     * than one from being set.
     */
    public void setFreshInstall(boolean freshInstall);

    public boolean isFreshInstall();

    public void setNfsInstall(boolean nfsInstall);

    public boolean isNfsInstall();

    public void setCloneInstall(boolean cloneInstall);

    public boolean isCloneInstall();

    /**
     * Temporary directories are held separately, one for NT hosts and one for Unix hosts.
     */
    public void setNtTmpDir(String ntTmpDir);

    public String getNtTmpDir();

    public void setUnixTmpDir(String unixTmpDir);

    public String getUnixTmpDir();

    public void setRemotePathPropertiesLoc(String remotePathPropertiesLoc);

    public String getRemotePathPropertiesLoc();

    public void setOmsHost(String omsHost);

    public String getOmsHost();

    /**
     * Ports are carried as strings, so no numeric range is checked at this level.
     */
    public void setOmsHTTPPort(String omsHttpPort);

    public String getOmsHTTPPort();

    public void setOmsHTTPSPort(String omsHttpsPort);

    public String getOmsHTTPSPort();

    public void setOmsHome(String omsHome);

    public String getOmsHome();

    public void setSessionRootDir(String sessionRootDir);

    public String getSessionRootDir();

    public void setInstanceHome(String instanceHome);

    public String getInstanceHome();

    public void setDeploymentType(String deploymentType);

    public String getDeploymentType();

    public void setSshdPort(String sshdPort);

    public String getSshdPort();

    public void setReturnUrl(String returnUrl);

    public String getReturnUrl();

    /**
     * The four flags that follow record how to proceed after a failure: fix and retry, retry,
     * continue on all hosts, or continue past failed hosts.
     */
    public void setFixAndRetry(boolean fixAndRetry);

    public boolean isFixAndRetry();

    public void setRetry(boolean retry);

    public boolean isRetry();

    public void setContinueAllHost(boolean continueAllHost);

    public boolean isContinueAllHost();

    public void setContinueIgnoringFailedHost(boolean continueIgnoringFailedHost);

    public boolean isContinueIgnoringFailedHost();

    /**
     * Each nested bean is replaced as a whole through its setter, because no per-field update is
     * offered here.
     */
    public void setCloneTargetBean(CloneTargetBeanType cloneTargetBean);

    public CloneTargetBeanType getCloneTargetBean();

    public void setNfsTargetBean(NfsTargetBeanType nfsTargetBean);

    public NfsTargetBeanType getNfsTargetBean();

    public void setPlatformSameOrDifferentForHosts(String platformSameOrDifferentForHosts);

    public String getPlatformSameOrDifferentForHosts();

    public void setSudoBinaryExistsMap(SudoBinaryExistsMapType sudoBinaryExistsMap);

    public SudoBinaryExistsMapType getSudoBinaryExistsMap();

    /**
     * The sudo-privilege map's type exposes only a raw list of HashMapStringType entries, so
     * callers reach individual entries through that list.
     */
    public void setUserHasSudoPrivilegeMap(UserHasSudoPrivilegeMapType userHasSudoPrivilegeMap);

    public UserHasSudoPrivilegeMapType getUserHasSudoPrivilegeMap();

    public void setPassedHostList(PassedHostListType passedHostList);

    public PassedHostListType getPassedHostList();

    public void setFailedHostList(FailedHostListType failedHostList);

    public FailedHostListType getFailedHostList();

    /**
     * The failed step is a free-form string, not an enumerated value.
     */
    public void setFailedStep(String failedStep);

    public String getFailedStep();

    public void setRevSerName(String revSerName);

    public String getRevSerName();

    public void setRemoteInstall(boolean remoteInstall);

    public boolean isRemoteInstall();

    public void setRemoteAgentInstall(boolean remoteAgentInstall);

    public boolean isRemoteAgentInstall();
}
