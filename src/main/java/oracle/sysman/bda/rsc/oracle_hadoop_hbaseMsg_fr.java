/*
 * French display texts for a monitored service target. They cover its name, property labels, the
 * reachability event pair and its clear text, event detail labels, event property labels and rate
 * metric labels. ResourceBundle.getBundle selects this class for locales with language fr.
 * ListResourceBundle builds a key map from getContents on the first lookup and answers getString
 * from that map afterwards. The static table is the only state, and a translation only applies
 * when its key matches the one the caller asks for.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Subclasses ListResourceBundle rather than the base bundle, so entries are not inherited. A key
 * missing here is looked up in the parent set by getBundle. A fr_CA request, for instance,
 * resolves to this class first, then to the base bundle.
 */
public class oracle_hadoop_hbaseMsg_fr extends ListResourceBundle
{

    /**
     * Each row pairs a String key with a String value, and order within the array does not matter
     * for lookup. In MessageFormat patterns a doubled apostrophe stands for one. With {0} = "X",
     * oracle_hadoop_hbase_response_status formats to "X est inaccessible sur le réseau, est arrêté
     * ou n'existe pas." Values without placeholders, such as "ID d'événement", are returned as
     * written by getString. A repeated key keeps only its last row.
     */
    static final Object[][] contents =
        {
            // String constants for the target display names
            { "oracle_hadoop_hbase",                       "HBase"                                               },
            
            // String constants for the properties display names
            { "metric_url",                                "URL de base de fetchlet REST"                        },
            { "hadoop_hbase_response",                     "Response"                                            },
            { "hadoop_hbase_state",                        "Service State"                                       },
            { "hadoop_hbase_status",                       "Status"                                              },
            { "cm_url",                                    "URL Cloudera Manager"                                },
            { "metric_metadata",                           "Métadonnées de ressource de fetchlet REST"           },
            { "cm_cred_type",                              "Type d'informations d'identification Cloudera Manager" },
            { "cmTargetName",                              "Nom de cible Cloudera Manager"                       },

            // String constants for event message
            { "oracle_hadoop_hbase_response_status",       "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas." },
            { "oracle_hadoop_hbase_response_status_clear", "{0} est démarré."                                    },

            // String constants for monitored metrics
            { "service_role",                              "Rôle"                                                },

            // String constants for Cloudera Manager event details
            { "cloudera_event_id",                         "ID d'événement"                                      },
            { "cloudera_event_content",                    "Contenu d'événement"                                 },
            { "event_severity",                            "Gravité"                                             },
            { "event_url",                                 "URL"                                                 },
            { "cmClusterName",                             "Nom de cluster Hadoop"                               },

            // String constants for event properties
            { "cloudera_events",                           "Evénements Cloudera Manager"                         },
            { "hadoop_service",                            "Service"                                             }, 
            { "cmServiceName",                             "Nom de service"                                      }, 

            // String constants for Cloudera event message details
            { "cloudera_event_msg",                        "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}" },

            // String constants for monitored metrics
            { "alerts_rate",                               "Alertes"                                             },
            { "cpu_system_rate",                           "UC système totale"                                   }, 
            { "cpu_user_rate",                             "Temps utilisateur UC total"                          },
            { "events_critical_rate",                      "Evénements critiques"                                },
            { "events_important_rate",                     "Evénements importants"                               },
            { "events_informational_rate",                 "Evénements d'information"                            },
            { "threshold_metric_msg",                      "{0} (par seconde) est {1}"                           },
        };

  /**
   * Read by ListResourceBundle when it first fills its lookup map. Later changes to the array's
   * rows are not reflected in lookups.
   */
  @Override
  public Object[][] getContents()
  {
    // The same static array is returned on every call, not a copy, so every instance of this
    // bundle shares it.
    return contents;
  }
}
