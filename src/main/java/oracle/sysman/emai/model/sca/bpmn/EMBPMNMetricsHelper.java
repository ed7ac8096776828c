/*
 * Turns metric-repository rows for one BPMN component into view data, keying each query on the
 * component name, composite revision, composite name and domain taken from the component's DN.
 * Activity time distribution becomes a list of ActivityMetrics, and reference metrics are merged
 * into the caller's own reference maps. The trend and processing-time methods return new empty
 * collections. Failures are printed and fall back to an empty list or the unchanged input.
 */
package oracle.sysman.emai.model.sca.bpmn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emai.model.sca.util.MetricUtils;

public class EMBPMNMetricsHelper
{
  /**
   * Returns a new empty list on every call; the component is not read.
   */
  public ArrayList<Object[]> getProcessingTrend(EMBPMNComponent component)
  {
    ArrayList<Object[]> relRows = new ArrayList<Object[]>();
    return relRows;
  }

  public ArrayList<Object[]> getStatesTrend(EMBPMNComponent component)
  {
    ArrayList<Object[]> relRows = new ArrayList<Object[]>();
    return relRows;
  }
  
  public List<ActivityMetrics> getActivityTimeDistribution(EMBPMNComponent component)
  {
    // The two numeric columns read from each row: average time and completed count.
    String metricCols[] = {"executionTime.averageTime", "executionTime.completed"};
    String metricKeyCols[] = 
    {"soainfra_component", "soainfra_composite_revision", 
     "soainfra_composite", "soainfra_domain"};
    // Name carries the activity name; the key columns are requested as well so that each row can
    // be checked against this component below.
    String stringMetricColNames[] = {"Name", 
      "soainfra_component", "soainfra_composite_revision", 
      "soainfra_composite", "soainfra_domain"};
    // Values must line up position by position with metricKeyCols.
    String metricKeyColVals[] = 
    {component.getComponentName(), 
     component.getCompositeVersion(), 
     component.getCompositeName(),
     component.getDomainName()
    };

    List processList = new ArrayList();

    try
    {
      // The metric name is the target type plus a fixed suffix, so a target type T queries
      // T:bpmn_activity_time_distribution_delta_rollup_by_revision.
      List memberMetrics = MetricUtil.getMetrics(
        component, component.getTargetType() + ":bpmn_activity_time_distribution_delta_rollup_by_revision",
        metricCols, stringMetricColNames, metricKeyCols, metricKeyColVals);
      MetricUtils.printMetricsData(memberMetrics);

      String parent = null;
      String[] tokens = null;
      String type = null;
      String componentDN = null;
      for (Map memberMetric : (List<Map>) memberMetrics)
      {
        String component_name = (String)memberMetric.get("soainfra_component");
        String composite_rev = (String)memberMetric.get("soainfra_composite_revision");
        String composite_name = (String)memberMetric.get("soainfra_composite");
        String domain_name = (String)memberMetric.get("soainfra_domain");

        // Rows for another component, revision, composite or domain are skipped; a row missing any
        // of these keys throws a NullPointerException, which empties the whole result below.
        if (!component_name.equals(component.getComponentName()) ||
            !composite_rev.equals(component.getCompositeVersion()) ||
            !composite_name.equals(component.getCompositeName()) ||
            !domain_name.equals(component.getDomainName()))
        {
            continue;
        }
        ActivityMetrics processMetrics = new ActivityMetrics();
  
        processMetrics.setActivityName((String)memberMetric.get("Name"));
        // Casting to Number accepts any numeric type; intValue truncates, so a count of 3.7
        // becomes 3.
        processMetrics.setActivityCount(((Number)memberMetric.get("executionTime.completed")).intValue());
        processMetrics.setMinActivityTime(((Number)memberMetric.get("executionTime.averageTime")).doubleValue());
        // An activity named Approve gets the DN string /Approve.
        processMetrics.setActivityDN("/" + processMetrics.getActivityName());

        processList.add(processMetrics);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      // Rows gathered before the failure are dropped, not returned.
      return new ArrayList<ActivityMetrics>();
    }
    return processList;
  }

  public Map<String, Object>  getBPMNComponentProcessingTime(EMBPMNComponent component)
  {
    return new HashMap<String, Object>();
  }

  public List<Map<String, Object>> getReferenceMetrics(EMBPMNComponent component, 
                                List<Map<String, Object>> references)
  {
    List<Map<String,Object>> results = new ArrayList<Map<String,Object>>();
    try {
      // Without a connection, the input list comes back untouched and no query runs.
      if(component.getMasConn() == null) {
        return references;
      }

      MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.REALTIME);

      // Query the component references rollup for this revision
      LinkedHashMap<String, String> mqiKeyInfo = new LinkedHashMap<String, String>();

      mqiKeyInfo.put("soainfra_composite_assembly_member",component.getComponentName());
      mqiKeyInfo.put("soainfra_composite_revision",component.getCompositeVersion());
      mqiKeyInfo.put("soainfra_composite",component.getCompositeName());
      mqiKeyInfo.put("soainfra_domain",component.getDomainName());

      List<String> mqiColNames1 = new ArrayList<String>();
      mqiColNames1.add("Name");
      mqiColNames1.add("instances.errorCount");
      mqiColNames1.add("instances.eventCount"); 
      mqiColNames1.add("instances.averageTime");

      MetricQueryInput mqi1 = new MetricQueryInput(
        component.getTargetType()+":soainfra_component_references_rollup_by_revision",
           mqiColNames1,
           mqiKeyInfo);

      mbp.addMetricParams(mqi1);
      mbp.queryMetrics();
      // Rows are fetched under the same metric name string that mqi1 was built with.
      List<Map<String, Object>> opsMetrics = mbp.getMetricRows(component.getTargetType() + ":soainfra_component_references_rollup_by_revision");

      if (opsMetrics == null) return references;

      String referenceName;
      for (Map<String, Object> opsMetric: opsMetrics) {
        referenceName = (String)opsMetric.get("Name");
        // Only the part before the first slash names the reference, so RefA/process becomes RefA.
        if(referenceName != null && referenceName.indexOf("/") >= 0){
          referenceName = referenceName.substring(0,referenceName.indexOf("/"));
        }
        
        // Find the matching entry in the caller's reference list
        Map<String, Object> ref = null;
        Map<String, Object> cu = null;
        for(int k = 0; k < references.size(); k++){
          cu = references.get(k);
  
          // Only the first map whose name matches is updated; a map without a name key throws, and
          // the catch below then keeps whatever updates were already made.
          if(cu.get("name").equals(referenceName)){
            ref = cu;
            break;
          }
        }
        
        if(ref != null){
          ref.put("name", referenceName);
          // Metric values are copied as returned, so a missing column stores null.
          ref.put("faults", opsMetric.get("instances.errorCount"));
          ref.put("messages", opsMetric.get("instances.eventCount"));
          ref.put("avRespTime", opsMetric.get("instances.averageTime"));
        }        
      }
    }
    catch(Throwable th){
      th.printStackTrace();
    }
    
    // The same list passed in is returned, changed in place.
    return references;
  }
}
