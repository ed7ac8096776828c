/*
 * Backs a page for viewing and editing HTTP server configuration files. getHttpConfigFiles builds
 * the file drop-down from the view-scoped AdvancedConfigModel, and the chosen value is bound to
 * selectedFile. showFile hands that name to the view-scoped AdvancedConfigPageModel, then enables
 * or disables the Apply and Cancel buttons through partial-page rendering. apply delegates saving
 * to the page model and reports the outcome in an inline message dialog. The page model is looked
 * up from view scope on each call, so this bean itself keeps only the selected file name and the
 * last-built item array.
 */
package oracle.sysman.emas.view.ohs;

import java.util.Iterator;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.ohs.AdvancedConfigModel;
import oracle.sysman.emas.model.ohs.OHSUtil;
import oracle.sysman.emas.pagemodel.ohs.AdvancedConfigPageModel;

public class AdvancedConfigView
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(AdvancedConfigView.class);

  public static final String BEAN_NAME = "emas_view_ohs_AdvancedConfigView";
  /**
   * Rebuilt on every call to getHttpConfigFiles, so the items match the model's list at the time
   * of rendering.
   */
  private SelectItem[] httpConfigFiles;
  private String selectedFile;

  public AdvancedConfigView()
  {
  }

  public void apply()
  {
    AdvancedConfigPageModel pageModel =
      (AdvancedConfigPageModel)EMObjectUtil.getEMObject("viewScope."+"emas_pagemodel_ohs_AdvancedConfigPageModel");
    String sumMsg = null;
    String detMsg = null;

    // A false result from the page model is reported as "no configuration file selected". The
    // success detail names the file and target read back from the page model.
    if(pageModel.apply())
    {
      sumMsg = OHSUtil.getMessage("DATA_SAVED");
      detMsg = OHSUtil.getMessage("CONFIGFILE_SAVED_SUCCESS",
        new Object[]{pageModel.getConfigFileName(), pageModel.getTargetName()});
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, sumMsg, detMsg, true,
                                "emT:inlineMsgParentLayout");
    }
    else
    {
      detMsg = OHSUtil.getMessage("CONFIGFILE_NOT_SELECTED", new Object[0]);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, detMsg, true, "emT:inlineMsgParentLayout");
    }
  }

  public SelectItem[] getHttpConfigFiles()
  {
    AdvancedConfigModel model = (AdvancedConfigModel) EMObjectUtil.getEMObject("viewScope." +
                                                                               "emas_model_ohs_AdvancedConfigModel");
    List<String> files = model.getHttpConfigFiles();
    // Sized from the list before iterating, so the array has exactly one slot per file name.
    httpConfigFiles = new SelectItem[files.size()];
    Iterator itr = files.iterator();
    int i=0;
    while (itr.hasNext())
    {
      String item = (String) itr.next();
      String itemLabel =item;
      // Only a name with exactly one slash is shortened. "conf/httpd.conf" splits into two parts
      // and is labelled "httpd.conf", while "a/b/httpd.conf" splits into three and keeps its full
      // text as the label. The item value is always the full string.
      if(item.contains("/"))
      {
        String[] temp = item.split("/") ;
        if(temp.length == 2)
        {
          itemLabel = temp[1]; //The label of the items should be just the configuration file name
        }
      }
      httpConfigFiles[i++] = new SelectItem(item, itemLabel, null, false);
    }
    return httpConfigFiles;
  }

  public void showFile(ActionEvent event)
  {
    // A null, empty or whitespace-only selection shows an error dialog and leaves the page model
    // untouched.
    if (this.selectedFile != null && !this.selectedFile.trim().equals(""))
    {
      AdvancedConfigPageModel pageModel =
        (AdvancedConfigPageModel)EMObjectUtil.getEMObject("viewScope."+"emas_pagemodel_ohs_AdvancedConfigPageModel");
      pageModel.setConfigFileName(selectedFile);
      try
      {
        // The admin.conf notice is informational only. It is shown only when the user holds the
        // Admin or Deployer role and editing is enabled, and the file stays loaded.
        if("admin.conf".equals(selectedFile) && hasSecurityRolePrevilege(pageModel) &&  pageModel.isEditEnabled())
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                    OHSUtil.getMessage("CANNOT_EDIT_ADMINCONF"),
                                    OHSUtil.getMessage("CANNOT_EDIT_ADMINCONF_DETAIL"));
        }
      }
      catch (Exception e)
      {
        // A failure in the role lookup is logged and swallowed, so the button updates below still
        // run.
        s_log.warn("Exception while checking Admin role " +e);
      }
      enableDisableButton(pageModel, "emT:applyButton");
      enableDisableButton(pageModel, "emT:cancelButton");
    }
    else
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, OHSUtil.getMessage("SELECT_FILE"),
                                OHSUtil.getMessage("SELECT_FILE_DETAIL"));
    }
  }
  
  /**
   * Looks the button up by its client id and does nothing if it is absent. The button is enabled
   * only when the page model is both edit-enabled and modifiable, and setDisabled is called only
   * when the state actually changes. The button is always added as a partial target so that it
   * re-renders.
   */
  private void enableDisableButton(AdvancedConfigPageModel pageModel,String btnName)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent component = context.getViewRoot().findComponent(btnName);
    if (component != null)
    {
      RichCommandButton rbt = (RichCommandButton)component;
      if (pageModel.isEditEnabled() && pageModel.isModifiable())
      {
        if (rbt.isDisabled())
          rbt.setDisabled(false);
      }
      else if (!rbt.isDisabled())
        rbt.setDisabled(true);
      AdfFacesContext.getCurrentInstance().addPartialTarget(component);
    }
  }


  private boolean hasSecurityRolePrevilege(AdvancedConfigPageModel pageModel) throws Exception
  {
    // Checks the Admin role first. The Deployer lookup runs only when Admin is absent, because of
    // short-circuit evaluation, and exceptions from either lookup propagate to showFile.
    return WLSCheckRoleUtil.checkTargetRole(pageModel.getTargetName(),
                                            pageModel.getTargetType(),
                                            "Admin") ||
           WLSCheckRoleUtil.checkTargetRole(pageModel.getTargetName(), pageModel.getTargetType(),
                                            "Deployer");
  }

  public void setSelectedFile(String param)
  {
    selectedFile = param;
  }

  public String getSelectedFile()
  {
    return selectedFile;
  }
}
