/*
 * Brazilian Portuguese labels and messages for a job history server target, as a
 * ListResourceBundle. getBundle picks it for pt_BR, while plain "pt" and other Portuguese regions
 * do not match this class. A missing key is looked up in the parent chain, so keys added elsewhere
 * need a row here as well.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_historyserverMsg_pt_BR extends ListResourceBundle {
  /**
   * Each row holds a key and its text. For response_status_clear, {0} is the target name, so
   * argument X yields "X está Ativo.". The trailing comma after the last row is legal Java.
   */
  static final Object[][] contents =
    {
        {"jobhistoryserverid", "ID do Servidor de Histórico de Jobs"},
        {"metric_url", "URL Base REST Fetchlet"},
        {"hadoop_historyserver_status", "Status"},
        {"cm_url", "Url do Cloudera Manager"},
        {"metric_metadata", "Metadados do Recurso REST Fetchlet"},
        {"hadoop_historyserver_response", "Resposta"},
        {"cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
        {"hadoop_historyserver_rolestate", "Estado da Atribuição"},
        {"oracle_hadoop_historyserver", "Servidor de Histórico de Jobs do Hadoop"},
        {"oracle_hadoop_historyserver_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
        {"oracle_hadoop_historyserver_response_status_clear", "{0} está Ativo."},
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
   * Gives back the static table rather than a copy. ListResourceBundle reads it once, when the
   * first lookup happens.
   */
  public Object[][] getContents() {
    return contents;
  }
}
