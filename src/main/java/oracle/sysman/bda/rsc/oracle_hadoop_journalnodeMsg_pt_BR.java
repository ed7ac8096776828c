/*
 * Supplies the Brazilian Portuguese display texts for a Hadoop journal node target, keyed like the
 * other locale bundles. ResourceBundle.getBundle chooses this class for the pt_BR locale. A plain
 * pt locale does not reach it.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_journalnodeMsg_pt_BR extends ListResourceBundle
{
  /**
   * Keys not listed here resolve through the parent bundle chain. {0} takes the first format
   * argument, so with jn01 the _response_status_clear text becomes "jn01 está Ativo.". {1} in
   * cloudera_event_msg takes the second argument.
   */
  static final Object[][] contents = { { "hadoop_journalnode_status","Status" }, // NOI18N

  { "metric_url", "URL Base REST Fetchlet" }, // NOI18N
      { "oracle_hadoop_journalnode", "Nó do Diário do Hadoop" }, // NOI18N
      { "hadoop_journalnode_rolestate", "Estado da Atribuição" }, // NOI18N
      { "hadoop_journalnode_response","Resposta" }, // NOI18N
      { "cm_url", "Url do Cloudera Manager" }, // NOI18N
      { "metric_metadata", "Metadados do Recurso REST Fetchlet" }, // NOI18N
      { "cm_cred_type", "Tipo de Credencial do Cloudera Manager" }, // NOI18N
      { "oracle_hadoop_journalnode_response_status", "{0} é inacessível na rede ou está inativo, ou ainda, não existe." }, // NOI18N
      { "oracle_hadoop_journalnode_response_status_clear", "{0} está Ativo." }, // NOI18N
      { "service_role", "Atribuição" }, // NOI18N
      { "cloudera_event_id", "ID do Evento" }, // NOI18N
      { "cloudera_event_content", "Conteúdo de Evento" }, // NOI18N
      { "event_severity", "Severidade" }, // NOI18N
      { "event_url", "Url" }, // NOI18N
      { "cmClusterName", "Nome do Cluster Hadloop"  }, // NOI18N
      { "cloudera_events", "Eventos do Cloudera Manager" }, // NOI18N
      { "hadoop_service", "Serviço" }, // NOI18N
      { "cmServiceName", "Nome do Serviço" }, // NOI18N
      { "cmTargetName", "Nome do Alvo do Cloudera Manager" }, // NOI18N
      { "cloudera_event_msg", "Mensagem do Cloudera: {0}. Para obter detalhes, visite: {1}" }
  };


  /**
   * Returns the static array directly. ListResourceBundle builds its lookup map from it on first
   * use, and a null key or value throws.
   */
  public Object[][] getContents()
  {
      return contents;
  }

}
