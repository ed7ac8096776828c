/*
 * Supplies Simplified Chinese text for the zh_CN locale, under short identifier keys, for the
 * steps, statuses and logged parameters of a consolidation plan scenario analysis job.
 * ResourceBundle.getBundle chooses this class when the requested locale is zh_CN.
 * ListResourceBundle then calls getContents and builds its lookup table from the returned pairs.
 * Values holding {0}, {1} and so on are patterns in java.text.MessageFormat syntax, and each slot
 * is filled with an argument by its index.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * Lookups go through the inherited getString or getObject. A key absent here is searched in any
 * parent bundle that ResourceBundle links in, and a key found in no bundle raises
 * MissingResourceException.
 */
public class CpaPlanAnalysisJobMsg_zh_CN extends ListResourceBundle
{
  /**
   * Each row is a pair of key then value, and both must be non-null or building the lookup table
   * throws NullPointerException. A repeated key would simply keep the later value. The placeholder
   * index, not its position, picks the argument: updateRscReq puts {1} before {0}, so the
   * arguments "A" and 5 yield 使用资源总需求5更新A. The trailing comma after the last row adds no extra
   * row.
   */
  static final Object[][] contents =
  {
    { "CpaScenarioAnalysis"         , "合并计划程序方案分析" },
    { "doAnalysis"                  , "方案分析" },
    { "prepareForAnalysis"          , "准备分析" },
    { "evalDatabaseRules"           , "评估数据库规则" },
    { "evalOneDatabaseRules"        , "评估数据库规则" },
    { "evalOneDatabasePlanRules"    , "在场景中评估数据库规则" },
    { "evalPlanRules"               , "评估场景规则" },
    { "calcSrcResReq"               , "计算源服务器的资源需求" },
    { "calcDestResReq"              , "计算目标服务器的资源使用情况" },
    { "doScenarioAnalysis"          , "执行方案分析" },
    { "AnalysisCompleted"           , "完成分析" },
    { "AnalysisFailed"              , "处理分析故障" },
    { "planID"                      , "方案标识号" },
    { "returnValue"                 , "返回值: {0}" },
    { "consideredResource"          , "考虑的资源{0}: {1}" },
    { "mappedResource"              , "映射的考虑资源{0}: {1}" },
    { "updateRscReq"                , "使用资源总需求{1}更新{0}" },
    { "totalRscReq"                 , "资源{0}的总需求为{1}" },
    { "totalRscUsage"               , "资源{0}的总用量为{1}" },
    { "consideredRscReqCap"         , "考虑的资源{0}: {1}, 所需容量: {2}" },
    { "consideredRscReqMax"         , "考虑的资源{0}: {1}, 所需的每小时最大服务器级别容量: {2}" },
    { "forResource"                 , "用于资源{0}" },
    { "upcateCapacity"              , "使用找到的容量{1}更新{0}" },
    { "sourceServerProcessed"       , "已针对目标服务器索引{1}名称{2}处理源服务器{0}。" },  
    { "skipServer"                  , "已处理, 跳过源服务器{0}" },
    { "consolidateServer"           , "合并源服务器{0}" },
    { "indexFittingTarget"          , "找到的合适目标的索引: {0}" },
    { "fitUpdateTarget"             , "调整和更新目标服务器预计使用量" },
    { "addSourceInTarget"           , "在目标服务器映射列表中添加源服务器" },
    { "noFittingFound"              , "找不到合适的目标" },
    { "addNewServer"                , "添加新服务器" },
    { "addNewSharedServer"          , "添加新共享服务器" },
    { "fitSourceInNewTarget"        , "调整新服务器中的源服务器" }, 
    { "rscReqExceedLimit"           , "资源需求超出小时限制: {0}"},
    { "rscReqWithinLimit"           , "资源需求在项限制范围内: {0}"},
    { "cannotConsolidateSource"     , "无法合并源服务器{0}" },  
    { "insertRecord"                , "已在{1}的{0}中插入记录" },
    { "fitInNewServer"              , "已在新服务器中调整" },
    { "finishConsolidation"         , "已完成源服务器合并" },
    { "updateAnalysisStatus"        , "将分析状态更新为: {0}" },
    { "p_item_id"                   , "资源 ID 参数: {0}" },
    { "p_mapping_item_id"           , "映射的资源 ID 参数: {0}" },
    { "p_plan_id"                   , "方案 ID 参数: {0}" },
    { "project_id"                  , "项目 ID 参数: {0}" },
    { "p_job_id"                    , "作业 ID: {0}" },
    { "p_job_name"                  , "作业名称: {0}" },
    { "p_job_execution_id"          , "作业执行 ID 参数: {0}" },
    { "p_job_step_id"               , "作业步骤 ID 参数: {0}" },
    { "usage_measurement"           , "使用情况度量参数: {0}" },
    { "applicable_dates"            , "适用的日期参数: {0}" },
    { "aggregation_method"          , "聚集方法参数: {0}" },
    { "start_date"                  , "开始日期参数: {0}" },
    { "end_date"                    , "结束日期参数: {0}" },
    { "l_plan_type"                 , "方案类型参数: {0}" },
    { "l_use_template_flag"         , "使用模板标记参数: {0}" },
    { "l_template_type"             , "模板类型参数: {0}" },
    { "l_use_new_server_flag"       , "使用新服务器标记参数: {0}" },
    { "l_targets"                   , "目标服务器数: {0}" },
    { "l_sources"                   , "源服务器数: {0}" },
    { "l_ratio"                     , "合并比率: {0}" },
    { "l_total_points"              , "总检查点: {0}" },
    { "l_not_ok_points"             , "违规点: {0}" },
    { "l_confidence"                , "合并置信度: {0}" },
    { "l_violation"                 , "违规: {0}" },
    { "l_exception"                 , "异常错误: {0}" },
    { "l_manual_mappings"           , "手动映射: {0}" },
    { "l_cat_target_guid"           , "目标 GUID: {0}" },
    { "l_target_server_name"        , "目标服务器名称: {0}" },
    { "l_use_all_targets_flag"      , "使用所有目标标记参数: {0}" },
    { "l_targets_shared"            , "目标共享参数: {0}" },
    { "l_reason"                    , "发生合并异常错误的原因: {0}" },
  };

  @Override
public Object[][] getContents()
  {
    // ListResourceBundle reads this array once, on the first lookup, and caches the pairs in a
    // map. Later edits to the array's rows therefore do not change what lookups return.
    return contents;
  }
}
