/*
 * Holds the French text for the HBase region server labels, status messages and rate metric names,
 * and getBundle selects it for fr and its regional variants. ListResourceBundle copies these rows
 * into a map on the first request, and keys missing here are resolved through the parent bundles.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/*
  French implementation of oracle_hadoop_hbase_regionserverMsg resource bundle
*/
public class oracle_hadoop_hbase_regionserverMsg_fr extends ListResourceBundle
{

  /**
   * Apostrophes only matter in values that are run through MessageFormat, where a doubled quote
   * stands for one literal apostrophe. So if response_status is formatted with "Serveur A", its
   * "n''existe" becomes "n'existe" and the result reads "Serveur A est inaccessible sur le réseau,
   * est arrêté ou n'existe pas." Keys must stay identical to those of the other locale tables for
   * lookups to match.
   */
  static final Object[][] contents =
    {
{ "oracle_hadoop_hbase_regionserver"                     , "Serveur de région HBase" },
{ "metric_url"                                           , "URL de base de fetchlet REST" },
{ "hadoop_hbase_regionserver_response"                   , "Response" },
{ "hadoop_hbase_regionserver_state"                      , "Role State" },
{ "hadoop_hbase_regionserver_status"                     , "Status" },
{ "cm_url"                                               , "URL Cloudera Manager" },
{ "metric_metadata"                                      , "Métadonnées de ressource de fetchlet REST" },
{ "cm_cred_type"                                         , "Type d'informations d'identification Cloudera Manager" },
{ "cmTargetName"                                         , "Nom de cible Cloudera Manager" },
{ "oracle_hadoop_hbase_regionserver_response_status"     , "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas." },
{ "oracle_hadoop_hbase_regionserver_response_status_clear", "{0} est démarré." },
{ "service_role"                                         , "Rôle" },
{ "cloudera_event_id"                                    , "ID d'événement" },
{ "cloudera_event_content"                               , "Contenu d'événement" },
{ "event_severity"                                       , "Gravité" },
{ "event_url"                                            , "URL" },
{ "cmClusterName"                                        , "Nom de cluster Hadoop" },
{ "cloudera_events"                                      , "Evénements Cloudera Manager" },
{ "hadoop_service"                                       , "Service" },
{ "cmServiceName"                                        , "Nom de service" },
{ "cloudera_event_msg"                                   , "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}" },

{ "alerts_rate"                                          , "Alertes" },
{ "cpu_system_rate"                                      , "UC système totale" },
{ "cpu_user_rate"                                        , "Temps utilisateur UC total" },
{ "events_critical_rate"                                 , "Evénements critiques" },
{ "events_important_rate"                                , "Evénements importants" },
{ "events_informational_rate"                            , "Evénements d'information" },
{ "threshold_metric_msg"                                 , "{0} (par seconde) est {1}" }


   };

   /**
    * Passes the table to ListResourceBundle, which reads it once at first lookup. Later changes to
    * the array do not reach the loaded bundle.
    */
   public Object[][] getContents() {
        return contents;
    }

}
