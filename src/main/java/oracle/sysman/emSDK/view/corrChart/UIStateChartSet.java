/*
 * Declares the state chart set component with its own component type and family. It registers no
 * keys of its own, so its locked bean Type carries exactly the properties of UIChartSet.TYPE.
 */
package oracle.sysman.emSDK.view.corrChart;

import org.apache.myfaces.trinidad.bean.FacesBean;

public class UIStateChartSet extends UIChartSet
{
  public static final    String                                COMPONENT_TYPE   = "oracle.sysman.core.corrChart.StateChartSet";
  public static final    String                                COMPONENT_FAMILY = "oracle.sysman.core.corrChart.StateChartSet";

  public static final org.apache.myfaces.trinidad.bean.FacesBean.Type  TYPE;

  static
  {
    TYPE = new org.apache.myfaces.trinidad.bean.FacesBean.Type(UIChartSet.TYPE);

    TYPE.lock();
  }

  /**
   * Default constructor
   */
  public UIStateChartSet()
  {
    super(COMPONENT_TYPE);
  }

  public String getFamily()
  {
    return (COMPONENT_FAMILY);
  }

  protected FacesBean.Type getBeanType()
  {
    return TYPE;
  }
}
