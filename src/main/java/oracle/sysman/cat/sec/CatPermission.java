package oracle.sysman.cat.sec;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.emSDK.sec.authz.perms.EMPermission;

/**
 * Definition of the CAT permissions
 */
public class CatPermission extends EMPermission
{
  //
  //===========================================
  // SYSTEM LEVEL PERMISSIONS
  //===========================================
  //
  
  /**
   * Permission to view the CAT targets
   */
  public static final String VIEW_ANY_CAT_TARGET = "VIEW_ANY_CAT_TARGET";

  /**
   * Permission to manage the CAT targets
   */
  public static final String MANAGE_ANY_CAT_TARGET = "MANAGE_ANY_CAT_TARGET";

  /**
   * Permission to manage the setup of the CAT targets
   */
  public static final String SETUP_CAT   = "SETUP_CAT";
  
  //
  //===========================================
  // CAT RELATED PERMISSIONS
  //===========================================
  //
  
  /**
   * Permission to view charge back plans
   */
  public static final String VIEW_ANY_CHARGEBACK_PLAN = "VIEW_ANY_CHARGEBACK_PLAN";

  /**
   * Permission to manage charge back plans
   */
  public static final String MANAGE_ANY_CHARGEBACK_PLAN = "MANAGE_ANY_CHARGEBACK_PLAN";

  /**
   * Permission to view charge back consumers
   */
  public static final String VIEW_ANY_CHARGEBACK_CONSUMER   = "VIEW_ANY_CHARGEBACK_CONSUMER";
  
  /**
   * Permission to manage charge back consumers
   */
  public static final String MANAGE_ANY_CHARGEBACK_CONSUMER = "MANAGE_ANY_CHARGEBACK_CONSUMER";
  
  /**
   * Permission to assign existing usage to a consumer
   */
  public static final String ASSIGN_CHARGEBACK_USAGE   = "ASSIGN_CHARGEBACK_USAGE";
  
  /**
   * Permission to assign a consumer to a plan
   */
  public static final String ASSIGN_CHARGEBACK_PLAN  = "ASSIGN_CHARGEBACK_PLAN";
  
  /**
   * Permission to view the consolidation plans
   */
  public static final String VIEW_ANY_CONSOLIDATION_PLAN = "VIEW_ANY_CONSOLIDATION_PLAN";
  
  /**
   * Permission to manage the consolidation plans
   */
  public static final String MANAGE_ANY_CONSOLIDATION_PLAN = "MANAGE_ANY_CONSOLIDATION_PLAN";

  /**
   * Permission to view the consolidation project
   */
  public static final String VIEW_ANY_CONSOLIDATION_PROJ   = "VIEW_ANY_CONSOLIDATION_PROJ";
  
  /**
   * Permission to manage the consolidation project
   */
  public static final String MANAGE_ANY_CONSOLIDATION_PROJ = "MANAGE_ANY_CONSOLIDATION_PROJ";
  
  /**
   * Permission to add targets to chargeback
   */
  public static final String ADD_CHARGEBACK_TARGET = "ADD_CHARGEBACK_TARGET";

  
  //
  //===========================================
  // TARGET LEVEL PERMISSIONS
  //===========================================
  //
  /**
   * CatPermission to view the CAT for the specified target
   */
  public static final String VIEW_CAT_TARGET = "VIEW_CAT_TARGET";

  /**
   * CatPermission to manage the CAT for the specified target
   */
  public static final String MANAGE_CAT_TARGET = "MANAGE_CAT_TARGET";

  /**
   * Creates a permission with the given name
   * 
   * @param permission
   */
  public CatPermission(String permission)
  {
    // System-level form with no target, used for the ANY_ and other global permission names.
    super(permission);
  }

  /**
   * Creates a permission with the given name for the given target
   * 
   * @param targetGUID
   * @param permission
   */
  public CatPermission(String targetGUID, String permission)
  {
    // Target-level form, meant for VIEW_CAT_TARGET and MANAGE_CAT_TARGET; note the GUID comes
    // first, before the permission name.
    super(targetGUID, permission);
  }

  
  /**
   * Return all the CPA related permissions
   */
  public static String[] getCpaPermissions()
  {
    // The array size must match the number of entries assigned below; adding a permission means
    // raising this count too, or the extra store throws ArrayIndexOutOfBoundsException.
    String[] permissions = new String[3];
    
    // Only view-level permissions are listed here; the MANAGE_ variants are not part of this set.
    permissions[0] = VIEW_ANY_CONSOLIDATION_PROJ;
    permissions[1] = VIEW_ANY_CONSOLIDATION_PLAN;
    permissions[2] = VIEW_ANY_CAT_TARGET;
    
    return permissions;
  }

  /**
   * Return all the CBA related permissions
   */
  public static String[] getCbaPermissions()
  {
    // Sized to exactly the three view permissions below; keep the count and assignments in step.
    String[] permissions = new String[3];
    
    // VIEW_ANY_CAT_TARGET is shared with the CPA list, which getCatPermissions relies on removing
    // as a duplicate.
    permissions[0] = VIEW_ANY_CAT_TARGET;
    permissions[1] = VIEW_ANY_CHARGEBACK_CONSUMER;
    permissions[2] = VIEW_ANY_CHARGEBACK_PLAN;
    
    return permissions;
  }
  
  /**
   * Return all the CAT related permissions, without duplicates
   */
  public static String[] getCatPermissions()
  {
    // Each call builds fresh arrays, so the result can be changed by the caller without affecting
    // later calls.
    String[] permissions1st = getCpaPermissions();
    String[] permissions2nd = getCbaPermissions();
    
    // VIEW_ANY_CAT_TARGET appears in both the CPA and CBA lists, so the set collapses the six
    // entries to five distinct names.
    Set<String> setPermissions = new HashSet<String>();
    setPermissions.addAll(Arrays.asList(permissions1st));
    setPermissions.addAll(Arrays.asList(permissions2nd));
    
    // HashSet keeps no order, so the returned array's order is unspecified and may differ from the
    // CPA-then-CBA order; callers must not index into it by position.
    return setPermissions.toArray(new String[setPermissions.size()]); 
  }
}
