/*
 * Holds the inputs for one deployment operation against a server reached through a JSR-88
 * DeploymentManager: the command, the archive and plan paths, the application name, the selected
 * applications and targets, and a per-task install directory. Constructors pack host, port, user,
 * password and extra parameters into a DeploymentContext, then connect a DeploymentManager in
 * _init. buildup then builds a DPConfigTreeManager over the install directory, and most plan,
 * module and config-bean calls delegate to that tree, many returning null or false while it is
 * absent. Task queries pass the current task ID to a TaskManager made in _init. release tears down
 * the tree, an unsubmitted install directory, the task and the manager, in that order.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.Attributes;

import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.adf.share.deploy.config.AdfConfigChildType;
import oracle.adf.share.deploy.config.AdfConfigType;
import oracle.mds.lcm.deploy.spi.xml.MDSDConfigType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  Manage deployment of J2EE Applications.
 *
 *  For external clients, instance of this class are supposed to provide control
 *  information for deployment purposes. These information are usually provided
 *  programmatically by external client of this package.
 **/
public class Deployer {
    /**
     * Shared by all instances and bound to the deploy message bundle; the severe and warning calls
     * below log the caught exception with the message.
     */
    private static final Logger s_log = Logger.getLogger(Deployer.class,
                                                         "oracle.sysman.emas.rsc.oc4j.deploy.DeployMsg");
    /**
     * Built from the constructor's parameter map; it stays null with the no-argument constructor,
     * and then _getLocale throws NullPointerException because it reads the context's parameters.
     */
    protected DeploymentContext _ctx;
    /**
     * Obtained from the context in _init and handed to each new config tree by
     * _buildDPDeployConfigTree; release calls its release and then drops the reference.
     */
    protected transient DeploymentManager _connectedMgr = null; /* set during initialization */
    /**
     * Set only through setMBeanConnection; nothing in this class obtains the connection by itself.
     */
    protected transient MBeanServerConnection _mbeanConnection = null;
    /**
     * a single Deployment Task Manager per deployer
     */
    protected transient TaskManager _deployer = null;
    /**
     * Assigned only by buildup and set back to null by release; most accessors below check it and
     * answer null, false or nothing while it is null.
     */
    protected transient DPConfigTreeManager _treeManager = null;
    /**
     * isTaskSubmitted treats a null ID as not submitted, and release removes the task with this ID
     * from the TaskManager only when the ID is non-null.
     */
    protected String _currentTaskID =
        null; /* set during execution of task creation */
    /**
     * Defaults to deploy, and a null constructor argument keeps that default. setDeployCommand
     * goes through valueOf, so a name that matches no constant throws IllegalArgumentException.
     */
    protected DeployConstants.DeployCommands _deploymentCommand =
        DeployConstants.DeployCommands.deploy; /* which deployment operation will be doing? */

    /*================ user editable deployment options ================*/
    protected String _moduleType;
    /**
     * Filled by resetInstallDir from the install directory's archive name.
     */
    protected String _archiveName;
    /**
     * Set by the full constructor and overwritten by resetInstallDir with the absolute path of the
     * active archive file; getWebModelInfo derives a default WAR context root from it.
     */
    protected String _archivePath;
    /**
     * Written only through the protected setter, so only subclasses and code in the same package
     * can change it.
     */
    protected String _deployedArchivePath;
    /**
     * Overwritten by resetInstallDir with the absolute path of the active plan file, when there is
     * one.
     */
    protected String _planPath;
    protected String _deployedPlanPath;
    /**
     * Passed to DPConfigTreeManager only when buildup runs, so changing it afterwards has no
     * effect until the tree is built again.
     */
    protected String _planOption =
        "new"; // user choice of plan handling
    /**
     * Copied onto the tree root as the applicationId property in buildup, and pushed into an
     * existing tree by setApplicationName.
     */
    protected String _applicationName = null;
    /**
     * Stored on the tree root as parentApp only during buildup; setParentApplication does not
     * change a tree that already exists.
     */
    protected String _parentApp = null;
    protected File _plan = null;

    /**
     * Copied from the tree in buildup; isExplodedFolder asks the tree directly, so it throws
     * NullPointerException before buildup has run.
     */
    protected boolean _exploded =
        false; // whether the archive is exploded folder

    /**
     * getExisingAppVersion reads only the first entry, and getSelectedDeploymentTargets gathers
     * targets from the DomainDeployedAppInfo entries held here.
     */
    protected List<DeployedAppInfo> _selectedAppInfos = null;
    /**
     * Cached: once getSelectedDeploymentTargets has filled it, the same list is returned even if
     * the selected applications change, until setSelectedDeploymentTargets replaces it.
     */
    protected List<DeployTargetInfo> _selectedDeploymentTargets = null;
    /**
     * Read by getDiscoveredDeploymentTargets and getDiscoveredDomainApps; this class never assigns
     * it, so those calls give null or an empty list unless it is set from outside.
     */
    protected List<DeployTargetInfo> _discoveredTargets = null;

    /*================ install directory management for this task ================*/
    protected InstallDirInfo _installDir;
    /**
     * Cached by getDiscoveredDomainApps on its first call that finds discovered targets; later
     * calls return it unchanged, whatever name they pass.
     */
    protected List<DomainDeployedAppInfo> _domainDeployedApps;
    protected List<MDSReposInfo> _selectedMDSRepos;

    // static factory methods

    /**
     * returns a Deployer object for providing deployment information,
     * using the client locale.
     * @param deploymentCommand
     */
    public static Deployer getInstance(DeployConstants.DeployCommands deploymentCommand) throws Exception {
        // Passes a null locale and map, so the three-argument factory uses the client locale and a
        // fresh map.
        return getInstance(deploymentCommand, null, null);
    }

    /**
     * returns a Deployer object for providing deployment information
     * @param deploymentCommand
     * @param locale
     */
    public static Deployer getInstance(DeployConstants.DeployCommands deploymentCommand,
                                       Locale locale) throws Exception {
        // Passes a null map, which the three-argument factory replaces with a new HashMap before
        // storing the locale.
        return getInstance(deploymentCommand, locale, null);
    }

    /**
     * returns a Deployer object for providing deployment information;
     * a null locale falls back to the client locale.
     * @param deploymentCommand
     * @param locale
     * @param addtionalParaMap
     */
    public static Deployer getInstance(DeployConstants.DeployCommands deploymentCommand,
                                       Locale locale, Map<String,Object> addtionalParaMap) throws Exception {
        if (locale == null)
            locale = NLSUtil.getClientLocale();
        // A null map is replaced so that the locale can still be stored; a map supplied by the
        // caller is changed in place and gains the LOCALE entry.
        if (addtionalParaMap == null)
            addtionalParaMap = new HashMap<String,Object>();
        // _getLocale later reads this LOCALE entry back from the deployment context parameters.
        addtionalParaMap.put("LOCALE", locale);
        // Passes a null host, user and password and -1 for the port, so the context gets no
        // SERVER_PORT entry; the constructor still tries to connect a DeploymentManager and
        // rethrows if that fails.
        Deployer deployer =
            new Deployer(deploymentCommand, null, -1, null, null, addtionalParaMap);
        return deployer;
    }

    /**
     * returns the Deployer instance with necessary contextual information for performing
     * appropriate action (for example : deploy), with the config tree already built.
     *
     * @param archiveLocation
     * @param applicationName
     * @param deploymentCommand
     * @param deploymentTarget
     * @param host
     * @param port
     * @param user
     * @param passwd
     * @param addtionalParaMap
     */
    public static Deployer getInstance(String archiveLocation,
                                       String applicationName,
                                       String deploymentCommand,
                                       String deploymentTarget,
                                       String host, int port,
                                       String user, String passwd,
                                       Map<String, Object> addtionalParaMap) throws Exception {

        // valueOf throws IllegalArgumentException for a command string that names no
        // DeployCommands constant, before any context or connection is made.
        Deployer deployer =
            new Deployer(archiveLocation, applicationName,
                          DeployConstants.DeployCommands.valueOf(deploymentCommand),
                          deploymentTarget, host, port, user, passwd, addtionalParaMap);

        // build up treenode involved in this plan
        deployer.buildup();
        return deployer;
    }

    /**
     * returns the Deployer instance with necessary contextual information
     * @param deploymentCommand
     * @param host
     * @param port
     * @param user
     * @param passwd
     */
    public static Deployer getInstance(String deploymentCommand, String host,
                                       int port, String user,
                                       String passwd,
                                       Map<String, Object> addtionalParaMap
                                       ) throws Exception {
        // Unlike the archive overload this does not call buildup, so the tree manager stays null
        // until buildup is called.
        Deployer deployer =
            new Deployer(DeployConstants.DeployCommands.valueOf(deploymentCommand), host, port,
                          user, passwd, addtionalParaMap);
        return deployer;
    }

    /**
     * returns a new Deployer instance
     *
     * server host name and port relates to the server where application will be deployed.
     * 
     * @param archiveLocation the archive file path to be deployed
     * @param applicationName name of the application to be deployed
     * @param deploymentCommand deploy command (deploy, redeploy etc)
     * @param deploymentTarget not used here
     * @param host host name where specified application will be deployed
     * @param port port number on the host, or -1 if none
     * @param user admin user name
     * @param passwd admin password
     */
    public Deployer(String archiveLocation, String applicationName,
                    DeployConstants.DeployCommands deploymentCommand,
                    String deploymentTarget,
                    String host, int port, String user,
                    String passwd, Map<String, Object> addtionalParaMap) throws Exception {
        // Null arguments leave the field defaults in place: no archive path, no application name
        // and the deploy command.
        if (archiveLocation != null)
            this._archivePath = archiveLocation;

        if (applicationName != null)
            this._applicationName = applicationName;

        if (deploymentCommand != null)
            this._deploymentCommand = deploymentCommand;

        // The extra entries are copied into a new map, so the puts below never change the caller's
        // map.
        Map<String,Object> params = new HashMap<String,Object>();
        
        if (addtionalParaMap != null)
            params.putAll(addtionalParaMap);
        
        // following deployment context parameters would define context where application will be deployed
        params.put("SERVER_HOST_NAME", host);
        // -1 means no port, and the key is then left out. Any other port is stored as a decimal
        // string, so 7001 becomes "7001".
        if (port != -1)
            params.put("SERVER_PORT", Integer.toString(port));
        // These fixed keys are put after the caller's entries, so they replace any
        // SERVER_HOST_NAME, USER_NAME or PASSWORD from the extra map, even when the new values are
        // null.
        params.put("USER_NAME", user);
        params.put("PASSWORD", passwd);

        // The context must exist before _init, which asks it for the connected DeploymentManager.
        this._ctx = DeploymentContextHelper.getDeploymentContext(params);
        _init();
    }

    public Deployer(DeployConstants.DeployCommands deploymentCommand,
                    String host, int port, String user,
                    String passwd, Map<String, Object> addtionalParaMap) throws Exception {
        this(null, null, deploymentCommand, null, host, port, user, passwd, addtionalParaMap);
    }

    public Deployer(String host, int port, String user,
                    String passwd, Map<String, Object> addtionalParaMap) throws Exception {
        // Delegates with no archive, name, command or target, so this deployer keeps the deploy
        // command.
        this(null, null, null, null, host, port, user, passwd, addtionalParaMap);
    }

    /**
     * creates a deployer without a deployment context
     */
    public Deployer() {
    }

    /*================ internal methods ================*/
    protected void _init() throws Exception {
        // Each Deployer gets its own TaskManager, which every task query later goes through.
        _deployer = new TaskManager(null);
        try {
            _connectedMgr = this._ctx.getConnectedDeploymentManager();
        } catch (Exception e) {
            // The failure is logged and the same exception is rethrown, so the constructor fails
            // with the original cause.
            s_log.severe("Error occurred when geting deployment manager.", e);
            throw e;
        }

    }

    protected InstallDirInfo _getNewInstallDirInfo(String archive, String plan,
                                                   boolean isTempArchive,
                                                   boolean isTempPlan,
                                                   File managedUploadDir) throws IOException {
        // Protected, so a subclass can override it to supply another InstallDirInfo;
        // resetDeployerForNewArchive creates every new install directory through it.
        return new InstallDirInfo(archive, plan, isTempArchive, isTempPlan, managedUploadDir);
    }

    /**
     * resets archive name, archive path and plan path from the current install dir
     */
    public void resetInstallDir() {
        // A field is overwritten only when the install directory supplies a value, so a null
        // archive name or a missing active file leaves the previous value in place.
        if (_installDir != null && _installDir.getArchiveName() !=null)
            setArchiveName(_installDir.getArchiveName());
        if (_installDir != null && _installDir.getActiveArchiveFile() != null)
            setArchivePath(_installDir.getActiveArchiveFile().getAbsolutePath());
        if (_installDir != null && _installDir.getActivePlanFile() != null)
            setPlanPath(_installDir.getActivePlanFile().getAbsolutePath());
    }

    public void resetDeployerForNewArchive(String archive,
                                           boolean isArchiveUploaded,
                                           String plan,
                                           boolean isPlanUploaded,
                                           File managedUploadDir) throws IOException {
        // The old install directory is cleared before it is replaced; a failure there is only
        // logged, so the new directory is still set up.
        if (_installDir != null) {
            try {
                _installDir.crearInstallDir();
            } catch (Exception e) {
                s_log.warning("Exception occurs while clearing existing installDir. Ignored anyway.",
                              e);
            }
        }

        // The uploaded flags are passed as the temp-archive and temp-plan arguments.
        _installDir =
                _getNewInstallDirInfo(archive, plan, isArchiveUploaded, isPlanUploaded,
                                      managedUploadDir);
        // Copies the new directory's archive name and active file paths into the archive and plan
        // fields.
        resetInstallDir();
    }

    public InstallDirInfo getInstallDirInfo() {
        return _installDir;
    }

    /**
     *  This operation should be called in a usual cycle after using
     *  an instance of this object, to cleanup machine reasources that
     *  are allocated resources.
     **/
    public void release() {
        // The tree, install-directory and manager steps each catch and log their own exceptions,
        // so one failing does not skip the others; the task removal sits outside any try block.
        try {
            if (_treeManager != null) {
                _treeManager.release();
                _treeManager = null;
            }
        } catch (Exception e) {
            s_log.severe("Error occurred when cleaning up Tree Manager. Ingored",
                          e);
        }

        try {
            // The directory is cleared only when no task has been submitted, meaning no task ID or
            // a task still in state -10; a submitted task keeps its files.
            if (_installDir != null && !this.isTaskSubmitted())
                _installDir.crearInstallDir();
        } catch (Exception e) {
            s_log.warning("Error occurred when cleaning up install-dir for unsubmitted task. Ingored",
                          e);
        }
        if (this._currentTaskID != null)
            this._deployer.removeTask(this._currentTaskID);

        try {
            if (_connectedMgr != null) {
                _connectedMgr.release();
                if (s_log.isFineEnabled())
                    s_log.fine("Deployment removed from cache: " + this);
            }
            // Runs after a successful release or when there was no manager; if release throws,
            // this line is skipped and the reference is kept.
            _connectedMgr = null;
        } catch (Exception e) {
            s_log.severe("Error occurred when closing Deployment Manager", e);
        }

    }

    protected DPConfigTreeManager _buildDPDeployConfigTree(String planOption,
                                                           String applicationId)
    throws Exception {
        try {
            // Builds the tree from whatever install directory, connected manager and context are
            // current at this call, so the archive should be set up through
            // resetDeployerForNewArchive beforehand.
            return new DPConfigTreeManager(planOption, applicationId,
                                           this.getInstallDirInfo(),
                                           this.getDeploymentManager(),
                                           this._ctx);
        } catch (Exception e) {
            throw e;
        }
    }

    public boolean isProductionMode(MBeanServerConnection masConn) throws Exception {
        // Answers true whatever connection is passed; the connection is not consulted.
        boolean productionMode = true;
        return productionMode;
    }
    
    public void fetchDeploymentPlan(MBeanServerConnection masConn) throws Exception {
    }

    /**
     * releases a previously built tree and builds the deployment config tree anew
     * @throws Exception
     */
    public void buildup() throws Exception {
        // A failed release of the old tree is only logged, and a new tree is still built.
        try {
            if (_treeManager != null)
                _treeManager.release();
        } catch (Exception e) {
            s_log.severe("Error occurred when cleaning up Tree Manager", e);
        }

        // Uses the plan option and application name that are current at this call.
        DPConfigTreeManager treeMgr =
            _buildDPDeployConfigTree(this._planOption, this._applicationName);
        // The module type and exploded flag are copied from the new tree, so getModuleType reports
        // the archive last built.
        this._moduleType = treeMgr.getModuleType();
        this._exploded = treeMgr.isExplodedFolder();

        // Root properties are set on the new tree before it is stored in _treeManager.
        if (this.getApplicationName() != null)
            treeMgr.getRootNode().setNodePropertyValue("applicationId",
                                                       this.getApplicationName());

        if (this._parentApp != null)
            treeMgr.getRootNode().setNodePropertyValue("parentApp",
                                                       this._parentApp);

        this._treeManager = treeMgr;

    }

    /*================ external domain for external control ================*/
    public DeploymentContext getDeploymentContext() {
        return this._ctx;
    }

    public DeploymentManager getDeploymentManager() {
        return this._connectedMgr;
    }
    
    public MBeanServerConnection getMBeanConnection() {
        return this._mbeanConnection;
    }

    public void setMBeanConnection(MBeanServerConnection data) {
        this._mbeanConnection = data;
    }
    public List<MDSReposInfo> getSelectedMDSRepos() {
        return this._selectedMDSRepos;
    }

    public void setSelectedMDSRepos(List<MDSReposInfo> selectedMDSRepos) {
        this._selectedMDSRepos = selectedMDSRepos;
    }
    public List<DeployedAppInfo> getDeployedAppsByName(String appName,
                                                       String version) {
        // Collects exact name matches from the grouped domain apps; when a version is given it
        // must match exactly too, so name "hr" with version "2" keeps only the entries whose
        // version is "2". Any exception is logged and the matches found so far are returned.
        List<DeployedAppInfo> result = new ArrayList<DeployedAppInfo>();
        try {
            // Uses the cached domain list, building it on first use with no selected name.
            List<DomainDeployedAppInfo> apps =
                this.getDiscoveredDomainApps(null);
            if (apps == null)
                return result;

            int len = apps.size();
            for (int i = 0; i < len; i++) {
                AbstractTreeNode appNode = apps.get(i);

                String name = ((DeployedAppInfo)appNode).getName();
                // A null appName or a null application name never matches, so a null appName
                // yields an empty list.
                if (name != null && appName != null && name.equals(appName)) {
                    if (version != null) {
                        String vers =
                            ((DeployedAppInfo)appNode).getVersion();
                        if (vers != null && vers.equals(version)) {
                            result.add((DeployedAppInfo)appNode);
                        }
                    } else
                        result.add((DeployedAppInfo)appNode);
                }
            }
        } catch (Exception e) {
            s_log.severe("Exception in getting application names.", e);
        }

        return result;
    }

    public DPConfigTreeManager beginPlanEditingSession() throws Exception {
        // Without a tree no session is started and null is returned; otherwise the session starts
        // on the tree and that same tree is handed back for editing.
        if (this.getTreeManager() == null)
            return null;
        this.getTreeManager().begingPlanEditingSession();
        return this.getTreeManager();
    }

    public void endPlanEditingSession(boolean commit) throws Exception {
        // A call without a tree is ignored; commit is passed straight to the tree.
        if (this.getTreeManager() == null)
            return;
        this.getTreeManager().endPlanEditingSession(commit);
    }

    public DPConfigTreeManager getTreeManager() {
        return this._treeManager;
    }

    public String getArchivePath() {
        return this._archivePath;
    }

    public void setArchivePath(String data) {
        this._archivePath = data;
    }

    public File getArchive() {
        // Reads the install directory rather than _archivePath, so it throws NullPointerException
        // before resetDeployerForNewArchive has created one.
        return this.getInstallDirInfo().getArchiveFile();
    }

    public boolean isExplodedFolder() {
        return this._treeManager.isExplodedFolder();
    }

    public String getPlanPath() {
        return this._planPath;
    }

    public void setPlanPath(String data) {
        this._planPath = data;
    }

    public File getPlan() {
        // Like getArchive, it needs an install directory to exist.
        return this.getInstallDirInfo().getPlanFile();
    }

    public String getModuleType() {
        return this._moduleType;
    }

    public void setModuleType(String data) {
        this._moduleType = data;
    }

    public String getPlanOption() {
        return this._planOption;
    }

    public void setPlanOption(String data) {
        this._planOption = data;
    }

    public String getApplicationName() {
        return this._applicationName;
    }

    public void setApplicationName(String data) {
        this._applicationName = data;
        // The name is stored even without a tree; an existing tree is updated at once, and buildup
        // copies the stored name onto any tree built later.
        if (this._treeManager == null)
            return;
        this._treeManager.setApplicationName(data);
    }

    public String getArchiveVersion() {
        if (this._treeManager == null)
            return null;
        return this._treeManager.getArchiveVersion();
    }

    public void setArchiveVersion(String data) {
        // Without a tree the version is neither stored nor sent to the deployment options.
        if (this._treeManager == null)
            return;
        this._treeManager.setArchiveVersion(data);
        // setDeploymentOptions has an empty body in this class, so here only the tree keeps the
        // version unless a subclass overrides it.
        setDeploymentOptions("archiveVersion",
                             data);
    }

    public String getArchiveName() {
        return this._archiveName;
    }

    public void setArchiveName(String data) {
        this._archiveName = data;
    }

    public String getPlanVersion() {
        if (this._treeManager == null)
            return null;
        // getDeploymentOptions returns null in this class, so this yields null even with a tree
        // unless a subclass overrides the options methods.
        return (String)this.getDeploymentOptions("planVersion");
    }

    public void setPlanVersion(String data) {
        if (this._treeManager == null)
            return;
        this.setDeploymentOptions("planVersion",
                                  data);
    }

    public String getApplicationID() {
        return getApplicationName();
    }

    public String getDefaultApplicationName(String archivePath) {
        String[] fileNames = GeneralUtil.getFilename(archivePath);
        return fileNames[0];
    }

    public String getExisingAppVersion() {
        List<DeployedAppInfo> selectedApp = getSelectedApplicationInfo();
        // Only the first selected application's version is used, trimmed; a null or empty
        // selection gives null.
        if (selectedApp != null && selectedApp.size() > 0) {
            return GeneralUtil.trimString(selectedApp.get(0).getVersion());
        } else
            return null;
    }

    public List<DeployedAppInfo> getSelectedApplicationInfo() {
        // list for multiple applications for the same app name
        return _selectedAppInfos;
    }

    public void setSelectedApplicationInfo(List<DeployedAppInfo> appInfos) {
        // list for multiple applications for the same app name
        this._selectedAppInfos = appInfos;
    }

    public String getParentApplication() {
        return this._parentApp;
    }

    public void setParentApplication(String data) {
        this._parentApp = data;
    }

    // deployment targets related to selected applications
    // if more than one applications are selected, this set may include all the app deploy targets
    public List<DeployTargetInfo> getSelectedDeploymentTargets() {
        // Returns the cached list once it exists, even if the selection has changed since.
        if (_selectedDeploymentTargets != null)
            return _selectedDeploymentTargets;
        List<DeployedAppInfo> dAInfos = this.getSelectedApplicationInfo();
        // Only DomainDeployedAppInfo entries add targets, so the cached list can be empty but
        // still non-null.
        if (dAInfos != null) {
            _selectedDeploymentTargets = new ArrayList<DeployTargetInfo>();
            for (int i = 0; i < dAInfos.size(); i++) {
                DeployedAppInfo dAInfo = dAInfos.get(i);
                if (dAInfo instanceof DomainDeployedAppInfo) {
                    _selectedDeploymentTargets.addAll(((DomainDeployedAppInfo)dAInfo).getAssociatedDeployTargets());
                }
            }
            return _selectedDeploymentTargets;

        }
        // With no selection the answer is null and nothing is cached, so a later selection is
        // still picked up.
        return null;
    }

    public void setSelectedDeploymentTargets(List<DeployTargetInfo> data) {
        this._selectedDeploymentTargets = data;
    }


    // better use getSelectedDeploymentTargets, use List as return parameter
    public void setDeploymentTarget(MBeanServerConnection masConn,
                                    ObjectName targetObjName) {
    }

    /** 
     * returns the discovered deployment targets; the parameters are not used here.
     * @param selectedTargetType target type
     * @param selectedTargetName name of the target
     * @param includedAppID array of application id
     * @return List of target info
     * @throws Exception
     */
    public List<DeployTargetInfo> getDiscoveredDeploymentTargets(String selectedTargetType,
                                                                 String selectedTargetName,
                                                                 String[] includedAppID) throws Exception {
        return _discoveredTargets;
    }

    /**
     * Walks one target and its descendants, adding every deployed app to the list for its module
     * ID; group children are opened one level and each of their children is cast to
     * DeployTargetInfo and walked in turn.
     */
    private void _getDiscoveredDomainApps(Map<String, List<AbstractTreeNode>> domainApps,
                                          DeployTargetInfo targetInfo) throws Exception {
                List<AbstractTreeNode> aInfoList =
                    targetInfo.getDeployedAppsInfo();
                if (aInfoList != null) {
                    for (int j = 0; j < aInfoList.size(); j++) {
                        AbstractTreeNode aInfo = aInfoList.get(j);
                        // The same module on several targets lands in one list, so an app deployed
                        // to two servers gives one key with two entries.
                        String moduleID = ((DeployedAppInfo)aInfo).getModuleID();

                        List<AbstractTreeNode> apps =
                            domainApps.get(moduleID);
                        if (apps == null) {
                            apps = new ArrayList<AbstractTreeNode>();
                            domainApps.put(moduleID, apps);
                        }

                        apps.add(aInfo);
                    }
                }
                List children = targetInfo.getChildren();
                if (children != null) {
                    for (int j = 0; j < children.size(); j++) {
                        AbstractTreeNode child =
                            (AbstractTreeNode)children.get(j);

                        // A group node adds no apps of its own; only its children are treated as
                        // targets.
                        if (child.isGroupNode()) {
                            List grandChildren = child.getChildren();
                            for (int l = 0; l < grandChildren.size(); l++) {
                                DeployTargetInfo sInfo =
                                    (DeployTargetInfo)grandChildren.get(l);
                                _getDiscoveredDomainApps(domainApps, sInfo);
                            }
                        } else if (child instanceof DeployTargetInfo) {
                            _getDiscoveredDomainApps(domainApps, (DeployTargetInfo)child);
                        }
                    }
                }
    }

    /**
    * get list of DomainDeployedAppInfo, grouping the applications deployed on the
    * discovered targets by module ID. The result is cached after the first call.
    * @param selectedAppName selected application name or null (if it is to get all app)
    * @return List of DomainDeployedAppInfo objects
    * @throws Exception
    */
    public List<DomainDeployedAppInfo> getDiscoveredDomainApps(String selectedAppName) throws Exception {
        // The cached list is returned whatever selectedAppName is, so selection flags are set only
        // when the list is first built.
        if (_domainDeployedApps != null)
            return _domainDeployedApps;
        List<DeployTargetInfo> targets = this._discoveredTargets;
        // No discovered targets gives a fresh empty list that is not cached, so a later call can
        // still build the real one.
        if (targets == null)
            return new ArrayList<DomainDeployedAppInfo>(); // empty list
        _domainDeployedApps = new ArrayList<DomainDeployedAppInfo>();
        // A TreeMap, so the resulting list is in ascending module ID order.
        Map<String, List<AbstractTreeNode>> domainApps =
            new TreeMap<String, List<AbstractTreeNode>>();

        for (int i = 0; i < targets.size(); i++) {

            DeployTargetInfo tInfo = targets.get(i);
            _getDiscoveredDomainApps(domainApps, tInfo);
        }

        Iterator iter = domainApps.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String)iter.next();
            List<AbstractTreeNode> apps = domainApps.get(key);
            DeployedAppInfo[] appInfos = new DeployedAppInfo[apps.size()];
            for (int i = 0; i < apps.size(); i++) {
                appInfos[i] = (DeployedAppInfo)apps.get(i);
            }
            DomainDeployedAppInfo domainApp =
                new DomainDeployedAppInfo(appInfos);
            // Each group is marked selected only if it matches the name passed on the call that
            // builds the cache.
            domainApp.setSelected(domainApp.isMatchedApp(selectedAppName));
            _domainDeployedApps.add(domainApp);
        }

        return _domainDeployedApps;
    }

    // deployment options wit getters and setters
    public Object getDeploymentOptions(String name) {
        return null;
    }

    public void setDeploymentOptions(String name, Object val) {
    }

    public Target[] getAvailableTargets() {
        // Asks the connected manager directly, so it throws NullPointerException after release or
        // when no manager was connected.
        Target[] targets = this._connectedMgr.getTargets();
        return targets;
    }

    public void execute() throws Exception{
        // Runs the current task through this Deployer's TaskManager.
        this._deployer.execute(this._currentTaskID);
    }

    public String createTask(boolean start, MBeanServerConnection masConn) throws Exception {
        // to be overyrridden in host specific
        return null;
    }

    public String getCurrentTaskID() {
        return this._currentTaskID;
    }

    public String[] getDeployTargets() {
        return this._deployer.getDeployTarget(this.getCurrentTaskID());

    }

    public List getDeployProgressMessage(String target) {
        return this._deployer.getDeployProgressMessage(this.getCurrentTaskID(),
                                                         target);

    }

    public List getDeployProgressMessage() {
        // Logged at info level with an empty argument array.
        s_log.info("From Deployer: invoke getDeployProgressMessage for: " +
                     this.getCurrentTaskID(), new Object[]{});
        return this._deployer.getDeployProgressMessage(this.getCurrentTaskID());

    }

    public int getDeployTaskState() {
        return this._deployer.getDeployTaskState(this.getCurrentTaskID());

    }

    public boolean getDeployTaskPendingActivation() {
        return this._deployer.getPendingActivation(this.getCurrentTaskID());

    }

    public int getDeployTaskCompletedPercentage() {
        return this._deployer.getDeployTaskCompletedPercentage(this.getCurrentTaskID());

    }

    public String[] getSubTargetsByStatus(int status) {
        return this._deployer.getSubTargetsByStatus(this.getCurrentTaskID(),
                                                      status);

    }

    public boolean isTaskSubmitted() {
        // No task ID at all counts as not submitted, without asking the TaskManager.
        if (this.getCurrentTaskID() == null) {
            return false;
        }

        int stat =
            this._deployer.getDeployTaskState(this.getCurrentTaskID());
        // -10: task created but not yet submitted
        if (stat == -10)
            return false;

        return true;
    }

    public String getDeployedArchivePath() {
        return this._deployedArchivePath;
    }

    protected void setDeployedArchivePath(String data) {
        this._deployedArchivePath = data;
    }

    public String getDeployedPlanPath() {
        return this._deployedPlanPath;
    }

    public void setDeployedPlanPath(String data) {
        this._deployedPlanPath = data;
    }

    public String getDeployCommand() {
        return this._deploymentCommand.toString();
    }

    public void setDeployCommand(String data) {
        this._deploymentCommand = DeployConstants.DeployCommands.valueOf(data);
    }

    public boolean isLocal() {
        return false;
    } // override for local

    public boolean isDeploy() {
        String com = this.getDeployCommand();
        return com.equals(DeployConstants.DeployCommands.deploy.toString());
    }

    public boolean isRedeploy() {
        String com = this.getDeployCommand();
        // update also counts as a redeploy, so an update command makes both isRedeploy and
        // isUpdate true.
        return com.equals(DeployConstants.DeployCommands.redeploy.toString()) ||
            com.equals(DeployConstants.DeployCommands.update.toString());
    }

    public boolean isUndeploy() {
        String com = this.getDeployCommand();
        return com.equals(DeployConstants.DeployCommands.undeploy.toString());
    }

    public boolean isUpdate() {
        String com = this.getDeployCommand();
        return com.equals(DeployConstants.DeployCommands.update.toString());
    }


    public boolean isSameVersionRedeployment() {
        return false;
    }

    protected File _getArchive() {
        // A null path gives null; otherwise a File is built from the path without checking that it
        // exists.
        if (this._archivePath == null)
            return null;
        return new File(this._archivePath);
    }


    public DeployableObject[] getModules(String moduleType) {
        if (this._treeManager == null)
            return null;
        return this._treeManager.getModules(moduleType);
    }

    public DeployableObject getEarModule() {
        if (this._treeManager == null)
            return null;
        return this._treeManager.getEarModule();
    }

    public Attributes getManifestMainAttributes() {
        // A JAR library is read from the install directory's active archive file, or null if there
        // is no install directory; any other archive takes its manifest from the tree's EAR
        // module.
        if (isJarLibDeployment())
            return (this._installDir != null ? JSR88Util.getManifestMainAttribute(this._installDir.getActiveArchiveFile()) :
                    null);

        DeployableObject ear = this.getEarModule();
        if (ear == null)
            return null;

        return JSR88Util.getManifestMainAttribute(ear);
    }

    public String getManifestMainAttribute(String attrName) {
        Attributes attributes = this.getManifestMainAttributes();
        // Null when there are no manifest attributes; getValue then returns null for an attribute
        // that is absent.
        if (attributes == null)
            return null;
        return attributes.getValue(attrName);
    }

    public Object getProviderDconfigBean(String providerFile) {
        if (this._treeManager == null)
            return null;
        return this._treeManager.getProviderDconfigBean(providerFile);
    }

    public List<DPConfigModuleTreeNode> getModulesWithPersistenceBeans() {
        if (this._treeManager == null)
            return null;
        return this._treeManager.getModulesWithPersistenceBeans();
    }

    public DPConfigModuleTreeNode getModuleTreeNode(DeployableObject module) {
        if (this._treeManager == null)
            return null;
        return this._treeManager.getModuleTreeNode(module);
    }

    public Object getStandardDconfigBean() {
        if (this._treeManager == null)
            return null;
        return this._treeManager.getStandardDconfigBean();
    }

    public Object getStandardDconfigBeanForModule(DeployableObject module) {
        if (this._treeManager == null)
            return null;
        return this._treeManager.getStandardDconfigBeanForModule(module);
    }

    /**
     * looks up the MDS config bean among the children of the ADF config bean
     * @return the MDS config bean, or null if none is found
     */
    public Object getMDSConfigConfigBean() {
        // getTreeManager is not checked for null here, so this needs buildup to have run first.
        Object adfConfig =
            this.getTreeManager().getProviderDconfigBean("adf/META-INF/adf-config.xml");
        // A missing ADF bean or one of another type falls through to the final null.
        if (adfConfig != null && adfConfig instanceof AdfConfigType) {
            AdfConfigType adfBean = (AdfConfigType)adfConfig;
            Collection<AdfConfigChildType> beans =
                adfBean.getAdfConfigChildBeans();
            if (beans == null) {
                if (s_log.isFineEnabled())
                    s_log.fine("No ADF child DconfigBean found.");
                return null;
            }

            Iterator iter = beans.iterator();
            while (iter.hasNext()) {
                Object childBean = iter.next();
                // The first MDS child found is returned; any later ones are ignored.
                if (childBean instanceof MDSDConfigType)
                    return childBean;
            }

            if (s_log.isFineEnabled())
                s_log.fine("No MDS DconfigBean found.");
            return null;
        }

        if (s_log.isFineEnabled())
            s_log.fine("No ADF DconfigBean found.");
        return null;
    }

    public void setDeploymentPlanProperty(String name, String val) {
        if (this._treeManager != null)
            _treeManager.setDeploymentPlanProperty(name, val);
    }

    /**
     *  helper method for getting root node property tags
     * @param name
     * @throws Exception
     */
    public String[] getRootNodePropertyTags(String name) throws Exception {
        // Only a missing root node is handled; a missing tree throws NullPointerException.
        if (this._treeManager.getRootNode() == null)
            return new String[0];
        else
            return this._treeManager.getRootNode().getNodePropertyTags(name);
    }

    public String getRootNodePropertyValue(String name) throws Exception {
        if (_treeManager.getRootNode() == null)
            return null;
        else {
            String val =
                _treeManager.getRootNode().getNodePropertyValue(name);
            // When the node itself has no value, the root module's bean is read as a fallback.
            if (val == null &&
                _treeManager.getRootModuleNode().getRootBean() != null)
                val =
                        _treeManager.getRootModuleNode().getRootBean().getPropertyStringValue(name);

            return val;
        }
    }

    /**
     * sets the property on the root node and, if present, on the root module's root bean
     * @param name
     * @param val
     * @throws Exception
     */
    public void setRootNodePropertyValue(String name,
                                         String val) throws Exception {
        // Nothing is set when the root node is absent; the bean is written only after the node.
        if (_treeManager.getRootNode() != null) {
            _treeManager.getRootNode().setNodePropertyValue(name, val);
            if (_treeManager.getRootModuleNode().getRootBean() != null)
                _treeManager.getRootModuleNode().getRootBean().setPropertyVal(name,
                                                                              val);
        }
    }

    protected Locale _getLocale() {
        // Reads the LOCALE entry the factories store; when a constructor is called directly, the
        // entry is there only if the caller's map held it.
        return (Locale)_ctx.getParameters().get("LOCALE");
    }

    public boolean isDeploymentPlanSupported() {
        if (this._treeManager == null)
            return false;
        return this._treeManager.isDeploymentPlanSupported();

    }

    public boolean isJarLibDeployment() {
        return this._treeManager != null &&
            this._treeManager.isJarLibDeployment();
    }

    public void resetOracleProviderDconfigBean() {
        if (this._treeManager == null)
            return;
        this._treeManager.resetOracleProviderDconfigBean();
    }

    public boolean hasOracleConfig() {
        if (this._treeManager == null)
            return false;
        return this._treeManager.hasOracleConfig();
    }

    public boolean isOracleConfigModified() {
        if (this._treeManager == null)
            return false;
        return this._treeManager.isOracleConfigModified();
    }

    public void setOracleConfigModified(boolean data) {
        if (this._treeManager == null)
            return;
        this._treeManager.setOracleConfigModified(data);
    }

    public File saveOracleArchive() throws IOException,
                                           ConfigurationException {
        if (this._treeManager == null)
            return null;
        return this._treeManager.saveOracleArchive();
    }

    public boolean isPlanModified() {
        if (this._treeManager == null)
            return false;
        return this._treeManager.isPlanModified();
    }

    public void setPlanModified(boolean data) {
        if (this._treeManager == null)
            return;
        this._treeManager.setPlanModified(data);
    }

    public File saveDeployPlan() throws IOException,
                                        ConfigurationException {
        if (this._treeManager == null)
            return null;
        return this._treeManager.savePlan();
    }

    public void saveDeployPlan(OutputStream out) throws IOException,
                                                        ConfigurationException {
        if (this._treeManager == null)
            return;
        this._treeManager.savePlan(out);
    }

    public String getEMTargetForAppDeployed() {
        return null;
    } // overdide for aggent based

    /**
     * returns the web module names and context roots; a missing context root
     * is filled in from the archive name or the descriptor and stored on the node.
     * @throws Exception
     */
    public List getWebModelInfo() throws Exception {
        if (this._treeManager == null)
            return null;
        List result = new ArrayList();

        DPConfigTreeNode[] nodes = null;
        // getModuleType is dereferenced, so a module type must be set, normally by buildup. A WAR
        // has one web module, the root node; any other type uses the tree's WAR submodules.
        if (getModuleType().equals(DeployConstants.MODULE_TYPE_WAR)) {
            nodes = new DPConfigTreeNode[1];
            nodes[0] = this.getTreeManager().getRootNode();
        } else
            nodes =
                    this.getTreeManager().getSubModules(DeployConstants.MODULE_TYPE_WAR);

        if (nodes != null && nodes.length > 0) {
            DPConfigTreeNode rootNode = this.getTreeManager().getRootNode();
            // The root descriptor XML is read once and searched by module index in the loop.
            String xml = rootNode.getNodeDDBeanXML();
            for (int i = 0; i < nodes.length; i++) {
                Map entry = new HashMap();

                // The module name is the text of the node's parent.
                String moduleName = nodes[i].getParent().getText();

                String root =
                    nodes[i].getNodePropertyValue("contextRoot");
                // A context root counts as missing when it is null or the literal string "null".
                if (root == null || root.equals("null")) {
                    if (getModuleType().equals(DeployConstants.MODULE_TYPE_WAR)) {


                        // For a standalone WAR the default is the first element
                        // GeneralUtil.getFilename returns for the original archive path; with no
                        // archive path the root stays null.
                        String archiveOriginalPath = getArchivePath();
                        if (archiveOriginalPath != null) {
                            String[] fileNames =
                                GeneralUtil.getFilename(archiveOriginalPath);
                            root = fileNames[0];
                        }
                    } else {
                        // Otherwise the i-th context-root tag in the root descriptor is taken,
                        // which relies on the tags being in the same order as the submodules; a
                        // missing tag gives an empty string.
                        String contextRoot =
                            GeneralUtil.getTextForXMLTag(xml, "context-root",
                                                         i);
                        if (contextRoot == null)
                            contextRoot = "";

                        root = contextRoot;

                    }

                    // The filled-in default is written back to the node, so later reads find it
                    // there.
                    nodes[i].setNodePropertyValue("contextRoot",
                                                  root);
                }
                // Each result entry uses the same two keys that setWebModelContextRoot reads back.
                entry.put("webModuleName",
                          moduleName);
                entry.put("contextRoot",
                          root);
                result.add(entry);

            }
        }

        return result;
    } // end of getWebModelInfo()

    public void setWebModelContextRoot(List<Object> data) throws Exception {
        if (this._treeManager == null)
            return;

        if (this.getTreeManager() == null)
            return;

        DPConfigTreeNode[] nodes = new DPConfigTreeNode[0];
        if (this.getModuleType().equals(DeployConstants.MODULE_TYPE_WAR)) {
            nodes = new DPConfigTreeNode[1];
            nodes[0] = this.getTreeManager().getRootNode();
        } else
            nodes =
                    this.getTreeManager().getSubModules(DeployConstants.MODULE_TYPE_WAR);

        // Each element must be a Map with webModuleName and contextRoot keys, as getWebModelInfo
        // produces; a null webModuleName throws NullPointerException.
        for (int i = 0; i < data.size(); i++) {
            Map<Object, Object> entry = (Map)data.get(i);
            String moduleName =
                (String)entry.get("webModuleName");
            String root =
                (String)entry.get("contextRoot");
            // Only the first node whose parent text equals the module name is updated; names with
            // no matching node are skipped.
            for (int j = 0; j < nodes.length; j++) {
                String mName = nodes[j].getParent().getText();
                if (moduleName.equals(mName))
                {
                    nodes[j].setNodePropertyValue("contextRoot",
                                                  root);
                    break;
                }
            }
        }
    }

    public void setWebModelContextRoot(String contextRoot) {
        if (this.getTreeManager() == null)
            return;
        DPConfigTreeNode[] nodes = new DPConfigTreeNode[0];
        if (this.getModuleType().equals(DeployConstants.MODULE_TYPE_WAR)) {
            nodes = new DPConfigTreeNode[1];
            nodes[0] = this.getTreeManager().getRootNode();
        } else
            nodes =
                    this.getTreeManager().getSubModules(DeployConstants.MODULE_TYPE_WAR);

        // Sets the same context root on every web module; a failure on one node is logged and the
        // loop goes on.
        for (int j = 0; j < nodes.length; j++) {
            try {
                nodes[j].setNodePropertyValue("contextRoot",
                                              contextRoot);
            } catch (Exception e) {
                s_log.severe("Context Root note set ", e);
            }

        }

    }

    public String doDeployment() throws Exception {
        return "";
    }

    //================================================================================
    // methods for attribute programming
    public List<DeployConfigBean> getConfigBeans(String xpath) {
        // No tree check here, so these attribute methods throw NullPointerException before
        // buildup.
        return this.getTreeManager().getConfigBeans(xpath);
    }

    public DeployConfigBean getConfigBean(List<String> pathKey, String xpath) {
        return this.getTreeManager().getConfigBean(pathKey, xpath);
    }

    public Object getAttribute(List<String> pathKey, String xpath,
                               String attrName) {
        DeployConfigBean bean =
            this.getTreeManager().getConfigBean(pathKey, xpath);
        // A path and xpath that find no bean give null.
        if (bean != null)
            return bean.getPropertyValue(attrName);

        return null;
    }

    // generic attributes on plan specific bean
    public void setAttribute(List<String> pathKey, String xpath,
                             String attrName, Object attrValue) {
        try {
            DeployConfigBean bean =
                this.getTreeManager().getConfigBean(pathKey, xpath);
            if (bean != null)
                bean.setPropertyVal(attrName, attrValue);
        } catch (Exception e) {
            // Any failure, a missing tree included, is wrapped in IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }

    }

    /**
     * Each element must be a Map with optional timestamp (Long milliseconds), target and message
     * keys, and each becomes one CRLF-terminated line; target "srv1" and message "done" without a
     * timestamp give "[srv1] done".
     */
    public static String getPrintableMessage(List messages) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < messages.size(); i++) {
            Map messageEntry = (Map)messages.get(i);
            Long ts =
                (Long)messageEntry.get("timestamp");
            String target =
                (String)messageEntry.get("target");
            String message =
                (String)messageEntry.get("message");

            if (ts != null) {
                // Date.toString formats the time in the JVM's default time zone.
                String timestamps = new Date(ts.longValue()).toString();
                result.append("[").append(timestamps).append("] ");
            }

            if (target != null)
                result.append("[").append(target).append("] ");

            // A null message is appended as the text "null".
            result.append(message);
            result.append("\r\n");


        }

        return result.toString();
    }

    public void mainTestInstallPlan() {
    }

}
