/*
 * Provides the Japanese texts for the command-generation message keys, picked by
 * ResourceBundle.getBundle for a Japanese locale through the _ja suffix.
 */
package oracle.sysman.cat.cpa.model.makeitso.rsc;

import java.util.ListResourceBundle;

public class CommandGenerationMsg_ja extends ListResourceBundle
{
  /**
   * The tag name <phase> and the values prepare, incremental and final remain untranslated, as the
   * user types them into the migration XML; {0} in the two error texts takes the message argument.
   */
  static final Object[][] contents = {
    {"PLANNER_INPUT_EMPTY", "プランナの入力を空にすることはできません。"},
    {"MIGRATION_TYPE_EMPTY", "移行タイプを空にすることはできません"},
    {"DESTINATION_DATA_EMPTY", "宛先データを空にすることはできません"},
    {"SOURCE_DATABASE_LIST_EMPTY", "ソース・データベース・リストを空にすることはできません"},
    {"DESTINATION_TARGET_NAME_EMPTY", "宛先ターゲット名を空にすることはできません"},
    {"DESTINATION_TARGET_TYPE_EMPTY", "宛先ターゲット・タイプを空にすることはできません"},
    {"SOURCE_TARGET_NAME_EMPTY", "ソース・ターゲット名を空にすることはできません"},
    {"SOURCE_TARGET_TYPE_EMPTY", "ソース・ターゲット・タイプを空にすることはできません"},
    {"ERROR_OCCURRED_WHILE_CREATING_AN_XML", "XMLを作成中にエラーが発生しました: {0}"},
    {"ERROR_OCCURRED_WHILE_CREATING_DOM", "domを作成中にエラーが発生しました: {0}"},
    {"TTS_COMMAND_INSTRUCTION","完全トランスポータブル・エクスポートおよびインポート・メソッドを使用して移行するには、移行コマンドを複数回実行する必要があります。まず、移行XMLで<phase>タグの値として\"prepare\"を指定することで、コマンドを実行してレベル0のRMANバックアップを取得します。次に、移行XMLで<phase>タグの値として\"incremental\"を指定することで、レベル1の増分バックアップを取得します。phaseとしてincrementalを指定してコマンドを複数回実行して、バックアップ・データをソース・データベースの近くに置くことができます。最後に、<phase>タグの値として\"final\"を指定してコマンドを実行して、ソース・データベースをプラガブル・データベースとして実際に移行します。"}
    
  };

  @Override
  protected Object[][] getContents() {
    // Same array on every call; no copy is made.
    return contents;
  }
}
