/*
 * Loads every access policy of one grantee in the current locale and groups them by security
 * class. It then sorts each class's policies into class, set or system scoped ones, object scoped
 * ones, and ones whose privilege the metadata manager does not know. Policies holding SUPER_USER
 * stay in the full list but are left out of the grouped map. Each classification looks only at a
 * policy's first privilege.
 */
package oracle.sysman.core.security.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.core.sec.authz.ui.SecureResourceTypeInfo;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyManager;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Category;

public class EMUserPrivileges
{
  private static final Category log = Category
      .getInstance(EMUserPrivileges.class);

  protected static final String TARGET_CLASS_NAME = "TARGET";
  protected static final String SYSTEM_CLASS_NAME = "SYSTEM";

  /**
   * Scope codes compared with PrivilegeProperties.getPrivScope; 2, 4 and 3 count as class scoped
   * and 1 as object scoped.
   */
  public int CLASS_SCOPE = 2;
  public int SET_SCOPE = 4;
  public int OBJECT_SCOPE = 1;
  public int SYSTEM_SCOPE = 3;
  
  private static final String SUPER_USER = "SUPER_USER";

  private List<EMAccessPolicy> accessPolicies;
  private Map<String, List<EMAccessPolicy>> allPoliciesMap;
  
  /**
   * Created empty here and handed out by its getter; nothing in this class adds to it.
   */
  private Map<String, Map<String, SecureResourceTypeInfo>> m_resourceTypeInfo;
  

  /**
   * The policies are fetched once here, so later calls read this snapshot and do not see newer
   * grants.
   */
  public EMUserPrivileges(String granteeName)
  {
    Locale locale = EntitlementReportUtil.getCurrentLocale();
    accessPolicies= EMAccessPolicyManager.getAllPoliciesForGrantee(granteeName, locale);
    allPoliciesMap = getPoliciesMap(accessPolicies);
    m_resourceTypeInfo = new HashMap<String, Map<String, SecureResourceTypeInfo>>();
  }

  /**
   * Copies the map so TARGET can be removed without touching allPoliciesMap, but the lists inside
   * are shared with it.
   */
  public Map<String, List<EMAccessPolicy>> getAllSecureResourcePrivilegesMap()
  {
    Map<String, List<EMAccessPolicy>> map = getAllPoliciesMap();
    Map<String, List<EMAccessPolicy>> secureResourceMap = new HashMap<String, List<EMAccessPolicy>>(
        map);
    secureResourceMap.remove(TARGET_CLASS_NAME);
    return secureResourceMap;
  }

  private Map<String, List<EMAccessPolicy>> getPoliciesMap(
      List<EMAccessPolicy> policies)
  {
    Map<String, List<EMAccessPolicy>> map = new HashMap<String, List<EMAccessPolicy>>();

    for (EMAccessPolicy policy : policies )
    {
      String secClassName = policy.getSecurityClass();

      // The class entry is created before the SUPER_USER check, so a class whose only policy holds
      // SUPER_USER still appears, with an empty list.
      if (!map.containsKey(secClassName))
      {
        List<EMAccessPolicy> newList = new ArrayList<EMAccessPolicy>();
        map.put(secClassName, newList);
      }

      
      if (policy.getPrivilegesList().contains(SUPER_USER))
      {
        continue;
      }
      
      map.get(secClassName).add(policy);
      
    }

    return map;
  }

  public List<EMAccessPolicy> getAllPrivileges()
  {
    return accessPolicies;
  }

  /**
   * Returns a new list of the class's class, set or system scoped policies, or the immutable empty
   * list when the class is not in the map.
   */
  public List<EMAccessPolicy> getResourceTypePolicies(String secClassName)
  {
    List<EMAccessPolicy> resourceTypePolicies = allPoliciesMap
        .get(secClassName);
    
    if (resourceTypePolicies == null)
    {
      return Collections.EMPTY_LIST;
      
    }

    List<EMAccessPolicy> typePolicies = new ArrayList<EMAccessPolicy>();

    for (EMAccessPolicy policy : resourceTypePolicies)
    {
      if ( isPolicyClassScoped(policy))
      {
        typePolicies.add(policy);
      }
    }

    return typePolicies;
  }

  @SuppressWarnings("unchecked")
  public List<EMAccessPolicy> getResourceObjectPolicies(String secClassName)
  {
    List<EMAccessPolicy> resourcePolicies = allPoliciesMap.get(secClassName);
    
    if (resourcePolicies == null)
    {
      return Collections.EMPTY_LIST;
      
    }
    
    List<EMAccessPolicy> policies = new ArrayList<EMAccessPolicy>();
  
    for (EMAccessPolicy policy : resourcePolicies)
    {
      if (isPolicyObjectScoped(policy))
      {
        policies.add(policy);
      }
    }
  
    return policies;
  }

  /**
   * Collects the class's policies whose first privilege is unknown to the metadata manager, as
   * isPolicyOwned decides.
   */
  public List<EMAccessPolicy> getResourceOwnedPolicies(String secClassName)
  {
    List<EMAccessPolicy> resourcePolicies = allPoliciesMap.get(secClassName);
    
    if (resourcePolicies == null)
    {
      return Collections.EMPTY_LIST;
      
    }
    
    List<EMAccessPolicy> policies = new ArrayList<EMAccessPolicy>();
    
    for (EMAccessPolicy policy : resourcePolicies)
    {
      if (isPolicyOwned(policy))
      {
        policies.add(policy);
      }
    }
    
    return policies;
  }

  public Map<String, List<EMAccessPolicy>> getAllPoliciesMap()
  {
    return allPoliciesMap;
  }

  /*
   * get all policies of the given security class, excluding those holding
   * SUPER_USER
   */
  public List<EMAccessPolicy> getAllResourcePolicies(String secClassName)
  {
    // Returns the live list from the map, or null for a class with no policies, unlike the getters
    // above that return an empty list.
    return getAllPoliciesMap().get(secClassName);
  }

  public boolean isPolicyClassScoped(EMAccessPolicy policy)
  {
    if (policy == null)
    {
      return false;
    }
    
    // The policy must hold at least one privilege, since get(0) throws on an empty list. Only that
    // first privilege decides the scope, and an unknown privilege gives false.
    String privName = (String) policy.getPrivilegesList().get(0);
    PrivilegeProperties privProps = EMSecurityContext.getSecClassManager()
        .getPrivilege(privName);
   
    if (privProps != null)
    {
      int scope = privProps.getPrivScope();
      
      if (scope == CLASS_SCOPE || scope == SET_SCOPE || scope == SYSTEM_SCOPE)
      {
        return true;
      }
      
    }
  
    return false;
  }

  public boolean isPolicyObjectScoped(EMAccessPolicy policy)
  {
    if (policy == null)
    {
      return false;
    }

    String privName = (String) policy.getPrivilegesList().get(0);
    PrivilegeProperties privProps = EMSecurityContext.getSecClassManager()
        .getPrivilege(privName);
   
    if (privProps != null)
    {
      int scope = privProps.getPrivScope();
      
      if (scope == OBJECT_SCOPE)
      {
        return true;
      }
      
    }
   
    return false;
  }

  /**
   * True exactly when the first privilege has no properties in the metadata manager; a null policy
   * gives false.
   */
  public boolean isPolicyOwned(EMAccessPolicy policy)
  {
  
    if (policy == null)
    {
      return false;
    }
    
    String privName = (String) policy.getPrivilegesList().get(0);
    PrivilegeProperties privProps = EMSecurityContext.getSecClassManager()
        .getPrivilege(privName);

    if (privProps == null)
    {
      return true;
    }
     
    return false;
  }

  public Map<String, Map<String, SecureResourceTypeInfo>> getResourceTypeInfo ()
  {
    return m_resourceTypeInfo;
  }
  

}
