/*
 * A deprecated, closed set of four category constants, each wrapping the matching emSDK job model
 * JobTypeCategory. toString and getValue return that category's name and code. The private
 * constructor prevents further instances, so constants can be compared by identity.
 */
package oracle.sysman.emdrep.jobs.multitask;

/**
 * Categories of job type
 */
@Deprecated
public class JobTypeCategory
{
  public static final JobTypeCategory INTERNAL = new JobTypeCategory(oracle.sysman.emSDK.job.model.JobTypeCategory.INTERNAL);
  public static final JobTypeCategory DRAFT    = new JobTypeCategory(oracle.sysman.emSDK.job.model.JobTypeCategory.DRAFT);
  public static final JobTypeCategory SHARED   = new JobTypeCategory(oracle.sysman.emSDK.job.model.JobTypeCategory.SHARED);
  public static final JobTypeCategory HIDDEN   = new JobTypeCategory(oracle.sysman.emSDK.job.model.JobTypeCategory.HIDDEN);

  private final oracle.sysman.emSDK.job.model.JobTypeCategory m_jobTypeCategory;

  /**
   * Constructor
   * @param cat The job type category
   */
  private JobTypeCategory(oracle.sysman.emSDK.job.model.JobTypeCategory cat)
  {
    m_jobTypeCategory = cat;
  }

  public String toString()
  {
    return m_jobTypeCategory.getName();
  }

  public int getValue()
  {
    return m_jobTypeCategory.getCode();
  }
}
