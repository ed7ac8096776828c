/*
 * Traditional Chinese text for the command-generation messages, selected for the zh_TW locale; its
 * eleven keys mirror the pt_BR and zh_CN bundles.
 */
package oracle.sysman.cat.cpa.model.makeitso.rsc;

import java.util.ListResourceBundle;

public class CommandGenerationMsg_zh_TW extends ListResourceBundle
{
  /**
   * A key added to one locale table belongs in each of them; a key missing here is looked for in
   * the parent bundles of the getBundle chain, and if none has it the lookup throws
   * MissingResourceException.
   */
  static final Object[][] contents = {
      {"PLANNER_INPUT_EMPTY","規劃輸入不可空白."},
      {"MIGRATION_TYPE_EMPTY","移轉類型不可空白"},
      {"DESTINATION_DATA_EMPTY","目的地資料不可空白"}, 
      {"SOURCE_DATABASE_LIST_EMPTY","來源資料庫清單不可空白"}, 
      {"DESTINATION_TARGET_NAME_EMPTY","目的地目標名稱不可空白"}, 
      {"DESTINATION_TARGET_TYPE_EMPTY","目的地目標類型不可空白"}, 
      {"SOURCE_TARGET_NAME_EMPTY","來源目標名稱不可空白"},
      {"SOURCE_TARGET_TYPE_EMPTY","來源目標類型不可空白"},
      {"ERROR_OCCURRED_WHILE_CREATING_AN_XML","建立 XML 時發生錯誤: {0}"},
      {"ERROR_OCCURRED_WHILE_CREATING_DOM","建立 DOM 時發生錯誤: {0}"},
      {"TTS_COMMAND_INSTRUCTION","若要使用「完全可傳輸匯出和匯入」方法進行移轉, 必須執行多次移轉命令. 首先, 將移轉 XML 中 <phase> 標記的值指定為 \"prepare\", 執行命令以進行層次 0 RMAN 備份. 接著, 將移轉 XML 中 <phase> 標記的值指定為 \"incremental\", 執行相同的命令以進行層次 1 增量備份. 可在增量階段執行多次此命令, 讓備份資料接近來源資料庫的資料. 最後, 將 <phase> 標記的值指定為 \"final\" 並執行命令, 實際將來源資料庫移轉成為「可插式資料庫」."}
  };

  @Override
  protected Object[][] getContents()
  {
    return contents;
  }
}
