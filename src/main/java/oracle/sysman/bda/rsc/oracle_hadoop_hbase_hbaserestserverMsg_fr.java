/*
 * Holds French labels and message patterns for the HBase REST server target in ListResourceBundle
 * form, found for locale fr by its _fr class suffix. Lookups of keys not defined here continue in
 * the parent bundle. The superclass reads the table once and caches it as a map.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hbase_hbaserestserverMsg_fr
  extends ListResourceBundle
{
  /**
   * In the response_status pattern, the doubled apostrophe in n''existe prints as a single
   * apostrophe when the pattern is run through java.text.MessageFormat, since a lone apostrophe
   * there starts quoted text.
   */
  static final Object[][] contents = { { "oracle_hadoop_hbase_hbaserestserver", "Serveur REST HBase" }, { "metric_url", "URL de base de fetchlet REST" }, { "hadoop_hbase_hbaserestserver_response", "Response" }, { "hadoop_hbase_hbaserestserver_state", "Service State" }, { "hadoop_hbase_hbaserestserver_status", "Status" }, { "cm_url", "URL Cloudera Manager" }, { "metric_metadata", "Métadonnées de ressource de fetchlet REST" }, { "cm_cred_type", "Type d'informations d'identification Cloudera Manager" }, { "cmTargetName", "Nom de cible Cloudera Manager" }, { "oracle_hadoop_hbase_hbaserestserver_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas." }, { "oracle_hadoop_hbase_hbaserestserver_response_status_clear", "{0} est démarré." }, { "service_role", "Rôle" }, { "cloudera_event_id", "ID d'événement" }, { "cloudera_event_content", "Contenu d'événement" }, { "event_severity", "Gravité" }, { "event_url", "URL" }, { "cmClusterName", "Nom de cluster Hadoop" }, { "cloudera_events", "Evénements Cloudera Manager" }, { "hadoop_service", "Service" }, { "cmServiceName", "Nom de service" }, { "cloudera_event_msg", "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}" }, { "alerts_rate", "Alertes" }, { "cpu_system_rate", "UC système totale" }, { "cpu_user_rate", "Temps utilisateur UC total" }, { "events_critical_rate", "Evénements critiques" }, { "events_important_rate", "Evénements importants" }, { "events_informational_rate", "Evénements d'information" }, { "threshold_metric_msg", "{0} (par seconde) est {1}" } };
  
  /**
   * Returns the same array on every call, not a copy.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
