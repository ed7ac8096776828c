package oracle.sysman.emo.util.dbcreate;

import oracle.sysman.emSDK.util.jdk.VersionUtil;

/**
 * What a database creation is given: the database version, the reference host, the recovery
 * area and storage locations, processes, block size and memory settings (memory management type
 * 0 automatic, 1 manual shared memory, 2 automatic shared memory, as the pages set it).
 */
public class DbCreateBean
{
  private String m_databaseVersion;
  private HostSpecificDetails m_referenceHost;
  private boolean m_setFastRecoveryArea;
  private String m_recoveryAreaLocation;
  private String m_recoveryAreaSize;
  private String m_storageLocation;
  private String m_processes;
  private String m_blocksize;
  private boolean m_usePercentMemAllocation;
  private String m_percentMemAllocation;
  private String m_totalSGAMemory;
  private String m_pgaMemory;
  private String m_totalMemory;
  private int m_memoryMgmtType;

  public String getDatabaseVersion() { return m_databaseVersion; }
  public void setDatabaseVersion(String version) { m_databaseVersion = version; }

  public HostSpecificDetails getReferenceHost() { return m_referenceHost; }
  public void setReferenceHost(HostSpecificDetails host) { m_referenceHost = host; }

  /** True when the database version is 11.1 or later (false when it is not known). */
  public boolean isVersion111AndAbove() { return isVersionAtLeast("11.1"); }

  /** True when the database version is 11.2 or later (false when it is not known). */
  public boolean isVersion112AndAbove() { return isVersionAtLeast("11.2"); }

  private boolean isVersionAtLeast(String version)
  {
    return m_databaseVersion != null && VersionUtil.compareVersions(m_databaseVersion, version, 1) >= 0;
  }

  public boolean getSetFastRecoveryArea() { return m_setFastRecoveryArea; }
  public void setSetFastRecoveryArea(boolean set) { m_setFastRecoveryArea = set; }

  public String getRecoveryAreaLocation() { return m_recoveryAreaLocation; }
  public void setRecoveryAreaLocation(String location) { m_recoveryAreaLocation = location; }

  public String getRecoveryAreaSize() { return m_recoveryAreaSize; }
  public void setRecoveryAreaSize(String size) { m_recoveryAreaSize = size; }

  public String getStorageLocation() { return m_storageLocation; }
  public void setStorageLocation(String location) { m_storageLocation = location; }

  public String getProcesses() { return m_processes; }
  public void setProcesses(String processes) { m_processes = processes; }

  public String getBlocksize() { return m_blocksize; }
  public void setBlocksize(String blocksize) { m_blocksize = blocksize; }

  public boolean getUsePercentMemAllocation() { return m_usePercentMemAllocation; }
  public void setUsePercentMemAllocation(boolean use) { m_usePercentMemAllocation = use; }

  public String getPercentMemAllocation() { return m_percentMemAllocation; }
  public void setPercentMemAllocation(String percent) { m_percentMemAllocation = percent; }

  public String getTotalSGAMemory() { return m_totalSGAMemory; }
  public void setTotalSGAMemory(String sga) { m_totalSGAMemory = sga; }

  public String getPgaMemory() { return m_pgaMemory; }
  public void setPgaMemory(String pga) { m_pgaMemory = pga; }

  public String getTotalMemory() { return m_totalMemory; }
  public void setTotalMemory(String memory) { m_totalMemory = memory; }

  public int getMemoryMgmtType() { return m_memoryMgmtType; }
  public void setMemoryMgmtType(int type) { m_memoryMgmtType = type; }
}
