/*
 * Provides German strings for the Sentry server target, whose own keys carry the
 * oracle_hadoop_sentry_server prefix, plus the shared Cloudera Manager, event and rate-metric
 * labels. getBundle selects this ListResourceBundle for German locales and reads its table through
 * getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sentry_serverMsg_de extends ListResourceBundle {

	/**
	 * Public no-argument constructor, which ResourceBundle.getBundle uses to create the bundle by
	 * reflection.
	 */
	public oracle_hadoop_sentry_serverMsg_de(){
    }
    
    /**
     * threshold_metric_msg uses a colon instead of a verb. For example, formatting it with
     * "Alerts" and 7 gives "Alerts (pro Sekunde): 7".
     */
    static final Object[][] contents = {
		 {"oracle_hadoop_sentry_server", "Sentry-Server"},
		{"metric_url","REST Fetchlet-Basis-URL"},
        {"oracle_hadoop_sentry_server_response","Antwort"},
        {"oracle_hadoop_sentry_server_state","Servicestatus"},
		{"oracle_hadoop_sentry_server_status","Status"},
		{"cm_url", "Cloudera Manager-URL"},
		{"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
		{"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},
		{"cmTargetName", "Cloudera Manager-Zielname"},
        {"oracle_hadoop_sentry_server_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
		{"oracle_hadoop_sentry_server_response_status_clear", "{0} ist aktiv." },
		{"service_role", "Rolle"},
        {"cloudera_event_id", "Ereignis-ID"},
        {"cloudera_event_content", "Ereignisinhalt"},
        {"event_severity", "Schweregrad"},
        {"event_url", "URL"},
        {"cmClusterName", "Hadoop-Clustername"},
        {"cloudera_events", "Cloudera-Managerereignisse"},
        {"hadoop_service", "Service"},
        {"cmServiceName", "Servicename"},
        {"cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},
        
        {"alerts_rate", "Alerts"},
        {"cpu_system_rate", "Gesamtsystem-CPU"},
        {"cpu_user_rate", "Gesamt-CPU-Benutzerzeit"},
        {"events_critical_rate", "Kritische Ereignisse"},
        {"events_important_rate", "Wichtige Ereignisse"},
        {"events_informational_rate", "Informative Ereignisse"},
        {"threshold_metric_msg","{0} (pro Sekunde): {1}"}
	
	};
	/**
	 * Returns the static array directly. ListResourceBundle copies its pairs into a map once,
	 * where a later duplicate key would replace an earlier one.
	 */
	public Object[][] getContents(){
	return contents;
    }
}
