/*
 * Brazilian Portuguese display texts for a monitored service target. They use the same keys as the
 * other locale tables for the target name, property labels, reachability event messages, event
 * details and rate metric labels. Because the class name ends in _pt_BR, ResourceBundle.getBundle
 * uses it only for locales with language pt and country BR. A plain pt locale does not select it.
 * ListResourceBundle builds a lookup map from getContents on first use and serves getString from
 * it, so each key must match the one callers request.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle rather than the base bundle, so missing keys come only from the
 * parent chain getBundle builds, for example pt_BR, then pt if present, then base.
 */
public class oracle_hadoop_hbaseMsg_pt_BR extends ListResourceBundle
{

    /**
     * Rows are {key, value} string pairs, and their order is irrelevant to lookup. Placeholders
     * are MessageFormat arguments: threshold_metric_msg with {0} = "Alertas" and {1} = 9 gives
     * "Alertas (por segundo) é 9". cloudera_event_msg fills {0} with the message and {1} with
     * where to find details. A key given twice keeps its later row.
     */
    static final Object[][] contents =
        {
            // String constants for the target display names
            { "oracle_hadoop_hbase",                       "HBase"                                                },
            
            // String constants for the properties display names
            { "metric_url",                                "URL Base REST Fetchlet"                               },
            { "hadoop_hbase_response",                     "Response"                                             },
            { "hadoop_hbase_state",                        "Service State"                                        },
            { "hadoop_hbase_status",                       "Status"                                               },
            { "cm_url",                                    "Url do Cloudera Manager"                              },
            { "metric_metadata",                           "Metadados do Recurso REST Fetchlet"                   },
            { "cm_cred_type",                              "Tipo de Credencial do Cloudera Manager"               },
            { "cmTargetName",                              "Nome do Alvo do Cloudera Manager"                     },

            // String constants for event message
            { "oracle_hadoop_hbase_response_status",       "{0} é inacessível na rede ou está inativo, ou ainda, não existe." },
            { "oracle_hadoop_hbase_response_status_clear", "{0} está Ativo."                                      },

            // String constants for monitored metrics
            { "service_role",                              "Atribuição"                                           },

            // String constants for Cloudera Manager event details
            { "cloudera_event_id",                         "ID do Evento"                                         }, 
            { "cloudera_event_content",                    "Conteúdo de Evento"                                   },
            { "event_severity",                            "Severidade"                                           },
            { "event_url",                                 "Url"                                                  },
            { "cmClusterName",                             "Nome do Cluster Hadloop"                              },

            // String constants for event properties
            { "cloudera_events",                           "Eventos do Cloudera Manager"                          },
            { "hadoop_service",                            "Serviço"                                              }, 
            { "cmServiceName",                             "Nome do Serviço"                                      }, 

            // String constants for Cloudera event message details
            { "cloudera_event_msg",                        "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}" },

            // String constants for monitored metrics
            { "alerts_rate",                               "Alertas"                                              },
            { "cpu_system_rate",                           "Total da CPU do sistema"                              }, 
            { "cpu_user_rate",                             "Tempo total do usuário da CPU"                        },
            { "events_critical_rate",                      "Eventos críticos"                                     },
            { "events_important_rate",                     "Eventos importantes"                                  },
            { "events_informational_rate",                 "Eventos Informativos"                                 },
            { "threshold_metric_msg",                      "{0} (por segundo) é {1}"                              },
};

  /**
   * Provides the rows that ListResourceBundle copies into its key map on the first lookup. Changes
   * to the array after that are not seen.
   */
  @Override
  public Object[][] getContents()
  {
    // Hands out the shared static array directly, not a copy.
    return contents;
  }
}
