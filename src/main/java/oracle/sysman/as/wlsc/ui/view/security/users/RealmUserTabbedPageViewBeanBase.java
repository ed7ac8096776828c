package oracle.sysman.as.wlsc.ui.view.security.users;

import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.view.util.EmasViewUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**
 * RealmUserTabbedPageViewBeanBase holds common logic for tabbed page
 */
public abstract class RealmUserTabbedPageViewBeanBase extends BaseViewBean {

    /**
     * Get map of tab name and related help id, subclass should override this
     * 
     * @return
     */
    public Map<String, String> getHelpIdMap() {
        // Default is an empty map, so lookups return null and no help id is pushed.
        return new HashMap<String, String>();
    }

    /**
     * Get default tab name, subclass should override this
     * 
     * @return
     */
    String getDefaultTab() {
        return ""; //$NON-NLS-1$
    }

    /**
     * Get name of selected tab
     * 
     * @param model
     * @return
     */
    private String _getSelectedTab(BaseModelBean model) {
        // Falls back to the default tab when no model exists or no tab is stored, including after
        // a collapse stored null.
        String result = null;
        if (model != null) {
            result =
                (String)model.getScopeParameter("selected_tab");
        }
        if (result == null) {
            result = getDefaultTab();
        }

        return result;
    }

    /**
     * Set selected tab name
     * 
     * @param model
     * @param selectedTab
     */
    private void _setSelectedTab(BaseModelBean model, String selectedTab) {
        if (model != null) {
            model.setScopeParameter("selected_tab",
                                    selectedTab);
        }
    }

    /**
     * Get reference id
     * 
     * @param model
     * @return
     */
    private String _getPageReferenceId(BaseModelBean model) {
        if (model != null) {
            return (String)model.getScopeParameter("page_reference_id");
        }
        return null;
    }

    /**
     * Set reference id
     * 
     * @param model
     * @param tabId
     */
    private void _setPageReferenceId(BaseModelBean model, String tabId) {
        if (model != null) {
            // A tab id missing from the map stores null, which lets initializePageReferenceId
            // later reset it to the default tab's help id.
            String helpId = getHelpIdMap().get(tabId);
            model.setScopeParameter("page_reference_id",
                                    helpId);

            // Only known ids change the console help id; an unknown tab keeps the previous one.
            if (helpId != null) {
                ConsoleUtils.setPageReferenceHelpId(helpId);
            }
        }
    }

    /**
     * Make sure contextual help is correctly set
     * 
     * @param model
     */
    void initializePageReferenceId(BaseModelBean model) {
        if (model != null) {
            // Only fills in the help id once; a tab-chosen id is not overwritten on later renders.
            if (_getPageReferenceId(model) == null) {
                _setPageReferenceId(model, getDefaultTab());
            }
        }
    }

    /**
     * Get selected tab
     * 
     * @return
     */
    public String getSelectedTab() {
        return _getSelectedTab(getModel());
    }

    /**
     * Set selected tab
     * 
     * @param data
     */
    public void setSelectedTab(String data) {
        _setSelectedTab(getModel(), data);
    }

    /**
     * Identify if selected tab is current tab
     * 
     * @return
     */
    public boolean isTabSelected() {
        // The result is unused; the call only touches the view root before the current component
        // is read.
        AdfUtil.viewRoot();
        UIComponent currentComponent =
            UIViewRoot.getCurrentComponent(AdfUtil.facesContext());

        if (currentComponent != null) {
            BaseModelBean model = getModel();
            if (model != null) {
                String id = currentComponent.getId();
                String selectedTab = _getSelectedTab(model);
                // True only when the component being rendered is the stored tab, so only one tab
                // renders as disclosed.
                return (id != null && selectedTab != null && id.equals(selectedTab));
            }
        }

        return false;
    }

    /**
     * Save current tab information
     * 
     * @param event
     */
    @Override
    public void goTabSelected(DisclosureEvent event) {
        BaseModelBean model = getModel();
        if (model != null) {
            // 1. Remember what tab we selected
            if (!event.isExpanded()) {
                _setSelectedTab(model, null);
            } else {

                UIComponent component = event.getComponent();
                String id = component.getId();
                // 2. Set reference id for contextual help
                _setPageReferenceId(model, id);
                _setSelectedTab(model, id);

                // 3. Refresh in-line message
                EmasViewUtil.refreshInLineMessage();
            }
        }
    }
}
