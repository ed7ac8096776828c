/*
 * Builds the localized, sorted list of service choices used by the workplace service configuration
 * views, and queues client-side script that shows or hides a popup by its client id. The service
 * list depends on the application type of the current request: a WebCenter context, or no known
 * type, adds one extra entry. Both static helpers need a current JSF request, because they read
 * the client locale, the request context or the render kit service.
 */
package oracle.sysman.emai.view.workplace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.workplace.SelectItemSortable;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class ServiceViewHelper {
	/**
	 * The three fragments are joined into one statement: for popup id "p1", _ADF_FINDCOMP + "p1" +
	 * SHOW_POPUP gives AdfPage.PAGE.findComponent('p1').show();
	 */
	private static final String _ADF_FINDCOMP   = "AdfPage.PAGE.findComponent('";
	public static final String SHOW_POPUP       = "').show();";
	public static final String HIDE_POPUP       = "').hide();";

	/**
	 * Each element is cast to SelectItem and added in turn, so the result keeps the order of the
	 * sorted input.
	 */
	private static List<SelectItem> convertSelectItemSortedToSelectItem(List<SelectItemSortable> sorted){

		List<SelectItem> items = new ArrayList<SelectItem>(sorted.size());
		for (SelectItemSortable item: sorted) {

			items.add((SelectItem) item);
		}
		return items;
	}


	/**
	 * Returns nine entries, or ten when the context is WebCenter, ordered by SelectItemSortable's
	 * comparison rather than by the order in which they are added.
	 */
	static List<SelectItem> getConfigServiceSelectItems() {

		// 13 is only the starting capacity; the list holds at most ten items.
		List<SelectItemSortable> availableServicesList = new ArrayList<SelectItemSortable>(13);


		Locale locale = NLSUtil.getClientLocale();

		String appType = null;
		boolean isWCApp = false;
		EMContext emcontext = EMContext.getCurrentEMContext();
		// The EM page context's type takes priority; the "type" request parameter is used only
		// when there is no current EMContext.
		if(emcontext != null){
			ContextObject contextObject = emcontext.getPageContext();
			appType = contextObject.getType();
		}
		else if(emcontext==null){
			appType = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap().get("type");
		}

		// A missing type counts as WebCenter, so a request with neither a context nor a parameter
		// still gets the PersonalEvents entry.
		if(appType == null || "oracle_webcenter".equals(appType))
		{
		// webcenter as the context
			isWCApp = true;
		}

		// Labels come from the WorkplaceMsg bundle for the client locale; a missing key makes
		// getString throw MissingResourceException.
		ResourceBundle resBundle = ResourceBundle.getBundle(WorkplaceMsg.class.getName(), locale);

		SelectItemSortable itemWorkList = new SelectItemSortable("WORKLISTS_ID", resBundle.getString("WORKLIST_HEADER"));
		availableServicesList.add(itemWorkList);

		SelectItemSortable itemDocLib = new SelectItemSortable("DOCLIB_ID", resBundle.getString("DOCUMENT_LIBRARY_SHOW_DETAIL"));
		availableServicesList.add(itemDocLib);

		SelectItemSortable itemDF = new SelectItemSortable("DF_ID", resBundle.getString("DISCUSSION_FORUM_SHOW_DETAIL"));
		availableServicesList.add(itemDF);

		SelectItemSortable itemAG = new SelectItemSortable("OPENUSAGE_ID", resBundle.getString("OPENUSAGE_SHOW_DETAIL"));
		availableServicesList.add(itemAG);

		SelectItemSortable itemExtApp = new SelectItemSortable("EXT_APP_ID", resBundle.getString("EXTERNAL_APPLICATION_SHOW_DETAIL"));
		availableServicesList.add(itemExtApp);

		SelectItemSortable itemIMP = new SelectItemSortable("IMP_ID", resBundle.getString("RTC_HEADER"));
		availableServicesList.add(itemIMP);

		SelectItemSortable itemMail = new SelectItemSortable("MAIL_ID", resBundle.getString("CONFIGURATION_EMAIL_SERVER_SERVICE_NAME"));
		availableServicesList.add(itemMail);

		SelectItemSortable itemPortletProducers = new SelectItemSortable("PTL_PRODUCER_ID", resBundle.getString("PRODUCER_SERVICE_NAME"));
		availableServicesList.add(itemPortletProducers);

		SelectItemSortable itemSearch = new SelectItemSortable("SEARCH_ID", resBundle.getString("SEARCH_SERVICE_NAME"));
		availableServicesList.add(itemSearch);

		if(isWCApp)
		{
		  // WebCenter context - add PersonalEvents
			SelectItemSortable itemPersEvent = new SelectItemSortable("PERSEVENTS_ID", resBundle.getString("PERSONALEVENT_CONFIGURATION_SERVICE_NAME"));
			availableServicesList.add(itemPersEvent);
		}
		// sort the items before converting to SelectItem
		Collections.sort(availableServicesList);
		// Sorting happens on the SelectItemSortable list because that is the element type
		// Collections.sort can order; only then are the items converted.
		return convertSelectItemSortedToSelectItem(availableServicesList);
	}


	/**
	 * A null popupId does nothing. The action is appended verbatim, so it should be SHOW_POPUP or
	 * HIDE_POPUP to close the script statement.
	 */
	static void showOrHidePopup(String popupId, String action) {
		if(popupId != null){
			FacesContext facesCtx = FacesContext.getCurrentInstance();
			String jsCall = _ADF_FINDCOMP+popupId+action;
			// The script is added to the current response through Trinidad's render kit service
			// and runs in the browser after the page renders.
			ExtendedRenderKitService rks = Service.getRenderKitService(facesCtx, ExtendedRenderKitService.class);
			rks.addScript(facesCtx,jsCall);
		}
	}
}
