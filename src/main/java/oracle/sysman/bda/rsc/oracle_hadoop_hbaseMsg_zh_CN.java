/*
 * Simplified Chinese display texts keyed like the other locale tables. They cover the target name,
 * property labels, reachability event messages, event detail labels and rate metric labels. The
 * _zh_CN suffix makes ResourceBundle.getBundle choose this class for locales with language zh and
 * country CN, not for a bare zh locale. ListResourceBundle builds a lookup map from getContents
 * the first time a key is requested and answers getString from it. The static table is the only
 * state, and keys must match those callers use.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, not the base bundle, so there is no inheritance of entries.
 * Keys not listed here resolve through the parent bundles getBundle attaches, ending at the base
 * bundle.
 */
public class oracle_hadoop_hbaseMsg_zh_CN extends ListResourceBundle
{

    /**
     * Each row is a {key, value} pair of strings, and lookup ignores their order. The {n} markers
     * are MessageFormat slots: threshold_metric_msg with {0} = "预警" and {1} = 6 gives "预警 (每秒)
     * 为6". oracle_hadoop_hbase_response_status with {0} = "X" gives "X无法通过网络访问或已经关闭或不存在。". A
     * repeated key would keep its last row.
     */
    static final Object[][] contents =
        {
            // String constants for the target display names
            { "oracle_hadoop_hbase",                       "HBase"                                                  },
            
            // String constants for the properties display names
            { "metric_url",                                "REST Fetchlet 基础 URL"                                 },
            { "hadoop_hbase_response",                     "Response"                                               },
            { "hadoop_hbase_state",                        "Service State"                                          },
            { "hadoop_hbase_status",                       "Status"                                                 },
            { "cm_url",                                    "Cloudera 管理器 Url"                                    },
            { "metric_metadata",                           "REST Fetchlet 资源元数据"                               },
            { "cm_cred_type",                              "Cloudera 管理器身份证明类型"                            },
            { "cmTargetName",                              "Cloudera 管理器目标名称"                                },

            // String constants for event message
            { "oracle_hadoop_hbase_response_status",       "{0}无法通过网络访问或已经关闭或不存在。"                 },
            { "oracle_hadoop_hbase_response_status_clear", "{0} 已启动。"                                           },

            // String constants for monitored metrics
            { "service_role",                              "角色"                                                   },

            // String constants for Cloudera Manager event details
            { "cloudera_event_id",                         "事件 ID"                                                }, 
            { "cloudera_event_content",                    "事件内容"                                               },
            { "event_severity",                            "严重性"                                                 },
            { "event_url",                                 "URL"                                                    },
            { "cmClusterName",                             "Hadoop 集群名称"                                        },

            // String constants for event properties
            { "cloudera_events",                           "Cloudera 管理器事件"                                    },
            { "hadoop_service",                            "服务"                                                   }, 
            { "cmServiceName",                             "服务名"                                                 }, 

            // String constants for Cloudera event message details
            { "cloudera_event_msg",                        "Cloudera 消息: {0}。有关详细信息, 请访问: {1}"          },

            // String constants for monitored metrics
            { "alerts_rate",                               "预警"                                                   },
            { "cpu_system_rate",                           "总系统 CPU"                                             }, 
            { "cpu_user_rate",                             "总 CPU 用户时间"                                        },
            { "events_critical_rate",                      "严重事件"                                               },
            { "events_important_rate",                     "重要事件"                                               },
            { "events_informational_rate",                 "信息性事件"                                             },
            { "threshold_metric_msg",                      "{0} (每秒) 为{1}"                                       },
};

  /**
   * ListResourceBundle reads this once to build its lookup map. Array edits made afterwards have
   * no effect on lookups.
   */
  @Override
  public Object[][] getContents()
  {
    // The single static array is returned, not a copy, so every instance shares it.
    return contents;
  }
}
