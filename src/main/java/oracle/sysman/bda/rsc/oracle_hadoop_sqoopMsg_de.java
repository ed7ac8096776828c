/*
 * German text for the Sqoop monitoring target as a ListResourceBundle. getBundle finds it by the
 * _de suffix and reads its rows through getContents. Some keys carry a hadoop_sqoop_ prefix and
 * others oracle_hadoop_sqoop_, and a caller must use each key exactly as it is written here.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sqoopMsg_de extends ListResourceBundle
{

	/**
	 * A trailing comma after the last row is legal in a Java array initializer and adds no
	 * element, so the table still has exactly its listed rows. Values are returned exactly as
	 * written, spaces included, and patterns bind {0} and {1} by index: threshold_metric_msg with
	 * A and B yields "A (pro Sekunde): B".
	 */
	static final Object[][] contents = new Object[][] {
		{"oracle_hadoop_sqoop", "Sqoop"},
		{"metric_url", "REST Fetchlet-Basis-URL"},
		{"hadoop_sqoop_response", "Response"},
		{"hadoop_sqoop_state", "Service State"},
		{"hadoop_sqoop_status", "Status"},   
		{"cm_url", "Cloudera Manager-URL"},
		{"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
		{"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},
		{"cmTargetName", "Cloudera Manager-Zielname"},		
		{"oracle_hadoop_sqoop_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},    
		{"oracle_hadoop_sqoop_response_status_clear", "{0} ist aktiv."},
		{"service_role", "Rolle"},			
		{"cloudera_event_id", "Ereignis-ID"},
		{"cloudera_event_content", "Ereignisinhalt"},
		{"event_severity", "Schweregrad"},
		{"event_url", "URL"},
		{"cmClusterName", "Hadoop-Clustername" },  
		{"cloudera_events", "Cloudera Manager-Ereignisse"},
		{"hadoop_service", "Service"}, 
		{"cmServiceName", "Servicename"},
		{"cloudera_event_msg","Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},
		{"alerts_rate", "Alerts "},
		{"cpu_system_rate","Gesamtsystem-CPU"},
		{"cpu_user_rate","Gesamt-CPU-Benutzerzeit"},
		{"events_critical_rate","Kritische Ereignisse"},
		{"events_important_rate","Wichtige Ereignisse"},
		{"events_informational_rate","Informative Ereignisse"},
		{"threshold_metric_msg","{0} (pro Sekunde): {1}"},
	};
	
	/**
	 * Returns the shared static table without copying it. The base class turns it into a map once,
	 * on the first lookup.
	 */
	public Object[][] getContents() 
	{
		return contents;
    }  
}
