package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Brazilian Portuguese bundle. The "_pt_BR" suffix matches language plus country, and lookups that
 * fail here fall back to "_pt" and then to the base bundle.
 */
public class oracle_hadoop_zookeeper_serverMsg_pt_BR extends ListResourceBundle
{
  /**
   * Key names and both placeholders must match the other locales. "{0}" is the target and "{1}"
   * the link in the event message. Duplicate keys would make the entries ambiguous.
   */
  static final Object[][] contents = { { "oracle_hadoop_zookeeper_server", "Hadoop ZooKeeper Server" },
                                       { "metric_url", "URL Base REST Fetchlet" },
                                       { "hadoop_zookeeper_server_status", "Status" },
                                       { "hadoop_zookeeper_server_response", "Resposta" },
                                       { "cm_url", "Url do Cloudera Manager" },
                                       { "metric_metadata", "Metadados do Recurso REST Fetchlet" },
                                       { "hadoop_zookeeper_server_rolestate", "Estado da Atribuição" },
                                       { "cm_cred_type", "Tipo de Credencial do Cloudera Manager" },
                                       { "oracle_hadoop_zookeeper_server_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe." },
                                       { "oracle_hadoop_zookeeper_server_response_status_clear", "{0} está Ativo." },
                                       { "service_role", "Atribuição" },
                                       { "cloudera_event_id", "ID do Evento" },
                                       { "cloudera_event_content", "Conteúdo de Evento" },
                                       { "event_severity", "Severidade" },
                                       { "event_url", "Url" },
                                       { "cmClusterName", "Nome do Cluster Hadloop" },
                                       { "cloudera_events", "Eventos do Cloudera Manager" },
                                       { "hadoop_service", "Serviço" },
                                       { "cmServiceName", "Nome do Serviço" },
                                       { "cmTargetName", "Nome do Alvo do Cloudera Manager" },
                                       { "cloudera_event_msg", "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}" }
                                   };

  /**
   * Override getContents and provide an array, where each item in the array is a pair of objects. The first element of
   * each pair is the key, which must be a String, and the second element is the value associated with that key.
   * 
   * @return The resource bundle contents
   */
  public Object[][] getContents()
  {
    // This returns the static array unchanged. It is read once and cached by ListResourceBundle.
    return contents;
  }
}
