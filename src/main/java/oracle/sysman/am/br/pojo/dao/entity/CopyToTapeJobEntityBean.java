/*
 * Holds the details of one copy-to-tape job as a mutable bean. It carries the names of the job,
 * protection policy, attribute set and library, plus scheduling values such as priority and
 * window, run state and status, the times of the last copy and last error, task counters, byte
 * volume, and compression and encryption algorithm names. Callers fill it through setters and read
 * it back through getters. No method validates, converts or derives any value, so each getter
 * returns exactly what its setter last stored.
 */
package oracle.sysman.am.br.pojo.dao.entity;

import java.sql.Timestamp;

import oracle.sql.INTERVALDS;

/**
 * Entity bean for CopyToTape job details.
 */
public class CopyToTapeJobEntityBean
{
  private String m_sbtJobName;
  private String m_protectionPolicyName;
  private String m_attributeSetName;
  private String m_libraryName;
  private String m_backupType;
  /**
   * Primitive int, so priority reads as 0 until it is set, and a stored 0 cannot be told apart
   * from an unset value.
   */
  private int m_priority;
  /**
   * Oracle JDBC INTERVALDS, a day-to-second interval value. It is kept in that type rather than
   * converted, so readers of the window need the Oracle driver classes.
   */
  private INTERVALDS m_window;
  private String m_runningState;
  private String m_status;
  private Timestamp m_lastCopyTime;
  /**
   * Read and written through getErrorTimestamp and setErrorTimestamp, not through a getter or
   * setter named after the field.
   */
  private Timestamp m_lastErrorTime;
  private String m_dbUniqueName;
  /**
   * Primitive int like the three task counters below, so each reads as 0 until it is set.
   */
  private int m_copies;
  private String m_libraryStatus;
  private String m_errorText;  
  /**
   * The run, executing and completed task counts are set independently. Nothing here checks that
   * they add up or stay within any range.
   */
  private int m_runTaskCount;
  private int m_exeTaskCount;
  private int m_completedTaskCount;
  
  /**
   * Boxed Double, so an unset byte volume stays null. Unboxing it without a null check throws
   * NullPointerException.
   */
  private Double m_bytes;
  
  private String m_fullTemplateName;
  private String m_fromTag;
  
  /**
   * Compression and encryption algorithm names are stored as plain strings and are null until set.
   */
  private String m_compressionAlgorithm;
  private String m_encryptionAlgorithm;
  
  /**
   * Library type is set and read independently of the library name, and nothing ties the two
   * together.
   */
  private String m_libraryType;
  
  public CopyToTapeJobEntityBean()
  {
    super();
  }

  public void setSbtJobName(String sbtJobName)
  {
    this.m_sbtJobName = sbtJobName;
  }

  public String getSbtJobName()
  {
    return m_sbtJobName;
  }

  public void setProtectionPolicyName(String protectionPolicyName)
  {
    this.m_protectionPolicyName = protectionPolicyName;
  }

  public String getProtectionPolicyName()
  {
    return m_protectionPolicyName;
  }

  public void setAttributeSetName(String attributeSetName)
  {
    this.m_attributeSetName = attributeSetName;
  }

  public String getAttributeSetName()
  {
    return m_attributeSetName;
  }

  public void setLibraryType(String libraryType)
  {
    this.m_libraryType = libraryType;
  }

  public String getLibraryType()
  {
    return m_libraryType;
  }

  public void setLibraryName(String libraryName)
  {
    this.m_libraryName = libraryName;
  }

  public String getLibraryName()
  {
    return m_libraryName;
  }

  public void setBackupType(String backupType)
  {
    this.m_backupType = backupType;
  }

  public String getBackupType()
  {
    return m_backupType;
  }

  public void setPriority(int priority)
  {
    this.m_priority = priority;
  }

  public int getPriority()
  {
    return m_priority;
  }

  public void setStatus(String status)
  {
    this.m_status = status;
  }

  public String getStatus()
  {
    return m_status;
  }

  public void setLastCopyTime(Timestamp lastCopyTime)
  {
    this.m_lastCopyTime = lastCopyTime;
  }

  public Timestamp getLastCopyTime()
  {
    return m_lastCopyTime;
  }

  public void setRunningState(String runningState)
  {
    this.m_runningState = runningState;
  }

  public String getRunningState()
  {
    return m_runningState;
  }

  public void setWindow(INTERVALDS window)
  {
    this.m_window = window;
  }

  public INTERVALDS getWindow()
  {
    return m_window;
  }

  public void setDbUniqueName(String dbUniqueName)
  {
    this.m_dbUniqueName = dbUniqueName;
  }

  public String getDbUniqueName()
  {
    return m_dbUniqueName;
  }

  public void setCopies(int copies)
  {
    this.m_copies = copies;
  }

  public int getCopies()
  {
    return m_copies;
  }

  public void setLibraryStatus(String libraryStatus)
  {
    this.m_libraryStatus = libraryStatus;
  }

  public String getLibraryStatus()
  {
    return m_libraryStatus;
  }

  public void setErrorText(String errorText)
  {
    this.m_errorText = errorText;
  }

  public String getErrorText()
  {
    return m_errorText;
  }

  public void setFromTag(String fromTag)
  {
    m_fromTag = fromTag;
  }

  public String getFromTag()
  {
    return m_fromTag;
  }

  public void setRunTaskCount(int runTaskCount)
  {
    m_runTaskCount = runTaskCount;
  }

  public int getRunTaskCount()
  {
    return m_runTaskCount;
  }

  public void setExeTaskCount(int exeTaskCount)
  {
    m_exeTaskCount = exeTaskCount;
  }

  public int getExeTaskCount()
  {
    return m_exeTaskCount;
  }

  public void setBytes(Double bytes)
  {
    m_bytes = bytes;
  }

  public Double getBytes()
  {
    return m_bytes;
  }

  public void setErrorTimestamp(Timestamp lastErrorTime)
  {
    m_lastErrorTime = lastErrorTime;
  }

  public Timestamp getErrorTimestamp()
  {
    return m_lastErrorTime;
  }

  public void setCompletedTaskCount(int completedTaskCount)
  {
    m_completedTaskCount = completedTaskCount;
  }

  public int getCompletedTaskCount()
  {
    return m_completedTaskCount;
  }


  public void setFullTemplateName(String fullTemplateName)
  {
    m_fullTemplateName = fullTemplateName;
  }

  public String getFullTemplateName()
  {
    return m_fullTemplateName;
  }

  public void setCompressionAlgorithm(String compAlgorithm)
  {
    m_compressionAlgorithm = compAlgorithm;
  }

  public String getCompressionAlgorithm()
  {
    return m_compressionAlgorithm;
  }

  public void setEncryptionAlgorithm(String encAlgorithm)
  {
    m_encryptionAlgorithm = encAlgorithm;
  }

  public String getEncryptionAlgorithm()
  {
    return m_encryptionAlgorithm;
  }

}
