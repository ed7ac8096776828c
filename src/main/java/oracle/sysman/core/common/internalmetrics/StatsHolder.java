package oracle.sysman.core.common.internalmetrics;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Collects statistics of the server's work in memory and writes them to the repository: updates
 * go into a collect map; a flush swaps it for an empty one and writes the swapped entries with the
 * subclass's insert statement.
 */
public abstract class StatsHolder
{
  protected static final Logger s_logger = Logger.getLogger(StatsHolder.class);

  /** Adds one update to the entries being collected. */
  protected abstract void updateCollectEntry(Object[] updateInfo);

  /** @return the statement that inserts one entry */
  protected abstract String getStatementStr();

  /** @return true when entries of an earlier swap are still to be written */
  protected abstract boolean checkUnflushedRecords();

  /** Makes the collected entries the ones to flush, and starts collecting anew. */
  protected abstract void swapStatsMapsImpl();

  /**
   * Writes the entries to flush; stops once the time in milliseconds given by timeout has passed,
   * when it is positive.
   */
  protected abstract void flushStats(Connection conn, Timestamp collectionTime, long timeout) throws SQLException;

  public void update(Object[] updateInfo)
  {
    synchronized (this)
    {
      updateCollectEntry(updateInfo);
    }
  }

  /**
   * Writes what was collected since the last flush, after what an earlier flush left.
   */
  public void flush(Connection conn, long timeout) throws SQLException
  {
    synchronized (this)
    {
      if (!checkUnflushedRecords())
      {
        swapStatsMapsImpl();
      }
    }
    flushStats(conn, new Timestamp(System.currentTimeMillis()), timeout);
  }

  protected PreparedStatement getInsertStmt(Connection conn) throws SQLException
  {
    return conn.prepareStatement(getStatementStr());
  }
}
