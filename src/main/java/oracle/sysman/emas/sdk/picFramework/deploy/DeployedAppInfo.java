package oracle.sysman.emas.sdk.picFramework.deploy;

import java.util.List;
import java.util.Map;

import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * One application on one deployment target, built from its JSR-88 TargetModuleID. It is also a
 * DeployTargetInfo node for that same target.
 */
public class DeployedAppInfo extends DeployTargetInfo
{
	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(DeployedAppInfo.class);
	protected String _id;  //the unique app id
	protected String _name; //the unique application name, can be used for jsr88 moduleID as well
	protected String _displayName;
	protected String _version;
	protected String _appDeployedExistingArchivePath;
	protected String _appDeployedExistingPlanPath;
	protected String _status = null;
	protected String _statusDisplayStr = null;
	protected DeployTargetInfo _deployedTarget;
	protected ObjectName _appTNodeObjectName;
	protected String _appType;
	protected String _appTypeDisplayStr;
	protected TargetModuleID _appTargetModuleID;
	protected boolean _notTargeted = false;


	/**
	 * Both id and name come from the module ID, the type defaults to EAR, and the display name
	 * equals the name. appTargetModuleID must be non-null.
	 */
	public DeployedAppInfo(DeployTargetInfo target, TargetModuleID appTargetModuleID) {
		super(target.getTarget());
		_deployedTarget = target;
		_appTargetModuleID = appTargetModuleID;
		_id =  appTargetModuleID.getModuleID();
		_name =  appTargetModuleID.getModuleID();
		_appTNodeObjectName = null;
		_appType = DeployConstants.MODULE_TYPE_EAR;
		_displayName = _name;
		_appTypeDisplayStr = DeployUtil.getLocalizedModuleTypeString(_appType);
    	setText(_displayName);
	}

	/**
	 * Exact, case-sensitive comparison with the module ID. Null on either side gives false.
	 */
	public boolean isMatchedApp(String appName) {
		if (appName != null && _id != null && appName.equals(_id)) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Returns Boolean so that null can mean no recorded path. The test is a suffix match, so
	 * "app.ear" also matches a path ending in "myapp.ear".
	 */
	public Boolean isSameArchiveNameWithPreviousDeploye(String archiveName) {
		String sourcePath = getDeployedAppExistingAbsoluteSourcePath();
		if (sourcePath != null) {
			return (sourcePath.endsWith(archiveName));
		} else {
			return null;
		}
	}
	public String getName() {
		return _name;
	}



	/**
	 * This is the unique app name where deployment should use to deploy an application to the server.   The name should be the same
	 * as TargetModuleID.
	 * @return
	 */
	public String getModuleID() {
		return _id;
	}

	/**
	 * Return the application name that should be displayed in the UI.
	 * @return
	 */
	public String getDisplayName() {
		return _displayName;
	}


	/**
	 * The application version  string if there is one.
	 * @return null if the version does not apply.
	 */
	public String getVersion() {
		return _version;
	}


	/**
	 * Context root mapping associated with the app.
	 * @return
	 */
	public Map<String, List<String>> getContextRoots(final MBeanServerConnection masConn) {
		// Returns null here; DomainDeployedAppInfo overrides it.
		return null;
	}

	public String getStatus() {
		return _status;
	}

	public void setStatus(String data) {
	  _status = data;
	}


	/**
	 * Localized once and cached. A later setStatus does not refresh the cached text.
	 */
	public String getDisplayStatus() {
		if (_statusDisplayStr == null) {
			_statusDisplayStr = DeployUtil.getLocalizedAppStateString(_status);
		}
		return _statusDisplayStr;
	}


	public boolean isLibrary() {
		return false;
	}

	public boolean isNotTargeted() {
		return _notTargeted;
	}

	public void setNotTargeted(boolean notTargeted) {
		_notTargeted = notTargeted;
	}


	public String getAppType() {
		return _appType;
	}

	public String getDisplayAppType() {
		return _appTypeDisplayStr;
	}


	public ObjectName getObjectName() {
		return _appTNodeObjectName;
	}


	/**
	 * No-op in this class; DomainDeployedAppInfo overrides it to load each per-target entry.
	 */
	public void loadAppDetails(MBeanServerConnection masConn) {
		return;
	}


	public TargetModuleID getTargetModuleID() {
		return _appTargetModuleID;
	}

	/**
	 * Same value as getTargetModuleID.
	 */
	public TargetModuleID getAppTargetModuleID() {
		return _appTargetModuleID;
	}



	@Override
	public boolean isTargetNode() {
		return false;
	}

	/**
	 * Get the existing absolute-source-path on the server (mbean side) from which this application is originally deployed from.
	 * @return
	 */
	public String getDeployedAppExistingAbsoluteSourcePath() {
		return _appDeployedExistingArchivePath;
	}

	/**
	 * Get the existing absolute-plan-path on the server (mbean side) from which this application is originally deployed with.
	 * @return
	 */
	public String getDeployedAppExistingAbsolutePlanPath() {
		return _appDeployedExistingPlanPath;
	}

	public  DeployTargetInfo getAssociatedTargetNode() {
		return _deployedTarget;
	}

}
