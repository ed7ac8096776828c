/*
 * Supplies Italian texts for Kerberos KDC labels, Cloudera Manager fields and events, and
 * per-second metrics. ResourceBundle.getBundle uses this class for Italian locales, copies the
 * getContents pairs into a lookup table once and sends keys it lacks to a parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * The class name must end exactly in _it, matching the locale suffix, or getBundle will not find
 * it.
 */
public class oracle_hadoop_kerberos_kdcMsg_it extends ListResourceBundle
{
  /**
   * Formatting threshold_metric_msg with the arguments "Alert" and "3" yields "Alert (al secondo)
   * è 3".
   */
  static final Object[][] contents =
  {
    {"oracle_hadoop_kerberos_kdc", "KDC Kerberos"}, 
    {"metric_url", "URL base fetchlet REST"}, 
    {"oracle_hadoop_kerberos_kdc_response", "Risposta"}, 
    {"oracle_hadoop_kerberos_kdc_state", "Stato del servizio"}, 
    {"oracle_hadoop_kerberos_kdc_status", "Stato"}, 
    {"cm_url", "URL Cloudera Manager"}, 
    {"metric_metadata", "Metadati risorsa fetchlet REST"}, 
    {"cm_cred_type", "Tipo credenziale Cloudera Manager"}, 
    {"cmTargetName", "Nome destinazione Cloudera Manager"}, 
    {"oracle_hadoop_kerberos_kdc_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
    {"oracle_hadoop_kerberos_kdc_response_status_clear", "{0} è attivo."},
    {"service_role", "Ruolo"}, 
    {"cloudera_event_id", "ID evento"},
    {"cloudera_event_content", "Contenuto evento"}, 
    {"event_severity", "Severità"}, 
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
    {"threshold_metric_msg", "{0} (al secondo) è {1}"}

  };

  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
