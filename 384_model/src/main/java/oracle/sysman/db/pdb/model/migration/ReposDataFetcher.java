package oracle.sysman.db.pdb.model.migration;

import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;

/**
 * Utility class to fetch data from repository
 */
public class ReposDataFetcher
{
  /**
   * Get the supported version list for migration.   
   * @return Supported version list
   * @throws SQLException
   */
  public ArrayList<String> fetchSuppVerList() throws SQLException
  {
    EMConnection reposConn = null;    
    // The repository connection belongs to the execution context; this class neither opens nor
    // closes it.
    reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
    
    return MigrationSQLUtil.getSupportedVerList(reposConn);
  }
  
  
  /**
   * Get the path separator (\ or /) for passed host name.   
   * @param hostName host name
   * @return separator (\ or /)
   * @throws SQLException
   */
  public String getPathSeparator(String hostName) throws SQLException
  {
    EMConnection reposConn = null;    
    reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
    
    // The same lookup used in DBDataFetcher, so both classes give one separator for a host.
    return MigrationSQLUtil.getPathSeparator(reposConn, hostName);
  }
}
