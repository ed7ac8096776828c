/*
 * Backs a page that creates, copies ("create like") or edits an application policy. It holds the
 * principals and permissions shown in its tables and the application stripe they belong to.
 * initializeData loads the message bundle, builds the header, then pulls stripes, permissions and
 * principals from the EditPolicyAdminBean in view scope and keeps snapshots of them. Dialog
 * actions read input from the DialogAdminBean and change only the in-memory lists;
 * applyUserPolicyChanges then sends a create or update to the model bean and creates any queued
 * resources. bEdit, bCreateLike and selectedPolicyInfo must be set before initializeData, because
 * the header and the fetch calls read them.
 */
package oracle.sysman.emas.pagemodel.security.policy;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.adf.view.rich.context.AdfFacesContext;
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
import oracle.sysman.emas.model.security.policy.ResourceAdminBean;
import oracle.sysman.emas.model.security.policy.ResourceInfo;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

public class EditPolicyPageModel extends EMJpsASObject implements TemplateModelCustomization
{
  private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security", "oracle.sysman.emas.rsc.security.SecurityLogMsg");

  /**
   * Key in the same viewScope form as the keys this class passes to EMObjectUtil.getEMObject when
   * it looks up its model and dialog beans.
   */
  public static final String BEAN_NAME = "viewScope.emas_pagemodel_security_EditPolicy";

  private ResourceBundle rscBundle;
  private String pageHeader;
  private String policyScope;

  /**
   * When true, applyUserPolicyChanges updates the policy and the edit header and title are shown;
   * when false, a policy is created. bCreateLike only changes the header and the fetch calls while
   * bEdit is false.
   */
  private boolean bEdit = false;
  private boolean bCreateLike = false;

  private Principal selectedPolicyInfo;
  private String description;
  private List<Principal> principalsList;
  private Principal selectedPrincipal;

  /**
   * Holds field-by-field copies made in loadAllDataFromModelObject, so later edits to
   * permissionList do not alter this snapshot.
   */
  private List<PermissionInfo> oldPermissionInfo; // Used on updates

  private List<Principal> oldPrincipalInfo; // used on updates.

  private List<PermissionInfo> permissionList;

  private PermissionInfo selectedPermission;

  /**
   * Resources queued for creation after the policy itself is created or updated;
   * applyUserPolicyChanges empties the queue.
   */
  private List<ResourceInfo> newResourcesToAdd;

  /**
   * True when the stripe fetch returned null or an empty list.
   */
  private boolean noApp = false;

  private List<LabelValuePair> applicationStripesList;

  /**
   * Several methods write this field (setSelectedPolicyInfo, loadAllDataFromModelObject, the plain
   * setter), and the last write wins.
   */
  private String selectedAppStripeId;

  /**
   * Looked up for the chosen stripe during loading and copied into the dialog bean.
   */
  private boolean useResourceTypes = false;

  public EditPolicyPageModel()
  {
    selectedAppStripeId = null;
    // Created here so the size check in applyUserPolicyChanges works even before anything has been
    // queued.
    newResourcesToAdd = new ArrayList<ResourceInfo>();
  }

  @Override
  public void initializeData()
  {
    super.initializeData();
    try {
      // rscBundle must be set before loadAllDataFromModelObject runs, because that method reads
      // the APP_POLICY text from it; fetchPolicyTypeList needs it too.
      rscBundle = loadResourceBundle(SecurityMsg.class.getName());

      pageHeader = generatePageHeader();

      loadAllDataFromModelObject();

    } catch (Exception e) {
      // The text for EM-01051 comes from the log message bundle, not from the UI bundle held in
      // rscBundle.
      s_log.severe("EM-01051", e);
      ResourceBundle rb = loadResourceBundle(SecurityLogMsg.class.getName());
      throwsEMSystemException(rb.getString("EM-01051"), e);
    }

    s_log.info("EditPolicyPageModel initialized");

  }

  /*
   * (non-Javadoc)
   *
   * @see
   * oracle.sysman.emSDK.pagemodel.TemplateModelCustomization#customizePageTemplateModel
   * (oracle.sysman.emSDK.pagemodel.PageTemplateModel)
   */
  @Override
  public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTempl)
  {
    // Only bEdit chooses the browser title, so a create-like page gets the same title as a plain
    // create.
    pageTempl.setPageTitle(generateBrowserTitle());
    return pageTempl;
  }

  /**
   * Picks the header from three cases: edit uses EDIT_APP_POLICY_PAGEHEADER; create uses
   * CREATE_APP_POLICY_PAGEHEADER; create-like inserts the policy's principal name into
   * CREATE_LIKE_APP_POLICY_PAGEHEADER. In the create-like case with a null principal name,
   * pageHeader keeps its earlier value, which is null on first use. The method writes the field
   * and also returns it.
   */
  private String generatePageHeader()
  {
    ResourceBundle rb = loadResourceBundle(SecurityMsg.class.getName());

    // Generate Page Header
    if (!bEdit) {
      if (bCreateLike) {

        if (selectedPolicyInfo.getPrincipalName() != null) {
          pageHeader = String.format(rb.getString("CREATE_LIKE_APP_POLICY_PAGEHEADER"), selectedPolicyInfo.getPrincipalName());
        }
      }
      else {
        pageHeader = rb.getString("CREATE_APP_POLICY_PAGEHEADER");
      }
    }
    else {
      pageHeader = rb.getString("EDIT_APP_POLICY_PAGEHEADER");
    }

    return pageHeader;
  }

  private String generateBrowserTitle()
  {
    ResourceBundle rb = loadResourceBundle(SecurityMsg.class.getName());

    // Generate Browser Title
    String title;
    if (!bEdit) {
      // The title is kept apart from pageHeader, so getPageHeader still returns the header.
      title = rb.getString("CREATE_APP_POLICY_BROWSER_TITLE");
    }
    else {
      title = rb.getString("EDIT_APP_POLICY_BROWSER_TITLE");
    }

    return title;
  }

  /**
   * Empties both lists in place, so table bindings that hold the same list objects see the change;
   * both lists must already be loaded.
   */
  public void clearTables()
  {
    permissionList.clear();
    principalsList.clear();
  }

  private void loadAllDataFromModelObject() throws Exception
  {
    EditPolicyAdminBean modelObject = (EditPolicyAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_EditPolicy");

    // Without the model bean the load stops silently, leaving the lists, policyScope and the
    // snapshots unset.
    if (modelObject == null) {
      return;
    }

    applicationStripesList = modelObject.fetchApplicationStripes();
    noApp = (applicationStripesList == null || applicationStripesList.size() < 1);

    // The page flow scope is read on every load; an entry placed there by a calling page overrides
    // the stripe already set through setSelectedPolicyInfo.
    Object appStripeFromFlow = AdfFacesContext.getCurrentInstance().getPageFlowScope().get("selectedAppStripeId");

    if (appStripeFromFlow != null) {
      selectedAppStripeId = (String)appStripeFromFlow;
      // A stripe handed in through the page flow scope wins over every other source.
      useResourceTypes = isUsingResourceTypes(selectedAppStripeId);
    }
    else if (applicationStripesList != null && applicationStripesList.size() > 0) { // retrieve the first app stripe in the list.
      // With no stripe in the page flow, the first stripe in the fetched list is used, and
      // resource-type use is looked up for it.
      selectedAppStripeId = applicationStripesList.get(0).getValue();
      useResourceTypes = isUsingResourceTypes(selectedAppStripeId);
    }
    else if (selectedPolicyInfo != null) {
      // Last fallback, used only when no stripes were fetched. If this value is also null,
      // selectedAppStripeId ends null and useResourceTypes stays false.
      selectedAppStripeId = selectedPolicyInfo.getAppStripeName();
      useResourceTypes = isUsingResourceTypes(selectedAppStripeId);
    }

    policyScope = rscBundle.getString("APP_POLICY");
    // The flags and selectedPolicyInfo let the model bean decide whether to return the policy's
    // existing permissions or a starting set.
    permissionList = modelObject.fetchPermissionClass(bEdit, bCreateLike, selectedPolicyInfo);
    // The snapshot is built from new objects, so selecting and replacing entries in permissionList
    // later leaves oldPermissionInfo as it was at load.
    oldPermissionInfo = clonePermissions(permissionList);

    principalsList = EditPolicyAdminBean.fetchPrincipalsList(bEdit, bCreateLike, selectedPolicyInfo);
    // The old principal state is the single selected policy principal, added even when it is null,
    // not a copy of principalsList.
    oldPrincipalInfo = new ArrayList<Principal>();
    oldPrincipalInfo.add(selectedPolicyInfo);

    // Update the dialog model with the selected App Stripe
    DialogAdminBean dialog = (DialogAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
    // Keeps the dialogs working against the same stripe and resource-type mode as this page.
    if (dialog != null) {
      dialog.setSelectedAppStripeId(selectedAppStripeId);
      dialog.setUseResourceTypes(useResourceTypes);
    }

  }

  /**
   * Copies five fields of each permission into a new PermissionInfo; any other state is not
   * carried over. A null or empty input gives an empty list, never null.
   */
  private List<PermissionInfo> clonePermissions(List<PermissionInfo> perms)
  {
    List<PermissionInfo> newperms = new ArrayList<PermissionInfo>();
    if (perms == null || perms.size() == 0)
      return newperms;
    for (PermissionInfo perm : perms) {
      PermissionInfo newperm = new PermissionInfo(perm.getPermissionClass(), perm.getTargetUrl(), perm.getDescription(), perm.getResourceType(), perm.getActions());
      newperms.add(newperm);
    }
    return newperms;
  }

  /**
   * Returns two entries in fixed order; each label comes from rscBundle and each value is the enum
   * constant's name, for example "PRINCIPAL" then "CODEBASE".
   */
  public List<LabelValuePair> fetchPolicyTypeList()
  {
    List<LabelValuePair> results = new ArrayList<LabelValuePair>();
    LabelValuePair principalLvp = new LabelValuePair();
    principalLvp.setLabel(rscBundle.getString("PRINCIPAL"));
    principalLvp.setValue(Policy.PolicyType.PRINCIPAL.name());
    results.add(principalLvp);
    LabelValuePair codebaseLvp = new LabelValuePair();
    codebaseLvp.setLabel(rscBundle.getString("CODEBASE_POLICY"));
    codebaseLvp.setValue(Policy.PolicyType.CODEBASE.name());
    results.add(codebaseLvp);
    return results;
  }

  public void deletePrincipal(Principal prin)
  {
    if (prin == null)
      return;
    // Removes the first entry equal to prin; nothing happens if none matches.
    principalsList.remove(prin);
  }

  /**
   * Nothing is persisted until this runs. A create-like page also takes the create path here. The
   * create call gets the stripe in two argument positions, while the update call gets the current
   * lists together with the load-time snapshots. Exceptions from the model bean propagate to the
   * caller.
   */
  public void applyUserPolicyChanges() throws Exception
  {
    EditPolicyAdminBean modelObject = (EditPolicyAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_EditPolicy");
    if (modelObject == null) {
      return;
    }

    if (!bEdit) {

      modelObject.createAppPolicy(selectedAppStripeId, null, principalsList, permissionList, true, selectedAppStripeId);

    }
    else {

      modelObject.updateAppPolicy(null, null, principalsList, permissionList, oldPrincipalInfo, oldPermissionInfo, selectedAppStripeId);

    }
    if (newResourcesToAdd.size() > 0) {
      // The connection and the application policy ObjectName are resolved once and reused for
      // every queued resource.
      MBeanServerConnection masConn = this.getMasConn();
      ObjectName appPolicyObjName = JpsMXBeanUtil.queryAppPolicyObjectName(masConn, this.getTargetName(), this.getTargetType());
      for (ResourceInfo info : newResourcesToAdd) {
        ResourceAdminBean.createResourceInstance(masConn, appPolicyObjName, selectedAppStripeId, info.getResourceType(), info.getName(), info.getDisplayName(),
                info.getDescription());
      }
      // The queue is replaced only after every resource has been created, so a failure leaves the
      // whole queue, including resources already created, in place.
      newResourcesToAdd = new ArrayList<ResourceInfo>();
    }

  }

  /**
   * Returns a null outcome, so the action keeps the user on the same page.
   */
  public String deletePermission()
  {
    deletePermission(selectedPermission);
    return null;
  }

  public String searchRole_action()
  {
    DialogAdminBean modelObject = (DialogAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
    if (modelObject != null) {
      modelObject.setSelectedAppStripeId(selectedAppStripeId);
      // The current principals are passed so the dialog's search can take the ones already in the
      // policy into account.
      modelObject.fetchPrincipals(selectedAppStripeId, principalsList);
    }
    return null;
  }

  public int fetchPrincipalListNumber()
  {
    DialogAdminBean modelObject = (DialogAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
    if (modelObject != null) {
      modelObject.setSelectedAppStripeId(selectedAppStripeId);
      return modelObject.fetchPrincipalCount();
    }
    // Returns -1 only when the dialog bean is missing, which keeps that case apart from a real
    // count of zero.
    return -1;
  }

  public String createRole()
  {
    DialogAdminBean dialogAdmin = (DialogAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
    if (dialogAdmin != null) {
      // The dialog's selected roles are cleared only when addNewRole accepts the input, so input
      // it rejects stays in the dialog.
      boolean ret = addNewRole(dialogAdmin.getSelectedRoleType(), dialogAdmin.getSelectedPrincipalNameList(), dialogAdmin.getAdvPrinName(), dialogAdmin.getAdvPrinDispName(),
              dialogAdmin.getSelectedAdvRoleType());
      if (ret) {
        dialogAdmin.clearSelectedRoles();
      }
    }

    return null;
  }

  /**
   * Builds one permission from the dialog fields and adds it through addPermission. It returns
   * false when there is no dialog bean or the permission is a duplicate, and clears the dialog
   * only on success.
   */
  public boolean addNewPermission()
  {
    DialogAdminBean dialogAdmin = (DialogAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
    boolean ret = false;
    String resourceType = "";
    if (dialogAdmin != null) {

      // The resource type stays "" unless an item is selected or the dialog has a non-empty type.
      // When an item is selected, the dialog's type is used even if it is null.
      if (dialogAdmin.isItemSelected() || (dialogAdmin.getPermissionResourceType() != null && dialogAdmin.getPermissionResourceType().length() > 0)) {
        resourceType = dialogAdmin.getPermissionResourceType();
      }

      String resourceName = dialogAdmin.getPermissionResource();
      String resActions = dialogAdmin.getPermissionActions();
      // In selection mode the chosen actions are joined with the dialog's delimiter, for example
      // ["read","write"] with "," gives "read,write"; otherwise the free-text actions are kept.
      if (dialogAdmin.isUseResourceTypeSelection() || dialogAdmin.isItemSelected()) {
        List<String> actions = dialogAdmin.getSelectedPermissionActionsList();

        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < actions.size(); i++) {
          buf.append(actions.get(i));
          if (i < actions.size() - 1)
            buf.append(dialogAdmin.getDelimiter());
        }
        resActions = buf.toString();
      }

      // Turns missing actions into "" before the duplicate check.
      if (resActions == null) {
        resActions = "";
      }

      ret = addPermission(dialogAdmin.getPermissionClassName(), resourceType, resourceName, resActions);
      if (ret) {
        dialogAdmin.clearPermissionInfo();
      }

    }

    return ret;
  }

  public boolean editPermission()
  {
    DialogAdminBean dialogAdmin = (DialogAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
    boolean ret = false;
    if (dialogAdmin != null) {
      ret = editPermission(dialogAdmin.getEditPermissionClassName(), dialogAdmin.getEditPermissionResource(), dialogAdmin.getEditPermissionActions());
      if (ret) {
        dialogAdmin.clearEditPermissionInfo();
      }
    }

    return ret;
  }

  /**
   * The edited entry carries only the class, target and actions, with no resource type. If an
   * equal entry already exists, the method reports success and changes nothing. Otherwise the
   * entry replaces selectedPermission at its index, or is appended when there is no selection or
   * the selection is no longer in the list.
   */
  private boolean editPermission(String className, String resource, String actions)
  {
    if (permissionList == null)
      return false;

    PermissionInfo pi = new PermissionInfo();
    pi.setPermissionClass(className);
    pi.setTargetUrl(resource);
    pi.setActions(actions);
    for (PermissionInfo permInfo : permissionList) {
      if (permInfo.equals(pi))
        return true;
    }
    // Replace the selected permission with the edited one, or append it if none is selected.
    int i = -1;
    if (selectedPermission != null) {
      i = permissionList.indexOf(selectedPermission);
    }
    // if selected permission exists in the list,
    if (i > -1) {
      permissionList.set(i, pi);
    }
    else {
      permissionList.add(pi);
    }

    return true;

  }

  /**
   * Takes one of two paths. Manual entry is used when prinName is non-empty and the dialog is in
   * advanced mode; dialogAdmin is read only in that case, because the check short-circuits.
   * Otherwise the list path runs when roleType and roleNameList are non-null. Returns false when
   * neither applies.
   */
  public boolean addNewRole(String roleType, List<Principal> roleNameList, String prinName, String prinDispName, String type)
  {

    DialogAdminBean dialogAdmin = (DialogAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");

    if (prinName != null && prinName.length() > 0 && dialogAdmin.isUseAdvanced()) {

      Principal prin = new Principal();
      prin.setAppStripeName(selectedAppStripeId);
      prin.setPrincipalName(prinName);
      prin.setPrincipalType(type);
      if (prinDispName != null && prinDispName.length() > 0) {
        prin.setDisplayName(prinDispName);
      }

      // Maps the principal type to a principal class: enterprise roles and WebLogic groups become
      // group principals, users become user principals, and every other type is treated as an
      // application role of the current stripe.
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
        case APP_ROLE: // We cannot know what is actual type from manual input so default on App Role.
          prin.setPrincipalClassName("oracle.security.jps.internal.core.principals.JpsApplicationRoleImpl");
          prin.setAppStripeName(selectedAppStripeId);
          break;
        default:
          prin.setPrincipalClassName("oracle.security.jps.internal.core.principals.JpsApplicationRoleImpl");
          prin.setAppStripeName(selectedAppStripeId);
          break;
      }
      // Also sets selectedAppStripeId from this principal, which was just given the current
      // stripe, and replaces description with the new principal's description.
      this.setSelectedPolicyInfo(prin);
      // The manual path appends without the duplicate check that the list path uses.
      principalsList.add(prin);

      return true;

    }

    else if (roleType != null && roleNameList != null) {

      for (int i = 0; i < roleNameList.size(); i++) {

        // The dialog's Principal objects are changed in place by the setters below and then added
        // by reference, so the dialog list and principalsList share them.
        Principal prin = roleNameList.get(i);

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
            // Application or custom roles with the fixed names "anonymous-role" and
            // "authenticated-role" are turned into the special anonymous and authenticated role
            // types, and they get no stripe.
            if (prin.getPrincipalName().equals("anonymous-role")) {
              prin.setPrincipalClassName("oracle.security.jps.internal.core.principals.JpsAnonymousRoleImpl");
              prin.setPrincipalType(Principal.PrincipalType.ANONYMOUS_ROLE);
            }
            else if (prin.getPrincipalName().equals("authenticated-role")) {
              prin.setPrincipalClassName("oracle.security.jps.internal.core.principals.JpsAuthenticatedRoleImpl");
              prin.setPrincipalType(Principal.PrincipalType.AUTHENTICATED_ROLE);
            }
            else {
              prin.setPrincipalClassName("oracle.security.jps.internal.core.principals.JpsApplicationRoleImpl");
              prin.setAppStripeName(selectedAppStripeId);
            }
            break;
          case AUTHENTICATED_ROLE:
            prin.setPrincipalClassName("oracle.security.jps.internal.core.principals.JpsAuthenticatedRoleImpl");
            prin.setPrincipalType(Principal.PrincipalType.AUTHENTICATED_ROLE);
            break;
          case ANONYMOUS_ROLE:
            prin.setPrincipalClassName("oracle.security.jps.internal.core.principals.JpsAnonymousRoleImpl");
            prin.setPrincipalType(Principal.PrincipalType.ANONYMOUS_ROLE);
            break;
          default:
            prin.setPrincipalClassName("oracle.security.jps.internal.core.principals.JpsApplicationRoleImpl");
            prin.setAppStripeName(selectedAppStripeId);
            break;
        }

        // Each selected principal is added unless an equal one is already in the list.
        if (!contains(principalsList, prin)) {
          principalsList.add(prin);
        }

      }
      // Returns true even when every selected principal was already present and nothing was added.
      return true;
    }

    return false;
  }

  /**
   * Linear scan that uses Principal.equals to compare entries.
   */
  private boolean contains(List<Principal> members, Principal newMember)
  {
    for (Principal mem : members) {
      boolean bExist = mem.equals(newMember);
      if (bExist) {
        return true;
      }
    }
    return false;
  }

  public void deletePrincipal()
  {
    // Removes whatever row selection was last set, through setSelectedPrincipal or
    // setSelectedPrincipalObject.
    principalsList.remove(selectedPrincipal);
  }

  /**
   * Creates the list if needed. A duplicate returns false and leaves the list unchanged. The
   * resource type is set only when it is non-null, so a null type leaves the PermissionInfo
   * default.
   */
  private boolean addPermission(String className, String resourceType, String resource, String actions)
  {
    if (permissionList == null) {
      permissionList = new ArrayList<PermissionInfo>();
    }

    PermissionInfo pi = new PermissionInfo();
    pi.setPermissionClass(className);
    if (resourceType != null) {
      pi.setResourceType(resourceType);
    }
    pi.setTargetUrl(resource);
    pi.setActions(actions);
    for (PermissionInfo permInfo : permissionList) {
      if (permInfo.equals(pi))
        return false;
    }

    permissionList.add(pi);

    return true;

  }

  /**
   * Adds every permission of policy that no entry already equals, adding the same objects, not
   * copies. Because each check runs against the growing list, two equal permissions in policy add
   * only once. Returns true if at least one was added. permissionList must already be loaded.
   */
  public boolean addPermissionList(Policy policy)
  {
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

  private void deletePermission(PermissionInfo selectedPermission)
  {
    // The parameter hides the field of the same name; removal uses equals on the value passed in.
    permissionList.remove(selectedPermission);
  }

  public void setSelectedPrincipalObject(Principal selectedObject)
  {
    this.selectedPrincipal = selectedObject;
  }

  /**
   * Besides recording the selection, this copies the permission into the dialog's edit fields.
   * setEditPermResExists is reset to false first, so it becomes true only when this permission has
   * a non-empty resource type.
   */
  public void setSelectedPermissionObject(PermissionInfo selectedObject)
  {
    this.selectedPermission = selectedObject;
    if (selectedObject != null) {
      DialogAdminBean dialogAdmin = (DialogAdminBean)EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
      if (dialogAdmin != null) {
        dialogAdmin.setEditPermResExists(false);
        dialogAdmin.setEditPermissionActions(selectedObject.getActions());
        dialogAdmin.setEditPermissionClassName(selectedObject.getPermissionClass());
        dialogAdmin.setEditPermissionResource(selectedObject.getTargetUrl());
        if (selectedObject.getResourceType() != null && selectedObject.getResourceType().length() != 0) {
          dialogAdmin.setEditPermissionResourceType(selectedObject.getResourceType());
          dialogAdmin.setEditPermResExists(true);
        }
      }
    }
  }

  /**
   * @param selectedPermission the selectedPermission to set
   */
  public void setSelectedPermission(PermissionInfo selectedPermission)
  {
    this.selectedPermission = selectedPermission;
  }

  /**
   * @return the selectedPermission
   */
  public PermissionInfo getSelectedPermission()
  {
    return selectedPermission;
  }

  /**
   * @param selectedPrincipal the selectedPrincipal to set
   */
  public void setSelectedPrincipal(Principal selectedPrincipal)
  {
    this.selectedPrincipal = selectedPrincipal;
  }

  /**
   * @return the selectedPrincipal
   */
  public Principal getSelectedPrincipal()
  {
    return selectedPrincipal;
  }

  /**
   * @param edit the bEdit to set
   */
  public void setBEdit(boolean edit)
  {
    this.bEdit = edit;
  }

  /**
   * @return the bEdit
   */
  public boolean getBEdit()
  {
    return bEdit;
  }

  /**
   * @param createLike the bCreateLike to set
   */
  public void setBCreateLike(boolean createLike)
  {
    this.bCreateLike = createLike;
  }

  /**
   * @return the bCreateLike
   */
  public boolean getBCreateLike()
  {
    return bCreateLike;
  }

  /**
   * @param policyInfo the selectedPolicyInfo to set
   */
  public void setSelectedPolicyInfo(Principal policyInfo)
  {
    // A null argument is ignored and the previous policy is kept. A non-null argument also
    // overwrites selectedAppStripeId and description.
    if (policyInfo == null)
      return;
    selectedPolicyInfo = policyInfo;
    if (selectedPolicyInfo != null) {
      selectedAppStripeId = selectedPolicyInfo.getAppStripeName();
      description = selectedPolicyInfo.getDescription();
    }
  }

  /**
   * @return the selectedPolicyInfo
   */
  public Principal getSelectedPolicyInfo()
  {
    return selectedPolicyInfo;
  }

  /**
   * @param desc the description to set
   */
  public void setDescription(String desc)
  {
    this.description = desc;
  }

  /**
   * @return the description
   */
  public String getDescription()
  {
    return description;
  }

  /**
   * @param principals the principalsList to set
   */
  public void setPrincipalsList(List<Principal> principals)
  {
    this.principalsList = principals;
  }

  /**
   * @return the principalsList
   */
  public List<Principal> getPrincipalsList()
  {
    // Returns the field itself, so callers that change the list change the page state that
    // applyUserPolicyChanges sends.
    return principalsList;
  }

  /**
   * @param permissions the permissionList to set
   */
  public void setPermissionList(List<PermissionInfo> permissions)
  {
    this.permissionList = permissions;
  }

  /**
   * @return the permissionList
   */
  public List<PermissionInfo> getPermissionList()
  {
    return permissionList;
  }

  /**
   * @param header the pageHeader to set
   */
  public void setPageHeader(String header)
  {
    this.pageHeader = header;
  }

  /**
   * @return the pageHeader
   */
  public String getPageHeader()
  {
    return pageHeader;
  }

  /**
   * @param scope the policyScope to set
   */
  public void setPolicyScope(String scope)
  {
    this.policyScope = scope;
  }

  /**
   * @return the policyScope
   */
  public String getPolicyScope()
  {
    return policyScope;
  }

  /**
   * @param newnoApp the noApp to set
   */
  public void setNoApp(boolean newnoApp)
  {
    this.noApp = newnoApp;
  }

  /**
   * @return the noApp
   */
  public boolean isNoApp()
  {
    return noApp;
  }

  /**
   * @param newrscBundle the rscBundle to set
   */
  public void setRscBundle(ResourceBundle newrscBundle)
  {
    this.rscBundle = newrscBundle;
  }

  /**
   * @return the rscBundle
   */
  public ResourceBundle getRscBundle()
  {
    return rscBundle;
  }

  /**
   * @param selectedAppStripeId the selectedAppStripeId to set
   */
  public void setSelectedAppStripeId(String selectedAppStripeId)
  {
    this.selectedAppStripeId = selectedAppStripeId;
  }

  /**
   * @return the selectedAppStripeId
   */
  public String getSelectedAppStripeId()
  {
    return selectedAppStripeId;
  }

  /**
   * @param applicationStripesList the applicationStripesList to set
   */
  public void setApplicationStripesList(List<LabelValuePair> applicationStripesList)
  {
    this.applicationStripesList = applicationStripesList;
  }

  /**
   * @return the applicationStripesList
   */
  public List<LabelValuePair> getApplicationStripesList()
  {
    return applicationStripesList;
  }

  /**
   * Returns false for a null stripe, for the "NoAppStripe" value, and when any step of the lookup
   * throws.
   */
  private boolean isUsingResourceTypes(String selectedAppStripeId)
  {
    boolean res = false;

    if (selectedAppStripeId != null && !selectedAppStripeId.equals("NoAppStripe")) {
      try {
        MBeanServerConnection masConn = this.getMasConn();
        ObjectName appPolicyObjName = JpsMXBeanUtil.queryAppPolicyObjectName(masConn, this.getTargetName(), this.getTargetType());
        res = ResourceAdminBean.isUsingResourceTypes(this.getMasConn(), appPolicyObjName, selectedAppStripeId);
      } catch (Exception exp) {

      }

      return res;
    }

    return res;

  }

  /**
   * @return the useResourceTypes
   */
  public boolean isUseResourceTypes()
  {
    return useResourceTypes;
  }

  public int getNumPrincipals()
  {
    // Returns 0 before the principals are loaded, so callers need no null check.
    if (principalsList == null)
      return 0;
    return principalsList.size();
  }

}
