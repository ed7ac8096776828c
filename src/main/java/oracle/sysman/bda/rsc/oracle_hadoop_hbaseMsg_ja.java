/*
 * Japanese display texts for a monitored service target, keyed by identifiers used across all
 * locale tables. They cover the target name, property labels, reachability events, event details
 * and rate metric labels. ResourceBundle.getBundle selects this class for locales whose language
 * is ja. ListResourceBundle builds a lookup map from getContents on first use, and keys must match
 * the caller's keys to take effect.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Not a subclass of the base bundle, so entries are not inherited. Lookups of missing keys go to
 * the parent bundle that getBundle attaches, for example base after ja_JP falls back to ja.
 */
public class oracle_hadoop_hbaseMsg_ja extends ListResourceBundle
{

    /**
     * Rows are {key, value} string pairs in any order. Placeholders are MessageFormat slots:
     * cloudera_event_msg with {0} = "A" and {1} = "B" yields "Clouderaメッセージ: A。詳細は次を参照してください: B".
     * threshold_metric_msg with {0} = "アラート" and {1} = 3 yields "アラート (/秒)は3です". A duplicated key
     * would keep its last row.
     */
    static final Object[][] contents =
        {
            // String constants for the target display names
            { "oracle_hadoop_hbase",                       "HBase"                              },
            
            // String constants for the properties display names
            { "metric_url",                                "REST FetchletベースURL"             },
            { "hadoop_hbase_response",                     "Response"                           },
            { "hadoop_hbase_state",                        "Service State"                      },
            { "hadoop_hbase_status",                       "Status"                             },
            { "cm_url",                                    "Cloudera ManagerのURL"              },
            { "metric_metadata",                           "REST Fetchletリソース・メタデータ"  },
            { "cm_cred_type",                              "Cloudera Managerの資格証明タイプ"   },
            { "cmTargetName",                              "Cloudera Managerのターゲット名"     },

            // String constants for event message
            { "oracle_hadoop_hbase_response_status",       
              "{0}はネットワーク上で到達不可であるか、停止しているか、存在していません。" },
            { "oracle_hadoop_hbase_response_status_clear", "{0}は起動しています。"              },
            
            // String constants for monitored metrics
            { "service_role",                              "ロール"                             },

            // String constants for Cloudera Manager event details
            { "cloudera_event_id",                         "イベントID"                            },
            { "cloudera_event_content",                    "イベント・コンテンツ"               },
            { "event_severity",                            "重大度"                             },
            { "event_url",                                 "URL"                                },
            { "cmClusterName",                             "Hadoopクラスタ名"                   },

            // String constants for event properties
            { "cloudera_events",                           "Cloudera Mangerイベント"            },
            { "hadoop_service",                            "サービス"                           }, 
            { "cmServiceName",                             "サービス名"                         }, 

            // String constants for Cloudera event message details
            { "cloudera_event_msg",                        "Clouderaメッセージ: {0}。詳細は次を参照してください: {1}" },

            // String constants for monitored metrics
            { "alerts_rate",                               "アラート"                           },
            { "cpu_system_rate",                           "合計システムCPU"                    }, 
            { "cpu_user_rate",                             "合計CPUユーザー時間"                },
            { "events_critical_rate",                      "クリティカル・イベント"             },
            { "events_important_rate",                     "重要なイベント"                     },
            { "events_informational_rate",                 "情報イベント"                       },
            { "threshold_metric_msg",                      "{0} (/秒)は{1}です"                 },
};

  /**
   * Read once by ListResourceBundle to fill its lookup map. Later edits to the array do not affect
   * lookups.
   */
  @Override
  public Object[][] getContents()
  {
    // The same static array is returned each time, so all instances share it.
    return contents;
  }
}
