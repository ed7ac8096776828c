/*
 * Gives Italian texts for the Sentry server target's name, response and state, the Cloudera
 * Manager settings, event details and per-second rates. getBundle loads this ListResourceBundle
 * for Italian locales and reads its table through getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sentry_serverMsg_it extends ListResourceBundle {

	/**
	 * Public no-argument constructor, which ResourceBundle.getBundle uses to create the bundle by
	 * reflection.
	 */
	public oracle_hadoop_sentry_serverMsg_it(){
    }
    
    /**
     * cloudera_event_msg fills {0} with the event message and {1} with the address for details.
     * For example, "disk full" and a URL give "Messaggio Cloudera: disk full. Per i dettagli,
     * visitare: " followed by that URL.
     */
    static final Object[][] contents = {
		 {"oracle_hadoop_sentry_server", "Server Sentry"},
		{"metric_url","URL base fetchlet REST"},
        {"oracle_hadoop_sentry_server_response","Risposta"},
        {"oracle_hadoop_sentry_server_state","Stato del servizio"},
		{"oracle_hadoop_sentry_server_status","Stato"},
		{"cm_url", "URL Cloudera Manager"},
		{"metric_metadata", "Metadati risorsa fetchlet REST"},
		{"cm_cred_type", "Tipo credenziale Cloudera Manager"},
		{"cmTargetName", "Nome destinazione Cloudera Manager"},
        {"oracle_hadoop_sentry_server_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
		{"oracle_hadoop_sentry_server_response_status_clear", "{0} è attivo." },
		{"service_role", "Ruolo"},
        {"cloudera_event_id", "ID evento"},
        {"cloudera_event_content", "Contenuto evento"},
        {"event_severity", "Severità"},
        {"event_url", "URL"},
        {"cmClusterName", "Nome cluster Hadoop"},
        {"cloudera_events", "Eventi Cloudera Manager"},
        {"hadoop_service", "Servizio"},
        {"cmServiceName", "Nome servizio"},
        {"cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},
        
        {"alerts_rate", "Alert"},
        {"cpu_system_rate", "Totale CPU di sistema"},
        {"cpu_user_rate", "Totale tempo utente CPU"},
        {"events_critical_rate", "Eventi critici"},
        {"events_important_rate", "Eventi importanti"},
        {"events_informational_rate", "Eventi informativi"},
        {"threshold_metric_msg","{0} (al secondo) è {1}"}
	
	};
	/**
	 * Returns the shared static array; ListResourceBundle builds its map from it once.
	 */
	public Object[][] getContents(){
	return contents;
    }
}
