/*
 * Spanish display texts, keyed by the same identifiers as the other locale tables. They supply the
 * target name, property labels, reachability event texts, event detail labels and rate metric
 * labels. ResourceBundle.getBundle loads this class for a locale whose language is es.
 * ListResourceBundle turns the rows from getContents into a key map on first use and serves
 * getString lookups from it. Nothing is shared between instances beyond the one static table, and
 * keys must match those requested by callers for a translation to be used.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * A direct ListResourceBundle subclass, so no entries come from the base bundle by inheritance.
 * Keys absent here resolve only through the parent bundle that getBundle attaches. For an es_MX
 * request, for example, getBundle falls back from es_MX to this class and then to the base bundle.
 */
public class oracle_hadoop_hbaseMsg_es extends ListResourceBundle
{

    /**
     * Rows are {key, value} string pairs, and lookup does not depend on their order. The {0} and
     * {1} markers are MessageFormat argument slots: threshold_metric_msg with {0} = "Alertas" and
     * {1} = 7 formats to "Alertas (por segundo) es 7". For cloudera_event_msg, {0} takes the
     * message text and {1} the place to look for details. A duplicated key would leave only its
     * last row in the lookup map.
     */
    static final Object[][] contents =
        {
            // String constants for the target display names
            { "oracle_hadoop_hbase",                       "HBase"                                                },
            
            // String constants for the properties display names
            { "metric_url",                                "URL Base del Fetchlet REST"                           },
            { "hadoop_hbase_response",                     "Response"                                             },
            { "hadoop_hbase_state",                        "Service State"                                        },
            { "hadoop_hbase_status",                       "Status"                                               },
            { "cm_url",                                    "URL de Cloudera Manager"                              },
            { "metric_metadata",                           "Metadatos de Recursos del Fetchlet REST"              },
            { "cm_cred_type",                              "Tipo de Credenciales de Cloudera Manager"             },
            { "cmTargetName",                              "Nombre de Destino de Cloudera Manager"                },

            // String constants for event message
            { "oracle_hadoop_hbase_response_status",       "{0} es inaccesible en la red, está caído o no existe." },
            { "oracle_hadoop_hbase_response_status_clear", "{0} está activo."                                     },

            // String constants for monitored metrics
            { "service_role",                              "Rol"                                                  },

            // String constants for Cloudera Manager event details
            { "cloudera_event_id",                         "ID de Evento"                                         }, 
            { "cloudera_event_content",                    "Contenido de Evento"                                  },
            { "event_severity",                            "Gravedad"                                             },
            { "event_url",                                 "URL"                                                  },
            { "cmClusterName",                             "Nombre del Cluster de Hadoop"                         },

            // String constants for event properties
            { "cloudera_events",                           "Eventos de Cloudera Manager"                          },
            { "hadoop_service",                            "Servicio"                                             }, 
            { "cmServiceName",                             "Nombre de Servicio"                                   }, 

            // String constants for Cloudera event message details
            { "cloudera_event_msg",                        "Mensaje de Cloudera: {0}. Para obtener más información, visite: {1}" },

            // String constants for monitored metrics
            { "alerts_rate",                               "Alertas"                                              },
            { "cpu_system_rate",                           "CPU total del sistema"                                }, 
            { "cpu_user_rate",                             "Tiempo de usuario de CPU total"                       },
            { "events_critical_rate",                      "Eventos Críticos"                                     },
            { "events_important_rate",                     "Eventos Importantes"                                  },
            { "events_informational_rate",                 "Eventos Informativos"                                 },
            { "threshold_metric_msg",                      "{0} (por segundo) es {1}"                             },
};

  /**
   * Supplies the table that ListResourceBundle reads once to build its lookup map. Edits to the
   * array after that first lookup do not change what getString returns.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the static array directly, not a copy, so all instances share one table.
    return contents;
  }
}
