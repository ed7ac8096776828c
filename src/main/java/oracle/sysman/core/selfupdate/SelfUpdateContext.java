/*
 * Carries shared state for one self-update run in one of two modes, fixed by the constructor used:
 * job mode wraps a CommandManager, while the other mode holds a direct database Connection with no
 * job. Accessors check the mode, so job-only values come back null or raise IllegalStateException
 * outside job mode. Output accumulates in a buffer, and in job mode the whole buffer is pushed to
 * the job after every write. The certificate service is not created here; callers attach it with
 * setCertificateService.
 */
package oracle.sysman.core.selfupdate;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.core.selfupdate.util.SelfUpdateConfiguration;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.job.CommandManager;

public class SelfUpdateContext
{
  private static final int MODE_JOB = 0;
  private static final int MODE_EMCLI= 1;

  private CommandManager m_commandManager = null;
  private SelfUpdateConfiguration m_suconfig = null;
  private Connection m_conn = null;
  private int m_mode = MODE_JOB;
  private StringBuffer m_output = new StringBuffer();

  private SelfUpdateCertificateService m_certificateService = null;

  public SelfUpdateContext(CommandManager mgr, SelfUpdateConfiguration conf)
  {
    m_commandManager = mgr;
    m_suconfig = conf;
    m_mode = MODE_JOB;
  }

  public SelfUpdateContext(Connection conn, SelfUpdateConfiguration conf)
  {
    m_conn = conn;
    m_suconfig = conf;
    m_mode = MODE_EMCLI;
  }

  /**
   * In job mode the connection is fetched from the command manager on each call, and a
   * SQLException becomes an unchecked IllegalStateException.
   */
  public Connection getConnection()
  {
    if (m_mode == MODE_EMCLI)
    {
      return m_conn;
    }
    else
    {
      try
      {
        return m_commandManager.getContextConnection();
      }
      catch (SQLException e)
      {
        throw new IllegalStateException("Error retrieving repository connection");
      }
    }
  }

  public SelfUpdateConfiguration getConfiguration()
  {
    return m_suconfig;
  }

  public CommandManager getCommandManager()
  {
    if (m_mode != MODE_JOB || m_commandManager == null)
    {
      throw new IllegalStateException("Invalid state. No job context present.");

    }
    else
    {
      return m_commandManager;
    }
  }

  public String getExecutionId()
  {
    if (m_mode == MODE_JOB && m_commandManager != null)
    {
      return m_commandManager.getExecutionId();
    }
    else
    return null;
  }

  public String getJobId()
  {
    if (m_mode == MODE_JOB && m_commandManager != null)
    {
      return m_commandManager.getJobId();
    }
    else
    return null;
  }

  /**
   * Each call appends one line and, in job mode, resends all accumulated output rather than just
   * the new line, so the job always holds the full log so far.
   */
  public void writeOutput(String output)
  {
    m_output.append(output).append("\n");
    if (m_mode == MODE_JOB && m_commandManager != null)
    {
      CommandHelper.writeOutput(m_commandManager, m_output.toString());
    }
  }

  public String getOutput()
  {
    return m_output.toString();
  }

  public void setCertificateService(SelfUpdateCertificateService certificateService)
  {
    this.m_certificateService = certificateService;
  }

  public SelfUpdateCertificateService getCertificateService()
  {
    return m_certificateService;
  }
}
