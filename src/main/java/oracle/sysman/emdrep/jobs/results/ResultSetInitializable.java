package oracle.sysman.emdrep.jobs.results;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Helper interface to populate fields from a result set
 */
public interface ResultSetInitializable
{
  /**
   * Reads the current row only; the caller moves the cursor and calls this once per row.
   */
  public void init(ResultSet rs)
    throws
    SQLException;
}
