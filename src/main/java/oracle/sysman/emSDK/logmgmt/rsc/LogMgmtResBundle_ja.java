package oracle.sysman.emSDK.logmgmt.rsc;

import java.util.ListResourceBundle;

/**
 * A resource bundle for Japanese for the log mgmt SDK.
 */

@SuppressWarnings("all")
public class LogMgmtResBundle_ja extends ListResourceBundle
{

  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Japanese texts. Keys must match LogMgmtResBundleID. This class extends ListResourceBundle
   * directly, so a key missing here falls back through the base bundle chain.
   */
  static final Object[][] contents = {
      { "ERROR", "エラー" }, // default description of an Error for the log source type
      { "TRACE", "トレース" }, // default description of a Trace for the log source type
      { "ACCESS", "アクセス" }, // default description of an Access for the log source type
      { "EVENT", "イベント" }, // default description of a Event for the log source type 
      { "SYSTEM", "システム" }, // default description of a System for the log source type 
      { "SERVER", "サーバー" }, // default description of a Server for the log source type 
      { "PROCESS", "プロセス" }, // default description of a Process for the log source type 
      { "APPLICATION", "アプリケーション" } // default description of an Application for the log source type 
  };

}
