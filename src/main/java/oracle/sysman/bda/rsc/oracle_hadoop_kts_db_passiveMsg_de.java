/*
 * Supplies German display text for the oracle_hadoop_kts_db_passive bundle family.
 * ResourceBundle.getBundle selects this class for a German locale because of the _de suffix.
 * ListResourceBundle then answers each getString call by matching the key against the pairs that
 * getContents returns, and a key absent here falls through to the parent bundle in the lookup
 * chain.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/*
   DESCRIPTION
     This class contains the message bundle for Hadoop Cluster Passive DB service metrics
*/
public class oracle_hadoop_kts_db_passiveMsg_de extends ListResourceBundle {

  /**
   * Each row is {key, value}, and keys must match the other locale classes exactly because callers
   * look them up by string. {0} and {1} are positional arguments: threshold_metric_msg given
   * "Wichtige Ereignisse" and 4 reads "Wichtige Ereignisse (pro Sekunde): 4".
   */
  static final Object[][] contents =
  {
      {"oracle_hadoop_kts_db_passive","KTS-DB passiv"},
      {"metric_url","REST Fetchlet-Basis-URL"},
      {"oracle_hadoop_kts_db_passive_response","Antwort"},
      {"oracle_hadoop_kts_db_passive_state","Servicestatus"},
      {"oracle_hadoop_kts_db_passive_status","Status"},
      {"cm_url","Cloudera Manager-URL"},
      {"metric_metadata","REST Fetchlet-Ressourcenmetadaten"},
      {"cm_cred_type","Cloudera Manager-Zugangsdatentyp"},
      {"cmTargetName","Cloudera Manager-Zielname"},
      {"oracle_hadoop_kts_db_passive_response_status","{0} ist \u00FCber das Netzwerk nicht zug\u00E4nglich, ist heruntergefahren oder nicht vorhanden."},
      {"oracle_hadoop_kts_db_passive_response_status_clear","{0} ist aktiv."},
      {"service_role","Rolle"},
      {"cloudera_event_id","Ereignis-ID"},
      {"cloudera_event_content","Ereignisinhalt"},
      {"event_severity","Schweregrad"},
      {"event_url","URL"},
      {"cmClusterName","Hadoop-Clustername"},
      {"cloudera_events","Cloudera-Managerereignisse"},
      {"hadoop_service","Service"},
      {"cmServiceName","Servicename"},
      {"cloudera_event_msg","Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},
      {"alerts_rate","Alerts "},
      {"cpu_system_rate","Gesamtsystem-CPU"},
      {"cpu_user_rate","Gesamt-CPU-Benutzerzeit"},
      {"events_critical_rate","Kritische Ereignisse"},
      {"events_important_rate","Wichtige Ereignisse"},
      {"events_informational_rate","Informative Ereignisse"},
      {"threshold_metric_msg","{0} (pro Sekunde): {1}"}
   };
  /**
   * Returns the static array itself, not a copy, so every instance shares one set of rows;
   * ListResourceBundle reads them when it first builds its lookup table.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
