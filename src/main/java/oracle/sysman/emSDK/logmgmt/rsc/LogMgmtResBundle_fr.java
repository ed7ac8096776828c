package oracle.sysman.emSDK.logmgmt.rsc;

import java.util.ListResourceBundle;

/**
 * A resource bundle for French for the log mgmt SDK.
 */

@SuppressWarnings("all")
public class LogMgmtResBundle_fr extends ListResourceBundle
{

  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * French texts. Keys must match LogMgmtResBundleID. This class extends ListResourceBundle
   * directly, so a key missing here falls back through the base bundle chain.
   */
  static final Object[][] contents = { { "ERROR", "Erreur" }, // default description of an Error for the log source type 
      { "TRACE", "Trace" }, // default description of a Trace for the log source type 
      { "ACCESS", "Accès" }, // default description of an Access for the log source type 
      { "EVENT", "Evénement" }, // default description of a Event for the log source type  
      { "SYSTEM", "Système" }, // default description of a System for the log source type 
      { "SERVER", "Serveur" }, // default description of a Server for the log source type 
      { "PROCESS", "Processus" }, // default description of a Process for the log source type 
      { "APPLICATION", "Application" } // default description of an Application for the log source type 
  };

}
