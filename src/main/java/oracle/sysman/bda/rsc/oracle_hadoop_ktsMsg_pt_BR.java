/*
 * Supplies Brazilian Portuguese text for a message bundle: labels for a monitored service and its
 * connection settings, plus alert, event and metric-rate messages. ResourceBundle.getBundle
 * chooses this class for a pt_BR locale by its language and country suffix. When no exact pt_BR
 * match exists, the standard fallback would try pt and then the base name. Lookups go through the
 * table returned by getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
* 
 * This is the localized version of the metric event resource bundle
 */

public class oracle_hadoop_ktsMsg_pt_BR extends ListResourceBundle
{

/**
 * Returns the localized key/value pairs of this bundle.
 */

   @Override
   public Object[][] getContents()
   {
      // Returns the shared static array without copying it. ListResourceBundle turns it into a key
      // lookup the first time a key is requested, and it rejects null keys or values with
      // NullPointerException.
      return contents;
   }

   /**
    * Each inner array holds exactly two elements, a String key first and its translation second.
    * The keys must equal those used by callers and by the sibling locale bundles. The {0} and {1}
    * markers, as in threshold_metric_msg, stand for arguments supplied at format time and must
    * survive any retranslation. A duplicated key would keep only the later row.
    */
   static final Object[][] contents =
   {
   
   /* Texts for screen labels */
   {
      "oracle_hadoop_kts",
      "KTS"
   },
   {
      "metric_url",
      "URL Base REST Fetchlet" 
   },
   {
      "oracle_hadoop_kts_response",
      "Resposta"
   },
   {
      "oracle_hadoop_kts_state",
      "Estado do Serviço"
   },
   {
      "oracle_hadoop_kts_status",
      "Status"
   },
   {
      "cm_url",
      "Url do Cloudera Manager"
   },
   {
      "metric_metadata",
      "Metadados do Recurso REST Fetchlet"
   },
   {
      "cm_cred_type",
      "Tipo de Credencial do Cloudera Manager"
   },
   {
      "cmTargetName",
      "Nome do Alvo do Cloudera Manager"
   },
   /* Texts for metric alert messages */
   {
      "oracle_hadoop_kts_response_status",
      "{0} é inacessível na rede ou está inativo, ou ainda, não existe." 
   },
   {
      "oracle_hadoop_kts_response_status_clear",
      "{0} está Ativo."
   },
      
   {
    "service_role",
      "Atribuição"
   },
   {
    "cloudera_event_id",
      "ID do Evento"
   },
   {
    "cloudera_event_content",
      "Conteúdo de Evento"
   },
   {
    "event_severity",
      "Gravidade"
   },
   {
    "event_url",
      "Url"
   },
   {
    "cmClusterName",
      "Nome do Cluster Hadloop"
   },
   {
    "cloudera_events",
      "Eventos do Cloudera Manager"
   },
   {
    "hadoop_service",
      "Serviço"
   },
   {
    "cmServiceName",
      "Nome do Serviço"
   },
   {
    "cloudera_event_msg",
      "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"
   },      
   {
    "alerts_rate",
      "Alertas"
   },
   {
    "cpu_system_rate",
      "Total da CPU do sistema"
   },
   {
    "cpu_user_rate",
      "Tempo total do usuário da CPU"
   },
   {
    "events_critical_rate",
      "Eventos críticos"
   },
   {
    "events_important_rate",
      "Eventos importantes"
   },
   {
    "events_informational_rate",
      "Eventos Informativos"
   },
   {
    "threshold_metric_msg",
      "{0} (por segundo) é {1}" 
   },
   
};

}
