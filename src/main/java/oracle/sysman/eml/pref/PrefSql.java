/*
 * Holds SQL queries and PL/SQL call strings for the preference pages as static constants, which
 * callers prepare and fill through positional ? binds in the order the marks appear in the text.
 * Some strings also carry {0} and {1} placeholders that must be substituted before the statement
 * is prepared, and the doubled quotes in two of them collapse to single quotes only through
 * MessageFormat. Strings beginning with begin are anonymous PL/SQL blocks, and those of the form ?
 * := call a function whose result comes back through the first bind. getJobTypes is assembled
 * once, when the class is initialised, from a code taken from JobTypeCategory.
 */
package oracle.sysman.eml.pref;

import oracle.sysman.emSDK.job.model.JobTypeCategory;

/**
 * This class holds the static strings (sql statement or plsql call) used for
 * preferences.
 * 
 */
public class PrefSql
{
  /**
   * Every member is a static constant, so an instance holds no state and the constructor does
   * nothing.
   */
  public PrefSql()
  {
  }

  /**
   * Takes no binds and returns one row per distinct target type, with no ORDER BY, so the row
   * order is not defined.
   */
  public final static String getTargetTypes = "select distinct target_type from mgmt_targets";

  /**
   * Aliases target_type as type_display_name, so both columns carry the same value and the sort is
   * on the raw type name.
   */
  public final static String getTargetTypesWithDisplayName = " select distinct target_type, target_type type_display_name "
                                                           + " from mgmt_targets " + " order by type_display_name ";

  /**
   * The inner join on target_guid keeps only types that have at least one target with a row in
   * mgmt_metric_thresholds. DISTINCT removes the duplicates the join produces when a target has
   * many threshold rows.
   */
  public final static String getTargetTypesWithThresholds = " select distinct tgt.target_type, tgt.target_type type_display_name "
                                                          + "   from mgmt_targets tgt, mgmt_metric_thresholds thr "
                                                          + "  where tgt.target_guid=thr.target_guid "
                                                          + "  order by type_display_name ";

  /**
   * Takes one bind, the target type, and returns that type's target names in sorted order.
   */
  public final static String getTargetsForTargetType = " select target_name from mgmt_targets " + " where target_type = ? "
                                                     + " order by target_name ";
  
  /**
   * Takes one bind, the target type of the contained member. It returns each distinct name and
   * type of a source target in an association whose type extends 'contains' and whose destination
   * target has the bound type.
   */
  public final static String getCompositeTypes = " SELECT DISTINCT " +
  		"ct.target_name, ct.target_type " + 
		"   FROM mgmt_assoc_instances a, " +
		"        mgmt_assoc_type_extends d, " +
		"        mgmt_targets ct, " +
		"        mgmt_targets mt " +
		"  WHERE d.extended_assoc_type = 'contains' " +
		"    AND a.assoc_type = d.assoc_type " +
		"    AND ct.target_guid = a.source_me_guid " +
		"    AND mt.target_guid = a.dest_me_guid " +
		"    AND mt.target_type = ? ";
  
  /**
   * Takes no binds and returns every target. Unlike getTargetTypesWithDisplayName, it reads
   * type_display_name from mgmt_targets itself, so a type repeats once for each of its targets.
   */
  public final static String getTargetsForAllTargetTypes = " select target_name, target_type, type_display_name " + " from mgmt_targets "
                                                         + " order by type_display_name ";

  /**
   * Anonymous PL/SQL block with four positional binds, which must be set or registered in the
   * procedure's parameter order.
   */
  public final static String getMetricsForRule = "begin mgmt_preferences.get_metrics_for_rule(?,?,?,?); end; ";

  /**
   * The (+) is an Oracle outer join on mgmt_category_map. A policy with no category mapping still
   * comes back once with a null category_name, and a policy with several mappings comes back once
   * per mapping. The only bind is the target type.
   */
  public final static String getPoliciesForRule = " select policy_name, policy_label_nlsid, policy_type, category_name, violation_level "
                                                + "   from mgmt_policies, mgmt_category_map " + "  where mgmt_policies.target_type = ? "
                                                + "    and mgmt_policies.POLICY_GUID = mgmt_category_map.OBJECT_GUID (+) ";

  // Variant of the above method
  public final static String getPoliciesForRuleNLS = " select r.policy_name, r.policy_label_nlsid, c.category_name, " + 
     "        NVL(MGMT_MESSAGE.GET_MESSAGE( " +
     "            R.POLICY_LABEL_NLSID, 'POLICY', ?, ?, R.POLICY_NAME), "+
     "            R.POLICY_NAME) POLICY_LABEL, " +
     "        NVL(MGMT_MESSAGE.GET_MESSAGE( " +
     "            C.CATEGORY_NAME_NLSID, 'CATEGORY', ?, ?, C.CATEGORY_NAME), " +
     "            C.CATEGORY_NAME) CATEGORY_LABEL, " +
     "        r.violation_level " +
     "   FROM " +
     "      MGMT_POLICIES R, " +
     "      MGMT_CATEGORIES C, " +
     "      MGMT_CATEGORY_MAP CM " +
     "   WHERE  R.TARGET_TYPE = ? " +
     "          AND R.POLICY_TYPE = 2 " +
     "          AND R.POLICY_GUID = CM.OBJECT_GUID " +
     "          AND CM.CATEGORY_NAME = C.CATEGORY_NAME " +
     "          AND C.CLASS_NAME = 'Functional' ";

  /**
   * {0} is replaced by the whole job_type condition, operator included, before the statement is
   * prepared. Four binds follow in order: name pattern, owner pattern, target type and row limit;
   * both patterns pass through upper(). A job is returned only if it has an extended target of
   * that type and at least one execution summary with a status outside 5, 8 and 14. Example: with
   * {0} set to "= ?", the job type becomes the first of five binds.
   */
  public final static String getJobsForType = " select distinct job_name, job_owner, job.job_type, "
                                            + "        ji.job_type_category "
                                            + "   from mgmt_job job, mgmt_job_type_max_versions mv, "
                                            + "        mgmt_job_type_info ji "
                                            + "  where job.job_type {0} "
                                            + "    and job.job_name like upper(?) "
                                            + "    and job.job_owner like upper(?) "
                                            + "    and job.system_job+0 = 0 "
                                            + "    and job.job_status != 5"
                                            + "    and exists (select 1 "
                                            + "                  from mgmt_job_ext_targets et, mgmt_targets t "
                                            + "                 where et.target_guid=t.target_guid "
                                            + "                   and et.job_id=job.job_id "
                                            + "                   and t.target_type = ? "
                                            + "               ) "
                                            + "    and exists (select 1 "
                                            + "                  from mgmt_job_exec_summary es " + "                 where es.job_id = job.job_id "
                                            + "                   and es.status not in (5, 8, 14) " + "               ) "
                                            + "    and job.job_type=mv.job_type "
                                            + "    and job.job_type_major_version=mv.major_version "
                                            + "    and mv.job_type_id=ji.job_type_id "
                                            + "    and rownum <= ? ";

  /**
   * Applies the same filters as getJobsForType, and adds {1}, which must be a parenthesised list
   * for the IN test on target names. Binds follow the order of the text: any in {0}, name pattern,
   * owner pattern, target type, any in {1}, then the row limit. Example: {0} = "= ?" and {1} =
   * "(?,?)" give seven binds: job type, name, owner, target type, two target names and limit.
   */
  public final static String getJobsForTargets = " select job_name, job_owner, job.job_type, "
                                               + "        ji.job_type_category "
                                               + "   from mgmt_job job, mgmt_job_type_max_versions mv, "
                                               + "        mgmt_job_type_info ji "
                                               + "  where job.job_type {0} "
                                               + "    and job.job_name like upper(?) "
                                               + "    and job.job_owner like upper(?) "
                                               + "    and job.system_job+0 = 0 "
                                               + "    and job.job_status != 5"
                                               + "    and exists (select 1 "
                                               + "                  from mgmt_job_ext_targets et, mgmt_targets t "
                                               + "                 where et.target_guid=t.target_guid "
                                               + "                   and et.job_id=job.job_id "
                                               + "                   and t.target_type = ? "
                                               + "                   and t.target_name in {1}" + "               ) "
                                               + "    and exists (select 1 "
                                               + "                  from mgmt_job_exec_summary es " + "                 where es.job_id = job.job_id "
                                               + "                   and es.status not in (5, 8, 14) " + "               ) "
                                               + "    and job.job_type=mv.job_type "
                                               + "    and job.job_type_major_version=mv.major_version "
                                               + "    and mv.job_type_id=ji.job_type_id " + "    and rownum <= ? ";

  // {0} and {1} are MessageFormat arguments, so quotes in the literal are doubled
  public final static String getJobTypesForType = " select distinct job.job_type, info.job_type_category, "
                                                + "        count(job_name) job_count " + "   from mgmt_job job, "
                                                + "        mgmt_job_single_target_types types, "
                                                + "        mgmt_job_type_info info, "
                                                + "        mgmt_job_type_max_versions mv " + "  where job.job_type = mv.job_type "
                                                + "    and job.job_type_major_version = mv.major_version "
                                                + "    and mv.job_type_id = types.job_type_id "
                                                + "    and mv.job_type_id = info.job_type_id " + "    and job.target_type in {0} "
                                                + "    and job.system_job+0 = 0 " + "    and job.job_status != 5"
                                                + "    and (types.single_target_type = ''all'' "
                                                + "      or types.single_target_type = ?) "
                                                + "    and exists (select 1 "
                                                + "                  from mgmt_job_exec_summary es "
                                                + "                 where es.job_id = job.job_id " + "                   and es.status not in (5, 8, 14) "
                                                + "                ) "
                                                + "  group by job.job_type, info.job_type_category ";

  /**
   * {0} is the parenthesised list of target names and {1} the list of job target types. Binds run
   * in text order: target type, any in {0}, any in {1}, then the single target type. The doubled
   * quotes around all become 'all' only after MessageFormat. Rows are grouped by job type and
   * category, and job_count counts one row per joined job target, so a job linked to two of the
   * listed targets adds 2.
   */
  public final static String getJobTypesForTargets = " select distinct job.job_type, info.job_type_category, "
                                                   + "        count(job_name) job_count "
                                                   + "   from mgmt_job job, "
                                                   + "        mgmt_job_single_target_types types, "
                                                   + "        mgmt_job_type_info info, "
                                                   + "        mgmt_job_target jt, "
                                                   + "        mgmt_targets targets, "
                                                   + "        mgmt_job_type_max_versions mv "
                                                   + "  where job.job_type = mv.job_type "
                                                   + "    and job.job_type_major_version = mv.major_version "
                                                   + "    and mv.job_type_id = types.job_type_id "
                                                   + "    and mv.job_type_id = info.job_type_id "
                                                   + "    and job.system_job+0 = 0 " + "    and job.job_status != 5"
                                                   + "    and targets.target_type = ? "
                                                   + "    and targets.target_name in {0} "
                                                   + "    and targets.target_guid = jt.target_guid "
                                                   + "    and jt.job_id = job.job_id " + "    and job.target_type in {1} "
                                                   + "    and (types.single_target_type = ''all'' "
                                                   + "      or types.single_target_type = ?) " + "    and exists (select 1 "
                                                   + "                  from mgmt_job_exec_summary es "
                                                   + "                 where es.job_id = job.job_id "  + "                   and es.status not in (5, 8, 14) "
                                                   + "                ) "
                                                   + "  group by job.job_type, info.job_type_category ";

  /**
   * Takes one bind, the execution id, compared as given with execution_id. It counts the type 2
   * annotations on events recorded against that execution's state changes, and returns a single
   * row with 0 when there are none.
   */
  public final static String getJobExecNotifCount = " SELECT count(e.event_instance_id) count "
                                                  + " FROM   em_event_annotations e "
                                                  + " WHERE  e.annotation_type = 2 "
                                                  + " AND    e.event_instance_id IN ( SELECT js.event_guid "
                                                  + "                                 FROM   mgmt_job_state_changes js "
                                                  + "                                 WHERE  js.execution_id = ? "
                                                  + "                                 AND    js.event_guid IS NOT NULL ) ";

  /**
   * Pairs each of the execution's state changes with its type 2 annotation, oldest first. Here the
   * execution id is bound as hexadecimal text and converted by hextoraw, unlike the count query
   * above, which binds it unconverted.
   */
  public final static String getJobExecNotif = " SELECT state.occurred, state.newstate, state.state_change_guid, "
                                             + "        annot.annotation_date timestamp, annot.annotation_msg message, annot.event_instance_id "
                                             + "   FROM mgmt_job_state_changes state, "
                                             + "        em_event_annotations annot "
                                             + "  WHERE state.execution_id = hextoraw(?) "
                                             + "    AND state.event_guid = annot.event_instance_id "
                                             + "    AND state.event_guid IS NOT NULL "
                                             + "    AND annot.event_instance_id IS NOT NULL " + "    AND annot.annotation_type = 2 "
                                             + "  ORDER BY state.occurred asc ";

  /**
   * The HIDDEN category code is concatenated into the text when the class is initialised, so the
   * string is fixed from then on. The correlated subquery keeps only each job type's highest major
   * version. The join with MGMT_JOB_SINGLE_TARGET_TYPES yields one row per job type and single
   * target type pair. No binds.
   */
  public final static String getJobTypes = "  SELECT DISTINCT ji.job_type, single_target_type target_type "
                                         + "    FROM MGMT_JOB_SINGLE_TARGET_TYPES stt, "
                                         + "         MGMT_JOB_TYPE_INFO ji, MGMT_JOB_TYPE_MAX_VERSIONS mv "
                                         + "   WHERE ji.job_type_id=stt.job_type_id " + "     AND ji.job_type_id=mv.job_type_id "
                                         + "     AND ji.job_type=mv.job_type " + "     AND ji.job_type_category!="
                                         + JobTypeCategory.HIDDEN.getCode() + "     AND mv.major_version"
                                         + "=(SELECT MAX(major_version) "
                                         + "                             FROM MGMT_JOB_TYPE_MAX_VERSIONS "
                                         + "                            WHERE job_type=ji.job_type) ";

  /**
   * Four positional binds, set or registered in the procedure's parameter order.
   */
  public final static String getRuleTargetTypes = "begin mgmt_preferences.get_rule_target_types(?,?,?,?); end; ";

  /**
   * Calls em_monitoring.get_all_key_values with nine binds. The template variant below has the
   * same nine-bind shape and differs only in package.
   */
  public final static String getAllAvailableIndexes = "begin em_monitoring.get_all_key_values(?,?,?,?,?,?,?,?,?); end; ";

  /**
   * Counterpart of getAllAvailableIndexes in em_template, also taking nine positional binds.
   */
  public final static String getAllAvailableIndexesForTemplates = "begin em_template.get_all_key_values(?,?,?,?,?,?,?,?,?); end; ";

  /**
   * The placeholder list must match the procedure's parameters one for one. Adding or removing a
   * parameter means changing this string and every bind call that fills it.
   */
  public final static String createNotifRule = "begin "
                                             + "     mgmt_preferences.create_notification_rule(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end; ";

  /**
   * Calls update_notification_rule, while the next constant calls update_notification_rule_priv.
   * The caller picks one and binds its long positional list in that procedure's parameter order.
   */
  public final static String updateNotifRuleNonPriv = "begin "
                                                    + "     mgmt_preferences.update_notification_rule(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end; ";
  /**
   * Calls the _priv procedure; as with the other rule calls, each placeholder is filled by
   * position.
   */
  public final static String updateNotifRulePriv = "begin mgmt_preferences.update_notification_rule_priv(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end; ";
  /**
   * The privileged delete takes two binds; the non-privileged one on the next line takes one.
   */
  public final static String deleteNotifRulePriv = "begin mgmt_preferences.delete_notification_rule_priv(?,?); end; ";
  /**
   * Single bind, passed to delete_notification_rule.
   */
  public final static String deleteNotifRuleNonPriv = "begin mgmt_preferences.delete_notification_rule(?); end; ";

  /**
   * Calls the same procedure as the next two constants but with four binds instead of three, so
   * the database resolves the call by argument count.
   */
  public final static String getAllNotifRulesOverviewData = "begin mgmt_preferences.get_notification_rules(?,?,?,?); end; ";
  /**
   * Identical text to getPublicNotifRulesOverviewData, so which rules come back depends only on
   * the values bound, not on which of the two constants is used.
   */
  public final static String getMyNotifRulesOverviewData = "begin mgmt_preferences.get_notification_rules(?,?,?); end; ";
  /**
   * Same three-bind call as the line above.
   */
  public final static String getPublicNotifRulesOverviewData = "begin mgmt_preferences.get_notification_rules(?,?,?); end; ";

  /**
   * The read takes six binds; the matching update on the next line takes seven.
   */
  public final static String getRuleConfigDevicesData = "begin mgmt_preferences.get_rule_config_devices_data(?,?,?,?,?,?); end; ";
  /**
   * Seven positional binds to update_rule_devices_data.
   */
  public final static String updateRuleConfigDevicesData = "begin mgmt_preferences.update_rule_devices_data(?,?,?,?,?,?,?); end; ";

  /**
   * Two-bind form of get_assign_dev_to_rules_data; the Priv constant below adds a third bind to
   * the same procedure name.
   */
  public final static String getAssignDevicesToRulesData = "begin mgmt_preferences.get_assign_dev_to_rules_data(?,?); end; ";
  /**
   * Three-bind form of the same procedure, resolved by the database from the argument count.
   */
  public final static String getAssignDevicesToRulesDataPriv = "begin mgmt_preferences.get_assign_dev_to_rules_data(?,?,?); end; ";
  /**
   * Eleven positional binds, filled in the procedure's parameter order.
   */
  public final static String updateAssignData = "begin mgmt_preferences.update_assign_data(?,?,?,?,?,?,?,?,?,?,?); end; ";

  /**
   * Four positional binds.
   */
  public final static String updateNotifRuleOverviewData = "begin mgmt_preferences.update_rule_overview_data(?,?,?,?); end; ";
  /**
   * Fifteen positional binds; each must be set or registered in the procedure's parameter order.
   */
  public final static String getNotifRuleDetailData = "begin mgmt_preferences.get_notification_rule_details(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end; ";

  /**
   * A function call: the first ? receives the result and must be registered as an OUT parameter,
   * and the other two are the function's arguments.
   */
  public final static String isRuleNameForOwnerExisting = "begin ? := emd_notification.rule_exists(?,?); end; ";

  /**
   * Two positional binds.
   */
  public final static String getNotifRuleActionsData = "begin mgmt_preferences.get_rule_devices_data(?,?); end; ";

  /**
   * get_user_pref_email takes one bind, and get_user_email on the next line takes two.
   */
  public final static String getUserPreferencesData = "begin mgmt_preferences.get_user_pref_email(?); end; ";
  /**
   * Two positional binds.
   */
  public final static String getUserEmailAddress = "begin mgmt_preferences.get_user_email(?,?); end; ";
  /**
   * Nine positional binds, while the try_ variant on the next line takes eleven.
   */
  public final static String updateUserPrefData = "begin mgmt_preferences.update_user_pref_data(?,?,?,?,?,?,?,?,?); end; ";
  /**
   * Eleven positional binds.
   */
  public final static String tryUpdateUserPref = "begin mgmt_preferences.try_update_user_pref(?,?,?,?,?,?,?,?,?,?,?); end; ";
  /**
   * Three positional binds.
   */
  public final static String addEmailAddresses = "begin mgmt_preferences.add_email_addresses(?,?,?); end; ";
  /**
   * A function call: the first ? is registered as an OUT parameter for the result, and the next
   * two are inputs.
   */
  public final static String testUserEmails = "begin ? := mgmt_preferences.test_email_devices(?,?); end; ";

  /**
   * Seven binds to create the schedule; the read on the next line takes five.
   */
  public final static String createNotificationSchedule = "begin mgmt_preferences.create_notification_schedule(?,?,?,?,?,?,?); end; ";
  /**
   * Five positional binds.
   */
  public final static String getScheduleDefination = "begin mgmt_preferences.get_schedule_defination(?,?,?,?,?); end; ";
  /**
   * Calls into emd_notification rather than mgmt_preferences, like rule_exists above, with four
   * binds.
   */
  public final static String setDisablingPeriod = "begin emd_notification.disable_schedule(?,?,?,?); end; ";
  // '*' in the search pattern is turned into '%', '_' is escaped with '^'
  public final static String getAvailableUsers = "SELECT user_name "
                                               + "  FROM mgmt_created_users "
                                               + " WHERE user_name <> 'MGMT_VIEW' "
                                               + " AND   deleting <> 1 "
                                               + " AND   user_name like "
                                               + "(select  replace("
                                               + "(SELECT  UPPER "
                                               + "      (       "
                                               + " TRIM       " + " (       " + " DECODE           "
                                               + " (                 " + " INSTR(?,'*'),                   "
                                               + " 0,DECODE(INSTR(?,'%'),            0,'%'||?||'%',?),                    "
                                               + " REPLACE(?,'*','%')           "
                                               + " )        " + " )   " + " ) " + " FROM dual),'_','^_')" + " from dual )"
                                               + " escape '^' " + "  ORDER BY user_name ";

  /**
   * Takes one bind, the profile name, and returns every public rule. The (+) outer joins fill
   * profile_name only when one of that profile's devices of type 1 or 5 is a notifyee of the rule.
   * A null profile_name therefore marks a public rule the profile is not subscribed to.
   */
  public final static String getAssignRulesData = "SELECT DISTINCT rules.rule_name, rules.owner, rules.description, "
                                              + "       subscribed.profile_name "
                                              + "  FROM mgmt_notify_rules rules, "
                                              + "       (SELECT DISTINCT notifyees.rule_name, notifyees.owner, "
                                              + "               notifyees.profile_name "
                                              + "          FROM mgmt_notify_notifyees notifyees, "
                                              + "               mgmt_notify_devices devices "
                                              + "         WHERE devices.profile_name=? "
                                              + "               AND devices.type IN (1,5) "
                                              + "               AND devices.device_name=notifyees.device_name "
                                              + "               AND devices.profile_name=notifyees.profile_name) subscribed "
                                              + " WHERE public_rule=1 "
                                              + "   AND rules.rule_name = subscribed.rule_name(+) "
                                              + "   AND rules.owner = subscribed.owner(+) ";
  /**
   * Four positional binds to subscribe_to_rules.
   */
  public final static String subscribeToRules = "begin "
                                              + "mgmt_preferences.subscribe_to_rules(?,?,?,?); end; ";
  
  /**
   * Function to check if the host/ping monitoring system is enabled 
   */
  public static final String isHostpingSystemEnabled        = "begin ? := em_ping.is_hostping_system_enabled; end;";  
  /**
   * Checks whether the target type has the Response Status metric.
   */
  public static final String isTgtTypeAppForAvail = " SELECT 1 " +
                            " FROM dual "+
                            " WHERE exists(" +
                                         "                 SELECT  1" +
                                         "                 FROM mgmt_metrics m" +
                                         "                 WHERE m.target_type = ?" +
                                         "                 AND metric_name = 'Response'"+
                                         "                 AND metric_column = 'Status'"+ 
                                         ")";

  /**
   * Checks whether the target type has alertable metrics other than
   * Response Status.
   */
  public static final String isTgtTypeAppForMetrics = " SELECT 1 " +
                                              " FROM dual "+
                                              " WHERE exists(" +
                                         "               SELECT  metrics.metric_name" +
                                         "               FROM mgmt_metrics metrics" +
                                         "               WHERE metrics.target_type = ?" +
                                         "               AND NOT (metric_name='Response' AND metric_column='Status')" +
                                         "               AND metrics.usage_type = 0" +
                                         "               AND metrics.metric_label != ' '"+
                                         "               AND metrics.column_label != ' '"+
                                         "               AND (EXISTS (SELECT /*+ INDEX(p) */ policy_guid" +
                                         "                            FROM mgmt_policy_assoc p " + 
                                         "                            WHERE p.policy_type = 1 " +
                                         "                            AND metrics.metric_guid = p.policy_guid)" + 
                                         "                    OR metrics.non_thresholded_alerts = 1)" + 
                                         ") ";

  /**
   * Checks whether targets of the type have policies associated.
   */
  public static final String isTgtTypeAppForPolicies = " SELECT 1 " +
                                                       " FROM dual "+
                                                       " WHERE exists (" +
                                         "                SELECT t.target_type" +
                                         "                FROM mgmt_targets t," + 
                                         "                     mgmt_policy_assoc pa" + 
                                         "                WHERE t.target_type = ?" +
                                         "                      AND t.target_guid=pa.object_guid" + 
                                         "                      AND pa.object_type=2" +
                                         "                      AND pa.policy_type=2" +
                                         ")";

  /**
   * Checks whether any job type supports the target type.
   */
  public static final String isTgtTypeAppForJobs = " Select 1 " +
                           " FROM dual "+
                           " WHERE exists (" +
                                   "                 SELECT 1" +
                                   "                 FROM mgmt_job_single_target_types" +
                                   "                 WHERE single_target_type = ? " +
                           ") ";
}
