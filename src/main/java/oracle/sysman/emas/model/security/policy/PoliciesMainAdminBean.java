/*
 * Reads and revokes JPS policy grants by invoking operations on the application policy MBean or
 * the global policy MBean over the connection from getMasConn. Each public entry point resolves
 * the MBean ObjectName for the current target through JpsMXBeanUtil, then hands off to a private
 * or utility routine that turns the returned open-type CompositeData grants into Policy, Principal
 * or PermissionInfo objects. Revocations run inside begin/commit transaction calls, with a
 * rollback, a log entry and a localized EMSystemException when the call fails. The bundle used for
 * those messages and for role display names is loaded in initializeData, so that call has to come
 * before them. Static helpers split and rebuild "resourceType=...,resourceName=..." target
 * strings, so resource permissions can be shown in parts and revoked in their stored form.
 */
package oracle.sysman.emas.model.security.policy;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.JpsMXBeanUtil;
import oracle.sysman.emas.model.security.JpsOpenTypeUtil;
import oracle.sysman.emas.model.security.UserInfo;
import oracle.sysman.emas.model.security.UserRoleUtil;
import oracle.sysman.emas.model.security.WLSUtil;
import oracle.sysman.emas.model.security.policy.Policy.PolicyType;
import oracle.sysman.emas.model.security.policy.Principal.PrincipalType;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;

/**
 * This model holds all of the JPS Policy information
 * It is used for PolicyStore Admin listing/deleting composite data item
 */
public class PoliciesMainAdminBean extends EMJpsASObject {

    /**
     * One logger is shared by all instances and the static helpers; entering/exiting traces are
     * only built when the finer level is enabled, which avoids allocating the argument arrays
     * otherwise.
     */
    private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security",
            "oracle.sysman.emas.rsc.security.SecurityLogMsg");

    public static final String BEAN_NAME = "viewScope.emas_model_security_Policies";

    /**
     * Localized SecurityMsg strings for revoke/retrieve error messages and for the anonymous and
     * authenticated role display names; it stays null until initializeData runs.
     */
    private ResourceBundle bundle;

    @Override
    public void initializeData() {
        super.initializeData();
        // Loaded after the base initialization, so every later read of bundle in this class
        // depends on this method having run first.
        bundle = loadResourceBundle(SecurityMsg.class.getName());
    }

    /**
     * This is the "top-most" JPS Policy read procedure. It builds the policy filter, looks up the
     * application policy MBean and transfers on to the lower level read
     *
     * @param appCanonPath the canonical application path
     * @param appName the display name
     * @param permName Permission URL name
     * @param grantee the grantee of this permission
     * @param policyType the policy type
     * @param useAppStripe whether appStripeId is used instead of appCanonPath
     * @param appStripeId the application stripe id
     */
    public List<Policy> findApplicationPolicies(String appCanonPath, String appName,
            String permName, String grantee, String policyType,
            boolean useAppStripe, String appStripeId) {

        // Both branches fill the same filter slot, so with useAppStripe the raw stripe id stands
        // where the canonical path would; the private overload then skips parseSecureAppID for it.
        PolicyFilter pFil = null;

        if (useAppStripe) {
            pFil = new PolicyFilter(appStripeId, appName, permName, grantee, policyType);
        }
        else {
            pFil = new PolicyFilter(appCanonPath, appName, permName, grantee, policyType);
        }

        MBeanServerConnection mbconn = getMasConn();

        // A null result is not checked here; the private overload logs EM-01052 for it and returns
        // an empty list.
        ObjectName jpsAppPolObj = JpsMXBeanUtil.queryAppPolicyObjectName(mbconn, getTargetName(),
                getTargetType());

        return findApplicationPolicies(mbconn, jpsAppPolObj, pFil, useAppStripe);
    }

    /**
     *
     * @param mbconn MBeanServerConnection
     * @param jpsAppPolObj ObjectName for JpsAppPolicyBasedMXBean
     * @param appStripeName application stripe name
     * @param principal principal whose permissions are read
     */
    public static List<PermissionInfo> findPermissions(MBeanServerConnection mbconn, ObjectName jpsAppPolObj,
            String appStripeName, Principal principal) {

        // The returned list is never null: it is empty when the MBean name is null or nothing is
        // granted, and on an exception it holds whatever was converted before the failure.
        List<PermissionInfo> permissions = new ArrayList<PermissionInfo>();

        if (jpsAppPolObj != null) {

            try {

                // MBean operations accept only open types, so the principal is converted to
                // CompositeData; the signature strings below must match these argument types
                // exactly or the operation is not found.
                CompositeData portablePrin = JpsOpenTypeUtil.createPortablePrincipal(principal);

                CompositeData[] entObjs = (CompositeData[]) mbconn
                        .invoke(jpsAppPolObj, "getPermissions", new Object[] {
                                appStripeName, portablePrin },
                        new String[] { "java.lang.String", "javax.management.openmbean.CompositeData" });

                if (entObjs != null && entObjs.length > 0) {

                    for (int i = 0; i < entObjs.length; i++) {

                        PermissionInfo info = new PermissionInfo();

                        CompositeData thisObj = entObjs[i];

                        info.setTargetUrl((String) thisObj.get("target"));

                        info.setActions((String) thisObj.get("actions"));

                        // Null actions are normalized to an empty string so callers can compare
                        // and display actions without null checks.
                        if (info.getActions() == null)
                            info.setActions("");

                        info.setPermissionClass((String) thisObj.get("permissionClassName"));

                        // Targets in resource form are split into their parts, e.g.
                        // "resourceType=TaskFlow,resourceName=/a/b" gives type "TaskFlow" and
                        // target "/a/b"; only the text up to the next comma survives as the name.
                        if (isResourcePermission(info.getPermissionClass(), info.getTargetUrl())) {
                            info.setResourceType(getResourceType(info.getTargetUrl()));
                            info.setTargetUrl(getResourceName(info.getTargetUrl()));
                        }
                        else if (ResourceAdminBean
                                .isUsingResourceTypes(mbconn, jpsAppPolObj, appStripeName)) {
                            info.setTargetUrl(info.getTargetUrl());
                            info.setResourceType(null);
                        }

                        permissions.add(info);
                    }
                }
            }
            catch (Exception e) {
                // Failures are logged but not rethrown, unlike the other read paths that raise an
                // EMSystemException.
                s_log.severe("EM-01054", appStripeName, e);
            }
        }

        return permissions;
    }

    /**
     * Search for policy principals.
     *
     * @param appStripeName Application Name
     * @param principalName Principal
     * @param roleType RoleType
     * @param searchCriteria PolicyFilter.SearchType
     */
    public List<Principal> findPolicyPrincipals(String appStripeName, String principalName,
            Principal.PrincipalType roleType, PolicyFilter.SearchType searchCriteria) {

        // This filter carries the search string, principal type and search type that the private
        // overload compares against each grantee principal.
        PolicyFilter pFil = new PolicyFilter(appStripeName, principalName, roleType, searchCriteria);

        MBeanServerConnection mbconn = getMasConn();

        ObjectName objName = JpsMXBeanUtil.queryAppPolicyObjectName(mbconn, getTargetName(), getTargetType());

        // When the application policy MBean is not found, an empty list is returned without
        // invoking anything.
        if (objName != null) {
            return findPolicyPrincipals(mbconn, objName, pFil);
        }

        return new ArrayList<Principal>();
    }

    /**
     * Get all the JPS system policies matching the provided policy type, search type and grantee
     *
     * @param searchPolicyType PolicyType
     * @param searchType PolicyFilter.SearchType
     * @param grantee Grantee name
     */
    public List<Policy> findSystemPolicies(String searchPolicyType,
            PolicyFilter.SearchType searchType, String grantee) {
        //Open up a connection to the MBeanServer
        MBeanServerConnection mbconn = getMasConn();
        //Look up the global policy MBean
        ObjectName objName = JpsMXBeanUtil.queryGlobalPolicyObjectName(mbconn, getTargetName(),
                getTargetType());
        //Invoke retrieval of the system policies
        if (objName != null) {
            // Filtering by policy type, search type and grantee happens inside the utility; an
            // empty list means either no matches or no global policy MBean.
            return JpsMXBeanUtil.findSystemPolicies(mbconn, objName, searchPolicyType, searchType, grantee);
        }
        return new ArrayList<Policy>();
    }

    /**
     * Get the PermissionInfo objects (List) from the JPS global policy, based on the provided search value
     *
     * @param codebaseURL Codebase (URL, basically) used for the search
     */
    public List<PermissionInfo> findSystemPolicyDetails(String codebaseURL) {
        //Open up a connection to the MBeanServer
        MBeanServerConnection mbconn = getMasConn();
        //Look up the global policy MBean
        ObjectName objName = JpsMXBeanUtil.queryGlobalPolicyObjectName(mbconn, getTargetName(),
                getTargetType());

        // A null codebase yields an empty list without querying the MBean.
        if (objName != null && codebaseURL != null) {
            return JpsMXBeanUtil.findSystemPolicyInfo(mbconn, objName, codebaseURL);
        }
        return new ArrayList<PermissionInfo>();
    }

    /**
     * Get the PermissionInfo objects (List) from the JPS global policy, based on the provided search value
     *
     * @param principal Principal used for the search
     */
    public List<PermissionInfo> findPrincipalSystemPolicyDetails(String principal) {

        //Open up a connection to the MBeanServer
        MBeanServerConnection mbconn = getMasConn();
        //Look up the global policy MBean
        ObjectName objName = JpsMXBeanUtil.queryGlobalPolicyObjectName(mbconn, getTargetName(),
                getTargetType());

        // A null principal name yields an empty list without querying the MBean.
        if (objName != null && principal != null) {
            return JpsMXBeanUtil.findPrincipalSystemPolicyInfo(mbconn, objName, principal);
        }
        return new ArrayList<PermissionInfo>();
    }

    /**
     *
     * @param bGlobal Global
     * @param policies Policy
     */
    public void deletePolicies(boolean bGlobal, List<Policy> policies) {

        // A null list is a no-op; each policy is revoked in its own transaction, so if one
        // revocation raises, the loop stops and the earlier revocations stay committed.
        if (policies != null) {

            for (Policy pol : policies) {
                deletePolicy(bGlobal, pol);
            }
        }
    }

    /**
     *
     * @param bGlobal Global
     * @param pol Policy
     */
    public void deletePolicy(boolean bGlobal, Policy pol) throws EMSystemException {

        // The connection is fetched even when pol is null, in which case nothing else happens.
        MBeanServerConnection mbconn = getMasConn();

        if (pol != null) {

            // bGlobal selects the global MBean and revokeFromSystemPolicy; otherwise the
            // application MBean and revokeFromApplicationPolicy are used for the policy's stripe.
            if (bGlobal) {
                ObjectName objName = JpsMXBeanUtil.queryGlobalPolicyObjectName(mbconn,
                        getTargetName(), getTargetType());
                deleteSystemPolicy(mbconn, objName, pol);
            }
            else {
                ObjectName jpsAppPolObj = JpsMXBeanUtil.queryAppPolicyObjectName(mbconn,
                        getTargetName(), getTargetType());
                deleteAppPolicy(mbconn, jpsAppPolObj, pol);
            }
        }
    }

    /**
     * Revokes one application grant; a null pol or MBean name makes it a logged no-op apart from
     * the trace calls.
     */
    private void deleteAppPolicy(MBeanServerConnection masConn, ObjectName objName, Policy pol) {

        if (s_log.isFinerEnabled()) {
            s_log.entering(PoliciesMainAdminBean.class.getName(), "deleteAppPolicy", new Object[] {
                    masConn, objName, pol });
        }

        if (pol != null && objName != null) {

            // The stored stripe name is turned into the secure app id; if that application is not
            // configured, only a warning is logged and no revoke or error follows.
            String appSecureID = JpsMXBeanUtil.parseSecureAppID(pol.getAppStripeName());
            if (!JpsMXBeanUtil.existConfiguredAppName(masConn, objName, appSecureID)) {
                s_log.warning("EM-01053", new Object[] { pol.getAppStripeName() });
                return;
            }
            // Permissions split into type and name for display are recombined in place into their
            // stored target form before the grant CompositeData is built, so the revoke matches
            // the stored grant.
            updateResourceType(pol);
            // The operation takes an array of grants, so the single policy is wrapped in a
            // one-element array.
            CompositeData[] objGrants = new CompositeData[1];

            objGrants[0] = JpsOpenTypeUtil.constructOldPortableGrantCompositeData(pol);

            try {
                // The revoke sits between begin and commit; any exception, including one from
                // commit, triggers a rollback before the error is logged and raised.
                JpsMXBeanUtil.beginTransaction(masConn);

                masConn.invoke(objName, "revokeFromApplicationPolicy", new Object[] { appSecureID,
                        objGrants }, new String[] { "java.lang.String", "[Ljavax.management.openmbean.CompositeData;" });

                JpsMXBeanUtil.commitTransaction(masConn);
            }
            catch (Exception e) {
                JpsMXBeanUtil.rollbackTransaction(masConn);
                s_log.severe("EM-01057", pol.getAppStripeName(), e);
                // The message template is formatted with the stripe name, principal list and
                // permission list in that order.
                String msg = String.format(bundle.getString("ERROR_MSG_REVOKE_APP_POLICIES"), pol
                        .getAppStripeName(), pol.getPrincipalList(), pol.getPermissionList());

                throwsEMSystemException(msg, e);
            }
        }

        if (s_log.isFinerEnabled()) {
            s_log.exiting(PoliciesMainAdminBean.class.getName(), "deleteAppPolicy");
        }
    }

    /**
     * Same flow as deleteAppPolicy but against the global policy: there is no
     * configured-application check and no resource-type rewrite, and the revoke takes only the
     * grant array.
     */
    private void deleteSystemPolicy(MBeanServerConnection masConn, ObjectName objName, Policy pol)
            throws EMSystemException {

        if (s_log.isFinerEnabled()) {
            s_log.entering(PoliciesMainAdminBean.class.getName(), "deleteSystemPolicy", new Object[] {
                    masConn, objName, pol });
        }

        if (pol != null && objName != null) {

            CompositeData[] objGrants = new CompositeData[1];
            objGrants[0] = JpsOpenTypeUtil.constructOldPortableGrantCompositeData(pol);

            try {
                JpsMXBeanUtil.beginTransaction(masConn);

                masConn.invoke(objName, "revokeFromSystemPolicy", new Object[] { objGrants },
                        new String[] { "[Ljavax.management.openmbean.CompositeData;" });

                JpsMXBeanUtil.commitTransaction(masConn);
            }
            catch (Exception e) {
                JpsMXBeanUtil.rollbackTransaction(masConn);
                s_log.severe("EM-01058", e);
                // The system error message uses the codebase in place of the stripe name as its
                // first argument.
                String msg = String.format(bundle.getString("ERROR_MSG_REVOKE_SYSTEM_POLICIES"), pol
                        .getCodebase(), pol.getPrincipalList(), pol.getPermissionList());

                throwsEMSystemException(msg, e);
            }
        }

        if (s_log.isFinerEnabled()) {
            s_log.exiting(PoliciesMainAdminBean.class.getName(), "deleteSystemPolicy");
        }

    }

    /**
     * Walks every principal of every grant in the stripe's application policy and collects
     * distinct principals whose mapped type and name match the filter, then enriches each with a
     * display name and description from the matching source.
     */
    private List<Principal> findPolicyPrincipals(MBeanServerConnection mbconn, ObjectName jpsAppPolObj,
            PolicyFilter filter) {

        List<Principal> policyPrincipals = new ArrayList<Principal>();

        try {

            if (jpsAppPolObj == null) {
                s_log.severe("EM-01052", new Object[0]);
                return policyPrincipals;
            }

            String appSecureID = null;

            // The stripe id is used exactly as given here; it does not go through
            // parseSecureAppID.
            appSecureID = filter.getAppStripeID();

            CompositeData objPolicy = (CompositeData) mbconn.invoke(jpsAppPolObj,
                    "getApplicationPolicy", new Object[] { appSecureID },
                    new String[] { "java.lang.String" });

            CompositeData[] objGrants = (CompositeData[]) objPolicy.get("grants");

            for (CompositeData objGrant : objGrants) {

                CompositeData objGrantee = (CompositeData) objGrant.get("grantee");

                if (objGrantee != null) {

                    CompositeData[] objPrins = (CompositeData[]) objGrantee.get("principals");

                    for (CompositeData op : objPrins) {

                        String name = null;
                        PrincipalType pType;

                        name = (String) op.get("principalName");

                        String prinType = (String) op.get("type");
                        String prinClass = (String) op.get("principalClazName");

                        String filterPrinType = null;
                        // The filter type defaults to APP_ROLE and only the WLS user/group
                        // mappings change it; an anonymous or authenticated role therefore matches
                        // only when the filter asks for APP_ROLE.
                        filterPrinType = PrincipalType.APP_ROLE.name();

                        // CUSTOM principals are classified by their implementation class name; any
                        // class not listed stays CUSTOM, and no branch below adds CUSTOM
                        // principals.
                        if (prinType.equals(PrincipalType.CUSTOM.name())) {
                            if ("weblogic.security.principal.WLSUserImpl".equals(prinClass)) {
                                pType = PrincipalType.WLS_USER;
                                filterPrinType = PrincipalType.WLS_USER.name();
                            }
                            else if ("weblogic.security.principal.WLSGroupImpl".equals(prinClass)) {
                                pType = PrincipalType.WLS_GROUP;
                                filterPrinType = PrincipalType.WLS_GROUP.name();
                            }
                            else if ("oracle.security.jps.internal.core.principals.JpsAuthenticatedRoleImpl"
                                    .equals(prinClass)) {
                                pType = PrincipalType.AUTHENTICATED_ROLE;
                            }
                            else if ("oracle.security.jps.internal.core.principals.JpsAnonymousRoleImpl"
                                    .equals(prinClass)) {
                                pType = PrincipalType.ANONYMOUS_ROLE;
                            }else{
                                pType = PrincipalType.CUSTOM;
                            }
                        }
                        else if (prinType.equals(PrincipalType.ENT_ROLE.name())) {
                            pType = PrincipalType.WLS_GROUP;
                            filterPrinType = PrincipalType.WLS_GROUP.name();
                        }
                        else if (prinType.equals(PrincipalType.ENT_USER.name())) {
                            pType = PrincipalType.WLS_USER;
                            filterPrinType = PrincipalType.WLS_USER.name();
                        }
                        else {
                            // Any other type string must be a PrincipalType constant; an unknown
                            // value raises IllegalArgumentException, which ends in the catch block
                            // below.
                            pType = PrincipalType.valueOf(prinType);
                        }

                        // Duplicates are detected by name plus mapped type against the principals
                        // already added, so a principal granted in several grants appears once.
                        if (findPrincipal(policyPrincipals, name, pType.name()) == false) {

                            Principal pr = new Principal(pType.name(), "", name);

                            pr.setSearchString(filter.getPrincipal());

                            pr.setSearchType(filter.searchType.name());

                            pr.setPrincipalClassName(prinClass);
                            pr.setAppStripeName(appSecureID);

                            // Only principals whose mapped filter type equals the requested type
                            // are considered, and each branch also requires the name to match the
                            // search keyword under the filter's search type.
                            if (filterPrinType != null && filterPrinType.equals(filter.getPrincipalType().name())) {

                                if (pType.name().equals(PrincipalType.APP_ROLE.name())
                                        && JpsOpenTypeUtil.searchKeyword(name, filter.searchType.name(),
                                                filter.getPrincipal())) {

                                    // Each matching application role costs one more MBean call to
                                    // fetch its display name and description; a null answer still
                                    // adds the role without them.
                                    CompositeData objAppRole = (CompositeData) mbconn.invoke(jpsAppPolObj,
                                            "getApplicationRole", new Object[] { appSecureID, name },
                                            new String[] { "java.lang.String", "java.lang.String" });

                                    if (objAppRole != null) {
                                        pr.setDisplayName((String) objAppRole.get("displayName"));
                                        pr.setDescription((String) objAppRole.get("description"));
                                    }

                                    policyPrincipals.add(pr);
                                }
                                else if ((pType.name().equals(PrincipalType.WLS_GROUP.name()) || pType.name()
                                        .equals(PrincipalType.ENT_ROLE.name()))
                                        && JpsOpenTypeUtil.searchKeyword(name, filter.searchType.name(),
                                                filter.getPrincipal())) {

                                	UserInfo gInfo = null;

                                	// In a WebLogic context, group details come from the domain's
                                	// JPS MBean; otherwise they come from UserRoleUtil.
                                	if (JpsOpenTypeUtil.isWebLogicContext(getTargetName(), getTargetType())) {
                                		String domainName = JpsOpenTypeUtil.getDomainName(getTargetName(), getTargetType());
                                		gInfo = WLSUtil.fetchWLSGroupInfo(mbconn, WLSUtil.getJPSDomainObjectName(domainName), name);
                                	}
                                	else {
                                		gInfo = UserRoleUtil.fetchGroupInfo(name);
                                	}

                                    // Groups are added only when their details are found, while
                                    // users below are added even if the lookup returns null.
                                    if (gInfo != null) {
                                        pr.setDisplayName(gInfo.getDisplayName());
                                        pr.setDescription(gInfo.getDescription());

                                        policyPrincipals.add(pr);
                                    }
                                }
                                else if ((pType.name().equals(PrincipalType.WLS_USER.name()) || pType.name()
                                        .equals(PrincipalType.ENT_USER.name()))
                                        && JpsOpenTypeUtil.searchKeyword(name, filter.searchType.name(),
                                                filter.getPrincipal())) {

                                    UserInfo uInfo = null;

                                    if (JpsOpenTypeUtil.isWebLogicContext(getTargetName(), getTargetType())) {
                                    	String domainName = JpsOpenTypeUtil.getDomainName(getTargetName(), getTargetType());
                                        uInfo = WLSUtil.fetchWLSUserInfo(mbconn, WLSUtil.getJPSDomainObjectName(domainName), name);
                                    }
                                    else {
                                        uInfo = UserRoleUtil.fetchUserInfo(name);
                                    }
                                    if (uInfo != null) {
                                        pr.setDisplayName(uInfo.getDisplayName());
                                        pr.setDescription(uInfo.getDescription());
                                    }

                                    policyPrincipals.add(pr);
                                }
                                else if ((pType.name().equals(PrincipalType.ANONYMOUS_ROLE.name()))
                                        && JpsOpenTypeUtil.searchKeyword(name, filter.searchType.name(),
                                                filter.getPrincipal())) {
                                	// Anonymous and authenticated roles take a fixed localized
                                	// display name instead of a lookup.
                                	pr.setDisplayName(bundle.getString("ANONYMOUS_ROLE"));

                                	policyPrincipals.add(pr);
                                }
                                else if ((pType.name().equals(PrincipalType.AUTHENTICATED_ROLE.name()))
                                        && JpsOpenTypeUtil.searchKeyword(name, filter.searchType.name(),
                                                filter.getPrincipal())) {
                                	pr.setDisplayName(bundle.getString("AUTHENTICATED_ROLE"));

                                	policyPrincipals.add(pr);
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // Any failure, including a null policy or an unknown principal type, is logged against
            // the stripe id and raised as a localized retrieve error.
            s_log.severe("EM-01054", filter.getAppStripeID(), e);
            String msg = bundle.getString("ERROR_MSG_RETRIEVE_APP_POLICIES");

            throwsEMSystemException(msg, e);
        }
        return policyPrincipals;
    }

    /**
     * Find the input Principal (name and type) within our List of Principals we have retrieved
     *
     * @param policyPrincipals
     * @param name
     * @param type
     */
    private boolean findPrincipal(List<Principal> policyPrincipals, String name, String type) {

        // Linear scan comparing name and type string; a null search name never matches, and an
        // entry with a null name is skipped.
        if (policyPrincipals.size() == 0)
            return false;
        for (Principal policyPrincipal : policyPrincipals) {
            if (policyPrincipal.getPrincipalName() != null
                    && policyPrincipal.getPrincipalName().equals(name)
                    && policyPrincipal.getPrincipalType().equals(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This wraps the high level JPS Policy retrieval into a format the EM UI can handle
     *
     * @param mbconn MBeanServerConnection
     * @param jpsAppPolObj ObjectName of the application policy MBean
     * @param filter PolicyFilter
     * @param useAppStripe whether the filter holds the application stripe id as is
     */
    private List<Policy> findApplicationPolicies(MBeanServerConnection mbconn, ObjectName jpsAppPolObj,
            PolicyFilter filter, boolean useAppStripe) {

        // Converts each grant of the stripe's application policy into a Policy and keeps it only
        // if at least one principal and at least one permission pass the filter, and if its policy
        // type fits the requested one.
        if (s_log.isFinerEnabled()) {
            s_log.entering(PoliciesMainAdminBean.class.getName(), "findApplicationPolicies", new Object[] {
                    mbconn, jpsAppPolObj, filter });
        }

        List<Policy> results = new ArrayList<Policy>();

        try {

            if (jpsAppPolObj == null) {
                s_log.severe("EM-01052", new Object[0]);
                return results;
            }

            String appSecureID = null;

            // Without useAppStripe the filter holds a canonical path, which is turned into the
            // secure app id; with it, the stripe id is used unchanged.
            if (!useAppStripe) {
                appSecureID = JpsMXBeanUtil.parseSecureAppID(filter.getAppStripeID());
            }
            else {
                appSecureID = filter.getAppStripeID();
            }

            // An unconfigured application is not an error: a warning is logged and an empty list
            // returned.
            if (!JpsMXBeanUtil.existConfiguredAppName(mbconn, jpsAppPolObj, appSecureID)) {
                s_log.warning("EM-01053", new Object[] { appSecureID });
                return results;
            }

            CompositeData objPolicy = (CompositeData) mbconn.invoke(jpsAppPolObj,
                    "getApplicationPolicy", new Object[] { appSecureID },
                    new String[] { "java.lang.String" });

            if (objPolicy != null) {

                // Grants within CompositeData
                CompositeData[] objGrants = (CompositeData[]) objPolicy.get("grants");

                for (CompositeData objGrant : objGrants) {

                    Policy pol = new Policy();
                    boolean bPrincipalFiltered = false;
                    boolean bPermFiltered = false;

                    CompositeData objGrantee = (CompositeData) objGrant.get("grantee");

                    if (objGrantee != null) {

                        CompositeData objCodeSrc = (CompositeData) objGrantee.get("codeSource");

                        // A missing codeSource gives "". A codebase other than "" or "*" marks the
                        // grant CODEBASE; otherwise, when the filter asks for CODEBASE, the grant
                        // is skipped here.
                        pol.setCodebase(objCodeSrc != null ? (String) objCodeSrc.get("url") : "");
                        if (!pol.getCodebase().equals("") && !pol.getCodebase().equals("*")) {
                            pol.setPolicyType(PolicyType.CODEBASE);
                        }
                        else {
                            if (filter.getPolicyType().equals(PolicyType.CODEBASE)) {
                                continue;
                            }
                        }

                        CompositeData[] objPrins = (CompositeData[]) objGrantee
                                .get("principals");

                        // Each principal sets the policy type again, so the type derived from the
                        // last principal overrides an earlier CODEBASE marking.
                        for (CompositeData op : objPrins) {
                            PrincipalType pType;

                            //Get details of principal: its type and classname
                            String prinType = (String) op.get("type");
                            String prinClass = (String) op.get("principalClazName");

                            // Same class-name mapping as the principal search, but ENT_ROLE and
                            // ENT_USER are kept as they are and passed to valueOf.
                            if (prinType.equals(PrincipalType.CUSTOM.name())) {
                                if ("weblogic.security.principal.WLSUserImpl".equals(prinClass)) {
                                    pType = PrincipalType.WLS_USER;
                                }
                                else if ("weblogic.security.principal.WLSGroupImpl".equals(prinClass)) {
                                    pType = PrincipalType.WLS_GROUP;
                                }
                                else if ("oracle.security.jps.internal.core.principals.JpsAuthenticatedRoleImpl"
                                        .equals(prinClass)) {
                                    pType = PrincipalType.AUTHENTICATED_ROLE;
                                }
                                else if ("oracle.security.jps.internal.core.principals.JpsAnonymousRoleImpl"
                                        .equals(prinClass)) {
                                    pType = PrincipalType.ANONYMOUS_ROLE;
                                }
                                else{
                                    pType = PrincipalType.CUSTOM;
                                }
                                pol.setPolicyType(JpsMXBeanUtil.determinePolicyType(pType));
                            }
                            else {
                                pType = PrincipalType.valueOf(prinType);
                                pol.setPolicyType(JpsMXBeanUtil.determinePolicyType(pType));
                            }

                            Principal pr = new Principal(pType.name(), "", (String) op.get("principalName"));

                            pr.setPrincipalClassName(prinClass);
                            pol.addPrincipal(pr);
                            // The principal match is sticky: once any principal passes
                            // checkPrincipal, the rest are not checked.
                            if (!bPrincipalFiltered) {
                                bPrincipalFiltered = filter.checkPrincipal(pr.getPrincipalName());
                            }
                        }
                    }
                    else {
                        // A grant without a grantee has no principals, so the principal flag stays
                        // false and the grant is always dropped at the check below.
                        pol.setCodebase("");
                    }

                    // Permissions within CompositeData
                    CompositeData[] objPerms = (CompositeData[]) objGrant.get("permissions");

                    for (CompositeData op : objPerms) {

                        // Permissions the utility cannot convert come back null and are neither
                        // added nor counted toward the permission match.
                        PermissionInfo pi = JpsMXBeanUtil.generatePermissionInfo(op);
                        if (pi != null) {
                            pol.addPermissionInfo(pi);
                            if (!bPermFiltered) {
                                bPermFiltered = filter.checkPermission(pi.getPermissionClass());
                            }
                        }
                    }

                    // Both flags must be true; e.g. a grant whose principal matches but none of
                    // whose permission classes pass checkPermission is left out.
                    if (bPrincipalFiltered == false || bPermFiltered == false) {
                        continue;
                    }
                    pol.setDescription("");
                    pol.setAppName(filter.getAppName());
                    pol.setAppStripeName(filter.getAppStripeID());
                    // ALL keeps every grant that passed; any other filter type needs an exact
                    // match with the policy type derived above.
                    if (filter.getPolicyType() == PolicyType.ALL) {
                        results.add(pol);
                    }
                    else {
                        if (pol.getPolicyType().equals(filter.getPolicyType())) {
                            results.add(pol);
                        }
                    }
                }
            }
        }
        catch (Exception e) {

            // Errors are logged with the unparsed stripe id from the filter and raised as a
            // localized retrieve error.
            s_log.severe("EM-01054", filter.getAppStripeID(), e);
            String msg = bundle.getString("ERROR_MSG_RETRIEVE_APP_POLICIES");

            throwsEMSystemException(msg, e);
        }

        if (s_log.isFinerEnabled()) {
            s_log.exiting(PoliciesMainAdminBean.class.getName(), "findApplicationPolicies",
                    new Object[] { results });
        }

        return results;
    }

    public List<LabelValuePair> fetchApplicationNames() {

        // Note the argument order here: target type first, then target name.
        return JpsMXBeanUtil.fetchAllDeployedApplicationNames(getTargetType(), getTargetName());
    }

    /**
     * Takes the last "/" segment of the target name, e.g. "/farm/dom" gives "dom"; a name without
     * "/" is returned whole, a trailing "/" gives "", and a null name gives null.
     */
    private String getDomainName() {

        String wlsDomainName = null;

        if (getTargetName() != null) {
            int nIdx = getTargetName().lastIndexOf("/");
            if (nIdx < 0) {
                wlsDomainName = getTargetName();
            }
            else {
                wlsDomainName = getTargetName().substring(nIdx + 1);
            }
        }

        return wlsDomainName;
    }

    /**
     * Any failure while resolving the console address is swallowed and yields an empty string
     * rather than an exception.
     */
    public String getWLSConsoleURL() {

        MBeanServerConnection conn = getMasConn();

        String domainName = getDomainName();

        String url = "";

        try {
            url = WLSConsoleIntegration.getDomainHomeURL(conn, WLSUtil.getJPSDomainObjectName(domainName),
                    domainName);

        }
        catch (Exception e) {
            url = "";
        }

        return url;
    }

    /**
     * Each configured stripe name becomes both label and value of a pair; unlike the find methods,
     * exceptions from the attribute read propagate to the caller.
     */
    public List<LabelValuePair> searchApplicationStripes() throws Exception {

        List<LabelValuePair> allAppStripes = new ArrayList<LabelValuePair>();
        MBeanServerConnection masConn = getMasConn();

        ObjectName policyStoreObj = JpsMXBeanUtil.queryAppPolicyObjectName(masConn, getTargetName(),
                getTargetType());

        String[] allApps = (String[]) masConn.getAttribute(policyStoreObj, "ConfiguredApplications");

        if (allApps != null && allApps.length > 0) {

            for (int i = 0; i < allApps.length; i++) {

                LabelValuePair lv = new LabelValuePair();

                lv.setLabel(allApps[i]);
                lv.setValue(allApps[i]);

                allAppStripes.add(lv);
            }
        }

        return allAppStripes;
    }

    /**
     * Only the target text decides: any non-null permission class whose target contains
     * "resourceType=" counts, and a null in either argument gives false.
     */
    public static boolean isResourcePermission(String permClass, String resource) {
        boolean res = false;

        if (permClass == null || resource == null) {
            return res;
        }

        if (resource.contains("resourceType=")) {
            res = true;
        }

        return res;
    }

    /**
     * Returns what follows the first "=" in the first comma token, and only when a comma is
     * present: "resourceType=X,resourceName=Y" gives "X", while "resourceType=X" alone or a token
     * starting with "=" gives null.
     */
    public static String getResourceType(String target) {

        if (target == null) return null;

        String[] tokens = (target.split(","));
        if (tokens.length > 1) {
            int index = tokens[0].indexOf("=");
            if (index > 0) {
                return tokens[0].substring(index + 1, tokens[0].length());
            }
        }

        return null;
    }

    /**
     * Returns what follows the first "=" in the second comma token, so a name that itself contains
     * a comma is cut at that comma; with no comma the result is null.
     */
    public static String getResourceName(String target) {

        if (target == null) return null;

        String[] tokens = (target.split(","));

        if (tokens.length > 1) {
            int index = tokens[1].indexOf("=");
            if (index > 0) {
                return tokens[1].substring(index + 1, tokens[1].length());
            }
        }

        return null;
    }

    /**
     * Inverse of the split done when reading: each permission that carries a resource type gets
     * its combined target back, and the policy's own permission objects are changed in place.
     */
    private void updateResourceType(Policy pol) {

        if (pol.getPermissions() == null || pol.getPermissions().size() <= 0) {
            return;
        }

        for (int i = 0; i < pol.getPermissions().size(); i++) {

            PermissionInfo perm = pol.getPermissions().get(i);
            if (perm.getResourceType() != null) {
                perm.setTargetUrl(getTargetString(perm.getResourceType(), perm.getTargetUrl(), ","));
            }
        }
    }

    /**
     * Builds e.g. ("TaskFlow", "/a/b", ",") into "resourceType=TaskFlow,resourceName=/a/b", which
     * getResourceType and getResourceName split back when the name has no comma; a null type or
     * name gives null.
     */
    public static String getTargetString(String resourceType, String resourceName,
            String delimiter) {

        if (resourceType == null || resourceName == null) {
            return null;
        }

        StringBuffer buf = new StringBuffer();
        buf.append("resourceType=");
        buf.append(resourceType);
        buf.append(delimiter);
        buf.append("resourceName=");
        buf.append(resourceName);

        return buf.toString();
    }
}
