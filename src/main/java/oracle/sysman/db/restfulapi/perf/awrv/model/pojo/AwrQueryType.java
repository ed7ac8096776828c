/*
 * Names the kinds of AWR query as plain constants with no attached data, so each is told apart
 * only by its name and ordinal.
 */
package oracle.sysman.db.restfulapi.perf.awrv.model.pojo;

public enum AwrQueryType {
    AWR_SNAPSHOT_RANGES,
    AWR_SNAPSHOTS,
    AWR_METRICS,
    AWR_EVENTS,
    AWR_TOP_EVENTS,
    AWR_EVENT_HISTOGRAM,
    AWR_SYSSTATS,
    AWR_DB_PARAMS,
    AWR_DB_PARAM_CHANGES,
    AWR_AWR_REPORT,
    AWR_ASH_REPORT,
    AWR_SQL_HEALTH_CHECK,
    AWR_DATASET
}
