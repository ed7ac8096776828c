/*
 * Gives the Brazilian Portuguese strings for the Impala daemon target. The pt_BR suffix makes
 * ResourceBundle.getBundle choose this class for a locale with language pt and country BR. A
 * Portuguese locale with another country or no country skips it, because the pt_BR candidate is
 * only generated for country BR. The values are labels and MessageFormat-style patterns, read
 * through the inherited ListResourceBundle lookup.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_impala_demonMsg_pt_BR extends ListResourceBundle
{
  /**
   * Pattern rows take positional arguments. Formatted with MessageFormat, threshold_metric_msg
   * with "Alertas" and 4 gives "Alertas (por segundo) é 4". cloudera_event_msg puts the event text
   * at {0} and the address to visit at {1}.
   */
  static final Object[][] contents =
{
			{ "oracle_hadoop_impala_demon",                       "Daemon Impala" },
			{ "metric_url",                                       "URL Base REST Fetchlet" },			
			{ "oracle_hadoop_impala_demon_response",              "Resposta" },
			{ "oracle_hadoop_impala_demon_state",                 "Estado do Servi\u00e7o" },
			{ "oracle_hadoop_impala_demon_status",                "Status" },			
			{ "cm_url",                                  "Url do Cloudera Manager" },			
			{ "metric_metadata",                                  "Metadados do Recurso REST Fetchlet" }, 
			{ "cm_cred_type",                                     "Tipo de Credencial do Cloudera Manager" }, 
		    { "cmTargetName",                                     "Nome do Alvo do Cloudera Manager" }, 
			{ "oracle_hadoop_impala_demon_response_status",       "{0} \u00e9 inacess\u00edvel na rede ou est\u00e1 inativo, ou ainda, n\u00e3o existe." },
			{ "oracle_hadoop_impala_demon_response_status_clear", "{0} est\u00e1 Ativo." },	
		    { "service_role",                                     "Atribui\u00e7\u00e3o" }, 
		    { "cloudera_event_id",                                "ID do Evento" }, 
		    { "cloudera_event_content",                           "Conte\u00fado de Evento" },     
		    { "event_severity",                                   "Severidade" },
		    { "event_url",                                        "Url" },		    
		    { "cmClusterName",                                    "Nome do Cluster Hadloop" },
		    { "cloudera_events",                                  "Eventos do Cloudera Manager" },
		    { "hadoop_service",                                   "Servi\u00e7o" },
		    { "cmServiceName",                                    "Nome do Servi\u00e7o" },
		    { "cloudera_event_msg",                               "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}" },
		    { "alerts_rate",                                      "Alertas" },	
		    { "cpu_system_rate",                                  "Total da CPU do sistema" },	
		    { "cpu_user_rate",                                    "Tempo total do usu\u00e1rio da CPU" },	
		    { "events_critical_rate",                             "Eventos cr\u00edticos" },	
		    { "events_important_rate",                            "Eventos importantes" },	
		    { "events_informational_rate",                        "Eventos Informativos" },
		    { "threshold_metric_msg",                                    "{0} (por segundo) \u00e9 {1}" },
};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the class's static table, which ListResourceBundle reads to fill the lookup map
		// that getString and getKeys use.
		return contents;
	}
}
