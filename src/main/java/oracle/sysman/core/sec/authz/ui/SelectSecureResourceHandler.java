/*
 * Drives a paged, sortable, searchable picker of secure resources inside a privilege-editing flow,
 * and keeps all of its state in a session-cached Hashtable found through a cache name. handleEvent
 * dispatches on the request's event parameter. It loads resources through populateData and updates
 * row selections, sorting and paging on the cached list. On select, it turns the chosen rows into
 * permissions on the grants held by the cached user model bean and redirects back with an
 * inter-page message. prepareData then calls toDataObject, which builds the display rows from the
 * selector that populateData stored, so populateData must run first. It also adds headers, counts
 * and sub-type choices for the page as a request attribute.
 */
package oracle.sysman.core.sec.authz.ui;

import java.io.IOException;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.core.sec.authz.SecClassPropertiesImpl;
import oracle.sysman.core.sec.authz.SecurityClassMetadataManagerImpl;
import oracle.sysman.emInternalSDK.core.provcommon.ui.beans.DictionaryData;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.admin.rep.AdminResourceBundle;
import oracle.sysman.eml.admin.rep.RepConstants;
import oracle.sysman.eml.admin.rep.UserModelBean;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;

import org.apache.log4j.Category;

/**
 * Handler for the secure resource selection page. Its only mutable field is cacheName; every
 * method reads and writes the shared Hashtable through CacheManager.
 */
public class SelectSecureResourceHandler extends PageHandler implements RepConstants
{
	
	

	private static final String GO_BUTTON_EVENT = "ct_go";
	private static final String SELECT_BUTTON_EVENT="ct_select";
	private static final String CANCEL_BUTTON_EVENT="ct_cancel";
	private static final String PROCESS_EVENT = "process";
	private static final String CANCEL_EVENT = "cancel";
	private static final String SELECT_ALL = "selectAll";
	private static final String SELECT_NONE = "selectNone";
	/**
	 * Fallback cache key used by the helper methods when the session holds no cacheStringKey
	 * entry. handleEvent overwrites it with that entry whenever the request has no cache
	 * parameter, so it becomes null if the entry is missing.
	 */
	private String cacheName = "user_cache";
	private static final Category m_log = Category.getInstance(SelectSecureResourceHandler.class);
	
	
	/**
	 * Redirects for process, cancel, ct_select and ct_cancel. For every other event it updates the
	 * cached selector or list and falls through to super.handleEvent, so the same page renders
	 * again. Every event branch expects the Hashtable under the cache key to exist already.
	 */
	@SuppressWarnings("unchecked")
	protected PageForward handleEvent(PageInfo pageInfo) throws IOException, ServletException
	{
		

        // Parameters for the redirect URLs. It collects wizardMode and, depending on the event,
        // the security class and page flags.
        HashMap propMap = new HashMap();
		HttpServletRequest request= pageInfo.getServletRequest();
		HttpSession session = request.getSession();
		pageInfo.getServletResponse();
		ServletContext servletContext = session.getServletContext();
		PageForward forward = null;
		String cacheString = request.getParameter("cache");
		CacheManager cm = (CacheManager)ServiceUtil.getService(servletContext , "oracle.sysman.emSDK.svc.cache.CacheManager");
		if(cacheString == null)
		{
			// Without a cache parameter the key comes from the session entry cacheStringKey.
			// cacheName is updated too, so the helper methods fall back to the same key.
			cacheString = (String)cm.getCachedObject(session, "cacheStringKey");
			cacheName = cacheString;
		}
		// A wizardMode parameter, when given, is saved in the Hashtable so later requests without
		// it still carry it. The stored value is then copied into propMap and so into every
		// redirect URL built below.
		Hashtable hashtable = (Hashtable)cm.getCachedObject(session, cacheString);
		String wizardMode = request.getParameter("wizardMode");
		if (wizardMode != null && hashtable != null){
			hashtable.put("wizardMode", wizardMode);
		}
		if(hashtable != null){
		  wizardMode = (String) hashtable.get("wizardMode");
		  if (wizardMode != null)
				propMap.put("wizardMode", wizardMode);
		}
        String eventName = request.getParameter("event");
		// A request with no event is a fresh entry to the page. The selector, display list and
		// sub-type list are dropped so later events rebuild them from the current search.
		if(eventName == null)
		{
			// clear the cached selection state
			hashtable.remove("objectSelector");
			hashtable.remove("viewList");
			hashtable.remove("secureResourceSubTypes");
			
	        // Writing the Hashtable back after each change keeps the cache entry in step; every
	        // such write in this class passes the same Long.MAX_VALUE argument.
	        cm.setCachedObject(session, cacheString, hashtable, Long.MAX_VALUE);
			return super.handleEvent(pageInfo);
		}
		
		// Process and cancel both leave the picker for editObjectPrivs, passing wizardMode and the
		// chosen secureResourceType. They also drop the picker's cached state so a later visit
		// starts fresh.
		if(PROCESS_EVENT.equals(eventName) || CANCEL_EVENT.equals(eventName)) 
		{
			String superType = request.getParameter("secureResourceType");
			
			
			
			if(superType != null)
			{
				propMap.put("secureResourceType", superType);
			}
			String retURL = URLUtil.getURL(
					(request.getContextPath() + request.getServletPath() + "/" + "admin/rep/editObjectPrivs"),
					(Map)propMap, null, true);
			forward = new PageForward(retURL, true);
			
			hashtable.remove("objectSelector");
			hashtable.remove("viewList");
			hashtable.remove("secureResourceSubTypes");
	        cm.setCachedObject(session, cacheString, hashtable, Long.MAX_VALUE);
			return forward; 
		}
		else 
		{
			// The selector is created lazily. When none is cached, populateData queries the
			// resources and stores a new one under objectSelector, which is then read back and
			// replaces the bean made here.
			SelectSecureResourceBean sc = (SelectSecureResourceBean)hashtable.get("objectSelector");
			
			if (sc == null) {
				sc = new SelectSecureResourceBean();
				populateData(request); // This will populate sc and put it into the hashtable with "objectSelector" as the key.
				sc = (SelectSecureResourceBean)hashtable.get("objectSelector");
			}
			
			// The security class comes from the request, else from the selector. If the request
			// names a different class than the cached selector, resources are fetched again and
			// the old rows are dropped. Example: the selector holds class A and the request says
			// B, so populateData loads B and viewList is removed, and toDataObject rebuilds rows
			// for B.
			String superType = request.getParameter("secureResourceType");
			 if(null == superType)
		      {  		    	
		    	  if(null != sc) superType=sc.getSecurityClassName();
		       }
			 else if(null!=sc &&  !superType.equals(sc.getSecurityClassName()))
		       {
				 populateData(request);
				 sc = (SelectSecureResourceBean)hashtable.get("objectSelector");
				 if(null!=hashtable)
				 {			 
					 hashtable.remove("viewList");
				 }
			 }
			
			String beanName="";
			
			// Select: the check boxes posted with this request are applied to the cached list
			// first. Then each row marked selected is mapped back to its SecureResource by class,
			// name, type and GUID. Rows the selector cannot resolve are skipped.
			if(SELECT_BUTTON_EVENT.equals(eventName)){
				
				HashMap selectedValues = new HashMap();
				boolean selected = false;
				ArrayList selectedObjects = new ArrayList();
				ArrayList selectedForDisplay;
				String selectedObjectName ="";
				String selectedObjectType="";
				String selectedObjectOwner="";
			 	GenDataObjectList viewlist;
			 	viewlist = (GenDataObjectList)hashtable.get("viewList");
				setSelections(request,viewlist);
				// The loop runs from 0 to getMax and reads rows with getActualItem, the same pair
				// handleSelectAll uses to mark the whole list.
				for (int i = 0; i < viewlist.getMax(); i++)
				{
					DictionaryData data = (DictionaryData)viewlist.getActualItem(i);
					String val = (String)data.selectValue(null, "selected");
					if (val != null && val.equals("true"))
					{
						selectedObjectName = (String)data.selectValue(null, "objectName");
						selectedObjectType = (String)data.selectValue(null, "objectType");
						selectedObjectOwner = (String)data.selectValue(null, "objectOwner");
						String selectedObjectGuid = (String)data.selectValue(null, "objectGuid");
						SecureResource scSelected = sc.getSecureResource(superType,selectedObjectName,selectedObjectType,selectedObjectGuid);
						if(scSelected != null){
							selectedObjects.add(scSelected);
							selected=true;
						}
					}
				}
				// selectedValues stays empty when nothing resolved, and the Hashtable is written
				// here only when at least one resource was found.
				if (selected)
				{
					selectedValues.put("objects",selectedObjects);
					hashtable.put("objectSelector",sc);
	        		cm.setCachedObject(session, cacheString, hashtable, Long.MAX_VALUE);
				}
				
				// The grants to update belong to the user model bean stored under the name held in
				// beanName, keyed by security class.
				beanName=(String)hashtable.get("beanName");
				UserModelBean bean = (UserModelBean)hashtable.get(beanName);
				sc = (SelectSecureResourceBean)hashtable.get("objectSelector");
				selectedForDisplay = selectedObjects;

				if(null != sc){			
					
					superType = sc.getSecurityClassName(); 
					
					if(bean != null){
						
						if(bean.getResourcePrivileges() != null)
						{
							SecureResourceGrants objectPrivs =(SecureResourceGrants)bean.getResourcePrivileges().get(superType);
							
							
							if(null!=objectPrivs){

								String isSuperUserGranted = (String)hashtable.get("isSuper");
								// The grant kind for each new permission is chosen in order: 3
								// when the picker serves rolesBean, else 2 when isSuper is "true"
								// after trimming, else 1. A private-role flag of "true" then
								// overrides any of these with 4. Example: rolesBean with
								// isPrivateRoleBoolean "true" gives 4.
								int typeOfGrants = 1;
								
								// 	 if object selection for object grant to roles
								if(beanName.equals("rolesBean")){
									typeOfGrants = 3;
								}
								
								else if(isSuperUserGranted != null && isSuperUserGranted.trim().equals("true")){
									typeOfGrants = 2;
								}
								
								else{
									typeOfGrants = 1;
								}
								
								String isPrivate=(String)hashtable.get("isPrivateRoleBoolean");
								if("true".equals(isPrivate)){ typeOfGrants = 4; }
								
	
								// Each selected resource becomes a permission of that kind. It is
								// added only when ObjectPrivController returns the string "false"
								// for its first privilege and the resource's owner; any other
								// reply, including null, leaves it out.
								for(int i=0;((selectedForDisplay != null) && (i < selectedForDisplay.size())); i++){
									SecureResource obj = (SecureResource)selectedForDisplay.get(i);

									SecureResourcePermission perObject = new SecureResourcePermission(obj,typeOfGrants);
									// Only the first privilege of each new permission is checked.
									// The owner passed in is the owner of each object in this loop.
									String objPrivName=(String)perObject.getObjectPrivileges().get(0);
									if("false".equals(ObjectPrivController.isPrivilegeDisabled(objPrivName,obj.getObjectOwner())))
										objectPrivs.addSecureObject(perObject);
								}
							}
						}
					}
				}

				// The redirect returns to selectSecureResource with CHECK_ON_LOAD set. It carries
				// the selected resources under the key objects as an InterPageMessage body,
				// appended to the URL by the session MessageManager.
				cm.setCachedObject(session, cacheString, hashtable, Long.MAX_VALUE);
				String toObjectPage = "admin/rep/selectSecureResource";
				String rURL = "selectSecureResource";
				propMap.put("CHECK_ON_LOAD", "true");
				propMap.put("rURL", rURL);
				propMap.put("secureResourceType",sc.getSecurityClassName());
			
				MessageManager mm =  MessageManager.getInstance(session);
				InterPageMessage ipm = new InterPageMessage();
				ipm.setBody(selectedValues);
				String newURL = 
				URLUtil.getURL(request.getContextPath() + request.getServletPath()
						+ "/" + toObjectPage, propMap, null, true);
				newURL = mm.appendToURL(newURL, ipm);
				forward = new PageForward(newURL, true);
				
			}else if(CANCEL_BUTTON_EVENT.equals(eventName)){
				// Cancel button: redirects to the same page with CHECK_CANCEL instead of
				// CHECK_ON_LOAD and no message, leaving grants and cached state untouched.
				String rURL = "selectSecureResource";
				propMap.put("CHECK_CANCEL", "true");
				propMap.put("rURL", rURL);
				propMap.put("secureResourceType",sc.getSecurityClassName());

				String fToURL = "admin/rep/selectSecureResource";
	
				String newURL = 
					URLUtil.getURL(request.getContextPath() + request.getServletPath()
							+ "/" + fToURL, propMap, null, true);
				forward = new PageForward(newURL, true);
			}
			else if("goto".equals(eventName))
			{
				// Goto: the requested start is stored on the selector. The current check boxes are
				// saved into the list before handleGoTo moves it, so marks on the block being left
				// are kept.
				String m_goToValue = request.getParameter("value");
				sc.setGoToValue(m_goToValue);
				GenDataObjectList viewlist;
			 	viewlist = (GenDataObjectList)hashtable.get("viewList");
				setSelections(request,viewlist);
				handleGoTo(sc.getGoToValue(), (viewlist));
			}
			else if("sort".equals(eventName))
			{
				// Sort only records the requested column and direction; toDataObject sorts during
				// prepareData. The sorted flag is cleared when either value differs from the
				// stored one or nothing was stored. Example: stored column 1 ascending, then
				// request column 1 ascending keeps the flag, while column 2 clears it.
				String column = request.getParameter("value");
				String order = request.getParameter("state");
				String originalColumn = sc.getSortValue();
				String originalOrder = sc.getSortState();
			    if (originalColumn != null && originalOrder != null)
			    {
			      if (!((originalColumn.equals(column) )  && (originalOrder.equals(order))) )
			      {
			    	  sc.setSorted(false);
			      }
			    }
			    else
			    {
			    	sc.setSorted(false);
			    }
			    sc.setSortValue(column);
			    sc.setSortState(order);
			}
			else if("ct_go".equals(eventName))
			{
				// Go button starts a new search. It drops the list and selector so populateData
				// reads the search text and sub-type from this request and toDataObject rebuilds
				// the rows.
				if(null!=hashtable)
				{
					hashtable.remove("viewList");
					hashtable.remove("objectSelector");
					populateData(request); // This will populate sc and put it into the hashtable with "objectSelector" as the key.
				}
			}
			else if(eventName.equals(SELECT_ALL) || eventName.equals(SELECT_NONE))
			{
				handleSelectAll(request);
			}
	        // Events that set no redirect render the current page again through the base handler.
	        if(forward==null)
	        	return super.handleEvent(pageInfo);
	        else
	        return forward;
		}
	}

	/**
	 * Builds the selection map for the page when an event is present.
	 */
	protected PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("SelectSecureResourceHandler.preparedata: IN");
			m_log.debug(pageInfo.getFileName());
		}

		HttpServletRequest request = pageInfo.getServletRequest();
		String eventName = request.getParameter("event");
		// With no event no map is built and the request attribute is left unset.
		if(eventName != null)
		{
			HashMap selectObjectsMap = toDataObject(request);  // Generate generic list and store it as attribute.
			request.setAttribute("selectUserRoleMap", selectObjectsMap);
		}
		if(m_log.isDebugEnabled())
			m_log.debug("SelectSecureResourceHandler.preparedata: OUT");
		
		return super.prepareData(pageInfo);
	}

	
	/**
	 * Builds the page model from the cached Hashtable: a header naming the security class, the
	 * rows, paging numbers, select-all labels and sub-type choices. Rows are created from the
	 * selector's resources only when no viewList is cached, and are re-sorted whenever the
	 * selector's sorted flag is false. Browser language and country are recorded in the Hashtable
	 * as LANG_CODE and COUNTRY_CODE on each call.
	 */
	public HashMap toDataObject(HttpServletRequest request)
	{
		
		HashMap selectUserRoleMap = new HashMap();
		// Holds localized type labels per object type for this call, so each distinct type is
		// looked up once however many rows share it.
		HashMap map = new HashMap();
		HttpSession session = request.getSession();
		ServletContext servletContext = session.getServletContext();
		CacheManager cm = (CacheManager)ServiceUtil.getService(servletContext , "oracle.sysman.emSDK.svc.cache.CacheManager");
		String cacheString = (String)cm.getCachedObject(session, "cacheStringKey");
		if(cacheString == null)
		{
			cacheString = cacheName;
		}
		String language = request.getLocale().getLanguage();
		String country = request.getLocale().getCountry();
		Hashtable hashtable = (Hashtable)cm.getCachedObject(session, cacheString);
		hashtable.put("LANG_CODE", language);
		hashtable.put("COUNTRY_CODE" , country);
		String beanName=(String)hashtable.get("beanName");
		UserModelBean bean = (UserModelBean)hashtable.get(beanName);
		SelectSecureResourceBean sc = (SelectSecureResourceBean)hashtable.get("objectSelector");
		
		GenDataObjectList  viewlist;
	 	viewlist = (GenDataObjectList)hashtable.get("viewList");
		String search = request.getParameter("search");
		String searchSubType= request.getParameter("typeChoice");

		// A missing search parameter is echoed back as an empty string.
		if(null == search)
		{
			search = "";
		}
		String currentScName = "";
		if(sc != null)
		{
			currentScName = sc.getSecurityClassName();
		}
		 String tempString = null;
		 ResourceBundle adminResourceBundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
		 
		 SecurityClassMetadataManagerImpl secManager = SecurityClassMetadataManagerImpl.getInstance();
		 SecClassPropertiesImpl secProps = secManager.getSecurityClass(currentScName);
		 String hName = null;

		 // The header shows the class by its metadata display name, or by its raw name when the
		 // metadata has no such class.
		 if(secProps == null){
		   hName = currentScName;
		 }
		 else
		 {
		   hName = secProps.getSecClassDisplayName(request);
		 }
		
		 tempString = MessageFormat.format(adminResourceBundle.getString("SELECT_SECURE_RESOURCE_HEADER"), hName);
		 if(sc != null)
		 {
			 // Rows are built once per list. Each resource becomes a DictionaryData with name,
			 // sub-type, GUID, display type and owner, marked unselected.
			 if(null==viewlist){
				 viewlist = new GenDataObjectList();
				 ArrayList secRes = null;
				 if(sc != null)
					{
					    secRes = sc.getSecureResourcesList();
					}
			    	else
			    	{
					    secRes = new ArrayList();
			    	}
					if (null != secRes && secRes.size()>0) 
						{
								
								for(int i=0;i<secRes.size();i++)
								{
									// Column definitions are set on every iteration with the same
									// three columns each time; none are set when there are no
									// resources.
									populateColumnHeaderData(viewlist, request);
									DictionaryData objectData = new DictionaryData();
									SecureResource scObject = (SecureResource)secRes.get(i);
									if(scObject != null)
									{
										String nlsString = "";
										String tempObjName = scObject.getObjectName();
										String tempTypeName = scObject.getObjectType();
										if(tempObjName != null)
											{
												nlsString = tempObjName.toUpperCase();
											}
										String nlsedTypeName = null;
										if(!(map.containsKey(scObject.getObjectType())))
										{
								    	   nlsedTypeName = TargetMetricUtil.getLocalizedTargetTypeLabel(request, scObject.getObjectType());
								    	   map.put(scObject.getObjectType(), nlsedTypeName);
										}
										else
										{
											nlsedTypeName = String.valueOf(map.get(scObject.getObjectType()));
										}
										SecureResourceTypeInfo objectTypeData = ObjectPrivController.getSecureResourceTypeInfo(
																										scObject.getSecurityClassName(),
												    													scObject.getObjectType(),
																										hashtable);
									    // Label precedence: first the localized label unless it is
									    // null or reads "Null" in any case, then the type info's
									    // display name, then the raw type. A type whose label came
									    // back null is stored in map as null. On later rows
									    // String.valueOf turns it into the text "null", which this
									    // check also rejects.
									    if( nlsedTypeName != null && !("Null".equalsIgnoreCase(nlsedTypeName)))
									    {
									    	tempTypeName = nlsedTypeName;
									    }
									    else if(null != objectTypeData)
	        								{
									    	tempTypeName = objectTypeData.getObjectTypeNlsedDisplayName(request);
	        								}
									    else 
									    {
									    	tempTypeName = null;
									    }
	        							if(tempTypeName == null)
	        							{
										    tempTypeName = scObject.getObjectType();
										}
									String nlsedTypeNameNN = "";
									// The sub-type column prefers the request's display sub-type
									// and otherwise uses the raw sub-type.
									if(scObject.getObjectDispSubType(request) != null)
										{
											nlsedTypeNameNN = scObject.getObjectDispSubType(request);
										}
									else {
										nlsedTypeNameNN = scObject.getObjectSubType();
									}
									objectData.put("objectName",tempObjName);
									objectData.put("objectSubType",nlsedTypeNameNN);
									objectData.put("objectGuid",scObject.getObjectGuid());
									objectData.put("objectType",tempTypeName);
									objectData.put("objectOwner",scObject.getObjectOwner());
									objectData.put("selected","false");
									viewlist.addItem(objectData);
									}
								}
					}
					// A newly built list starts at its first row and gets an initial sort on
					// column 0, the name column.
					viewlist.setStart(0);
		            viewlist.sort(0, true);
			 }
			// The block size of 25 is set on every call, whether the list is new or cached.
			viewlist.setBlockSize(25);
			// The stored sort is reapplied only while the flag is false. A sort event clears it
			// and sortListData returns true for a non-null list, so the list is sorted once and
			// later renders keep that order.
			if(sc.getSorted()==false)
			{
				sc.setSorted(sortListData(viewlist, sc.getSortValue(), sc.getSortState()));
				}
			}
			
		 hashtable.put("viewList", viewlist);
		 String tempSelectAllString = adminResourceBundle.getString("SELECT_ALL_STRING");
		 // Both labels are filled with the row count from getMax.
		 String selectAllString = MessageFormat.format(tempSelectAllString,String.valueOf(viewlist.getMax()));
		 String uselectAllString = adminResourceBundle.getString("SELECT_NONE_STRING");
		 String unselectAllString = MessageFormat.format(uselectAllString,String.valueOf(viewlist.getMax()));
		 selectUserRoleMap.put("header", tempString);
		 selectUserRoleMap.put("showInstruction",adminResourceBundle.getString("SELECT_SECURE_RESOURCE_INSTR"));
		 selectUserRoleMap.put("list",viewlist);
		 selectUserRoleMap.put("searchString", search);
		 selectUserRoleMap.put("columnHeader", viewlist.getColumnData());
		 
		 /*Setting the Resource subtypes*/
		 selectUserRoleMap.put("secureResourceSubTypes", getResourceSubTypeList(request, searchSubType));
		 
		 // value is the 1-based position of the first row shown; for example, start 25 gives 26.
		 selectUserRoleMap.put("value",new Long(viewlist.getStart() + 1));
		 selectUserRoleMap.put("max",new Long(viewlist.getMax()));
		 selectUserRoleMap.put("selectAllString",selectAllString);
		 selectUserRoleMap.put("unselectAllString",unselectAllString);
		 selectUserRoleMap.put("returnURL", "");
		 return selectUserRoleMap;
	}


	
	
	/**
	 * Copies the table's posted selection into the rows. A single-selection index other than -1
	 * wins: every row the loop reaches is cleared and only that row is marked. Otherwise a
	 * non-null multiple-selection array clears the rows and marks each listed index. With neither,
	 * the rows keep their current marks.
	 */
	private static void setSelections(HttpServletRequest request, GenDataObjectList viewlist) 
	{
		
    	
		ServletRequestDataSet dataSet = null;
		dataSet = new ServletRequestDataSet(request, "selectSecureResourceTable");
		int index = -1;
		index = SingleSelectionBean.getSelectedIndex(dataSet);
		if(m_log.isDebugEnabled())
			m_log.debug("index: " + index);
		if (index != -1)
		{
			for (int i = 0; i < viewlist.getLength(); i++)
			{
				DictionaryData data2 = (DictionaryData)viewlist.getItem(i);
				data2.put("selected", "false");
			}
			DictionaryData data = (DictionaryData)viewlist.getItem(index);
			data.put("selected", "true");
			
			return;
		}
		
		int[] indices = SelectionUtils.getSelectedIndices(dataSet);
		if (indices != null)
		{
			for (int i = 0; i < viewlist.getLength(); i++)
			{
				DictionaryData data2 = (DictionaryData)viewlist.getItem(i);
				data2.put("selected", "false");
				
			}
			if(m_log.isDebugEnabled())
			{
				
				m_log.debug("indices length : "+ indices.length);
				m_log.debug("list length : "+ viewlist.getLength());
			}
			for (int i = 0; i < indices.length; i++)
			{
				if(m_log.isDebugEnabled())
					m_log.debug("indices : "+ i + ": " + indices[i]);
				DictionaryData data = (DictionaryData)viewlist.getItem(indices[i]);
				data.put("selected", "true");
			}
		}
		
	}

    /**
     * Moves the list to the requested start. "all" turns on show-all; anything else is read as a
     * 1-based row number, with null or non-numeric text becoming 0. A positive number sets the
     * 0-based start and turns on piecemeal mode; for example, "26" sets start 25. Zero or a
     * negative number leaves the list unchanged.
     */
    public void handleGoTo(String goToValue,GenDataObjectList viewlist)
	{
    	int startIndex = 0;
		boolean showAll = false;
		if(goToValue != null && goToValue.equals("all"))
			showAll = true;
		else{
			try{
			startIndex = Integer.parseInt(goToValue);
			}
			catch(NumberFormatException ne){
				startIndex = 0;
			}
		}

		if(startIndex > 0)
		{
			viewlist.setStart(startIndex - 1);
			viewlist.setPieceMeal(true);
		} else if(showAll)
		{
			viewlist.setShowAll(true);
		}

	}



    
	/**
	 * Queries the resources for the chosen class and replaces the cached selector with a new one
	 * holding them. The class comes from the request, else from the Hashtable's secureResourceType
	 * entry. Search text and sub-type filter come from the request, and GUIDs of resources already
	 * granted in this class are passed for exclusion. The selector is stored only when the class
	 * name is known, but the Hashtable is always written back.
	 */
	public void populateData(HttpServletRequest request)
	{
		
		 ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
		HttpSession session = request.getSession();
		String searchString = request.getParameter("search");
		// A blank search means no name filter and is passed as null.
		if(null == searchString || searchString.trim().equals("")){
			searchString = null;
		}
		String searchSubType = request.getParameter("typeChoice");
		/* If the user selects All Types, blank or something that we don't understand, do not filter by sub type. */		
		if(searchSubType == null || searchSubType.trim().equals("") || searchSubType.trim().equals(rb.getString("ALL_SECURE_RESOURCE_SUB_TYPES")))
		{
			searchSubType = null;
		}
		ServletContext servletContext = session.getServletContext();
		CacheManager cm = (CacheManager)ServiceUtil.getService(servletContext , "oracle.sysman.emSDK.svc.cache.CacheManager");
		
		String cacheString = (String)cm.getCachedObject(session, "cacheStringKey");

		if(cacheString == null)
		{
			cacheString = cacheName;
		}
		Hashtable hastable = (Hashtable)cm.getCachedObject(session, cacheString);

		String securityClassName = request.getParameter("secureResourceType");
		if(securityClassName == null)
		{
		  securityClassName = (String)hastable.get("secureResourceType");
		}
		
		String beanName=(String)hastable.get("beanName");
		new HashMap();
		UserModelBean bean = (UserModelBean)hastable.get(beanName);
		String granteeName = (String)hastable.get("granteeName");
		String[]excludeIdArray = null;
		// When the bean has no grants map, a new empty SecureResourceGrants is used. When the map
		// lacks this class, resourceGrants is null and nothing is excluded.
		HashMap objectPrivs = bean.getResourcePrivileges();
		SecureResourceGrants resourceGrants ;
		if(objectPrivs != null){
			resourceGrants = (SecureResourceGrants)objectPrivs.get(securityClassName);
		}
		else{
			resourceGrants = new SecureResourceGrants();
		}
	    if(null!=resourceGrants)
		{
	    	 if (resourceGrants != null && resourceGrants.getObjectData().size()>0)
        		{

        			// Each existing permission contributes its resource GUID, in the order of the
        			// grant vector.
        			Vector objectGrant = resourceGrants.getObjectData();
        			if (null != objectGrant) {
        				  excludeIdArray =  new String[objectGrant.size()];
        				for (int i = 0; i < objectGrant.size(); i++) {
        					SecureResourcePermission perObject = (SecureResourcePermission)objectGrant.elementAt(i);
        					excludeIdArray[i]=perObject.getSecureResource().getObjectGuid();
        				}
        			}

        		}	    
	    	
		}
	    
		
		
		// The browser's language and country are passed to the model query as LANG_CODE and
		// COUNTRY_CODE.
		Locale browserLocale = request.getLocale();
	    Map localeParams = new HashMap(2);
	    localeParams.put("LANG_CODE", browserLocale.getLanguage());
	    localeParams.put("COUNTRY_CODE", browserLocale.getCountry());
		ArrayList arList = new ArrayList();
		SelectSecureResourceBean scBean = new SelectSecureResourceBean();
		// A failure getting the connection or querying is printed and logged at info level and
		// leaves the list empty, so the picker shows no rows instead of failing the request. A
		// null array from the model also yields an empty list.
		try{
			EMSecurityContext.getSecurityContext();
			java.sql.Connection conn = EMSecurityContext.getConnection();
			
			SecureResourceModel srModel = new SecureResourceModel();
			SecureResource[] secureObjects = srModel.getSecureResources(conn, securityClassName, searchString, searchSubType, null, excludeIdArray,granteeName,localeParams);
			for(int i = 0, len = (secureObjects == null ? 0 : secureObjects.length); i < len; i++){
				arList.add(secureObjects[i]);
			}
		}catch (Exception e) {
			
			System.out.println(e);
			m_log.info(e);
		}
		 scBean.setSecurityClassName(securityClassName);
		 scBean.setSecureResourcesList(arList);
		 if(securityClassName != null){
			 hastable.put("objectSelector",scBean );
		 }        	
		 cm.setCachedObject(session, cacheString, hastable, Long.MAX_VALUE);
		
	}
	
    /**
     * Defines three sortable columns in a fixed order: name, type and owner, each compared by its
     * row key. Sort values posted by the page are read as indices into this order, so 0 is name
     * and 2 is owner. The bundle is loaded for the request locale through
     * ResourceBundle.getBundle; a null list is left alone.
     */
    private void populateColumnHeaderData(GenDataObjectList genList, HttpServletRequest request){
		
		Locale locale = request.getLocale();
		ResourceBundle adminResourceBundle = ResourceBundle.getBundle(AdminResourceBundle.class.getName(), locale);
		if(genList == null) {
			return;
		}
		ColumnInfo columnInfoArray[] = null;

		columnInfoArray = new ColumnInfo[3];
		columnInfoArray[0] = new ColumnInfo(adminResourceBundle.getString("NAME"),new NamedStringComparator("objectName"),true);
		columnInfoArray[1] = new ColumnInfo(adminResourceBundle.getString("TYPE"),new NamedStringComparator("objectType"),true);
		columnInfoArray[2] = new ColumnInfo(adminResourceBundle.getString("OWNER"),new NamedStringComparator("objectOwner"),true);
		genList.setColumnInfo(columnInfoArray);
	}
    
    /**
     * Applies the stored sort and returns whether there was a list to sort; blank column or
     * direction values count as missing. With no column it sorts on column 0, and a column without
     * direction uses the one-argument sort. Otherwise the second argument is the inverse of
     * ascending: "ascending" passes false, and any other direction passes true. Example: column
     * "2" with "ascending" calls sort(2, false).
     */
    private Boolean sortListData(GenDataObjectList genList, String sortValue, String sortState) {
        int oRepAttr = -1;
        if ((sortValue != null)
            && (sortValue.trim().length() <= 0)) {
            sortValue = null;
        }

        if ((sortState != null)
            && (sortState.trim().length() <= 0)) {
            sortState = null;
        }

        if (genList != null) {
        	if (m_log.isDebugEnabled()) {
	            m_log.debug("m_sortValue for " + sortValue + " m_sortState " + sortState);
	        }	
            if (sortValue != null) {
                try {
                    oRepAttr = Integer.parseInt(sortValue);
                } catch (NumberFormatException e) {
                    m_log.error("Error inside handleSort method" + e.getMessage(), e);
                }
                if ((sortState != null)
                    && (!sortState.trim().equals(""))) {
                    boolean ascending = false;

                    if (sortState.equals("ascending")) {
                        ascending = true;
                    }
                    if (m_log.isDebugEnabled()) {
                        m_log.debug("selection for m_sortValue *****" + sortValue);
                    }

                    genList.sort(oRepAttr, (!ascending));
                } else {
                    genList.sort(oRepAttr);
                }
            } else {
                genList.sort(0);
            }
            return true;
        }
        
        return false;
    }
   
    
  
    /**
     * Returns the sub-type choices with selected flags matched to selectedItemValue by availID. A
     * cached list is reused only when it has more than two rows. With two or fewer, such as the
     * all-types row plus one sub-type, it is rebuilt on every call from the type metadata. A
     * rebuilt list starts with the all-types row, whose id and label are both the localized
     * all-types text, and is written back to the cache.
     */
    public GenDataObjectList getResourceSubTypeList(HttpServletRequest request, String selectedItemValue) {
    	/*
    	 * This method will create the Combo Box list. It gets the secureResourceSubTypes from hashtable if already present. 
    	 * It makes the previously selected item true. Also it checks and updates the selected item value.
    	 */
		if (m_log.isDebugEnabled())
		{
			m_log.debug("entry");
			
		}
		
		/*Get hashtable reference*/
		HttpSession session = request.getSession();
		ServletContext servletContext = session.getServletContext();
		CacheManager cm = (CacheManager)ServiceUtil.getService(servletContext , "oracle.sysman.emSDK.svc.cache.CacheManager");
		request.getParameter("secureResourceType");
			

		String cacheString = (String)cm.getCachedObject(session, "cacheStringKey");
		if(cacheString == null)
		{
			cacheString = cacheName;
		}
		Hashtable hstable = (Hashtable)cm.getCachedObject(session, cacheString);
		
		String beanName = (String) hstable.get("beanName");
		UserModelBean bean = (UserModelBean) hstable.get(beanName);
		ResourceBundle adminResourceBundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
		
		/*Get the existing resource sub type list */
		GenDataObjectList secureResourceSubTypeList = (GenDataObjectList) hstable.get("secureResourceSubTypes");

		// Each row is set true only when its id equals the selected value, so a null or unknown
		// value leaves every row false.
		if (secureResourceSubTypeList != null && secureResourceSubTypeList.getLength() > 2) {
			
			int noOfSubTypes = secureResourceSubTypeList.getLength();
			
			
			for (int irow = 0; irow < noOfSubTypes; irow++) {
				DictionaryData mData = (DictionaryData) secureResourceSubTypeList.getItem(irow);
				
				String availId = (String) mData.selectValue(null, "availID");
					
				if ( availId != null && selectedItemValue != null && availId.equals(selectedItemValue)){
					mData.put("selected", "true");
				}
				else {
					mData.put("selected", "false");
				}
 
				if(m_log.isDebugEnabled())	m_log.debug("type="+availId); 
			}
			// The reused list is put back in the Hashtable, but the Hashtable is not written to
			// the cache on this path.
			hstable.put("secureResourceSubTypes", secureResourceSubTypeList);
			if(m_log.isDebugEnabled())	m_log.debug("exit");
			return secureResourceSubTypeList;
		}
		/*Resource Sub type does not exists for e.g. Database					
		Initialize the list once for all Resource Sub types  */			
		secureResourceSubTypeList = new GenDataObjectList(false);
		DictionaryData genRepositoryRootData = new DictionaryData();

		genRepositoryRootData.put("availID",adminResourceBundle.getString("ALL_SECURE_RESOURCE_SUB_TYPES"));
		genRepositoryRootData.put("available",adminResourceBundle.getString("ALL_SECURE_RESOURCE_SUB_TYPES"));
		/* If the currently selected target is selected Item. */
		if (selectedItemValue != null && selectedItemValue.equals(adminResourceBundle.getString("ALL_SECURE_RESOURCE_SUB_TYPES"))) {
			genRepositoryRootData.put("selected","true");						
		}
		else {
			genRepositoryRootData.put("selected","false");						
		}
		
		secureResourceSubTypeList.addItem(genRepositoryRootData);

		ArrayList secureResourceSubTypes = new ArrayList();		
		SelectSecureResourceBean sc = (SelectSecureResourceBean)hstable.get("objectSelector");
		
		// The pairs come from the metadata in the Hashtable; when there is none, the list holds
		// only the all-types row.
		secureResourceSubTypes = getSecureResourceType(request);
		for (int i=0;((secureResourceSubTypes != null)&& (i<secureResourceSubTypes.size()));i++)
		{

			DictionaryData genRepositoryData = new DictionaryData();
			String[] temp;
			temp = (String[])secureResourceSubTypes.get(i);
			genRepositoryData.put("availID",temp[0]);			//Name
			genRepositoryData.put("available",temp[1]);
			/* If the currently selected target is selected Item. */
			if (selectedItemValue != null && selectedItemValue.equals(temp[0])) {
				genRepositoryData.put("selected","true");
			}
			else {
				genRepositoryData.put("selected","false");
			}
			

			secureResourceSubTypeList.addItem(genRepositoryData);
		}
		hstable.put("secureResourceSubTypes", secureResourceSubTypeList);
		cm.setCachedObject(session, cacheString, hstable, Long.MAX_VALUE);
		if(m_log.isDebugEnabled())	m_log.debug("exit");
		
		return secureResourceSubTypeList;
	}
	
    /* Returns key and display name pairs for the cached secure resource types. */	
	private ArrayList getSecureResourceType(HttpServletRequest request)
	{
		
		HttpSession session = request.getSession();
		ServletContext servletContext = session.getServletContext();
		CacheManager cm = (CacheManager)ServiceUtil.getService(servletContext , "oracle.sysman.emSDK.svc.cache.CacheManager");
		String cacheString = (String)cm.getCachedObject(session, "cacheStringKey");
		if(cacheString == null)
		{
			cacheString = cacheName;
		}
		Hashtable hstable = (Hashtable)cm.getCachedObject(session, cacheString);
		

	    ArrayList secResourceType = new ArrayList();  
		Hashtable metaDataHash = (Hashtable)hstable.get("secureResourceTypeMetaData");
		
		// Returns null rather than an empty list when the Hashtable has no
		// secureResourceTypeMetaData entry; the caller's loop checks for null.
		if(metaDataHash  == null){
			return null;
		}
		// Pairs follow Hashtable key enumeration, whose order is unspecified, so the choices come
		// out unsorted.
		Enumeration enu = metaDataHash.keys();
		while(enu.hasMoreElements()) {
			Object key = enu.nextElement();
			SecureResourceTypeInfo tmpInfo = (SecureResourceTypeInfo)metaDataHash.get(key);
			String tmpDispName = "";
			// The label falls back from the localized display name to the object type. It becomes
			// an empty string when the entry has no info or both names are null.
			if(tmpInfo != null){				
				tmpDispName = tmpInfo.getObjectTypeNlsedDisplayName(request);
				if(tmpDispName  == null){
					tmpDispName = tmpInfo.getObjectType();
				}
			}
			if(tmpDispName == null) tmpDispName = "";
			secResourceType.add(new String[]{(String)key, tmpDispName});
			
			
		}

		return secResourceType;
	}
	
	/**
	 * Marks every cached row selected for selectAll or unselected for selectNone. With no cached
	 * list, toDataObject builds one first; its returned map is discarded and only the list it
	 * stores in the Hashtable is used. The list is put back in the Hashtable, which is not written
	 * to the cache here.
	 */
	private void handleSelectAll(HttpServletRequest request)
	{
    	
		HttpSession session = request.getSession();
		ServletContext servletContext = session.getServletContext();
		CacheManager cm = (CacheManager)ServiceUtil.getService(servletContext , "oracle.sysman.emSDK.svc.cache.CacheManager");
		String cacheString = (String)cm.getCachedObject(session, "cacheStringKey");
		if(cacheString == null)
		{
			cacheString = cacheName;
		}
		Hashtable hastable = (Hashtable)cm.getCachedObject(session, cacheString);
		
	 	GenDataObjectList viewlist;
	 	viewlist = (GenDataObjectList)hastable.get("viewList");
	 	
	 	if(viewlist == null)
	 	{
	 	  toDataObject(request);
	 	  viewlist = (GenDataObjectList)hastable.get("viewList");
	 	}
	 	
	 	ArrayList selectedForDisplay;
	 	selectedForDisplay = new ArrayList();
	 	
		String eventName = request.getParameter("event");
		if(SELECT_NONE .equals(eventName) && viewlist != null){
		 if(m_log.isDebugEnabled()){
			 m_log.debug("handleSelectAll : selectNone : Resetting selected targets");
			}
		 // The loops use getMax with getActualItem, the same rows the select event later reads.
		 for (int index=0; index < viewlist.getMax(); index++)
		  {
			  if(m_log.isDebugEnabled())
				  m_log.debug("index: " + index);
		 	DictionaryData data = (DictionaryData)viewlist.getActualItem(index);
		 	data.put("selected", "false");
		    }
		    hastable.put("viewList",viewlist);
		} else if(SELECT_ALL.equals(eventName) && viewlist != null){
		  m_log.debug("handleSelectAll : selectAll : Setting selected targets");
		  m_log.debug("index: " + viewlist.getMax());
		   for (int index=0; index < viewlist.getMax(); index++)
		    {
			  if(m_log.isDebugEnabled())
			   m_log.debug("index: " + index);
		 	  DictionaryData data = (DictionaryData)viewlist.getActualItem(index);
		 	  data.put("selected", "true");
		    }

		   hastable.put("viewList",viewlist);
		}
	}


 
	    
}
