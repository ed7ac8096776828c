/*
 * Backs the realm list page: text search, deleting realms after a confirmation dialog, and
 * navigation to the edit or clone pages. The list model and page model are looked up from view
 * scope through RealmsViewUtil on each call. The search box reaches the bean through a JSF
 * component binding. The edit and clone actions only return a navigation outcome when the base
 * class's validateSingleOp passes.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.view.realms;

import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.asm.acfs.secencr.model.RemoteCommandResult;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrService;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrUtil;
import oracle.sysman.db.asm.acfs.secencr.model.realms.RealmListModel;
import oracle.sysman.db.asm.acfs.secencr.model.realms.RealmModel;
import oracle.sysman.db.asm.acfs.secencr.model.realms.RealmsService;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.SecEncrBasePageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.realms.RealmsListPageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.view.SecEncrBaseViewBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Realms list view bean
 */
public class RealmsListViewBean extends SecEncrBaseViewBean
{
  /**
   * Set through the component binding. searchRealms reads it, so the binding must be in place
   * before a search runs.
   */
  private RichInputText m_searchTextBox;
  
  @Override
  protected SecEncrModel getModel()
  {
    return RealmsViewUtil.getRealmListModel();
  }

  @Override
  protected SecEncrBasePageModel getPageModel()
  {
    return RealmsViewUtil.getRealmsListPageModel();
  }
  
  /**
   * Searches realms based on text in search text box.
   * 
   * @param actionEvent - Action event that triggered the search
   */
  public void searchRealms(ActionEvent actionEvent)
  {
    // When the box has no local value, the empty string is passed as the filter.
    String searchText = "";
    
    if(m_searchTextBox.getLocalValue()!=null)
      searchText = m_searchTextBox.getLocalValue().toString();
   
    RealmListModel model = RealmsViewUtil.getRealmListModel();
    RealmsListPageModel pageModel = RealmsViewUtil.getRealmsListPageModel();
    // A connection to the model's target is obtained on every search, and the realm list is
    // replaced with the filtered result.
    EMConnection conn = SecEncrService.getTargetConnection(model.getTargetName(), model.getTargetType());
    model.setRealms(RealmsService.getFilteredRealms(conn,model.getCommonData(),searchText));
    
    RequestContext adfContext = RequestContext.getCurrentInstance(); 
    adfContext.addPartialTarget(pageModel.getComponentListTable());
  }
  
  /**
   * Deletes the list of realms on Dialog's OK event
   * 
   * @param dialogEvent The event received
   */
  public void deleteRealms(DialogEvent dialogEvent)
  {
    RemoteCommandResult result = null;
    RealmListModel model = RealmsViewUtil.getRealmListModel();
    RealmsListPageModel pageModel = RealmsViewUtil.getRealmsListPageModel();
    ResourceBundle bundle = pageModel.getUIBundle();
    
    // Only the OK outcome deletes anything. Other outcomes fall through to the table refresh at
    // the end.
    if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      // Called before getDeleteRealmsList is read, so the delete list is taken from the model
      // after this update.
      pageModel.updateModelForCommit();
      List<RealmModel> selectedRealms = model.getDeleteRealmsList(); 
      // With nothing selected, an error is queued and the method returns before the final table
      // refresh.
      if(!SecEncrUtil.isValidList(selectedRealms))
      {
        addErrorMessage(null,
                        bundle.getString("ERROR"),
                        bundle.getString("NO_ROW_SELECTED")); 
          return;
      }
      
      result = RealmsService.deleteRealm(model);
      int exitCode = result.getExitCode(); 
      if(exitCode == 0) 
      {
        // The count drops by the number deleted. For example, 10 realms with 3 selected leaves 7,
        // and the links pane is re-rendered to show it.
        model.setRealmsCount(model.getRealmsCount() - selectedRealms.size());
        RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(pageModel.getLinksPane());
        // removeAll matches rows by equals. The selection is then cleared so the deleted rows are
        // no longer held as selected.
        model.getRealms().removeAll(selectedRealms);
        pageModel.setSelectedComponents(null);
        
        addMessage(null,
                   "", 
                   bundle.getString("DELETE_REALM_SUCCESS_MSG"), FacesMessage.SEVERITY_INFO); 
      }  
      else if(exitCode != 0)
      {
        // The failure template takes the command's printable output as {0}.
        String message = MessageFormat.format(bundle.getString("DELETE_REALM_FAILURE_MSG"), result.getPrintableCommandOutput());

        addErrorMessage(null,
                        bundle.getString("ERROR"),message); 
      }
    }
    // Reached after any dialog outcome, except when the empty-selection check returned early.
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(pageModel.getComponentListTable());
  }

  public void setSearchTextBox(RichInputText searchTextBox)
  {
    this.m_searchTextBox = searchTextBox;
  }

  public RichInputText getSearchTextBox()
  {
    return m_searchTextBox;
  }
  
  /**
   * Navigate to Realms Train Edit
   */
  public String getEditRealmAction()
  {
    if(validateSingleOp()) 
      return "goto_realms_train_edit";
    else
      return null;
  }
  /**
   * Navigate to Realm Clone page
   */
  public String getCloneRealmAction()
  {
    if(validateSingleOp())
      return "show-clone-realm";
    else
      return null;
  }
  
}
