/*
 * Supplies the French display text for Hue monitoring labels, status messages and event text, as a
 * ListResourceBundle keyed by string. ResourceBundle.getBundle picks this class for French locales
 * because of the _fr suffix on its name. It calls getContents once and serves later getString
 * lookups from the table it builds. A key that is missing here is looked up in the parent bundle
 * of the chain, and a key missing from every bundle raises MissingResourceException.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Must stay public with its implicit no-argument constructor, because ResourceBundle.getBundle
 * creates bundle classes reflectively by name.
 */
public class oracle_hadoop_hueMsg_fr extends ListResourceBundle {

    /**
     * Each row is a key followed by its French value. No key or value may be null, or building the
     * lookup table throws NullPointerException, and a repeated key keeps only its last value.
     * Values with {0} or {1} are MessageFormat patterns, where the doubled quote in n''existe
     * prints as one apostrophe; formatting the response_status entry with Hue gives Hue est
     * inaccessible sur le réseau, est arrêté ou n'existe pas.
     */
    static final Object[][] contents  = {{"oracle_hadoop_hue",        "Hue"},
                                         {"metric_url",               "URL de base de fetchlet REST"},
                                         {"oracle_hadoop_hue_response","Réponse"},
                                         {"oracle_hadoop_hue_state",   "Etat du service"},
                                         {"oracle_hadoop_hue_status",  "Statut"} ,                                       
                                         {"cm_url",                  "URL Cloudera Manager"},
                                         {"metric_metadata",          "Métadonnées de ressource de fetchlet REST"},
                                         {"cm_cred_type",             "Type d'informations d'identification Cloudera Manager"},
                                         {"cmTargetName",             "Nom de cible Cloudera Manager"},
                                         {"oracle_hadoop_hue_response_status","{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
                                         {"oracle_hadoop_hue_response_status_clear","{0} est démarré."},                                         
                                         {"service_role",             "Rôle"},
                                         {"cloudera_event_id",        "ID d'événement"},
                                         {"cloudera_event_content",   "Contenu d'événement"},
                                         {"event_severity",           "Gravité"},
                                         {"event_url",                "URL"},
                                         {"cmClusterName",            "Nom de cluster Hadoop"}, 
                                         {"cloudera_events",          "Evénements Cloudera Manager"},
                                         {"hadoop_service",           "Service"},
                                         {"cmServiceName",            "Nom de service"},                                                                                                              
                                         {"cloudera_event_msg",       "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}"},
                                         {"alerts_rate",              "Alertes"},
                                         {"cpu_system_rate",          "UC système totale"},
                                         {"cpu_user_rate",            "Temps utilisateur UC total"},
                                         {"events_critical_rate",     "Evénements critiques"},
                                         {"events_important_rate",    "Evénements importants"},
                                         {"events_informational_rate","Evénements d'information"},
                                         {"threshold_metric_msg",     "{0} (par seconde) est {1}"}     
    };

    /**
     * Returns the shared static array itself, not a copy, and ListResourceBundle reads it when it
     * first builds its lookup table.
     */
    public Object[][] getContents( ) {
          return contents;
    }
}
