/*
 * Supplies the French display texts for a Hadoop journal node target, keyed the same way as the
 * other locale bundles. getContents exposes the table to ListResourceBundle, which serves lookups
 * for locales whose language is fr.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_journalnodeMsg_fr extends ListResourceBundle
{
  /**
   * In MessageFormat patterns a doubled apostrophe prints as one, so for the argument jn01,
   * "n''existe" in _response_status renders as "jn01 est inaccessible sur le réseau, est arrêté ou
   * n'existe pas.". The {0} slot receives the first format argument.
   */
  static final Object[][] contents = { { "hadoop_journalnode_status","Statut" }, // NOI18N

  { "metric_url", "URL de base de fetchlet REST" }, // NOI18N
      { "oracle_hadoop_journalnode", "Noeud de journal Hadoop" }, // NOI18N
      { "hadoop_journalnode_rolestate", "Etat de rôle" }, // NOI18N
      { "hadoop_journalnode_response","Réponse" }, // NOI18N
      { "cm_url", "URL Cloudera Manager" }, // NOI18N
      { "metric_metadata", "Métadonnées de ressource de fetchlet REST" }, // NOI18N
      { "cm_cred_type", "Type d'informations d'identification Cloudera Manager" }, // NOI18N
      { "oracle_hadoop_journalnode_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas." }, // NOI18N
      { "oracle_hadoop_journalnode_response_status_clear", "{0} est démarré." }, // NOI18N
      { "service_role", "Rôle" }, // NOI18N
      { "cloudera_event_id", "ID d'événement" }, // NOI18N
      { "cloudera_event_content", "Contenu d'événement" }, // NOI18N
      { "event_severity", "Gravité" }, // NOI18N
      { "event_url", "URL" }, // NOI18N
      { "cmClusterName", "Nom de cluster Hadoop"  }, // NOI18N
      { "cloudera_events", "Evénements Cloudera Manager" }, // NOI18N
      { "hadoop_service", "Service" }, // NOI18N
      { "cmServiceName", "Nom de service" }, // NOI18N
      { "cmTargetName", "Nom de cible Cloudera Manager" }, // NOI18N
      { "cloudera_event_msg", "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}" }
  };


  /**
   * Returns the static array as is. Lookups go through the map that ListResourceBundle builds from
   * it on first use, and a null key or value throws at that point.
   */
  public Object[][] getContents()
  {
      return contents;
  }

}
