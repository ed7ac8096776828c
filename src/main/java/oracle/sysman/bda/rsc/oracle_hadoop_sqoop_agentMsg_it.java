/*
 * Gives the Italian labels and message templates for the agent target, and
 * ResourceBundle.getBundle selects it through the _it name suffix when the locale's language is
 * Italian. Lookups that find no key here continue in the parent bundle and only then throw
 * MissingResourceException.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_sqoop_agentMsg_it extends ListResourceBundle
{
    /**
     * Keys mirror the other language bundles one for one, and if two rows shared a key the later
     * one would win in the lookup map. A one-argument template such as
     * oracle_hadoop_sqoop_agent_response_status_clear with "nodo1" yields "nodo1 è attivo.".
     */
    static final Object[][] contents = {
       //Target name
       { "oracle_hadoop_sqoop_agent","Agente Sqoop"},
       { "metric_url","URL base fetchlet REST"},

       { "oracle_hadoop_sqoop_agent_response","Risposta"},
       { "oracle_hadoop_sqoop_agent_state","Stato del servizio"},
       { "oracle_hadoop_sqoop_agent_status","Stato"},

       //CM related tokens
       { "cm_url","URL Cloudera Manager"},
       { "metric_metadata","Metadati risorsa fetchlet REST"},
       { "cm_cred_type","Tipo credenziale Cloudera Manager"},
       { "cmTargetName","Nome destinazione Cloudera Manager"},
       //host up/down messages
       { "oracle_hadoop_sqoop_agent_response_status","{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
       { "oracle_hadoop_sqoop_agent_response_status_clear","{0} è attivo."},
       { "service_role","Ruolo"},

       //cmevents
       { "cloudera_event_id","ID evento"},
       { "cloudera_event_content","Contenuto evento"},
       { "event_severity","Severità"},
       { "event_url","URL"},
       { "cmClusterName","Nome cluster Hadoop"},
       { "cloudera_events","Eventi Cloudera Manager"},
       { "hadoop_service","Servizio"},

       { "cmServiceName","Nome servizio"},
       { "cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},

       //event count metrics
       { "alerts_rate","Alert"},
       { "cpu_system_rate","Totale CPU di sistema"},
       { "cpu_user_rate","Totale tempo utente CPU"},
       { "events_critical_rate","Eventi critici"},
       { "events_important_rate","Eventi importanti"},
       { "events_informational_rate","Eventi informativi"},

       //threshold msgs
       { "threshold_metric_msg","{0} (al secondo) è {1}"}

    };
    /**
     * Returns the shared static array itself, and the bundle copies its pairs into a map on first
     * use.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
