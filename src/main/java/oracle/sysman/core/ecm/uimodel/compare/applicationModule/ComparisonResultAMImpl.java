/*
 * Backs the configuration comparison result pages of an ADF application module. It points the
 * module's view objects at one comparison's config items, key or attribute rows and detail
 * columns, and it runs repository queries of its own for CCS data sources, system hierarchies and
 * the compare activity list. It also exports differences as Excel-readable HTML or as a zip of
 * reports. A selection from the top-level table reaches populateKeyColumnResults, which fills a
 * CompareResultTblData and calls applyMasterSelection to load the detail view object for the first
 * entry. Each query method opens its own statement on the module's transaction and closes it in
 * finally; most of them log SQL errors and return empty or null results.
 */
package oracle.sysman.core.ecm.uimodel.compare.applicationModule;
import java.util.HashMap;
import java.util.Map;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonResultAM;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import oracle.jbo.Row;
import oracle.jbo.ViewCriteria;
import oracle.jbo.domain.Number;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonAllColumnResDetailVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonConfigResultSummaryVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.SysComparisonConfigResultSummaryVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ToplevelTableResultVOImpl;
import oracle.sysman.util.jdbc.JDBCUtil;
import java.util.ArrayList;
import oracle.jbo.RowSetIterator;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonResultNameValueCITypeVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonResultNameValueMDColsVOImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.core.ecm.uimodel.compare.CompareResTableCellBean;
import oracle.sysman.core.ecm.uimodel.compare.CompareResultTblData;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonAttrColumnBasicResultVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import java.sql.Connection;
import java.sql.Types;
import java.util.Collections;
import java.util.Objects;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.core.ecm.uimodel.compare.CompareActivityTreeNode;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonComparedConfigVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonFirstConfigResultVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonSecondConfigVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.TopLevelTableVOImpl;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Statement;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import oracle.jbo.server.DBTransaction;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonKeyColumnResultVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonResultConfigItemsVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.SystemRootCompareResultVOImpl;
import oracle.sysman.core.ecm.uimodel.util.report.Report;
import oracle.sysman.core.ecm.uimodel.util.report.ReportFactory;
import oracle.sysman.core.ecm.uimodel.util.report.ReportPage;
import oracle.sysman.core.ecm.uimodel.util.report.ReportType;
import java.io.OutputStreamWriter;
import oracle.sysman.core.ecm.uimodel.util.report.ReportTableMetadata;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import java.sql.CallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.ecm.uimodel.job.applicationModule.JobDeleteResult;
import oracle.sysman.core.ecm.uimodel.job.applicationModule.JobExecution;
import oracle.sysman.core.ecm.uimodel.util.EcmModelUtil;

/**
 * Finds its view objects and view links by instance name through findViewObject and findViewLink.
 * The fields selectedTableName, selectedCompDeltaSnapId, selectedRefCompDeltaSnapId,
 * selectedMetadataId and m_selectedTreeNodeName hold a selection shared across calls.
 * populateKeyColumnResults writes them when it is called without a collection type and reads the
 * collection from the top-level table instead. The getters and setters below let the pages read
 * that selection or replace it.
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

  /**
   * These four strings equal the literals that populateKeyColumnResults uses for the leading cells
   * of each result row: the visible status column and three hidden id columns. Each cell is stored
   * under its name plus "_LEFT", for example "CompDeltaEntryId_LEFT". Renaming a literal in one
   * place and not the other would make the page's lookups miss those cells.
   */
  public final static String COMP_RESULT = "Compare Result";
  public final static String COMP_DELTA_ENTRY_ID = "CompDeltaEntryId";
  public final static String COLL_TYPE = "CollectionType";
  public final static String MD_ID = "MetadataId";

  /**
   * These are day counts for the scheduled time filter of getCompareActivityInfo. That method adds
   * SCHEDULED_TIME >= SYSDATE - n only when n is not 0, so LAST_DEFAULT_VALUE means no time
   * filter. LAST_7_DAYS keeps only runs whose scheduled time lies in the last seven days.
   */
  public static final int LAST_DEFAULT_VALUE = 0;
  public static final int LAST_1_DAY = 1;
  public static final int LAST_7_DAYS = 7;
  public static final int LAST_31_DAYS = 31;

  /**
   * For ANY, getCompareActivityInfo adds no status filter; ANY as the target type likewise drops
   * the target type filter. The other values are compared with the STATUS column that the activity
   * query builds.
   */
  public static final String STAT_DEFAULT_VALUE = "ANY";
  public static final String STAT_SCHEDULED_VALUE = "SCHEDULED";
  public static final String STAT_RUNNING_VALUE = "RUNNING";
  public static final String STAT_SUSPENDED_VALUE = "SUSPENDED";
  public static final String STAT_SKIPPED_VALUE = "SKIPPED";
  /**
   * The activity query's CASE maps a finished run with status Succeeded to SUCCEEDED and Skipped
   * to SKIPPED, and any other finished status to FAILED. Unfinished runs carry their STATE_CYCLE
   * unchanged, which is what the remaining status values are compared against.
   */
  public static final String STAT_SUCCEEDED_VALUE = "SUCCEEDED";
  public static final String STAT_FAILED_VALUE = "FAILED";
 
  /**
   * Twenty is also the count of numbered names that removeDynamicBindVars clears: bcol0 to bcol19
   * together with their blval and brval partners. More filter pairs than that on one view object
   * would leave higher-numbered bind variables in place between calls.
   */
  private static final int MAX_POSSIBLE_KEY_COLS = 20;
  
  /**
   * The three prefixes are the placeholder names used inside the filter templates. The view object
   * form of addDynamicBindVars numbers them per filter pair, so the second pair binds :bcol1,
   * :blval1 and :brval1.
   */
  private static final String ColumnNameBVarsPrefix ="bcol";
  private static final String ColumnLValueBVarsPrefix = "blval";
  private static final String ColumnRValueBVarsPrefix = "brval";
 
  
  //==============================================================================================
  // SQL STRINGS (query strings, exceptions, etc. )
  //==============================================================================================

  private static final String GET_JOB_EXEC_IDS_EXCEPTION = "GET_JOB_EXEC_IDS_EXCEPTION";
  /**
   * These are message ids looked up through EcmModelNLSUtil.getUiModelString.
   * deleteConfigCompareJobs passes the same strings as literals for its error exceptions and its
   * returned messages.
   */
  private static final String DELETE_COMPARE_JOB_EXCEPTION = "DELETE_COMPARE_JOB_EXCEPTION";
  private static final String NO_EXECUTIONS_TO_DELETE = "NO_EXECUTIONS_TO_DELETE";
  private static final String ERR_JOBS_WERE_NOT_DELETED = "ERR_JOBS_WERE_NOT_DELETED"; 
  
  /**
   * PL/SQL function that takes an array of execution ids and returns a cursor of job execution
   * details. deleteConfigCompareJobs calls it with the same text and reads the cursor through the
   * first, out parameter.
   */
  private static final String SQL_CALL_GET_JOB_EXEC_DETAILS = "{? = call ECM_COMPARISON.GET_JOB_EXEC_DETAILS (?)}";
      
  /**
   * Selects execution ids of comparison jobs scheduled more than the bound number of days ago.
   * With 30 bound, a run scheduled 31 days ago is selected and one scheduled yesterday is not.
   */
  private static final String SQL_GET_JOB_EXEC_IDS_BY_DATE =  " select execution_id "+
                                                              " from mgmt$job_execution_history "+
                                                              " where job_type='ECMComparison' "+
                                                              " and scheduled_time < (sysdate - ?) ";
  
  /**
   * These are the values that getResultsFilterType returns. populateKeyColumnResults and
   * applyMasterSelection compare against them to pick their status conditions and view criteria.
   */
  private static final String RESULTS_FILTER_TYPE_ALL = "RESULTS_FILTER_TYPE_ALL";
  private static final String RESULTS_FILTER_TYPE_DIFFS_ONLY = "RESULTS_FILTER_TYPE_DIFFS_ONLY";
  private static final String RESULTS_FILTER_TYPE_ALL_W_IGNORES = "RESULTS_FILTER_TYPE_ALL_W_IGNORES"; 

  /**
   * Operators of the key and attribute filters. populateKeyColumnResults and
   * populateMasterNameValuesTable treat a null operator as FILTER_OP_CONTAINS_MATCH.
   */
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
   * Exact filter on the left key value only. The LO and RO templates are the left-only and
   * right-only forms of the BO template above them. They serve filter pairs where only one side's
   * value is given, so that no placeholder is left without a value.
   */
  private static final String EXACT_KEY_LO_VO_FILTER_TEMPLATE = " EXISTS("+
                                                                  " SELECT 1 "+
                                                                  "  FROM EM_ECM_COMP_DELTA_KEY dk "+
                                                                  " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID"+
                                                                  " AND dk.KEY_COLUMN_NAME = :bcol"+
                                                                  " AND dk.LEFT_KEY_VALUE  = :blval"+
                                                                 ")";
  
  private static final String EXACT_KEY_RO_VO_FILTER_TEMPLATE = " EXISTS("+
                                                                  " SELECT 1 "+
                                                                  "  FROM EM_ECM_COMP_DELTA_KEY dk "+
                                                                  " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID"+
                                                                  " AND dk.KEY_COLUMN_NAME = :bcol"+
                                                                  " AND dk.RIGHT_KEY_VALUE = :brval"+
                                                                 ")";
  
  
  /**
   * These are the same exact-match forms as the key templates but read EM_ECM_COMP_DELTA_ATTR.
   * They apply when a collection's entries have no key rows and attribute columns stand in as
   * surrogate keys.
   */
  private static final String EXACT_ATTR_BO_VO_FILTER_TEMPLATE = " EXISTS("+
                                                                  " SELECT 1 "+
                                                                  "  FROM EM_ECM_COMP_DELTA_ATTR dk "+
                                                                  " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID"+
                                                                  " AND dk.ATTR_COLUMN_NAME = :bcol"+
                                                                  " AND (dk.LEFT_ATTR_VALUE = :blval OR dk.RIGHT_ATTR_VALUE = :brval)"+
                                                                 ")";
  
  private static final String EXACT_ATTR_LO_VO_FILTER_TEMPLATE = " EXISTS("+
                                                                  " SELECT 1 "+
                                                                  "  FROM EM_ECM_COMP_DELTA_ATTR dk "+
                                                                  " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID"+
                                                                  " AND dk.ATTR_COLUMN_NAME = :bcol"+
                                                                  " AND dk.LEFT_ATTR_VALUE = :blval"+
                                                                 ")";
  
  private static final String EXACT_ATTR_RO_VO_FILTER_TEMPLATE = " EXISTS("+
                                                                  " SELECT 1 "+
                                                                  "  FROM EM_ECM_COMP_DELTA_ATTR dk "+
                                                                  " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID"+
                                                                  " AND dk.ATTR_COLUMN_NAME = :bcol"+
                                                                  " AND dk.RIGHT_ATTR_VALUE = :brval"+
                                                                 ")";
  
  
  
  
  /**
   * Exact key filter built from two EXISTS tests joined with OR. One test checks the left value
   * and the other the right value of the named key column of the outer QRSLT row's delta entry.
   */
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
   * Contains filter on keys. Both the stored value and the searched text are upper-cased and the
   * text is wrapped in %, so searching for home matches ORACLE_HOME on either side of the
   * comparison.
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
   * Attribute form of the contains filter. It matches the left or right value of the named
   * attribute column, ignoring case.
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
	 * Lists the data sources of a CCS comparison with their expression values and overall status.
	 * It also gives DIFFS_COUNT: the count of differing parsed rows whose data source name equals
	 * the entry's left or right name. The first bind picks override rows by snapshot id. The next
	 * two feed nvl, so a non-null reference snapshot id chooses the entries instead of the
	 * comparison's own.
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
	
	/**
	 * Reads the parsed CCS rows of one data source. dsnameId resolves the name from the bound
	 * entry id, taking the right name when the left one is null. new_style_res reads rows that
	 * carry a CONTAINER_ORDER attribute; old_style_res reads rows without it and gives them
	 * container order 1. The placeholder appears once in each part and is replaced by one of the
	 * conditions below, or by nothing.
	 */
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
	 * Status conditions that can replace the placeholder. The first leaves out ignored rows; the
	 * second keeps only rows that are different, one-sided or out of range.
	 */
	private final static String CCS_COMP_RESULT_SQL_NOIGNORES = " AND v.STATUS <> 'IGNORED'";
	private final static String CCS_COMP_RESULT_SQL_DIFFONLY = " AND v.STATUS IN ('DIFFERENT', 'LEFT_ONLY', 'RIGHT_ONLY','OUT_OF_RANGE')";
    /**
     * SQL to get the LEFT_VALUE, RIGHT_VALUE column values from DB
     * for the specified comp_config_result_id and property_name
     */
    private static final String CCS_VERSION_CHANGE_SQL = "select LEFT_VALUE, RIGHT_VALUE from "
	    + "EM_ECM_COMP_PROPERTY where COMP_CONFIG_RESULT_ID = ? and "
	    + "PROPERTY_NAME = ?";

    /**
     * Maximum Number of Key Columns allowed for showing Difference in the NVP special UI
     */
    private static final int MAX_KEY_COLS_ALLOWED_IN_NVP_SPECIAL_UI = 6;

    /**
     * PL/SQL to set up the parent comp_config_result ids for a comparison result
     */
    private static final String SYS_COMP_RES_SETUP_SQL = 
    	"begin ECM_COMPARISON.setup_parent_ccres_ids(p_comp_result_id => ? ); end;";


    /**
     * SQL used to get the tree roots and their children of a comparison result
     */
    private static final String SYS_RESULTS_TREE_SQL = 
    	"WITH deltasumminfo AS ( " + 
    	"SELECT  " + 
    	"SUM((case " + 
    	"when ds.total_child_diff_count IS NULL then 0 " + 
    	"else ds.total_child_diff_count " + 
    	"end) + " + 
    	"ds.different_count + " + 
    	"ds.left_only_count + " + 
    	"ds.right_only_count) AS DIFF_COUNT " + 
    	", r.COMP_CONFIG_RESULT_ID" + 
    	", 'Y' AS HAS_ITS_OWN_CONFIG " + 
    	"FROM    EM_ECM_COMP_CONFIG_RESULT r" + 
    	", EM_ECM_COMP_DELTA_SUMMARY ds" + 
    	", EM_ECM_COMP_DELTA_SNAP    sn " + 
    	"WHERE   r.COMP_RESULT_ID = ? " + 
    	"AND " + 
    	"sn.COMP_CONFIG_RESULT_ID = NVL(r.REF_COMP_CONFIG_RESULT_ID ," + 
    	"r.COMP_CONFIG_RESULT_ID) " + 
    	"AND " + 
    	"ds.COMP_DELTA_SNAP_ID = sn.COMP_DELTA_SNAP_ID " + 
    	"GROUP BY r.COMP_CONFIG_RESULT_ID " + 
    	"UNION ALL " + 
    	"SELECT  0 AS DIFF_COUNT " + 
    	", COMP_CONFIG_RESULT_ID" + 
    	", 'N' AS HAS_ITS_OWN_CONFIG " + 
    	"FROM    EM_ECM_COMP_CONFIG_RESULT r " + 
    	"WHERE   r.COMP_RESULT_ID = ? " + 
    	"AND " + 
    	"NOT EXISTS (SELECT  1 " + 
    	"FROM    EM_ECM_COMP_DELTA_SUMMARY ds" + 
    	", EM_ECM_COMP_DELTA_SNAP    sn " + 
    	"WHERE   sn.COMP_CONFIG_RESULT_ID = NVL(r.REF_COMP_CONFIG_RESULT_ID ," + 
    	"r.COMP_CONFIG_RESULT_ID) " + 
    	"AND " + 
    	"ds.COMP_DELTA_SNAP_ID = sn.COMP_DELTA_SNAP_ID) " + 
    	"), dc_res AS ( " + 
    	"SELECT  null as PARENT_CCRID" + 
    	", c.COMP_CONFIG_RESULT_ID" + 
    	", c.REF_COMP_CONFIG_RESULT_ID" + 
    	", c.COMP_RESULT_ID" + 
    	", d.DIFF_COUNT" + 
    	", c.TEMPLATE_ID_USED " + 
    	", le.TARGET_TYPE" + 
    	", le.TARGET_NAME AS LEFT_TARGET_NAME" + 
    	", re.TARGET_NAME AS RIGHT_TARGET_NAME" + 
    	", d.HAS_ITS_OWN_CONFIG" + 
    	", c.IS_IGNORED " + 
    	"FROM    EM_ECM_COMP_CONFIG_RESULT c" + 
    	", EM_ECM_COMP_CONFIG_ENTITY le" + 
    	", EM_ECM_COMP_CONFIG_ENTITY re" + 
    	", deltasumminfo d " + 
    	"WHERE   c.COMP_RESULT_ID = ? " + 
    	"AND " + 
    	"c.LEFT_PARENT_ENTITY_ID IS NULL " + 
    	"AND " + 
    	"c.RIGHT_PARENT_ENTITY_ID IS NULL " + 
    	"AND " + 
    	"c.COMP_CONFIG_RESULT_ID = d.COMP_CONFIG_RESULT_ID " + 
    	"AND " + 
    	"le.CONFIG_ENTITY_ID = c.LEFT_CONFIG_ENTITY_ID " + 
    	"AND " + 
    	"re.CONFIG_ENTITY_ID = c.RIGHT_CONFIG_ENTITY_ID " + 
    	"UNION " + 
    	"SELECT  c.PARENT_COMP_CONFIG_RESULT_ID as PARENT_CCRID" + 
    	", c.COMP_CONFIG_RESULT_ID" + 
    	", c.REF_COMP_CONFIG_RESULT_ID" + 
    	", c.COMP_RESULT_ID" + 
    	", d.DIFF_COUNT" + 
    	", c.TEMPLATE_ID_USED " + 
    	", le.TARGET_TYPE" + 
    	", le.TARGET_NAME AS LEFT_TARGET_NAME" + 
    	", re.TARGET_NAME AS RIGHT_TARGET_NAME" + 
    	", d.HAS_ITS_OWN_CONFIG" + 
    	", c.IS_IGNORED " + 
    	"FROM    EM_ECM_COMP_CONFIG_RESULT c" + 
    	", EM_ECM_COMP_CONFIG_ENTITY le" + 
    	", EM_ECM_COMP_CONFIG_ENTITY re" + 
    	", deltasumminfo d " + 
    	"WHERE   c.COMP_RESULT_ID = ? " + 
    	"AND " + 
    	"c.LEFT_CONFIG_ENTITY_ID IS NOT NULL " + 
    	"AND " + 
    	"c.RIGHT_CONFIG_ENTITY_ID IS NOT NULL " + 
    	"AND " + 
    	"c.COMP_CONFIG_RESULT_ID = d.COMP_CONFIG_RESULT_ID " + 
    	"AND " + 
    	"le.CONFIG_ENTITY_ID = c.LEFT_CONFIG_ENTITY_ID " + 
    	"AND " + 
    	"re.CONFIG_ENTITY_ID = c.RIGHT_CONFIG_ENTITY_ID " + 
    	"UNION " + 
    	"SELECT  c.PARENT_COMP_CONFIG_RESULT_ID as PARENT_CCRID" + 
    	", c.COMP_CONFIG_RESULT_ID" + 
    	", c.REF_COMP_CONFIG_RESULT_ID" + 
    	", c.COMP_RESULT_ID" + 
    	", case when c.IS_IGNORED = 'Y' then 0 else 1 end as DIFF_COUNT" + 
    	", c.TEMPLATE_ID_USED " + 
    	", le.TARGET_TYPE" + 
    	", le.TARGET_NAME AS LEFT_TARGET_NAME" + 
    	", null AS RIGHT_TARGET_NAME" + 
    	", 'N' as HAS_ITS_OWN_CONFIG" + 
    	", c.IS_IGNORED " + 
    	"FROM    EM_ECM_COMP_CONFIG_RESULT c" + 
    	", EM_ECM_COMP_CONFIG_ENTITY le" + 
    	", deltasumminfo d " + 
    	"WHERE   c.COMP_RESULT_ID = ? " + 
    	"AND " + 
    	"c.LEFT_CONFIG_ENTITY_ID IS NOT NULL " + 
    	"AND " + 
    	"c.RIGHT_CONFIG_ENTITY_ID IS NULL " + 
    	"AND " + 
    	"c.COMP_CONFIG_RESULT_ID = d.COMP_CONFIG_RESULT_ID " + 
    	"AND " + 
    	"le.CONFIG_ENTITY_ID = c.LEFT_CONFIG_ENTITY_ID " + 
    	"UNION " + 
    	"SELECT  c.PARENT_COMP_CONFIG_RESULT_ID as PARENT_CCRID" + 
    	", c.COMP_CONFIG_RESULT_ID" + 
    	", c.REF_COMP_CONFIG_RESULT_ID" + 
    	", c.COMP_RESULT_ID" + 
    	", case when c.IS_IGNORED = 'Y' then 0 else 1 end as DIFF_COUNT" + 
    	", c.TEMPLATE_ID_USED " + 
    	", re.TARGET_TYPE" + 
    	", null AS LEFT_TARGET_NAME" + 
    	", re.TARGET_NAME AS RIGHT_TARGET_NAME" + 
    	", 'N' as HAS_ITS_OWN_CONFIG" + 
    	", c.IS_IGNORED " + 
    	"FROM    EM_ECM_COMP_CONFIG_RESULT c" + 
    	", EM_ECM_COMP_CONFIG_ENTITY re" + 
    	", deltasumminfo d " + 
    	"WHERE   c.COMP_RESULT_ID = ? " + 
    	"AND " + 
    	"c.LEFT_CONFIG_ENTITY_ID IS NULL " + 
    	"AND " + 
    	"c.RIGHT_CONFIG_ENTITY_ID IS NOT NULL " + 
    	"AND " + 
    	"c.COMP_CONFIG_RESULT_ID = d.COMP_CONFIG_RESULT_ID " + 
    	"AND " + 
    	"re.CONFIG_ENTITY_ID = c.RIGHT_CONFIG_ENTITY_ID " + 
    	"), dcres_wcounts AS ( " + 
    	"SELECT  ( " + 
    	"SELECT  SUM(d.DIFF_COUNT) " + 
    	"FROM    dc_res d " + 
    	"START WITH  " + 
    	"d.COMP_CONFIG_RESULT_ID = r.COMP_CONFIG_RESULT_ID " + 
    	"AND " + 
    	"nvl(d.PARENT_CCRID, 0) = nvl(r.PARENT_CCRID, 0) " + 
    	"CONNECT BY " + 
    	"NOCYCLE " + 
    	"PRIOR " + 
    	"d.COMP_CONFIG_RESULT_ID = d.PARENT_CCRID " + 
    	") as TOTAL_COUNT" + 
    	", r.* " + 
    	"FROM    dc_res r " + 
    	") " + 
    	"SELECT    PARENT_CCRID" + 
    	", COMP_CONFIG_RESULT_ID " + 
    	", nvl(REF_COMP_CONFIG_RESULT_ID, COMP_CONFIG_RESULT_ID) as COMP_CONFIG_RESULT_ID_REFER " + 
    	", COMP_RESULT_ID" + 
    	", case  " + 
    	"when IS_IGNORED = 'Y' then 'IGNORED' " + 
    	"when LEFT_TARGET_NAME IS NULL AND RIGHT_TARGET_NAME IS NOT NULL " + 
    	"then 'RIGHT_ONLY' " + 
    	"when LEFT_TARGET_NAME IS NOT NULL AND RIGHT_TARGET_NAME IS NULL " + 
    	"then 'LEFT_ONLY' " + 
    	"when LEFT_TARGET_NAME IS NOT NULL AND RIGHT_TARGET_NAME IS NOT NULL AND TOTAL_COUNT > 0 " + 
    	"then 'DIFFERENT' " + 
                "when LEFT_TARGET_NAME IS NOT NULL AND RIGHT_TARGET_NAME IS NOT NULL AND TOTAL_COUNT = 0 " + 
    	"then 'SAME' " + 
    	"end as OVERALL_STATUS" + 
    	", case  " + 
    	"when DIFF_COUNT  > 0 " + 
    	"then 'DIFFERENT' " + 
           "else 'SAME' " + 
           "end as MY_RESULT" +
    	", wc.TARGET_TYPE" + 
	    ", LEFT_TARGET_NAME" + 
	    ", RIGHT_TARGET_NAME" + 
	    ", HAS_ITS_OWN_CONFIG" + 
	    ", IS_IGNORED" + 
	    ", TEMPLATE_ID_USED" + 
	    ", CASE WHEN LE.TARGET_NAME IS NULL THEN 0 ELSE 1 END AS LEFT_EXISTS" + 
	    ", CASE WHEN RE.TARGET_NAME IS NULL THEN 0 ELSE 1 END AS RIGHT_EXISTS " + 
	    "FROM dcres_wcounts wc, MGMT_TARGETS LE, MGMT_TARGETS RE " + 
	    " WHERE LE.TARGET_tYPE(+)= wc.TARGET_TYPE " + 
	    " AND LE.TARGET_NAME(+) = LEFT_TARGET_NAME " + 
	    " AND RE.TARGET_tYPE(+)= wc.TARGET_TYPE " + 
	    " AND RE.TARGET_NAME(+) = RIGHT_TARGET_NAME " +
    	"order by COMP_CONFIG_RESULT_ID"; 


    /**
     * SQL used to list the comparison job runs, finished or not, with their results
     */
    private static final String COMPARE_ACTIVITY_TREE_SQL =  
    	" select  \n" +
        "        compare_name,\n" +        
        "        job_id," +
        "        second_comp_config_guid," +
        "        lhs_target_type,\n" +
        "        lhs_target_name, \n" +
        "        rhs_target_name,\n"+
        "        template_name,\n" +
        "        ME_CLASS,\n" +
        "        result,\n" +        
        "        JOB_OWNER, " +        
        "        SCHEDULED_TIME, " +        
        "        compare_time," +
        "        STATUS," +
        "        comp_config_result_id,   " +          
        "        comp_result_id,   " +          
        "        EXECUTION_ID ," +
        "        comparison_id," +
        "        job_description, " +        
        "        save_mode, " +        
        "        nvl2(lt.target_name, 1, 0) lhs_tgt_exists," +
        "        nvl2(rt.target_name, 1, 0) rhs_tgt_exists " +
        " from  ( " +
        " select  \n" +
        "        jh.job_name as compare_name,\n" +
        "        jh.job_id as job_id," +
        "        a.second_comp_config_guid," +
        "        a.lhs_target_type as lhs_target_type,       \n" +
        "        a.lhs_target_name as lhs_target_name,       \n" +
        "        a.rhs_target_name as rhs_target_name, " +
        "        a.template_name as template_name, " +
        "        a.ME_CLASS,\n" +
        "        b.result,\n" +
        "        jh.JOB_OWNER, " + 
        "        CAST((FROM_TZ(CAST(jh.scheduled_time AS TIMESTAMP),jh.timezone_region) AT TIME ZONE 'UTC') AS DATE) SCHEDULED_TIME, " +
        "        jh.start_time as compare_time, " +
        "(CASE " +
                " WHEN jh.STATE_CYCLE='FINISHED' AND jh.STATUS='Succeeded' THEN 'SUCCEEDED' " +  
                "     WHEN jh.STATE_CYCLE='FINISHED' AND jh.STATUS='Skipped' THEN 'SKIPPED'" +
                "     WHEN jh.STATE_CYCLE='FINISHED' AND jh.STATUS!='Succeeded' THEN 'FAILED'" +
           "   ELSE jh.STATE_CYCLE END) AS STATUS, " +           
        "   a.comp_config_result_id," +
        "   a.comp_result_id ," + 
        "   jh.EXECUTION_ID," +
        "    a.comparison_id," +
        "    JobDef.job_description," +
        "    a.save_mode " +
        "        FROM  (\n" +
        "                select  res.JOB_EXECUTION_ID,\n" +
        "                        res.comp_result_id as comp_result_id,\n" +
        "                        ccres.comp_config_result_id ," +               
        "                        res.COMPARISON_CONFIG_ID as second_comp_config_guid,   " +   
        "                        tgtTypes.ME_CLASS,\n" +
        "                        res.COMPARISON_ID as comparison_id ,  " +               
        "                        tgtTypes.target_type as lhs_target_type, \n" +
        "                       (SELECT TARGET_NAME FROM EM_ECM_COMP_CONFIG_ENTITY       \n" +
        "                           WHERE CONFIG_ENTITY_ID = ccres.LEFT_CONFIG_ENTITY_ID) as lhs_target_name,       \n" +
        "                       (SELECT TARGET_NAME FROM EM_ECM_COMP_CONFIG_ENTITY       \n" +
        "                           WHERE CONFIG_ENTITY_ID = ccres.RIGHT_CONFIG_ENTITY_ID) as rhs_target_name,   \n" +  
        "                          cd.save_mode, \n" +
        "                        template.template_name \n" +
        "                  from  EM_ECM_COMP_RESULT res,\n" +
        "                        EM_ECM_COMP_CONFIG_RESULT ccres,\n" +
        "                        EM_ECM_COMP_CONFIG_ENTITY cce,\n" +
        "                        EM_ECM_COMP_DEF cd,\n" +
        "                        EM_ECM_CONFIG_TEMPLATE template,\n" +
        "                        MGMT_TARGET_TYPES tgtTypes\n" +
        "                 where \n" +
        "                        res.STATUS = 'Y' AND\n" +
        "                        ccres.comp_result_id = res.comp_result_id and\n" +
        "                        ccres.left_parent_entity_id is null and \n" +
        "                        ccres.right_parent_entity_id is null and\n" +
        "                        nvl(ccres.left_config_entity_id, ccres.right_config_entity_id) = cce.config_entity_id and\n" +
        "                        cce.target_type = tgtTypes.target_type and\n" +
        "                        cd.comparison_id = res.comparison_id and \n" +       
        "                        cd.template_id = template.template_id(+)" +
        "               ) a,\n" +
        "              (\n" +
        "                select  allsumm.comp_result_id as comp_result_id,\n" +
        "                        SUM(allsumm.DIFFS) as result\n" +
        "                  from  (\n" +
        "                        select  res1.comp_result_id,\n" +
        "                                SUM((case when dsumm.total_child_diff_count IS NULL then 0 else dsumm.total_child_diff_count end) + " +
        "                               dsumm.different_count + dsumm.left_only_count + dsumm.right_only_count) AS DIFFS \n" +
        "                          from  EM_ECM_COMP_RESULT res1,\n" +
        "                                EM_ECM_COMP_CONFIG_RESULT ccres1,\n" +
        "                                EM_ECM_COMP_DELTA_SUMMARY dsumm,\n" +
        "                                EM_ECM_COMP_DELTA_SNAP dsnap\n" +
        "                         where  \n" +
        "                                res1.STATUS = 'Y' AND\n" +
        "                                ccres1.comp_result_id = res1.comp_result_id and\n" +
        "                                dsnap.comp_config_result_id = ccres1.comp_config_result_id and\n" +
        "                                dsumm.comp_delta_snap_id = dsnap.comp_delta_snap_id \n" +
        "                        group by res1.comp_result_id\n" +
        "                        UNION ALL " +
        "                        select  res2.comp_result_id,\n" +
        "                                -1 as DIFFS\n" +
        "                          from  EM_ECM_COMP_RESULT res2,\n" +
        "                                EM_ECM_COMP_CONFIG_RESULT ccres2,\n" +
        "                                EM_ECM_COMP_DEF def,\n" +
        "                                EM_ECM_COMP_CONFIG_ENTITY cce,\n" +
        "                                MGMT_TARGET_TYPES ty\n" +
        "                         where \n" +
        "                                res2.STATUS = 'Y' AND\n" +
        "                                def.COMPARISON_ID = res2.COMPARISON_ID AND\n" +
        "                                cce.CONFIG_ENTITY_ID = def.FIRST_CONFIG_ENTITY_ID AND\n" +
        "                                cce.TARGET_TYPE = ty.TARGET_TYPE AND\n" +
        "                                ty.ME_CLASS <> 'SYSTEM' AND\n" +
        "                                ccres2.comp_result_id = res2.comp_result_id and\n" +
        "                                ccres2.LEFT_CONFIG_ENTITY_ID IS NOT NULL and \n" +        
        "                                ccres2.RIGHT_CONFIG_ENTITY_ID IS NOT NULL and \n" +
        "                                NOT EXISTS( SELECT  1 \n" +
        "                                            FROM    EM_ECM_COMP_DELTA_SNAP ds \n" +
        "                                            WHERE   ds.comp_config_result_id = ccres2.comp_config_result_id)\n" +
        "                        group by res2.comp_result_id\n" +
        "                        UNION ALL " +
        "                        select  res2.comp_result_id,\n" +
        "                                COUNT(ccres2.comp_config_result_id) as DIFFS\n" +
        "                          from  EM_ECM_COMP_RESULT res2,\n" +
        "                                EM_ECM_COMP_CONFIG_RESULT ccres2\n" +
        "                         where  \n" +
        "                                res2.STATUS = 'Y' AND\n" +
        "                                ccres2.comp_result_id = res2.comp_result_id and\n" +
        "                                ccres2.is_ignored = 'N' and\n" +
        "                                ((ccres2.LEFT_CONFIG_ENTITY_ID IS NULL AND ccres2.LEFT_PARENT_ENTITY_ID IS NULL) OR \n" +             
        "                                 (ccres2.RIGHT_CONFIG_ENTITY_ID IS NULL AND ccres2.RIGHT_PARENT_ENTITY_ID IS NULL))\n" +
        "                        group by res2.comp_result_id\n" +
        "                        UNION ALL " +
        "                        select  res2.comp_result_id,\n" +
        "                                0 as DIFFS\n" +
        "                          from  EM_ECM_COMP_RESULT res2,\n" +
        "                                EM_ECM_COMP_CONFIG_RESULT ccres2\n" +
        "                         where  \n" +
        "                                res2.STATUS = 'Y' AND\n" +
        "                                ccres2.comp_result_id = res2.comp_result_id and\n" +
        "                                ccres2.IS_IGNORED = 'Y'\n" +        
        "                        ) allsumm\n" +
        "                group by allsumm.comp_result_id\n" +
        "              ) b,\n" +
        "              MGMT$JOB_EXECUTION_HISTORY jh,\n" +
        "              MGMT$JOBS JobDef \n" + 
        "        where  a.comp_result_id = b.comp_result_id(+) and\n" +
        "              a.JOB_EXECUTION_ID(+) = jh.EXECUTION_ID and\n" +
        "              jh.STATE_CYCLE = 'FINISHED'    and\n" +
        "              jh.STATUS <> 'Waiting'    and\n" +
        "              jh.job_id = JobDef.job_id    and\n" +
        "              jh.job_type = 'ECMComparison' and \n" +
        "              a.lhs_target_name IS NOT NULL \n"  + 
        "    UNION ALL\n" +
        "        SELECT  job.job_name as compare_name,\n" +
        "                job.job_id as job_id, " +                
        "                sec.COMPARISON_CONFIG_ID as second_comp_config_guid,   " +               
        "                cce.TARGET_TYPE as lhs_target_type,\n" +
        "                cce.TARGET_NAME as lhs_target_name,\n" +
        "                ccer.TARGET_NAME as rhs_target_name,\n" +
        "                template.TEMPLATE_NAME as template_name,\n" +
        "                tt.ME_CLASS,\n" +
        "                -1 as result,\n" +      
        "               job.JOB_OWNER," + 
        "                CAST((FROM_TZ(CAST(job.scheduled_time AS TIMESTAMP),job.timezone_region) AT TIME ZONE 'UTC') AS DATE) SCHEDULED_TIME," +
        "               job.start_time as compare_time," +
        "               (CASE " +
        " WHEN  job.STATE_CYCLE='FINISHED' AND job.STATUS='Skipped' THEN 'SKIPPED'" +
        "                ELSE job.STATE_CYCLE END) AS STATUS," +        
        "               -1 as comp_config_result_id," +
        "               -1 as comp_result_id ," +
        "               job.EXECUTION_ID," +
        "                def.COMPARISON_ID as comparison_id," + 
        "                    jd.job_description  as job_description," + 
        "                    def.save_mode " + 
        "          FROM  EM_ECM_COMP_CONFIG sec,\n" +
        "                EM_ECM_COMP_CONFIG_ENTITY cce,\n" +
        "                EM_ECM_COMP_CONFIG_ENTITY ccer,\n" +
        "                EM_ECM_COMP_DEF def,\n" +
        "                EM_ECM_CONFIG_TEMPLATE template,\n" +
        "                MGMT$JOB_EXECUTION_HISTORY job, \n" +
        "                GC$JOB_PARAMETERS jp,\n" +
        "                MGMT$JOBS jd,\n" +
        "                MGMT_TARGET_TYPES tt \n" +
        "         WHERE  \n" +       
        "                NOT EXISTS\n" +
        "                ( SELECT  1 \n" +
        "                  FROM    EM_ECM_COMP_RESULT ccres\n" +
        "                  WHERE  \n" +
        "                           ccres.JOB_EXECUTION_ID = job.execution_id and" +
        "                           ccres.STATUS = 'X' ) AND\n" +
        "               ((job.STATE_CYCLE <> 'FINISHED'  AND  job.STATUS <> 'Waiting' ) OR"+
        "                (job.STATE_CYCLE = 'FINISHED' AND job.STATUS ='Skipped')) AND" + 
        "                 job.JOB_ID = jp.JOB_ID AND\n" +
        "                job.JOB_ID = jd.JOB_ID AND\n" +
        "                job.job_type = 'ECMComparison' AND\n" +
        "                jp.PARAMETER_NAME = 'comparisonId' AND\n" +
        "                to_number(jp.SCALAR_VALUE) = def.COMPARISON_ID AND\n" +
        "                def.FIRST_CONFIG_ENTITY_ID = cce.CONFIG_ENTITY_ID AND\n" +
        "                def.TEMPLATE_ID = template.TEMPLATE_ID(+) AND\n" +
        "                cce.TARGET_TYPE = tt.TARGET_TYPE AND\n" +
        "                sec.COMPARISON_ID = def.COMPARISON_ID AND\n" +
        "                sec.SECOND_CONFIG_ENTITY_ID = ccer.CONFIG_ENTITY_ID)g, " +        
        "        mgmt_targets lt,\n" +
        "        mgmt_targets rt\n" +
       "        where lt.target_name(+) = g.lhs_target_name and\n" +
        "              rt.target_name(+) = g.rhs_target_name and\n" +
        "              lt.target_type(+) = g.lhs_target_type\n" +
        "                        ";
  
  

    /**
     * Filter fragments that getCompareActivityInfo joins with AND after the activity query. Each
     * holds one ? that is bound in the order in which the fragments were added.
     */
    private static final String COMPARE_ACTIVITY_JOB_EXEC_FILTER = " EXECUTION_ID = ? ";
    private static final String COMPARE_ACTIVITY_JOB_NAME_FILTER = " UPPER(compare_name) like UPPER('%' ||?|| '%') ";
    private static final String COMPARE_ACTIVITY_OWNER_FILTER = " UPPER(JOB_OWNER) like UPPER('%' ||?|| '%') ";
    private static final String COMPARE_ACTIVITY_TARGET_TYPE_FILTER = " lhs_target_type = ? ";
    private static final String COMPARE_ACTIVITY_TARGET_FILTER = " UPPER(lhs_target_name) like UPPER('%' ||?|| '%') ";
    
    private static final String COMPARE_ACTIVITY_STATUS_FILTER = " STATUS = ? ";
    
    /**
     * Keeps runs scheduled within the last n days. The activity query casts SCHEDULED_TIME to a
     * date in UTC before this comparison with SYSDATE.
     */
    private static final String COMPARE_ACTIVITY_SCHEDULED_TIME_FILTER = " SCHEDULED_TIME  >= (SYSDATE - ?) ";
    
    /**
     * Lists the newest runs first by their start time.
     */
    private static final String COMPARE_ACTIVITY_ORDER_BY_CLAUSE = " order by compare_time desc";
    
    /**
     * Joins the numbered clauses that the view object form of addDynamicBindVars builds for each
     * filter pair.
     */
    private static final String AND = " AND ";

    /**
     * Has the same text as the key-column query that populateKeyColumnResults builds. See that
     * method for its six fixed binds. The two conditions below filter the OverallStatus alias and
     * so only work from outside a wrapping select.
     */
    private static final String COMP_KEY_COLUMN_RESULT_QUERY = "        SELECT  ComparisonDeltaEntryEO.COLLECTION_TYPE as CollectionType,  \n               ComparisonDeltaEntryEO.COMP_DELTA_ENTRY_ID ,  \n               ComparisonDeltaEntryEO.COMP_DELTA_SNAP_ID,  \n               ComparisonDeltaEntryEO.STATUS,  \n               nvl(ComparisonDeltaEntryEO1.OVERALL_STATUS, ComparisonDeltaEntryEO.OVERALL_STATUS) as OverallStatus,  \n               ComparisonDeltaKeyEO.COLUMN_TYPE,  \n               ComparisonDeltaKeyEO.COMP_DELTA_ENTRY_ID AS COMP_DELTA_ENTRY_ID1,  \n               ComparisonDeltaKeyEO.KEY_COLUMN_NAME as KeyColumnName ,  \n               ComparisonDeltaKeyEO.LEFT_KEY_VALUE as LeftKeyValue,  \n               ComparisonDeltaKeyEO.RIGHT_KEY_VALUE as RightKeyValue,  \n               SnapshotAllTableColumnEO.COL_ORDER,  \n               SnapshotAllTableColumnEO.TARGET_TYPE,  \n               SnapshotAllTableColumnEO.SNAPSHOT_TYPE,  \n               SnapshotAllTableColumnEO.TABLE_NAME,  \n               SnapshotAllTableColumnEO.NAME,  \n               SnapshotAllTableColumnEO.COMPARE_UI_ON,  \n               SnapshotAllTableColumnEO.METADATA_ID as MetadataId,  \n               SnapshotAllTableColumnEO.UI_NAME as UiName,  \n               SnapshotAllTableColumnEO.UI_ON            \n        FROM EM_ECM_COMP_DELTA_ENTRY ComparisonDeltaEntryEO, EM_ECM_COMP_DELTA_KEY ComparisonDeltaKeyEO, MGMT_ECM_MD_ALL_TBL_COLUMNS SnapshotAllTableColumnEO,  EM_ECM_COMP_DELTA_CI_OVERRIDE ComparisonDeltaEntryEO1  \n        WHERE       \n      \n        nvl(?, ?)  = ComparisonDeltaEntryEO.COMP_DELTA_SNAP_ID and          \n        ComparisonDeltaEntryEO1.COMP_DELTA_ENTRY_ID(+) =  \n        ComparisonDeltaEntryEO.COMP_DELTA_ENTRY_ID and  \n        ComparisonDeltaEntryEO1.COMP_DELTA_SNAP_ID(+) =  \n        ?  and  \n        ComparisonDeltaEntryEO1.COLLECTION_TYPE(+) =  \n        ComparisonDeltaEntryEO.COLLECTION_TYPE and  \n        ComparisonDeltaEntryEO.COLLECTION_TYPE = ? and         \n        ComparisonDeltaEntryEO.COMP_DELTA_ENTRY_ID = ComparisonDeltaKeyEO.COMP_DELTA_ENTRY_ID and  \n        ComparisonDeltaKeyEO.KEY_COLUMN_NAME = SnapshotAllTableColumnEO.NAME and  \n        SnapshotAllTableColumnEO.TABLE_NAME = ComparisonDeltaEntryEO.COLLECTION_TYPE AND  \n        SnapshotAllTableColumnEO.TARGET_TYPE = ? AND\n        SnapshotAllTableColumnEO.SNAPSHOT_TYPE = ? AND\n        SnapshotAllTableColumnEO.UI_ON = 'Y' and  \n        SnapshotAllTableColumnEO.COMPARE_UI_ON = 'Y' order by ComparisonDeltaEntryEO1.OVERALL_STATUS, ComparisonDeltaEntryEO.OVERALL_STATUS,COMP_DELTA_ENTRY_ID,COL_ORDER";
    private static final String COMP_KEY_COLUMN_RESULT_QUERY_ONLY_DIFFS = " OverallStatus IN ('DIFFERENT', 'LEFT_ONLY', 'RIGHT_ONLY','OUT_OF_RANGE') ";
    private static final String COMP_KEY_COLUMN_RESULT_QUERY_NO_IGNORES = " OverallStatus <> 'IGNORED' ";
    private static final int COMP_RESULT_ID_IN = 1;
    /**
     * Report queries of the flat diff export, each for one bound comp_result_id. The first gives
     * non-CCS differences. The second gives the CCS data source summary, limited to DIFFERENT,
     * FIRST_ONLY and SECOND_ONLY rows. The third gives parsed CCS differences in path and column
     * order.
     */
    private static final String S_FLATDIFF_RESULTS_BY_COMP_RESID = "SELECT \n diff_type, ROOT_TARGET_TYPE, ROOT_DISPLAY_TYPE, TARGET_TYPE, DISPLAY_TYPE, SNAPSHOT_TYPE, DISPLAY_SNAPSHOT, CONFIG_ITEM, DISPLAY_CONFIG_ITEM, \nENTRY_ID, KEY_VALUES, ATTR_COL_NAME, DISPLAY_ATTR_COL_NAME, ROOT_FIRST_TARGET, FIRST_TARGET, \nFIRST_CONFIG_TYPE, FIRST_ATTR_VALUE, ROOT_SECOND_TARGET, SECOND_TARGET, SECOND_CONFIG_TYPE, SECOND_ATTR_VALUE \nFROM mgmt$ecm_cmp_rpt_non_ccs_dtls where comp_result_id = ? \n ";
    private static final String S_CCSDSDIFFSUMM_RESULTS_BY_COMP_RESID = "select ROOT_TARGET_TYPE, TARGET_TYPE,CONFIG_ITEM, ATTR_COL_NAME,DISPLAY_ATTR_COL_NAME,FIRST_CONFIG_TYPE,SECOND_CONFIG_TYPE,ROOT_FIRST_TARGET, FIRST_TARGET, ROOT_SECOND_TARGET,SECOND_TARGET, FIRST_ATTR_VALUE, SECOND_ATTR_VALUE, SNAPSHOT_TYPE, CCS_DS,DISPLAY_SNAPSHOT,CCS_DS_ATTR_DIFF_TYPE, ATTR_DIFF_TYPE FROM mgmt$ecm_cmp_rpt_ccs_ds_dtls WHERE comp_result_id = ?  AND CCS_DS_ATTR_DIFF_TYPE IN ('DIFFERENT', 'FIRST_ONLY', 'SECOND_ONLY') and ATTR_DIFF_TYPE IN ('DIFFERENT', 'FIRST_ONLY', 'SECOND_ONLY') ORDER BY snapshot_type,ccs_ds, root_first_target, root_second_target, first_target, second_target,attr_col_name";
    private static final String S_CCSDIFF_RESULTS_BY_COMP_RESID = "select ROOT_TARGET_TYPE, TARGET_TYPE,CONFIG_ITEM, ATTR_COL_NAME, FIRST_CONFIG_TYPE,SECOND_CONFIG_TYPE,ROOT_FIRST_TARGET, FIRST_TARGET, ROOT_SECOND_TARGET, SECOND_TARGET, FIRST_ATTR_VALUE, SECOND_ATTR_VALUE, SNAPSHOT_TYPE, CCS_DS, DISPLAY_SNAPSHOT, PATH, PARSED_DIFF_TYPE FROM mgmt$ecm_cmp_rpt_ccs_pd_diffs WHERE comp_result_id = ? ORDER BY snapshot_type,ccs_ds, root_first_target, root_second_target, first_target, second_target, path_order, attr_col_order";
    /**
     * Column names of the job detail query. ME_TYPE equal to TARGET marks results of simple
     * targets rather than systems.
     */
    private static final String COMP_RESULT_ID_COL_NAME = "comp_result_id";
    private static final String LHS_TARGET_NAME_COL_NAME = "lhs_target_name";
    private static final String RHS_TARGET_NAME_COL_NAME = "rhs_target_name";
    private static final String ME_TYPE_COL_NAME = "ME_TYPE";
    private static final String ME_TYPE_TARGET = "TARGET";
    /**
     * Selects the comparison result ids of one job execution.
     */
    private static final String GET_COMP_RESULT_IDS_BY_EXEC_ID = "select comp_result_id from em_ecm_comp_result where job_execution_id = ? ";
    /**
     * Has the same text as the query in populateComparisonJobDetails. It reads the top-level
     * config results of the comparison results with STATUS 'Y' for one execution, with both target
     * names and the management entity class.
     */
    private static final String GET_TGT_NAMES_FOR_JOB_EXEC_ID = "SELECT res.comp_result_id AS comp_result_id,\n  (SELECT TARGET_NAME\n  FROM EM_ECM_COMP_CONFIG_ENTITY\n  WHERE CONFIG_ENTITY_ID = ccres.LEFT_CONFIG_ENTITY_ID\n  ) AS lhs_target_name,\n  (SELECT TARGET_NAME\n  FROM EM_ECM_COMP_CONFIG_ENTITY\n  WHERE CONFIG_ENTITY_ID = ccres.RIGHT_CONFIG_ENTITY_ID\n  ) AS rhs_target_name,\n  targetTypes.ME_CLASS as ME_TYPE\n FROM EM_ECM_COMP_RESULT res,\n  EM_ECM_COMP_CONFIG_ENTITY cce,\n  EM_ECM_COMP_CONFIG_RESULT ccres,\n  mgmt_target_types targetTypes\n WHERE res.STATUS                                                   = 'Y'\n AND ccres.comp_result_id                                           = res.comp_result_id\n AND ccres.left_parent_entity_id                                   IS NULL\n AND ccres.right_parent_entity_id                                  IS NULL\n AND NVL(ccres.left_config_entity_id, ccres.right_config_entity_id) = cce.config_entity_id\n AND targetTypes.TARGET_TYPE                                        = cce.TARGET_TYPE AND res.job_execution_id = ? ";
    /**
     * Message ids of the export errors and the pieces of each zip entry name. A left target host1
     * and a right target host2 give the entry host1 - host2.xls.
     */
    private static final String INVALID_JOB_EXEC_ID = "INVALID_JOB_EXEC_ID";
    private static final String NO_COMP_JOBS_FOUND = "NO_COMP_JOBS_FOUND";
    private static final String EXCEL_FILE_NAME_SEPARATOR = " - ";
    private static final String EXCEL_FILE_EXTN = ".xls";
    private static final String EXPORT_COMPARE_RESULT_EXCEPTION = "EXPORT_COMPARE_RESULT_EXCEPTION";

    
  /**
   * Points the summary and top-level table view objects at one comparison result. With a config
   * result id, the summary is queried through its criteria for that id. Without one, the summary
   * runs for the whole result and the id of its last row is used. The top-level table is then
   * queried for that id and placed on its first row, or emptied when no id was found. A null
   * comparison result id leaves both view objects as they were.
   */
  @Override
  public void setCompareResultContext(Number comparisonResId, Number compConfigResultId) {
    if (comparisonResId == null)
      return;

    ComparisonConfigResultSummaryVOImpl vo = getComparisonConfigResultSummary1();
    if (compConfigResultId != null) {
      // Both ids become bind values of ComparisonConfigResultSummaryVOCriteria. The false argument
      // sets this criteria instead of adding it to criteria already applied.
      vo.setApplyViewCriteriaName("ComparisonConfigResultSummaryVOCriteria", false);
      vo.setcompResultId(comparisonResId);
      vo.setcompConfigResultId(new Number(new Number(compConfigResultId.intValue())));
    }
    else {
      vo.setcompResultId(comparisonResId);
    }

    vo.executeQuery();
    if (compConfigResultId == null) {
      // Each row overwrites the id, so the last row of the summary decides. With no rows the id
      // stays null and the top-level table is emptied below.
      while (vo.hasNext()) {
        Row row = vo.next();
        compConfigResultId = (Number)row.getAttribute("CompConfigResultId");
      }
    }

    ToplevelTableResultVOImpl topTbl = (ToplevelTableResultVOImpl)getToplevelTableResult1();
    if (compConfigResultId != null) {
      topTbl.setcompConfigResId(new Number(compConfigResultId.intValue()));
      topTbl.executeQuery();
      // Makes the first config item the current row, so pages bound to the top-level table start
      // on it.
      if (topTbl.hasNext()) {
        topTbl.first();
      }
    }
    else {
      // An empty row set clears rows left over from an earlier comparison.
      topTbl.executeEmptyRowSet();
    }
  }

  /**
   * Any row at all means that the execution id appears in the job history.
   */
  private final static String JOB_EXISTS_QUERY = "select 1 from MGMT$JOB_EXECUTION_HISTORY  where execution_id = ? ";

  /**
   * Returns true if job exists ; false otherwise
   */
  public boolean checkJobExists(String jobExecId) {
    // A false return means either that there is no history row or that the query failed; a failure
    // is only logged at finer level.
    PreparedStatement statement = null;
    ResultSet rs = null;

    boolean isJobExists = false;
    try {
      statement = getDBTransaction().createPreparedStatement(JOB_EXISTS_QUERY, -1);

      // The id is bound as text, in the form the caller passes it.
      statement.setString(1, jobExecId);

      rs = statement.executeQuery();

      // check if there is a first row
      isJobExists = rs.next();
    }
    catch (SQLException e) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("Error in meth checkJobExists : ", e);
      }
    }
    finally {
      JDBCUtil.close(statement, rs);
    }
    return isJobExists;
  } //end of checkJobExists method

  /**
   * populateKeyColumnResults sets this from the UiName of the top-level row when it picks the
   * collection itself; it is null until then.
   */
  public String getSelectedTreeNodeName(){
    return this.m_selectedTreeNodeName;
  }

  /**
   * Queries the system summary view object for one comparison result through its criteria. A null
   * id leaves the view object as it was, with no query run.
   */
  @Override
  public void setSystemCompareResContext(Number comparisonResId) {
    SysComparisonConfigResultSummaryVOImpl summVo = getSysComparisonConfigResultSummary1();
    if (comparisonResId == null) {
      return;
    }

    summVo.setcompResultId(new Number(comparisonResId.intValue()));
    summVo.setApplyViewCriteriaName("SysComparisonConfigResultSummaryVOCriteria", false);
    summVo.executeQuery();
  }

  /**
   * Empties the detail view object, as applyMasterSelection does when no delta entry is selected.
   */
  public void applyBlankMasterSelection() {
    ComparisonAllColumnResDetailVOImpl vo = getComparisonAllColumnResDetail1();
    vo.executeEmptyRowSet();
  }
  
   /**
    * Show diffs only takes precedence over show ignores. Both true gives
    * RESULTS_FILTER_TYPE_DIFFS_ONLY, only ignores gives RESULTS_FILTER_TYPE_ALL_W_IGNORES, and
    * neither gives RESULTS_FILTER_TYPE_ALL.
    */
   private String getResultsFilterType(boolean showDiffsOnly, boolean showIgnoresAlso){
    String resultsFilterType = "RESULTS_FILTER_TYPE_ALL";
    
    if(showDiffsOnly){
        resultsFilterType = "RESULTS_FILTER_TYPE_DIFFS_ONLY";    
    }else if(showIgnoresAlso){
        resultsFilterType = "RESULTS_FILTER_TYPE_ALL_W_IGNORES";        
    }
    return resultsFilterType;
  }

  /**
   * Reloads the detail view object with the property name, left value and right value filters. It
   * only reorders the arguments for applyMasterSelection, so the same criteria rules apply.
   */
  public void applyFilterToDetails(String transConfigPropName, String transLeftValue, String transRightValue, String collType, 
    Number compDeltaEntryId, Raw metadataId,    
    Number compDeltaSnapId, Number refCompDeltaSnapId, boolean showDiffsOnly, boolean showIgnoresAlso){
        
    applyMasterSelection(collType, compDeltaEntryId, metadataId, compDeltaSnapId, refCompDeltaSnapId, showDiffsOnly, showIgnoresAlso, transConfigPropName, transLeftValue, transRightValue);
  }
  
  /**
   * Loads the detail columns of one delta entry into the detail view object. The status criteria
   * for the filter type replace whichever criteria were applied before. The property filter
   * criteria is added on top when any of its three values is given. A null delta entry id empties
   * the view object instead, which is how the No Valid Value call from populateKeyColumnResults
   * clears the details.
   */
  public void applyMasterSelection(String collType, Number compDeltaEntryId, Raw metadataId, Number compDeltaSnapId, 
                                   Number refCompDeltaSnapId, boolean showDiffsOnly, boolean showIgnoresAlso, String transConfigPropName,
                                   String transLeftValue, String transRightValue) {
    
    String resultsFilterType = getResultsFilterType(showDiffsOnly, showIgnoresAlso);                                 
                                       
    ComparisonAllColumnResDetailVOImpl vo = getComparisonAllColumnResDetail1();

    // Collection type and metadata id are bound even when the view object ends up empty.
    vo.setcollectionType(collType);
    vo.setmetadataId(metadataId);
    if(compDeltaEntryId != null){
      vo.setcompDeltaEntryId(new Number(compDeltaEntryId.intValue()));
      // All four criteria are removed first so that only the ones chosen below apply. Criteria
      // stay applied across executions, so a diffs-only criteria from an earlier call would
      // otherwise still hold.
      vo.removeApplyViewCriteriaName("ComparisonAllColumnResDetailDiffOnlyVC");
      vo.removeApplyViewCriteriaName("ComparisonAllColumnResDetailWIgnoresVC");
      vo.removeApplyViewCriteriaName("ComparisonAllColumnResDetailVOCriteria");
      vo.removeApplyViewCriteriaName("ComparisonAllColumnResDetailVOCriteriaFilter");
      ViewCriteria inMem = vo.getViewCriteria("ComparisonAllColumnResDetailVOCriteriaFilter");
      // Resetting the filter criteria drops the values of the earlier selection before the new
      // ones are set.
      inMem.resetCriteria();      
      if("RESULTS_FILTER_TYPE_DIFFS_ONLY".equals(resultsFilterType)){
        vo.setApplyViewCriteriaName("ComparisonAllColumnResDetailDiffOnlyVC", false);
      }else if("RESULTS_FILTER_TYPE_ALL_W_IGNORES".equals(resultsFilterType)){
        vo.setApplyViewCriteriaName("ComparisonAllColumnResDetailWIgnoresVC", false);
      }else {
        vo.setApplyViewCriteriaName("ComparisonAllColumnResDetailVOCriteria", false);      
      }  
      
      // The three values are set even when they are null. With all three null the filter criteria
      // is not applied, so the null values never reach the query.
      vo.setConfigPropertyUiName(transConfigPropName);
      vo.setLeftConfigPropValue(transLeftValue);
      vo.setRightConfigPropValue(transRightValue);
      
      if(transConfigPropName != null || transLeftValue != null || transRightValue != null ){
       // The true argument adds this criteria to the status criteria chosen above, so a row must
       // meet both.
       vo.setApplyViewCriteriaName("ComparisonAllColumnResDetailVOCriteriaFilter", true); 
      }

      // Runs the query once, with the entry id, the status criteria and any filter criteria in
      // place.
      vo.executeQuery();
    }else{
      vo.executeEmptyRowSet();
    }
  } //end of applyMasterSelection

  /**
   * Defines numbered bind variables for each entry and sets the joined
   * clause as the where clause of the view object.
   * @param vo
   * @param kvPairs entries of column name, left value and right value
   * @param clauseTemplate clause using the bcol, blval and brval placeholders
   */
  private void addDynamicBindVars(ViewObjectImpl vo , List<String[]> kvPairs, String clauseTemplate){
    // Each pair is [column name, left value, right value]. For pair i the names in the template
    // are numbered by text replacement, and the clauses are joined with AND. With two pairs, the
    // where clause reads the template over :bcol0, :blval0 and :brval0, then AND, then the
    // template over :bcol1, :blval1 and :brval1. The result replaces the view object's where
    // clause. A null view object or list changes nothing.
    if(vo != null && kvPairs != null){    
      String dynamicWhereClauseStr = "";        
      int l = kvPairs.size();
      
      for (int i=0; i <l; i++){
        if(i>0){
          dynamicWhereClauseStr = dynamicWhereClauseStr + AND;        
        }
        String kvPair[] = kvPairs.get(i);
        vo.defineNamedWhereClauseParam("bcol"+i, null, null);
        vo.setNamedWhereClauseParam("bcol"+i, kvPair[0]);
        // Only values that are given get a bind variable. The one-sided exact templates name only
        // :blval or only :brval, so a null side has no placeholder to fill.
        if(kvPair[1] != null){
          vo.defineNamedWhereClauseParam("blval"+i, null, null);
          vo.setNamedWhereClauseParam("blval"+i, kvPair[1]);        
        }
        if(kvPair[2] != null){
          vo.defineNamedWhereClauseParam("brval"+i, null, null);
          vo.setNamedWhereClauseParam("brval"+i, kvPair[2]);        
        }          
      
        // replaceAll reads its first argument as a pattern, but these names hold no pattern
        // characters, so they are replaced as plain text. Neither name is contained in another, so
        // no placeholder is numbered twice: :bcol becomes :bcol0 and then the blval pass leaves
        // :bcol0 alone.
        String repl1 = clauseTemplate.replaceAll("bcol", "bcol"+i);    
        String repl2 = repl1.replaceAll("blval", "blval"+i);                     
        dynamicWhereClauseStr = dynamicWhereClauseStr + repl2.replaceAll("brval", "brval"+i);          
      }  
      // Only an empty list gives an empty string here, and then the view object keeps its earlier
      // where clause.
      if(dynamicWhereClauseStr.trim().length()>0){
        vo.setWhereClause(dynamicWhereClauseStr);            
      }    
    }
  }

    /**
     * Appends one where clause per key value pair to the given query, with the bind names
     * :bcol, :blval and :brval of the clause template replaced by ? placeholders
     * @param query - the base query into which the where clause needs to be added
     * @param kvPairs - the list of key value pair strings different columns and their values that make up the filter expression
     * @param clauseTemplate - the clause template
     * @param bFilterAdded - is a filter already part of the query
     */
    private void addDynamicBindVars(
                                    StringBuilder query,
                                    List<String[]> kvPairs,
                                    String clauseTemplate,
                                    boolean bFilterAdded) {
        // Appends one clause per pair, turning every :bcol, :blval and :brval into a positional ?.
        // The caller must therefore bind values in the order in which the placeholders appear. The
        // first clause starts with WHERE unless bFilterAdded says the query already has a where
        // clause. For example, a diffs-only query with two pairs gains AND clause AND clause after
        // its status condition.
        if(query != null && kvPairs != null) {
            StringBuilder whereClsBldr = new StringBuilder();
            int l = kvPairs.size();
            for(int i = 0; i < l; i++) {
                if(bFilterAdded || i > 0) {
                    whereClsBldr.append(" AND ");
                } else {
                    /**
                     * first clause and no filter in the query yet, so it starts the where clause
                     */
                    whereClsBldr.append(" WHERE ");
                }

                // The placeholders become ? in their order in the template; for the contains and
                // both-sides templates that order is column, left value, right value.
                String repl1 = clauseTemplate.replaceAll(":bcol", "?");
                String repl2 = repl1.replaceAll(":blval", "?");
                whereClsBldr.append(repl2.replaceAll(":brval", "?"));
            }
            //we need to append the new filter clauses
            if(whereClsBldr.toString().trim().length() > 0) {
                query.append(whereClsBldr);
            }
        }
    }

    /**
     * This method removes all the dynamically added bind variables with names bcol, blval, and brval and their indexes
     * from the given view object instance, so as to clean up from the previous execution and prepare for the next execution
     * @param vo
     */
    private void removeDynamicBindVars(ViewObjectImpl vo) {
        /**
         * we do not know the upper limit of how long a where cause that the user may specify. to be safe, let us cleanup upto 20 where clauses
         */
        for(int i = 0; i < 20; i++){
            // Each name is removed in its own try so that a missing variable does not stop the
            // removal of the others. Names that were never defined make the removal fail, and the
            // failure is skipped.
            try{
                vo.removeNamedWhereClauseParam("bcol" + i);
            }catch(Exception e){
                /**
                 * we do not mind - just move on
                 */
            }
            try{
                vo.removeNamedWhereClauseParam("blval" + i);
            }catch(Exception e){
                /**
                 * we do not mind - just move on
                 */
            }
            try{
                vo.removeNamedWhereClauseParam("brval" + i);
            }catch(Exception e){
                /**
                 * we do not mind - just move on
                 */
            }
        }
    }

    public boolean hasDataNameValueCIType(){
        /**
            * checking whether the name-value view object has any rows
            */
           boolean hasData = false;
           // Reports whether the name-value view object, as last executed by
           // populateMasterNameValuesTable, holds any row. It does not run the query itself.
           ComparisonResultNameValueCITypeVOImpl nvpVO = getComparisonResultNameValueCITypeVO();
           /**
            * see if at least one row exists in a rowset iterator
            */
           RowSetIterator vorsetItrMy = nvpVO.createRowSetIterator(null);
           if (vorsetItrMy.hasNext()) {
               hasData = true;
           }
           // Closing the secondary iterator releases it. The view object's default iterator and
           // current row are not moved by this check.
           vorsetItrMy.closeRowSetIterator();
        return hasData;
    }

    /**
       * sets up the name-value view object that supplies the data of the master table
       * and returns the translated names of its columns
       * @param collType
       * @param selectedTargetType
       * @param selectedSnapshotType
       * @param compDeltaSnapId
       * @param refCompDeltaSnapId
       * @param metadataId
       * @param showDiffs
       * @param showIgnores
       * @param filterKVPairs
       * @param filterOperator
       * @return the translated key column names followed by the translated attribute column name
       */
      public List<String> populateMasterNameValuesTable( String collType, String selectedTargetType,
              String selectedSnapshotType, oracle.jbo.domain.Number compDeltaSnapId,
              oracle.jbo.domain.Number refCompDeltaSnapId, Raw metadataId, boolean showDiffs, boolean showIgnores, List<String[]> filterKVPairs,
              String filterOperator) {


          // Same choice as getResultsFilterType: diffs only takes precedence over ignores.
          String resultsFilterType = "RESULTS_FILTER_TYPE_ALL";

          if(showDiffs) {
              resultsFilterType = "RESULTS_FILTER_TYPE_DIFFS_ONLY";
          } else if (showIgnores){
              resultsFilterType = "RESULTS_FILTER_TYPE_ALL_W_IGNORES";
          }

          @SuppressWarnings("unused")
        oracle.jbo.domain.Number firstCompDeltaEntryId = null;
          List<String> uiNameValueColNames = new ArrayList<String>();
          if(filterOperator == null) {
              filterOperator = "FILTER_OP_CONTAINS_MATCH";
          }
          String keyCol1 = null, attrCol = null;
          List<String> keyColN = new ArrayList<String>();
          //we need to pull these from md columns view object with collType
          //and deltaSnapId - initially, retrieve both the key and non-keys - including multiple keys
          ComparisonResultNameValueMDColsVOImpl mdcVO = getComparisonResultNameValueMDColsVO();
          // The metadata columns are read for the reference snapshot when there is one, and
          // otherwise for the comparison's own snapshot.
          mdcVO.setdeltaSnapId(refCompDeltaSnapId != null ? refCompDeltaSnapId : compDeltaSnapId);
          mdcVO.setcollectionType(collType);
          mdcVO.executeQuery();
          int kcnt = 0;
          int acnt = 0;
          RowSetIterator vorsetItrMy = mdcVO.createRowSetIterator(null);
          // Columns are taken in the view object's order. The first key column becomes keyCol1 and
          // later key columns go to keyColN. Only the first non-key column becomes attrCol; any
          // further non-key columns are counted but not shown.
          while(vorsetItrMy.hasNext()) {
              Row vorow = vorsetItrMy.next();
              String isKey = (String)vorow.getAttribute("IsKey");
              String colName = (String)vorow.getAttribute("ColumnName");
              if("Y".equals(isKey)) {
                  if(kcnt == 0) {
                      keyCol1 = colName;
                  } else {
                      keyColN.add(colName);
                  }
                  ++kcnt;
              } else {
                  if(acnt == 0) {
                      attrCol = colName;
                  }
                  ++acnt;
              }
          }
          vorsetItrMy.closeRowSetIterator();

          ComparisonResultNameValueCITypeVOImpl nvpVO = getComparisonResultNameValueCITypeVO();
          // Without a key column the table is emptied; an empty key name counts as none.
          if(keyCol1 != null && !keyCol1.isEmpty()) {
              //set the bind variables of the name-value view object
              nvpVO.setdeltaSnapId(compDeltaSnapId);
              nvpVO.setrefCompDeltaSnapId(refCompDeltaSnapId);
              nvpVO.setcollectionType(collType);
              nvpVO.settargetType(selectedTargetType);
              nvpVO.setsnapshotType(selectedSnapshotType);
              nvpVO.setkeyColumnName1(keyCol1);
              nvpVO.setattrColumnName(attrCol);
              //language support :
              uiNameValueColNames.add(EcmModelNLSUtil.getTranslatedColumnName(this, selectedTargetType, selectedSnapshotType, collType, keyCol1, keyCol1));
              // At most five extra key columns are bound, so the table shows up to six keys. With
              // eight key columns, only the first six appear and keyBindsLen is 5.
              int keyBindsLen = keyColN.size() > 5 ? 5 : keyColN.size();
              // Unused key slots are cleared so that names from an earlier collection do not stay
              // bound.
              nvpVO.setkeyColumnName2(null);
              nvpVO.setkeyColumnName3(null);
              nvpVO.setkeyColumnName4(null);
              nvpVO.setkeyColumnName5(null);
              nvpVO.setkeyColumnName6(null);
              // Each extra key gets its translated label in the returned list, in the same order
              // as the keyColumnName2 to keyColumnName6 bind slots.
              for(int i = 0; i < keyBindsLen; ++i) {
                  String colName = keyColN.get(i);
                  //language support :
                  uiNameValueColNames.add(EcmModelNLSUtil.getTranslatedColumnName(this, selectedTargetType, selectedSnapshotType, collType, colName, colName));
                  if(i == 0) {
                      nvpVO.setkeyColumnName2(colName);
                  }
                  if(i == 1) {
                      nvpVO.setkeyColumnName3(colName);
                  }
                  if(i == 2) {
                      nvpVO.setkeyColumnName4(colName);
                  }
                  if(i == 3) {
                      nvpVO.setkeyColumnName5(colName);
                  }
                  if(i == 4) {
                      nvpVO.setkeyColumnName6(colName);
                  }
              }
              //language support :
              uiNameValueColNames.add(EcmModelNLSUtil.getTranslatedColumnName(this, selectedTargetType, selectedSnapshotType, collType, attrCol, attrCol));
              // All five criteria are removed before the choice below, because criteria stay
              // applied across executions of the view object.
              nvpVO.removeApplyViewCriteriaName("ComparisonResultNameValueHelperVC");
              nvpVO.removeApplyViewCriteriaName("ComparisonResultNameFiltersVOCriteria");
              nvpVO.removeApplyViewCriteriaName("ComparisonResultNameValueFiltersVOCriteria");
              nvpVO.removeApplyViewCriteriaName("ComparisonResultNameValueDiffsOnlyVOCriteria");
              nvpVO.removeApplyViewCriteriaName("ComparisonResultNameValueDefaultVOCriteria");
              /**
               * apply the diffs only view criteria when diffs are shown,
               * otherwise the default one unless ignores are shown
               */
              if(showDiffs) {
                  nvpVO.setApplyViewCriteriaName("ComparisonResultNameValueDiffsOnlyVOCriteria", false);
              } else if(!showIgnores){
                  nvpVO.setApplyViewCriteriaName("ComparisonResultNameValueDefaultVOCriteria", false);
              }

              // Filter values from an earlier call are cleared; they stay null when no filter
              // pairs are given.
              nvpVO.setkeyValue1(null);
              nvpVO.setkeyValue2(null);
              nvpVO.setkeyValue3(null);
              nvpVO.setkeyValue4(null);
              nvpVO.setkeyValue5(null);
              nvpVO.setkeyValue6(null);
              nvpVO.setattrValue(null);
              // With no filter pairs, no filter criteria is applied, only the status criteria
              // chosen above.
              if(filterKVPairs != null && filterKVPairs.size() > 0) {
                  boolean hasAttrColVal = false;
                  boolean hasKeyCols = false;

                  int l = filterKVPairs.size();
                  for(int i = 0; i < l; ++i) {
                      String[] kvPair = filterKVPairs.get(i);
                      // The first part of each pair is parsed as an int index; a non-numeric index
                      // throws NumberFormatException. Index 0 sets the first key value, and index
                      // keyBindsLen + 1 sets the attribute value. An index k from 1 to 5 sets key
                      // value k + 1 only when k equals keyBindsLen. With three keys and an
                      // attribute, keyBindsLen is 2, so indexes 0, 2 and 3 take effect and index 1
                      // does not.
                      int filterIndex = Integer.parseInt(kvPair[0]);
                      String value = kvPair[1];
                      if(filterIndex == 0) {
                          nvpVO.setkeyValue1(value);
                          hasKeyCols = true;
                      }
                      if(keyBindsLen == 1 && filterIndex == 1) {
                          nvpVO.setkeyValue2(value);
                          hasKeyCols = true;
                      }
                      if(keyBindsLen == 2 && filterIndex == 2) {
                          nvpVO.setkeyValue3(value);
                          hasKeyCols = true;
                      }
                      if(keyBindsLen == 3 && filterIndex == 3) {
                          nvpVO.setkeyValue4(value);
                          hasKeyCols = true;
                      }
                      if(keyBindsLen == 4 && filterIndex == 4) {
                          nvpVO.setkeyValue5(value);
                          hasKeyCols = true;
                      }
                      if(keyBindsLen == 5 && filterIndex == 5) {
                          nvpVO.setkeyValue6(value);
                          hasKeyCols = true;
                      }
                      if(filterIndex == keyBindsLen + 1) {
                          nvpVO.setattrValue(value);
                          hasAttrColVal = true;
                      }
                  }


                  // Key and attribute values together apply the name-value criteria; key values
                  // alone apply the name criteria. Otherwise, including when only an attribute
                  // value is given, the helper criteria is applied. Each is added to the status
                  // criteria chosen above, so all conditions must hold.
                  if(hasKeyCols) {
                      if(hasAttrColVal) {
                          //apply the name value vo given criteria.
                          nvpVO.setApplyViewCriteriaName("ComparisonResultNameValueFiltersVOCriteria", true);
                      } else {
                          //apply the name vo given criteria.
                          nvpVO.setApplyViewCriteriaName("ComparisonResultNameFiltersVOCriteria", true);
                      }
                  } else {
                      //No key column values hence applying helper
                      nvpVO.setApplyViewCriteriaName("ComparisonResultNameValueHelperVC", true);
                  }
              }

              // Catch the exception for NO_DATA_FOUND case
              try {
                  // A failing query is logged at finer level, and the page then shows no data.
                  nvpVO.executeQuery();
              } catch (Exception ew) {
                  s_log.finer("Will result in NO_DATA_FOUND on the UI. The given CI Type " + collType
                          + ", for the delta snap " + compDeltaSnapId + " got error : ", ew);
              }
              try {
                  // first() gives null on an empty result. The exception from reading its
                  // attribute is caught and logged at finest level.
                  Row frow = nvpVO.first();
                  firstCompDeltaEntryId = (oracle.jbo.domain.Number)frow.getAttribute("CompDeltaEntryId");
              } catch (Exception ew) {
                  s_log.finest("The given CI Type " + collType
                          + ", for the delta snap " + compDeltaSnapId + " got error : ", ew);
              }

  }
  else {
              //no key column, hence an empty row set
              nvpVO.executeEmptyRowSet();
              // The message is built and logged at finer level even though the table is empty on
              // purpose, recording why.
              s_log.finer( "The given CI Type " + collType + ", for the delta snap " + compDeltaSnapId
                      + "had key col as " + keyCol1 + " , and val attr col as " + attrCol + " . hence empty row set");
      }

          // For keys K1 and K2 with attribute V, the list holds the translated K1, K2 and V, which
          // is the order of the table's columns.
          return uiNameValueColNames;
      }

  /**
   * Builds the key-column comparison result table from the delta entry, key and column data,
   * applying the results filter and the optional key-value filters, and falling back to the
   * attribute view object when no key rows are found.
   */
  public CompareResultTblData populateKeyColumnResults(String collType, String selectedTargetType,
                                                       String selectedSnapshotType,
                                                       Number compDeltaSnapId,
                                                       Number refCompDeltaSnapId,
                                                       Raw metadataId, boolean showDiffsOnly,
                                                       boolean showIgnoresAlso,
                                                       List<String[]> filterKVPairs,
                                                       String filterOperator, String[] detailFilters) {

    // The ignores and diffs flags become one filter type, and a null operator counts as
    // contains-match.
    String resultsFilterType = this.getResultsFilterType(showDiffsOnly, showIgnoresAlso);
    if(filterOperator == null)
      filterOperator = "FILTER_OP_CONTAINS_MATCH";
    // Without a collection type, the method takes the next row of the top-level table and stores
    // its ids and names in the module's selection fields for the getters. When that table has no
    // further row and no snapshot id was passed, null is returned below.
    if (collType == null) {
                  ToplevelTableResultVOImpl topTbl =
                                (ToplevelTableResultVOImpl)this.getToplevelTableResult1();
                  if (topTbl != null && topTbl.hasNext()) {
                      Row row = topTbl.next();
                      collType = (String)row.getAttribute("Name");
                   selectedSnapshotType =        (String) row.getAttribute("SnapshotType");
                      selectedTargetType = (String) row.getAttribute("TargetType");
                      selectedTableName = collType;
                      compDeltaSnapId = (Number) row.getAttribute("CompDeltaSnapId");
                      refCompDeltaSnapId = (Number) row.getAttribute("RefCompDeltaSnapId");
                      selectedCompDeltaSnapId = compDeltaSnapId;
                      selectedRefCompDeltaSnapId =refCompDeltaSnapId;
                      metadataId = (Raw) row.getAttribute("MetadataId");
                      selectedMetadataId = metadataId;
                      m_selectedTreeNodeName =(String)row.getAttribute("UiName");

                  }
              }

    // With no snapshot id there is nothing to compare, so the caller gets null rather than an
    // empty table.
    if (compDeltaSnapId == null)
      return null;

    // vo stays null unless the attribute fallback below runs. At that point the value attribute
    // names and keyColStr switch to the attribute columns.
    EMViewObjectImpl vo = null;
    String leftAttrName = "LeftKeyValue";
    String rightAttrName = "RightKeyValue";
    PreparedStatement statement = null;
    ResultSet rs = null;
    ArrayList<String> leftColumnNames = new ArrayList<String>();
    ArrayList<String> rightColumnNames = new ArrayList<String>();
    String columnName = null;
    String kCol = null;
    String leftKeyValue = null;
    String rightKeyValue = null;
    String status = null;
    String self_status = null;
    String compDeltaEntryId = null;
    String leftColumnName = null;
    String rightColumnName = null;
    String firstColumnName = null;
    String tableColName = null;
    List<HashMap<String, CompareResTableCellBean>> tcb =
      new ArrayList<HashMap<String, CompareResTableCellBean>>();
    HashMap<String, CompareResTableCellBean> rowData =
      new HashMap<String, CompareResTableCellBean>();
    // voRC counts fetched rows from both sources. It decides whether the attribute fallback runs
    // and whether the details are emptied at the end.
    int voRC = 0;
    ArrayList<String> usedKeyColumnNames = new ArrayList<String>();
    boolean usingSurrogateKeys = false;
    String keyColStr = "KeyColumnName";
    CompareResultTblData tbl = null;

    try {
        // Gives one row per key column of each delta entry, sorted by override status, own status,
        // entry id and column order. All key cells of one entry therefore arrive together, with
        // the first key column first. That order is what the row grouping below relies on.
        String sqlNew =
        "        SELECT  ComparisonDeltaEntryEO.COLLECTION_TYPE as CollectionType,  \n"+
        "               ComparisonDeltaEntryEO.COMP_DELTA_ENTRY_ID ,  \n"+
        "               ComparisonDeltaEntryEO.COMP_DELTA_SNAP_ID,  \n"+
        "               ComparisonDeltaEntryEO.STATUS,  \n"+
        "               nvl(ComparisonDeltaEntryEO1.OVERALL_STATUS, ComparisonDeltaEntryEO.OVERALL_STATUS) as OverallStatus,  \n"+
        "               ComparisonDeltaKeyEO.COLUMN_TYPE,  \n"+
        "               ComparisonDeltaKeyEO.COMP_DELTA_ENTRY_ID AS COMP_DELTA_ENTRY_ID1,  \n"+
        "               ComparisonDeltaKeyEO.KEY_COLUMN_NAME as KeyColumnName ,  \n"+
        "               ComparisonDeltaKeyEO.LEFT_KEY_VALUE as LeftKeyValue,  \n"+
        "               ComparisonDeltaKeyEO.RIGHT_KEY_VALUE as RightKeyValue,  \n"+
        "               SnapshotAllTableColumnEO.COL_ORDER,  \n"+
        "               SnapshotAllTableColumnEO.TARGET_TYPE,  \n"+
        "               SnapshotAllTableColumnEO.SNAPSHOT_TYPE,  \n"+
        "               SnapshotAllTableColumnEO.TABLE_NAME,  \n"+
        "               SnapshotAllTableColumnEO.NAME,  \n"+
        "               SnapshotAllTableColumnEO.COMPARE_UI_ON,  \n"+
        "               SnapshotAllTableColumnEO.METADATA_ID as MetadataId,  \n"+
        "               SnapshotAllTableColumnEO.UI_NAME as UiName,  \n"+
        "               SnapshotAllTableColumnEO.UI_ON            \n"+
        "        FROM EM_ECM_COMP_DELTA_ENTRY ComparisonDeltaEntryEO, EM_ECM_COMP_DELTA_KEY ComparisonDeltaKeyEO, MGMT_ECM_MD_ALL_TBL_COLUMNS SnapshotAllTableColumnEO,  EM_ECM_COMP_DELTA_CI_OVERRIDE ComparisonDeltaEntryEO1  \n"+
        "        WHERE       \n"+
          "      \n"+
          "        nvl(?, ?)  = ComparisonDeltaEntryEO.COMP_DELTA_SNAP_ID and          \n"+
          "        ComparisonDeltaEntryEO1.COMP_DELTA_ENTRY_ID(+) =  \n"+
          "        ComparisonDeltaEntryEO.COMP_DELTA_ENTRY_ID and  \n"+
          "        ComparisonDeltaEntryEO1.COMP_DELTA_SNAP_ID(+) =  \n"+
          "        ?  and  \n"+
          "        ComparisonDeltaEntryEO1.COLLECTION_TYPE(+) =  \n"+
          "        ComparisonDeltaEntryEO.COLLECTION_TYPE and  \n"+
        "        ComparisonDeltaEntryEO.COLLECTION_TYPE = ? and         \n"+
        "        ComparisonDeltaEntryEO.COMP_DELTA_ENTRY_ID = ComparisonDeltaKeyEO.COMP_DELTA_ENTRY_ID and  \n"+
        "        ComparisonDeltaKeyEO.KEY_COLUMN_NAME = SnapshotAllTableColumnEO.NAME and  \n"+
        "        SnapshotAllTableColumnEO.TABLE_NAME = ComparisonDeltaEntryEO.COLLECTION_TYPE AND  \n"+
        "        SnapshotAllTableColumnEO.TARGET_TYPE = ? AND\n"+
        "        SnapshotAllTableColumnEO.SNAPSHOT_TYPE = ? AND\n"+
        "        SnapshotAllTableColumnEO.UI_ON = 'Y' and  \n"+
        "        SnapshotAllTableColumnEO.COMPARE_UI_ON = 'Y' order by ComparisonDeltaEntryEO1.OVERALL_STATUS, ComparisonDeltaEntryEO.OVERALL_STATUS,COMP_DELTA_ENTRY_ID,COL_ORDER";


       StringBuilder query = new StringBuilder(2700);
       String whereClause = "";
       boolean bFilterAdded = false;
       // Outside the wrapped query the alias OverallStatus can be filtered. Diffs only keeps
       // differing statuses, and all rows without ignores leave out IGNORED. With ignores shown
       // there is no status condition, and bFilterAdded stays false.
       if("RESULTS_FILTER_TYPE_DIFFS_ONLY".equals(resultsFilterType)){
          whereClause = " OverallStatus IN ('DIFFERENT', 'LEFT_ONLY', 'RIGHT_ONLY','OUT_OF_RANGE') ";
          bFilterAdded =true;
        }
       else if("RESULTS_FILTER_TYPE_ALL".equals(resultsFilterType) || resultsFilterType == null){
          whereClause = " OverallStatus <> 'IGNORED' ";
          bFilterAdded =true;
        }

       // The inner query is wrapped as QRSLT so that the filter templates can refer to
       // QRSLT.COMP_DELTA_ENTRY_ID.
       query.append("SELECT * FROM (")
            .append(sqlNew).append(") QRSLT ");


       if(bFilterAdded)
          query.append(" WHERE ").append(whereClause);

       // Filter pairs here are [column name, left value, right value]. The default template
       // matches either side without regard to case.
       if(filterKVPairs != null){
          String filterTemplate  =
             " EXISTS( SELECT 1 " +
             "  FROM EM_ECM_COMP_DELTA_KEY dk " +
             " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID AND dk.KEY_COLUMN_NAME = :bcol AND ( UPPER(dk.LEFT_KEY_VALUE) LIKE UPPER('%' || :blval|| '%') OR UPPER(dk.RIGHT_KEY_VALUE) LIKE UPPER('%' || :brval|| '%'))" + "" +
             ")" ;
         // Exact match picks its template from the first pair only. Both values give the
         // left-or-right form, only a left value gives the left form, and only a right value gives
         // the right form. The chosen template then serves every pair.
         if("FILTER_OP_EXACT_MATCH".equals(filterOperator)){
            String[] filterKV = filterKVPairs.get(0);
            filterTemplate  =
                      " EXISTS( SELECT 1 " +
                      "  FROM EM_ECM_COMP_DELTA_KEY dk " +
                      " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID AND dk.KEY_COLUMN_NAME = :bcol AND (dk.LEFT_KEY_VALUE  = :blval OR dk.RIGHT_KEY_VALUE = :brval))" + "" ;
             if(filterKV[2] == null && filterKV[1] != null) {
                    filterTemplate  =
                               " EXISTS( SELECT 1 " +
                               "  FROM EM_ECM_COMP_DELTA_KEY dk " +
                               " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID AND dk.KEY_COLUMN_NAME = :bcol AND dk.LEFT_KEY_VALUE  = :blval)";
             }else if(filterKV[1] == null && filterKV[2] != null){
                 filterTemplate  =
                 " EXISTS( SELECT 1 " +
                 "  FROM EM_ECM_COMP_DELTA_KEY dk " +
                 " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID AND dk.KEY_COLUMN_NAME = :bcol AND dk.RIGHT_KEY_VALUE = :brval)";
             }
          }

          // Filter clauses are appended with ? placeholders, so their values are bound by position
          // after the six fixed binds.
          this.addDynamicBindVars(query, filterKVPairs,filterTemplate, bFilterAdded);
      }

      statement = this.getDBTransaction().createPreparedStatement(query.toString(),-1);

      // Binds 1 and 2 feed nvl, so the reference snapshot id wins when present. Bind 3 is the
      // comparison's snapshot id for the override join. Binds 4 to 6 are the collection, the
      // target type and the snapshot type.
      if (refCompDeltaSnapId != null)
        statement.setInt(1, refCompDeltaSnapId.intValue());
      else
        statement.setNull(1, java.sql.Types.INTEGER);
      statement.setInt(2, compDeltaSnapId.intValue());
      statement.setInt(3, compDeltaSnapId.intValue());
      statement.setString(4, collType);

      statement.setString(5, selectedTargetType);
      statement.setString(6, selectedSnapshotType);
      int bindPostn =6;

      // filter binds follow the six fixed ones; null values have no placeholder
      if(filterKVPairs != null){
            int l =filterKVPairs.size();
            for(int i=0; i< l ; i++){
                String[] kvPair = filterKVPairs.get(i);

                statement.setString(++bindPostn, kvPair[0]);
                if(kvPair[1] != null)
                  statement.setString(++bindPostn, kvPair[1]);
                if(kvPair[2] != null)
                  statement.setString(++bindPostn, kvPair[2]);
            }
        }


      rs = statement.executeQuery();
              if (rs != null) {
                 while (rs.next()) {
          ++voRC;
          columnName = rs.getString("UiName");
          tableColName = rs.getString("Name");
          kCol = rs.getString(keyColStr);
          leftKeyValue = rs.getString(leftAttrName);
          rightKeyValue = rs.getString(rightAttrName);

          // Property names of the target properties view are shown under their translated labels;
          // blank names are left as read.
          if ("EM_TPROPS_ECM_VIEW".equals(collType)
              && "PROPERTY_NAME".equals(kCol)) {
            if (leftKeyValue != null && leftKeyValue.trim().length() > 0)
              leftKeyValue =
                EcmModelNLSUtil.getTranslatedTargetPropertyName(this, selectedTargetType, leftKeyValue);

            if (rightKeyValue != null && rightKeyValue.trim().length() > 0)
              rightKeyValue =
                EcmModelNLSUtil.getTranslatedTargetPropertyName(this, selectedTargetType, rightKeyValue);
          }
          self_status = rs.getString("Status");
          status =rs.getString("OverallStatus");
          // An entry that is SAME itself but DIFFERENT overall differs only in its children, and
          // it is shown as CHILD_DIFFERENT.
          if (self_status.equals("SAME") && status.equals("DIFFERENT"))
            status = "CHILD_DIFFERENT";

          // The entry id is read as an int and kept as text for the hidden cell.
          compDeltaEntryId = String.valueOf(rs.getInt("COMP_DELTA_ENTRY_ID"));
          // Left and right columns share one translated label. Cells are told apart by the _LEFT
          // and _RIGHT suffixes of their map keys.
          leftColumnName =
            EcmModelNLSUtil.getTranslatedColumnName(this, selectedTargetType, selectedSnapshotType,
                                                    collType, tableColName, columnName);

          rightColumnName = leftColumnName;

          // The first fetched row fixes firstColumnName and adds the status column and the three
          // hidden id columns to the headers. It also loads the detail view object for this entry,
          // so the details show the first row of the table.
          if (firstColumnName == null) {
            firstColumnName = columnName;
            leftColumnNames.add("Compare Result");
            usedKeyColumnNames.add("Compare Result");
            CompareResTableCellBean cell =
              new CompareResTableCellBean("Compare Result", status);
            cell.setCompResColFlag("YES");

            rowData.put("Compare Result" + "_LEFT", cell);

            leftColumnNames.add("CompDeltaEntryId");
            usedKeyColumnNames.add("CompDeltaEntryId");
            cell= new CompareResTableCellBean("CompDeltaEntryId", compDeltaEntryId);
            cell.setHideColumnFlag(true);
            rowData.put("CompDeltaEntryId" + "_LEFT", cell);

            leftColumnNames.add("CollectionType");
            usedKeyColumnNames.add("CollectionType");
            cell= new CompareResTableCellBean("CollectionType", collType);
            cell.setHideColumnFlag(true);
            rowData.put("CollectionType" + "_LEFT", cell);

            leftColumnNames.add("MetadataId");
            usedKeyColumnNames.add("MetadataId");
            cell= new CompareResTableCellBean("MetadataId", metadataId.toString());
            cell.setHideColumnFlag(true);
            rowData.put("MetadataId"+ "_LEFT", cell);
            String tcfgn = null;
            String tfirst = null;
            String tsec = null;
            // Detail filters apply only as a complete triple of property name, left value and
            // right value; any other length means no filter.
            if(detailFilters != null && detailFilters.length ==3){
               tcfgn = detailFilters[0];
               tfirst = detailFilters[1];
               tsec = detailFilters[2];
            }
            // The detail view object is loaded for the first entry, with this call's status flags
            // and detail filters, so the detail table shows that entry's columns.
            applyMasterSelection(collType,new Number(rs.getInt("COMP_DELTA_ENTRY_ID")),metadataId, compDeltaSnapId, refCompDeltaSnapId , showDiffsOnly,showIgnoresAlso, tcfgn, tfirst, tsec);
          } // Process first row

          else if (columnName.equals(firstColumnName)) {
            // A row for the first key column starts a new entry: the finished row map is kept, and
            // a new map gets the same four leading cells. With key columns A and B, the rows A, B,
            // A, B give two table rows.
            tcb.add(rowData);
            rowData =
                new HashMap<String, CompareResTableCellBean>();
            CompareResTableCellBean cell =
              new CompareResTableCellBean("Compare Result",
                                          status);
            cell.setCompResColFlag("YES");
            rowData.put("Compare Result" + "_LEFT",
                        cell);

            cell= new CompareResTableCellBean("CompDeltaEntryId", compDeltaEntryId);
            cell.setHideColumnFlag(true);
            rowData.put("CompDeltaEntryId" + "_LEFT", cell);

            cell= new CompareResTableCellBean("CollectionType", collType);
            cell.setHideColumnFlag(true);
            rowData.put("CollectionType" + "_LEFT", cell);

            cell= new CompareResTableCellBean("MetadataId", metadataId.toString());
            cell.setHideColumnFlag(true);
            rowData.put("MetadataId"+ "_LEFT", cell);

          } //Start a new Map

          // Each translated column enters the headers once, so the header lists follow the column
          // order of the first entry. kCol records the raw column name beside it.
          if (!leftColumnNames.contains(leftColumnName)) {
            leftColumnNames.add(leftColumnName);
            rightColumnNames.add(rightColumnName);
            usedKeyColumnNames.add(kCol);
          }
          CompareResTableCellBean cell =
            new CompareResTableCellBean(leftColumnName, leftKeyValue);
          rowData.put((leftColumnName + "_LEFT"), cell);
          CompareResTableCellBean cellR =
            new CompareResTableCellBean(rightColumnName, rightKeyValue);
          rowData.put((rightColumnName + "_RIGHT"), cellR);

        } // fetch current row
        // The last row map is added only after the loop, because no later first-column row closes
        // it.
        if (voRC > 0)
          tcb.add(rowData);
                  }

     } catch (SQLException e) {
       if (s_log.isFinerEnabled())
        s_log.finer("Error in meth populateKeyColumnResults : ", e);
    } finally {
      JDBCUtil.close(statement, rs);
    }

    // When no key row was fetched, the attribute view object is used instead, and its attribute
    // columns serve as surrogate keys. This happens both when the entries have no key rows and
    // when the filters match none.
    if (voRC <= 0) {
      // we need to use attributes
      usingSurrogateKeys = false;

      ComparisonAttrColumnBasicResultVOImpl attrVo =this.getComparisonAttrColumnBasicResult1();
      attrVo.setcollectionType(collType);
      attrVo.setcompDeltaSnapId(new Number(compDeltaSnapId.intValue()));
      attrVo.setrefCompDeltaSnapId(refCompDeltaSnapId);
      attrVo.setmetadataId(metadataId);

       // Both status criteria are removed first; with ignores shown, neither is applied again.
       attrVo.removeApplyViewCriteriaName(
                         "ComparisonAttrColumnBasicResultDiffOnlyVC");
       attrVo.removeApplyViewCriteriaName(
                         "ComparisonAttrColumnBasicResultNoIgnoresVC");


       if ("RESULTS_FILTER_TYPE_DIFFS_ONLY".equals(resultsFilterType)) {
        attrVo.setApplyViewCriteriaName("ComparisonAttrColumnBasicResultDiffOnlyVC",
                                                   false);
      } else  if ("RESULTS_FILTER_TYPE_ALL".equals(resultsFilterType) || resultsFilterType == null) {
        attrVo.setApplyViewCriteriaName("ComparisonAttrColumnBasicResultNoIgnoresVC",
                                                    false);
      }
      // Bind variables and the where clause of an earlier call are dropped before new filters are
      // defined, since both stay on the view object between executions.
      this.removeDynamicBindVars(attrVo);
      attrVo.setWhereClause("");

      if(filterKVPairs != null){
         String filterTemplate  =
            " EXISTS( SELECT 1 " +
            "  FROM EM_ECM_COMP_DELTA_ATTR dk " +
            " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID AND dk.ATTR_COLUMN_NAME = :bcol AND ( UPPER(dk.LEFT_ATTR_VALUE) LIKE UPPER('%' || :blval|| '%') OR UPPER(dk.RIGHT_ATTR_VALUE) LIKE UPPER('%' || :brval|| '%'))" + "" +
            ")" ;
        if("FILTER_OP_EXACT_MATCH".equals(filterOperator)){
           String[] filterKV = filterKVPairs.get(0);
           filterTemplate  =
                     " EXISTS( SELECT 1 " +
                     "  FROM EM_ECM_COMP_DELTA_ATTR dk " +
                     " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID AND dk.ATTR_COLUMN_NAME = :bcol AND (dk.LEFT_ATTR_VALUE = :blval OR dk.RIGHT_ATTR_VALUE = :brval))" + "" ;
            if(filterKV[2] == null && filterKV[1] != null) {
                   filterTemplate  =
                              " EXISTS( SELECT 1 " +
                              "  FROM EM_ECM_COMP_DELTA_ATTR dk " +
                              " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID AND dk.ATTR_COLUMN_NAME = :bcol AND dk.LEFT_ATTR_VALUE = :blval)";
            }else if(filterKV[1] == null && filterKV[2] != null){
                filterTemplate  =
                " EXISTS( SELECT 1 " +
                "  FROM EM_ECM_COMP_DELTA_ATTR dk " +
                " WHERE dk.COMP_DELTA_ENTRY_ID = QRSLT.COMP_DELTA_ENTRY_ID AND dk.ATTR_COLUMN_NAME = :bcol AND dk.RIGHT_ATTR_VALUE = :brval)";
            }
         }
       // The named-bind form is used here because the attribute rows come from a view object
       // rather than from a statement built by hand.
       this.addDynamicBindVars(attrVo,filterKVPairs,filterTemplate);
      }

      attrVo.executeQuery();
      vo = attrVo;
      leftAttrName = "LeftAttrValue";
      rightAttrName = "RightAttrValue";
      // From here on, the table's key columns are reported as surrogate keys.
      usingSurrogateKeys = true;
      keyColStr = "AttrColumnName";
    } // end voRC <= 0 check above

    if (vo != null) {
      // Uses the same row grouping as the statement loop above, reading attributes of view object
      // rows instead of result set columns.
      while (vo.hasNext()) {
        ++voRC;
        Row row = vo.next();
        columnName = (String)row.getAttribute("UiName");
        tableColName = (String)row.getAttribute("Name");
        kCol  =
          (String)row.getAttribute(keyColStr);
        leftKeyValue = (String)row.getAttribute(leftAttrName);
        rightKeyValue = (String)row.getAttribute(rightAttrName);

        if ("EM_TPROPS_ECM_VIEW".equals(collType) &&
            "PROPERTY_NAME".equals(kCol)) {
          if (leftKeyValue != null && leftKeyValue.trim().length() > 0)
            leftKeyValue =
              EcmModelNLSUtil.getTranslatedTargetPropertyName(this, selectedTargetType, leftKeyValue);

          if (rightKeyValue != null && rightKeyValue.trim().length() > 0)
            rightKeyValue =
              EcmModelNLSUtil.getTranslatedTargetPropertyName(this, selectedTargetType, rightKeyValue);
        }
        self_status =
            (String)row.getAttribute("Status");
        status =
            (String)row.getAttribute("OverallStatus");
        if (self_status.equals("SAME") && status.equals("DIFFERENT"))
          status = "CHILD_DIFFERENT";

        // CompDeltaEntryId arrives as an oracle.jbo Number and is kept as its text.
        compDeltaEntryId =
            ((Number)row.getAttribute("CompDeltaEntryId")).toString();
        leftColumnName =
          EcmModelNLSUtil.getTranslatedColumnName(this, selectedTargetType, selectedSnapshotType,
                                                  collType, tableColName, columnName);

        rightColumnName = leftColumnName;

        if (firstColumnName == null) {
          firstColumnName = columnName;
          leftColumnNames.add("Compare Result");
          usedKeyColumnNames.add("Compare Result");

          CompareResTableCellBean cell =
            new CompareResTableCellBean("Compare Result", status);
                cell.setCompResColFlag("YES");
          rowData.put("Compare Result" + "_LEFT", cell);

          leftColumnNames.add("CompDeltaEntryId");
          usedKeyColumnNames.add("CompDeltaEntryId");
          cell= new CompareResTableCellBean("CompDeltaEntryId", compDeltaEntryId);
          cell.setHideColumnFlag(true);
          rowData.put("CompDeltaEntryId" + "_LEFT", cell);

          leftColumnNames.add("CollectionType");
          usedKeyColumnNames.add("CollectionType");
          cell= new CompareResTableCellBean("CollectionType", collType);
          cell.setHideColumnFlag(true);
          rowData.put("CollectionType" + "_LEFT", cell);

          leftColumnNames.add("MetadataId");
          usedKeyColumnNames.add("MetadataId");
          cell= new CompareResTableCellBean("MetadataId", metadataId.toString());
          cell.setHideColumnFlag(true);
          rowData.put("MetadataId"+ "_LEFT", cell);

          String tcfgn = null;
          String tfirst = null;
          String tsec = null;
          if(detailFilters != null && detailFilters.length ==3){
             tcfgn = detailFilters[0];
             tfirst = detailFilters[1];
             tsec = detailFilters[2];
          }
          // As with key rows, the first attribute row loads the detail view object.
          applyMasterSelection(collType,(Number)row.getAttribute("CompDeltaEntryId"),metadataId, compDeltaSnapId, refCompDeltaSnapId , showDiffsOnly,showIgnoresAlso, tcfgn, tfirst, tsec);

        } // Process first row

        else if (columnName.equals(firstColumnName)) {
          tcb.add(rowData);
          rowData =
              new HashMap<String, CompareResTableCellBean>();
          CompareResTableCellBean cell =
            new CompareResTableCellBean("Compare Result",
                                        status);
              cell.setCompResColFlag("YES");
          rowData.put("Compare Result" + "_LEFT",
                      cell);
          cell= new CompareResTableCellBean("CompDeltaEntryId", compDeltaEntryId);
          cell.setHideColumnFlag(true);
          rowData.put("CompDeltaEntryId" + "_LEFT", cell);

          cell= new CompareResTableCellBean("CollectionType", collType);
          cell.setHideColumnFlag(true);
          rowData.put("CollectionType" + "_LEFT", cell);

          cell= new CompareResTableCellBean("MetadataId", metadataId.toString());
          cell.setHideColumnFlag(true);
          rowData.put("MetadataId"+ "_LEFT", cell);

        } //Start a new Map


        if (!leftColumnNames.contains(leftColumnName)) {
          leftColumnNames.add(leftColumnName);
          rightColumnNames.add(rightColumnName);
          usedKeyColumnNames.add(kCol);
        }

        CompareResTableCellBean cell =
          new CompareResTableCellBean(leftColumnName, leftKeyValue);
        rowData.put((leftColumnName + "_LEFT"), cell);
        CompareResTableCellBean cellR =
          new CompareResTableCellBean(rightColumnName, rightKeyValue);
        rowData.put((rightColumnName + "_RIGHT"), cellR);

      } // fetch current row

      if (voRC > 0)
        tcb.add(rowData);

    }

    tbl = new CompareResultTblData();
    tbl.setLeftColumnNames(leftColumnNames);
    tbl.setRightColumnNames(rightColumnNames);
   // usedKeyColumnNames holds the four leading names followed by each raw column name. It becomes
   // the surrogate key list for attribute rows and the key list otherwise.
   if(usingSurrogateKeys)
      tbl.setTblSurrogateKeyColumns(usedKeyColumnNames);
    else
      tbl.setTblKeyColumns(usedKeyColumnNames);

    tbl.setTableRowList(tcb);

    // With no rows from either source, the detail view object is emptied through
    // applyMasterSelection with a null entry id.
    if(voRC == 0){
      applyMasterSelection("No Valid Value",null,null, null, null , showDiffsOnly,showIgnoresAlso, null, null, null);
    }
    return tbl;
  }

	/**
	 * Use this method to get the database connection
	 *
	 */
	public Connection getConnectionFromDBTransaction() {

		PreparedStatement st = null;
		Connection conn = null;

		try {

			// The statement is only prepared, never executed; it serves to reach the JDBC
			// connection behind the transaction.
			st = getDBTransaction().createPreparedStatement("commit", 1);

			conn = st.getConnection();

		} catch (Exception e) {

			// the connection stays null
		} finally {

			try {
				// Closing the statement does not close its connection, which is returned to the
				// caller. A failure here, including a statement that was never created, is
				// ignored.
				st.close();
			} catch (Exception ex) {
				// nothing to do
			}
		}

		// Null when the connection could not be reached.
		return (conn);
	}

	/*** METHODS FOR THE CCS SPECIFIC FUNCTIONALITY.				   				***
	 *** THESE ARE CCS RELATED METHODS. BECAREFUL WHILE ADDING		   			***
	 *** OR CHANGING ANY METHODS OR SQLs BELOW.								***/

	/**
	 * This method will retrieve the datasource from the LEFT and RIGHT side
	 *
	 * @param compDeltaSnapId - the comparison result id
	 * @param refCompDeltaSnapId - the reference comparison result id
	 *
	 * @return Object[][] one row per data source entry, empty if none is found
	 */
	public Object[][] getCCSDataSourceInfo(oracle.jbo.domain.Number compDeltaSnapId, oracle.jbo.domain.Number refCompDeltaSnapId) {
		PreparedStatement statement = null;
		ResultSet result = null;
		// An empty list is the result when nothing is found or the query fails, so the caller gets
		// a zero-length array.
		List<Object[]> datasourceInfo = Collections.emptyList();

		try {

			// Perform the SQL query
			statement = getDBTransaction().createPreparedStatement(
					"SELECT e.COMP_DELTA_ENTRY_ID, a.LEFT_ATTR_VALUE, k.LEFT_KEY_VALUE, a.RIGHT_ATTR_VALUE, k.RIGHT_KEY_VALUE, (" +
					"  select " +
					" count(v.status)" +
					" FROM" +
					"    EM_ECM_COMP_DELTA_ENTRY d," +
					" EM_ECM_COMP_DELTA_ATTR v" +
					"  WHERE" +
					"   d.COMP_DELTA_SNAP_ID = e.COMP_DELTA_SNAP_ID AND " +
					" d.COLLECTION_TYPE = 'EM_CCS_PARSED_DATA' AND " +
					"d.STATUS  IN ('DIFFERENT', 'LEFT_ONLY', 'RIGHT_ONLY','OUT_OF_RANGE') AND " +
					"d.COMP_DELTA_ENTRY_ID = v.COMP_DELTA_ENTRY_ID AND v.ATTR_COLUMN_NAME = 'VALUE' AND " +
					"EXISTS ( " +
					"SELECT 1 " +
					" FROM " +
					" EM_ECM_COMP_DELTA_KEY kpd " +
					"WHERE " +
					"kpd.COMP_DELTA_ENTRY_ID = d.COMP_DELTA_ENTRY_ID AND " +
					"kpd.KEY_COLUMN_NAME = 'DATA_SOURCE_NAME' AND " +
					" ((kpd.LEFT_KEY_VALUE = (SELECT kds.LEFT_KEY_VALUE  FROM   EM_ECM_COMP_DELTA_KEY kds " +
					"WHERE" +
					"  kds.COMP_DELTA_ENTRY_ID = e.COMP_DELTA_ENTRY_ID AND " +
					"kds.KEY_COLUMN_NAME = 'DATA_SOURCE_NAME')) " +
					"OR " +
					"(kpd.RIGHT_KEY_VALUE = (SELECT kds.RIGHT_KEY_VALUE FROM   EM_ECM_COMP_DELTA_KEY kds WHERE" +
					"  kds.COMP_DELTA_ENTRY_ID = e.COMP_DELTA_ENTRY_ID AND kds.KEY_COLUMN_NAME = 'DATA_SOURCE_NAME')))) " +
					") as DIFFS_COUNT, " +
					"nvl(e1.OVERALL_STATUS, e.OVERALL_STATUS) as OVERALL_STATUS " +
					"FROM   EM_ECM_COMP_DELTA_ENTRY e , EM_ECM_COMP_DELTA_KEY k , EM_ECM_COMP_DELTA_ATTR a, EM_ECM_COMP_DELTA_CI_OVERRIDE e1 " +
					" WHERE k.COMP_DELTA_ENTRY_ID = e.COMP_DELTA_ENTRY_ID AND " +
					" a.COMP_DELTA_ENTRY_ID = k.COMP_DELTA_ENTRY_ID AND " +
					" e1.comp_delta_entry_id(+) = e.comp_delta_entry_id AND " +
					" e1.comp_delta_snap_id(+) = ? AND " +
					" e.COLLECTION_TYPE = 'EM_CCS_DATA_SOURCE' AND " +
					" e1.COLLECTION_TYPE(+) = 'EM_CCS_DATA_SOURCE' AND" +
					" k.KEY_COLUMN_NAME = 'DATA_SOURCE_NAME' AND a.ATTR_COLUMN_NAME = 'EXPR_VALUE' AND e.COMP_DELTA_SNAP_ID = nvl(?,?) " +
					" order by e1.OVERALL_STATUS, e.OVERALL_STATUS, k.LEFT_KEY_VALUE, k.RIGHT_KEY_VALUE",
					-1);

			// Bind 1 picks the override rows of the comparison's snapshot. Binds 2 and 3 feed nvl,
			// so a given reference snapshot id chooses the delta entries instead of the
			// comparison's own.
			statement.setInt(1,(compDeltaSnapId).intValue());

			if(refCompDeltaSnapId == null)
				statement.setNull(2, Types.INTEGER);
			else
				statement.setInt(2,refCompDeltaSnapId.intValue());

			statement.setInt(3, compDeltaSnapId.intValue());

			result = statement.executeQuery();

			if (result.next()) {
				datasourceInfo = new ArrayList<Object[]>(30);
				do {
					// Each row holds the entry id as a Number, then the left expression value, the
					// left data source name, the right expression value, the right data source
					// name, the diff count as text and the overall status, in the select's order.
					Object[] values = {new oracle.jbo.domain.Number(result.getInt(1)),result.getString(2),result.getString(3),result.getString(4),result.getString(5),result.getString(6),result.getString(7)};
					datasourceInfo.add(values);
				} while (result.next ());

			}
		} catch (SQLException e) {
			if (s_log.isFinerEnabled()) s_log.finer("Error in meth getCCSDataSourceInfo : ", e);
		} finally {
			JDBCUtil.close(statement, result);
		}

		// toArray stores the seven-element rows themselves in the passed array, so the inner
		// length 5 given here does not cut them.
		return (datasourceInfo.toArray(new Object[datasourceInfo.size()][5]));
	}


	/**
	 * This method will retrieve the version changes for the given context.
	 *
	 * @param compConfigResultId - the comparison result id
	 * @param snapshotType - the ccs metadata name
	 *
	 * @return String [] - changed versions, null for no changes and the String[]contains old and new values
	 */
	public String[] getCCSMetaVerChanged(oracle.jbo.domain.Number compConfigResultId,String snapshotType) {

		// Missing arguments give null, as do a missing property row and a query error.
		if(compConfigResultId == null || snapshotType == null)
			return null;

		Object [] row = null;
		String[] changes = null;
		PreparedStatement statement = null;
		ResultSet result = null;

		try {

			// Perform the SQL query
			statement = getDBTransaction().createPreparedStatement (
					"select LEFT_VALUE, RIGHT_VALUE from EM_ECM_COMP_PROPERTY where COMP_CONFIG_RESULT_ID = ? and PROPERTY_NAME = ?",
					-1);

			statement.setInt(1, (compConfigResultId).intValue());
			statement.setString(2, snapshotType);

			result = statement.executeQuery();

			// Only the first row counts: the LEFT_VALUE and RIGHT_VALUE of the property named by
			// the snapshot type.
			if (result.next ()) {
				row = new Object[2];
				changes = new String[2];
				row[0] = result.getString(1);
				changes[0] = (String)row[0];

				row[1] = result.getString(2);
				changes[1] = (String)row[1];
			}

		} catch (SQLException e) {
			if (s_log.isFinerEnabled()) s_log.finer("Error in meth getCCSMetaVerChanged : ", e);
		} finally {
			JDBCUtil.close(statement,result);
		}

		return changes;
	}

    // Loads the CCS comparison result rows for a pair of snapshots, optionally limited to
    // differing attributes or including ignored ones.
    public String[][] getCCSComparisonResultsInfo(
        oracle.jbo.domain.Number compDeltaSnapId, 
        oracle.jbo.domain.Number refCompDeltaSnapId,
        oracle.jbo.domain.Number compDeltaEntryId,
        boolean showDiffsOnly,
        boolean showIgnored
    	) {
    	
      // Stays empty when there are no rows or the query fails, so the caller gets a zero-length
      // array.
      List<String[]> resultsInfo = Collections.emptyList();    
      PreparedStatement statement = null;      
      ResultSet result = null;

      try {
    	// The query covers both styles of CCS data: new style rows carry a CONTAINER_ORDER
    	// attribute, old style rows have none and get a fixed container order of 1.
    	// The combined rows are ordered by container order and by attribute order within it.

      	String ccsCompResTemplate ="WITH dsnameId "
    			+ "AS (\n"
    			+ "SELECT NVL(LEFT_KEY_VALUE, RIGHT_KEY_VALUE) AS DATA_SOURCE_NAME\n"
    			+ "FROM EM_ECM_COMP_DELTA_KEY kds\n"
    			+ "WHERE kds.COMP_DELTA_ENTRY_ID = ? \n"
    			+ "AND kds.KEY_COLUMN_NAME       = 'DATA_SOURCE_NAME'\n"
    			+ "),\n"
    			+"new_style_res AS \n"
    			+"(\n"
    			+"SELECT DISTINCT ak.LEFT_KEY_VALUE AS LEFT_ATTR_KEY,\n"
    			+"  ak.RIGHT_KEY_VALUE              AS RIGHT_ATTR_KEY,\n"
    			+"  ck.LEFT_KEY_VALUE               AS LEFT_CONTAINER_KEY,\n"
    			+"  ck.RIGHT_KEY_VALUE              AS RIGHT_CONTAINER_KEY,\n"
    			+"  v.STATUS                        AS VALUE_COLUMN_STATUS,\n"
    			+"  v.LEFT_ATTR_VALUE               AS LEFT_ATTR_VALUE,\n"
    			+"  v.RIGHT_ATTR_VALUE              AS RIGHT_ATTR_VALUE,\n"
    			+"  to_number(co.LEFT_ATTR_VALUE)   AS LEFT_ATTR_CONTAINER_ORDER,\n"
    			+"  to_number(co.RIGHT_ATTR_VALUE)  AS RIGHT_ATTR_CONTAINER_ORDER,\n"
    			+"  to_number(NVL(co.RIGHT_ATTR_VALUE,co.LEFT_ATTR_VALUE))  AS DU_RIGHT_ATTR_CONTAINER_ORDER,\n"
    			+"  to_number(NVL(ao.LEFT_ATTR_VALUE,ao.RIGHT_ATTR_VALUE))   AS ATTR_ORDER\n"
    			+"FROM EM_ECM_COMP_DELTA_ENTRY e,\n"
    			+"  EM_ECM_COMP_DELTA_KEY ak,\n"
    			+"  EM_ECM_COMP_DELTA_KEY ck,\n"
    			+"  EM_ECM_COMP_DELTA_ATTR v,\n"
    			+"  EM_ECM_COMP_DELTA_ATTR co,\n"
    			+"  EM_ECM_COMP_DELTA_ATTR ao\n"
    			+"WHERE e.COMP_DELTA_SNAP_ID = nvl(?, ?) \n"
    			+"AND e.COLLECTION_TYPE      = 'EM_CCS_PARSED_DATA'\n"
    			+"AND EXISTS\n"
    			+"  (SELECT 1\n"
    			+"  FROM EM_ECM_COMP_DELTA_KEY kpd\n"
    			+"  WHERE e.COMP_DELTA_ENTRY_ID = kpd.COMP_DELTA_ENTRY_ID\n"
    			+"  AND kpd.KEY_COLUMN_NAME     = 'DATA_SOURCE_NAME'\n"
    			+"  AND (kpd.LEFT_KEY_VALUE     =\n"
    			+"    (SELECT DATA_SOURCE_NAME FROM dsnameId\n"
    			+"    )\n"
    			+"  OR kpd.RIGHT_KEY_VALUE =\n"
    			+"    (SELECT DATA_SOURCE_NAME FROM dsnameId\n"
    			+"    ))\n"
    			+"  )\n"
    			+"AND e.COMP_DELTA_ENTRY_ID   = ak.COMP_DELTA_ENTRY_ID\n"
    			+"AND e.COMP_DELTA_ENTRY_ID   = ck.COMP_DELTA_ENTRY_ID\n"
    			+"AND e.COMP_DELTA_ENTRY_ID   = v.COMP_DELTA_ENTRY_ID\n"
    			+"AND e.COMP_DELTA_ENTRY_ID   = co.COMP_DELTA_ENTRY_ID\n"
    			+"AND e.COMP_DELTA_ENTRY_ID   = ao.COMP_DELTA_ENTRY_ID\n"
    			+"AND ak.KEY_COLUMN_NAME      = 'ATTR'\n"
    			+"AND ck.KEY_COLUMN_NAME      = 'CONTAINER'\n"
    			+"AND v.ATTR_COLUMN_NAME      = 'VALUE'\n"
    			+"AND co.ATTR_COLUMN_NAME     = 'CONTAINER_ORDER'\n"
    			+"AND ao.ATTR_COLUMN_NAME     = 'ATTR_ORDER'\n"
    			+" __CHECK_CONDITION__ "
    			+" ),\n"
    			+"old_style_res AS\n" 
    			+"(\n"
    			+"SELECT DISTINCT ak.LEFT_KEY_VALUE AS LEFT_ATTR_KEY,\n"
    			+"  ak.RIGHT_KEY_VALUE              AS RIGHT_ATTR_KEY,\n"
    			+"  ck.LEFT_KEY_VALUE               AS LEFT_CONTAINER_KEY,\n"
    			+"  ck.RIGHT_KEY_VALUE              AS RIGHT_CONTAINER_KEY,\n"
    			+"  v.STATUS                        AS VALUE_COLUMN_STATUS,\n"
    			+"  v.LEFT_ATTR_VALUE               AS LEFT_ATTR_VALUE,\n"
    			+"  v.RIGHT_ATTR_VALUE              AS RIGHT_ATTR_VALUE,\n"
    			+"  1 \t\t\t\t\t\t\t                AS LEFT_ATTR_CONTAINER_ORDER,\n"
    			+"  1 \t\t\t\t\t\t\t                AS RIGHT_ATTR_CONTAINER_ORDER,\n"
    			+"  1                               AS DU_RIGHT_ATTR_CONTAINER_ORDER,\n"
    			+"  to_number(NVL(ao.LEFT_ATTR_VALUE,ao.RIGHT_ATTR_VALUE))   AS ATTR_ORDER\n"
    			+"FROM EM_ECM_COMP_DELTA_ENTRY e,\n"
    			+"  EM_ECM_COMP_DELTA_KEY ak,\n"
    			+"  EM_ECM_COMP_DELTA_KEY ck,\n"
    			+"  EM_ECM_COMP_DELTA_ATTR v,\n"
    			+"  EM_ECM_COMP_DELTA_ATTR ao\n"
    			+"WHERE e.COMP_DELTA_SNAP_ID = nvl(?,?) \n"
    			+"AND e.COLLECTION_TYPE      = 'EM_CCS_PARSED_DATA'\n"
    			+"AND EXISTS\n"
    			+"  (SELECT 1\n"
    			+"  FROM EM_ECM_COMP_DELTA_KEY kpd\n"
    			+"  WHERE e.COMP_DELTA_ENTRY_ID = kpd.COMP_DELTA_ENTRY_ID\n"
    			+"  AND kpd.KEY_COLUMN_NAME     = 'DATA_SOURCE_NAME'\n"
    			+"  AND (kpd.LEFT_KEY_VALUE     =\n"
    			+"    (SELECT DATA_SOURCE_NAME FROM dsnameId\n"
    			+"    )\n"
    			+"  OR kpd.RIGHT_KEY_VALUE =\n"
    			+"    (SELECT DATA_SOURCE_NAME FROM dsnameId\n"
    			+"    ))\n"
    			+"  )\n"
    			+"AND e.COMP_DELTA_ENTRY_ID   = ak.COMP_DELTA_ENTRY_ID\n"
    			+"AND e.COMP_DELTA_ENTRY_ID   = ck.COMP_DELTA_ENTRY_ID\n"
    			+"AND e.COMP_DELTA_ENTRY_ID   = v.COMP_DELTA_ENTRY_ID\n"
    			+"AND e.COMP_DELTA_ENTRY_ID   = ao.COMP_DELTA_ENTRY_ID\n"
    			+"AND ak.KEY_COLUMN_NAME      = 'ATTR'\n"
    			+"AND ck.KEY_COLUMN_NAME      = 'CONTAINER'\n"
    			+"AND v.ATTR_COLUMN_NAME      = 'VALUE'\n"
    			+"AND ao.ATTR_COLUMN_NAME      = 'ATTR_ORDER'\n"
    			+"AND NOT EXISTS ( SELECT 1\n"
    			+"\t\t\t\t FROM\tEM_ECM_COMP_DELTA_ATTR co\n"
    			+"\t\t\t\t WHERE  e.COMP_DELTA_ENTRY_ID   = co.COMP_DELTA_ENTRY_ID AND\n"
    			+"\t\t\t\t\t\tco.ATTR_COLUMN_NAME  = 'CONTAINER_ORDER')\n"
    			+" __CHECK_CONDITION__ "
    			+" )\n"
    			+"SELECT LEFT_ATTR_KEY,RIGHT_ATTR_KEY,LEFT_CONTAINER_KEY,RIGHT_CONTAINER_KEY,VALUE_COLUMN_STATUS,\n"
    			+"       LEFT_ATTR_VALUE,RIGHT_ATTR_VALUE,LEFT_ATTR_CONTAINER_ORDER,RIGHT_ATTR_CONTAINER_ORDER,DU_RIGHT_ATTR_CONTAINER_ORDER,ATTR_ORDER from new_style_res\n"
    	        +"UNION ALL\n"
    			+"SELECT LEFT_ATTR_KEY,RIGHT_ATTR_KEY,LEFT_CONTAINER_KEY,RIGHT_CONTAINER_KEY,VALUE_COLUMN_STATUS,\n"
    			+"       LEFT_ATTR_VALUE,RIGHT_ATTR_VALUE,LEFT_ATTR_CONTAINER_ORDER,RIGHT_ATTR_CONTAINER_ORDER,DU_RIGHT_ATTR_CONTAINER_ORDER,ATTR_ORDER  from old_style_res\n"
    			+"ORDER BY LEFT_ATTR_CONTAINER_ORDER,DU_RIGHT_ATTR_CONTAINER_ORDER,ATTR_ORDER";
    	
      	
        // By default ignored rows are left out; the flags below pick another filter.
        String ccsCompResSQL = ccsCompResTemplate.replaceAll(" __CHECK_CONDITION__ ", " AND v.STATUS <> 'IGNORED'");
        
    	// Diffs only takes precedence over ignores. With ignores shown and diffs off, the
    	// placeholder is removed and every status is returned. Each replacement starts from the
    	// template, so the same single condition ends up in both parts.
    	if (showDiffsOnly) 		
    		ccsCompResSQL = ccsCompResTemplate.replaceAll(" __CHECK_CONDITION__ ", " AND v.STATUS IN ('DIFFERENT', 'LEFT_ONLY', 'RIGHT_ONLY','OUT_OF_RANGE')");
    	
    	else if (showIgnored)
    		ccsCompResSQL = ccsCompResTemplate.replaceAll(" __CHECK_CONDITION__ ", "");
    		
    	statement = getDBTransaction().createPreparedStatement(ccsCompResSQL, -1);
    	// Bind 1 names the data source entry. Binds 2 and 3 feed the nvl of the new-style part,
    	// and binds 4 and 5 the nvl of the old-style part. In each pair the reference snapshot id
    	// comes first, so it wins over the comparison's snapshot when given.
    	statement.setInt(1, compDeltaEntryId.intValue());
    	 
    		if (refCompDeltaSnapId != null)  {
    			statement.setInt(2, refCompDeltaSnapId.intValue());
    			statement.setInt(4, refCompDeltaSnapId.intValue());
    		}
    		else{
    			statement.setNull(2, java.sql.Types.INTEGER);  
    			statement.setNull(4, java.sql.Types.INTEGER);  
    		}
    	
        statement.setInt(3, compDeltaSnapId.intValue());
        statement.setInt(5, compDeltaSnapId.intValue());

        result = statement.executeQuery();
        if (result.next()) {
          resultsInfo = new ArrayList<String[]>(30);
          do {
            // Only the first seven columns are kept: the two attribute keys, the two container
            // keys, the status and the two values. The order columns serve only the sort.
            String[] values = new String[7];
            values[0] = result.getString(1);
            values[1] = result.getString(2);
            values[2] = result.getString(3);
            values[3] = result.getString(4);
            values[4] = result.getString(5);
            values[5] = result.getString(6);
            values[6] = result.getString(7);
            resultsInfo.add(values);
          } while (result.next());
        }
 
      }
      catch (SQLException e)
      {
        if (s_log.isFinerEnabled()) {
          s_log.finer("Error in meth getCCSComparisonResultsInfo : ", e);
        }
      }
      finally {
        JDBCUtil.close(statement, result);
      }
      // toArray stores the seven-string rows themselves in the passed array.
      return resultsInfo.toArray(new String[resultsInfo.size()][7]);

    }
    
    /**
     * Returns 14 values per config result, ordered by config result id. A null id or a failed
     * select gives an empty array. A failure of the setup call is only logged, and the select
     * still runs.
     */
    public Object[][] getSystemComparisonResultInfo(oracle.jbo.domain.Number compResultId) {
        /**
         * Returns the tree hierarchy of comparison results together with their delta count summary.
         * 
         * The hierarchy is held in table EM_ECM_COMP_CONFIG_RESULT. As a first step procedure
         * setup_parent_ccres_ids() is called to set up the parent links. The following select then builds
         * a summary count from the delta lines in EM_ECM_COMP_DELTA_SUMMARY, attaches it to each config result
         * and aggregates the counts of the children along the parent links.
         */
    
        if (compResultId == null)
            return new Object[0][14];

        // Stays empty when the select finds nothing or fails.
        List<Object[]> resultInfo = Collections.emptyList();

        PreparedStatement setupHierarchyStmt = null;
        ResultSet rs = null;
        int resultId = -1;
        try {
            /**
             * Sets up the parent links in table EM_ECM_COMP_CONFIG_RESULT so that
             * the comparison hierarchy can be traced
             */
            setupHierarchyStmt = getDBTransaction()
                    .createPreparedStatement("begin ECM_COMPARISON.setup_parent_ccres_ids(p_comp_result_id => ? ); end;",
                                             -1);
            // resultId lives outside the try so that the log message can name the id.
            resultId = compResultId.intValue();
            setupHierarchyStmt.setInt(1, resultId);

            // The anonymous block runs through executeQuery. Its parent links must be written
            // before the select below reads PARENT_COMP_CONFIG_RESULT_ID.
            rs = setupHierarchyStmt.executeQuery();

        } catch (SQLException e) {
            if (s_log.isFinerEnabled()) {
                s_log.finer("Error in method getSystemComparisonResultInfo for setup_parent_ccres_ids(" + resultId +
                            ") : ",
                            e);
            }
        } finally {
            JDBCUtil.close(setupHierarchyStmt, rs);
        }
        
        PreparedStatement stmt = null;
        try {
        // deltasumminfo sums the differences of each config result from the delta summary of its
        // own or referenced snapshot, and gives 0 when there is none. dc_res adds parent ids and
        // target names, and counts each one-sided result as 1 unless it is ignored. dcres_wcounts
        // sums DIFF_COUNT over each result's subtree. A parent with 0 own differences and children
        // with 2 and 3 gets TOTAL_COUNT 5 and status DIFFERENT, while its MY_RESULT stays SAME.
        stmt = getDBTransaction()
                .createPreparedStatement("WITH deltasumminfo "+
        "AS "+
        "( "+
        "  SELECT  SUM((case when ds.total_child_diff_count IS NULL then 0 else ds.total_child_diff_count end)+ds.different_count+ds.left_only_count+ds.right_only_count) AS DIFF_COUNT "+
        "  , r.COMP_CONFIG_RESULT_ID "+
        "  , 'Y' AS HAS_ITS_OWN_CONFIG " +
        "  FROM    EM_ECM_COMP_CONFIG_RESULT r "+
        "  , EM_ECM_COMP_DELTA_SUMMARY ds "+
        "  , EM_ECM_COMP_DELTA_SNAP    sn "+
        "  WHERE   r.COMP_RESULT_ID = ? "+
        // use nvl to access the delta snap of the referenced config result, if there is one
        "  AND sn.COMP_CONFIG_RESULT_ID = NVL(r.REF_COMP_CONFIG_RESULT_ID ,r.COMP_CONFIG_RESULT_ID) "+
        "  AND ds.COMP_DELTA_SNAP_ID = sn.COMP_DELTA_SNAP_ID "+
        "  GROUP BY r.COMP_CONFIG_RESULT_ID "+
        "  UNION ALL "+
        "  SELECT  0 AS DIFF_COUNT "+
        "  , COMP_CONFIG_RESULT_ID "+
        "  , 'N' AS HAS_ITS_OWN_CONFIG " +
        "  FROM    EM_ECM_COMP_CONFIG_RESULT r "+
        "  WHERE   r.COMP_RESULT_ID = ? "+
        "  AND NOT EXISTS  "+
        "  ( "+
        // use nvl on delta snap ID
        "    SELECT  1 FROM    EM_ECM_COMP_DELTA_SUMMARY ds, EM_ECM_COMP_DELTA_SNAP    sn "+
        "    WHERE   sn.COMP_CONFIG_RESULT_ID = NVL(r.REF_COMP_CONFIG_RESULT_ID ,r.COMP_CONFIG_RESULT_ID) "+
        "    AND ds.COMP_DELTA_SNAP_ID = sn.COMP_DELTA_SNAP_ID "+
        "  ) "+
        "), "+
        "dc_res AS "+
        "( "+
        "  SELECT  null as PARENT_CCRID, c.COMP_CONFIG_RESULT_ID, c.REF_COMP_CONFIG_RESULT_ID, c.COMP_RESULT_ID, d.DIFF_COUNT, c.TEMPLATE_ID_USED "+
        "  , le.TARGET_TYPE, le.TARGET_NAME AS LEFT_TARGET_NAME, re.TARGET_NAME AS RIGHT_TARGET_NAME, d.HAS_ITS_OWN_CONFIG "+
        "  , c.IS_IGNORED " +
        "  FROM    EM_ECM_COMP_CONFIG_RESULT c, EM_ECM_COMP_CONFIG_ENTITY le, EM_ECM_COMP_CONFIG_ENTITY re, deltasumminfo d "+
        "  WHERE   c.COMP_RESULT_ID = ? "+
        "  AND c.LEFT_PARENT_ENTITY_ID IS NULL AND c.RIGHT_PARENT_ENTITY_ID IS NULL "+
        "  AND c.COMP_CONFIG_RESULT_ID = d.COMP_CONFIG_RESULT_ID "+
        "  AND le.CONFIG_ENTITY_ID = c.LEFT_CONFIG_ENTITY_ID "+
        "  AND re.CONFIG_ENTITY_ID = c.RIGHT_CONFIG_ENTITY_ID "+
        "  UNION " +
        "  SELECT  c.PARENT_COMP_CONFIG_RESULT_ID as PARENT_CCRID, c.COMP_CONFIG_RESULT_ID, c.REF_COMP_CONFIG_RESULT_ID, c.COMP_RESULT_ID, d.DIFF_COUNT, c.TEMPLATE_ID_USED "+
        "  , le.TARGET_TYPE, le.TARGET_NAME AS LEFT_TARGET_NAME, re.TARGET_NAME AS RIGHT_TARGET_NAME, d.HAS_ITS_OWN_CONFIG "+
        "  , c.IS_IGNORED " +
        "  FROM    EM_ECM_COMP_CONFIG_RESULT c, EM_ECM_COMP_CONFIG_ENTITY le, EM_ECM_COMP_CONFIG_ENTITY re, deltasumminfo d "+
        "  WHERE   c.COMP_RESULT_ID = ? "+
        "  AND c.LEFT_CONFIG_ENTITY_ID IS NOT NULL AND c.RIGHT_CONFIG_ENTITY_ID IS NOT NULL "+
        "  AND c.COMP_CONFIG_RESULT_ID = d.COMP_CONFIG_RESULT_ID "+
        "  AND le.CONFIG_ENTITY_ID = c.LEFT_CONFIG_ENTITY_ID "+
        "  AND re.CONFIG_ENTITY_ID = c.RIGHT_CONFIG_ENTITY_ID "+
        "  UNION " +
        "  SELECT  c.PARENT_COMP_CONFIG_RESULT_ID as PARENT_CCRID, c.COMP_CONFIG_RESULT_ID, c.REF_COMP_CONFIG_RESULT_ID, c.COMP_RESULT_ID, case when c.IS_IGNORED = 'Y' then 0 else 1 end as DIFF_COUNT, c.TEMPLATE_ID_USED "+
        "  , le.TARGET_TYPE, le.TARGET_NAME AS LEFT_TARGET_NAME, null AS RIGHT_TARGET_NAME, 'N' as HAS_ITS_OWN_CONFIG "+
        "  , c.IS_IGNORED " +
        "  FROM    EM_ECM_COMP_CONFIG_RESULT c, EM_ECM_COMP_CONFIG_ENTITY le, deltasumminfo d "+
        "  WHERE   c.COMP_RESULT_ID = ? "+
        // left-only entries count as one difference unless ignored
        "  AND c.LEFT_CONFIG_ENTITY_ID IS NOT NULL AND c.RIGHT_CONFIG_ENTITY_ID IS NULL "+
        "  AND c.COMP_CONFIG_RESULT_ID = d.COMP_CONFIG_RESULT_ID "+
        "  AND le.CONFIG_ENTITY_ID = c.LEFT_CONFIG_ENTITY_ID "+
        "  UNION " +
        "  SELECT  c.PARENT_COMP_CONFIG_RESULT_ID as PARENT_CCRID,  c.COMP_CONFIG_RESULT_ID, c.REF_COMP_CONFIG_RESULT_ID, c.COMP_RESULT_ID, case when c.IS_IGNORED = 'Y' then 0 else 1 end as DIFF_COUNT, c.TEMPLATE_ID_USED "+
        "  , re.TARGET_TYPE, null AS LEFT_TARGET_NAME, re.TARGET_NAME AS RIGHT_TARGET_NAME, 'N' as HAS_ITS_OWN_CONFIG "+
        "  , c.IS_IGNORED " +
        "  FROM    EM_ECM_COMP_CONFIG_RESULT c, EM_ECM_COMP_CONFIG_ENTITY re, deltasumminfo d "+
        "  WHERE   c.COMP_RESULT_ID = ? "+
        // right-only entries count as one difference unless ignored
        "  AND c.LEFT_CONFIG_ENTITY_ID IS NULL AND c.RIGHT_CONFIG_ENTITY_ID IS NOT NULL "+
        "  AND c.COMP_CONFIG_RESULT_ID = d.COMP_CONFIG_RESULT_ID "+
        "  AND re.CONFIG_ENTITY_ID = c.RIGHT_CONFIG_ENTITY_ID "+
        "), " +
        "dcres_wcounts AS " +
        "( " +
        "  SELECT  ( " +
        "            SELECT  SUM(d.DIFF_COUNT) FROM    dc_res d " +
        "            START WITH  d.COMP_CONFIG_RESULT_ID = r.COMP_CONFIG_RESULT_ID AND nvl(d.PARENT_CCRID, 0) = nvl(r.PARENT_CCRID, 0) " +
        "            CONNECT BY NOCYCLE PRIOR d.COMP_CONFIG_RESULT_ID = d.PARENT_CCRID ) as TOTAL_COUNT, r.* " +
        "            FROM    dc_res r " +
        ") " +
        "SELECT " +
        "  PARENT_CCRID, COMP_CONFIG_RESULT_ID , nvl(REF_COMP_CONFIG_RESULT_ID, COMP_CONFIG_RESULT_ID) as COMP_CONFIG_RESULT_ID_REFER , COMP_RESULT_ID, " +
        "case " +
        " when IS_IGNORED = 'Y' then 'IGNORED' " +
        " when LEFT_TARGET_NAME IS NULL AND RIGHT_TARGET_NAME IS NOT NULL then 'RIGHT_ONLY' " +
        " when LEFT_TARGET_NAME IS NOT NULL AND RIGHT_TARGET_NAME IS NULL then 'LEFT_ONLY' " +
        " when LEFT_TARGET_NAME IS NOT NULL AND RIGHT_TARGET_NAME IS NOT NULL AND TOTAL_COUNT > 0 then 'DIFFERENT' " +
        " when LEFT_TARGET_NAME IS NOT NULL AND RIGHT_TARGET_NAME IS NOT NULL AND TOTAL_COUNT = 0 then 'SAME' " +
        "end as OVERALL_STATUS, " +
        "case " +
        " when DIFF_COUNT  > 0 then 'DIFFERENT' else 'SAME' " +        
        "end as MY_RESULT, " +
        "wc.TARGET_TYPE, LEFT_TARGET_NAME, RIGHT_TARGET_NAME, HAS_ITS_OWN_CONFIG, IS_IGNORED, TEMPLATE_ID_USED " +
        ", CASE WHEN LE.TARGET_NAME IS NULL THEN 0 ELSE 1 END AS LEFT_EXISTS " +
        ", CASE WHEN RE.TARGET_NAME IS NULL THEN 0 ELSE 1 END AS RIGHT_EXISTS " +
        "FROM dcres_wcounts wc, MGMT_TARGETS LE, MGMT_TARGETS RE " +
        " WHERE LE.TARGET_tYPE(+)= wc.TARGET_TYPE " +
        " AND LE.TARGET_NAME(+) = LEFT_TARGET_NAME " +
        " AND RE.TARGET_tYPE(+)= wc.TARGET_TYPE " +
        " AND RE.TARGET_NAME(+) = RIGHT_TARGET_NAME order by COMP_CONFIG_RESULT_ID", -1);

        resultId = compResultId.intValue();
      // Binds the comparison result id to all six parameters
        for (int i = 1; i < 7; i++) {
        stmt.setInt(i, resultId); 
        }
            
        rs = stmt.executeQuery();
        if (rs.next()) {
            resultInfo = new ArrayList<Object[]>(30);
            do {
                Object[] values = new Object[14];
                // index 0-3 are oracle Number columns, they allow null display
                int x = rs.getInt(1);
                // getInt gives 0 for SQL NULL, so wasNull tells a missing id, such as a root's
                // parent id, apart from a real 0.
                values[0] = rs.wasNull() ? null : new oracle.jbo.domain.Number(x);
                x = rs.getInt(2);
                values[1] = rs.wasNull() ? null : new oracle.jbo.domain.Number(x);
                x = rs.getInt(3);
                values[2] = rs.wasNull() ? null : new oracle.jbo.domain.Number(x);
                x = rs.getInt(4);
                values[3] = rs.wasNull() ? null : new oracle.jbo.domain.Number(x);
                values[4] = rs.getString(5); // OVERALL_STATUS
                values[5] = rs.getString(6); // MY_RESULT
                values[6] = rs.getString(7); // TARGET_TYPE     
                values[7] = rs.getString(8); // LEFT_TARGET_NAME
                values[8] = rs.getString(9); // RIGHT_TARGET_NAME
                values[9] = rs.getString(10); // HAS_ITS_OWN_CONFIG
                values[10] = rs.getString(11); // IS_IGNORED

                // Columns 12 to 14 are TEMPLATE_ID_USED and the existence flags of the left and
                // right targets; a flag is 1 when the target is still found in MGMT_TARGETS.
                x = rs.getInt(12);
                values[11] = rs.wasNull() ? null : new oracle.jbo.domain.Number(x);

                x = rs.getInt(13);
                values[12] = rs.wasNull() ? null : new oracle.jbo.domain.Number(x);

                x = rs.getInt(14);
                values[13] = rs.wasNull() ? null : new oracle.jbo.domain.Number(x);

                resultInfo.add(values);
            } while (rs.next());
        }         
        } catch (SQLException e) {
            if (s_log.isFinerEnabled()) {
                s_log.finer("Error in method getSystemComparisonResultInfo : ", e);
            }

        } finally {
            JDBCUtil.close(stmt, rs);
        }
        
        return resultInfo.toArray(new Object[resultInfo.size()][14]);
    }

    
    /**
     * sql to populate compare summary table
     */ 
    public List<CompareActivityTreeNode> getCompareActivityInfo(String jobExecId, String jobName, String owner, 
                                                                String customstatus, int  scheduleNDays,
                                                                String target, String targettype)
    {
        // Returns root nodes ordered by the start time of their first row, newest first. On a
        // query error, the list built so far is returned.
        List<CompareActivityTreeNode> rootNodeList = new ArrayList<CompareActivityTreeNode>();
        PreparedStatement  statement = null;
        ResultSet          rs    = null;
        try
        {
            /*
             * The query does following
             * 1. Fetches all finished comparison results
             * 2. Get top level parent info and save mode for these comparisons
             * 3. calculate diff-count for each of these comparison results
             * 4. Get job run info for these comparisons \_ Merge and show in Compare Activity Table
             * 5. Fetch any comparison whose job run has not finished yet -/
             * 6. Return data ordered by compare time desc
             */

            String sql =
                " select  \n" +
                "        compare_name,\n"+
                "        job_id,"+
                "        second_comp_config_guid,"+
                "        lhs_target_type,\n" +
                "        lhs_target_name, \n"+
                "        rhs_target_name,\n" +
                "        template_name,\n" +
                "        ME_CLASS,\n" +
                "        result,\n" +
                "        JOB_OWNER, " +
                "        SCHEDULED_TIME, " +
                "        compare_time," +
                "        STATUS," +
                "        comp_config_result_id,   " +
                "        comp_result_id,   " +
                "        EXECUTION_ID ," +
                "        comparison_id," +
                "        job_description, " +
                "        save_mode, " +
                "        nvl2(lt.target_name, 1, 0) lhs_tgt_exists,"  + // Get if lhs tgt exists or not
                "        nvl2(rt.target_name, 1, 0) rhs_tgt_exists " + //Get if rhs tgt exists or not
                " from " +
                " (  select  \n" +
                "        jh.job_name as compare_name,\n"+
                "        jh.job_id as job_id," +
                "        a.second_comp_config_guid," +
                "        a.lhs_target_type as lhs_target_type,       \n" +
                "        a.lhs_target_name as lhs_target_name,       \n" +
                "        a.rhs_target_name as rhs_target_name, " +
                "        a.template_name as template_name, " +
                "        a.ME_CLASS,\n" +
                "        b.result,\n" +
                "        jh.JOB_OWNER, " +
                "        CAST((FROM_TZ(CAST(jh.scheduled_time AS TIMESTAMP),jh.timezone_region) AT TIME ZONE 'UTC') AS DATE) SCHEDULED_TIME, " +
                "        jh.start_time as compare_time, "+
                "(CASE  WHEN jh.STATE_CYCLE='FINISHED' AND jh.STATUS='Succeeded' THEN 'SUCCEEDED' " +
                "     WHEN jh.STATE_CYCLE='FINISHED' AND jh.STATUS='Skipped' THEN 'SKIPPED' " +
                "    WHEN jh.STATE_CYCLE='FINISHED' AND jh.STATUS!='Succeeded' THEN 'FAILED'" +
                "   ELSE jh.STATE_CYCLE END) AS STATUS," +
                "    a.comp_config_result_id," +
                "   a.comp_result_id ," +
                "   jh.EXECUTION_ID," +
                "    a.comparison_id," +
                "    JobDef.job_description," +
                "    a.save_mode " +
                "        FROM " +
                " (\n" +
                "                select  res.JOB_EXECUTION_ID,\n" +
                "                        res.comp_result_id as comp_result_id,\n" +
                "                        ccres.comp_config_result_id ," +
                "                        res.COMPARISON_CONFIG_ID as second_comp_config_guid, " +
                "                          tgtTypes.ME_CLASS,\n" +
                "                        res.COMPARISON_ID as comparison_id , " +
                "                         tgtTypes.target_type as lhs_target_type, \n" +
                "                       (SELECT TARGET_NAME FROM EM_ECM_COMP_CONFIG_ENTITY       \n" +
                "                           WHERE CONFIG_ENTITY_ID = ccres.LEFT_CONFIG_ENTITY_ID) as lhs_target_name,       \n" +
                "                       (SELECT TARGET_NAME FROM EM_ECM_COMP_CONFIG_ENTITY       \n" +
                "                           WHERE CONFIG_ENTITY_ID = ccres.RIGHT_CONFIG_ENTITY_ID) as rhs_target_name,   \n" +
                "                          cd.save_mode, \n" +
                "                        template.template_name \n" +
                "                  from  EM_ECM_COMP_RESULT res,\n" +
                "                        EM_ECM_COMP_CONFIG_RESULT ccres,\n" +
                "                        EM_ECM_COMP_CONFIG_ENTITY cce,\n" +
                "                        EM_ECM_COMP_DEF cd,\n"+
                "                        EM_ECM_CONFIG_TEMPLATE template,\n"+
                "                        MGMT_TARGET_TYPES tgtTypes\n" +
                "                 where \n" +
                "                        res.STATUS = 'Y' AND\n"+
                "                        ccres.comp_result_id = res.comp_result_id and\n" +
                "                        ccres.left_parent_entity_id is null and \n" +
                "                        ccres.right_parent_entity_id is null and\n" +
                "                        nvl(ccres.left_config_entity_id, ccres.right_config_entity_id) = cce.config_entity_id and\n" +
                "                        cce.target_type = tgtTypes.target_type and\n"+
                "                        cd.comparison_id = res.comparison_id and \n" +
                "                        cd.template_id = template.template_id(+)" +
                "               ) a,\n" +
                "              (\n" +
                "                select  allsumm.comp_result_id as comp_result_id,\n" +
                "                        SUM(allsumm.DIFFS) as result\n" +
                "                  from  (\n" +
                "                        select  res1.comp_result_id,\n" +
                "                                SUM((case when dsumm.total_child_diff_count IS NULL then 0" +
                " else dsumm.total_child_diff_count end) +" +
                "                                dsumm.different_count + dsumm.left_only_count + dsumm.right_only_count) AS DIFFS \n" +
                "                          from  EM_ECM_COMP_RESULT res1,\n" +
                "                                EM_ECM_COMP_CONFIG_RESULT ccres1,\n" +
                "                                EM_ECM_COMP_DELTA_SUMMARY dsumm,\n" +
                "                                EM_ECM_COMP_DELTA_SNAP dsnap\n" +
                "                         where  \n" +
                "                                res1.STATUS = 'Y' AND\n"+
                "                                ccres1.comp_result_id = res1.comp_result_id and\n" +
                "                                dsnap.comp_config_result_id = ccres1.comp_config_result_id and\n" +
                "                                dsumm.comp_delta_snap_id = dsnap.comp_delta_snap_id \n" +
                "                        group by res1.comp_result_id\n" +
                "                        UNION ALL " +
                // results of non-system targets without any delta snapshot are counted as -1
                "                        select  res2.comp_result_id,\n" +
                "                                -1 as DIFFS\n" +
                "                          from  EM_ECM_COMP_RESULT res2,\n" +
                "                                EM_ECM_COMP_CONFIG_RESULT ccres2,\n" +
                "                                EM_ECM_COMP_DEF def,\n" +
                "                                EM_ECM_COMP_CONFIG_ENTITY cce,\n" +
                "                                MGMT_TARGET_TYPES ty\n" +
                "                         where \n" +
                "                                res2.STATUS = 'Y' AND\n"+
                "                                def.COMPARISON_ID = res2.COMPARISON_ID AND\n" +
                "                                cce.CONFIG_ENTITY_ID = def.FIRST_CONFIG_ENTITY_ID AND\n" +
                "                                cce.TARGET_TYPE = ty.TARGET_TYPE AND\n" +
                "                                ty.ME_CLASS <> 'SYSTEM' AND\n" +
                "                                ccres2.comp_result_id = res2.comp_result_id and\n" +
                "                                ccres2.LEFT_CONFIG_ENTITY_ID IS NOT NULL and \n" +
                "                                ccres2.RIGHT_CONFIG_ENTITY_ID IS NOT NULL and \n" +
                "                                NOT EXISTS( SELECT  1 \n" +
                "                                            FROM    EM_ECM_COMP_DELTA_SNAP ds \n" +
                "                                            WHERE   ds.comp_config_result_id = ccres2.comp_config_result_id)\n" +
                "                        group by res2.comp_result_id\n" +
                "                        UNION ALL " +
                "                        select  res2.comp_result_id,\n" +
                "                                COUNT(ccres2.comp_config_result_id) as DIFFS\n" +
                "                          from  EM_ECM_COMP_RESULT res2,\n" +
                "                                EM_ECM_COMP_CONFIG_RESULT ccres2\n" +
                "                         where  \n" +
                "                                res2.STATUS = 'Y' AND\n"+
                "                                ccres2.comp_result_id = res2.comp_result_id and\n" +
                "                                ccres2.is_ignored = 'N' and\n" +
                "                                ((ccres2.LEFT_CONFIG_ENTITY_ID IS NULL AND ccres2.LEFT_PARENT_ENTITY_ID IS NULL) OR \n" +
                "                                 (ccres2.RIGHT_CONFIG_ENTITY_ID IS NULL AND ccres2.RIGHT_PARENT_ENTITY_ID IS NULL))\n" +
                "                        group by res2.comp_result_id\n" +
                "                        UNION ALL " +
                "                        select  res2.comp_result_id,\n" +
                "                                0 as DIFFS\n" +
                "                          from  EM_ECM_COMP_RESULT res2,\n" +
                "                                EM_ECM_COMP_CONFIG_RESULT ccres2\n" +
                "                         where  \n" +
                "                                res2.STATUS = 'Y' AND\n"+
                "                                ccres2.comp_result_id = res2.comp_result_id and\n" +
                "                                ccres2.IS_IGNORED = 'Y'\n" +
                "                        ) allsumm\n" +
                "                group by allsumm.comp_result_id\n" +
                "              ) b,\n" +
                "              MGMT$JOB_EXECUTION_HISTORY jh,\n" +
                "              MGMT$JOBS JobDef \n"+
                "        where  a.comp_result_id = b.comp_result_id(+) and\n" +
                "              a.JOB_EXECUTION_ID(+) = jh.EXECUTION_ID and\n" +
                "              jh.STATE_CYCLE = 'FINISHED'    and\n" +
                "              jh.STATUS <> 'Waiting'    and\n" +
                "              jh.job_id = JobDef.job_id    and\n" +
                "              jh.job_type = 'ECMComparison' and \n" +
                "              a.lhs_target_name IS NOT NULL \n" +
                "    UNION ALL\n" +
                "        SELECT  job.job_name as compare_name,\n" +
                "                job.job_id as job_id," +
                "                 sec.COMPARISON_CONFIG_ID as second_comp_config_guid," +
                "                   cce.TARGET_TYPE as lhs_target_type,\n" +
                "                cce.TARGET_NAME as lhs_target_name,\n" +
                "                ccer.TARGET_NAME as rhs_target_name,\n" +
                "                template.TEMPLATE_NAME as template_name,\n" +
                "                tt.ME_CLASS,\n" +
                "                -1 as result,\n" +
                "               job.JOB_OWNER, " +
                "               CAST((FROM_TZ(CAST(job.scheduled_time AS TIMESTAMP),job.timezone_region) AT TIME ZONE 'UTC') AS DATE) SCHEDULED_TIME, " +
                "              job.start_time as compare_time, " +
                "              (CASE  WHEN  job.STATE_CYCLE='FINISHED' AND job.STATUS='Skipped' THEN 'SKIPPED' " +
                "               ELSE job.STATE_CYCLE END) AS STATUS," +
                "               -1 as comp_config_result_id," +
                "               -1 as comp_result_id ," +
                "               job.EXECUTION_ID," +
                "                def.COMPARISON_ID as comparison_id," +
                "                    jd.job_description  as job_description," +
                "                    def.save_mode " +
                "          FROM  EM_ECM_COMP_CONFIG sec,\n" +
                "                EM_ECM_COMP_CONFIG_ENTITY cce,\n" +
                "                EM_ECM_COMP_CONFIG_ENTITY ccer,\n" +
                "                EM_ECM_COMP_DEF def,\n" +
                "                EM_ECM_CONFIG_TEMPLATE template,\n"+
                "                MGMT$JOB_EXECUTION_HISTORY job, \n" +
                "                GC$JOB_PARAMETERS jp,\n" +
                "                MGMT$JOBS jd,\n" +
                "                MGMT_TARGET_TYPES tt \n" +
                "         WHERE  \n" +
                "                NOT EXISTS\n" +
                "                ( SELECT  1 \n" +
                "                  FROM    EM_ECM_COMP_RESULT ccres\n" +
                "                  WHERE  \n" +
                "                           ccres.JOB_EXECUTION_ID = job.execution_id and " +
                "                          ccres.STATUS = 'X' ) AND\n" +
                "               ((job.STATE_CYCLE <> 'FINISHED'  AND  job.STATUS <> 'Waiting' ) OR " +
                "               (job.STATE_CYCLE = 'FINISHED' AND job.STATUS ='Skipped')) AND " +
                "                job.JOB_ID = jp.JOB_ID AND\n" +
                "                job.JOB_ID = jd.JOB_ID AND\n" +
                "                job.job_type = 'ECMComparison' AND\n" +
                "                jp.PARAMETER_NAME = 'comparisonId' AND\n" +
                "                to_number(jp.SCALAR_VALUE) = def.COMPARISON_ID AND\n" +
                "                def.FIRST_CONFIG_ENTITY_ID = cce.CONFIG_ENTITY_ID AND\n" +
                "                def.TEMPLATE_ID = template.TEMPLATE_ID(+) AND\n" +
                "                cce.TARGET_TYPE = tt.TARGET_TYPE AND\n" +
                "                sec.COMPARISON_ID = def.COMPARISON_ID AND\n" +
                "                sec.SECOND_CONFIG_ENTITY_ID = ccer.CONFIG_ENTITY_ID)g," +
                "         mgmt_targets lt,\n" +
                "        mgmt_targets rt\n" +
                "        where lt.target_name(+) = g.lhs_target_name and\n" +
                "              rt.target_name(+) = g.rhs_target_name and\n" +
                "              lt.target_type(+) = g.lhs_target_type\n" +
                "                        ";

            // Filters follow the outer where clause of the activity query, joined with AND, and
            // their binds are set below in the same order. A name filter and a status filter give
            // AND UPPER(compare_name) like ... AND STATUS = ?, with binds 1 and 2.
            StringBuilder query = new StringBuilder(sql);
            StringBuilder filters = new StringBuilder();
            int bindpostn = 1;
            boolean filterAdded = false;
            if (jobExecId != null)
            {
                filters.append(" EXECUTION_ID = ? ");
                filterAdded = true;
            }
            // An empty job name, owner or target means no filter for it; for the target type and
            // the status, the value ANY has the same effect.
            if ( jobName != null && ! jobName.equals("") )
            {
                if (filterAdded)
                    filters.append(" AND ");
                filters.append(" UPPER(compare_name) like UPPER('%' ||?|| '%') ");
                filterAdded = true;

            }
            if (owner != null && !owner.equals(""))
            {
                if (filterAdded)
                    filters.append(" AND ");
                filters.append(" UPPER(JOB_OWNER) like UPPER('%' ||?|| '%') ");
                filterAdded = true;

            }
            if (target != null && !target.equals(""))
            {
                if (filterAdded)
                    filters.append(" AND ");
                filters.append(" UPPER(lhs_target_name) like UPPER('%' ||?|| '%') ");
                filterAdded = true;

            }
            if ( targettype != null && ! targettype.equals("ANY") )
            {
                if (filterAdded)
                    filters.append(" AND ");
                filters.append(" lhs_target_type = ? ");
                filterAdded = true;

            }
            // A day count of 0 leaves out the scheduled time filter.
            if (scheduleNDays != 0)
            {
                if (filterAdded)
                    filters.append(" AND ");
                filters.append(" SCHEDULED_TIME  >= (SYSDATE - ?) ");
                filterAdded = true;

            }
            if ( customstatus != null && ! customstatus.equals("ANY") )
            {
                if (filterAdded)
                    filters.append(" AND ");
                filters.append(" STATUS = ? ");
                filterAdded = true;
            }
            // The leading AND joins the filters to the conditions of the outer query's where
            // clause.
            if (filterAdded)
                query.append(" AND ").append(filters);

            query.append(" order by compare_time desc");

            // Associate prepared statement with this transaction level
            statement = getDBTransaction().createPreparedStatement(query.toString(),-1);

            // Each bind is set under the same condition that added its fragment, so bind positions
            // stay in step with the placeholders.
            if (jobExecId != null)
            {
                statement.setString(bindpostn, jobExecId);
                bindpostn++;
            }
            if ( jobName != null && ! jobName.equals("") )
            {
                statement.setString(bindpostn, jobName);
                bindpostn++;
            }
            if (owner != null && !owner.equals(""))
            {
                statement.setString(bindpostn, owner);
                bindpostn++;
            }
            if (target != null && !target.equals(""))
            {
                statement.setString(bindpostn, target);
                bindpostn++;
            }
            if(targettype != null && ! targettype.equals("ANY") )
            {
                statement.setString(bindpostn, targettype);
                bindpostn++;
            }
            if (scheduleNDays != 0)
            {
                statement.setInt(bindpostn, scheduleNDays);
                bindpostn++;
            }
            if(customstatus != null && ! customstatus.equals("ANY") )
            {
                statement.setString(bindpostn, customstatus);
                bindpostn++;
            }
            rs = statement.executeQuery();

            if (rs != null)
            {
                /*
                 * A compare job may return one row (1:1) or several rows
                 * (1:many). Jobs are kept in the list of oneToOne jobs until
                 * a second row with the same key shows up; the remaining
                 * oneToOne jobs get their single child node removed.
                 */
                
                List<String>  oneToOneCompareJobs = new ArrayList<String>();
                HashMap<String, CompareActivityTreeNode> compare_map =
                    new HashMap<String, CompareActivityTreeNode>();
                CompareActivityTreeNode rootNode  = null;
                CompareActivityTreeNode childNode = null;

                // Timestamps are read with a UTC calendar, to match the UTC conversion of
                // SCHEDULED_TIME in the query.
                Calendar calUTC = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);

                while (rs.next())
                {
                    String compareName = rs.getString("compare_name");
                    String lhs_targettype = rs.getString("lhs_target_type");
                    String lhs_config = rs.getString("lhs_target_name");
                    String rhs_config = rs.getString("rhs_target_name");
                    String templateName = rs.getString("template_name");
                    int result       = rs.getInt("result");
                    String status    = rs.getString("status");
                    Timestamp scheduledTime  = rs.getTimestamp("scheduled_time", calUTC);
                    Timestamp compareTime  = rs.getTimestamp("compare_time", calUTC);
                    String job_owner = rs.getString("JOB_OWNER");
                    // getLong gives 0 for SQL NULL. The -1 ids of runs without results come
                    // through as -1.
                    Long comp_config_result_id = rs.getLong("comp_config_result_id");
                    Long comp_result_id = rs.getLong("comp_result_id");
                    String job_exec_id = rs.getString("EXECUTION_ID");
                    String me_class = rs.getString("ME_CLASS");
                    String job_id = rs.getString("job_id");
                    String job_description = rs.getString("job_description");
                    String save_mode = rs.getString("save_mode");
                    Long comparison_id = rs.getLong("comparison_id");
                    Long second_comp_config_guid = rs.getLong("second_comp_config_guid");
                    
                    
                    // key used to identify a single unique job run
                    String key = compareName+":"+scheduledTime.toString();
                    
                    //Check if comparison rhs/lhs targets exist
                    int lhs_target_exists = rs.getInt("lhs_tgt_exists");					
                    int rhs_target_exists = rs.getInt("rhs_tgt_exists");

                    // The first row of a run creates its root node; later rows of the same run
                    // only append their right-hand target to it.
                    rootNode = compare_map.get(key);
                    if (rootNode == null) // first occurrence of the job
                    {
                        rootNode = new CompareActivityTreeNode(compareName, lhs_targettype,
                                lhs_config, rhs_config,
                                templateName, result, job_owner,
                                scheduledTime, compareTime, status, 
                                String.valueOf(comp_config_result_id),
                                String.valueOf(comp_result_id),
                                job_exec_id, me_class, job_id,
                                String.valueOf(comparison_id), 
                                save_mode,
                                job_description,
                                String.valueOf(second_comp_config_guid), lhs_target_exists, rhs_target_exists);
                        // Root nodes keep the order of their first row, which follows the query's
                        // start time order.
                        rootNodeList.add(rootNode);
                        
                        oneToOneCompareJobs.add(key); // add root, intermediate will be removed later

                        compare_map.put(key, rootNode);
                    } else
                    // its may be second occurrence if the same compare activity
                    // contain more than two targets for comparison
                        rootNode.appendRhsConfig(rhs_config);

                    // Add children to parent node(intermediate node)
                    childNode = new CompareActivityTreeNode(null, lhs_targettype,
                            lhs_config, rhs_config, 
                            templateName, result, job_owner, scheduledTime, 
                            compareTime, status, 
                            String.valueOf(comp_config_result_id), 
                            String.valueOf(comp_result_id),
                            job_exec_id, me_class, 
                            job_id,
                            String.valueOf(comparison_id), 
                            save_mode,
                            job_description,
                            String.valueOf(second_comp_config_guid), lhs_target_exists, rhs_target_exists);
                    // Every row, the first one included, also becomes a child. A run with one row
                    // therefore has one child, and a run compared against three targets has three.
                    rootNode.addChild(childNode);
                    
                    // Once a second child arrives, the run is no longer one-to-one; later children
                    // leave the list as it is.
                    if ( rootNode.getChildren().size() == 2 )
                       oneToOneCompareJobs.remove(key);
                   }
                
                // Runs that kept a single child lose it, so a one-to-one comparison shows as a
                // plain row without a subtree.
                int oneToOneSize = oneToOneCompareJobs.size();
                for ( int i = 0; i < oneToOneSize ; i++)
                {
                    String key = oneToOneCompareJobs.get(i);
                    CompareActivityTreeNode tn = compare_map.get(key);
                    if ( tn != null )
                      tn.removeChild();
                }
            }
        }
        catch (SQLException e)
        {
            if(s_log.isFinerEnabled())
                s_log.finer("Error in method getCompareActivityInfo : ", e);
            return rootNodeList;
        }
        finally
        {
            JDBCUtil.close(statement, rs);
            
        }
        return rootNodeList;
    }

    /**Container's getter for ComparisonFirstConfigResult1.
     * @return ComparisonFirstConfigResult1
     */
    public ComparisonFirstConfigResultVOImpl getComparisonFirstConfigResult1()
    {
        return (ComparisonFirstConfigResultVOImpl)findViewObject("ComparisonFirstConfigResult1");
    }

    /**Container's getter for ComparisonComparedConfig1.
     * @return ComparisonComparedConfig1
     */
    public ComparisonComparedConfigVOImpl getComparisonComparedConfig1()
    {
        return (ComparisonComparedConfigVOImpl)findViewObject("ComparisonComparedConfig1");
    }

    /**Container's getter for ComparisonSecondConfig1.
     * @return ComparisonSecondConfig1
     */
    public ComparisonSecondConfigVOImpl getComparisonSecondConfig1()
    {
        return (ComparisonSecondConfigVOImpl)findViewObject("ComparisonSecondConfig1");
    }

    /**Container's getter for TopLevelTable1.
     * @return TopLevelTable1
     */
    public TopLevelTableVOImpl getTopLevelTable1()
    {
        return (TopLevelTableVOImpl)findViewObject("TopLevelTable1");
    }

    /**Container's getter for ChildTable1.
     * @return ChildTable1
     */
    public EMViewObjectImpl getChildTable1()
    {
        return (EMViewObjectImpl)findViewObject("ChildTable1");
    }

    /**Container's getter for TopLevelTableToChildTableVL1.
     * @return TopLevelTableToChildTableVL1
     */
    public ViewLinkImpl getTopLevelTableToChildTableVL1()
    {
        return (ViewLinkImpl)findViewLink("TopLevelTableToChildTableVL1");
    }

    /**Container's getter for ChildTable2.
     * @return ChildTable2
     */
    public EMViewObjectImpl getChildTable2()
    {
        return (EMViewObjectImpl)findViewObject("ChildTable2");
    }

    /**Container's getter for ChildTableToChildTableVL1.
     * @return ChildTableToChildTableVL1
     */
    public ViewLinkImpl getChildTableToChildTableVL1()
    {
        return (ViewLinkImpl)findViewLink("ChildTableToChildTableVL1");
    }

    /**Container's getter for SnapshotTableColumn1.
     * @return SnapshotTableColumn1
     */
    public EMViewObjectImpl getSnapshotTableColumn1()
    {
        return (EMViewObjectImpl)findViewObject("SnapshotTableColumn1");
    }

    /**
     * Container's getter for SnapshotTablesToSnapshotTableColumnsVL1.
     * @return SnapshotTablesToSnapshotTableColumnsVL1
     */
    public ViewLinkImpl getSnapshotTablesToSnapshotTableColumnsVL1() 
    {
      return (ViewLinkImpl)findViewLink("SnapshotTablesToSnapshotTableColumnsVL1");
    }

    /**
     * Container's getter for ToplevelTableResult1.
     * @return ToplevelTableResult1
     */
    public EMViewObjectImpl getToplevelTableResult1() 
    {
      return (EMViewObjectImpl)findViewObject("ToplevelTableResult1");
    }

    /**
     * Container's getter for ChildTableResult1.
     * @return ChildTableResult1
     */
    public EMViewObjectImpl getChildTableResult1() 
    {
      return (EMViewObjectImpl)findViewObject("ChildTableResult1");
    }

    /**
     * Container's getter for ToplevelTableResultVOToChildTableResult1.
     * @return ToplevelTableResultVOToChildTableResult1
     */
    public ViewLinkImpl getToplevelTableResultVOToChildTableResult1() 
    {
      return (ViewLinkImpl)findViewLink("ToplevelTableResultVOToChildTableResult1");
    }

    /**
     * Container's getter for ChildTableResult2.
     * @return ChildTableResult2
     */
    public EMViewObjectImpl getChildTableResult2() 
    {
      return (EMViewObjectImpl)findViewObject("ChildTableResult2");
    }

    /**
     * Container's getter for ChildTableResultVOToChildTableResult1.
     * @return ChildTableResultVOToChildTableResult1
     */
    public ViewLinkImpl getChildTableResultVOToChildTableResult1() 
    {
      return (ViewLinkImpl)findViewLink("ChildTableResultVOToChildTableResult1");
    }

    /**
     * Container's getter for ComparisonKeyColumnResult1.
     * @return ComparisonKeyColumnResult1
     */
    public ComparisonKeyColumnResultVOImpl getComparisonKeyColumnResult1() 
    {
      return (ComparisonKeyColumnResultVOImpl)findViewObject("ComparisonKeyColumnResult1");
    }

    /**
     * Container's getter for ComparisonAttrColumnBasicResult1.
     * @return ComparisonAttrColumnBasicResult1
     */
    public ComparisonAttrColumnBasicResultVOImpl getComparisonAttrColumnBasicResult1() 
    {
      return (ComparisonAttrColumnBasicResultVOImpl)findViewObject("ComparisonAttrColumnBasicResult1");
    }

    /**
     * Container's getter for ComparisonAllColumnResDetail1.
     * @return ComparisonAllColumnResDetail1
     */
    public ComparisonAllColumnResDetailVOImpl getComparisonAllColumnResDetail1() 
    {
      return (ComparisonAllColumnResDetailVOImpl)findViewObject("ComparisonAllColumnResDetail1");
    }

    /**
     * Container's getter for ComparisonConfigResultSummary1.
     * @return ComparisonConfigResultSummary1
     */
    public ComparisonConfigResultSummaryVOImpl getComparisonConfigResultSummary1() 
    {
      return (ComparisonConfigResultSummaryVOImpl)findViewObject("ComparisonConfigResultSummary1");
    }

    /**
     * Container's getter for SysComparisonConfigResultSummary1.
     * @return SysComparisonConfigResultSummary1
     */
    public SysComparisonConfigResultSummaryVOImpl getSysComparisonConfigResultSummary1() 
    {
      return (SysComparisonConfigResultSummaryVOImpl)findViewObject("SysComparisonConfigResultSummary1");
    }

    /**
     * Container's getter for SystemRootCompareResult1.
     * @return SystemRootCompareResult1
     */
    public SystemRootCompareResultVOImpl getSystemRootCompareResult1() 
    {
      return (SystemRootCompareResultVOImpl)findViewObject("SystemRootCompareResult1");
    }

    /**
     * Container's getter for SystemMemberCompareResult1.
     * @return SystemMemberCompareResult1
     */
    public EMViewObjectImpl getSystemMemberCompareResult1() 
    {
      return (EMViewObjectImpl)findViewObject("SystemMemberCompareResult1");
    }

    /**
     * Container's getter for SysRootCompResVOToSysMemberCompRes1.
     * @return SysRootCompResVOToSysMemberCompRes1
     */
    public ViewLinkImpl getSysRootCompResVOToSysMemberCompRes1() 
    {
      return (ViewLinkImpl)findViewLink("SysRootCompResVOToSysMemberCompRes1");
    }

    /**
     * Container's getter for SystemMemberCompareResult2.
     * @return SystemMemberCompareResult2
     */
    public EMViewObjectImpl getSystemMemberCompareResult2() 
    {
      return (EMViewObjectImpl)findViewObject("SystemMemberCompareResult2");
    }

    /**
     * Container's getter for SysMemberCompResVOToSysMemberCompRes1.
     * @return SysMemberCompResVOToSysMemberCompRes1
     */
    public ViewLinkImpl getSysMemberCompResVOToSysMemberCompRes1() 
    {
      return (ViewLinkImpl)findViewLink("SysMemberCompResVOToSysMemberCompRes1");
    }

    /**
     * Container's getter for ComparisonResultConfigItems.
     * @return ComparisonResultConfigItems
     */
    public ComparisonResultConfigItemsVOImpl getComparisonResultConfigItems() 
    {
      return (ComparisonResultConfigItemsVOImpl)findViewObject("ComparisonResultConfigItems");
    }

    /**
     * gets the content of Compared CCS files
     * @param compDeltaEntryId
     * @return String[][] array of file contents (two elements since it is a comparison result)
     */
    public String[][] getUnparsedCCSContent(long compDeltaEntryId)
    {
        // Stays null unless a CLOB row exists for the entry.
        String[][] unparsedContent = null;
        ResultSet result = null;
        PreparedStatement statement = null;
        try
        {
            // Reads both sides of one CLOB delta entry; only the first row is used.
            statement = getDBTransaction().createPreparedStatement("SELECT a.LEFT_CLOB_VALUE, a.RIGHT_CLOB_VALUE " + "FROM   EM_ECM_COMP_CLOB_DELTA a " + "WHERE  A.COMP_DELTA_ENTRY_ID = ?" , -1);
            statement.setLong(1, compDeltaEntryId);
            result = statement.executeQuery();
            if (result.next())
            {
                String lhsValue = result.getString(1);
                String[] lhsLines = new String[0];
                if (lhsValue != null)
                {
                    // split drops trailing empty strings, so a\nb\n\n gives two lines. A carriage
                    // return before a line break stays part of the line.
                    lhsLines = lhsValue.split("\n");
                }
                String rhsValue = result.getString(2);
                String[] rhsLines = new String[0];
                if (rhsValue != null)
                {
                    rhsLines = rhsValue.split("\n");
                }
                // Index 0 holds the left lines and index 1 the right lines. A null side becomes an
                // empty array, so both sides are always present when a row exists.
                unparsedContent = new String[][]{lhsLines, rhsLines};
            }
        }
        catch (SQLException e)
        {
            if (s_log.isFinerEnabled())
            {
                s_log.finer("Error in meth getUnparsedCCSContent : ", e);
            }
        }
        finally
        {
            JDBCUtil.close(statement, result);
        }
        return unparsedContent;
    }
    
  public long getDbTimeZoneOffset() {
    // TZH gives the hours of the database time zone offset with their sign, and TZM gives its
    // minutes.
    String sql =
      "SELECT TO_NUMBER(TO_CHAR(SYSTIMESTAMP,'TZH')) tz_offset_hours, " +
      "       TO_NUMBER(TO_CHAR(SYSTIMESTAMP,'TZM')) tz_offset_minutes FROM dual";
    Statement stmt = null;
    ResultSet rs = null;
    oracle.jbo.domain.Number hours = null;
    oracle.jbo.domain.Number mins = null;

    try {
      DBTransaction dbt = getDBTransaction();
      stmt = dbt.createStatement(-1);
      rs = stmt.executeQuery(sql);
      // dual gives exactly one row, and next() places the result set on it.
      rs.next();
      hours = new oracle.jbo.domain.Number(rs.getInt(1));
      mins = new oracle.jbo.domain.Number(rs.getInt(2));
    } catch (SQLException e) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("Error getting time zone offset: ", e);
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    // The minutes take the sign of the hours. For -05:30, hours -5 and minutes 30 give -18,000,000
    // - 1,800,000 = -19,800,000 ms. For +05:30 the result is 18,000,000 + 1,800,000 = 19,800,000
    // ms.
    boolean isNegative = (hours.getValue() < 0.0d);
    // milliseconds per hour and per minute
    long hoursMillis = ((long)hours.getValue()) * 3600000L;
    long minsMillis = ((long)mins.getValue()) * 60000L;
    long offset;
    if (isNegative) {
      offset = hoursMillis - minsMillis;
    } else {
      offset = hoursMillis + minsMillis;
    }
    return offset;
  }

    public void setSelectedTableName(String selectedTableName)
    {
        this.selectedTableName = selectedTableName;
    }

    public String getSelectedTableName()
    {
        return selectedTableName;
    }

    /**
     * These setters let the pages replace the selection that populateKeyColumnResults records.
     */
    public void setSelectedCompDeltaSnapId(oracle.jbo.domain.Number selectedCompDeltaSnapId)
    {
        this.selectedCompDeltaSnapId = selectedCompDeltaSnapId;
    }

    public oracle.jbo.domain.Number getSelectedCompDeltaSnapId()
    {
        return selectedCompDeltaSnapId;
    }
    
    
    public void setSelectedMetadataId(oracle.jbo.domain.Raw selectedMetadataId)
    {
        this.selectedMetadataId = selectedMetadataId;
    }

    public oracle.jbo.domain.Raw getSelectedMetadataId()
    {
        return selectedMetadataId;
    }


    /**
     * Container's getter for ComparisonAllTableColumnVO.
     * @return ComparisonAllTableColumnVO
     */
    public EMViewObjectImpl getComparisonAllTableColumnVO() 
    {
      return (EMViewObjectImpl)findViewObject("ComparisonAllTableColumnVO");
    }

    /**
     * returns the ViewObject of management entity types
     * @return EMViewObjectImpl
     */
    public EMViewObjectImpl getManagementEntityTypeVO()
    {
        return (EMViewObjectImpl)findViewObject("ManagementEntityTypeVO");
    }

    /**
     * Container's getter for ComparisonResultNameValueCITypeVO.
     * @return ComparisonResultNameValueCITypeVO
     */
    public ComparisonResultNameValueCITypeVOImpl getComparisonResultNameValueCITypeVO() 
    {
      return (ComparisonResultNameValueCITypeVOImpl)findViewObject("ComparisonResultNameValueCITypeVO");
    }

    /**
     * Container's getter for ComparisonResultNameValueMDColsVO.
     * @return ComparisonResultNameValueMDColsVO
     */
    public ComparisonResultNameValueMDColsVOImpl getComparisonResultNameValueMDColsVO() 
    {
      return (ComparisonResultNameValueMDColsVOImpl)findViewObject("ComparisonResultNameValueMDColsVO");
    }
    
    /*
     * Fetches the comparison results of the given job execution id and fills the lists
     * with their comp_result_id and the left and right target names.
     * Returns true when the results are for simple targets (ME class TARGET) rather than systems.
     */
    private boolean populateComparisonJobDetails(String jobExecId,
                                                 List<Integer> compResultIds,
                                                 List<String> lhsTargetNames,
                                                 List<String> rhsTargetNames) throws SQLException
    {
        // this flag checks whether the comparison results are for simple targets or for systems
        boolean isSimpleTargetContext = false;
        PreparedStatement statement = null;
        ResultSet rs = null;
        try
        {
            // Reads one row per comparison result of the execution whose STATUS is 'Y'. It keeps
            // only top-level config results, those without left or right parent entity, together
            // with both target names.
            statement = getDBTransaction().createPreparedStatement("SELECT res.comp_result_id AS comp_result_id,\n " +
                                                                    " (SELECT TARGET_NAME\n" +
                                                                    "  FROM EM_ECM_COMP_CONFIG_ENTITY\n" +
                                                                    "  WHERE CONFIG_ENTITY_ID = ccres.LEFT_CONFIG_ENTITY_ID\n" +
                                                                    "  ) AS lhs_target_name,\n" +
                                                                    "  (SELECT TARGET_NAME\n" +
                                                                    "  FROM EM_ECM_COMP_CONFIG_ENTITY\n" +
                                                                    "  WHERE CONFIG_ENTITY_ID = ccres.RIGHT_CONFIG_ENTITY_ID\n" +
                                                                    "  ) AS rhs_target_name,\n " +
                                                                    " targetTypes.ME_CLASS as ME_TYPE\n" +
                                                                    " FROM EM_ECM_COMP_RESULT res,\n" +
                                                                    "  EM_ECM_COMP_CONFIG_ENTITY cce,\n" +
                                                                    "  EM_ECM_COMP_CONFIG_RESULT ccres,\n" +
                                                                    "  mgmt_target_types targetTypes\n" +
                                                                    " WHERE res.STATUS                                                   = 'Y'\n" +
                                                                    " AND ccres.comp_result_id                                           = res.comp_result_id\n" +
                                                                    " AND ccres.left_parent_entity_id                                   IS NULL\n" +
                                                                    " AND ccres.right_parent_entity_id                                  IS NULL\n" +
                                                                    " AND NVL(ccres.left_config_entity_id, ccres.right_config_entity_id) = cce.config_entity_id\n" +
                                                                    " AND targetTypes.TARGET_TYPE                                        = cce.TARGET_TYPE" +
                                                                    " AND res.job_execution_id = ? " , -1);
            statement.setString(1, jobExecId);
            rs = statement.executeQuery();

            if (rs != null)
            {
                int ctr = 1;
                while (rs.next())
                {
                    // The three lists grow together, so index i of each list belongs to the same
                    // comparison result.
                    compResultIds.add(rs.getInt("comp_result_id"));
                    lhsTargetNames.add(rs.getString("lhs_target_name"));
                    rhsTargetNames.add(rs.getString("rhs_target_name"));
                    
                    if(ctr == 1)
                    {
                      // ME_TYPE is TARGET for a simple target; the first row decides the
                      // context for all rows
                      isSimpleTargetContext = "TARGET".equals(rs.getString("ME_TYPE"));
                      ctr++;
                    }
                }
            }
        } finally
        {
            // SQLException is not caught here; exportComparisonResults turns it into the invalid
            // execution id message.
            JDBCUtil.close(statement, rs);
        }
        return isSimpleTargetContext;
    }
    
    /*
     * Exports the comparison results of the given job execution id into a zip file.
     * Each comparison result becomes one Excel report entry named
     * "<lhs target> - <rhs target>.xls", holding its flat and CCS diffs.
     * 
     * @param jobExecId
     * @param fileName
     * @throws Exception
     */
    public void exportComparisonResults(String jobExecId, String fileName) throws Exception
    {
        BufferedOutputStream bufStream = null;
        ZipOutputStream zipStream = null;
        List<Integer> compResultIds = new ArrayList<Integer>();
        List<String> lhsTargetNames = new ArrayList<String>();
        List<String> rhsTargetNames = new ArrayList<String>();

        // this flag checks whether the comparison results are for simple targets or for systems
        boolean isSimpleTargetContext = false; 
        try
        {
            // Finding no results and a failed lookup are reported as separate runtime errors with
            // their own localized messages.
            isSimpleTargetContext = populateComparisonJobDetails(jobExecId, compResultIds, lhsTargetNames, rhsTargetNames);

            if (compResultIds.isEmpty())
            {
                throw new RuntimeException(EcmModelNLSUtil.getUiModelString("NO_COMP_JOBS_FOUND"));
            }
        } catch (SQLException sqlEx)
        {
            throw new RuntimeException(EcmModelNLSUtil.getUiModelString("INVALID_JOB_EXEC_ID"));
        }

        try
        {
            // The file is created only after the lookup succeeds, so an unknown execution id
            // leaves no file behind.
            bufStream = new BufferedOutputStream(new FileOutputStream(fileName));
            zipStream = new ZipOutputStream(bufStream);

            // each comprisonResultId will be a separate ZipEntry/Report
            int ctr = 0;
            for (Integer compResultId : compResultIds)
            {
                // Each entry is named from the target lists at the same index as its result id.
                ZipEntry zipEntry = 
                new ZipEntry(lhsTargetNames.get(ctr) + " - " + rhsTargetNames.get(ctr) + ".xls");
                zipStream.putNextEntry(zipEntry);

                Report report = ReportFactory.createReport(ReportType.EXCEL);
                // Each entry holds a whole report: the header template, one page with the
                // differences and the footer template. Flushing and closing the entry ends it
                // before the next putNextEntry.
                report.addHeaderTemplate(zipStream);
                ReportPage reportPage = report.createPage("ComparisonResult", 100, zipStream);

                // The context flag is inverted: results that are not of simple targets are written
                // with the system columns.
                exportCmpDiffs(reportPage, compResultId, zipStream, (!isSimpleTargetContext));
                report.addFooterTemplate(zipStream);
                zipStream.flush();
                zipStream.closeEntry();
                ctr++;
            }
        } 
        catch(Throwable t)
        {
          // A failure while writing is printed to standard output and not passed to the caller;
          // the finally block still closes the zip stream.
          System.out.println("error"+t);
        }        
        finally
        {
          // Closing the zip stream writes its central directory and closes the file stream beneath
          // it.
          if (zipStream != null)
          {
            zipStream.close();
          }
        }
    }
  
  /**
   * Writes three tables to the page in this order: non-CCS differences, the CCS data source
   * summary and the parsed CCS differences.
   */
  public void exportCmpDiffs(ReportPage reportPage, Integer compResultId, ZipOutputStream out,
                             boolean isSystemContext) throws IOException
    {      
      // exports flat (table) and CCS Diffs  
      writeComparisonFlatDiffRows(reportPage, compResultId, out, isSystemContext,
                                  false, false);
      writeComparisonCCSDiffData(reportPage, compResultId, out, isSystemContext);
    }

    /**
     * Writes one table for one comparison result. Neither flag reads non-CCS details; isCCSData
     * with isCCSSumm reads the data source summary; isCCSData alone reads parsed differences.
     * Header and row cells are added under the same conditions, so they line up. That gives 10
     * columns for non-CCS data outside a system and 14 inside one, and 11 or 15 columns for CCS
     * data.
     */
    private void writeComparisonFlatDiffRows (ReportPage reportPage, Integer compResultId, ZipOutputStream out, boolean isSystemContext, boolean isCCSData, boolean isCCSSumm)
            throws IOException
    {
        PreparedStatement statement = null;
        ResultSet rs = null;
        String diff_type = null, rootTargetType = null, rootTgtTypeNlsed = null, targetType = null, tgtTypeNlsed = null;
        String collType = null, snapshotType = null, attr_column_name = null;
        String first_config_type = null, second_config_type = null, first_config_type_nls = null, second_config_type_nls = null;
        String collType_nls = null, collType_def_disp = null, attr_col_name_nls = null, attr_column_name_def_disp = null;
        String ccs_ds = null, path = null;
        String sql = null, key_values = null, attr_diff_type = null;
        boolean noRowsAvailable = true;
        List<List<String>> reportData = new ArrayList<List<String>>();
        // The column headers go into the metadata for the table header, and their count is passed
        // with the data rows.
        ReportTableMetadata rtMetadata = new ReportTableMetadata();
        try
        {
            if (isCCSData)
            {
                if (isCCSSumm)
                    sql = "select ROOT_TARGET_TYPE, TARGET_TYPE,CONFIG_ITEM, ATTR_COL_NAME," +
                          "DISPLAY_ATTR_COL_NAME,FIRST_CONFIG_TYPE,SECOND_CONFIG_TYPE,ROOT_FIRST_TARGET, FIRST_TARGET, ROOT_SECOND_TARGET," +
                          "SECOND_TARGET, FIRST_ATTR_VALUE, SECOND_ATTR_VALUE, SNAPSHOT_TYPE, CCS_DS," +
                          "DISPLAY_SNAPSHOT,CCS_DS_ATTR_DIFF_TYPE, ATTR_DIFF_TYPE FROM mgmt$ecm_cmp_rpt_ccs_ds_dtls " +
                          "WHERE comp_result_id = ? " +
                          " AND CCS_DS_ATTR_DIFF_TYPE IN ('DIFFERENT', 'FIRST_ONLY', 'SECOND_ONLY') and ATTR_DIFF_TYPE IN ('DIFFERENT', 'FIRST_ONLY', 'SECOND_ONLY')" +
                          " ORDER BY snapshot_type,ccs_ds, root_first_target, root_second_target, first_target, second_target,attr_col_name";
                else
                    sql = "select ROOT_TARGET_TYPE, TARGET_TYPE,CONFIG_ITEM, ATTR_COL_NAME," +
                          " FIRST_CONFIG_TYPE,SECOND_CONFIG_TYPE,ROOT_FIRST_TARGET, FIRST_TARGET, ROOT_SECOND_TARGET, SECOND_TARGET," +
                          " FIRST_ATTR_VALUE, SECOND_ATTR_VALUE, SNAPSHOT_TYPE, CCS_DS," +
                          " DISPLAY_SNAPSHOT, PATH, PARSED_DIFF_TYPE FROM mgmt$ecm_cmp_rpt_ccs_pd_diffs " +
                          "WHERE comp_result_id = ? " +
                          "ORDER BY snapshot_type,ccs_ds, root_first_target, root_second_target, first_target, second_target, path_order, attr_col_order";
            }

            else
            {
                sql = "SELECT \n diff_type, ROOT_TARGET_TYPE, ROOT_DISPLAY_TYPE, TARGET_TYPE, DISPLAY_TYPE, SNAPSHOT_TYPE, DISPLAY_SNAPSHOT, CONFIG_ITEM, DISPLAY_CONFIG_ITEM, \n" +
                      "ENTRY_ID, KEY_VALUES, ATTR_COL_NAME, DISPLAY_ATTR_COL_NAME, ROOT_FIRST_TARGET, FIRST_TARGET, \n" +
                      "FIRST_CONFIG_TYPE, FIRST_ATTR_VALUE, ROOT_SECOND_TARGET, SECOND_TARGET, SECOND_CONFIG_TYPE, SECOND_ATTR_VALUE \n" +
                      "FROM mgmt$ecm_cmp_rpt_non_ccs_dtls where comp_result_id = ? \n ";
            }
            statement = getDBTransaction().createPreparedStatement(sql, -1);
            // A null id is bound as SQL NULL, which equals no comp_result_id, so the table shows
            // its no-rows message.
            if (compResultId != null)
                statement.setInt(1, compResultId.intValue());
            else
                statement.setNull(1, java.sql.Types.INTEGER);
            rs = statement.executeQuery();
            //Create Header row of the table
            List<String> columnHeaders = new ArrayList<String>();
            if (rs != null)
            {
                if (isCCSData && isCCSSumm)
                    columnHeaders.add(EcmModelNLSUtil.getUiModelString("CCS_DS_DIFF_TYPE"));
                else
                    columnHeaders.add(EcmModelNLSUtil.getUiModelString("DIFF_TYPE"));

                if (isSystemContext)
                {
                    columnHeaders.add(EcmModelNLSUtil.getUiModelString("ROOT_TARGET_TYPE"));
                    columnHeaders.add(EcmModelNLSUtil.getUiModelString("TARGET_TYPE"));
                }
                if (isCCSData)
                {
                    columnHeaders.add(EcmModelNLSUtil.getUiModelString("NAME"));
                    columnHeaders.add(EcmModelNLSUtil.getUiModelString("CCS_DS"));
                    if (isCCSSumm)
                        columnHeaders.add(EcmModelNLSUtil.getUiModelString("ATTR_DIFF_TYPE"));
                    else
                        columnHeaders.add(EcmModelNLSUtil.getUiModelString("PATH"));
                }
                else
                {
                    columnHeaders.add(EcmModelNLSUtil.getUiModelString("CONFIG_ITEM"));
                    columnHeaders.add(EcmModelNLSUtil.getUiModelString("KEY_VALUES"));
                }
                columnHeaders.add(EcmModelNLSUtil.getUiModelString("ATTR_COL_NAME"));
                if (isSystemContext)
                {
                    columnHeaders.add(EcmModelNLSUtil.getUiModelString("ROOT_FIRST_TARGET"));
                }
                columnHeaders.add(EcmModelNLSUtil.getUiModelString("FIRST_TARGET"));
                columnHeaders.add(EcmModelNLSUtil.getUiModelString("FIRST_CONFIG_TYPE"));
                columnHeaders.add(EcmModelNLSUtil.getUiModelString("FIRST_ATTR_VALUE"));
                if (isSystemContext)
                {
                    columnHeaders.add(EcmModelNLSUtil.getUiModelString("ROOT_SECOND_TARGET"));
                }
                columnHeaders.add(EcmModelNLSUtil.getUiModelString("SECOND_TARGET"));
                columnHeaders.add(EcmModelNLSUtil.getUiModelString("SECOND_CONFIG_TYPE"));
                columnHeaders.add(EcmModelNLSUtil.getUiModelString("SECOND_ATTR_VALUE"));
                
                rtMetadata.setColumnHeaders(columnHeaders);
                
                String tableTitle = null;
                if (isCCSData)
                {
                    if (isCCSSumm)
                       tableTitle = EcmModelNLSUtil.getUiModelString("CCS_DS_DIFF_SUMM");
                    else 
                        tableTitle = EcmModelNLSUtil.getUiModelString("CCS_DS_PARSED_DIFF");
                }
                else
                {
                   tableTitle = EcmModelNLSUtil.getUiModelString("CONFIG_DIFFERENCES");
                   
                }
                
                // The titled table header is written before any row is read, so an empty result
                // still shows a titled table, with the message below it.
                reportPage.addTableHeader(tableTitle, rtMetadata, out);
                
                while (rs.next())
                {
                    List<String> row = new ArrayList<String>();
                    noRowsAvailable = false;
                    // The difference type is the parsed type for parsed rows and DIFF_TYPE for
                    // non-CCS rows. Summary rows set it further down from CCS_DS_ATTR_DIFF_TYPE.
                    if (isCCSData && !isCCSSumm)
                        diff_type = EcmModelNLSUtil.getUiModelString(rs.getString("PARSED_DIFF_TYPE"));
                    else if (!isCCSData)
                        diff_type = EcmModelNLSUtil.getUiModelString(rs.getString("DIFF_TYPE"));
                    rootTargetType = rs.getString("ROOT_TARGET_TYPE");
                    targetType = rs.getString("TARGET_TYPE");
                    // A NullPointerException from the label lookup makes both type columns fall
                    // back to the raw type names.
                    try
                    {
                        rootTgtTypeNlsed = TargetMetricUtil.getLocalizedTargetTypeLabel(rootTargetType);
                        tgtTypeNlsed = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
                    }
                    catch (NullPointerException e)
                    {
                        rootTgtTypeNlsed = rootTargetType;
                        tgtTypeNlsed = targetType;
                    }
                    collType = rs.getString("CONFIG_ITEM");
                    snapshotType = rs.getString("SNAPSHOT_TYPE");
                    attr_column_name = rs.getString("ATTR_COL_NAME");
                    // For CCS rows the config item column shows DISPLAY_SNAPSHOT untranslated. For
                    // non-CCS rows, table and column names are translated, with the display names
                    // as defaults.
                    if (isCCSData)
                    {
                        ccs_ds = rs.getString("CCS_DS");
                        collType = rs.getString("DISPLAY_SNAPSHOT");
                        collType_nls = collType;
                        if (isCCSSumm)
                        {
                            diff_type = EcmModelNLSUtil.getUiModelString(rs.getString("CCS_DS_ATTR_DIFF_TYPE"));
                            attr_diff_type = EcmModelNLSUtil.getUiModelString(rs.getString("ATTR_DIFF_TYPE"));
                            attr_col_name_nls = rs.getString("DISPLAY_ATTR_COL_NAME");
                        }
                        else
                        {
                            path = rs.getString("PATH");
                            attr_col_name_nls = attr_column_name;
                        }
                    }
                    else
                    {
                        key_values = rs.getString("KEY_VALUES");
                        collType_def_disp = rs.getString("DISPLAY_CONFIG_ITEM");
                        attr_column_name_def_disp = rs.getString("ATTR_COL_NAME");
                        collType_nls = EcmModelNLSUtil.getTranslatedTableName(this, targetType, snapshotType, collType, collType_def_disp);
                        attr_col_name_nls =
                                EcmModelNLSUtil.getTranslatedColumnName(this, targetType, snapshotType, collType, attr_column_name, attr_column_name_def_disp);
                    }
                    first_config_type = rs.getString("FIRST_CONFIG_TYPE");
                    second_config_type = rs.getString("SECOND_CONFIG_TYPE");
                    // Any config type other than Latest is shown as saved.
                    first_config_type_nls =
                            first_config_type.equals("Latest") ? EcmModelNLSUtil.getUiModelString("LATEST") : EcmModelNLSUtil.getUiModelString("SAVED");
                    second_config_type_nls =
                            second_config_type.equals("Latest") ? EcmModelNLSUtil.getUiModelString("LATEST") : EcmModelNLSUtil.getUiModelString("SAVED");

                    // Cells are added in the header's order; each optional cell follows the same
                    // flags as its header.
                    row.add(diff_type);
                    
                    if (isSystemContext)
                    {
                        row.add(rootTgtTypeNlsed);
                        row.add(tgtTypeNlsed);
                    }
                    row.add(collType_nls);
                    
                    if (isCCSData)
                    {
                        row.add(ccs_ds);
                        if (isCCSSumm)
                            row.add(attr_diff_type);
                        else
                            row.add(path);
                    }
                    else
                        row.add(Objects.toString(rs.getString("KEY_VALUES"), ""));
                    
                    row.add(attr_col_name_nls);
                    if (isSystemContext)
                        row.add(rs.getString("ROOT_FIRST_TARGET"));
                    row.add(rs.getString("FIRST_TARGET"));
                    row.add(first_config_type_nls);
                    row.add(Objects.toString(rs.getString("FIRST_ATTR_VALUE"), ""));
                    if (isSystemContext)
                        row.add(rs.getString("ROOT_SECOND_TARGET"));
                    row.add(rs.getString("SECOND_TARGET"));
                    row.add(second_config_type_nls);
                    row.add(Objects.toString(rs.getString("SECOND_ATTR_VALUE"), ""));
                    reportData.add(row);
                }
                // An empty result writes a message in place of the table data. The message id
                // depends on the source: NO_DIFF_FOUND, NO_CCS_DS_SUMM_DATA or
                // NO_CCS_DS_PARSED_DIFF.
                if (noRowsAvailable)
                {
                    String msgid = "NO_DIFF_FOUND";
                    if (isCCSData)
                    {
                        if (isCCSSumm)
                            msgid = "NO_CCS_DS_SUMM_DATA";
                        else msgid="NO_CCS_DS_PARSED_DIFF";
                    }
                    reportPage.addMessage(
                            out, EcmModelNLSUtil.getUiModelString(msgid));
                }               
                else
                {
                    // All rows are written at once after the loop, with the header count as the
                    // row width.
                    reportPage.addTableData(reportData, out, columnHeaders.size());
                }
                // Only the parsed table, the last of the three that exportCmpDiffs writes, adds a
                // page footer.
                if (isCCSData && !isCCSSumm)
                    reportPage.addFooterTemplate(out);
            }
        }
        catch (SQLException e)
        {
            // SQL errors become an EMSystemException with the localized export message, while the
            // HTML export only logs them.
            LocalizedMessage lmsg =
                    new LocalizedMessage(EcmModelNLSUtil.getUiModelString("EXPORT_COMPARE_RESULT_EXCEPTION"));
            throw new EMSystemException(MessageType.ERROR, lmsg, lmsg, e);
        }
        finally
        {
            JDBCUtil.close(statement, rs);
        }
    }

    private void writeComparisonCCSDiffData (ReportPage reportPage, Integer compResultId, ZipOutputStream out, boolean isSystemContext) throws IOException
    {
        //CCS Summary Data
        writeComparisonFlatDiffRows(reportPage, compResultId, out, isSystemContext,true, true);
        
        //Parsed Diff Data
        writeComparisonFlatDiffRows(reportPage, compResultId, out, isSystemContext,true, false);
    }

    /**
     * Writes one comparison result as an HTML document that declares an Excel worksheet named
     * after the config differences label. It holds the non-CCS table first, then the CCS summary
     * and parsed tables. The writer is flushed even on failure, and IO errors are logged and
     * rethrown.
     */
    public void writeFlatCmpResults(String compResultId, OutputStreamWriter w, boolean isSystemContext)
            throws IOException
    {
        try
        {
          String excelWorksheetName = EcmModelNLSUtil.getUiModelString("CONFIG_DIFFERENCES");
          // The worksheet name goes unescaped into the XML block that Excel reads from the
          // conditional comment.
          w.write("<html xmlns:x=\"urn:schemas-microsoft-com:office:excel\" xmlns=\"http://www.w3.org/TR/REC-html40\"><head><!--[if gte mso 9]><xml><x:ExcelWorkbook><x:ExcelWorksheets><x:ExcelWorksheet><x:Name>" + excelWorksheetName + "</x:Name><x:WorksheetOptions><x:Selected/></x:WorksheetOptions></x:ExcelWorksheet></x:ExcelWorksheets></x:ExcelWorkbook></xml><![endif])-->" +
                  "<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\"/>" +
                  "</head><body>");
            
            w.write("<b>" + EcmModelNLSUtil.getUiModelString("CONFIG_DIFFERENCES") + "</b>");
            
            //Non-CCS collection difference data
            writeFlatDiffRows(compResultId, w, isSystemContext,false, false);
            
            // The CCS tables follow the non-CCS table in the same document.
            writeCCSDiffData(compResultId, w,isSystemContext);
            
            //Finish the workbook
            w.write("</body></html>");
        }
        catch (IOException e)
        {
            if (s_log.isFinerEnabled())
            {
                s_log.finer("Error in meth writeFlatCmpResults : ",e);
            }
            throw e;
        }
        finally 
        {
            // Flushing in finally pushes out whatever was written, even when a table failed.
            w.flush();
        }
    }
    
    /**
     * Adds a line break and a bold title before each of the two CCS tables, with the summary
     * first.
     */
    private void writeCCSDiffData (String compResultId, OutputStreamWriter w, boolean isSystemContext) throws IOException
    {
        //Blank line as separator
        w.write("<BR/>\n");
        
        //CCS Summary Data
        w.write("<b>"+EcmModelNLSUtil.getUiModelString("CCS_DS_DIFF_SUMM")+"</b>");
        
        writeFlatDiffRows(compResultId, w, isSystemContext,true, true);
        
        //Blank line as separator
        w.write("<BR/>\n");
        w.write("<b>"+EcmModelNLSUtil.getUiModelString("CCS_DS_PARSED_DIFF")+"</b>");
        
        //Parsed Diff Data
        writeFlatDiffRows(compResultId, w, isSystemContext, true,false);
    }

	/**
	 * 
	 * Get Flat Format Diff Details and write to Writer
	 * @param compResultId
	 * @param w
	 * @throws IOException
	 */
	private void writeFlatDiffRows(String compResultId, OutputStreamWriter w, boolean isSystemContext, boolean isCCSData, boolean isCCSSumm)
	throws IOException {

		PreparedStatement statement = null;
		ResultSet rs = null;
		String diff_type = null, rootTargetType = null, rootTgtTypeNlsed = null, targetType = null, tgtTypeNlsed = null, collType = null, snapshotType = null, 
				attr_column_name = null, first_config_type = null, second_config_type = null, first_config_type_nls = null,
				second_config_type_nls = null, collType_nls = null, collType_def_disp = null,attr_col_name_nls = null,
				attr_column_name_def_disp = null, ccs_ds = null, path = null;
		String sql = null, key_values = null, attr_diff_type = null;

		boolean noRowsAvailable = true;
		try {
			if (isCCSData) {
				if (isCCSSumm) { 
					// CCS data diffs summary report 
				    sql = "select ROOT_TARGET_TYPE, TARGET_TYPE," +
					    "CONFIG_ITEM, ATTR_COL_NAME,DISPLAY_ATTR_COL_NAME," +
						"FIRST_CONFIG_TYPE,SECOND_CONFIG_TYPE," +
						"ROOT_FIRST_TARGET, FIRST_TARGET, ROOT_SECOND_TARGET,SECOND_TARGET, " +
						"FIRST_ATTR_VALUE, SECOND_ATTR_VALUE, " +
						"SNAPSHOT_TYPE, CCS_DS,DISPLAY_SNAPSHOT,CCS_DS_ATTR_DIFF_TYPE, ATTR_DIFF_TYPE " +
                      	"FROM mgmt$ecm_cmp_rpt_ccs_ds_dtls " + 
				    	"WHERE comp_result_id = ? " + 
				    	" AND CCS_DS_ATTR_DIFF_TYPE IN ('DIFFERENT', 'FIRST_ONLY', 'SECOND_ONLY') and ATTR_DIFF_TYPE IN ('DIFFERENT', 'FIRST_ONLY', 'SECOND_ONLY') " +
						"ORDER BY snapshot_type,ccs_ds, root_first_target, root_second_target, first_target, second_target,attr_col_name";	
			    } else { 
					// CCS data diffs details report 
					sql =  "select ROOT_TARGET_TYPE, TARGET_TYPE,CONFIG_ITEM, " +
						"ATTR_COL_NAME, FIRST_CONFIG_TYPE,SECOND_CONFIG_TYPE,ROOT_FIRST_TARGET, FIRST_TARGET, ROOT_SECOND_TARGET, " +
						"SECOND_TARGET, FIRST_ATTR_VALUE, SECOND_ATTR_VALUE, SNAPSHOT_TYPE, CCS_DS, DISPLAY_SNAPSHOT, PATH, PARSED_DIFF_TYPE " +
						"FROM mgmt$ecm_cmp_rpt_ccs_pd_diffs " + 
						"WHERE comp_result_id = ? " + 
						"ORDER BY snapshot_type,ccs_ds, root_first_target, root_second_target, first_target, second_target, path_order, attr_col_order";
			    }
		    } else {
				sql = "SELECT \n " +
					" diff_type, ROOT_TARGET_TYPE, ROOT_DISPLAY_TYPE, TARGET_TYPE, DISPLAY_TYPE, SNAPSHOT_TYPE, DISPLAY_SNAPSHOT, CONFIG_ITEM, DISPLAY_CONFIG_ITEM, \n" +
					"ENTRY_ID, KEY_VALUES, ATTR_COL_NAME, DISPLAY_ATTR_COL_NAME, ROOT_FIRST_TARGET, FIRST_TARGET, \n" +
					"FIRST_CONFIG_TYPE, FIRST_ATTR_VALUE, ROOT_SECOND_TARGET, SECOND_TARGET, SECOND_CONFIG_TYPE, SECOND_ATTR_VALUE \n" +
					"FROM mgmt$ecm_cmp_rpt_non_ccs_dtls where comp_result_id = ? \n ";
            }
			statement = getDBTransaction().createPreparedStatement(sql, -1);
			// The id arrives as text and is parsed here. A non-numeric id throws
			// NumberFormatException, which the SQLException handler below does not catch.
			if( compResultId != null )
				statement.setInt(1, Integer.parseInt(compResultId));
			else
				statement.setNull(1, Types.INTEGER);
			rs = statement.executeQuery();
			if (rs != null) {
				// Header cells are written under the same conditions as the cells of each row, so
				// the columns line up as in writeComparisonFlatDiffRows.
				w.write("<table>");
				if(isCCSData && isCCSSumm) {
					w.write("<tr><th>" + EcmModelNLSUtil.getUiModelString("CCS_DS_DIFF_TYPE") + "</th>");
				} else {
					w.write("<tr><th>" + EcmModelNLSUtil.getUiModelString("DIFF_TYPE") + "</th>");
				}
				if(isSystemContext) {
					w.write("<th>" + EcmModelNLSUtil.getUiModelString("ROOT_TARGET_TYPE") + "</th>");
					w.write("<th>" + EcmModelNLSUtil.getUiModelString("TARGET_TYPE") + "</th>");
				}
				if (isCCSData) {
					w.write("<th>" + EcmModelNLSUtil.getUiModelString("NAME") + "</th>");
						w.write("<th>"+ EcmModelNLSUtil.getUiModelString("CCS_DS") + "</th>");
						if(isCCSSumm)
						w.write("<th>"+ EcmModelNLSUtil.getUiModelString("ATTR_DIFF_TYPE") + "</th>");
						else
						w.write("<th>"+ EcmModelNLSUtil.getUiModelString("PATH") + "</th>");
				} else {
					w.write("<th>"+ EcmModelNLSUtil.getUiModelString("CONFIG_ITEM")+ "</th>");
					w.write("<th>"+ EcmModelNLSUtil.getUiModelString("KEY_VALUES")+ "</th>");
				}
				w.write("<th>"+ EcmModelNLSUtil.getUiModelString("ATTR_COL_NAME")+ "</th>");
				if(isSystemContext)
					w.write("<th>"+ EcmModelNLSUtil.getUiModelString("ROOT_FIRST_TARGET")+ "</th>");
				w.write("<th>"+ EcmModelNLSUtil.getUiModelString("FIRST_TARGET")+ "</th>");
				w.write("<th>"+ EcmModelNLSUtil.getUiModelString("FIRST_CONFIG_TYPE")+ "</th>");
				w.write("<th>"+ EcmModelNLSUtil.getUiModelString("FIRST_ATTR_VALUE")+ "</th>");
				if(isSystemContext)
					w.write("<th>"+ EcmModelNLSUtil.getUiModelString("ROOT_SECOND_TARGET")+ "</th>");
				w.write("<th>"+ EcmModelNLSUtil.getUiModelString("SECOND_TARGET")+ "</th>");
				w.write("<th>"+ EcmModelNLSUtil.getUiModelString("SECOND_CONFIG_TYPE")+ "</th>");
				w.write("<th>"+ EcmModelNLSUtil
						.getUiModelString("SECOND_ATTR_VALUE")+ "</th></tr>");

				while(rs.next()) {
					noRowsAvailable = false;
					if (isCCSData && !isCCSSumm) {
						diff_type = EcmModelNLSUtil.getUiModelString(rs.getString("PARSED_DIFF_TYPE"));
				    } else if (!isCCSData) {
					    diff_type = EcmModelNLSUtil.getUiModelString(rs.getString("DIFF_TYPE"));
				    }
					rootTargetType = rs.getString("ROOT_TARGET_TYPE");
					targetType = rs.getString("TARGET_TYPE");
					try {
						rootTgtTypeNlsed = TargetMetricUtil
								.getLocalizedTargetTypeLabel(rootTargetType);
						tgtTypeNlsed = TargetMetricUtil
								.getLocalizedTargetTypeLabel(targetType);
					} catch (NullPointerException e) {
						rootTgtTypeNlsed = rootTargetType;
						tgtTypeNlsed = targetType;
					}
					collType = rs.getString("CONFIG_ITEM");
					snapshotType = rs.getString("SNAPSHOT_TYPE");
					attr_column_name = rs.getString("ATTR_COL_NAME");
					if (isCCSData) {
						ccs_ds = rs.getString("CCS_DS");
						collType = rs.getString("DISPLAY_SNAPSHOT");
						collType_nls = collType;
						if(isCCSSumm) {
							diff_type = EcmModelNLSUtil.getUiModelString(rs.getString("CCS_DS_ATTR_DIFF_TYPE"));
							attr_diff_type = EcmModelNLSUtil.getUiModelString(rs.getString("ATTR_DIFF_TYPE"));
							attr_col_name_nls = rs.getString("DISPLAY_ATTR_COL_NAME");
						} else {
							// PATH is escaped when it is read, so the path cell below writes it as
							// is; escaping it again would show entities such as &amp;lt; as text.
							path = escapeHtml(rs.getString("PATH"));
							attr_col_name_nls = attr_column_name; //not translated
						}
					} else {
						key_values = rs.getString("KEY_VALUES");
						collType_def_disp = rs.getString("DISPLAY_CONFIG_ITEM");
						attr_column_name_def_disp = rs.getString("ATTR_COL_NAME");
						collType_nls = EcmModelNLSUtil.getTranslatedTableName(this, targetType, snapshotType, collType, collType_def_disp);
						attr_col_name_nls = EcmModelNLSUtil.getTranslatedColumnName(this, targetType, snapshotType, collType, attr_column_name, 
								attr_column_name_def_disp);
					}
					first_config_type = rs.getString("FIRST_CONFIG_TYPE");
					second_config_type = rs.getString("SECOND_CONFIG_TYPE");
					first_config_type_nls = (first_config_type.equals("Latest")) ? EcmModelNLSUtil.getUiModelString("LATEST")
							: EcmModelNLSUtil.getUiModelString("SAVED");
					second_config_type_nls = (second_config_type.equals("Latest")) ? EcmModelNLSUtil.getUiModelString("LATEST")
							: EcmModelNLSUtil.getUiModelString("SAVED");
					// Text cells pass through escapeHtml, so a value such as a<b shows as text
					// rather than as markup.
					w.write("<tr>" + "<td>" + escapeHtml(diff_type) + "</td>");
					if(isSystemContext)
						w.write("<td>" + escapeHtml(rootTgtTypeNlsed) + "</td>"
							+ "<td>" + escapeHtml(tgtTypeNlsed) + "</td>");
					w.write("<td>" + escapeHtml(collType_nls) + "</td>");
					if (isCCSData){
						w.write("<td>" + escapeHtml(ccs_ds) + "</td>");
						if(isCCSSumm)
							w.write("<td>" + escapeHtml(attr_diff_type) + "</td>");
						else
							w.write("<td>" + path + "</td>");	
							
					} else {
						// Key values go through getDispValue, so a null value shows as an empty
						// cell.
						w.write("<td>" + getDispValue(rs.getString("KEY_VALUES")) + "</td>");
					}
					w.write("<td>" + escapeHtml(attr_col_name_nls) + "</td>");
					if(isSystemContext)
						w.write("<td>" + escapeHtml(rs.getString("ROOT_FIRST_TARGET")) + "</td>");
					w.write("<td>" + escapeHtml(rs.getString("FIRST_TARGET")) + "</td>");
					// The config type labels come from the message bundle and are written without
					// escaping.
					w.write("<td>" + first_config_type_nls + "</td>"
							+ "<td align=\"left\">" + getDispValue(rs.getString("FIRST_ATTR_VALUE")) + "</td>");
					
					if(isSystemContext)
						w.write("<td>" + escapeHtml(rs.getString("ROOT_SECOND_TARGET")) + "</td>");
					w.write("<td>" + escapeHtml(rs.getString("SECOND_TARGET")) + "</td>");
					w.write("<td>" + second_config_type_nls + "</td>"
							+ "<td align =\"left\">" + getDispValue(rs.getString("SECOND_ATTR_VALUE")) + "</td></tr>");							
				}
				if (noRowsAvailable){
					String msgid = "NO_DIFF_FOUND";
					if (isCCSData) {
						if(isCCSSumm)
							msgid = "NO_CCS_DS_SUMM_DATA";
						else
							msgid = "NO_CCS_DS_PARSED_DIFF";
					}
					// An empty result gets one row that holds the localized message.
					w.write("<tr>"  + "<td>" +EcmModelNLSUtil.getUiModelString(msgid) + "</td></tr>");
				}
				w.write("</table>");
			}
		} catch (SQLException e) {
			// SQL errors are only logged at finer level and not passed on to the caller.
			if (s_log.isFinerEnabled()) {
				s_log.finer("Error in meth writeFlatDiffRows : ",e);
			}
		}finally{
			// Close the statement and the result set
			JDBCUtil.close(statement,rs);
		}
	}

	/**
	 * Returns an empty string for a null value
	 * @param value
	 * @return value with HTML special characters escaped, or an empty string if it is null
	 */
	
	private String getDispValue(String value) {
		if (value == null)
			value = "";
		return escapeHtml(value);
	}

	/**
	 * Escapes the five HTML special characters. For example, a<b & "c" becomes a&lt;b &amp;
	 * &quot;c&quot;.
	 */
	private static String escapeHtml(String value) {
		// Null passes through unchanged; getDispValue is the form that turns null into an empty
		// string.
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			// The single quote becomes a numeric entity.
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Deletes comparison job executions. When numDays is not negative, the given
	 * ids are replaced by those of executions scheduled more than numDays ago.
	 */
	public String deleteConfigCompareJobs(int numDays, List<String> execIds) {
		// msg stays null when every execution is deleted.
		String msg = null;
		// A non-negative day count discards the given ids. A count of 0 selects every comparison
		// execution scheduled before now.
		if (numDays >= 0) {
			execIds = new ArrayList<String>();
			PreparedStatement statement = null;
			ResultSet result = null;
			try {
				String sql = " select execution_id "
						+ " from "
						+ "mgmt$job_execution_history"
						+ " "
						+ " where job_type='ECMComparison' "
						+ " and scheduled_time < (sysdate - ?) ";
				statement = getDBTransaction().createPreparedStatement(sql, -1);
				statement.setInt(1, numDays);
				result = statement.executeQuery();
				while (result.next()) {
					execIds.add(result.getString(1));
				}
			} catch (SQLException sqlEx) {
				s_log.severe("Error occurred while fetching execution ids for last "
						+ numDays, sqlEx);
				LocalizedMessage lmsg = new LocalizedMessage(
						EcmModelNLSUtil.getUiModelString("GET_JOB_EXEC_IDS_EXCEPTION"));
				throw new EMSystemException(MessageType.ERROR, lmsg, lmsg,
						sqlEx);
			} finally {
				JDBCUtil.close(statement, result);
			}
		}
		// Having no ids to delete is reported through the returned message, not through an
		// exception.
		if (execIds == null || execIds.isEmpty()) {
			msg = EcmModelNLSUtil.getUiModelString("NO_EXECUTIONS_TO_DELETE");
		} else {
			CallableStatement statement = null;
			ResultSet result = null;
			List<JobExecution> execs = new ArrayList<JobExecution>();
			ArrayDescriptor execIdDesc = null;
			ARRAY execIdArray = null;
			try {
				// The function's cursor comes back through out parameter 1, and the id array goes
				// in as parameter 2.
				statement = getDBTransaction().createCallableStatement(
						"{? = call ECM_COMPARISON.GET_JOB_EXEC_DETAILS (?)}",
						-1);
				Connection conn = statement.getConnection();
				// The ids are passed as an Oracle array of the RAW16_TABLE collection type, built
				// on the statement's own connection.
				execIdDesc = ArrayDescriptor.createDescriptor("RAW16_TABLE",
						conn);
				execIdArray = new ARRAY(execIdDesc, conn,
						(String[]) execIds.toArray(new String[execIds.size()]));
				statement.setArray(2, execIdArray);
				// The cursor result is read through getObject and cast to a ResultSet.
				statement.registerOutParameter(1, OracleTypes.CURSOR);
				statement.execute();
				result = (ResultSet) statement.getObject(1);
				while (result.next()) {
					// Each cursor row gives five strings and a timestamp for one JobExecution; the
					// fifth string is upper-cased.
					JobExecution je = new JobExecution(result.getString(1),
							result.getString(2), result.getString(3), result
									.getString(4), result.getString(5)
									.toUpperCase(), result.getTimestamp(6));
					execs.add(je);
				}
				// A partial failure returns a message with the count and names of the jobs not
				// deleted; a full success leaves msg null.
				JobDeleteResult deleteResult = EcmModelUtil
						.deleteJobExecutions(execs);
				if (deleteResult != null && deleteResult.getErrorCount() > 0) {
					Object[] args = { deleteResult.getErrorCount(),
							deleteResult.getErrorJobNamesAsString() };
					msg = EcmModelNLSUtil.getUiModelString(
							"ERR_JOBS_WERE_NOT_DELETED",args);
				}
			} catch (SQLException sqlEx) {
				s_log.severe("Error occurred while fetching execution ids for last "
						+ numDays, sqlEx);
				LocalizedMessage lmsg = new LocalizedMessage(
						EcmModelNLSUtil
								.getUiModelString("DELETE_COMPARE_JOB_EXCEPTION"));
				throw new EMSystemException(MessageType.ERROR, lmsg, lmsg,
						sqlEx);
			} finally {
				JDBCUtil.close(statement, result);
			}
		}
		return msg;
	}
}
