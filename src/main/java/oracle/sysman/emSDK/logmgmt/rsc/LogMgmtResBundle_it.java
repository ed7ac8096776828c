package oracle.sysman.emSDK.logmgmt.rsc;

import java.util.ListResourceBundle;

/**
 * A resource bundle for Italian for the log mgmt SDK.
 */

@SuppressWarnings("all")
public class LogMgmtResBundle_it extends ListResourceBundle
{

  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Italian texts. Keys must match LogMgmtResBundleID. This class extends ListResourceBundle
   * directly, so a key missing here falls back through the base bundle chain.
   */
  static final Object[][] contents = { { "ERROR", "Errore" }, // default description of an Error for the log source type 
      { "TRACE", "Trace" }, // default description of a Trace for the log source type
      { "ACCESS", "Accesso" }, // default description of an Access for the log source type 
      { "EVENT", "Evento" }, // default description of a Event for the log source type  
      { "SYSTEM", "Sistema" }, // default description of a System for the log source type 
      { "SERVER", "Server" }, // default description of a Server for the log source type 
      { "PROCESS", "Processo" }, // default description of a Process for the log source type 
      { "APPLICATION", "Applicazione" } // default description of an Application for the log source type 
  };

}
