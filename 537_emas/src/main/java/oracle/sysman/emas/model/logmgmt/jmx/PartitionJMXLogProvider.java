/*
 * Serves log viewing for one partition and its application targets by invoking operations on a
 * logging MBean over a JMX connection, which it gets from a secure target for the current security
 * context. Targets are registered through addTarget, either as the single partition target or as
 * app targets keyed by app name; the summary, search and file-listing methods return empty or
 * throw when none are registered. Message searches and file reads work in two phases: a handle
 * object is first created locally, then the first fetch opens a server-side query or file handle
 * and stores it, with its connection, on that object; later fetches reuse it, and a matching close
 * call releases it. Count results arrive as nested CompositeData keyed by group-by values, which
 * private helpers walk and map back to registered targets by suffix match. Each MBean call logs
 * its elapsed time at finest level and wraps any failure in an Exception that carries a debug
 * string of the targets and the MBean name.
 */
package oracle.sysman.emas.model.logmgmt.jmx;

import java.util.ArrayList;
import java.util.HashMap;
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
import oracle.sysman.emSDK.logmgmt.error.LogMgmtInvalidTargetError;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

// This class would make use of a Secure Target to fetch the JMX connection when required.
public class PartitionJMXLogProvider extends FMWLogProvider {

	/**
	 * Static logger shared by every instance; the finest-level timing lines are only built when
	 * isFinestEnabled reports true.
	 */
	private static Logger m_log = Logger.getLogger(
		"oracle.sysman.emas.model.logmgmt", 
		"oracle.sysman.emas.rsc.logmgmt.MASLogViewerMsg");

		/**
		 * Supplemental attribute key whose value parseLogRecords moves into the message's file
		 * path instead of its attribute map.
		 */
		private static final String LOG_FILE_SUPPL_ATTR = "LOG_FILE";
		/**
		 * Group-by column and supplemental attribute key that carry the target identity; strings
		 * read from it are resolved to a registered target with getMatchingTarget.
		 */
		private static final String TARGET_ATTRIBUTE = "TARGET";

		/**
		 * App targets keyed by app name; a target string reported by the MBean matches an entry
		 * when it ends with that key.
		 */
		private Map<String, TargetInstance> m_appTargetMap = new HashMap<String,TargetInstance>();
		/**
		 * The single partition target, null until addTarget is called with a null app name;
		 * getMatchingTarget also falls back to it for any target string that no app name matches.
		 */
		private TargetInstance m_partitionTarget;
		/**
		 * Returned as is by getInvalidTargets and getInvalidTargetErrors; nothing in this class
		 * adds to either list.
		 */
		private List<TargetInstance> m_invalidTargets = new ArrayList<TargetInstance>();
		private List<LogMgmtInvalidTargetError> m_invalidTargetErrors = new ArrayList<LogMgmtInvalidTargetError>();

		/**
		 * Supplies a JMX connection per security context; each operation that opens a query or
		 * makes a one-off call asks it again, while later fetches on a handle use the connection
		 * stored on that handle.
		 */
		private JMXSecureTarget m_secureTarget;
		/**
		 * The logging MBean that every invoke in this class targets.
		 */
		private ObjectName m_loggingServiceMBean;
		private String m_partitionName;

		/**
		 * Only stores its arguments; no connection is made until a method needs one, so a bad
		 * MBean name first surfaces on use or through isProviderValid.
		 */
		public PartitionJMXLogProvider(String partitionName, ObjectName loggingServiceMBean, JMXSecureTarget secureTarget) {
			m_partitionName = partitionName;
			m_secureTarget = secureTarget;
			m_loggingServiceMBean = loggingServiceMBean;
		}

		/**
		 * Probes the MBean by invoking getLogsAsCompositeData and discards the result; any
		 * failure, whether a missing MBean or a connection error, yields false and a severe log
		 * entry rather than an exception.
		 */
		public boolean isProviderValid(){
			boolean isProviderValid = false;

			try {
				MBeanServerConnection m_mbeanServerConnection = m_secureTarget.getConnection(
					EMSecurityContext.getSecurityContext());

				CompositeData[] logs = (CompositeData[])m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
					"getLogsAsCompositeData",
					new Object[]{(ObjectName)null},
					new String[]{"javax.management.ObjectName"});
				// Reached whenever the invoke returns without throwing, whatever it returned; a
				// null array also counts as valid.
				isProviderValid = true;
			} catch(InstanceNotFoundException infEx) {
				// A missing MBean gets its own severe message that names the MBean, separate from
				// the generic failure branch below.
				isProviderValid = false;
				m_log.severe("Failed to find the log query mbean - " + m_loggingServiceMBean + " Exception Message:" 
					+ infEx.getMessage(), infEx);
			} catch(Throwable t) {
				isProviderValid = false;
				m_log.severe("Unknown log query mbean error occured for log query mbean - " + m_loggingServiceMBean + 
					" Exception Message:" + t.getMessage(), t);
			}
			return isProviderValid;	
		}

		@Override
		public List<TargetInstance> getValidTargets() {
			// Builds a fresh list on each call: app targets first in HashMap order, then the
			// partition target last if it is set. Callers may modify the list without touching the
			// map.
			ArrayList<TargetInstance> validTargets = new ArrayList<TargetInstance>(m_appTargetMap.values());
			if(m_partitionTarget != null)
				validTargets.add(m_partitionTarget);
			return validTargets;
		}

		@Override
		public List<TargetInstance> getInvalidTargets() {
			// Returns the field itself, so any change a caller makes to the list is seen by later
			// calls.
			return m_invalidTargets;
		}

		@Override
		public List<LogMgmtInvalidTargetError> getInvalidTargetErrors() {
			return m_invalidTargetErrors;
		}

		/**
		 * A null appName sets or replaces the partition target; a non-null one adds an app target
		 * and replaces any earlier target with the same app name.
		 */
		public void addTarget(TargetInstance target, String appName) {
			if(appName == null) {
				// Partition target
				m_partitionTarget = target;
			} else
				m_appTargetMap.put(appName, target);
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<SupplementalAttribute> getSupplementalAttributes() throws Exception {
			// With no targets the method returns this empty list without opening a connection.
			List<SupplementalAttribute> suppAttrList = new ArrayList<SupplementalAttribute>();
			if(m_appTargetMap.isEmpty() && m_partitionTarget == null) {
				return suppAttrList;
			}

			// Getting the connection happens outside the try, so a failure here propagates
			// unwrapped, unlike a failure of the invoke below.
			MBeanServerConnection m_mbeanServerConnection = m_secureTarget.getConnection(
				EMSecurityContext.getSecurityContext());

			CompositeData[] suppAttrs=null;

			long currentTime = System.currentTimeMillis();

			// Built before the call so the same text serves both the wrapped exception and the
			// finest timing line.
			String debugMsg = "JMX call: getSupplAttrInfoAsCompositeData for the Secure target [" + 
				m_secureTarget.getTargetName() + ", " + m_secureTarget.getTargetType() + "], Target List [" + 
				getTargetsString() + "], Log Query MBean [" + m_loggingServiceMBean + "].";

			try {
				suppAttrs = (CompositeData[]) m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
					"getSupplAttrInfoAsCompositeData",
					new Object[]{(ObjectName)null},
					new String[]{"javax.management.ObjectName"});
			} catch (Throwable t) {
				// Every failure, checked or not, is rethrown as an Exception carrying the debug
				// text and the original cause.
				throw new Exception("Failed to retrieve the supplemental attributes. " + debugMsg + 
					" Exception Message:" + t.getMessage(), t);
			} finally {
				// Runs whether the invoke succeeded or threw, so the elapsed time is logged for
				// failed calls too.
				if(m_log.isFinestEnabled()) {
					m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
				}		
			}

			// A null array is logged but not treated as an error; the method then returns an empty
			// list.
			if(suppAttrs == null) {
				m_log.severe("Null value returned for the supplemental attributes", new Object[]{});
			}

			if(suppAttrs != null && suppAttrs.length > 0) {
				// Produces the cross product of targets and returned attributes: two targets and
				// three attributes, one of them partition-name, give four SupplementalAttribute
				// entries, grouped by target.
				for(TargetInstance targetInstance:getValidTargets()) {
					for(CompositeData attr : suppAttrs) {
						String name = (String)attr.get("name");
						// The "partition-name" and "tenant-name" attributes are ignored; they
						// are not part of the list of supplemental attributes
						if(name.equals("partition-name") || name.equals("tenant-name")) {
							continue;
						}

						String label = (String)attr.get("label");
						// columnVisible arrives as a string; Boolean.valueOf maps anything other
						// than a case-insensitive "true", including null, to false.
						boolean columnVisible = Boolean.valueOf((String)attr.get("columnVisible"));

						SupplementalAttribute.SEARCH_TYPE searchType = SupplementalAttribute.SEARCH_TYPE.NONE;
						String searchTypeString = null;

						// Fall back to inputVisible when the searchType key is missing
						try {
							// CompositeData.get throws InvalidKeyException when the attribute's
							// composite type has no searchType item, which sends control to the
							// inputVisible fallback.
							searchTypeString = (String)attr.get("searchType");
						}catch(InvalidKeyException e) {
							String inputVisible = (String)attr.get("inputVisible");
							// inputVisible "true" maps to BASIC; any other value, including a
							// missing one, maps to NONE.
							if(Boolean.valueOf(inputVisible)) {
								searchTypeString = SupplementalAttribute.SEARCH_TYPE.BASIC.name();
							}
							else {
								searchTypeString = SupplementalAttribute.SEARCH_TYPE.NONE.name();
							}
						}

						// A searchType string that is not a SEARCH_TYPE constant name makes
						// Enum.valueOf throw IllegalArgumentException, which leaves the method
						// unwrapped.
						searchType = Enum.valueOf(SupplementalAttribute.SEARCH_TYPE.class, searchTypeString);

						SupplementalAttribute elem = new SupplementalAttribute(targetInstance, name, label, 
							columnVisible, searchType);

						suppAttrList.add(elem);
					}
				}
			}

			return suppAttrList;
		}

		@Override
		public FMWLogQueryHandle getLogQueryHandle(SearchCriteria criteria, LogFileMetadata logFileMetadata, 
			int msgCountFromEnd) throws Exception  {
			// All three checks run before any connection is made; each message includes the file
			// path when file metadata is given, and the target list otherwise.
			if(m_partitionTarget == null && m_appTargetMap.isEmpty()) {
				throw new Exception("getQueryHandle(): No valid targets exist for the Secure target [" + 
					m_secureTarget.getTargetName() + ", " + m_secureTarget.getTargetType() + "]" + (logFileMetadata != null?
						(", filePath [" + logFileMetadata.getFilePath() + "]"):(", Target List [" + getTargetsString()+ "]")) + 
					", Log Query MBean [" + m_loggingServiceMBean + "]");
			}

			if(criteria == null) {
				throw new Exception("getQueryHandle(): Null Search Criteria for the Secure target [" + 
					m_secureTarget.getTargetName() + ", " + m_secureTarget.getTargetType() + "]" + (logFileMetadata != null?
						(", filePath [" + logFileMetadata.getFilePath() + "]"):(", Target List [" + getTargetsString()+ "]")) + 
					", Log Query MBean [" + m_loggingServiceMBean + "]");
			}

			// Converts the search criteria into the condition CompositeData that the MBean query
			// takes; a null result is rejected below.
			CompositeData condition = LogODLUtil.toODLConditionSC(criteria);

			if(condition == null) {
				throw new Exception("getQueryHandle(): Null Condition for the Secure target [" + 
					m_secureTarget.getTargetName() + ", " + m_secureTarget.getTargetType() + "]" + (logFileMetadata != null?
						(", filePath [" + logFileMetadata.getFilePath() + "]"):(", Target List [" + getTargetsString()+ "]")) + 
					", Log Query MBean [" + m_loggingServiceMBean + "]");
			}

			// No JMX call happens here: the handle only carries the criteria, condition, file
			// metadata and msgCountFromEnd until the first getLogMessages call opens the server
			// query. The cast requires metadata of the JMX type; null passes through.
			JMXLogQueryHandle queryHandle=new JMXLogQueryHandle(criteria, (JMXLogFileMetadata)logFileMetadata, 
				condition, msgCountFromEnd);

			// The handle keeps a back reference to this provider.
			queryHandle.setPartitionLogProvider(this);
			return queryHandle;
		}

		@Override
		public void closeLogQueryHandle(FMWLogQueryHandle queryHandle) throws Exception {
			JMXLogQueryHandle logQueryHandle = (JMXLogQueryHandle)queryHandle;

			MBeanServerConnection m_mbeanServerConnection = logQueryHandle.getMBeanServerConnection();
			JMXLogFileMetadata logFileMetadata = logQueryHandle.getLogFileMetadata();
			String messagesQueryHandle = logQueryHandle.getMessagesQueryHandle();

			// A null query id means getLogMessages never opened a server query on this handle, so
			// nothing is closed and no connection is touched.
			if(messagesQueryHandle != null) {
				long currentTime = System.currentTimeMillis();

				String debugMsg = "JMX call: closeQuery for the Secure target [" + m_secureTarget.getTargetName() + 
					", " + m_secureTarget.getTargetType() + "]" + (logFileMetadata != null? 
						(", filePath [" + logFileMetadata.getFilePath() + "]"):(", Target List [" +
							getTargetsString() + "]")) + ", Log Query MBean [" + m_loggingServiceMBean + "].";

				try {
					// Uses the connection stored on the handle by getLogMessages rather than
					// asking the secure target again, so the close reaches the same connection
					// that opened the query.
					m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
						"closeQuery",
						new Object[]{messagesQueryHandle},
						new String[]{"java.lang.String"});
				} catch(Throwable t) {
					throw new Exception("Failed to close the query handle. " + debugMsg + " Exception Message:" + 
						t.getMessage(), t);
				}finally {
					if(m_log.isFinestEnabled()) {
						m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
					}					
				}
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<MessageTypeSummary> getMessageTypeSummaries(SearchCriteria criteria, int maxSummariesToFetch) 
			throws Exception {
			List<MessageTypeSummary> results = new ArrayList<MessageTypeSummary>();

			// Zero requests nothing; no other value is checked, and this overload does not send
			// the limit to the MBean.
			if(maxSummariesToFetch == 0 || (m_appTargetMap.isEmpty() && m_partitionTarget == null)) {
				return results;
			}

			long fromTime = criteria.getFromTime();
			long toTime = criteria.getToTime();
			String[] msgTypes = criteria.getMessageTypesString();
			// Groups first by target and then by message type, so the result is a CompositeData
			// keyed by target string, whose values are CompositeData keyed by message type name
			// with Long counts.
			String[] groupBy = new String[] {TARGET_ATTRIBUTE, LogODLUtil.toODLSearchAttribute(
				SearchTag.MESSAGE_TYPE)};

			CompositeData cond = LogODLUtil.toODLConditionSC(criteria);
			if (cond == null) {
				return results;	//Search Criteria is not selected ;
			}

			CompositeData targetCounts = null;

			// The connection is fetched only after the cheap checks have passed.
			MBeanServerConnection m_mbeanServerConnection = m_secureTarget.getConnection(
				EMSecurityContext.getSecurityContext());

			long currentTime = System.currentTimeMillis();

			String debugMsg = "MTS JMX call: executeCountAsCompositeData for the Secure target [" + 
				m_secureTarget.getTargetName() + ", " + m_secureTarget.getTargetType() + "], Target List [" + 
				getTargetsString() + "], Search Criteria [" + criteria.toString() + "], maxSummariesToFetch: "
				+ maxSummariesToFetch + "], Log Query MBean [" + m_loggingServiceMBean + "]";

			try {
				// Both int slots receive -1 here, whereas getUniqueMessageSummaries sends
				// maxSummariesToFetch in the last slot; the null ObjectName and the group-by array
				// are the same in all three count calls.
				targetCounts = (CompositeData) m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
					"executeCountAsCompositeData",
					new Object[]{(ObjectName)null, cond, fromTime, toTime,
						-1, msgTypes, groupBy, -1},
					new String[]{"javax.management.ObjectName", 
								 "javax.management.openmbean.CompositeData", 
								 "long", "long", "int", 
								 "[Ljava.lang.String;", "[Ljava.lang.String;", "int"});
			}  catch(Throwable t) {
				throw new Exception("Failed to retrieve the message type summaries. " + debugMsg + 
					" Exception Message:" + t.getMessage(), t);
			}finally {
				if(m_log.isFinestEnabled()) {
					m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
				}		
			}

			if(targetCounts != null) {
				// Each top-level key is a target string; keys that match no registered target are
				// skipped, which happens only when no partition target is set, because
				// getMatchingTarget otherwise falls back to it.
				for(Object key:targetCounts.getCompositeType().keySet()) {
					TargetInstance targetInstance = getMatchingTarget((String)key);
					if(targetInstance == null)
						continue;
					CompositeData counts = (CompositeData) targetCounts.get((String)key);
					// Adds one MessageTypeSummary per matched target key.
					addMessageTypeSummary(counts, targetInstance, results);
				}
			}

			return results;
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public List<MessageTypeSummary> getMessageTypeSummaries(SearchCriteria criteria, SearchTag[] groupByColumns,
				int maxSummariesToFetch) throws Exception {
			List<MessageTypeSummary> results = new ArrayList<MessageTypeSummary>();

			if(maxSummariesToFetch == 0 || (m_appTargetMap.isEmpty() && m_partitionTarget == null)) {
				return results;
			}
			
			// Null is treated as no extra columns, which leaves groupBy holding only the message
			// type and yields a single summary built straight from the top level.
			if(groupByColumns == null) {
				groupByColumns = new SearchTag[0];
			}

			long fromTime = criteria.getFromTime();
			long toTime = criteria.getToTime();
			String[] msgTypes = criteria.getMessageTypesString();
			
			// For example, columns [A, B] give groupBy [odl(A), odl(B), odl(MESSAGE_TYPE)]: the
			// message type always comes last, so the innermost level of the result holds the
			// counts.
			String[] groupBy = new String[groupByColumns.length + 1];
			int i=0;
			for (SearchTag tag : groupByColumns) {
				String odlString = LogODLUtil.toODLSearchAttribute(tag);
				groupBy[i++] = odlString;
			}
			groupBy[i] = LogODLUtil.toODLSearchAttribute(SearchTag.MESSAGE_TYPE);

			CompositeData cond = LogODLUtil.toODLConditionSC(criteria);
			if (cond == null) {
				return results;	//Search Criteria is not selected ;
			}
			
			// Comma-joined copy of the group-by columns, used only in the debug text.
			StringBuffer groupByString = new StringBuffer(groupBy[0]);
			for(i=1;i<groupBy.length;i++) {
				groupByString.append("," + groupBy[i]);
			}

			CompositeData targetCounts = null;

			MBeanServerConnection m_mbeanServerConnection = m_secureTarget.getConnection(
				EMSecurityContext.getSecurityContext());

			long currentTime = System.currentTimeMillis();

			String debugMsg = "MTS JMX call: executeCountAsCompositeData for the Secure target [" + 
				m_secureTarget.getTargetName() + ", " + m_secureTarget.getTargetType() + "], Target List [" + 
				getTargetsString() + "], Search Criteria [" + criteria.toString() + "], maxSummariesToFetch: "
				+ maxSummariesToFetch + "], Group By [" + groupByString.toString() + "], Log Query MBean [" + 
				m_loggingServiceMBean + "]";

			try {
				targetCounts = (CompositeData) m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
					"executeCountAsCompositeData",
					new Object[]{(ObjectName)null, cond, fromTime, toTime,
						-1, msgTypes, groupBy, -1},
					new String[]{"javax.management.ObjectName", 
								 "javax.management.openmbean.CompositeData", 
								 "long", "long", "int", 
								 "[Ljava.lang.String;", "[Ljava.lang.String;", "int"});
			}  catch(Throwable t) {
				throw new Exception("Failed to retrieve the message type summaries. " + debugMsg + 
					" Exception Message:" + t.getMessage(), t);
			}finally {
				if(m_log.isFinestEnabled()) {
					m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
				}		
			}

			if(targetCounts != null) {
				// Starts the recursive walk at column index 0 with an empty summary; the summaries
				// built this way carry group-by column values and counts but no target instance.
				addMessageTypeSummary(groupByColumns, targetCounts, new MessageTypeSummary(), results, 0);
			}

			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<UniqueMessageSummary> getUniqueMessageSummaries(SearchCriteria criteria, int maxSummariesToFetch) 
			throws Exception {
			ArrayList<UniqueMessageSummary> results = new ArrayList<UniqueMessageSummary>();
			if(maxSummariesToFetch == 0 || (m_appTargetMap.isEmpty() && m_partitionTarget == null)) {
				return results;
			}

			long fromTime = criteria.getFromTime();
			long toTime = criteria.getToTime();
			String[] msgTypes = criteria.getMessageTypesString();
			// Target first, then the seven fields that readCountsCompositeData reads back by
			// position in this exact order; reordering the array changes which value lands in
			// which UniqueMessageSummary field.
			String[] groupBy = new String[] {TARGET_ATTRIBUTE, "ORG_ID", "COMPONENT_ID", "MODULE_ID", "MSG_GROUP", 
				"MSG_ID", "MSG_LEVEL", "MSG_TYPE"};
			CompositeData cond = LogODLUtil.toODLConditionSC(criteria);

			if (cond == null) {
				return results; //Search Criteria is not selected ;
			}

			StringBuffer groupByString = new StringBuffer(groupBy[0]);

			for(int i=1;i<groupBy.length;i++) {
				groupByString.append("," + groupBy[i]);
			}

			CompositeData targetCounts = null;

			MBeanServerConnection m_mbeanServerConnection = m_secureTarget.getConnection(
				EMSecurityContext.getSecurityContext());
			long currentTime = System.currentTimeMillis();

			String debugMsg = "UM JMX call: executeCountAsCompositeData for the Secure target [" + 
				m_secureTarget.getTargetName() + ", " + m_secureTarget.getTargetType() + "], Target List [" + 
				getTargetsString() + "], Search Criteria [" + criteria.toString() + "], maxSummariesToFetch: "
				+ maxSummariesToFetch + "], Group By [" + groupByString.toString() + "], Log Query MBean [" + 
				m_loggingServiceMBean + "]";

			try {
				// Unlike the message type queries, this call passes the summary limit as the final
				// argument.
				targetCounts = (CompositeData) m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
					"executeCountAsCompositeData",
					new Object[]{(ObjectName)null, cond, fromTime, toTime,
						-1, msgTypes, groupBy, maxSummariesToFetch},
					new String[]{"javax.management.ObjectName", 
								 "javax.management.openmbean.CompositeData", 
								 "long", "long", "int", 
								 "[Ljava.lang.String;", 
								 "[Ljava.lang.String;", 
								 "int"});
			} catch (Throwable t) {
				throw new Exception("Failed to retrieve the unique messages summaries. " + debugMsg + 
					" Exception Message:" + t.getMessage(), t);
			}finally {
				if(m_log.isFinestEnabled()) {
					m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
				}		
			}

			if(targetCounts != null) {
				// The top level is keyed by target; below it, each key path down to a Long leaf
				// spells out one unique message.
				for(Object key:targetCounts.getCompositeType().keySet()) {
					TargetInstance targetInstance = getMatchingTarget((String)key);
					if(targetInstance == null)
						continue;
					CompositeData counts = (CompositeData) targetCounts.get((String)key);
					// Starts with no collected values; the helper appends one key per nesting
					// level.
					readCountsCompositeData(targetInstance, counts, new String[0], results);
				}
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<LogMessage> getLogMessages(FMWLogQueryHandle queryHandle, int maxMessagesToFetch) throws Exception {
			ArrayList<LogMessage> results = new ArrayList<LogMessage>();
			JMXLogQueryHandle logQueryHandle = (JMXLogQueryHandle)queryHandle;

			// Nothing is fetched, and no query is opened, when zero messages are requested or no
			// target is registered.
			if(maxMessagesToFetch == 0 || (m_partitionTarget == null && m_appTargetMap.isEmpty())) {
				return results;
			}

			String handle = logQueryHandle.getMessagesQueryHandle();
			SearchCriteria criteria=logQueryHandle.getSearchCriteria();
			JMXLogFileMetadata logFileMetadata = logQueryHandle.getLogFileMetadata();

			// A null query id marks the first call on this handle: the server query is created and
			// executed here, then stored, so later calls skip straight to fetching the next batch.
			if(handle == null) {
				CompositeData cond = logQueryHandle.getCondition();
				int msgCountFromEnd = logQueryHandle.getMsgCountFromEnd();
				MBeanServerConnection m_mbeanServerConnection = m_secureTarget.getConnection(
					EMSecurityContext.getSecurityContext());

				long currentTime = System.currentTimeMillis();
				String debugMsg = null;
				boolean exceptionThrown = false;

				try{
					// The query opens in one of three ways: a registered file by its CompositeData
					// descriptor, an unregistered file by its path string, or, with no file, all
					// logs with a true flag.
					if(logFileMetadata != null) {
						if(logFileMetadata.isRegistered()) {
							debugMsg = "JMX call: createQuery for a registered file name for the Secure target [" + 
								m_secureTarget.getTargetName() + ", " + m_secureTarget.getTargetType() + "], File Path [" + 
								logFileMetadata.getFilePath() + "], Base File Name [" + logFileMetadata.getBaseFileName() + 
								"], Log Query MBean [" + m_loggingServiceMBean + "]";
							CompositeData lf = logFileMetadata.getLogFile();
							handle = (String)m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
								"createQuery",
								new Object[]{new CompositeData[] {lf}},
								new String[]{"[Ljavax.management.openmbean.CompositeData;"});
						} else {
							debugMsg = "JMX call: createQuery for a non registered file name for the Secure target [" + 
								m_secureTarget.getTargetName() + ", " + m_secureTarget.getTargetType() + "], File Path [" + 
								logFileMetadata.getFilePath() + "], Base File Name [" + logFileMetadata.getBaseFileName() + 
								"], Log Query MBean [" + m_loggingServiceMBean + "]";
							handle = (String)m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
								"createQuery",
								new Object[]{(ObjectName)null, new String[] {logFileMetadata.getFilePath()} },
								new String[]{"javax.management.ObjectName","[Ljava.lang.String;"});
						}
					} else {
						debugMsg = "JMX call: createQuery for the Secure target [" + m_secureTarget.getTargetName() + 
							", " + m_secureTarget.getTargetType() + "], Target List [" + getTargetsString() + 
							"], Log Query MBean [" + m_loggingServiceMBean + "]";
						handle = (String)m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
							"createQuery",
							new Object[]{(ObjectName)null, true },
							new String[]{"javax.management.ObjectName","boolean"});		
					}
				} catch(Throwable t) {
					exceptionThrown = true;
					throw new Exception("Failed to execute the createQuery. " + debugMsg + " Exception Message:" 
						+ t.getMessage(), t);
				}finally {
					if(m_log.isFinestEnabled()) {
						m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
					}
				}
				// Timing restarts here so that the create and execute steps each log their own
				// elapsed time.
				currentTime = System.currentTimeMillis();
				exceptionThrown = false;
				try {
					// A value of -1 selects the form used for searching from the beginning, which
					// passes that -1 in its int slot; any other value selects the from-end form,
					// which sends Integer.MIN_VALUE, false, the count and true.
					if (msgCountFromEnd != -1) {
						debugMsg = "JMX call: executeQuery for searching messages from end for the Secure target [" + 
							m_secureTarget.getTargetName() + ", " + m_secureTarget.getTargetType() + "], Target List [" + 
							getTargetsString() + "], Search Criteria [" + criteria.toString() + "], Log Query MBean [" + 
							m_loggingServiceMBean + "]";
						m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
							"executeQuery",
							new Object[]{handle,cond, criteria.getFromTime(), criteria.getToTime(), 
								Integer.MIN_VALUE,false,msgCountFromEnd,true,criteria.getMessageTypesString()},
							new String[]{"java.lang.String","javax.management.openmbean.CompositeData","long","long","int", 
										 "boolean","int","boolean", "[Ljava.lang.String;"});
					} else {
						debugMsg = "JMX call: executeQuery for searching messages from beginning for the Secure target [" + 
							m_secureTarget.getTargetName() + ", " + m_secureTarget.getTargetType() + "], Target List [" + 
							getTargetsString() + "], Search Criteria [" + criteria.toString() + "], Log Query MBean [" + 
							m_loggingServiceMBean + "]";

						m_mbeanServerConnection.invoke(m_loggingServiceMBean,
							"executeQuery",
							new Object[]{handle,cond, criteria.getFromTime(), criteria.getToTime(),
								msgCountFromEnd,criteria.getMessageTypesString()},
							new String[]{"java.lang.String","javax.management.openmbean.CompositeData","long","long","int", "[Ljava.lang.String;"});
					}
					// Handle and connection are stored only after executeQuery succeeds, so a
					// failed attempt leaves the handle unopened and the next call starts over.
					logQueryHandle.setMessagesQueryHandle(handle);
					logQueryHandle.setMBeanServerConnection(m_mbeanServerConnection);
				}catch(Throwable t) {
					exceptionThrown = true;
					// On failure the just-created server query is closed, and any close error is
					// ignored so that the executeQuery failure is the one reported.
					if(handle != null) {
						try {
							m_mbeanServerConnection.invoke(m_loggingServiceMBean,
								"closeQuery",
								new Object[]{handle},
								new String[]{"java.lang.String"});
						} catch(Throwable closeEx) {
						}
					}
					throw new Exception("Failed to execute the executeQuery. " + debugMsg + " Exception Message:" 
						+ t.getMessage(), t);
				}finally {
					if(m_log.isFinestEnabled()) {
						m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
					}		
				}
			}

			// Read back from the query handle: on a first call it was just stored, and on later
			// calls it is the connection that opened the query.
			MBeanServerConnection m_mbeanServerConnection = logQueryHandle.getMBeanServerConnection();

			// Both stay null only when the query was never opened, and the method then returns the
			// empty list.
			if(m_mbeanServerConnection != null && handle != null)
			{
				String[] logRecordStrs = null;
				boolean exceptionThrown=false;
				long currentTime = System.currentTimeMillis();
				String debugMsg = "JMX call: getQueryResultsAsXml for the Secure target [" + 
					m_secureTarget.getTargetName() + ", " + m_secureTarget.getTargetType() + "], Target List [" + 
					getTargetsString() + "], Search Criteria [" + criteria.toString() + "], maxMessagesToFetch [" + 
					maxMessagesToFetch + "], Log Query MBean [" + m_loggingServiceMBean + "]";

				try {
					// Each returned string is one XML log record, which parseLogRecords turns into
					// a LogMessage.
					logRecordStrs = (String[])m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
						"getQueryResultsAsXml",
						new Object[]{handle,maxMessagesToFetch},
						new String[]{"java.lang.String","int"});
				}catch(Throwable t) {
					exceptionThrown = true;
					throw new Exception("Failed to execute the getQueryResultsAsXml. " + debugMsg + 
						" Exception Message:" + t.getMessage(), t);
				}finally {
					if(m_log.isFinestEnabled()) {
						m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
					}		
				}
				parseLogRecords(logRecordStrs,results);
			}
			return results;
		}

		@Override
		public List<LogFileMetadata> getRegisteredFiles() throws Exception {
			List<LogFileMetadata> results = new ArrayList<LogFileMetadata>();

			if(m_partitionTarget == null && m_appTargetMap.isEmpty()) {
				return results;
			}

			// One connection is shared by all the per-target addFiles calls.
			MBeanServerConnection m_mbeanServerConnection = m_secureTarget.getConnection(
				EMSecurityContext.getSecurityContext());

			Throwable addFilesExceptions = null;

			try {
				// The first failing target stops the loop, and since the method then throws, files
				// already gathered for earlier targets are not returned.
				for(TargetInstance target : getValidTargets()) {
					addFiles(target,results,m_mbeanServerConnection);
				}
			} catch(Throwable t) {
				if(addFilesExceptions != null) {
					t.initCause(addFilesExceptions);
				}
				addFilesExceptions = t;
			}

			if(addFilesExceptions != null) {
				throw new Exception("Failed to retrieve the log files information.",addFilesExceptions);
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		public LogFileMetadata getNonRegisteredFile(String fileName, String absolutePath) throws Exception {
			// Builds a log descriptor locally from the path alone, with no JMX call, so the MBean
			// does not need to list the file.
			LogMetaData  logMetadata = new LogMetaData();
			logMetadata.setPath(absolutePath);
			logMetadata.setEncoding(null);

			LogFileImpl lf = new LogFileImpl(logMetadata, logMetadata.getPath());
			CompositeData cd = lf.toCompositeData(LogFileImpl.toCompositeType());

			// Size is set to 1 and the last-modified time to now, since the real values are not
			// fetched; the fourth argument fills the log type slot, and true fills the ODL flag
			// slot that addFiles sets from the reader class.
			JMXLogFileMetadata lfm = new JMXLogFileMetadata(fileName,
				absolutePath, 1L, 
				"SERVER@oracle.sysman.emSDK.logmgmt.rsc.LogMgmtResBundle",
				true, System.currentTimeMillis(), this, cd);
			// Marking the file unregistered makes getLogMessages open its query by file path
			// rather than by descriptor.
			lfm.setRegistered(false);
			return lfm;
		}

		@Override
		public FMWDownloadFileQueryHandle getFileHandleToRead(LogFileMetadata logFileMetadata) throws Exception {
			// No JMX call happens here; the server file handle is opened by the first
			// readFileLines call.
			return new JMXFileQueryHandle((JMXLogFileMetadata)logFileMetadata);
		}

		@Override
		public void closeFileHandleToRead(FMWDownloadFileQueryHandle queryHandle) throws Exception {
			JMXFileQueryHandle fileQueryHandle=(JMXFileQueryHandle)queryHandle;

			MBeanServerConnection m_mbeanServerConnection = fileQueryHandle.getMBeanServerConnection();
			String downloadHandle = fileQueryHandle.getDownloadFileHandle();
			boolean exceptionThrown = false;

			// A null handle means readFileLines was never called on this handle, so no server file
			// handle exists to close.
			if(downloadHandle != null){
				long currentTime = System.currentTimeMillis();
				String debugMsg = "JMX call: closeLogFile for the Secure target [" + m_secureTarget.getTargetName() + 
					", " + m_secureTarget.getTargetType() + "], Log File [" + 
					fileQueryHandle.getLogFile().get("absolutePath") + "], Log Query MBean [" + m_loggingServiceMBean + "]";
				try {
					// Uses the connection stored on the handle when readFileLines created the file
					// handle.
					m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
						"closeLogFile", 
						new Object[]{downloadHandle}, 
						new String[]{"java.lang.String"});
				} catch(Throwable t) {
					exceptionThrown = true;
					throw new Exception("Failed to close the log file. " + debugMsg + " Exception Message:" + 
						t.getMessage(), t);
				}finally {
					if(m_log.isFinestEnabled()) {
						m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
					}		
				}
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<String> readFileLinesFromEnd(LogFileMetadata fileMetadata, int maxLinesToFetch) 
			throws Exception {
			JMXLogFileMetadata logFileMetadata = (JMXLogFileMetadata)fileMetadata;
			CompositeData lf = logFileMetadata.getLogFile();
			ArrayList<String> results = new ArrayList<String>();
			String[] linesRead = null;
			// Unlike readFileLines, this method opens, reads and closes its own server file handle
			// within one call, so nothing stays open afterwards.
			MBeanServerConnection m_mbeanServerConnection = m_secureTarget.getConnection(
				EMSecurityContext.getSecurityContext());
			// No finally block here, so the timing is logged in both the success path and the
			// catch block; if a later call fails, the catch block tries closeLogFile for the handle.
			long currentTime = -1;
			String debugMsg = "";
			String handle = null;
			try {
				currentTime = System.currentTimeMillis();

				debugMsg = "JMX call: createLogFileHandle for reading lines from end for the Secure target [" + 
					m_secureTarget.getTargetName() + ", " + m_secureTarget.getTargetType() + "], Log File [" + 
					(String)lf.get("absolutePath") + "], maxLinesToFetch [" + maxLinesToFetch + 
					"], Log Query MBean [" + m_loggingServiceMBean + "]";

				// maxLinesToFetch is passed both when creating the handle and when reading;
				// readFileLines creates its handle with -1 instead.
				handle = (String)m_mbeanServerConnection.invoke(m_loggingServiceMBean,
					"createLogFileHandle", 
					new Object[]{lf, maxLinesToFetch}, 
					new String[]{"javax.management.openmbean.CompositeData", "int"});
				if(m_log.isFinestEnabled()) {
					m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
				}					

				currentTime = System.currentTimeMillis();

				debugMsg = "JMX call: getLogFileLines for reading lines from end for the Secure target [" + 
					m_secureTarget.getTargetName() + ", " + m_secureTarget.getTargetType() + "], Log File [" + 
					(String)lf.get("absolutePath") + "], maxLinesToFetch [" + maxLinesToFetch + "], Log Query "
					+ "MBean [" + m_loggingServiceMBean + "]";

				linesRead = (String[])m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
					"getLogFileLines",
					new Object[]{handle, maxLinesToFetch}, 
					new String[]{"java.lang.String", "int"});
				if(m_log.isFinestEnabled()) {
					m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
				}					

				currentTime = System.currentTimeMillis();

				debugMsg = "JMX call: closeLogFile for reading lines from end for the Secure target [" + 
					m_secureTarget.getTargetName() + ", " + m_secureTarget.getTargetType() + "], Log File [" + 
					(String)lf.get("absolutePath") + "], maxLinesToFetch [" + maxLinesToFetch + 
					"], Log Query MBean [" + m_loggingServiceMBean + "]";

				m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
					"closeLogFile", 
					new Object[]{handle}, 
					new String[]{"java.lang.String"});
				// Cleared after a successful close so that the catch block only closes a handle
				// that is still open.
				handle = null;

				if(m_log.isFinestEnabled()) {
					m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
				}					
			}catch(Throwable t) {
				// Close errors are ignored so that the original failure is the one reported.
				if(handle != null) {
					try {
						m_mbeanServerConnection.invoke(m_loggingServiceMBean,
							"closeLogFile",
							new Object[]{handle},
							new String[]{"java.lang.String"});
					} catch(Throwable closeEx) {
					}
				}
				if(m_log.isFinestEnabled()) {
					m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
				}
				throw new Exception("Failed to read the lines from end for the file. " + debugMsg + 
					" Exception Message:" + t.getMessage(), t);
			}

			// Copies the array into a list; a null array yields an empty list.
			if(linesRead != null) {
				for (String aLine : linesRead)
				results.add(aLine);
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<String> readFileLines(FMWDownloadFileQueryHandle queryHandle, int maxLinesToFetch) 
			throws Exception {
			JMXFileQueryHandle fileQueryHandle = (JMXFileQueryHandle)queryHandle;
			String downloadHandle = fileQueryHandle.getDownloadFileHandle();
			CompositeData lf = fileQueryHandle.getLogFile();

			// First call on this handle: the server file handle is created with -1 and stored with
			// its connection, so later calls reuse it until closeFileHandleToRead.
			if(downloadHandle == null) {
				MBeanServerConnection m_mbeanServerConnection = m_secureTarget.getConnection(
					EMSecurityContext.getSecurityContext());

				long currentTime = System.currentTimeMillis();

				String debugMsg = "JMX call: createLogFileHandle for reading lines from beginning for the Secure target " + 
					"[" + m_secureTarget.getTargetName() + ", " + m_secureTarget.getTargetType() + "], Log File [" + 
					(String)lf.get("absolutePath") + "], maxLinesToFetch [" + maxLinesToFetch + 
					"], Log Query MBean [" + m_loggingServiceMBean + "]";

				try {
					downloadHandle = (String)m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
						"createLogFileHandle", 
						new Object[]{lf, -1}, 
						new String[]{"javax.management.openmbean.CompositeData", "int"});

					fileQueryHandle.setDownloadFileHandle(downloadHandle);	
					fileQueryHandle.setMBeanServerConnection(m_mbeanServerConnection);

				} catch(Throwable t) {
					throw new Exception("Failed to create the log file handle. " + debugMsg + 
						" Exception Message:" + t.getMessage(), t);
				} finally {
					if(m_log.isFinestEnabled()) {
						m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
					}		
				}
			}

			// Taken from the handle, where it was set either just above or by an earlier call.
			MBeanServerConnection m_mbeanServerConnection = fileQueryHandle.getMBeanServerConnection();
			ArrayList<String> results = new ArrayList<String>();
			String[] linesRead = null;

			long currentTime = System.currentTimeMillis();

			String debugMsg = "JMX call: getLogFileLines for reading lines from beginning for the Secure target [" + 
				m_secureTarget.getTargetName() + ", " + m_secureTarget.getTargetType() + "], Log File [" + 
				(String)lf.get("absolutePath") + "], maxLinesToFetch [" + maxLinesToFetch + "], Log Query MBean ["
				+ m_loggingServiceMBean + "]";

			try {
				linesRead = (String[])m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
					"getLogFileLines", 
					new Object[]{downloadHandle, maxLinesToFetch}, 
					new String[]{"java.lang.String", "int"});		
			} catch(Throwable t) {
				throw new Exception("Failed to get the log file lines. " + debugMsg + " Exception Message:" 
					+ t.getMessage(), t);
			} finally {
				if(m_log.isFinestEnabled()) {
					m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
				}		
			}

			if(linesRead != null) {
				for (String aLine : linesRead)
					results.add(aLine);
			}

			return results;
		}

		/**
		 * Trims the reported string and returns the app target whose app name it ends with; for
		 * example, "part1/appX " with key "appX" matches. If several keys match, HashMap order
		 * decides. Without an app match it returns the partition target, or null when none is set.
		 */
		private TargetInstance getMatchingTarget(String targetAttribute) {
			targetAttribute = targetAttribute.trim();

			for(String appName:m_appTargetMap.keySet()) {
				if (targetAttribute.endsWith(appName)) {
					return m_appTargetMap.get(appName);
				}
			}

			if(m_partitionTarget != null) {
				return m_partitionTarget;
			}

			return null;
		}

		/**
		 * Debug text only: "No targets exist" when empty, otherwise bracketed name,type pairs with
		 * the partition first, for example "[p1,typeA], [app1,typeB]".
		 */
		private String getTargetsString() {
			if(m_appTargetMap.size() == 0 && m_partitionTarget == null) {
				return "No targets exist";
			}

			StringBuffer result = new StringBuffer();

			if(m_partitionTarget != null) {
				result.append("[" + m_partitionTarget.getName() + "," + m_partitionTarget.getType() + "]");
			}

			for(TargetInstance target:m_appTargetMap.values()) {
				// The separator is added only after existing text, which also covers the case
				// where there is no partition target.
				if(result.length() > 0) {
					result.append(", ");
				}
				result.append("[" + target.getName() + "," + target.getType() + "]");
			}

			return result.toString();
		}

		/**
		 * Turns one target's CompositeData of message type names to Long counts into a single
		 * summary; each key must be a MessageType constant name, or valueOf throws.
		 */
		private void addMessageTypeSummary(CompositeData counts, TargetInstance targetInstance, 
				List<MessageTypeSummary> results) {
			MessageTypeSummary result = new MessageTypeSummary();
			result.setTargetInstance(targetInstance);
			for (Iterator it=counts.getCompositeType().keySet().iterator();it.hasNext();) {
				String key = (String)it.next();

				Long count = (Long)counts.get(key);
				MessageType msgType = MessageType.valueOf(key);

				result.setCount(msgType,count);
			}
			results.add(result);
		}
		
		/**
		 * Walks the nested counts one group-by column per level. Example with columns [A]:
		 * top-level keys a1 and a2 each lead to a message type map. For a1 the incoming summary
		 * has no A yet, so it is reused and gets A=a1; for a2, A is already set, so a fresh
		 * summary is made and gets A=a2. At the last level the counts are filled in and the
		 * summary is added.
		 */
		private void addMessageTypeSummary(SearchTag[] groupByColumns, CompositeData compositeData, 
				MessageTypeSummary result, List<MessageTypeSummary> results, int currentGroupByColumnIndex) {
			
			if (currentGroupByColumnIndex < groupByColumns.length) {
				for(Object key:compositeData.getCompositeType().keySet()){
					// The incoming summary is reused for the first key at this level; later
					// siblings find this column already set and get a new summary instead.
					MessageTypeSummary result1 = result;
					if(result1.isSummaryColumnExists(groupByColumns[currentGroupByColumnIndex])) {
						result1 = new MessageTypeSummary();
						// Copies from the parent summary only the columns above the current one,
						// since the current and deeper columns are set further down the recursion.
						for (int i = 0; i < currentGroupByColumnIndex; i++) {
							result1.setSummaryColumnValue(groupByColumns[i], 
								result.getSummaryColumnValue(groupByColumns[i]));
						}
					}
					CompositeData counts = (CompositeData) compositeData.get((String) key);
					result1.setSummaryColumnValue(groupByColumns[currentGroupByColumnIndex], (String)key);
					addMessageTypeSummary(groupByColumns, counts, result1, results, 
						currentGroupByColumnIndex + 1);
				}
			} else {
				// Leaf level: keys are message type names and values are Long counts.
				for (Iterator it=compositeData.getCompositeType().keySet().iterator();it.hasNext();) {
					String key = (String)it.next();

					Long count = (Long)compositeData.get(key);
					MessageType msgType = MessageType.valueOf(key);

					result.setCount(msgType,count);
				}
				results.add(result);
			}
		}
		
		/**
		 * Depth-first walk that collects one key per level into values; when a value is not
		 * CompositeData it is taken as a Long count, and the collected path becomes a
		 * UniqueMessageSummary.
		 */
		private void readCountsCompositeData(TargetInstance targetInstance, CompositeData counts, String[] values,
			List<UniqueMessageSummary> summary){

			// Each level gets its own array, one longer than its parent's, so siblings overwrite
			// only their own last slot and deeper levels never disturb the parent's copy.
			String[] nextValues = new String[values.length+1];
			for (int i=0;i<values.length;i++)
			nextValues[i]=values[i];
			for (Object key:counts.getCompositeType().keySet()) {
				nextValues[values.length] = (key == null) ? null : (String)key;
				Object value = counts.get((String)key);
				if (value instanceof CompositeData){
					readCountsCompositeData(targetInstance, (CompositeData)value, nextValues, summary);
				}
				else {
					// Fewer than seven collected keys is too short a path for the seven fields;
					// the rest of this level is abandoned with a finest log entry, while the
					// callers up the recursion carry on.
					if (nextValues.length < 7) {
						if (m_log.isFinestEnabled()) m_log.finest("readCountsCompositeData: counts has invalid data");
						return;
					}
					// The string "null" stands for an absent value and becomes a Java null.
					// Example: path ["null","comp","mod","null","ID-1","16", type] with count 3
					// gives no org id, level 16 and count 3. Index 5 must be numeric for parseInt.
					String orgID = nextValues[0].equals("null") ? null : nextValues[0];
					String compID = nextValues[1].equals("null") ? null : nextValues[1];
					String moduleID = nextValues[2].equals("null") ? null : nextValues[2];
					String msgGrp = nextValues[3].equals("null") ? null : nextValues[3];
					String msgID = nextValues[4].equals("null") ? null : nextValues[4];
					int msgLevel = Integer.parseInt(nextValues[5]);
					MessageType msgType = nextValues[6].equals("null") ? null : MessageType.valueOf(nextValues[6]);
					UniqueMessageSummary elem = new UniqueMessageSummary(targetInstance, orgID, compID, moduleID, 
						msgGrp, msgID, msgLevel, msgType, (Long)value);
					summary.add(elem);
				}
			}
		}

		@SuppressWarnings("unchecked")
		private void parseLogRecords(String[] logRecords, ArrayList<LogMessage> results) throws Exception{
			// Per-call cache from target or app string to resolved target, so getMatchingTarget
			// runs once for each distinct string that resolves.
			Map<String, TargetInstance> targetMap = new HashMap<>();

			// i advances at the bottom of the body, one record per pass.
			for (int i=0;i<logRecords.length;) {
				LogMessage logMsg = new LogMessage();
				String targetAttr = null;
				String appAttr = null;
				// Fields are then read by field name and cast to the type each one is stored as.
				LogRecord logRec = LogRecordUtil.fromXML(logRecords[i]);
				// Both timestamps, like the message level below, are copied only when present.
				Object fieldVal = logRec.getField("TSTZ_ORIGINATING");
				if (fieldVal != null)
					logMsg.setTimestamp((Long)fieldVal);

				fieldVal = logRec.getField("TSTZ_NORMALIZED");
				if (fieldVal != null)
					logMsg.setTimestampNormalized((Long)fieldVal);
				logMsg.setOrganizationId((String)logRec.getField("ORG_ID"));
				logMsg.setComponentId((String)logRec.getField("COMPONENT_ID"));
				logMsg.setInstanceId((String)logRec.getField("INSTANCE_ID"));
				logMsg.setMessageId((String)logRec.getField("MSG_ID"));
				logMsg.setHostingClientId((String)logRec.getField("HOSTING_CLIENT_ID"));
				String msgType = (String)logRec.getField("MSG_TYPE");
				// MSG_TYPE must hold a MessageType constant name; valueOf throws for anything
				// else, and that exception leaves the whole batch unreturned.
				logMsg.setMessageType(MessageType.valueOf(msgType));
				logMsg.setMessageGroup((String)logRec.getField("MSG_GROUP"));
				fieldVal = logRec.getField("MSG_LEVEL");
				if (fieldVal != null) {
					// MSG_LEVEL arrives as a string and is parsed to an int.
					Integer intVal = Integer.parseInt((String)fieldVal);
					logMsg.setMessageLevel(intVal);
				}
				logMsg.setMessageText((String)logRec.getField("MSG_TEXT"));
				logMsg.setHostId((String)logRec.getField("HOST_ID"));
				logMsg.setHostNwAddr((String)logRec.getField("HOST_NWADDR"));
				logMsg.setModuleId((String)logRec.getField("MODULE_ID"));
				logMsg.setProcessId((String)logRec.getField("PROCESS_ID"));
				logMsg.setUserId((String)logRec.getField("USER_ID"));

				fieldVal = logRec.getField("SUPPL_ATTRS");
				if (fieldVal != null) {
					Map fetchedSupplAttrs = (Map)fieldVal;
					if (fetchedSupplAttrs.size() > 0) {
						Map<String, String> supplAttrs = new HashMap<String, String>();
						// instanceId is dropped, TARGET and APP are kept aside for target
						// resolution, LOG_FILE becomes the file path, and every other key goes
						// into the message's supplemental map.
						for (Iterator it=fetchedSupplAttrs.keySet().iterator();it.hasNext();){
							String key = (String)it.next();
							if ((key != null) && (key.equals("instanceId")))
								continue;
							String value = (String)fetchedSupplAttrs.get(key);
							if ((key != null) && (key.equals(TARGET_ATTRIBUTE))) {
								targetAttr = value;
								continue;
							}
							if ((key != null) && (key.equals("APP"))) {
								appAttr = value;
								continue;
							}
							// The log file attribute becomes the message's file path
							if (LOG_FILE_SUPPL_ATTR.equals(key)) {
								logMsg.setFilePath(value);
								continue;
							}
							supplAttrs.put(key, value);
						}
						// Set only when the fetched map is non-empty; if only the special keys are
						// present, the stored map is empty.
						logMsg.setSupplAttrs(supplAttrs);
					}
				}
				logMsg.setUpstreamCompId((String)logRec.getField("UPSTREAM_COMPONENT_ID"));
				logMsg.setDownstreamCompId((String)logRec.getField("DOWNSTREAM_COMPONENT_ID"));
				logMsg.setExecContextUniqueId((String)logRec.getField("EXEC_CONTEXT_UNIQUE_ID"));
				logMsg.setExecContextRID((String)logRec.getField("EXEC_CONTEXT_SEQ"));
				logMsg.setIncidentId((String)logRec.getField("ERROR_UNIQUE_ID"));
				ArrayList<MessageArgument> argList = new ArrayList<MessageArgument>();
				// Arguments are numbered from 0, and the loop stops at the first index with no
				// VALUE field, so a gap ends the list. Example: VALUE fields at 0 and 1 but not at
				// 2 give two arguments.
				for (int index=0;;index++) {
					String valueField = "MSG_ARGS" + "." + index + "." + 
						"VALUE";
					String value = (String)logRec.getField(valueField);
					if (value == null) {
						break;
					}
					String nameField = "MSG_ARGS" + "." + index + "." + "NAME";
					String name = (String)logRec.getField(nameField);
					MessageArgument arg = new MessageArgument(name, value);
					argList.add(arg);
				}
				logMsg.setMessageArgs(argList);
				logMsg.setDetailLocation((String)logRec.getField("DETAIL_PATH"));
				logMsg.setSupplDetail((String)logRec.getField("SUPPL_DETAIL"));
				logMsg.setThreadId((String)logRec.getField("THREAD_ID"));

				// Without message text, use the first line of the supplemental detail
				if( (logMsg.getMessageText() == null || logMsg.getMessageText().isEmpty())
						&& (logMsg.getSupplDetail() != null && !logMsg.getSupplDetail().isEmpty()) ) {
					String str = logMsg.getSupplDetail();

					// The first line ends at the first newline. Example: "Boom\nat step 3" gives
					// "Boom"; a detail that starts with a newline (index 0) or has none is used
					// whole.
					int eolIndex = str.indexOf("\n");
					if(eolIndex > 0) {
						logMsg.setMessageText(str.substring(0, eolIndex));
					} else {
						logMsg.setMessageText(str);
					}
				}

				// TARGET takes precedence over APP, and with neither the message gets no target
				// instance. A string that matches nothing sets null and is not cached, so it is
				// looked up again for the next record.
				if (targetAttr != null) {
					TargetInstance targetInstance = targetMap.get(targetAttr);
					if(targetInstance == null) {
						targetInstance = getMatchingTarget(targetAttr);

						if(targetInstance != null) {	
							targetMap.put(targetAttr, targetInstance);
						}
					}

					logMsg.setTargetInstance(targetInstance);
				} else if (appAttr != null) {
					TargetInstance targetInstance = targetMap.get(appAttr);
					if(targetInstance == null) {
						targetInstance = getMatchingTarget(appAttr);

						if(targetInstance != null) {	
							targetMap.put(appAttr, targetInstance);
						}
					}
					logMsg.setTargetInstance(targetInstance);
				}

				results.add(logMsg);
				i++;
			}
		}

		@SuppressWarnings("unchecked")
		private void addFiles(TargetInstance targetInstance, List<LogFileMetadata> results, MBeanServerConnection m_mbeanServerConnection) 
			throws Exception {
			CompositeData[] logs=null;
			long currentTime = System.currentTimeMillis();

			// The MBean call itself takes no target-specific argument; the target passed in is
			// only used to tag the returned files and in the debug text.
			String debugMsg = "JMX call: getLogsAsCompositeData for the Secure target [" + 
				m_secureTarget.getTargetName() + ", " + m_secureTarget.getTargetType() + "], Target [" + 
				targetInstance.getName() + ", " + targetInstance.getType() + "], Log Query "
				+ "MBean [" + m_loggingServiceMBean + "]";

			try {
				logs = (CompositeData[]) m_mbeanServerConnection.invoke(m_loggingServiceMBean, 
					"getLogsAsCompositeData",
					new Object[]{(ObjectName)null},
					new String[]{"javax.management.ObjectName"});
			}catch(Throwable t) {
				throw new Exception("Failed to get the log files. " + debugMsg + " Exception Message:" + 
					t.getMessage(), t);
			} finally {
				if(m_log.isFinestEnabled()) {
					m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis() - currentTime) + " ms");
				}		
			}

			// Only composite types named FileBasedLog contribute files; other log kinds are
			// skipped.
			if(logs != null) {
				for(int i = 0; i < logs.length; i++) {
					// Each log's logMetaData supplies the reader class, log type and partition
					// name shared by all of its files.
					CompositeData logMetaCD = (CompositeData)logs[i].get("logMetaData");
					String readerClassName = (String)logMetaCD.get("logReaderClassName");
					String logType = (String)logMetaCD.get("logType");
					boolean isODL = false;
					String partitionName = (String)logMetaCD.get("partitionName");
					// A non-empty reader class name marks the log as ODL.
					if(readerClassName != null && !readerClassName.equals("")) {
						isODL = true;
					}
					if(logs[i].getCompositeType().getTypeName().equals("FileBasedLog")) {
						CompositeData[] logFiles = (CompositeData[])logs[i].get("logFiles");
						for(int j = 0; j < logFiles.length; j++) {
							JMXLogFileMetadata lfm = new JMXLogFileMetadata((String)logFiles[j].get("name"), 
								(String)logFiles[j].get("absolutePath"), (Long)logFiles[j].get("size"), logType, 
								isODL, (Long)logFiles[j].get("lastModified"), this, logFiles[j]);
							// All but the last entry in logFiles are flagged as rotated; with
							// three files, indexes 0 and 1 are rotated and index 2 is not.
							lfm.setFileRotated(j<logFiles.length - 1);
							lfm.setPartitionName(partitionName);
							lfm.setTargetInstance(targetInstance);
							results.add(lfm);
						}
					}
				}
			}
		}

		@Override
		public void closeProvider() {
			// Releases the connection the secure target holds for the current security context;
			// query or file handles still open on the server are not closed here.
			m_secureTarget.closeConnection(EMSecurityContext.getSecurityContext());
		}

	}
