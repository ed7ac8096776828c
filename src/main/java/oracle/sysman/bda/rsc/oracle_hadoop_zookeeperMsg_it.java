/*
 * Maps the shared message keys to Italian text for ResourceBundle lookups under the
 * oracle_hadoop_zookeeperMsg base name, and is chosen when the requested language is Italian.
 * Callers do not construct it themselves: getBundle creates it reflectively, which needs the
 * public class and its implicit public no-argument constructor.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_zookeeperMsg_it extends ListResourceBundle {
    /**
     * Patterns keep the same slot numbers as every other locale. For example, cloudera_event_msg
     * with a message and a link gives Messaggio Cloudera, then the message, then Per i dettagli,
     * visitare, then the link, whichever language is loaded. The trailing comma after the last row
     * is legal Java and adds no row.
     */
    static final Object[][] contents = {
        {"oracle_hadoop_zookeeper", "ZooKeeper Hadoop"},
        {"metric_url", "URL base fetchlet REST"},
        {"hadoop_zookeeper_response", "Risposta"},
        {"hadoop_zookeeper_state", "Stato del servizio"},
        {"hadoop_zookeeper_status", "Stato"},
        {"cm_url", "URL Cloudera Manager"},
        {"metric_metadata", "Metadati risorsa fetchlet REST"},
        {"cm_cred_type", "Tipo credenziale Cloudera Manager"},
        {"cmTargetName", "Nome destinazione Cloudera Manager"},
        {"oracle_hadoop_zookeeper_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
        {"oracle_hadoop_zookeeper_response_status_clear", "{0} è attivo."},
        {"service_role", "Ruolo"},
        {"cloudera_event_id", "ID evento"},
        {"cloudera_event_content", "Contenuto evento"},
        {"event_severity", "Severità"},
        {"event_url", "URL"},
        {"cmClusterName", "Nome cluster Hadoop"},
        {"cloudera_events", "Eventi Cloudera Manager"},
        {"hadoop_service", "Servizio"},
        {"cmServiceName", "Nome servizio"},
        {"cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},
        {"alerts_rate", "Alert"},
        {"cpu_system_rate", "Totale CPU di sistema"},
        {"cpu_user_rate", "Totale tempo utente CPU"},
        {"events_critical_rate", "Eventi critici"},
        {"events_important_rate", "Eventi importanti"},
        {"events_informational_rate", "Eventi informativi"},
        {"zookeeper_rate_metrics", "Metriche velocità ZooKeeper"},
        {"threshold_metric_msg", "{0} (al secondo) è {1}"},
    };

    @Override
    public Object[][] getContents() {
        return contents;
    }
}
