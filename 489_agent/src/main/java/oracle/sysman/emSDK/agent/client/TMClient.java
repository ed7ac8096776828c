/*
 * Declares the client type that callers use against an agent to fetch metric results, run
 * collections, perform and abort operations, and move files, on top of the control,
 * infrastructure, target, collection and blackout methods it inherits. Most methods declare
 * TMExchangeException and TMCommException. Asynchronous variants return Futures instead of
 * results. Batch variants take a List of IDs together with a List of TMMetricInput. Resumable
 * transfers are linked by one type: the prepare methods return a TMAsynchronousTaskHandle, and the
 * handle-taking putFile and copyFileFromPeer, getCurrentStatus and the abandon methods all accept
 * that type.
 */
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
import oracle.sysman.emSDK.agent.comm.TMCommException;

/**
 * The abstract modifier is redundant on an interface. An implementation must supply the methods
 * below and those of all six parent interfaces. Because a TMClient is itself a TMTargetLocator, a
 * client can be passed wherever the locator-taking methods expect one.
 */
public abstract interface TMClient
        extends ControlClient, InfrastructureClient, TMTargetLocator, TargetClient, CollectionClient, BlackoutClient
{
    /**
     * As an interface field this is implicitly public static final. No method declared here reads
     * it, so its use lies with callers and implementers.
     */
    public static final String PRIVILEGE_PERFORM_OPERATION = "PERFORM_OPERATION";

    /**
     * Deprecated, and unlike most methods here its throws clause is empty.
     */
    @Deprecated
    public abstract boolean isAgentAtLeastVersion(TMVersion paramTMVersion);

    /**
     * Takes a String and returns a long. The signature alone fixes neither what the string names
     * nor the unit of the result.
     */
    public abstract long pingPeer(String paramString)
            throws TMExchangeException, TMCommException;

    /**
     * The four single-metric fetch overloads differ only in whether a TMMetricInput and a boolean
     * flag are supplied. A caller needing both must use the four-argument form.
     */
    public abstract TMCollectionResult getMetricCollectionResult(MetricID paramMetricID)
            throws TMExchangeException, TMCommException;

    public abstract TMCollectionResult getMetricCollectionResult(MetricID paramMetricID, TMMetricInput paramTMMetricInput)
            throws TMExchangeException, TMCommException;

    public abstract TMCollectionResult getMetricCollectionResult(MetricID paramMetricID, boolean paramBoolean)
            throws TMExchangeException, TMCommException;

    public abstract TMCollectionResult getMetricCollectionResult(MetricID paramMetricID, TMMetricInput paramTMMetricInput, boolean paramBoolean)
            throws TMExchangeException, TMCommException;

    /**
     * Takes the same parameters as the fullest synchronous overload, but the result comes through
     * a Future. Any exception in the throws clause is raised before the Future is returned.
     * Failures of the computation itself surface from Future.get as an ExecutionException.
     */
    public abstract Future<TMCollectionResult> asyncGetMetricCollectionResult(MetricID paramMetricID, TMMetricInput paramTMMetricInput, boolean paramBoolean)
            throws TMExchangeException, TMCommException;

    /**
     * The three batch overloads take the MetricID list with only a boolean, with only a
     * TMMetricInput list, or with both. The whole batch comes back as a single
     * TMCollectionResultList.
     */
    public abstract TMCollectionResultList getMetricCollectionResults(List<MetricID> paramList, boolean paramBoolean)
            throws TMExchangeException, TMCommException;

    public abstract TMCollectionResultList getMetricCollectionResults(List<MetricID> paramList, List<TMMetricInput> paramList1)
            throws TMExchangeException, TMCommException;

    public abstract TMCollectionResultList getMetricCollectionResults(List<MetricID> paramList, List<TMMetricInput> paramList1, boolean paramBoolean)
            throws TMExchangeException, TMCommException;

    /**
     * Asynchronous counterpart of the three-argument batch fetch, in which the whole batch
     * resolves through one Future.
     */
    public abstract Future<TMCollectionResultList> asyncGetMetricCollectionResults(List<MetricID> paramList, List<TMMetricInput> paramList1, boolean paramBoolean)
            throws TMExchangeException, TMCommException;

    /**
     * The history overloads combine an optional Calendar, or a deprecated Date, with an optional
     * int. All of them return a TMCollectionResultList, even when only the MetricID is given.
     */
    public abstract TMCollectionResultList getMetricHistory(MetricID paramMetricID)
            throws TMExchangeException, TMCommException;

    public abstract TMCollectionResultList getMetricHistory(MetricID paramMetricID, Calendar paramCalendar)
            throws TMExchangeException, TMCommException;

    /**
     * Deprecated; the non-deprecated overload takes a Calendar in the same position.
     */
    @Deprecated
    public abstract TMCollectionResultList getMetricHistory(MetricID paramMetricID, Date paramDate)
            throws TMExchangeException, TMCommException;

    public abstract TMCollectionResultList getMetricHistory(MetricID paramMetricID, int paramInt)
            throws TMExchangeException, TMCommException;

    public abstract TMCollectionResultList getMetricHistory(MetricID paramMetricID, Calendar paramCalendar, int paramInt)
            throws TMExchangeException, TMCommException;

    /**
     * Deprecated; the overload just above takes a Calendar with the same int.
     */
    @Deprecated
    public abstract TMCollectionResultList getMetricHistory(MetricID paramMetricID, Date paramDate, int paramInt)
            throws TMExchangeException, TMCommException;

    /**
     * Unlike the other fetches, this one also takes a TMMetricOutput and returns a
     * TMCollectionResultStream rather than a single result or a list.
     */
    public abstract TMCollectionResultStream getMetricCollectionResultStream(MetricID paramMetricID, TMMetricInput paramTMMetricInput, TMMetricOutput paramTMMetricOutput)
            throws TMExchangeException, TMCommException;

    /**
     * Names the metric with a String instead of a MetricID, and still returns a
     * TMCollectionResult.
     */
    public abstract TMCollectionResult getInternalMetricCollectionResult(String paramString, TMMetricInput paramTMMetricInput)
            throws TMExchangeException, TMCommException;

    /**
     * The collect methods take a MetricID with a TMMetricInput and have no boolean flag, unlike
     * the get forms.
     */
    public abstract TMCollectionResult collectMetric(MetricID paramMetricID, TMMetricInput paramTMMetricInput)
            throws TMExchangeException, TMCommException;

    /**
     * Returns a Future, so any exception in the throws clause is raised before the Future reaches
     * the caller.
     */
    public abstract Future<TMCollectionResult> asyncCollectMetric(MetricID paramMetricID, TMMetricInput paramTMMetricInput)
            throws TMExchangeException, TMCommException;

    public abstract TMCollectionResultList collectMetrics(List<MetricID> paramList, List<TMMetricInput> paramList1)
            throws TMExchangeException, TMCommException;

    public abstract Future<TMCollectionResultList> asyncCollectMetrics(List<MetricID> paramList, List<TMMetricInput> paramList1)
            throws TMExchangeException, TMCommException;

    /**
     * Return element types differ by overload. runCollections and the three-list
     * runCollectionsNoPostLoad give TMCollectionStatus, while the two-list
     * runCollectionsNoPostLoad gives TMAsyncCollectionStatus.
     */
    public abstract Collection<TMCollectionStatus> runCollections(List<CollectionID> paramList, List<TMMetricInput> paramList1)
            throws TMExchangeException, TMCommException;

    public abstract Collection<TMAsyncCollectionStatus> runCollectionsNoPostLoad(List<CollectionID> paramList, List<TMMetricInput> paramList1)
            throws TMExchangeException, TMCommException;

    /**
     * Shares its name with the two-list overload, but the extra List of String changes the
     * returned element type to TMCollectionStatus.
     */
    public abstract Collection<TMCollectionStatus> runCollectionsNoPostLoad(List<CollectionID> paramList, List<TMMetricInput> paramList1, List<String> paramList2)
            throws TMExchangeException, TMCommException;

    /**
     * Takes a TMAdminAction and a TMMetadataConfigurable, accepts a TMOperationOutput, and returns
     * a TMOperationStatus like the operation methods.
     */
    public abstract TMOperationStatus runAdminAction(TMAdminAction paramTMAdminAction, TMMetadataConfigurable paramTMMetadataConfigurable, TMOperationOutput paramTMOperationOutput)
            throws TMExchangeException, TMCommException;

    /**
     * The four performOperation overloads cover each combination of an optional TMEnvironment and
     * an optional TMOperationOutput. The TMOperation, TMAuthScheme and TMOperationInput appear in
     * all four.
     */
    public abstract TMOperationStatus performOperation(TMOperation paramTMOperation, TMAuthScheme paramTMAuthScheme, TMOperationInput paramTMOperationInput)
            throws TMExchangeException, TMCommException;

    public abstract TMOperationStatus performOperation(TMOperation paramTMOperation, TMAuthScheme paramTMAuthScheme, TMEnvironment paramTMEnvironment, TMOperationInput paramTMOperationInput)
            throws TMExchangeException, TMCommException;

    public abstract TMOperationStatus performOperation(TMOperation paramTMOperation, TMAuthScheme paramTMAuthScheme, TMOperationInput paramTMOperationInput, TMOperationOutput paramTMOperationOutput)
            throws TMExchangeException, TMCommException;

    public abstract TMOperationStatus performOperation(TMOperation paramTMOperation, TMAuthScheme paramTMAuthScheme, TMEnvironment paramTMEnvironment, TMOperationInput paramTMOperationInput, TMOperationOutput paramTMOperationOutput)
            throws TMExchangeException, TMCommException;

    /**
     * Takes no arguments and returns nothing, so the caller sees failure only through an
     * exception.
     */
    public abstract void supportSshOpsWithoutRoot()
            throws TMCommException, TMExchangeException;

    /**
     * Unlike performOperation, the dispatch methods return void and take a TMAsynchronousOutput.
     * Their input is a TMInputString rather than a TMOperationInput.
     */
    public abstract void dispatchOperation(TMOperation paramTMOperation, TMAuthScheme paramTMAuthScheme, TMInputString paramTMInputString, TMAsynchronousOutput paramTMAsynchronousOutput)
            throws TMExchangeException, TMCommException;

    public abstract void dispatchOperation(TMOperation paramTMOperation, TMAuthScheme paramTMAuthScheme, TMEnvironment paramTMEnvironment, TMInputString paramTMInputString, TMAsynchronousOutput paramTMAsynchronousOutput)
            throws TMExchangeException, TMCommException;

    /**
     * Both this method and performOCIRestOperation take their own operation type, a TMAuthScheme
     * and a TMOperationOutput. Neither takes a TMEnvironment or an input object.
     */
    public abstract TMOperationStatus performSqlOperation(TMSQLOperation paramTMSQLOperation, TMAuthScheme paramTMAuthScheme, TMOperationOutput paramTMOperationOutput)
            throws TMExchangeException, TMCommException;

    public abstract TMOperationStatus performOCIRestOperation(TMOCIRestOperation paramTMOCIRestOperation, TMAuthScheme paramTMAuthScheme, TMOperationOutput paramTMOperationOutput)
            throws TMExchangeException, TMCommException;

    /**
     * Declares no exceptions. The TMTaskHandle it returns is the type that abortOperation accepts.
     */
    public abstract TMTaskHandle getCurrentRequestTask();

    /**
     * The abort overloads are the only methods here that also declare IllegalAccessException. Each
     * returns a boolean.
     */
    public abstract boolean abortOperation(TMTaskHandle paramTMTaskHandle)
            throws TMExchangeException, TMCommException, IllegalAccessException;

    public abstract boolean abortOperation(TMTaskHandle paramTMTaskHandle, TMAuthScheme paramTMAuthScheme)
            throws TMExchangeException, TMCommException, IllegalAccessException;

    /**
     * The fullest abort form takes a String and two TMAuthScheme values alongside the handle.
     */
    public abstract boolean abortOperation(TMTaskHandle paramTMTaskHandle, String paramString, TMAuthScheme paramTMAuthScheme1, TMAuthScheme paramTMAuthScheme2)
            throws TMExchangeException, TMCommException, IllegalAccessException;

    /**
     * Chains two operations, each with its own TMOperation, TMAuthScheme and TMEnvironment. The
     * TMOperationInput sits among the first operation's parameters and the TMOperationOutput among
     * the second's, with a TMTargetLocator passed first.
     */
    public abstract TMOperationStatus pipeOperations(TMTargetLocator paramTMTargetLocator, TMOperation paramTMOperation1, TMAuthScheme paramTMAuthScheme1, TMEnvironment paramTMEnvironment1, TMOperationInput paramTMOperationInput, TMOperation paramTMOperation2, TMAuthScheme paramTMAuthScheme2, TMEnvironment paramTMEnvironment2, TMOperationOutput paramTMOperationOutput)
            throws TMExchangeException, TMCommException;

    /**
     * Deprecated; it takes a String where the other overload takes a TMTargetLocator, and every
     * other parameter matches.
     */
    @Deprecated
    public abstract TMOperationStatus pipeOperations(String paramString, TMOperation paramTMOperation1, TMAuthScheme paramTMAuthScheme1, TMEnvironment paramTMEnvironment1, TMOperationInput paramTMOperationInput, TMOperation paramTMOperation2, TMAuthScheme paramTMAuthScheme2, TMEnvironment paramTMEnvironment2, TMOperationOutput paramTMOperationOutput)
            throws TMExchangeException, TMCommException;

    /**
     * Takes a String and a TMAuthScheme and writes through a TMOperationOutput.
     */
    public abstract TMOperationStatus getFile(String paramString, TMAuthScheme paramTMAuthScheme, TMOperationOutput paramTMOperationOutput)
            throws TMExchangeException, TMCommException;

    /**
     * The putFile overloads take either two Strings, or a TMOperationInput with a String or a
     * TMFileAttributes, optionally followed by a TMOperationOutput.
     */
    public abstract TMOperationStatus putFile(String paramString1, String paramString2, TMAuthScheme paramTMAuthScheme)
            throws TMExchangeException, TMCommException;

    public abstract TMOperationStatus putFile(TMOperationInput paramTMOperationInput, String paramString, TMAuthScheme paramTMAuthScheme, TMOperationOutput paramTMOperationOutput)
            throws TMExchangeException, TMCommException;

    public abstract TMOperationStatus putFile(TMOperationInput paramTMOperationInput, TMFileAttributes paramTMFileAttributes, TMAuthScheme paramTMAuthScheme, TMOperationOutput paramTMOperationOutput)
            throws TMExchangeException, TMCommException;

    public abstract TMOperationStatus putFile(TMOperationInput paramTMOperationInput, String paramString, TMAuthScheme paramTMAuthScheme)
            throws TMExchangeException, TMCommException;

    public abstract TMOperationStatus putFile(TMOperationInput paramTMOperationInput, TMFileAttributes paramTMFileAttributes, TMAuthScheme paramTMAuthScheme)
            throws TMExchangeException, TMCommException;

    /**
     * Bundles the arguments of a single transfer into one PutFileDescriptor.
     */
    public abstract TMOperationStatus putFile(PutFileDescriptor paramPutFileDescriptor)
            throws TMExchangeException, TMCommException;

    /**
     * Batch form: the caller supplies the ExecutorService, and statuses are read from the Futures
     * in the returned list. Exceptions in the throws clause arise before that list is returned.
     */
    public abstract List<Future<TMOperationStatus>> putFile(List<PutFileDescriptor> paramList, ExecutorService paramExecutorService)
            throws TMExchangeException, TMCommException;

    /**
     * Has the same String, String, TMAuthScheme shape as the two-String putFile.
     */
    public abstract TMOperationStatus copyFile(String paramString1, String paramString2, TMAuthScheme paramTMAuthScheme)
            throws TMExchangeException, TMCommException;

    /**
     * Takes a TMTargetLocator, two String and TMAuthScheme pairs, and a TMAsynchronousOutput. The
     * deprecated overloads below take a String in the locator's place.
     */
    public abstract TMOperationStatus copyFileFromPeer(TMTargetLocator paramTMTargetLocator, String paramString1, TMAuthScheme paramTMAuthScheme1, String paramString2, TMAuthScheme paramTMAuthScheme2, TMAsynchronousOutput paramTMAsynchronousOutput)
            throws TMExchangeException, TMCommException;

    @Deprecated
    public abstract TMOperationStatus copyFileFromPeer(String paramString1, String paramString2, TMAuthScheme paramTMAuthScheme1, String paramString3, TMAuthScheme paramTMAuthScheme2, TMAsynchronousOutput paramTMAsynchronousOutput)
            throws TMExchangeException, TMCommException;

    /**
     * Same as the deprecated String form above, with one extra boolean.
     */
    @Deprecated
    public abstract TMOperationStatus copyFileFromPeer(String paramString1, String paramString2, TMAuthScheme paramTMAuthScheme1, String paramString3, TMAuthScheme paramTMAuthScheme2, TMAsynchronousOutput paramTMAsynchronousOutput, boolean paramBoolean)
            throws TMExchangeException, TMCommException;

    /**
     * The descriptor forms take a String plus either one CopyFileFromPeerDescriptor or a List of
     * them.
     */
    public abstract TMOperationStatus copyFileFromPeer(String paramString, CopyFileFromPeerDescriptor paramCopyFileFromPeerDescriptor)
            throws TMExchangeException, TMCommException;

    /**
     * Like the batch putFile, this takes an ExecutorService and returns a List of Futures rather
     * than statuses.
     */
    public abstract List<Future<TMOperationStatus>> copyFileFromPeer(String paramString, List<CopyFileFromPeerDescriptor> paramList, ExecutorService paramExecutorService)
            throws TMExchangeException, TMCommException;

    /**
     * Reports status as a String rather than a TMOperationStatus.
     */
    public abstract String getPutFileTransferStatus(String paramString)
            throws TMExchangeException, TMCommException;

    /**
     * Accepts the TMAsynchronousTaskHandle type that the prepare and putApplicationMetadataFiles
     * methods return.
     */
    public abstract TMOperationStatus getCurrentStatus(TMAsynchronousTaskHandle paramTMAsynchronousTaskHandle)
            throws TMExchangeException, TMCommException;

    /**
     * The handle returned here is the type taken by the handle-first putFile, by getCurrentStatus
     * and by abandonResumablePutFile.
     */
    public abstract TMAsynchronousTaskHandle prepareResumablePutFile(String paramString1, String paramString2, TMAuthScheme paramTMAuthScheme)
            throws TMExchangeException, TMCommException;

    /**
     * Deprecated; it takes a String where the overload below takes a TMTargetLocator.
     */
    @Deprecated
    public abstract TMAsynchronousTaskHandle prepareResumableCopyFileFromPeer(String paramString1, String paramString2, TMAuthScheme paramTMAuthScheme1, String paramString3, TMAuthScheme paramTMAuthScheme2)
            throws TMExchangeException, TMCommException;

    public abstract TMAsynchronousTaskHandle prepareResumableCopyFileFromPeer(TMTargetLocator paramTMTargetLocator, String paramString1, TMAuthScheme paramTMAuthScheme1, String paramString2, TMAuthScheme paramTMAuthScheme2)
            throws TMExchangeException, TMCommException;

    /**
     * Resumable putFile: the handle comes first, followed by the same String, String, TMAuthScheme
     * shape as the plain two-String putFile.
     */
    public abstract TMOperationStatus putFile(TMAsynchronousTaskHandle paramTMAsynchronousTaskHandle, String paramString1, String paramString2, TMAuthScheme paramTMAuthScheme)
            throws TMExchangeException, TMCommException;

    /**
     * Resumable copy: the handle comes first, followed by the same arguments as the non-deprecated
     * locator form minus nothing else.
     */
    public abstract TMOperationStatus copyFileFromPeer(TMAsynchronousTaskHandle paramTMAsynchronousTaskHandle, TMTargetLocator paramTMTargetLocator, String paramString1, TMAuthScheme paramTMAuthScheme1, String paramString2, TMAuthScheme paramTMAuthScheme2, TMAsynchronousOutput paramTMAsynchronousOutput)
            throws TMExchangeException, TMCommException;

    @Deprecated
    public abstract TMOperationStatus copyFileFromPeer(TMAsynchronousTaskHandle paramTMAsynchronousTaskHandle, String paramString1, String paramString2, TMAuthScheme paramTMAuthScheme1, String paramString3, TMAuthScheme paramTMAuthScheme2, TMAsynchronousOutput paramTMAsynchronousOutput)
            throws TMExchangeException, TMCommException;

    @Deprecated
    public abstract TMOperationStatus copyFileFromPeer(TMAsynchronousTaskHandle paramTMAsynchronousTaskHandle, String paramString1, String paramString2, TMAuthScheme paramTMAuthScheme1, String paramString3, TMAuthScheme paramTMAuthScheme2, TMAsynchronousOutput paramTMAsynchronousOutput, boolean paramBoolean)
            throws TMExchangeException, TMCommException;

    /**
     * Both abandon methods return nothing and declare only TMCommException.
     */
    public abstract void abandonResumablePutFile(TMAsynchronousTaskHandle paramTMAsynchronousTaskHandle, TMAuthScheme paramTMAuthScheme)
            throws TMCommException;

    public abstract void abandonResumableCopyFileFromPeer(TMAsynchronousTaskHandle paramTMAsynchronousTaskHandle, TMAuthScheme paramTMAuthScheme)
            throws TMCommException;

    /**
     * The overloads that take one int return a TMAsynchronousTaskHandle, and those that take two
     * ints return a TMOperationStatus. The number of int arguments therefore decides whether the
     * caller receives a handle or a status.
     */
    public abstract TMAsynchronousTaskHandle putApplicationMetadataFiles(String paramString, Collection<TMApplicationMetadataFile> paramCollection, int paramInt)
            throws TMExchangeException, TMCommException;

    public abstract TMOperationStatus putApplicationMetadataFiles(String paramString, Collection<TMApplicationMetadataFile> paramCollection, int paramInt1, int paramInt2)
            throws TMExchangeException, TMCommException;

    /**
     * The remove forms follow the same one-int or two-int pattern, each with an optional trailing
     * boolean.
     */
    public abstract TMAsynchronousTaskHandle removeApplicationMetadataFiles(String paramString, Collection<TMApplicationMetadataFileSpec> paramCollection, int paramInt)
            throws TMExchangeException, TMCommException;

    public abstract TMAsynchronousTaskHandle removeApplicationMetadataFiles(String paramString, Collection<TMApplicationMetadataFileSpec> paramCollection, int paramInt, boolean paramBoolean)
            throws TMExchangeException, TMCommException;

    public abstract TMOperationStatus removeApplicationMetadataFiles(String paramString, Collection<TMApplicationMetadataFileSpec> paramCollection, int paramInt1, int paramInt2)
            throws TMExchangeException, TMCommException;

    public abstract TMOperationStatus removeApplicationMetadataFiles(String paramString, Collection<TMApplicationMetadataFileSpec> paramCollection, int paramInt1, int paramInt2, boolean paramBoolean)
            throws TMExchangeException, TMCommException;

    /**
     * All three discardState overloads are deprecated and return nothing. They differ by an
     * optional TargetID and a second boolean.
     */
    @Deprecated
    public abstract void discardState(boolean paramBoolean, Date paramDate)
            throws TMExchangeException, TMCommException;

    @Deprecated
    public abstract void discardState(TargetID paramTargetID, boolean paramBoolean, Date paramDate)
            throws TMExchangeException, TMCommException;

    @Deprecated
    public abstract void discardState(TargetID paramTargetID, boolean paramBoolean1, boolean paramBoolean2, Date paramDate)
            throws TMExchangeException, TMCommException;

    /**
     * Declares the broad Exception, so callers must catch or rethrow Exception itself rather than
     * only the TM exception types.
     */
    public abstract void clearIncrementalConfigState(List<CollectionID> paramList)
            throws Exception;

    /**
     * Deprecated, and unlike the other methods its name begins with an uppercase letter. It
     * returns a Map from TargetID to a List of String.
     */
    @Deprecated
    public abstract Map<TargetID, List<String>> TMMonitorTest(List<TMTargetInstance> paramList)
            throws TMCommException, TMExchangeException;

    /**
     * Declares only TMCommException. TM_CLIENT_FEATURE is a type nested in TMClientFeature.
     */
    public abstract List<TMClientFeature.TM_CLIENT_FEATURE> getTMClientFeatures()
            throws TMCommException;

    /**
     * Neither returns a value nor declares exceptions.
     */
    public abstract void setClientContext(String paramString);

    /**
     * A nested enum, which is implicitly static, with the single constant TARGETS_XML_LOAD. Its
     * private constructor matches what Java applies to every enum constructor.
     */
    public static enum ErrorType
    {
        TARGETS_XML_LOAD;

        private ErrorType() {}
    }
}
