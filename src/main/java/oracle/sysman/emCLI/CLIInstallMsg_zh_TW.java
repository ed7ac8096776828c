/*
 * Traditional Chinese texts for the installer messages, selected for a zh_TW default locale. The
 * keys and placeholders are the same as in the other variants.
 */
package oracle.sysman.emCLI;

import java.util.ListResourceBundle;

/**
 * Messages for EMSH Install
 */
public class CLIInstallMsg_zh_TW extends ListResourceBundle
{
  /**
   * Returns the static table that ListResourceBundle builds its lookup from.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The key column must match the callers' lookups exactly; only the text column is localized, and
   * its {n} placeholders must be kept.
   */
  static final Object[][] contents = {
    { "USAGE", "用法:\n" +
               "	java -jar emcli<kit/advanced>.jar -install_dir=<emcli_home_dir>\n" +
               "\n" +
               "	<emcli_home_dir> 是要安裝 EM CLI 從屬端\n" +
               "	的目錄. 此目錄可以是絕對目錄或呼叫者之\n" +
               "	目前工作目錄的相對目錄.\n" +
               "	如果目錄不存在將會建立."},
    { "COMMAND_SYNTAX_ERROR", "命令語法錯誤. 請使用安裝的命令行選項 \"-install_dir\" 重試." },
    { "BAD_DIRECTORY_ERROR",        "建立目錄時發生錯誤: {0}" },
    { "INSTALL_FAILED_ERROR",       "安裝時發生問題." },
    { "FILE_CREATION_ERROR",        "建立檔案時發生錯誤 = {0}" },
    { "FILE_DELETION_ERROR",        "刪除檔案時發生錯誤 = {0}" },

    { "CS_INSTALL_SUCCESS",
      "已順利完成 EM CLI 從屬端安裝.\n" +
      "請從 EM CLI 本位目錄 (安裝 EM CLI 的目錄) 執行 \"emcli help setup\" 以取得進一步的指示." },

    { "CS_INSTALL_SUCCESS_ADVANCED",
      "已順利完成 EM CLI 進階安裝.\n" +
      "請從 EM CLI 本位目錄 (安裝 EM CLI 的目錄) 執行 \"emcli help sync\" 以取得進一步的指示." },

    { "PRODUCT_BANNER",
      "Oracle Enterprise Manager {0} 版次 {1}.\n" +
      "版權所有 (c) 2012, {2} Oracle Corporation.  保留一切權利." }
  };

}
