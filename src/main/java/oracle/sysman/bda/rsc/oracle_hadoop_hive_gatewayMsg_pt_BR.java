/*
 * Supplies Brazilian Portuguese text for the Hive gateway target as a ListResourceBundle, so
 * ResourceBundle.getBundle picks it for the pt_BR locale. Each row pairs a lookup key with its
 * label or message, and keys missing here fall back to the parent bundles in the locale chain.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hive_gatewayMsg_pt_BR extends ListResourceBundle {

	/**
	 * Every inner array must hold exactly a key and its value, and a null in either slot makes the
	 * bundle fail when its lookup map is built. Entries with {0} or {1} are MessageFormat patterns
	 * that the caller's arguments fill in order.
	 */
	static final Object[][] contents = { { "oracle_hadoop_hive_gateway", "Gateway Hive" }, { "metric_url", "URL Base REST Fetchlet" },
			{ "oracle_hadoop_hive_gateway_response", "Resposta" }, { "oracle_hadoop_hive_gateway_state", "Estado do Serviço" },
			{ "oracle_hadoop_hive_gateway_status", "Status" }, { "cm_url", "Url do Cloudera Manager" },
			{ "metric_metadata", "Metadados do Recurso REST Fetchlet" }, { "cm_cred_type", "Tipo de Credencial do Cloudera Manager" },
			{ "cmTargetName", "Nome do Alvo do Cloudera Manager" },
			{ "oracle_hadoop_hive_gateway_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe." },
			{ "oracle_hadoop_hive_gateway_response_status_clear", "{0} está Ativo." }, { "service_role", "Atribuição" },
			{ "cloudera_event_id", "ID do Evento" }, { "cloudera_event_content", "Conteúdo de Evento" }, { "event_severity", "Severidade" },
			{ "event_url", "Url" }, { "cmClusterName", "Nome do Cluster Hadloop" }, { "cloudera_events", "Eventos do Cloudera Manager" },
			{ "hadoop_service", "Serviço" }, { "cmServiceName", "Nome do Serviço" }, { "cloudera_event_msg", "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}" },
			{ "alerts_rate", "Alertas" }, { "cpu_system_rate", "Total da CPU do sistema" }, { "cpu_user_rate", "Tempo total do usuário da CPU" },
			{ "events_critical_rate", "Eventos críticos" }, { "events_important_rate", "Eventos importantes" },
			{ "events_informational_rate", "Eventos Informativos" }, { "threshold_metric_msg", "{0} (por segundo) é {1}" }, };

	/**
	 * Returns the shared static table itself, not a copy, and ListResourceBundle reads it to build
	 * its key lookup.
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}

}
