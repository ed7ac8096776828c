/*
 * Brazilian Portuguese strings for the same Cloudera Manager keys. getBundle tries this pt_BR
 * class before a plain pt bundle or the base bundle when the locale is Brazilian Portuguese.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_cloudera_managerMsg_pt_BR extends ListResourceBundle {
    /**
     * The two response messages expect one argument for {0}. If none is supplied, MessageFormat
     * leaves {0} in the output as literal text.
     */
    static final Object[][] contents =
        { { "oracle_cloudera_manager", "Cloudera Manager" },{ "hadoop_cm_response", "Resposta"},{"hadoop_cm_state", "Estado do Serviço"},{"hadoop_cm_status", "Status"},{ "cm_component_status", "Status de Componente do Cloudera Manager"},{"event_server_status", "Status do Servidor de Eventos"},{"host_monitor_status", "Status do Monitor de Host"},{"activity_monitor_status", "Status do Monitor de Atividade"},{"reports_manager_status","Status do Gerenciador de Relatórios"},{"alert_publisher_status", "Status do Publicador de Alertas"},{"service_monitor_status","Status do Monitor de Serviço"},{"cm_cred_type","Tipo de Credencial do Cloudera Manager"},{"cmUrl", "URL Base REST Fetchlet"}, { "oracle_hadoop_cm_response_status_clear", "{0} está Ativo."},{ "oracle_hadoop_cm_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe." },{"cmClusterName", "Nome do Cluster Hadloop"}};

        public Object[][] getContents()
          {
             // Returns the static table itself.
             return (contents);
          }
}
