package oracle.sysman.core.omsproperties.ui.intg;

import javax.servlet.ServletContext;

import oracle.sysman.core.omsproperties.ui.model.OmsPropertiesModel;
import oracle.sysman.core.omsproperties.ui.model.SetPropertyModel;
import oracle.sysman.core.omsproperties.ui.pagemodel.OmsPropertiesPageModel;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

public class OmsPropertiesIntg extends Integration
{

  /**
   * Handle Integration specific initialization activities, like registration of Managed Beans
   * used in Views using the Registration API e.g. ApplicationManager.registerEMObjectNameForView
   *
   * @param ctx ServletContext
   */  
  @Override
  public void init(ServletContext ctx)
  {
    ApplicationManager am = ApplicationManager.getInstance();
    
    // register managed beans used on first page
    String [] modelComps = {"viewScope." + OmsPropertiesModel.BEAN_NAME, 
                            "viewScope." + OmsPropertiesPageModel.BEAN_NAME};
    am.registerEMObjectNamesForView("/core-oms-omsProperties", modelComps);
    
    // register managed beans used in the popup
    modelComps = new String [] {"viewScope." + SetPropertyModel.BEAN_NAME};
    
    am.registerEMObjectNamesForView("/core-oms-setProperty", modelComps);
  }
}
