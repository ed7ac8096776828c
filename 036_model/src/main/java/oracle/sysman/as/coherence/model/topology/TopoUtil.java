/*
 * Turns metric data read through DBUtils into tooltip label/value pairs for topology nodes. The
 * constructor fills a fixed map from metric names to localized labels. Only metrics whose names
 * appear in that map reach a tooltip; all others are skipped. The four-argument method returns one
 * list per associated target, keyed by target name, and the two-argument method returns a single
 * list for the source target itself. Both use the UIFactory passed in to create their Text
 * objects.
 */
package oracle.sysman.as.coherence.model.topology;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.coherence.model.intg.DBUtils;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emSDK.core.topology.model.adfintg.Text;
import oracle.sysman.emSDK.core.topology.model.adfintg.TooltipLabelValue;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactory;

public class TopoUtil
{
  private UIFactory uiFactory = null;
  private DBUtils dataModel = null;
  /**
   * Keys are metric names as they come from DBUtils, and values are the labels shown in tooltips.
   * Node, cache and cluster metrics share this one map, so each name can carry only one label.
   */
  private HashMap<String, String> metricNameMap = new HashMap<String, String>();

  public TopoUtil(UIFactory uiFactory, DBUtils dataModel)
  {
    this.uiFactory = uiFactory;
    this.dataModel = dataModel;

    metricNameMap.put("TxSuccess", CoherenceUtil
      .getNodeEmlResourceString("SendSuccessRate"));
    metricNameMap.put("RxSuccess", CoherenceUtil
      .getNodeEmlResourceString("ReceiveSuccessRate"));
    metricNameMap.put("TotalPutsDelta", CoherenceUtil
      .getNodeEmlResourceString("TotalPutsDelta"));
    metricNameMap.put("TotalGetsDelta", CoherenceUtil
      .getNodeEmlResourceString("TotalGetsDelta"));
    metricNameMap.put("MemoryAvailableMB", CoherenceUtil
      .getNodeEmlResourceString("MemoryAvailableMB"));
    metricNameMap.put("TotalCacheObjects", CoherenceUtil
      .getCacheEmlResourceString("CacheObjects"));
    metricNameMap.put("CacheHitsDelta", CoherenceUtil
      .getCacheEmlResourceString("CacheHitsDelta"));
    metricNameMap.put("CacheMissesDelta", CoherenceUtil
      .getCacheEmlResourceString("CacheMissesDelta"));
    metricNameMap.put("SendSuccessRate", CoherenceUtil
      .getClusterEmlResourceString("SendSuccessRate"));
    metricNameMap.put("ReceiveSuccessRate", CoherenceUtil
      .getClusterEmlResourceString("ReceiveSuccessRate"));
    metricNameMap.put("MemoryUsage", CoherenceUtil
      .getClusterEmlResourceString("ClusterMemoryUsage"));
  }

  /**
   * Considers source target and associated target and returns tooltip values of
   * associated types
   * @param srcTgt is the source target name
   * @param srcType is the source target type
   * @param dstType is the associated target type
   * @param assoc is the type of association
   * @return tooltip values
   */
  public HashMap<String, List<TooltipLabelValue>> getTargetActionToolTip(
    String srcTgt, String srcType, String dstType, String assoc)
  {
    // A target that appears in the metric data but has no recognised metric still gets an entry,
    // holding an empty list.
    HashMap<String, List<TooltipLabelValue>> toolTipMap = new HashMap<String, List<TooltipLabelValue>>();

    // Retrieve metric data from Database
    Map<String, Map<String, Object>> metricData = dataModel
      .getTargetActionToolTip(srcTgt, srcType, dstType, assoc);
    Iterator<String> metItr = metricData.keySet().iterator();
    while (metItr.hasNext())
    {
      String tgtName = metItr.next();
      Map<String, Object> tmpMap = metricData.get(tgtName);
      List<TooltipLabelValue> toolTipList = new ArrayList<TooltipLabelValue>();

      Iterator<String> tmpItr = tmpMap.keySet().iterator();
      while (tmpItr.hasNext())
      {
        String key = tmpItr.next();
        if (metricNameMap.containsKey(key))
        {
          // Each recognised value must be a Number. It is widened to double before formatting, so
          // an integer 42 is shown as "42.0" and 0.5 as "0.5".
          double metVal = ((Number) tmpMap.get(key)).doubleValue();
          String valStr = String.valueOf(metVal);
          String labelStr = metricNameMap.get(key);

          Text label = uiFactory.createText(labelStr);
          Text value = uiFactory.createText(valStr);
          TooltipLabelValue toolTip = uiFactory.createTooltipLabelValue(label,
            value);
          toolTipList.add(toolTip);
        }
      }
      toolTipMap.put(tgtName, toolTipList);
    }
    return toolTipMap;
  }

  /**
   * Considers source target and returns tooltip values of source type
   * @param targetName is the source target name
   * @param targetType is the source target type
   * @return tooltip values
   */
  public List<TooltipLabelValue> getTargetActionToolTip(String targetName,
    String targetType)
  {
    // List order follows the key iteration order of the map DBUtils returns. A map with no
    // recognised metrics yields an empty list.
    List<TooltipLabelValue> toolTipList = new ArrayList<TooltipLabelValue>();

    // Retrieve metric data from Database
    Map<String, Object> metricData = dataModel.getTargetActionToolTip(
      targetName, targetType);

    Iterator<String> tmpItr = metricData.keySet().iterator();
    while (tmpItr.hasNext())
    {
      String key = tmpItr.next();
      if (metricNameMap.containsKey(key))
      {
        // Uses the same Number cast and double formatting as the four-argument overload.
        double metVal = ((Number) metricData.get(key)).doubleValue();
        String valStr = String.valueOf(metVal);
        String labelStr = metricNameMap.get(key);

        Text label = uiFactory.createText(labelStr);
        Text value = uiFactory.createText(valStr);
        TooltipLabelValue toolTip = uiFactory.createTooltipLabelValue(label,
          value);
        toolTipList.add(toolTip);
      }
    }
    return toolTipList;
  }
}
