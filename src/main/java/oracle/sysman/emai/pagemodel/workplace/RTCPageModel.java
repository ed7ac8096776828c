/*
 * Supplies the localized title and header text for a page model bean whose target and locale come
 * from EMASObject. The title is set once through customizePageTemplateModel. The header is rebuilt
 * from the bundle on every read, so it always reflects the current target name.
 */
package oracle.sysman.emai.pagemodel.workplace;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

public class RTCPageModel extends EMASObject
  implements TemplateModelCustomization {

  public static final String BEAN_NAME =
    "viewScope.workplace_rtc_config_pagemodel";
  private static final Logger s_log = Logger.getLogger(RTCPageModel.class,
                                                       WorkplaceMsg.class.getName());

  private String pageHeader;

  public RTCPageModel() {
    super();
  }

  @Override
  public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm) {

    // The bundle is looked up per call for the current locale. getString throws
    // MissingResourceException if the key is absent.
    ResourceBundle rb =
      ResourceBundle.getBundle(WorkplaceMsg.class.getName(), getLocale());

    String title = rb.getString("WORKPLACE_HOMEPAGE_TITLE");
    ptm.setPageTitle(PageUtil.getFormattedPageTitleWithContext(title));

    return ptm;
  }


  public String getPageHeader() {
    ResourceBundle rb =
      ResourceBundle.getBundle(WorkplaceMsg.class.getName(), getLocale());
    // Argument 0 of the header pattern is the target name and argument 1 is the localized
    // target-name label. The result is stored in pageHeader and also returned.
    pageHeader =
        MessageFormat.format(rb.getString("WORKPLACE_HOMEPAGE_HEADER"),
                                       getTargetName(),
                                       rb.getString("WORKPLACE_TARGET_NAME"));

    return pageHeader;
  }
}
