/*
 * Tracks which facets in the facet area are expanded, keyed by parent facet display name. The view
 * reads this through getDisclosed, whose map fills in default entries the first time a parent is
 * looked up. doDisclose records the parent facet and optional child facet that the page put into
 * request scope. On both paths, if a parent has an empty bucket list and no new active criteria,
 * the controller fetches that facet's values and "emT:i2" is marked for partial refresh.
 */
package oracle.sysman.core.uifwk.ui.targetSearch;

import java.util.HashMap;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.sysman.core.uifwk.model.targetSearch.model.FacetModel;
import oracle.sysman.core.uifwk.model.targetSearch.pagemodel.TargetSearchHomeController;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**
 * This class represents the state of the facets in the FacetArea. It handles retrieving and setting the facet state
 * associated with the facet disclose events.
 */
public class DiscloseState
{
    /**
     * Lookups on this map take a FacetModel key, not a string.
     */
    public Map getDisclosed()
    {
        return states;
    }
    
    public void doDisclose(DisclosureEvent e)
    {
        // If no parent facet is in request scope, the event changes nothing.
        FacetModel p_key = getFacetKey(PARENT_BEAN_NAME);
        TargetSearchHomeController tgtSerHomeCont = TargetSearchHomeAdfData.instance().getController();
        if (p_key != null){
            // A missing or empty entry is rebuilt with defaults before the event is recorded.
            if (!disclose_map.containsKey(p_key.getDisplayName()) || disclose_map.get(p_key.getDisplayName()).isEmpty()){
                initSubMap(p_key);
            }
            
            HashMap<String, Boolean> subFacets = disclose_map.get(p_key.getDisplayName());
            FacetModel c_key = getFacetKey(CHILD_BEAN_NAME);
            
            // A null child means the event belongs to the parent facet itself, so it is stored
            // under "rootFacetState".
            if (c_key == null){
                subFacets.put("rootFacetState", e.isExpanded());
            }else{
                subFacets.put(c_key.getDisplayName(), e.isExpanded());
            }
            disclose_map.put(p_key.getDisplayName(), subFacets);
            
            // Eagerly getting parent facet values if child returns no facets when parent
            // is disclosed
            if(p_key.getBuckets() != null && p_key.getBuckets().isEmpty() && tgtSerHomeCont.getNewActiveCriteria().isEmpty()){
                tgtSerHomeCont.egtpFacet(p_key.getProperty());
                AdfUtil.addPartialTarget("emT:i2");
            }
        }
    }
    
    // intitialize Map wiht subFacets disclosed state and add in disclose_map map
    private void initSubMap(FacetModel parent_key) {
        HashMap<String, Boolean> subFacets = new HashMap<String, Boolean>();
        // Only the target type and current status facets start with their root expanded.
        subFacets.put("rootFacetState", (parent_key.getProperty().equals(FACET_TYPE_PROPERTY) || parent_key.getProperty().equals(FACET_STATUS_PROPERTY))? true : false);
        if(parent_key.getSubFacets() != null){
            
            for (FacetModel fm : parent_key.getSubFacets()) {
                // Sub-facets with a data facet order below 90 start expanded, so order 50 maps to
                // true and order 90 maps to false.
                subFacets.put(fm.getDisplayName(), (fm.getDataFacetOrder() < 90));
            }
        }
        disclose_map.put(parent_key.getDisplayName(), subFacets);
    }
    
    private FacetModel getFacetKey(String key_name)
    {
        FacetModel result_facet = null;

        Map scope_map = ADFContext.getCurrent().getRequestScope();

        // Both null and an empty string count as absent; any other value is cast to FacetModel.
        if (scope_map.get(key_name) != null && !scope_map.get(key_name).equals("")){
            result_facet = (FacetModel)scope_map.get(key_name);
        }
        return result_facet;
    }
    
    private final HashMap<String,HashMap<String, Boolean>> disclose_map = new HashMap<String,HashMap<String, Boolean>>();

    private final String PARENT_BEAN_NAME = "core_uifwk_targetSearch_model_parentFacet";
    private final String CHILD_BEAN_NAME = "core_uifwk_targetSearch_model_childFacet";
    private final String FACET_TYPE_PROPERTY = "target_type";
    private final String FACET_STATUS_PROPERTY = "current_status";

    private FunctorMap states = new FunctorMap()
    {
        @Override
        public Object get(Object o)
        {
            FacetModel parent_key = (FacetModel)o;
            TargetSearchHomeController tgtSerHomeCont = TargetSearchHomeAdfData.instance().getController();
           
            if ((parent_key != null) && (!disclose_map.containsKey(parent_key.getDisplayName()) || disclose_map.get(parent_key.getDisplayName()).isEmpty())){
                initSubMap(parent_key);
            }
            
            // Values are fetched here only while the parent's root is marked expanded.
            if(parent_key.getBuckets() != null && parent_key.getBuckets().isEmpty() &&  disclose_map.get(parent_key.getDisplayName()).get("rootFacetState") && tgtSerHomeCont.getNewActiveCriteria().isEmpty()){
                tgtSerHomeCont.egtpFacet(parent_key.getProperty());
                AdfUtil.addPartialTarget("emT:i2");
            }            
            // The live sub-map is returned, so the view reads booleans keyed by sub-facet display
            // name plus "rootFacetState".
            return(disclose_map.get(parent_key.getDisplayName()));
        }
    };

}
