/*
 * Serializable record of one pool's usage; fields start at null, 0 and false and are set only
 * through setters.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

/**
 * The memory usage of one memory pool in a sample of the heap (HeapDetails).
 */
public class MemoryUsage implements Serializable {

  private String poolName;
  private long used;
  private long free;
  private boolean isHeap;

  public String getPoolName() {
    return poolName;
  }

  public void setPoolName(String poolName) {
    this.poolName = poolName;
  }

  public long getUsed() {
    return used;
  }

  public void setUsed(long used) {
    this.used = used;
  }

  public long getFree() {
    return free;
  }

  public void setFree(long free) {
    this.free = free;
  }

  /**
   * Named getIsHeap rather than isHeap, so bean tools see a property called isHeap.
   */
  public boolean getIsHeap() {
    return isHeap;
  }

  public void setIsHeap(boolean isHeap) {
    this.isHeap = isHeap;
  }
}
