/*
 * Sets the dashboard region's title and returns chart data from a model object kept in page flow
 * scope. Either regionPreTask variant runs first: it resolves a localized title, hands it to
 * RegionUtil and returns the outcome init_IAMPieChartDataModel. Each of the three getters then
 * fetches the IAMPieChartDataModel from page flow scope under one fixed key and returns the row
 * list that the model gives.
 */
package oracle.sysman.emas.view.iam.dashboard;

import java.util.ArrayList;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emas.model.iam.dashboard.IAMPieChartDataModel;

import org.apache.myfaces.trinidad.context.RequestContext;

public class IAMPieChartDataView
{
  /**
   * EL-style reference under which this bean is stored in page flow scope.
   */
  public static final String BEAN_NAME =
    "pageFlowScope.emas_view_iam_dashboard_IAMPieChartDataView";

  public IAMPieChartDataView()
  {
  }
  
  public String regionPreTask()
  {
	ResourceBundle iamrb = ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.IAMMsg", EMExecutionContext.getExecutionContext().getLocale());
    RegionUtil.setRegionTitle(iamrb.getString("OVERVIEW"));
    return "init_IAMPieChartDataModel";
  }
  public String regionPreTask(Object customeTitle)
  {
	  ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.IAMMsg", EMExecutionContext.getExecutionContext().getLocale());
	  String regionTitle = rb.getString("OVERVIEW");
	  // The title defaults to the OVERVIEW text from the IAMMsg bundle and is replaced only when
	  // customeTitle is non-blank after trimming.
	  if(customeTitle!=null && !customeTitle.toString().trim().equals("")){
		  // "bundleName-titleId" selects a localized title; anything else is used as is
		  String[] titleInfo = customeTitle.toString().split("-");
		  String bundleName = titleInfo[0];
		  // Only the first two dash parts count: "x.Msg-KEY-EXTRA" gives bundle x.Msg and key KEY.
		  // A value without a dash leaves titleId null and falls through to the as-is branch.
		  String titleId = titleInfo.length > 1 ? titleInfo[1] : null;
		  if(bundleName!=null && !bundleName.toString().equals("") && titleId!=null && !titleId.toString().equals("")){
			  try {
				  rb = ProxyUtil.getBundle(bundleName, EMExecutionContext.getExecutionContext().getLocale());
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
    return "init_IAMPieChartDataModel";
  }
  public ArrayList<Object[]> getMembersStatus(){  
		 Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		 IAMPieChartDataModel model;
	      // The model must already be in page flow scope under this key before any getter runs;
	      // all three getters read the same key.
	      model = (IAMPieChartDataModel) pageFlowScope.get("emas_model_iam_dashboard_IAMPieChartDataModel");
	      ArrayList<Object[]> compList = model.getMembersStatus();
	      return compList;
	}
  public ArrayList<Object[]> getIdmTargetType(){  
		 Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		 IAMPieChartDataModel model;
	      model = (IAMPieChartDataModel) pageFlowScope.get("emas_model_iam_dashboard_IAMPieChartDataModel");
	      ArrayList<Object[]> compList = model.getIdmTargetType();
	      return compList;
	}  
  public ArrayList<Object[]> getIncidentTargetAll(){  
	 Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
	 IAMPieChartDataModel model;
	  model = (IAMPieChartDataModel) pageFlowScope.get("emas_model_iam_dashboard_IAMPieChartDataModel");
	  ArrayList<Object[]> compList = model.getIncidentTargetAll();
	  return compList;
	}  
}
