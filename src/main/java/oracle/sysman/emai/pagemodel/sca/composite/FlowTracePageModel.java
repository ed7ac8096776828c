/*
 * Page model whose initializeData logs a debug line and has AdfUtil add a refreshTreeTable()
 * script call to the page.
 */
package oracle.sysman.emai.pagemodel.sca.composite;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class FlowTracePageModel  extends EMASObject {
    public FlowTracePageModel()
    {
    }
  
    public void initializeData() 
    {
      System.out.println("DEBUG: FlowTracePageModel....initiallizeData");
      AdfUtil.addScript("refreshTreeTable()");
    }

}
