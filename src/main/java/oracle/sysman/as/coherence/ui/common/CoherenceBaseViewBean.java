package oracle.sysman.as.coherence.ui.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.faces.application.ViewHandler;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.SeriesComponentHandle;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.cust.EMCustomizationFactory;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.metricPalette.MetricId;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * The sole purpose of CoherenceBaseViewBean is to provide the common/utility methods that can be used by the different Coherence...ViewBean classes
 */
public class CoherenceBaseViewBean extends EMObject {
    private static final LoggerWrapper m_log = 
        new LoggerWrapper(CoherenceBaseViewBean.class);
    /**
     * Filled by prepareBarGraphData in the sorted display order. graphClickListener maps a clicked
     * series index back to a target through this list, so both must see the same order.
     */
    private List<CoherenceBarGraphBean> beanList = null;
    private boolean isRepositoryEnv = false;
    public CoherenceBaseViewBean() {
        super();
    }

    /**
     * This method will be used for initializing the data required for the page.
     * @return void.
     */
    @PostConstruct
    public void initializeData() {
        m_log.debug("Entered CoherenceBaseViewBean initializeData()");
    }

    /**
     * This method takes input UI component (which would be part of the UI page) and issues partial-page refresh on it.
     * @param compId - id of the UI component which needs to be refreshed during partial page render operation of the page.
     * @return void              
     */
    public void refreshUIComponent(String compId) {
        // The component must be found by its id for the partial refresh to reach it.
        UIComponent comp = AdfUtil.findComponent(compId);
        RequestContext.getCurrentInstance().addPartialTarget(comp);
    }

    /**
     * Refreshes the entire page by creating a new view root for the current view id.
     */
    public void refreshPage() {
        //getting the facesContext for the current page.
        FacesContext fc = FacesContext.getCurrentInstance();
 
        String refreshpage = fc.getViewRoot().getViewId();
            
        ViewHandler viewH = fc.getApplication().getViewHandler();
 
        // A fresh view root for the same view id drops the old component state, so the page is
        // rebuilt on the next render.
        UIViewRoot UIV = viewH.createView(fc, refreshpage);
        UIV.setViewId(refreshpage);
 
        //Setting the new viewRoot will reload the page again.
        fc.setViewRoot(UIV);
    }

    /**
     * Adds a new map to [correlatedchartList] holding, under the key "series", a list with a single {@link MetricId}
     * built from the given target and metric. Same as the overload with keys, passing null keys.
     */
    public void updateCorrelatedListWithMetric(List<HashMap<String, List<MetricId>>> correlatedchartList,
                                               String targetName,
                                               String targetType,
                                               String metricGroup,
                                               String metricName) {

       // Passing null keys selects the metric without a key.
       updateCorrelatedListWithMetric(correlatedchartList,
                                      targetName,
                                      targetType,
                                      metricGroup,
                                      metricName,
                                      null);
    }
    
    /**
     * Same as updateCorrelatedListWithMetric(correlatedchartList, targetName, targetType, metricGroup, metricName), 
     * but has an additional input param [keys] - which is required when we have to retrieve metric-data for a specific key.
     * [keys] can be null.
     */
    
    public void updateCorrelatedListWithMetric(List<HashMap<String, List<MetricId>>> correlatedchartList,
                                               String targetName,
                                               String targetType,
                                               String metricGroup,
                                               String metricName,
                                               String[] keys) {

        HashMap<String, List<MetricId>> chartMap = null;
        List<MetricId> metrics = null;

        try {

            // Each call adds its own map, so each metric becomes a separate correlated chart
            // rather than another series on an existing one.
            chartMap = new HashMap<String, List<MetricId>>();
            metrics = new ArrayList<MetricId>();
            
            MetricId metric1 = new MetricId(targetType,
                                            targetName,
                                            metricGroup,
                                            metricName,
                                            keys);
            metrics.add(metric1);

            chartMap.put("series", metrics);
            correlatedchartList.add(chartMap);

        } catch (EMSystemException ex) {
            // A failure to build the MetricId is only logged, and the list is left without this
            // chart.
            m_log.error("Failed to sete the metric to chart list : " ,ex);
        }

    }    
       /**
     * - The perfDataMap is expected to have a format of:
               {
                "B1-Node1" => {"DisplayName" => "B1-Node1", "Value" =>    23.0, "TargetName" => "Node1", "TargetType" => "oracle_coherence_node", "SortOrder" => "desc" },                 
                "B1-Node2" => {"DisplayName" => "B1-Node2", "Value" =>  19.0, "TargetName" => "Node2", "TargetType" => "oracle_coherence_node", "SortOrder" => "desc" }               
               }
     * Display Name will be the displayed label for the Bargraph.
     * Metric name is put as the first element of every graph row.
     */
      public List prepareBarGraphData(Map perfDataMap, String metricName) {

        // Each row is {metricName, displayName, value}, which puts the metric name first in every
        // graph row. A null or empty map gives an empty list.
        List uiGraph = new ArrayList();
        // Replaced on every call, so click handling only sees the data of the latest graph.
        beanList = new ArrayList<CoherenceBarGraphBean>();
        String key;
        String metricKey;
        Double value;
        Map map;     

        if (perfDataMap != null) {
            if (perfDataMap.size() > 0) {
                for (Iterator itr =
                     perfDataMap.keySet().iterator(); itr.hasNext(); ) {
                    key = (String)itr.next();
                    map = (Map)perfDataMap.get(key);
                    // Entries without a DisplayName are skipped silently.
                    if (map.containsKey("DisplayName")) {
                        metricKey = (String)map.get("DisplayName");
                        value =
                                (Double)map.get("Value");
                        // Only entries with a TargetName and a non-null Value become bars. The
                        // null Value check keeps null values out of compareTo.
                        if (map != null && map.containsKey("TargetName") && value != null) {
                            String targetName = (String)map.get("TargetName");
                            String targetType = (String)map.get("TargetType");
                            String sortOrder = (String)map.get("SortOrder");
                            CoherenceBarGraphBean bean = new CoherenceBarGraphBean();
                            bean.setDisplayName(metricKey);
                            bean.setMetricValue(value);
                            bean.setTargetName(targetName);
                            bean.setTargetType(targetType);
                            bean.setSortOrder(sortOrder);
                            beanList.add(bean);
                        }
                        else {
                            continue;
                        }
                    }
                }
                // With one entry there is nothing to order, so compareTo and its sortOrder are not
                // needed.
                if (beanList.size() > 1)    // Sorted as long as we have atleast 2 entries.
                {
                Collections.sort(beanList);
                }
                // Rows are added in sorted order, so a bar's position matches its index in
                // beanList.
                for (Iterator<CoherenceBarGraphBean> bItr =
                     beanList.iterator(); bItr.hasNext(); ) {
                    CoherenceBarGraphBean bean = bItr.next();
                    uiGraph.add(new Object[] { metricName, bean.getDisplayName(),  bean.getMetricValue()});
                }
            }
        }
        return uiGraph;
    }

    public void setBeanList(List<CoherenceBarGraphBean> beanList) {
        this.beanList = beanList;
    }

    public List<CoherenceBarGraphBean> getBeanList() {
        return beanList;
    }
    
   
     private String targetOutcome = ""; 
            private UIGraph t1;
            /**
             * Set by graphClickListener and kept across clicks.
             */
            private int m_clickedSeriesIndex;    // series index of the last clicked bar
            
    /**
     * This method determines the target of the clicked bar of the Bar graph and the navigation outcome for its home page.
     * It sets the targetName, targetType in InterPageMessageBean object and passes it to the next Home page
     */
    public void graphClickListener(ClickEvent event) {
        m_log.debug("CoherenceBaseViewBean:: IN graphClickListener");
        String targetName = "";
        String targetType = "";
        ComponentHandle component = event.getComponentHandle();
        
                if( component instanceof SeriesComponentHandle )
        {
                SeriesComponentHandle sch = (SeriesComponentHandle) component;
                // With both a series handle and a data handle the series comes from the click. Any
                // other handle type keeps the index of the previous click.
                m_clickedSeriesIndex = sch.getSeries();
        }    
        if( component instanceof DataComponentHandle )
                {
                        DataComponentHandle dHandle = (DataComponentHandle) component;
                        m_clickedSeriesIndex = dHandle.getSeries();
        }

    
        Map params = InterPageMessageBean.getCurrentInstance().getParams(); 
         // Requires prepareBarGraphData to have run, since a null beanList throws here.
         List<CoherenceBarGraphBean> beanList = getBeanList();
        Iterator<CoherenceBarGraphBean> itr = beanList.iterator();
        // Walks the list until the position equals the clicked series index. When no position
        // matches, no params are set and targetOutcome keeps its previous value.
        for(int i = 0; itr.hasNext();i++ ) {
            CoherenceBarGraphBean bean = itr.next();
            targetName = bean.getTargetName();
            targetType = bean.getTargetType();
            if(i != m_clickedSeriesIndex) {
              continue;
            }
            // Set the targetName and TargetType
            params.put("target", targetName);
            params.put("type", targetType);
            // based on the targetType, set the targetOutcome.
            if (targetType.equals( "oracle_coherence_cache")) {
                targetOutcome = "navToCacheHome";
           }else if (targetType.equals( "oracle_coherence_node")) {
                targetOutcome = "navToNodeHome";
           } else  if (targetType.equals( "host")) {
                targetOutcome = "navToHostHome";
           } else  if (targetType.equals( "oracle_coherence_cache_partition")) {
                targetOutcome = "navToPartCacheHome";
           }else {
                // For any other type, the display name is passed on as the service to navigate to.
                String displayName = bean.getDisplayName();
                //any other type navigates to the service, named by the display name.
                targetOutcome = "navToService";
                params.put("service", displayName);
           }
                                 
           break;
         }
     
        m_log.debug("CoherenceBaseViewBean:: OUT graphClickListener");
    }
    
     /**
     * This method returns the global navigation outcome based on the target type 
     */
    public String getTargetHome() {
       return targetOutcome;     
    } 
    
    public void setT1(UIGraph t1) {
        this.t1 = t1;
    }

    public UIGraph getT1() {
        return t1;
    }
    
    /**
     * Retrieves the property value from the Coherence customization properties.
     * Returns an empty string when the property is not defined.
     */
    
    private static final String COH_CUSTOMIZER_PATH= "/as/coherence/";
    /**
     * Reads from the customizer under COH_CUSTOMIZER_PATH on every call. A missing property comes
     * back as "" so callers do not need a null check.
     */
    public String getProperty(String name) {
       Properties props = 
               EMCustomizationFactory.getFactory().getCustomizer(COH_CUSTOMIZER_PATH);
       String value = props.getProperty(name);
        if (value == null) {

            return "";
        } else {

            return value;
        }
    }
    
    public void setProperty(String name, String value) {
       // Writes through the same customizer path that getProperty reads from.
       EMCustomizationFactory.getFactory().getCustomizer(COH_CUSTOMIZER_PATH).setProperty(name, value);       
    }


    public void setIsRepositoryEnv(boolean isRepositoryEnv) {
        this.isRepositoryEnv = isRepositoryEnv;
    }

    public boolean isIsRepositoryEnv() {
        return isRepositoryEnv;
    }
}
