/*
 * Static helpers for the access page. The first pair reduces a set of privilege names by dropping
 * any name that another privilege in the set lists as included, using security-class metadata from
 * the security context. The second pair wraps EMAccessPolicy objects in locale-bound AccessPolicy
 * views. hideIncudedPrivileges calls removeIncludedPrivileges on its working result set, and the
 * list variant of the locale methods calls the single-policy one for each entry.
 */
package oracle.sysman.core.sec.access;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Category;

public class AccessPageUtils 
{
  private static final Category log = LoggerUtil.getCategory (LoggerUtil.SubComponent.AUTHZ, AccessPageUtils.class);
  
  /**
   * get effective privileges after removing the included privileges. 
   * @param privileges - privileges
   * @return effective privileges
   */
  public static Set<String> hideIncudedPrivileges( Set<String> privileges) {
    final Set<String> effectivePrivs = new HashSet<String>();
    final Set<String> includedPrivileges = new HashSet<String>();
    final SecurityClassMetadataManager manager = EMSecurityContext.getSecClassManager();
    String[] includedPrivs;
    PrivilegeProperties privProps;
    // The result does not depend on iteration order. A name is added only if no earlier privilege
    // listed it, and each later privilege removes from the result whatever it lists. So the output
    // is every input name that no input privilege lists. Example: {A, B} where A lists B; A first
    // keeps only A, while B first is added and then removed when A is seen, so both give {A}.
    for (final String privilege : privileges) {
      
      log.debug(String.format("Analyzing privilege name : %s " , privilege));
      log.debug(String.format("Included Privileges are: %s " , includedPrivileges.toString()));
      
      if (!includedPrivileges.contains(privilege)) {
        log.debug(String.format("%s does not exists in implict privileges" , privilege));
        effectivePrivs.add(privilege);
      }
      privProps = manager.getPrivilege( privilege );
      
      // A privilege with no metadata stays in the result and excludes nothing.
      if (privProps != null) {
        includedPrivs = manager.getPrivilege(privilege).getIncludeInPrivs();
        if (includedPrivs != null && includedPrivs.length > 0) {
          includedPrivileges.addAll(Arrays.asList(includedPrivs));
          log.debug(String.format("Included privilege for privilege : %s are : %s" , privilege , includedPrivs));
           // This removes listed names that were added on earlier iterations; the contains check
           // above keeps them out on later iterations.
           removeIncludedPrivileges(includedPrivs , effectivePrivs);
        }
      }
    }  
    
    return effectivePrivs;
  }
  
  /**
   * Remove the included privileges from the given set
   * @param includedPrivArrar - included privileges
   * @param privileges - sets
   */
  public static void removeIncludedPrivileges(String[] includedPrivArrar , Set<String> privileges)
  {
    log.debug(String.format("remove called with includedPrivArr as %s and privileges as %s" , includedPrivArrar , privileges));
    // The set is modified in place; a null or empty array leaves it unchanged.
    if (includedPrivArrar != null && includedPrivArrar.length > 0)
    {
      for (String includedPriv : includedPrivArrar)
      {
        if (privileges.contains(includedPriv)) {
          log.debug(String.format("Included privilege is found in collection %s", includedPriv));
          privileges.remove(includedPriv);
        }
      }
    }
  }  

  /**
   * get AccessPolicies by locale.
   * @param accessPolicies - EMAccessPolicies
   * @param locale - Locale
   * @return AccessPolicies
   */
  public static List<AccessPolicy> getAccessPoliciesWithLocale(List<EMAccessPolicy> accessPolicies, Locale locale) {
    // A null input gives an empty list, not null. Otherwise the output keeps the input's order and
    // size, and null entries map to null.
    if(accessPolicies == null) {
      return Collections.emptyList();
    }
    List<AccessPolicy> translatedPolicies = new ArrayList<AccessPolicy>(accessPolicies.size());
    for(EMAccessPolicy policy : accessPolicies) {
      translatedPolicies.add(getAccessPolicyWithLocale(policy, locale));
    }
    
    return translatedPolicies;
  }
  
  /**
   * get AccessPolicy by Locale, defaulting to Locale.US
   * 
   * @param accessPolicy - EMAccessPolicy
   * @param locale - Locale
   * @return AccessPolicy
   */
  public static AccessPolicy getAccessPolicyWithLocale(EMAccessPolicy accessPolicy , Locale locale) {
    if (accessPolicy == null) {
      return null;
    }  
    // A null locale falls back to Locale.US.
    if (locale == null) {
      locale = Locale.US;
    }    
    final AccessPolicy  translatedPolicy =  new AccessPolicy(accessPolicy , locale);
    return translatedPolicy;    
    
  }
}
