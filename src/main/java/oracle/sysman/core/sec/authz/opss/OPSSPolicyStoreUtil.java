/*
 * Static helpers that manage application roles, role membership and permission grants in the
 * policy store, and query users and groups in the identity store, for the "emgc" stripe and for
 * the "obi" stripe through the BIP wrappers. Public methods build a JpsContext from the context
 * factory, look up the PolicyStore or IdentityStoreService, and run the store call inside
 * AccessController.doPrivileged, so the store sees this class's permissions rather than every
 * caller's. Store failures inside the actions are logged and turned into false, null or a partial
 * list rather than thrown. Membership adds recover from a missing parent role by creating it and
 * retrying, and role-name lookups fall back to identity-store users. Static init fills OPSS_PRIVS
 * and the embedded-directory DN, which the user filter and the revoke-all path then read.
 */
package oracle.sysman.core.sec.authz.opss;

import java.io.File;
import java.io.IOException;
import java.security.AccessControlException;
import java.security.AccessController;
import java.security.Permission;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.Descriptor;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.modelmbean.ModelMBeanInfo;
import javax.security.auth.Subject;

import oracle.igf.ids.Attribute;
import oracle.igf.ids.Entity;
import oracle.igf.ids.Group;
import oracle.igf.ids.GroupManager;
import oracle.igf.ids.IDSException;
import oracle.igf.ids.IdentityDirectory;
import oracle.igf.ids.ReadOptions;
import oracle.igf.ids.ResultSet;
import oracle.igf.ids.SearchFilter;
import oracle.igf.ids.SearchOptions;
import oracle.igf.ids.User;
import oracle.igf.ids.UserManager;
import oracle.security.idm.ObjectNotFoundException;
import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;
import oracle.security.jps.ResourcePermission;
import oracle.security.jps.config.ExtendedProperty;
import oracle.security.jps.internal.api.util.JpsPrincipalUtil;
import oracle.security.jps.principals.JpsApplicationRole;
import oracle.security.jps.search.SearchQuery;
import oracle.security.jps.service.idstore.IdentityStoreService;
import oracle.security.jps.service.policystore.ApplicationPolicy;
import oracle.security.jps.service.policystore.PolicyObjectAlreadyExistsException;
import oracle.security.jps.service.policystore.PolicyObjectNotFoundException;
import oracle.security.jps.service.policystore.PolicyStore;
import oracle.security.jps.service.policystore.entitymanager.GrantManager;
import oracle.security.jps.service.policystore.info.AppRoleEntry;
import oracle.security.jps.service.policystore.info.GrantEntry;
import oracle.security.jps.service.policystore.search.ComparatorType;
import oracle.security.jps.service.policystore.search.GrantSearchQuery;
import oracle.security.jps.service.policystore.search.StoreAppRoleSearchQuery;
import oracle.security.jps.util.JpsAuth;
import oracle.security.jps.util.SubjectUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emctl.util.EmctlUtil;

import org.apache.log4j.Logger;

/**
 * Holds no instance state; every member is static, and the only shared data are the static fields
 * set up when the class loads.
 */
public class OPSSPolicyStoreUtil 
{
	private static Logger logger = Logger.getLogger(OPSSPolicyStoreUtil.class);	
	/**
	 * Default stripe for every overload that takes no stripe argument, and the only stripe used by
	 * the role search, member listing, revoke and policy lookup methods.
	 */
	public static final String APP_STRIPE_NAME="emgc";	
	/**
	 * DN suffix that filterEnterpriseUsers uses to drop users whose principal name ends with it.
	 */
	public static final String EMGC_ADAPTER_USER_DN="cn=emusers,dc=oracle,dc=com";	
	
	/**
	 * Not final: the static block rewrites it from the EM_DOMAIN_NAME property, and this literal
	 * remains only when reading the properties throws IOException; filterEnterpriseUsers compares
	 * user DNs against its current value.
	 */
	public static String WLS_EMBEDDED_LDAP_USER_DN="ou=myrealm,dc=EMGC_DOMAIN";

	/**
	 * Stripe passed by the BIP wrapper methods in place of APP_STRIPE_NAME.
	 */
	public static final String APP_STRIPE_NAME_BIP = "obi";
	
	/**
	 * Configuration key read by isOPSSEnabled; an absent key counts as enabled.
	 */
	private static final String OPSS_FLAG = "oracle.sysman.core.security.authz.opssenabled";

	/**
	 * Maps a privilege name to a "resourceType,resourceInstance" pair; revokeAllOPSSPolicies
	 * splits each value on the comma and isOPSSPriv returns it raw, so values must keep exactly
	 * two comma-separated parts.
	 */
	private static final HashMap<String,String> OPSS_PRIVS = new HashMap();

	/**
	 * Runs once when the class loads, before any method can read OPSS_PRIVS or the
	 * embedded-directory DN.
	 */
	static
	{
		// The privilege name itself becomes the action of the ResourcePermission built in
		// revokeAllOPSSPolicies, so both entries sharing a resource pair still yield distinct
		// permissions.
		OPSS_PRIVS.put("AD4J_USER","JVMDiagResourceType,anyjvmdiagresourceinst");
		OPSS_PRIVS.put("AD4J_ADMINISTRATOR","JVMDiagResourceType,anyjvmdiagresourceinst");
		OPSS_PRIVS.put("BTM_USER","E2EMonitorResourceType,anye2eresourceinst");
		OPSS_PRIVS.put("BTM_ADMINISTRATOR","E2EMonitorResourceType,anye2eresourceinst");

		try {
			// Reads the deployment properties found under the ORACLE_HOME system property; only
			// IOException is caught here.
			Map<String, String> emprops = EMPluginDeploymentUtil.getEmgcProperties(new File(System.getProperty("ORACLE_HOME")), null);
			// Example: an EM_DOMAIN_NAME of "D1" gives "ou=myrealm,dc=D1", which then replaces the
			// literal default for user filtering.
			WLS_EMBEDDED_LDAP_USER_DN = "ou=myrealm,dc="+emprops.get("EM_DOMAIN_NAME");
		} catch (IOException e) {
			// keep the default domain DN
		}
	}

	/**
	 * Match modes shared by the identity-store and policy-store searches; each search method
	 * translates them itself, and the identity searches treat ANY as no filter at all, so the
	 * search text is ignored.
	 */
	public enum RoleQueryComparator
	{
		ANY,
		BEGINS_WITH,
		CONTAINED_IN,
		ENDS_WITH,
		EXACT
	}

	/**
	 * Chooses the attribute searched: "name" or "displayname" in identity-store searches, NAME or
	 * DISPLAY_NAME in the application role search.
	 */
	public enum PropertyName
	{
		NAME,
		DISPLAYNAME
	}

	/**
	 * Create the specified role in OPSS
	 * @param roleName
	 * @param roleDescription
	 * @return
	 */
	public static boolean createRoleInOPSS(String roleName, String roleDescription)
	{

		// Starts FALSE so that a failure while obtaining the context or the store, caught below,
		// still yields false.
		Boolean success = Boolean.FALSE;
		// Final copies let the anonymous action read the arguments.
		final String role=roleName;
		final String roleDesc=roleDescription;
		logger.debug("Creating OPSS Role "+role+" with desc "+roleDesc);

		try
		{
			JpsContextFactory ctxFact=JpsContextFactory.getContextFactory();
			JpsContext ctx=ctxFact.getContext();
			// The store is obtained outside the privileged block; a JpsException here skips the
			// action and lands in the outer catch.
			final PolicyStore policyStore=ctx.getServiceInstance(PolicyStore.class);
			// The raw PrivilegedAction returns Object, so its Boolean result is cast back; the
			// action catches its own exceptions, so success reflects only whether createAppRole
			// completed.
			success = (Boolean) AccessController.doPrivileged(
					new PrivilegedAction()
					{
						// Held as a field of the action and reset only by success, so a null
						// stripe or an exception from createAppRole leaves it FALSE.
						Boolean retval=Boolean.FALSE;
						public Object run() 
						{
							try
							{
								// A null policy means the stripe lookup found nothing; the method
								// then warns and returns false without creating anything.
								ApplicationPolicy emPolicy = policyStore.getApplicationPolicy(APP_STRIPE_NAME);
								if (emPolicy != null)
								{
									ExtendedProperty ep=null;
									// The role name doubles as its display name, and no extended
									// property is attached.
									emPolicy.createAppRole(role, role, roleDesc, ep);				
									logger.debug("Successfully created opss app role "+role);
									retval=Boolean.TRUE;
								}
								else
									logger.warn("Got NULL application policy for "+APP_STRIPE_NAME+" application stripe");
							}
							catch(Exception e)
							{
								logger.error("Exception occurred while creating role "+role+" in opss",e);
							}
							return retval;
						}
					});

		}
		catch(Exception e)
		{
			logger.error("Exception occurred while creating role "+roleName+" in opss",e);
		}
		return success.booleanValue();
	}

	/**
	 * Same creation steps as createRoleInOPSS but for any stripe and without doPrivileged of its
	 * own, because its only callers are the recovery paths of addMemberRole and addMemberUser,
	 * which already run inside a privileged action. Returns false on a null stripe or any
	 * exception.
	 */
	private static boolean createRoleInStripe(PolicyStore policyStore, String role, String roleDesc, String appStripe)
	{
		try
		{
			ApplicationPolicy policy = policyStore.getApplicationPolicy(appStripe);
			if (policy == null)
			{
				logger.warn("Got NULL application policy for "+appStripe+" application stripe");
				return false;
			}
			ExtendedProperty ep=null;
			policy.createAppRole(role, role, roleDesc, ep);
			logger.debug("Successfully created opss app role "+role+" in "+appStripe);
			return true;
		}
		catch(Exception e)
		{
			logger.error("Exception occurred while creating role "+role+" in opss stripe "+appStripe,e);
			return false;
		}
	}

	/**
	 * Lists group names from the identity store, optionally filtered by the comparator on name or
	 * display name. Returns null when the context or identity store cannot be obtained; once the
	 * privileged search starts, it returns a list, possibly empty or partial.
	 */
	public static List<String> getEnterpriseRoles(String rolename, RoleQueryComparator rqcomparator, PropertyName propname)
	{
		List<String> entroles=null;

		logger.debug("Fetching Enterprise roles from identity store");
		try
		{
			JpsContextFactory ctxFact=JpsContextFactory.getContextFactory();
			JpsContext ctx=ctxFact.getContext();
			IdentityStoreService idstore=ctx.getServiceInstance(IdentityStoreService.class);
			final IdentityDirectory ids=idstore.getIdentityStore();

			SearchFilter.Operator sq=null;
			SearchFilter.Operator sf;
			// ANY and default leave the operator null, which later selects an unfiltered search
			// that ignores rolename.
			switch(rqcomparator)
			{
			case ANY: 
				sq=null;
				break;
			case BEGINS_WITH:
				sq=SearchFilter.Operator.BEGINS_WITH;
				break;
			case CONTAINED_IN: 
				sq=SearchFilter.Operator.CONTAINS;
				break;
			case ENDS_WITH:
				sq=SearchFilter.Operator.ENDS_WITH;
				break;
			case EXACT:
				sq=SearchFilter.Operator.EQUALS;
				break;
			default:
				sq=null;
				break;
			}

			String propName=null;
			// Maps the enum to the attribute name used in the search filter; an unknown value
			// falls back to "name".
			switch (propname)
			{
			case NAME:
				propName="name";
				break;
			case DISPLAYNAME:
				propName="displayname";
				break;
			default:
				propName="name";
				break;
			}

			// sq is assigned in several branches, so it is copied once into sf, which the
			// anonymous action can capture.
			sf = sq;
			final String pnf = propName;
			final String rf = rolename;
			entroles=(List) AccessController.doPrivileged(
					new PrivilegedAction()
					{
						// Names are added as they are read, so an exception part way through
						// returns the groups gathered before it.
						List<String> eroles=new ArrayList<String>();
						public Object run() 
						{
							try
							{
								// The filter is always built but only used when an operator was
								// chosen.
								SearchFilter filter = new SearchFilter(pnf,sf,rf);
								SearchOptions searchOpts = new SearchOptions();
								searchOpts.setPageSize(10) ;
								GroupManager gmgr = ids.getGroupManager() ;
								ResultSet<Group> sr = null;
								if(sf==null)
									sr = gmgr.searchGroups(null, searchOpts);
								else
									sr = gmgr.searchGroups(filter, searchOpts);
								while(sr.hasMore()) {
									Group group = sr.getNext();
									// Logs the group's DN and attributes at debug level; it does
									// not affect the result.
									printEntity(group);
									// The name comes from the group's "commonname" attribute; a
									// group without one adds a null entry to the list.
									eroles.add(getEntityName(group));
								}
								logger.debug("Fetched "+eroles.size()+" enterprise roles from identity store");
							}
							catch(Exception e)
							{
								logger.warn("Error while fetching enterprise roles ",e);
							}
							return eroles;
						}
					});

		}
		catch(Exception e)
		{
			logger.error("Exception occurred while fetching enterprise roles",e);
		}
		return entroles;
	}




	/**
	 * Walks the domain runtime MBean tree from the DomainRuntimeService through the domain and
	 * security configuration to the default realm's authentication providers, reading UserBaseDN
	 * from each provider whose interface class matches one of the three listed LDAP-style
	 * authenticators. A later match overwrites an earlier one, so the last matching provider wins;
	 * null comes back when none match or the connection fails first.
	 */
	private static String getUserBaseDn()
	{
		String userbasedn=null;
		MBeanServerConnection mconn = null;
		try
		{
			// The connection target is located through the INSTANCE_HOME system property.
			mconn = EmctlUtil.getMBeanServerConn(System.getProperty("INSTANCE_HOME"), "weblogic.management.mbeanservers.domainruntime");
			ObjectName drts = new ObjectName("com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
			ObjectName dc = (ObjectName) mconn.getAttribute(drts, "DomainConfiguration");
			ObjectName sc = (ObjectName) mconn.getAttribute(dc, "SecurityConfiguration");
			ObjectName defaultrealm = (ObjectName) mconn.getAttribute(sc, "DefaultRealm");
			ObjectName[] authproviders = (ObjectName[]) mconn.getAttribute(defaultrealm, "AuthenticationProviders");
			// The null check in the loop condition lets a realm with no providers end the loop at
			// once.
			for(int p=0; authproviders!=null && p < authproviders.length; p++)
			{
				ModelMBeanInfo info = (ModelMBeanInfo) mconn.getMBeanInfo(authproviders[p]);
				Descriptor desc = info.getMBeanDescriptor();
				// A provider descriptor without this field gives a null className, whose
				// equalsIgnoreCase call throws; the generic catch then returns whatever DN was
				// found before that provider.
				String className = (String)desc.getFieldValue("interfaceClassName");
				// All three matching branches do the same read; they differ only in the debug text
				// they log.
				if (className.equalsIgnoreCase("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean"))
				{
					logger.debug("Found LDAP authentication provider mbean, type: "+className+" now fetching userdn..");
					userbasedn = (String)mconn.getAttribute(authproviders[p],"UserBaseDN");
					logger.debug("Found userbasedn: "+userbasedn);
				}
				else if (className.equalsIgnoreCase("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) {
					logger.debug("Found LDAP authentication provider mbean, type: "+className+" now fetching userdn..");
					userbasedn = (String)mconn.getAttribute(authproviders[p],"UserBaseDN");
					logger.debug("Found userbasedn: "+userbasedn);
				}
				else if (className.equalsIgnoreCase("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean"))
				{
					logger.debug("Found LDAP authentication provider mbean, type: "+className+" now fetching userdn..");
					userbasedn = (String)mconn.getAttribute(authproviders[p],"UserBaseDN");
					logger.debug("Found userbasedn: "+userbasedn);
				}
			}
		}
		catch(InstanceNotFoundException e)
		{
			logger.warn("mbean instance not found",e);
		}
		catch(MBeanException e)
		{
			logger.warn("mbean exception while fetching userbasedn ",e);
		}
		catch(ReflectionException e)
		{
			logger.warn("reflection exception while fetching userbasedn",e);
		}
		catch(IOException e)
		{
			logger.warn("ioexception when connecting to mbeanserver",e);
		}catch(Exception e)
		{
			logger.warn(e);
		}
		// Each catch only logs, so every failure path returns the DN collected so far or null.
		return (userbasedn);
	}




	/**
	 * Uses a size limit of 300 users.
	 */
	public static List<String> getEnterpriseUsers(String username, RoleQueryComparator rqcomparator, PropertyName propname)
	{
		return getEnterpriseUsers(username, rqcomparator, propname,300);
	}




	/**
	 * Returns user names from the identity store matching the comparator on the chosen property,
	 * with adapter and embedded-directory users removed. Returns null when setup fails before the
	 * privileged search, otherwise a list that may be empty.
	 */
	public static List<String> getEnterpriseUsers(String username, RoleQueryComparator rqcomparator, PropertyName propname, int sizeLimit)
	{
		List<String> entusers=null;

		logger.debug("Fetching Enterprise users from identity store, size limit passed: "+sizeLimit);
		try
		{
			JpsContextFactory ctxFact=JpsContextFactory.getContextFactory();
			JpsContext ctx=ctxFact.getContext();
			IdentityStoreService idstore=ctx.getServiceInstance(IdentityStoreService.class);
			final IdentityDirectory ids=idstore.getIdentityStore();

			SearchFilter.Operator sq=null;
			SearchFilter.Operator sf;
			switch(rqcomparator)
			{
			case ANY: 
				sq=null;
				break;
			case BEGINS_WITH:
				sq=SearchFilter.Operator.BEGINS_WITH;
				break;
			case CONTAINED_IN: 
				sq=SearchFilter.Operator.CONTAINS;
				break;
			case ENDS_WITH:
				sq=SearchFilter.Operator.ENDS_WITH;
				break;
			case EXACT:
				sq=SearchFilter.Operator.EQUALS;
				break;
			default:
				sq=null;
				break;
			}

			String propName=null;
			switch(propname)
			{
			case NAME:
				propName="name";
				break;
			case DISPLAYNAME:
				propName="displayname";
				break;
			default:
				propName="name";
				break;
			}

			sf = sq;
			final String pnf = propName;
			final String rf = username;
			// Copied to a final local so the anonymous action can read it.
			final int sizelimit=sizeLimit;
			entusers=(List) AccessController.doPrivileged(
					new PrivilegedAction()
					{
						List<String> eusers=new ArrayList<String>();
						public Object run() 
						{
							try
							{
								SearchFilter filter = new SearchFilter(pnf,sf,rf);
								SearchOptions searchOpts = new SearchOptions();

								// The size limit caps the search itself, before filtering, so
								// fewer than sizeLimit names can come back even when more users
								// exist in the store.
								searchOpts.setSizeLimit(sizelimit);
								// Only limits above 500 raise the page size: a limit of 1000 sets
								// size 1000 and page 100, while the default 300 sets only the size
								// limit.
								if (sizelimit > 500)
									searchOpts.setPageSize(100) ;

								UserManager umgr = ids.getUserManager() ;
								ResultSet<User> sr = null;
								List<User> filteredlist;
								// With no operator the search runs with a null filter, so every
								// user up to the size limit is read and username is ignored.
								if(sf==null)
								{
									sr = umgr.searchUsers(null, searchOpts);
								}
								else
								{
									sr = umgr.searchUsers(filter, searchOpts);
								}

								// Drains the result set into a list, dropping users under the
								// adapter or embedded-directory DNs before names are collected.
								filteredlist=filterEnterpriseUsers(sr);
								Iterator<User> fit = filteredlist.iterator();
								while(fit.hasNext()) {
									User user = fit.next();
									printEntity(user);
									// Uses the user's name, not its DN or common name as the group
									// search does.
									eusers.add(user.getName());
								}
								logger.debug("Fetched "+eusers.size()+" enterprise users from identity store");
							}
							catch(Exception e)
							{
								logger.warn("Error while fetching enterprise users ",e);
							}
							return eusers;
						}
					});

		}
		catch(Exception e)
		{
			logger.error("Exception occurred while fetching enterprise users",e);
		}
		return entusers;
	}

	/**
	 * Filter out the Enterprise users that belong to the EM adapter or the WLS embedded LDAP
	 * @param users
	 * @return filteredlist
	 */
	private static List<User> filterEnterpriseUsers(ResultSet<User> users)
	{
		// Returns an empty list for a null result set; an IDSException while iterating returns the
		// users accepted before it.
		List<User> filteredlist = new ArrayList<>();
		if((users != null))
			try {
				logger.debug("Started filtering ent users list");
				while(users.hasMore())
				{
					User user = users.getNext();
					// The principal name is the user's DN, which the suffix tests below compare
					// against.
					String dn = user.getPrincipal().getName();
					logger.debug("user dn: "+dn);
					// Case-sensitive suffix test: with domain "D1", "cn=u1,ou=myrealm,dc=D1" and
					// "cn=u2,cn=emusers,dc=oracle,dc=com" are dropped, while
					// "cn=u3,ou=people,dc=x" is kept.
					if (!(dn.endsWith(EMGC_ADAPTER_USER_DN) || dn.endsWith(WLS_EMBEDDED_LDAP_USER_DN)))
						filteredlist.add(user);
				}
				logger.debug("Filtered ent users list, filtered list size: "+filteredlist.size());
			} catch (IDSException e) {
				// The IDSException is logged via string concatenation, so no stack trace is
				// recorded.
				logger.warn("error while filtering out ent users "+e);
			}
		return filteredlist;
	}


	/**
	 * This API is used to fetch the specified attribute of the given enterprise user
	 * @param username
	 * @param rqcomparator
	 * @param propname
	 * @return entuserattrvals
	 */
	public static String getEnterpriseUserAttributes(String username, RoleQueryComparator rqcomparator, String propname)
	{
		// Searches users by name with the comparator, filters them as above, and reads one
		// attribute from each match. With several matches each overwrites the previous value, so
		// the value of the last user iterated is returned; null means no match or a failure.
		String entuserattrvals=null;

		logger.debug("Fetching Enterprise user attributes from identity store for user "+username);
		try
		{
			JpsContextFactory ctxFact=JpsContextFactory.getContextFactory();
			JpsContext ctx=ctxFact.getContext();
			IdentityStoreService idstore=ctx.getServiceInstance(IdentityStoreService.class);
			final IdentityDirectory ids=idstore.getIdentityStore();

			SearchFilter.Operator sq=null;
			SearchFilter.Operator sf;
			// propname names the attribute to read; the search itself always matches on "name".
			final String searchpropName=propname;
			switch(rqcomparator)
			{
			case ANY: 
				sq=null;
				break;
			case BEGINS_WITH:
				sq=SearchFilter.Operator.BEGINS_WITH;
				break;
			case CONTAINED_IN: 
				sq=SearchFilter.Operator.CONTAINS;
				break;
			case ENDS_WITH:
				sq=SearchFilter.Operator.ENDS_WITH;
				break;
			case EXACT:
				sq=SearchFilter.Operator.EQUALS;
				break;
			default:
				sq=null;
				break;
			}

			sf = sq;
			// The search property is fixed to "name" here, unlike getEnterpriseUsers where the
			// caller chooses it.
			final String pnf = "name";
			final String uf = username;
			entuserattrvals=(String) AccessController.doPrivileged(
					new PrivilegedAction<String>()
					{
						// Starts null and is set only for a matching user, so an empty search
						// returns null.
						String euserattrvals;
						public String run() 
						{
							try
							{
								SearchFilter filter = new SearchFilter(pnf,sf,uf);
								SearchOptions searchOpts = new SearchOptions();
								searchOpts.setPageSize(10) ;
								UserManager umgr = ids.getUserManager() ;
								ResultSet<User> sr = null;
								List<User> filteredlist;
								if(sf==null)
									sr = umgr.searchUsers(null, searchOpts);
								else
									sr = umgr.searchUsers(filter, searchOpts);

								// The same filter as getEnterpriseUsers, so adapter and
								// embedded-directory users never supply a value.
								filteredlist=filterEnterpriseUsers(sr);
								Iterator<User> fit = filteredlist.iterator();
								while(fit.hasNext()) {
									User user = fit.next();
									// Reads the attribute through getAttributeValue, which yields
									// a single string per attribute.
									euserattrvals=getEntityValue(user,searchpropName);
								}
								logger.debug("Fetched "+euserattrvals+" attribute values for enterprise user "+uf);
							}
							catch(Exception e)
							{
								logger.warn("Error while fetching attribute values for enterprise user "+uf,e);
							}
							return euserattrvals;
						}
					});

		}
		catch(Exception e)
		{
			logger.error("Exception occurred while fetching attributes for ent user "+username,e);
		}
		return entuserattrvals;
	}



	/**
	 * This API is used to fetch the attributes of the given enterprise user
	 * @param username
	 * @param rqcomparator
	 * @param propname
	 * @return entuserattrvals
	 */
	public static Map<String,String> getEnterpriseUserAttributes(String username, RoleQueryComparator rqcomparator, String[] propname)
	{
		// Like the single-attribute form, but collects several attributes into one map. Returns
		// null only when setup fails before the privileged block; otherwise a map, empty when no
		// user matches.
		Map<String,String> entuserattrvals=null;

		logger.debug("Fetching Enterprise user attributes from identity store for user "+username+" and property names: " +Arrays.toString(propname));
		try
		{
			JpsContextFactory ctxFact=JpsContextFactory.getContextFactory();
			JpsContext ctx=ctxFact.getContext();
			IdentityStoreService idstore=ctx.getServiceInstance(IdentityStoreService.class);
			final IdentityDirectory ids=idstore.getIdentityStore();

			SearchFilter.Operator sq=null;
			SearchFilter.Operator sf;
			// Each array element may itself hold a comma-separated list of attribute names.
			final String [] searchpropName=propname;
			switch(rqcomparator)
			{
			case ANY: 
				sq=null;
				break;
			case BEGINS_WITH:
				sq=SearchFilter.Operator.BEGINS_WITH;
				break;
			case CONTAINED_IN: 
				sq=SearchFilter.Operator.CONTAINS;
				break;
			case ENDS_WITH:
				sq=SearchFilter.Operator.ENDS_WITH;
				break;
			case EXACT:
				sq=SearchFilter.Operator.EQUALS;
				break;
			default:
				sq=null;
				break;
			}

			sf = sq;
			final String pnf = "name";
			final String uf = username;
			entuserattrvals=(Map<String,String>) AccessController.doPrivileged(
					new PrivilegedAction<Map<String,String>>()
					{
						// One map shared by all matched users, so a later user's value replaces an
						// earlier user's under the same key.
						Map<String,String> euserattrvals=new HashMap<String,String>();
						public Map<String,String> run() 
						{
							try
							{
								SearchFilter filter = new SearchFilter(pnf,sf,uf);
								SearchOptions searchOpts = new SearchOptions();
								searchOpts.setPageSize(10) ;
								UserManager umgr = ids.getUserManager() ;
								ResultSet<User> sr = null;
								List<User> filteredlist;
								if(sf==null)
									sr = umgr.searchUsers(null, searchOpts);
								else
									sr = umgr.searchUsers(filter, searchOpts);

								filteredlist=filterEnterpriseUsers(sr);
								Iterator<User> fit = filteredlist.iterator();
								while(fit.hasNext()) {
									User user = fit.next();
									// Example: {"mail,title","manager"} reads three attributes and
									// stores them under the keys mail, title and manager.
									for (String propname:searchpropName)
									{
										// The names are split but not trimmed, so "mail, title"
										// yields the key " title" with its leading space.
										String[] pns=propname.split(",");
										for(String pn: pns)									 
											euserattrvals.put(pn, getEntityValue(user,pn));
									}
								}
								logger.debug("Fetched attribute values:"+euserattrvals+ " for enterprise user "+uf);
							}
							catch(Exception e)
							{
								logger.warn("Error while fetching attribute values for enterprise user "+uf,e);
							}
							return euserattrvals;
						}
					});

		}
		catch(Exception e)
		{
			logger.error("Exception occurred while fetching attributes for ent user "+username,e);
		}
		return entuserattrvals;
	}


	/**
	 * This API is used to fetch a map containing all the attributes of the given enterprise user
	 * @param username
	 * @param rqcomparator
	 * @return entuserattrvals
	 */
	public static Map<String,String> getAllEnterpriseUserAttributes(String username, RoleQueryComparator rqcomparator)
	{
		// Fetches every attribute of the matching user as a name-to-first-value map; unlike the
		// other attribute lookups it does not apply filterEnterpriseUsers, so adapter and
		// embedded-directory users are included.
		Map<String,String> entuserattrvals=null;

		logger.debug("Fetching all enterprise user attributes from identity store for user "+username);
		try
		{
			JpsContextFactory ctxFact=JpsContextFactory.getContextFactory();
			JpsContext ctx=ctxFact.getContext();
			IdentityStoreService idstore=ctx.getServiceInstance(IdentityStoreService.class);
			final IdentityDirectory ids=idstore.getIdentityStore();

			SearchFilter.Operator sq=null;
			SearchFilter.Operator sf;
			switch(rqcomparator)
			{
			case ANY: 
				sq=null;
				break;
			case BEGINS_WITH:
				sq=SearchFilter.Operator.BEGINS_WITH;
				break;
			case CONTAINED_IN: 
				sq=SearchFilter.Operator.CONTAINS;
				break;
			case ENDS_WITH:
				sq=SearchFilter.Operator.ENDS_WITH;
				break;
			case EXACT:
				sq=SearchFilter.Operator.EQUALS;
				break;
			default:
				sq=null;
				break;
			}

			sf = sq;
			final String pnf = "name";
			final String uf = username;
			entuserattrvals=(Map<String,String>) AccessController.doPrivileged(
					new PrivilegedAction<Map<String,String>>()
					{
						Map<String,String> euserattrvals=new HashMap<String,String>();
						public Map<String,String> run() 
						{
							try
							{
								SearchFilter filter = new SearchFilter(pnf,sf,uf);
								SearchOptions searchOpts = new SearchOptions();
								searchOpts.setPageSize(10);
								UserManager umgr = ids.getUserManager() ;
								ResultSet<User> sr = null;

								if(sf==null)
									sr = umgr.searchUsers(null, searchOpts);
								else
									sr = umgr.searchUsers(filter, searchOpts);

								// Each matched user replaces the whole map, so with several
								// matches only the last user's attributes come back.
								while(sr.hasMore()) {
									User user = sr.getNext();
									// If getAllEntityValues throws, the assignment does not happen
									// and the map held before it is returned.
									euserattrvals=getAllEntityValues(user);
								}
								logger.debug("Fetched attribute values:"+euserattrvals+ " for enterprise user "+uf);
							}
							catch(Exception e)
							{
								logger.warn("Error while fetching attribute values for enterprise user "+uf,e);
							}
							return euserattrvals;
						}
					});

		}
		catch(Exception e)
		{
			logger.error("Exception occurred while fetching attributes for ent user "+username,e);
		}
		return entuserattrvals;
	}


	/**
	 * Builds a map from attribute name to its first string value; further values are logged but
	 * dropped.
	 */
	private static Map<String,String> getAllEntityValues(Entity entity)
	{
		logger.debug("Fetching all attributes for "+entity.getPrincipal().getName());
		Map<String,String> allattrs=new HashMap<String,String>();
		Map<String, Attribute> vals = entity.getAllAttributes();
		Iterator<Attribute> iter = vals.values().iterator();
		while(iter.hasNext()) {
			Attribute val = iter.next();
			String name = val.getName();
			List<String> values = val.getStringValues();
			// An attribute with an empty value list makes get(0) throw, which ends the scan and
			// leaves the caller's previous map in place.
			allattrs.put(name, values.get(0));
			logger.debug("attribute name: "+name+ " values: "+values.toString());
		}
		return (allattrs);
	}



	/**
	 * Debug-only dump of an entity's DN and all of its attributes with their values; it changes
	 * nothing and returns nothing.
	 */
	private static void printEntity(Entity entity)
	{
		logger.debug(entity.getPrincipal().getName());
		Map<String, Attribute> vals = entity.getAllAttributes();
		Iterator<Attribute> iter = vals.values().iterator();
		while(iter.hasNext()) {
			Attribute val = iter.next();
			String name = val.getName();
			List<String> values = val.getStringValues();
			logger.debug("attribute name: "+name+ " values: "+values.toString());
		}
	}

	/**
	 * Returns the single value of one attribute as reported by getAttributeValue, logging the
	 * entity's DN and the value at debug level.
	 */
	private static String getEntityValue(Entity entity, String propname)
	{
		logger.debug("Fetching values for "+entity.getPrincipal().getName());
		String values =  entity.getAttributeValue(propname);
		logger.debug("attribute name: "+propname+ " values: "+values);
		return (values);
	}


	/**
	 * Scans all attributes for "commonname", compared without regard to case, and returns its
	 * first value; null when the entity has none.
	 */
	private static String getEntityName(Entity entity)
	{
		logger.debug(entity.getPrincipal().getName());
		String value = null;
		Map<String, Attribute> vals = entity.getAllAttributes();
		Iterator<Attribute> iter = vals.values().iterator();
		while(iter.hasNext()) {
			Attribute val = iter.next();
			String name = val.getName();
			// The size check keeps get(0) from running on an attribute with no values.
			if("commonname".equalsIgnoreCase(name) && val.size() > 0) {
				value = (String) val.get(0);
				logger.debug(name + ": " + value);
			}
		}
		return value;
	}



	/**
	 * This edits the specified role in OPSS, creating it if it doesn't exist.
	 * @param roleName
	 * @param roleDescription
	 * @return
	 */
	public static boolean editRoleInOPSS(String roleName, String roleDescription)
	{
		// Starts FALSE, so a failure before the privileged block returns false.
		Boolean success = Boolean.FALSE;
		final String role=roleName;
		final String roleDesc=roleDescription;
		logger.debug("Editing OPSS Role "+role+" with desc "+roleDesc);

		try
		{
			JpsContextFactory ctxFact=JpsContextFactory.getContextFactory();
			JpsContext ctx=ctxFact.getContext();
			final PolicyStore policyStore=ctx.getServiceInstance(PolicyStore.class);
			success = AccessController.doPrivileged(new PrivilegedAction<Boolean>()
			{
				Boolean retval=Boolean.FALSE;
				public Boolean run() 
				{
					try
					{
						ApplicationPolicy emPolicy = policyStore.getApplicationPolicy(APP_STRIPE_NAME);
						if (emPolicy != null)
						{
							// Rewrites the role with its own name as display name and the new
							// description.
							emPolicy.alterAppRole(role, role, roleDesc);
							logger.debug("Successfully edited opss app role "+role);
							retval=Boolean.TRUE;
						}
						else
							logger.warn("Got NULL application policy for "+APP_STRIPE_NAME+" application stripe");
					}
					catch(Exception e)
					{
						// A message containing JPS-04151 is treated as the role being absent, so
						// the edit becomes a create; any other exception is logged and returns
						// false.
						if(e.getMessage()!=null && e.getMessage().contains("JPS-04151"))
						{
							logger.warn("Failed to edit role "+role+" as it doesn't exist in OPSS, creating it now..");
							// createRoleInOPSS opens its own privileged block and context, so the
							// nested call works unchanged from inside this action; the edit
							// reports true only if that create succeeds.
							boolean b=createRoleInOPSS(role, roleDesc);
							if(b)
								retval=Boolean.TRUE;
							else
								logger.warn("Failed to create role "+role);
						}
						else
							logger.error("Exception occurred while editing role "+role+" in opss",e);
					}
					return retval;
				}
			});
		}
		catch(Exception e)
		{
			logger.error("Exception occurred while editing role "+roleName+" in opss",e);
		}
		return success.booleanValue();
	}




	/**
	 * Delete the specified role from OPSS
	 * @param roleName
	 * @return
	 */
	public static boolean deleteRoleInOPSS(String roleName)
	{
		// Starts FALSE, so a failure before the privileged block returns false.
		Boolean success = Boolean.FALSE;
		final String role=roleName;
		logger.debug("Deleting OPSS Role "+role);
		try
		{
			JpsContextFactory ctxFact=JpsContextFactory.getContextFactory();
			JpsContext ctx=ctxFact.getContext();
			final PolicyStore policyStore=ctx.getServiceInstance(PolicyStore.class);
			success = AccessController.doPrivileged(new PrivilegedAction<Boolean>()
			{
				Boolean retval=Boolean.FALSE;
				public Boolean run() 
				{
					try
					{
						ApplicationPolicy emPolicy = policyStore.getApplicationPolicy(APP_STRIPE_NAME);
						if(emPolicy != null)
						{
							emPolicy.removeAppRole(role,true);
							logger.debug("Successfully deleted opss policy role "+role);
							retval=Boolean.TRUE;
						}
						else
							logger.warn("Got NULL application policy for "+APP_STRIPE_NAME+" application stripe");
					}
					catch(Exception e)
					{
						logger.error("Exception occurred while deleting role "+role+" in opss",e);
					}
					return retval;
				}
			});

		}
		catch(Exception e)
		{
			logger.error("Exception occurred while deleting role "+roleName+" in opss",e);
		}
		return success.booleanValue();
	}





	/**
	 * Same as addMemberRole but against the "obi" stripe.
	 */
	public static boolean addMemberBIPRole(String memberRole, String parentRole, boolean externalRole)
	{
		return addMemberRole(memberRole,parentRole,externalRole, APP_STRIPE_NAME_BIP);
	}


	/**
	 * Same as the four-argument form, against the "emgc" stripe.
	 */
	public static boolean addMemberRole(String memberRole, String parentRole, boolean externalRole)
	{
		return addMemberRole(memberRole,parentRole,externalRole, APP_STRIPE_NAME);
	}




	/**
	 * Add the specified simple/enterprise role as the member role of the given parent role
	 * @param memberRole
	 * @param parentRole
	 * @param externalRole
	 * @param appStripe
	 * @return
	 */
	public static boolean addMemberRole(String memberRole, String parentRole, boolean externalRole, String appStripe)
	{
		// Adds either an enterprise role principal or the matching application roles as members of
		// the parent role, falling back to user membership when no app role lookup result exists.
		// Returns true on success, on an existing membership, or when the recovery path succeeds.
		Boolean success = Boolean.FALSE;
		final String prole=parentRole;
		final String mrole=memberRole;
		final boolean external=externalRole;
		final String finalAppStripe = appStripe;
		logger.debug("Adding "+(external?"enterprise":"app")+" member role "+mrole+" to parent  role "+prole);
		try
		{
			JpsContextFactory ctxFact=JpsContextFactory.getContextFactory();
			JpsContext ctx=ctxFact.getContext();
			final PolicyStore policyStore=ctx.getServiceInstance(PolicyStore.class);
			success=(Boolean) AccessController.doPrivileged(new PrivilegedAction<Boolean>(){
				public Boolean run() 
				{
					Boolean retval=Boolean.FALSE;
					try
					{
						ApplicationPolicy emPolicy = policyStore.getApplicationPolicy(finalAppStripe);
						if (emPolicy != null)
						{
							// For an external role the enterprise role principal is built straight
							// from the name, with no lookup to confirm the role exists.
							if(external)
							{
								emPolicy.addPrincipalToAppRole(JpsPrincipalUtil.getEnterpriseRolePrincipal(mrole), prole);
								logger.debug("Successfully added enterprise member role "+JpsPrincipalUtil.getEnterpriseRolePrincipal(mrole)+" to "+prole);
								retval=Boolean. TRUE;
							}
							else
							{

								// Every entry returned by the search is added as a member, so a
								// name matching several app roles adds them all.
								List<AppRoleEntry> approles=emPolicy.searchAppRoles(mrole);
								if(approles!=null)
								{
									logger.debug("Found approles "+approles+" when searching for "+mrole);
									for(AppRoleEntry role:approles)
									{
										emPolicy.addPrincipalToAppRole(role, prole);
										logger.debug("Successfully added member role "+role+" to "+prole);
									}
									// A non-null list counts as success even when it is empty and
									// nothing was added.
									retval=Boolean.TRUE;
								}
								else
								{									
									logger.warn("Got null when searching for role "+mrole+", during addMemberRole, checking for users now..");
									// Reached only when external is false, so addMemberUser
									// upper-cases the name when building the user principal.
									retval=addMemberUser(mrole, prole, external, finalAppStripe);
								}
							}

						}
						else
							logger.warn("Got NULL application policy for "+finalAppStripe+" application stripe");
					}
					catch(Exception e)
					{
						// A message containing JPS-10151 is treated as the parent role missing:
						// the role is created with the fixed description "Role desc" and the whole
						// add is repeated.
						if(e.getMessage()!=null && e.getMessage().contains("JPS-10151"))
						{
							logger.warn("Application role "+prole+" not found in OPSS when adding member role "+mrole);
							logger.warn("Creating role "+prole+" now and re-trying the operation..");
							// Creation goes through createRoleInStripe because this code already
							// runs inside a privileged action.
							boolean rv=createRoleInStripe(policyStore,prole,"Role desc",finalAppStripe);
							if(rv)
							{
								// The role is created and the retry made on finalAppStripe. The
								// user retry further down does the same.
								boolean mrv=addMemberRole(mrole,prole,external,finalAppStripe);
								if(!mrv)
								{
									logger.error("Giving up adding member role "+mrole+" to parent role "+prole);
								}
								else
								{
									logger.debug("After creating role "+prole+" role "+mrole+" was added as a member of role "+prole);
									retval=Boolean.TRUE;
								}
							}
							else
							{
								logger.error("Giving up adding member role "+mrole+" to parent role "+prole);
							}

						}
						else if (e instanceof PolicyObjectAlreadyExistsException)
						{
							// An existing membership counts as success, so repeating the same add
							// returns true.
							logger.warn("Role "+mrole+" already member of role "+prole);
							retval=Boolean.TRUE;
						}
						else
							logger.error("Exception occurred while adding member role "+mrole+" to role "+prole+" in opss",e);
					}
					return retval;
				}
			});

		}
		catch(JpsException je)
		{
			// Only JpsException from the context or store lookup is caught here; the action
			// catches everything else itself.
			logger.error("Exception occurred while adding member role "+memberRole+" to role "+parentRole+" in opss", je);
		}
		return success.booleanValue();
	}





	/**
	 * Add the specified enterprise/simple user as the member of the given parent role
	 * @param memberUser
	 * @param parentRole
	 * @param externaluser
	 * @return
	 */
	public static boolean addMemberUser(String memberUser, String parentRole, boolean externaluser)
	{
		// Same as the four-argument form, against the "emgc" stripe.
		return addMemberUser(memberUser, parentRole, externaluser, APP_STRIPE_NAME);
	}




	/**
	 * Same as addMemberUser but against the "obi" stripe.
	 */
	public static boolean addMemberBIPUser(String memberUser, String parentRole, boolean externaluser)
	{
		return addMemberUser(memberUser, parentRole, externaluser, APP_STRIPE_NAME_BIP);
	}


	/**
	 * Grants membership of the parent role to an enterprise user principal built from the name,
	 * without checking the identity store first. Returns true on success, on an existing
	 * membership, on a user missing from the identity store, or after a successful
	 * create-and-retry of the parent role.
	 */
	public static boolean addMemberUser(String memberUser, String parentRole, boolean externaluser, String appStripe)
	{
		Boolean success = Boolean.FALSE;
		final String prole=parentRole;
		final String muser=memberUser;
		final boolean extuser=externaluser;
		final String finalAppStripe = appStripe;
		try {
			JpsContextFactory ctxFact=JpsContextFactory.getContextFactory();
			JpsContext ctx=ctxFact.getContext();
			final PolicyStore policyStore=ctx.getServiceInstance(PolicyStore.class);
			success = AccessController.doPrivileged(new PrivilegedAction<Boolean>() 
			{
				public Boolean run() 
				{
					Boolean retval=Boolean.FALSE;
					try
					{
						ApplicationPolicy emPolicy = policyStore.getApplicationPolicy(finalAppStripe);
						if (emPolicy != null)
						{
							ReadOptions ro=new ReadOptions();
							// A non-external name is upper-cased, so "ab" becomes the principal
							// for "AB"; an external name is used as given.
							Principal pr=JpsPrincipalUtil.getEnterpriseUserPrincipal(!extuser?muser.toUpperCase():muser);
							logger.debug("Found ent princ during addMemberUser "+pr);
							// The principal goes straight to the policy store; only failures from
							// this call reach the recovery branches below.
							emPolicy.addPrincipalToAppRole(pr, prole);						
							logger.debug("Successfully added user "+muser+" to "+prole);
							retval=Boolean. TRUE;
						}
						else
							logger.warn("Got NULL application policy for "+finalAppStripe+" application stripe");
					}
					catch(Exception e)
					{
						// Same recovery as addMemberRole: a JPS-10151 message means the parent
						// role is missing, so it is created in the same stripe and the add is
						// retried once from this branch.
						if(e.getMessage()!=null && e.getMessage().contains("JPS-10151"))
						{
							logger.warn("Application role "+prole+" not found in OPSS when adding member user "+muser);
							logger.warn("Creating role "+prole+" now and re-trying the operation..");
							boolean rv=createRoleInStripe(policyStore,prole,"Role desc",finalAppStripe);
							if(rv)
							{
								boolean mrv=addMemberUser(muser,prole,extuser,finalAppStripe);
								if(!mrv)
								{
									logger.error("Giving up adding member user "+muser+" to parent role "+prole);
								}
								else
								{
									logger.debug("After creating role "+prole+" User "+muser+" was added as a member of role "+prole);
									retval=Boolean.TRUE;
								}
							}
							else
							{
								logger.error("Giving up adding member user "+muser+" to parent role "+prole);
							}
						}
						else if (e instanceof PolicyObjectAlreadyExistsException)
						{
							logger.warn("User "+muser+" already member of role "+prole);
							retval=Boolean.TRUE;
						}
						else if (e instanceof ObjectNotFoundException)
						{
							// A user missing from the identity store is logged but still reported
							// as success.
							logger.warn("User "+muser+" not found in the OVD identity store, while trying to add it as member of role "+prole);
							retval=Boolean.TRUE;
						}
						else
							logger.error("Exception occurred while adding member user "+muser+" to role "+prole+" in opss", e);
					}
					return retval;
				}
			});
		}
		catch(JpsException je)
		{
			logger.error("Exception occurred while adding member user "+memberUser+" to role "+parentRole+" in opss", je);
		}
		return success.booleanValue();
	}




	/**
	 * Same as deleteMemberRole but against the "obi" stripe.
	 */
	public static boolean deleteMemberBIPRole(String memberRole, String parentRole, boolean externalRole)
	{
		return deleteMemberRole(memberRole,parentRole,externalRole, APP_STRIPE_NAME_BIP);
	}


	/**
	 * Same as the four-argument form, against the "emgc" stripe.
	 */
	public static boolean deleteMemberRole(String memberRole, String parentRole, boolean externalRole)
	{
		return deleteMemberRole(memberRole,parentRole,externalRole, APP_STRIPE_NAME);
	}



	/**
	 * Deletes the specified role from the given parent role as a member
	 * @param memberRole
	 * @param parentRole
	 * @param externalRole
	 * @param appStripe
	 * @return
	 */
	public static boolean deleteMemberRole(String memberRole, String parentRole, boolean externalRole, String appStripe)
	{
		// Mirrors addMemberRole for removal, but has no create-and-retry path: any exception
		// inside the action is logged and yields false.
		Boolean success = Boolean.FALSE;
		final String prole=parentRole;
		final String mrole=memberRole;
		final boolean external=externalRole;
		final String finalAppStripe = appStripe;
		try
		{
			JpsContextFactory ctxFact=JpsContextFactory.getContextFactory();
			JpsContext ctx=ctxFact.getContext();
			final PolicyStore policyStore=ctx.getServiceInstance(PolicyStore.class);
			success=(Boolean) AccessController.doPrivileged(new PrivilegedAction(){
				public Object run() 
				{
					Boolean retval=Boolean.FALSE;
					try
					{
						ApplicationPolicy emPolicy = policyStore.getApplicationPolicy(finalAppStripe);
						if (emPolicy != null)
						{
							if(external)
							{
								// The enterprise role principal is built from the name without a
								// lookup, matching how addMemberRole added it.
								emPolicy.removePrincipalFromAppRole(JpsPrincipalUtil.getEnterpriseRolePrincipal(mrole), prole);
								logger.debug("Successfully deleted enterprise member role "+JpsPrincipalUtil.getEnterpriseRolePrincipal(mrole)+" from "+prole);
								retval=Boolean.TRUE;
							}
							else
							{
								// Every app role matching the name is removed from the parent
								// role.
								List<AppRoleEntry> approles=emPolicy.searchAppRoles(mrole);
								if(approles!=null)
								{
									logger.debug("Found approles "+approles+" when searching for "+mrole);
									for(AppRoleEntry role:approles)
									{
										emPolicy.removePrincipalFromAppRole(role, prole);
										logger.debug("Successfully deleted member role "+role+" from "+prole);
									}
									// A non-null but empty search result still counts as success.
									retval=Boolean.TRUE;
								}
								else
								{									
									logger.warn("Got null when searching for member role "+mrole+", during deleteMemberRole, checking for users now..");
									// The fallback always passes external=false, so the user
									// principal is built from the upper-cased name.
									retval=deleteMemberUser(mrole, prole, false, finalAppStripe);									
								}
							}
						}
						else
							logger.warn("Got NULL application policy for "+finalAppStripe+" application stripe");
					}
					catch(Exception e)
					{
						// Unlike the add paths, neither a missing parent role nor an absent
						// membership is treated specially here.
						logger.error("Exception occurred while deleting member role "+mrole+" from role "+prole+" in opss",e);
					}
					return retval;
				}
			});

		}
		catch(JpsException je)
		{
			logger.error("Exception occurred while deleting member role "+memberRole+" from role "+parentRole+" in opss", je);
		}
		return success.booleanValue();
	}


	/**
	 * Same as deleteMemberUser but against the "obi" stripe.
	 */
	public static boolean deleteMemberBIPUser(String memberUser, String parentRole, boolean external)
	{
		return deleteMemberUser(memberUser,parentRole,external, APP_STRIPE_NAME_BIP);
	}

	/**
	 * Same as the four-argument form, against the "emgc" stripe.
	 */
	public static boolean deleteMemberUser(String memberUser, String parentRole, boolean external)
	{
		return deleteMemberUser(memberUser,parentRole,external, APP_STRIPE_NAME);
	}



	/**
	 * Removes an enterprise user principal from the parent role, but only after the identity store
	 * confirms the user exists; a missing user or a failed lookup returns false without touching
	 * the policy store.
	 */
	public static boolean deleteMemberUser(String memberUser, String parentRole, boolean external, String appStripe)
	{
		Boolean success = Boolean.FALSE;
		final String prole=parentRole;
		final String muser=memberUser;
		final boolean externaluser=external;
		final String finalAppStripe = appStripe;
		try 
		{
			JpsContextFactory ctxFact=JpsContextFactory.getContextFactory();
			JpsContext ctx=ctxFact.getContext();
			final PolicyStore policyStore=ctx.getServiceInstance(PolicyStore.class);
			success = AccessController.doPrivileged(new PrivilegedAction<Boolean>() 
			{
				public Boolean run() 
				{
					Boolean retval=Boolean.FALSE;
					try
					{
						ApplicationPolicy emPolicy = policyStore.getApplicationPolicy(finalAppStripe);
						if (emPolicy != null)
						{
							// Reads ctx from the enclosing method, which works because ctx is
							// never reassigned there.
							IdentityStoreService idstore=ctx.getServiceInstance(IdentityStoreService.class);
							IdentityDirectory ids=idstore.getIdentityStore();	
							User user = null;
							try 
							{
								// An IDSException is logged and leaves user null, which the check
								// below reports as not found.
								user = ids.getUserManager().searchUser(muser, new ReadOptions());
							} catch (IDSException e) {
								logger.error("Error while searching for user "+muser+" due to "+e.toString());
							}															

							if(user!=null)
							{
								logger.debug("Found user "+user+" when searching for "+muser);
								// External names are lower-cased and the rest are upper-cased. A
								// user added as non-external was stored upper-cased, so removal
								// matches that.
								Principal pr=JpsPrincipalUtil.getEnterpriseUserPrincipal(externaluser?muser.toLowerCase():muser.toUpperCase());
								logger.debug("Found ent princ during deleteMember "+pr);
								emPolicy.removePrincipalFromAppRole(pr, prole);						
								logger.debug("Successfully deleted member user "+muser+" from "+prole);
								retval=Boolean.TRUE;
							}
							else
								logger.warn("Got null when searching for "+muser);
						}
						else
							logger.warn("Got NULL application policy for "+finalAppStripe+" application stripe");
					}
					catch(Exception e)
					{
						logger.error("Exception occurred while deleting member user "+muser+" from role "+prole+" in opss", e);
					}
					return retval;
				}
			});
		}
		catch(JpsException je)
		{
			logger.error("Exception occurred while deleting member user "+memberUser+" from role "+parentRole+" in opss", je);
		}
		return success.booleanValue();
	}




	/**
	 *Get a list of member roles for the given application role
	 * @param parentRole
	 * @return
	 */
	public static List<Principal> getMemberRoles(String parentRole)
	{
		// Returns the members of the parent role in the "emgc" stripe, or null when the stripe is
		// missing, the lookup fails, or the store returns null.
		final String prole=parentRole;
		List<Principal> approles=null;
		try {
			JpsContextFactory ctxFact=JpsContextFactory.getContextFactory();
			JpsContext ctx=ctxFact.getContext();
			final PolicyStore policyStore=ctx.getServiceInstance(PolicyStore.class);
			approles = (List) AccessController.doPrivileged(new PrivilegedAction(){
				public Object run() 
				{
					// This local shadows the outer approles; only the action's return value
					// reaches the outer variable.
					List<Principal> approles=null;
					try
					{
						ApplicationPolicy emPolicy = policyStore.getApplicationPolicy(APP_STRIPE_NAME);
						if (emPolicy != null)
						{

							approles=emPolicy.getAppRolesMembers(prole);
							if(approles!=null)
							{
								logger.debug("Found approles "+approles+" as members of "+ prole);
							}
							else
								logger.warn("Got empty list of members for "+prole);
						}
						else
							logger.warn("Got NULL application policy for "+APP_STRIPE_NAME+" application stripe");
					}
					catch(Exception e)
					{
						logger.error("Exception occurred while retrieving member roles  of role "+prole+" in opss",e);
					}			
					return approles;
				}
			});
		}
		catch(JpsException je)
		{
			logger.error("Exception occurred while retrieving member roles  of role "+parentRole+" in opss", je);
		}		
		return approles;
	}

	/**
	 * Reduces getAppRoles results to role names; null from the search stays null, and an empty
	 * search gives an empty list.
	 */
	public static List<String> getApplicationRoles(String rolename, RoleQueryComparator rqcomparator, PropertyName propname)
	{
		List<String> roles=null;
		List<AppRoleEntry> approles=getAppRoles(rolename, rqcomparator, propname);

		if(approles!=null)
		{
			roles=new ArrayList<String>();
			Iterator<AppRoleEntry> it=approles.iterator();
			while(it.hasNext())
			{
				AppRoleEntry entry=it.next();
				roles.add(entry.getName());
			}
			logger.debug("Fetched "+roles.size()+" application roles in app stripe "+APP_STRIPE_NAME+" from OPSS");
		}
		return roles;
	}

	/**
	 * Get application roles of the emgc application stripe
	 * @param rolename
	 * @param rqcomparator
	 * @param propname
	 * @return
	 */
	public static List<AppRoleEntry> getAppRoles(String rolename, RoleQueryComparator rqcomparator, PropertyName propname)
	{
		// Searches "emgc" app roles whose chosen property matches rolename; returns null when the
		// search or context lookup fails.
		List<AppRoleEntry> approles=null;
		List<StoreAppRoleSearchQuery> list = new ArrayList<StoreAppRoleSearchQuery>();
		// First condition: the application name must equal the "emgc" stripe exactly, keeping
		// results within that stripe.
		list.add(new StoreAppRoleSearchQuery(StoreAppRoleSearchQuery.SEARCH_PROPERTY.APPLICATION_NAME, false, ComparatorType.EQUALITY, APP_STRIPE_NAME, SearchQuery.MATCHER.EXACT));
		StoreAppRoleSearchQuery rq=null;
		SearchQuery.MATCHER sq=null;
		StoreAppRoleSearchQuery.SEARCH_PROPERTY sp=null;
		// Unlike the identity-store searches, ANY maps to the ANY matcher rather than to a missing
		// filter.
		switch(rqcomparator)
		{
		case ANY: 
			sq=SearchQuery.MATCHER.ANY;
			break;
		case BEGINS_WITH:
			sq=SearchQuery.MATCHER.BEGINS_WITH;
			break;
		case CONTAINED_IN: 
			sq=SearchQuery.MATCHER.CONTAINED_IN;
			break;
		case ENDS_WITH:
			sq=SearchQuery.MATCHER.ENDS_WITH;
			break;
		case EXACT:
			sq=SearchQuery.MATCHER.EXACT;
			break;
		default:
			sq=SearchQuery.MATCHER.ANY;
			break;
		}
		switch(propname)
		{
		case NAME:
			sp=StoreAppRoleSearchQuery.SEARCH_PROPERTY.NAME;
			break;
		case DISPLAYNAME:
			sp=StoreAppRoleSearchQuery.SEARCH_PROPERTY.DISPLAY_NAME;
			break;
		default:
			sp=StoreAppRoleSearchQuery.SEARCH_PROPERTY.NAME;
			break;
		}
		// Second condition: rolename matched on the chosen property with the chosen matcher; a
		// null comparator or property name makes the switches above throw NullPointerException,
		// which nothing here catches.
		list.add(new StoreAppRoleSearchQuery(sp, false, ComparatorType.EQUALITY, rolename, sq));
		// The two conditions are combined into the single query passed to getAppRoles below.
		final StoreAppRoleSearchQuery combinedQuery = new StoreAppRoleSearchQuery(list, false, false);

		try {
			JpsContextFactory ctxFact=JpsContextFactory.getContextFactory();
			JpsContext ctx=ctxFact.getContext();
			final PolicyStore policyStore=ctx.getServiceInstance(PolicyStore.class);
			approles = (List) AccessController.doPrivileged(new PrivilegedAction(){
				public Object run() 
				{
					List<AppRoleEntry> appRoles=null;
					try
					{
						appRoles = policyStore.getAppRoles(combinedQuery);
					}
					catch(Exception e)
					{
						logger.error("Exception occurred while retrieving app roles  from opss for "+APP_STRIPE_NAME,e);
					}			
					return appRoles;
				}
			});
		}
		catch(JpsException je)
		{
			logger.error("Exception occurred while retrieving app roles  from opss for "+APP_STRIPE_NAME, je);
		}		
		return approles;
	}


	/**
	 * To get all the application roles
	 * @return
	 */
	public static List<AppRoleEntry> getAppRoles()
	{
		List<AppRoleEntry> approles=null;
		// Returns every app role of the "emgc" stripe using only the application-name condition;
		// null on failure.
		final StoreAppRoleSearchQuery query = new StoreAppRoleSearchQuery(StoreAppRoleSearchQuery.SEARCH_PROPERTY.APPLICATION_NAME, false, ComparatorType.EQUALITY, APP_STRIPE_NAME, SearchQuery.MATCHER.EXACT);
		try {
			JpsContextFactory ctxFact=JpsContextFactory.getContextFactory();
			JpsContext ctx=ctxFact.getContext();
			final PolicyStore policyStore=ctx.getServiceInstance(PolicyStore.class);
			approles = (List) AccessController.doPrivileged(new PrivilegedAction(){
				public Object run() 
				{
					List<AppRoleEntry> appRoles=null;
					try
					{
						appRoles = policyStore.getAppRoles(query);
					}
					catch(Exception e)
					{
						logger.error("Exception occurred while retrieving app roles  from opss for "+APP_STRIPE_NAME,e);
					}			
					return appRoles;
				}
			});
		}
		catch(JpsException je)
		{
			logger.error("Exception occurred while retrieving app roles  from opss for "+APP_STRIPE_NAME, je);
		}		
		return approles;
	}






	/**
	 * Converts the roles granted to a principal in the "obi" stripe to names; an empty or null
	 * result both give null rather than an empty list.
	 */
	public static List<String> getGrantedApplicationBIPRoles(String princ, boolean external)
	{

		List<String> roles=null;
		List<JpsApplicationRole> approles=getGrantedAppRoles(princ, external, APP_STRIPE_NAME_BIP);

		if(approles!=null && approles.size()>0)
		{
			roles=new ArrayList<String>(approles.size());
			for (JpsApplicationRole role : approles)
			{
				roles.add(role.getName());
			}
			logger.debug("Fetched "+roles.size()+" application roles in app stripe "+APP_STRIPE_NAME_BIP+" from OPSS");
		}
		return roles;
	}





	/**
	 * Gets OPSS roles granted to the given application or enterprise role
	 * @param princ
	 * @param external
	 * @return
	 */
	public static List<JpsApplicationRole> getGrantedAppRoles(String princ, boolean external)
	{
		// Same as the three-argument form, against the "emgc" stripe.
		return getGrantedAppRoles(princ, external, APP_STRIPE_NAME);
	}


	/**
	 * Finds the app roles granted to an app role or enterprise role principal in the given stripe;
	 * null when nothing is found or any exception occurs.
	 */
	public static List<JpsApplicationRole> getGrantedAppRoles(String princ, boolean external, String appStripe)
	{
		List<JpsApplicationRole> approles=null;
		try {
			JpsContextFactory ctxFact=JpsContextFactory.getContextFactory();
			JpsContext ctx=ctxFact.getContext();
			final PolicyStore policyStore=ctx.getServiceInstance(PolicyStore.class);
			final String principal=princ;
			final boolean externalRole=external;
			final String finalAppStripe = appStripe;
			approles = (List) AccessController.doPrivileged(new PrivilegedAction(){
				public Object run() 
				{
					List<JpsApplicationRole> appRoles=null;
					try
					{
						ApplicationPolicy emPolicy = policyStore.getApplicationPolicy(finalAppStripe);
						Principal pr = null;
						// For an app role the principal of the first search hit is used; an empty
						// search result makes get(0) throw, which the catch below turns into null.
						if (!externalRole)
							pr = (emPolicy.searchAppRoles(principal) == null ? null : emPolicy.searchAppRoles(principal).get(0).getPrincipal());
						else
							pr = JpsPrincipalUtil.getEnterpriseRolePrincipal(principal);
						if (emPolicy != null)
						{
							// The stripe answers which of its app roles are granted to this
							// principal.
							appRoles = emPolicy.getGrantedAppRoles(pr);
							if(appRoles!=null)
							{
								logger.debug("Found "+appRoles.size()+" app roles "+appRoles+" granted to "+pr);
							}
							else
								logger.warn("Found no app role granted to "+pr);		
						}
						else
							logger.warn("Got NULL application policy for "+finalAppStripe+" application stripe");				
					}
					catch(Exception e)
					{
						logger.error("Exception occurred while retrieving granted app roles  from opss for principal "+principal,e);
					}			
					return appRoles;
				}
			});
		}
		catch(JpsException je)
		{
			logger.error("Exception occurred while retrieving granted app roles  from opss for principal "+princ, je);
		}		
		return approles;
	}



	/**
	 * Same as the two-argument form, against the "emgc" stripe.
	 */
	public static List<JpsApplicationRole> getGrantedAppRolesToUser(String princ)
	{
		return getGrantedAppRolesToUser(princ,APP_STRIPE_NAME);
	}




	/**
	 * Converts the roles granted to a user in the "obi" stripe to names; an empty or null result
	 * both give null.
	 */
	public static List<String> getGrantedApplicationBIPRolesToUser(String princ)
	{		
		List<String> roles=null;
		List<JpsApplicationRole> approles=getGrantedAppRolesToUser(princ,APP_STRIPE_NAME_BIP);

		if(approles!=null && approles.size()>0)
		{
			roles=new ArrayList<String>(approles.size());
			for (JpsApplicationRole role : approles)
			{
				roles.add(role.getName());
			}
			logger.debug("Fetched "+roles.size()+" application roles in app stripe "+APP_STRIPE_NAME_BIP+" from OPSS");
		}
		return roles;
	}




	/**
	 * Returns the app roles the stripe grants to the enterprise user principal built from the name
	 * as given, without case change; null when the stripe is missing or any lookup fails.
	 */
	public static List<JpsApplicationRole> getGrantedAppRolesToUser(String princ, String appStripe)
	{
		List<JpsApplicationRole> approles=null;
		try {
			JpsContextFactory ctxFact=JpsContextFactory.getContextFactory();
			JpsContext ctx=ctxFact.getContext();
			final PolicyStore policyStore=ctx.getServiceInstance(PolicyStore.class);
			final String muser=princ;
			final String mAppStripe = appStripe;
			approles = (List) AccessController.doPrivileged(new PrivilegedAction(){
				public Object run() 
				{
					List<JpsApplicationRole> appRoles=null;
					try
					{
						ApplicationPolicy emPolicy = policyStore.getApplicationPolicy(mAppStripe);
						IdentityStoreService idstore=ctx.getServiceInstance(IdentityStoreService.class);
						IdentityDirectory ids=idstore.getIdentityStore();	
						// The lookup's result is not used; a lookup that throws ends the action
						// through the generic catch with null.
						ids.getUserManager().searchUser(muser, new ReadOptions());
						if (emPolicy != null)
						{	
							appRoles = emPolicy.getGrantedAppRoles(JpsPrincipalUtil.getEnterpriseUserPrincipal(muser));
							if(appRoles!=null)
							{
								logger.debug("Found "+appRoles.size()+" app roles "+appRoles+" granted to "+JpsPrincipalUtil.getEnterpriseUserPrincipal(muser));
							}
							else
								logger.warn("Found no app role granted to "+JpsPrincipalUtil.getEnterpriseUserPrincipal(muser));	
						}
						else
							logger.warn("Got NULL application policy for "+mAppStripe+" application stripe");				
					}
					catch(PolicyObjectNotFoundException e)
					{
						// A missing stripe is logged as a warning rather than an error and returns
						// null.
						logger.warn("Application  "+mAppStripe+" does not exist");
					}
					catch(Exception e)
					{
						logger.error("Exception occurred while retrieving granted app roles  from opss for principal "+muser,e);
					}			
					return appRoles;
				}
			});
		}
		catch(JpsException je)
		{
			logger.error("Exception occurred while retrieving granted app roles  from opss for principal "+princ, je);
		}		
		return approles;
	}




	/**
	 *Get the application policies for the emgc policy stripe
	 * @return
	 */
	public static List<GrantEntry> getAppPolicies()
	{
		// Returns the grant entries reported by the policy store, or null on failure; the stripe
		// name appears only in the log text.
		List<GrantEntry> appPolicies=null;		
		try 
		{
			JpsContextFactory ctxFact=JpsContextFactory.getContextFactory();
			JpsContext ctx=ctxFact.getContext();
			final PolicyStore policyStore=ctx.getServiceInstance(PolicyStore.class);
			appPolicies = (List) AccessController.doPrivileged(new PrivilegedAction(){
				public Object run() 
				{
					List<GrantEntry> apppolicies=null;
					try
					{
						apppolicies = policyStore.getGrantEntries();
						logger.debug("Application policies from opss for"+APP_STRIPE_NAME+" are: \n"+apppolicies);							
					}
					catch(JpsException e)
					{
						logger.error("Exception occurred while retrieving app policies  from opss for "+APP_STRIPE_NAME,e);
					}			
					return apppolicies;
				}
			});

		}
		catch(JpsException je)
		{
			logger.error("Exception occurred while retrieving app policies  from opss for "+APP_STRIPE_NAME, je);
		}
		return appPolicies;
	}



	/**
	 *Get a list of GrantEntry objects containing the policies for the passed application role 
	 * @param appRole
	 * @return
	 */
	public static List<GrantEntry> getAppPoliciesForRole(String appRole)
	{
		// Returns the grants whose principal is the first app role matching the name in the "emgc"
		// stripe; null when the stripe is missing or a JpsException occurs.
		List<GrantEntry> appPolicies=null;		
		try 
		{
			JpsContextFactory ctxFact=JpsContextFactory.getContextFactory();
			JpsContext ctx=ctxFact.getContext();
			final PolicyStore policyStore=ctx.getServiceInstance(PolicyStore.class);
			final String appr=appRole;

			appPolicies = (List) AccessController.doPrivileged(new PrivilegedAction(){
				public Object run() 
				{
					List<GrantEntry> apppolicies=null;
					try
					{
						ApplicationPolicy emPolicy = policyStore.getApplicationPolicy(APP_STRIPE_NAME);
						if (emPolicy != null)
						{
							// An empty search result makes get(0) throw IndexOutOfBoundsException;
							// neither handler here catches it, so it reaches the caller.
							Principal myAdminPrincipal = (emPolicy.searchAppRoles(appr) == null ? null : ((AppRoleEntry)emPolicy.searchAppRoles(appr).get(0)).getPrincipal());
							// Grants are matched on the exact principal, not on the role name.
							GrantSearchQuery q1 = new GrantSearchQuery(GrantSearchQuery.SEARCH_PROPERTY.PRINCIPAL, false, ComparatorType.EQUALITY, myAdminPrincipal, SearchQuery.MATCHER.EXACT);	
							GrantManager gm = (GrantManager)emPolicy.getEntityManager(GrantManager.class);
							apppolicies = gm.getGrants(q1) ;
							logger.debug("Policies found for app role: "+appr+" are \n"+apppolicies);							
						}
					}
					catch(JpsException e)
					{
						logger.error("Exception occurred while retrieving app policies  from opss for "+appr,e);
					}			
					return apppolicies;
				}
			});

		}
		catch(JpsException je)
		{
			logger.error("Exception occurred while retrieving app policies  from opss for "+appRole, je);
		}
		return appPolicies;
	}




	/**
	 *Get a list of GrantEntry objects containing the policies for the passed user
	 * @param user
	 * @return
	 */
	public static List<GrantEntry> getAppPoliciesForUser(String user)
	{
		// Returns the grants of the enterprise user principal for the name, provided the identity
		// store finds the user; null otherwise or on failure.
		List<GrantEntry> appPolicies=null;		
		try 
		{
			JpsContextFactory ctxFact=JpsContextFactory.getContextFactory();
			JpsContext ctx=ctxFact.getContext();
			final PolicyStore policyStore=ctx.getServiceInstance(PolicyStore.class);
			final String appr=user;

			appPolicies = (List) AccessController.doPrivileged(new PrivilegedAction(){
				public Object run() 
				{
					List<GrantEntry> apppolicies=null;
					try
					{
						ApplicationPolicy emPolicy = policyStore.getApplicationPolicy(APP_STRIPE_NAME);
						if (emPolicy != null)
						{

							IdentityStoreService idstore=ctx.getServiceInstance(IdentityStoreService.class);
							IdentityDirectory ids=idstore.getIdentityStore();	
							User user = null;
							try 
							{
								// An IDSException from this lookup is logged by the inner catch
								// and returns null without querying grants.
								user = ids.getUserManager().searchUser(appr, new ReadOptions());
								if(user!=null)
								{
									GrantSearchQuery q1 = new GrantSearchQuery(GrantSearchQuery.SEARCH_PROPERTY.PRINCIPAL, false, ComparatorType.EQUALITY, JpsPrincipalUtil.getEnterpriseUserPrincipal(appr), SearchQuery.MATCHER.EXACT);	
									GrantManager gm = (GrantManager)emPolicy.getEntityManager(GrantManager.class);
									apppolicies = gm.getGrants(q1) ;
									logger.debug("Policies found for app user: "+appr+" are \n"+apppolicies);
								}
								else
									logger.warn("No user found in identity store for "+appr);
							} 
							catch (IDSException e) 
							{
								logger.error("Error searching Identity store for user "+appr+" while retrieving policies due to "+e.toString());

							}							
						}

					}
					catch(JpsException e)
					{
						logger.error("Exception occurred while retrieving app policies  from opss for user "+appr,e);
					}			
					return apppolicies;
				}
			});

		}
		catch(JpsException je)
		{
			logger.error("Exception occurred while retrieving app policies  from opss for user "+user, je);
		}
		return appPolicies;
	}





	/**
	 * Grant specified set of permissions to the given set of principals
	 * @param princs
	 * @param perms
	 * @return
	 */
	public static boolean grantPolicy(String[] princs, Permission[] perms)
	{
		// Same as the three-argument form, against the "emgc" stripe.
		return grantPolicy(princs, perms,APP_STRIPE_NAME);
	}





	/**
	 * Grants all permissions to every name it can resolve in one call; true on success or when the
	 * grant already exists, false when no name resolves or a JpsException occurs.
	 */
	public static boolean grantPolicy(String[] princs, Permission[] perms, String appstripe)
	{
		Boolean success = Boolean.FALSE;		
		try 
		{
			JpsContextFactory ctxFact=JpsContextFactory.getContextFactory();
			JpsContext ctx=ctxFact.getContext();
			final PolicyStore policyStore=ctx.getServiceInstance(PolicyStore.class);
			final String[] princlist=princs;
			final Permission[] permSet=perms;
			final String appStripe=appstripe;
			success = (Boolean) AccessController.doPrivileged
					(new PrivilegedAction()
					{
						public Object run() 
						{
							Boolean retval=Boolean.FALSE;
							try
							{
								ApplicationPolicy emPolicy = policyStore.getApplicationPolicy(appStripe);        					
								if (emPolicy != null)
								{  
									// resolve each name to an app role, falling back to an identity store user
									ArrayList<Principal> plist=new ArrayList<Principal>();
									// Names resolving to neither an app role nor an identity-store
									// user are skipped with a warning, so the grant proceeds for
									// the rest.
									for (String princ:princlist)
									{									
										// An app role match takes precedence: a name that is both
										// an app role and a user is granted as the role; an empty
										// search result makes get(0) throw, which escapes the
										// JpsException catch and reaches the caller.
										Principal principal = (emPolicy.searchAppRoles(princ) == null ? null : emPolicy.searchAppRoles(princ).get(0).getPrincipal());
										if(principal==null)
										{
											logger.warn("No role found in policy store for "+princ+",searching for users in identity store");
											IdentityStoreService idstore=ctx.getServiceInstance(IdentityStoreService.class);
											IdentityDirectory ids=idstore.getIdentityStore();	
											User user = null;
											try 
											{
												user = ids.getUserManager().searchUser(princ, new ReadOptions());
												if(user!=null)
													plist.add(JpsPrincipalUtil.getEnterpriseUserPrincipal(princ));
												else
													logger.warn("No user found in identity store for "+princ);
											} 
											catch (IDSException e) 
											{
												logger.error("Error searching Identity store for user "+princ+" while granting policy to the prinicpal due to "+e.toString());
											}	
										}
										else
											plist.add(principal);
									}
									// Example: for {"R1","u1","x"}, where R1 is an app role, u1 a
									// user and x neither, the grant covers two principals and
									// returns true.
									Principal[] parray=new Principal[plist.size()];
									if(parray.length>0)
									{
										emPolicy.grant(plist.toArray(parray), null, permSet);
										logger.debug("Successfully granted permission " + Arrays.toString(permSet) + " to principal "+plist);
										retval=Boolean.TRUE;
									}
									else
										logger.warn("Found no principals to grant policies..");
								}
							}
							catch(JpsException e)
							{
								// An existing grant counts as success, so repeating a grant
								// returns true.
								if (e instanceof PolicyObjectAlreadyExistsException)
								{
									logger.warn("Some perms already granted to princ");
									retval=Boolean.TRUE;
								}
								else
									logger.error("Exception occurred while granting policies  to principal "+princlist,e);
							}							
							return retval;		        								        							
						}
					});

		}
		catch(JpsException je)
		{
			logger.error("Exception occurred while granting policies  to principal "+princs, je);
		}
		return success.booleanValue();

	}



	/**
	 * Revoke specified set of permissions from the given set of principals
	 * @param princs
	 * @param perms
	 * @return
	 */
	public static boolean revokePolicy(String[] princs, Permission[] perms) 
	{
		// Same resolution as grantPolicy but always in the "emgc" stripe, revoking instead of
		// granting; true on success or when no matching grant exists.
		Boolean success = Boolean.FALSE;		
		try 
		{
			JpsContextFactory ctxFact=JpsContextFactory.getContextFactory();
			JpsContext ctx=ctxFact.getContext();
			final PolicyStore policyStore=ctx.getServiceInstance(PolicyStore.class);
			final String[] princlist=princs;
			final Permission[] permSet=perms;
			success = (Boolean) AccessController.doPrivileged(
					new PrivilegedAction()
					{
						public Object run() 
						{
							Boolean retval=Boolean.FALSE;
							try
							{
								// This form takes no stripe argument, so grants made through
								// grantPolicy in another stripe are not reached.
								ApplicationPolicy emPolicy = policyStore.getApplicationPolicy(APP_STRIPE_NAME);        					
								if (emPolicy != null)
								{
									ArrayList<Principal> plist=new ArrayList<Principal>();
									for (String princ:princlist)
									{									
										Principal principal = (emPolicy.searchAppRoles(princ) == null ? null : emPolicy.searchAppRoles(princ).get(0).getPrincipal());
										if(principal==null)
										{
											logger.warn("No role found in policy store for "+princ+",searching for users in identity store");
											IdentityStoreService idstore=ctx.getServiceInstance(IdentityStoreService.class);
											IdentityDirectory ids=idstore.getIdentityStore();	
											User user = null;
											try 
											{
												user = ids.getUserManager().searchUser(princ, new ReadOptions());
												if(user!=null)
													plist.add(JpsPrincipalUtil.getEnterpriseUserPrincipal(princ));
												else
													logger.warn("No user found in identity store for "+princ);
											} 
											catch (IDSException e) 
											{
												logger.error("Error searching Identity store for user "+princ+" while revoking policy to the prinicpal due to "+e.toString());
											}	
										}
										else
											plist.add(principal);
									}
									Principal[] parray=new Principal[plist.size()];
									if(parray.length>0)
									{
										emPolicy.revoke(plist.toArray(parray), null, permSet);
										logger.debug("Successfully revoked permission " +permSet+" from principal "+ plist);
										retval=Boolean.TRUE;
									}
									else
										logger.warn("Found no principals to revoke policies..");
								}
							}
							catch(JpsException e)
							{
								// A missing grant counts as success, so revoking twice returns
								// true.
								if(e instanceof PolicyObjectNotFoundException)
								{
									logger.warn("Found no grant policy for principal "+Arrays.toString(princlist));
									retval=Boolean.TRUE;
								}
								else
									logger.error("Exception occurred while revoking policies  from principal "+Arrays.toString(princlist),e);
							}
							return retval;        								        							
						}
					});

		}
		catch(JpsException je)
		{
			logger.error("Exception occurred while revoking policies  from principal "+princs, je);
		}
		return success.booleanValue();

	}

	/**
	 * Revoke all the OPSS privilege grants from the given principal
	 * @param princ
	 * @return
	 */
	public static boolean revokeAllOPSSPolicies(String princ)
	{
		// Revokes, in one call, a ResourcePermission for each OPSS_PRIVS entry from the given
		// principal; an empty map returns true without calling the store.
		boolean success=true;
		ArrayList<Permission> perms=new ArrayList<Permission>();		
		Set<String> keys = OPSS_PRIVS.keySet();		
		for(String key : keys)
		{
			String s=OPSS_PRIVS.get(key);
			String[] resinst=s.split(",");
			// Type and instance come from the split value and the action is the privilege name, so
			// "BTM_USER" gives a permission on E2EMonitorResourceType / anye2eresourceinst with
			// action BTM_USER.
			Permission perm = new ResourcePermission(resinst[0],resinst[1],key);
			perms.add(perm);
		}
		// The principal name is resolved by revokePolicy as an app role first, then as a user.
		if(perms.size()>0)
			success=revokePolicy(new String[]{princ},perms.toArray(new Permission[perms.size()]));

		return success;
	}

	/**
	 * Checks the current subject and operation against access policy in OPSS
	 * @param resourceType
	 * @param resourceName
	 * @param actions: Ex:browse,filesystem
	 * @return
	 */
	public static boolean checkFunctionalPermission(String resourceType, String resourceName, String[] actions)
	{
		// The check runs against the subject bound to the current thread's access context.
		final Subject s =SubjectUtil.getCurrentSubject();
		logger.debug(Thread.currentThread().getName()+" tid: "+Thread.currentThread().getId()+" Current subject using SubjectUtil.getCurrentSubject() "+s);
		Boolean retval=Boolean.FALSE;
		final StringBuffer sb=new StringBuffer();
		// Joins the actions with commas: {"browse","filesystem"} becomes "browse,filesystem"; a
		// null array throws here, before any try block.
		for(int k=0;k<actions.length;k++)
		{
			sb.append(actions[k]);
			if(k<actions.length-1)
				sb.append(",");
		}
		// A single permission carries all actions, so every listed action must be granted for the
		// check to pass.
		final ResourcePermission resPerm=new ResourcePermission(resourceType,resourceName,sb.toString());
		logger.debug("Checking for permission "+resPerm);
		try {
			// doAsPrivileged with a null context evaluates the check against the subject's
			// principals alone, not the permissions of the calling code on the stack.
			retval =(Boolean) Subject.doAsPrivileged(s, 
					new PrivilegedAction()
			{
				public Object run() 
				{
					Boolean retval=Boolean.FALSE;
					try
					{						
						// Throws when the permission is not granted; both catches below turn that
						// into false.
						JpsAuth.checkPermission(resPerm);	
						logger.debug("CheckPermission passed for permission: "+resPerm);
						retval=Boolean.TRUE;
					}
					catch (AccessControlException ace)
					{
						logger.error("Accesscontrol Exception when accessing resource perm "+resPerm,ace);
					}
					catch (Exception e)
					{
						logger.error("JPS/PolcyStoreException when accessing resource perm "+resPerm,e);
					}
					return retval;
				}
			}
					, null);
		} catch (Exception e) 
		{
			logger.error("functional policy check failed for permission "+resPerm+" using subject "+s,e);
		}
		return retval;
	}


	/**
	 * Checks whether OPSSRoles is enabled
	 * @return
	 */
	public static boolean isOPSSEnabled()
	{
		// Defaults to enabled, so both an absent property and a failed lookup return true.
		Boolean prop=Boolean.TRUE;
		try
		{
			prop=ConfigManager.getInstance().getBooleanProperty(OPSS_FLAG,Boolean.TRUE);
		}
		catch(Exception e)
		{
			logger.error("Error while retrieving hidden property "+OPSS_FLAG,e);
		}	
		return prop.booleanValue();
	}



	/**
	 * Returns the static map itself, so a caller's changes are seen by isOPSSPriv and
	 * revokeAllOPSSPolicies.
	 */
	public static Map<String, String> getOPPSPrivsList()
	{
		return OPSS_PRIVS;
	}


	/**
	 * Check whether the passed privilege is part of the OPSS list
	 * @param privilege
	 * @return
	 */
	public static String isOPSSPriv(String privilege)
	{
		// Returns the "resourceType,resourceInstance" pair for a listed privilege, such as
		// "JVMDiagResourceType,anyjvmdiagresourceinst" for "AD4J_USER", and null for any name not
		// in OPSS_PRIVS.
		String resType=null;
		resType=OPSS_PRIVS.get(privilege);
		if(resType != null)
		{
			logger.debug("Found privilege "+privilege+" for resource type "+resType+" in the OPSS list");
		}
		return resType;
	}
}
