/*
 * Holds the SQL queries and PL/SQL call strings that the repository administration code runs
 * against the management repository; none of it executes anything itself. Strings with ? are bound
 * by position through JDBC, so callers must set values in the order the placeholders appear and
 * register outputs, including the leading ? of each "begin ? := ..." function call. Strings with
 * {0} are templates: the fragment is pasted in as text before execution, not bound.
 * getMetricErrorWhereClause extends getMetricErrors when appended to it.
 */
package oracle.sysman.eml.admin.rep;

/**
 * 
 * This class mostly contains sql statement for the repository.
 *
 */
public class RepSql 
{
    /**
     * Both metric type codes are kept as strings, so a numeric column value has to be converted
     * before it is compared with them using equals. The value of METRIC_TYPE_NUMBER is the same
     * code that the summary-metric queries below filter on with metric_type = 0.
     */
    static public final String METRIC_TYPE_TABLE  = "2";
    static public final String METRIC_TYPE_NUMBER = "0";
  
  
    static public final String getEmdInfo = "SELECT LOWER(RTRIM(emd_url, '/')), " + 
                                            "       TO_CHAR(MAX(mtlt.last_load_time)) FROM mgmt_targets mt, mgmt_targets_load_times mtlt WHERE emd_url LIKE('http%')   AND mt.target_guid = mtlt.target_guid GROUP BY LOWER(RTRIM(emd_url, '/')) " + 
                                            "ORDER BY LOWER(RTRIM(emd_url, '/'))";
  
    /**
     * Rows come newest first, and the query has no bind parameters. As in getEmdInfo, TO_CHAR has
     * no mask, so the date text follows the session settings.
     */
    static public final String getLoaderErrors = "SELECT TO_CHAR(occur_date), client_data, error_code, error_msg " +
                                                 "FROM mgmt_system_error_log WHERE module_name='LOADER'  ORDER BY occur_date DESC";
      
    /**
     * Binds one value, the target type. Because of that equality filter, the leading target_type
     * sort key is constant, so rows are effectively ordered by target_name.
     */
    static public final String getTargets_tgtTypes = "select target_type, target_name, type_display_name from mgmt_targets " +
                                                     "where target_type = ? order by target_type, target_name";
  
    /**
     * Returns the same five columns, in the same order, as getTargetsForRole_2, with target_name
     * repeated as display_name, so one row reader can consume both. This query binds a target
     * type, while getTargetsForRole_2 lists every target.
     */
    static public final String getTargets_tgtTypes_2 = "select target_type, target_name, target_name as display_name, type_display_name, is_group from " +
                                                       "mgmt_targets where target_type = ? order by target_type, target_name";
      
    /**
     * {0} is replaced as raw SQL text, not bound, so the caller passes a quoted literal, for
     * example 'ADMIN1'. LOWER takes one argument, so the fragment must be a single value. Both
     * sides are lowercased, so the match ignores case and returns the name as stored.
     */
    static public final String getUser = "select username from all_users where lower(username) in lower( {0} )";
  
    /**
     * Anonymous PL/SQL blocks like this one run through a CallableStatement. Each ? is set or
     * registered in order, and the called procedure's parameter modes decide which positions are
     * outputs.
     */
    static public final String getRoles = "begin mgmt_user.get_roles(?); end; ";
    
    static public final String getSelectedRolesAndPrivilegesForRole = "begin mgmt_user.get_role_grants(?, ?, ?); end; ";

    /**
     * Only the first and last positions are bound. The two middle arguments are literals in the
     * SQL text, so changing them requires a different string rather than a different bind.
     */
    static public final String getPrivilegesForUser = "begin mgmt_user.GET_USER_PRIVS(?, -1, 0, ?); end; ";
    
    static public final String getRolesForRole = "begin mgmt_user.GET_ROLES_FOR_ROLE(?, ?, ?); end; ";

    static public final String getRolesForUser = "begin mgmt_user.GET_USER_ROLES(?, ?); end; ";
    
    static public final String getTargetsForRolePrivs = "begin mgmt_user.get_targets_for_role(?, ?); end; ";
    
    static public final String doTypeRolesExist = "begin mgmt_admin_data.do_type_roles_exist(?); end; ";
      
    /**
     * {0} is substituted as text, so it carries its own quotes, for example 'MY_ROLE'. The
     * comparison is exact and case-sensitive, and an empty result means no database role has that
     * name.
     */
    static public final String getRole = "select role from dba_roles " +
                                         "where role = {0} ";
    
    static public final String getUsers = "begin mgmt_user.get_users(?,?,?); end; ";	 
    
    static public final String getUsersDBConsole = "begin mgmt_user.get_users_dbconsole(?,?); end; ";	 
	
    static public final String getUsersForRole = "begin mgmt_user.get_role_users(?,?,?,?,?); end; ";  
    
    /**
     * {0} is a comma-separated list of quoted role names, for example 'R1','R2', pasted inside IN
     * ( ). DISTINCT is needed because a target mapped to both roles has one map row per role;
     * without it the target would be listed twice.
     */
    static public final String getTargetsForRole_1  = "select distinct b.target_type, b.target_name, b.target_type type_display_name from " +
                                                      "MGMT_ROLE_TARGET_MAP a, mgmt_targets b " +
                                                      "where role_name in ( {0} ) and a.target_guid = b.target_guid " +
                                                      "order by target_type, target_name";

    /**
     * Takes no binds and returns every target, in the same column layout as getTargets_tgtTypes_2.
     */
    static public final String getTargetsForRole_2  = "select target_type, target_name, target_name as display_name, type_display_name, is_group from " +
                                                      "mgmt_targets  order by target_type, target_name";
  
    /**
     * ORDER BY 1 sorts on the first select-list column, the profile name. DISTINCT collapses the
     * several rows that dba_profiles holds per profile into one.
     */
    static public final String getProfiles = "select distinct profile from dba_profiles where profile not in ('MGMT_INTERNAL_USER_PROFILE') order by 1";
      
    static public final String getDepartments = "begin em_cost_center.get_tenant_departments(?,?); end; ";
  
    static public final String getLobs = "begin em_cost_center.get_tenant_lobs(?,?); end; ";
    
    static public final String getCostCenters = "begin em_cost_center.get_entity_cost_centers(?,?,?,?); end; ";
    
    static public final String createUser  = "begin mgmt_user.create_user(?,?,?); end; ";
  
    /**
     * createSsoUser and createUserNew have identical text, so both reach the same create_user
     * signature. The three-placeholder createUser string reaches the same procedure name, but the
     * database resolves it by argument count.
     */
    static public final String createSsoUser  = "begin mgmt_user.create_user(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end; ";
    
    static public final String updateUser = "begin mgmt_user.modify_user(?,?,?); end; ";
    
    static public final String createUserNew  = "begin mgmt_user.create_user(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end; ";
	
    static public final String createDBConsoleUserNew  = "begin mgmt_user.create_user_dbconsole(?,?,?,?,?); end; ";
    
    static public final String updateUserNew = "begin mgmt_user.modify_user(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end; ";
      
    static public final String createRoleNew = "begin mgmt_user.create_role(?,?,?,?,?,?,?,?,?,?); end; ";
    
    static public final String updateRoleNew = "begin mgmt_user.modify_role(?,?,?,?,?,?); end; ";  
        
    static public final String deleteUser    = "begin mgmt_user.drop_user(?); end; ";
    
    /**
     * deleteUser and dropUserNew both call drop_user with different argument counts. The database
     * picks the declaration from that count, so the two strings are not interchangeable.
     */
    static public final String dropUserNew    = "begin mgmt_user.drop_user(?,?,?); end;";
    
    /**
     * This is a function call. The first ? receives the return value and must be registered as an
     * out parameter before execute, so the two inputs are bound at indexes 2 and 3.
     */
    static public final String getReassignConflictObjectProperties    = "begin ? := em_user_model_ui.get_conflict_object_properties(?,?); end; ";
    
    static public final String createRole = "begin mgmt_user.create_role(?,?); end; ";
    
    static public final String grantSysPriv = "begin mgmt_user.GRANT_PRIV(?,?); end; ";
    
    /**
     * GRANT_PRIV is reached with two arguments in grantSysPriv and four here. The argument count
     * selects the declaration, so a system-wide grant and a target-scoped grant cannot share a
     * string.
     */
    static public final String grantTargetPriv = "begin mgmt_user.GRANT_PRIV(?,?,?,?); end; ";
  
    /**
     * The first two arguments are literals in the text, so only the last position is left for the
     * caller.
     */
    static public final String getUserDefinedTargetPrivs = "begin mgmt_user.GET_PRIVS(1,1,?); end; ";
    
    /**
     * property_value is compared with the string '1', so only target types carrying exactly that
     * value for is_group are returned.
     */
    static public final String getTargetTypes = "select target_type from mgmt_type_properties  where property_name='is_group' and property_value='1'";
  
  
    /**
     * grantee_is_role = 0 limits the delete to grants held by the user as a user, so a role that
     * shares the name keeps its privileges. There is one bind, the user name.
     */
    static public final String deleteUserPrivs = "delete from mgmt_priv_grants where grantee=?  and grantee_is_role = 0";
    
    /**
     * Removes the user's role grants except MGMT_USER, whose grant survives the delete. The
     * grantee_is_role filter leaves any same-named role grantee untouched.
     */
    static public final String dropUserRoles = "delete from mgmt_role_grants where grantee=?   AND role_name NOT IN('MGMT_USER') and grantee_is_role = 0";
  
    static public final String updateRoleDescription = "update mgmt_roles set description = ? where role_name = ?";
   
    /**
     * Matches notification devices by profile name and a fixed set of device type codes. Addresses
     * are returned sorted, and duplicates are not removed.
     */
    static public final String getUserEmail = "select email_address from MGMT_NOTIFY_DEVICES  WHERE profile_name = ? and type IN (1, 5, 13) order by email_address ";
  
    static public final String getTargetsPrivPropagation = "begin user_model_util.GET_TARGETS_PRIV_PROPAGATION(?,?); end; ";
     
     /**
      * The third argument is fixed at 0 in the text, so callers bind only two values.
      */
     static public final String grantRole = "begin mgmt_user.GRANT_ROLE(?,?,0); end; ";	
  
    static public final String getUserAttribs = "begin mgmt_user.get_user_attribs(?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
   
    static public final String revokeRoleFromUser = "begin mgmt_user.REVOKE_ROLE(?,?); end; ";
    
    static public final String deleteRole = "begin mgmt_user.drop_role(?); end; ";

    /**
     * Clears every role granted to the role named by the bind. grantee_is_role = 1 leaves a user
     * with the same name unaffected.
     */
    static  public final  String deleteRoles="delete from mgmt_role_grants where grantee = ?  and grantee_is_role = 1" ;
    
    /**
     * Unlike deleteUserPrivs, only rows with direct_grant = 1 are removed. The role's privilege
     * rows with any other direct_grant value remain.
     */
    static  public final  String deletePrivs ="delete from mgmt_priv_grants where grantee = ? and  direct_grant = 1 and grantee_is_role = 1" ;

    static public final String getPropTargetTypes    = "begin mgmt_user.GET_PROP_TARGET_TYPES(?); end; ";  
    
    static public final String isPropagatingTarget = " begin mgmt_user.GET_PRIV_PROPAGATION_TYPE(?,?); end;";
    
    static public final String isPropagatingTargetNameType = " begin mgmt_user.GET_PRIV_PROP_TGT_TYPE(?,?,?); end;";
      
    static public final String getRoleDescriptions = "select role_name, description from MGMT_ROLE_DESCRIPTION  order by role_name ";
    
    static public final String getRoleDescription = "select description from MGMT_ROLES where role_name = ? ";
    
    /**
     * Function call form: position 1 receives the return value, and positions 2 to 4 are the three
     * arguments passed to test_plsql_device.
     */
    static public final String testPlSql = "begin ? := mgmt_preferences.test_plsql_device(?,?,?); end; ";
     
    static public final String getNotifDevicesData = "begin mgmt_preferences.get_notif_devices_data(?); end; ";
    
    static public final String createProgramDevice = "begin mgmt_preferences.create_program_device(?,?,?,?,?); end; ";
    
    static public final String editProgramDevice = "begin mgmt_preferences.edit_program_device(?,?,?,?,?,?,?); end; ";
    
    static public final String createPlsqlDevice = "begin mgmt_preferences.create_plsql_device(?,?,?,?); end; ";
    
    static public final String editPlsqlDevice = "begin mgmt_preferences.edit_plsql_device(?,?,?,?,?,?); end; ";
    
    static public final String createSnmpDevice = "begin mgmt_preferences.create_snmp_device(?,?,?,?,?,?); end; ";
    
    static public final String editSnmpDevice = "begin mgmt_preferences.edit_snmp_device(?,?,?,?,?,?,?,?); end; ";
    
    /**
     * The get_*_device_data calls take different argument counts by device kind: four for program
     * and java, three for plsql and snmp. Each string therefore needs its own bind sequence.
     */
    static public final String getProgramDeviceData = "begin mgmt_preferences.get_program_device_data(?,?,?,?); end; ";
    
    static public final String getPlsqlDeviceData = "begin mgmt_preferences.get_plsql_device_data(?,?,?); end; ";
    
    static public final String getSnmpDeviceData = "begin mgmt_preferences.get_snmp_device_data(?,?,?); end; ";
    
    static public final String getJavaCallbackDeviceData = "begin mgmt_preferences.get_java_device_data(?,?,?,?); end; ";
  
    static public final String deleteProgramDevice = "begin mgmt_preferences.delete_program_device_data(?); end; ";
    
    static public final String deletePlsqlDevice   = "begin mgmt_preferences.delete_plsql_device_data(?); end; ";
    
    static public final String deleteSnmpDevice    = "begin mgmt_preferences.delete_snmp_device_data(?); end; ";
      
    /**
     * Lists each distinct pair of type and display name once, sorted by display name. A type that
     * appears under two display names yields two rows. getAvailTargetTypes returns the same rows.
     */
    static public final String getTypeDisplay             = "select distinct target_type, type_display_name from mgmt_targets " + 
                                                            "order by type_display_name";  
    /**
     * Adding is_group makes DISTINCT run over three columns, so a type appears twice if its
     * targets differ in is_group.
     */
    static public final String getTypeDisplay_non_super   = "select distinct target_type, type_display_name, is_group from mgmt_targets " + 
                                                            "order by type_display_name";  
    static public final String getCompTargetData = "begin emd_mntr_comptgt.getCompTargetData(?,?,?,?,?,?,?,?); end;";
 
    static public final String deleteCompTarget = "begin mgmt_admin.delete_target(?,?); end;";    
  
    static public final String getAvailTargetTypes             = "select distinct target_type,  type_display_name  from mgmt_targets  " +
                                                                 "order by type_display_name";
    /**
     * Binds type, then name. The NOT clause drops only the target that matches both, so a target
     * with the same name but another type stays in the list.
     */
    static public final String getAllTargetsForSelection       = "select target_name, target_type, type_display_name  from mgmt_targets  " +
                                                                 "where ( NOT (target_type = ? and target_name = ?))  " +
                                                                 "order by type_display_name";                                                               
    /**
     * Binds the type to search, then one name to leave out; != drops only that name.
     */
    static public final String getCompositesForSelection       = "select target_name from mgmt_targets  where target_type = ? and target_name != ? ";
    static public final String getTargetsOfTypeForSelection    = "select target_name from mgmt_targets where target_type = ?";

    /**
     * num_keys = 0 keeps unkeyed metric columns. The NOT (...) removes only rows where the name is
     * Response and the column is Status together; a Response metric with any other column is kept.
     */
    static public final String getPossibleSummaryMetricsForSingleType = "select distinct target_type, metric_column,  column_label, column_label_nlsid,  " +
                                                                        "metric_name, metric_label, metric_label_nlsid  from mgmt_metrics  where target_type = ? " +
                                                                        "and metric_type = 0 and is_for_summary=1 and num_keys=0 and NOT (metric_name = 'Response' and metric_column = 'Status')";     
  
  
    /**
     * {0} supplies both the comparison and the value, for example = 'host' or IN
     * ('host','cluster'), because the template has no operator after target_type. The doubled
     * quotes around Response and Status suit java.text.MessageFormat-style substitution of {0},
     * which turns each '' into one quote, so the final SQL reads 'Response'.
     */
    static public final String getPossibleSummaryMetrics = "select distinct target_type, metric_column,  column_label, column_label_nlsid,  " +
                                                           "metric_name, metric_label, metric_label_nlsid  from mgmt_metrics  where target_type {0}  " +
                                                           "and metric_type = 0 and is_for_summary=1 and num_keys=0 " + 
                                                           "and (NOT (metric_name = ''Response'' and metric_column = ''Status''))";     
  
    static public final String getNodeList = "begin mgmt_admin_data.get_node_list_with_privilege(?,?,?,?); end; ";

    /**
     * For each of the five category_prop columns, a single space in the metric row matches any
     * target; any other value must equal the target's value. type_meta_ver and target_type must
     * also match. Only errors with a message are returned. The query has no ORDER BY, so
     * getMetricErrorWhereClause can be appended directly.
     */
    static public final String getMetricErrors = "SELECT tgt.emd_url, tgt.target_name, tgt.target_type, tgt.type_display_name, met.metric_name, met.metric_label, " +
                                                 "TO_CHAR(err.collection_timestamp) AS collection_timestamp_string, err.collection_timestamp, err.metric_error_message, err.coll_name, met.metric_label_nlsid " +
                                                 "FROM mgmt_current_metric_errors err," +
                                                 "mgmt_metrics met," +
                                                 "mgmt_targets tgt " +
                                                 "WHERE err.target_guid=tgt.target_guid " +
                                                 "AND err.metric_guid=met.metric_guid " +
                                                 "AND err.metric_error_message IS NOT NULL " +
                                                 " AND met.type_meta_ver = tgt.type_meta_ver " +
                                                 " AND met.target_type = tgt.target_type " +
                                                 " AND (met.category_prop_1 = ' ' OR met.category_prop_1 = tgt.category_prop_1) " +
                                                 " AND (met.category_prop_2 = ' ' OR met.category_prop_2 = tgt.category_prop_2) " +
                                                 " AND (met.category_prop_3 = ' ' OR met.category_prop_3 = tgt.category_prop_3) " +
                                                 " AND (met.category_prop_4 = ' ' OR met.category_prop_4 = tgt.category_prop_4) " +
                                                 " AND (met.category_prop_5 = ' ' OR met.category_prop_5 = tgt.category_prop_5)";
  
    /**
     * Starts with a space because getMetricErrors ends on a closing parenthesis with no trailing
     * space. Appending it adds one bind, the agent URL, which is compared exactly as stored.
     */
    static public final String getMetricErrorWhereClause = " AND tgt.emd_url = ?";
  
    // verifying username
    static public final String isExistingDBUser = "select username from dba_users where username=?";
   
    /**
     * Position 1 is the function's return value, and the user name goes in position 2.
     */
    static public final String checkUserActiveSessions = "begin ? := EM_USER_MODEL_UI.check_user_active_sessions(?); end;"; 
    
    /**
     * get_repository_owner takes no arguments, so PL/SQL accepts the call without parentheses. The
     * single ? receives its result.
     */
    static public final String getRopositoryOwner = "begin ? := mgmt_user.get_repository_owner; end; ";
                    
    static public final String makeEMUser = "begin mgmt_user.make_em_user(?,?,?,?); end; ";  
	
    static public final String makeEMUserDBConsole = "begin mgmt_user.make_em_user_dbconsole(?,?,?,?); end; "; 
    
    /**
     * MINUS removes names recorded in MGMT_CREATED_USERS and also removes duplicates. The
     * comparison is exact, so a name that differs only in case is not removed.
     */
    static public final String getDBnonEMusers = "select username from sys.dba_users minus select user_name from MGMT_CREATED_USERS";                    
  
                                                           
    /**
     * Binds target name, then type. The (+) markers make mgmt_current_metrics the optional side,
     * so an alert with no current value row is still returned, with a null value. NVL takes the
     * numeric value as text when present, otherwise the string value. Severity codes 10 and 15 are
     * excluded, category columns match as in getMetricErrors, and higher severity codes sort
     * first.
     */
    static public final String getAlerts = "SELECT a.column_label,"+
                                           "   b.severity_code,"+
                                           "   b.collection_timestamp,"+
                                           "   nvl(to_char(d.value),d.string_value) value,"+
                                           "   b.key_value,"+
                                           "   b.collection_timestamp timestamp,"+
                                           "   a.metric_name,"+
                                           "   a.metric_column,"+
                                           "   a.key_column,"+
                                           "   a.column_label_nlsid,"+
                                           "   b.message,"+
                                           "   b.message_nlsid,"+
                                           "   b.message_params,"+
                                           "   b.severity_guid "+
                                           " FROM mgmt_metrics a,"+
                                           "   mgmt_current_severity b,"+
                                           "   mgmt_targets c,"+
                                           "   mgmt_current_metrics d"+
                                           " WHERE b.severity_code NOT IN (10, 15)"+
                                           "   AND c.target_name = ?"+
                                           "   AND c.target_type = ?"+
                                           "   AND c.target_guid = b.target_guid"+
                                           "   AND a.metric_guid = b.metric_guid"+
                                           "   AND a.usage_type = 0"+
                                           "   AND b.target_guid = d.target_guid(+)"+
                                           "   AND b.metric_guid = d.metric_guid(+)"+
                                           "   AND b.key_value = d.key_value(+)"+
                                           "   AND a.type_meta_ver = c.type_meta_ver"+
                                           "   AND (a.category_prop_1 = ' ' OR a.category_prop_1 = c.category_prop_1)"+
                                           "   AND (a.category_prop_2 = ' ' OR a.category_prop_2 = c.category_prop_2)"+
                                           "   AND (a.category_prop_3 = ' ' OR a.category_prop_3 = c.category_prop_3)"+
                                           "   AND (a.category_prop_4 = ' ' OR a.category_prop_4 = c.category_prop_4)"+
                                           "   AND (a.category_prop_5 = ' ' OR a.category_prop_5 = c.category_prop_5)"+
                                           " ORDER BY b.severity_code DESC";
                                                           
    static public final String getMetricError = "begin emd_mntr.get_metric_errors(?,?); end; ";

    /**
     * Self-joins mgmt_targets on emd_url to pair each target with the agent row that shares its
     * URL. The name pattern is compared with LOWER(target_name), so it must be lowercase. The Java
     * \\ is one backslash in SQL, which escapes % and _; for example, 'my\_db%' matches names
     * starting with my_db. The type pattern is case-sensitive and has no escape.
     */
    static public final String getAgentsForTarget= "SELECT a.target_name, a.target_type, a.display_name, "  +
                                                   " a.type_display_name, b.target_name, b.display_name "  +
                                                   "  FROM mgmt_targets a, mgmt_targets b "  +
                                                   " WHERE a.emd_url=b.emd_url AND b.target_type='oracle_emd' " +
                                                   "  AND LOWER(a.target_name) LIKE ?  ESCAPE '\\' " +
                                                   " AND a.target_type LIKE ? " +
                                                                  " ORDER by a.target_name";

    /**
     * system_job=0 hides system jobs. getJobsByGuid, getJobSet and getJobSetType return these same
     * five columns, so one reader handles all four.
     */
    static public final String getJobs= "SELECT job_name, "+
                                        " job_owner, "+
                                        " job_type, "+
                                        " job_id, "+
                                        " is_library "+
                                        " FROM mgmt_job " + 
                                        " WHERE system_job=0 " +
                                        " ORDER BY job_name";

	
    /**
     * IN (?) holds one placeholder, so the query binds a single job id and returns the rows for
     * that id.
     */
    static public final String getJobsByGuid= "SELECT job_name, "+
                                              " job_owner, "+
                                              " job_type, "+
                                              " job_id, "+
                                              " is_library "+
                                              " FROM mgmt_job " + 
                                              " WHERE system_job=0 " +
                                              " AND job_id IN (?) "+
                                              " ORDER BY job_name";
  
    /**
     * The pattern is compared with UPPER(job_name), so it must be uppercase to match. Backslash
     * escapes % and _ as in getAgentsForTarget.
     */
    static public final String getJobSet= "SELECT job_name, "+
                                          " job_owner, "+
                                          " job_type, "+
                                          " job_id, "+
                                          " is_library "+
                                          " FROM mgmt_job " +
                                          " WHERE system_job=0 " +
                                          " AND UPPER(job_name) LIKE ? ESCAPE '\\' " +
                                          " ORDER BY job_name";
	
    /**
     * job_owner is bound rather than selected, so the result has four columns instead of the five
     * that getJobs returns. There is no name filter, so every non-system job of that owner is
     * returned.
     */
    static public final String getJobSetSuper= "SELECT job_name, "+
                                          " job_type, "+
                                          " job_id, "+
                                          " is_library "+
                                          " FROM mgmt_job " +
                                          " WHERE system_job=0 " +
                                          " AND job_owner=? "+
                                          " ORDER BY job_name";
    
    /**
     * Binds the uppercase name pattern, then the grantee. The (+) on the grant-side tests keeps
     * the grantee and FULL_JOB conditions inside the outer join. A job with no such grant still
     * appears with a null b.guid, which NVL and DECODE turn into has_full = No; a matching grant
     * gives Yes. Written as plain conditions, they would drop the jobs that lack the grant. No
     * system_job filter applies here.
     */
    static public final String getJobSetEditUser= 
            "SELECT a.job_name, "+
            "   a.job_owner, "+
            "   a.job_type, "+
            "   a.job_id, "+
            "   a.is_library, "+
            "   DECODE(NVL(b.guid,'00000000'),'00000000','No','Yes') has_full "+
            " FROM mgmt_job a, "+
            "   mgmt_priv_grants b "+
            "  WHERE UPPER(a.job_name) LIKE ? ESCAPE '\\'"+
            "   AND a.job_id = b.guid (+)"+
            "   AND b.grantee(+) = ?"+
            "   AND b.priv_name(+) = 'FULL_JOB' "+
            " ORDER BY job_name";
    
    /**
     * Binds the uppercase name pattern, then an exact job type.
     */
    static public final String getJobSetType= "SELECT job_name, "+
                                              " job_owner, "+
                                              " job_type, "+
                                              " job_id, "+
                                              " is_library "+
                                              " FROM mgmt_job " +
                                              " WHERE system_job=0 " +
                                              " AND UPPER(job_name) LIKE ? ESCAPE '\\' " +
                                              " AND job_type=? ORDER BY job_name";
    
    /**
     * Uses the same outer-join scheme as getJobSetEditUser, plus an exact job_type test. Binds the
     * pattern, then the type, then the grantee.
     */
    static public final String getJobSetTypeEditUser= 
            "SELECT a.job_name, "+
            "   a.job_owner, "+
            "   a.job_type, "+
            "   a.job_id, "+
            "   a.is_library, "+
            "   DECODE(NVL(b.guid,'00000000'),'00000000','No','Yes') has_full "+
            " FROM mgmt_job a, "+
            "   mgmt_priv_grants b "+
            "  WHERE UPPER(a.job_name) LIKE ? ESCAPE '\\'"+
            "   AND a.job_type = ?"+
            "   AND a.job_id = b.guid (+)"+
            "   AND b.grantee(+) = ?"+
            "   AND b.priv_name(+) = 'FULL_JOB' "+
            " ORDER BY job_name";
  
    /**
     * The join to mgmt_job limits the result to types used by at least one non-system job.
     * DISTINCT collapses the per-job duplicates.
     */
    static public final String getJobTypes= "SELECT DISTINCT a.job_type FROM mgmt_job_type_info a, mgmt_job b "+      
                                            " WHERE a.job_type=b.job_type " +
                                            " AND b.system_job=0 "+
                                            " ORDER BY a.job_type";
  
    /**
     * A job granted both VIEW_JOB and FULL_JOB to the same grantee has two grant rows, so it
     * appears twice. getJobsForUserOrRoleWithPrivs adds priv_name so those rows can be told apart.
     */
    static public final String getJobsForUserOrRole = "SELECT a.job_name, a.job_owner, a.job_type, a.job_id, a.is_library "+
                                                      " FROM mgmt_job a, mgmt_priv_grants b "+
                                                      " WHERE b.grantee = ? "+
                                                      " AND b.priv_name IN ('VIEW_JOB', 'FULL_JOB') "+
                                                      " AND b.guid = a.job_id ORDER BY a.job_name";

    static public final String getJobsForUserOrRoleWithPrivs = "SELECT a.job_name, a.job_owner, a.job_type, a.job_id, a.is_library, b.priv_name "+
                                                               " FROM mgmt_job a, mgmt_priv_grants b "+
                                                               " WHERE b.grantee = ? "+
                                                               " AND b.priv_name IN ('VIEW_JOB', 'FULL_JOB') "+
                                                               " AND b.guid = a.job_id ORDER BY a.job_name";

    /**
     * Bind the same user name twice. The count is positive when the privilege is granted directly,
     * or through a role granted directly to the user; roles reached only through other roles are
     * not followed. Example: a user granted role R, which holds the privilege, gives 1; a user
     * with neither gives 0.
     */
    static public final String isPrivilegedDBUser = "SELECT count(grantee) FROM sys.dba_sys_privs "+
                                                    "WHERE (grantee IN (SELECT granted_role FROM sys.dba_role_privs WHERE grantee=?) OR grantee=?) "+
                                                    "AND privilege='SELECT ANY DICTIONARY'";

    /**
     * There is no system_job filter here. The query returns job_description in place of job_id.
     */
    static public final String getUserJobs =  "SELECT job_name, job_type, job_description, is_library  "+ 
                                              "FROM mgmt_job WHERE job_owner=? ORDER BY job_name";

  
    /**
     * Uses the JDBC call escape syntax, which the driver rewrites into a native call. Placeholders
     * are bound by position.
     */
    static public final String getUserRoleList = "{call  EM_USER_MODEL_UI.GET_USER_ROLE_LIST(?,?,?,?,?,?,?,?,?) }";
  
    /**
     * Binds name, then type. Returns no row when the target does not exist.
     */
    static public final String getOwner = "SELECT owner from MGMT_TARGETS WHERE target_name=? and target_type=?";
  
    static public final String updateOwner="begin " +
                                           "mgmt_user.change_secure_object_owner(?, ?, ?, ?, ?); " + 
                                           "end;";   
    /**
     * updateOwner and changeSecObjOwner both call change_secure_object_owner, with five and four
     * arguments respectively. The count selects which declaration runs.
     */
    static public final String changeSecObjOwner="begin " +
                                                 "mgmt_user.change_secure_object_owner(?, ?, ?, ?); " + 
                                                 "end;";   
     
     
    static public final String validateUsername="begin " +
                                                "MGMT_USER.VALIDATE_USERNAME(?, ?); " + 
                                                "end;";   
                                                
    static public final String isPrincipleExists="begin " +
                                                "EM_USER_MODEL_UI.is_principle_exists(?, ?); " + 
                                                "end;";   
    
    /**
     * Keeps active privileges of scope type 2 or 4 in the TARGET class that have is_grant_to_su =
     * 1. Both tables carry resource_bundle, so the privilege's copy is aliased
     * priv_resource_bundle and readers can fetch both by name. Rows sort by security class, then
     * UI order, then name.
     */
    static public final String getSystemPrivilegesList =
                                          "SELECT a.priv_name,a.priv_display_name, a.priv_desc, a.priv_display_nlsid,  " + 
                                          "a.priv_desc_nlsid, a.ui_sort_order,b.resource_bundle, a.resource_bundle priv_resource_bundle  " +
                                          "FROM MGMT_PRIVS a,MGMT_SECURITY_CLASSES b  " +
                                          "WHERE ( ( priv_scope_type = 2   OR priv_scope_type = 4 ) AND security_class = 'TARGET') " + 
                                          "AND a.is_grant_to_su = 1 AND a.SECURITY_CLASS = b.SECURITY_CLASS_NAME AND a.IS_ACTIVE = 1  " +
                                          "ORDER BY a.SECURITY_CLASS, a.ui_sort_order, a.priv_name";

    /**
     * Covers the rows of both getTargetPrivilegesList and getGroupTargetPrivileges. priv_category
     * is added so callers can tell the two groups apart.
     */
    static public final String getAllTargetPrivilegesList =
                                          "SELECT a.priv_name,a.priv_display_name, a.priv_desc, a.priv_display_nlsid,  " + 
                                          "a.priv_desc_nlsid, a.ui_sort_order,a.priv_category, b.resource_bundle, a.resource_bundle priv_resource_bundle " +
                                          "FROM MGMT_PRIVS a,MGMT_SECURITY_CLASSES b  " +
                                          "WHERE priv_scope_type = 1 AND SECURITY_CLASS ='TARGET'  " + 
                                          "AND a.SECURITY_CLASS = b.SECURITY_CLASS_NAME AND IS_ACTIVE = 1  " +
                                          "ORDER BY a.ui_sort_order, a.priv_name";

    /**
     * The IS NULL test is needed because PRIV_CATEGORY <> 'GROUP' evaluates to unknown for a null
     * category, which would drop uncategorized privileges. With it, the list holds every active
     * target privilege of scope type 1 except the GROUP ones.
     */
    static public final String getTargetPrivilegesList =
                                          "SELECT a.priv_name,a.priv_display_name, a.priv_desc, a.priv_display_nlsid,  " + 
                                          "a.priv_desc_nlsid, a.ui_sort_order,b.resource_bundle, a.resource_bundle priv_resource_bundle  " +
                                          "FROM MGMT_PRIVS a,MGMT_SECURITY_CLASSES b  " +
                                          "WHERE priv_scope_type = 1 AND SECURITY_CLASS ='TARGET'  " + 
                                          "AND (a.PRIV_CATEGORY IS NULL  OR a.PRIV_CATEGORY <> 'GROUP') " +
                                          "AND a.SECURITY_CLASS = b.SECURITY_CLASS_NAME AND IS_ACTIVE = 1  " +
                                          "ORDER BY a.ui_sort_order, a.priv_name";

    /**
     * Binds a privilege name, and included privileges marked inactive are filtered out.
     * getDirectIncludedTargetPrivilegeList applies the same filter to the direct-includes table.
     */
    static public final String getIncludedTargetPrivilegeList = 
                                          "SELECT priv_name,ipriv_name FROM MGMT_PRIV_INCLUDES WHERE PRIV_NAME=? " + 
                                          " AND ipriv_name NOT IN (SELECT PRIV_NAME FROM MGMT_PRIVS WHERE IS_ACTIVE = 0)";

    static public final String getDirectIncludedTargetPrivilegeList = 
                                          "SELECT priv_name,ipriv_name FROM MGMT_PRIV_DIRECT_INCLUDES WHERE PRIV_NAME=? " + 
                                          " AND ipriv_name NOT IN (SELECT PRIV_NAME FROM MGMT_PRIVS WHERE IS_ACTIVE = 0)";

    static public final String getPrivilegesResourceBundle = 
                                          "SELECT resource_bundle FROM mgmt_security_classes WHERE security_class_name = ?";

    /**
     * Returns the GROUP-category privileges that getTargetPrivilegesList leaves out. It has no
     * priv_resource_bundle column and sorts by UI order alone.
     */
    static public final String getGroupTargetPrivileges =
		                                  "SELECT a.priv_name,a.priv_display_name, a.priv_desc, a.priv_display_nlsid,  " + 
                                          "a.priv_desc_nlsid, a.ui_sort_order,b.resource_bundle  " +
                                          "FROM MGMT_PRIVS a,MGMT_SECURITY_CLASSES b  " +
                                          "WHERE priv_scope_type = 1 AND SECURITY_CLASS ='TARGET'  " + 
                                          "AND a.PRIV_CATEGORY = 'GROUP' AND a.SECURITY_CLASS = b.SECURITY_CLASS_NAME AND IS_ACTIVE = 1  " +
                                          "ORDER BY a.ui_sort_order";
    
    static public final String checkPropagatingTargetsList = " begin em_user_model_ui.check_propagating_targets_list(?, ?); end; ";
  
    static public final String validatePassword = "begin MGMT_USER.VALIDATE_PASS(?, ?, ?, ?); " + "end;";
  
    /**
     * The explicit mask makes blocked_ts independent of the session's date settings. Only targets
     * with a row in mgmt_blocked_agents are returned.
     */
    static public final String getBlockedAgents = "SELECT target_name, blocked_reason_msg, blocked_reason_nls_id, blocked_reason_nls_params, " + 
                                                  "to_char(blocked_timestamp, 'yyyy.mm.dd hh24:mi:ss') as blocked_ts, blocked_by " +
                                                  "FROM mgmt_targets tgt,  mgmt_blocked_agents blk " +
					                              "WHERE tgt.target_guid = blk.target_guid";
     
    /**
     * The SELECT INTO raises NO_DATA_FOUND when no agent of that name exists and TOO_MANY_ROWS
     * when several do. Either error stops the block before unblock_agent runs and reaches the
     * caller as a SQLException. There is one bind: the agent name.
     */
    static public final String deleteBlockedAgents = "declare l_agent_guid mgmt_targets.target_guid%TYPE; " +
                                                     "begin select target_guid into l_agent_guid from mgmt_targets " +
                                                     "where target_name = ? and target_type='oracle_emd';" + 
                                                     "mgmt_admin_data.unblock_agent(l_agent_guid);" +
                                                     "end;";
  
    /**
     * key_value = ' ' restricts the result to unkeyed violations, which are joined to metrics
     * through policy_guid. Rows for OMS_COMM_STATUS columns other than blocked_status are
     * returned, matched on type and type_meta_ver. violation_guid is exposed under the alias
     * severity_guid.
     */
    static public final String getBadAgentAlerts = 
                                                "SELECT t.target_name as target_name, " +
                                                "met.metric_column as metric_column, " +
                                                "met.column_label as column_label, " +
                                                "met.column_label_nlsid as column_label_nlsid, " +
                                                "cv.message as message, " +
                                                "cv.message_nlsid as message_nlsid,  " +
                                                "cv.message_params as message_params, " +
                                                "cv.acknowledged as acknowledged, " + 
                                                "cv.load_timestamp as load_timestamp, " +
                                                "cv.violation_guid as severity_guid " + 
                                                "FROM mgmt_targets t, mgmt_current_violation cv, mgmt_metrics met " +
                                                "WHERE t.target_type  = 'oracle_emd' AND t.target_guid = cv.target_guid AND cv.key_value = ' ' " + 
                                                "AND cv.policy_guid = met.metric_guid AND met.metric_name = 'OMS_COMM_STATUS' " +
                                                "AND met.metric_type = 0 AND met.metric_column <> 'blocked_status'" +
                                                "AND t.target_type = met.target_type AND t.type_meta_ver = met.type_meta_ver ";

    /**
     * Uses the same name-to-GUID lookup, with the same failure behaviour, as deleteBlockedAgents.
     * The first bind is the agent name, and the next three are passed to block_agent in order.
     */
    static public final String blockAgent ="declare l_agent_guid mgmt_targets.target_guid%TYPE; " +
                                           "begin select target_guid into l_agent_guid from mgmt_targets where target_name = ? and target_type='oracle_emd';" +                                         "mgmt_admin_data.block_agent(l_agent_guid, ?, ?,?);" +
                                           "end;";
  
    /**
     * An agent is excluded when its emd_url equals the URL of any target that has a blocked-agents
     * row.
     */
    static public final String getUnblockedAgents="select target_name from mgmt_targets where target_type='oracle_emd'"+
                                                  "and emd_url not in (select tgt.emd_url from mgmt_targets tgt, mgmt_blocked_agents blk "+
                                                  " where tgt.target_guid = blk.target_guid)";
    
    static public final String getIncludedGuids ="begin em_user_model.GET_TGT_SEL_INCLUSION_LIST(?,?); end;";
      
    
    /**
     * Function form with no arguments; the only ? receives the returned characters.
     */
    static public final String getInvalidRoleNameChars = "begin ? := user_model_util.get_invalid_rolename_chars; end;";
    						 
	/**
	 * The agents subquery pairs each agent's ABDAccess property with its OracleHomeGUID by joining
	 * the property view to itself on name and type. The outer query pairs every RW agent with
	 * every RO agent that shares its home GUID, labelling the row 'Master'. Example: A (RW) and B
	 * (RO) on one home give (A, Master, B). An RW agent with no RO partner yields no row, and two
	 * RO partners yield one row each.
	 */
	static public final String getDependentAgents = "with agents  as (select abdProp.target_name as name , " +
	  "abdProp.target_type as type, abdProp.property_value as abdProp,oraHomeProp.property_value as OraHomeGuid \n" +
	  "from mgmt$target_properties abdProp, mgmt$target_properties oraHomeProp where \n" +
	  "abdProp.target_name=oraHomeProp.target_name and abdProp.target_type=oraHomeProp.target_type \n" +
	  "and abdProp.target_type='oracle_emd' and abdProp.property_name ='ABDAccess' and oraHomeProp.property_name='OracleHomeGUID' \n" +
	  ") \n" + 
      "select ag.name, 'Master' as type , depAgent.name as depagent from agents ag, agents depAgent where ag.abdprop='RW' and ag.orahomeguid=depAgent.orahomeguid \n" +
      "and depAgent.abdprop='RO'";  	
}
