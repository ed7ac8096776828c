/*
 * Turns fleet maintenance REST requests into calls on GIManager, FleetOperationsUtil and related
 * repository helpers, and wraps each result in a response object with its items and total. Most
 * public methods first check their input and throw ValidationException or FleetOperationsException
 * before any repository work. They then call setContext, which binds the locale, DbContext and a
 * fresh GIManager to the execution context's connection. Failures inside that work are rethrown as
 * a FleetOperationsException carrying the underlying message. The fields locale, m_repConn and
 * mGIManager are instance state that setContext and initializeManager overwrite on each call, so
 * they hold whatever the latest call stored. performOperations instead passes the payload to
 * handlers chosen by OperationsHandlerFactory and puts each handler's result into the matching
 * slot of one response.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.dbprov.dbprofile.DbContext;
import oracle.sysman.db.restfulapi.fleetmaint.exception.FleetOperationsException;
import oracle.sysman.db.restfulapi.fleetmaint.exception.ValidationException;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.GenerateSidDetails;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.QueryTargetInformationDetails;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.QueryTargetOperationsDetails;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.ValidatePdbDetails;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.internal.GetEligibleOracleHomesForAttachDetails;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.DbDetails;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.EligibleCdbsForAttachCollection;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.EligibleOracleHomesForAttachCollection;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationsResponse;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.GenerateSidCollection;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.GenerateSidSummary;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.JobDetails;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.ResolveToUrnResultCollection;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.ResolveToUrnResultSummary;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.SuspendedJobCollection;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.SuspendedJobSummary;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.TargetInformationSummary;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.TargetInstanceCollection;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.TargetInstanceSummary;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.TargetOperationCollection;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.TargetOperationDetails;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.TargetOperationSummary;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.TargetSummary;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.TargetWithArchiveLogModeCollection;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.TargetWithTdeEnabledStatus;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.TargetWithTdeEnabledStatusCollection;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.ValidatePdbResultCollection;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.ValidatePdbResultSummary;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.OperationsHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.cleanup.CleanUpOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.cleanup.CleanupCdbOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.deploy.DeployOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.deploy.EmergencyDeployOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.exapatching.DeployExadataOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.exapatching.RollbackExadataOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.exapatching.UndeployExadataOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.exapatching.UpdateExadataOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.migratelistener.MigrateListenerHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.migratelistener.RollbackListenerHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.pdbpatching.AttachCdbOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.pdbpatching.DeployCdbOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.pdbpatching.RollbackPdbOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.pdbpatching.UpdatePdbOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.pdbpatching.UpgradePdbOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.rollback.RollbackOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.update.UpdateOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.upgrade.UpgradeOperationHandler;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.beans.AttachCDBInputData;
import oracle.sysman.emInternalSDK.db.gis.beans.CDBHost;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.DBFleetTargetOperationObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetObject;
import oracle.sysman.emInternalSDK.db.gis.types.TargetWithArchiveLogMode;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUniqueSidGenerator;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

/**
 * This class acts as a layer to the FleetMaintenance Apis
 *
 */
public class FleetOperationsService
{

  /**
   * Shared by every instance; all methods log through it.
   */
  private static final Logger s_log = Logger.getLogger(FleetOperationsService.class);
  
  /**
   * Filled by setContext with the locale read back from the execution context, after the client
   * locale has been stored there.
   */
  protected Locale locale;
  /**
   * Read by setContext, which takes the client locale from it and passes it to DbContext, so it
   * must be assigned before setContext runs.
   */
  protected HttpServletRequest servletRequest;
  /**
   * Repository connection that initializeManager replaces. It is also reassigned directly by the
   * TDE and archive log checks, and the FPP hashing and attach lookups pass it to their helpers.
   */
  protected Connection m_repConn = null;

  /**
   * Stays null until initializeManager runs. It is bound to the connection it was built with, not
   * to later changes of m_repConn.
   */
  protected GIManager mGIManager = null;

  /**
   * Must run before any method that touches mGIManager, because initializeManager is what creates
   * it. The client locale is stored in the execution context first, so the locale read back on the
   * next lines and handed to DbContext is the request's locale. Any failure is logged and rethrown
   * wrapped in a plain Exception, which callers here convert into a FleetOperationsException.
   */
  public void setContext() throws Exception
  {
    try {
      EMExecutionContext.getExecutionContext().setLocale(NLSUtil.getClientLocale(servletRequest));
      this.locale = EMExecutionContext.getExecutionContext().getLocale();
      // DbContext receives the connection, the locale, the EM user and the request together, and
      // removeContext undoes this binding.
      DbContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser(), servletRequest);
      s_log.info("EM User is " + EMExecutionContext.getExecutionContext().getEMUser());
      // Replaces m_repConn and mGIManager on every call, so the manager always works on the
      // connection of the current execution context.
      initializeManager();
    } catch (Exception ex) {
      s_log.warning("Error occured while setting context" + ex);
      // Passing the caught exception as the cause keeps its stack trace, while callers see only a
      // plain Exception.
      throw new Exception(ex);
    }

  }

  /**
   * Pairs with setContext. Methods that call setContext in a try should call this in finally so
   * DbContext does not leak to the next request on the thread.
   */
  public void removeContext()
  {
    DbContext.removeContext();
  }

  /**
   * GIManager is bound to the connection it is built with. If the execution context later hands
   * out a different connection, call this again so the manager follows it.
   */
  public void initializeManager() throws Exception
  {
 
    // The connection is read and the manager is built in this order, so once this returns,
    // m_repConn and mGIManager refer to the same connection.
    m_repConn = EMExecutionContext.getExecutionContext().getConnection();
    mGIManager = new GIManager(m_repConn);

  }

  /**
   * Perform operations on targets
   * 
   * @param payload
   * @return
   */
  public FleetOperationsResponse performOperations(String payload)
  {
    // This method does not read the payload itself and does not call setContext; the factory
    // decides which handlers run and in what order.
    List<OperationsHandler> handlers = OperationsHandlerFactory.getHandlers(payload);
    FleetOperationsResponse fleetOpsResponse = new FleetOperationsResponse();
    // Handlers run one after another in the order the factory returns them. An exception from one
    // handler stops the loop and is not caught here.
    for (OperationsHandler handler : handlers) {
      FleetOperationResponse operationResponse = handler.performOperation();
      // Each match uses the exact runtime class, so an instance of a subclass of one of these
      // handlers would still run, but its result would match no slot. If two handlers of the same
      // class run, the later result overwrites the earlier one.
      if (handler.getClass().equals(UpdateOperationHandler.class)) {
        fleetOpsResponse.setUpdateDetails(operationResponse);
       }
      if (handler.getClass().equals(UpgradeOperationHandler.class)) {
        fleetOpsResponse.setUpgradeDetails(operationResponse);
      }
      if (handler.getClass().equals(DeployOperationHandler.class)) {
        fleetOpsResponse.setDeployDetails(operationResponse);
      }
      if (handler.getClass().equals(RollbackOperationHandler.class)) {
        fleetOpsResponse.setRollbackDetails(operationResponse);
      }
      if (handler.getClass().equals(CleanUpOperationHandler.class)) {
        fleetOpsResponse.setCleanupDetails(operationResponse);
      }
      if(handler.getClass().equals(AttachCdbOperationHandler.class)) {
    	  fleetOpsResponse.setAttachCdbDetails(operationResponse);
      }
      if(handler.getClass().equals(DeployCdbOperationHandler.class)) {
    	  fleetOpsResponse.setDeployCdbDetails(operationResponse);
      }
      if(handler.getClass().equals(UpdatePdbOperationHandler.class)) {
    	  fleetOpsResponse.setUpdatePdbDetails(operationResponse);
      }
      if(handler.getClass().equals(UpgradePdbOperationHandler.class)) {
    	  fleetOpsResponse.setUpgradePdbDetails(operationResponse);
      }
      if(handler.getClass().equals(RollbackPdbOperationHandler.class)) {
    	  fleetOpsResponse.setRollbackPdbDetails(operationResponse);
      }
      if(handler.getClass().equals(CleanupCdbOperationHandler.class)) {
    	  fleetOpsResponse.setCleanupCdbDetails(operationResponse);
      }
      if (handler.getClass().equals(DeployExadataOperationHandler.class)) {
        fleetOpsResponse.setDeployExadataDetails(operationResponse);
      }
      if (handler.getClass().equals(UndeployExadataOperationHandler.class)) {
        fleetOpsResponse.setUndeployExadataDetails(operationResponse);
      }
      if (handler.getClass().equals(UpdateExadataOperationHandler.class)) {
        fleetOpsResponse.setUpdateExadataDetails(operationResponse);
      }
      if (handler.getClass().equals(RollbackExadataOperationHandler.class)) {
        fleetOpsResponse.setRollbackExadataDetails(operationResponse);
      }

      // Both listener handlers write to the same listener slot, so when both run, the one later in
      // the list decides what the response shows.
      if (handler.getClass().equals(MigrateListenerHandler.class)) {
        fleetOpsResponse.setListenerDetails(operationResponse);
      }
      if (handler.getClass().equals(RollbackListenerHandler.class)) {
        fleetOpsResponse.setListenerDetails(operationResponse);
      }
      if (handler.getClass().equals(EmergencyDeployOperationHandler.class)) {
        fleetOpsResponse.setEmergencyDeployDetails(operationResponse);
      }
    }

    // Slots for operations whose handlers did not run are left as they were when the response was
    // created.
    return fleetOpsResponse;
  }

  /**
   * Implementation of queryTargetOperations Api
   * 
   * @param inputData
   * @return
   */
  public TargetOperationCollection queryTargetOperations(QueryTargetOperationsDetails inputData)
  {
    String executionGuid = inputData.getExecutionId();

    // Null and empty ids are both rejected here.
    if (FleetOperationsUtil.isNullOrEmpty(executionGuid)) {
      // The error carries the missing field name, so the client can see which input was absent.
      List<String> errorMessages = new ArrayList<String>(Arrays.asList("executionId"));
      throw new ValidationException(FleetOperationsMsgID.MANDATORY_INPUT_VALIDATION_FAILED, errorMessages);
    }

    try {
      // setContext already rebuilds mGIManager, so the null check that follows acts only as a
      // second guard.
      setContext();
      TargetOperationDetails waitingOnOpDetails = new TargetOperationDetails();
      TargetOperationDetails tgtsWatingForOpDetails = new TargetOperationDetails();
      if (mGIManager == null)
        initializeManager();
      List<DBFleetTargetOperationObject> targetOpDetails = new ArrayList<DBFleetTargetOperationObject>();
      // The empty list created on the line above is replaced straight away by the manager's
      // result.
      targetOpDetails = mGIManager.getOperationStatus(executionGuid);
      TargetOperationCollection col = new TargetOperationCollection();
      List<TargetOperationSummary> targets = new ArrayList<TargetOperationSummary>();
      TargetOperationDetails targetOperationDetails = new TargetOperationDetails();
      // Each operation row becomes one summary. The row's start date becomes timeCreated, and its
      // procedure execution GUID becomes deploymentProcedureExecutionId.
      for (DBFleetTargetOperationObject giObject : targetOpDetails) {
        TargetOperationSummary target = new TargetOperationSummary();
        target.setTargetName(giObject.getMTargetName());
        target.setTargetType(giObject.getMTargetType());
        target.setStatus(giObject.getMStatus());
        target.setOperationName(giObject.getMOperation());
        target.setDeploymentProcedureName(giObject.getMProcedureName());
        target.setDeploymentProcedureExecutionId(giObject.getMProcedureExecutionGuid());
        target.setTimeCreated(giObject.getMStartDate());
        targets.add(target);

      }
      targetOperationDetails.setItems(targets);
      // The total always equals the number of operation rows returned for this execution. An
      // unknown id gives 0, not an error.
      targetOperationDetails.setTotal(targets.size());

      // The helper sets and removes its own context.
      if (inputData.getIncludeList().contains("dependentOperationDetails"))
        tgtsWatingForOpDetails = getDependentOperationDetails(executionGuid);

      // A null include list throws inside the try and reaches the client as a
      // FleetOperationsException, not as a validation error. Each helper calls setContext again,
      // which rebuilds mGIManager.
      if (inputData.getIncludeList().contains("parentOperationDetails"))
        waitingOnOpDetails = getParentOperationDetails(executionGuid);

      col.setTargetOperationDetails(targetOperationDetails);
      // A section the client did not request stays as the empty TargetOperationDetails created at
      // the top, never null.
      col.setTargetInitiatedOnOperationDetails(tgtsWatingForOpDetails);
      col.setTargetWaitingOnOperationDetails(waitingOnOpDetails);
      return col;

    } catch (Exception ex) {
      s_log.severe("Error occurred while getting operation details: " + ex.getMessage());
      // The missing-id check before the try is not wrapped. Everything inside the try is rewrapped
      // under this method's message id, including a FleetOperationsException thrown by either
      // helper.
      throw new FleetOperationsException(FleetOperationsMsgID.ERROR_OCCURED_QUERY_TARGET_OPERATIONS, ex.getMessage());

    } finally {
      // Runs whether the query succeeds or fails.
      removeContext();
    }
  }

  /**
   * Lists operations for the given execution id through GIManager.getParentOperationDetails and
   * maps each row into the same summary shape that queryTargetOperations uses.
   */
  private TargetOperationDetails getParentOperationDetails(String executionGuid)

  {

    try {
      setContext();
      if (mGIManager == null)
        initializeManager();
      List<DBFleetTargetOperationObject> targetOpDetails = new ArrayList<DBFleetTargetOperationObject>();
      // The empty list created on the line above is discarded for the manager's result. Its order
      // is kept in the response.
      targetOpDetails = mGIManager.getParentOperationDetails(executionGuid);
      TargetOperationDetails col = new TargetOperationDetails();
      List<TargetOperationSummary> operationDetailsList = new ArrayList<TargetOperationSummary>();
      for (DBFleetTargetOperationObject giObject : targetOpDetails) {
        TargetOperationSummary target = new TargetOperationSummary();
        target.setTargetName(giObject.getMTargetName());
        target.setTargetType(giObject.getMTargetType());
        target.setStatus(giObject.getMStatus());
        target.setOperationName(giObject.getMOperation());
        target.setDeploymentProcedureName(giObject.getMProcedureName());
        target.setDeploymentProcedureExecutionId(giObject.getMProcedureExecutionGuid());
        target.setTimeCreated(giObject.getMStartDate());
        operationDetailsList.add(target);
      }

      col.setItems(operationDetailsList);
      // The total is the number of rows the manager returned, which is 0 when it finds none.
      col.setTotal(operationDetailsList.size());

      return col;

    } catch (Exception ex) {
      s_log.severe("Error occurred while getting parent operation details ");
      // When this helper is called from queryTargetOperations, that method's catch wraps this
      // exception again under its own id, and the message is passed through.
      throw new FleetOperationsException(FleetOperationsMsgID.ERROR_OCCURED_QUERY_PARENT_TARGET_OPERATIONS, ex.getMessage());

    } finally {
      removeContext();
    }
  }

  /**
   * Lists operations for the given execution id through GIManager.getDependentOperationDetails,
   * with the same row mapping as the parent lookup.
   */
  private TargetOperationDetails getDependentOperationDetails(String executionGuid)
  {
    try {
      setContext();
      if (mGIManager == null)
        initializeManager();
      List<DBFleetTargetOperationObject> targetOpDetails = new ArrayList<DBFleetTargetOperationObject>();
      // Uses the same mapping and totals as the parent lookup. Only the GIManager call differs.
      targetOpDetails = mGIManager.getDependentOperationDetails(executionGuid);
      TargetOperationDetails col = new TargetOperationDetails();
      List<TargetOperationSummary> operationDetailsList = new ArrayList<TargetOperationSummary>();
      for (DBFleetTargetOperationObject giObject : targetOpDetails) {
        TargetOperationSummary target = new TargetOperationSummary();
        target.setTargetName(giObject.getMTargetName());
        target.setTargetType(giObject.getMTargetType());
        target.setStatus(giObject.getMStatus());
        target.setOperationName(giObject.getMOperation());
        target.setDeploymentProcedureName(giObject.getMProcedureName());
        target.setDeploymentProcedureExecutionId(giObject.getMProcedureExecutionGuid());
        target.setTimeCreated(giObject.getMStartDate());
        operationDetailsList.add(target);
      }

      col.setItems(operationDetailsList);
      col.setTotal(operationDetailsList.size());
      return col;
    } catch (Exception ex) {
      s_log.severe("Error occurred while getting dependent operation details ");
      // As with the parent lookup, the caller rewraps this exception under the query-operations
      // id.
      throw new FleetOperationsException(FleetOperationsMsgID.ERROR_OCCURED_QUERY_DEPENDENT_TARGET_OPERATIONS, ex.getMessage());
    } finally {
      removeContext();
    }
  }

  /**
   * @param targetIdList
   * @return
   */
  public TargetWithTdeEnabledStatusCollection checkTdeEnabledTargets(List<String> targetIdList)
  {
    TargetWithTdeEnabledStatusCollection col = new TargetWithTdeEnabledStatusCollection();
    // A null or empty list is rejected before setContext, so no repository work happens for it.
    if (targetIdList == null || targetIdList.size() == 0) { throw new ValidationException(FleetOperationsMsgID.MANDATORY_INPUT_VALIDATION_FAILED, "targetIdList"); }
    try {
      setContext();
      m_repConn = EMExecutionContext.getExecutionContext().getConnection();
      // Uses the connection taken on the previous line. For example, with three GUIDs, only the
      // first one decides the type.
      String targetType = ConfigUtil.getTargetTypeUsingGuid(m_repConn, targetIdList.get(0));
      if (FleetOperationsUtil.isNullOrEmpty(targetType)) {
        s_log.severe("Unable to find the target type using target guid");
        // This is thrown inside the try, so the catch below rewraps it under
        // ERROR_OCCURED_CHECK_TDE_ENABLED_TARGETS, keeping this message.
        throw new FleetOperationsException(FleetOperationsMsgID.TARGET_TYPE_NOT_FOUND, targetIdList.get(0));
      }
      // Every id, including blank ones, goes to the manager. The code then treats each map key as
      // a GUID with TDE on, and the key's value as its wallet type.
      HashMap<String, String> tdeTargetMap = mGIManager.getTdeEnabledTargets(m_repConn, targetIdList.toArray(new String[0]), targetType);
      List<TargetWithTdeEnabledStatus> targetsWithTdeEnabledStatus = new ArrayList<TargetWithTdeEnabledStatus>();
      for (String dbTargetGuid : targetIdList) {
        // Blank ids are skipped, so the total can be lower than the input size. Duplicates are
        // kept, one entry each. For example, [A, "", A] gives two entries for A, and the total is
        // 2.
        if (!FleetOperationsUtil.isNullOrEmpty(dbTargetGuid)) {
          TargetWithTdeEnabledStatus target = new TargetWithTdeEnabledStatus();
          target.setTargetId(dbTargetGuid);
          if (tdeTargetMap.containsKey(dbTargetGuid)) {
            target.setIsTdeEnabled(true);
            target.setWalletType(tdeTargetMap.get(dbTargetGuid));
          }
          else
            target.setIsTdeEnabled(false);
          targetsWithTdeEnabledStatus.add(target);
        }
      }
      col.setItems(targetsWithTdeEnabledStatus);
      col.setTotal(targetsWithTdeEnabledStatus.size());

    } catch (Exception ex) {
      s_log.severe("Error occurred while getting TDE enabled targets " + ex.getMessage());
      throw new FleetOperationsException(FleetOperationsMsgID.ERROR_OCCURED_CHECK_TDE_ENABLED_TARGETS, ex.getMessage());
    }
    return col;

  }

  /**
   * @param inputData
   * @return
   */
  public TargetInformationSummary queryTargetDetails(QueryTargetInformationDetails inputData)
  {
    TargetInformationSummary summary = new TargetInformationSummary();
    String targetGuid = inputData.getTargetId();
    boolean isCDB = inputData.getIsCdb();
    String dgRole = inputData.getDataguardRole();
    // This check runs outside the try, so the ValidationException reaches the caller without being
    // wrapped.
    if (FleetOperationsUtil.isNullOrEmpty(targetGuid)) { throw new ValidationException(FleetOperationsMsgID.MANDATORY_INPUT_VALIDATION_FAILED, "targetId"); }
    try {
      setContext();
      // Only the keys currentImageVersion and oracleHome are read, and a missing key leaves that
      // field null.
      HashMap<String, String> targetInfo = mGIManager.getTargetHomeAndVersion(targetGuid);
      summary.setCurrentImageVersion(targetInfo.get("currentImageVersion"));
      summary.setOracleHomeLocation(targetInfo.get("oracleHome"));
      // PDBs are looked up only when the caller marks the target as a CDB. A null or empty result
      // leaves pdbDetails unset rather than empty.
      if (isCDB) {
        LinkedList<GITargetObject> pdbDetails = mGIManager.getPDBDetails(targetGuid);
        if (pdbDetails != null && pdbDetails.size() > 0) {
          DbDetails pdbDtls = new DbDetails();
          List<TargetSummary> items = new ArrayList<TargetSummary>();
          for (GITargetObject obj : pdbDetails) {
            TargetSummary pdb = new TargetSummary();
            pdb.setTargetId(obj.getMTargetGuid());
            pdb.setTargetName(obj.getMTargetName());
            pdb.setTargetType(obj.getMTargetType());
            items.add(pdb);
          }
          pdbDtls.setItems(items);
          pdbDtls.setTotal(items.size());
          summary.setPdbDetails(pdbDtls);
        }
      }
      // A blank Data Guard role skips the primary and standby lookup entirely, leaving both fields
      // unset.
      if (!FleetOperationsUtil.isNullOrEmpty(dgRole)) {
        LinkedList<GITargetObject> primaryStdbyDetails = mGIManager.getPrimaryOrstandby(targetGuid, dgRole);
        if (primaryStdbyDetails != null && primaryStdbyDetails.size() > 0) {
          DbDetails standbyDtls = new DbDetails();
          List<TargetSummary> items = new ArrayList<TargetSummary>();
          for (GITargetObject obj : primaryStdbyDetails) {
            TargetSummary standby = new TargetSummary();
            standby.setTargetId(obj.getMTargetGuid());
            standby.setTargetName(obj.getMTargetName());
            standby.setTargetType(obj.getMTargetType());
            items.add(standby);
          }
          // For a primary, the lookup returns its standbys, and all of them are listed. For any
          // other role, only the first row is kept and reported as the primary database.
          if (dgRole.equalsIgnoreCase("primary")) {
            standbyDtls.setItems(items);
            standbyDtls.setTotal(items.size());
            summary.setStandbyDetails(standbyDtls);
          }
          else {
            summary.setPrimaryDb(items.get(0));
          }
        }
      }

    } catch (Exception ex) {
      s_log.severe("Error occurred while getting target information" + ex.getMessage());
      throw new FleetOperationsException(FleetOperationsMsgID.ERROR_OCCURED_QUERY_TARGET_INFORMATION, ex.getMessage());
    }
    // Any exception from the manager calls has already been turned into a FleetOperationsException
    // above, so reaching this line means every requested lookup succeeded.
    return summary;
  }

  /**
   * @param targetId
   * @return
   */
  public TargetInstanceCollection queryTargetInstances(String targetId)
  {
    TargetInstanceCollection col = new TargetInstanceCollection();
    if (FleetOperationsUtil.isNullOrEmpty(targetId)) { throw new ValidationException(FleetOperationsMsgID.MANDATORY_INPUT_VALIDATION_FAILED, "targetId"); }
    try {
      setContext();
      // getInstanceDetails fills this map in place. Each key is an instance target id. Each value
      // list holds a name, a host, the value that is hashed and a status, at indices 0 to 3, so
      // each list needs at least four entries.
      Map<String, List<String>> instanceDetails = new HashMap<String, List<String>>();

      String hashCode = null;
      String ohHashCode = null;
      String imageType = null;
      List<TargetInstanceSummary> instanceArray = new ArrayList<TargetInstanceSummary>();
      mGIManager.getInstanceDetails(targetId, instanceDetails);
      hashCode = mGIManager.getCurrentVersionHashcode(targetId);
      // The image type picks the hashing helper below. It is read even when no current hash
      // exists, and in that case it goes unused.
      imageType = mGIManager.getImageType(targetId);
      // Without a current version hash there is nothing to compare against, so isUpdated stays
      // unset rather than false.
      if (!FleetOperationsUtil.isNullOrEmpty(hashCode)) {
        TargetInstanceSummary instanceObject = null;
        // Entries come in HashMap iteration order, which is unspecified, so the order of instances
        // in the response is not stable between calls.
        for (Map.Entry<String, List<String>> entry : instanceDetails.entrySet()) {
          instanceObject = new TargetInstanceSummary();
          instanceObject.setTargetId(entry.getKey());
          instanceObject.setTargetName(entry.getValue().get(0));
          instanceObject.setTargetHost(entry.getValue().get(1));
          // FPP images hash the home through FPPUtil, and all other images through GIManager. An
          // instance is marked updated only when its hash matches the target's current version
          // hash, ignoring case. imageType must not be null when a hash exists.
          if (imageType.equalsIgnoreCase("FPP")) {
            // FPPUtil hashes using the m_repConn that setContext stored.
            ohHashCode = FPPUtil.generateOHHashCode(entry.getValue().get(2), m_repConn);
          }
          else {
            ohHashCode = mGIManager.generateHashCode(entry.getValue().get(2));
          }
          // The comparison ignores case, so a target hash "ABC" and an instance hash "abc" count
          // as updated. Because hashCode is non-empty here, a null instance hash gives false.
          if (hashCode.equalsIgnoreCase(ohHashCode))
            instanceObject.setIsUpdated(true);
          else
            instanceObject.setIsUpdated(false);
          instanceObject.setCurrentStatus(entry.getValue().get(3));
          instanceArray.add(instanceObject);
        }
      }
      else {
        // Maps the same fields as the branch above, except that no home hash is computed and
        // isUpdated is left unset.
        for (Map.Entry<String, List<String>> entry : instanceDetails.entrySet()) {
          TargetInstanceSummary instanceObject = new TargetInstanceSummary();
          instanceObject.setTargetId(entry.getKey());
          instanceObject.setTargetName(entry.getValue().get(0));
          instanceObject.setTargetHost(entry.getValue().get(1));
          instanceObject.setCurrentStatus(entry.getValue().get(3));
          instanceArray.add(instanceObject);
        }
      }
      col.setItems(instanceArray);
      col.setTotal(instanceArray.size());
      return col;

    } catch (Exception ex) {
      s_log.severe("Error occurred while getting target instances" + ex.getMessage());
      // A too-short value list or a null image type throws inside the try and is reported here as
      // a target-instances error.
      throw new FleetOperationsException(FleetOperationsMsgID.ERROR_OCCURED_QUERY_TARGET_INSTANCES, ex.getMessage());
    }
  }

  /**
   * @param scriptLocations
   * @return
   */
  public ResolveToUrnResultCollection resolveToUrn(String[] scriptLocations)
  {
    ResolveToUrnResultCollection col = new ResolveToUrnResultCollection();
    List<ResolveToUrnResultSummary> urns = new ArrayList<ResolveToUrnResultSummary>();
    URN urn = null;
    // An empty or null array is rejected with INTERNAL_ERROR and a fixed message, not with the
    // mandatory-input id used by the other checks.
    if (scriptLocations == null || scriptLocations.length == 0) {
      List<String> errorMessages = new ArrayList<String>(Arrays.asList("Script Location cannot be null"));
      throw new ValidationException(FleetOperationsMsgID.INTERNAL_ERROR, errorMessages);
    }
    try {
      SwlibProvisionContext ctx = null;

      // This method does not call setContext, so mGIManager and DbContext are left as they were.
      // Only the provisioning context is set.
      ctx = new SwlibProvisionContext(EMExecutionContext.getExecutionContext().getConnection());
      // The provisioning context has to be in place before ComponentManagerFactory is asked for a
      // manager, because the software library lookups run under it.
      ProvisioningRequest.setContext(ctx);

      for (String path : scriptLocations) {
        // The component manager is fetched again for each path, after the provisioning context has
        // been set above.
        ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
        urn = cmgr.getURNForInternalPath(path);
        ResolveToUrnResultSummary pathDetails = new ResolveToUrnResultSummary();
        pathDetails.setScriptLocation(path);
        // A null URN for any path throws here and ends the whole request. Results are therefore
        // all or nothing: either every path resolves, or the client gets
        // ERROR_OCCURED_GETTING_COMPONENT_MANAGER.
        pathDetails.setUrn(urn.toString());
        urns.add(pathDetails);
        s_log.severe("URN for given internal component path" + urn);
      }
      col.setItems(urns);
      col.setTotal(urns.size());
    } catch (Exception ex) {
      s_log.severe("Error occurred while getting ComponentManager for swlib" + ex.getMessage());
      throw new FleetOperationsException(FleetOperationsMsgID.ERROR_OCCURED_GETTING_COMPONENT_MANAGER, ex.getMessage());
    }
    return col;
  }

  /**
   * @param attachCDBInputData
   * @return
   */
  public EligibleCdbsForAttachCollection getEligibleCdbsForAttach(AttachCDBInputData attachCDBInputData)
  {
    EligibleCdbsForAttachCollection col = new EligibleCdbsForAttachCollection();
    // A blank image id and a missing or empty host list fail the same way. The error always lists
    // both field names, whichever one was wrong.
    if (FleetOperationsUtil.isNullOrEmpty(attachCDBInputData.getImageId()) || attachCDBInputData.getHostList() == null || attachCDBInputData.getHostList().isEmpty()) { throw new FleetOperationsException(FleetOperationsMsgID.MANDATORY_INPUT_VALIDATION_FAILED,
        new ArrayList(Arrays.asList("imageId", "hostList"))); }

    try {
      setContext();
      // The manager does the eligibility filtering; here the list is only wrapped and counted. A
      // null list would throw on size() and be reported as an attach-lookup error.
      List<CDBHost> destCDBs = mGIManager.getCDBForAttach(attachCDBInputData);
      col.setItems(destCDBs);
      col.setTotal(destCDBs.size());
    } catch (Exception ex) {
      s_log.severe("Error occurred while getting eligible CDBs for attach CDB" + ex.getMessage());
      throw new FleetOperationsException(FleetOperationsMsgID.ERROR_OCCURED_GET_ELIGIBLE_CDBS_FOR_ATTACH, ex.getMessage());
    }
    return col;
  }

  /**
   * @param inputData
   * @return
   */
  public GenerateSidCollection generateSid(GenerateSidDetails inputData)
  {
    GenerateSidCollection res = new GenerateSidCollection();
    List<GenerateSidSummary> items = new ArrayList<GenerateSidSummary>();
    Connection conn = null;
    String cdbPrefix = null;
    if (inputData.getDestinationCdbPrefix() != null) {
      cdbPrefix = inputData.getDestinationCdbPrefix();
    }

    if (FleetOperationsUtil.isNullOrEmpty(cdbPrefix)) {
      throw new FleetOperationsException(FleetOperationsMsgID.MANDATORY_INPUT_VALIDATION_FAILED, "destinationCdbPrefix");
    }

    String[] targetCDBName = null;
    
    if(!FleetOperationsUtil.isNullOrEmpty(inputData.getSourceCdbName()))
      targetCDBName  = inputData.getSourceCdbName().split(",");

    // The length check catches input made only of commas: split drops trailing empty strings, so
    // "," and ",," both give an empty array.
    if (targetCDBName == null || targetCDBName.length == 0) {
      List<String> errorMessages = new ArrayList<String>(Arrays.asList("Mandatory input operation Source Container Database Name(sourceCDBName) not specified."));
      throw new ValidationException(FleetOperationsMsgID.INTERNAL_ERROR, errorMessages);
    }
    try {

      // This uses the execution-context connection directly and does not call setContext or
      // GIManager.
      conn = EMExecutionContext.getExecutionContext().getConnection();
      DbProvCommonUniqueSidGenerator sidGen = new DbProvCommonUniqueSidGenerator();
      List<String> existingSids = sidGen.getExistingEMTargetSid(conn, null);
      List<String> inprogSids = sidGen.getInProgressSids(conn, cdbPrefix, null);

      // Known SIDs are the union of SIDs already used by targets and SIDs held by operations in
      // progress for this prefix. A new SID must avoid both.
      existingSids.addAll(inprogSids);
      for (String targetName : targetCDBName) {
        boolean newSidUnique = false;
        String newSid = null;

        // generateSID is asked for 8 characters and retried until it returns a value not yet in
        // the list. Every candidate is added to the list, including the accepted one, so a later
        // source name in the same request can never get a SID already handed out earlier in this
        // loop.
        while (!newSidUnique) {
          newSid = sidGen.generateSID(cdbPrefix, 8, existingSids);
          if (!(existingSids.contains(newSid))) {
            newSidUnique = true;
          }
          existingSids.add(newSid);
        }

        // Each result pairs the source name exactly as split with its new SID, and results keep
        // input order.
        GenerateSidSummary newSIDDetails = new GenerateSidSummary();
        newSIDDetails.setSourceCdbName(targetName);
        newSIDDetails.setDestinationCdbSid(newSid);

        items.add(newSIDDetails);
      }
      res.setItems(items);
      // The total equals the number of comma-separated names, one SID per name.
      res.setTotal(items.size());

    } catch (Exception ex) {
      s_log.severe("Error occurred while generating new Database Sid" + ex.getMessage());
      throw new FleetOperationsException(FleetOperationsMsgID.ERROR_OCCURED_GENERATE_SID, ex.getMessage());
    }
    return res;
  }

  /**
   * @param jobId
   * @return
   */
  public JobDetails getJobDetails(String jobId)
  {
    JobDetails jobDetails = new JobDetails();
    JSONObject details = new JSONObject();
    // A missing job id is rejected with FleetOperationsException rather than ValidationException,
    // before any repository access.
    if (FleetOperationsUtil.isNullOrEmpty(jobId)) { throw new FleetOperationsException(FleetOperationsMsgID.MANDATORY_INPUT_VALIDATION_FAILED, "jobId"); }

    try {
      // The returned JSON must hold a statusDetails array, and each of its elements needs
      // dependentDPPurpose and errorMessage. Jettison's getJSONArray and getString throw when a
      // key is missing, which ends in ERROR_OCCURED_GET_SUSPENDED_JOB_DETAILS.
      details = FleetOperationsUtil.getSuspendedJobidDetails(EMExecutionContext.getExecutionContext().getConnection(), jobId);

      List<SuspendedJobSummary> sjobs = new ArrayList<SuspendedJobSummary>();
      JSONArray arr = details.getJSONArray("statusDetails");
      for (int i = 0; i < arr.length(); i++) {
        SuspendedJobSummary job = new SuspendedJobSummary();
        job.setDependentDeploymentProcedurePurpose(arr.getJSONObject(i).getString("dependentDPPurpose"));
        job.setErrorMessage(arr.getJSONObject(i).getString("errorMessage"));
        sjobs.add(job);
      }

      SuspendedJobCollection col = new SuspendedJobCollection();
      col.setItems(sjobs);
      col.setTotal(sjobs.size());
      // The job id in the response repeats the input, and an empty statusDetails array gives a
      // total of 0.
      jobDetails.setJobId(jobId);
      jobDetails.setSuspendedJobDetails(col);

    } catch (Exception ex) {
      s_log.severe("Error occurred while getting Suspended job details " + ex.getMessage());
      throw new FleetOperationsException(FleetOperationsMsgID.ERROR_OCCURED_GET_SUSPENDED_JOB_DETAILS, ex.getMessage());
    }
    return jobDetails;
  }

  /**
   * @param validatePdbDetails
   * @return
   */
  public ValidatePdbResultCollection validatePdb(List<ValidatePdbDetails> validatePdbDetails)
  {
    ValidatePdbResultCollection col = new ValidatePdbResultCollection();

    // A null or empty list is rejected before any lookup.
    if (validatePdbDetails == null || validatePdbDetails.size() == 0) { throw new FleetOperationsException(FleetOperationsMsgID.MANDATORY_INPUT_VALIDATION_FAILED, "validatePdbDetails"); }
    try {
      List<ValidatePdbResultSummary> updatedData = new ArrayList<ValidatePdbResultSummary>();
      // Runs without setContext. Each input row yields exactly one result row, in the same order,
      // so the total always equals the input size.
      updatedData = validateIfPDBAlreadyExistsOnCDB(validatePdbDetails);
      col.setItems(updatedData);
      col.setTotal(updatedData.size());
    } catch (Exception ex) {
      s_log.severe("Error occurred while validating the PDB " + ex.getMessage());
      throw new FleetOperationsException(FleetOperationsMsgID.ERROR_OCCURED_VALIDATE_PDB, ex.getMessage());
    }
    return col;
  }

  /**
   * Validation util to check if PDB name already exists on destination CDB.
   * 
   * @param cdbPdbList
   *          Data containing CDB name and PDB names.
   * @return Updated list of validation results.
   * @throws PDBException
   */
  private List<ValidatePdbResultSummary> validateIfPDBAlreadyExistsOnCDB(List<ValidatePdbDetails> cdbPdbList) throws PDBException
  {
    List<ValidatePdbResultSummary> updatedList = new ArrayList<ValidatePdbResultSummary>();
    for (ValidatePdbDetails data : cdbPdbList) {
      // A non-null pluggable database lookup for the CDB name, CDB type and PDB name sets the
      // result flag to true; a null lookup sets it to false.
      if (TargetUtils.getPluggableDB(data.getCdbName(), data.getCdbType(), data.getPdbName()) != null) {
        updatedList.add(new ValidatePdbResultSummary(data.getCdbName(), data.getCdbType(), data.getPdbName(), true));
      }
      else {
        updatedList.add(new ValidatePdbResultSummary(data.getCdbName(), data.getCdbType(), data.getPdbName(), false));
      }
    }
    return updatedList;
  }

  /**
   * @param input
   * @return
   */
  public EligibleOracleHomesForAttachCollection getEligibleOracleHomesForAttach(GetEligibleOracleHomesForAttachDetails input)
  {
    EligibleOracleHomesForAttachCollection oracleHomeCollection = new EligibleOracleHomesForAttachCollection();
    // Validation runs outside the try, so its ValidationException reaches the caller directly,
    // with the first failing check's code.
    validateOracleHomesForAttachPayload(input);
    try {
      setContext();
      GIObject giObj = mGIManager.getImage(input.getImageId());
      // An image id unknown to the manager stops the request here with IMAGE_NOT_EXISTS. The
      // ValidationException catch below passes it on unchanged.
      if (null == giObj)
        throw new ValidationException("IMAGE_NOT_EXISTS");
      Set<String> deployedOracleHomes = new HashSet<>();
      if ("oracle_database".equals(input.getTargetType())) {
        // For a single-instance database, the host must resolve to a target name in the
        // repository, or the request fails with INVALID_HOST_NAME. The host name is passed twice
        // as message arguments.
        if (ConfigUtil.isNullOrEmpty(FleetOperationsUtil.getTargetNameFromHost(m_repConn, input.getHostName())))
          throw new ValidationException("INVALID_HOST_NAME", input.getHostName(), input.getHostName());
        deployedOracleHomes = fetchSingleInstanceDeployedOracleHomeLocations(input.getImageId(), input.getHostName());
      }
      else if ("rac_database".equals(input.getTargetType())) {
        String clusterTargetName = FPPUtil.getTargetNameFromClusterName(input.getClusterName(), m_repConn);
        if (ConfigUtil.isNullOrEmpty(clusterTargetName))
          throw new ValidationException("INVALID_CLUSTER_NAME", input.getClusterName(), input.getClusterName());
        // The cluster must have at least one member. An empty vector throws on get(0), which is
        // reported as ORACLE_HOMES_FOR_ATTACH_ERROR.
        Vector<String> hostsVector = DbProvisioningUtil.getMembers(m_repConn, clusterTargetName, "cluster");
        // Only the first member host of the cluster is used to list home locations for the whole
        // RAC database.
        deployedOracleHomes = fetchRACDeployedOracleHomeLocations(input.getImageId(), hostsVector.get(0));
      }
      // An empty set gives a total of 0 and an empty list, never null.
      oracleHomeCollection.setTotal(!deployedOracleHomes.isEmpty() ? deployedOracleHomes.size() : 0);
      oracleHomeCollection.setItems(!deployedOracleHomes.isEmpty() ? new ArrayList<>(deployedOracleHomes) : Collections.emptyList());
    } catch (ValidationException ve) {
      // Rethrown untouched, so validation errors raised inside the try keep their own codes
      // instead of being rewrapped by the generic catch below. This catch comes first for that
      // reason.
      throw ve;
    } catch (Exception e) {
      s_log.severe("Error occurred while fetching existing deployed oracle homes. Reason - " + e.getMessage());
      throw new FleetOperationsException("ORACLE_HOMES_FOR_ATTACH_ERROR", e.getMessage());
    }
    return oracleHomeCollection;
  }

  /**
   * Checks run in this order, so the first problem found decides the error. The order is payload,
   * image id, target type, the allowed type values, then the host or cluster field that the chosen
   * type requires.
   */
  private void validateOracleHomesForAttachPayload(GetEligibleOracleHomesForAttachDetails input)
  {
    if (null == input)
      throw new ValidationException("PAYLOAD_EMPTY");
    if (ConfigUtil.isNullOrEmpty(input.getImageId()))
      throw new ValidationException("IMAGE_ID_EMPTY");
    if (ConfigUtil.isNullOrEmpty(input.getTargetType()))
      throw new ValidationException("TARGET_TYPE_EMPTY");
    // The type must match exactly, including case, so "RAC_DATABASE" fails here. The error lists
    // the two allowed values joined by a comma.
    if (!("oracle_database".equals(input.getTargetType()) || "rac_database".equals(input.getTargetType())))
      throw new ValidationException("INVALID_TARGET_TYPE", input.getTargetType(), String.join(",", "oracle_database", "rac_database"));
    if ("oracle_database".equals(input.getTargetType()) && ConfigUtil.isNullOrEmpty(input.getHostName()))
      throw new ValidationException("HOST_NAME_EMPTY", input.getTargetType());
    if ("rac_database".equals(input.getTargetType()) && ConfigUtil.isNullOrEmpty(input.getClusterName()))
      throw new ValidationException("CLUSTER_NAME_EMPTY", input.getTargetType());
  }

  /**
   * Returns an empty set when no RAC database subscribes to the image, or when none of their homes
   * is deployed for it. Home locations are listed only for the given host.
   */
  private Set<String> fetchRACDeployedOracleHomeLocations(String imageId, String hostName) throws Exception
  {
    // The lookup runs in stages. First come the RAC database names subscribed to the image, then
    // all of their home targets, then the subset deployed for the image, and finally the locations
    // of those homes on the host.
    List<String> racDbs = FleetOperationsUtil.getSubscribedRACDatabaseNames(imageId, m_repConn);
    Set<String> deployedRACHomes = new HashSet<>();
    if (!racDbs.isEmpty()) {
      List<String> racOracleHomeIds = FleetOperationsUtil.getAllRacOracleHomeTargets(racDbs, m_repConn);
      // The home id list is copied into a set before the call, so a home id that appears twice is
      // passed only once.
      Set<String> deployedUpdatedHomeTargets = FleetOperationsUtil.getDeployedOracleHomeTargets(new HashSet<>(racOracleHomeIds), imageId, m_repConn);
      if (!deployedUpdatedHomeTargets.isEmpty())
        deployedRACHomes = FleetOperationsUtil.listDeployedOracleHomeLocations(deployedUpdatedHomeTargets, hostName, m_repConn);
    }
    return deployedRACHomes;
  }

  /**
   * The same shape as the RAC lookup, but the subscribed homes are looked up directly on the host.
   * An empty set means nothing deployed.
   */
  private Set<String> fetchSingleInstanceDeployedOracleHomeLocations(String imageId, String hostName) throws Exception
  {
    // The subscribed set goes to getDeployedOracleHomeTargets as returned, empty or not. Only the
    // deployed set is checked before locations are listed.
    Set<String> subscribedHomeTargets = FleetOperationsUtil.getSubscribedSingleInstanceOracleHomeTargets(imageId, hostName, m_repConn);
    Set<String> deployedUpdatedHomeTargets = FleetOperationsUtil.getDeployedOracleHomeTargets(subscribedHomeTargets, imageId, m_repConn);
    Set<String> deployedSingleInstanceHomes = new HashSet<>();
    if (!deployedUpdatedHomeTargets.isEmpty()) {
      deployedSingleInstanceHomes = FleetOperationsUtil.listDeployedOracleHomeLocations(deployedUpdatedHomeTargets, hostName, m_repConn);
    }
    return deployedSingleInstanceHomes;
  }

  /**
   * @param targetIdList
   * @return
   */
  public TargetWithArchiveLogModeCollection checkArchiveLogModeAndFRA(List<String> targetIdList)
  {
    TargetWithArchiveLogModeCollection col = new TargetWithArchiveLogModeCollection();
    // A null or empty list is rejected before setContext.
    if (targetIdList == null || targetIdList.size() == 0) { throw new ValidationException(FleetOperationsMsgID.MANDATORY_INPUT_VALIDATION_FAILED, "targetIdList"); }
    try {
      setContext();
      m_repConn = EMExecutionContext.getExecutionContext().getConnection();
      // As in the TDE check, the first id alone decides the target type for the whole list.
      String targetType = ConfigUtil.getTargetTypeUsingGuid(m_repConn, targetIdList.get(0));
      if (FleetOperationsUtil.isNullOrEmpty(targetType)) {
        s_log.severe("Unable to find the target type using target guid");
        // This is thrown inside the try, so the catch below rewraps it under the archive log
        // message id.
        throw new FleetOperationsException(FleetOperationsMsgID.TARGET_TYPE_NOT_FOUND, targetIdList.get(0));
      }
      // The manager's list is returned as it is. Unlike the TDE check, blank ids are not filtered
      // here, and the total is the size of the manager's list.
      List<TargetWithArchiveLogMode> talgetwithArchiveModeList = mGIManager.getArchiveLogModeAndFRA(m_repConn, targetIdList, targetType);

      col.setItems(talgetwithArchiveModeList);
      col.setTotal(talgetwithArchiveModeList.size());

    } catch (Exception ex) {
      s_log.severe("Error occurred while getting Archive Log Mode enabled targets " + ex.getMessage());
      throw new FleetOperationsException(FleetOperationsMsgID.ERROR_OCCURED_CHECK_ARCHIVELOG_ENABLED_TARGETS, ex.getMessage());
    }
    return col;
  }

}
