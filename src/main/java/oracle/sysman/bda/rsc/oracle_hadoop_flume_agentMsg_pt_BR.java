/*
 * Supplies the Brazilian Portuguese strings for one monitored-target type, selected by `getBundle`
 * through the `_pt_BR` suffix. For a `pt_BR` locale the lookup tries this class first, then a
 * `_pt` bundle, then the base bundle, so a key absent here is resolved further up that chain.
 * `ListResourceBundle` builds its key map from the pairs returned by `getContents` the first time
 * a key is asked for.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_flume_agentMsg_pt_BR extends ListResourceBundle {
   @Override
   public Object[][] getContents() {
      // Returns the static array as is, shared by every instance and every call.
      return contents;
   }

   /**
    * Keys here must match, letter for letter, the keys the program requests, because a key that
    * matches no bundle in the chain makes the lookup throw `MissingResourceException`. Patterns
    * keep the placeholders in the same roles as in the other locales. For example, formatting the
    * threshold pattern with "Alertas" and 3 yields "Alertas (por segundo)" followed by the escaped
    * verb and then 3.
    */
   static final Object[][] contents = {
     {
        "oracle_hadoop_flume_agent" , "Agente Flume" 
     }
     ,
     {
        "metric_url", "URL Base REST Fetchlet"
     }
     ,
     {
   	 "hadoop_flume_agent_response", "Response" ,
      }
     ,
     {
   	 "hadoop_flume_agent_state", "Service State" ,
      }
     ,
     {
   	 "hadoop_flume_agent_status", "Status" ,
      }
     ,
     {
        "cm_url", "Url do Cloudera Manager" 
     }
     ,
     {
        "metric_metadata", "Metadados do Recurso REST Fetchlet" 
     }
     ,
     {
        "cm_cred_type", "Tipo de Credencial do Cloudera Manager" 
     }
     ,
     {
        "cmTargetName", "Nome do Alvo do Cloudera Manager" 
     }
     ,
     {
        "oracle_hadoop_flume_agent_response_status", "{0} \u00E9 inacess\u00EDvel na rede ou est\u00E1 inativo, ou ainda, n\u00E3o existe." 
     }
     ,
     {
        "oracle_hadoop_flume_agent_response_status_clear", "{0} est\u00E1 Ativo." 
     }
     ,
     {
        "service_role", "Atribui\u00E7\u00E3o" 
     }
     ,
     {
        "cloudera_event_id", "ID do Evento" 
     }
     ,
     {
        "cloudera_event_content", "Conte\u00FAdo de Evento" 
     }
     ,
     {
        "event_severity", "Severidade" 
     }
     ,
     {
        "event_url", "Url" 
     }
     ,
     {
        "cmClusterName", "Nome do Cluster Hadloop" 
     }
     ,
     {
        "cloudera_events", "Eventos do Cloudera Manager" 
     }
     ,
     {
        "hadoop_service", "Servi\u00E7o" 
     }
     ,
     {
        "cmServiceName", "Nome do Servi\u00E7o" 
     }
     ,
     {
        "cloudera_event_msg", "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}" 
     }
     ,
     {
        "alerts_rate", "Alertas" 
     }
     ,
     {
        "cpu_system_rate", "Total da CPU do sistema" 
     }
     ,
     {
        "cpu_user_rate", "Tempo total do usu\u00E1rio da CPU" 
     }
     ,
     {
        "events_critical_rate", "Eventos cr\u00EDticos" 
     }
     ,
     {
        "events_important_rate", "Eventos importantes" 
     }
     ,
     {
        "events_informational_rate", "Eventos Informativos" 
     }
     ,
     {
        "threshold_metric_msg", "{0} (por segundo) \u00E9 {1}" 
     }

   };
}
