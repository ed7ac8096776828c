/*
 * Describes a connection to a secure target: its user, target name and type, underlying object,
 * details, liveness, security flag and closing.
 */
package oracle.sysman.emSDK.sec.targetauth;

public abstract interface EMTargetConnection
{
  public abstract String getUsername();

  public abstract String getSecureTargetName();

  public abstract String getSecureTargetType();

  public abstract void close()
    throws Exception;

  public abstract boolean isAlive();

  public abstract Object getConnection();

  public abstract EMTargetConnectionDetails getConnectionDetails();

  public abstract boolean isSecure();
}
