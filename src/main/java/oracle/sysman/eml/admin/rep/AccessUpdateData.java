/*
 * Merges privilege choices posted from an access table into view rows cached in the HTTP session,
 * rebuilds AccessElement objects from those rows, and compares two AccessElement lists to find
 * which users gained, changed or lost privileges. The session cache is reached through the
 * CacheManager service; the map stored under the given cache name holds the page segment bean
 * under "ACCESS_VIEW_CACHE" and a display-name lookup under "TARGET_PRIVILEGES_NLS_LIST".
 * updateTableData copies the submitted values into the rows and then calls updateAccessElement,
 * which uses getPrivilegeArrayList to turn display names into privilege names. getAccessDataMap
 * uses populateList to flatten both lists before comparing them, and removeCache drops a page's
 * cached entries from the session.
 */
package oracle.sysman.eml.admin.rep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.FlattenedDataSet;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.emSDK.access.AccessElement;
import oracle.sysman.emSDK.access.AccessPageSegmentBean;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;

import org.apache.log4j.Category;

public class AccessUpdateData
{
	/**
	 * Shared logger; the populateList overloads write to it when called with the wrong mode flag.
	 */
	private static final Category m_log = Category
	.getInstance(AccessUpdateData.class);

	/**
	 * Method Name : updateTableData 
	 * 
	 * Description : This method is used to update the table data
	 *
	 */
	public void updateTableData (HttpServletRequest request, String cacheName)
	{

		// Every cache lookup in this class is scoped to the current session, so each user edits a
		// separate copy of the table data.
		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();
		CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
		
		
		// Returns nothing when no map is cached under cacheName, and then the whole update is
		// skipped.
		HashMap cacheData = (HashMap) cacheManager.getCachedObject(session,cacheName); 
		HashMap cacheAccData = (HashMap) cacheManager.getCachedObject(session,"ACCESS_LIST_CACHE"); 
		
		
		if ( cacheData != null  )
		{
			AccessPageSegmentBean accessPageSegementBean = 
					(AccessPageSegmentBean)cacheData.get("ACCESS_VIEW_CACHE");
			// Assumes the cached map has a segment bean under "ACCESS_VIEW_CACHE"; the rows edited
			// below belong to that bean's view list.
			AccessViewBean accessViewBean = accessPageSegementBean.getAccessViewBean();
			GenDataObjectList viewList = accessViewBean.getViewList();
			
			// only non target access pages take the submitted values
			if ( !accessViewBean.getTargetAccessFlag() ) 
			{
				// The arrays are sized to the cached row count, and the posted rows are copied
				// only when their count matches it.
				int size = viewList.getLength();	

				String user_name_array[] = new String[size];
				String user_privilige_array[] = new String[size];
				String user_type_array[] = new String[size];

				// Reads the rows posted for the table named "accessPrivTable"; each row exposes
				// the hidden user name and type and the chosen privilege.
				FlattenedDataSet dataSet = new ServletRequestDataSet (request,"accessPrivTable");
				int length = dataSet.getLength();
				DataObject row = null;
				String userName = null;
				String userType = null;
				
				// get the submitted values
				if (size == length)
				{
					for( int i=0; i<size; i++ )
					{
						row = dataSet.getItem(i);

						// The posted name and type identify the cached row that this privilege
						// choice belongs to.
						user_name_array[i] = (String)row.selectValue(null,"user_name");
						user_privilige_array[i] = (String)row.selectValue(null,"priviligeChoice");
						user_type_array[i] = (String)row.selectValue(null,"user_type");

					} // for

					// get the list from session and update it with the requested data
					for( int i=0; i<size; i++ )
					{

						// Posted rows can come back in a different order from the cached list, so
						// each cached row searches all posted rows for a match.
						DictionaryData rowData = (DictionaryData) viewList.getItem(i);
						userName = (String)rowData.selectValue(null, "Name");
						userType = (String)rowData.selectValue(null, "Type");

						// match the name with posted name and postd type with table type
						for ( int j=0; j<size; j++ )
						{
							// A posted row applies only if its privilege is non-null and both name
							// and type match, so a user and a role with the same name stay apart.
							// The first match wins, and a cached row with no match keeps its old
							// "user_Priv".
							if ( (user_privilige_array[j] != null) && userName.equals(user_name_array[j]) && 
									userType.equals(user_type_array[j]) )
							{
								rowData.put("user_Priv",user_privilige_array[j]);	

								// go to the next record
								break;
							}
						} // for

					} // for		
				} // if ( size == length )
			} // if ( !accessViewBean.getTargetAccessFlag() ) 	

			// Runs even for target access pages, so the access elements are always rebuilt from
			// whatever the rows now hold.
			updateAccessElement ( request, viewList, cacheName); 

		} // if ( cacheData != null )
	}


	/**
	 * Method Name : updateAccessElement 
	 * 
	 * Description : This method is used to update the table data to the access elements
	 *
	 */
	public void updateAccessElement (HttpServletRequest request, GenDataObjectList viewList, String cacheName)
	{

		// get the data from cache
		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();
		CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
		
		HashMap cacheData = (HashMap) cacheManager.getCachedObject(session,cacheName); 

		if ( cacheData != null  )
		{
			// Holds the localized labels "ADMIN", "SUPER_ADMIN" and "ROLE" that the row's "Type"
			// text is compared against below.
			ResourceBundle adminResourceBundle = NLSUtil.getBundle (AdminResourceBundle.class.getName(),request);
			ArrayList accessElementList = new ArrayList();
			AccessPageSegmentBean accessPageSegementBean = (AccessPageSegmentBean)cacheData.get("ACCESS_VIEW_CACHE");
			// nlsIDList and privArrayList are read as parallel lists: entry j of one gives the
			// message key for the privilege name at entry j of the other.
			ArrayList nlsIDList = accessPageSegementBean.getNlsIDArray();
			ArrayList privArrayList = accessPageSegementBean.getPrivArrayList();
			String resourceBundleName = accessPageSegementBean.getResourceBundleName();
			// Bundle named by the segment bean, used to turn privilege message keys into the
			// labels shown in the table.
			ResourceBundle resourceBundle = NLSUtil.getBundle(resourceBundleName,request);

			// Uses getMax and getActualItem, unlike the loops in updateTableData, which use
			// getLength and getItem.
			int size = viewList.getMax();

			AccessElement accessElement = null;
			int typeID = 0;
			String privilegeID = "";
			ArrayList privilegeList = null;
			ArrayList privilegeAggList = null;
			ArrayList privilegeMemberList = null;
			String userName = null;
			String userDesc = null;
			String userPriv = null;
			String userAggOnlyPriv = null;
			String userMemberOnlyPriv = null;
			String userType = null;

			if ( size > 0 )
			{
				for ( int i=0;i<size; i++ )
				{
					DictionaryData rowTableData = (DictionaryData)viewList.getActualItem(i);
					userName = (String)rowTableData.selectValue(null, "Name");
					userDesc = (String)rowTableData.selectValue(null, "Description");			
					userPriv = (String)rowTableData.selectValue(null, "user_Priv");
					userAggOnlyPriv = (String)rowTableData.selectValue(null, "user_agg_Priv");
					userMemberOnlyPriv = (String)rowTableData.selectValue(null, "user_member_Priv");
					userType = (String)rowTableData.selectValue(null, "Type");
					// Both values are reset for every row, so a row with no matching privilege
					// gets an empty ID instead of the previous row's.
					typeID = 0;
					privilegeID = "";
					// A type that matches none of the three labels keeps typeID 0, the same as an
					// administrator.
					if ( userType.equals(adminResourceBundle.getString("ADMIN"))) typeID = 0;
					else if ( userType.equals(adminResourceBundle.getString("SUPER_ADMIN"))) typeID = 1;
					else if ( userType.equals(adminResourceBundle.getString("ROLE"))) typeID = 2;

					// The three privilege columns are each converted separately; a null, empty or
					// "NONE" column becomes an empty list.
					privilegeList = getPrivilegeArrayList(userPriv, cacheData);
					privilegeAggList = getPrivilegeArrayList(userAggOnlyPriv, cacheData);
					privilegeMemberList = getPrivilegeArrayList(userMemberOnlyPriv, cacheData);

					int arrayLength = privArrayList.size();
					for ( int j=0 ; j<arrayLength; j++ )
					{
						String privilege = "";
						try 
						{
							// If the key is missing, or nlsIDList is shorter than privArrayList,
							// the exception is caught and the raw privilege name is used as the
							// label.
							privilege = resourceBundle.getString((String)nlsIDList.get(j));
						} catch (Exception e)
						{
							e.printStackTrace();
							privilege = (String)privArrayList.get(j);
						} // catch

						// userPriv holds the label the user picked, so finding the entry whose
						// label equals it gives the internal privilege name. For example, if the
						// label for "FULL" is picked, privilegeID becomes "FULL"; if no label
						// matches, privilegeID stays "".
						if ( privilege.equals(userPriv) )
						{
							privilegeID = (String)privArrayList.get(j);
							break;
						} // if statement

					} // for

					accessElement = new AccessElement (userName, typeID, userDesc, privilegeList, privilegeID, privilegeAggList, privilegeMemberList);
					accessElementList.add(accessElement);
				} // for i
			}// if ( size > 0 )
			// The list is replaced as a whole, so rows removed from the view list also drop out of
			// the bean's elements.
			accessPageSegementBean.setAccessElementList(accessElementList);

		}//if ( cacheData != null  )
	}

	/**
	 * Maps a comma separated list of privilege display names to their privilege names.
	 */
	private ArrayList getPrivilegeArrayList(String privDispString, HashMap cacheData) 
	{
		// "NONE" is handled like an empty selection, and both give an empty list.
		if ( privDispString != null && !privDispString.equals("") && !privDispString.equals("NONE") )
		{
			// Maps a display name to a PrivProperties object that holds the matching privilege
			// name.
			HashMap privPropMap = (HashMap) cacheData.get("TARGET_PRIVILEGES_NLS_LIST");
			StringTokenizer sTokenizer = new StringTokenizer(privDispString,",");
			String privName = "";
			String privDisp = "";
			ArrayList privList = new ArrayList();
			PrivProperties privProperties = null;
			while (sTokenizer.hasMoreTokens())
			{
				// get the displayname
				privDisp = sTokenizer.nextToken();				
				// Tokens not found in the map are skipped, so "Operator,Unknown" gives one name
				// when only "Operator" is mapped. Tokens are not trimmed, so a space after a comma
				// becomes part of the lookup key.
				privProperties = (PrivProperties)privPropMap.get(privDisp);	
				if ( privProperties != null  )
				{
					// get the name
					privName = privProperties.getPrivName();					
					privList.add(privName);					
				} // if
			}
			return privList;
		}
		return new ArrayList();
	}  

	
	/**
	 * Method Name : removeCache
	 * 
	 * Description : This method is used to remove the objects associated with the caches
	 * 
	 */
	public static void removeCache(HttpServletRequest request, String objName, String objType)
	{
		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();
		// The key is the prefix plus the object name and type joined together; for example "db1"
		// and "oracle_database" give "Access_Page_Segmentdb1oracle_database".
		String cacheName = "Access_Page_Segment"+objName+objType;
		CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
		
		// Removal is done only when an entry exists, so calling this with nothing cached does no
		// harm.
		HashMap cacheData = (HashMap) cacheManager.getCachedObject(session,cacheName);
		
		if ( cacheData != null )
		{
			cacheManager.removeCachedObject(session, cacheName);
		}

		// The user/role selection cached for the same object is cleared as well.
		cacheName = "SELECT_USER_ROLE"+objName+objType;
		cacheData = (HashMap) cacheManager.getCachedObject(session,cacheName); 
		
		if ( cacheData != null )
		{
			cacheManager.removeCachedObject(session, cacheName);
		}
	}
	
	/**
	 * Method Name : getAccessDataMap
	 * 
	 * Description : Get all the user/privileges who's access is added/changed/revoked
	 * 
	 */
	
	public static HashMap getAccessDataMap(ArrayList previousAccessElementList, 
											ArrayList newAccessElementList
										    ,boolean targetAccessFlag)
	{
		
		int sizePreviousList = previousAccessElementList.size();
		int sizeNewList = newAccessElementList.size();
		
		
		ArrayList previousUserList = new ArrayList();
		ArrayList previousPrivList = new ArrayList();
		ArrayList newUserList = new ArrayList();
		ArrayList newPrivList = new ArrayList();
		int sizeNewUserList = newUserList.size();
		int sizePreviousUserList = previousUserList.size();
		
		String userName = "";
		
		ArrayList newUserNameList = new ArrayList();
		ArrayList newPrivNameList = new ArrayList();
		ArrayList newPrivTypeList = new ArrayList();
		
		ArrayList previousUserNameList = new ArrayList();
		ArrayList previousPrivNameList = new ArrayList();
		
		ArrayList changedUserNameList = new ArrayList();
		ArrayList changedPrivNameList = new ArrayList();
		
		ArrayList revokedUserNameList = new ArrayList();
		ArrayList revokedPrivNameList = new ArrayList();
		ArrayList revokedPrivTypeList = new ArrayList();
		boolean hasChanged = false;
		
		
		
		// Target access pages are not diffed. Every previous (user, privilege, type) entry is
		// listed as revoked and every current entry as new, so the caller can revoke all and grant
		// all.
		if ( targetAccessFlag )
		{
			
			
			populateList (sizePreviousList, previousAccessElementList, revokedUserNameList, revokedPrivNameList, revokedPrivTypeList, targetAccessFlag);
			populateList (sizeNewList, newAccessElementList, newUserNameList, newPrivNameList, newPrivTypeList, targetAccessFlag);
			
			// Any previous or current entry counts as a change, so the flag is false only when
			// both lists have no privileges.
			if ( revokedPrivNameList.size() > 0 || newUserNameList.size() >0 )
				hasChanged = true;
			
		}
		else 
		{
			// Only elements with a non-empty privilege ID are collected, one privilege per user.
			populateList (sizePreviousList, previousAccessElementList, previousUserList, previousPrivList, targetAccessFlag);
			populateList (sizeNewList, newAccessElementList, newUserList, newPrivList, targetAccessFlag);
			sizePreviousUserList = previousUserList.size();
			sizeNewUserList = newUserList.size();
			for ( int i=0; i<sizePreviousUserList; i++ )
			{
				// get the user name/previous user list and get the privileges
				userName = (String)previousUserList.get(i);
				// Each user has exactly one privilege here, so the inner loop below runs once per
				// user and adds one revoke entry for every previous user.
				ArrayList previousUserPriv = new ArrayList(Collections.singletonList(previousPrivList.get(i))); 
				
				for ( int j=0; j<previousUserPriv.size(); j++ )
				{
					String previousPriv = (String)previousUserPriv.get(j); 
					revokedUserNameList.add(userName);
					revokedPrivNameList.add(previousPriv);
					hasChanged = true;
				}
			}		
	
			for ( int i=0; i<sizeNewUserList; i++ )
			{
				// get the user name/newUserList and get the new privileges
				userName = (String)newUserList.get(i);
				// In the same way, each current user gives one entry in the new lists. So in this
				// mode too, everything previous is revoked and everything current is granted.
				ArrayList newUserPrivList = new ArrayList(Collections.singletonList(newPrivList.get(i)));
				
				for ( int j=0; j<newUserPrivList.size(); j++ )
				{
					String newPriv = (String)newUserPrivList.get(j);
					newUserNameList.add(userName);
					newPrivNameList.add(newPriv);
					hasChanged = true;
				}
			}		
		}
		

		// Callers read the results by these string keys. In this overload the changed and previous
		// lists are always empty, and "newPrivTypeList" and "revokedPrivTypeList" are filled only
		// for target pages.
		HashMap accessDataMap = new HashMap();
		accessDataMap.put ("newUserNameList", newUserNameList);
		accessDataMap.put ("newPrivNameList", newPrivNameList);
		accessDataMap.put ("newPrivTypeList", newPrivTypeList);
		accessDataMap.put ("changedUserNameList", changedUserNameList);
		accessDataMap.put ("changedPrivNameList", changedPrivNameList);
		accessDataMap.put ("previousUserNameList", previousUserNameList);
		accessDataMap.put ("previousPrivNameList", previousPrivNameList);
		accessDataMap.put ("revokedUserNameList", revokedUserNameList);
		accessDataMap.put ("revokedPrivNameList", revokedPrivNameList);
		accessDataMap.put ("revokedPrivTypeList", revokedPrivTypeList);
		
		// hasChanged is boxed so it can be stored in the map; callers unbox it to decide whether
		// anything must be applied.
		accessDataMap.put ("hasChanged", new Boolean(hasChanged));
		return accessDataMap;
	}
	
	
	/**
	 * Method Name : getAccessDataMap
	 * 
	 * Description : Get all the user/privileges who's access is added/changed/revoked
	 * 
	 */
	
	public static HashMap getAccessDataMap(ArrayList previousAccessElementList, 
											ArrayList newAccessElementList)
	{
		
		int sizePreviousList = previousAccessElementList.size();
		int sizeNewList = newAccessElementList.size();
		
		
		ArrayList previousUserList = new ArrayList();
		ArrayList previousPrivList = new ArrayList();
		ArrayList newUserList = new ArrayList();
		ArrayList newPrivList = new ArrayList();
	
		// populate the data
		populateList (sizePreviousList, previousAccessElementList, previousUserList, previousPrivList, false);
		populateList (sizeNewList, newAccessElementList, newUserList, newPrivList, false);
		
		int sizeNewUserList = newUserList.size();
		int sizePreviousUserList = previousUserList.size();
		
		String userName = "";
		String newUserPriv = "";
		String previousUserPriv = "";
		
		ArrayList newUserNameList = new ArrayList();
		ArrayList newPrivNameList = new ArrayList();
		
		ArrayList previousUserNameList = new ArrayList();
		ArrayList previousPrivNameList = new ArrayList();
		
		ArrayList changedUserNameList = new ArrayList();
		ArrayList changedPrivNameList = new ArrayList();
		
		ArrayList revokedUserNameList = new ArrayList();
		ArrayList revokedPrivNameList = new ArrayList();
		boolean contains = false;
		int index = -1;
		boolean hasChanged = false;
		
//		 compare with the previous List and get the user name and 
		// prepare the list for added users and back up for error conditions
		for ( int i=0; i<sizeNewUserList; i++ )
		{
			// get the user name/newUserList and get the previous privileges
			userName = (String)newUserList.get(i);
			newUserPriv = (String)newPrivList.get(i);			
			// indexOf finds the first entry, so if a name appears twice in the previous list, only
			// its first privilege is compared.
			contains = previousUserList.contains(userName);
			if ( contains )
			{
				index = previousUserList.indexOf(userName);
				previousUserPriv = (String)previousPrivList.get(index); 
				
				// validity check for access element
				if ( newUserPriv != null )
				{
					// A previous user with no privilege is treated as newly granted instead of
					// changed.
					if ( previousUserPriv == null ) 
					{
						newUserNameList.add(userName);
						newPrivNameList.add(newUserPriv);
						hasChanged = true;
					}
					else if ( !previousUserPriv.equals(newUserPriv) )
					{
						changedUserNameList.add(userName);
						changedPrivNameList.add(newUserPriv);
						previousUserNameList.add(userName);
						previousPrivNameList.add(previousUserPriv);
						hasChanged = true;
					}
				}
			}
			else 
			{
				newUserNameList.add(userName);
				newPrivNameList.add(newUserPriv);
				hasChanged = true;
			}
			
		}		
		
//		 compare with the newUserList and get the user name
		// prepare the list for revoked users
		for ( int i=0; i<sizePreviousUserList; i++ )
		{
			// get the user name/previousUserList and get the previous privileges
			userName = (String)previousUserList.get(i);
			previousUserPriv = (String)previousPrivList.get(i);
			contains = newUserList.contains(userName);
			// Continuing the example, B is not in the new list, so B is revoked with OPERATOR. A
			// and C are not revoked, and hasChanged ends up true.
			if ( !contains )
			{
				revokedUserNameList.add(userName);
				revokedPrivNameList.add(previousUserPriv);
				hasChanged = true;
			}
		}		


		
		HashMap accessDataMap = new HashMap();
		accessDataMap.put ("newUserNameList", newUserNameList);
		accessDataMap.put ("newPrivNameList", newPrivNameList);
		accessDataMap.put ("changedUserNameList", changedUserNameList);
		accessDataMap.put ("changedPrivNameList", changedPrivNameList);
		accessDataMap.put ("previousUserNameList", previousUserNameList);
		accessDataMap.put ("previousPrivNameList", previousPrivNameList);
		accessDataMap.put ("revokedUserNameList", revokedUserNameList);
		accessDataMap.put ("revokedPrivNameList", revokedPrivNameList);
		// Unlike the three-argument overload, this map has no privilege type lists.
		accessDataMap.put ("hasChanged", new Boolean(hasChanged));
		return accessDataMap;
	}
	
	/**
	 * Collects the user names and privilege ids of the access elements
	 * that have a privilege, for non target access pages only.
	 */
	private static void populateList(int size, ArrayList accessElementList, 
										ArrayList userList, ArrayList privList
										,boolean targetAccessFlag)
	{
		// Logs at debug level and adds nothing when called for a target page, so the caller's
		// lists stay empty.
		if (targetAccessFlag)
		{
			m_log.debug("ERROR: Invalid call to the method for target accesspage.");
			return;
		}
		for (int i=0;i<size; i++ )
		{
			AccessElement accessElement = (AccessElement)accessElementList.get(i);
			String userName = accessElement.getName();
			if ( targetAccessFlag )
			{
				userList.add(userName);
				ArrayList privilegeList = accessElement.getPrivilegesList();	
				privList.add(privilegeList);				
			}
			else 
			{
				String userPriv = accessElement.getPrivilegeID();
				// Users whose privilege ID is null or empty are left out of both lists, which
				// keeps userList and privList aligned by index.
				if ( userPriv!= null && !userPriv.equals("") )
				{
					userList.add(userName);
					privList.add(userPriv);
				}
			}//else		
		}	
	}
	
	/**
	 * Collects one entry per user and privilege, with the privilege type
	 * (DEFAULT, AGGREGATE or MEMBER), for target access pages only.
	 */
	private static void populateList(int size, ArrayList accessElementList,
										ArrayList userNameList, ArrayList privNameList
										,ArrayList privTypeList, boolean targetAccessFlag)
	{
		// Logs at debug level and returns when called for a non-target page, leaving the caller's
		// lists empty.
		if (!targetAccessFlag)
		{
			m_log.debug("ERROR: Invalid call to the method for non target accesspage.");
			return;
		}
		for (int i=0; i<size; i++)
		{
			AccessElement accessElement = (AccessElement)accessElementList.get(i);
			String userName = accessElement.getName();
			String defPrivName = "";
			String memberPrivName = "";
			String aggPrivName = "";
			// One entry is added per privilege in each of the three lists. All three output lists
			// grow together, so index k in each describes the same grant.
			ArrayList privilegeList = accessElement.getPrivilegesList();
			Iterator privIter = privilegeList.iterator();
			while (privIter.hasNext())
			{
				defPrivName = (String)privIter.next();
				userNameList.add(userName);
				privNameList.add(defPrivName);
				privTypeList.add("DEFAULT");										
			}//while

			// Aggregate-only privileges are tagged "AGGREGATE" so the caller can tell them apart
			// from default ones with the same name.
			ArrayList aggPrivilegeList = accessElement.getAggPrivilegesList();
			privIter =  aggPrivilegeList.iterator();
			while (privIter.hasNext())
			{
				aggPrivName = (String)privIter.next();
				userNameList.add(userName);
				privNameList.add(aggPrivName);
				privTypeList.add("AGGREGATE");										
			}//while

			// Member-only privileges come last, tagged "MEMBER". A user with no privileges in any
			// list adds nothing.
			ArrayList memberPrivilegeList = accessElement.getMemberPrivilegesList();
			privIter =  memberPrivilegeList.iterator();
			while (privIter.hasNext())
			{
				memberPrivName = (String)privIter.next();
				userNameList.add(userName);
				privNameList.add(memberPrivName);
				privTypeList.add("MEMBER");										
			}//while
		}
	}

	

}
