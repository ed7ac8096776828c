package oracle.sysman.eml.gensvc.admin.data;

/**
 * This class contains SQLs used in the Data access layer of the package.<br>
 * It is FINAL class and can not be extended.<br>
 */
public final class SQLs
{
  
  /**
   * Prepared call to populate the availability editor UI for system based availability.
   */
  public static final String GET_SYSTEM_COMPS_FOR_AVAIL_SEL       = "BEGIN GENSVC.GET_SYSTEM_COMPS_FOR_AVAIL_SEL(?,?,?,?); END;";

  /**
   * Prepared call to fetch properties of an available reference service / system.
   */
  public static final String GET_SVC_ASSOC_SYS_COMP_DETAILS       = "BEGIN GENSVC.GET_SVC_ASSOC_SYS_COMP_DETAILS( ?, ?, ?, ?, ?, ?, " +
                                                                                                                 "?, ?, ?, ?, ?); END;";
  
  
  /**
   * Prepared call to Set thresholds to various service Aggregate metrics
   * and create corresponding service metric lets for the same.
   * 
   * Query returns nothing
   * 
   * Index    Datatype    Type    Metadata    Comments
   *   p0       raw                IN    mgmt_svc_agg_met_thr_array
   *   p1       VARCHAR2           IN    svc_comp_name
   *   p2       VARCHAR2           IN    svc_comp_type
   *   p3       VARCHAR2           IN    svc_comp_type_version
   *   p12      raw                IN    derived_met_expr_props
   *   p4       VARCHAR2           IN    svc_name
   *   p5       VARCHAR2           IN    svc_type
   *   p6       VARCHAR2           IN    svc_group_guid
   *   p7       VARCHAR2           IN    svc_context
   *   p8       VARCHAR2           IN    svc_create_context
   *   p9       VARCHAR2           IN    svc_property_view
   *   p10      VARCHAR2           IN    owner
   *   p11      VARCHAR2           IN    err_msg 
   */
  public static final String SET_SVC_AGG_METRIC_THRESHOLDS         = "BEGIN GENSVC.SET_SVC_AGG_METRIC_THRESHOLDS(?,?,?,?,?,?,?,?,?,?,?,?,?); END;";
  
  
  /**
   * Prepared call to fetch actual thresholds set to various service Aggregate metrics
   */
  public static final String GET_SVC_AGG_METRIC_THRESHOLDS         = "BEGIN GENSVC.GET_SVC_AGG_METRIC_THRESHOLDS(" +
                                                                                                "?,?,?,?,?,?,?,?,?,?,?,?); END;";


  /**
   * Prepared call to fetch detail of derived expression
   */
  public static final String GET_SVC_AGG_MET_DTLS_FOR_EDIT         = "BEGIN GENSVC.GET_SVC_AGG_MET_DTLS_FOR_EDIT(" +
                                                                                                "?,?,?,?,?,?,?,?,?);END;";

  /**
   * Prepared call to fetch availability properties of a service target in system.   
   */
  public static final String GET_SVC_DTLS_FOR_AVAIL                = "BEGIN GENSVC.GET_SVC_DTLS_FOR_AVAIL(" +
                                                                                                "?,?,?,?,?,?,?,?,?,?,?); END;";
                                                                                                 
  /**
   * Prepared call to set availability properties of a service target in system.
   */
  public static final String SET_SVC_DTLS_FOR_AVAIL                = "BEGIN GENSVC.SET_SVC_DTLS_FOR_AVAIL(?,?,?,?,?,?,?); END;";
  
  /**
   * Prepared call to fetch the root cause analysis configuration of a service.
   */
  public static final String GET_SVC_DTLS_FOR_RCA_CONFIG           = "BEGIN GENSVC.GET_SVC_DTLS_FOR_RCA_CONFIG(?,?,?,?,?,?); END;";

  /**
   * Prepared call to set the interactive test used by root cause analysis.
   */
  public static final String SET_SVC_DTLS_FOR_RCA_CONFIG           = "BEGIN MGMT_RCA.SET_INTERACTIVE_TEST(?,?,?,?); END;";
  

  /**
   * Prepared call to register a new Key Test in the repository.
   * 
   * Query returns :
   *   nothing
   * 
   *   raw          p0     IN          svc_key_tests
   *   VARCHAR2     p1     IN          owner
   *   VARCHAR2     p2     IN          err_msg
   */
  public static final String SET_KEY_TESTS                         = "BEGIN GENSVC.SET_KEY_TESTS(?,?,?); END;";
  
  
  /**
   * Prepared call to register a beacon of a Key Test in the repository.
   * 
   * Query returns :
   *   nothing
   * 
   *   raw          p0     IN          svc_key_beacons
   *   VARCHAR2     p1     IN          owner
   *   VARCHAR2     p2     IN          err_msg
   */
  public static final String SET_KEY_BEACONS                         = "BEGIN GENSVC.SET_KEY_BEACONS(?,?,?); END;";
  
 
  /**
   * Prepared call to Create a new service in repository 
   * 
   * Index    Datatype        Metadata    Comments
   *   p0    varchar2 (IN)
   *   p1    number (IN)
   *   p2    varchar2 (IN)
   *   p3    varchar2 (IN)
   *   p4    boolean (IN)
   *   p5    varchar2 (IN)
   *   p6    smp_emd_string_array (IN)
   *   p7    smp_emd_string_array (IN)
   *   p8    smp_emd_string_array (IN)
   *   p9    smp_emd_string_array (IN)
   *   p10   varchar2 (IN)
   *   p11   varchar2 (IN)
   *   p12   smp_emd_string_array (IN)
   *   p13   smp_emd_string_array (IN)
   *   p14   raw (IN)   - mgmt_svc_agg_met_thresh_inst_array
   *   p15   raw (IN)   - mgmt_svc_met_rule_inst_array
   *   p16   raw (IN)   - smp_emd_string_array
   *   p17   raw (IN)   - smp_emd_string_array
   *   p18   raw (IN)   - smp_emd_string_array
   *   p19   varchar2 (IN)
   *   p20   varchar2 (IN)
   *   p21   varchar2 (IN)
   *   p22   varchar2 (IN)
   *   
   */
  public static final String MGMT_SVC_CREATE_SERVICE               = "BEGIN GENSVC.CREATE_SERVICE ( " +
                                                                                                "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); END;";
  
  /**
   * Prepared call to Create a new service in repository that uses a beacon pool.
   */
  public static final String CREATE_SERVICE_WITH_BCN_POOL          = "BEGIN GENSVC.CREATE_SERVICE_WITH_BCN_POOL ( " +
                                                                                                         "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); END;";
  
  
  /**
   * To create or update a System without modifying the COMPONENTS that are part of
   * the system and also allow the user to set the availability properties of the composite
   * together.
   */
  public static final String SET_SYSTEM_AND_PROPS                  = "BEGIN GENSVC.SET_SYSTEM_AND_PROPS ( ?, ?, ?, ?, ?, ?); END;";
  /**
   * Takes three binds.
   */
  public static final String REMOVE_SYSTEM_AND_SAVE_PROPS          = "BEGIN GENSVC.REMOVE_SYSTEM_AND_SAVE_PROPS ( ?, ?, ?); END;";
  
  
  /**
   * Method to populate the System Composite UI + Associate to Reference Service UI.
   */
  public static final String GET_SYSTEM_COMPS_FOR_METR_PROM        = "BEGIN GENSVC.GET_SYSTEM_COMPS_FOR_METR_PROM(?, ?, ?, ?, ?); END;";
  
  
  /**
   * Prepared call to associate beacons with a transaction.
   * 
   * Index    Datatype        Metadata               Comments
   *   p0     raw   (IN)      em_target_array        beacon target array
   *   p1     VARCHAR2   (IN)                        transaction name to associate the beacons
   *   p2     VARCHAR2   (IN)                        transaction type to associate the beacons   
   */
  public static final String EMD_BCN_ASSOCIATE_BEACONS             = "BEGIN EMD_BCNTXN.EMD_BCN_ASSOCIATE_BEACONS(?,?,?); END;";
  
  
  /**
   * Prepared call to remove the beacon associations for a transaction for given beacons
   * 
   * Index    Datatype        Metadata               Comments
   *   p0     raw   (IN)      em_target_array        array of beacons
   *   p1     VARCHAR2   (IN)                        transaction name of which the beacon associations have to be deleted
   *   p2     VARCHAR2   (IN)                        transaction type
   */
  public static final String EMD_BCN_REMOVE_BEACON_ASSOCS          = "BEGIN EMD_BCNTXN.EMD_BCN_REMOVE_BEACON_ASSOCS(?,?,?); END;";
  

  /**
   * Prepared call to get the targets that belong to a particular business system
   * 
   * Index    Datatype        Metadata               Comments
   *   p0     VARCHAR2   (IN)                        system name
   *   p1     VARCHAR2   (IN)                        system type
   *   p2     smp_emd_string_array(OUT)              array of member targets of the business system
   *   
   */
  public static final String GET_BUSINESS_SYS_MEMBERS              = "BEGIN GENSVC.GET_BUSINESS_SYS_MEMBERS(?,?,?); END;";

  /**
   * PL/SQL block : Block to register the beacon target after discovery.
   *
   * Query returns :
   *   nothing
   * 
   *   varchar2         p0   IN         target_name [Not Null]
   *   varchar2         p1   IN    - r  target_type [Not Null]
   *   varchar2         p2   IN    - r  target_display [Not Null]
   *   boolean          p3   IN    - r  only_groups
   *   varchar2         p4   IN         category_prop_1
   *   varchar2         p5   IN         category_prop_2
   *   varchar2         p6   IN         category_prop_3
   *   varchar2         p7   IN         category_prop_4
   *   raw              p8   IN         array: [nvpair] defining name/value pair properties destined for mgmt_target_properties
   */    
  public static final String ADD_TARGET                            = "BEGIN MGMT_TARGET.ADD_TARGET(?,?,?,?,?,?,?,?,?); END; ";

  /**
   * PL/SQL block : Block to register the beacon target after discovery. This calls MGMT_TARGET.ADD_TARGET
   * with the additional beacon specific arguments.
   *
   * Query returns :
   *   nothing
   * 
   *   varchar2         p0   IN         target_name [Not Null]
   *   varchar2         p1   IN         target_type [Not Null: Like oracle_beacon]
   *   varchar2         p2   IN         target_guid [ Optional: Loggen target guid]
   *   varchar2         p3   IN         host_name  [Optional: discovery host name.]
   *   boolean          p4   IN         only_groups
   *   boolean          p5   IN         monitor_mode
   *   boolean          p6   IN         only_mgmt_target
   *   varchar2         p7   IN         category_prop_1
   *   varchar2         p8   IN         category_prop_2
   *   varchar2         p9   IN         category_prop_3
   *   varchar2         p10   IN        category_prop_4
   *   raw              p11   IN        array: [nvpair] defining name/value pair properties destined for mgmt_target_properties
   */ 
  public static final String ADD_BEACON_TARGET                     = "BEGIN MGMT_TARGET.ADD_TARGET(?,?,?,?,?,?,?,?,?,?,?,?); END; ";

  
  /**
   * Prepared call to set and clear the Local beacon on an EMD 
   * 
   * Query returns :
   *   nothing
   * 
   *   Index     Datatype          Type       Metadata            Comments
   *     p0         VARCHAR2        IN        target_guid         target guid of Beacon target of type oracle_beacon
   *     p1         BOOLEAN         IN        local_beacon      - true ==> Set   "local_beacon" attribute for the "oracle_beacon" target
   */
  public static final String SET_LOCAL_BEACON                       = "BEGIN GENSVC.SET_LOCAL_BEACON(?,?,?); END;";
  
  /**
   * Prepared call to get the information for system metric promote sdk calls.
   * It fetches the following.
   * 
   * system members details.
   * system evaluation properties
   * system thresholds.
   * svc_test performance thresholds
   * svc_test and usage associations
   * svc_test_beacon distributions
   * http_response_target of svc_test.
   * beacon properties
   * 
   *   Index    Datatype        Metadata             Comments
   *     p0         VARCHAR2         OUT        system name
   *     p1         VARCHAR2         OUT        system type
   *     p2         VARCHAR2         OUT        site id
   *     p3         ref_cursor       OUT        system members details
   *     p4         ref_cursor       OUT        beacon transaction details of system
   *     p5         ref_cursor       OUT        beacons map against beacon transaction
   *     p6         ref_cursor       OUT        business transaction and associated service (tested service)
   */
  public static final String GET_INFO_FOR_SYS_METRIC_PROM           = "BEGIN GENSVC.GET_INFO_FOR_SYS_METRIC_PROM(?,?,?,?,?,?,?); END;";
  

  /**
   * Prepared call to submit a update beacon job: this is a sync call and is a blocking call while the job 
   * is successfully submitted.
   * 
   * Index   Data type     Parameter type Parameter type           Comments 
   *  p0     VARCHAR2            IN                                Service name 
   *  p1     VARCHAR2            IN                                Service Type
   *  p2     VARCHAR2            IN                                Beacon Node name to be updated 
   *  p3     VARCHAR2            IN                                Beacon Node Version
   *  p4     VARCHAR2            IN                                Albatross Id
   */
  public static final String SUBMIT_SYNC_JOB                       = "BEGIN MGMT_GENSVC_UPDBCN.SUBMIT_SYNC_JOB(?,?,?,?,?); END;";


  /**
   * Prepared call to get beacons information of service tests along with service details - 
   * including service name, service type and template name along with it.
   * 
   * Query returns :
   *  3 registers cursor  p5 out
   *   
   *   Index     Datatype        IN/OUT     Metadata          Comments
   *       p0     varchar2        (IN)                        service_name
   *       p1     number(38)      (IN)                        beacon mon mode
   *       p2     varchar2        (IN)                        service_url
   *       p3     varchar2        (IN)                        test_name
   *       p4     varchar2        (IN)                        test_type
   *       p5     ref_cursor      (OUT)
   */ 
  public static final String GET_SVC_TESTS_BCNS_DTLS                = "BEGIN GENSVC.GET_SVC_TESTS_BCNS_DTLS(?,?,?,?,?,?); END;";
  
  // agent information and state directories of the beacons
  public static final String GET_BEACONS_INFO_SQL                    = "BEGIN MGMT_BCN_TXN_VIEW.GET_CUR_BEACONS_AGENT_INFO(?, ?); END;";
  /**
   * Takes two binds. It returns the beacons' agent state directories, whereas GET_BEACONS_INFO_SQL
   * returns their agent information.
   */
  public static final String GET_BEACONS_STATE_DIR                       = "BEGIN MGMT_BCN_TXN_VIEW.GET_BEACONS_AGENT_STATE_DIR(?, ?); END;";  
  /**
   * GET array of services
   *
   * Query returns :
   * 1 register of out param
   *
   * Index     Datatype        IN/OUT     Metadata
   *  p0      varchar2       IN          composite key
   *  p1      smp_emd_string_array  OUT         targets
   */
  public static final String GET_PARTS_FROM_COMPOSITE_KEYS = "BEGIN GENSVC.GET_PARTS_FROM_COMPOSITE_KEYS(?, ?); END;";
  
  
  /**
   * GET array of services
   *
   * Query returns :
   * 1 register of out param
   *
   * Index     Datatype        IN/OUT     Metadata
   *  p0      varchar2       IN          composite key
   *  p1      smp_emd_string_array  OUT         targets
   */
  public static final String GET_PARTS_FROM_GC_COMP__KEYS = "BEGIN GENSVC.GET_PARTS_FROM_GC_COMP__KEYS(?, ?); END;";

  /**
   * Prepared call to check whether System availability
   * is being targetdirect avail or is it based on sub-services
   *  
   * Index   Data type     Parameter type Parameter type           Comments 
   *  0      varchar2            IN      system_guid               Guid of system 
   *  1      number              OUT     subsystem_sys_flag        Flag of availability method
   *  2      boolean             OUT     isRac                     Flag to indicate RAC system 
   */
  public static final String CHECK_SYS_AVAIL_EXISTS               = "BEGIN MGMT_SERVICE.CHECK_SYS_AVAIL_EXISTS(?, ?, ?); END;";
  
  /**
   * Prepared call to create System Availability definition
   * into the repository.
   */
  public static final String MGMT_SVC_CR_USING_SYS_AVAIL           = "BEGIN GENSVC.CREATE_SERVICE_SYS(?, ?, ?, ?, ?, ?, ?, ?, ?, ?); END;";
  
  
  /**
   * The guid is bound as a hex string and converted with hextoraw before it is compared with the
   * raw target_guid column.
   */
  public static final String CHECK_SYS_AVAIL_INCL                  = "select property_value from mgmt_target_properties where target_guid = hextoraw(?) and property_name = ?";
  /**
   * Returns the guid of the single target identified by a name and type pair. It returns no row
   * when that pair does not exist.
   */
  public static final String GET_TARGET_GUID                       = "select target_guid from mgmt_targets where target_name = ? and target_type = ?";
  /**
   * Takes nine binds.
   */
  public static final String MODIFY_AVAIL_DEF                      = "BEGIN GENSVC.MODIFY_AVAIL_DEF(?, ?, ?, ?, ?, ?, ? ,? ,?); END;";
  /**
   * Takes six binds.
   */
  public static final String MODIFY_SYSTEM                         = "BEGIN GENSVC.MODIFY_SYSTEM( ?, ?, ?, ?, ?, ?); END;";
  /**
   * The inner select is compared with "=", so the name and type pair must identify at most one
   * target. The binds are target name, target type, property type and property name.
   */
  public static final String REMOVE_AVAIL_PROP                     = "DELETE FROM MGMT_TARGET_PROPERTIES WHERE target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type = ?) AND property_type = ? AND property_name = ?";
  /**
   * Takes four binds.
   */
  public static final String GET_CURRENT_SYS_INFO                  = "BEGIN MGMT_SERVICE.GET_SYSTEM( ?, ?, ?, ?); END;";
  /**
   * Takes four binds.
   */
  public static final String REMOVE_SYS_AVAIL_ASSOC                = "BEGIN MGMT_SERVICE.REMOVE_SYS_AVAIL_ASSOCIATION( ?, ?, ?, ?); END;";
  /**
   * Takes three binds.
   */
  public static final String GET_PROMOTED_METRIC_DEP               = "BEGIN EM_METRIC.GET_PROMOTED_TGT_MET( ?, ?, ?); END;";
  
  
  // OBJECT type declarations and macros for OBJECT arguments
  public static final String MGMT_METRIC_INSTANCE_ARRAY            = "MGMT_METRIC_INSTANCE_ARRAY"; 
  /**
   * Names of database object types used when building structured JDBC arguments. Each value must
   * match the SQL type name exactly, in upper case, or the type lookup fails.
   */
  public static final String MGMT_METRIC_INSTANCE                  = "MGMT_METRIC_INSTANCE"; 
  /**
   * Each collection name below is paired with the name of its element type nearby, and both must
   * stay in step with the database types.
   */
  public static final String MGMT_BCN_TRANSACTION_ARRAY            = "MGMT_BCN_TRANSACTION_ARRAY";
  public static final String MGMT_SVC_AGG_MET_THRESH_INST          = "MGMT_SVC_AGG_MET_THRESH_INST";
  public static final String MGMT_SVC_MET_RULE_INST                = "MGMT_SVC_MET_RULE_INST";
  public static final String MGMT_SVC_MET_RULE_INST_ARRAY          = "MGMT_SVC_MET_RULE_INST_ARRAY";
  public static final String MGMT_SVC_AGG_METRIC_DEP               = "MGMT_SVC_AGG_METRIC_DEP";
  public static final String MGMT_SVC_AGG_MET_THR_ARRAY            = "MGMT_SVC_AGG_MET_THR_ARRAY";
  public static final String SMP_EMD_NVPAIR                        = "SMP_EMD_NVPAIR";
  public static final String SMP_EMD_NVPAIR_ARRAY                  = "SMP_EMD_NVPAIR_ARRAY"; 
  public static final String MGMT_BCN_ASSOC                        = "MGMT_BCN_ASSOC";
  public static final String MGMT_BCN_ASSOC_ARRAY                  = "MGMT_BCN_ASSOC_ARRAY";
  public static final String MGMT_BCN_TXN                          = "MGMT_BCN_TXN";
  public static final String MGMT_BCN_TXN_WITH_PROPS               = "MGMT_BCN_TXN_WITH_PROPS";
  public static final String MGMT_BCN_TXN_WITH_PROPS_ARRAY         = "MGMT_BCN_TXN_WITH_PROPS_ARRAY";
  public static final String MGMT_BCN_STEP_WITH_PROPS              = "MGMT_BCN_STEP_WITH_PROPS";
  public static final String MGMT_BCN_STEP_WITH_PROPS_ARRAY        = "MGMT_BCN_STEP_WITH_PROPS_ARRAY";
  public static final String MGMT_BCN_STEPGROUP                    = "MGMT_BCN_STEPGROUP";
  public static final String MGMT_BCN_STEPGROUP_ARRAY              = "MGMT_BCN_STEPGROUP_ARRAY";
  public static final String MGMT_BCN_THRESHOLD                    = "MGMT_BCN_THRESHOLD";
  public static final String MGMT_BCN_THRESHOLD_ARRAY              = "MGMT_BCN_THRESHOLD_ARRAY";
  public static final String MGMT_BCN_THRESHOLD_KEY                = "MGMT_BCN_THRESHOLD_KEY";
  public static final String MGMT_BCN_THRESHOLD_KEY_ARRAY          = "MGMT_BCN_THRESHOLD_KEY_ARRAY";
  public static final String MGMT_BCN_NVPAIR                       = "MGMT_BCN_NVPAIR";
  public static final String MGMT_BCN_NVPAIR_ARRAY                 = "MGMT_BCN_NVPAIR_ARRAY";
  /**
   * This string array type is also the cast target inside GET_ALLOWED_MEMBERS_OF_TYPE_SERVICE.
   */
  public static final String SMP_EMD_STRING_ARRAY                  = "SMP_EMD_STRING_ARRAY";
  public static final String TARGET_AND_KEY_VALUE                  = "TARGET_AND_KEY_VALUE";
  public static final String TARGET_AND_KEY_VALUE_ARRAY            = "TARGET_AND_KEY_VALUE_ARRAY";

  
  /**
   * The metric type and value key constants go in pairs: Performance with PerformanceValue, Usage
   * with UsageValue, and Business with BusinessValue.
   */
  public static final String PERFORMANCE_METRIC_TYPE               = "Performance";
  public static final String PERFORMANCE_VALUE_KEY                 = "PerformanceValue";
  public static final String USAGE_METRIC_TYPE                     = "Usage";
  public static final String USAGE_VALUE_KEY                       = "UsageValue";
  public static final String BUSINESS_METRIC_TYPE                  = "Business";
  public static final String BUSINESS_VALUE_KEY                    = "BusinessValue";
  
  /**
   * The property type value used for instance-level target properties.
   */
  public static final String G_INSTANCE_PROP_TYPE                  = "INSTANCE";
  public static final String MGMT_TARGET_PROPERTY                  = "MGMT_TARGET_PROPERTY";
  public static final String MGMT_TARGET_PROPERTY_LIST             = "MGMT_TARGET_PROPERTY_LIST";
  
  /**
   * Kept as a string holding "0" rather than an int.
   */
  public static final String  G_METRIC_TYPE_NUMBER                 = "0";
  /**
   * Availability computation identifiers. The strings must match the stored values exactly,
   * including spelling.
   */
  public static final String  G_TEST_BASED_AVAIL_COMP              = "service_test_based_availability";
  public static final String  G_SUBSVC_BASED_AVAIL_COMP            = "subsvc_based_availability";
  public static final String  G_SYSTEM_BASED_AVAIL_COMP            = "system_based_availability";
  public static final String  G_SYSTEM_TGT_DIRECT_AVAIL_COMP       = "system_target_direct_availability";
  public static final String  G_SYSTEM_CRICT_COMP_AVAIL_COMP       = "system_crictical_comp_availability";
  public static final String  G_SERVICE_HOME_PAGE                  = "SERVICE_HOME_PAGE";
  public static final String  G_SERVICE_CHARTS_PAGE                = "SERVICE_CHARTS_PAGE";
  /**
   * The default beacon monitoring mode is 0.
   */
  public static final int     G_MON_MODE_DEFAULT                   = 0;
  /**
   * Upper bounds on name lengths, in characters, for targets, tests, steps and step groups.
   */
  public static final int     TARGET_NAME_MAX_LENGTH               = 256;
  public static final int     TEST_NAME_MAX_LENGTH                 = 64;
  public static final int     STEP_NAME_MAX_LENGTH                 = 128;
  public static final int     STEPGROUP_NAME_MAX_LENGTH            = 64;
  /**
   * Counts only the tests of the named target whose State is 'M'. The binds are target name and
   * then target type.
   */
  public static final String  SERVICE_ENABLE_TESTS_COUNT           = "select count(bcn_test.Target_Guid) from  mgmt_bcn_txn_defn bcn_test      join mgmt_targets mt on (bcn_test.Target_Guid = mt.Target_Guid)     where mt.target_name=? and mt.target_type=? and bcn_test.State = 'M' ";
  
  /**
   * The bind order is property name first, then target name and target type, which differs from
   * the column order. The scalar subquery uses rownum = 1 so that a repeated property cannot raise
   * a too-many-rows error. When the property is absent, prop_value is null but the target row is
   * still returned.
   */
  public static final String  GET_TYPEMETAVER_PROP                 = "select t.type_meta_ver, (select tp.property_value from mgmt_target_properties tp where tp.target_guid = t.target_guid and tp.property_name = ? and rownum = 1) as prop_value from mgmt_targets t where t.target_name = ? and t.target_type = ? ";
  /**
   * Finds the agent by matching targets that share the same emd_url. The binds are the monitored
   * target's type, the agent target type, and then the monitored target's name. The second type
   * filters t2, not t1, so swapping the first two binds returns nothing.
   */
  public static final String  GET_AGENT_NAME                       = "select t2.target_name FROM mgmt_targets t1, mgmt_targets t2 where t1.emd_url = t2.emd_url AND t1.target_type = ? AND t2.target_type = ? AND t1.target_name = ? ";
  
  // macro for the Object array for the Test array
  public static final String MGMT_BCN_TXN_PROPS_ARRAY              = "MGMT_BCN_TXN_WITH_PROPS_ARRAY";  

  // macro for parts of the Test Objects...
  public static final String MGMT_BCN_STEP_STRUCT_ARRAY            = "MGMT_BCN_STEP_STRUCT_ARRAY";
  /**
   * Struct and array type names for the parts of a test object. Like the names above, they must
   * match the database types exactly.
   */
  public static final String MGMT_BCN_STEPGRP_STRUCT_ARRAY         = "MGMT_BCN_STEPGRP_STRUCT_ARRAY";
  public static final String MGMT_BCN_THSHOLD_STRUCT_ARRAY         = "MGMT_BCN_THSHOLD_STRUCT_ARRAY"; 

  public static final String MGMT_BCN_STEP_PROPS_STRUCT            = "MGMT_BCN_STEP_PROPS_STRUCT";
  public static final String MGMT_BCN_STEPGROUP_STRUCT             = "MGMT_BCN_STEPGROUP_STRUCT";
  public static final String MGMT_BCN_THRESHOLD_STRUCT             = "MGMT_BCN_THRESHOLD_STRUCT";


  /**
   * The property name is compared case-insensitively, but the value must be exactly '1'. Callers
   * only test whether any row comes back.
   */
  public static final String IS_TARGET_TYPE_ENABLED_FOR_SERVICE    = "select 1 from mgmt_type_properties where target_type=? and upper(PROPERTY_NAME)  = upper('is_service') and PROPERTY_VALUE = '1'";
  /**
   * The property name bind is matched case-insensitively. The target type bind must match exactly.
   */
  public static final String GET_TARGET_TYPE_PROPERTY_VALUE        = "SELECT PROPERTY_VALUE FROM MGMT_TYPE_PROPERTIES WHERE " +
      															   "TARGET_TYPE=? " + 
      															   "AND upper(PROPERTY_NAME) =upper(?)";
  // existing target types among the given ones that have the given property set
  public static final String GET_ALLOWED_MEMBERS_OF_TYPE_SERVICE    = "SELECT DISTINCT mtp.target_type " +
                                                                      "FROM mgmt_type_properties mtp " +
                                                                      "WHERE EXISTS (select 1 from mgmt_targets mt " +
                                                                      "where mt.target_type = mtp.target_type) " +
                                                                      "AND upper(mtp.property_name) = upper(?) AND mtp.property_value = '1' " +
                                                                      "AND mtp.target_type in (SELECT * FROM TABLE( CAST( ? AS SMP_EMD_STRING_ARRAY)))";
  
  /**
   * Unlike GET_ALLOWED_MEMBERS_OF_TYPE_SERVICE, the property name here is compared exactly, so the
   * bound name must match the stored case. Only types that have at least one existing target are
   * returned.
   */
  public static final String GET_TARGET_TYPES_QUERY                = "SELECT DISTINCT mtp.target_type " +
                                                                     "FROM mgmt_type_properties mtp " +
                                                                     "WHERE EXISTS (select 1 from mgmt_targets mt " +
                                                                     "where mt.target_type = mtp.target_type) " +
                                                                     "AND mtp.property_name = ? AND mtp.property_value = '1' ";
  /**
   * The binds are target name, target type, property name, test name and test type, in that order.
   * The txn_guid comparison uses "=", so the inner select must match at most one test definition,
   * or the statement fails at run time.
   */
  public static final String LOAD_OATS_ZIP                         = "SELECT blob_value FROM mgmt_bcn_txn_props tgts,   (SELECT target_guid FROM mgmt_targets    WHERE target_name= ?   AND target_type= ?) tgt_guid   WHERE tgts.target_guid = tgt_guid.target_guid   AND name = ?   AND txn_guid = (SELECT txn_guid FROM mgmt_bcn_txn_defn   WHERE target_guid = tgt_guid.target_guid   AND name = ?   AND txn_type= ?) ";
  /**
   * Uses the same bind order and single-test rule as LOAD_OATS_ZIP, but reads the string_value
   * column instead of the blob.
   */
  public static final String READ_OATS_TXN_PROP                   = " SELECT string_value   FROM mgmt_bcn_txn_props tgts,   (SELECT target_guid FROM mgmt_targets    WHERE target_name= ?   AND target_type= ?) tgt_guid   WHERE tgts.target_guid = tgt_guid.target_guid  AND name = ?     AND txn_guid = (SELECT txn_guid FROM mgmt_bcn_txn_defn   WHERE target_guid = tgt_guid.target_guid   AND name = ?   AND txn_type= ?) ";
  /**
   * Follows the same pattern as LOAD_OATS_ZIP, but resolves the owner through svc_template. The
   * first two binds are therefore the template name and target type, and the template guid is
   * matched against target_guid in both tables.
   */
  public static final String LOAD_ATS_ZIP_THRU_TEMPLATE            = "SELECT blob_value                FROM mgmt_bcn_txn_props tgts,                     (SELECT template_guid from svc_template                       WHERE template_name = ?                         AND target_type= ?) tmpl_guid               WHERE tgts.target_guid = tmpl_guid.template_guid                 AND name = ?                 AND txn_guid = (SELECT txn_guid FROM mgmt_bcn_txn_defn                                  WHERE name = ?                                    AND txn_type= ?                                    AND target_guid = tmpl_guid.template_guid)";
   /**
    * Takes seven binds.
    */
   public static final String METRIC_RULE_DTL_SQL                   = "begin gensvc.GET_METRIC_RULE_DTLS(?,?,?,?,?,?,?); end;";

   /**
    * Walks two association hops: service to system, then system to its member targets. The binds
    * are service name, service type, the service-to-system association type, and then the
    * system-to-member association type. Swapping the two association types yields no rows.
    */
   public static final String SVC_SYSTEM_ALL_MEMBER_TARGETS = "select mem_tgts.target_name, mem_tgts.target_type         from mgmt_targets svc_tgt,             gc_assoc_instances svc_source,             gc_assoc_instances sys_source,              mgmt_targets mem_tgts   where svc_tgt.target_name= ? and svc_tgt.target_type= ?    and svc_source.source_me_guid = svc_tgt.target_guid    and svc_source.assoc_type= ?    and svc_source.dest_me_guid = sys_source.source_me_guid    and sys_source.assoc_type = ?    and sys_source.dest_me_guid = mem_tgts.target_guid ";
   /**
    * The binds are target guid, test guid, beacon guid and property name. This reads the
    * per-beacon blob rather than the shared one in mgmt_bcn_txn_props.
    */
   public static final String LOAD_BEACON_SPECIFIC_OATS_ZIP        = "SELECT blob_value FROM mgmt_bcn_bcntxn_props "+ 
                                                                      " where target_guid =? and txn_guid =? "+ 
                                                                      "and bcn_guid=? and name = ?";
   /**
    * Uses the same four binds as LOAD_BEACON_SPECIFIC_OATS_ZIP and reads string_value instead of
    * the blob.
    */
   public static final String LOAD_BEACON_SPECIFIC_OATS_TXN_PROP    = "SELECT string_value FROM mgmt_bcn_bcntxn_props "+ 
                                                                      " where target_guid =? and txn_guid =? "+
                                                                      "and bcn_guid=? and name = ?";

   /**
    * Picks the execution status of the newest job run for one beacon and test. The ORDER BY sits
    * in an inner query and rownum=1 is applied outside it, because Oracle numbers rows before
    * sorting within a single query block. Filtering in the same block would return an arbitrary
    * row rather than the latest. The first bind is the beacon target guid and the second is the
    * test guid. When no job rows match, the result is empty rather than null.
    */
   public static final String CLEAR_EVENT_REQUIRED                = "select * from (select jobdetails.execution_status "+
                                                                    "from mgmt_gensvc_jobs_details jobdetails,mgmt_gensvc_updbcn_job  job,mgmt_gensvc_updbcn_job_tests jobtests "+
                                                                    "where jobdetails.target_guid=job.target_guid and jobdetails.target_guid=jobtests.target_guid and " +
                                                                    "jobdetails.operation_guid=job.operation_guid and jobdetails.operation_guid=jobtests.operation_guid and "+
                                                                    "job.beacon_target_guid=? AND  jobtests.test_guid=? order by jobdetails.last_updated_timestamp desc) where rownum=1 " ;

   /**
    * The binds are test name first, then the owning target guid.
    */
   public static final String GET_TEST_TYPE = "select txn_type from mgmt_bcn_txn_defn where name= ? and target_guid= ?";
   /**
    * The first placeholder receives the function result and must be registered as an OUT
    * parameter. The two function arguments are therefore placeholders 2 and 3.
    */
   public static final String GET_SVC_TEMPLATE_GUID = "BEGIN ? := MGMT_GENSVC_MONTMPL.GET_TEMPLATE_GUID(?,?); END;";
   /**
    * Takes four binds.
    */
   public static final String  GET_TEST_PUSH_STATUS  = "BEGIN GENSVC.GET_TEST_PUSH_STATUS(?,?,?,?); END;"; 
   /**
    * As with GET_SVC_TEMPLATE_GUID, placeholder 1 is the function's return value and placeholders
    * 2 and 3 are its arguments.
    */
   public static final String HAS_FULL_TEMPLATE_PRIVILEGE = "BEGIN ? := MGMT_GENSVC_MONTMPL.HAS_FULL_TEMPLATE_PRIVILEGE(?,?); END;"; 

}
