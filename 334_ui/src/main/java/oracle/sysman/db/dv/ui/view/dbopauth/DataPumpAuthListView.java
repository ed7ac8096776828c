/*
 * Backs the page that lists Data Pump authorizations. It binds the list table and several dialog
 * inputs, and sends user actions to three view-scoped objects: the single-record model, the list
 * model and the page model. Popup fetch handlers copy the first selected row into the record model
 * before the add/edit or delete dialog opens. The dialog listeners then commit or delete through
 * that same record model, reload the list model and redraw the table. Because each listener acts
 * on whatever the record model holds, the matching popup fetch has to run before it.
 */
package oracle.sysman.db.dv.ui.view.dbopauth;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.common.ObjectOwnerModel;
import oracle.sysman.db.dv.model.dbopauth.DataPumpAuthListModel;
import oracle.sysman.db.dv.model.dbopauth.DataPumpAuthModel;
import oracle.sysman.db.dv.model.realms.GranteeModel;
import oracle.sysman.db.dv.ui.pagemodel.dbopauth.DataPumpAuthPageModel;
import oracle.sysman.db.dv.ui.view.ListViewBaseBean;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class DataPumpAuthListView extends ListViewBaseBean
{
  /*
   * ui components
   */
  private RichInputText objectTextField;
  /**
   * These fields, with objectTextField, are component bindings set by the page. processValueChange
   * repaints all of them except showSqlText, which this class only stores and returns.
   */
  private RichInputListOfValues schemaLovField;
  private RichOutputFormatted fullDBInstrText;
  private RichOutputFormatted showSqlText;
  private RichSelectBooleanCheckbox dvAdminCheckBox;

  public DataPumpAuthListView()
  {
    super();
  }

  /**
   * for setting the control of table
   */
  public void setDataPumpAuthListTable(RichTable dataPumpAuthListTable)
  {
    // The table reference is held by the base class, and the getter reads it back from there.
    setComponentListTable(dataPumpAuthListTable);
  }

  /**
   * for getting the control of table
   */
  public RichTable getDataPumpAuthListTable()
  {
    return getComponentListTable();
  }

  /**
   * Action handler for search button
   *
   * @param ae
   */
  public void search_dataPumpAuths(ActionEvent ae)
  {
    DataPumpAuthListModel model = getDataPumpAuthListModel();
    // The selection is cleared before the records are filtered, so no row chosen in the earlier
    // result stays selected.
    clearSelection();
    model.filterRecords();
  }

  /**
   * Gets called when the object owner is selected. Copies the selected object owner into the model
   *
   * @param returnPopupEvent
   */
  public void process_returnPopupForObjectOwnerLov(ReturnPopupEvent returnPopupEvent)
  {
    DataPumpAuthPageModel datPumpAuthPageModel = getDataPumpAuthPageModel();
    DataPumpAuthModel dataPumpAuthModel = getDataPumpAuthModel();
    // Assumes the schema LOV's current selection is an ObjectOwnerModel; a null selection fails on
    // the next line. Only the username is copied, and it goes into the schema field.
    ObjectOwnerModel  selectedModel = (ObjectOwnerModel) ((EMLovModel<DVBaseModel>)datPumpAuthPageModel.getSchemaLovModel()).getSelection();
    dataPumpAuthModel.setSchema(selectedModel.getUsername());
  }

  /**
   * Gets called when the grantee is selected. Copies the selected grantee name and type into the model
   *
   * @param returnPopupEvent
   */
  public void process_returnPopupForGranteeLov(ReturnPopupEvent returnPopupEvent)
  {
    DataPumpAuthPageModel datPumpAuthPageModel = getDataPumpAuthPageModel();
    DataPumpAuthModel dataPumpAuthModel = getDataPumpAuthModel();
    // Both the grantee name and the grantee type are copied, so the record model keeps the pair
    // from the same LOV row.
    GranteeModel selectedModel = (GranteeModel) ((EMLovModel<DVBaseModel>)datPumpAuthPageModel.getGranteeLovModel()).getSelection();
    dataPumpAuthModel.setGrantee(selectedModel.getGranteeName());
    dataPumpAuthModel.setGranteeType(selectedModel.getGranteeType());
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
  public void addDataPumpAuthDiailogLsnr(DialogEvent dialogEvent)
  {
    String successMsg;
    String successSummaryMsg;
    DataPumpAuthModel model = getDataPumpAuthModel();
    DataPumpAuthListModel listModel = getDataPumpAuthListModel();


    // The no-change text serves as both the dialog message and its summary. It is also compared
    // against the SQL list below, because a model with nothing to change reports that text as its
    // only statement.
    String noChangesMsg = model.getRscBundle().getString("NOCHANGES_MADE_MSG");
    String noChangesSummaryMsg = model.getRscBundle().getString("NOCHANGES_MADE_MSG");


    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      try
      {
        List<String> sqls = model.getSQLs();
        // Commit is skipped when the list is null, empty, or exactly one entry equal to the
        // no-change text. For example, a list holding only that text shows the notice and returns
        // without reloading or repainting, while a list of two SQL statements goes on to commit.
        if (sqls == null || sqls.size() == 0 || (sqls.size() == 1 && sqls.get(0).equals(noChangesMsg)))
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                    noChangesSummaryMsg,
                                    noChangesMsg, true,
                                    "d1");
          // only a confirmation message should be popped up
          return;
        }
        // Any exception from getSQLs, the notice dialog or commit is wrapped as an INFO-type
        // EMSystemException carrying its message. When that happens, the list is not reloaded.
        model.commit();
      }
      catch (Exception e)
      {
            
        final LocalizedMessage msg =
          new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.INFO, msg,
                                        msg, e);
      }

      // Only after a successful commit are the selection cleared, the list data reloaded and the
      // table added as a partial target so it redraws.
      clearSelection();
      listModel.initializeData();

      AdfFacesContext.getCurrentInstance().addPartialTarget(getDataPumpAuthListTable());
      successMsg = model.getRscBundle().getString("CONFIRMATION_SUCCESS");
      successSummaryMsg = model.getRscBundle().getString("CONFIRMATION_MSG");
      
      // An id of 1 is set by onAddAuthorizationPopupFetch for Edit. It switches the confirmation
      // to the modify texts; any other id keeps the add texts.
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

  /**
   * Deletes the selected authorization and shows a confirmation message
   *
   * @param dialogEvent
   */
  public void removeDataPumpAuthDiailogLsnr(DialogEvent dialogEvent)
  {
    DataPumpAuthModel model = getDataPumpAuthModel();
    DataPumpAuthListModel listModel = getDataPumpAuthListModel();


    // Only a "yes" outcome deletes; any other outcome leaves the model and the list untouched.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
    {
      try
      {
        // This deletes the record that onRemoveAuthPopupFetch copied into the shared model.
        // Failures are wrapped the same way as in the add listener, and no reload follows.
        model.delete();
      }
      catch (Exception e)
      {
            
        final LocalizedMessage msg =
          new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.INFO, msg,
                                        msg, e);
      }

      clearSelection();
      listModel.initializeData();

       AdfFacesContext.getCurrentInstance().addPartialTarget(getDataPumpAuthListTable());
      String successMsg = model.getRscBundle().getString("CONFIRMATION_REMOVE_SUCCESS");
      String successSummaryMsg = model.getRscBundle().getString("CONFIRMATION_REMOVE_MSG");

      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                  successSummaryMsg,successMsg , true,
                                  "d1");

    }

  }

  @Override
  public void processValueChange(ValueChangeEvent actionEvent)
  {
    // The event itself is not read; a value change only repaints the four bound inputs so they can
    // re-render against the changed model.
    AdfFacesContext.getCurrentInstance().addPartialTarget(getObjectTextField());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getSchemaLovField());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getFullDBInstrText());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getDvAdminCheckBox());
  }


  public void setObjectTextField(RichInputText objectTextField)
  {
    this.objectTextField = objectTextField;
  }

  public RichInputText getObjectTextField()
  {
    return objectTextField;
  }


  public void setSchemaLovField(RichInputListOfValues schemaLovField)
  {
    this.schemaLovField = schemaLovField;
  }

  public RichInputListOfValues getSchemaLovField()
  {
    return schemaLovField;
  }
  
  public void setFullDBInstrText(RichOutputFormatted fullDBInstrText)
  {
    this.fullDBInstrText = fullDBInstrText;
  }

  public RichOutputFormatted getFullDBInstrText()
  {
    return fullDBInstrText;
  }


  public RichOutputFormatted getShowSqlText()
  {
    return showSqlText;
  }

  public void setShowSqlText(RichOutputFormatted showSqlText)
  {
    this.showSqlText = showSqlText;
  }


  public void setDvAdminCheckBox(RichSelectBooleanCheckbox dvAdminCheckBox)
  {
    this.dvAdminCheckBox = dvAdminCheckBox;
  }

  public RichSelectBooleanCheckbox getDvAdminCheckBox()
  {
    return dvAdminCheckBox;
  }


  /**
   * The model is resolved from view scope on every call rather than cached, so each handler works
   * on the instance view scope currently holds. The two lookups below follow the same pattern.
   */
  public DataPumpAuthModel getDataPumpAuthModel()
  {
    DataPumpAuthModel model =
      (DataPumpAuthModel) AdfUtil.evaluateExpression("#{viewScope.db_dv_dataPumpAuth_model}",
                                                    DataPumpAuthModel.class);
    return model;
  }

  public DataPumpAuthListModel getDataPumpAuthListModel()
  {
    DataPumpAuthListModel model =
      (DataPumpAuthListModel) AdfUtil.evaluateExpression("#{viewScope.db_dv_dataPumpAuth_list_model}",
                                                         DataPumpAuthListModel.class);
    return model;
  }

  public DataPumpAuthPageModel getDataPumpAuthPageModel()
  {
    DataPumpAuthPageModel pageModel =
      (DataPumpAuthPageModel) AdfUtil.evaluateExpression("#{viewScope.db_dv_dataPumpAuth_pagemodel}",
                                                         DataPumpAuthPageModel.class);
    return pageModel;
  }


  /**
   * @param popupFetchEvent
   * Whenever the "Add" button is clicked, reset the dialog's model; whenever the "Edit" button is clicked,
   * set the dialog's model data associated with the selected option.
   */
  public void onAddAuthorizationPopupFetch(PopupFetchEvent popupFetchEvent)
  {
    // The client id of the launching button selects the mode. If the page's ids change so that
    // neither constant matches, the model is left as it was and the dialog shows its previous
    // contents.
    String launchSourceClientId = popupFetchEvent.getLaunchSourceClientId();
    String ADD_AUTH_BUTTON_CLIENT_ID = "emT:pc1:ctb1";
    String EDIT_AUTH_BUTTON_CLIENT_ID = "emT:pc1:ctb2";

    DataPumpAuthModel model = getDataPumpAuthModel();
    if (launchSourceClientId.equals(ADD_AUTH_BUTTON_CLIENT_ID))
    {
      model.reset();
    }
    else if(launchSourceClientId.equals(EDIT_AUTH_BUTTON_CLIENT_ID))
    {

      // The selection is read before clearSelection and the page refresh run, so the first
      // selected row is still available to copy.
      List<DVBaseModel> list = getSelectedObjects();

      clearSelection();
      RefreshBean.refreshPage();

      if (list != null && list.size() > 0)
      {
        DataPumpAuthModel selectedModel = (DataPumpAuthModel) list.get(0);
        model.setDvAdmin(selectedModel.isDvAdmin());
        model.setDvNetworkLink(selectedModel.isDvNetworkLink());
        model.setGrantee(selectedModel.getGrantee());
        model.setGranteeType(selectedModel.getGranteeType());
        model.setSchema(selectedModel.getSchema());
        model.setObject(selectedModel.getObject());
        // Setting the id to 1 marks edit mode, which addDataPumpAuthDiailogLsnr checks to choose
        // the modify confirmation.
        model.setId(1L);
        model.setAddDialogTitle(ResourceBundle.getBundle(
                                  "oracle.sysman.db.dv.ui.DbDvUiMsg",
                                  NLSUtil.getClientLocale()).getString("EDIT_AUTH_TEXT"));
        // A schema and object both equal to "%" select the "full" option; for example, schema "%"
        // with object "EMP" gives "partial". The else has no braces, so setOriginalObject runs in
        // both cases.
        if(selectedModel.getSchema().equals("%") && selectedModel.getObject().equals("%"))
        {
          model.setOption("full");
        }
        else
            model.setOption("partial");

            // The selected row itself is kept next to the copied fields.
            model.setOriginalObject(selectedModel);
        }
    }
  }

  /**
   * @param popupFetchEvent
   * Whenever the "Delete" button is clicked, set the dialog's model data associated with the selected option.
   */
  public void onRemoveAuthPopupFetch(PopupFetchEvent popupFetchEvent)
  {
    DataPumpAuthModel model = getDataPumpAuthModel();
    // The selected row is copied as in the Edit path, whatever button opened this popup, but no
    // dialog title is set. An empty selection leaves the model unchanged.
    List<DVBaseModel> list = getSelectedObjects();

    clearSelection();
    RefreshBean.refreshPage();

    if (list != null && list.size() > 0)
    {
    DataPumpAuthModel selectedModel = (DataPumpAuthModel) list.get(0);
    model.setDvAdmin(selectedModel.isDvAdmin());
    model.setDvNetworkLink(selectedModel.isDvNetworkLink());
    model.setGrantee(selectedModel.getGrantee());
    model.setGranteeType(selectedModel.getGranteeType());
    model.setSchema(selectedModel.getSchema());
    model.setObject(selectedModel.getObject());
    model.setId(1L);
        // The same "%" rule sets the option. Again only setOption is inside the unbraced else, so
        // the original object is stored for both options.
        if(selectedModel.getSchema().equals("%") && selectedModel.getObject().equals("%"))
        {
          model.setOption("full");
        }
        else
            model.setOption("partial");

    model.setOriginalObject(selectedModel);
    }
  }
}
