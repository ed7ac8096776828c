/*
 * Supplies Brazilian Portuguese text for the worker's labels, metric groups and alert messages
 * through java.util.ResourceBundle. For a locale of pt and BR, getBundle tries this class first,
 * then a plain _pt bundle, then the base bundle, and links them as parents so a key missing here
 * is resolved further up.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * The language_country suffix _pt_BR must keep this exact case and order for getBundle to match
 * it.
 */
public class oracle_hadoop_sparkWorkerMsg_pt_BR extends ListResourceBundle
{  

    /**
     * Rows are {key, value} pairs whose keys must match the callers' keys exactly; values with {0}
     * and {1} are MessageFormat patterns, e.g. threshold_metric_msg with "Alertas" and 2 gives
     * "Alertas (por segundo) é 2". Mixed tab and space indentation has no effect on the data.
     */
    static final Object[][] contents= 
                   {{"oracle_hadoop_spark_worker", "Hadoop Spark Worker"},   
                     {"metric_url","URL Base REST Fetchlet"},
                     {"hadoop_spark_worker_response","Resposta"},
                     {"hadoop_spark_worker_state", "Estado do Serviço"},
                     {"hadoop_spark_worker_status", "Status"},
                     {"cm_url","Url do Cloudera Manager"},
                     {"metric_metadata","Metadados do Recurso REST Fetchlet" },
                     {"cm_cred_type","Tipo de Credencial do Cloudera Manager"},
                     {"cmTargetName","Nome do Alvo do Cloudera Manager"},
                     {"oracle_hadoop_spark_worker_response_status","{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
                     {"oracle_hadoop_spark_worker_response_status_clear", "{0} está Ativo."},
                     {"service_role", "Atribuição"},
                     {"cloudera_event_id", "ID do Evento"},
                     {"cloudera_event_content", "Conteúdo de Evento"},
                     {"event_severity","Severidade"},
                     {"event_url","Url"},
                     {"cmClusterName", "Nome do Cluster Hadloop"},
                     {"cloudera_events", "Eventos do Cloudera Manager"},
                     {"hadoop_service","Serviço"},
                     {"cmServiceName", "Nome do Serviço"},
                     {"cloudera_event_msg","Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},
                     {"alerts_rate", "Alertas"},
		     {"cpu_system_rate", "Total da CPU do sistema"},
		     {"cpu_user_rate", "Tempo total do usuário da CPU"},
                     {"events_critical_rate", "Eventos críticos"},
                     {"events_important_rate", "Eventos importantes"},
                     {"events_informational_rate", "Eventos Informativos"},
                     {"threshold_metric_msg", "{0} (por segundo) é {1}"},
                     {"mem_virtual", "Memória virtual usada"},
                     {"read_bytes_rate", "Bytes lidos do dispositivo de disco"},
                     {"write_bytes_rate", "Bytes gravados do dispositivo de disco"},
                     {"mem_rss","Memória residente usada"},
                     {"threshold_metric_msg2", "{0} é {1}"},
                     {"spark_worker_mem_rsc_util_metrics", "Métricas de Utilização de Recurso de Memória do Spark Worker"},
                     {"spark_worker_rate_metrics", "Métricas de Taxa do Spark Worker"}
                   };     
   /**
    * ListResourceBundle loads these rows into its lookup map on first access; a repeated key keeps
    * its later value.
    */
   public Object[][]getContents()
   {
      return contents;
   }
   
}
