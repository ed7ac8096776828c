package oracle.sysman.core.system.pagemodel;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.core.groups.ui.SystemUtil;
import oracle.sysman.core.system.model.AllSystemsModel;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.ctxHeader.ContextHeaderModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;

/**
 * ***********************************************************************
 * Description : Page Model for All Systems Page.
 **************************************************************************/
public class AllSystemsPageModel extends EMObject implements
    TemplateModelCustomization
{  
  /**
   * Bean name under which this page model is registered; it must match the name the page binds to.
   */
  public static final String BEAN_NAME= "pagemodel_system_allsystems";

  public void initializeData()
  {
  }
  
  /**
   * The customizePageTemplateModel() is used to customize the page
   * template model. 
   * This method is invoked when the page template is loaded.
   * 
   *  @param pageTemplateModel. The object that holds the information about
   * menu etc.
   * 
   */
    public PageTemplateModel customizePageTemplateModel(
            PageTemplateModel pageTemplateModel)
    {
        ContextHeaderModel functionContextHeader = pageTemplateModel
                .getContextHeader();
        // Messages are resolved through the current request, so the header text follows the user's
        // language.
        ResourceBundle rb = NLSUtil.getBundle(GroupsMsg.class.getName(), SystemUtil.getCurrentRequest());

        // Set function name
        functionContextHeader
                .setFunctionName(rb.getString("SYSTEM_FOLDER_NAME"));
        // Set page title
        pageTemplateModel.setPageTitle(PageUtil.getFormattedPageTitle(rb
                .getString("SYSTEM_FOLDER_NAME")));
        // Update context header
        pageTemplateModel.setContextHeader(functionContextHeader);

        // Inform the user if the fetch limit was reached.
        reset();
        return pageTemplateModel;
    }

    public void reset()
    {
        final AllSystemsModel systemModel = getSystemModel();
        // No model in view scope means no dialog. The test is ">=", so a result that exactly fills
        // the limit, e.g. 500 rows fetched of 500 allowed, still counts as truncated.
        if((systemModel != null) && (systemModel.getFetchCount() >= systemModel.getRowsToFetch()))
        {
            final ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", getLocale());
            String s = rb.getString("FIRST_N_TARGET_SHOWN");
            // The limit is turned into a string before formatting, so MessageFormat inserts it as
            // plain text without number grouping.
            s = MessageFormat.format(s, new String[]{""+ systemModel.getRowsToFetch()});
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, s, s, true);
        }
    }     
    
    public AllSystemsModel getSystemModel() {
        AllSystemsModel model = null;
        // Returns null when no model is stored in view scope under this key; callers must check
        // for null.
        model = (AllSystemsModel)EMObjectUtil.getEMObject("viewScope.model_system_allsystems");
        return model;
    }
}
