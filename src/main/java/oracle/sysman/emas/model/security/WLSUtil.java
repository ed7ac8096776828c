/*
 * Reads users and groups from a WebLogic domain over a JMX MBeanServerConnection. Each fetch finds
 * the domain's default realm and walks its AuthenticationProviders. On each provider it opens a
 * listUsers or listGroups cursor, steps it with haveCurrent, getCurrentName and advance, and
 * closes it through closeCursor in a finally block. The list methods merge UserInfo objects from
 * all providers into a HashSet and return them as a list, while the info methods look up a single
 * name. Helpers build the com.bea Domain and SecurityConfiguration ObjectNames, the default realm
 * name and a console URL for the security provider page.
 */
package oracle.sysman.emas.model.security;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.policy.PolicyFilter;
import oracle.sysman.emas.model.security.policy.Principal;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;

/**
 * Utility class for fetching User/Group list based on WLS
 * security
 * 
 * 
 */
public class WLSUtil {
	
	/** Logger used for logging messages */
	private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security",
			"oracle.sysman.emas.rsc.security.SecurityLogMsg");

	/**
	 * Releases a provider-side cursor by its string handle; any failure is ignored, so closing in
	 * a finally block never replaces the outcome of the listing.
	 */
	private static void closeCursor(MBeanServerConnection mbconn, ObjectName objName, String cursor) {
		try {
			mbconn.invoke(objName, "close", new Object[] {cursor}, new String[] {"java.lang.String"});
		} catch (Exception e) {
		}
	}

    /**
     * Builds the Domain MBean name by concatenation, e.g. domain "d1" gives
     * com.bea:Name=d1,Type=Domain. A name containing characters that ObjectName syntax reserves
     * makes the constructor throw MalformedObjectNameException.
     */
    public static ObjectName getWLSDomainObjectName(String domainName) throws MalformedObjectNameException {
		String objName = "com.bea:Name="+domainName+",Type=Domain";
		return new ObjectName(objName);
	}
   /**
    * Same pattern for the SecurityConfiguration MBean, e.g. "d1" gives
    * com.bea:Name=d1,Type=SecurityConfiguration.
    */
   public static ObjectName getJPSDomainObjectName(String domainName) throws MalformedObjectNameException {
		String objName = String.format("com.bea:Name=%s,Type=SecurityConfiguration", domainName);
		return new ObjectName(objName);
	}

   /**
    * Resolves the domain name from the target, then asks for the security provider home URL under
    * the SecurityConfiguration ObjectName, swallowing any failure. If no URL came back but the
    * domain name is known, the same call is made once more, and a failure there returns an empty
    * string. If the domain name could not be resolved, null is returned.
    */
   public static String getWLSConsoleURL(MBeanServerConnection conn, String targetName, String targetType) {
		String url = null;
        String domainName=null;
		try {
			domainName = JpsOpenTypeUtil.getDomainName(targetName, targetType);
			url = WLSConsoleIntegration.getSecurityProviderHomeUrl(conn, getJPSDomainObjectName(domainName));
		} catch (Exception e) {}
		if (url == null && domainName !=null) {
			try {
				url = WLSConsoleIntegration.getSecurityProviderHomeUrl(conn, getJPSDomainObjectName(domainName));
		    }catch (Exception e) {
		    	url="";
		    }
		}
		return url;
	}


	/**
	 * Returns the Name attribute of the realm that findDefaultRealm yields on the given MBean. It
	 * returns null when that ObjectName is null, the realm is null, or any JMX call fails;
	 * failures are logged.
	 */
	public static String getDefaultSecurityRealmName(MBeanServerConnection mbconn,ObjectName objSecDomain) {
		s_log.entering(WLSUtil.class.getName(), "getDefaultSecurityRealmName");
		String ret = null;
		if( objSecDomain == null ){
			s_log.warning("WLS Domain Sec ObjectName is null.");
		} else {
			try {
				ObjectName objRealm = (ObjectName)mbconn.invoke(objSecDomain, "findDefaultRealm", new Object[0] , new String[0]);
				if(objRealm != null){
					ret = (String) mbconn.getAttribute(objRealm, "Name");
				}
			} catch (Exception e) {
				s_log.severe("Failed to get WLS users.", e);
			} 
		}
		s_log.exiting(WLSUtil.class.getName(), "fetchWLSUserList");
		return ret;
	}
	

	/**
	 * Retrieve all the users from a domain
	 * 
	 * @param mbconn
	 * @param objDomain  WLS Domain ObjectName
	 * @param searchKeyword Seach Key
	 * @param searchCriteria Search Criteria
	 * @return users on WLS domain
	 */
	public static List<UserInfo> fetchWLSUserList(MBeanServerConnection mbconn,ObjectName objDomain,String searchKeyword,String searchCriteria) {
		s_log.entering(WLSUtil.class.getName(), "fetchWLSUserList");
		Set<UserInfo> ret = new HashSet<UserInfo>();
		if( objDomain == null ){
			s_log.warning("WLS Domain ObjectName is null.");
		} else {
			// Builds a WebLogic wildcard pattern from the trimmed keyword, e.g. " adm " becomes
			// "adm*" for STARTS_WITH_STRING and "*adm*" for anything else, including null
			// criteria. searchKeyword must be non-null because it is trimmed outside the try.
			StringBuffer keyword = new StringBuffer();
			if(searchCriteria!=null && searchCriteria.equals(PolicyFilter.SearchType.STARTS_WITH_STRING.name())){
				keyword.append(searchKeyword.trim());
				keyword.append("*");
			}else{
				keyword.append("*");
				keyword.append(searchKeyword.trim());
				keyword.append("*");					
			}
			try {
				ObjectName objRealm = null;
				// findDefaultRealm is invoked a second time if the first call throws; a second
				// failure reaches the outer catch, which logs it and returns whatever was
				// collected.
				try {
					objRealm = (ObjectName)mbconn.invoke(objDomain, "findDefaultRealm", new Object[0] , new String[0]);
				}
				catch(Exception ex) {
					objRealm = (ObjectName)mbconn.invoke(objDomain, "findDefaultRealm", new Object[0] , new String[0]);
				}
				ObjectName[] authProviders = (ObjectName[])mbconn.getAttribute(objRealm, "AuthenticationProviders");
				// All authentication providers of the realm are queried and their results merged.
				// A provider whose listUsers call throws is skipped rather than aborting the whole
				// search.
				for(ObjectName objName:authProviders){
					String authName = (String)mbconn.getAttribute(objName, "Name");
					String userCursor = null;
					try {
						// The pattern and the int 0 are passed with an explicit signature so the
						// MBean server can match the two-argument listUsers operation.
						userCursor = (String)mbconn.invoke(objName,"listUsers", new Object[] {keyword.toString(), 0}, new String[] {"java.lang.String", "int"});	
					}
					catch(Exception ex) {
						continue;
					}
					
					if(userCursor != null) {				
						try {
						// Cursor protocol: haveCurrent reports whether an entry is available,
						// getCurrentName reads it and advance moves on. The description is fetched
						// separately for each user by name.
						Boolean existCurrent = (Boolean)mbconn.invoke(objName,"haveCurrent",new Object[] {userCursor} , new String[] {"java.lang.String"});
						// An exception while stepping the cursor ends this provider's listing but
						// keeps the users already added, and the finally below still closes the
						// cursor.
						try{
							while(existCurrent){
								UserInfo uinfo = new UserInfo();
								uinfo.setName((String)mbconn.invoke(objName,"getCurrentName",new Object[] {userCursor} , new String[] {"java.lang.String"}));
								uinfo.setDescription(((String)mbconn.invoke(objName,"getUserDescription",new Object[] {uinfo.getName()} , new String[] {"java.lang.String"})));
								uinfo.setProviderName(authName);
								uinfo.setPrincipalClassName("weblogic.security.principal.WLSUserImpl");
								uinfo.setType(Principal.PrincipalType.WLS_USER.name());
								// The HashSet merges duplicates only as far as UserInfo equals and
								// hashCode define them, and the returned list has no defined
								// order.
								ret.add(uinfo);
								mbconn.invoke(objName,"advance",new Object[] {userCursor} , new String[] {"java.lang.String"});
								existCurrent = (Boolean)mbconn.invoke(objName,"haveCurrent",new Object[] {userCursor} , new String[] {"java.lang.String"});
							}	
						} catch (Exception e) {
						}
						} finally {
							closeCursor(mbconn, objName, userCursor);
						}
					}
				}
			} catch (Exception e) {
				s_log.severe("Failed to get WLS users.", e);
			} 
		}
		s_log.exiting(WLSUtil.class.getName(), "fetchWLSUserList");
		return new ArrayList<UserInfo>(ret);
	}
	
	/**
	 * Lists each provider's users with the name itself as the pattern, without added wildcards.
	 * Every match on every provider overwrites the same UserInfo, so the last one found wins. If
	 * nothing matches, an empty UserInfo is returned. A null domain ObjectName, or a failure in
	 * the realm or provider lookups, returns null.
	 */
	public static UserInfo  fetchWLSUserInfo(MBeanServerConnection mbconn,ObjectName objDomain, String name) {
		UserInfo ret = new UserInfo();
		if( objDomain == null ){
			s_log.warning("WLS Domain ObjectName is null.");
			return null;
		}
		try {
			ObjectName objRealm = (ObjectName)mbconn.invoke(objDomain, "findDefaultRealm", new Object[0] , new String[0]);
			ObjectName[] authProviders = (ObjectName[])mbconn.getAttribute(objRealm, "AuthenticationProviders");
			for(ObjectName objName:authProviders){
				String authName = (String)mbconn.getAttribute(objName, "Name");
				String userCursor = null;
				try {
					userCursor = (String)mbconn.invoke(objName,"listUsers", new Object[] {name, 0}, new String[] {"java.lang.String", "int"});	
				}
				catch(Exception ex) {
					continue;
				}
				
				if(userCursor != null) {				
					try {
					Boolean existCurrent = (Boolean)mbconn.invoke(objName,"haveCurrent",new Object[] {userCursor} , new String[] {"java.lang.String"});
					try{
						while(existCurrent){
							ret.setName((String)mbconn.invoke(objName,"getCurrentName",new Object[] {userCursor} , new String[] {"java.lang.String"}));
							ret.setDescription(((String)mbconn.invoke(objName,"getUserDescription",new Object[] {ret.getName()} , new String[] {"java.lang.String"})));
							ret.setProviderName(authName);
							ret.setPrincipalClassName("weblogic.security.principal.WLSUserImpl");
							ret.setType(Principal.PrincipalType.WLS_USER.name());
							mbconn.invoke(objName,"advance",new Object[] {userCursor} , new String[] {"java.lang.String"});
							existCurrent = (Boolean)mbconn.invoke(objName,"haveCurrent",new Object[] {userCursor} , new String[] {"java.lang.String"});
						}	
					} catch (Exception e) {
					}
					} finally {
						closeCursor(mbconn, objName, userCursor);
					}
				}
			}
		} catch (Exception e) {
			s_log.severe("Failed to get WLS users.", e);
			ret = null;
		} 
		return ret;
	}
	
	/**
	 * Retrieve all the groups from a domain
	 * 
	 * @param mbconn
	 * @param objDomain  WLS Domain ObjectName
	 * @param searchKeyword Seach Key
	 * @param searchCriteria Search Criteria
	 * @return groups on WLS domain
	 */
	public static List<UserInfo> fetchWLSGroupList(MBeanServerConnection mbconn,ObjectName objDomain,String searchKeyword,String searchCriteria) {
		// Same realm, provider and cursor flow as fetchWLSUserList, using listGroups and
		// getGroupDescription and tagging results with the WLS group principal class and type.
		s_log.entering(WLSUtil.class.getName(), "fetchWLSGroupList");
		Set<UserInfo> ret = new HashSet<UserInfo>();
		if( objDomain == null ){
			s_log.warning("WLS Domain ObjectName is null.");
		} else {
			StringBuffer keyword = new StringBuffer();
			if(searchCriteria!=null && searchCriteria.equals(PolicyFilter.SearchType.STARTS_WITH_STRING.name())){
				keyword.append(searchKeyword.trim());
				keyword.append("*");
			}else{
				keyword.append("*");
				keyword.append(searchKeyword.trim());
				keyword.append("*");					
			}
			try {
				ObjectName objRealm = null;
				try {
					objRealm = (ObjectName)mbconn.invoke(objDomain, "findDefaultRealm", new Object[0] , new String[0]);
				}
				catch(Exception ex) {
					objRealm = (ObjectName)mbconn.invoke(objDomain, "findDefaultRealm", new Object[0] , new String[0]);
				}
				ObjectName[] authProviders = (ObjectName[])mbconn.getAttribute(objRealm, "AuthenticationProviders");
				for(ObjectName objName:authProviders){
					String authName = (String)mbconn.getAttribute(objName, "Name");
					String groupCursor = null;
					try {
						groupCursor = (String)mbconn.invoke(objName,"listGroups", new Object[] {keyword.toString(), 0}, new String[] {"java.lang.String", "int"});	
					}
					catch(Exception ex) {
						continue;
					}
					
					if(groupCursor != null) {				
						try {
						// No catch wraps this loop, unlike the user listing. An exception while
						// stepping closes the cursor in finally and then propagates to the outer
						// catch. That catch logs it, skips all remaining providers and keeps the
						// groups already collected.
						Boolean existCurrent = (Boolean)mbconn.invoke(objName,"haveCurrent",new Object[] {groupCursor} , new String[] {"java.lang.String"});
						while(existCurrent){
							UserInfo uinfo = new UserInfo();
							uinfo.setName((String)mbconn.invoke(objName,"getCurrentName",new Object[] {groupCursor} , new String[] {"java.lang.String"}));
							uinfo.setDescription(((String)mbconn.invoke(objName,"getGroupDescription",new Object[] {uinfo.getName()} , new String[] {"java.lang.String"})));
							uinfo.setProviderName(authName);
							uinfo.setPrincipalClassName("weblogic.security.principal.WLSGroupImpl");
							uinfo.setType(Principal.PrincipalType.WLS_GROUP.name());
							ret.add(uinfo);
							mbconn.invoke(objName,"advance",new Object[] {groupCursor} , new String[] {"java.lang.String"});
							existCurrent = (Boolean)mbconn.invoke(objName,"haveCurrent",new Object[] {groupCursor} , new String[] {"java.lang.String"});
						}
						} finally {
							closeCursor(mbconn, objName, groupCursor);
						}
					}
				}
			} catch (Exception e) {
				s_log.severe("Failed to get WLS groups.", e);
			} 
		}
		s_log.exiting(WLSUtil.class.getName(), "fetchWLSGroupList");
		return new ArrayList<UserInfo>(ret);
	}
	
	/**
	 * Group counterpart of fetchWLSUserInfo, with one difference: a failure is only logged, not
	 * turned into null. The caller may therefore get an empty or partly filled UserInfo.
	 */
	public static UserInfo fetchWLSGroupInfo(MBeanServerConnection mbconn,ObjectName objDomain,String name){
		UserInfo ret = new UserInfo();
		if( objDomain == null ){
			s_log.warning("WLS Domain ObjectName is null.");
			return null;
		}
		try {
			ObjectName objRealm = (ObjectName)mbconn.invoke(objDomain, "findDefaultRealm", new Object[0] , new String[0]);
			ObjectName[] authProviders = (ObjectName[])mbconn.getAttribute(objRealm, "AuthenticationProviders");
			for(ObjectName objName:authProviders){
				String authName = (String)mbconn.getAttribute(objName, "Name");
				String groupCursor = null;
				try {
					groupCursor = (String)mbconn.invoke(objName,"listGroups", new Object[] {name, 0}, new String[] {"java.lang.String", "int"});	
				}
				catch(Exception ex) {
					continue;
				}
				
				if(groupCursor != null) {				
					try {
					Boolean existCurrent = (Boolean)mbconn.invoke(objName,"haveCurrent",new Object[] {groupCursor} , new String[] {"java.lang.String"});
					while(existCurrent){
						ret.setName((String)mbconn.invoke(objName,"getCurrentName",new Object[] {groupCursor} , new String[] {"java.lang.String"}));
						ret.setDescription(((String)mbconn.invoke(objName,"getGroupDescription",new Object[] {ret.getName()} , new String[] {"java.lang.String"})));
						ret.setProviderName(authName);
						ret.setPrincipalClassName("weblogic.security.principal.WLSGroupImpl");
						ret.setType(Principal.PrincipalType.WLS_GROUP.name());
						mbconn.invoke(objName,"advance",new Object[] {groupCursor} , new String[] {"java.lang.String"});
						existCurrent = (Boolean)mbconn.invoke(objName,"haveCurrent",new Object[] {groupCursor} , new String[] {"java.lang.String"});
					}
					} finally {
						closeCursor(mbconn, objName, groupCursor);
					}
				}
			}
		} catch (Exception e) {
			s_log.severe("Failed to get WLS groups.", e);
		} 
		return ret;
	}

}
