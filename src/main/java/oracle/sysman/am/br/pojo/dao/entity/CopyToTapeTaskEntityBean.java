/*
 * Holds one copy-to-tape task as a mutable bean: task ID, owning job name, database unique name,
 * elapsed time, backup set and piece numbers, error text, state, and algorithm names. Each getter
 * returns exactly what its setter last stored, with no validation.
 */
package oracle.sysman.am.br.pojo.dao.entity;

public class CopyToTapeTaskEntityBean
{
  private String m_taskID;
  private String m_jobName;
  private String m_dbUniqueName;
  /**
   * Elapsed time, backup set and backup piece are primitive ints, so each reads as 0 until it is
   * set, and a stored 0 looks the same as a missing value.
   */
  private int m_elapsedTime;
  private int m_backupSet;
  private int m_backupPiece;
  /**
   * Error text, state and the algorithm names below are null until set, and the class never fills
   * in defaults for them.
   */
  private String m_errorText;
  private String m_state;
  private String m_compressionAlgorithm;
  private String m_encryptionAlgorithm;
  
  public CopyToTapeTaskEntityBean()
  {
    super();
  }

  public void setElapsedTime(int elapsedTime)
  {
    m_elapsedTime = elapsedTime;
  }

  public int getElapsedTime()
  {
    return m_elapsedTime;
  }

  public void setBackupSet(int backupSet)
  {
    m_backupSet = backupSet;
  }

  public int getBackupSet()
  {
    return m_backupSet;
  }

  public void setBackupPiece(int backupPiece)
  {
    m_backupPiece = backupPiece;
  }

  public int getBackupPiece()
  {
    return m_backupPiece;
  }

  public void setErrorText(String errorText)
  {
    m_errorText = errorText;
  }

  public String getErrorText()
  {
    return m_errorText;
  }

  public void setState(String state)
  {
    m_state = state;
  }

  public String getState()
  {
    return m_state;
  }

  public void setTaskID(String taskID)
  {
    m_taskID = taskID;
  }

  public String getTaskID()
  {
    return m_taskID;
  }

  public void setJobName(String jobName)
  {
    m_jobName = jobName;
  }

  public String getJobName()
  {
    return m_jobName;
  }

  public void setDbUniqueName(String dbUniqueName)
  {
    m_dbUniqueName = dbUniqueName;
  }

  public String getDbUniqueName()
  {
    return m_dbUniqueName;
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
