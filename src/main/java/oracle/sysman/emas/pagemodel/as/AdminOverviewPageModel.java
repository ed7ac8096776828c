package oracle.sysman.emas.pagemodel.as;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Page model for Administration overview
 */
public class AdminOverviewPageModel extends EMASObject implements TemplateModelCustomization
{
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(AdminOverviewPageModel.class);
  
  /**
   * The name includes the emPageScope prefix, so any lookup of this bean must use the full string
   * exactly as written.
   */
  public static final String BEAN_NAME   = "emPageScope.emas_pagemodel_as_AdminOverviewPageModel";

  /**
   * Initialize the page model
   */
  public void initializeData() {
    // Only logs at debug level; this page model loads no data here.
    s_log.debug("AdminOverviewPageModel initialized");
  };

  /**
   * Set up the page template
   * @param pageTempl - the PageTemplateModel
   * @return PageTemplateModel
   */
  public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTempl) {
    // Sets the title on the passed-in template and returns that same instance rather than a copy.
    pageTempl.setPageTitle("Oracle Enterprise Manager - Administration");    
    return pageTempl;
  };


}
