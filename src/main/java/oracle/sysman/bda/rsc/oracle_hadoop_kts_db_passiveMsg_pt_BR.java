/*
 * Supplies Brazilian Portuguese text for the bundle family. getBundle reaches this class for a
 * pt_BR locale through the country suffix, and for keys not listed here it falls back to a pt
 * bundle and then the base bundle, if those exist. Lookups are exact key matches against the pairs
 * that getContents returns.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/*
   DESCRIPTION
     This class contains the message bundle for Hadoop Cluster Passive DB service metrics
*/
public class oracle_hadoop_kts_db_passiveMsg_pt_BR extends ListResourceBundle {

  /**
   * Arguments bind by index, so cloudera_event_msg with "Disco cheio" and a URL gives "Mensagem do
   * Cloudera: Disco cheio. Para obter detalhes, visite: " followed by the URL.
   */
  static final Object[][] contents =
  {
    {"oracle_hadoop_kts_db_passive","BD KTS Passivo"},
    {"metric_url","URL Base REST Fetchlet"},
    {"oracle_hadoop_kts_db_passive_response","Resposta"},
    {"oracle_hadoop_kts_db_passive_state","Estado do Servi\u00E7o"},
    {"oracle_hadoop_kts_db_passive_status","Status"},
    {"cm_url","Url do Cloudera Manager"},
    {"metric_metadata","Metadados do Recurso REST Fetchlet"},
    {"cm_cred_type","Tipo de Credencial do Cloudera Manager"},
    {"cmTargetName","Nome do Alvo do Cloudera Manager"},
    {"oracle_hadoop_kts_db_passive_response_status","{0} \u00E9 inacess\u00EDvel na rede ou est\u00E1 inativo, ou ainda, n\u00E3o existe."},
    {"oracle_hadoop_kts_db_passive_response_status_clear","{0} est\u00E1 Ativo."},
    {"service_role","Atribui\u00E7\u00E3o"},
    {"cloudera_event_id","ID do Evento"},
    {"cloudera_event_content","Conte\u00FAdo de Evento"},
    {"event_severity","Gravidade"},
    {"event_url","Url"},
    {"cmClusterName","Nome do Cluster Hadloop"},
    {"cloudera_events","Eventos do Cloudera Manager"},
    {"hadoop_service","Servi\u00E7o"},
    {"cmServiceName","Nome do Servi\u00E7o"},
    {"cloudera_event_msg","Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},
    {"alerts_rate","Alertas"},
    {"cpu_system_rate","Total da CPU do sistema"},
    {"cpu_user_rate","Tempo total do usu\u00E1rio da CPU"},
    {"events_critical_rate","Eventos cr\u00EDticos"},
    {"events_important_rate","Eventos importantes"},
    {"events_informational_rate","Eventos Informativos"},
    {"threshold_metric_msg","{0} (por segundo) \u00E9 {1}"}
   };
  /**
   * Returns the same static array on every call, and ListResourceBundle builds its key map from it
   * on the first lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
