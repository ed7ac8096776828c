/*
 * Supplies German display text for the agent target's keys. Its per-target keys carry the
 * oracle_hadoop_sqoop_agent prefix, while shared keys such as cm_url and cloudera_event_msg keep
 * their names. ResourceBundle.getBundle selects it for German locales and falls back to the parent
 * bundle for keys not listed.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sqoop_agentMsg_de extends ListResourceBundle
{
  /**
   * Each row is a key followed by its text, and a null entry makes ListResourceBundle fail with
   * NullPointerException. threshold_metric_msg formatted with "Alerts" and 7 gives "Alerts (pro
   * Sekunde): 7".
   */
  static final Object[][] contents = {
    { "oracle_hadoop_sqoop_agent",
      "Sqoop Agent" },
    { "metric_url",
      "REST Fetchlet-Basis-URL" },
    { "oracle_hadoop_sqoop_agent_response",
      "Antwort" },
    { "oracle_hadoop_sqoop_agent_state",
      "Servicestatus" },
    { "oracle_hadoop_sqoop_agent_status",
      "Status" },
    { "cm_url",
      "Cloudera Manager-URL" },
    { "metric_metadata",
      "REST Fetchlet-Ressourcenmetadaten" },
    { "cm_cred_type",
      "Cloudera Manager-Zugangsdatentyp" },
    { "cmTargetName",
      "Cloudera Manager-Zielname" },
    { "oracle_hadoop_sqoop_agent_response_status",
      "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden." },
    { "oracle_hadoop_sqoop_agent_response_status_clear",
      "{0} ist aktiv." },
    { "service_role",
      "Rolle" },
    { "cloudera_event_id",
      "Ereignis-ID" },
    { "cloudera_event_content",
      "Ereignisinhalt" },
    { "event_severity",
      "Schweregrad" },
    { "event_url",
      "URL" },
    { "cmClusterName",
      "Hadoop-Clustername" },
    { "cloudera_events",
      "Cloudera Manager-Ereignisse" },
    { "hadoop_service",
      "Service" },
    { "cmServiceName",
      "Servicename" },
    { "cloudera_event_msg",
      "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}" },
    { "alerts_rate",
      "Alerts " },
    { "cpu_system_rate",
      "Gesamtsystem-CPU" },
    { "cpu_user_rate",
      "Gesamt-CPU-Benutzerzeit" },
    { "events_critical_rate",
      "Kritische Ereignisse" },
    { "events_important_rate",
      "Wichtige Ereignisse" },
    { "events_informational_rate",
      "Informative Ereignisse" },
    { "threshold_metric_msg",
      "{0} (pro Sekunde): {1}" }
  };

  /**
   * Returns the static array directly for the superclass to index on first lookup.
   */
  public Object[][] getContents() {
    return contents;
  }
}
