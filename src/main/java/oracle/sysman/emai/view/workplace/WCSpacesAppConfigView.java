/*
 * Backs a WebCenter Spaces application configuration page. It keeps the bound select-one
 * components for the search configuration and the notification type, and supplies their localized
 * choices. Value-change listeners write the new values into the spaces config model bean, which is
 * looked up by its view-scope name on every call. Two of the listeners then jump straight to
 * rendering, so the page redraws from the updated model.
 */
package oracle.sysman.emai.view.workplace;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.workplace.WCSpacesAppConfigModel;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

import org.apache.myfaces.trinidad.component.UIXSelectOne;

public class WCSpacesAppConfigView extends EMASObject {
	
    public static final String BEAN_NAME =  "viewScope.emai_view_workplace_spacesappconfigview";

	private UIXSelectOne mSelectOneSesConfig = null;
	private UIXSelectOne mSelectOneNotificationType = null;

	/**
	 * These strings are the option values, so they are what the model receives through the
	 * value-change listeners.
	 */
	private static final String SES_CONFIG_LIVE = "SES_CONFIG_LIVE";
	private static final String SES_CONFIG_CRAWL = "SES_CONFIG_CRAWL";
	private static final String NOTIFICATION_CONN_BPEL = "BPEL";
	private static final String NOTIFICATION_CONN_MAIL = "MAIL";

	private static final Logger s_log = Logger.getLogger(
			WCSpacesAppConfigView.class,WorkplaceMsg.class.getName());

	/**
	 * Creates new WCSpacesAppConfigView 
	 */
	public WCSpacesAppConfigView() {
		
	}

	public void setSelectOneSesConfig(UIXSelectOne selectOneSesConfig) {
		this.mSelectOneSesConfig = selectOneSesConfig;
	}

	public UIXSelectOne getSelectOneSesConfig() {
		return mSelectOneSesConfig;
	}

	public void setSelectOneNotificationType(UIXSelectOne selectOneNotificationType) {
		this.mSelectOneNotificationType = selectOneNotificationType;
	}

	public UIXSelectOne getSelectOneNotificationType() {
		return mSelectOneNotificationType;
	}


	/**
	 * Returns null until the page has bound the component; otherwise it returns the component's
	 * current value cast to String.
	 */
	public String getSelectedNotificationType() {
		if(mSelectOneNotificationType == null){return null;}

		return((String)mSelectOneNotificationType.getValue());
	}

	/**
	 * renderResponse skips the remaining JSF phases, so validation and the normal model update do
	 * not run; the page redraws using the value just stored in the model.
	 */
	public void sesConfigValueChanged(ValueChangeEvent event) {
		getModelObject().setSesConfig((String) event.getNewValue());
		FacesContext.getCurrentInstance().renderResponse();
	}

	public void notificationTypeValueChanged(ValueChangeEvent event) {
		getModelObject().setNotificationType((String) event.getNewValue());
		FacesContext.getCurrentInstance().renderResponse();
	}

	/**
	 * Unlike the two listeners above, this one lets the request continue through the normal JSF
	 * lifecycle.
	 */
	public void notificationNameValueChanged(ValueChangeEvent event) {
		getModelObject().setNotificationName((String) event.getNewValue());
	}

	/**
	 * Always returns two items, live then crawl. The crawl label depends on the model:
	 * SES_CONFIG_CRAWL text for WebCenter Spaces, SES_CONFIG_CUSTOM_CRAWL text otherwise, while
	 * the option value stays the same.
	 */
	public List<SelectItem> getSesConfigTypes() {

		List<SelectItem> sesConfigTypesList = new ArrayList<SelectItem>(
				2);


		// get the resource bundle, locale and nls string
		Locale locale = NLSUtil.getClientLocale();
		ResourceBundle resBundle = ResourceBundle.getBundle(
				WorkplaceMsg.class.getName(), locale);

		// Add the ses config items to the list
		SelectItem itemLIVE = new SelectItem(SES_CONFIG_LIVE,
				resBundle.getString("SES_CONFIG_LIVE"));
		SelectItem itemCRAWL = new SelectItem(SES_CONFIG_CRAWL, getModelObject()
				.isWebCenterSpaces() ? resBundle
				.getString("SES_CONFIG_CRAWL") : resBundle
				.getString("SES_CONFIG_CUSTOM_CRAWL"));
		sesConfigTypesList.add(itemLIVE);
		sesConfigTypesList.add(itemCRAWL);

		return sesConfigTypesList;
	}


	/**
	 * Always returns two items in a fixed order, BPEL then MAIL, each labelled from the bundle for
	 * the client locale.
	 */
	public List<SelectItem> getNotificationTypes() {
	

		List<SelectItem> notificationTypesList = new ArrayList<SelectItem>(
				2);

		// get the resource bundle, locale and nls string
		Locale locale = NLSUtil.getClientLocale();
		ResourceBundle resBundle = ResourceBundle.getBundle(
				WorkplaceMsg.class.getName(), locale);

		// Add the notification type items to the list
		SelectItem itemBPEL = new SelectItem(NOTIFICATION_CONN_BPEL,
				resBundle.getString("NOTIFICATION_CONN_TYPE_BPEL"));
		SelectItem itemMAIL = new SelectItem(NOTIFICATION_CONN_MAIL,
				resBundle.getString("NOTIFICATION_CONN_TYPE_MAIL"));

		notificationTypesList.add(itemBPEL);
		notificationTypesList.add(itemMAIL);
		return notificationTypesList;
	}

	/**
	 * Nothing is cached; callers dereference the result directly, so a missing model bean surfaces
	 * as a NullPointerException in them.
	 */
	private WCSpacesAppConfigModel getModelObject() {
		return ((WCSpacesAppConfigModel) EMObjectUtil.getEMObject("viewScope.emai_model_workplace_spacesappconfigmodel"));
	}
}
