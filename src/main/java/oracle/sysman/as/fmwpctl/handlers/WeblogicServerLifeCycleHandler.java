package oracle.sysman.as.fmwpctl.handlers;

import java.util.Map;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.as.fmwpctl.ProcessControlStatus;
import oracle.sysman.as.fmwpctl.util.PCTLUtil;
import oracle.sysman.emInternalSDK.core.metricabs.MetricsUnavailableException;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pcs.PCSHelper;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Handler to execute life cycle operations on weblogic server.
 *  
 */
public class WeblogicServerLifeCycleHandler extends AbstractLifeCycleHandler
{
  /**
   * Logger shared by every instance; failures are logged here and also reported to the user
   * through the status helpers.
   */
  private static final Logger s_log = Logger.getLogger(WeblogicServerLifeCycleHandler.class);
  
  /**
   * Handle returned by the lifecycle operation in handleProcessControl; postValidate polls it, so
   * it stays null until an operation has been invoked.
   */
  private ObjectName lifeCycleStatusObject;
 
  /**
   * @see oracle.sysman.as.fmwpctl.handlers.AbstractLifeCycleHandler#preValidate(java.util.Map)
   */
  @Override
  public ProcessControlStatus preValidate(Map<String, Object> mOpParams)
  {
    super.preValidate(mOpParams);
    try
    {
      // The administration server may never be shut down from here, nor restarted, since a restart
      // shuts it down first; the check runs before any MBean lookup so it fails fast.
      if ("shutdown".equals(actionId) || "restart".equals(actionId))
      {
        boolean isAdminServer = PCTLUtil.isAdminServer(targetName, "weblogic_j2eeserver");
        if (isAdminServer)
        {
         displayStatusFailed("ADMINSERVER_SHUTDOWN");
         return pctlStatus;
        }
      }
      
      // Resolved first so every failure message below can name the server.
      String compName = getComponentName();
      
     
      ObjectName compON = new ObjectName(TargetUtil.getTargetProperty("ObjectName", targetName, "weblogic_j2eeserver"));
      // A server with no machine association cannot be started or stopped through its lifecycle
      // runtime, so the request is refused with a message naming the server.
      ObjectName machineON = (ObjectName) JMXUtil.getAttributeValue(mBeanServerConn, compON, "Machine");
      
      // if machineON is null, dont do anything. Just say pls associate this weblogic server to a machine first.
      if (machineON == null)
      {
        displayStatusFailed("NO_MACHINE_ASSOC", new Object[] { compName });
        return pctlStatus;
      }
      
      // otherwise continue
      ObjectName serverLCRuntime = PCSHelper.getServerLifeCycleRuntimeMBean(mBeanServerConn, compName);
      // Stays -1 only if getStatus neither returns nor throws MetricsUnavailableException; -1
      // matches none of the checks below, so the operation proceeds.
      int serverstatus = -1;
      
      try
      {
          serverstatus = PCSHelper.getStatus(targetName, "weblogic_j2eeserver", mBeanServerConn);
      }
      catch(MetricsUnavailableException me)
      {
       s_log.severe(PCTLUtil.getMessage("EXCEPTION_GETTING_STATE"), me);
        // Metric not available: fall back to the lifecycle runtime's State attribute,
        // treating anything other than RUNNING as down (1 = up, 0 = down)
        String currentstate = (String)JMXUtil.getAttributeValue(mBeanServerConn, serverLCRuntime, "State");
        if ("RUNNING".equals(currentstate))
          serverstatus = 1;
        else
          serverstatus = 0;
      }

      // Failing here marks the status failed but still returns normally; the caller decides from
      // pctlStatus whether to go on.
      if("start".equals(actionId) && serverstatus == 1)
      {
        displayStatusFailed("SERVER_ALREADY_UP", new Object[] { compName });
      }
      else if("shutdown".equals(actionId) && serverstatus == 0)
      {
        displayStatusFailed("SERVER_ALREADY_DOWN", new Object[] { compName });
      }
      else if ("restart".equals(actionId) && serverstatus == 0)
      {
          // Restart is only refused for a down server; a running server passes through.
          displayStatusFailed("SERVER_ALREADY_DOWN", new Object[] { compName });
      }
       
    }
    catch (Exception e)
    {
      // Any failure, including a malformed ObjectName property or a JMX error, is logged and
      // turned into a generic failure status instead of being thrown.
      s_log.severe(PCTLUtil.getMessage("EXCEPTION_WHILE", new Object[] {displayNameForAction(), targetName }), e);
      displayStatusFailed("FAILED_TO_PERFORM_OPERATION", new Object[]{displayNameForAction(), targetName, PCTLUtil.handleException(e)});
    }
    return pctlStatus;
  }

  /**
   * @see oracle.sysman.as.fmwpctl.handlers.AbstractLifeCycleHandler#handleProcessControl(java.util.Map)
   */
  @Override
  public void handleProcessControl(Map<String, Object> mOpParams)
  {
    try
    {
      String compName = getComponentName();
      ObjectName serverLCRuntime = PCSHelper.getServerLifeCycleRuntimeMBean(mBeanServerConn, compName);
      // Start and shutdown map to an operation; restart first force-shuts the server down, waits
      // for that task to end, and then starts it. Any other action yields null and the invoke is
      // expected to fail into the catch below.
      String operation = getOperationForActionId(actionId);
      if ("restart".equals(actionId))
      {
        ObjectName shutdownTask = (ObjectName)JMXUtil.invokeOperation(mBeanServerConn,
                               serverLCRuntime, "forceShutdown", new Object[] {}, new String[] {});
        while (((Boolean)mBeanServerConn.getAttribute(shutdownTask, "Running")).booleanValue())
        {
          Thread.sleep(5000);
        }
        operation = "start";
      }
      // The operation returns a task ObjectName whose Status, Running and Error attributes
      // postValidate polls until the task ends.
      this.lifeCycleStatusObject = (ObjectName)JMXUtil.invokeOperation(mBeanServerConn,
                               serverLCRuntime, operation, new Object[] {}, new String[] {});
    }
    catch (Exception e)
    {
      // On failure lifeCycleStatusObject keeps its previous value, usually null, so postValidate
      // then fails on its first read.
      s_log.severe(PCTLUtil.getMessage("EXCEPTION_WHILE", new Object[] {displayNameForAction(), targetName }), e);
      displayStatusFailed("FAILED_TO_PERFORM_OPERATION", new Object[]{displayNameForAction(), targetName, PCTLUtil.handleException(e)});
    }
  }

  /**
   * @see oracle.sysman.as.fmwpctl.handlers.AbstractLifeCycleHandler#postValidate(java.util.Map)
   */
  @Override
  public ProcessControlStatus postValidate(Map<String, Object> mOpParams)
  {
    super.postValidate(mOpParams);
    try
    {
      String compName = getComponentName();
      String progressMsg = null;
      
      // Polls every 5 seconds with no upper bound; it only ends when the task stops running or an
      // exception is thrown.
      while (true)
      {
        String status = (String)JMXUtil.getAttributeValue(mBeanServerConn, 
                                               this.lifeCycleStatusObject, "Status");
        displayProgressMessage("CURRENT_STATUS", new Object[]{displayNameForAction(), compName, status});
                        
        // Read directly through the connection, unlike the other attributes, which go through
        // JMXUtil.
        boolean isRunning = ((Boolean)mBeanServerConn.getAttribute(this.lifeCycleStatusObject, "Running")).booleanValue();
        if (!isRunning)
        {
          // A failed task returns without a second status call; the error text, when present, is
          // shown to the user and the stack trace only logged, else a generic failure is shown.
          if ("FAILED".equals(status))
          {
            CompositeData cdata = (CompositeData)JMXUtil.getAttributeValue(mBeanServerConn, 
                                                this.lifeCycleStatusObject, "Error");
            if ( cdata!=null ) 
            {
              s_log.severe(cdata.get("StackTrace").toString());
              progressMsg = (String)cdata.get("Message");
              displayErrorMessage(progressMsg);
            }
            else
              displayStatusFailed("PCS_OPERATION_FAIL_STATUS", new Object[] {displayNameForAction(), targetName});
            return pctlStatus;
          } 
          else
          {
             // The lifecycle task has finished; give the server state a moment to be updated
            Thread.sleep(2000);
            
            // The runtime MBean is looked up again after the pause rather than reusing the one
            // from handleProcessControl.
            ObjectName serverLCRuntime = PCSHelper.getServerLifeCycleRuntimeMBean(mBeanServerConn, compName);
            String state = (String)JMXUtil.getAttributeValue(mBeanServerConn, serverLCRuntime, "State");
            
            displayProgressMessage("SERVER_STATE_AFTER_OPERATION", new Object[] {state});
            if ("start".equals(actionId) || "restart".equals(actionId))
            {
              if ("RUNNING".equals(state))
                displayStatusSucceeded("STARTUP_CONF_MSG_ID", new Object[] {targetName});
              else
                displayStatusFailed("NOT_RUNNING_AFTER");
            }
            else if ("shutdown".equals(actionId))
            {
              if ("SHUTDOWN".equals(state))
                displayStatusSucceeded("SHUTDOWN_CONF_MSG_ID", new Object[] {targetName});
              else
                displayStatusFailed("NOT_SHUTDOWN_AFTER");
            }
            else
            {
              // For any other action only an UNKNOWN state counts as failure; every other state
              // leaves the status as it was.
              if ("UNKNOWN".equals(state))
                displayStatusFailed("SERVER_STATE_UNKNOWN");
            }
            
            // Leaves the polling loop once the finished task's result has been reported.
            break;
          }
        }
        else
        {
          Thread.sleep(5000);
        }
      }
    }
    catch (Exception e)
    {
       s_log.severe(PCTLUtil.getMessage("EXCEPTION_WHILE", new Object[] {displayNameForAction(), targetName }), e);
       displayStatusFailed("FAILED_TO_PERFORM_OPERATION", new Object[]{displayNameForAction(), targetName, PCTLUtil.handleException(e)});
    }
    return pctlStatus;
  }

  /**
   * Maps a user action to the lifecycle runtime operation name: "start" to "start", "shutdown" to
   * "forceShutdown", anything else to null.
   */
  private String getOperationForActionId(String actionId)
  {
    String operation = null;
    if ("start".equals(actionId))
    {
      operation = "start";
    }
    else if ("shutdown".equals(actionId))
    {
      operation = "forceShutdown";
    }
    return operation;
  }

  /**
   * Reads the server's Name attribute from the ObjectName stored as the target property; throws if
   * that property is not a valid ObjectName.
   */
  private String getComponentName() throws MalformedObjectNameException
  {
    ObjectName compON = new ObjectName(TargetUtil.getTargetProperty("ObjectName", targetName, "weblogic_j2eeserver"));
    String compName = (String)JMXUtil.getAttributeValue(mBeanServerConn, compON, "Name");
    return compName;
  }
}
