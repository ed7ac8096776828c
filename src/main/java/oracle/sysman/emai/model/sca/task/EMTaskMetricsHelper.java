/*
 * Reads per-reference metrics for one task component. It walks the component DN up to its
 * composite and partition and keys a real-time metric query by component name, composite revision,
 * composite name and domain. The query runs through a MetricBatchProvider, and each returned row
 * becomes a four-element array.
 */
package oracle.sysman.emai.model.sca.task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;

public final class EMTaskMetricsHelper {
  
  public EMTaskMetricsHelper() {
  }

  /**
   * Each row is {reference name, error count as Integer, event count as Integer, average time as
   * Double}. The list is empty when the server sends no rows. The result is null when anything in
   * the try block throws, because relRows is only created after the query.
   */
  public ArrayList<Object[]> getReferences( EMTaskComponentModel taskComponent ) {

	ArrayList<Object[]> relRows = null;

	try {
      
      System.out.println(
        "TaskMetricsHelper : Target name: " +
        taskComponent.getTargetName() + " Target type: " +
        taskComponent.getTargetType() );
      
      ComponentDN componentDN = (ComponentDN)taskComponent.getDN();
      String componentName = componentDN.getName();
      // The component DN's parent must be a CompositeDN whose parent is a PartitionDN. Any other
      // shape throws ClassCastException, and the method then returns null.
      CompositeDN compositeDN = (CompositeDN)componentDN.getParent();
      String compositeVersion = compositeDN.getRevision();
      String compositeName = compositeDN.getName();
      String domainName = ( (PartitionDN)compositeDN.getParent() ).getName();

      // get the metrics from the server
      MetricBatchProvider mbp =
        MetricUtil.getMetricBatchProvider(
        MetricUtil.Duration.REALTIME);
    
      // lets define the key values of the query
      LinkedHashMap<String, String> mqiKeyInfo = new LinkedHashMap<String, String>();
      mqiKeyInfo.put( "soainfra_composite_assembly_member", componentName );
      mqiKeyInfo.put( "soainfra_composite_revision", compositeVersion );
      mqiKeyInfo.put( "soainfra_composite", compositeName );
      mqiKeyInfo.put( "soainfra_domain", domainName );
      
      List<String> mqiColNames1 = new ArrayList<String>();
      mqiColNames1.add( "Name" );
      mqiColNames1.add( "instances.errorCount" );
      mqiColNames1.add( "instances.eventCount" );
      mqiColNames1.add( "instances.averageTime" );
      
      // The metric name is the target type plus a fixed suffix, and the identical string is passed
      // to getMetricRows to read the result back.
      MetricQueryInput mqi1 =
        new MetricQueryInput(
        taskComponent.getTargetType() + ":soainfra_component_references_rollup_by_revision",
        mqiColNames1,
        mqiKeyInfo );


      mbp.addMetricParams( mqi1 );

      mbp.queryMetrics();
    
      List<Map<String, Object>> opsMetrics =
        mbp.getMetricRows(taskComponent.getTargetType() + ":soainfra_component_references_rollup_by_revision");
	  System.out.println("Got the getTaskComponentReferences = " + opsMetrics );
      relRows = new ArrayList<Object[]>();

      if ( opsMetrics != null ) {

        for ( Map<String, Object> opsMetric : opsMetrics ) {
          
          String referenceName;
          
          referenceName =
            ( String )opsMetric.get( "Name" );
          
          relRows.add( new Object[]{
            referenceName,
            new Integer(getInt(opsMetric.get("instances.errorCount")).intValue()),
            new Integer(getInt(opsMetric.get("instances.eventCount")).intValue()),
            new Double(getDbl(opsMetric.get("instances.averageTime")).doubleValue())
          } );
        }
      }
    } catch ( Throwable th ) {
      th.printStackTrace();
    }
    
    return relRows;
  }
  
  /**
   * Null and -1 both become 0, and other values are truncated toward zero, so 3.7 gives 3 and -2.5
   * gives -2.
   */
  private static Integer getInt(Object obj) {
    Number num = (Number)obj;
    return (num != null && num.doubleValue() != -1) ? new Integer(num.intValue()) : new Integer(0);
  }

  /**
   * Follows the same rule as getInt but without truncation: null or -1 gives 0.0, while 12.5 stays
   * 12.5.
   */
  private static Double getDbl(Object obj) {
    Number num = (Number)obj;
    return (num != null && num.doubleValue() != -1) ? new Double(num.doubleValue()) : new Double(0);
  }
}
