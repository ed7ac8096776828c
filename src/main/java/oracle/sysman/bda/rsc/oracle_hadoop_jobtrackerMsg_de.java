/*
 * German display texts for the JobTracker target's labels, metrics and alert messages.
 * ResourceBundle.getBundle picks this class for a German locale by its _de name suffix, and any
 * key not found here is looked up in the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_jobtrackerMsg_de extends ListResourceBundle
{
  /**
   * Hands back the static table itself; ListResourceBundle reads it when it first builds its key
   * lookup map.
   */
  @Override
  public Object[][] getContents(){
    return contents;
  } 
  
  /**
   * Keys must be non-null Strings and values non-null, or building that map throws; {0} is a
   * MessageFormat slot, so the status-clear text with jt1 becomes jt1 ist aktiv.
   */
  static final Object[][] contents = 
  {
    {"hadoop_jobtracker_response","Antwort"},		
    {"oracle_hadoop_jobtracker","Hadoop JobTracker"},	
    {"metric_url","REST Fetchlet-Basis-URL"},
    {"metric_metadata","REST Fetchlet-Ressourcenmetadaten"},
    {"cm_url","Cloudera Manager-URL"},
    {"hadoop_jobtracker_rolestate","Rollenstatus"},
    {"cm_cred_type","Cloudera Manager-Zugangsdatentyp"},
    {"hadoop_jobtracker_status","Status"},
    {"oracle_hadoop_jobtracker_response_status","{0} ist über das Netzwerk nicht zugänglich, ist heruntergefahren oder nicht vorhanden."},
    {"oracle_hadoop_jobtracker_response_status_clear","{0} ist aktiv."},
    {"service_role","Rolle"},
    {"cloudera_event_id","Ereignis-ID"},
    {"cloudera_event_content","Ereignisinhalt"},
    {"event_severity","Schweregrad"},
    {"event_url","URL"},
    {"cmClusterName","Hadoop-Clustername"},
    {"cloudera_events","Cloudera Manager-Ereignisse"},
    {"hadoop_service","Service"},
    {"cmServiceName","Servicename"},
    {"occupied_map_slots","Belegte Map-Slots"},
    {"occupied_reduce_slots","Belegte Reduce-Slots"},
    {"cmTargetName","Cloudera Manager-Zielname"},
    {"job_tracker_alert_rate","Job-Tracker Alert-Rate"},
    {"cloudera_jobtracker_metrics","JobTracker-Metriken"},
    {"cloudera_event_msg","Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"}
};

}
