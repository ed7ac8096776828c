/*
 * Supplies the German display texts for a Hadoop journal node target as a fixed table of key and
 * text pairs. The standard ResourceBundle lookup reads the table through getContents. Its keys
 * match those of the sibling locale bundles, so one key resolves to German here and to another
 * language in the other bundles.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_journalnodeMsg_de extends ListResourceBundle
{
  /**
   * Holds 21 rows of {key, text}. {0} and {1} are MessageFormat argument slots, so with the
   * argument jn01 the _response_status_clear text becomes "jn01 ist aktiv.".
   */
  static final Object[][] contents = { { "hadoop_journalnode_status","Status" }, // NOI18N

  { "metric_url", "REST Fetchlet-Basis-URL" }, // NOI18N
      { "oracle_hadoop_journalnode", "Hadoop-Journalknoten" }, // NOI18N
      { "hadoop_journalnode_rolestate", "Rollenstatus" }, // NOI18N
      { "hadoop_journalnode_response","Antwort" }, // NOI18N
      { "cm_url", "Cloudera Manager-URL" }, // NOI18N
      { "metric_metadata", "REST Fetchlet-Ressourcenmetadaten" }, // NOI18N
      { "cm_cred_type", "Cloudera Manager-Zugangsdatentyp" }, // NOI18N
      { "oracle_hadoop_journalnode_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden." }, // NOI18N
      { "oracle_hadoop_journalnode_response_status_clear", "{0} ist aktiv." }, // NOI18N
      { "service_role", "Rolle" }, // NOI18N
      { "cloudera_event_id", "Ereignis-ID" }, // NOI18N
      { "cloudera_event_content", "Ereignisinhalt" }, // NOI18N
      { "event_severity", "Schweregrad" }, // NOI18N
      { "event_url", "URL" }, // NOI18N
      { "cmClusterName", "Hadoop-Clustername"  }, // NOI18N
      { "cloudera_events", "Cloudera Manager-Ereignisse" }, // NOI18N
      { "hadoop_service", "Service" }, // NOI18N
      { "cmServiceName", "Servicename" }, // NOI18N
      { "cmTargetName", "Cloudera Manager-Zielname" }, // NOI18N
      { "cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}" }
  };


  /**
   * Returns the shared static array itself, not a copy. On the first lookup, ListResourceBundle
   * reads it once into its own map, and a null key or value there throws NullPointerException.
   */
  public Object[][] getContents()
  {
      return contents;
  }

}
