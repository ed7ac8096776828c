/*
 * Provides Italian labels and messages for the HDFS balancer target, selected by
 * ResourceBundle.getBundle from the it suffix. The rows name target properties, status and role
 * fields, Cloudera Manager event columns and two message patterns.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_hdfsbalancerMsg_it  extends ListResourceBundle
{
    /**
     * Values with {0} or {1} are patterns the caller fills in; the rest are plain labels. Keys
     * absent here fall back to the parent bundle.
     */
    static final Object [][] contents =
    {
        {"metric_url", "URL base fetchlet REST"},
        {"hadoop_hdfsbalancer_response", "Risposta"},
        {"oracle_hadoop_hdfsbalancer", "Balancer HDFS Hadoop"},
        {"hadoop_hdfsbalancer_rolestate", "Stato ruolo"},
        {"cm_url", "URL Cloudera Manager"},
        {"metric_metadata", "Metadati risorsa fetchlet REST"},
        {"hadoop_hdfsbalancer_status", "Stato"},
        {"cm_cred_type", "Tipo credenziale Cloudera Manager"},

        {"oracle_hadoop_hdfsbalancer_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
        {"oracle_hadoop_hdfsbalancer_response_status_clear", "{0} è attivo."},

        {"service_role", "Ruolo"},

        {"cloudera_event_id", "ID evento"},
        {"cloudera_event_content", "Contenuto evento"},
        {"event_severity", "Severità"},
        {"event_url", "URL"},
        {"cmClusterName", "Nome cluster Hadoop"},
        {"cloudera_events", "Eventi Cloudera Manager"},

        {"hadoop_service", "Servizio"},
        {"cmServiceName", "Nome servizio"},

        {"cmTargetName", "Nome destinazione Cloudera Manager"},

        {"cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"}
    };

    @Override
    public Object[][] getContents()
    {
        // Returns the static array as is.
        return contents;
    }
}
