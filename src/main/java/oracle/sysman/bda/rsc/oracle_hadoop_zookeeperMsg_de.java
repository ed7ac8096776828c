package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

  /**
   * German (de) bundle for the Hadoop ZooKeeper target. It uses its own key set, separate from the
   * Yarn bundles.
   */
  public class oracle_hadoop_zookeeperMsg_de extends ListResourceBundle {
    /**
     * Public no-argument constructor required for reflective loading by ResourceBundle.
     */
    public oracle_hadoop_zookeeperMsg_de() {
    }

    /**
     * contents is a 2d array where *
     * contents[i][0] is a key by which an element in the recources
     *                bundle is accessed *
     * contents[i][1] is the actual value of the element
     */
    static final Object[][] contents = {
      //typenames
      {"oracle_hadoop_zookeeper", "Hadoop ZooKeeper"},

       //Keys for common cloudera attributes
       {"metric_url", "REST Fetchlet-Basis-URL"},
       {"hadoop_zookeeper_response", "Antwort"},
       {"hadoop_zookeeper_state", "Servicestatus"},
       {"hadoop_zookeeper_status", "Status"},
       {"cm_url", "Cloudera Manager-URL"},
       {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
       {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},
       {"cmTargetName", "Cloudera Manager-Zielname"},

       //metric related messages
       {"oracle_hadoop_zookeeper_response_status", "{0} ist \u00fcber das Netzwerk nicht zug\u00e4nglich, ist heruntergefahren oder nicht vorhanden."},
       {"oracle_hadoop_zookeeper_response_status_clear", "{0} ist aktiv."},
       {"service_role", "Rolle"},
       {"cloudera_event_id", "Ereignis-ID"},
       {"cloudera_event_content", "Ereignisinhalt"},
       {"event_severity", "Schweregrad"},
       {"event_url", "URL"},
       {"cmClusterName", "Hadoop-Clustername"},
       {"cloudera_events", "Cloudera Manager-Ereignisse"},
       {"hadoop_service", "Service"},
       {"cmServiceName", "Servicename"},
       {"cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},

       //threshold metrics series
       {"alerts_rate", "Alerts "},
       {"cpu_system_rate", "Gesamtsystem-CPU"},
       {"cpu_user_rate", "Gesamt-CPU-Benutzerzeit"},
       {"events_critical_rate", "Kritische Ereignisse"},
       {"events_important_rate", "Wichtige Ereignisse"},
       {"events_informational_rate", "Informative Ereignisse"},
       {"zookeeper_rate_metrics", "ZooKeeper-Ratenmetriken"},

       //internal metrics
       {"threshold_metric_msg", "{0} (pro Sekunde): {1}"}
    };

    /**
     * In "threshold_metric_msg", {0} receives the metric label and {1} its value. For example,
     * "Alerts " and 3 yield "Alerts  (pro Sekunde): 3": the trailing space in the "alerts_rate"
     * value becomes part of the output.
     */
    public Object[][] getContents()
    {
      // Returns the shared array without copying it. Keys must match the other ZooKeeper bundles.
      return contents;
    }
  }
