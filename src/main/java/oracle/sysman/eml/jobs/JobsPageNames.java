/*
 * Declares the page names of the job screens as string constants. Each value starts with "jobs/",
 * and the next path segment groups it ("ca", "mtca", "mt", "main", or none). Because this is an
 * interface, every field is implicitly public, static and final, and any class that implements it
 * inherits the names.
 */
package oracle.sysman.eml.jobs;

/**
 * This interface contains the JSP page names of the jobs pages.
 */
public interface JobsPageNames
{
  /**
   * The "jobs/ca/" group starts here. The Java names do not always match their values: the usage
   * page below ends in "credUsagePage", while its "mtca" and "mt" counterparts end in "credUsage".
   */
  public static final String JOBS_CA_GENERAL_PAGE = "jobs/ca/general";
  public static final String JOBS_CA_PARAMETERS_PAGE = "jobs/ca/parameters";
  public static final String JOBS_CA_CREDENTIALS_PAGE = "jobs/ca/credentials";
  public static final String JOBS_CA_CREDENTIALS_USAGE_PAGE = "jobs/ca/credUsagePage";
  public static final String JOBS_CA_ACCESS_PAGE = "jobs/ca/access";
  public static final String JOBS_CA_ADD_ACCESS_PAGE = "jobs/ca/addAccess";
  /**
   * The "jobs/mtca/" group has its per-task pages one level deeper, under "jobs/mtca/task/".
   */
  public static final String JOBS_MT_CA_GENERAL_PAGE = "jobs/mtca/general";
  public static final String JOBS_MT_CA_TASKS_PAGE = "jobs/mtca/tasks";
  public static final String JOBS_MT_CA_ACCESS_PAGE = "jobs/mtca/access";
  public static final String JOBS_MT_CA_TASK_GENERAL_PAGE = "jobs/mtca/task/general";
  public static final String JOBS_MT_CA_TASK_PARAMETERS_PAGE = "jobs/mtca/task/parameters";
  public static final String JOBS_MT_CA_TASK_CREDENTIALS_PAGE = "jobs/mtca/task/credentials";
  public static final String JOBS_MT_CA_TASK_CREDENTIAL_USAGE_PAGE = "jobs/mtca/task/credUsage";
  /**
   * This select-task-type page sits under "jobs/mtca/", while JOBS_CREATE_SEL_TASK_TYPE below sits
   * under "jobs/main/", so the two are separate pages.
   */
  public static final String JOBS_CREATE_MT_CA_SEL_TASK_TYPE = "jobs/mtca/selectTaskType";
  public static final String JOBS_ADD_CA_PAGE = "jobs/ca/addCA";
  public static final String JOBS_CA_LIST_PAGE = "jobs/ca/caList";
  public static final String JOBS_MT_TASK_GENERAL_PAGE = "jobs/mt/task/general";
  public static final String JOBS_MT_TASK_PARAMETERS_PAGE = "jobs/mt/task/parameters";
  public static final String JOBS_MT_TASK_CREDENTIALS_PAGE = "jobs/mt/task/credentials";
  public static final String JOBS_MT_TASK_CREDENTIAL_USAGE_PAGE = "jobs/mt/task/credUsage";
  /**
   * This value lies directly under "jobs/", with no group segment.
   */
  public static final String JOBS_RESULTS_TASK_PAGE = "jobs/task";
  public static final String CONFIRM_JOB_ACTION_PAGE = "jobs/confirmationPage";
  public static final String JOBS_CREATE_NOTIF_PAGE = "jobs/main/jobCreateNotif";
  public static final String JOBS_CREATE_SEL_TASK_TYPE = "jobs/main/selectTaskType";
}
