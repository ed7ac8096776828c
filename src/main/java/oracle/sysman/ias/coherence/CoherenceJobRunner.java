package oracle.sysman.ias.coherence;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * The Java job that the console sends to an agent to run one operation on the MBeans of a
 * Coherence cluster:
 * <pre>
 *   CoherenceJobRunner TARGET_PROPERTIES OBJECT_NAME [OPERATION_TYPE] OPERATION [TYPE VALUE]...
 * </pre>
 * TARGET_PROPERTIES are '#'-separated key=value pairs (host, port, serviceURL, protocol,
 * service); the user name and password come on the standard input, one a line. OBJECT_NAME may
 * be a pattern: the operation runs on each MBean it names. Each result is printed between
 * {@link #RESULT_DELIMITER}s, and the run ends with the line OK; a failure prints
 * {@link #ERROR_DELIMITER}, the message, and exits 1.
 */
public class CoherenceJobRunner
{
  public static final String TARGET_HOST_PROPERTY = "host";
  public static final String TARGET_PORT_PROPERTY = "port";
  public static final String TARGET_SERVICEURL_PROPERTY = "serviceURL";
  public static final String TARGET_USERNAME_PROPERTY = "username";
  public static final String TARGET_PASSWORD_PROPERTY = "password";
  public static final String TARGET_PROTOCOL_PROPERTY = "protocol";
  public static final String TARGET_SERVICE_PROPERTY = "service";
  public static final String TARGET_SSLTRUSTSTRORE_PROPERTY = "sslTrustStore";
  public static final String TARGET_SSLTRUSTSTOREPASSWORD_PROPERTY = "sslTrustStorePassword";

  public static final String OPERATION_RESET = "reset";
  public static final String OPERATION_SHUTDOWN = "shutdown";
  public static final String OPERATION_START = "start";
  public static final String OPERATION_SETATTRIBUTE = "setAttribute";
  public static final String OPERATION_CLOSECONNECTION = "closeConnection";
  public static final String OPERATION_INVOKE = "invoke";

  static final String RESULT_DELIMITER = "#result_delimiter#";
  static final String ERROR_DELIMITER = "#error_message_delimiter#";

  public static void main(String[] args)
  {
    if (args.length < 3)
    {
      System.out.println(ERROR_DELIMITER + "Usage: CoherenceJobRunner TARGET_PROPERTIES OBJECT_NAME [OPERATION_TYPE] OPERATION [TYPE VALUE]...");
      System.exit(1);
    }
    try
    {
      Map<String, String> props = parseTargetProperties(args[0]);
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
      String user = in.readLine();
      String password = in.readLine();
      if (user != null && user.length() > 0 && !"null".equals(user))
      {
        props.put(TARGET_USERNAME_PROPERTY, user);
        props.put(TARGET_PASSWORD_PROPERTY, password);
      }
      JMXConnector connector = connect(props);
      try
      {
        for (Object result : run(connector.getMBeanServerConnection(), args))
          System.out.println(RESULT_DELIMITER + result + RESULT_DELIMITER);
      }
      finally
      {
        connector.close();
      }
      System.out.println("OK");
    }
    catch (Exception e)
    {
      System.out.println(ERROR_DELIMITER + e);
      System.exit(1);
    }
  }

  /** The '#'-separated key=value pairs of the target. */
  static Map<String, String> parseTargetProperties(String targetProperties)
  {
    Map<String, String> props = new HashMap<String, String>();
    for (String pair : targetProperties.split("#"))
    {
      int eq = pair.indexOf('=');
      if (eq > 0)
        props.put(pair.substring(0, eq), pair.substring(eq + 1));
    }
    return props;
  }

  /**
   * The JMX address of the target: its service URL, else the protocol's address of the host and
   * port with the service's JNDI name, else the host and port's RMI registry.
   */
  static JMXServiceURL serviceUrl(Map<String, String> props) throws Exception
  {
    String url = props.get(TARGET_SERVICEURL_PROPERTY);
    if (url != null && url.length() > 0)
      return new JMXServiceURL(url);
    String host = props.get(TARGET_HOST_PROPERTY);
    int port = Integer.parseInt(props.get(TARGET_PORT_PROPERTY));
    String protocol = props.get(TARGET_PROTOCOL_PROPERTY);
    if (protocol != null && protocol.length() > 0)
    {
      String service = props.get(TARGET_SERVICE_PROPERTY);
      return new JMXServiceURL(protocol, host, port, service == null ? null : "/jndi/" + service);
    }
    return new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + host + ":" + port + "/jmxrmi");
  }

  private static JMXConnector connect(Map<String, String> props) throws Exception
  {
    Map<String, Object> env = new HashMap<String, Object>();
    if (props.containsKey(TARGET_USERNAME_PROPERTY))
      env.put(JMXConnector.CREDENTIALS,
              new String[] { props.get(TARGET_USERNAME_PROPERTY), props.get(TARGET_PASSWORD_PROPERTY) });
    String protocol = props.get(TARGET_PROTOCOL_PROPERTY);
    if (protocol != null && (protocol.startsWith("t3") || protocol.startsWith("iiop")))
      env.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES, "weblogic.management.remote");
    String trustStore = props.get(TARGET_SSLTRUSTSTRORE_PROPERTY);
    if (trustStore != null)
    {
      System.setProperty("javax.net.ssl.trustStore", trustStore);
      if (props.get(TARGET_SSLTRUSTSTOREPASSWORD_PROPERTY) != null)
        System.setProperty("javax.net.ssl.trustStorePassword", props.get(TARGET_SSLTRUSTSTOREPASSWORD_PROPERTY));
    }
    return JMXConnectorFactory.connect(serviceUrl(props), env);
  }

  /**
   * Runs the operation of the arguments (after the target properties) on each MBean that the
   * object name matches, and returns the results. An operation name with no operation type before
   * it is invoked as it stands.
   */
  static List<Object> run(MBeanServerConnection conn, String[] args) throws Exception
  {
    ObjectName pattern = new ObjectName(args[1]);
    String type = args[2];
    int next = 3;
    String operation;
    if (OPERATION_INVOKE.equals(type) || OPERATION_SETATTRIBUTE.equals(type)
        || OPERATION_CLOSECONNECTION.equals(type))
      operation = args[next++];
    else if (OPERATION_RESET.equals(type))
      operation = "resetStatistics";
    else
      operation = type;
    int count = (args.length - next) / 2;
    String[] signature = new String[count];
    Object[] params = new Object[count];
    for (int i = 0; i < count; i++)
    {
      signature[i] = args[next + 2 * i];
      params[i] = toValue(signature[i], args[next + 2 * i + 1]);
    }

    List<Object> results = new ArrayList<Object>();
    for (ObjectName name : conn.queryNames(pattern, null))
    {
      if (OPERATION_SETATTRIBUTE.equals(type))
      {
        conn.setAttribute(name, new Attribute(operation, params.length > 0 ? params[0] : null));
        results.add(name + "=" + operation);
      }
      else
        results.add(conn.invoke(name, operation, params, signature));
    }
    if (results.isEmpty())
      throw new IllegalArgumentException("No MBean matches " + pattern);
    return results;
  }

  /** The argument's value in the type that the operation's signature names. */
  static Object toValue(String type, String value)
  {
    if ("N/A".equals(value))
      return null;
    if ("int".equals(type) || "java.lang.Integer".equals(type))
      return Integer.valueOf(value);
    if ("long".equals(type) || "java.lang.Long".equals(type))
      return Long.valueOf(value);
    if ("boolean".equals(type) || "java.lang.Boolean".equals(type))
      return Boolean.valueOf(value);
    return value;
  }
}
