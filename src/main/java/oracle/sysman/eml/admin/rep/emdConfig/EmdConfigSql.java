/*
 * Collects SQL text for target and agent administration: PL/SQL blocks for callable statements,
 * plus SELECT queries for prepared statements against the repository target tables. Each ? is a
 * positional bind, so callers bind values in the order the markers appear. Blocks in "? := f(...)"
 * form return a function result at index 1. ctxTypeAppendClause holds a target-type filter
 * fragment whose {0} slot is not a bind marker and has to be filled in as text before the
 * statement is prepared.
 */
package oracle.sysman.eml.admin.rep.emdConfig;

public class EmdConfigSql
{
    public static final String hasPriv            = "begin ? := mgmt_user.has_priv(?,?); end; ";
    /**
     * Same function as hasPriv but with four arguments instead of two; PL/SQL selects the overload
     * by argument count.
     */
    public static final String hasPrivWithGivenTarget = "begin ? := mgmt_user.has_priv(?,?,?,?); end; ";
    public static final String hasPrivWithGivenGroup = "begin ? := em_groups_ui.has_priv_on_group(?,?,?); end; ";
    public static final String getTargetsWithOpPriv = "begin ? := mgmt_target.get_nodes_with_operator_priv(?); end; ";
    /**
     * addTarget, addTarget1 and addTargetWzNullMetaver call one procedure with eight, nine and
     * twelve arguments. Each string therefore reaches a different overload, and a caller must bind
     * exactly that many values.
     */
    public static final String addTarget            = "begin mgmt_target.add_target(?,?,?,?,?,?,?,?); end; ";
    public static final String addTarget1            = "begin mgmt_target.add_target(?,?,?,?,?,?,?,?,?); end; ";
    public static final String addTargetWzNullMetaver  = "begin mgmt_target.add_target(?,?,?,?,?,?,?,?,?,?,?,?); end; ";
    public static final String modifyTarget         = "begin mgmt_target.modify_target(?,?,?,?,?,?,?); end; ";
    public static final String deleteTarget     = "begin mgmt_admin.delete_target(?,?,?,?,?); end; ";
    public static final String setTgtProps      = "begin mgmt_target.set_target_properties(?,?,?); end; ";
    public static final String stopCollection     = "begin emd_collection.stop_collections(?,?); end; ";
    /**
     * Binds a single value, the emd_url to match. display_name is simply target_name under a
     * second alias.
     */
    public static final String getAllTargets  =  " select target_name, target_type, target_name as display_name, " +
                                                 "type_display_name, target_guid, emd_url, broken_str, broken_reason " +
                                                 "from mgmt_targets where emd_url= ?";
    /**
     * Has no bind markers and ends with its WHERE clause, so ctxTypeAppendClause can be appended
     * directly and still yield valid SQL; the same holds for the count query below.
     */
    public static final String getAllUnconfigTargets =  " select target_name, target_type, target_name as display_name, " +
                                                        "type_display_name, target_guid, emd_url, host_name, broken_str " +
                                                        "from mgmt_targets where broken_reason > 0 and broken_reason != 256";
    public static final String getNumUnconfigTargetsByFolder =  " select count(*) as num_config_targets " +
                                                                "from mgmt_targets where broken_reason > 0 and broken_reason != 256";
    /**
     * A single ? binds one value, so a variable-length IN list has to be spliced into the text at
     * {0}. The leading space keeps the fragment apart from the clause it follows.
     */
    public static final String ctxTypeAppendClause =  " and target_type in ({0})";
    /**
     * Binds target_name, then target_type. The join on target_guid limits the properties to the
     * matching target, and only rows whose property_type is 'INSTANCE' come back.
     */
    public static final String  getInstanceProperties           = " select p.property_name, p.property_value from mgmt_target_properties p, mgmt_targets t where t.target_name = ? and t.target_type = ? and  p.property_type = 'INSTANCE'  and p.target_guid = t.target_guid" ;
    /**
     * UNIQUE is Oracle's synonym for DISTINCT, so each name and label pair is returned once.
     */
    public static final String getMetricNameByType = " select unique metric_name, metric_label from mgmt_metrics where target_type = ?";
    public static final String getMetricColumnByType = " select unique metric_column, column_label from mgmt_metrics where target_type = ?";
    public static final String get_target_info                  = "begin mgmt_target.get_target_info(?,?,?,?,?,?,?,?); end; ";
    public static final String getUdtpDefs  = "begin mgmt_target.get_type_udtp(?,?,?); end; ";
    public static final String get_agent_info                   = "begin ? := mgmt_admin_data.get_agent_info(?); end; ";
    /**
     * The pieces are joined without newlines. Each continuation starts with spaces, so "and" and
     * the next column name stay separate. A row comes back only when the named agent target also
     * has an entry in mgmt_blocked_agents.
     */
    public static final String isAgentBlocked = "select blk.target_guid from mgmt_targets tgt, mgmt_blocked_agents blk where tgt.target_type = 'oracle_emd' and"
                                                + "       tgt.target_name = ? and"
                                                + "       tgt.target_guid = blk.target_guid";
    /**
     * DECODE maps a null target_guid to 0 and any other value to 1, so the sum counts rows that
     * have a guid: three rows, one with a null guid, give 2. With no matching rows at all, SUM
     * returns NULL rather than 0.
     */
    public static final String numberTargetsOnHost = " select sum(decode(target_guid, null, 0, 1)) TOTAL from mgmt_targets where host_name in (select host_name from mgmt_targets where target_name = ? and target_type = ?)";
    /**
     * Grouped by host_name, so there is one row per host served by the same emd_url. Agent, host
     * and cluster targets are left out of the count.
     */
    public static final String numberOtherTargetsOnAgent =  " select sum(decode(target_guid, null, 0, 1)) TOTAL, host_name from mgmt_targets where emd_url in (select emd_url from mgmt_targets where target_name = ? and target_type = ?) and target_type != 'oracle_emd' and target_type != 'host' and target_type != 'cluster' group by host_name";
    public static final String numberOtherTargetsOnHost = " select sum(decode(target_guid, null, 0, 1)) TOTAL, host_name from mgmt_targets where host_name in (select host_name from mgmt_targets where target_name = ? and target_type = ?) and target_type != 'oracle_emd' and target_type != 'host' and target_type != 'cluster' group by host_name";
    public static final String searchEmd = " select emd_url from mgmt_targets where target_type='oracle_emd'";
    /**
     * Same as searchEmd, narrowed by one bound host_name.
     */
    public static final String searchEmdWithClause = " select emd_url from mgmt_targets where target_type='oracle_emd' and host_name = ?";

    public static final String isRemoteAgent =  "BEGIN EM_REMOTEAGENT.ra_is_remote_agent(?, ?, ?); END; ";
    
    /**
     * The IN subquery returns a row for every agent target with the given name, not just the first
     * one found.
     */
    public static final String getBlockedReasonNlsId = " select blocked_reason_nls_id from mgmt_blocked_agents " +
            "  where target_guid in (select target_guid from mgmt_targets " +
            "                         where target_name = ? " +
            "                           and target_type = 'oracle_emd' ) ";
    public static final String getBounceCtr          = " select bounce_ctr from mgmt_emd_ping " +
            "  where target_guid in (select target_guid from mgmt_targets " +
            "                         where target_name = ? " +
            "                           and target_type = 'oracle_emd' ) ";
}
