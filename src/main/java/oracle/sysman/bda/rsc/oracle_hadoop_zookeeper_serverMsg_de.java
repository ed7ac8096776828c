package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * German bundle, chosen by ResourceBundle.getBundle because the class name carries the "_de"
 * suffix. Keys missing here fall back to the parent bundle of the same base name.
 */
public class oracle_hadoop_zookeeper_serverMsg_de extends ListResourceBundle
{
  /**
   * Keys must match the other locale bundles exactly, or lookups for that key fall back to the
   * parent bundle. Keep the placeholders {0} and {1} in translated patterns, since callers fill
   * them by position. A literal apostrophe inside a formatted pattern must be written as two
   * quotes.
   */
  static final Object[][] contents = { { "oracle_hadoop_zookeeper_server", "Hadoop ZooKeeper-Server" },
                                       { "metric_url", "REST Fetchlet-Basis-URL" },
                                       { "hadoop_zookeeper_server_status", "Status" },
                                       { "hadoop_zookeeper_server_response", "Antwort" },
                                       { "cm_url", "Cloudera Manager-URL" },
                                       { "metric_metadata", "REST Fetchlet-Ressourcenmetadaten" },
                                       { "hadoop_zookeeper_server_rolestate", "Rollenstatus" },
                                       { "cm_cred_type", "Cloudera Manager-Zugangsdatentyp" },
                                       { "oracle_hadoop_zookeeper_server_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden." },
                                       { "oracle_hadoop_zookeeper_server_response_status_clear", "{0} ist aktiv." },
                                       { "service_role", "Rolle" },
                                       { "cloudera_event_id", "Ereignis-ID" },
                                       { "cloudera_event_content", "Ereignisinhalt" },
                                       { "event_severity", "Schweregrad" },
                                       { "event_url", "URL" },
                                       { "cmClusterName", "Hadoop-Clustername" },
                                       { "cloudera_events", "Cloudera Manager-Ereignisse" },
                                       { "hadoop_service", "Service" },
                                       { "cmServiceName", "Servicename" },
                                       { "cmTargetName", "Cloudera Manager-Zielname" },
                                       { "cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"}
                                   };

  /**
   * Override getContents and provide an array, where each item in the array is a pair of objects. The first element of
   * each pair is the key, which must be a String, and the second element is the value associated with that key.
   * 
   * @return The resource bundle contents
   */
  public Object[][] getContents()
  {
    // ListResourceBundle reads this array once when the bundle is first used, so later changes to
    // it are not seen by lookups.
    return contents;
  }
}
