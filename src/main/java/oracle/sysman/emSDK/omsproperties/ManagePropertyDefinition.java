/*
 * Keeps one shared, in-memory cache of OMS property definitions read from the repository tables,
 * and writes definitions back through a stored procedure. getInstance hands out the shared object.
 * init, or a cache miss in getPropertyDefinition, runs a query whose rows getPropertyDefinitions
 * turns into definitions. Before reading those rows it bulk-loads functional area names,
 * enumerated possible values and change callbacks into maps, so each row is completed by map
 * lookups rather than extra queries. The name-keyed cache is guarded by m_lock, while the bulk
 * maps are rebuilt on every load under the object's own monitor. The deprecated add and modify
 * methods write to the repository first and update the cache only after that write succeeds.
 */
package oracle.sysman.emSDK.omsproperties;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.common.omsproperties.PropertyChangeCallback;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.resources.emSDK.oms.OmsErrMsgID;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.xml.sax.SAXException;

public class ManagePropertyDefinition
{  
  /**
   * Cache keyed by property name; every read and write of it goes through m_lock, and none of the
   * methods here remove entries from it.
   */
  private HashMap<String,PropertyDefinition> m_propDefs = new HashMap<String,PropertyDefinition>();
  public final static  String PROPERTY_DEF_TABLE      = "MGMT_OMS_PROPERTY_DEF";
  public final static  String PROPERTY_DEF_ENUM_TABLE = "MGMT_OMS_PROPERTY_ENUM";

  // Attributes of the Property Definition Table    
  public final static String PROP_DEF_ATTR_ID                  = "PROPERTY_ID"; 
  /**
   * getPropertyDefinitions reads each of these by column label, so a column renamed in the table
   * must be renamed here as well.
   */
  public final static String PROP_DEF_ATTR_NAME                = "PROPERTY_NAME"; 
  public final static String PROP_DEF_ATTR_DISPLAY_NAME        = "PROPERTY_DISPLAY_NAME"; 
  public final static String PROP_DEF_ATTR_DIS_NAME_NLSID      = "PROPERTY_DISPLAY_NAME_NLSID"; 
  public final static String PROP_DEF_ATTR_DESCRIPTION         = "DESCRIPTION"; 
  public final static String PROP_DEF_ATTR_MODULE              = "MODULE_NAME"; 
  public final static String PROP_DEF_ATTR_RESOURCE_BUNDLE     = "RESOURCE_BUNDLE"; 
  public final static String PROP_DEF_ATTR_GROUP_NAME          = "GROUP_NAME";
  public final static String PROP_DEF_ATTR_PROP_CHG_LIS        = "PROPERTY_CHANGE_LISTENER"; 
  public final static String PROP_DEF_ATTR_SCOPE               = "SCOPE"; 
  public final static String PROP_DEF_ATTR_DATA_TYPE           = "DATA_TYPE"; 
  public final static String PROP_DEF_ATTR_REQUIRE_RESTART     = "REQUIRE_RESTART"; 
  public final static String PROP_DEF_ATTR_CATEGORY            = "CATEGORY"; 
  public final static String PROP_DEF_ATTR_LOWER_RANGE         = "LOWER_RANGE"; 
  public final static String PROP_DEF_ATTR_UPPER_RANGE         = "UPPER_RANGE";
  public final static String PROP_DEF_ATTR_JAVA_VALIDATOR      = "JAVA_VALIDATOR";
  public final static String PROP_DEF_ATTR_VALUE               = "VALUE"; 
  
  /**
   * Column labels used only while building a definition from a row in getPropertyDefinitions.
   */
  private final static String PROP_DEF_ATTR_DESCRIPTION_NLSID     = "DESCRIPTION_NLSID";
  private final static String PROP_DEF_ATTR_FUNCTIONAL_CATEGORY   = "FUNCTIONAL_CATEGORY";
  private final static String PROP_DEF_ATTR_PLUGIN_ID             = "PLUGIN_ID";
  private final static String PROP_DEF_ATTR_ICON_FILE             = "ICON_FILE";
  private final static String PROP_DEF_ATTR_ICON_JAR_FILE         = "ICON_JAR_FILE";
  private final static String PROP_DEF_ATTR_TARGET_APP            = "TARGET_APP";
  private final static String PROP_DEF_ATTR_ALTERNATE_MOD_DESC    = "ALTERNATE_MOD_DESC";
  private final static String PROP_DEF_ATTR_ALTERNATE_MOD_DESC_NLSID = "ALTERNATE_MOD_DESC_NLSID";
  private final static String PROP_DEF_ATTR_IS_MODIFIABLE         = "IS_MODIFIABLE";
  private final static String PROP_DEF_ATTR_IS_HIDDEN             = "IS_HIDDEN";
  private final static String PROP_DEF_ATTR_DEFAULT_VALUE         = "DEFAULT_VALUE";
  
  /**
   * Maps a functional area id to its name; replaced by loadFunctionalCategory on every load and
   * null until the first load.
   */
  private Map<String, String> m_functionalCategories = null;
  /**
   * Maps a property id to its enumerated values, grouped by loadPossibleValues.
   */
  private Map<String, Vector<String>> m_possibleValues = null;
  /**
   * Maps a property id to its change callbacks in the order the rows were returned.
   */
  private Map<String, List<PropertyChangeCallback>> m_callbacks = null;
  
  /**
   * Fourteen placeholders that setPropDefInRepos binds in this order; position 14 takes the
   * possible-values collection or SQL NULL.
   */
  private final static String SQL_SET_PROP_DEF =
      "BEGIN EM_OMS_PROPERTIES.set_oms_property_definition(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); END;";
  /**
   * Database collection type used to pass the possible values to the stored procedure as one
   * string array.
   */
  public final static String PROP_DEF_ATTR_LARGE_STRING_ARRAY         = "SMP_EMD_LARGE_STRING_ARRAY"; 

  /**
   * Reads every row of the definition table; init uses it to fill the whole cache.
   */
  private final static String SQL_GET_PROP_DEF = 
  		                                           "SELECT * " +
  		                                           " FROM " + PROPERTY_DEF_TABLE;

  
  /**
   * Single-id lookup, used by getFunctionalCategory only when no bulk map has been loaded.
   */
  private final static String SQL_GET_PROP_DEF_FUNC_CATEGORY =
      "SELECT " + "NAME" + " FROM EM_FUNCTIONAL_AREAS " + " WHERE ID = ?";

  private final static String SQL_LOAD_PROP_DEF_FUNC_CATEGORY =
      "SELECT " + "ID, NAME" + " FROM EM_FUNCTIONAL_AREAS";

  /**
   * Per-property lookup, used by setPossibleValues only when m_possibleValues is null.
   */
  private final static String SQL_GET_PROP_DEF_POSSIBLE_VALUES =
      "SELECT " + "VALUE" + " FROM " + PROPERTY_DEF_ENUM_TABLE
          + " WHERE PROPERTY_ID = ?";

  /**
   * The ORDER BY is required. loadPossibleValues starts a new list whenever the id changes, so
   * rows for one id that are not adjacent would be split, and the later list would replace the
   * earlier one in the map.
   */
  private final static String SQL_LOAD_PROP_DEF_POSSIBLE_VALUES =
      "SELECT " + "PROPERTY_ID, VALUE" + " FROM " + PROPERTY_DEF_ENUM_TABLE
          + " ORDER BY PROPERTY_ID";
  
  private final static String SQL_GET_PROP_DEF_CBK =
      "SELECT * " + " FROM EM_OMS_PROP_CBK WHERE PROPERTY_ID = ?";

  /**
   * Ordered for the same reason as the possible-values query, since loadPropertyChangeCallbacks
   * groups rows by consecutive ids.
   */
  private final static String SQL_LOAD_PROP_DEF_CBK =
      "SELECT * " + " FROM EM_OMS_PROP_CBK ORDER BY PROPERTY_ID";  
  /**
   * SQL to get the property definition for a single property name
   */
  private final static String SQL_GET_PROP_DEF_FOR_NAME = 
                                           "SELECT * " +
                                           " FROM " + PROPERTY_DEF_TABLE + 
                                           " WHERE " + PROP_DEF_ATTR_NAME + " = ?";
  /**
   * SQL's to get the property name and value from Property Definitin Table.
   * The First SQL gets all the name - value pair from the tables
   * The second SQL gets Only One Property name value pair, when the property name
   * is passed to the query
   */
  private final static String SQL_GET_PROP_DEF_VALUE = 
  		                                           "SELECT " + PROP_DEF_ATTR_NAME  + " , " + PROP_DEF_ATTR_VALUE +
  		                                           " FROM " + PROPERTY_DEF_ENUM_TABLE + " , " + 
  		                                           PROPERTY_DEF_TABLE + 
  		                                           " WHERE " + PROPERTY_DEF_TABLE+"."+PROP_DEF_ATTR_ID + " = " + 
  		                                               PROPERTY_DEF_ENUM_TABLE+"."+PROP_DEF_ATTR_ID;
  
  /**
   * SQL To Get the property value given the Proeprty name
   */
  private final static String SQL_GET_PROP_DEF_VALUE_FOR_NAME = 
                                           "SELECT " + PROP_DEF_ATTR_NAME  + " , " + PROP_DEF_ATTR_VALUE +
                                           " FROM " + PROPERTY_DEF_ENUM_TABLE + " , " + 
                                           PROPERTY_DEF_TABLE + 
                                           " WHERE " + PROP_DEF_ATTR_NAME + " = ? "+" AND " + PROPERTY_DEF_TABLE+"."+PROP_DEF_ATTR_ID + " = " + 
                                               PROPERTY_DEF_ENUM_TABLE+"."+PROP_DEF_ATTR_ID;

  /**
   * Created lazily by getInstance; the field is public and not final.
   */
  public static ManagePropertyDefinition m_instance = null;
  private static Logger s_log = Logger.getLogger(ManagePropertyDefinition.class);
  /**
   * Guards m_propDefs only; the bulk maps and m_isInitialized are changed under this object's
   * monitor instead.
   */
  private Object m_lock = new Object();

  /**
   * Set by getPropertyDefinitions once at least one row has been built; init skips reloading only
   * when this is set and the cache is also non-empty.
   */
  private boolean m_isInitialized = false;
  //Singleton constructor
  protected ManagePropertyDefinition()
  {
  }

  /**
   * This method returns the instance of ManagePropertyDefinition
   * @return Instance of ManagePropertyDefinition
   */
  public synchronized static ManagePropertyDefinition getInstance()
  {
    // Because the method is static synchronized, two threads cannot both see null here and create
    // two instances.
    if (m_instance == null)
    {
      m_instance = new ManagePropertyDefinition();
    }
    return m_instance;
  }

  /**
   * This method initializes the property cache
   * @param  Connection
   * @throws SQLException
   */
  public synchronized void init(Connection l_conn) throws SQLException
  {
    // When the flag is set but the cache is empty, the full query runs again rather than
    // returning.
    if (m_isInitialized)
    {
      if (m_propDefs != null && m_propDefs.size() > 0)
      {
        // already initialized
        return;
      }
    }

    PreparedStatement l_stmt = null;
    try
    {
      l_stmt = l_conn.prepareStatement(SQL_GET_PROP_DEF);
      // This call also reloads all three bulk maps, and it closes the statement itself before the
      // finally block below runs.
      List<PropertyDefinition> props = getPropertyDefinitions(l_stmt, l_conn);
      synchronized (m_lock)
      {
        // Merges into the existing cache: a name already present is overwritten, and names missing
        // from the query result stay cached.
        for (PropertyDefinition prop : props)
        {
          m_propDefs.put(prop.getPropertyName(), prop);
        }
      }
    }
    finally
    {
      // Close the statement; the connection belongs to the caller
      JDBCUtil.close(l_stmt);
    }
  }

  /**
   * This method is to get the property definitions selected by the statement
   * @param   Statement
   * @throws  SQLException
   * @return  List
   */
  private List<PropertyDefinition> getPropertyDefinitions(PreparedStatement l_stmt, Connection conn) throws SQLException
  {
    ResultSet l_result = null;
    List<PropertyDefinition> retVal = new ArrayList<PropertyDefinition>();
    try
    {
      // The three bulk maps are rebuilt on every call, so even a single-name lookup through
      // getPropertyDefinition reads the whole functional area, enum and callback tables.
      l_result = l_stmt.executeQuery();
      loadFunctionalCategory(conn);
      loadPossibleValues(conn);
      loadPropertyChangeCallbacks(conn);
      while (l_result.next())
      {
        oracle.sysman.core.common.omsproperties.PropertyDefinition l_pd;
        try
        {
          l_pd = new oracle.sysman.core.common.omsproperties.PropertyDefinition(l_result.getString(PROP_DEF_ATTR_NAME));
          l_pd.setPropertyId(l_result.getString(PROP_DEF_ATTR_ID));
          l_pd.setPropertyDisplayName(l_result.getString(PROP_DEF_ATTR_DISPLAY_NAME));
          l_pd.setPropertyDisplayNameNlsId(l_result.getString(PROP_DEF_ATTR_DIS_NAME_NLSID));
          l_pd.setPropertyDescription(l_result.getString(PROP_DEF_ATTR_DESCRIPTION));
          // A null or all-blank module name is left unset rather than stored as an empty string.
          String l_moduleName = l_result.getString(PROP_DEF_ATTR_MODULE);
          if(l_moduleName != null && l_moduleName.trim().length() > 0)
          {
            l_pd.setPropertyModule(l_moduleName);
          }
          l_pd.setPropertyResBundle(l_result.getString(PROP_DEF_ATTR_RESOURCE_BUNDLE));
          // getInt returns 0 for a SQL NULL, so a null scope, type, restart or category column
          // reaches these converters as 0.
          l_pd.setPropertyScope(ScopeType.getScopeType(l_result.getInt(PROP_DEF_ATTR_SCOPE)));
          l_pd.setPropertyDataType(DataType.getDataType(l_result.getInt(PROP_DEF_ATTR_DATA_TYPE)));
          l_pd.setPropertyRestartType(RestartType.getRestartType(l_result.getInt(PROP_DEF_ATTR_REQUIRE_RESTART)));
          l_pd.setPropertyCatType(CategoryType.getCategoryType(l_result.getInt(PROP_DEF_ATTR_CATEGORY)));
          // Bounds are read only for NUMBER properties. An empty bound becomes open, e.g. a null
          // LOWER_RANGE with UPPER_RANGE "100" gives the range negative infinity to 100.0.
          if (l_pd.getPropertyDataType() == DataType.NUMBER)
          {
            l_pd.setPropertyLower(getRange(l_result.getString(PROP_DEF_ATTR_LOWER_RANGE), Double.NEGATIVE_INFINITY));
            l_pd.setPropertyUpper(getRange(l_result.getString(PROP_DEF_ATTR_UPPER_RANGE), Double.POSITIVE_INFINITY));
          }
          //set functional category and related stuff
          l_pd.setDescriptionNlsId(l_result.getString(PROP_DEF_ATTR_DESCRIPTION_NLSID));
          // Turns the stored functional area id into its name through the bulk map; an id with no
          // matching area gives null.
          l_pd.setFunctionalCategory(getFunctionalCategory(l_result.getString(PROP_DEF_ATTR_FUNCTIONAL_CATEGORY), conn));
          String pluginId = l_result.getString(PROP_DEF_ATTR_PLUGIN_ID);
          if (pluginId != null)
          {
            l_pd.setPluginId(pluginId);
          }
          l_pd.setIconFile(l_result.getString(PROP_DEF_ATTR_ICON_FILE));
          l_pd.setIconJarFile(l_result.getString(PROP_DEF_ATTR_ICON_JAR_FILE));
          // The numeric target is turned into a label; see getTargetAppString for the mapping.
          l_pd.setTargetApp(getTargetAppString(l_result.getInt(PROP_DEF_ATTR_TARGET_APP)));
          l_pd.setAlternateModifyDesc(l_result.getString(PROP_DEF_ATTR_ALTERNATE_MOD_DESC));
          l_pd.setAlternateModifyDescNlsId(l_result.getString(PROP_DEF_ATTR_ALTERNATE_MOD_DESC_NLSID));
          // Only a stored 1 counts as true, so NULL (read as 0) means not modifiable and not
          // hidden.
          l_pd.setIsModifiable(getBooleanValue(l_result.getInt(PROP_DEF_ATTR_IS_MODIFIABLE)));
          l_pd.setIsHidden(getBooleanValue(l_result.getInt(PROP_DEF_ATTR_IS_HIDDEN)));
          l_pd.setDefaultValue(l_result.getString(PROP_DEF_ATTR_DEFAULT_VALUE));
          l_pd.setJavaValidator(l_result.getString(PROP_DEF_ATTR_JAVA_VALIDATOR));
          // Possible values and callbacks are matched by property id, not by name, so the id must
          // be set before these two calls.
          setPossibleValues(l_pd, conn);
          setPropertyChangeCallbacks(l_pd, conn);
          retVal.add(l_pd);
        }
        catch (InvalidPropertyDefinitionException ie)
        {
          // A row that fails validation is printed and skipped; it does not set m_isInitialized,
          // and the remaining rows still load.
          ie.printStackTrace();
          continue ;
        }
        // Reached only after a row was added, because the catch block continues past it.
        m_isInitialized = true;
      }
    }
    finally
    {
      JDBCUtil.close(l_result);
      JDBCUtil.close(l_stmt);
    }

    return retVal;
  }

  /** 
   * Thie methos is to get single property def for the name
   * @param l_conn
   * @param l_propName
   * @return 
   * @throws SQLException
   */
  public PropertyDefinition getPropertyDefinition(Connection l_conn, String l_propName)
      throws SQLException
  {
    PropertyDefinition l_pd = null;
    
    synchronized (m_lock)
    {
      // A cache hit returns at once without touching the database.
      if (m_propDefs != null && m_propDefs.size() > 0)
      {
        l_pd = m_propDefs.get(l_propName);
      }
    }
    if (l_pd != null)
    {
      return l_pd;
    }
    PreparedStatement l_stmt = null;
    try
    {
      l_stmt = l_conn.prepareStatement(SQL_GET_PROP_DEF_FOR_NAME);
      l_stmt.setString(1, l_propName);
      List<PropertyDefinition> l;
      // Serialises with init and the synchronized writers, because a load replaces the shared bulk
      // maps and sets m_isInitialized.
      synchronized (this)
      {
        l = getPropertyDefinitions(l_stmt, l_conn);
      }
      // A definition found here is returned but not put into the cache, so the next call for the
      // same name queries again; an unknown name yields null.
      if (l.size() > 0)
      {
        l_pd = l.get(0);
      }
    }
    finally
    {
      JDBCUtil.close(l_stmt);
    }
    return l_pd;
  } 
  
  /**
   * Writes one definition through the stored procedure; the cache is left to the callers.
   */
  private void setPropDefInRepos(Connection l_conn, PropertyDefinition l_pd)
      throws InvalidPropertyDefinitionException
  {
    // A null connection is reported as EMS6002 before any statement is built.
    if (l_conn == null)
    {
      throw new InvalidPropertyDefinitionException(OmsErrMsgID.EMS6002, 1, l_pd);
    }
    OracleCallableStatement l_stmt = null ;
    try
    {
      ARRAY l_possibleValuesArr = null;
      String[] l_arr = l_pd.getPossibleValuesStringArray(); 
      // A null or empty possible-values array leaves the ARRAY null, so parameter 14 is bound as
      // SQL NULL.
      if (l_arr != null && l_arr.length > 0 )
      {
        ArrayDescriptor l_arrayDescString = ArrayDescriptor.createDescriptor(
            ManagePropertyDefinition.PROP_DEF_ATTR_LARGE_STRING_ARRAY, l_conn);
        l_possibleValuesArr = new ARRAY(l_arrayDescString, l_conn, l_arr);
      }
      l_stmt = (OracleCallableStatement)l_conn.prepareCall(
          ManagePropertyDefinition.SQL_SET_PROP_DEF);
      l_stmt.setString(1, l_pd.getPropertyName());
      l_stmt.setString(2, l_pd.getPropertyDisplayName());
      l_stmt.setString(3, l_pd.getPropertyDisplayNameNlsId());
      l_stmt.setString(4, l_pd.getPropertyDescription());
      l_stmt.setString(5, l_pd.getPropertyModule());
      l_stmt.setString(6, l_pd.getPropertyResBundle());
      l_stmt.setString(7, l_pd.getPropertyChangeListener());
      l_stmt.setInt(8, l_pd.getPropertyScope().getValue());
      l_stmt.setInt(9, l_pd.getPropertyDataType().getValue());
      l_stmt.setInt(10, l_pd.getPropertyRestartType().getValue());
      l_stmt.setInt(11, l_pd.getPropertyCatType().getValue());
      // Range bounds are sent only for NUMBER properties; every other type sends 0 for both.
      l_stmt.setDouble(12, l_pd.getPropertyDataType() == DataType.NUMBER ? l_pd.getPropertyLower() : 0);
      l_stmt.setDouble(13, l_pd.getPropertyDataType() == DataType.NUMBER ? l_pd.getPropertyUpper() : 0);
      if ( l_possibleValuesArr != null )
      {
        l_stmt.setARRAY(14, l_possibleValuesArr);
      }
      else
      {
        l_stmt.setNull(14, Types.ARRAY);
      }
      l_stmt.execute();
      
    }
    catch (SQLException e)
    {
      // Any SQL failure becomes EMS6003 carrying the property name, and the statement is still
      // closed in the finally block.
      e.printStackTrace();
      throw new InvalidPropertyDefinitionException(OmsErrMsgID.EMS6003, 6, l_pd.getPropertyName());
    }
    finally 
    {
      JDBCUtil.close(l_stmt);
    }
    
  }

  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public synchronized void addPropertyDefinition(Connection l_conn, PropertyDefinition l_pDef)
      throws InvalidPropertyDefinitionException
  {
    // A null definition or a definition without a name is rejected before any database work.
    if (l_pDef == null || l_pDef.getPropertyName() == null)
    {
      throw new InvalidPropertyDefinitionException(
          OmsErrMsgID.EMS6004, 4, l_pDef);
    }
    
    // Repository first: if the write throws, the cache keeps its previous entry.
    setPropDefInRepos(l_conn, l_pDef);
    
    synchronized (m_lock)
    {
      m_propDefs.put(l_pDef.getPropertyName(), l_pDef);
    }
  }

  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public void addPropertyDefinition(Connection l_conn, Vector<PropertyDefinition> l_pDefs)
      throws InvalidPropertyDefinitionException
  { 
    if (l_pDefs == null)
    {
      throw new InvalidPropertyDefinitionException(
          OmsErrMsgID.EMS6004, 4, l_pDefs);
    }
    
    // Definitions are added one at a time. The first failure stops the loop, and the definitions
    // before it stay written and cached.
    for ( int i=0;i < l_pDefs.size();i++)
    {
      PropertyDefinition l_pd = l_pDefs.elementAt(i);
      addPropertyDefinition(l_conn,l_pd);
    }
  }

  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public synchronized void modifyPropertyDefinition(Connection l_conn, PropertyDefinition l_pDef)
      throws InvalidPropertyDefinitionException
  {
    if (l_pDef == null || l_pDef.getPropertyName() == null)
    {
      throw new InvalidPropertyDefinitionException(
          OmsErrMsgID.EMS6004, 4);
    }
    synchronized (m_lock)
    {
      // Only names already in the cache can be modified. A name that exists in the repository but
      // has not been loaded yet is rejected with EMS6005.
      if (m_propDefs.get(l_pDef.getPropertyName()) == null)
      {
        throw new InvalidPropertyDefinitionException(
            OmsErrMsgID.EMS6005, 5, l_pDef.getPropertyName());
      }
      // The database write runs while m_lock is held, so cache readers wait for it to finish.
      setPropDefInRepos(l_conn, l_pDef);
      m_propDefs.put(l_pDef.getPropertyName(), l_pDef);
    }
  }
 
  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public void modifyPropertyDefinition(Connection l_conn, Vector<PropertyDefinition> l_pDefs)
      throws InvalidPropertyDefinitionException
  {
    if (l_pDefs == null)
    {
      throw new InvalidPropertyDefinitionException(
          OmsErrMsgID.EMS6004, 4);
    }
    
    // Same partial-failure behaviour as the add overload: the loop stops at the first definition
    // that throws.
    for ( int i=0;i < l_pDefs.size();i++)
    {
      PropertyDefinition l_pd = l_pDefs.elementAt(i);
      modifyPropertyDefinition(l_conn,l_pd);
    }
  }

  /**
   * Add property definitions from file into Property Definitions
   * @param  Connection object
   * @param  filename
   * @throws InvalidPropertyDefinitionException
   */

  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public void addPropertyDefinition(Connection l_conn, String l_file) throws InvalidPropertyDefinitionException
  {
    // A null or empty path fails with EMS6006 before any parsing.
    if (l_file == null || l_file.length() <= 0)
    {
      throw new InvalidPropertyDefinitionException(OmsErrMsgID.EMS6006, 2, l_file);
    }
    try
    {
      // Parses the whole file first, then hands the parsed definitions to the Vector overload; SAX
      // and I/O errors both surface as EMS6007.
      XMLPropDefParser l_propParser = new XMLPropDefParser();
      l_propParser.parseXMLFile(l_file);
      addPropertyDefinition(l_conn, l_propParser.getPropertyDefinitions());
    }
    catch (SAXException se)
    {
      se.printStackTrace();
      throw new InvalidPropertyDefinitionException(OmsErrMsgID.EMS6007, 3, l_file);
    }
    catch (IOException ioe)
    {
      ioe.printStackTrace();
      throw new InvalidPropertyDefinitionException(OmsErrMsgID.EMS6007, 3, l_file);
    }
  }

  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public void modifyPropertyDefinition(Connection l_conn, String l_file) throws InvalidPropertyDefinitionException
  {
    if (l_file == null || l_file.length() <= 0)
    {
      throw new InvalidPropertyDefinitionException(OmsErrMsgID.EMS6006, 2, l_file);
    }
    try
    {
      // Same flow as the file-based add, but each parsed definition must already be cached to be
      // modified.
      XMLPropDefParser l_propParser = new XMLPropDefParser();
      l_propParser.parseXMLFile(l_file);
      modifyPropertyDefinition(l_conn, l_propParser.getPropertyDefinitions());
    }
    catch (SAXException se)
    {
      se.printStackTrace();
      throw new InvalidPropertyDefinitionException(OmsErrMsgID.EMS6007, 3, l_file);
    }
    catch (IOException ioe)
    {
      ioe.printStackTrace();
      throw new InvalidPropertyDefinitionException(OmsErrMsgID.EMS6007, 3, l_file);
    }
  }

  /**
  * Find if the property name is really present in the repository or not
  * @param prop name - property name
  * @return  PropertyDefinition - returns property definition for the property name if available
  *                             - else, null 
  */
  public PropertyDefinition getPropertyDefinition(String l_propName)
  {
    ConnectionService csvc = null;
    Connection conn = null;
    PropertyDefinition l_pDef = null;
    try
    {
      // A private connection is opened for this lookup and closed in the finally block; with no
      // connection service the result is null.
      csvc = ConnectionService.getInstance();

      if (csvc != null)
      {
        conn = csvc.getPrivateConnection();
        l_pDef = getPropertyDefinition(conn, l_propName);
      }
    }
    catch (SQLException sq)
    {
      //When a exception occurs getPropertyDefinition returns the NULL to the consumer of API.
      s_log.severe("Exception occurred in getPropertyDefinition " + "Prop name" + l_propName + " Exception message " +sq.getMessage(),sq);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    return l_pDef;
  }

  /**
   * This method returns the number of elements registered
   * @return  int - number of elements in hash map
   */
  public int numberOfElements()
  {
    // Returns 0 before any load, and after a load whose rows all failed validation.
    int size;
    synchronized (m_lock)
    {
      size = m_propDefs.size();
    }
    return size;
  }
  
  /**
   * A null or blank value gives the default, but unparsable text leaves 0. For example, "abc"
   * gives 0.0, and " 7 " gives 7.0 because Double.valueOf trims surrounding whitespace.
   */
  private double getRange(String val, double defaultValue)
  {
    double ret = 0;
    if (val == null || val.trim().length() == 0)
    {
      ret = defaultValue;
    }
    else
    {
      try
      {
        ret = Double.valueOf(val);
      }
      catch (NumberFormatException e) {}
    }
    return ret;
  }
  
  private void loadFunctionalCategory(Connection conn)  throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // The map is assigned before the query runs, so if loading fails part-way
    // getFunctionalCategory still uses this partial map instead of its per-id query.
    m_functionalCategories = new ConcurrentHashMap<String, String>();
    try
    {
      pstmt = conn.prepareStatement(SQL_LOAD_PROP_DEF_FUNC_CATEGORY);
      rs = pstmt.executeQuery();
      while(rs.next())
      {
        String funcId = rs.getString(1);
        String funcName = rs.getString(2);
        // Rows with a null id or name are skipped, since ConcurrentHashMap rejects null keys and
        // values.
        if (funcId != null && funcName != null)
        {
          m_functionalCategories.put(rs.getString(1), rs.getString(2));
        }    
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }
  }
  
  private String getFunctionalCategory(String functionalCategory, Connection conn) throws SQLException
  {
    if (functionalCategory == null)
    {
      return null;
    }
    // Once a map is present the answer comes only from it, with no query; an id missing from the
    // map gives null.
    if (m_functionalCategories != null)
    {
      return m_functionalCategories.get(functionalCategory);
    }
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      pstmt = conn.prepareStatement(SQL_GET_PROP_DEF_FUNC_CATEGORY);
      pstmt.setString(1, functionalCategory);
      rs = pstmt.executeQuery();
      // No matching functional area row gives null.
      if (!rs.next())
      {
        return null;
      }
      return rs.getString(1);
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }
  }
  
  private String getTargetAppString(int appType)
  {
    String targetApp = null;
    // For example, 2 gives "console", 4 gives "pbs", and any other value, including 0 from a NULL
    // column, gives "both".
    switch (appType)
    {
      case 2:
        targetApp = "console";
        break;
      case 4:
        targetApp = "pbs";
        break;
      default:
        targetApp = "both";
    }
    return targetApp;
  }
  
  private boolean getBooleanValue(int val)
  {
    // For example, 0, 2 and -1 all give false.
    if ( val == 1)
    {
      return true;
    }
    return false;
  }
  
  private void loadPossibleValues(Connection conn) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    m_possibleValues = new ConcurrentHashMap<String, Vector<String>>();
    try
    {
      Vector<String> values = null;
      pstmt = conn.prepareStatement(SQL_LOAD_PROP_DEF_POSSIBLE_VALUES);
      rs = pstmt.executeQuery();
      // Groups consecutive rows by id: the rows (A,x), (A,y), (B,z) give A=[x,y] and B=[z].
      String lastPropId = "";
      while(rs.next())
      {
        String propId = rs.getString(1);
        String possibleVal = rs.getString(2);
        if (!lastPropId.equals(propId))
        {
          values = new Vector<String>();
          m_possibleValues.put(propId, values);
        }
        values.add(possibleVal);
        lastPropId = propId;
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }
  }
  
  private void setPossibleValues(oracle.sysman.core.common.omsproperties.PropertyDefinition pd, Connection conn) throws SQLException
  {
    // With the bulk map loaded, a property that has no enum rows gets null here rather than an
    // empty list.
    if (m_possibleValues != null)
    {
      pd.setPropertyPossibleValues(m_possibleValues.get(pd.getPropertyId()));
      return;
    }
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      // Per-property fallback, which adds each returned value to the definition one at a time.
      pstmt = conn.prepareStatement (SQL_GET_PROP_DEF_POSSIBLE_VALUES);
      pstmt.setString(1, pd.getPropertyId());
      rs = pstmt.executeQuery();
      while(rs.next())
      {
        pd.addPropertyPossibleValue(rs.getString(1));
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    } 
  }
  
  private void loadPropertyChangeCallbacks(Connection conn) throws SQLException
  {
    m_callbacks = new ConcurrentHashMap<String, List<PropertyChangeCallback>> ();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      List<PropertyChangeCallback> cbks = null;
      pstmt = conn.prepareStatement(SQL_LOAD_PROP_DEF_CBK);
      rs = pstmt.executeQuery();
      // Grouped the same way as loadPossibleValues; within one id, callbacks keep the order in
      // which their rows are returned.
      String lastPropId = "";
      while(rs.next())
      {
        String propId = rs.getString("PROPERTY_ID");
        PropertyChangeCallback cbk = new PropertyChangeCallback
        (
         rs.getString("CBK_NAME"),
         rs.getString("CBK_TYPE"),
         rs.getString("CBK_CONTEXT"),
         rs.getString("CBK_DESC"),
         rs.getInt("CBK_WEIGHTAGE")
        );
        if (!lastPropId.equals(propId))
        {
          cbks = new ArrayList<PropertyChangeCallback>();
          m_callbacks.put(propId, cbks);
        }
        cbks.add(cbk);
        lastPropId = propId;
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }
  }
  
  private void setPropertyChangeCallbacks(oracle.sysman.core.common.omsproperties.PropertyDefinition pd, Connection conn) throws SQLException
  {
    // With the bulk map loaded, a property that has no callback rows gets null here.
    if (m_callbacks != null)
    {
      pd.setPropertyChangeCallbacks(m_callbacks.get(pd.getPropertyId()));
      return;
    }
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      pstmt = conn.prepareStatement (SQL_GET_PROP_DEF_CBK);
      pstmt.setString(1, pd.getPropertyId());
      rs = pstmt.executeQuery();
      // Fallback path: each callback row is built exactly as in the bulk load and appended to the
      // definition.
      while(rs.next())
      {
        PropertyChangeCallback cbk = new PropertyChangeCallback
        (
         rs.getString("CBK_NAME"),
         rs.getString("CBK_TYPE"),
         rs.getString("CBK_CONTEXT"),
         rs.getString("CBK_DESC"),
         rs.getInt("CBK_WEIGHTAGE")
        );
        pd.addPropertyChangeCallback(cbk);
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }
  }
  
}
