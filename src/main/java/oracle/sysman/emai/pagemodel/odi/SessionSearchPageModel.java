package oracle.sysman.emai.pagemodel.odi;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emai.model.odi.OdiUtil;

/**
 *    SessionSearchPageModel
 *    
 */
public class SessionSearchPageModel  extends EMASObject implements
    TemplateModelCustomization
{
  /**
    * The input page template model, based on page definition, is customized by overriding set methods of offered by <code>PageTemplateModel</code>
    * @param ptm - PageTemplateModel The model to be customized
    * @return PageTemplateModel  the customized model
    */
public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm) {
    // set the pageTitle
    ptm.setPageTitle(PageUtil.getFormattedHomePageTitle());

    // The incoming model is changed in place and handed back, so callers see the new title on
    // their own reference.
    return ptm;
  } // customizePageTemplateModel

  /**
   * The header is looked up again on every call, so the field only holds the most recent lookup.
   */
  public String getPageHeader()
  {
    mPageHeader = OdiUtil.getString("SEARCH_SESSIONS");
    return mPageHeader;
  }


  private String mPageHeader;

  public SessionSearchPageModel() {
    super();
  }

}
