/*
 * Groups the requested targets by type and passes them, in turn, to provider finders listed in an
 * XML configuration. It then builds archive providers from the same targets and records which
 * targets no provider accepted, along with error objects for them. The type-to-targets map is
 * shared working state: each finder removes the targets it claims and puts back the ones it calls
 * non-related or could not handle, so later finders only see what is left over. Once init has run,
 * every query, summary and file call is passed to the FMWLogProvider held by the provider,
 * metadata or handle given. close shuts down every online and archive provider.
 */
package oracle.sysman.emas.model.logmgmt;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWDownloadFileQueryHandle;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWLogProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWLogQueryHandle;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWProviderFinder;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.logmgmt.LogFileMetadata;
import oracle.sysman.emSDK.logmgmt.LogMessage;
import oracle.sysman.emSDK.logmgmt.LogProvider;
import oracle.sysman.emSDK.logmgmt.LogViewer;
import oracle.sysman.emSDK.logmgmt.MessageTypeSummary;
import oracle.sysman.emSDK.logmgmt.SearchCriteria;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.logmgmt.SupplementalAttribute;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.logmgmt.UniqueMessageSummary;
import oracle.sysman.emSDK.logmgmt.agent.LogTarget;
import oracle.sysman.emSDK.logmgmt.error.LogMgmtInvalidTargetError;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.logmgmt.archive.ArchiveProviderFinder;
import oracle.sysman.emas.model.logmgmt.jmx.JMXProviderFinder;
import oracle.sysman.emas.model.logmgmt.jmx.JMXSecureTarget;
import oracle.sysman.emas.model.logmgmt.nonjmx.NonJRFAndDownServerProviderFinder;
import oracle.sysman.emas.model.logmgmt.xml.FMWProviderIntgInstance;
import oracle.sysman.emas.model.logmgmt.xml.FMWProviderXMLParser;

public class MASLogViewer extends LogViewer
{
  // Logging
  private static Logger m_log = Logger.getLogger("oracle.sysman.emas.model.logmgmt", "oracle.sysman.emas.rsc.logmgmt.MASLogViewerMsg");

  // Test-only constants:
  public static final String TEST_INFRA_TARGET_TYPE = "test_infra";
  public static final String TEST_APP_TARGET_TYPE = "test_app";

  private Locale m_locale;
  /**
   * Online providers that reported at least one valid target, in the order their finders ran. The
   * archive finder is also given this list, so it must be filled before configureArchiveProviders
   * runs.
   */
  private List<FMWLogProvider> m_providers = new ArrayList<FMWLogProvider>();
  /**
   * Providers built by ArchiveProviderFinder; listed after the online ones by getLogProviders.
   */
  private List<FMWLogProvider> m_archiveProviders = new ArrayList<FMWLogProvider>();
  /**
   * Online targets that no finder or provider accepted. Any target found valid by some provider is
   * removed at the end of configureOnlineProviders.
   */
  private Set<TargetInstance> m_invalidTargets = new HashSet<TargetInstance>();
  /**
   * Invalid archive targets, kept apart from the online ones and returned only for ARCHIVE_LOGS.
   */
  private Set<TargetInstance> m_invalidArchiveTargets = new HashSet<TargetInstance>();

  /**
   * These three maps are read from the JMX finder after its init and passed to a
   * NonJRFAndDownServerProviderFinder that runs later. They stay null until a JMX finder has run,
   * and init does not reset them.
   */
  private HashMap<TargetInstance, JMXSecureTarget> m_targetSecureTargetMap;
  private HashMap<TargetInstance, HashMap<String, String>> m_targetPropsMap;
  private HashMap<String, LogTarget> m_serverTargetMap;

  /**
   * Collects errors from finders, providers and the leftover pass in init; getInvalidTargetErrors
   * returns this list itself, not a copy.
   */
  private List<LogMgmtInvalidTargetError> m_invalidTargetErrors = new ArrayList<LogMgmtInvalidTargetError>();

  /**
   * Integration instances queued for a second pass, run after the XML list with firstRun false.
   * init clears this list before each run.
   */
  private List<FMWProviderIntgInstance> m_addlIntgInstances = new ArrayList<FMWProviderIntgInstance>();

  /**
   * Remembers the last instance whose finder was a JMXProviderFinder, so it can be queued again
   * when a non-JRF finder reports a default-agent target.
   */
  private FMWProviderIntgInstance m_jmxProviderIntgInstance = null;

  @Override
  public void init(TargetInstance targetInstance, Locale locale) throws Exception
  {
    // Wraps the single target in a one-element list so both init overloads share one path.
    List<TargetInstance> targets  = new ArrayList<TargetInstance>(1);
    targets.add(targetInstance);
    init(targets, locale);
  }

  @Override
  public void init(List<? extends TargetInstance> targetInstances, Locale locale) throws Exception
  {
    // All per-call state is reset so the viewer can be re-initialised with a new target list. The
    // finder-produced maps are not reset and carry over between calls.
    m_providers.clear();
    m_addlIntgInstances.clear();
    m_archiveProviders.clear();
    m_invalidTargets.clear();
    m_invalidArchiveTargets.clear();
    m_invalidTargetErrors.clear();

    m_locale = locale;

    // A null or empty list leaves the viewer with no providers and no invalid targets.
    if (targetInstances != null && targetInstances.size() > 0)
    {
      // Builds the shared map from type to targets. For example, targets a and b of type T1 and c
      // of type T2 give {T1:{a,b}, T2:{c}}.
      Map<String, Set<TargetInstance>> targetTypeInstanceMap = new HashMap<String, Set<TargetInstance>>();
      for (TargetInstance t : targetInstances)
      {
        Set<TargetInstance> targetInstSet = targetTypeInstanceMap.get(t.getType());
        if (targetInstSet == null)
        {
          targetInstSet = new HashSet<TargetInstance>(10);
          targetTypeInstanceMap.put(t.getType(), targetInstSet);
        }

        targetInstSet.add(t);
      }

      Connection conn = null;

      // A connection is fetched only when a repository exists; in repository-less mode the finders
      // are given null.
      if (!MASUtil.isRepolessMode())
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
      }

      try
      {
        // Online providers must come first, because the archive finder is built from m_providers
        // and m_targetPropsMap, which the online pass fills.
        configureOnlineProviders(targetTypeInstanceMap, conn);
        configureArchiveProviders(targetInstances, conn);
      }
      finally
      {
        // Closes the connection even when configureArchiveProviders throws; errors in the online
        // pass are caught inside it.
        JDBCUtil.close(conn);
      }

      // Targets still in the map were claimed by no finder, or were handed back as non-related or
      // after a finder failure. Each non-empty type group is marked invalid with one
      // UNABLE_TO_VALIDATE_TARGETS error.
      for (Set<TargetInstance> matchTargets : targetTypeInstanceMap.values())
      {
        if (matchTargets.size() <= 0)
        {
          continue;
        }

        m_invalidTargets.addAll(matchTargets);

        // Copies the set because it is cleared right after.
        List<TargetInstance> errorTgts = new ArrayList<TargetInstance>(matchTargets);
        LogMgmtInvalidTargetError error = MASUtil.createInvalidTargetError(errorTgts,
                                                                           LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS,
                                                                           "UNABLE_TO_VALIDATE_TARGETS",
                                                                           null);
        m_invalidTargetErrors.add(error);

        matchTargets.clear();
      }
    }
  }

  /**
   * Runs the finders in two passes and then removes every target some provider accepted from the
   * invalid set, from the error target lists and from the map. Any exception is logged and
   * swallowed, which skips the valid-target cleanup that follows.
   */
  private void configureOnlineProviders(Map<String, Set<TargetInstance>> targetTypeInstanceMap, Connection conn)
  {
    try
    {
      // Iterate through the FMW providers from the XML file
      List<FMWProviderIntgInstance> intgInstances = FMWProviderXMLParser.getFMWProviderIntgInstances();
      // The XML order matters, because each instance only sees targets that earlier instances did
      // not take.
      for (FMWProviderIntgInstance intgInstance : intgInstances)
      {
        processProvider(intgInstance, targetTypeInstanceMap, true, conn);
      }

      // Iterate through providers added by the FMW providers
      for (FMWProviderIntgInstance intgInstance : m_addlIntgInstances)
      {
        // Second pass over queued instances, with firstRun false so that their invalid targets are
        // flagged instead of deferred.
        processProvider(intgInstance, targetTypeInstanceMap, false, conn);
      }

      // Union of the valid targets of every kept provider; a target accepted by any provider
      // counts as valid.
      Set<TargetInstance> validTargets = new HashSet<TargetInstance>();
      for (FMWLogProvider logProvider : m_providers)
      {
        List<TargetInstance> validProviderTargets = logProvider.getValidTargets();
        if (validProviderTargets != null)
        {
          validTargets.addAll(validProviderTargets);
        }
      }

      // Make sure no valid targets are in the invalid targets
      m_invalidTargets.removeAll(validTargets);
      // Removes valid targets from the target lists inside errors, so an error raised by one
      // finder does not name a target that another finder accepted.
      for (LogMgmtInvalidTargetError invalidTargetError : m_invalidTargetErrors)
      {
        invalidTargetError.getTargets().removeAll(validTargets);
      }

      // Stops init's leftover loop from flagging targets that were put back into the map but later
      // found valid.
      for (Set<TargetInstance> matchTargets : targetTypeInstanceMap.values())
      {
        matchTargets.removeAll(validTargets);
      }
    }
    catch (Exception ex)
    {
      m_log.severe("Failed to configure the online log providers", ex);
    }
  }
  /**
   * Claims the map's targets for this instance's types and runs its finder. It keeps providers
   * that have valid targets, gathers invalid targets and errors, and returns non-related targets
   * to the map for later instances.
   */
  private void processProvider(FMWProviderIntgInstance intgInstance, Map<String, Set<TargetInstance>> targetTypeInstanceMap, boolean firstRun, Connection conn)
  {
    // Pick up the targets for which we have the target type
    List<TargetInstance> providerTargets = new ArrayList<TargetInstance>();
    for (String targetType : intgInstance.getTargetTypes())
    {
      // The type "any" claims every remaining target of every type and ends the loop, because
      // nothing is left to match after that.
      if (!targetType.equals("any"))
      {
        Set<TargetInstance> matchTargets = targetTypeInstanceMap.get(targetType);
        if (matchTargets == null)
        {
          continue;
        }
        providerTargets.addAll(matchTargets);
        // Clearing the set removes these targets from what later instances will see.
        matchTargets.clear();
      }
      else
      {
        for (Set<TargetInstance> matchTargets : targetTypeInstanceMap.values())
        {
          providerTargets.addAll(matchTargets);
          matchTargets.clear();
        }
        break;
      }
    }

    // When no target matches, the finder is never initialised.
    if (providerTargets.size() <= 0)
    {
      return;
    }

    Set<TargetInstance> providerInvalidTargets = new HashSet<TargetInstance>();
    Set<LogMgmtInvalidTargetError> providerInvalidTargetErrors = new HashSet<LogMgmtInvalidTargetError>();

    FMWProviderFinder providerFinder = intgInstance.getProviderFinder();

    try
    {
      // A non-JRF finder reuses the maps captured from an earlier JMX finder; these are null if no
      // JMX finder has run yet.
      if (providerFinder instanceof NonJRFAndDownServerProviderFinder)
      {
        ((NonJRFAndDownServerProviderFinder) providerFinder).setTargetPropsMap(m_targetPropsMap);
        ((NonJRFAndDownServerProviderFinder) providerFinder).setSecureTargetMap(m_targetSecureTargetMap);
        ((NonJRFAndDownServerProviderFinder) providerFinder).setServerTargetMap(m_serverTargetMap);
      }

      // We will always do this no matter where the JMXProviderFinder is
      // This is to deal with the case where the JRF providers find valid log providers
      // and discard the rest of the targets
      if (providerFinder instanceof JMXProviderFinder)
      {
        ((JMXProviderFinder) providerFinder).cleanup();
        ((JMXProviderFinder) providerFinder).setDefaultAgentRouteCheck(firstRun);
      }
      providerFinder.init(providerTargets, conn);
      if (providerFinder instanceof JMXProviderFinder)
      {
        // Captures the JMX finder's maps after init so that later non-JRF finders and the archive
        // finder can use them.
        m_targetPropsMap = ((JMXProviderFinder) providerFinder).getTargetPropsMap();

        m_targetSecureTargetMap = ((JMXProviderFinder) providerFinder).getSecureTargetMap();

        m_serverTargetMap = ((JMXProviderFinder) providerFinder).getServerTargetMap();

        m_jmxProviderIntgInstance = intgInstance;
      }

      if (providerFinder.getProviders() != null)
      {
        for (FMWLogProvider provider : providerFinder.getProviders())
        {
          if (provider.getInvalidTargets() != null)
          {
            providerInvalidTargets.addAll(provider.getInvalidTargets());
          }

          if (provider.getInvalidTargetErrors() != null)
          {
            providerInvalidTargetErrors.addAll(provider.getInvalidTargetErrors());
          }

          // Only providers with at least one valid target are kept, but the invalid targets and
          // errors of every provider are still recorded.
          if (provider.getValidTargets() != null && provider.getValidTargets().size() > 0)
          {
            m_providers.add(provider);
          }
        }
      }

      if (providerFinder.getInvalidTargets() != null)
      {
        providerInvalidTargets.addAll(providerFinder.getInvalidTargets());
      }

      if (providerFinder.getInvalidTargetErrors() != null)
      {
        providerInvalidTargetErrors.addAll(providerFinder.getInvalidTargetErrors());
      }

      // Non-related targets are ones this finder declines. They go back into the map for later
      // instances or for init's leftover check.
      List<TargetInstance> providerNonRelatedTargets = new ArrayList<TargetInstance>();
      if (providerFinder.getNonRelatedTargets() != null)
      {
        providerNonRelatedTargets.addAll(providerFinder.getNonRelatedTargets());
      }

      // Don't flag targets as invalid from the JMX provider finder in the first run
      // Leave open the chance for the next intg instance (mbeanbased) to handle them
      // But it is boomerang, do the same thing to the previously pushed intgInstance
      boolean addInvalidTargets = true;
      // The errors are still added at the end even when invalid targets are deferred here.
      if ((providerFinder instanceof JMXProviderFinder) && firstRun)
      {
        providerNonRelatedTargets.addAll(providerInvalidTargets);
        addInvalidTargets = false;
      }

      // When the non-JRF finder reports a default-agent target and a JMX instance has been seen,
      // the JMX instance is queued for the second pass. This pass's invalid targets are returned
      // to the map for it to handle.
      if ((providerFinder instanceof NonJRFAndDownServerProviderFinder) &&
          ((NonJRFAndDownServerProviderFinder) providerFinder).hasAtleastOneDefaultAgentTargetExists() &&
          m_jmxProviderIntgInstance != null)
      {
        m_addlIntgInstances.add(m_jmxProviderIntgInstance);
        providerNonRelatedTargets.addAll(providerInvalidTargets);
        addInvalidTargets = false;
      }

      for (TargetInstance t : providerNonRelatedTargets)
      {
        // This relies on the target's type already being a key in the map. That holds for targets
        // that came out of the map, since their sets are cleared but never removed.
        Set<TargetInstance> matchTargets = targetTypeInstanceMap.get(t.getType());
        matchTargets.add(t);
      }

      if (addInvalidTargets)
      {
        m_invalidTargets.addAll(providerInvalidTargets);
      }

      // Errors are recorded whether or not the invalid targets were deferred.
      m_invalidTargetErrors.addAll(providerInvalidTargetErrors);
    }
    catch (Exception ex)
    {
      m_log.severe("Failed to intialize the log viewer provider finder - " + providerFinder.getClass().getName(), ex);

      // On an exception in the provider finder loop, add back the current targets
      // to the map so that they will get picked up by the last JMX provider finder
      for (TargetInstance t : providerTargets)
      {
        // Puts every claimed target back under its type, so a later instance or init's leftover
        // check still handles it.
        Set<TargetInstance> matchTargets = targetTypeInstanceMap.get(t.getType());
        matchTargets.add(t);
      }
    }
  }

  /**
   * Copies the targets and builds archive providers from them, using the online providers and the
   * properties map from the JMX finder. Unlike the online pass, exceptions here are not caught and
   * reach init.
   */
  private void configureArchiveProviders(List<? extends TargetInstance> targetInstances, Connection conn)
  {
    List<TargetInstance> targets = new ArrayList<TargetInstance>();
    for (TargetInstance t : targetInstances)
    {
      targets.add(t);
    }

    if (targets.size() <= 0)
    {
      return;
    }

    ArchiveProviderFinder providerFinder = new ArchiveProviderFinder(m_providers, m_targetPropsMap);
    providerFinder.init(targets, conn);

    List<FMWLogProvider> providers = providerFinder.getProviders();
    for (FMWLogProvider provider : providers)
    {
      m_archiveProviders.add(provider);

      m_invalidArchiveTargets.addAll(provider.getInvalidTargets());
      m_invalidTargetErrors.addAll(provider.getInvalidTargetErrors());
    }

    m_invalidArchiveTargets.addAll(providerFinder.getInvalidTargets());
    m_invalidTargetErrors.addAll(providerFinder.getInvalidTargetErrors());
  }

  /**
   * Lists online providers first, then archive providers, in a new list.
   */
  @Override
  public List<LogProvider> getLogProviders()
  {
    List<LogProvider> logProviders = new ArrayList<LogProvider>();

    for (FMWLogProvider provider : m_providers)
    {
      logProviders.add(provider);
    }

    for (FMWLogProvider provider : m_archiveProviders)
    {
      logProviders.add(provider);
    }

    return logProviders;
  }

  @Override
  public List<TargetInstance> getValidTargets(LogProvider logProvider) throws Exception
  {
    // Every provider this viewer hands out is an FMWLogProvider, so the cast holds for providers
    // taken from getLogProviders.
    FMWLogProvider provider = (FMWLogProvider) logProvider;

    return provider.getValidTargets();
  }

  @Override
  public List<TargetInstance> getInvalidTargets() throws Exception
  {
    // With no type given, only online invalid targets are returned.
    return getInvalidTargets(LogProvider.PROVIDER_TYPE.ONLINE_LOGS);
  }

  /**
   * Returns a new list. Any provider type other than ONLINE_LOGS or ARCHIVE_LOGS gives an empty
   * list.
   */
  public List<TargetInstance> getInvalidTargets(LogProvider.PROVIDER_TYPE providerType) throws Exception
  {
    List<TargetInstance> invalidTargets = new ArrayList<TargetInstance>();
    if (LogProvider.PROVIDER_TYPE.ONLINE_LOGS.equals(providerType))
    {
      invalidTargets.addAll(m_invalidTargets);
    }
    else if (LogProvider.PROVIDER_TYPE.ARCHIVE_LOGS.equals(providerType))
    {
      invalidTargets.addAll(m_invalidArchiveTargets);
    }

    return invalidTargets;
  }

  @Override
  public List<LogMgmtInvalidTargetError> getInvalidTargetErrors()
  {
    return m_invalidTargetErrors;
  }

  @Override
  public List<SupplementalAttribute> getSupplementalAttributes(LogProvider logProvider) throws Exception
  {
    FMWLogProvider provider = (FMWLogProvider) logProvider;
    return provider.getSupplementalAttributes();
  }

  @Override
  public Object getQueryHandle(LogProvider logProvider, SearchCriteria criteria, int msgCountFromEnd) throws Exception
  {
    FMWLogProvider provider = (FMWLogProvider) logProvider;
    // Passing null metadata asks the provider to query all its logs, not one file.
    return provider.getLogQueryHandle(criteria, null, msgCountFromEnd);
  }

  @Override
  public Object getQueryHandle(LogFileMetadata logFileMetadata, SearchCriteria criteria, int msgCountFromEnd) throws Exception
  {
    FMWLogProvider provider = (FMWLogProvider) logFileMetadata.getLogProvider();
    return provider.getLogQueryHandle(criteria, logFileMetadata, msgCountFromEnd);
  }

  @Override
  public void closeQueryHandle(Object queryHandle) throws Exception
  {
    // The handle carries the provider that created it, so no provider argument is needed to close
    // it.
    FMWLogQueryHandle logQueryHandle = (FMWLogQueryHandle) queryHandle;
    FMWLogProvider provider = logQueryHandle.getProvider();
    provider.closeLogQueryHandle(logQueryHandle);
  }

  @Override
  public List<MessageTypeSummary> getMessageTypeSummaries(LogProvider logProvider, SearchCriteria criteria, int maxSummariesToFetch) throws Exception
  {
    FMWLogProvider provider = (FMWLogProvider) logProvider;
    return provider.getMessageTypeSummaries(criteria, maxSummariesToFetch);
  }

  @Override
  public List<MessageTypeSummary> getMessageTypeSummaries(LogProvider logProvider, SearchCriteria criteria, SearchTag[] groupByColumns, int maxSummariesToFetch)
      throws Exception
  {
    FMWLogProvider provider = (FMWLogProvider) logProvider;
    return provider.getMessageTypeSummaries(criteria, groupByColumns, maxSummariesToFetch);
  }

  @Override
  public List<UniqueMessageSummary> getUniqueMessageSummaries(LogProvider logProvider, SearchCriteria criteria, int maxSummariesToFetch) throws Exception
  {
    FMWLogProvider provider = (FMWLogProvider) logProvider;
    return provider.getUniqueMessageSummaries(criteria, maxSummariesToFetch);
  }

  @Override
  public List<LogMessage> getLogMessages(Object queryHandle, int maxMessagesToFetch) throws Exception
  {
    // Messages are read through the provider recorded in the handle returned by getQueryHandle.
    FMWLogQueryHandle logQueryHandle = (FMWLogQueryHandle) queryHandle;
    FMWLogProvider provider = logQueryHandle.getProvider();
    return provider.getLogMessages(logQueryHandle, maxMessagesToFetch);
  }

  @Override
  public List<LogFileMetadata> getFiles(LogProvider logProvider) throws Exception
  {
    FMWLogProvider provider = (FMWLogProvider) logProvider;
    return provider.getRegisteredFiles();
  }

  @Override
  public LogFileMetadata getNonRegisteredFile(LogProvider logProvider, String fileName, String absolutePath) throws Exception
  {
    FMWLogProvider provider = (FMWLogProvider) logProvider;
    return provider.getNonRegisteredFile(fileName, absolutePath);
  }

  @Override
  public Object getFileHandleToRead(LogFileMetadata fileMetadata) throws Exception
  {
    FMWLogProvider provider = (FMWLogProvider) fileMetadata.getLogProvider();
    return provider.getFileHandleToRead(fileMetadata);
  }

  @Override
  public void closeFileHandleToRead(Object fileHandle) throws Exception
  {
    // File handles come from getFileHandleToRead and carry their own provider.
    FMWDownloadFileQueryHandle fileQueryHandle = (FMWDownloadFileQueryHandle) fileHandle;
    FMWLogProvider provider = fileQueryHandle.getProvider();
    provider.closeFileHandleToRead(fileQueryHandle);
  }

  @Override
  public List<String> readLinesFromEnd(LogFileMetadata fileMetadata, int maxLinesToFetch) throws Exception
  {
    FMWLogProvider provider = (FMWLogProvider) fileMetadata.getLogProvider();
    return provider.readFileLinesFromEnd(fileMetadata, maxLinesToFetch);
  }

  @Override
  public List<String> readLines(Object fileHandle, int maxLinesToFetch) throws Exception
  {
    FMWDownloadFileQueryHandle fileQueryHandle = (FMWDownloadFileQueryHandle) fileHandle;
    FMWLogProvider provider = fileQueryHandle.getProvider();
    return provider.readFileLines(fileQueryHandle, maxLinesToFetch);
  }

  @Override
  public long getClockSkewInMillis(LogProvider logProvider) throws Exception
  {
    // Always reports zero skew for every provider.
    return 0;
  }

  @Override
  public void close()
  {
    // Closes online providers, then archive providers; the lists are not cleared.
    for (FMWLogProvider provider : m_providers)
    {
      provider.closeProvider();
    }

    for (FMWLogProvider provider : m_archiveProviders)
    {
      provider.closeProvider();
    }
  }
}
