/*
 * Supplies Exalogic system data by delegating each call to a repository driver built on one
 * database connection. Calling init asks the driver to prepare its statements, and calling destroy
 * asks it to release its connection, so the queries run between the two. Each query except
 * getBaseSystemInstance wraps any failure in ExalogicOPlanEmDriverException, so callers handle a
 * single checked type.
 */
package oracle.sysman.as.exalogic.oplan.emdriver;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Set;

import model.SystemInstance;
import model.exalogic.VServer;
import model.exalogic.VirtualServerList;

public class RepoBasedELSystemDataProvider implements ELSystemDataProvider
{
  /**
   * The single driver that owns the connection and does all the SQL work for this provider.
   */
  private final ExalogicOPlanEMRepoDriver m_exalogicOPlanEmRepoDriver;
  
  /**Creates a DB based data provider instance
   * 
   * @param connection : Connection to the repository 
   */
  public RepoBasedELSystemDataProvider(Connection connection)
  {
    m_exalogicOPlanEmRepoDriver = new ExalogicOPlanEMRepoDriver(connection);
  }
  
  @Override
  public void init() throws ExalogicOPlanEmDriverException
  {
    try
    {
      m_exalogicOPlanEmRepoDriver.prepareAllStatements();
    }
    catch(SQLException e)
    {
      // Wraps the SQL failure so it matches the interface's declared exception type.
      throw new ExalogicOPlanEmDriverException(e);
    }
    
  }

  @Override
  public SystemInstance getBaseSystemInstance(String p_exalogicSystemGUID)throws ExalogicOPlanEmDriverException
  {
    // Delegates without wrapping; any exception the driver throws reaches the caller unchanged.
    SystemInstance l_exalogicSystemInstance = m_exalogicOPlanEmRepoDriver.getBaseSystemInstance(p_exalogicSystemGUID);
    return l_exalogicSystemInstance;
  }

  @Override
  public String getExalogicSystemGuid(String p_componentGuid,
                                      ExalogicMetadata.Component p_component) throws ExalogicOPlanEmDriverException
  {
    try
    {
      return m_exalogicOPlanEmRepoDriver.getExalogicSystemGuid(p_componentGuid,p_component);
    }
    catch(Exception e)
    {
      throw new ExalogicOPlanEmDriverException(e);
    }
  }

  @Override
  public void destroy() throws ExalogicOPlanEmDriverException
  {
    // Releases the repository connection held by the driver; later query calls depend on the
    // driver's behaviour without it.
    m_exalogicOPlanEmRepoDriver.releaseRepoDriverDBConnection();
  }

  @Override
  public VirtualServerList getExalogicVservers(Set<String> p_tgtToPatchMapTgtGuids,VServer vServerTemplate) throws ExalogicOPlanEmDriverException
  {
    try
    {
      return m_exalogicOPlanEmRepoDriver.getExalogicVservers(p_tgtToPatchMapTgtGuids,vServerTemplate);
    }
    catch(Exception e)
    {
      throw new ExalogicOPlanEmDriverException(e);
    }
  }

  @Override
  public String getExalogicType(String p_exalogicSystemGUID) throws ExalogicOPlanEmDriverException
  {
    try
    {
      return m_exalogicOPlanEmRepoDriver.getExalogicType(p_exalogicSystemGUID);
    }
    catch(Exception e)
    {
      throw new ExalogicOPlanEmDriverException(e);
    }
  }


}
