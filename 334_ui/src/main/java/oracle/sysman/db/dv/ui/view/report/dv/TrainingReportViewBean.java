package oracle.sysman.db.dv.ui.view.report.dv;

import javax.faces.event.ActionEvent;
import java.util.Iterator;
import java.util.List;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.sysman.db.dv.ui.pagemodel.report.dv.DVTrainingReportPageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Class implements functionality for DV Training Report pages reqs.
 */
public class TrainingReportViewBean
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(TrainingReportViewBean.class);

  /**
   * Page flow scoped expression, passed without #{} delimiters.
   */
  private static String  TRAINING_REPORT_PAGEMODEL = "pageFlowScope.db_dv_trainingReport_pageModel";
  /**
   * Bound from the page; the selection-based actions read its selected row keys.
   */
  private RichTable      trainingReportTable;

  /**
   * Obtain the training Report page model instance
   * @return Training Report page model instance
   */
  public DVTrainingReportPageModel getPageModel()
  {
    DVTrainingReportPageModel trainingReportModel =
    AdfUtil.evaluateExpression(TRAINING_REPORT_PAGEMODEL, DVTrainingReportPageModel.class);
    return trainingReportModel;
  }


  public void setTrainingReportTable(RichTable trainingReportTable)
  {
    this.trainingReportTable = trainingReportTable;
  }


  public RichTable getTrainingReportTable()
  {
    return trainingReportTable;
  }

  /**
   * Method deletes all training reports once the dialog is confirmed.
   * @param dialogEvent confirmation dialog event
   * @throws Exception if the deletion fails
   */

  public void delete_Training_Reports(DialogEvent dialogEvent) throws Exception
  {
    // Only the ok outcome deletes; any other outcome leaves the data unchanged.
    DialogEvent.Outcome outcome = dialogEvent.getOutcome();
    if (outcome.equals(DialogEvent.Outcome.ok))
    {
      try
      {
        // A new page model instance performs the delete, not the one resolved by getPageModel.
        DVTrainingReportPageModel rep = new DVTrainingReportPageModel();
        rep.delete();
      }
      catch (Exception e)
      {
        s_log.debug("Exception in deleting Training Report data -" + e);
        LocalizedMessage msg =
          new LocalizedMessage(e.getMessage());
        // Any failure is rethrown as an EMSystemException with the original message, so the
        // confirmation and refresh are skipped.
        throw new EMSystemException(MessageType.INFO, msg, msg, e);
      }
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Reports Deleted",
        "Reports Deleted", true);
      // Re-queries the iterator so the table shows the table after deletion.
      refresh();
    }
  }

  /**
   * Method deletes selected training reports.
   * @param dialogEvent confirmation dialog event
   * @throws Exception if the deletion fails
   */

  public void delete_select_Training_Reports(DialogEvent dialogEvent) throws Exception
  {
    // Only the ok outcome triggers deletion and refresh.
    DialogEvent.Outcome outcome = dialogEvent.getOutcome();
    if (outcome.equals(DialogEvent.Outcome.ok))
    {
      delete_select_Training_Reports();
      refresh();
    }
  }
  /**
   * Method deletes selected training report elements.
   */

  private void delete_select_Training_Reports()
  {
    // The selection comes from the bound table, so trainingReportTable must be set before this
    // runs.
    RowKeySet rksSelectedRows = getTrainingReportTable().getSelectedRowKeys();
    Iterator itrSelectedRows = rksSelectedRows.iterator();

    Key key = null;
    Row row = null;
    StringBuilder sb = new StringBuilder();

    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dcIteratorBindings =
      bindings.findIteratorBinding("DVTrainingReports1Iterator");
    RowSetIterator rsiSelectedRows = dcIteratorBindings.getRowSetIterator();

    // comma-separated list of the selected serial numbers
    while (itrSelectedRows.hasNext())
    {
      // Each selected row key is a list whose first element is the row Key used to look the row up
      // in the iterator.
      key = (Key)((List)itrSelectedRows.next()).get(0);
      row = rsiSelectedRows.getRow(key);
      // Builds a list such as "12,15," from the SerialNo attribute of each selected row.
      sb.append(row.getAttribute("SerialNo"));
      sb.append(",");
    }
    // Removes the trailing comma, e.g. "12,15," becomes "12,15"; does nothing when no row is
    // selected.
    if (sb.length() == 0)
    {
      return;
    }
    sb.deleteCharAt(sb.length() - 1);
    try
    {
      DVTrainingReportPageModel rep = new DVTrainingReportPageModel();
      rep.delete(sb.toString());
    }
    catch (Exception e)
    {
      s_log.debug("Exception in deleting Training Report data -" + e);
      LocalizedMessage msg =
        new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.INFO, msg, msg, e);
    }
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Reports Deleted",
      "Reports Deleted", true);
  }
  /**
   * delete selected training reports using the context menu
   * @param actionEvent context menu action event
   * @throws Exception if the deletion fails
   */

  public void delete_select_Training_ReportsCM(ActionEvent actionEvent) throws Exception
  {
    // Context menu variant: deletes right away with no dialog outcome check.
    delete_select_Training_Reports();
    refresh();
  }

  /**
   * method to refresh the table programmatically.
   */

  public void refresh()
  {
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iter = bindings.findIteratorBinding("DVTrainingReports1Iterator");
    // Does nothing when the iterator binding is not present in the current bindings.
    if (iter != null)
    {
      //Get the current row..
      Row row = iter.getCurrentRow();
      // Reads the current row's key before the re-query, when a current row exists.
      if (row != null)
      {
        Key key = row.getKey();
        key.toStringFormat(true);
      }
      //re-execute the iterator
      iter.executeQuery();
    }
  }

  /**
   * Method adds users selected through the table to a realm.
   * @param dialogEvent confirmation dialog event
   */
  public void addUsersToRealm(DialogEvent dialogEvent)
  {
    DialogEvent.Outcome outcome = dialogEvent.getOutcome();
    // This dialog uses the yes outcome, unlike the delete dialogs, which use ok.
    if (outcome.equals(DialogEvent.Outcome.yes))
    {
      addUserToRealm();
    }
  }
  /**
   * Method adds user selected through the table to a realm.
   */

  private void addUserToRealm()
  {
    RowKeySet rksSelectedRows = getTrainingReportTable().getSelectedRowKeys();
    Iterator itrSelectedRows = rksSelectedRows.iterator();

    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dcIteratorBindings =
      bindings.findIteratorBinding("DVTrainingReports1Iterator");
    RowSetIterator rsiSelectedRows = dcIteratorBindings.getRowSetIterator();
    try
    {
      DVTrainingReportPageModel pm = new DVTrainingReportPageModel();
      // The page model receives the selection iterator and the row set iterator and resolves the
      // selected rows itself.
      pm.addUserToRealm(itrSelectedRows, rsiSelectedRows);
    }
    catch (Exception e)
    {
      s_log.debug("Exception in adding user to realm -" + e);
      LocalizedMessage msg =
        new LocalizedMessage(e.getMessage());
      // On failure the exception is rethrown and the success dialog is not shown.
      throw new EMSystemException(MessageType.INFO, msg, msg, e);
    }
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
      "User is successfully added to the realm",
      "User is successfully added to the realm", true);
  }
  /**
   * Context menu action to add the selected user to a realm.
   * @param actionEvent context menu action event
   */
  public void addUsersToRealmCM(ActionEvent actionEvent)
  {
    // Context menu variant: adds without a dialog outcome check and without a refresh.
    addUserToRealm();
  }

}
