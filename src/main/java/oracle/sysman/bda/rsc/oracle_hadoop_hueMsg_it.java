/*
 * Supplies the Italian display text for Hue monitoring labels, status messages and event text, as
 * a string-keyed ListResourceBundle. ResourceBundle.getBundle chooses this class for Italian
 * locales from the _it suffix on its name. It reads getContents once and answers getString calls
 * from the map it builds. A key not found here is passed to the parent bundle, and it ends in
 * MissingResourceException if no bundle has it.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Public with a no-argument constructor, as getBundle requires when it instantiates the class
 * reflectively.
 */
public class oracle_hadoop_hueMsg_it extends ListResourceBundle {

    /**
     * Each row pairs a key with its Italian value, and every key and value must be non-null for
     * the lookup table to load. Entries with numbered placeholders are MessageFormat patterns. For
     * example, threshold_metric_msg formatted with Alert and 3 yields Alert (al secondo) è 3, and
     * cloudera_event_msg puts its first argument after Messaggio Cloudera: and its second after
     * visitare:.
     */
    static final Object[][] contents  = {{"oracle_hadoop_hue",        "Hue"},
                                         {"metric_url",               "URL base fetchlet REST"},
                                         {"oracle_hadoop_hue_response","Risposta"},
                                         {"oracle_hadoop_hue_state",   "Stato del servizio"},
                                         {"oracle_hadoop_hue_status",  "Stato"} ,                                       
                                         {"cm_url",                  "URL Cloudera Manager"},
                                         {"metric_metadata",          "Metadati risorsa fetchlet REST"},
                                         {"cm_cred_type",             "Tipo credenziale Cloudera Manager"},
                                         {"cmTargetName",             "Nome destinazione Cloudera Manager"},
                                         {"oracle_hadoop_hue_response_status","{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
                                         {"oracle_hadoop_hue_response_status_clear","{0} è attivo."},                                         
                                         {"service_role",             "Ruolo"},
                                         {"cloudera_event_id",        "ID evento"},
                                         {"cloudera_event_content",   "Contenuto evento"},
                                         {"event_severity",           "Severità"},
                                         {"event_url",                "URL"},
                                         {"cmClusterName",            "Nome cluster Hadoop"}, 
                                         {"cloudera_events",          "Eventi Cloudera Manager"},
                                         {"hadoop_service",           "Servizio"},
                                         {"cmServiceName",            "Nome servizio"},                                                                                                              
                                         {"cloudera_event_msg",       "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},
                                         {"alerts_rate",              "Alert"},
                                         {"cpu_system_rate",          "Totale CPU di sistema"},
                                         {"cpu_user_rate",            "Totale tempo utente CPU"},
                                         {"events_critical_rate",     "Eventi critici"},
                                         {"events_important_rate",    "Eventi importanti"},
                                         {"events_informational_rate","Eventi informativi"},
                                         {"threshold_metric_msg",     "{0} (al secondo) è {1}"}     
    };

    /**
     * Hands back the same static array on every call, which ListResourceBundle turns into its
     * lookup map on first use.
     */
    public Object[][] getContents( ) {
          return contents;
    }
}
