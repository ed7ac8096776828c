package oracle.sysman.emSDK.view.corrChart;

import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

/**
 * State chart for one target's availability. The target name and type fall back to the page
 * context when they are not set.
 */
public class UITargetAvailability extends UIStateChart
{
  public static final String COMPONENT_TYPE = "oracle.sysman.core.corrChart.TargetAvailability";
  public static final String COMPONENT_FAMILY = "oracle.sysman.core.corrChart.TargetAvailability";

  public static final org.apache.myfaces.trinidad.bean.FacesBean.Type TYPE;

  /**
   * These keys are separate from those in UIMetricChartSeries, even though the property names
   * overlap.
   */
  public static final PropertyKey TARGET_NAME_KEY;
  public static final PropertyKey TARGET_TYPE_KEY;
  /**
   * These cache keys hold values resolved from the page context, used when no current EMContext
   * exists.
   */
  private static final PropertyKey CACHED_TARGET_NAME_KEY;
  private static final PropertyKey CACHED_TARGET_TYPE_KEY;

  static
  {
    TYPE = new org.apache.myfaces.trinidad.bean.FacesBean.Type(UIStateChart.TYPE);
    TARGET_NAME_KEY = TYPE.registerKey("targetName", String.class, null);
    TARGET_TYPE_KEY = TYPE.registerKey("targetType", String.class, null);
    CACHED_TARGET_NAME_KEY = TYPE.registerKey("cachedTargetName", String.class, null);
    CACHED_TARGET_TYPE_KEY = TYPE.registerKey("cachedTargetType", String.class, null);

    TYPE.lock();
  }

    /**
   * Default constructor
   */
  public UITargetAvailability()
  {
    super(COMPONENT_TYPE);

    // bar height used by this component
    setBarHeight(12);
  }

  public String getFamily()
  {
    return (COMPONENT_FAMILY);
  }

  protected FacesBean.Type getBeanType()
  {
    return TYPE;
  }

  /**
   * Set the target name for this UITargetAvailability component.  If left unset (ie. set to null), the
   * target name will be automatically determined from the current page context.
   * @param targetName the target name for this component or null
   */
  public void setTargetName(String targetName)
  {
    setProperty(TARGET_NAME_KEY, targetName);
  }

  /**
   * @return  the target name for this UITargetAvailability component, automatically determined
   * from the current page context if targetName is set to null.
   */
  public String getTargetName()
  {
    // An explicit value wins. Otherwise the page context name is used and cached.
    String targetName = (String) this.getProperty(TARGET_NAME_KEY);
    if(targetName == null)
    {
      EMContext emContext = EMContext.getCurrentEMContext();
      // Outside an EMContext, the name cached by the last resolution is returned. If nothing was
      // cached, the result is null.
      if(emContext == null)
        targetName = (String) this.getProperty(CACHED_TARGET_NAME_KEY);
      else
      {
        ContextObject pageContext = emContext.getPageContext();
        if(pageContext != null)
          targetName = pageContext.getName();
        // The cache is written even when the page context is null, which can replace an earlier
        // name with null.
        this.setProperty(CACHED_TARGET_NAME_KEY, targetName);
      }
    }
    return targetName;
  }

  /**
   * Set the target type for this UITargetAvailability component.  If left unset (ie. set to null), the
   * target type will be automatically determined from the current page context.
   * @param targetType the target type for this component or null
   */
  public void setTargetType(String targetType)
  {
    setProperty(TARGET_TYPE_KEY, targetType);
  }

  /**
   * @return the target type for this UITargetAvailability component, automatically determined from 
   * the current page context if targetType is set to null.
   */
  public String getTargetType()
  {
    String targetType = (String) this.getProperty(TARGET_TYPE_KEY);
    if(targetType == null)
    {
      EMContext emContext = EMContext.getCurrentEMContext();
      // Outside an EMContext, the last type resolved inside one is returned. If none was resolved,
      // the result is null.
      if(emContext == null)
        targetType = (String) this.getProperty(CACHED_TARGET_TYPE_KEY);
      else
      {
        ContextObject pageContext = emContext.getPageContext();
        if(pageContext != null)
          targetType = pageContext.getType();
        // A missing page context also overwrites the cached type with null.
        this.setProperty(CACHED_TARGET_TYPE_KEY, targetType);
      }
    }
    return targetType;
  }
}
