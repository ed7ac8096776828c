/*
 * Provides Italian labels as a ListResourceBundle: the static contents table maps each string key
 * to its text, and getContents exposes that table to the base class. ResourceBundle.getBundle
 * loads this class for locales with language "it". After that, getString and getObject answer from
 * a map built once from the rows. The key set mirrors that of the other locale classes, so the
 * same key yields the matching Italian wording. For example, "bda_avg_cpuUtil" gives "% utilizzo
 * medio CPU".
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Public and instantiable without arguments so ResourceBundle can construct it by name. The _it
 * suffix selects it for Italian, including region variants such as it_CH that have no more
 * specific bundle class.
 */
public class oracle_hadoop_clusterMsg_it extends ListResourceBundle
{

    /**
     * Values that begin with "%" are plain text to the bundle and come back unchanged from
     * getString. Several keys share the same value, for example "Password" for cm_cred_password
     * and CREDS_HOST_HOSTCREDS, which is allowed because only keys must be unique. A duplicated
     * key would silently keep just the last row.
     */
    static final Object[][] contents = {
        { "other_sw_targets", "Altre destinazioni software"},

        { "cm_cred_username", "Nome utente"},

        { "metric_url", "URL base fetchlet REST"},

        { "oracle_hadoop_cluster", "Cluster Hadoop"},

        { "cm_cred_type", "Tipo credenziale Cloudera Manager"},

        { "cm_cred_password", "Password"},

        { "cmTargetName", "Nome destinazione Cloudera Manager"},

        { "cm_url", "URL Cloudera Manager"},

        { "cdh_version", "Versione CDH"},

        { "bondib0_bda_totalThroughput", "Throughput totale IB"},

        { "bondib0_bda_max_totalThroughput", "Throughput massimo IB"},

        { "bondib0_bda_min_totalThroughput", "Throughput minimo IB"},

        { "bondeth0_bda_totalThroughput", "Throughput totale Ethernet"},

        { "bondeth0_bda_max_totalThroughput", "Throughput massimo Ethernet"},

        { "bondeth0_bda_min_totalThroughput", "Throughput minimo Ethernet"},

        { "bondib0_bda_writeThroughput", "Throughput di scrittura totale IB"},

        { "bondib0_bda_max_writeThroughput", "Throughput di scrittura massimo IB"},

        { "bondib0_bda_min_writeThroughput", "Throughput di scrittura minimo IB"},

        { "bondeth0_bda_writeThroughput", "Throughput di scrittura totale Ethernet"},

        { "bondeth0_bda_max_writeThroughput", "Throughput di scrittura massimo Ethernet"},

        { "bondeth0_bda_min_writeThroughput", "Throughput di scrittura minimo Ethernet"},

        { "bondib0_bda_readThroughput", "Throughput di lettura totale IB"},

        { "bondib0_bda_max_readThroughput", "Throughput di lettura massimo IB"},

        { "bondib0_bda_min_readThroughput", "Throughput di lettura minimo IB"},

        { "bondeth0_bda_readThroughput", "Throughput di lettura totale Ethernet"},

        { "bondeth0_bda_max_readThroughput", "Throughput di lettura massimo Ethernet"},

        { "bondeth0_bda_min_readThroughput", "Throughput di lettura minimo Ethernet"},

        { "bda_avg_cpuUtil", "% utilizzo medio CPU"},

        { "bda_min_cpuUtil", "% utilizzo minimo CPU"},

        { "bda_max_cpuUtil", "% utilizzo massimo CPU"},

        { "bda_total_cpuUtil", "% utilizzo totale CPU"},

        { "bda_avg_memUsedPct", "% utilizzo medio memoria"},

        { "bda_min_memUsedPct", "% utilizzo minimo memoria"},

        { "bda_max_memUsedPct", "% utilizzo massimo memoria"},

        { "bda_totpercntavailable", "% disponibilità totale disco"},

        { "bda_totdisksize", "Dimensione totale disco in MB"},

        { "bda_totavailable", "Dimensione totale disco disponibile in MB"},

        { "bda_totused", "Dimensione totale disco utilizzata in MB"},

        { "bda_totpercntused", "% utilizzo totale disco"},

        { "agg_hadoop_network_metric", "Metrica di rete Hadoop aggregata"},

        { "agg_hadoop_cpu_util", "Utilizzo CPU Hadoop aggregato"},

        { "agg_hadoop_mem_util", "Utilizzo memoria Hadoop aggregato"},

        { "CREDS_HOST_Password", "Credenziali host"},

        { "CREDS_HOST_USERNAME", "Nome utente"},

        { "CREDS_HOST_HOSTCREDS", "Password"},

        { "agg_hadoop_disk_usage", "Utilizzo disco Hadoop aggregato"},


    };

    /**
     * @return the contents.
     */
    @Override
    public Object[][] getContents()
    {
        // Gives ListResourceBundle the table it turns into its lookup map; each row's key becomes
        // one entry in getKeys.
        return contents;
    }
}
