package oracle.sysman.emSDK.logmgmt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.logmgmt.error.LogMgmtInvalidTargetError;

/**
 * Base for log adapters. Subclasses supply the abstract query and file methods; the optional hooks
 * below return empty lists or null, so callers must accept those as "no data" rather than as
 * errors.
 */
public abstract class LogViewer
{
  /**
   * Creates/Initializes the LogViewer using the provided TargetInstance.
   * @param targetInstance the target to be associated with LogViewer
   * @param locale the locale used for NLS purpose
   * @exception Exception it should catch the exception raised by the implementation and throw it back
   */
  public abstract void init(TargetInstance targetInstance, Locale locale) throws Exception;

  /**
   * Creates/Initializes the LogViewer using the provided List<TargetInstance>.
   * LogViewer might be a group target and the logMessages from all those targets
   * need to be viewed. This method should do the task of initializing the class
   * with the necessary information so that all the logProviders and other operations
   * correctly return the data for all those targets.
   * @param targetInstances the target to be associated with LogViewer
   * @param locale the locale used for NLS purpose
   * @exception Exception it should catch the exception raised by the implementation and throw it back
   */
  public abstract void init(List<? extends TargetInstance> targetInstances, Locale locale) throws Exception;

  /**
   * This method is called when the LogViewer object is no longer needed.
   * user should cleanup all the resources / connections
   */
  public void close()
  {
    // default implementation
  }

  /**
   * @return List<LogProvider>. This may be an empty list. User can decide how many log providers need to registered
   * and made available for viewing logs.
   */
  public abstract List<LogProvider> getLogProviders();

  /**
   * Returns a list of valid targets (as TargetInstance objects) for which log-marsources can be added. For LogViewer user can fetch the valid targets for the PROVIDER_TYPE.
   * @param logProvider
   * @return List<TargetInstance> This may be an empty list. for some LogProviders provider type, the valid targets are restricted and
   * they can be fetched using this method for the given logProvider.
   * @exception Exception
   */
  public abstract List<TargetInstance> getValidTargets(LogProvider logProvider) throws Exception;

  /**
   * Returns a list of invalid targets (as TargetInstance objects) for which log-marsources can be added.
   * @return List<TargetInstance> This may be an empty list.
   * @exception Exception
   */
  public List<TargetInstance> getInvalidTargets() throws Exception
  {
    // default implementation
    return new ArrayList<TargetInstance> (0);
  }

  /**
   * Returns a list of invalid targets (as TargetInstance objects) for which log-marsources can be added. For LogViewer user can fetch the invalid targets for a
   * PROVIDER_TYPE for which no valid targets can be found.

   * @param logProviderType
   * @return List<TargetInstance> This may be an empty list.
   * @exception Exception
   */
  public List<TargetInstance> getInvalidTargets(
    LogProvider.PROVIDER_TYPE logProviderType)
    throws Exception
  {
    // Default returns a new empty list on every call, so callers may modify the result without
    // affecting later calls.
    return new ArrayList<TargetInstance> (0);
  }

  /**
   * This API returns a list of LogMgmtInvalidTargetError objects. It is expected that you invoke this method after the
   * getInvalidTargets() and for the PROVIDER_TYPE they return empty list. In this case, since all the potential invalid
   * targets will also be invalid because of some bad credentials that might have caused the error , one can call this API
   * to retreive the errors occured. There is also a possibility that maxOpenLimit could be reached which is also returned
   * in this list. Based on the error (bad credentials or maxOpenLimit reached), framework decides how to reattempt / retry
   * the open operation.
   */
  public List<LogMgmtInvalidTargetError> getInvalidTargetErrors()
  {
    // Default reports no errors. Adapters that track credential or open-limit failures override
    // this so the framework can decide whether to retry.
    return new ArrayList<LogMgmtInvalidTargetError> (0);
  }
  
  /**
   * Returns the supplemental attributes for the given log provider.
   * @param logProvider
   * @return List<SupplementalAttribute>
   * @exception Exception
   */
  public abstract List<SupplementalAttribute> getSupplementalAttributes(
    LogProvider logProvider) throws Exception;

  /**
   * This api will be used by the framework to know how many messages and from which provider we are looking for.
   * @param logProvider
   * @param searchCriteria
   * @param maxResults
   *
   * @exception Exception any exception occurred during querying the log provider
   * @return return object type used by the LogViewer to track this handle
   *
   */
  public abstract Object getQueryHandle(
    LogProvider logProvider,
    SearchCriteria searchCriteria,
    int maxResults)
    throws Exception;

  /**
   * Returns a query handle based on log file meta data, so that user could get the messages directly from
   * registered log files.
   *
   */
  public abstract Object getQueryHandle(
    LogFileMetadata logFileMetadata,
    SearchCriteria searchCriteria,
    int maxResults)
    throws Exception;

  /**
   * This method must be called when user wants to cleanup / close / shutdown a handle.
   * Management application must not call closeQueryHandle more than once.
   * @param queryHandle
   *
   * @exception Exception
   */
  public abstract void closeQueryHandle(
    Object queryHandle) throws Exception;

  /**
   * Returns the messages summary given a search criteria with the provided maxMessagesToFetch.
   * This API allows to specify the summary column names and the result comprises of
   * a message count for each message type for every combination of summarized column values.
   * User must return the data yielding columns in the same order as the summaryColumnNames. If
   * user is unable to use same order as summary column name, he/she should be explicitly
   * setting the value for each tag in the specified TargetMessagesCount.  Even though target name
   * and target type are not specified as part of summary column names, the output MessageTypeSummary
   * *must* contain the TargetInstance object set in MessageTypeSummary.setTargetInstance()
   *
   * @return List of MessageTypeSummary objects.
   * @param logProvider
   * @param searchCriteria
   * @param maxSummariesToFetch
   *
   */
  public abstract List<MessageTypeSummary> getMessageTypeSummaries(
    LogProvider logProvider,
    SearchCriteria searchCriteria,
    int maxSummariesToFetch)
    throws Exception;

  /**
   * Returns the messages summary given a search criteria with the provided maxMessagesToFetch.
   * Derived Classes need not implement this method. Adapters wanting an alternate
   * implementation can override this method.
   *
   * @return The list of Message Types summary.
   * @param logProvider
   * @param criteria
   * @param groupByColumns
   * @param maxSummariesToFetch
   *
   */
  public List<MessageTypeSummary> getMessageTypeSummaries(
    LogProvider logProvider,
    SearchCriteria criteria,
    SearchTag[] groupByColumns,
    int maxSummariesToFetch) throws Exception
  {
    // Default yields an empty list, so grouping by arbitrary columns returns no summaries unless
    // an adapter overrides it.
    return new ArrayList<MessageTypeSummary>();
  }

  /**
   * Returns the unique messages summary given a search criteria with the provided maxMessagesToFetch
   * This API is invoked only when user chooses the unique summary group by in the UI.
   * each UniqueMessageSummary corresponds to a unique message.
   * User must return the data yielding columns in the same order as the summaryColumnNames. If the
   * message is selected in the search criteria then each UniqueMessageSummary object returned by
   * this API also contains the message. User *must* make sure that each
   * UniqueMessageSummary object returned is set with the TargetInstance
   *
   * @return List of UniqueMessageSummary objects.
   * @param logProvider
   * @param searchCriteria
   * @param maxSummariesToFetch
   *
   */

  public abstract List<UniqueMessageSummary> getUniqueMessageSummaries(
    LogProvider logProvider,
    SearchCriteria searchCriteria,
    int maxSummariesToFetch)
    throws Exception;

  /**
   * Returns the messages given a search criteria with the provided maxMessagesToFetch.
   * This API can also be used to implement paginate functionality where, using same search
   * criteria, real implementation of this API can return the next set of results.
   *
   * @return The list of Log Messages requested
   * @param queryHandle
   * @param maxMessages
   *
   */
  public abstract List<LogMessage> getLogMessages(
    Object queryHandle,
    int maxMessages)
    throws Exception;

  /**
   * Returns the log files of the given log provider.
   *
   * @return The list of LogFileMetadata objects.
   * @param logProvider
   *
   */
  public abstract List<LogFileMetadata> getFiles(LogProvider logProvider)
    throws Exception;

  /**
   * Returns LogFileMetadata for a file that is not registered.
   * Derived Classes need not implement this method. Adapters wanting an alternate
   * implementation can override this method.
   *
   * @param logProvider
   * @param fileName
   * @param absolutePath
   *
   */
  public LogFileMetadata getNonRegisteredFile(LogProvider logProvider, String fileName, String absolutePath) throws Exception
  {
    // Null means the adapter cannot describe unregistered files; callers must check for null
    // before using the result.
    return null;
  }

  /**
   * The returned handle is opaque to callers. It is passed back to readLines and must be released
   * with closeFileHandleToRead.
   */
  public abstract Object getFileHandleToRead(LogFileMetadata logFileMetadata)
    throws Exception;

  /**
   * Releases a handle obtained from getFileHandleToRead; the handle should not be used after this
   * call.
   */
  public abstract void closeFileHandleToRead(Object fileHandle)
    throws Exception;

  /**
   * Reads the last lineCount lines without needing an open handle, for example to tail a file.
   */
  public abstract List<String> readLinesFromEnd(
    LogFileMetadata logFileMetadata,
    int lineCount)
    throws Exception;

  /**
   * Reads up to lineCount lines from the handle's current position, so repeated calls continue
   * forward through the file.
   */
  public abstract List<String> readLines(
    Object fileHandle,
    int lineCount)
    throws Exception;
  
  /**
   * Get the clock skew for the given logprovider in millis
   */
  public abstract long getClockSkewInMillis(LogProvider logProvider)
  	throws Exception;
}
