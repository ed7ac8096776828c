/*
 * Gives the Italian labels and status messages for the Hadoop failover controller target, picked
 * by getBundle for Italian locales via the _it suffix.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_failoverctlMsg_it extends ListResourceBundle {

  /**
   * Keys match the other locale bundles so one lookup name serves every language; a key missing
   * here falls back to the parent bundle that getBundle links in. Example: formatting the _clear
   * pattern with argument node1 yields node1 è attivo.
   */
  static final Object[][] contents = {
        {"hadoop_failoverctl_response","Risposta"},
        {"hadoop_failoverctl_status","Stato"},
        {"metric_url","URL base fetchlet REST"},
        {"hadoop_failoverctl_rolestate","Stato ruolo"},
        {"cm_url","URL Cloudera Manager"},
        {"metric_metadata","Metadati risorsa fetchlet REST"},
        {"cm_cred_type","Tipo credenziale Cloudera Manager"},
        {"oracle_hadoop_failoverctl","Controller failover Hadoop"},
        {"oracle_hadoop_failoverctl_response_status","{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
        {"oracle_hadoop_failoverctl_response_status_clear","{0} è attivo."},
        {"service_role","Ruolo"},
        {"cloudera_event_id","ID evento"},
        {"cloudera_event_content","Contenuto evento"},
        {"event_severity","Severità"},
        {"event_url","URL"},
        {"cmClusterName","Nome cluster Hadoop"},
        {"cloudera_events","Eventi Cloudera Manager"},
        {"hadoop_service","Servizio"},
        {"cmServiceName","Nome servizio"},
        {"cmTargetName","Nome destinazione Cloudera Manager"},
        {"cloudera_event_msg","Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"}
  };

  public Object[][] getContents() {
    return contents;
  }
}
