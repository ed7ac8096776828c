/*
 * Drives a treemap heat map of a cluster. It copies the model bean's DataItem tree into a Trinidad
 * ChildPropertyTreeModel of CensusTreeNode objects and offers drop-down choices, which vary by
 * target, for what the blocks represent, what sizes a cell and what colors it. Each change handler
 * writes the new key into HeatMapModelBean and calls setTargetRoot. The target and metric handlers
 * then read thresholds back to set the slider bounds and handle range on HeatmapSliderUtil, and
 * each handler queues its components for partial refresh. Block selection copies the clicked
 * node's fields into bean properties and sets the flags that pick a detail panel.
 */
package oracle.sysman.as.coherence.ui.cluster;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.faces.bi.component.treemap.UITreemap;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.model.NumberRange;
import oracle.sysman.as.coherence.model.cluster.DataItem;
import oracle.sysman.as.coherence.model.cluster.HeatMapModelBean;
import oracle.sysman.as.coherence.model.dvo.CacheInfo;
import oracle.sysman.as.coherence.model.dvo.NodeInfo;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.as.coherence.ui.common.CoherenceTableViewBean;
import oracle.sysman.emSDK.core.uifwk.view.util.HeatmapSliderUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;


public class HeatMapViewBean extends CoherenceTableViewBean
{
    /** this is the bean name use to access this object from the EL expression */
    public static final String BEAN_NAME = "viewScope.emas_view_coherence_heatMapView";
    /**
     * Resolved from page flow scope in initializeData. It holds the current choices and supplies
     * the DataItem root, thresholds, max color value and unit scaling, so every handler needs
     * initializeData to have run first.
     */
    private HeatMapModelBean m_modelBean;
    private static final LoggerWrapper m_log = new LoggerWrapper(HeatMapViewBean.class);
    /**
     * The three choice lists are built lazily by their getters. The cell size and metric lists are
     * rebuilt on most reads to follow choosenTarget.
     */
    private ArrayList<SelectItem> targetList = null;
    private ArrayList<SelectItem> cellSizeParameterList = null;
    private ArrayList<SelectItem> MetricFilterList = null;
    /**
     * These three hold resource keys such as "NODES" or "CPU_USAGE", not display text. The Choosen
     * getters translate them, and the Default getters return the raw key.
     */
    private String choosenTarget;
    private String choosenCellSizeParam;
    private String choosenMetricFilter;
    private Map<String, List<CacheInfo>> nodeMap = null;
    private Map<String, List<NodeInfo>> cacheMap = null;
    private UITreemap m_treemapBinding;
    private RichSelectOneChoice merticFilterBinding;
    private RichSelectOneChoice cellSizeParamBinding;
    /**
     * Holds null until getCensusData copies the model's root into it. getUnitedStatesData and
     * getCensusRootData build from whatever value it last held.
     */
    private DataItem ROOT = null;
    /**
     * The slider bounds are kept as strings but are parsed with Integer.valueOf and
     * Double.parseDouble in the handlers, so they must hold whole numbers whenever a slider range
     * is computed.
     */
    private String colorSliderMin = "0";
    private String colorSliderMax = "100";
    private RichDeclarativeComponent colorSliderBinding;
    private String cellSizeInput;
    private String metricFilterInput;
    private String targetTypeInput;
    /**
     * Values passed to HeatmapSliderUtil.setColorIndex. Index 2 is used for metrics where higher
     * is better, and index 3 for all other slider metrics.
     */
    private final int SLIDER_RED_TO_GREEN_COLOR_INDEX = 2;
    private final int SLIDER_GREEN_TO_RED_COLOR_INDEX = 3;
    private RichPanelGroupLayout panelGroupLayoutBinding; 
    private String displayName;
    private String service;
    private int status;
    private String clusterName;
    private String hostName;
    private String blockTargetName;
    private String blockTargetType;
    private double cpuUsage;
    private double totalCacheObjects;
    private float availability;
    private String serviceStatus;
    private Number colorParamValue;
    private Number sizeParamValue;
    private List<String> emptyList;
    /**
     * At most one of these is true after a metric change: the slider shows for numeric metrics,
     * the color table for STATUS.
     */
    private boolean colorSliderFlag = true;
    private boolean colorTableFlag = false;
    private RichTable colorTableBinding;
    private boolean monitored = false;
    /**
     * After blockSelected picks a block, exactly one of these three flags is true, and it selects
     * the unmonitored host message, the service details or the general details.
     */
    private boolean hostUnmonitoredFlag = false;
    private boolean allFlag = false;
    private boolean serviceFlag = false;
    private String unmonitoredHostMessage;
    private boolean partitionCache = false;
    private String unitValue;
    private boolean isMetricScaled = false;
    private RowKeySet selectedRowKeys; 
    /**
     * Set only by getData, so once built it is the model returned on later calls to getData.
     */
    private TreeModel currentModel;
    

    public void setSelectedRowKeys(RowKeySet selectedRowKeys) {
        this.selectedRowKeys = selectedRowKeys;
    }

    public RowKeySet getSelectedRowKeys() {
        return selectedRowKeys;
    }
    
    /**
     * Sets the green-to-red color index on the HeatmapSliderUtil instance before any handler runs,
     * matching the default CPU_USAGE metric chosen in initializeData.
     */
    public HeatMapViewBean()
    {
        HeatmapSliderUtil sliderUtil = HeatmapSliderUtil.getInstance();
        sliderUtil.setColorIndex(SLIDER_GREEN_TO_RED_COLOR_INDEX);
    }

    /**
     * Runs once after construction. super.initializeData comes first, then the model bean is
     * resolved. The defaults are the first items of the NODES cell size and metric lists.
     * partitionCache must be set here, before getTargetList first builds its list, because that
     * list is built only once.
     */
    @Override
    @PostConstruct
    public void initializeData()
    {
        m_log.debug("+++++++++++++++ HeatMapViewBean ++++++++++++++");
        super.initializeData();
        m_modelBean = getModel_test();
        choosenTarget = "NODES";
        choosenCellSizeParam = "MAX_MEMORY_MB";
        choosenMetricFilter = "CPU_USAGE";
        String deploymentType = m_modelBean.getDeploymentType();
        if ("Container".equals(deploymentType))
            partitionCache = true;
    }

    /**
     * Looks up the model bean by its EL name in page flow scope and casts it, so a value of
     * another type would throw ClassCastException here.
     */
    private HeatMapModelBean getModel_test()
    {
        HeatMapModelBean model = (HeatMapModelBean)AdfUtil.resolveVariable("pageFlowScope.emas_model_coherence_heatMapModel");
        return model;
    }

    private String censusRoot = "Cluster";
    private UITreemap treemap;

    /**
     * Builds a new tree from the current ROOT without refreshing it. While ROOT is still null,
     * getTreeNode would throw on the first dereference, so getCensusData must have run first.
     */
    public TreeModel getCensusRootData()
    {
        return getUnitedStatesData();
    }

    /**
     * Refreshes ROOT from the model, then builds a whole new tree on each call, so it reflects any
     * setTargetRoot made since the last call.
     */
    public TreeModel getCensusData()
    {
        ROOT = m_modelBean.getROOT();
        return getUnitedStatesData();
    }
    
    /**
     * Builds the tree on the first call only and returns that same instance afterwards.
     */
    public TreeModel getData()
    {
        if(currentModel != null)
            return currentModel;
        currentModel = getCensusData();
        return currentModel;
    }
    
    public void setCensusRoot(String censusRoot)
    {
        this.censusRoot = censusRoot;
    }

    public String getCensusRoot()
    {
        return censusRoot;
    }

    public void setTreemap(UITreemap treemap)
    {
        this.treemap = treemap;
    }

    public UITreemap getTreemap()
    {
        return treemap;
    }
    
    /**
     * Converts the current ROOT rather than any fixed data set. It is the common path for
     * getCensusRootData and getCensusData.
     */
    public TreeModel getUnitedStatesData(){
        return getModel(ROOT);
    }
    
    /**
     * ChildPropertyTreeModel walks the tree by reading the "children" bean property of each node.
     * The TreeNode objects built by getTreeNode must therefore expose their children under that
     * name.
     */
    public static TreeModel getModel(DataItem rootItem){
        TreeNode root = getTreeNode(rootItem);
         return new ChildPropertyTreeModel(root, "children");
        }
    
    /**
     * Converts one DataItem and, by recursion, its whole subtree, depth first and in child order.
     * For example, a cluster root with two node children yields three CensusTreeNode objects, and
     * the root holds the other two. The recursion depth equals the tree depth. A DataItem with a
     * null target type or a null child list would throw here.
     */
    public static TreeNode getTreeNode(DataItem dataItem){
        TreeNode node = null;
        // Node blocks carry the host name, all others the service name
        if(dataItem.getTargetType().equalsIgnoreCase("oracle_coherence_node")){
            node = new CensusTreeNode(dataItem.getName(),
                                      dataItem.getSizeParam(),
                                      dataItem.getToolTip(),
                                      dataItem.getColorParam(),
                                      dataItem.getTargetName(),
                                      dataItem.getTargetType(),
                                      dataItem.getViewBy(),
                                      dataItem.getStatus(),
                                      dataItem.getClusterName(),
                                      dataItem.getHostName(),
                                      dataItem.getColorParamName());
            }
        else{
            node = new CensusTreeNode(dataItem.getName(),
                                      dataItem.getSizeParam(),
                                      dataItem.getToolTip(),
                                      dataItem.getColorParam(),
                                      dataItem.getTargetName(),
                                      dataItem.getTargetType(),
                                      dataItem.getViewBy(),
                                      dataItem.getStatus(),
                                      dataItem.getClusterName(),
                                      dataItem.getServiceName(),
                                      dataItem.getColorParamName());
                  }
        // The children are collected first and attached in one addChildren call, so each node
        // receives its complete subtree.
        List<TreeNode> children  = new ArrayList<TreeNode>();
        for(DataItem childItem : dataItem.getChildren()){
            children.add(getTreeNode(childItem));
        }
        node.addChildren(children);
        return node;
    }
    public void setTreemapBinding(UITreemap m_treemapBinding)
    {
        this.m_treemapBinding = m_treemapBinding;
    }

    public UITreemap getTreemapBinding()
    {
        return m_treemapBinding;
    }

    public void setCellSizeParameterList(ArrayList<SelectItem> cellSizeParameterList)
    {
        this.cellSizeParameterList = cellSizeParameterList;
    }

    public void setMerticFilterBinding(RichSelectOneChoice merticFilterBinding)
    {
        this.merticFilterBinding = merticFilterBinding;
    }

    public RichSelectOneChoice getMerticFilterBinding()
    {
        return merticFilterBinding;
    }

    public void setCellSizeParamBinding(RichSelectOneChoice cellSizeParamBinding)
    {
        this.cellSizeParamBinding = cellSizeParamBinding;
    }

    public RichSelectOneChoice getCellSizeParamBinding()
    {
        return cellSizeParamBinding;
    }

    public void setColorSliderMin(String colorSliderMin)
    {
        this.colorSliderMin = colorSliderMin;
    }

    public String getColorSliderMin()
    {
        return colorSliderMin;
    }

    public void setColorSliderMax(String colorSliderMax)
    {
        this.colorSliderMax = colorSliderMax;
    }

    public String getColorSliderMax()
    {
        return colorSliderMax;
    }

    public void setColorSliderBinding(RichDeclarativeComponent colorSliderBinding)
    {
        this.colorSliderBinding = colorSliderBinding;
    }

    public RichDeclarativeComponent getColorSliderBinding()
    {
        return colorSliderBinding;
    }

    public void setChoosenMetricFilter(String choosenMetricFilter)
    {
        this.choosenMetricFilter = choosenMetricFilter;
    }

    /**
     * Returns the localized label for the stored key, not the key itself. getMetricFilterDefault
     * returns the raw key.
     */
    public String getChoosenMetricFilter()
    {
        return CoherenceUtil.getResourceString(choosenMetricFilter);
    }

    public void setPanelGroupLayoutBinding(RichPanelGroupLayout panelGroupLayoutBinding)
    {
        this.panelGroupLayoutBinding = panelGroupLayoutBinding;
    }

    public RichPanelGroupLayout getPanelGroupLayoutBinding()
    {
        return panelGroupLayoutBinding;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setService(String service)
    {
        this.service = service;
    }

    public String getService()
    {
        return service;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getStatus()
    {
        return status;
    }

    public void setClusterName(String clusterName)
    {
        this.clusterName = clusterName;
    }

    public String getClusterName()
    {
        return clusterName;
    }

    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    public String getHostName()
    {
        return hostName;
    }

    public void setBlockTargetName(String blockTargetName)
    {
        this.blockTargetName = blockTargetName;
    }

    public String getBlockTargetName()
    {
        return blockTargetName;
    }

    public void setBlockTargetType(String blockTargetType)
    {
        this.blockTargetType = blockTargetType;
    }

    public String getBlockTargetType()
    {
        return blockTargetType;
    }

    public void setCpuUsage(double cpuUsage)
    {
        this.cpuUsage = cpuUsage;
    }

    public double getCpuUsage()
    {
        return cpuUsage;
    }

    public void setTotalCacheObjects(double totalCacheObjects)
    {
        this.totalCacheObjects = totalCacheObjects;
    }

    public double getTotalCacheObjects()
    {
        return totalCacheObjects;
    }

    public void setAvailability(float availability)
    {
        this.availability = availability;
    }

    public float getAvailability()
    {
        return availability;
    }

    public void setEmptyList(List<String> emptyList)
    {
        this.emptyList = emptyList;
    }

    /**
     * Ignores any value passed to the setter. Each call builds a new one-element list holding an
     * empty string.
     */
    public List<String> getEmptyList()
    {
        emptyList = new ArrayList<String>();
        emptyList.add("");
        return emptyList;
    }

    public void setColorSliderFlag(boolean colorSliderFlag)
    {
        this.colorSliderFlag = colorSliderFlag;
    }

    public boolean isColorSliderFlag()
    {
        return colorSliderFlag;
    }

    public void setColorTableFlag(boolean colorTableFlag)
    {
        this.colorTableFlag = colorTableFlag;
    }

    public boolean isColorTableFlag()
    {
        return colorTableFlag;
    }

    public void setColorTableBinding(RichTable colorTableBinding)
    {
        this.colorTableBinding = colorTableBinding;
    }

    public RichTable getColorTableBinding()
    {
        return colorTableBinding;
    }

    public void setChoosenTarget(String choosenTarget)
    {
        this.choosenTarget = choosenTarget;
    }

    public String getChoosenTarget()
    {
        return choosenTarget;
    }

    public void setMonitored(boolean monitored)
    {
        this.monitored = monitored;
    }

    public boolean isMonitored()
    {
        return monitored;
    }

    public void setServiceStatus(String serviceStatus)
    {
        this.serviceStatus = serviceStatus;
    }

    public String getServiceStatus()
    {
        return serviceStatus;
    }

    public void setColorParamValue(Number colorParamValue)
    {
        this.colorParamValue = colorParamValue;
    }

    public Number getColorParamValue()
    {
        return colorParamValue;
    }

    public void setSizeParamValue(Number sizeParamValue)
    {
        this.sizeParamValue = sizeParamValue;
    }

    public Number getSizeParamValue()
    {
        return sizeParamValue;
    }

    public void setChoosenCellSizeParam(String choosenCellSizeParam)
    {
        this.choosenCellSizeParam = choosenCellSizeParam;
    }

    public String getChoosenCellSizeParam()
    {
        // Like getChoosenMetricFilter, this returns the localized label for the key. The raw key
        // is available through getCellSizeDefault.
        return CoherenceUtil.getResourceString(choosenCellSizeParam);
    }


    public void setHostUnmonitoredFlag(boolean hostUnmonitoredFlag)
    {
        this.hostUnmonitoredFlag = hostUnmonitoredFlag;
    }

    public boolean isHostUnmonitoredFlag()
    {
        return hostUnmonitoredFlag;
    }

    public void setAllFlag(boolean allFlag)
    {
        this.allFlag = allFlag;
    }

    public boolean isAllFlag()
    {
        return allFlag;
    }

    public void setServiceFlag(boolean serviceFlag)
    {
        this.serviceFlag = serviceFlag;
    }

    public boolean isServiceFlag()
    {
        return serviceFlag;
    }

    public void setUnmonitoredHostMessage(String unmonitoredHostMessage)
    {
        this.unmonitoredHostMessage = unmonitoredHostMessage;
    }

    public String getUnmonitoredHostMessage()
    {
        return unmonitoredHostMessage;
    }

    /**
     * Only forwards to TreeNode. Its parameter order differs from the super call, where colorParam
     * moves ahead of toolTip. The name argument carries the host name for node blocks and the
     * service name for all others, as chosen in getTreeNode.
     */
    public static class CensusTreeNode extends TreeNode
    {

        public CensusTreeNode(String text, Number size, String toolTip, double colorParam,
                              String targetName, String targetType, String viewBy, 
                              int status, String clusterName, String name,
                              String colorParamName)

        {
            super(text, size, colorParam, toolTip, targetName, targetType, viewBy, status,
                  clusterName, name, colorParamName);
        }
    }


    /**
     * Built on the first call only. partitionCache is read only at that point, so the
     * PARTITION_CACHE option appears only if initializeData set the flag before the first render.
     */
    public ArrayList<SelectItem> getTargetList()
    {
        if (targetList == null)
        {
            targetList = new ArrayList<SelectItem>();
            targetList.add(new SelectItem("NODES",
                                          CoherenceUtil.getResourceString("NODES")));
            targetList.add(new SelectItem("CACHES",
                                          CoherenceUtil.getResourceString("CACHES")));
            targetList.add(new SelectItem("SERVICES",
                                          CoherenceUtil.getResourceString("SERVICES")));
            targetList.add(new SelectItem("HOSTS",
                                          CoherenceUtil.getResourceString("HOSTS")));
            if (partitionCache)
            {
                targetList.add(new SelectItem("PARTITION_CACHE",
                                              CoherenceUtil.getResourceString("PARTITION_CACHES")));
            }
        }
        return targetList;
    }


    /**
     * Rebuilt when the list is null or the target is NODES, and in every other listed branch, so
     * each read follows choosenTarget. When the list is still null, the NODES items are returned
     * whatever the target is. An unrecognized target keeps the previous list. Each branch's first
     * item is the default that targetTypeMetricValueChanged chooses.
     */
    public ArrayList<SelectItem> getCellSizeParameterList()
    {
        if (cellSizeParameterList == null || choosenTarget.equalsIgnoreCase("NODES"))
        {
            cellSizeParameterList = new ArrayList<SelectItem>();
            cellSizeParameterList.add(new SelectItem("MAX_MEMORY_MB",
                                                     CoherenceUtil.getResourceString("MAX_MEMORY_MB")));
            cellSizeParameterList.add(new SelectItem("NUM_OF_CACHES",
                                                     CoherenceUtil.getResourceString("NUM_OF_CACHES")));
        }
        else if (choosenTarget.equalsIgnoreCase("CACHES") ||
                 choosenTarget.equalsIgnoreCase("PARTITION_CACHE"))
            {
                cellSizeParameterList = new ArrayList<SelectItem>();
                cellSizeParameterList.add(new SelectItem("NUM_OF_NODES",
                                                         CoherenceUtil.getResourceString("NUM_OF_NODES")));
                cellSizeParameterList.add(new SelectItem("NUM_OF_OBJECTS",
                                                         CoherenceUtil.getResourceString("NUM_OF_OBJECTS")));
            }
            else if (choosenTarget.equalsIgnoreCase("SERVICES"))
                {
                    cellSizeParameterList = new ArrayList<SelectItem>();
                    cellSizeParameterList.add(new SelectItem("NUM_OF_CACHES",
                                                             CoherenceUtil.getResourceString("NUM_OF_CACHES")));
                    cellSizeParameterList.add(new SelectItem("NUM_OF_NODES",
                                                             CoherenceUtil.getResourceString("NUM_OF_NODES")));
                }
                else if (choosenTarget.equalsIgnoreCase("HOSTS"))
                    {
                        cellSizeParameterList = new ArrayList<SelectItem>();
                        cellSizeParameterList.add(new SelectItem("NUM_OF_NODES",
                                                                 CoherenceUtil.getResourceString("NUM_OF_NODES")));
                        }
        return cellSizeParameterList;
    }

    /**
     * Uses the same rebuild rule as getCellSizeParameterList. The NODES list depends on the
     * model's target name and type, and the first item of each branch is the default set on a
     * target change. The STATUS item is the only choice that switches the view from the slider to
     * the color table.
     */
    public ArrayList<SelectItem> getMetricFilterList()
    {
        if (MetricFilterList == null || choosenTarget.equalsIgnoreCase("NODES"))
        {
            MetricFilterList = new ArrayList<SelectItem>();
            MetricFilterList.add(new SelectItem("CPU_USAGE",
                                                CoherenceUtil.getResourceString("CPU_USAGE")));
            // Memory percent used is only offered for 13.1 agents
            if(CoherenceUtil.isAgent13_1((m_modelBean.getTargetName()), (m_modelBean.getTargetType()))) {
                MetricFilterList.add(new SelectItem("MEMORY_USED_PERCENT",
			                                    CoherenceUtil.getResourceString("MEMORY_USED_PERCENT")));
			}
			MetricFilterList.add(new SelectItem("PART_END",
                                                CoherenceUtil.getResourceString("PART_END")));
            MetricFilterList.add(new SelectItem("RECV_SUCC_RATE",
                                                CoherenceUtil.getResourceString("RECV_SUCC_RATE")));
            MetricFilterList.add(new SelectItem("SEND_SUCC_RATE",
                                                CoherenceUtil.getResourceString("SEND_SUCC_RATE")));
            MetricFilterList.add(new SelectItem("STATUS",
                                                CoherenceUtil.getResourceString("STATUS")));
        }
        else if (choosenTarget.equalsIgnoreCase("CACHES") ||
                 choosenTarget.equalsIgnoreCase("PARTITION_CACHE"))
            {
                MetricFilterList = new ArrayList<SelectItem>();
                MetricFilterList.add(new SelectItem("AGG_EVICTION",
                                                    CoherenceUtil.getResourceString("AGG_EVICTION")));
                MetricFilterList.add(new SelectItem("AGG_GET_PER_MIN",
                                                    CoherenceUtil.getResourceString("AGG_GET_PER_MIN")));
                MetricFilterList.add(new SelectItem("AGG_MEMORY_MB",
                                                    CoherenceUtil.getResourceString("AGG_MEMORY_MB")));
                MetricFilterList.add(new SelectItem("AGG_MISS_PER_MIN",
                                                    CoherenceUtil.getResourceString("AGG_MISS_PER_MIN")));
                MetricFilterList.add(new SelectItem("AGG_PUT_PER_MIN",
                                                    CoherenceUtil.getResourceString("AGG_PUT_PER_MIN")));
                MetricFilterList.add(new SelectItem("GET_TO_HIT_RATIO",
                                                    CoherenceUtil.getResourceString("GET_TO_HIT_RATIO")));
                MetricFilterList.add(new SelectItem("STATUS",
                                                    CoherenceUtil.getResourceString("STATUS")));
                MetricFilterList.add(new SelectItem("AGG_HIT_PER_MIN",
                                                    CoherenceUtil.getResourceString("AGG_HIT_PER_MIN")));
            }
            else if (choosenTarget.equalsIgnoreCase("SERVICES"))
                {
                    MetricFilterList = new ArrayList<SelectItem>();
                    MetricFilterList.add(new SelectItem("AVG_ACTIVE_THREAD",
                                                        CoherenceUtil.getResourceString("AVG_ACTIVE_THREAD")));
                    MetricFilterList.add(new SelectItem("AVG_IDLE_THREAD",
                                                        CoherenceUtil.getResourceString("AVG_IDLE_THREAD")));
                    MetricFilterList.add(new SelectItem("TOT_TASK_BACK",
                                                        CoherenceUtil.getResourceString("TOT_TASK_BACK")));
                }
                else if (choosenTarget.equalsIgnoreCase("HOSTS"))
                    {
                        MetricFilterList = new ArrayList<SelectItem>();
                        MetricFilterList.add(new SelectItem("CPU_LOAD",
                                                            CoherenceUtil.getResourceString("CPU_LOAD")));
                        MetricFilterList.add(new SelectItem("MEMORY_USED",
                                                            CoherenceUtil.getResourceString("MEMORY_USED")));
                        MetricFilterList.add(new SelectItem("NET_READ_RATE",
                                                            CoherenceUtil.getResourceString("NET_READ_RATE")));
                        MetricFilterList.add(new SelectItem("NET_WRITE_RATE",
                                                            CoherenceUtil.getResourceString("NET_WRITE_RATE")));
                    }
        return MetricFilterList;
    }


    /**
     * Handles a change of the grouping target. It resets size and color to that target's first
     * list entries and pushes all three keys and their tooltips into the model. setTargetRoot runs
     * before any threshold is read. The slider bounds and handles are then recomputed from those
     * thresholds, and the dependent components are refreshed.
     */
    public void targetTypeMetricValueChanged(ValueChangeEvent event)
    {
        Object newMetric = event.getNewValue();
        choosenTarget = newMetric.toString();
        HeatmapSliderUtil sliderUtil = HeatmapSliderUtil.getInstance();
        if (choosenTarget.equalsIgnoreCase("NODES"))
        {
            choosenCellSizeParam = "MAX_MEMORY_MB";
            choosenMetricFilter = "CPU_USAGE";
            sliderUtil.setColorIndex(SLIDER_GREEN_TO_RED_COLOR_INDEX);
        }
        else if (choosenTarget.equalsIgnoreCase("CACHES") ||
                 choosenTarget.equalsIgnoreCase("PARTITION_CACHE"))
            {
                choosenCellSizeParam = "NUM_OF_NODES";
                choosenMetricFilter = "AGG_EVICTION";
                sliderUtil.setColorIndex(SLIDER_GREEN_TO_RED_COLOR_INDEX);
            }
            else if (choosenTarget.equalsIgnoreCase("SERVICES"))
                {
                    choosenCellSizeParam = "NUM_OF_CACHES";
                    choosenMetricFilter = "AVG_ACTIVE_THREAD";
                    sliderUtil.setColorIndex(SLIDER_GREEN_TO_RED_COLOR_INDEX);
                }
                else if (choosenTarget.equalsIgnoreCase("HOSTS"))
                    {
                        choosenCellSizeParam = "NUM_OF_NODES";
                        choosenMetricFilter = "CPU_LOAD";
                        sliderUtil.setColorIndex(SLIDER_GREEN_TO_RED_COLOR_INDEX);
                    }

        // Every default metric for a target is numeric, so the slider is shown and the status
        // table hidden.
        colorSliderFlag = true;
        colorTableFlag = false;
        m_modelBean.setChoosenTarget(choosenTarget);
        m_modelBean.setChoosenCellSizeParam(choosenCellSizeParam);
        m_modelBean.setChoosenMetricFilter(choosenMetricFilter);
        m_modelBean.setChoosenCellSizeParamToolTip(CoherenceUtil.getResourceString(choosenCellSizeParam));
        m_modelBean.setChoosenMetricFilterToolTip(CoherenceUtil.getResourceString(choosenMetricFilter));
        m_modelBean.setTargetRoot();
        double maxCritical = m_modelBean.getMaxCriticalThreshold();
        m_modelBean.getMinCriticalThreshold();
        m_modelBean.getMaxWarningThreshold();
        double minWarning = m_modelBean.getMinWarningThreshold();
        int iteration = m_modelBean.getIteration();
        setUnitValue(iteration);
        isMetricScaled = m_modelBean.isIsMetricScaled();
        // The largest color value is rounded up to a whole number. For example, 87.2 becomes 88.
        int maxColorValue = (int)Math.ceil(m_modelBean.getMaxColorValue());
        String maxSliderValue = null;
        // The slider top is the larger of the critical threshold and the largest color value, with
        // 100 when both are zero. For example, maxCritical 80 and max 120 give "120", while
        // maxCritical 150 and max 120 give "150".
        if (maxCritical == 0 && maxColorValue == 0)
            maxSliderValue = "100";
        else if (maxCritical > maxColorValue)
            maxSliderValue = (int)maxCritical + "";
        else
            maxSliderValue = maxColorValue + "";

        // NODES always uses a fixed 0 to 100 range, because its default metric is CPU_USAGE. Other
        // targets use the computed top, raised to at least 100. For example, "60" becomes "100".
        if (choosenTarget.equalsIgnoreCase("NODES"))
        {
            colorSliderMin = "0";
            colorSliderMax = "100";
        }
        else
        {
            colorSliderMin = "0";
            colorSliderMax = maxSliderValue;
            if (Integer.valueOf(colorSliderMax) < 100)
                colorSliderMax = "100";
        }
        // Without thresholds the slider handles default to 25% and 75% of the range
        int leftSliderValue;
        // A minWarning of Double.MAX_VALUE counts as no warning threshold, and a maxCritical of
        // zero counts as no critical threshold. For example, with top 200 and no thresholds, the
        // handles are 50 and 150. With maxCritical 180 the right handle becomes 180, and with
        // maxCritical 250, which is not below the top, it falls back to 150.
        if (minWarning == Double.MAX_VALUE)
            leftSliderValue = (int)(Double.parseDouble(colorSliderMax) * 0.25);
        else
            leftSliderValue = (int)minWarning;
        int rightSliderValue;
        if (maxCritical == 0.0)
            rightSliderValue = (int)(Double.parseDouble(colorSliderMax) * 0.75);
        else if (maxCritical < Double.parseDouble(colorSliderMax))
            rightSliderValue = (int)maxCritical;
        else
            rightSliderValue = (int)(Double.parseDouble(colorSliderMax) * 0.75);
        NumberRange sliderValue = new NumberRange(leftSliderValue, rightSliderValue);
        sliderUtil.setRange(sliderValue);
        // The slider, the status table, the treemap and both choice lists are refreshed, so the
        // lists are rebuilt for the new target.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getColorSliderBinding());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getColorTableBinding());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getTreemapBinding());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getCellSizeParamBinding());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getMerticFilterBinding());
    }

    /**
     * Only the first key in the added selection is used. Setting the row key on the treemap's own
     * model moves that model's current row to the clicked block before getRowData reads it.
     * Selection events from components other than a treemap are ignored.
     */
    public void blockSelected(SelectionEvent selectionEvent)
    {
        UIComponent component = selectionEvent.getComponent();
        if (component instanceof UITreemap)
        {
            UITreemap treemap = (UITreemap)component;
            RowKeySet addedSet = selectionEvent.getAddedSet();
            Iterator i = addedSet.iterator();
            TreeModel model = (TreeModel)treemap.getValue();
            if (i.hasNext())
            {
                model.setRowKey(i.next());
                Object selectedNode = model.getRowData();
                TreeNode node = (TreeNode)selectedNode;
                displayName = node.getText();
                status = node.getStatus();
                clusterName = node.getClusterName();
                hostName = node.getHostName();
                service = node.getServiceName();
                serviceStatus = node.getServiceName();
                colorParamValue = node.getColorParam();
                sizeParamValue = node.getSize();
                // The target name and type are kept for the detail panels. The type also drives
                // the flag choice below and must not be null.
                blockTargetName = node.getTargetName();
                blockTargetType = node.getTargetType();

                // A host with status 0 is treated as unmonitored
                if (blockTargetType.equalsIgnoreCase("host") &&
                    status == 0)
                {
                    createMessageForUnmonitoredHost(displayName);
                    hostUnmonitoredFlag = true;
                    allFlag = false;
                    serviceFlag = false;
                }
                else
                {
                    // Every block that is not an unmonitored host and does not have the type
                    // "SERVICES" falls through to the general details flag.
                    if (blockTargetType.equalsIgnoreCase("SERVICES"))
                    {
                        hostUnmonitoredFlag = false;
                        allFlag = false;
                        serviceFlag = true;
                    }
                    else
                    {
                        hostUnmonitoredFlag = false;
                        allFlag = true;
                        serviceFlag = false;
                    }
                }
            }
        }
    }

    /**
     * Substitutes the given name for the {0} placeholder in the UNMONITORED_HOST_MSG resource
     * pattern. The parameter shadows the hostName field, and only the message field changes.
     */
    public void createMessageForUnmonitoredHost(String hostName)
    {
        unmonitoredHostMessage =
                MessageFormat.format(CoherenceUtil.getResourceString("UNMONITORED_HOST_MSG"), new String[] {
                                     hostName });

    }

    /**
     * Changing the cell size leaves the color thresholds alone, so only the model root is reset
     * and only the treemap is refreshed. The slider keeps its range.
     */
    public void cellSizeMetricValueChanged(ValueChangeEvent event)
    {
        Object newMetric = event.getNewValue();
        choosenCellSizeParam = newMetric.toString();
        m_modelBean.setChoosenCellSizeParam(choosenCellSizeParam);
        m_modelBean.setChoosenCellSizeParamToolTip(CoherenceUtil.getResourceString(choosenCellSizeParam));
        m_modelBean.setTargetRoot();
        AdfFacesContext.getCurrentInstance().addPartialTarget(getTreemapBinding());
    }
    
    /**
     * Handles a change of the color metric. After the model root is reset, it reads all four
     * thresholds and the rounded maximum color value. It then decides the color direction or the
     * status table, the slider bounds, and finally the handle positions, in that order, because
     * each later step uses values set by the earlier ones.
     */
    public void metricFilterValueChanged(ValueChangeEvent event)
    {
        Object newMetric = event.getNewValue();
        choosenMetricFilter = newMetric.toString();
        m_modelBean.setChoosenMetricFilter(choosenMetricFilter);
        m_modelBean.setChoosenMetricFilterToolTip(CoherenceUtil.getResourceString(choosenMetricFilter));
        m_modelBean.setTargetRoot();
        HeatmapSliderUtil sliderUtil = HeatmapSliderUtil.getInstance();
        String maxSliderValue = null;
        boolean silderFlagRedToGreen = false;
        double maxCritical = m_modelBean.getMaxCriticalThreshold();
        double minCrititical = m_modelBean.getMinCriticalThreshold();
        double maxWarning = m_modelBean.getMaxWarningThreshold();
        double minWarning = m_modelBean.getMinWarningThreshold();
        int maxColorValue = (int)Math.ceil(m_modelBean.getMaxColorValue());
        int iteration = m_modelBean.getIteration();
        setUnitValue(iteration);
        isMetricScaled = m_modelBean.isIsMetricScaled();
        // For these metrics higher values are better, so the slider runs red to green
        if (choosenMetricFilter.equalsIgnoreCase("SEND_SUCC_RATE") ||
            choosenMetricFilter.equalsIgnoreCase("RECV_SUCC_RATE") ||
            choosenMetricFilter.equalsIgnoreCase("MEMORY_USED_MB") ||
            choosenMetricFilter.equalsIgnoreCase("GET_TO_HIT_RATIO"))
        {
            colorSliderFlag = true;
            colorTableFlag = false;
            sliderUtil.setColorIndex(SLIDER_RED_TO_GREEN_COLOR_INDEX);
            silderFlagRedToGreen = true;
            if (maxWarning == 0 && maxColorValue == 0)
                maxSliderValue = "100";
            else if (maxWarning > maxColorValue)
                maxSliderValue = (int)maxWarning + "";
            else
                maxSliderValue = maxColorValue + "";
        }
     
        else if (choosenMetricFilter.equalsIgnoreCase("STATUS"))
        {
            colorSliderFlag = false;
            colorTableFlag = true;
        }
        else
        {
            colorSliderFlag = true;
            colorTableFlag = false;
            sliderUtil.setColorIndex(SLIDER_GREEN_TO_RED_COLOR_INDEX);
            if (maxCritical == 0 && maxColorValue == 0)
                 maxSliderValue = "100";
            else if (maxCritical > maxColorValue)
                maxSliderValue = (int)maxCritical + "";
            else
                maxSliderValue = maxColorValue + "";
        }
        // These metrics always use a fixed 0 to 100 range. All others use the computed top, raised
        // to at least 100.
        if (choosenMetricFilter.equalsIgnoreCase("CPU_USAGE") ||
            choosenMetricFilter.equalsIgnoreCase("SEND_SUCC_RATE") ||
            choosenMetricFilter.equalsIgnoreCase("RECV_SUCC_RATE") ||
            choosenMetricFilter.equalsIgnoreCase("CPU_LOAD") ||
            choosenMetricFilter.equalsIgnoreCase("NET_READ_RATE") ||
            choosenMetricFilter.equalsIgnoreCase("NET_WRITE_RATE") ||
            choosenMetricFilter.equalsIgnoreCase("GET_TO_HIT_RATIO"))
        {
            colorSliderMin = "0";
            colorSliderMax = "100";
        }
        else
        {
            colorSliderMin = "0";
            // For STATUS, maxSliderValue is null, so the concatenation yields the text "null". The
            // check below skips parsing that text, and the range block after it is skipped for
            // STATUS.
            colorSliderMax = maxSliderValue + "";
            if(colorSliderMax != null && !colorSliderMax.equalsIgnoreCase("null"))
            if (Integer.valueOf(colorSliderMax) < 100)
                colorSliderMax = "100";
        }
        if (!choosenMetricFilter.equals("STATUS"))
        {
            int leftSliderValue;
            int rightSliderValue;
            // Red to green places the left handle at the minimum critical threshold and the right
            // one at the maximum warning threshold. For example, top 100, minCritical 20 and
            // maxWarning 60 give 20 to 60. With no thresholds, the handles fall back to 25% and
            // 75% of the top.
            if (silderFlagRedToGreen)
            {
                if (minCrititical == Double.MAX_VALUE)
                    leftSliderValue = (int)(Double.parseDouble(colorSliderMax) * 0.25);
                else
                    leftSliderValue = (int)minCrititical;
                if (maxWarning == 0.0)
                    rightSliderValue = (int)(Double.parseDouble(colorSliderMax) * 0.75);
                else if (maxWarning < Double.parseDouble(colorSliderMax))
                    rightSliderValue = (int)maxWarning;
                else
                    rightSliderValue = (int)(Double.parseDouble(colorSliderMax) * 0.75);
                
            }
            else
            {
                // Green to red uses minWarning and maxCritical, with the same fallbacks as
                // targetTypeMetricValueChanged. For example, top 400, minWarning 100 and
                // maxCritical 300 give 100 to 300.
                if (minWarning == Double.MAX_VALUE)
                    leftSliderValue = (int)(Double.parseDouble(colorSliderMax) * 0.25);
                else
                    leftSliderValue = (int)minWarning;
                if (maxCritical == 0.0)
                    rightSliderValue = (int)(Double.parseDouble(colorSliderMax) * 0.75);
                else if (maxCritical < Double.parseDouble(colorSliderMax))
                    rightSliderValue = (int)maxCritical;
                else
                    rightSliderValue = (int)(Double.parseDouble(colorSliderMax) * 0.75);
            }
            NumberRange sliderValue = new NumberRange(leftSliderValue, rightSliderValue);
            sliderUtil.setRange(sliderValue);
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(getColorSliderBinding());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getColorTableBinding());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getTreemapBinding());
    }

    public void setTargetTypeDefault(String targetTypeInput)
    {
        this.targetTypeInput = targetTypeInput;
    }

    /**
     * Each read overwrites the stored input with the current target key, so a value given to the
     * setter lasts only until the next get.
     */
    public String getTargetTypeDefault()
    {
        targetTypeInput = choosenTarget;
        return targetTypeInput;
    }

    public void setCellSizeDefault(String cellSizeInput)
    {
        this.cellSizeInput = cellSizeInput;
    }

    /**
     * Returns the raw cell size key, not the label, and overwrites any value passed to the setter.
     */
    public String getCellSizeDefault()
    {
        cellSizeInput = choosenCellSizeParam;
        return cellSizeInput;
    }

    public void setMetricFilterDefault(String metricFilterInput)
    {
        this.metricFilterInput = metricFilterInput;
    }

    /**
     * Returns the raw metric key, and the same overwrite applies as in the other Default getters.
     */
    public String getMetricFilterDefault()
    {
        metricFilterInput = choosenMetricFilter;
        return metricFilterInput;
    }
    
    /**
     * Always returns a new 20 to 50 range, whatever the slider bounds or handles currently are.
     */
    public Object getInputRangeValue()
    {

        NumberRange sliderValue = new NumberRange(20, 50);
        return sliderValue;
    }

    public void userSetHeatmapRange(ValueChangeEvent valueChangeEvent)
    {
        NumberRange range = (NumberRange)valueChangeEvent.getNewValue();
        range.getMinimum();
        range.getMaximum();
        HeatmapSliderUtil.getInstance();
    }

    public void setIsMetricScaled(boolean isMetricScaled)
    {
        this.isMetricScaled = isMetricScaled;
    }

    public boolean isIsMetricScaled()
    {
        return isMetricScaled;
    }

    /**
     * Maps the model's scaling count to a unit prefix. 0 gives an empty string and 1 to 5 give the
     * KILO through PETA resource strings, so 2 yields the MEGA text. Any other count leaves
     * unitValue unchanged.
     */
    public void setUnitValue(int iteration)
    {
        if (iteration == 0)
            unitValue = "";
        else if (iteration == 1)
            unitValue = CoherenceUtil.getResourceString("KILO");
        else if (iteration == 2)
            unitValue = CoherenceUtil.getResourceString("MEGA");
        else if (iteration == 3)
            unitValue = CoherenceUtil.getResourceString("GIGA");
        else if (iteration == 4)
            unitValue = CoherenceUtil.getResourceString("TERA");
        else if (iteration == 5)
            unitValue = CoherenceUtil.getResourceString("PETA");
    }

    public void setUnitValue(String unitValue)
    {
        this.unitValue = unitValue;
    }

    public String getUnitValue()
    {
        return unitValue;
    }

}
