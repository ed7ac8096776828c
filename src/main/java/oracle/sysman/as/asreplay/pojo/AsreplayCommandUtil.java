/*
 * Writes one line of text to a job CommandManager's error or output stream. Each call gets the
 * manager's connection, writes the text plus a newline through the writer for that connection,
 * flushes, then commits. Output writes pass SQL and I/O failures to the caller.
 */
package oracle.sysman.as.asreplay.pojo;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class AsreplayCommandUtil
{
  private static Logger m_log = Logger.getLogger(AsreplayCommandUtil.class);

  private AsreplayCommandUtil()
  {
    // Empty
  }

  /**
   * Helper method to write error message to the command manager.
   */
  public static void writeErrorMsg(CommandManager commandManager,
      String errMsg)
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

  /**
   * Helper method to write command output to the command manager.
   */
  public static void writeOutputMsg(CommandManager commandManager,
      String outputMsg) throws SQLException, IOException
  {
    Connection conn = commandManager.getConnection();

    Writer w = commandManager.getOutputWriter(conn);
    w.write(outputMsg + "\n");
    w.flush();

    conn.commit();
  }
}
