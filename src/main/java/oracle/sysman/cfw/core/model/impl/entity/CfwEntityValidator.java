package oracle.sysman.cfw.core.model.impl.entity;

import java.sql.Connection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.servicetype.ServiceTypeManagerImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.ServiceFamilyManager;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.ServiceFamilyManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.common.ServiceArtifactImpl;

/**
 * Static helpers and instance privilege checks that report failures as CfwValidationException, so
 * callers handle a single exception type.
 */
public abstract class CfwEntityValidator
{
  private static final Logger LOGGER = Logger
      .getLogger(CfwEntityValidator.class);
  /**
   * Despite the name, this class matches only valid names: any run of characters, the empty string
   * included, that holds none of the listed ones.
   */
  private static final String ENTITY_NAME_INVALID_REGX = "[^`,;(){}\\[\\]\\?]*";

  /**
   * Checks if entity name is a valid name. The name cannot contain: `,;(){}[]? characters.
   * 
   */
  public static boolean isValidEntityName(String splChar) {
    Pattern pattern = null;
    Matcher matcher = null;
    boolean bMatches = false;

    // A null name is reported as invalid, while an empty name passes because the pattern allows
    // zero characters.
    if (splChar != null) {
      // The pattern is compiled again on every call.
      pattern = Pattern.compile(ENTITY_NAME_INVALID_REGX);
      matcher = pattern.matcher(splChar);
      if (matcher.matches()) {
        bMatches = true;
      }
    }
    return bMatches;
  }
  
  /**
   * Checks if param is either null or empty. If yes, adds msgKey to the locExcList
   * 
   */
  public static void validateNullEmptyParam(String param, 
                                            List<LocalizableString> locExcList, 
                                            String messageKey) 
  {
    // Null and empty both count as missing here, unlike validateEmptyParam, which lets null
    // through.
    if (CfwCoreModelUtil.isNullOrEmpty(param)) {
      locExcList.add(CfwCoreModelUtil.getLocalizableString(messageKey));
    }
  }

  
  /**
   * Checks if param is empty. If yes, adds msgKey to the locExcList
   * 
   */
  public static void validateEmptyParam(String param, 
                                        List<LocalizableString> locExcList, 
                                        String messageKey) 
  {
    // A null param is treated as "not supplied" and accepted; only an explicit empty string is
    // rejected.
    if (param != null && param.isEmpty()) {
      locExcList.add(CfwCoreModelUtil.getLocalizableString(messageKey));
    }
  }
  
  
  /**
   * Checks if current user has SSA Admin privilege
   * 
   */
  public static void validateSsaAdminPrivilege() throws CfwValidationException {
    // The catch below also takes the privilege-failure exception thrown inside this try and wraps
    // it again, keeping its message and cause.
    try {
      if(!PrivilegesUtil.hasSsaAdminAccess()) {
        throw new CfwValidationException(LocalizableString.getLocalizableString("INSUFFICIENT_PRIV_SSA_ADMIN_OP",
                                                                    "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
      }
    }
    catch (Exception e) {
      throw new CfwValidationException(e.getMessage(), e);
    }
  }
  
  
  /**
   * Checks if current user has SSA User privilege
   * 
   */
  public static void validateSsaUserPrivilege() throws CfwValidationException {
    // Same wrapping as the admin check: the insufficient-privilege exception is caught and
    // rethrown wrapped.
    try {
      if(!PrivilegesUtil.hasSsaUserAccess()) {
        throw new CfwValidationException(LocalizableString.getLocalizableString("INSUFFICIENT_PRIV_SSA_USER_OP",
                                                                    "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
      }
    }
    catch (Exception e) {
      throw new CfwValidationException(e.getMessage(), e);
    }
  }
  
  
  
  
  /**
   * Validate if current user has the privilege to view the service type and its family
   * 
   * @param svcTypeSvcFamName service type name, or null to skip the type check
   * @param svcFamSvcFamNameName service family name, or null to skip the family check
   */
  public void validateFetch(String svcTypeSvcFamName, String svcFamSvcFamNameName) throws CfwValidationException {
    validatePrivileges(svcTypeSvcFamName, "VIEW_CFW_SVC_TYPE", svcFamSvcFamNameName, "VIEW_CFW_SVC_FAMILY"); 
  }

  
  
  
  /**
   * Validate if current user has the privilege to manage the service type and to view its family
   * 
   * @param svcTypeSvcFamName service type name, or null to skip the type check
   * @param svcFamSvcFamNameName service family name, or null to skip the family check
   */
  public void validateAdminSave(String svcTypeSvcFamName, String svcFamSvcFamNameName) throws CfwValidationException {
    // Saving as admin needs manage on the type but only view on the family.
    validatePrivileges(svcTypeSvcFamName, "MANAGE_CFW_SVC_TYPE", svcFamSvcFamNameName, "VIEW_CFW_SVC_FAMILY");
  }
  

      
  
  /**
   *  Validate if current user has the privilege to view the service type and its family
   * 
   * @param svcTypeSvcFamName service type name, or null to skip the type check
   * @param svcFamSvcFamName service family name, or null to skip the family check
   */
  public void validateUserSave(String svcTypeSvcFamName, String svcFamSvcFamName) throws CfwValidationException {
    validatePrivileges(svcTypeSvcFamName, "VIEW_CFW_SVC_TYPE", svcFamSvcFamName, "VIEW_CFW_SVC_FAMILY");
  }

    
  
  /**
   * Validate if current user has the view privilege on 
   * service type and family
   * 
   * @param svcTypeName service type name, or null to skip the type check
   * @param svcFamName service family name, or null to skip the family check
   */
  public void validatePrivileges(String svcTypeName, String svcFamName) throws CfwValidationException {
    validatePrivileges(svcTypeName, "VIEW_CFW_SVC_TYPE", svcFamName, "VIEW_CFW_SVC_FAMILY");
  }


  /**
   * Validate if current user has the given privileges on 
   * service type and family. The family is checked first.
   * 
   * @param svcTypeName service type name, or null to skip the type check
   * @param svcTypePriv privilege required on the service type
   * @param svcFamName service family name, or null to skip the family check
   * @param svcFamPriv privilege required on the service family
   */
  private void validatePrivileges(String svcTypeName, String svcTypePriv, String svcFamName, String svcFamPriv) throws CfwValidationException {
    // The family is checked before the type, so a caller lacking both gets the family message.
    if (svcFamName != null) {
      if (!hasServiceFamilyPrivilege(svcFamName, svcFamPriv))
      {
        throw new CfwValidationException(LocalizableString.getLocalizableString("INSUFFICIENT_PRIV_SVC_FAMILY_ACCESS_OP",
                                                                                "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
      }
    }
    if (svcTypeName != null) {
      // The family privilege is checked a second time here against the family GUID the type
      // resolves to, which may differ from svcFamName.
      if (!hasServicePrivilege(svcTypeName, svcTypePriv, svcFamPriv)) {
        throw new CfwValidationException(LocalizableString.getLocalizableString("INSUFFICIENT_PRIV_SVC_TYPE_ACCESS_OP",
                                                                                "oracle.sysman.cfw.core.model.CfwCorePojoMsg"));
      }
    }
  }

  /**
   * Validate if current user has the view privilege on 
   * service family
   * 
   * @param svcFamName
   * @return true if current user has the required privilege
   */
  protected boolean hasServiceFamilyPrivilege(String svcFamName) throws CfwValidationException {
    return hasServiceFamilyPrivilege(svcFamName, "VIEW_CFW_SVC_FAMILY");
  }



  /**
   * Validate if current user has the manage privilege 
   * on service family
   * 
   * @param svcFamName
   * @return true if current user has the required privilege
   */
  protected boolean hasServiceFamilyManagePrivilege(String svcFamName) throws CfwValidationException {
    return hasServiceFamilyPrivilege(svcFamName, "MANAGE_CFW_SVC_FAMILY");
  }

 

  /**
   * Validate if current user has the given privilege on 
   * service family 
   * 
   * @param svcFamName
   * @param privName
   * @return true if current user has the required privilege
   */
  private boolean hasServiceFamilyPrivilege(String svcFamName, String privName) throws CfwValidationException {
    // Any CfwException from getting the manager or from the check itself becomes a
    // CfwValidationException with the same message and cause.
    ServiceFamilyManagerFactory serviceFamilyMgrFactory = ServiceFamilyManagerFactory.getFactoryInstance();
    ServiceFamilyManager        serviceFamilyMgr        = null;

    try {
      serviceFamilyMgr = serviceFamilyMgrFactory.getServiceFamilyManager(CfwContext.getContext());
      
      return serviceFamilyMgr.checkPrivilegeOnFamily(svcFamName, privName);
      
    } 
    catch (CfwException ce) {
      throw new CfwValidationException(ce.getMessage(), ce);
    }  
    
  }
  
  
  /**
   * Validate if current user has the view privilege on
   * service type and its family
   * 
   * @param svcTypeName
   * @return true if current user has the required privileges
   */ 
  public static boolean hasServicePrivilege(String svcTypeName) throws CfwValidationException {
    return hasServicePrivilege(svcTypeName   ,
                               "VIEW_CFW_SVC_TYPE"   , 
                               "VIEW_CFW_SVC_FAMILY" );   
  }
  
  
  /**
   * Validate if current user has the privilege 
   * to manage service type and to view its family
   * 
   * @param svcTypeName
   * @return true if current user has the required privileges
   */ 
  public static boolean hasServiceManagePrivilege(String svcTypeName) throws CfwValidationException {
    return hasServicePrivilege(svcTypeName, 
                               "MANAGE_CFW_SVC_TYPE", 
                               "VIEW_CFW_SVC_FAMILY");    
  }
  
  
  /**
   * Validate if current user has the given privileges on 
   * service type and its service family.
   * 
   * @param svcTypeName
   * @param svcTypePriv
   * @param svcFamPriv
   * @return true if current user has the required privileges
   */
  private static boolean hasServicePrivilege(String svcTypeName, String svcTypePriv, String svcFamPriv) throws CfwValidationException {
    ServiceTypeManagerFactory serviceTypeMgrFactory = ServiceTypeManagerFactory.getFactoryInstance();
    ServiceTypeManager        serviceTypeMgr        = null;

    try {

      serviceTypeMgr = serviceTypeMgrFactory.getServiceTypeManager(CfwContext.getContext());
      // The cast needs the factory to return ServiceTypeManagerImpl; any other implementation
      // fails with ClassCastException, which the catch below does not cover.
      Map<String, String> svcTypeSvcFamListV2 = ((ServiceTypeManagerImpl) serviceTypeMgr).getServiceArtifactGuids(svcTypeName); 
  
      // The map must hold the keys SERVICE_TYPE_GUID and SERVICE_FAMILY_GUID; a missing key passes
      // null as the resource GUID.
      if (PrivilegesUtil.checkPrivilegeOnRsc(CfwContext.getContext()
                                                       .getConnection(), 
                                             svcTypeSvcFamListV2.get("SERVICE_TYPE_GUID"),    //=> Guid of the service type whose privilege is to be checked
                                             svcTypePriv)) {                                     //=> Privileges required for service type
      
        if (PrivilegesUtil.checkPrivilegeOnRsc(CfwContext.getContext()
                                                         .getConnection(), 
                                               svcTypeSvcFamListV2.get("SERVICE_FAMILY_GUID"),  //=> Guid of the service family whose privilege is to be checked
                                               svcFamPriv)) {                                       //=> Privileges required for service family
        
          return true;
        }
      }
      return false;
    }
    catch (CfwException ce) {
      throw new CfwValidationException(ce.getMessage(), ce);
    } 
  }

  
  
  /**
   * Returns true if the list contains the same value more than once.
   */
  public static boolean duplicateParam(List<String> valueList)
   {
    boolean bAnyParamDuplicate = false;

    // A null or empty list has no duplicates.
    if (valueList != null && !valueList.isEmpty()) {

      // Comparing sizes finds any repeat, e.g. [a, b, a] gives a set of 2 against a list of 3.
      // Duplicate nulls also count.
      Set<String> valueSet = new HashSet<String>(valueList);
      if (valueSet.size() != valueList.size()) {
        bAnyParamDuplicate = true;
      }
    }
    return bAnyParamDuplicate;
  }




  
  /**
   * Checks that the licence is enabled for the given entity.
   * 
   * @param entityType type of the entity
   * @param entityKey family name for a service family; family and type names for a service type;
   *                  provider type for a resource provider
   * @throws CfwValidationException if the key is incomplete or the entity is not enabled
   */
  protected static void checkIfEntityIsEnabled(CfwEntityType entityType, String... entityKey) throws CfwValidationException
  {
    // A null type or a null key array skips every check without error, and an unknown type does
    // the same.
    if( (null != entityType) && (null != entityKey) ) {
      if(CfwEntityType.SERVICE_FAMILY.equals(entityType)) {
        ServiceFamilyManager familyManager = null;
        String               serviceFamly = null;
        
        // Only the first key is read; any extra values are ignored.
        if(entityKey.length < 1) {
          throw new CfwValidationException("Service family name expected, but not found");
        }
        
        serviceFamly = entityKey[0];
        
        try {
          familyManager = ServiceFamilyManagerFactory.getFactoryInstance().getServiceFamilyManager(CfwContext.getContext());
        } catch (CfwException ce) {
          throw new CfwValidationException(ce.getMessage(), ce);
        }
        
        boolean isEnabled;
        
        try {
          isEnabled = familyManager.isServiceFamilyEnabled(serviceFamly);
        } catch (CfwException ce) {
          throw new CfwValidationException(ce.getMessage(), ce);
        }
        
        if(!isEnabled) {
          throw new CfwValidationException("License is not enabled for operation on the entity");
        }
      }
      
      // This is a separate if, not an else-if, so the SERVICE_FAMILY branch above does not
      // short-circuit it, but the else below binds only to this check.
      if(CfwEntityType.SERVICE_TYPE.equals(entityType)) {
        ServiceFamilyManager familyManager = null;
        ServiceTypeManager   typeManager   = null;
        String               serviceFamly = null;
        String               serviceType  = null;
        
        // The key order is fixed: index 0 is the family and index 1 is the type.
        if(entityKey.length < 2) {
          throw new CfwValidationException("Service family and type names expected, but not found");
        }
        
        serviceFamly = entityKey[0];
        serviceType  = entityKey[1];
         
        try {
          familyManager = ServiceFamilyManagerFactory.getFactoryInstance().getServiceFamilyManager(CfwContext.getContext());
          typeManager   = ServiceTypeManagerFactory.getFactoryInstance().getServiceTypeManager(CfwContext.getContext());
        } catch (CfwException ce) {
          throw new CfwValidationException(ce.getMessage(), ce);
        }
        
        boolean isEnabled;
        
        try {
          /* Both service family that service type belongs to and the service type has to be enabled so that operation on 
           * the service type entity is successful
           */
          isEnabled = familyManager.isServiceFamilyEnabled(serviceFamly) && 
                      typeManager.isServiceTypeEnabled(new ServiceArtifactImpl(serviceFamly, serviceType));
        } catch (CfwException ce) {
          throw new CfwValidationException(ce.getMessage(), ce);
        }
        
        if(!isEnabled) {
          throw new CfwValidationException("License is not enabled for operation on the entity");
        }
      }
      else if(CfwEntityType.RESOURCE_PROVIDER.equals(entityType)) {
        ResourceProviderTypeManager   rsrcProvTypeMgr     = null;
        String                        rsrcProvType        = null;

        if(entityKey.length < 1) {
          throw new CfwValidationException("Resource provider type expected, but not found");
        }
        
        rsrcProvType = entityKey[0];

        try {
          rsrcProvTypeMgr = ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderTypeManager(CfwContext.getContext());
        } catch (CfwException ce) {
          throw new CfwValidationException(ce.getMessage(), ce);
        }

        boolean isEnabled;

        try {
          isEnabled = rsrcProvTypeMgr.isResourceProviderTypeEnabled(rsrcProvType);
        } catch (CfwException ce) {
          throw new CfwValidationException(ce.getMessage(), ce);
        }

        if(!isEnabled) {
          throw new CfwValidationException("License is not enabled for operation on the entity");
        }
      }
      
    }
  }
}
