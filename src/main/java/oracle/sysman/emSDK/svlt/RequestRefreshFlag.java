package oracle.sysman.emSDK.svlt;

/**
 * Whether the page of the request served on the current thread is to refresh its data: true,
 * false, or null when the request does not say. The console servlet sets it from the page URL
 * and clears it when the request ends.
 */
public final class RequestRefreshFlag
{
  private static final RequestRefreshFlag INSTANCE = new RequestRefreshFlag();

  private final ThreadLocal<Boolean> m_flag = new ThreadLocal<Boolean>();

  private RequestRefreshFlag()
  {
  }

  public static RequestRefreshFlag getInstance()
  {
    return INSTANCE;
  }

  /** Returns the refresh flag of the current request, or null when none was set. */
  public Boolean getRefreshProperty()
  {
    return m_flag.get();
  }

  /** Sets the refresh flag of the current request; null clears it. */
  public void setRefreshFlag(Boolean flag)
  {
    if (null == flag)
      m_flag.remove();
    else
      m_flag.set(flag);
  }
}
