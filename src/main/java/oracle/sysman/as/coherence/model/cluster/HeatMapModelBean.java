/*
 * Builds the data tree behind a cluster heat map, where each cell is one node, cache, partition
 * cache, service or host. The cell's size comes from one chosen parameter and its color from one
 * chosen metric. initModel (or the setters) stores the target and the three selections in fields,
 * and setTargetRoot then rebuilds ROOT. It does so in order: getTargetList loads targets, setData
 * fills size and color values, relative cache metrics may be scaled, and setThresholdValues widens
 * the shared warning and critical ranges. Each target then becomes a DataItem with an HTML
 * tooltip. The view reads ROOT, the status counts, maxColorValue and the threshold ranges through
 * the getters.
 */
package oracle.sysman.as.coherence.model.cluster;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.coherence.model.common.GenericCoherenceModel;
import oracle.sysman.as.coherence.model.dao.HeatMapDAO;
import oracle.sysman.as.coherence.model.service.TargetListCount;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.ias.util.MetricInfoBean;
import oracle.sysman.ias.util.MetricInfoMany;
import oracle.sysman.ias.util.TargetAccessException;

public class HeatMapModelBean extends GenericCoherenceModel
{
  /**
   * One logger shared by every instance; getDeploymentType, getTargetList, setData,
   * setThresholdValues and setMonitoredStatusOfHosts all report caught exceptions through it.
   */
  public static final LoggerWrapper m_log = new LoggerWrapper(HeatMapModelBean.class);

  /**
   * Scoped bean name string; the prefix is the page flow scope the bean is registered under.
   */
  public static final String BEAN_NAME = "pageFlowScope.emas_model_coherence_heatMapModel";

  /**
   * Kind of target the map shows, compared against "NODES", "CACHES", "PARTITION_CACHE",
   * "SERVICES" and "HOSTS"; nearly every branch in setTargetRoot, setData and setThresholdValues
   * depends on it.
   */
  private String choosenTarget;

  /**
   * The size parameter picks how setData computes each cell's size, and the metric filter picks
   * the color metric and the threshold metric.
   */
  private String choosenCellSizeParam;
  private String choosenMetricFilter;

  /**
   * Localized labels placed before the size and metric values in every tooltip.
   */
  private String choosenCellSizeParamToolTip;
  private String choosenMetricFilterToolTip;

  /**
   * Replaced on every setTargetRoot call, either by a "Cluster" root holding one child per target
   * or by an empty item when there are no targets.
   */
  private DataItem ROOT = null;
  private String targetName;
  private String targetType;
  /**
   * Largest two-decimal color value among targets with a positive size, reset to 0 at the start of
   * each build.
   */
  private double maxColorValue = 0;

  /**
   * Created again in initializeData and in initModel; some DAO calls go through this instance and
   * others through static HeatMapDAO methods.
   */
  HeatMapDAO heatMapDAO;
  private TargetListCount targetListCount;
  /**
   * Host display name mapped to "true" or "false", filled by setMonitoredStatusOfHosts and read
   * when host tooltips are built.
   */
  private Map<String, String> hosts;

  /**
   * Mins start at Double.MAX_VALUE and maxes at 0 so the first real threshold replaces them; if no
   * target has a threshold, the values stay at these extremes.
   */
  private double minCriticalThreshold = Double.MAX_VALUE;
  private double maxCriticalThreshold = 0;
  private double minWarningThreshold = Double.MAX_VALUE;
  private double maxWarningThreshold = 0;

  /**
   * Set when a partition-cache build returns at least one target.
   */
  private boolean partitionCache = false;

  /**
   * Scaling results from the last setTargetRoot call: whether the chosen cache metric was scaled,
   * and the iteration count taken from the first sorted target.
   */
  private boolean isMetricScaled = false;
  private int iteration = 0;

  @Override
  public void initializeData() {
    m_log.debug("++++++++++++++ Initialized HeatMapModelBean class +++++++++++++++++");
    // The superclass initializes before the DAO is created, which keeps the same order as the
    // superclass's own setup.
    super.initializeData();
    heatMapDAO = new HeatMapDAO();
  }

  /**
   * Sets the target and the default heat map selection (nodes sized by max memory, colored by CPU usage).
   * @param tgtName
   * @param tgtType
   */
  public void initModel(String tgtName, String tgtType) {
    // Stores the target and resets the view to the default: node cells sized by max memory and
    // colored by CPU usage. setTargetRoot must be called afterwards to build the tree.
    heatMapDAO = new HeatMapDAO();
    this.targetName = tgtName;
    this.targetType = tgtType;
    choosenTarget = "NODES";

    choosenCellSizeParam = "MAX_MEMORY_MB";
    choosenMetricFilter = "CPU_USAGE";

    // The selection keys double as resource keys, so the tooltip labels match the default
    // selection.
    choosenCellSizeParamToolTip = CoherenceUtil.getResourceString("MAX_MEMORY_MB");
    choosenMetricFilterToolTip = CoherenceUtil.getResourceString("CPU_USAGE");

  }
  
  /**
   * Reads the DeploymentType property of the current target instance; any exception is logged and
   * "" is returned.
   */
  public String getDeploymentType() {
    String deploymentType = "";
    try
    {
      deploymentType = getTargetInstance(getTargetName(), getTargetType()).getProperty("DeploymentType");
    }
    catch (Exception e)
    {
      m_log.error("HeatMapModelBean::getDeploymentType Error", e);
    }
    return deploymentType;
  }

  /**
   * Order matters here. Values must be loaded by setData before scaling, scaling must run before
   * threshold and color calculations read them, and counts, tooltips and items are built last in a
   * single pass over the list.
   */
  public void setTargetRoot()
  {
    // Placeholder root named "Cluster" with size 100; it is swapped for an empty item at the end
    // if no children were added.
    ROOT =
        new DataItem("Cluster", 100, "", 0, "", "", "", 0,
            "", "", "");
    DataItem item = null;
    List<TargetDetails> targetList = getTargetList(choosenTarget);
    // Only a non-empty partition-cache list turns the flag on; an empty result leaves it as it
    // was.
    if(choosenTarget.equals("PARTITION_CACHE") && targetList.size() >0)
      {
        partitionCache = true;
      }
    /* To set specific data in TargetDetails object */
    setData(targetList, choosenTarget, choosenCellSizeParam, choosenMetricFilter);

    // Metric is scaled only in case of relative metric value
    boolean shouldScaleValue = false;
    // Both fields are reset so a non-scaled build does not show the previous build's scaling.
    isMetricScaled = false;
    this.iteration = 0;

    //In case of CACHES and PARTITION_CACHE target check if selected metric needs to be scaled.
    /*
     *The following 5 metrics would be scaled:
     * AGG_HIT_PER_MIN(CACHES,PARTITION_CACHE), AGG_GET_PER_MIN(CACHES,PARTITION_CACHE), 
     * AGG_PUT_PER_MIN(CACHES,PARTITION_CACHE), AGG_MISS_PER_MIN(CACHES,PARTITION_CACHE)
     * AGG_EVICTION(CACHES,PARTITION_CACHE)
     */
    if(choosenTarget.equalsIgnoreCase("PARTITION_CACHE") || choosenTarget.equalsIgnoreCase("CACHES"))
    {
      // Only these five per-minute and eviction counts for caches or partition caches are scaled;
      // a filter such as AGG_MEMORY_MB or GET_TO_HIT_RATIO keeps its raw values.
      List<String> metricsToBeScaled = new ArrayList<String>();

      metricsToBeScaled.add("AGG_HIT_PER_MIN");
      metricsToBeScaled.add("AGG_GET_PER_MIN");
      metricsToBeScaled.add("AGG_PUT_PER_MIN");
      metricsToBeScaled.add("AGG_MISS_PER_MIN");
      metricsToBeScaled.add("AGG_EVICTION");

      if(metricsToBeScaled.contains(choosenMetricFilter))
      {
        shouldScaleValue = true;
      }
    }
    
    /*Scaling of metricValues*/
    if(shouldScaleValue)
    {
      // The list is sorted by TargetDetails' natural order. The first element then calls
      // scaleMaxValue and reports its iteration count, and that same count scales every other
      // element, so all cells share one scale.
      Collections.sort(targetList);
      Iterator<TargetDetails> tgtItr = targetList.iterator();

      // This local shadows the field, so setIteration is what stores the count on the bean.
      int iteration = 0;
      if (tgtItr.hasNext())
      {
        TargetDetails tgt = tgtItr.next();
        tgt.scaleMaxValue();
        iteration = tgt.getIteration();
        setIteration(iteration);
      }
      
      // An empty list or an iteration count of 0 leaves isMetricScaled false.
      if( iteration > 0)
        isMetricScaled = true;
      
      // Scale other targets using the iteration
      while (tgtItr.hasNext())
      {
        TargetDetails tgt = tgtItr.next();
        tgt.scaleValue(iteration);
      }
    }

    // setThresholdValues only widens the ranges, so they are reset first; otherwise a previous
    // build's thresholds would carry over.
    if (!choosenMetricFilter.equalsIgnoreCase("STATUS"))
    {
      minCriticalThreshold = Double.MAX_VALUE;
      maxCriticalThreshold = 0;
      minWarningThreshold = Double.MAX_VALUE;
      maxWarningThreshold = 0;
      setThresholdValues(targetList);
    }

    // The counters and lists are only filled when the filter is STATUS, so for other filters the
    // new TargetListCount keeps its initial values.
    int up = 0;
    int down = 0;
    int error = 0;
    int unknown = 0;

    List<String> upList = new ArrayList<String>();
    List<String> downList = new ArrayList<String>();
    List<String> errorList = new ArrayList<String>();
    List<String> unknownList = new ArrayList<String>();

    targetListCount = new TargetListCount();

    maxColorValue = 0;
    
    Iterator<TargetDetails> iterator = targetList.iterator();
    while (iterator.hasNext())
    {
      TargetDetails info = iterator.next();
      String status = null;

      // Status text is derived here only for nodes, caches and partition caches. Services take
      // theirs from getServiceStatus further down, and for hosts it stays null.
      if (choosenTarget.equalsIgnoreCase("NODES") || (choosenTarget.equalsIgnoreCase("CACHES"))
          || choosenTarget.equalsIgnoreCase("PARTITION_CACHE"))
      {
        int statusValue = info.getStatus();
        String targetName = info.getTargetName();
        // Status code 0 is Down, 1 is Up, 2 is Error, and any other value is Unknown.
        if (statusValue == 0)
        {
          status = "Down";
          if (choosenMetricFilter.equalsIgnoreCase("STATUS"))
          {
            down++;

            downList.add(targetName);
          }
        }
        else if (statusValue == 1)
        {
          status = "Up";
          if (choosenMetricFilter.equalsIgnoreCase("STATUS"))
          {
            up++;
            upList.add(targetName);
          }
        }
        else if (statusValue == 2)
        {
          status = "Error";
          if (choosenMetricFilter.equalsIgnoreCase("STATUS"))
          {
            error++;
            errorList.add(targetName);
          }
        }
        else
        {
          status = "Unknown";
          if (choosenMetricFilter.equalsIgnoreCase("STATUS"))
          {
            unknown++;
            unknownList.add(targetName);
          }
        }
        // The running totals and the same list objects are written on every pass, so after the
        // loop the TargetListCount holds the final totals.
        if (choosenMetricFilter.equalsIgnoreCase("STATUS"))
        {
          targetListCount.setUpCount(up);
          targetListCount.setDownCount(down);
          targetListCount.setErrorCount(error);
          targetListCount.setUnknownCount(unknown);
          targetListCount.setUpList(upList);
          targetListCount.setDownList(downList);
          targetListCount.setErrorList(errorList);
          targetListCount.setUnknownList(unknownList);
        }
      }


      // Rounds to two decimals: for example, 12.3456 becomes 1234.56, Math.round gives 1235, and
      // dividing by 100.0 gives 12.35.
      double colorValue = ((int) Math.round(info.getColorParamValue() * 100)) / 100.0;
      String metricFilterString = null;
      String toolTip =null;

      // A target with size 0 or below cannot raise maxColorValue, even if its color value is the
      // largest.
      if (colorValue > maxColorValue)
      {
        // Targets whose size param is 0 do not count towards the max color value
        if (info.getSizeParamValue() > 0)
        {
          maxColorValue = colorValue;
        }
      }

      String cellSizeString;
      // Memory sizes keep their decimal form, such as "512.0"; every other size is truncated to an
      // int, so 3.0 shows as "3".
      if(choosenCellSizeParam.equalsIgnoreCase("MAX_MEMORY_MB"))
      {
        cellSizeString = ""+ info.getSizeParamValue();
      }
      else
      {
        int temp = (int)info.getSizeParamValue();
        cellSizeString = ""+ temp;
      }

      // For nodes, partitions endangered and status are shown as whole numbers (3.0 becomes "3");
      // other node metrics keep the two-decimal value.
      if (choosenTarget.equalsIgnoreCase("NODES"))
      {
        if (choosenMetricFilter.equalsIgnoreCase("PART_END")
            || choosenMetricFilter.equalsIgnoreCase("STATUS"))
        {
          int temp = (int)colorValue;
          metricFilterString= "" + temp;
        }
        else
        {
          metricFilterString = "" + colorValue;
        }
      }
      else if (choosenTarget.equalsIgnoreCase("CACHES") || choosenTarget.equalsIgnoreCase("PARTITION_CACHE"))
      {
        if (choosenMetricFilter.equalsIgnoreCase("AGG_MEMORY_MB")
            || choosenMetricFilter.equalsIgnoreCase("GET_TO_HIT_RATIO"))
        {
          metricFilterString = "" + colorValue;
        }
        else
        {
          metricFilterString = "" + colorValue;
        }
      }
      else if (choosenTarget.equalsIgnoreCase("SERVICES"))
      {
        int temp = (int)colorValue;
        metricFilterString= "" + temp;
        status = info.getServiceStatus();
      }
      else
      {
        metricFilterString= "" + colorValue;
      }

      // Tooltips are HTML fragments joined with <br>. The STATUS filter shows only name, status
      // and size, and other filters add the metric value.
      if (choosenMetricFilter.equalsIgnoreCase("STATUS"))
      {
        toolTip = "Name: " + info.getTargetName() + "<br>Status: " + status + "<br>" + choosenCellSizeParamToolTip + ": " + cellSizeString;
      }
      else if(choosenTarget.equalsIgnoreCase("HOSTS"))
      {
        // Monitored hosts ("true") show their metric value and unmonitored hosts ("false") show
        // n/a; a host missing from the map gets a null tooltip.
        if(hosts.containsKey(info.getDisplayName()) && hosts.get(info.getDisplayName()).equalsIgnoreCase("true")){
            toolTip = "Name: " + info.getDisplayName() + "<br>" + choosenCellSizeParamToolTip + ": " + cellSizeString + "<br>" +
            choosenMetricFilterToolTip + ": " + metricFilterString;
        }
        else if(hosts.containsKey(info.getDisplayName()) && hosts.get(info.getDisplayName()).equalsIgnoreCase("false")){
          toolTip = "Name: " + info.getDisplayName() + "<br>" + choosenCellSizeParamToolTip + ": " + cellSizeString + "<br>" +
          choosenMetricFilterToolTip + ": " + "n/a";
        }
      }
      else if(choosenTarget.equalsIgnoreCase("PARTITION_CACHE"))
      {
        // Partition-cache tooltips add the domain partition line between the name and the status.
        toolTip = "Name: " + info.getTargetName()+ "<br>Partition Name: " +
        info.getDomainPartition() + "<br>Status: " + status + "<br>" + choosenCellSizeParamToolTip + ": " + cellSizeString + "<br>" +
        choosenMetricFilterToolTip + ": " + metricFilterString;
      }
      else
      {
        toolTip = "Name: " + info.getTargetName() + "<br>Status: " + status + "<br>" + choosenCellSizeParamToolTip + ": " + cellSizeString + "<br>" +
        choosenMetricFilterToolTip + ": " + metricFilterString;
      }

      // Which DataItem is built depends on the target type. The tenth argument is the host name
      // for nodes, the service for caches, partition caches and hosts, and the service status for
      // services. Services also use this bean's target name in place of a cluster name.
      if(info.getType().equalsIgnoreCase("oracle_coherence_node")){
        item =
          new DataItem(info.getDisplayName(), info.getSizeParamValue(),
              toolTip, info.getColorParamValue(), info.getTargetName(), info.getType(),
              choosenTarget, info.getStatus(), info.getClusterName(), info.getHostName(), choosenMetricFilter);

      }else if(info.getType().equalsIgnoreCase("oracle_coherence_cache") || info.getType().equalsIgnoreCase("oracle_coherence_cache_partition"))
        {
        item =
          new DataItem(info.getDisplayName(), info.getSizeParamValue(),
            toolTip, info.getColorParamValue(), info.getTargetName(), info.getType(),
            choosenTarget, info.getStatus(), info.getClusterName(), info.getService(), choosenMetricFilter);

        }else if(info.getType().equalsIgnoreCase("SERVICES"))
        {
          item =
            new DataItem(info.getDisplayName(), info.getSizeParamValue(),
              toolTip, info.getColorParamValue(), info.getTargetName(), info.getType(),
              choosenTarget, info.getStatus(), getTargetName(), info.getServiceStatus(), choosenMetricFilter);

        }else if(info.getType().equalsIgnoreCase("host"))
        {
          item =
            new DataItem(info.getDisplayName(), info.getSizeParamValue(),
              toolTip, info.getColorParamValue(), info.getTargetName(), info.getType(),
              choosenTarget, info.getStatus(), info.getClusterName(), info.getService(), choosenMetricFilter);

        }
      // The item is added after the type branches, so each pass adds whatever item was last
      // assigned.
      ROOT.addChild(item);

    }

    // No targets: replace the root with an empty item
    if (ROOT.getChildren().size() == 0)
    {
      ROOT =
          new DataItem("", 0, "",  0, "", "",
              "", 0, "", "", "");
    }
  }

  /*
   * Get TargetDetails list
   */
  public List<TargetDetails> getTargetList(String targetType)
  {
    // The node, cache and partition-cache lists come from static DAO queries. SERVICES and any
    // other kind, HOSTS included, leave the list empty. A SQLException is logged, and the list is
    // returned as it stood before the failing call.
    List<TargetDetails> targetList = new ArrayList<TargetDetails>();

    try
    {
      if (targetType.equalsIgnoreCase("NODES"))
      {
        // Only the node query also takes the target type; the cache queries use the target name
        // alone.
        targetList = HeatMapDAO.getNodeList(getTargetName(), getTargetType(), getConnection());
      }
      else if (targetType.equalsIgnoreCase("CACHES"))
      {
        targetList = HeatMapDAO.getCacheList(getTargetName(), getConnection());
      }
      else if (targetType.equalsIgnoreCase("PARTITION_CACHE")) 
      {
        targetList = HeatMapDAO.getCacheListPartition(getTargetName(), getConnection());
      }
      else if(targetType.equalsIgnoreCase("SERVICES"))
      {
      }

    }
    catch (SQLException sql)
    {
      m_log.error("Error in getting Node details: ", sql);
    }
    return targetList;
  }

  /*
   * Update member variables of info(TargetDetails) object with the used SizeParam and ColorParam
   */
  public void setData(List<TargetDetails> targetList, String targetType, String SizeParam,
      String colorParam)
  {
    // Works in two phases. The first phase calls the DAO for the target kind: some calls write
    // metric values into the TargetDetails directly, and others return a lookup map. The second
    // phase walks the list and applies whichever map came back. A SQLException stops the first
    // phase and is logged, and any map not yet fetched stays null and is skipped.
    Map<String, List<TargetDetails>> targetMap = null;
    Map<String, Integer> nodeConfigMap = null;
    Map<String, String> serviceStatusMap = null;
    Map<String, List<String>> hostTargetMap = null;


    try
    {
      // These comparisons use equals, so the target kind must be passed in upper case here, while
      // the second phase ignores case.
      if (targetType.equals("NODES"))
      {
        if (SizeParam.equalsIgnoreCase("NUM_OF_CACHES"))
        {
          targetMap = HeatMapDAO.getCacheListForAllNode(getTargetName(), getConnection());
        }
        else if (SizeParam.equalsIgnoreCase("MAX_MEMORY_MB"))
        {
          nodeConfigMap = HeatMapDAO.getNodeConfigMetrics(getConnection());
        }
        // Each kind's color metric is set on the list whatever the size parameter is, so the color
        // values are filled even when no size map was fetched.
        heatMapDAO.setNodeMetricDetails(getTargetName(), getTargetType(), targetList, colorParam);
      }
      else if (targetType.equals("CACHES"))
      {
        if(SizeParam.equalsIgnoreCase("NUM_OF_NODES"))
        {
          targetMap = HeatMapDAO.getNodeListForAllCaches(getTargetName(), getConnection());
        }
        else if(SizeParam.equalsIgnoreCase("NUM_OF_OBJECTS"))
        {
          // For the object-count size, the DAO writes the sizes into the list directly, and no map
          // is returned.
          heatMapDAO.setCacheObjectMetric(getTargetName(), getTargetType(),targetList);
        }
        heatMapDAO.setCacheMetricDetails(getTargetName(), getTargetType(), targetList,colorParam);
      }
      else if (targetType.equals("PARTITION_CACHE"))
      {
        if(SizeParam.equalsIgnoreCase("NUM_OF_NODES"))
        {
          targetMap = HeatMapDAO.getNodeListForAllCachesPartition(getTargetName(), getConnection());
        }
        else if(SizeParam.equalsIgnoreCase("NUM_OF_OBJECTS"))
        {
          heatMapDAO.setCacheObjectMetricPartition(getTargetName(), getTargetType(),targetList);
        }
        heatMapDAO.setCacheMetricDetailsPartition(getTargetName(), getTargetType(), targetList,colorParam);
      }
      else if (targetType.equals("SERVICES"))
      {
        if (SizeParam.equalsIgnoreCase("NUM_OF_CACHES"))
        {
          targetMap = HeatMapDAO.getCacheListForService(getTargetName(), getConnection());
        }
        else if (SizeParam.equalsIgnoreCase("NUM_OF_NODES"))
        {
          targetMap = HeatMapDAO.getNodeListForService(getTargetName(), getConnection());
        }
        heatMapDAO.setServiceMetricDetails(getTargetName(), getTargetType(), targetList, colorParam);
        // Service status is fetched after the metric details; setTargetRoot later copies it into
        // the tooltip text and the DataItem.
        serviceStatusMap = HeatMapDAO.getMapForServiceStatus(getTargetName(),getConnection());
      }
      else if (targetType.equals("HOSTS"))
      {
        if(SizeParam.equalsIgnoreCase("NUM_OF_NODES"))
        {
          hostTargetMap = HeatMapDAO.getNodeListForHost(getTargetName(), getConnection(), targetList);
        }
        // Fills the hosts map and the host statuses before the host metric details are set, and
        // setTargetRoot's host tooltips read that map.
        setMonitoredStatusOfHosts(targetList);
        heatMapDAO.setHostMetricDetails(getTargetName(), getTargetType(), targetList, colorParam);
      }
    }
    catch (SQLException sql)
    {
      m_log.error("Error in getting data: ", sql);

    }

    /* targetMap = list of list i.e number of objects in List correspond to SizeParam value for each target(node or cache)*/
    if (targetMap != null)
    {
      Iterator<TargetDetails> iterator = targetList.iterator();
      while (iterator.hasNext())
      {
        TargetDetails info = iterator.next();
        List<TargetDetails> list;
        int count = 0;
        if(targetType.equalsIgnoreCase("NODES"))
        {
          list =  targetMap.get(info.getTargetName());
          if(list != null)
          {
            count = list.size();
          }
        }
        else if(targetType.equalsIgnoreCase("CACHES"))
        {
          list =  targetMap.get(info.getDisplayName());
          if(list != null)
          {
            count = list.size();
          }
        }
        else if (targetType.equalsIgnoreCase("PARTITION_CACHE"))
        {
          list =  targetMap.get(info.getDisplayName());
          if(list != null)
          {
            count = list.size();
          }
        }
        else if(targetType.equalsIgnoreCase("SERVICES"))
        {
          list =  targetMap.get(info.getDisplayName());
          if(list != null)
          {
            count = list.size();
          }
        }
        info.setSizeParamValue(count);
      }
    }
    else if (nodeConfigMap != null)
    {
      Iterator<TargetDetails> iterator = targetList.iterator();
      int memory = -1;
      while (iterator.hasNext())
      {
        TargetDetails info = iterator.next();
        String name = info.getDisplayName();
        if (nodeConfigMap != null && nodeConfigMap.containsKey(name))
        {
          memory = nodeConfigMap.get(name);
        }
        info.setSizeParamValue(memory);
      }
    }

    // Copies each service's status string from the map, keyed by display name.
    if (serviceStatusMap != null)
    {
      Iterator<TargetDetails> iterator = targetList.iterator();
      String status = "";
      while (iterator.hasNext())
      {
        TargetDetails info = iterator.next();
        String name = info.getDisplayName();
        if (serviceStatusMap != null && serviceStatusMap.containsKey(name))
        {
          status = serviceStatusMap.get(name);
        }
        info.setServiceStatus(status);
      }
    }

    // A host's size becomes the number of nodes listed for it in the map.
    if(hostTargetMap != null)
    {
      Iterator<TargetDetails> iterator = targetList.iterator();
      List<String> nodeList = null;
      while(iterator.hasNext())
      {
        TargetDetails info = iterator.next();
        String name = info.getDisplayName();
        if(hostTargetMap != null && hostTargetMap.containsKey(name))
        {
          nodeList = hostTargetMap.get(name);
        }
        if(nodeList != null)
        {
          info.setSizeParamValue(nodeList.size());
        }
      }
    }
  }

  /*
   * Method to set the min and max threshold values for each target.<br>
   * 
   * @param targetList
   */
  public void setThresholdValues(List<TargetDetails> targetList)
  {
    // For each target kind, this maps each filter key to one metric group and column pair. It then
    // fetches each target's threshold bean, and each parsed warning or critical value widens the
    // shared min and max. For example, warnings of 70 and 85 give minWarning 70 and maxWarning 85.
    // A target without a bean contributes 0 to the maxes and MAX_VALUE to the mins, so it changes
    // nothing.
    if (!(choosenMetricFilter.equalsIgnoreCase("STATUS")))
    {
      Map<String, String[][]> metricMap = new HashMap<String, String[][]>();
      String assoc = null;

      // assoc is the association name the DAO uses to reach the member targets. Nodes and
      // partition caches use one value, caches another, and the services and host branches set
      // none.
      if (choosenTarget.equalsIgnoreCase("NODES"))
      {
        metricMap.put("CPU_USAGE", new String[][] { { "COH_NODE_CPUUtil", "CPUPercentage" } });
        metricMap.put("PART_END",
            new String[][] { { "COH_NODE_ServicePerfDetails", "PartitionsEndangered" } });
        metricMap.put("MEMORY_USED_MB", new String[][] { { "COH_NODE_NodePerfDetails",
            "MemoryConsumedMB" } });
        metricMap.put("MEMORY_USED_PERCENT", new String[][] { { "COH_NODE_NodePerfDetails",
            "MemoryConsumedPercent" } });
        metricMap.put("SEND_SUCC_RATE", new String[][] { { "COH_NODE_NetworkHealth",
            "SendSuccessRate" } });
        metricMap.put("RECV_SUCC_RATE", new String[][] { { "COH_NODE_NetworkHealth",
            "ReceiveSuccessRate" } });
        assoc = "app_composite_contains";
      }
      else if (choosenTarget.equalsIgnoreCase("CACHES"))
      {
        metricMap
            .put("AGG_EVICTION", new String[][] { { "COH_CACHE_StorageManager", "EvictionCountDelta" } });
        metricMap.put("AGG_MEMORY_MB", new String[][] { { "COH_CACHE_CacheSize", "TotalMemoryMB" } });
        metricMap.put("AGG_HIT_PER_MIN", new String[][] { { "COH_CACHE_CacheUsage", "CacheHitsDelta" } });
        metricMap.put("AGG_GET_PER_MIN", new String[][] { { "COH_CACHE_CacheUsage", "TotalGetsDelta" } });
        metricMap.put("AGG_PUT_PER_MIN", new String[][] { { "COH_CACHE_CacheUsage", "TotalPutsDelta" } });
        metricMap
            .put("AGG_MISS_PER_MIN", new String[][] { { "COH_CACHE_CacheUsage", "CacheMissesDelta" } });
        metricMap
            .put("GET_TO_HIT_RATIO", new String[][] { { "COH_CACHE_CacheUsage", "DeltaHitGetsRatio" } });
        assoc = "application_contains";
      }
      else if (choosenTarget.equalsIgnoreCase("PARTITION_CACHE"))
      {
        metricMap.put("AGG_EVICTION", new String[][] { { "COH_CACHE_PARTITION_StorageManager", "EvictionCountDelta" } });
        metricMap.put("AGG_MEMORY_MB", new String[][] { { "COH_CACHE_PARTITION_CacheSize", "TotalMemoryMB" } });
        metricMap.put("AGG_HIT_PER_MIN", new String[][] { { "COH_CACHE_PARTITION_CacheUsage", "CacheHitsDelta" } });
        metricMap.put("AGG_GET_PER_MIN", new String[][] { { "COH_CACHE_PARTITION_CacheUsage", "TotalGetsDelta" } });
        metricMap.put("AGG_PUT_PER_MIN", new String[][] { { "COH_CACHE_PARTITION_CacheUsage", "TotalPutsDelta" } });
        metricMap.put("AGG_MISS_PER_MIN", new String[][] { { "COH_CACHE_PARTITION_CacheUsage", "CacheMissesDelta" } });
        metricMap.put("GET_TO_HIT_RATIO", new String[][] { { "COH_CACHE_PARTITION_CacheUsage", "DeltaHitGetsRatio" } });
        assoc = "app_composite_contains";
      }
      else if (choosenTarget.equalsIgnoreCase("SERVICES"))
      {
        metricMap.put("TOT_TASK_BACK", new String[][] { { "COH_ServiceReportAgg", "TaskBacklog" } });
        metricMap.put("AVG_ACTIVE_THREAD",
            new String[][] { { "COH_ServicePerfAgg", "ThreadAverageActiveCount" } });
        metricMap.put("AVG_IDLE_THREAD", new String[][] { { "COH_ServicePerfAgg", "ThreadIdleCount" } });
      }
      else
      {
        // This branch covers any other kind, in practice HOSTS, and maps host-level load, memory
        // and network metrics.
        metricMap.put("CPU_LOAD", new String[][] { { "Load", "cpuLoad" } });
        metricMap.put("MEMORY_USED", new String[][] { { "_LoadInternal", "memUsedPct" } });
        metricMap.put("NET_READ_RATE",
            new String[][] { { "NetworkSummary", "totalNetworkReadRate" } });
        metricMap.put("NET_WRITE_RATE",
            new String[][] { { "NetworkSummary", "totalNetworkWriteRate" } });
      }

      // Give the target name and type for which metric details has to be fetched
      String[][] metricPairs = metricMap.get(choosenMetricFilter);
      // metricPairs is null when the filter is not registered for the chosen kind.
      MetricInfoMany manyBeans = null;
      Map<String, MetricInfoBean> metricInfoMap = null;
      // Nodes, caches and partition caches get all their beans from one DAO call, keyed by target
      // name.
      if (choosenTarget.equalsIgnoreCase("CACHES") || choosenTarget.equalsIgnoreCase("NODES") || choosenTarget.equalsIgnoreCase("PARTITION_CACHE"))
      {
        metricInfoMap =
            heatMapDAO.getMetricInfoBeans(getTargetName(), getTargetType(), choosenTarget,
                metricPairs, assoc, conn);
      }

      Iterator<TargetDetails> iterator = targetList.iterator();
      while (iterator.hasNext())
      {
        TargetDetails info = iterator.next();

        // To fetch MetricInfoMany for each service or host.
        try
        {
          // Per-target lookups run only for hosts with a non-zero status and for services. For
          // services the lookup is made against the service's cluster, with the type
          // "oracle_coherence".
          if (!choosenTarget.equalsIgnoreCase("SERVICES"))
          {
            if (choosenTarget.equalsIgnoreCase("HOSTS") && info.getStatus() != 0)
            {
              manyBeans =
                  MetricInfoMany.factory(info.getTargetName(), info.getType(), metricPairs, conn);
            }
          }
          else
          {
            // called target can be a cluster
            manyBeans =
                MetricInfoMany.factory(info.getClusterName(), "oracle_coherence", metricPairs, conn);
          }
        }
        catch (TargetAccessException sql)
        {
          m_log.error("Error in getting threshold data: " + info.getTargetName() + " " + info.getType(), sql);
        }
        catch (SQLException sql)
        {
          m_log.error("Error in getting threshold data: ", sql);
        }

        MetricInfoBean bean = null;
        if (choosenTarget.equalsIgnoreCase("CACHES") || choosenTarget.equalsIgnoreCase("NODES") || choosenTarget.equalsIgnoreCase("PARTITION_CACHE"))
        {
          bean = metricInfoMap.get(info.getTargetName());
        }
        else
        {
          if (manyBeans != null)
          {
            bean = manyBeans.fetchBean(metricPairs[0]);
          }
        }

        double maxWarningValue = 0;
        double maxCriticalValue = 0;
        double minWarningValue = Double.MAX_VALUE;
        double minCriticalValue = Double.MAX_VALUE;

        if (bean != null)
        {
          String s1 = bean.getWarningThreshold();
          String s2 = bean.getCriticalThreshold();

          // A null or single-space threshold string counts as no threshold, and any other string
          // is parsed as a double.
          if (s1 != null && (!s1.equals(" ")))
          {
            minWarningValue = Double.parseDouble(bean.getWarningThreshold());
            maxWarningValue = minWarningValue;

          }
          if (s2 != null && (!s2.equals(" ")))
          {
            minCriticalValue = Double.parseDouble(bean.getCriticalThreshold());
            maxCriticalValue = minCriticalValue;
          }
        }
        // Each target's values can only widen the shared range; the narrowing reset happens in
        // setTargetRoot.
        if (maxWarningValue > maxWarningThreshold)
        {
          maxWarningThreshold = maxWarningValue;
        }
        if (minWarningValue < minWarningThreshold)
        {
          minWarningThreshold = minWarningValue;
        }
        if (maxCriticalValue > maxCriticalThreshold)
        {
          maxCriticalThreshold = maxCriticalValue;
        }
        if (minCriticalValue < minCriticalThreshold)
        {
          minCriticalThreshold = minCriticalValue;
        }
      }

    }
  }

  /**
   * Replaces hosts with the cluster's map from the DAO. A host marked "true" gets status 1, any
   * other value gives 0, and hosts not in the map keep their status. Any exception is logged and
   * the loop stops, leaving hosts empty if the DAO call itself failed.
   */
  public void setMonitoredStatusOfHosts(List<TargetDetails> hostList)
  {
    
    hosts = new HashMap<String, String>();
    try
    {
      hosts = HeatMapDAO.getAllHostsOfCluster(getTargetName(), conn);
      Iterator<TargetDetails> iterator = hostList.iterator();
      while(iterator.hasNext())
      {
        TargetDetails info = iterator.next();
        String hostName = info.getDisplayName();
        if(hosts.containsKey(hostName))
        {
          if(hosts.get(hostName).equalsIgnoreCase("true"))
          {
            info.setStatus(1);
          }
          else
          {
            info.setStatus(0);
          }
        }
      }
    }
    catch (Exception e)
    {
      m_log.error("Error in getting all host of cluster: ", e);
    }
    
  }

  public double getMetricPopUpDetails(String targetName, String targetType)
  {
    // Delegates straight to the DAO instance, so initializeData or initModel must have run first.
    return heatMapDAO.getMetricDetailsForPopUp(targetName, targetType);
  }
  
  // getter / setter

  public void setChoosenTarget(String choosenTarget)
  {
    // Changing the selection takes effect only at the next setTargetRoot call.
    this.choosenTarget = choosenTarget;
  }

  public String getChoosenTarget()
  {
    return choosenTarget;
  }

  public void setChoosenCellSizeParam(String choosenCellSizeParam)
  {
    // The new size parameter takes effect only at the next setTargetRoot call, which picks how
    // setData computes sizes from it.
    this.choosenCellSizeParam = choosenCellSizeParam;
  }

  public String getChoosenCellSizeParam()
  {
    return choosenCellSizeParam;
  }

  public void setChoosenMetricFilter(String choosenMetricFilter)
  {
    // The new filter takes effect only at the next setTargetRoot call; the STATUS value also turns
    // on the status counts and turns off the threshold calculation.
    this.choosenMetricFilter = choosenMetricFilter;
  }

  public String getChoosenMetricFilter()
  {
    return choosenMetricFilter;
  }

  public void setROOT(DataItem ROOT)
  {
    this.ROOT = ROOT;
  }

  public DataItem getROOT()
  {
    // Returns the tree from the most recent setTargetRoot call, or whatever setROOT last stored.
    return ROOT;
  }

  /**
   * The override keeps the name in this bean's own field, which initModel sets and every DAO call
   * here reads through getTargetName.
   */
  @Override
  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  @Override
  public String getTargetName()
  {
    return targetName;
  }

  @Override
  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  @Override
  public String getTargetType()
  {
    return targetType;
  }

  public void setTargetListCount(TargetListCount targetListCount)
  {
    this.targetListCount = targetListCount;
  }

  public TargetListCount getTargetListCount()
  {
    // Null until the first setTargetRoot call; outside the STATUS filter it holds a fresh,
    // unfilled TargetListCount.
    return targetListCount;
  }

  public void setMaxColorValue(double maxColorValue)
  {
    this.maxColorValue = maxColorValue;
  }

  public double getMaxColorValue()
  {
    // Returns the two-decimal maximum from the last build, which counts only targets with a
    // positive size.
    return maxColorValue;
  }

  public void setMinCriticalThreshold(double minCriticalThreshold)
  {
    this.minCriticalThreshold = minCriticalThreshold;
  }

  public double getMinCriticalThreshold()
  {
    // Returns Double.MAX_VALUE when no target in the last build had a critical threshold.
    return minCriticalThreshold;
  }

  public void setMaxCriticalThreshold(double maxCriticalThreshold)
  {
    this.maxCriticalThreshold = maxCriticalThreshold;
  }

  public double getMaxCriticalThreshold()
  {
    // Returns 0 when no target in the last build had a critical threshold.
    return maxCriticalThreshold;
  }

  public void setMinWarningThreshold(double minWarningThreshold)
  {
    this.minWarningThreshold = minWarningThreshold;
  }

  public double getMinWarningThreshold()
  {
    // Returns Double.MAX_VALUE when no target in the last build had a warning threshold.
    return minWarningThreshold;
  }

  public void setMaxWarningThreshold(double maxWarningThreshold)
  {
    this.maxWarningThreshold = maxWarningThreshold;
  }

  public double getMaxWarningThreshold()
  {
    // Returns 0 when no target in the last build had a warning threshold.
    return maxWarningThreshold;
  }

  public void setChoosenCellSizeParamToolTip(String choosenCellSizeParamToolTip)
  {
    this.choosenCellSizeParamToolTip = choosenCellSizeParamToolTip;
  }

  public String getChoosenCellSizeParamToolTip()
  {
    return choosenCellSizeParamToolTip;
  }

  public void setChoosenMetricFilterToolTip(String choosenMetricFilterToolTip)
  {
    this.choosenMetricFilterToolTip = choosenMetricFilterToolTip;
  }

  public String getChoosenMetricFilterToolTip()
  {
    return choosenMetricFilterToolTip;
  }

  public void setIsMetricScaled(boolean isMetricScaled)
  {
    this.isMetricScaled = isMetricScaled;
  }

  public boolean isIsMetricScaled()
  {
    // True only when the last build scaled a cache metric with an iteration count above 0.
    return isMetricScaled;
  }

  public void setIteration(int iteration)
  {
    this.iteration = iteration;
  }

  public int getIteration()
  {
    // Returns the iteration count reported by the first sorted target in the last scaled build;
    // every build starts it at 0.
    return iteration;
  }

}
