package oracle.sysman.db.restfulapi.perf.sqltuning.model.pojo;

/**
 * The SQL Tuning related query types.
 *
 */
public enum SqlTuningQueryType {

    /**
     * The constant name doubles as the query template name.
     */
    SQL_TUNING_TASK_CREATE_SOURCE_AWR,
    ;
}
