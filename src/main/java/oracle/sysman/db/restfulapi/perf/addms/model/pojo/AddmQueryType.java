package oracle.sysman.db.restfulapi.perf.addms.model.pojo;

/**
 * The AddmQueryType enumeration contains values for the
 * different types of ADDM APIs that are exported.
 */

public enum AddmQueryType {
  /**
   * One constant per exported ADDM API; code that switches on these must handle any constant added
   * here.
   */
  ADDM_DBS, // Get list of ADDM databases
  ADDM_DB_INSTANCES, // Get list of database instances corresponding to a database
  ADDM_DB_FINDINGS_TIME_SERIES, // Get time series for findings corresponding to a particular database+instance
  ADDM_DB_AGGREGATED_FINDINGS_TIME_SERIES, // Get time series for aggregated findings for each database+instance
  ADDM_DB_FINDINGS, // Get findings grouped by severity corresponding to a database, instances ,and snapshot Ids
  ADDM_DB_FINDING_RECOMS, // Get recommendations for finding corresponding to a database, instances ,and snapshot Ids
  ADDM_DB_FINDING_INSTANCES, // Get instances for a single finding corresponding to a database and snapshot Ids
  ADDM_DB_RECOMS_ALL_TIME_SERIES, // Get time series corresponding to all recommendations categories
  ADDM_DB_RECOMS_SQL_STMTS_TIME_SERIES, // Get time series corresponding to SQL statements recommendations categories
  ADDM_DB_RECOMS_SCHEMA_OBJECTS_TIME_SERIES, // Get time series corresponding to Schema objects recommendations categories
  ADDM_DB_RECOMS_DB_PARAMETERS_TIME_SERIES, // Get time series corresponding to Database parameters recommendations categories
  /**
   * The AGGREGATED variants combine data across all instances, while the plain time series
   * variants are per database and instance.
   */
  ADDM_DB_AGGREGATED_RECOMS_ALL_TIME_SERIES, // Get aggregated recommendation data across all instances
  ADDM_DB_AGGREGATED_RECOMS_SQL_STMTS_TIME_SERIES, // Get aggregated SQL tuning recommendation data across all instances
  ADDM_DB_AGGREGATED_RECOMS_SCHEMA_OBJECTS_TIME_SERIES, // Get aggregated schema objects tuning recommendation data across all instances
  ADDM_DB_AGGREGATED_RECOMS_DB_PARAMETERS_TIME_SERIES, // Get aggregated DB configuration tuning data across all instances
  ADDM_DB_EVENTS_TIME_SERIES, // Get time series corresponding to event annotation.
  ADDM_DB_RECOMS_ALL, // Get recommendation details of all categories corresponding to a database
  ADDM_DB_RECOMS_SQL_STMTS, // Get recommendation categories for SQL statements corresponding to a database
  ADDM_DB_RECOMS_SCHEMA_OBJECTS, // Get recommendation categories for Schema objects corresponding to a database
  ADDM_DB_RECOMS_DB_PARAMETERS, // Get recommendation categories for Database parameters corresponding to a database
  ADDM_DB_SQL_STMTS, // Get SQL statements corresponding to a database and Snapshot Ids
  ADDM_DB_PARAMS, // Get database parameters corresponding to a database and snapshot Ids
  ADDM_DB_PARAM_CHANGES, // Get database parameter changes corresponding to database and snapshot Ids
  ADDM_DB_FINDING_CATEGORIES, // Get total findings, broken down by categories
  ADDM_DB_RECOM_CATEGORIES, // Get total recommendations, broken down by categories
  ADDM_DB_EVENT_CATEGORIES, // Get total event annotations, broken down by categories
  /**
   * Lists the values of AddmAggregationType.
   */
  ADDM_DB_TIME_AGGREGATION_TYPES // Get the different gathering periods for aggregation
}
