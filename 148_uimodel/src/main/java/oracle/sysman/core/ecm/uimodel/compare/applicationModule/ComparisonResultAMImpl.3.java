package oracle.sysman.core.ecm.uimodel.compare.applicationModule;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.jbo.Row;
import oracle.jbo.ViewCriteria;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonResultAM;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonAllColumnResDetailVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonConfigResultSummaryVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.SysComparisonConfigResultSummaryVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ToplevelTableResultVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Application module implementation for comparison results.
 */
public class ComparisonResultAMImpl extends EMApplicationModuleImpl implements ComparisonResultAM {
  private static final Logger s_log = Logger.getLogger(ComparisonResultAMImpl.class.getName());

  private String m_selectedTreeNodeName = null;
  
  

    private static final String COMPARE_ACTIVITY_JOB_EXEC_FILTER = " EXECUTION_ID = ? ";
    /**
     * Case-insensitive substring match: "abc" matches any name containing ABC, abc or Abc.
     */
    private static final String COMPARE_ACTIVITY_JOB_NAME_FILTER = " UPPER(compare_name) like UPPER('%' ||?|| '%') ";
    private static final String COMPARE_ACTIVITY_OWNER_FILTER = " UPPER(JOB_OWNER) like UPPER('%' ||?|| '%') ";
    private static final String COMPARE_ACTIVITY_TARGET_TYPE_FILTER = " lhs_target_type = ? ";
    private static final String COMPARE_ACTIVITY_TARGET_FILTER = " UPPER(lhs_target_name) like UPPER('%' ||?|| '%') ";
    
    private static final String COMPARE_ACTIVITY_STATUS_FILTER = " STATUS = ? ";
    
    /**
     * The bind is a number of days back from the current date; 7 keeps jobs scheduled within the
     * last week.
     */
    private static final String COMPARE_ACTIVITY_SCHEDULED_TIME_FILTER = " SCHEDULED_TIME  >= (SYSDATE - ?) ";
    
    private static final String COMPARE_ACTIVITY_ORDER_BY_CLAUSE = " order by compare_time desc";
    
    private static final String AND = " AND ";

    /**
     * Bind order is: two snapshot ids, where the first non-null one must match the entry's
     * snapshot; the override snapshot id; the collection type; the target type; the snapshot type.
     * The override table is outer-joined, so its OVERALL_STATUS wins when a row exists and the
     * entry's own status is used otherwise.
     */
    private static final String COMP_KEY_COLUMN_RESULT_QUERY = "        SELECT  ComparisonDeltaEntryEO.COLLECTION_TYPE as CollectionType,  \n               ComparisonDeltaEntryEO.COMP_DELTA_ENTRY_ID ,  \n               ComparisonDeltaEntryEO.COMP_DELTA_SNAP_ID,  \n               ComparisonDeltaEntryEO.STATUS,  \n               nvl(ComparisonDeltaEntryEO1.OVERALL_STATUS, ComparisonDeltaEntryEO.OVERALL_STATUS) as OverallStatus,  \n               ComparisonDeltaKeyEO.COLUMN_TYPE,  \n               ComparisonDeltaKeyEO.COMP_DELTA_ENTRY_ID AS COMP_DELTA_ENTRY_ID1,  \n               ComparisonDeltaKeyEO.KEY_COLUMN_NAME as KeyColumnName ,  \n               ComparisonDeltaKeyEO.LEFT_KEY_VALUE as LeftKeyValue,  \n               ComparisonDeltaKeyEO.RIGHT_KEY_VALUE as RightKeyValue,  \n               SnapshotAllTableColumnEO.COL_ORDER,  \n               SnapshotAllTableColumnEO.TARGET_TYPE,  \n               SnapshotAllTableColumnEO.SNAPSHOT_TYPE,  \n               SnapshotAllTableColumnEO.TABLE_NAME,  \n               SnapshotAllTableColumnEO.NAME,  \n               SnapshotAllTableColumnEO.COMPARE_UI_ON,  \n               SnapshotAllTableColumnEO.METADATA_ID as MetadataId,  \n               SnapshotAllTableColumnEO.UI_NAME as UiName,  \n               SnapshotAllTableColumnEO.UI_ON            \n        FROM EM_ECM_COMP_DELTA_ENTRY ComparisonDeltaEntryEO, EM_ECM_COMP_DELTA_KEY ComparisonDeltaKeyEO, MGMT_ECM_MD_ALL_TBL_COLUMNS SnapshotAllTableColumnEO,  EM_ECM_COMP_DELTA_CI_OVERRIDE ComparisonDeltaEntryEO1  \n        WHERE       \n      \n        nvl(?, ?)  = ComparisonDeltaEntryEO.COMP_DELTA_SNAP_ID and          \n        ComparisonDeltaEntryEO1.COMP_DELTA_ENTRY_ID(+) =  \n        ComparisonDeltaEntryEO.COMP_DELTA_ENTRY_ID and  \n        ComparisonDeltaEntryEO1.COMP_DELTA_SNAP_ID(+) =  \n        ?  and  \n        ComparisonDeltaEntryEO1.COLLECTION_TYPE(+) =  \n        ComparisonDeltaEntryEO.COLLECTION_TYPE and  \n        ComparisonDeltaEntryEO.COLLECTION_TYPE = ? and         \n        ComparisonDeltaEntryEO.COMP_DELTA_ENTRY_ID = ComparisonDeltaKeyEO.COMP_DELTA_ENTRY_ID and  \n        ComparisonDeltaKeyEO.KEY_COLUMN_NAME = SnapshotAllTableColumnEO.NAME and  \n        SnapshotAllTableColumnEO.TABLE_NAME = ComparisonDeltaEntryEO.COLLECTION_TYPE AND  \n        SnapshotAllTableColumnEO.TARGET_TYPE = ? AND\n        SnapshotAllTableColumnEO.SNAPSHOT_TYPE = ? AND\n        SnapshotAllTableColumnEO.UI_ON = 'Y' and  \n        SnapshotAllTableColumnEO.COMPARE_UI_ON = 'Y' order by ComparisonDeltaEntryEO1.OVERALL_STATUS, ComparisonDeltaEntryEO.OVERALL_STATUS,COMP_DELTA_ENTRY_ID,COL_ORDER";
    private static final String COMP_KEY_COLUMN_RESULT_QUERY_ONLY_DIFFS = " OverallStatus IN ('DIFFERENT', 'LEFT_ONLY', 'RIGHT_ONLY','OUT_OF_RANGE') ";
    private static final String COMP_KEY_COLUMN_RESULT_QUERY_NO_IGNORES = " OverallStatus <> 'IGNORED' ";
    /**
     * Parameter index of the single comp_result_id placeholder in the report queries.
     */
    private static final int COMP_RESULT_ID_IN = 1;
    private static final String S_FLATDIFF_RESULTS_BY_COMP_RESID = "SELECT \n diff_type, ROOT_TARGET_TYPE, ROOT_DISPLAY_TYPE, TARGET_TYPE, DISPLAY_TYPE, SNAPSHOT_TYPE, DISPLAY_SNAPSHOT, CONFIG_ITEM, DISPLAY_CONFIG_ITEM, \nENTRY_ID, KEY_VALUES, ATTR_COL_NAME, DISPLAY_ATTR_COL_NAME, ROOT_FIRST_TARGET, FIRST_TARGET, \nFIRST_CONFIG_TYPE, FIRST_ATTR_VALUE, ROOT_SECOND_TARGET, SECOND_TARGET, SECOND_CONFIG_TYPE, SECOND_ATTR_VALUE \nFROM mgmt$ecm_cmp_rpt_non_ccs_dtls where comp_result_id = ? \n ";
    /**
     * Keeps only rows where both the data-source-level and the attribute-level diff type show a
     * difference or a one-sided entry.
     */
    private static final String S_CCSDSDIFFSUMM_RESULTS_BY_COMP_RESID = "select ROOT_TARGET_TYPE, TARGET_TYPE,CONFIG_ITEM, ATTR_COL_NAME,DISPLAY_ATTR_COL_NAME,FIRST_CONFIG_TYPE,SECOND_CONFIG_TYPE,ROOT_FIRST_TARGET, FIRST_TARGET, ROOT_SECOND_TARGET,SECOND_TARGET, FIRST_ATTR_VALUE, SECOND_ATTR_VALUE, SNAPSHOT_TYPE, CCS_DS,DISPLAY_SNAPSHOT,CCS_DS_ATTR_DIFF_TYPE, ATTR_DIFF_TYPE FROM mgmt$ecm_cmp_rpt_ccs_ds_dtls WHERE comp_result_id = ?  AND CCS_DS_ATTR_DIFF_TYPE IN ('DIFFERENT', 'FIRST_ONLY', 'SECOND_ONLY') and ATTR_DIFF_TYPE IN ('DIFFERENT', 'FIRST_ONLY', 'SECOND_ONLY') ORDER BY snapshot_type,ccs_ds, root_first_target, root_second_target, first_target, second_target,attr_col_name";
    private static final String S_CCSDIFF_RESULTS_BY_COMP_RESID = "select ROOT_TARGET_TYPE, TARGET_TYPE,CONFIG_ITEM, ATTR_COL_NAME, FIRST_CONFIG_TYPE,SECOND_CONFIG_TYPE,ROOT_FIRST_TARGET, FIRST_TARGET, ROOT_SECOND_TARGET, SECOND_TARGET, FIRST_ATTR_VALUE, SECOND_ATTR_VALUE, SNAPSHOT_TYPE, CCS_DS, DISPLAY_SNAPSHOT, PATH, PARSED_DIFF_TYPE FROM mgmt$ecm_cmp_rpt_ccs_pd_diffs WHERE comp_result_id = ? ORDER BY snapshot_type,ccs_ds, root_first_target, root_second_target, first_target, second_target, path_order, attr_col_order";
    private static final String COMP_RESULT_ID_COL_NAME = "comp_result_id";
    private static final String LHS_TARGET_NAME_COL_NAME = "lhs_target_name";
    private static final String RHS_TARGET_NAME_COL_NAME = "rhs_target_name";
    private static final String ME_TYPE_COL_NAME = "ME_TYPE";
    private static final String ME_TYPE_TARGET = "TARGET";
    private static final String GET_COMP_RESULT_IDS_BY_EXEC_ID = "select comp_result_id from em_ecm_comp_result where job_execution_id = ? ";
    /**
     * Only results with status 'Y' and top-level config results are returned, meaning rows with no
     * left or right parent. The target type comes from whichever side's config entity is present.
     */
    private static final String GET_TGT_NAMES_FOR_JOB_EXEC_ID = "SELECT res.comp_result_id AS comp_result_id,\n  (SELECT TARGET_NAME\n  FROM EM_ECM_COMP_CONFIG_ENTITY\n  WHERE CONFIG_ENTITY_ID = ccres.LEFT_CONFIG_ENTITY_ID\n  ) AS lhs_target_name,\n  (SELECT TARGET_NAME\n  FROM EM_ECM_COMP_CONFIG_ENTITY\n  WHERE CONFIG_ENTITY_ID = ccres.RIGHT_CONFIG_ENTITY_ID\n  ) AS rhs_target_name,\n  targetTypes.ME_CLASS as ME_TYPE\n FROM EM_ECM_COMP_RESULT res,\n  EM_ECM_COMP_CONFIG_ENTITY cce,\n  EM_ECM_COMP_CONFIG_RESULT ccres,\n  mgmt_target_types targetTypes\n WHERE res.STATUS                                                   = 'Y'\n AND ccres.comp_result_id                                           = res.comp_result_id\n AND ccres.left_parent_entity_id                                   IS NULL\n AND ccres.right_parent_entity_id                                  IS NULL\n AND NVL(ccres.left_config_entity_id, ccres.right_config_entity_id) = cce.config_entity_id\n AND targetTypes.TARGET_TYPE                                        = cce.TARGET_TYPE AND res.job_execution_id = ? ";
    private static final String INVALID_JOB_EXEC_ID = "INVALID_JOB_EXEC_ID";
    private static final String NO_COMP_JOBS_FOUND = "NO_COMP_JOBS_FOUND";
    private static final String EXCEL_FILE_NAME_SEPARATOR = " - ";
    private static final String EXCEL_FILE_EXTN = ".xls";
    private static final String EXPORT_COMPARE_RESULT_EXCEPTION = "EXPORT_COMPARE_RESULT_EXCEPTION";

    
  @Override
  public void setCompareResultContext(Number comparisonResId, Number compConfigResultId) {
    // A null result id returns early and leaves both view objects as they were.
    if (comparisonResId == null)
      return;

    ComparisonConfigResultSummaryVOImpl vo = getComparisonConfigResultSummary1();
    if (compConfigResultId != null) {
      vo.setApplyViewCriteriaName("ComparisonConfigResultSummaryVOCriteria", false);
      vo.setcompResultId(comparisonResId);
      vo.setcompConfigResultId(new Number(new Number(compConfigResultId.intValue())));
    }
    else {
      vo.setcompResultId(comparisonResId);
    }

    vo.executeQuery();
    // With no config result id given, no view criteria was applied, and the loop walks every row
    // so the last row's CompConfigResultId wins. If no rows come back, the id stays null and the
    // top-level table is emptied below.
    if (compConfigResultId == null) {
      while (vo.hasNext()) {
        Row row = vo.next();
        compConfigResultId = (Number)row.getAttribute("CompConfigResultId");
      }
    }

    ToplevelTableResultVOImpl topTbl = (ToplevelTableResultVOImpl)getToplevelTableResult1();
    if (compConfigResultId != null) {
      topTbl.setcompConfigResId(new Number(compConfigResultId.intValue()));
      topTbl.executeQuery();
      if (topTbl.hasNext()) {
        // Makes the first top-level row current when any row exists.
        topTbl.first();
      }
    }
    else {
      topTbl.executeEmptyRowSet();
    }
  }

  private final static String JOB_EXISTS_QUERY = "select 1 from MGMT$JOB_EXECUTION_HISTORY  where execution_id = ? ";

  /**
   * Returns true if job exists ; false otherwise
   */
  public boolean checkJobExists(String jobExecId) {
    PreparedStatement statement = null;
    ResultSet rs = null;

    boolean isJobExists = false;
    try {
      statement = getDBTransaction().createPreparedStatement(JOB_EXISTS_QUERY, -1);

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
      // Runs on every path, so the statement and result set are closed even after an exception.
      JDBCUtil.close(statement, rs);
    }
    return isJobExists;
  } //end of checkJobExists method

  public String getSelectedTreeNodeName(){
    return this.m_selectedTreeNodeName;
  }

  @Override
  public void setSystemCompareResContext(Number comparisonResId) {
    SysComparisonConfigResultSummaryVOImpl summVo = getSysComparisonConfigResultSummary1();
    if (comparisonResId == null) {
      return;
    }

    summVo.setcompResultId(new Number(comparisonResId.intValue()));
    // The bind is set before the criteria is applied and the query run. A null id returns before
    // any of this, so the view object keeps its old rows.
    summVo.setApplyViewCriteriaName("SysComparisonConfigResultSummaryVOCriteria", false);
    summVo.executeQuery();
  }

  public void applyBlankMasterSelection() {
    ComparisonAllColumnResDetailVOImpl vo = getComparisonAllColumnResDetail1();
    vo.executeEmptyRowSet();
  }
  
   private String getResultsFilterType(boolean showDiffsOnly, boolean showIgnoresAlso){
    String resultsFilterType = "RESULTS_FILTER_TYPE_ALL";
    
    // Diffs-only takes precedence over showing ignores. When both flags are false, every result is
    // shown.
    if(showDiffsOnly){
        resultsFilterType = "RESULTS_FILTER_TYPE_DIFFS_ONLY";    
    }else if(showIgnoresAlso){
        resultsFilterType = "RESULTS_FILTER_TYPE_ALL_W_IGNORES";        
    }
    return resultsFilterType;
  }

  public void applyFilterToDetails(String transConfigPropName, String transLeftValue, String transRightValue, String collType, 
    Number compDeltaEntryId, Raw metadataId,    
    Number compDeltaSnapId, Number refCompDeltaSnapId, boolean showDiffsOnly, boolean showIgnoresAlso){
        
    // Reorders the arguments for applyMasterSelection, which takes the filter text values last.
    applyMasterSelection(collType, compDeltaEntryId, metadataId, compDeltaSnapId, refCompDeltaSnapId, showDiffsOnly, showIgnoresAlso, transConfigPropName, transLeftValue, transRightValue);
  }
  
  public void applyMasterSelection(String collType, Number compDeltaEntryId, Raw metadataId, Number compDeltaSnapId, 
                                   Number refCompDeltaSnapId, boolean showDiffsOnly, boolean showIgnoresAlso, String transConfigPropName,
                                   String transLeftValue, String transRightValue) {
    
    String resultsFilterType = getResultsFilterType(showDiffsOnly, showIgnoresAlso);                                 
                                       
    ComparisonAllColumnResDetailVOImpl vo = getComparisonAllColumnResDetail1();

    vo.setcollectionType(collType);
    vo.setmetadataId(metadataId);
    if(compDeltaEntryId != null){
      vo.setcompDeltaEntryId(new Number(compDeltaEntryId.intValue()));
      // All four criteria are removed before one is reapplied. This stops criteria from an earlier
      // selection from stacking on the new query. The in-memory filter is also reset so old filter
      // values do not carry over.
      vo.removeApplyViewCriteriaName("ComparisonAllColumnResDetailDiffOnlyVC");
      vo.removeApplyViewCriteriaName("ComparisonAllColumnResDetailWIgnoresVC");
      vo.removeApplyViewCriteriaName("ComparisonAllColumnResDetailVOCriteria");
      vo.removeApplyViewCriteriaName("ComparisonAllColumnResDetailVOCriteriaFilter");
      ViewCriteria inMem = vo.getViewCriteria("ComparisonAllColumnResDetailVOCriteriaFilter");
      inMem.resetCriteria();      
      if("RESULTS_FILTER_TYPE_DIFFS_ONLY".equals(resultsFilterType)){
        vo.setApplyViewCriteriaName("ComparisonAllColumnResDetailDiffOnlyVC", false);
      }else if("RESULTS_FILTER_TYPE_ALL_W_IGNORES".equals(resultsFilterType)){
        vo.setApplyViewCriteriaName("ComparisonAllColumnResDetailWIgnoresVC", false);
      }else {
        vo.setApplyViewCriteriaName("ComparisonAllColumnResDetailVOCriteria", false);      
      }  
      
      vo.setConfigPropertyUiName(transConfigPropName);
      vo.setLeftConfigPropValue(transLeftValue);
      vo.setRightConfigPropValue(transRightValue);
      
      // The text filter is added to the base criteria, not put in its place, and only when at
      // least one of the three values is non-null.
      if(transConfigPropName != null || transLeftValue != null || transRightValue != null ){
       vo.setApplyViewCriteriaName("ComparisonAllColumnResDetailVOCriteriaFilter", true); 
      }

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
    // Builds one clause per entry from the template, joined with AND. Each entry gets its own bind
    // names by suffixing the placeholders with its index, so two entries give "template(bcol0,
    // blval0, brval0) AND template(bcol1, blval1, brval1)". A null vo or list does nothing, and an
    // empty list leaves the existing where clause as it was.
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
        // A null left or right value defines no blval or brval bind for that entry; only the
        // column bind is always defined. Each entry must hold at least three elements.
        if(kvPair[1] != null){
          vo.defineNamedWhereClauseParam("blval"+i, null, null);
          vo.setNamedWhereClauseParam("blval"+i, kvPair[1]);        
        }
        if(kvPair[2] != null){
          vo.defineNamedWhereClauseParam("brval"+i, null, null);
          vo.setNamedWhereClauseParam("brval"+i, kvPair[2]);        
        }          
      
        // replaceAll treats the placeholders as regular expressions and replaces every occurrence.
        // The template is re-read on each pass, so suffixes never stack, and index 10 gives
        // bcol10, not bcol010.
        String repl1 = clauseTemplate.replaceAll("bcol", "bcol"+i);    
        String repl2 = repl1.replaceAll("blval", "blval"+i);                     
        dynamicWhereClauseStr = dynamicWhereClauseStr + repl2.replaceAll("brval", "brval"+i);          
      }  
      if(dynamicWhereClauseStr.trim().length()>0){
        vo.setWhereClause(dynamicWhereClauseStr);            
      }    
    }
  }  
 
}
