/*
 * Brazilian Portuguese display strings for the agent target, its properties, event fields and rate
 * metrics. ResourceBundle.getBundle tries this class for locales with language pt and country BR
 * before any language-only or base bundle, so a key absent here falls back to those parents.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sqoop_agentMsg_pt_BR extends ListResourceBundle
{
    /**
     * Each pair is a key followed by its text, and the keys are identical across all locale
     * bundles. Values with {n} slots are format templates, so threshold_metric_msg with "Alertas"
     * and 7 gives "Alertas (por segundo) é 7".
     */
    static final Object[][] contents = {

           //Target name
           { "oracle_hadoop_sqoop_agent","Agente Sqoop"},
           { "metric_url","URL Base REST Fetchlet"},

           { "oracle_hadoop_sqoop_agent_response","Resposta"},
           { "oracle_hadoop_sqoop_agent_state","Estado do Serviço"},
           { "oracle_hadoop_sqoop_agent_status","Status"},

           //cm properties
           { "cm_url","Url do Cloudera Manager"},
           { "metric_metadata","Metadados do Recurso REST Fetchlet" },
           { "cm_cred_type","Tipo de Credencial do Cloudera Manager"},
           { "cmTargetName","Nome do Alvo do Cloudera Manager"},

           //host up/down messages
           { "oracle_hadoop_sqoop_agent_response_status","{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
           { "oracle_hadoop_sqoop_agent_response_status_clear","{0} está Ativo."},
           { "service_role","Atribuição"},

           //cmevents
           { "cloudera_event_id","ID do Evento"},
           { "cloudera_event_content","Conteúdo de Evento"},
           { "event_severity","Severidade"},
           { "event_url","Url"},
           { "cmClusterName","Nome do Cluster Hadloop"},
           { "cloudera_events","Eventos do Cloudera Manager"},
           { "hadoop_service","Serviço"},
           { "cmServiceName","Nome do Serviço"},
           { "cloudera_event_msg","Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},

           //event count metrics
           { "alerts_rate","Alertas"},
           { "cpu_system_rate","Total da CPU do sistema"},
           { "cpu_user_rate","Tempo total do usuário da CPU"},
           { "events_critical_rate","Eventos críticos"},
           { "events_important_rate","Eventos importantes"},
           { "events_informational_rate","Eventos Informativos"},

          //threshold msgs
           { "threshold_metric_msg","{0} (por segundo) é {1}"}

    };
    /**
     * ListResourceBundle loads this array into its map on the first lookup, and a null entry fails
     * the load with NullPointerException.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
