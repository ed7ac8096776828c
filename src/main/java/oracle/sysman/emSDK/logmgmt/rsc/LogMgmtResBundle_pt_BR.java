package oracle.sysman.emSDK.logmgmt.rsc;

import java.util.ListResourceBundle;

/**
 * A resource bundle for Brazilian Portuguese  for the log mgmt SDK.
 */

@SuppressWarnings("all")
public class LogMgmtResBundle_pt_BR extends ListResourceBundle
{

  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Brazilian Portuguese texts. Keys must match LogMgmtResBundleID. A key missing here falls back
   * to the pt bundle if one exists, then to the base bundle.
   */
  static final Object[][] contents = { { "ERROR", "Erro" }, // default description of an Error for the log source type 
      { "TRACE", "Rastreamento" }, // default description of a Trace for the log source type 
      { "ACCESS", "Acesso" }, // default description of an Access for the log source type 
      { "EVENT", "Evento" }, // default description of a Event for the log source type  
      { "SYSTEM", "Sistema" }, // default description of a System for the log source type 
      { "SERVER", "Servidor" }, // default description of a Server for the log source type 
      { "PROCESS", "Processo" }, // default description of a Process for the log source type 
      { "APPLICATION", "Aplicativo" } // default description of an Application for the log source type 
  };

}
