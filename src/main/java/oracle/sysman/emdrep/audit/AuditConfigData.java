package oracle.sysman.emdrep.audit;

/**
 * The repository's audit settings as AuditConfigManager.getAuditConfig reads them: the audit and
 * system audit switches (0 audits, 1 audits in part, 2 does not), the count of active and of
 * audited operations, and the externalization settings (switch 1 is on; a directory, file prefix,
 * file size and retention days).
 */
public class AuditConfigData
{
  int m_auditSwitch = -1;
  int m_systemAuditSwitch = -1;
  int m_countAllOperations;
  int m_countEnabledOperations;
  int m_externalizationSwitch;
  String m_directoryName;
  String m_filePrefix;
  int m_fileSize;
  int m_retentionDays;

  public int getAuditSwitch()
  {
    return m_auditSwitch;
  }

  public int getSystemAuditSwitch()
  {
    return m_systemAuditSwitch;
  }

  public int getCountAllOperations()
  {
    return m_countAllOperations;
  }

  public int getCountEnabledOperations()
  {
    return m_countEnabledOperations;
  }

  public int getExternalizationSwitch()
  {
    return m_externalizationSwitch;
  }

  public String getDirectoryName()
  {
    return m_directoryName;
  }

  public String getFilePrefix()
  {
    return m_filePrefix;
  }

  public int getFileSize()
  {
    return m_fileSize;
  }

  public int getRetentionDays()
  {
    return m_retentionDays;
  }
}
