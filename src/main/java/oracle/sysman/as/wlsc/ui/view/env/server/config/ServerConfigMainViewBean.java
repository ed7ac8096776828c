/*
 * Drives the tabbed server configuration page. The model's selected-tab set records which tab ids
 * are disclosed, tabsMap gives the parent-to-child tab hierarchy, and helpIdMap maps tab ids to
 * help ids that the model stores as its page reference id. Opening a tab adds it and descends
 * through remembered or first children until it reaches a leaf, whose help id becomes the
 * reference id. Collapsing removes only that tab's id. The page header sets the reference id
 * lazily the first time it is needed. Both maps are built on first access and reused afterwards.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;

import oracle.sysman.as.wlsc.model.env.server.config.ServerConfigMainModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class ServerConfigMainViewBean extends BaseTabsViewBean {

    private static final Logger LOG = Logger.getLogger(ServerConfigMainViewBean.class,
            "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_ServerConfigMainViewBean";
    private UIComponent panelHeaderUIComponent;

    private Map<String, String> helpIdMap;
    private Map<String, List<String>> tabsMap;

    /**
     * These lists are filled only inside getTabsMap and read through tabsMap.
     */
    private List<String> childTabs;
    private List<String> FSChildTabs;
    private List<String> WSChildTabs;
    private List<String> prChildTabs;

    public static final String MENU_CONTEXT =   "";
    private String regionCtx;

    public ServerConfigMainViewBean() {
    }

    @Override
    public String getPageHeader() {
        ServerConfigMainModelBean model = getModel();
        String headerString = "";

        if (model != null) {
            // Runs only until the model reports a reference id as set. The first selected tab with
            // a help id then wins.
            if (!model.isHasPageRefeenceIdSet())
                _setPageReferenceId(model, model.getSelectedTabSet());
            headerString = model.getPageHeader();
        
        }
        // Returns an empty header when no model is available.
        return headerString;
    }

    @Override
    public String getModelBeanName() {
        return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigMainModelBean";
    }

    /** set the page reference id for use
     */
    private void _setPageReferenceId(ServerConfigMainModelBean model, Set<String> selectedTabSet) {
        // Walks the set in its iterator's order and stops at the first tab with a help id. Parent
        // ids such as ST_CO have no entry and are skipped. Any exception is logged as a warning
        // and leaves the reference id unchanged.
        try {
            if (selectedTabSet != null && selectedTabSet.size() > 0) {
                Iterator<String> iter = selectedTabSet.iterator();
                while (iter.hasNext()) {
                    String selectTab = iter.next();
                    String helpid = getHelpIdMap().get(selectTab);

                    if (helpid != null) {
                        model.setPageReferenceId(helpid);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            LOG.warning("Exception occurs while setting page reference id", e);
        }

    }

    @Override
    public Map<String, String> getHelpIdMap() {
        if (helpIdMap == null) {
            // Keys are tab component ids. The parent tabs ST_CO, ST_WS, ST_FS and ST_PR have no
            // entry, so a help id always comes from a leaf or from the empty key.
            helpIdMap = new HashMap<String, String>();
            // The empty key and the "ST_GS" leaf tab both map to the general help id.
            helpIdMap.put("", "Corecoreserverserverconfiggeneraltitle");
            helpIdMap.put("ST_GS", "Corecoreserverserverconfiggeneraltitle");
            helpIdMap.put("ST_C", "Corecoreserverserverconfigclustertitle");
            helpIdMap.put("ST_S", "Corecoreserverserverconfigservicestitle");
            helpIdMap.put("ST_KY", "Corecoreserverserverconfigkeystoretitle");
            helpIdMap.put("ST_SSL", "Corecoreserverserverconfigssltitle");
            helpIdMap.put("ST_D", "Corecoreserverserverconfigdeploymenttitle");
            helpIdMap.put("ST_M", "Corecoreserverserverconfigmigrationtitle");
            helpIdMap.put("ST_T", "Corecoreserverserverconfigtuningtitle");
            helpIdMap.put("ST_O", "Corecoreserverserverconfigoverloadtitle");
            helpIdMap.put("ST_HM", "Corecoreserverserverconfighealthmonitoringtitle");
            helpIdMap.put("ST_SS", "Corecoreserverserverconfigserverstarttitle");
            helpIdMap.put("ST_SAS", "Corecoreserverservercontrolstartstoptitle");
            helpIdMap.put("ST_COH", "Coherencewlsserverconfigtitle");
            helpIdMap.put("ST_NO", "Corecoreserverservernotestitle-core.server.servernotes.notes.label");
            helpIdMap.put("ST_WS1", "Corecoreserverserverconfigwebservicebufferingtitle");
            helpIdMap.put("ST_WS2", "Corecoreserverserverconfigwebservicesreliabilitytitle");
            helpIdMap.put("ST_WS3", "Corecoreserverserverconfigwebservicelogicalstorestitle");
            helpIdMap.put("ST_FS1", "Corecoreserverserverconfigfederationservicessourcesitetitle");
            helpIdMap.put("ST_FS2", "Corecoreserverserverconfigfederationservicesdestinationsitetitle");
            helpIdMap.put("ST_FS3", "Corecoreserverserverconfigfederationservicessaml20generaltitle");
            helpIdMap.put("ST_FS4", "Corecoreserverserverconfigfederationservicessaml20identityprovidertitle");
            helpIdMap.put("ST_FS5", "Corecoreserverserverconfigfederationservicessaml20serviceprovidertitle");
            helpIdMap.put("STPR_GS","Corecoreserverserverprotocolsgeneraltitle");
            helpIdMap.put("STPR_HP", "Corecoreserverserverprotocolshttptitle");
            helpIdMap.put("STPR_JCOM", "Corecoreserverserverprotocolsjcomtitle");
            helpIdMap.put("STPR_IIOP", "Corecoreserverserverprotocolsiioptitle");
            helpIdMap.put("STPR_CH", "Corecoreserverserverprotocolschannelstitle");

        }
        return helpIdMap;
    }

    @Override
    public Map<String, List<String>> getTabsMap() {
        if (tabsMap == null) {
            // List order matters: the first child is the default leaf when a parent opens with
            // none of its children selected. For example, opening ST_CO on a fresh set selects
            // ST_GS.
            tabsMap = new HashMap<String, List<String>>();

            childTabs = new ArrayList<String>();
            childTabs.add("ST_GS");
            childTabs.add("ST_C");
            childTabs.add("ST_S");
            childTabs.add("ST_KY");
            childTabs.add("ST_SSL");
            childTabs.add("ST_D");
            childTabs.add("ST_M");
            childTabs.add("ST_T");
            childTabs.add("ST_O");
            childTabs.add("ST_HM");
            childTabs.add("ST_SS");
            childTabs.add("ST_SAS");
            childTabs.add("ST_COH");
            // ST_WS and ST_FS are both children of ST_CO and parents themselves, so selection can
            // descend two levels, such as ST_CO, then ST_WS, then ST_WS1.
            childTabs.add("ST_WS");
            childTabs.add("ST_FS");

            tabsMap.put("ST_CO", childTabs);

            WSChildTabs = new ArrayList<String>();
            WSChildTabs.add("ST_WS1");
            WSChildTabs.add("ST_WS2");
            WSChildTabs.add("ST_WS3");

            tabsMap.put("ST_WS", WSChildTabs);

            FSChildTabs = new ArrayList<String>();
            FSChildTabs.add("ST_FS1");
            FSChildTabs.add("ST_FS2");
            FSChildTabs.add("ST_FS3");
            FSChildTabs.add("ST_FS4");
            FSChildTabs.add("ST_FS5");

            tabsMap.put("ST_FS", FSChildTabs);

            prChildTabs = new ArrayList<String>();
            prChildTabs.add("STPR_GS");
            prChildTabs.add("STPR_HP");
            prChildTabs.add("STPR_JCOM");
            prChildTabs.add("STPR_IIOP");
            prChildTabs.add("STPR_CH");
         
            // ST_PR is a separate top-level parent whose default leaf is STPR_GS.
            tabsMap.put("ST_PR", prChildTabs);

        }
        return tabsMap;
    }

    @Override
    public ServerConfigMainModelBean getModel() {
        // Narrows the base model to this page's model type, so getModelBeanName must name a
        // ServerConfigMainModelBean.
        return (ServerConfigMainModelBean) super.getModel();
    }

    @Override
    public void setPanelHeaderUIComponent(UIComponent panelHeaderUIComponent) {
        this.panelHeaderUIComponent = panelHeaderUIComponent;
    }

    @Override
    public UIComponent getPanelHeaderUIComponent() {
        return panelHeaderUIComponent;
    }

    public String getRegionCtx() {

        // A null or empty context is replaced by MENU_CONTEXT before it is returned.
        if (regionCtx == null || regionCtx.equals("")) {
            regionCtx = MENU_CONTEXT;
        }
        return regionCtx;
    }

    public void setRegionCtx(String regionCtx) {
        this.regionCtx = regionCtx;
    }

    @Override
    public boolean isTabSelected() {
        // get the component currently being processed
        AdfUtil.viewRoot();
        // The id of the component being rendered is checked against the selected set, so tab
        // component ids must equal the keys used in tabsMap and helpIdMap.
        UIComponent currentComponent = UIViewRoot.getCurrentComponent(AdfUtil.facesContext());

        if (currentComponent != null) {
            ServerConfigMainModelBean model = getModel();

            if (model != null) {
                String id = currentComponent.getId();
                Set<String> selectedTabSet = model.getSelectedTabSet();

                // A missing model, component or set counts as not selected.
                if (selectedTabSet != null)
                    return selectedTabSet.contains(id);
            }
        }
        return false;
    }

    @Override
    public void goTabSelected(DisclosureEvent event) {

        ServerConfigMainModelBean model = getModel();
        if (model != null) {
            UIComponent component = event.getComponent();

            String id = component.getId();
            Set<String> selectedTabSet = model.getSelectedTabSet();

            if (selectedTabSet != null) {
                // A collapse removes only the collapsed id and leaves its children in the set,
                // which lets a reopened parent restore its previous child.
                if (!event.isExpanded()) {
                    selectedTabSet.remove(id);
                } else {
                    _setSelectedLeafTab(model, selectedTabSet, id);
                    // reset the in line message on tab switch
                    GeneralViewUtils.refreshInLineMessage();
                }

            }
        }
    }

    /**
     * Adds the tab, then recurses into the first child in list order that is already selected, or
     * the first child if none is. It stops at an id with no tabsMap entry. For example, with ST_FS
     * and ST_FS3 selected, opening ST_CO finds ST_FS, then ST_FS3, and stores ST_FS3's help id.
     */
    private void _setSelectedLeafTab(ServerConfigMainModelBean model, Set<String> selectedTabSet, String selectedTab) {
        selectedTabSet.add(selectedTab);
        Map<String, List<String>> tabmap = this.getTabsMap();
        List<String> subtabs = tabmap.get(selectedTab);

        if (subtabs != null && subtabs.size() != 0) {

            String selectedChildNode = null;
            for (int i = 0; i < subtabs.size(); i++) {
                // If several siblings are in the set, list order decides the winner, not which was
                // opened most recently.
                if (selectedTabSet.contains(subtabs.get(i))) {
                    selectedChildNode = subtabs.get(i);
                    break;
                }
            }
            if (selectedChildNode == null)
                //get the first child
                selectedChildNode = subtabs.get(0);
            _setSelectedLeafTab(model, selectedTabSet,
                                selectedChildNode);

        } else {
            // Only a leaf sets the reference id, and an id missing from helpIdMap passes null.
            model.setPageReferenceId(this.getHelpIdMap().get(selectedTab));
        }
    }

}
