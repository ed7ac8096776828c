/*
 * Supplies Brazilian Portuguese display text for the Impala server target type.
 * ResourceBundle.getBundle loads this class when asked for base name
 * oracle.sysman.bda.rsc.oracle_hadoop_impalaMsg with locale pt_BR. ListResourceBundle then builds
 * its lookup table from the rows that getContents returns. A key missing from this class is looked
 * up in the less specific parent bundles instead. For example, getString("cm_url") on this bundle
 * returns "Url do Cloudera Manager".
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Resource Bundle for cloudera hadoop impala target type
 */
public class oracle_hadoop_impalaMsg_pt_BR extends ListResourceBundle
{
    /**
     * Each row is a {key, value} pair. The key must be a String, and a null key or value makes the
     * first lookup throw NullPointerException. Row order does not matter, but if a key is repeated
     * only its last value is kept. The trailing comma after the final row is legal Java. {0} and
     * {1} are java.text.MessageFormat argument slots. Formatting threshold_metric_msg with
     * "Alertas" and 2 gives "Alertas (por segundo) é 2".
     */
    static final Object[][] contents = {
          {"oracle_hadoop_impala", "Servidor Hadoop Impala"},
          {"metric_url", "URL Base REST Fetchlet"},
          {"hadoop_impala_response", "Resposta"},
          {"hadoop_impala_state", "Estado do Servi\u00e7o"},
          {"hadoop_impala_status", "Status"},
          {"cm_url", "Url do Cloudera Manager"},
          {"metric_metadata", "Metadados do Recurso REST Fetchlet"},
          {"cm_cred_type", "Tipo de Credencial do Cloudera Manager"},
          {"cmTargetName", "Nome do Alvo do Cloudera Manager"},
          {"oracle_hadoop_impala_response_status", "{0} \u00E9 inacess\u00EDvel na rede ou est\u00E1 inativo, ou ainda, n\u00E3o existe."},
          {"oracle_hadoop_impala_response_status_clear", "{0} est\u00E1 Ativo."},
          {"service_role", "Atribui\u00E7\u00E3o"},
          {"cloudera_event_id", "ID do Evento"},
          {"cloudera_event_content", "Conte\u00FAdo de Evento"},
          {"event_severity", "Severidade"},
          {"event_url", "Url"},
          {"cmClusterName", "Nome do Cluster Hadloop"},
          {"cloudera_events", "Eventos do Cloudera Manager"},
          {"hadoop_service", "Servi\u00E7o"},
          {"cmServiceName", "Nome do Servi\u00E7o"},
          {"cloudera_event_msg", "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}"},
          // NLS: start rates section
          {"alerts_rate", "Alertas"},
          {"alerts_rate_across_impalads", "Alertas agregados calculados entre todos os Daemons Impala."},
          {"assignments_rate_across_impalads", "Total de Designa\u00E7\u00F5es agregadas calculadas entre todos os Daemons Impala."},
          {"events_critical_rate", "Eventos cr\u00EDticos"},
          {"events_important_rate", "Eventos importantes"},
          {"events_critical_rate_across_impalads", "Eventos Cr\u00EDticos agregados calculados entre todos os Daemons Impala."},
          {"threshold_metric_msg", "{0} (por segundo) \u00E9 {1}"},
          {"num_fragments_rate_across_impalads", "Fragmentos de Consulta agregados calculados entre todos os Daemons Impala."},
          {"num_queries_rate_across_impalads", "Consultas agregadas calculadas entre todos os Daemons Impala."},
          {"total_assignments_rate_across_impalads", "Total de Designa\u00E7\u00F5es agregadas calculadas entre todos os Daemons Impala."},
          {"local_assignments_rate_across_impalads", "Total de Designa\u00E7\u00F5es Locais agregadas calculadas entre todos os Daemons Impala."},
          {"total_num_fragments_rate_across_impalads", "Total de Fragmentos de Consulta agregados calculados entre todos os Daemons Impala."},
          {"total_num_queries_rate_across_impalads", "Total de Consultas agregadas calculadas entre todos os Daemons Impala."},
          // NLS: end rates section
          {"impala_rate_metrics", "M\u00E9tricas de Taxa do Servidor Impala"},
          };
      /**
       * ListResourceBundle calls this once, on the first lookup or key listing, and caches the
       * rows. Callers use getString or getObject instead of calling it directly.
       */
      public Object[][] getContents()
      {
        // Returns the shared static array itself, not a copy. If a caller edits its rows, every
        // instance that has not yet built its lookup table sees the change.
        return contents;
      }
}
