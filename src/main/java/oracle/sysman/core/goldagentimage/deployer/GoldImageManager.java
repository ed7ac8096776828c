package oracle.sysman.core.goldagentimage.deployer;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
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
}
