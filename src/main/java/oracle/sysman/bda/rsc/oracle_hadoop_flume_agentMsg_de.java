/*
 * Supplies the German (de) text for the oracle_hadoop_flume_agent message keys. This is a separate
 * key set whose response and status keys carry the oracle_hadoop_flume_agent and
 * hadoop_flume_agent prefixes. getBundle selects this class for locales with language de, loads
 * the {key, text} rows from getContents, and sends keys absent here to the parent bundle. The
 * comma after the last row is allowed in Java array initializers and adds no empty row.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * This class is used to support Localization of messages used in oracle_hadoop_flume_agent Target Type
 * 
 */
public class oracle_hadoop_flume_agentMsg_de extends ListResourceBundle
{
	// keys
	static final Object[][] contents =
	{
		{ "oracle_hadoop_flume_agent"                       , "Flume Agent"},
		{ "metric_url"                                      , "REST Fetchlet-Basis-URL"},
		{ "hadoop_flume_agent_response"                     , "Response"},
		{ "hadoop_flume_agent_state"                        , "Service State"},
		{ "hadoop_flume_agent_status"                       , "Status"},
		{ "cm_url"                                          , "Cloudera Manager-URL"},
		{ "metric_metadata"                                 , "REST Fetchlet-Ressourcenmetadaten"},
		{ "cm_cred_type"                                    , "Cloudera Manager-Zugangsdatentyp"},
		{ "cmTargetName"                                    , "Cloudera Manager-Zielname"},
		{ "oracle_hadoop_flume_agent_response_status"       , "{0} ist \u00FCber das Netzwerk nicht zug\u00E4nglich, ist heruntergefahren oder nicht vorhanden."},
		{ "oracle_hadoop_flume_agent_response_status_clear" , "{0} ist aktiv."},
		{ "service_role"                                    , "Rolle"},
		{ "cloudera_event_id"                               , "Ereignis-ID"},
		{ "cloudera_event_content"                          , "Ereignisinhalt"},
		{ "event_severity"                                  , "Schweregrad"},
		{ "event_url"                                       , "URL"},
		{ "cmClusterName"                                   , "Hadoop-Clustername"},
		{ "cloudera_events"                                 , "Cloudera Manager-Ereignisse"},
		{ "hadoop_service"                                  , "Service"},
		{ "cmServiceName"                                   , "Servicename"},
		{ "cloudera_event_msg"                              , "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},
		{ "alerts_rate"                                     , "Alerts "},
		{ "cpu_system_rate"                                 , "Gesamtsystem-CPU"},
		{ "cpu_user_rate"                                   , "Gesamt-CPU-Benutzerzeit"},
		{ "events_critical_rate"                            , "Kritische Ereignisse"},
		{ "events_important_rate"                           , "Wichtige Ereignisse"},
		{ "events_informational_rate"                       , "Informative Ereignisse"},
		{ "threshold_metric_msg"                            , "{0} (pro Sekunde): {1}"},
		};
	
	/* (non-Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the shared static array rather than a copy. Values with braces are MessageFormat
		// patterns filled by index. For example, formatting threshold_metric_msg with "Alerts" and
		// "6" gives "Alerts (pro Sekunde): 6". Umlauts are kept as Unicode escapes, so the file
		// compiles the same under any source encoding and the compiler turns them into the real
		// letters.
		return contents;
	}
}
