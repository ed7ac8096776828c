package oracle.sysman.emai.pagemodel.odi;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;

/**
 * The page model for the ODI J2EE Agent home page
 *
 **/
public class J2eeAgentHomePageModel extends EMASObject implements TemplateModelCustomization
{

  //Creates page model object.
  public J2eeAgentHomePageModel()
  {
    // Creates the page model object.
    super();
  }
  
  //provides capabilities for dynamic template customization
  public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm)
  {
    // Replaces the template title with the shared home page title and returns the same model
    // instance.
    ptm.setPageTitle(PageUtil.getFormattedHomePageTitle());
    return ptm;
  }

}
