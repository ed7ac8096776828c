/*
 * Supplies German strings for the KMS target: its type name, configuration and status labels,
 * Cloudera Manager event fields, and rate-metric names. The keys mirror the KDC bundles, with
 * oracle_hadoop_kms in place of oracle_hadoop_kerberos_kdc for the target-specific entries. Shared
 * keys such as cm_url keep the same names.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kmsMsg_de extends ListResourceBundle {

    /**
     * The German threshold_metric_msg uses a colon where the other locales use a verb. With
     * "Alerts" as {0} and 5 as {1}, it reads "Alerts (pro Sekunde): 5".
     */
    final static Object[][] contents = {
            //Target Type
            {"oracle_hadoop_kms","KMS"},

            //CEMLIBproperties
            {"metric_url","REST Fetchlet-Basis-URL"},
            {"oracle_hadoop_kms_response","Antwort"},
            {"oracle_hadoop_kms_state","Servicestatus"},
            {"oracle_hadoop_kms_status","Status"},
            {"cm_url","Cloudera Manager-URL"},
            {"metric_metadata","REST Fetchlet-Ressourcenmetadaten"},
            {"cm_cred_type","Cloudera Manager-Zugangsdatentyp"},
            {"cmTargetName","Cloudera Manager-Zielname"},
            {"oracle_hadoop_kms_response_status","{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
            {"oracle_hadoop_kms_response_status_clear","{0} ist aktiv."},
            {"service_role","Rolle"},
            {"cloudera_event_id","Ereignis-ID"},
            {"cloudera_event_content","Ereignisinhalt"},
            {"event_severity","Schweregrad"},
            {"event_url","URL"},
            {"cmClusterName","Hadoop-Clustername"},
            {"cloudera_events","Cloudera-Managerereignisse"},
            {"hadoop_service","Service"},
            {"cmServiceName","Servicename"},
            {"cloudera_event_msg","Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},

            //EMIT metric names
            {"alerts_rate","Alerts"},
            {"cpu_system_rate","Gesamtsystem-CPU"},
            {"cpu_user_rate","Gesamt-CPU-Benutzerzeit"},
            {"events_critical_rate","Kritische Ereignisse"},
            {"events_important_rate","Wichtige Ereignisse"},
            {"events_informational_rate","Informative Ereignisse"},
            {"threshold_metric_msg", "{0} (pro Sekunde): {1}"},
    };

    @Override
    public Object[][] getContents() {
        // ResourceBundle caches loaded bundles, so this array is usually read once per bundle.
        return contents;
    }
}
