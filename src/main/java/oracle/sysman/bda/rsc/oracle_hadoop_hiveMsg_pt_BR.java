/*
 * Supplies Brazilian Portuguese text for the Hive service target. It is keyed like the other Hive
 * locale bundles here. ResourceBundle.getBundle matches it only for a pt_BR locale, so pt and
 * pt_PT requests skip it and go to a pt bundle, if any, then the base one.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hiveMsg_pt_BR extends ListResourceBundle
{
	/**
	 * cloudera_event_msg takes the event text at {0} and a link at {1}: arguments "Disk full" and
	 * a URL give "Mensagem do Cloudera: Disk full. Para obter detalhes, visite: " followed by the
	 * URL.
	 */
	static final Object[][] contents = new Object[][] {
		{"oracle_hadoop_hive", "Hive"},
		{"metric_url", "URL Base REST Fetchlet"},
		{"oracle_hadoop_hive_response", "Resposta"},
		{"oracle_hadoop_hive_state", "Estado do Servi\u00e7o"},
		{"oracle_hadoop_hive_status", "Status"},
		{"cm_url", "Url do Cloudera Manager"},
		{"metric_metadata", "Metadados do Recurso REST Fetchlet"},
		{"cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
		{"cmTargetName", "Nome do Alvo do Cloudera Manager"},
		{"oracle_hadoop_hive_response_status", "{0} \u00e9 inacess\u00edvel na rede ou est\u00e1 inativo, ou ainda, n\u00e3o existe."},
		{"oracle_hadoop_hive_response_status_clear", "{0} est\u00e1 Ativo."},
		{"service_role", "Atribui\u00e7\u00e3o"},
		{"cloudera_event_id", "ID do Evento"},
		{"cloudera_event_content", "Conte\u00fado de Evento"},
		{"event_severity", "Severidade"},
		{"event_url", "Url"},
		{"cmClusterName", "Nome do Cluster Hadloop"},
		{"cloudera_events", "Eventos do Cloudera Manager"},
		{"hadoop_service", "Servi\u00e7o"},
		{"cmServiceName", "Nome do Servi\u00e7o"},
		{"cloudera_event_msg", "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},
		{"alerts_rate", "Alertas"},
		{"cpu_system_rate", "Total da CPU do sistema"},
		{"cpu_user_rate", "Tempo total do usu\u00e1rio da CPU"},
		{"events_critical_rate", "Eventos cr\u00edticos"},
		{"events_important_rate", "Eventos importantes"},
		{"events_informational_rate", "Eventos Informativos"},
		{"threshold_metric_msg", "{0} (por segundo) \u00e9 {1}"},
	};

	/**
	 * @return A 2-dimensional array of Objects containing key-value pairs
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the static array that ListResourceBundle turns into its lookup map.
		return contents;
	}
}
