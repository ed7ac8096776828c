package oracle.sysman.as.wlsc.ui.view.env.rt;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**
 * The Java class, that parts Resource group template details page visualization - contains common methods for handling tab 
 * 
 */
public abstract class ResGroupTemplateDetailsViewBeanBase extends BaseTabsViewBean
{

    private static final Logger LOG = Logger.getLogger(ResGroupTemplateDetailsViewBeanBase.class);

    /** Default constructor **/
    public ResGroupTemplateDetailsViewBeanBase()
    {
        super();
    }

    /**
     * Joins the selected tabs with commas; a HashSet gives no fixed order, so the same set can
     * produce different strings.
     */
    protected String constrcutSelectedTabString()
    {
        Set<String> selectedTabSet = _getSelectedTabSet();
        String result = "";
        // Counter used only to put a comma before every entry but the first; an empty set gives
        // "".
        int i = 0;
        for (String entry : selectedTabSet)
        {
            if (i > 0)
            {
                result += ",";
            }
            result += entry;
            i++;
        }
        return result;

    }

    /**
     * The method returns a string, which contains all selected tabs on the page. The string may
     * contain just one tab - RT_G, if no other tabs are selected, or may contain a lot of tabs -
     * RT_G, RT_JDBC, RT_JMS, RT_JRES, RT_MAIL..
     */
    public String getSelectedTabString()
    {
        return constrcutSelectedTabString();
    }

    /**
     * The method takes a string, which contains a list of selected tabs, divided by comma. The
     * view scope is used to store the set of selected tabs. If the list of selected
     * tab is null, the method "getDefaultSelectedTabs()" is used to initialize the tabs.
     */
    public void setSelectedTabString(String data)
    {
        // Null falls back to the default tabs, while an empty string gives an empty set.
        if (data == null)
        {
            data = getDefaultSelectedTabs();
        }
        Set<String> selectedTabSet = new HashSet<String>();

        // Entries are not trimmed when stored, so " RT_G" is kept with its space and will not
        // match the id "RT_G".
        String[] tabs = data.split(",");
        if (tabs != null)
        {
            for (int i = 0; i < tabs.length; i++)
            {
                // Skips blank pieces, so "RT_G,,RT_S" yields two tabs.
                if (tabs[i] != null && tabs[i].trim().length() > 0)
                {
                    selectedTabSet.add(tabs[i]);
                }
            }
        }
        // Replaces the stored set entirely rather than merging into it.
        _setSelectedTabSet(selectedTabSet);
    }

    @Override
    public boolean isTabSelected()
    {
        // find id of the component currently being processed
        // and check whether it is among the selected tabs
        AdfUtil.viewRoot();
        // A tab counts as selected when the id of the component being rendered is in the set.
        UIComponent currentComponent = UIViewRoot.getCurrentComponent(AdfUtil.facesContext());
        if (currentComponent != null)
        {
            String id = currentComponent.getId();
            Set<String> selectedTabSet = _getSelectedTabSet();
            if (selectedTabSet != null)
            {
                boolean selected = selectedTabSet.contains(id);
                return selected;

            }
        }

        return false;
    }

    @Override
    public void goTabSelected(DisclosureEvent event)
    {
        // The base handler runs before the set is changed.
        super.goTabSelected(event);
        UIComponent component = event.getComponent();
        String id = component.getId();
        Set<String> selectedTabSet = _getSelectedTabSet();

        if (selectedTabSet != null)
        {
            // remove this tab only if the event is related to collapse
            // for opening/expanding, we need to auto-select the first sub tabs
            if (!event.isExpanded())
            {
                // Only the collapsed tab is removed; its selected child tabs stay in the set.
                selectedTabSet.remove(id);
            }
            else
            {
                // Expanding adds the tab and walks down to a leaf so some content tab is always
                // shown.
                _setSelectedLeafTab(selectedTabSet, id);
                // opening a new tab. clear the inline message if has one
                GeneralViewUtils.refreshInLineMessage();
            }
        }

    }

    // this method ensures a leaf tab is selected under a tree structured
    // tabbox
    private void _setSelectedLeafTab(Set<String> selectedTabSet, String selectedTab)
    {
        // Recursive: adds this tab, then continues into an already selected child or the first
        // child, until a tab with no entry in getTabsMap is reached. A cycle in the map would
        // recurse without end.
        selectedTabSet.add(selectedTab);
        // check if the current node has child tabs under it
        Map<String, List<String>> tabMap = getTabsMap();
        List<String> subTabs = tabMap.get(selectedTab);

        if (subTabs == null || subTabs.size() == 0)
        {
            // this is leaf as this node has no children
            return;
        }
        else
        {

            // 1. if at least one child tab is selected under it, continue with that one
            // 2. if no child tab is selected under it, select the first tab
            String selectedChildNode = null;
            for (int i = 0; i < subTabs.size(); i++)
            {
                if (selectedTabSet.contains(subTabs.get(i)))
                {
                    selectedChildNode = subTabs.get(i);
                    break;
                }
            }
            if (selectedChildNode == null)
            {
                selectedChildNode = subTabs.get(0);
            }

            _setSelectedLeafTab(selectedTabSet, selectedChildNode);
        }
    }



    public abstract String getDefaultSelectedTabs();


    /**
     * Creates the set from page parameters on first access and caches it in view scope under
     * "selectedTabSet"; the set returned is the stored one, so changes to it persist.
     */
    private Set<String> _getSelectedTabSet()
    {

        AdfFacesContext context = AdfFacesContext.getCurrentInstance();
        Map vScope = context.getViewScope();
        if (vScope != null)
        {
            Set<String> selectedTabSet = (Set<String>) vScope.get("selectedTabSet");
            if (selectedTabSet == null)
            {
                selectedTabSet = _initSelectedTabs();
                vScope.put("selectedTabSet", selectedTabSet);
            }

            return selectedTabSet;
        }
        // Without a view scope a fresh, unstored set is returned and changes to it are lost.
        return new HashSet<String>();
    }

    private void _setSelectedTabSet(Set<String> data)
    {

        AdfFacesContext context = AdfFacesContext.getCurrentInstance();
        Map vScope = context.getViewScope();
        if (vScope != null)
        {
            vScope.put("selectedTabSet", data);
        }
    }


    // initialize the tabs, by reading page parameters
    private Set<String> _initSelectedTabs()
    {

        String selectedTab = null;
        ContextObject pageCtx = EMContext.getCurrentEMContext().getPageContext();
        if (pageCtx != null)
        {
            Map params = pageCtx.getParamMap();
            selectedTab = params == null ? null : (String) params.get("selectedTab");
        }


        // A missing "selectedTab" parameter falls back to the default tabs; parsing matches
        // setSelectedTabString.
        selectedTab = selectedTab == null ? getDefaultSelectedTabs() : selectedTab;
        Set<String> selectedTabSet = new HashSet<String>();

        // parse the string, delimited by ','
        String[] tabs = selectedTab.split(",");
        if (tabs != null)
        {
            for (int i = 0; i < tabs.length; i++)
            {
                if (tabs[i] != null && tabs[i].trim().length() > 0)
                {
                    selectedTabSet.add(tabs[i]);
                }
            }
        }

        return selectedTabSet;
    }


    @Override
    public String getHelpTopicId()
    {
        // Looks up the whole joined string first, then the selected leaf tab whose parent tabs are
        // all selected too; the children of a collapsed tab stay in the set but are not shown.
        Map<String, String> helpIdMap = getHelpIdMap();
        String topic = helpIdMap.get(getSelectedTabString());
        if (topic == null)
        {
            Map<String, List<String>> tabMap = getTabsMap();
            Set<String> selectedTabSet = _getSelectedTabSet();
            for (String tab : selectedTabSet)
            {
                String shown = tabMap.containsKey(tab) ? null : tab;
                while (shown != null)
                {
                    String parent = null;
                    for (Map.Entry<String, List<String>> entry : tabMap.entrySet())
                    {
                        if (entry.getValue().contains(shown))
                        {
                            parent = entry.getKey();
                        }
                    }
                    if (parent == null)
                    {
                        return helpIdMap.get(tab);
                    }
                    shown = selectedTabSet.contains(parent) ? parent : null;
                }
            }
        }
        return topic;
    }

    @Override
    protected Map<String, String> getHelpIdMap()
    {
        // Base map is empty, so every topic lookup returns null unless a subclass overrides this.
        getPageHeader();
        return new HashMap<String, String>();
    }
}
