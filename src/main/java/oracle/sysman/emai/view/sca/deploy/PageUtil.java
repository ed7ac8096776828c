/*
 * Static helpers for JSF and ADF pages. They build select-choice item lists, queue FacesMessages,
 * and read and write the ADF page-flow scope. They also read and write the parameter map of the
 * shared inter-page message bean and re-render components. An inline message is kept as one
 * text/type map under a single page-flow key, so a later call replaces an earlier one. The
 * page-flow setters here do not record keys in the list that DeployWizardViewBeanBase keeps.
 */
package oracle.sysman.emai.view.sca.deploy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.view.ViewUtilBean;

import org.apache.myfaces.trinidad.context.RequestContext;

public final class PageUtil {

	/**
	 * Each string serves as both label and value.
	 */
	public static List<SelectItem> getSelectChoiceUIData(String[] items) {
		return getSelectChoiceUIData(items, items);
	}

	/**
	 * A null values array makes the texts serve as values. Otherwise values must be at least as
	 * long as texts, or an ArrayIndexOutOfBoundsException is thrown. Example: texts {"A","B"} with
	 * values {"1","2"} gives items with value "1" labelled "A" and value "2" labelled "B".
	 */
	public static List<SelectItem> getSelectChoiceUIData(String[] texts,
			String[] values) {
		if (values == null) {
			values = texts;
		}
		List<SelectItem> tagList = new ArrayList<SelectItem>();
		for (int i = 0; i < texts.length; i++) {
			tagList.add(new SelectItem(values[i], texts[i]));
		}
		return tagList;
	}

	/**
	 * The detail text is empty.
	 */
	public static void showInfoMessage(String msg1) {
		showMessage(FacesMessage.SEVERITY_INFO, msg1, ""); //$NON-NLS-1$
	}

	public static void showErrorMessage(String msg1, String msg2) {
		showMessage(FacesMessage.SEVERITY_ERROR, msg1, msg2);
	}

	/**
	 * A null client id queues a global message that is not tied to any component.
	 */
	public static void showMessage(FacesMessage.Severity severity, String msg1,
			String msg2) {
		FacesMessage message = new FacesMessage(severity, msg1, msg2);
		FacesContext.getCurrentInstance().addMessage(null, message);
	}

	public static Map getPageFlowScope() {
		AdfFacesContext afContext = AdfFacesContext.getCurrentInstance();
		return afContext.getPageFlowScope();
	}

	public static Object getPageFlowScopeParam(String key) {
		return getPageFlowScope().get(key);
	}

	public static void setPageFlowScopeParam(String key, Object val) {
		getPageFlowScope().put(key, val);
	}

	public static void removePageFlowScopeParam(String key) {
		getPageFlowScope().remove(key);
	}

	/**
	 * Removes every entry in the page-flow scope, including the bundle cached by
	 * DeployWizardViewBeanBase and its key-tracking list.
	 */
	public static void clearPageFlowScopeParam() {
		getPageFlowScope().clear();
	}

	/**
	 * Returns null both when the bean has no parameter map and when the key is absent.
	 */
	public static Object getIpmBeanParem(String key) {
		InterPageMessageBean ipmBean = getIpmBean();
		Map paras = ipmBean.getParams();
		if (paras != null) {
			return paras.get(key);
		}
		return null;
	}

	/**
	 * Creates and attaches the parameter map on first use, so later reads through getIpmBeanParem
	 * find the value.
	 */
	public static void setIpmBeanParem(String key, Object value) {
		InterPageMessageBean ipmBean = getIpmBean();
		Map paras = ipmBean.getParams();
		if (paras == null) {
			paras = new HashMap();
			ipmBean.setParams(paras);
		}
		paras.put(key, value);
	}

	/**
	 * Resolves the bean by its variable name "sdk_ipmbean" and casts it.
	 */
	public static InterPageMessageBean getIpmBean() {
		return (InterPageMessageBean) AdfUtil
				.resolveVariable("sdk_ipmbean"); //$NON-NLS-1$
	}

	/**
	 * Same lookup as getIpmBeanParem.
	 */
	public static Object getIPMBeanParam(String key) {
		return getIpmBeanParem(key);
	}

	public static void handleException(Exception e) {
		ViewUtilBean.handleException(e);
	}

	/*
	 * Some common accessor methods to facesContext, externalContext,
	 * servletRequest.
	 */

	public static final FacesContext facesContext() {
		// Returns null when no JSF request is being processed on this thread.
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

	/**
	 * Adds the component as a partial target so it is re-rendered.
	 * 
	 * @param component
	 */
	public static void renderComponent(UIComponent component) {
		// The component is re-rendered in the partial page response.
		RequestContext adfContext = RequestContext.getCurrentInstance();
		adfContext.addPartialTarget(component);
	}

	/**
	 * Finds the component with the given id relative to component and
	 * re-renders it, if found.
	 * 
	 * @param component
	 * @param IdCompRendered
	 */
	public void renderComponent(UIComponent component, String IdCompRendered) {
		UIComponent comp = component.findComponent(IdCompRendered);
		System.out.println("-------------- IdCompRendered=" + IdCompRendered); //$NON-NLS-1$
		System.out.println("-------------- comp=" + comp); //$NON-NLS-1$
		if (comp != null) {
			renderComponent(comp);
		}
	}

	/**
	 * Each call replaces any inline message already stored, so only the latest text and type are
	 * kept.
	 */
	public static void showInlineMessage(String text, String type) {
		Map<String, String> inlineMessage = new HashMap<String, String>();
		inlineMessage.put("text", text); //$NON-NLS-1$
		inlineMessage.put("type", type); //$NON-NLS-1$
		setPageFlowScopeParam("inlineMessage", inlineMessage); //$NON-NLS-1$
	}

	/**
	 * These four helpers differ only in the type string stored: "error", "warning", "info" or
	 * "confirmation".
	 */
	public static void showErrorInlineMessage(String text) {
		showInlineMessage(text, "error"); //$NON-NLS-1$
	}

	public static void showWarningInlineMessage(String text) {
		showInlineMessage(text, "warning"); //$NON-NLS-1$
	}

	public static void showInfoInlineMessage(String text) {
		showInlineMessage(text, "info"); //$NON-NLS-1$
	}

	public static void showConfirmationInlineMessage(String text) {
		showInlineMessage(text, "confirmation"); //$NON-NLS-1$
	}

	/**
	 * Removes the stored text/type map, so no inline message remains in the page flow.
	 */
	public static void clearInlineMessage() {
		removePageFlowScopeParam("inlineMessage"); //$NON-NLS-1$
	}
}
