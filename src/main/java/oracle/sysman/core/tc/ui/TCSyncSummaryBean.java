/*
 * Handles actions for a sync summary region whose state lives in a page-flow-scoped model holding
 * the target name, type and exclusion flag. The database actions open a connection, do their work,
 * log any SQLException and show it as an error message, close the resources, and then reload the
 * model through refreshData. refreshData also serves as the poll listener, so the region reloads
 * on each poll.
 */
package oracle.sysman.core.tc.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.tc.uimodel.sync.TCUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.PollEvent;

public class TCSyncSummaryBean 
{
  private final static Category s_log = Category
  .getInstance("TCSyncSummaryBean");

  Locale locale = EMExecutionContext.getExecutionContext().getLocale();
  ResourceBundle tcMsg = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(),
      locale);
    
  /**
   * Returns the modelbean
   * 
   * @return TCSyncSummaryModel object
   */
  private TCSyncSummaryModel getModel()
  {

    // The model is resolved by this EL name on every call, so each handler sees the current page
    // flow's instance.
    String modelId = "pageFlowScope.core_tc_tcSyncSummaryModelBean";
    TCSyncSummaryModel model = (TCSyncSummaryModel) AdfUtil
        .resolveVariable(modelId);
    return model;
  }

  private void reportError(SQLException e)
  {
    s_log.error("Database operation failed", e);
    // A null client id makes the message global rather than tied to one component.
    FacesContext.getCurrentInstance().addMessage(null,
        new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), null));
  }

  public void showDetailsInPopUp(ActionEvent event)
  {
    TCSyncSummaryModel model = getModel();
    // The model loads the popup's details itself; this bean only triggers the load.
    model.initializePopUp();

  }

  /**
   * Submits a synchronization request for the specified composite target.
   * 
   * @param event
   */

  public void handleSyncNow(ActionEvent event)
  {
    Connection conn = null;
    TCSyncSummaryModel model = getModel();
    String targetName = model.getTargetName();
    String targetType = model.getTargetType();
    
    try 
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // The last argument is passed as the sync type; SQL errors are logged and reported, and the
      // region is refreshed either way.
      TCUtil.submitSync(conn, targetName, targetType,
          1);

    }
    catch (SQLException e)
    {

      reportError(e);
    }
    finally
    {
      // The connection is closed in finally, so it is released whether or not the submit failed.
      JDBCUtil.close(conn);
    }
    
    // refreshData ignores its event, so null is enough; the reload runs after success or failure.
    refreshData(null);
  }

  /**
   * Adds or removes a sync exclusion for the target, depending on the current
   * exclusion status
   * 
   * @param event
   */
  public void manageExclusion(ActionEvent event)
  {
    
    Connection conn = null;
    OracleCallableStatement stmt = null;
    
    TCSyncSummaryModel model = getModel();
    String targetName = model.getTargetName();
    String targetType = model.getTargetType();
    // The flag is read before the call; the action toggles it, so an excluded target is
    // un-excluded and any other target is excluded.
    boolean oldFlag = model.isAllExcluded();
  
    try 
    {
      
      conn = EMExecutionContext.getExecutionContext().getConnection();
      
      if(oldFlag)
      {
        stmt=(OracleCallableStatement)conn.prepareCall(
         "begin em_tc.remove_sync_exclusion(?,?); end;");
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        stmt.execute();
      }
      else
      {
        
        stmt = (OracleCallableStatement)conn.prepareCall(
         "begin em_tc.add_sync_exclusion(?,?,?); end;");
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        // Formatting with no arguments still applies MessageFormat quoting, so a doubled single
        // quote in the resource text becomes one before it is stored as the reason.
        stmt.setString(3, MessageFormat
          .format(tcMsg.getString("USER_REQUEST"),new Object[] {}));
        stmt.execute();
      }
    }
    catch (SQLException e)
    {
      
      reportError(e);
    }
    finally
    {
      // Closes both the statement and the connection, including when prepareCall or execute threw.
      JDBCUtil.close(conn, stmt);
    }
    
    // Reloading after either outcome makes the region show the exclusion state actually stored.
    refreshData(null);
  }

  public void clickHierarchy(ActionEvent event)
  {
  }

  /**
   * Invoked on Poll event.
   * 
   * @param event
   */
  public void refreshData(PollEvent event)
  {
    // Rebuilds the region's data from the model; it is called after each database action and on
    // each poll.
    TCSyncSummaryModel model = getModel();
    model.initializeRegion();
  }
}
