/*
 * Supplies the Italian text for a Spark worker monitoring target as a ListResourceBundle.
 * ResourceBundle.getBundle selects this class by its _it suffix, and the inherited getString looks
 * each key up in the table built from getContents. A key missing here is looked up in the parent
 * bundle of the chain, if there is one, so the keys must match those of the sibling locale
 * classes.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_spark_workerMsg_it extends ListResourceBundle
{
	/**
	 * Each row is a {key, value} pair. The {0} and {1} markers are positional MessageFormat-style
	 * slots filled by the caller, so a translation may move them but must keep both. For example,
	 * threshold_metric_msg with arguments A and B reads "A (al secondo) è B".
	 */
	static final Object[][] contents = new Object[][] {
		{"oracle_hadoop_spark_worker", "Ruolo Worker Spark"},     
		{"metric_url", "URL base fetchlet REST"},
		{"oracle_hadoop_spark_worker_response", "Risposta"},
		{"oracle_hadoop_spark_worker_state", "Stato del servizio"},
		{"oracle_hadoop_spark_worker_status", "Stato"},
		{"cm_url", "URL Cloudera Manager"},
		{"metric_metadata", "Metadati risorsa fetchlet REST"},
		{"cm_cred_type", "Tipo credenziale Cloudera Manager"},
		{"cmTargetName", "Nome destinazione Cloudera Manager"},		
		{"oracle_hadoop_spark_worker_response_status","{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
		{"oracle_hadoop_spark_worker_response_status_clear", "{0} è attivo."},
		{"service_role", "Ruolo"},	
		{"cloudera_event_id","ID evento"},
		{"cloudera_event_content","Contenuto evento"},
		{"event_severity", "Severità"},
		{"event_url", "URL"},
		{"cmClusterName", "Nome cluster Hadoop"},
		{"cloudera_events", "Eventi Cloudera Manager"},
		{"hadoop_service", "Servizio"},
		{"cmServiceName", "Nome servizio"},
		{"cloudera_event_msg","Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},
		{"alerts_rate","Alert"},
		{"cpu_system_rate","Totale CPU di sistema"},
		{"cpu_user_rate","Totale tempo utente CPU"},
		{"events_critical_rate","Eventi critici"},
		{"events_important_rate","Eventi importanti"},
		{"events_informational_rate","Eventi informativi"},
		{"threshold_metric_msg","{0} (al secondo) è {1}"}
	};
  
	@Override
	public Object[][] getContents()
	{
		return contents;
  } 
}
