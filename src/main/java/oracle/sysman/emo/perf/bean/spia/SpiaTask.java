package oracle.sysman.emo.perf.bean.spia;

/**
 * SQL Performance Analyzer task constants.
 */
public class SpiaTask
{
  /**
   * The comparison metrics a trial comparison can use: the resource keys of their labels (the
   * second one in SqlAccessMsg, the others in SPIAMsg), and at the same index the metric names
   * that DBMS_SQLPA takes.
   */
  public static final String[] ALL_COMPARISON_METRIC_ATTR_IDS =
    {"ELAP_TIME", "CPU_TIME", "BUFFER_GETS", "DISK_READS", "DIRECT_WRITES", "OPTIMIZER_COST", "IO_INTERCONNECT"};

  public static final String[] ALL_COMPARISON_METRIC_ATTR_VALUES =
    {"ELAPSED_TIME", "CPU_TIME", "BUFFER_GETS", "DISK_READS", "DIRECT_WRITES", "OPTIMIZER_COST", "IO_INTERCONNECT_BYTES"};
}
