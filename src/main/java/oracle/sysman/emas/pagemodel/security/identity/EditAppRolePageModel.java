/*
 * Backs the page that creates, copies ("create like") or edits an application role, holding the
 * form fields and the working list of role members between requests. initializeData loads the
 * message bundle, builds the page header from the mode flags bEdit and bCreateLike, then
 * loadAllData reads the stripe choice from page-flow scope and, for edit or create-like, copies
 * the stored role's members into both principalList and the snapshot oldPrincipalList. Dialog
 * actions then add or remove entries in principalList only. applyChanges either creates the role
 * from the full list or, when editing, sends the difference between principalList and the snapshot
 * to the view-scoped EditAppRolesAdminBean.
 */
package oracle.sysman.emas.pagemodel.security.identity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.AppRoleInfo;
import oracle.sysman.emas.model.security.DialogAdminBean;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.EditAppRolesAdminBean;
import oracle.sysman.emas.model.security.JpsMXBeanUtil;
import oracle.sysman.emas.model.security.policy.Principal;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * Page model for creating, creating-like and editing application roles.
 */
public class EditAppRolePageModel extends EMJpsASObject implements TemplateModelCustomization
{

   // Security Logger.
   private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security", "oracle.sysman.emas.rsc.security.SecurityLogMsg");
   public static final String BEAN_NAME = "viewScope.emas_pagemodel_security_EditAppRole";

   /**
    * True when an existing role is being edited; with bCreateLike it picks the header text and
    * whether stored members are loaded, so both must be set before initializeData runs.
    */
   private boolean bEdit;
   private boolean bCreateLike;
   private boolean bAppSelectable;
   private String roleNameParam;
   private String appNameParam;
   private String appStripeNameParam;
   private String pageHeader;
   private String roleName;
   private String displayName;
   private String description;
   private List<Principal> principalList;
   /**
    * Members as loaded from the store; applyChanges compares principalList against this set to
    * find additions and deletions, so it must not change after loading.
    */
   private java.util.Set<Principal> oldPrincipalList;
   /**
    * Row picked in the members table; deleteRole removes it from principalList.
    */
   private Principal selectedRole;
   private boolean bNoAppDeployed;
   private ResourceBundle rsc;
   private boolean roleSelected;
   private String oldAppName;
   private String newAppName;
   /**
    * Stripe options fetched on load; when no stripe id comes from page-flow scope, the first
    * entry's value becomes the default selection.
    */
   private List<LabelValuePair> applicationStripesList;
   private boolean bUseAppStripe;
   /**
    * Stripe used to check, create and update the role, and passed to the principal search dialog.
    */
   private String selectedAppStripeId;
   private boolean searchSelected;

   @Override
   public void initializeData()
   {
      // The parent's initialization runs first because loadAllData uses its connection and target
      // values.
      super.initializeData();

      try {
         // Load the resource String Object.
         this.rsc = loadResourceBundle(SecurityMsg.class.getName());
         // Generate Page Header according to context
         this.pageHeader = generatePageHeader();
         // Load Data.
         loadAllData();
      } catch (Exception e) {
         // Any load failure is logged under this key, then rethrown as a system exception whose
         // text comes from the log message bundle rather than the page bundle.
         s_log.severe("EM-01051", e);
         ResourceBundle rb = loadResourceBundle(SecurityLogMsg.class.getName());
         throwsEMSystemException(rb.getString("EM-01051"), e);
      }
      String msg = String.format(rsc.getString("INFO_OBJECT_INITIALIZED"), EditAppRolePageModel.class.getName());
      s_log.info(msg);
   }

   /**
    * Sets the browser title for the current mode and hands back the same template object it
    * received.
    */
   @Override
   public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTempl)
   {
      // Set browser title
      pageTempl.setPageTitle(generateBrowserTitle());
      return pageTempl;
   }

   /**
    * Reloads the page bundle itself, so the title can be built without initializeData having set
    * rsc first. Role names of 20 or more characters are cut to their first 20 plus "...": a
    * 25-character name shows 20 characters and "...", and a name of exactly 20 also gets "...".
    */
   private String generateBrowserTitle()
   {
      String header = null;

      rsc = loadResourceBundle(SecurityMsg.class.getName());
      if (bEdit == false) {
         if (bCreateLike) {
            header = String.format(rsc.getString("CREATELIKE_APPROLE_BROWSER_TITLE"),
                  (roleNameParam != null && roleNameParam.length() >= 20) ? roleNameParam.substring(0, 20).concat("...") : roleNameParam);
         } else {
            header = rsc.getString("CREATE_APPROLE_BROWSER_TITLE");
         }
      } else {
         header = String.format(rsc.getString("EDIT_APPROLE_BROWSER_TITLE"),
               (roleNameParam != null && roleNameParam.length() >= 20) ? roleNameParam.substring(0, 20).concat("...") : roleNameParam);
      }

      return header;
   }

   /**
    * Same mode choice and 20-character cut as the browser title, but with the page-header keys; it
    * reads rsc, so it must run after the bundle is loaded in initializeData.
    */
   private String generatePageHeader()
   {
      String header = null;

      if (bEdit == false) {
         if (bCreateLike) {
            header = String.format(rsc.getString("CREATELIKE_APPROLE_PAGEHEADER"),
                  (roleNameParam != null && roleNameParam.length() >= 20) ? roleNameParam.substring(0, 20).concat("...") : roleNameParam);
         } else {
            header = rsc.getString("CREATE_APPROLE_PAGEHEADER");
         }
      } else {
         header = String.format(rsc.getString("EDIT_APPROLE_PAGEHEADER"),
               (roleNameParam != null && roleNameParam.length() >= 20) ? roleNameParam.substring(0, 20).concat("...") : roleNameParam);
      }

      return header;
   }

   /**
    * Looks the admin bean up in view scope on every call instead of caching it.
    */
   private EditAppRolesAdminBean getModelObject()
   {
      EditAppRolesAdminBean modelObject = (EditAppRolesAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_EditAppRole");
      return modelObject;
   }

   private DialogAdminBean getDialogObject()
   {
      return (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
   }

   /**
    * Fills the stripe list, the stripe selection and, depending on mode, either the stored role's
    * fields and members or empty form values.
    */
   private void loadAllData() throws Exception
   {
      EditAppRolesAdminBean model = getModelObject();

      applicationStripesList = JpsMXBeanUtil.fetchConfiguredApplicationNames(getMasConn(), getTargetName(), getTargetType());

      // When page-flow scope has no "bUseAppStripe" entry, bUseAppStripe and selectedAppStripeId
      // keep whatever values they already hold.
      Object pageFlowValue = AdfFacesContext.getCurrentInstance().getPageFlowScope().get("bUseAppStripe");
      if (pageFlowValue != null) {
         bUseAppStripe = ((Boolean) pageFlowValue).booleanValue();
         if (bUseAppStripe) {
            pageFlowValue = AdfFacesContext.getCurrentInstance().getPageFlowScope().get("selectedAppStripeId");
            if (pageFlowValue != null) {
               selectedAppStripeId = (String) pageFlowValue;
            } else {
               // With no stripe id passed in, falls back to the first configured stripe; a null or
               // empty stripe list leaves the selection unchanged.
               if (applicationStripesList != null && applicationStripesList.size() > 0) {
                  selectedAppStripeId = applicationStripesList.get(0).getValue();
               }
            }
         }
      }

      // Set options
      bAppSelectable = (!bEdit && !bCreateLike);

      // Either branch sets false, so bAppSelectable ends up false in every mode.
      if ("j2ee_application".equals(getTargetType())) {
         bAppSelectable = false;
      } else {
         bAppSelectable = false;
      }

      // Clear all data
      clearMemberLists();
      // Resets the search flag on every load so a previous search choice does not carry over.
      searchSelected = false;
      if (bEdit || bCreateLike) {
         // Stored data is fetched only when both the stripe name and the role name were supplied;
         // if the role is not found, the name, display name and description keep their earlier
         // values.
         if (appStripeNameParam != null && roleNameParam != null) {
            AppRoleInfo rInfo = model.fetchAppRoleInfo(appStripeNameParam, roleNameParam);
            if (rInfo != null) {
               roleName = rInfo.getRoleName();
               displayName = rInfo.getDisplayName();
               description = rInfo.getDescription();

               // Every listed member type goes into both the working list and the snapshot; any
               // type outside these cases is dropped from both.
               for (Principal prin : rInfo.getMembers()) {
                  switch (prin.getPrincipalType()) {
                  case WLS_USER:
                  case ENT_USER:
                     principalList.add(prin);
                     oldPrincipalList.add(prin);
                     break;

                  case ANONYMOUS_ROLE:
                  case AUTHENTICATED_ROLE:
                  case APP_ROLE:
                  case WLS_GROUP:
                  case ENT_ROLE:
                  case CUSTOM:
                     principalList.add(prin);
                     oldPrincipalList.add(prin);
                     break;

                  default:
                     break;
                  }
               }
            }
         }
      } else {
         // Empty strings in create mode let applyChanges trim roleName without a null check.
         roleName = "";
         displayName = "";
         description = "";
      }
   }

   /**
    * The working list is cleared in place, so any reference to it handed out through getRoleList
    * stays valid; the snapshot is replaced with a new empty set.
    */
   private void clearMemberLists()
   {
      if (principalList == null) {
         principalList = new ArrayList<Principal>();
      }
      principalList.clear();
      oldPrincipalList = new HashSet<Principal>();
   }

   /**
    * Trims the role name, then either creates the role from the full member list or, when editing,
    * updates it with the computed differences. Membership tests rely on Principal.equals, and on
    * hashCode for the snapshot set.
    */
   public void applyChanges() throws EMSystemException
   {
      List<Principal> addedRoles;
      List<Principal> deletedRoles;

      EditAppRolesAdminBean model = getModelObject();

      // Trim values
      roleName = roleName.trim();

      if (bEdit) {
         // Get lists
         addedRoles = new ArrayList<Principal>();
         deletedRoles = new ArrayList<Principal>();

         // Added members are those present now but absent from the snapshot; deleted ones are the
         // reverse. Example: snapshot {A, B} and current list [B, C] give added [C] and deleted
         // [A].
         for (Principal rn : principalList) {
            if (!oldPrincipalList.contains(rn)) {
               addedRoles.add(rn);
            }
         }

         for (Principal om : oldPrincipalList) {
            if (!principalList.contains(om)) {
               deletedRoles.add(om);
            }
         }

         // check if the selected role still exists,
         // as it may have been deleted by someone else since we queried it
         if (!model.containsAppRole(roleName, selectedAppStripeId)) {
            // Raised as a warning message so the user learns the role is gone instead of the
            // update failing against a missing role.
            String msgShort = rsc.getString("MSG_APPROLE_DELETED_SHORT");
            String msgDetails = String.format(rsc.getString("MSG_APPROLE_DELETED_DETAIL"), roleName.trim());
            throw new EMSystemException(MessageType.WARNING, new LocalizedMessage(msgShort), new LocalizedMessage(msgDetails));
         }

         // update role
         model.updateAppRole(roleName, displayName, description, addedRoles, deletedRoles, bUseAppStripe, selectedAppStripeId);
      } else {
         // create role
         model.createAppRole(roleName, displayName, description, principalList, selectedAppStripeId);
      }
   }

   /**
    * Takes the current selections from the principal dialog and clears them only when they were
    * added; without a dialog bean nothing happens.
    */
   public void addNewRole()
   {
      boolean ret;

      DialogAdminBean dialogAdmin = getDialogObject();
      if (dialogAdmin != null)
      {
         ret = addNewRole(dialogAdmin.getSelectedRoleType(), dialogAdmin.getSelectedPrincipalNameList(), dialogAdmin.getSelectedAppStripeId(),
               dialogAdmin.getAdvPrinName(), dialogAdmin.getAdvPrinDispName(), dialogAdmin.getSelectedAdvRoleType());
         if (ret) {
            dialogAdmin.clearSelectedRoles();
         }
      }
   }

   /**
    * Builds member principals from the dialog in one of two ways: from the selected list when no
    * advanced name is given or advanced mode is off, otherwise from the single name entered in the
    * advanced search. Returns false only when the list path has no selection list.
    */
   private boolean addNewRole(String roleType, List<Principal> roleNameList, String appId, String prinName, String prinDispName, String type)
   {
      Principal prin;

      DialogAdminBean dialogAdmin = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");

      if (prinName == null || prinName.length() <= 0 || !dialogAdmin.isUseAdvanced()) {
         if (roleNameList == null) {
            return false;
         }

         // Each selected entry is copied into a new Principal; the names "anonymous-role" and
         // "authenticated-role" override the dialog's chosen type with the matching built-in role
         // type.
         for (Principal lvp : roleNameList) {
            prin = new Principal();
            prin.setPrincipalType(roleType);
            prin.setPrincipalName(lvp.getPrincipalName());
            prin.setDisplayName(lvp.getDisplayName());
            if (prin.getPrincipalName().equals("anonymous-role")) {
               prin.setPrincipalType(Principal.PrincipalType.ANONYMOUS_ROLE);
            } else {
               if (prin.getPrincipalName().equals("authenticated-role")) {
                  prin.setPrincipalType(Principal.PrincipalType.AUTHENTICATED_ROLE);
               }
            }
            // The class name is set from the type; application, anonymous and authenticated roles
            // also carry the stripe id passed in, and application roles get an empty realm.
            switch (prin.getPrincipalType()) {
            case WLS_USER:
            case ENT_USER:
               prin.setPrincipalClassName("weblogic.security.principal.WLSUserImpl");
               break;

            case WLS_GROUP:
            case ENT_ROLE:
               prin.setPrincipalClassName("weblogic.security.principal.WLSGroupImpl");
               break;

            case APP_ROLE:
               prin.setPrincipalClassName("oracle.security.jps.internal.core.principals.JpsApplicationRoleImpl");
               prin.setAppStripeName(appId);
               prin.setRealm("");
               break;

            case ANONYMOUS_ROLE:
               prin.setPrincipalClassName("oracle.security.jps.internal.core.principals.JpsAnonymousRoleImpl");
               prin.setAppStripeName(appId);
               break;

            case AUTHENTICATED_ROLE:
               prin.setPrincipalClassName("oracle.security.jps.internal.core.principals.JpsAuthenticatedRoleImpl");
               prin.setAppStripeName(appId);
               break;

            default:
               break;
            }
            // Check for duplicates.
            boolean found = false;
            // Linear scan using equals, so picking an existing member again leaves the list
            // unchanged.
            for (Principal pr : principalList) {
               if (pr.equals(prin)) {
                  found = true;
                  break;
               }
            }
            if (!found) {
               principalList.add(prin);
            }
         }
         return true;
      } else {
         // add the principal entered through the advanced search
         prin = new Principal();
         // The advanced path takes its stripe from the page's selectedAppStripeId, not the
         // dialog's stripe argument, and appends the principal without the duplicate scan used
         // above.
         prin.setAppStripeName(selectedAppStripeId);
         prin.setPrincipalName(prinName);
         prin.setDisplayName(prinDispName);
         prin.setPrincipalType(type);

         switch (prin.getPrincipalType()) {
         case WLS_USER:
         case ENT_USER:
            prin.setPrincipalClassName("weblogic.security.principal.WLSUserImpl");
            break;

         case WLS_GROUP:
         case ENT_ROLE:
            prin.setPrincipalClassName("weblogic.security.principal.WLSGroupImpl");
            break;

         case CUSTOM:
         case APP_ROLE:
            prin.setPrincipalClassName("oracle.security.jps.internal.core.principals.JpsApplicationRoleImpl");
            prin.setAppStripeName(selectedAppStripeId);
            break;

         // Any type not matched above is treated as an application role in the selected stripe.
         default:
            prin.setPrincipalClassName("oracle.security.jps.internal.core.principals.JpsApplicationRoleImpl");
            prin.setAppStripeName(selectedAppStripeId);
            break;
         }

         principalList.add(prin);
         return true;
      }
   }

   /**
    * Only the working list is emptied; in edit mode the snapshot still holds the loaded members,
    * so applyChanges would then report all of them as deleted.
    */
   public void clearTables()
   {
      principalList.clear();
   }

   /**
    * Removes the first entry equal to the selected row; with no selection the list is unchanged.
    */
   public void deleteRole()
   {
      if (selectedRole != null) {
         principalList.remove(selectedRole);
      }
   }

   /**
    * The page's stripe is pushed into the dialog bean before the fetch so both use the same
    * stripe; the current member list is passed along with it.
    */
   public void searchPrincipal()
   {
      DialogAdminBean modelObject = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
      if (modelObject != null) {
         modelObject.setSelectedAppStripeId(selectedAppStripeId);
         modelObject.fetchPrincipals(selectedAppStripeId, principalList);
      }
   }

   /**
    * Returns -1 when the dialog bean is missing, which keeps that case apart from a real count of
    * zero.
    */
   public int fetchPrincipalListNumber()
   {
      DialogAdminBean modelObject = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
      if (modelObject != null) {
         modelObject.setSelectedAppStripeId(selectedAppStripeId);
         return modelObject.fetchPrincipalCount();
      }
      return -1;
   }

   public List<LabelValuePair> getDialogRoleNameList()
   {
      List<Principal> excludedList;

      DialogAdminBean dialogAdmin = getDialogObject();
      if (dialogAdmin != null) {
         excludedList = new ArrayList<Principal>();
         excludedList.addAll(principalList);

         // exclude the edited role itself
         if (bEdit) {
            Principal pl = new Principal();
            pl.setPrincipalName(roleNameParam);
            pl.setPrincipalType(Principal.PrincipalType.APP_ROLE);
            excludedList.add(pl);
         }
      }
      return new ArrayList<LabelValuePair>();
   }

   /**
    * Read during initializeData; changing it later does not rebuild the header or reload members.
    */
   public void setBEdit(boolean param)
   {
      this.bEdit = param;
   }

   public boolean isBEdit()
   {
      return this.bEdit;
   }

   public void setBCreateLike(boolean param)
   {
      this.bCreateLike = param;
   }

   public boolean isBCreateLike()
   {
      return this.bCreateLike;
   }

   public void setRoleName(String param)
   {
      this.roleName = param;
   }

   public String getRoleName()
   {
      return this.roleName;
   }

   public void setDisplayName(String param)
   {
      this.displayName = param;
   }

   public String getDisplayName()
   {
      return this.displayName;
   }

   public void setDescription(String param)
   {
      this.description = param;
   }

   public String getDescription()
   {
      return this.description;
   }

   public void setPageHeader(String param)
   {
      this.pageHeader = param;
   }

   public String getPageHeader()
   {
      return this.pageHeader;
   }

   /**
    * Replaces the working list; the next load clears whatever list is set here in place.
    */
   public void setRoleList(List<Principal> param)
   {
      this.principalList = param;
   }

   public List<Principal> getRoleList()
   {
      return this.principalList;
   }

   public void setSelectedRole(Principal param)
   {
      this.selectedRole = param;
   }

   public Principal getSelectedRole()
   {
      return this.selectedRole;
   }

   public void setBNoAppDeployed(boolean param)
   {
      this.bNoAppDeployed = param;
   }

   public boolean isBNoAppDeployed()
   {
      return this.bNoAppDeployed;
   }

   public void setBAppSelectable(boolean newbAppSelectable)
   {
      this.bAppSelectable = newbAppSelectable;
   }

   public boolean isBAppSelectable()
   {
      return bAppSelectable;
   }

   /**
    * Used both as the lookup key for the stored role and in the header and title text.
    */
   public void setRoleNameParam(String newsroleNameParam)
   {
      this.roleNameParam = newsroleNameParam;
   }

   public String getRoleNameParam()
   {
      return roleNameParam;
   }

   public void setAppNameParam(String param)
   {
      this.appNameParam = param;
   }

   public String getAppNameParam()
   {
      return this.appNameParam;
   }

   /**
    * Must be non-null together with roleNameParam for edit or create-like to load stored data.
    */
   public void setAppStripeNameParam(String param)
   {
      this.appStripeNameParam = param;
   }

   public String getAppStripeNameParam()
   {
      return this.appStripeNameParam;
   }

   public void setRsc(ResourceBundle newrsc)
   {
      this.rsc = newrsc;
   }

   public ResourceBundle getRsc()
   {
      return rsc;
   }

   public void setRoleSelected(boolean roleSelected)
   {
      this.roleSelected = roleSelected;
   }

   public boolean isRoleSelected()
   {
      return this.roleSelected;
   }

   public void setOldAppName(String oldAppName)
   {
      this.oldAppName = oldAppName;
   }

   public String getOldAppName()
   {
      return this.oldAppName;
   }

   public void setNewAppName(String newAppName)
   {
      this.newAppName = newAppName;
   }

   public String getNewAppName()
   {
      return newAppName;
   }

   public void setBUseAppStripe(boolean bUseAppStripe)
   {
      this.bUseAppStripe = bUseAppStripe;
   }

   public boolean isBUseAppStripe()
   {
      return bUseAppStripe;
   }

   /**
    * Used for the existence check, for create and update, and for searches and advanced additions.
    */
   public void setSelectedAppStripeId(String selectedAppStripeId)
   {
      this.selectedAppStripeId = selectedAppStripeId;
   }

   public String getSelectedAppStripeId()
   {
      return selectedAppStripeId;
   }

   public void setApplicationStripesList(List<LabelValuePair> applicationStripesList)
   {
      this.applicationStripesList = applicationStripesList;
   }

   public List<LabelValuePair> getApplicationStripesList()
   {
      return applicationStripesList;
   }

   public void setSearchSelected(boolean searchSelected)
   {
      this.searchSelected = searchSelected;
   }

   public boolean isSearchSelected()
   {
      return searchSelected;
   }

}
