/*
 * Backs a master-detail region in which a table of Coherence clusters drives a detail area of
 * charts, lists and links. The cluster table model is cached in page-flow scope, and so is the
 * detail model it feeds. Selecting a row writes the cluster's target name into the detail model
 * and marks the "detailPG" component for partial refresh. The detail getters delegate to that
 * model and return null when it is absent. Chart series data goes through convertData. A legend
 * click records a series index, which the chart URL methods map back to an entity by its position
 * in the model's top-entity set.
 */
package oracle.sysman.as.coherence.ui.exalogic;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.SeriesComponentHandle;
import oracle.sysman.as.coherence.model.dvo.ApplicationInfo;
import oracle.sysman.as.coherence.model.dvo.CacheInfo;
import oracle.sysman.as.coherence.model.dvo.CoherenceClusterInfo;
import oracle.sysman.as.coherence.model.dvo.NodeInfo;
import oracle.sysman.as.coherence.model.exalogic.CoherenceGroupRegionModel;
import oracle.sysman.as.coherence.model.exalogic.CoherenceMasterDetailRegionModel;
import oracle.sysman.emSDK.model.graph.GraphUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.view.util.SelectableTableModel;
import oracle.sysman.emas.view.browser.PageUtil;
import oracle.sysman.ias.coherence.CoherenceDataModel;
import oracle.sysman.ias.coherence.CoherenceUtil;
import oracle.sysman.ias.coherence.model.NodeConfigModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortCriterion;

public class CoherenceMasterDetailRegionView extends BaseView {

    public static final String BEAN_NAME = "emas_view_coherence_region_CoherenceMasterDetailRegionView";
    /**
     * Starts true and is cleared on the first table build, so the default sort is applied only
     * once per bean instance.
     */
    private boolean m_firstServerTableBinding = true;
    /**
     * Reassigned on every getFilteredClusterList call, either from the page-flow cache or from a
     * fresh build.
     */
    private SelectableTableModel selectableModel;
    /**
     * Page-flow key for the cached table model, so later calls reuse it instead of rebuilding it.
     */
    private static final String COH_TBL_MODEL = "COH_TBL_MODEL";

    /**
     * A single selected row sets that cluster as the detail target and forces the detail model to
     * reload its data. Zero rows or several rows clear the target without reloading.
     */
    public void groupCoherenceSelectionListener(SelectionEvent event) throws Exception {
        log.fine("From groupCoherenceSelectionListener");
        List<CoherenceClusterInfo> selectedItems = TableUtilBean.getSelectedRowData(event);
        if (selectedItems != null && selectedItems.size() == 1) {
            CoherenceClusterInfo clusterInfo = (CoherenceClusterInfo) selectedItems.get(0);
            log.fine("selected cluster: " + clusterInfo.getName());
            updateDetailRegion(clusterInfo, true);
        } else {
            updateDetailRegion(null, false);
        }
    }

    /**
     * Once a model is cached under COH_TBL_MODEL, it is returned unchanged and the group model is
     * no longer consulted. A null return means the group region model is not in page-flow scope.
     */
    public CollectionModel getFilteredClusterList() throws Exception {
        selectableModel = (SelectableTableModel)PageUtil.getPageFlowScopeParam(COH_TBL_MODEL);
        if (selectableModel != null) {
            return selectableModel;
        }
        CoherenceGroupRegionModel model = getGroupRegionModel();
        if (model == null) {
            return null;
        }

        List clusterList = null;
        // The filtered list wins whenever it is non-null, so an empty filter result gives an empty
        // table rather than the full cluster list.
        if (model.getFilteredTargetList() != null) {
            clusterList = model.getFilteredTargetList();
        } else {
            clusterList = model.getClusterList();
        }

        // Sorts the returned list in place by its elements' natural order before it is wrapped.
        Collections.sort(clusterList);
        return getSelectableModel(clusterList, model);

    }

    /**
     * Wraps the list, applies the one-time default sort, aligns the detail region with whatever
     * row the new model reports as selected, then caches the model in page-flow scope.
     */
    private SelectableTableModel getSelectableModel(List clusterList, CoherenceGroupRegionModel model) {
        selectableModel = new SelectableTableModel(clusterList, true);
        if (m_firstServerTableBinding) { // sort only the first time
            selectableModel.setSortCriteria(Collections.singletonList(new SortCriterion("alertsHidden", false)));
            m_firstServerTableBinding = false;
        }
        // Syncs the detail target without forcing a reload (initModel false). Any failure is
        // logged at fine level and swallowed, so the model is still cached and returned.
        try {
            List selectedItems = (List)selectableModel.getSelectedRowData();
            if (selectedItems != null && selectedItems.size() == 1) {
                CoherenceClusterInfo clusterInfo = (CoherenceClusterInfo) selectedItems.get(0);
                updateDetailRegion(clusterInfo, false);
            } else {
                updateDetailRegion(null, false);
            }
        } catch(Exception ex) {
            log.fine("Could not update all regions: " + ex.getMessage());
        }
        PageUtil.setPageFlowScopeParam(COH_TBL_MODEL, selectableModel);
        return selectableModel;
    }

    /**
     * Static so that other code can change the detail target. It is a no-op when the detail model
     * is missing. The model stores the cluster's target (not its display name) as the key the
     * other methods build URLs and queries from.
     */
    public static void updateDetailRegion(CoherenceClusterInfo clusterInfo, boolean initModel) throws Exception {
        CoherenceMasterDetailRegionModel groupModel = getMasterDetailModel();
        if (groupModel == null)
            return;
        if (clusterInfo != null) {
            log.fine("selected cluster: " + clusterInfo.getName());
            groupModel.setCohTargetName(clusterInfo.getTarget());
        } else {
            groupModel.setCohTargetName(null);
        }
        // Reloads even an already initialized model. A failure here propagates to the caller,
        // unlike the refresh failure below.
        if (initModel) {
            groupModel.initializeData();
        }
        // Then refresh the detail region
        try {
            AdfUtil.addPartialTarget(findComponent(FacesContext.getCurrentInstance().getViewRoot(), "detailPG"));
        } catch(Exception ex) {
            log.warning("Could not refresh detail region", ex);
        }
    }


    /**
     * Keeps the chart and table flags mutually exclusive: a true new value selects chart mode, and
     * false selects table mode. The new value must be a non-null Boolean, because it is unboxed
     * directly.
     */
    public void viewChartSelected(ValueChangeEvent event) {
        CoherenceMasterDetailRegionModel model = getMasterDetailModel();
        if (model == null)
            return;
        if ((Boolean)event.getNewValue()) {
            model.setChartModeSelected(true);
            model.setTableModeSelected(false);
        } else {
            model.setChartModeSelected(false);
            model.setTableModeSelected(true);
        }
        AdfUtil.addPartialTarget(findComponent(FacesContext.getCurrentInstance().getViewRoot(), "detailPG"));
    }

    /**
     * The target name may be null when no cluster is selected. It is passed to the message as is.
     */
    public String getSelectedCohMessage() {
        CoherenceMasterDetailRegionModel groupModel = getMasterDetailModel();
        if(groupModel == null)
            return null;
        String selectedTarget = groupModel.getCohTargetName();
        return getMessage("SEL_COH_TITLE", new Object[]{selectedTarget}, groupModel.getCohBundle());
    }

    /**
     * Mirror image of viewChartSelected: a true new value selects table mode and turns chart mode
     * off.
     */
    public void viewTableSelected(ValueChangeEvent event) {
        CoherenceMasterDetailRegionModel groupModel = getMasterDetailModel();
        if (groupModel == null)
            return;

        if ((Boolean)event.getNewValue()) {
            groupModel.setChartModeSelected(false);
            groupModel.setTableModeSelected(true);
        } else {
            groupModel.setChartModeSelected(true);
            groupModel.setTableModeSelected(false);
        }

        groupModel.setTableModeSelected((Boolean)event.getNewValue());
        AdfUtil.addPartialTarget(findComponent(FacesContext.getCurrentInstance().getViewRoot(), "detailPG"));
    }

    public String getSelectedTarget() {
        CoherenceMasterDetailRegionModel model = getMasterDetailModel();
        if (model != null)
            return model.getCohTargetName();
        return null;
    }

     public List<ApplicationInfo> getApplicationsList() throws Exception {
         CoherenceMasterDetailRegionModel model = getMasterDetailModel();
         if (model != null)
             return model.getApplicationsList();
         return null;
     }

    /**
     * Builds a link to the applications page for the current cluster. AppIdParam comes from
     * selectedAppName, so setSelectedAppName must run first, or the parameter is null.
     */
    public String getAppHomeURL() throws Exception {
        FacesContext fContext = FacesContext.getCurrentInstance();
        ServletContext sContext = (ServletContext) fContext.getExternalContext().getContext();

        CoherenceMasterDetailRegionModel model = getMasterDetailModel();
        String targetName = null;
        if (model != null)
            targetName = model.getCohTargetName();
        Map props = new HashMap();
        props.put("target", targetName);
        props.put("type", "oracle_coherence");
        props.put("ctxType", "applicationServers");
        Map queryParams = new HashMap();
        queryParams.put("AppIdParam", selectedAppName);
        return URLUtil.getURL(getQualifiedPath(sContext, "ias/coherence/applications"), props, queryParams);
    }

    /**
     * Every detail accessor goes through this lookup. The first access after the model is placed
     * in page-flow scope triggers initializeData, and later accesses return it as is.
     */
    public static CoherenceMasterDetailRegionModel getMasterDetailModel() {
        CoherenceMasterDetailRegionModel model =
                (CoherenceMasterDetailRegionModel)PageUtil.getPageFlowScopeParam("emas_model_coherence_region_CoherenceMasterDetailRegionModel");
        if(model == null)
            return null;
        if(model.isInitialized())
            return model;
        model.initializeData();
        return model;
    }

    /**
     * Plain page-flow lookup. Unlike getMasterDetailModel, it never initializes the model.
     */
    public CoherenceGroupRegionModel getGroupRegionModel() {
        CoherenceGroupRegionModel model =
                (CoherenceGroupRegionModel)PageUtil.getPageFlowScopeParam("emas_model_coherence_region_CoherenceGroupRegionModel");
        return model;
    }

    /**
     * Set through the setter below and read only by getAppHomeURL.
     */
    private String selectedAppName;

    public void setSelectedAppName(String selectedAppName) {
        this.selectedAppName = selectedAppName;
    }

    public String getSelectedAppName() {
        return selectedAppName;
    }

    /**
     * Chart rows for the cache hit data, with legends prefixed "Cache". Returns null when either
     * the model or its data map is absent.
     */
    public List<Object[]> getCacheHitsToGetsTS() throws Exception {
        CoherenceMasterDetailRegionModel model = getMasterDetailModel();
        if (model == null)
            return null;
        Map hitsMissesRatioMap = model.getHitsMissDataMap();
        if (hitsMissesRatioMap == null) {
            return null;
        }
        return convertData(hitsMissesRatioMap, "Cache");

    }

    /**
     * Series index from the most recent legend click. It stays 0 until a series is clicked, so the
     * chart URL methods then resolve to the first top entity.
     */
    private int m_clickedSeriesIndex;

    /**
     * Only series handles update the index. Clicks on other chart parts leave the previous index
     * in place.
     */
    public void clickListenerLineLegend(ClickEvent event) {
        log.fine("From clickListenerLineLegend");
        ComponentHandle component = event.getComponentHandle();
        if (component instanceof SeriesComponentHandle) {
            SeriesComponentHandle sch = (SeriesComponentHandle)component;
            m_clickedSeriesIndex = sch.getSeries();
        }
    }

    /**
     * Walks the top cache entity set to the clicked position, so the set's iteration order must
     * match the chart's series order. For example, index 2 over {a, b, c, d} selects c. An index
     * past the end leaves selectedKey null.
     */
    public String getCacheHomeURLFromChart() throws Exception {
        log.fine("From getCacheHomeURLFromChart: " + m_clickedSeriesIndex);

        CoherenceMasterDetailRegionModel model = getMasterDetailModel();
        if (model == null)
            return null;
        Set<String> topEntities = model.getTopCacheEntities();
        log.fine("top entities: " + topEntities);
        String selectedKey = null;
        int i = 0;
        for (String key : topEntities) {
            if (i == m_clickedSeriesIndex) {
                selectedKey = key;
                break;
            }
            ++i;
        }
        log.fine("selected key: " + selectedKey);
        String[] keys = model.getKeyValuesFromCompositeKey(selectedKey);
        // The composite key must split into at least two values: index 0 is the cache name and
        // index 1 is the service name.
        log.fine("keys......" + keys.length + "," + keys[0] + "," + keys[1]);

        FacesContext fContext = FacesContext.getCurrentInstance();
        ServletRequest sRequest = (ServletRequest) fContext.getExternalContext().getRequest();
        ServletContext sContext = (ServletContext) fContext.getExternalContext().getContext();

        String targetName = model.getCohTargetName();
        // Cache targets take the form cluster/service/cache. For example, cluster "c1", service
        // "DistSvc" and cache "orders" give "c1/DistSvc/orders".
        String cacheName = targetName + "/" + keys[1] + "/" + keys[0];
        Map queryParams = new HashMap();
        queryParams.put("cacheName", keys[0]);
        queryParams.put("serviceName", keys[1]);
        return getTargetHomeURL(cacheName, "oracle_coherence_cache", queryParams);
    }

    /**
     * Links to the node performance page, restricted to the nodes running the selected cache. The
     * node ids travel through the session rather than the URL: selectedNodesKey names the session
     * attribute the page reads.
     */
    public String getCacheNodesHomeURL() throws Exception {
        FacesContext fContext = FacesContext.getCurrentInstance();
        ServletContext sContext = (ServletContext) fContext.getExternalContext().getContext();
        HttpServletRequest sRequest = (HttpServletRequest)(fContext.getExternalContext().getRequest());
        HttpSession session = sRequest.getSession();

        CoherenceMasterDetailRegionModel model = getMasterDetailModel();
        if (model == null)
            return null;
        String targetName = model.getCohTargetName();

        // set target nodes in session variable
        Set nodeSet = model.getNodeSet(getSelectedCache(), getSelectedService());
        // The model's node set must hold only Strings for this array copy to succeed. Both
        // attributes are written before the URL is returned.
        session.setAttribute("NodeIdsForCache", (String []) nodeSet.toArray(new String[]{}));
        session.setAttribute("NodeIdsForCachetopMessageKey", getMessage("NodesRunningCache", new Object[]{getSelectedCache()}));

        Map props = new HashMap();
        props.put("target", targetName);
        props.put("type", "oracle_coherence");
        props.put("ctxType", "applicationServers");
        Map queryParams = new HashMap();
        queryParams.put("selectedMode", "true");
        queryParams.put("selectedNodesKey", "NodeIdsForCache");
        return URLUtil.getURL(getQualifiedPath(sContext, "ias/coherence/nodePerformance"), props, queryParams);
    }

    public List<CacheInfo> getCacheList() throws Exception {
        CoherenceMasterDetailRegionModel model = getMasterDetailModel();
        if (model != null)
            return model.getCacheList();
        return null;
    }

    /**
     * Chart rows for the top nodes by lowest memory. The "Node" legend makes convertData build
     * display names from node details.
     */
    public List<Object[]> getTopNodesLowestMemTS() throws Exception {
    CoherenceMasterDetailRegionModel model = getMasterDetailModel();
        if (model == null)
            return null;
        Map topNodesMap = model.getTopNodesMap();
        if (topNodesMap == null) {
            return null;
        }
        return convertData(topNodesMap, "Node");
    }

    /**
     * Resolves the clicked series to a key by the same positional walk over the top node entities.
     * It then looks that key up among the cluster's nodes.
     */
    public String getNodeHomeURLFromChart() throws Exception {
        log.fine("From getNodeHomeURLFromChart: " + m_clickedSeriesIndex);

        CoherenceMasterDetailRegionModel model = getMasterDetailModel();
        if (model == null)
            return null;
        Set<String> topEntities = model.getTopNodeEntities();
        log.fine("top entities: " + topEntities);
        String selectedKey = null;
        int i = 0;
        for (String key : topEntities) {
            if (i == m_clickedSeriesIndex) {
                selectedKey = key;
                break;
            }
            ++i;
        }

        Map<String, NodeConfigModel> nodeMap = CoherenceDataModel.getNodesAssociatedToCluster(model.getCohTargetName(), "oracle_coherence", "app_composite_contains", model.getConnection());
        NodeConfigModel node = nodeMap.get(selectedKey);
        String[] keys = model.getKeyValuesFromCompositeKey(selectedKey);
        log.fine("selected key: " + selectedKey);

        FacesContext fContext = FacesContext.getCurrentInstance();
        ServletRequest sRequest = (ServletRequest) fContext.getExternalContext().getRequest();
        ServletContext sContext = (ServletContext) fContext.getExternalContext().getContext();

        String targetName = model.getCohTargetName();

        String pageName = "ias/coherence/nodeDetails";
        Map props = new HashMap();
        Map queryParams = new HashMap();
        // A node with a real member name (not null and not "n/a") links to its own node target
        // with its node id. Otherwise the link falls back to the cluster's home page.
        if (node != null && node.getMemberName() != null && !node.getMemberName().equals("n/a")) {
            String nodeTargetName = CoherenceUtil.getNodeTargetName(targetName, node.getMemberName(), node.getMachineName());
            queryParams.put("nodeID", node.getNodeId());
            return getTargetHomeURL(nodeTargetName, "oracle_coherence_node", queryParams);
        } else {
            return getTargetHomeURL(targetName, "oracle_coherence", queryParams);
        }

    }

    /**
     * Returns its name as the navigation outcome and only logs the call.
     */
    public String lineDataAction() {
        log.fine("From lineDataAction");
        return "lineDataAction";
    }

    /**
     * Returns its name as the navigation outcome and only logs the call.
     */
    public String lineLegendAction() {
        log.fine("From lineLegendAction");
        return "lineLegendAction";
    }

    public List<NodeInfo> getNodeList() throws Exception {
        CoherenceMasterDetailRegionModel model = getMasterDetailModel();
        if (model != null)
            return model.getNodeList();
        return null;
    }

        /**
         * Together with selectedMember and selectedHost, it forms the node target name in
         * getNodeHomeURL.
         */
        private String selectedCluster;

    public void setSelectedCluster(String cluster) {
        this.selectedCluster = cluster;
    }

    public String getSelectedCluster() {
        return selectedCluster;
    }

    private String selectedMember;

    public void setSelectedMember(String member) {
        this.selectedMember = member;
    }

    public String getSelectedMember() {
        return selectedMember;
    }

    private String selectedHost;

    public void setSelectedHost(String host) {
        this.selectedHost = host;
    }

    public String getSelectedHost() {
        return selectedHost;
    }

    /**
     * Links to a node home page whose target is cluster/member/host. For example, "c1", "m1" and
     * "h1" give "c1/m1/h1". Unset fields appear as "null" in that name.
     */
    public String getNodeHomeURL() throws Exception {
        FacesContext fContext = FacesContext.getCurrentInstance();
        ServletContext sContext = (ServletContext) fContext.getExternalContext().getContext();
        
        CoherenceMasterDetailRegionModel model = getMasterDetailModel();
        String targetName = null;
        if (model != null)
            targetName = model.getCohTargetName();
        String nodeTarget = selectedCluster + "/" + selectedMember + "/" + selectedHost;
        Map props = new HashMap();
        props.put("target", nodeTarget);
        props.put("type", "oracle_coherence_node");
        props.put("ctxType", "applicationServers");
        Map queryParams = new HashMap();
        queryParams.put("nodeID", getSelectedNode());
        return getTargetHomeURL(nodeTarget, "oracle_coherence_node", queryParams);
    }

    /**
     * Builds the same cluster/service/cache target shape as getCacheHomeURLFromChart, but from the
     * selected service and cache. With no detail model, the cluster part reads "null".
     */
    public String getCacheHomeURL() throws Exception {
        FacesContext fContext = FacesContext.getCurrentInstance();
        ServletContext sContext = (ServletContext) fContext.getExternalContext().getContext();
        
        CoherenceMasterDetailRegionModel model = getMasterDetailModel();
        String targetName = null;
        if (model != null)
            targetName = model.getCohTargetName();
        String cacheName = targetName + "/" + getSelectedService() + "/" + getSelectedCache();
        Map queryParams = new HashMap();
        queryParams.put("cacheName", getSelectedCache());
        queryParams.put("serviceName", getSelectedService());
        return getTargetHomeURL(cacheName, "oracle_coherence_cache", queryParams);
    }

    /**
     * Links to the service home page for the current cluster, passing the selected service name as
     * a query parameter.
     */
    public String getServiceHomeURL() throws Exception {
        FacesContext fContext = FacesContext.getCurrentInstance();
        ServletContext sContext = (ServletContext) fContext.getExternalContext().getContext();
        
        CoherenceMasterDetailRegionModel model = getMasterDetailModel();
        String targetName = null;
        if (model != null)
            targetName = model.getCohTargetName();
        Map props = new HashMap();
        props.put("target", targetName);
        props.put("type", "oracle_coherence");
        props.put("ctxType", "applicationServers");
        Map queryParams = new HashMap();
        queryParams.put("serviceName", getSelectedService());
        return URLUtil.getURL(getQualifiedPath(sContext, "ias/coherence/serviceHome"), props, queryParams);
    }
   
    /**
     * Turns a metric map into series rows of [timestamp, "legend: name", value] for GraphUtil.
     * Each value in metricsMap must be a HashMap with "Timestamp", "Value" and "Key" entries. Rows
     * follow the iteration order of metricsMap.values().
     */
    public List<Object[]> convertData(Map metricsMap, String legendName) throws Exception {
        
        CoherenceMasterDetailRegionModel model = getMasterDetailModel();
        if (model == null)
            return null;
        ArrayList<Object[]> rows = new ArrayList<Object[]>();
        Map compositeKeyMap = new HashMap();
        Map nodeMap = null;
        String legendKey ="";
        
        // Looked up once per call and used only to shape node display names.
        boolean extendedFlag = CoherenceDataModel.hasExtendedFlag(model.getCohTargetName(), "oracle_coherence", model.getConnection());
             
        /*
         * Key = CategoryKey
         * Value = Histogram value
         * Timestamp = Timestamp value
         */
        boolean compKeyFlag = true;
        for (Iterator itr = metricsMap.values().iterator(); itr.hasNext();) {
            Timestamp ts;
            Object value;
            Map dataMap = (HashMap) itr.next();

            ts = (Timestamp) dataMap.get("Timestamp");
            // Entries missing a timestamp or a value are skipped rather than charted as gaps.
            if (ts == null)
                continue;
            value = dataMap.get("Value");
            if (value == null)
                continue;
            String compKey = (String) dataMap.get("Key");

            if ("Node".equals(legendName)) {
                // The cluster's node map is fetched at most once per call, and only when the first
                // node entry is reached.
                if (nodeMap == null) { //Lazy initialization
                    nodeMap = CoherenceDataModel.getNodesAssociatedToCluster(model.getCohTargetName(), "oracle_coherence", "app_composite_contains", model.getConnection());
                }
                // Node legends are built from the node found under the key
                NodeConfigModel node = (NodeConfigModel) nodeMap.get(compKey);
                // Keys with no matching node are dropped from the chart.
                if (node == null)
                    continue;
                legendKey = CoherenceUtil.constructNodeDisplayName(node.getMemberName(), node.getMachineName(), node.getNodeId(), extendedFlag);
            } else {
                // Split results are cached per key. Once any split fails (null, or a null first
                // element), compKeyFlag stays false, and every later entry uses its raw key, even
                // keys already cached.
                String[] keys = (String[]) compositeKeyMap.get(compKey);
                if (keys == null && compKeyFlag) {
                    keys = model.getKeyValuesFromCompositeKey(compKey);
                    if (keys == null || keys[0] == null)
                        compKeyFlag = false;
                    else {
                        compKeyFlag = true;
                        compositeKeyMap.put(compKey, keys);
                    }
                }
                if (compKeyFlag)
                    legendKey = keys[0];
                else
                    legendKey = compKey;
                // A blank legend name or "0" drops the row. For example, a key that splits to
                // ["0", svc] is skipped.
                if (legendKey == null || legendKey.trim().length() == 0 || legendKey.equals("0")) {
                    continue;
                }
            }
            rows.add(new Object[]{ts, legendName + ": " + legendKey, value});
        }
        
        return GraphUtil.convertTabularToMixedFrequencyBySeries(rows);

    }
}
