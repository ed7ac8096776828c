/*
 * German display texts, keyed by fixed identifiers, for a monitored service target. They cover the
 * target name, property labels, availability event messages, event detail fields and rate metric
 * labels. ResourceBundle.getBundle picks this class by its _de suffix when asked for a German
 * locale. ListResourceBundle then answers getString and getObject from the pairs that getContents
 * returns. The class keeps its own static table and shares nothing with the other locale classes,
 * so an entry only takes effect if its key matches the key the caller looks up.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly rather than the base bundle, so it inherits no entries by
 * subclassing. When it is loaded through getBundle, a key missing here falls back along the parent
 * chain that getBundle builds. For example, a de_DE request finds no de_DE class and uses this
 * one, with the base bundle as parent.
 */
public class oracle_hadoop_hbaseMsg_de extends ListResourceBundle
{

    /**
     * Each row is a {String key, String value} pair, and row order has no effect on lookup. Values
     * holding {0} or {1} are MessageFormat-style patterns: threshold_metric_msg with {0} =
     * "Alerts" and {1} = 4 gives "Alerts (pro Sekunde): 4". If a key repeats, the map built from
     * these rows keeps the later row. A null key or value makes that build fail. The array
     * reference is final, but its rows stay mutable.
     */
    static final Object[][] contents =
        {
            // String constants for the target display names
            { "oracle_hadoop_hbase",                       "HBase"                                                },
            
            // String constants for the properties display names
            { "metric_url",                                "REST Fetchlet-Basis-URL"                              },
            { "hadoop_hbase_response",                     "Response"                                             },
            { "hadoop_hbase_state",                        "Service State"                                        },
            { "hadoop_hbase_status",                       "Status"                                               },
            { "cm_url",                                    "Cloudera Manager-URL"                                 },
            { "metric_metadata",                           "REST Fetchlet-Ressourcenmetadaten"                    },
            { "cm_cred_type",                              "Cloudera Manager-Zugangsdatentyp"                     },
            { "cmTargetName",                              "Cloudera Manager-Zielname"                            },

            // String constants for event message
            { "oracle_hadoop_hbase_response_status",       
              "{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."            },
            { "oracle_hadoop_hbase_response_status_clear", "{0} ist aktiv."                                       },

            // String constants for monitored metrics
            { "service_role",                              "Rolle"                                                },

            // String constants for Cloudera Manager event details
            { "cloudera_event_id",                         "Ereignis-ID"                                          },
            { "cloudera_event_content",                    "Ereignisinhalt"                                       },
            { "event_severity",                            "Schweregrad"                                          },
            { "event_url",                                 "URL"                                                  },
            { "cmClusterName",                             "Hadoop-Clustername"                                   },

            // String constants for event properties
            { "cloudera_events",                           "Cloudera Manager-Ereignisse"                          },
            { "hadoop_service",                            "Service"                                              }, 
            { "cmServiceName",                             "Servicename"                                          }, 

            // String constants for Cloudera event message details
            { "cloudera_event_msg",                        "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}" },

            // String constants for monitored metrics
            { "alerts_rate",                               "Alerts "                                              },
            { "cpu_system_rate",                           "Gesamtsystem-CPU"                                     }, 
            { "cpu_user_rate",                             "Gesamt-CPU-Benutzerzeit"                              }, 
            { "events_critical_rate",                      "Kritische Ereignisse"                                 }, 
            { "events_important_rate",                     "Wichtige Ereignisse"                                  }, 
            { "events_informational_rate",                 "Informative Ereignisse"                               }, 
            { "threshold_metric_msg",                      "{0} (pro Sekunde): {1}"                               },
};

  /**
   * ListResourceBundle calls this when it first builds its key map, and later lookups read that
   * map. Changes made to the array after the first lookup are therefore not seen.
   */
  @Override
  public Object[][] getContents()
  {
    // Hands back the shared static array itself, not a copy, so every instance and any direct
    // caller of getContents see the same rows.
    return contents;
  }
}
