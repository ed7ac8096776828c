/*
 * Provides the German strings for the Spark master target, found by ResourceBundle.getBundle
 * through the _de suffix. It also serves German locales with a country, such as de_DE, when no
 * more specific class exists. Its 28 keys match those of the document's other master bundles.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_spark_masterMsg_de extends ListResourceBundle {
    /**
     * The threshold_metric_msg pattern takes a label at {0} and a value at {1}. Formatted with
     * MessageFormat using "Gesamtsystem-CPU" and 12, it yields "Gesamtsystem-CPU (pro Sekunde):
     * 12". Non-ASCII letters are written as Unicode escapes, which the compiler decodes before
     * parsing.
     */
    static final Object[][] contents = {
            {"oracle_hadoop_spark_master", "Spark Master"},
            {"metric_url", "REST Fetchlet-Basis-URL"},
            {"oracle_hadoop_spark_master_response", "Antwort"},
            {"oracle_hadoop_spark_master_state", "Servicestatus"},
            {"oracle_hadoop_spark_master_status", "Status"},
            {"cm_url", "Cloudera Manager-URL"},
            {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
            {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},
            {"cmTargetName", "Cloudera Manager-Zielname"},
            {"oracle_hadoop_spark_master_response_status", "{0} ist \u00fcber das Netzwerk nicht zug\u00e4nglich, ist heruntergefahren oder nicht vorhanden."},
            {"oracle_hadoop_spark_master_response_status_clear", "{0} ist aktiv."},
            {"service_role", "Rolle"},
            {"cloudera_event_id", "Ereignis-ID"},
            {"cloudera_event_content", "Ereignisinhalt"},
            {"event_severity", "Schweregrad"},
            {"event_url", "URL"},
            {"cmClusterName", "Hadoop-Clustername"},
            {"cloudera_events", "Cloudera Manager-Ereignisse"},
            {"hadoop_service", "Service"},
            {"cmServiceName", "Servicename"},
            {"cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},
            {"alerts_rate", "Alerts "},
            {"cpu_system_rate", "Gesamtsystem-CPU"},
            {"cpu_user_rate","Gesamt-CPU-Benutzerzeit"},
            {"events_critical_rate","Kritische Ereignisse"},
            {"events_important_rate","Wichtige Ereignisse"},
            {"events_informational_rate","Informative Ereignisse"},
            {"threshold_metric_msg",  "{0} (pro Sekunde): {1}"}
    };
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
