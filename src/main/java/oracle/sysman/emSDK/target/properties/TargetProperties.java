package oracle.sysman.emSDK.target.properties;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.eml.target.properties.TargetPropertiesUtil;

import org.apache.log4j.Category;

/**
 * Holds the property definitions of one target, target type or global set, as both the loaded list
 * and a map keyed by property name.
 */
public class TargetProperties
{
  private List<TargetPropertyDef> m_targetProps;
  private Map<String,String> m_propTableColMapping = new HashMap<String,String>();
  private Map<String, TargetPropertyDef> m_targetPropsAsMap = new HashMap<String, TargetPropertyDef>();
  private static final Category m_log = Category.getInstance(TargetProperties.class);
  private String m_targetName = null;
  private String m_targetType = null;
  
  public Map<String,TargetPropertyDef> getTargetPropertiesAsMap()
  {
    return m_targetPropsAsMap;
  }

  /**
   * Duplicate property names keep only the last definition in the map, while the list keeps them
   * all. A null list leaves the map empty and the getter then returns null.
   */
  private TargetProperties(String targetName, String targetType, List<TargetPropertyDef> props)
  {
    m_targetName = targetName;
    m_targetType = targetType;
    m_targetProps = props;
    m_targetPropsAsMap.clear();
    if(props!=null)
    {
      for (TargetPropertyDef tp : props)
      {
        m_targetPropsAsMap.put(tp.getPropertyName(), tp);
      }
    }
  }

  /**
   * Shorthand for the full overload with gtpOnly set to false.
   */
  public static TargetProperties getInstance(Connection conn,
                                             Locale locale, 
                                             String targetName, 
                                             String targetType,
                                             boolean systemPropsOnly
                                             ) throws SQLException
  {
    return getInstance(conn, locale, targetName,targetType, systemPropsOnly, false);
  }


  /**
   * Returns an TargetProperties object containing properties of a giving a target.
   * conn - valid EM repository connection
   * locale - locale of Client accessing the data
   * targetName - target Name of target
   * targetType - target type of target
   * systemPropsOnly - if target is null and this value set to TRUE, the formatted system
   *                   global tagrte properties definitions returned.
   *                   if target is null and this value set to FALSE, the formatted NON-system
   *                   global target properties definitions returned.
   *                   This param is ignores when target is non-null.
   */ 
  public static TargetProperties getInstance(Connection conn,
                                             Locale locale, 
                                             String targetName, 
                                             String targetType,
                                             boolean systemPropsOnly,
                                             boolean gtpOnly
                                             ) throws SQLException
  {
    TargetProperties gtp = null;
    List<TargetPropertyDef> props = null;
    try
    {
      // Only an SQLException is caught. It is logged at debug level and rethrown unchanged, so
      // callers see the same failure.
      props = TargetPropertiesUtil.getInstance(conn, locale, targetName, targetType, systemPropsOnly,gtpOnly);
      gtp = new TargetProperties(targetName, targetType, props);
      return gtp;
    }
    catch(SQLException sqle)
    {
      if(m_log.isDebugEnabled())
        m_log.debug("Error loading gtps target $"+targetName+
                    "$ targetType $"+targetType, sqle);
    	throw sqle;
    }
  }
  
  /**
   * Get all system properties applicable to all targets.
   */
  public static TargetProperties getInstance (Connection conn, Locale locale)
                                                  throws SQLException
  {
    // Null target name and type with systemPropsOnly true selects the system properties shared by
    // all targets.
    TargetProperties gtp = null;
    gtp = getInstance(conn, locale, null, null, true);
    return gtp;
  }

  /**
   * Get all system properties applicable to a targetType.
   */
  public static TargetProperties getInstance (Connection conn, Locale locale,
                                              String targetType, 
                                              boolean systemPropsOnly)
                                                  throws SQLException
  {
    // The target name is passed as null, so the result depends only on the target type and
    // systemPropsOnly.
    TargetProperties gtp = null;
    gtp = getInstance(conn, locale, null, targetType, systemPropsOnly);
    return gtp;
  }
  
  /**
   * Returns an TargetProperties object containing GLOBAL properties of a target.
   * conn - valid EM repository connection
   * locale - locale of Client accessing the data
   * targetName - target Name of target
   * targetType - target type of target
   */
  public static TargetProperties getGlobalTargetProperties(Connection conn,
                                                           Locale locale,
                                                           String targetName, 
                                                           String targetType)
                                                             throws SQLException
  {
    TargetProperties gtp = null;
    List<TargetPropertyDef> props = null;
    try
    {
      // systemPropsOnly is false and gtpOnly is true, so this always loads global properties.
      props = TargetPropertiesUtil.getInstance(conn, locale, targetName, targetType, false, true);
      gtp = new TargetProperties(targetName, targetType, props);
      return gtp;  
    }
    catch(SQLException sqle)
    {
      if(m_log.isDebugEnabled())
        m_log.debug("Error loading gtps target $"+targetName+
                    "$ targetType $"+targetType, sqle);
      throw sqle;
    }
  }

  /**
   * Returns  ALL DEFINED GLOBAL PROPERTIES of all target types
   */
  public static TargetProperties getGlobalTargetProperties(Connection conn, Locale locale) throws SQLException
  {
    TargetProperties gtp = null;
    // Null name and type load the global properties of every target type.
    gtp = getGlobalTargetProperties(conn, locale, null, null);
    return gtp;
  }

  private final String INSTANCE = "INSTANCE";

  /**
   * Saves the loaded list under the given name and type, which may differ from the ones it was
   * loaded with. Values changed on the definitions before this call are what get written.
   */
  public void save(Connection conn, String targetName, String targetType) throws SQLException
  {
    TargetPropertiesUtil.saveTargetProperties(conn, m_targetProps, targetName, targetType);
  }

  /**
   * Returns the live list, not a copy, so edits reach save().
   */
  public List<TargetPropertyDef> getTargetProperties()
  {
    return m_targetProps;
  }
}
