package oracle.sysman.core.services.ui;

import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.ctxHeader.ContextHeaderModel;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;

/**
 * Page model for the all-services page; it also rewrites the page template title through
 * TemplateModelCustomization.
 */
public class AllServicesPageModel extends EMObject implements TemplateModelCustomization {
	public static final String BEAN_NAME = "core_pagemodel_services_allservices";

	// Attributes holding various operation results
	private String updateResult = null;
	private String updateSucceededMessage = null;
	/**
	 * Starts as "hide"; initializeData switches it to "show", and nothing here ever sets it back
	 * to "hide".
	 */
	private String confMsg ="hide";
	private String servicesEvent =null;

	/*
	 * Initializes model instance: shows the confirmation message when an
	 * update result is present and removes stale state from the session.
	 */
	public void initializeData() {
		// Both the result and the message must be non-null before the confirmation message is
		// shown; either one alone leaves confMsg unchanged.
		if(this.getUpdateResult() !=null && this.getUpdateSucceededMessage() !=null)
			confMsg = "show";

		// Cleanup the component state from session
		// and the models not to be used later
		FacesContext.getCurrentInstance().getExternalContext().getSessionMap().
		remove("org.apache.myfaces.trinidadinternal.ComponentChangesMapForSession/core-services-home-tests");
		// Removing a key that is not in the session map is harmless, so this cleanup can run on
		// every initialization.
		FacesContext.getCurrentInstance().getExternalContext().getSessionMap().
		remove("Obsoleted");
	}

	
	/*
	 * Gets the request of the current faces context.
	 * @return HttpServletRequest in current context 
	 */
	public static HttpServletRequest getCurrentRequest() {
		ExternalContext ectx = FacesContext.getCurrentInstance()
				.getExternalContext();
		// The cast assumes a servlet container; under a portlet context getRequest returns another
		// type and this throws ClassCastException.
		HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
		return request;
	}


	/*
	 * Customizes the page template model instance.
	 * @param pageTemplateModel - page template model instance.
	 */
	public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel) {
		ContextHeaderModel functionContextHeader = pageTemplateModel.getContextHeader();
	    // The bundle is resolved for the current request, so the title follows the client's
	    // locale.
	    ResourceBundle rb = NLSUtil.getBundle(GensvcResourceBundle.class.getName(),
	    		getCurrentRequest()) ;
		// The same key feeds both the context header and the formatted browser page title, so they
		// stay in step.
		functionContextHeader.setFunctionName(rb.getString("SERVICE_REGION_TITLE"));
		pageTemplateModel.setPageTitle(PageUtil.getFormattedPageTitle(rb
				.getString("SERVICE_REGION_TITLE")));
		// The header is set back explicitly in case getContextHeader returned a copy rather than
		// the live model.
		pageTemplateModel.setContextHeader(functionContextHeader); 
		return pageTemplateModel;
	}


	public String getUpdateResult() {
		return updateResult;
	}

	public void setUpdateResult(String opRes) {
		updateResult = opRes;
	}

	public String getUpdateSucceededMessage() {
		return updateSucceededMessage;
	}

	public void setUpdateSucceededMessage(String resultMsg) {
		updateSucceededMessage = resultMsg;
	}

	public String getConfMsg() {
		return confMsg;
	}

	public void setConfMsg(String confMsg) {
		this.confMsg = confMsg;
	}


	public String getServicesEvent() {
		return servicesEvent;
	}

	public void setServicesEvent(String servicesEvent) {
		this.servicesEvent = servicesEvent;
	}
}
