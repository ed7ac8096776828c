/*
 * Supplies the French (fr) text for the oracle_hadoop_flume message keys as a ListResourceBundle.
 * getBundle reaches this class for any locale whose language is fr, reads the {key, text} rows
 * through getContents and answers lookups from them. Keys it lacks are deferred to the parent
 * bundle. Non-ASCII letters are written as Unicode escapes, which the compiler turns into the real
 * characters, so the source stays ASCII whatever the file encoding.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * This class is used to support Localization of messages used in oracle_hadoop_flume Target Type
 * 
 */
public class oracle_hadoop_flumeMsg_fr extends ListResourceBundle
{
	// keys
	static final Object[][] contents =
	{
		{ "oracle_hadoop_flume"                         , "Flume"},                //oracle_hadoop_flume Target Type
		{ "metric_url"                                  , "URL de base de fetchlet REST"},
		{ "hadoop_flume_response"                       , "Response"},
		{ "hadoop_flume_state"                          , "Service State"},
		{ "hadoop_flume_status"                         , "Status"},
		{ "cm_url"                                      , "URL Cloudera Manager"},
		{ "metric_metadata"                             , "M\u00E9tadonn\u00E9es de ressource de fetchlet REST"},
		{ "cm_cred_type"                                , "Type d'informations d'identification Cloudera Manager"},
		{ "cmTargetName"                                , "Nom de cible Cloudera Manager"},
		{ "oracle_hadoop_flume_response_status"         , "{0} est inaccessible sur le r\u00E9seau, est arr\u00EAt\u00E9 ou n''existe pas."},
		{ "oracle_hadoop_flume_response_status_clear"   , "{0} est d\u00E9marr\u00E9."},
		{ "service_role"                                , "R\u00F4le"},
		{ "cloudera_event_id"                           , "ID d'\u00E9v\u00E9nement"},        
		{ "cloudera_event_content"                      , "Contenu d'\u00E9v\u00E9nement"},
		{ "event_severity"                              , "Gravit\u00E9"},
		{ "event_url"                                   , "URL"},
		{ "cmClusterName"                               , "Nom de cluster Hadoop"},
		{ "cloudera_events"                             , "Ev\u00E9nements Cloudera Manager"},
		{ "hadoop_service"                              , "Service"},
		{ "cmServiceName"                               , "Nom de service"},
		{ "cloudera_event_msg"                          , "Message Cloudera : {0}. Pour plus de d\u00E9tails, acc\u00E9dez \u00e0 : {1}"},
		{ "alerts_rate"                                 , "Alertes"},
		{ "cpu_system_rate"                             , "UC syst\u00E8me totale"},
		{ "cpu_user_rate"                               , "Temps utilisateur UC total"},
		{ "events_critical_rate"                        , "Ev\u00E9nements critiques"},
		{ "events_important_rate"                       , "Ev\u00E9nements importants"},
		{ "events_informational_rate"                   , "Ev\u00E9nements d'information"},
		{ "threshold_metric_msg"                        , "{0} (par seconde) est {1}"}
		};

	/* (non-Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	@Override
    public Object[][] getContents()
	{
		// Returns the static table directly, so all callers share one array. In MessageFormat a
		// pair of apostrophes prints as one, which is why the response_status text doubles the
		// quote in its elision before existe. Any entry that carries {0} or {1} needs that
		// doubling whenever an apostrophe is added; otherwise the text after it is taken as quoted
		// and the placeholder is not filled. For example, formatting threshold_metric_msg with
		// "Alertes" and "3" yields "Alertes (par seconde) est 3".
		return contents;
	}
}
