/*
 * Reads, edits and creates application roles of one application stripe by calling operations on
 * the application policy MBean over a server connection. Each public entry point resolves the
 * policy MBean name for the current target. It then either reads a role and its members into an
 * AppRoleInfo, or changes a role. Updates run inside a begin/commit/rollback transaction. Creation
 * is undone by removing the new role if adding members fails. Member principals are encoded with a
 * type string before being sent, and fetchAppRoleInfo decodes that string again, partly from the
 * principal class name. Error texts come from the bundle that initializeData loads, so
 * initializeData has to run before any other method.
 */
package oracle.sysman.emas.model.security;

import java.util.List;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.policy.Principal;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

public class EditAppRolesAdminBean extends EMJpsASObject
{
    // Bean name 
    public static final String BEAN_NAME       = "viewScope.emas_model_security_EditAppRole";

    /**
     * The logger is bound to the SecurityLogMsg bundle, so the "EM-0xxxx" codes passed to severe
     * are keys that are looked up in that bundle.
     */
    private static Logger      s_log           = Logger.getLogger("oracle.sysman.emas.security", "oracle.sysman.emas.rsc.security.SecurityLogMsg");

    /**
     * User-facing message bundle, loaded by initializeData. It stays null until then, and every
     * catch block below formats its error text from it.
     */
    private ResourceBundle     rsc;

    /**
     * Loads the SecurityMsg bundle into rsc. If that fails, the message for the failure comes from
     * the log bundle instead, because rsc cannot be used.
     */
    @Override
    public void initializeData()
    {
        try
        {
            rsc = loadResourceBundle(SecurityMsg.class.getName());
        }
        catch (Exception e)
        {
            s_log.severe("EM-01051", e);
            // The log bundle is loaded here only to get the text of the same EM-01051 code that
            // was just logged.
            ResourceBundle rb = loadResourceBundle(SecurityLogMsg.class.getName());
            throwsEMSystemException(rb.getString("EM-01051"), e);
        }
    }

    /**
     * Builds an AppRoleInfo for roleName in stripe appSecureID from the policy MBean, including
     * one Principal per member with a resolved type, display name and description. The result is
     * null when the policy MBean cannot be found or the role does not exist. Any exception is
     * logged and passed to throwsEMSystemException with the role and stripe in the message.
     * checkCyclicDependency reuses this method to inspect candidate member roles.
     */
    public AppRoleInfo fetchAppRoleInfo(String appSecureID, String roleName)
    {
        MBeanServerConnection masConn = getMasConn();

        ObjectName objName = null;
        AppRoleInfo result = null;
        try
        {
            // The policy MBean is found from the bean's target name and type. A null result means
            // there is no MBean to call, and the method then returns null after logging.
            objName = JpsMXBeanUtil.queryAppPolicyObjectName(masConn, getTargetName(), getTargetType());

            if (objName == null)
            {
                s_log.severe("EM-01052"); // "Fail to find WLS Security MBean for application security provider"
            }
            else
            {
                // get specified role here
                CompositeData objRole = (CompositeData) masConn.invoke(objName, "getApplicationRole",
                        new Object[] { appSecureID, roleName }, new String[] { "java.lang.String", "java.lang.String" });
                // The role's own name is read from the "principalName" item of the returned
                // composite, not taken from the roleName argument.
                if (objRole != null)
                {
                    result = new AppRoleInfo();
                    result.setAppSecureID(appSecureID);
                    String pName = (String) objRole.get("principalName");
                    result.setRoleName(pName);
                    result.setDescription((String) objRole.get("description"));
                    result.setDisplayName((String) objRole.get("displayName"));

                    // query for principals of that role here
                    CompositeData[] objMembers = (CompositeData[]) masConn.invoke(objName, "getMembersForApplicationRole",
                            new Object[] { appSecureID, objRole }, new String[] { "java.lang.String",
                                    "javax.management.openmbean.CompositeData" });

                    // Each member composite becomes a Principal. The loop assumes the member array
                    // is non-null whenever the role itself was found.
                    for (CompositeData objMem : objMembers)
                    {
                        Principal pr = new Principal();
                        pr.setPrincipalClassName((String) objMem.get("principalClazName"));
                        pr.setPrincipalName((String) objMem.get("principalName"));
                        String pType = (String) objMem.get("type");
                        // Members stored as CUSTOM are told apart by class name. For example, a
                        // member with type "CUSTOM" and class
                        // weblogic.security.principal.WLSGroupImpl becomes WLS_GROUP. An
                        // unrecognised class stays CUSTOM. Any other type string is passed through
                        // as given.
                        if (pType.equals("CUSTOM"))
                        {
                            if (pr.getPrincipalClassName().equals("weblogic.security.principal.WLSUserImpl"))
                                pr.setPrincipalType(Principal.PrincipalType.WLS_USER);
                            else if (pr.getPrincipalClassName().equals("weblogic.security.principal.WLSGroupImpl"))
                                pr.setPrincipalType(Principal.PrincipalType.WLS_GROUP);
                            else if (pr.getPrincipalClassName().equals("oracle.security.jps.internal.core.principals.JpsAnonymousRoleImpl"))
                                pr.setPrincipalType(Principal.PrincipalType.ANONYMOUS_ROLE);
                            else if (pr.getPrincipalClassName().equals("oracle.security.jps.internal.core.principals.JpsAuthenticatedRoleImpl"))
                                pr.setPrincipalType(Principal.PrincipalType.AUTHENTICATED_ROLE);
                            else
                                pr.setPrincipalType(Principal.PrincipalType.CUSTOM);
                        }
                        else
                            pr.setPrincipalType(pType);
                        // The switch fills in display data per type. Users and groups come from
                        // the identity store, app roles from a second getApplicationRole call, and
                        // anonymous and authenticated roles from localised labels. Types without a
                        // case keep only name and class.
                        switch (pr.getPrincipalType())
                        {
                            case ENT_USER:
                            case WLS_USER:
                                // lookup user info to find displayName/decsription
                                UserInfo uInfo = UserRoleUtil.fetchUserInfo((String) objMem.get("principalName"));
                                if (uInfo != null)
                                {
                                    pr.setDisplayName(uInfo.getDisplayName());
                                    pr.setDescription(uInfo.getDescription());
                                }
                                break;
                            case ENT_ROLE:
                            case WLS_GROUP:
                                // lookup group info to find displayName/decsription
                                UserInfo gInfo = UserRoleUtil.fetchGroupInfo((String) objMem.get("principalName"));
                                if (gInfo != null)
                                {
                                    pr.setDisplayName(gInfo.getDisplayName());
                                    pr.setDescription(gInfo.getDescription());
                                }
                                break;
                            // Custom principals get empty realm and stripe values rather than
                            // null.
                            case CUSTOM:
                                pr.setRealm("");
                                pr.setAppStripeName("");
                                break;
                            // The member's stripe is taken from its "appId" item, but its details
                            // are looked up in the stripe of the role being fetched (appSecureID).
                            case APP_ROLE:
                                pr.setAppStripeName((String) objMem.get("appId"));
                                CompositeData objAppRole = (CompositeData) masConn.invoke(objName, "getApplicationRole",
                                        new Object[] { appSecureID, (String) objMem.get("principalName") }, new String[] {
                                                "java.lang.String", "java.lang.String" });
                                if (objAppRole != null)
                                {
                                    pr.setDisplayName((String) objAppRole.get("displayName"));
                                    pr.setDescription((String) objAppRole.get("description"));
                                }
                                break;
                            case ANONYMOUS_ROLE:
                                pr.setDisplayName(rsc.getString("ANONYMOUS_ROLE"));
                                break;
                            case AUTHENTICATED_ROLE:
                                pr.setDisplayName(rsc.getString("AUTHENTICATED_ROLE"));
                                break;
                        }
                        result.addMember(pr);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any failure in the MBean calls or casts ends up here. The message names the role
            // first and the stripe second, which matches the argument order of the
            // ERROR_MSG_RETRIEVE_APPROLES format.
            s_log.severe("EM-01074");
            String msg = String.format(rsc.getString("ERROR_MSG_RETRIEVE_APPROLES"), roleName, appSecureID);
            throwsEMSystemException(msg, e);
        }
        // The guard avoids building the trace argument array when finer logging is off.
        if (s_log.isFinerEnabled())
        {
            s_log.exiting(this.getClass().getName(), "fetchAppRoleInfo", new Object[] { result });
        }
        return result;
    }

    /**
     * Public update entry. It resolves the policy MBean for the current target and applies name,
     * description and membership changes to roleName in the stripe selectedAppStripeId.
     * deletedRoles and addedRoles must be non-null, because their sizes are read directly.
     */
    public void updateAppRole(String roleName, String displayName, String desc, List<Principal> addedRoles, List<Principal> deletedRoles,
            boolean bUseAppStripe, String selectedAppStripeId) throws EMSystemException
    {
        MBeanServerConnection masConn = getMasConn();

        ObjectName objName = JpsMXBeanUtil.queryAppPolicyObjectName(masConn, getTargetName(), getTargetType());
        updateAppRole(masConn, objName, roleName, displayName, desc, addedRoles, deletedRoles, selectedAppStripeId);
    }

    /**
     * Applies every change for one role inside a single transaction. The order is: update display
     * name and description, remove deleted members, add new members, then commit. Any exception,
     * including "no changes" and cyclic dependency errors raised here, goes to the outer catch.
     * That catch rolls back and rethrows a message naming the role and stripe.
     */
    private void updateAppRole(MBeanServerConnection masConn, ObjectName objName, String roleName, String displayName, String desc,
            List<Principal> addedRoles, List<Principal> deletedRoles, String appSecureID) throws EMSystemException
    {
        // Becomes true when at least one MBean write is issued. It is false only if the text is
        // unchanged and both member lists are empty.
        boolean changed = false;
        CompositeData objAppRole = null;
        try
        {
            if (objName == null)
            {
                s_log.severe("EM-01052"); // "Fail to find WLS Security MBean for application security provider"
            }
            else
            {
                // find AppRole by name
                objAppRole = (CompositeData) masConn.invoke(objName, "getApplicationRole", new Object[] { appSecureID, roleName }, new String[] {
                        "java.lang.String", "java.lang.String" });

                // The transaction is begun only after the role is found. Because of that, the
                // outer catch rolls back only when objAppRole is non-null.
                if (objAppRole != null)
                {
                    // update role information
                    JpsMXBeanUtil.beginTransaction(masConn); // begin transaction
                    // set new display name and description
                    String oldDisplayName = (String) objAppRole.get("displayName");
                    String oldDesc = (String) objAppRole.get("description");

                    // Treat missing display names and descriptions as empty
                    if (oldDisplayName == null)
                        oldDisplayName = "";
                    if (oldDesc == null)
                        oldDesc = "";
                    if (desc == null)
                        desc = "";
                    if (displayName == null)
                        displayName = "";

                    try
                    {// Update application role information
                        // The role is updated only when the text differs after null normalisation.
                        // For example, stored display name "Admins" with a null description,
                        // compared with input "Admins" and null, gives "Admins"/"" on both sides,
                        // so no call is made and changed stays false.
                        if (!oldDisplayName.equals(displayName) || !oldDesc.equals(desc))
                        {
                            masConn.invoke(objName, "updateApplicationRole", new Object[] { appSecureID, roleName, desc, displayName },
                                    new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String" });
                            changed = true;// role changes found
                        }
                    }
                    catch (Exception e)
                    {
                        // A failed name or description update is logged and rethrown, so the
                        // outer handler rolls back the transaction and reports the failure.
                        s_log.severe("EM-01075", e);//Fails to update Application role information.
                        throw e;
                    }
                    // Deletions are sent before additions, all in one batch call, so a member
                    // listed in both lists ends up present.
                    int nDeleteMemberSize = deletedRoles.size();
                    if (nDeleteMemberSize > 0)
                    {
                        changed = true;// roles changed, members to be deleted
                        CompositeData[] objOldMems = new CompositeData[nDeleteMemberSize];
                        int i = 0;
                        for (Principal pr : deletedRoles)
                        {
                            String prinType = null;
                            // Users, groups, custom, anonymous and authenticated principals are
                            // all sent as CUSTOM, identified by their class name. Other types,
                            // such as APP_ROLE, are sent under their own enum name.
                            // fetchAppRoleInfo reverses this mapping by class name.
                            switch (pr.getPrincipalType())
                            {
                                case ENT_USER:
                                case WLS_USER:
                                case ENT_ROLE:
                                case WLS_GROUP:
                                /* These types will be converted into CUSTOM type */
                                case CUSTOM:
                                case ANONYMOUS_ROLE:
                                case AUTHENTICATED_ROLE:
                                    prinType = Principal.PrincipalType.CUSTOM.name();
                                    break;
                                default:
                                    prinType = pr.getPrincipalType().name();
                                    break;
                            }
                            objOldMems[i] = JpsOpenTypeUtil.createCompositeDataObjectForPortableRoleMember(pr.getPrincipalName(), prinType,
                                    pr.getPrincipalClassName(), pr.getAppStripeName());
                            i++;
                        }
                        // The role composite fetched above is passed back in to identify the role
                        // whose members are removed.
                        masConn.invoke(objName, "removeMembersFromApplicationRole", new Object[] { appSecureID, objAppRole, objOldMems },
                                new String[] { "java.lang.String", "javax.management.openmbean.CompositeData",
                                        "[Ljavax.management.openmbean.CompositeData;" });
                    }
                    // add new members to application role
                    int nSize = addedRoles.size();
                    if (nSize > 0)
                    {
                        changed = true;// roles changed, members to be added
                        CompositeData[] objNewMems = new CompositeData[nSize];
                        int i = 0;
                        for (Principal pr : addedRoles)
                        {
                            String prinType = null;
                            switch (pr.getPrincipalType())
                            {
                                case ENT_USER:
                                case WLS_USER:
                                case ENT_ROLE:
                                case WLS_GROUP:
                                /* These types will be converted into CUSTOM type */
                                case CUSTOM:
                                case ANONYMOUS_ROLE:
                                case AUTHENTICATED_ROLE:
                                    prinType = Principal.PrincipalType.CUSTOM.name();
                                    break;
                                default:
                                    prinType = pr.getPrincipalType().name();
                                    break;
                            }
                            pr.getPrincipalType();
                            // An APP_ROLE member is rejected if adding it would make the two roles
                            // contain each other. Throwing here happens before
                            // addMembersToApplicationRole, so no member of the batch is added, and
                            // the outer catch rolls back any earlier removal or text update.
                            if (prinType.equals(Principal.PrincipalType.APP_ROLE.name()))
                            {
                                if (checkCyclicDependency(appSecureID, roleName, pr.getPrincipalName()))
                                {
                                    String msg = rsc.getString("ERROR_MSG_UPDATE_CYCLIC_DEPENDENCY");
                                    throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), null, null);
                                }
                            }
                            objNewMems[i] = JpsOpenTypeUtil.createCompositeDataObjectForPortableRoleMember(pr.getPrincipalName(), prinType,
                                    pr.getPrincipalClassName(), pr.getAppStripeName());
                            i++;
                        }
                        masConn.invoke(objName, "addMembersToApplicationRole", new Object[] { appSecureID, objAppRole, objNewMems },
                                new String[] { "java.lang.String", "javax.management.openmbean.CompositeData",
                                        "[Ljavax.management.openmbean.CompositeData;" });
                    }

                    // A request that changes nothing is reported as an error. Throwing inside the
                    // try also rolls back the transaction that was already begun.
                    if (!changed)
                    {
                        // no change found for this application role
                        String msg = String.format(rsc.getString("ERROR_NO_CHANGES_APPROLE"), roleName);
                        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), null, null);
                    }

                    // commit transaction
                    JpsMXBeanUtil.commitTransaction(masConn); // commit changes.
                }
            }
        }
        catch (Exception e)
        {
            s_log.severe("EM-01076", roleName, e); // Failed to update role
            // Rollback is attempted only when a transaction was begun, which is the case exactly
            // when the role lookup returned a non-null role.
            if (objAppRole != null)
            {
                JpsMXBeanUtil.rollbackTransaction(masConn);
            }
            String msg = String.format(rsc.getString("ERROR_MSG_UPDATE_APPROLE"), roleName, appSecureID);
            throwsEMSystemException(msg, e);
        }
        if (s_log.isFinerEnabled())
        {
            s_log.exiting(this.getClass().getName(), "updateAppRole", null);
        }
    }

    /**
     * Public create entry. It resolves the policy MBean for the current target and creates
     * roleName with its initial members in stripe selectedAppStripeId. It returns the composite of
     * the new role, or null when nothing was created.
     */
    public CompositeData createAppRole(String roleName, String displayName, String desc, List<Principal> principalList, String selectedAppStripeId)
            throws EMSystemException
    {
        MBeanServerConnection masConn = getMasConn();

        ObjectName objName = JpsMXBeanUtil.queryAppPolicyObjectName(masConn, getTargetName(), getTargetType());
        return createAppRole(masConn, objName, roleName, displayName, desc, principalList, selectedAppStripeId);
    }

    /**
     * Creates the role, then adds principalList as members in one batch call. No transaction is
     * used. Instead, if anything fails after the role exists, the role is removed again, so a
     * failed call does not leave a half-populated role. principalList must be non-null.
     */
    private CompositeData createAppRole(MBeanServerConnection masConn, ObjectName objName, String roleName, String displayName, String desc,
            List<Principal> principalList, String appSecureID) throws EMSystemException
    {
        // A null or empty name returns null before any server call is made.
        if (roleName == null || roleName.equals(""))
        {
            // no role name was defined
            return null;
        }
        if (displayName == null)
        {
            displayName = "";
        }
        if (desc == null)
        {
            desc = "";
        }
        CompositeData objAppRole = null;
        boolean createSuccessful = false;
        try
        {
            if (objName == null)
            {
                s_log.severe("EM-01052"); // "Fail to find WLS Security MBean for application security provider"
            }
            else if (!containsAppRole(masConn, objName, roleName, appSecureID))
            {
                // create application role now
                objAppRole = (CompositeData) masConn.invoke(objName, "createApplicationRole", new Object[] { appSecureID, roleName, displayName,
                        desc, null }, new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String",
                        "java.lang.String" });
                // Marks that the role now exists on the server, so the catch block knows it has
                // something to remove.
                createSuccessful = true;

                // add new members to application role
                int nSize = principalList.size();
                // The member batch is built and sent only when there are members. An empty list
                // still leaves the new role created.
                if (nSize > 0)
                {
                    CompositeData[] objMems = new CompositeData[nSize];
                    int i = 0;
                    for (Principal pr : principalList)
                    {
                        String prinType = null;
                        switch (pr.getPrincipalType())
                        {
                            case ENT_USER:
                            case WLS_USER:
                            case ENT_ROLE:
                            case WLS_GROUP:
                            /* These types will be converted into CUSTOM type */
                            case CUSTOM:
                            case ANONYMOUS_ROLE:
                            case AUTHENTICATED_ROLE:
                                prinType = Principal.PrincipalType.CUSTOM.name();
                                break;
                            default:
                                prinType = pr.getPrincipalType().name();
                                break;
                        }
                        pr.getPrincipalType();
                        // Same cyclic check as in the update path. Throwing here lands in the
                        // catch after the role was created, so the new role is removed.
                        if (prinType.equals(Principal.PrincipalType.APP_ROLE.name()))
                        {
                            if (checkCyclicDependency(appSecureID, roleName, pr.getPrincipalName()))
                            {
                                String msg = rsc.getString("ERROR_MSG_UPDATE_CYCLIC_DEPENDENCY");
                                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), null, null);
                            }
                        }
                        objMems[i] = JpsOpenTypeUtil.createCompositeDataObjectForPortableRoleMember(pr.getPrincipalName(), prinType, pr
                                .getPrincipalClassName(), pr.getAppStripeName());

                        i++;
                    }
                    masConn.invoke(objName, "addMembersToApplicationRole", new Object[] { appSecureID, objAppRole, objMems }, new String[] {
                            "java.lang.String", "javax.management.openmbean.CompositeData", "[Ljavax.management.openmbean.CompositeData;" });
                }
            }
        }
        catch (Exception e)
        {
            // Removal is attempted only when the role was actually created. A failure that happens
            // earlier, for example while checking whether the name exists, removes nothing.
            if (createSuccessful)
            {
                try
                {
                    masConn.invoke(objName, "removeApplicationRole", new Object[] { appSecureID, roleName }, new String[] { "java.lang.String",
                            "java.lang.String" });
                }
                catch (Exception ex)
                {
                    // removing the partially created role failed
                    String msg = String.format(rsc.getString("ERROR_MSG_CREATE_APPROLE"), roleName, appSecureID);
                    s_log.severe(msg, ex);
                    throwsEMSystemException(msg, ex);
                }
            }
            // The same create-failure message is used whether or not cleanup ran, with the
            // original exception as its cause.
            String msg = String.format(rsc.getString("ERROR_MSG_CREATE_APPROLE"), roleName, appSecureID);
            s_log.severe(msg, e);
            throwsEMSystemException(msg, e);
        }
        if (s_log.isFinerEnabled())
        {
            s_log.exiting(this.getClass().getName(), "createAppRole", new Object[] { objAppRole });
        }
        return objAppRole;
    }

    /**
     * Public check for whether roleName already exists in stripe appStripeId of the current
     * target. It returns false when the policy MBean cannot be found.
     */
    public boolean containsAppRole(String roleName, String appStripeId)
    {
        MBeanServerConnection masConn = getMasConn();

        ObjectName objName = JpsMXBeanUtil.queryAppPolicyObjectName(masConn, getTargetName(), getTargetType());
        return containsAppRole(getMasConn(), objName, roleName, appStripeId);
    }

    /**
     * Fetches every role of the stripe and compares each one's "principalName" exactly, so the
     * match is case-sensitive. A null array, or no match, gives false. Failures are passed to
     * throwsEMSystemException with a validation message.
     */
    private boolean containsAppRole(MBeanServerConnection masConn, ObjectName objName, String roleName, String appSecureID)
    {
        if (s_log.isFinerEnabled())
        {
            s_log.entering(this.getClass().getName(), "containsAppRole", new Object[] { masConn, objName, roleName, appSecureID });
        }
        boolean ret = false;
        try
        {
            if (objName == null)
            {
                s_log.severe("EM-01052"); // "Fail to find WLS Security MBean for application security provider"
            }
            else
            {
                // The whole role list of the stripe is fetched for each check, so the cost grows
                // with the number of roles.
                CompositeData[] objAppRoles = (CompositeData[]) masConn.invoke(objName, "getAllApplicationRoles", new Object[] { appSecureID },
                        new String[] { "java.lang.String" });
                if (objAppRoles != null)
                {
                    for (CompositeData objRole : objAppRoles)
                    {
                        String prinName = (String) objRole.get("principalName");
                        // Roles whose name item is null are skipped instead of being compared.
                        if (prinName != null && prinName.equals(roleName))
                        {
                            ret = true;
                            break;
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            String msg = String.format(rsc.getString("ERROR_MSG_VALIDATE_APPROLENAME"), roleName, appSecureID);
            throwsEMSystemException(msg, e);
        }
        if (s_log.isFinerEnabled())
        {
            s_log.exiting(this.getClass().getName(), "containsAppRole", new Object[] { ret });
        }
        return ret;
    }

    /**
     * @param appStripeId
     * @param role1
     * @param role2
     * @return true if Application role2 is role1 or has Application role1 as a member
     */
    private boolean checkCyclicDependency(String appStripeId, String role1, String role2)
    {
        // Fetching role2 gives its name and direct members. If role2 does not exist the result is
        // null, and the method returns false.
        AppRoleInfo rolesInfo = fetchAppRoleInfo(appStripeId, role2);
        if (rolesInfo != null && rolesInfo.getMembers() != null)
        {
            // True when role2 is role1 itself, which means a role would be added to itself.
            if (rolesInfo.getRoleName().equals(role1))
            {
                return true;
            }
            List<Principal> members = rolesInfo.getMembers();
            // Scans only role2's direct members. For example, adding role B to role A when B
            // already lists A as an APP_ROLE member returns true, because that would form A→B→A.
            for (int i = 0; i < members.size(); i++)
            {
                if (members.get(i).getPrincipalType() == Principal.PrincipalType.APP_ROLE && members.get(i).getPrincipalName().equals(role1))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the deployed application names for the current target as label/value pairs, passing
     * target type and name to JpsMXBeanUtil in that order.
     */
    public List<LabelValuePair> fetchApplicationList()
    {
        // Fetch application list
        return JpsMXBeanUtil.fetchAllDeployedApplicationNames(getTargetType(), getTargetName());
    }
}
