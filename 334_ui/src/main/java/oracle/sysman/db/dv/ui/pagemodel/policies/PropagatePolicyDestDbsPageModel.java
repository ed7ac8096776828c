/*
 * Backing bean for a page that builds the list of destination databases for propagating a policy,
 * attaches Database Vault admin credentials to them and checks the result for conflicts. The
 * destination list itself lives in a PropagatePolicyModel taken from the page flow scope; this
 * bean holds the bound table, popup and button components plus the popup and credential state
 * around it. Almost every action first reads the rows selected in the main table through
 * getSelectedDestDbsRows, changes those rows or the model's list, then adds the affected
 * components as partial targets so only they re-render. The credential segment bean is created on
 * first read with a blank target, re-initialised for the single selected row when the credentials
 * popup is fetched, and its chosen credential is copied back into that row when the dialog closes
 * with OK.
 */
package oracle.sysman.db.dv.ui.pagemodel.policies;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.dv.model.PropagateDestinationDatabase;
import oracle.sysman.db.dv.model.policies.PolicyService;
import oracle.sysman.db.dv.model.policies.PropagatePolicyModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class PropagatePolicyDestDbsPageModel extends EMObject
{
	/**
	 * Shared class logger, used only for debug traces of the model lookup, popup loading and
	 * credential bean setup.
	 */
	private static final Log4jLogger s_log    					    = Log4jLogger
																						.getInstance(PropagatePolicyDestDbsPageModel.class);
  /**
   * Component bindings set by the page; the action methods pass them to addPartialTarget after
   * changing rows or selection.
   */
  private RichCommandToolbarButton removeDestDbsCmdTlBarButton;
  private RichCommandToolbarButton applyCredsToAllCmdTlBarButton;
  private RichCommandToolbarButton testCredsCmdTlBarButton;
  private RichCommandButton       	checkConflictsButton; 
  /**
   * True while the selection listener last saw at least one selected row in the main table; reset
   * to false after rows are removed.
   */
  private boolean 					isDestDbsRowsSelected;
  private RichTable               destDbsListTable;
  private RichTable               popupDestDbsListTable;
  private RichPopup 				dvCredsPopup;

  /**
   * Cache of every candidate destination database for the add popup; stays null until
   * getPopupDestDbsList first loads it.
   */
  private List<PropagateDestinationDatabase> destDbsListForPopup;

  /**
   * Username and password typed in the apply-to-all popup, reset to empty strings each time that
   * popup is fetched and copied onto every selected row on OK.
   */
  private String                  commonDvAdminUsername;
  private String                  commonDvAdminPwd;

  /**
   * Propagate policy model, resolved lazily from the page flow scope.
   */
  private PropagatePolicyModel    propagatePolicyModel;

  private EMCredsSegmentBean credsSegmentBean;

  public PropagatePolicyModel getModel()
  {
    // Once found, the model is cached in this field, so later calls skip the EL evaluation; a null
    // result is not cached and is looked up again on the next call.
    if (propagatePolicyModel == null)
    {
      propagatePolicyModel = (PropagatePolicyModel) AdfUtil.evaluateExpression("#{pageFlowScope.db_dv_policy_propagate_model}",
          PropagatePolicyModel.class);
      s_log.debug("getting PropagatePolicyModel in getModel - " + propagatePolicyModel);
    }
    return propagatePolicyModel;

  }

  public void setRemoveDestDbsCmdTlBarButton(RichCommandToolbarButton removeDestDbsCmdTlBarButton)
  {
    this.removeDestDbsCmdTlBarButton = removeDestDbsCmdTlBarButton;
  }

  public RichCommandToolbarButton getRemoveDestDbsCmdTlBarButton()
  {
    return removeDestDbsCmdTlBarButton;
  }

  public void setIsDestDbsRowsSelected(boolean isDestDbsRowsSelected)
  {
    this.isDestDbsRowsSelected = isDestDbsRowsSelected;
  }

  public boolean getIsDestDbsRowsSelected()
  {
    return isDestDbsRowsSelected;
  }

  /**
   * Removes every selected row from the model's list, then clears the table selection so no row
   * key still points at a removed entry.
   */
  public void removeDestDbsRows(ActionEvent actionEvent)
  {

    List<PropagateDestinationDatabase> selectedDestDbs = getSelectedDestDbsRows();
    List<PropagateDestinationDatabase> currDestDbsList = (List<PropagateDestinationDatabase>) getModel().
    getDestDbsList();

    // Matching uses equals against each entry, so each list entry equal to a selected row is
    // removed. With 2 selected rows and 5 entries this makes 10 comparisons.
    for (PropagateDestinationDatabase destDbToBeRemoved : selectedDestDbs)
    {
      Iterator<PropagateDestinationDatabase> itr = currDestDbsList.iterator();
      while (itr.hasNext())
      {
        PropagateDestinationDatabase destDb = itr.next();
        if (destDb.equals(destDbToBeRemoved))
          itr.remove();
      }

    }

    // Selection is cleared and the flag reset before the refresh, so the buttons re-render in
    // their no-selection state.
    clearDestDbsTableSelection();
    setIsDestDbsRowsSelected(false);
    AdfFacesContext.getCurrentInstance().addPartialTarget(removeDestDbsCmdTlBarButton);
    AdfFacesContext.getCurrentInstance().addPartialTarget(applyCredsToAllCmdTlBarButton);
    AdfFacesContext.getCurrentInstance().addPartialTarget(testCredsCmdTlBarButton);
    AdfFacesContext.getCurrentInstance().addPartialTarget(checkConflictsButton);
    AdfFacesContext.getCurrentInstance().addPartialTarget(destDbsListTable);
  }

  public void applyCredsToAllDialogListener(DialogEvent dialogEvent)
  {

    // Only the OK outcome copies the common credentials; cancel leaves every row unchanged. With
    // no selected rows the loop does nothing.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      List<PropagateDestinationDatabase> selectedDestDbs = getSelectedDestDbsRows();
      for (PropagateDestinationDatabase destDb : selectedDestDbs)
      {
        // The same values go onto every selected row. If the popup was never fetched, these fields
        // can still be null.
        destDb.setDvAdminUsername(commonDvAdminUsername);
        destDb.setDvAdminPwd(commonDvAdminPwd);
      }
      AdfFacesContext.getCurrentInstance().addPartialTarget(destDbsListTable);
    }

  }

  public void testCredentials(ActionEvent actionEvent)
  {
    // Only the selected rows are validated here; with no selection the validator receives an empty
    // list.
    List<PropagateDestinationDatabase> selectedDestDbs = getSelectedDestDbsRows();
    ResourceBundle rscBundle = ResourceBundle.getBundle(
        "oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil
            .getClientLocale());

    // perform validations on the selected destination Dbs list
    PropagatePolicyValidator validator = new PropagatePolicyValidator(
        selectedDestDbs);
    validator.validate();
    // A success message is shown unless the error flag is set and at least one message exists, so
    // a flag with no messages still counts as success.
    if (validator.isErrExist() && validator.getListErrMsgs().size() > 0)
    {
      String completeErrMsg = "";
      // Messages are joined into one HTML string: messages A and B give "<html>A<br>B<br></html>".
      completeErrMsg = "<html>";
      for (String msg : validator.getListErrMsgs())
      {
        completeErrMsg = completeErrMsg + msg + "<br>";
      }
      completeErrMsg = completeErrMsg + "</html>";
      AdfUtil.showMessageDialog(
          AdfUtil.MESSAGE_TYPE.ERROR, "", completeErrMsg, false);
    }
    else
    {
      AdfUtil.showMessageDialog(
          AdfUtil.MESSAGE_TYPE.INFORMATION, "", rscBundle
              .getString("TEST_CREDS_SUCCESS_TEXT"), false);
    }
  }

  //this method validates the whole propagate policy model and reports any conflicts
  //found, or a success message otherwise.
  public void checkIfObjectNamesExist(ActionEvent actionEvent)
  {
    ResourceBundle rscBundle = ResourceBundle.getBundle(
        "oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil
            .getClientLocale());

    // Unlike testCredentials, this validator receives the whole model rather than just the
    // selected rows.
    PropagatePolicyValidator validator = new PropagatePolicyValidator(getModel());
    validator.validate();
    if (validator.isErrExist() && validator.getListErrMsgs().size() > 0)
    {
      String completeErrMsg = "";
      completeErrMsg = "<html>";
      for (String msg : validator.getListErrMsgs())
      {
        completeErrMsg = completeErrMsg + msg + "<br>";
      }
      completeErrMsg = completeErrMsg + "</html>";
      // Same HTML joining as testCredentials, one <br> after each validator message.
      AdfUtil.showMessageDialog(
          AdfUtil.MESSAGE_TYPE.ERROR, "", completeErrMsg, false);
    }
    else
    {
      AdfUtil.showMessageDialog(
          AdfUtil.MESSAGE_TYPE.INFORMATION, "", rscBundle
              .getString("CHECK_CONFLICTS_SUCCESS_TEXT"), false);
    }
  }

  public void setCommonDvAdminUsername(String commonDvAdminUsername)
  {
    this.commonDvAdminUsername = commonDvAdminUsername;
  }

  public String getCommonDvAdminUsername()
  {
    return commonDvAdminUsername;
  }

  public void setCommonDvAdminPwd(String commonDvAdminPwd)
  {
    this.commonDvAdminPwd = commonDvAdminPwd;
  }

  public String getCommonDvAdminPwd()
  {
    return commonDvAdminPwd;
  }

  public void setDestDbsListTable(RichTable destDbsListTable)
  {
    this.destDbsListTable = destDbsListTable;
  }

  public RichTable getDestDbsListTable()
  {
    return destDbsListTable;
  }

  private void clearDestDbsTableSelection()
  {
    // Does nothing when the table is unbound or has no selection key set. The cleared set is
    // passed back through setSelectedRowKeys so the table registers the change.
    RowKeySet rowKeySet = null;
    if (destDbsListTable != null)
    {
      rowKeySet = this.destDbsListTable.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        rowKeySet.clear();
        this.destDbsListTable.setSelectedRowKeys(rowKeySet);
      }
    }
  }

  public void setDestDbsList(List<PropagateDestinationDatabase> destDbsList)
  {
    // The list is stored on the model rather than in this bean, so other users of the model see
    // the same list.
    getModel().setDestDbsList(destDbsList);
  }

  public List<PropagateDestinationDatabase> getDestDbsList()
  {
    return getModel().getDestDbsList();
  }

  public void setDestDbsListForPopup(List<PropagateDestinationDatabase> destDbsListForPopup)
  {
    this.destDbsListForPopup = destDbsListForPopup;
  }

  public List<PropagateDestinationDatabase> getDestDbsListForPopup()
  {
    return destDbsListForPopup;
  }

  /**
   * Get list of destination databases for the popup, loading it on first use.
   */
  public List<PropagateDestinationDatabase> getPopupDestDbsList()
  {
    // Loads once per bean. On failure the cache stays null, so the next call queries again.
    if (destDbsListForPopup == null)
    {
      List<PropagateDestinationDatabase> destDbsList = new ArrayList<PropagateDestinationDatabase>();

      PropagatePolicyModel model = getModel();

      try
      {
        // Fetches every destination database available for the model's target name and type.
        destDbsList = PolicyService.getAllPropagateDestinationDbsList(getConnection(), model
            .getTargetName(), model.getTargetType());
      }
      catch (Exception e)
      {
        s_log.debug("Exception in getPopupDestDbsList for DestDbsList -" + e);
        // Any failure is rethrown as an INFO-type EMSystemException carrying the original message
        // and cause.
        LocalizedMessage msg = new LocalizedMessage(e.getMessage());
        throw new EMSystemException(MessageType.INFO, msg, msg, e);
      }
      destDbsListForPopup = destDbsList;
    }

    return destDbsListForPopup;
  }

  public void setPopupDestDbsListTable(RichTable popupDestDbsListTable)
  {
    this.popupDestDbsListTable = popupDestDbsListTable;
  }

  public RichTable getPopupDestDbsListTable()
  {
    return popupDestDbsListTable;
  }

  public void destDbsPopupFetchListener(PopupFetchEvent popupFetchEvent)
  {
    // Clears the popup table's selection on each fetch, so rows picked in an earlier opening are
    // not preselected.
    clearDestDbsPopupSelection();
  }

  private void clearDestDbsPopupSelection()
  {
    RowKeySet rowKeySet = null;
    if (popupDestDbsListTable != null)
    {
      rowKeySet = this.popupDestDbsListTable.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        rowKeySet.clear();
        this.popupDestDbsListTable.setSelectedRowKeys(rowKeySet);
      }
    }
  }

  public void applyCredsToAllPopupFetchListener(PopupFetchEvent popupFetchEvent)
  {
    clearApplyCredsToAllPPopupSelection();
  }

  private void clearApplyCredsToAllPPopupSelection()
  {
    // Clears the common credential fields each time the apply-to-all popup is fetched, so earlier
    // input does not reappear.
    commonDvAdminUsername = "";
    commonDvAdminPwd = "";
  }

  /**
   * Listener for saving the destination databases selection in the intermediate
   * popup table to the Table on Page 
   */
  public void destDbsDialogListener(DialogEvent dialogEvent)
  {

    // On OK, each row selected in the popup has initNamedCreds called and is then appended to the
    // model's list. A cancel or an empty selection changes nothing and refreshes nothing.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      List<PropagateDestinationDatabase> selectedDestDbs = getSelectedDestDbsInPopup();
      if (selectedDestDbs != null && selectedDestDbs.size() > 0)
      {
        for (PropagateDestinationDatabase selectedDestDb : selectedDestDbs)
        {
          selectedDestDb.initNamedCreds();
          getModel().getDestDbsList().add(selectedDestDb);
        }
        // The table and the check-conflicts button are refreshed only when at least one row was
        // added.
        AdfFacesContext.getCurrentInstance().addPartialTarget(destDbsListTable);
        AdfFacesContext.getCurrentInstance().addPartialTarget(checkConflictsButton);
      }
    }

  }

  /**
   * Get the currently selected list of destination databases in the Popup dialog
   */
  private List<PropagateDestinationDatabase> getSelectedDestDbsInPopup()
  {
    List<PropagateDestinationDatabase> selectedDestDbs = new ArrayList<PropagateDestinationDatabase>();
    if (popupDestDbsListTable != null)
    {
      // Reads the selection of the popup table. It returns an empty list, never null, when the
      // table is unbound or nothing is selected.
      RowKeySet rowKeySet = this.popupDestDbsListTable.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        for (Iterator it = rowKeySet.iterator(); it.hasNext();)
        {
          Object rowKey = it.next();
          if (rowKey != null)
          {
            // setRowKey makes that row current, so getRowData returns its object. Afterwards the
            // table's current row is left at the last key read.
            this.popupDestDbsListTable.setRowKey(rowKey);
            PropagateDestinationDatabase selDestDb = (PropagateDestinationDatabase) this.popupDestDbsListTable
                .getRowData();
            selectedDestDbs.add(selDestDb);
          }
        }
      }
    }

    return selectedDestDbs;
  }

  public void destDbsListTableSelectionListener(SelectionEvent se)
  {
    // Keeps each model row's UI-selected flag in step with the table selection, comparing rows
    // with equals through contains.
    List<PropagateDestinationDatabase> selectedDestDbs = getSelectedDestDbsRows();
    if (selectedDestDbs != null && selectedDestDbs.size() > 0)
    {
      setIsDestDbsRowsSelected(true);
      for (PropagateDestinationDatabase destDb : getModel().getDestDbsList())
      {
        if (selectedDestDbs.contains(destDb))
          destDb.setIsUISelected(true);
        else
          destDb.setIsUISelected(false);
      }

    }
    else
    {
      // With no selection only the bean flag is reset; the rows' isUISelected values keep whatever
      // the last non-empty selection set.
      setIsDestDbsRowsSelected(false);
    }
    // The check-conflicts button is not refreshed here, unlike in removeDestDbsRows.
    AdfFacesContext.getCurrentInstance().addPartialTarget(removeDestDbsCmdTlBarButton);
    AdfFacesContext.getCurrentInstance().addPartialTarget(applyCredsToAllCmdTlBarButton);
    AdfFacesContext.getCurrentInstance().addPartialTarget(testCredsCmdTlBarButton);
    AdfFacesContext.getCurrentInstance().addPartialTarget(destDbsListTable);
  }

  private List<PropagateDestinationDatabase> getSelectedDestDbsRows()
  {
    List<PropagateDestinationDatabase> selectedDestDbs = new ArrayList<PropagateDestinationDatabase>();
    if (destDbsListTable != null)
    {
      // Same row-key walk as getSelectedDestDbsInPopup, but over the main table. It is shared by
      // remove, apply-to-all, test and the credential popup paths.
      RowKeySet rowKeySet = this.destDbsListTable.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        for (Iterator it = rowKeySet.iterator(); it.hasNext();)
        {
          Object rowKey = it.next();
          if (rowKey != null)
          {
            this.destDbsListTable.setRowKey(rowKey);
            PropagateDestinationDatabase selDestDb = (PropagateDestinationDatabase) this.destDbsListTable
                .getRowData();
            selectedDestDbs.add(selDestDb);
          }
        }
      }
    }

    return selectedDestDbs;
  }

  public void setApplyCredsToAllCmdTlBarButton(RichCommandToolbarButton applyCredsToAllCmdTlBarButton)
  {
    this.applyCredsToAllCmdTlBarButton = applyCredsToAllCmdTlBarButton;
  }

  public RichCommandToolbarButton getApplyCredsToAllCmdTlBarButton()
  {
    return applyCredsToAllCmdTlBarButton;
  }

  public void setTestCredsCmdTlBarButton(RichCommandToolbarButton testCredsCmdTlBarButton)
  {
    this.testCredsCmdTlBarButton = testCredsCmdTlBarButton;
  }

  public RichCommandToolbarButton getTestCredsCmdTlBarButton()
  {
    return testCredsCmdTlBarButton;
  }
  
  public void setCheckConflictsButton(RichCommandButton checkConflictsButton)
  {
    this.checkConflictsButton = checkConflictsButton;
  }

  public RichCommandButton getCheckConflictsButton()
  {
    return checkConflictsButton;
  }
  
  public void setDvCredsPopup(RichPopup dvCredsPopup)
  {
    this.dvCredsPopup = dvCredsPopup;
  }

  public RichPopup getDvCredsPopup()
  {
    return dvCredsPopup;
  }
  
  public void dvSelectCredsLinkActionListener(ActionEvent actionevent)
  {
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    // Opens the credentials popup with default hints. The popup binding must already be set, or
    // getDvCredsPopup returns null here.
    getDvCredsPopup().show(hints);
  }
  
  public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean)
  {
    this.credsSegmentBean = credsSegmentBean;
  }

  /**
   * The first read sets the bean up with a blank target. The fetch listener then applies the
   * selected database once the popup opens.
   */
  public EMCredsSegmentBean getCredsSegmentBean()
  {
    //DB name is passed as empty string here;
    //the selected database's values are passed in dvCredsPopupFetchListener.
    if (credsSegmentBean == null)
    {
      // First read sets the bean up with an empty database name and the fixed type
      // "oracle_database".
      initCredsSegBean("", "oracle_database");
    }
    
    return credsSegmentBean;
  }

  public void dvCredsPopupFetchListener(PopupFetchEvent popupFetchEvent)
  {
    List<PropagateDestinationDatabase> selectedDestDbs = getSelectedDestDbsRows();
    // Re-initialises the bean for the selected database only when exactly one row is selected;
    // with zero or several, the bean keeps its previous target.
    if (selectedDestDbs != null && selectedDestDbs.size() == 1)
    {
      // there is only one selected database
      String databaseName = selectedDestDbs.get(0).getDatabaseName();
      String databaseType = selectedDestDbs.get(0).getDatabaseType();
      initCredsSegBean(databaseName, databaseType);
    }
  }

  /**
   * Creates the segment bean once through the factory, then on each call resets its selection and
   * reapplies the full configuration for the given database.
   */
  private void initCredsSegBean(String databaseName, String databaseType)
  {
   
    if (credsSegmentBean == null)
    {
      credsSegmentBean = EMCredentialObjectFactory
          .createCredsSegmentBean("propagatepolicy");
    }

    s_log.debug(" CREDS SEGMENT BEAN :"+credsSegmentBean);
    
    // If the factory returns null, every setting below is skipped and getCredsSegmentBean keeps
    // returning null.
    if ( null != credsSegmentBean )
    {
      credsSegmentBean.clearCurrentSelection();
      credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    
      // Credential exceptions from this call and the two guarded calls below are only printed, and
      // setup continues with the remaining settings.
      try{
        credsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      }catch (EMCredentialException e)
      {
        e.printStackTrace();
      }
      credsSegmentBean.setStripeName("TARGETS");
      credsSegmentBean.setTitle(null);
      credsSegmentBean.setInstruction(null);
      credsSegmentBean.setNewCredAllowed(true);
      credsSegmentBean.setSearchByCredName(true);
      credsSegmentBean.setSearchByCredSet(false);
      // Only the DBCreds credential type is offered in the segment.
      credsSegmentBean.setSupportedCredTypes(new String[]
                                                       { "DBCreds" });
      try{
      credsSegmentBean.setAuthenticatingTargetType(databaseType);
      }catch (EMCredentialException e)
      {
        e.printStackTrace();
      }
  
      // The target and the input settings above are set before applyInputSettings is called, so
      // they are the ones applied.
      credsSegmentBean.setTarget(databaseName, databaseType);
  
      try{
      credsSegmentBean.applyInputSettings();
      }catch (EMCredentialException e)
      {
        e.printStackTrace();
      }
      // These last three settings are set after applyInputSettings.
      credsSegmentBean.setPasswordVerificationAllowed(false);
      credsSegmentBean.setShowTestButton(true);
      credsSegmentBean.setAlwaysSaveNewCred(true);
    }
  }

  public void returnFromDVCredsDialog(DialogEvent dialogEvent)
  {

    // Only an OK outcome reads the credential; cancel leaves every row as it was.
    if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok)
    {
      try
      {
        if (credsSegmentBean != null)
        {

          EMCredentialReference credRef = credsSegmentBean.getCredentialReference();
          EMCredential cred = credRef.getCredential();

          // Username and password come back as char arrays. A null attribute becomes an empty
          // string, so a credential with no password gives "" rather than null.
          char[] udata = (char[]) cred.getAttributeValue("DBUserName");
          char[] pData = (char[]) cred.getAttributeValue("DBPassword");

          String dvAdminUsername = (udata != null) ? String.valueOf(udata) : "";
          String dvAdminPwd = (pData != null) ? String.valueOf(pData) : "";

          List<PropagateDestinationDatabase> selectedDestDbs = getSelectedDestDbsRows();

          // The values are written only when exactly one row is selected; with zero or several
          // rows they are read but discarded.
          if (selectedDestDbs != null && selectedDestDbs.size() == 1)
          {
            // there is only one selected database
            selectedDestDbs.get(0).setDvAdminUsername(dvAdminUsername);
            selectedDestDbs.get(0).setDvAdminPwd(dvAdminPwd);
            AdfFacesContext.getCurrentInstance().addPartialTarget(destDbsListTable);
          }

        }
      }
      catch (EMCredentialException e)
      {
        // A credential failure is printed and also shown to the user in an error dialog with the
        // exception message.
        e.printStackTrace();
        AdfUtil.showMessageDialog(
            AdfUtil.MESSAGE_TYPE.ERROR, "", e.getMessage(), false);
      }
    }

  }

}
