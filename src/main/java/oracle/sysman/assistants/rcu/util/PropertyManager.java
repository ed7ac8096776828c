package oracle.sysman.assistants.rcu.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * The assistant's settings and variables. Settings come from rcu.properties beside this class,
 * then from RCU_HOME/rcu/config/rcu.properties when that file exists; a system property of the
 * same name overrides both. Variables (%NAME% in scripts, queries and settings) start with
 * RCU_HOME and the settings, and are added to by the caller.
 */
public class PropertyManager
{
  private static final String PROPERTY_FILE = "rcu.properties";

  private static Properties s_properties = new Properties();

  private static HashMap<String, String> s_variables = new HashMap<String, String>();

  public static void initialize()
  {
    Properties props = new Properties();
    try (InputStream in = PropertyManager.class.getResourceAsStream(PROPERTY_FILE))
    {
      if (in != null)
        props.load(in);
    }
    catch (IOException e)
    {
      System.err.println("Error loading " + PROPERTY_FILE + ": " + e.getMessage());
    }
    File homeFile = new File(getRCUHome() + File.separator + "rcu" + File.separator + "config" + File.separator + PROPERTY_FILE);
    if (homeFile.isFile())
    {
      try (InputStream in = new FileInputStream(homeFile))
      {
        props.load(in);
      }
      catch (IOException e)
      {
        System.err.println("Error loading " + homeFile + ": " + e.getMessage());
      }
    }
    s_properties = props;
    for (String name : props.stringPropertyNames())
    {
      if (!s_variables.containsKey(name))
        s_variables.put(name, getProperty(name));
    }
  }

  public static void initializeVarMap()
  {
    s_variables = new HashMap<String, String>();
    s_variables.put("RCU_HOME", getRCUHome());
  }

  public static String getProperty(String key)
  {
    String value = System.getProperty(key);
    return value != null ? value : s_properties.getProperty(key);
  }

  /**
   * The value given for a setting outside the property files (a system property), or null.
   */
  public static String getOverrideRCUProperty(String key)
  {
    return System.getProperty(key);
  }

  public static void addVariables(String name, String value)
  {
    s_variables.put(name, value);
  }

  static String getVariable(String name)
  {
    return s_variables.get(name);
  }

  private static String getRCUHome()
  {
    String home = System.getProperty("RCU_HOME");
    return home != null ? home : System.getProperty("user.dir");
  }
}
