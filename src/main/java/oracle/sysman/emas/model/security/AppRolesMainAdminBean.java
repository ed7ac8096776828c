/*
 * Reads and changes application roles in a JPS policy store over JMX for the target this bean
 * belongs to. Each operation first resolves the policy-store MBean with
 * JpsMXBeanUtil.queryAppPolicyObjectName for the current target name and type. It then invokes
 * MBean operations that pass roles and members as CompositeData, and copies their fields into
 * AppRoleInfo and Principal objects. rscBundle, which only initializeData sets, is read by the
 * member mapping and by the error paths, so initializeData must run first. Failures are logged
 * with a message key and rethrown as EMSystemException through throwsEMSystemException.
 */
package oracle.sysman.emas.model.security;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.policy.PolicyFilter;
import oracle.sysman.emas.model.security.policy.Principal;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * Admin bean for the "Application Roles" tab.
 * 
 */
public class AppRolesMainAdminBean extends EMJpsASObject
{

  public static final String BEAN_NAME = "viewScope.emas_model_security_AppRoles";

  private static Logger s_log  = Logger.getLogger("oracle.sysman.emas.security", "oracle.sysman.emas.rsc.security.SecurityLogMsg");
  /**
   * Localized labels and error texts; null until initializeData has loaded them.
   */
  private ResourceBundle rscBundle;

  public AppRolesMainAdminBean()
  {
  }

  @Override
  public void initializeData()
  {
    super.initializeData();

    try 
    {
      rscBundle = loadResourceBundle(SecurityMsg.class.getName());
    }
    catch (Exception e) 
    {
      // The error text comes from the separate log-message bundle because rscBundle could not be
      // loaded; throwsEMSystemException always throws, so the INFO message below is built only
      // when rscBundle is set.
      s_log.severe("EM-01051", e);
      ResourceBundle rb = loadResourceBundle(SecurityLogMsg.class.getName());
      throwsEMSystemException(rb.getString("EM-01051"), e);
    }

    String msg = String.format(rscBundle.getString("INFO_OBJECT_INITIALIZED"), 
                               AppRolesMainAdminBean.class.getName());
    s_log.info(msg, new Object[0]);
  }

  /**
   * Fetch the application role's members. 
   * 
   * @param roleName
   * @return 
   * @throws EMSystemException 
   */
  public List<Principal> fetchAppRoleMembers(String roleName, String appSecureID)
    throws EMSystemException
  {
    List<Principal> members = new ArrayList<Principal>();

    MBeanServerConnection masConn = this.getMasConn();
    try
    {
      ObjectName objName = JpsMXBeanUtil.queryAppPolicyObjectName(masConn, getTargetName(), getTargetType());
      CompositeData objRole =  (CompositeData)masConn.invoke(objName, 
                                                             "getApplicationRole",
                                                             new Object[]{appSecureID, roleName},
                                                             new String[]{"java.lang.String","java.lang.String"});
      // The role is looked up first and its CompositeData is passed back to
      // getMembersForApplicationRole; if the lookup returns null, or the role has no
      // principalName, the result is an empty list.
      if (objRole != null)
      {
         String pName = (String)objRole.get("principalName");
         if (pName != null) 
         { 
            CompositeData[] objMembers = (CompositeData[])masConn.invoke(objName, 
                                                                         "getMembersForApplicationRole",
                                                                         new Object[]{appSecureID, objRole},
                                                                         new String[]{"java.lang.String",
                                                                                      "javax.management.openmbean.CompositeData"});
                                          
            for(CompositeData objMem : objMembers)
            {
              Principal pr = new Principal();

              String prinClass = (String)objMem.get("principalClazName");
              pr.setPrincipalClassName(prinClass);

              String prinType = (String)objMem.get("type");
              String name = (String)objMem.get("principalName");
              pr.setPrincipalName(name);
        
              // Maps the store's type string to a PrincipalType and sets a type label. A CUSTOM
              // entry is refined by its principal class, e.g. type CUSTOM with class WLSGroupImpl
              // becomes WLS_GROUP labelled with the WLS_GROUP text, while an unknown class stays
              // CUSTOM with no label; ENT_ROLE and ENT_USER are shown as WebLogic group and user.
              Principal.PrincipalType pType;
              if (prinType.equals(Principal.PrincipalType.CUSTOM.name()))
              {
                if ("weblogic.security.principal.WLSUserImpl".equals(prinClass))
                {
                  pType = Principal.PrincipalType.WLS_USER;
                  pr.setPrincipalTypeDesc(rscBundle.getString("USER"));
                }
                else if ("weblogic.security.principal.WLSGroupImpl".equals(prinClass))
                {
                  pType = Principal.PrincipalType.WLS_GROUP;
                  pr.setPrincipalTypeDesc(rscBundle.getString("WLS_GROUP"));
                }
                else if ("oracle.security.jps.internal.core.principals.JpsAuthenticatedRoleImpl".equals(prinClass))
                {
                  pType = Principal.PrincipalType.AUTHENTICATED_ROLE;
                  pr.setPrincipalTypeDesc(rscBundle.getString("AUTHENTICATED_ROLE"));
                }
                else if ("oracle.security.jps.internal.core.principals.JpsAnonymousRoleImpl".equals(prinClass))
                {
                  pType = Principal.PrincipalType.ANONYMOUS_ROLE;
                  pr.setPrincipalTypeDesc(rscBundle.getString("ANONYMOUS_ROLE"));
                }
               else
               {
                  pType = Principal.PrincipalType.CUSTOM;
               }
            }
            else
            {
              if (prinType.equals(Principal.PrincipalType.ENT_ROLE.name()))
              {
                  pType = Principal.PrincipalType.WLS_GROUP;
                  pr.setPrincipalTypeDesc(rscBundle.getString("WLS_GROUP"));
              }
              else if (prinType.equals(Principal.PrincipalType.ENT_USER.name()))
              {
                  pType = Principal.PrincipalType.WLS_USER;
                  pr.setPrincipalTypeDesc(rscBundle.getString("USER"));
              }
              else
              {
                 // Any other type string must match a PrincipalType constant exactly; otherwise
                 // valueOf throws IllegalArgumentException, which the outer catch turns into an
                 // EMSystemException for the whole fetch.
                 pType = Principal.PrincipalType.valueOf(prinType);
              }
            }

            // Members are then filled in by type: an application role is looked up again by name
            // for its display name and description, each falling back to the member name when null
            // or empty, and always gets the APPLICATION_ROLE label. Groups and users take both
            // from UserRoleUtil when it returns info, anonymous and authenticated roles get only a
            // localized display name, and other types keep just class, name and label.
            if (pType.name().equals(Principal.PrincipalType.APP_ROLE.name()))
            {
                 CompositeData objAppRole = (CompositeData)masConn.invoke(objName, 
                                                                          "getApplicationRole",
                                                                          new Object[]{appSecureID, name},
                                                                          new String[]{"java.lang.String","java.lang.String"});
                 if (objAppRole != null) 
                 {
                    String desc = (String)objAppRole.get("description");
                    String dispName = (String)objAppRole.get("displayName");
                    pr.setDescription(((desc!=null) && (!desc.equals("")))? desc : name);
                    pr.setDisplayName(((dispName!=null) && (!dispName.equals("")))? dispName : name);
                 }
                 pr.setPrincipalTypeDesc(rscBundle.getString("APPLICATION_ROLE"));
            }
            else if (pType.name().equals(Principal.PrincipalType.WLS_GROUP.name()))
            {
                 UserInfo gInfo = UserRoleUtil.fetchGroupInfo(name);
                 if (gInfo != null)
                 {
                   pr.setDisplayName(gInfo.getDisplayName());
                   pr.setDescription(gInfo.getDescription());
                 }         
            }
            else if (pType.name().equals(Principal.PrincipalType.WLS_USER.name()))
            {
                 UserInfo uInfo = UserRoleUtil.fetchUserInfo(name);
                 if (uInfo != null)
                 {
                   pr.setDisplayName(uInfo.getDisplayName());
                   pr.setDescription(uInfo.getDescription());
                 }         
            }
            else if (pType.name().equals(Principal.PrincipalType.ANONYMOUS_ROLE.name()))
            {
                 pr.setDisplayName(rscBundle.getString("ANONYMOUS_ROLE")); 
            }
            else if (pType.name().equals(Principal.PrincipalType.AUTHENTICATED_ROLE.name()))
            {
                 pr.setDisplayName(rscBundle.getString("AUTHENTICATED_ROLE")); 
            }
            members.add(pr);
          }
        }
      }
    }
    catch (Exception e)
    {
      // Any failure discards the partial list: the error is logged with the stripe id and
      // rethrown, so the method returns only when every member was mapped.
      s_log.severe("EM-01059", appSecureID, e);
      String msg = String.format(rscBundle.getString("ERROR_MSG_RETRIEVE_APPROLES"), appSecureID);
      throwsEMSystemException(msg, e);
    }
    
    return members; 
  }

  /**
   * Fetch a list of the ApplicationRoles for this policy.
   * 
   * @return 
   * @throws EMSystemException 
   */
  public List<AppRoleInfo> fetchApplicationRoles(String appSecureID, String roleName, PolicyFilter.SearchType searchType) 
    throws EMSystemException
  {
    // A null search keyword becomes an empty string so searchKeyword never receives null; a null
    // stripe id returns an empty list without contacting the server.
    if (roleName == null)
    {
      roleName = "";
    }
    List<AppRoleInfo> results = new ArrayList<AppRoleInfo>();


    if (appSecureID == null)
      return results;

    try
    {

      MBeanServerConnection masConn = this.getMasConn();
      ObjectName objName = JpsMXBeanUtil.queryAppPolicyObjectName(masConn, getTargetName(), getTargetType());
      // A missing policy-store MBean, or a stripe id not configured in it, is logged and yields an
      // empty list rather than an error.
      if (objName==null)
      {
        s_log.severe("EM-01052", new Object[0]);
        return results;
      }

      if (JpsMXBeanUtil.existConfiguredAppName(masConn, objName, appSecureID))
      {
            CompositeData[] objRoles = (CompositeData[])masConn.invoke(objName,
              "getAllApplicationRoles",
              new Object[]{appSecureID},
              new String[]{"java.lang.String"});
    
            if (objRoles != null)
            {
              for(CompositeData objRole : objRoles)
              {
                   String pName = (String)objRole.get("principalName");
                   // Roles without a principalName are skipped; the rest are kept only if
                   // JpsOpenTypeUtil.searchKeyword accepts the name for the given search type and
                   // keyword.
                   if((pName!=null) && JpsOpenTypeUtil.searchKeyword(pName, searchType.name(), roleName))
                   {
                       AppRoleInfo ai = new AppRoleInfo();
                       ai.setAppSecureID(appSecureID);
                       ai.setRoleName(pName);
                       String desc = (String)objRole.get("description");
                       String dispName = (String)objRole.get("displayName");
                       // An empty description or display name falls back to the role's own name.
                       ai.setDescription(((desc!=null) && (!desc.equals("")))? desc : pName);
                       ai.setDisplayName(((dispName!=null) && (!dispName.equals("")))? dispName : pName);
                       results.add(ai);
                   }
              }
            }  
            return results;  
      }
      else
      {
        s_log.warning("EM-01053", new Object[]{appSecureID});
        return results;  
      }
    }
    catch (Exception e)
    {
      // Connection and invoke failures are rethrown as EMSystemException; throwsEMSystemException
      // always throws, so the return below is not reached from here.
      s_log.severe("EM-01059", appSecureID, e);
      String msg = String.format(rscBundle.getString("ERROR_MSG_RETRIEVE_APPROLES"), appSecureID);
      throwsEMSystemException(msg, e);
    }
    
    return results;  
  }

  /**
   *  Remove the specified AppRole from the policy store.
   * 
   * @param sObj 
   * @throws EMSystemException 
   */
  public void removeAppRole(AppRoleInfo sObj) throws EMSystemException
  {
    // Resolves the policy-store MBean and passes the role's stripe id and name to the private
    // overload, which does nothing when either is null.
    MBeanServerConnection mbconn = this.getMasConn();
    ObjectName objName = JpsMXBeanUtil.queryAppPolicyObjectName(mbconn, getTargetName(), getTargetType());

    this.removeAppRole(mbconn, objName, sObj.getAppSecureID(), sObj.getRoleName()); 
  }

  /**
   *  Remove the specified AppRole from the policy store.
   * 
   * @param appSecureID 
   * @param roleName 
   * @throws EMSystemException 
   */
  private void removeAppRole(MBeanServerConnection masConn, ObjectName objName, 
                             String appSecureID, String roleName) 
    throws EMSystemException
  {
    // Entry and exit are traced only at finer level.
    if (s_log.isFinerEnabled())
    {
      s_log.entering(AppRolesMainAdminBean.class.getName(), "removeAppRole", 
                     new Object[]{masConn, objName, appSecureID, roleName});
    }

    if ((appSecureID==null) || (roleName==null))
      return;

    CompositeData objAppRole = null;
    try
    {
      // A missing policy-store MBean is only logged: the method then returns normally without
      // removing anything or throwing.
      if (objName==null)
      {
        s_log.severe("EM-01052", new Object[0]);
      }
      else
      {
        if (!JpsMXBeanUtil.existConfiguredAppName(masConn, objName, appSecureID))
        {
          s_log.warning("EM-01053", new Object[]{appSecureID});
          return;  
        }
    
        objAppRole = (CompositeData)masConn.invoke(objName,
                                                   "getApplicationRole",
                                                   new Object[]{appSecureID, roleName},
                                                   new String[]{"java.lang.String", "java.lang.String"});
        // A role the lookup does not find is left alone without error, and no transaction is
        // started.
        if (objAppRole != null)
        {
          CompositeData[] objMems = (CompositeData[])masConn.invoke(objName,
                                                                    "getMembersForApplicationRole",
                                                                    new Object[]{appSecureID, objAppRole},
                                                                    new String[]{"java.lang.String", "javax.management.openmbean.CompositeData"});
          // The member list is read before the transaction begins; members are detached first and
          // the role removed after, both between beginTransaction and commitTransaction, so an
          // exception in either call reaches the catch with objAppRole set and rollbackTransaction
          // is called.
          JpsMXBeanUtil.beginTransaction(masConn);

          //Remove all the members
          if (objMems != null)
          {
             masConn.invoke(objName, 
                            "removeMembersFromApplicationRole",
                             new Object[]{appSecureID, objAppRole, objMems},
                             new String[]{"java.lang.String", "javax.management.openmbean.CompositeData", "[Ljavax.management.openmbean.CompositeData;"});
          }

          masConn.invoke(objName, 
                         "removeApplicationRole",
                          new Object[]{appSecureID, roleName},
                          new String[]{"java.lang.String","java.lang.String"});

          JpsMXBeanUtil.commitTransaction(masConn);
        }
      }
    }
    catch (Exception e)
    {
      s_log.severe("EM-01060", roleName, e);

      // objAppRole is non-null only once the role lookup returned a role; earlier failures, such
      // as in existConfiguredAppName, skip the rollback because beginTransaction was not reached.
      if (objAppRole!=null)
      {
        JpsMXBeanUtil.rollbackTransaction(masConn);
      }

      // ERROR_MSG_REMOVE_APPROLE is formatted with the role name first and the stripe id second.
      String msg = String.format(rscBundle.getString("ERROR_MSG_REMOVE_APPROLE"), roleName, appSecureID);
      throwsEMSystemException(msg, e);
    }

    if (s_log.isFinerEnabled())
    {
      s_log.exiting(AppRolesMainAdminBean.class.getName(), "removeAppRole", null);
    }
  }

  /**
   * Query the policy store, retrieve all available application stripe names and construct an array
   * List for search dropdown to allow user to select 
   * @return Application Stripe List 
   * @throws java.lang.Exception 
   */
  public List<LabelValuePair> searchApplicationStripes() throws Exception
  {
       // Each configured application name becomes one LabelValuePair whose label and value are the
       // same string; a null or empty ConfiguredApplications attribute gives an empty list, and
       // errors propagate unchanged to the caller.
       List<LabelValuePair> allAppStripes = new ArrayList<LabelValuePair>();
       MBeanServerConnection masConn = this.getMasConn();
       ObjectName policyStoreObj = JpsMXBeanUtil.queryAppPolicyObjectName(masConn, getTargetName(), getTargetType());
       String[] allApps = (String[]) masConn.getAttribute(policyStoreObj, "ConfiguredApplications");
       if(allApps!=null && allApps.length>0) 
       {
          for(int i=0; i<allApps.length; i++)
          {
            LabelValuePair lv = new LabelValuePair();
            lv.setLabel(allApps[i]);
            lv.setValue(allApps[i]);
            allAppStripes.add(lv);
          }
       }
      return allAppStripes; 
  }

}
