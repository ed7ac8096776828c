/*
 * Holds the state of one deployment session and the actions on it. Each instance takes a sequence
 * number as its session id. initializeData registers the instance with the shared
 * DeployModelManagerBean under that id and then runs init. init resolves the EM target and its
 * parent WebLogic domain, caches the MBean connections and a change center manager, prepares the
 * upload directories, and creates a Deployer for the current deploy command. Most other methods
 * pass straight through to that Deployer, so setDeployCommand must come before init. release tears
 * the session down and unregisters it from the manager bean.
 */
package oracle.sysman.emas.model.oc4j.deploy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.enterprise.deploy.spi.DConfigBeanRoot;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.DPConfigTreeManager;
import oracle.sysman.emas.sdk.picFramework.deploy.DeployConstants;
import oracle.sysman.emas.sdk.picFramework.deploy.DeployTargetInfo;
import oracle.sysman.emas.sdk.picFramework.deploy.DeployUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.DeployedAppInfo;
import oracle.sysman.emas.sdk.picFramework.deploy.Deployer;
import oracle.sysman.emas.sdk.picFramework.deploy.DeploymentContext;
import oracle.sysman.emas.sdk.picFramework.deploy.DomainDeployedAppInfo;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.InstallDirInfo;
import oracle.sysman.emas.sdk.picFramework.deploy.JarUtils;
import oracle.sysman.emas.sdk.picFramework.deploy.WLSDeployer;
import oracle.sysman.emas.sdk.picFramework.deploy.WLSUtils;

import org.apache.myfaces.trinidad.model.UploadedFile;

public class DeployModelBase extends EMASObject
{

	/**
	 * Shared by every instance; message ids such as "EM-01251" are resolved against the named
	 * resource bundle.
	 */
	private static final Logger s_log = Logger.getLogger(DeployModelBase.class, "oracle.sysman.emas.rsc.oc4j.deploy.DeployMsg");

	/**
	 * Source of session ids, shared across all instances. It is only read and advanced inside the
	 * synchronized _getSeriesNumber.
	 */
	private static long _seriesNumber = 0L;

	/**
	 * Filled lazily by getpDeployModelManagerBean, or set in initializeData. release uses it to
	 * unregister this session.
	 */
	protected DeployModelManagerBean _managerBean = null;

	/**
	 * Key under which this model is registered with, and later released from, the manager bean.
	 */
	protected String _deploySessionId;

	protected Map _cachedPageFlowScope;

	/**
	 * Directory where uploads are kept. It stays null when init cannot get or create it, and
	 * getManagedFileUploadDir then returns null.
	 */
	protected File _managedFileUploadDir = null;
	/**
	 * Set only when _managedFileUploadDir is set. uploadArchive and uploadPlan create files inside
	 * it.
	 */
	protected File _tempFileUploadDir = null;
	
	/**
	 * When true, getDeployedApps loads details for every discovered application and, recursively,
	 * for its children.
	 */
	protected boolean _isLoadAppDetailsEnabled = false;

	/**
	 * The object most getters and setters delegate to. Many of them dereference it without a null
	 * check, so they need init or initDeployer to have run first.
	 */
	protected Deployer _deployer = null;

	// preselected target that is passed in
	protected String _preSelectedApp;
	/**
	 * Built from the EM target name and type in init. For an application target, its "Name" key
	 * property becomes _preSelectedApp.
	 */
	protected ObjectName _preSelectedTargetOName;
	protected String _targetType;
	protected String _targetName;
	protected String _parentDomainTargetName;
	protected ObjectName _parentDomainOName;

	/**
	 * Cache filled on the first call to getAvailableDeployTargets and reused after that.
	 */
	protected List<AbstractTreeNode> _availableDeployTargets = null;
	/**
	 * Set only after loadAppDetailsForDisplay succeeds, so a failed load is retried on the next
	 * call.
	 */
	protected boolean _appInfoforDisplayloaded = false;

	/**
	 * Last non-null connection seen in init. getMasConn falls back to it when the inherited lookup
	 * gives null.
	 */
	protected MBeanServerConnection _cachedRuntimeMBeanConn;
	protected MBeanServerConnection _cachedConfigMBeanConn;
	protected ChangeCenterManager _cachedChangeCenterManager;

	/**
	 * Chooses WLSDeployer over the plain Deployer in _initDeployer. It also makes init require a
	 * parent domain.
	 */
	protected boolean _isWebLogic = true;

	/**
	 * Must hold the name of a DeployConstants.DeployCommands constant, because _initDeployer
	 * passes it to the enum's valueOf.
	 */
	protected String _deployCommand;

	protected boolean _taskStatusUpdated = false;

	/**
	 * Directories that release deletes recursively. Access is synchronized on the list itself.
	 */
	protected List<File> _temporaryFiles = new ArrayList<File>();

	/**
	 * Post-increment returns the old value, so the first instance gets "0", the next "1", and so
	 * on. The lock keeps concurrent constructors from sharing an id.
	 */
	private static synchronized String _getSeriesNumber()
	{
		return Long.toString(_seriesNumber++);
	}

	public DeployModelBase()
	{
		_deploySessionId = _getSeriesNumber();
	}

	public String getDeploySessionId()
	{
		return _deploySessionId;
	}

	/**
	 * Lazily fetches the shared manager bean and keeps it in _managerBean.
	 */
	public DeployModelManagerBean getpDeployModelManagerBean()
	{
		if (_managerBean == null)
			_managerBean = DeployModelManagerBean.getDeployModelManagerBean();

		return _managerBean;
	}

	public void postActivate()
	{
		super.postActivate();
	}

	/**
	 * Registration comes before init. If init then throws, the model is already registered under
	 * its session id, and super.initializeData does not run.
	 */
	public void initializeData()
	{
		_managerBean = DeployModelManagerBean.getDeployModelManagerBean();
		if (_managerBean != null)
			_managerBean.addDeployModel(_deploySessionId, this);

		init();

		super.initializeData();
	}

	public void prePassivate()
	{
		super.prePassivate();
	}

	/**
	 * Runs in order: target resolution, connection caching, preselection, parent domain lookup,
	 * upload directory setup, and finally Deployer creation. An EMSystemException is rethrown as
	 * is; any other exception is wrapped into one. Since init declares no throws clause,
	 * EMSystemException must be unchecked.
	 */
	public void init()
	{
		try
		{
			String emTargetType = getTargetType();
			String emTarget = getTargetName();

			// Fields already set are kept. The EM context only fills them when they are still
			// null.
			if (_targetType == null && emTargetType != null)
				_targetType = emTargetType;

			if (_targetName == null && emTarget != null)
				_targetName = emTarget;

			// The superclass getters are called directly, so these values come from the EM context
			// and not from the cached fallbacks in this class's overrides.
			MBeanServerConnection runtimeConn = super.getMasConn();
			MBeanServerConnection editConn = super.getEditMBeanConnection();
			super.getChangeCenterManager();

			// cache the connections for later use
			if (runtimeConn != null)
				_cachedRuntimeMBeanConn = runtimeConn;
			if (editConn != null)
				_cachedConfigMBeanConn = editConn;
			// The manager reaches the server through the current target's connection factory.
			_cachedChangeCenterManager = ChangeCenterManager.getChangeCenterManagerNewInstance();

			_preSelectedApp = null;
			// Uses the overridden getters, so targets set through fields also count here. The type
			// compared below is the field, which may differ from the EM type when the field was
			// preset.
			if ((emTargetType != null) && (emTarget != null))
			{
				_preSelectedTargetOName = DeployUtil.getTargetObjectName(getTargetName(), getTargetType());

				// an application target preselects the application
				if (_targetType.equals("j2ee_application"))
					_preSelectedApp = _preSelectedTargetOName.getKeyProperty("Name");
			}

			if (s_log.isLoggable(Level.INFO))
			{
				s_log.info("===== _preSelectedTargetOName = " + _preSelectedTargetOName, new Object[0]);
				s_log.info("===== _preSelectedApp = " + _preSelectedApp, new Object[0]);
				s_log.info("===== initialized target type = " + _targetType, new Object[0]);
				s_log.info("===== initialized target = " + _targetName, new Object[0]);
				s_log.info("===== _cachedRuntimeMBeanConn = " + _cachedRuntimeMBeanConn, new Object[0]);
				s_log.info("===== _cachedConfigMBeanConn = " + _cachedConfigMBeanConn, new Object[0]);
			}

			// get parent domain name
			_parentDomainTargetName = DeployUtil.lookupParentTarget(_targetName, _targetType, "weblogic_domain");
			_parentDomainOName = DeployUtil.getTargetObjectName(_parentDomainTargetName, "weblogic_domain");

			// for file upload
			if (_managedFileUploadDir == null) {
				// get the uploading dir for deployment
				try {
					File uploadDir = DeployUtil.getEMDeployUploadDir();
					if(uploadDir == null){
						// in case, log warning message
						s_log.warning("No able to get uploadDir. The _managedFileUploadDir will be default to default temp dir of the system.", new Object[0]);
					}
					else{
						// make sure the uploading dir exists
						if (!uploadDir.exists()) { // need to create it
							if (!uploadDir.mkdirs()){ // failed to make it
								s_log.warning("Failed in creating managed uploading dir. It will be default to default temp dir of the system.", new Object[0]);
							}
							else{ // successfully created
								_managedFileUploadDir = uploadDir;
							}
						}
						else{ // alread exist
							_managedFileUploadDir = uploadDir;
						}
						
						if (s_log.isLoggable(Level.INFO))
							s_log.info("Upload archive for deplotment is " + _managedFileUploadDir, new Object[0]);
					}
				}
				catch (Exception e) {
					// in case, log warning message
					s_log.warning("Exception occured when creating managed uploading dir. It will be default to default temp dir of the system.", e);
				}
			}
			
			// initialize a tempFileUploadDir within _managedFileUploadDir
			if (_tempFileUploadDir == null && _managedFileUploadDir != null) {
				try { 
					File tempDir = DeployUtil.getEMUploadTempDir(_managedFileUploadDir);
					if (tempDir != null) { // make sure successfully inited
						if (!tempDir.exists()) { // need to create it
							if (!tempDir.mkdirs()){ // failed to make it
								s_log.warning("Failed in creating temp dir within managed uploading dir. It will be default to default temp dir of the system.", new Object[0]);
							}
							else{ // successfully created
								_tempFileUploadDir = tempDir;
							}
						}
						else{ // alread exist
							_tempFileUploadDir = tempDir;
						}
					}
					
					if (s_log.isLoggable(Level.INFO))
						s_log.info("Temp dir for deplotment is " + _tempFileUploadDir, new Object[0]);
				}
				catch (Exception ex) {
					// in case, log warning message
					s_log.warning("Exception occured when creating temp dir within managed uploading dir. It will be default to default temp dir of the system.", ex);
				}
			}

			// This exception lands in the generic catch below and reaches the caller wrapped as an
			// EMSystemException with ERROR_INITIALIZING_DATA.
			if (isWebLogic() && ((_parentDomainTargetName == null) || (_parentDomainOName == null)))
				throw new IllegalArgumentException(getLocalizedMessage("ERROR_FAILED_IN_GETTING_WLS_DOMAIN"));

			// A Deployer injected earlier through initDeployer is kept. With a null
			// _deployCommand, the enum valueOf call throws, and init reports that as an
			// initialization error.
			if (_deployer == null)
				_initDeployer(_deployCommand, _parentDomainOName);
		}
		catch (EMSystemException e)
		{
			s_log.severe("Exception received in initializing DeployModel", e);
			throw e;
		}
		catch (Exception e)
		{
			s_log.severe("Exception received in initializing DeployModel", e);
			throw DeployModelUtil.createEMSystemException(e, "ERROR_INITIALIZING_DATA", "ERROR_INITIALIZING_DATA_TEMP");
		}
	}

	public void initForNewArchive()
	{
	}

	/**
	 * Prefers the EM context value. It falls back to the field, for example when the model was
	 * given a target directly.
	 */
	public String getTargetName()
	{
		String emTarget = super.getTargetName();
		if (emTarget == null)
			emTarget = _targetName;

		return emTarget;
	}

	public String getTargetType()
	{
		String emTargetType = super.getTargetType();
		if (emTargetType == null)
			emTargetType = _targetType;

		return emTargetType;
	}

	/**
	 * WebLogic deployers are bound to the parent domain's ObjectName. The other kind receives only
	 * the command. Failures are logged under EM-01251 and rethrown to init.
	 */
	private void _initDeployer(String deployCommand, ObjectName domainOName) throws Exception
	{
		if (_deployer == null)
			try
			{
				if (isWebLogic())
					_deployer = WLSDeployer.getInstance(DeployConstants.DeployCommands.valueOf(deployCommand), domainOName);
				else
					_deployer = Deployer.getInstance(DeployConstants.DeployCommands.valueOf(deployCommand));

			} catch (Exception e)
			{
				s_log.severe("EM-01251", new Object[0]);
				throw e;
			}
	}

	/**
	 * Falls back to the connection cached by init when the inherited lookup returns null.
	 */
	public MBeanServerConnection getMasConn()
	{
		MBeanServerConnection conn = super.getMasConn();
		if (conn == null)
			conn = _cachedRuntimeMBeanConn;

		return conn;
	}

	public MBeanServerConnection getEditMBeanConnection()
	{
		MBeanServerConnection conn = super.getEditMBeanConnection();
		if (conn == null)
			conn = _cachedConfigMBeanConn;

		return conn;
	}

	/**
	 * Always returns the instance created in init, never the inherited one. It is null before init
	 * runs.
	 */
	public ChangeCenterManager getChangeCenterManager()
	{
		return _cachedChangeCenterManager;
	}

	public void initDeployer(Deployer deployer)
	{
		_deployer = deployer;
	}

	public boolean isWebLogic()
	{
		return _isWebLogic;
	}

	/**
	 * Needs a Deployer. The runtime connection is resolved through this class's fallback.
	 */
	public boolean isProductionMode() throws Exception
	{
		return _deployer.isProductionMode(getMasConn());
	}

	public String getManagedFileUploadDir()
	{
		return _managedFileUploadDir == null ? null : _managedFileUploadDir.getAbsolutePath();
	}

	/**
	 * Passes the managed upload directory along, so the deployer resolves uploaded archive and
	 * plan names against it.
	 */
	public void resetDeployerForNewArchive(String archive, boolean isArchiveUploaded, String plan, boolean isPlanUploaded) throws IOException
	{
		_deployer.resetDeployerForNewArchive(archive, isArchiveUploaded, plan, isPlanUploaded, _managedFileUploadDir);
	}

	/**
	 * Each cleanup step has its own try block, so a failing Deployer release still lets the temp
	 * directories be deleted and the session be unregistered.
	 */
	public void release()
	{
		try
		{
			if (_deployer != null)
			{
				_deployer.release();
				_deployer = null;
			}
		} catch (Exception e)
		{
			s_log.severe("Error occurred when cleaning up Tree Manager", e);
		}

		try
		{
			synchronized (_temporaryFiles)
			{
				for (int i = 0; i < _temporaryFiles.size(); i++)
				{
					JarUtils.clearDirRecusive(_temporaryFiles.get(i));
				}
			}
		} catch (Exception e)
		{
			s_log.severe("Error occurred when cleaning up temporary files. Ignored.", e);
		}

		// Clearing these fields makes the getTargetName and getTargetType fallbacks return null
		// for this model afterwards.
		_preSelectedApp = null;
		_preSelectedTargetOName = null;
		_targetType = null;
		_targetName = null;
		if (_managerBean != null)
			_managerBean.releaseDeployModel(_deploySessionId);
	}

	private void _addTempFile(File f)
	{
		synchronized (_temporaryFiles)
		{
			_temporaryFiles.add(f);
		}
	}

	// ====================================
	// Methods that delegate to deployer //
	// ===================================

	public Deployer getDeployer()
	{
		return _deployer;
	}

	public DeploymentContext getDeploymentContext()
	{
		return _deployer.getDeploymentContext();
	}

	/**
	 * The temp file is created under _tempFileUploadDir. When its parent is a separate directory,
	 * that directory is recorded so release deletes it. With no temp directory configured, nothing
	 * is recorded.
	 */
	public File uploadArchive(UploadedFile file) throws IOException
	{
		// the uploaded archive is put into _tempFileUploadDir
		File destFile = JarUtils.createTempFile("upload", file.getFilename(), _tempFileUploadDir);
		if (_tempFileUploadDir != null)
			if (destFile.getParentFile() != null && !destFile.getParentFile().equals(_tempFileUploadDir))
				_addTempFile(destFile.getParentFile());

		return _saveUploadedFile(file, destFile);
	}

	public File uploadPlan(UploadedFile file) throws IOException
	{
		File destFile = JarUtils.createTempFile("upload", file.getFilename(),_tempFileUploadDir );
		if (_tempFileUploadDir != null)
			if (destFile.getParentFile() != null && !destFile.getParentFile().equals(_tempFileUploadDir))
				_addTempFile(destFile.getParentFile());

		return _saveUploadedFile(file, destFile);
	}

	/**
	 * The content is written by GeneralUtil.saveToFile. The finally block closes the stream from
	 * the first getInputStream call and ignores close errors. The returned file is the same path
	 * that was passed in.
	 */
	protected File _saveUploadedFile(UploadedFile file, File path) throws IOException
	{
		File destFile = path;
		InputStream in = null;
		try
		{
			in = file.getInputStream();
			GeneralUtil.saveToFile(file.getInputStream(), destFile);
		} finally
		{
			if (in != null)
				try
				{
					in.close();
				} catch (IOException e)
				{
				}
		}

		return destFile;
	}

	public InstallDirInfo getInstallDirInfo()
	{
		return _deployer.getInstallDirInfo();
	}

	public String getManifestMainAttribute(String attrName)
	{
		return _deployer.getManifestMainAttribute(attrName);
	}

	public String getDeploymenySessionType()
	{
		return _deployer.getDeployCommand();
	}

	/**
	 * Updates both the local command and the Deployer's, so isDeploy and the other checks here
	 * agree with the Deployer.
	 */
	public void setDeploymentSessionType(String data)
	{
		// sets and inits the deploy command
		setDeployCommand(data);
		_deployer.setDeployCommand(data);
	}

	public String getApplicationArchiveName()
	{
		return _deployer.getArchiveName();
	}

	public String getArchivePath()
	{
		return _deployer.getArchivePath();
	}

	public void setArchivePath(String data)
	{
		_deployer.setArchivePath(data);
	}

	public boolean isExplodedFolder()
	{
		return _deployer.isExplodedFolder();
	}

	public String getPlanPath()
	{
		return _deployer.getPlanPath();
	}

	public void setPlanPath(String data)
	{
		_deployer.setPlanPath(data);
	}

	public String getDeployedArchivePath()
	{
		return _deployer.getDeployedArchivePath();
	}

	public String getDeployedPlanPath()
	{
		return _deployer.getDeployedPlanPath();
	}

	public String getModuleType()
	{
		return _deployer.getModuleType();
	}

	public void setModuleType(String data)
	{
		_deployer.setModuleType(data);
	}

	/**
	 * True only when the Deployer reports the resource adapter module type. A null type gives
	 * false.
	 */
	public boolean isRar()
	{
		return ((getModuleType() != null) && getModuleType().equals(DeploymentConstants.MODULE_TYPE_RAR));
	}

	public String getPlanUploadOption()
	{
		return _deployer.getPlanOption();
	}

	public void setPlanUploadOption(String data)
	{
		_deployer.setPlanOption(data);
	}

	public String getApplicationId()
	{
		return _deployer.getApplicationName();
	}

	public void setApplicationId(String data)
	{
		_deployer.setApplicationName(data);
	}

	public String getArchiveVersion()
	{
		return _deployer.getArchiveVersion();
	}

	public void setArchiveVersion(String data)
	{
		_deployer.setArchiveVersion(data);
	}

	public String getPlanVersion()
	{
		return _deployer.getPlanVersion();
	}

	public void setPlanVersion(String data)
	{
		_deployer.setPlanVersion(data);
	}

	/**
	 * A non-empty archive version marks the application as versioned. A plan version alone does
	 * not count.
	 */
	public boolean isVersionApp()
	{
		return !GeneralUtil.isEmpty(getArchiveVersion());
	}

	public String[] getParsedAppVersion(String version)
	{
		return WLSUtils.parseApplicationVersion(version);
	}

	public boolean isSameVersionRedeployment()
	{
		return _deployer.isSameVersionRedeployment();
	}

	public List<DeployTargetInfo> getDeploymentTargets()
	{
		return _deployer.getSelectedDeploymentTargets();
	}

	public void setDeploymentTargets(List<DeployTargetInfo> data)
	{
		_deployer.setSelectedDeploymentTargets(data);
	}

	/**
	 * Reads only the first selected target, so at least one target must be selected or get(0)
	 * throws.
	 */
	public String getDeploymentTarget()
	{
		List<DeployTargetInfo> target = getDeploymentTargets();
		return target.get(0).getTargetName();
	}

	/**
	 * Like getDeploymentTarget, this reads the first selected target and needs a non-empty
	 * selection.
	 */
	public String getScope()
	{
		List<DeployTargetInfo> target = getDeploymentTargets();
		return target.get(0).getTargetType().toString();
	}

	public Object getDeploymentOptions(String optionName)
	{
		return _deployer.getDeploymentOptions(optionName);
	}

	public void setDeploymentOptions(String optionName, Object optionVal)
	{
		_deployer.setDeploymentOptions(optionName, optionVal);
	}

	public List<DeployedAppInfo> getSelectedApps()
	{
		return _deployer.getSelectedApplicationInfo();
	}

	/**
	 * A null list is ignored, so the previous selection stays.
	 */
	public void setSelectedApps(List<DeployedAppInfo> nodes)
	{
		if (nodes != null)
			_deployer.setSelectedApplicationInfo(nodes);
	}

	/**
	 * Wraps a single node in a one-element list. A null node leaves the selection unchanged.
	 */
	public void setSelectedApp(DeployedAppInfo node)
	{
		if (node != null)
		{
			ArrayList<DeployedAppInfo> list = new ArrayList<DeployedAppInfo>();
			list.add(node);
			_deployer.setSelectedApplicationInfo(list);
		}
	}

	/**
	 * Does nothing without a Deployer. Failures are logged under EM-01252 and then rethrown.
	 */
	public void buildup() throws Exception
	{
		try
		{
			if (_deployer != null)
				_deployer.buildup();
		}
		// rethrow after logging
		catch (Exception e)
		{
			s_log.severe("EM-01252", new Object[0]);
			s_log.severe("Error occurred while bunidng up Tree Manager", e);
			throw e;
		}
	}

	/**
	 * Walks from the tree manager's root node to its bean. A missing Deployer or tree manager
	 * makes this throw NullPointerException.
	 */
	public DConfigBeanRoot getDConfigBeanRoot()
	{
		return (DConfigBeanRoot) getTreeManager().getRootNode().getRootBean().getBean();
	}

	public DPConfigTreeManager getTreeManager()
	{
		if (_deployer != null)
			return _deployer.getTreeManager();
		else
			return null;
	}

	public DPConfigTreeManager beginPlanEditingSession() throws Exception
	{
		if (_deployer != null)
			return _deployer.beginPlanEditingSession();
		else
			return null;
	}

	public void endPlanEditingSession(boolean commit) throws Exception
	{
		if (_deployer != null)
			_deployer.endPlanEditingSession(commit);
	}

	/**
	 * Without a Deployer, plans count as supported, while isJarLibDeployment below answers false.
	 */
	public boolean isDeploymentPlanSupported()
	{
		if (_deployer != null)
			return _deployer.isDeploymentPlanSupported();
		else
			return true;
	}
	
	public boolean isJarLibDeployment()
	{
		return (_deployer != null) ? _deployer.isJarLibDeployment() : false;
	}

	public boolean isPlanModified()
	{
		return _deployer.isPlanModified();
	}

	public void setPlanModified(boolean data)
	{
		_deployer.setPlanModified(data);
	}

	public void execute() throws Exception
	{
		_deployer.execute();
	}

	/**
	 * The task is created against the runtime connection, falling back to the cached one.
	 */
	public String createTask(boolean start) throws Exception
	{
		return _deployer.createTask(start, getMasConn());
	}

	public String getCurrentTaskID()
	{
		return _deployer.getCurrentTaskID();
	}

	public List getDeployProgressMessage(String target)
	{
		return _deployer.getDeployProgressMessage(target);
	}

	public List getDeployProgressMessage()
	{
		return _deployer.getDeployProgressMessage();
	}

	public boolean getDeployTaskPendingActivation()
	{
		return _deployer.getDeployTaskPendingActivation();
	}

	public int getDeployTaskState()
	{
		return _deployer.getDeployTaskState();
	}

	public int getDeployTaskCompletedPercentage()
	{
		return _deployer.getDeployTaskCompletedPercentage();
	}

	public String[] getSubTargetsByStatus(int status)
	{
		return _deployer.getSubTargetsByStatus(status);
	}

	public boolean isTaskSubmitted()
	{
		return _deployer.isTaskSubmitted();
	}

	/**
	 * Combines name and version into the WebLogic application id before querying the runtime
	 * connection.
	 */
	public boolean isAppDeployed(String name, String version)
	{
		String appID = WLSUtils.getApplicationID(name, version);
		boolean isAppDeployed = WLSUtils.isApplicationDeployed(getMasConn(), appID);
		return isAppDeployed;
	}

	/**
	 * Queries each selected target separately. The TreeMap orders results by target name, and a
	 * target listed twice keeps its last state.
	 */
	public Map<String, String> getAppState(String name, String version)
	{
		String appID = WLSUtils.getApplicationID(name, version);
		List<DeployTargetInfo> deployTargets = getDeploymentTargets();
		Map<String, String> result = new TreeMap();

		for (int i = 0; i < deployTargets.size(); i++)
		{
			String targets = deployTargets.get(i).getTarget().getName();
			String state = WLSUtils.getApplicationStatus(getMasConn(), appID, targets);
			result.put(targets, state);
		}
		return result;
	}

	/**
	 * Targets reporting "STATE_UNKNOWN" are skipped, so a map holding only unknown states, or no
	 * entries, yields true. Any other state failing WLSUtils.isAppUp stops the scan with false.
	 */
	public boolean isAppUpOnAllTargets(String name, String version)
	{
		long s = System.currentTimeMillis();
		Map<String,String> result = getAppState(name, version);
		Iterator iter = result.values().iterator();
		while (iter.hasNext())
		{
			String state = (String) iter.next();
			if (state != null && state.equals("STATE_UNKNOWN"))
				continue;

			if (!WLSUtils.isAppUp(state))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * A lock found is logged as EM-01254. If the check itself fails, false is returned, so callers
	 * carry on as if no lock exists.
	 */
	public boolean hasActiveConfigLock()
	{
		boolean re;
		try
		{
			re = WLSUtils.hasActiveConfigLock(getEditMBeanConnection());
			if (re == true)
				s_log.severe("EM-01254", new Object[0]);
			return re;
		} catch (Exception e)
		{
			s_log.severe("Failed in checking if there is activew lock, continue without checking.", e);
			return false;
		}
	}

	// ==========================
	// HELP DATA & UI RELATED //
	// =========================

	public String getDeployCommand()
	{
		return _deployCommand;
	}

	public void setDeployCommand(String data)
	{
		_deployCommand = data;
	}

	public boolean isLocal()
	{
		return _deployer.isLocal();
	}

	/**
	 * All command checks dereference _deployCommand, so it must be set before they are called.
	 */
	public boolean isDeploy()
	{
		String com = getDeployCommand();
		return (com.equals(DeployConstants.DeployCommands.deploy.toString()));
	}

	/**
	 * "update" counts as a redeploy here, so for that command both isRedeploy and isUpdate are
	 * true.
	 */
	public boolean isRedeploy()
	{
		String com = getDeployCommand();
		return (com.equals(DeployConstants.DeployCommands.redeploy.toString()) || com.equals(DeployConstants.DeployCommands.update.toString()));
	}

	public boolean isUndeploy()
	{
		String com = getDeployCommand();
		return (com.equals(DeployConstants.DeployCommands.undeploy.toString()));
	}

	public boolean isUpdate()
	{
		String com = getDeployCommand();
		return (com.equals(DeployConstants.DeployCommands.update.toString()));
	}

	public boolean isRegister()
	{
		String com = getDeployCommand();
		return (com.equals(DeployConstants.DeployCommands.register.toString()));
	}

	public boolean isUnregister()
	{
		String com = getDeployCommand();
		return (com.equals(DeployConstants.DeployCommands.unregister.toString()));
	}

	/**
	 * A deploy is always new. A redeploy or update is new unless the Deployer reports a
	 * same-version redeployment. Every other command gives false.
	 */
	public boolean isNewAppDeployment()
	{
		if (isDeploy())
			return true;
		else if (isRedeploy())
			return !isSameVersionRedeployment();
		else
			return false;
	}

	// Check if the target or application is passed in as an input
	public boolean isTargetPreselected()
	{
		// Both target fields are required. Example: type "Server" with command deploy gives true;
		// type "Server" with undeploy and no preselected app falls through to false.
		if ((_targetType == null) || (_targetName == null))
			return false;

		// Undeploy or redeploy with an application already chosen counts as preselected whatever
		// the target type. The later undeploy and redeploy branches can therefore only add the
		// false case.
		if ((isUndeploy() || isRedeploy()) && (_preSelectedApp != null))
			return true;

		if (_targetType.equals("Domain"))
			return false;

		if ((_targetType.equals("Cluster")) || (_targetType.equals("Server")))
		{
			if (isDeploy())
				return true;
			else if (isUndeploy() || isRedeploy())
				return _preSelectedApp != null;
		} else if (_targetType.equals("j2ee_application"))
		{
			if (isDeploy())
				return false;
			else if (isUndeploy() || isRedeploy())
				return _preSelectedApp != null;
		}
		return false;
	}

	public String getPreselectedAppName()
	{
		return _preSelectedApp;
	}
	
	public void setPreselectedAppName(String data)
	{
		_preSelectedApp = data;
	}

	// Returns the deployment targets for this application
	public List<AbstractTreeNode> getAvailableDeployTargets()
	{
		// Each comma-separated preselected entry is parsed. An entry whose parsed second part is
		// non-null becomes its first part plus "*", otherwise just the first part. An entry that
		// fails to parse becomes null.
		if (_availableDeployTargets == null)
		{
			String[] preselectedAppNames = null;
			if (_preSelectedApp != null)
			{
				String[] preselectedApps = _preSelectedApp.split(",");
				if (preselectedApps != null)
				{
					preselectedAppNames = new String[preselectedApps.length];
					for (int i = 0; i < preselectedAppNames.length; i++)
					{
						String[] appName = WLSUtils.parseApplicationName(preselectedApps[i]);
						preselectedAppNames[i] = (appName == null) ? null : (appName[1] == null ? appName[0] : appName[0] + "*");
					}
				}
			}
			_availableDeployTargets = _getAvailableDeployTargets(_targetType, _targetName, preselectedAppNames);
		}

		return _availableDeployTargets;
	}

	/**
	 * One bulk query of deployed apps and libraries per target goes to the edit connection. The
	 * discovered target tree is then walked, attaching the results. The time spent is logged at
	 * fine level whether or not loading succeeded.
	 */
	public void loadAppDetailsForDisplay()
	{
		if (_appInfoforDisplayloaded)
			return;

		long start = System.currentTimeMillis();
		try
		{
			Map<ObjectName, Map<String, Map<String, Object>>> appInfoTargetMap = WLSUtils.getDeployedAppsAndLibsByTarget(getEditMBeanConnection());

			List<AbstractTreeNode> targetNodes = getAvailableDeployTargets();

			for (AbstractTreeNode targetNode : targetNodes)
			{
				_loadAppDetailsForDisplay((DeployTargetInfo) targetNode, appInfoTargetMap);
			}
			_appInfoforDisplayloaded = true;
		} catch (Exception e)
		{
			s_log.warning("Exception occurs while loading application details for display.", e);
		}

		if (s_log.isFineEnabled())
			s_log.fine("DEPLOYMENT_WIZARD_PERF: Loading deployed apps " + " took : " + (System.currentTimeMillis() - start));

	}

	/**
	 * The application id combines the archive and plan versions. Any failure to build the console
	 * URL is logged and yields null.
	 */
	public String getWLSConsoleUrl()
	{
		MBeanServerConnection conn = getMasConn();

		String appVer = WLSUtils.getApplicationVersion(getArchiveVersion(), getPlanVersion());
		String applicationID = WLSUtils.getApplicationID(getApplicationId(), appVer);

		try
		{
			return WLSConsoleIntegration.getDeploymentHomeURL(conn, applicationID);
		}
		catch (Exception e)
		{
			s_log.warning("The console gives no page of application " + applicationID, e);
			return null;
		}
	}

	// Returns the deployment targets for this application
	private List<AbstractTreeNode> _getAvailableDeployTargets(String selectedTargetType, String selectedTargetName, String[] selectedApp)
	{
		List<AbstractTreeNode> result = new ArrayList();
		try
		{
			_deployer.setMBeanConnection(getMasConn());
			List targets = _deployer.getDiscoveredDeploymentTargets(selectedTargetType, selectedTargetName, selectedApp);

			if (targets != null)
			{
				for (int i = 0; i < targets.size(); i++)
				{
					result.add((AbstractTreeNode) targets.get(i));
				}
			}
		} catch (Exception e)
		{
			s_log.severe("Error in getting deployment target info.", e);
		}
		return result;
	}

	// Returns info about existing deployed applications
	public List<DomainDeployedAppInfo> getDeployedApps() throws Exception
	{
		// Calling getAvailableDeployTargets first makes sure discovery has run and the Deployer
		// has its connection before applications are discovered. Errors give an empty list.
		try
		{
			getAvailableDeployTargets();

			// Discover apps at target
			List<DomainDeployedAppInfo> apps = _deployer.getDiscoveredDomainApps(_preSelectedApp);
			// load the details of each app if enabled
			if (apps != null) {
				
				if(_isLoadAppDetailsEnabled) {
					for (int i = 0; i < apps.size(); i++)
					{
						_loadAppDetails(getMasConn(), apps.get(i));
					}
				}
			}
			return apps;
		} catch (Exception e)
		{
			s_log.severe("Error in getting deployed app info.", e);
			// should be ok to go with no apps
			return new ArrayList<DomainDeployedAppInfo>();
		}
	}

	/**
	 * Loads details depth-first: the application itself, then each child, recursively, all on the
	 * same runtime connection.
	 */
	private void _loadAppDetails(MBeanServerConnection masConn, DomainDeployedAppInfo appInfo)
	{

		appInfo.loadAppDetails(masConn);
		List children = appInfo.getChildren();

		if (children != null)
		{
			for (int j = 0; j < children.size(); j++)
			{
				DomainDeployedAppInfo child = (DomainDeployedAppInfo) children.get(j);
				_loadAppDetails(masConn, child);
			}
		}
	}

	/**
	 * A target without an ObjectName is skipped together with its whole subtree. Targets with no
	 * apps get no "deployedApps" property.
	 */
	private void _loadAppDetailsForDisplay(DeployTargetInfo targetInfo, Map<ObjectName, Map<String, Map<String, Object>>> targetAppMap)
	{
		ObjectName targetOName = targetInfo.getTargetObjectName();
		if (targetOName == null)
			return;

		Map<String, Map<String, Object>> appsOnTarget = targetAppMap.get(targetOName);
		if (appsOnTarget != null && appsOnTarget.size() > 0)
		{
			List apps = new ArrayList();
			apps.addAll(appsOnTarget.values());
			targetInfo.setProperty("deployedApps", apps);
		}

		List children = targetInfo.getChildren();

		if (children != null)
		{
			for (int j = 0; j < children.size(); j++)
			{
				DeployTargetInfo child = (DeployTargetInfo) children.get(j);
				_loadAppDetailsForDisplay(child, targetAppMap);
			}
		}
	}

	/**
	 * Matches are appended to the caller's list. The result is 0 when anything matched and -1
	 * otherwise.
	 */
	public int find(String pattern, AbstractTreeNode currentSelectedNode, List<AbstractTreeNode> result)
	{
		List<AbstractTreeNode> re = _deployer.getTreeManager().search(pattern);
		if (re != null && re.size() != 0)
		{
			result.addAll(re);
			return 0;
		} else
			return -1;
	}

	public void savePlan(OutputStream out) throws Exception
	{
		_deployer.saveDeployPlan(out);
	}

	public String[] getRootNodePropertyTags(String name) throws Exception
	{
		return _deployer.getRootNodePropertyTags(name);
	}

	public String getRootNodePropertyValue(String name) throws Exception
	{
		return _deployer.getRootNodePropertyValue(name);
	}

	public void setRootNodePropertyValue(String name, String val) throws Exception
	{
		_deployer.setRootNodePropertyValue(name, val);
	}

	// =====================
	// WEB APP SPECIFIC //
	// ==================
	public String getDefaultApplicationName()
	{
		return _deployer.getDefaultApplicationName(getArchivePath());
	}

	public List<Map<String, Object>> getWsEjbModuleInfo() throws Exception
	{
		List<Map<String, Object>> result = new ArrayList();
		return result;
	}

	public void setWsEjbModuleContextRoot(List<Map<String, Object>> data) throws Exception
	{
	}

	/**
	 * Gives null without a Deployer. Otherwise the runtime connection is refreshed on the Deployer
	 * before reading web module info.
	 */
	public List getWebModelInfo() throws Exception
	{
		if (getDeployer() == null)
			return null;

		getDeployer().setMBeanConnection(getMasConn());
		return getDeployer().getWebModelInfo();
	}

	public void setWebModelContextRoot(List<Object> data) throws Exception
	{
		if (getDeployer() == null)
			return;

		getDeployer().setWebModelContextRoot(data);
	}

	/**
	 * Validates the application name and version for deployment or redeployment.
	 * Returns an error message, or null if valid.
	 */
	public String isValidAppName(String name, String archiveVersion, String planVersion)
	{
		// For a new deployment, any existing application with this name, of any version, is an
		// error.
		if (isDeploy())
		{
			// Check if an app with this name already exists
			ObjectName appWithThisName = WLSUtils.discoveryAppDeployment(getEditMBeanConnection(), name, null);
			return (appWithThisName == null) ? null : MessageFormat.format(getLocalizedMessage("DEPLY_ERROR_USED_APP_NAME"), new String[] { name });
		} else
		{
			// For redeployment, check if the application has apps with other version deployed
			List<DeployedAppInfo> appInfos = _deployer.getDeployedAppsByName(name, null);

			// For redeployment with no application of this name deployed, there is nothing to
			// conflict with.
			if (appInfos.size() == 0)
				return null; // not used

			String version = WLSUtils.getApplicationVersion(archiveVersion, planVersion);
			int numberVersions = appInfos.size();
			String msgTemp = null;
			String verStr = "[";
			// non-versioned new app
			if (GeneralUtil.isEmpty(version))
			{
				if (numberVersions > 0)
				{
					DeployedAppInfo appInfo = appInfos.get(0);
					String vers = appInfo.getVersion();
					if (GeneralUtil.isEmpty(vers))
					{
						return null;
					} else
					{
						//already versioned, then, a versioned app need to be redeployed
						msgTemp = getLocalizedMessage("REDEPLY_ERROR_HASTOBE_VERSIONED");
						return MessageFormat.format(msgTemp, new String[] { name, vers });
					}
				} else
				{
					return null;
				}
			}

			List<DeployedAppInfo> apps = getSelectedApps();
			String currentVersion = null;
			if (apps != null && apps.size() > 0)
			{
				currentVersion = apps.get(0).getVersion();
			}

			boolean sameVersionRedeployment = false;
			boolean exactMatchWithOtherApp = false;
			// Any non-versioned entry fails at once. An exact version match fails unless the
			// Deployer is local. When local, it counts as a same-version redeploy if it matches
			// the selected app's version, and as a clash with another app if not.
			for (int i = 0; i < appInfos.size(); i++)
			{
				DeployedAppInfo appInfo = appInfos.get(i);
				String vers = appInfo.getVersion();
				if (GeneralUtil.isEmpty(vers)) //non-versioned already exists, cannot deploy another app named with the same name.
				{
					msgTemp = getLocalizedMessage("REDEPLY_ERROR_CANNOT_VERSIONED");
					return MessageFormat.format(msgTemp, new String[] { name });
				}
				if (!GeneralUtil.isEmpty(vers))
				{ // check if same version deployment
					if (vers.equals(version))
					{
						if (!isLocal())
						{
							//error (cannot deploy same app with the same name, if the deployment is not the same session)
							msgTemp = getLocalizedMessage("REDEPLY_ERROR_USED_APP_NAME_VERSION");
							return MessageFormat.format(msgTemp, new String[] { name, vers });
						} else
						{
							if (currentVersion != null && currentVersion.equals(vers))
							{ // selected the same app
								sameVersionRedeployment = true;
							} else
							{ // the name and version match another of the available apps
								exactMatchWithOtherApp = true;
							}
						}
					}
				}

				//archiveVersion only, without planVersion
				if (GeneralUtil.isEmpty(planVersion))
				{
					String[] verDetails = WLSUtils.parseApplicationVersion(vers);
					if (!GeneralUtil.isEmpty(verDetails[0]) && verDetails[0].equals(archiveVersion))
					{
						// not local
						if (!isLocal())
						{
							//error (cannot deploy same app with the same name, if the deployment is not the same session)
							msgTemp = getLocalizedMessage("REDEPLY_ERROR_USED_APP_NAME_VERSION");
							return MessageFormat.format(msgTemp, new String[] { name, vers });
						} else
						{
							if (currentVersion != null)
							{ // local deployment
								if (currentVersion.equals(vers))
								{ // selected the same app
									sameVersionRedeployment = true;
								}
							}
						}
					}
				}
				if (i == 1)
					verStr += ", ";
				verStr += vers;
			}

			verStr += "]";
			// Example: existing versions v1 and v2, new v3, no matches, so numberVersions is 2 and
			// the error lists "[v1, v2]". With only v1 deployed, numberVersions is 1 and the
			// result is null.
			if ((sameVersionRedeployment && !exactMatchWithOtherApp) || (numberVersions < 2))
				return null; // both are OK
			msgTemp = getLocalizedMessage("REDEPLY_ERROR_MAX_VER_EXCEED");
			//the number of versions cannot exceed 2
			return MessageFormat.format(msgTemp, new String[] { Integer.toString(2), name, verStr });
		}
	}

	public boolean isValidContextRoot(String selectedWebSite, String root)
	{
		return true;
	}

	public Object doPostDeployConfig()
		throws Exception
	{
		return "";
	}
	
	/**
	 * Get the parent domain for the EM target
	 */
	public String getEMTargetParentDomain()
	{
		return _parentDomainTargetName;
	}

	/**
	 * Get the farm name for the EM target
	 */
	public String getEMTargetFarm()
	{
		// Drops the first character and returns the text up to the next "/". Example:
		// "/Farm1/base_domain" gives "Farm1", and "/Farm1" gives "Farm1". Names of length 0 or 1
		// give null.
		if (_targetName != null && _targetName.length() > 1)
		{
			int ind = _targetName.indexOf("/", 1);
			if (ind != -1)
				return _targetName.substring(1, ind);
			else
				return _targetName.substring(1);
		}
		return null;
	}
	
	/**
	 * Get the EM target for the deployed app
	 */
	public String getEMTargetForAppDeployed()
	{
		return _deployer.getEMTargetForAppDeployed();
	}
	
	/**
	 * Utility functions
	 */
	public String getLocalizedMessage(String msgId)
	{
		return DeployModelUtil.getLocalizedMessage(msgId);
	}

	public String getDeploymentTaskLocalizedMessage(String msgId)
	{
		return DeployModelUtil.getDeploymentTaskLocalizedMessage(msgId);
	}

	public boolean isTaskStatusUpdated()
	{
		return _taskStatusUpdated;
	}

	public void setTaskStatusUpdated(boolean data)
	{
		_taskStatusUpdated = data;
	}
	
    /**
     * Despite the s_ prefix this is an instance field, so each model keeps its own interval,
     * starting at 2000.
     */
    private int  s_pollInterval = 2000;
    public void setPollInterval( int pollInterval ) {
    	s_pollInterval = pollInterval;
    }
    
    public int getPollInterval() {
    	return s_pollInterval;
    }
}
