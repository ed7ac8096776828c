/*
 * Traditional Chinese display texts keyed like the other locale tables. They give the target name,
 * property labels, reachability event messages, event detail labels and rate metric labels.
 * ResourceBundle.getBundle selects this class for locales with language zh and country TW, since
 * its name ends in _zh_TW. ListResourceBundle turns the rows from getContents into a key map on
 * first use and serves getString from it. Only the static table is shared, and a text is shown
 * only when its key matches the requested one.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * A direct ListResourceBundle subclass, so it inherits no entries. Keys absent here are looked up
 * in the parent bundles that getBundle chains on, ending at the base bundle.
 */
public class oracle_hadoop_hbaseMsg_zh_TW extends ListResourceBundle
{

    /**
     * Rows are String key and String value pairs, and row order does not change lookup.
     * Placeholders are MessageFormat arguments: threshold_metric_msg with {0} = "警示" and {1} = 8
     * yields "警示 (每秒) 為 8". cloudera_event_msg takes two arguments, {0} for the message and {1}
     * for where to find details. A duplicated key keeps only its later row.
     */
    static final Object[][] contents =
        {
            // String constants for the target display names
            { "oracle_hadoop_hbase",                       "HBase"                                                 },
            
            // String constants for the properties display names
            { "metric_url",                                "REST Fetchlet 基礎 URL"                                },
            { "hadoop_hbase_response",                     "Response"                                              },
            { "hadoop_hbase_state",                        "Service State"                                         },
            { "hadoop_hbase_status",                       "Status"                                                },
            { "cm_url",                                    "Cloudera 管理程式 URL"                                 },
            { "metric_metadata",                           "REST Fetchlet 資源描述資料"                            },
            { "cm_cred_type",                              "Cloudera 管理程式證明資料類型"                         },
            { "cmTargetName",                              "Cloudera 管理程式目標名稱"                             },

            // String constants for event message
            { "oracle_hadoop_hbase_response_status",       "{0} 無法透過網路連線、已停用或不存在."                  },
            { "oracle_hadoop_hbase_response_status_clear", "{0} 已經啟動."                                         },

            // String constants for monitored metrics
            { "service_role",                              "角色"                                                  },

            // String constants for Cloudera Manager event details
            { "cloudera_event_id",                         "事件 ID"                                               }, 
            { "cloudera_event_content",                    "事件內容"                                              },
            { "event_severity",                            "嚴重度"                                                },
            { "event_url",                                 "URL"                                                   },
            { "cmClusterName",                             "Hadoop 叢集名稱"                                       },

            // String constants for event properties
            { "cloudera_events",                           "Cloudera 管理程式事件"                                 },
            { "hadoop_service",                            "服務"                                                  }, 
            { "cmServiceName",                             "服務名稱"                                              }, 

            // String constants for Cloudera event message details
            { "cloudera_event_msg",                        "Cloudera 訊息: {0}. 如需詳細資訊, 請瀏覽: {1}"         },

            // String constants for monitored metrics
            { "alerts_rate",                               "警示"                                                  },
            { "cpu_system_rate",                           "系統 CPU 總數"                                         }, 
            { "cpu_user_rate",                             "CPU 使用者總時間"                                      },
            { "events_critical_rate",                      "嚴重事件"                                              },
            { "events_important_rate",                     "重要事件"                                              },
            { "events_informational_rate",                 "資訊事件"                                              },
            { "threshold_metric_msg",                      "{0} (每秒) 為 {1}"                                     },
};

  /**
   * Read by ListResourceBundle when it first fills its key map. Later changes to the array are not
   * seen by lookups.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy, for every instance.
    return contents;
  }
}
