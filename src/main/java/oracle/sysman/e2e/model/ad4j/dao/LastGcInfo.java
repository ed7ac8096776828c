/*
 * Serializable record of one collection; every field starts at its default (null or 0) and is
 * filled only through setters, with no checks between fields such as start against end time.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.util.Date;
import java.util.Map;
import java.io.Serializable;

/**
 * The last collection of a garbage collector in a sample of the heap (HeapDetails).
 */
public class LastGcInfo implements Serializable {

  private String gcType;
  private String gcName;
  private long id;
  private long gcThreadCount;
  /**
   * The Date objects are stored and returned by reference, so a change made through one getter's
   * result is seen by every later reader.
   */
  private Date startTime;
  private Date endTime;
  /**
   * Duration and average pause are plain longs set independently; nothing here derives duration
   * from the start and end times.
   */
  private long duration;
  private long avgPauseTime;
  /**
   * Usage before and after the collection, each keyed by a string; both maps are kept by
   * reference, not copied.
   */
  private Map<String, MemoryUsage> usageBeforeGc;
  private Map<String, MemoryUsage> usageAfterGc;
  /**
   * The array is stored and returned by reference, so callers can change its elements.
   */
  private String[] managedPools;
  private String gcCause;

  public String getGcType() {
    return gcType;
  }

  public void setGcType(String gcType) {
    this.gcType = gcType;
  }

  public String getGcName() {
    return gcName;
  }

  public void setGcName(String gcName) {
    this.gcName = gcName;
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public long getGcThreadCount() {
    return gcThreadCount;
  }

  public void setGcThreadCount(long gcThreadCount) {
    this.gcThreadCount = gcThreadCount;
  }

  public Date getStartTime() {
    return startTime;
  }

  public void setStartTime(Date startTime) {
    this.startTime = startTime;
  }

  public Date getEndTime() {
    return endTime;
  }

  public void setEndTime(Date endTime) {
    this.endTime = endTime;
  }

  public long getDuration() {
    return duration;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public long getAvgPauseTime() {
    return avgPauseTime;
  }

  public void setAvgPauseTime(long avgPauseTime) {
    this.avgPauseTime = avgPauseTime;
  }

  public Map<String, MemoryUsage> getUsageBeforeGc() {
    return usageBeforeGc;
  }

  public void setUsageBeforeGc(Map<String, MemoryUsage> usageBeforeGc) {
    this.usageBeforeGc = usageBeforeGc;
  }

  public Map<String, MemoryUsage> getUsageAfterGc() {
    return usageAfterGc;
  }

  public void setUsageAfterGc(Map<String, MemoryUsage> usageAfterGc) {
    this.usageAfterGc = usageAfterGc;
  }

  public String[] getManagedPools() {
    return managedPools;
  }

  public void setManagedPools(String[] managedPools) {
    this.managedPools = managedPools;
  }

  public String getGcCause() {
    return gcCause;
  }

  public void setGcCause(String gcCause) {
    this.gcCause = gcCause;
  }
}
