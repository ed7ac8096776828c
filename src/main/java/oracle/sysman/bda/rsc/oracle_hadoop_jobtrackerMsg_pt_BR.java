/*
 * Brazilian Portuguese texts for the JobTracker target. ResourceBundle.getBundle chooses this
 * class only for a locale with language pt and country BR, because a plain pt locale never
 * produces the pt_BR candidate name. Keys missing here resolve through the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_jobtrackerMsg_pt_BR extends ListResourceBundle
{
  /**
   * Returns the static table that ListResourceBundle reads when building its lookup map.
   */
  @Override
  public Object[][] getContents(){
    return contents;
  } 
  
  /**
   * Formatting cloudera_event_msg with msg and link gives Mensagem do Cloudera: msg. Para obter
   * detalhes, visite: link, and each row must keep a non-null String key and a non-null text.
   */
  static final Object[][] contents = 
  {
    {"hadoop_jobtracker_response","Resposta"},		
    {"oracle_hadoop_jobtracker","JobTracker do Hadoop"},	
    {"metric_url","URL Base REST Fetchlet"},
    {"metric_metadata","Metadados do Recurso REST Fetchlet"},
    {"cm_url","Url do Cloudera Manager"},
    {"hadoop_jobtracker_rolestate","Estado da Atribuição"},
    {"cm_cred_type","Tipo de Credencial do Cloudera Manager"},
    {"hadoop_jobtracker_status","Status"},
    {"oracle_hadoop_jobtracker_response_status","{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
    {"oracle_hadoop_jobtracker_response_status_clear","{0} está Ativo."},
    {"service_role","Atribuição"},
    {"cloudera_event_id","ID do Evento"},
    {"cloudera_event_content","Conteúdo de Evento"},
    {"event_severity","Severidade"},
    {"event_url","Url"},
    {"cmClusterName","Nome do Cluster Hadloop"},
    {"cloudera_events","Eventos do Cloudera Manager"},
    {"hadoop_service","Serviço"},
    {"cmServiceName","Nome do Serviço"},
    {"occupied_map_slots","Slots de Mapa Ocupados"},
    {"occupied_reduce_slots","Slots de Redução Ocupados"},
    {"cmTargetName","Nome do Alvo do Cloudera Manager"},
    {"job_tracker_alert_rate","Taxa de Alerta do Rastreador de Job"},    
    {"cloudera_jobtracker_metrics","Métricas do Rastreador de Job"},
    {"cloudera_event_msg","Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"}
};

}
