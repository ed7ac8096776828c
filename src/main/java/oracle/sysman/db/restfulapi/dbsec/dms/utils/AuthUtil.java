package oracle.sysman.db.restfulapi.dbsec.dms.utils;

import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;

/**
 * Each check reads the security context of the current request, so these must run on a request
 * thread.
 */
public class AuthUtil 
{
  //DATA_MASKING
  public static final String  MASKING_DEF_SEC_CLASS            = "DATA_MASKING_DEFINITIONS";     
  /**
   * Masking designer and operator are granted per masking definition, checked against its guid.
   */
  public static final String  MASKING_DESIGNER_PRIV            = "MASKING_DESIGNER";
  public static final String  MASKING_OPERATOR_PRIV            = "MASKING_OPERATOR";
  /**
   * The admin privileges are system-wide and are checked without a target guid.
   */
  public static final String  MASKING_ADMIN_PRIV               = "DB_MASK_ADMIN";
  
  //DB_ADM
  public static final String  ADM_ADMIN_PRIV                   = "DB_ADM_ADMIN"; 
  public static final String  ADM_DEF_SEC_CLASS                = "APPLICATION_DATA_MODELS";
  public static final String  ADM_DESIGNER_PRIV                = "ADM_DESIGNER";
  public static final String  ADM_OPERATOR_PRIV                = "ADM_OPERATOR";

  
    /** Checks ADM_ADMIN permission
    *
    * @return true if the user acting upon the API has already ADM_ADMIN permission , false otherwise
    */
  public static boolean isAdmAdmin()
  {
    // ADM_ADMIN_PRIV is checked as a system permission, so no definition guid is needed.
    final EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    final EMAuthzService authzSvc = sc.getEMAuthzService();
    final SystemPermission sysPerm = 
      new SystemPermission(ADM_ADMIN_PRIV);
    return authzSvc.checkEMPermission(sysPerm);
  }
  
  
    /** Checks DB_MASK_ADMIN permission
    *
    * @return true if the user acting upon the API has already MASKING_ADMIN_PRIV, false otherwise
    */
  public static boolean isMaskingAdmin()
  {
    final EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    final EMAuthzService authzSvc = sc.getEMAuthzService();
    final SystemPermission sysPerm =
      new SystemPermission(MASKING_ADMIN_PRIV);
    return authzSvc.checkEMPermission(sysPerm);
  }
  
  /** Checks Application Masking Designer Permission
    *
    * @return true if the user acting upon the API has already  MASKING_DESIGNER, false otherwise
    */
  public static boolean isMaskingDesigner(String mskingGuid)
 {
    // The guid scopes the check to one masking definition; a user can hold this on some
    // definitions only.
    final EMPermission perm = new EMPermission(mskingGuid,MASKING_DESIGNER_PRIV);
     final EMAuthzService authz = 
       EMSecurityContext.getSecurityContext().getEMAuthzService();
     return authz.checkEMPermission(perm);
  }
  
  
 /** Checks Application Masking Operator Permission
   *
   * @return true if the user acting upon the API has already MASKING_OPERATOR, false otherwise
   */  
 public static boolean isMaskingOperator(String mskingGuid)
 {
   final EMPermission perm = new EMPermission(mskingGuid,MASKING_OPERATOR_PRIV);
    final EMAuthzService authz = 
      EMSecurityContext.getSecurityContext().getEMAuthzService();
    return authz.checkEMPermission(perm);
 }
 
 
 /**
  * The designer check runs first; operator is checked only when designer is denied.
  */
 public static boolean isMaskingDesignerOrOperator(String mskingGuid)
 {
   return isMaskingDesigner(mskingGuid) || isMaskingOperator(mskingGuid);
 }


     
    /** Checks Application Discovery Designer Permission
    *
    * @param admGuid as adm guid to check for permission
    * @return true if the user acting upon the API has already ADM_DESIGNER, false otherwise
    */    
   public static boolean isAdmDesigner(String admGuid)
   {
     // Scoped to the given application data model guid, unlike isAdmAdmin.
     final EMPermission perm = new EMPermission(admGuid,ADM_DESIGNER_PRIV);
     final EMAuthzService authz = 
       EMSecurityContext.getSecurityContext().getEMAuthzService();
     return authz.checkEMPermission(perm);
   }
   
    /**Checks Application Discovery Operator permission
    *
    * @param admGuid as adm guid to check for permission
    * @return true if the user acting upon the API has already ADM_OPERATOR, false otherwise
    */    
   public static boolean isAdmOperator(String admGuid)
   {
     final EMPermission perm = new EMPermission(admGuid,ADM_OPERATOR_PRIV);
     final EMAuthzService authz = 
       EMSecurityContext.getSecurityContext().getEMAuthzService();
     return authz.checkEMPermission(perm);
   }
  
}
