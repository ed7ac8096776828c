package oracle.sysman.core.goldagentimage.deployer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.goldagentimage.exception.GoldImageOperationException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The gold agent images' operations on the repository, on the console's connection: the values
 * of the image properties (the staging location and state, the scripts to run around an update)
 * that the image pages read.
 */
public class GoldImageManager
{
  private static final Logger s_log = Logger.getLogger(GoldImageManager.class);

  private static final String GET_PROPERTY_VALUES_UPDATE = "begin gi_pkg.get_property_values(?,?); end;";

  private static final String COUNT_UPDATE_JOBS = "SELECT COUNT(*) FROM EM_GI_AGT_JOB_PARM_INFO WHERE job_name = ?";

  private static final String GET_AGENTS_ON_IMAGE = "SELECT t.target_name FROM mgmt_targets t, mgmt_target_properties p "
      + "WHERE p.target_guid = t.target_guid AND p.property_name = 'GoldImageName' AND p.property_value = ? "
      + "ORDER BY t.target_name";

  public GoldImageManager()
  {
  }

  /**
   * The values of the named properties, in the order of the names; an empty list when the
   * repository gives none.
   */
  public static ArrayList<String> getPropertyNameValuePairsUpdate(ArrayList<String> propertyNames)
      throws Exception
  {
    Connection connection = EMExecutionContext.getExecutionContext().getConnection();
    OracleCallableStatement stmt = null;
    ArrayList<String> propertyValues = new ArrayList<String>();
    try
    {
      stmt = (OracleCallableStatement)connection.prepareCall(GET_PROPERTY_VALUES_UPDATE);
      ArrayDescriptor arrayPropNames = ArrayDescriptor.createDescriptor("SMP_EMD_LONG_STRING_ARRAY", connection);
      stmt.setARRAY(1, new ARRAY(arrayPropNames, connection, propertyNames.toArray(new String[0])));
      stmt.registerOutParameter(2, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
      stmt.execute();

      ARRAY arrayPropertyValues = (ARRAY)stmt.getArray(2);
      if (arrayPropertyValues != null && arrayPropertyValues.length() > 0)
        Collections.addAll(propertyValues, (String[])arrayPropertyValues.getArray());
    }
    catch (SQLException e)
    {
      s_log.severe("Exception while running " + GET_PROPERTY_VALUES_UPDATE + " : " + e.getMessage(), e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return propertyValues;
  }

  /**
   * Whether the name is free for a new update job: no update job of the gold images has it.
   */
  public boolean validateUpdateJob(String jobName) throws GoldImageOperationException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      Connection connection = EMExecutionContext.getExecutionContext().getConnection();
      stmt = connection.prepareStatement(COUNT_UPDATE_JOBS);
      stmt.setString(1, jobName);
      rs = stmt.executeQuery();
      return !rs.next() || rs.getInt(1) == 0;
    }
    catch (SQLException e)
    {
      throw new GoldImageOperationException("Could not look up the update job " + jobName, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The names of the agents that run the image version (their GoldImageName property), on the
   * given connection, or on the console's when it is null.
   */
  public List<String> getAgentsOnGoldAgentImage(String imageVersionName, Connection conn)
      throws GoldImageOperationException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    List<String> agents = new ArrayList<String>();
    try
    {
      Connection connection = conn != null ? conn : EMExecutionContext.getExecutionContext().getConnection();
      stmt = connection.prepareStatement(GET_AGENTS_ON_IMAGE);
      stmt.setString(1, imageVersionName);
      rs = stmt.executeQuery();
      while (rs.next())
        agents.add(rs.getString(1));
    }
    catch (SQLException e)
    {
      throw new GoldImageOperationException("Could not read the agents of the image " + imageVersionName, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return agents;
  }
}
