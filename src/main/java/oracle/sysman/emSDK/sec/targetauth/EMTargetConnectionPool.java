package oracle.sysman.emSDK.sec.targetauth;

/**
 *
 * EMTargetConnectionPool
 *
 *
 */
public interface EMTargetConnectionPool
{

  /**
   * Returns a connection to target logged in with
   * username/password supplied at the time of
   * creating the EMTargetConnectionPool instance.
   *
   * <p>
   *
   * @return the secure connection
   *
   */
  public EMTargetConnection getConnection();

  /**
   * Gets the connection.
   *
   * @param operationMode the operation mode
   * @return the connection
   */
  public EMTargetConnection getConnection(boolean operationMode);

  /**
   * Gets the connection details.
   *
   * @return the connection details
   */
  public EMTargetConnectionDetails getConnectionDetails();

  /**
   * Releases a connection to target. Provided for programmatic
   * release of connection to target.
   *
   * <p>
   *
   * @param secureConn Secure Connection to target
   *
   */
  public void releaseConnection(EMTargetConnection secureConn);

  /**
   * Tests whether the Connnection to target is
   * successful or not.
   *
   * @return true if the connection is successful,
   * false otherwise
   *
   */
   public boolean isAlive();

  /**
   * Secure
   *
   * @return the boolean
   */
  public boolean isSecure();

  /**
   * Close
   * <p>
   * This releases all the resources created for target connection.
   *
   */
  public void close();


  /**
   * Get Username associated with secure Target.
   * The returned username can be used to configure
   * the remote JDBC connection object.
   *
   * @return the username
   */
  public String getUsername();

/**
 * Gets the secure target name.
 *
 * @return the secure target name
 */
public String getSecureTargetName();

/**
 * Gets the secure target type.
 *
 * @return the secure target type
 */
public String getSecureTargetType();

}
