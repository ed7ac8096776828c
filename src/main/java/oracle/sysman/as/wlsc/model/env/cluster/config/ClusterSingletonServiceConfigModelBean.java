/*
 * Backs the singleton service configuration page as the parent of its general and migration model
 * beans, which it looks up lazily by view-scope name. It parses the comma-separated selected-tab
 * value into a map of tab ids and records the help page id. It resolves the owning cluster from
 * the JMX handle, using either the cluster itself or the handle MBean's Cluster attribute on the
 * edit connection, and caches it. That cluster feeds the parameter map used to return to the
 * cluster's settings page.
 */
package oracle.sysman.as.wlsc.model.env.cluster.config;

import java.util.HashMap;
import java.util.Map;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Singleton Service common model bean
 */
public class ClusterSingletonServiceConfigModelBean extends
		ClusterConfigSingletonBaseModelBean {

	private static final Logger LOG = Logger
			.getLogger(
					ClusterSingletonServiceConfigModelBean.class,
					"oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");
	public static final String BEAN_NAME =
	"viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterSingletonServiceConfigModelBean";

	/**
	 * Becomes true once setPageReferenceId has run, and nothing here resets it.
	 */
	private boolean _hasPageRefeenceIdSet = false;
	private ClusterSingletonServiceConfigGeneralModelBean _clusterSingletonServiceConfigGeneralModelBean;
	private ClusterSingletonServiceConfigMigrationModelBean _clusterSingletonServiceConfigMigrationModelBean;

	/**
	 * Both are filled together by _initAssociatedClusterInfo; a non-null handle string marks the
	 * lookup as done.
	 */
	private String _associatedCluserName;
	private String _associatedCluserHandle;

	public ClusterSingletonServiceConfigModelBean() {
	}

	/**
	 * Looked up once by view-scope name and cached; a null lookup is retried on the next call.
	 */
	public ClusterSingletonServiceConfigGeneralModelBean getClusterSingletonServiceConfigGeneralModelBean() {
		if (_clusterSingletonServiceConfigGeneralModelBean == null) {
			_clusterSingletonServiceConfigGeneralModelBean = (ClusterSingletonServiceConfigGeneralModelBean)
			getModel("viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterSingletonServiceConfigGeneralModelBean");
		}

		return _clusterSingletonServiceConfigGeneralModelBean;

	}

	public ClusterSingletonServiceConfigMigrationModelBean getClusterSingletonServiceConfigMigrationModelBean() {
		if (_clusterSingletonServiceConfigMigrationModelBean == null) {
			_clusterSingletonServiceConfigMigrationModelBean = (ClusterSingletonServiceConfigMigrationModelBean)
			getModel(ClusterSingletonServiceConfigMigrationModelBean.BEAN_NAME);
		}
		return _clusterSingletonServiceConfigMigrationModelBean;
	}

	@Override
	public void setSelectedTabs(String selectedTabsStringValue) {
		/*
		 * Selected tab string value is a parameter. It contains the selected
		 * tab identifiers which are separate by comma. When setter is invoked
		 * by JSF framework, we retrieve the identifying tab string, parse it
		 * and set the tab id to true in the _selectedTabSet.
		 */
		if (selectedTabsStringValue == null) {
			return;
		}
		// Blank entries are skipped, and kept entries are stored untrimmed; for example,
		// "CL_CO,,CL_SS" yields the keys CL_CO and CL_SS.
		String[] tabs = selectedTabsStringValue.split(",");
		if (tabs != null) {
			if (this._selectedTabSet == null) {
				this._selectedTabSet = new HashMap<String, Boolean>();
			} else {
				// Clearing keeps only the latest value's tabs marked true.
				this._selectedTabSet.clear();
			}
			for (int i = 0; i < tabs.length; i++) {
				if (tabs[i] != null && tabs[i].trim().length() > 0) {
					this._selectedTabSet.put(tabs[i], Boolean.TRUE);
				}
			}
		}
	}

	/**
	 * Return the tabSet, creating an empty one if none has been set yet.
	 */
	public Map<String, Boolean> getSelectedTabSet() {
		if (this._selectedTabSet == null) {
			this._selectedTabSet = new HashMap<String, Boolean>();
		}
		return _selectedTabSet;
	}

	public boolean isHasPageRefeenceIdSet() {
		return _hasPageRefeenceIdSet;
	}

	/**
	 * Passes the help id to ConsoleUtils and marks that a page reference id has been set.
	 */
	public void setPageReferenceId(String helpId) {
		ConsoleUtils.setPageReferenceHelpId(helpId);
		_hasPageRefeenceIdSet = true;
	}

	/**
	 * Runs its lookup at most once successfully; on an exception it logs a warning and leaves both
	 * fields null, so a later call tries again.
	 */
	private void _initAssociatedClusterInfo() {
		try {
			if (_associatedCluserHandle != null) {
				return;
			}
			JMXHandle handle = (JMXHandle) getJMXHandle();
			if (handle != null) {
				/*
				 * The handle either points to the cluster itself or to an
				 * MBean whose Cluster attribute names the cluster.
				 */
				ObjectName clusterOName = null;
				ObjectName handleMBeanName = handle.getObjectName();
				// An ObjectName whose Type key is Cluster is already the cluster, so no attribute
				// read is needed.
				if ("Cluster".equals(handleMBeanName
						.getKeyProperty("Type"))) {
					clusterOName = handleMBeanName;
				} else {
					clusterOName = (ObjectName) getEditMBeanConnection()
							.getAttribute(
									handle.getObjectName(),
									"Cluster");
				}
				_associatedCluserHandle = new JMXHandle(clusterOName)
						.getString();
				// The cluster name shown in the page header comes from the Name key of the cluster
				// ObjectName.
				_associatedCluserName = clusterOName.getKeyProperty("Name");
			}
		} catch (Exception e) {
			LOG.warning(
					"Exception occurs while calling _initAssociatedClusterInfo",
					e);
		}
	}

	/**
	 * Opens the cluster's CL_CO and CL_SS tabs for the same target, with the header text built
	 * from settings.for and the cluster name; handle and name are null if the cluster lookup
	 * failed.
	 */
	public Map<String, Object> getParamMapForCallingPage() {

		_initAssociatedClusterInfo();
		Map<String, Object> paramMap = new HashMap<String, Object>();

		paramMap.put("selectedTabs", "CL_CO,CL_SS");
		paramMap.put("target", getTargetName());
		paramMap.put("type", getTargetType());
		paramMap.put("handle", _associatedCluserHandle);
		paramMap.put(
				"pageHeader",
				(Object) getLocalizedMessage(
						"oracle.sysman.as.wlsc.model.rsc.WLSCommon",
						"settings.for",
						new Object[] { _associatedCluserName }));
		return paramMap;
	}

}
