package oracle.sysman.emSDK.omsproperties;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.common.omsproperties.OMSPropertyUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.resources.emSDK.oms.OmsErrMsgID;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This class exposes APIs for managing Property Instances: retrieving,
 * setting and deleting property values of an OMS.
 */
public class ManagePropertyInstance
{

  /**
   * Not referenced by any code in this class.
   */
  public static final String EMGC_PROPERTIES = "emgc.properties";

  /* SQL constants variables */
  public static final String PROPERTY_INSTANCE_TABLE = "MGMT_OMS_PROPERTY";
  /**
   * Column names of the property instance table.
   */
  public static final String PROP_INSTANCE_ATTR_ID = "PROPERTY_ID";
  public static final String PROP_INSTANCE_ATTR_OMSID = "OMS_ID";
  public static final String PROP_INSTANCE_ATTR_VALUE = "PROPERTY_VALUE";

  /* SQL Constants */
  private static final String SQL_GET_PROP = "BEGIN ? := EM_OMS_PROPERTIES.get_oms_property(?, ?); END;";
  //POSSIBLE ISSUE: Change -9999 to global config OMS.
  private static final String SQL_GET_ALL_PROPS_FOR_OMS = 
    " SELECT prop.OMS_ID, prop.PROPERTY_VALUE, prop_def.PROPERTY_NAME " +
    "   FROM MGMT_OMS_PROPERTY prop, MGMT_OMS_PROPERTY_DEF prop_def " +
    " WHERE prop.OMS_ID IN " +
    " (?,-9999) "  +   // VERY IMP: COLLATE ORDER MUST BE ASCENDING FOR SORTING TO WORK :)
    "   AND prop.property_id = prop_def.property_id " +
    "   ORDER BY prop_def.PROPERTY_NAME, prop.OMS_ID ";
  
  /**
   * Returns the property rows of exactly one OMS; unlike the query above it does not add the
   * global OMS rows.
   */
  private static final String SQL_GET_PROP_DEF = 
    "SELECT PROPERTY_NAME , " + 
    "PROPERTY_VALUE , " +
    "OMS_ID, MODULE_NAME " +
    "FROM MGMT_OMS_PROPERTY , MGMT_OMS_PROPERTY_DEF " +
    "WHERE OMS_ID = ? " + 
    " AND MGMT_OMS_PROPERTY_DEF.PROPERTY_ID = MGMT_OMS_PROPERTY.PROPERTY_ID";
  /**
   * Parameters in order: property name, value, OMS id, module name.
   */
  private static final String SQL_SET_PROP = "BEGIN EM_OMS_PROPERTIES.set_oms_property(?, ?, ?, ?); END;";
  private static final String SQL_DEL_PROP = "BEGIN EM_OMS_PROPERTIES.delete_oms_property(?, ?); END;";

  /* Singleton pattern */
  public static ManagePropertyInstance m_instance = null;

  /** Logger for this class */
  private static Logger s_log = Logger.getLogger(ManagePropertyInstance.class);

  /**
   * Database error codes raised by the property procedures; each one is mapped to its own message
   * when a set call fails.
   */
  protected static final int ABORT_PROPERTY_CHANGE = 20659;
  protected static final int INVALID_PROP_POSSIBLE_VALUES = 20767;
  protected static final int INVALID_PROP_DATA_TYPE = 20768;
  protected static final int INVALID_PROP_RANGE = 20769;
  protected static final int INVALID_PROP_VALUE = 20700;
  protected static final int INVALID_OMS_ID = 20701;

  /**
   * Singleton pattern implementation
   */
  protected ManagePropertyInstance()
  {
    
  }
  /**
   * Lazily creates the single instance; synchronized so two threads cannot each create one.
   */
  public static synchronized ManagePropertyInstance getInstance()
  {
    if (m_instance == null)
    {
      m_instance = new ManagePropertyInstance();
    }
    return m_instance;
  }

  /**
   * @param l_conn The JDBC connection object
   * @param l_name The Name of Property
   * @param l_omsID The id of the OMS
   * @return <String> Property value instance of the Property
   * 
   * @throws InvalidPropertyInstanceException
   */
  public String getProperty(Connection l_conn, String l_name, int l_omsID)
      throws InvalidPropertyInstanceException
  {
    // Every argument problem is reported through the checked exception, not through a runtime
    // exception.
    if (l_conn == null)
    {
      throw new InvalidPropertyInstanceException(
          OmsErrMsgID.EMS6008, 1, l_omsID);
    }
    if ((l_name == null) || (l_name.length() <= 0))
    {
      throw new InvalidPropertyInstanceException(
          OmsErrMsgID.EMS6009, 2, l_omsID);
    }
    // -9999 is the id of the global OMS
    if ((l_omsID < 0) && (l_omsID != -9999))
    {
      throw new InvalidPropertyInstanceException(
          OmsErrMsgID.EMS6010, 10, l_name);
    }
    OracleCallableStatement l_stmt = null;
    String l_propVal = null;
    try
    {
      // The cast requires the connection to hand back an Oracle JDBC callable statement.
      l_stmt = (OracleCallableStatement) l_conn.prepareCall(SQL_GET_PROP);
      l_stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
      l_stmt.setString(2, l_name);
      l_stmt.setInt(3, l_omsID);
      l_stmt.execute();
      // Null when the procedure returns no value; that null is passed on to the caller.
      l_propVal = l_stmt.getString(1);
    } catch (SQLException e)
    {
      e.printStackTrace();
      // Any database failure is rethrown as the checked exception; the original SQLException is
      // not attached.
      throw new InvalidPropertyInstanceException(
        OmsErrMsgID.EMS6017, 8, l_name, l_name, l_omsID);
    } finally
    {
      JDBCUtil.close(l_stmt);
    }

    return l_propVal;
  }
  /**
   * @param l_conn
   * @param l_instHome
   * @param l_name
   * @return
   * @throws InvalidPropertyInstanceException
   * @throws SQLException
   */
  public String getProperty(Connection l_conn,
    String l_instHome, String l_name)
    throws InvalidPropertyInstanceException, SQLException
  {
    // The OMS name comes from the instance home; when none can be derived the caller gets an
    // unchecked exception.
    String l_omsName = getOMSName(l_instHome);
    if (l_omsName == null)
    {
      throw new IllegalArgumentException(
        "Invalid instance home. " + 
        "Could not retrive omsName from instance home");
    }
    // This lookup goes through the set procedure, so it can register the name in the database.
    int l_omsID = OMSPropertiesUtil.getOmsIDForOmsName(l_conn, l_omsName);
    return getProperty(l_conn, l_name, l_omsID);
  }
  /**
   * Returns all the properties for the global OMS and the given OMS,
   * fetched with a single query. Global defaults are overridden by
   * the values of the given OMS.
   * @param l_conn
   * @param l_omsId
   * @return
   * @throws SQLException
   */
  public HashMap<String,PropertyInstance> getAllProperties(
    Connection l_conn, int l_omsId) throws SQLException
  {
    // A copy of the map from getProperties, so callers may change it freely.
    HashMap<String,PropertyInstance> l_pInsts = new HashMap<String,PropertyInstance>();
    l_pInsts.putAll(getProperties(l_conn, l_omsId));
    return l_pInsts;
  }
  /**
   * Same as getAllProperties, but returns a ConcurrentHashMap.
   * 
   * @param l_conn
   * @param l_omsId
   * @return
   * @throws SQLException
   */
  public ConcurrentHashMap<String,PropertyInstance> getAllConcurrentProperties(
    Connection l_conn, int l_omsId) throws SQLException
  {
    ConcurrentHashMap<String,PropertyInstance> l_pInsts = new ConcurrentHashMap<String,PropertyInstance>();
    l_pInsts.putAll(getProperties(l_conn, l_omsId));
    return l_pInsts;
  }
  /**
   * @param l_conn
   * @param l_instHome
   * @return
   * @throws SQLException
   */
  public HashMap<String, PropertyInstance> getAllProperties(
    Connection l_conn, String l_instHome) throws SQLException
  {
    String l_omsName = getOMSName(l_instHome);
    if (l_omsName != null)
    {
      int l_omsid = OMSPropertiesUtil.getOmsIDForOmsName(l_conn, l_omsName);
      // Zero or a negative id, including the global id -9999, gives null here instead of a map.
      if (l_omsid > 0)
      {
       return getAllProperties(
         l_conn, l_omsid);
      }
    }
    // Null is also returned when the instance home yields no OMS name; callers must check for it.
    return null;
  }

  public String getOMSName(String l_instHome)
  {
    return OMSPropertyUtil.getOMSName(l_instHome);
  }
  /**
   * Returns the properties of the global OMS and the given OMS,
   * keyed by property name.
   * @param l_conn
   * @param l_omsId
   * @return
   * @throws SQLException
   */
  public HashMap<String, PropertyInstance> getProperties(
    Connection l_conn, int l_omsId)
    throws SQLException
  {
    PreparedStatement l_stmt = null;
    ResultSet l_result = null;
    HashMap<String, PropertyInstance> l_pInsts = 
      new HashMap<String, PropertyInstance>();

    try
    {
      // The query is sorted by name and then by OMS id ascending. The global id -9999 sorts ahead
      // of any real OMS id, so its row is put first and the row of the given OMS overwrites it.
      // Example: with global "x"=1 and OMS 5 "x"=2 the map keeps 2.
      l_stmt = l_conn.prepareStatement(SQL_GET_ALL_PROPS_FOR_OMS);
      l_stmt.setInt(1, l_omsId);

      l_result = l_stmt.executeQuery();
      
      // The result is not used.
      getInstance();
      while (l_result.next())
      {
        String l_propName = l_result.getString("PROPERTY_NAME");
        String l_propValue = l_result.getString("PROPERTY_VALUE");
        int omsId = l_result.getInt("OMS_ID");
        
        // Get Property def directly.
        
        ManagePropertyDefinition mpd = ManagePropertyDefinition.getInstance();
        // One definition lookup per row. A null definition would throw a NullPointerException on
        // the next line.
        PropertyDefinition pd = mpd.getPropertyDefinition(
          l_conn, l_propName);        
        l_pInsts.put(l_propName, new PropertyInstance(
          l_propName, l_propValue ,
          pd.getPropertyModule(), omsId, pd));

      }
    } finally
    {
      // The statement and result set are always closed, even when a row fails.
      JDBCUtil.close(l_stmt, l_result);
    }

    //returns a hash table of all the properties
    return l_pInsts;
  }

  /**
   * This api is for general usage 
   * where a consumer is not interested in knowing 
   * the details of what module a property belongs to.
   * 
   * @param l_conn
   * @param l_instHome
   * @param l_name
   * @param l_value
   * @throws InvalidPropertyInstanceException
   * @throws SQLException 
   */
  public void setProperty(
  Connection l_conn,
  String l_instHome,
  String l_name, 
  String l_value) throws InvalidPropertyInstanceException, SQLException
  {
    ManagePropertyDefinition mpd = ManagePropertyDefinition.getInstance();    
    // A SQLException from this lookup reaches the caller. The module derived from the definition
    // is not passed on; EMOMS_MODULE is always used.
    PropertyDefinition pd = mpd.getPropertyDefinition(l_conn, l_name);
    /**
     * WAIT not now.
     */
    String module = ModuleManager.EMOMS_MODULE ;
    if(pd!=null)
    {
      module = pd.getPropertyModule();
    }
    setProperty(l_conn, 
    l_instHome, l_name, l_value,
    ModuleManager.EMOMS_MODULE);
  }
  public void setProperty(
    Connection l_conn,
    String l_instHome,
    String l_name, 
    String l_value, 
    String l_module) 
    throws InvalidPropertyInstanceException, SQLException
  {
    String l_omsName = getOMSName(l_instHome);
    if (l_omsName == null)
    {
      throw new IllegalArgumentException(
        "Invalid instance home. " + 
        "Could not retrive omsName from instance home");
    }
    int l_omsID = OMSPropertiesUtil.getOmsIDForOmsName(l_conn, l_omsName);
    setProperty(l_conn, l_name, l_value, l_module, l_omsID);
  }
  public void setProperty(
    Connection l_conn,
    String l_name, 
    String l_value, 
    int l_omsID)
    throws InvalidPropertyInstanceException
  {
    // A lookup failure is only logged, so the set still goes ahead.
    ManagePropertyDefinition mpd = ManagePropertyDefinition.getInstance();    
    PropertyDefinition pd = null;
    try
    {
      pd = mpd.getPropertyDefinition(l_conn, l_name);
    } catch (SQLException ex)
    {
      s_log.severe("Unexpected exception while getting module " + ex.getMessage(), ex);
    }
    /**
     * WAIT not now.
     */
    String module = ModuleManager.EMOMS_MODULE ;
    if(pd!=null)
    {
      module = pd.getPropertyModule();
    }
    // Like the other overload, this always passes EMOMS_MODULE, whatever module the definition
    // names.
    setProperty(l_conn, l_name, l_value, ModuleManager.EMOMS_MODULE, l_omsID);
  }
  /**
   * @param l_conn
   * @param l_name
   * @param l_value
   * @param l_module
   * @param l_omsID
   * @throws InvalidPropertyInstanceException
   */
  public void setProperty(
    Connection l_conn,
    String l_name,
    String l_value,
    String l_module,
    int l_omsID
    )
    throws InvalidPropertyInstanceException
  {
    if (l_conn == null)
    {
      throw new InvalidPropertyInstanceException(
          OmsErrMsgID.EMS6011, 1, l_omsID);
    }
    // The checks match getProperty: an id below zero is accepted only when it is the global id
    // -9999.
    if ((l_name == null) || (l_name.length() <= 0))
    {
      throw new InvalidPropertyInstanceException(
          OmsErrMsgID.EMS6012, 2, l_omsID);
    }
    // -9999 is the id of the global OMS
    if ((l_omsID < 0) && (l_omsID != -9999))
    {
      throw new InvalidPropertyInstanceException(
          OmsErrMsgID.EMS6013, 10, l_name);
    }
    
    
    /* Execute java validators externally */
    Locale l = null;
    try
    {
      // Any failure to get the client locale is ignored; the JVM default locale is used instead.
      l = NLSUtil.getClientLocale();
    }
    catch (Throwable t)
    {
    }
    if (l == null)
    {
      l = Locale.getDefault();
    }
    // Java validators run before the database call. Whatever they throw passes straight to the
    // caller and nothing is written.
    OMSPropertyUtil.executeJavaValidators(l_conn, l, l_name, l_value, l_omsID);
    
    
    OracleCallableStatement l_stmt = null;
    try
    {
      l_stmt = (OracleCallableStatement) l_conn.prepareCall(SQL_SET_PROP);
      l_stmt.setString(1, l_name);
      l_stmt.setString(2, l_value);
      l_stmt.setInt(3, l_omsID);
      l_stmt.setString(4, l_module);
      l_stmt.execute();
    } catch (SQLException ex)
    {
      // Every database error is logged first and then mapped to a typed exception through its
      // error code.
      s_log.info(ex.getMessage(), new Object[]{ex});
      /**
       * We will attempt to give a nice message here.
       */
      int code = ex.getErrorCode();
      if(code == ABORT_PROPERTY_CHANGE)
      {
        String msg = ex.getMessage();
        /**
         * Attempt to strip ORA-06512 error 
         */
        String matchStr = "ORA-06512"; 
        
        // The message is cut just before the "ORA-06512" text so the stack lines from the
        // procedure are left out. The -1 also removes the newline in front of it. If the marker
        // were the first character, idx-1 would be -1 and substring would throw.
        int idx = msg.indexOf(matchStr);
        if(idx != -1)
        {
          msg = msg.substring(0, idx-1); // remove newline to avoid blank line
        }
        throw new InvalidPropertyInstanceException(
          OmsErrMsgID.EMS6018,
          11, 
          l_name, 
          msg, 
          l_name, msg);
      }
      else if(code == INVALID_PROP_POSSIBLE_VALUES)
      {
        throw new InvalidPropertyInstanceException( 
          OmsErrMsgID.EMS6019, 
          14, 
          l_name,
          ex.getMessage(),
          l_name,
          ex.getMessage());
        
      }
      else if(code == INVALID_PROP_DATA_TYPE)
      {
        throw new InvalidPropertyInstanceException( 
          OmsErrMsgID.EMS6020, 
          12, 
          l_name,
          ex.getMessage(), 
          l_name,
          ex.getMessage());            
      }
      else if(code == INVALID_PROP_RANGE)
      {
        throw new InvalidPropertyInstanceException( 
          OmsErrMsgID.EMS6021, 
        13, 
        l_name,
        ex.getMessage(), 
        l_name,
        ex.getMessage());          
      }
      else if (code == INVALID_PROP_VALUE)
      {
        throw new InvalidPropertyInstanceException(OmsErrMsgID.EMS6022, 
                                                   9, 
                                                   l_name, 
                                                   ex.getMessage(), 
                                                   l_name, 
                                                   ex.getMessage());
      }
      else if (code == INVALID_OMS_ID)
      {
        throw new InvalidPropertyInstanceException(OmsErrMsgID.EMS6023, 
                                                   10, 
                                                   l_name, 
                                                   ex.getMessage(), 
                                                   l_name, 
                                                   ex.getMessage());
      }
      else
      {
        // Error codes with no mapping of their own end up here as a general failure.
        throw new InvalidPropertyInstanceException( 
          OmsErrMsgID.EMS6024, 
          8, 
          l_name, 
          ex.getMessage(), 
          l_name,
          ex.getMessage());
      }
    } finally
    {
      JDBCUtil.close(l_stmt);
    }
   }

  /**
   * @param l_conn
   * @param l_name
   * @param l_omsID
   * @throws InvalidPropertyInstanceException
   */
  public void deleteProperty(Connection l_conn, String l_name, int l_omsID)
      throws InvalidPropertyInstanceException
  {
    if (l_conn == null)
    {
      throw new InvalidPropertyInstanceException(
          OmsErrMsgID.EMS6014, 1, l_omsID);
    }
    if ((l_name == null) || (l_name.length() <= 0))
    {
      throw new InvalidPropertyInstanceException(
          OmsErrMsgID.EMS6015, 2, l_omsID);
    }
    // -9999 is the id of the global OMS
    if ((l_omsID < 0) && (l_omsID != -9999))
    {
      throw new InvalidPropertyInstanceException(
        OmsErrMsgID.EMS6016, 10, l_name);
    }
    OracleCallableStatement l_stmt = null;
    try
    {
      l_stmt = (OracleCallableStatement) l_conn.prepareCall(SQL_DEL_PROP);
      l_stmt.setString(1, l_name);
      l_stmt.setInt(2, l_omsID);
      l_stmt.execute();
    } catch (SQLException e)
    {
      e.printStackTrace();
      // The last message argument is the OMS id, not the error text.
      throw new InvalidPropertyInstanceException(
        OmsErrMsgID.EMS6031, 8, l_name, e.getMessage(), l_name, l_omsID);
    } finally
    {
      JDBCUtil.close(l_stmt);
    }
  }
  
  public boolean isValidPropertyValue(String l_pName, String l_pValue)
  {
    ManagePropertyDefinition mgr = ManagePropertyDefinition.getInstance();
    // This lookup takes no connection.
    PropertyDefinition l_pd = mgr.getPropertyDefinition(l_pName);
    return isValidPropertyValue(
      l_pd, l_pName, l_pValue);
  }
  /**
   * Checks if this is a valid property value 
   * Following rules are applied. There is a short circuit logic.
   * <li> return true if this is not a property definition
   * <li> if datatype is boolean return true if value is true or false
   * <li> if datatype is number then value should be numeric and should be in range
   * <li> if datatype is string then value should be one of possible strings
   * <li> any other datatype is accepted
   * @return
   */
  public boolean isValidPropertyValue(PropertyDefinition l_pd, String l_pName, String p_pValue)
  {
    // A value with no definition, or a null value, is accepted as is.
    if((l_pd == null) || (p_pValue == null))
    {
      return true;
    }
    // Trimmed before every check, so " true " passes as a boolean.
    String l_pValue = p_pValue.trim();
    /**
     * Verify the value is in the range
     */
    boolean l_isOutOfRange = false;
    boolean isInPossValues = false;
    try
    {


      if(DataType.BOOLEAN == l_pd.getPropertyDataType())
      {
        return l_pValue.equalsIgnoreCase("TRUE") || l_pValue.equalsIgnoreCase("FALSE");
      }
      else if(DataType.NUMBER == l_pd.getPropertyDataType())
      {
        double l_dVal;
        isInPossValues = false;
        l_isOutOfRange = false;
        try
        {
          l_dVal = Double.parseDouble(l_pValue);
        }
        catch(NumberFormatException ne)
        {
          return false; 
        }
        
        Vector<String> l_possVals = l_pd.getPropertyPossibleValues();
        if ((l_possVals!= null) && (l_possVals.size() > 0))
        {
          for(String val: l_possVals)
          {
            // A possible value that is not numeric throws NumberFormatException here. That
            // exception is not caught by this method.
            double l_possVal = Double.parseDouble(val);
            if(l_dVal == l_possVal)
            {
              isInPossValues = true;
              break;
            }
          }
        }
        else
        {
          /**
           * No possible values means any value is allowed
           */
          isInPossValues = true;
        }
        // Both bounds are inclusive. Example: with lower 1 and upper 10, 10 is accepted and 10.5
        // is not. The range is checked even when the value is in the possible values list.
        if(l_dVal < l_pd.getPropertyLower())
        {
          l_isOutOfRange = true;
        }
        if(l_dVal > l_pd.getPropertyUpper())
        {
          l_isOutOfRange = true;
        }
        /**
         * Evaluation at this stage
         * 
         * isInPossValues  l_isOutOfRange result
         * ---------------------------------------
         * true                   true    => false
         * true                   false   => true
         * false                  true    => false
         * false                  false   => false
         */
        return (isInPossValues && !l_isOutOfRange);
      }
      else if(DataType.STRING == l_pd.getPropertyDataType())
      {
        Vector<String> l_possVals = l_pd.getPropertyPossibleValues();
        if ((l_possVals!= null) && (l_possVals.size() > 0))
        {
          for(String val: l_possVals)
          {
            // String values are compared case-insensitively against the possible values.
            if(l_pValue.equalsIgnoreCase(val))
            {
              return true;
            }
          }
          return false;
        }
        else
        {
          /**
           * Looks like anything can go as a default
           */
          return true;
        }        
      }
      else
      {
        return true;
      }
      
      
      
    } catch (InvalidPropertyDefinitionException e)
    {
      e.printStackTrace();
    }
    
    // Reached only when the definition throws InvalidPropertyDefinitionException, so a broken
    // definition rejects the value.
    return false;
  }
}
