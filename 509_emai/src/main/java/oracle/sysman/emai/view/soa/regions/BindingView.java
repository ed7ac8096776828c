/*
 * Backs the bindings table of a composite page: a table selection records the chosen binding's
 * name, WSDL URL, reference flag and endpoint in fields, and the URL builders and actions later
 * read those fields. Each URL getter fetches the BindingsModel from page flow scope and puts the
 * target name and type, plus selection data, into a parameter map. getEMContextUrl then turns that
 * map into a URL. soapTestAction and createAggSvcAction check the model first, then either
 * redirect to a built URL or show a localized warning dialog. selected has to run before the URL
 * getters, or partnerLink and selectedWSDLUrl go into the parameters as null.
 */
package oracle.sysman.emai.view.soa.regions;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;

import oracle.adf.view.rich.component.UIXTable;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.common.Binding;
import oracle.sysman.emai.model.soa.regions.BindingsModel;
import oracle.sysman.emai.model.soa.util.ResourceUtils;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 *
 * Purpose: Managed bean for Bindings Region in Composite Home Pages.
 *          Holds the controller methods for Bindings World
 **/


public class BindingView {

public static String BEAN_NAME = "pageFlowScope.emai_view_soa_regions_BindingView";
private static final Logger s_log = Logger.getLogger(BindingView.class);

	/**
	 * Set from the selected row in selected, and read by the SOAP test, UDDI publish and
	 * web-service test URLs.
	 */
	private String selectedWSDLUrl = null;
	private String selectedEndPointUrl = null;
	private String soapTestReturnUrl = null;
	/**
	 * Display name of the selected binding, sent as partnerLink for the SOAP test and as
	 * webserviceName for UDDI publish.
	 */
	private String partnerLink = null;
	/**
	 * Set by showWSDL to whether BindingsTable had a selected row at that moment.
	 */
	private boolean isRowSelectedMsg = false;
	private boolean isReference = false;
	/**
	 * Starts true, so the WSDL control reads as disabled until selected sees a non-null row; a
	 * selection that yields no row sets it back to true.
	 */
	private boolean disableWSDL = true;

  public void setSelectedWsdlUrl(String selectedWSDLUrl) {
    this.selectedWSDLUrl = selectedWSDLUrl;
  }

    public String getSelectedWsdlUrl() {
	return selectedWSDLUrl;
    }

    public void setSoapTestReturnUrl(String soapTestReturnUrl) {
      this.soapTestReturnUrl = soapTestReturnUrl;
    }

    public String getSoapTestReturnUrl() {
	return soapTestReturnUrl;
    }

    public void selected( SelectionEvent selectionEvent ) {
	UIComponent comp = selectionEvent.getComponent();

	// Events from any other component are ignored and leave every field unchanged.
	if(comp instanceof UIXTable) {
	    UIXTable table = (UIXTable)comp;
	    Binding rowData =(Binding) table.getSelectedRowData();

	    if(rowData != null) {
		disableWSDL = false;
		partnerLink = rowData.getDisplayName();
		selectedWSDLUrl = rowData.getWsdlUrl();
		// Compared without regard to case, so a type of REFERENCES or references marks the row as
		// a reference; when the type is null the flag keeps the value left by the previous
		// selection.
		if(rowData.getType() != null)
		    isReference = rowData.getType().equalsIgnoreCase("REFERENCEs");
		// Reference rows leave selectedEndPointUrl as it was, so it still holds the endpoint of
		// the last non-reference row selected.
		if(!isReference)
		    selectedEndPointUrl = rowData.getEndPointUrl();
	    }
	    else
		disableWSDL = true;

	}

    }

    public void showWSDL(ActionEvent clickEvent)
    {

	FacesContext facesContext = FacesContext.getCurrentInstance();
	// Looks the table up by id from the view root; if nothing is found, the cast of null succeeds,
	// the instanceof test fails and isRowSelectedMsg keeps its old value.
	UIXComponent comp = (UIXComponent)facesContext.getViewRoot().findComponent("BindingsTable");
	
	if(comp instanceof UIXTable) {
	    UIXTable table = (UIXTable)comp;
	    if(table.getSelectedRowData() != null)
		isRowSelectedMsg = true;
	    else
		isRowSelectedMsg = false;
	}
    }


	    public String getSoapTestUrl()
	    {
		s_log.info("getSoapTestUrl()..", new Object[]{});
		BindingsModel model = getBindingModel();
		
	        Map<String, String> soapUrlMap = new HashMap<String, String>();
		Map<String, String> returnUrlMap = new HashMap<String, String>();
		String soapPageUrl = null;
		String returnUrl = null;
		soapUrlMap.put("wsdl", selectedWSDLUrl);

		soapUrlMap.put("event", "BUILD_SOAP");
		soapUrlMap.put("from", "SOA11");
		soapUrlMap.put("target",model.getTargetName());
		soapUrlMap.put("type",model.getTargetType());
		// processId and aggregateServiceName both carry the aggregate service name.
		soapUrlMap.put("processId",model.getAggregateService());
		soapUrlMap.put("aggregateServiceName",model.getAggregateService());
		soapUrlMap.put("partnerLink",partnerLink);

		FacesContext fContext = FacesContext.getCurrentInstance();
		ServletContext context = (ServletContext)fContext.getExternalContext().getContext();
                // For a consolidated composite the return URL also carries compName and compType;
                // otherwise it is built with no parameters.
                if(model.isCompositeConsolidation())
		{
		    returnUrlMap.put("compName", model.getCompName());
		    returnUrlMap.put("compType", model.getCompType());
		    returnUrl = getEMContextUrl(context, "ai/gc/soa/composite", true, returnUrlMap);
		}
		else {
		    returnUrl = getEMContextUrl(context, "ai/gc/soa/composite", true, null);
		}
		// The return URL is nested as one parameter of the SOAP page URL, and unlike the return
		// URL the SOAP page URL is built without the Faces servlet.
		soapUrlMap.put("returnUrl", returnUrl);
		soapPageUrl = getEMContextUrl(context,"gensvc/admin/createSoapTest",false,soapUrlMap);
		s_log.info("getSoapTestUrl().. "+soapPageUrl, new Object[]{});
		return soapPageUrl;
	    }

	    public String getUddiPublishPageUrl()
	    {
		String uddiPublishUrl = null;
		Map<String,String> uddiPublishUrlMap = new HashMap<String,String>();
		BindingsModel model = null;
		String returnUrl = null;
		FacesContext fContext = null;
		ServletContext context = null;

		model = getBindingModel();
		fContext = FacesContext.getCurrentInstance();
		context = (ServletContext)fContext.getExternalContext().getContext();
		// The return URL points to the composite page with no extra parameters, whatever the
		// consolidation mode.
		returnUrl = getEMContextUrl(context, "ai/gc/soa/composite", true, null);
		uddiPublishUrlMap.put("target",model.getTargetName());
		uddiPublishUrlMap.put("type",model.getTargetType());
		uddiPublishUrlMap.put("webserviceName",partnerLink);
		uddiPublishUrlMap.put("inputWSDLURL",selectedWSDLUrl);
		uddiPublishUrlMap.put("returnUrl", returnUrl);
		uddiPublishUrl = getEMContextUrl(context,"as/wsmmt/publish/uddipublish", true, uddiPublishUrlMap);
		return uddiPublishUrl;
	    }

            public String getAggrSvcPageUrl()
	    {
		String aggrSvcPageUrl = null;
		Map<String,String> aggrSvcPageUrlMap = new HashMap<String,String>();
		BindingsModel model = null;
		String returnUrl = null;
		FacesContext fContext = null;
		ServletContext context = null;

		model = getBindingModel();
		fContext = FacesContext.getCurrentInstance();
		context = (ServletContext)fContext.getExternalContext().getContext();
		// Only target, type and return URL are sent, so the selected binding plays no part in this
		// URL.
		returnUrl = getEMContextUrl(context, "ai/gc/soa/composite", true, null);
		aggrSvcPageUrlMap.put("target",model.getTargetName());
		aggrSvcPageUrlMap.put("type",model.getTargetType());
		aggrSvcPageUrlMap.put("returnUrl", returnUrl);
		aggrSvcPageUrl = getEMContextUrl(context,"ai/gc/soa/createService", true, aggrSvcPageUrlMap);
		return aggrSvcPageUrl;
	    }

	    public String getWebServiceTestUrl()
	    {
		String webServiceTestUrl = null;
		Map<String,String> webServiceTestUrlMap = new HashMap<String,String>();
		BindingsModel model = null;
		String returnUrl = null;
		FacesContext fContext = null;
		ServletContext context = null;

		model = getBindingModel();
		fContext = FacesContext.getCurrentInstance();
		context = (ServletContext)fContext.getExternalContext().getContext();
		InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
		// Uses the inter-page message parameter map instead of a fresh map, so any entries already
		// in it are passed to the URL along with the four set here.
		Map params = ipmBean.getParams();
		params.put("inputWSDLURL",selectedWSDLUrl);
		params.put("inputAppName",model.getTargetName());
		params.put("target",model.getTargetName());
		params.put("type",model.getTargetType());
		webServiceTestUrl = getEMContextUrl(context,"as-wsmgt-wstest",true,params);
		return webServiceTestUrl;
	    }


public void initializePopup(PopupFetchEvent pfe) {
  	// Only logs; nothing about the popup is changed here.
  	s_log.info("initializePopup()..", new Object[]{});
}

	/**
	 * Builds a URL for the given path and parameters, optionally routed through the Faces servlet.
	 * @param context
	 * @param path
	 * @return
	 */
	private String getEMContextUrl(ServletContext context, String path,boolean facesServlet,Map properties) {
		// With facesServlet true the URL is routed through the servlet named FACES; otherwise no
		// servlet name is set on the generator.
		URLGenerator urlGenerator = URLGenerator.create(path);
		if(facesServlet)
			urlGenerator.setServletName("FACES");
		String url = urlGenerator.getURL(context, null, properties);
		return url;
	}

	/**
	 * Returns the bindings model held in page flow scope.
	 * @return
	 */
	private BindingsModel getBindingModel()
	{
		return (BindingsModel)EMObjectUtil.getEMObject("pageFlowScope.emai_soa_regions_BindingsModel");
	}

    public void setIsRowSelectedMsg(boolean isRowSelectedMsg) {
        this.isRowSelectedMsg = isRowSelectedMsg;
    }

    public boolean isIsRowSelectedMsg() {
        return isRowSelectedMsg;
    }


    public void setSelectedEndPointUrl(String selectedEndPointUrl) {
        this.selectedEndPointUrl = selectedEndPointUrl;
    }

    public String getSelectedEndPointUrl() {
        return selectedEndPointUrl;
    }

    public void setIsReference(boolean isReference) {
        this.isReference = isReference;
    }

    public boolean isIsReference() {
        return isReference;
    }

    public void setDisableWSDL(boolean disableWSDL) {
        this.disableWSDL = disableWSDL;
    }

    public boolean isDisableWSDL() {
        return disableWSDL;
    }


    public void soapTestAction(ActionEvent event) throws Exception {
	BindingsModel model = getBindingModel();
	String soapTestUrl = null;
	ResourceBundle rb = null;
	String aggServiceName = model.getAggregateService();
	
	// A SOAP test is built only when the composite already has an aggregate service, whose name
	// fills processId; with none, a localized warning is shown in the inline message layout.
	if(aggServiceName != null) {
	    try {
		// The redirect happens in the browser through a script that sets window.location.href to
		// the built URL; any exception while building it is printed and swallowed, so the user
		// stays on the page with no message.
		soapTestUrl = getSoapTestUrl();
		//redirect with javascript here	
		AdfUtil.addScript("javascript:window.location.href='"+soapTestUrl+"' ");
	    } catch(Exception ex) {
		ex.printStackTrace();
	    }
	}
	   else {	
	       rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
	       AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, rb.getString("SOAP_TEST_CREATION_CANCELLED_MSG"), rb.getString("SOAP_TEST_CREATION_CANCELLED_MSG_DETAILS"), true,
				      "emT:inlineMsgParentLayout");    
	    
	   }
    }


    public void createAggSvcAction(ActionEvent event) throws Exception {
	BindingsModel model = getBindingModel();
	String aggrSvcPageUrl = null;
	ResourceBundle rb = null;
	String serviceName = model.getInfraService();


	// Requires an infrastructure service; without one, a create-service-failed warning is shown
	// instead.
	if (serviceName != null) {
	    try {
		String aggrSvcName = model.getAggregateService();
		// The create-service page opens only when no aggregate service exists yet; if one exists,
		// its name is formatted as the first argument of the localized AGG_SVC_EXISTS_MSG_DETAILS
		// text, so an existing service named X appears as X in the warning.
		if (aggrSvcName == null) {
		    aggrSvcPageUrl = getAggrSvcPageUrl();
		    NavigationUtil.redirectToPage(aggrSvcPageUrl);		
		}
		else {
		    rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
		    Object[] aggSvcNameObj = new Object[] { aggrSvcName };
		    MessageFormat detailMsg = new MessageFormat(rb.getString("AGG_SVC_EXISTS_MSG_DETAILS"),NLSUtil.getClientLocale());
		    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, rb.getString("AGG_SVC_EXISTS_MSG"), detailMsg.format(aggSvcNameObj), true,"emT:inlineMsgParentLayout");
		}
	    } catch(Exception ex) {
		// Exceptions from the redirect or the message lookup are printed and swallowed.
		ex.printStackTrace();
	    }
	}
	else {
	    rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
	    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, rb.getString("CREATE_SVC_FAILED_MSG"), rb.getString("INFRA_SVC_DOES_NOT_EXISTS_MSG_DETAILS"), true,"emT:inlineMsgParentLayout");	
	
	}

    }

    public void setPartnerLink(String partnerLink) {
        this.partnerLink = partnerLink;
    }

    public String getPartnerLink() {
        return partnerLink;
    }
  
}
