/*
 * Names the keys of the SQL tuning parameter map; each constant's string is the key put into the
 * map that is handed to the query template.
 */
package oracle.sysman.db.restfulapi.perf.sqltuning.model.pojo;

/** Query parameters for the target SqlTuning task tuning pojo
 */
public enum SqlTuningQueryParam {
	TASK_ID("taskId"),
	TASK_NAME("taskName"),
	TASK_DESCRIPTION("taskDescription"),
	SCOPE("scope"),
	TOTAL_TIME_LIMIT("totalTimeLimit"),
	PER_SQL_LIMIT("perSqlLimit"),
	SQL_ID("sqlId"),
	BEGIN_SNAPSHOT_ID("beginSnapId"),
	END_SNAPSHOT_ID("endSnapId"),
    JOB_NAME("jobName"),
    ;
    
    String name;
    
    private SqlTuningQueryParam(String name) {
    	this.name = name;
    }
    
    public String getName() {
    	return name;
    }
}
