/*
 * Supplies German display text for the oracle_hadoop_kms_server resource bundle, whose keys carry
 * the oracle_hadoop_kms_server prefix where the oracle_hadoop_kms bundle uses oracle_hadoop_kms.
 * ResourceBundle.getBundle finds the class by appending _de to the base name, instantiates it with
 * the public constructor, and builds its lookup map from getContents. Keys that have no row here
 * are looked up in the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kms_serverMsg_de extends ListResourceBundle
{
    public oracle_hadoop_kms_serverMsg_de()
    {}

    /**
     * Hands back the static array directly, so all instances read the same table.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row pairs a key with its German text. With {0} set to "kms1", the outage message reads
     * "kms1 ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."
     */
    static final Object contents[][] = {
            // METRIC LABELS
            {"oracle_hadoop_kms_server", "KMS-Server"},
            {"metric_url", "REST Fetchlet-Basis-URL"},
            {"oracle_hadoop_kms_server_response", "Antwort"},
            {"oracle_hadoop_kms_server_state", "Servicestatus"},
            {"oracle_hadoop_kms_server_status", "Status"},
            {"cm_url", "Cloudera Manager-URL"},
            {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
            {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},
            {"cmTargetName", "Cloudera Manager-Zielname"},
            // METRIC VALUES
            {"oracle_hadoop_kms_server_response_status", "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
            {"oracle_hadoop_kms_server_response_status_clear", "{0} ist aktiv."},
            //No metricGroupValues defined
            // MORE METRIC LABELS
            {"service_role", "Rolle"},
            {"cloudera_event_id", "Ereignis-ID"},
            {"cloudera_event_content", "Ereignisinhalt"},
            {"event_severity", "Schweregrad"},
            {"event_url", "URL"},
            {"cmClusterName", "Hadoop-Clustername"},
            {"cloudera_events", "Cloudera-Managerereignisse"},
            {"hadoop_service", "Service"},
            {"cmServiceName", "Servicename"},

            // EVENT LABELS
            {"cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},

            // ALERT LABELS
            {"alerts_rate", "Alerts"},

            // THRESHOLD METRIC LABELS
            {"cpu_system_rate", "Gesamtsystem-CPU"},
            {"cpu_user_rate", "Gesamt-CPU-Benutzerzeit"},
            {"events_critical_rate", "Kritische Ereignisse"},
            {"events_important_rate", "Wichtige Ereignisse"},
            {"events_informational_rate", "Informative Ereignisse"},
            {"threshold_metric_msg", "{0} (pro Sekunde): {1}"},
           };
}
