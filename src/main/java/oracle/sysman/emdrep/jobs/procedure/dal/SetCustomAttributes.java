/*
 * Replaces a job execution's custom attributes by passing the job ID, the execution ID and every
 * map entry, as JobVariable name-value pairs, to EM_PAF_CONFIG.update_exec_custom_attributes, then
 * commits.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emdrep.jobs.RepositorySerializer;

public class SetCustomAttributes extends DataAccessObject
{
  private static final String SET_EXEC_CUSTOM_ATTRIBUTES = "{ call EM_PAF_CONFIG.update_exec_custom_attributes(?, ?, ?) }";
  
  public void setCustomAttributes(Connection conn, String jobId, String execId, Map<String, String> properties) throws SQLException
  {
    OracleCallableStatement stmt = null;
    
    try
    {
      // Sized from the map, so an empty map sends a zero-length array; entries follow the map's
      // keySet iteration order.
      Variable[] variables = new Variable[properties.size()];
      stmt = (OracleCallableStatement)conn.prepareCall(SET_EXEC_CUSTOM_ATTRIBUTES);
      
      int bindIndex = 1;
      stmt.setString(bindIndex++, jobId);
      stmt.setString(bindIndex++, execId);
      
      int i = 0;
      
      for (String key : properties.keySet())
      {
        variables[i++] = new JobVariable(key, properties.get(key));
      }
      
      RepositorySerializer.setVariables(stmt, bindIndex++, variables);
      
      stmt.execute();
      // Commits unconditionally, which also commits earlier uncommitted work on conn; nothing is
      // rolled back here on failure.
      conn.commit();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
