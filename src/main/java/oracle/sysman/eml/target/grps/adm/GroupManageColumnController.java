package oracle.sysman.eml.target.grps.adm;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.action.FirePartialAction;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.target.ReorderSummaryMetricsData;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;
import oracle.sysman.eml.target.grps.GroupColumnInfo;
import oracle.sysman.eml.target.grps.GroupsHelp;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.SortVector;

import org.apache.log4j.Category;

public class GroupManageColumnController extends PageHandler
{
	
	/**
	 * Log category shared by all methods; debug output is guarded so strings are only built when
	 * debugging is on.
	 */
	private static final Category m_log = Category
			.getInstance(GroupManageColumnController.class);

	private static final String FORM_NAME = "manageColumnForm";
	// form name

	private static final String TARGET_TYPE_CHANGED_EVENT = "targetTypeChanged";

	// ///////////////////////////////////////////////////////////////////////////
	// LFRA Method

	public PageForward prepareData(PageInfo pageInfo) throws ServletException,
			IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();
		String errMsg = (String) request.getAttribute("groupErrMsg");
		CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
				CacheManager.class.getName());
		String CACHE_KEY = getCacheKey(request);
		InterPageMessage ipm = MessageManager.consumeMessage(request);
		if (m_log.isDebugEnabled())
		{
			m_log.debug("ipm=" + ipm);
		}
		// A message is only present on entry from the calling page. Its contents start a fresh
		// cache entry, which replaces any state left from an earlier visit under the same key.
		if (ipm != null)
		{
			// page flow from add column to manage column
				HashMap columnsIPM = null;

				Object body = ipm.getBody();

			if (body instanceof HashMap)
				{
				// coming from add column
					columnsIPM = (HashMap)body;
			} else
			{
				// we can't handle this, but exception can't be thrown either
				m_log.error("groups:column: unkmown inter page message");
				// Returning null here leaves the page unprepared instead of throwing, since this
				// page only accepts a map body.
				return null;
			}
			// if first time around then cache inter page message contents (this
			// will always be the case)
				// check if returnUrl item exists, which should only occur the
			// first time around
			String returnUrl = (String)columnsIPM.get("returnUrl");
			// The return URL is needed for both Continue and cancel, so its absence stops setup.
			if (returnUrl == null)
			{
				// log error
				m_log.error("groups: add column: returnurl is unexpectedly null");
				return null;
			}
			
			 List memberTypesList = (List)
			 columnsIPM.get("memberTypesList");
			List groupColumnsList = (List)columnsIPM.get("groupColumnsList");
			if (m_log.isDebugEnabled())
			{
				m_log.debug("memberTypesList=" + memberTypesList);
				m_log.debug("groupColumnsList=" + groupColumnsList);
				m_log.debug("returnUrl=" + returnUrl);
			}
			Map cacheData = new HashMap();
			// cache it!!!!!!!!!!
			cacheData.put("returnUrl", returnUrl);
			String breadCrumb1Text = (String) columnsIPM.get("breadCrumb1Text");
			String breadCrumb2Text = (String) columnsIPM.get("breadCrumb2Text");
			if (breadCrumb1Text != null)
			{
				cacheData.put("breadCrumb1Text",
						breadCrumb1Text);
			}
			if (breadCrumb2Text != null)
			{
				cacheData.put("breadCrumb2Text",
						breadCrumb2Text);
			}			
			// list of
			// GroupColumnInfo
			// objects
			if (groupColumnsList != null)
			{
				// Target name is always present on the group page and is not offered in the
				// shuttle, so it is kept out of the initial selection. A column with a null
				// property name is still kept.
				ArrayList selectedColumns = new ArrayList();
				int size = groupColumnsList.size();
				for (int i = 0; i < size; i++) {
					GroupColumnInfo column = (GroupColumnInfo) groupColumnsList.get(i);
					//if it's not target_name, Add it to selectedColumns list
					if (column.getPropertyName() == null
							|| !column.getPropertyName().equals("targetName")) {
						selectedColumns.add(column.getColumnKey());
					}
				}

				// selectedColumns is list of
					// GroupColumnInfo.getColumnKey Strings
					cacheData
						.put("selectedColumns", selectedColumns);
				cacheData
						.put("groupColumnsList", groupColumnsList);
			}
			if (memberTypesList != null)
				cacheData.put("memberTypesList", memberTypesList);
			cacheMgr.setCachedObject(session, CACHE_KEY, cacheData,
					Long.MAX_VALUE);

		}
		// Read back from the cache on every visit, so refreshes and partial events work from the
		// same state as the first entry.
		Map cacheData = (Map) cacheMgr.getCachedObject(request.getSession(),
				CACHE_KEY);
		if (cacheData == null)
		{
			if (m_log.isDebugEnabled())
			{
				m_log.debug("groups: manage column: no data in cache");
			}
			// The cacheLoss attribute tells the page that its session state has gone, for example
			// after a timeout.
			request.setAttribute("cacheLoss", Boolean.TRUE);
			return null;
		}

		// setup page properties
		prepareUIData(request);
		pageInfo.setFileName("/target/groups/admin/columns/manageColumn.jsp");
		GroupsHelp.setHelpTopic(request,
				"target/groups/admin/columns/manageColumn");//NOCHECK:non-localizable
		return super.prepareData(pageInfo);
	}

	// ///////////////////////////////////////////////////////////////////////////
	// OFRA Method

	protected PageForward handleEvent(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();
		CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
				CacheManager.class.getName());
		String CACHE_KEY = getCacheKey(request);
		String eventName = request.getParameter("event");
		// Events other than Continue, cancel and the type change are ignored, so the page simply
		// redisplays.
		if (!"Continue".equals(eventName) && !"cancel".equals(eventName))
		{
			if (TARGET_TYPE_CHANGED_EVENT.equals(eventName))
			{
				// handle target type changed event
					Map cacheData = (Map) cacheMgr.getCachedObject(session,
						CACHE_KEY);
				if (cacheData == null)
				{
					if (m_log.isDebugEnabled())
					{
						m_log.debug("groups: manage column: no data in cache");
					}
					return null;
				}

				// we need to get the selected items in the shuttle
				processAddColumnPage(pageInfo);
				String selectedTargetType = request.getParameter("typeChoice");
				if (m_log.isDebugEnabled())
				{
					m_log.debug("selectedTargetType=" + selectedTargetType);
				}
				cacheData.put("selectedTargetType", selectedTargetType);
				request.setAttribute("selectedTargetType", selectedTargetType);
				cacheMgr.setCachedObject(session, CACHE_KEY, cacheData,
						Long.MAX_VALUE);
				// will fall thru to PUI where PUIs previous value for UI
				// component is saved and where new properties are set
			}
			return null;
		}
		// handle cancel or continue event

			// we need to get the selected items in the shuttle
			//don't process it again for cancel
			if ("Continue".equals(eventName))
				processAddColumnPage(pageInfo);
		PageForward pageForward = handleSubmitEvent(eventName, request);
		return pageForward;
	}

	private PageForward handleSubmitEvent(String eventName,
			HttpServletRequest request)
	{
		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();
		NLSUtil.getBundle(GroupsMsg.class.getName(),
				request);
		String CACHE_KEY = getCacheKey(request);
		CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
				CacheManager.class.getName());
		Map cacheData = (Map) cacheMgr.getCachedObject(
				request.getSession(), CACHE_KEY);
		if (cacheData == null)
		{
			if (m_log.isDebugEnabled())
			{
				m_log.debug("groups: manage column: no data in cache");
			}
			return null;
		}
		String returnUrl = (String)
				cacheData.get("returnUrl");
		if ("Continue".equals(eventName))
		{

			List selectedColumns = (List)
					cacheData.get("selectedColumns");
			Map columnValuesMap = (Map)
					cacheData.get("columnValuesMap");
			if (m_log.isDebugEnabled())
			{
				// getting array list of String (groupColumnKey Strings)
					m_log.debug("selectedColumns=" + selectedColumns);
			}
			if (selectedColumns == null)
			{
				// I don't know how we ended up here
					// there must be an error with the conversation model since
					// we can't return to add memebr page
					selectedColumns = new ArrayList();
			}
			ArrayList columnInfoList = new ArrayList();
			int size = selectedColumns.size();
			for (int i = 0; i < size; i++)
			{
				String columnKey = (String) selectedColumns.get(i);
				if (m_log.isDebugEnabled())
				{
					m_log.debug("columnKey=" + columnKey);
				}
				// A column key decodes to at least five parts: column type, member target type,
				// metric name, metric column and property name. Keys built for column type 0 carry
				// two more parts, the metric label and its NLS id.
				String items[] = GroupColumnInfo.decodeColumnKey(columnKey);
				GroupColumnInfo columnInfo = new GroupColumnInfo();
					columnInfo
						.setColumnType(Integer.parseInt(items[0]));
				columnInfo.setMemberTgtType(items[1]);
				columnInfo.setMetricName(items[2]);
				columnInfo.setMetricColumn(items[3]);
				columnInfo.setPropertyName(items[4]);
				// Only type 0 keys are longer than five parts, so only they carry a metric label;
				// other types leave the label unset.
				if (items.length > 5)
				{
					columnInfo.setMetricLabel(items[5]);
					columnInfo.setMetricLabelNlsId(items[6]);
				}

				// columnValuesMap comes from the cache and is filled in prepareUIData; a selected
				// key found there has a five-element entry, in the order columnLabel,
				// columnLabelNLSId, metricGuid, propertyLabel, propertyNLSId.
				String[] values = (columnValuesMap == null) ? null : (String[])columnValuesMap
						.get(columnKey);
				if (m_log.isDebugEnabled())
				{
					m_log.debug("items=" + items + " values=" + values);
				}
				if (values != null)
				{
					columnInfo.setMetricColumnLabel(values[0]);
					columnInfo.setMetricColumnNlsId(values[1]);
					columnInfo.setMetricGuid(values[2]);
					columnInfo.setPropertyDisplayName(values[3]);
					columnInfo.setPropertyDisplayNlsId(values[4]);
				}
				// set the display order (order selected in list is set)
				columnInfo.setDisplayOrder(i);
				columnInfoList.add(columnInfo);
			}
			if (m_log.isDebugEnabled())
			{
				m_log.debug("columnInfoList.size()=" + columnInfoList.size());
			}
			Map manageColumnMessage = new HashMap();
			manageColumnMessage.put("groupColumnsList", columnInfoList);
			MessageManager mm = MessageManager.getInstance(session);
			InterPageMessage columnInfoIPM = new InterPageMessage();
				columnInfoIPM.setBody(manageColumnMessage);
			// The new column list goes back to the caller as an inter-page message appended to the
			// cached return URL, the same mechanism that brought the page its input.
			returnUrl = mm.appendToURL(returnUrl, columnInfoIPM);
		}
		// regardless of event, the cached data is removed
		cacheMgr.removeCachedObject(request.getSession(), CACHE_KEY);
		// Cancel reaches here with the plain return URL and no message, so the caller keeps its
		// previous columns.
		return new PageForward(returnUrl, true);

	}

	/**
	 * this method fetches the values from the trailing part of the shuttle
	 * and places them in the cache
	 * 
	 * @param pageInfo
	 */
	private void processAddColumnPage(PageInfo pageInfo)
	{

		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();
		CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
				CacheManager.class.getName());
		String CACHE_KEY = getCacheKey(request);
		Map cacheData = (Map) cacheMgr.getCachedObject(request.getSession(), CACHE_KEY);
		if (cacheData == null)
		{
			// form this point out, all event handlers must exit if this is the
			// case
			request.setAttribute("cacheLoss", Boolean.TRUE);
			return;
		}
		// get delimited string of selected items
		String trailingColumns = request.getParameter("shuttle:trailing:items");

		if (m_log.isDebugEnabled())
		{
			m_log.debug("trailingColumns=" + trailingColumns);
		}
		if (trailingColumns == null)
		{
			// not sure this will ever happen
				trailingColumns = "";
		}
		List selectedColumns = new ArrayList();
		// The cached selection is replaced outright rather than merged, so columns the user moved
		// out of the trailing list are dropped.
		cacheData.put("selectedColumns", selectedColumns);
		// tokenize the selected items and add to selectedColumns
		StringTokenizer tokens = new StringTokenizer(trailingColumns, ";");
		while (tokens != null && tokens.hasMoreTokens())
		{
			String column = tokens.nextToken();
			// only add if necessary
				if (!selectedColumns.contains(column))
			{
				selectedColumns.add(column);
			}
		}
		return;
	}

	public Link[] getNavigatorPath(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		pageInfo.getServletResponse();
		HttpSession session = request.getSession();
		ServletContext context = pageInfo.getServletContext();

		ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(),
				request);
		Link[] links = new Link[4];
		links[0] = new SelectionLink("targets");

		String CACHE_KEY = getCacheKey(request);
		CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
				CacheManager.class.getName());
		Map cacheData = (Map) cacheMgr.getCachedObject(session, CACHE_KEY);
		if (m_log.isDebugEnabled()) {
			m_log.debug("cacheData=" + cacheData);
		}
		if (cacheData != null) {
			// Breadcrumb texts and the return URL come from the cache. Without them, placeholder
			// strings are shown instead.
			links[1] = new SelectionLink((String) cacheData
							.get("breadCrumb1Text"));
			String returnUrl = (String)cacheData.get("returnUrl");
			String text = (String)cacheData.get("breadCrumb2Text");
			links[2] = new Link();
			links[2].setText(text);
			links[2].setShortDesc(text);
			//create link back to 2nd level page
			links[2].setDestination(returnUrl);
		} else {
			links[1] = new SelectionLink("breadCrumb1Text");
			links[2] = new Link();
			links[2].setText("breadCrumb2Text");
			links[2].setShortDesc("breadCrumb2Text");
			links[2].setDestination("returnUrl");
		}
		links[3] = new Link();
		links[3].setText(grb.getString("MODIFY_COLUMN"));
		return links;
	}	
	
	private void prepareUIData(HttpServletRequest request)
	{
		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();
		Locale locale = NLSUtil.getClientLocale(request);
		ResourceBundle grb = ResourceBundle.getBundle(
				GroupsMsg.class.getName(), locale);

		String CACHE_KEY = getCacheKey(request);
		CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
				CacheManager.class.getName());
		Map cacheData = (Map) cacheMgr.getCachedObject(session,
				CACHE_KEY);

		// setup page header for ADF page
		request.setAttribute("manageColumnHeader", grb.getString("MODIFY_COLUMN"));
		if (cacheData == null)
		{
			request.setAttribute("cacheLoss", Boolean.TRUE);
			return;
		}
		Map columnValuesMap = (Map) cacheData.get("columnValuesMap");
		// The available columns are queried only once per cache entry. Later requests, such as a
		// target type change, reuse the cached map instead of calling the database again.
		if (columnValuesMap == null)
		{
			// execute query all columns that can be added as a column in the
					// group page
					columnValuesMap = new HashMap();
			cacheData.put("columnValuesMap", columnValuesMap);
			/*
			 * typekey is a target_type or a concatenation of column_type and
					 * target_type
			 */
			ArrayList typeKeyList = new ArrayList();
			cacheData.put("typeKeyList", typeKeyList);			
						
			 List targetTypes = (List) cacheData.get("memberTypesList");				
			if (targetTypes == null)
				targetTypes = new ArrayList();
			int size = targetTypes.size();
			String[] targetTypesArray = new String[size];
			for (int i = 0; i < size; i++)
			{
				targetTypesArray[i] = (String) targetTypes.get(i);
			}
			if (m_log.isDebugEnabled()) {
				m_log.debug("targetTypesArray.length="
						+ targetTypesArray.length);
					}
			ArrayList genPropList = new ArrayList();
			ArrayList typeList = new ArrayList();
			
			GroupAdminObject grpAdmObj = GroupAdminUtil.getGrpAdmObj(request);
			List groupMembers = grpAdmObj.getMembers();
			int membersSize = groupMembers.size();
			// Each member is sent as a name and type pair, matching the SMP_EMD_NVPAIR_ARRAY type
			// bound below.
			String[][] members = new String[membersSize][2];
			for(int i=0; i<membersSize; i++) {
				Target target = (Target)groupMembers.get(i);
				members[i][0] = target.getName();
				members[i][1] = target.getType();
			}
			
			String sql = "begin em_groups_ui.get_avail_columns_list(?,?,?); end;";//NOCHECK:non-localizable
					ConnectionService connSrv = (ConnectionService) ServiceUtil
						.getService(context, ConnectionService.class.getName());
			OracleCallableStatement stmt = null;
			ResultSet result = null;
			OracleConnection conn = null;
			try
			{
				conn = (OracleConnection)
						connSrv.getConnection(request);
				stmt = (OracleCallableStatement) conn
						.prepareCall(sql);
				stmt.clearParameters();

						ArrayDescriptor typesDesc = ArrayDescriptor.createDescriptor(
								"SMP_EMD_NVPAIR_ARRAY", conn);//NOCHECK:non-localizable
				ARRAY tgtArray = new ARRAY(typesDesc, conn, members);

				stmt.setString(1, grpAdmObj.getTargetType());//NOCHECK:non-localizable
				stmt.setARRAY(2, tgtArray);//NOCHECK:non-localizable
				stmt.registerOutParameter(3, OracleTypes.CURSOR);//NOCHECK:non-localizable
				stmt.execute();
						result = (ResultSet) stmt.getCursor(3);
				while (result.next())
				{
					int columnType = result.getInt("column_type");//NOCHECK:non-localizable
					String targetType = result.getString("target_type");//NOCHECK:non-localizable					
					String metricName = result.getString("metric_name");//NOCHECK:non-localizable
					String metricColumn = result.getString("metric_column");//NOCHECK:non-localizable
					String metricLabel = result.getString("metric_label");				//NOCHECK:non-localizable	
					String metricLabelNlsId = result.getString("metric_label_nlsid");								//NOCHECK:non-localizable	
					String columnLabel = result.getString("column_label");//NOCHECK:non-localizable
					String columnLabelNLSId = result
							.getString("column_label_nlsid");//NOCHECK:non-localizable
					String metricGuid = result.getString("metric_guid");//NOCHECK:non-localizable
					String propertyName = result.getString("property_name");//NOCHECK:non-localizable
					String propertyLabel = result
							.getString("property_display_name");//NOCHECK:non-localizable
							String propertyNLSId = result.getString("property_display_nlsid");				//NOCHECK:non-localizable
						String columnKey = null;
							// Only type 0 keys include the metric label and its NLS id, which
							// makes them the seven-part form that decodeColumnKey returns for
							// metric columns.
							if(columnType == 0)
							{
								columnKey = GroupColumnInfo.getColumnKey(columnType, targetType, metricName,metricColumn, propertyName, metricLabel, metricLabelNlsId);
							}
							else
							{
								columnKey = GroupColumnInfo.getColumnKey(columnType, targetType, metricName,metricColumn, propertyName);
							}

					// The slot order here must match the indexes read in handleSubmitEvent and
					// getSimpleColumnDisplayName.
					String[] columnValues = new String[5];//NOCHECK:non-localizable
					columnValues[0] = columnLabel;
					columnValues[1] = columnLabelNLSId;
					columnValues[2] = metricGuid;
					columnValues[3] = propertyLabel;
					columnValues[4] = propertyNLSId;
					columnValuesMap.put(columnKey, columnValues);
					String typeKey = getTargetTypeKey(columnType, targetType);
					if(!typeKeyList.contains(typeKey))
					{
						typeKeyList.add(typeKey);
					}
					ArrayList columnList = (ArrayList)cacheData.get(typeKey);
					if(columnList == null)
					{
						columnList = new ArrayList();
						cacheData.put(typeKey, columnList);
					}
					if(!columnList.contains(columnKey))
					{
						columnList.add(columnKey);
					}
					if (columnType == 2)
					{
						if (!genPropList.contains(propertyName))
							genPropList.add(propertyName);
					}
					if (targetType != null && !typeList.contains(targetType))
						typeList.add(targetType);
				}
			} catch (SQLException e)
			{
				m_log.error("groups: manage columns: erorr obtaining metrics="
						+ e.getMessage());
				m_log.error(e);
			} finally
			{
				JDBCUtil.close(conn, stmt, result);
			}
			// For each type 2 property, drop the matching type 1 column from every target type's
			// list, so the same property is not offered twice. Only the first match in each list
			// is removed, after which the loop breaks, because the list has just shrunk.
			int genPropListSize = genPropList.size();
			for (int i = 0; i < genPropListSize; i++)
			{
				String propertyName = (String) genPropList.get(i);
				int typeListSize = typeList.size();
				for(int j=0; j<typeListSize; j++)
				{
					String tType = (String)typeList.get(j);
					String typeKey = getTargetTypeKey(1, tType);
					// This assumes every type in typeList has a type 1 list in the cache. A target
					// type seen only with type 0 rows would have no such list here, and the size
					// call would fail.
					ArrayList columnList = (ArrayList)cacheData.get(typeKey);					
					int columnListSize = columnList.size();
					for(int k=0; k<columnListSize; k++)
					{
						String columnKey = (String)columnList.get(k);
						if (columnKey.equals(GroupColumnInfo.getColumnKey(1, tType, null, null, propertyName, null, null)))											
						{
							columnList.remove(k);
					break;
						}
					}
				}

			}

					// Stored with Long.MAX_VALUE as its lifetime; the entry is removed explicitly
					// in handleSubmitEvent on Continue or cancel.
					cacheMgr.setCachedObject(session, CACHE_KEY, cacheData, Long.MAX_VALUE);
		}
		// Built only when the columns were first queried; a missing list yields an empty dropdown.
		List typeKeyList = (List)cacheData.get("typeKeyList");// array list of type keys or target_type strings;		
		if(typeKeyList == null)
			typeKeyList = new ArrayList();		
		Vector targetTypeVector = new Vector();
		int typeKeyListSize = typeKeyList.size();
		for (int i=0; i<typeKeyListSize; i++)
		{
		String typeKey = (String)typeKeyList.get(i);
			String displayType = getTargetTypeDisplayName(request, typeKey);
			Link link = new Link();
			link.setName(typeKey);
			link.setText(displayType);

			targetTypeVector.add(link);
		}
		Link[] targetTypes = new Link[targetTypeVector.size()];
		targetTypeVector.copyInto(targetTypes);
		// sort list
		Collator coll = Collator.getInstance(locale);
		CollationKey keys[] = new CollationKey[targetTypes.length];
		for (int i = 0; i < targetTypes.length; i++)
		{
			keys[i] = coll.getCollationKey(targetTypes[i].getText());
		}
		// The type links are sorted by the collation keys of their localized text for the client
		// locale, so the dropdown follows local alphabetical order rather than the order the query
		// returned.
		SortVector.quickSortItemsByCollKey(keys, (Object[]) targetTypes);
			ArrayList targetTypeList = new ArrayList();
			for (int i = 0; i < targetTypes.length; i++)
			{
				HashMap element = new HashMap();
				element.put("text", targetTypes[i].getText());//NOCHECK:non-localizable
				element.put("value", targetTypes[i].getName());//NOCHECK:non-localizable
				targetTypeList.add(element);
			}
		request.setAttribute("targetTypes", targetTypeList);//NOCHECK:non-localizable

		String selectedTargetType = (String)
				cacheData.get("selectedTargetType");
		// With no choice made yet, the generic bucket is preferred when present. Otherwise the
		// first entry in collated display order is used, and an empty list still falls back to
		// generic.
		if (selectedTargetType == null)
		{
			// we need to determine what we should display in dropbox
			// based on order in typeKeyList, use generic if present, otherwise first sorted element
				String genericColumnType = getTargetTypeKey(3, null);
			if (typeKeyList.contains(genericColumnType))
			{
				selectedTargetType = genericColumnType;
			} else if (targetTypes == null || targetTypes.length == 0)
			{
				// if there are no other target types then force use of
						// generic
					selectedTargetType = genericColumnType;
			} else
			{
				selectedTargetType = targetTypes[0].getName();
			}
		}

		request.setAttribute("selectedTargetType", selectedTargetType);//NOCHECK:non-localizable
		// Selected target Type has to be converted to Display Name 
		//coz target_type column won't have the localized NLS name
		String selectedTargetTypeDisplayName = getTargetTypeDisplayName(request, selectedTargetType);
		request.setAttribute("selectedTargetTypeDisplayName", selectedTargetTypeDisplayName);//NOCHECK:non-localizable
		
		// A change in the type dropdown fires a partial "targetTypeChanged" event that redraws
		// only the available and selected lists; handleEvent handles it under that event name.
		FirePartialAction partialAction = new FirePartialAction(
				"targetTypeChanged", true, new String[]	{ "available", "selected" });//NOCHECK:non-localizable
		request.setAttribute("onChangeTargetTypeDropBox", partialAction);//NOCHECK:non-localizable

	
			// The cache also holds one list of column keys for each type key, stored directly
			// under that key next to the fixed entries.
			List metricList = (List) cacheData.get(selectedTargetType);
			if(metricList == null || metricList.size() == 0)
				request.setAttribute("metricListEmpty", Boolean.TRUE);//NOCHECK:non-localizable

		List metricNames = prepareMetricNamesUIList(selectedTargetType,
					metricList, request);
		Collections.sort(metricNames, new HashMapStringComparator(request
					.getLocale(), "text"));
		request.setAttribute("metricNames", metricNames);//NOCHECK:non-localizable
		request.setAttribute("nodeValue", "okNode");
		
			GroupAdminObject grpAdmObj = GroupAdminUtil.getGrpAdmObj(request);		
			if(grpAdmObj.isSystem())
				request.setAttribute("instructionText", grb.getString("SYSTEM_MODIFY_COLUMN_INSTRUCTION_TEXT"));//NOCHECK:non-localizable
			else
				request.setAttribute("instructionText", grb.getString("MODIFY_COLUMN_INSTRUCTION_TEXT"));//NOCHECK:non-localizable	
	}
	
	private static List prepareMetricNamesUIList(String targetType, 
			List metricList, HttpServletRequest request) {

		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();
		Locale locale = NLSUtil.getClientLocale(request);
		ResourceBundle.getBundle(
				GroupsMsg.class.getName(), locale);
		String CACHE_KEY = getCacheKey(request);
		CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
				CacheManager.class.getName());
		Map cacheData = (Map) cacheMgr.getCachedObject(session, CACHE_KEY);

		if (cacheData == null) {
			// form this point out, all event handlers must exit if this is the
			// case
			request.setAttribute("cacheLoss", Boolean.TRUE);
			return null;
		}
		
		List selectedColumns = (List) cacheData
				.get("selectedColumns");
		
		Map columnValuesMap = (Map) cacheData
				.get("columnValuesMap");
		
		if (m_log.isDebugEnabled()) {
			m_log.debug("selectedColumns=" + selectedColumns);
		}

		// Selection and value maps are created and cached if absent, so the later lookups need no
		// null checks.
		if (selectedColumns == null) {
			selectedColumns = new ArrayList();
			cacheData.put("selectedColumns", selectedColumns);
		}
		
		if (columnValuesMap == null) {
			columnValuesMap = new HashMap();
			cacheData.put("columnValuesMap", columnValuesMap);
		}
		ArrayList selectedList = new ArrayList();
		int size = selectedColumns.size();
		for (int i = 0; i < size; i++) {
			String columnKey = (String) selectedColumns.get(i);
			if (m_log.isDebugEnabled()) {
				m_log.debug("columnKey=" + columnKey);
			}
			
			String displayName = getColumnDisplayName(request, columnKey, null, columnValuesMap);
			
			HashMap element = new HashMap();
			element.put("text", displayName);//NOCHECK:non-localizable
			element.put("value", columnKey);//NOCHECK:non-localizable
			selectedList.add(element);
		}
		request.setAttribute("selectedList", selectedList);//NOCHECK:non-localizable

		ArrayList metricNamesList = new ArrayList();
		// no columns cached for the selected type gives an empty list
		int metricListSize = (metricList == null) ? 0 : metricList.size();
		for (int i = 0; i < metricListSize; i++) {
			String columnKey = (String) metricList.get(i);

			// Columns already in the selected list are left out of the available list, so no key
			// appears on both sides of the shuttle.
			if (!selectedColumns.contains(columnKey)) {
				String displayName = getColumnDisplayName(request, columnKey, null, columnValuesMap);
				HashMap element = new HashMap();
				element.put("text", displayName);//NOCHECK:non-localizable
				element.put("value", columnKey);//NOCHECK:non-localizable
				metricNamesList.add(element);
			}
		}
		return metricNamesList;
	}

	private static String getTargetTypeDisplayName(HttpServletRequest request, String typeKey)
	{
		if(typeKey == null)
			return null;
		// "2+3" is the shared bucket for types 2 and 3 and is shown under the GENERIC label.
		if ("2+3".equals(typeKey))//NOCHECK:non-localizable
		{
			ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(), request);
			return grb.getString("GENERIC");
		}

		// Keys containing "||" come from unrecognised column types and are shown unchanged. Any
		// other key is a plain target type and gets its localized label.
		int sep=typeKey.indexOf("||");//NOCHECK:non-localizable
		if (sep < 0)
			return TargetMetricUtil.getLocalizedTargetTypeLabel(request, typeKey);
		else
			return typeKey;
	}
					

	/**
	 * Cache entries are scoped per group through the target and type request parameters, so two
	 * groups edited in one session do not share state. Without a target name, a single shared key
	 * is used.
	 */
	private static String getCacheKey(HttpServletRequest request)
	{
	String targetName = request.getParameter("target");							
	String targetType = request.getParameter("type");		
			if (targetName == null)
			{			
			return "groups_manageColumn";
			}

			else
			{
			return "groups_"+targetType+"_"+targetName+"_manageColumn";
		}
	}
	
	/**
	 * Builds a label from the parts of a column key and its cached values. It falls back from
	 * localized labels to raw names, and finally to the key itself.
	 */
	public static String getSimpleColumnDisplayName(HttpServletRequest request, String columnKey, Map columnValuesMap)
	{
			String items[] = GroupColumnInfo.decodeColumnKey(columnKey);
			int columnType = Integer.parseInt(items[0]);
			String tType = items[1];
			String metricName = items[2];
			String metricColumn = items[3];
			String propertyName = items[4];
			String metricLabel = null;									
			String metricLabelNlsId = null;		
			if(items.length > 5)
			{
				metricLabel = items[5];									
				metricLabelNlsId = items[6];																
			}

			String metricDisplayName = 
				TargetMetricUtil.getLocalizedLabel(request, tType, metricLabel, metricLabelNlsId);

			String [] values = (String[])columnValuesMap.get(columnKey);
			String metricColumnLabel = null;
			String metricColumnNlsId = null;
			String propertyDisplayName = null;
			String propertyDisplayNlsId = null;	
			if(values != null)
			{
					metricColumnLabel = values[0];
					metricColumnNlsId = values[1];
					propertyDisplayName = values[3];
					propertyDisplayNlsId = values[4];												
			}
			String displayName = null;
			// Type 0 is a metric column: "metric: column", using the best label found for each
			// side.
			if(columnType == 0)			
			{
				String localizedColumnName = 
					TargetMetricUtil.getLocalizedLabel(request, tType, metricColumnLabel, metricColumnNlsId);				

				if(localizedColumnName == null)
				{
			
				//NOTE: we use metricDisplayName:metricColumn name/label. 
				//When metricDisplayName does not exist, we'll try use metricName:metricColumn name/label. 
				//When none exists, we will use metricColumn name or metricColumn label				
				if(metricColumnLabel != null)
				{
					if(metricDisplayName != null)		
						displayName = metricDisplayName+": "+metricColumnLabel;	
					else
					{
						if(metricName != null)
							displayName = metricName+": "+metricColumnLabel;	
						else
							displayName = metricColumnLabel;					
					}						
				}
					else
					{
				if(metricDisplayName != null)
					displayName = metricDisplayName+": "+metricColumn;
				else
				{
					if(metricName != null)
							displayName = metricName+": "+metricColumn;
					else
						displayName = metricColumn;
				}
					}
				}
				else //localizedColumnName exists
				{
					if(metricDisplayName != null)
						displayName = metricDisplayName+": "+localizedColumnName;
					else
					{
						if(metricName != null)
							displayName = metricName+": "+localizedColumnName;
						else
							displayName = localizedColumnName;
					}
	
				}			
			}	
		else //simple UX label is used for displaying formatted name for property and generic properties	
			{
				// Type 3 is a generic column, labelled through the summary metrics helper and
				// falling back to the property name.
				if (columnType == 3)
				{
					displayName = ReorderSummaryMetricsData.getGenericColDisp(propertyName, request);
					if(displayName == null)
					displayName = propertyName;
				} else if (columnType == 1 
						|| columnType == 2)
				{	
					displayName = TargetMetricUtil.getLocalizedLabel(request, tType, propertyDisplayName, propertyDisplayNlsId);
					if(displayName == null)
					{
						displayName = (propertyDisplayName != null) ? propertyDisplayName : propertyName;
					}
				}
			}
			
			// handle unrecognized items gracefully by falling back to the column key
				if(displayName == null)					
					displayName = columnKey;
			return displayName;					
	}	
	
	public static String getColumnDisplayName(HttpServletRequest request, String columnKey, 	String selectedTargetType, Map columnValuesMap)
	{
		NLSUtil.getBundle(GroupsMsg.class.getName(), request);
		String displayName = getSimpleColumnDisplayName(request, columnKey, columnValuesMap);
		
		String items[] = GroupColumnInfo.decodeColumnKey(columnKey);	
		int columnType = Integer.parseInt(items[0]);
		String tType = items[1];		

		//columnType 0 and 1 is target-based properties/metrics (see GroupColumnInfo.java)
		if((selectedTargetType == null || !tType.equals(selectedTargetType)) && 
				(columnType == 0 || columnType == 1))
		{		
		
			String tTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(request, tType);
			displayName = displayName+" ("+tTypeLabel+")";
		}
		return displayName;	
	}

	/**
	 * This method returns Column Display Name for GroupColumnInfo object.
	 * Note: Generally, the caller must have selected GroupColumnInfo fields, such as:
	 * column_type, column_label, column_label_nlsid, metric_label, metric_label_nlsid, 
	 * metric_column_label, metric_column_nlsid, property_name, property_display_name, property_display_nlsid.
	 * Otherwise, it won't be able to get the proper display name.
	 * @param request
	 * @param groupColumn
	 * @return
	 */
	public static String getSimpleColumnDisplayName(HttpServletRequest request, GroupColumnInfo groupColumn)
	{
			int columnType = groupColumn.getColumnType();
			String tType = groupColumn.getMemberTgtType();			
			String metricName = groupColumn.getMetricName();
			String metricColumn = groupColumn.getMetricColumn();
			String propertyName = groupColumn.getPropertyName();						
			
			String metricColumnLabel = groupColumn.getMetricColumnLabel();
			String metricColumnNlsId = groupColumn.getMetricColumnNlsId();
			String propertyDisplayName = groupColumn.getPropertyDisplayName();
			String propertyDisplayNlsId = groupColumn.getPropertyDisplayNlsId();
			String metricLabel = groupColumn.getMetricLabel();
			String metricLabelNlsId = groupColumn.getMetricLabelNlsId();
			String metricDisplayName = 
				TargetMetricUtil.getLocalizedLabel(request, tType, metricLabel, metricLabelNlsId);

			String displayName = null;
			if(columnType == 0)			
			{
				
				String localizedColumnName = 
					TargetMetricUtil.getLocalizedLabel(request, tType, metricColumnLabel, metricColumnNlsId);
				/**
				 * localizedColumnName is the label_nlsid data column from SMP_EMD_CHART_METADATA
				 * metricColumnLabel is the label column
				 * metricColumn is column name
				 */

				if(localizedColumnName == null)
				{
			
				//NOTE: we use metricDisplayName:metricColumn name/label. 
				//When metricDisplayName does not exist, we'll try use metricName:metricColumn name/label. 
				//When none exists, we will use metricColumn name or metricColumn label				
				if(metricColumnLabel != null)
				{
					if(metricDisplayName != null)		
						displayName = metricDisplayName+": "+metricColumnLabel;	
					else
					{
						if(metricName != null)
							displayName = metricName+": "+metricColumnLabel;	
						else
							displayName = metricColumnLabel;					
					}						
				}
					else
					{
				if(metricDisplayName != null)
					displayName = metricDisplayName+": "+metricColumn;
				else
				{
					if(metricName != null)
							displayName = metricName+": "+metricColumn;
					else
						displayName = metricColumn;
				}
					}
				}
				else //localizedColumnName exists
				{
					if(metricDisplayName != null)
						displayName = metricDisplayName+": "+localizedColumnName;
					else
					{
						if(metricName != null)
							displayName = metricName+": "+localizedColumnName;
						else
							displayName = localizedColumnName;
					}
	
				}			
			}	
		else //simple UX label is used for displaying formatted name for property and generic properties	
			{
				
				if (columnType == 3)
				{
					
					// The "alerts" generic column is labelled with the INCIDENTS message.
					if("alerts".equals(propertyName))
					{
						ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(),
								request);
						displayName = grb.getString("INCIDENTS");
					} else
					{
						displayName = ReorderSummaryMetricsData.getGenericColDisp(propertyName, request);
					}
					if(displayName == null)
						displayName = propertyName;			
				} else if (columnType == 1
						|| columnType == 2)
				{

					displayName = TargetMetricUtil.getLocalizedLabel(
							request, tType, propertyDisplayName,
							propertyDisplayNlsId);
					if (displayName == null)
					{
						displayName = (propertyDisplayName != null) ? propertyDisplayName
								: propertyName;
					}
				}
			}
	
			return displayName;					

	}


	/**
	 * Display name for GroupColumnInfo object.
	 * Note: Generally, the caller must have selected GroupColumnInfo fields, such as:
	 * column_type, column_label_nlsid, metric_label_nlsid, 
	 * metric_column_nlsid, property_name, property_display_nlsid.
	 * and also select TARGET_TYPE.TYPE_DISPLAY_NAME field. 
	 * @param request
	 * @param groupColumn
	 * @return
	 */
	public static String getColumnDisplayName(HttpServletRequest request, GroupColumnInfo groupColumn, String selectedTargetType) {
		NLSUtil.getBundle(GroupsMsg.class.getName(),
				request);
		String displayName = getSimpleColumnDisplayName(request, groupColumn);
		
		int columnType = groupColumn.getColumnType();
		String tType = groupColumn.getMemberTgtType();
		
		// columnType 0 and 1 is target-based properties/metrics (see
		// GroupColumnInfo.java)
		if ((selectedTargetType == null || !tType.equals(selectedTargetType))
				&& (columnType == 0 || columnType == 1))
		{

			String tTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(request, tType);
			displayName = tTypeLabel + ": " + displayName;
		}
		return displayName;
	}


	/**
	 * Maps a column to the dropdown bucket it is listed under. Types 0 and 1 are grouped by their
	 * target type, types 2 and 3 share the bucket "2+3", and any other type becomes
	 * "type||targetType", for example 5 with "host" gives "5||host".
	 */
	private static String getTargetTypeKey(int columnType, String targetType)
	{
		if(columnType == 0 || columnType == 1)
			return targetType;
		else if(columnType == 2 || columnType == 3)
				return "2+3";//NOCHECK:non-localizable						
		else		
			return columnType+"||"+((targetType != null) ? targetType : "");//NOCHECK:non-localizable
	}
	
	
	protected String getPageHeader(PageInfo pageInfo)
	{
		/*
		 * customize page header based on some property values in cached data
		 * sample: page name is changed when page is returned from viewing a host
		 * instead of coming from home then complexity in back link etc can be
		 * eliminated (i.e. let target navigator handle back link)
		 */
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageHeader = (String)request.getAttribute("manageColumnHeader");
		return pageHeader;
	}

	// pass the target type and member type through to the page properties
	public Map filterPageProperties(String pageName, Map props)
			throws IllegalArgumentException
	{
		// The type and member type are passed through so that later requests can rebuild the same
		// cache key and page context.
		HashMap newProps = (HashMap) super.filterPageProperties(pageName, props);
		//target info
		String type  = (String)props.get("type");
		if (type != null)
			newProps.put("type", type);

		String mbrType  = (String)props.get("mbrType");
		if (mbrType != null)
			newProps.put("mbrType", mbrType);
		
		return newProps;
	}

}
