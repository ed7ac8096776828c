/*
 * Base for target lifecycle handlers. It reads the MBean connection, target name, target type and
 * action id from a request map into protected fields. It keeps one ProcessControlStatus that every
 * display helper writes into. Callers run preValidate, then handleLifeCycleOperation, which hands
 * off to the subclass's handleProcessControl, then postValidate, and each returns that same
 * status. Whichever of the first two runs first does the map initialization, and the other reuses
 * it.
 */
package oracle.sysman.as.fmwpctl.handlers;

import java.util.Map;

import javax.management.MBeanServerConnection;

import oracle.sysman.as.fmwpctl.ProcessControlStatus;
import oracle.sysman.as.fmwpctl.TargetLifeCycleHandler;
import oracle.sysman.as.fmwpctl.util.PCTLProgressDialogUtil;
import oracle.sysman.as.fmwpctl.util.PCTLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class AbstractLifeCycleHandler implements LifeCycleHandler { 


	  private static final Logger s_log =
		    Logger.getLogger(TargetLifeCycleHandler.class);

	  /**
	   * Last map given to initializeDataFromMap; subclasses can re-initialize from it later.
	   */
	  protected Map<String, Object> map = null;
	  protected MBeanServerConnection mBeanServerConn =  null;
	  protected String targetType = null;
	  protected String targetName = null;
	  protected String actionId = null;
	  protected String displayNameForAction = null;
	  /**
	   * The single status object for this handler: created once, then reused across phases and
	   * mutated by every display helper.
	   */
	  protected ProcessControlStatus pctlStatus = null;

	  /**
	   * Guards the two entry points so the map is read only once per instance; subclasses may
	   * still call initializeDataFromMap directly.
	   */
	  private boolean initializeDataCalled = false;

	 /** {@inheritDoc}
	  */
	 @SuppressWarnings("unchecked")
  	 public ProcessControlStatus preValidate(Map<String, Object> map) {

		// Initializes fields and status on the first call; any failure for a missing connection is
		// already recorded in pctlStatus.
		if(!initializeDataCalled)
			initializeDataFromMap(map);

		// For now, set the status to meaning that we'd like to continue if everything works.
		if (mBeanServerConn != null)
			pctlStatus.setStatus(-2);

    	// The -2 is set only when a connection is present, so the failure recorded for a
    	// missing MBean server connection is kept.
    	return pctlStatus; 
    }


	  /** {@inheritDoc}
	  */
	  @SuppressWarnings("unchecked")
	  public ProcessControlStatus handleLifeCycleOperation(Map<String, Object> map) {

		  // When preValidate already ran, fields keep the values from that earlier map, but
		  // handleProcessControl still receives this map.
		  if(!initializeDataCalled)
			  initializeDataFromMap(map);

		  // Subclass hook doing the actual start/stop work; it reports through pctlStatus rather
		  // than a return value.
		  handleProcessControl(map);

		  return pctlStatus;
	  }


	  /** {@inheritDoc}
	  */
	  public ProcessControlStatus postValidate(Map<String, Object> map, ProcessControlStatus pcsStatus) {
		// A non-null status replaces the held one, so getProcessControlStatus later returns it;
		// null keeps the current status. The map is not used.
		if (pcsStatus != null ) {
    		pctlStatus = pcsStatus;
		}
    	return pctlStatus; 
    }


	  /** {@inheritDoc}
	  */
	  public ProcessControlStatus postValidate(Map<String, Object> map) { 

		// Returns the current status as is, with no extra checks.
		return pctlStatus; 
	}


	  /**
		 * To get the PCS status instance.
		 * @return pctlStatus a PCS status object instance
		 */
	  public ProcessControlStatus getProcessControlStatus() {
		 return pctlStatus;
	}

	  /**
		 * initializes the data.This method will be invoked by preValidate() and handleLifeCycleOperation() methods.
		 */
	  @SuppressWarnings("unchecked")
	  protected void initializeDataFromMap(Map<String, Object> map){
	  
		  this.map = map;
           
          // Re using the ProcessControlStatus object if already created or passed in the map
          if(pctlStatus == null){
              // When the caller supplies its own status under "ProcessControlStatus", all messages
              // accumulate in the caller's object; otherwise a fresh one is allocated.
              pctlStatus = (ProcessControlStatus)map.get("ProcessControlStatus");
              // Allocate a status object for our use...
		      if (pctlStatus == null) {
			      pctlStatus = new ProcessControlStatus();
		      }
          }
    
	    // Values are cast directly, so a wrong type under any of these keys throws
	    // ClassCastException.
	    mBeanServerConn = (MBeanServerConnection)map.get("mbeanConn");
    	targetName = (String)map.get("target");
		targetType = (String)map.get("type");
		actionId = (String)map.get("actionId");

		// Human-readable action name used as the first parameter of success and failure messages.
		displayNameForAction = PCTLUtil.getDisplayNameForAction(actionId);

		// Set before the connection check, so a missing connection is reported once and not
		// retried on later entry calls.
		initializeDataCalled = true;

		if (s_log.isFineEnabled()) {
    	  s_log.fine("Executing action=" + actionId + " on target " + targetName);
		}

		// With no connection the fields stay filled, but the status records a failure for the
		// action and target.
		if(mBeanServerConn == null){
		    s_log.severe("Operation '" + actionId + "' on target '" + targetName
		    		+ "' failed. Reason: MBeanServer Conenction is NUll. Returning the control.",  new Object[] {});
		    displayStatusFailed("PCS_OPERATION_FAIL_STATUS",
		    		new Object[]{displayNameForAction, targetName});
		    return;
		}
	  }

	  protected String displayNameForAction() {
			// Falls back to a lookup on actionId when the field is still null.
			if (displayNameForAction == null) {
				displayNameForAction = PCTLUtil.getDisplayNameForAction(actionId);
			}
			return displayNameForAction;
	  }

	  // Concrete handlers of actions (start/stop/restart) should implement this
	  // method.
	  public abstract void handleProcessControl(Map<String, Object> map);

	  // Implemented as a convenience for subclasses to show a status message.
	  protected void showOperationStatus(boolean result, String operationMessage) {
			// Only result picks the message: true gives the success bundle id, false the failure
			// one, both with the action display name and target name; operationMessage is not
			// used.
			if (result) {
			    displayStatusSucceeded("PCS_OPERATION_SUCCESS_STATUS",
			    		new Object[]{displayNameForAction(), targetName});
			} else {
			    displayStatusFailed("PCS_OPERATION_FAIL_STATUS",
			    		new Object[]{displayNameForAction(), targetName});
			}
	  }

	  /**
	   * All display helpers delegate to PCTLProgressDialogUtil with the shared pctlStatus; the
	   * single-argument forms pass null message parameters.
	   */
	  protected void displayStatusFailed(String resBndleId) {
		PCTLProgressDialogUtil.displayStatusFailed(pctlStatus, resBndleId, null);
	  }

	  protected void displayStatusFailed(String resBndleId, Object[] resBundleParams) {
		  PCTLProgressDialogUtil.displayStatusFailed(pctlStatus, resBndleId, resBundleParams);
	  }

	  protected void displayErrorMessage(String errorMsg) {
		  PCTLProgressDialogUtil.displayErrorMessage(pctlStatus, errorMsg);
	  }

	  protected void displayStatusSucceeded(String resBndleId) {
		  PCTLProgressDialogUtil.displayStatusSucceeded(pctlStatus, resBndleId, null);
	  }

	  protected void displayStatusSucceeded(String resBndleId, Object[] resBundleParams) {
		  PCTLProgressDialogUtil.displayStatusSucceeded(pctlStatus, resBndleId, resBundleParams);
	  }

	  protected void displayProgressMessage(String resBndleId) {
		  PCTLProgressDialogUtil.displayProgressMessage(pctlStatus, resBndleId, null);
	  }

	  protected void displayProgressMessage(String resBndleId, Object[] resBundleParams) {
		  PCTLProgressDialogUtil.displayProgressMessage(pctlStatus, resBndleId, resBundleParams);
	  }

	  protected void addMessageAndSetStatus(String message, int status) {
		  PCTLProgressDialogUtil.addMessageAndSetStatus(pctlStatus, message, status);
	  }

	  protected void addMessageToStatusObject(String message, int status) {
		  PCTLProgressDialogUtil.addMessageToStatusObject(pctlStatus, message, status);
	  }

}
