/*
 * Backing bean for the replay-discovery page of the import wizard; nearly all state and logic live
 * in the shared ImportTrainView bean it delegates to. Discovery runs inside a progress dialog
 * whose work method and cancel method are reached by EL through the view-scoped bean. Discovery
 * connects to the chosen target database, asks the train bean to find replays, and reports
 * failures as page messages. It then always marks the progress complete and refreshes the page.
 * Checkbox changes in the results table select or deselect a replay by id.
 */
package oracle.sysman.db.dbreplay.ui;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ImportReplayView 
{
  private static final String DISCOVER_REPLAY_METHOD_EL        = "#{viewScope.import_replay_page_view.discoverReplay}";
  private static final String CANCEL_REPLAY_DISCOVERY_METHOD_EL = "#{viewScope.import_replay_page_view.cancelReplayDiscovery}";

  /**
   * Created lazily by getLogger.
   */
  private static Logger           logger                       = null;
  private RichTable               discoveredReplayTable;
  /**
   * Must be injected through setTrainBean before any delegating getter or action runs, since those
   * read it without a null check.
   */
  private ImportTrainView         trainBean;

  private static Logger getLogger()
  {
    if (logger == null)
    {
      logger = Logger.getLogger(ImportReplayView.class);
    }
    return logger;
  }

  public void setTrainBean(ImportTrainView trainBean)
  {
    this.trainBean = trainBean;
  }

  public ImportTrainView getTrainBean()
  {
    return trainBean;
  }

  public boolean isImportReplayOnly()
  {
    return getTrainBean().isImportReplayOnly();
  }

  public String doNextButton()
  {
    return trainBean.doNext();
  }

  public void setTaskNameInput(RichInputText taskNameInput)
  {
    trainBean.setReplayTaskNameInput( taskNameInput );
  }

  public RichInputText getTaskNameInput()
  {
    return trainBean.getReplayTaskNameInput();
  }

  public void setTaskName(String taskName)
  {
    getTrainBean().setReplayTaskName( taskName );
  }

  public String getTaskName()
  {
    return getTrainBean().getReplayTaskName();
  }

  public boolean isDiscoveredReplaySelectable()
  {
    return getTrainBean().isDiscoveredReplaySelectable();
  }

  public List<ImportReplay> getDiscoveredReplays()
  {
    return getTrainBean().getDiscoveredReplays();
  }

  public void validateNewNameInput(FacesContext facesContext, UIComponent component, Object value)
  {
    getTrainBean().validateNewReplayNameInput( facesContext, component, value );
  }
  
  /**
   * Wording switches between loading from a directory and discovering from a database, depending
   * on the train bean's source choice.
   */
  public String getDiscoverReplayInstructionText()
  {
    return DbreplayUiUtil.getString(getTrainBean().isImportSourceDirectory() ? "IR_LOAD_REPLAY_INSTRUCTION" : "IR_DISCOVER_REPLAY_INSTRUCTION");
  }

  public String getDiscoverReplayButtonText()
  {
    return DbreplayUiUtil.getString(getTrainBean().isImportSourceDirectory() ? "LOAD_REPLAY" : "DISCOVER_REPLAY");
  }

  /**
   * Returns null so navigation stays on the current page. The dialog invokes discoverReplay
   * through the EL binding and closes itself once that method sets the status to COMPLETED.
   */
  public String launchDiscoverReplayDialog()
  {
    ProgressHandler ph = new ProgressHandler();

    ph.setTaskName( DbreplayUiUtil.getString(getTrainBean().isImportSourceDirectory() ? "LOADING_REPLAY" : "DISCOVERING_REPLAY") );
    ph.setMethod( DISCOVER_REPLAY_METHOD_EL );
    ph.setCloseDlgBehavior( ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE );
    ph.setCancelButtonVisible( true );
    ph.setOnCancelMethod( CANCEL_REPLAY_DISCOVERY_METHOD_EL );
    ph.launchProgress();
    
    return null;
  }

  /**
   * The outer try covers connection creation and the inner try covers discovery, so the two kinds
   * of failure are logged and reported differently. The connection is closed in the finally block
   * whether or not either step failed.
   */
  public void discoverReplay()
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    EMConnection targetConnection = null;

    try
    {
      targetConnection = (EMConnection)getTrainBean().createImportDatabaseConnection();
      try
      {
        getTrainBean().discoverReplay( targetConnection );
      }
      catch (Throwable t)
      {
        if (getLogger().isLoggable( Level.WARNING ))
        {
          getLogger().warning("Failed to discover replay from target '" + 
                              getTrainBean().getImportDatabaseTargetName() + "' of type '" + getTrainBean().getImportDatabaseTargetType() + "'" + 
                              (getTrainBean().isImportSourceDirectory() ? 
                                  " using " + (getTrainBean().isConsolidatedReplay() ? "consolidated " : "") + "directory '" + getTrainBean().getImportWorkloadLocation() + "'" : ""), 
                              t);
        }
        DbreplayUiUtil.passMessageByKey( AdfUtil.MESSAGE_TYPE.ERROR, getTrainBean().isImportSourceDirectory() ? "LOAD_REPLAY_FAILED" : "DISCOVER_REPLAY_FAILED", t.getMessage() );
      }
    }
    catch (Throwable t)
    {
      if (getLogger().isLoggable( Level.WARNING ))
      {
        getLogger().warning("Failed to create a connection to target " + getTrainBean().getImportDatabaseTargetName() + " of type " + getTrainBean().getImportDatabaseTargetType(), t);
      }
      if (t != null && t.getMessage() != null)
      {
        DbreplayUiUtil.passMessage( AdfUtil.MESSAGE_TYPE.ERROR, "", t.getMessage() );
      }
      else
      {
        // The else branch runs when the thrown error has no message, so the resource key supplies
        // the text.
        DbreplayUiUtil.passMessageByKey( AdfUtil.MESSAGE_TYPE.ERROR, getTrainBean().isImportSourceDirectory() ? "LOAD_REPLAY_FAILED" : "DISCOVER_REPLAY_FAILED", t.getMessage() );
      }
    }
    finally
    {
      // close the connection no matter, i.e. if it was successful or not
      JDBCUtil.close(targetConnection);
    }

    // Runs after every path, including failures, so the dialog set to close on completion is
    // always dismissed and the page shows either the results or the error message.
    ph.setValue( 0L );
    ph.setStatus( ProgressHandler.Status.COMPLETED );
    DbreplayUiUtil.refreshPage();
  }

  /**
   * Bound as the dialog's cancel method; cancelling only closes the dialog.
   */
  public void cancelReplayDiscovery()
  {
    // nothing to do
  }

  /**
   * Chooses among four texts, picked by whether only replays are imported and by whether more than
   * one replay was found, which means the user must choose.
   */
  public String getDiscoveredReplayInstruction()
  {
    if (isImportReplayOnly())
    {
      if (getDiscoveredReplays().size() > 1)
      {
        return DbreplayUiUtil.getString("IR_SELECT_DISCOVERED_REPLAY_INSTRUCTION");
      }

      return DbreplayUiUtil.getString("IR_DISCOVERED_REPLAY_INSTRUCTION");
    }
    
    if (getDiscoveredReplays().size() > 1)
    {
      return DbreplayUiUtil.getString("IW_SELECT_DISCOVERED_REPLAY_INSTRUCTION");
    }

    return DbreplayUiUtil.getString("IW_DISCOVERED_REPLAY_INSTRUCTION");
  }

  public void setDiscoveredReplayTable(RichTable discoveredReplayTable)
  {
    this.discoveredReplayTable = discoveredReplayTable;
  }

  public RichTable getDiscoveredReplayTable()
  {
    return discoveredReplayTable;
  }

  public void onDiscoveredReplaySelected(ValueChangeEvent valueChangeEvent)
  {
    // The checkbox label carries the replay id as a decimal number; a non-numeric label throws
    // NumberFormatException. The table is then re-rendered by partial refresh so the selection
    // state shown matches the train bean.
    RichSelectBooleanCheckbox source = (RichSelectBooleanCheckbox) valueChangeEvent.getSource();
    Boolean newValue = (Boolean) valueChangeEvent.getNewValue();
    getTrainBean().selectDiscoveredReplay( Long.parseLong( source.getLabel() ), newValue );
    AdfUtil.addPartialTarget( getDiscoveredReplayTable() );
  }
}
