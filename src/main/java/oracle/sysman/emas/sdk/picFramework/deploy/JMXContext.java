package oracle.sysman.emas.sdk.picFramework.deploy;

import java.io.Serializable;
import java.util.Map;

/**
 * Names of the parameter keys a JMX connection context carries. Values are read through
 * getParameters and getParameter.
 */
public interface JMXContext extends Serializable
{
  public final static String JMX_CONNECTION_FACTORY_CLASS = "JMX_CONNECTION_FACTORY_CLASS";
  public final static String JMX_CONNECTION_TYPE = "JMX_CONNECTION_TYPE";
  public final static String JMX_CONNECTION_TYPE_MEJB = "JMX_CONNECTION_TYPE_MEJB";
  public final static String JMX_CONNECTION_TYPE_SVR_CONNECTION = "JMX_CONNECTION_TYPE_SVR_CONNECTION";
  public final static String JMX_CONNECTION_LOCAL = "JMX_CONNECTION_LOCAL";
  public final static String INITIAL_JNDI_CONTEXT_FACTORY = "INITIAL_JNDI_CONTEXT_FACTORY";
  public final static String JNDI_NAME = "JNDI_NAME";
  public final static String PROVIDER_URL = "PROVIDER_URL";
  public final static String SERVICE_PROTOCOL = "SERVICE_PROTOCOL";
  public final static String SERVICE_URLPATH = "SERVICE_URLPATH";
  public final static String SERVER_HOST_NAME = "SERVER_HOST_NAME";
  public final static String SERVER_PORT = "SERVER_PORT";
  public final static String USER_NAME = "USER_NAME";
  public final static String PASSWORD = "PASSWORD";
  /**
   * The key string differs from the constant name, so always use the constant and never the
   * literal.
   */
  public final static String USER_DOMAIN = "USER_DOMAIND";
  public final static String LOCALE = "LOCALE";
  public final static String CONTEXT_SUBJECT = "CONTEXT_SUBJECT";

  /**
   * This key differs from LOCALE only by its lowercase prefix.
   */
  public final static String IS_LOCALE = "is_LOCALE";
  public final static String APP_DEFINED_MBEAN_SERVER_TARGET = "APP_DEFINED_MBEAN_SERVER_TARGET";
  public final static String JMX_TARGET_NAME = "JMX_TARGET_NAME";
  /**
   * Value for JMX_TARGET_NAME, not a key.
   */
  public final static String JMX_TARGET_NAME_LOCAL_TARGET = "localJMXTarget";

  public final static String TARGET = "TARGET";
  public final static String TARGET_SYSTEM = "TARGET_SYSTEM";
  /**
   * Value for TARGET_SYSTEM, not a key.
   */
  public final static String TARGET_SYSTEM_OC4J = "oc4j";
  public final static String CONTEXT_SUPPORT_BASE_PACKAGE = "CONTEXT_SUPPORT_BASE_PACKAGE";
  public final static String MBEAN_SERVER_NAME = "MBEAN_SERVER_NAME";

  /**
   * Unlike the other constants, this key is a dotted property name and not its own constant name.
   */
  public static final String CONNECTION_PROTOCOL_POLICY = "oracle.oc4j.jmx.internal.connection.protocol";
  public static final String SECURE_SERVER_PORT = "SECURE_SERVER_PORT";

  
  /**
   * Get the map of all parameters of this context. The key is a string and value object, valid key and value should be provided as defined in this interface.
   * @return the parameters map
   */
  public Map getParameters();

  /**
   * Get parameter value for the given parameter name/property. See {@link #getParameters()}.
   * @param propName
   * @return the parameter value, or null if absent
   */
  public String getParameter(String propName);
}
