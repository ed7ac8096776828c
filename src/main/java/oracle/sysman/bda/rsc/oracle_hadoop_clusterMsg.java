/*
 * Supplies the English labels for Hadoop Cluster targets: credential prompts, cluster properties,
 * and the names of the aggregate network, CPU, memory and disk metrics. ListResourceBundle reads
 * the table once through getContents and answers every later lookup from its own map, so row order
 * has no effect.
 */
package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Base (English) bundle for the oracle_hadoop_cluster target type;
 * the localized bundles of the same base name fall back to it.
 */
public class oracle_hadoop_clusterMsg extends ListResourceBundle
{
  /**
   * Returns the static table itself rather than a copy. A value swapped into a row after the first
   * lookup would not reach the map that was already built.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys are case-sensitive, so CREDS_HOST_Password must be requested in exactly that mixed case,
   * unlike its CREDS_HOST_USERNAME neighbour; a lookup of CREDS_HOST_PASSWORD would raise
   * MissingResourceException. The throughput rows follow one pattern,
   * <interface>_bda_[min_|max_]<total|write|read>Throughput. That gives three kinds times three
   * variants, nine rows for each of bondib0 and bondeth0, eighteen in all. No value has a {n}
   * slot, so getString returns each one as it stands.
   */
  static final Object[][] contents =
  {
    {"other_sw_targets", "Other Software Targets"},
    {"cm_cred_username", "Username"},
    {"metric_url", "REST Fetchlet Base URL"},
    {"oracle_hadoop_cluster", "Hadoop Cluster"},
    {"cm_cred_type", "Cloudera Manager Credential Type"},
    {"cm_cred_password", "Password"},
    {"cmTargetName", "Cloudera Manager Target Name"},
    {"cm_url", "Cloudera Manager Url"},
    {"cdh_version", "CDH Version"},
    {"bondib0_bda_totalThroughput", "IB - Total Throughput"},
    {"bondib0_bda_max_totalThroughput", "IB - Max Throughput"},
    {"bondib0_bda_min_totalThroughput", "IB - Min Throughput"},
    {"bondeth0_bda_totalThroughput", "Ethernet - Total Throughput"},
    {"bondeth0_bda_max_totalThroughput", "Ethernet - Max Throughput"},
    {"bondeth0_bda_min_totalThroughput", "Ethernet - Min Throughput"},
    {"bondib0_bda_writeThroughput", "IB - Total Write Throughput"},
    {"bondib0_bda_max_writeThroughput", "IB - Max Write Throughput"},
    {"bondib0_bda_min_writeThroughput", "IB - Min Write Throughput"},
    {"bondeth0_bda_writeThroughput", "Ethernet - Total Write Throughput"},
    {"bondeth0_bda_max_writeThroughput", "Ethernet - Max Write Throughput"},
    {"bondeth0_bda_min_writeThroughput", "Ethernet - Min Write Throughput"},
    {"bondib0_bda_readThroughput", "IB - Total Read Throughput"},
    {"bondib0_bda_max_readThroughput", "IB - Max Read Throughput"},
    {"bondib0_bda_min_readThroughput", "IB - Min Read Throughput"},
    {"bondeth0_bda_readThroughput", "Ethernet - Total Read Throughput"},
    {"bondeth0_bda_max_readThroughput", "Ethernet - Max Read Throughput"},
    {"bondeth0_bda_min_readThroughput", "Ethernet - Min Read Throughput"},
    {"bda_avg_cpuUtil", "Average CPU Utilization %"},
    {"bda_min_cpuUtil", "Minimum CPU Utilization %"},
    {"bda_max_cpuUtil", "Maximum CPU Utilization %"},
    {"bda_total_cpuUtil", "Total CPU Utilization %"},
    {"bda_avg_memUsedPct", "Average Memory Utilization %"},
    {"bda_min_memUsedPct", "Minimum Memory Utilization %"},
    {"bda_max_memUsedPct", "Maximum Memory Utilization %"},
    {"bda_totpercntavailable", "Total Disk Space Available %"},
    {"bda_totdisksize", "Total Disk Size in MB"},
    {"bda_totavailable", "Total Available Disk Size in MB"},
    {"bda_totused", "Total Used Disk Size in MB"},
    {"bda_totpercntused", "Total Disk Utilization %"},
    {"agg_hadoop_network_metric", "Aggregate Hadoop Network Metric"},
    {"agg_hadoop_cpu_util", "Aggregate Hadoop CPU Utilization"},
    {"agg_hadoop_mem_util", "Aggregate Hadoop Memory Utilization"},
    {"CREDS_HOST_Password", "Password"},
    {"CREDS_HOST_USERNAME", "Username"},
    {"CREDS_HOST_HOSTCREDS", "Host Credentials"},
    {"agg_hadoop_disk_usage", "Aggregate Hadoop Disk Usage"}
  };
}
