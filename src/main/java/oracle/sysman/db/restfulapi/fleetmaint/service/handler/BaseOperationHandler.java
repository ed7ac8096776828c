package oracle.sysman.db.restfulapi.fleetmaint.service.handler;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.db.restfulapi.fleetmaint.types.TargetData;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This abstract class contains common utilities and methods which can be reused
 * by all the operation handlers classes.
 * 
 */
public abstract class BaseOperationHandler extends DbAbstractRestAPI implements OperationsHandler
{
  /**
   * Stays null if initializeManager was never called; later calls that pass it along receive null.
   */
  protected Connection m_repConn = null;
  protected oracle.sysman.emInternalSDK.db.gis.GIManager mGIManager = null;

  protected List<TargetData> operationToBeCancelledTargets;

  /** The maintenance history id that all database operations of one request share. */
  private byte[] operationGuid;

  private static final Logger s_log = Logger.getLogger(BaseOperationHandler.class);

  /**
   * Initializes all managers required by the operation handlers.
   */
  @Override
  public void initializeManager()
  {
    // A SQLException is logged and rethrown, so no caller goes on with null managers.
    try
    {
      // Initialize connection to repository.
      m_repConn = oracle.sysman.emSDK.app.EMExecutionContext
          .getExecutionContext().getConnection();
      // Initialize GIManager
      mGIManager = new oracle.sysman.emInternalSDK.db.gis.GIManager(m_repConn);
    }
    catch (SQLException e)
    {
      s_log.severe(
          "Error while initializing connection to repos: " + e.getMessage(), e);
      throw new IllegalStateException(
          "Error while initializing connection to repos: " + e.getMessage(), e);
    }
  }

  /**
   *  Adds the given target names, all of the given target type, to the targets to be cancelled.
   * @param targetList
   * @param targetType
   */
  protected void populateCancelledTargets(List<String> targetList,
      String targetType)
  {
    if (targetList != null)
    {
      // The shared list must be set through setOperationToBeCancelledTargets first, or this add
      // throws NullPointerException; duplicates are not filtered.
      targetList.stream().forEach(tgt -> {
        TargetData mTgt = new TargetData();
        mTgt.setTargetName(tgt);
        mTgt.setTargetType(targetType);
        operationToBeCancelledTargets.add(mTgt);
      });
    }
  }

  /**
   *  Adds the given targets to the targets to be cancelled.
   * @param targetData
   */
  protected void populateCancelledTargets(List<TargetData> targetData)
  {
    if (targetData != null)
    {
      operationToBeCancelledTargets.addAll(targetData);
    }
  }

  /**
   * Add the targets to list targets to be cancelled 
   * based on errors in first submission.
   * @param fleetOperationResponse
   * @param tgtSubList
   */
  protected void populateCancelledTargets(
      FleetOperationResponse fleetOperationResponse,
      Map<String, FleetOpTargetSubmissionBean> tgtSubList)
  {

    // Beans from the map are visited before the response's own submissions. getTargetSubmissions
    // must not return null here, or addAll throws.
    List<FleetOpTargetSubmissionBean> targetSubsList = new ArrayList<FleetOpTargetSubmissionBean>();
    targetSubsList.addAll(tgtSubList.values());
    targetSubsList.addAll(fleetOperationResponse.getTargetSubmissions());

    for (FleetOpTargetSubmissionBean tSubBean : targetSubsList)
    {
      List<FleetOpSubmissionBean> submissions = tSubBean.getSubmissions();

      String status = "SUCCESS";
      // A target bean with no submissions counts as wholly failed, so every target it lists is
      // queued for cancellation.
      if ((submissions == null) || (submissions.size() == 0))
      {
        // no submission details, so populate all the targets
        populateCancelledTargets(tSubBean.getTargetList(),
            tSubBean.getTargetType());
      }
      else
      {
        for (FleetOpSubmissionBean submission : submissions)
        {
          // Only submissions with status exactly "ERROR" are queued; any other status, including
          // null, leaves those targets running.
          if ("ERROR".equals(submission.getStatus()))
          {
            // This status value is set but never read after the loop.
            status = "ERROR";
            populateCancelledTargets(submission.getTargetList(),
                submission.getTargetType());
          }
        }
      }
    }
  }

  /**
   * Add the targets to cancel as error response.
   * @param fleetOperationResponse
   * @param targetName
   * @param targetType
   */
  protected void setCancelledResponse(
      FleetOperationResponse fleetOperationResponse, String targetName,
      String targetType)
  {

    List<FleetOpTargetSubmissionBean> targetSubsList = fleetOperationResponse
        .getTargetSubmissions();

    // Creates and attaches the list when absent, so repeated calls all append to the same list
    // held by the response.
    if (targetSubsList == null)
    {
      targetSubsList = new ArrayList<>();
      fleetOperationResponse.setTargetSubmissions(targetSubsList);
    }
    FleetOpTargetSubmissionBean targetSubBean = new FleetOpTargetSubmissionBean();
    // Each cancelled target gets its own bean holding one name and one cancellation message.
    targetSubBean.setTargetList(Arrays.asList(targetName));
    targetSubBean.setTargetType(targetType);
    targetSubBean.setErrorMessages(Arrays.asList(
        DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.TARGET_SUBMISSION_CANCELLED)));
    targetSubsList.add(targetSubBean);
  }

  /**
   * @param operationToBeCancelledTargets List of Targets already in a Root Operation.
   */
  public void setOperationToBeCancelledTargets(
      List<TargetData> operationToBeCancelledTargets)
  {
    this.operationToBeCancelledTargets = operationToBeCancelledTargets;
  }

  /**
   * @return List<TargetData> of all Targets already in a Root Operation.
   */
  public List<TargetData> getOperationToBeCancelledTargets()
  {
    return operationToBeCancelledTargets;
  }

  /**
   * From the List of targets, found the targets that are already in a Root Operation
   * in Accepted State, Set the response for them as Cancelled and remove them from the list.
   * @param fleetOpResponse
   * @param targets @type String[]
   * @return String[] mTargets
   */
  protected String[] removeCancelledTargetsAndSetCancelledResponse(
      FleetOperationResponse fleetOpResponse, String[] targets)
  {

    // A null array is returned unchanged; otherwise a new array is built and the input array is
    // left untouched.
    String[] mTargets = targets;

    if (targets != null)
    {
      List<String> allTargets = new LinkedList<String>();
      Collections.addAll(allTargets, targets);
      // Needs the cancelled-target list to be set; a null list throws NullPointerException here.
      for (TargetData target : getOperationToBeCancelledTargets())
      {
        // Matching is by name only, so a cancelled entry of another type with the same name still
        // removes the target.
        if (allTargets.contains(target.getTargetName()))
        {
          setCancelledResponse(fleetOpResponse, target.getTargetName(),
              target.getTargetType());
          // Removes just the first occurrence, so a name given twice in the input keeps one copy
          // in the result.
          allTargets.remove(target.getTargetName());
        }
      }
      mTargets = allTargets.toArray(new String[0]);
    }

    return mTargets;
  }

  public void setOperationGuid(byte[] operationGuid)
  {
    this.operationGuid = operationGuid;
  }

  public byte[] getOperationGuid()
  {
    return operationGuid;
  }

  protected void exemptFromCancelledTargets(List<TargetData> exemptedTargetList) {
    operationToBeCancelledTargets.removeAll(exemptedTargetList);
  }
}
