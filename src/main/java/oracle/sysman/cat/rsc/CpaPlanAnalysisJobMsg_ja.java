/*
 * Supplies the Japanese text for the same analysis job messages, resolved by the standard
 * ResourceBundle lookup for a Japanese locale. The keys mirror those of the other language bundles
 * so that any lookup key finds its translation here before falling back to the parent bundle.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

/**
 * 消息资源绑定。
 */
public class CpaPlanAnalysisJobMsg_ja extends ListResourceBundle
{
  /**
   * Word order in Japanese moves some placeholders, but arguments bind by index and not by where
   * the brace sits. For example, "insertRecord" with the arguments TABLE_X and host1 yields
   * "host1のTABLE_Xにレコードを挿入しました", and "updateRscReq" likewise writes {1} before {0}. Callers
   * therefore keep passing arguments in the same order for every language.
   */
  static final Object[][] contents = 
  {
    {"CpaScenarioAnalysis", "統合プランナ・シナリオ分析"}
    ,{"doAnalysis", "シナリオ分析"}
    ,{"prepareForAnalysis", "分析の準備"}
    ,{"evalDatabaseRules", "データベース・ルールの検証"}
    ,{"evalOneDatabaseRules", "データベースのルールの検証"}
    ,{"evalOneDatabasePlanRules", "シナリオ・コンテキストでのデータベースのルールの検証"}
    ,{"evalPlanRules", "シナリオ・ルールの検証"}
    ,{"calcSrcResReq", "ソース・サーバーのリソース要件の計算"}
    ,{"calcDestResReq", "宛先サーバーのリソース使用状況の計算"}
    ,{"doScenarioAnalysis", "シナリオ分析の実行"}
    ,{"AnalysisCompleted", "分析の完了"}
    ,{"AnalysisFailed", "分析失敗の処理"}
    ,{"planID", "シナリオ識別番号"}
    ,{"returnValue", "戻り値: {0}"}
    ,{"consideredResource", "候補リソース{0}: {1}"}
    ,{"mappedResource", "マップされた候補リソース{0}: {1}"}
    ,{"updateRscReq", "合計リソース要件{1}で{0}を更新します"}
    ,{"totalRscReq", "リソース{0}の合計要件は{1}です"}
    ,{"totalRscUsage", "リソース{0}の合計使用量は{1}です"}
    ,{"consideredRscReqCap", "候補リソース{0}: {1}、必須容量: {2}"}
    ,{"consideredRscReqMax", "候補リソース{0}: {1}、時間ごとのサーバーレベルの必須最大容量: {2}"}
    ,{"forResource", "リソース{0}の場合"}
    ,{"upcateCapacity", "検出された容量{1}で{0}を更新します"}
    ,{"sourceServerProcessed", "ソース・サーバー{0}は、ターゲット・サーバー索引{1}、名前{2}に対して処理されました。"}
    ,{"skipServer", "すでに処理され、ソース・サーバー{0}をスキップします"}
    ,{"consolidateServer", "ソース・サーバー{0}を統合します"}
    ,{"indexFittingTarget", "検出された適合ターゲットの索引: {0}"}
    ,{"fitUpdateTarget", "ターゲット・サーバーの予測される使用量を適合および更新します"}
    ,{"addSourceInTarget", "ターゲット・サーバーのマッピング・リストにソース・サーバーを追加します"}
    ,{"noFittingFound", "適合ターゲットが見つかりません"}
    ,{"addNewServer", "新規サーバーを追加します"}
    ,{"addNewSharedServer", "新規共有サーバーを追加します"}
    ,{"fitSourceInNewTarget", "ソース・サーバーを新規サーバーに適合します"}
    ,{"rscReqExceedLimit", "リソース要件が1時間の制限{0}を超えています"}
    ,{"rscReqWithinLimit", "リソース要件はアイテム{0}の制限内です"}
    ,{"cannotConsolidateSource", "ソース・サーバー{0}を統合できませんでした"}
    ,{"insertRecord", "{1}の{0}にレコードを挿入しました"}
    ,{"fitInNewServer", "新規サーバーに適合しました"}
    ,{"finishConsolidation", "ソース・サーバーの統合が終了しました"}
    ,{"updateAnalysisStatus", "更新後の分析ステータス: {0}"}
    ,{"p_item_id", "リソースIDパラメータ: {0}"}
    ,{"p_mapping_item_id", "マップされたリソースIDパラメータ: {0}"}
    ,{"p_plan_id", "シナリオIDパラメータ: {0}"}
    ,{"project_id", "プロジェクトIDパラメータ: {0}"}
    ,{"p_job_id", "ジョブID: {0}"}
    ,{"p_job_name", "ジョブ名: {0}"}
    ,{"p_job_execution_id", "ジョブ実行IDパラメータ: {0}"}
    ,{"p_job_step_id", "ジョブ・ステップIDパラメータ: {0}"}
    ,{"usage_measurement", "使用量測定パラメータ: {0}"}
    ,{"applicable_dates", "適用可能な日付パラメータ: {0}"}
    ,{"aggregation_method", "集計メソッド・パラメータ: {0}"}
    ,{"start_date", "開始日パラメータ: {0}"}
    ,{"end_date", "終了日パラメータ: {0}"}
    ,{"l_plan_type", "シナリオ・タイプ・パラメータ: {0}"}
    ,{"l_use_template_flag", "テンプレート・フラグの使用パラメータ {0}"}
    ,{"l_template_type", "テンプレート・タイプ・パラメータ: {0}"}
    ,{"l_use_new_server_flag", "新規サーバー・フラグの使用パラメータ: {0}"}
    ,{"l_targets", "宛先サーバー数 {0}"}
    ,{"l_sources", "ソース・サーバー数: {0}"}
    ,{"l_ratio", "統合率: {0}"}
    ,{"l_total_points", "合計チェック・ポイント: {0}"}
    ,{"l_not_ok_points", "違反ポイント: {0}"}
    ,{"l_confidence", "統合信頼度: {0}"}
    ,{"l_violation", "違反: {0}"}
    ,{"l_exception", "例外: {0}"}
    ,{"l_manual_mappings", "手動マッピング: {0}"}
    ,{"l_cat_target_guid", "ターゲットGUID: {0}"}
    ,{"l_target_server_name", "宛先サーバー名: {0}"}
    ,{"l_use_all_targets_flag", "すべてのターゲット・フラグの使用パラメータ: {0}"}
    ,{"l_targets_shared", "ターゲット共有パラメータ: {0}"}
    ,{"l_reason", "統合例外の理由: {0}"}
  };
  
  /**
   * 获取消息内容。
   * @return 内容
   */
  public Object[][] getContents() 
  {
     // Returns the shared table itself, which the base class reads on first lookup to build its
     // key-to-text map.
     return contents; 
  }
}
