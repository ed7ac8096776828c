package oracle.sysman.emai.view.sca.share.task.engine;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.view.sca.fault.FaultHandler;
import oracle.sysman.emai.view.sca.fault.FaultQueryModel;
import oracle.sysman.emai.view.sca.share.common.engine.fault.EngineFaultQueryModel;

import org.apache.log4j.Logger;

/**

Handles the faults tab of the task engine model view.
*/
public class TaskFaultHandler
        extends FaultHandler
{

    /**
     * Fault type codes 2, 3 and 4 are passed to the engine fault query model unchanged.
     */
    public FaultQueryModel createQueryModel()
    {
        // fault types shown in the task engine faults tab
        short faultTypes[] = 
        { 2,
          3,
          4
        };
        return(new EngineFaultQueryModel( faultTypes));
    }

    /**
   * @return false
   */
    public boolean isComponentView()
    {
        return(false);
    }

    /**
   * @return false
   */
    public boolean isCompositeView()
    {
        return(false);
    }

    /**
   * Signals that this handler belongs to an engine view.
   * @return true
   */
    public boolean isEngineView()
    {
        return(true);
    }

/**
 * @return true
 */
public boolean isRecoverable()
{
		return(true);
  }

/**
 * @return "asintg_soa_workflowse_faults"
 */
public String getHelpTopicId()
  {
		return("asintg_soa_workflowse_faults");
  }

/**
 * @return "TASK_FAULTS_TAB_INFO_TEXT"
 */
public String getInstrTextId()
	{
		return("TASK_FAULTS_TAB_INFO_TEXT");
	}


/**
 * No recovery actions are offered here, even though isRecoverable returns true.
 */
public RecoveryAction[] getRecoveryActions()
  {
		return(null);
  }


public String getRecoveryDisplayType()
	{
		return(null);
	}

/**
 * Properties of the window that shows fault details.
 * @return window properties
 */
public Map<String, Object> getFaultDetailWindowProps()
  {
    // The detail opens in a separate 1024x768 window; the ACTION and LAUNCH_LISTENER values are
    // expressions naming other beans.
    Map<String, Object> faultDetailWindowProps = (Map<String, Object>) new HashMap<String, Object>();

    faultDetailWindowProps.put("USE_WINDOW",
                               (Object) new Boolean(true));
    faultDetailWindowProps.put("WINDOW_HEIGHT",
                               (Object) new Integer(768));
    faultDetailWindowProps.put("WINDOW_WIDTH",
                               (Object) new Integer(1024));
    faultDetailWindowProps.put("ACTION",
                               "fault_view_nav_handler.goToInstanceRecovery");
    faultDetailWindowProps.put("LAUNCH_LISTENER",
                               "audittrail_launch_listener.launchListener");
    return faultDetailWindowProps;
  }


public String getCompositeDisplayName()
	{
		return(null);
	}
private static final Logger _log = Logger.getLogger(TaskFaultHandler.class);

}
