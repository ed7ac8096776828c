/*
 * Checked exception for target discovery errors. It holds an optional error id and a fixed bundle
 * name returned by the static getBundleName.
 */
package oracle.sysman.emSDK.core.discovery.target;

public class TargetDiscoveryException extends Exception
{

  /**
   * @param message
   */
  public TargetDiscoveryException(String message)
  {
    super(message);
  }

  /**
   * @param message
   * @param t
   */
  public TargetDiscoveryException(String message, Throwable t)
  {
    super(message, t);
  }

  public TargetDiscoveryException(String message, String errId, Throwable t)
  {
    super(message, t);

    m_errId = errId;
  }

  /**
   * Returns null unless the three-argument constructor was used, since only that constructor takes
   * an error id, and it must come with a cause.
   */
  public String getErrId()
  {
    return m_errId;
  }

  public static final String getBundleName()
  {
    return TargetDiscoveryException.DISCOVER_TARGETS_RB;
  }

  private static final long  serialVersionUID = 1L;
  private String                  m_errId        = null;
  private static final String          DISCOVER_TARGETS_RB    = "oracle.sysman.emSDK.core.discovery.rb.DiscoverTargetsMsg";

}
