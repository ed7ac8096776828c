/*
 * Provides Brazilian Portuguese text for the Sentry server's labels, metrics and alert messages.
 * The pt_BR suffix in the class name is what lets ResourceBundle.getBundle match it to that
 * locale. A lookup under pt_BR tries this class first, then any pt bundle, then the base bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sentry_serverMsg_pt_BR extends ListResourceBundle {
	/**
	 * Needed by getBundle, which creates the bundle through this no-argument constructor.
	 */
	public oracle_hadoop_sentry_serverMsg_pt_BR() {
	}

	public Object[][] getContents() {
		return contents;
	}
        
	/**
	 * In threshold_metric_msg, the arguments "Alertas" and "2" give "Alertas (por segundo) é 2".
	 * Every key must match the other locale bundles, or lookups under this locale fall through to
	 * a parent.
	 */
	static final Object[][] contents = {
		{"oracle_hadoop_sentry_server", "Sentry Server"},
		{"metric_url", "URL Base REST Fetchlet"},
		{"oracle_hadoop_sentry_server_response", "Resposta"},
		{"oracle_hadoop_sentry_server_state", "Estado do Serviço"},
                {"oracle_hadoop_sentry_server_status", "Status"},
		{"cm_url", "Url do Cloudera Manager"},
		{"metric_metadata", "Metadados do Recurso REST Fetchlet"},
		{"cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
		{"cmTargetName", "Nome do Alvo do Cloudera Manager"},
		{"oracle_hadoop_sentry_server_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
		{"oracle_hadoop_sentry_server_response_status_clear", "{0} está Ativo."},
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
		{"threshold_metric_msg", "{0} (por segundo) é {1}"}};
}
