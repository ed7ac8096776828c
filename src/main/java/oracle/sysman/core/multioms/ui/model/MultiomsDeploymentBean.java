/*
 * Holds the values gathered by a multi-step deployment wizard that moves a setup from a source
 * host to a destination host. These values are host names and user names, staging locations, file
 * transfer mode, admin credentials, BIP settings and two parallel sets of port numbers, one for
 * the destination and one prefixed "source". Most members are plain accessors. The load balancer
 * getters do not return stored state: on every call they rebuild their entries from the host name
 * and management service ports, so those port setters must run before the pages read them.
 * prepareTaskListCheck is a value-change listener that records four checkbox flags and enables the
 * next button only when all four are set, and the BIP text getters choose resource keys through
 * isBipEnabled.
 */
package oracle.sysman.core.multioms.ui.model;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.core.multioms.ui.util.MultiomsDeploymentUtil;

import org.apache.log4j.Category;

public class MultiomsDeploymentBean {

	/**
	 * Shared log4j category for the class; prepareTaskListCheck uses it for debug tracing of the
	 * checkbox flags and the event source.
	 */
	private static final Category m_log = Category.getInstance(MultiomsDeploymentBean.class);
	

	/**
	 * Source host name. getSourceSlbPool and getSourceSlbMonitor pass it, together with the source
	 * management service ports, to the resource lookups.
	 */
	private String sourceHostName = null;
	
	
	/**
	 * Destination host name. getSlbPool, getSlbPoolStr, getSlbMonitor and getSlbMonitorStr pair it
	 * with the four destination management service ports to build their entries.
	 */
	private String destinationHostName = null;
	/**
	 * Raw transfer mode as entered; fileTransferModeDisplay is derived from it inside
	 * setFileTransferMode, so the two stay in step only when the mode goes through that setter.
	 */
	private String fileTransferMode = null;
	private String fileTransferModeDisplay = null;
	
	private String networkPath = null;
	
	private String srcStagingLoc = null;
	private String destStagingLoc = null;

	/**
	 * Destination-side ports, kept as strings. Some of their setters trim the input and others
	 * store it unchanged; see each setter.
	 */
	private String adminServerHTTPSPort = null;
	private String managedServerPort = null;
	private String managedServerHTTPSPort = null;
	private String nodeManagedPort = null;
	private String managementServiceUploadPort = null;
	private String managementServiceUploadHTTPSPort = null;
	private String managementServiceConsolePort = null;
	private String managementServiceConsoleHTTPSPort = null;
	
	
	/**
	 * Source-side counterparts of the port fields above. Every one of their setters stores the
	 * value as given, without trimming.
	 */
	private String sourceAdminServerHTTPSPort = null;
	private String sourceManagedServerPort = null;
	private String sourceManagedServerHTTPSPort = null;
	private String sourceNodeManagedPort = null;
	private String sourceManagementServiceUploadPort = null;
	private String sourceManagementServiceUploadHTTPSPort = null;
	private String sourceManagementServiceConsolePort = null;
	private String sourceManagementServiceConsoleHTTPSPort = null;
	
	
	private String sourceHostUserName = null;
	private String destinationHostUserName = null;
	
	/**
	 * Raw List with no element type; the bean only stores and returns it.
	 */
	private List gsPreChecks = null;

	private String oracleHome = null;
	private String middlewareHome = null;
	private String srcInstanceHome = null;
	private String destInstanceHome = null;

	private String adminUserName = null;
	private String adminPassword = null;
	
	
	/**
	 * The four load balancer fields below (slbPool, slbPoolStr, slbMonitorStr, slbMonitor) and the
	 * three source lists are never read back by their getters. The list getters overwrite their
	 * field with a freshly built list, and the string getters ignore their field, so a value
	 * passed to any of these setters does not survive the next read.
	 */
	private ArrayList slbPool = null;
	private String slbPoolStr = null;
	private String slbMonitorStr = null;
	private ArrayList slbMonitor = null;

	
	private ArrayList sourceSlbPool = null;
	private ArrayList sourceSlbMonitor = null;
	private ArrayList sourceSlbVirtualServer = null;

	/**
	 * Recomputed by prepareTaskListCheck after every checkbox change. It is true only while all
	 * four TL flags below are true.
	 */
	private boolean isNextButtonEnabled = false;
	/**
	 * One of the four flags that prepareTaskListCheck sets from checkbox events, chosen by
	 * component id; all four start false.
	 */
	private boolean isTLAgent = false;
	private boolean processCountExceedsLimit = false;
	private String latestProcCountMsg = null;
	
	private boolean isTLMSLoadBalancer = false;
	private boolean isTLSwlib = false;
	private boolean isTLMSReposAdminServer = false;
	
	private boolean cloningReqPopupDisplayed = false;
	private String cloningRequired = null;
	
	private String cloningRequiredWarningMsg = null;
	
	private boolean cloneRequiredOkButton = false;
	
	private String taskListAgentMsg = null;
	
	
	private String srcStagingTipMsg = null;
	private String destStagingTipMsg = null;
	private String sharedNetworkPathTipMsg = null;
	
	private String emailRecipients = null;
	private String emailNotificationReq = null;
	
	private HashMap<String, String> sourceTargetProps = null;
	private HashMap<String, String> destinationTargetProps = null;
	
	private String procedureName = null;
	/**
	 * Defaults to true, so the prerequisite check stays requested unless setPrereqCheckReq(false)
	 * is called.
	 */
	private boolean prereqCheckReq = true;
	private String javaHome = null;
	
	/**
	 * Defaults to true until setEnableFTP changes it.
	 */
	private boolean enableFTP = true;
	
	private String bipHTTPSPort = null;
	private String bipPort = null;
	private String bipConsoleHTTPSPort = null;
	private String bipConsolePort = null;

	private String sourceBipHTTPSPort = null;
	private String sourceBipPort = null;
	private String sourceBipConsoleHTTPSPort = null;
	private String sourceBipConsolePort = null;
	
	private String bipSharedStorageConfig = null;
	private String bipSharedStorageCluster = null;
	
	
	
	/**
	 * Cache for isEnableBip, refreshed from isBipEnabled on each call, so assigning it elsewhere
	 * has no lasting effect on what isEnableBip returns.
	 */
	private boolean m_enableBip = false;
	private boolean sharedStorageConfigured = false;
	/**
	 * Integer flag that defaults to 0; the bean stores and returns it without interpreting it.
	 */
	private int sharedStorageValid = 0;
	
	/**
	 * Built once per bean instance. MessageFormat fills the resource pattern's {0} and {1} with 1
	 * and 5. Later steps replace the text through setStepMessage; the bean never recomputes it.
	 */
	private String stepMessage = MessageFormat.format(
			MultiomsDeploymentUtil.getResourceString("MULTIOMS_INITIALSETUP_STEP"),
					new Object[] { Integer.valueOf(1), Integer.valueOf(5) });

	public void setStepMessage(String stepMessage) {
		this.stepMessage = stepMessage;
	}

	public String getStepMessage() {
		return stepMessage;
	}
	
	
	public void setMiddlewareHome(String middlewareHome) {
		this.middlewareHome = middlewareHome;
	}

	public String getMiddlewareHome() {
		return middlewareHome;
	}
	
	public void setSourceHostName(String sourceHostName)
    {	    
        this.sourceHostName = sourceHostName;
    }

    public String getSourceHostName()
    {
        return sourceHostName;
    }
    
    public void setDestinationHostName(String destinationHostName)
    {	    
        this.destinationHostName = destinationHostName;
    }

    public String getDestinationHostName()
    {
        return destinationHostName;
    }

    /**
     * Stores the mode and sets the matching display text. The argument must not be null, because
     * equalsIgnoreCase is called on it. Matching ignores case, so "HTTP" or "Http" selects the
     * HTTP resource and "ftp" selects FTP. Any other value, including an empty string, falls
     * through to the SHAREDLOC resource.
     */
    public void setFileTransferMode(String fileTransferMode)
    {
        this.fileTransferMode = fileTransferMode;
        
        if(fileTransferMode.equalsIgnoreCase("http"))
            setFileTransferModeDisplay(MultiomsDeploymentUtil.getResourceString("HTTP"));
        else if(fileTransferMode.equalsIgnoreCase("ftp"))
            setFileTransferModeDisplay(MultiomsDeploymentUtil.getResourceString("FTP"));
        else
            setFileTransferModeDisplay(MultiomsDeploymentUtil.getResourceString("SHAREDLOC"));
    }

    public String getFileTransferMode()
    {
        return fileTransferMode;
    }
    
    /**
     * Public, so callers can override the display text, but the next setFileTransferMode call
     * replaces it again.
     */
    public void setFileTransferModeDisplay(String fileTransferModeDisplay)
    {
        this.fileTransferModeDisplay = fileTransferModeDisplay;
    }

    public String getFileTransferModeDisplay()
    {
        return fileTransferModeDisplay;
    }
    
    public void setNetworkPath(String networkPath)
    {
        this.networkPath = networkPath;
    }

    public String getNetworkPath()
    {
        return networkPath;
    }
    
    
    public void setSrcStagingLoc(String srcStagingLoc)
    {
        this.srcStagingLoc = srcStagingLoc;
    }

    public String getSrcStagingLoc()
    {
        return srcStagingLoc;
    }
    
    
    public void setDestStagingLoc(String destStagingLoc)
    {
        this.destStagingLoc = destStagingLoc;
    }

    public String getDestStagingLoc()
    {
        return destStagingLoc;
    }
  

    /**
     * Stored without trimming, unlike the HTTPS managed server and management service port setters
     * below.
     */
    public void setAdminServerHTTPSPort(String adminServerHTTPSPort)
    {
        this.adminServerHTTPSPort = adminServerHTTPSPort;
    }

    public String getAdminServerHTTPSPort()
    {
        return adminServerHTTPSPort;
    }


    /**
     * Stored without trimming; surrounding spaces are kept as entered.
     */
    public void setManagedServerPort(String managedServerPort)
    {
        this.managedServerPort = managedServerPort;
    }

    public String getManagedServerPort()
    {
        return managedServerPort;
    }

    /**
     * Trims before storing, so " 7802 " becomes "7802". A null argument throws
     * NullPointerException from trim().
     */
    public void setManagedServerHTTPSPort(String managedServerHTTPSPort)
    {
        this.managedServerHTTPSPort = managedServerHTTPSPort.trim();
    }

    public String getManagedServerHTTPSPort()
    {
        return managedServerHTTPSPort;
    }

    /**
     * Trims like setManagedServerHTTPSPort, so null input throws.
     */
    public void setNodeManagedPort(String nodeManagedPort)
    {
        this.nodeManagedPort = nodeManagedPort.trim();
    }

    public String getNodeManagedPort()
    {
        return nodeManagedPort;
    }

    
    /**
     * Trimmed because this port is placed into the generated load balancer entries. A null
     * argument throws NullPointerException.
     */
    public void setManagementServiceUploadPort(String managementServiceUploadPort)
    {
        this.managementServiceUploadPort = managementServiceUploadPort.trim();
    }

    public String getManagementServiceUploadPort()
    {
        return managementServiceUploadPort;
    }
    
    /**
     * Trimmed before storing; getSlbPool and getSlbMonitor use this value for the secure upload
     * entries.
     */
    public void setManagementServiceUploadHTTPSPort(String managementServiceUploadHTTPSPort)
    {
        this.managementServiceUploadHTTPSPort = managementServiceUploadHTTPSPort.trim();
    }

    public String getManagementServiceUploadHTTPSPort()
    {
        return managementServiceUploadHTTPSPort;
    }
    
    
    /**
     * Trimmed before storing; it feeds the unsecure console pool and monitor entries.
     */
    public void setManagementServiceConsolePort(String managementServiceConsolePort)
    {
        this.managementServiceConsolePort = managementServiceConsolePort.trim();
    }

    public String getManagementServiceConsolePort()
    {
        return managementServiceConsolePort;
    }
    
    /**
     * Trimmed before storing; it feeds the secure console pool and monitor entries.
     */
    public void setManagementServiceConsoleHTTPSPort(String managementServiceConsoleHTTPSPort)
    {
        this.managementServiceConsoleHTTPSPort = managementServiceConsoleHTTPSPort.trim();
    }

    public String getManagementServiceConsoleHTTPSPort()
    {
        return managementServiceConsoleHTTPSPort;
    }
    
    public void setOracleHome(String oracleHome)
    {
        this.oracleHome = oracleHome;
    }

    public String getOracleHome()
    {
        return oracleHome;
    }
    
    public void setSrcInstanceHome(String srcInstanceHome)
    {
        this.srcInstanceHome = srcInstanceHome;
    }

    public String getSrcInstanceHome()
    {
        return srcInstanceHome;
    }
    
    public void setDestInstanceHome(String destInstanceHome)
    {
        this.destInstanceHome = destInstanceHome;
    }

    public String getDestInstanceHome()
    {
        return destInstanceHome;
    }

    
    public void setAdminUserName(String adminUserName)
    {
        this.adminUserName = adminUserName;
    }

    public String getAdminUserName()
    {
        return adminUserName;
    }

    public void setAdminPassword(String adminPassword)
    {
        this.adminPassword = adminPassword;
    }

    public String getAdminPassword()
    {
        return adminPassword;
    }


    /**
     * The stored list is discarded the next time getSlbPool runs, because that getter rebuilds the
     * field.
     */
    public void setSlbPool(ArrayList slbPool)
    {	    
        this.slbPool = slbPool;
    }

    /**
     * Rebuilds the destination pool list on each call with exactly four entries, in this order:
     * secure upload, agent upload, secure console, unsecure console. Each entry is a resource
     * string looked up with the destination host name and the matching port. Reading before the
     * ports are set passes null ports to the lookup.
     */
    public ArrayList getSlbPool( )
    {
    	
    	// A new list on every call keeps repeated reads from piling up duplicate entries in the
    	// field.
    	slbPool=new ArrayList();
    	
        String secureUploadPort = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_SECUREUPLOAD_POOL",getDestinationHostName(),getManagementServiceUploadHTTPSPort());
        String agentRegPort = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_AGENT_POOL",getDestinationHostName(),getManagementServiceUploadPort());
        
        String secureConsolePort = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_SECURECONSOLE_POOL",getDestinationHostName(),getManagementServiceConsoleHTTPSPort());
        String unsecureConsolePort = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_UNSECURECONSOLE_POOL",getDestinationHostName(),getManagementServiceConsolePort());
       
        slbPool.add(secureUploadPort);
        slbPool.add(agentRegPort);
        slbPool.add(secureConsolePort);
        slbPool.add(unsecureConsolePort);
        
    	return slbPool;
    }
   
    
    public void setSlbPoolStr(String slbPoolStr)
    {	    
        this.slbPoolStr = slbPoolStr;
    }

    /**
     * Builds the same four pool entries as getSlbPool, in the same order, and joins them into one
     * string. It ignores the slbPoolStr field entirely.
     */
    public String getSlbPoolStr( )
    {
    	StringBuilder slbPoolBuild=new StringBuilder();
    	String secureUploadPort = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_SECUREUPLOAD_POOL",getDestinationHostName(),getManagementServiceUploadHTTPSPort());
        String agentRegPort = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_AGENT_POOL",getDestinationHostName(),getManagementServiceUploadPort());
        
        String secureConsolePort = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_SECURECONSOLE_POOL",getDestinationHostName(),getManagementServiceConsoleHTTPSPort());
        String unsecureConsolePort = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_UNSECURECONSOLE_POOL",getDestinationHostName(),getManagementServiceConsolePort());
       
        // Every entry, including the last, is followed by '#', so entries a, b, c, d give
        // "a#b#c#d#". String.split("#") on that result yields four parts, because trailing empty
        // strings are dropped.
        slbPoolBuild.append(secureUploadPort).append("#");
        slbPoolBuild.append(agentRegPort).append("#");
        
        slbPoolBuild.append(secureConsolePort).append("#");
        slbPoolBuild.append(unsecureConsolePort).append("#");
        
    	return slbPoolBuild.toString();
    }
    
    
    public void setSlbMonitorStr(String slbMonitorStr)
    {	    
        this.slbMonitorStr = slbMonitorStr;
    }

    /**
     * Monitor counterpart of getSlbPoolStr. It looks up the four _MONITOR keys with the
     * destination host and the same ports, and each entry ends with '#'.
     */
    public String getSlbMonitorStr( )
    {
    	
    	StringBuilder slbMonitorBuild=new StringBuilder();
    	
    	
        String secureUploadMonitor =  MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_SECUREUPLOAD_MONITOR",getDestinationHostName(),getManagementServiceUploadHTTPSPort());
        String agentRegMonitor = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_AGENT_MONITOR",getDestinationHostName(),getManagementServiceUploadPort());
        String secureConsoleMonitor =  MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_SECURECONSOLE_MONITOR",getDestinationHostName(),getManagementServiceConsoleHTTPSPort());
        String unsecureConsoleMonitor = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_UNSECURECONSOLE_MONITOR",getDestinationHostName(),getManagementServiceConsolePort());
       
        slbMonitorBuild.append(secureUploadMonitor).append("#");
        slbMonitorBuild.append(agentRegMonitor).append("#");
        slbMonitorBuild.append(secureConsoleMonitor).append("#");
        slbMonitorBuild.append(unsecureConsoleMonitor).append("#");
        
    
    	return slbMonitorBuild.toString();
    }
    
    public void setSlbMonitor(ArrayList slbMonitor)
    {	    
        this.slbMonitor = slbMonitor;
    }

    /**
     * List form of getSlbMonitorStr. It replaces the field with four fresh entries on each call,
     * in the same order as the string.
     */
    public ArrayList getSlbMonitor( )
    {
    	
    	slbMonitor=new ArrayList();
    	
        String secureUploadMonitor =  MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_SECUREUPLOAD_MONITOR",getDestinationHostName(),getManagementServiceUploadHTTPSPort());
        String agentRegMonitor = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_AGENT_MONITOR",getDestinationHostName(),getManagementServiceUploadPort());
        String secureConsoleMonitor =  MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_SECURECONSOLE_MONITOR",getDestinationHostName(),getManagementServiceConsoleHTTPSPort());
        String unsecureConsoleMonitor = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_UNSECURECONSOLE_MONITOR",getDestinationHostName(),getManagementServiceConsolePort());
       
        slbMonitor.add(secureUploadMonitor);
        slbMonitor.add(agentRegMonitor);
        slbMonitor.add(secureConsoleMonitor);
        slbMonitor.add(unsecureConsoleMonitor);
    	return slbMonitor;
    }
    
    
    public void setSourceSlbPool(ArrayList sourceSlbPool)
    {	    
        this.sourceSlbPool = sourceSlbPool;
    }

    /**
     * Source-side version of getSlbPool. It uses the SRC keys, the source host name and the source
     * management service ports. Those ports are stored untrimmed, so any surrounding spaces reach
     * the lookup.
     */
    public ArrayList getSourceSlbPool( )
    {
    	
    	sourceSlbPool=new ArrayList();
    	
        String srcSecureUploadPort = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SRC_SLB_SECUREUPLOAD_POOL",getSourceHostName(),getSourceManagementServiceUploadHTTPSPort());
        String srcAgentRegPort = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SRC_SLB_AGENT_POOL",getSourceHostName(),getSourceManagementServiceUploadPort());
        
        String srcSecureConsolePort = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SRC_SLB_SECURECONSOLE_POOL",getSourceHostName(),getSourceManagementServiceConsoleHTTPSPort());
        String srcUnsecureConsolePort = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SRC_SLB_UNSECURECONSOLE_POOL",getSourceHostName(),getSourceManagementServiceConsolePort());
       
        sourceSlbPool.add(srcSecureUploadPort);
        sourceSlbPool.add(srcAgentRegPort);
        sourceSlbPool.add(srcSecureConsolePort);
        sourceSlbPool.add(srcUnsecureConsolePort);
        
    	return sourceSlbPool;
    }
    
    
    
    public void setSourceSlbVirtualServer(ArrayList sourceSlbVirtualServer)
    {	    
        this.sourceSlbVirtualServer = sourceSlbVirtualServer;
    }

    /**
     * Builds four virtual server entries from resource keys alone, with no host or port arguments.
     * The list's contents therefore do not depend on any field of the bean, though a new list is
     * created each time.
     */
    public ArrayList getSourceSlbVirtualServer( )
    {
    	
    	sourceSlbVirtualServer=new ArrayList();
    	
    	String srcVSSecureUploadPort = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SRC_SLB_VS_SECUREUPLOAD");
        String srcVSAgentRegPort = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SRC_SLB_VS_AGENT");
           
        String srcVSSecureConsolePort = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SRC_SLB_VS_SECURECONSOLE");
        String srcVSUnsecureConsolePort = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SRC_SLB_VS_UNSECURECONSOLE");
        
        
        sourceSlbVirtualServer.add(srcVSSecureUploadPort);
        sourceSlbVirtualServer.add(srcVSAgentRegPort);
        sourceSlbVirtualServer.add(srcVSSecureConsolePort);
        sourceSlbVirtualServer.add(srcVSUnsecureConsolePort);
        
    	return sourceSlbVirtualServer;
    }
   
    
    
    public void setSourceSlbMonitor(ArrayList sourceSlbMonitor)
    {	    
        this.sourceSlbMonitor = sourceSlbMonitor;
    }

    /**
     * Source-side monitor list: four entries built from the source host name and source ports, in
     * the same order as getSourceSlbPool.
     */
    public ArrayList getSourceSlbMonitor( )
    {
    	
    	sourceSlbMonitor=new ArrayList();
    	
        String srcSecureUploadMonitor =  MultiomsDeploymentUtil.getResourceString("MULTIOMS_SRC_SLB_SECUREUPLOAD_MONITOR",getSourceHostName(),getSourceManagementServiceUploadHTTPSPort());
        String srcAgentRegMonitor = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SRC_SLB_AGENT_MONITOR",getSourceHostName(),getSourceManagementServiceUploadPort());
        String srcSecureConsoleMonitor =  MultiomsDeploymentUtil.getResourceString("MULTIOMS_SRC_SLB_SECURECONSOLE_MONITOR",getSourceHostName(),getSourceManagementServiceConsoleHTTPSPort());
        String srcUnsecureConsoleMonitor = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SRC_SLB_UNSECURESONCONSOLE_MONITOR",getSourceHostName(),getSourceManagementServiceConsolePort());
       
        sourceSlbMonitor.add(srcSecureUploadMonitor);
        sourceSlbMonitor.add(srcAgentRegMonitor);
        sourceSlbMonitor.add(srcSecureConsoleMonitor);
        sourceSlbMonitor.add(srcUnsecureConsoleMonitor);
    	return sourceSlbMonitor;
    }
    

	public void setGsPreChecks(List gsPreChecks) {
		this.gsPreChecks = gsPreChecks;
	}


	public List getGsPreChecks() {
		return gsPreChecks;
	}
	
	
	/**
	 * Value-change listener for the four task list checkboxes. It identifies the checkbox by
	 * component id, stores its new value in the matching flag, then recomputes the next-button
	 * state from all four flags. Because the flags persist between events, the result depends on
	 * earlier events as well as this one.
	 */
	@SuppressWarnings("deprecation")
	public void prepareTaskListCheck(ValueChangeEvent valueChangeEvent) {
		m_log.debug("inside prepareTaskListCheck..");
		m_log.debug("isTLAgent..."+isTLAgent);
    	m_log.debug("isTLMSLoadBalancer..."+isTLMSLoadBalancer);
    	m_log.debug("isTLSwlib..."+isTLSwlib);
    	m_log.debug("isTLMSReposAdminServer..."+isTLMSReposAdminServer);
		// The component id is the only way to tell which checkbox fired, and it is compared
		// ignoring case, so "TLSwlib" matches "tlswlib".
		m_log.debug("get source name.."+valueChangeEvent.getComponent().getId());
		String sourceId =valueChangeEvent.getComponent().getId();
		// Boolean.parseBoolean returns true only for "true" in any case; any other text gives
		// false. A null new value throws at toString().
		boolean  newValue =Boolean.parseBoolean(valueChangeEvent.getNewValue().toString());
		m_log.debug("new values..."+newValue);
		
		// An id that matches none of the four branches leaves every flag unchanged, but the
		// next-button state below is still recomputed.
		if(sourceId.equalsIgnoreCase("tlinstallagent")) {
			m_log.debug("setting tlinstallagent");
			setIsTLAgent(newValue);
		} else if(sourceId.equalsIgnoreCase("tlloadbalance")) {
    		m_log.debug("setting tlloadbalance ");
    		setIsTLMSLoadBalancer(newValue);
    	} else if (sourceId.equalsIgnoreCase("tlswlib")) {
    		m_log.debug("setting tlswlib");
    		setIsTLSwlib(newValue);
    	} else if (sourceId.equalsIgnoreCase("tlmsreposadmin")) {
    		m_log.debug("setting tlmsreposadmin");
    		setIsTLMSReposAdminServer(newValue);
    	}
    	
		
		
		
		
		// With agent, load balancer and swlib already true and admin server false, the button
		// stays disabled. A later event from "tlmsreposadmin" with true makes all four true and
		// enables it, and unchecking any one box disables it again.
		if(isTLAgent&&isTLMSLoadBalancer&&isTLMSReposAdminServer&&isTLSwlib) {
			m_log.debug("all check box are enabled ..enable next ");
			setIsNextButtonEnabled(true);
		} else {
			m_log.debug("check box not enabled .. disable next button");
			setIsNextButtonEnabled(false);
		}
		
		
		
	}
	
	/**
	 * prepareTaskListCheck overwrites this value on its next call.
	 */
	public void setIsNextButtonEnabled(boolean isNextButtonEnabled) {
		this.isNextButtonEnabled = isNextButtonEnabled;
	}


	/**
	 * The setIsNextButtonEnabled/isIsNextButtonEnabled pair exposes a JavaBean boolean property
	 * named isNextButtonEnabled, not nextButtonEnabled.
	 */
	public boolean isIsNextButtonEnabled() {
		return isNextButtonEnabled;
	}
	
	/**
	 * Also written by prepareTaskListCheck for the "tlinstallagent" checkbox, and read through
	 * isIsTLAgent.
	 */
	public void setIsTLAgent(boolean isTLAgent) {
		this.isTLAgent = isTLAgent;
	}


	public boolean isIsTLAgent() {
		return isTLAgent;
	}
	
	public void setProcessCountExceedsLimit(boolean processCountExceedsLimit) {
		this.processCountExceedsLimit = processCountExceedsLimit;
	}


	public boolean isProcessCountExceedsLimit() {
		return processCountExceedsLimit;
	}
	
	public String getLatestProcCountMsg() {
		return this.latestProcCountMsg;
	}
	
	public void setLatestProcCountMsg(String msg) {
		this.latestProcCountMsg=msg;
	}
	
	
	/**
	 * Written by prepareTaskListCheck for the "tlloadbalance" checkbox.
	 */
	public void setIsTLMSLoadBalancer(boolean isTLMSLoadBalancer) {
		this.isTLMSLoadBalancer = isTLMSLoadBalancer;
	}
	
	public boolean isIsTLMSLoadBalancer() {
		return isTLMSLoadBalancer;
	}
	
	/**
	 * Written by prepareTaskListCheck for the "tlswlib" checkbox.
	 */
	public void setIsTLSwlib(boolean isTLSwlib) {
		this.isTLSwlib = isTLSwlib;
	}
	
	public boolean isIsTLSwlib() {
		return isTLSwlib;
	}
	
	/**
	 * Written by prepareTaskListCheck for the "tlmsreposadmin" checkbox.
	 */
	public void setIsTLMSReposAdminServer(boolean isTLMSReposAdminServer) {
		this.isTLMSReposAdminServer = isTLMSReposAdminServer;
	}
	
	public boolean isIsTLMSReposAdminServer() {
		return isTLMSReposAdminServer;
	}
	
	/**
	 * Kept as a string rather than a boolean; the bean stores it without checking its value.
	 */
	public void setCloningRequired(String cloningRequired)
    {	    
        this.cloningRequired = cloningRequired;
    }

    public String getCloningRequired()
    {
        return cloningRequired;
    }
    
    public void setCloningReqPopupDisplayed(boolean cloningReqPopupDisplayed) {
		this.cloningReqPopupDisplayed = cloningReqPopupDisplayed;
	}
	
	public boolean isCloningReqPopupDisplayed() {
		return cloningReqPopupDisplayed;
	}
	
	public void setCloningRequiredWarningMsg(String cloningRequiredWarningMsg)
    {	    
        this.cloningRequiredWarningMsg = cloningRequiredWarningMsg;
    }

    public String getCloningRequiredWarningMsg()
    {
        return cloningRequiredWarningMsg;
    }
    
    public void setCloneRequiredOkButton(boolean cloneRequiredOkButton) {
		this.cloneRequiredOkButton = cloneRequiredOkButton;
	}
	
	public boolean isCloneRequiredOkButton() {
		return cloneRequiredOkButton;
	}
	
	
	public void setTaskListAgentMsg(String taskListAgentMsg)
    {	    
        this.taskListAgentMsg = taskListAgentMsg;
    }

    public String getTaskListAgentMsg()
    {
        return taskListAgentMsg;
    }
    
    
    public void setSrcStagingTipMsg(String srcStagingTipMsg)
    {	    
        this.srcStagingTipMsg = srcStagingTipMsg;
    }

    public String getSrcStagingTipMsg()
    {
        return srcStagingTipMsg;
    }
    
    public void setDestStagingTipMsg(String destStagingTipMsg)
    {	    
        this.destStagingTipMsg = destStagingTipMsg;
    }

    public String getDestStagingTipMsg()
    {
        return destStagingTipMsg;
    }
    
    public void setSharedNetworkPathTipMsg(String sharedNetworkPathTipMsg)
    {	    
        this.sharedNetworkPathTipMsg = sharedNetworkPathTipMsg;
    }

    public String getSharedNetworkPathTipMsg()
    {
        return sharedNetworkPathTipMsg;
    }
    
    public void setEmailRecipients(String emailRecipients)
    {	    
        this.emailRecipients = emailRecipients;
    }

    public String getEmailRecipients()
    {
        return emailRecipients;
    }
    
    
    public void setSourceAdminServerHTTPSPort(String sourceAdminServerHTTPSPort)
    {
        this.sourceAdminServerHTTPSPort = sourceAdminServerHTTPSPort;
    }

    public String getSourceAdminServerHTTPSPort()
    {
        return sourceAdminServerHTTPSPort;
    }


    public void setSourceManagedServerPort(String sourceManagedServerPort)
    {
        this.sourceManagedServerPort = sourceManagedServerPort;
    }

    public String getSourceManagedServerPort()
    {
        return sourceManagedServerPort;
    }

    public void setSourceManagedServerHTTPSPort(String sourceManagedServerHTTPSPort)
    {
        this.sourceManagedServerHTTPSPort = sourceManagedServerHTTPSPort;
    }

    public String getSourceManagedServerHTTPSPort()
    {
        return sourceManagedServerHTTPSPort;
    }

    public void setSourceNodeManagedPort(String sourceNodeManagedPort)
    {
        this.sourceNodeManagedPort = sourceNodeManagedPort;
    }

    public String getSourceNodeManagedPort()
    {
        return sourceNodeManagedPort;
    }

    
    public void setSourceManagementServiceUploadPort(String sourceManagementServiceUploadPort)
    {
        this.sourceManagementServiceUploadPort = sourceManagementServiceUploadPort;
    }

    public String getSourceManagementServiceUploadPort()
    {
        return sourceManagementServiceUploadPort;
    }
    
    public void setSourceManagementServiceUploadHTTPSPort(String sourceManagementServiceUploadHTTPSPort)
    {
        this.sourceManagementServiceUploadHTTPSPort = sourceManagementServiceUploadHTTPSPort;
    }

    public String getSourceManagementServiceUploadHTTPSPort()
    {
        return sourceManagementServiceUploadHTTPSPort;
    }
    
    
    public void setSourceManagementServiceConsolePort(String sourceManagementServiceConsolePort)
    {
        this.sourceManagementServiceConsolePort = sourceManagementServiceConsolePort;
    }

    public String getSourceManagementServiceConsolePort()
    {
        return sourceManagementServiceConsolePort;
    }
    
    public void setSourceManagementServiceConsoleHTTPSPort(String sourceManagementServiceConsoleHTTPSPort)
    {
        this.sourceManagementServiceConsoleHTTPSPort = sourceManagementServiceConsoleHTTPSPort;
    }

    public String getSourceManagementServiceConsoleHTTPSPort()
    {
        return sourceManagementServiceConsoleHTTPSPort;
    }
    
    public void setSourceHostUserName(String sourceHostUserName)
    {	    
        this.sourceHostUserName = sourceHostUserName;
    }

    public String getSourceHostUserName()
    {
        return sourceHostUserName ;
    }
  

    public void setDestinationHostUserName(String destinationHostUserName)
    {	    
        this.destinationHostUserName = destinationHostUserName;
    }

    public String getDestinationHostUserName()
    {
        return destinationHostUserName ;
    }

    public void setProcedureName(String procedureName)
    {	    
        this.procedureName = procedureName;
    }

    public String getProcedureName()
    {
        return procedureName;
    }
    
    public void setEmailNotificationReq(String emailNotificationReq)
    {	    
        this.emailNotificationReq = emailNotificationReq;
    }

    public String getEmailNotificationReq()
    {
        return emailNotificationReq;
    }
    
    /**
     * The map is stored by reference, so changes the caller makes to it later are visible through
     * the getter.
     */
    public void setSourceTargetProps(HashMap<String, String> sourceTargetProps)
    {	    
        this.sourceTargetProps = sourceTargetProps;
    }

    public HashMap<String, String> getSourceTargetProps()
    {
        return sourceTargetProps;
    }
    
    /**
     * Stored by reference like the source map.
     */
    public void setDestinationTargetProps(HashMap<String, String> destinationTargetProps)
    {	    
        this.destinationTargetProps = destinationTargetProps;
    }

    public HashMap<String, String> getDestinationTargetProps()
    {
        return destinationTargetProps;
    }
    
    
    public void setPrereqCheckReq(boolean prereqCheckReq)
    {	    
        this.prereqCheckReq = prereqCheckReq;
    }

    public boolean isPrereqCheckReq()
    {
        return prereqCheckReq;
    }
    
    public void setJavaHome(String javaHome) {
        this.javaHome = javaHome;
    }

    public String getJavaHome()  {
        return this.javaHome;
    }
 
    public void setEnableFTP(boolean enable) {
        this.enableFTP = enable;
    }

    public boolean isEnableFTP()  {
        return this.enableFTP;
    }
    
    public void setBipHTTPSPort(String bipHTTPSPort) {
        this.bipHTTPSPort = bipHTTPSPort;
    }

    public String getBipHTTPSPort()  {
        return this.bipHTTPSPort;
    }
    
    public void setBipPort(String bipPort) {
        this.bipPort = bipPort;
    }

    public String getBipPort()  {
        return this.bipPort;
    }
    
     
    public void setSourceBipHTTPSPort(String sourceBipHTTPSPort) {
        this.sourceBipHTTPSPort = sourceBipHTTPSPort;
    }

    public String getSourceBipHTTPSPort()  {
        return this.sourceBipHTTPSPort;
    }
    
    public void setSourceBipPort(String sourceBipPort) {
        this.sourceBipPort = sourceBipPort;
    }

    public String getSourceBipPort()  {
        return this.sourceBipPort;
    }
    
    
    public void setBipSharedStorageConfig(String bipSharedStorageConfig) {
        this.bipSharedStorageConfig = bipSharedStorageConfig;
    }

    public String getBipSharedStorageConfig()  {
        return this.bipSharedStorageConfig;
    }
    
    public void setBipSharedStorageCluster(String bipSharedStorageCluster) {
        this.bipSharedStorageCluster = bipSharedStorageCluster;
    }

    public String getBipSharedStorageCluster()  {
        return this.bipSharedStorageCluster;
    }
    
    /**
     * Exposed as property bipSharedStorageConfigured but backed by the field
     * sharedStorageConfigured. The boolean getter uses the get prefix rather than is.
     */
    public void setBipSharedStorageConfigured(boolean sharedStorageConfigured) {
     
        this.sharedStorageConfigured = sharedStorageConfigured;
    }

    public boolean getBipSharedStorageConfigured()  {
        return this.sharedStorageConfigured;
    }
    
    /**
     * Property bipSharedStorageValid maps to the field sharedStorageValid, which starts at 0.
     */
    public void setBipSharedStorageValid(int sharedStorageValid) {
     
        this.sharedStorageValid = sharedStorageValid;
    }

    public int getBipSharedStorageValid()  {
        return this.sharedStorageValid;
    }

    
    public void setSourceBipConsoleHTTPSPort(String sourceBipConsoleHTTPSPort) {
        this.sourceBipConsoleHTTPSPort = sourceBipConsoleHTTPSPort;
    }

    public String getSourceBipConsoleHTTPSPort()  {
        return this.sourceBipConsoleHTTPSPort;
    }
    
    public void setSourceBipConsolePort(String sourceBipConsolePort) {
        this.sourceBipConsolePort = sourceBipConsolePort;
    }

    public String getSourceBipConsolePort()  {
        return this.sourceBipConsolePort;
    }
    
    public void setBipConsoleHTTPSPort(String bipConsoleHTTPSPort) {
        this.bipConsoleHTTPSPort = bipConsoleHTTPSPort;
    }

    public String getBipConsoleHTTPSPort()  {
        return this.bipConsoleHTTPSPort;
    }

    public void setBipConsolePort(String bipConsolePort) {
        this.bipConsolePort = bipConsolePort;
    }

    public String getBipConsolePort()  {
        return this.bipConsolePort;
    }
    
    /**
     * Refreshes m_enableBip from isBipEnabled on each call and returns it. Since isBipEnabled
     * returns false, this returns false.
     */
    public boolean isEnableBip()  {
    	m_enableBip = isBipEnabled();
        return m_enableBip;
    }

    /**
     * Chooses the label resource key. With isBipEnabled returning false, the MULTIOMS_SWLIB text
     * is returned and the combined SWLIBANDBIP key is not used.
     */
    public String getMultiOmsSharedStorageBIPandSWlib()  {
    	String nls = "MULTIOMS_SWLIB";
        if (isBipEnabled()) {
        	nls = "MULTIOMS_SWLIBANDBIP";
        }
        return MultiomsDeploymentUtil.getResourceString(nls);
    }
    
    /**
     * Message counterpart of getMultiOmsSharedStorageBIPandSWlib. It picks MULTIOMS_SWLIB_MSG
     * unless isBipEnabled is true.
     */
    public String getMultiOmsSharedStorageBIPandSWlibMsg()  {
    	String nls = "MULTIOMS_SWLIB_MSG";
        if (isBipEnabled()) {
        	nls = "MULTIOMS_SWLIBANDBIP_MSG";
        }
        return MultiomsDeploymentUtil.getResourceString(nls);
    }
    
    /**
     * Static and final, returning the constant false. isEnableBip and both shared storage text
     * getters depend on it, so this one value decides all three.
     */
    public static final boolean isBipEnabled()
    {   
    	return false;
    }
}
