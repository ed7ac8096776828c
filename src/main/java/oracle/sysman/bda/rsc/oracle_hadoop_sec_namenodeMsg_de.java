/*
 * Provides the German labels and messages for a secondary NameNode target, from role state and
 * status to Cloudera Manager event fields. ResourceBundle.getBundle loads this class for German
 * locales, and ListResourceBundle turns the pairs returned by getContents into its lookup map on
 * first use.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sec_namenodeMsg_de extends ListResourceBundle {
	/**
	 * Rows are key/value pairs. In cloudera_event_msg, {0} takes the event text and {1} takes its
	 * URL.
	 */
	static final Object[][] contents = {
		{"hadoop_sec_namenode_rolestate", "Rollenstatus"},{"metric_url", "REST Fetchlet-Basis-URL"},{"cm_url", "Cloudera Manager-URL"},
		{"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},{"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},{"hadoop_sec_namenode_status", "Status"},
		{"hadoop_sec_namenode_response", "Antwort"},{"oracle_hadoop_sec_namenode", "Hadoop Sekundärer NameNode"},{"secnamenodeid", "Sekundäre NameNode-ID"},
		{"oracle_hadoop_sec_namenode_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
		{"oracle_hadoop_sec_namenode_response_status_clear", "{0} ist aktiv."},{"service_role", "Rolle"},
		{"cloudera_event_id", "Ereignis-ID"},{"cloudera_event_content", "Ereignisinhalt"},{"event_severity", "Schweregrad"},
		{"event_url", "URL"},{"cmClusterName", "Hadoop-Clustername"},{"cloudera_events", "Cloudera Manager-Ereignisse"},
		{"hadoop_service", "Service"},{"cmServiceName", "Servicename"},{"cmTargetName", "Cloudera Manager-Zielname"},
        {"cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},
	};

	public Object[][] getContents() {
		return contents;
	}
}
