package oracle.sysman.emo.util.workload;

import java.io.Writer;
import java.sql.Connection;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Helpers of the database replay's job commands.
 */
public class DbreplayJobUtil
{
  private static Logger m_log = Logger.getLogger(DbreplayJobUtil.class);

  private DbreplayJobUtil()
  {
  }

  /**
   * Writes the message, one line, to the error output of the command's step and commits it.
   */
  public static void writeErrorMsg(CommandManager commandManager, String errMsg)
  {
    try {
      Connection conn = commandManager.getConnection();

      Writer w = commandManager.getErrorWriter(conn);
      w.write(errMsg + "\n");
      w.flush();

      conn.commit();
    } catch (Exception e) {
      m_log.warning(m_log.getName(), e);
    }
  }
}
