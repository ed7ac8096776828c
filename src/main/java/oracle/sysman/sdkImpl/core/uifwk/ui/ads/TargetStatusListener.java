package oracle.sysman.sdkImpl.core.uifwk.ui.ads;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

import oracle.sysman.emSDK.ads.ActiveChannelProvider;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emdrep.target.changelsnr.TargetStatusChangeListener.TargetStatusChangeListenerHandler;

/**
 * Refreshes the page of a context header through its active data channel when the status of a
 * target changes; a page that does not refresh whole, or whose request asked for no refresh
 * (noADSPageRefresh), is left as it is. It listens to every target.
 */
public class TargetStatusListener implements TargetStatusChangeListenerHandler
{
  private static final AtomicLong s_count = new AtomicLong();

  private final String m_handlerName = "TargetStatusListener" + s_count.incrementAndGet();
  private final ActiveChannelProvider m_channel;
  private final boolean m_fullPageRefresh;
  private final boolean m_noPageRefresh;

  public TargetStatusListener(ActiveChannelProvider channel, boolean fullPageRefresh, boolean noPageRefresh)
  {
    m_channel = channel;
    m_fullPageRefresh = fullPageRefresh;
    m_noPageRefresh = noPageRefresh;
  }

  public String getHandlerName()
  {
    return m_handlerName;
  }

  /** Null: every target. */
  public String getTargetType()
  {
    return null;
  }

  /** Null: every target. */
  public String getTargetName()
  {
    return null;
  }

  public void handleTargetStatusChange(String targetName, String targetType, AvailState availState)
  {
    if (m_channel != null && m_fullPageRefresh && !m_noPageRefresh)
      m_channel.fireFullPageUpdate(new HashMap<String, String>());
  }

  public String toString()
  {
    return m_handlerName;
  }
}
