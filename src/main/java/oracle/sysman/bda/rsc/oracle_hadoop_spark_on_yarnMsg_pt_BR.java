/*
 * Provides Brazilian Portuguese text for the on_yarn bundle family, with the same keys as its
 * sibling locales, and getBundle selects it for the pt_BR locale.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * The suffix carries both language and country, so getBundle tries this class as the candidate for
 * pt_BR, while a plain pt request does not list it as a candidate.
 */
public class oracle_hadoop_spark_on_yarnMsg_pt_BR extends ListResourceBundle {
    /**
     * getString returns each value unchanged; placeholders are filled only when a caller passes
     * the text through MessageFormat with arguments, the first going to {0} and the second to {1}.
     */
    static final Object[][] contents ={
        {"oracle_hadoop_spark_on_yarn", "Spark no Yarn"},
        {"metric_url", "URL Base REST Fetchlet"},
        {"oracle_hadoop_spark_on_yarn_response", "Resposta"},
        {"oracle_hadoop_spark_on_yarn_state", "Estado do Serviço"},
        {"oracle_hadoop_spark_on_yarn_status", "Status"},
        {"cm_url", "Url do Cloudera Manager"},
        {"metric_metadata", "Metadados do Recurso REST Fetchlet"},
        {"cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
        {"cmTargetName", "Nome do Alvo do Cloudera Manager"},
        {"oracle_hadoop_spark_on_yarn_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
        {"oracle_hadoop_spark_on_yarn_response_status_clear", "{0} está Ativo."},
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
        {"threshold_metric_msg", "{0} (por segundo) é {1}"},
     };

  /**
   * ListResourceBundle calls this when it builds its lookup table from these pairs.
   */
  public Object[][] getContents() {
            return contents;
    }
}
