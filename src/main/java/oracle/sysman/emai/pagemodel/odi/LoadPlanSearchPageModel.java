/*
 * Supplies the load plan search page's template: the title comes from the shared home page title
 * formatter, and the header text is read from the ODI resource strings.
 */
package oracle.sysman.emai.pagemodel.odi;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emai.model.odi.OdiUtil;

/**
 * The page model for the ODI Load Plan Search Page
 *
 *
 */

public class LoadPlanSearchPageModel extends EMASObject implements TemplateModelCustomization 
{
  private String mPageHeader;
  
  public LoadPlanSearchPageModel() 
  {
    super();
  }

  //provides capabilities for dynamic template customization
  public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm)
  {
    ptm.setPageTitle(PageUtil.getFormattedHomePageTitle());
    return ptm;
  }

  public String getPageHeader() {
    // Reads the resource on every call and stores it, so the field only mirrors the last returned
    // value.
    mPageHeader = OdiUtil.getString("MENU_SEARCH_LOADPLAN");
    return mPageHeader;
  }
}
