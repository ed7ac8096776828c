/*
 * Italian texts for the JobTracker target's labels and alerts, keyed like the other translated
 * bundles. ResourceBundle.getBundle selects it for Italian locales, and when neither this class
 * nor its parent chain holds a key, getString throws MissingResourceException.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_jobtrackerMsg_it extends ListResourceBundle
{
  /**
   * Supplies the static table; ListResourceBundle calls this when building its lookup map.
   */
  @Override
  public Object[][] getContents(){
    return contents;
  } 
  
  /**
   * Placeholders follow MessageFormat: formatting cloudera_event_msg with msg and link gives
   * Messaggio Cloudera: msg. Per i dettagli, visitare: link.
   */
  static final Object[][] contents = 
  {
    {"hadoop_jobtracker_response","Risposta"},		
    {"oracle_hadoop_jobtracker","JobTracker Hadoop"},	
    {"metric_url","URL base fetchlet REST"},
    {"metric_metadata","Metadati risorsa fetchlet REST"},
    {"cm_url","URL Cloudera Manager"},
    {"hadoop_jobtracker_rolestate","Stato ruolo"},
    {"cm_cred_type","Tipo credenziale Cloudera Manager"},
    {"hadoop_jobtracker_status","Stato"},
    {"oracle_hadoop_jobtracker_response_status","{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
    {"oracle_hadoop_jobtracker_response_status_clear","{0} è attivo."},
    {"service_role","Ruolo"},
    {"cloudera_event_id","ID evento"},
    {"cloudera_event_content","Contenuto evento"},
    {"event_severity","Severità"},
    {"event_url","URL"},
    {"cmClusterName","Nome cluster Hadoop"},
    {"cloudera_events","Eventi Cloudera Manager"},
    {"hadoop_service","Servizio"},
    {"cmServiceName","Nome servizio"},
    {"occupied_map_slots","Map slot occupati"},
    {"occupied_reduce_slots","Reduce slot occupati"},
    {"cmTargetName","Nome destinazione Cloudera Manager"},
    {"job_tracker_alert_rate","Percentuale avvisi tracker job"},    
    {"cloudera_jobtracker_metrics","Metriche JobTracker"},
    {"cloudera_event_msg","Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"}
};

}
