/*
 * Brazilian Portuguese text for the oracle_hadoop_oozie target type. ResourceBundle.getBundle
 * reaches this class only for a locale with language pt and country BR, because of the _pt_BR
 * suffix; a bare pt locale does not list this class among its candidates. The table is handed to
 * ListResourceBundle through getContents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Resource bundle for target type oracle_hadoop_oozie
 */
public class oracle_hadoop_oozieMsg_pt_BR extends ListResourceBundle {
   /**
    * Each key must match its counterpart in the other locale files, since callers look text up by
    * key and only the value is localized. As an example, cloudera_event_msg with "X" and "Y"
    * produces "Mensagem do Cloudera: X. Para obter detalhes, visite: Y".
    */
   static final Object[][] contents = {
      //target type name
      { "oracle_hadoop_oozie", "Oozie" },

      //-------------\
      // Properties   |
      //-------------/
      { "metric_url", "URL Base REST Fetchlet" },
      { "oracle_hadoop_oozie_response", "Resposta" },
      { "oracle_hadoop_oozie_state", "Estado do Serviço" },
      { "oracle_hadoop_oozie_status", "Status" },
      { "cm_url", "Url do Cloudera Manager" },
      { "metric_metadata", "Metadados do Recurso REST Fetchlet" },
      { "cm_cred_type", "Tipo de Credencial do Cloudera Manager" },
      { "cmTargetName", "Nome do Alvo do Cloudera Manager" },

      //---------\
      // Alerts   |
      //---------/
      { "oracle_hadoop_oozie_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe." },
      { "oracle_hadoop_oozie_response_status_clear", "{0} está Ativo." },
      { "service_role", "Atribuição" },
      { "cloudera_event_id", "ID do Evento" },
      { "cloudera_event_content", "Conteúdo de Evento" },
      { "event_severity", "Severidade" },
      { "event_url", "Url" },
      { "cmClusterName", "Nome do Cluster Hadloop" },
      { "cloudera_events", "Eventos do Cloudera Manager" },
      { "hadoop_service", "Serviço" },
      { "cmServiceName", "Nome do Serviço" },
      { "cloudera_event_msg", "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}" },

      //---------\
      // Metrics  |
      //---------/
      { "alerts_rate", "Alertas" },
      { "cpu_system_rate", "Total da CPU do sistema" },
      { "cpu_user_rate", "Tempo total do usuário da CPU" },
      { "events_critical_rate", "Eventos críticos" },
      { "events_important_rate", "Eventos importantes" },
      { "events_informational_rate", "Eventos Informativos" },
      { "threshold_metric_msg", "{0} (por segundo) é {1}" },
   };

   /**
    * Returns the static array rather than a copy; ListResourceBundle builds its lookup from it
    * once, so later changes to the array go unseen.
    */
   @Override
   public Object[][] getContents() {
      return contents;
   }
}
