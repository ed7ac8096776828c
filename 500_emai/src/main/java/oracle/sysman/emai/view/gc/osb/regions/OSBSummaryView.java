/*
 * Serves a summary region's console links and availability link. Two action handlers ask an
 * OSBSummaryModel, found by name in page flow scope, for a console or service URL. Each opens that
 * URL in a new 800x600 browser window through injected script and logs any failure instead of
 * rethrowing it. A getter builds the target's availability page URL through the integration
 * manager's page URL generator.
 */
package oracle.sysman.emai.view.gc.osb.regions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.gc.osb.regions.OSBSummaryModel;

public class OSBSummaryView {
    public OSBSummaryView() {
        super();
        s_log.finest("OSBSummaryView : constructor ");
        
    }
    
	
	 /**
	  * Name under which this bean is kept in page flow scope, alongside the model it looks up.
	  */
	 public static final String BEAN_NAME = "pageFlowScope."
          + "emai_view_gc_osb_regions_OSBSummaryView";
	 String type = null;
	 private static Logger s_log = Logger.getLogger(OSBSummaryView.class);

	public void navigateToOSBPage(ActionEvent event) {
	    
	s_log.info("navigateToOSBPage : OSBSummaryView" ,new Object[]{});      
	try {        
	OSBSummaryModel m_osbSummaryModel = null;
	m_osbSummaryModel = (OSBSummaryModel)  EMObjectUtil.getEMObject("pageFlowScope.emai_gc_osb_regions_OSBSummaryModel");       
	String url = m_osbSummaryModel.getOSBConsoleURL();
	s_log.info(" OSBSummaryView : coded url is : " + url,new Object[]{});
	AdfUtil.addScript("javascript:window.open('"+url+"', 'windowName', 'width=800,height=600,resizable=yes')");
	} catch (Exception e) {
	e.printStackTrace();
	s_log.warning("in OSBSummaryView : Error :: "+e,new Object[]{});
	}
	 
	 }
	 /**
	  * Follows the same steps as navigateToOSBPage, except that it asks the model for the service
	  * console URL.
	  */
	 public void navigateToServicePage(ActionEvent event) {
	s_log.info("navigateToOSBPage : OSBSummaryView" ,new Object[]{});      
	try {
	OSBSummaryModel m_osbSummaryModel = null;
	m_osbSummaryModel = (OSBSummaryModel)  EMObjectUtil.getEMObject("pageFlowScope.emai_gc_osb_regions_OSBSummaryModel");
	String url = m_osbSummaryModel.getServiceConsoleURL();
	s_log.info(" OSBSummaryView navigateToServicePage : coded url is : " + url,new Object[]{});
	 AdfUtil.addScript("javascript:window.open('"+url+"', 'windowName', 'width=800,height=600,resizable=yes')");
	} catch (Exception e) {
	e.printStackTrace();
	s_log.warning("in OSBSummaryView : navigateToServicePage : Error :: "+e,new Object[]{});
	}
	 }
  /**
   * Builds the availability page URL for the model's target. The target name, type and a byDay
   * page type are passed both to the generator lookup for the AVAILABILITY activity and to the URL
   * call, with no parameter list. Needs a servlet-based FacesContext, since it casts the external
   * request and context to servlet types.
   */
  public String getAvlbHomeUrl() {
      String url=null;
      OSBSummaryModel model = (OSBSummaryModel)EMObjectUtil.getEMObject("pageFlowScope.emai_gc_osb_regions_OSBSummaryModel");
      Map systemUrlMap = new HashMap();
      systemUrlMap.put("target", model.getTargetName());
      systemUrlMap.put("type", model.getTargetType());
      systemUrlMap.put("pageType", "byDay");



      //Get ServletRequest and ServletContext object from FacesContext
      FacesContext fContext = FacesContext.getCurrentInstance();

      ServletRequest sRequest =
          (ServletRequest)fContext.getExternalContext().getRequest();
      ServletContext context =
          (ServletContext)fContext.getExternalContext().getContext();
      String activityType = "AVAILABILITY";
      ArrayList parametersList = null;

      //Getting the URLGenerator object
      IntegrationManager im =
          IntegrationManager.getInstance(context);
      URLGenerator ug =
          im.getPageURLGenerator(context, sRequest, activityType,
                                     systemUrlMap);
      //Prepare URL
      url =
              ug.getURL(context, sRequest, systemUrlMap, parametersList);   
      s_log.info("OSBSummaryView : in getAvlbHomeUrl() url is "+url,new Object[]{});

      return url;
  }
}
