/*
 * Decides whether the metrics overview region is configured and, if it is, records the target type
 * and sets the region title. The title defaults to the localized label of the target type. A
 * non-blank custom title can replace it, resolved by the same bundle-and-key rule used by the
 * other dashboard views.
 */
package oracle.sysman.emas.view.iam.dashboard;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class MetricsOverviewView
{
  public static final String BEAN_NAME =
    "pageFlowScope.emas_view_iam_dashboard_MetricsOverviewView";
  
  /**
   * Target type from the last configured regionPreTask call; null until such a call.
   */
  private String m_targetType;
  

  public MetricsOverviewView()
  {
  }

  public String regionPreTask(Object type, Object version, Object metricsList, Object customeTitle)
  {
    // A null or blank type or metrics list skips the title work, leaves m_targetType unchanged and
    // returns not_configured.
    if (type != null && (!(type.toString().trim().equals(""))) && 
        metricsList != null && (!(metricsList.toString().trim().equals("")))) {
      setTargetType(type.toString());
      ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.IAMMsg", EMExecutionContext.getExecutionContext().getLocale());
      String regionTitle = TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
      if(customeTitle!=null && !customeTitle.toString().trim().equals("")){
		  // "bundleName-titleId" selects a localized title; anything else is used as is
		  String[] titleInfo = customeTitle.toString().split("-");
		  String bundleName = titleInfo[0];
		  String titleId = titleInfo.length > 1 ? titleInfo[1] : null;
		  if(bundleName!=null && !bundleName.toString().equals("") && titleId!=null && !titleId.toString().equals("")){
			  try {
				  rb = ProxyUtil.getBundle(bundleName, EMExecutionContext.getExecutionContext().getLocale());
				  // For example, "a.b.Msg-TITLE" loads bundle a.b.Msg and shows its TITLE entry
				  // instead of the target type label.
				  regionTitle = rb.getString(titleId);
			  } catch (MissingResourceException e) {
				  // A missing bundle or key means the text is the title itself.
				  regionTitle = customeTitle.toString();
			  }
		  }else{
			  regionTitle = customeTitle.toString();
		  }
	  }
	
      RegionUtil.setRegionTitle(regionTitle);
      return "init_metricsOverviewModel";
    } else {
      return "not_configured";
    }
  }

  public void setTargetType(String m_targetType) {
	  this.m_targetType = m_targetType;
  }

  public String getTargetType() {
	  return m_targetType;
  }
  

}
