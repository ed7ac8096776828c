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
}
