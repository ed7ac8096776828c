package oracle.sysman.as.coherence.ui.topology;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.as.coherence.model.topology.ClusterTopoModelBean;
import oracle.sysman.as.coherence.model.topology.TopoParamVO;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emSDK.core.topology.model.adfintg.GraphObject;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode;
import oracle.sysman.emSDK.core.topology.ui.adfintg.ViewImpl;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Page bean for the Coherence cluster topology page.
 *
 */
public class ClusterTopoViewBean extends ViewImpl
{
    /** Name of the backing bean (placed in pageFlowScope). */
    public static final String     BEAN_NAME    = "pageFlowScope.emas_coherence_clusterTopoViewBean";

    /**
     * Custom parameter to be passed to the applet.
     * @see {@link ViewImpl#getPageParameters()}
     */
    private HashMap<String, Object>  customParams   = new HashMap<String, Object>();

    //Handle to populate the association drop down
    private String                 inputValue       = "";
    // List of association choices for the drop down
    private List<SelectItem>       assocList        = new ArrayList<SelectItem>();
    /**
     * Maps each localized drop-down label to the association name handed to the model; it is
     * filled lazily on the first getAssocList call.
     */
    private Map<String, String>    assocMap         = new HashMap<String, String>();
    
    /** ADF LoggerWrapper. */
    private static final LoggerWrapper  m_log          = new LoggerWrapper(ClusterTopoViewBean.class);


    /**
     * Get a reference to the param VO held in viewScope.
     */
    private TopoParamVO getParamVO()
    {
        // Returns null if nothing is bound under this viewScope name, and getPageParameters would
        // then fail when it dereferences the result.
        TopoParamVO paramVO = (TopoParamVO) AdfUtil.resolveVariable("viewScope.as_coherence_topo_paramVO");
        return paramVO;
    }

    /**
     * Builds the HashMap of parameters passed to the topology applet, taking the target name and type
     * from the current page context when one is available.
     */
    @Override
    public HashMap<String, Object> getPageParameters()
    {
        ContextObject pageContext = EMContext.getCurrentEMContext().getPageContext();
        TopoParamVO paramVO = getParamVO();
        // Without a page context the target name and type already held in the view-scoped param VO
        // are reused, so the parameters still reflect the last target seen.
        if (pageContext != null)
        {
            String targetType = pageContext.getType();
            String targetName = pageContext.getName();
            m_log.info("Page Context Name: "+pageContext.getName() + " - Type: "+pageContext.getType());
            paramVO.setTargetName(targetName);
            paramVO.setTargetType(targetType);
        }
        m_log.info("Target Name: "+paramVO.getTargetName() + " - Type: "+paramVO.getTargetType());
        //Set the values in the applet parameters
        customParams.put("TargetName", paramVO.getTargetName());
        // The keys TargetName and TargetType are what the applet reads; both values are written on
        // every call, even when null.
        customParams.put("TargetType", paramVO.getTargetType());
        
        return customParams;
    }

    /**
     * Handles the selection changed callback. When a Coherence target node is selected, its associated
     * targets are highlighted and the graph is refreshed.
     * 
     * @param graphObjectPrev
     * @param graphObjectCurrent
     */
    @Override
    public void selectionChange(GraphObject graphObjectPrev, GraphObject graphObjectCurrent)
    {
        //Check if the selected object is a target node else do nothing
        if(!(graphObjectCurrent instanceof TargetNode))
        {
            // Assigning null only changes the local parameter; the caller's object is unaffected,
            // and the method simply returns.
            graphObjectCurrent = null;
            return;
        }
        TargetNode node = (TargetNode) graphObjectCurrent;
        //highlight the related nodes
        if(node.getTargetType().equals("oracle_coherence") || node.getTargetType().equals("oracle_coherence_node") 
           || node.getTargetType().equals("oracle_coherence_cache") || node.getTargetType().equals("oracle_coherence_cache_partition"))
        {
            ClusterTopoModelBean model = (ClusterTopoModelBean) getModel() ;
            model.highlightAssociatedTargets((TargetNode) graphObjectCurrent);
            refreshGraph();
        }
    }

    public void setInputValue(String inputValue)
    {
        this.inputValue = inputValue;
    }

    public String getInputValue()
    {
        // An empty or blank value falls back to the localized cluster-to-node label, so the
        // drop-down shows that association until the user picks another.
        if(inputValue.trim().length() == 0)
            inputValue = CoherenceUtil.getResourceString("CLUSTER_TO_NODE");
        return inputValue;
    }

    public List<SelectItem> getAssocList()
    {
        if(assocMap.isEmpty())
        {
            assocMap.put( CoherenceUtil.getResourceString("CLUSTER_TO_NODE"), "app_composite_contains");
            assocMap.put( CoherenceUtil.getResourceString("CLUSTER_TO_CACHE"), "application_contains");
        }
        // The list is rebuilt on every call so the same instance never gathers duplicates; item
        // order follows HashMap iteration, not insertion order.
        assocList.clear();
        for(String assoc : assocMap.keySet())
        {
            assocList.add(new SelectItem(assoc));
        }

        return assocList;
    }

    public void assocValueChanged(ValueChangeEvent event)
    {
        Object newMetric = event.getNewValue();
        // The new value must be one of the labels produced by getAssocList; any other label yields
        // a null association, and a null new value would throw.
        String association = assocMap.get(newMetric.toString());
        ClusterTopoModelBean model = (ClusterTopoModelBean) getModel();
        model.hiliteAssociatedTargets(association);
        refreshGraph();
    }


}
