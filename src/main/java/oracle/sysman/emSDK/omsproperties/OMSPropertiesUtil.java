package oracle.sysman.emSDK.omsproperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.NUMBER;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * <p>
 * This is a utility class that would contain all extra useful helper methods
 * </p>
 * 
 */
public class OMSPropertiesUtil
{
  private static final String SQL_GET_OMS_ID = "BEGIN ? := EM_OMS_PROPERTIES.get_oms_id(?); END;";
  private static final String SQL_SET_OMS_ID = "BEGIN ? := EM_OMS_PROPERTIES.set_oms_id(?); END;";
  private static final String OMS_PARAM_OMS_ID = "OMS_ID";

  /**
   * Commons Functions This method would read the property File and load the
   * contents of the property file into memory
   * 
   * @return the loaded properties, or null if the file is missing or unreadable
   */
  public static Properties loadPropertiesFromFile(File l_propertyFile)
  {
    // Null is returned for a null or missing file, or for a read failure. An empty file gives an
    // empty Properties object.
    Properties temp_prop = null;
    FileInputStream l_fis = null;
    
    if (l_propertyFile != null)
    {
      try
      {
        if (l_propertyFile.exists())
        {
          temp_prop = new Properties();
          l_fis = new FileInputStream(l_propertyFile); 
          temp_prop.load(l_fis);
        }
      } catch (IOException e)
      {
        // Unable to Load properties file
        temp_prop = null;
      }
      finally
      {
        try
        {
        if (l_fis != null)
        {
          // A failure while closing is ignored, so the properties already loaded are still
          // returned.
          l_fis.close();
        }
        }
        catch(Exception e)
        {
          
        }
      }
    }
    return temp_prop;
  }
  /**
   * This call will first set the oms name and then fetch the oms identifier
   * @param l_conn
   * @param l_omsName
   * @return
   * @throws SQLException
   */
  public static int setOmsIDForOmsName(Connection l_conn, String l_omsName)
    throws SQLException
  {
    OracleCallableStatement l_stmt = null;
    NUMBER l_rawOmsID = null;
    int l_omsId = 0;
    try
    {
      l_stmt = (OracleCallableStatement) l_conn.prepareCall(SQL_SET_OMS_ID);
      l_stmt.registerOutParameter(1, java.sql.Types.INTEGER);
      l_stmt.setString(2, l_omsName);
      //out variable is enough
      l_stmt.execute();
      // A SQL NULL result would make the next line throw NullPointerException.
      l_rawOmsID = l_stmt.getNUMBER(1);
      l_omsId = l_rawOmsID.intValue();
    } finally
    {
      JDBCUtil.close(l_stmt);
    }
    return l_omsId;
  }
  /**
   * <p>
   * This method would return OMS identifier for the given OMS Name
   * </p>
   * @param l_conn
   * @param l_omsName
   * @return
   * @throws SQLException
   */
  public static int getOmsIDForOmsName(Connection l_conn, 
                                       String l_omsName) throws SQLException
  {
    // Delegates to the set procedure, so asking for an id can also register the OMS name.
    return setOmsIDForOmsName(l_conn, l_omsName);
  }
}
