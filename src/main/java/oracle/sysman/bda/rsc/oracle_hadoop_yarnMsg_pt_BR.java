/*
 * Holds the Brazilian Portuguese texts for the same Hadoop YARN keys, loaded through
 * ListResourceBundle when the requested locale is pt_BR. The loader reads getContents once and
 * indexes the pairs by key. Lookups are exact and case-sensitive, so a key renamed here must be
 * renamed wherever it is requested and in the other locale tables. Otherwise this locale falls
 * back to the parent bundle's text.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * The _pt_BR suffix is what ties this class to language pt and country BR. For a pt_BR request,
 * getBundle also tries a plain _pt class before falling back to the base name.
 */
public class oracle_hadoop_yarnMsg_pt_BR extends ListResourceBundle
{
  /**
   * A public no-argument constructor is required so the bundle loader can create the instance by
   * reflection.
   */
  public oracle_hadoop_yarnMsg_pt_BR()
  {
  }

  /**
   * contents is a 2d array where *
   * contents[i][0] is a key by which an element in the recources
   *                bundle is accessed *
   * contents[i][1] is the actual value of the element
   */
  static final Object[][] contents =
  { // other string resources
    {"hadoop_yarn_status", "Status"},
    {"metric_url", "URL Base REST Fetchlet"},
    {"hadoop_yarn_state", "Estado do Serviço"},
    {"oracle_hadoop_yarn", "Yarn Hadoop"},
    {"cm_url", "Url do Cloudera Manager"}, 
    {"metric_metadata", "Metadados do Recurso REST Fetchlet"},
    {"hadoop_yarn_response","Resposta"},
    {"cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
    {"oracle_hadoop_yarn_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
    {"oracle_hadoop_yarn_response_status_clear", "{0} está Ativo."},
    // message key
    {"cmTargetName", "Nome do Alvo do Cloudera Manager"},
    {"service_role", "Atribuição"},
    {"cloudera_event_id", "ID do Evento"},
    {"cloudera_event_content", "Conteúdo de Evento"},
    {"event_severity", "Severidade"},
    {"event_url", "Url"},
    {"cmClusterName", "Nome do Cluster Hadloop"},
    {"cloudera_events", "Eventos do Cloudera Manager"},
    {"hadoop_service", "Serviço"},
    {"cmServiceName", "Nome do Serviço"},
    {"cloudera_event_msg", "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},
    //metric keys
    {"yarn_container_executions", "Métricas de Execução de Contêiner"},
    {"applications_succeded","Aplicativos Bem-sucedidos"},
    {"containers_failed_rate_across_nodemanagers","Taxa de Contêineres com Falha"},
    {"alerts_rate_across_nodemanagers","Taxa de Alerta"},
    {"allocated_memory_gb_across_nodemanagers","Total de memória alocada NM (gigabytes)"},
    {"allocated_containers_across_nodemanagers","Contêineres Alocados"},
    {"alerts","Total de Alertas"},
    {"containers_killed_rate_across_nodemanagers","Taxa de Contêineres Eliminados"},
    {"cpu_user_rate_across_nodemanagers","Taxa de usuário de CPU entre Gerenciadores de Nós"},
    {"applications_failed","Aplicativos com Falha"},
    {"yarn_resource_utilization","Métricas de Uso de Recursos"},
    {"applications_accepted","Aplicativos Aceitos"},
    {"containers_completed_rate_across_nodemanagers","Taxa de Contêineres Concluídos"},
    {"applications_running","Aplicativos em Execução"},
    {"available_memory_gb_across_nodemanagers","Total de memória disponível NM (gigabytes)"},
    {"mem_rss_with_descendants_across_nodemanagers","Total de memória residente NM com descendentes (bytes)"},
    {"cpu_user_with_descendants_rate_across_nodemanager","Total de Tempo de CPU NM com descendentes"},
    {"containers_running_across_nodemanagers","Contêineres em Execução"},
    {"containers_launched_rate_across_nodemanagers","Total de Contêineres Iniciados"},
    {"mem_virtual_with_descendants_across_nodemanagers","Total de memória virtual NM com descendentes (bytes)"},
    {"yarn_application_counters","Contadores de Aplicativos"},
    {"yarn_alerts","Métricas de Alerta"},
    {"containers_initing_across_nodemanagers","Contêineres Sendo Iniciados"},
   };
  /**
   * Values with {0} and {1} read as MessageFormat patterns. With argument yarn1, "{0} está Ativo."
   * becomes "yarn1 está Ativo.". If such a value is run through MessageFormat, an apostrophe added
   * to it must be doubled to print.
   */
  public Object[][] getContents()
  {
    // Returns the one static array without copying, so all instances share it.
    return contents;
  }


}
