package oracle.sysman.emSDK.logmgmt.rsc;

import java.util.ListResourceBundle;

/**
 * A resource bundle for Korean  for the log mgmt SDK.
 */

@SuppressWarnings("all")
public class LogMgmtResBundle_ko extends ListResourceBundle
{

  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Korean texts. Keys must match LogMgmtResBundleID. This class extends ListResourceBundle
   * directly, so a key missing here falls back through the base bundle chain.
   */
  static final Object[][] contents = {
      {"ERROR", "오류"}, // default description of an Error for the log source type 
      {"TRACE", "추적"}, // default description of a Trace for the log source type 
      {"ACCESS", "액세스"}, // default description of an Access for the log source type
      {"EVENT", "이벤트"}, // default description of a Event for the log source type  
      {"SYSTEM", "시스템"}, // default description of a System for the log source type 
      {"SERVER", "서버"}, // default description of a Server for the log source type 
      {"PROCESS", "프로세스"}, // default description of a Process for the log source type 
      {"APPLICATION", "애플리케이션"} // default description of an Application for the log source type 
  };

}
