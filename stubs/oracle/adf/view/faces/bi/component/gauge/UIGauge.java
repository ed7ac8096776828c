/*
 * Stand-in for the data visualization tools' gauge component
 * (oracle.adf.view.faces.bi.component.gauge.UIGauge), a JSF component; its renderer, which draws
 * the gauge, is not rebuilt: the component holds the gauge view that it shows.
 */
package oracle.adf.view.faces.bi.component.gauge;

import javax.faces.component.UIComponentBase;

import oracle.dss.gauge.CommonGauge;

public class UIGauge extends UIComponentBase
{
  private CommonGauge m_imageView;

  public String getFamily()
  {
    return "oracle.dss.adf.Gauge";
  }

  public void setImageView(CommonGauge imageView)
  {
    m_imageView = imageView;
  }
}
