package oracle.sysman.emai.model.sca.util;

import javax.management.MBeanServerConnection;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * This class, as its name says it, is just a base utility class used to
 * manage and store the connection objects and the credentials used
 * while managing a SOA-INFRA target instance.
 *
 */
public abstract class SCAInfraBaseConnectionHelper implements SCAInfraConnectionHelper
{
  /**
   * Constructor
   * @param source
   */
  public SCAInfraBaseConnectionHelper(EMASObject source)
  {
    this._source = source;
  }

  /**
   * This method should be implemented by each subclass
   */
  public abstract String getLocatorURL();

  /**
   * This method should be implemented by each subclass
   */
  public abstract Port getPort(String protocol, String targetName, String targetType);

  /**
   * Returns the credentials tied to the current connection factory
   * @return creds the Credentials object
   */
  public Credentials getCredentials()
  {
    // Get the admin user and password from the login connection manager.
    try
    {
      // Credentials are read from the current login connection factory each time, not cached in
      // this helper.
      EMASConnectionFactory factory = AppServerLogin.getCurrentConnectionFactory(null);
      String user                   = factory.getAdminUser();
      String passwd                 = factory.getAdminPw();

      return new Credentials(user, passwd);
    }
    catch(Exception e)
    {
      _sLog.error("Error retrieving the SOA-INFRA credentials from connection factory " + e.getLocalizedMessage(),e);
      // The cause is logged but not attached, so only the log file shows what went wrong.
      throw new RuntimeException("Error retrieving the SOA-INFRA credentials. Refer to the log file for details.");
    }
  }

  /**
   * Returns the EM connection object to the config MBeanServer
   * @return mbsc the connection to the configuration MBeanServer
   */
  public MBeanServerConnection getConfigMBeanConn()
  {
    return _source.getMasConn();
  }

  /**
   * Returns the EM connection object to the runtime MBeanServer
   * @return mbsc the connection to the runtime MBeanServer
   */
  public MBeanServerConnection getRuntimeMBeanConn()
  {
    // The config and runtime connections are the same MAS connection from the source object.
    return _source.getMasConn();
  }

  /**
   * Returns the Port object representing the HTTP port for the SOA-INFRA target
   * @return port the Port object representing the HTTP port for the SOA-INFRA target
   */
  public Port getHttpPort()
  {
    return getHttpPort(_source.getTargetName(), _source.getTargetType());
  }

  /**
   * Returns the Port object representing the HTTP port for the SOA-INFRA target
   * @return port the Port object representing the HTTP port for the SOA-INFRA target
   */
  public Port getHttpPort(String targetName, String targetType)
  {
    Port port = this.getPort("http", targetName, targetType);

    // A null HTTP port makes this fall back to HTTPS, so the result can still be null if neither
    // exists.
    if(port == null)
    {
      // it's possible we are on a secure network so instead of looking for an HTTP Protocol
      // we will look for an HTTPS Protocol
      return this.getPort("https", targetName, targetType);
    }

    return port;
  }

  /**
   * The source target whose name, type and MAS connection every lookup in this helper uses.
   */
  protected EMASObject      _source;
  private static final LoggerWrapper _sLog          = LoggerWrapper.getLogger(SCAInfraBaseConnectionHelper.class);
}
