package oracle.sysman.emdrep.jobs.convertor;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.Job;
import oracle.sysman.emWebservices.inbound.jobs.JobServiceFault;
import oracle.sysman.emWebservices.inbound.jobs.Task;
import oracle.sysman.emWebservices.inbound.jobs.TaskCondition;

/**
 * Handles the dependsOn property, which exists only for tasks of a multi-task job.
 */
public class DependsOnParser extends BaseParser
{
    private static final String[]            PROPERTY_DESCRIPTIONS  = {
        "The parent task this task depends on and the condition to run this task"
    };

    /** logger for this class */
    private static final Logger              s_log                  = Logger.getLogger(DependsOnParser.class);

    private static final String              CONDITION_SUFFIX       = "Of";

    /**
     * @param condition
     * @param verbose
     * @return string representation of given condition
     */
    private String getConditionString(TaskCondition condition, Boolean verbose)
    {
        String strCondition = "";

        // ALWAYS is omitted from non-verbose output because it needs no explicit dependency; in
        // verbose output every condition is shown.
        if (null != condition && (Boolean.TRUE.equals(verbose) || !TaskCondition.ALWAYS.equals(condition))) {
            strCondition = condition.name().toLowerCase();
            // SUCCESS is written as "successOf" and FAILURE as "failureOf"; other conditions keep
            // their lowercased name.
            if (TaskCondition.SUCCESS.equals(condition) || TaskCondition.FAILURE.equals(condition)) {
                // add suffix 'Of'
                strCondition += CONDITION_SUFFIX;
            }
        }
        return strCondition;
    }

    /**
     * verifies the condition as param is valid condition
     *
     * @param strCondition Condition
     * @return TaskCondition
     */
    private TaskCondition getCondition(String strCondition) throws PropertyParsingException
    {
        String valueStr = strCondition;

        // if there suffix like 'Of'
        int pos = valueStr.indexOf(CONDITION_SUFFIX);
        // Only an "Of" after position 0 is stripped, so "successOf" becomes "success"; matching is
        // case insensitive through toUpperCase.
        if (0 < pos) {
            valueStr = valueStr.substring(0, pos);
        }
        TaskCondition condition = null;
        try {
            condition = TaskCondition.valueOf(valueStr.toUpperCase());
        } catch (IllegalArgumentException e) {
            throw new PropertyParsingException("PARSING_TASK_DEPENDS_ERROR", e.getMessage());
        }
        // valueOf never returns null, so failures surface through the IllegalArgumentException
        // path above.
        if (null == condition) {
            throw new PropertyParsingException("PARSING_TASK_DEPENDS_ERROR", strCondition);
        }
        return condition;
    }

    /*
     * (non-Javadoc)
     * @see oracle.sysman.emWebservices.inbound.jobs.JobProperty#marshall(oracle.sysman.emWebservices.inbound.jobs.Job, java.lang.String, java.lang.String)
     */
    @Override
    public void marshall(Job job, String name, String value) throws JobServiceFault
    {
        if (null == value) {
            throw new IllegalStateException("value must not be null");
        }

        /*
         * NOTE: Before this method is invoked, job type would have been registered, hence the down cast to 'Task' can be made.
         * Unchecked cast or null pointer exception is not catered, assuming that the entire property set is consistent.
         */
        Task task = (Task) job;
        // The value is "<condition>" or "<condition>:<parentTaskName>", for example
        // "successOf:task1".
        String dependInfo[] = parse(value, "[:]", 1, 2, "PARSING_TASK_DEPENDS_ERROR");
        // Validate condition specified.
        TaskCondition condition = getCondition(dependInfo[0]);
        // With only a condition the parent task name is passed as null.
        String taskName = (dependInfo.length == 1) ? null : dependInfo[1];

        // Marshall a task from properties object.
        task.getMyJob().addTask(task, condition, taskName);
    }

    /**
     * get property name/value pair that represents the unmarshall'd JobProperty
     * @param taskPrefix properties prefix like 'task.1.', used for sub tasks
     * might be null for other jobs
     * @param convertor
     * @param verbose flag
     * @return the unmarshall'd jobProperty
     */
    @Override
    public String unmarshall(String taskPrefix, Convertor convertor, Boolean verbose)
    {
        // Only task output carries a prefix, so an empty prefix means a top-level job and no
        // dependsOn line.
        if (LangUtil.isEmpty(taskPrefix)) {
            // not a task, so no depends on property
            return "";
        }

        StringBuilder buf = new StringBuilder();
        if (Boolean.TRUE.equals(verbose)) {
            // Add the property header
            buf.append(convertor.getNLSMessage("JOB_DEPENDS_ON_HEADER"));
        }

        Task task = convertor.getTask();
        if (null != task) {
            String parentName = task.getParentName();
            String conditionStr = getConditionString(task.getCondition(), verbose);
            if (!LangUtil.isEmpty(conditionStr)) {
                if (!LangUtil.isEmpty(parentName)) {
                    // The parent name is appended only after a non-empty condition, so a task with
                    // ALWAYS in non-verbose mode writes nothing even when it has a parent.
                    conditionStr += ':' + parentName;
                }
                buf.append(concatNVPair(taskPrefix, Convertor.TOKEN_DEPENDS_ON, conditionStr));
            }
        }
        else { // job type info
            buf.append(concatNVPair(taskPrefix, Convertor.TOKEN_DEPENDS_ON, null, Boolean.FALSE, PROPERTY_DESCRIPTIONS));
        }
        return buf.toString();
    }
}
