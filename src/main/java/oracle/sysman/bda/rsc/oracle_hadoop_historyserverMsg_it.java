/*
 * Italian labels and messages for a job history server target, as a ListResourceBundle.
 * ResourceBundle.getBundle selects it for "it" and for Italian regional locales that have no class
 * of their own. Keys have to match the other locale bundles exactly, or lookups fall through to a
 * parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_historyserverMsg_it extends ListResourceBundle {
  /**
   * The trailing comma and the blank line after the last row are legal in Java, so a new row can
   * go at the end without editing the one before it.
   */
  static final Object[][] contents =
    {
        {"jobhistoryserverid", "ID server cronologia job"},
        {"metric_url", "URL base fetchlet REST"},
        {"hadoop_historyserver_status", "Stato"},
        {"cm_url", "URL Cloudera Manager"},
        {"metric_metadata", "Metadati risorsa fetchlet REST"},
        {"hadoop_historyserver_response", "Risposta"},
        {"cm_cred_type", "Tipo credenziale Cloudera Manager"},
        {"hadoop_historyserver_rolestate", "Stato ruolo"},
        {"oracle_hadoop_historyserver", "Server cronologia job Hadoop"},
        {"oracle_hadoop_historyserver_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
        {"oracle_hadoop_historyserver_response_status_clear", "{0} è attivo."},
        {"service_role", "Ruolo"},
        {"cloudera_event_id", "ID evento"},
        {"cloudera_event_content", "Contenuto evento"},
        {"event_severity", "Severità"},
        {"event_url", "URL"},
        {"cmClusterName", "Nome cluster Hadoop"},
        {"cloudera_events", "Eventi Cloudera Manager"},
        {"hadoop_service", "Servizio"},
        {"cmServiceName", "Nome servizio"},
        {"cmTargetName", "Nome destinazione Cloudera Manager"},
        {"cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},
        
    };
  
  /**
   * Returns the shared static array. ListResourceBundle turns it into a lookup map on first use.
   */
  public Object[][] getContents() {
    return contents;
  }
}
