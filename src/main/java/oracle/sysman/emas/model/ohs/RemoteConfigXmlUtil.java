package oracle.sysman.emas.model.ohs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

/**
 * Gets the configuration xml file of (managed) weblogic server
 */
public class RemoteConfigXmlUtil
{
  private static final String USERNAME_KEY = "UserName=";
  private static final String PASSWORD_KEY = "password=";
  private static final String OUTPUT_HEADER = "CONFIG_FILE_CONTENT:";
  private static JMXConnector lastConnector = null;


  /**
   * Arguments are the JMX service URL, the MBean query name, the operation name and the file name,
   * in that order. The credentials come from the first two lines of standard input, not from the
   * arguments.
   */
  public static void main(String[] args)
  {
    try
    {
      String jmxServiceUrl = args[0];
      String mbeanName = args[1];
      String methodName = args[2];
      String fileName = args[3];

      // Read the UserName and Password from standard-in segregate based on key and
      // retrieve
      // the value.
      String username = "";
      String password = "";

      BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
      // Exactly two lines are read in either order. A missing line is null, and startsWith then
      // throws, which ends up in the catch.
      String[] secretProps = {in.readLine(), in.readLine()};
      for (int i = 0; i < secretProps.length; i++)
      {
        // Keys are case-sensitive and differ in case ("UserName=" versus "password="). An
        // unmatched line leaves that value empty.
        if (secretProps[i].startsWith(USERNAME_KEY))
        {
          username = secretProps[i].substring(USERNAME_KEY.length());
        }
        else if (secretProps[i].startsWith(PASSWORD_KEY))
        {
          password = secretProps[i].substring(PASSWORD_KEY.length());
        }
      }

      // Get connection to the administration server.
      MBeanServerConnection conn = getConnection(username, password, jmxServiceUrl);

      // Invoke the method to get the configuration xml
      String configXml = getConfigXml(conn, mbeanName, methodName, fileName);
      // The header always precedes the output, even on failure, so a reader of stdout can locate
      // the result by it.
      System.out.println(OUTPUT_HEADER);
      System.out.println(configXml);
    }
    catch (Exception e)
    {
      System.out.println(OUTPUT_HEADER);
      // Errors go to stdout after the same header, and the process still exits normally.
      System.out.println("dumpFileCollectionError " + e);
    }
    finally
    {
      if (lastConnector != null)
      {
        try
        {
          lastConnector.close();
        }
        catch (Exception e)
        {
        }
      }
    }
  }

  /**
   * Get MBean Connection
   * 
   * @param username
   * @param password
   * @param serviceUrl
   * @return
   * @throws Exception
   */

  public static MBeanServerConnection getConnection(String username, String password, String serviceUrl) throws Exception
  {
    JMXServiceURL serviceURL = new JMXServiceURL(serviceUrl);
    Hashtable h = new Hashtable();
    h.put(Context.SECURITY_PRINCIPAL, username);
    h.put(Context.SECURITY_CREDENTIALS, password);
    // Uses the WebLogic remote protocol provider, so the WebLogic client classes must be on the
    // classpath.
    h.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES, "weblogic.management.remote");
    JMXConnector connector = JMXConnectorFactory.connect(serviceURL, h);
    lastConnector = connector;
    // The connector stays open for the returned connection; main closes it when it is done.
    MBeanServerConnection connection = connector.getMBeanServerConnection();
    return connection;
  }

  /**
   * @param conn
   * @param genObjName
   * @param methodName
   * @param fileName
   * @return
   * @throws Exception
   */

  private static String getConfigXml(MBeanServerConnection conn, String genObjName, String methodName, String fileName)
                    throws Exception
  {

    ObjectName mbeanObject = getMBean(conn, genObjName);
    // The operation must take a single String argument and return a String.
    String configXml = (String)conn.invoke(mbeanObject, methodName, new Object[] {fileName},
                      new String[] {"java.lang.String"});
    return configXml;
  }

  /**
   * fetch the objectname of the first MBean matching the query, or null if none matches.
   * 
   * @param conn
   * @param queryObject
   * @return
   * @throws Exception
   */
  public static ObjectName getMBean(MBeanServerConnection conn, String queryObject) throws Exception
  {
    ObjectName queryObjectName = new ObjectName(queryObject);
    Set objectNames = conn.queryMBeans(queryObjectName, null);
    // The query may be a pattern. When several MBeans match, the first one in the set's iteration
    // order is used.
    if (objectNames.iterator().hasNext())
    {
      return ((ObjectInstance)objectNames.iterator().next()).getObjectName();
    }
    else
    {
      return null;
    }
  }
}
