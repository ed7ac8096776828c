package oracle.sysman.db.util.testdb;

/**
 * One archived log destination of a test database: its number (LOG_ARCHIVE_DEST_n) and its
 * value (a folder, USE_DB_RECOVERY_FILE_DEST, ...).
 */
public class ArchiveLogAttr
{
  private int m_destNum;
  private String m_logDestValue;

  public void setDestNum(int destNum)
  {
    m_destNum = destNum;
  }

  public void setLogDestValue(String logDestValue)
  {
    m_logDestValue = logDestValue;
  }
}
