/*
 * Backs the cluster configuration page: it builds the header text, tracks which tabs are selected
 * and records whether a page help reference id has been set. getPageHeader reads the
 * "parentHandle" entry of the view scope's "keyAttrs" map and makes it the bean's handle before it
 * resolves the display name. Tab selection is parsed from a comma-separated string into a set that
 * the getter creates on demand.
 */
package oracle.sysman.as.wlsc.model.env.cluster.config;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class ClusterConfigMainModelBean extends BaseTxModelBean {
	// Logger
	private static final Logger s_log = Logger.getLogger(
			ClusterConfigMainModelBean.class,
			"oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

	/** The bean name of this model bean. */
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigMainModelBean";

	/**
	 * Filled by setSelectedTabs and created lazily by either the setter or getSelectedTabSet, so
	 * the getter never returns null.
	 */
	private Set<String> _selectedTabSet = null;

	/**
	 * Becomes true on the first setPageReferenceId call and is never set back to false in this
	 * class.
	 */
	private boolean _hasPageRefeenceIdSet = false;

	public ClusterConfigMainModelBean() {
	}

	@Override
	@PostConstruct
	public void initializeData() {
		try {
			super.initializeData();
		} catch (Exception e) {
			s_log.warning("Exception occurs during initializeData", e);
		}
	}

	/**
	 * update is not of used in this class, it is just to implement
	 * BaseTxModelBean.
	 * 
	 * @param option
	 */
	@Override
	public void update(Object option) {
	}

	/**
	 * Get the page header for view: the localized "settings for" message
	 * with the display name of the current handle.
	 * 
	 * @return
	 */
	public String getPageHeader() {
		String parentHandle = "";
		String serverName = "";
		AdfFacesContext context = AdfFacesContext.getCurrentInstance();
		Map vScope = context.getViewScope();
		if (vScope != null) {
			Map keyAttrsMap = (Map) vScope.get("keyAttrs");
			if (keyAttrsMap != null) {
				parentHandle = (String) keyAttrsMap.get("parentHandle");
				if (parentHandle != null) {
					// Reading the header changes the bean's handle as a side effect, so
					// getJMXHandle below and any later caller see the parent handle.
					this.setHandle(parentHandle);
				}
			}
		}
		JMXHandle handle = (JMXHandle) getJMXHandle();
		// With no handle, serverName stays "" and the message is formatted with an empty name.
		if (handle != null) {
			serverName = handle.getDisplayName();
		}

		return getLocalizedMessage(
				"oracle.sysman.as.wlsc.model.rsc.WLSCommon", "settings.for",
				new Object[] { serverName });
	}

	/**
	 * @param selectedTabsStringValue
	 */
	public void setSelectedTabs(String selectedTabsStringValue) {
		// A null argument keeps the previous selection unchanged.
		if (selectedTabsStringValue == null) {
			return;
		}
		// String.split drops trailing empty strings and this loop does not trim kept entries: "a,
		// b,," gives "a" and " b", while a blank entry like " " is skipped.
		String[] tabs = selectedTabsStringValue.split(",");
		if (tabs != null) {
			if (_selectedTabSet == null) {
				_selectedTabSet = new HashSet<String>();
			} else {
				// Clearing instead of replacing reuses the same set, so a reference obtained
				// earlier from getSelectedTabSet sees the new contents.
				_selectedTabSet.clear();
			}
			for (int i = 0; i < tabs.length; i++) {
				if (tabs[i] != null && tabs[i].trim().length() > 0) {
					_selectedTabSet.add(tabs[i]);
				}
			}
		}
	}

	/**
	 * @return the selectedTabSet
	 */
	public Set<String> getSelectedTabSet() {
		if (_selectedTabSet == null) {
			_selectedTabSet = new HashSet<String>();
		}
		return _selectedTabSet;
	}

	/**
	 * @return
	 */
	public boolean isHasPageRefeenceIdSet() {
		return _hasPageRefeenceIdSet;
	}

	public void setPageReferenceId(String helpId) {
		ConsoleUtils.setPageReferenceHelpId(helpId);
		_hasPageRefeenceIdSet = true;
	}

}
