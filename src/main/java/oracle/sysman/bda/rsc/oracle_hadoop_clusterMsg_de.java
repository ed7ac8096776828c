/*
 * German display strings for a Hadoop cluster target: labels for connection and credential fields
 * and the CDH version, plus names for cluster-wide throughput, CPU, memory and disk metrics. As a
 * ListResourceBundle it is chosen by the _de suffix. getContents hands its table to the base
 * class, which builds a key map once and answers lookups from it.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

public class oracle_hadoop_clusterMsg_de extends ListResourceBundle {
  /**
   * Throughput keys follow one pattern: the interface prefix bondib0 (shown as IB) or bondeth0
   * (Ethernet), then bda_, an optional max_ or min_, then total, write or read throughput. For
   * example, bondeth0_bda_min_readThroughput maps to "Ethernet - Min. Lesedurchsatz". Keys are
   * case-sensitive, so CREDS_HOST_Password must be looked up exactly as written.
   */
  static final Object[][] contents =
        { { "other_sw_targets", "Weitere Softwareziele" },{ "cm_cred_username", "Benutzername" },{"metric_url", "REST Fetchlet-Basis-URL"}, { "oracle_hadoop_cluster","Hadoop-Cluster" },{ "cm_cred_type","Cloudera Manager-Zugangsdatentyp" },{"cm_cred_password", "Kennwort" },{"cmTargetName","Cloudera Manager-Zielname" },{"cm_url", "Cloudera Manager-URL" },{"cdh_version","CDH-Version"},{ "bondib0_bda_totalThroughput", "IB - Gesamtdurchsatz" },{"bondib0_bda_max_totalThroughput","IB - Max. Durchsatz" },{"bondib0_bda_min_totalThroughput", "IB - Min. Durchsatz" }, {"bondeth0_bda_totalThroughput", "Ethernet - Gesamtdurchsatz" },{"bondeth0_bda_max_totalThroughput","Ethernet - Max. Durchsatz" },{"bondeth0_bda_min_totalThroughput","Ethernet - Min. Durchsatz"},{"bondib0_bda_writeThroughput", "IB - Gesamter Schreibdurchsatz" },{"bondib0_bda_max_writeThroughput","IB - Max. Schreibdurchsatz" },{"bondib0_bda_min_writeThroughput","IB - Min. Schreibdurchsatz"},{"bondeth0_bda_writeThroughput","Ethernet - Gesamter Schreibdurchsatz" }, { "bondeth0_bda_max_writeThroughput", "Ethernet - Max. Schreibdurchsatz"  },{ "bondeth0_bda_min_writeThroughput","Ethernet - Min. Schreibdurchsatz" },{"bondib0_bda_readThroughput","IB - Gesamter Lesedurchsatz" }, { "bondib0_bda_max_readThroughput", "IB - Max. Lesedurchsatz"}, { "bondib0_bda_min_readThroughput","IB - Min. Lesedurchsatz" }, { "bondeth0_bda_readThroughput", "Ethernet - Gesamter Lesedurchsatz" }, { "bondeth0_bda_max_readThroughput", "Ethernet - Max. Lesedurchsatz"  },{ "bondeth0_bda_min_readThroughput","Ethernet - Min. Lesedurchsatz" }, { "bda_avg_cpuUtil", "Durchschnittliche CPU-Auslastung %" },{"bda_min_cpuUtil", "Minimale CPU-Auslastung %" }, { "bda_max_cpuUtil", "Maximale CPU-Auslastung %" }, { "bda_total_cpuUtil", "Gesamte CPU-Auslastung %" }, {"bda_avg_memUsedPct", "Durchschn. Speicherauslastung %"}, {"bda_min_memUsedPct", "Minimale Speicherauslastung %"},{"bda_max_memUsedPct", "Maximale Speicherauslastung %" }, {"bda_totpercntavailable", "Gesamte verfügbare Datenträgerkapazität %" },{ "bda_totdisksize", "Datenträgergröße gesamt in MB" },{"bda_totavailable", "Insgesamt verfügbare Datenträgergröße in MB" }, { "bda_totused", "Insgesamt belegte Datenträgergröße in MB" }, { "bda_totpercntused","Gesamte Datenträgerauslastung %" }, { "agg_hadoop_network_metric", "Aggregierte Hadoop-Netzwerkmetrik" }, { "agg_hadoop_cpu_util", "Aggregierte Hadoop-CPU-Auslastung" }, { "agg_hadoop_mem_util", "Aggregierte Hadoop-Speicherauslastung" },{"CREDS_HOST_Password","Hostzugangsdaten"},{"CREDS_HOST_USERNAME","Benutzername"},{"CREDS_HOST_HOSTCREDS","Kennwort"},{"agg_hadoop_disk_usage","Aggregierte Hadoop-Datenträgerauslastung"} }; 

  /**
   * Returns the same static array on each call, so every caller shares one table.
   */
  public Object[][] getContents()
  {
     return (contents);
  }
}
