package oracle.sysman.core.common.omsproperties;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.omsproperties.InvalidPropertyInstanceException;
import oracle.sysman.emSDK.omsproperties.OMSPropertiesUtil;
import oracle.sysman.emSDK.omsproperties.PropertyDefinition;
import oracle.sysman.emSDK.omsproperties.ScopeType;

/**
 * Where the repository keeps a property's value, and the defaults of the property definitions.
 */
public class OMSPropertyUtil
{
  /** The OMS id under which properties shared by all servers are kept. */
  public static final int GLOBAL_OMS_ID = -9999;

  /**
   * The OMS id under which the property's value is kept: the shared id for a global property and
   * for a logging property that a server may override, else the server's own id.
   */
  public static int getPropOmsID(String propName, int omsId, Connection conn) throws SQLException
  {
    PropertyDefinition pd = ManagePropertyDefinition.getInstance().getPropertyDefinition(conn, propName);
    if (pd != null)
    {
      if (pd.getPropertyScope() == ScopeType.GLOBAL)
        return GLOBAL_OMS_ID;
      if ("LOGGING".equals(pd.getPropertyModule()) && pd.getPropertyScope() == ScopeType.LOCAL_OVERRIDE_GLOBAL)
        return GLOBAL_OMS_ID;
    }
    return omsId;
  }

  /**
   * The same for the OMS of the instance home (its name in emgc.properties, its id in the
   * repository).
   */
  public static int getPropOmsID(String propName, String instHome, Connection conn) throws SQLException
  {
    return getPropOmsID(propName, OMSPropertiesUtil.getOmsIDForOmsName(conn, getOMSName(instHome)), conn);
  }

  /**
   * The default value of each defined property that has one, by property name.
   */
  public static Map<String, String> getPropertyDefaultValue(Connection conn) throws SQLException
  {
    Map<String, String> defaults = new HashMap<String, String>();
    try (PreparedStatement stmt = conn.prepareStatement(
           "SELECT PROPERTY_NAME, DEFAULT_VALUE FROM MGMT_OMS_PROPERTY_DEF WHERE DEFAULT_VALUE IS NOT NULL");
         ResultSet rs = stmt.executeQuery())
    {
      while (rs.next())
        defaults.put(rs.getString(1), rs.getString(2));
    }
    return defaults;
  }

  /** The property that names the OMS, in the instance's emgc.properties or emoms.properties. */
  public static final String OMS_NAME_PROP = "oracle.sysman.emSDK.svlt.ConsoleServerName";

  /**
   * The new name of each renamed property, by its old name.
   */
  public static Map<String, String> getOldNewPropertyMapping(Connection conn) throws SQLException
  {
    Map<String, String> names = new HashMap<String, String>();
    try (PreparedStatement stmt = conn.prepareStatement(
           "SELECT OLD_PROPERTY_NAME, PROPERTY_NAME FROM MGMT_OMS_PROPERTY_DEF WHERE OLD_PROPERTY_NAME IS NOT NULL");
         ResultSet rs = stmt.executeQuery())
    {
      while (rs.next())
        names.put(rs.getString(1), rs.getString(2));
    }
    return names;
  }

  /**
   * The name of the OMS of an instance home: from its emgc.properties, else from its
   * sysman/config/emoms.properties; null when neither names it.
   */
  public static String getOMSName(String instHome)
  {
    if (instHome == null)
      return null;
    String[] files = { "emgc.properties",
                       "sysman" + File.separator + "config" + File.separator + "emoms.properties" };
    for (String file : files)
    {
      Properties props = OMSPropertiesUtil.loadPropertiesFromFile(new File(instHome, file));
      String name = props == null ? null : props.getProperty(OMS_NAME_PROP);
      if (name != null && name.length() > 0)
        return name;
    }
    return null;
  }

  /**
   * Runs the Java validators that the property's definition names (class names, comma separated)
   * on the value; the first that refuses it throws. A validator that can't be loaded refuses the
   * value too.
   */
  public static void executeJavaValidators(Connection conn, Locale locale, String propName,
                                           String propValue, int omsId)
    throws InvalidPropertyInstanceException
  {
    PropertyDefinition pd;
    try
    {
      pd = ManagePropertyDefinition.getInstance().getPropertyDefinition(conn, propName);
    }
    catch (SQLException e)
    {
      throw new InvalidPropertyInstanceException(InvalidPropertyInstanceException.ERROR_SQL_EXEC_FAILED,
                                                 propName, e.getMessage());
    }
    if (!(pd instanceof oracle.sysman.core.common.omsproperties.PropertyDefinition))
      return;
    String validators = ((oracle.sysman.core.common.omsproperties.PropertyDefinition)pd).getJavaValidator();
    if (validators == null)
      return;
    for (String className : validators.split(","))
    {
      if (className.trim().length() == 0)
        continue;
      OMSPropertyValidator validator;
      try
      {
        validator = (OMSPropertyValidator)Class.forName(className.trim()).getDeclaredConstructor().newInstance();
      }
      catch (ReflectiveOperationException | ClassCastException e)
      {
        throw new InvalidPropertyInstanceException(InvalidPropertyInstanceException.INTERNAL_ERROR,
                                                   propName, "Java validator " + className.trim() + ": " + e);
      }
      validator.validate(conn, locale, propName, propValue, omsId);
    }
  }
}
