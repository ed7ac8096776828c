/*
 * Holds the Traditional Chinese wording for the zh_TW locale, under the same keys and in the same
 * order as the zh_CN bundle. It covers the step names, progress messages and logged parameter
 * values of a consolidation scenario analysis job. ResourceBundle.getBundle selects this class for
 * a zh_TW locale, and ListResourceBundle turns the pairs from getContents into its lookup table.
 * Argument slots such as {0} follow java.text.MessageFormat syntax.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * Callers read entries through inherited methods such as getString. A lookup that misses here
 * falls back to any parent bundle, and it ends in MissingResourceException if no bundle has the
 * key.
 */
public class CpaPlanAnalysisJobMsg_zh_TW extends ListResourceBundle
{
  /**
   * Rows are key/value pairs and both must be non-null, since a null in either makes table
   * building throw NullPointerException. The wording may place slots in a different order than the
   * zh_CN text: for insertRecord with the arguments "T" and "R", this file yields 在 T 中已插入一筆 R
   * 的記錄, while zh_CN yields 已在R的T中插入记录. A key spelled differently from what callers request is
   * never found here and falls back to any parent bundle.
   */
  static final Object[][] contents =
  {
    { "CpaScenarioAnalysis"         , "合併規劃情況分析" },
    { "doAnalysis"                  , "情況分析" },
    { "prepareForAnalysis"          , "準備分析" },
    { "evalDatabaseRules"           , "評估資料庫規則" },
    { "evalOneDatabaseRules"        , "評估資料庫的規則" },
    { "evalOneDatabasePlanRules"    , "在情況相關資訊環境中評估資料庫的規則" },
    { "evalPlanRules"               , "評估情況規則" },
    { "calcSrcResReq"               , "計算來源伺服器的資源需求" },
    { "calcDestResReq"              , "計算目的地伺服器的資源使用狀況" },
    { "doScenarioAnalysis"          , "執行情況分析" },
    { "AnalysisCompleted"           , "完成分析" },
    { "AnalysisFailed"              , "處理分析失敗" },
    { "planID"                      , "情況識別號碼" },
    { "returnValue"                 , "傳回值: {0}" },
    { "consideredResource"          , "列入考慮的資源 {0}: {1}" },
    { "mappedResource"              , "對應之列入考慮的資源 {0}: {1}" },
    { "updateRscReq"                , "將 {0} 更新為資源需求總數 {1}" },
    { "totalRscReq"                 , "資源 {0} 的需求總數為 {1}" },
    { "totalRscUsage"               , "資源 {0} 的使用總數為 {1}" },
    { "consideredRscReqCap"         , "列入考慮的資源 {0}: {1}, 要求的容量: {2}" },
    { "consideredRscReqMax"         , "列入考慮的資源 {0}: {1}, 伺服器層次每小時的最大要求容量: {2}" },
    { "forResource"                 , "針對資源 {0}" },
    { "upcateCapacity"              , "將 {0} 更新為找到的容量 {1}" },
    { "sourceServerProcessed"       , "已處理來源伺服器 {0} 的目標伺服器索引 {1} 名稱 {2}." },  
    { "skipServer"                  , "已經處理, 略過來源伺服器 {0}" },
    { "consolidateServer"           , "合併來源伺服器 {0}" },
    { "indexFittingTarget"          , "找到適合目標的索引: {0}" },
    { "fitUpdateTarget"             , "調整並更新目標伺服器預計使用狀況" },
    { "addSourceInTarget"           , "新增目標伺服器對應清單中的來源伺服器" },
    { "noFittingFound"              , "找不到適合的目標" },
    { "addNewServer"                , "新增伺服器" },
    { "addNewSharedServer"          , "新增共用伺服器" },
    { "fitSourceInNewTarget"        , "調整新伺服器中的來源伺服器" }, 
    { "rscReqExceedLimit"           , "資源需求超出小時限制 {0}"},
    { "rscReqWithinLimit"           , "資源需求在項目限制 {0} 內"},
    { "cannotConsolidateSource"     , "無法合併來源伺服器 {0}" },  
    { "insertRecord"                , "在 {0} 中已插入一筆 {1} 的記錄"},
    { "fitInNewServer"              , "已調整新伺服器"},
    { "finishConsolidation"         , "已完成合併來源伺服器"},
    { "updateAnalysisStatus"        , "更新分析狀態為: {0}"},
    { "p_item_id"                   , "資源 ID 參數: {0}" },
    { "p_mapping_item_id"           , "對應的資源 ID 參數: {0}" },
    { "p_plan_id"                   , "情況 ID 參數: {0}" },
    { "project_id"                  , "專案 ID 參數: {0}" },
    { "p_job_id"                    , "工作 ID: {0}" },
    { "p_job_name"                  , "工作名稱: {0}" },
    { "p_job_execution_id"          , "工作執行 ID 參數: {0}" },
    { "p_job_step_id"               , "工作步驟 ID 參數: {0}" },
    { "usage_measurement"           , "使用狀況測量參數: {0}" },
    { "applicable_dates"            , "適用的日期參數: {0}" },
    { "aggregation_method"          , "聚總方法參數: {0}" },
    { "start_date"                  , "開始日期參數: {0}" },
    { "end_date"                    , "結束日期參數: {0}" },
    { "l_plan_type"                 , "情況類型參數: {0}" },
    { "l_use_template_flag"         , "使用樣板旗標參數: {0}" },
    { "l_template_type"             , "樣板類型參數: {0}" },
    { "l_use_new_server_flag"       , "使用新伺服器旗標參數: {0}" },
    { "l_targets"                   , "目的地伺服器數目: {0}" },
    { "l_sources"                   , "來源伺服器數目: {0}" },
    { "l_ratio"                     , "合併比例: {0}" },
    { "l_total_points"              , "檢查點總數: {0}" },
    { "l_not_ok_points"             , "違規點: {0}" },
    { "l_confidence"                , "合併信任: {0}" },
    { "l_violation"                 , "違規: {0}" },
    { "l_exception"                 , "異常狀況: {0}" },
    { "l_manual_mappings"           , "手動對應: {0}" },
    { "l_cat_target_guid"           , "目標 Guid: {0}" },
    { "l_target_server_name"        , "目的地伺服器名稱: {0}" },
    { "l_use_all_targets_flag"      , "使用所有目標旗標參數: {0}" },
    { "l_targets_shared"            , "目標共用參數: {0}" },
    { "l_reason"                    , "合併異常狀況原因: {0}" },
  };

  @Override
public Object[][] getContents()
  {
    // The first lookup copies these pairs into a cached map, so changing a row of the array
    // afterwards has no effect on the messages returned.
    return contents;
  }
}
