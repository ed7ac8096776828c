/*
 * Immutable holder of one assembly member's metrics: fault, incoming, active, completed and
 * recoverable fault counts, plus average processing time, all fixed at construction.
 */
package oracle.sysman.emai.model.sca.share.composite;

public final class AssemblyMemberMetricsSummary {

  private int _faultCount;
  private double _avgProcTime;
  private int _incoming;
  private int _active;
  private int _completed;
  private int _recoverableFaultCount;
  
  /**
   * Sets the recoverable fault count to 0, so new AssemblyMemberMetricsSummary(3, 1.5, 10, 2, 5)
   * reports getRecoverableFaultCount() as 0.
   */
  public AssemblyMemberMetricsSummary(int faultCount, double avgProcTime, int incoming, int active, int completed) {
    this(faultCount, avgProcTime, incoming, active, completed,0);
  }

  /**
   * Values are stored without checks, so negative counts are kept as given.
   */
  public AssemblyMemberMetricsSummary(int faultCount, double avgProcTime, int incoming, int active, int completed, int recoverableFaultCount) {
    _faultCount = faultCount;
    _avgProcTime = avgProcTime;
    _incoming = incoming;
    _active = active;
    _completed = completed;
    _recoverableFaultCount = recoverableFaultCount;
  }

  public int getFaultCount() {
    return _faultCount;
  }

  public double getAvgProcTime() {
    return _avgProcTime;
  }

  public int getActive() {
    return _active;
  }

  public int getIncoming() {
    return _incoming;
  }

  public int getCompleted() {
    return _completed;
  }

  public int getRecoverableFaultCount() {
      return _recoverableFaultCount;
  }
}
