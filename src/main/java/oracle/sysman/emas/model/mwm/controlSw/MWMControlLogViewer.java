/*
 * Serves log browsing for control-system targets by building one host-based log provider per
 * accepted target and then forwarding every query, summary and file-read call to that provider.
 * init must run first. It clears the previous state and checks each target in turn: its type, its
 * repository entry, a discovered VM whose label contains "grill", and preferred host credentials.
 * A target that passes all checks gets a provider; a target that fails is recorded with an error.
 * The provider and invalid-target lists are shared state read by the later getters. Query and file
 * methods recover the owning provider from their argument, a handle or file metadata, by casting.
 */
package oracle.sysman.emas.model.mwm.controlSw;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.core.patch.common.FwkCredentialTypes;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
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
import oracle.sysman.emSDK.logmgmt.agent.provider.HostLogFileQueryHandle;
import oracle.sysman.emSDK.logmgmt.agent.provider.HostLogProvider;
import oracle.sysman.emSDK.logmgmt.agent.provider.HostLogQueryHandle;
import oracle.sysman.emSDK.logmgmt.error.LogMgmtInvalidTargetError;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.logmgmt.MASUtil;

/**
 * Instances can be reused, because each init call resets every list below before filling them
 * again.
 */
public class MWMControlLogViewer extends LogViewer
{

  /**
   * Shared by all instances; it logs repository and VM-query failures before they are turned into
   * invalid-target errors or an empty result.
   */
  private static Logger m_log = Logger.getLogger("oracle.sysman.emas.model.mwm.controlSw");

  private Locale m_locale;


  // List of all online log providers created during init
  private List<HostLogProvider> m_providers = new ArrayList<HostLogProvider>();

  /**
   * Listed after the online providers in getLogProviders and closed together with them in close.
   */
  private List<HostLogProvider> m_archiveProviders = new ArrayList<HostLogProvider>();

  /**
   * Each rejected target is added in the same step as its error, so this list stays index-aligned
   * with m_invalidTargetErrors.
   */
  private List<TargetInstance> m_invalidTargets = new ArrayList<TargetInstance>();

  /**
   * Returned by getInvalidTargets when archive logs are requested; init clears it.
   */
  private List<TargetInstance> m_invalidArchiveTargets = new ArrayList<TargetInstance>();

  /**
   * Every error created here carries the ONLINE_LOGS type and a message naming the check that
   * failed.
   */
  private List<LogMgmtInvalidTargetError> m_invalidTargetErrors = new ArrayList<LogMgmtInvalidTargetError>();

  /*
   * Initializes this viewer for a single target. The providers for valid targets are created and kept in an internal
   * list; targets that cannot be served are recorded together with an error.
   */
  public void init(TargetInstance targetInstance, Locale locale) throws Exception
  {
    // Wraps the single target in a one-element list so both overloads share the same validation.
    List<TargetInstance> targets = new ArrayList<TargetInstance>(1);
    targets.add(targetInstance);
    init(targets, locale);
  }

  /**
   * Checks each target in order and stops at that target's first failed check, so every non-null
   * target yields either one provider or one error. A null or empty list leaves the viewer with no
   * providers and no errors. For example, a target of type 'host' only reaches the type check, and
   * the result is one invalid target with the message 'Invalid Target for Exalogic Log Provider'.
   */
  public void init(List<? extends TargetInstance> targetInstances, Locale locale) throws Exception
  {

    // Init all the members
    m_providers.clear();
    // Clearing every list first lets the same viewer be initialised again without keeping
    // providers or errors from an earlier call.
    m_archiveProviders.clear();
    m_invalidTargets.clear();
    m_invalidArchiveTargets.clear();
    m_invalidTargetErrors.clear();
    m_locale = locale;

    if ((targetInstances != null) && (targetInstances.size() > 0)) {
      TargetManager tm = TargetManager.getInstance();

      // The connection from the execution context is used for the VM lookup of every target in the
      // loop.
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();

      for (TargetInstance t : targetInstances) {
        String invalidExalogicTargetError = "Invalid Target for Exalogic Log Provider";

        // This is the type of target Log Viewer framework must be invoked for
        if (!("opcm_control".equals(t.getType()) || "exalogic_control".equals(t.getType()))) {
          // Create a invalid target error and push it to invalidTargetErrors and invalidTargets.
          LogMgmtInvalidTargetError invalidTargetError = MASUtil.createInvalidTargetError(t,
              LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS, invalidExalogicTargetError);
          m_invalidTargetErrors.add(invalidTargetError);
          m_invalidTargets.add(t);
          continue;
        }

        // A lookup that throws and a lookup that returns null both end with this message; in the
        // thrown case the exception text is appended after '. '.
        String invalidRepoTargetError = "Target is not available in the repository";
        oracle.sysman.emSDK.emd.dtd.TargetInstance ti = null;
        try {
          ti = tm.getTargetInstance(t.getName(), t.getType());
        }
        catch (Exception ex) {
          ti = null;
          m_log.severe("Target Error for target " + t.getName(), ex);
          LogMgmtInvalidTargetError invalidTargetError = MASUtil.createInvalidTargetError(t,
              LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS, invalidRepoTargetError + ". " + ex.getMessage());
          m_invalidTargetErrors.add(invalidTargetError);
          m_invalidTargets.add(t);
          continue;
        }

        if (null == ti) {
          LogMgmtInvalidTargetError invalidTargetError = MASUtil.createInvalidTargetError(t,
              LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS, invalidRepoTargetError);
          m_invalidTargetErrors.add(invalidTargetError);
          m_invalidTargets.add(t);
          continue;
        }

        // get discovered VM info. Get the host Grill is discovered on
        Map<String, String> labelToHostMap = getDiscoveredVMsInfo(conn);
        String hostName = null;
        // The test is a case-sensitive substring match on the label. HashMap order is unspecified,
        // so when several labels match, the label order does not decide which host is picked.
        // Example: {'cigrill-a' -> 'hostA'} gives hostName 'hostA'.
        for (String label : labelToHostMap.keySet()) {
          if (label.contains("grill")) {
            // pick first match
            hostName = labelToHostMap.get(label);
            break;
          }
        }

        // The target is rejected if no label matched, or if the map is empty because the query
        // failed.
        if (null == hostName) {
          String invalidHostNameError = "Grill Server(s) Not Found";

          LogMgmtInvalidTargetError invalidTargetError = MASUtil.createInvalidTargetError(t,
              LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS, invalidHostNameError);
          m_invalidTargetErrors.add(invalidTargetError);
          m_invalidTargets.add(t);
        }
        else { // hostName is Not null!
          /* Checking preferred credentials from fwk */
          String credsNotSetError = "Preferred credentials are not set for Grill Server host";
          boolean isCredError = false;
          EMCredentialReferenceForCredName nameRef = null;
          try {
            // Looks up the normal host credential set for the chosen host and resolves the named
            // credential bound to it. A null binding or any exception marks the target as lacking
            // credentials, and the exception itself is not logged.
            EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("host",
                FwkCredentialTypes.CredSetType.HOST_CREDS_NORMAL.getString(), null, null);
            ref.setTargetName(hostName);
            nameRef = ref.getAssociatedNamedCredentialReference(hostName);
            if (nameRef == null) {
              isCredError = true;
            }
          }
          catch (Exception ex) {
            isCredError = true;
          }

          if (isCredError) {
            LogMgmtInvalidTargetError invalidTargetError = MASUtil.createInvalidTargetError(t,
                LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS, credsNotSetError);
            m_invalidTargetErrors.add(invalidTargetError);
            m_invalidTargets.add(t);
          }
          else {
            // Each provider reads one fixed file on the host, and this list becomes the
            // LogTarget's locations.
            List<String> logLocations = new ArrayList<String>();
            logLocations.add("/var/log/chef.log");

            ObjectName o = null;
            try {
              o = new ObjectName("oracle.exalogic:Name=dummy_name,Type=ExaLogicComponent");
            }
            catch (Exception e) {
            }

            // The LogTarget carries the original target together with the host name, object name
            // and file locations, and it is the only target added to this provider.
            LogTarget logTarget = new LogTarget(t);
            logTarget.setTargetObjectName(o);
            logTarget.setHostName(hostName);
            logTarget.setLocations(logLocations);

            // nameRef is non-null here, because the credential branch above sends the null case to
            // the error path; the provider is created for online logs only.
            HostLogProvider hostLogProvider = new HostLogProvider(hostName, nameRef, LogProvider.PROVIDER_TYPE.ONLINE_LOGS);
            hostLogProvider.addLogTarget(logTarget);

            m_providers.add(hostLogProvider);
          }
        }
      } // End of for (TargetInstance t ...

    }
  }

  /**
   * Returns a label-to-host map for the VMs discovered under the control system named by the
   * current page context. The SQL joins flattened membership, VM configuration details and host
   * membership. It keeps virtual servers of an opcm_control or exalogic_control aggregate whose
   * label matches the case-insensitive pattern, such as 'cipc-app1', 'cigrill-01' or
   * 'x-sdi1-instance'. When a label repeats, the host from the last row wins. On any failure the
   * error is logged and the rows read so far are returned, so the result is never null.
   */
  private Map<String, String> getDiscoveredVMsInfo(Connection conn)
  {
    String exalogicControlName = EMContext.getCurrentEMContext().getPageContext().getName();

    Map<String, String> labelToHostMap = new HashMap<String, String>();

    Map<String, MWMControlServiceData> l_guidToDataMap = null;

    ResultSet l_resultSet = null;
    PreparedStatement l_preparedStatement = null;

    try {
      // Maps the label of each discovered control VM to the host it runs on
      l_preparedStatement = conn.prepareStatement("SELECT vd.label, mt2.member_target_name hostname "
          + "FROM mgmt$target_flat_members mt1 "
          + "JOIN MGMT$VI_NM_OSV_CFG_DETAILS vd ON vd.cm_target_guid=mt1.member_target_guid "
          + "AND mt1.aggregate_target_name = ? "
          + "AND mt1.aggregate_target_type in ('opcm_control','exalogic_control') "
          + "AND mt1.member_target_type = 'oracle_si_virtual_server' "
          + "AND regexp_like (vd.label, '(ci(pc-|db-|psm-|sim-(oid|iam|ohs)-|grill|lb(i|e)-).*|.*-(sdi|ics).*-instance)','i') "
          + "JOIN mgmt_targets mt3 on mt3.target_guid = mt1.member_target_guid "
          + "JOIN mgmt$target_flat_members mt2 on mt2.aggregate_target_guid = mt3.target_guid AND mt2.member_target_type = 'host'");

      // The page context name is bound as the aggregate target name; the targets passed to init do
      // not enter this query.
      l_preparedStatement.setString(1, exalogicControlName);

      l_resultSet = l_preparedStatement.executeQuery();
      String label = null;
      String hostname = null;
      if (null != l_resultSet) {
        while (l_resultSet.next()) {
          label = l_resultSet.getString(1);
          hostname = l_resultSet.getString(2);
          labelToHostMap.put(label, hostname);
        }
      }
    }
    catch (Exception e) {
      String l_errMsgString = "Exception occured while trying to fetch discovered Control VMs associated with Exalogic Control System: '"
          + exalogicControlName + "'";
      m_log.severe(l_errMsgString + e.getMessage(), e);
    }
    finally {
      // Closes the statement and the result set on every path; the connection is not closed here.
      JDBCUtil.close(l_preparedStatement, l_resultSet);
    }

    return labelToHostMap;
  }


  public List<LogProvider> getLogProviders()
  {
    // Builds a new list on each call, online providers first and archive ones after, so changing
    // it does not alter the viewer's own lists.
    List<LogProvider> logProviders = new ArrayList<LogProvider>();

    for (HostLogProvider provider : m_providers) {
      logProviders.add(provider);
    }

    for (HostLogProvider provider : m_archiveProviders) {
      logProviders.add(provider);
    }

    return logProviders;
  }


  public List<TargetInstance> getValidTargets(LogProvider logProvider) throws Exception
  {
    // The cast assumes the provider came from getLogProviders; any other LogProvider type throws
    // ClassCastException.
    HostLogProvider provider = (HostLogProvider) logProvider;
    return provider.getValidTargets();
  }



  public List<TargetInstance> getInvalidTargets() throws Exception
  {
    // This no-argument form reports only targets that failed for online logs.
    return getInvalidTargets(LogProvider.PROVIDER_TYPE.ONLINE_LOGS);
  }

  public List<TargetInstance> getInvalidTargets(LogProvider.PROVIDER_TYPE providerType) throws Exception
  {
    List<TargetInstance> invalidTargets = new ArrayList<TargetInstance>();
    // Returns a copy; any provider type other than online or archive gives an empty list.
    if (LogProvider.PROVIDER_TYPE.ONLINE_LOGS.equals(providerType)) {
      invalidTargets.addAll(m_invalidTargets);
    }
    else if (LogProvider.PROVIDER_TYPE.ARCHIVE_LOGS.equals(providerType)) {
      invalidTargets.addAll(m_invalidArchiveTargets);
    }

    return invalidTargets;
  }


  public List<LogMgmtInvalidTargetError> getInvalidTargetErrors()
  {
    // Returns the internal list itself, so its contents change when init runs again.
    return m_invalidTargetErrors;
  }


  public List<SupplementalAttribute> getSupplementalAttributes(LogProvider logProvider) throws Exception
  {
    HostLogProvider provider = (HostLogProvider) logProvider;

    return provider.getSupplementalAttributes();
  }


  // ---------------------------------------------------------------------
  // Methods responsible for query operations
  // ---------------------------------------------------------------------
  public Object getQueryHandle(LogProvider logProvider, SearchCriteria criteria, int msgCountFromEnd) throws Exception
  {
    HostLogProvider provider = (HostLogProvider) logProvider;

    // Passing null file metadata is what separates this overload from the file-based one below;
    // msgCountFromEnd is forwarded unchanged.
    return provider.getLogQueryHandle(criteria, null, msgCountFromEnd);
  }

  public Object getQueryHandle(LogFileMetadata logFileMetadata, SearchCriteria criteria, int msgCountFromEnd) throws Exception
  {
    // The provider is taken from the metadata, so the file must have come from getFiles for a
    // provider of this viewer.
    HostLogProvider provider = (HostLogProvider) logFileMetadata.getLogProvider();

    return provider.getLogQueryHandle(criteria, logFileMetadata, msgCountFromEnd);
  }

  public void closeQueryHandle(Object queryHandle) throws Exception
  {
    // The handle knows its own provider, so closing needs no provider argument; a handle of any
    // other type fails the cast.
    HostLogQueryHandle logQueryHandle = (HostLogQueryHandle) queryHandle;
    HostLogProvider provider = logQueryHandle.getHostLogProvider();

    provider.closeLogQueryHandle(logQueryHandle);
  }


  public List<MessageTypeSummary> getMessageTypeSummaries(LogProvider logProvider, SearchCriteria criteria, int maxSummariesToFetch)
      throws Exception
  {
    HostLogProvider provider = (HostLogProvider) logProvider;
    return provider.getMessageTypeSummaries(criteria, maxSummariesToFetch);
  }

  public List<MessageTypeSummary> getMessageTypeSummaries(LogProvider logProvider, SearchCriteria criteria,
      SearchTag[] groupByColumns, int maxSummariesToFetch) throws Exception
  {
    HostLogProvider provider = (HostLogProvider) logProvider;

    return provider.getMessageTypeSummaries(criteria, groupByColumns, maxSummariesToFetch);
  }

  public List<UniqueMessageSummary> getUniqueMessageSummaries(LogProvider logProvider, SearchCriteria criteria, int maxSummariesToFetch)
      throws Exception
  {
    HostLogProvider provider = (HostLogProvider) logProvider;

    return provider.getUniqueMessageSummaries(criteria, maxSummariesToFetch);
  }


  public List<LogMessage> getLogMessages(Object queryHandle, int maxMessagesToFetch) throws Exception
  {
    // Each call is routed through the provider that created the handle, so handles from different
    // providers can be used with one viewer.
    HostLogQueryHandle logQueryHandle = (HostLogQueryHandle) queryHandle;

    HostLogProvider provider = logQueryHandle.getHostLogProvider();

    return provider.getLogMessages(logQueryHandle, maxMessagesToFetch);
  }


  // ---------------------------------------------------------------------
  // File based methods
  // ---------------------------------------------------------------------

  public List<LogFileMetadata> getFiles(LogProvider logProvider) throws Exception
  {
    HostLogProvider provider = (HostLogProvider) logProvider;

    // Only files registered with the provider are listed; getNonRegisteredFile below returns null
    // for any path.
    return provider.getRegisteredFiles();
  }

  public LogFileMetadata getNonRegisteredFile(LogProvider logProvider, String fileName, String absolutePath) throws Exception
  {
    // Not supported
    return null;
  }

  public Object getFileHandleToRead(LogFileMetadata fileMetadata) throws Exception
  {
    HostLogProvider provider = (HostLogProvider) fileMetadata.getLogProvider();

    return provider.getFileHandleToRead(fileMetadata);
  }

  public void closeFileHandleToRead(Object fileHandle) throws Exception
  {
    // File handles come from getFileHandleToRead and carry their provider, in the same way as
    // query handles.
    HostLogFileQueryHandle fileQueryHandle = (HostLogFileQueryHandle) fileHandle;
    HostLogProvider provider = fileQueryHandle.getProvider();

    provider.closeFileHandleToRead(fileQueryHandle);
  }

  public List<String> readLinesFromEnd(LogFileMetadata fileMetadata, int maxLinesToFetch) throws Exception
  {
    HostLogProvider provider = (HostLogProvider) fileMetadata.getLogProvider();

    return provider.readFileLinesFromEnd(fileMetadata, maxLinesToFetch);
  }

  public List<String> readLines(Object fileHandle, int maxLinesToFetch) throws Exception
  {
    HostLogFileQueryHandle fileQueryHandle = (HostLogFileQueryHandle) fileHandle;
    HostLogProvider provider = fileQueryHandle.getProvider();

    return provider.readFileLines(fileQueryHandle, maxLinesToFetch);
  }

  public long getClockSkewInMillis(LogProvider logProvider) throws Exception
  {
    // Reports a zero offset for every provider, whatever argument is passed.
    return 0;
  }

  public void close()
  {
    // Closes the online providers first and then the archive ones; both lists keep their entries
    // until the next init clears them.
    for (HostLogProvider provider : m_providers) {
      provider.closeProvider();
    }

    for (HostLogProvider provider : m_archiveProviders) {
      provider.closeProvider();
    }
  }

}
