/*
 * Gives German texts for the Kerberos KDC service target: its labels, Cloudera Manager connection
 * and event fields, and per-second rate metrics. ResourceBundle.getBundle selects this class for
 * German locales and turns the pairs from getContents into a key-to-text map. Lookups for keys not
 * listed here go to a parent bundle, and a key found nowhere raises MissingResourceException.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kerberos_kdcMsg_de extends ListResourceBundle
{
  /**
   * The status keys carry the oracle_hadoop_kerberos_kdc prefix, so callers must ask for those
   * names. The plain oracle_hadoop_kerberos status keys are not defined in this table.
   */
  static final Object[][] contents =
  {
    {"oracle_hadoop_kerberos_kdc", "Kerberos KDC"}, 
    {"metric_url", "REST Fetchlet-Basis-URL"}, 
    {"oracle_hadoop_kerberos_kdc_response", "Antwort"}, 
    {"oracle_hadoop_kerberos_kdc_state", "Servicestatus"}, 
    {"oracle_hadoop_kerberos_kdc_status", "Status"}, 
    {"cm_url", "Cloudera Manager-URL"}, 
    {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"}, 
    {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"}, 
    {"cmTargetName", "Cloudera Manager-Zielname"}, 
    {"oracle_hadoop_kerberos_kdc_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
    {"oracle_hadoop_kerberos_kdc_response_status_clear", "{0} ist aktiv."},
    {"service_role", "Rolle"}, 
    {"cloudera_event_id", "Ereignis-ID"},
    {"cloudera_event_content", "Ereignisinhalt"}, 
    {"event_severity", "Schweregrad"}, 
    {"event_url", "URL"},
    {"cmClusterName", "Hadoop-Clustername"}, 
    {"cloudera_events", "Cloudera-Managerereignisse"}, 
    {"hadoop_service", "Service"}, 
    {"cmServiceName", "Servicename"},
    {"cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},
    
    {"alerts_rate", "Alerts"},
    {"cpu_system_rate", "Gesamtsystem-CPU"},
    {"cpu_user_rate", "Gesamt-CPU-Benutzerzeit"},
    {"events_critical_rate", "Kritische Ereignisse"},
    {"events_important_rate", "Wichtige Ereignisse"},
    {"events_informational_rate", "Informative Ereignisse"},
    {"threshold_metric_msg", "{0} (pro Sekunde): {1}"}    
  };

  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
