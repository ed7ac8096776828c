/*
 * Names a task and an SQL tuning set for one masking option. validate() hands both values to
 * DMSUtils.validateNestedParameters under the parent property name supplied by the caller.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class SpaOptions {

    private static final String TASK_NAME_JSON_PROPERTY = "taskName";
    private static final String SQL_TUNING_SET_NAME = "sqlTuningSetName";

    @JsonProperty(TASK_NAME_JSON_PROPERTY)
    private String taskName;

    @JsonProperty(SQL_TUNING_SET_NAME)
    private String sqlTuningSetName;

    /**
     * parameterName is the enclosing JSON key, forwarded so DMSUtils.validateNestedParameters can
     * relate these values to that parent.
     */
    public void validate(String parameterName) {
        DMSUtils.validateNestedParameters(parameterName,
                new Parameter(TASK_NAME_JSON_PROPERTY, this.getTaskName()),
                new Parameter(SQL_TUNING_SET_NAME, this.getSqlTuningSetName()));
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskName() {
        return this.taskName;
    }

    public void setSqlTuningSetName(String sqlTuningSetName) {
        this.sqlTuningSetName = sqlTuningSetName;
    }

    public String getSqlTuningSetName() {
        return this.sqlTuningSetName;
    }

    /**
     * Both names are quoted in the output, so null prints as 'null'.
     */
    @Override
    public String toString() {
        return "SpaOptions{" + "taskName='" + taskName + '\'' + ", sqlTuningSetName='"
                + sqlTuningSetName + '\'' + '}';
    }
}
