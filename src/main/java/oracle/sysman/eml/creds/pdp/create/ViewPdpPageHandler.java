/*
 * Renders and drives a page that lists privilege delegation settings and routes the user's table
 * actions to other pages. handleEvent runs first for actions: it drops or keeps the session-cached
 * list, forwards to create, edit, apply or delete-confirmation pages, performs confirmed deletes,
 * and changes paging, sort, search and row disclosure state in the cached list. prepareData builds
 * the page: it adds navigation and related links, queries the settings into a formatted list only
 * when the session cache has none, and hands that list and the saved search fields to a view bean.
 * Both methods write the same cache map back with a five-minute lifetime, and search criteria are
 * kept in a separate page cache.
 */
package oracle.sysman.eml.creds.pdp.create;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.creds.confirm.ConfirmationPageBean;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.creds.pdp.PdpUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.util.MsgUtil;
import oracle.sysman.resources.eml.creds.PrefCredsMsg;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

public class ViewPdpPageHandler extends PageHandler implements PdpUIConstants {
	
	/**
	 * Logger for the credential store subcomponent; debug messages are guarded by isDebugEnabled
	 * so their strings are built only when debug logging is on.
	 */
	private static final Category m_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE,ViewPdpPageHandler.class);
	
	/**
	 * Session cache key for the map that persists between requests; the formatted settings list is
	 * stored inside that map under PDP_MAIN_PAGE_CACHED_DATA_NAME.
	 */
	private static final String PDP_MAIN_PAGE_CACHE_OBJ_NAME = "PDP_MAIN_PAGE_CACHE_OBJ";
	
	private static final String PDP_MAIN_PAGE_CACHED_DATA_NAME = "PDP_MAIN_PAGE_CACHED_DATA";
	
	private static String START_LOCATION = "_START_LOCATION";
	
	/**
	 * Request parameter that carries the selected table row; its text before the colon is also
	 * used as the table name when the selection is read back in handleEvent.
	 */
	private static final String PDP_MAIN_TABLE_SELECTED_OPTION = "pdpMainViewtable:selected";
	
	/**
	 * Page cache key under which the ViewPdpSearchFields bean is saved, so the search criteria
	 * outlive one request.
	 */
	private static final String PDP_SEARCH_FILEDS_BEAN_CACHE_NAME = "PDP_SEARCH_FILEDS_BEAN_CACHE";

	
	/**
	 * Returns true only for a non-null event other than delete or search, so a plain load with no
	 * event, a delete and a new search all discard the cached list and force a fresh query, while
	 * paging, sort and disclosure events keep working on the cached rows.
	 */
	private boolean keepCache(String eventName) {
		if (eventName != null && !("delete".equals(eventName)) && !("search".equals(eventName))) {
            return true;
        }else {
        	return false;
        }			
	}

	@Override
	protected PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException {

		if (m_log.isDebugEnabled()) {
			m_log.debug("Enter PrepareData");
		}


		// First set everything that must always be set.
		HttpServletRequest request = pageInfo.getServletRequest();
		// set the required adminnavside data
		String pageName = pageInfo.getFileName();
		// The admin side navigation bean is built from the page file name and exposed as a request
		// attribute for the page to render.
		AdminSideNavData admindNavdata = new AdminSideNavData(request, pageName);
		request.setAttribute("adminSideNavBean", admindNavdata);

		//Set RelatedLink Past applied operations
		Link link = new Link();
		link.setName("PDP_MAIN_PAGE");
		link.setProperty("bundleClass", PrefCredsMsg.class.getName());
		link.setLocale(request.getLocale());
		link.setProperty("textKey", "PAST_APPLY_OPERATIONS_RELATED_LINK");
		link.setProperty("pageType", "PDP_MAIN_PAGE");
		
		// An empty parameter map gives a plain URL to the search page with no query string added.
		Map params = new HashMap();
		String resPage = ServletUtil.getServletContextPath(request,
				"creds/pdp/pdpSearch");
		String url = URLUtil.getURL(resPage, params, null);
		link.setDestination(url);
		addRelatedLink(pageInfo, link);

		//Set Related Link All Host pdp
		link = new Link();
		link.setName("creds/pdp/allHostPdp");
		link.setProperty("bundleClass", PrefCredsMsg.class.getName());
		link.setLocale(request.getLocale());
		link.setProperty("textKey", "PDP_SETTING_ALL_HOST");
		link.setProperty("pageType", "creds/pdp/allHostPdp");
		params = new HashMap();
		resPage = ServletUtil.getServletContextPath(request,
				"creds/pdp/allHostPdp");
		url = URLUtil.getURL(resPage, params, null);
		link.setDestination(url);
		addRelatedLink(pageInfo, link);

		// The cache manager is looked up as a service from the servlet context, but entries are
		// kept per session, so each user has their own cached list.
		HttpSession session = pageInfo.getServletRequest().getSession();
		ServletContext context = session.getServletContext();
		String className = "oracle.sysman.emSDK.svc.cache.CacheManager";
		CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context,className);
		Map cachedObj = (Map) cacheManager.getCachedObject(session, PDP_MAIN_PAGE_CACHE_OBJ_NAME);
		if (cachedObj == null) {
			cachedObj = new HashMap();
		}

		// The database is queried only when no formatted list is cached; the query uses the saved
		// search type and setting name, or null for both when no search fields are cached yet.
		if (cachedObj.get(PDP_MAIN_PAGE_CACHED_DATA_NAME) == null) {
			Connection conn = null;
			try {
				conn = PdpUIUtil.getConnection(request);
				String pdpType = null;
				String pdpSettingName = null;
				ViewPdpSearchFields viewPdpSearchFields = this.getSearchFields(request);
				if (viewPdpSearchFields != null) {
					pdpType = viewPdpSearchFields.getPdpType();
					pdpSettingName = viewPdpSearchFields.getPdpSettingName();
				}
				List settings = PdpUtil.getPdpSettingInfo(conn, null, pdpType, pdpSettingName);
				GenDataObjectList formatedData = PdpUIUtil.getFormatedDataForPdpMainPage(settings, getSearchPagePath(request), request.getLocale());
				// The formatted list goes into the cache map only on success, so after a failed
				// query the key stays empty and the next request tries again.
				cachedObj.put(PDP_MAIN_PAGE_CACHED_DATA_NAME, formatedData);				
			} catch (SQLException sqle) {
				m_log.error("Error fetching pdp data for view " + sqle.getMessage());
				sqle.printStackTrace();
				// A failed query is reported to the page as one error entry carrying the SQL
				// message, and the page still renders with a null list.
				ErrorData[] errorDataObj = new ErrorData[] {new ErrorData(false, "", sqle.getMessage(), null, null, null, null, null)};
				DictionaryData errorData = MsgUtil.getErrorData(errorDataObj, null, null);
				errorData.put("messageType", "error");
				request.setAttribute("errors", errorData);
			} finally {
				JDBCUtil.close(conn);
			}
		}
		
		// May be null here when the query above failed; the view bean is given that null as is.
		GenDataObjectList formatedData = (GenDataObjectList) cachedObj.get(PDP_MAIN_PAGE_CACHED_DATA_NAME);
		PdpShowPageViewBean pdpMainPageViewBean = new PdpShowPageViewBean(request);
		ViewPdpSearchFields viewPdpSearchFields = getSearchFields(request);
		pdpMainPageViewBean.setSearchFields(viewPdpSearchFields);
		
		pdpMainPageViewBean.setPdpMainPageData(formatedData);
		// The selected row index comes straight from the request so the table keeps its selection
		// across redisplays.
		pdpMainPageViewBean.setSelectedPdpIndex(request.getParameter(PDP_MAIN_TABLE_SELECTED_OPTION));

		request.setAttribute("pdpMainPageViewBean", pdpMainPageViewBean);
		if (m_log.isDebugEnabled()) {
			m_log.debug("Data formated and set to request successfully");
		}
		
		if (m_log.isDebugEnabled()) {
			m_log.debug("Exiting PrepareData");
		}

		// cache lifetime of five minutes, in milliseconds
		cacheManager.setCachedObject(pageInfo.getServletRequest().getSession(), PDP_MAIN_PAGE_CACHE_OBJ_NAME, cachedObj, 300000L);
		Help.setHelpTopic(request, "oem_admin_cs_pdp_manage_set_temp");

		return super.prepareData(pageInfo);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected PageForward handleEvent(PageInfo pageInfo) throws IOException, ServletException {
		if (m_log.isDebugEnabled()) {
			m_log.debug("Enter handleEvent");
		}
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();
		String eventName = request.getParameter("event");
		ResourceBundle m_credsBundle = NLSUtil.getBundle(PrefCredsMsg.class
				.getName(), request);
		String className = "oracle.sysman.emSDK.svc.cache.CacheManager";
		CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context,className);
		HttpSession session = pageInfo.getServletRequest().getSession();

		Map cachedObj = (Map) cacheManager.getCachedObject(session, PDP_MAIN_PAGE_CACHE_OBJ_NAME);
		// Removing the cached object and starting from an empty map means prepareData will find no
		// list and query again under the current search fields.
		if (!keepCache(eventName)) {
			cacheManager.removeCachedObject(session,PDP_MAIN_PAGE_CACHE_OBJ_NAME);
			cachedObj = new HashMap();
		}

		// With no event and a showMessage flag, a message left by another page is consumed and
		// shown; errors take precedence, and info messages appear only when the error list is null
		// or empty.
		if (eventName==null && request.getParameter("showMessage") != null) {
			InterPageMessage ipm = MessageManager.consumeMessage(request);
			if (ipm != null) {
				Object body = ipm.getBody();

				if (body instanceof CredsMessageBean) {
					CredsMessageBean message = (CredsMessageBean) body;
					List errors = message.getErrorMessages();
					List infoDataList = message.getInfoMessages();

					if (errors != null && errors.size() > 0) {
						ErrorData[] errorsDataObj = new ErrorData[errors.size()];
						errorsDataObj = (ErrorData[]) errors.toArray(errorsDataObj);
						DictionaryData errorsData = MsgUtil.getErrorData(
								errorsDataObj, null, null);
						errorsData.put("messageType", "error");
						request.setAttribute("errors", errorsData);
					} else if (infoDataList != null && infoDataList.size() > 0) {
						ErrorData[] infoDataObj = new ErrorData[infoDataList.size()];
						infoDataObj = (ErrorData[]) infoDataList.toArray(infoDataObj);
						DictionaryData infoData = MsgUtil.getErrorData(infoDataObj, null, null);
						infoData.put("messageType", "info");
						request.setAttribute("errors", infoData);
					}
				}

			}
		}
		if (eventName != null && eventName.equals("createNew")) {
			
			Map values = new HashMap();
			values.put("event", "createNew");
			String newPdp = request.getParameter("createNewPdpSetting");
			values.put("PDP_TYPE", newPdp);
			String url = getPageUrl(request, "creds/pdp/pdpCreate", values);
			PageForward pf = new PageForward(url, true);
			return pf;			
		} else if (eventName != null &&  (eventName.equals("createLike") || eventName.equals("edit") || 
				eventName.equals("deleteConfirm") || eventName.equals("applySetting"))) {
			// Splitting "pdpMainViewtable:selected" on the colon gives "pdpMainViewtable", the
			// table whose selection the data set reads from the request.
			String tableName = PDP_MAIN_TABLE_SELECTED_OPTION.split(":")[0];
			ServletRequestDataSet dataSet = new ServletRequestDataSet(request, tableName);
			int index = SelectionUtils.getSelectedIndex(dataSet);
			String settingGuid = null;
			String pdpName = null;
			String pdpType = null;
			String nlsId = null;
			// With no row selected the index is negative and the GUID, type and name stay null,
			// yet the chosen event still forwards with those null values.
			if (index >= 0) {
				DataObject selectedRow  = dataSet.getItem(index);
				settingGuid = (String)selectedRow.selectValue(null, "PDP_SETTING_GUID");				
				pdpType = (String)selectedRow.selectValue(null, "PDP_TYPE");
				pdpName = (String)selectedRow.selectValue(null, "PDP_NAME");
			}
			
			// createLike and edit both open the create page with the selected row's GUID and type;
			// the event value tells that page which mode to use, and getPageUrl also copies it
			// into the action parameter.
			if (eventName.equals("createLike")) {				
				Map values = new HashMap();
				values.put("PDP_SETTING_GUID", settingGuid);
				values.put("PDP_TYPE", pdpType);
				values.put("event", "createLike");
				String url = getPageUrl(request, "creds/pdp/pdpCreate", values);
				PageForward pf = new PageForward(url, true);
				return pf;
			} else if (eventName.equals("edit")) {
				
				Map values = new HashMap();
				values.put("event", "edit");				
				values.put("PDP_SETTING_GUID", settingGuid);
				values.put("PDP_TYPE", pdpType);
				String url = getPageUrl(request, "creds/pdp/pdpCreate", values);
				PageForward pf = new PageForward(url, true);
				return pf;				
			} else if (eventName.equals("deleteConfirm")) {
				String path = ServletUtil.getServletContextPath(request,
						"creds/pdp/pdpView");
				path = URLUtil.getURL(path, null, null);
				// The confirmation page returns to this same page for both answers, raising delete
				// for yes and cancelDeleteSetting for no.
				ConfirmationPageBean confirmationPageBean = new ConfirmationPageBean(path, path);
				confirmationPageBean.setYesEvent("delete");
				confirmationPageBean.setNoEvent("cancelDeleteSetting");
				List confirmMessage = new ArrayList();
				String msg = m_credsBundle.getString("PDP_MSG_DELETE_SETTING_CNF_FMT");
				// The first confirmation line is formatted with the selected setting name; if no
				// row was selected that name is null.
				msg = MessageFormat.format(msg, new String[] {pdpName});
				confirmMessage.add(msg);
				confirmMessage.add(m_credsBundle.getString("DELETE_PDP_CONFIRMATION_2"));
				confirmMessage.add(m_credsBundle.getString("DELETE_PDP_CONFIRMATION_3"));
				confirmationPageBean.setConfirmationTexts(confirmMessage);
				Map data = confirmationPageBean.getData();
				// The GUID rides in the confirmation bean's data map, and the delete branch reads
				// it back from the consumed inter-page message.
				data.put("PDP_SETTING_GUID", settingGuid);
				String confirmPageUrl = confirmationPageBean.getConfirmationPageUrl(request);
				PageForward pf = new PageForward(confirmPageUrl, true);
				return pf;
			} else if (eventName.equals("applySetting")) {
				Map values = new HashMap();
				values.put("PDP_SETTING_GUID", settingGuid);
				// The current page is saved under a page cache key before forwarding to the apply
				// page.
				PdpUIUtil.savePageCache(request, "creds/pdp/pdpView", "APPLY_CANCEL_PAGE_CACHE_KEY");
				String url = getPageUrl(request, "creds/pdp/pdpApply", values);
				PageForward pf = new PageForward(url, true);
				return pf;
			} 

		} else if (eventName != null && eventName.equals("delete")) {
			// A delete is carried out only when the consumed message body is a
			// ConfirmationPageBean, which ties it to a confirmation produced by deleteConfirm;
			// without such a message nothing is deleted and no message is shown.
			InterPageMessage ipm = MessageManager.consumeMessage(request);
			List infoDataList = new ArrayList();
			List errorDataList = new ArrayList();
			if (ipm != null) {
				Object body = ipm.getBody();

				if (body instanceof ConfirmationPageBean) {
					ConfirmationPageBean pageBean = (ConfirmationPageBean) body;
					Map data = pageBean.getData();
					String guid = (String)data.get("PDP_SETTING_GUID");
					String message = null;
					Connection conn = null;
					try {		
						conn = PdpUIUtil.getConnection(request);
						// The setting is deleted by its GUID; an SQLException becomes an error
						// entry in place of the success message, and the connection is closed in
						// every case.
						PdpUtil.deleteSetting(conn, new String[] {guid});
						message = m_credsBundle.getString("PDP_MSG_SETTING_DELETED_SUCCESFULLY");
						infoDataList.add(new ErrorData(false, "", message, null,
								null, null, null, null));
					} catch (SQLException sqle) {
						m_log.error("error deleting pdp Setting" + sqle.getMessage());
						errorDataList.add(new ErrorData(false, "", sqle
								.getMessage(), null, null, null, null, null));						
					} finally {
						JDBCUtil.close(conn);
					}

					if (errorDataList.size() > 0) {
						ErrorData[] errorDataObj = new ErrorData[errorDataList
								.size()];
						errorDataObj = (ErrorData[]) errorDataList
								.toArray(errorDataObj);
						DictionaryData errorData = MsgUtil.getErrorData(
								errorDataObj, null, null);
						errorData.put("messageType", "error");
						request.setAttribute("errors", errorData);
					} else if (errorDataList.size() == 0
							&& infoDataList.size() > 0) {
						ErrorData[] infoDataObj = new ErrorData[infoDataList
								.size()];
						infoDataObj = (ErrorData[]) infoDataList
								.toArray(infoDataObj);
						DictionaryData infoData = MsgUtil.getErrorData(
								infoDataObj, null, null);
						infoData.put("messageType", "info");
						request.setAttribute("errors", infoData);
					}

				}
			}
		}
	
		if(cachedObj == null){
			cachedObj = new HashMap(); 
		}
		
		// The first visit saves an empty search bean so later events always find one to fill in.
		ViewPdpSearchFields viewPdpSearchFields = this.getSearchFields(request);
		if (viewPdpSearchFields == null ) {
			viewPdpSearchFields = new ViewPdpSearchFields();
			this.saveSearchFields(request, viewPdpSearchFields);
		}
		
		if (eventName != null && eventName.equals("goto")) {
			String gotoVal = request.getParameter("value");
			// A missing or blank goto value falls back to "0" before pagination is applied to the
			// cached list.
			if (gotoVal == null || "".equals(gotoVal.trim())) {
				gotoVal = "0";
			}
			GenDataObjectList pdpData = (GenDataObjectList) cachedObj.get(PDP_MAIN_PAGE_CACHED_DATA_NAME);
			PdpUIUtil.paginateListData(pdpData, gotoVal);
		} else if (eventName != null && eventName.equals("sort")) {
			GenDataObjectList pdpData = (GenDataObjectList) cachedObj.get(PDP_MAIN_PAGE_CACHED_DATA_NAME);
			if (pdpData != null) {
				doSort(request, pdpData);
			}
		} else if (eventName != null && eventName.equals("search")) {
			// A new search only records the criteria; the list itself is rebuilt in prepareData
			// because keepCache already dropped it for this event.
			String pdpType = request.getParameter("pdpType");
			String pdpSettingName = request.getParameter("settingName");
			viewPdpSearchFields.setPdpType(pdpType);
			viewPdpSearchFields.setPdpSettingName(pdpSettingName);
			this.saveSearchFields(request, viewPdpSearchFields);
		} else if (eventName != null && eventName.equals("show")) {
			List errorDataList = new ArrayList();
			GenDataObjectList pdpData = (GenDataObjectList) cachedObj.get(PDP_MAIN_PAGE_CACHED_DATA_NAME);
			if (pdpData != null) {
				String disvalue = request.getParameter("value");
				if(disvalue != null){
					// The value "all" marks every item from index 0 to getMax as disclosed; any
					// other value must parse as an integer and marks only the item at that index.
					if(disvalue.equals("all")){
						m_log.error("disvalue.equals(\"all\")");
						int max = pdpData.getMax();
						for (int i = 0; i < max; i++) { 
							DictionaryData elem = (DictionaryData) pdpData.getActualItem(i);
							elem.put("disclosed", new Boolean(true));
							cachedObj.put(PDP_MAIN_PAGE_CACHED_DATA_NAME, pdpData);
						}
					}else{
						try{
							int val = Integer.parseInt(disvalue);
							DictionaryData elem = (DictionaryData) pdpData.getItem(val);
							elem.put("disclosed", new Boolean(true));
							cachedObj.put(PDP_MAIN_PAGE_CACHED_DATA_NAME, pdpData);
						}catch(NumberFormatException nfe){
							m_log.error("disvalue cannot be parsed as an integer.  disvalue: " + disvalue + ", nfe.getMessage(): " + nfe.getMessage());
							String errorMsg = "Server side issue detected.  Please see the system logs.";
							errorDataList.add(new ErrorData(false, "", errorMsg, null,
									null, null, null, null));
						}
					}
				}else{
					m_log.error("disvalue is null.");
					String errorMsg = "Server side issue detected.  Please see the system logs.";
					errorDataList.add(new ErrorData(false, "", errorMsg, null,
							null, null, null, null));
				}
			}else{
				m_log.error("pdpData is null.");
				String errorMsg = "Server side issue detected.  Please see the system logs.";
				errorDataList.add(new ErrorData(false, "", errorMsg, null,
						null, null, null, null));
			}
			if(errorDataList.size() > 0){
				m_log.error("errorDataList.size() > 0");
				ErrorData[] errorDataObj = new ErrorData[errorDataList.size()];
				errorDataObj = (ErrorData[]) errorDataList.toArray(errorDataObj);
				DictionaryData errorData = MsgUtil.getErrorData(
						errorDataObj, null, null);
				errorData.put("messageType", "error");
				request.setAttribute("errors", errorData);
			}
		} else if (eventName != null && eventName.equals("hide")) {
			GenDataObjectList pdpData = (GenDataObjectList) cachedObj.get(PDP_MAIN_PAGE_CACHED_DATA_NAME);
			if (pdpData != null) {
			String disvalue = request.getParameter("value");
			// Hiding mirrors showing: "all" collapses every item, and any other value is parsed as
			// one item index whose disclosed flag is set to false.
			if(disvalue != null && disvalue.equals("all")){
				int max = pdpData.getMax();
				for (int i = 0; i < max; i++) { 
					DictionaryData elem = (DictionaryData) pdpData.getActualItem(i);
					elem.put("disclosed", new Boolean(false));
				}
			}else{
				int val = Integer.parseInt(disvalue);
				DictionaryData elem = (DictionaryData) pdpData.getItem(val);
				elem.put("disclosed", new Boolean(false));
			}
			cachedObj.put(PDP_MAIN_PAGE_CACHED_DATA_NAME, pdpData);
			}
		} 
		
		// cache lifetime of five minutes, in milliseconds
		cacheManager.setCachedObject(pageInfo.getServletRequest().getSession(), PDP_MAIN_PAGE_CACHE_OBJ_NAME, cachedObj, 300000L);

		if (m_log.isDebugEnabled()) {
			m_log.debug("Exit handleEvent");
		}
		return super.handleEvent(pageInfo);
	}

	/**
	 * Builds a three-step breadcrumb: the setup selection link, a link to the all-host settings
	 * page, and the current page header with no destination. The header text is also set as the
	 * "header" request attribute.
	 */
	public Link[] getNavigatorPath(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle m_credsBundle = NLSUtil.getBundle(PrefCredsMsg.class
				.getName(), request);
		Link link2 = null, link3 =null;
		link2 = new Link();
		link2.setName("PdpMainPage");
		String destPage = ServletUtil.getServletContextPath(request,
				"creds/pdp/allHostPdp");
		
		link2.setText(m_credsBundle.getString("PDP_SETTING_ALL_HOST"));
		link2.setDestination(destPage);
		
		link3 = new Link();
		link3.setName("PdpCreatePage");
		String msg  = getHeaderText(request);
		request.setAttribute("header", msg);
		link3.setText(msg);	

		Link[] links = new Link[1];
		links = new Link[3];
		links[1] = link2;
		links[2] = link3;
		SelectionLink setupLink = new SelectionLink("setup");
		links[0] = setupLink;	
			
		return links;
	}	
	
	private String getHeaderText(HttpServletRequest request) {
		ResourceBundle credsBundle = NLSUtil.getBundle(PrefCredsMsg.class
				.getName(), request);
		String msg = credsBundle.getString("MANAGE_PRIVILEGE_DELEGATION_SETTINGS_TEMPLATES");

		return msg;
	}
	
	/**
	 * Sorts the cached list by the column index in the value parameter; a value that does not
	 * parse sorts on column 0, and a missing value leaves the list untouched.
	 */
	public void doSort(HttpServletRequest request, GenDataObjectList pageData) {
		String sortValue = request.getParameter("value");
		String sortState = request.getParameter("state");
		if (sortValue != null) {
			int columnIndex = 0;
			try {
				columnIndex = Integer.parseInt(sortValue);
			} catch (NumberFormatException e) {
			}

			if (sortState != null && sortState.trim().length() > 0) {
				boolean ascending = false;
				if (sortState.equals("ascending")) {
					ascending = true;
				}
				// The second argument is the negation of ascending, so the state "ascending"
				// passes false and any other non-blank state, such as "descending", passes true.
				pageData.sort(columnIndex, !ascending);
			} else {
				pageData.sort(columnIndex);
			}

			// Paging restarts at the first block only when the list spans more than one block; for
			// example, 30 items with a block size of 10 go back to start 0.
			if (pageData.getMax() > pageData.getBlockSize()) {
				pageData.setStart(0);
			}
		}
	}
	
	@Override
	protected String getPageHeader(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle m_credsBundle = NLSUtil.getBundle(PrefCredsMsg.class
				.getName(), request);
		return m_credsBundle.getString("MANAGE_PRIVILEGE_DELEGATION_SETTINGS_TEMPLATES");
	}	
	
	/**
	 * Builds a URL to the given page that carries the whole map as an inter-page message, and also
	 * copies event (as action), PDP_TYPE and PDP_SETTING_GUID into URL parameters when they are
	 * not null. The map must contain no other non-String value under those three keys, because
	 * each is cast to String.
	 */
	final static String getPageUrl(HttpServletRequest request, String page, Map object){
		MessageManager mm = MessageManager.getInstance(request.getSession());
		InterPageMessage ipm = new InterPageMessage();
		ipm.setBody(object);
		String destPage = ServletUtil.getServletContextPath(request, page);
		Hashtable pageProperties = new Hashtable();
		if (object.get("event") != null) {
			pageProperties
					.put("action", (String) object.get("event"));
		}
		if (object.get("PDP_TYPE") != null) {
			pageProperties.put("PDP_TYPE", (String) object.get("PDP_TYPE"));
		}
		if (object.get("PDP_SETTING_GUID") != null) {
			pageProperties.put("PDP_SETTING_GUID", (String) object.get("PDP_SETTING_GUID"));
		}
		String url = URLUtil.getURL(destPage, pageProperties, null);		
		String confirmationPageUrl =  mm.appendToURL(url,ipm);		
		return confirmationPageUrl;		
	}

	private String getSearchPagePath(HttpServletRequest request) {
		String resPage = ServletUtil.getServletContextPath(request,
				"creds/pdp/pdpSearch");

		return resPage;

	}
	
	/**
	 * Returns the search bean saved in the page cache, or null before saveSearchFields has stored
	 * one.
	 */
	public ViewPdpSearchFields getSearchFields(HttpServletRequest request) {
		ViewPdpSearchFields viewPdpSearchFields = (ViewPdpSearchFields) PdpUIUtil.getPageCache(request, PDP_SEARCH_FILEDS_BEAN_CACHE_NAME);
		return viewPdpSearchFields;
	}
	
	public void saveSearchFields(HttpServletRequest request, ViewPdpSearchFields viewPdpSearchFields) {
		PdpUIUtil.savePageCache(request, viewPdpSearchFields, PDP_SEARCH_FILEDS_BEAN_CACHE_NAME);
	}
}
