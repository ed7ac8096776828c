package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.conf.ConfigManager;

/**
 * Helpers of plug-in deployment to management servers.
 */
public final class EMPluginDeploymentUtil
{
  private EMPluginDeploymentUtil()
  {
  }

  /**
   * The GUID that stands for a management server in the plug-in inventory: the MD5 digest of its
   * unique name, as 32 upper-case hex digits.
   */
  public static String getGuidFromOMSName(String omsUniqueName)
  {
    try
    {
      byte[] digest = MessageDigest.getInstance("MD5").digest(omsUniqueName.getBytes(StandardCharsets.UTF_8));
      StringBuilder sb = new StringBuilder();
      for (byte b : digest)
        sb.append(String.format("%02X", b & 0xff));
      return sb.toString();
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The settings of this management server's emgc.properties: the one in the given instance home,
   * else the one ConfigManager names.
   */
  public static Map<String, String> getEmgcProperties(File oracleHome, String instanceHome) throws IOException
  {
    File file = (instanceHome != null) ? new File(instanceHome, "emgc.properties")
                                       : new File(ConfigManager.getEmgcPropertiesFile());
    Properties props = new Properties();
    InputStream in = new FileInputStream(file);
    try
    {
      props.load(in);
    }
    finally
    {
      in.close();
    }
    Map<String, String> map = new HashMap<String, String>();
    for (String name : props.stringPropertyNames())
      map.put(name, props.getProperty(name));
    return map;
  }
}
