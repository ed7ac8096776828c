package oracle.sysman.core.system.pagemodel;

import java.util.ResourceBundle;

import oracle.sysman.core.groups.ui.SystemUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.ctxHeader.ContextHeaderModel;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;

/**
 * ***********************************************************************
 * Description : Page Model for System Dashboard Page.
 **************************************************************************/
public class SysDashBoardPageModel extends EMObject implements
    TemplateModelCustomization
{
    /**
     * Bean name under which this page model is registered; it must match the name the page binds
     * to.
     */
    public static final String BEAN_NAME= "pagemodel_system_dashboard";

    /**
     * The customizePageTemplateModel() is used to customize the page template.
     * This method is invoked when the template is loaded
     * @param pageTemplateModel - The object that holds the information about menu etc.
     */
    public PageTemplateModel customizePageTemplateModel(
            PageTemplateModel pageTemplateModel)
    {
        // The header is changed in place and then set back on the template, so every change must
        // come before the setter call.
        ContextHeaderModel functionContextHeader = pageTemplateModel.getContextHeader();
        // The bundle is resolved for the current request, so both strings come out in the user's
        // language.
        ResourceBundle rb = NLSUtil.getBundle(GroupsMsg.class.getName(), SystemUtil.getCurrentRequest());

        // Set function name
        functionContextHeader.setFunctionName(rb.getString("SYSTEM_DASH"));
        
        // Set page title
        pageTemplateModel.setPageTitle(PageUtil.getFormattedPageTitle(rb.getString("SYSTEM_DASH")));
        
        // Update context header
        pageTemplateModel.setContextHeader(functionContextHeader);
        
        return pageTemplateModel;
    }

}
