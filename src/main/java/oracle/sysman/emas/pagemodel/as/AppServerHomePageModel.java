/*
 * Page model for an application server home page that logs when initialized, sets the page
 * template's title, and reports both general and components data as available without checking
 * anything.
 */
package oracle.sysman.emas.pagemodel.as;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@Deprecated
public class AppServerHomePageModel extends EMASObject implements TemplateModelCustomization
{
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(AppServerHomePageModel.class);
  
  
  public static final String BEAN_NAME   = "emas_pagemodel_as_AppServerHomePageModel";

  public void initializeData() {
    s_log.debug("AppServerHomePageModel initialized");
  };

  /**
   * Changes the title on the template it was given and returns that same object, so callers see
   * the change either way.
   */
  public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTempl) {
    pageTempl.setPageTitle("Application Server");    
    return pageTempl;
  };

  /**
   * Returns true unconditionally, as does the components check below; neither looks up any data.
   */
  public boolean isGeneralDataAvailable() {
    return true;
  }

  public boolean isComponentsDataAvailable() {
    return true;
  }


}
