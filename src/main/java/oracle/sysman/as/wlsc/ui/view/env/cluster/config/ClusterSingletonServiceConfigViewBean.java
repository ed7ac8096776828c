/*
 * Backs a tabbed page for a cluster singleton service, reading its general and migration config
 * from two sub-model beans of the model from getModel(). Tab ids form a small hierarchy: CSSCT1
 * has the child tabs sscgt1 and sscmt1, and the help-id map ties each tab id to a help topic. When
 * a tab is disclosed, goTabSelected records it in the model's selectedTabSet and descends to a
 * leaf tab, whose help id becomes the model's page reference id. Collapsing a tab removes only
 * that tab's own entry.
 */
package oracle.sysman.as.wlsc.ui.view.env.cluster.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.SingletonServiceConfigBean;
import oracle.sysman.as.wlsc.model.env.cluster.config.ClusterSingletonServiceConfigModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**
 * Cluster singleton service configuration tabs view bean.
 */
public class ClusterSingletonServiceConfigViewBean extends BaseTabsViewBean {
	// ------------------------------------------------------------------------------------
	// static & instance constants, variables
	// ------------------------------------------------------------------------------------

	private static final Logger LOG = Logger
			.getLogger(ClusterSingletonServiceConfigViewBean.class,
					"oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_cluster_config_ClusterSingletonServiceConfigViewBean";

	private String _pageHeader = "";

	public static final String MENU_CONTEXT = "";

	private String regionCtx;

	private String pageMessage;

	private Map<String, String> helpIdMap;

	private Map<String, List<String>> _tabsMap;

	// ------------------------------------------------------------------------------------
	// Property accessors
	// ------------------------------------------------------------------------------------
	@Override
	public String getPageHeader() {
		// Overwrites the cached header with the JMX handle's display name when one is available.
		// Otherwise it returns the previous value, which starts as the empty string.
		ClusterSingletonServiceConfigModelBean model = (ClusterSingletonServiceConfigModelBean) getModel();

		if (model != null) {
			Handle handle = model.getJMXHandle();
			if (handle != null) {
				_pageHeader = handle.getDisplayName();
			}
		}
		return _pageHeader;
	}

	/**
	 * Retrieve service config data to be displayed
	 * 
	 * 
	 * @return SingletonServiceConfigBean
	 */
	public SingletonServiceConfigBean getSingletonServiceConfigGeneralBean() {
		try {
			ClusterSingletonServiceConfigModelBean model = (ClusterSingletonServiceConfigModelBean) getModel();

			if (model == null) {
				return null;
			}

			// A null general sub-model causes a NullPointerException, which is logged and turned
			// into a null return.
			return model.getClusterSingletonServiceConfigGeneralModelBean()
					.getSingletonServiceConfigBean();
		} catch (Exception e) {
			LOG.warning(
					getLocalizedMessage(
							"oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg",
							"data.retrieve.error"), e);
			return null;
		}
	}

	/**
	 * Retrieve service config data to be displayed
	 * 
	 * 
	 * @return SingletonServiceConfigBean
	 */
	public SingletonServiceConfigBean getSingletonServiceConfigMigrationBean() {
		try {
			ClusterSingletonServiceConfigModelBean model = (ClusterSingletonServiceConfigModelBean) getModel();

			if (model == null) {
				return null;
			}

			return model.getClusterSingletonServiceConfigMigrationModelBean()
					.getSingletonServiceConfigBean();
		} catch (Exception e) {
			LOG.warning(
					getLocalizedMessage(
							"oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg",
							"data.retrieve.error"), e);
			return null;
		}
	}

	@Override
	public String getModelBeanName() {
		return "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterSingletonServiceConfigModelBean";
	}

	@Override
	public String getMsgResourceClassName() {
		return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
	}

	/**
	 * Always returns the localized introduction text. The pageMessage field is never read, and its
	 * setter below does nothing.
	 */
	public String getPageMessage() {
		return getLocalizedMessage(
				"oracle.sysman.as.wlsc.model.rsc.core",
				"weblogic.management.configuration.SingletonService.notes.introduction");
	}

	public String getNotesPageHelpId() {
		return "Corecoresingletonservicesingletonservicenotestitle-core.singletonservice.singletonservicenotes.notes";
	}

	public void setPageMessage(String pageMessage) {
	}

	/**
	 * Normalizes null to the empty string, so callers never receive null.
	 */
	public String getRegionCtx() {
		if (regionCtx == null || regionCtx.equals("")) {
			regionCtx = "";
		}
		return regionCtx;
	}

	public void setRegionCtx(String regionCtx) {
		this.regionCtx = regionCtx;
	}

	@Override
	public Map<String, String> getHelpIdMap() {

		// Built lazily once per bean. The empty-string key maps to the general topic, as do CSSCT1
		// and sscgt1.
		if (helpIdMap == null) {
			helpIdMap = new HashMap<String, String>();
			helpIdMap.put("",
					"Corecoresingletonservicesingletonserviceconfiggeneraltitle");
			helpIdMap
					.put("CSSCT1",
							"Corecoresingletonservicesingletonserviceconfiggeneraltitle");
			helpIdMap
					.put("sscgt1",
							"Corecoresingletonservicesingletonserviceconfiggeneraltitle");
			helpIdMap
					.put("sscmt1",
							"Corecoresingletonservicesingletonserviceconfigmigrationtitle");

			helpIdMap
					.put("CSSCT2",
							"Corecoresingletonservicecontrolmigrationtitle");
			helpIdMap.put("CSSCT3",
							"Corecoresingletonservicesingletonservicenotestitle");
		}

		return helpIdMap;
	}

	@Override
	public Map<String, List<String>> getTabsMap() {
		// Only CSSCT1 has children. Any id without an entry, such as CSSCT2 or CSSCT3, is treated
		// as a leaf by _setSelectedLeafTab.
		if (_tabsMap == null) {
			_tabsMap = new HashMap<String, List<String>>();
			List<String> childTabs = new ArrayList<String>();
			childTabs.add("sscgt1");
			childTabs.add("sscmt1");
			_tabsMap.put("CSSCT1", childTabs);
		}
		return _tabsMap;
	}


	public Map<String, Boolean> getSelectedTabSet() {
		Map<String, Boolean> result = null;
		ClusterSingletonServiceConfigModelBean model = (ClusterSingletonServiceConfigModelBean) getModel();
		if (model != null) {
			result = model.getSelectedTabSet();
		}
		// Never returns null. When the model has no map, a new empty map is returned that is not
		// stored in the model.
		if (result == null) {
			result = new HashMap<String, Boolean>();
		}
		return result;
	}

	@Override
	public boolean isTabSelected() {
		return false;
	}

	/**
	 * In case of deep tree hierarchy, go directly to first leaf node that is in
	 * the tree path of the node that was previously selected
	 * 
	 * @param event
	 */
	@Override
	public void goTabSelected(DisclosureEvent event) {
		ClusterSingletonServiceConfigModelBean model = (ClusterSingletonServiceConfigModelBean) getModel();
		if (model != null) {
			UIComponent component = event.getComponent();
			String id = component.getId();

			Map<String, Boolean> selectedTabSet = model.getSelectedTabSet();
			if (selectedTabSet != null) {
				if (!event.isExpanded()) {
					// Only the collapsed tab's entry is removed. Its children stay in the set, so
					// expanding it again returns to the previously chosen child.
					selectedTabSet.remove(id);
				} else {
					_setSelectedLeafTab(model, selectedTabSet, id);
					GeneralViewUtils.refreshInLineMessage();
				}
			}
		}
	}

	/**
	 * Recursive: marks the tab, then either stops at a leaf or descends into one child. It ends
	 * because the tabs map is only one level deep.
	 */
	private void _setSelectedLeafTab(
			ClusterSingletonServiceConfigModelBean model,
			Map<String, Boolean> selectedTabSet, String selectedTab) {

		selectedTabSet.put(selectedTab, Boolean.TRUE);

		Map<String, List<String>> tabMap = getTabsMap();
		List<String> subTabs = tabMap.get(selectedTab);
		if (subTabs == null || subTabs.size() == 0) {
			// Leaf reached, so its help id becomes the page reference. An id absent from the
			// help-id map passes null.
			model.setPageReferenceId(getHelpIdMap().get(selectedTab));
		} else {
			String selectedChildNode = null;
			// Picks the first child, in list order, that already has an entry in the set, so
			// sscgt1 wins over sscmt1 if both are present.
			for (int i = 0; i < subTabs.size(); i++) {
				if (selectedTabSet.containsKey(subTabs.get(i))) {
					selectedChildNode = subTabs.get(i);
					break;
				}
			}
			if (selectedChildNode == null) {
				// Defaults to the first child, sscgt1, when no child was selected before.
				selectedChildNode = subTabs.get(0);
			}
			_setSelectedLeafTab(model, selectedTabSet, selectedChildNode);
		}
	}
	
}
