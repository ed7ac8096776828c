package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Italian messages for the Spark target, selected by ResourceBundle for Italian locales. A key
 * that is absent here is looked up in the parent bundle, if there is one. Placeholders {0} and {1}
 * are filled by MessageFormat, and their order in each text may differ from the English wording.
 */
public class oracle_hadoop_sparkMsg_it extends ListResourceBundle
{
  /**
   * This is the content of the resource bundle Message part.  The content is
   * represented as a two dimensional array.  The first dimension is the
   * number of messages you have.  The second dimension is of size 2.
   * The 0th element is the message-key, and the 1th element is the
   * message-text.
   */
  static final Object contents[][] = {

      {"oracle_hadoop_spark", "Spark"},
      {"metric_url", "URL base fetchlet REST"},
      {"oracle_hadoop_spark_response", "Risposta"},
      {"oracle_hadoop_spark_state", "Stato del servizio"},
      {"oracle_hadoop_spark_status", "Stato"},
      {"cm_url", "URL Cloudera Manager"},
      {"metric_metadata", "Metadati risorsa fetchlet REST"},
      {"cm_cred_type", "Tipo credenziale Cloudera Manager"},
      {"cmTargetName", "Nome destinazione Cloudera Manager"},
      {"oracle_hadoop_spark_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
      {"oracle_hadoop_spark_response_status_clear", "{0} è attivo."},
      {"service_role","Ruolo"},
      {"cloudera_event_id","ID evento"},
      {"cloudera_event_content","Contenuto evento"},
      {"event_severity","Severità"},
      {"event_url","URL"},
      {"cmClusterName","Nome cluster Hadoop"},
      {"cloudera_events","Eventi Cloudera Manager"},
      {"hadoop_service","Servizio"},
      {"cmServiceName","Nome servizio"},
      {"cloudera_event_msg","Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},
      {"alerts_rate","Alert"},
      {"cpu_system_rate","Totale CPU di sistema"},
      {"cpu_user_rate","Totale tempo utente CPU"},
      {"events_critical_rate","Eventi critici"},
      {"events_important_rate","Eventi importanti"},
      {"events_informational_rate","Eventi informativi"},
      {"threshold_metric_msg","{0} (al secondo) è {1}"}
  };
  @Override
  public Object[][] getContents()
  {
    // Hands back the static table directly; callers must not change it, since every instance
    // shares it.
    return contents;
  }
}
