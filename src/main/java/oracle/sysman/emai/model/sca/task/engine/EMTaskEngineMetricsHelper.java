/*
 * Reads per-operation workflow request statistics for a task engine target and turns each metric
 * row into a TaskOperationStatistics. getWorkflowOperationStatistics picks the source. It returns
 * an empty list when there is no MAS connection and uses the WorkflowRequestBreakdown_rollup
 * metric when Enterprise Manager runs without a repository. Otherwise it reads the delta rollup
 * with its deltaCount, deltaActive and deltaCompleted columns. Both paths run one real-time
 * MetricBatchProvider query, map rows the same way and return null on any throwable.
 */
package oracle.sysman.emai.model.sca.task.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emai.model.sca.share.task.engine.TaskOperationStatistics;

public class EMTaskEngineMetricsHelper {
    
  public EMTaskEngineMetricsHelper() {
  }

  public ArrayList<TaskOperationStatistics> getWorkflowOperationStatistics( 
    EMTaskEngineModel taskEngineModel ) {

    // Without a MAS connection no query is attempted, and the caller gets an empty list, not null.
    if ( taskEngineModel.getMasConn() == null ) {

      return new ArrayList<TaskOperationStatistics>();
    }
    
     // In repositoryless mode the delta rollup is skipped entirely and the non-delta columns are
     // read instead.
     if ( EMServletUtil.isEMRepositoryless() ) {
       
       System.out.println("EMTaskEngineMetricsHelper.getWorkflowOperationStatistics: EM is in a non repos mode..fetching the real time metrics" );
       return getRealtimeWorkflowOperationStatistics(taskEngineModel);
     }

    ArrayList<TaskOperationStatistics> relRows = null;
    HashMap<String, TaskOperationStatistics> statisticsMap =
      new HashMap<String, TaskOperationStatistics>();
    
    try {

      // get the metrics from the server
      MetricBatchProvider mbp =
            MetricUtil.getMetricBatchProvider(
                                              MetricUtil.Duration.REALTIME);
      
      // lets define the key values of the query
      LinkedHashMap<String, String> mqiKeyInfo = new LinkedHashMap<String, String>();
      mqiKeyInfo.put( "Name", null );
    
      List<String> mqiColNames1 = new ArrayList<String>();
      mqiColNames1.add( "Name" );
      mqiColNames1.add( "Parent" );
      mqiColNames1.add( "count.deltaCount" );
      mqiColNames1.add( "request.averageTime" );
      mqiColNames1.add( "request.deltaActive" );
      mqiColNames1.add( "request.deltaCompleted" );
      
      // The metric name joins the target type with the rollup name, and the same string is passed
      // to getMetricRows to read the rows back.
      MetricQueryInput mqi1 =
        new MetricQueryInput(
             taskEngineModel.getTargetType() + ":WorkflowRequestBreakdown_delta_rollup",
                             mqiColNames1,
                             mqiKeyInfo);
      
      
      mbp.addMetricParams( mqi1 );
      
      mbp.queryMetrics();
    
      List<Map<String, Object>> opsMetrics =
        mbp.getMetricRows( taskEngineModel.getTargetType() + ":WorkflowRequestBreakdown_delta_rollup" );
      
	  System.out.println("Got the Workflow Operation Statistics = " + opsMetrics );
      relRows = new ArrayList<TaskOperationStatistics>();

      if ( opsMetrics != null ) {

        for ( Map<String, Object> opsMetric : opsMetrics ) {
          
          TaskOperationStatistics opsStat =
            new TaskOperationStatistics();

          // keep only the last path segment of the parent as service name
          String serviceName;
          // Keeps the text after the last slash, so a Parent of a/b/OrderService gives
          // OrderService. A Parent with no slash is kept whole, because lastIndexOf returns -1 and
          // the substring starts at 0.
          serviceName = (String)opsMetric.get( "Parent" );
          if(serviceName != null)
          {
            serviceName =
                serviceName.substring(serviceName.lastIndexOf( "/" ) +
                                      1);
          }
          opsStat.setServiceName( serviceName );

            String operationName;
            operationName =
              ( String )opsMetric.get( "Name" );
            opsStat.setOperationName( operationName );

            // Each numeric column is cast to Float, and intValue truncates, so 4.9 gives 4. A
            // missing value throws NullPointerException and another Number type throws
            // ClassCastException, and either one ends in the catch with a null result for the
            // whole call.
            Float count;
            count = ( Float )opsMetric.get( "count.deltaCount" );
            opsStat.setCount( count.intValue() );

            Float average;
            average = ( Float )opsMetric.get( "request.averageTime" );
            // The average is stored as the Float read from the row, without truncation.
            opsStat.setAveProcTime( average );

            Float activeReq;
            activeReq = ( Float )opsMetric.get( "request.deltaActive" );
            opsStat.setActiveRequests( activeReq.intValue() );

            Float completeReq;
            completeReq = ( Float )opsMetric.get( "request.deltaCompleted" );
            opsStat.setCompletedRequests( completeReq.intValue() );

            relRows.add(opsStat);
        }
      }

      // An empty list means the query ran but returned no rows, while null means the query or the
      // row mapping failed.
      return relRows;
    } catch ( Throwable ex ) {
      ex.printStackTrace();
      return null;
    }
  }
  
  /**
   * Follows the same flow as getWorkflowOperationStatistics but reads count.count, request.active
   * and request.completed from WorkflowRequestBreakdown_rollup. It does not check the MAS
   * connection itself.
   */
  public ArrayList<TaskOperationStatistics> getRealtimeWorkflowOperationStatistics( 
    EMTaskEngineModel taskEngineModel ) {


    ArrayList<TaskOperationStatistics> relRows = null;
    HashMap<String, TaskOperationStatistics> statisticsMap =
      new HashMap<String, TaskOperationStatistics>();
    
    try {

      // get the metrics from the server
      MetricBatchProvider mbp =
            MetricUtil.getMetricBatchProvider(
                                              MetricUtil.Duration.REALTIME);
      
      // lets define the key values of the query
      LinkedHashMap<String, String> mqiKeyInfo = new LinkedHashMap<String, String>();
      mqiKeyInfo.put( "Name", null );
    
      List<String> mqiColNames1 = new ArrayList<String>();
      mqiColNames1.add( "Name" );
      mqiColNames1.add( "Parent" );
      mqiColNames1.add( "count.count" );
      mqiColNames1.add( "request.averageTime" );
      mqiColNames1.add( "request.active" );
      mqiColNames1.add( "request.completed" );
      
      MetricQueryInput mqi1 =
        new MetricQueryInput(
             taskEngineModel.getTargetType() + ":WorkflowRequestBreakdown_rollup",
                             mqiColNames1,
                             mqiKeyInfo);
      
      
      mbp.addMetricParams( mqi1 );
      
      mbp.queryMetrics();
    
      List<Map<String, Object>> opsMetrics =
        mbp.getMetricRows( taskEngineModel.getTargetType() + ":WorkflowRequestBreakdown_rollup" );
      
	  System.out.println("Got the Workflow Operation Statistics = " + opsMetrics );
      relRows = new ArrayList<TaskOperationStatistics>();

      if ( opsMetrics != null ) {

        for ( Map<String, Object> opsMetric : opsMetrics ) {
          
          TaskOperationStatistics opsStat =
            new TaskOperationStatistics();

          // keep only the last path segment of the parent as service name
          String serviceName;
          // Same rule as the delta path: only the last slash-separated segment is kept, and a
          // value with no slash stays whole.
          serviceName = (String)opsMetric.get( "Parent" );
          if(serviceName != null)
          {
            serviceName =
                serviceName.substring(serviceName.lastIndexOf( "/" ) +
                                      1);
          }
          opsStat.setServiceName( serviceName );

            String operationName;
            operationName =
              ( String )opsMetric.get( "Name" );
            opsStat.setOperationName( operationName );

            Float count;
            // Same Float casting as the delta path: a null or non-Float value makes the whole call
            // return null through the catch.
            count = ( Float )opsMetric.get( "count.count" );
            opsStat.setCount( count.intValue() );

            Float average;
            average = ( Float )opsMetric.get( "request.averageTime" );
            opsStat.setAveProcTime( average );

            Float activeReq;
            activeReq = ( Float )opsMetric.get( "request.active" );
            opsStat.setActiveRequests( activeReq.intValue() );

            Float completeReq;
            completeReq = ( Float )opsMetric.get( "request.completed" );
            opsStat.setCompletedRequests( completeReq.intValue() );

            relRows.add(opsStat);
        }
      }

      // An empty list means no rows came back, while null comes only from the catch block.
      return relRows;
    } catch ( Throwable ex ) {
      ex.printStackTrace();
      return null;
    }
  }




}
