/*
 * Serves log-management requests for a set of targets by invoking operations on one remote logging
 * MBean over a JMX connection obtained from the secure target. Each TargetInstance is bound to a
 * remote ObjectName, and several instances may share one name. Three maps keep that binding in
 * both directions, with one primary instance per name. After construction, callers register
 * bindings with addTarget and then call init, which unbinds targets the server does not confirm
 * and caches supplemental attributes and archive-log metadata. Query, summary and file methods
 * then turn search criteria into remote calls, map remote TARGET values back to instances by
 * suffix matching, and convert the returned composite data or XML records into SDK objects. Remote
 * query and file handles are stored on the handle objects until they are closed.
 */
package oracle.sysman.emas.model.logmgmt.jmx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.InvalidKeyException;

import oracle.as.management.logging.LogMetaData;
import oracle.as.management.logging.impl.LogFileImpl;
import oracle.core.ojdl.reader.LogRecord;
import oracle.core.ojdl.reader.LogRecordUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.LogODLUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWDownloadFileQueryHandle;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWLogProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWLogQueryHandle;
import oracle.sysman.emSDK.logmgmt.LogFileMetadata;
import oracle.sysman.emSDK.logmgmt.LogMessage;
import oracle.sysman.emSDK.logmgmt.MessageArgument;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.MessageTypeSummary;
import oracle.sysman.emSDK.logmgmt.SearchCriteria;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.logmgmt.SupplementalAttribute;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.logmgmt.UniqueMessageSummary;
import oracle.sysman.emSDK.logmgmt.agent.LogTarget;
import oracle.sysman.emSDK.logmgmt.error.LogMgmtInvalidTargetError;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.logmgmt.MASUtil;

public class JMXLogProvider extends FMWLogProvider
{
    /**
     * Assigned once in the static initializer at the bottom of the class, so it is set before any
     * instance method logs.
     */
    private static Logger m_log;
    private static final String LOG_FILE_SUPPL_ATTR = "LOG_FILE";
    private static final String TARGET_ATTRIBUTE = "TARGET";
    /**
     * Primary binding: one TargetInstance per remote ObjectName, the first one registered for that
     * name. Its key set is the list of remote names sent to the MBean, so each remote name goes
     * out once per call, and result rows are credited to this primary instance.
     */
    private Map<ObjectName, TargetInstance> m_remoteTargetMap;
    /**
     * Further TargetInstances bound to a remote name that already has a primary entry, in
     * registration order. removeTarget drops a name's list here once it has no extra instances
     * left.
     */
    private Map<ObjectName, List<TargetInstance>> m_remoteAddlTargetMap;
    /**
     * Reverse binding covering every registered instance, primary or extra. Most request methods
     * check whether it is empty first, and its key set defines getValidTargets.
     */
    private Map<TargetInstance, ObjectName> m_targetMap;
    /**
     * Instances unbound by _validateTargets; getInvalidTargets returns this list itself, not a
     * copy.
     */
    private List<TargetInstance> m_invalidTargets;
    /**
     * Errors built by _validateTargets; all targets found down in one validation run share a
     * single entry.
     */
    private List<LogMgmtInvalidTargetError> m_invalidTargetErrors;
    /**
     * Filled by getSupplementalAttributes after its first successful remote call; null means not
     * yet fetched.
     */
    private List<SupplementalAttribute> m_suppAttrList;
    /**
     * Filled by getLogFileMetadataForArchiveLogs; null means not yet computed. Once set, even to
     * an empty map, the remote call is not repeated.
     */
    private Map<TargetInstance, List<LogTarget.FileNameMetadata>> m_targetLogFileMetadata;
    /**
     * Supplies the MBeanServerConnection for the current security context, plus the name and type
     * used in log text; closeProvider closes that connection.
     */
    private JMXSecureTarget m_secureTarget;
    /**
     * Object name of the logging MBean on which every remote operation in this class is invoked.
     */
    private ObjectName m_loggingServiceMBean;
    
    /**
     * Only stores the two collaborators and creates empty binding maps. No remote call happens
     * here, so the provider has no targets until addTarget is called.
     */
    public JMXLogProvider(final ObjectName loggingServiceMBean, final JMXSecureTarget secureTarget) {
        this.m_remoteTargetMap = new HashMap<ObjectName, TargetInstance>();
        this.m_remoteAddlTargetMap = new HashMap<ObjectName, List<TargetInstance>>();
        this.m_targetMap = new HashMap<TargetInstance, ObjectName>();
        this.m_invalidTargets = new ArrayList<TargetInstance>();
        this.m_invalidTargetErrors = new ArrayList<LogMgmtInvalidTargetError>();
        this.m_suppAttrList = null;
        this.m_targetLogFileMetadata = null;
        this.m_secureTarget = null;
        this.m_loggingServiceMBean = null;
        this.m_secureTarget = secureTarget;
        this.m_loggingServiceMBean = loggingServiceMBean;
    }
    
    /**
     * Must run after every addTarget call, because validation and the two cached fetches work on
     * the bindings present at that moment. Each of the three steps has its own try block, so a
     * failure is logged and the next step still runs; no exception leaves this method.
     */
    public void init() {
        try {
            this._validateTargets();
        }
        catch (Throwable ex) {
            JMXLogProvider.m_log.severe("Validate Targets failed. Exception Message: " + ex.getLocalizedMessage(), ex);
        }
        try {
            // Validation may have removed every binding; both fetches are then skipped and their
            // caches stay null.
            if (this.m_remoteTargetMap.size() > 0) {
                this.getSupplementalAttributes();
            }
        }
        catch (Exception ex2) {
            JMXLogProvider.m_log.severe("Failed to retrieve the supplemental attributes. Exception Message:" + ex2.getLocalizedMessage(), ex2);
        }
        try {
            if (this.m_remoteTargetMap.size() > 0) {
                this.getLogFileMetadataForArchiveLogs();
            }
        }
        catch (Exception e) {
            JMXLogProvider.m_log.severe("Failed to retrieve the target log file metadata for archive logs collection. Exception Message:" + e.getLocalizedMessage(), e);
        }
    }
    
    /**
     * Returns a fresh ArrayList built from the keys, so callers can change it without affecting
     * the bindings.
     */
    @Override
    public List<TargetInstance> getValidTargets() {
        return new ArrayList<TargetInstance>(this.m_targetMap.keySet());
    }
    
    public Map<TargetInstance, ObjectName> getValidTargetMap() {
        // Returns the map itself, not a copy; changes made by a caller alter the bindings every
        // other method reads.
        return this.m_targetMap;
    }
    
    @Override
    public List<TargetInstance> getInvalidTargets() {
        // _validateTargets appends to this list and removeTarget deletes from it, so callers see
        // later changes.
        return this.m_invalidTargets;
    }
    
    @Override
    public List<LogMgmtInvalidTargetError> getInvalidTargetErrors() {
        return this.m_invalidTargetErrors;
    }
    
    /**
     * Looks up each target's remote name before unbinding it; a target with no binding passes a
     * null remote name to removeTarget.
     */
    private void removeTargets(final List<? extends TargetInstance> targets) throws Exception {
        for (final TargetInstance target : targets) {
            final ObjectName remoteTarget = this.m_targetMap.get(target);
            this.removeTarget(target, remoteTarget);
        }
    }
    
    /**
     * Unbinds one instance and keeps a primary for its remote name if any instance is left. The
     * primary and the extra instances are pooled, the removed one is taken out, the first survivor
     * becomes primary and any others go back to the extra list. Example: name R with primary A and
     * extras [B, C]; removing A pools [A, B, C], leaves [B, C], so B becomes primary and [C] stays
     * extra. Removing B instead leaves A primary with extras [C]. If none remain, R leaves both
     * remote maps.
     */
    private void removeTarget(final TargetInstance target, final ObjectName remoteTarget) {
        this.m_targetMap.remove(target);
        final List<TargetInstance> addlTargets = new ArrayList<TargetInstance>();
        if (this.m_remoteTargetMap.containsKey(remoteTarget)) {
            addlTargets.add(this.m_remoteTargetMap.remove(remoteTarget));
        }
        if (this.m_remoteAddlTargetMap.containsKey(remoteTarget)) {
            addlTargets.addAll(this.m_remoteAddlTargetMap.remove(remoteTarget));
        }
        addlTargets.remove(target);
        if (addlTargets.size() > 0) {
            this.m_remoteTargetMap.put(remoteTarget, addlTargets.remove(0));
        }
        if (addlTargets.size() > 0) {
            this.m_remoteAddlTargetMap.put(remoteTarget, addlTargets);
        }
        // Also removes one earlier entry of the target from the invalid list; _validateTargets
        // appends the target again right after this call.
        this.m_invalidTargets.remove(target);
    }
    
    /**
     * The first instance bound to a remote name becomes its primary; later ones for the same name
     * go to the extra list, which is created on demand. Example: addTarget(A, R) then addTarget(B,
     * R) leaves R -> A in the primary map, R -> [B] in the extra map, and both A and B in
     * m_targetMap. Bindings added after init are not validated and do not reset the cached
     * attributes or archive metadata.
     */
    public void addTarget(final TargetInstance target, final ObjectName remoteTarget) {
        if (this.m_remoteTargetMap.containsKey(remoteTarget)) {
            List<TargetInstance> addlTargets = this.m_remoteAddlTargetMap.get(remoteTarget);
            if (addlTargets == null) {
                addlTargets = new ArrayList<TargetInstance>();
                this.m_remoteAddlTargetMap.put(remoteTarget, addlTargets);
            }
            addlTargets.add(target);
        }
        else {
            this.m_remoteTargetMap.put(remoteTarget, target);
        }
        this.m_targetMap.put(target, remoteTarget);
    }
    
    /**
     * Fetches the attribute descriptors the server reports for every remote name and ties each one
     * to the primary instance of that name. Extra instances sharing the name get no entries of
     * their own. A remote failure is rethrown, wrapped with the call details, and leaves the cache
     * unset, so the next call retries.
     */
    @Override
    public List<SupplementalAttribute> getSupplementalAttributes() throws Exception {
        if (this.m_suppAttrList != null) {
            return this.m_suppAttrList;
        }
        final List<SupplementalAttribute> suppAttrList = new ArrayList<SupplementalAttribute>();
        // With no bindings, an empty list is returned without being cached.
        if (this.m_remoteTargetMap.isEmpty()) {
            return suppAttrList;
        }
        final MBeanServerConnection m_mbeanServerConnection = this.m_secureTarget.getConnection(EMSecurityContext.getSecurityContext());
        // Keys and values come from the same HashMap, unchanged between the two calls, so both
        // arrays follow the same iteration order. Index i of one pairs with index i of the other,
        // and row i of the reply is read as belonging to remoteTargets[i].
        final ObjectName[] remoteTargets = this.m_remoteTargetMap.keySet().toArray(new ObjectName[0]);
        final TargetInstance[] targetInstances = this.m_remoteTargetMap.values().toArray(new TargetInstance[0]);
        CompositeData[][] allSuppAttrs = null;
        final long currentTime = System.currentTimeMillis();
        final String debugMsg = "JMX call: getSupplAttrInfoAsCompositeData for the Secure target [" + this.m_secureTarget.getTargetName() + ", " + this.m_secureTarget.getTargetType() + "], Target List [" + this.getTargetsString() + "], Log Query MBean [" + this.m_loggingServiceMBean + "].";
        try {
            // One call covers all remote names; the reply holds one row of descriptors per name,
            // in the order of the array sent.
            allSuppAttrs = (CompositeData[][])m_mbeanServerConnection.invoke(this.m_loggingServiceMBean, "getSupplAttrInfoAsCompositeData", new Object[] { remoteTargets }, new String[] { "[Ljavax.management.ObjectName;" });
        }
        catch (Throwable t) {
            throw new Exception("Failed to retrieve the supplemental attributes. " + debugMsg + " Exception Message:" + t.getMessage(), t);
        }
        finally {
            if (JMXLogProvider.m_log.isFinestEnabled()) {
                JMXLogProvider.m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
            }
        }
        // A count mismatch is only logged; processing continues with whatever rows came back.
        if (allSuppAttrs == null || allSuppAttrs.length != remoteTargets.length) {
            JMXLogProvider.m_log.severe("Wrong number of results returned. " + debugMsg + " RemoteTargets count: " + remoteTargets.length + ", allSuppAttrs count: " + (allSuppAttrs == null ? 0 : allSuppAttrs.length), new Object[0]);
        }
        if (allSuppAttrs != null && allSuppAttrs.length > 0) {
            for (int i = 0; i < allSuppAttrs.length; ++i) {
                final CompositeData[] suppAttrs = allSuppAttrs[i];
                // A remote name whose row is null or empty contributes nothing.
                if (suppAttrs != null && suppAttrs.length > 0) {
                    final TargetInstance targetInstance = targetInstances[i];
                    if (JMXLogProvider.m_log.isFinestEnabled()) {
                        JMXLogProvider.m_log.finest("Target Instance: " + targetInstance.toString());
                    }
                    if (JMXLogProvider.m_log.isFinestEnabled()) {
                        JMXLogProvider.m_log.finest("Supplement Attributes List Size:" + suppAttrs.length);
                    }
                    for (final CompositeData attr : suppAttrs) {
                        final String name = (String)attr.get("name");
                        String label = (String)attr.get("label");
                        // Boolean.valueOf yields true only for the text "true" in any letter case;
                        // null or any other text gives false.
                        final boolean columnVisible = Boolean.valueOf((String)attr.get("columnVisible"));
                        // One specific name and label pair gets a different resource key as its
                        // label; every other label is kept as returned.
                        if (name != null && name.equals("composite_name") && label != null && label.equals("oracle.soa.tracking.RetryCount@oracle.as.management.logging.messages.Messages")) {
                            label = "LOG_COMPOSITE_NAME@oracle.sysman.emai.rsc.sca.SCAMsg";
                        }
                        SupplementalAttribute.SEARCH_TYPE searchType = SupplementalAttribute.SEARCH_TYPE.NONE;
                        String searchTypeString = null;
                        try {
                            searchTypeString = (String)attr.get("searchType");
                        }
                        catch (InvalidKeyException e) {
                            // Older servers expose only "inputVisible" instead of "searchType"
                            final String inputVisible = (String)attr.get("inputVisible");
                            if (Boolean.valueOf(inputVisible)) {
                                searchTypeString = SupplementalAttribute.SEARCH_TYPE.BASIC.name();
                            }
                            else {
                                searchTypeString = SupplementalAttribute.SEARCH_TYPE.NONE.name();
                            }
                        }
                        // The text must be the exact name of a SEARCH_TYPE constant, otherwise
                        // Enum.valueOf throws and the exception leaves the method before anything
                        // is cached. Example of the fallback: inputVisible "true" yields BASIC,
                        // and any other value yields NONE.
                        searchType = Enum.valueOf(SupplementalAttribute.SEARCH_TYPE.class, searchTypeString);
                        if (JMXLogProvider.m_log.isFinestEnabled()) {
                            JMXLogProvider.m_log.finest("Supplemental Attribute Name:" + name + ", Label:" + label + ", Column Visible:" + columnVisible + ", Search Type:" + searchType);
                        }
                        final SupplementalAttribute elem = new SupplementalAttribute(targetInstance, name, label, columnVisible, searchType);
                        suppAttrList.add(elem);
                    }
                }
            }
        }
        // Reached only when every descriptor converted, so a partial list is not cached.
        this.m_suppAttrList = suppAttrList;
        return suppAttrList;
    }
    
    /**
     * Only checks the inputs and converts the criteria into the server's condition form; no remote
     * call is made. The remote query is created by the first getLogMessages call that uses the
     * returned handle. No bindings, null criteria, or criteria that convert to null each throw,
     * with the file path or target list in the message.
     */
    @Override
    public FMWLogQueryHandle getLogQueryHandle(final SearchCriteria criteria, final LogFileMetadata logFileMetadata, final int msgCountFromEnd) throws Exception {
        if (this.m_targetMap.isEmpty()) {
            throw new Exception("getQueryHandle(): No valid targets exist for the Secure target [" + this.m_secureTarget.getTargetName() + ", " + this.m_secureTarget.getTargetType() + "]" + ((logFileMetadata != null) ? (", filePath [" + logFileMetadata.getFilePath() + "]") : (", Target List [" + this.getTargetsString() + "]")) + ", Log Query MBean [" + this.m_loggingServiceMBean + "]");
        }
        if (criteria == null) {
            throw new Exception("getQueryHandle(): Null Search Criteria for the Secure target [" + this.m_secureTarget.getTargetName() + ", " + this.m_secureTarget.getTargetType() + "]" + ((logFileMetadata != null) ? (", filePath [" + logFileMetadata.getFilePath() + "]") : (", Target List [" + this.getTargetsString() + "]")) + ", Log Query MBean [" + this.m_loggingServiceMBean + "]");
        }
        final CompositeData condition = LogODLUtil.toODLConditionSC(criteria);
        if (condition == null) {
            throw new Exception("getQueryHandle(): Null Condition for the Secure target [" + this.m_secureTarget.getTargetName() + ", " + this.m_secureTarget.getTargetType() + "]" + ((logFileMetadata != null) ? (", filePath [" + logFileMetadata.getFilePath() + "]") : (", Target List [" + this.getTargetsString() + "]")) + ", Log Query MBean [" + this.m_loggingServiceMBean + "]");
        }
        // The metadata must be a JMXLogFileMetadata or null, otherwise the cast throws
        // ClassCastException. Null means the search covers all bound remote names.
        final JMXLogQueryHandle queryHandle = new JMXLogQueryHandle(criteria, (JMXLogFileMetadata)logFileMetadata, condition, msgCountFromEnd);
        queryHandle.setLogProvider(this);
        return queryHandle;
    }
    
    /**
     * Releases the server-side query only if getLogMessages got as far as storing a query id on
     * the handle; otherwise the call does nothing. The connection stored on the handle is used,
     * not a new one.
     */
    @Override
    public void closeLogQueryHandle(final FMWLogQueryHandle queryHandle) throws Exception {
        final JMXLogQueryHandle logQueryHandle = (JMXLogQueryHandle)queryHandle;
        final MBeanServerConnection m_mbeanServerConnection = logQueryHandle.getMBeanServerConnection();
        final JMXLogFileMetadata logFileMetadata = logQueryHandle.getLogFileMetadata();
        final String messagesQueryHandle = logQueryHandle.getMessagesQueryHandle();
        if (messagesQueryHandle != null) {
            final long currentTime = System.currentTimeMillis();
            final String debugMsg = "JMX call: closeQuery for the Secure target [" + this.m_secureTarget.getTargetName() + ", " + this.m_secureTarget.getTargetType() + "]" + ((logFileMetadata != null) ? (", filePath [" + logFileMetadata.getFilePath() + "]") : (", Target List [" + this.getTargetsString() + "]")) + ", Log Query MBean [" + this.m_loggingServiceMBean + "].";
            try {
                m_mbeanServerConnection.invoke(this.m_loggingServiceMBean, "closeQuery", new Object[] { messagesQueryHandle }, new String[] { "java.lang.String" });
            }
            catch (Throwable t) {
                throw new Exception("Failed to close the query handle. " + debugMsg + " Exception Message:" + t.getMessage(), t);
            }
            finally {
                if (JMXLogProvider.m_log.isFinestEnabled()) {
                    JMXLogProvider.m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
                }
            }
        }
    }
    
    /**
     * Counts messages per remote name and message type in one remote call, giving one summary per
     * remote name found in the reply. A limit of zero or no bindings returns an empty list without
     * contacting the server.
     */
    @Override
    public List<MessageTypeSummary> getMessageTypeSummaries(final SearchCriteria criteria, final int maxSummariesToFetch) throws Exception {
        final List<MessageTypeSummary> results = new ArrayList<MessageTypeSummary>(this.m_remoteTargetMap.size());
        if (maxSummariesToFetch == 0 || this.m_targetMap.isEmpty()) {
            return results;
        }
        // The limit caps how many remote names are queried. With names [R1, R2, R3] and a limit of
        // 2, only the first two in map iteration order are sent; a limit of 3 or more sends all
        // three.
        final ObjectName[] remoteTargets = this.getRemoteTargetArray(maxSummariesToFetch);
        final long fromTime = criteria.getFromTime();
        final long toTime = criteria.getToTime();
        final String[] msgTypes = criteria.getMessageTypesString();
        // Grouping by target first and message type second gives the reply two nested levels,
        // which are read below.
        final String[] groupBy = { "TARGET", LogODLUtil.toODLSearchAttribute(SearchTag.MESSAGE_TYPE) };
        final CompositeData cond = LogODLUtil.toODLConditionSC(criteria);
        // Criteria that convert to no condition give an empty result rather than an error.
        if (cond == null) {
            return results;
        }
        CompositeData targetCounts = null;
        final MBeanServerConnection m_mbeanServerConnection = this.m_secureTarget.getConnection(EMSecurityContext.getSecurityContext());
        final long currentTime = System.currentTimeMillis();
        final String debugMsg = "MTS JMX call: executeCountAsCompositeData for the Secure target [" + this.m_secureTarget.getTargetName() + ", " + this.m_secureTarget.getTargetType() + "], Target List [" + this.getTargetsString() + "], Search Criteria [" + criteria.toString() + "], maxSummariesToFetch: " + maxSummariesToFetch + "], Log Query MBean [" + this.m_loggingServiceMBean + "]";
        try {
            targetCounts = (CompositeData)m_mbeanServerConnection.invoke(this.m_loggingServiceMBean, "executeCountAsCompositeData", new Object[] { remoteTargets, false, cond, fromTime, toTime, -1, msgTypes, groupBy, -1 }, new String[] { "[Ljavax.management.ObjectName;", "boolean", "javax.management.openmbean.CompositeData", "long", "long", "int", "[Ljava.lang.String;", "[Ljava.lang.String;", "int" });
        }
        catch (Throwable t) {
            throw new Exception("Failed to retrieve the message type summaries. " + debugMsg + " Exception Message:" + t.getMessage(), t);
        }
        finally {
            if (JMXLogProvider.m_log.isFinestEnabled()) {
                JMXLogProvider.m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
            }
        }
        // The outer keys are the server's TARGET values, each mapped to an instance by suffix
        // match, which throws if nothing matches. Each inner composite maps message-type names to
        // Long counts.
        if (targetCounts != null) {
            for (final Object key : targetCounts.getCompositeType().keySet()) {
                final TargetInstance targetInstance = this.getMatchingTarget((String)key);
                final CompositeData counts = (CompositeData)targetCounts.get((String)key);
                this.addMessageTypeSummary(counts, targetInstance, results);
            }
        }
        return results;
    }
    
    /**
     * Works like the two-argument form but groups by the caller's columns, in the given order,
     * before message type. The nested reply becomes one summary per distinct combination of column
     * values. Summaries from this form carry column values but no target instance. A null column
     * array is treated as empty, which gives one summary grouped by message type only.
     */
    @Override
    public List<MessageTypeSummary> getMessageTypeSummaries(final SearchCriteria criteria, SearchTag[] groupByColumns, final int maxSummariesToFetch) throws Exception {
        final List<MessageTypeSummary> results = new ArrayList<MessageTypeSummary>(this.m_remoteTargetMap.size());
        if (maxSummariesToFetch == 0 || this.m_targetMap.isEmpty()) {
            return results;
        }
        if (groupByColumns == null) {
            groupByColumns = new SearchTag[0];
        }
        final ObjectName[] remoteTargets = this.getRemoteTargetArray(maxSummariesToFetch);
        final long fromTime = criteria.getFromTime();
        final long toTime = criteria.getToTime();
        final String[] msgTypes = criteria.getMessageTypesString();
        // One slot per caller column plus one for message type, which goes last. Example: columns
        // [X, Y] give three entries, the ODL names of X, Y and MESSAGE_TYPE.
        final String[] groupBy = new String[groupByColumns.length + 1];
        int i = 0;
        for (final SearchTag tag : groupByColumns) {
            final String odlString = LogODLUtil.toODLSearchAttribute(tag);
            groupBy[i++] = odlString;
        }
        groupBy[i] = LogODLUtil.toODLSearchAttribute(SearchTag.MESSAGE_TYPE);
        final CompositeData cond = LogODLUtil.toODLConditionSC(criteria);
        if (cond == null) {
            return results;
        }
        // The comma-joined list only feeds the debug message.
        final StringBuffer groupByString = new StringBuffer(groupBy[0]);
        for (i = 1; i < groupBy.length; ++i) {
            groupByString.append("," + groupBy[i]);
        }
        CompositeData targetCounts = null;
        final MBeanServerConnection m_mbeanServerConnection = this.m_secureTarget.getConnection(EMSecurityContext.getSecurityContext());
        final long currentTime = System.currentTimeMillis();
        final String debugMsg = "MTS JMX call: executeCountAsCompositeData for the Secure target [" + this.m_secureTarget.getTargetName() + ", " + this.m_secureTarget.getTargetType() + "], Target List [" + this.getTargetsString() + "], Search Criteria [" + criteria.toString() + "], maxSummariesToFetch: " + maxSummariesToFetch + "], Group By [" + groupByString.toString() + "], Log Query MBean [" + this.m_loggingServiceMBean + "]";
        try {
            targetCounts = (CompositeData)m_mbeanServerConnection.invoke(this.m_loggingServiceMBean, "executeCountAsCompositeData", new Object[] { remoteTargets, false, cond, fromTime, toTime, -1, msgTypes, groupBy, -1 }, new String[] { "[Ljavax.management.ObjectName;", "boolean", "javax.management.openmbean.CompositeData", "long", "long", "int", "[Ljava.lang.String;", "[Ljava.lang.String;", "int" });
        }
        catch (Throwable t) {
            throw new Exception("Failed to retrieve the message type summaries. " + debugMsg + " Exception Message:" + t.getMessage(), t);
        }
        finally {
            if (JMXLogProvider.m_log.isFinestEnabled()) {
                JMXLogProvider.m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
            }
        }
        if (targetCounts != null) {
            // The recursion starts from an empty summary at column index 0 and appends each
            // completed summary to results.
            this.addMessageTypeSummary(groupByColumns, targetCounts, new MessageTypeSummary(), results, 0);
        }
        return results;
    }
    
    /**
     * Counts messages grouped by target and seven message fields, giving one summary per distinct
     * combination. Unlike the type summaries, all remote names are queried, and the limit is
     * passed to the server as the last argument of the count call.
     */
    @Override
    public List<UniqueMessageSummary> getUniqueMessageSummaries(final SearchCriteria criteria, final int maxSummariesToFetch) throws Exception {
        final ArrayList<UniqueMessageSummary> results = new ArrayList<UniqueMessageSummary>();
        if (maxSummariesToFetch == 0 || this.m_targetMap.isEmpty()) {
            return results;
        }
        final long fromTime = criteria.getFromTime();
        final long toTime = criteria.getToTime();
        final String[] msgTypes = criteria.getMessageTypesString();
        // TARGET is consumed by the loop below. The seven remaining columns, in this order, are
        // the positions readCountsCompositeData expects when it builds each summary.
        final String[] groupBy = { "TARGET", "ORG_ID", "COMPONENT_ID", "MODULE_ID", "MSG_GROUP", "MSG_ID", "MSG_LEVEL", "MSG_TYPE" };
        final CompositeData cond = LogODLUtil.toODLConditionSC(criteria);
        if (cond == null) {
            return results;
        }
        final StringBuffer groupByString = new StringBuffer(groupBy[0]);
        for (int i = 1; i < groupBy.length; ++i) {
            groupByString.append("," + groupBy[i]);
        }
        CompositeData targetCounts = null;
        final MBeanServerConnection m_mbeanServerConnection = this.m_secureTarget.getConnection(EMSecurityContext.getSecurityContext());
        final long currentTime = System.currentTimeMillis();
        final String debugMsg = "UM JMX call: executeCountAsCompositeData for the Secure target [" + this.m_secureTarget.getTargetName() + ", " + this.m_secureTarget.getTargetType() + "], Target List [" + this.getTargetsString() + "], Search Criteria [" + criteria.toString() + "], maxSummariesToFetch: " + maxSummariesToFetch + "], Group By [" + groupByString.toString() + "], Log Query MBean [" + this.m_loggingServiceMBean + "]";
        try {
            targetCounts = (CompositeData)m_mbeanServerConnection.invoke(this.m_loggingServiceMBean, "executeCountAsCompositeData", new Object[] { this.getRemoteTargetArray(), false, cond, fromTime, toTime, -1, msgTypes, groupBy, maxSummariesToFetch }, new String[] { "[Ljavax.management.ObjectName;", "boolean", "javax.management.openmbean.CompositeData", "long", "long", "int", "[Ljava.lang.String;", "[Ljava.lang.String;", "int" });
        }
        catch (Throwable t) {
            throw new Exception("Failed to retrieve the unique messages summaries. " + debugMsg + " Exception Message:" + t.getMessage(), t);
        }
        finally {
            if (JMXLogProvider.m_log.isFinestEnabled()) {
                JMXLogProvider.m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
            }
        }
        if (targetCounts != null) {
            // Each TARGET key is resolved once to an instance, and its nested counts are walked
            // starting from an empty path.
            for (final Object key : targetCounts.getCompositeType().keySet()) {
                final TargetInstance targetInstance = this.getMatchingTarget((String)key);
                final CompositeData counts = (CompositeData)targetCounts.get((String)key);
                this.readCountsCompositeData(targetInstance, counts, new String[0], results);
            }
        }
        return results;
    }
    
    /**
     * Runs in two phases. On the first call for a handle, it creates and executes a remote query,
     * then stores the query id and connection on the handle. Every call, the first included, then
     * pulls up to the limit of records from that query as XML and parses them, so later calls page
     * through the same remote result until closeLogQueryHandle releases it. A limit of zero or no
     * bindings returns an empty list with no remote call.
     */
    @Override
    public List<LogMessage> getLogMessages(final FMWLogQueryHandle queryHandle, final int maxMessagesToFetch) throws Exception {
        final ArrayList<LogMessage> results = new ArrayList<LogMessage>();
        final JMXLogQueryHandle logQueryHandle = (JMXLogQueryHandle)queryHandle;
        if (maxMessagesToFetch == 0 || this.m_targetMap.isEmpty()) {
            return results;
        }
        String handle = logQueryHandle.getMessagesQueryHandle();
        final SearchCriteria criteria = logQueryHandle.getSearchCriteria();
        final JMXLogFileMetadata logFileMetadata = logQueryHandle.getLogFileMetadata();
        CompositeData cond = null;
        int msgCountFromEnd = 0;
        if (handle == null) {
            cond = logQueryHandle.getCondition();
            msgCountFromEnd = logQueryHandle.getMsgCountFromEnd();
            final MBeanServerConnection m_mbeanServerConnection = this.m_secureTarget.getConnection(EMSecurityContext.getSecurityContext());
            long currentTime = System.currentTimeMillis();
            boolean exceptionThrown = false;
            String debugMsg = null;
            try {
                // Three ways to open the query: a registered file is named by its composite
                // descriptor; an unregistered file by its path together with the first remote name
                // in map iteration order; with no file, all bound remote names are searched.
                if (logFileMetadata != null) {
                    if (logFileMetadata.isRegistered()) {
                        debugMsg = "JMX call: createQuery for a registered file name for the Secure target [" + this.m_secureTarget.getTargetName() + ", " + this.m_secureTarget.getTargetType() + "], File Path [" + logFileMetadata.getFilePath() + "], Base File Name [" + logFileMetadata.getBaseFileName() + "], Log Query MBean [" + this.m_loggingServiceMBean + "]";
                        final CompositeData lf = logFileMetadata.getLogFile();
                        handle = (String)m_mbeanServerConnection.invoke(this.m_loggingServiceMBean, "createQuery", new Object[] { new CompositeData[] { lf } }, new String[] { "[Ljavax.management.openmbean.CompositeData;" });
                    }
                    else {
                        debugMsg = "JMX call: createQuery for a non registered file name for the Secure target [" + this.m_secureTarget.getTargetName() + ", " + this.m_secureTarget.getTargetType() + "], File Path [" + logFileMetadata.getFilePath() + "], Base File Name [" + logFileMetadata.getBaseFileName() + "], Log Query MBean [" + this.m_loggingServiceMBean + "]";
                        final ObjectName[] targets = this.getRemoteTargetArray();
                        handle = (String)m_mbeanServerConnection.invoke(this.m_loggingServiceMBean, "createQuery", new Object[] { targets[0], new String[] { logFileMetadata.getFilePath() } }, new String[] { "javax.management.ObjectName", "[Ljava.lang.String;" });
                    }
                }
                else {
                    debugMsg = "JMX call: createQuery for the Secure target [" + this.m_secureTarget.getTargetName() + ", " + this.m_secureTarget.getTargetType() + "], Target List [" + this.getTargetsString() + "], Log Query MBean [" + this.m_loggingServiceMBean + "]";
                    handle = (String)m_mbeanServerConnection.invoke(this.m_loggingServiceMBean, "createQuery", new Object[] { this.getRemoteTargetArray(), false }, new String[] { "[Ljavax.management.ObjectName;", "boolean" });
                }
            }
            catch (Throwable t) {
                exceptionThrown = true;
                throw new Exception("Failed to execute the createQuery. " + debugMsg + " Exception Message:" + t.getMessage(), t);
            }
            finally {
                if (JMXLogProvider.m_log.isFinestEnabled()) {
                    JMXLogProvider.m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
                }
            }
            currentTime = System.currentTimeMillis();
            exceptionThrown = false;
            try {
                // -1 selects the six-argument executeQuery. Any other count selects the overload
                // that also takes that count, which the debug text describes as searching from the
                // end.
                if (msgCountFromEnd != -1) {
                    debugMsg = "JMX call: executeQuery for searching messages from end for the Secure target [" + this.m_secureTarget.getTargetName() + ", " + this.m_secureTarget.getTargetType() + "], Target List [" + this.getTargetsString() + "], Search Criteria [" + criteria.toString() + "], Log Query MBean [" + this.m_loggingServiceMBean + "]";
                    m_mbeanServerConnection.invoke(this.m_loggingServiceMBean, "executeQuery", new Object[] { handle, cond, criteria.getFromTime(), criteria.getToTime(), Integer.MIN_VALUE, false, msgCountFromEnd, true, criteria.getMessageTypesString() }, new String[] { "java.lang.String", "javax.management.openmbean.CompositeData", "long", "long", "int", "boolean", "int", "boolean", "[Ljava.lang.String;" });
                }
                else {
                    debugMsg = "JMX call: executeQuery for searching messages from beginning for the Secure target [" + this.m_secureTarget.getTargetName() + ", " + this.m_secureTarget.getTargetType() + "], Target List [" + this.getTargetsString() + "], Search Criteria [" + criteria.toString() + "], Log Query MBean [" + this.m_loggingServiceMBean + "]";
                    m_mbeanServerConnection.invoke(this.m_loggingServiceMBean, "executeQuery", new Object[] { handle, cond, criteria.getFromTime(), criteria.getToTime(), msgCountFromEnd, criteria.getMessageTypesString() }, new String[] { "java.lang.String", "javax.management.openmbean.CompositeData", "long", "long", "int", "[Ljava.lang.String;" });
                }
                // Stored only after executeQuery succeeds. A failure in either remote call leaves
                // the handle without a query id, so the next getLogMessages starts over.
                logQueryHandle.setMessagesQueryHandle(handle);
                logQueryHandle.setMBeanServerConnection(m_mbeanServerConnection);
            }
            catch (Throwable t) {
                exceptionThrown = true;
                // If the query was created but running it failed, the remote query is closed here,
                // because no handle records it. A failure to close is only logged at finest level,
                // so the original error is the one thrown.
                if (handle != null) {
                    try {
                        m_mbeanServerConnection.invoke(this.m_loggingServiceMBean, "closeQuery", new Object[] { handle }, new String[] { "java.lang.String" });
                    }
                    catch (Throwable closeEx) {
                        JMXLogProvider.m_log.finest("closeQuery failed: " + closeEx.getMessage());
                    }
                }
                throw new Exception("Failed to execute the executeQuery. " + debugMsg + " Exception Message:" + t.getMessage(), t);
            }
            finally {
                if (JMXLogProvider.m_log.isFinestEnabled()) {
                    JMXLogProvider.m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
                }
            }
        }
        final MBeanServerConnection m_mbeanServerConnection = logQueryHandle.getMBeanServerConnection();
        // With no stored connection or query id there is nothing to fetch, and an empty list is
        // returned.
        if (m_mbeanServerConnection == null || handle == null) {
            return results;
        }
        String[] logRecordStrs = null;
        boolean exceptionThrown2 = false;
        final long currentTime2 = System.currentTimeMillis();
        final String debugMsg2 = "JMX call: getQueryResultsAsXml for the Secure target [" + this.m_secureTarget.getTargetName() + ", " + this.m_secureTarget.getTargetType() + "], Target List [" + this.getTargetsString() + "], Search Criteria [" + criteria.toString() + "], maxMessagesToFetch [" + maxMessagesToFetch + "], Log Query MBean [" + this.m_loggingServiceMBean + "]";
        try {
            logRecordStrs = (String[])m_mbeanServerConnection.invoke(this.m_loggingServiceMBean, "getQueryResultsAsXml", new Object[] { handle, maxMessagesToFetch }, new String[] { "java.lang.String", "int" });
        }
        catch (Throwable t) {
            exceptionThrown2 = true;
            throw new Exception("Failed to execute the getQueryResultsAsXml. " + debugMsg2 + " Exception Message:" + t.getMessage(), t);
        }
        finally {
            if (JMXLogProvider.m_log.isFinestEnabled()) {
                JMXLogProvider.m_log.finest(debugMsg2 + " Time taken:" + (System.currentTimeMillis() - currentTime2) + " ms");
            }
        }
        // Records are parsed in the order the server returned them.
        this.parseLogRecords(logRecordStrs, results);
        return results;
    }
    
    /**
     * Lists the files of every log of each remote name, with one remote call per name. Files are
     * credited to that name's primary instance.
     */
    @Override
    public List<LogFileMetadata> getRegisteredFiles() throws Exception {
        final List<LogFileMetadata> results = new ArrayList<LogFileMetadata>();
        if (this.m_targetMap.isEmpty()) {
            return results;
        }
        final MBeanServerConnection m_mbeanServerConnection = this.m_secureTarget.getConnection(EMSecurityContext.getSecurityContext());
        Throwable addFilesExceptions = null;
        for (final ObjectName remoteTarget : this.m_remoteTargetMap.keySet()) {
            final TargetInstance target = this.m_remoteTargetMap.get(remoteTarget);
            try {
                this.addFiles(target, remoteTarget, results, m_mbeanServerConnection);
            }
            catch (Throwable t) {
                // Earlier failures are attached as suppressed exceptions so that the single
                // exception thrown at the end carries every one. Files gathered from the targets
                // that succeeded are discarded in that case.
                if (addFilesExceptions != null) {
                    t.addSuppressed(addFilesExceptions);
                }
                addFilesExceptions = t;
            }
        }
        if (addFilesExceptions != null) {
            throw new Exception("Failed to retrieve the log files information.", addFilesExceptions);
        }
        return results;
    }
    
    /**
     * Builds metadata for a file the server has not registered, from its path alone and without
     * any remote call. The descriptor is produced locally by the logging library with no encoding
     * set. The metadata is flagged as ODL and takes the current time as its last-modified value.
     */
    @Override
    public LogFileMetadata getNonRegisteredFile(final String fileName, final String absolutePath) throws Exception {
        final LogMetaData logMetadata = new LogMetaData();
        logMetadata.setPath(absolutePath);
        logMetadata.setEncoding(null);
        final LogFileImpl lf = new LogFileImpl(logMetadata, logMetadata.getPath());
        final CompositeData cd = lf.toCompositeData(LogFileImpl.toCompositeType());
        final JMXLogFileMetadata lfm = new JMXLogFileMetadata(fileName, absolutePath, 1L, "SERVER@oracle.sysman.emSDK.logmgmt.rsc.LogMgmtResBundle", true, System.currentTimeMillis(), this, cd);
        // Marked unregistered so getLogMessages opens the query by path rather than by descriptor.
        lfm.setRegistered(false);
        return lfm;
    }
    
    /**
     * No remote call happens here; the file handle is opened by the first readFileLines call.
     */
    @Override
    public FMWDownloadFileQueryHandle getFileHandleToRead(final LogFileMetadata logFileMetadata) throws Exception {
        return new JMXFileQueryHandle((JMXLogFileMetadata)logFileMetadata);
    }
    
    /**
     * Closes the remote file only if readFileLines opened one; otherwise nothing happens.
     */
    @Override
    public void closeFileHandleToRead(final FMWDownloadFileQueryHandle queryHandle) throws Exception {
        final JMXFileQueryHandle fileQueryHandle = (JMXFileQueryHandle)queryHandle;
        final MBeanServerConnection m_mbeanServerConnection = fileQueryHandle.getMBeanServerConnection();
        final String downloadHandle = fileQueryHandle.getDownloadFileHandle();
        boolean exceptionThrown = false;
        if (downloadHandle != null) {
            final long currentTime = System.currentTimeMillis();
            final String debugMsg = "JMX call: closeLogFile for the Secure target [" + this.m_secureTarget.getTargetName() + ", " + this.m_secureTarget.getTargetType() + "], Log File [" + fileQueryHandle.getLogFile().get("absolutePath") + "], Log Query MBean [" + this.m_loggingServiceMBean + "]";
            try {
                m_mbeanServerConnection.invoke(this.m_loggingServiceMBean, "closeLogFile", new Object[] { downloadHandle }, new String[] { "java.lang.String" });
            }
            catch (Throwable t) {
                exceptionThrown = true;
                throw new Exception("Failed to close the log file. " + debugMsg + " Exception Message:" + t.getMessage(), t);
            }
            finally {
                if (JMXLogProvider.m_log.isFinestEnabled()) {
                    JMXLogProvider.m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
                }
            }
        }
    }
    
    /**
     * Reads up to the limit of lines from the end of one file in a single open, read and close
     * sequence, so no handle outlives the call. debugMsg is updated before each remote step, so
     * the error and the timing log name the step that failed.
     */
    @Override
    public List<String> readFileLinesFromEnd(final LogFileMetadata fileMetadata, final int maxLinesToFetch) throws Exception {
        final JMXLogFileMetadata logFileMetadata = (JMXLogFileMetadata)fileMetadata;
        final CompositeData lf = logFileMetadata.getLogFile();
        final ArrayList<String> results = new ArrayList<String>();
        String handle = null;
        String[] linesRead = null;
        final MBeanServerConnection m_mbeanServerConnection = this.m_secureTarget.getConnection(EMSecurityContext.getSecurityContext());
        long currentTime = -1L;
        String debugMsg = "";
        try {
            currentTime = System.currentTimeMillis();
            debugMsg = "JMX call: createLogFileHandle for reading lines from end for the Secure target [" + this.m_secureTarget.getTargetName() + ", " + this.m_secureTarget.getTargetType() + "], Log File [" + lf.get("absolutePath") + "], maxLinesToFetch [" + maxLinesToFetch + "], Log Query MBean [" + this.m_loggingServiceMBean + "]";
            // Unlike readFileLines, the line limit is passed when the handle is created, which the
            // debug text describes as reading from the end.
            handle = (String)m_mbeanServerConnection.invoke(this.m_loggingServiceMBean, "createLogFileHandle", new Object[] { lf, maxLinesToFetch }, new String[] { "javax.management.openmbean.CompositeData", "int" });
            if (JMXLogProvider.m_log.isFinestEnabled()) {
                JMXLogProvider.m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
            }
            currentTime = System.currentTimeMillis();
            debugMsg = "JMX call: getLogFileLines for reading lines from end for the Secure target [" + this.m_secureTarget.getTargetName() + ", " + this.m_secureTarget.getTargetType() + "], Log File [" + lf.get("absolutePath") + "], maxLinesToFetch [" + maxLinesToFetch + "], Log Query MBean [" + this.m_loggingServiceMBean + "]";
            linesRead = (String[])m_mbeanServerConnection.invoke(this.m_loggingServiceMBean, "getLogFileLines", new Object[] { handle, maxLinesToFetch }, new String[] { "java.lang.String", "int" });
            if (JMXLogProvider.m_log.isFinestEnabled()) {
                JMXLogProvider.m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
            }
            currentTime = System.currentTimeMillis();
            debugMsg = "JMX call: closeLogFile for reading lines from end for the Secure target [" + this.m_secureTarget.getTargetName() + ", " + this.m_secureTarget.getTargetType() + "], Log File [" + lf.get("absolutePath") + "], maxLinesToFetch [" + maxLinesToFetch + "], Log Query MBean [" + this.m_loggingServiceMBean + "]";
            m_mbeanServerConnection.invoke(this.m_loggingServiceMBean, "closeLogFile", new Object[] { handle }, new String[] { "java.lang.String" });
            // Cleared after a successful close, so the catch block does not close the same handle
            // a second time.
            handle = null;
            if (JMXLogProvider.m_log.isFinestEnabled()) {
                JMXLogProvider.m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
            }
        }
        catch (Throwable t) {
            if (JMXLogProvider.m_log.isFinestEnabled()) {
                JMXLogProvider.m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
            }
            // A handle opened before the failure is closed here. An error while closing is only
            // logged, so the original failure is the one rethrown.
            if (handle != null) {
                try {
                    m_mbeanServerConnection.invoke(this.m_loggingServiceMBean, "closeLogFile", new Object[] { handle }, new String[] { "java.lang.String" });
                }
                catch (Throwable closeEx) {
                    JMXLogProvider.m_log.finest("closeLogFile failed: " + closeEx.getMessage());
                }
            }
            throw new Exception("Failed to read the lines from end for the file. " + debugMsg + " Exception Message:" + t.getMessage(), t);
        }
        if (linesRead != null) {
            for (final String aLine : linesRead) {
                results.add(aLine);
            }
        }
        return results;
    }
    
    /**
     * Streams a file from the beginning across calls. The first call opens a remote handle with -1
     * as the line count and stores it, with the connection, on the query handle. Every call then
     * reads up to the limit of further lines from that handle, which stays open until
     * closeFileHandleToRead.
     */
    @Override
    public List<String> readFileLines(final FMWDownloadFileQueryHandle queryHandle, final int maxLinesToFetch) throws Exception {
        final JMXFileQueryHandle fileQueryHandle = (JMXFileQueryHandle)queryHandle;
        String downloadHandle = fileQueryHandle.getDownloadFileHandle();
        final CompositeData lf = fileQueryHandle.getLogFile();
        if (downloadHandle == null) {
            final MBeanServerConnection m_mbeanServerConnection = this.m_secureTarget.getConnection(EMSecurityContext.getSecurityContext());
            final long currentTime = System.currentTimeMillis();
            final String debugMsg = "JMX call: createLogFileHandle for reading lines from beginning for the Secure target [" + this.m_secureTarget.getTargetName() + ", " + this.m_secureTarget.getTargetType() + "], Log File [" + lf.get("absolutePath") + "], maxLinesToFetch [" + maxLinesToFetch + "], Log Query MBean [" + this.m_loggingServiceMBean + "]";
            try {
                downloadHandle = (String)m_mbeanServerConnection.invoke(this.m_loggingServiceMBean, "createLogFileHandle", new Object[] { lf, -1 }, new String[] { "javax.management.openmbean.CompositeData", "int" });
                // Stored only when the open succeeds, so a failed open is retried on the next
                // call.
                fileQueryHandle.setDownloadFileHandle(downloadHandle);
                fileQueryHandle.setMBeanServerConnection(m_mbeanServerConnection);
            }
            catch (Throwable t) {
                throw new Exception("Failed to create the log file handle. " + debugMsg + " Exception Message:" + t.getMessage(), t);
            }
            finally {
                if (JMXLogProvider.m_log.isFinestEnabled()) {
                    JMXLogProvider.m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
                }
            }
        }
        final MBeanServerConnection m_mbeanServerConnection = fileQueryHandle.getMBeanServerConnection();
        final ArrayList<String> results = new ArrayList<String>();
        String[] linesRead = null;
        final long currentTime = System.currentTimeMillis();
        final String debugMsg = "JMX call: getLogFileLines for reading lines from beginning for the Secure target [" + this.m_secureTarget.getTargetName() + ", " + this.m_secureTarget.getTargetType() + "], Log File [" + lf.get("absolutePath") + "], maxLinesToFetch [" + maxLinesToFetch + "], Log Query MBean [" + this.m_loggingServiceMBean + "]";
        try {
            linesRead = (String[])m_mbeanServerConnection.invoke(this.m_loggingServiceMBean, "getLogFileLines", new Object[] { downloadHandle, maxLinesToFetch }, new String[] { "java.lang.String", "int" });
        }
        catch (Throwable t) {
            throw new Exception("Failed to get the log file lines. " + debugMsg + " Exception Message:" + t.getMessage(), t);
        }
        finally {
            if (JMXLogProvider.m_log.isFinestEnabled()) {
                JMXLogProvider.m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
            }
        }
        if (linesRead != null) {
            for (final String aLine : linesRead) {
                results.add(aLine);
            }
        }
        return results;
    }
    
    /**
     * Maps a TARGET value from the server to a bound instance. The value is trimmed, and the first
     * remote name, in map iteration order, whose built suffix ends the value wins and gives its
     * primary instance. Example: " /domain/srv1" trims to "/domain/srv1", which ends with the
     * "/srv1" built for a server name srv1. No match throws, and so does any remote name of an
     * unrecognised form met during the scan.
     */
    private TargetInstance getMatchingTarget(final String targetAttribute) throws Exception {
        final String localTargetAttribute = targetAttribute.trim();
        for (final ObjectName remoteTarget : this.m_remoteTargetMap.keySet()) {
            final String endTargetAttribute = getEndTargetAttribute(remoteTarget);
            if (localTargetAttribute.endsWith(endTargetAttribute)) {
                return this.m_remoteTargetMap.get(remoteTarget);
            }
        }
        throw new Exception("No valid target exists: targetAttribute: " + localTargetAttribute + ", Target List: " + this.getTargetsString());
    }
    
    // Builds the trailing part of a TARGET attribute value that identifies the given remote target
    private static String getEndTargetAttribute(final ObjectName remoteTarget) throws Exception {
        // Example: a name with Type=Server and Name=srv1 gives "/srv1"; Type=AppDeployment,
        // Location=srv1 and Name=app1 give "/srv1/app1". Key property names are case-sensitive, so
        // each domain family is checked with its own spelling (Type/Name, type/name,
        // j2eeType/server/name).
        String endTargetAttribute = null;
        String domain = null;
        if (remoteTarget != null) {
            domain = remoteTarget.getDomain();
        }
        // For this domain the name property is returned as it is, with no leading slash.
        if ("oracle.as.management.mbeans.register".equals(domain)) {
            endTargetAttribute = remoteTarget.getKeyProperty("name");
            return endTargetAttribute;
        }
        if ("com.bea".equals(domain)) {
            if ("Server".equals(remoteTarget.getKeyProperty("Type"))) {
                endTargetAttribute = "/" + remoteTarget.getKeyProperty("Name");
                return endTargetAttribute;
            }
            if ("AppDeployment".equals(remoteTarget.getKeyProperty("Type"))) {
                endTargetAttribute = "/" + remoteTarget.getKeyProperty("Location") + "/" + remoteTarget.getKeyProperty("Name");
                return endTargetAttribute;
            }
            if ("SystemComponent".equals(remoteTarget.getKeyProperty("Type"))) {
                endTargetAttribute = "/" + remoteTarget.getKeyProperty("Name");
                return endTargetAttribute;
            }
        }
        if ("WebSphere".equals(domain)) {
            if ("Server".equals(remoteTarget.getKeyProperty("type"))) {
                endTargetAttribute = "/" + remoteTarget.getKeyProperty("name");
                return endTargetAttribute;
            }
            if ("Application".equals(remoteTarget.getKeyProperty("type"))) {
                endTargetAttribute = "/" + remoteTarget.getKeyProperty("name");
                return endTargetAttribute;
            }
        }
        if ("jboss.management.local".equals(domain)) {
            if ("J2EEApplication".equals(remoteTarget.getKeyProperty("j2eeType")) || "WebModule".equals(remoteTarget.getKeyProperty("j2eeType"))) {
                endTargetAttribute = "/" + remoteTarget.getKeyProperty("server") + "/" + remoteTarget.getKeyProperty("name");
                return endTargetAttribute;
            }
            if ("J2EEServer".equals(remoteTarget.getKeyProperty("j2eeType"))) {
                endTargetAttribute = "/" + remoteTarget.getKeyProperty("server");
                return endTargetAttribute;
            }
        }
        // Reached for a null name, an unrecognised domain, or a known domain with an unrecognised
        // type; callers let this exception propagate.
        throw new Exception("invalid remote target: " + remoteTarget);
    }
    
    /**
     * Keeps the first count remote names in map iteration order. When count is at least the number
     * of names, the full array is returned.
     */
    private ObjectName[] getRemoteTargetArray(final int count) {
        final ObjectName[] allRemoteTargets = this.getRemoteTargetArray();
        if (allRemoteTargets.length <= count) {
            return allRemoteTargets;
        }
        final ObjectName[] partialRemoteTargets = new ObjectName[count];
        if (count > 0) {
            for (int i = 0; i < count; ++i) {
                partialRemoteTargets[i] = allRemoteTargets[i];
            }
        }
        return partialRemoteTargets;
    }
    
    /**
     * Builds a fresh array of the remote names, with each name once even if several instances
     * share it.
     */
    private ObjectName[] getRemoteTargetArray() {
        return this.m_remoteTargetMap.keySet().toArray(new ObjectName[0]);
    }
    
    /**
     * Only used to build log and exception text. Example: one binding gives
     * "[name,type][remoteName]", and entries are separated by ", ".
     */
    private String getTargetsString() {
        if (this.m_targetMap.size() == 0) {
            return "No targets exist";
        }
        final StringBuffer result = new StringBuffer();
        boolean firstTime = true;
        for (final TargetInstance target : this.m_targetMap.keySet()) {
            final ObjectName remoteTarget = this.m_targetMap.get(target);
            if (!firstTime) {
                result.append(", ");
            }
            else {
                firstTime = false;
            }
            result.append("[" + target.getName() + "," + target.getType() + "][" + remoteTarget + "]");
        }
        return result.toString();
    }
    
    /**
     * Builds one summary for a target from a flat composite whose keys are message-type names and
     * whose values are Long counts. A key that is not a MessageType constant makes valueOf throw.
     */
    private void addMessageTypeSummary(final CompositeData counts, final TargetInstance targetInstance, final List<MessageTypeSummary> results) {
        final MessageTypeSummary result = new MessageTypeSummary();
        result.setTargetInstance(targetInstance);
        Iterator it = counts.getCompositeType().keySet().iterator();
        while (it.hasNext()) {
            final String key = (String)it.next();
            final Long count = (Long)counts.get(key);
            final MessageType msgType = MessageType.valueOf(key);
            result.setCount(msgType, count);
        }
        results.add(result);
    }
    
    /**
     * Walks the reply one group-by level per recursion step. Below the last column, the composite
     * holds message-type counts, which fill the summary before it is added to results. At each
     * level the first key reuses the incoming summary. Later keys find that column already set and
     * start a fresh summary that copies the values of the earlier columns.
     */
    private void addMessageTypeSummary(final SearchTag[] groupByColumns, CompositeData compositeData, MessageTypeSummary result, final List<MessageTypeSummary> results, final int currentGroupByColumnIndex) {
        if (currentGroupByColumnIndex < groupByColumns.length) {
            for (final String key : compositeData.getCompositeType().keySet()) {
                MessageTypeSummary result2 = result;
                // Example with columns [H, M] and a reply h1 -> {m1, m2}: key h1 sets H on the
                // root summary. At the next level, m1 sets M on that same summary, which is added.
                // m2 finds M already set, so a new summary gets H=h1 and M=m2 and is added, giving
                // two results.
                if (result2.isSummaryColumnExists(groupByColumns[currentGroupByColumnIndex])) {
                    result2 = new MessageTypeSummary();
                    for (int i = 0; i < currentGroupByColumnIndex; ++i) {
                        result2.setSummaryColumnValue(groupByColumns[i], result.getSummaryColumnValue(groupByColumns[i]));
                    }
                }
                final CompositeData counts = (CompositeData)compositeData.get(key);
                result2.setSummaryColumnValue(groupByColumns[currentGroupByColumnIndex], key);
                this.addMessageTypeSummary(groupByColumns, counts, result2, results, currentGroupByColumnIndex + 1);
            }
        }
        else {
            final Iterator it = compositeData.getCompositeType().keySet().iterator();
            while (it.hasNext()) {
                final String key = (String)it.next();
                final Long count = (Long)compositeData.get(key);
                final MessageType msgType = MessageType.valueOf(key);
                result.setCount(msgType, count);
            }
            results.add(result);
        }
    }
    
    /**
     * Depth-first walk of the nested counts reply. values holds the keys met on the way down. Each
     * level copies them into an array one longer and fills its own slot with the current key, so
     * siblings overwrite only that slot and deeper levels work on their own copies. A Long leaf
     * turns the path into one summary.
     */
    private void readCountsCompositeData(final TargetInstance targetInstance, final CompositeData counts, final String[] values, final List<UniqueMessageSummary> summary) {
        final String[] nextValues = new String[values.length + 1];
        for (int i = 0; i < values.length; ++i) {
            nextValues[i] = values[i];
        }
        for (final Object key : counts.getCompositeType().keySet()) {
            nextValues[values.length] = ((key == null) ? null : ((String)key));
            final Object value = counts.get((String)key);
            if (value instanceof CompositeData) {
                this.readCountsCompositeData(targetInstance, (CompositeData)value, nextValues, summary);
            }
            else {
                // A leaf reached with fewer than seven path values ends this whole level, skipping
                // its remaining keys, after a finest-level log.
                if (nextValues.length < 7) {
                    if (JMXLogProvider.m_log.isFinestEnabled()) {
                        JMXLogProvider.m_log.finest("readCountsCompositeData: counts has invalid data");
                    }
                    return;
                }
                // The text "null" is turned into a Java null for every field except the level,
                // which Integer.parseInt must be able to read. Example: the path [o1, c1, null,
                // g1, m1, 16, t] gives a null module id and level 16, and the seventh value goes
                // to MessageType.valueOf.
                final String orgID = nextValues[0].equals("null") ? null : nextValues[0];
                final String compID = nextValues[1].equals("null") ? null : nextValues[1];
                final String moduleID = nextValues[2].equals("null") ? null : nextValues[2];
                final String msgGrp = nextValues[3].equals("null") ? null : nextValues[3];
                final String msgID = nextValues[4].equals("null") ? null : nextValues[4];
                final int msgLevel = Integer.parseInt(nextValues[5]);
                final MessageType msgType = nextValues[6].equals("null") ? null : MessageType.valueOf(nextValues[6]);
                final UniqueMessageSummary elem = new UniqueMessageSummary(targetInstance, orgID, compID, moduleID, msgGrp, msgID, msgLevel, msgType, (Long)value);
                summary.add(elem);
            }
        }
    }
    
    /**
     * Converts each XML record into a LogMessage through LogRecordUtil, copying ODL fields by
     * name. A record whose MSG_TYPE is missing or is not a MessageType constant makes valueOf
     * throw, and the whole batch fails.
     */
    private void parseLogRecords(final String[] logRecords, final ArrayList<LogMessage> results) throws Exception {
        // Per-call cache from TARGET text to instance, so getMatchingTarget runs once per distinct
        // value in the batch.
        final Map<String, TargetInstance> targetMap = new HashMap<String, TargetInstance>();
        for (int i = 0; i < logRecords.length; ++i) {
            final LogMessage logMsg = new LogMessage();
            String targetAttr = null;
            final LogRecord logRec = LogRecordUtil.fromXML(logRecords[i]);
            Object fieldVal = logRec.getField("TSTZ_ORIGINATING");
            if (fieldVal != null) {
                logMsg.setTimestamp((Long)fieldVal);
            }
            fieldVal = logRec.getField("TSTZ_NORMALIZED");
            if (fieldVal != null) {
                logMsg.setTimestampNormalized((Long)fieldVal);
            }
            logMsg.setOrganizationId((String)logRec.getField("ORG_ID"));
            logMsg.setComponentId((String)logRec.getField("COMPONENT_ID"));
            logMsg.setInstanceId((String)logRec.getField("INSTANCE_ID"));
            logMsg.setMessageId((String)logRec.getField("MSG_ID"));
            logMsg.setHostingClientId((String)logRec.getField("HOSTING_CLIENT_ID"));
            final String msgType = (String)logRec.getField("MSG_TYPE");
            logMsg.setMessageType(MessageType.valueOf(msgType));
            logMsg.setMessageGroup((String)logRec.getField("MSG_GROUP"));
            fieldVal = logRec.getField("MSG_LEVEL");
            if (fieldVal != null) {
                // MSG_LEVEL arrives as text and is parsed; a non-numeric value throws
                // NumberFormatException.
                final Integer intVal = Integer.parseInt((String)fieldVal);
                logMsg.setMessageLevel(intVal);
            }
            logMsg.setMessageText((String)logRec.getField("MSG_TEXT"));
            logMsg.setHostId((String)logRec.getField("HOST_ID"));
            logMsg.setHostNwAddr((String)logRec.getField("HOST_NWADDR"));
            logMsg.setModuleId((String)logRec.getField("MODULE_ID"));
            logMsg.setProcessId((String)logRec.getField("PROCESS_ID"));
            logMsg.setUserId((String)logRec.getField("USER_ID"));
            // Supplemental attributes are split up: instanceId is dropped, TARGET is kept back for
            // target mapping, LOG_FILE becomes the file path, and the rest form the message's
            // attribute map. That map is set only when the fetched map is non-empty.
            fieldVal = logRec.getField("SUPPL_ATTRS");
            if (fieldVal != null) {
                final Map fetchedSupplAttrs = (Map)fieldVal;
                if (fetchedSupplAttrs.size() > 0) {
                    final Map<String, String> supplAttrs = new HashMap<String, String>();
                    final Iterator it = fetchedSupplAttrs.keySet().iterator();
                    while (it.hasNext()) {
                        final String key = (String)it.next();
                        if (key != null && key.equals("instanceId")) {
                            continue;
                        }
                        final String value = (String)fetchedSupplAttrs.get(key);
                        if (key != null && key.equals("TARGET")) {
                            targetAttr = value;
                        }
                        else if ("LOG_FILE".equals(key)) {
                            logMsg.setFilePath(value);
                        }
                        else {
                            supplAttrs.put(key, value);
                        }
                    }
                    logMsg.setSupplAttrs(supplAttrs);
                }
            }
            logMsg.setUpstreamCompId((String)logRec.getField("UPSTREAM_COMPONENT_ID"));
            logMsg.setDownstreamCompId((String)logRec.getField("DOWNSTREAM_COMPONENT_ID"));
            logMsg.setExecContextUniqueId((String)logRec.getField("EXEC_CONTEXT_UNIQUE_ID"));
            logMsg.setExecContextRID((String)logRec.getField("EXEC_CONTEXT_SEQ"));
            logMsg.setIncidentId((String)logRec.getField("ERROR_UNIQUE_ID"));
            final ArrayList<MessageArgument> argList = new ArrayList<MessageArgument>();
            int index = 0;
            // Arguments are read as MSG_ARGS.<i>.VALUE and MSG_ARGS.<i>.NAME for i = 0, 1, and so
            // on, until the first missing value. Example: values at indexes 0 and 1 give two
            // arguments, and the loop stops at index 2; a gap at index 1 would hide any argument
            // at index 2.
            while (true) {
                final String valueField = "MSG_ARGS." + index + "." + "VALUE";
                final String value = (String)logRec.getField(valueField);
                if (value == null) {
                    break;
                }
                final String nameField = "MSG_ARGS." + index + "." + "NAME";
                final String name = (String)logRec.getField(nameField);
                final MessageArgument arg = new MessageArgument(name, value);
                argList.add(arg);
                ++index;
            }
            logMsg.setMessageArgs(argList);
            logMsg.setDetailLocation((String)logRec.getField("DETAIL_PATH"));
            logMsg.setSupplDetail((String)logRec.getField("SUPPL_DETAIL"));
            logMsg.setThreadId((String)logRec.getField("THREAD_ID"));
            // Without a message text, use the first line of the supplemental detail
            if ((logMsg.getMessageText() == null || logMsg.getMessageText().isEmpty()) && logMsg.getSupplDetail() != null && !logMsg.getSupplDetail().isEmpty()) {
                final String str = logMsg.getSupplDetail();
                final int eolIndex = str.indexOf("\n");
                // eolIndex must be above zero. For "Boom\nat x" the text becomes "Boom", while a
                // detail that starts with a line break, or has none, is used whole.
                if (eolIndex > 0) {
                    logMsg.setMessageText(str.substring(0, eolIndex));
                }
                else {
                    logMsg.setMessageText(str);
                }
            }
            // Messages without a TARGET attribute get no target instance. An unmatched TARGET
            // throws from getMatchingTarget and fails the batch.
            if (targetAttr != null) {
                TargetInstance targetInstance = targetMap.get(targetAttr);
                if (targetInstance == null) {
                    targetInstance = this.getMatchingTarget(targetAttr);
                    targetMap.put(targetAttr, targetInstance);
                }
                logMsg.setTargetInstance(targetInstance);
            }
            results.add(logMsg);
        }
    }
    
    /**
     * Appends one metadata entry per physical file of each log the server reports for one remote
     * name. Only logs whose composite type is named FileBasedLog contribute files; other logs are
     * skipped.
     */
    private void addFiles(final TargetInstance targetInstance, final ObjectName remoteTarget, final List<LogFileMetadata> results, final MBeanServerConnection m_mbeanServerConnection) throws Exception {
        CompositeData[] logs = null;
        final long currentTime = System.currentTimeMillis();
        final String debugMsg = "JMX call: getLogsAsCompositeData for the Secure target [" + this.m_secureTarget.getTargetName() + ", " + this.m_secureTarget.getTargetType() + "], Target [" + targetInstance.getName() + ", " + targetInstance.getType() + ", " + remoteTarget + "], Log Query MBean [" + this.m_loggingServiceMBean + "]";
        try {
            logs = (CompositeData[])m_mbeanServerConnection.invoke(this.m_loggingServiceMBean, "getLogsAsCompositeData", new Object[] { remoteTarget }, new String[] { "javax.management.ObjectName" });
        }
        catch (Throwable t) {
            throw new Exception("Failed to get the log files. " + debugMsg + " Exception Message:" + t.getMessage(), t);
        }
        finally {
            if (JMXLogProvider.m_log.isFinestEnabled()) {
                JMXLogProvider.m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
            }
        }
        if (logs != null) {
            for (int i = 0; i < logs.length; ++i) {
                final CompositeData logMetaCD = (CompositeData)logs[i].get("logMetaData");
                final String readerClassName = (String)logMetaCD.get("logReaderClassName");
                final String logType = (String)logMetaCD.get("logType");
                boolean isODL = false;
                String partitionName = null;
                // Checked first, because CompositeData.get throws InvalidKeyException for a key
                // its type does not define, and some descriptors lack partitionName.
                if (logMetaCD.containsKey("partitionName")) {
                    partitionName = (String)logMetaCD.get("partitionName");
                }
                // A non-empty reader class name marks the log as ODL.
                if (readerClassName != null && !readerClassName.equals("")) {
                    isODL = true;
                }
                if (logs[i].getCompositeType().getTypeName().equals("FileBasedLog")) {
                    final CompositeData[] logFiles = (CompositeData[])logs[i].get("logFiles");
                    for (int j = 0; j < logFiles.length; ++j) {
                        final JMXLogFileMetadata lfm = new JMXLogFileMetadata((String)logFiles[j].get("name"), (String)logFiles[j].get("absolutePath"), (Long)logFiles[j].get("size"), logType, isODL, (Long)logFiles[j].get("lastModified"), this, logFiles[j]);
                        // Every file but the last in the list is flagged as rotated. Example:
                        // three files give the flags true, true, false.
                        lfm.setFileRotated(j < logFiles.length - 1);
                        lfm.setPartitionName(partitionName);
                        lfm.setTargetInstance(targetInstance);
                        results.add(lfm);
                    }
                }
            }
        }
    }
    
    /**
     * Asks the server which remote names are valid, maps the reply back to local names and bound
     * instances, and unbinds every instance not confirmed. If the call fails, the error is only
     * logged and the reply counts as empty, so every bound target becomes invalid. Invalid targets
     * are recorded in m_invalidTargets and share one TARGET_DOWN_FAILED error.
     */
    private void _validateTargets() throws Exception {
        if (this.m_targetMap.isEmpty()) {
            return;
        }
        final ObjectName[] allRemoteTargets = this.getRemoteTargetArray();
        ObjectName[] validRemoteTargets = null;
        final MBeanServerConnection m_mbeanServerConnection = this.m_secureTarget.getConnection(EMSecurityContext.getSecurityContext());
        final long currentTime = System.currentTimeMillis();
        final String debugMsg = "JMX call: validateTargets for the Secure target [" + this.m_secureTarget.getTargetName() + ", " + this.m_secureTarget.getTargetType() + "] Target List [" + this.getTargetsString() + "], Log Query MBean [" + this.m_loggingServiceMBean + "]";
        try {
            validRemoteTargets = (ObjectName[])m_mbeanServerConnection.invoke(this.m_loggingServiceMBean, "validateTargets", new Object[] { allRemoteTargets }, new String[] { "[Ljavax.management.ObjectName;" });
        }
        catch (InstanceNotFoundException infEx) {
            JMXLogProvider.m_log.severe("Failed to find the log query mbean. " + debugMsg + " Exception Message:" + infEx.getMessage(), infEx);
        }
        catch (Throwable t) {
            JMXLogProvider.m_log.severe("Unknown log query mbean error occured. " + debugMsg + " Exception Message:" + t.getMessage(), t);
        }
        finally {
            if (JMXLogProvider.m_log.isFinestEnabled()) {
                JMXLogProvider.m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
            }
        }
        // Replace each returned name by the local one whose key properties it contains
        if (validRemoteTargets != null && validRemoteTargets.length > 0) {
            for (int i = 0; i < validRemoteTargets.length; ++i) {
                final ObjectName bTarget = validRemoteTargets[i];
                final Hashtable<String, String> bTargetProps = bTarget.getKeyPropertyList();
                for (final ObjectName aTarget : allRemoteTargets) {
                    // A returned name matches a local one when the domains are equal and every key
                    // property of the local name appears in the returned name with the same value;
                    // extra properties in the reply are allowed. Example: local
                    // d:Type=Server,Name=s1 matches returned d:Type=Server,Name=s1,Location=x. The
                    // first matching local name replaces the entry, and unmatched entries keep the
                    // server's form.
                    if (aTarget.getDomain().equals(bTarget.getDomain())) {
                        final Hashtable<String, String> aTargetProps = aTarget.getKeyPropertyList();
                        final Iterator<String> aTargetPropsIt = aTargetProps.keySet().iterator();
                        boolean allPropsExist = true;
                        while (aTargetPropsIt.hasNext()) {
                            final String aTargetPropKey = aTargetPropsIt.next();
                            if (!bTargetProps.containsKey(aTargetPropKey) || !aTargetProps.get(aTargetPropKey).equals(bTargetProps.get(aTargetPropKey))) {
                                allPropsExist = false;
                                break;
                            }
                        }
                        if (allPropsExist) {
                            validRemoteTargets[i] = aTarget;
                            break;
                        }
                    }
                }
            }
        }
        if (JMXLogProvider.m_log.isFinestEnabled()) {
            final StringBuffer sb = new StringBuffer();
            sb.append("All Remote Targets: ");
            if (allRemoteTargets != null && allRemoteTargets.length > 0) {
                for (final ObjectName aTarget2 : allRemoteTargets) {
                    sb.append(aTarget2 + ", ");
                }
            }
            sb.append("Valid Remote Targets: ");
            if (validRemoteTargets != null && validRemoteTargets.length > 0) {
                for (final ObjectName bTarget2 : validRemoteTargets) {
                    sb.append(bTarget2 + ", ");
                }
            }
            JMXLogProvider.m_log.finest(sb.toString());
        }
        final List<TargetInstance> validTargets = new ArrayList<TargetInstance>();
        if (validRemoteTargets != null && validRemoteTargets.length != 0) {
            for (final ObjectName validRemoteTarget : validRemoteTargets) {
                // Server names of this domain are matched by their Name property alone, so a
                // returned name that still differs in other properties validates the local one.
                // The primary and all extra instances of the match become valid.
                if ("com.bea".equals(validRemoteTarget.getDomain()) && "Server".equals(validRemoteTarget.getKeyProperty("Type"))) {
                    for (final ObjectName aRemoteTarget : this.m_remoteTargetMap.keySet()) {
                        if ("com.bea".equals(aRemoteTarget.getDomain()) && "Server".equals(aRemoteTarget.getKeyProperty("Type"))) {
                            final String remoteName = validRemoteTarget.getKeyProperty("Name");
                            final String localName = aRemoteTarget.getKeyProperty("Name");
                            if (localName != null && remoteName != null && localName.equals(remoteName)) {
                                validTargets.add(this.m_remoteTargetMap.get(aRemoteTarget));
                                if (this.m_remoteAddlTargetMap.containsKey(aRemoteTarget)) {
                                    validTargets.addAll(this.m_remoteAddlTargetMap.get(aRemoteTarget));
                                }
                                break;
                            }
                        }
                    }
                }
                else {
                    // Other names are looked up directly, so they count only if the reply, after
                    // the replacement above, equals a bound remote name.
                    validTargets.add(this.m_remoteTargetMap.get(validRemoteTarget));
                    if (this.m_remoteAddlTargetMap.containsKey(validRemoteTarget)) {
                        validTargets.addAll(this.m_remoteAddlTargetMap.get(validRemoteTarget));
                    }
                }
            }
        }
        // Iterates over a copy because removeTarget changes m_targetMap during the loop.
        final List<TargetInstance> allTargets = new ArrayList<TargetInstance>(this.m_targetMap.keySet());
        LogMgmtInvalidTargetError downTargetError = null;
        final StringBuffer errMsg = new StringBuffer();
        for (final TargetInstance target : allTargets) {
            if (!validTargets.contains(target)) {
                final ObjectName remoteTarget = this.m_targetMap.get(target);
                this.removeTarget(target, remoteTarget);
                // The first invalid target creates the shared error, and later ones are added to
                // it.
                if (downTargetError == null) {
                    downTargetError = MASUtil.createInvalidTargetError(target, LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS, "TARGET_DOWN_FAILED", null);
                    this.m_invalidTargetErrors.add(downTargetError);
                }
                else {
                    downTargetError.addTarget(target);
                }
                this.m_invalidTargets.add(target);
                if (errMsg.length() == 0) {
                    errMsg.append("Invalid Remote Targets: ");
                }
                else {
                    errMsg.append(", ");
                }
                errMsg.append("[" + target + " => " + remoteTarget + "]");
            }
        }
        // The check covers every entry in m_invalidTargets, including entries from earlier runs,
        // not only those found in this run.
        if (this.m_invalidTargets.size() > 0) {
            JMXLogProvider.m_log.warning(errMsg.toString(), new Object[0]);
        }
    }
    
    /**
     * Collects, per bound instance, the log files the server describes for all remote names, for
     * archive-log collection. An entry needs a non-empty reader class name and path, and a missing
     * log type falls back to a default resource key. A remote failure is only logged, and the
     * empty result is cached like a real one, so it is not retried.
     */
    public Map<TargetInstance, List<LogTarget.FileNameMetadata>> getLogFileMetadataForArchiveLogs() throws Exception {
        final Map<TargetInstance, List<LogTarget.FileNameMetadata>> targetLogFileMetadataMap = new HashMap<TargetInstance, List<LogTarget.FileNameMetadata>>();
        // Returns the map cached by an earlier call, even an empty one.
        if (this.m_targetLogFileMetadata != null) {
            return this.m_targetLogFileMetadata;
        }
        if (this.m_remoteTargetMap.isEmpty()) {
            return targetLogFileMetadataMap;
        }
        final MBeanServerConnection m_mbeanServerConnection = this.m_secureTarget.getConnection(EMSecurityContext.getSecurityContext());
        CompositeData[] allLogFileMetadatas = null;
        final long currentTime = System.currentTimeMillis();
        final String debugMsg = "JMX call: getLogMetaDataAsCompositeData for the Secure target [" + this.m_secureTarget.getTargetName() + ", " + this.m_secureTarget.getTargetType() + "], Target List [" + this.getTargetsString() + "], Log Query MBean [" + this.m_loggingServiceMBean + "].";
        try {
            allLogFileMetadatas = (CompositeData[])m_mbeanServerConnection.invoke(this.m_loggingServiceMBean, "getLogMetaDataAsCompositeData", new Object[] { this.m_remoteTargetMap.keySet().toArray(new ObjectName[0]) }, new String[] { "[Ljavax.management.ObjectName;" });
        }
        catch (Throwable t) {
            JMXLogProvider.m_log.severe("Failed to retrieve the LogFileMetadatas. " + debugMsg + " Exception Message:" + t.getMessage(), t);
        }
        finally {
            if (JMXLogProvider.m_log.isFinestEnabled()) {
                JMXLogProvider.m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
            }
        }
        if (allLogFileMetadatas != null && allLogFileMetadatas.length > 0) {
            for (int i = 0; i < allLogFileMetadatas.length; ++i) {
                final CompositeData logMetadata = allLogFileMetadatas[i];
                final String logReaderClassName = (String)logMetadata.get("logReaderClassName");
                String logType = (String)logMetadata.get("logType");
                final String filePath = (String)logMetadata.get("path");
                if (logReaderClassName != null && !logReaderClassName.isEmpty()) {
                    if (filePath != null && !filePath.isEmpty()) {
                        if (logType == null || logType.isEmpty()) {
                            logType = "SERVER@oracle.sysman.emSDK.logmgmt.rsc.LogMgmtResBundle";
                        }
                        // Entries whose topologyNodeName is null are skipped.
                        final ObjectName remoteTarget = (ObjectName)logMetadata.get("topologyNodeName");
                        if (remoteTarget != null) {
                            TargetInstance target = null;
                            for (final ObjectName aRemoteTarget : this.m_remoteTargetMap.keySet()) {
                                // Matches on four key properties, each of which must be equal or
                                // absent in both names; domains are not compared. Example: remote
                                // d:Type=Server,Name=s1 and local d:Name=s1,Type=Server agree on
                                // Name and Type, and both lack name and type, so they match and
                                // the file goes to that name's primary instance.
                                if (aRemoteTarget != null && this.isObjectNamePropValueMatches(remoteTarget, aRemoteTarget, "Name") && this.isObjectNamePropValueMatches(remoteTarget, aRemoteTarget, "name") && this.isObjectNamePropValueMatches(remoteTarget, aRemoteTarget, "Type") && this.isObjectNamePropValueMatches(remoteTarget, aRemoteTarget, "type")) {
                                    target = this.m_remoteTargetMap.get(aRemoteTarget);
                                    break;
                                }
                            }
                            if (target != null) {
                                List<LogTarget.FileNameMetadata> targetFileList = targetLogFileMetadataMap.get(target);
                                if (targetFileList == null) {
                                    targetFileList = new ArrayList<LogTarget.FileNameMetadata>();
                                    targetLogFileMetadataMap.put(target, targetFileList);
                                }
                                final LogTarget.FileNameMetadata targetFile = new LogTarget.FileNameMetadata(filePath, logType, logReaderClassName);
                                // An entry equal to one already in the instance's list is not
                                // added again.
                                if (!targetFileList.contains(targetFile)) {
                                    targetFileList.add(targetFile);
                                }
                            }
                        }
                    }
                }
            }
        }
        this.m_targetLogFileMetadata = targetLogFileMetadataMap;
        return targetLogFileMetadataMap;
    }
    
    @Override
    public void closeProvider() {
        // Closes the connection held for the current security context; open query or file handles
        // are not closed by this call.
        this.m_secureTarget.closeConnection(EMSecurityContext.getSecurityContext());
    }
    
    /**
     * Compares one key property of two names: true when both lack it or both hold equal values; a
     * null name or null property gives false.
     */
    private boolean isObjectNamePropValueMatches(final ObjectName obj1, final ObjectName obj2, final String prop) {
        boolean matches = false;
        if (obj1 == null || obj2 == null || prop == null) {
            return false;
        }
        final String obj1PropValue = obj1.getKeyProperty(prop);
        final String obj2PropValue = obj2.getKeyProperty(prop);
        if (obj1PropValue == null && obj2PropValue == null) {
            matches = true;
        }
        else if (obj1PropValue != null && obj2PropValue != null && obj1PropValue.equals(obj2PropValue)) {
            matches = true;
        }
        else {
            matches = false;
        }
        return matches;
    }
    
    static {
        // Named logger tied to a resource bundle for message lookup.
        JMXLogProvider.m_log = Logger.getLogger("oracle.sysman.emas.model.logmgmt", "oracle.sysman.emas.rsc.logmgmt.MASLogViewerMsg");
    }
}
