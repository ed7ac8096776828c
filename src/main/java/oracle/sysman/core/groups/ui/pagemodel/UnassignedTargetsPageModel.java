/*
 * Sets the unassigned targets page's context header function name and formatted page title from
 * the UNASSIGNED_TARGETS key of the groups project bundle, then returns the model it received.
 */
package oracle.sysman.core.groups.ui.pagemodel;

import java.util.ResourceBundle;

import oracle.sysman.core.groups.uimodel.GroupsModelUtil;
import oracle.sysman.emSDK.model.ctxHeader.ContextHeaderModel;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;

public class UnassignedTargetsPageModel implements TemplateModelCustomization
{

  public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel)
  {
    ContextHeaderModel functionContextHeader = pageTemplateModel.getContextHeader();

    ResourceBundle rb = GroupsModelUtil.getProjBundle();
    functionContextHeader.setFunctionName(rb.getString("UNASSIGNED_TARGETS"));
    // The key is looked up a second time here, so the header name and the page title show the same
    // text.
    pageTemplateModel.setPageTitle(PageUtil.getFormattedPageTitle(rb.getString("UNASSIGNED_TARGETS")));
    // Stores the edited header back on the model, as the admin groups page model does.
    pageTemplateModel.setContextHeader(functionContextHeader);

    return pageTemplateModel;
  }
}
