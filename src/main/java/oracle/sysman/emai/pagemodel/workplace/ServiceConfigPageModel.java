/*
 * Backs a service configuration page. It logs the target it was initialized with and gives the
 * page a localized title and header from the WEBCENTER_SERVICE keys. initializeData only writes
 * fine-level log lines. Title and header are built from the current locale's bundle each time they
 * are requested.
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

public class ServiceConfigPageModel extends EMASObject implements TemplateModelCustomization {

  public static final String BEAN_NAME = "viewScope.webcenter_service_config_pagemodel";
  private static final Logger s_log = Logger.getLogger(ServiceConfigPageModel.class, WorkplaceMsg.class.getName());
  private String pageHeader;

  public ServiceConfigPageModel() {
    super();
  }

  @Override
  public void initializeData() {
    // The null checks keep the log line readable: a missing target name or type is logged as the
    // word Null instead of being concatenated as null.
    s_log.fine("WEBCENTER_INFO : ServiceConfigPageModel initializeData()");
    if(getTargetName()==null)
      s_log.fine("WEBCENTER_INFO : ServiceConfigPageModel Target Name : Null");
    else
      s_log.fine("WEBCENTER_INFO : ServiceConfigPageModel Target Name : "+getTargetName());

    if(getTargetType()==null)
      s_log.fine("WEBCENTER_INFO : ServiceConfigPageModel Target Type : Null");
    else
      s_log.fine("WEBCENTER_INFO : ServiceConfigPageModel Target Type : "+getTargetType());  }

  @Override
  public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm) {

    ResourceBundle rb = ResourceBundle.getBundle(WorkplaceMsg.class.getName(), getLocale());

    // This page uses its own title key. The header below, however, still pulls its target label
    // from the WORKPLACE_TARGET_NAME key.
    String title = rb.getString("WEBCENTER_SERVICE_TITLE");
    ptm.setPageTitle(PageUtil.getFormattedPageTitleWithContext(title));

    return ptm;
  }


  public String getPageHeader() {
    ResourceBundle rb = ResourceBundle.getBundle(WorkplaceMsg.class.getName(), getLocale());
    // Example: for a target named app1, argument 0 becomes app1 and argument 1 the localized
    // label. The formatted string replaces pageHeader on each call.
    pageHeader =
        MessageFormat.format(rb.getString("WEBCENTER_SERVICE_HEADER"), getTargetName(), rb.getString("WORKPLACE_TARGET_NAME"));

    return pageHeader;
  }
}
