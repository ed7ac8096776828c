/*
 * Backs the page that lists authorizations on initialization-parameter groups: each record pairs a
 * grantee with seven boolean parameter-category flags. Like its Data Pump counterpart, it resolves
 * a record model, a list model and a page model from view scope on each call. The popup fetch
 * handler resets the record model or fills it from the first selected row, and the dialog listener
 * later commits that model, reloads the list and redraws the table. This class has no delete
 * listener and no value-change repaint.
 */
package oracle.sysman.db.dv.ui.view.dbopauth;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.dbopauth.InitParamsAuthListModel;
import oracle.sysman.db.dv.model.dbopauth.InitParamsAuthModel;
import oracle.sysman.db.dv.model.realms.GranteeModel;
import oracle.sysman.db.dv.ui.pagemodel.dbopauth.InitParamsAuthPageModel;
import oracle.sysman.db.dv.ui.view.ListViewBaseBean;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class InitParamsAuthListView extends ListViewBaseBean
{
  /**
   * Binding stored and returned for the page; nothing else here reads it.
   */
  private RichOutputFormatted showSqlText;
  
  public InitParamsAuthListView()
  {
    super();
  }

  /**
   * for setting the control of table
   */
  public void setInitParamsAuthListTable(RichTable initParamsAuthListTable)
  {
    // The table reference is kept by the base class, and the getter reads it back from there.
    setComponentListTable(initParamsAuthListTable);
  }

  /**
   * for getting the control of table
   */
  public RichTable getInitParamsAuthListTable()
  {
    return getComponentListTable();
  }

  /**
   * Action handler for search button
   *
   * @param ae
   */
  public void search_initParamsAuths(ActionEvent ae)
  {
    InitParamsAuthListModel model = getInitParamsAuthListModel();
    // Clearing the selection first keeps rows from the earlier result from staying selected after
    // filtering.
    clearSelection();
    model.filterRecords();
  }

  /**
   * Gets called when the grantee is selected. Copies the selected grantee name and type into the model
   *
   * @param returnPopupEvent
   */
  public void process_returnPopupForGranteeLov(ReturnPopupEvent returnPopupEvent)
  {
    InitParamsAuthPageModel initParamsAuthPageModel = getInitParamsAuthPageModel();
    InitParamsAuthModel initParamsAuthModel = getInitParamsAuthModel();
    // Assumes the grantee LOV holds a GranteeModel selection; a null selection fails on the next
    // line. Name and type are copied together.
    GranteeModel selectedModel = (GranteeModel) ((EMLovModel<DVBaseModel>) initParamsAuthPageModel.getGranteeLovModel()).getSelection();
    initParamsAuthModel.setGrantee(selectedModel.getGranteeName());
    initParamsAuthModel.setGranteeType(selectedModel.getGranteeType());
  }

  /**
   * @param selectionEvent
   * Table selection listener; nothing to do here.
   */
  public void processSelection(SelectionEvent selectionEvent)
  {
  }

  /**
   * Commits the added or edited authorization and shows a confirmation message
   *
   * @param dialogEvent
   */
  public void addInitParamsAuthDiailogLsnr(DialogEvent dialogEvent)
  {
    String successMsg;
    String successSummaryMsg;
    InitParamsAuthModel model = getInitParamsAuthModel();
    InitParamsAuthListModel listModel = getInitParamsAuthListModel();


    // The same text is the no-change message, its summary, and the sentinel that marks a SQL list
    // with nothing to run.
    String noChangesMsg = model.getRscBundle().getString("NOCHANGES_MADE_MSG");
    String noChangesSummaryMsg = model.getRscBundle().getString("NOCHANGES_MADE_MSG");


    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      try
      {
        List<String> sqls = model.getSQLs();
        // With a null list, an empty list, or a single no-change entry, only the notice is shown
        // and nothing is committed, reloaded or repainted.
        if (sqls == null || sqls.size() == 0 || (sqls.size() == 1 && sqls.get(0).equals(noChangesMsg)))
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                    noChangesSummaryMsg,
                                    noChangesMsg, true,
                                    "d1");
          // only a confirmation message should be popped up
          return;
        }
        model.commit();
      }
      catch (Exception e)
      {
            
        // Failures anywhere in the try block become an INFO-type EMSystemException with the
        // original message, and the reload below is skipped.
        final LocalizedMessage msg =
          new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.INFO, msg,
                                        msg, e);
      }

      // After a successful commit, the selection is cleared, the list data is reloaded and the
      // table is redrawn.
      clearSelection();
      listModel.initializeData();

      AdfFacesContext.getCurrentInstance().addPartialTarget(getInitParamsAuthListTable());
      successMsg = model.getRscBundle().getString("CONFIRMATION_SUCCESS");
      successSummaryMsg = model.getRscBundle().getString("CONFIRMATION_MSG");      
      // An id of 1, set by the Edit path of onAddAuthorizationPopupFetch, switches to the modify
      // confirmation texts.
      if(model.getId()==1)
      {
        successMsg = model.getRscBundle().getString("CONFIRMATION_MODIFY_SUCCESS");
        successSummaryMsg = model.getRscBundle().getString("CONFIRMATION_MODIFY_MSG");
      }
      
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                    successSummaryMsg,
                                    successMsg, true,
                                    "d1");

    } // Commit

  }

  public RichOutputFormatted getShowSqlText()
  {
    return showSqlText;
  }

  public void setShowSqlText(RichOutputFormatted showSqlText)
  {
    this.showSqlText = showSqlText;
  }
  /**
   * Each call resolves the object from view scope, so none of these three getters caches it.
   */
  public InitParamsAuthModel getInitParamsAuthModel()
  {
    InitParamsAuthModel model =
      (InitParamsAuthModel) AdfUtil.evaluateExpression("#{viewScope.db_dv_initParamsAuth_model}",
                                                       InitParamsAuthModel.class);
    return model;
  }

  public InitParamsAuthListModel getInitParamsAuthListModel()
  {
    InitParamsAuthListModel model =
      (InitParamsAuthListModel) AdfUtil.evaluateExpression("#{viewScope.db_dv_initParamsAuth_list_model}",
                                                           InitParamsAuthListModel.class);
    return model;
  }

  public InitParamsAuthPageModel getInitParamsAuthPageModel()
  {
    InitParamsAuthPageModel pageModel =
      (InitParamsAuthPageModel) AdfUtil.evaluateExpression("#{viewScope.db_dv_initParamsAuth_pagemodel}",
                                                           InitParamsAuthPageModel.class);
    return pageModel;
  }


  /**
   * @param popupFetchEvent
   * Whenever the "Add" button is clicked, reset the dialog's model; whenever the "Edit" button is clicked,
   * set the dialog's model data associated with the selected option.
   */
  public void onAddAuthorizationPopupFetch(PopupFetchEvent popupFetchEvent)
  {
    // The launching button's client id decides between reset and edit; if neither id matches, the
    // model keeps its previous contents.
    String launchSourceClientId = popupFetchEvent.getLaunchSourceClientId();
    String ADD_AUTH_BUTTON_CLIENT_ID = "emT:pc1:ctb1";
    String EDIT_AUTH_BUTTON_CLIENT_ID = "emT:pc1:ctb2";

    InitParamsAuthModel model = getInitParamsAuthModel();
    if (launchSourceClientId.equals(ADD_AUTH_BUTTON_CLIENT_ID))
      model.reset();
    else if(launchSourceClientId.equals(EDIT_AUTH_BUTTON_CLIENT_ID))
    {

      // The selection is captured before it is cleared and the page refreshed. With no row
      // selected, the model is left as it was.
      List<DVBaseModel> list = getSelectedObjects();

      clearSelection();
      RefreshBean.refreshPage();

      if (list != null && list.size() > 0)
      {
        // All seven category flags and the grantee pair are copied, so the dialog opens showing
        // the row's current grants.
        InitParamsAuthModel selectedModel = (InitParamsAuthModel) list.get(0);
        model.setGrantee(selectedModel.getGrantee());
        model.setGranteeType(selectedModel.getGranteeType());
        model.setAuthOnBackupRestoreParams(selectedModel.isAuthOnBackupRestoreParams());
        model.setAuthOnDbFileParams(selectedModel.isAuthOnDbFileParams());
        model.setAuthOnDumpOrDestParams(selectedModel.isAuthOnDumpOrDestParams());
        model.setAuthOnOptimizerParams(selectedModel.isAuthOnOptimizerParams());
        model.setAuthOnPLSQLParams(selectedModel.isAuthOnPLSQLParams());
        model.setAuthOnSecurityParams(selectedModel.isAuthOnSecurityParams());
        model.setAuthOnSystemSecurityParams(selectedModel.isAuthOnSystemSecurityParams());
        // The id of 1 marks edit mode for addInitParamsAuthDiailogLsnr, and the dialog title is
        // switched to the edit text.
        model.setId(1L);
        model.setAddDialogTitle(ResourceBundle.getBundle(
                                  "oracle.sysman.db.dv.ui.DbDvUiMsg",
                                  NLSUtil.getClientLocale()).getString("EDIT_AUTH_TEXT"));

        // The selected row itself is kept next to the copied fields.
        model.setOriginalObject(selectedModel);
      }
    }           
  }

}
