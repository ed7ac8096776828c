package oracle.sysman.emSDK.logmgmt.rsc;

import java.util.ListResourceBundle;

/**
 * A resource bundle for Chinese (Traditional) for the log mgmt SDK.
 */

@SuppressWarnings("all")
public class LogMgmtResBundle_zh_TW extends ListResourceBundle
{

  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Traditional Chinese texts. Keys must match LogMgmtResBundleID. A key missing here falls back
   * to the zh bundle if one exists, then to the base bundle.
   */
  static final Object[][] contents = { { "ERROR", "錯誤" }, // default description of an Errorfor the log source type 
      { "TRACE", "追蹤" }, // default description of a Trace for the log source type 
      { "ACCESS", "存取" }, // default description of an Access for the log source type 
      { "EVENT", "事件" }, // default description of a Event for the log source type  
      { "SYSTEM", "系統" }, // default description of a System for the log source type 
      { "SERVER", "伺服器" }, // default description of a Server for the log source type 
      { "PROCESS", "處理作業" }, // default description of a Process for the log source type 
      { "APPLICATION", "應用程式" } // default description of an Application for the log source type 
  };

}
