/*
 * Gives Brazilian Portuguese texts for Sentry target labels, Cloudera Manager connection settings,
 * event columns and per-second metric names. ResourceBundle.getBundle loads it for the pt_BR
 * locale. The inherited lookup methods then answer from the pairs that getContents supplies.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sentryMsg_pt_BR extends ListResourceBundle {

	/**
	 * Public no-argument constructor, which ResourceBundle.getBundle uses to create the bundle by
	 * reflection.
	 */
	public oracle_hadoop_sentryMsg_pt_BR(){
    }
    
    /**
     * Rows pair a key with its text. For example, formatting threshold_metric_msg through
     * MessageFormat with the arguments "Alertas" and 3 yields "Alertas (por segundo) é 3".
     */
    static final Object[][] contents = {
		 {"oracle_hadoop_sentry", "Sentry"},
		{"metric_url","URL Base REST Fetchlet"},
        {"oracle_hadoop_sentry_response","Resposta"},
        {"oracle_hadoop_sentry_state","Estado do Serviço"},
		{"oracle_hadoop_sentry_status","Status"},
		{"cm_url", "Url do Cloudera Manager"},
		{"metric_metadata", "Metadados do Recurso REST Fetchlet"},
		{"cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
		{"cmTargetName", "Nome do Alvo do Cloudera Manager"},
        {"oracle_hadoop_sentry_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
		{"oracle_hadoop_sentry_response_status_clear", "{0} está Ativo." },
		{"service_role", "Atribuição"},
        {"cloudera_event_id", "ID do Evento"},
        {"cloudera_event_content", "Conteúdo de Evento"},
        {"event_severity", "Gravidade"},
        {"event_url", "Url"},
        {"cmClusterName", "Nome do Cluster Hadloop"},
        {"cloudera_events", "Eventos do Cloudera Manager"},
        {"hadoop_service", "Serviço"},
        {"cmServiceName", "Nome do Serviço"},
        {"cloudera_event_msg", "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},
        
        {"alerts_rate", "Alertas"},
        {"cpu_system_rate", "Total da CPU do sistema"},
        {"cpu_user_rate", "Tempo total do usuário da CPU"},
        {"events_critical_rate", "Eventos críticos"},
        {"events_important_rate", "Eventos importantes"},
        {"events_informational_rate", "Eventos Informativos"},
        {"threshold_metric_msg","{0} (por segundo) é {1}"}
	
	};
	/**
	 * Hands back the static array with no copy; ListResourceBundle turns it into its lookup map on
	 * first use.
	 */
	public Object[][] getContents(){
	return contents;
    }
}
