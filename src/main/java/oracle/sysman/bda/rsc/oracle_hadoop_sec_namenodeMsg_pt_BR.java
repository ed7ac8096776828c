/*
 * Supplies Brazilian Portuguese text for the sec_namenode keys; ResourceBundle.getBundle picks it
 * for the pt_BR locale by the class name suffix, and keys not found here are sought along less
 * specific locale names and then the parent chain.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sec_namenodeMsg_pt_BR extends ListResourceBundle {
  /**
   * Row order carries no meaning, since ListResourceBundle builds a lookup table from these pairs;
   * formatting cloudera_event_msg with "A" and "B" gives "Mensagem do Cloudera: A. Para obter
   * detalhes, visite: B".
   */
  static final Object[][] contents = {
    {"hadoop_sec_namenode_rolestate", "Estado da Atribuição"},
    {"metric_url", "URL Base REST Fetchlet"},
    {"cm_url", "Url do Cloudera Manager"},
    {"metric_metadata", "Metadados do Recurso REST Fetchlet"},
    {"cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
    {"hadoop_sec_namenode_status", "Status"},
    {"hadoop_sec_namenode_response", "Resposta"},
    {"oracle_hadoop_sec_namenode", "NameNode Secundário do Hadoop"},
    {"secnamenodeid", "ID de Nó de Nome Secundário"},
    {"oracle_hadoop_sec_namenode_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
    {"oracle_hadoop_sec_namenode_response_status_clear", "{0} está Ativo."},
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

  public Object[][] getContents() {
    return contents;
  }
}
