/*
 * Handles the user actions on a page that tracks one run of an upgrade procedure and its step
 * tree. Every handler first fetches the view-scoped DbUpgradeInstanceTrackingView through
 * getViewBean. It then works on the instance that bean shows: setting a breakpoint, suspend,
 * resume, retry, ignore, stop, resubmit or rollback. Afterwards it reloads the bean's data and
 * refreshes the UI. The bean's history flag is shared state that decides the mode: the handlers
 * that change a run do nothing while it is true. Reloads keep the order findCurrInstance or the
 * GUID setters first, then loadData, then refreshUIElements.
 */
package oracle.sysman.db.provupgrade.ui.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provupgrade.model.api.ProvAppInstanceStepDetails;
import oracle.sysman.db.provupgrade.model.beans.InstanceStepData;
import oracle.sysman.db.provupgrade.ui.util.DbUpgradeUIUtil;
import oracle.sysman.emSDK.core.job.procedure.ProcedureInfo;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class DbUpgradeInstanceTrackingAction
{
  
  /**
   * Cached view bean, filled by the constructor and refilled by getViewBean while still null; most
   * handlers reassign it from getViewBean on entry.
   */
  private DbUpgradeInstanceTrackingView viewBean = null;
  RichSelectOneChoice rsoc=null;
  
  private static final Logger logger = Logger.getLogger(DbUpgradeInstanceTrackingAction.class);
  
  public DbUpgradeInstanceTrackingAction()
  {
    // The lookup can leave viewBean null here; getViewBean repeats the same lookup on each call
    // until it returns a bean.
    viewBean = (DbUpgradeInstanceTrackingView) DbProvCommonUIUtil.getEMObject(
        "viewScope.db_upgrade_instance_tracking_view", false);
  }
  
  public DbUpgradeInstanceTrackingView getViewBean()
  {
    // Lazy retry, so a bean that did not exist when this object was built is still found later.
    if (viewBean == null)
    {
      viewBean = (DbUpgradeInstanceTrackingView) DbProvCommonUIUtil.getEMObject(
          "viewScope.db_upgrade_instance_tracking_view", false);
    }
    return viewBean;
  }
  
  /**
   * Switches to the current run: the history flag is cleared before findCurrInstance and loadData,
   * so both run in current-run mode. Failures are only logged, so the user sees no message and the
   * page keeps whatever data it had.
   */
  public void handleCurrentRunTabClicked(ActionEvent ae)
  {
    getViewBean().setHistory(false);
    try
    {
      getViewBean().findCurrInstance();
      getViewBean().loadData();
    }
    catch(SQLException e)
    {
      logger.severe("Error occured while loading instance data."+e.getMessage(),e);
    }
    catch(PAFException e)
    {
      logger.severe("Error occured while loading instance data."+e.getMessage(),e);
    }
    
    
  }
  
  /**
   * Same as the current-run tab except that the history flag is set to true first.
   */
  public void handleHistoryTabClicked(ActionEvent ae)
  {
    getViewBean().setHistory(true);
    try
    {
      getViewBean().findCurrInstance();
      getViewBean().loadData();
    }
    catch(SQLException e)
    {
      logger.severe("Error occured while loading instance data."+e.getMessage(),e);
    }
    catch(PAFException e)
    {
      logger.severe("Error occured while loading instance data."+e.getMessage(),e);
    }
  }
  
  /**
   * Takes the step chosen in the run-to list and makes it the current breakpoint only if it equals
   * the value of one of the bean's breakpoint SelectItems. A null value, a value that is not an
   * InstanceStepData, a null or empty breakpoint list, or a step not in the list all leave the
   * current breakpoint unchanged.
   */
  public void handleRunToChange(ValueChangeEvent vce)
  {
      viewBean=getViewBean();
      Object obj=vce.getNewValue();
      
      boolean breakpointExists=false;
      if(obj != null && obj instanceof InstanceStepData)
      {
        List<SelectItem> breakpoints=viewBean.getBreakPointList();
        if(breakpoints != null && breakpoints.size()>0)
        {
          for(SelectItem item : breakpoints)
          {
            Object breakpoint=item.getValue();
            if(breakpoint != null && breakpoint instanceof InstanceStepData)
            {
              if(breakpoint.equals(obj))
              {
                breakpointExists=true;
                break;
              }
            }
          }
          // Only a confirmed match is stored, so the current breakpoint always comes from the
          // offered list.
          if(breakpointExists)
          {
            viewBean.setCurrBreakPoint((InstanceStepData)obj);
          }
        }
      }
      
  }
  
  /**
   * Applies the chosen breakpoint to the displayed run; does nothing in history mode.
   */
  public void handleGoButtonClicked(ActionEvent ae)
  {
    viewBean=getViewBean();
    if(!viewBean.isHistory())
    {   
      ProvAppInstanceStepDetails currInstance=viewBean.getCurrInstanceDisplayed();
      // Runs outside the try, so the break-after flags stay cleared even if setting the new
      // breakpoint then throws.
      clearExistingBreakPoints(currInstance);
      try
      {
        currInstance.setBreakPointAfterStep(viewBean.getCurrBreakPoint());
        // Sets the override polling status before loadData and refreshUIElements run.
        viewBean.setOverridePollingStatus(true);
        viewBean.loadData();
        viewBean.refreshUIElements();
        // Reached only when setting and reloading raised no exception; on failure the error is
        // logged and no message is shown.
        String msg=DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_BRK_POINT_SUCC_MSG");
        DbProvCommonUIUtil.addInfoMessage(null,msg, msg);
      }
      catch (SQLException se) 
      {
        logger.severe("Error occured while setting new breakpoint."+se.getMessage(),se);
      }
      catch (PAFException e) 
      {
       logger.severe("Error occured while setting new breakpoint."+e.getMessage(),e);
      }
    }
  }
  
  /**
   * Resets break-after on each step returned by getStepDetails; a null or empty list leaves
   * everything untouched.
   */
  private void clearExistingBreakPoints(ProvAppInstanceStepDetails instanceData)
  {
    viewBean=getViewBean();
    List<InstanceStepData> instStepDataList=instanceData.getStepDetails();
    if(instStepDataList !=null && instStepDataList.size()>0)
    {
      for(InstanceStepData info:instStepDataList)
      {
        info.setBreakAfter(false);
      }
    }
  }
  
  /**
   * Loads the run picked in the history selector; the new value is cast to ProcedureExecutionInfo,
   * and a null value leaves the page as it is.
   */
  public void handleChangeInstanceInHistory(ValueChangeEvent vce)
  {
    viewBean=getViewBean();
    ProcedureExecutionInfo info=(ProcedureExecutionInfo)vce.getNewValue();
    
    if(info != null)
    {
      // The selection is stored before findCurrInstance, so the lookup that follows uses the
      // chosen run.
      viewBean.setHistoryInstanceSelVal(info);
      try
      {
        viewBean.findCurrInstance();
        viewBean.loadData();
        viewBean.refreshUIElements();
      }
      catch(SQLException e)
      {
        logger.severe("Error occured while reload new instance in history tab."+e.getMessage(),e);
      }
      catch(PAFException e)
      {
        logger.severe("Error occured while reload new instance in history tab."+e.getMessage(),e);
      }
    }
    
  }
  
  /**
   * Starts a new run of the displayed instance under the name from getResubmitInstanceName, and
   * only after the dialog is confirmed in current-run mode. Any other outcome does nothing.
   */
  public void handleResubmit(DialogEvent de)
  {
    viewBean=getViewBean();
    
    if(!viewBean.isHistory())
    {
      if(de.getOutcome().equals(DialogEvent.Outcome.ok))
      {
        try
        {
          ProvAppInstanceStepDetails instanceData=viewBean.getCurrInstanceDisplayed();
          // resubmit returns the GUID of the new execution. It becomes both the instance and
          // execution GUID before loadProcedureData, so the reload that follows shows the new run,
          // not the old one.
          String newExecGuid = instanceData.resubmit(viewBean.getResubmitInstanceName());
          viewBean.setInstanceGuid(newExecGuid);
          viewBean.setExecutionGuid(newExecGuid);
          viewBean.loadProcedureData();
          viewBean.setHistory(false);
          viewBean.loadData();
          viewBean.refreshUIElements();
        }
        catch (PAFException e)
        {
          logger.severe("Error occured while resubmitting the instance."+e.getMessage(),e);
        }
        catch(SQLException e)
        {
          logger.severe("Error occured while resubmitting the instance"+e.getMessage(),e);
        }
      }
    } 
    
  }
  
  /**
   * Keeps a breakpoint visible when its tree node is opened or closed. Example: a parent flagged
   * break-after with children a, b, c gets c flagged when it is expanded. On collapse, c is
   * cleared again only because its parent is still flagged.
   */
  public void handleRowDisclosure(RowDisclosureEvent rowDisclosureEvent)
  {
    
    
    viewBean=getViewBean();
    // On expand, a breakpoint set after a parent step is shown on its last child
    RowKeySet rks=rowDisclosureEvent.getAddedSet();
    if(rks != null && rks.size()>0)
    {
      
      // Only the first added key is handled; any others in the set are skipped.
      Object rowKey=rks.iterator().next();
      // Setting the row key makes the following getRowData return that row's step; the table is
      // left positioned on the last key processed.
      viewBean.getInstTrackingTreeTable().setRowKey(rowKey);
      Object data=viewBean.getInstTrackingTreeTable().getRowData();
    
      if(data != null && data instanceof InstanceStepData)
      {
        InstanceStepData rowData=(InstanceStepData)data;
        if((rowData).isBreakAfter())
        {
          if(rowData.getChildren() != null && rowData.getChildren().size()>0)
          {
           List<InstanceStepData> children=rowData.getChildren();
           InstanceStepData lastChild=children.get(rowData.getChildren().size()-1);
           (lastChild).setBreakAfter(true);
            
          }
        }
      }
    }
    // On collapse, the last child's breakpoint is cleared again if it was inherited from the parent
    rks=rowDisclosureEvent.getRemovedSet();
    if(rks != null && rks.size()>0)
    {
      // Unlike the added set, every removed key is processed.
      for(Iterator itr=rks.iterator();itr.hasNext();)
      {
        Object rowKey=itr.next();
        viewBean.getInstTrackingTreeTable().setRowKey(rowKey);
        Object data=viewBean.getInstTrackingTreeTable().getRowData();
      
        if(data != null && data instanceof InstanceStepData)
        {
            InstanceStepData rowData=(InstanceStepData)data;
            if(rowData.getChildren() != null && rowData.getChildren().size()>0)
            {
              InstanceStepData lastChildRowData=rowData.getChildren().get(rowData.getChildren().size()-1);
               if(lastChildRowData.isBreakAfter())
              {
                // The parent must also be flagged, so a breakpoint placed directly on the last
                // child, under an unflagged parent, survives the collapse.
                if(lastChildRowData.getParent() != null && lastChildRowData.getParent().isBreakAfter())
                {
                  lastChildRowData.setBreakAfter(false);
                }
              }
            }
        }
      }
    }
    // Redraws the tree so the changed flags show; this runs even when both key sets were empty.
    AdfUtil.addPartialTarget(viewBean.getInstTrackingTreeTable());
    
  }
  
  /**
   * Suspends the displayed run after the dialog is confirmed in current-run mode. A false result
   * gives a warning, true gives an info message, and PAFException gives a fatal message with its
   * text appended. SQLException is only logged.
   */
  public void handleSuspend(DialogEvent de)
  {
    viewBean=getViewBean();
    
    if(!viewBean.isHistory())
    {
      if(de.getOutcome().equals(DialogEvent.Outcome.ok))
      {
        FacesContext afContext = FacesContext.getCurrentInstance();
      
        FacesMessage msg = null;
        try
        {
          // No reload follows, so the step tree shows the new state only after the next poll or
          // refresh.
          boolean retval=viewBean.getCurrInstanceDisplayed().suspend();
      
          if(!retval)
          {
            msg = new FacesMessage(FacesMessage.SEVERITY_WARN,
                DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_SUSPEND_WARN_MSG_HDR"),
                DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_SUSPEND_WARN_MSG"));
            afContext.addMessage(null, msg); 
          }
          else
          {
            msg = new FacesMessage(FacesMessage.SEVERITY_INFO,
                DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_SUSPEND_INFO_MSG_HDR"),
                DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_SUSPEND_INFO_MSG"));
            afContext.addMessage(null, msg);
          }
        }
        catch (PAFException e)
        {
          
          msg = new FacesMessage(FacesMessage.SEVERITY_FATAL,
              DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_SUSPEND_ERROR_MSG_HDR"),
              DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_SUSPEND_ERROR_MSG")+e.getMessage());
          afContext.addMessage(null, msg);
        }
        catch(SQLException e)
        {
          logger.severe("Error occured while fetching repos connection.",e);
        }
      }
    }
  }
  
  /**
   * Resumes the displayed run and reports the result with the same scheme as suspend: a false
   * result warns, PAFException is fatal, and SQLException is only logged.
   */
  public void handleResume(DialogEvent de)
  {
    viewBean=getViewBean();
    if(!viewBean.isHistory())
    {
      if(de.getOutcome().equals(DialogEvent.Outcome.ok))
      {
        FacesContext afContext = FacesContext.getCurrentInstance();
        
        FacesMessage msg = null;
        try
        {
          boolean retval=viewBean.getCurrInstanceDisplayed().resume();
          if(!retval)
          {
            msg = new FacesMessage(FacesMessage.SEVERITY_WARN,
                DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_RESUME_WARN_MSG_HDR"),
                DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_RESUME_WARN_MSG"));
            afContext.addMessage(null, msg);
          }
          else
          {
            msg = new FacesMessage(FacesMessage.SEVERITY_INFO,
                DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_RESUME_INFO_MSG_HDR"),
                DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_RESUME_INFO_MSG"));
            afContext.addMessage(null, msg);
          }
        }
        catch (PAFException e)
        {
          
          msg = new FacesMessage(FacesMessage.SEVERITY_FATAL,
              DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_RESUME_ERROR_MSG_HDR"),
              DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_RESUME_ERROR_MSG")+e.getMessage());
          afContext.addMessage(null, msg);
        }
        catch(SQLException e)
        {
          logger.severe("Error occured while fetching repos connection.",e);
        }
      }
    }
  }
  
  /**
   * Retries the displayed run. retry returns nothing, so the info message follows any call that
   * does not throw.
   */
  public void handleRetry(DialogEvent de)
  {
    viewBean=getViewBean();
    if(!viewBean.isHistory())
    {
      if(de.getOutcome().equals(DialogEvent.Outcome.ok))
      {
        FacesContext afContext = FacesContext.getCurrentInstance();
        
        FacesMessage msg = null;
        try
        {
          viewBean.getCurrInstanceDisplayed().retry();
          msg = new FacesMessage(FacesMessage.SEVERITY_INFO,
              DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_RETRY_INFO_MSG_HDR"),
              DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_RETRY_INFO_MSG"));
          afContext.addMessage(null, msg);
        }
        catch (PAFException e)
        {
          msg = new FacesMessage(FacesMessage.SEVERITY_FATAL,
              DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_RETRY_ERROR_MSG_HDR"),
              DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_RETRY_ERROR_MSG")+e.getMessage());
          afContext.addMessage(null, msg);
        }
        catch(SQLException e)
        {
          logger.severe("Error occured while fetching repos connection.",e);
        }
      }
    }
  }
  
  /**
   * Ignore, handled like retry: info on return, a fatal message on PAFException, and only a log
   * entry on SQLException.
   */
  public void handleIgnore(DialogEvent de)
  {
    viewBean=getViewBean();
    if(!viewBean.isHistory())
    {
      if(de.getOutcome().equals(DialogEvent.Outcome.ok))
      {
        FacesContext afContext = FacesContext.getCurrentInstance();
      
        FacesMessage msg = null;
      
        try
        {
          viewBean.getCurrInstanceDisplayed().ignore();
          msg = new FacesMessage(FacesMessage.SEVERITY_INFO,
              DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_IGNORE_INFO_MSG_HDR"),
              DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_IGNORE_INFO_MSG"));
          afContext.addMessage(null, msg);
        }
        catch (PAFException e)
        {
          msg = new FacesMessage(FacesMessage.SEVERITY_FATAL,
              DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_IGNORE_ERROR_MSG_HDR"),
              DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_IGNORE_ERROR_MSG")+e.getMessage());
          afContext.addMessage(null, msg);
        }
        catch(SQLException e)
        {
          logger.severe("Error occured while fetching repos connection.",e);
        }
      }
    }
  }
  
  /**
   * A false return from stop gives a warning, PAFException a fatal message, SQLException only a
   * log entry.
   */
  public void handleStop(DialogEvent de)
  {
    viewBean=getViewBean();
    if(!viewBean.isHistory())
    {
      if(de.getOutcome().equals(DialogEvent.Outcome.ok))
      {
        FacesContext afContext = FacesContext.getCurrentInstance();
      
        FacesMessage msg = null;
        
        try
        {
          boolean retval=viewBean.getCurrInstanceDisplayed().stop();
      
          if(!retval)
          {
            msg = new FacesMessage(FacesMessage.SEVERITY_WARN,
                DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_STOP_WARN_MSG_HDR"),
                DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_STOP_WARN_MSG"));
          
            afContext.addMessage(null, msg);
          }
          else
          {
            msg = new FacesMessage(FacesMessage.SEVERITY_INFO,
                DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_STOP_INFO_MSG_HDR"),
                DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_STOP_INFO_MSG"));
          
            afContext.addMessage(null, msg);
          }
        }
        catch (PAFException e)
        {
          msg = new FacesMessage(FacesMessage.SEVERITY_FATAL,
              DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_STOP_ERROR_MSG_HDR"),
              DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_STOP_ERROR_MSG")+e.getMessage());
          afContext.addMessage(null, msg);
        }
        catch(SQLException e)
        {
          logger.severe("Error occured while fetching repos connection.",e);
        }
      }
    }
  }
  
  /**
   * Starts a rollback of the displayed run, using the procedure chosen in getSelectedDPList if
   * there is one; with no selection a null GUID is passed to rollbackGI. The returned GUID is then
   * loaded exactly as in handleResubmit. Success shows no message.
   */
  public void handleRollbackGI(DialogEvent de)
  {
    viewBean=getViewBean();
    if(!viewBean.isHistory())
    {
      if(de.getOutcome().equals(DialogEvent.Outcome.ok))
      {
        FacesContext afContext = FacesContext.getCurrentInstance();
      
        FacesMessage msg = null;
        
        try
        {
          String downgradeDPGUID = null;
          ProcedureInfo  pi = viewBean.getSelectedDPList();
          if ( pi != null )
          {
            downgradeDPGUID = pi.getGUID();
          }
        
          String newExecGuid = viewBean.getCurrInstanceDisplayed().rollbackGI(downgradeDPGUID);
          viewBean.setInstanceGuid(newExecGuid);
          viewBean.setExecutionGuid(newExecGuid);
          viewBean.loadProcedureData();
          viewBean.setHistory(false);
          viewBean.loadData();
          viewBean.refreshUIElements();
        }
        catch (PAFException e)
        {
          msg = new FacesMessage(FacesMessage.SEVERITY_FATAL,
              DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_ROLLBAC_GI_ERROR_MSG_HDR"),
              DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_ROLLBAC_GI_ERROR_MSG")+e.getMessage());
          afContext.addMessage(null, msg);
        }
        catch(SQLException e)
        {
          logger.severe("Error occured while fetching repos connection.",e);
        }
      }
    }
  }
  
  /**
   * Reloads and redraws on each poll event; it is not gated by the history flag. A null event does
   * nothing.
   */
  public void handlePolling(PollEvent pe)
  {
    viewBean=getViewBean();
    if(pe != null)
    {
      viewBean.loadData();
      viewBean.refreshUIElements();
      
    }
  }
  
  public Connection getConnection() throws SQLException
  {
    // The returned security context is discarded; the connection comes from the static
    // EMSecurityContext.getConnection, and any SQLException passes to the caller.
    EMSecurityContext.getSecurityContext();
    return (EMSecurityContext.getConnection());
  }

}
