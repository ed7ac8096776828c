/*
 * Italian display texts keyed by identifiers shared with the other locale tables. They give the
 * target name, property labels, reachability event messages, event detail labels and rate metric
 * labels. ResourceBundle.getBundle chooses this class for locales whose language is it.
 * ListResourceBundle converts the rows returned by getContents into a lookup map on first access
 * and serves getString and getObject from it. The static array is the only state involved, and
 * each key must equal the one used by callers for its text to appear.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, not the base bundle, so a key missing here is found only through the
 * parent chain that getBundle sets up. For example, an it_CH request falls back to this class and
 * then to the base bundle.
 */
public class oracle_hadoop_hbaseMsg_it extends ListResourceBundle
{

    /**
     * Every row is a {key, value} pair of strings, and lookup ignores row order. Placeholders
     * follow MessageFormat numbering: threshold_metric_msg with {0} = "Alert" and {1} = 2 becomes
     * "Alert (al secondo) è 2". oracle_hadoop_hbase_response_status and its clear text take one
     * argument, and cloudera_event_msg takes two. A key listed twice would keep only its later
     * value in the map.
     */
    static final Object[][] contents =
        {
            // String constants for the target display names
            { "oracle_hadoop_hbase",                       "HBase"                                                },
            
            // String constants for the properties display names
            { "metric_url",                                "URL base fetchlet REST"                               },
            { "hadoop_hbase_response",                     "Response"                                             },
            { "hadoop_hbase_state",                        "Service State"                                        },
            { "hadoop_hbase_status",                       "Status"                                               },
            { "cm_url",                                    "URL Cloudera Manager"                                 },
            { "metric_metadata",                           "Metadati risorsa fetchlet REST"                       },
            { "cm_cred_type",                              "Tipo credenziale Cloudera Manager"                    },
            { "cmTargetName",                              "Nome destinazione Cloudera Manager"                   },

            // String constants for event message
            { "oracle_hadoop_hbase_response_status",       "{0} non è raggiungibile in rete, è inattivo oppure non esiste." },
            { "oracle_hadoop_hbase_response_status_clear", "{0} è attivo."                                        },

            // String constants for monitored metrics
            { "service_role",                              "Ruolo"                                                },

            // String constants for Cloudera Manager event details
            { "cloudera_event_id",                         "ID evento"                                            }, 
            { "cloudera_event_content",                    "Contenuto evento"                                     },
            { "event_severity",                            "Severità"                                             },
            { "event_url",                                 "URL"                                                  },
            { "cmClusterName",                             "Nome cluster Hadoop"                                  },

            // String constants for event properties
            { "cloudera_events",                           "Eventi Cloudera Manager"                              },
            { "hadoop_service",                            "Servizio"                                             }, 
            { "cmServiceName",                             "Nome servizio"                                        }, 

            // String constants for Cloudera event message details
            { "cloudera_event_msg",                        "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}" },

            // String constants for monitored metrics
            { "alerts_rate",                               "Alert"                                                },
            { "cpu_system_rate",                           "Totale CPU di sistema"                                }, 
            { "cpu_user_rate",                             "Totale tempo utente CPU"                              },
            { "events_critical_rate",                      "Eventi critici"                                       },
            { "events_important_rate",                     "Eventi importanti"                                    },
            { "events_informational_rate",                 "Eventi informativi"                                   },
            { "threshold_metric_msg",                      "{0} (al secondo) è {1}"                               },
};

  /**
   * ListResourceBundle invokes this while building its key map on the first lookup. Rows changed
   * in the array after that point are not picked up.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static table itself rather than a copy.
    return contents;
  }
}
