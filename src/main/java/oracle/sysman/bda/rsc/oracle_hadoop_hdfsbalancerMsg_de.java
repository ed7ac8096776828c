/*
 * Provides German labels and messages for an HDFS balancer monitoring target, loaded by
 * ResourceBundle.getBundle for German locales. The table holds target property names, status and
 * role labels, Cloudera Manager event fields and two message patterns with numbered placeholders.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hdfsbalancerMsg_de  extends ListResourceBundle
{
    /**
     * Rows are read once by ListResourceBundle; a key missing here falls back to the parent bundle
     * that getBundle selects.
     */
    static final Object [][] contents =
    {
        {"metric_url", "REST Fetchlet-Basis-URL"},
        {"hadoop_hdfsbalancer_response", "Antwort"},
        {"oracle_hadoop_hdfsbalancer", "Hadoop-HDFS-Balancer"},
        {"hadoop_hdfsbalancer_rolestate", "Rollenstatus"},
        {"cm_url", "Cloudera Manager-URL"},
        {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
        {"hadoop_hdfsbalancer_status", "Status"},
        {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},

        {"oracle_hadoop_hdfsbalancer_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
        {"oracle_hadoop_hdfsbalancer_response_status_clear", "{0} ist aktiv."},

        {"service_role", "Rolle"},

        {"cloudera_event_id", "Ereignis-ID"},
        {"cloudera_event_content", "Ereignisinhalt"},
        {"event_severity", "Schweregrad"},
        {"event_url", "URL"},
        {"cmClusterName", "Hadoop-Clustername"},
        {"cloudera_events", "Cloudera Manager-Ereignisse"},

       {"hadoop_service", "Service"},
        {"cmServiceName", "Servicename"},  
         {"cmTargetName", "Cloudera Manager-Zielname"},

        {"cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"}
    };

    @Override
    public Object[][] getContents()
    {
        // Hands back the static table itself.
        return contents;
    }
}
