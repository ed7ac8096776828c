package oracle.sysman.as.wlsc.ui.view.env.cluster.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;

import oracle.sysman.as.wlsc.model.env.cluster.config.ClusterConfigMainModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**
 * Cluster Config main tab view bean
 * 
 */
public class ClusterConfigMainViewBean extends BaseTabsViewBean
{

	/**
	 * Logger
	 */
	private static final Logger LOG = Logger.getLogger(ClusterConfigMainViewBean.class, "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

	/**
	 * Cluster main page view bean name
	 */
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_cluster_ClusterConfigMainViewBean";

	/**
	 * The following set of variables are returned from and set by associated JSF
	 * Cluster child tabs UI components
	 */
	private UIComponent panelHeaderUIComponent;

	/**
	 * Map contains the help id for each sub tab The key is the unique id of the
	 * sub tab(leaf node of the tabs), and the value is the help id for this
	 * page.
	 */
	private Map<String, String> helpIdMap;

	/**
	 * Map contains all the parents tab ids with its sub tabs list.
	 */
	private Map<String, List<String>> tabsMap;

	/**
	 * List of child tabs
	 */
	private List<String> childTabs;

	/**
	 * Context of the menu item.
	 */
	public static final String MENU_CONTEXT = "";

	private String regionCtx;

	/**
	 * mapping page helpid with help links needed in header
	 * 
	 */

	private void _setPageReferenceId(ClusterConfigMainModelBean model, Set<String> selectedTabSet)
	{
		// Only the first selected tab that has a help id is used, and set iteration order decides
		// which one that is when several qualify.
		try {
			// A null or empty selection leaves the page reference id unchanged.
			if ((selectedTabSet == null) || (selectedTabSet.size() <= 0)) {
				return;
			}
			for (Iterator<String> iter = selectedTabSet.iterator(); iter.hasNext();) {
				String selectTab = iter.next();
				String helpid = getHelpIdMap().get(selectTab);
				if (helpid != null) {
					model.setPageReferenceId(helpid);
					break;
				}
			}
		} catch (Exception ex) {
			LOG.warning("Exception occurs while setting page reference id", ex);
		}
	}

	/**
	 * page header
	 */
	@Override
	public String getPageHeader()
	{
		ClusterConfigMainModelBean model = getModel();

		if (model != null) {
			// The reference id is derived lazily here, only when the model has none yet, so a
			// later tab selection is not overwritten.
			if (!model.isHasPageRefeenceIdSet()) {
				_setPageReferenceId(model, model.getSelectedTabSet());
			}
			return model.getPageHeader();
		} else {
			return "";
		}
	}

	@Override
	public String getModelBeanName()
	{
		return "viewScope." + ClusterConfigMainModelBean.class.getName().replaceAll("\\.", "_");
	}

	@Override
	public Map<String, String> getHelpIdMap()
	{
		// Built once on first use; every key is a leaf tab id and must match an id used in
		// getTabsMap, except CL_NO, which appears only here.
		if (helpIdMap == null) {
			helpIdMap = new HashMap<String, String>();
			helpIdMap.put("CL_GS", "Corecoreclusterclusterconfiggeneraltitle");
			helpIdMap.put("CL_JTA", "Corecoreclusterconfigjtatitle");
			helpIdMap.put("CL_MES", "Corecoreclusterclusterconfigmulticasttitle");
			helpIdMap.put("CL_S", "Corecoreclusterclusterconfigserverstitle");
			helpIdMap.put("CL_R", "Corecoreclusterclusterconfigreplicationtitle");
			helpIdMap.put("CL_M", "Corecoreclusterclusterconfigmigrationtitle");
			helpIdMap.put("CL_SS", "Corecoreclusterclusterconfigsingletonservicestitle");
			helpIdMap.put("CL_SCH", "Corecoreclusterclusterconfigschedulertitle");
			helpIdMap.put("CL_O", "Corecoreclusterclusterconfigoverloadtitle");
			helpIdMap.put("CL_HM", "Corecoreclusterclusterconfighealthtitle");
			helpIdMap.put("CL_HTTP", "Corecoreclusterclusterconfighttptitle");
			helpIdMap.put("CL_COH", "Coherencewlsclusterconfigtitle");
			helpIdMap.put("CL_NO",
					"Corecoreclusterclusternotestitle-core.cluster.clusternotes.notes.label");
		}
		return helpIdMap;
	}

	@Override
	public Map<String, List<String>> getTabsMap()
	{
		// Only CL_CO has children, so the tab tree is two levels deep; the first child, CL_GS, is
		// the default leaf when none of its children is selected.
		if (tabsMap == null) {
			tabsMap = new HashMap<String, List<String>>();
			childTabs = new ArrayList<String>();

			childTabs.add("CL_GS");
			childTabs.add("CL_JTA");
			childTabs.add("CL_MES");
			childTabs.add("CL_S");
			childTabs.add("CL_R");
			childTabs.add("CL_M");
			childTabs.add("CL_SS");
			childTabs.add("CL_SCH");
			childTabs.add("CL_O");
			childTabs.add("CL_HM");
			childTabs.add("CL_HTTP");
			childTabs.add("CL_COH");

			tabsMap.put("CL_CO", childTabs);
		}
		return tabsMap;
	}

	/**
	 * get the cluster main model bean
	 */
	@Override
	public ClusterConfigMainModelBean getModel()
	{
		return (ClusterConfigMainModelBean) super.getModel();
	}

	@Override
	public void setPanelHeaderUIComponent(UIComponent panelHeaderUIComponent)
	{
		this.panelHeaderUIComponent = panelHeaderUIComponent;
	}

	@Override
	public UIComponent getPanelHeaderUIComponent()
	{
		return panelHeaderUIComponent;
	}

	public String getRegionCtx()
	{
		// An empty or null context falls back to MENU_CONTEXT, which is itself empty.
		if ((regionCtx == null) || regionCtx.equals("")) {
			regionCtx = ClusterConfigMainViewBean.MENU_CONTEXT;
		}
		return regionCtx;
	}

	public void setRegionCtx(String regionCtx)
	{
		this.regionCtx = regionCtx;
	}

	/**
	 * check to see if the tab is selected
	 */
	@Override
	public boolean isTabSelected()
	{
		AdfUtil.viewRoot();
		// With no current component, or no model, the tab counts as not selected.
		UIComponent currentComponent = UIViewRoot.getCurrentComponent(AdfUtil.facesContext());
		if (currentComponent != null) {
			ClusterConfigMainModelBean model = getModel();
			if (model != null) {
				String id = currentComponent.getId();
				Set<String> selectedTabSet = model.getSelectedTabSet();
				// Selection is decided by the component id alone, so tab ids must be unique across
				// the page.
				boolean selected = selectedTabSet.contains(id);
				return selected;
			}
		}
		return false;
	}

	/**
	 * Track the tab disclosure in the selected tab set
	 */
	@Override
	public void goTabSelected(DisclosureEvent event)
	{
		ClusterConfigMainModelBean model = getModel();
		if (model != null) {
			UIComponent component = event.getComponent();
			String id = component.getId();
			Set<String> selectedTabSet = model.getSelectedTabSet();
			// Collapsing removes only this id; selected children of a collapsed parent remain in
			// the set.
			if (!event.isExpanded()) {
				selectedTabSet.remove(id);
			} else {
				_setSelectedLeafTab(model, selectedTabSet, id);
				GeneralViewUtils.refreshInLineMessage();

			}
		}
	}

	/**
	 * Recursively go down the tree node, fired the leaf(s) as expanded
	 * 
	 * @param model
	 * @param selectedTabSet
	 * @param selectedTab
	 */
	private void _setSelectedLeafTab(ClusterConfigMainModelBean model, Set<String> selectedTabSet, String selectedTab)
	{
		// The tab is added before descending so that a parent and its chosen leaf both end up in
		// the selected set.
		selectedTabSet.add(selectedTab);
		Map<String, List<String>> tabMap = getTabsMap();

		List<String> subTabs = tabMap.get(selectedTab);
		if ((subTabs == null) || (subTabs.size() == 0)) {
			// A leaf with no help id sets the page reference id to null.
			String pageReferenceId = getHelpIdMap().get(selectedTab);
			model.setPageReferenceId(pageReferenceId);
		} else {
			String selectedChildNode = null;
			// only select a subtabs
			for (int i = 0; i < subTabs.size(); i++) {
				// An already selected child is kept, so reopening CL_CO returns to the last leaf
				// rather than resetting to CL_GS.
				if (selectedTabSet.contains(subTabs.get(i))) {
					selectedChildNode = subTabs.get(i);
					break;
				}
			}
			if (selectedChildNode == null) {
				selectedChildNode = subTabs.get(0);
			}

			_setSelectedLeafTab(model, selectedTabSet, selectedChildNode);
		}
	}
}
