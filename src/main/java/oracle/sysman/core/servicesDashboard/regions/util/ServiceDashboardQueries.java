/*
 * Holds the SQL text and PL/SQL call strings that the services dashboard sends to the repository
 * database, each as a constant that callers prepare as a statement and fill by position. Most
 * queries look up services, their availability, SLA and SLO results, metrics, tests and associated
 * components, either by target name and type or by a collection of GUIDs. A GUID collection is
 * bound as a single parameter of the database type MGMT_TARGET_GUID_ARRAY and expanded with
 * TABLE(CAST(...)). The begin...end blocks and {? = call ...} strings are run as callable
 * statements, with some parameters registered as outputs. There is no state and no call order
 * between the constants.
 */
package oracle.sysman.core.servicesDashboard.regions.util;

public class ServiceDashboardQueries 
{     
  
    /**
     * The inner join on Mgmt_Type_Properties keeps only targets whose type has is_service set to
     * '1'. The two left outer joins keep such a target even without an availability row or a
     * properties row, so the availability and property columns can come back null. It takes one
     * bind: the GUID array.
     */
    public static final String DASHBOARD_REGION_QUERY = " Select T.Target_Guid, T.Target_Name, T.Target_Type, Av.Current_Status,egtp.Line_Of_Business, egtp.Location,egtp.User_Comment, egtp.Contact, egtp.Deployment_Type, egtp.Department, egtp.Target_Version, egtp.CSI, egtp.Cost_Center, T.TIMEZONE_REGION,  Av.Current_Sub_Status, Av.Brownout_Status  "+ 
"From Mgmt_Targets T " + 
"  left outer Join Mgmt_Current_Availability Av " +
"On (T.Target_Guid=Av.Target_Guid) " +  
"  left outer Join Em_Global_Target_Properties Egtp "+
" On (T.Target_Guid = Egtp.Target_Guid) " + 
" Join Mgmt_Type_Properties Mtp " +
"On (Mtp.Target_Type = T.Target_Type And Mtp.Property_Name = 'is_service' " +
" And Mtp.Property_Value = '1') " +
" where T.Target_Guid in " +
" (SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) ) ";  

  /**
   * Entity and column GUIDs are bound as hex strings and turned into RAW by hextoraw. Subtracting
   * 1 from an Oracle date removes one day, so the window is the last 24 hours up to the
   * repository's UTC time, oldest first.
   */
  public static final String METRIC_24HRS_QUERY = "Select VALUE,Collection_Time From Gc_metric_Values where Entity_Guid = hextoraw(?) and Metric_Column_Guid = hextoraw(?) and Metric_Key_Value = ?  and Collection_Time_UTC  between mgmt_global.sysdate_utc - 1 and mgmt_global.sysdate_utc  ORDER BY Collection_Time";
  
   /**
    * Unlike the 24-hour query, the GUIDs here are compared without hextoraw, so the caller binds
    * them in their stored form. The fourth and fifth binds give the UTC range. Avg_Value is
    * aliased VALUE so rows read the same way as those of METRIC_24HRS_QUERY.
    */
   public static final String METRIC_MORE_THAN_24HRS_QUERY = " Select Avg_Value as VALUE, Collection_Time From Gc_Metric_Values_Hourly Where Entity_Guid = ? " + 
 " And Metric_Column_Guid = ? " + 
"  And Metric_Key_Value = ?" +
 " And Collection_Time_UTC Between  ? and ? Order By Collection_Time ";
  
  /**
   * Reads a single latest value for one entity, metric column and key. The GUIDs are bound as hex
   * strings, as in METRIC_24HRS_QUERY.
   */
  public static final String LATEST_METRIC_VALUE = "Select Value From Gc_Metric_Values_Latest Where Entity_Guid = hextoraw(?) And Metric_Column_Guid = hextoraw(?) and  Metric_Key_Value = ? ";
  
  /**
   * Gives one row per target, counting results by status code under the aliases Satisfied (15),
   * Warning (20) and Critical (25). Only rows with Slo_id -1 are counted. A target with no such
   * rows gets no row at all, not a row of zeros.
   */
  public static final String SLA_STATUS_COUNT_QUERY = "Select Target_Guid, Sum(Decode(Current_Status,15, 1, 0)) Satisfied, Sum(Decode(Current_Status,20, 1, 0))  Warning, sum(Decode(CURRENT_STATUS,25, 1, 0)) Critical  " + 
" From    Em_Slm_Slo_Current_Results Slm where Target_GuId in (SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) ) and Slo_id = -1 GROUP BY Target_Guid";
  
  /**
   * The inner view collects relies_on_key_component and provided_by associations, leaving out
   * those with created_by 3. The outer query then keeps only the relies_on_key_component ones, so
   * provided_by systems never reach the counts. Rows are grouped per service GUID, and a service
   * without matching components returns no row.
   */
  public static final String SYS_COMP_STATUS_QUERY = " SELECT SUM(DECODE(c.current_status, 1 ,1,0)) up_count, "+
"  SUM(DECODE(c.current_status, 0 ,1,0)) down_count,"+
" SUM(DECODE(c.current_status, 2 , 1, 0)) AS error_count, "+
" SUM(DECODE(c.current_status, 2,1, 3,1, 4,1, 5,1, 6,1, 0)) AS others,  "+
  " assocs.service_target_guid Target_GuId   "+
  " From Mgmt_Current_Availability C,  "+
  "  ( SELECT assoc.source_me_guid service_target_guid, assoc.assoc_type, assoc.dest_me_guid system_target_guid   "+
  " From Mgmt_Targets Mem,  "+
" Gc_Assoc_Instances Assoc  "+
" Where Mem.Target_Guid = Assoc.Dest_Me_Guid  "+
" AND assoc.source_me_guid in (SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY )) )  "+
" And Assoc.Assoc_Type In ( 'relies_on_key_component', 'provided_by' )  "+
" AND assoc.created_by <> 3 ) assocs  "+
" Where C.Target_Guid = Assocs.System_Target_Guid  "+
" And Assocs.Assoc_Type = 'relies_on_key_component'  "+
" AND c.current_status IN (1,0,2,3,4,5,6)  "+
" GROUP BY assocs.service_target_guid";
  
  /**
   * Maps each GUID in the bound array to its target name. GUIDs with no target are simply absent
   * from the result.
   */
  public static final String GET_SERVICES_FROM_GUID_QUERY = "SELECT Mt.TARGET_NAME, Mt.TARGET_GUID FROM MGMT_TARGETS Mt WHERE Mt.TARGET_GUID IN "+
                                                              "(SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) )";
 
  /**
   * The first bind is a SMP_EMD_STRING_ARRAY of target types. The second is used as a LIKE
   * pattern, so the caller supplies any % or _ wildcards.
   */
  public static final String SEARCH_SERVICES_QUERY = "SELECT TARGET_NAME, TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE IN "+
                                                     "(SELECT * FROM TABLE( CAST( ? AS SMP_EMD_STRING_ARRAY))) AND TARGET_NAME "+
                                                     "LIKE ?";
 
  /**
   * The parentheses make PROPERTY_VALUE = '1' apply to both branches. A composite type is
   * therefore listed only if one of its properties has the value '1'. The join to Mgmt_Targets
   * drops types with no targets, and distinct removes repeats.
   */
  public static final String GET_TARGET_TYPES_QUERY = " Select distinct MTP.Target_Type From Mgmt_Type_Properties Mtp "+
                                                      "      Join Mgmt_Targets Mt On (Mt.Target_Type = Mtp.Target_Type) "+
                                                      "        Where (Mtp.property_Name = 'is_service' OR MTP.TARGET_TYPE = 'composite') "+ 
                                                      "        AND MTP.PROPERTY_VALUE = '1' ";
 
  /**
   * Anonymous PL/SQL block with three positional parameters, run as a callable statement.
   */
  public static final String METRIC_NAMES_QUERY = "begin EM_SLM_CONFIG.retrieve_metrics(?,?,?); end;";
  
  /**
   * Returns the GUID for a name and type pair. The two binds are target name, then target type.
   */
  public static final String GET_GUID_FROM_TARGET_NAME_TYPE = "SELECT TARGET_GUID FROM Mgmt_Targets WHERE TARGET_NAME = ?" +
                                                               "AND TARGET_TYPE = ?";
  
  /**
   * Brownout status is turned from null to 0 by NVL, so the third column is always numeric.
   * Columns are read by position, with the since-time, marker timestamp and availability method
   * computed per row by repository functions.
   */
  public static final String STATUS_SINCE_TIMESTAMP_QUERY = "SELECT avail.Current_Status, avail.Current_Sub_Status, NVL(avail.Brownout_Status,0), "+
       "       mgmt_target.GET_CURRENT_STATUS_TIMESTAMP(tgt.target_guid) AS sinceTime, "+
       "       tgt.TIMEZONE_REGION, tgt.LOAD_TIMESTAMP, "+
       "       marker.MARKER_TIMESTAMP AS markerTS, MGMT_SERVICE.GET_SVC_AVAIL_COMP_METHOD(tgt.target_name, tgt.target_type) AvailBasedOn "+
       " FROM MGMT_TARGETS tgt, MGMT_AVAILABILITY_MARKER marker, mgmt_current_availability avail "+
       "WHERE tgt.TARGET_NAME = ? AND tgt.TARGET_TYPE = ? "+
       "  AND tgt.TARGET_GUID =+ marker.TARGET_GUID AND tgt.target_guid = avail.target_guid";
 
  /**
   * Selecting from dual returns exactly one row holding the repository's current UTC time.
   */
  public static final String CURRENT_DATE_TIME = "select Mgmt_Global.SYSDATE_UTC from dual";
  
  /**
   * Reads the service_avail_comp_mechanism property of the target given by name and type. It
   * returns no row if the property is unset.
   */
  public static final String IS_TEST_BASED_AVAIL_QUERY = "SELECT PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE TARGET_GUID "+
                                                         "IN (SELECT TARGET_GUID FROM Mgmt_Targets WHERE TARGET_NAME = ? AND "+
                                                         "TARGET_TYPE = ?) AND PROPERTY_NAME = 'service_avail_comp_mechanism'";

  /**
   * One row per matching target with its current status; no row if the target has no availability
   * record.
   */
  public static final String TARGET_STATUS_QUERY = "SELECT CURRENT_STATUS FROM MGMT_CURRENT_AVAILABILITY WHERE TARGET_GUID "+
                                                    "IN (SELECT TARGET_GUID FROM Mgmt_Targets WHERE TARGET_NAME = ? AND "+
                                                    "TARGET_TYPE = ?)"; 

  /**
   * Returns the GUID together with the type's display name for a name and type pair.
   */
  public static final String TARGET_DISPLAY_TYPE_QUERY = "SELECT Target_Guid, Type_Display_Name FROM Mgmt_Targets WHERE TARGET_NAME = ? AND "+
                                                         "TARGET_TYPE = ?";

  /**
   * Pairs each test defined on the given service with its current status by matching the test GUID
   * against the test availability table.
   */
  public static final String SERVICE_TESTS_QUERY = "SELECT A.NAME, A.TXN_TYPE, B.CURRENT_STATUS FROM MGMT_BCN_TXN_DEFN A, "+
                                                   "MGMT_GENSVC_TEST_CUR_AVAIL B, Mgmt_Targets TGT WHERE A.TARGET_GUID = "+
                                                   "TGT.TARGET_GUID AND (TGT.TARGET_NAME = ? AND TGT.TARGET_TYPE = ?)"+
                                                   " AND A.TXN_GUID = B.TEST_GUID";
 
  /**
   * Callable with nineteen positional parameters. The caller must bind or register every one in
   * the order the procedure declares.
   */
  public static final String SINGLE_COMP_AVAIL_SQL = "begin gensvc_view.get_avail_state_single_target(?,?,?,?,?,?,?,"+
                                                     "?,?,?,?,?,?,?,?,?,?,?,?); end;";
 
  /**
   * Thirteen positional parameters. The association type is fixed in the text as the ninth
   * argument, so this call returns key components.
   */
  public static final String GET_KEY_COMPONENTS_SQL = "begin gensvc_view.get_avail_all_assoc_targets(?, "+
                                                      "?,?,?,?,?,?,?,MGMT_ASSOC_NG.ASSOC_TYPE_RELIES_ON_KEYS, "+
                                                      "?,?,?,?,?); end;";
 
  /**
   * Thirteen positional parameters with the internal-contains association type fixed as the ninth
   * argument.
   */
  public static final String GET_MEMBER_COMPONENTS_SQL = "begin gensvc_view.get_avail_all_assoc_targets(?,?,?,?, "+
                                                         "?,?,?,?,MGMT_ASSOC_NG.ASSOC_TYPE_INTERNAL_CONTAINS, "+
                                                         "?,?,?,?,?); end;";
 
  /**
   * Same text as GET_MEMBER_COMPONENTS_SQL, so both return the same association set.
   */
  public static final String GET_SUB_SERVICES_SQL = "begin gensvc_view.get_avail_all_assoc_targets(?,?,?,?, "+
                                                    "?,?,?,?,MGMT_ASSOC_NG.ASSOC_TYPE_INTERNAL_CONTAINS, "+
                                                    "?,?,?,?,?); end;";

  /**
   * Callable with eight positional parameters.
   */
  public static final String GET_ALL_ALERTS_SQL = "begin gensvc_view.get_sev_for_service_with_rbk(?, "+
                                                  "?, ?, ?, ?, ?, ?, "+
                                                  "?); end;";
 
  /**
   * Callable with sixteen positional parameters.
   */
  public static final String GET_TEST_BCN_AVAIL_SQL = "begin gensvc_view.get_test_bcn_avail(?,?,?,"+
                                                      "?,?,?,?,?,"+
                                                      "?,?,?,?,?,"+
                                                      "?,?,?); end;";

  /**
   * Lists systems that the named service is provided_by. The left join keeps a system without an
   * availability row, returning null status columns.
   */
  public static final String GET_PROVIDED_BY_SYSTEM = "Select  TargetSystem.Target_Name, TargetSystem.Target_Type, Avail.Current_Status, Avail.CURRENT_SUB_STATUS, Avail.BROWNOUT_STATUS "+
                                                        " From  Gc_Assoc_Instances Svc_Sys_Assoc "+
                                                        " Join Mgmt_Targets Targets On (Targets.Target_Guid = Svc_Sys_Assoc.Source_Me_Guid) "+
                                                         " Join Mgmt_Targets Targetsystem On (Targetsystem.Target_Guid = Svc_Sys_Assoc.Dest_Me_Guid) "+
                                                         " left outer Join Mgmt_Current_Availability Avail on (Avail.Target_Guid = Targetsystem.Target_Guid)  "+
                                                         " Where  Svc_Sys_Assoc.Assoc_Type = 'provided_by' And Targets.Target_Name = ? "+
                                                         " And Targets.Target_Type = ? "; 
   /**
    * Callable with four positional parameters.
    */
   public static final String GET_SLA_SUMMARY = "begin em_slm_data.get_sla_status_summary(?,?,?,?); end;";
                                                         
   /**
    * Callable with six positional parameters.
    */
   public static final String GET_SLO_SUMMARY = "begin em_slm_data.get_slo_summary(?,?,?,?,?,?); end;";
                                                    

  /**
   * Binds the composite GUID array first, then the composite target type. It returns the GUIDs of
   * targets those composites hold through internal_contains associations.
   */
  public static final String DASHBOARD_COMPOSITE_QUERY = "Select Mt.Target_Guid "+
                                                          "From Mgmt_Targets Mt " +
                                                          "Join Gc_Assoc_Instances Gai On (Gai.Dest_Me_Guid = Mt.Target_Guid) "+
                                                          "Join Mgmt_Targets Mt_Comp On (Gai.Source_Me_Guid = Mt_Comp.Target_Guid) " +
                                                          "where Mt_Comp.Target_Guid in  "+
                                                          "(SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) ) and Mt_Comp.Target_Type = ?"+
                                                          " and Gai.Assoc_Type = 'internal_contains' ";

  /**
   * The four binds are target name, target type, SLA id and SLO id. Result periods come oldest
   * first, ordered by period_begin_date.
   */
  public static final String GET_SLA_HISTORY = "select hist.target_guid, hist.sla_id, hist.slo_id, hist.current_status, hist.period_begin_date, hist.period_end_date, "+
                                               "hist.numdays_up_to_date, hist.numdays_active_to_date, hist.numdays_active_overall  "+
                                               "from em_slm_slo_results_history hist join Mgmt_Targets tgt on tgt.target_name=? and tgt.target_type=? "+
                                               "and tgt.target_guid=hist.target_guid and hist.sla_id=? and hist.slo_id=? order by hist.period_begin_date";

  /**
   * Callable with eight positional parameters.
   */
  public static final String GET_SLI_HISTORY = "begin em_slm_data.get_sli_raw_history(?,?,?,?,?,?,?,?); end;";

  /**
   * JDBC call escape: the first ? is the function's return value and must be registered as an
   * output. The two that follow are inputs.
   */
  public static final String GET_SYS_INCIDENTS_COUNT = " { ? = call MGMT_SERVICE.GET_INCIDENT_COUNTS(?,?) } ";

  /**
   * Bind order is property name, GUID array, association type, then the source target type. Each
   * row pairs a bound destination GUID, under the alias TargetGuiId, with the name of a group
   * target whose type property is '1'.
   */
  public static final String GET_GROUP_NAMES = " Select Gaidest.Dest_Me_Guid TargetGuiId, Mt.Target_name "+
                                               " From Mgmt_Targets Mt "+
                                               "  Join Gc_Assoc_Instances Gaidest On (Mt.Target_Guid = Gaidest.Source_Me_Guid) "+
                                               "   Join Mgmt_Type_Properties Mtp on ( Mtp.Target_Type = MT.Target_Type and Mtp.Property_Name = ? And Mtp.Property_Value = '1' ) "+
                                               "   Where Gaidest.Dest_Me_Guid  in  (SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) ) "+
                                               "   and Gaidest.Assoc_Type = ? and Mt.target_type = ? ";

  /**
   * The GUID is bound as a hex string and converted with hextoraw.
   */
  public static final String GET_TARGET_TYPE_NAME = " SELECT TARGET_NAME, TARGET_TYPE FROM EM_TARGETS WHERE TARGET_GUID  = hextoraw(?) ";

  /**
   * The SMTP password column is passed through EM_CRYPTO.DECRYPT in the database, so the fifth
   * column holds the decrypted value. Gateways come in ascending precedence order.
   */
  public static final String EMAIL_GATEWAY_QUERY = "SELECT email_name, email_address, mail_host, smtp_user, EM_CRYPTO.DECRYPT(smtp_pwd), smtp_port, precedence, smtp_ssl FROM MGMT_NOTIFY_EMAIL_GATEWAY ORDER BY PRECEDENCE ASC";

  /**
   * Six binds in order: GUID array, property name, GUID array again, composite type, association
   * type, property name again. The first branch returns the bound targets whose type has the
   * property set. The second returns targets held by bound composites of the given type. UNION
   * removes rows that both branches return.
   */
  public static final String GET_SERVICES_FROM_GUIDS = "SELECT Mt.TARGET_NAME, Mt.TARGET_GUID \n" + 
                                                       "  FROM MGMT_TARGETS Mt "+
                                                       "   Join Mgmt_Type_Properties Mtp on (Mt.Target_Type = Mtp.Target_Type) "+
                                                       "    WHERE Mt.TARGET_GUID IN (SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) ) " +
                                                      "  and Mtp.property_Name =  ?  "+ 
                                                     "  AND MTP.PROPERTY_VALUE = '1' " + 
                                                    "  union  " + 
                                                      " Select  Mt.Target_name, Mt.Target_Guid From Mgmt_Targets Mt "+
                                                     " Join Gc_Assoc_Instances Gai On (Gai.Dest_Me_Guid = Mt.Target_Guid) "+
                                                     " Join Mgmt_Targets Mt_Comp On (Gai.Source_Me_Guid = Mt_Comp.Target_Guid ) "+ 
                                                    "   Join Mgmt_Type_Properties Mtp on (Mt.Target_Type = Mtp.Target_Type) "+ 
                                                    "   where Mt_Comp.Target_Guid in  (SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) )"+
                                                    "   and Mt_Comp.Target_Type = ? "+
                                                    "   and Gai.Assoc_Type = ? "+ 
                                                    "   and Mtp.property_Name = ? "+
                                                    "    AND MTP.PROPERTY_VALUE = '1' ";

/**
 * Binds are service name, service type, then the test GUID array, and only tests in state 'M' are
 * kept. The left join can yield several rows per test. For example, a test with both granularity
 * and isIDECompliant properties gives two rows, and one with neither gives one row with null
 * property columns.
 */
public static final String GET_TEST_DATA = "select txn.txn_guid, avail.current_status, prop.string_value, test.label, "+
                                           "test.nlsid, test.resource_bundle, prop.name PropertyName, prop.char_value "+
                                           "from mgmt_gensvc_test_cur_avail avail join  mgmt_bcn_txn_defn txn on (txn.txn_guid = avail.test_guid) "+
                                           "join mgmt_test test on (txn.txn_type = test.test_type) "+
                                           "left outer join mgmt_bcn_txn_props prop on (prop.txn_guid=txn.txn_guid and prop.name in ('granularity', 'isIDECompliant')) "+
                                           "where avail.target_guid in (SELECT TARGET_GUID FROM Mgmt_Targets WHERE TARGET_NAME = ? AND TARGET_TYPE = ?)"+
                                           "and avail.test_guid in (SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) ) and txn.state='M'";


  /**
   * Callable with six positional parameters.
   */
  public static final String GET_BCN_TXN_DATA = "BEGIN gensvc_view.get_tgt_test_cur_summary(?,?,?,?,?,?); END; ";

  /**
   * Binds are service name, service type, transaction GUID array, then a target GUID array. The
   * second array is turned into target names matched against key_part2_value. Only top-level
   * steps, those with a null parent, are returned, ordered by that target name and then by step.
   */
  public static final String GET_STEP_DATA = "select step.step_guid, step.name, step.step_type, compkey.composite_key, compKey.key_part2_value "+
                                             "from mgmt_bcn_step_defn step join mgmt_metrics_composite_keys compKey "+
                                             "on step.target_guid in (select target_guid from mgmt_targets where target_name=? and target_type=?) "+
                                             "and step.txn_guid in (SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) ) "+
                                             "and step.target_guid = compkey.target_guid and compKey.key_part1_value in "+
                                             "(select name from mgmt_bcn_txn_defn where txn_guid = step.txn_guid ) "+
                                             "and compKey.key_part2_value in (select target_name from mgmt_targets where target_guid in ("+
                                             "SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) ) ) "+
                                             "and compkey.key_part3_value=step.name "+
                                             "and step.parent_step_guid IS NULL "+
                                             "order by compKey.key_part2_value, step.step";

  /**
   * Eight binds: key-value array, entity name, entity type, test type, display-order low and high,
   * then the UTC time low and high. Display orders 1 and 2 are always included alongside the bound
   * range. With bounds 5 and 7, orders 1, 2, 5, 6 and 7 are returned, each newest first.
   */
  public static final String GET_STEP_METRICS="select t2.value, t2.collection_time_utc, t2.metric_column_label, t2.metric_column_label_nlsid "+
                                 "from mgmt_test_mcolumns t1 join gc_metric_values t2 on "+
                                 "(t1.metric_column=t2.metric_column_name and t1.metric_name=t2.metric_group_name) "+
                                 "where t2.metric_key_value in (SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) ) "+
                                 "and t2.entity_name=? and t2.entity_type=? and t1.test_type=? "+
                                 "and ((t1.display_order between ? and ?) or (t1.display_order between 1 and 2))"+
                                 "and (t2.collection_time_utc between ? and ?) order by t1.display_order asc, t2.collection_time_utc desc";


  /**
   * Callable with four positional parameters.
   */
  public static final String GET_AVAIL_SUMMARY =  "BEGIN mgmt_avail.get_availability_summary(?, ?, ?, ?); END;";
  /**
   * Callable with three positional parameters.
   */
  public static final String GET_SUB_SVC_LIST = "BEGIN em_aggsvc_ui.get_subservices_list(?,?,?); END;";
  
  /**
   * Calls the same availability-method function that STATUS_SINCE_TIMESTAMP_QUERY selects per row.
   * The first ? receives the return value.
   */
  public static final String SVC_BASED_ON = "{? = call MGMT_SERVICE.GET_SVC_AVAIL_COMP_METHOD(?,?)}";
  
  /**
   * Returns the severity GUID only while the target's current status is 0, the code counted as
   * down_count in SYS_COMP_STATUS_QUERY. Otherwise it returns no row.
   */
  public static final String GET_TGT_DOWN_SEV_GUID = "SELECT ca.severity_guid FROM em_targets t, em_current_availability ca WHERE t.target_name=? AND t.target_type=? AND ca.target_guid=t.target_guid AND ca.current_status=0";

  /**
   * Reads the target's timezone region under the alias tz_region. The binds are name, then type.
   */
  public static final String GET_TARGET_TIMEZONE = "SELECT tgt.timezone_region as tz_region FROM em_targets tgt WHERE tgt.target_name=? AND tgt.target_type=?";
}
