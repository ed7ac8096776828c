/*
 * Holds the state behind the details of one fleet operation run. initializeData loads the run's
 * execution record and its targets through FleetOperationActivityManager, rewrites the target
 * times for display, and picks a handler from the run's service type and action. quickSearch
 * reruns the target query with a single name, slot or status filter. canAllowOperation and
 * canAllowSlotOperation check target statuses before updateFleetOperation writes an operation.
 * updateFleetOperation's slot branch and getActionDetailTaskFlowId read the stored fleetOperation,
 * so initializeData or setFleetOperation must have run first; SQL errors are logged and swallowed
 * everywhere except updateFleetOperation.
 */
package oracle.sysman.cfw.fleetops.ui.mw;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.cfw.fleetops.model.util.CfwFleetopsModelUtil;
import oracle.sysman.cfw.fleetops.ui.util.CfwFleetopsUiUtil;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationActivityManager;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emInternalSDK.fleetops.mw.handler.AbstractFleetopsHandler;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationActivityDetObj;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationActivityTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwFleetOperationsDetModel 
{
  public CfwFleetOperationsDetModel()
  {
  }
  
  /**
   * Loads the run for jobExecutionId and its targets, optionally narrowed by targetStatus, and
   * fills the model's fields. Only SQLException is caught and logged; after that failure, later
   * fields keep their previous values.
   */
  public void initializeData(String fleetOperationId, 
                             String jobExecutionId,
                             String targetStatus) 
  {
    try
    {
      FleetOperationActivityManager fleetOperationActivityManager = new FleetOperationActivityManager(EMExecutionContext.getExecutionContext().getConnection());
      List<FleetOperationActivityDetObj> fleetOperations = fleetOperationActivityManager.getFleetOperationExecutionDetails(jobExecutionId, null, null, null, null, null, null, null);
      
      // When no detail row comes back, fleetOperation keeps whatever it held before; the handler
      // lookup below still reads it.
      if(!fleetOperations.isEmpty()) 
      {
        this.fleetOperation = fleetOperations.get(0);
      }
            
      // Slot 0 is passed here, the same value quickSearch uses when no slot term is given;
      // targetStatus goes straight through as the status filter.
      this.fleetOperationTargets = fleetOperationActivityManager.getFleetOperationExecutionTargets(fleetOperationId, 0, jobExecutionId, null, targetStatus);
      // Rewrites the fetched targets in place, so fleetOperationTargets holds display strings from
      // here on.
      formatTimings(fleetOperationTargets);
      
      // A non-empty status seeds the search state, so the search fields start out matching the
      // filter that was just applied.
      if (null != targetStatus && !"".equalsIgnoreCase(targetStatus)) 
      {
        this.searchTerm = targetStatus;
        this.searchType = "STATUS";
      }
      
      fleetOpHandler = FleetOperationUtil.getFleetOpTypeHandler(this.getFleetOperation().getMServiceType(),this.getFleetOperation().getMAction(),null);
    }
    catch(SQLException e)
    {
      logger.severe("Unable to retrieve fleet operations instance.",e);
    }
  }

  /**
   * Builds at most one filter from searchType, matched case-insensitively, and leaves the others
   * null or 0. For example, type "slot" with term "3" queries slot 3 with no name or status. The
   * result is returned as fetched and is not passed through formatTimings.
   */
  public List<FleetOperationActivityTarget> quickSearch(String fleetOperationId, 
                                                        String jobExecutionId,
                                                        String searchType,
                                                        String searchTerm) 
  {
    String searchName = null;
    String searchStatus = null;
    int searchSlot = 0;

    if ("NAME".equalsIgnoreCase(searchType)) 
    {
      searchName = searchTerm;
    }

    // An empty slot term keeps the slot at 0; a non-numeric term makes parseInt throw
    // NumberFormatException, which is not caught here.
    if ("SLOT".equalsIgnoreCase(searchType) && !"".equalsIgnoreCase(searchTerm)) 
    {
      searchSlot = Integer.parseInt(searchTerm);
    }

    if ("STATUS".equalsIgnoreCase(searchType)) 
    {
      searchStatus = searchTerm;
    }
    
    // Starts as an empty list, so a failed query returns an empty list rather than null.
    List<FleetOperationActivityTarget> filteredFleetOperations = new ArrayList<FleetOperationActivityTarget>();
    try
    {
      FleetOperationActivityManager fleetOperationActivityManager = new FleetOperationActivityManager(EMExecutionContext.getExecutionContext().getConnection());
      filteredFleetOperations = fleetOperationActivityManager.getFleetOperationExecutionTargets(fleetOperationId, searchSlot, jobExecutionId, searchName, searchStatus);
    }
    catch(SQLException e)
    {
      logger.severe("Unable to retrieve fleet operations instances.",e);
    }
    return filteredFleetOperations;
  }

  /**
   * Changes each target in place: the end time field is replaced by the elapsed time between start
   * and end, and the start time is reformatted with the display pattern and the user's locale.
   */
  public void formatTimings(List<FleetOperationActivityTarget> fleetOperationtargets) 
  {
    // Display pattern, used only for formatting the start time.
    SimpleDateFormat sdf = new SimpleDateFormat("MMM d,yyyy hh:mm:ss a z",EMExecutionContext.getExecutionContext().getLocale());
    // The nine-digit fraction pattern is what sdf1 is used to parse here. SimpleDateFormat reads
    // "S" as a millisecond count, so nine fractional digits are not read as nanoseconds; the
    // fraction is cut to three digits before each parse.
    SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yy hh.mm.ss.SSSSSSSSS a",EMExecutionContext.getExecutionContext().getLocale());
    
    // A ParseException on one target is logged and the loop moves on, so the remaining targets are
    // still formatted.
    for (FleetOperationActivityTarget selectedTarget : fleetOperationtargets) 
    {
      try 
      {
        // The elapsed time must be worked out before the start time is rewritten, because it
        // parses the raw start string with sdf1; a start already in display form would fail that
        // parse.
        if ((null != selectedTarget.getMEndTime()) && (null != selectedTarget.getMStartTime())) {
          selectedTarget.setMEndTime(CfwFleetopsUiUtil.calculateElapsedTime(toMillisFraction(selectedTarget.getMStartTime()), toMillisFraction(selectedTarget.getMEndTime()), sdf1));
        }

        // A target with a start time but no end time keeps its raw end value and only has its
        // start reformatted.
        if (null != selectedTarget.getMStartTime()) 
        {
          selectedTarget.setMStartTime(sdf.format(sdf1.parse(toMillisFraction(selectedTarget.getMStartTime()))));
        }
      }
      catch (ParseException e) 
      {
        logger.severe("Unable to parse procedure time.",e);
      }
    }
  }

  /**
   * Keeps only the first three fractional second digits, so they are read as milliseconds.
   */
  private static String toMillisFraction(String time)
  {
    // Only the first dot followed by more than three digits is cut, so "30.123456789 PM" becomes
    // "30.123 PM", while "30.123 PM" is left as it is. A null argument throws, which is why both
    // callers check for null first.
    return time.replaceFirst("(\\.\\d{3})\\d+", "$1");
  }

  /**
   * Method to verify if operation can be allowed for the selected targets
   */
  public boolean canAllowOperation(List<FleetOperationActivityTarget> selectedTargets,
                                   String operation) 
  {
    // A rejecting operation branch applies only when the operation string matches. An unknown
    // operation on target rows, or an empty list, therefore passes.
    String targetStatus = "";
    for (FleetOperationActivityTarget selectedTarget : selectedTargets) 
    {
      targetStatus = selectedTarget.getMStatus();
      // Running targets are checked as EXECUTING, since the Status lookup below uses that name.
      if ("RUNNING".equalsIgnoreCase(targetStatus)) 
      {
        targetStatus = "EXECUTING";
      }
      // A row with a GUID is a single target and must itself be in an allowed state. A row without
      // one is a slot, which passes if at least one of its targets is actionable. One failing row
      // rejects the whole selection.
      if (!CfwFleetopsModelUtil.isEmpty(selectedTarget.getMTargetGuid())) // target is present in selected slot target so we need to perform individual validation for each target
      {
        // Allowed states: SUSPEND needs executing, action required, queued or waiting; RESUME
        // needs a user or agent-down suspension; STOP accepts all of those plus scheduled; RETRY
        // needs failed.
        if ("SUSPEND".equalsIgnoreCase(operation) &&
            !(Status.EXECUTING.equals(Status.valueOf(targetStatus)) ||
              Status.ACTION_REQUIRED.equals(Status.valueOf(targetStatus)) ||
              Status.QUEUED.equals(Status.valueOf(targetStatus)) ||
              Status.WAITING.equals(Status.valueOf(targetStatus)))) // if this status of selected targets does not match
        {
          return false;
        }
        else if ("RESUME".equalsIgnoreCase(operation) &&
                 !(Status.SUSPENDED_USER.equals(Status.valueOf(targetStatus)) ||
                   Status.SUSPENDED_AGENT_DOWN.equals(Status.valueOf(targetStatus))))
        {
          return false;
        }
        else if ("STOP".equalsIgnoreCase(operation) &&
                 !(Status.EXECUTING.equals(Status.valueOf(targetStatus)) ||
                   Status.ACTION_REQUIRED.equals(Status.valueOf(targetStatus)) ||
                   Status.SUSPENDED_USER.equals(Status.valueOf(targetStatus)) ||
                   Status.SUSPENDED_AGENT_DOWN.equals(Status.valueOf(targetStatus)) ||
                   Status.QUEUED.equals(Status.valueOf(targetStatus)) ||
                   Status.WAITING.equals(Status.valueOf(targetStatus)) ||
                   Status.SCHEDULED.equals(Status.valueOf(targetStatus)))) 
        {
          return false;
        }
        else if ("RETRY".equalsIgnoreCase(operation) &&
                 !(Status.FAILED.equals(Status.valueOf(targetStatus)))) 
        {
          return false;
        } 
      }
      else
      {
        if(!(canAllowSlotOperation(selectedTarget, operation)))
        {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Method to verify if operation can be allowed for the selected slot
   */
  public boolean canAllowSlotOperation(FleetOperationActivityTarget selectedSlot,
                                       String operation) 
  {
    // Stays false for an empty target list or an operation that matches no branch.
    boolean slotOperationAllowed = false;
    String targetStatus = "";
    // Returns at the first target whose status fits the operation. For example, a slot holding one
    // FAILED and one SUSPENDED_USER target allows RESUME and RETRY but not SUSPEND.
    for (FleetOperationActivityTarget slotTarget : selectedSlot.getTargetList()) 
    {
      targetStatus = slotTarget.getMStatus();
      if ("RUNNING".equalsIgnoreCase(targetStatus)) 
      {
        targetStatus = "EXECUTING";
      }
      if ("SUSPEND".equalsIgnoreCase(operation) &&
          (Status.EXECUTING.equals(Status.valueOf(targetStatus)) ||
           Status.ACTION_REQUIRED.equals(Status.valueOf(targetStatus)) ||
           Status.QUEUED.equals(Status.valueOf(targetStatus)) ||
           Status.WAITING.equals(Status.valueOf(targetStatus)))) // if at least one actionable target is selected, we allow suspend operation
      {
        slotOperationAllowed = true;
        break; //NOPMD
      }
      else if ("RESUME".equalsIgnoreCase(operation) &&
               (Status.SUSPENDED_USER.equals(Status.valueOf(targetStatus)) ||
                Status.SUSPENDED_AGENT_DOWN.equals(Status.valueOf(targetStatus)))) 
      {
        slotOperationAllowed = true;
        break; //NOPMD
      }
      else if ("STOP".equalsIgnoreCase(operation) &&
               (Status.EXECUTING.equals(Status.valueOf(targetStatus)) ||
                Status.ACTION_REQUIRED.equals(Status.valueOf(targetStatus)) ||
                Status.SUSPENDED_USER.equals(Status.valueOf(targetStatus)) ||
                Status.SUSPENDED_AGENT_DOWN.equals(Status.valueOf(targetStatus)) ||
                Status.QUEUED.equals(Status.valueOf(targetStatus)) ||
                Status.WAITING.equals(Status.valueOf(targetStatus)) ||
                Status.SCHEDULED.equals(Status.valueOf(targetStatus)))) 
      {
        slotOperationAllowed = true;
        break; //NOPMD
      } 
      else if ("RETRY".equalsIgnoreCase(operation) &&
               (Status.FAILED.equals(Status.valueOf(targetStatus)))) 
      {
        slotOperationAllowed = true;
        break; //NOPMD
      }
    }
    return slotOperationAllowed;
  }

  /**
   * Method to perform updates of the FleetOperation targets and slot
   */
  public void updateFleetOperation(List<FleetOperationActivityTarget> selectedTargets, 
                                   String operation)throws SQLException, PAFException  
  {
    FleetOperationActivityManager fleetOperationActivityManager = new FleetOperationActivityManager(EMExecutionContext.getExecutionContext().getConnection());
    // The mode is chosen from the first row alone, so the list must not be empty and must not mix
    // targets and slots.
    if (!CfwFleetopsModelUtil.isEmpty(selectedTargets.get(0).getMTargetGuid()))   // now we update the statuses of the targets selected by the users
    {
      for (FleetOperationActivityTarget selectedTarget : selectedTargets) 
      {
        // The operation string itself is written as each target's new status before the single
        // batch update.
        selectedTarget.setMStatus(operation);
      }
      fleetOperationActivityManager.updateTargetStatusInFleetOperationExecution(selectedTargets);
    } 
    else // slots are selected, so we update the execution of each selected slot
    {
      for (FleetOperationActivityTarget slotTarget : selectedTargets) 
      {
        // One update per slot, keyed by the loaded run's id and job execution id; the slot number
        // must parse as an integer. The first SQLException or PAFException stops the loop and
        // propagates.
        fleetOperationActivityManager.updateFleetOperationExecution(fleetOperation.getMId(), operation, fleetOperation.getMJobExecutionId(), Integer.parseInt(slotTarget.getMSlotNumber()),null);
      }
    }

  }
  
  public String getActionDetailTaskFlowId()
  {
    // Returns an empty string instead of null when initializeData has not set a handler.
    if(null != this.fleetOpHandler)
    {
      return this.fleetOpHandler.getDetailsTaskFlowId(this.getFleetOperation().getMAction());
    }
    return "";
  }
  
  public void setFleetOperation(FleetOperationActivityDetObj fleetOperation) 
  {
    this.fleetOperation = fleetOperation;
  }

  public FleetOperationActivityDetObj getFleetOperation() 
  {
    return fleetOperation;
  }

  public void setSearchTerm(String searchTerm) 
  {
    this.searchTerm = searchTerm;
  }

  public String getSearchTerm() 
  {
    return searchTerm;
  }

  public void setSearchType(String searchType) 
  {
    this.searchType = searchType;
  }

  public String getSearchType() 
  {
    return searchType;
  }

  public void setSelectedFleetOperationTargets(List<FleetOperationActivityTarget> selectedFleetOperationTargets) 
  {
    this.selectedFleetOperationTargets = selectedFleetOperationTargets;
  }

  public List<FleetOperationActivityTarget> getSelectedFleetOperationTargets() 
  {
    return selectedFleetOperationTargets;
  }

  public void setFleetOperationTargets(List<FleetOperationActivityTarget> fleetOperationTargets) 
  {
    this.fleetOperationTargets = fleetOperationTargets;
  }

  public List<FleetOperationActivityTarget> getFleetOperationTargets() 
  {
    return fleetOperationTargets;
  }

  public void setFleetOpHandler(AbstractFleetopsHandler fleetOpHandler) 
  {
    this.fleetOpHandler = fleetOpHandler;
  }

  public AbstractFleetopsHandler getFleetOpHandler() 
  {
    return fleetOpHandler;
  }
  
  /**
   * The run loaded by initializeData; updateFleetOperation and getActionDetailTaskFlowId read its
   * id, job execution id and action.
   */
  private FleetOperationActivityDetObj fleetOperation      = null;
  private List<FleetOperationActivityTarget> fleetOperationTargets;
  
  /**
   * Search state starts as a name search with an empty term; initializeData switches it to STATUS
   * when a status filter is given.
   */
  private String       searchTerm  = "";
  private String       searchType  = "NAME";

  /**
   * Set and read only through its accessors in this class.
   */
  private List<FleetOperationActivityTarget> selectedFleetOperationTargets;

  private AbstractFleetopsHandler fleetOpHandler = null;
  private static final Logger logger = Logger.getLogger(CfwFleetOperationsDetModel.class);
}
