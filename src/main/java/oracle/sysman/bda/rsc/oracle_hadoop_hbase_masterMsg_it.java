/*
 * Supplies Italian (it) display text for the HBase master target under the shared keys: labels for
 * the Cloudera Manager settings, event fields and metrics, plus patterns with {0} and {1} slots.
 * ResourceBundle.getBundle locates this class by its _it suffix and ListResourceBundle builds a
 * lookup map from contents on first access.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * The threshold pattern reads "{0} (al secondo) è {1}", so the arguments "Eventi critici" and "3"
 * format as "Eventi critici (al secondo) è 3".
 */
public class oracle_hadoop_hbase_masterMsg_it extends ListResourceBundle
{
  /**
   * Sole constructor. (For invocation by subclass constructors, typically
   * implicit.)
   */
  public oracle_hadoop_hbase_masterMsg_it()
  {
    // Kept public and argument-free because getBundle creates the bundle reflectively.
    super();
  }


  /**
   * Overrides ListResourceBundle
   */
  public Object[][] getContents()
  {
    // The same static array is returned every time and read once; a key missing here is looked up
    // in the parent bundle.
    return contents;
  }

  /**
   *  The inner array of Objects
   */
  static final Object[][] contents =
  {
     {"oracle_hadoop_hbase_master", "Master HBase"},
     {"metric_url", "URL base fetchlet REST"},
     {"hadoop_hbase_master_response", "Response"},
     {"hadoop_hbase_master_rolestate", "Role State"},
     {"hadoop_hbase_master_status", "Status"},     
     {"cm_url", "URL Cloudera Manager"},      
     {"metric_metadata", "Metadati risorsa fetchlet REST"}, 
     {"cm_cred_type", "Tipo credenziale Cloudera Manager"},      
     {"cmTargetName", "Nome destinazione Cloudera Manager"}, 
     {"oracle_hadoop_hbase_master_response_status", "{0} non \u00E8 raggiungibile in rete, \u00E8 inattivo oppure non esiste."},
     {"oracle_hadoop_hbase_master_response_status_clear", "{0} \u00E8 attivo."},
     {"service_role", "Ruolo"},
     {"cloudera_event_id", "ID evento"},     
     {"cloudera_event_content", "Contenuto evento"},        
     {"event_severity", "Severit\u00E0"}, 
     {"event_url", "URL"},    
     {"cmClusterName", "Nome cluster Hadoop"},        
     {"cloudera_events", "Eventi Cloudera Manager"},   
     {"hadoop_service", "Servizio"},      
     {"cmServiceName", "Nome servizio"},      
     {"cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},

     {"alerts_rate", "Alert"},
     {"cpu_system_rate", "Totale CPU di sistema"},
     {"cpu_user_rate", "Totale tempo utente CPU"},
     {"events_critical_rate", "Eventi critici"},
     {"events_important_rate", "Eventi importanti"},
     {"events_informational_rate", "Eventi informativi"},
     {"threshold_metric_msg", "{0} (al secondo) \u00E8 {1}"}    
  };
}
