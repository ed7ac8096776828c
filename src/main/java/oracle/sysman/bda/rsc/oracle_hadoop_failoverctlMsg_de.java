/*
 * Supplies German display strings for the Hadoop failover controller target.
 * ResourceBundle.getBundle chooses this class for a German locale by its _de suffix, and
 * ListResourceBundle then reads getContents once, on the first lookup, to answer getString by key.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_failoverctlMsg_de extends ListResourceBundle {

  /**
   * Rows are key and German value; a null key or value makes ListResourceBundle throw when it
   * loads them. The two values with {0} are MessageFormat patterns, and the event message takes
   * {0} and {1}, filled by argument position.
   */
  static final Object[][] contents = {
        {"hadoop_failoverctl_response","Antwort"},
        {"hadoop_failoverctl_status","Status"},
        {"metric_url","REST Fetchlet-Basis-URL"},
        {"hadoop_failoverctl_rolestate", "Rollenstatus"},
        {"cm_url","Cloudera Manager-URL"},
        {"metric_metadata","REST Fetchlet-Ressourcenmetadaten"},
        {"cm_cred_type","Cloudera Manager-Zugangsdatentyp"},
        {"oracle_hadoop_failoverctl","Hadoop Failover Controller"},
        {"oracle_hadoop_failoverctl_response_status","{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
        {"oracle_hadoop_failoverctl_response_status_clear","{0} ist aktiv."},
        {"service_role","Rolle"},
        {"cloudera_event_id","Ereignis-ID"},
        {"cloudera_event_content","Ereignisinhalt"},
        {"event_severity","Schweregrad"},
        {"event_url","URL"},
        {"cmClusterName","Hadoop-Clustername"},
        {"cloudera_events","Cloudera Manager-Ereignisse"},
        {"hadoop_service","Service"},
        {"cmServiceName","Servicename"},
        {"cmTargetName","Cloudera Manager-Zielname"},
        {"cloudera_event_msg","Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"}
  };

  public Object[][] getContents() {
    return contents;
  }
}
