package oracle.sysman.emSDK.agent.client;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import oracle.sysman.core.agent.client.BlackoutClient;
import oracle.sysman.core.agent.client.CollectionClient;
import oracle.sysman.core.agent.client.TargetClient;
import oracle.sysman.emInternalSDK.agent.client.ControlClient;
import oracle.sysman.emInternalSDK.agent.client.InfrastructureClient;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.comm.TMClientTerminus;
import oracle.sysman.emSDK.agent.comm.TMCommException;

/**
 * The TMClient interface defines all the methods for interfacing with
 * Target-Management (TM) for metric and control.
 * Depending on which type of client is instantiated (eg: listener or core client),
 * some, all or none of the methods in this interface will be implemented.
 */
public interface TMClient extends ControlClient, InfrastructureClient, TMTargetLocator, TargetClient, CollectionClient, BlackoutClient
{
  /**
   * <p>
   * This privilege refers to the ability to perform an operation on the target.
   * It provides the maximum responsiveness to operation requests by being checked
   * on the local agent.
   * </p>
   */
  public static final String PRIVILEGE_PERFORM_OPERATION = "PERFORM_OPERATION";

  /**
   * Determine whether the agent is at least a specific version.
   * @param version The TMVersion to compare.
   * @return true if the agent is at least the same version, false if lower.
   */
  @Deprecated
  public boolean isAgentAtLeastVersion(TMVersion version);
  
  /**
   * Pings the agent of the TM instance to see if it is reachable
   * @param agentURL URL of the agent to ping
   * @return round trip time for ping in ms. A negative indicates and error
   * @throws TMExchangeException
   * @throws TMCommException
   */
  public long pingPeer(String agentURL) throws TMExchangeException, TMCommException;

  /**
   * Perform acquisition (retrieve metrics from the targets) of an arbitrary metric.
   * The collection result is retrieved but ensure that the result is loaded up.
   * @param metricId TMMetricID for the metric to collect.
   * @return returns TMCollectionResult of the collected metric.
   * @throws TMExchangeException if a TargetManagement XML error occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMCollectionResult getMetricCollectionResult(MetricID metricId) throws TMExchangeException, TMCommException;

  /**
   * Perform acquisition (retrieve metrics from the targets) of an arbitrary metric.
   * The collection result are retrieved and loaded up.
   * @param metricId TMMetricID for the metric to collect.
   * @param input TMMetricInput (JXPath elements) for the metric collection.
   * @return returns TMCollectionResult of the collected metric.
   * @throws TMExchangeException if a TargetManagement XML error occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMCollectionResult getMetricCollectionResult(MetricID metricId, TMMetricInput input) throws TMExchangeException, TMCommException;

  /**
   * Perform acquisition (retrieve metrics from the targets) of an arbitrary metric.
   * The collection result can potentially not be loaded up.
   * @param metricId TMMetricID for the metric to collect.
   * @param postUpload postupload (ensure result is loaded up).
   * @return returns TMCollectionResult of the collected metric.
   * @throws TMExchangeException if a TargetManagement XML error occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMCollectionResult getMetricCollectionResult(MetricID metricId, boolean postUpload) throws TMExchangeException, TMCommException;

  /**
   * Perform acquisition (retrieve metrics from the targets) of an arbitrary metric.
   * The collection result can potentially not be loaded up.
   * @param metricId TMMetricID for the metric to collect.
   * @param input TMMetricInput (JXPath elements) for the metric collection.
   * @param postUpload whether to post upload (ensure result is loaded up)
   * @return returns TMCollectionResult of the collected metric.
   * @throws TMExchangeException if a TargetManagement XML error occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMCollectionResult getMetricCollectionResult(MetricID metricId, TMMetricInput input, boolean postUpload) throws TMExchangeException, TMCommException;

  /**
   * Asynchronous version of getMetricCollectionResult().
   * @param metricId TMMetricID for the metric to collect.
   * @param input TMMetricInput to pass into the metric.
   * @param postUpload whether to post upload (ensure result is loaded up)
   * @return Future of TMCollectionResult
   * @throws TMExchangeException
   * @throws TMCommException
   */
  public Future<TMCollectionResult> asyncGetMetricCollectionResult(MetricID metricId, TMMetricInput input, boolean postUpload) 
    throws TMExchangeException, TMCommException;
  
  /**
   * Perform collection of a list of arbitrary metrics on multiple targets.
   * Each metric is unique only on a per target basis so the target instance should be in the MetricID.
   * The collection result can potentially not be loaded up.
   * @param metricIds List of TMMetricIDs to collect.
   * @param postUpload whether to post upload (ensure result is loaded up)
   * @return returns TMCollectionResultEx of all the collected metrics
   * @throws TMExchangeException if a TargetManagement XML error occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMCollectionResultList getMetricCollectionResults(List<MetricID> metricIds, boolean postUpload) 
    throws TMExchangeException, TMCommException;

  /**
   * Perform collection of a list of arbitrary metrics on multiple targets.
   * Each metric is unique only on a per target basis so the target instance should be in the MetricID.
   * The collection result can potentially not be loaded up.
   * @param metricIds List of TMMetricIDs to collect.
   * @param input The parameter input for each metric individually
   * @return returns TMCollectionResultEx of all the collected metrics
   * @throws TMExchangeException if a TargetManagement XML error occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMCollectionResultList getMetricCollectionResults(List<MetricID> metricIds, List<TMMetricInput> input)
    throws TMExchangeException, TMCommException;
  
  /**
   * Perform collection of a list of arbitrary metrics on multiple targets.
   * Each metric is unique only on a per target basis so the target instance should be in the MetricID.
   * The collection result can potentially not be loaded up.
   * @param metricIds List of TMMetricIDs to collect.
   * @param input The parameter input for each metric individually
   * @param postUpload whether to post upload (ensure result is loaded up)
   * @return returns TMCollectionResultEx of all the collected metrics
   * @throws TMExchangeException if a TargetManagement XML error occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMCollectionResultList getMetricCollectionResults(List<MetricID> metricIds, List<TMMetricInput> input, boolean postUpload)
    throws TMExchangeException, TMCommException;

  /**
   * Asynchronous version of getMetricCollectionResults().
   * @param metricIds List of MetricIDs to collect.
   * @param input List of separate inputs for each metricId
   * @param postUpload - whether to post upload (ensure result is loaded up)
   * @return Future of TMCollectionResultList
   * @throws TMExchangeException
   * @throws TMCommException
   */
  public Future<TMCollectionResultList> asyncGetMetricCollectionResults(List<MetricID> metricIds, List<TMMetricInput> input, boolean postUpload)
    throws TMExchangeException, TMCommException;
  
  /**
   * Retrieve the metric history for the last day.
   * @param metricId TMMetricID for the metric to collect.
   * @return TMCollectionResultEx which contains the history
   * @throws TMExchangeException if a TargetManagement XML error occurred.
   * @throws TMCommException if a byte channel error occurred.
   * @see getMetricHistory in TMMetadataManageable interface.
   */
  public TMCollectionResultList getMetricHistory(MetricID metricId) throws TMExchangeException, TMCommException;

  /**
   * Retrieve metric history since a certain date.
   * @param metricId TMMetricID for the metric to collect.
   * @param since Retrieve metric history that was collected after this date.
   * @return TMCollectionResultEx which contains the history
   * @throws TMExchangeException if a TargetManagement XML error occurred.
   * @throws TMCommException if a byte channel error occurred.
   * @see getMetricHistory in TMMetadataManageable interface.
   */
  public TMCollectionResultList getMetricHistory(MetricID metricId, Calendar since) throws TMExchangeException, TMCommException;

  /**
   * @deprecated use getMetricHistory(metricId, Calendar)
   */
  @Deprecated
  public TMCollectionResultList getMetricHistory(MetricID metricId, Date since) throws TMExchangeException, TMCommException;

  /**
   * Retrieve the last 'n' collections from the metric history of the daality. <br>
   * Note:  It is preferable to call this method with an explicit count (rather than zero).  It will
   * allow client code to consciously size the collection that will be returned, rather than
   * rely upon the assumed behavior should zero be specified, which is documented in
   * getMetricHistory, below..
   * @param metricId TMMetricID for the metric to collect.
   * @param count last 'n' collections
   * @return TMCollectionResultEx which contains the history
   * @throws TMExchangeException if a TargetManagement XML error occurred.
   * @throws TMCommException if a byte channel error occurred.
   * @see getMetricHistory in TMMetadataManageable interface.
   */
  public TMCollectionResultList getMetricHistory(MetricID metricId, int count) throws TMExchangeException, TMCommException;

  /**
   * Retrieve metric history since a certain date limited by count.<br>
   * Note:  It is preferable to call this method with an explicit count (rather than zero).  It will
   * allow client code to consciously size the collection that will be returned, rather than
   * rely upon the assumed behavior should zero be specified, which is documented in
   * getMetricHistory, below..
   * @param metricId TMMetricID for the metric to collect.
   * @param since Retrieve metric history that was collected after this date.
   * @param count last 'n' collections
   * @return TMCollectionResultEx which contains the history
   * @throws TMExchangeException if a TargetManagement XML error occurred.
   * @throws TMCommException if a byte channel error occurred.
   * @see getMetricHistory in TMMetadataManageable interface.
   */
  public TMCollectionResultList getMetricHistory(MetricID metricId, Calendar since, int count) throws TMExchangeException, TMCommException;

  /**
   * @deprecated use getMetricHistory(metricId, Calendar, int)
   */
  @Deprecated
  public TMCollectionResultList getMetricHistory(MetricID metricId, Date since, int count) throws TMExchangeException, TMCommException;

  /**
   * Perform acquisition (retrieve metrics from the targets) of an arbitrary metric.
   * The collection result are retrieved and loaded up, returned as a data stream rather than
   * an in-memory copy.
   * @param metricId TMMetricID for the metric to collect.
   * @param input TMMetricInput (JXPath elements) for the metric collection.
   * @param output TMMetricOutput struct for debug logging output
   * @return returns TMCollectionResultStream of the collected metric.
   * @throws TMExchangeException if a TargetManagement XML error occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMCollectionResultStream getMetricCollectionResultStream(MetricID metricId, TMMetricInput input, TMMetricOutput output) throws TMExchangeException, TMCommException;

  /**
   * Perform acquisition (retrieve metrics from the targets) of an arbitrary metric.
   * The collection result are retrieved and loaded up, has an ID matching the internal naming strategy.
   * Allows the acquisition of internal metrics not visible to plugins and bypasses the management longevity's plugin/target version matching.
   * @param metricNameInIncMetadata String metric name as in internal metadata.
   * @param input TMMetricInput (JXPath elements) for the metric collection.
   * @return returns TMCollectionResult of the collected metric.
   * @throws TMExchangeException if a TargetManagement XML error occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMCollectionResult getInternalMetricCollectionResult(String metricNameInIncMetadata, TMMetricInput input) throws TMExchangeException, TMCommException;
  
  /**
   * Perform acquisition (retrieve metrics from the targets) of an arbitrary metric.
   * The latest collection result is retrieved and not loaded up.
   * 
   * @param metricId TMMetricID for the metric to collect.
   * @param input TMMetricInput (JXPath elements) for the metric collection.
   * @return returns TMCollectionResult of the collected metric.
   * @throws TMExchangeException if a TargetManagement XML error occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMCollectionResult collectMetric(MetricID metricId, TMMetricInput input) throws TMExchangeException, TMCommException;

  /**
   * The Asynchronous version of collectMetric().
   *
   * @return Future of TMCollectionResult
   * @param metricId The collection/metric identifier.
   * @param input The input required to obtain the metric
   * @throws TMExchangeException
   * @throws TMCommException
   */
  public Future<TMCollectionResult> asyncCollectMetric(MetricID metricId, TMMetricInput input) throws TMExchangeException, TMCommException;
 
  /**
   * Perform collection of a list of arbitrary metrics on multiple targets.
   * Each metric is unique only on a per target basis so the target instance should be in the MetricID.
   * @param metricIds List of TMMetricIDs to collect.
   * @param input The list of inputs to obtain the metrics
   * @return returns TMCollectionResultEx of all the collected metrics
   * @throws TMExchangeException if a TargetManagement XML error occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMCollectionResultList collectMetrics(List<MetricID> metricIds, List<TMMetricInput> input) throws TMExchangeException, TMCommException;
  
  /**
   * The asynchronous behavior of collectMetrics()
   *
   * @return Future TMCollectionReultList of the futures of each metric
   * @param metricIds The list of metrics to obtain
   * @param input The list of inputs to the metrics
   * @throws TMExchangeException
   * @throws TMCommException
   */
  public Future<TMCollectionResultList> asyncCollectMetrics(List<MetricID> metricIds, List<TMMetricInput> input)
    throws TMExchangeException, TMCommException;

  /**
   * Runs a list of multiple collections.  The TMCollectionStatus objects correspond to the inputs
   * in the input list.
   * @param collectionIDs List of Collection IDs
   * @param inputs List of inputs that correspond to the collection IDs; can be null
   * @return Collection of TMCollectionStatus
   * @throws TMExchangeException
   * @throws TMCommException
   */
  public Collection<TMCollectionStatus> runCollections(List<CollectionID> collectionIDs, List<TMMetricInput> inputs) 
    throws TMExchangeException, TMCommException;

  /**
   * Runs a list of multiple collections.  The TMAsyncCollectionStatus objects correspond to the inputs
   * in the input list and can be used to determine the upload specification.
   * @param collectionIDs List of Collection IDs
   * @param inputs List of inputs that correspond to the collection IDs; can be null
   * @return Collection of TMAsyncCollectionStatus
   * @throws TMExchangeException
   * @throws TMCommException
   */
  public Collection<TMAsyncCollectionStatus> runCollectionsNoPostLoad(List<CollectionID> collectionIDs, List<TMMetricInput> inputs) 
    throws TMExchangeException, TMCommException;

  /**
   * Runs a list of multiple collections with a prefix for the staging table.  
   * The TMCollectionStatus objects correspond to the inputs
   * in the input list and can be used to determine the upload specification.
   * @param collectionIDs List of Collection IDs
   * @param tablePrefixes List of prefixes for the OUT_ARGS_xxx Staging tables.
   * @param inputs List of inputs that correspond to the collection IDs; can be null
   * @return Collection of TMCollectionStatus
   * @throws TMExchangeException
   * @throws TMCommException
   */
  public Collection<TMCollectionStatus> runCollectionsNoPostLoad(List<CollectionID> collectionIDs, 
                                                                 List<TMMetricInput> inputs,
                                                                 List<String> tablePrefixes) 
    throws TMExchangeException, TMCommException;
  
  /**
   * Performs the action (eg. run-now, set-enabled, etc.) of metadata.
   * @param action The action to perform.
   * @param target The target of the action (currently only collectable/blackoutable
   * @param output The captured output send from the agent.
   * @return Information on the action performed.
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMOperationStatus runAdminAction(TMAdminAction action, TMMetadataConfigurable target, TMOperationOutput output) throws TMExchangeException, TMCommException;
  
  /**
   * Performs the action an operation policy.
   * @param operation The Operation to perform.
   * @param authScheme Authorization required to perform the action.
   * @param input The InputArgument sent to the agent.
   * @return Information on the action performed.
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMOperationStatus performOperation(TMOperation operation, TMAuthScheme authScheme, TMOperationInput input) throws TMExchangeException, TMCommException;

  /**
   * Performs the action an operation policy with an associated environment.
   * @param operation The Operation to perform.
   * @param authScheme Authorization required to perform the action.
   * @param environment The environment in which the operation is to be performed
   * @param input The InputArgument sent to the agent.
   * @return Information on the action performed.
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMOperationStatus performOperation(TMOperation operation, TMAuthScheme authScheme, TMEnvironment environment, TMOperationInput input) throws TMExchangeException, TMCommException;

  /**
   * Performs the action an operation policy and stores the output in the provided TMOperationOutput object.
   * This method will block until the operation completes on the target.
   * @param operation The Operation to perform.
   * @param authScheme Authorization required to perform the action.
   * @param input The InputArgument sent to the agent.
   * @param output The capturedStream send from the agent.
   * @return Information on the action performed.
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMOperationStatus performOperation(TMOperation operation, TMAuthScheme authScheme, TMOperationInput input, TMOperationOutput output) throws TMExchangeException, TMCommException;

  /**
   * Performs the action an operation policy and stores the output in the provided TMOperationOutput object and with an associated environment.
   * This method will block until the operation completes on the target.
   * @param operation The Operation to perform.
   * @param authScheme Authorization required to perform the action.
   * @param environment The environment in which the operation is to be performed
   * @param input The InputArgument sent to the agent.
   * @param output The capturedStream send from the agent.
   * @return Information on the action performed.
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMOperationStatus performOperation(TMOperation operation, TMAuthScheme authScheme, TMEnvironment environment, TMOperationInput input, TMOperationOutput output) throws TMExchangeException, TMCommException;

  /**
   * Set the client connection to perform operations as the agent user instead of root. This call requires that the agent
   * user have the privilege "ROOT_USER_SUPPORTED". Subsequent calls to perform operations on this object will result in the agent
   * to authorize and perform them as the agent user.
   * This functionality is the same as ROOT_DAEMON set to FALSE. 
   * If the agent user does not have the required privilege, this method will throw an exception.
   * @throws TMCommException If a communication error occurs.
   * @throws TMExchangeException If the agent user lacks the privilege.
   */
  public void supportSshOpsWithoutRoot () throws TMCommException, TMExchangeException;
  
  /**
   * Dispatches an operation policy in an asynchronous way and directs any output related information to a callback object.
   * This method will return immediately to a caller after the operation has been cleared through Operation Policies.
   * Then the output related information can be retrieved through the callback.
   * @param operation The Operation to perform.
   * @param authScheme Authorization required to perform the action.
   * @param input The input interface used to obtain the InputString sent to the agent.
   * @param callback callback object to receive output data.
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public void dispatchOperation(TMOperation operation, TMAuthScheme authScheme, TMInputString input, TMAsynchronousOutput callback) throws TMExchangeException, TMCommException;

  /**
   * Dispatches an operation policy with an associated environment in an asynchronous way and directs any output related information to a callback object.
   * This method will return immediately to a caller after the operation has been cleared through Operation Policies.
   * Then the output related information can be retrieved through the callback.
   * @param operation The Operation to perform.
   * @param authScheme Authorization required to perform the action.
   * @param environment The environment in which the operation is to be performed
   * @param input The input interface used to obtain the InputString sent to the agent.
   * @param callback callback object to receive output data.
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public void dispatchOperation(TMOperation operation, TMAuthScheme authScheme, TMEnvironment environment, TMInputString input, TMAsynchronousOutput callback) throws TMExchangeException, TMCommException;

  /**
   * Performs a SQL operation and stores the output in the provided TMOperationOutput object.  
   * This method will block until the operation completes on the target. 
   * The agent must have the SQL_OPERATION feature.
   * @param sqlOperation The SQLOperation to perform.
   * @param authScheme Authorization required to perform the action.
   * @param output The output stream to receive the data.
   * @return Information on the action performed.
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMOperationStatus performSqlOperation(TMSQLOperation sqlOperation, TMAuthScheme authScheme, TMOperationOutput output) 
    throws TMExchangeException, TMCommException;
  
  /**
   * Performs a OCI REST operation and stores the output in the provided TMOperationOutput object.  
   * This method will block until the operation completes on the target. 
   * The agent must have the OCI_REST_OPERATION feature.
   * @param restOperation The OCI REST Operation to perform.
   * @param authScheme Authorization required to perform the action.
   * @param output The output stream to receive the data.
   * @return Information on the action performed.
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMOperationStatus performOCIRestOperation(TMOCIRestOperation restOperation, TMAuthScheme authScheme, TMOperationOutput output) 
    throws TMExchangeException, TMCommException;
  
  
  /**
   * Gets the current asynchronous task handle started by this client.  This is only applicable
   * for asynchronous request (eg. dispatchOperation()). If the current thread was not used to
   * start an asynchronous task, this method will throw an exception.
   * Call abortOperation to attempt to interrupt the task.
   * @return Handle for the current task
   */
  public TMTaskHandle getCurrentRequestTask();

  /**
   * Cancels the operation using the handle returned from getCurrentRequestTask()
   * @param handle Current task from getCurrentRequestTask().
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   * @throws IllegalAccessException if this function is called by someother user not originally associated with this task
   * @return Whether the method was successful or not.
   */
  public boolean abortOperation(TMTaskHandle handle) throws TMExchangeException, TMCommException, IllegalAccessException;

  /**
   * Cancels the operation using the handle returned from getCurrentRequestTask() with AuthScheme information if required
   * @param handle Current task from getCurrentRequestTask().
   * @param authScheme required for incarnation/impersonation
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   * @throws IllegalAccessException if this function is called by someother user not originally associated with this task
   * @return Whether the method was successful or not.
   */
  public boolean abortOperation(TMTaskHandle handle, TMAuthScheme authScheme) throws TMExchangeException, TMCommException, IllegalAccessException;
  
  /**
   * Cancels the operation using the handle returned from getCurrentRequestTask().  This method is valid on 
   * a peer client. It takes the thandle, submittedAs, authScheme, and peerAuthScheme args to abortOperation.
   * @param handle TMTaskHandle to track the status of the asynchronous task
   * @param submittedAs str admin or user that submitted as.  Can be null
   * @param authScheme AuthScheme pair to use for incarnation.  Can be null.
   * @param peerAuthScheme AuthScheme pair to use for incarnation.  Can be null.
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   * @throws IllegalAccessException if this function is called by someother user not originally associated with this task
   * @return Whether the abort was performed or not.
   */
  
  public boolean abortOperation(TMTaskHandle handle, String submittedAs, 
      TMAuthScheme authScheme, 
      TMAuthScheme peerAuthScheme) throws TMExchangeException, TMCommException, IllegalAccessException;
  
  /**
   * This method is valid for pools TM object only.  It will allow a way to pipe to operations 
   * defined in its own target (the first parameters) to another target via a peer connection (the last set of parameters)
   * Generic objects are used to obtain the respective arguments.  Invalid objects/types/combinations
   * will result in an exception.
   * @param peer the peer target to pipe to
   * @param operationA defines the operation to run locally
   * @param authSchemeA Authscheme required to perfrom the operation
   * @param environmentA Environment object required to perform the operation
   * @param inputA Inputstring required to set arguments to the operation
   * @param operationB defines the operation to run on the peer
   * @param authSchemeB Authscheme required to perfrom the operation
   * @param environmentB Environment object required to perform the operation
   * @param output TMOperationOutput, sets where the operation is piped to
   * @return The asynchronous TMOperationStatus 
   * @throws TMExchangeException on XML parsing
   * @throws TMCommException on communication error
   */
  public TMOperationStatus pipeOperations(
      TMTargetLocator peer,
      TMOperation operationA,
      TMAuthScheme authSchemeA,
      TMEnvironment environmentA,
      TMOperationInput inputA,
      TMOperation operationB,
      TMAuthScheme authSchemeB,
      TMEnvironment environmentB,
      TMOperationOutput output)
      throws TMExchangeException, TMCommException;

  /**
   * This method is valid for pools TM object only.  It will allow a way to pipe to operations 
   * defined in its own target (the first parameters) to another target via a peer connection (the last set of parameters)
   * Generic objects are used to obtain the respective arguments.  Invalid objects/types/combinations
   * will result in an exception.
   * @param agentURL agent URL of the peer
   * @param operationA defines the operation to run locally
   * @param authSchemeA Authscheme required to perfrom the operation
   * @param environmentA Environment object required to perform the operation
   * @param inputA Inputstring required to set arguments to the operation
   * @param operationB defines the operation to run on the peer
   * @param authSchemeB Authscheme required to perfrom the operation
   * @param environmentB Environment object required to perform the operation
   * @param output TMOperationOutput, sets where the operation is piped to
   * @return The asynchronous TMOperationStatus 
   * @throws TMExchangeException on XML parsing
   * @throws TMCommException on communication error
   * @deprecated
   */
  @Deprecated
  public TMOperationStatus pipeOperations(
      String agentURL,
      TMOperation operationA,
      TMAuthScheme authSchemeA,
      TMEnvironment environmentA,
      TMOperationInput inputA,
      TMOperation operationB,
      TMAuthScheme authSchemeB,
      TMEnvironment environmentB,
      TMOperationOutput output)
      throws TMExchangeException, TMCommException;

  /**
   * Copies a file from a server side local file through the channel and download the file at the provided location.
   * Path may be either absolute or relative to agent install base directory.
   *
   * @param path location and name of a source file
   * @param authScheme Authorization required to authorize for the action.
   * @param output The output stream to provided to store the file streamed back.
   * @return Information on the action performed.
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMOperationStatus getFile(String path, TMAuthScheme authScheme, TMOperationOutput output) throws TMExchangeException, TMCommException;
  
  /**
   * Copies a file from an originator side local file through the channel and store the file locally at the provided path.
   * Path may be either absolute or relative to agent install base directory.
   *
   * @param source location and name of a source file
   * @param destination location and name of a destination file
   * @param authScheme Authorization required to authorize for the action.
   * @return Information on the action performed.
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMOperationStatus putFile(String source, String destination, TMAuthScheme authScheme) throws TMExchangeException, TMCommException;
   
  /**
   * Copies a file from InputStream of an originator side through the channel and store the file locally at the provided path.
   * Path may be either absolute or relative to agent install base directory.
   *
   * @param input The input stream to get real physical origin file addressed by source
   * @param destination location and name of a destination file
   * @param authScheme Authorization required to authorize for the action.
   * @return Information on the action performed.
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMOperationStatus putFile(TMOperationInput input, String destination, TMAuthScheme authScheme) throws TMExchangeException, TMCommException;

  /**
   * Copies a file from InputStream of an originator side through the channel and store the file locally at the provided path.
   * Path is absolute only.  The number of bytes reported to be transferred must match output.getNumBytes(), otherwise 
   * the transfer is determined to be corrupted. Disk space of the file system is checked against output.getDiskSpace() <br/>
   * If the destination file exists, its last modification time is checked against output.getLastModTime().  It's 
   * the caller's responsibility to determine whether the transfer has to be performed or not.  During its attempt 
   * to perform the transfer though, no further check is applied.  Also, if the destination file's parent directories 
   * do not exist they are created.
   * 
   * <br/>The operation output can provide additional features: <br/>
   *  If getExpectedResult is one of
   *       * EXPECTED_SIZE_MATCH_EXACT: expected size should matech result exactly
   *       * EXPECTED_SIZE_MATCH_MAX: expected size should not be exceeded
   *       * EXPECTED_SIZE_MATCH_MIN: actual file should be greater or equal to expected size
   * provided. If actual file size and expected file size mismatch as dictated by the value of getExpectedResult
   * then EXPECTED_SIZE_MISMATCH error will be returned as stat status. <br/>
   * For the backward compatibility, if getExpectedResult is -1, then matching of sizes is done with EXPECTED_SIZE_MATCH_EXACT.
   * 
   * <br/>backwards compatibility The number of bytes read from input may be different from the number of bytes transferred.
   * If that is the case, the latter attribute of stat object should be populated only. In case of comparing stat object 
   * with the TMOperationOutputSpecification one has to be made on the latter entity of the stat object only. In any other case, 
   * these two attributes are equal.
   * 
   * @param input The input stream to get real physical origin file addressed by source
   * @param destination location and name of a destination file
   * @param authScheme Authorization required to authorize for the action - TMAuthScheme
   * @param output Output specification for the file - TMOperationOutputSpecification
   * @return Information on the action performed - TMOperationStatus 
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMOperationStatus putFile(TMOperationInput input, String destination, TMAuthScheme authScheme, TMOperationOutput output) throws TMExchangeException, TMCommException;
  
  /** signature without TMOperationOutput */
  public TMOperationStatus putFile(TMOperationInput input, TMFileAttributes outputAttrib, TMAuthScheme authScheme) throws TMExchangeException, TMCommException;
  /** signature with TMOperationOutput */
  public TMOperationStatus putFile(TMOperationInput input, TMFileAttributes outputAttrib, TMAuthScheme authScheme, TMOperationOutput output) throws TMExchangeException, TMCommException;

  /**
   * Copies a file from InputStream of an originator side through the channel and store the file locally at the provided path.
   * Path is absolute only. The number of bytes reported to be transferred must match output.getNumBytes(), otherwise the transfer is 
   * determined to be corrupted.  Disk space of the file system is checked against output.getDiskSpace()
   * 
   * @param pfd PutFileDescriptor
   * @return TMOperationStatus summary which includes result code and the status string.
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMOperationStatus putFile(PutFileDescriptor pfd) throws TMExchangeException, TMCommException;
  
  /**
   * Copies a set of files (that are represented as individual objects handled by the executor) from another agent through agent A 
   * and store the file locally at the provided paths on the agent B.
   * Path is absolute only. The number of bytes reported to be read from the remote file must match output.getNumBytes(), 
   * otherwise the transfer is determined to be corrupted.  Disk space of the file system at the agent B is checked 
   * against output.getDiskSpace().  If the destination file exists, its last modification time is checked 
   * against output.getLastModTime().  It's the caller's responsibility to determine whether the transfer 
   * has to be performed or not.  During its attempt to perform the transfer though, no further check is applied.
   * @param pfds a list of objects describing a file that has to be transferred
   * @param executor An executor to use to submitting putFile tasks
   * @return a list of future responsible for the results returned
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public List<Future<TMOperationStatus>> putFile(List<PutFileDescriptor> pfds, ExecutorService executor) throws TMExchangeException, TMCommException;
  
  /**
   * Copies a file from a source agent side local file through agent to a destination agent and store the file locally 
   * at the provided path.  This API is only applicable for peer managment targets.
   * Path is absolute only. The number of bytes reported to be transferred must match output.getNumBytes(), otherwise 
   * the transfer is determined to be corrupted.  Disk space of the file system at the destination agent is checked 
   * against output.getDiskSpace().
   * @param sourceFile: the file at the source agent to be transferred
   * @param destinationFile: the file at the destination agent the sourceFile will be transferred to
   * @param authScheme: the authscheme necessary for the transfer
   * @return Information on the action performed.
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMOperationStatus copyFile (String sourceFile, String destinationFile, TMAuthScheme authScheme) throws TMExchangeException, TMCommException;

  /**
   * Copies a file from a source agent side local file through agent to a destination agent and store the file locally 
   * at the provided path.  This API is only applicable for peer managment targets.
   * Path is absolute only. The number of bytes reported to be transferred must match output.getNumBytes(), otherwise 
   * the transfer is determined to be corrupted.  Disk space of the file system at the destination agent is checked 
   * against output.getDiskSpace().  If the destination file exists, its last modification time is checked against output.getLastModTime().  
   * It's the caller's responsibility to determine whether the transfer has to be performed or not.  During its attempt 
   * to perform the transfer though, no further check is applied.  If the destination file's parent directories do not 
   * exist they are created.
   * @param peer: the peer target instance 
   * @param sourceFile: the file at the source agent to be transferred
   * @param sourceAuthScheme: the authscheme necessary at the source agent
   * @param destinationFile: the file at the destination agent the sourceFile will be transferred to
   * @param destinationAuthScheme: the auth scheme used at the resulting files
   * @param output - The output specification required for the operation TMAsynchronousOutput 
   * @return Information on the action performed. 
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMOperationStatus copyFileFromPeer(
    TMTargetLocator peer,
    String sourceFile,
    TMAuthScheme sourceAuthScheme,
    String destinationFile,
    TMAuthScheme destinationAuthScheme,
    TMAsynchronousOutput output) throws TMExchangeException, TMCommException;

  /**
   * Copies a file from a source agent side local file through agent to a destination agent and store the file locally 
   * at the provided path.  This API is only applicable for peer managment targets.
   * Path is absolute only. The number of bytes reported to be transferred must match output.getNumBytes(), otherwise 
   * the transfer is determined to be corrupted.  Disk space of the file system at the destination agent is checked 
   * against output.getDiskSpace().  If the destination file exists, its last modification time is checked against output.getLastModTime().  
   * It's the caller's responsibility to determine whether the transfer has to be performed or not.  During its attempt 
   * to perform the transfer though, no further check is applied.  If the destination file's parent directories do not 
   * exist they are created.
   * @param agentURL: agent URL of the peer 
   * @param sourceFile: the file at the source agent to be transferred
   * @param sourceAuthScheme: the authscheme necessary at the source agent
   * @param destinationFile: the file at the destination agent the sourceFile will be transferred to
   * @param destinationAuthScheme: the auth scheme used at the resulting files
   * @param output - The output specification required for the operation TMAsynchronousOutput 
   * @return Information on the action performed. 
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   * @deprecated
   */
  @Deprecated
  public TMOperationStatus copyFileFromPeer(
    String agentURL,
    String sourceFile,
    TMAuthScheme sourceAuthScheme,
    String destinationFile,
    TMAuthScheme destinationAuthScheme,
    TMAsynchronousOutput output) throws TMExchangeException, TMCommException;

  /**
   * Copies a file from a source agent side local file through agent to a destination agent and store the file locally 
   * at the provided path.  This API is only applicable for peer managment targets.
   * Path is absolute only. The number of bytes reported to be transferred must match output.getNumBytes(), otherwise 
   * the transfer is determined to be corrupted.  Disk space of the file system at the destination agent is checked 
   * against output.getDiskSpace().  If the destination file exists, its last modification time is checked against output.getLastModTime().  
   * It's the caller's responsibility to determine whether the transfer has to be performed or not.  During its attempt 
   * to perform the transfer though, no further check is applied.  If the destination file's parent directories do not 
   * exist they are created.
   * @param peerName: the peer target name 
   * @param sourceFile: the file at the source agent to be transferred
   * @param sourceAuthScheme: the authscheme necessary at the source agent
   * @param destinationFile: the file at the destination agent the sourceFile will be transferred to
   * @param destinationAuthScheme: the auth scheme used at the resulting files
   * @param output - The output specification required for the operation TMAsynchronousOutput 
   * @param isDestAbsolute: specify destinationFile path is fully qualified or not. If path is NOT fully qualified 
   *                        then <agent-inst>/sysman/recv will be prefixed by agent.
   * @return Information on the action performed. 
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   * @deprecated
   */
  @Deprecated
  public TMOperationStatus copyFileFromPeer(
    String peerName,
    String sourceFile,
    TMAuthScheme sourceAuthScheme,
    String destinationFile,
    TMAuthScheme destinationAuthScheme,
    TMAsynchronousOutput output, 
    boolean isDestAbsolute) throws TMExchangeException, TMCommException;

  /**
   * Copies a file from a source agent side local file through agent to a destination agent/agents and store the file locally 
   * at the provided path.  This API is only applicable for peer managment targets.
   * Path is absolute only. The number of bytes reported to be transferred must match output.getNumBytes(), otherwise 
   * the transfer is determined to be corrupted.  Disk space of the file system at the destination agent is checked 
   * against output.getDiskSpace().  If the destination file exists, its last modification time is checked against output.getLastModTime().  
   * It's the caller's responsibility to determine whether the transfer has to be performed or not.  During its attempt 
   * to perform the transfer though, no further check is applied.  If the destination file's parent directories do not 
   * exist they are created.
   * @param peerName: the peer target name 
   * @param cffpd CopyFileFromPeerDescriptor (contains source file, destination file)
   * @return Information on the action performed.
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMOperationStatus copyFileFromPeer(
      String peerName,
      CopyFileFromPeerDescriptor cffpd) throws TMExchangeException, TMCommException;

  /**
   * Copies one or more files from a source agent side local file through agent to a destination agent and store the file locally 
   * at the provided path.  This API is only applicable for peer managment targets.
   * Path is absolute only. The number of bytes reported to be transferred must match output.getNumBytes(), otherwise 
   * the transfer is determined to be corrupted.  Disk space of the file system at the destination agent is checked 
   * against output.getDiskSpace().  If the destination file exists, its last modification time is checked against output.getLastModTime().  
   * It's the caller's responsibility to determine whether the transfer has to be performed or not.  During its attempt 
   * to perform the transfer though, no further check is applied.  If the destination file's parent directories do not 
   * exist they are created.
   * @param peerName: the peer target name 
   * @param cffpds list of CopyFileFromPeerDescriptor (contains source file, destination file)
   * @param executor An executor that will be used to perform the tasks
   * @return a list of future responsible for the results returned
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public List<Future<TMOperationStatus>> copyFileFromPeer(
      String peerName, 
      List<CopyFileFromPeerDescriptor> cffpds,
      ExecutorService executor) throws TMExchangeException, TMCommException;
  
  /**
   * This API will send request to agent to report the last know status of a file that is being copied to the remote agent (PUT type file transfer).
   * This file getting transferred to remote agent can be partially complete by this time.
   * @param remoteFileName: the absolute file name on the target agent
   * @throws TMExchangeException if an error occurred during TMMessage parsing. 
   * @throws TMCommException if communication failed.
   * returns statusString containing the information.
   */
  public String getPutFileTransferStatus(String remoteFileName) throws TMExchangeException, TMCommException;
  
  /**
   * Request the remote agent to return the status of a particular understaking (task).
   * The task is identified by its handle object passed as a parameter.
   *
   * @param taskHandle handle to the task in question
   * @return TMOperationStatus object
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occured. 
   */
  public TMOperationStatus getCurrentStatus(TMAsynchronousTaskHandle taskHandle) throws TMExchangeException, TMCommException;

  /**
   * Ask target agent for the persistent handle to track the state of resumable put operation
   * at the target agent. Agent tries to match the transfer with its simmilar aborted earlier session. 
   * If matching attempt fails, new session is started and properly tracked.
   * Path is absolute only. 
   * @param sourcePath complete file pathname (including the filename) of the copy source file
   * @param destinationPath complete file pathname (including the filename) of the copy destination file
   * @param authScheme authorization structure
   * @return TMAsynchronousTaskHandle to track the transfer
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred. 
   */
  public TMAsynchronousTaskHandle prepareResumablePutFile(
      String sourcePath,
      String destinationPath,
      TMAuthScheme authScheme) throws TMExchangeException, TMCommException;
  
  /**
   * Ask target agent for the persistent handle to track the state of resumable copy (peer-to-peer) operation
   * at the target agent. Agent tries to match the transfer with its simmilar aborted earlier session. 
   * If matching attempt fails, new session is started and properly tracked.
   * Path is absolute only. 
   * @param peerAgentURL agent URL of the peer target from which the file to be copied
   * @param sourcePath complete file pathname (including the filename) of the copy source file
   * @param sourceAuthScheme authorization structure for the source target
   * @param destinationPath complete file pathname (including the filename) of the copy destination file
   * @param destinationAuthScheme authorization structure for the destination target
   * @return TMAsynchronousTaskHandle
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   * @deprecated
   */
  @Deprecated
  public TMAsynchronousTaskHandle prepareResumableCopyFileFromPeer(
    String peerAgentURL,
    String sourcePath,
    TMAuthScheme sourceAuthScheme,
    String destinationPath,
    TMAuthScheme destinationAuthScheme) throws TMExchangeException, TMCommException;

  /**
   * Ask target agent for the persistent handle to track the state of resumable copy (peer-to-peer) operation
   * at the target agent. Agent tries to match the transfer with its simmilar aborted earlier session. 
   * If matching attempt fails, new session is started and properly tracked.
   * Path is absolute only. 
   * @param peer the peer target from which the file to be copied
   * @param sourcePath complete file pathname (including the filename) of the copy source file
   * @param sourceAuthScheme authorization structure for the source target
   * @param destinationPath complete file pathname (including the filename) of the copy destination file
   * @param destinationAuthScheme authorization structure for the destination target
   * @return TMAsynchronousTaskHandle
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMAsynchronousTaskHandle prepareResumableCopyFileFromPeer(
    TMTargetLocator peer,
    String sourcePath,
    TMAuthScheme sourceAuthScheme,
    String destinationPath,
    TMAuthScheme destinationAuthScheme) throws TMExchangeException, TMCommException;
  /**
   * Transfers local file from caller's side to the target agent addressed by its handle and path
   * starting from transfer offset. Checks the transfer sanity, sets result attribute and returns
   * corresponding object
   * Path is absolute only. The number of bytes reported to be transferred must match output.getNumBytes(), otherwise 
   * the transfer is determined to be corrupted.  Disk space of the file system at the destination agent is checked 
   * against output.getDiskSpace().  If the destination file exists, its last modification time is checked against output.getLastModTime().  
   * It's the caller's responsibility to determine whether the transfer has to be performed or not. 
   * During its attempt to perform the transfer though, no further check is applied. 
   * If the destination file's parent directories do not exist they are created.
   * @param taskHandle: a persistent handle to track the state of the tranfer at both sides
   * @param sourcePath complete file pathname (including the filename) of the copy source file
   * @param destinationPath complete file pathname (including dthe filename) of the copy destination file
   * @param authScheme authorization structure
   * @return Information on the action performed.
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMOperationStatus putFile(
    TMAsynchronousTaskHandle taskHandle,
    String sourcePath,
    String destinationPath,
    TMAuthScheme authScheme) throws TMExchangeException, TMCommException;
  
  /**
   * Copies a file from a source agent side local file through agent A to a destination agent B and store the file locally 
   * at the provided path.  This API is only applicable for peer managment targets.
   * The method looks for a previously aborted interaction with the peer agnet and if the 
   * interaction matches the parameters the action is resumed.  Otherwise, a new interaction is started
   * at the peer agent end using currently provided parameters. Information about the new started task
   * can be later retrieved from the returned object.
   * Path is absolute only. The number of bytes reported to be transferred must match output.getNumBytes(), otherwise 
   * the transfer is determined to be corrupted.  Disk space of the file system at the destination agent is checked 
   * against output.getDiskSpace().  If the destination file exists, its last modification time is checked against 
   * output.getLastModTime().  It's the caller's responsibility to determine whether the transfer 
   * has to be performed or not.  During its attempt to perform the transfer though, no further 
   * check is applied.  If the destination file's parent directories do not exist they are created.
   * @param taskHandle a task handle that is obtained by making prepareResumabeCopyFileFromPeer API call
   * @param peerAgentURL agent URL of the peer target from which the file to be copied
   * @param sourceFile: the file at the source agent to be transferred
   * @param sourceAuthScheme: the authscheme necessary at the source agent
   * @param destinationFile: the file at the destination agent the sourceFile will be transferred to
   * @param destinationAuthScheme: the auth scheme used at the resulting files
   * @param output - The output specification required for the operation TMAsynchronousOutput 
   * @return Information on the action performed.
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   * @deprecated
   */
  @Deprecated
  public TMOperationStatus copyFileFromPeer (
    TMAsynchronousTaskHandle taskHandle,
    String peerAgentURL,
    String sourceFile,
    TMAuthScheme sourceAuthScheme,
    String destinationFile,
    TMAuthScheme destinationAuthScheme,
    TMAsynchronousOutput output) throws TMExchangeException, TMCommException;
  
  /**
   * Copies a file from a source agent side local file through agent A to a destination agent B and store the file locally 
   * at the provided path.  This API is only applicable for peer managment targets.
   * The method looks for a previously aborted interaction with the peer agnet and if the 
   * interaction matches the parameters the action is resumed.  Otherwise, a new interaction is started
   * at the peer agent end using currently provided parameters. Information about the new started task
   * can be later retrieved from the returned object.
   * Path is absolute only. The number of bytes reported to be transferred must match output.getNumBytes(), otherwise 
   * the transfer is determined to be corrupted.  Disk space of the file system at the destination agent is checked 
   * against output.getDiskSpace().  If the destination file exists, its last modification time is checked against 
   * output.getLastModTime().  It's the caller's responsibility to determine whether the transfer 
   * has to be performed or not.  During its attempt to perform the transfer though, no further 
   * check is applied.  If the destination file's parent directories do not exist they are created.
   * @param taskHandle a task handle that is obtained by making prepareResumabeCopyFileFromPeer API call
   * @param peer: peer target instance
   * @param sourceFile: the file at the source agent to be transferred
   * @param sourceAuthScheme: the authscheme necessary at the source agent
   * @param destinationFile: the file at the destination agent the sourceFile will be transferred to
   * @param destinationAuthScheme: the auth scheme used at the resulting files
   * @param output - The output specification required for the operation TMAsynchronousOutput 
   * @return Information on the action performed.
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */
  public TMOperationStatus copyFileFromPeer (
    TMAsynchronousTaskHandle taskHandle,
    TMTargetLocator peer,
    String sourceFile,
    TMAuthScheme sourceAuthScheme,
    String destinationFile,
    TMAuthScheme destinationAuthScheme,
    TMAsynchronousOutput output) throws TMExchangeException, TMCommException;

  /**
   * Copies a file from a source agent side local file through agent A to a destination agent B and store the file locally 
   * at the provided path.  This API is only applicable for peer managment targets.
   * The method looks for a previously aborted interaction with the peer agnet and if the 
   * interaction matches the parameters the action is resumed.  Otherwise, a new interaction is started
   * at the peer agent end using currently provided parameters. Information about the new started task
   * can be later retrieved from the returned object.
   * Path is absolute only. The number of bytes reported to be transferred must match output.getNumBytes(), otherwise 
   * the transfer is determined to be corrupted.  Disk space of the file system at the destination agent is checked 
   * against output.getDiskSpace().  If the destination file exists, its last modification time is checked against 
   * output.getLastModTime().  It's the caller's responsibility to determine whether the transfer 
   * has to be performed or not.  During its attempt to perform the transfer though, no further 
   * check is applied.  If the destination file's parent directories do not exist they are created.
   * @param taskHandle a task handle that is obtained by making prepareResumabeCopyFileFromPeer API call
   * @param peerAgentURL agent URL of the peer target from which the file to be copied
   * @param sourceFile: the file at the source agent to be transferred
   * @param sourceAuthScheme: the authscheme necessary at the source agent
   * @param destinationFile: the file at the destination agent the sourceFile will be transferred to
   * @param destinationAuthScheme: the auth scheme used at the resulting files
   * @param output - The output specification required for the operation TMAsynchronousOutput 
   * @param isDestAbsolute: specify destinationFile path is fully qualified or not. If path is NOT 
   * fully qualified then <agent-inst>/sysman/recv will be prefixed by agent.
   * @return Information on the action performed.
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   * @deprecated
   */
  @Deprecated
  public TMOperationStatus copyFileFromPeer (
    TMAsynchronousTaskHandle taskHandle,
    String peerAgentURL,
    String sourceFile,
    TMAuthScheme sourceAuthScheme,
    String destinationFile,
    TMAuthScheme destinationAuthScheme,
    TMAsynchronousOutput output,
    boolean isDestAbsolute) throws TMExchangeException, TMCommException;

  /**
   * Let the agent to forget about a file transfer session we've earlier started with it. This API is usually called 
   * on the same agent with which the transfer session was issued. The reason we do not verify if the 
   * connected agent is the same one we started the transfer with is that we should be able to drop anytime 
   * a transfer session as long as we all know how to refer to it - provide valid taskHandle.
   * ATTENTION: what is implied by the term "agent" here is actually an "agent+plugin", that is in most of
   * the cases it is the "agent+host" plugin and it prepares, runs and tracks collection worker(s) used as
   * a stage engine for the actual transfer. At the source agent stage worker can only read the file.
   * At the destination it must write to the file and free any file handles it has. To make it happen, 
   * the collections used to increase the reliability of transfer by performing collactions at 
   * predefined intervals. That is why we it is not possible in principle to drop required agent-side 
   * collection workers and close the file handles instantaneously.
   * 
   * @param taskHandle handle of the transfer session to abandon
   * @param authScheme authorization structure
   * @throws TMCommException if a communication error occurs.
   */
  public void abandonResumablePutFile(
      TMAsynchronousTaskHandle taskHandle,
      TMAuthScheme authScheme) throws TMCommException;
  
  /**
   * Let the agent to forget about a file transfer session we've earlier started with it. This API is usually called 
   * on the same agent with which the transfer session was issued. The reason we do not verify if the 
   * connected agent is the same one we started the transfer with is that we should be able to drop anytime 
   * a transfer session as long as we all know how to refer to it - provide valid taskHandle.
   * ATTENTION: what is implied by the term "agent" here is actually an "agent+plugin", that is in most of
   * the cases it is the "agent+host" plugin and it prepares, runs and tracks collection worker(s) used as
   * a stage engine for the actual transfer. At the source agent stage worker can only read the file.
   * At the destination it must write to the file and free any file handles it has. To make it happen, 
   * the collections used to increase the reliability of transfer by performing collactions at 
   * predefined intervals. That is why we it is not possible in principle to drop required agent-side 
   * collection workers and close the file handles instantaneously.
   * 
   * @param taskHandle handle of the transfer session to abandon
   * @param authScheme authorization structure
   * @throws TMCommException if a communication error occurs.
   */
  public void abandonResumableCopyFileFromPeer(
      TMAsynchronousTaskHandle taskHandle,
      TMAuthScheme authScheme) throws TMCommException;
  
  /**
   * Copy a list of files from an originator side local files within the file exchange zone and update the
   * instances meta repository at the time the  file content is written.    
   * The collection of application metadata files are copied to the designated metadata file exchange directory at the
   * provided target location. Path name for each application metadata file will be relative to the designated metadata file
   * exchange directory.
   * The numBytes attribute of the applicationMetadataFiles should be set so that sanity checking of the transfer can be done.
   * If the destination file exists, its last modification time is checked against output.getLastModTime().  It's the caller's 
   * responsibility to determine whether the transfer has to be performed or not. 
   * During its attempt to perform the transfer though, no further check is applied. 
   * If the destination file's parent directories do not exist they are created. 
   * @param destination the target location to which the filelist should be copied. Must be a name of the database.
   * @param applicationMetadataFiles the list of files that are to be transferred on the target side
   * @param flags bea related stuff goes here, use 0 for the time being
   * @return A handle used to retrieve the result of putApplicationMetadataFiles()
   * when making call to getApplicationMetadataFilesStatus().
   * This handle will be used to track the operation on agent side
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */  
  public TMAsynchronousTaskHandle putApplicationMetadataFiles(String destination, 
                                            Collection<TMApplicationMetadataFile> applicationMetadataFiles,
                                            int flags) throws TMExchangeException, TMCommException;

  /**
   * Copy a list of files from an originator side local files within the file exchange zone and update the
   * instances meta repository at the time the  file content is written.    
   * The collection of application metadata files are copied to the designated metadata file exchange directory at the
   * provided target location. Path name for each application metadata file will be relative to the designated metadata file
   * exchange directory.
   * The numBytes attribute of the applicationMetadataFiles should be set so that sanity checking of the transfer can be done.
   * @param target the target location to which the filelist should be copied. Must be a name of the database.
   * @param applicationMetadataFiles the list of files that are to be transferred on the target side
   * @param flags bea related stuff goes here, use 0 for the time being
   * @param timeout how much we're ready to wait for an answer from the peer.
   * @return A handle in JXPath style for access to complex properties of the object
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */  
  public TMOperationStatus putApplicationMetadataFiles(String target, 
                                                     Collection<TMApplicationMetadataFile> applicationMetadataFiles,
                                                     int flags, 
                                                     int timeout) throws TMExchangeException, TMCommException;
  
  /**
   * Remove a list of metadata entries from the agent home
   * @param target A string representing the database that will be used to remove the metadata files
   * @param applicationMetadataFileSpec A list containing the complete path of the file to be removed
   * @param flags bea related stuff goes here, use 0 for the time being
   * @return A handle in JXPath style for access to complex properties of the object
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */  
  public TMAsynchronousTaskHandle removeApplicationMetadataFiles(String target, 
      Collection<TMApplicationMetadataFileSpec> applicationMetadataFileSpec,
      int flags) throws TMExchangeException, TMCommException;

  
  /**
   * Remove a list of metadata entries from the agent home
   * @param target A string representing the database that will be used to remove the metadata files
   * @param applicationMetadataFileSpec A list containing the complete path of the file to be removed
   * @param flags bea related stuff goes here, use 0 for the time being
   * @param collectionEnabled 1 if the target is a collection enabled target (has the Target Configuration flag ENABLE_COLLECTION set)
   * @return A handle in JXPath style for access to complex properties of the object
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */  
  public TMAsynchronousTaskHandle removeApplicationMetadataFiles(String target, 
      Collection<TMApplicationMetadataFileSpec> applicationMetadataFileSpec,
      int flags,
      boolean collectionEnabled) throws TMExchangeException, TMCommException;

  
  /**
   * Remove a list of metadata entries from the agent home
   * @param target A string representing the database that will be used to remove the metadata files
   * @param applicationMetadataFileSpec A list containing the complete path of the file to be removed
   * @param flags bea related stuff goes here, use 0 for the time being
   * @param timeout how much we're ready to wait for an answer from the peer.
   * @return A handle in JXPath style for access to complex properties of the object
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */  
  public TMOperationStatus removeApplicationMetadataFiles(String target, 
      Collection<TMApplicationMetadataFileSpec> applicationMetadataFileSpec,
      int flags,
      int timeout) throws TMExchangeException, TMCommException;
  
  /**
   * Remove a list of metadata entries from the agent home
   * @param target A string representing the database that will be used to remove the metadata files
   * @param applicationMetadataFileSpec A list containing the complete path of the file to be removed
   * @param flags bea related stuff goes here, use 0 for the time being
   * @param timeout how much we're ready to wait for an answer from the peer.
   * @param collectionEnabled 1 if the target is a collection enabled target (has the Target Configuration flag ENABLE_COLLECTION set)
   * @return A handle in JXPath style for access to complex properties of the object
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a byte channel error occurred.
   */  
  public TMOperationStatus removeApplicationMetadataFiles(String target, 
      Collection<TMApplicationMetadataFileSpec> applicationMetadataFileSpec,
      int flags,
      int timeout,
      boolean collectionEnabled) throws TMExchangeException, TMCommException;

  /**
   * Discards all states
   * @param all
   * @param before
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a communication error occurs.
   * @deprecated Use clearIncrementalConfigState(List<CollectionID>)
   */
  @Deprecated
  public void discardState(boolean all, Date before)
    throws TMExchangeException, TMCommException;

  /**
   * Discards all states for the targetInstance
   * @param targetInstance
   * @param all
   * @param before
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a communication error occurs.
   * @deprecated Use clearIncrementalConfigState(List<CollectionID>)
   */
  @Deprecated
  public void discardState(TargetID targetInstance, boolean all, Date before)
    throws TMExchangeException, TMCommException;

  /**
   * Discards all states for the targetInstance.
   * 
   * @param targetInstance
   * @param all
   * @param saveLinks
   * @param before
   * @throws TMExchangeException if an error processing the XML message occurred.
   * @throws TMCommException if a communication error occurs.
   * @deprecated Use clearIncrementalConfigState(List<CollectionID>)
   */
  @Deprecated
  public void discardState(
    TargetID targetInstance,
    boolean all,
    boolean saveLinks,
    Date before)
    throws TMExchangeException, TMCommException;

  /**
   * This method will clear all of the incremental configuration state for the specified
   * collections.
   *
   * @param colList List of CollectionID objects
   *
   * @throws Exception
   */
  public void clearIncrementalConfigState(List<CollectionID> colList)
    throws Exception;
  
  /**
   * 
   * Test the connection to a list of targets
   *@param targets A list of targets of the same version.
   */
  @Deprecated

  public Map<TargetID, List<String>> TMMonitorTest(List<TMTargetInstance> targets) throws TMCommException, TMExchangeException;

  /**
   * Lists the features this client supports, so callers can check before using optional
   * operations.
   */
  public List<TMClientFeature.TM_CLIENT_FEATURE> getTMClientFeatures() throws TMCommException;

  /** The status of the agent's upload manager, as its properties. */
  public java.util.Properties getUploadManagerStatus() throws TMCommException, TMExchangeException;

  /** The metadata of the agent's configuration properties, one entry a property. */
  public Collection<TMConfigProperty> getConfigMetadata() throws TMCommException, TMExchangeException;

  /** The agent's configuration properties with their values. */
  public List<TMConfigProperty> getConfigPropertyValues() throws TMCommException, TMExchangeException;

  /**
   * Sets the agent's configuration properties to the values given, for the agent version given;
   * returns the properties that the agent could not set, with their errors.
   */
  public java.util.Properties setConfigPropertyValues(java.util.Properties properties, boolean persist, String versionCode) throws TMCommException, TMExchangeException;

  /** The URL of the agent that this client talks to. */
  public String getAgentURL();

  /** The client's end of its connection to the agent. */
  public TMClientTerminus getClientTerminus();

  /** Releases the client's connection; the client is not used after. */
  public void dispose();

  /**
   * Sets a context string carried by this client for subsequent requests.
   */
  public void setClientContext(String context);

  /**
   * Has the agent open an SSH connection to the host that the scheme names, with its
   * credentials, to test that the host is reachable from the agent; waits up to timeout
   * (milliseconds) when synchronous.
   */
  public void hostSSHConnectivityTestFromAgent(oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme auth,
                                               boolean synchronous, int timeout)
    throws TMExchangeException, TMCommException;

  /**
   * Interface to enable the user to get some callbacks during certain TMClient
   * operations. For example when the agent managing this target gets re-assigned
   * while a recycle is going on.
   */
  public interface PoolMasterChangeCallback {
    /**
     * Caller will be notified when the underlying TMClient implementation is switched to another
     * agent. In most of the cases this means a switch from the poolmaster to the corresponding
     * second poolmaster agent.
     * @param newPoolMasterURL URL of the new pool master
     */
    public void newPoolMasterUrl(String newPoolMasterURL);
  }

  /**
   * Error categories reported by the client; currently only failure to load the targets XML.
   */
  public enum ErrorType {
    /**
     * Raised when loading the targets XML fails.
     */
    TARGETS_XML_LOAD;
  }
}
