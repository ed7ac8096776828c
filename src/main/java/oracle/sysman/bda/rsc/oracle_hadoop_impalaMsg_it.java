/*
 * Provides the Italian texts for the oracle_hadoop_impala messages, keyed exactly like the other
 * locale classes. ResourceBundle.getBundle picks this class for an Italian locale and reads its
 * rows once through getContents to answer lookups.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Public with the implicit no-argument constructor, as reflective creation by ResourceBundle
 * requires.
 */
public class oracle_hadoop_impalaMsg_it extends ListResourceBundle
{

  /**
   * The key assignments_rate_across_impalads has the same text as
   * total_assignments_rate_across_impalads, so both keys must be kept in step. In
   * threshold_metric_msg, {0} and {1} keep their order: the first argument is the rate and the
   * second the value it is reported as.
   */
  final static Object[][] contents = {

      {"oracle_hadoop_impala","Server Hadoop Impala"},
      {"metric_url", "URL base fetchlet REST"},
      {"hadoop_impala_response","Risposta"},
      {"hadoop_impala_state","Stato del servizio"},
      {"hadoop_impala_status","Stato"},
      {"cm_url", "URL Cloudera Manager"},
      {"metric_metadata", "Metadati risorsa fetchlet REST"},
      {"cm_cred_type", "Tipo credenziale Cloudera Manager"},
      {"cmTargetName", "Nome destinazione Cloudera Manager"},
      {"oracle_hadoop_impala_response_status","{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
      {"oracle_hadoop_impala_response_status_clear","{0} è attivo."},
      {"service_role","Ruolo"},
      {"cloudera_event_id", "ID evento"},
      {"cloudera_event_content", "Contenuto evento"},
      {"event_severity","Severità"},
      {"event_url","URL"},
      {"cmClusterName", "Nome cluster Hadoop"},
      {"cloudera_events", "Eventi Cloudera Manager"},
      {"hadoop_service", "Servizio"},
      {"cmServiceName", "Nome servizio"},
      {"cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},
      {"alerts_rate", "Alert"},
      {"alerts_rate_across_impalads", "Aggregato alert calcolato su tutti i daemon Impala"},
      {"assignments_rate_across_impalads", "Totale aggregato assegnazioni calcolato su tutti i daemon Impala"},
      {"events_critical_rate", "Eventi critici"},
      {"events_important_rate", "Eventi importanti"},
      {"events_critical_rate_across_impalads", "Aggregato eventi critici calcolato su tutti i daemon Impala"},
      {"threshold_metric_msg","{0} (al secondo) è {1}"},
      {"num_fragments_rate_across_impalads", "Aggregato frammenti query calcolato su tutti i daemon Impala"},
      {"num_queries_rate_across_impalads", "Aggregato query calcolato su tutti i daemon Impala"},
      {"total_assignments_rate_across_impalads", "Totale aggregato assegnazioni calcolato su tutti i daemon Impala"},
      {"local_assignments_rate_across_impalads", "Totale aggregato assegnazioni locali calcolato su tutti i daemon Impala"},
      {"total_num_fragments_rate_across_impalads", "Totale aggregato frammenti query calcolato su tutti i daemon Impala"},
      {"total_num_queries_rate_across_impalads", "Totale aggregato query calcolato su tutti i daemon Impala"},
      {"impala_rate_metrics","Metriche velocità server Impala"}
  };

  public Object[][] getContents()
  {
    // Gives out the backing array directly; its rows are shared by every user of this class.
    return contents;
  }
}
