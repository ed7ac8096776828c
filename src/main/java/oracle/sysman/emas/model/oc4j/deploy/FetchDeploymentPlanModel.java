/*
 * Lists the applications in the selected target's parent WebLogic domain that carry a deployment
 * plan, caches them as tree nodes, and writes a chosen plan to a stream or a file. initializeData
 * resolves the target, the pre-selected application and the parent domain ObjectName, then loads
 * either just the pre-selected application or all applications. _getDeployedApps reads
 * _parentDomainOName, so it depends on that initialization having run. Each node holds the plan
 * bytes, the external descriptor bytes, display strings and a suggested file name, which savePlan
 * later reads back. A separate key/value map holds parameters for the view scope.
 */
package oracle.sysman.emas.model.oc4j.deploy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.DeployUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.JarUtils;
import oracle.sysman.emas.sdk.picFramework.deploy.WLSUtils;

/**
 * Model used to fetch the deployment plan of a deployed application.
 * 
 * The deployment plans are kept in memory, so the deployed applications are loaded only once and then cached.
 * 
 */
public class FetchDeploymentPlanModel extends EMASObject {
	/**
	 * Messages logged here are resolved against the DeployMsg bundle.
	 */
	private static final Logger s_log = Logger.getLogger(FetchDeploymentPlanModel.class, "oracle.sysman.emas.rsc.oc4j.deploy.DeployMsg");

	public static final String BEAN_NAME = "viewScope.emas_model_oc4j_deploy_FetchDeploymentPlanModel";

	public final static String APP_INFO_KEY_NAME = "name";

	public final static String APP_INFO_KEY_DISP_NAME = "displayName";

	public final static String APP_INFO_KEY_VERSION = "version";

	public final static String APP_INFO_KEY_TYPE = "type";

	public final static String APP_INFO_KEY_TARGETS = "targets";

	public final static String APP_INFO_KEY_DISPLAY_TARGETS = "displayTargets";

	public final static String APP_INFO_KEY_ONAME = "oName";

	public final static String APP_INFO_EXTERNAL_DD = "externalDD";

	public final static String APP_INFO_DEPLOYMENTPLAN = "deploymentPlan";

	public final static String APP_INFO_DEFAULT_FILE_NAME = "suggestedFileName";

	public final static String APP_INFO_DEFAULT_FILE_NAME_FULL = "suggestedFileNameFullPath";

	public final static String APP_INFO_FETCHED = "fetched";

	public final static String MBEAN_ATTR_NAME_EXT_DESCRIPTOR = "DeploymentPlanExternalDescriptors";

	public final static String MBEAN_ATTR_NAME_PLAN = "DeploymentPlan";

	/**
	 * A plain, unsynchronized HashMap owned by this bean; keys and values are entirely up to
	 * callers.
	 */
	private Map<String, Object> _scopeParameter = new HashMap<String, Object>();

	// target type of the selected target
	private String _targetType;

	// target name of the selected target
	private String _targetName;

	/**
	 * Name of the weblogic_domain target that contains the selected target, set in initializeData.
	 */
	private String _parentDomainTargetName;

	// ObjectName of the parent domain of the selected target
	private ObjectName _parentDomainOName;

	// fully qualified name of a pre-selected application
	private String _preSelectedApp;

	// ObjectName of the pre-selected target. This can be null.
	private ObjectName _preSelectedTargetOName;

	/**
	 * Cache of application nodes. It stays null until a query returns data, and is reused after
	 * that.
	 */
	private List<AbstractTreeNode> _deployedApps;

	/**
	 * Initialize model data that is associated with a target. This method can be called after the setter method for target.
	 */
	@Override
	public void initializeData() {
		super.initializeData();

		try {
			String emTargetType = getTargetType();
			String emTarget = getTargetName();

			// Values set through setters before initialization take precedence; only null fields
			// are filled from the EM target.
			if (_targetType == null && emTargetType != null)
				_targetType = emTargetType;

			if (_targetName == null && emTarget != null)
				_targetName = emTarget;

			if (emTargetType != null && emTarget != null) {
				// _targetType is non-null here because emTargetType is non-null. For a
				// j2ee_application target, the Name key property of its ObjectName becomes the
				// pre-selected application unless setApplicationId already set one.
				_preSelectedTargetOName = DeployUtil.getTargetObjectName(getTargetName(), getTargetType());
				if (_preSelectedApp == null && _targetType.equals("j2ee_application"))
					_preSelectedApp = _preSelectedTargetOName.getKeyProperty("Name");
			}

			if (s_log.isLoggable(Level.INFO)) {
				s_log.info("===== _preSelectedTargetOName = " + _preSelectedTargetOName);
				s_log.info("===== _preSelectedApp = " + _preSelectedApp);

				s_log.info("===== initialized target type = " + _targetType);
				s_log.info("===== initialized target = " + _targetName);
			}

			// The parent domain is resolved whatever the target type; its Name key property later
			// limits the MBean query to that domain.
			_parentDomainTargetName = DeployUtil.lookupParentTarget(_targetName, _targetType, "weblogic_domain");
			_parentDomainOName = DeployUtil.getTargetObjectName(_parentDomainTargetName, "weblogic_domain");

			// initial data
			if (isApplicationPreselected()) {
				// only the pre-selected application is needed
				getPreselectedAppNode();
			} else {
				// load all deployed applications
				getDeployedApps();
			}
		} catch (EMSystemException ex) {
			// EMSystemException is logged and rethrown unchanged; any other exception is wrapped
			// through the ERROR_INITIALIZING_DATA_TEMP pattern with its nested message.
			s_log.severe("EMSystem Exception received in initializing FetchDeploymentPlanModel", ex);

			throw ex;
		} catch (Exception e) {
			s_log.severe("Unexpected exception received in initializing FetchDeploymentPlanModel", e);

			throw DeployModelUtil.createEMSystemException(e, "ERROR_INITIALIZING_DATA", "ERROR_INITIALIZING_DATA_TEMP");
		}
	}

	/**
	 * Returns null for a key that was never set or has been removed.
	 */
	public Object getScopeParameter(String key) {
		if (s_log.isLoggable(Level.FINE)) {
			s_log.fine("getting scoprParamters =" + key + " from " + this);
		}
		return _scopeParameter.get(key);
	}

	public void setScopeParameter(String key, Object val) {
		_scopeParameter.put(key, val);
	}

	public void removeScopeParameter(String key) {
		_scopeParameter.remove(key);
	}

	public void clearScopeParameter() {
		_scopeParameter.clear();
	}

	public void setApplicationId(String appId) {
		_preSelectedApp = appId;
	}

	public String getApplicationId() {
		return _preSelectedApp;
	}

	/**
	 * True after setApplicationId with a non-null id, or after initializeData derived the id from
	 * a j2ee_application target.
	 */
	public boolean isApplicationPreselected() {
		return _preSelectedApp != null;
	}

	/**
	 * Return the AbstractTreeNode of the pre-selected app.
	 * 
	 * @return the node, or null if there is none
	 * @throws Exception
	 */
	public AbstractTreeNode getPreselectedAppNode() throws Exception {
		if (_preSelectedApp == null)
			return null;

		// Uses the application id as a name filter and takes the first node of the returned list.
		List<AbstractTreeNode> apps = _getDeployedApps(_preSelectedApp);

		if (apps == null || apps.size() == 0)
			return null;

		return apps.get(0);
	}

	public List<AbstractTreeNode> getDeployedApps() throws Exception {
		return _getDeployedApps(null);
	}

	/**
	 * Builds one node per deployed application that has a non-empty plan; when appID is given, it
	 * stops at the first name match. Once _deployedApps is set, it is returned for any appID. So
	 * if initialization loaded only the pre-selected application, a later getDeployedApps call
	 * returns that one-element list.
	 */
	public List<AbstractTreeNode> _getDeployedApps(String appID) throws Exception {
		if (_deployedApps != null)
			return _deployedApps;

		// get app MBeans
		MBeanServerConnection conn = this.getMasConn();
		if (conn == null)
			throw new IllegalArgumentException("Unexpected error. MBeanServer connection is null. No application are doscovered.");

		// The domain name is null when no parent domain ObjectName was found. Each returned map
		// holds "Result:ObjectName", "Name", "ModuleType", "Targets" and the two requested plan
		// attributes.
		Map<String, Object>[] appDetails = WLSUtils.getDeployedApplicationsWithAddtionalAttributes(getMasConn(), (_parentDomainOName == null) ? null : _parentDomainOName.getKeyProperty("Name"), new String[] { MBEAN_ATTR_NAME_EXT_DESCRIPTOR,
				MBEAN_ATTR_NAME_PLAN });

		// Returns null without caching, so the next call queries again.
		if (appDetails == null)
			return null;

		List<AbstractTreeNode> result = new ArrayList<AbstractTreeNode>();
		for (int i = 0; i < appDetails.length; i++) {
			Map entry = appDetails[i];

			if (entry == null)
				continue;

			ObjectName oName = (ObjectName) entry.get("Result:ObjectName");
			String name = (String) entry.get("Name");
			String moduleType = (String) entry.get("ModuleType");
			ObjectName[] targets = (ObjectName[]) entry.get("Targets");
			byte[] externalDD = (byte[]) entry.get(MBEAN_ATTR_NAME_EXT_DESCRIPTOR);
			byte[] plan = (byte[]) entry.get(MBEAN_ATTR_NAME_PLAN);

			// Entries without an ObjectName, without a name, or with a missing or empty plan are
			// skipped, so only applications with a plan become nodes.
			if (oName == null || name == null || plan == null || plan.length == 0)
				continue;

			// Both sides are trimmed, so " myApp" matches "myApp".
			if (appID != null && !name.trim().equals(appID.trim()))
				continue;

			// split the name into application name and version
			String[] appNameInfo = WLSUtils.parseApplicationName(name);

			// parseApplicationName gives the application name at index 0 and the version at index
			// 1; a null result skips the entry.
			if (appNameInfo == null)
				continue;

			AbstractTreeNode appNode = new AbstractTreeNode(appNameInfo[0]);
			appNode.setProperty(APP_INFO_KEY_NAME, name);
			appNode.setProperty(APP_INFO_KEY_DISP_NAME, WLSUtils.getApplicationDisplayName(appNameInfo[0], appNameInfo[1]));
			appNode.setProperty(APP_INFO_KEY_VERSION, appNameInfo[1]);
			appNode.setProperty(APP_INFO_KEY_ONAME, oName);
			appNode.setProperty(APP_INFO_DEPLOYMENTPLAN, plan);
			appNode.setProperty(APP_INFO_EXTERNAL_DD, externalDD);

			// default file name
			String suffix = "";
			// The suffix matches what savePlan writes: bare XML when there are no external
			// descriptors, a jar otherwise.
			if (externalDD == null || externalDD.length == 0)
				suffix = "plan.xml";
			else
				suffix = "plan.jar";

			// Example: user.home "/home/u" and name "my app" with plan.jar give "my_app_plan.jar"
			// and the full path "/home/u/my_app_plan.jar".
			String path = _getDefaultServerFilePath();
			String fName = _getSuggestedFileName(name, suffix);
			appNode.setProperty(APP_INFO_DEFAULT_FILE_NAME, fName);
			appNode.setProperty(APP_INFO_DEFAULT_FILE_NAME_FULL, path + fName);

			String appTypeDisplayStr = "";
			if (!GeneralUtil.isEmpty(moduleType))
				appTypeDisplayStr = DeployUtil.getLocalizedModuleTypeString(moduleType);
			appNode.setProperty(APP_INFO_KEY_TYPE, appTypeDisplayStr);

			String targetString = "";
			if (targets != null) {
				StringBuffer buf = new StringBuffer();
				// Joins the targets' Name key properties with ", ", for example "s1, s2"; null
				// targets give an empty display string.
				for (int j = 0; j < targets.length; j++) {
					if (j > 0)
						buf.append(", ");

					buf.append(targets[j].getKeyProperty("Name"));
				}

				targetString = buf.toString();
			}

			appNode.setProperty(APP_INFO_KEY_TARGETS, targets);
			appNode.setProperty(APP_INFO_KEY_DISPLAY_TARGETS, targetString);

			result.add(appNode);

			if (appID != null)
				break;
		}

		// The list is cached even when it is empty, so later calls do not query again.
		_deployedApps = result;

		return _deployedApps;
	}

	/**
	 * Returns user.home, or the parent directory of a new temp file when that property is absent,
	 * always ending in a separator. On failure it returns an empty string, so the full suggested
	 * path is just the file name.
	 */
	private String _getDefaultServerFilePath() {
		try {
			String filePath = "";
			String userHome = System.getProperty("user.home");
			if (userHome != null) {
				filePath = userHome;
			} else {
				File f = File.createTempFile("tempfile", ".dat");
				filePath = f.getParent();
			}
			filePath = filePath.endsWith(File.separator) ? filePath : filePath + File.separator;
			return filePath;
		} catch (Exception e) {
			s_log.warning("Exceptino occurs while generating default file name.", e);
		}

		return "";
	}

	/**
	 * Replaces spaces with underscores and appends "_" plus the suffix; a blank or null name gives
	 * the suffix alone.
	 */
	private String _getSuggestedFileName(String appName, String suffix) {
		try {
			if (appName == null || appName.trim().length() == 0)
				return suffix;

			return appName.replace(' ', '_') + "_" + suffix;
		} catch (Exception e) {
			s_log.warning("Exceptino occurs while generating suggested file name.", e);
		}

		return suffix;
	}

	/**
	 * Writes the deployment plan of the given application to the stream. Without external descriptors the plan is
	 * written as is; otherwise the plan is saved as plan.xml into a temp dir together with the extracted external
	 * descriptors, and the dir is written to the stream as a jar.
	 * 
	 * @param out
	 * @param appNode
	 * @return false if the application has no deployment plan, true otherwise
	 * @throws Exception
	 */
	public boolean savePlan(OutputStream out, AbstractTreeNode appNode) throws Exception {
		// The connection is checked only as a precondition; the plan bytes come from the node, not
		// from a new MBean call.
		MBeanServerConnection conn = this.getMasConn();
		if (conn == null)
			throw new IllegalArgumentException("Unexpected error. MBeanServer connection is null. Fetching deployment plan fails.");

		if (appNode == null)
			throw new IllegalArgumentException("Unexpected error. Selected application node is null. Fetching deployment plan fails.");

		try {
			byte[] plan = (byte[]) appNode.getProperty(APP_INFO_DEPLOYMENTPLAN);
			if (plan == null || plan.length == 0) {
				return false;
			}

			byte[] externalDD = (byte[]) appNode.getProperty(APP_INFO_EXTERNAL_DD);

			if (externalDD == null || externalDD.length == 0) {
				GeneralUtil.saveToOutputStream(new java.io.ByteArrayInputStream(plan), out);

				return true;
			} else {
				// The temp dir ends up holding plan.xml and the extracted contents of the external
				// descriptor jar. external.jar is removed before the dir is jarred, so it does not
				// appear in the output.
				File planTempDir = JarUtils.createTempDir("fetchingPlan", null);
				if (planTempDir == null) {
					throw new IOException("Unexpected error. Not able to create temp dir to save the deployment plan saved. Fetching deployment plan fails.");
				}
				File planFile = new File(planTempDir, "plan.xml"); //Deployment plan
				GeneralUtil.saveToFile(new java.io.ByteArrayInputStream(plan), planFile);

				File externalDDFile = new File(planTempDir, "external.jar");
				GeneralUtil.saveToFile(new java.io.ByteArrayInputStream(externalDD), externalDDFile);
				JarUtils.extract(externalDDFile, planTempDir);
				JarUtils.remove(externalDDFile);

				JarUtils.writeJarStreamFromDir(out, planTempDir);

				return true;
			}
		} catch (Exception e) {
			// Logs the failure and rethrows the same exception to the caller.
			s_log.warning("Exception received while fetching deployment plan.", e);

			throw e;
		}
	}

	/**
	 * Creates or overwrites the file at filePath and closes the stream in finally, ignoring errors
	 * on close. The boolean from savePlan is not checked, so a node without a plan leaves an empty
	 * file and still logs the save.
	 */
	public void savePlan(String filePath, AbstractTreeNode appNode) throws Exception {
		OutputStream configOutputStream = null;
		try {
			File planFile = new File(filePath);

			configOutputStream = new FileOutputStream(planFile);
			savePlan(configOutputStream, appNode);

			s_log.info("Deployment plan of application: " + appNode + " ia saved to " + filePath);
		} catch (IOException e) {
			throw e;
		} finally {
			if (configOutputStream != null)
				try {
					configOutputStream.close();
				} catch (IOException e1) {
				}
		}
	}
}
