package oracle.sysman.emas.intg.security;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

/**
 * Binds keystore page views to their view-scoped models. New pages also need an entry in the
 * jspMap mapping in web.xml.
 */
public class SecurityKeystoreIntegration extends Integration
{

  /**
   * The context argument is not used.
   */
  public void init(ServletContext context)
  {
    ApplicationManager appMan = ApplicationManager.getInstance();

    // Register beans for each jsf page.The mapping fileName jspMap in web.xml which map a url directly to a jsf
    // page must be changed to include new jsf pages. 

    appMan.registerEMObjectNamesForView("/as/security/keystore/keystoreHome",        
                                         new String[] {
                                                       "viewScope.emas_model_security_keystore_KeystoreHome",
                                                       "viewScope.emas_pagemodel_security_keystore_KeystoreHome"});
    
    // The certificate management page follows the keystore home pattern, with a model and page
    // model pair.
    appMan.registerEMObjectNamesForView("/as/security/keystore/manageCertificate",        
                                         new String[] {
                                                       "viewScope.emas_model_security_keystore_ManageCert",
                                                       "viewScope.emas_pagemodel_security_keystore_ManageCert"});

  
  }
}
