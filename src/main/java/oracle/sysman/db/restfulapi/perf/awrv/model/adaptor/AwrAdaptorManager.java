/*
 * Hands out one data adaptor per AWR query type and creates each adaptor lazily the first time its
 * type is requested. Every adaptor is built from the "awrv" group query manager, the shared viewer
 * config and the query type it serves. Each new adaptor is cached by the type's enum name for the
 * life of this manager, so later requests for that type return the same object.
 */
package oracle.sysman.db.restfulapi.perf.awrv.model.adaptor;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.QueryManagerFactory;
import oracle.sysman.db.restfulapi.perf.awrv.model.config.AwrViewerConfig;
import oracle.sysman.db.restfulapi.perf.awrv.model.pojo.AwrQueryType;

public class AwrAdaptorManager {
  private QueryManagerFactory queryManagerFactory;

  private AwrViewerConfig awrViewerConfig;

  /**
   * The cache key is AwrQueryType.name(), and there is at most one adaptor per key.
   */
  private Map<String, AwrDataAdaptor> adaptorMap;

  public AwrAdaptorManager(QueryManagerFactory queryManagerFactory, AwrViewerConfig awrViewerConfig) {
    this.queryManagerFactory = queryManagerFactory;
    this.awrViewerConfig = awrViewerConfig;
    this.adaptorMap = new HashMap<>();
  }

  /**
   * A null reportType throws NullPointerException at reportType.name().
   */
  public AwrDataAdaptor getDataAdaptor(AwrQueryType reportType) {
    // This lookup runs on every call, including cache hits. A cached adaptor keeps the manager it
    // received when it was created.
    GroupQueryManager groupQueryManager = queryManagerFactory.getQueryTemplateManager("awrv");
    
    AwrDataAdaptor awrDataAdaptor = adaptorMap.get(reportType.name());
    if(awrDataAdaptor == null) {
    	switch(reportType) {
        case AWR_SNAPSHOT_RANGES:
          awrDataAdaptor = new AwrSnapshotRangeAdaptor(groupQueryManager, awrViewerConfig, reportType);
          break;
        case AWR_SNAPSHOTS:
          awrDataAdaptor = new AwrSnapshotAdaptor(groupQueryManager, awrViewerConfig, reportType);
          break;
        case AWR_METRICS:
          awrDataAdaptor = new AwrMetricAdaptor(groupQueryManager, awrViewerConfig, reportType);
          break;
        case AWR_EVENTS:
          awrDataAdaptor = new AwrWaitEventAdaptor(groupQueryManager, awrViewerConfig, reportType);
          break;
        case AWR_TOP_EVENTS:
          awrDataAdaptor = new AwrTopWaitEventAdaptor(groupQueryManager, awrViewerConfig, reportType);
          break;
        case AWR_EVENT_HISTOGRAM:
          awrDataAdaptor = new AwrWaitEventBucketAdaptor(groupQueryManager, awrViewerConfig, reportType);
          break;
        case AWR_SYSSTATS:
          awrDataAdaptor = new AwrSysstatAdaptor(groupQueryManager, awrViewerConfig, reportType);
          break;
        case AWR_DB_PARAMS:
          awrDataAdaptor = new AwrParameterAdaptor(groupQueryManager, awrViewerConfig, reportType);
          break;
        case AWR_DB_PARAM_CHANGES:
          awrDataAdaptor = new AwrParameterChangeAdaptor(groupQueryManager, awrViewerConfig, reportType);
          break;
        // Both report types share AwrDbReportAdaptor, but each one gets and caches its own
        // instance, constructed with its own query type.
        case AWR_AWR_REPORT:
        case AWR_ASH_REPORT:
          awrDataAdaptor = new AwrDbReportAdaptor(groupQueryManager, awrViewerConfig, reportType);
          break;
        case AWR_SQL_HEALTH_CHECK:
          awrDataAdaptor = new AwrSqlHealthCheckAdaptor(groupQueryManager,  awrViewerConfig, reportType);
          break;
        // Any type not listed above falls back to the generic AwrDatasetAdaptor.
        default:
          awrDataAdaptor = new AwrDatasetAdaptor(groupQueryManager, awrViewerConfig, reportType);
      }
      // Only a newly created adaptor is stored; a cached one is returned unchanged.
      adaptorMap.put(reportType.name(), awrDataAdaptor);
    }
              
    return awrDataAdaptor;
  }
}
