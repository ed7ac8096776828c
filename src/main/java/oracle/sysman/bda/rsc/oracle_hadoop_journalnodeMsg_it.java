/*
 * Supplies the Italian display texts for a Hadoop journal node target, under the 21 keys shared
 * with the sibling bundles. getContents hands the table to ListResourceBundle, which answers
 * getString calls for locales whose language is it.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_journalnodeMsg_it extends ListResourceBundle
{
  /**
   * The rows are {key, text} pairs, and their order does not affect lookup. With the arguments
   * "disco pieno" and a link, cloudera_event_msg yields "Messaggio Cloudera: disco pieno. Per i
   * dettagli, visitare: " followed by the link.
   */
  static final Object[][] contents = { { "hadoop_journalnode_status","Stato" }, // NOI18N

  { "metric_url", "URL base fetchlet REST" }, // NOI18N
      { "oracle_hadoop_journalnode", "Nodo diario Hadoop" }, // NOI18N
      { "hadoop_journalnode_rolestate", "Stato ruolo" }, // NOI18N
      { "hadoop_journalnode_response","Risposta" }, // NOI18N
      { "cm_url", "URL Cloudera Manager" }, // NOI18N
      { "metric_metadata", "Metadati risorsa fetchlet REST" }, // NOI18N
      { "cm_cred_type", "Tipo credenziale Cloudera Manager" }, // NOI18N
      { "oracle_hadoop_journalnode_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste." }, // NOI18N
      { "oracle_hadoop_journalnode_response_status_clear", "{0} è attivo." }, // NOI18N
      { "service_role", "Ruolo" }, // NOI18N
      { "cloudera_event_id", "ID evento" }, // NOI18N
      { "cloudera_event_content", "Contenuto evento" }, // NOI18N
      { "event_severity", "Severità" }, // NOI18N
      { "event_url", "URL" }, // NOI18N
      { "cmClusterName", "Nome cluster Hadoop"  }, // NOI18N
      { "cloudera_events", "Eventi Cloudera Manager" }, // NOI18N
      { "hadoop_service", "Servizio" }, // NOI18N
      { "cmServiceName", "Nome servizio" }, // NOI18N
      { "cmTargetName", "Nome destinazione Cloudera Manager" }, // NOI18N
      { "cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}" }
  };


  /**
   * Returns the shared static array without copying it. ListResourceBundle loads it once, lazily.
   */
  public Object[][] getContents()
  {
      return contents;
  }

}
