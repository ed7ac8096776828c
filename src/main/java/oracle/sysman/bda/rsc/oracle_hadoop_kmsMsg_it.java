/*
 * Supplies Italian strings for the KMS target, from the target type name through Cloudera Manager
 * settings, status and event texts to the per-second metric labels.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_kmsMsg_it extends ListResourceBundle {

    /**
     * With "KMS" as {0}, oracle_hadoop_kms_response_status_clear yields "KMS è attivo.". With
     * "Alert" and 3 as its arguments, threshold_metric_msg yields "Alert (al secondo) è 3".
     */
    final static Object[][] contents = {
            //Target Type
            {"oracle_hadoop_kms","KMS"},

            //CEMLIBproperties
            {"metric_url","URL base fetchlet REST"},
            {"oracle_hadoop_kms_response","Risposta"},
            {"oracle_hadoop_kms_state","Stato del servizio"},
            {"oracle_hadoop_kms_status","Stato"},
            {"cm_url","URL Cloudera Manager"},
            {"metric_metadata","Metadati risorsa fetchlet REST"},
            {"cm_cred_type","Tipo credenziale Cloudera Manager"},
            {"cmTargetName","Nome destinazione Cloudera Manager"},
            {"oracle_hadoop_kms_response_status","{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
            {"oracle_hadoop_kms_response_status_clear","{0} è attivo."},
            {"service_role","Ruolo"},
            {"cloudera_event_id","ID evento"},
            {"cloudera_event_content","Contenuto evento"},
            {"event_severity","Severità"},
            {"event_url","URL"},
            {"cmClusterName","Nome cluster Hadoop"},
            {"cloudera_events","Eventi Cloudera Manager"},
            {"hadoop_service","Servizio"},
            {"cmServiceName","Nome servizio"},
            {"cloudera_event_msg","Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},

            //EMIT metric names
            {"alerts_rate","Alert"},
            {"cpu_system_rate","Totale CPU di sistema"},
            {"cpu_user_rate","Totale tempo utente CPU"},
            {"events_critical_rate","Eventi critici"},
            {"events_important_rate","Eventi importanti"},
            {"events_informational_rate","Eventi informativi"},
            {"threshold_metric_msg", "{0} (al secondo) è {1}"},
    };

    /**
     * getContents is the only member ListResourceBundle requires; lookup by key, key enumeration
     * and parent fallback all come from the base classes.
     */
    @Override
    public Object[][] getContents() {
        // No copy is made, so every caller of getContents sees this same array.
        return contents;
    }
}
