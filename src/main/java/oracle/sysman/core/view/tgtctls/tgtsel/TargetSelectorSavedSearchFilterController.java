/*
 * Maintains the config search filter group, kept in page flow scope under CONFIG_SEARCH_KEY, and
 * builds target-type search parameters from the page model's filter groups.
 * createConfigSearchFilterGroup stores the group, and getConfigSearch, clearSavedSearchContext,
 * loadSavedSearchContext and getConfigSearchFilterActive read that same instance back from scope,
 * so it must be stored before they run. Loading or clearing a saved search swaps in a new
 * SQLTargetFilter on that group. It then has the request-scoped TargetSelectorBackingBean queue an
 * action event on its go button, so the target list is searched again with the new filter.
 */
package oracle.sysman.core.view.tgtctls.tgtsel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.pagemodel.tgtctls.tgtsel.TargetSelectorPageModel;
import oracle.sysman.core.pagemodel.tgtctls.tgtsel.filter.RepositoryTargetTypeInheritanceFilterGroup;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.OutputTextTargetFilterGroup;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.resources.eml.tgtctls.TargetControlsMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/*
   DESCRIPTION
    Provides controller methods to handle Save Search related Events in TargetSelectorBackingBean
 */
public class TargetSelectorSavedSearchFilterController
{
    /**
     * Page flow scope key under which the config search filter group is stored and read back by
     * every method that touches it.
     */
    private static final String CONFIG_SEARCH_KEY      = "CONFIG_SEARCH_KEY";

    /**Builds the search parameters holding the selected target types.*/
    public HashMap getSearchParams()
    {
        // Key for the list of target type names in the returned map.
        final String SELECTED_TARGET_TYPES             = "SelectedTargetTypes";
        HashMap<Object, Object> params = new HashMap<Object, Object>();
        List<String> selectedTargetTypes = new ArrayList<String>();
        boolean targetTypeFilterExists = false;
        // Only a RepositoryTargetTypeInheritanceFilterGroup contributes types: each selected
        // filter is cast to SQLFragmentTargetFilter and every bind variable value is taken as a
        // target type name, so two selected filters with one bind variable each give a two-element
        // list.
        for (TargetSelectorPageModel.FilterGroupPageWrapper gw : TargetSelectorPageModel.getInstance()
                .getFilterGroups()) {
            if (gw.getGroup() instanceof RepositoryTargetTypeInheritanceFilterGroup) {
                //selected filters in target type filter
                targetTypeFilterExists = true;
                List<AbstractTargetFilter> filters = ((RepositoryTargetTypeInheritanceFilterGroup) gw
                        .getGroup()).getSelectedFilters();
                if (filters != null) {
                    for (int i = 0; i < filters.size(); i++) {
                        List<TargetFilterBindVariable> bvl = ((SQLFragmentTargetFilter) filters
                                .get(i)).getBindVariables();
                        /*
                         * Retrieve the target types from the bind variables.
                         */
                        for (TargetFilterBindVariable bv : bvl)
                            selectedTargetTypes.add((String) bv.getValue());
                    }
                    // The same list accumulates across groups, so with several such groups later
                    // ones add to earlier types; a group whose selected filters are null puts null
                    // instead, replacing any earlier entry.
                    params.put(SELECTED_TARGET_TYPES, selectedTargetTypes);
                } else {
                    params.put(SELECTED_TARGET_TYPES, null);
                }
            }
        }

        // Without a target type filter group, this falls back to the search bean's chosen types,
        // and if that list is empty, to the types offered for choice; when the latter is null or
        // empty, the map gets no entry for the key.
        if (!targetTypeFilterExists) {
            
                selectedTargetTypes = TargetSelectorPageModel.getInstance()
                        .getTargetSelectorUIBean()
                        .getSearchBean().getTargetTypes();
            
            if (selectedTargetTypes.size() != 0) {
                params.put(SELECTED_TARGET_TYPES, selectedTargetTypes);
            } else {
                List<String> targetTypesToChooseFrom = TargetSelectorPageModel
                        .getInstance().getTargetSelectorUIBean()
                        .getSearchBean().getTargetTypesToChooseFrom();
                if (targetTypesToChooseFrom != null
                        && targetTypesToChooseFrom.size() != 0) {
                    params.put(SELECTED_TARGET_TYPES, targetTypesToChooseFrom);
                }
            }
        }
        return params;
    }

    
    /**
     * Wraps an inactive SQLTargetFilter labelled with the default config search label, and stores
     * the group in page flow scope so later calls work on this same instance.
     */
    public static AbstractTargetFilterGroup createConfigSearchFilterGroup() {
            OutputTextTargetFilterGroup configSearch = new OutputTextTargetFilterGroup(
                    new SQLTargetFilter());
            configSearch.getFilter().setActive(false);
            configSearch.getFilter().setDisplayName(
                    getResourceBundle().getString("DEFAULT_CONFIG_SEARCH_LABEL"));
            configSearch.setDisplayName(getResourceBundle().getString(
                    "CONFIG_SEARCH"));
            setConfigSearch(configSearch);
            return configSearch;
    }

    @SuppressWarnings("unused")
    public void clearSavedSearchContext(ActionEvent actionEvent)
    {
        // Resets to a fresh, inactive filter with the default label, then re-runs the quick search
        // so the target list no longer reflects the saved search.
        OutputTextTargetFilterGroup configSearch = getConfigSearch();
        configSearch.setFilter(new SQLTargetFilter());
        configSearch.getFilter().setDisplayName(getResourceBundle().getString("DEFAULT_CONFIG_SEARCH_LABEL"));
        configSearch.getFilter().setActive(false);
        TargetSelectorBackingBean bb = TargetSelectorBackingBean.getInstance();
        bb.createSearchActionEvent();
    }

    public void loadSavedSearchContext(ReturnEvent returnEvent)
    {
        final String SEARCH_NAME = "SearchName";
        final String SQL_QUERY = "SqlQuery";
        @SuppressWarnings("rawtypes")
        HashMap savedSearch = (HashMap) returnEvent.getReturnValue();
        if (savedSearch != null) {
            // Wraps the saved query as a subquery and keeps distinct target_guid values, so the
            // saved SQL must expose a target_guid column.
            String sqlQuery = "SELECT distinct target_guid FROM ( "
                    + savedSearch.get(SQL_QUERY) + " ) ";
            OutputTextTargetFilterGroup configSearch = getConfigSearch();
            configSearch.setFilter(new SQLTargetFilter(sqlQuery));
            configSearch.getFilter().setDisplayName(
                    (String) savedSearch.get(SEARCH_NAME));
            configSearch.getFilter().setActive(true);

            // Refreshes the component with REFRESH_COMPONENT_ID before queuing the search, so the
            // new filter label is shown.
            AdfUtil.addPartialTarget(REFRESH_COMPONENT_ID);
            TargetSelectorBackingBean bb = TargetSelectorBackingBean.getInstance();
            bb.createSearchActionEvent();
        }
    }

    public boolean isRenderConfigSearchSelectorInvoker()
    {
        // True only when a repository is present and the page flow scope flag isTaskFlow is
        // exactly Boolean.TRUE; a missing flag counts as false.
        return !EMServletUtil.isEMRepositoryless() && Boolean.TRUE.equals(RequestContext
                .getCurrentInstance().getPageFlowScope().get("isTaskFlow"));
    }

    public static OutputTextTargetFilterGroup getConfigSearch() {
        return (OutputTextTargetFilterGroup) RequestContext
                .getCurrentInstance().getPageFlowScope()
                .get(CONFIG_SEARCH_KEY);
    }
    
    public static void setConfigSearch(OutputTextTargetFilterGroup configSearch) {
        RequestContext.getCurrentInstance().getPageFlowScope()
            .put(CONFIG_SEARCH_KEY, configSearch);
    }
    
    public boolean getConfigSearchFilterActive() {
        return getConfigSearch().getFilter().isActive();
    }

    private static ResourceBundle getResourceBundle()
    {
	    // The locale comes from the EM execution context, not the client locale used elsewhere for
	    // the same bundle.
	    EMExecutionContext context = EMExecutionContext.getExecutionContext();
	    ResourceBundle bundle = ResourceBundle.getBundle(TargetControlsMsg.class.getName(), context.getLocale());
	    return bundle;
    }
    
    /**
     * <code>REFRESH_COMPONENT_ID</code>.
     * <br> 
     * id of the component refreshed after a saved search has been loaded.
     */
    private final String REFRESH_COMPONENT_ID = "emT:psl2";
}
