package oracle.sysman.core.ecm.uimodel.compare.applicationModule;
import java.util.HashMap;
import java.util.Map;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonResultAM;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Application module for comparison results. It holds the current selection (tree node, table,
 * snapshot ids, metadata id) in instance fields, so that state belongs to one module instance. It
 * also defines the SQL text and filter templates for comparison result and CCS data source
 * queries.
 */
public class ComparisonResultAMImpl extends EMApplicationModuleImpl
  implements ComparisonResultAM
{
  //==============================================================================================
  // fields for file internal use
  //==============================================================================================

  /** The logger for this Application Module */
  private static final Logger s_log = Logger.getLogger(ComparisonResultAMImpl.class.getName());

  /** Currently selected tree node's name.*/
  private String m_selectedTreeNodeName = null;

  /** This is the table stamp product table's name */
  private String selectedTableName = null;

  /** Currently selected comp delta snap id */
  private oracle.jbo.domain.Number selectedCompDeltaSnapId;

  /** Currently selected ref comp delta snap id */
  private oracle.jbo.domain.Number selectedRefCompDeltaSnapId;

  /** Currently selected metadata id */
  private Raw selectedMetadataId;

  /** a map containing properties raw names and their corresponding property nls id */
  private Map<String,String> globalPropToNLSIDMap = new HashMap<String,String>();

  //==============================================================================================
  // constants for global internal use
  //==============================================================================================

  // do not change this value, table/views must be referenced here
  // in CAPITALIZED letters
  /** The name of the table wich contains properties */
  public static final String TPROPS = "EM_TPROPS_ECM_VIEW";

  /** The column name of the table wich contains properties which defines the property's name */
  public static final String TPROPS_PROPERTY_NAME = "PROPERTY_NAME";

  /** The name of the resource bundle containing target model labels */
  public static final String targetGlobalResBundle = "oracle.sysman.eml.rsc.target.EMSysMsg";

  public final static String COMP_RESULT = "Compare Result";
  public final static String COMP_DELTA_ENTRY_ID = "CompDeltaEntryId";
  public final static String COLL_TYPE = "CollectionType";
  public final static String MD_ID = "MetadataId";

  public static final int LAST_DEFAULT_VALUE = 0;
  public static final int LAST_1_DAY = 1;
  public static final int LAST_7_DAYS = 7;
  public static final int LAST_31_DAYS = 31;

  public static final String STAT_DEFAULT_VALUE = "ANY";
  public static final String STAT_SCHEDULED_VALUE = "SCHEDULED";
  public static final String STAT_RUNNING_VALUE = "RUNNING";
  public static final String STAT_SUSPENDED_VALUE = "SUSPENDED";
  public static final String STAT_SKIPPED_VALUE = "SKIPPED";
  public static final String STAT_SUCCEEDED_VALUE = "SUCCEEDED";
  public static final String STAT_FAILED_VALUE = "FAILED";
 
  private static final int MAX_POSSIBLE_KEY_COLS = 20;
  
  /**
   * These must stay equal to the bind names written into the filter templates (:bcol, :blval,
   * :brval), which carry no suffix.
   */
  private static final String ColumnNameBVarsPrefix ="bcol";
  private static final String ColumnLValueBVarsPrefix = "blval";
  private static final String ColumnRValueBVarsPrefix = "brval";
 
  
  //==============================================================================================
  // SQL STRINGS (query strings, exceptions, etc. )
  //==============================================================================================

  private static final String GET_JOB_EXEC_IDS_EXCEPTION = "GET_JOB_EXEC_IDS_EXCEPTION";
  private static final String DELETE_COMPARE_JOB_EXCEPTION = "DELETE_COMPARE_JOB_EXCEPTION";
  private static final String NO_EXECUTIONS_TO_DELETE = "NO_EXECUTIONS_TO_DELETE";
  private static final String ERR_JOBS_WERE_NOT_DELETED = "ERR_JOBS_WERE_NOT_DELETED"; 
  
  /**
   * JDBC call escape: the first ? is the function result and must be registered as an out
   * parameter; the second is the single input.
   */
  private static final String SQL_CALL_GET_JOB_EXEC_DETAILS = "{? = call ECM_COMPARISON.GET_JOB_EXEC_DETAILS (?)}";
      
  /**
   * The bind is a day count, since Oracle subtracts days from a date. For example, 7 selects
   * comparison executions scheduled more than 168 hours before now. sysdate includes the time of
   * day, so the cutoff is not at midnight, and the comparison is strict. A value of 0 selects
   * every execution scheduled before now.
   */
  private static final String SQL_GET_JOB_EXEC_IDS_BY_DATE =  " select execution_id "+
                                                              " from mgmt$job_execution_history "+
                                                              " where job_type='ECMComparison' "+
                                                              " and scheduled_time < (sysdate - ?) ";
  
  private static final String RESULTS_FILTER_TYPE_ALL = "RESULTS_FILTER_TYPE_ALL";
  private static final String RESULTS_FILTER_TYPE_DIFFS_ONLY = "RESULTS_FILTER_TYPE_DIFFS_ONLY";
  private static final String RESULTS_FILTER_TYPE_ALL_W_IGNORES = "RESULTS_FILTER_TYPE_ALL_W_IGNORES"; 

  public static final String FILTER_OP_EXACT_MATCH = "FILTER_OP_EXACT_MATCH";
  public static final String FILTER_OP_CONTAINS_MATCH = "FILTER_OP_CONTAINS_MATCH";
  
  // bind var :bcol holds a column name in the KEY or ATTR table
  // bind var :blval holds the left value to be matched
  // bind var :brval holds the right value to be matched
  private static final String EXACT_KEY_BO_VO_FILTER_TEMPLATE = " EXISTS("+
                                                                  " SELECT 1 "+
                                                                  "  FROM EM_ECM_COMP_DELTA_KEY dk "+
                                                                  " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID"+
                                                                  " AND dk.KEY_COLUMN_NAME = :bcol"+
                                                                  " AND (dk.LEFT_KEY_VALUE  = :blval OR dk.RIGHT_KEY_VALUE = :brval)"+
                                                                 ")";
  
  /**
   * Exact, case-sensitive match against the left key value only; :brval is not referenced. A null
   * :blval matches nothing, since = with null is never true. The EXISTS correlates to the outer
   * row through QRSLT.COMP_DELTA_ENTRY_ID, so the template only works inside a query that exposes
   * that alias.
   */
  private static final String EXACT_KEY_LO_VO_FILTER_TEMPLATE = " EXISTS("+
                                                                  " SELECT 1 "+
                                                                  "  FROM EM_ECM_COMP_DELTA_KEY dk "+
                                                                  " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID"+
                                                                  " AND dk.KEY_COLUMN_NAME = :bcol"+
                                                                  " AND dk.LEFT_KEY_VALUE  = :blval"+
                                                                 ")";
  
  /**
   * Counterpart of EXACT_KEY_LO_VO_FILTER_TEMPLATE that checks only the right key value against
   * :brval; :blval is not referenced.
   */
  private static final String EXACT_KEY_RO_VO_FILTER_TEMPLATE = " EXISTS("+
                                                                  " SELECT 1 "+
                                                                  "  FROM EM_ECM_COMP_DELTA_KEY dk "+
                                                                  " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID"+
                                                                  " AND dk.KEY_COLUMN_NAME = :bcol"+
                                                                  " AND dk.RIGHT_KEY_VALUE = :brval"+
                                                                 ")";
  
  
  /**
   * Matches an attribute row when its left value equals :blval or its right value equals :brval. A
   * null in one bind still lets the other side match.
   */
  private static final String EXACT_ATTR_BO_VO_FILTER_TEMPLATE = " EXISTS("+
                                                                  " SELECT 1 "+
                                                                  "  FROM EM_ECM_COMP_DELTA_ATTR dk "+
                                                                  " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID"+
                                                                  " AND dk.ATTR_COLUMN_NAME = :bcol"+
                                                                  " AND (dk.LEFT_ATTR_VALUE = :blval OR dk.RIGHT_ATTR_VALUE = :brval)"+
                                                                 ")";
  
  /**
   * Exact, case-sensitive match against the left attribute value only; :brval is not referenced.
   */
  private static final String EXACT_ATTR_LO_VO_FILTER_TEMPLATE = " EXISTS("+
                                                                  " SELECT 1 "+
                                                                  "  FROM EM_ECM_COMP_DELTA_ATTR dk "+
                                                                  " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID"+
                                                                  " AND dk.ATTR_COLUMN_NAME = :bcol"+
                                                                  " AND dk.LEFT_ATTR_VALUE = :blval"+
                                                                 ")";
  
  /**
   * Exact, case-sensitive match against the right attribute value only; :blval is not referenced.
   */
  private static final String EXACT_ATTR_RO_VO_FILTER_TEMPLATE = " EXISTS("+
                                                                  " SELECT 1 "+
                                                                  "  FROM EM_ECM_COMP_DELTA_ATTR dk "+
                                                                  " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID"+
                                                                  " AND dk.ATTR_COLUMN_NAME = :bcol"+
                                                                  " AND dk.RIGHT_ATTR_VALUE = :brval"+
                                                                 ")";
  
  
  
  
  private static final String EXACT_KEY_VO_FILTER_TEMPLATE = " EXISTS("+
                                                                  " SELECT 1 "+
                                                                  "  FROM EM_ECM_COMP_DELTA_KEY dk "+
                                                                  " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID"+
                                                                  " AND dk.KEY_COLUMN_NAME = :bcol"+
                                                                  " AND dk.LEFT_KEY_VALUE  = :blval"+
                                                                 ")"+
                                                                 " OR "+
                                                                 " EXISTS("+
                                                                 " SELECT 1 "+
                                                                 "  FROM EM_ECM_COMP_DELTA_KEY dk "+
                                                                 " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID"+
                                                                 " AND dk.KEY_COLUMN_NAME = :bcol"+
                                                                 " AND dk.RIGHT_KEY_VALUE = :brval"+
                                                                 "))";
  
  
  /**
   * Case-insensitive substring match on either side. :blval and :brval are wrapped in % here, so
   * callers pass the bare text. A % or _ inside the value still acts as a LIKE wildcard. Oracle
   * treats a null in || as empty, so a null value becomes '%%' and matches every non-null key
   * value.
   */
  private static final String DYN_KEY_VO_FILTER_TEMPLATE = " EXISTS("+
                                                            " SELECT 1 "+
                                                            "  FROM EM_ECM_COMP_DELTA_KEY dk "+
                                                            " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID"+
                                                            " AND dk.KEY_COLUMN_NAME = :bcol"+
                                                            " AND ( UPPER(dk.LEFT_KEY_VALUE) LIKE UPPER('%' || :blval|| '%')"+
                                                            " OR UPPER(dk.RIGHT_KEY_VALUE) LIKE UPPER('%' || :brval|| '%')"+
                                                            "))";

  /**
   * Uses the same matching as DYN_KEY_VO_FILTER_TEMPLATE, applied to attribute column names and
   * values.
   */
  private static final String DYN_ATTR_VO_FILTER_TEMPLATE = " EXISTS("+
                                                            " SELECT 1 "+
                                                            "  FROM EM_ECM_COMP_DELTA_ATTR dk "+
                                                            " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID"+
                                                            " AND dk.ATTR_COLUMN_NAME = :bcol"+
                                                            " AND ( UPPER(dk.LEFT_ATTR_VALUE) LIKE UPPER('%' || :blval|| '%')"+
                                                            " OR UPPER(dk.RIGHT_ATTR_VALUE) LIKE UPPER('%' || :brval|| '%')"+
                                                            "))";

  	
	/**
	 * Takes three binds: first the snapshot id for the outer-joined override table, then an nvl
	 * pair for the entry snapshot, where the second value is used only when the first is null. The
	 * (+) marks keep entries that have no override row, and nvl then reports the override status
	 * when one exists, else the entry's own. Only entries with both a DATA_SOURCE_NAME key and an
	 * EXPR_VALUE attribute are returned, because those joins are inner. DIFFS_COUNT covers
	 * parsed-data entries of the same snapshot whose data source name matches this entry's on the
	 * left or right side and whose status is one of the four difference values. count(v.status)
	 * skips VALUE rows whose status is null. Oracle sorts nulls last in ascending order, so rows
	 * with an override come before rows without one.
	 */
	private static final String CCS_COMP_RES_PARENT_SQL =  "SELECT e.COMP_DELTA_ENTRY_ID, a.LEFT_ATTR_VALUE, k.LEFT_KEY_VALUE," +
                                                                " a.RIGHT_ATTR_VALUE, k.RIGHT_KEY_VALUE," +
                                                                " (  " +
                                                                "select " +
                                                                " count(v.status) " +
                                                                "FROM    " +
                                                                "EM_ECM_COMP_DELTA_ENTRY d, EM_ECM_COMP_DELTA_ATTR v " +
                                                                " WHERE  " +
                                                                " d.COMP_DELTA_SNAP_ID = e.COMP_DELTA_SNAP_ID" +
                                                                " AND " +
                                                                " d.COLLECTION_TYPE = 'EM_CCS_PARSED_DATA'" +
                                                                " AND d.STATUS  IN ('DIFFERENT', 'LEFT_ONLY', 'RIGHT_ONLY','OUT_OF_RANGE')" +
                                                                " AND d.COMP_DELTA_ENTRY_ID = v.COMP_DELTA_ENTRY_ID" +
                                                                " AND v.ATTR_COLUMN_NAME = 'VALUE'" +
                                                                " AND EXISTS ( SELECT 1" +
                                                                "  FROM  " +
                                                                "EM_ECM_COMP_DELTA_KEY kpd" +
                                                                " WHERE " +
                                                                "kpd.COMP_DELTA_ENTRY_ID = d.COMP_DELTA_ENTRY_ID" +
                                                                " AND kpd.KEY_COLUMN_NAME = 'DATA_SOURCE_NAME'" +
                                                                " AND " +
                                                                " ((kpd.LEFT_KEY_VALUE = (SELECT kds.LEFT_KEY_VALUE " +
                                                                " FROM  " +
                                                                " EM_ECM_COMP_DELTA_KEY kds WHERE " +
                                                                " kds.COMP_DELTA_ENTRY_ID = e.COMP_DELTA_ENTRY_ID" +
                                                                " AND kds.KEY_COLUMN_NAME = 'DATA_SOURCE_NAME'))" +
                                                                " OR " +
                                                                "(kpd.RIGHT_KEY_VALUE = (SELECT kds.RIGHT_KEY_VALUE" +
                                                                " FROM  " +
                                                                " EM_ECM_COMP_DELTA_KEY kds WHERE " +
                                                                " kds.COMP_DELTA_ENTRY_ID = e.COMP_DELTA_ENTRY_ID" +
                                                                " AND kds.KEY_COLUMN_NAME = 'DATA_SOURCE_NAME')))) " +
                                                                ") as DIFFS_COUNT, " +
                                                                "nvl(e1.OVERALL_STATUS, e.OVERALL_STATUS) as OVERALL_STATUS "+
                                                                "FROM  " +
                                                                " EM_ECM_COMP_DELTA_ENTRY e , EM_ECM_COMP_DELTA_KEY k , EM_ECM_COMP_DELTA_ATTR a, EM_ECM_COMP_DELTA_CI_OVERRIDE e1 " +
                                                                " WHERE k.COMP_DELTA_ENTRY_ID = e.COMP_DELTA_ENTRY_ID AND " +
                                                                " a.COMP_DELTA_ENTRY_ID = k.COMP_DELTA_ENTRY_ID AND "+
                                                                " e1.comp_delta_entry_id(+) = e.comp_delta_entry_id AND "+
                                                                " e1.comp_delta_snap_id(+) = ? AND "+
                                                                " e.COLLECTION_TYPE = 'EM_CCS_DATA_SOURCE' AND " +
                                                                " e1.COLLECTION_TYPE(+) = 'EM_CCS_DATA_SOURCE' AND"+
                                                                " k.KEY_COLUMN_NAME = 'DATA_SOURCE_NAME' AND" +
                                                                " a.ATTR_COLUMN_NAME = 'EXPR_VALUE' AND" +
                                                                " e.COMP_DELTA_SNAP_ID = nvl(?,?) "+
                                                                " order by e1.OVERALL_STATUS, e.OVERALL_STATUS, k.LEFT_KEY_VALUE, k.RIGHT_KEY_VALUE";

	// placeholder in CCS_COMP_RESULT_SQL for an additional status condition
	private static final String CCS_COMP_RESULT_SQL_CHECK_CONDITION = " __CHECK_CONDITION__ ";
	
	private static final String CCS_COMP_RESULT_SQL = "WITH dsnameId AS (\n" + 
			"SELECT NVL(LEFT_KEY_VALUE, RIGHT_KEY_VALUE) AS DATA_SOURCE_NAME\n" + 
			"FROM EM_ECM_COMP_DELTA_KEY kds\n" + 
			"WHERE kds.COMP_DELTA_ENTRY_ID = ? \n" + // 1: CCS data delta entry id
			"AND kds.KEY_COLUMN_NAME       = 'DATA_SOURCE_NAME'\n" + 
			"),\n" + 
			"new_style_res AS \n" + 
			"(\n" + 
			"SELECT DISTINCT ak.LEFT_KEY_VALUE AS LEFT_ATTR_KEY,\n" + 
			"  ak.RIGHT_KEY_VALUE              AS RIGHT_ATTR_KEY,\n" + 
			"  ck.LEFT_KEY_VALUE               AS LEFT_CONTAINER_KEY,\n" + 
			"  ck.RIGHT_KEY_VALUE              AS RIGHT_CONTAINER_KEY,\n" + 
			"  v.STATUS                        AS VALUE_COLUMN_STATUS,\n" + 
			"  v.LEFT_ATTR_VALUE               AS LEFT_ATTR_VALUE,\n" + 
			"  v.RIGHT_ATTR_VALUE              AS RIGHT_ATTR_VALUE,\n" + 
			"  to_number(co.LEFT_ATTR_VALUE)   AS LEFT_ATTR_CONTAINER_ORDER,\n" + 
			"  to_number(co.RIGHT_ATTR_VALUE)  AS RIGHT_ATTR_CONTAINER_ORDER,\n"+
			"  to_number(NVL(co.RIGHT_ATTR_VALUE,co.LEFT_ATTR_VALUE))  AS DU_RIGHT_ATTR_CONTAINER_ORDER,\n"+
			"  to_number(NVL(ao.LEFT_ATTR_VALUE,ao.RIGHT_ATTR_VALUE))   AS ATTR_ORDER\n" + 
			"FROM EM_ECM_COMP_DELTA_ENTRY e,\n" + 
			"  EM_ECM_COMP_DELTA_KEY ak,\n" + 
			"  EM_ECM_COMP_DELTA_KEY ck,\n" + 
			"  EM_ECM_COMP_DELTA_ATTR v,\n" + 
			"  EM_ECM_COMP_DELTA_ATTR co,\n" + 
			"  EM_ECM_COMP_DELTA_ATTR ao\n" + 
			"WHERE e.COMP_DELTA_SNAP_ID = nvl(?, ?) \n" + // 2: CCS comparison Snapshot id
			"AND e.COLLECTION_TYPE      = 'EM_CCS_PARSED_DATA'\n" + 
			"AND EXISTS\n" + 
			"  (SELECT 1\n" + 
			"  FROM EM_ECM_COMP_DELTA_KEY kpd\n" + 
			"  WHERE e.COMP_DELTA_ENTRY_ID = kpd.COMP_DELTA_ENTRY_ID\n" + 
			"  AND kpd.KEY_COLUMN_NAME     = 'DATA_SOURCE_NAME'\n" + 
			"  AND (kpd.LEFT_KEY_VALUE     =\n" + 
			"    (SELECT DATA_SOURCE_NAME FROM dsnameId\n" + 
			"    )\n" + 
			"  OR kpd.RIGHT_KEY_VALUE =\n" + 
			"    (SELECT DATA_SOURCE_NAME FROM dsnameId\n" + 
			"    ))\n" + 
			"  )\n" + 
			"AND e.COMP_DELTA_ENTRY_ID   = ak.COMP_DELTA_ENTRY_ID\n" + 
			"AND e.COMP_DELTA_ENTRY_ID   = ck.COMP_DELTA_ENTRY_ID\n" + 
			"AND e.COMP_DELTA_ENTRY_ID   = v.COMP_DELTA_ENTRY_ID\n" + 
			"AND e.COMP_DELTA_ENTRY_ID   = co.COMP_DELTA_ENTRY_ID\n"+
			"AND e.COMP_DELTA_ENTRY_ID   = ao.COMP_DELTA_ENTRY_ID\n" + 
			"AND ak.KEY_COLUMN_NAME      = 'ATTR'\n" + 
			"AND ck.KEY_COLUMN_NAME      = 'CONTAINER'\n" + 
			"AND v.ATTR_COLUMN_NAME      = 'VALUE'\n" + 
			"AND co.ATTR_COLUMN_NAME     = 'CONTAINER_ORDER'\n" + 
			"AND ao.ATTR_COLUMN_NAME     = 'ATTR_ORDER'\n" +
			CCS_COMP_RESULT_SQL_CHECK_CONDITION +
			" ),\n" + 
			"old_style_res AS\n" + 
			"(\n" + 
			"SELECT DISTINCT ak.LEFT_KEY_VALUE AS LEFT_ATTR_KEY,\n" + 
			"  ak.RIGHT_KEY_VALUE              AS RIGHT_ATTR_KEY,\n" + 
			"  ck.LEFT_KEY_VALUE               AS LEFT_CONTAINER_KEY,\n" + 
			"  ck.RIGHT_KEY_VALUE              AS RIGHT_CONTAINER_KEY,\n" + 
			"  v.STATUS                        AS VALUE_COLUMN_STATUS,\n" + 
			"  v.LEFT_ATTR_VALUE               AS LEFT_ATTR_VALUE,\n" + 
			"  v.RIGHT_ATTR_VALUE              AS RIGHT_ATTR_VALUE,\n" + 
			"  1 \t\t\t\t\t\t\t                AS LEFT_ATTR_CONTAINER_ORDER,\n" + 
			"  1 \t\t\t\t\t\t\t                AS RIGHT_ATTR_CONTAINER_ORDER,\n"+
			"  1                               AS DU_RIGHT_ATTR_CONTAINER_ORDER,\n"+
			"  to_number(NVL(ao.LEFT_ATTR_VALUE,ao.RIGHT_ATTR_VALUE))   AS ATTR_ORDER\n" + 
			"FROM EM_ECM_COMP_DELTA_ENTRY e,\n" + 
			"  EM_ECM_COMP_DELTA_KEY ak,\n" + 
			"  EM_ECM_COMP_DELTA_KEY ck,\n" + 
			"  EM_ECM_COMP_DELTA_ATTR v,\n" + 
			"  EM_ECM_COMP_DELTA_ATTR ao\n" + 
			"WHERE e.COMP_DELTA_SNAP_ID = nvl(?,?) \n" + // 2: CCS comparison Snapshot id
			"AND e.COLLECTION_TYPE      = 'EM_CCS_PARSED_DATA'\n" + 
			"AND EXISTS\n" + 
			"  (SELECT 1\n" + 
			"  FROM EM_ECM_COMP_DELTA_KEY kpd\n" + 
			"  WHERE e.COMP_DELTA_ENTRY_ID = kpd.COMP_DELTA_ENTRY_ID\n" + 
			"  AND kpd.KEY_COLUMN_NAME     = 'DATA_SOURCE_NAME'\n" + 
			"  AND (kpd.LEFT_KEY_VALUE     =\n" + 
			"    (SELECT DATA_SOURCE_NAME FROM dsnameId\n" + 
			"    )\n" + 
			"  OR kpd.RIGHT_KEY_VALUE =\n" + 
			"    (SELECT DATA_SOURCE_NAME FROM dsnameId\n" + 
			"    ))\n" + 
			"  )\n" + 
			"AND e.COMP_DELTA_ENTRY_ID   = ak.COMP_DELTA_ENTRY_ID\n" + 
			"AND e.COMP_DELTA_ENTRY_ID   = ck.COMP_DELTA_ENTRY_ID\n" + 
			"AND e.COMP_DELTA_ENTRY_ID   = v.COMP_DELTA_ENTRY_ID\n" + 
			"AND e.COMP_DELTA_ENTRY_ID   = ao.COMP_DELTA_ENTRY_ID\n" + 
			"AND ak.KEY_COLUMN_NAME      = 'ATTR'\n" + 
			"AND ck.KEY_COLUMN_NAME      = 'CONTAINER'\n" + 
			"AND v.ATTR_COLUMN_NAME      = 'VALUE'\n" + 
			"AND ao.ATTR_COLUMN_NAME      = 'ATTR_ORDER'\n" + 
			"AND NOT EXISTS ( SELECT 1\n" +
			"\t\t\t\t FROM\tEM_ECM_COMP_DELTA_ATTR co\n" +
			"\t\t\t\t WHERE  e.COMP_DELTA_ENTRY_ID   = co.COMP_DELTA_ENTRY_ID AND\n" + 
			"\t\t\t\t\t\tco.ATTR_COLUMN_NAME  = 'CONTAINER_ORDER')\n" +
			CCS_COMP_RESULT_SQL_CHECK_CONDITION +
			" )\n" + 
			"SELECT LEFT_ATTR_KEY,RIGHT_ATTR_KEY,LEFT_CONTAINER_KEY,RIGHT_CONTAINER_KEY,VALUE_COLUMN_STATUS,\n" + 
			"       LEFT_ATTR_VALUE,RIGHT_ATTR_VALUE,LEFT_ATTR_CONTAINER_ORDER,RIGHT_ATTR_CONTAINER_ORDER,DU_RIGHT_ATTR_CONTAINER_ORDER,ATTR_ORDER from new_style_res\n" + 
			"UNION ALL\n" + 
			"SELECT LEFT_ATTR_KEY,RIGHT_ATTR_KEY,LEFT_CONTAINER_KEY,RIGHT_CONTAINER_KEY,VALUE_COLUMN_STATUS,\n" + 
			"       LEFT_ATTR_VALUE,RIGHT_ATTR_VALUE,LEFT_ATTR_CONTAINER_ORDER,RIGHT_ATTR_CONTAINER_ORDER,DU_RIGHT_ATTR_CONTAINER_ORDER,ATTR_ORDER  from old_style_res\n" + 
			"ORDER BY LEFT_ATTR_CONTAINER_ORDER,DU_RIGHT_ATTR_CONTAINER_ORDER,ATTR_ORDER";
	
	/**
	 * Spliced in place of CCS_COMP_RESULT_SQL_CHECK_CONDITION. It names alias v, which both halves
	 * of CCS_COMP_RESULT_SQL define as the VALUE attribute. A null STATUS also fails <>, so such
	 * rows are dropped along with IGNORED ones.
	 */
	private final static String CCS_COMP_RESULT_SQL_NOIGNORES = " AND v.STATUS <> 'IGNORED'";
	/**
	 * Follows the same splice rule and keeps only the four difference statuses, the same set
	 * DIFFS_COUNT uses in CCS_COMP_RES_PARENT_SQL.
	 */
	private final static String CCS_COMP_RESULT_SQL_DIFFONLY = " AND v.STATUS IN ('DIFFERENT', 'LEFT_ONLY', 'RIGHT_ONLY','OUT_OF_RANGE')";
}
