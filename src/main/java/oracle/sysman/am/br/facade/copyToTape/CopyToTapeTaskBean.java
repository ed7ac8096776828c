/*
 * Holds one copy-to-tape task's details as plain fields behind getter and setter pairs. None of
 * the methods adds logic, validation or copying.
 */
package oracle.sysman.am.br.facade.copyToTape;

/**
 * Every setter stores its argument as given, so null strings and any numeric value, negative ones
 * included, are kept unchanged.
 */
public class CopyToTapeTaskBean   {
  private String  m_taskID;
  private String  m_jobName;
  private String  m_dbUniqueName;
  private String  m_dbTargetName;
  private String  m_dbTargetType;
  private String  m_dbTargetUrl;
  /**
   * The three numeric fields read 0 until set, while every String field reads null.
   */
  private int     m_elapsedTime;
  /**
   * The backup set and backup piece use different widths: the set takes a long, the piece an int.
   */
  private long    m_backupSet;
  private int     m_backupPiece;
  private String  m_errorText;
  private String  m_state;
  private String  m_errorImage;
  private String  m_compressionAlgorithm;
  private String  m_encryptionAlgorithm;
  
  public void setElapsedTime(int elapsedTime)
  {
    m_elapsedTime=elapsedTime;
  }

  public int getElapsedTime()
  {
    return m_elapsedTime;
  }

  public void setBackupSet(long backupSet)
  {
    m_backupSet=backupSet;
  }

  public long getBackupSet()
  {
    return m_backupSet;
  }

  public void setBackupPiece(int backupPiece)
  {
    m_backupPiece=backupPiece;
  }

  public int getBackupPiece()
  {
    return m_backupPiece;
  }

  public void setErrorText(String errorText)
  {
    m_errorText=errorText;
  }

  public String getErrorText()
  {
    return m_errorText;
  }

  /**
   * The error image and error text are separate fields, so setting one leaves the other untouched.
   */
  public String getErrorImage()
  {
    return m_errorImage;
  }

  public void setErrorImage(String image)
  {
    m_errorImage=image;
  }

  public void setState(String state)
  {
    m_state=state;
  }

  public String getState()
  {
    return m_state;
  }

  public void setTaskID(String taskID)
  {
    m_taskID=taskID;
  }

  public String getTaskID()
  {
    return m_taskID;
  }

  public void setJobName(String jobName)
  {
    m_jobName=jobName;
  }

  public String getJobName()
  {
    return m_jobName;
  }

  public void setDbUniqueName(String dbUniqueName)
  {
    m_dbUniqueName=dbUniqueName;
  }

  public String getDbUniqueName()
  {
    return m_dbUniqueName;
  }

  /**
   * From here on the setters need this. because each parameter name shadows the field it assigns.
   */
  public void setDbTargetName(String m_dbTargetName)
  {
    this.m_dbTargetName = m_dbTargetName;
  }

  public String getDbTargetName()
  {
    return m_dbTargetName;
  }

  public void setDbTargetType(String m_dbTargetType)
  {
    this.m_dbTargetType = m_dbTargetType;
  }

  public String getDbTargetType()
  {
    return m_dbTargetType;
  }

  public void setDbTargetUrl(String m_dbTargetUrl)
  {
    this.m_dbTargetUrl = m_dbTargetUrl;
  }

  public String getDbTargetUrl()
  {
    return m_dbTargetUrl;
  }
  
  /**
   * Compression and encryption algorithms are stored as free-form strings and are not checked
   * against any list of values.
   */
  public void setCompressionAlgorithm(String m_compressionAlgorithm)
  {
    this.m_compressionAlgorithm = m_compressionAlgorithm;
  }

  public String getCompressionAlgorithm()
  {
    return m_compressionAlgorithm;
  }
  
  public void setEncryptionAlgorithm(String m_encryptionAlgorithm)
  {
    this.m_encryptionAlgorithm = m_encryptionAlgorithm;
  }

  public String getEncryptionAlgorithm()
  {
    return m_encryptionAlgorithm;
  }

}
