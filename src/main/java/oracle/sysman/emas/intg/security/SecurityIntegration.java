/*
 * Registers the bean names that each security administration view under /as/security needs, by
 * passing a view path and a literal string array to the ApplicationManager singleton. The class
 * keeps no fields, and every view path appears in exactly one call. Most names carry a viewScope.
 * prefix, while a few, such as emas_model_security_data_model and the emas_view_ names, are passed
 * bare. The create and edit variants of one object register the same model names, so their arrays
 * must be changed together to stay consistent.
 */
package oracle.sysman.emas.intg.security;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

public class SecurityIntegration extends Integration
{


  /**
   * All paths and names are fixed literals, so each call of this method makes the same twenty
   * registrations in the same order.
   */
  public void init(ServletContext context)
  {
    // Fetched once and reused for every registration below.
    ApplicationManager appMan = ApplicationManager.getInstance();

    // Register binding name for each jsf page. Note that all beans defined in EmasViewBeans.xml file
    // are automatically mapped to same name.
    
    appMan.registerEMObjectNamesForView("/as/security/appPoliciesMain",       
                                         new String[] {"viewScope.emas_model_security_Policies",
                                                       "viewScope.emas_model_security_StoreProvider",
                                                       "viewScope.emas_pagemodel_security_AppPolicies",
                                                       "emas_model_security_data_model"});

    // Lists the same four names as appPoliciesMain, with the SysPolicies page model taking the
    // place of the AppPolicies one.
    appMan.registerEMObjectNamesForView("/as/security/sysPoliciesMain",
                                         new String[] {
                                                       "viewScope.emas_model_security_Policies",
                                                       "viewScope.emas_pagemodel_security_SysPolicies",
                                                       "viewScope.emas_model_security_StoreProvider",
                                                       "emas_model_security_data_model"});
                                                       
    // The create and edit application policy views pass identical arrays, so a name added to one
    // normally belongs in the other as well.
    appMan.registerEMObjectNamesForView("/as/security/createAppPolicy", 
                                          new String[] {
                                                        "viewScope.emas_model_security_dialog", 
                                                        "viewScope.emas_model_security_EditPolicy",
                                                        "viewScope.emas_pagemodel_security_EditPolicy",
                                                        "emas_model_security_data_model"});
                                                        
    // Same four names as createAppPolicy, in the same order.
    appMan.registerEMObjectNamesForView("/as/security/editAppPolicy",
                                          new String[] {
                                                        "viewScope.emas_model_security_dialog", 
                                                        "viewScope.emas_model_security_EditPolicy",
                                                        "viewScope.emas_pagemodel_security_EditPolicy",
                                                        "emas_model_security_data_model"});
                                                        
    // System policy dialogs reuse the EditPolicy model and dialog names of the application policy
    // dialogs and differ only in using the EditSysPolicy page model.
    appMan.registerEMObjectNamesForView("/as/security/createSysPolicy",
                                          new String[] {
                                                        "viewScope.emas_model_security_dialog", 
                                                        "viewScope.emas_model_security_EditPolicy",
                                                        "viewScope.emas_pagemodel_security_EditSysPolicy",
                                                        "emas_model_security_data_model"});
    // Identical array to createSysPolicy.
    appMan.registerEMObjectNamesForView("/as/security/editSysPolicy",
                                         new String[] {
                                                        "viewScope.emas_model_security_dialog", 
                                                        "viewScope.emas_model_security_EditPolicy",
                                                        "viewScope.emas_pagemodel_security_EditSysPolicy",
                                                        "emas_model_security_data_model"});
                                                        
    // The StoreProvider model also appears on the policy, role and security configuration views,
    // each of which lists it in its own array; this view does not list the shared data model.
    appMan.registerEMObjectNamesForView("/as/security/credentialStoreHome", 
                                          new String[] {
                                                        "viewScope.emas_model_security_CredentialStore",
                                                        "viewScope.emas_pagemodel_security_CredentialStore", 
                                                        "viewScope.emas_model_security_StoreProvider"});
    
    // Follows the same pattern as the policy main pages: model, page model, StoreProvider and the
    // unprefixed shared data model.
    appMan.registerEMObjectNamesForView("/as/security/appRolesMain", 
                                         new String[] {
                                                        "viewScope.emas_model_security_AppRoles",
                                                        "viewScope.emas_pagemodel_security_AppRoles", 
                                                        "viewScope.emas_model_security_StoreProvider",
                                                        "emas_model_security_data_model"});
                                                        
    // editAppRole, createAppRole and createLikeAppRole all pass the same four names: the dialog,
    // the EditAppRole model and page model, and the shared data model.
    appMan.registerEMObjectNamesForView("/as/security/editAppRole", 
                                          new String[] {
                                                        "viewScope.emas_model_security_dialog", 
                                                        "viewScope.emas_model_security_EditAppRole",
                                                        "viewScope.emas_pagemodel_security_EditAppRole",
                                                        "emas_model_security_data_model"});
    
    // Identical array to editAppRole.
    appMan.registerEMObjectNamesForView("/as/security/createAppRole", 
                                          new String[] {
                                                        "viewScope.emas_model_security_dialog", 
                                                        "viewScope.emas_model_security_EditAppRole",
                                                        "viewScope.emas_pagemodel_security_EditAppRole",
                                                        "emas_model_security_data_model"});
                                                        
    // Identical array to editAppRole and createAppRole.
    appMan.registerEMObjectNamesForView("/as/security/createLikeAppRole", 
                                          new String[] {
                                                        "viewScope.emas_model_security_dialog", 
                                                        "viewScope.emas_model_security_EditAppRole",
                                                        "viewScope.emas_pagemodel_security_EditAppRole",
                                                        "emas_model_security_data_model"});    
    
    // Pairs the securityConfig model and page model with StoreProvider, but not with the shared
    // data model.
    appMan.registerEMObjectNamesForView("/as/security/securityConf", 
                                          new String[] {
                                                        "viewScope.emas_model_security_securityConfig",
                                                        "viewScope.emas_pagemodel_security_securityConfig", 
                                                        "viewScope.emas_model_security_StoreProvider"});
     
    // One-element array; ssoConfig and tssConfig below are registered in the same shape.
    appMan.registerEMObjectNamesForView("/as/security/idstoreConf", 
                                          new String[] {"viewScope.emas_model_security_idstoreConfig"});
    
    // Model and page model pair only, with no StoreProvider.
    appMan.registerEMObjectNamesForView("/as/security/changeProviders", 
                                          new String[] {
                                                        "viewScope.emas_model_security_ChangeProvider",
                                                        "viewScope.emas_pagemodel_security_ChangeProvider"});
    
    // The create and edit login module views pass the same two names.
    appMan.registerEMObjectNamesForView("/as/security/createLoginModule", 
                                          new String[] {
                                                        "viewScope.emas_model_security_LoginModule",
                                                        "viewScope.emas_pagemodel_security_LoginModule"});
  
    // Identical array to createLoginModule.
    appMan.registerEMObjectNamesForView("/as/security/editLoginModule", 
                                          new String[] {
                                                        "viewScope.emas_model_security_LoginModule",
                                                        "viewScope.emas_pagemodel_security_LoginModule"});

    // Single viewScope model, like idstoreConfig.
    appMan.registerEMObjectNamesForView("/as/security/ssoConfig", 
                                          new String[] {"viewScope.emas_model_security_SSOConfig"});
    
    // Single viewScope model, like ssoConfig.
    appMan.registerEMObjectNamesForView("/as/security/tssConfig", 
                                          new String[] {"viewScope.emas_model_security_TSSConfig"});
                                          
    // Model and page model pair for the security properties view.
    appMan.registerEMObjectNamesForView("/as/security/properties",
                                          new String[] {
                                                        "viewScope.emas_model_security_properties",
                                                        "viewScope.emas_pagemodel_security_properties"});

    // The only view whose array mixes security and audit names: six entries, of which the two
    // emas_view_ names carry no scope prefix.
    appMan.registerEMObjectNamesForView("/as/security/auditSvcConf",
                                    new String[] {
                                                  "viewScope.emas_model_security_auditSvcConfig",
                                                  "emas_view_security_auditSvcConfig",
                                                  "viewScope.emas_pagemodel_security_auditSvcConfig",
                                                  "viewScope.emas_model_audit_AuditRepositoryModel",
                                                  "viewScope.emas_pagemodel_audit_AuditRepositoryPageModel",
                                                  "emas_view_audit_AuditRepositoryView"});
  }
}
