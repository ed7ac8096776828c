/*
 * Gives the Italian text for the HBase region server keys. getBundle picks this class for it and
 * for any it_XX locale lacking its own bundle. The superclass builds its key map from getContents
 * on the first lookup. Keys not present here are resolved through the parent bundles, and if no
 * bundle has them a MissingResourceException is raised.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/*
  Italian version of oracle_hadoop_hbase_regionserverMsg resource bundle
*/
public class oracle_hadoop_hbase_regionserverMsg_it extends ListResourceBundle
{

  /**
   * The two response_status entries form a pair: one message for an unreachable role and one for a
   * role that is up, each taking the role text as {0}. For example, "{0} è attivo." with "Region
   * Server HBase" gives "Region Server HBase è attivo." The threshold pattern gives "Alert (al
   * secondo) è 3" for "Alert" and 3.
   */
  static final Object[][] contents =
    {
{ "oracle_hadoop_hbase_regionserver"                     , "Region Server HBase" },
{ "metric_url"                                           , "URL base fetchlet REST" },
{ "hadoop_hbase_regionserver_response"                   , "Response" },
{ "hadoop_hbase_regionserver_state"                      , "Role State" },
{ "hadoop_hbase_regionserver_status"                     , "Status" },
{ "cm_url"                                               , "URL Cloudera Manager" },
{ "metric_metadata"                                      , "Metadati risorsa fetchlet REST" },
{ "cm_cred_type"                                         , "Tipo credenziale Cloudera Manager" },
{ "cmTargetName"                                         , "Nome destinazione Cloudera Manager" },
{ "oracle_hadoop_hbase_regionserver_response_status"     , "{0} non è raggiungibile in rete, è inattivo oppure non esiste." },
{ "oracle_hadoop_hbase_regionserver_response_status_clear", "{0} è attivo."},
{ "service_role"                                         , "Ruolo" },
{ "cloudera_event_id"                                    , "ID evento" },
{ "cloudera_event_content"                               , "Contenuto evento" },
{ "event_severity"                                       , "Severità" },
{ "event_url"                                            , "URL" },
{ "cmClusterName"                                        , "Nome cluster Hadoop" },
{ "cloudera_events"                                      , "Eventi Cloudera Manager" },
{ "hadoop_service"                                       , "Servizio" },
{ "cmServiceName"                                        , "Nome servizio" },
{ "cloudera_event_msg"                                   , "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}" },

{ "alerts_rate"                                          , "Alert" },
{ "cpu_system_rate"                                      , "Totale CPU di sistema" },
{ "cpu_user_rate"                                        , "Totale tempo utente CPU" },
{ "events_critical_rate"                                 , "Eventi critici" },
{ "events_important_rate"                                , "Eventi importanti" },
{ "events_informational_rate"                            , "Eventi informativi" },
{ "threshold_metric_msg"                                 , "{0} (al secondo) è {1}" }

   };

   /**
    * Hands out the static table as is, without copying it.
    */
   public Object[][] getContents() {
        return contents;
    }

}
