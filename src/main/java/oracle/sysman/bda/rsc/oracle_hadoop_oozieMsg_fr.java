/*
 * French text for the oracle_hadoop_oozie target type. ResourceBundle.getBundle selects this class
 * for French locales through the _fr suffix on its name, and ListResourceBundle reads its table
 * through getContents. The entries cover labels for target properties, alert fields and metrics,
 * along with message patterns that take one or two arguments from the caller.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Resource bundle for target type oracle_hadoop_oozie
 */
public class oracle_hadoop_oozieMsg_fr extends ListResourceBundle {
   /**
    * Keys are shared with the other locale classes and must not be translated. In
    * oracle_hadoop_oozie_response_status, the doubled apostrophe in n''existe is the MessageFormat
    * escape for a single apostrophe, so formatting that pattern with "Oozie" yields "Oozie est
    * inaccessible sur le réseau, est arrêté ou n'existe pas."; a single quote there would instead
    * start a quoted section.
    */
   static final Object[][] contents = {
      //target type name
      { "oracle_hadoop_oozie", "Oozie" },

      //-------------\
      // Properties   |
      //-------------/
      { "metric_url", "URL de base de fetchlet REST" },
      { "oracle_hadoop_oozie_response", "Réponse" },
      { "oracle_hadoop_oozie_state", "Etat du service" },
      { "oracle_hadoop_oozie_status", "Statut" },
      { "cm_url", "URL Cloudera Manager" },
      { "metric_metadata", "Métadonnées de ressource de fetchlet REST" },
      { "cm_cred_type", "Type d'informations d'identification Cloudera Manager" },
      { "cmTargetName", "Nom de cible Cloudera Manager" },

      //---------\
      // Alerts   |
      //---------/
      { "oracle_hadoop_oozie_response_status", "{0} est inaccessible sur le réseau, est arrêté ou n''existe pas." },
      { "oracle_hadoop_oozie_response_status_clear", "{0} est démarré." },
      { "service_role", "Rôle" },
      { "cloudera_event_id", "ID d'événement" },
      { "cloudera_event_content", "Contenu d'événement" },
      { "event_severity", "Gravité" },
      { "event_url", "URL" },
      { "cmClusterName", "Nom de cluster Hadoop" },
      { "cloudera_events", "Evénements Cloudera Manager" },
      { "hadoop_service", "Service" },
      { "cmServiceName", "Nom de service" },
      { "cloudera_event_msg", "Message Cloudera : {0}. Pour plus de détails, accédez à : {1}" },

      //---------\
      // Metrics  |
      //---------/
      { "alerts_rate", "Alertes" },
      { "cpu_system_rate", "UC système totale" },
      { "cpu_user_rate", "Temps utilisateur UC total" },
      { "events_critical_rate", "Evénements critiques" },
      { "events_important_rate", "Evénements importants" },
      { "events_informational_rate", "Evénements d'information" },
      { "threshold_metric_msg", "{0} (par seconde) est {1}" },
   };

   /**
    * Returns the static table directly; ListResourceBundle caches a lookup map built from it on
    * first use, so changing the array afterwards has no effect on this bundle.
    */
   @Override
   public Object[][] getContents() {
      return contents;
   }
}
