/*
 * French texts for the JobTracker target, loaded by ResourceBundle.getBundle for French locales
 * such as fr_CA via the fr candidate. Lookups for keys absent here go to the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_jobtrackerMsg_fr extends ListResourceBundle
{
  /**
   * Returns the static table that ListResourceBundle turns into its lookup map on first use.
   */
  @Override
  public Object[][] getContents(){
    return contents;
  } 
  
  /**
   * In MessageFormat syntax a doubled apostrophe prints as one, so formatting the response status
   * text with srv gives srv est inaccessible sur le réseau, est arrêté ou n'existe pas. Each row
   * must stay a two-element key and text pair.
   */
  static final Object[][] contents = 
  {
    {"hadoop_jobtracker_response","Réponse"},		
    {"oracle_hadoop_jobtracker","Hadoop JobTracker"},	
    {"metric_url","URL de base de fetchlet REST"},
    {"metric_metadata","Métadonnées de ressource de fetchlet REST"},
    {"cm_url","URL Cloudera Manager"},
    {"hadoop_jobtracker_rolestate","Etat de rôle"},
    {"cm_cred_type","Type d'informations d'identification Cloudera Manager"},
    {"hadoop_jobtracker_status","Statut"},
    {"oracle_hadoop_jobtracker_response_status","{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
    {"oracle_hadoop_jobtracker_response_status_clear","{0} est démarré."},
    {"service_role","Rôle"},
    {"cloudera_event_id","ID d'événement"},
    {"cloudera_event_content","Contenu d'événement"},
    {"event_severity","Gravité"},
    {"event_url","URL"},
    {"cmClusterName","Nom de cluster Hadoop"},
    {"cloudera_events","Evénements Cloudera Manager"},
    {"hadoop_service","Service"},
    {"cmServiceName","Nom de service"},
    {"occupied_map_slots","Emplacements de carte occupés"},
    {"occupied_reduce_slots","Emplacements de réduction occupés"},
    {"cmTargetName","Nom de cible Cloudera Manager"},
    {"job_tracker_alert_rate","Taux d'alerte de JobTracker"},    
    {"cloudera_jobtracker_metrics","Mesures JobTracker"},
    {"cloudera_event_msg","Message Cloudera : {0}. Pour plus de détails, accédez à : {1}"}
};

}
