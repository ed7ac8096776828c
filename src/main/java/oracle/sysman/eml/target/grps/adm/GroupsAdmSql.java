/*
 * Holds the JDBC statement text for group administration: anonymous PL/SQL blocks that call
 * procedures of em_groups_ui and a function of mgmt_group, plus plain SELECTs on mgmt_metrics and
 * mgmt_target_types. Each ? is a positional placeholder, so callers must bind or register exactly
 * as many parameters as a string has, in that order.
 */
package oracle.sysman.eml.target.grps.adm;

public final class GroupsAdmSql 
{

  public static final String getGroupDef = "begin em_groups_ui.get_group_def(?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";

  public static final String getSystemDef = "begin em_groups_ui.get_system_def(?,?,?,?,?,?,?,?,?,?,?,?,?); end;";

  public static final String updateGroup = "begin em_groups_ui.update_group(?,?,?,?,?,?,?,?,?,?,?); end;";

  public static final String updateRedundancyGroup = "begin em_groups_ui.update_redundancy_group(?,?,?,?,?,?,?,?,?); end;";

  public static final String updateSystem = "begin em_groups_ui.update_system(?,?,?,?,?,?,?,?,?,?,?,?,?); end;";

  public static final String getApplicableMemTgtTypes = "begin em_groups_ui.get_applicable_mem_tgt_types(?,?); end;";

  /**
   * Takes two binds, both compared with target_type: the first filters the returned metric
   * columns, and the second filters the subquery that picks the allowed metric names; DISTINCT
   * drops duplicate rows.
   */
  public static final String getApplicableChartMetrics = "SELECT DISTINCT target_type, metric_column, " + " column_label, column_label_nlsid, " + " metric_name, metric_label, metric_label_nlsid, metric_guid " + " FROM mgmt_metrics " + " WHERE target_type = ? AND ( metric_type = 0 " + "    OR metric_type = 6 ) AND NOT (metric_name = 'Response' and metric_column = 'Status') " + "AND metric_name IN " + "     ( SELECT metric_name " + "        FROM mgmt_metrics " + "       WHERE target_type = ?" + "           AND ( metric_type = 2" + "              OR metric_type = 5 ) " + "         AND metric_column = ' ' " + "         AND num_keys = 0" + "          AND usage_type = 0 " + "                           )";

  /**
   * The first ? receives the function's return value, so it must be registered as an out
   * parameter, and the single argument is bound second.
   */
  public static final String getEligibleMemberType = "begin ? := mgmt_group.get_rgroup_eligible_mtypes(?); end;";

  public static final String getAvailableColumns = "begin em_groups_ui.get_avail_columns_list(?,?,?); end;";

  public static final String getAllTargetTypes = "SELECT DISTINCT target_type FROM mgmt_target_types";

  public static final String getRemovedTypes = "begin em_groups_ui.get_removed_type(?,?,?); end;";

  public static final String getApplicableMemberTargets = "begin em_groups_ui.get_applicable_member_targets(?,?); end;";
}
