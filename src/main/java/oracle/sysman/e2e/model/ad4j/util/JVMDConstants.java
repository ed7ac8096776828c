package oracle.sysman.e2e.model.ad4j.util;

/**
 * Constants of the Java diagnostics (JVMD) pages and models; the diagnostic agents' constants
 * (DiagAgentConstants) extend it.
 */
public class JVMDConstants
{
  /**
   * The metrics that a JVM pool's thresholds are set on, by the names that the thresholds are
   * stored under; reports list a JVM's crossed thresholds in this order.
   */
  public enum THRESHOLD_NAME
  {
    HOST_MEMORY_USED_PERC, Heap, GC, CPU, JCPU, OPEN_FILE_DESCRIPTOR, SWAP_SPACE, OSR, DB, Lock, Net, IO, Run, RMI
  }

  /**
   * The default thresholds of a pool, two rows (warning "Y", then critical "R") per metric of
   * THRESHOLD_NAME, in its order: metric number, metric, color, base value, samples that must
   * cross it.
   */
  public static final String[][] DEFAULT_POOL_THRESHOLDS = {
    { "0", "HOST_MEMORY_USED_PERC", "Y", "90", "3" }, { "0", "HOST_MEMORY_USED_PERC", "R", "95", "3" },
    { "1", "Heap", "Y", "80", "3" }, { "1", "Heap", "R", "90", "3" },
    { "2", "GC", "Y", "10", "3" }, { "2", "GC", "R", "20", "3" },
    { "3", "CPU", "Y", "80", "3" }, { "3", "CPU", "R", "90", "3" },
    { "4", "JCPU", "Y", "80", "3" }, { "4", "JCPU", "R", "90", "3" },
    { "5", "OPEN_FILE_DESCRIPTOR", "Y", "80", "3" }, { "5", "OPEN_FILE_DESCRIPTOR", "R", "90", "3" },
    { "6", "SWAP_SPACE", "Y", "80", "3" }, { "6", "SWAP_SPACE", "R", "90", "3" },
    { "7", "OSR", "Y", "20", "3" }, { "7", "OSR", "R", "40", "3" },
    { "8", "DB", "Y", "20", "3" }, { "8", "DB", "R", "40", "3" },
    { "9", "Lock", "Y", "20", "3" }, { "9", "Lock", "R", "40", "3" },
    { "10", "Net", "Y", "20", "3" }, { "10", "Net", "R", "40", "3" },
    { "11", "IO", "Y", "20", "3" }, { "11", "IO", "R", "40", "3" },
    { "12", "Run", "Y", "20", "3" }, { "12", "Run", "R", "40", "3" },
    { "13", "RMI", "Y", "20", "3" }, { "13", "RMI", "R", "40", "3" }
  };

  /**
   * The states of the repository's migration job of the line hash data, as its status function
   * returns them.
   */
  public static final String[] JVMD_DDMP_JOB_STATUS = { "SUCCEEDED", "RUNNING", "FAILED", "NOT_STARTED", "NOT_REQUIRED" };

  /** The trace types of jam_trace: a snapshot of active threads, an imported trace. */
  public static final String[] TRACE_TYPE = { "snapshot", "imported" };

  /** The prefix of the ids that JVMD gives to the SQL statements it saw without a database id. */
  public static final String JVMD_SQLID_PREFIX = "JVMD_";
}
