/*
 * Supplies the Brazilian Portuguese labels and message patterns for an HBase region server target.
 * ResourceBundle.getBundle chooses this class for the pt_BR locale from the suffix on its name. A
 * key missing here is looked up next in pt and then in the base bundle with no suffix.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hbase_regionserverMsg_pt_BR extends ListResourceBundle
{
    /**
     * Hands ListResourceBundle the static array directly, and it builds its key lookup from these
     * pairs.
     */
    public Object[][] getContents()
    {
        return contents;
    }
    /**
     * Each row is a {key, value} pair, and the patterns use positional arguments in MessageFormat
     * style. For example, threshold_metric_msg with the arguments Alertas and 3 gives Alertas (por
     * segundo) é 3.
     */
    static final Object[][] contents =
    {
        { "oracle_hadoop_hbase_regionserver", "Servidor de Região HBase" },
	{ "metric_url", "URL Base REST Fetchlet" },
	{ "hadoop_hbase_regionserver_response", "Response" },
	{ "hadoop_hbase_regionserver_state", "Role State" },
	{ "hadoop_hbase_regionserver_status", "Status" },
	{ "cm_url", "Url do Cloudera Manager" },
	{ "metric_metadata", "Metadados do Recurso REST Fetchlet" },
	{ "cm_cred_type", "Tipo de Credencial do Cloudera Manager" },
	{ "cmTargetName", "Nome do Alvo do Cloudera Manager" },
	{ "oracle_hadoop_hbase_regionserver_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe." },
	{ "oracle_hadoop_hbase_regionserver_response_status_clear", "{0} está Ativo." },
	{ "service_role", "Atribuição" },
	{ "cloudera_event_id", "ID do Evento" },
	{ "cloudera_event_content", "Conteúdo de Evento" },
	{ "event_severity", "Severidade" },
	{ "event_url", "Url" },
	{ "cmClusterName", "Nome do Cluster Hadloop" },
	{ "cloudera_events", "Eventos do Cloudera Manager" },
	{ "hadoop_service", "Serviço" },
	{ "cmServiceName", "Nome do Serviço" },
	{ "cloudera_event_msg", "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}" },

        { "alerts_rate", "Alertas"},
	{ "cpu_system_rate", "Total da CPU do sistema"},
	{ "cpu_user_rate", "Tempo total do usuário da CPU"},
	{ "events_critical_rate", "Eventos críticos"},
	{ "events_important_rate", "Eventos importantes"},
	{ "events_informational_rate", "Eventos Informativos"},
    
        {"threshold_metric_msg", "{0} (por segundo) é {1}"},
    };
}
