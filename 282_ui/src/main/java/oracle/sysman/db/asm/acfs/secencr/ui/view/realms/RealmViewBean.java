/*
 * Backs the clone-realm page. It takes its realm model and page model from view scope through
 * RealmsViewUtil and builds the clone command text from the model. It then runs the clone through
 * RealmsService and reports the result as a success flag plus a formatted message. Page validation
 * is passed to the base class's validateClone.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.view.realms;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.asm.acfs.secencr.model.RemoteCommandResult;
import oracle.sysman.db.asm.acfs.secencr.model.realms.RealmModel;
import oracle.sysman.db.asm.acfs.secencr.model.realms.RealmsService;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.realms.RealmClonePageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.view.SecEncrBaseViewBean;

/**
 * View bean for clone realm page
 */
public class RealmViewBean extends SecEncrBaseViewBean
{
  /**
   * Outcome returned by getDefaultOkAction.
   */
  private static final String OK_ACTION = "goto_db-asm-acfs-secencr-viewRealms";
  
  private final String SHOW_HOST_CREDS_DIALOG_ACTION = "dialog:launchHostCredsRegion_realms"; 
  
  @Override
  public RealmModel getModel()
  {
    return RealmsViewUtil.getRealmCloneModel();
  }
    
  @Override
  public RealmClonePageModel getPageModel()
  {
    return RealmsViewUtil.getRealmClonePageModel();
  }
  
  @Override
  public void generateCommand()
  {
    this.setCommand(RealmsService.generateCloneCommand(getModel()));
  }

  @Override
  public void executeCommand()
  {
    RealmModel model = this.getModel();
    RealmClonePageModel pageModel = this.getPageModel(); 
    RemoteCommandResult result = null;
    
    result = RealmsService.cloneRealm(model);

    ResourceBundle bundle = pageModel.getUIBundle();
    String message = null;
    // Only exit code 0 counts as success.
    boolean success = (result.getExitCode() == 0);
  
    // The success template takes the realm's component name as {0}. The failure template takes
    // that name as {0} and the command output as {1}.
    if (success)
        message = MessageFormat.format(bundle
                .getString("CLONE_REALM_SUCCESS_MSG"), 
                model.getComponentName());
    else
        message = MessageFormat.format(bundle
                .getString("CLONE_REALM_FAILURE_MSG"), 
                model.getComponentName(), 
                result.getPrintableCommandOutput());
    
    this.setSuccess(success);
    this.setMessage(message);
  }
  
  @Override
  protected boolean validatePage()
  {
    return this.validateClone();
  }

  @Override
  public String getDefaultOkAction()
  {
    return OK_ACTION;
  }

  @Override
  public String getShowHostCredsDialogAction()
  {
    return SHOW_HOST_CREDS_DIALOG_ACTION;
  }
}
