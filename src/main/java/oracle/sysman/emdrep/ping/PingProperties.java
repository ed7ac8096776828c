package oracle.sysman.emdrep.ping;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.omsproperties.OMSPropertyChangeInstance;
import oracle.sysman.emSDK.core.omsproperties.OMSPropertyChangeListener;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class to hold the ping properties. This class receives update notifications for
 * ping properties and updates its internal state accordingly.
 */
public class PingProperties implements OMSPropertyChangeListener
{
  private static final Logger s_log = Logger.getLogger(PingProperties.class);

  /**
   * Volatile, so a thread that sees it set through the unsynchronized fast path in init also
   * sees the interval loaded before it was set.
   */
  private static volatile boolean s_isInitDone = false;

  private static final String AGENT_OMS_HB_INTERVAL_PROP_NAME = "oracle.sysman.core.ping.heartBeatInterval";

  //Property name used to enable or disable the new availability system
  public static final String NEW_AVAIL_PROPERTY = "oracle.sysman.emdrep.availability.enableNewAvailSystem";

  private static final int AGENT_OMS_HB_DEFAULT_INTERVAL = 60;

  /**
   * Zero means not loaded. After init it is always positive, because both the setter and the
   * default reject values of zero or less.
   */
  private static int s_agentOMSHBInterval = 0;

  /**
   * Loads the heartbeat interval once from the config manager of emSDK, falling back
   * to the default. Synchronizes on this class to avoid multiple initial loads.
   */
  public static final void init()
  {
    if (s_isInitDone)
      return;

    synchronized (PingProperties.class)
    {
      if (s_isInitDone)
        return;

      // A positive value may already have arrived through handlePropertyChange before init; that
      // value is kept rather than re-read.
      if (s_agentOMSHBInterval <= 0)
      {
        ConfigManager manager = ConfigManager.getInstance();

        if (manager != null)
        {
          String val = manager.getProperty(AGENT_OMS_HB_INTERVAL_PROP_NAME);
          try
          {
            setAgentOMSHBInterval(val);
          }
          catch (NumberFormatException e)
          {
            // A non-numeric configured value leaves the interval unset; the default applies below.
          }
        }

        if (s_agentOMSHBInterval <= 0)
          s_agentOMSHBInterval = AGENT_OMS_HB_DEFAULT_INTERVAL;
      }
      s_isInitDone = true;
    }
  }

  /*
   * (non-Javadoc)
   * @see oracle.sysman.emSDK.core.omsproperties.OMSPropertyChangeListener#handlePropertyChange(oracle.sysman.emSDK.core.omsproperties.OMSPropertyChangeInstance)
   */
  @Override
  public void handlePropertyChange(OMSPropertyChangeInstance propChangeIns)
  {
    if (s_log.isFinestEnabled())
    {
      s_log.entering(PingProperties.class.getName(), "handlePropertyChange",
          new Object[] { propChangeIns });
    }
    String propName = propChangeIns.getPropertyName();
    if (AGENT_OMS_HB_INTERVAL_PROP_NAME.equals(propName))
    {
      setAgentOMSHBInterval(propChangeIns.getNewValue());
    }
  }

  /*
   * (non-Javadoc)
   * @see oracle.sysman.emSDK.core.omsproperties.OMSPropertyChangeListener#getCurrentValueInUse(java.lang.String)
   */
  @Override
  public String getCurrentValueInUse(String propertyName)
  {
    String val = null;
    if (AGENT_OMS_HB_INTERVAL_PROP_NAME.equals(propertyName))
      val = Integer.toString(s_agentOMSHBInterval);
    return val;
  }

  public static final int getAgentOMSHBInterval()
  {
    return s_agentOMSHBInterval;
  }

  private static final void setAgentOMSHBInterval(String string)
  {
    if (s_log.isFinestEnabled())
    {
      s_log.entering(PingProperties.class.getName(), "setAgentOMSHBInterval", new Object[] { string });
    }
    synchronized (PingProperties.class)
    {
      if (!LangUtil.isEmpty(string))
      {
        // A non-numeric value throws NumberFormatException to the caller and leaves the interval
        // unchanged.
        int n = Integer.parseInt(string);
        // Zero or negative values are ignored, keeping the previous interval.
        if (n > 0)
        {
          s_agentOMSHBInterval = n;
        }
      }
    }
    if (s_log.isFinestEnabled())
      s_log.exiting(PingProperties.class.getName(), "setAgentOMSHBInterval", s_agentOMSHBInterval);
  }
  
  public static boolean isNewAvailEnabled()
  {
    ConfigManager configManager = ConfigManager.getInstance();
    if( configManager != null)
    {
       return configManager.getBooleanProperty(NEW_AVAIL_PROPERTY, false);   
    }
    return false;
  }
}
