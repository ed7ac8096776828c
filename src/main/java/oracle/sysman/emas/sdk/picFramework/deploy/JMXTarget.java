package oracle.sysman.emas.sdk.picFramework.deploy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * JMX connection and target information
 */
public class JMXTarget implements Serializable, JMXContext
{
  /**
   * Holds the connection parameters, with host and port stored as strings. Values are read back
   * through toString, so they may be of any type.
   */
  private HashMap<String, Object> _params = new HashMap<String, Object>();
  private String _targetName, _host;
  private int _port;
  private int _sPort;
  
  /**
   * Create a JMX target
   * @see JMXTarget#getInstance(String, String, int)
   * @param targetName - the unique name to identify this target
   * @param host - the host name to connect to
   * @param port - the port to connect to the host
   * @param addtionParams - additional parameters to configure the JMX target
   */
  public static JMXTarget getInstance(String targetName, String host, int port, Map<String, Object> addtionParams)
  {
    return new JMXTarget(targetName, host, port, addtionParams);
  }

  /**
   * Create a JMX target
   * @param targetName - the unique name to identify this target
   * @param host - the host name to connect to
   * @param port - the port to connect to the host
   */
  public static JMXTarget getInstance(String targetName, String host, int port)
  {
    return new JMXTarget(targetName, host, port, null);
  }
  
  /**
   * Get a JMXTarget instance with a given JMXTarget and credential
   * @param target with default or other credentials
   * @param user - the given user name
   * @param passwd - the given password for the user
   * @return JMXTarget instance
   */
  public static JMXTarget getInstance(JMXTarget target, String user, String passwd)
  {
    return new JMXTarget(target, user,  passwd);
  }
  
  /**
   * Get a JMXTarget instance with additional parameters
   * @param target with default or other credentials
   * @param addtionParams - additional parameters to configure the JMX target
   * @return JMXTarget instance
   */
  public static JMXTarget getInstance(JMXTarget target, Map<String, Object> addtionParams)
  {
    return new JMXTarget(target, addtionParams);
  }
  

  /**
   * Get a JMXTarget instance with a given JMXTarget
   * @param target
   * @return JMXTarget instance
   */
  public static JMXTarget getInstance(JMXTarget target)
  {
    return new JMXTarget(target);
  }

  /**
   * A null addtionParams makes containsKey throw inside the try. That skips the secure-port
   * parsing, and the port stays 0. A missing or non-numeric SECURE_SERVER_PORT also leaves it 0.
   */
  private JMXTarget(String targetName, String host, int port, Map<String, Object> addtionParams)
  {
    _targetName = targetName;
    _host = host;
    _port = port;
    try
    {
      if(addtionParams.containsKey(SECURE_SERVER_PORT))
        _sPort = Integer.parseInt((String)addtionParams.get(SECURE_SERVER_PORT));
    }
    catch(Exception e)
    {
      
    }
    _params = new HashMap();
    // These are written before addtionParams is merged, so entries for the same keys in
    // addtionParams replace them in the map. getHost and getPort still return the constructor
    // arguments.
    _params.put(SERVER_HOST_NAME, host);
    _params.put(SERVER_PORT, Integer.toString(port));
    if (addtionParams!=null)
      _params.putAll(addtionParams);
  }

  /**
   * Works on a copy, so the credentials never change the source target.
   */
  private JMXTarget(JMXTarget disabledTarget, String user, String passwd)
  {
    this(disabledTarget);
    _params.put(USER_NAME, user);
    _params.put(PASSWORD, passwd);
  }
  
  private JMXTarget(JMXTarget target, Map<String, Object> addtionParams)
  {
    this(target);
    // Here addtionParams must not be null, because putAll runs before the try.
    _params.putAll(addtionParams);
    try
    {
      if(addtionParams.containsKey(SECURE_SERVER_PORT))
        _sPort = Integer.parseInt((String)addtionParams.get(SECURE_SERVER_PORT));
    }
    catch(Exception e)
    {
      
    }
  }


  /**
   * The parameter map is copied, so later puts on either target leave the other unchanged.
   */
  private JMXTarget(JMXTarget target)
  {
    this._targetName = target._targetName;
    this._host = target._host;
    this._port = target._port;
    this._sPort = target._sPort;

    _params = new HashMap();
    _params.putAll(target._params);
  }

  /**
   * Each default is written only when its key is absent, so a parameter that is already present
   * keeps its value.
   */
  public void _initParameters()
  {
    if (!_params.containsKey(JMX_CONNECTION_LOCAL))
      _params.put(JMX_CONNECTION_LOCAL, "NO");
    if (!_params.containsKey(JMX_CONNECTION_TYPE))
      _params.put(JMX_CONNECTION_TYPE, JMX_CONNECTION_TYPE_SVR_CONNECTION);
    if (!_params.containsKey(JMX_CONNECTION_FACTORY_CLASS))
      _params.put(JMX_CONNECTION_FACTORY_CLASS, "oracle.sysman.ias.studio.jmx.oc4j.Oc4jJMXConnectionFactory");
    if (!_params.containsKey(INITIAL_JNDI_CONTEXT_FACTORY))
      _params.put(INITIAL_JNDI_CONTEXT_FACTORY, "com.evermind.server.ApplicationClientInitialContextFactory");
    if (!_params.containsKey(JNDI_NAME))
      _params.put(JNDI_NAME, "java:comp/env/ejb/mgmt/MEJB");
  }

  public String getHost()
  {
    return _host;
  }

  public int getPort()
  {
    return _port;
  }

  public int getSecurePort()
  {
    return _sPort;
  }

  
  public String getUser()
  {
    return (String)_params.get(USER_NAME);
  }

  public String getPassword()
  {
    return (String)_params.get(PASSWORD);
  }

  public String getKey()
  {
    return getTargetName();
  }

  /**
   * Get the target name
   * @return String the target name
   */
  public String getTargetName()
  {
    return _targetName;
  }

  public String toString()
  {
    return getHost() + ":" + getPort();
  }

  /**
   * The clone is shallow, so callers may change the returned map without touching this target. The
   * values themselves are shared.
   */
  public Map<String, Object> getParameters()
  {
    return (Map<String, Object>)_params.clone();
  }

  public String getParameter(String propName)
  {
    Object par = _params.get(propName);
    return par==null ? null : par.toString();
  }
  
  /**
   * Uses only the target name, so targets equal under equals share a hash. A null target name
   * throws here and in equals.
   */
  public int hashCode()
  {
    return _targetName.hashCode();
  }

  /**
   * Two targets are equal only when the name, user and password all match.
   */
  public boolean equals(Object obj)
  {
    if(!(obj instanceof JMXTarget))
    {
      return false;
    }
    JMXTarget other = (JMXTarget)obj;
    String myUsername = (String)_params.get(USER_NAME);
    String myPassword = (String)_params.get(PASSWORD);
    String otherUsername = (String)other._params.get(USER_NAME);
    String otherPassword = (String)other._params.get(PASSWORD);
    return _targetName.equals(other._targetName) && same(myUsername, otherUsername) && same(myPassword, otherPassword);
  }

  public static boolean same(String first, String second)
  {
    // Null-safe string equality, where two nulls count as equal.
    return (first == second) || (first != null) && first.equals(second);
  }

}
