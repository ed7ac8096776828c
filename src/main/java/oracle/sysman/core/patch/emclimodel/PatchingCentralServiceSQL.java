/*
 * Holds the SQL text that the patching command-line model runs through JDBC, as string constants
 * built at class load from a few private table names. The queries fall into groups: product,
 * platform, release and language lookups (all rows, by id, or by name pattern); plan lookups by
 * name or guid; applicability and membership checks for engineered systems and their members; and
 * matching insert, count and delete statements over the recommendation tables. Each ? is a
 * positional bind that the caller must fill in the order it appears in the text. Nothing is kept
 * beyond these fixed strings.
 */
package oracle.sysman.core.patch.emclimodel;

/**
 * Holds only static final strings, so nothing here is instantiated or changed at run time.
 */
public class PatchingCentralServiceSQL
{
  /**
   * Table names are compile-time constants, so every query built from them below is itself a
   * constant expression folded into one string.
   */
  private static final String ARU_PRODUCTS_TABLE = "mgmt$aru_products";
  private static final String ARU_PLATFROM_TABLE = "mgmt$aru_platforms";
  private static final String ARU_LANGUAGE_TABLE = "mgmt$aru_languages";
  private static final String ARU_PLATFROM_RELEASE_MAP_TABLE =
  "mgmt$aru_product_release_map";
  private static final String ARU_RELEASE_TABLE = "mgmt$aru_releases";
  private static final String EM_PC_PLANS_TABLE = "em_pc_plans";

  /**
   * Unfiltered listing with no ordering clause, so row order is whatever the database returns.
   */
  public static final String GET_ARU_PRODUCT_SQL =
  "select product_id, product_name, product_type," + "bugdb_id from " +
    ARU_PRODUCTS_TABLE;

  public static final String GET_ARU_PRODUCT_BY_ID_SQL =
  "select  product_id, product_name, product_type,bugdb_id from " +
    ARU_PRODUCTS_TABLE + " where product_id=? ";
  /**
   * The bind is a LIKE pattern, so wildcards come from the caller: "DB%" matches names starting
   * with DB, while a value without % or _ behaves as an exact match.
   */
  public static final String GET_ARU_PRODUCT_BY_NAME_SQL =
  "select  product_id, product_name, product_type,bugdb_id from " +
    ARU_PRODUCTS_TABLE + " where product_name like ? ";
  public static final String GET_ARU_PLATFORM_SQL =
  "select platform_id, platform_name from " + ARU_PLATFROM_TABLE;

  public static final String GET_ARU_PLATFORM_BY_ID_SQL =
  "select platform_id, platform_name from " + ARU_PLATFROM_TABLE +
    " where platform_id=? ";
  public static final String GET_ARU_PLATFROM_BY_NAME_SQL =
  "select platform_id, platform_name from " + ARU_PLATFROM_TABLE +
    " where platform_name like ? ";
  public static final String GET_ARU_RELEASE_SQL =
  "select release_id,release_name,rel_long_name from " + ARU_RELEASE_TABLE;
  public static final String GET_ARU_RELEASE_BY_ID_SQL =
  "select release_id, release_name,rel_long_name from " + ARU_RELEASE_TABLE +
    " where release_id =?";
  public static final String GET_ARU_RELEASE_BY_NAME_SQL =
  "select release_id, release_name, rel_long_name from " + ARU_RELEASE_TABLE +
    " where release_name like ?";
  /**
   * Joins the product-release map to the release table on release_id and filters by product id; a
   * release appears once for each map row linking it to the product, since no DISTINCT is applied.
   */
  public static final String GET_ARU_RELEASE_BY_PRODUCT_ID_SQL =
  "select arr.release_id,  arr.release_name, arr.rel_long_name from " +
    ARU_PLATFROM_RELEASE_MAP_TABLE + " aprm, " + ARU_RELEASE_TABLE +
    " arr where aprm.release_id = arr.release_id and " +
    "aprm.product_id = ? ";
  public static final String GET_ARU_LANGUAGE_SQL =
  " select language_id, nls_language, iso_code from " + ARU_LANGUAGE_TABLE;

  public static final String GET_ARU_LANGUAGE_BY_ID_SQL =
  " select language_id, nls_language, iso_code from " + ARU_LANGUAGE_TABLE +
    " where language_id =? ";
  public static final String GET_ARU_LANGUAGE_BY_NAME_SQL =
  " select language_id, nls_language, iso_code from " + ARU_LANGUAGE_TABLE +
    " where nls_language like ?";
  /**
   * Plan lookups by name use equality, unlike the LIKE-based plan search further down, so the
   * exact plan name must be bound.
   */
  public static final String GET_PLAN_ID_BY_NAME =
  "select plan_guid from " + EM_PC_PLANS_TABLE + " where name = ?";
  public static final String GET_PLAN_STATUS_BY_NAME =
  "select plan_status from " + EM_PC_PLANS_TABLE + " where name = ?";
  public static final String GET_PLAN_NAME_BY_ID =
  "select name from " + EM_PC_PLANS_TABLE + " where plan_guid= ?";
  /**
   * Returns guids through hextoraw for every plan whose name matches the LIKE pattern; an empty
   * result means no name matched.
   */
  public static final String GET_PLANS_BY_NAME =
  "select hextoraw(plan_guid) from " + EM_PC_PLANS_TABLE +
    " where name like ?";
  public static final String GET_ALL_PLANS =
  "select hextoraw(plan_guid) from " + EM_PC_PLANS_TABLE;
  /**
   * Returns no row for a plan whose type is not PATCH, so callers see an empty result rather than
   * a false flag for other plan types.
   */
  public static final String GET_PLAN_DEPLOYABLE_BY_NAME =
  "select is_deployable from " + EM_PC_PLANS_TABLE +
    " where name=? and plan_type='PATCH'";
    
// Check sql to see if it is an upgrade plan type
    public static final String CHECK_PLAN_IS_UPGRADE_BY_NAME =
    "select 1 from " + EM_PC_PLANS_TABLE + " where name =? and plan_type = 'UPGRADE'";

  /**
   * Four binds in order: parent target name and type, then sub-target name and type. Only
   * applicability rows with is_applicable equal to 2 are kept. IS_RECOMMENDED comes from decode on
   * a count: exactly 1 matching final-recommendation row gives 'Yes', and 0 or any other count
   * gives 'No'. The patch size is read from the /patch/size element of the XML text content.
   */
  public static final String SHOW_APPLICABLE_ENGR_SYS_PATCHES_SQL =
  " select distinct prm.patch_id, prm.abstract, prm.release_id, " +
    "prm.release, prm.platform_id, prm.platform, prm.language_id, " +
    "prm.language, prm.product, " +
    "ExtractValue(XMLType(TEXT_CONTENT), " +
    "'/patch/size/text()'), " +
  " decode((Select count(1) " + " From MOS_PA_FINAL_RECOM Pfr  Where Pfr.Patch_Uid " +
    " = pai.SYSTEM_PATCH_UID " +
    "and Pfr.target_guid = pai.system_target_guid ) , 1, 'Yes','No') as IS_RECOMMENDED  " +
    " from mgmt_targets pt,mgmt_targets st,mgmt$ARU_PATCH_RECOM_MD prm, " +
    "EM_PA_PATCH_APPLICABLE_INFO pai where pt.target_name = ? and pt.target_type = ? " +
    "and st.target_name = ? and st.target_type = ? and pai.system_target_guid = pt.target_guid and " +
    "pai.sub_target_guid = st.target_guid and prm.patch_uid = pai.system_patch_uid and "+
    "pai.is_applicable = 2";
    
  /**
   * Same columns and filters as the query above, but only the parent target is bound (two binds),
   * so patches applicable to any of its sub-targets are returned; DISTINCT collapses rows repeated
   * across sub-targets.
   */
  public static final String SHOW_APPLICABLE_ENGR_SYS_PATCHES_WITHOUT_GIVEN_TARGET_SQL =
  " select distinct prm.patch_id, prm.abstract, prm.release_id, " +
    "prm.release, prm.platform_id, prm.platform, prm.language_id, " +
    "prm.language, prm.product, " +
    "ExtractValue(XMLType(TEXT_CONTENT), " +
    "'/patch/size/text()'), " +
  " decode((Select count(1) " + " From MOS_PA_FINAL_RECOM Pfr  Where Pfr.Patch_Uid " +
    " = pai.SYSTEM_PATCH_UID " +
    "and Pfr.target_guid = pai.system_target_guid ) , 1, 'Yes','No') as IS_RECOMMENDED  " +
    " from mgmt_targets pt,mgmt$ARU_PATCH_RECOM_MD prm, " +
    "EM_PA_PATCH_APPLICABLE_INFO pai where pt.target_name = ? and pt.target_type = ? " +
    "and pai.system_target_guid = pt.target_guid and " +
    "prm.patch_uid = pai.system_patch_uid and "+
    "pai.is_applicable = 2";

  //not separated, show all sql
  public static final String DESC_ENGR_SYS_TARGET_ALL_SQL =
  " select distinct mt.type_display_name, mt.target_type  from mgmt_targets " +
    "mt, mgmt$target_flat_members tfm  " +
    "where tfm.aggregate_target_name = ?  " +
    "and tfm.aggregate_target_type = " + "?  " +
    "and tfm.member_target_guid = mt.target_guid ";

  //separated -with given component type
  public static final String DESC_ENGR_SYS_TARGET_WITH_GIVEN_TYPE_SQL =
  "select t.target_name, t.target_type, ac.availability_status, " +
    "tp.target_version " + "from mgmt$target t, " +
    "mgmt$availability_current ac, " +
    "gc$global_target_properties tp " +
    "where t.target_name=? and t.target_type=? " +
    "and t.target_guid=tp.target_guid " +
    "and t.target_guid=ac.target_guid ";

  //check if given component is discovered by OMS or not
  public static final String CHECK_IF_ENGR_SYS_DISCOVERED_BY_OMS_SQL =
  "select * from mgmt$target_flat_members " +
    "where aggregate_target_name = ? and aggregate_target_type = ?";

  //check if given components are members of the engineered system
  public static final String CHECK_IF_ALL_TARGETS_ARE_MEMBER_OF_ENGR_SYS_SQL =
  "select * from mgmt$target_flat_members " +
    "where aggregate_target_name = ? and aggregate_target_type = ? " +
    "and member_target_name = ? and member_target_type = ?";

  //check if the engineered system has a member of the given target type
  public static final  String CHECK_IF_ALL_COMPONENT_ARE_MEMBER_OF_ENGR_SYS_SQL =
    "select 1 from mgmt$target_flat_members " +
    " where MEMBER_TARGET_TYPE =? " +
    " and AGGREGATE_TARGET_TYPE=? "+
    " and AGGREGATE_TARGET_NAME=?";

  //check if a given patch is appliable to given component
  public static final String SHOW_ENGR_SYS_TARGET_APPLICABLE_INFO =
  "select distinct mt.target_name, mt.target_type, a.is_applicable from " +
    "EM_PA_PATCH_APPLICABLE_INFO a, mgmt_targets st, MGMT_ARU_PATCH_RECOM_MD " +
    "p, mgmt_targets mt where st.target_name = ? and st.target_type = ? " +
    "and a.system_target_guid = st.target_guid and p.patch_id = ? and " +
    "p.release_id = ? and " +
    "p.platform_id = ? and p.language_id = ? and a.system_patch_uid = " +
    "p.patch_uid and mt.target_guid = a.sub_target_guid " +
    "and a.is_applicable != 0";
  /**
   * Reads the is_system_patch attribute from the patch XML; NVL turns a missing attribute into
   * 'n', so a value comes back whenever a row exists.
   */
  public static final String IS_SYSTEM_PATCH =
  "SELECT NVL(extractvalue(xmltype(text_content), " +
    "'/patch/@is_system_patch'),'n') FROM mgmt$aru_patch_recom_md " +
    "WHERE patch_id=?";
  /**
   * One bind, the target type; returns the guid and name of every target of that type.
   */
  public static final String GET_ALL_TARGETS_FOR_TARGET_TYPE =
  "SELECT target_guid, target_name FROM MGMT_TARGETS " +
  " WHERE target_type=?"; 
  
  /**
   * Binds the target name first, then the target type.
   */
  public static final String GET_TARGET_FOR_TARGET_NAME =
  "SELECT target_guid, target_name FROM MGMT_TARGETS " +
  " WHERE target_name=? " +
  " AND target_type=?"; 
  
  //check if patch is recommended
  public static final String CHECK_RECOMMENDED_PATCH_PER_TARGET =
        "SELECT md.patch_uid AS patch_guid, r.initially_discovered, r.last_evaluated " +  
        " FROM MGMT$ARU_PATCH_RECOM_MD_E md, MOS$PA_FINAL_RECOM r " +  
        " WHERE md.patch_id=? AND r.target_guid=? AND r.patch_uid=md.patch_uid";    
  
  /**
   * Copies one metadata row into the recommendations table. Bind 1 is the aru_target_type value,
   * written in as a literal column; bind 2 is the patch uid. If no metadata row has that uid,
   * nothing is inserted. release_date is rebuilt from epoch milliseconds: 86400000 ms divided down
   * gives 1 day, which added to 01/01/1970 yields 02/01/1970.
   */
  public static final String INSERT_ARU_PATCH_REC =
  "INSERT INTO MGMT_ARU_PATCH_RECOMMENDATIONS" +
    " (patch_guid,  patch_type,  bug_id,  request_id," +
    " platform_id,  product_id,  release_id,  language_id,  classification_id," +
    " platform,  product,  release,  language,  classification, " +
    " aru_target_type, abstract,  release_date,  load_timestamp, " +
    " text_content,  support_level,  support_level_id)" +
    " SELECT md.patch_uid AS patch_guid," +
    "  md.patch_type,  md.patch_id AS bug_id,  md.request_id ," +
    " md.platform_id,  md.product_id,  md.release_id,  md.language_id,  md.classification_id," +
    " md.platform,  md.product,  md.release," +
    " md.language,  md.classification,  ? AS aru_target_type," +
    " md.abstract, " +
    " TO_DATE('01/01/1970 00:00:00','DD/MM/YYYY HH24:MI:SS') + (TO_NUMBER(release_date_ms) /1000/60/60/24)  AS release_date," +
    " md.load_timestamp, md.text_content, md.support_level,  md.support_level_id" +
    " FROM MGMT$ARU_PATCH_RECOM_MD md" +
    " WHERE  md.patch_uid = ? ";
    
  /**
   * Four binds in column order: target guid, patch guid, initially discovered, last evaluated.
   */
  public static final String INSERT_MGMT_PA_FINAL_PATCH_LIST =
  "INSERT INTO MGMT_PA_FINAL_PATCH_LIST " +
    "(target_guid, patch_guid, initially_discovered, last_evaluated) VALUES (?, ?, ?, ?)";

  /**
   * exempt_code is fixed at 1 in the text, so only three values are bound: target guid, patch guid
   * and exempt_until.
   */
  public static final String INSERT_MGMT_RECOM_METRIC_SOURCE =
  "INSERT INTO MGMT_RECOM_METRIC_SOURCE(target_guid, patch_guid, exempt_code, exempt_until) VALUES ( ?,?, 1, ?)";
  
  /**
   * The counts and deletes below use the same key columns as the inserts above, so a caller can
   * test for an existing row before inserting, or remove exactly what was added.
   */
  public static final String COUNT_ARU_PATCH_REC = 
  "select count(*) FROM MGMT_ARU_PATCH_RECOMMENDATIONS WHERE patch_guid=? and aru_target_type=?";

  public static final String COUNT_MGMT_PA_FINAL_PATCH_LIST =
    "select count(*) FROM MGMT_PA_FINAL_PATCH_LIST WHERE target_guid=? and patch_guid =?";

  public static final String COUNT_MGMT_RECOM_METRIC_SOURCE =
    "select count(*) FROM MGMT_RECOM_METRIC_SOURCE WHERE target_guid = ? AND patch_guid =? ";

  /**
   * Unlike the count above, this matches on patch guid alone, so it counts rows across all
   * targets.
   */
  public static final String COUNT_ALL_MGMT_RECOM_METRIC_SOURCE =
    "select count(*) FROM MGMT_RECOM_METRIC_SOURCE WHERE patch_guid =? ";      
  
  /**
   * Both binds are required; a row for the same patch stored under another aru_target_type is left
   * untouched.
   */
  public static final String DELETE_ARU_PATCH_REC = 
  "DELETE FROM MGMT_ARU_PATCH_RECOMMENDATIONS WHERE  patch_guid = ? and aru_target_type=?";

  public static final String DELETE_MGMT_PA_FINAL_PATCH_LIST =
    "DELETE FROM MGMT_PA_FINAL_PATCH_LIST WHERE target_guid =? AND patch_guid =?";
    
  public static final String DELETE_MGMT_RECOM_METRIC_SOURCE =
    "DELETE FROM MGMT_RECOM_METRIC_SOURCE WHERE target_guid =? AND patch_guid =?";
    
  /**
   * Two binds: the patch value held in the PATCH context column, then the target guid. Violations
   * are matched on targets whose name equals the host name of that target, and each row carries
   * the standard, the rule and the violation guid.
   */
  public static final String GET_VOILATION_DETAILS =
  "SELECT DISTINCT STD.CS_INAME,STD.AUTHOR,STD.VERSION," +
    " RR.RULE_INAME,TG2.TARGET_TYPE,TG2.TARGET_NAME,CR.VIOLATION_GUID" +
    " FROM EM_CSR_VIOLATION_CONTEXT CT,EM_CSR_CURRENT_VIOLATION CR," +
    " MGMT_TARGETS TG1,MGMT_CS_CONFIG_STANDARD STD,EM_RULE RR,MGMT_TARGETS TG2" +
    " WHERE CT.COLUMN_NAME = 'PATCH'" +
    " AND CT.COLUMN_STR_VALUE = ?" +
    " AND CT.VIOLATION_GUID = CR.VIOLATION_GUID" +
    " AND TG2.TARGET_GUID = CR.TARGET_GUID" +
    " AND TG2.TARGET_TYPE = STD.TARGET_TYPE" +
    " AND CR.ROOT_CS_GUID = STD.CS_GUID" +
    " AND CR.RULE_GUID = RR.RULE_GUID" +
    " AND TG1.TARGET_GUID = ?" + //target for which you are suppressing the violation
    " AND TG1.HOST_NAME = TG2.TARGET_NAME";
    
  /**
   * Uses JDBC callable escape syntax: placeholder 1 is the function's return value and must be
   * registered as an out parameter; the remaining ten are inputs.
   */
  public static final String SUPPRESS_COMP_RULE_VIOLS =
  ("{? = call EM_COMPLIANCE_EVAL.suppress_violations(?,?,?,?,?,?,?,?,?,?)}");
  /**
   * Takes no binds; lists patch and target pairs for every patch present both in the final
   * recommendation view and in the recommendations table.
   */
  public static final String GET_SUPPRESSED_PATCHES =
      "SELECT MD.PATCH_ID ,MD.ABSTRACT,TG.TARGET_NAME,TG.TARGET_TYPE " +
      "FROM MGMT$ARU_PATCH_RECOM_MD_E MD, MOS$PA_FINAL_RECOM R ,MGMT_TARGETS TG,MGMT_ARU_PATCH_RECOMMENDATIONS AU WHERE " +
      "R.PATCH_UID=MD.PATCH_UID AND AU.PATCH_GUID = MD.PATCH_UID " +
      "AND TG.TARGET_GUID = R.TARGET_GUID ";
  /**
   * Uses the same join as above, narrowed by one bind, the patch id.
   */
  public static final String GET_SUPPRESSED_PATCHES_WITH_PATCH_NAME =
  "SELECT MD.PATCH_ID ,MD.ABSTRACT,TG.TARGET_NAME,TG.TARGET_TYPE " +
        " FROM MGMT$ARU_PATCH_RECOM_MD_E MD, MOS$PA_FINAL_RECOM R ," +
        "MGMT_TARGETS TG,MGMT_ARU_PATCH_RECOMMENDATIONS AU WHERE " +
        "R.PATCH_UID=MD.PATCH_UID AND AU.PATCH_GUID = MD.PATCH_UID " +
        "AND TG.TARGET_GUID = R.TARGET_GUID " +
        "AND MD.PATCH_ID= ? ";
  

}
