package oracle.sysman.emSDK.logmgmt.rsc;

import java.util.ListResourceBundle;

/**
 * A resource bundle for Chinese (Simplified) for the log mgmt SDK.
 */

@SuppressWarnings("all")
public class LogMgmtResBundle_zh_CN extends ListResourceBundle
{

  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Simplified Chinese texts. Keys must match LogMgmtResBundleID. A key missing here falls back to
   * the zh bundle if one exists, then to the base bundle.
   */
  static final Object[][] contents = { { "ERROR", "错误" }, // default description of an Errorfor the log source type 
      { "TRACE", "跟踪" }, // default description of a Trace for the log source type 
      { "ACCESS", "访问" }, // default description of an Access for the log source type 
      { "EVENT", "事件" }, // default description of a Event for the log source type 
      { "SYSTEM", "系统" }, // default description of a System for the log source type 
      { "SERVER", "服务器" }, // default description of a Server for the log source type 
      { "PROCESS", "进程" }, // default description of a Process for the log source type 
      { "APPLICATION", "应用程序" } // default description of an Application for the log source type 
  };

}
