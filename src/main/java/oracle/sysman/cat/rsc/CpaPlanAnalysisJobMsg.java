/*
 * Supplies the English texts of the consolidation analysis job: step names, echoes of its input
 * parameters and progress log lines, held as key/text pairs that ListResourceBundle looks up by
 * key. A locale bundle that lacks a key falls back to this bundle through ResourceBundle's parent
 * chain, so every key a caller asks for must be present here. Texts containing {0}, {1} or {2}
 * come back from the bundle unchanged; filling them in is left to the caller, which must pass its
 * arguments in that numbered order.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * Base (English) texts of the consolidation scenario analysis job; the locale bundles
 * CpaPlanAnalysisJobMsg_xx translate the same keys.
 */
public class CpaPlanAnalysisJobMsg extends ListResourceBundle
{
     /**
      * Each row is a String key and its text. Keys are matched exactly, case included, both
      * against what callers pass and against the rows of the locale bundles. A key listed twice
      * would leave only one of its texts reachable, and a null key or text makes the bundle fail
      * when it builds its lookup. Example: consideredRscReqCap formatted with
      * java.text.MessageFormat and the arguments CPU, db01 and 4 gives "Considered resource CPU:
      * db01, required capacity: 4".
      */
     static final Object[][] contents= 
     {
      {"CpaScenarioAnalysis","Consolidation Planner - Scenario Analysis"},
      {"doAnalysis","Scenario Analysis"},
      {"prepareForAnalysis","Prepare for Analysis"},
      {"evalDatabaseRules","Evaluate Database Rules"},
      {"evalOneDatabaseRules","Evaluate Rules for Database"},
      {"evalOneDatabasePlanRules","Evaluate Rules for Database in Scenario Context"},
      {"evalPlanRules","Evaluate Scenario Rules"},
      {"calcSrcResReq","Calculate Resource Requirements for Source Servers"},
      {"calcDestResReq","Calculate Resource Usages for Destination Servers"},
      {"doScenarioAnalysis","Perform Scenario Analysis"},
      {"AnalysisCompleted","Complete Analysis"},
      {"AnalysisFailed","Handle Analysis Failure"},
      {"planID","Scenario ID"},
      {"returnValue","Return value: {0}"},
      {"consideredResource","Considered resource {0}: {1}"},
      {"mappedResource","Mapped and considered resource {0}: {1}"},
      {"updateRscReq","Update {0} with total resource requirements {1}"},
      {"totalRscReq","Total requirements for resource {0} are {1}"},
      {"totalRscUsage","Total usages for resource {0} are {1}"},
      {"consideredRscReqCap","Considered resource {0}: {1}, required capacity: {2}"},
      {"consideredRscReqMax","Considered resource {0}: {1}, required maximum server-level capacity per hour: {2}"},
      {"forResource","For resource {0}"},
      {"upcateCapacity","Update {0} with found capacity {1}"},
      {"sourceServerProcessed","Source server {0} was processed for destination server index {1} name {2}."},
      {"skipServer","Already processed, skip source server {0}"},
      {"consolidateServer","Consolidate source server {0}"},
      {"indexFittingTarget","Index of the fitting target found: {0}"},
      {"fitUpdateTarget","Fit and update planned usages for destination server"},
      {"addSourceInTarget","Add source server to the mapping list of the destination server"},
      {"noFittingFound","No fitting target found"},
      {"addNewServer","Add new server"},
      {"addNewSharedServer","Add new shared server"},
      {"fitSourceInNewTarget","Fit source server into the new server"},
      {"rscReqExceedLimit","Resource requirement exceeds limit for hour {0}"},
      {"rscReqWithinLimit","Resource requirement is within limit for item {0}"},
      {"cannotConsolidateSource","Source server {0} could not be consolidated"},
      {"insertRecord","Inserted record into {0} for {1}"},
      {"fitInNewServer","Fitted into new server"},
      {"finishConsolidation","Consolidation of source servers finished"},
      {"updateAnalysisStatus","Update analysis status to: {0}"},
      {"p_item_id","Resource ID parameter: {0}"},
      {"p_mapping_item_id","Mapped resource ID parameter: {0}"},
      {"p_plan_id","Scenario ID parameter: {0}"},
      {"project_id","Project ID parameter: {0}"},
      {"p_job_id","Job ID: {0}"},
      {"p_job_name","Job name: {0}"},
      {"p_job_execution_id","Job execution ID parameter: {0}"},
      {"p_job_step_id","Job step ID parameter: {0}"},
      {"usage_measurement","Usage measurement parameter: {0}"},
      {"applicable_dates","Applicable dates parameter: {0}"},
      {"aggregation_method","Aggregation method parameter: {0}"},
      {"start_date","Start date parameter: {0}"},
      {"end_date","End date parameter: {0}"},
      {"l_plan_type","Scenario type parameter: {0}"},
      {"l_use_template_flag","Use template flag parameter {0}"},
      {"l_template_type","Template type parameter: {0}"},
      {"l_use_new_server_flag","Use new server flag parameter {0}"},
      {"l_targets","Number of destination servers: {0}"},
      {"l_sources","Number of source servers: {0}"},
      {"l_ratio","Consolidation ratio: {0}"},
      {"l_total_points","Total points checked: {0}"},
      {"l_not_ok_points","Violation points: {0}"},
      {"l_confidence","Consolidation confidence: {0}"},
      {"l_violation","Violations: {0}"},
      {"l_exception","Exceptions: {0}"},
      {"l_manual_mappings","Manual mappings: {0}"},
      {"l_cat_target_guid","Target GUID: {0}"},
      {"l_target_server_name","Destination server name: {0}"},
      {"l_use_all_targets_flag","Use all targets flag parameter {0}"},
      {"l_targets_shared","Targets shared parameter {0}"},
      {"l_reason","Reason for consolidation exception: {0}"}
     };

  /**
   * ListResourceBundle reads these rows to build its lookup table, and getString answers from that
   * table. A key found neither here nor in a parent bundle ends in MissingResourceException.
   */
  @Override
  public Object[][] getContents()
  {
    // The static table itself is returned, so every instance of this bundle shares one array.
    return contents;
  }
}
