/*
 * Declares the metrics a BPMN component supplies: processing and state trends as rows of Object
 * arrays, activity time distribution, processing time as a map, and per-reference metrics built
 * from a given list of reference maps.
 */
package oracle.sysman.emai.model.sca.share.bpmn;

import java.util.List;
import java.util.Map;

import oracle.sysman.emai.model.sca.bpmn.ActivityMetrics;

public interface IBPMNComponent {

  public abstract List<Object[]> getProcessingTrend();

  public abstract List<Object[]> getStatesTrend();

  public abstract List<ActivityMetrics> getActivityTimeDistribution();
  
  public abstract Map<String, Object> getBPMNComponentProcessingTime();
  
  public abstract List<Map<String, Object>> getReferenceMetrics(List<Map<String, Object>> referencesList);
   
}
