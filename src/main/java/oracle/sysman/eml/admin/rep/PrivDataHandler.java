/*
 * Turns role and privilege choices submitted from administration pages into role lists, system
 * privilege lists and target privilege grants, and builds the rows and column headers that those
 * tables show. Most methods work on a per-session Hashtable from the CacheManager, found by a
 * cache key. Through it they share entries such as "displayTargets", "selectedTargets",
 * "targetPrivGotoVal", "errMsg" and a UserModelBean stored under a bean name the caller gives.
 * System privilege lists depend on the tenant type, which is resolved from the "userTenantKey"
 * entry before PrivData is asked for the list. Target privilege definitions and their inclusion
 * lists are read from repository tables over a connection from ConnectionService, and lists
 * ordered by ui_sort_order are regrouped by changePrivOrderDisplay before rows are built.
 */
package oracle.sysman.eml.admin.rep;

import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.CollationKey;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.data.PageEventFlattenedDataSet;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.authz.PrivilegePropertiesImpl;
import oracle.sysman.core.sec.authz.SecurityClassMetadataManagerImpl;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.tenancy.services.IEMTenantMgr;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.sel.TargetSelectionUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.crypt.Verifier;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.SortVector;

import org.apache.log4j.Category;

public class PrivDataHandler implements Constants,
									 RepConstants {
	/**
	 * Shared log category. Debug and info messages are guarded by level checks, so their strings
	 * are only concatenated when that level is on.
	 */
	private static final Category m_log = Category.getInstance(PrivDataHandler.class) ;
	/**
	 * These three values are put into target privilege rows as "privNameSpace" and
	 * "privDescSpace". Rows whose ui_sort_order has a positive fractional part get 20 and 40; all
	 * other rows get 0 and 20.
	 */
	private static final String ZERO_SPACE = "0";
	private static final String TWENTY_SPACE = "20";
	private static final String FORTY_SPACE = "40";
	
	/**
	 * Process the roles selected in the roles shuttle widget and return for display a 2D array where [][0] represents role name and
	 * [][1] represents roles description
	 * @param context context
	 * @param event PageEvent
	 * @param cacheStr cacheStr
	 * @return String[][]
	 */
	protected static String[][] processSelectedRoles(BajaContext context, PageEvent event, String cacheStr) {
		// Builds one [name, description] row per selected role, sorted by the default locale's
		// collation. Descriptions come from the cached available roles, and a selected name that
		// is not found there gets an empty description.
		String[][] availRoles=null;
		String[][] newRoles;
		CollationKey[] keys;
		CollationKey[] keys1;
		CollationKey nullKey;
		Collator coll;
		Vector tempRoleVector;
		String[] tempRoles;
		Hashtable cacheData;
		int i,j=0,comp;
		cacheData = getCachedObject(context,cacheStr);
        // The "availRole" entry holds rows whose column 0 is the role name and column 1 the
        // description. It is loaded through PrivData on the first call and stored so later calls
        // reuse it.
        availRoles = ((String[][]) cacheData.get("availRole"));
        if (availRoles == null) {
            availRoles = PrivData.getAvailableRoles(context, cacheData,
                    cacheStr);
            cacheData.put("availRole", availRoles);
        }
		// Each submitted shuttle value is split into role names by AdminUtil.getShuttleItems,
		// which returns the vector with the names appended. A missing parameter is treated as an
		// empty selection, so the result is then an empty array.
		tempRoles = event.getParameterValues("roleShuttle:trailing:items");
		// new roles from shuttle
		tempRoleVector = new Vector();

		if(tempRoles == null){
			tempRoles = new String[0];
			if(m_log.isDebugEnabled()){
				m_log.debug("tempRoles is null");
			}
		}
		for (i=0; i < tempRoles.length;i++) {
			if(m_log.isDebugEnabled()){
				m_log.debug("tempRoles["+i+"]="+tempRoles[i]);
			}
			tempRoleVector = AdminUtil.getShuttleItems(tempRoles[i], tempRoleVector);
		}

		tempRoles = new String[tempRoleVector.size()];
		tempRoleVector.copyInto(tempRoles);
		// Both lists are ordered by collation keys from one default-locale Collator, and the merge
		// below compares with that same collator. The merge depends on both sides sharing exactly
		// this ordering.
		coll = Collator.getInstance(Locale.getDefault());
		keys = new CollationKey[tempRoles.length];
		nullKey = coll.getCollationKey("");// this will make null sorted first (instead of null pointer)
		for(i=0;i<tempRoles.length;i++) {
			keys[i]=coll.getCollationKey(tempRoles[i]);
			if (keys[i]==null) {
				keys[i]=nullKey;
			}
		}
		SortVector.quickSortItemsByCollKey(keys,tempRoles);
		// The available roles are sorted as whole rows keyed on the name in column 0, so each
		// row's other columns stay with their name.
		keys1 = new CollationKey[availRoles.length];
		for(i=0;i<availRoles.length;i++) {
			keys1[i]=coll.getCollationKey(availRoles[i][0]);
			if (keys1[i]==null) {
				keys1[i]=nullKey;
			}
		}
		SortVector.quickSortItemsByCollKey(keys1,availRoles);
		newRoles=new String[tempRoles.length][2];
		i=0;
		j=0;
		// Merge join over the two sorted lists. On a match, the available name and description are
		// copied and both sides advance. A selected name that sorts lower has no available row, so
		// it gets an empty description. An available name that sorts lower is skipped. Example:
		// selected [B, D] against available [A, B, C] skips A, matches B, skips C, and then leaves
		// D for the tail loop.
		while ((i < tempRoles.length) && j < availRoles.length) {
			if(m_log.isDebugEnabled()){
				m_log.debug("comparing temp "+tempRoles[i]+" to "+availRoles[j][0]);
			}
			comp=coll.compare(tempRoles[i],availRoles[j][0]);
			// If a selected name appears twice, only the first copy meets the matching available
			// row, because j has already moved past it. The second copy then compares lower than
			// the next available row and gets an empty description.
			if(comp==0) {
				if(m_log.isDebugEnabled()){
					m_log.debug("found a match");
				}
				newRoles[i][0] = availRoles[j][0];
				// gets the nls string
				if (availRoles[j][2].equals("2")) {
				newRoles[i][1] = RolePrivsData.getNlsString(context, availRoles[j][1], availRoles[j][3], availRoles[j][4]);
				}
				else {
				newRoles[i][1] = availRoles[j][1];
				}
				i++;
				j++;
			} else if (comp<0) {
				if(m_log.isDebugEnabled()){
					m_log.debug("temp < avail");
				}
				newRoles[i][0]=tempRoles[i];
				newRoles[i][1]="";
				i++;
			} else {
				if(m_log.isDebugEnabled()){
					m_log.debug("temp > avail");
				}
				j++;
			}
		}
		// Selected names left over once the available list runs out get their name and an empty
		// description. Each parsed shuttle item therefore yields exactly one output row.
		while (i<tempRoles.length) {
			newRoles[i][0]=tempRoles[i];
			newRoles[i][1]="";
			i++;
		}
		return newRoles;
	}

	/**
	 * Get the selected roles from the roles shuttle widget
	 * @return DataObject
	 */
	protected static DataObject getSelectedRoles() {
		return null;
	}


	/**
	 * Process the system privileges selected and store them in the user model bean
	 * @param context BajaContext
	 * @param event PageEvent
	 * @param cacheStr String
	 * @param beanName String
	 * @throws NumberFormatException NumberFormatException
	 * @return Vector names of the selected system privileges
	 */
	 protected static Vector processSystemPrivileges(BajaContext context, PageEvent event, String cacheStr, String beanName)
	 throws NumberFormatException {
     	// Reads the system privilege checkboxes from the whole request and stores the names of the
     	// checked privileges as the bean's system privileges, then puts the bean back into the
     	// cache.
     	String privName=null, privSel=null, defaultPriv=null, paramKey=null;
     	Vector newPrivs;
     	Hashtable cacheData;
     	Map paramMap;
     	UserModelBean userModelBean;
     	PrivProperties privProps = null;
     	HttpServletRequest request = context.getServletRequest();
     	ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
     			request);
     	Iterator paramIterator;
     	int len=0;
     	int i;

     	// Get userModelBean and the system privileges allowed for the tenant type
     	cacheData = getCachedObject(context,cacheStr);
		// The UserModelBean must already be in the cache under beanName, because it is used
		// without a null check when the new list is stored.
		userModelBean = (UserModelBean) cacheData.get(beanName);
		String tenantName = (String) cacheData.get("userTenantKey");
		String tenantTypeName;
		try {
			// The tenant type decides which system privileges exist. A lookup failure is wrapped
			// in a RuntimeException, so the bean is left as it was.
			tenantTypeName = GenericBeanFactory.getImpl(IEMTenantMgr.class).getEMTenantByName(tenantName).getTypeName();
		} catch (EMSecLocalizedException e) {
			throw new RuntimeException("Could not fetch tenant type name, ", e);
		}
		/*
		 * The set of system privileges depends on the tenant type
		 */
		Vector defaultSysPrivs = PrivData.getDefaultSystemPrivileges(
				context, cacheData, tenantTypeName);

		// Initialize vector to hold privilege data
        newPrivs = new Vector();
     	len = 0;
     	// placeholder for system privilege name
     	privName = null;
     	privProps = null;

     	event.getParameter("roleAdminSysPrivsTable:length");

     	new ServletRequestDataSet(request, "roleAdminSysPrivsTable");

     	defaultPriv = null;
     	privSel=null;

     	// Every request parameter name is checked against every system privilege of the tenant
     	// type. A parameter counts for a privilege when its name contains the upper-cased
     	// privilege name after position 0 and the event carries a value for it.
     	paramMap = request.getParameterMap();
     	paramIterator = paramMap.keySet().iterator();
     	while (paramIterator.hasNext()) {
     	  paramKey = (String) paramIterator.next();
     	   for (i=0;i< defaultSysPrivs.size();i++) {
     	   	 // get each default system priv. compare the name to the paramkey. if is equal
     	   	 // check if is selected on JSP

     	   	   privProps = (PrivProperties) defaultSysPrivs.elementAt(i);
     	   	   defaultPriv = privProps.getPrivName().toUpperCase();
     	   	   // indexOf must be greater than 0, so a parameter name that starts with the
     	   	   // privilege name does not match. The comparison is case-sensitive. The first
     	   	   // privilege in list order that is found wins, so when one privilege name is
     	   	   // contained in another, the earlier list entry is taken.
     	   	   if(paramKey.indexOf(defaultPriv) > 0) {
     	   	   	  // select:0 refers to a checkbox form within JSP, if checkbox was selected privSel should be
     	   	   	  // something. This will retrieve the value of the selected form and track it.
     	   	   	    privSel = event.getParameter(paramKey);
     	   	   	  	if(privSel != null) {
		     	   		privName = privProps.getPrivName();
		     	   		// record it
		     			newPrivs.add(privName);
		     			// The break limits each parameter name to one privilege. A privilege found
		     			// in two different parameter names that both have values is added twice.
		     			break;
     	   	   	  }
     	   	   }
     	   }
     	}


     	// The collected list replaces the bean's whole system privilege list, so any privilege
     	// whose checkbox is absent from this submission is dropped.
     	userModelBean.setSystemPrivileges(newPrivs);
     	cacheData.put(beanName, userModelBean);


     	return newPrivs;
     }

	 /**
	  *
	  * Get systemprivileges from the Usermodelbean and put it into dataObjectList
	  * @param context BajaContext
	  * @param cacheStr  String
	  * @param beanName String
	  * @return GenDataObjectList GenDataObjectList
	  */
	 protected static GenDataObjectList getSystemPrivileges(
			 BajaContext context, String cacheStr, String beanName) {
	     // Builds one display row per system privilege of the tenant type and marks the ones the
	     // bean already holds.
	     Hashtable cacheData;
	     Vector sysPrivs, defaultSysPrivs;
	     int i;
	     GenDataObjectList list;
	     DictionaryData oneRow = null;
	     String privName = null, privLabel = null, privDesc = null,
	        selected = null, includedPrivsString = null,
	        includedPrivsStringList = null;
	     HttpServletRequest request = context.getServletRequest();

	     UserModelBean userModelBean;
	     ArrayList defaultSysPrivsList;
	     PrivProperties privProps = null;

	     list = new GenDataObjectList(true);
	     cacheData = getCachedObject(context,cacheStr);
	     userModelBean = (UserModelBean) cacheData.get(beanName);
	     sysPrivs = userModelBean.getSystemPrivileges();

	     String tenantName = (String) cacheData.get("userTenantKey");
	     String tenantTypeName;
	     try {
						tenantTypeName = GenericBeanFactory.getImpl(IEMTenantMgr.class).getEMTenantByName(tenantName).getTypeName();
			} catch (EMSecLocalizedException e) {
				throw new RuntimeException("Could not fetch tenant type name, ", e);
			}

	     /*
	      * Load all system privileges for rendering
	      */

	     defaultSysPrivs = PrivData.getDefaultSystemPrivileges(
	           context, cacheData, tenantTypeName);

	     // The tenant's privileges are copied into an ArrayList so that changePrivOrderDisplay can
	     // reorder them with get and set. The rows below follow that changed order.
	     defaultSysPrivsList = new ArrayList(defaultSysPrivs);
	    	changePrivOrderDisplay(defaultSysPrivsList);

	    privName = null;
	    privLabel = null;
	    privDesc = null;
	    selected = null;
	    includedPrivsString = null;
	    privProps = null;

	    /*
	     * Mark the default system privileges that are selected.
	     */
	    for (i=0; i<defaultSysPrivsList.size(); i++) {
	    	privProps = (PrivProperties) defaultSysPrivsList.get(i);
	        oneRow =  new DictionaryData();
	        privName = privProps.getPrivName();
	        privLabel = privProps.getPrivLabel();
	        privDesc = privProps.getPrivDescription();
	        selected = isSystemPrivilegeSelected(sysPrivs, privName);
	        // The direct include list feeds the "<br>"-joined string and the flat include list
	        // feeds the comma-joined string.
	        String inclPrivList[]=SecurityClassMetadataManagerImpl.getInstance().getFlatPrivIncludes(privName);
	        String directInclPrivList[]=SecurityClassMetadataManagerImpl.getInstance().getDirectPrivIncludes(privName);
	        includedPrivsString = getIncludedPrivsString(request,directInclPrivList);
	        includedPrivsStringList = getIncludedPrivsStringList(request,inclPrivList);
	        oneRow.put("value", privLabel);
	        oneRow.put("roleDescription", privDesc);
	        oneRow.put("priv_name", privName);
	        oneRow.put("selected", selected);
	        oneRow.put("includedPrivsString", includedPrivsString);
	        oneRow.put("includedPrivsStringList", includedPrivsStringList);
	        oneRow.put("applicableSubTypes",getApplicableSubTypes(privName, request));
	        if(m_log.isDebugEnabled()){
	        	m_log.debug("privName=" + privName +
	        			" privDesc="+privDesc +
	        			" selected="+selected);
	        }
	        list.addItem(oneRow);
	    }
	    return list;
	 }

	/**
	 * Get columninfo constructed on the basis of sorting
	 * @param context RenderingContext
	 * @param cacheData  Hashtable
	 * @return ColumnInfo[] ColumnInfo[]
	 */
	public static ColumnInfo[] getSysPriivlegesColumnInfo(
			RenderingContext context, Hashtable cacheData) {
			// Produces five column descriptors, in the same order as
			// getSysPriivlegesColumnHeaderList, with headers taken from the admin resource bundle
			// for the request.
			BajaContext bajaContext;
			ResourceBundle rb;
			String[] columnHeaders;
			String ascending;
			ColumnInfo[] columns;
			ColumnInfo colInfo;
			int i=0,j=0;
			String label;
			boolean sortState;
			Comparator comparator;

			bajaContext = BajaRenderingContext.getBajaContext(context);
			rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
					bajaContext.getServletRequest());


			// The sort direction comes from the cache entry "roleAdminSysPrivsTableSortAscending".
			// A missing entry counts as empty, which leaves the name column's sort state false.
			ascending = (String) cacheData.get("roleAdminSysPrivsTableSortAscending");
			if (ascending == null) {
				ascending = "";
			}

			columnHeaders = new String[] {
					rb.getString("SELECT"),
					rb.getString("NAME"),
					rb.getString("DESCRIPTION"),
					rb.getString("INCLUDED_PRIVS_STRING"),
					rb.getString("APPLICABLE_TARGET_TYPES")
			};


			columns = new ColumnInfo[columnHeaders.length];


			// Only index 1, the name column, gets a comparator and a possible true sort state. The
			// other four columns are built with a null comparator and false.
			for (i=0; i < columnHeaders.length; i++) {
				comparator = null;
				colInfo = null;
				sortState = false;

				label = columnHeaders[i];

				if (i == 1) {

					if (ascending.equals("true")) {
							sortState = true;
					}

					// The comparator reads each row's "value" entry, which is the privilege label
					// put there by getSystemPrivileges. It orders by String.compareTo, so it
					// follows character codes rather than a locale collation.
					comparator = new Comparator() {
						public int compare(Object o1, Object o2) {
							DictionaryData data1, data2;
							String value1, value2;
							data1 = (DictionaryData) o1;
							data2 = (DictionaryData) o2;

							value1 = (String) data1.selectValue(context, "value");
							value2 = (String) data2.selectValue(context, "value");


							return value1.compareTo(value2);
						}
					};
				}

				colInfo = new ColumnInfo(label, comparator, sortState);
				columns[i] = colInfo;
			}

			return columns;
		}

	/**
	 * create and return column header list for system privileges table
	 * @param context RenderingContext
	 * @param cacheData Hashtable
	 * @return GenDataObjectList
	 */
	public static GenDataObjectList getSysPriivlegesColumnHeaderList(
			RenderingContext context, Hashtable cacheData) {
			// Produces the header rows for the same five columns that getSysPriivlegesColumnInfo
			// describes, with text from the admin resource bundle for the request.
			BajaContext bajaContext;
			ResourceBundle rb;
			String[] columnHeaders;
			GenDataObjectList columnList;
			String sortIndex,sortState,ascending;
			int i=0,sortInt = -1;
			String[] dataKeys;

			bajaContext = BajaRenderingContext.getBajaContext(context);
			columnList = new GenDataObjectList(false);
			rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
					bajaContext.getServletRequest());

			ascending = (String) cacheData.get("roleAdminSysPrivsTableSortAscending");

			if (ascending == null) {
				ascending = "";
			}

			// A non-numeric sort index puts the ERROR_NO_OPERATION message under "errMsg" and logs
			// a warning. The headers are still built afterwards.
			sortIndex = (String) cacheData.get("roleAdminSysPrivsTableSortIndex");
			if (sortIndex != null && sortIndex.length() > 0) {

				try {
					sortInt = Integer.parseInt(sortIndex);
				}
				catch (NumberFormatException e) {
					String errMsg = rb.getString("ERROR_NO_OPERATION");
					cacheData.put("errMsg", errMsg);
					m_log.warn("errMsg="+errMsg+" sortIndex="+sortIndex);

				}
			}

			columnHeaders = new String[] {
					rb.getString("SELECT"),
					rb.getString("NAME"),
					rb.getString("DESCRIPTION"),
					rb.getString("INCLUDED_PRIVS_STRING"),
					rb.getString("APPLICABLE_TARGET_TYPES")
			};

			dataKeys = new String[] { UIConstants.TEXT_ATTR.getAttributeName(),
										UIConstants.SORTABLE_ATTR.getAttributeName()
					};
			for (i=0; i < columnHeaders.length; i++) {
				ArrayMap oneCol = new ArrayMap(dataKeys.length, dataKeys.length);
				oneCol.put(dataKeys[0], columnHeaders[i]);

				// initially set sortability state to un-sortable
				sortState = "no";

				// Only the name column gets the sortable attribute: a missing or empty direction
				// gives "yes", "true" gives "ascending", and any other value gives "descending".
				// The other columns carry only their text.
				if (i == 1) {

					if ("".equals(ascending)) {
						sortState = "yes";
					} else if (ascending.equals("true")) {
						sortState = "ascending";
					} else {
						sortState = "descending";
					}

					oneCol.put(dataKeys[1],sortState);
            	}

				DictionaryData colData = new DictionaryData(oneCol);
				columnList.addItem(colData);
			}

			return columnList;
		}

	// Gets the Inlcuded Privs String
	 public static String getIncludedPrivsString(HttpServletRequest request, ArrayList inclPrivList) {
		// Delegates to the array form. The list must hold only strings, because toArray into a
		// String array fails on any other element type.
		return getIncludedPrivsString(request,(String[])inclPrivList.toArray(new String[0]));
     }

	 /**
	  * Joins the display names of the given privileges with "<br>". Each name is looked up in the
	  * security class metadata, and its display name for the request is used, or the raw name when
	  * no metadata exists. A null or empty array gives "". Example: ["A", "B"] with no metadata
	  * gives "A<br>B".
	  */
	 public static String getIncludedPrivsString(HttpServletRequest request, String[] inclPrivList) {
	 	String  temp, privStr = "", privName;
     	int k;
     	SecurityClassMetadataManagerImpl scManager = SecurityClassMetadataManagerImpl.getInstance();
     	PrivilegePropertiesImpl privProps = null;

     	if (inclPrivList != null) {
	     	for(k=0; k<inclPrivList.length; k++) {

	     		privName = inclPrivList[k];
	        	privProps = scManager.getPrivilege(privName);

	     		if(privProps != null) {
	     			temp = privProps.getPrivDisplayName(request);
	     		} else {
	     			temp = privName;
	     		}

	     		// The separator depends on whether the text built so far is empty. If the first
	     		// display name is empty, the next name is therefore appended without a separator.
	     		if(privStr.equals("")) {
		        	privStr = privStr + temp;
	     		} else {
		        	privStr = privStr + "<br>" + temp;
	     		}
	     	}
     	}
     	return privStr;
     }

	// Gets the Inlcuded Privs String list
	 public static String getIncludedPrivsStringList(HttpServletRequest request, ArrayList inclPrivList) {

		// Delegates to the array form, with the same rule that the list must hold only strings.
		return getIncludedPrivsStringList(request,(String[])inclPrivList.toArray(new String[0]));
     }

	 /**
	  * Uses the same lookup as getIncludedPrivsString, but joins names with a comma followed by
	  * three spaces. ["A", "B"] gives "A,   B", and a null or empty array gives "".
	  */
	 public static String getIncludedPrivsStringList(HttpServletRequest request, String[] inclPrivList) {
	 String  temp, privStr = "", privName;
	 ResourceBundle adminResourceBundle = null;
	 int k;

	 adminResourceBundle = ResourceBundle.getBundle(AdminResourceBundle.class.getName(), request.getLocale());

	 SecurityClassMetadataManagerImpl scManager = SecurityClassMetadataManagerImpl.getInstance();
     PrivilegePropertiesImpl privProps = null;

	 if (inclPrivList != null) {
	     	if(inclPrivList.length > 0) {
	     		privStr = "";

	     		for(k=0; k<inclPrivList.length; k++) {

	     			privName = inclPrivList[k];

	     			privProps = scManager.getPrivilege(privName);

	     			if(privProps != null) {
	     				temp = privProps.getPrivDisplayName(request);
	     			} else {
	     				temp = privName;
	     			}

	     			if(privStr.equals("")) {
		        		privStr = privStr + temp;
	     			} else {
		        		privStr = privStr + ",   " + temp;
	     			}
	     		}
	     	}
     	}
     	return privStr;
     }

	 /**
	  * Lists the localized labels of the target types a privilege applies to, joined by ", ". A
	  * privilege that has metadata but no applicable types gets the bundle text
	  * APPLICABLE_TO_ALL_TARGET_TYPES. A privilege with no metadata gets "".
	  */
	 public static String getApplicableSubTypes(String privName, HttpServletRequest request){
		 	String[] applicableSubTypes;
		 	String subTypeList = "";
		 	SecurityClassMetadataManagerImpl scManager=SecurityClassMetadataManagerImpl.getInstance();
		 	PrivilegePropertiesImpl privProps = scManager.getPrivilege(privName);
	    	Locale locale = null;
	    	ResourceBundle adminResourceBundle = null;
		 	locale=request.getLocale();
	    	adminResourceBundle = ResourceBundle.getBundle(AdminResourceBundle.class.getName(),locale);

		 	if(privProps != null){
		 		applicableSubTypes=privProps.getApplicableSubTypes();
			 	if(applicableSubTypes != null && applicableSubTypes.length > 0){
			 		for(int i=0; i < applicableSubTypes.length; i++){
			 			String typeName = applicableSubTypes[i];
					 	String nlsedTypeName = TargetMetricUtil.getLocalizedTargetTypeLabel(request, typeName);
		        		// The trim test treats a leading label made only of spaces as empty, so
		        		// the next label is appended without a comma.
		        		if (subTypeList.trim().equals("")){
		        			subTypeList = subTypeList + nlsedTypeName;
		        		}
			        	else{
			        			subTypeList = subTypeList + ", " + nlsedTypeName;
				     	}

			 		}
			 	}else {
		        	subTypeList = adminResourceBundle.getString("APPLICABLE_TO_ALL_TARGET_TYPES");
		        }
		 	}

		    return subTypeList;

	}



	/**
	 * System Privilege is currently selected or not
	 * @param sysPrivs Vector Privs associated for the role.
	 * @param privName String name of the default priv that is to be searched
	 * @return String "true" if selected, otherwise "false"
	 */
	 private static String isSystemPrivilegeSelected(Vector sysPrivs,
			String privName) {
		 // The result is a "true" or "false" string that the caller puts as it is into the row's
		 // "selected" entry. A null list, or a null or empty name, gives "false". Matching is
		 // exact and case-sensitive.
		 int i;
		 String result="false",
		 	sysPriv;

		 if (sysPrivs==null || privName==null || privName.length()<1) {
			 return result;
		 }

		 for (i=0;i < sysPrivs.size(); i++) {
			 sysPriv = (String) sysPrivs.elementAt(i);

			 if (privName!=null && sysPriv!=null &&sysPriv.equals(privName)) {
				 result="true";
				 break;
			 }
		 }

		 return result;
	 }

	 /**
	  * Builds read-only rows, each with the label as "value" and the description, for the
	  * privileges the bean holds, in the bean's order. It looks them up in the cached
	  * "defaultSystemPrivilegesMap", keyed by privilege name. It returns null, not an empty list,
	  * when the bean holds none or the map is absent, and it skips names that are not in the map.
	  */
	 protected static GenDataObjectList viewSystemPrivileges(BajaContext context,String cacheStr,
		        String beanName) {
		    Hashtable cacheData;
			Vector sysPrivs, defaultSysPrivs=null;
		    HashMap defaultSysPrivsMap;
			int i;
			GenDataObjectList list=null;
			DictionaryData oneRow = null;
			String privName = null;
			UserModelBean userModelBean;
			PrivProperties privProps = null;

			cacheData = getCachedObject(context, cacheStr);
			userModelBean = (UserModelBean) cacheData.get(beanName);
			sysPrivs = userModelBean.getSystemPrivileges();
			defaultSysPrivs = null;
			defaultSysPrivsMap = (HashMap) cacheData.get("defaultSystemPrivilegesMap");
			privProps = null;
			String tenantName = (String) cacheData.get("userTenantKey");
			String  tenantTypeName;
			try {
					tenantTypeName = GenericBeanFactory.getImpl(IEMTenantMgr.class).getEMTenantByName(tenantName).getTypeName();
			} catch (EMSecLocalizedException e) {
					throw new RuntimeException("Could not fetch tenant type name, ", e);
			}
			// When the map is missing or empty, PrivData.getDefaultSystemPrivileges is called for
			// the tenant type, and then the map is read from the cache again.
			if (defaultSysPrivsMap==null || defaultSysPrivsMap.size()==0) {
			defaultSysPrivs = PrivData.getDefaultSystemPrivileges(
			          context, cacheData, tenantTypeName);
			defaultSysPrivsMap = (HashMap) cacheData.get("defaultSystemPrivilegesMap");
			}

			if(sysPrivs != null && sysPrivs.size()>0 && defaultSysPrivsMap!=null) {
	        list = new GenDataObjectList(true);

	    	for(i=0; i<sysPrivs.size(); i++) {
	           oneRow =  new DictionaryData();
	    	   privName = (String) sysPrivs.elementAt(i);
	    	   privProps = (PrivProperties) defaultSysPrivsMap.get(privName);
	    	   if(privProps != null) {
			           oneRow.put("value", privProps.getPrivLabel());
					   oneRow.put("roleDescription", privProps.getPrivDescription());
			           list.addItem(oneRow);
	    	   }
	    	}

	    }

		return list;
		}

	/**
	 * Unprivileged User or Role is granted target privileges for targets selected.
	 * @param context BajaContext
	 * @param page Page
	 * @param event PageEvent
	 * @param cacheStr String
	 * @param beanName String
	 * @throws NumberFormatException  NumberFormatException
	 */
	protected static void processTargetPrivileges(BajaContext context, Page page, PageEvent event, String cacheStr,
		        String beanName)
		throws NumberFormatException {
		  // Applies the privilege choices from the current page of the target privileges table to
		  // the TargetPrivileges objects in the cached "displayTargets" list, changing those
		  // objects in place. getSelectedTargets runs first, so the checkbox state of the same
		  // submission is recorded in "selectedTargets".
		  boolean found = false, listing = false;
		 Hashtable cacheData;
		 UserModelBean userModelBean;
		 Vector targetPrivsChoices=new Vector();
		 String val = null,
				value=null,
				groupPriv=null,
				lenString = null,
		 		sizeStr,
				eventName = null,
				eventVal=null,
				eventSize=null;

		 Vector privData;
		 TargetPrivileges target=null;
		 int i = 0, j=0, start = 0;
		 int len = 0, index,
		 	columns;

		 cacheData = getCachedObject(context,
                 cacheStr);

		 userModelBean = (UserModelBean) cacheData.get(beanName);
		 privData = (Vector) cacheData.get("displayTargets");

		 getSelectedTargets(context,page,event,privData,cacheStr);

		 groupPriv = event.getParameter("groupKey");
		 if(m_log.isInfoEnabled()){
			 m_log.info("groupPriv is "+groupPriv);
		 }

		 columns = PrivData.getColumnSize(context,cacheData);

		 index = 0;
		 len = 0;
		 int addTargetIndex = columns - 2;

		 sizeStr = page.getProperty("size");
		 val = page.getProperty("privTableValue");
		 eventName = event.getName();

		 eventSize = event.getParameter("size");
		 eventVal = event.getParameter("privTableValue");

		 listing = false;

		 if(privData==null) privData = new Vector();

		 // The page start comes from the page property privTableValue only when the page has a
		 // non-empty "size" property. The value is a 1-based row number or "all". Example: "11"
		 // gives start 10, while "all" or "0" gives 0. Integer.parseInt may throw
		 // NumberFormatException, which the method declares.
		 if(sizeStr != null && sizeStr.length() > 0) {
		 	if(val != null && !"all".equals(val)) {
		 		start = Integer.parseInt(val) - 1;
		 	}

		 	if (start < 0) start = 0;
		 }

		 // The goto value is kept in the cache so that getSelectedTargets can recover the page
		 // position on a later event whose page lacks the property.
		 if(val != null) {
			 cacheData.put("targetPrivGotoVal", val);
		 }

		 // The table length parameter is the number of rows shown, so displayTargets indexes start
		 // through start + len - 1 form the current page. Example: start 10 with length 10 covers
		 // indexes 10 to 19.
		 lenString = event.getParameter("roleAdminTargetPrivsTable:length");
		 if(lenString != null) {
			 len = Integer.parseInt(lenString);
		 }
		 int privLen = start + len;
		 j=1;

	     if(m_log.isInfoEnabled()){
	     m_log.info("roleAdminTargetPrivsTable:length="+len);
	     m_log.info("eventVal="+eventVal+
	    		 " eventSize="+eventSize);

	     m_log.info("privLen="+privLen+
	    		 " start="+start+
	    		 " val="+val+
	    		 " privData.length="+privData.size());
	     }

		 index=0;
		 target = null;


		 for(i=0; i<privData.size(); i++) {

		 	target = (TargetPrivileges) privData.elementAt(i);

		 	if(i<start || i>=privLen) {
		 			targetPrivsChoices.addElement(target);
		 	} else {
		 		found = false;
		 		// A "batchAssign" event applies the single "privChoice" value to every row of the
		 		// page. Any other event reads each row's own "privilegeChoice" field, which is
		 		// numbered from 0 within the page, hence i - start. A non-empty value replaces all
		 		// of that row's target privileges with the one chosen privilege. An empty or
		 		// missing value leaves them as they were.
		 		if(eventName.equals("batchAssign")){
		 			value = event.getParameter("privChoice");

		 			if(value != null && value.length() > 0) {
		 				target.removeAllTargetPrivileges();
		 				target.addPrivilege(value);
		 				found = true;
		 			}
		 		}
		 		else {
		 	        String comboNameString = "privilegeChoice";
		 	       value = event.getParameter("roleAdminTargetPrivsTable:" + comboNameString + ":"
		 	                + new Integer(i-start).toString());

	    		if(value != null && value.length() > 0) {
	    			target.removeAllTargetPrivileges();
	    			target.addPrivilege(value);
	    			found = true;
	    		}
	    	}
		      // A target whose type equals the "groupKey" parameter is flagged as a group and
		      // given CREATE_TARGET_IN_GROUP as its group privilege, whatever choice was applied
		      // above.
		      if(target.getTargetName() != null && (target.getTargetType()).equals(groupPriv)) {
		      	 target.setGroup(true);
		      	 target.setGroupPrivilege("CREATE_TARGET_IN_GROUP");
		      	found = true;

		      	if(m_log.isInfoEnabled()){
		      		m_log.info("Set add target to group for " + target.getTargetName() + " " + target.getTargetType());
		      	}

		      } else {
		      if(m_log.isInfoEnabled()){
		      		m_log.info("name=" + target.getTargetName() + " groupPriv=" + groupPriv);
		      }
		      }

		      if(found || "sort".equals(eventName) ||
		    		  listing == true) {
		    	    targetPrivsChoices.addElement(target);
		      }
		      index++;
		 	}
		 }
	}

	/**
	 * Returns the session's cache table for the key, or a new empty Hashtable when none exists.
	 * Unlike the request-based overload, this one does not store the new table in the cache.
	 */
	private static Hashtable getCachedObject(BajaContext context,String cacheString){

        CacheManager cacheMgr;
        Hashtable cacheData;
        HttpSession session;

        cacheMgr =
                (CacheManager) ServiceUtil.getService(context,
                        CacheManager.class.getName());
        session = context.getServletRequest().getSession();
        cacheData =
                (Hashtable) cacheMgr.getCachedObject(session,
                        cacheString);
        if (cacheData == null) {
          cacheData = new Hashtable();
        }
        return cacheData;
  }

	/**
	 * Does the same lookup through the request's session and servlet context. A missing table is
	 * created and registered under the key, with Long.MAX_VALUE passed as the last argument.
	 */
	private static Hashtable getCachedObject(HttpServletRequest request,String cacheString){

		CacheManager cacheMgr;
		Hashtable cacheData;
		HttpSession session;
		ServletContext context;

		session = request.getSession();
		context = session.getServletContext();
		cacheMgr =
				(CacheManager) ServiceUtil.getService(context,
						CacheManager.class.getName());
		cacheData =
				(Hashtable) cacheMgr.getCachedObject(session,
						cacheString);
		if (cacheData == null) {
			cacheData = new Hashtable();
			cacheMgr.setCachedObject(session, cacheString, cacheData, Long.MAX_VALUE);
		}
		return cacheData;
 }



	/**
	 * Builds a list of the display strings for target privilege names, joined by a comma and a
	 * space. The name-to-PrivProperties map is read from the cache entry "TargetPrivileges" and
	 * filled through PrivData.getTargetPrivilegeList when missing. Each name must be in that map,
	 * because its entry is used without a null check. A null or empty list gives "".
	 */
	protected static String getPrivilegeString(BajaContext bajaContext, Hashtable cacheData,
			ArrayList privs) {
		HashMap privPropMap;
		int i;
		String privName,
			   privDisp,
			   privString ="";
		PrivProperties privProps = null;
		privPropMap = (HashMap) cacheData.get("TargetPrivileges");

		if(privPropMap == null) {
			//Populate the default target privileges into the cache
			PrivData.getTargetPrivilegeList(bajaContext, cacheData);
			privPropMap = (HashMap) cacheData.get("TargetPrivileges");
		}

		if(privs != null && privs.size() >= 1) {
			for(i = 0; i<privs.size(); i++) {
				privName = (String) privs.get(i);
		        privProps =(PrivProperties)privPropMap.get(privName);
		        privDisp = privProps.getPrivDispString();
		        privString = "".equals(privString) ? privDisp : privString +  ", " + privDisp;
			}
		}

		return privString;
	}

	/**
	 * Removes the targets checked in the table from the bean's target privilege list. The
	 * selection is refreshed from the submission first, and processSystemPrivileges also runs so
	 * that the system privilege checkboxes from the same form are stored in the bean.
	 */
	protected static void removeSelectedTargets(BajaContext context,
			Page page, PageEvent event, String cacheStr, String beanName) {
		Vector privDisplayData, privData, selTarget;
		TargetPrivileges target;
		int i;
		String errMsg = "";
		HttpServletRequest request = context.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
				request);
		Hashtable cacheData;
		UserModelBean userModelBean;
		cacheData = getCachedObject(context,
                cacheStr);
		userModelBean = (UserModelBean) cacheData.get(beanName);
		privDisplayData = (Vector) cacheData.get("displayTargets");
		privData = userModelBean.getTargetPrivileges();
		selTarget = getSelectedTargets(context,page,event,privDisplayData,
					      cacheStr);
		processSystemPrivileges(context, event, cacheStr, beanName);

		//remove the removed targets
		if(selTarget != null && selTarget.size() <= 0) {
			errMsg = errMsg + rb.getString("SELECT_ZERO_ERROR");
			cacheData.put("errMsg", errMsg);
		}
		else {
			for(i = 0; i<selTarget.size(); i++) {
				target = (TargetPrivileges )selTarget.elementAt(i);
				// Removal goes through contains and removeElement, so it matches by
				// TargetPrivileges.equals. A selected target that is not in the bean's list is
				// ignored.
				if(target!=null && privData.contains(target)) {
					privData.removeElement(target);
				}
			}
		}

		// Both entries are removed once the removal is done, so the next use starts without a
		// stored selection or display list.
		cacheData.remove("selectedTargets");
		cacheData.remove("displayTargets");
	}

	/**
	 * Puts the checked targets under "selectedTargets" when there are any; otherwise it puts
	 * SELECT_ZERO_ERROR under "errMsg". System privilege checkboxes from the same submission are
	 * stored in the bean first through processSystemPrivileges.
	 */
	protected static void editPrivileges(BajaContext context,
			Page page, PageEvent event, String cacheStr, String beanName) {
		Vector privData, selTarget;
		String errMsg = "";
		HttpServletRequest request = context.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
				request);
		Hashtable cacheData;
		UserModelBean userModelBean;
		cacheData = getCachedObject(context,
                cacheStr);
		userModelBean = (UserModelBean) cacheData.get(beanName);
		privData = (Vector) cacheData.get("displayTargets");
		selTarget = getSelectedTargets(context,page,event,privData,
					      cacheStr);
		processSystemPrivileges(context, event, cacheStr, beanName);
		//keep the selected targets for editing
		if(selTarget != null && selTarget.size() > 0) {
			cacheData.put("selectedTargets", selTarget);
		}
		else {
			errMsg = errMsg + rb.getString("SELECT_ZERO_ERROR");
			cacheData.put("errMsg", errMsg);
		}

	}


	/**
	 * Merges the checkboxes of the rows now shown into the selection kept under "selectedTargets",
	 * so targets checked on other pages stay selected. The goto value is read from the page
	 * property, or from the cache when the property is absent, and is stored back. The selection
	 * vector is written to the cache and also returned.
	 */
	private static Vector getSelectedTargets(BajaContext context,
			                          Page page, PageEvent event, Vector privData, String cacheStr) {
		PageEventFlattenedDataSet clientData;
		  int[] selection;
		  int len, i;
		  Vector selVector = new Vector(), selVect;
		  Hashtable cacheData;
		  String val, lenStr, sel, privSel,
		    targetName, targetType;

		  //Index positions for multiple value array of target paramters
		  //e.g. [0] -> a privilege selection state
		  //     [1] -> a target name
		  //     [2] -> a target type
		  final int PRIV_SEL_ID = 0, TARGET_NAME_ID = 1, TARGET_TYPE_ID = 2;

		  boolean listing = false;


		  sel = page.getProperty("size");
		  val = page.getProperty("privTableValue");
		  event.getParameter("size");
		  event.getParameter("privTableValue");
		  listing = false;

		  int start = 0;
		  lenStr = null;
		  len = 0;
		  lenStr = event.getParameter("roleAdminTargetPrivsTable:length");
		  cacheData = getCachedObject(context,
                  cacheStr);

		  selVector = (Vector) cacheData.get("selectedTargets");

		  if(selVector == null) {
			    selVector = new Vector();
		  }
		  if(val == null) {
			  val = (String) cacheData.get("targetPrivGotoVal");
		  }

		  if(val != null && !"all".equals(val)) {
			  start = Integer.parseInt(val) - 1;
		  }

		  if (start < 0) start = 0;

		  if(lenStr != null) {
			    len = Integer.parseInt(lenStr);
		  }

		  PageEventFlattenedDataSet pageEventData =   new PageEventFlattenedDataSet(event, "roleAdminTargetPrivsTable");
		  clientData = pageEventData;

		  selection = SelectionUtils.getSelectedIndices(clientData);
		  selVect = new Vector(selection.length);

		  //Construct an array of target privilege selection states. We need
		  //this array since duplicate rows are not allowed in a Vector and a Hashtable
		  //(hash key may change if a privilege is removed)
		  for(i = 0; i < len; i++) {
			    sel = new Integer(i).toString();
			    privSel = event.getParameter("roleAdminTargetPrivsTable:selected:" + sel);
			  	targetName = event.getParameter("roleAdminTargetPrivsTable:target_name:" + sel);
			  	targetType = event.getParameter("roleAdminTargetPrivsTable:target_type:"+ sel);
		        selVect.add(new String[]{privSel, targetName, targetType});
		  }

		  TargetPrivileges target=null;
		  String[] targetPrivData=null;


		  // Each displayed target is matched to the first remaining row entry with the same name
		  // and type. A checked row adds a target that is not yet selected, and an unchecked row
		  // removes one that is. Rows already in the right state change nothing.
		  for(i = 0; privData != null && i<privData.size(); i++) {
			  target = (TargetPrivileges) privData.elementAt(i);

			  if ( selVect.size() == 0 ) {
				  break;
			  }
			  boolean prevAdded=false;
			  for (Iterator it = selVect.iterator();it.hasNext();) {
				  targetPrivData = (String[]) it.next();
				  privSel = targetPrivData[PRIV_SEL_ID];
				  targetName = targetPrivData[TARGET_NAME_ID];
				  targetType = targetPrivData[TARGET_TYPE_ID];

				  // Rows are compared by their name and type strings, so every row entry needs
				  // both fields. Targets that have no matching row, such as those on other pages,
				  // keep their earlier selection state.
				  if ((target == null) || (!targetName.equals(target.getTargetName())) || (!targetType.equals(target.getTargetType()))) {
					  continue;
				  }
				  prevAdded = isTargetPreviouslyAdded(selVector,target);
				  if ((!prevAdded) && (privSel!= null)) {
					  selVector.add(target);
				  }
				  if ((prevAdded) && (privSel==null)) {
					  // Vector.remove uses equals, so the element removed is the first one equal
					  // to this target, which may be a different object from the one added
					  // earlier.
					  selVector.remove(target);
				  }
				  // The matched entry is consumed, so two displayed targets with the same name and
				  // type pair with two separate rows. The outer loop stops early once every row
				  // has been used.
				  it.remove();
				  break;
			  }
		  }

		  if(val != null) {
			  cacheData.put("targetPrivGotoVal", val);
		  }

		  cacheData.put("selectedTargets", selVector);
		  return selVector;
	}

	/**
	 * Checks whether a target with the same name and type is already in the selection
	 */
	protected static boolean isTargetPreviouslyAdded(Vector selVector,TargetPrivileges target) {

		// Matching is by the name and type strings, not by equals, so a different object
		// describing the same target counts as already present. A target with a null name or type
		// never matches.
		boolean result  = false;
		int i;
		String tgtName,tgtType;
		TargetPrivileges tempTarget=null;

		if ((selVector==null) || (selVector.size()==0) || (target==null)) {
			return result;
		}

		tgtName = target.getTargetName();
		tgtType = target.getTargetType();

		for (i=0; i< selVector.size(); i++) {
			tempTarget = (TargetPrivileges) selVector.elementAt(i);

			if ((tgtName != null) && (tgtType != null)) {
				if (tgtName.equals(tempTarget.getTargetName()) && tgtType.equals(tempTarget.getTargetType())) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

    /**
     * Returns a new target picker bean. It is configured to return to the given page, show the
     * four listed columns, offer all target types and child types, search when loaded, and start
     * with no earlier selection.
     */
    protected static TargetSelectionUIBean initTargetSelection(String returnUrlPageName) {
        String[] strTableColumns;
        TargetSelectionUIBean targetSelectionUIBean=null;
        String returnUrl;

        targetSelectionUIBean = new TargetSelectionUIBean();
        returnUrl = URLUtil.getURL(returnUrlPageName, null);
        targetSelectionUIBean.setReturnURL(returnUrl);
        targetSelectionUIBean.setShowOnHost(false);

        strTableColumns = new String[4];
        strTableColumns[0] = "TARGET_NAME";
        strTableColumns[1] = "TARGET_TYPE";
        strTableColumns[2] = "HOST_NAME";
        strTableColumns[3] = "CURRENT_STATUS";

        targetSelectionUIBean.setTableColumns(strTableColumns);
        targetSelectionUIBean.setShowAllTargetType(true);
        targetSelectionUIBean.setShowAllChildType(true);
        targetSelectionUIBean.setSearchOnLoad(true);
        targetSelectionUIBean.setKeepPreviousSelection(false);

        return targetSelectionUIBean;
    }

    /**
     * Builds a JavaScript window.open call for the target picker popup at a fixed console path. It
     * passes event=disptargets and the cache name as the "cache" parameter, and opens a
     * scrollable, resizable 650 by 350 window.
     */
    protected static String getTargetSelPopupString(String cacheName) {
    	String str = "";
        str = "window.open('/em/console/admin/rep/selectTarget?event=";
        str = str + "disptargets" + "&" + "cache="+cacheName + "',";
        str = str + "'AddTargetPopup','toolbar=no,location=no,directories=no,status=no,menubar=no,scrollbars=yes,resizable=yes,width=650,height=350')";
        return str;
    }

	/**
	 * Loads the active non-group TARGET privileges ordered by ui_sort_order, then by name. They
	 * are reordered for display and converted into row maps. On failure the error is logged and
	 * an empty list is returned. errMsg is built but never published.
	 */
	protected static ArrayList getDefaultTargetPrivileges(PageInfo pageInfo,
			Hashtable cacheData) {
		   Connection conn = null;
		   OracleCallableStatement stmt = null;
		   ResultSet resultSet = null;
		   HttpServletRequest request = pageInfo.getServletRequest();
		   HttpSession session = request.getSession();
		   ServletContext context = session.getServletContext();

		   ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
		  	  	  request);

		   ArrayList list = new ArrayList();
		   String errMsg = null;


		   try {
			  // A null connection is logged, and the method then returns the empty list. The
			  // finally block closes whatever was opened, on every path.
			  conn = getConnection(context,request);

			  if(conn == null) {
				  m_log.error("Connection is null");
				  errMsg = errMsg + rb.getString("NULL_CONNECTION");
			  }
			  else {
				   // Selects the active, target-scoped privileges of the TARGET class that are
				   // outside the GROUP category. The join to the security class row supplies its
				   // resource bundle, and the privilege's own bundle comes back as
				   // priv_resource_bundle.
				   stmt=(OracleCallableStatement)conn.prepareCall(
					    "SELECT a.priv_name,a.priv_display_name, a.priv_desc, a.priv_display_nlsid, " +
					    " a.priv_desc_nlsid, a.ui_sort_order,b.resource_bundle," +
					    " a.resource_bundle priv_resource_bundle " +
					    " FROM MGMT_PRIVS a,MGMT_SECURITY_CLASSES b " +
					    " WHERE priv_scope_type = 1" +
					    " AND SECURITY_CLASS ='TARGET' " +
					    " AND (a.PRIV_CATEGORY IS NULL " +
					    " OR a.PRIV_CATEGORY <> 'GROUP')" +
					    " AND a.SECURITY_CLASS = b.SECURITY_CLASS_NAME" +
					    " AND IS_ACTIVE = 1 "+
					    " ORDER BY a.ui_sort_order, a.priv_name");
				   resultSet = stmt.executeQuery();
				   list = new ArrayList();
				   HashMap data=null;
				   PrivProperties privProps = null;

				   ArrayList privList = new ArrayList();

				   while (resultSet.next()) {
				   	 	privProps = new PrivProperties();
					  	String privName = resultSet.getString("priv_name");
	                    SecurityClassMetadataManagerImpl scManager = SecurityClassMetadataManagerImpl.getInstance();
	                    // Applicable subtypes come from the security class metadata, not from this
	                    // query.
	                    String[] applicableSubTypes = scManager.getApplicableSubTypes(privName);
					    String resBundle = resultSet.getString("priv_resource_bundle");
					    // The privilege's own resource bundle is used when it is set and not
					    // blank. Otherwise the security class's bundle is used, for both the label
					    // lookup and the description lookup.
					    if (resBundle==null || (resBundle!=null && resBundle.trim().equals(""))) {
					    	resBundle = resultSet.getString("resource_bundle");
					    }
					    String privNlsString = resultSet.getString("priv_display_nlsid");
					    String privLabel = resultSet.getString("priv_display_name");
					    // A missing display name falls back to the internal privilege name, so
					    // every non-group privilege has a label even when it has no NLS id.
					    if(privLabel == null) {
					    	privLabel = privName;
					    }
					    String privDispString = getPrivilegeDisplayString(privNlsString ,privLabel, resBundle,request);
					    String privDescNlsString = resultSet.getString("priv_desc_nlsid");
					    String privDescLabel = resultSet.getString("priv_desc");
					    String privDescString = getPrivilegeDisplayString(privDescNlsString ,privDescLabel,resBundle,request);
					    // ui_sort_order is read as a double because its fractional part is what
					    // isChildPrivilege and isWholeNumber test when the rows are regrouped and
					    // given spacing values.
					    double weightage = resultSet.getDouble("ui_sort_order");

					    privProps.setPrivName(privName);
					    privProps.setResourceBundleName(resBundle);
					    privProps.setPrivDispString(privDispString);
					    privProps.setPrivDescription(privDescString);
					    privProps.setUiSortOrder(weightage);
					    privProps.setApplicableSubTypes(applicableSubTypes);

					    privList.add(privProps);
				   }
				   // The privileges are first regrouped in place, then turned into row maps in
				   // reverse order by preparePrivListObject. Those two methods together decide the
				   // final order.
				   changePrivOrderDisplay(privList);
				   list = preparePrivListObject(privList);
			  }
		   } catch(SQLException e) {
			  m_log.error(e.getMessage());
			  errMsg = errMsg + MessageFormat.format(rb.getString("SQL_ERROR"), e.getMessage());
			  return list;
		   } catch(Exception e) {
			  m_log.error(e.getMessage(), e);
			  errMsg = errMsg + MessageFormat.format(rb.getString("SYSTEM_ERROR"), e.getMessage());
			  return list;
		   } finally {
			  JDBCUtil.close(resultSet);
			  JDBCUtil.close(conn, stmt);
		   }

		   return list;
		}



	/**
	 * Works like getDefaultTargetPrivileges, but for privileges in the GROUP category, ordered by
	 * ui_sort_order only. Only the security class bundle is used, a missing display name is not
	 * replaced by the privilege name, and applicable subtypes are not set.
	 */
	protected static ArrayList getDefaultGroupTargetPrivileges(PageInfo pageInfo,
			Hashtable cacheData) {
		   Connection conn = null;
		   OracleCallableStatement stmt = null;
		   ResultSet resultSet = null;
		   HttpServletRequest request = pageInfo.getServletRequest();
		   HttpSession session = request.getSession();
		   ServletContext context = session.getServletContext();

		   ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
		  	  	  request);

		   ArrayList list = new ArrayList();
		   String errMsg = null;


		   try {
			  conn = getConnection(context,request);

			  if(conn == null) {
				  m_log.error("Connection is null");
				  errMsg = errMsg + rb.getString("NULL_CONNECTION");
			  }
			  else {
				   stmt=(OracleCallableStatement)conn.prepareCall(
					    "SELECT a.priv_name,a.priv_display_name, a.priv_desc, a.priv_display_nlsid, " +
					    " a.priv_desc_nlsid, a.ui_sort_order,b.resource_bundle " +
					    " FROM MGMT_PRIVS a,MGMT_SECURITY_CLASSES b " +
					    " WHERE priv_scope_type = 1" +
					    " AND SECURITY_CLASS ='TARGET' " +
					    " AND a.PRIV_CATEGORY = 'GROUP'" +
					    " AND a.SECURITY_CLASS = b.SECURITY_CLASS_NAME" +
					    " AND IS_ACTIVE = 1 " +
					    " ORDER BY a.ui_sort_order");
				   resultSet = stmt.executeQuery();
				   list = new ArrayList();
				   HashMap data=null;
				   PrivProperties privProps = null;
				   ArrayList privList = new ArrayList();
				   while (resultSet.next()) {
				   	 	privProps = new PrivProperties();
					  	String privName = resultSet.getString("priv_name");
					    String resBundle = resultSet.getString("resource_bundle");
					    String privNlsString = resultSet.getString("priv_display_nlsid");
					    String privLabel = resultSet.getString("priv_display_name");
					    // With both a null display name and a null NLS id,
					    // getPrivilegeDisplayString returns "", so such a group privilege shows an
					    // empty label.
					    String privDispString = getPrivilegeDisplayString(privNlsString ,privLabel, resBundle,request);
					    String privDescNlsString = resultSet.getString("priv_desc_nlsid");
					    String privDescLabel = resultSet.getString("priv_desc");
					    String privDescString = getPrivilegeDisplayString(privDescNlsString ,privDescLabel,resBundle,request);
					    double weightage = resultSet.getDouble("ui_sort_order");

					    privProps.setPrivName(privName);
					    privProps.setResourceBundleName(resBundle);
					    privProps.setPrivDispString(privDispString);
					    privProps.setPrivDescription(privDescString);
					    privProps.setUiSortOrder(weightage);
					    privList.add(privProps);
				   }
				   changePrivOrderDisplay(privList);
				   list = preparePrivListObject(privList);
			  }
		   } catch(SQLException e) {
			  m_log.error(e.getMessage());
			  errMsg = errMsg + MessageFormat.format(rb.getString("SQL_ERROR"), e.getMessage());
			  return list;
		   } catch(Exception e) {
			  m_log.error(e.getMessage(), e);
			  errMsg = errMsg + MessageFormat.format(rb.getString("SYSTEM_ERROR"), e.getMessage());
			  return list;
		   } finally {
			  JDBCUtil.close(conn, stmt,resultSet);
		   }

		   return list;
		}

		/**
		 * From index 1 on, a row with a whole-number ui_sort_order opens a run, and the next
		 * whole-number row closes it. Closing reverses, in place, the rows from the opener up to
		 * just before the closer. A fractional last row also triggers a reversal, from the current
		 * start to the end; that start is still 0 when no row after index 0 opened a run. Example
		 * with orders [1, 2, 2.1, 2.2, 3]: at index 4, positions 1 to 3 are reversed, giving [1,
		 * 2.2, 2.1, 2, 3], and the final 3 only opens a new run.
		 */
		private static void changePrivOrderDisplay(ArrayList privList){

			int i,startIndex = 0,endIndex = 0;

			boolean found = false;
			for (i=0; i< privList.size(); i++) {
				PrivProperties privProps = (PrivProperties)privList.get(i);
				double dbVal = privProps.getUiSortOrder();
				if(i != 0){
					if(isWholeNumber(dbVal) && !found){
						found = true;
						startIndex = i;
					}
					else if(isWholeNumber(dbVal) && found){
						endIndex = i-1;
						changeSort(startIndex, endIndex,privList);
						found = false;
						// Stepping back one makes the loop visit this whole-number row again with
						// found false, so the same row also opens the next run.
						i--;
					}
					else if(i == (privList.size() - 1)){
						endIndex = i;
						changeSort(startIndex, endIndex,privList);
						found = false;
					}
				}
			}
		}

		// Reverses the order of the elements between first and last (inclusive)
		private static void changeSort(int first, int last, ArrayList privList){
			// num is the inclusive length of the run. For first 3 and last 5, elements 5, 4 and 3
			// are copied into the temporary array and written back at positions 3, 4 and 5.
			int i=0, j=0, k=0, m=0, num = (last-first)+1;
			PrivProperties[] tempValues = new PrivProperties[num];
			for(i=0, j=last; i< num; i++,j--)
				tempValues[i] = (PrivProperties)privList.get(j);
			for(k = first, m = 0; k<=last; k++,m++)
				privList.set(k,tempValues[m]);
		}

		/**
		 * Walks the list from last to first. A run reversed by changePrivOrderDisplay therefore
		 * comes back to query order, while the runs themselves appear in reverse. Continuing the
		 * example, [1, 2.2, 2.1, 2, 3] becomes rows for 3, 2, 2.1, 2.2, 1. Each row map holds the
		 * name, the display label, the description and the two spacing values.
		 */
		private static ArrayList preparePrivListObject(ArrayList privList){
			int i;
			ArrayList list = new ArrayList();
			HashMap data=null;

			for(i=privList.size()-1;i>=0;i--) {
			    data = new HashMap();
			    PrivProperties privProps = (PrivProperties)privList.get(i);
			    data.put("priv_name", privProps.getPrivName());
				data.put("priv_label", privProps.getPrivDispString());
				data.put("description", privProps.getPrivDescription());
				double weightage = privProps.getUiSortOrder();
				if(isChildPrivilege(weightage)){
					data.put("privNameSpace", TWENTY_SPACE);
					data.put("privDescSpace",FORTY_SPACE);
				}
				else{
					data.put("privNameSpace", ZERO_SPACE);
					data.put("privDescSpace", TWENTY_SPACE);
				}
				list.add(data);
			}
			return list;
		}

		/**
		 * A row is a child when its sort order minus its int truncation is positive. Examples: 2.5
		 * gives 0.5 and is a child; 3.0 is not; -1.5 gives -0.5 and is not.
		 */
		private static boolean isChildPrivilege(double weightage){
			boolean result = false;
			Double doubleObj = new Double(""+weightage);
			int intVal = doubleObj.intValue();
			double doubleVal = weightage - intVal;
			if(doubleVal > 0){
				result = true;
			}
			return result;
		}

		/**
		 * True when the sort order has no fractional part after int truncation, as with 3.0. Both
		 * 2.5 and -1.5 give false, so a negative fractional value is neither whole nor a child.
		 */
		private static boolean isWholeNumber(double weightage){
			boolean result = false;
			Double doubleObj = new Double(""+weightage);
			int intVal = doubleObj.intValue();
			double doubleVal = weightage - intVal;
			if(doubleVal == 0){
				result = true;
			}
			return result;
		}
	/**
	 * Rewrites the privileges of each selected target from the list of chosen privilege names.
	 * privMode "MEMBER" works on member privileges, "AGGREGATE" on aggregate privileges, and any
	 * other value on the target's own privileges. Every chosen name must be in the cached
	 * "TargetPrivileges" map, because its entry is used without a null check.
	 */
	protected static void processPrivilegeSelection(Vector selTarget,
			Vector selPrivs, Hashtable cacheData, HttpServletRequest request, String privMode) {
		TargetPrivileges target;
		PrivProperties privProps;
		int i, j;
		String privName;
		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();

		HashMap privPropMap = (HashMap) cacheData.get("TargetPrivileges");
		privProps = null;
		ArrayList tempPrivileges, tempPrivileges1;
		boolean isMemberPrivMode = "MEMBER".equals(privMode);
		boolean isAggPrivMode = "AGGREGATE".equals(privMode);
		String errMsg = "";

		for(i=0; i<selTarget.size(); i++) {
			target=(TargetPrivileges)selTarget.elementAt(i);
			tempPrivileges1 = null;
			if(isMemberPrivMode) {
				tempPrivileges1 = target.getMemberTargetPrivileges();
			}
			else if(isAggPrivMode) {
				tempPrivileges1 = target.getAggTargetPrivileges();
			}
			else {
				tempPrivileges1 = target.getTargetPrivileges();
			}

			// keep a copy of the previous privileges
			tempPrivileges = new ArrayList();
				for(int cnt=0; tempPrivileges1 != null && cnt<tempPrivileges1.size(); cnt++) {
					tempPrivileges.add(tempPrivileges1.get(cnt));
				}

			if(isMemberPrivMode) {
				target.removeAllMemberTargetPrivileges();
			}
			else if(isAggPrivMode) {
				target.removeAllAggTargetPrivileges();
			}
			else {
				target.removeAllTargetPrivileges();
			}

			for(j=0; j<selPrivs.size(); j++) {
				privName=(String)selPrivs.elementAt(j);
				privProps = (PrivProperties) privPropMap.get(privName);
				SecurityClassMetadataManagerImpl scManager = SecurityClassMetadataManagerImpl.getInstance();
		        // A privilege with applicable subtypes is added only to targets of one of those
		        // types, compared ignoring case, or to targets whose type is "composite" in any
		        // case. A privilege with no subtypes applies to every target. Example: subtypes
		        // ["t1"] skip a target of type "t2", while a target of type "T1" or "Composite"
		        // passes.
		        String[] applicableSubTypes = scManager.getApplicableSubTypes(privName);
		        Boolean isApplicable = true;
				if(applicableSubTypes != null && applicableSubTypes.length > 0){
					isApplicable = false;
					String targetType = target.getTargetType();
					for (int k=0; k <applicableSubTypes.length; k++){
						if (applicableSubTypes[k].equalsIgnoreCase(targetType) || targetType.equalsIgnoreCase("composite")){
							isApplicable = true;
							break;
						}
					}
				}
				if(isApplicable) {
					// A GROUP category privilege given to a target whose type is not exactly
					// "composite" (a case-sensitive test) is replaced by the privileges it
					// includes, through assignNonGroupTargetPriv. Otherwise the name itself is
					// added to the list that privMode selects.
					if("GROUP".equals(privProps.getPrivCategory()) && !"composite".equals(target.getTargetType()) ) {
						assignNonGroupTargetPriv(target,privName,request,privMode);
					}
		    		else {
						if(isMemberPrivMode) {
							target.addMemberPrivilege(privName);
						}
						else if(isAggPrivMode){
							target.addAggPrivilege(privName);
						}
						else {
							target.addPrivilege(privName);
						}
		    		}
				}
			}

			//If no privileges were assigned, the previous privileges (if any)
			//are transferred as is.
		      if(( target.getTargetPrivileges() == null || target.getTargetPrivileges().size() <= 0)
		    		  && (target.getAggTargetPrivileges() == null || target.getAggTargetPrivileges().size() <= 0)) {
		      	if(isAggPrivMode) {
		      		target.setAggTargetPrivileges(tempPrivileges);
		      	}
		      	else if(!isMemberPrivMode){
		      		target.setTargetPrivileges(tempPrivileges);
		      	}
		      }
		}
	}

	/**
	 * Expands a group privilege into the privileges it includes according to MGMT_PRIV_INCLUDES
	 * and drops those already included by another name in that list. The rest are added to the
	 * member, aggregate or direct list, as privMode selects.
	 */
	private static void assignNonGroupTargetPriv(TargetPrivileges target,
			String privName, HttpServletRequest request,String privMode) {

        ArrayList inclPrivList = getIncludedPrivileges(request, privName);
        if(inclPrivList == null) return;
        ArrayList tempList = removeImplicitPrivileges(inclPrivList, request);

        for(int i=0; i<tempList.size(); i++) {
        	String eqvPrivName = (String) tempList.get(i);
        	if("MEMBER".equals(privMode)) {
        		target.addMemberPrivilege(eqvPrivName);
        	}
        	else if("AGGREGATE".equals(privMode)) {
        		target.addAggPrivilege(eqvPrivName);
        	}
        	else {
        		target.addPrivilege(eqvPrivName);
        	}
       }
	}

	/**
	 * Maps each non-group target privilege name to its include list from MGMT_PRIV_INCLUDES. This
	 * runs the default privilege query once, plus one include query per privilege.
	 */
	protected static HashMap getIncludedTargetPrivileges(PageInfo pageInfo,
			Hashtable cacheData) {
		ArrayList defaultPrivs= getDefaultTargetPrivileges(pageInfo, cacheData);
		int i;
		HashMap privMap;
		String privName;
		ArrayList privList = null;
		HashMap includedPrivs = new HashMap();

		for(i = 0; i<defaultPrivs.size(); i++) {
			privMap = (HashMap) defaultPrivs.get(i);
			privName = (String) privMap.get("priv_name");
			privList = getIncludedPrivileges(pageInfo, privName);
			includedPrivs.put(privName, privList);
		}
		return includedPrivs;
	}

	/**
	 * Maps every target privilege name, non-group and group, to its direct includes from
	 * MGMT_PRIV_DIRECT_INCLUDES. A name that appears in both lists keeps the entry from the group
	 * pass, because that one is put last.
	 */
	protected static HashMap getDirectIncludedPrivileges(PageInfo pageInfo,
			Hashtable cacheData) {
		ArrayList defaultPrivs= getDefaultTargetPrivileges(pageInfo, cacheData);
		int i;
		HashMap privMap;
		String privName;
		ArrayList privList = null;
		HttpServletRequest request= pageInfo.getServletRequest();
		HashMap includedPrivs = new HashMap();
		for(i = 0; i<defaultPrivs.size(); i++) {
			privMap = (HashMap) defaultPrivs.get(i);
			privName = (String) privMap.get("priv_name");
			privList = getDirectIncludedPrivileges(request, privName);
			includedPrivs.put(privName, privList);
		}

		defaultPrivs = getDefaultGroupTargetPrivileges(pageInfo, cacheData);

		for(i=0; i<defaultPrivs.size();i++) {
			privMap = (HashMap) defaultPrivs.get(i);
			privName = (String) privMap.get("priv_name");
			privList = getDirectIncludedPrivileges(request,privName);
			includedPrivs.put(privName, privList);
		}
		return includedPrivs;
	}

	/**
	 * Builds the same kind of map as getIncludedTargetPrivileges, keyed by each GROUP category
	 * privilege name.
	 */
	protected static HashMap getIncludedGroupTargetPrivileges(PageInfo pageInfo,
			Hashtable cacheData) {
		ArrayList defaultPrivs= getDefaultGroupTargetPrivileges(pageInfo, cacheData);
		int i;
		HashMap privMap;
		String privName;
		ArrayList privList = null;
		HashMap includedPrivs = new HashMap();

		for(i = 0; i<defaultPrivs.size(); i++) {
			privMap = (HashMap) defaultPrivs.get(i);
			privName = (String) privMap.get("priv_name");
			privList = getIncludedPrivileges(pageInfo, privName);
			includedPrivs.put(privName, privList);
		}

		return includedPrivs;
	}

	 private static ArrayList getIncludedPrivileges(PageInfo pageInfo,String privName)
	 {
	    // Overload that takes the request out of the page info.
	    HttpServletRequest request = pageInfo.getServletRequest();
	    return getIncludedPrivileges(request, privName);
	 }

	 private static ArrayList getIncludedPrivileges(HttpServletRequest request,String privName)
	 {
		   Connection conn = null;
		   OracleCallableStatement stmt = null;
		   ResultSet resultSet = null;
		   HttpSession session = request.getSession();
		   ServletContext context = session.getServletContext();

		   ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
		  	  	  request);

		   ArrayList list = new ArrayList();
		   String errMsg = null;

		   try {
			  conn = getConnection(context,request);

			  if(conn == null) {
				  m_log.error("Connection is null");
				  errMsg = errMsg + rb.getString("NULL_CONNECTION");
			  }
			  else {
				   String sqlStmt = "";

				   sqlStmt = "SELECT priv_name,ipriv_name FROM MGMT_PRIV_INCLUDES" +
				   			 " WHERE PRIV_NAME=? " +
				   			 " AND ipriv_name NOT IN" +
				   			 " (SELECT PRIV_NAME FROM MGMT_PRIVS WHERE IS_ACTIVE = 0)";

				   stmt=(OracleCallableStatement)conn.prepareCall(sqlStmt);
				   // The privilege name is bound as a parameter, not concatenated into the SQL
				   // text.
				   stmt.setString(1, privName);
				   resultSet = stmt.executeQuery();
				   list = new ArrayList();
				   HashMap data = null;


				   while(resultSet.next()) {
					  String incPrivName = resultSet.getString("ipriv_name");
					  list.add(incPrivName);
				   }
			  }
		   } catch(SQLException e) {
			  m_log.error(e.getMessage());
			  errMsg = errMsg + MessageFormat.format(rb.getString("SQL_ERROR"), e.getMessage());
			  return list;
		   } catch(Exception e) {
			  m_log.error(e.getMessage(), e);
			  errMsg = errMsg + MessageFormat.format(rb.getString("SYSTEM_ERROR"), e.getMessage());
			  return list;
		   } finally {
			  JDBCUtil.close(resultSet);
			  JDBCUtil.close(conn, stmt);
		   }

		   return list;
	 	}

     /**
     * Get a direct privilege included
     * @param request HttpServletRequest
     * @param privName String
     * @return ArrayList
     */
    private static ArrayList getDirectIncludedPrivileges(HttpServletRequest request,String privName)
    {
	       // Does the same as getIncludedPrivileges, but against MGMT_PRIV_DIRECT_INCLUDES. A null
	       // connection or any failure again gives an empty list.
	       Connection conn = null;
	       OracleCallableStatement stmt = null;
	       ResultSet resultSet = null;
	       HttpSession session = request.getSession();
	       ServletContext context = session.getServletContext();

	       ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
	                  request);

	       ArrayList list = new ArrayList();
	       String errMsg = null;

	       try {
	          conn = getConnection(context,request);

	          if(conn == null) {
	              m_log.error("Connection is null");
	              errMsg = errMsg + rb.getString("NULL_CONNECTION");
	          }
	          else {
	               String sqlStmt = "";

	               sqlStmt = "SELECT priv_name,ipriv_name FROM MGMT_PRIV_DIRECT_INCLUDES" +
	                         " WHERE PRIV_NAME=? " +
	                         " AND ipriv_name NOT IN" +
	                         " (SELECT PRIV_NAME FROM MGMT_PRIVS WHERE IS_ACTIVE = 0)";

	               stmt=(OracleCallableStatement)conn.prepareCall(sqlStmt);
	               stmt.setString(1, privName);
	               resultSet = stmt.executeQuery();
	               list = new ArrayList();
	               HashMap data = null;


	               while(resultSet.next()) {
	                  String incPrivName = resultSet.getString("ipriv_name");
	                  list.add(incPrivName);
	               }
	          }
	       } catch(SQLException e) {
	          m_log.error(e.getMessage());
	          errMsg = errMsg + MessageFormat.format(rb.getString("SQL_ERROR"), e.getMessage());
	          return list;
	       } catch(Exception e) {
	          m_log.error(e.getMessage(), e);
	          errMsg = errMsg + MessageFormat.format(rb.getString("SYSTEM_ERROR"), e.getMessage());
	          return list;
	       } finally {
	          JDBCUtil.close(resultSet);
	          JDBCUtil.close(conn, stmt);
	       }

	       return list;
	}

 	/**
	 * Get a database connection
	 * @param context ServletContext
	 * @param request HttpServletRequest
	 * @throws SQLException SQLException
	 * @return Connection Connection
	 */
private static Connection getConnection(ServletContext context,
	    HttpServletRequest request) throws SQLException {

	   // Each call asks ConnectionService for a connection for this request. Callers close it in
	   // their finally blocks through JDBCUtil.
	   Connection conn = null;
	   ConnectionService connSrc = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
	   conn = connSrc.getConnection(request);
	   return conn;
}
/**
 * Resolves a display text. With both an NLS id and a bundle name, it looks the id up in that
 * bundle for the request, falling back to defaultLabel when the lookup returns null or throws, for
 * example on a missing key. Without an id or a bundle, it returns defaultLabel. It returns "" only
 * when there is no id and the label is null or empty; with an id, no bundle and a null label, it
 * returns null.
 */
public static String getPrivilegeDisplayString(String nlsid ,String defaultLabel, String bundleName,
		HttpServletRequest request) {
	String  dispLabel = null;
	ResourceBundle rb = null;
	if(nlsid == null && (defaultLabel == null || defaultLabel.length() <=0)) return "";


	if (nlsid != null && bundleName!=null) {

		try {
	    rb = NLSUtil.getBundle(bundleName, request);
	    if (rb!=null) {
	    	dispLabel = rb.getString(nlsid);

	    }
		if(dispLabel == null) {
			dispLabel = defaultLabel;
		}
		} catch(Exception e) {
			dispLabel = defaultLabel;
		}
		return dispLabel;
	} else {
		return defaultLabel;
	}
}
	/**
	 * Tells whether sysPrivName is one of the tenant type's system privileges. The default names
	 * are upper-cased before an exact comparison, so the argument must already be upper case:
	 * "ABC" can match but "abc" never does. An empty privilege list gives false, and a tenant
	 * lookup failure becomes a RuntimeException.
	 */
	protected static boolean isSystemPrivilegeScoped(BajaContext context,
			String cacheStr, String sysPrivName) {
	     Hashtable cacheData;
	     Vector defaultSysPrivs;
	     int i;
	     PrivProperties privProps = null;
	     String defaultPriv;
	     boolean result = false;

	     cacheData = getCachedObject(context,cacheStr);
			String tenantName = (String) cacheData.get("userTenantKey");
			String tenantTypeName;
			try {
				tenantTypeName = GenericBeanFactory.getImpl(IEMTenantMgr.class).getEMTenantByName(tenantName).getTypeName();
			} catch (EMSecLocalizedException e) {
				throw new RuntimeException("Could not fetch tenant type name, ", e);
			}
	     defaultSysPrivs = PrivData.getDefaultSystemPrivileges(
	           context, cacheData, tenantTypeName);

	     if(defaultSysPrivs == null || defaultSysPrivs.size() == 0) return result;

	    for (i=0; i< defaultSysPrivs.size(); i++) {
	        privProps = (PrivProperties) defaultSysPrivs.elementAt(i);
	        defaultPriv = privProps.getPrivName().toUpperCase();

	        if (defaultPriv != null && sysPrivName != null &&
	        		defaultPriv.equals(sysPrivName)) {

	            result = true;
	            break;
	        }
	    }

	    return result;
	}

	/**
	 * Builds three header columns (select, name and description), each with only its text and no
	 * sortable attribute.
	 */
	protected static GenDataObjectList getSuperUserColumnHeaderList(BajaContext bajaContext,
			Hashtable cacheData, String cacheString) {
		GenDataObjectList list = new GenDataObjectList(false);
		ResourceBundle rb;

		rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
				bajaContext.getServletRequest());


		String[] columnHeaders = {
			rb.getString("SELECT"),
			rb.getString("NAME"),
			rb.getString("DESCRIPTION")
		};
		String sortState = "no";

		for (int i=0; i<columnHeaders.length; i++) {
			String[] dataKeys = { UIConstants.TEXT_ATTR.getAttributeName(),
									UIConstants.SORTABLE_ATTR.getAttributeName()
			};
			ArrayMap oneCol = new ArrayMap(dataKeys.length, dataKeys.length);
			oneCol.put(dataKeys[0], columnHeaders[i]);
			DictionaryData colData = new DictionaryData(oneCol);
			list.addItem(colData);
		}

		return list;
	}

	/**
	 * Builds a changeStatus call that names the privilege and passes its included privileges as
	 * one comma-separated argument. Example: "P" with [A, B] gives changeStatus('P','A,B');, and
	 * an empty list gives changeStatus('P','');.
	 */
	private static String getSuperClickScript(String privName, ArrayList inclprivs) {
		String privScript = "changeStatus('"+ privName + "','";
		String inclPrivScript = "";
		String inclPrivName = null;

		for(int i=0; i<inclprivs.size(); i++) {
			inclPrivName = (String) inclprivs.get(i);

			if("".equals(inclPrivScript)) {
				inclPrivScript = inclPrivScript + inclPrivName;
			}
			else {
				inclPrivScript = inclPrivScript + "," + inclPrivName;
			}
		}

		privScript = privScript +  inclPrivScript + "');";
		return privScript;
	}

	/**
	 * Wraps one name and type in a new TargetPrivileges, runs the list check on it and returns its
	 * propagating flag. When the database call fails or returns no array, the flag is whatever the
	 * new object started with.
	 */
	public static boolean checkPropagatingGroupTargets(HttpServletRequest request,
			String selTargetName, String selTargetType) {
		boolean result = false;

		TargetPrivileges target = new TargetPrivileges(selTargetName, selTargetType);
		Vector tempVector = new Vector();
		tempVector.add(target);

		checkPropagatingGroupTargetsList(request, tempVector);
		result = target.isPropagatingGroup();

		return result;
	}

	/**
	 * Sends every target's name and type in one call to
	 * em_user_model_ui.check_propagating_targets_list and sets each target's propagating flag from
	 * the returned array. Errors are logged and not rethrown.
	 */
	protected static void checkPropagatingGroupTargetsList(HttpServletRequest request,
			Vector selTargets) {
		int i;
		TargetPrivileges target;

		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();

		String targetName = null;
		String targetType = null;
		String sqlString = " begin em_user_model_ui.check_propagating_targets_list(?, ?); end; ";
		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		Object[][] selTargetsObj;

		// Targets with a null name or type are still sent, as pairs with null fields.
		selTargetsObj = new Object[selTargets.size()][2];

		for (i=0; i<selTargets.size(); i++) {
			target = (TargetPrivileges) selTargets.get(i);
			targetName = target.getTargetName();
			targetType = target.getTargetType();
			selTargetsObj[i][0] = targetName;
			selTargetsObj[i][1] = targetType;
		}

		try {
			conn = (OracleConnection) getConnection(context,request);
			stmt = (OracleCallableStatement) conn.prepareCall(sqlString);
			// The input is bound as an Oracle ARRAY of type MGMT_TARGET_ARRAY, and the output is
			// registered as type PROPAGATING_GRP_ARRAY. Both type names must exist in the
			// connected schema.
			ArrayDescriptor selpairDesc = ArrayDescriptor.createDescriptor("MGMT_TARGET_ARRAY", conn);
			ARRAY newArray = new ARRAY(selpairDesc, conn, selTargetsObj);
			stmt.setARRAY(1, newArray);
			stmt.registerOutParameter(2, Types.ARRAY, "PROPAGATING_GRP_ARRAY");
			stmt.execute();
			ARRAY result = stmt.getARRAY(2);
			if (result != null) {
				Object [] elements = (Object[])result.getArray();
				Map<String, Boolean> propMap=new HashMap<String, Boolean>();
				// Each returned struct holds a name, a type and a number. The number 1 means
				// propagating, and any other value means not. Results are keyed as "name:type" so
				// they can be matched back to the caller's objects.
				for (int j=0; j<elements.length; j++) {
					STRUCT objStruct =(STRUCT)elements[j];
					Object[] fields = objStruct.getAttributes();
					String tName = (String) fields[0];
					String tType = (String) fields[1];
					String key = tName + ":" + tType;
					BigDecimal bd = (BigDecimal) fields[2];
					int value = bd.intValue();
					Boolean propVal = (value == 1) ?true :false;
					propMap.put(key, propVal);
				}
				// A target with a null name or type, or one whose key is missing from the result,
				// is set to false. A null result array leaves every target untouched.
				for (int j=0; j<selTargets.size(); j++) {
					target = (TargetPrivileges) selTargets.get(j);
					String key = "";
					if (target.getTargetName() == null || target.getTargetType() == null) {
						target.setPropagatingGroup(false);
						continue;
					}
					key = target.getTargetName() + ":" + target.getTargetType();
					Boolean propVal = propMap.get(key);
					if (propVal == null) propVal = false;
					target.setPropagatingGroup(propVal);
				}

			}

		} catch (SQLException sqle) {
			m_log.error(sqle.getMessage(), sqle);
		} catch(Exception e) {
			m_log.error(e.getMessage(), e);
		} finally {
			JDBCUtil.close(conn, stmt);
		}

	}

	/**
	 * Removes from the include list every privilege that another name in the list already
	 * includes. It uses the "targetPrivsImplCache" entry of the session cache table "privsCache",
	 * a map from a privilege name to the names it includes. Example: list [A, B, C] with A mapped
	 * to [B] gives [A, C]. The "privsCache" table must exist, because it is used without a null
	 * check; without the inner map the list comes back unchanged.
	 */
	private static ArrayList removeImplicitPrivileges(ArrayList inclPrivList,
			HttpServletRequest request) {
	HttpSession session = request.getSession();
	ServletContext context = session.getServletContext();
	CacheManager cacheMgr =
		 (CacheManager) ServiceUtil.getService(context,
		 		CacheManager.class.getName());
	Hashtable cacheData =
		 (Hashtable) cacheMgr.getCachedObject(session,
		 		"privsCache");

	// Removals go to a copy, so the loop over the original list still visits every name, including
	// names already removed from the copy. Each included name removes only its first occurrence
	// from the copy.
	ArrayList tempList = new ArrayList(), tempOrigInclList = new ArrayList(inclPrivList);
	HashMap includedPrivs = (HashMap) cacheData.get("targetPrivsImplCache");

	String inclPrivName = null, tempPrivName = null;
	int i, j;

	for(i=0; i<inclPrivList.size(); i++) {
		inclPrivName = (String) inclPrivList.get(i);

		if(includedPrivs == null || !includedPrivs.containsKey(inclPrivName)) {
			continue;
		}

		tempList = (ArrayList) includedPrivs.get(inclPrivName);

		for(j=0; j<tempList.size(); j++) {
			tempPrivName = (String) tempList.get(j);

			if(tempOrigInclList.contains(tempPrivName)) {
				int index = tempOrigInclList.indexOf(tempPrivName);
				tempOrigInclList.remove(index);
			}
		}
	}

	return tempOrigInclList;
}

/**
 * This method generates a Hash String and stores the User and Hash in
 * a hash table that can be used back to get the user name from the hash name.
 * @param request
 * @param cacheStr
 * @param userName
 * @return the hash string of the user name
 */
protected static String convertUserNametoHash(HttpServletRequest request, String cacheStr, String userName) {

	// Digests the user name with Verifier.getMD5String and records the digest-to-name pair in the
	// "userNameList" map of the request-based cache, creating and storing the map on first use. If
	// digesting throws, the error is logged, and null is both stored as a key and returned.
	Hashtable cacheData = getCachedObject(request,cacheStr);
	HashMap userNameMap = (HashMap)cacheData.get("userNameList");

	String hashString=null;
	try {
		String[] sourceElements = new String[1];
		sourceElements[0]=(userName);
		hashString=Verifier.getMD5String(sourceElements);
	}catch (NoSuchAlgorithmException nsae){
		m_log.error(nsae.getMessage());
	}catch (Exception e){
		m_log.error(e.getMessage());
	}

	if (userNameMap==null) {
		userNameMap = new HashMap();
		cacheData.put("userNameList",userNameMap);
	}
	userNameMap.put(hashString,userName);
	return hashString;
}

/**
 * This method obtains the user name from the Hash name
 * stored in a hash table.
 * @param request
 * @param cacheStr
 * @param hashString
 * @return the user name, or the hash string itself if it is not known
 */
protected static String resolveHashtoUserName(HttpServletRequest request,
		String cacheStr, String hashString)
{
	// Reverses convertUserNametoHash through the same "userNameList" map. A digest that was never
	// recorded, or a missing map, returns the input string unchanged.
	Hashtable cacheData = getCachedObject(request,cacheStr);
	HashMap userNameMap = (HashMap)cacheData.get("userNameList");
	String userName=null;
	if (userNameMap==null || !(userNameMap.containsKey(hashString)))
	{
		userName=hashString;
	}
	else {
		userName = (String)userNameMap.get(hashString);
	}
	return userName;
}

}
