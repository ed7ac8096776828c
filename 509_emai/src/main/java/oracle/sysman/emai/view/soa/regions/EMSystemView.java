/*
 * Builds home page URLs for the infrastructure system and service tied to the SOA target in the
 * page-flow EMSystemModel. Both getters read the same map from SOADataUtil.getInfraSystemName,
 * take the name and type for their kind of target, and ask IntegrationManager for the home page
 * URL of that target type. Any failure, including a missing model, is logged and yields null.
 */
package oracle.sysman.emai.view.soa.regions;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.regions.EMSystemModel;

public class EMSystemView {

    public static final String BEAN_NAME = "pageFlowScope.emai_view_soa_regions_EMSystemView";
    private static Logger s_log   = Logger.getLogger(EMSystemModel.class);
        
    public EMSystemView() {
	
    }
 
    public String getSystemHomeUrl()  {
	s_log.info("in getSystemHomeUrl", new Object[] {});
	String systemHomePageUrl = null;
	EMSystemModel model = null;
	model = (EMSystemModel)EMObjectUtil.getEMObject("pageFlowScope.emai_soa_regions_EMSystemModel");
	try {
	// One lookup result holds both kinds of entry: systemName and systemType used here,
	// serviceName and serviceType used in getServiceHomeUrl.
	Map systemData = SOADataUtil.getInfraSystemName(model.getTargetName(), model.getTargetType());
	Map systemUrlMap = new HashMap();
	String returnUrl = null;
	systemUrlMap.put("target", systemData.get("systemName"));
	systemUrlMap.put("type", systemData.get("systemType"));
	FacesContext fContext = FacesContext.getCurrentInstance();
	ServletContext context = (ServletContext)fContext.getExternalContext().getContext();
	ServletRequest sRequest = (ServletRequest)(fContext.getExternalContext().getRequest());
        IntegrationManager imanager = IntegrationManager.getInstance(context);
	// The page type argument and the type parameter in the map both come from the systemType
	// entry.
	systemHomePageUrl = IntegrationManager.getTargetHomepageURL(context, sRequest,
						       (String)systemData.get("systemType"),systemUrlMap);
	s_log.info("in getSystemHomeUrl url is "+ systemHomePageUrl, new Object []{});
	}catch(Exception e) {
	    // Catching Exception also covers a null model fetched above the try, so the method returns
	    // null rather than throwing.
	    s_log.severe("Exception occured in creating system home page url"+ e, new Object []{});
	}
	return systemHomePageUrl;
    }

    public String getServiceHomeUrl()  {
	String serviceHomePageUrl = null;
	EMSystemModel model = null;
	model = (EMSystemModel)EMObjectUtil.getEMObject("pageFlowScope.emai_soa_regions_EMSystemModel");
	try {
	Map serviceData = SOADataUtil.getInfraSystemName(model.getTargetName(), model.getTargetType());
	Map serviceUrlMap = new HashMap();
	String returnUrl = null;
	// Same lookup as getSystemHomeUrl, but reads the service entries of the map.
	serviceUrlMap.put("target", serviceData.get("serviceName"));
	serviceUrlMap.put("type", serviceData.get("serviceType"));
	FacesContext fContext = FacesContext.getCurrentInstance();
	ServletContext context = (ServletContext)fContext.getExternalContext().getContext();
	ServletRequest sRequest = (ServletRequest)(fContext.getExternalContext().getRequest());
        IntegrationManager imanager = IntegrationManager.getInstance(context);
	serviceHomePageUrl = IntegrationManager.getTargetHomepageURL(context, sRequest,
						       (String)serviceData.get("serviceType"),serviceUrlMap);
	}catch(Exception e) {
	    s_log.severe("Exception occured in creating service home page url"+ e, new Object []{});
	}
	return serviceHomePageUrl;
    }

}
