package oracle.sysman.emai.pagemodel.odi;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;

/**
 *Home Page Model for RepExpWebAppPage
 * 
 */
public class RepExpWebAppHomePageModel  extends EMASObject implements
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

    // The incoming model is returned after being modified in place; this class sets nothing beyond
    // the page title.
    return ptm;
  } // customizePageTemplateModel

  /**
   * The no-argument constructor leaves all setup to EMASObject.
   */
  public RepExpWebAppHomePageModel() {
    super();
  }
}
