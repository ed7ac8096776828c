/*
 * Backs an infrastructure list region. The rows from the region model become a table model sorted
 * ascending by displayName, and its fabric alarms become an unsorted one. It also builds a
 * home-page URL for the fabric target and exposes the table's query descriptor. processTableFilter
 * maps the search row's four fields to filterInfraList and then marks each mwmInfrasTable
 * component for partial refresh.
 */
package oracle.sysman.emas.view.mwm;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.mwm.MWMInfraListRegionModel;
import oracle.sysman.emas.model.mwm.MWMUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

public class MWMInfraListRegionView {
 
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MWMInfraListRegionView.class);

    /**
     * Resolved when the bean is created; the getter below repeats the lookup if this gave null, so
     * members read the model through it.
     */
    private MWMInfraListRegionModel m_mwmInfraListRegionModel = (MWMInfraListRegionModel) EMObjectUtil.getEMObject("pageFlowScope.emas_model_mwm_MWMInfraListRegionModel");;

    private ResourceBundle m_bundle;

    public MWMInfraListRegionView() {
    }

    private MWMInfraListRegionModel getMWMInfraListRegionModel() {
        if (m_mwmInfraListRegionModel == null) {
            m_mwmInfraListRegionModel = (MWMInfraListRegionModel) EMObjectUtil.getEMObject("pageFlowScope.emas_model_mwm_MWMInfraListRegionModel");
        }
        return m_mwmInfraListRegionModel;
    }
    
    public CollectionModel getInfras()
    {
      // A new SortableModel wraps the rows on every call and gets the displayName ascending sort
      // each time, regardless of the order the model returns.
      SortableModel sortableModel = new SortableModel(getMWMInfraListRegionModel().getInfraObject());
      sortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("displayName", true)));
      return sortableModel;
    }

    public CollectionModel getAlarms()
    {
      // No sort criteria are set, so alarms keep the order the region model supplies.
      SortableModel sortableModel = new SortableModel(getMWMInfraListRegionModel().getFabricAlarms());
      return sortableModel;
    }
    
    public String getTargetUrl() {

        Map pageUrlMap = new HashMap<String, String>();

        // Fabric target name and type become the URL parameters, and the type is passed again as
        // the first argument.
        pageUrlMap.put("target", getMWMInfraListRegionModel().getFabricTarget());
        pageUrlMap.put("type", getMWMInfraListRegionModel().getFabricTargetType());

        return IntegrationManager.getTargetHomepageURL(getMWMInfraListRegionModel().getFabricTargetType(), pageUrlMap);
    }

    /**
     * Returns query descriptor for Searching and applying filter in Infra List table.
     * @return the query descriptor of the Infra List table
     */
    public QueryDescriptor getQueryDescriptor() {

        return getMWMInfraListRegionModel().getTableDescriptor();
    }

    /**
     * This method is the listener method for the search panel for Infra List
     * @param e the query event
     */
    public void processTableFilter(QueryEvent e) {

        FilterableQueryDescriptor queryDescriptor = (FilterableQueryDescriptor)e.getDescriptor();
        Map<String,Object> filterCriteriaMap = queryDescriptor.getFilterCriteria();
        // Filter keys map to arguments by name, except that the status filter arrives under the
        // key status1. For example, {displayName=ex1, status1=Down} becomes filterInfraList("ex1",
        // "Down", "", "").
        String displayName = "";
        String status = "";
        String type = "";
        String statusDetails = "";

        if(filterCriteriaMap != null &&  !filterCriteriaMap.isEmpty()) {
            Set<String> keySet = filterCriteriaMap.keySet();
            for(String key : keySet) {
                // Each value is cast to String, so a non-string filter value throws
                // ClassCastException; unknown keys only produce a debug line.
                Object value = filterCriteriaMap.get(key);

                if(key.equals("displayName")) {
                    displayName = (String) value;
                }
                else if(key.equals("status1")) {
                    status = (String) value;
                }
                else if(key.equals("type")) {
                    type = (String) value;
                }
                else if (key.equals("statusDetails")) {
                    statusDetails = (String) value;
                }
                else if (s_log.isDebugEnabled()) {
                    s_log.debug("Key Not Found");
                }
            }
        }

        // Called even when no criteria are set, then with four empty strings.
        getMWMInfraListRegionModel().filterInfraList(displayName, status, type, statusDetails);

        //Find all the infra list table object in the view hierarchy - these are needed for partial rendering
        List<UIComponent> compList =
            MWMUtil.findComponent(FacesContext.getCurrentInstance().getViewRoot(), "mwmInfrasTable");

        //Add all table components to partial rendering objects - As these reference the same model multiple copies need to be updated
        for (UIComponent o_UIComponent: compList) {
             AdfUtil.addPartialTarget(o_UIComponent);
        }
    }
}
