/*
 * Provides German display strings for a Kerberos monitoring target. ResourceBundle.getBundle picks
 * this class for German locales from the _de suffix, and ListResourceBundle reads getContents on
 * the first lookup to fill its key map. Keys must therefore match the other locale bundles
 * exactly, or lookups fall through to the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kerberosMsg_de extends ListResourceBundle {
  /**
   * Keys are lookup identifiers and stay untranslated, while values holding {0} or {1} are
   * patterns; for example, threshold_metric_msg with X and 5 gives 'X (pro Sekunde): 5'.
   */
  final static Object[][] contents =
  {
    {"oracle_hadoop_kerberos", "Kerberos"},
    {"metric_url", "REST Fetchlet-Basis-URL"},
    {"oracle_hadoop_kerberos_response", "Antwort"},
    {"oracle_hadoop_kerberos_state", "Servicestatus"},
    {"oracle_hadoop_kerberos_status", "Status"},
    {"cm_url", "Cloudera Manager-URL"},
    {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
    {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},
    {"cmTargetName", "Cloudera Manager-Zielname"},
    {"oracle_hadoop_kerberos_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
    {"oracle_hadoop_kerberos_response_status_clear", "{0} ist aktiv."},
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
    // Returns the shared static array itself. ListResourceBundle throws NullPointerException while
    // loading if any key or value in it is null.
    return contents;
  }
}
