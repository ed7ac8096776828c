/*
 * Provides Brazilian Portuguese text for the Hadoop NodeManager target's name, metric columns,
 * incident messages and Cloudera event fields. getBundle reaches this class only for a locale
 * carrying both "pt" and "BR". For Locale("pt", "BR") the candidates run _pt_BR, _pt, then the
 * base name, while a plain "pt" locale never tries the _pt_BR suffix. The inherited
 * ListResourceBundle code does all lookup and key listing from the rows getContents returns.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden; handleGetObject and getKeys come from ListResourceBundle.
 */
public class oracle_hadoop_nodemgrMsg_pt_BR extends ListResourceBundle {

    /**
     * Each row pairs a key with its label, and a duplicate key overwrites the earlier one without
     * error. The cloudera_event_msg value takes two arguments, the message as {0} and a link as
     * {1}. The caller must substitute these, since the bundle returns the pattern unchanged.
     */
    static final Object[][] contents = {
    /* Target names / column identifiers */
    { "oracle_hadoop_nodemgr", "NodeManager do Hadoop" },

    /* Metric Column names */
    { "hadoop_nodemgr_response", "Resposta" },
    { "metric_url", "URL Base REST Fetchlet" },
    { "hadoop_nodemgr_rolestate", "Estado da Atribuição" },
    { "nodemgrid", "ID do Gerenciador de Nós" },
    { "hadoop_nodemgr_status", "Status" },
    { "cm_url", "Url do Cloudera Manager" },
    { "metric_metadata", "Metadados do Recurso REST Fetchlet" },
    { "cm_cred_type", "Tipo de Credencial do Cloudera Manager" },

    /* Incident messages */
    { "oracle_hadoop_nodemgr_response_status",
            "{0} é inacessível na rede ou está inativo, ou ainda, não existe." },
    { "oracle_hadoop_nodemgr_response_status_clear", "{0} está Ativo." },

    { "service_role", "Atribuição" }, { "cloudera_event_id", "ID do Evento" },
            { "cloudera_event_content", "Conteúdo de Evento" },
            { "event_severity", "Severidade" }, { "event_url", "Url" },
            { "cmClusterName", "Nome do Cluster Hadloop" },
            { "cloudera_events", "Eventos do Cloudera Manager" },
            { "hadoop_service", "Serviço" },
            { "cmServiceName", "Nome do Serviço" },
            { "mem_virtual_with_descendants",
                    "Memória Virtual com descendentes" }, // MemVirtualWithDescendants
            { "allocated_memory_gb", "Memória alocada em GB" },
            { "cmTargetName", "Nome do Alvo do Cloudera Manager" },
            { "containers_running", "Número de contêineres em execução" },
            { "alerts", "Total de Alertas no Gerenciador de Nós" },
            { "available_memory_gb", "Memória disponível em GB" },
            { "containers_launched", "Número de contêineres iniciados" },
            { "containers_failed", "Número de contêineres com falha" },
            { "mem_rss_with_descendants",
                    "Memória Residente com Descendentes" }, // MemRSSWithDescendants
            { "containers_killed", "Número de contêineres eliminados" },
            { "nm_alert_metrics", "Métricas de Alerta" },
            { "total_cpu_user_with_descendants",
                    "Tempo de CPU do Usuário com Descendentes" }, // TotalCPUUserWithDescendants
            { "nm_container_exec_metrics", "Métricas de Execução de Contêiner" },
            { "nm_resource_util_metrics", "Métricas de Uso de Recursos" },
            { "containers_completed", "Número de contêineres concluídos" },
            { "allocated_containers", "Número de contêineres alocados" },
            { "containers_initing", "Número de contêineres sendo iniciados" },
            { "cloudera_event_msg",
                    "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}" } };

    /**
     * getBundle needs this public no-argument constructor to create the bundle.
     */
    public oracle_hadoop_nodemgrMsg_pt_BR() {
    }

    @Override
    public Object[][] getContents() {
        // Returns the static table, not a copy.
        return contents;
    }

}
