package oracle.sysman.emai.model.sca.util;

import javax.management.MBeanServerConnection;

/**
 * This interface declares the methods needed to connect to a SOA-INFRA target.
 *
 */
public interface SCAInfraConnectionHelper {
  /**
   * Returns the locator URL for invoking the SOA-INFRA programmatic API
   * For WebLogic, it's generally going to be of the form:
   *   t3://<host>:<port>/soa-infra
   * and for WebSphere:
   *   iiop://<host>:<port>
   * @return locatorURL the locator URL
   */
  public String getLocatorURL();

  /**
   * Returns the Port object representing the HTTP port for the SOA-INFRA target
   * @return port the Port object representing the HTTP port for the SOA-INFRA target
   */
  public Port getHttpPort();

  /**
   * Returns the Port object representing the HTTP port for the SOA-INFRA target
   * @return port the Port object representing the HTTP port for the SOA-INFRA target
   */
  public Port getHttpPort(String targetName, String targetType);

  /**
   * Gets a port object representing the given protocol
   * @param protocol the protocol type (http, https, t3, t3s)
   * @return port the Port object representing the given protocol in argument
   */
  public Port getPort(String protocol, String targetName, String targetType);

  /**
   * Returns the credentials tied to the current connection factory
   * @return creds the Credentials object
   */
  public Credentials getCredentials();

  /**
   * Returns the configuration MBeanServer connection
   * @return mbsc the MBeanServerConnection object
   */
  public MBeanServerConnection getConfigMBeanConn();

  /**
   * Returns the runtime MBeanServer connection
   * @return mbsc the MBeanServerConnection object
   */
  public MBeanServerConnection getRuntimeMBeanConn();
}
