/*
 * Holds one deployment session's user inputs and working state as a plain mutable bean: session
 * identity, install-mode flags, OMS host and port values, temporary directories, retry and
 * continue choices, per-host maps and the lists of passed and failed hosts. Every setter stores
 * its argument as given, with no check or copy. Every getter returns the field itself, so callers
 * share the same lists and maps and see each other's changes. Nothing ties the install-mode flags
 * to one another, so any combination can be set. toString reports only the session name and id,
 * directories, OMS host and home, deployment type and host info.
 */
package oracle.sysman.core.agentpush.ui.datastore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.view.pageModel.TargetBean;

public class UserInputsBean
{
	private String deploymentSessionName = null;
	/**
	 * Null until setRemoteHostInfo is called; toString prints it through the list's own toString.
	 */
	private List<RemoteHostsInfo> remoteHostInfo = null;
	private String sessionId = null;
	private boolean rowSelected = false;
	/**
	 * These flags all start false and are set independently; nothing here stops, for example,
	 * fresh, NFS and clone from all being true at once.
	 */
	private boolean freshInstall = false;
	private boolean remoteInstall = false;	
	private boolean relocateAgenttoremote = false;
	private boolean remoteAgentInstall = false;
	private boolean remotePrereqfailedonallhosts = false;
	
	private boolean nfsInstall = false;
	private boolean cloneInstall = false;



	
	private String ntTmpDir = null;
	private String unixTmpDir = null;
	private String remotePathPropertiesLoc = null;

	private String omsHost = null;
	private String omsHTTPPort = null;
	private String omsHTTPSPort = null;
	private String omsHome = null;
	private String sessionRootDir = null;
	private String instanceHome = null;
	private String deploymentType = null;
	/**
	 * The only string field with a non-null default. Setting null replaces it, because setSshdPort
	 * does not fall back to "22".
	 */
	private String sshdPort = "22";

    private Logger logger = null;
	private boolean fixAndRetry = false;
	private boolean retry = false;
	private boolean continueAllHost = false;
	private boolean continueIgnoringFailedHost = false;

	private TargetBean cloneTargetBean = null;
	private TargetBean nfsTargetBean = null;
	
	private String platformSameOrDifferentForHosts = null;
	/**
	 * The three per-host maps start as synchronized wrappers, but their setters install whatever
	 * map is passed, which drops that wrapper. Iterating over a synchronized map still needs an
	 * explicit lock on the map.
	 */
	private Map<String,String> sudoBinaryExistsMap = Collections.synchronizedMap(new HashMap<String,String>());
	private Map<String,String> userHasSudoPrivilegeMap = Collections.synchronizedMap(new HashMap<String,String>());
	private Map<String,String> SSHSetByApplication = Collections.synchronizedMap(new HashMap<String,String>());
	
	/**
	 * Package-private lists that start empty and unsynchronized; setters replace them by
	 * reference, and null is allowed.
	 */
	List<String> passedHostList = new ArrayList<String>();
	List<String> failedHostList = new ArrayList<String>();
	
	/**
	 * Package-private and null until set; nothing here reads them except their getters.
	 */
	String failedStep = null;
	String returnUrl = null;
    
    private String revSerName = null;

    private String remoteSourceAgent = null;
        
    public void setRemoteSourceAgent(String remoteSourceAgent)
    {
        this.remoteSourceAgent = remoteSourceAgent;
    }

    public String getRemoteSourceAgent()
    {
        return remoteSourceAgent;
    }

    public void setRevSerName(String revSerName)
    {
        this.revSerName = revSerName;
    }

    public String getRevSerName()
    {
        return revSerName;
    }

    /**
     * Returns the live list or null, never a copy.
     */
    public List<RemoteHostsInfo> getRemoteHostInfo()
	{
		return remoteHostInfo;
	}

	public void setRowSelected(boolean rowSelected)
	{
		this.rowSelected = rowSelected;
	}

	public boolean isRowSelected()
	{
		return rowSelected;
	}

	public void setFreshInstall(boolean freshInstall)
	{
		this.freshInstall = freshInstall;
	}

	public boolean isFreshInstall()
	{
		return freshInstall;
	}

	public void setNfsInstall(boolean nfsInstall)
	{
		this.nfsInstall = nfsInstall;
	}
	
	public boolean isRemoteInstall()
	{
		return remoteInstall;
	}

	public void setRemoteInstall(boolean remoteInstall)
	{
		this.remoteInstall = remoteInstall;
	}

	public boolean isNfsInstall()
	{
		return nfsInstall;
	}

	public void setCloneInstall(boolean cloneInstall)
	{
		this.cloneInstall = cloneInstall;
	}

	public boolean isCloneInstall()
	{
		return cloneInstall;
	}

	public void setDeploymentSessionName(String deploymentSessionName)
	{
		this.deploymentSessionName = deploymentSessionName;
	}

	public String getDeploymentSessionName()
	{
		return deploymentSessionName;
	}

	public void setRemoteHostInfo(List<RemoteHostsInfo> remoteHostInfo)
	{
		this.remoteHostInfo = remoteHostInfo;
	}

	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}

	public String getSessionId()
	{
		return sessionId;
	}

	public void setNtTmpDir(String ntTmpDir)
	{
		this.ntTmpDir = ntTmpDir;
	}

	public String getNtTmpDir()
	{
		return ntTmpDir;
	}

	public void setUnixTmpDir(String unixTmpDir)
	{
		this.unixTmpDir = unixTmpDir;
	}

	public String getUnixTmpDir()
	{
		return unixTmpDir;
	}

	public void setRemotePathPropertiesLoc(String remotePathPropertiesLoc)
	{
		this.remotePathPropertiesLoc = remotePathPropertiesLoc;
	}

	public String getRemotePathPropertiesLoc()
	{
		return remotePathPropertiesLoc;
	}

	public void setOmsHost(String omsHost)
	{
		this.omsHost = omsHost;
	}

	public String getOmsHost()
	{
		return omsHost;
	}

	public void setOmsHome(String omsHome)
	{
		this.omsHome = omsHome;
	}

	public String getOmsHome()
	{
		return omsHome;
	}

	public void setSessionRootDir(String sessionRootDir)
	{
		this.sessionRootDir = sessionRootDir;
	}

	public String getSessionRootDir()
	{
		return sessionRootDir;
	}

	public void setDeploymentType(String deploymentType)
	{
		this.deploymentType = deploymentType;
	}

	public String getDeploymentType()
	{
		return deploymentType;
	}

	public void setInstanceHome(String instanceHome)
	{
		this.instanceHome = instanceHome;
	}

	public String getInstanceHome()
	{
		return instanceHome;
	}

	/**
	 * StringBuffer.append writes any unset field as the text "null". Flags, ports, maps and host
	 * lists are left out of the output.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();

		buffer.append("[UIBean:");
		buffer.append(" deploymentSessionName: ");
		buffer.append(this.deploymentSessionName);
		buffer.append(" sessionId: ");
		buffer.append(this.sessionId);
		buffer.append(" ntTmpDir: ");
		buffer.append(this.ntTmpDir);
		buffer.append(" unixTmpDir ");
		buffer.append(this.unixTmpDir);
		buffer.append(" remotePathPropertiesLoc ");
		buffer.append(this.remotePathPropertiesLoc);
		buffer.append(" omsHome: ");
		buffer.append(this.omsHome);
		buffer.append(" omsHost: ");
		buffer.append(this.omsHost);
		buffer.append(" deploymentType: ");
		buffer.append(this.deploymentType);
		buffer.append(" remoteHostInfo: ");
		buffer.append(this.remoteHostInfo);
		
		return buffer.toString();
	}
		
	/**
	 * The bean only holds the logger reference and never writes to it itself.
	 */
	public void setLogger(Logger logger)
	{
		this.logger = logger;
	}

	public Logger getLogger()
	{
		return logger;
	}
	public void setSshdPort(String sshdPort)
	{
		this.sshdPort = sshdPort;
	}

	public String getSshdPort()
	{
		return sshdPort;
	}
	
	/**
	 * Ports are kept as text and are never parsed or range-checked here, so any string is
	 * accepted.
	 */
	public void setOmsHTTPPort(String omsHTTPPort)
	{
		this.omsHTTPPort = omsHTTPPort;
	}

	public String getOmsHTTPPort()
	{
		return omsHTTPPort;
	}
    
    public void setOmsHTTPSPort(String omsHTTPSPort)
	{
		this.omsHTTPSPort = omsHTTPSPort;
	}

	public String getOmsHTTPSPort()
	{
		return omsHTTPSPort;
	}
	public void setFixAndRetry(boolean fixAndRetry)
	{
		this.fixAndRetry = fixAndRetry;
	}
	
	public boolean isFixAndRetry()
	{
		return fixAndRetry;
	}
	
	public void setContinueAllHost(boolean continueAllHost)
	{
		this.continueAllHost = continueAllHost;
	}
	
	public boolean isContinueAllHost()
	{
		return continueAllHost;
	}
	
	public void setCloneTargetBean(TargetBean cloneTargetBean)
	{
		this.cloneTargetBean = cloneTargetBean;
	}
	
	public TargetBean getCloneTargetBean()
	{
		return cloneTargetBean;
	}
	
	public void setNfsTargetBean(TargetBean nfsTargetBean)
	{
		this.nfsTargetBean = nfsTargetBean;
	}
	
	public TargetBean getNfsTargetBean()
	{
		return nfsTargetBean;
	}
	
	/**
	 * Passing a plain HashMap here gives up the synchronized wrapper made at construction.
	 */
	public void setSudoBinaryExistsMap(Map<String,String> sudoBinaryExistsMap)
	{
		this.sudoBinaryExistsMap = sudoBinaryExistsMap;
	}
	
	public Map<String,String> getSudoBinaryExistsMap()
	{
		return sudoBinaryExistsMap;
	}
	
	public void setUserHasSudoPrivilegeMap(Map<String,String> userHasSudoPrivilegeMap)
	{
		this.userHasSudoPrivilegeMap = userHasSudoPrivilegeMap;
	}
	
	public Map<String,String> getUserHasSudoPrivilegeMap()
	{
		return userHasSudoPrivilegeMap;
	}
	
	public void setSSHSetByApplication(Map<String,String> SSHSetByApplication)
	{
		this.SSHSetByApplication = SSHSetByApplication;
	}
	
	/**
	 * Despite the "is" prefix, this returns the whole map rather than a boolean.
	 */
	public Map<String,String> isSSHSetByApplication()
	{
		return SSHSetByApplication;
	}
	
	public void setPlatformSameOrDifferentForHosts(String platformSameOrDifferentForHosts)
	{
		this.platformSameOrDifferentForHosts = platformSameOrDifferentForHosts;
	}
	
	public String getPlatformSameOrDifferentForHosts()
	{
		return platformSameOrDifferentForHosts;
	}
	
	/**
	 * The caller's list becomes the bean's list, so later changes through either reference are
	 * shared.
	 */
	public void setPassedHostList(List<String> passedHostList)
	{
		this.passedHostList = passedHostList;
	}
	
	public List<String> getPassedHostList()
	{
		return passedHostList;
	}
	
	public void setFailedHostList(List<String> failedHostList) 
	{
		this.failedHostList = failedHostList;
	}
	
	public List<String> getFailedHostList() {
		return failedHostList;
	}

	public void setContinueIgnoringFailedHost(boolean continueIgnoringFailedHost) 
	{
		this.continueIgnoringFailedHost = continueIgnoringFailedHost;
	}
	
	public boolean isContinueIgnoringFailedHost() 
	{
		return continueIgnoringFailedHost;
	}

	public void setRetry(boolean retry) 
	{
		this.retry = retry;
	}
	
	public boolean isRetry() 
	{
		return retry;
	}

	/**
	 * Stored as given, with no check against a set of known step names.
	 */
	public void setFailedStep(String failedStep) 
	{
		this.failedStep = failedStep;
	}
	
	public String getFailedStep() 
	{
		return this.failedStep;
	}

	public void setReturnUrl(String returnUrl) 
	{
		this.returnUrl = returnUrl;
	}
	
	public String getReturnUrl() 
	{
		return returnUrl;
	}

	public void setRemoteAgentInstall(boolean remoteAgentInstall)
	{
		this.remoteAgentInstall  = remoteAgentInstall;
	}

	public boolean isRemoteAgentInstall()
	{
		return remoteAgentInstall;	
	}

	public void setRelocateAgenttoremote(boolean relocateAgenttoremote)
	{
		this.relocateAgenttoremote = relocateAgenttoremote;
	}

	public boolean isRelocateAgenttoremote()
	{
		return relocateAgenttoremote;	
	}

	/**
	 * Set by callers; nothing in this bean derives it from the failed-host list.
	 */
	public void setRemotePrereqfailedonallhosts(boolean remotePrereqfailedonallhosts)
	{
		this.remotePrereqfailedonallhosts = remotePrereqfailedonallhosts;
	}

	public boolean isRemotePrereqfailedonallhosts()
	{
		return remotePrereqfailedonallhosts;	
	}

}
