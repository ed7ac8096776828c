/*
 * Supplies Brazilian Portuguese display text for a Solr server monitoring target. It covers labels
 * for target properties, metrics, metric groups and Cloudera Manager event fields, plus message
 * templates with {0} and {1} placeholders. ResourceBundle.getBundle finds the class by name: the
 * base name oracle.sysman.bda.rsc.oracle_hadoop_solrServerMsg plus the pt_BR suffix. It then reads
 * getContents to build its key lookup. A key not listed here is looked up in the pt bundle and
 * then the base-name bundle, where those exist. Only if none has the key does getString throw
 * MissingResourceException.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * The class must stay public with a public no-argument constructor, here the implicit one, because
 * getBundle creates it by reflection. Renaming it or moving its package changes the base name and
 * locale under which it is found.
 */
public class oracle_hadoop_solrServerMsg_pt_BR extends ListResourceBundle {

	/**
	 * Returns the shared static array itself, not a copy. ListResourceBundle loads these rows into
	 * a hash map on its first lookup, so changes made to the array after that are not seen by
	 * lookups.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row is {key, value}: column 0 is a String key, matched case-sensitively, and column 1
	 * is the translated text. A null key or value makes the first lookup throw
	 * NullPointerException, and a repeated key keeps only its last value. As a worked example in
	 * MessageFormat syntax, threshold_metric_msg with {0} = "Alertas" and {1} = "5" gives "Alertas
	 * (por segundo) é 5". threshold_metric_msg2 leaves out the per-second text and gives "Alertas
	 * é 5".
	 */
	static final Object[][] contents = {

	{ "oracle_hadoop_solr_server",                         "Servidor Hadoop Solr" },
	{ "metric_url",                                        "URL Base REST Fetchlet" },
	{ "hadoop_solr_server_response",                       "Resposta"  },
	{ "hadoop_solr_server_state",                          "Estado do Serviço"  },
	{ "hadoop_solr_server_status",                         "Status"  },
	{ "cm_url",                                            "Url do Cloudera Manager" },
	{ "metric_metadata",                                   "Metadados do Recurso REST Fetchlet" },
	{ "cm_cred_type",                                      "Tipo de Credencial do Cloudera Manager" },
	{ "cmTargetName",                                      "Nome do Alvo do Cloudera Manager" },
	{ "oracle_hadoop_solr_server_response_status",         "{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
	{ "oracle_hadoop_solr_server_response_status_clear",   "{0} está Ativo."} ,
	{ "service_role",                                     "Atribuição"},
	{ "cloudera_event_id",                                "ID do Evento"},
	{ "cloudera_event_content",                           "Conteúdo de Evento"},
	{ "event_severity",                                   "Severidade"},
	{ "event_url",                                        "Url"},
	{ "cmClusterName",                                    "Nome do Cluster Hadloop"},
	{ "cloudera_events",                                  "Eventos do Cloudera Manager"},
	{ "hadoop_service",                                   "Serviço"},
	{ "cmServiceName",                                    "Nome do Serviço"},
	{ "cloudera_event_msg",                               "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},
	{ "alerts_rate",                                      "Alertas"},
	{"cpu_system_rate",                                   "Total da CPU do sistema" },
	{ "cpu_user_rate",                                    "Tempo total do usuário da CPU" },
	{ "events_critical_rate",                             "Eventos críticos" },
	{ "events_important_rate",                            "Eventos importantes" },
	{ "events_informational_rate",                        "Eventos Informativos" },
	{ "threshold_metric_msg",                             "{0} (por segundo) é {1}" },
	{ "mem_virtual",                                      "Memória virtual usada" },
	{ "read_bytes_rate",                                  "Bytes lidos do dispositivo de disco" },
	{ "write_bytes_rate",                                 "Bytes gravados do dispositivo de disco" },
	{ "mem_rss",                                          "Memória residente usada" },
	{ "threshold_metric_msg2",                            "{0} é {1}"},
	{ "solr_server_mem_rsc_util_metrics",    			  "Métricas de Utilização de Memória do Servidor Solr"},
	{ "solr_server_rate_metrics",    	 				  "Métricas de Taxa do Servidor Solr"},
	{ "jvm_gc_time_ms_rate",                              "Tempo total gasto na coleta de lixo (ms)"},
	{ "jvm_heap_used_mb",                                 "Quantidade total de memória heap usada (MB)"},
	{ "jvm_max_memory_mb",                                "Máximo de memória permitido (MB)"},
	{ "unexpected_exits",                                 "Saídas de processo inesperadas"},
	{ "web_metrics_collection_duration",                  "Capacidade de Resposta do Servidor Web"}
};
}
