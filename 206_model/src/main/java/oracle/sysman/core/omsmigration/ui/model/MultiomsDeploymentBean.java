/*
 * Holds the state of a multi-step page flow that sets up an OMS on a destination host from a
 * source host: host names and users, staging and home paths, the file transfer mode, admin
 * credentials, and matching source-side and destination-side port values. Most members are plain
 * accessors. The load balancer pool and monitor getters rebuild their lists or '#'-joined strings
 * on every call from a host name and four upload and console port fields. prepareTaskListCheck
 * records task-list checkbox changes and enables Next only when the required boxes are checked.
 * That decision, the HA/LB checkbox state and the shared-storage labels all depend on isMultiOMS,
 * which queries the repository each time it is called.
 */
package oracle.sysman.core.omsmigration.ui.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.core.omsmigration.ui.util.MultiomsDeploymentUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Apart from the trimming setters and setFileTransferMode, setters store values exactly as given,
 * and the derived getters read whatever is stored at the moment they are called, so callers must
 * set host names and ports before the page reads the pool or monitor values.
 */
public class MultiomsDeploymentBean {
	/**
	 * Receives the debug trace from prepareTaskListCheck and the SQL errors that isMultiOMS logs
	 * instead of rethrowing.
	 */
	private static final Category m_log = Category.getInstance(MultiomsDeploymentBean.class);

	/**
	 * Passed as the host argument to every source-side pool and monitor resource string built
	 * below.
	 */
	private  String sourceHostName;
	/**
	 * Passed as the host argument to every destination-side pool and monitor resource string built
	 * below.
	 */
	private  String destinationHostName;
	/**
	 * Raw mode as given to setFileTransferMode; the localized label in the next field is derived
	 * from it there, so the two stay consistent only when the mode is changed through that setter.
	 */
	private  String fileTransferMode; 
	private  String fileTransferModeDisplay;
    private  String networkPath;
	private  String srcStagingLoc;	
	private  String destStagingLoc;
	/**
	 * Destination-side ports are kept as strings; the four management service ports among them
	 * feed the destination pool and monitor getters.
	 */
	private  String adminServerHTTPSPort;
	private  String managedServerPort;
	private  String managedServerHTTPSPort;
	private  String nodeManagedPort;
	private  String managementServiceUploadPort;
	private  String managementServiceUploadHTTPSPort;
	private  String managementServiceConsolePort;
	private  String managementServiceConsoleHTTPSPort;
	/**
	 * Source-side counterparts of the ports above, read only by the source pool and monitor
	 * getters; their setters do not trim.
	 */
	private  String sourceAdminServerHTTPSPort;
	private  String sourceManagedServerPort;
	private  String sourceManagedServerHTTPSPort;
	private  String sourceNodeManagedPort;
	private  String sourceManagementServiceUploadPort;
	private  String sourceManagementServiceUploadHTTPSPort;
	private  String sourceManagementServiceConsolePort;
	private  String sourceManagementServiceConsoleHTTPSPort;
	private  String sourceHostUserName;
	private  String destinationHostUserName;
	private  List gsPreChecks=null;	
	private  String oracleHome;
	private  String middlewareHome;
	private  String softwareLibrary;
	private  String srcInstanceHome;
	private  String destInstanceHome;
	private  String adminUserName;
	private  String adminPassword;
	/**
	 * The SLB list fields are reassigned by their getters on each call, so a list stored through
	 * the matching setter is never what a getter returns.
	 */
	private  ArrayList slbPool=null;
	private  String slbPoolStr;
	private  String slbMonitorStr;
	private  ArrayList slbMonitor=null;
	private  ArrayList sourceSlbPool=null;
	private  ArrayList sourceSlbMonitor=null;
	private  ArrayList sourceSlbVirtualServer=null;
	/**
	 * Written only through setIsNextButtonEnabled, which prepareTaskListCheck calls after every
	 * checkbox change.
	 */
	private   boolean isNextButtonEnabled=false;
	/**
	 * The task-list flags set by prepareTaskListCheck according to the id of the component that
	 * changed.
	 */
	private   boolean isTLAgent=false;
	private   boolean isPackageInstallation=false;
	private   boolean processCountExceedsLimit=false;
	/**
	 * Stored by its setter but not read by isDisable_HA_LB_checkboxes, which computes its answer
	 * from isMultiOMS instead.
	 */
	private   boolean disable_HA_LB_checkboxes=false;
	private   String latestProcCountMsg = null;
	private boolean isTLMSLoadBalancer=false;
	private  boolean isTLSwlib=false;
	private  boolean isTLMSReposAdminServer =false;
	private  boolean cloningReqPopupDisplayed = false;	
	private  String cloningRequired;
	private  String cloningRequiredWarningMsg;	
	private  boolean cloneRequiredOkButton;		
	private  String taskListAgentMsg;
	private  String srcStagingTipMsg;
	private  String destStagingTipMsg;
	private  String sharedNetworkPathTipMsg;
	private  String emailRecipients;
	private  String emailNotificationReq;
	private  HashMap<String,String>  sourceTargetProps = null;
	private  HashMap<String,String>  destinationTargetProps = null;
	private  String procedureName;
	/**
	 * Starts true, so prerequisite checks count as required until a caller sets this to false.
	 */
	private  boolean prereqCheckReq= true;
	private  String javaHome;	
	/**
	 * Starts true; this class only stores and returns it.
	 */
	private boolean enableFTP=true; 
	
	//BI
	private  String bipHTTPSPort;
	private  String bipPort;
	private  String bipConsoleHTTPSPort;
	private  String bipConsolePort;
	private String sourceBipHTTPSPort;
	private String sourceBipPort;
	private String sourceBipConsoleHTTPSPort;
	private String sourceBipConsolePort;
	private String bipSharedStorageConfig;
	private String bipSharedStorageCluster;
	/**
	 * Cache written only by isEnableBip, which overwrites it with isBipEnabled on every call.
	 */
	private boolean m_enableBip= false; 
	private boolean sharedStorageConfigured= false;
	/**
	 * Starts at 0; this class only stores and returns the value through the BipSharedStorageValid
	 * accessors.
	 */
	private int sharedStorageValid =0;
	/**
	 * Formats the MULTIOMS_INITIALSETUP_STEP resource pattern with the arguments 1 and 5 once per
	 * instance; setStepMessage replaces the text as the flow moves on.
	 */
	private String stepMessage = MessageFormat.format(MultiomsDeploymentUtil.getResourceString("MULTIOMS_INITIALSETUP_STEP"),  1,5);
	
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
	public void setSoftwareLibrary(String softwareLibrary) {
		this.softwareLibrary = softwareLibrary;
	}
	public String getSoftwareLibrary() {
		return softwareLibrary;
	}
	public void setSourceHostName(String sourceHostName) {
		this.sourceHostName = sourceHostName;
	}

	public String getSourceHostName() {
		return sourceHostName;
	}

	public void setDestinationHostName(String destinationHostName) {
		this.destinationHostName = destinationHostName;
	}

	public String getDestinationHostName() {
		return destinationHostName;
	}

	/**
	 * The mode is compared case-insensitively, so "HTTP" and "http" both get the HTTP label and
	 * "Ftp" gets the FTP label. Any other value, including an empty string, gets the SHAREDLOC
	 * label. The argument must not be null, because equalsIgnoreCase is called on it.
	 */
	public void setFileTransferMode(String fileTransferMode) {
		this.fileTransferMode = fileTransferMode;
		if(fileTransferMode.equalsIgnoreCase("http")) {
			setFileTransferModeDisplay(MultiomsDeploymentUtil.getResourceString("HTTP"));
		}else if(fileTransferMode.equalsIgnoreCase("ftp")) {
			setFileTransferModeDisplay(MultiomsDeploymentUtil.getResourceString("FTP"));		}
		else
			setFileTransferModeDisplay(MultiomsDeploymentUtil.getResourceString("SHAREDLOC"));
	}

	public String getFileTransferMode() {
		return fileTransferMode;
	}
	
	public void setFileTransferModeDisplay(String fileTransferModeDisplay) {
		this.fileTransferModeDisplay = fileTransferModeDisplay;
	}

	public String getFileTransferModeDisplay() {
		return fileTransferModeDisplay;
	}
	
	public void setNetworkPath(String networkPath) {
		this.networkPath= networkPath;
	}

	public String getNetworkPath() {
		return this.networkPath;
	}

	
	
	public void setSrcStagingLoc(String srcStagingLoc) {
		this.srcStagingLoc= srcStagingLoc;
	}

	public String getSrcStagingLoc() {
		return this.srcStagingLoc;
	}

	public void setDestStagingLoc(String destStagingLoc) {
		this.destStagingLoc= destStagingLoc;
	}

	public String getDestStagingLoc() {
		return this.destStagingLoc;
	}

	public void setAdminServerHTTPSPort(String adminServerHTTPSPort) {
		this.adminServerHTTPSPort = adminServerHTTPSPort;
	}

	public String getAdminServerHTTPSPort() {
		return adminServerHTTPSPort;
	}
	
	public void setManagedServerPort(String managedServerPort) {
		this.managedServerPort= managedServerPort;
	}

	public String getManagedServerPort() {
		return this.managedServerPort;
	}
	
	/**
	 * This setter and the five that follow it trim surrounding spaces, so " 4903 " is stored as
	 * "4903". A null argument makes trim throw. setManagedServerPort and setAdminServerHTTPSPort
	 * store the value unchanged.
	 */
	public void setManagedServerHTTPSPort(String managedServerHTTPSPort) {
		this.managedServerHTTPSPort = managedServerHTTPSPort.trim();
	}

	public String getManagedServerHTTPSPort() {
		return managedServerHTTPSPort;
	}
	
	public void setNodeManagedPort(String nodeManagedPort) {
		this.nodeManagedPort = nodeManagedPort.trim();
	}

	public String getNodeManagedPort() {
		return nodeManagedPort;
	}
	
	public void setManagementServiceUploadPort(String managementServiceUploadPort) {
		this.managementServiceUploadPort = managementServiceUploadPort.trim();
	}

	public String getManagementServiceUploadPort() {
		return managementServiceUploadPort;
	}
	
	public void setManagementServiceUploadHTTPSPort(String managementServiceUploadHTTPSPort) {
		this.managementServiceUploadHTTPSPort = managementServiceUploadHTTPSPort.trim();
	}

	public String getManagementServiceUploadHTTPSPort() {
		return managementServiceUploadHTTPSPort;
	}
	
	public void setManagementServiceConsolePort(String managementServiceConsolePort) {
		this.managementServiceConsolePort = managementServiceConsolePort.trim();
	}

	public String getManagementServiceConsolePort() {
		return managementServiceConsolePort;
	}
	
	public void setManagementServiceConsoleHTTPSPort(String managementServiceConsoleHTTPSPort) {
		this.managementServiceConsoleHTTPSPort = managementServiceConsoleHTTPSPort.trim();
	}

	public String getManagementServiceConsoleHTTPSPort() {
		return managementServiceConsoleHTTPSPort;
	}
	
	public void setOracleHome(String oracleHome) {
		this.oracleHome= oracleHome;
	}

	public String getOracleHome() {
		return this.oracleHome;
	}

	public void setSrcInstanceHome(String srcInstanceHome) {
		this.srcInstanceHome = srcInstanceHome;
	}

	public String getSrcInstanceHome() {
		return srcInstanceHome;
	}	
	
	
	public void setDestInstanceHome(String destInstanceHome) {
		this.destInstanceHome = destInstanceHome;
	}

	public String getDestInstanceHome() {
		return destInstanceHome;
	}

	public void setAdminUserName(String adminUserName) {
		this.adminUserName = adminUserName;
	}

	public String getAdminUserName() {
		return adminUserName;
	}
	
	public void setAdminPassword(String adminPassword) {
		this.adminPassword = adminPassword;
	}

	public String getAdminPassword() {
		return adminPassword;
	}
	
    public void setSlbPool(ArrayList slbPool) {
		this.slbPool=slbPool;
	}

	/**
	 * Builds a new four-element list on every call and replaces the field, so the result always
	 * reflects the current destination host and ports.
	 */
	public ArrayList getSlbPool() {
		this.slbPool = new ArrayList();
		// Each entry is a resource string filled with the destination host name and one port. The
		// order is secure upload (upload HTTPS port), agent (upload port), secure console (console
		// HTTPS port), then unsecure console (console port).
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
	
	public void setSlbPoolStr(String slbPoolStr) {
		this.slbPoolStr=slbPoolStr;		
       	}

	/**
	 * Produces the same four destination pool strings in the same order as getSlbPool, joined with
	 * '#'. Each entry is followed by '#', including the last, so entries A, B, C and D give
	 * "A#B#C#D#". The stored slbPoolStr is not consulted.
	 */
	public String getSlbPoolStr() {
		StringBuilder slbPoolBuild = new StringBuilder();
		String secureUploadPort = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_SECUREUPLOAD_POOL",getDestinationHostName(),getManagementServiceUploadHTTPSPort());
		String agentRegPort = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_AGENT_POOL",getDestinationHostName(),getManagementServiceUploadPort());
		String secureConsolePort = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_SECURECONSOLE_POOL",getDestinationHostName(),getManagementServiceConsoleHTTPSPort());
		String unsecureConsolePort = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_UNSECURECONSOLE_POOL",getDestinationHostName(),getManagementServiceConsolePort());
		slbPoolBuild.append(secureUploadPort).append("#");
		slbPoolBuild.append(agentRegPort).append("#");
		slbPoolBuild.append(secureConsolePort).append("#");
		slbPoolBuild.append(unsecureConsolePort).append("#");
		return slbPoolBuild.toString();
	}
	
    public void setSlbMonitorStr(String slbMonitorStr) {
		this.slbMonitorStr=slbMonitorStr;
		
       	}

	/**
	 * Monitor counterpart of getSlbPoolStr: it uses the same host, the same ports and the same
	 * order with the monitor resource keys, and ends with a trailing '#'. The stored slbMonitorStr
	 * is not read.
	 */
	public String getSlbMonitorStr() {
		 StringBuilder slbMonitorBuild = new StringBuilder();
		 String secureUploadMonitor = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_SECUREUPLOAD_MONITOR",getDestinationHostName(),getManagementServiceUploadHTTPSPort());
		 String agentRegMonitor = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_AGENT_MONITOR",getDestinationHostName(),getManagementServiceUploadPort());
		 String secureConsoleMonitor = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_SECURECONSOLE_MONITOR",getDestinationHostName(),getManagementServiceConsoleHTTPSPort());
		 String unsecureConsoleMonitor = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_UNSECURECONSOLE_MONITOR",getDestinationHostName(),getManagementServiceConsolePort());
		 slbMonitorBuild.append(secureUploadMonitor).append("#");
		 slbMonitorBuild.append(agentRegMonitor).append("#");
		 slbMonitorBuild.append(secureConsoleMonitor).append("#");
		 slbMonitorBuild.append(unsecureConsoleMonitor).append("#");
		 return slbMonitorBuild.toString();
	}
	public void setSlbMonitor(ArrayList slbMonitor) {
		this.slbMonitor=slbMonitor;
		
       	}

	/**
	 * List form of getSlbMonitorStr, rebuilt from the current destination host and ports on every
	 * call.
	 */
	public ArrayList getSlbMonitor() {
		slbMonitor = new ArrayList();
		String secureUploadMonitor = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_SECUREUPLOAD_MONITOR",getDestinationHostName(),getManagementServiceUploadHTTPSPort());
		String agentRegMonitor = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_AGENT_MONITOR",getDestinationHostName(),getManagementServiceUploadPort());
		String secureConsoleMonitor = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_SECURECONSOLE_MONITOR",getDestinationHostName(),getManagementServiceConsoleHTTPSPort());
		String unsecureConsoleMonitor = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SLB_UNSECURECONSOLE_MONITOR",getDestinationHostName(),getManagementServiceConsolePort());
		slbMonitor.add(secureUploadMonitor);
		slbMonitor.add(agentRegMonitor);
		slbMonitor.add(secureConsoleMonitor);
		slbMonitor.add(unsecureConsoleMonitor);
		return slbMonitor;
	}
	
	public void setSourceSlbPool(ArrayList sourceSlbPool) {
		this.sourceSlbPool=sourceSlbPool;		
		
       	}

	/**
	 * Source-side version of getSlbPool: it uses the source host name and the source management
	 * service ports, in the same secure upload, agent, secure console and unsecure console order.
	 */
	public ArrayList getSourceSlbPool() {
		sourceSlbPool = new ArrayList();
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
	
public void setSourceSlbVirtualServer(ArrayList sourceSlbVirtualServer) {
	    this.sourceSlbVirtualServer=sourceSlbVirtualServer;		
		
       	}

	/**
	 * Unlike the other SLB getters, these four entries take no host or port arguments, so the list
	 * depends only on the resource bundle.
	 */
	public ArrayList getSourceSlbVirtualServer() {
		sourceSlbVirtualServer = new ArrayList();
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
	
    public void setSourceSlbMonitor(ArrayList sourceSlbMonitor) {
	    this.sourceSlbMonitor=sourceSlbMonitor;
		
    }

	/**
	 * Source monitor list, built on every call from the source host and source ports in the same
	 * order as getSourceSlbPool.
	 */
	public ArrayList getSourceSlbMonitor() {
		sourceSlbMonitor = new ArrayList();
		String srcSecureUploadMonitor = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SRC_SLB_SECUREUPLOAD_MONITOR",getSourceHostName(),getSourceManagementServiceUploadHTTPSPort());
		String srcAgentRegMonitor = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SRC_SLB_AGENT_MONITOR",getSourceHostName(),getSourceManagementServiceUploadPort());
		String srcSecureConsoleMonitor = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SRC_SLB_SECURECONSOLE_MONITOR",getSourceHostName(),getSourceManagementServiceConsoleHTTPSPort());
		String srcUnsecureConsoleMonitor = MultiomsDeploymentUtil.getResourceString("MULTIOMS_SRC_SLB_UNSECURESONCONSOLE_MONITOR",getSourceHostName(),getSourceManagementServiceConsolePort());
		sourceSlbMonitor.add(srcSecureUploadMonitor);
		sourceSlbMonitor.add(srcAgentRegMonitor);
		sourceSlbMonitor.add(srcSecureConsoleMonitor);
		sourceSlbMonitor.add(srcUnsecureConsoleMonitor);
		return sourceSlbMonitor;
	}
	
	public void setGsPreChecks(List gsPreChecks) {
		this.gsPreChecks= gsPreChecks;
	}

	public List getGsPreChecks() {
		return this.gsPreChecks;
	}
	/**
	 * Value-change listener shared by the task-list checkboxes. It updates the one flag that
	 * matches the changed component, then recomputes the Next button state from all of the flags.
	 */
	public void prepareTaskListCheck(ValueChangeEvent valueChangeEvent) {

		m_log.debug("inside prepareTaskListCheck..");
		
		m_log.debug("isTLAgent..."+this.isTLAgent);
		m_log.debug("isTLMSLoadBalancer..."+this.isTLMSLoadBalancer);
		m_log.debug("isTLSwlib..."+this.isTLSwlib);
		m_log.debug("isTLMSReposAdminServer..."+this.isTLMSReposAdminServer);
		m_log.debug("isPackageInstallation..."+this.isPackageInstallation);

		m_log.debug("get source name.."+valueChangeEvent.getComponent().getId());
		String sourceId=valueChangeEvent.getComponent().getId();
		// The new value is converted through toString and Boolean.parseBoolean, so only a
		// case-insensitive "true" counts as checked. A null new value makes toString throw.
		boolean newValue = Boolean.parseBoolean(valueChangeEvent.getNewValue().toString());
		m_log.debug("new values..."+newValue);
		
		// Component ids are matched case-insensitively. An unrecognized id changes no flag, but
		// the Next state below is still recomputed from the current flags.
		if(sourceId.equalsIgnoreCase("tlinstallagent")) {
			m_log.debug("setting tlinstallagent");
			this.setIsTLAgent(newValue);
		}else if(sourceId.equalsIgnoreCase("tlloadbalance")) {
			m_log.debug("setting tlloadbalance ");
			this.setIsTLMSLoadBalancer(newValue);
		}else if(sourceId.equalsIgnoreCase("tlswlib")) {
			m_log.debug("setting tlswlib");
			this.setIsTLSwlib(newValue);
		}else if(sourceId.equalsIgnoreCase("tlmsreposadmin")) {
			m_log.debug("setting tlmsreposadmin");
			this.setIsTLMSReposAdminServer(newValue);
		}else if(sourceId.equalsIgnoreCase("hardwareconfig")) {
			m_log.debug("setting hardwareconfig");
			this.setIsPackageInstallation(newValue);
		}

		
		// Next is enabled only when the agent, swlib and hardwareconfig boxes are checked. For a
		// multi-OMS setup, load balancer and repository/admin server must also be checked. For
		// example, on a single OMS with agent, swlib and hardwareconfig checked, Next is enabled
		// while load balancer is unchecked. isMultiOMS runs a database query here on every
		// checkbox change.
		if((isTLAgent)  &&  (!isMultiOMS() || (isTLMSLoadBalancer && isTLMSReposAdminServer)) &&  
				isTLSwlib && isPackageInstallation) {
			m_log.debug("all check box are enabled ..enable next ");
			this.setIsNextButtonEnabled(true);
		}else {
			m_log.debug("check box not enabled .. disable next button");
			this.setIsNextButtonEnabled(false);
		}
	
	}
	public void setIsNextButtonEnabled(boolean isNextButtonEnabled) {
		this.isNextButtonEnabled=isNextButtonEnabled;
	}
	/**
	 * The doubled "Is" prefix makes the bean property name isNextButtonEnabled; the other isIs
	 * accessors follow the same pattern.
	 */
	public boolean isIsNextButtonEnabled() {
		return this.isNextButtonEnabled;
	}
	public void setIsTLAgent(boolean isTLAgent) {
		this.isTLAgent=isTLAgent;
	}
	
	public boolean isIsTLAgent() {
		return this.isTLAgent;
	}

	public void setDisable_HA_LB_checkboxes(boolean disable_HA_LB_checkboxes) {
		this.disable_HA_LB_checkboxes=disable_HA_LB_checkboxes;
	}
	
	/**
	 * Returns the inverse of isMultiOMS and ignores the stored disable_HA_LB_checkboxes field, so
	 * the HA/LB boxes are enabled only when the repository reports a non-first OMS.
	 */
	public boolean isDisable_HA_LB_checkboxes() {		
		if(isMultiOMS() ) {
			return false;
		}
		return true;
	}

	public void setIsPackageInstallation(boolean isPackageInstallation) {
		this.isPackageInstallation=isPackageInstallation;
	}
	
	public boolean isIsPackageInstallation() {
		return this.isPackageInstallation;
	}

	public void setProcessCountExceedsLimit(boolean processCountExceedsLimit) {
		this.processCountExceedsLimit=processCountExceedsLimit;
	}
	
	public boolean isProcessCountExceedsLimit() {
		return this.processCountExceedsLimit;
	}
	public String getLatestProcCountMsg(){
		return latestProcCountMsg;
	}
	public void setLatestProcCountMsg(String msg){
		this.latestProcCountMsg=msg;
	}

	public void setIsTLMSLoadBalancer(boolean isTLMSLoadBalancer) {
		this.isTLMSLoadBalancer=isTLMSLoadBalancer;
	}
	
	public boolean isIsTLMSLoadBalancer() {
		return this.isTLMSLoadBalancer;
	}

	public void setIsTLSwlib(boolean isTLSwlib) {
		this.isTLSwlib=isTLSwlib;
	}
	
	public boolean isIsTLSwlib() {
		return this.isTLSwlib;
	}

	public void setIsTLMSReposAdminServer(boolean isTLMSReposAdminServer) {
		this.isTLMSReposAdminServer=isTLMSReposAdminServer;
	}
	
	public boolean isIsTLMSReposAdminServer() {
		return this.isTLMSReposAdminServer;
	}
	
	public void setCloningRequired(String cloningRequired) {
		this.cloningRequired= cloningRequired;
	}

	public String getCloningRequired() {
		return this.cloningRequired;
	}
	
	public void setCloningReqPopupDisplayed(boolean cloningReqPopupDisplayed) {
		this.cloningReqPopupDisplayed= cloningReqPopupDisplayed;
	}

	public boolean isCloningReqPopupDisplayed() {
		return this.cloningReqPopupDisplayed;
	}
	
	public void setCloningRequiredWarningMsg(String cloningRequiredWarningMsg) {
		this.cloningRequiredWarningMsg= cloningRequiredWarningMsg;
	}

	public String getCloningRequiredWarningMsg() {
		return this.cloningRequiredWarningMsg;
	}
	
	public void setCloneRequiredOkButton(boolean cloneRequiredOkButton) {
		this.cloneRequiredOkButton= cloneRequiredOkButton;
	}

	public boolean isCloneRequiredOkButton() {
		return this.cloneRequiredOkButton;
	}
	
	public void setTaskListAgentMsg(String taskListAgentMsg) {
		this.taskListAgentMsg= taskListAgentMsg;
	}

	public String getTaskListAgentMsg() {
		return this.taskListAgentMsg;
	}
	
	public void setSrcStagingTipMsg(String srcStagingTipMsg) {
		this.srcStagingTipMsg=srcStagingTipMsg;
	}

	public String getSrcStagingTipMsg() {
		return this.srcStagingTipMsg;
	}
	
	public void setDestStagingTipMsg(String destStagingTipMsg) {
		this.destStagingTipMsg=destStagingTipMsg;
	}

	public String getDestStagingTipMsg() {
		return this.destStagingTipMsg;
	}
	
	public void setSharedNetworkPathTipMsg(String sharedNetworkPathTipMsg) {
		this.sharedNetworkPathTipMsg=sharedNetworkPathTipMsg;
	}

	public String getSharedNetworkPathTipMsg() {
		return this.sharedNetworkPathTipMsg;
	}
	
	public void setEmailRecipients(String emailRecipients) {
		this.emailRecipients=emailRecipients;
	}

	public String getEmailRecipients() {
		return this.emailRecipients;
	}	

   public void setSourceAdminServerHTTPSPort(String sourceAdminServerHTTPSPort) {
		this.sourceAdminServerHTTPSPort = sourceAdminServerHTTPSPort;
	}

	public String getSourceAdminServerHTTPSPort() {
		return sourceAdminServerHTTPSPort;
	}
	
	public void setSourceManagedServerPort(String sourceManagedServerPort) {
		this.sourceManagedServerPort= sourceManagedServerPort;
	}

	public String getSourceManagedServerPort() {
		return this.sourceManagedServerPort;
	}
	
	public void setSourceManagedServerHTTPSPort(String sourceManagedServerHTTPSPort) {
		this.sourceManagedServerHTTPSPort = sourceManagedServerHTTPSPort;
	}

	public String getSourceManagedServerHTTPSPort() {
		return sourceManagedServerHTTPSPort;
	}

	public void setSourceNodeManagedPort(String sourceNodeManagedPort) {
		this.sourceNodeManagedPort = sourceNodeManagedPort;
	}

	public String getSourceNodeManagedPort() {
		return sourceNodeManagedPort;
	}
	
	public void setSourceManagementServiceUploadPort(String sourceManagementServiceUploadPort) {
		this.sourceManagementServiceUploadPort = sourceManagementServiceUploadPort;
	}

	public String getSourceManagementServiceUploadPort() {
		return sourceManagementServiceUploadPort;
	}
	
	public void setSourceManagementServiceUploadHTTPSPort(String sourceManagementServiceUploadHTTPSPort) {
		this.sourceManagementServiceUploadHTTPSPort = sourceManagementServiceUploadHTTPSPort;
	}

	public String getSourceManagementServiceUploadHTTPSPort() {
		return sourceManagementServiceUploadHTTPSPort;
	}
	
	public void setSourceManagementServiceConsolePort(String sourceManagementServiceConsolePort) {
		this.sourceManagementServiceConsolePort = sourceManagementServiceConsolePort;
	}

	public String getSourceManagementServiceConsolePort() {
		return sourceManagementServiceConsolePort;
	}
	
	public void setSourceManagementServiceConsoleHTTPSPort(String sourceManagementServiceConsoleHTTPSPort) {
		this.sourceManagementServiceConsoleHTTPSPort = sourceManagementServiceConsoleHTTPSPort;
	}

	public String getSourceManagementServiceConsoleHTTPSPort() {
		return sourceManagementServiceConsoleHTTPSPort;
	}
	
	public void setSourceHostUserName(String sourceHostUserName) {
		this.sourceHostUserName= sourceHostUserName;
	}

	public String getSourceHostUserName() {
		return this.sourceHostUserName;
	}

    public void setDestinationHostUserName(String destinationHostUserName) {
		this.destinationHostUserName= destinationHostUserName;
	}

	public String getDestinationHostUserName() {
		return this.destinationHostUserName;
	}
	
	public void setProcedureName(String procedureName) {
		this.procedureName= procedureName;
	}

	public String getProcedureName() {
		return this.procedureName;
	}
	
	public void setEmailNotificationReq(String emailNotificationReq) {
		this.emailNotificationReq = emailNotificationReq;
        		}

	public String getEmailNotificationReq() {
		return this.emailNotificationReq;
	}
	
	public void setSourceTargetProps(HashMap<String,String> sourceTargetProps) {
		this.sourceTargetProps=sourceTargetProps;
	}

	public HashMap<String,String> getSourceTargetProps() {
		return this.sourceTargetProps;
	}
	
	public void setDestinationTargetProps(HashMap<String,String> destinationTargetProps) {
		this.destinationTargetProps= destinationTargetProps;
	}

	public HashMap<String,String> getDestinationTargetProps() {
		return this.destinationTargetProps;
	}

	public void setPrereqCheckReq(boolean prereqCheckReq) {
		this.prereqCheckReq = prereqCheckReq;
	}

	public boolean isPrereqCheckReq() {
		return this.prereqCheckReq;
	}
	
	public void setJavaHome(String javaHome) {
		this.javaHome = javaHome;
	}

	public String getJavaHome() {
		return this.javaHome;
	}
	
	public void setEnableFTP(boolean enableFTP) {
		this.enableFTP = enableFTP;
	}

	public boolean isEnableFTP() {
		return this.enableFTP;
	}
	
	//BIP
	
	public void setBipHTTPSPort(String bipHTTPSPort) {
		this.bipHTTPSPort= bipHTTPSPort;
	}


	public String getBipHTTPSPort(){
		return this.bipHTTPSPort;
	}
	
	public void setBipPort(String bipPort) {
		this.bipPort= bipPort;
	}

	public String getBipPort(){
		return this.bipPort;
	}
	
	public void setSourceBipHTTPSPort(String sourceBipHTTPSPort) {
		this.sourceBipHTTPSPort= sourceBipHTTPSPort;
	}

	public String getSourceBipHTTPSPort(){
		return this.sourceBipHTTPSPort;
	}

	public void setSourceBipPort(String sourceBipPort) {
		this.sourceBipPort= sourceBipPort;
	}
	
	public String getSourceBipPort(){
		return this.sourceBipPort;
	}
	
	public void setBipSharedStorageConfig(String bipSharedStorageConfig){
		this.bipSharedStorageConfig= bipSharedStorageConfig;
	}
	public String getBipSharedStorageConfig(){
		return this.bipSharedStorageConfig;
	}
	
	public void setBipSharedStorageCluster(String bipSharedStorageCluster){
		this.bipSharedStorageCluster= bipSharedStorageCluster;
	}
	public String getBipSharedStorageCluster(){
		return this.bipSharedStorageCluster;
	}
/**
 * The field is sharedStorageConfigured, but the accessors expose it as the property
 * bipSharedStorageConfigured, with a get prefix even though the value is boolean.
 */
public void setBipSharedStorageConfigured(boolean sharedStorageConfigured){
		this.sharedStorageConfigured= sharedStorageConfigured;
	}
	public boolean getBipSharedStorageConfigured(){
		return this.sharedStorageConfigured;
	}
	public void setBipSharedStorageValid(int sharedStorageValid){
		this.sharedStorageValid= sharedStorageValid;
	}
	public int getBipSharedStorageValid(){
		return this.sharedStorageValid;
	}
	
	public void setSourceBipConsoleHTTPSPort(String sourceBipConsoleHTTPSPort) {
		this.sourceBipConsoleHTTPSPort= sourceBipConsoleHTTPSPort;
	}

	public String getSourceBipConsoleHTTPSPort(){
		return this.sourceBipConsoleHTTPSPort;
	}
	
	public void setSourceBipConsolePort(String sourceBipConsolePort) {
		this.sourceBipConsolePort= sourceBipConsolePort;
	}

	public String getSourceBipConsolePort(){
		return this.sourceBipConsolePort;
	}
	
	public void setBipConsoleHTTPSPort(String bipConsoleHTTPSPort) {
		this.bipConsoleHTTPSPort= bipConsoleHTTPSPort;
	}


	public String getBipConsoleHTTPSPort(){
		return this.bipConsoleHTTPSPort;
	}
	
	public void setBipConsolePort(String bipConsolePort) {
		this.bipConsolePort= bipConsolePort;
	}

	public String getBipConsolePort(){
		return this.bipConsolePort;
	}
	
	/**
	 * Refreshes the m_enableBip cache from isBipEnabled and returns it; because isBipEnabled
	 * returns false, this also returns false.
	 */
	public boolean isEnableBip(){
		m_enableBip= isBipEnabled();
		return m_enableBip;
	}	
	/**
	 * Chooses the resource key for the shared-storage label. It starts with MULTIOMS_SWLIB,
	 * switches to the BIP variant when isBipEnabled is true, and the single-OMS check runs last so
	 * it overrides both.
	 */
	public String getMultiOmsSharedStorageBIPandSWlib(){
		String nls = "MULTIOMS_SWLIB";
		if(isBipEnabled()){
			nls ="MULTIOMS_SWLIBANDBIP";
		}
		// Because this check comes after the BIP check, a single OMS always yields
		// MULTIOMS_SWLIB_SINGLE. Since isBipEnabled returns false, the result is either
		// MULTIOMS_SWLIB or MULTIOMS_SWLIB_SINGLE.
		if(!isMultiOMS()){
			nls ="MULTIOMS_SWLIB_SINGLE";
		}

		return MultiomsDeploymentUtil.getResourceString(nls);
	}
		
	/**
	 * Reports whether the repository lists any OMS other than the first one. Every failure path
	 * returns false: a null connection, a SQL error during the query, or a SQLException while
	 * getting the connection. Each call opens a new statement.
	 */
	public boolean isMultiOMS() {
		// LOWER on is_first_oms makes the 'false' match case-insensitive; host_url is selected but
		// never read.
		String pluginListSQL = "SELECT host_url FROM gc_oms_info WHERE LOWER(is_first_oms) = 'false'";
		try {
				Connection conn = EMExecutionContext.getExecutionContext().getConnection();
				MultiomsDeploymentBean multiomsDPBean = (MultiomsDeploymentBean)MultiomsDeploymentUtil.getPageFlowScopeValue("omsmigration.deployment.bean");
				
				PreparedStatement stmt = null;
				ResultSet result = null;
				try {
					System.out.println("MultiOMSDeploymentBean isMultioms con"+conn);
					// Returning from inside the inner try still runs the finally block below,
					// which passes the still-null statement and result set to JDBCUtil.close.
					if (conn == null) {
						return false;
					}
					stmt = conn.prepareStatement(pluginListSQL);
					result = stmt.executeQuery();
					// One row is enough: the rows themselves are not inspected, only whether the
					// first next() succeeds.
					if ((result.next())) {
						System.out.println("MultiOMSDeploymentBean isMultioms true");
						return true;
					}
				} catch (SQLException se) {
					m_log.error("MultiomsDeploymentBean Exception in isMultiOMS "
							+ se.getMessage());
				} finally {
					// Runs on every exit from the inner block, including the early returns for a
					// null connection and for a found row.
					JDBCUtil.close(stmt, result);
				}
			} catch (SQLException e) {
				m_log.error("EMService: unable to obtain conn" + e.getMessage());
			}
		return false;
	}
	
	/*message resource for the shared storage of the software library and BI Publisher*/
	public String getMultiOmsSharedStorageBIPandSWlibMsg(){
		// Message counterpart of getMultiOmsSharedStorageBIPandSWlib. It uses the same key order,
		// with the single-OMS key applied last, so with isBipEnabled returning false the result is
		// MULTIOMS_SWLIB_MSG or MULTIOMS_SWLIB_MSG_SINGLE.
		String nls = "MULTIOMS_SWLIB_MSG";
		if(isBipEnabled()){
			nls ="MULTIOMS_SWLIBANDBIP_MSG";
		}
		if(!isMultiOMS()){
			nls ="MULTIOMS_SWLIB_MSG_SINGLE";
		}

		return MultiomsDeploymentUtil.getResourceString(nls);
	}
	
	/**
	 * Always returns false, so isEnableBip is false and the BIP resource keys in the two
	 * shared-storage methods are never chosen.
	 */
	public static final boolean isBipEnabled() {
		boolean crossplatform = false;
		return crossplatform;
	}
}
