/*
 * Provides Brazilian Portuguese text for the KMS server bundle, which getBundle maps from a pt_BR
 * locale. Keys missing here are searched in a pt bundle, if one exists, and then in the base
 * bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so it inherits no strings through Java subclassing. Any fallback
 * comes only from the parent link that getBundle sets.
 */
public class oracle_hadoop_kms_serverMsg_pt_BR extends ListResourceBundle
{

    /**
     * Example: formatting cloudera_event_msg with MessageFormat and the arguments A and B yields
     * "Mensagem do Cloudera: A. Para obter detalhes, visite: B".
     */
    static final Object[][] contents =
       {{"oracle_hadoop_kms_server", "Servidor KMS"}, 
        {"metric_url", "URL Base REST Fetchlet"}, 
        {"oracle_hadoop_kms_server_response", "Resposta"}, 
        {"oracle_hadoop_kms_server_state", "Estado do Serviço"}, 
        {"oracle_hadoop_kms_server_status", "Status"}, 
        {"cm_url", "Url do Cloudera Manager"}, 
        {"metric_metadata", "Metadados do Recurso REST Fetchlet"}, 
        {"cm_cred_type", "Tipo de Credencial do Cloudera Manager"}, 
        {"cmTargetName", "Nome do Alvo do Cloudera Manager"}, 
        {"oracle_hadoop_kms_server_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe."}, 
        {"oracle_hadoop_kms_server_response_status_clear", "{0} está Ativo."}, 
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

  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
