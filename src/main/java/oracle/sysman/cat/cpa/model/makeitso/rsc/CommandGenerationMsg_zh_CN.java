/*
 * Simplified Chinese text for the command-generation messages, chosen by ResourceBundle.getBundle
 * for the zh_CN locale, with the same eleven keys as the pt_BR bundle.
 */
package oracle.sysman.cat.cpa.model.makeitso.rsc;

import java.util.ListResourceBundle;

public class CommandGenerationMsg_zh_CN extends ListResourceBundle
{
  /**
   * Lookup goes by key, so the order of the rows does not matter; each value keeps the {0}
   * placeholder and the quoted phase names prepare, incremental and final, so the text formats and
   * reads as it does in the other locales.
   */
  static final Object[][] contents = {
      {"PLANNER_INPUT_EMPTY","计划程序输入不能为空。"},
      {"MIGRATION_TYPE_EMPTY","移植类型不能为空"},
      {"DESTINATION_DATA_EMPTY","目标数据不能为空"}, 
      {"SOURCE_DATABASE_LIST_EMPTY","元数据库列表不能为空"}, 
      {"DESTINATION_TARGET_NAME_EMPTY","目的地目标名称不能为空"}, 
      {"DESTINATION_TARGET_TYPE_EMPTY","目的地目标类型不能为空"}, 
      {"SOURCE_TARGET_NAME_EMPTY","源目标名称不能为空"},
      {"SOURCE_TARGET_TYPE_EMPTY","源目标类型不能为空"},
      {"ERROR_OCCURRED_WHILE_CREATING_AN_XML","创建 XML {0}时出错"},
      {"ERROR_OCCURRED_WHILE_CREATING_DOM","创建 dom {0}时出错"},
      {"TTS_COMMAND_INSTRUCTION","要使用完全可传输导入和导出方法进行移植, 需要运行移植命令多次。首先, 运行此命令以通过指定 \"prepare\" 作为移植 xml 中的 <phase> 标记的值来执行 0 级 RMAN 备份。然后, 运行相同的命令以通过指定 \"incremental\" 作为移植 xml 中的 <phase> 标记的值来执行 1 级增量备份。可以在将增量作为阶段的情况下运行此命令多次, 以使备份数据接近源数据库。最后, 运行此命令以通过指定 \"final\" 作为 <phase> 标记的值来实际将源数据库作为可插入数据库移植。"}
  };

  @Override
  protected Object[][] getContents()
  {
    return contents;
  }
}
