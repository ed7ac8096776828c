/*
 * Supplies the Japanese texts for the cba services messages as a Java ListResourceBundle. The _ja
 * suffix on the class name lets ResourceBundle.getBundle choose it for a Japanese locale. The
 * library pulls the key/value rows through getContents and builds its lookup table from them. A
 * key missing here falls back to the parent bundle in the chain.
 */
package oracle.sysman.cat.cba.services.rsc;

import java.util.ListResourceBundle;

/**
 * Resource bundle for cba services messages
 *
 */

public class CbaServicesMsg_ja extends ListResourceBundle
{
  /**
   * Pairs each message key with its Japanese text, and a lookup by the same key returns the same
   * message in another language bundle. Placeholders such as {0} use java.text.MessageFormat
   * syntax: with argument X, COST_CENTER_ERROR becomes コスト・センター"X"は存在しません。 The trailing space
   * after several success and failure texts is kept as part of the value.
   */
  static final Object[][] contents =
    {
      {"USAGE_MODE_HEADER",          "使用モード"},
      {"ENTITY_TYPE_ERROR",          "エンティティ・タイプ\"{0}\"はサポートされていません。"},
      {"CHARGE_PLAN_ERROR",          "\"{0}\"は有効なチャージ・プランではありません。"},
      {"USAGE_MODE_ERROR",          "使用モード\"{0}\"はサポートされていません。"},
      {"OPTIONS_ERROR",          "オプションが無効です。正しいフラグを使用してください。"},
      {"EM_ENTITY_ERROR",          "エンティティが無効です。入力パラメータを確認してください。"},
      {"CBA_ENTITY_ERROR",          "エンティティが無効です。エンティティはチャージバックに追加されていません。入力パラメータを確認してください。"},
      {"DUPLICATE_ENTITY_ERROR",   "エンティティはすでにチャージバック内に存在します。入力パラメータを確認してください。"},
      {"ACTION_CANNOT_BE_PROCESSED", "このアクションは処理できません。"},
      {"USAGE_MODE_ISSUE", "この使用モードではエンティティを追加できません。"},
      {"CHARGEBACK_NOT_EXISTS",          "チャージバック・プラグインが構成されていません。"},
      {"USER_PRIVILEGE_ERROR",          "現行ユーザーには上の操作を実行するための十分な権限がありません。"},
      {"NO_CHARGE_PLAN_ERROR",          "エンティティ\"{0}\"に関連付けられているチャージ・プランはありません。"},
      {"NO_COST_CENTER_ERROR",          "エンティティ\"{0}\"に関連付けられているコスト・センターはありません。"},
      {"CHARGE_PLAN_HEADER",          "チャージ・プラン名"},
      {"DESCRIPTION_HEADER",          "説明"},
      {"COST_CENTER_HEADER",          "コスト・センター名"},
      {"PARENT_HEADER",          "親"},
      {"CHILDREN_HEADER",          "子"},
      {"TOP_HEADER",          "階層"},
      {"LEAF_HEADER",          "リーフ・ノード"},
      {"COST_CENTER_ERROR",          "コスト・センター\"{0}\"は存在しません。"},
      {"INVALID_TARGET_TYPE_NAME_ERROR",         "ターゲット・タイプ\"{0}\"はEnterprise Managerに存在しません。"},
      {"CB_SUPPORT_ALREADY_AVLBL_ERROR",          "ターゲット・タイプ\"{0}\"はチャージバックですでにサポートされています。"},
      {"ADD_CHARGEBACK_ENTITY_SUCCESS_MSG",          "エンティティ\"{0}\"はチャージバックに正常に追加されました。 "},
      {"ADD_CHARGEBACK_ENTITIES_SUCCESS_MSG",          "エンティティ\"{0}\"はチャージバックに正常に追加されました。 "},
      {"ADD_CHARGEBACK_ENTITY_FAILURE_MSG",          "エンティティ\"{0}\"はチャージバックに追加されていません。 "},
      {"REMOVE_CHARGEBACK_ENTITY_SUCCESS_MSG",          "エンティティ\"{0}\"とその子エンティティ(存在する場合)はチャージバックから正常に削除されました。 "},
      {"REMOVE_CHARGEBACK_ENTITY_FAILURE_MSG",          "エンティティ\"{0}\"はチャージバックから削除されていません。 "},
      {"ASSIGN_CHARGE_PLAN_SUCCESS_MSG",          "チャージ・プラン\"{0}\"は正常に割り当てられました。 "},
      {"ASSIGN_CHARGE_PLAN_FAILURE_MSG",          "チャージ・プラン\"{0}\"は割り当てられていません。 "},
      {"UNASSIGN_CHARGE_PLAN_SUCCESS_MSG",          "チャージ・プラン\"{0}\"は正常に割当て解除されました。 "},
      {"UNASSIGN_CHARGE_PLAN_FAILURE_MSG",          "エンティティ\"{0}\"のチャージ・プランは割当て解除されていません。 "},
      {"ASSIGN_COST_CENTER_SUCCESS_MSG",          "コスト・センター\"{0}\"は正常に割り当てられました。 "},
      {"ASSIGN_COST_CENTER_FAILURE_MSG",          "コスト・センター\"{0}\"は割り当てられていません。 "},
      {"UNASSIGN_COST_CENTER_SUCCESS_MSG",          "コスト・センター\"{0}\"は正常に割当て解除されました。 "},
      {"UNASSIGN_COST_CENTER_FAILURE_MSG",          "エンティティ\"{0}\"のコスト・センターは割当て解除されていません。 "},
      {"MULTIPLE_ENTITIES_ERROR",   "指定したエンティティ名とエンティティ・タイプのエンティティが複数存在します。下のリストから正しいエンティティを選択し、entityGuidを入力パラメータとして指定して操作を再度実行してください。"},
      {"NO_PARENT_MSG",          "コスト・センター\"{0}\"には親が存在しません。"},
      {"NO_CHILDREN_MSG",          "コスト・センター\"{0}\"には子が存在しません。"},
      {"NO_COST_CENTERS_MSG",          "コスト・センターが存在しません。"},
      {"NO_PARENT", "親なし"},
      {"NOT_APPLICABLE", "適用なし"},
      {"NO_COST_CENTER", "コスト・センターが関連付けられていません"},
      {"NO_CHARGE_PLAN", "チャージ・プランが関連付けられていません"},
      {"CBA_ASSIGN_UNASSIGN_ERROR",          "入力が無効です。入力パラメータを確認してください。"}
    };

  /**
   * Returns the contents of this ResourceBundle.
   *
   * @return  an array of Object arrays, where each inner array is a pair of a key and a value
   */

  @Override
  public Object[][] getContents()
  {
    // Hands back the static table as is. ListResourceBundle consumes it once when the bundle first
    // resolves a key and caches the resulting key-to-text map for later lookups.
    return contents;
  }
}
