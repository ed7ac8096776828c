/*
 * A Trinidad component whose bean type registers three properties: how the accessible link is
 * displayed, a list of metric data used as alternate content, and a deprecated model key. Its
 * accessors read and write those properties through the component's bean, except the deprecated
 * value pair, which ignores the stored value.
 */
package oracle.sysman.emSDK.view.graph.acc;

import java.util.List;

import oracle.sysman.core.view.graph.acc.AccessibleGraphModel;
import oracle.sysman.emSDK.model.graph.MetricData;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.UIXComponentBase;
import org.apache.myfaces.trinidad.util.ComponentUtils;

/**
 *  An accessible graph component.
 */
public class UIAccessibleGraph extends UIXComponentBase
{
  static public final String COMPONENT_TYPE = "oracle.sysman.core.graph.acc.AccessibleGraph";
  static public final String COMPONENT_FAMILY = "oracle.sysman.core.graph.acc.AccessibleGraph";

  /**
   * Built on the base component type so inherited properties stay registered alongside the keys
   * added here.
   */
  public static final FacesBean.Type TYPE = new FacesBean.Type(UIXComponentBase.TYPE);
 
  public static final String ACCESSIBLE_LINK_DISPLAY_ALWAYS = "always";
  public static final String ACCESSIBLE_LINK_DISPLAY_DEFAULT = "default";
  public static final String ACCESSIBLE_LINK_DISPLAY_SCREEN_READER_ONLY = "screenReaderOnly";
  private static final String DEFAULT_ACCESSIBLE_LINK_DISPLAY = ACCESSIBLE_LINK_DISPLAY_DEFAULT;
  
  public static final PropertyKey ACCESSIBLE_LINK_DISPLAY_KEY = TYPE.registerKey("accessibleLinkDisplay", 
                                                                                 String.class, DEFAULT_ACCESSIBLE_LINK_DISPLAY);
  public static final PropertyKey ALT_DATA_KEY = TYPE.registerKey("altData", List.class, null);
  
  @Deprecated // Use ALT_DATA_KEY
  public static final PropertyKey VALUE_KEY = TYPE.registerKey("value", AccessibleGraphModel.class, null);

  static {
    // Every key must be registered above this block, before the type is locked.
    TYPE.lock();
  }
  
  public UIAccessibleGraph()
  {
    super(COMPONENT_TYPE);
  }
  
  public String getFamily()
  {
    return COMPONENT_FAMILY;
  }

  protected FacesBean.Type getBeanType()
  {
    return TYPE;
  }
  
  public void setAccessibleLinkDisplay(String accessibleLinkDisplay)
  {
    setProperty(ACCESSIBLE_LINK_DISPLAY_KEY, accessibleLinkDisplay); 
  }

  public String getAccessibleLinkDisplay()
  {
    // An unset property resolves to "default", so a component without the attribute reports the
    // default link display.
    return ComponentUtils.resolveString(getProperty(ACCESSIBLE_LINK_DISPLAY_KEY), DEFAULT_ACCESSIBLE_LINK_DISPLAY); 
  }
  
  /**
   * Ignores its argument, so callers of the deprecated setter change nothing.
   */
  @Deprecated
  public void setValue(AccessibleGraphModel v)
  {
    //no-op
  }
  
  /**
   * Always returns null; the accessible graph model bean is no longer used.
   */
  @Deprecated
  public AccessibleGraphModel getValue()
  {
    return null;
  }

  public void setAltData(List<MetricData> altData)
  {
    setProperty(ALT_DATA_KEY, altData);
  }
  
  @SuppressWarnings("unchecked")
  public List<MetricData> getAltData()
  {
    // Unchecked cast: a list with other element types only fails when its elements are read;
    // returns null when altData is unset.
    List<MetricData> altData =  (List<MetricData>)getProperty(ALT_DATA_KEY);
    return altData;
  }
}
