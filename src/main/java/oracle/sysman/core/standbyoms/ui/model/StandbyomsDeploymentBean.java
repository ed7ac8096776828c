/*
 * Holds the values the standby setup UI collects and shows: host and user names, staging
 * locations, home directories, source and destination port sets, credentials, message texts and
 * checklist flags, all exposed as JavaBeans properties for page bindings. Most accessors only
 * store and return a field. A few derive values: setFileTransferMode also sets a localized display
 * label, the SLB getters rebuild their lists and "#"-joined strings on every read from resource
 * strings keyed per entry with a host name and a port as arguments, and prepareTaskListCheck
 * updates one checklist flag per checkbox event and then recomputes whether Next is enabled. The
 * SLB getters therefore read whatever host and port values were set before them.
 */
package oracle.sysman.core.standbyoms.ui.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.core.standbyoms.ui.util.StandbyomsDeploymentUtil;

import org.apache.log4j.Category;

/**
 * The StandbyomsDeploymentBean maps to an Bean which stores all the deployment parameter related members presented in the Standby OMS UI.
 *
 */
public class StandbyomsDeploymentBean {

    /**
     * Shared log4j Category for the class; only prepareTaskListCheck writes to it, at debug level,
     * so its traces appear only when debug logging is on for this class.
     */
    private static final Category m_log = Category.getInstance(
	    StandbyomsDeploymentBean.class);

    private String sourceHostName = null;

    private String destinationHostName = null;

    /**
     * Raw mode as the UI supplies it; setFileTransferMode compares it case-insensitively with
     * "http" and "ftp" and treats every other value as the shared-location mode.
     */
    private String fileTransferMode = null;

    /**
     * Localized label derived from fileTransferMode; setFileTransferMode overwrites it each time,
     * so a label set directly lasts only until the next mode change.
     */
    private String fileTransferModeDisplay = null;

    private String networkPath = null;

    private String srcStagingLoc = null;

    private String destStagingLoc = null;

    private String adminServerHTTPSPort = null;

    private String managedServerPort = null;

    /**
     * From here through managementServiceConsoleHTTPSPort, the destination port setters trim their
     * input, while adminServerHTTPSPort and managedServerPort above are stored as given.
     */
    private String managedServerHTTPSPort = null;

    private String nodeManagedPort = null;

    private String managementServiceUploadPort = null;

    private String managementServiceUploadHTTPSPort = null;

    private String managementServiceConsolePort = null;

    private String managementServiceConsoleHTTPSPort = null;

    /**
     * The source port fields mirror the destination set, but their setters store values untrimmed;
     * the four management-service ones feed getSourceSlbPool and getSourceSlbMonitor.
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
     * Raw List with no element type; it is stored and returned as given and stays null until set.
     */
    private List gsPreChecks = null;

    private String oracleHome = null;

    private String middlewareHome = null;

    private String srcInstanceHome = null;

    private String destInstanceHome = null;

    private String destDomainName = null;

    private String nodeManagerUserName = null;

    private String nodeManagerPassword = null;

    private String adminUserName = null;

    private String adminPassword = null;

    /**
     * Replaced by a freshly built list on every getSlbPool call, so a list passed to setSlbPool is
     * never what a later read returns.
     */
    private ArrayList slbPool = null;

    /**
     * Written only by setSlbPoolStr; getSlbPoolStr builds its result from the host and port fields
     * and never reads this field, and the same holds for slbMonitorStr below.
     */
    private String slbPoolStr = null;

    private String slbMonitorStr = null;

    /**
     * Like slbPool, overwritten by each getSlbMonitor call; the three source lists that follow are
     * likewise rebuilt by their getters.
     */
    private ArrayList slbMonitor = null;

    private ArrayList sourceSlbPool = null;

    private ArrayList sourceSlbMonitor = null;

    private ArrayList sourceSlbVirtualServer = null;

    /**
     * Starts false, so Next stays disabled until prepareTaskListCheck sees all five checklist
     * flags true.
     */
    private boolean isNextButtonEnabled = false;

    /**
     * One of the five flags that prepareTaskListCheck requires all true before enabling Next,
     * together with isTLSwlib, isTLStandbySamePrimary, isTLRecommStandby and isTLSLBStandby.
     */
    private boolean isTLAgent = false;

    /**
     * Has accessors but takes no part in the Next-button rule, and neither does
     * isTLMSReposAdminServer.
     */
    private boolean isTLMSLoadBalancer = false;

    private boolean isTLSwlib = false;

    private boolean isTLStandbySamePrimary = false;

    private boolean isTLRecommStandby = false;

    private boolean isTLSLBStandby = false;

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
     * Starts true, so a prerequisite check counts as required unless something calls
     * setPrereqCheckReq(false).
     */
    private boolean prereqCheckReq = true;

    private String javaHome = null;

    /**
     * Starts true and is set only through setEnableFTP; nothing in this class ties it to
     * fileTransferMode.
     */
    private boolean enableFTP        = true;

    public void setMiddlewareHome(String middlewareHome) {
	this.middlewareHome = middlewareHome;
    }

    public String getMiddlewareHome() {
	return middlewareHome;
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
     * Stores the mode and derives its display label in one call, so callers need not set
     * fileTransferModeDisplay separately. Matching ignores case: "HTTP" or "Http" picks the HTTP
     * resource and "Ftp" picks FTP. A null mode throws NullPointerException at equalsIgnoreCase
     * after the field has already been assigned, leaving the previous label in place.
     */
    public void setFileTransferMode(String fileTransferMode) {
	this.fileTransferMode = fileTransferMode;

	if (fileTransferMode.equalsIgnoreCase("http")) {
	    setFileTransferModeDisplay(StandbyomsDeploymentUtil.
		    getResourceString("HTTP"));
	} else if (fileTransferMode.equalsIgnoreCase("ftp")) {
	    setFileTransferModeDisplay(StandbyomsDeploymentUtil.
		    getResourceString("FTP"));
	} else {
	    // Every mode other than http or ftp lands here, including an empty string or a
	    // misspelling, so such a value shows the shared-location label rather than failing.
	    setFileTransferModeDisplay(StandbyomsDeploymentUtil.
		    getResourceString("SHAREDLOC"));
	}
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
	this.networkPath = networkPath;
    }

    public String getNetworkPath() {
	return networkPath;
    }

    public void setSrcStagingLoc(String srcStagingLoc) {
	this.srcStagingLoc = srcStagingLoc;
    }

    public String getSrcStagingLoc() {
	return srcStagingLoc;
    }

    public void setDestStagingLoc(String destStagingLoc) {
	this.destStagingLoc = destStagingLoc;
    }

    public String getDestStagingLoc() {
	return destStagingLoc;
    }

    public void setAdminServerHTTPSPort(String adminServerHTTPSPort) {
	this.adminServerHTTPSPort = adminServerHTTPSPort;
    }

    public String getAdminServerHTTPSPort() {
	return adminServerHTTPSPort;
    }

    public void setManagedServerPort(String managedServerPort) {
	this.managedServerPort = managedServerPort;
    }

    public String getManagedServerPort() {
	return managedServerPort;
    }

    public void setManagedServerHTTPSPort(String managedServerHTTPSPort) {
	// Trimming strips blanks around the typed value, so " 7102 " is stored as "7102"; a null
	// argument throws NullPointerException here instead of clearing the field, as in the other
	// trimming setters.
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
	// Without trimming, blanks would be carried into the SLB pool and monitor entries that the
	// getters build from this port.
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
	this.oracleHome = oracleHome;
    }

    public String getOracleHome() {
	return oracleHome;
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

    public void setDestDomainName(String destDomainName) {
	this.destDomainName = destDomainName;
    }

    public String getDestDomainName() {
	return destDomainName;
    }

    public void setNodeManagerUserName(String nodeManagerUserName) {
	this.nodeManagerUserName = nodeManagerUserName;
    }

    public String getNodeManagerUserName() {
	return nodeManagerUserName;
    }

    public void setNodeManagerPassword(String nodeManagerPassword) {
	this.nodeManagerPassword = nodeManagerPassword;
    }

    public String getNodeManagerPassword() {
	return nodeManagerPassword;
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
	this.slbPool = slbPool;
    }

    /**
     * Ignores whatever setSlbPool stored and builds a four-entry list on every call, in fixed
     * order: secure upload, agent upload, secure console, unsecure console. Each entry is the
     * resource string for its key with the destination host name and the matching destination port
     * as arguments. If the host or ports have not been set yet, those arguments are null.
     */
    public ArrayList getSlbPool() {
	// The new list also replaces the field, and lists returned by earlier calls are separate
	// objects that do not follow later host or port changes.
	slbPool = new ArrayList();

	String secureUploadPort = StandbyomsDeploymentUtil.
		getResourceString("STANDBYOMS_SLB_SECUREUPLOAD_POOL",
		getDestinationHostName(),
		getManagementServiceUploadHTTPSPort());

	String agentRegPort = StandbyomsDeploymentUtil.
		getResourceString("STANDBYOMS_SLB_AGENT_POOL",
		getDestinationHostName(),
		getManagementServiceUploadPort());

	String secureConsolePort = StandbyomsDeploymentUtil.
		getResourceString("STANDBYOMS_SLB_SECURECONSOLE_POOL",
		getDestinationHostName(),
		getManagementServiceConsoleHTTPSPort());

	String unsecureConsolePort = StandbyomsDeploymentUtil.
		getResourceString("STANDBYOMS_SLB_UNSECURECONSOLE_POOL",
		getDestinationHostName(),
		getManagementServiceConsolePort());

	slbPool.add(secureUploadPort);
	slbPool.add(agentRegPort);
	slbPool.add(secureConsolePort);
	slbPool.add(unsecureConsolePort);

	return slbPool;
    }

    public void setSlbPoolStr(String slbPoolStr) {
	this.slbPoolStr = slbPoolStr;
    }

    /**
     * Builds the same four pool entries as getSlbPool, with the same keys and order, and joins
     * them with "#", including a trailing one: entries A, B, C and D give "A#B#C#D#".
     * String.split("#") on that result yields four parts because trailing empty strings are
     * dropped.
     */
    public String getSlbPoolStr() {
	StringBuilder slbPoolBuild = new StringBuilder();

	String secureUploadPort = StandbyomsDeploymentUtil.
		getResourceString("STANDBYOMS_SLB_SECUREUPLOAD_POOL",
		getDestinationHostName(),
		getManagementServiceUploadHTTPSPort());

	String agentRegPort = StandbyomsDeploymentUtil.
		getResourceString("STANDBYOMS_SLB_AGENT_POOL",
		getDestinationHostName(),
		getManagementServiceUploadPort());

	String secureConsolePort = StandbyomsDeploymentUtil.
		getResourceString("STANDBYOMS_SLB_SECURECONSOLE_POOL",
		getDestinationHostName(),
		getManagementServiceConsoleHTTPSPort());

	String unsecureConsolePort = StandbyomsDeploymentUtil.
		getResourceString("STANDBYOMS_SLB_UNSECURECONSOLE_POOL",
		getDestinationHostName(),
		getManagementServiceConsolePort());

	slbPoolBuild.append(secureUploadPort).append("#");
	slbPoolBuild.append(agentRegPort).append("#");
	slbPoolBuild.append(secureConsolePort).append("#");
	slbPoolBuild.append(unsecureConsolePort).append("#");

	return slbPoolBuild.toString();
    }

    public void setSlbMonitorStr(String slbMonitorStr) {
	this.slbMonitorStr = slbMonitorStr;
    }

    /**
     * Same pattern as getSlbPoolStr but with the monitor keys. Each monitor key gets the same port
     * as the pool key at that position, so pool entry i and monitor entry i concern the same
     * destination port.
     */
    public String getSlbMonitorStr() {
	StringBuilder slbMonitorBuild = new StringBuilder();

	String secureUploadMonitor = StandbyomsDeploymentUtil.
		getResourceString("STANDBYOMS_SLB_SECUREUPLOAD_MONITOR",
		getDestinationHostName(),
		getManagementServiceUploadHTTPSPort());

	String agentRegMonitor = StandbyomsDeploymentUtil.
		getResourceString("STANDBYOMS_SLB_AGENT_MONITOR",
		getDestinationHostName(),
		getManagementServiceUploadPort());

	String secureConsoleMonitor = StandbyomsDeploymentUtil.
		getResourceString("STANDBYOMS_SLB_SECURECONSOLE_MONITOR",
		getDestinationHostName(),
		getManagementServiceConsoleHTTPSPort());

	String unsecureConsoleMonitor = StandbyomsDeploymentUtil.
		getResourceString("STANDBYOMS_SLB_UNSECURECONSOLE_MONITOR",
		getDestinationHostName(),
		getManagementServiceConsolePort());

	slbMonitorBuild.append(secureUploadMonitor).append("#");
	slbMonitorBuild.append(agentRegMonitor).append("#");
	slbMonitorBuild.append(secureConsoleMonitor).append("#");
	slbMonitorBuild.append(unsecureConsoleMonitor).append("#");

	return slbMonitorBuild.toString();
    }

    public void setSlbMonitor(ArrayList slbMonitor) {
	this.slbMonitor = slbMonitor;
    }

    /**
     * List form of getSlbMonitorStr: its entries match the string's "#"-separated parts in content
     * and order as long as the host and ports do not change between the two calls.
     */
    public ArrayList getSlbMonitor() {
	slbMonitor = new ArrayList();

	String secureUploadMonitor = StandbyomsDeploymentUtil.
		getResourceString("STANDBYOMS_SLB_SECUREUPLOAD_MONITOR",
		getDestinationHostName(),
		getManagementServiceUploadHTTPSPort());

	String agentRegMonitor = StandbyomsDeploymentUtil.
		getResourceString("STANDBYOMS_SLB_AGENT_MONITOR",
		getDestinationHostName(),
		getManagementServiceUploadPort());

	String secureConsoleMonitor = StandbyomsDeploymentUtil.
		getResourceString("STANDBYOMS_SLB_SECURECONSOLE_MONITOR",
		getDestinationHostName(),
		getManagementServiceConsoleHTTPSPort());

	String unsecureConsoleMonitor = StandbyomsDeploymentUtil.
		getResourceString("STANDBYOMS_SLB_UNSECURECONSOLE_MONITOR",
		getDestinationHostName(),
		getManagementServiceConsolePort());

	slbMonitor.add(secureUploadMonitor);
	slbMonitor.add(agentRegMonitor);
	slbMonitor.add(secureConsoleMonitor);
	slbMonitor.add(unsecureConsoleMonitor);

	return slbMonitor;
    }

    public void setSourceSlbPool(ArrayList sourceSlbPool) {
	this.sourceSlbPool = sourceSlbPool;
    }

    /**
     * Same four-entry layout as getSlbPool but built from the source host name and the source
     * management-service ports, using the STANDBYOMS_SRC_ keys. Since source ports are stored
     * untrimmed, any blanks in them reach these entries unchanged.
     */
    public ArrayList getSourceSlbPool() {

	sourceSlbPool = new ArrayList();

	String srcSecureUploadPort =
		StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SRC_SLB_SECUREUPLOAD_POOL",
		getSourceHostName(),
		getSourceManagementServiceUploadHTTPSPort());

	String srcAgentRegPort =
		StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SRC_SLB_AGENT_POOL",
		getSourceHostName(),
		getSourceManagementServiceUploadPort());

	String srcSecureConsolePort =
		StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SRC_SLB_SECURECONSOLE_POOL",
		getSourceHostName(),
		getSourceManagementServiceConsoleHTTPSPort());

	String srcUnsecureConsolePort =
		StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SRC_SLB_UNSECURECONSOLE_POOL",
		getSourceHostName(),
		getSourceManagementServiceConsolePort());

	sourceSlbPool.add(srcSecureUploadPort);
	sourceSlbPool.add(srcAgentRegPort);
	sourceSlbPool.add(srcSecureConsolePort);
	sourceSlbPool.add(srcUnsecureConsolePort);

	return sourceSlbPool;
    }

    public void setSourceSlbVirtualServer(ArrayList sourceSlbVirtualServer) {
	this.sourceSlbVirtualServer = sourceSlbVirtualServer;
    }

    /**
     * These four resource strings take no arguments, so the list content does not depend on any
     * host or port field; it is still rebuilt on each call, in the same order as the source pool
     * list.
     */
    public ArrayList getSourceSlbVirtualServer() {

	sourceSlbVirtualServer = new ArrayList();

	String srcVSSecureUploadPort =
		StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SRC_SLB_VS_SECUREUPLOAD");

	String srcVSAgentRegPort =
		StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SRC_SLB_VS_AGENT");

	String srcVSSecureConsolePort =
		StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SRC_SLB_VS_SECURECONSOLE");

	String srcVSUnsecureConsolePort =
		StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SRC_SLB_VS_UNSECURECONSOLE");

	sourceSlbVirtualServer.add(srcVSSecureUploadPort);
	sourceSlbVirtualServer.add(srcVSAgentRegPort);
	sourceSlbVirtualServer.add(srcVSSecureConsolePort);
	sourceSlbVirtualServer.add(srcVSUnsecureConsolePort);

	return sourceSlbVirtualServer;
    }

    public void setSourceSlbMonitor(ArrayList sourceSlbMonitor) {
	this.sourceSlbMonitor = sourceSlbMonitor;
    }

    /**
     * Source counterpart of getSlbMonitor. It pairs entry by entry with getSourceSlbPool: the same
     * source host, and the same source port at each position.
     */
    public ArrayList getSourceSlbMonitor() {
	sourceSlbMonitor = new ArrayList();

	String srcSecureUploadMonitor =
		StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SRC_SLB_SECUREUPLOAD_MONITOR",
		getSourceHostName(),
		getSourceManagementServiceUploadHTTPSPort());

	String srcAgentRegMonitor =
		StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SRC_SLB_AGENT_MONITOR",
		getSourceHostName(),
		getSourceManagementServiceUploadPort());

	String srcSecureConsoleMonitor =
		StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SRC_SLB_SECURECONSOLE_MONITOR",
		getSourceHostName(),
		getSourceManagementServiceConsoleHTTPSPort());

	String srcUnsecureConsoleMonitor =
		StandbyomsDeploymentUtil.getResourceString("STANDBYOMS_SRC_SLB_UNSECURESONCONSOLE_MONITOR",
		getSourceHostName(),
		getSourceManagementServiceConsolePort());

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
     * Value-change listener for the checklist checkboxes. It reads the firing component's id and
     * the event's new value, sets the one flag whose id matches, and then recomputes
     * isNextButtonEnabled from all five flags, so Next is enabled only when every box is checked.
     * Example: with four flags already true, checking the fifth enables Next, and unchecking any
     * one afterwards disables it again.
     */
    public void prepareTaskListCheck(ValueChangeEvent valueChangeEvent) {
	// These debug lines run before the update below, so they record the flag values as they stood
	// before this event.
	m_log.debug("inside prepareTaskListCheck..");
	m_log.debug("isIsTLRecommStandby.." + isTLRecommStandby);
	m_log.debug("isTLStandbySamePrimary.." + isTLStandbySamePrimary);
	m_log.debug("isTLSwlib..." + isTLSwlib);
	m_log.debug("isTLAgent..." + isTLAgent);
	m_log.debug("isTLSLBStandby.." + isTLSLBStandby);

	m_log.debug("get source name.." + valueChangeEvent.getComponent().
		getId());
	String sourceId = valueChangeEvent.getComponent().getId();
	// Boolean.parseBoolean returns true only for "true" in any case, so any other text, such as
	// "on" or "1", counts as unchecked. A null new value throws NullPointerException at toString
	// before any flag changes.
	boolean newValue = Boolean.parseBoolean(valueChangeEvent.getNewValue().
		toString());
	m_log.debug("new values..." + newValue);

	// Ids are compared ignoring case, and at most one branch runs. An event from a component with
	// none of these ids changes no flag but still reaches the recomputation below.
	if (sourceId.equalsIgnoreCase("tlstandbyrecom")) {
	    m_log.debug("setting tlstandbyrecom");
	    setIsTLRecommStandby(newValue);
	} else if (sourceId.equalsIgnoreCase("tlsameStandby")) {
	    m_log.debug("setting tlsameStandby");
	    setIsTLStandbySamePrimary(newValue);
	} else if (sourceId.equalsIgnoreCase("tlswlib")) {
	    m_log.debug("setting tlswlib");
	    setIsTLSwlib(newValue);
	} else if (sourceId.equalsIgnoreCase("tlinstallagent")) {
	    m_log.debug("setting tlinstallagent");
	    setIsTLAgent(newValue);
	} else if (sourceId.equalsIgnoreCase("tlSLBStandby")) {
	    m_log.debug("setting tlSLBStandby");
	    setIsTLSLBStandby(newValue);
	}

	// The rule reads the fields directly, so flags set earlier through their setters count the
	// same as flags set by events.
	if (isTLRecommStandby && isTLStandbySamePrimary && isTLSwlib &&
		isTLAgent && isTLSLBStandby) {
	    m_log.debug("all check box are enabled ..enable next ");
	    setIsNextButtonEnabled(true);
	} else {
	    m_log.debug("check box not enabled .. disable next button");
	    setIsNextButtonEnabled(false);
	}
    }

    public void setIsNextButtonEnabled(boolean isNextButtonEnabled) {
	this.isNextButtonEnabled = isNextButtonEnabled;
    }

    /**
     * Under JavaBeans naming, isIsNextButtonEnabled and setIsNextButtonEnabled define a boolean
     * property called isNextButtonEnabled, which is the name a page binding uses; the other isIs
     * accessors work the same way.
     */
    public boolean isIsNextButtonEnabled() {
	return isNextButtonEnabled;
    }

    public void setIsTLAgent(boolean isTLAgent) {
	this.isTLAgent = isTLAgent;
    }

    public boolean isIsTLAgent() {
	return isTLAgent;
    }

    public void setIsTLMSLoadBalancer(boolean isTLMSLoadBalancer) {
	this.isTLMSLoadBalancer = isTLMSLoadBalancer;
    }

    public boolean isIsTLMSLoadBalancer() {
	return isTLMSLoadBalancer;
    }

    public void setIsTLSwlib(boolean isTLSwlib) {
	this.isTLSwlib = isTLSwlib;
    }

    public boolean isIsTLSwlib() {
	return isTLSwlib;
    }

    public void setIsTLStandbySamePrimary(boolean isTLStandbySamePrimary) {
	this.isTLStandbySamePrimary = isTLStandbySamePrimary;
    }

    public boolean isIsTLStandbySamePrimary() {
	return isTLStandbySamePrimary;
    }

    public void setIsTLRecommStandby(boolean isTLRecommStandby) {
	this.isTLRecommStandby = isTLRecommStandby;
    }

    public boolean isIsTLRecommStandby() {
	return isTLRecommStandby;
    }

    public void setIsTLSLBStandby(boolean isTLSLBStandby) {
	this.isTLSLBStandby = isTLSLBStandby;
    }

    public boolean isIsTLSLBStandby() {
	return isTLSLBStandby;
    }

    public void setIsTLMSReposAdminServer(boolean isTLMSReposAdminServer) {
	this.isTLMSReposAdminServer = isTLMSReposAdminServer;
    }

    public boolean isIsTLMSReposAdminServer() {
	return isTLMSReposAdminServer;
    }

    public void setCloningRequired(String cloningRequired) {
	this.cloningRequired = cloningRequired;
    }

    public String getCloningRequired() {
	return cloningRequired;
    }

    public void setCloningReqPopupDisplayed(boolean cloningReqPopupDisplayed) {
	this.cloningReqPopupDisplayed = cloningReqPopupDisplayed;
    }

    public boolean isCloningReqPopupDisplayed() {
	return cloningReqPopupDisplayed;
    }

    public void setCloningRequiredWarningMsg(String cloningRequiredWarningMsg) {
	this.cloningRequiredWarningMsg = cloningRequiredWarningMsg;
    }

    public String getCloningRequiredWarningMsg() {
	return cloningRequiredWarningMsg;
    }

    public void setCloneRequiredOkButton(boolean cloneRequiredOkButton) {
	this.cloneRequiredOkButton = cloneRequiredOkButton;
    }

    public boolean isCloneRequiredOkButton() {
	return cloneRequiredOkButton;
    }

    public void setTaskListAgentMsg(String taskListAgentMsg) {
	this.taskListAgentMsg = taskListAgentMsg;
    }

    public String getTaskListAgentMsg() {
	return taskListAgentMsg;
    }

    public void setSrcStagingTipMsg(String srcStagingTipMsg) {
	this.srcStagingTipMsg = srcStagingTipMsg;
    }

    public String getSrcStagingTipMsg() {
	return srcStagingTipMsg;
    }

    public void setDestStagingTipMsg(String destStagingTipMsg) {
	this.destStagingTipMsg = destStagingTipMsg;
    }

    public String getDestStagingTipMsg() {
	return destStagingTipMsg;
    }

    public void setSharedNetworkPathTipMsg(String sharedNetworkPathTipMsg) {
	this.sharedNetworkPathTipMsg = sharedNetworkPathTipMsg;
    }

    public String getSharedNetworkPathTipMsg() {
	return sharedNetworkPathTipMsg;
    }

    public void setEmailRecipients(String emailRecipients) {
	this.emailRecipients = emailRecipients;
    }

    public String getEmailRecipients() {
	return emailRecipients;
    }

    public void setSourceAdminServerHTTPSPort(String sourceAdminServerHTTPSPort) {
	this.sourceAdminServerHTTPSPort = sourceAdminServerHTTPSPort;
    }

    public String getSourceAdminServerHTTPSPort() {
	return sourceAdminServerHTTPSPort;
    }

    public void setSourceManagedServerPort(String sourceManagedServerPort) {
	this.sourceManagedServerPort = sourceManagedServerPort;
    }

    public String getSourceManagedServerPort() {
	return sourceManagedServerPort;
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

    /**
     * Stored untrimmed and passed as-is by getSourceSlbPool and getSourceSlbMonitor; the other
     * three source management-service port setters below do the same.
     */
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
	this.sourceHostUserName = sourceHostUserName;
    }

    public String getSourceHostUserName() {
	return sourceHostUserName;
    }

    public void setDestinationHostUserName(String destinationHostUserName) {
	this.destinationHostUserName = destinationHostUserName;
    }

    public String getDestinationHostUserName() {
	return destinationHostUserName;
    }

    public void setProcedureName(String procedureName) {
	this.procedureName = procedureName;
    }

    public String getProcedureName() {
	return procedureName;
    }

    public void setEmailNotificationReq(String emailNotificationReq) {
	this.emailNotificationReq = emailNotificationReq;
    }

    public String getEmailNotificationReq() {
	return emailNotificationReq;
    }

    /**
     * Keeps the caller's map object itself, so later changes the caller makes to it show through
     * getSourceTargetProps, which hands back that same map.
     */
    public void setSourceTargetProps(HashMap<String, String> sourceTargetProps) {
	this.sourceTargetProps = sourceTargetProps;
    }

    public HashMap<String, String> getSourceTargetProps() {
	return sourceTargetProps;
    }

    /**
     * As with the source map, the destination map is held by reference and returned as the same
     * object.
     */
    public void setDestinationTargetProps(HashMap<String, String> destinationTargetProps) {
	this.destinationTargetProps = destinationTargetProps;
    }

    public HashMap<String, String> getDestinationTargetProps() {
	return destinationTargetProps;
    }

    public void setPrereqCheckReq(boolean prereqCheckReq) {
	this.prereqCheckReq = prereqCheckReq;
    }

    public boolean isPrereqCheckReq() {
	return prereqCheckReq;
    }

    public void setJavaHome(String javaHome) {
	this.javaHome = javaHome;
    }

    public String getJavaHome() {
	return javaHome;
    }

    /**
     * Independent of fileTransferMode: changing this flag leaves the stored mode and its display
     * label untouched.
     */
    public void setEnableFTP(boolean enableFTP)
    {
      this.enableFTP = enableFTP;
    }

    public boolean isEnableFTP()
    {
      return enableFTP;
    }
}
