/*
 * Italian counterpart of the bundle, picked by getBundle for the it language from the class-name
 * suffix. Each getString call looks up a key among the rows below and falls back to the parent
 * bundle when the key is not present.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/*
   DESCRIPTION
     This class contains the message bundle for Hadoop Cluster Passive DB service metrics
*/
public class oracle_hadoop_kts_db_passiveMsg_it extends ListResourceBundle {

  static final Object[][] contents =
  {
    {"oracle_hadoop_kts_db_passive","DB KTS passivo"},
    {"metric_url","URL base fetchlet REST"},
    {"oracle_hadoop_kts_db_passive_response","Risposta"},
    {"oracle_hadoop_kts_db_passive_state","Stato del servizio"},
    {"oracle_hadoop_kts_db_passive_status","Stato"},
    {"cm_url","URL Cloudera Manager"},
    {"metric_metadata","Metadati risorsa fetchlet REST"},
    {"cm_cred_type","Tipo credenziale Cloudera Manager"},
    {"cmTargetName","Nome destinazione Cloudera Manager"},
    {"oracle_hadoop_kts_db_passive_response_status","{0} non \u00E8 raggiungibile in rete, \u00E8 inattivo oppure non esiste."},
    {"oracle_hadoop_kts_db_passive_response_status_clear","{0} \u00E8 attivo."},
    {"service_role","Ruolo"},
    {"cloudera_event_id","ID evento"},
    {"cloudera_event_content","Contenuto evento"},
    {"event_severity","Severit\u00E0"},
    {"event_url","URL"},
    {"cmClusterName","Nome cluster Hadoop"},
    {"cloudera_events","Eventi Cloudera Manager"},
    {"hadoop_service","Servizio"},
    {"cmServiceName","Nome servizio"},
    {"cloudera_event_msg","Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},
    {"alerts_rate","Alert"},
    {"cpu_system_rate","Totale CPU di sistema"},
    {"cpu_user_rate","Totale tempo utente CPU"},
    {"events_critical_rate","Eventi critici"},
    {"events_important_rate","Eventi importanti"},
    {"events_informational_rate","Eventi informativi"},
    {"threshold_metric_msg","{0} (al secondo) \u00E8 {1}"}
   };
  /**
   * Returns the shared static table, whose pairs ListResourceBundle copies into a lookup map on
   * first use.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
