/*
 * Maps the data loader's message keys to Japanese text for lookup through ResourceBundle. The _ja
 * suffix on the class name is what lets getBundle choose it for a Japanese locale.
 * ListResourceBundle calls getContents once, on the first lookup, and answers later getString
 * calls from the map it built.
 */
package oracle.sysman.cat.rsc;

import java.util.ListResourceBundle;

public class CatETLMsg_ja extends ListResourceBundle {

   /**
    * Holds the same keys as the Italian, Korean and Brazilian Portuguese bundles, so a caller
    * asking for any of these keys gets a label in every one of those locales. A key left out here
    * would resolve through a parent bundle instead. The two longest rows are the job-deletion
    * warnings.
    */
   static final Object[][] contents = {
      {"cbaETL", "チャージバック・データ・ローダー"},
      {"cpaETL", "統合プランナ・データ・ローダー"},
      {"init", "データ・ローダーの初期化"},
      {"populateLOVs", "LOVアイテムのロード"},
      {"syncTargetAttrLib", "ライブラリ属性の同期"},
      {"loadTimeDim", "時間ディメンションのロード"},
      {"loadEMUsers", "EMユーザーとユーザー・コスト・センターのロード"},
      {"loadTargetDim", "ターゲット・ディメンションのロード"},
      {"loadChargeItems", "チャージ・アイテムのロード"},
      {"updChargeAssocs", "チャージ関連の更新"},
      {"updConsumerAssocs", "コンシューマ関連の更新"},
      {"syncDeactivatedTgts", "非アクティブ化されたターゲットの同期"},
      {"initDataRollup", "ターゲット・データ収集の初期化"},
      {"hourlyDataRollup", "毎時ファクトのロード"},
      {"dailyDataRollup", "日次ファクトのロード"},
      {"initUsageDataRollup", "ターゲット使用状況データ収集の初期化"},
      {"hourlyUsageDataRollup", "使用状況データの毎時ファクトへのロード"},
      {"dailyUsageDataRollup", "使用状況データの日次ファクトへのロード"},
      {"updChargePeriodStatus", "チャージ期間ステータスの更新"},
      {"process", "データのロード"},
      {"hadWork", "新規データあり"},
      {"doETL", "ファクト・アイテムのロード"},
      {"doAwrETL", "AWRファクト・アイテムのロード"},
      {"doDataRollup", "メトリック・ファクト・アイテムのロード"},
      {"doDataPurge", "ファクト・データのパージ"},
      {"evalDatabaseRules", "データベース・ルールの検証"},
      {"evalOneDatabaseRules", "データベースのルールの検証"},
      {"updPrjCollStatus", "プロジェクト収集ステータスの更新"},
      {"doDataAnalysis", "シナリオ分析ジョブの発行"},
      {"diagSummary", "診断サマリー"},
      {"cbaETLDeleteWarning", "このジョブは、チャージバック・アプリケーション・データを収集するために毎日実行される必要があります。チャージバック・アプリケーションで問題が発生するのを防ぐために、ジョブを削除しないことをお薦めします。"},
      {"cpaETLDeleteWarning", "このジョブは、統合プランナ・アプリケーション・データを収集するために発行されました。統合プランナ・アプリケーションで問題が発生するのを防ぐために、ジョブを削除しないことをお薦めします。"},
      {"processCompleted", "データ・ローダーの終了"},
      {"processFailed", "データ・ローダー失敗の処理"},
   };

   @Override
   public Object[][] getContents() {
      // Hands back the shared static table itself, not a new array.
      return contents;
   }
}
