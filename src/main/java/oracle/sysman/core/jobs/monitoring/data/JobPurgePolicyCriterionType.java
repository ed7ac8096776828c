package oracle.sysman.core.jobs.monitoring.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Data object for Job Purge Policy Criterion Type
 */
public enum JobPurgePolicyCriterionType
{
  /** Target */
  TARGET(1),
  /** JobType */
  JOB_TYPE(2),
  /** user */
  USER(3),
  /** Job Name */
  JOB_NAME(4),
  /** SystemJob */
  SYSTEM_JOB(5),
  /** StatusNotFailed */
  STATUS_NOT_FAILED(6),

  /**
   * The stray semicolon on its own line ends the constant list after the trailing comma.
   */
  ;

  /**
   * Set up the static map for mapping integers to purge criterion types
   */
  private static final Map<Integer, JobPurgePolicyCriterionType> criterionMappings;

  static
  {
    Map<Integer, JobPurgePolicyCriterionType> cMappings = new HashMap<>();
    for (JobPurgePolicyCriterionType c : JobPurgePolicyCriterionType.values())
    {
      // A duplicate code would silently replace the earlier constant in the map, so each code must
      // be unique.
      cMappings.put(c.value, c);
    }
    criterionMappings = Collections.unmodifiableMap(cMappings);
  }

  /** An int value corresponding to the enumeration */
  private int value;

  /**
   * Get the JobPurgePolicyCriterionType for a criterion type code
   * 
   * @param type
   *          the criterion type code
   * @return JobPurgePolicyCriterionType
   */
  public static JobPurgePolicyCriterionType getJobPurgePolicyCriterionType(Integer type)
  {
    // An unknown code, or a null code, returns null rather than throwing; callers must check the
    // result.
    return criterionMappings.get(type);
  }

  /**
   * JobPurgePolicyCriterionType enum
   * 
   * @param val
   *          value
   */
  JobPurgePolicyCriterionType(int val)
  {
    this.value = val;
  }

}
