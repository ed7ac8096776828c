package oracle.sysman.emSDK.sec.targetauth.emas;

import java.io.IOException;
import java.net.MalformedURLException;

import javax.management.remote.JMXConnector;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 *
 * This interface is an abstraction for the custom connector.
 */
public interface EMASJmxConnector
{
    /**
     * Property keys for the deployment mode, admin server name and local flag, matching the
     * getters below.
     */
    public static final String DEPLOYMENT_CELL_PROP = "deploymentMode";
    public static final String ADMIN_SERVER_NAME_PROP = "adminServer";
    public static final String IS_LOCAL_PROP = "isLocal";
  /**
   * Gets the JMXConnector object when needed
   * @param machineName
   * @param port
   * @param protocol
   * @param userName
   * @param password
   * @return the JMXConnector
   * @throws IOException
   * @throws MalformedURLException
   * @throws LoginException
   */
  public JMXConnector getJMXConnector(String machineName, String port, String protocol, String userName, String password)
    throws IOException, MalformedURLException, LoginException;
  
  /**
   * Returns the custom connection client
   * @return the custom connection client
   */
  public Object getCustomConnectorClient();

  /**
   * This method should be used for running JMX operation using a subject
   * <br>The returned value from the connection should be added to the
   * returned value for getJMXConnector
   * @param subject
   */
  public void runAsSubject(final Subject subject);

    /**
     * Reports whether the connector targets a local server, as carried by IS_LOCAL_PROP.
     */
    public boolean isLocal();

    public String getDeploymentMode();

    public String getAdminServerName();

    /**
     * Sets the target instance this connector works against.
     */
    public void setTargetInstance(TargetInstance currentTargetInstance);
}
