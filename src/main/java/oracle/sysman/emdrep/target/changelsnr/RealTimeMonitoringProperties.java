package oracle.sysman.emdrep.target.changelsnr;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.omsproperties.OMSPropertyChangeInstance;
import oracle.sysman.emSDK.core.omsproperties.OMSPropertyChangeListener;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/** A class that can be used by various other entities/classes to determine
  * whether real time monitoring is enabled/disabled.
  * By the property value oracle.sysman.emdrep.availability.enableRealTimeMonitoring
  * (default value is true).
  *
  */
public class RealTimeMonitoringProperties
  implements OMSPropertyChangeListener
{
    private static final Logger s_log = Logger.getLogger(RealTimeMonitoringProperties.class);

    // Records whether the switch value has been read from ConfigManager.
    // If ConfigManager is not available when this class is first loaded,
    // the value is read later by init().
    private static boolean s_isInitDone = false;

    private final static String ENABLE_REALTIME_MONITORING_PROP_NAME = "oracle.sysman.emdrep.availability.enableRealTimeMonitoring";
    private final static Boolean ENABLE_RTM_DEFAULT_VALUE = Boolean.TRUE;
    /**
     * Starts at the default so isRTMEnabled() returns true if ConfigManager is never reachable;
     * init() and property changes may overwrite it.
     */
    private static boolean s_isRTMEnabled = ENABLE_RTM_DEFAULT_VALUE;

    /**
     * Runs once at class load; an exception or a null ConfigManager leaves the default in place
     * and s_isInitDone false so that init() retries.
     */
    static
    {
      try
      {
          ConfigManager cfgMgr = ConfigManager.getInstance();
          if (cfgMgr != null)
          {
            s_isRTMEnabled = cfgMgr.getBooleanProperty(ENABLE_REALTIME_MONITORING_PROP_NAME,
                                                       ENABLE_RTM_DEFAULT_VALUE);
            s_isInitDone = true;
          }
      }
      catch (Exception e) {/* Suppress */}
    }

    /** Paired with the static initialization code. The RTM switch value could be initialized later,
      * although the first call of this class's static code finds it was not available.
      *
      */
    public static final void init()
    {
      // If already initialized, do nothing.
      if (s_isInitDone)
      {
          return;
      }

      // Double-checked: the unsynchronized test above is only a shortcut, and this second test
      // under the class lock keeps two racing callers from both reading the property.
      synchronized(RealTimeMonitoringProperties.class)
      {
          // Make sure later checking also will not re-init.
          if (s_isInitDone)
          {
              return;
          }

          // Unlike the static block, an exception thrown here is not caught and propagates to the
          // caller of init(), leaving s_isInitDone false.
          ConfigManager cfgMgr = ConfigManager.getInstance();

          // If still fail to initialize the value, use the hard-coded default value.
          if (cfgMgr != null)
          {
              Boolean val = cfgMgr.getBooleanProperty(ENABLE_REALTIME_MONITORING_PROP_NAME, ENABLE_RTM_DEFAULT_VALUE);
              setIsRTMEnabled(val);
          }
          else
          {
              setIsRTMEnabled(ENABLE_RTM_DEFAULT_VALUE);
          }

          // Set even when the default was used, so a ConfigManager that appears later is never
          // consulted again by init(); only property changes can alter the value after this.
          s_isInitDone = true;

      }
    }

    /**
     * Reacts only to the real time monitoring property; changes to any other property are ignored.
     */
    public void handlePropertyChange(OMSPropertyChangeInstance propChangeIns)
    {
      if (s_log.isFinestEnabled())
      {
          s_log.entering(RealTimeMonitoringProperties.class.getName(), "handlePropertyChange", new Object[] {propChangeIns});
      }

      String propName = propChangeIns.getPropertyName();
      if (ENABLE_REALTIME_MONITORING_PROP_NAME.equals(propName))
      {
          setIsRTMEnabled(propChangeIns.getNewValue());
      }
    }

    /**
     * Returns null for any property this class does not own.
     */
    public String getCurrentValueInUse(String propertyName)
    {
      String val = null;
      if (ENABLE_REALTIME_MONITORING_PROP_NAME.equals(propertyName))
      {
          val = Boolean.toString(s_isRTMEnabled);
      }

      return val;
    }


    public static final boolean isRTMEnabled()
    {
        return s_isRTMEnabled;
    }

    /**
     * A null or empty new value leaves the switch unchanged rather than turning it off; any
     * non-empty text other than "true" (case-insensitive) disables it, e.g. "yes" gives false.
     */
    private static final void setIsRTMEnabled(String val)
    {
        if (LangUtil.isEmpty(val))
            return;
        setIsRTMEnabled(Boolean.valueOf(val));
    }

    private static final void setIsRTMEnabled(Boolean val)
    {
        if (s_log.isFinestEnabled())
        {
            s_log.entering(RealTimeMonitoringProperties.class.getName(), "setIsRTMEnabled", new Object[] {val});
        }

        synchronized(RealTimeMonitoringProperties.class)
        {
            // Callers must not pass null: unboxing a null Boolean throws NullPointerException.
            s_isRTMEnabled = val.booleanValue();
        }

        if (s_log.isFinestEnabled())
        {
            s_log.exiting(RealTimeMonitoringProperties.class.getName(), "setIsRTMEnabled", Boolean.valueOf(s_isRTMEnabled));
        }
    }
}
