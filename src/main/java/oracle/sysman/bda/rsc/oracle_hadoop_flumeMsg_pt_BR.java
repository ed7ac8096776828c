/*
 * Supplies the Brazilian Portuguese (pt_BR) text for the oracle_hadoop_flume message keys.
 * getBundle builds candidate names from most to least specific, so a locale with language pt and
 * country BR finds this class. A pt locale with another country, or with none, skips it and tries
 * the plain pt name and then the base bundle. getContents feeds the lookup, and keys missing here
 * fall back to the parent.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * This class is used to support Localization of messages used in oracle_hadoop_flume Target Type
 * 
 */
public class oracle_hadoop_flumeMsg_pt_BR extends ListResourceBundle
{
	// keys
	static final Object[][] contents =
	{
		{ "oracle_hadoop_flume"                         , "Flume"},
		{ "metric_url"                                  , "URL Base REST Fetchlet"},
		{ "hadoop_flume_response"                       , "Response"},
		{ "hadoop_flume_state"                          , "Service State"},
		{ "hadoop_flume_status"                         , "Status"},
		{ "cm_url"                                      , "Url do Cloudera Manager"},
		{ "metric_metadata"                             , "Metadados do Recurso REST Fetchlet"},
		{ "cm_cred_type"                                , "Tipo de Credencial do Cloudera Manager"},
		{ "cmTargetName"                                , "Nome do Alvo do Cloudera Manager"},
		{ "oracle_hadoop_flume_response_status"         , "{0} \u00E9 inacess\u00EDvel na rede ou est\u00E1 inativo, ou ainda, n\u00E3o existe."},
		{ "oracle_hadoop_flume_response_status_clear"   , "{0} est\u00E1 Ativo."},
		{ "service_role"                                , "Atribui\u00E7\u00E3o"},
		{ "cloudera_event_id"                           , "ID do Evento"},
		{ "cloudera_event_content"                      , "Conte\u00FAdo de Evento"},
		{ "event_severity"                              , "Severidade"},
		{ "event_url"                                   , "Url"},
		{ "cmClusterName"                               , "Nome do Cluster Hadloop"},
		{ "cloudera_events"                             , "Eventos do Cloudera Manager"},
		{ "hadoop_service"                              , "Servi\u00E7o"},
		{ "cmServiceName"                               , "Nome do Servi\u00E7o"},     
		{ "cloudera_event_msg"                          , "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},
		{ "alerts_rate"                                 , "Alertas"},
		{ "cpu_system_rate"                             , "Total da CPU do sistema"},
		{ "cpu_user_rate"                               , "Tempo total do usu\u00E1rio da CPU"}, 
		{ "events_critical_rate"                        , "Eventos cr\u00EDticos"},
		{ "events_important_rate"                       , "Eventos importantes"},
		{ "events_informational_rate"                   , "Eventos Informativos"},
		{ "threshold_metric_msg"                        , "{0} (por segundo) \u00E9 {1}"}
		};

	/* (non-Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	@Override
    public Object[][] getContents()
	{
		// Returns the shared static array unchanged on every call, not a copy. The compiler
		// decodes Unicode escapes in the texts, so the braces stay untouched and MessageFormat
		// fills them by index. For example, formatting threshold_metric_msg with "Alertas" and "4"
		// puts Alertas in front of "(por segundo)" and 4 at the end.
		return contents;
	}
}
