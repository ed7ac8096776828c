/*
 * Supplies the German display text for Impala monitoring labels, status messages, event text and
 * rate-metric descriptions as a ListResourceBundle. ResourceBundle.getBundle picks this class for
 * German locales from the _de suffix on its name. It loads the table through getContents on the
 * first lookup and answers getString from the map it builds. Besides the shared labels, several
 * keys ending in _across_impalads describe aggregates computed over all Impala daemons. A key not
 * present here is resolved by the parent bundle, and it raises MissingResourceException when no
 * bundle in the chain has it.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Must be public with a no-argument constructor, because getBundle instantiates bundle classes by
 * reflection.
 */
public class oracle_hadoop_impalaMsg_de extends ListResourceBundle {

    /**
     * Each row is a key and its German value. A null key or value makes loading fail with
     * NullPointerException, and a duplicated key would keep only its last value. The keys
     * assignments_rate_across_impalads and total_assignments_rate_across_impalads map to identical
     * text, so changing one does not change the other. The alerts_rate value keeps its trailing
     * space exactly as written. MessageFormat entries take positional arguments; for example,
     * threshold_metric_msg with Alerts and 4 gives Alerts (pro Sekunde): 4, and
     * oracle_hadoop_impala_response_status with Impala gives Impala ist über das Netzwerk nicht
     * zugänglich, ist heruntergefahren oder nicht vorhanden.
     */
    static final Object[][] contents  = {{"oracle_hadoop_impala",        "Hadoop Impala-Server"},
                                         {"metric_url",               "REST Fetchlet-Basis-URL"},
                                         {"hadoop_impala_response",   "Antwort"},
                                         {"hadoop_impala_state",      "Servicestatus"},
                                         {"hadoop_impala_status",     "Status"} ,                                       
                                         {"cm_url",                   "Cloudera Manager-URL"},
                                         {"metric_metadata",          "REST Fetchlet-Ressourcenmetadaten"},
                                         {"cm_cred_type",             "Cloudera Manager-Zugangsdatentyp"},
                                         {"cmTargetName",             "Cloudera Manager-Zielname"},
                                         {"oracle_hadoop_impala_response_status","{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
                                         {"oracle_hadoop_impala_response_status_clear","{0} ist aktiv."},                                         
                                         {"service_role",             "Rolle"},
                                         {"cloudera_event_id",        "Ereignis-ID"},
                                         {"cloudera_event_content",   "Ereignisinhalt"},
                                         {"event_severity",           "Schweregrad"},
                                         {"event_url",                "URL"},
                                         {"cmClusterName",            "Hadoop-Clustername"}, 
                                         {"cloudera_events",          "Cloudera Manager-Ereignisse"},
                                         {"hadoop_service",           "Service"},
                                         {"cmServiceName",            "Servicename"},                                                                                                              
                                         {"cloudera_event_msg",       "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},
                                         {"alerts_rate",              "Alerts "},
                                         {"alerts_rate_across_impalads",    "Alert-Aggregat über alle Impala-Daemons hinweg berechnet."},
                                         {"assignments_rate_across_impalads","Aggregat für Gesamtzuweisungen über alle Impala-Daemons hinweg berechnet."},
                                         {"events_critical_rate",     "Kritische Ereignisse"},
                                         {"events_important_rate",    "Wichtige Ereignisse"},
                                         {"events_critical_rate_across_impalads",   "Aggregat für kritische Ereignisse über alle Impala-Daemons hinweg berechnet."},
                                         {"threshold_metric_msg",     "{0} (pro Sekunde): {1}"},
                                         {"num_fragments_rate_across_impalads",   "Aggregat für Abfragefragmente über alle Impala-Daemons hinweg berechnet."},
                                         {"num_queries_rate_across_impalads",   "Abfrageaggregat über alle Impala-Daemons hinweg berechnet."},
                                         {"total_assignments_rate_across_impalads",   "Aggregat für Gesamtzuweisungen über alle Impala-Daemons hinweg berechnet."},
                                         {"local_assignments_rate_across_impalads",   "Aggregat für lokale Gesamtzuweisungen über alle Impala-Daemons hinweg berechnet."},
                                         {"total_num_fragments_rate_across_impalads",   "Aggregat für Gesamtabfragefragmente über alle Impala-Daemons hinweg berechnet."},
                                         {"total_num_queries_rate_across_impalads",   "Aggregat für Gesamtabfragen über alle Impala-Daemons hinweg berechnet."},
                                         {"impala_rate_metrics",   "Ratenmetriken für Impala-Server"}
    };

    /**
     * Returns the static array itself, not a copy, and ListResourceBundle reads it when it first
     * builds its lookup table.
     */
    public Object[][] getContents( ) {
          return contents;
    }
}
