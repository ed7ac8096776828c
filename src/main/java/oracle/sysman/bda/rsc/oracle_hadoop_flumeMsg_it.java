/*
 * Supplies the Italian (it) text for the oracle_hadoop_flume message keys.
 * ResourceBundle.getBundle selects this class for locales whose language is it and builds its
 * lookup from the rows getContents returns. Any key not listed falls back to the parent bundle.
 * Each row pairs a key with the text shown for it; the key must be a non-null String that matches
 * the name the calling code asks for.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * This class is used to support Localization of messages used in oracle_hadoop_flume Target Type
 * 
 */
public class oracle_hadoop_flumeMsg_it extends ListResourceBundle
{
	// keys
	static final Object[][] contents =
	{
		{ "oracle_hadoop_flume"                         , "Flume"},
		{ "metric_url"                                  , "URL base fetchlet REST"},
		{ "hadoop_flume_response"                       , "Response"},
		{ "hadoop_flume_state"                          , "Service State"},
		{ "hadoop_flume_status"                         , "Status"},
		{ "cm_url"                                      , "URL Cloudera Manager"},
		{ "metric_metadata"                             , "Metadati risorsa fetchlet REST"},
		{ "cm_cred_type"                                , "Tipo credenziale Cloudera Manager"},
		{ "cmTargetName"                                , "Nome destinazione Cloudera Manager"},
		{ "oracle_hadoop_flume_response_status"         , "{0} non \u00E8 raggiungibile in rete, \u00E8 inattivo oppure non esiste."},
		{ "oracle_hadoop_flume_response_status_clear"   , "{0} \u00E8 attivo."},
		{ "service_role"                                , "Ruolo"},
		{ "cloudera_event_id"                           , "ID evento"},
		{ "cloudera_event_content"                      , "Contenuto evento"},
		{ "event_severity"                              , "Severit\u00E0"},
		{ "event_url"                                   , "URL"},
		{ "cmClusterName"                               , "Nome cluster Hadoop"},
		{ "cloudera_events"                             , "Eventi Cloudera Manager"},
		{ "hadoop_service"                              , "Servizio"},
		{ "cmServiceName"                               , "Nome servizio"},
		{ "cloudera_event_msg"                          , "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},
		{ "alerts_rate"                                 , "Alert"},
		{ "cpu_system_rate"                             , "Totale CPU di sistema"},
		{ "cpu_user_rate"                               , "Totale tempo utente CPU"},
		{ "events_critical_rate"                        , "Eventi critici"},
		{ "events_important_rate"                       , "Eventi importanti"},
		{ "events_informational_rate"                   , "Eventi informativi"},
		{ "threshold_metric_msg"                        , "{0} (al secondo) \u00E8 {1}"}
	};

	/* (non-Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	@Override
    public Object[][] getContents()
	{
		// Returns the same static array on every call rather than a copy, so edits to it by a
		// caller would be shared. MessageFormat fills the {0} and {1} placeholders in argument
		// order. For example, formatting threshold_metric_msg with "Alert" and "2" puts Alert
		// where {0} stands and 2 where {1} stands, leaving the words between them unchanged.
		return contents;
	}
}
