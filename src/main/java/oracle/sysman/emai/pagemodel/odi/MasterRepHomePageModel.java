package oracle.sysman.emai.pagemodel.odi;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;

/**
 * MasterRepHomePageModel the page model for the ODI master repository home page.
 *
 **/
public class MasterRepHomePageModel extends EMASObject implements TemplateModelCustomization 
{
 
  public MasterRepHomePageModel() 
  {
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
