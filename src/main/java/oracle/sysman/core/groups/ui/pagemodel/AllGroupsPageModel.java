/*
 * Sets the all groups page's context header function name and formatted page title to the GROUPS
 * text, localized for the current EM execution context, and returns the same model instance.
 */
package oracle.sysman.core.groups.ui.pagemodel;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.ctxHeader.ContextHeaderModel;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;

public class AllGroupsPageModel implements TemplateModelCustomization
{

  public AllGroupsPageModel()
  {
  }

  public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel)
  {
    ContextHeaderModel functionContextHeader = pageTemplateModel.getContextHeader();
    // The locale comes from the EM execution context, not the JVM default. A missing bundle or key
    // makes ResourceBundle throw MissingResourceException.
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", EMExecutionContext.getExecutionContext().getLocale());
    // One localized string feeds both the header function name and the page title.
    String title = rb.getString("GROUPS");
    functionContextHeader.setFunctionName(title);
    pageTemplateModel.setPageTitle(PageUtil.getFormattedPageTitle(title));
    pageTemplateModel.setContextHeader(functionContextHeader);
    return pageTemplateModel;
  }
}
