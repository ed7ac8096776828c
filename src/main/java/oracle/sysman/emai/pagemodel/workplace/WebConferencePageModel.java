package oracle.sysman.emai.pagemodel.workplace;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

/**
 * This is the page bean for the web conference configuration page. Its title and header come from
 * the same WorkplaceMsg keys that the Workplace home page uses.
 */
public class WebConferencePageModel extends EMASObject implements TemplateModelCustomization {
  /**
   * Standard static logging reference
   * 
   */
  private static final Logger s_log =
      Logger.getLogger(WebConferencePageModel.class, WorkplaceMsg.class.getName());
  
  /**
   * Bean name by which adfbc methods can locate this page model
   */
  public static final String BEAN_NAME = "viewScope.workplace_webconference_config_pagemodel";

  /**
   * Header for the page, contains some instructional string
   */
  private String pageHeader;

  /**
   * Defines the page title
   */
  public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm) {
    ResourceBundle rb = ResourceBundle.getBundle(WorkplaceMsg.class.getName(), getLocale());
    // The title uses the home page key WORKPLACE_HOMEPAGE_TITLE, so this page shows the same title
    // as the Workplace home page.
    ptm.setPageTitle(PageUtil.getFormattedPageTitleWithContext(rb
        .getString("WORKPLACE_HOMEPAGE_TITLE")));
    return ptm;
  }

  /**
   * @return String the header text for Workplace Home Page
   */
  public String getPageHeader() {
    ResourceBundle rb = ResourceBundle.getBundle(WorkplaceMsg.class.getName(), getLocale());
    // The target name fills the first placeholder of WORKPLACE_HOMEPAGE_HEADER and the
    // WORKPLACE_TARGET_NAME text fills the second. The string is rebuilt on each call.
    pageHeader =
        MessageFormat
            .format(rb.getString("WORKPLACE_HOMEPAGE_HEADER"), getTargetName(), rb
                .getString("WORKPLACE_TARGET_NAME"));
    return pageHeader;
  }
}
