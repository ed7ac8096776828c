package oracle.sysman.db.restfulapi.perf.spa.model.pojo;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAConstants;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * SQL Performance Analyzer task types, as the task's ORA_EM_PARAM3 parameter stores them (see
 * SPATaskSQLList.TASK_TYPE_CASE_STMT, which reports the obsolete OPTIMIZER_STATS as UNUSED). The
 * NLS id is the type's key in SPIAMsg. The quick check types are created by the console's quick
 * check flow, not by the REST API, and have no execution types of their own.
 * <p>
 * For the types that the API creates, each map gives the pre-change trial's execution types and,
 * for each, the post-change trial's: a trial pair runs the same way on both sides, HYBRID with
 * HYBRID; a SQL tuning set converted into the pre-change trial (the performance as captured) is
 * compared with plans or executions after the change, for the types whose change is made outside
 * the task (upgrade, migration, custom). Migration needs a second database, which autonomous
 * databases can't reach (no remote trials there).
 */
public enum TaskType
{
    ONECLICK_INIT_PARAMS(SPAConstants.ONECLICK_INIT_PARAMS, SPAConstants.ONECLICK_INIT_PARAMS, true, true, false, false, null),
    ONECLICK_PENDING_STATS(SPAConstants.ONECLICK_PENDING_STATS, SPAConstants.ONECLICK_PENDING_STATS, true, true, false, false, null),
    ONECLICK_TUNING_SQL_PROFILE(SPAConstants.ONECLICK_TUNING_SQL_PROFILE, SPAConstants.ONECLICK_TUNING_SQL_PROFILE, true, true, false, false, null),
    ONECLICK_TUNING_INDEX(SPAConstants.ONECLICK_TUNING_INDEX, SPAConstants.ONECLICK_TUNING_INDEX, true, true, false, false, null),
    ONECLICK_MIGRATION(SPAConstants.ONECLICK_MIGRATION, SPAConstants.ONECLICK_MIGRATION, true, true, false, false, null),
    SPA_PARAM_CHANGE(SPAConstants.SPA_PARAM_CHANGE, SPAConstants.SPA_PARAM_CHANGE, false, true, true, false, sameTypePairs(false)),
    SPA_OPTIMIZER_STATS(SPAConstants.SPA_OPTIMIZER_STATS, SPAConstants.SPA_OPTIMIZER_STATS, false, true, true, false, sameTypePairs(false)),
    SPA_IGNORE_HINTS(SPAConstants.SPA_IGNORE_HINTS, SPAConstants.SPA_IGNORE_HINTS, false, true, true, false, sameTypePairs(false)),
    SPA_UPGRADE(SPAConstants.SPA_UPGRADE, "SPA_UPGRADE_TASK", false, true, true, true, sameTypePairs(true)),
    SPA_MIGRATION(SPAConstants.SPA_MIGRATION, "SPA_MIGRATION_TASK", false, true, false, true, sameTypePairs(true)),
    SPA_CUSTOM(SPAConstants.SPA_CUSTOM, "SPA_CUSTOM_TASK", false, true, true, true, sameTypePairs(true)),
    UNUSED("UNUSED", "UNUSED", false, false, false, false, null);

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(TaskType.class);

    private final String value;

    private final String nlsId;

    private final boolean isQuickCheck;

    private final boolean isValidForOnPrem;

    private final boolean isValidForAutoDb;

    private final boolean supportsRemoteExecution;

    private final Map<ExecutionType, Set<ExecutionType>> execTypes;

    TaskType(String value, String nlsId, boolean isQuickCheck, boolean isValidForOnPrem, boolean isValidForAutoDb,
            boolean supportsRemoteExecution, Map<ExecutionType, Set<ExecutionType>> execTypes)
    {
        this.value = value;
        this.nlsId = nlsId;
        this.isQuickCheck = isQuickCheck;
        this.isValidForOnPrem = isValidForOnPrem;
        this.isValidForAutoDb = isValidForAutoDb;
        this.supportsRemoteExecution = supportsRemoteExecution;
        this.execTypes = execTypes;
    }

    private static Map<ExecutionType, Set<ExecutionType>> sameTypePairs(boolean withConvertSqlset)
    {
        Map<ExecutionType, Set<ExecutionType>> pairs = new LinkedHashMap<ExecutionType, Set<ExecutionType>>();
        for (ExecutionType t : Arrays.asList(ExecutionType.EXPLAIN_PLAN, ExecutionType.TEST_EXECUTE, ExecutionType.HYBRID))
        {
            pairs.put(t, Collections.unmodifiableSet(EnumSet.of(t)));
        }
        if (withConvertSqlset)
        {
            pairs.put(ExecutionType.CONVERT_SQLSET,
                    Collections.unmodifiableSet(EnumSet.of(ExecutionType.EXPLAIN_PLAN, ExecutionType.TEST_EXECUTE)));
        }
        return Collections.unmodifiableMap(pairs);
    }

    public String getValue()
    {
        return value;
    }

    public String getNLSId()
    {
        return nlsId;
    }

    public boolean isQuickCheck()
    {
        return isQuickCheck;
    }

    public boolean isValidForOnPrem()
    {
        return isValidForOnPrem;
    }

    public boolean isValidForAutoDb()
    {
        return isValidForAutoDb;
    }

    public boolean supportsRemoteExecution()
    {
        return supportsRemoteExecution;
    }

    /**
     * Allowed pre-change and post-change execution types on premises; null for the types that the
     * API doesn't create.
     */
    public Map<ExecutionType, Set<ExecutionType>> getOnPremExecTypeNames()
    {
        return isValidForOnPrem ? execTypes : null;
    }

    /**
     * Allowed pre-change and post-change execution types on autonomous databases; null where the
     * type is not valid there.
     */
    public Map<ExecutionType, Set<ExecutionType>> getAutoDbExecTypeNames()
    {
        return isValidForAutoDb ? execTypes : null;
    }

    public static TaskType fromInternalValue(String v) throws IllegalArgumentException
    {
        for (TaskType t : TaskType.values())
        {
            if (t.value.equalsIgnoreCase(v))
            {
                return t;
            }
        }
        s_log.error(MessageFormat.format("[PERF] [SPA]: Invalid task type {0}", v));
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_TASK_TYPE", v));
    }
}
