/*
 * Provides the French texts that are shown for the agent target, its configuration properties,
 * event columns, rate metrics and alert messages. The _fr suffix lets ResourceBundle.getBundle
 * select it for any French locale, and unresolved keys are looked up in the parent bundle.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sqoop_agentMsg_fr extends ListResourceBundle
{
    /**
     * The doubled apostrophe in "n''existe" matters for strings with {0} placeholders.
     * java.text.MessageFormat turns '' into one apostrophe, while a lone apostrophe would open a
     * quoted run and leave the placeholder unformatted.
     */
    static final Object[][] contents = {

        //Target name
        { "oracle_hadoop_sqoop_agent","Agent Sqoop"},
        { "metric_url","URL de base de fetchlet REST"},
        { "oracle_hadoop_sqoop_agent_response","Réponse"},
        { "oracle_hadoop_sqoop_agent_state","Etat du service"},
        { "oracle_hadoop_sqoop_agent_status","Statut"},

        //cm properties
        { "cm_url","URL Cloudera Manager"},
        { "metric_metadata","Métadonnées de ressource de fetchlet REST"},
        { "cm_cred_type","Type d'informations d'identification Cloudera Manager"},
        { "cmTargetName", "Nom de cible Cloudera Manager"},

        //host up/down messages
        { "oracle_hadoop_sqoop_agent_response_status","{0} est inaccessible sur le réseau, est arrêté ou n''existe pas."},
        { "oracle_hadoop_sqoop_agent_response_status_clear","{0} est démarré."},
        { "service_role","Rôle"},

        //cmevents
        { "cloudera_event_id", "ID d'événement"},
        { "cloudera_event_content","Contenu d'événement"},
        { "event_severity","Gravité"},
        { "event_url","URL"},
        { "cmClusterName","Nom de cluster Hadoop"},
        { "cloudera_events","Evénements Cloudera Manager"},
        { "hadoop_service","Service"},
        { "cmServiceName","Nom de service"},
        { "cloudera_event_msg","Message Cloudera : {0}. Pour plus de détails, accédez à : {1}"},

        //event count metrics
        { "alerts_rate","Alertes"},
        { "cpu_system_rate","UC système totale"},
        { "cpu_user_rate","Temps utilisateur UC total"},
        { "events_critical_rate","Evénements critiques"},
        { "events_important_rate","Evénements importants"},
        { "events_informational_rate","Evénements d'information"},

       //threshold msgs
       { "threshold_metric_msg","{0} (par seconde) est {1}"}

    };
    /**
     * ListResourceBundle turns this array into a key map once, and a null key or text makes that
     * load throw NullPointerException.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
