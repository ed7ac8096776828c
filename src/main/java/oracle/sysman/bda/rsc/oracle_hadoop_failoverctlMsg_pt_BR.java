/*
 * Holds Brazilian Portuguese strings for the failover controller target. For locale pt_BR,
 * getBundle tries this class first, then a _pt bundle if one exists, then the base bundle, and
 * chains them as parents so a key absent here is taken from the next one.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_failoverctlMsg_pt_BR extends ListResourceBundle {

  /**
   * Key and value rows; the two status values are MessageFormat patterns, so formatting the
   * _response_status one with host01 yields host01 é inacessível na rede ou está inativo, ou
   * ainda, não existe.
   */
  static final Object[][] contents = {
        {"hadoop_failoverctl_response","Resposta"},
        {"hadoop_failoverctl_status","Status"},
        {"metric_url","URL Base REST Fetchlet"},
        {"hadoop_failoverctl_rolestate","Estado da Atribuição"},
        {"cm_url","Url do Cloudera Manager"},
        {"metric_metadata","Metadados do Recurso REST Fetchlet"},
        {"cm_cred_type","Tipo de Credencial do Cloudera Manager"},
        {"oracle_hadoop_failoverctl","Controlador de Failover do Hadoop"},
        {"oracle_hadoop_failoverctl_response_status","{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
        {"oracle_hadoop_failoverctl_response_status_clear","{0} está Ativo."},
        {"service_role","Atribuição"},
        {"cloudera_event_id","ID do Evento"},
        {"cloudera_event_content","Conteúdo de Evento"},
        {"event_severity","Severidade"},
        {"event_url","Url"},
        {"cmClusterName","Nome do Cluster Hadloop"},
        {"cloudera_events","Eventos do Cloudera Manager"},
        {"hadoop_service","Serviço"},
        {"cmServiceName","Nome do Serviço"},
        {"cmTargetName","Nome do Alvo do Cloudera Manager"},
        {"cloudera_event_msg","Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"}
  };

  public Object[][] getContents() {
    return contents;
  }
}
