package oracle.sysman.emSDK.logmgmt.rsc;

import java.util.ListResourceBundle;

/**
 * A resource bundle for Spanish  for the log mgmt SDK.
 */

@SuppressWarnings("all")
public class LogMgmtResBundle_es extends ListResourceBundle
{

  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Spanish texts. Keys must match LogMgmtResBundleID. This class extends ListResourceBundle
   * directly, so a key missing here falls back through the base bundle chain.
   */
  static final Object[][] contents = {
      { "ERROR", "Error" }, // default description of an Error for the log source type
      { "TRACE", "Rastreo" }, // default description of a Trace for the log source type
      { "ACCESS", "Acceso" }, // default description of an Access for the log source type
      { "EVENT", "Evento" }, // default description of a Event for the log source type
      { "SYSTEM", "Sistema" }, // default description of a System for the log source type
      { "SERVER", "Servidor" }, // default description of a Server for the log source type
      { "PROCESS", "Proceso" }, // default description of a Process for the log source type
      { "APPLICATION", "Aplicación" } // default description of an Application for the log source type
  };

}
