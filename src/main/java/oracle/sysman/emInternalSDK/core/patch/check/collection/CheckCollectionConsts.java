package oracle.sysman.emInternalSDK.core.patch.check.collection;

/**
 * Collector names, collector class names, collection source definitions and argument names shared
 * by checkers, collectors and builders. Values must match what the other side looks up, so
 * renaming a string here changes lookups elsewhere.
 */
public final class CheckCollectionConsts
{

  /**
   * Collector names used by checkers
   */
  /**
   * COLLECTOR_NAME_RUN_PREREQ is used to define run prereq collector
   */
  public static final String COLLECTOR_NAME_RUN_PREREQ = "Run_Prereq";

  /**
   * Collector name for the patch tool prerequisite run, kept apart from the plain run prereq
   * collector.
   */
  public static final String COLLECTOR_NAME_RUN_PATCHTOOL_PREREQ = "Run_Patchtool_Prereq";
  /** COLLECTOR_NAME_HOST_LEVEL_PHASE is used to define host level phase collector **/
  public static final String COLLECTOR_NAME_HOST_LEVEL_PHASE = "Run_host_level_prereqs";

  /** COLLECTOR_NAME_HOME_LEVEL_PHASE is used to define home level phase collector **/
  public static final String COLLECTOR_NAME_HOME_LEVEL_PHASE = "Run_home_level_prereqs";
  /** COLLECTOR_NAME_CHECK_HOST_NORMAL_CREDS is used to define host normal credentials collector **/
  public static final String COLLECTOR_NAME_CHECK_HOST_NORMAL_CREDS = "GCCheckHostNormalCreds";

  /** COLLECTOR_NAME_CHECK_HOME_NORMAL_CREDS is used to define home normal credentials collector**/
  public static final String COLLECTOR_NAME_CHECK_HOME_NORMAL_CREDS = "GCCheckHomeNormalCreds";

  /** COLLECTOR_NAME_CHECK_HOME_PRIV_CREDS is used to define home privileged credentials collector**/
  public static final String COLLECTOR_NAME_CHECK_HOME_PRIV_CREDS = "GCCheckHomePrivCreds";

  /** REMOTE_CHECK_CREDS_COLLECTOR_CLASS is used to define remote credentials collector class**/
  public static final String REMOTE_CHECK_CREDS_COLLECTOR_CLASS =
      "oracle.sysman.core.patch.check.collection.RemoteCredsCheckCollector";
  /** MULTI_PURPOSE_COLLECTOR_CLASS is used to define multi purpose collector class**/
  public static final String MULTI_PURPOSE_COLLECTOR_CLASS =
      "oracle.sysman.core.patch.check.collection.MutliPurposeDPStepCollector";

  /** HOST_LEVEL_PHASE_COLLECTOR_CLASS is used to define host level phase collector class**/
  public static final String HOST_LEVEL_PHASE_COLLECTOR_CLASS =
      "oracle.sysman.core.patch.check.collection.HostLevelPhaseCollector";

  /** HOME_LEVEL_PHASE_COLLECTOR_CLASS is used to define home level phase collector class**/
  public static final String HOME_LEVEL_PHASE_COLLECTOR_CLASS =
      "oracle.sysman.core.patch.check.collection.HomeLevelPhaseCollector";

  /**
   * MAIN_COMPUTATIONAL_JOBSTEP_DEF is used to define main computational job step collection source
   * 
   * @see CollectionSourceDef
   * @see CollectionSourceType
   * @see CollectionSourceType#JOBSTEP
   */
  public static final CollectionSourceDef MAIN_COMPUTATIONAL_JOBSTEP_DEF = new CollectionSourceDef("evaluateExpression",
      CollectionSourceType.JOBSTEP);

  /**
   * MAIN_DIRECTIVE_JOBSTEP_DEF is used to define main directive job step collection source
   * 
   * @see CollectionSourceDef
   * @see CollectionSourceType
   * @see CollectionSourceType#JOBSTEP
   **/
  public static final CollectionSourceDef MAIN_DIRECTIVE_JOBSTEP_DEF = new CollectionSourceDef("inlineTransferExec",
      CollectionSourceType.JOBSTEP);

  /**
   * ARG_NAME_CHECK_MSG_CLASS_NAME is used as collection argument name designates check message
   * class name of the collector
   */
  public static final String ARG_NAME_CHECK_MSG_CLASS_NAME = "checkMsgClassName";
  /** ARG_NAME_CHECKER_ID is used as collection argument name designates checker id of the collector **/
  public static final String ARG_NAME_CHECKER_ID = "checkerID";
  /** ARG_NAME_COLLECTOR_LIST is used as collection argument name designates list of the collectors **/
  public static final String ARG_NAME_COLLECTOR_LIST = "collectorList";
  /**
   * ARG_NAME_DPSTEP_LIST is used as collection argument name designates list of dpsteps
   * 
   */
  public static final String ARG_NAME_DPSTEP_LIST = "dpStepList";

  /**
   * ARG_NAME_JOBSTEP_LIST is used as collection argument name designates list of job steps
   * 
   */
  public static final String ARG_NAME_JOBSTEP_LIST = "jobStepList";

  /**
   * Directive step names
   */
  public static final String DIRECTIVE_STEP_NAME_CREATE_STAGE_LOC = "createStageDirectory";

  /**
   * Separator between patch ids in a single string, for example "111;222" for two patches.
   * Changing it breaks splitting of strings already built with this value.
   */
  public static final String PATCH_ID_SEPERATOR = ";";

}
