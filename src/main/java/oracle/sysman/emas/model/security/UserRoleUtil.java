/*
 * Looks up users and groups through the IGF UserManager and RoleManager and turns each hit into a
 * UserInfo carrying name, display name, description, principal class and principal type. The
 * two-argument list methods delegate to the four-argument IGF variants with no display-name
 * filter. Those variants build a list of PropertyFilterValue filters on "name" and optionally
 * "displayname", then read one page of results. The info methods do an exact "equals" match on
 * name and turn every failure into a null return. The count methods run the same filters through
 * the unpaged search and log failures instead of throwing.
 */
package oracle.sysman.emas.model.security;

import java.io.FileNotFoundException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.igf.userrole.Role;
import oracle.igf.userrole.RoleManager;
import oracle.igf.userrole.User;
import oracle.igf.userrole.UserManager;
import oracle.security.idm.IdentityStore;
import oracle.security.idm.IdentityStoreFactory;
import oracle.security.jps.util.JpsIdentityStoreUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.policy.PolicyFilter;
import oracle.sysman.emas.model.security.policy.Principal;

import org.openliberty.arisid.InvalidFilterException;
import org.openliberty.arisid.stack.ConnectionException;
import org.openliberty.arisid.stack.NoSuchSubjectException;
import org.openliberty.arisid.stack.PolicyException;
import org.openliberty.arisid.stack.SubjectNotUniqueException;
import org.openliberty.arisidbeans.IDBeanException;
import org.openliberty.arisidbeans.PropertyFilterValue;

/**
 * Utility class for fetching User/Group list via IGF
 * 
 * 
 */
public class UserRoleUtil {
	
	/** Logger used for logging messages */
	private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security",
			"oracle.sysman.emas.rsc.security.SecurityLogMsg");
	
	/**
	 * Fetch user list from cloud LDAP
	 * 
	 * @param searchKeyword User name substring
	 * @param searchCriteria Search criteria: STARTS_WITH_STRING, otherwise a contains search
	 * @return User list
	 * @throws FileNotFoundException
	 * @throws URISyntaxException
	 * @throws IllegalAccessException
	 * @throws IDBeanException
	 * @throws ConnectionException
	 * @throws PolicyException
	 * @throws NoSuchSubjectException
	 * @throws SubjectNotUniqueException
	 * @throws InvalidFilterException
	 */
	public static List<UserInfo> fetchUserList(String searchKeyword, String searchCriteria) 
			throws FileNotFoundException, URISyntaxException, IllegalAccessException, IDBeanException,
			ConnectionException, PolicyException, NoSuchSubjectException, SubjectNotUniqueException, InvalidFilterException {
		// Passing null display name and criteria makes fetchUserListIGF skip the display-name
		// filter, so only the name filter on searchKeyword applies. searchCriteria must still be
		// non-null because that method calls equals on it.
		return UserRoleUtil.fetchUserListIGF(searchKeyword, searchCriteria, null, null);
	}
	
	/**
	 * Retrieve user info from cloud directory
	 * @param name User name
	 * @return User info
	 */
	public static UserInfo fetchUserInfo(String name) {
		// A null name returns null before any manager is created or any search is run.
		if (name == null) {
			return null;
		}
		UserInfo info = new UserInfo();
		try {
			// Any exception from here to the end of the loop, including manager construction or
			// the search itself, is caught below and makes the method return null.
			UserManager userMan = new UserManager(null);
			List<PropertyFilterValue> attrFilters = new ArrayList<PropertyFilterValue>();
			attrFilters.add(new PropertyFilterValue("name", name, "equals"));
			List<User> res = userMan.searchUsers(attrFilters);
			if (res != null) {

				Iterator<User> itr = res.iterator();
				// Each match overwrites the same UserInfo, so with several hits the last one wins.
				// With no hits, or a null result list, the caller gets an empty UserInfo rather
				// than null.
				while (itr.hasNext()) {
					User user = itr.next();
					String dispName = user.getDisplayname();
					// A null or empty display name falls back to the account name, e.g. a user
					// "jdoe" with no display name gets display name "jdoe"; the description below
					// uses the same fallback.
					if (dispName != null && !dispName.equals(""))
						info.setDisplayName(dispName);
					else
						info.setDisplayName(user.getName());
					info.setName(user.getName());
					String desc = user.getDescription();
					if (desc != null && !desc.equals(""))
						info.setDescription(desc);
					else
						info.setDescription(user.getName());

					info.setPrincipalClassName("weblogic.security.principal.WLSUserImpl");
					info.setType(Principal.PrincipalType.WLS_USER.name());
				}
			}
		} catch (Exception e) {
			info = null;
		}
		return info;
	}

	
	
	/**
	 * Fetch group list from cloud LDAP
	 * 
	 * @param searchKeyword Group name substring
	 * @param searchCriteria Search criteria: STARTS_WITH_STRING, otherwise a contains search
	 * @return Group list
	 * @throws FileNotFoundException
	 * @throws URISyntaxException
	 * @throws IllegalAccessException
	 * @throws IDBeanException
	 * @throws ConnectionException
	 * @throws PolicyException
	 * @throws NoSuchSubjectException
	 * @throws SubjectNotUniqueException
	 * @throws InvalidFilterException
	 */
	public static List<UserInfo> fetchGroupList(String searchKeyword, String searchCriteria)
			throws FileNotFoundException, URISyntaxException, IllegalAccessException, IDBeanException,
			ConnectionException, PolicyException, NoSuchSubjectException, SubjectNotUniqueException, InvalidFilterException {
		// Delegates with null display-name arguments, so only the name filter built from
		// searchKeyword and searchCriteria is used.
		return UserRoleUtil.fetchGroupListIGF(searchKeyword, searchCriteria, null, null);
	}
	
	/**
	 * Retrieve group info from cloud directory
	 * @param name Group name
	 * @return Group info
	 */
	public static UserInfo fetchGroupInfo(String name) {
		if (name == null) {
			return null;
		}
		UserInfo group = new UserInfo();
		try {
			// Same steps as fetchUserInfo but over roles: the last matching role fills the result,
			// no match yields an empty UserInfo, and any exception yields null.
			RoleManager roleMan = new RoleManager(null);
			List<PropertyFilterValue> attrFilters = new ArrayList<PropertyFilterValue>();
			attrFilters.add(new PropertyFilterValue("name", name, "equals"));
			List<Role> res = roleMan.searchRoles(attrFilters);
			if (res != null) {

				Iterator<Role> itr = res.iterator();
				while (itr.hasNext()) {
					Role user = itr.next();
					String dispName = user.getDisplayname();
					if (dispName != null && !dispName.equals(""))
						group.setDisplayName(dispName);
					else
						group.setDisplayName(user.getName());
					group.setName(user.getName());
					String desc = user.getDescription();
					if (desc != null && !desc.equals(""))
						group.setDescription(desc);
					else
						group.setDescription(user.getName());

					group.setPrincipalClassName("weblogic.security.principal.WLSUserImpl");
					group.setType(Principal.PrincipalType.WLS_USER.name());
				}
			}
		} catch (Exception e) {
			group = null;
		}
		return group;
	}
	

	
	/**
	 * The utility call to get the Identity Store.
	 * 
	 * @return IdentityStore to be used to fetch users/groups
	 * @throws Exception
	 */
	private static IdentityStore getIdentityStore() throws Exception{
		// Resolves the store through the JPS IDM factory; any failure propagates to the caller as
		// the declared Exception.
		IdentityStoreFactory factory = JpsIdentityStoreUtil.getIdmFactory();
		IdentityStore idstore = factory.getIdentityStoreInstance();
		return idstore;
	}

	/**
	 * Builds up to two filters: an optional "displayname" filter, added only when displayName is
	 * non-null and non-empty, and a mandatory "name" filter on searchKeyword. Each uses
	 * "beginswith" when its criteria equals STARTS_WITH_STRING and "contains" otherwise, so
	 * searchKeyword "adm" with STARTS_WITH_STRING gives name beginswith "adm". searchCriteria must
	 * be non-null, and displayCriteria must be non-null whenever displayName is non-empty, since
	 * equals is called on them.
	 */
	public static List<UserInfo> fetchUserListIGF(String searchKeyword, String searchCriteria, String displayName, String displayCriteria)
			throws FileNotFoundException, URISyntaxException, IllegalAccessException, IDBeanException,
			ConnectionException, PolicyException, NoSuchSubjectException, SubjectNotUniqueException, InvalidFilterException {
		boolean displayNameFlag = true;
		List<UserInfo> users = new ArrayList<UserInfo>();
		UserManager userMan = new UserManager(null);
		List<PropertyFilterValue> attrFilters = new ArrayList<PropertyFilterValue>();
		if(displayName==null || displayName.length()==0){
			displayNameFlag=false;
		}
		if(displayNameFlag) {
			if(displayCriteria.equals(PolicyFilter.SearchType.STARTS_WITH_STRING.name())){
				attrFilters.add(new PropertyFilterValue("displayname", displayName, "beginswith"));
			}else{
				attrFilters.add(new PropertyFilterValue("displayname", displayName, "contains"));
			}
		}
		if(searchCriteria.equals(PolicyFilter.SearchType.STARTS_WITH_STRING.name()))
			attrFilters.add(new PropertyFilterValue("name", searchKeyword, "beginswith"));
		else
			attrFilters.add(new PropertyFilterValue("name", searchKeyword, "contains"));
		// Only one getNextSet call is made, so just the first page of matches is returned; a null
		// page yields an empty list.
		List<User> res = userMan.searchUsersbyPage(attrFilters).getNextSet();
		if (res != null) {
			Iterator<User> itr = res.iterator();
			while (itr.hasNext()) {
				User user = itr.next();
				UserInfo info = new UserInfo();
				// Unlike fetchUserInfo, display name and description are copied as they are, with
				// no fallback to the account name.
				info.setDisplayName(user.getDisplayname());
				info.setName(user.getName());
				info.setPrincipalClassName("weblogic.security.principal.WLSUserImpl");
				info.setType(Principal.PrincipalType.WLS_USER.name());
				info.setDescription(user.getDescription());
				users.add(info);
			}
		}

		return users;
	}

	/**
	 * Same filter construction and single-page read as fetchUserListIGF, but over roles, and each
	 * result is tagged with the WLS group principal class and type.
	 */
	public static List<UserInfo> fetchGroupListIGF(String searchKeyword, String searchCriteria, String displayName, String displayCriteria)
			throws FileNotFoundException, URISyntaxException, IllegalAccessException, IDBeanException,
			ConnectionException, PolicyException, NoSuchSubjectException, SubjectNotUniqueException, InvalidFilterException {
		List<UserInfo> groups = new ArrayList<UserInfo>();
		boolean displayNameFlag = true;
		RoleManager roleMan = new RoleManager(null);
		List<PropertyFilterValue> attrFilters = new ArrayList<PropertyFilterValue>();
		if(displayName==null || displayName.length()==0){
			displayNameFlag=false;
		}
		if(displayNameFlag) {
			if(displayCriteria.equals(PolicyFilter.SearchType.STARTS_WITH_STRING.name())){
				attrFilters.add(new PropertyFilterValue("displayname", displayName, "beginswith"));
			}else{
				attrFilters.add(new PropertyFilterValue("displayname", displayName, "contains"));
			}
		}
		if(searchCriteria.equals(PolicyFilter.SearchType.STARTS_WITH_STRING.name()))
			attrFilters.add(new PropertyFilterValue("name", searchKeyword, "beginswith"));
		else
			attrFilters.add(new PropertyFilterValue("name", searchKeyword, "contains"));
		List<Role> res = roleMan.searchRolesbyPage(attrFilters).getNextSet();
		
		if (res != null) {
			Iterator<Role> itr = res.iterator();
			while (itr.hasNext()) {
				Role user = itr.next();
				UserInfo info = new UserInfo();
				info.setDisplayName(user.getDisplayname());
				info.setName(user.getName());
				info.setDescription(user.getDescription());
				info.setPrincipalClassName("weblogic.security.principal.WLSGroupImpl");
				info.setType(Principal.PrincipalType.WLS_GROUP.name());
				groups.add(info);
			}
		}
		return groups;
	}

	/**
	 * Counts users with the same filters as fetchUserListIGF, except that the display-name filter
	 * is dropped only when displayName or displayCriteria is null. An empty displayName with a
	 * non-null criteria therefore still adds a displayname filter. The search is the unpaged
	 * searchUsers, and exceptions are logged rather than thrown.
	 */
	public static int fetchUserCountIGF(String searchKeyword, String searchCriteria, String displayName, String displayCriteria){
		boolean displayNameFlag = true;
		List<UserInfo> users = new ArrayList<UserInfo>();
		// Starting from an empty list means an exception thrown before the search result is
		// assigned leaves the returned count at 0.
		List<User> res = new ArrayList<User>();
		try {
			UserManager userMan = new UserManager(null);
			List<PropertyFilterValue> attrFilters = new ArrayList<PropertyFilterValue>();
			if(displayName==null ||  displayCriteria==null){
				displayNameFlag=false;
			}
			if(displayNameFlag) {
				if(displayCriteria.equals(PolicyFilter.SearchType.STARTS_WITH_STRING.name())){
					attrFilters.add(new PropertyFilterValue("displayname", displayName, "beginswith"));
				}else{
					attrFilters.add(new PropertyFilterValue("displayname", displayName, "contains"));
				}
			}
			if(searchCriteria.equals(PolicyFilter.SearchType.STARTS_WITH_STRING.name()))
				attrFilters.add(new PropertyFilterValue("name", searchKeyword, "beginswith"));
			else
				attrFilters.add(new PropertyFilterValue("name", searchKeyword, "contains"));
			res = userMan.searchUsers(attrFilters);
			if (res != null) {
				return res.size();
			}
			
		
		} catch (Exception e) {
			s_log.severe("Failed to count users", e);
		}
		return res.size();
	}

	/**
	 * Role counterpart of fetchUserCountIGF, with identical filter rules, unpaged search and
	 * log-and-return handling of failures.
	 */
	public static int fetchGroupCountIGF(String searchKeyword, String searchCriteria, String displayName, String displayCriteria){
		boolean displayNameFlag = true;
		List<Role> res = new ArrayList<Role>();
		try {
			RoleManager roleMan = new RoleManager(null);
			List<PropertyFilterValue> attrFilters = new ArrayList<PropertyFilterValue>();
			if(displayName==null ||  displayCriteria==null){
				displayNameFlag=false;
			}
			if(displayNameFlag) {
				if(displayCriteria.equals(PolicyFilter.SearchType.STARTS_WITH_STRING.name())){
					attrFilters.add(new PropertyFilterValue("displayname", displayName, "beginswith"));
				}else{
					attrFilters.add(new PropertyFilterValue("displayname", displayName, "contains"));
				}
			}
			if(searchCriteria.equals(PolicyFilter.SearchType.STARTS_WITH_STRING.name()))
				attrFilters.add(new PropertyFilterValue("name", searchKeyword, "beginswith"));
			else
				attrFilters.add(new PropertyFilterValue("name", searchKeyword, "contains"));
			res = roleMan.searchRoles(attrFilters);
			if (res != null) {
				return res.size();
			}
		
	} catch (Exception e) {
			s_log.severe("Failed to count groups", e);
	}
		return res.size();
}

}
