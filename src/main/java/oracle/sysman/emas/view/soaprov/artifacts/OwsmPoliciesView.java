/*
 * Maps four "all" checkboxes of the OWSM step onto bulk calls on the OWSM policies page model in
 * page-flow scope. Selecting and overwriting are handled separately for policies and for
 * templates. Each handler fetches the model anew and calls one method when the box is checked and
 * its counterpart when it is cleared.
 */
package oracle.sysman.emas.view.soaprov.artifacts;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.pagemodel.soaprov.artifacts.OwsmPoliciesPageModel;

public class OwsmPoliciesView 
{
  
 
  public void selectedAllPolicies(ValueChangeEvent valueChangeEvent)
  {
    
    OwsmPoliciesPageModel pm = (OwsmPoliciesPageModel)EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_OwsmPoliciesPageModel");
    // The new value is unboxed as a Boolean, so it must be non-null. Every handler here shares
    // this precondition.
    Object obj = valueChangeEvent.getNewValue();
      if(((Boolean)obj).booleanValue()) 
          pm.doSelectAllPolicies(); 
      else 
          pm.doUnSelectAllPolicies();
    
  }
  public void overwriteAllPolicies(ValueChangeEvent valueChangeEvent)
  {
      OwsmPoliciesPageModel pm = (OwsmPoliciesPageModel)EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_OwsmPoliciesPageModel");
      Object obj = valueChangeEvent.getNewValue();
      if (((Boolean) obj).booleanValue()) 
          pm.selectOverWriteAllPolicies();   
      else 
          pm.unSelectOverWriteAllPolicies();
  }
  
  /**
   * Same pattern as overwriteAllPolicies but for templates. Checking the box calls
   * selectOverWriteAllTemplates, and clearing it calls unSelectOverWriteAllTemplates.
   */
  public void overwriteAllTemplates(ValueChangeEvent valueChangeEvent)
  {
      OwsmPoliciesPageModel pm = (OwsmPoliciesPageModel)EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_OwsmPoliciesPageModel");
      Object obj = valueChangeEvent.getNewValue();
      if (((Boolean) obj).booleanValue()) 
          pm.selectOverWriteAllTemplates(); 
      else 
          pm.unSelectOverWriteAllTemplates();
  }
  
  public void selectedAllTemplates(ValueChangeEvent valueChangeEvent)
  {
    OwsmPoliciesPageModel pm = (OwsmPoliciesPageModel)EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_OwsmPoliciesPageModel");
    Object obj = valueChangeEvent.getNewValue();
      if(((Boolean)obj).booleanValue()) 
          pm.doSelectAllTemplates(); 
      else 
          pm.doUnSelectAllTemplates();
    
  }  
}
