/*
 * Maps stored task-type strings to the two constants and back. Requests come in through
 * fromInternalValue; getValue and getNLSId both give the same stored string back out.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo;

import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.util.WorkloadAnalysisConstants;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Workload analysis task types, as the advisor task stores them; the value is also the key of
 * the type's display name.
 */
public enum TaskType {
  ONE_TIME(WorkloadAnalysisConstants.ONE_TIME_TASK_TYPE),
  AUTO(WorkloadAnalysisConstants.AUTO_TASK_TYPE);

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(TaskType.class);

  private final String value;

  TaskType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  public String getNLSId() {
    return value;
  }

  /**
   * Matches against the stored value, not the constant name, ignoring case. A null or unknown v
   * matches nothing, because equalsIgnoreCase(null) is false. It is then logged and rejected as an
   * InvalidParameter error.
   */
  public static TaskType fromInternalValue(String v) throws IllegalArgumentException {
    for (TaskType t : TaskType.values()) {
      if (t.value.equalsIgnoreCase(v)) {
        return t;
      }
    }
    s_log.error(MessageFormat.format("[PERF] [WkldAnalysis]: Invalid task type {0}", v));
    throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_TASK_TYPE", v));
  }
}
