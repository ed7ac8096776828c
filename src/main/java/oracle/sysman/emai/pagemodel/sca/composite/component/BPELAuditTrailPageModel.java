/*
 * Page model for a BPEL audit trail page: initializeData only prints a debug line, and
 * customizePageTemplateModel sets a fixed page title on the given template model.
 */
package oracle.sysman.emai.pagemodel.sca.composite.component;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;

public class BPELAuditTrailPageModel extends EMASObject implements TemplateModelCustomization {
  public BPELAuditTrailPageModel() {
  }
  
  public static final String BEAN_NAME       = "bpel_audit_trail_pagemodel";
  
  public void initializeData() 
  {
      System.out.println("DEBUG: BPELAuditTrailPageModel....initiallizeData");
  }  
  
  
  /**
   * Changes and returns the same template model instance that was passed in.
   */
  public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm) 
  {
      ptm.setPageTitle("BPEL Audit Trail");
      return ptm;
  }
  
}
