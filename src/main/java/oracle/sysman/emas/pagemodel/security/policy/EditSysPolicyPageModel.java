/*
 * Backs a page that creates, copies ("create like") or edits a security policy, holding the
 * policy's principals and permissions as in-memory tables until they are written back.
 * initializeData loads messages and narrows the page to application, principal-based policies when
 * the target is not a domain. It then builds the header and fills the tables from the view-scoped
 * EditPolicyAdminBean, consuming one-shot values left in page-flow scope. Dialog handlers read
 * input from the view-scoped DialogAdminBean and add, replace or remove table rows.
 * applyPolicyChanges then hands the tables to EditPolicyAdminBean, choosing global or application
 * and codebase or principal handling from the mode flags.
 */
package oracle.sysman.emas.pagemodel.security.policy;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.DialogAdminBean;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.JpsMXBeanUtil;
import oracle.sysman.emas.model.security.policy.EditPolicyAdminBean;
import oracle.sysman.emas.model.security.policy.PermissionInfo;
import oracle.sysman.emas.model.security.policy.Policy;
import oracle.sysman.emas.model.security.policy.Principal;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * Extends EMJpsASObject for the bundle loading, target type and exception helpers it calls, and
 * implements TemplateModelCustomization so the page template asks it for the browser title.
 */
public class EditSysPolicyPageModel extends EMJpsASObject implements TemplateModelCustomization {
    /**
     * messages
     */
    private static Logger s_log =
            Logger.getLogger("oracle.sysman.emas.security", SecurityLogMsg.class
                    .getName());

    /**
     * bean name
     */
    public static final String BEAN_NAME =
            "viewScope.emas_pagemodel_security_EditSysPolicy";
    /**
     * resource bundle
     */
    private ResourceBundle rscBundle;
    /**
     * the page header
     */
    private String pageHeader;
    /**
     * policy scope
     */
    private String policyScope; // not used for now
    /**
     * is policy global?
     */
    private boolean bGlobalPolicy = true;
    /**
     * is edit operation
     */
    private boolean bEdit = false;
    /**
     * is create like operation
     */
    private boolean bCreateLike = false;
    /**
     * is this a code policy?
     */
    private boolean bCodePolicy = true;
    /**
     * the policy info
     */
    private Policy selectedPolicyInfo;
    /**
     * the selected stripe name
     */
    private String selectedStripeName = "";
    /**
     * list of different types of policies
     */
    private List<LabelValuePair> policyTypeList;
    /**
     * selected policy type
     */
    private String selectedPolicyType;
    /**
     * the codebase
     */
    private String codebase;
    /**
     * description
     */
    private String description;
    /**
     * the list of principals
     */
    private List<Principal> principalsList;
    /**
     * selected principal
     */
    private Principal selectedPrincipal;
    /**
     * the list of permissions
     */
    private List<PermissionInfo> permissionList;
    /**
     * selected permission from table
     */
    private PermissionInfo selectedPermission;
    /**
     * list of application stripes
     */
    private List<LabelValuePair> applicationStripesList;
    /**
     * selected application stripe id
     */
    private String selectedAppStripeId;

    /**
     * Steps run in a fixed order. The bundle loads first because fetchPolicyTypeList reads
     * rscBundle. The target check may then clear bGlobalPolicy and bCodePolicy, and the header is
     * built from those flags before any data is loaded. Any exception is logged under EM-01051 and
     * passed to throwsEMSystemException with the localized text from the log-message bundle.
     */
    @Override
    public void initializeData() {
        super.initializeData();

        try {
            rscBundle = loadResourceBundle(SecurityMsg.class.getName());

            // On any target type other than a domain, both defaults flip to false, so the page
            // starts as an application, principal-based policy.
            if (!JpsMXBeanUtil.isDomainTarget(getTargetType())) {
                bGlobalPolicy = false;
                bCodePolicy = false;
            }

            // In create-like mode generatePageHeader reads selectedPolicyInfo, so that policy must
            // already have been supplied through setSelectedSysPolicyInfo; the page-flow copy is
            // only read later, in loadAllDataFromModelObject.
            pageHeader = generatePageHeader();

            loadAllDataFromModelObject();
        } catch (Exception e) {
            s_log.severe("EM-01051", e);
            ResourceBundle rb =
                    loadResourceBundle(SecurityLogMsg.class.getName());
            throwsEMSystemException(rb.getString("EM-01051"), e);
        }

        s_log.info("EditPolicyPageModel initialized", new Object[0]);
    }

    /**
     * Only the page title is changed; the same template object is returned to the caller.
     */
    @Override
    public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTempl) {
        pageTempl.setPageTitle(generateBrowserTitle());
        return pageTempl;
    }

    /**
     * generate the page header
     */
    private String generatePageHeader() {
        // Picks one of six message keys by crossing create, create-like and edit with global and
        // application. Create-like headers format the key with the source policy's codebase when
        // global. For application policies they use its principal list, falling back to the
        // application name when that list is null. The result is both stored in pageHeader and
        // returned.
        ResourceBundle rb =
                loadResourceBundle(SecurityMsg.class.getName());

        if (!bEdit && bGlobalPolicy) {
            if (bCreateLike) {
                pageHeader =
                        String.format(rb.getString("CREATE_LIKE_SYSTEM_POLICY_PAGEHEADER"),
                                selectedPolicyInfo.getCodebase());
            } else {
                pageHeader =
                        rb.getString("CREATE_SYSTEM_POLICY_PAGEHEADER");
            }
        } else if (!bEdit && !bGlobalPolicy) {
            if (bCreateLike) {
                if (selectedPolicyInfo.getPrincipalList() != null) {
                    pageHeader =
                            String.format(rb.getString("CREATE_LIKE_APP_POLICY_PAGEHEADER"),
                                    selectedPolicyInfo.getPrincipalList());
                } else {
                    pageHeader =
                            String.format(rb.getString("CREATE_LIKE_APP_POLICY_PAGEHEADER"),
                                    selectedPolicyInfo.getAppName());
                }
            } else {
                pageHeader =
                        rb.getString("CREATE_APP_POLICY_PAGEHEADER");
            }
        } else if (bEdit && bGlobalPolicy) {
            pageHeader =
                    rb.getString("EDIT_SYSTEM_POLICY_PAGEHEADER");
        } else {
            pageHeader =
                    rb.getString("EDIT_APP_POLICY_PAGEHEADER");
        }
        return pageHeader;
    }

    /**
     * generate the browser title
     */
    private String generateBrowserTitle() {
        // Same four-way choice as the header but with no create-like variants, so a create-like
        // page gets the plain create title.
        ResourceBundle rb =
                loadResourceBundle(SecurityMsg.class.getName());
        // The title is built in a local variable, so the header computed in initializeData is
        // kept.
        String title;
        if (!bEdit && bGlobalPolicy) {
            title =
                    rb.getString("CREATE_SYSTEM_POLICY_BROWSER_TITLE");
        } else if (!bEdit && !bGlobalPolicy) {
            title =
                    rb.getString("CREATE_APP_POLICY_BROWSER_TITLE");
        } else if (bEdit && bGlobalPolicy) {
            title =
                    rb.getString("EDIT_SYSTEM_POLICY_BROWSER_TITLE");
        } else {
            title =
                    rb.getString("EDIT_APP_POLICY_BROWSER_TITLE");
        }
        return title;
    }

    /**
     * clear out the tables
     */
    public void clearTables() {
        // Empties both tables in place, so the same list objects stay bound to the page; both
        // lists must be non-null or clear throws NullPointerException.
        permissionList.clear();
        principalsList.clear();
    }

    /**
     * load all data from the model object
     *
     * @throws Exception if operation fails
     */
    private void loadAllDataFromModelObject() throws Exception {
        /* get the model object */
        EditPolicyAdminBean modelObject =
                (EditPolicyAdminBean) EMObjectUtil
                        .getEMObject("viewScope.emas_model_security_EditPolicy");
        // Without the model bean nothing is loaded: policyTypeList, selectedPolicyType and both
        // tables keep their earlier values, which are null on first load.
        if (modelObject == null) {
            return;
        }

        // A "bCodePolicy" entry in page-flow scope is a one-shot override from the calling page;
        // removing it after reading keeps it from applying to a later visit within the same flow.
        Object res1 =
                AdfFacesContext.getCurrentInstance().getPageFlowScope()
                        .get("bCodePolicy");

        if (res1 != null) {
            bCodePolicy = (Boolean) res1;
            AdfFacesContext.getCurrentInstance().getPageFlowScope()
                    .remove("bCodePolicy");
        }
        policyTypeList = fetchPolicyTypeList();
        // The default selection follows bCodePolicy: CODEBASE when true, otherwise PRINCIPAL. On a
        // non-domain target that gives PRINCIPAL unless the page-flow override set it back to
        // true.
        selectedPolicyType =
                bCodePolicy ? Policy.PolicyType.CODEBASE.name()
                        : Policy.PolicyType.PRINCIPAL.name();

        Object res3 =
                AdfFacesContext.getCurrentInstance().getPageFlowScope().get("selectedSysPolicy");

        // The policy passed in page-flow scope is taken only in edit or create-like mode; in plain
        // create it is left in scope. bCodePolicy is then recomputed from that policy's own type,
        // while selectedPolicyType keeps the value chosen just above.
        if ((res3 != null) && (((bEdit) || bCreateLike))) {
            selectedPolicyInfo = (Policy) res3;
            if (selectedPolicyInfo != null) {
                bCodePolicy = selectedPolicyInfo.getPolicyType().equals(Policy.PolicyType.CODEBASE);
            } else {
                bCodePolicy = selectedPolicyType.equals(Policy.PolicyType.CODEBASE);
            }
            AdfFacesContext.getCurrentInstance().getPageFlowScope()
                    .remove("selectedSysPolicy");
        }

        // The model bean builds both tables from the mode flags and the source policy;
        // selectedPolicyInfo is null in plain create unless a setter supplied it.
        permissionList =
                modelObject.fetchSysPermissionClass(bEdit, bCreateLike, selectedPolicyInfo);

        principalsList =
                modelObject.fetchSysPrincipalsList(bEdit, bCreateLike, selectedPolicyInfo);


        // The codebase is copied from the source policy only for codebase policies in edit or
        // create-like mode, where selectedPolicyInfo must be non-null; otherwise it keeps whatever
        // setCodebase stored.
        if (bCodePolicy && ((bEdit) || bCreateLike)) {
            codebase = selectedPolicyInfo.getCodebase();
        }
    }

    /**
     * fetch the policy type list
     *
     * @return List of LabelValuePair object.
     */
    public List<LabelValuePair> fetchPolicyTypeList() {
        // Builds the two selector choices, codebase first and principal second. Each label is
        // localized from rscBundle and each value is the enum constant name, which is the form
        // applyPolicyChanges compares selectedPolicyType against. rscBundle must already be
        // loaded.
        List<LabelValuePair> results = new ArrayList<LabelValuePair>();

        LabelValuePair lvp1 = new LabelValuePair();
        lvp1.setLabel(rscBundle
                .getString("CODEBASE_POLICY"));
        lvp1.setValue(Policy.PolicyType.CODEBASE.name());
        results.add(lvp1);

        LabelValuePair lvp6 = new LabelValuePair();
        lvp6.setLabel(rscBundle.getString("PRINCIPAL"));
        lvp6.setValue(Policy.PolicyType.PRINCIPAL.name());
        results.add(lvp6);

        return results;
    }

    /**
     * delete the given principal from the table
     */
    public void deletePrincipal(Principal prin) {
        // A null principal is ignored; otherwise only the first entry equal to it is removed, and
        // an absent one changes nothing.
        if (prin == null) {
            return;
        }

        principalsList.remove(prin);
    }

    /**
     * Apply all of the changes made since the page
     * was first loaded.
     *
     * @throws EMSystemException if operation fails
     */
    public void applyPolicyChanges() throws EMSystemException {
        // Only a global policy of codebase type takes the codebase path. For example,
        // selectedPolicyType "CODEBASE" with bGlobalPolicy false goes through
        // applyUserPolicyChanges, as does every principal-type policy.
        if (selectedPolicyType.equals(Policy.PolicyType.CODEBASE.name())
                && bGlobalPolicy) {
            applyCodePolicyChanges();
        } else {
            applyUserPolicyChanges();
        }
    }

    /**
     * apply the changes to a code policy
     *
     * @throws EMSystemException if operation fails
     */
    private void applyCodePolicyChanges() throws EMSystemException {
        /* get the model object */
        EditPolicyAdminBean modelObject =
                (EditPolicyAdminBean) EMObjectUtil
                        .getEMObject("viewScope.emas_model_security_EditPolicy");
        // With no model bean, nothing is saved and no error is raised.
        if (modelObject == null) {
            return;
        }

        // Codebase policies are sent with a new empty principal list, so rows in principalsList
        // are not included. Edit mode calls the update method and passes the original policy
        // alongside the new values.
        if (!bEdit) {
            modelObject.createGlobalPolicy(codebase, new ArrayList<Principal>(),
                    permissionList);
        } else {
            modelObject.updateGlobalPolicy(codebase, new ArrayList<Principal>(),
                    permissionList, selectedPolicyInfo);
        }

        // After saving, the codebase field is reset to the codebase held by selectedPolicyInfo
        // whenever a source policy exists.
        if (selectedPolicyInfo != null) {
            codebase = selectedPolicyInfo.getCodebase();
        }
    }

    /**
     * apply the changes to a user policy
     *
     * @throws EMSystemException if operation fails
     */
    private void applyUserPolicyChanges() throws EMSystemException {
        /* get the model object */
        EditPolicyAdminBean modelObject =
                (EditPolicyAdminBean) EMObjectUtil
                        .getEMObject("viewScope.emas_model_security_EditPolicy");
        if (modelObject == null) {
            return;
        }

        // Principal policies are sent with a null codebase. Creation goes to createGlobalPolicy or
        // createAppPolicy, the latter with the stripe name, the selected app stripe id and a true
        // flag. In edit mode only global policies reach the model here.
        if (!bEdit) {
            if (bGlobalPolicy) {
                modelObject.createGlobalPolicy(null, principalsList, permissionList);
            } else {
                modelObject.createAppPolicy(selectedStripeName, null, principalsList, permissionList,
                        true, selectedAppStripeId);
            }
        } else {
            if (bGlobalPolicy) {
                modelObject.updateGlobalPolicy(null, principalsList, permissionList, selectedPolicyInfo);
            }
        }
    }

    /**
     * delete the selected permission object
     */
    public String deletePermission() {
        // Action form of delete: removes the row held in selectedPermission and returns null so
        // the page stays in place.
        deletePermission(selectedPermission);
        return null;
    }

    /**
     * search for a role
     *
     * @return null
     */
    public String searchRole_action() {
        // Hands the selected stripe and the current principals table to the dialog bean for the
        // role search; nothing happens when that bean is absent.
        DialogAdminBean modelObject =
                (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
        if (modelObject != null) {
            modelObject.fetchPrincipals(selectedAppStripeId, principalsList);
        }
        return null;
    }

    /**
     * set the currently selected app stripe id and fetch the number of
     * principals for this stripe
     */
    public int fetchPrincipalListNumber() {
        // The stripe id is pushed into the dialog bean before counting, so the count is for that
        // stripe; -1 means the dialog bean was not found.
        DialogAdminBean modelObject =
                (DialogAdminBean) EMObjectUtil
                        .getEMObject("viewScope.emas_model_security_dialog");
        if (modelObject != null) {
            modelObject.setSelectedAppStripeId(selectedAppStripeId);
            return modelObject.fetchPrincipalCount();
        }
        return -1;
    }

    /**
     * create a new role
     */
    public String createRole() {
        // Feeds the dialog's role selections and advanced fields to addNewRole; the dialog's
        // selection is cleared only when a role was added, so rejected input stays for correction.
        DialogAdminBean dialogAdmin = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
        if (dialogAdmin != null) {
            boolean ret =
                    addNewRole(dialogAdmin.getSelectedRoleType(), dialogAdmin.getSelectedPrincipalNameList(),
                            dialogAdmin.getAdvPrinName(), dialogAdmin.getAdvPrinDispName(), dialogAdmin.getSelectedAdvRoleType());
            if (ret) {
                dialogAdmin.clearSelectedRoles();
            }
        }
        return null;
    }

    /**
     * add the new permission to the table
     *
     * @return true if successful
     */
    public boolean addNewPermission() {
        // Builds a permission from the dialog's add fields. It returns false when the dialog bean
        // is missing or an equal permission is already in the table; the fields are cleared only
        // on success.
        DialogAdminBean dialogAdmin =
                (DialogAdminBean) EMObjectUtil
                        .getEMObject("viewScope.emas_model_security_dialog");

        boolean ret = false;

        if (dialogAdmin != null) {
            ret =
                    addPermission(dialogAdmin.getPermissionClassName(),
                            dialogAdmin.getPermissionResource(), dialogAdmin.getPermissionActions());
            if (ret) {
                dialogAdmin.clearPermissionInfo();
            }
        }
        return ret;
    }

    /**
     * edit the current selected permission
     *
     * @return true if successful
     */
    public boolean editPermission() {
        // Uses the dialog's separate edit fields, which setSelectedPermissionObject filled from
        // the chosen row; they are cleared only on success.
        DialogAdminBean dialogAdmin =
                (DialogAdminBean) EMObjectUtil
                        .getEMObject("viewScope.emas_model_security_dialog");

        boolean ret = false;

        if (dialogAdmin != null) {
            ret =
                    editPermission(dialogAdmin.getEditPermissionClassName(),
                            dialogAdmin.getEditPermissionResource(), dialogAdmin.getEditPermissionActions());
            if (ret) {
                dialogAdmin.clearEditPermissionInfo();
            }
        }
        return ret;
    }

    /**
     * do the actual work to edit the permission
     *
     * @param className class name
     * @param resource  the resource
     * @param actions   the actions
     */
    private boolean editPermission(String className, String resource, String actions) {
        // Returns false only when there is no table. If an equal permission already exists, it
        // counts as success with no change, as when the edit dialog is saved unchanged. Otherwise
        // the new permission replaces the selected row at its index, or is appended when no row is
        // selected or the selected row is no longer in the table.
        if (permissionList == null) {
            return false;
        }
        PermissionInfo pi = new PermissionInfo();
        pi.setPermissionClass(className);
        pi.setTargetUrl(resource);
        pi.setActions(actions);
        for (PermissionInfo permInfo : permissionList) {
            if (permInfo.equals(pi)) {
                return true;
            }
        }
        int i = -1;
        if (selectedPermission != null) {
            i = permissionList.indexOf(selectedPermission);
        }
        if (i > -1) {
            permissionList.set(i, pi);
        } else {
            permissionList.add(pi);
        }
        return true;
    }

    /**
     * add the new role to the table
     *
     * @param roleType
     * @param roleNameList
     * @param prinName
     * @param prinDispName
     * @param type
     * @return true if successful
     */
    public boolean addNewRole(String roleType, List<Principal> roleNameList, String prinName,
                              String prinDispName, String type) {
        // Two input modes. When prinName is non-empty and the dialog's advanced flag is on, one
        // principal is built and becomes the only table row. Otherwise, given a role type and a
        // list, each listed principal is mapped and the list replaces the table. It returns false
        // when neither applies. dialogAdmin is dereferenced only when prinName is non-empty, and
        // then must be non-null.
        DialogAdminBean dialogAdmin =
                (DialogAdminBean) EMObjectUtil
                        .getEMObject("viewScope.emas_model_security_dialog");

        if (prinName != null && prinName.length() > 0 && dialogAdmin.isUseAdvanced()) {
            Principal prin = new Principal();
            prin.setAppStripeName(selectedAppStripeId);
            prin.setPrincipalName(prinName);
            prin.setPrincipalType(type);
            if (prinDispName != null && prinDispName.length() > 0) {
                prin.setDisplayName(prinDispName);
            }
            // Group-like types get the WebLogic group class and user-like types the WebLogic user
            // class. Every other type, listed or default, gets the application role class and the
            // currently selected stripe.
            switch (prin.getPrincipalType()) {

                case ENT_ROLE:
                case WLS_GROUP:
                    prin.setPrincipalClassName("weblogic.security.principal.WLSGroupImpl");
                    break;
                case ENT_USER:
                case WLS_USER:
                    prin.setPrincipalClassName("weblogic.security.principal.WLSUserImpl");
                    break;
                case CUSTOM:
                case APP_ROLE:
                    prin.setPrincipalClassName("oracle.security.jps.internal.core.principals.JpsApplicationRoleImpl");
                    prin.setAppStripeName(selectedAppStripeId);
                    break;
                default:
                    prin.setPrincipalClassName("oracle.security.jps.internal.core.principals.JpsApplicationRoleImpl");
                    prin.setAppStripeName(selectedAppStripeId);
                    break;
            }

            // When a source policy exists, its principals are replaced by this one-element list,
            // so the Policy object itself is changed, not just the table.
            List<Principal> tempPrin = new ArrayList<Principal>();
            tempPrin.add(prin);

            if (selectedPolicyInfo != null) {
                getSelectedSysPolicyInfo().setPrincipals(tempPrin);
            }

            // Advanced mode replaces rather than appends: afterwards the table holds exactly this
            // one principal.
            principalsList.clear();
            principalsList.add(prin);

            return true;
        } else if (roleType != null && roleNameList != null) {
            // The table is cleared before the first principal is added, so after the loop it
            // holds every principal in roleNameList. An empty list empties nothing and
            // still returns true.
            for (int i = 0; i < roleNameList.size(); i++) {
                Principal prin = roleNameList.get(i);

                // Same mapping as advanced mode, except that CUSTOM or APP_ROLE principals named
                // "anonymous-role" or "authenticated-role" get their own class and type and no
                // stripe. The principals from roleNameList are changed in place.
                switch (prin.getPrincipalType()) {
                    case ENT_ROLE:
                    case WLS_GROUP:
                        prin.setPrincipalClassName("weblogic.security.principal.WLSGroupImpl");
                        break;
                    case ENT_USER:
                    case WLS_USER:
                        prin.setPrincipalClassName("weblogic.security.principal.WLSUserImpl");
                        break;
                    case CUSTOM:
                    case APP_ROLE:
                        if (prin.getPrincipalName().equals("anonymous-role")) {
                            prin.setPrincipalClassName("oracle.security.jps.internal.core.principals.JpsAnonymousRoleImpl");
                            prin.setPrincipalType(Principal.PrincipalType.ANONYMOUS_ROLE);

                        } else if (prin.getPrincipalName().equals("authenticated-role")) {
                            prin.setPrincipalClassName("oracle.security.jps.internal.core.principals.JpsAuthenticatedRoleImpl");
                            prin.setPrincipalType(Principal.PrincipalType.AUTHENTICATED_ROLE);
                        } else {
                            prin.setPrincipalClassName("oracle.security.jps.internal.core.principals.JpsApplicationRoleImpl");
                            prin.setAppStripeName(selectedAppStripeId);
                        }

                        break;
                    default:
                        prin.setPrincipalClassName("oracle.security.jps.internal.core.principals.JpsApplicationRoleImpl");
                        prin.setAppStripeName(selectedAppStripeId);
                        break;

                }


                if (i == 0) {
                    principalsList.clear();
                }
                principalsList.add(prin);
            }
            return true;
        }
        return false;

    }

    /**
     * delete the currently selected principal from the table
     */
    public void deletePrincipal() {
        // Unlike deletePrincipal(Principal), this also clears the selection, so a second call
        // removes nothing.
        if (selectedPrincipal != null) {
            principalsList.remove(selectedPrincipal);
        }
        selectedPrincipal = null;
    }

    /**
     * add the permission to the table
     *
     * @param className class name
     * @param resource  the resource
     * @param actions   the actions
     * @return true if success
     */
    private boolean addPermission(String className, String resource, String actions) {
        // Unlike editPermission, this creates the table when it is missing, so adding still works
        // when the model supplied none. A permission equal to an existing row returns false and
        // leaves the table unchanged.
        if (permissionList == null) {
            permissionList = new ArrayList<PermissionInfo>();
        }
        PermissionInfo pi = new PermissionInfo();
        pi.setPermissionClass(className);
        pi.setTargetUrl(resource);
        pi.setActions(actions);

        for (PermissionInfo permInfo : permissionList) {
            if (permInfo.equals(pi)) {
                return false;
            }
        }

        permissionList.add(pi);
        return true;
    }

    /**
     * add a list of permissions
     *
     * @param policy the policy to get the list from
     * @return true if success
     */
    public boolean addPermissionList(Policy policy) {
        // Merges the policy's permissions in order, skipping any equal to a row already present,
        // including rows added earlier in this loop. Example: table {A} and policy {A, B, B} give
        // {A, B} and true. The result is false when nothing was added or the policy or its
        // permissions are null. permissionList must be non-null when the policy has permissions.
        boolean ret = false;

        if (policy != null && policy.getPermissions() != null) {
            for (PermissionInfo p : policy.getPermissions()) {
                boolean exists = false;
                for (PermissionInfo pi : permissionList) {
                    if (pi.equals(p)) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    permissionList.add(p);
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Delete the given permission
     */
    private void deletePermission(PermissionInfo selectedPermission) {
        // The parameter shadows the field; only the first equal entry is removed.
        permissionList.remove(selectedPermission);
    }

    public void setBGlobalPolicy(boolean bGlobalPolicy) {
        this.bGlobalPolicy = bGlobalPolicy;
    }

    public boolean getBGlobalPolicy() {
        return bGlobalPolicy;
    }

    public void setSelectedPrincipalObject(Principal selectedObject) {
        selectedPrincipal = selectedObject;
    }

    /**
     * set the permission object
     *
     * @param selectedObject
     */
    public void setSelectedPermissionObject(PermissionInfo selectedObject) {
        // Besides recording the selection, a non-null row preloads the dialog's edit fields with
        // its actions, class and resource, so editPermission starts from the current values. A
        // null selection leaves those fields as they were.
        selectedPermission = selectedObject;
        // set the edit info also if something comes through
        if (selectedObject != null) {
            DialogAdminBean dialogAdmin =
                    (DialogAdminBean) EMObjectUtil
                            .getEMObject("viewScope.emas_model_security_dialog");
            if (dialogAdmin != null) {
                dialogAdmin.setEditPermissionActions(selectedObject.getActions());
                dialogAdmin.setEditPermissionClassName(selectedObject.getPermissionClass());
                dialogAdmin.setEditPermissionResource(selectedObject.getTargetUrl());
            }
        }
    }

    public void setSelectedPermission(PermissionInfo selectedPermission) {
        this.selectedPermission = selectedPermission;
    }

    public PermissionInfo getSelectedPermission() {
        return selectedPermission;
    }

    public void setSelectedPrincipal(Principal selectedPrincipal) {
        this.selectedPrincipal = selectedPrincipal;
    }

    public Principal getSelectedPrincipal() {
        return selectedPrincipal;
    }

    /**
     * The mode flags are read by the header, title, load and apply steps. Changing them after
     * initializeData leaves pageHeader and the loaded tables as they were.
     */
    public void setBEdit(boolean param) {
        bEdit = param;
    }

    public boolean getBEdit() {
        return bEdit;
    }

    public void setBCreateLike(boolean param) {
        bCreateLike = param;
    }

    public boolean getBCreateLike() {
        return bCreateLike;
    }

    public void setBCodePolicy(boolean param) {
        bCodePolicy = param;
    }

    public boolean getBCodePolicy() {
        return bCodePolicy;
    }

    /**
     * A null policy is ignored and the earlier one is kept. Otherwise the stripe name and
     * description are copied from the policy, overwriting values given earlier through their own
     * setters.
     */
    public void setSelectedSysPolicyInfo(Policy param) {
        if (param == null) {
            return;
        }

        selectedPolicyInfo = param;

        selectedStripeName = selectedPolicyInfo.getAppStripeName();
        description = selectedPolicyInfo.getDescription();
    }

    public Policy getSelectedSysPolicyInfo() {
        return selectedPolicyInfo;
    }

    public void setCodebase(String param) {
        codebase = param;
    }

    public String getCodebase() {
        return codebase;
    }

    public void setDescription(String param) {
        description = param;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The given list itself is stored, so later add, remove and clear calls act on the caller's
     * list.
     */
    public void setPrincipalsList(List<Principal> param) {
        principalsList = param;
    }

    public List<Principal> getPrincipalsList() {
        return principalsList;
    }

    public void setPermissionList(List<PermissionInfo> param) {
        permissionList = param;
    }

    public List<PermissionInfo> getPermissionList() {
        return permissionList;
    }

    public void setPageHeader(String param) {
        pageHeader = param;
    }

    public String getPageHeader() {
        return pageHeader;
    }

    public void setPolicyScope(String param) {
        policyScope = param;
    }

    public String getPolicyScope() {
        return policyScope;
    }

    public void setPolicyTypeList(List<LabelValuePair> newpolicyTypeList) {
        policyTypeList = newpolicyTypeList;
    }

    public List<LabelValuePair> getPolicyTypeList() {
        return policyTypeList;
    }

    public void setSelectedPolicyType(String newselectedPolicyType) {
        selectedPolicyType = newselectedPolicyType;
    }

    public String getSelectedPolicyType() {
        return selectedPolicyType;
    }

    public void setSelectedStripeName(String newselectedStripeName) {
        selectedStripeName = newselectedStripeName;
    }

    public String getSelectedStripeName() {
        return selectedStripeName;
    }

    public void setRscBundle(ResourceBundle newrscBundle) {
        rscBundle = newrscBundle;
    }

    public ResourceBundle getRscBundle() {
        return rscBundle;

    }

    public void setSelectedAppStripeId(String selectedAppStripeId) {
        this.selectedAppStripeId = selectedAppStripeId;
    }

    public String getSelectedAppStripeId() {
        return selectedAppStripeId;
    }


    public void setApplicationStripesList(List<LabelValuePair> applicationStripesList) {
        this.applicationStripesList = applicationStripesList;
    }

    public List<LabelValuePair> getApplicationStripesList() {
        return applicationStripesList;
    }

}
