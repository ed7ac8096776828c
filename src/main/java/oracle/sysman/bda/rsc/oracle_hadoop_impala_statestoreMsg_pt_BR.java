/*
 * Brazilian Portuguese text for the Impala statestore labels and alert messages. The _pt_BR suffix
 * lets ResourceBundle.getBundle pick this class for that language and country before it falls back
 * to a plain language bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_impala_statestoreMsg_pt_BR extends ListResourceBundle
{
    /**
     * Each entry maps a key shared with the other locale bundles to its text. The response_status
     * and response_status_clear pair give the down and up messages, and each takes the subject as
     * {0}, so "X" formats as "X está Ativo." in the clear case.
     */
    static final Object[][] contents = {
      {"oracle_hadoop_impala_statestore", "Impala State Store"},
      {"metric_url", "URL Base REST Fetchlet"},
      {"oracle_hadoop_impala_statestore_response", "Resposta"},
      {"oracle_hadoop_impala_statestore_state", "Estado do Serviço"},
      {"oracle_hadoop_impala_statestore_status", "Status"},
      {"cm_url", "Url do Cloudera Manager"},
      {"metric_metadata", "Metadados do Recurso REST Fetchlet"},
      {"cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
      {"cmTargetName", "Nome do Alvo do Cloudera Manager"},
      {"oracle_hadoop_impala_statestore_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
      {"oracle_hadoop_impala_statestore_response_status_clear", "{0} está Ativo."},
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
      {"threshold_metric_msg", "{0} (por segundo) é {1}"},
    };

    /**
     * Hands the static array to ListResourceBundle unchanged; a null key or value in it would
     * throw when the lookup map is built.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
