package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Brazilian Portuguese messages, chosen by ResourceBundle for the pt_BR locale before falling back
 * to pt and then to the base bundle. Keys must match the other locales exactly. Texts with
 * placeholders go through MessageFormat, where a single apostrophe would start a quoted section.
 */
public class oracle_hadoop_sparkMsg_pt_BR extends ListResourceBundle
{
  /**
   * This is the content of the resource bundle Message part.  The content is
   * represented as a two dimensional array.  The first dimension is the
   * number of messages you have.  The second dimension is of size 2.
   * The 0th element is the message-key, and the 1th element is the
   * message-text.
   */
  static final Object contents[][] = {

      {"oracle_hadoop_spark", "Spark"},
      {"metric_url", "URL Base REST Fetchlet"},
      {"oracle_hadoop_spark_response", "Resposta"},
      {"oracle_hadoop_spark_state", "Estado do Serviço"},
      {"oracle_hadoop_spark_status", "Status"},
      {"cm_url", "Url do Cloudera Manager"},
      {"metric_metadata", "Metadados do Recurso REST Fetchlet"},
      {"cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
      {"cmTargetName", "Nome do Alvo do Cloudera Manager"},
      {"oracle_hadoop_spark_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
      {"oracle_hadoop_spark_response_status_clear", "{0} está Ativo."},
      {"service_role","Atribuição"},
      {"cloudera_event_id","ID do Evento"},
      {"cloudera_event_content","Conteúdo de Evento"},
      {"event_severity","Severidade"},
      {"event_url","Url"},
      {"cmClusterName","Nome do Cluster Hadloop"},
      {"cloudera_events","Eventos do Cloudera Manager"},
      {"hadoop_service","Serviço"},
      {"cmServiceName","Nome do Serviço"},
      {"cloudera_event_msg","Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},
      {"alerts_rate","Alertas"},
      {"cpu_system_rate","Total da CPU do sistema"},
      {"cpu_user_rate","Tempo total do usuário da CPU"},
      {"events_critical_rate","Eventos críticos"},
      {"events_important_rate","Eventos importantes"},
      {"events_informational_rate","Eventos Informativos"},
      {"threshold_metric_msg","{0} (por segundo) é {1}"}
  };
  @Override
  public Object[][] getContents()
  {
    // Returns the static array itself; ListResourceBundle reads it once and caches the resulting
    // map.
    return contents;
  }
}
