package oracle.sysman.core.ecm.uimodel.job.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for job lists. Its attribute-name constants and named bind variables are used to
 * filter by job type, name, owner, status, target, mapping and schedule window.
 */
public class JobVOImpl extends EMViewObjectImpl {

    
    /**
     * These constants must equal the attribute names in JobVO. They are looked up by name at run
     * time, so a typo fails only when the lookup is made.
     */
    public static final String JOB_ID = "JobId";
    public static final String EXECUTION_ID = "ExecutionId";
    public static final String JOB_NAME = "JobName";
    public static final String CUSTOM_STATUS = "CustomStatus";
    public static final String TARGET_NAME = "TargetName";
    public static final String TARGET_TYPE = "TargetType";
    public static final String JOB_OWNER = "JobOwner";
    public static final String SCHEDULED_TIME = "ScheduledTime";

      
    /**
     * This is the default constructor (do not remove).
     */
    public JobVOImpl() {
    }

    /**
     * Gets the bind variable value jobType.
     * @return bind variable value for jobType
     */
    public String getjobType() {
        // The bind variable names are case sensitive and must match the names declared in the
        // query. An unknown name is rejected by the framework when it is read or set.
        return (String) getNamedWhereClauseParam("jobType");
    }

    /**
     * Sets <code>value</code> for  bind variable jobType.
     * @param value value to bind as jobType
     */
    public void setjobType(String value) {
        setNamedWhereClauseParam("jobType", value);
    }

    /**
     * Gets the bind variable value jobName.
     * @return bind variable value for jobName
     */
    public String getjobName() {
        return (String) getNamedWhereClauseParam("jobName");
    }

    /**
     * Sets <code>value</code> for  bind variable jobName.
     * @param value value to bind as jobName
     */
    public void setjobName(String value) {
        setNamedWhereClauseParam("jobName", value);
    }

    /**
     * Gets the bind variable value jobOwner.
     * @return bind variable value for jobOwner
     */
    public String getjobOwner() {
        return (String) getNamedWhereClauseParam("jobOwner");
    }

    /**
     * Sets <code>value</code> for  bind variable jobOwner.
     * @param value value to bind as jobOwner
     */
    public void setjobOwner(String value) {
        setNamedWhereClauseParam("jobOwner", value);
    }

    /**
     * Gets the bind variable value customStatus.
     * @return bind variable value for customStatus
     */
    public String getcustomStatus() {
        return (String) getNamedWhereClauseParam("customStatus");
    }

    /**
     * Sets <code>value</code> for  bind variable customStatus.
     * @param value value to bind as customStatus
     */
    public void setcustomStatus(String value) {
        setNamedWhereClauseParam("customStatus", value);
    }

    /**
     * Gets the bind variable value scheduledLastNDays.
     * @return bind variable value for scheduledLastNDays
     */
    public Integer getscheduledLastNDays() {
        // The number of days to look back over the scheduled time. It is an Integer, not a String,
        // so callers must pass a boxed integer.
        return (Integer) getNamedWhereClauseParam("scheduledLastNDays");
    }

    /**
     * Sets <code>value</code> for  bind variable scheduledLastNDays.
     * @param value value to bind as scheduledLastNDays
     */
    public void setscheduledLastNDays(Integer value) {
        setNamedWhereClauseParam("scheduledLastNDays", value);
    }

    /**
     * Overrides only delegate to the superclass and keep the default query execution, row fetching
     * and hit-count behaviour unchanged.
     */
    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
        super.executeQueryForCollection(qc, params, noUserParams);
    }

    protected boolean hasNextForCollection(Object qc) {

        boolean bRet = super.hasNextForCollection(qc);

        return bRet;
    }

    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
        ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
        return value;
    }

    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        long value = super.getQueryHitCount(viewRowSet);
        return value;

    }

    /**
     * Gets the bind variable value ecmMappingIdName.
     * @return bind variable value for ecmMappingIdName
     */
    public String getecmMappingIdName() {
        return (String) getNamedWhereClauseParam("ecmMappingIdName");
    }

    /**
     * Sets <code>value</code> for  bind variable ecmMappingIdName.
     * @param value value to bind as ecmMappingIdName
     */
    public void setecmMappingIdName(String value) {
        setNamedWhereClauseParam("ecmMappingIdName", value);
    }

    /**
     * Gets the bind variable value targetName.
     * @return bind variable value for targetName
     */
    public String gettargetName() {
        return (String) getNamedWhereClauseParam("targetName");
    }

    /**
     * Sets <code>value</code> for  bind variable targetName.
     * @param value value to bind as targetName
     */
    public void settargetName(String value) {
        setNamedWhereClauseParam("targetName", value);
    }

    /**
     * Gets the bind variable value targetType.
     * @return bind variable value for targetType
     */
    public String gettargetType() {
        return (String) getNamedWhereClauseParam("targetType");
    }

    /**
     * Sets <code>value</code> for  bind variable targetType.
     * @param value value to bind as targetType
     */
    public void settargetType(String value) {
        setNamedWhereClauseParam("targetType", value);
    }

}
