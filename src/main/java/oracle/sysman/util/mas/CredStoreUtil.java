package oracle.sysman.util.mas;

import java.io.IOException;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

/**
 * Reads and writes credentials of the application server's credential store through its MBean
 * (com.oracle.jps:type=JpsCredentialStore), over a connection to the server's MBean server; a
 * credential is named by its map and its key.
 */
public class CredStoreUtil
{
  private static final String CRED_STORE_MBEAN_QUERY = "com.oracle.jps:type=JpsCredentialStore,*";

  private static final String[] MAP_KEY_SIGNATURE = { String.class.getName(), String.class.getName() };

  public static boolean containsCredential(MBeanServerConnection mbsConn, String mapName, String keyName)
    throws JMException, IOException
  {
    return Boolean.TRUE.equals(mbsConn.invoke(getCredStore(mbsConn), "containsCredential",
                                              new Object[] { mapName, keyName }, MAP_KEY_SIGNATURE));
  }

  public static void deleteCredential(MBeanServerConnection mbsConn, String mapName, String keyName)
    throws JMException, IOException
  {
    mbsConn.invoke(getCredStore(mbsConn), "deleteCredential", new Object[] { mapName, keyName }, MAP_KEY_SIGNATURE);
  }

  /** Stores the object as the generic credential of the map and key, with its description. */
  public static void setGenericCredential(MBeanServerConnection mbsConn, String mapName, String keyName,
                                          Object cred, String desc)
    throws JMException, IOException
  {
    mbsConn.invoke(getCredStore(mbsConn), "setGenericCredential",
                   new Object[] { mapName, keyName, cred, desc },
                   new String[] { String.class.getName(), String.class.getName(), Object.class.getName(),
                                  String.class.getName() });
  }

  /** The generic credential of the map and key; null when there is none. */
  public static Object getGenericCredential(MBeanServerConnection mbsConn, String mapName, String keyName)
    throws JMException, IOException
  {
    return mbsConn.invoke(getCredStore(mbsConn), "getGenericCredential", new Object[] { mapName, keyName },
                          MAP_KEY_SIGNATURE);
  }

  private static ObjectName getCredStore(MBeanServerConnection mbsConn)
    throws JMException, IOException
  {
    Set<ObjectName> names = mbsConn.queryNames(new ObjectName(CRED_STORE_MBEAN_QUERY), null);
    if (names.isEmpty())
      throw new InstanceNotFoundException(CRED_STORE_MBEAN_QUERY);
    return names.iterator().next();
  }
}
