/*
 * Customizes the page template for the admin groups and target classification page. It sets both
 * the context header function name and the formatted page title from the AG_AND_TC key, then
 * returns the same model it was given.
 */
package oracle.sysman.core.groups.ui.pagemodel;

import java.util.ResourceBundle;

import oracle.sysman.core.groups.uimodel.GroupsModelUtil;
import oracle.sysman.emSDK.model.ctxHeader.ContextHeaderModel;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;

/**
 * Customize admin groups & target classification page model
 */
public class AdminGroupsPageModel implements TemplateModelCustomization
{

  public static final String BEAN_NAME = "core_admin_groups_pagemodel";

  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.pagemodel.TemplateModelCustomization#customizePageTemplateModel(oracle.sysman.emSDK.pagemodel.PageTemplateModel)
   */
  public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel)
  {
    ContextHeaderModel functionContextHeader = pageTemplateModel.getContextHeader();

    // The bundle comes from GroupsModelUtil, whereas AllGroupsPageModel loads CoreGroupsUiMsg
    // itself for the execution context locale.
    ResourceBundle rb = GroupsModelUtil.getProjBundle();
    functionContextHeader.setFunctionName(rb.getString("AG_AND_TC"));
    pageTemplateModel.setPageTitle(PageUtil.getFormattedPageTitle(rb.getString("AG_AND_TC")));
    // The edited header is set back on the model explicitly, instead of relying on the object
    // returned by the getter being the one the model holds.
    pageTemplateModel.setContextHeader(functionContextHeader);

    return pageTemplateModel;
  }

}
