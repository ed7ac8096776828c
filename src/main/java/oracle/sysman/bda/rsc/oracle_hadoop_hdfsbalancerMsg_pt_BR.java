/*
 * Brazilian Portuguese labels and messages for an HDFS balancer target, kept as a
 * java.util.ListResourceBundle so that ResourceBundle.getBundle chooses this class for the pt_BR
 * locale under the base name oracle.sysman.bda.rsc.oracle_hadoop_hdfsbalancerMsg. Every lookup
 * reads the static table through getContents. A key that is missing here is looked up in the
 * parent chain that getBundle sets up.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hdfsbalancerMsg_pt_BR extends ListResourceBundle {
  /**
   * Each row is a key and its translated text, and lookups match the key exactly. In the
   * response_status text, {0} takes the first format argument, so an argument X produces "X é
   * inacessível na rede...".
   */
  static final Object[][] contents =
    {
        {"metric_url", "URL Base REST Fetchlet"},
        {"hadoop_hdfsbalancer_response", "Resposta"},
        {"oracle_hadoop_hdfsbalancer", "Balanceador do Hadoop HDFS"},
        {"hadoop_hdfsbalancer_rolestate", "Estado da Atribuição"},
        {"cm_url", "Url do Cloudera Manager"},
        {"metric_metadata", "Metadados do Recurso REST Fetchlet"},
        {"hadoop_hdfsbalancer_status", "Status"},
        {"cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
        {"oracle_hadoop_hdfsbalancer_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
        {"oracle_hadoop_hdfsbalancer_response_status_clear", "{0} está Ativo."},
        {"service_role", "Atribuição"},
        {"cloudera_event_id", "ID do Evento"},
        {"cloudera_event_content", "Conteúdo de Evento"},
        {"event_severity", "Severidade"},
        {"event_url", "Url"},
        {"cmClusterName", "Nome do Cluster Hadloop"},
        {"cloudera_events", "Eventos do Cloudera Manager"},
        {"hadoop_service", "Serviço"},
        {"cmServiceName", "Nome do Serviço"},
        {"cmTargetName", "Nome do Alvo do Cloudera Manager"},
        {"cloudera_event_msg", "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},
    };
  
  /**
   * Returns the shared array itself on every call, not a copy. ListResourceBundle reads it once to
   * build its key map.
   */
  public Object[][] getContents() {
    return contents;
  }
}
