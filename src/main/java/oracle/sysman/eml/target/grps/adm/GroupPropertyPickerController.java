package oracle.sysman.eml.target.grps.adm;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.rsc.target.EMSysMsg;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;
import oracle.sysman.eml.util.MsgUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Page handler for the property picker used while building group filters; its state lives in a
 * page cache bean that lasts across requests until submit or cancel.
 */
public class GroupPropertyPickerController extends PageHandler
{
	private static final Category m_log = Category.getInstance(GroupPropertyPickerController.class);

	public static final String	PAGE_CACHE_NAME = "property_picker_page_cache_name";	
	private static final String	PAGE_SEGMENT_BEAN_CACHE_NAME = "property_picker_segment_bean_cache_name";
	static final String	PROPERTY_TEXT_FIELD_NAME 	= "property_ui_name";			
	static final String	PROPERTY_NAME 				= "property_name";		
	static final String	PROPERTY_DISP_NAME 			= "property_disp_name";
	static final String	PROPERTY_DISP_NAME_NLS 		= "property_disp_name_nls";
	static final String	PROPERTY_DISP_NLS_ID 		= "property_disp_nls_id";
	static final String	TARGET_TYPE_NLS 			= "TARGET_TYPE_NLS";
	static final String	ACTUAL_OBJECT 			    = "ACTUAL_OBJECT";
	static final String	UNIQUE_ELEMENT_KEY          = "UNIQUE_ELEMENT";

	@Override
	public Map filterPageProperties(String path, Map candidates) throws IllegalArgumentException
	{
		// Keep the target name and type across postbacks so prepareData and the breadcrumb links
		// can rebuild the page.
		Map newProps = super.filterPageProperties(path, candidates);
		Object [] keepKeys = new String[] { "target", "type"};
		keepSpecificPageProperties(candidates, newProps, keepKeys, false);
		return newProps;
	}
	
	@Override
	protected PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException 
	{
		if(m_log.isDebugEnabled())
			m_log.debug("Enter PrepareData");
		HttpServletRequest request = pageInfo.getServletRequest();	
		request.getParameter("event");
		pageInfo.getServletContext();
		
		// Load the page cache
		Map cache = (Map)GroupAdminUtil.getPageCache(request,PAGE_CACHE_NAME);	
		if(cache==null)
			cache = new HashMap();

		// A cached bean means this is a postback after goto or sort, so the backend query and the
		// inter-page message are skipped and the current selections are kept.
		GroupPropertyPickerBean propertyPickerBean = (GroupPropertyPickerBean)cache.get(PAGE_SEGMENT_BEAN_CACHE_NAME);
		// If page bean is null, then only do a prepare data
		// otherwise it is assumed that the data is already there
		if (propertyPickerBean == null)
		{
			propertyPickerBean = new GroupPropertyPickerBean();
			// Get the target name, so that it can be maintained on the page
			String targetName = request.getParameter("target");
			String targetType = request.getParameter("type");
			propertyPickerBean.setTargetName(targetName);
			propertyPickerBean.setTargetType(targetType);
			// Process the message from the calling page
			InterPageMessage ipm = MessageManager.consumeMessage(request);
			if (ipm != null)
			{
				// Get the return URL and selected filter list
				Object body = ipm.getBody();
				if (body instanceof Map)
				{
					Map map = (Map)body;
					// get the return url
					String returnUrl = (String)map.get("retUrl");
					propertyPickerBean.setReturnUrl(returnUrl);
					List list = (List)map.get("searchPageFilters");
					propertyPickerBean.setSearchPageSelectedFiltersMap(list);
				}
			}

			// Get the backend data
			Connection conn = null;
			try 
			{
				conn = GroupAdminUtil.getConnection(request);
				// Get Dispaly properties
				Map keyValue = new HashMap();
				
				// just get the default properties plus those of the target type
				List allProps = getUDPFilters(conn,null,GroupAdminUtil.getGrpAdmObj(request).isDynamicGroup());
				// This must run before getDispObject, because the display rows copy each
				// property's selected flag when they are built.
				markAlreadySelected(propertyPickerBean,allProps);
				// Lookup map keyed "targetType__propertyName"; handleEvent resolves table rows
				// through this same key, so both places must build it the same way.
				appendTargetProps(keyValue,allProps);
				propertyPickerBean.setOrderedEntires(allProps);
				propertyPickerBean.setAllTargetProps(keyValue);
				// Get Data for displaying in the table
		    	GenDataObjectList pageData = getDispObject(request,targetType,allProps);
				propertyPickerBean.setPageData(pageData);
			} catch (SQLException sqle) {
				// On a database error the bean is still cached and shown with no page data, so the
				// table renders empty and the error shows through the "errors" request attribute.
				m_log.error("Error getting properties" + sqle.getMessage());
				List errorDataList = new ArrayList();
				errorDataList.add(new ErrorData(false,"",sqle.getMessage(),null,null,null,null,null));
				if (errorDataList.size() > 0)
	            {
	               ErrorData[] errorDataObj = new ErrorData[errorDataList.size()];
	               errorDataObj = ((ErrorData[]) errorDataList.toArray(errorDataObj));
	               DictionaryData errorData = MsgUtil.getErrorData(errorDataObj, null, null);
	               errorData.put("messageType", "error");
	               //store the errorData in a request attribute
	               request.setAttribute("errors", errorData);
	            }
			} finally {
				// Runs on both success and failure, so the connection is released even when the
				// query throws.
				JDBCUtil.close(conn);	
			}
		}

		// Create  view bean and put into the request.
		GroupPropertyPickerViewBean viewBean = new GroupPropertyPickerViewBean(propertyPickerBean);
		request.setAttribute("pageBean",viewBean);
		
		// Put the updated data into the page cache.
		cache.put(PAGE_SEGMENT_BEAN_CACHE_NAME,propertyPickerBean);
		// Save the updated cache
		GroupAdminUtil.savePageCache(request,cache,PAGE_CACHE_NAME);
		if(m_log.isDebugEnabled())
			m_log.debug("Exit prepareData");
		return super.prepareData(pageInfo);
	}
	
	public static List getUDPFilters(Connection conn,String additionalTargetType) throws SQLException
	{
		return getUDPFilters(conn,additionalTargetType,false);
	}
	/**
	 * Both cursors are read inside the try so their result sets can be closed before the
	 * statement; the third cursor is never read because all properties come back in the second.
	 */
	public static List getUDPFilters(Connection conn,String additionalTargetType,boolean isDynamicGroup) throws SQLException
	{
		//get all the props for UI display
		OracleCallableStatement cstmt = null;
		ResultSet defPropsRs = null;
		ResultSet tTypePropsRs = null;
		List defProps = null;
		try {
			if(isDynamicGroup)
				cstmt = (OracleCallableStatement) conn.prepareCall("BEGIN em_groups_ui.get_target_props_for_display(?,?,?,?); END;");
			else
				cstmt = (OracleCallableStatement) conn.prepareCall("BEGIN em_groups_ui.get_target_props_for_display(?,?,?); END;");
			// Parameters 2 and 3 are out cursors; parameter 4, set to 1, is bound only in the
			// four-argument dynamic-group call.
			cstmt.clearParameters();
			cstmt.setString(1, additionalTargetType);
			cstmt.registerOutParameter(2, OracleTypes.CURSOR);
			cstmt.registerOutParameter(3, OracleTypes.CURSOR);
			if(isDynamicGroup)
				cstmt.setInt(4,1);
			cstmt.execute();
			defPropsRs = cstmt.getCursor(2);
			tTypePropsRs = cstmt.getCursor(3);
			defProps = getPropslist(defPropsRs,null);
		} finally {
			JDBCUtil.close(defPropsRs);
			JDBCUtil.close(tTypePropsRs);
			JDBCUtil.close(cstmt);
		}
		List tgtProps = null;// all the props are returned in defProps
		List allProps = new ArrayList();
		// Returns an empty list, never null, so callers can take size() without a null check.
		if(defProps!=null) allProps.addAll(defProps);
	    if(tgtProps!=null) allProps.addAll(tgtProps);
	    return allProps;
	}

	@Override
	protected PageForward handleEvent(PageInfo pageInfo) throws IOException, ServletException
	{
		if (m_log.isDebugEnabled())
			m_log.debug("Enter handleEvent");
		HttpServletRequest request = pageInfo.getServletRequest();	
		String event = request.getParameter("event");
		pageInfo.getServletContext();
		// With no event this is a plain page load, and the cache is left alone.
		if(event == null || "".equals(event.trim()))
			return null;
		NLSUtil.getBundle(GroupsMsg.class.getName(), request);
		// Load the page cache
		Map cache = (Map)GroupAdminUtil.getPageCache(request,PAGE_CACHE_NAME);	
		if(cache==null)
			cache = new HashMap();
		// get the page bean from the cache
		GroupPropertyPickerBean propertyPickerBean = (GroupPropertyPickerBean)cache.get(PAGE_SEGMENT_BEAN_CACHE_NAME);

		// Check the event. Based on the event take specific actions.
		if (event != null)
			{
			// Get the current full filters list
			Map allObjs = propertyPickerBean.getAllTargetProps();
			
			// mark the  table objects as selected or not selected
			// This is to preserve the selection when the table is jumbled between multiple target types

			// Get the table selections from the table
			int[] searchTableSelectedIndices = null;
			// "tpt" is the table's form prefix; "tpt:length" is the number of rows shown on the
			// current page, not the total property count.
			ServletRequestDataSet dataSet = new ServletRequestDataSet(request, "tpt");
			searchTableSelectedIndices = MultipleSelectionBean.getSelectedIndices(dataSet);
			String tableLengthStr = request.getParameter("tpt:length");
			// Get the objects currently displayed in the table
			GenDataObjectList objList = propertyPickerBean.getPageData();

			// Map the displayed objects by their unique key
			Map dataObjectsMap = new HashMap();
			// Index the displayed rows by their "targetType__propertyName" key so each posted row
			// updates both the TgtProperty and its on-screen DictionaryData.
			for (int k=0 ; objList != null && k<objList.getLength(); k++)
			{
				DictionaryData obj = (DictionaryData)objList.getItem(k);
				// Get the unique key for the object
				String exId = (String)obj.selectValue(null,PROPERTY_TEXT_FIELD_NAME);
				dataObjectsMap.put(exId,obj);
			}
			
			// Traverse through the items in the table
			int tableLength = 0;
			if (tableLengthStr != null)
				tableLength = new Integer(tableLengthStr).intValue();

			// Mark all entries into the table as not selected 
			// this is to unselect any deselected entries
			for (int i = 0; i < tableLength; i++)
			{
				DataObject dataItem = dataSet.getItem(i);
				String key = (String) dataItem.selectValue(null, PROPERTY_TEXT_FIELD_NAME);
				TgtProperty prop = (TgtProperty)allObjs.get(key);
				prop.setSelected(false);
				// Mark the actual object in the screen 
				DictionaryData obj = (DictionaryData)dataObjectsMap.get(key);
				obj.put("selected",new Boolean(false));
			}

			if (searchTableSelectedIndices != null)
			{
				if (searchTableSelectedIndices.length > 0)
				{
					for (int i = 0; i < searchTableSelectedIndices.length; i++)
					{
						DataObject dataItem = dataSet.getItem(searchTableSelectedIndices[i]);
						String key = (String) dataItem.selectValue(null, PROPERTY_TEXT_FIELD_NAME);
						TgtProperty prop = (TgtProperty)allObjs.get(key);
						prop.setSelected(true);
	                    // Mark the actual object in the screen
						DictionaryData obj = (DictionaryData)dataObjectsMap.get(key);
						obj.put("selected",new Boolean(true));
					}
				}
			}
		}
		if(event!=null && event.equals("goto"))
		{
			propertyPickerBean.doGoto(request);
		}
		else if(event!=null && event.equals("sort") && propertyPickerBean.getPageData() != null)
		{
			propertyPickerBean.doSort(request);
		}
		else
		{
			if(event!=null && ("submit".equals(event) || "cancel".equals(event)))
			{
	
				List selectedEntries = new ArrayList();
				List allProps = propertyPickerBean.getOrderedEntires();
				// Fill selected objects into the return list
				if ("submit".equals(event) && (allProps!=null && allProps.size()>0 ) )
				{
					for (int i = 0 ; i<allProps.size();i++)
					{
						TgtProperty prop = (TgtProperty)allProps.get(i);
						if(prop.isSelected())
						{
							// Put the selected object into the list
							selectedEntries.add(prop);
						}
					}
				}

				String retEvent = "backFromFilterCriteria";
				if ("cancel".equals(event))
				{
					retEvent = "cancelFromFilterCriteria";
				}
				String returnUrl = URLUtil.appendEvent(propertyPickerBean.getReturnUrl(), retEvent);
	
				MessageManager mm = MessageManager.getInstance(request.getSession());
				InterPageMessage ipm = new InterPageMessage();
				ipm.setBody(selectedEntries);
				returnUrl = mm.appendToURL(returnUrl, ipm);
				// Drop the page cache before leaving, so opening the picker again starts with a
				// fresh query and a fresh inter-page message.
				GroupAdminUtil.removePageCache(request,PAGE_CACHE_NAME);
				return new PageForward(returnUrl, true);
			}
		}
		// Put the updated data into the page cache.
		cache.put(PAGE_SEGMENT_BEAN_CACHE_NAME,propertyPickerBean);
		// Save the updated cache
		GroupAdminUtil.savePageCache(request,cache,PAGE_CACHE_NAME);
		if(m_log.isDebugEnabled())
			m_log.debug("Exit handleEvent");
		return super.handleEvent(pageInfo);
	}
	/**
	 * This returns a path from an top level node to the current node (eg. the DB that we're currently monitoring)
	 * The path elements to a page navigator that shows where the current node is in the full path from the root nodes "Targets" 
	 *
	 * @param  pageInfo
	 *
	 * @return  Returns Type Link.
	 *
	 */
	public Link[] getNavigatorPath(PageInfo pageInfo)
	{
		// Five links: Targets, the context or Groups, the admin page, the add-filters page, and
		// this page's header with no destination.
		Link[] links = new Link[5];
		
		// Set initial link for targets.
		links[0] = new SelectionLink("targets");
		
		HttpServletRequest request = pageInfo.getServletRequest();
		String ctxType = request.getParameter("ctxType");
		
		// Get the bean from the cache.
		Map cache = (Map)GroupAdminUtil.getPageCache(request,PAGE_CACHE_NAME);
		// The cache is used here without a null check, so prepareData must have stored the bean
		// first.
		GroupPropertyPickerBean groupPropertyPickerBean = (GroupPropertyPickerBean)cache.get(PAGE_SEGMENT_BEAN_CACHE_NAME);

		// Get the resource bundle for jsp
		ResourceBundle rb = NLSUtil.getBundle(GroupsMsg.class.getName(), request);
		ResourceBundle sdkMsg = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
		
		if (ctxType != null)
		{
			links[1] = new SelectionLink(ctxType);
		}
		else
		{
			links[1] = new SelectionLink("Groups");
		}
		String textFmt = null;
		String typeDisplayString = null;
		// first, determine if this is a priv propagating group...
		if(GroupAdminUtil.getGrpAdmObj(request).isPrivPropagationEnabled())
		    typeDisplayString = rb.getString("PRIV_PROPAGATING_GROUP");
		    
		if(GroupAdminUtil.getGrpAdmObj(request).isCreating())
		{
			if(typeDisplayString==null)
				typeDisplayString = GroupAdminUtil.getGrpAdmObj(request).isDynamicGroup()? rb.getString("DYNAMIC_GROUP") : sdkMsg.getString("GROUP");
			// Create mode formats the message with two arguments: the action and the group type.
			textFmt = rb.getString("CREATE_BREADCRUMB");	// need a new text here	
			textFmt = MessageFormat.format(textFmt, new String[] {sdkMsg.getString("CREATE") , typeDisplayString});
		}
		else if(GroupAdminUtil.getGrpAdmObj(request).isCreateLikeMode())
		{   
			if(typeDisplayString==null)
			    typeDisplayString = GroupAdminUtil.getGrpAdmObj(request).isDynamicGroup()? rb.getString("DYNAMIC_GROUP") : sdkMsg.getString("GROUP");
			textFmt = rb.getString("EDIT_BREADCRUMB");	// the same text here	
			// Create-like and edit use the same three-argument message, whose third argument is
			// the target name.
			textFmt = MessageFormat.format(textFmt, new String[] {sdkMsg.getString("CREATE_LIKE") , typeDisplayString ,groupPropertyPickerBean.getTargetName()});
		}
		else if(GroupAdminUtil.getGrpAdmObj(request).isEditing())
		 {
			if(typeDisplayString==null)
				typeDisplayString = GroupAdminUtil.getGrpAdmObj(request).isDynamicGroup()? rb.getString("DYNAMIC_GROUP") : sdkMsg.getString("GROUP");
		    textFmt = rb.getString("EDIT_BREADCRUMB");	// same text here
		    textFmt = MessageFormat.format(textFmt,new String[] {sdkMsg.getString("EDIT") , typeDisplayString , groupPropertyPickerBean.getTargetName()});;
		 }
		
		String pageUrl = MemberSegmentController.getAdminPageUrl(request, groupPropertyPickerBean.getTargetName(),groupPropertyPickerBean.getTargetType());
		links[2]= new Link();
		links[2].setName("1");
        links[2].setDestination(pageUrl);
        links[2].setText(textFmt);
        links[3] = new Link();
        links[3].setName("2");
        links[3].setDestination(AddFiltersController.getAddFiltersPageUrl(request,groupPropertyPickerBean.getTargetName(),groupPropertyPickerBean.getTargetType()));
        if(GroupAdminUtil.getGrpAdmObj(request).isDynamicGroup())
        	links[3].setText(rb.getString("ADD_TARGETS_BY_FILTERS_DYNAMIC"));
        else
        	links[3].setText(rb.getString("ADD_TARGETS_BY_FILTERS"));
        links[4] = new Link();
        links[4].setName("3");
        links[4].setText(getPageHeader(pageInfo));
		
		return links;
	}

	@Override
	public String getPageHeader(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();	
		ResourceBundle rb = NLSUtil.getBundle(GroupsMsg.class.getName(), request);
		// The header is also saved as a request attribute, where the page reads it.
		String header = rb.getString("ADD_PROPERTIES_FILTERS");
		request.setAttribute("pageHeader",header);
		return header;
	}

	private static List getPropslist(ResultSet rs, String targetType) throws SQLException
	{
		if (rs == null)
		{
			return null;
		}
		String propertyName = null;
		String propertyDispName = null;
		String propertyDispNlsId = null;
		List props = new ArrayList();
		// Columns are looked up by name once, before the loop, instead of by position. A null
		// result set gives null, not an empty list.
		int propertyNameId = rs.findColumn("property_name");
		int propertyDispNameId = rs.findColumn("property_display_name");
		int propertyDispNameNlsIdId = rs.findColumn("property_display_nlsid");
		while (rs.next()) {
			propertyName = rs.getString(propertyNameId);
			propertyDispName = rs.getString(propertyDispNameId);
			propertyDispNlsId = rs.getString(propertyDispNameNlsIdId);
			// getUDPFilters passes a null targetType, so every property is type-independent and
			// its key starts with "null__".
			TgtProperty targetProp = new TgtProperty(targetType,propertyName,propertyDispName,propertyDispNlsId);
			props.add(targetProp);
		}
		return props;
	}
	
	private GenDataObjectList getDispObject(HttpServletRequest request, String targetType, List commonProps)
	{
		// Check if there are target properties to display
		if (commonProps ==null) return null;
		// An empty or null list gives null page data, which the view bean shows as zero rows and
		// details disabled.
		if (commonProps.size() == 0) return null;

		ResourceBundle rb = NLSUtil.getBundle(GroupsMsg.class.getName(), request);
		// Create a GenDataObjectList 
		GenDataObjectList data = null;
		data = new GenDataObjectList();
		int i =0;

		ResourceBundle sysMsg = NLSUtil.getBundle(EMSysMsg.class.getName(), request);

		for (i=0 ; i<commonProps.size();i++)
		{
			// Create a dictionary data object with the following keys
			//  selected, Name, Display Name, Target Type NLS

			// Get the target property from the list
			TgtProperty prop = (TgtProperty)commonProps.get(i);
			// Create a dictionary data object
			DictionaryData elem = new DictionaryData();
			// Set the key into the dictionary object
			elem.put(PROPERTY_TEXT_FIELD_NAME,prop.getTargetType() + "__" + prop.getPropertyName());
			elem.put(PROPERTY_NAME,prop.getPropertyName());
			elem.put(PROPERTY_DISP_NAME,((prop.getPropertyDispName()==null) ? "" : prop.getPropertyDispName()));
			elem.put(PROPERTY_DISP_NLS_ID,((prop.getPropertyDispNlsId()==null) ? "" : prop.getPropertyDispNlsId()));
			elem.put(ACTUAL_OBJECT,prop); 
			// The target type column shows the localized "ALL"
			elem.put(TARGET_TYPE_NLS,rb.getString("ALL"));
			String nls = null;
	        // A property with no type is labelled from EMSysMsg by its NLS id; if that lookup
	        // fails, for example on a missing key, the raw display name is used.
	        if(prop.getTargetType()==null)
	        {
	           	 try
	           	 {
	           		 nls = sysMsg.getString(prop.getPropertyDispNlsId());
	           	 }
	           	 catch (Exception m)
	           	 {
	           		 nls = prop.getPropertyDispName();
	           	 }
	        }
	        else
	        {
	           	 nls = TargetMetricUtil.getLocalizedTargetTypeLabel(request, prop.getTargetType());
	        }
	        elem.put(PROPERTY_DISP_NAME_NLS,nls);
			// Set if the elements were selected.
			elem.put("selected",new Boolean(prop.isSelected()));
			data.addItem(elem);
		}
		//Assign to the GenDataObjectList the list of column names to be displayed on table Header or breadcrumb. 
	    data.setColumnInfo(GroupPropertyPickerViewBean.getColumnInfo(request));
	    //Set by default to sort with Name
	    data.sort(0);
		// Return the data list
		return data;
	}
	
	private static void appendTargetProps(Map keyVal,List vals)
	{
		if (vals == null) return;
		for (int i=0;i<vals.size();i++)
		{
			TgtProperty prop = (TgtProperty)vals.get(i);
			// Must use the same "targetType__propertyName" key as PROPERTY_TEXT_FIELD_NAME in
			// getDispObject, or handleEvent will not find the property.
			keyVal.put(prop.getTargetType() + "__" + prop.getPropertyName(), prop);
		}
	}
	private static void markAlreadySelected(GroupPropertyPickerBean segmentBean,List allProps)
	{
		// Matched by property name only, ignoring target type; the selected-filters collection
		// must be set on the bean before this is called.
		Map map = segmentBean.getSearchPageSelectedFiltersMap();
		for (int i=0 ; i< allProps.size(); i++)
		{
			 TgtProperty commonProp = (TgtProperty)allProps.get(i);
			 TgtProperty tgt = (TgtProperty)map.get(commonProp.getPropertyName());
			 if (tgt !=null)
			 {
				 commonProp.setSelected(true);
			 }
		}
	}
}
