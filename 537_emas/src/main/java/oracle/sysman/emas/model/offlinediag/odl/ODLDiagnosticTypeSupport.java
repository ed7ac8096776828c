package oracle.sysman.emas.model.offlinediag.odl;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.LogODLUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionException;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticSummaryInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticType;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticTypeSupport;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.AnalyzeDiagTypeInputBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.AnalyzeDiagTypeInputBeanImpl;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.AnalyzeLink;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.CreateDiagTypeInputBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.CreateDiagTypeInputBeanImpl;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.CreateDiagTypeOutputBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.CreateDiagTypeOutputBeanImpl;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.ViewDiagTypeInputBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.ViewDiagTypeInputBeanImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.logmgmt.LogMessage;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.SearchCriteria;
import oracle.sysman.emSDK.logmgmt.SearchMode;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.logmgmt.error.LogMgmtInvalidTargetError;
import oracle.sysman.emSDK.logmgmt.manager.LogMessagesManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.offlinediag.ODLDiagMsg;

/**
 * This is the diagnostic type support class for the ODL Diagnostic Type
 * <p>
 * Each constant has its usage description <br>
 * <strong><code>CREATE</code></strong> This <code>CREATE</code> option requires user to select
 * targets. <br>
 * <strong><code>VIEW</code></strong> This <code>VIEW</code> option allows user to view the log
 * messages of the collection. <br>
 * <strong><code>ANALYZE</code></strong> This <code>ANALYZE</code> option allows users to get the
 * summary of the collected log data <br>
 * <strong><code>IMPORT</code></strong> This <code>IMPORT</code> option allows users to import from an exported <code>CSV</code> file (ODL specific). <br>
 * <strong><code>EXPORT</code></strong> This <code>EXPORT</code> option allows users to export the collection's log data to the client file system in <code>CSV</code> format (ODL specific). <br>
 */
public class ODLDiagnosticTypeSupport extends DiagnosticTypeSupport
{

	private static final String CREATE_DIAG_TYPE_REGION_TASKFLOW_ID = "/WEB-INF/config/adfc/emas-offlinediag-task-flow-definition.xml#create-diagtype"; // NO_UCD
	private static final String VIEW_DIAG_TYPE_REGION_TASKFLOW_ID = "/WEB-INF/config/adfc/emas-offlinediag-task-flow-definition.xml#view-diagtype"; // NO_UCD
	private static final String ANALYZE_DIAG_TYPE_REGION_TASKFLOW_ID = "/WEB-INF/config/adfc/emas-offlinediag-task-flow-definition.xml#analyze-diagtype"; // NO_UCD
	private DiagnosticType m_diagType;
	private String m_collectionName;
	private String m_collectionDescription;
	private String m_collectionOwner;
	private String m_exportedOMSVersion;
	private boolean m_onlineLogsSelected = true;
	private boolean m_archiveLogsSelected = false;
	private int m_operationMode = -1;
	public final static int MESSAGES_TO_STORE_CREATE = 5000;
	public final static int MESSAGES_TO_FETCH_IMPORT = 5000;
	public final static int MESSAGES_TO_FETCH_EXPORT = 5000;
	private CreateDiagTypeInputBeanImpl m_createDiagTypeInputBeanImpl;
	private ViewDiagTypeInputBeanImpl m_viewDiagTypeInputBeanImpl;
	private AnalyzeDiagTypeInputBeanImpl m_analyzeDiagTypeInputBeanImpl;
	private LogMessagesManager m_logMessagesManager;
	private Map<TargetInstance, oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance> m_targetsMap = new HashMap<TargetInstance, oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance>();

	//Log support
	private static final Logger m_log = Logger.getLogger("oracle.sysman.emas.offlinediag.odl", "oracle.sysman.emas.rsc.offlinediag.ODLDiagMsg");
	/**
	 * This maps MessageType names, which are the keys of the summary map, to the resource bundle
	 * keys of their labels. Only types listed here appear in the analyze summary.
	 */
	private static HashMap summaryMsgTypeLabelsToNLSMap = new HashMap();
	static
	{
		summaryMsgTypeLabelsToNLSMap.put(MessageType.INCIDENT_ERROR.name(), "INCIDENT_ERROR_MSG_COUNT");
		summaryMsgTypeLabelsToNLSMap.put(MessageType.ERROR.name(), "ERROR_MSG_COUNT");
		summaryMsgTypeLabelsToNLSMap.put(MessageType.WARNING.name(), "WARNING_MSG_COUNT");
		summaryMsgTypeLabelsToNLSMap.put(MessageType.TRACE.name(), "TRACE_MSG_COUNT");
		summaryMsgTypeLabelsToNLSMap.put(MessageType.UNKNOWN.name(), "UNKNOWN_MSG_COUNT");
		summaryMsgTypeLabelsToNLSMap.put(MessageType.NOTIFICATION.name(), "NOTIFICATION_MSG_COUNT");
	}

	public ODLDiagnosticTypeSupport()
	{
		m_operationMode = -1;
	}//ODLDiagnosticTypeSupport

	/**
	 * Sets the diagnostic type for this support class instance.
	 *
	 * @param dType the diagnostic type
	 */
	public void setDiagnosticType(DiagnosticType dType)
	{
		m_diagType = dType;
	}// setDiagnosticType

	/**
	 * Get the diagnostic type display name.
	 *
	 * @return String the diag type display name
	 */
	public String getDisplayName()
	{
		return ODLUtil.getResourceBundleMsg(ODLUtil.getClientLocale(), "TYPE_DISPLAY_NAME", null);
	}// getDisplayName

	/**
	 * Getting the ADF Taskflow Id to be used to create region(create diagnostic type collection) in this diagnostic page.
	 *
	 * @return The region task flow Id for creating diagnostic collection
	 */
	public String getCreateDiagTypeRegionTaskFlowId()
	{
		return CREATE_DIAG_TYPE_REGION_TASKFLOW_ID;
	}// getCreateDiagTypeRegionTaskFlowId

	/**
	 * Getting the data bean for the ADF Taskflow(create) to be used in this diagnostic page.
	 *
	 * @return The Create Diag Type bean
	 */
	public CreateDiagTypeInputBean getCreateDiagTypeRegionBean()
	{
		// The bean is built once and then reused. Title and instruction text are refreshed on
		// every call so they follow the current client locale.
		if (m_createDiagTypeInputBeanImpl == null)
		{
			m_createDiagTypeInputBeanImpl = new CreateDiagTypeInputBeanImpl();
			m_createDiagTypeInputBeanImpl.setDiagType(m_diagType);
			m_createDiagTypeInputBeanImpl.setOfflineLogsSelected(false);
			m_createDiagTypeInputBeanImpl.setOnlineLogsSelected(true);
			m_createDiagTypeInputBeanImpl.setShowLogsOption(true);
		}
		m_createDiagTypeInputBeanImpl.setTitle(ODLUtil.getResourceBundleMsg(ODLUtil.getClientLocale(), "TYPE_DISPLAY_NAME", null));
		m_createDiagTypeInputBeanImpl.setInstructionMsg(ODLUtil.getResourceBundleMsg(ODLUtil.getClientLocale(), "CREATE_DESCRIPTION",
				null));
		return m_createDiagTypeInputBeanImpl;
	}// getCreateDiagTypeRegionBean

	/**
	 * Getting the ADF Taskflow Id to be used to create region(view diagnostic collection) in this diagnostic page.
	 *
	 * @return The region task flow Id for viewing the diagnostic collection
	 */
	public String getViewDiagTypeRegionTaskFlowId()
	{
		return VIEW_DIAG_TYPE_REGION_TASKFLOW_ID;
	}// getViewDiagTypeRegionTaskFlowId

	/**
	 * Getting the data bean for the ADF Taskflow(view) to be used in this diagnostic page.
	 *
	 * @return The View Diag Type bean
	 */
	public ViewDiagTypeInputBean getViewDiagTypeRegionBean()
	{
		if (m_viewDiagTypeInputBeanImpl == null)
		{
			m_viewDiagTypeInputBeanImpl = new ViewDiagTypeInputBeanImpl();
			m_viewDiagTypeInputBeanImpl.setDiagType(m_diagType);
			m_viewDiagTypeInputBeanImpl.setCollection(m_collectionName, m_collectionOwner);

			// Get the log option for the collection
			try
			{
				// The array holds archive at index 0 and online at index 1, matching the order
				// used by addODLLogOption. If the read fails, the earlier flag values are kept.
				boolean logOptions[] = ODLSqlUtil.getODLLogOption(m_collectionName, m_collectionOwner, m_diagType.getDiagTypeName(),
						m_diagType.getDiagTypeVersion(), null);
				m_archiveLogsSelected = logOptions[0];
				m_onlineLogsSelected = logOptions[1];
			}
			catch (Throwable t)
			{
				m_log.severe("Failed to get the archive log options for ODL", t);
			}
			m_viewDiagTypeInputBeanImpl.setOfflineLogsSelected(m_archiveLogsSelected);
			m_viewDiagTypeInputBeanImpl.setOnlineLogsSelected(m_onlineLogsSelected);
			m_viewDiagTypeInputBeanImpl.setShowLogsOption(true);
		}// viewDiagTypeInputBeanImpl is null

		m_viewDiagTypeInputBeanImpl.setTitle(ODLUtil.getResourceBundleMsg(ODLUtil.getClientLocale(), "TYPE_DISPLAY_NAME", null));
		m_viewDiagTypeInputBeanImpl.setInstructionMsg(ODLUtil.getResourceBundleMsg(ODLUtil.getClientLocale(), "VIEW_DESCRIPTION", null));

		return m_viewDiagTypeInputBeanImpl;
	}// getViewDiagTypeRegionBean

	/**
	 * Getting the ADF Taskflow Id to be used to create region(analyze diagnostic collection) in this diagnostic page.
	 *
	 * @return The region task flow Id for analyzing the diagnostic collection
	 */
	public String getAnalyzeDiagTypeRegionTaskFlowId()
	{
		return ANALYZE_DIAG_TYPE_REGION_TASKFLOW_ID;
	}// getAnalyzeDiagTypeRegionTaskFlowId

	/**
	 * Getting the data bean for the ADF Taskflow(analyze) to be used in this diagnostic page.
	 *
	 * @return The Analyze Diag Type bean
	 */
	public AnalyzeDiagTypeInputBean getAnalyzeDiagTypeRegionBean()
	{
		// The summary and links are computed only when the bean is first built. Later changes to
		// the collection are not reflected until a new support instance is created.
		if (m_analyzeDiagTypeInputBeanImpl == null)
		{
			m_analyzeDiagTypeInputBeanImpl = new AnalyzeDiagTypeInputBeanImpl();
			m_analyzeDiagTypeInputBeanImpl.setDiagType(m_diagType);
			m_analyzeDiagTypeInputBeanImpl.setCollection(m_collectionName, m_collectionOwner);
			m_analyzeDiagTypeInputBeanImpl.setSummaryInstances(getSummaryInstances());
			m_analyzeDiagTypeInputBeanImpl.setDetailedViewLinks(getDetailedViewLinks());
		}// diagTypeInputBeanImpl created

		m_analyzeDiagTypeInputBeanImpl.setTitle(ODLUtil.getResourceBundleMsg(ODLUtil.getClientLocale(), "TYPE_DISPLAY_NAME", null));
		m_analyzeDiagTypeInputBeanImpl.setInstructionMsg(ODLUtil.getResourceBundleMsg(ODLUtil.getClientLocale(),
				"ANALYZE_SUMMARY_DESCRIPTION", null));

		return m_analyzeDiagTypeInputBeanImpl;
	}// getAnalyzeDiagTypeRegionBean

	/**
	 * Initialization method for the diagnostic type support class.
	 *
	 * @param collectionName name of the diagnostic collection - given by user
	 * @param collectionDescription description of the diagnostic collection - given by user
	 * @param collectionOwner owner of the diagnostic collection
	 * @param mode Operation mode for which this diagnostic type support instance is created
	 * @exception DiagnosticCollectionException
	 */
	public void initialize(String collectionName, String collectionDescription, String collectionOwner, int mode)
			throws DiagnosticCollectionException
	{
		m_collectionName = collectionName;
		m_collectionDescription = collectionDescription;
		m_operationMode = mode;
		m_collectionOwner = collectionOwner;
	}// initialize

	/**
	 * Creates data as per the stated bean for ODL diagnostic type
	 *
	 * @param outputBean Data bean holding the state selected by user
	 */
	public void setCreateDiagTypeRegionOutputBean(CreateDiagTypeOutputBean outputBean)
	{
		// The map and manager are reset on every call, so an earlier selection never leaks into
		// validation or generation. A null bean or null target list leaves the manager null.
		m_targetsMap.clear();
		m_logMessagesManager = null;
		List<oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance> targets = null;
		CreateDiagTypeOutputBeanImpl createDiagTypeOutputBeanImpl = (CreateDiagTypeOutputBeanImpl) outputBean;
		if (createDiagTypeOutputBeanImpl != null)
		{
			targets = createDiagTypeOutputBeanImpl.getSelectedTargets();
			m_archiveLogsSelected = createDiagTypeOutputBeanImpl.isOfflineLogsSelected();
			m_onlineLogsSelected = createDiagTypeOutputBeanImpl.isOnlineLogsSelected();
		}//bean exists
		if (targets != null)
		{
			for (oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance targetInstance : targets)
			{
				// The log-side key carries only the type and name, with a null third argument.
				// getInvalidTargets and addErrorMessage look targets up by these keys, so the map
				// relies on TargetInstance equality over these fields.
				TargetInstance logTarget = new TargetInstance(targetInstance.getTargetType(), targetInstance.getTargetName(), null);
				m_targetsMap.put(logTarget, targetInstance);
			}//targets

			List<TargetInstance> logTargets = new ArrayList<TargetInstance>();
			logTargets.addAll(m_targetsMap.keySet());
			m_logMessagesManager = new LogMessagesManager(logTargets, false);
		}//targets exist
	}// setCreateDiagTypeRegionOutputBean

	public void setImportTargets(List<oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance> importTargets)
	{}//setImportTargets

	public void setExportOMSVersion(String version)
	{
		m_exportedOMSVersion = version;
	}//setExportOMSVersion

	public void setAdditionalCreateParameters(Map<Object, Object> additionalParams)
	{}//setAdditionalCreateParameters

	/**
	 * Gets the error message for invalid targets selected for this diagnostic collection.
	 *
	 * @param invalidTargets list to be filled by this method, will be utilized by framework
	 * @return error message string
	 */
	public String getInvalidTargets(List<oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance> invalidTargets)
			throws DiagnosticCollectionException
	{
		StringBuffer errorBuf = new StringBuffer();
		// With no selected targets, or no manager built by setCreateDiagTypeRegionOutputBean, this
		// returns an empty string and leaves invalidTargets untouched.
		if (!m_targetsMap.isEmpty() && (m_logMessagesManager != null))
		{
			//For each invalid log target error
			List<LogMgmtInvalidTargetError> invalidLogTargetErrors = m_logMessagesManager.getInvalidLogTargetErrors();
			Map<String, Set<TargetInstance>> invalidCommonLogTargetsMap = new HashMap<String, Set<TargetInstance>>();
			Map<String, Set<TargetInstance>> invalidOnlineLogTargetsMap = new HashMap<String, Set<TargetInstance>>();
			Map<String, Set<TargetInstance>> invalidArchiveLogTargetsMap = new HashMap<String, Set<TargetInstance>>();
			for (LogMgmtInvalidTargetError invalidLogTargetError : invalidLogTargetErrors)
			{
				//Common errors
				if (invalidLogTargetError.getErrorType() == LogMgmtInvalidTargetError.ERROR_TYPE.COMMON)
				{
					addInvalidTargets(invalidLogTargetError.getErrorMessage().getValue(NLSUtil.getClientLocale()),
							invalidLogTargetError.getTargets(), invalidCommonLogTargetsMap);
				}//logs errors
				else if (invalidLogTargetError.getErrorType() == LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS)
				{
					addInvalidTargets(invalidLogTargetError.getErrorMessage().getValue(NLSUtil.getClientLocale()),
							invalidLogTargetError.getTargets(), invalidOnlineLogTargetsMap);
				}//archive errors
				else
				{
					addInvalidTargets(invalidLogTargetError.getErrorMessage().getValue(NLSUtil.getClientLocale()),
							invalidLogTargetError.getTargets(), invalidArchiveLogTargetsMap);
				}
			}//errors

			//Error string
			Set<TargetInstance> logTargets = new HashSet<TargetInstance>();
			Iterator<String> commonTgtIt = invalidCommonLogTargetsMap.keySet().iterator();
			String errorId;
			String errorMessage;
			Set<TargetInstance> tgts;
			oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance invalidTarget;
			while (commonTgtIt.hasNext())
			{
				errorId = "CREATE_VALIDATE_ERROR";
				// Common errors are worded as archive errors only when archive logs alone were
				// selected. If online logs are selected at all, the general validation message is
				// used.
				if (m_archiveLogsSelected && !m_onlineLogsSelected)
				{
					errorId = "CREATE_ARCHIVE_VALIDATE_ERROR";
				}//archive only

				errorMessage = commonTgtIt.next();
				tgts = invalidCommonLogTargetsMap.get(errorMessage);
				logTargets.addAll(tgts);
				addErrorMessage(errorBuf, null, errorId, null, errorMessage, tgts);
			}//common target
			// Online-only and archive-only errors are reported only for the log kinds the user
			// actually selected. Errors for an unselected kind are collected but dropped.
			if (m_onlineLogsSelected)
			{
				Iterator<String> onlineTgtIt = invalidOnlineLogTargetsMap.keySet().iterator();
				while (onlineTgtIt.hasNext())
				{
					errorMessage = onlineTgtIt.next();
					tgts = invalidOnlineLogTargetsMap.get(errorMessage);
					logTargets.addAll(tgts);
					addErrorMessage(errorBuf, null, "CREATE_VALIDATE_ERROR", null, errorMessage, tgts);
				}//online target
			}//online logs selected
			if (m_archiveLogsSelected)
			{
				Iterator<String> archiveTgtIt = invalidArchiveLogTargetsMap.keySet().iterator();
				while (archiveTgtIt.hasNext())
				{
					errorMessage = archiveTgtIt.next();
					tgts = invalidArchiveLogTargetsMap.get(errorMessage);
					logTargets.addAll(tgts);
					addErrorMessage(errorBuf, null, "CREATE_ARCHIVE_VALIDATE_ERROR", null, errorMessage, tgts);
				}//archive target
			}//archive logs selected

			//Invalid targets list
			for (TargetInstance logTarget : logTargets)
			{
				invalidTarget = m_targetsMap.get(logTarget);
				if (invalidTarget != null)
				{
					invalidTargets.add(invalidTarget);
				}//add invalid target
			}//for each invalid target

			return errorBuf.toString();
		}//targets has instances

		return errorBuf.toString();
	}// getInvalidTargets

	private void addInvalidTargets(String errorMessage, Set<TargetInstance> invalidLogTargets,
			Map<String, Set<TargetInstance>> invalidLogTargetsMap)
	{
		Set<TargetInstance> invalidTgts = invalidLogTargetsMap.get(errorMessage);
		if (invalidTgts == null)
		{
			invalidTgts = new HashSet<TargetInstance>();
			invalidLogTargetsMap.put(errorMessage, invalidTgts);
		}//new tgt key
		invalidTgts.addAll(invalidLogTargets);
	}//addInvalidTargets

	/**
	 * Builds the ODL collection for the given time duration and returns any message or errors to be shown to the user.
	 *
	 * @param durationFrom to start time of the duration for which the collection type should be built
	 * @param durationTo to end time of the duration for which the collection type should be built
	 * @return error message string - empty if no errors
	 * @exception DiagnosticCollectionException thrown by the framework
	 */
	public String generateCollection(long durationFrom, long durationTo) throws DiagnosticCollectionException
	{
		// At least one log kind must be selected. Otherwise there is nothing to search, and the
		// search mode below could not be chosen.
		if (!m_archiveLogsSelected && !m_onlineLogsSelected)
		{
			throw new DiagnosticCollectionException(ODLDiagMsg.class.getName(), ODLUtil.getClientLocale(),
					"CREATE_NO_DATA_TO_STORE_ERROR", null);
		}//no logs selected

		StringBuffer errorBuf = new StringBuffer();
		SearchCriteria sc = new SearchCriteria();
		sc.setFromTime(durationFrom);
		sc.setToTime(durationTo);
		sc.addAllMessageTypes();
		// Both selected gives BOTH, online only gives ONLINE_LOGS_SEARCH, and archive only gives
		// ARCHIVE_LOGS_SEARCH. The check above rules out the case where neither is selected.
		sc
				.setSearchMode(m_onlineLogsSelected ? (m_archiveLogsSelected ? SearchMode.BOTH : SearchMode.ONLINE_LOGS_SEARCH)
							: SearchMode.ARCHIVE_LOGS_SEARCH);
		CompositeData condition = null;
		Connection conn = null;
		try
		{
			// Any failure here, including failing to get a connection, is wrapped before the data
			// try block. This way the rollback handlers below never run with a null connection.
			condition = LogODLUtil.toODLConditionSC(sc);
			conn = EMSecurityContext.getConnection();
		}
		catch (Throwable t)
		{
			throw new DiagnosticCollectionException(t.getMessage(), t);
		}// inner catch

		try
		{
			//Add the ODL Check Log Option for the collection
			ODLSqlUtil.addODLLogOption(m_collectionName, m_collectionOwner, m_diagType.getDiagTypeName(), m_diagType.getDiagTypeVersion(),
					m_archiveLogsSelected, m_onlineLogsSelected, conn);

			// Get the Log Messages
			List<LogMessage> messagesResult = m_logMessagesManager.getLatestFewMessages(sc, MESSAGES_TO_STORE_CREATE);

			//if messages exist
			boolean isAtleastOneMsgExist = false;
			if (messagesResult != null && messagesResult.size() > 0)
			{
				isAtleastOneMsgExist = true;
				// Store the Data into Internal Tables
				List<ODLLogMessage> odlMessages = new ArrayList<ODLLogMessage>();
				for (LogMessage logMessage : messagesResult)
				{
					odlMessages.add(new ODLLogMessage(logMessage));
				}
				// Add the ODL log messages
				ODLSqlUtil.addLogMessages(m_collectionName, m_collectionOwner, m_diagType.getDiagTypeName(), m_diagType.getDiagTypeVersion(),
						odlMessages, conn);
			}

			//check if messages are there in collection
			if (!isAtleastOneMsgExist)
			{
				//no log messages were found in the time window
				String msg = ODLUtil.getResourceBundleMsg(ODLUtil.getClientLocale(), "CREATE_NO_DATA_TO_STORE_ERROR", null);
				throw new DiagnosticCollectionException(errorBuf.length() > 0 ? (errorBuf.toString()) : msg);
			}//no messages exist
		}//try1
		catch (DiagnosticCollectionException dce)
		{
			m_log.severe("Exception during collection generation: ", dce);
			try
			{
				// This rollback undoes both the log option row and any stored messages. A rollback
				// failure is only logged, so the original exception still reaches the caller.
				conn.rollback();
			}//try
			catch (Throwable rbe)
			{
				m_log.severe("Exception while roll back the collection created data ", rbe);
			}//catch
			//Rethrow exception
			throw dce;
		}//catch-1
		catch (Throwable ex)
		{
			m_log.severe("Exception during collection generation: ", ex);
			try
			{
				conn.rollback();
			}//try
			catch (Throwable rbe)
			{
				m_log.severe("Exception while roll back the collection created data ", rbe);
			}//catch
			throw new DiagnosticCollectionException(ex.getMessage(), ex);
		}//catch-2

		finally
		{
			JDBCUtil.close(conn);
		}

		return errorBuf.toString();
	}//generateCollection

	/**
	 * Delete the ODL collection
	 *
	 * @return true if succeeded
	 * @exception DiagnosticCollectionException any error
	 */
	public boolean deleteCollection() throws DiagnosticCollectionException
	{
		Connection conn = null;
		try
		{
			conn = EMSecurityContext.getConnection();
		}
		catch (Throwable t)
		{
			throw new DiagnosticCollectionException(t.getMessage(), t);
		}// inner catch

		// Delete the collection data
		try
		{
			//Delete the ODL Check Log Option for the collection
			ODLSqlUtil.deleteODLLogOption(m_collectionName, m_collectionOwner, m_diagType.getDiagTypeName(), m_diagType.getDiagTypeVersion(),
					conn);

			//Delete the ODL log messages
			ODLSqlUtil.deleteLogMessages(m_collectionName, m_collectionOwner, m_diagType.getDiagTypeName(), m_diagType.getDiagTypeVersion(),
					conn);
		}//try
		catch (Throwable ex)
		{
			m_log.severe("Exception during deleting the log messages for the collection" + m_collectionName, ex);
			try
			{
				// This rollback lets the log option and message deletes succeed or fail together.
				conn.rollback();
			}//try
			catch (Throwable rbe)
			{
				m_log.severe("Exception while roll back the collection deleted data ", rbe);
			}//catch
			throw new DiagnosticCollectionException(ex.getMessage(), ex);
		}//catch
		finally
		{
			JDBCUtil.close(conn);
		}
		return true;
	}//deleteCollection

	/**
	 * Get collection information as a list of DiagnosticSummaryInstance objects
	 *
	 * @return List of DiagnosticSummaryInstance objects
	 */
	private List<DiagnosticSummaryInstance> getSummaryInstances()
	{
		ArrayList<DiagnosticSummaryInstance> summaryInstances = new ArrayList<DiagnosticSummaryInstance>();

		// Get the summary information
		Connection conn = null;
		try
		{
			conn = EMSecurityContext.getConnection();
			HashMap summaryMap = ODLSqlUtil.getODLDiagSummaryMap(m_collectionName, m_collectionOwner, m_diagType.getDiagTypeName(),
					m_diagType.getDiagTypeVersion(), conn);
			Iterator keyIterator = summaryMsgTypeLabelsToNLSMap.keySet().iterator();
			while (keyIterator.hasNext())
			{
				String key = (String) keyIterator.next();
				// Message types with no entry in the summary map are left out rather than shown
				// with an empty value. Any failure yields a partial or empty list instead of an
				// exception.
				if (summaryMap.containsKey(key))
				{
					String label = ODLUtil.getResourceBundleMsg(ODLUtil.getClientLocale(), (String) summaryMsgTypeLabelsToNLSMap.get(key), null);
					String value = (String) summaryMap.get(key);
					summaryInstances.add(new DiagnosticSummaryInstance(label, value));
				}// info available
			}// for each key
		}// outer try block
		catch (Throwable ex)
		{
			m_log.severe("Exception during getSummaryInfo(): ", ex);
		}// outer catch
		finally
		{
			JDBCUtil.close(conn);
		}
		return summaryInstances;
	}// getSummaryInstances

	/**
	 * Get collection more detailed view links information as a list of AnalyzeLink objects.
	 * Currently only one AnalyzeLink is returned.
	 *
	 * @return List of AnalyzeLink objects
	 */
	private List<AnalyzeLink> getDetailedViewLinks()
	{
		List<AnalyzeLink> links = new ArrayList<AnalyzeLink>();

		// Build the link to the log messages page
		String text = ODLUtil.getResourceBundleMsg(ODLUtil.getClientLocale(), "MORE_DETAILS_LINK_NAME", null);
		Map<String, String> queryParams = new HashMap<String, String>();
		// The log messages page finds the collection by these two query parameters.
		queryParams.put("name", m_collectionName);
		queryParams.put("owner", m_collectionOwner);
		AnalyzeLink link = new AnalyzeLink(AnalyzeLink.TYPE.ADF);
		link.setName(text);
		link.setText(text);
		link.setAdfAction("goto_as_offlinediag_odl_odlLogMessages");
		link.setQueryParams(queryParams);
		links.add(link);

		return links;
	}// getDetailedViewLinks

	/**
	 * Gets the file name extension that is appended to the logical name of an Offline Diagnostics Bundle when exporting.
	 *
	 * @return the file name extension without a leading '.' character.
	 */
	public String getExportFileNameSuffix()
	{
		return "csv";
	}//getExportFileNameSuffix

	/**
	 * Export a collection to the provided <code>OutputStream</code> in <code>CSV</code> format.
	 *
	 * @param out a valid <code>OutputStream</code> object
	 * @throws DiagnosticCollectionException
	 */
	public void exportCollection(OutputStream out) throws DiagnosticCollectionException
	{
		Connection conn = null;
		try
		{
			conn = EMSecurityContext.getConnection();
		}
		catch (Throwable t)
		{
			throw new DiagnosticCollectionException(t.getMessage(), t);
		}

		try
		{
			/////////
			// Create the search criteria to fetch all log messages
			/////////
			SearchCriteria sc = new SearchCriteria();
			sc.addAllMessageTypes();
			sc.setSearchElements(null);
			sc.setSupplementalSearchElements(null);
			String fetchSql = ODLSqlUtil.getLogMessagesFetchSqlString(m_collectionName, m_collectionOwner, m_diagType.getDiagTypeName(),
					m_diagType.getDiagTypeVersion(), sc);

			/////////
			// Proceed with exporting
			/////////
			PrintWriter pw = new PrintWriter(out);

			// Log options
			boolean logOptions[] = ODLSqlUtil.getODLLogOption(m_collectionName, m_collectionOwner, m_diagType.getDiagTypeName(),
					m_diagType.getDiagTypeVersion(), conn);
			ODLExportImportUtils.writeLogOptions(logOptions[0], logOptions[1], pw);

			// Log message column headers
			ODLExportImportUtils.writeCSVColumnHeaders(pw);

			// Export the Log Messages
			ODLSqlUtil.exportLogMessages(sc, fetchSql, MESSAGES_TO_FETCH_EXPORT, pw, conn);
		}//try
		catch (Throwable ex)
		{
			m_log.severe("Exception during exporting the log data: ", ex);
			throw new DiagnosticCollectionException("Failed to export the ODL Diagnostic Type Data", ex);
		}//catch-2
		finally
		{
			JDBCUtil.close(conn);
		}
	}//exportCollection

	/**
	 * Import a collection from the provided <code>InputStream</code> holding exported <code>CSV</code> data.
	 *
	 * @param durationFrom original collection start time
	 * @param durationTo original collection end time
	 * @param in a valid <code>InputStream</code> object
	 * @return an empty string
	 * @throws DiagnosticCollectionException
	 */
	public String importCollection(long durationFrom, long durationTo, InputStream in) throws DiagnosticCollectionException
	{
		m_log.finest("Exported OMS Version: " + m_exportedOMSVersion);
		int totalImportedMsgs = 0;
		BufferedReader bin = new BufferedReader(new InputStreamReader(in));
		Connection conn = null;
		try
		{
			conn = EMSecurityContext.getConnection();
		}
		catch (Throwable t)
		{
			throw new DiagnosticCollectionException(t.getMessage(), t);
		}// inner catch

		// Import the collection data
		List<ODLLogMessage> logMessages;
		List<ODLLogMessage> AllLogMessages = new ArrayList<ODLLogMessage>();
		try
		{
			// Log options
			boolean logOptions[] = ODLExportImportUtils.importLogOptions(bin);
			ODLSqlUtil.addODLLogOption(m_collectionName, m_collectionOwner, m_diagType.getDiagTypeName(), m_diagType.getDiagTypeVersion(),
					logOptions[0], logOptions[1], conn);

			//Adding all the log Messages in to arrray list.
			do
			{
				logMessages = ODLExportImportUtils.importLogMessages(bin, MESSAGES_TO_FETCH_IMPORT);
				AllLogMessages.addAll(logMessages);

				// Messages accumulate across reads and are flushed in slices of exactly
				// MESSAGES_TO_FETCH_IMPORT (5000). Example: a read of 5000 flushes all 5000 and
				// leaves nothing; the leftover is only flushed after the loop.
				if (AllLogMessages.size() >= MESSAGES_TO_FETCH_IMPORT)
				{
					List<ODLLogMessage> messagesResult = new ArrayList<ODLLogMessage>();
					messagesResult.addAll(AllLogMessages.subList(0, MESSAGES_TO_FETCH_IMPORT));
					AllLogMessages.subList(0, MESSAGES_TO_FETCH_IMPORT).clear();
					// Add the ODL log messages
					ODLSqlUtil.addLogMessages(m_collectionName, m_collectionOwner, m_diagType.getDiagTypeName(), m_diagType.getDiagTypeVersion(),
							messagesResult, conn);
					totalImportedMsgs += messagesResult.size();
				}
			}
			while (logMessages.size() >= MESSAGES_TO_FETCH_IMPORT);

			//Checking for remaining messages
			if (AllLogMessages.size() > 0)
			{
				// Add the ODL log messages
				ODLSqlUtil.addLogMessages(m_collectionName, m_collectionOwner, m_diagType.getDiagTypeName(), m_diagType.getDiagTypeVersion(),
						AllLogMessages, conn);
				totalImportedMsgs += AllLogMessages.size();
			}
			// An import that stores nothing is an error, so it goes through the rollback path
			// below, which also undoes the log option row already added.
			if (totalImportedMsgs <= 0)
			{
				throw new Exception("No log messages to import");
			}
		}//try1
		catch (Throwable ex)
		{
			m_log.severe("Exception during collection import: ", ex);
			try
			{
				// This rollback covers the log option row and every batch stored so far, so a
				// failed import leaves no partial collection behind.
				conn.rollback();
			}//try
			catch (Throwable rbe)
			{
				m_log.severe("Exception while roll back the collection imported data ", rbe);
			}//catch
			throw new DiagnosticCollectionException(ex.getMessage(), ex);
		}//catch-2
		finally
		{
			JDBCUtil.close(conn);
		}
		return "";
	}//importCollection

	/**
	 * Adds the error message passed in into the error buffer
	 *
	 * @param errorBuf the error buffer
	 * @param key the resource bundle key of the error message to add (Will be ignored if 'exception' is not null)
	 * @param errorMessageKey the resource bundle key of the message wrapping the targets and the error
	 * @param exception the exception whose nls message will be added to the error buffer
	 * @param errorMessage the error message to add (Will be ignored if 'exception' or 'key' is not null)
	 * @param logTargets the targets the error applies to
	 */
	private void addErrorMessage(StringBuffer errorBuf, String key, String errorMessageKey, Throwable exception, String errorMessage,
			Collection<TargetInstance> logTargets)
	{
		// With no key, exception or message there is nothing to report, and the buffer is left
		// unchanged.
		if (key == null && exception == null && errorMessage == null)
		{
			return;
		}//no error key or exception
		Locale locale = ODLUtil.getClientLocale();
		String errorIndicationMsg = null;
		// The precedence is exception, then resource key, then raw message text. Callers in this
		// class pass only errorMessage.
		if (exception != null)
		{
			errorIndicationMsg = exception.getLocalizedMessage();
		}//exception error
		else if (key != null)
		{
			errorIndicationMsg = ODLUtil.getResourceBundleMsg(locale, key, null);
		}//error key message
		else
		{
			errorIndicationMsg = errorMessage;
		}//error string

		String invalidTargetsMsg = "";
		if ((logTargets != null) && (logTargets.size() > 0))
		{
			for (TargetInstance target : logTargets)
			{
				oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance invalidTarget = m_targetsMap.get(target);
				// Targets not found in m_targetsMap are left out of the list. The first two listed
				// targets give "a(A), b(B)".
				if (invalidTarget == null)
				{
					continue;
				}
				if (invalidTargetsMsg.length() > 0)
				{
					invalidTargetsMsg += ", ";
				}//not first comma
				invalidTargetsMsg += (invalidTarget.getTargetName() + "(" + invalidTarget.getTypeDisplayName() + ")");
			}//for each invalid target
		}//invalid targets exist
		String errorMsg = ODLUtil.getResourceBundleMsg(locale, errorMessageKey, new String[] { invalidTargetsMsg, errorIndicationMsg });
		// Each error goes on its own line. No newline is added before the first one.
		if (errorBuf.length() > 0)
		{
			errorBuf.append("\n");
		}//separate with a new line
		errorBuf.append(errorMsg);
	}//addErrorMessage
}//ODLDiagnosticTypeSupport
