/*
 * Provides the German text for the HBase region server labels, availability and event messages,
 * and rate metric names. Because the suffix is only the language, getBundle also uses this class
 * for regional locales such as de_AT when no more specific bundle exists. Lookups read a map that
 * ListResourceBundle builds from getContents on first use, and any key missing here is searched
 * for in the parent bundles.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/*
  Implemented for German oracle_hadoop_hbase_regionserverMsg resource bundle
*/
public class oracle_hadoop_hbase_regionserverMsg_de extends ListResourceBundle
{

  /**
   * Keys are identical across the region server locale tables, and only the values differ. The
   * German threshold text places a colon before the value: MessageFormat with "Kritische
   * Ereignisse" and 2 yields "Kritische Ereignisse (pro Sekunde): 2". The status message uses {0}
   * only, so any extra arguments are ignored.
   */
  static final Object[][] contents =
    {
{ "oracle_hadoop_hbase_regionserver"                     , "HBase-Bereichsserver" },
{ "metric_url"                                           , "REST Fetchlet-Basis-URL" },
{ "hadoop_hbase_regionserver_response"                   , "Response" },
{ "hadoop_hbase_regionserver_state"                      , "Role State" },
{ "hadoop_hbase_regionserver_status"                     , "Status" },
{ "cm_url"                                               , "Cloudera Manager-URL" },
{ "metric_metadata"                                      , "REST Fetchlet-Ressourcenmetadaten" },
{ "cm_cred_type"                                         , "Cloudera Manager-Zugangsdatentyp" },
{ "cmTargetName"                                         , "Cloudera Manager-Zielname" },
{ "oracle_hadoop_hbase_regionserver_response_status"     , "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden." },
{ "oracle_hadoop_hbase_regionserver_response_status_clear", "{0} ist aktiv." },
{ "service_role"                                         , "Rolle" },
{ "cloudera_event_id"                                    , "Ereignis-ID" },
{ "cloudera_event_content"                               , "Ereignisinhalt" },
{ "event_severity"                                       , "Schweregrad" },
{ "event_url"                                            , "URL" },
{ "cmClusterName"                                        , "Hadoop-Clustername" },
{ "cloudera_events"                                      , "Cloudera Manager-Ereignisse" },
{ "hadoop_service"                                       , "Service" },
{ "cmServiceName"                                        , "Servicename" },
{ "cloudera_event_msg"                                   , "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}" },

{ "alerts_rate"                                          , "Alerts " },
{ "cpu_system_rate"                                      , "Gesamtsystem-CPU" },
{ "cpu_user_rate"                                        , "Gesamt-CPU-Benutzerzeit" },
{ "events_critical_rate"                                 , "Kritische Ereignisse" },
{ "events_important_rate"                                , "Wichtige Ereignisse" },
{ "events_informational_rate"                            , "Informative Ereignisse" },
{ "threshold_metric_msg"                                 , "{0} (pro Sekunde): {1}" }


   };

   /**
    * Exposes the static table directly. It is shared by every instance of the bundle and read by
    * the superclass when the bundle is first queried.
    */
   public Object[][] getContents() {
        return contents;
    }

}
