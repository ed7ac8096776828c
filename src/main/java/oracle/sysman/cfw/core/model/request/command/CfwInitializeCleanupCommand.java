/*
 * Prepares the per-request cleanup plan for a deployment procedure. The string keys passed in are
 * parsed as request ids, and the requests are fetched and grouped by service type. Each request is
 * then matched to a CLEANUP executable registered for its type. For each matched executable the
 * helpers fetch its configuration and run the handler's pre-cleanup hook, and for JOB executables
 * they also create a library job. The public execute turns the resulting key-to-object map into
 * one Target per request in the requestIdList target list, flagging DP, JOB or default cleanup,
 * and commits the shared connection once at the end.
 */
package oracle.sysman.cfw.core.model.request.command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableHandler;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.executable.handler.ExecutableFactoryHandler;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobPrivilege;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

/**
 * The pre-cleanup handlers and library-job creation receive the same inherited connection that
 * execute commits after its loop.
 */
public class CfwInitializeCleanupCommand extends AbstractRequestCleanupDPCommand 
{
  protected int           requestId;
  protected String        svcConfigGuid;
  
  protected static Logger logger = Logger.getLogger(CfwInitializeCleanupCommand.class);

  /**
   * This command is invoked as a DP step and performs the following operations
   *    1. Fetch request details for each of the inputed RequestId
   *    2. Fetch the CLEANUP executables registered for the service types of the requests
   *    3. Fetch matching executable for each request, falling back to the first executable in the list
   *    4. If an executable is found then fetch its configuration, run the pre-cleanup handler
   *       (creating a LIBRARY job for JOB executables) and create a record in the Target List.
   *       If there is no executable registered for the service type then just add a record in the
   *       target list that will indicate default cleanup should be executed.             
   *    5. Finally commit the connection.
   */
  @Override
  @SuppressWarnings("unchecked")
  public Object execute(final Object[] args) throws ProcedureException
  {
    this.writeOutput("Started step execution: proc=" + this.executionContext.getCurrentProcedure().getName() + ", step=" + this.executionContext
        .getCurrentStep().getName());
    try
    {
       int noExecutable = 0;
       int withExecutable = 0;
       // Each record created below is appended to this list and tied back to its request through
       // the ITERATION_KEY property.
       TargetList targetList = executionContext.getExecutionData().getTargetList("requestIdList");
       // args[0] is expected to hold the request ids as strings; a null or empty list skips all
       // work, but the connection is still committed.
       List<String> iterationKeys = (List<String>) args[0];
       if (iterationKeys!=null && !iterationKeys.isEmpty())
       {
           // The helper returns only the requests it could resolve. Keys whose request was not
           // fetched, or whose executable setup failed, are missing from the map and are reported
           // as skipped below.
           Map<String, TargetListObject> map = execute((List<String>)args[0]);
           for (String key : iterationKeys)
           {
              if (map.get(key) != null)
              {
                 TargetListObject target           = map.get(key);
                 Target newTarget                  = targetList.createTarget();
                 newTarget.setType("requestId");
                 newTarget.setName(target.getDisplayName());
                 newTarget.setProperty("ITERATION_KEY", this.procedureManager.createScalarValue(key));
                 // All the flags, PRE_CLEANUP_DONE included, start as "false" so every record
                 // carries the full property set; the branches below switch on just the relevant
                 // flag.
                 newTarget.setProperty("EXECUTABLE_JOB", this.procedureManager.createScalarValue("false"));
                 newTarget.setProperty("EXECUTABLE_DP", this.procedureManager.createScalarValue("false"));
                 newTarget.setProperty("NO_EXECUTABLE", this.procedureManager.createScalarValue("false"));
                 newTarget.setProperty("PRE_CLEANUP_DONE", this.procedureManager.createScalarValue("false"));
                 // A null config marks default cleanup: the helper builds such entries with no
                 // config when the request's service type has no CLEANUP executable.
                 if ((target!=null) && (target.getCleanupExecutableConfig()!=null))
                 {
                     // DP executables carry a ProcedureConfiguration whose config data is passed
                     // on as DP_CONFIG_DATA. JOB executables carry the library Job created in
                     // fetchDPConfigObject, whose name and owner form a two-element JOB_VAR_LIST
                     // in that order.
                     if (ExecutableType.DP.equals(target.getExecutableType()))
                     {
                        newTarget.setProperty("EXECUTABLE_DP", this.procedureManager.createScalarValue("true"));
                        final ProcedureConfiguration procedureConfig = (ProcedureConfiguration)target.getCleanupExecutableConfig();
                        newTarget.setProperty("DP_CONFIG_DATA", procedureConfig.getConfigData());
                        writeOutput(" Submitted Cleanup Procedure for Request Id: " + key);
                     }
                     else
                     if (ExecutableType.JOB.equals(target.getExecutableType()))
                     {
                         final Job job = (Job)target.getCleanupExecutableConfig();
                         newTarget.setProperty("EXECUTABLE_JOB", this.procedureManager.createScalarValue("true"));
                         ListValue list = this.procedureManager.createListValue();
                         list.add(this.procedureManager.createScalarValue(job.getJobName()));
                         list.add(this.procedureManager.createScalarValue(job.getJobOwner()));
                         newTarget.setProperty("JOB_VAR_LIST", list);
                         writeOutput(" Submitted Cleanup Job for Request Id: " + key);
                     }
                     // Counted for any non-null config, including a type that is neither DP nor
                     // JOB, in which case only the base flags are set.
                     withExecutable++;
                 }
                 else
                 {
                     newTarget.setProperty("NO_EXECUTABLE", this.procedureManager.createScalarValue("true"));
                     writeOutput(" Submitted Default Cleanup for Request Id: " + key);
                     noExecutable++;
                 }
                 targetList.add(newTarget);
              }
              else
              {
                  writeOutput(" Cleanup Skipped for Request Id: " + key);
              }
           }
           // The total includes skipped keys, so skipped = total - withExecutable - noExecutable;
           // for example, 5 keys with 2 registered and 2 default means 1 was skipped.
           writeOutput(" Total Number of Request: "+iterationKeys.size());
           writeOutput(" Number of Request Submitted with Cleanup Action Registered: "+withExecutable);
           writeOutput(" Number of Request Submitted with Default Cleanup Implementation: "+noExecutable);
       }
       else
       {
           writeOutput(" Input list is empty.");
       }
       // Reached only when nothing above threw; an exception jumps to the catch and skips this
       // commit.
       connection.commit();
    } 
    catch (Exception e)
    {
       writeError("Exception occured while processing request  :"+e.getMessage());  
       // Any failure, including a non-numeric key, is written with its message and rethrown as a
       // ProcedureException carrying the localized REQPROC_DBCONN_ERROR text, which fails the
       // step.
       throw new ProcedureException(CfwCoreModelUtil.getLocalizedString("REQPROC_DBCONN_ERROR"));
    } 
    return "";
  }

  /**
   * Builds the key-to-TargetListObject map. Requests with a usable executable get an object with
   * config, requests that fall to default cleanup get one with a null config, and requests whose
   * setup fails are left out.
   */
  private Map<String, TargetListObject> execute(List<String> iterationKeys) throws PAFException, Exception
  {

      Map<String, TargetListObject> map = new HashMap<String, TargetListObject>();

      Map<String, List<RequestDetails>> svcTypeReqDetailsMap = null;
      Map<Integer, RequestDetails> requestIdToRequestDetailsMap = null;

      List<Integer> requestIds = new ArrayList<Integer>();
      RequestManagerFactory reqMgrFactory = RequestManagerFactory.getInstance();
      RequestManager reqMgr = reqMgrFactory.getRequestManager();
      
      for (String s : iterationKeys) {
          // Keys must be decimal integers; Integer.parseInt throws on anything else, which aborts
          // the whole batch.
          requestIds.add(Integer.parseInt(s));
      }
      // Requests the manager does not return never reach the map, so the caller reports their keys
      // as skipped.
      List<RequestDetails> reqDetails = reqMgr.fetchRequests(requestIds);

      if (reqDetails != null && !reqDetails.isEmpty())
      {
          svcTypeReqDetailsMap = new HashMap<String, List<RequestDetails>>();
          requestIdToRequestDetailsMap = new HashMap<Integer,RequestDetails>();
      }

      // Groups requests by service type so the executables for all types can be looked up with one
      // call below.
      for (RequestDetails reqDtl : reqDetails)
      {
          requestIdToRequestDetailsMap.put(reqDtl.getRequestId(), reqDtl);
          String serviceType = reqDtl.getServiceType();
          List<RequestDetails> reqDetailsList = svcTypeReqDetailsMap.get(serviceType);
          if (reqDetailsList == null)
          {
              reqDetailsList = new ArrayList<RequestDetails>();
              svcTypeReqDetailsMap.put(serviceType, reqDetailsList);
          }
          reqDetailsList.add(reqDtl);
      }

      ArrayList<RequestDetails> defaultCleanupRequests = new ArrayList<RequestDetails>();
      if (reqDetails != null && !reqDetails.isEmpty() && (svcTypeReqDetailsMap != null) && !svcTypeReqDetailsMap.isEmpty())
      {
          Set<String> serviceTypes = svcTypeReqDetailsMap.keySet();
          // One lookup for all service types; the result maps a type to its registered CLEANUP
          // executables.
          Map<String, List<Executable>> svcTypeToExecutablesMap = RequestUtil.fetchExecutables(serviceTypes, "CLEANUP");
          List<RequestDetails> requestDetailsList = null;
          List<Executable> executableList = null;

          if (svcTypeToExecutablesMap != null && !svcTypeToExecutablesMap.isEmpty())
          {
              for (String serviceType : serviceTypes)
              {
                  executableList = svcTypeToExecutablesMap.get(serviceType);
                  if (executableList != null && !executableList.isEmpty())
                  {
                      requestDetailsList = svcTypeReqDetailsMap.get(serviceType);
                      for (RequestDetails reqDtls : requestDetailsList)
                      {
                          ResourceProviderLookupCharacteristics rsrcCharacs = reqDtls.getRscCharacteristics();
                          List<Characteristic> svcCharacs = reqDtls.getSvcCharacteristics();
                          Executable matchingCleanupExecutable = null;
                          // Matching by service and resource characteristics is attempted only
                          // when a type has several executables; with exactly one, it is used
                          // directly.
                          if (executableList.size() > 1)
                          {
                              try
                              {
                                  matchingCleanupExecutable = CharacteristicUtil.fetchMatchingExecutable(executableList, svcCharacs, rsrcCharacs);
                              }
                              catch (CfwException e)
                              {
                                  // A CfwException from matching is not fatal: it is logged and
                                  // the request falls back to the first executable.
                                  logger.warning("Multiple matching executable found, this should be resolved, proceeding with first executable in list.");
                              }
                          }
                          // Also covers matching that returns no executable, so every request of
                          // this type is given one.
                          if (matchingCleanupExecutable == null) 
                          {
                              matchingCleanupExecutable = executableList.get(0);
                          }
                          TargetListObject object = fetchDPConfigObject(reqDtls, matchingCleanupExecutable);
                          // A null object means setup failed in fetchDPConfigObject; the request
                          // is then left out rather than given default cleanup.
                          if (object != null)
                          {
                              map.put(String.valueOf(reqDtls.getRequestId()), object);
                          }
                      }
                  }
                  else 
                  {
                      // Requests of a type with no CLEANUP executables fall to default cleanup.
                      defaultCleanupRequests.addAll(svcTypeReqDetailsMap.get(serviceType));
                  }
              }
          }
          else
          {
              // When the lookup returns nothing for any type, every fetched request gets default
              // cleanup.
              defaultCleanupRequests.addAll(reqDetails);
          }
      }
      for (RequestDetails reqDtls :defaultCleanupRequests)
      {
          // Null config and executable mark default cleanup for the caller. Example: keys 101 and
          // 102 of a type with two executables go through matching, while 103 of a type with none
          // lands here.
          TargetListObject target = new TargetListObject(reqDtls.getName(), null, null);
          map.put(String.valueOf(reqDtls.getRequestId()), target);
      }
      return map;
  }
  
  
  /**
   * Prepares one request's cleanup executable and returns its TargetListObject, or null if any
   * step throws; errors are logged and written to step output instead of propagating.
   */
  private TargetListObject fetchDPConfigObject(RequestDetails reqDets, Executable executable)
  {
      TargetListObject target = null;
          Object procConfig = null;
          int reqId = reqDets.getRequestId();
          try
          {

              HandlerType type = new HandlerType(CfwEntityType.EXECUTABLE, executable.getServiceType().getInternalName());
              // The handler is chosen by the executable's service type internal name. A missing
              // handler or one of the wrong kind surfaces as a generic exception reported under
              // "Getting Handler".
              ExecutableFactoryHandler handlerFactory = ((ExecutableFactoryHandler)HandlerManager.getHandler(type));

              ExecutableHandler handler = handlerFactory.getExecutableHandler(executable);
              ExecutableProcessor processor = ExecutableProcessorFactory.getProcessor(executable);
              procConfig = processor.getConfigLibDataFromExecutable();

              // Pre-cleanup runs before any library job is created, so if it throws, no job is
              // created and the request is dropped from the map.
              handler.handlePreCleanUp(connection, reqDets, procConfig);

              if (ExecutableType.JOB.equals(executable.getExecutableType()))
              {
                  JobManager jobMgr = JobManager.instance();
                  List<ValueHolder> addParams = new ArrayList<ValueHolder>();
                  ValueDescriptor vd = null;
                  ValueHolder vh = null;

                  // The job gets two extra parameters, requestId and submissionGuid; the guid is
                  // looked up through the connection for this request.
                  vd = new ValueDescriptor("requestId", "RequestId", true,false, reqId);
                  vh = new ValueHolder(vd, reqId);
                  addParams.add(vh);

                  String subGuid = RequestUtil.getSubmissionGuid(connection, reqId);
                  vd = new ValueDescriptor("submissionGuid", "SubmissionGuid", true,false, subGuid);
                  vh = new ValueHolder(vd, subGuid);
                  addParams.add(vh);
                  
                  // The job is renamed before its config is updated and stored, so the library job
                  // is created under the name getLibraryName gives for this request and
                  // executable.
                  String jobName = getLibraryName(reqDets.getRequestId(), executable.getExecutableName());

                  ((Job)procConfig).setName(jobName);
                  processor.updateLibConfig(procConfig, addParams, null, null, false);

                  ((Job)procConfig).grantAccess("CLOUD_ENGINE_USER", JobPrivilege.FULL_JOB);

                  // Creation goes through the shared connection and is made permanent by the
                  // commit at the end of execute.
                  jobMgr.createLibraryJob(connection, (Job)procConfig);
              }
              target = new TargetListObject(reqDets.getName(), procConfig, executable);
          } 
          catch (Exception e)
          {
              // The exception type only selects the log and step-output wording; every case
              // returns null.
              if (e instanceof PAFException)
              {
                  logger.warning("Problem in Fetching procedure configuration for " + reqDets.getName(), e);
                  writeError(" Problem in Fetching procedure configuration for " + reqDets.getName() + ", due to " + e.getMessage());
              }
              else
              if (e instanceof CfwException)
              {
                  logger.warning("Problem in Setting required configuration params for " + reqDets.getName(), e);
                  writeError(" Problem in Setting required configuration params for  " + reqDets.getName() + ", due to " + e.getMessage());
              }
              else
              {
                  logger.warning("Problem in Getting Handler for " + reqDets.getName(), e);
                  writeError(" Problem in Getting Handler for " + reqDets.getName() + ", due to " + e.getMessage());
              }
          }
      return target;
  }
}
