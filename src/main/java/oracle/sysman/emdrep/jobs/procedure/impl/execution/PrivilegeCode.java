/*
 * Collects privilege names as public string constants, each holding the same text as its constant
 * name.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.execution;

/**
 * Privilege names for jobs and deployment procedures
 */
public class PrivilegeCode 
{
  /**
   * As compile-time constants these values are inlined into the classes that read them, so
   * changing one requires recompiling those classes.
   */
  public static final String CREATE_JOB = "CREATE_JOB";
  public static final  String VIEW_JOB = "VIEW_JOB";
  public static final  String MANAGE_JOB = "MANAGE_JOB";
  public static final  String FULL_JOB = "FULL_JOB";
  public static final  String EDIT_ANY_CONFIG = "EDIT_ANY_CONFIG";
  public static final  String CREATE_DP = "CREATE_DP";
  public static final  String IMPORT_DP = "IMPORT_DP";
  public static final  String LAUNCH_DP = "LAUNCH_DP";
  public static final  String FULL_DP = "FULL_DP";
  public static final  String GRANT_LAUNCH_DP = "GRANT_LAUNCH_DP";
  public static final  String GRANT_FULL_DP = "GRANT_FULL_DP";
  public static final  String GRANT_VIEW_JOB = "GRANT_VIEW_JOB";
}
