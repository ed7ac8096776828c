package oracle.sysman.emai.model.sdp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.OpenDataException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emas.sdk.model.mas.CredentialsUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Helpers of the user messaging service's models: the user's right to change a target's
 * configuration, the application of a target, and the queues of the engine's message beans.
 */
public class SDPUtil
{
  /** The roles on the target that may change its configuration. */
  private static final String[] WRITE_CONFIG_ROLES = new String[] { "Admin", "ApplicationAdmin", "Operator" };

  /**
   * Whether the user holds a role on the target that may change its configuration; a failed
   * check is logged and counts as no.
   */
  public static boolean checkWriteConfigRole(String targetName, String targetType, Logger log)
  {
    try
    {
      return WLSCheckRoleUtil.checkTargetRole(targetName, targetType, WRITE_CONFIG_ROLES);
    }
    catch (Exception e)
    {
      log.severe("Could not check the configuration roles on " + targetName, e);
      return false;
    }
  }

  /** The text, or an empty one for null. */
  public static String deNull(String text)
  {
    return (text == null) ? "" : text;
  }

  /** The parts of the text between the separators, as they stand (empty ones kept). */
  public static String[] stringToArray(String text, char separator)
  {
    return text.split(java.util.regex.Pattern.quote(String.valueOf(separator)), -1);
  }

  /**
   * The application of a messaging target: the last part of its name
   * (/Farm/domain/server/usermessagingserver gives usermessagingserver).
   */
  public static String getAppName(String targetName)
  {
    return targetName.substring(targetName.lastIndexOf('/') + 1);
  }

  /**
   * The queues of the enabled ones of three message beans, each as CONNECTION_FACTORY:DESTINATION,
   * joined by ";".
   */
  public static String mergeQueuesInfo(boolean enableBean1, String dest1, String connFactory1,
                                       boolean enableBean2, String dest2, String connFactory2,
                                       boolean enableBean3, String dest3, String connFactory3)
  {
    StringBuilder queues = new StringBuilder();
    appendQueue(queues, enableBean1, dest1, connFactory1);
    appendQueue(queues, enableBean2, dest2, connFactory2);
    appendQueue(queues, enableBean3, dest3, connFactory3);
    return queues.toString();
  }

  private static void appendQueue(StringBuilder queues, boolean enabled, String dest, String connFactory)
  {
    if (!enabled)
      return;
    if (queues.length() > 0)
      queues.append(';');
    queues.append(deNull(connFactory)).append(':').append(deNull(dest));
  }

  /**
   * The keys of the password credentials in the folder of the credential store (its MBean
   * credStore) that begin with keyPrefix; none when the folder can't be read.
   */
  public static List<String> getCredentialsListForFolder(MBeanServerConnection conn, ObjectName credStore,
                                                         String folderName, String keyPrefix)
  {
    List<String> keys = new ArrayList<String>();
    CompositeData folder = null;
    try
    {
      folder = (CompositeData)JMXUtil.invokeOperation(conn, credStore, "getPortableCredentialMap",
                                                      new Object[] { folderName },
                                                      new String[] { String.class.getName() });
    }
    catch (Exception e)
    {
      return keys;
    }
    if (folder != null)
    {
      for (CompositeData credential : (CompositeData[])folder.get("credentials"))
      {
        String key = (String)credential.get("key");
        if (key.startsWith(keyPrefix) && "PortablePasswordCredential".equals(credential.get("type")))
          keys.add(key);
      }
    }
    return keys;
  }

  /**
   * Creates the password credential of the key in the credential store (its MBean credStore), in
   * the folder of the password's type, or replaces its password, and stores it.
   */
  public static void handlePasswordCreation(MBeanServerConnection conn, ObjectName credStore, String key,
                                            PasswordInfo password)
  {
    Map<String, String> items = new HashMap<String, String>();
    items.put("name", key);
    items.put("password", password.getPassword());
    items.put("expiry_time", null);
    items.put("description", null);
    items.put("type", "PortablePasswordCredential");
    items.put("key", key);
    CompositeData credential = null;
    try
    {
      credential = new CompositeDataSupport(CredentialsUtils.createPortablePasswordCredentialCompositeType(), items);
    }
    catch (OpenDataException e)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Error creating credential " + key), null, e);
    }
    JMXUtil.invokeOperation(conn, credStore, "setPortableCredential",
                            new Object[] { password.getType(), key, credential },
                            new String[] { String.class.getName(), String.class.getName(),
                                           CompositeData.class.getName() });
    JMXUtil.invokeOperation(conn, credStore, "store", new Object[] {}, new String[] {});
  }
}
