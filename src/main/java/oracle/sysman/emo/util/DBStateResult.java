package oracle.sysman.emo.util;

import oracle.sysman.db.rac.util.SrvctlDatabaseInfo;

/**
 * The result of a database state operation run on the database's host (startup, shutdown,
 * restart, state, SQL, srvctl version): the script's exit value and its output.
 */
public class DBStateResult
{
  private int m_exitVal;
  private String m_output;

  public DBStateResult(int exitVal, String output)
  {
    m_exitVal = exitVal;
    m_output = output;
  }

  public int getExitVal()
  {
    return m_exitVal;
  }

  public String getOutput()
  {
    return m_output;
  }

  public boolean hasErr()
  {
    return m_exitVal != 0;
  }

  /**
   * The srvctl version that a version query printed (its last line), null when it failed or
   * printed nothing.
   */
  public String getSRVCTLVersion()
  {
    if (hasErr() || m_output == null || m_output.trim().length() == 0)
    {
      return null;
    }
    String[] lines = m_output.trim().split("\\r?\\n");
    return lines[lines.length - 1].trim();
  }

  /**
   * The instances of the database that a srvctl status query printed; null when it failed.
   */
  public SrvctlDatabaseInfo getDBInfo()
  {
    if (hasErr() || m_output == null)
    {
      return null;
    }
    return new SrvctlDatabaseInfo(m_output);
  }
}
