/*
 * Holds the Brazilian Portuguese strings for the oracle_hadoop_kms resource bundle as a
 * ListResourceBundle. ResourceBundle.getBundle picks this class for the pt_BR locale, creates it
 * through the public constructor, and reads getContents to build the key-to-text map that later
 * lookups use. Keys that have no row here fall back through the parent chain toward the base
 * bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kmsMsg_pt_BR extends ListResourceBundle
{
    public oracle_hadoop_kmsMsg_pt_BR()
    {}

    /**
     * Returns the static array itself rather than a copy, so all instances share one table.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * In cloudera_event_msg the arguments fill {0} then {1}, so "X" and "Y" give "Mensagem do
     * Cloudera: X. Para obter detalhes, visite: Y".
     */
    static final Object contents[][] = {
            // METRIC LABELS
            {"oracle_hadoop_kms", "KMS"},
            {"metric_url", "URL Base REST Fetchlet"},
            {"oracle_hadoop_kms_response", "Resposta"},
            {"oracle_hadoop_kms_state", "Estado do Serviço"},
            {"oracle_hadoop_kms_status", "Status"},
            {"cm_url", "Url do Cloudera Manager"},
            {"metric_metadata", "Metadados do Recurso REST Fetchlet"},
            {"cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
            {"cmTargetName", "Nome do Alvo do Cloudera Manager"},
            // METRIC VALUES
            {"oracle_hadoop_kms_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
            {"oracle_hadoop_kms_response_status_clear", "{0} está Ativo."},
            // MORE METRIC LABELS
            {"service_role", "Atribuição"},
            {"cloudera_event_id", "ID do Evento"},
            {"cloudera_event_content", "Conteúdo de Evento"},
            {"event_severity", "Gravidade"},
            {"event_url", "Url"},
            {"cmClusterName", "Nome do Cluster Hadloop"},
            {"cloudera_events", "Eventos do Cloudera Manager"},
            {"hadoop_service", "Serviço"},
            {"cmServiceName", "Nome do Serviço"},

            // EVENT LABELS
            {"cloudera_event_msg", "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},

            // ALERT LABELS
            {"alerts_rate", "Alertas"},

            // THRESHOLD METRIC LABELS
            {"cpu_system_rate", "Total da CPU do sistema"},
            {"cpu_user_rate", "Tempo total do usuário da CPU"},
            {"events_critical_rate", "Eventos críticos"},
            {"events_important_rate", "Eventos importantes"},
            {"events_informational_rate", "Eventos Informativos"},
            {"threshold_metric_msg", "{0} (por segundo) é {1}"},
           };
}
