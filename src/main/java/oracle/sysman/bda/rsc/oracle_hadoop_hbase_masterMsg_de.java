/*
 * Provides German (de) display text for the HBase master target: target and property labels,
 * metric names, Cloudera Manager event fields and two formatted messages. ResourceBundle.getBundle
 * selects the class by the _de suffix; the parent bundle for keys missing here comes from
 * getBundle's locale chain, not from the Java superclass, which is ListResourceBundle itself.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * The threshold pattern puts {0} before the per-second note and {1} after the colon, so formatting
 * the arguments "Gesamtsystem-CPU" and "12" yields "Gesamtsystem-CPU (pro Sekunde): 12".
 */
public class oracle_hadoop_hbase_masterMsg_de extends ListResourceBundle
{
    /**
     * Sole constructor. (For invocation by subclass constructors, typically
     * implicit.)
     */
    public oracle_hadoop_hbase_masterMsg_de()
    {
        // getBundle constructs bundles reflectively, which needs this public no-argument
        // constructor.
        super();
    }


    /**
     * Overrides ListResourceBundle
     */
    public Object[][] getContents()
    {
        // Gives ListResourceBundle the static table; it builds its key lookup from these rows
        // once, on the first request.
        return contents;
    }

    /**
     *  The inner array of Objects
     */
    static final Object[][] contents =
    {
        {"oracle_hadoop_hbase_master", "HBase Master"},
        {"metric_url", "REST Fetchlet-Basis-URL"},
        {"hadoop_hbase_master_response", "Response"},
        {"hadoop_hbase_master_rolestate", "Role State"},
        {"hadoop_hbase_master_status", "Status"},
        {"cm_url", "Cloudera Manager-URL"},
        {"metric_metadata", "REST Fetchlet-Ressourcenmetadaten"},
        {"cm_cred_type", "Cloudera Manager-Zugangsdatentyp"},
        {"cmTargetName", "Cloudera Manager-Zielname"},
        {"oracle_hadoop_hbase_master_response_status", "{0} ist \u00FCber das Netzwerk nicht zug\u00E4nglich, ist heruntergefahren oder nicht vorhanden."},
        {"oracle_hadoop_hbase_master_response_status_clear", "{0} ist aktiv."},

        {"service_role", "Rolle"},
        {"cloudera_event_id", "Ereignis-ID"},
        {"cloudera_event_content", "Ereignisinhalt"},
        {"event_severity", "Schweregrad"},
        {"event_url", "URL"},
        {"cmClusterName", "Hadoop-Clustername"},
        {"cloudera_events", "Cloudera Manager-Ereignisse"},
        {"hadoop_service", "Service"},
        {"cmServiceName", "Servicename"},
        {"cloudera_event_msg", "Cloudera-Meldung: {0}. Einzelheiten finden Sie unter: {1}"},

        {"alerts_rate", "Alerts "},
        {"cpu_system_rate", "Gesamtsystem-CPU"},
        {"cpu_user_rate", "Gesamt-CPU-Benutzerzeit"},
        {"events_critical_rate", "Kritische Ereignisse"},
        {"events_important_rate", "Wichtige Ereignisse"},
        {"events_informational_rate", "Informative Ereignisse"},
        {"threshold_metric_msg", "{0} (pro Sekunde): {1}"}

    };
}
