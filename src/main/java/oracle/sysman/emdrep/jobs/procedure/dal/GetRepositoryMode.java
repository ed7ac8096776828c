/*
 * Returns the component_mode of the CORE row in mgmt_versions.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class reads the mode of the core component from the repository.
 */
public class GetRepositoryMode extends DataAccessObject
{
  /**
   * Matches the component name case-insensitively. Returns null when no row matches or the column
   * is NULL. If several rows match, the first one fetched wins.
   */
  public String getRepositoryMode(Connection c) throws SQLException
  {
    String query = "select component_mode from mgmt_versions where upper(component_name) = 'CORE' ";
    String reposMode = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = c.prepareStatement(query);
      rs = stmt.executeQuery();

      if (rs.next())
        reposMode = rs.getString(1);
    }
    catch(SQLException sqe)
    {
      throw sqe;
    }
    finally
    {
      closeResultSet(rs);
      closeStatement(stmt);
    }

    return reposMode;
  }
}
