/*
 * Holds one JVM's row in a pool summary as serializable text fields: pool and JVM identity, host
 * and platform details, status, CPU and heap percentages, per-state thread counts, links, and OS
 * resource percentages. Values come in through the full constructor or the setters and go out
 * unchanged through the getters, except the heap value when set with setHeapPercentUsage. No field
 * is derived from another, and no method reads more than one field. Every metric, count, port and
 * percentage is kept as a String, so parsing and formatting stay with the callers.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

public class PoolJvmSummary implements Serializable{
  protected String poolName;
  protected String jvmId;
  protected String jamJvmId;
  protected String jvmMachineName;
  protected String osName;
  protected String jvmVendor;
  protected String jvmVersion;
  protected String jvmPort;
  protected String jvmStatus;
  protected String cpuPercentUtilization;
  protected String osr;
  protected String heapPercentUsage;
  protected String numActiveThreads;
  protected String numDbwait;
  protected String numLock;
  protected String numNetworkWait;
  protected String numIo;
  protected String numObjectWait;
  protected String numSleep;
  protected String jvmName;
  protected String ad4jLinkUrl;
  protected String numRmi;
  protected String javaCpuPercentUtilization;
  protected String configUrl;
  protected String configChangeCount;
  protected String pContextSwitch;
  protected String physicalMemoryUsedPerc;
  protected String swpaSpaceUsedPerc;
  protected String openedFileUsedPerc;
  /**
   * Starts as "0" and neither constructor assigns it, so getNumOther returns "0" until setNumOther
   * is called. configUrl and configChangeCount get no initial value and no constructor argument
   * either, so they stay null until their setters run.
   */
  protected String numOther = "0";

  
  
  public PoolJvmSummary() {
  }

  /**
   * Takes 27 Strings in a fixed order. Because every parameter has the same type, two swapped
   * arguments still compile and land in the wrong fields. The last four arguments go to fields
   * with different names: contextSwitch to pContextSwitch, memoryPerc to physicalMemoryUsedPerc,
   * swapSpacePerc to swpaSpaceUsedPerc and fileOpenPerc to openedFileUsedPerc.
   */
  public PoolJvmSummary(String poolName, String jvmId, String jamJvmId, String jvmMachineName, String osName,
                        String jvmVendor, String jvmVersion, String jvmPort, String jvmStatus,
                        String cpuPercentUtilization, String osr, String heapPercentUsage, String numActiveThreads,
                        String numDbwait, String numLock,
                        String numNetworkWait, String numIo, String numObjectWait,String numSleep, String jvmName,String ad4jLinkUrl,String numRmi, String javaCpuPercentUtilization,
                        String contextSwitch,String memoryPerc,String swapSpacePerc,String fileOpenPerc) {
    this.poolName = poolName;
    this.jvmId = jvmId;
    this.jamJvmId = jamJvmId;
    this.jvmMachineName = jvmMachineName;
    this.osName = osName;
    this.jvmVendor = jvmVendor;
    this.jvmVersion = jvmVersion;
    this.jvmPort = jvmPort;
    this.jvmStatus = jvmStatus;
    this.cpuPercentUtilization = cpuPercentUtilization;
    this.osr = osr;
    // Assigned directly rather than through setHeapPercentUsage, so the parsing and the cap at 100
    // do not apply here. A value of "150" passed to the constructor is stored as "150".
    this.heapPercentUsage = heapPercentUsage;
    this.numActiveThreads = numActiveThreads;
    this.numDbwait = numDbwait;
    this.numLock = numLock;
    this.numNetworkWait = numNetworkWait;
    this.numIo = numIo;
    this.numObjectWait = numObjectWait;
    this.numSleep = numSleep;
    this.jvmName = jvmName;
    this.ad4jLinkUrl=ad4jLinkUrl;
    this.numRmi = numRmi;
    this.javaCpuPercentUtilization = javaCpuPercentUtilization;
    pContextSwitch = contextSwitch;
    physicalMemoryUsedPerc = memoryPerc;
    swpaSpaceUsedPerc = swapSpacePerc;
    openedFileUsedPerc = fileOpenPerc;
   }

  public String getPoolName() {
    return poolName;
  }

  public void setPoolName(String poolName) {
    this.poolName = poolName;
  }

  public String getJvmId() {
    return jvmId;
  }

  public void setJvmId(String jvmId) {
    this.jvmId = jvmId;
  }

  public String getJamJvmId() {
    return jamJvmId;
  }

  public void setJamJvmId(String jamJvmId) {
    this.jamJvmId = jamJvmId;
  }

  public String getJvmMachineName() {
    return jvmMachineName;
  }

  public void setJvmMachineName(String jvmMachineName) {
    this.jvmMachineName = jvmMachineName;
  }

  public String getOsName() {
    return osName;
  }

  public void setOsName(String osName) {
    this.osName = osName;
  }

  public String getJvmVendor() {
    return jvmVendor;
  }

  public void setJvmVendor(String jvmVendor) {
    this.jvmVendor = jvmVendor;
  }

  public String getJvmVersion() {
    return jvmVersion;
  }

  public void setJvmVersion(String jvmVersion) {
    this.jvmVersion = jvmVersion;
  }

  public String getJvmPort() {
    return jvmPort;
  }

  public void setJvmPort(String jvmPort) {
    this.jvmPort = jvmPort;
  }

  public String getJvmStatus() {
    return jvmStatus;
  }

  public void setJvmStatus(String jvmStatus) {
    this.jvmStatus = jvmStatus;
  }

  public String getCpuPercentUtilization() {
    return cpuPercentUtilization;
  }

  public void setCpuPercentUtilization(String cpuPercentUtilization) {
    this.cpuPercentUtilization = cpuPercentUtilization;
  }

  public String getOsr() {
    return osr;
  }

  public void setOsr(String osr) {
    this.osr = osr;
  }

  public String getHeapPercentUsage() {
    return heapPercentUsage;
  }

  /**
   * Normalizes the heap percentage before storing it. Any value that parses as a long and is above
   * 100 becomes "100", any other parsable value is kept as the caller's own string, and anything
   * unparsable becomes "0".
   */
  public void setHeapPercentUsage(String heapPercentUsage) {

    long nHeapPerCentageUsage = 0;
    try {
      // Long.valueOf accepts only a decimal integer within long range. Null, "", " 45" with a
      // space, "45.5" and a value past the long maximum all throw NumberFormatException and fall
      // to the catch block.
      nHeapPerCentageUsage = Long.valueOf(heapPercentUsage);
      // Only the upper bound is checked. For example, "250" is stored as "100", "100" stays "100",
      // and "-3" passes through unchanged as "-3".
      if (nHeapPerCentageUsage > 100) {
        this.heapPercentUsage = "100";
      } else {
        // Stores the original text rather than the parsed number. "007" parses to 7 and passes the
        // check, but it is kept as "007".
        this.heapPercentUsage = heapPercentUsage;
      }
    } catch (NumberFormatException nu) {
      // Any unparsable input, including null, is recorded as "0", so the getter does not return
      // null after this setter has run.
      this.heapPercentUsage = "0";
    }
  }

  public String getNumActiveThreads() {
    return numActiveThreads;
  }

  public void setNumActiveThreads(String numActiveThreads) {
    this.numActiveThreads = numActiveThreads;
  }

  public String getNumDbwait() {
    return numDbwait;
  }

  public void setNumDbwait(String numDbwait) {
    this.numDbwait = numDbwait;
  }

  public String getNumLock() {
    return numLock;
  }

  public void setNumLock(String numLock) {
    this.numLock = numLock;
  }

  public String getNumNetworkWait() {
    return numNetworkWait;
  }

  public void setNumNetworkWait(String numNetworkWait) {
    this.numNetworkWait = numNetworkWait;
  }

  public String getNumIo() {
    return numIo;
  }

  public void setNumIo(String numIo) {
    this.numIo = numIo;
  }

  public String getNumObjectWait() {
    return numObjectWait;
  }

  public void setNumObjectWait(String numObjectWait) {
    this.numObjectWait = numObjectWait;
  }

  public String getNumSleep() {
    return numSleep;
  }

  public void setNumSleep(String numSleep) {
    this.numSleep = numSleep;
  }

  public String getJvmName() {
    return jvmName;
  }

  public void setJvmName(String jvmName) {
    this.jvmName = jvmName;
  }

  public String getAd4jLinkUrl() {
    return ad4jLinkUrl;
  }

  public void setAd4jLinkUrl(String ad4jLinkUrl) {
    this.ad4jLinkUrl = ad4jLinkUrl;
  }

  public String getNumRmi() {
    return numRmi;
  }

  public void setNumRmi(String numRmi) {
    this.numRmi = numRmi;
  }

  public String getJavaCpuPercentUtilization() {
    return javaCpuPercentUtilization;
  }

  public void setJavaCpuPercentUtilization(String javaCpuPercentUtilization) {
    this.javaCpuPercentUtilization = javaCpuPercentUtilization;
  }


  public void setConfigUrl(String configUrl) {
    this.configUrl = configUrl;
  }

  public String getConfigUrl() {
    return configUrl;
  }

  public void setConfigChangeCount(String configChangeCount) {
    this.configChangeCount = configChangeCount;
  }

  public String getConfigChangeCount() {
    return configChangeCount;
  }

  /**
   * Stores the heap value exactly as given, with no parsing and no cap. "150" or "abc" set here is
   * returned unchanged by getHeapPercentUsage.
   */
  public void setHeapPercentUsage1(String heapPercentUsage) {
    this.heapPercentUsage = heapPercentUsage;
  }

  public void setPContextSwitch(String pContextSwitch) {
    this.pContextSwitch = pContextSwitch;
  }

  public String getPContextSwitch() {
    return pContextSwitch;
  }

  public void setPhysicalMemoryUsedPerc(String physicalMemoryUsedPerc) {
    this.physicalMemoryUsedPerc = physicalMemoryUsedPerc;
  }

  public String getPhysicalMemoryUsedPerc() {
    return physicalMemoryUsedPerc;
  }

  public void setSwpaSpaceUsedPerc(String swpaSpaceUsedPerc) {
    this.swpaSpaceUsedPerc = swpaSpaceUsedPerc;
  }

  public String getSwpaSpaceUsedPerc() {
    return swpaSpaceUsedPerc;
  }

  public void setOpenedFileUsedPerc(String openedFileUsedPerc) {
    this.openedFileUsedPerc = openedFileUsedPerc;
  }

  public String getOpenedFileUsedPerc() {
    return openedFileUsedPerc;
  }

  /**
   * Replaces the "0" default. A null passed here is stored as null.
   */
  public void setNumOther(String numOther) {
    this.numOther = numOther;
  }

  public String getNumOther() {
    return numOther;
  }
}
