/*
 * Holds French (fr) text for the HBase master target: property names, metric labels, Cloudera
 * Manager event fields and the reachability, event and threshold messages.
 * ResourceBundle.getBundle picks this class by the _fr suffix, and ListResourceBundle reads the
 * contents rows into its lookup the first time a key is requested.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * If a pattern here goes through java.text.MessageFormat, each literal apostrophe has to be
 * doubled, as in n''existe, because a single one opens a quoted span in which {0} is not replaced.
 */
public class oracle_hadoop_hbase_masterMsg_fr extends ListResourceBundle
{
  /**
   * Sole constructor. (For invocation by subclass constructors, typically
   * implicit.)
   */
  public oracle_hadoop_hbase_masterMsg_fr()
  {
    // getBundle instantiates bundles by reflection, so this public no-argument constructor is
    // required.
    super();
  }


  /**
   * Overrides ListResourceBundle
   */
  public Object[][] getContents()
  {
    // Returns the static table itself; ListResourceBundle throws NullPointerException on load if
    // any key or value in it is null.
    return contents;
  }

  /**
   *  The inner array of Objects
   */
  static final Object[][] contents =
  {
    {"oracle_hadoop_hbase_master", "Ma\u00EEtre HBase"},
    {"metric_url", "URL de base de fetchlet REST"},
    {"hadoop_hbase_master_response", "Response"},
    {"hadoop_hbase_master_rolestate", "Role State"},
    {"hadoop_hbase_master_status", "Status"},
    {"cm_url", "URL Cloudera Manager"},
    {"metric_metadata", "M\u00E9tadonn\u00E9es de ressource de fetchlet REST"},
    {"cm_cred_type", "Type d'informations d'identification Cloudera Manager"},
    {"cmTargetName", "Nom de cible Cloudera Manager"},
    {"oracle_hadoop_hbase_master_response_status", "{0} est inaccessible sur le r\u00E9seau, est arr\u00EAt\u00E9 ou n''existe pas."},
    {"oracle_hadoop_hbase_master_response_status_clear", "{0} est d\u00E9marr\u00E9."},  
    {"service_role", "R\u00F4le"},     
    {"cloudera_event_id", "ID d'\u00E9v\u00E9nement"},      
    {"cloudera_event_content", "Contenu d'\u00E9v\u00E9nement"}, 
    {"event_severity", "Gravit\u00E9"}, 
    {"event_url", "URL"},    
    {"cmClusterName", "Nom de cluster Hadoop"},     
    {"cloudera_events", "Ev\u00E9nements Cloudera Manager"}, 
    {"hadoop_service", "Service"},   
    {"cmServiceName", "Nom de service"},    
    {"cloudera_event_msg", "Message Cloudera : {0}. Pour plus de d\u00E9tails, acc\u00E9dez \u00E0 : {1}"},

    {"alerts_rate", "Alertes"},
    {"cpu_system_rate", "UC syst\u00E8me totale"},
    {"cpu_user_rate", "Temps utilisateur UC total"},
    {"events_critical_rate", "Ev\u00E9nements critiques"},
    {"events_important_rate", "Ev\u00E9nements importants"},
    {"events_informational_rate", "Ev\u00E9nements d'information"},
    {"threshold_metric_msg", "{0} (par seconde) est {1}"}
    
  };
}
