package oracle.sysman.emSDK.logmgmt.rsc;

import java.util.ListResourceBundle;

/**
 * A resource bundle for German  for the log mgmt SDK.
 */

@SuppressWarnings("all")
public class LogMgmtResBundle_de extends ListResourceBundle
{

  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * German texts. Keys must match LogMgmtResBundleID. This class does not extend the default
   * bundle, so a key missing here may still resolve through the base bundle chain.
   */
  static final Object[][] contents = { { "ERROR", "Fehler" }, // default description of an Errorfor the log source type 
      { "TRACE", "Trace" }, // default description of a Trace for the log source type
      { "ACCESS", "Zugriff" }, // default description of an Access for the log source type
      { "EVENT", "Ereignis" }, // default description of a Event for the log source type
      { "SYSTEM", "System" }, // default description of a System for the log source type
      { "SERVER", "Server" }, // default description of a Server for the log source type
      { "PROCESS", "Prozess" }, // default description of a Process for the log source type
      { "APPLICATION", "Anwendung" } // default description of an Application for the log source type
  };

}
