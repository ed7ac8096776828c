package oracle.sysman.emas.sdk.model.mas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Utility methods to make creating and reading MAS credentials easier.
 */
public class CredentialsUtils
{
  private static final String HIDDEN_CREDENTIAL_KEY = "__hidden_credential_key__";
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(CredentialsUtils.class);

  /**
   * Creates a credential in the supplied folder, setting the details to the supplied details
   *
   * @param conn
   * @param folderName
   * @param username
   * @param password
   */
  public static void createCredential(MBeanServerConnection conn, String folderName, String username, String password)
  {
    try
    {
      // Both operations go to the same credential store MBean, and "store" runs only after
      // "setPortableCredential" succeeds. Any failure, including an empty lookup, becomes an
      // EMSystemException that names the user.
      ObjectName credStore = getJpsCredentialStoreObjectName(conn);

      CompositeType pwdType = createPortablePasswordCredentialCompositeType();
      Map<String, String> credItems = new HashMap<String, String>();
      // These item names must match, one to one, the itemNames declared in
      // createPortablePasswordCredentialCompositeType, or CompositeDataSupport will reject the
      // map.
      credItems.put("name", username);
      credItems.put("password", password);
      credItems.put("expiry_time", null);
      credItems.put("description", null);
      credItems.put("type", "PortablePasswordCredential");
      // The username is the key as well as the name, so listing folders later returns usernames.
      credItems.put("key", username);
      CompositeData filterData = new CompositeDataSupport(pwdType, credItems);
      JMXUtil.invokeOperation(conn, credStore, "setPortableCredential", new Object[] { folderName, username, filterData },
                              new String[] { String.class.getName(), String.class.getName(), CompositeData.class.getName() });
      JMXUtil.invokeOperation(conn, credStore, "store", new Object[] {}, new String[] {});
    }
    catch (Exception e)
    {
      String msg = "Error creating credential " + username;
      LocalizedMessage lmsg = new LocalizedMessage(msg);
      throw new EMSystemException(MessageType.ERROR, lmsg, null, e);
    }
  }

  @SuppressWarnings( { "deprecation" })
  public static CompositeType createPortablePasswordCredentialCompositeType()
  {
    CompositeType paramType = null;

    try
    {
      // Order matters: itemTypes lines up with itemNames by position, so expiry_time is the DATE
      // item. The names are reused as descriptions.
      String[] itemNames = { "name", "password", "expiry_time", "description", "type", "key" };
      OpenType[] itemTypes =
          { SimpleType.STRING, SimpleType.STRING, SimpleType.DATE, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING };
      paramType = new CompositeType("oracle.security.jps.mas.mgmt.jmx.credstore.PortablePasswordCredential",
                                    "oracle.security.jps.mas.mgmt.jmx.credstore.PortablePasswordCredential", itemNames,
                                    itemNames, itemTypes);
    }
    catch (Exception e)
    {
      String msg = "Failed to create PortablePasswordCredential composite type ";
      s_log.error(msg, e);
      // The original exception is not passed on, only its cause, which may be null.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), e.getCause());
    }
    return paramType;
  }

  /***
   * Gets the list of folder names the credential store contains
   *
   * @param conn
   * @return array of strings containing folder names
   */
  public static String[] getCredentialFolderNames(MBeanServerConnection conn)
  {
    // On failure the error is logged and an empty array is returned rather than an exception
    // thrown.
    String[] folderNames = new String[0];
    try
    {
      ObjectName credStore = getJpsCredentialStoreObjectName(conn);

      folderNames = (String[]) JMXUtil.getAttributeValue(conn, credStore, "Aliases");
    }
    catch (Exception e)
    {
      String msg = "Failed to get the list of folders from the credential store";
      s_log.error(msg, e);
    }
    return folderNames;
  }

  /**
   * Gets a composite data type of credentials for supplied folder name.
   *
   * @param conn
   * @param folderName
   * @return the credential data, or <code>null</code> on failure
   */
  public static CompositeData getCredentialsCompositeDataForFolder(MBeanServerConnection conn, String folderName)
  {
    // On failure the error is only logged and null is returned, and callers must handle that.
    CompositeData credentialData = null;
    try
    {
      ObjectName credStore = getJpsCredentialStoreObjectName(conn);
      Object[] params = { folderName };
      credentialData =
          (CompositeData) JMXUtil
              .invokeOperation(conn, credStore, "getPortableCredentialMap", params, new String[] { String.class.getName() });
    }
    catch (Exception e)
    {
      String msg = "Failed to get the list of folders from the credential store";
      s_log.error(msg, e);
    }
    return credentialData;
  }

  /**
   * Gets the credentials for a supplied folder name.
   *
   * You should probably have already checked the folder exists before calling this
   *
   * @param conn
   *          MBeanServerConnection
   * @param folderName
   *          name of the folder in the jps credential store holding the credential information
   * @return List of credentials containing in the supplied folder name
   */
  public static ArrayList<String> getCredentialsListForFolder(MBeanServerConnection conn, String folderName)
  {
    ArrayList<String> credentialsList = new ArrayList<String>();
    CompositeData credentialData = getCredentialsCompositeDataForFolder(conn, folderName);

    if (credentialData != null)
    {
      CompositeData[] dataCredentials = (CompositeData[]) credentialData.get("credentials");
      for (CompositeData dataCred : dataCredentials)
      {
        String keyName = (String) dataCred.get("key");
        // Filter out hidden credentials
        if (!keyName.equals(HIDDEN_CREDENTIAL_KEY))
        {
          String keyType = (String) dataCred.get("type");
          if (keyType.equals("PortablePasswordCredential"))
          {
            credentialsList.add(keyName);
          }
        }
      }
    }
    return credentialsList;
  }

  /**
   * Work out the object name of the credential store
   *
   * @param conn
   * @return the object name of the credential store
   */
  public static ObjectName getJpsCredentialStoreObjectName(MBeanServerConnection conn)
  {
    Map<String, String> mapJpsConfig = new HashMap<String, String>();
    mapJpsConfig.put("type", "JpsCredentialStore");
    mapJpsConfig.put("exposedInterface", "JpsRoot");
    // The store is located by the domain "oracle.jps.config" with type JpsCredentialStore and
    // exposedInterface JpsRoot.
    ObjectName credStore = JMXUtil.queryObjectName(conn, "oracle.jps.config", mapJpsConfig);
    return credStore;

  }

  /**
   * Check to see if a credential exists
   *
   * @param conn
   *          MBeanServerConnection
   * @param folderName
   *          name of the folder containing credential
   * @param keyName
   *          Name of the credential key to check the existence off
   * @return whether the credential exists
   */

  @SuppressWarnings("boxing")
  public static boolean doesCredentialExist(MBeanServerConnection conn, String folderName, String keyName)
  {
    ObjectName credStore = getJpsCredentialStoreObjectName(conn);
    // Unboxing throws a NullPointerException if the operation returns null. Exceptions are not
    // caught here, unlike the other lookups.
    boolean exists =
        (Boolean) JMXUtil.invokeOperation(conn, credStore, "containsCredential", new Object[] { folderName, keyName },
                                          new String[] { String.class.getName(), String.class.getName() });
    return exists;
  }
}
