/*
 * Brazilian Portuguese strings for the ZooKeeper target, found by getBundle under the _pt_BR
 * suffix. Lookup only drops suffix parts, going from pt_BR to pt to the base name. A request for
 * plain Portuguese without the BR country therefore never reaches this class.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_zookeeperMsg_pt_BR extends ListResourceBundle {
    /**
     * The rows are read into a map, so a repeated key would keep only its last text. For example,
     * cloudera_event_msg with an event text and a link becomes Mensagem do Cloudera, then the
     * text, then Para obter detalhes, visite, then the link.
     */
    static final Object[][] contents = {
        {"oracle_hadoop_zookeeper", "ZooKeeper do Hadoop"},
        {"metric_url", "URL Base REST Fetchlet"},
        {"hadoop_zookeeper_response", "Resposta"},
        {"hadoop_zookeeper_state", "Estado do Serviço"},
        {"hadoop_zookeeper_status", "Status"},
        {"cm_url", "Url do Cloudera Manager"},
        {"metric_metadata", "Metadados do Recurso REST Fetchlet"},
        {"cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
        {"cmTargetName", "Nome do Alvo do Cloudera Manager"},
        {"oracle_hadoop_zookeeper_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
        {"oracle_hadoop_zookeeper_response_status_clear", "{0} está Ativo."},
        {"service_role", "Atribuição"},
        {"cloudera_event_id", "ID do Evento"},
        {"cloudera_event_content", "Conteúdo de Evento"},
        {"event_severity", "Severidade"},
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
        {"zookeeper_rate_metrics", "Métricas de Taxa do Zookeeper"},
        {"threshold_metric_msg", "{0} (por segundo) é {1}"},
    };

    /**
     * Called by the base class, not by application code, to build the lookup table.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
