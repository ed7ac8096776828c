/*
 * Base class for deployment wizard view beans. It keeps wizard state in the ADF page-flow scope,
 * reaches the shared DeployModel, and turns failures into user-visible messages. initializeData
 * runs the parent's initialization and then the _initWizard hook that subclasses override.
 * Deployment attributes live in one HashMap created lazily in page-flow scope.
 * setPageFlowScopeParam also records each key it stores in a list kept in that same scope.
 * Localized text comes from the DeployMsg bundle, which is loaded once for the client locale and
 * cached in page-flow scope.
 */
package oracle.sysman.emai.view.sca.deploy;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.management.MBeanServerConnection;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.deploy.DeployModel;
import oracle.sysman.emai.rsc.sca.DeployMsg;
import oracle.sysman.emas.sdk.model.mas.RuntimeFederationDelegate;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DeployWizardViewBeanBase extends EMASObject {
	private static final LoggerWrapper s_log = LoggerWrapper
			.getLogger(DeployWizardViewBeanBase.class);

	public static final String QUERY_STRING_KEY_NEW_SESSION = "newSession"; //$NON-NLS-1$

	/**
	 * Key under which getBundle caches the loaded ResourceBundle for the current page flow.
	 */
	public static final String PAGEFLOW_MAP_KEY_RES_BUNDLE = "deploymentWizard_DeployWizardResBundle"; //$NON-NLS-1$
	/**
	 * Key of the List of every key written through setPageFlowScopeParam; the same key may appear
	 * more than once.
	 */
	public static final String PAGEFLOW_MAP_KEY_MY_DATA_IN_PAGEFLOW = "deploymentWizard_MyDataInPageFlow"; //$NON-NLS-1$
	/**
	 * Key of the shared attribute map returned by getDeployAttributes.
	 */
	public static final String PAGEFLOW_KEY_DEPLOY_ATTR = "deploymentWizard_deploymentAttributes"; //$NON-NLS-1$
	public static final String PAGEFLOW_KEY_SESSION_INITED = "deploymentWizard_sessionInitialized"; //$NON-NLS-1$

	public static final String VIEW_ID_APP_ATTRIBUTE = "/as/emas_deployment_task_flow/as/oc4j/deploy/deployAppAttributes"; //$NON-NLS-1$


	/**
	 * A failure in either step is caught and logged here, and does not propagate. It is shown as
	 * an error whose detail is the ERROR_INITIALIZING_DATA text followed directly by the
	 * exception's nested message.
	 */
	@Override
	public void initializeData() {
		try {
			super.initializeData();

			_initWizard();
		} catch (Exception e) {
			s_log.error("Exception during initalize data", e); //$NON-NLS-1$

			LocalizedMessage msg = new LocalizedMessage("Summary:"); //$NON-NLS-1$
			String message = GeneralUtil.getNestedMessage(e);
			LocalizedMessage msg2 = new LocalizedMessage(
					getLocalizedMessage("ERROR_INITIALIZING_DATA") //$NON-NLS-1$
							+ message);
			EMSystemException ex = new EMSystemException(MessageType.ERROR,
					msg, msg2);
			DeployWizardPageUtil.reportEMSystemException(ex, true);
		}
	}

	/**
	 * Resets the shared DeployModel by releasing it and then initializing it again, in that order;
	 * nothing happens when no model is registered.
	 */
	public void clearSession() {
		DeployModel model = getDeployModel();
		if (model != null) {
			model.release();
			model.init();
		}
	}

	/**
	 * Empty by default; any exception a subclass throws here is reported by initializeData.
	 */
	protected void _initWizard() throws Exception {
	}

	/**
	 * Every call in the same page flow returns the same map, so _setDeployAttribute,
	 * _getDeployAttribute and _removeDeployAttribute all work on shared state. The first call
	 * stores the map through setPageFlowScopeParam, which also adds its key to the tracking list.
	 */
	public Map<String, Object> getDeployAttributes() {
		Map<String, Object> deployAttributes = (Map<String, Object>) getPageFlowScopeParam(PAGEFLOW_KEY_DEPLOY_ATTR);
		if (deployAttributes == null) {
			deployAttributes = new HashMap<String, Object>();
			setPageFlowScopeParam(PAGEFLOW_KEY_DEPLOY_ATTR, deployAttributes);
		}
		return deployAttributes;
	}

	protected void _setDeployAttribute(String key, Object val) {
		getDeployAttributes().put(key, val);
	}

	protected Object _getDeployAttribute(String key) {
		return getDeployAttributes().get(key);
	}

	protected Object _removeDeployAttribute(String key) {
		return getDeployAttributes().remove(key);
	}

	/**
	 * Registers the component as a partial target, so it is re-rendered in the partial page
	 * response.
	 */
	protected void _renderComponent(UIComponent component) {
		RequestContext adfContext = RequestContext.getCurrentInstance();
		adfContext.addPartialTarget(component);
	}

	/**
	 * The id is resolved by findComponent relative to the given component; if nothing is found, no
	 * component is re-rendered.
	 */
	protected void _renderComponent(UIComponent component, String IdCompRendered) {
		UIComponent comp = component.findComponent(IdCompRendered);
		if (comp != null) {
			_renderComponent(comp);
		}
	}

	/**
	 * These three flags read the model without a null check, so the DeployModel must be resolvable
	 * or a NullPointerException is thrown.
	 */
	public boolean isDeploy() {
		DeployModel model = getDeployModel();
		return model.isDeploy();
	}

	public boolean isRedeploy() {
		DeployModel model = getDeployModel();
		return model.isRedeploy();
	}

	public boolean isUndeploy() {
		DeployModel model = getDeployModel();
		return model.isUndeploy();
	}

	/**
	 * Both text arguments are keys into the DeployMsg bundle, resolved for this bean's locale, and
	 * the dialog is a warning. The complete id names the popup component that the dialog uses.
	 */
	public void showConfirmationDialog(String questionTextKey,
			String postQuestionTextKey, String beanName) {
		ConfirmationData data = new ConfirmationData(
				AdfUtil.MESSAGE_TYPE.WARNING, DeployMsg.class.getName(),
				questionTextKey, postQuestionTextKey, this.getLocale());
		data.setCompleteId("emTrainTemplate:confirmPopup"); //$NON-NLS-1$
		ConfirmationDlgUtil.showConfirmationDlg(data, beanName);
	}
	
	/**
	 * The bundle is chosen by the client locale on the first call in a page flow. Later calls in
	 * the same flow return the cached bundle.
	 */
	public static ResourceBundle getBundle() {
		ResourceBundle rscBundle = (ResourceBundle) PageUtil
				.getPageFlowScopeParam(PAGEFLOW_MAP_KEY_RES_BUNDLE);
		if (rscBundle == null) {
			rscBundle = ResourceBundle.getBundle(DeployMsg.class.getName(),
					NLSUtil.getClientLocale());

			PageUtil.setPageFlowScopeParam(PAGEFLOW_MAP_KEY_RES_BUNDLE,
					rscBundle);
		}

		return rscBundle;
	}
	
	/**
	 * ResourceBundle.getString throws MissingResourceException when the id is absent from the
	 * bundle.
	 */
	public static String getLocalizedMessage(String msgId) {
		ResourceBundle rscBundle = getBundle();
		return rscBundle.getString(msgId);
	}


	/**
	 * The delegate itself is returned as the MBeanServerConnection for the target.
	 */
	public MBeanServerConnection getJMXConnectorToTarget(String target)
			throws Exception {
		// create RFD with entityname and entity type - which has to be known by
		// caller
		RuntimeFederationDelegate rfd = new RuntimeFederationDelegate(
				getMasConn(), target, 0);
		return rfd;
	}

	/**
	 * Resolves the shared model by its registered name; clearSession guards against a null result.
	 */
	public static DeployModel getDeployModel() {
		return (DeployModel) EMObjectUtil.getEMObject("emai_model_soa_deploy_DeployModel"); //$NON-NLS-1$
	}

	public static DeployWizardTrainViewBean getTrainBean() {
		return DeployWizardTrainViewBean.getDeployWizardTrainViewBean();
	}

	/**
	 * The same text serves as both summary and detail.
	 */
	public static void passInlineMessage(String msg, AdfUtil.MESSAGE_TYPE type) {
		// messageText, detailText, redisplay
		AdfUtil.passMessage(type, msg, msg, true);
	}

	public static void passConfirmationInlineMessage(String msg) {
		passInlineMessage(msg, AdfUtil.MESSAGE_TYPE.CONFIRMATION);
	}

	/**
	 * If the nested message is null or empty, the exception's toString is used instead. The
	 * message fills argument {0} of the UNEXPECTED_EXCEPTION_ERROR pattern through MessageFormat,
	 * and that result is used as both summary and detail.
	 */
	public static EMSystemException createEMSystemExceptionForException(
			Throwable e) {
		String message = GeneralUtil.getNestedMessage(e);
		if ((message == null) || (message.length() == 0)) {
			message = e.toString();
		}
		String temp = getLocalizedMessage("UNEXPECTED_EXCEPTION_ERROR"); //$NON-NLS-1$
		String m = MessageFormat.format(temp, message);
		LocalizedMessage msg = new LocalizedMessage(m);
		EMSystemException ex = new EMSystemException(MessageType.ERROR, msg,
				msg);
		return ex;
	}
	
	public static Map _getPageFlowScope() {
		AdfFacesContext afContext = AdfFacesContext.getCurrentInstance();
		return afContext.getPageFlowScope();
	}

	
	public static Object getPageFlowScopeParam(String key) {
		return _getPageFlowScope().get(key);
	}	

	
	/**
	 * The tracking list is put into scope directly rather than through this method, so its own key
	 * never appears in the list. Storing the same key twice adds it twice.
	 */
	public static void setPageFlowScopeParam(String key, Object val) {
		_getPageFlowScope().put(key, val);

		// not very elegant way to make sure all data stored in pageflow can be
		// release immediately
		List<String> myAttributesInFlow = (List<String>) getPageFlowScopeParam(PAGEFLOW_MAP_KEY_MY_DATA_IN_PAGEFLOW);
		if (myAttributesInFlow == null) {
			myAttributesInFlow = new ArrayList<String>();
			_getPageFlowScope().put(PAGEFLOW_MAP_KEY_MY_DATA_IN_PAGEFLOW,
					myAttributesInFlow);
		}
		myAttributesInFlow.add(key);
	}
	
	/**
	 * Removes only the value; the tracking list kept by setPageFlowScopeParam is left as it is.
	 */
	public static void removePageFlowScopeParam(String key) {
		_getPageFlowScope().remove(key);
	}


	/*
	 * Some common accessor methods to facesContext, externalContext,
	 * servletRequest.
	 */

	public static final FacesContext facesContext() {
		// FacesContext.getCurrentInstance returns null when no JSF request is being processed on
		// this thread.
		return FacesContext.getCurrentInstance();
	}

	/**
	 * Shortcut method for facesContext().getExternalContext()
	 * 
	 * @return ExternalContext for the current request.
	 */
	public static final ExternalContext externalContext() {
		return facesContext().getExternalContext();
	}

	/**
	 * Shortcut method for facesContext().getExternalContext().getRequest(),
	 * cast to HttpServletRequest.
	 * 
	 * @return HttpServletRequest for the current request.
	 */
	public static final HttpServletRequest servletRequest() {
		return ((HttpServletRequest) externalContext().getRequest());
	}
}
