/*
 * Hands out JMX connections to a MAS server over RMI and keeps released ones in a small pool for
 * reuse. Host, port and admin credentials come from static fields that the setters change.
 * getMBeanServerConnection first reuses a pooled connection whose flag is false, and otherwise
 * opens a new one through getMBeanServerReal, which records its connector in s_connectors.
 * releaseMBeanServerConnection sets the flag back to false, or closes the connector once the pool
 * already holds ten unused connections.
 */
package oracle.sysman.emas.sdk.model.mas;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

@Deprecated
public class MasConnectionFactory
{
  /**
   * Read by the no-argument getMBeanServerReal whenever a new connection is opened, so changing
   * them affects only later connections and not ones already pooled.
   */
  private static String s_masServerName = "localhost";
  private static String s_masPort = "9999";
  private static String s_adminUser = "admin";
  private static String s_adminPw = "";

  /**
   * Joins host and port, giving "localhost:9999" with the defaults.
   */
  private static String getMasAddress()
  {
    return s_masServerName + ":" + s_masPort;
  }

  private static MBeanServerConnection getMBeanServerReal() throws IOException, MalformedURLException
  {
    return getMBeanServerReal(s_masServerName, s_masPort, s_adminUser, s_adminPw);
  }

  private static MBeanServerConnection getMBeanServerReal(final String masServer, final String masPort,
                                                          final String masUserName, final String masPw) throws IOException,
      MalformedURLException
  {
    String sURL = "/jndi/rmi://" + masServer + ":" + masPort + "/casserver";
    // the MBSURL system property overrides the default path
    sURL = System.getProperty("MBSURL", sURL);

    Hashtable<String, Object> env = new Hashtable<String, Object>();

    String[] credentials_11g = new String[] { masUserName, masPw };

    env.put("jmx.remote.credentials", credentials_11g);

    // A non-numeric port makes Integer.parseInt throw NumberFormatException, which is unchecked
    // and so falls outside the declared IOException.
    JMXServiceURL serviceUrl = new JMXServiceURL("rmi", masServer, Integer.parseInt(masPort), sURL);

    JMXConnector jmxConnector_11g = JMXConnectorFactory.connect(serviceUrl, env);
    jmxConnector_11g.connect();

    MBeanServerConnection conn = jmxConnector_11g.getMBeanServerConnection();
    // The connection cannot close itself, so its connector is kept here for the release method to
    // close when the pool is full.
    s_connectors.put(conn, jmxConnector_11g);
    return conn;
  }

  //connection pool part
  private static Map<MBeanServerConnection, Boolean>  s_connectionPool        = new HashMap<MBeanServerConnection, Boolean> ();
  private static Map<MBeanServerConnection, JMXConnector> s_connectors       = new HashMap<MBeanServerConnection, JMXConnector> ();
  /**
   * Counts pool entries whose flag is false; get decrements it and release increments it, which
   * keeps it equal to the number of idle entries.
   */
  private static int                                  s_numUnusedConnections  = 0;
  private static final int                            MAX_UNUSED_CONNECTIONS  = 10;
  /**
   * Create new connection or reuse existing one from connection pool
   *  
   * @return connection unused connection
   * @throws IOException
   * @throws MalformedURLException
   */
  public static synchronized MBeanServerConnection getMBeanServerConnection() throws IOException, MalformedURLException
  {
    MBeanServerConnection conn = null;
    // Takes the first idle entry in HashMap iteration order, so which idle connection is reused is
    // unspecified.
    for(Map.Entry<MBeanServerConnection, Boolean> entry : s_connectionPool.entrySet())
    {
      Boolean isConnUsed = entry.getValue ();
      if(Boolean.FALSE.equals (isConnUsed))
      {
        conn                  = entry.getKey ();
        s_connectionPool.put (conn, true);
        s_numUnusedConnections--;
        break;
      }
    }
    if(conn == null)
    {
      // A freshly opened connection is not entered in s_connectionPool until it is released.
      conn = getMBeanServerReal ();
    }
    
    return conn;
  }
  
  /**
   * Release connection when it is not used anymore (i.e. put it to pool, mark as unused)
   *  
   * @param conn MBeanServerConnection
   */
  public static synchronized void releaseMBeanServerConnection(MBeanServerConnection conn)
  {
    // A null argument is ignored, so the counter and both maps stay unchanged.
    if (conn == null)
      return;
    
    // At most 10 released connections are kept. Beyond that, the connection is dropped from the
    // map and its connector is closed.
    if(s_numUnusedConnections < MAX_UNUSED_CONNECTIONS)
    {
      //put connection to pool
      s_connectionPool.put (conn, false);
      s_numUnusedConnections++;
    }
    else
    {
      //remove connection from pool
      s_connectionPool.remove (conn);
      JMXConnector connector = s_connectors.remove (conn);
      if (connector != null)
      {
        try
        {
          connector.close ();
        }
        catch (IOException e)
        {
          // connection is discarded either way
        }
      }
    }
  }
  //end of connection pool part

  public static void main(final String[] args) throws Exception
  {
    System.out.println("MasConnectionFactory:list domains of Mas:");
    // Takes a connection from the pool and prints each MBean domain; it never releases that
    // connection.
    MBeanServerConnection connection = MasConnectionFactory.getMBeanServerConnection();

    String[] domains = connection.getDomains();

    for (int i = 0; i < domains.length; i++)
    {
      System.out.println(domains[i]);
    }

  }

  public static void setMasServerName(String masServerName)
  {
    s_masServerName = masServerName;
  }

  public static String getMasServerName()
  {
    return s_masServerName;
  }

  public static void setMasPort(String masPort)
  {
    s_masPort = masPort;
  }

  public static String getMasPort()
  {
    return s_masPort;
  }

  public static void setAdminUser(String adminUser)
  {
    s_adminUser = adminUser;
  }

  public static String getAdminUser()
  {
    return s_adminUser;
  }

  public static void setAdminPw(String adminPw)
  {
    s_adminPw = adminPw;
  }

  public static String getAdminPw()
  {
    return s_adminPw;
  }
}
