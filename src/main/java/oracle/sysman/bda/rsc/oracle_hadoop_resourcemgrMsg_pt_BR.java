/*
 * Provides Brazilian Portuguese display strings for the resource-manager target's labels, metric
 * names and status messages, using the same keys as the sibling locale classes. For a Locale of
 * language pt and country BR, ResourceBundle.getBundle tries the _pt_BR class first, then a _pt
 * class, then the base bundle. Those wider bundles become this one's parents, so a key absent here
 * is answered from them. All lookups go through ListResourceBundle, which turns the getContents
 * array into a key map the first time any key is requested.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_resourcemgrMsg_pt_BR extends ListResourceBundle {
    /**
     * Each entry is a two-element {key, text} array with a String key. Several values are patterns
     * with numbered placeholders in java.text.MessageFormat syntax. For example,
     * threshold_metric_msg formatted with arguments A and B gives "A é B". cloudera_event_msg
     * takes the message text as {0} and a link as {1}. None of these strings contain an
     * apostrophe; one added later would be read as a quote character if the text passes through
     * MessageFormat.
     */
    static final Object[][] contents = {

        { "oracle_hadoop_resourcemgr", "ResourceManager do Hadoop" },
        { "resourcemgrid", "ID do Gerenciador de Recursos" },
        { "metric_url", "URL Base REST Fetchlet" },
        { "hadoop_resourcemgr_response", "Resposta" },
        { "hadoop_resourcemgr_status", "Status" },
        { "cm_url", "Url do Cloudera Manager" },
        { "metric_metadata", "Metadados do Recurso REST Fetchlet" },
        { "cm_cred_type", "Tipo de Credencial do Cloudera Manager" },
        { "hadoop_resourcemgr_rolestate", "Estado da Atribuição" },
        { "oracle_hadoop_resourcemgr_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe." },
        { "oracle_hadoop_resourcemgr_response_status_clear", "{0} está Ativo." },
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
        { "alerts_rate", "Alertas" },
        { "cpu_system_rate", "Total da CPU do sistema" },
        { "cpu_user_rate", "Tempo total do usuário da CPU" },
        { "events_critical_rate", "Eventos críticos" },
        { "events_important_rate", "Eventos importantes" },
        { "finish_application_master_avg_time", "Tempo médio de finalização do Application Master" },
        { "finish_application_master_rate", "Operações de finalização do Application Master" },
        { "get_new_application_avg_time", "Obter novo tempo médio do aplicativo" },
        { "get_new_application_rate", "Obter novas operações do aplicativo" },
        { "jvm_blocked_threads", "Threads bloqueados" },
        { "jvm_gc_time_ms_rate", "Tempo total gasto na coleta de lixo (ms)" },
        { "jvm_new_threads", "Novos threads" },
        { "jvm_runnable_threads", "Threads executáveis" },
        { "jvm_terminated_threads", "Threads finalizados" },
        { "jvm_timed_waiting_threads", "Threads temporizados em espera" },
        { "jvm_waiting_threads", "Threads em Espera" },
        { "mem_rss", "Memória residente usada" },
        { "mem_virtual", "Memória virtual usada" },
        { "register_application_master_avg_time", "Tempo médio de registro do Application Master" },
        { "register_application_master_rate", "Operações de registro do Application Master" },
        { "register_node_manager_avg_time", "Tempo Médio de Registro do NodeManager" },
        { "register_node_manager_rate", "Operações de Registro do NodeManager" },
        { "submit_application_avg_time", "Tempo médio de submissão do aplicativo" },
        { "submit_application_rate", "Operações de submissão do aplicativo" },
        { "unexpected_exits", "Saídas de processo inesperadas" },
        { "rm_rate_metrics", "Métricas de Taxa do Gerenciador de Recursos" },
        { "rm_rsc_utl_metrics", "Métricas de Utilização de Recurso do Gerenciador de Recursos" },
        { "cmTargetName", "Nome do Alvo do Cloudera Manager" },
        { "threshold_metric_msg", "{0} é {1}" }
    };

    /**
     * Overrides the single abstract method of ListResourceBundle. The superclass calls it lazily
     * to fill its lookup table, and after that it reads only that table.
     */
    @Override
    public Object[][] getContents() {
        // Returns the static array itself; it holds one row per message key.
        return contents;
    }
}
