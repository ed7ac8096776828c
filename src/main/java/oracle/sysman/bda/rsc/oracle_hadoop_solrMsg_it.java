/*
 * Supplies Italian display text for Solr target labels, metrics and alert messages, found by
 * ResourceBundle lookup through the "_it" suffix of the class name. getContents hands the static
 * key/value table to ListResourceBundle, which builds its key lookup from it.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_solrMsg_it extends ListResourceBundle{

    /**
     * Each row is a {key, text} pair. Keys must match those in the other locale bundles, since a
     * key absent here is resolved through the parent bundle. {0} and {1} are MessageFormat
     * positional arguments, so a literal apostrophe added to one of those patterns would need
     * doubling.
     */
    static final Object[][] contents=  {
	{"oracle_hadoop_solr", "Solr"},
    {"metric_url", "URL base fetchlet REST"},
    {"oracle_hadoop_solr_response", "Risposta"},
    {"oracle_hadoop_solr_state", "Stato del servizio"},
    {"oracle_hadoop_solr_status", "Stato"},
    {"cm_url", "URL Cloudera Manager"},
    {"metric_metadata", "Metadati risorsa fetchlet REST"},
    {"cm_cred_type", "Tipo credenziale Cloudera Manager"},
    {"cmTargetName", "Nome destinazione Cloudera Manager"},
    {"oracle_hadoop_solr_response_status", "{0} non è raggiungibile in rete, è inattivo oppure non esiste."},
    {"oracle_hadoop_solr_response_status_clear", "{0} è attivo."},
    {"service_role", "Ruolo"},
    {"cloudera_event_id", "ID evento"},
    {"cloudera_event_content", "Contenuto evento"},
    {"event_severity", "Severità"},
    {"event_url", "URL"},
    {"cmClusterName", "Nome cluster Hadoop"},
    {"cloudera_events", "Eventi Cloudera Manager"},
    {"hadoop_service", "Servizio"},
   	{"cmServiceName","Nome servizio"},
   	{"cloudera_event_msg", "Messaggio Cloudera: {0}. Per i dettagli, visitare: {1}"},
   	{"alerts_rate", "Alert"},
   	{"cpu_system_rate",   "Totale CPU di sistema"},
   	{"cpu_user_rate", "Totale tempo utente CPU"},
   	{"events_critical_rate", "Eventi critici"},
   	{"events_important_rate", "Eventi importanti"},
   	{"events_informational_rate", "Eventi informativi"},
    {"threshold_metric_msg", "{0} (al secondo) è {1}"}
};

    @Override
	public Object[][] getContents() {
	return contents;};

}
