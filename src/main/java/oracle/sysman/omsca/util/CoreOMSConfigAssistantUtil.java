package oracle.sysman.omsca.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Helpers of the management service's configuration assistant.
 */
public class CoreOMSConfigAssistantUtil
{
  private static final String INSTANCE_MAPPING =
    "sysman" + File.separator + "config" + File.separator + "emInstanceMapping.properties";

  /**
   * Returns a property of a management service instance's emgc.properties. The Oracle home's
   * emInstanceMapping.properties names the emgc.properties file of each instance; the entry whose
   * key holds the instance name is taken, else the last one, as a home usually has one instance.
   *
   * @return the value, or null when the property is not set
   * @throws IOException when the mapping or the instance's properties can't be read
   */
  public static String getPropertyValue(String oracleHome, String omsName, String propName, Logger logger)
    throws IOException
  {
    File mapping = new File(oracleHome, INSTANCE_MAPPING);
    Properties instances = load(mapping);
    String emgcProps = null;
    for (Enumeration en = instances.propertyNames(); en.hasMoreElements(); )
    {
      String key = (String) en.nextElement();
      if (emgcProps == null || (omsName != null && key.contains(omsName)))
        emgcProps = instances.getProperty(key);
      if (omsName != null && key.contains(omsName))
        break;
    }
    if (emgcProps == null)
      throw new IOException("No management service instance is listed in " + mapping);
    if (logger != null)
      logger.fine("Reading " + propName + " of " + omsName + " from " + emgcProps);
    return load(new File(emgcProps)).getProperty(propName);
  }

  private static Properties load(File file) throws IOException
  {
    Properties props = new Properties();
    try (InputStream in = new FileInputStream(file))
    {
      props.load(in);
    }
    return props;
  }
}
