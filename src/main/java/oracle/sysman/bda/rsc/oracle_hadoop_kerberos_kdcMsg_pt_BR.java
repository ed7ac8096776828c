/*
 * Supplies Brazilian Portuguese display strings for the Kerberos KDC target: its type name,
 * property labels, status and event messages, and metric names. ResourceBundle.getBundle loads the
 * class by its _pt_BR suffix. ListResourceBundle then calls getContents to get the key/value
 * pairs, and callers fetch text by key. Entries holding {0} or {1} are patterns whose arguments
 * must be filled in before display.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kerberos_kdcMsg_pt_BR extends ListResourceBundle {

    /**
     * Each row is a {key, value} pair, and the keys must match the ones callers ask for. A key
     * absent here falls back to the parent bundle that getBundle links, if one exists.
     */
    final static Object[][] contents = {
            //Target Type
            {"oracle_hadoop_kerberos_kdc","KDC do Kerberos"},

            //CEMLIBproperties
            {"metric_url","URL Base REST Fetchlet"},
            {"oracle_hadoop_kerberos_kdc_response","Resposta"},
            {"oracle_hadoop_kerberos_kdc_state","Estado do Serviço"},
            {"oracle_hadoop_kerberos_kdc_status","Status"},
            {"cm_url","Url do Cloudera Manager"},
            {"metric_metadata","Metadados do Recurso REST Fetchlet"},
            {"cm_cred_type","Tipo de Credencial do Cloudera Manager"},
            {"cmTargetName","Nome do Alvo do Cloudera Manager"},
            {"oracle_hadoop_kerberos_kdc_response_status","{0} é inacessível na rede ou está inativo, ou ainda, não existe."},
            {"oracle_hadoop_kerberos_kdc_response_status_clear","{0} está Ativo."},
            {"service_role","Atribuição"},
            {"cloudera_event_id","ID do Evento"},
            {"cloudera_event_content","Conteúdo de Evento"},
            {"event_severity","Gravidade"},
            {"event_url","Url"},
            {"cmClusterName","Nome do Cluster Hadloop"},
            {"cloudera_events","Eventos do Cloudera Manager"},
            {"hadoop_service","Serviço"},
            {"cmServiceName","Nome do Serviço"},
            {"cloudera_event_msg","Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},


            //EMIT metric names
            {"alerts_rate","Alertas"},
            {"cpu_system_rate","Total da CPU do sistema"},
            {"cpu_user_rate","Tempo total do usuário da CPU"},
            {"events_critical_rate","Eventos críticos"},
            {"events_important_rate","Eventos importantes"},
            {"events_informational_rate","Eventos Informativos"},
            {"threshold_metric_msg", "{0} (por segundo) é {1}"},
    };

    @Override
    public Object[][] getContents() {
        // Returns the static array itself rather than a copy of it.
        return contents;
    }
}
