/*
 * Backing view for the deployment page. It keeps a single deployment bean in the page flow scope
 * and creates it lazily from the model on first access. As part of that first access it validates
 * entry into the flow and records the procedure GUID from the request. When prerequisite checks
 * are required, it refreshes the bean's process-count fields on every access.
 */
package oracle.sysman.core.multioms.ui.view;

import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.multioms.ui.model.MultiomsDeploymentBean;
import oracle.sysman.core.multioms.ui.util.MultiomsDeploymentUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.context.RequestContext;

public class MultiomsDeploymentView {

	private MultiomsDeploymentBean multiomsdbBean = null;

	private static final Category m_log = Category.getInstance(MultiomsDeploymentView.class);

	public static final String VIEW_NAME = "multioms_deployment_view";

	public static final String MULTIOMS_BEAN_NAME = "multioms.deployment.bean";

	/**
	 * Writes the bean to the page flow scope as well as the field. The getter reads only the
	 * scope, so the scope copy is the one that counts.
	 */
	public void setMultiomsdbBean(MultiomsDeploymentBean multiomsdbBean) {
		
		m_log.debug("MultiomsDeploymentView setmultiomsdbBean...");
		MultiomsDeploymentUtil.setPageFlowScopeValue(MULTIOMS_BEAN_NAME,
				multiomsdbBean);
		this.multiomsdbBean = multiomsdbBean;
	}

	public MultiomsDeploymentBean getMultiomsdbBean() {
		
		m_log.debug("MultiomsDeploymentView getMultiomsdbBean()......");
		MultiomsDeploymentBean multiomsBean = (MultiomsDeploymentBean) MultiomsDeploymentUtil
				.getPageFlowScopeValue(MULTIOMS_BEAN_NAME);
		// First access in this page flow: take the bean from the model and run validation on
		// entry. Then save the GUID and store the bean, so later calls skip this block.
		if (multiomsBean == null) {
			m_log.debug("MultiomsDeploymentView, bean is null setting up");
			multiomsBean = MultiomsDeploymentUtil.getModel().getMultiomsDPBean();
			MultiomsDeploymentUtil.getModel().validateOnEntry();
			saveProcedureGuid();
			setMultiomsdbBean(multiomsBean);
		}
		// Re-read on every getter call while checks are required, so the page shows the model's
		// latest process count and message.
		if (multiomsBean.isPrereqCheckReq()) {
			multiomsBean.setProcessCountExceedsLimit(MultiomsDeploymentUtil
					.getModel().isProcessCountExceedsLimit());
			multiomsBean.setLatestProcCountMsg(MultiomsDeploymentUtil
					.getModel().getLatestProcCountMsg());
		}
		return multiomsBean;
	}
	
	/**
	 * A proc_guid request parameter overwrites the stored value. Without one, the value already
	 * saved in the page flow scope is returned. If neither exists, the result is "1".
	 */
	public String saveProcedureGuid() {
	    FacesContext context = FacesContext.getCurrentInstance();
	    ExternalContext externalContext = context.getExternalContext();
	    String procGUID = externalContext.getRequestParameterMap().get("proc_guid");

	    HttpServletRequest request = (HttpServletRequest) 
	          externalContext.getRequest(); 

	    RequestContext reqCtx = RequestContext.getCurrentInstance();
	    Map pageFlowScope = reqCtx.getPageFlowScope();
	    if (procGUID != null) {
	       	pageFlowScope.put("proc_guid", procGUID);
	    }
	    // Now, if procGUID is null get it from the page flow scope.
	    Object val = pageFlowScope.get("proc_guid");
	    String retValue = "1";
	    if (val != null) {
	       	retValue = val.toString();
	    }

	    return retValue;
	  }
}
